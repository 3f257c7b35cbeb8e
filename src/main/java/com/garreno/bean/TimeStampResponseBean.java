package com.garreno.bean;

/**
 * Reply of getTimeStamp: {code, message, response}, where response is the server time in unix seconds as text.
 */
public class TimeStampResponseBean {

    private int code;
    private String message;
    private String response;
}
