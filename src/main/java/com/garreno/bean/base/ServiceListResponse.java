package com.garreno.bean.base;

import java.util.List;

/**
 * List envelope. The edm server fills resultCode, resultMessage and rows; the instrument server
 * fills message and result.
 */
public class ServiceListResponse<T> {

    private int resultCode;
    private String resultMessage;
    private List<T> rows;
    private String message;
    private List<T> result;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<T> getRows() {
        return rows;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getResult() {
        return result;
    }
}
