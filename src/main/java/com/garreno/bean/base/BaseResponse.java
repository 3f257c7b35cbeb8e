/*
 * Generic response envelope holding an int code, a message, a Result typed by T and an untyped
 * response Object, each passed through its accessors unchanged.
 */
package com.garreno.bean.base;

public class BaseResponse<T> {

    private int Code;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    private String Message;
    /**
     * Result is typed by T, so callers read it without a cast, while response is a plain Object
     * and needs one.
     */
    private T Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public T getResult() {
        return Result;
    }

    public void setResult(T Result) {
        this.Result = Result;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    private Object response;


}
