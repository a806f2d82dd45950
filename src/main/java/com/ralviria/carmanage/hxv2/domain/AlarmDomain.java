/*
 * Holds one alarm record as plain string fields: car, group, driver, address, time, type and
 * description, followed by position, speed and handling details. Each field has a getter and a
 * setter that assign directly, with no validation or conversion. Numbers and dates are kept as
 * text, so callers must parse them. The class implements Serializable, so an instance can be
 * placed whole in an Intent extra or a Bundle.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class AlarmDomain implements Serializable {
	/**
	 * Fields are package-private, so code in this package can also read or set them directly
	 * without the accessors.
	 */
	String PID;
	String carNo;
	String PGROUPNAME;
	String Driver;
	String Address;
	String alarmTime;
	String alarmType;
	String description;
	String ALARM_TYPE2;
	String COMESOLARID;
	String KEYID;
	/**
	 * Latitude, longitude and speed are strings. They are null until set, and callers must convert
	 * them before doing any arithmetic.
	 */
	String ALARMINFO_LATITUDE;
	String ALARMINFO_LONGITUDE;
	String ALARMINFO_SPEED;
	String ALARM_DEALDATE;
	String ALARM_CONDUCTOR;
	String ALARM_DEALMSG;
	/**
	 * Held as a string rather than a boolean. Which values mean handled is left to the callers.
	 */
	String IS_DEAL;

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getPID() {
		return PID;
	}

	public void setPID(String pID) {
		PID = pID;
	}

	public String getPGROUPNAME() {
		return PGROUPNAME;
	}

	public void setPGROUPNAME(String pGROUPNAME) {
		PGROUPNAME = pGROUPNAME;
	}

	public String getDriver() {
		return Driver;
	}

	public void setDriver(String driver) {
		Driver = driver;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getALARM_TYPE2() {
		return ALARM_TYPE2;
	}

	public void setALARM_TYPE2(String aLARM_TYPE2) {
		ALARM_TYPE2 = aLARM_TYPE2;
	}

	public String getCOMESOLARID() {
		return COMESOLARID;
	}

	public void setCOMESOLARID(String cOMESOLARID) {
		COMESOLARID = cOMESOLARID;
	}

	public String getKEYID() {
		return KEYID;
	}

	public void setKEYID(String kEYID) {
		KEYID = kEYID;
	}

	public String getALARMINFO_LATITUDE() {
		return ALARMINFO_LATITUDE;
	}

	public void setALARMINFO_LATITUDE(String aLARMINFO_LATITUDE) {
		ALARMINFO_LATITUDE = aLARMINFO_LATITUDE;
	}

	public String getALARMINFO_LONGITUDE() {
		return ALARMINFO_LONGITUDE;
	}

	public void setALARMINFO_LONGITUDE(String aLARMINFO_LONGITUDE) {
		ALARMINFO_LONGITUDE = aLARMINFO_LONGITUDE;
	}

	public String getALARMINFO_SPEED() {
		return ALARMINFO_SPEED;
	}

	public void setALARMINFO_SPEED(String aLARMINFO_SPEED) {
		ALARMINFO_SPEED = aLARMINFO_SPEED;
	}

	public String getALARM_DEALDATE() {
		return ALARM_DEALDATE;
	}

	public void setALARM_DEALDATE(String aLARM_DEALDATE) {
		ALARM_DEALDATE = aLARM_DEALDATE;
	}

	public String getALARM_CONDUCTOR() {
		return ALARM_CONDUCTOR;
	}

	public void setALARM_CONDUCTOR(String aLARM_CONDUCTOR) {
		ALARM_CONDUCTOR = aLARM_CONDUCTOR;
	}

	public String getALARM_DEALMSG() {
		return ALARM_DEALMSG;
	}

	public void setALARM_DEALMSG(String aLARM_DEALMSG) {
		ALARM_DEALMSG = aLARM_DEALMSG;
	}

	public String getIS_DEAL() {
		return IS_DEAL;
	}

	public void setIS_DEAL(String iS_DEAL) {
		IS_DEAL = iS_DEAL;
	}

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}
}
