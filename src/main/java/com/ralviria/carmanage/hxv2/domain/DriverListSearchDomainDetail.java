/*
 * Carries one driver record for a list search as plain String properties: account fields, group
 * fields and driver-specific fields, each null until its setter runs. Every accessor reads or
 * writes its field directly, with no conversion, trimming or checks, so whatever string is set
 * comes back unchanged.
 */
package com.ralviria.carmanage.hxv2.domain;

public class DriverListSearchDomainDetail {
	private String USER_ID;
	private String USER_NAME;
	private String USER_ROLE;

	private String GROUPID;
	private String GROUPName;
	private String REALNAME;
	private String EMAIL;
	private String USERPHONE;
	private String USER_DESC;
	private String Positions;

	/**
	 * The driver-specific block is independent of the account block above it; nothing in this
	 * class links a DId to a USER_ID or checks that both are present.
	 */
	private String DId;
	private String DLicense;
	private String Sex;
	private String Photo1;
	private String Photo2;
	private String DLicenseid;

	/**
	 * Bean property names come from the accessor names, not the fields: under the JavaBeans
	 * decapitalize rule getUSER_ID gives USER_ID and getDId gives DId, since their first two
	 * letters are capitals, while getPositions gives positions and getSex gives sex.
	 */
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

	public String getUSER_DESC() {
		return USER_DESC;
	}

	public void setUSER_DESC(String uSER_DESC) {
		USER_DESC = uSER_DESC;
	}

	public String getPositions() {
		return Positions;
	}

	public void setPositions(String positions) {
		Positions = positions;
	}

	public String getDId() {
		return DId;
	}

	public void setDId(String dId) {
		DId = dId;
	}

	public String getDLicense() {
		return DLicense;
	}

	public void setDLicense(String dLicense) {
		DLicense = dLicense;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getPhoto1() {
		return Photo1;
	}

	public void setPhoto1(String photo1) {
		Photo1 = photo1;
	}

	public String getPhoto2() {
		return Photo2;
	}

	public void setPhoto2(String photo2) {
		Photo2 = photo2;
	}

	public String getDLicenseid() {
		return DLicenseid;
	}

	public void setDLicenseid(String dLicenseid) {
		DLicenseid = dLicenseid;
	}
}
