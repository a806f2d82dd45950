/*
 * Carries one set of string values through plain getters and setters that store and return each
 * value unchanged, with no checks, conversion or derived state. Every field starts as null, and no
 * call order is needed. It implements java.io.Serializable, and all its fields are Strings, so an
 * instance can go through Java object serialization as it is.
 */
package com.ralviria.carmanage.hxv2.domain;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or renaming a field changes that value, and bytes written before the change then fail
 * to deserialize.
 */
public class CarApplyDetailDomain3 implements java.io.Serializable{
	private String resultCode;
	/**
	 * Holds a single String, not a list like the dataList that CarApplyDomain2 keeps.
	 */
	private String CarApplyDetail;
	private String BIZID;
	private String PREUSETIME;
	private String PRERETURNTIME;
	private String STARTPLACE;
	private String TOPLACE;
	private String USEREASON;
	private String DeptName;
	private String APPLYMARK;
	private String CONTACTPERSON;
	private String CONTACTPERSONP;
	private String ISAPPROVAL;
	private String APPROVALCOMMENTS;
	private String ApproverName;
	private String ReplenishStatus;
	
	
	public String getResultCode() {
		return resultCode;
	}

	public String getAPPROVALCOMMENTS() {
		return APPROVALCOMMENTS;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment reaches the field. Giving the parameter the exact field name would turn this into
	 * a self-assignment that leaves the field unchanged. The same holds for each setter here that
	 * omits this.
	 */
	public void setAPPROVALCOMMENTS(String aPPROVALCOMMENTS) {
		APPROVALCOMMENTS = aPPROVALCOMMENTS;
	}

	public String getISAPPROVAL() {
		return ISAPPROVAL;
	}

	public void setISAPPROVAL(String iSAPPROVAL) {
		ISAPPROVAL = iSAPPROVAL;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getBIZID() {
		return BIZID;
	}

	public void setBIZID(String bIZID) {
		BIZID = bIZID;
	}

	public String getPREUSETIME() {
		return PREUSETIME;
	}

	public void setPREUSETIME(String pREUSETIME) {
		PREUSETIME = pREUSETIME;
	}

	public String getPRERETURNTIME() {
		return PRERETURNTIME;
	}

	public void setPRERETURNTIME(String pRERETURNTIME) {
		PRERETURNTIME = pRERETURNTIME;
	}

	public String getSTARTPLACE() {
		return STARTPLACE;
	}

	public void setSTARTPLACE(String sTARTPLACE) {
		STARTPLACE = sTARTPLACE;
	}

	public String getTOPLACE() {
		return TOPLACE;
	}

	public void setTOPLACE(String tOPLACE) {
		TOPLACE = tOPLACE;
	}

	public String getUSEREASON() {
		return USEREASON;
	}

	public void setUSEREASON(String uSEREASON) {
		USEREASON = uSEREASON;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getAPPLYMARK() {
		return APPLYMARK;
	}

	public void setAPPLYMARK(String aPPLYMARK) {
		APPLYMARK = aPPLYMARK;
	}

	public String getCONTACTPERSON() {
		return CONTACTPERSON;
	}

	public void setCONTACTPERSON(String cONTACTPERSON) {
		CONTACTPERSON = cONTACTPERSON;
	}

	public String getCONTACTPERSONP() {
		return CONTACTPERSONP;
	}

	public void setCONTACTPERSONP(String cONTACTPERSONP) {
		CONTACTPERSONP = cONTACTPERSONP;
	}
	
	public String getApproverName() {
		return ApproverName;
	}

	public void setApproverName(String approverName) {
		ApproverName = approverName;
	}

	public String getReplenishStatus() {
		return ReplenishStatus;
	}

	public void setReplenishStatus(String replenishStatus) {
		ReplenishStatus = replenishStatus;
	}

	public String getCarApplyDetail() {
		return CarApplyDetail;
	}

	public void setCarApplyDetail(String carApplyDetail) {
		CarApplyDetail = carApplyDetail;
	}
}
