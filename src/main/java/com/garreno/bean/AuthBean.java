package com.garreno.bean;

/**
 * Reply of the account service for sendSMS and authorize (and of connSet): {code, message}, code 100 = OK.
 */
public class AuthBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
