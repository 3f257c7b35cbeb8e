package com.garreno.bean;

/**
 * Reply of register, modifyPwd and resetPwd: {code, message}, code 100 = OK.
 */
public class ModifyPswBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
