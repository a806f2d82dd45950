/*
 * Holds one record's string values plus a list of CarApplyDetailDomain2 items, with plain
 * accessors that neither check nor convert anything. It shares every field of
 * CarApplyDetailDomain3 except CarApplyDetail, and adds Deptid, USERID, AssignedteamID and
 * AssignedteamName. Every field, the list included, stays null until its setter runs, so readers
 * must handle null. Unlike that class, it does not implement java.io.Serializable.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.List;

public class CarApplyDomain2 {
	
	private String resultCode;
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
	/**
	 * Deptid is a field separate from DeptName, and setting one leaves the other unchanged.
	 */
	private String Deptid;
	private String USERID;
	
	/**
	 * AssignedteamID and AssignedteamName are set independently, and nothing here keeps the name
	 * in step with the ID.
	 */
	private String AssignedteamID;
	private String AssignedteamName;
	

	public String getAssignedteamID() {
		return AssignedteamID;
	}

	public void setAssignedteamID(String assignedteamID) {
		AssignedteamID = assignedteamID;
	}

	public String getDeptid() {
		return Deptid;
	}

	public void setDeptid(String deptid) {
		Deptid = deptid;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getAssignedteamName() {
		return AssignedteamName;
	}

	public void setAssignedteamName(String assignedteamName) {
		AssignedteamName = assignedteamName;
	}

	public String getResultCode() {
		return resultCode;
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

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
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

	public String getISAPPROVAL() {
		return ISAPPROVAL;
	}

	public void setISAPPROVAL(String iSAPPROVAL) {
		ISAPPROVAL = iSAPPROVAL;
	}

	public String getAPPROVALCOMMENTS() {
		return APPROVALCOMMENTS;
	}

	public void setAPPROVALCOMMENTS(String aPPROVALCOMMENTS) {
		APPROVALCOMMENTS = aPPROVALCOMMENTS;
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

	/**
	 * Declared after the accessors but, like the other fields, initialised to null rather than to
	 * an empty list. Iterating getDataList() before setDataList has run therefore throws
	 * NullPointerException.
	 */
	private List<CarApplyDetailDomain2> dataList;

	public List<CarApplyDetailDomain2> getDataList() {
		return dataList;
	}

	/**
	 * Stores the caller's list reference itself, and getDataList returns that same object, so a
	 * change made through either side shows up in both.
	 */
	public void setDataList(List<CarApplyDetailDomain2> dataList) {
		this.dataList = dataList;
	}
	
}
