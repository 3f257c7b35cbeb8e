package com.garreno.bean;

/**
 * One key of the basic info JSON object and its value as text.
 */
public class BaseInfoBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
