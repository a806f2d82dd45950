/*
 * Carries thirteen String fields, FenceId through AlarmTypeNm, on top of whatever ResponseMoudle
 * supplies, through getters and setters that store and return values unchanged. All thirteen start
 * as null. Nothing here parses the times, radius or area, or ties related fields together.
 */
package com.ralviria.carmanage.hxv2.domain;

import com.ralviria.carmanage.hxv2.domain.rsp.ResponseMoudle;

/**
 * Implements java.io.Serializable without a serialVersionUID, so the JVM computes one from the
 * class shape. Fields inherited from ResponseMoudle are written only if ResponseMoudle is itself
 * serializable.
 */
public class CarFenceDetailResponse extends ResponseMoudle implements java.io.Serializable
{

	private String FenceId;
	private String FenceNm;
	private String FenceType;
	private String FenceArea;
	/**
	 * AlarmType and AlarmTypeNm are stored separately, so setting one does not update the other.
	 */
	private String AlarmType;
	private String FenceCars;
	/**
	 * BeginTime and EndTime are plain Strings, and no ordering between them is checked.
	 */
	private String BeginTime;
	private String EndTime;
	private String EProvince;
	private String ECity;
	private String EArea;
	private String FenceRadius;
	private String AlarmTypeNm;
	public String getFenceId() {
		return FenceId;
	}
	public void setFenceId(String fenceId) {
		FenceId = fenceId;
	}
	public String getFenceNm() {
		return FenceNm;
	}
	public String getAlarmTypeNm() {
		return AlarmTypeNm;
	}
	public void setAlarmTypeNm(String alarmTypeNm) {
		AlarmTypeNm = alarmTypeNm;
	}
	public void setFenceNm(String fenceNm) {
		FenceNm = fenceNm;
	}
	public String getFenceType() {
		return FenceType;
	}
	public void setFenceType(String fenceType) {
		FenceType = fenceType;
	}
	public String getFenceArea() {
		return FenceArea;
	}
	public void setFenceArea(String fenceArea) {
		FenceArea = fenceArea;
	}
	public String getFenceRadius() {
		return FenceRadius;
	}
	public void setFenceRadius(String fenceRadius) {
		FenceRadius = fenceRadius;
	}
	public String getAlarmType() {
		return AlarmType;
	}
	public void setAlarmType(String alarmType) {
		AlarmType = alarmType;
	}
	public String getFenceCars() {
		return FenceCars;
	}
	public void setFenceCars(String fenceCars) {
		FenceCars = fenceCars;
	}
	public String getBeginTime() {
		return BeginTime;
	}
	public void setBeginTime(String beginTime) {
		BeginTime = beginTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getEProvince() {
		return EProvince;
	}
	public void setEProvince(String eProvince) {
		EProvince = eProvince;
	}
	public String getECity() {
		return ECity;
	}
	public void setECity(String eCity) {
		ECity = eCity;
	}
	public String getEArea() {
		return EArea;
	}
	public void setEArea(String eArea) {
		EArea = eArea;
	}
	
}
