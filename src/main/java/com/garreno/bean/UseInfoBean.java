/*
 * Process-wide login state kept entirely in static fields, so all readers share one copy and each
 * new login overwrites the previous values. isLogin starts false, the other Strings start null and
 * the ints start 0.
 */
package com.garreno.bean;

public class UseInfoBean {

    public static String LANGUAGE;
    public static boolean isLogin = false;
    public static String Token;
    public static String Identity;

    /**
     * The account details are static as well, so they are read without creating an instance.
     */
    public static class AccountInfoBean {
        public static String Email;
        public static String LastLoginTime;
        public static String RealName;
        public static String MobilePhone;
        public static String Account;
        public static String RegTime;
        public static String Photo;
        public static int ID;
        public static int IsDeptHeader;  //是否是部门领导，0：非部门领导; 1:部门领导
        public static int IsOrganAdmin;  //是否是组织管理员，0：非组织管理员; 1:组织管理员
    }

    public static String Logo;
    public static String DeptId;
    public static String OrgCode;

    public static String OrgName;

}
