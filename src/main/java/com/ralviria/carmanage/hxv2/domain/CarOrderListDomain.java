/*
 * Holds one car-use order as a header plus the list of vehicles sent for it: request details
 * (times, places, reason, contact), the approval outcome, order-level charges, and dataList of
 * CarOrderListDetailDomain rows. Fields are declared in scattered places between the accessors,
 * and their position has no effect. All scalar values are Strings stored as given, so counts,
 * charges and times must be parsed by the caller, and each stays null until set.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.List;

public class CarOrderListDomain {
	/**
	 * Status of the response that produced this order; no value of it is interpreted anywhere in
	 * this class.
	 */
	private String resultCode;
	private String BIZID;
	private String Deptid;
	private String DeptName;
	
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	//用车人员电话
	private String CONTACTPERSONP;
	
	public String getBIZID() {
		return BIZID;
	}

	public void setBIZID(String bizid) {
		BIZID = bizid;
	}

	public String getDeptid() {
		return Deptid;
	}

	public void setDeptid(String deptid) {
		Deptid = deptid;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getVehiclescount() {
		return Vehiclescount;
	}

	public void setVehiclescount(String vehiclescount) {
		Vehiclescount = vehiclescount;
	}

	/**
	 * Vehicle count as text; nothing keeps it in step with dataList, so "2" may sit beside a list
	 * of any size, or a null list.
	 */
	private String Vehiclescount;
	/**
	 * Order-level charges are stored separately from each row's SERVICECHARGE and OTHERCHARGE; no
	 * code here sums the rows into them.
	 */
	private String Aservicecharge; //服务费
	public String getAservicecharge() {
		return Aservicecharge;
	}

	public void setAservicecharge(String aservicecharge) {
		Aservicecharge = aservicecharge;
	}

	public String getAothercharge() {
		return Aothercharge;
	}

	public void setAothercharge(String aothercharge) {
		Aothercharge = aothercharge;
	}

	private String Aothercharge; //其他费用
    
	/**
	 * Planned start time as a raw string, with PRERETURNTIME as its planned end; no format is
	 * enforced and nothing checks that the end follows the start.
	 */
	private String PREUSETIME;

	public String getPREUSETIME() {
		return PREUSETIME;
	}

	public void setPREUSETIME(String preusetime) {
		PREUSETIME = preusetime;
	}

	public String getPRERETURNTIME() {
		return PRERETURNTIME;
	}

	public void setPRERETURNTIME(String prereturntime) {
		PRERETURNTIME = prereturntime;
	}

	public String getSTARTPLACE() {
		return STARTPLACE;
	}

	public void setSTARTPLACE(String startplace) {
		STARTPLACE = startplace;
	}

	public String getTOPLACE() {
		return TOPLACE;
	}

	public void setTOPLACE(String toplace) {
		TOPLACE = toplace;
	}

	public String getUSEREASON() {
		return USEREASON;
	}

	public void setUSEREASON(String usereason) {
		USEREASON = usereason;
	}

	public String getAPPLYMARK() {
		return APPLYMARK;
	}

	public void setAPPLYMARK(String applymark) {
		APPLYMARK = applymark;
	}

	public String getCONTACTPERSON() {
		return CONTACTPERSON;
	}

	public void setCONTACTPERSON(String contactperson) {
		CONTACTPERSON = contactperson;
	}

	public String getCONTACTPERSONP() {
		return CONTACTPERSONP;
	}

	public void setCONTACTPERSONP(String contactpersonp) {
		CONTACTPERSONP = contactpersonp;
	}

	public String getISAPPROVAL() {
		return ISAPPROVAL;
	}

	public void setISAPPROVAL(String isapproval) {
		ISAPPROVAL = isapproval;
	}

	public String getAPPROVALCOMMENTS() {
		return APPROVALCOMMENTS;
	}

	public void setAPPROVALCOMMENTS(String approvalcomments) {
		APPROVALCOMMENTS = approvalcomments;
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

	public String getAssignedteamName() {
		return AssignedteamName;
	}

	public void setAssignedteamName(String assignedteamName) {
		AssignedteamName = assignedteamName;
	}

	
	private String PRERETURNTIME;
	
	//用车地点--出发地
	private String STARTPLACE;
	//用车地点--目的地
	private String TOPLACE;
	//用车原因
	private String USEREASON;
	//申请单备注
	private String APPLYMARK;
	//用车人员
	private String CONTACTPERSON;
	
	//审核
	//是否审批
	private String ISAPPROVAL;
	
	/**
	 * Returns the stored list itself, or null if setDataList was never called, so callers must
	 * null-check before iterating, and any change they make alters this order's rows.
	 */
	public List<CarOrderListDetailDomain> getDataList() {
		return dataList;
	}

	public void setDataList(List<CarOrderListDetailDomain> dataList) {
		this.dataList = dataList;
	}

	private String APPROVALCOMMENTS;//审核意见
	private String ApproverName;//审核人
	
	private String ReplenishStatus;// 发送状态
	
	//当前车组
	private String AssignedteamName;
	
	private List<CarOrderListDetailDomain> dataList;

}
