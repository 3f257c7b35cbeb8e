package com.garreno.bean;

/**
 * Request of Section/Commit: the basic info section (type 2) with its content as a JSON object text.
 */
public class BaseCommitBean {

    private String experimentId;
    private String modelId;
    private int type;
    private String content;

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
