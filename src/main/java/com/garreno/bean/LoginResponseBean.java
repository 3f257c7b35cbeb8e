/*
 * Models a login result: code and message plus a ResponseBean that holds session settings, a token
 * string, organisation fields and three nested records. Those records cover department, account
 * and password-policy data. DeptInfoBean and AccountInfoBean are nested here, while PwdInfo uses
 * the top-level PwdInfoBean from the same package. Every accessor is a direct field read or write,
 * so nested beans stay null until set. Callers must null-check before chaining, as in
 * getResponse().getAccountInfo().getRealName().
 */
package com.garreno.bean;

public class LoginResponseBean {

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
         * NoActionLogout is held as a string rather than a number or boolean, so any numeric or
         * flag value in it must be parsed by the caller.
         */
        private String NoActionLogout;
        private String Lang;
        private String ProductType;
        private String LoginClient;
        /**
         * DeptInfo, AccountInfo and PwdInfo are held by reference. Their setters store the passed
         * object itself, so later changes to that object show through this bean.
         */
        private DeptInfoBean DeptInfo;
        /**
         * Token is stored and returned unchanged; this class neither checks nor expires it.
         */
        private String Token;
        private String Identity;
        private String OrgCode;
        private String OrgName;
        private String Logo;
        private AccountInfoBean AccountInfo;
        private PwdInfoBean PwdInfo;

        /**
         * PwdInfo's accessors come first though the field is declared last. Its type is the
         * standalone Serializable PwdInfoBean, unlike the nested classes here.
         */
        public PwdInfoBean getPwdInfo() {
            return PwdInfo;
        }

        public void setPwdInfo(PwdInfoBean pwdInfo) {
            PwdInfo = pwdInfo;
        }

        public String getNoActionLogout() {
            return NoActionLogout;
        }

        public void setNoActionLogout(String NoActionLogout) {
            this.NoActionLogout = NoActionLogout;
        }

        public String getLang() {
            return Lang;
        }

        public void setLang(String Lang) {
            this.Lang = Lang;
        }

        public String getProductType() {
            return ProductType;
        }

        public void setProductType(String ProductType) {
            this.ProductType = ProductType;
        }

        public String getLoginClient() {
            return LoginClient;
        }

        public void setLoginClient(String LoginClient) {
            this.LoginClient = LoginClient;
        }

        public DeptInfoBean getDeptInfo() {
            return DeptInfo;
        }

        public void setDeptInfo(DeptInfoBean DeptInfo) {
            this.DeptInfo = DeptInfo;
        }

        public String getToken() {
            return Token;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        public String getIdentity() {
            return Identity;
        }

        public void setIdentity(String Identity) {
            this.Identity = Identity;
        }

        public String getOrgCode() {
            return OrgCode;
        }

        public void setOrgCode(String OrgCode) {
            this.OrgCode = OrgCode;
        }

        public String getOrgName() {
            return OrgName;
        }

        public void setOrgName(String OrgName) {
            this.OrgName = OrgName;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public AccountInfoBean getAccountInfo() {
            return AccountInfo;
        }

        public void setAccountInfo(AccountInfoBean AccountInfo) {
            this.AccountInfo = AccountInfo;
        }

        /**
         * IsDeptHeader is a primitive int defaulting to 0, whereas DeptId is a boxed Integer that
         * can be null, so a missing department id can be told apart from 0.
         */
        public static class DeptInfoBean {

            private int IsDeptHeader;
            private String DeptName;
            private Integer DeptId;

            /**
             * Returns null when no id was set; unboxing that result into an int throws
             * NullPointerException.
             */
            public Integer getDeptId() {
                return DeptId;
            }

            public void setDeptId(Integer deptId) {
                DeptId = deptId;
            }

            public String getDeptName() {
                return DeptName;
            }

            public void setDeptName(String deptName) {
                DeptName = deptName;
            }

            public int getIsDeptHeader() {
                return IsDeptHeader;
            }

            public void setIsDeptHeader(int IsDeptHeader) {
                this.IsDeptHeader = IsDeptHeader;
            }
        }

        /**
         * ID and IsOrganAdmin are ints that read 0 when unset; the string fields read null.
         */
        public static class AccountInfoBean {

            private int ID;
            private String RealName;
            private String Account;
            private int IsOrganAdmin;
            private String MobilePhone;
            private String Email;
            private String Photo;
            private String RegTime;
            private String LastLoginTime;

            /**
             * setAccount appears before its getter; the order has no effect on behaviour.
             */
            public void setAccount(String account) {
                Account = account;
            }

            public String getAccount() {
                return Account;
            }

            /**
             * IsOrganAdmin is an int rather than a boolean, so any nonzero value is stored as
             * given.
             */
            public int getIsOrganAdmin() {
                return IsOrganAdmin;
            }

            public void setIsOrganAdmin(int isOrganAdmin) {
                IsOrganAdmin = isOrganAdmin;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getMobilePhone() {
                return MobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                MobilePhone = mobilePhone;
            }

            public String getEmail() {
                return Email;
            }

            public void setEmail(String email) {
                Email = email;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getPhoto() {
                return Photo;
            }

            public void setPhoto(String Photo) {
                this.Photo = Photo;
            }

            /**
             * RegTime and LastLoginTime are kept as strings, so ordering them or doing date
             * arithmetic needs parsing by the caller.
             */
            public String getRegTime() {
                return RegTime;
            }

            public void setRegTime(String RegTime) {
                this.RegTime = RegTime;
            }

            public String getLastLoginTime() {
                return LastLoginTime;
            }

            public void setLastLoginTime(String LastLoginTime) {
                this.LastLoginTime = LastLoginTime;
            }
        }
    }
}
