/*
 * Request body for APIInterface.bangEqpt, holding an operation type, an instrument id and a
 * description; an unset OperateType stays 0 and unset strings stay null.
 */
package com.garreno.bean.pram;

public class BangRequest {

    private int OperateType;
    private String InstrumentId;
    private String Description;

    public int getOperateType() {
        return OperateType;
    }

    public void setOperateType(int operateType) {
        OperateType = operateType;
    }

    public String getInstrumentId() {
        return InstrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        InstrumentId = instrumentId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
