/*
 * Carries an instrument id, a description and an int operation type, with OperateType at 0 when it
 * is never set.
 */
package com.garreno.bean.eqpt;

public class BangEqptBean {

    private String InstrumentId;
    private String Description;
    private int OperateType;

    public int getOperateType() {
        return OperateType;
    }

    public void setOperateType(int operateType) {
        OperateType = operateType;
    }

    public String getInstrumentId() {
        return InstrumentId;
    }

    public void setInstrumentId(String InstrumentId) {
        this.InstrumentId = InstrumentId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }
}
