/*
 * Describes one driver task as plain String properties: start and destination with their latitude
 * and longitude, planned use and return times, passenger name, phone and count, department,
 * reason, car number, driver name and status. Every accessor passes its value through unchanged,
 * so coordinates, times and counts stay text and are never parsed or range-checked here; a caller
 * that needs numbers must convert them and deal with null, empty or malformed strings itself.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the JVM derives one from the class structure;
 * adding, removing or renaming a field changes it, and data serialized before such a change then
 * fails to deserialize.
 */
public class DriverTaskListDetailDomain implements Serializable {

	private String StartPlaceLat;
	private String StartPlaceLon;
	private String ToPlaceLat;
	private String ToPlaceLon;
	private String CarSendid;
	private String Bizid;
	/**
	 * PassengeCount is text, so a count of 3 arrives as the string 3 and any arithmetic on it
	 * needs an explicit parse first.
	 */
	private String PassengeCount;
	private String PassengerTel;
	private String Passenger;
	private String ToPlace;
	private String StartPlace;
	private String PreReturnTime;
	private String PreUseTime;
	private String DeptName;
	private String UseReason;
	private String CarNo;
	private String DriverName;
	private String Status;
	

	public String getStartPlaceLat() {
		return StartPlaceLat;
	}

	public void setStartPlaceLat(String startPlaceLat) {
		StartPlaceLat = startPlaceLat;
	}

	public String getStartPlaceLon() {
		return StartPlaceLon;
	}

	public void setStartPlaceLon(String startPlaceLon) {
		StartPlaceLon = startPlaceLon;
	}

	public String getToPlaceLat() {
		return ToPlaceLat;
	}

	public void setToPlaceLat(String toPlaceLat) {
		ToPlaceLat = toPlaceLat;
	}

	public String getToPlaceLon() {
		return ToPlaceLon;
	}

	public void setToPlaceLon(String toPlaceLon) {
		ToPlaceLon = toPlaceLon;
	}

	public String getCarSendid() {
		return CarSendid;
	}

	public void setCarSendid(String carSendid) {
		CarSendid = carSendid;
	}

	public String getBizid() {
		return Bizid;
	}

	public void setBizid(String bizid) {
		Bizid = bizid;
	}

	public String getPreUseTime() {
		return PreUseTime;
	}

	public void setPreUseTime(String preUseTime) {
		PreUseTime = preUseTime;
	}

	public String getPreReturnTime() {
		return PreReturnTime;
	}

	public void setPreReturnTime(String preReturnTime) {
		PreReturnTime = preReturnTime;
	}

	public String getStartPlace() {
		return StartPlace;
	}

	public void setStartPlace(String startPlace) {
		StartPlace = startPlace;
	}

	public String getToPlace() {
		return ToPlace;
	}

	public void setToPlace(String toPlace) {
		ToPlace = toPlace;
	}

	public String getPassenger() {
		return Passenger;
	}

	public void setPassenger(String passenger) {
		Passenger = passenger;
	}

	public String getPassengerTel() {
		return PassengerTel;
	}

	public void setPassengerTel(String passengerTel) {
		PassengerTel = passengerTel;
	}

	public String getPassengeCount() {
		return PassengeCount;
	}

	public void setPassengeCount(String passengeCount) {
		PassengeCount = passengeCount;
	}

	public String getUseReason() {
		return UseReason;
	}

	public void setUseReason(String useReason) {
		UseReason = useReason;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String carNo) {
		CarNo = carNo;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		DriverName = driverName;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

}
