/*
 * Holds the details of one car application. It stores schedule times, places, reason, department,
 * contact, approval state, mileage, charge and a count, all as strings, plus two lists. The lists
 * start empty rather than null, and setters replace them with the caller's list reference.
 * Accessors assign and return fields directly, with no validation or parsing. The class implements
 * Serializable, so the whole object, list contents included, can travel inside an Intent or a
 * Bundle.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarApplyDetailDomain implements Serializable {
	private String CarModel;
	/**
	 * The result code, vehicle count, mileage and charge are all strings. Callers must parse them,
	 * and they are null until set.
	 */
	private String resultCode;
	private String APPROVALCOMMENTS;
	private String TeamName; // 車隊名稱
	private String ReplenishStatus;
	private String ISAPPROVAL;
	private String ApproverName;
	private String BIZID;
	private String CarApplyDetail;
	private String Vehiclescount;
	private String PREUSETIME; // 预计用车
	private String PRERETURNTIME; // 预计还车时间
	private String STARTPLACE; // 出发地
	private String TOPLACE; // 目的地
	private String USEREASON; // 事由
	private String DEPTNAME; // 单位/部门
	private String CREATEDON;
	private String APPLYMARK;
	private String CONTACTPERSON; // 联系人
	private String CONTACTPERSONP; // 联系人电话
	private String TotalMileage; // 里程
	private String TotalCharge; // 金额
	/**
	 * Starts as an empty list, so getCarTypes never returns null unless setCarTypes was given
	 * null.
	 */
	private List<String> carTypes = new ArrayList<String>();
	private String ReturnDate;
	private String useType;
	/**
	 * Java serialization of this object also serializes each element of this list, so the element
	 * type must be serializable for the whole object to serialize.
	 */
	private List<DriverTaskListDetailDomain> carDriverDomains = new ArrayList<DriverTaskListDetailDomain>();

	public List<String> getCarTypes() {
		// Returns the internal list itself, so adding to or removing from the result changes this
		// object.
		return carTypes;
	}

	public String getUseType() {
		return useType;
	}

	public void setUseType(String useType) {
		this.useType = useType;
	}

	public void setCarTypes(List<String> carTypes) {
		// Keeps the reference passed in without copying it, so later changes to the caller's list
		// show up here.
		this.carTypes = carTypes;
	}

	public List<DriverTaskListDetailDomain> getCarDriverDomains() {
		return carDriverDomains;
	}

	public void setCarDriverDomains(
			List<DriverTaskListDetailDomain> carDriverDomains) {
		// Keeps the reference passed in, like setCarTypes. Passing null makes getCarDriverDomains
		// return null.
		this.carDriverDomains = carDriverDomains;
	}

	public String getTotalCharge() {
		return TotalCharge;
	}

	public String getVehiclescount() {
		return Vehiclescount;
	}

	public void setVehiclescount(String vehiclescount) {
		Vehiclescount = vehiclescount;
	}

	public void setTotalCharge(String totalCharge) {
		TotalCharge = totalCharge;
	}

	public String getReturnDate() {
		return ReturnDate;
	}

	public void setReturnDate(String returnDate) {
		ReturnDate = returnDate;
	}

	public String getTotalMileage() {
		return TotalMileage;
	}

	public void setTotalMileage(String totalMileage) {
		TotalMileage = totalMileage;
	}

	public String getCarModel() {
		return CarModel;
	}

	public void setCarModel(String carModel) {
		CarModel = carModel;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAPPROVALCOMMENTS() {
		return APPROVALCOMMENTS;
	}

	public void setAPPROVALCOMMENTS(String aPPROVALCOMMENTS) {
		APPROVALCOMMENTS = aPPROVALCOMMENTS;
	}

	public String getTeamName() {
		return TeamName;
	}

	public void setTeamName(String teamName) {
		TeamName = teamName;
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

	public String getDEPTNAME() {
		return DEPTNAME;
	}

	public void setDEPTNAME(String dEPTNAME) {
		DEPTNAME = dEPTNAME;
	}

	public String getCREATEDON() {
		return CREATEDON;
	}

	public void setCREATEDON(String cREATEDON) {
		CREATEDON = cREATEDON;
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
