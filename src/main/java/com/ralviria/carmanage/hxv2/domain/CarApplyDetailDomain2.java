/*
 * Holds the car and driver details attached to one application record, identified by fields such
 * as BIZID and CARSENDID. Every field is a string except bind, with a plain getter and setter and
 * no validation. Picture and score values are kept as text exactly as they were set. The class
 * implements Serializable, so an instance can be passed whole between screens in an Intent or a
 * Bundle.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class CarApplyDetailDomain2 implements Serializable {
	private String CARSENDID;
	private String BIZID;
	private String CAR_MODEL;
	private String MODEL_NAME;
	private String CAR_NO;
	private String KEY_ID;
	private String CAR_ID;
	private String CAR_TYPE;
	private String D_NAME; // 驾驶员名称
	private String D_MOBILE; // 驾驶员电话
	private String DRIVER_PIC; // 头像
	private String D_LICENCE_PIC; // 驾驶证
	/**
	 * The score is a string, so callers must parse it before comparing or doing arithmetic.
	 */
	private String DRIVERSCORE;
	private String DriverID;
	private String RETURNDATE; // 还车时间
	/**
	 * The only non-string field. It is false until setBind(true) is called, so a new or freshly
	 * parsed instance without this value reads as unbound.
	 */
	private boolean bind;

	public String getCAR_ID() {
		return CAR_ID;
	}

	public void setCAR_ID(String cAR_ID) {
		CAR_ID = cAR_ID;
	}

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	public String getDriverID() {
		return DriverID;
	}

	public void setDriverID(String driverID) {
		DriverID = driverID;
	}

	public String getRETURNDATE() {
		return RETURNDATE;
	}

	public void setRETURNDATE(String rETURNDATE) {
		RETURNDATE = rETURNDATE;
	}

	public String getCARSENDID() {
		return CARSENDID;
	}

	public void setCARSENDID(String cARSENDID) {
		CARSENDID = cARSENDID;
	}

	public String getBIZID() {
		return BIZID;
	}

	public void setBIZID(String bIZID) {
		BIZID = bIZID;
	}

	public String getCAR_MODEL() {
		return CAR_MODEL;
	}

	public void setCAR_MODEL(String cAR_MODEL) {
		CAR_MODEL = cAR_MODEL;
	}

	public String getMODEL_NAME() {
		return MODEL_NAME;
	}

	public void setMODEL_NAME(String mODEL_NAME) {
		MODEL_NAME = mODEL_NAME;
	}

	public String getCAR_NO() {
		return CAR_NO;
	}

	public void setCAR_NO(String cAR_NO) {
		CAR_NO = cAR_NO;
	}

	public String getKEY_ID() {
		return KEY_ID;
	}

	public void setKEY_ID(String kEY_ID) {
		KEY_ID = kEY_ID;
	}

	public String getCAR_TYPE() {
		return CAR_TYPE;
	}

	public void setCAR_TYPE(String cAR_TYPE) {
		CAR_TYPE = cAR_TYPE;
	}

	public String getD_NAME() {
		return D_NAME;
	}

	public void setD_NAME(String d_NAME) {
		D_NAME = d_NAME;
	}

	public String getD_MOBILE() {
		return D_MOBILE;
	}

	public void setD_MOBILE(String d_MOBILE) {
		D_MOBILE = d_MOBILE;
	}

	public String getDRIVER_PIC() {
		return DRIVER_PIC;
	}

	public void setDRIVER_PIC(String dRIVER_PIC) {
		DRIVER_PIC = dRIVER_PIC;
	}

	public String getD_LICENCE_PIC() {
		return D_LICENCE_PIC;
	}

	public void setD_LICENCE_PIC(String d_LICENCE_PIC) {
		D_LICENCE_PIC = d_LICENCE_PIC;
	}

	public String getDRIVERSCORE() {
		return DRIVERSCORE;
	}

	public void setDRIVERSCORE(String dRIVERSCORE) {
		DRIVERSCORE = dRIVERSCORE;
	}
}
