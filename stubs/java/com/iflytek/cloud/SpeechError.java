// Stand-in for iFlytek MSC (com.iflytek.cloud, not served): a recognition error.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** Nothing was said. */
    public static final int ERROR_NO_SPEECH = 10118;

    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
