package com.garreno.bean;

import java.util.List;

/**
 * One page of a section's recorded entries (Editor/History), newest first. total counts all
 * entries of the section.
 */
public class ExperimentEditBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String createTime;
        /**
         * HTML: a text as <p>…</p> or an image as <img src='…'>.
         */
        private String content;
        private String creatorName;

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getCreatorName() {
            return creatorName;
        }
    }
}
