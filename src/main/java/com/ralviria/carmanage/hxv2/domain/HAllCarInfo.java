/*
 * Holds a car's latest state for display: identity, terminal, last position fix, speed and
 * direction, engine and driving-behaviour flags, driver contact and an alarm marker. Only the
 * latitude and longitude getters do any work, replacing a null or empty stored value with the
 * string 0 so that callers always receive a coordinate string; every other accessor passes its
 * value through. The setters never normalise, so the substitution happens on each read and the
 * stored field itself can still be null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class HAllCarInfo implements Serializable {

	private String carId; // 车辆编号
	private String carNo; // 车牌号
	private String keyId; // 终端号
	private String lastRevcTime; // 最后卫星定位时间
	private String lastLatitude; // 最后纬度坐标
	private String lastLongitude; // 最后经度坐标
	private String termStatus; // 终端状态
	private String lastSpeed; // 最后车速
	private String direction; // 车辆方向
	private String engineSpeed; // 发动机转速
	private String obdSupport;
	private String neutralTaxing; // 空挡滑行（0-否，1-是）
	private String quickStart; // 急起加速（0-否，1-是）
	private String quickStop; // 急刹车（0-否，1-是）
	private String shartTurn; // 急转弯（0-否，1-是）
	private String qhartTurn; // 急转弯（0-否，1-是）
	private String hignSpeed; // 超速 （0-否，1-是）
	private String speedNotEqual; // 车轮速度不一致 （0-否，1-是）
	private String longIdle; // 长时间怠速 （0-否，1-是）
	private String driverName; // 驾驶员姓名
	private String driverMobile; // 驾驶员手机
	private String logoName; // 车型logo
	/**
	 * A primitive boolean, so it is false until setHaveAlarm(true) is called; its getter is named
	 * isHaveAlarm, which the JavaBeans rules expose as the property haveAlarm.
	 */
	private boolean haveAlarm; // 告警提示 （true-有，false-无）
	
	

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getLastRevcTime() {
		return lastRevcTime;
	}

	public void setLastRevcTime(String lastRevcTime) {
		this.lastRevcTime = lastRevcTime;
	}

	// 坐标为空或为空字符串，则默认返回0
	public String getLastLatitude() {
		// Only null and the exact empty string count as missing, and calling equals on the literal
		// avoids a NullPointerException when the field is null. So null or an empty string returns
		// 0, a single space or any non-numeric text such as abc comes back unchanged, and 31.2
		// returns 31.2.
		if ((this.lastLatitude == null) || ("".equals(this.lastLatitude))) {
			return "0";
		} else {
			return this.lastLatitude;
		}
	}

	public void setLastLatitude(String lastLatitude) {
		this.lastLatitude = lastLatitude;
	}

	/**
	 * Applies the same rule as the latitude getter, so a car with neither coordinate stored reads
	 * as 0 and 0; code that reads the fields directly, for example through reflection, sees null
	 * instead.
	 */
	public String getLastLongitude() {
		if ((this.lastLongitude == null) || ("".equals(this.lastLongitude))) {
			return "0";
		} else {
			return this.lastLongitude;
		}
	}

	public void setLastLongitude(String lastLongitude) {
		this.lastLongitude = lastLongitude;
	}

	public String getTermStatus() {
		return termStatus;
	}

	public void setTermStatus(String termStatus) {
		this.termStatus = termStatus;
	}

	public String getLastSpeed() {
		return lastSpeed;
	}

	public void setLastSpeed(String lastSpeed) {
		this.lastSpeed = lastSpeed;
	}

	public String getNeutralTaxing() {
		return neutralTaxing;
	}

	public void setNeutralTaxing(String neutralTaxing) {
		this.neutralTaxing = neutralTaxing;
	}

	public String getQuickStart() {
		return quickStart;
	}

	public void setQuickStart(String quickStart) {
		this.quickStart = quickStart;
	}

	public String getQuickStop() {
		return quickStop;
	}

	public void setQuickStop(String quickStop) {
		this.quickStop = quickStop;
	}

	/**
	 * qhartTurn and shartTurn are separate fields with separate accessors; setting one leaves the
	 * other untouched.
	 */
	public String getQhartTurn() {
		return qhartTurn;
	}

	public void setQhartTurn(String qhartTurn) {
		this.qhartTurn = qhartTurn;
	}

	public String getHignSpeed() {
		return hignSpeed;
	}

	public void setHignSpeed(String hignSpeed) {
		this.hignSpeed = hignSpeed;
	}

	public String getSpeedNotEqual() {
		return speedNotEqual;
	}

	public void setSpeedNotEqual(String speedNotEqual) {
		this.speedNotEqual = speedNotEqual;
	}

	public String getLongIdle() {
		return longIdle;
	}

	public void setLongIdle(String longIdle) {
		this.longIdle = longIdle;
	}

	public String getShartTurn() {
		return shartTurn;
	}

	public void setShartTurn(String shartTurn) {
		this.shartTurn = shartTurn;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverMobile() {
		return driverMobile;
	}

	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}

	public String getEngineSpeed() {
		return engineSpeed;
	}

	public void setEngineSpeed(String engineSpeed) {
		this.engineSpeed = engineSpeed;
	}

	public String getObdSupport() {
		return obdSupport;
	}

	public void setObdSupport(String obdSupport) {
		this.obdSupport = obdSupport;
	}

	public String getLogoName() {
		return logoName;
	}

	public void setLogoName(String logoName) {
		this.logoName = logoName;
	}

	public boolean isHaveAlarm() {
		return haveAlarm;
	}

	public void setHaveAlarm(boolean haveAlarm) {
		this.haveAlarm = haveAlarm;
	}

}
