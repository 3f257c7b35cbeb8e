// Stand-in for iFlytek MSC (com.iflytek.cloud, not served): reports the recogniser's start-up (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
