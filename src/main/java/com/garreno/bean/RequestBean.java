/*
 * Mutable holder for request parameters. Values go in through setters and come back unchanged
 * through getters, with no checks or conversion. An unset String stays null and an unset int stays
 * 0. The fields cover account login and registration, password change, verification, filtering,
 * paging and several entity ids. Paging values come either from the one-argument constructor or
 * from setPageIndex and setPageSize.
 */
package com.garreno.bean;

public class RequestBean {
    //请求参数
    private String platform;

    /**
     * These capitalised fields are assigned in their setters without "this.", which works because
     * each parameter name differs from its field in case, for example productType against
     * ProductType.
     */
    private String ProductType;
    private String LoginClient;

    /**
     * Plain ints, so a request that never sets them carries 0 rather than an absent value.
     */
    private int filterType;
    private int isGroup;

    private String Email;
    private String RealName;
    private String MobilePhone;
    private String VerificationCode;

    private int CheckType; //验证类型

    private String NewPassword;
    private String OldPassword;

    private String AccountId;
    private String signSource;

    private String Account;
    private String Password;

    private String text;
    /**
     * Both start at 0 under the no-argument constructor, so a caller wanting paging must set them
     * or use the paging constructor.
     */
    private int pageIndex;
    private int pageSize;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getLoginClient() {
        return LoginClient;
    }

    public void setLoginClient(String loginClient) {
        LoginClient = loginClient;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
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

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getVerificationCode() {
        return VerificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        VerificationCode = verificationCode;
    }

    public int getCheckType() {
        return CheckType;
    }

    public void setCheckType(int checkType) {
        CheckType = checkType;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getSignSource() {
        return signSource;
    }

    public void setSignSource(String signSource) {
        this.signSource = signSource;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * Leaves every field at its default, including pageSize 0, unlike the paging constructor
     * below.
     */
    public RequestBean() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Paging constructor that always sets pageSize to 10.
     * new RequestBean(3) gives index 3, size 10. Only setPageSize changes the size afterwards.
     */
    public RequestBean(int pageIndex) {
        this.pageIndex = pageIndex;
        this.pageSize = 10;
    }

    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Declared after its accessors, which Java allows, so each accessor still reads and writes
     * this field.
     */
    private String projectId;

    public String getExperimentId() {
        return experimentId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    private String experimentId;

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    private String modelId;

    /**
     * Exposed as getID and setID, so the bean property keeps this exact upper-case spelling.
     */
    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String OrganCode;

    public String getOrganCode() {
        return OrganCode;
    }

    public void setOrganCode(String organCode) {
        OrganCode = organCode;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
