/*
 * Carries one alarm record as text: its type, date, latitude, longitude and description. Each
 * getter returns exactly what its setter stored, so the date and coordinates are never parsed or
 * checked, and any field left unset reads as null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the set of fields changes the one
 * the JVM derives.
 */
public class MsgAlarminfoDomainNew implements Serializable {

	private String alarmType;
	private String alarmDate;
	private String alarminfoLatitude;
	private String alarminfoLongitude;
	private String alarmDesc;

	public String getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	public String getAlarmDate() {
		return alarmDate;
	}

	public void setAlarmDate(String alarmDate) {
		this.alarmDate = alarmDate;
	}

	public String getAlarminfoLatitude() {
		return alarminfoLatitude;
	}

	public void setAlarminfoLatitude(String alarminfoLatitude) {
		this.alarminfoLatitude = alarminfoLatitude;
	}

	public String getAlarminfoLongitude() {
		return alarminfoLongitude;
	}

	public void setAlarminfoLongitude(String alarminfoLongitude) {
		this.alarminfoLongitude = alarminfoLongitude;
	}

	public String getAlarmDesc() {
		return alarmDesc;
	}

	public void setAlarmDesc(String alarmDesc) {
		this.alarmDesc = alarmDesc;
	}

}
