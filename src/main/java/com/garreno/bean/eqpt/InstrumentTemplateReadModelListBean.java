/*
 * One reading definition with a read id, a template id, a reading name, units and a command
 * string. All five are Strings that are stored and returned as given.
 */
package com.garreno.bean.eqpt;

import java.io.Serializable;

public class InstrumentTemplateReadModelListBean implements Serializable{

    private String ReadId;
    /**
     * Holds the template this reading belongs to, as a String like InstrumentModelBean.TemplateId.
     * Matching the two is left to callers.
     */
    private String TemplateId;
    private String ReadingName;
    private String Units;
    /**
     * Stored as plain text with no encoding or validation applied by this class.
     */
    private String CommandString;

    public String getReadId() {
        return ReadId;
    }

    public void setReadId(String ReadId) {
        this.ReadId = ReadId;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String TemplateId) {
        this.TemplateId = TemplateId;
    }

    public String getReadingName() {
        return ReadingName;
    }

    public void setReadingName(String ReadingName) {
        this.ReadingName = ReadingName;
    }

    public String getUnits() {
        return Units;
    }

    public void setUnits(String Units) {
        this.Units = Units;
    }

    public String getCommandString() {
        return CommandString;
    }

    public void setCommandString(String CommandString) {
        this.CommandString = CommandString;
    }
}
