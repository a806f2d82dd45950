/*
 * Holds the fields of a login reply on top of the resultCode inherited from ResponseMoudle: user,
 * company, department and role identifiers, a header URL, key id and flag values, and a list of
 * LoginRoles. Every value, including identifiers and flags, is kept as a String. Accessors read
 * and write the fields directly, with no checks or conversion.
 */
package com.ralviria.carmanage.hxv2.domain.rsp;

import java.util.List;

public class LoginResponse extends ResponseMoudle {
    /**
     * Field names keep their capitalized form; setters copy the lowercase parameters onto them.
     */
    private String UserId;
    private String UserName;
    private String CompanyId;
    private String  CompanyName;
    private String Mobile;
    private String  DeptId;
    private String  DeptName;
    private String  RoleId;
    private String RoleCode;
    private String HeaderUrl;
    /**
     * KeyIdList is one String despite its name, and no splitting happens here.
     */
    private String KeyIdList;
    /**
     * IsBss is held as a String, not a boolean.
     */
    private String IsBss;
    /**
     * dataList stays null until set; getDataList returns this same list object, so changes made to
     * it show in this response.
     */
    private List<LoginRoles> dataList;
    private String roleType;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getRoleId() {
        return RoleId;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public String getRoleCode() {
        return RoleCode;
    }

    public void setRoleCode(String roleCode) {
        RoleCode = roleCode;
    }

    public String getHeaderUrl() {
        return HeaderUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        HeaderUrl = headerUrl;
    }

    public String getKeyIdList() {
        return KeyIdList;
    }

    public void setKeyIdList(String keyIdList) {
        KeyIdList = keyIdList;
    }

    public String getIsBss() {
        return IsBss;
    }

    public void setIsBss(String isBss) {
        IsBss = isBss;
    }

    public List<LoginRoles> getDataList() {
        return dataList;
    }

    public void setDataList(List<LoginRoles> dataList) {
        this.dataList = dataList;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }
}
