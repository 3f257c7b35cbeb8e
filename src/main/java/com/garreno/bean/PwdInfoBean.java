/*
 * Holds password-policy values: two boolean flags, an int Reason and a StrongRule string, each
 * behind a plain getter and setter. The class is Serializable, so instances can be written with
 * Java object serialization.
 */
package com.garreno.bean;

import java.io.Serializable;

public class PwdInfoBean implements Serializable {

    public boolean isIsModify() {
        return IsModify;
    }

    public void setIsModify(boolean isModify) {
        IsModify = isModify;
    }


    public int getReason() {
        return Reason;
    }

    public void setReason(int reason) {
        Reason = reason;
    }

    public boolean isIsStrongCheck() {
        return IsStrongCheck;
    }

    public void setIsStrongCheck(boolean isStrongCheck) {
        IsStrongCheck = isStrongCheck;
    }

    public String getStrongRule() {
        return StrongRule;
    }

    public void setStrongRule(String strongRule) {
        StrongRule = strongRule;
    }

    private boolean IsModify;

    /**
     * Reason reads 0 until set; its values are not defined here.
     */
    private int Reason;

    private boolean IsStrongCheck;

    private String StrongRule;

}
