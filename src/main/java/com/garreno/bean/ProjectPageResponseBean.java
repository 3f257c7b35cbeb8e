/*
 * Maps one page of the user's projects: total counts all pages, while rows holds the current
 * page's id and name pairs.
 */
package com.garreno.bean;

import java.util.List;

/**
 * One page of the user's projects (Group/Project/Page).
 */
public class ProjectPageResponseBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String projectId;
        private String projectName;

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }
    }
}
