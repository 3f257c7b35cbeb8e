/*
 * Holds a result envelope made of an int code, a message string and a list of ResultBean entries.
 * Each entry pairs a ParseReadId string with a Data string. Every accessor reads or writes its
 * field directly, so an unset list stays null and an unset code reads 0.
 */
package com.garreno.bean;

import java.util.List;

public class AnalyzeBleBean {

    private int Code;
    private String Message;
    private List<ResultBean> Result;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class ResultBean {

        private String ParseReadId;
        private String Data;

        public String getParseReadId() {
            return ParseReadId;
        }

        public void setParseReadId(String ParseReadId) {
            this.ParseReadId = ParseReadId;
        }

        public String getData() {
            return Data;
        }

        public void setData(String Data) {
            this.Data = Data;
        }
    }
}
