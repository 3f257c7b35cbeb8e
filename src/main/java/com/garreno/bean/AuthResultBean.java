package com.garreno.bean;

/**
 * Reply of checkMobile: {code, message, response}, where response is the text "true" or "false".
 */
public class AuthResultBean {

    private int code;
    private String message;
    private String response;

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
