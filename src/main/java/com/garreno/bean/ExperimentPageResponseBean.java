package com.garreno.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of experiments from Experiment/Page: rows plus the total count over all pages.
 */
public class ExperimentPageResponseBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * Serializable because chosen rows travel to the weighing screens as an Intent extra. choose
     * is set on the phone only (select mode on the home page).
     */
    public static class RowsBean implements Serializable {

        private String experimentId;
        private String experimentTitle;
        private String createTime;
        private String creatorName;
        private String applyId;
        private boolean isReadOnly;
        private boolean isShowReviewBtn;
        private boolean measurement;
        private int showSubmitBtn;
        private boolean choose;

        public String getExperimentId() {
            return experimentId;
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

        public String getApplyId() {
            return applyId;
        }

        public boolean isIsReadOnly() {
            return isReadOnly;
        }

        public boolean isIsShowReviewBtn() {
            return isShowReviewBtn;
        }

        public boolean isMeasurement() {
            return measurement;
        }

        public int getShowSubmitBtn() {
            return showSubmitBtn;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
