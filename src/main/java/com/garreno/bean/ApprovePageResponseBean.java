/*
 * Maps one page of pending approvals: total counts all pending experiments over every page, while
 * rows holds only the current page.
 */
package com.garreno.bean;

import java.util.List;

/**
 * One page of experiments waiting for the user's approval (Experiment/PendingApprove/Page).
 */
public class ApprovePageResponseBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String experimentId;
        /**
         * Identifies the approval request, separate from experimentId; it matches ApproveBean's
         * applyId field.
         */
        private String applyId;
        private String experimentTitle;
        private String createTime;
        private String creatorName;
        /**
         * Kept as the server's int, not a boolean, so compare it against a number.
         */
        private int showSubmitBtn;

        public String getExperimentId() {
            return experimentId;
        }

        public String getApplyId() {
            return applyId;
        }

        public String getExperimentTitle() {
            return experimentTitle;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public int getShowSubmitBtn() {
            return showSubmitBtn;
        }
    }
}
