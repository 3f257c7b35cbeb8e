package com.garreno.bean;

import java.util.List;

/**
 * Experiment books: all of them (Book/ALL) or one page of a project's books (ProjectBook/Page).
 */
public class ProjectListBean {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String bookId;
        private String bookName;
        private String createTime;

        public String getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
