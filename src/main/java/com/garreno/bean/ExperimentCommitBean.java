package com.garreno.bean;

import java.util.List;

/**
 * Entries committed to a section (Editor/Commit); each content item is one entry's HTML.
 */
public class ExperimentCommitBean {

    private String experimentId;
    private String modelId;
    private List<String> content;

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }
}
