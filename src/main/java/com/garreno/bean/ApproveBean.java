package com.garreno.bean;

import java.util.List;

/**
 * Request of the Flow calls (PreApprove, PreSubmit, Approve, Reject, Submit, Recall). Unset fields
 * are left out of the JSON; type 1 marks a sign/submit.
 */
public class ApproveBean {

    private String applyId;
    private String experimentId;
    private Integer type;
    private String comment;
    private String password;
    private List<Integer> approvers;

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setApprovers(List<Integer> approvers) {
        this.approvers = approvers;
    }
}
