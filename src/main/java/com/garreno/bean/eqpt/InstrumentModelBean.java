/*
 * Describes one instrument through fourteen fields: ids, serial number, department and group codes
 * with their names, connection type, description, instrument type, template id, name, model number
 * and an int Occupy. Every other field is a String that is stored and returned unchanged.
 */
package com.garreno.bean.eqpt;

import java.io.Serializable;

public class InstrumentModelBean implements Serializable{

    private String InstrumentId;
    /**
     * Property name is InstrumentSouce as spelled, in both the field and getInstrumentSouce and
     * setInstrumentSouce, so mapping by name must use that spelling.
     */
    private String InstrumentSouce;
    private String SerialNumber;
    /**
     * Each code and its name are set separately, so nothing keeps DepartCode and DepartName, or
     * GroupId and GroupName, consistent.
     */
    private String DepartCode;
    private String DepartName;
    private String GroupId;
    private String GroupName;
    private String ConnectionType;
    private String Description;
    private String InstrumentType;
    /**
     * Has the same String type as InstrumentTemplateReadModelListBean.TemplateId, but no link
     * between the two is made or checked here.
     */
    private String TemplateId;
    private String InstrumentName;
    private String ModelNumber;
    /**
     * Plain int, so an instrument whose value was never set reports 0.
     */
    private int Occupy;

    public String getInstrumentId() {
        return InstrumentId;
    }

    public void setInstrumentId(String InstrumentId) {
        this.InstrumentId = InstrumentId;
    }

    public String getInstrumentSouce() {
        return InstrumentSouce;
    }

    public void setInstrumentSouce(String InstrumentSouce) {
        this.InstrumentSouce = InstrumentSouce;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String SerialNumber) {
        this.SerialNumber = SerialNumber;
    }

    public String getDepartCode() {
        return DepartCode;
    }

    public void setDepartCode(String DepartCode) {
        this.DepartCode = DepartCode;
    }

    public String getDepartName() {
        return DepartName;
    }

    public void setDepartName(String DepartName) {
        this.DepartName = DepartName;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getConnectionType() {
        return ConnectionType;
    }

    public void setConnectionType(String ConnectionType) {
        this.ConnectionType = ConnectionType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getInstrumentType() {
        return InstrumentType;
    }

    public void setInstrumentType(String InstrumentType) {
        this.InstrumentType = InstrumentType;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String TemplateId) {
        this.TemplateId = TemplateId;
    }

    public String getInstrumentName() {
        return InstrumentName;
    }

    public void setInstrumentName(String InstrumentName) {
        this.InstrumentName = InstrumentName;
    }

    public String getModelNumber() {
        return ModelNumber;
    }

    public void setModelNumber(String ModelNumber) {
        this.ModelNumber = ModelNumber;
    }

    public int getOccupy() {
        return Occupy;
    }

    public void setOccupy(int Occupy) {
        this.Occupy = Occupy;
    }
}
