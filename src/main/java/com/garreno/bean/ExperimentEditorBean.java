/*
 * Maps one page of an experiment's sections. Unlike most reply beans here it has setters, so the
 * client can build or change pages itself.
 */
package com.garreno.bean;

import java.util.List;

/**
 * One page of an experiment's sections (Editor/List). A section of type 2 holds the basic info as
 * a JSON object in content; the others hold recorded content.
 */
public class ExperimentEditorBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    /**
     * total is not recomputed from rows; keep the two consistent when changing either.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String title;
        /**
         * Integer, not int, so a missing type stays null: comparing it to 2 must be null-safe,
         * e.g. Integer.valueOf(2).equals(type), because type == 2 unboxes and throws a
         * NullPointerException on null.
         */
        private Integer type;
        private String experimentId;
        private String modelId;
        /**
         * Plain text in every case: for type 2 the caller must parse the JSON object itself, and
         * sending it back goes through BaseCommitBean's content string.
         */
        private String content;
        /**
         * A primitive boolean, so it reads as false when the server leaves the key out.
         */
        private boolean readOnly;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getExperimentId() {
            return experimentId;
        }

        public void setExperimentId(String experimentId) {
            this.experimentId = experimentId;
        }

        public String getModelId() {
            return modelId;
        }

        public void setModelId(String modelId) {
            this.modelId = modelId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isReadOnly() {
            return readOnly;
        }

        public void setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
        }
    }
}
