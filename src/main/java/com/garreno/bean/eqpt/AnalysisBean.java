/*
 * Plain record of one reading entry: a record key, symbol, data value, unit, creation time and
 * creator, user name, usage description and two identity fields. All ten are Strings, so no
 * parsing, unit conversion or date handling happens here.
 */
package com.garreno.bean.eqpt;

public class AnalysisBean {

    /**
     * Accessor names copy these upper-case, underscored field names, for example
     * getINSTRUMENT_RECORD_KEY, so bean property names follow the same spelling.
     */
    private String INSTRUMENT_RECORD_KEY;
    private String SYMBOL;
    /**
     * The value is text, so a numeric reading has to be parsed by the caller and read together
     * with UNIT.
     */
    private String DATA;
    private String UNIT;
    /**
     * Kept as a String rather than a date type, so any time format passes through unchecked.
     */
    private String CREATETIME;
    private String CREATENAME;
    private String USER_NAME;
    private String USE_DESCRIPTION;
    private String READ_IDENTITY;
    private String ORIGINAL_DATA_IDENTITY;

    public String getINSTRUMENT_RECORD_KEY() {
        return INSTRUMENT_RECORD_KEY;
    }

    public void setINSTRUMENT_RECORD_KEY(String INSTRUMENT_RECORD_KEY) {
        this.INSTRUMENT_RECORD_KEY = INSTRUMENT_RECORD_KEY;
    }

    public String getSYMBOL() {
        return SYMBOL;
    }

    public void setSYMBOL(String SYMBOL) {
        this.SYMBOL = SYMBOL;
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getUNIT() {
        return UNIT;
    }

    public void setUNIT(String UNIT) {
        this.UNIT = UNIT;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getCREATENAME() {
        return CREATENAME;
    }

    public void setCREATENAME(String CREATENAME) {
        this.CREATENAME = CREATENAME;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSE_DESCRIPTION() {
        return USE_DESCRIPTION;
    }

    public void setUSE_DESCRIPTION(String USE_DESCRIPTION) {
        this.USE_DESCRIPTION = USE_DESCRIPTION;
    }

    public String getREAD_IDENTITY() {
        return READ_IDENTITY;
    }

    public void setREAD_IDENTITY(String READ_IDENTITY) {
        this.READ_IDENTITY = READ_IDENTITY;
    }

    public String getORIGINAL_DATA_IDENTITY() {
        return ORIGINAL_DATA_IDENTITY;
    }

    public void setORIGINAL_DATA_IDENTITY(String ORIGINAL_DATA_IDENTITY) {
        this.ORIGINAL_DATA_IDENTITY = ORIGINAL_DATA_IDENTITY;
    }


}
