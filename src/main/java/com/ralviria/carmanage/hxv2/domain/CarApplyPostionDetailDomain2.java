/*
 * Holds one row of string values, including Latitude, Longitude, Speed and Time, behind plain
 * getters and setters, and implements java.io.Serializable. Coordinates and speed are kept as
 * text, and nothing here parses, range-checks or converts them. Callers that need numbers must
 * parse them and handle null or malformed values themselves.
 */
package com.ralviria.carmanage.hxv2.domain;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape, and any field
 * change breaks reading of bytes serialized earlier.
 */
public class CarApplyPostionDetailDomain2 implements java.io.Serializable {
	
	private String CarId;
	private String CarNo;
	private String GroupName;
	private String PreUseTime;
	private String PreReturnTime;
	private String StartPlace;
	private String ToPlace;
	private String Keyid;
	/**
	 * Time is a plain String, with no format enforced here.
	 */
	private String Time;
	private String Latitude;
	private String Longitude;
	private String Speed;
	public String getCarId() {
		return CarId;
	}
	public void setCarId(String carId) {
		CarId = carId;
	}
	public String getCarNo() {
		return CarNo;
	}
	public void setCarNo(String carNo) {
		CarNo = carNo;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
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
	public String getKeyid() {
		return Keyid;
	}
	public void setKeyid(String keyid) {
		Keyid = keyid;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getSpeed() {
		return Speed;
	}
	public void setSpeed(String speed) {
		Speed = speed;
	}
	
	
}
