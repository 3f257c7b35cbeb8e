/*
 * Models an envelope of code, message and a nested ResponseBean describing one app release record.
 * Only getLatestVersionNumber has logic: it substitutes an empty string for an empty stored value,
 * and every other getter returns its field untouched.
 */
package com.garreno.bean;

import zuo.biao.library.util.StringUtil;

public class ApkVersionBean {

    private int code;
    private String message;
    private ResponseBean response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {

        /**
         * ID defaults to 0 and IsForceUpgrade to false until a setter runs, so an unset record
         * reads as not forced.
         */
        private int ID;
        private String App;
        private String AppType;
        private String LatestVersionNumber;
        private String DownloadLinks;
        private String Remark;
        private boolean IsForceUpgrade;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getApp() {
            return App;
        }

        public void setApp(String App) {
            this.App = App;
        }

        public String getAppType() {
            return AppType;
        }

        public void setAppType(String AppType) {
            this.AppType = AppType;
        }

        /**
         * Returns an empty string whenever StringUtil.isEmpty reports the field empty. The setter
         * stores its argument unchanged, so this substitution happens only on read.
         */
        public String getLatestVersionNumber() {
            return StringUtil.isEmpty(LatestVersionNumber) ? "" : LatestVersionNumber;
        }

        public void setLatestVersionNumber(String LatestVersionNumber) {
            this.LatestVersionNumber = LatestVersionNumber;
        }

        public String getDownloadLinks() {
            return DownloadLinks;
        }

        public void setDownloadLinks(String DownloadLinks) {
            this.DownloadLinks = DownloadLinks;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        /**
         * The accessor pair drops the Is prefix that the field name carries.
         */
        public boolean isForceUpgrade() {
            return IsForceUpgrade;
        }

        public void setForceUpgrade(boolean forceUpgrade) {
            IsForceUpgrade = forceUpgrade;
        }
    }
}
