/*
 * Maps the reply that lists candidates for the next approval step, together with flags for whether
 * that step is displayed and whether its approvers are fixed. Every level has setters, and the
 * client-only checked flag on each approver carries the user's picks.
 */
package com.garreno.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of Flow/PreApprove and Flow/PreSubmit: the candidates for the next approval step, whether
 * that step is shown at all, and whether its approvers are fixed.
 */
public class NextMansBean {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {
        /**
         * Primitive booleans read as false when their keys are absent, so a missing flag means not
         * displayed and not read-only.
         */
        private boolean isDisplayNextNode;
        private boolean isReadOnlyApprover;
        /**
         * Left null when the reply has no approvers key.
         */
        private List<ApproversBean> approvers;

        public boolean isIsDisplayNextNode() {
            return isDisplayNextNode;
        }

        public void setIsDisplayNextNode(boolean isDisplayNextNode) {
            this.isDisplayNextNode = isDisplayNextNode;
        }

        public boolean isIsReadOnlyApprover() {
            return isReadOnlyApprover;
        }

        public void setIsReadOnlyApprover(boolean isReadOnlyApprover) {
            this.isReadOnlyApprover = isReadOnlyApprover;
        }

        public List<ApproversBean> getApprovers() {
            return approvers;
        }

        public void setApprovers(List<ApproversBean> approvers) {
            this.approvers = approvers;
        }

        /**
         * checked is set on the client only: it carries the chosen approvers through the picker.
         */
        public static class ApproversBean implements Serializable {
            /**
             * An int, matching the List<Integer> that ApproveBean.setApprovers takes, so the
             * chosen ids can be collected by boxing getUserId of each checked entry.
             */
            private int userId;
            private String userName;
            /**
             * The server never sends it, so it is false after parsing; it is not transient, so
             * Java serialization keeps it when the bean is passed on.
             */
            private boolean checked;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
