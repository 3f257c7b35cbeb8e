/*
 * Holds a result for callers: a numeric code and message, a total and rows for paged data, a
 * Boolean success flag, a response String and several named String payloads. All accessors store
 * and return values unchanged.
 */
package com.garreno.bean;

public class ResultInfo {
    /**
     * code and message are reached through getResultcode and getResultmessage, so name-based bean
     * mapping sees the properties resultcode and resultmessage, not code and message.
     */
    private int code;
    private String message;
    private String BottleInfo;

    public String getBottleInfo() {
        return BottleInfo;
    }

    public void setBottleInfo(String bottleInfo) {
        BottleInfo = bottleInfo;
    }

    private String CompoundInfo;

    public String getCompoundInfo() {
        return CompoundInfo;
    }

    public void setCompoundInfo(String compoundInfo) {
        CompoundInfo = compoundInfo;
    }

    private String RequestInfo;

    public String getRequestInfo() {
        return RequestInfo;
    }

    public void setRequestInfo(String requestInfo) {
        RequestInfo = requestInfo;
    }

    private String LifecycleInfo;

    public String getLifecycleInfo() {
        return LifecycleInfo;
    }

    public void setLifecycleInfo(String lifecycleInfo) {
        LifecycleInfo = lifecycleInfo;
    }

    private String ApprovalHistory;

    public String getApprovalHistory() {
        return ApprovalHistory;
    }

    public void setApprovalHistory(String approvalHistory) {
        ApprovalHistory = approvalHistory;
    }

    /**
     * Set separately from rows, so nothing here keeps the total in step with what rows holds.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Rows are kept as one String, so callers must parse any list out of it themselves.
     */
    private String rows;

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * Boxed Boolean that stays null until set, so unboxing it to a boolean before a setter call
     * throws a NullPointerException.
     */
    private Boolean IsSuccess;

    public Boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(Boolean success) {
        IsSuccess = success;
    }

    public int getResultcode() {
        return code;
    }

    public void setResultcode(int resultcode) {
        this.code = resultcode;
    }

    public String getResultmessage() {
        return message;
    }

    public void setResultmessage(String resultmessage) {
        this.message = resultmessage;
    }

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
