// Stand-in for iFlytek MSC (com.iflytek.cloud, not served): one result, JSON as {"ws":[{"cw":[{"w":"..."}]}]}.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
