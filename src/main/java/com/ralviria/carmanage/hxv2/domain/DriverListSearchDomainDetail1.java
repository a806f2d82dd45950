/*
 * Holds one driver search result as flat String properties, combining account and group fields,
 * driver licence and photo fields and the details of a car, plus a resultCode carried in the same
 * object. Nothing is computed: every getter returns its field and every setter overwrites it, so
 * unset values stay null. The record in DriverListSearchDomainDetail exposes some of the same data
 * under other property names, such as positions against POSITIONS and sex against driverSex, so a
 * copy that matches by property name leaves those pairs unset.
 */
package com.ralviria.carmanage.hxv2.domain;

public class DriverListSearchDomainDetail1 {

	/**
	 * Kept in the same object as the record data, so one instance carries both a result code and
	 * the driver fields; nothing here checks one against the other.
	 */
	private String resultCode;
	
	private String GROUPName;
	private String USERPHONE;
	private String GROUPID;
	private String USER_DESC;
	private String DriverDLicenseid;
	private String USER_NAME;
	private String USER_ID;
	private String REALNAME;
	private String DriverDLicenseType;
	private String POSITIONS;
	private String EMAIL;
	/**
	 * driverSex and resultCode are the only fields starting in lowercase; their property names
	 * match the fields, while getUSER_NAME and getPOSITIONS keep their capitals and become
	 * USER_NAME and POSITIONS under the JavaBeans decapitalize rule.
	 */
	private String driverSex;
	private String USER_ROLE;
	private String DriverPhotoUrl;
	private String DriverLicensePhoto;
	private String CarNo;
	private String CarGroup;
	private String CarBrand;
	private String CarModel;
	
	
	
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public String getUSER_ROLE() {
		return USER_ROLE;
	}
	public void setUSER_ROLE(String uSER_ROLE) {
		USER_ROLE = uSER_ROLE;
	}
	public String getGROUPID() {
		return GROUPID;
	}
	public void setGROUPID(String gROUPID) {
		GROUPID = gROUPID;
	}
	public String getGROUPName() {
		return GROUPName;
	}
	public void setGROUPName(String gROUPName) {
		GROUPName = gROUPName;
	}
	public String getREALNAME() {
		return REALNAME;
	}
	public void setREALNAME(String rEALNAME) {
		REALNAME = rEALNAME;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String eMAIL) {
		EMAIL = eMAIL;
	}
	public String getUSERPHONE() {
		return USERPHONE;
	}
	public void setUSERPHONE(String uSERPHONE) {
		USERPHONE = uSERPHONE;
	}
	public String getPOSITIONS() {
		return POSITIONS;
	}
	public void setPOSITIONS(String pOSITIONS) {
		POSITIONS = pOSITIONS;
	}
	
	public String getUSER_DESC() {
		return USER_DESC;
	}
	public void setUSER_DESC(String uSER_DESC) {
		USER_DESC = uSER_DESC;
	}
	public String getDriverDLicenseType() {
		return DriverDLicenseType;
	}
	public void setDriverDLicenseType(String driverDLicenseType) {
		DriverDLicenseType = driverDLicenseType;
	}
	public String getDriverSex() {
		return driverSex;
	}
	public void setDriverSex(String driverSex) {
		this.driverSex = driverSex;
	}
	public String getDriverDLicenseid() {
		return DriverDLicenseid;
	}
	public void setDriverDLicenseid(String driverDLicenseid) {
		DriverDLicenseid = driverDLicenseid;
	}
	public String getDriverPhotoUrl() {
		return DriverPhotoUrl;
	}
	public void setDriverPhotoUrl(String driverPhotoUrl) {
		DriverPhotoUrl = driverPhotoUrl;
	}
	public String getDriverLicensePhoto() {
		return DriverLicensePhoto;
	}
	public void setDriverLicensePhoto(String driverLicensePhoto) {
		DriverLicensePhoto = driverLicensePhoto;
	}
	public String getCarNo() {
		return CarNo;
	}
	public void setCarNo(String carNo) {
		CarNo = carNo;
	}
	public String getCarGroup() {
		return CarGroup;
	}
	public void setCarGroup(String carGroup) {
		CarGroup = carGroup;
	}
	public String getCarBrand() {
		return CarBrand;
	}
	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}
	public String getCarModel() {
		return CarModel;
	}
	public void setCarModel(String carModel) {
		CarModel = carModel;
	}
}
