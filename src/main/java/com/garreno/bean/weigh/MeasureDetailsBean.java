/*
 * Holds one weighing measurement as plain string properties with getters and setters.
 * WeighCommitPram carries one of these as its detail when a weighing point is posted to
 * Measurment/Commit. Every value, including the design and actual values and the test time, is
 * kept as text. Nothing here checks a number or date format, so callers that compare values must
 * parse them first.
 */
package com.garreno.bean.weigh;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape. Adding, removing or retyping fields changes it and stops older serialized copies from
 * loading.
 */
public class MeasureDetailsBean implements Serializable {

    private String name;//名称
    private String designValue;//标记值
    private String actualValue;//实测值
    private String signCode;//符号Code
    private String comment;//备注
    private String analysizeType;//计算方式
    private String instrumentCode;//仪器code
    private String testTime;//称量时间
    private String guuid;//guuid唯一标识
    private String operator;//操作人

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesignValue() {
        return designValue;
    }

    public void setDesignValue(String designValue) {
        this.designValue = designValue;
    }

    public String getActualValue() {
        return actualValue;
    }

    public void setActualValue(String actualValue) {
        this.actualValue = actualValue;
    }

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAnalysizeType() {
        return analysizeType;
    }

    public void setAnalysizeType(String analysizeType) {
        this.analysizeType = analysizeType;
    }

    public String getInstrumentCode() {
        return instrumentCode;
    }

    public void setInstrumentCode(String instrumentCode) {
        this.instrumentCode = instrumentCode;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getGuuid() {
        return guuid;
    }

    public void setGuuid(String guuid) {
        this.guuid = guuid;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
