// Stand-in for iFlytek MSC (com.iflytek.cloud, not served): the cloud engine is not rebuilt; this only
// records that the app initialised speech ("appid=..."), which the stand-in recogniser dialog checks.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
