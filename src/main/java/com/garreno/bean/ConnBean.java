package com.garreno.bean;

/**
 * The user's weighing connection (GET Conn): connType 0 none, 1 Bluetooth balance, 2 network.
 * An empty instance is also the EventBus event telling that the type was changed.
 */
public class ConnBean {

    private int code;
    private String message;
    private ResponseBean response;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int connType;

        public int getConnType() {
            return connType;
        }
    }
}
