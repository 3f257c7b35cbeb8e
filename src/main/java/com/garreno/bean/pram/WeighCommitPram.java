/*
 * Request body for APIInterface.weighCommit that pairs an experiment id and a module id with one
 * MeasureDetailsBean.
 */
package com.garreno.bean.pram;

import com.garreno.bean.weigh.MeasureDetailsBean;

/**
 * 称量点接收bean
 */
public class WeighCommitPram {

    private String expId;
    private String moduleId;
    private MeasureDetailsBean measureDetail;

    /**
     * Does nothing beyond Object's constructor, which lets the bean be created empty and filled
     * through setters.
     */
    public WeighCommitPram() {
        super();
    }

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Returns the same instance given to setDetail, not a copy, so later changes made through it
     * show up in the request.
     */
    public MeasureDetailsBean getDetail() {
        return measureDetail;
    }

    public void setDetail(MeasureDetailsBean detail) {
        this.measureDetail = detail;
    }

}
