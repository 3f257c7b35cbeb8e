/*
 * Holds the weighing points of one experiment module as parsed from the server; it is
 * Serializable, so instances can be put into an Intent or Bundle.
 */
package com.garreno.bean.weigh;

import java.io.Serializable;
import java.util.List;

/**
 * 一个实验（模块）的称量点
 */
public class WeighListBean implements Serializable {

    private String expId;
    private String moduleId;
    private String expTitle;
    private String serialNumber;
    private List<MeasureDetailsBean> measureDetails;

    public String getExpId() {
        return expId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getExpTitle() {
        return expTitle;
    }

    /**
     * expTitle and serialNumber have setters, unlike expId and moduleId, so the client can fill or
     * change them after parsing while the ids stay as received.
     */
    public void setExpTitle(String expTitle) {
        this.expTitle = expTitle;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public List<MeasureDetailsBean> getMeasureDetails() {
        return measureDetails;
    }

    public void setMeasureDetails(List<MeasureDetailsBean> measureDetails) {
        this.measureDetails = measureDetails;
    }
}
