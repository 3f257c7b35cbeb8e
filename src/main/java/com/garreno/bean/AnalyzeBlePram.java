/*
 * Carries three request values, an int InstrumentId and two strings, Bluetooth and OriginalData,
 * through plain getters and setters. The fields are declared after the accessors, which Java
 * allows.
 */
package com.garreno.bean;

public class AnalyzeBlePram {

    public int getInstrumentId() {
        return InstrumentId;
    }

    public void setInstrumentId(int instrumentId) {
        InstrumentId = instrumentId;
    }

    public String getBluetooth() {
        return Bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        Bluetooth = bluetooth;
    }

    public String getOriginalData() {
        return OriginalData;
    }

    public void setOriginalData(String originalData) {
        OriginalData = originalData;
    }

    private int InstrumentId;
    private String Bluetooth;
    private String OriginalData;

}
