package com.garreno.bean;

/**
 * Answer to Experiment/Lock and Experiment/UnLock. locked is true when someone else holds the
 * experiments; resultMessage then tells who.
 */
public class LockBean {

    private int resultCode;
    private String resultMessage;
    private ResponseBean response;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private boolean locked;

        public boolean isLocked() {
            return locked;
        }
    }
}
