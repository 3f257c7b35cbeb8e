package com.garreno.bean;

/**
 * Plain answer of the EDM API: resultCode 100 means success, resultMessage is shown to the user.
 */
public class ResultBean {

    private int resultCode;
    private String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
