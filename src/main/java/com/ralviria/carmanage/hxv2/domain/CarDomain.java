/*
 * Holds a car's string values, lng and lat included as text, with getters and setters that store
 * and return them unchanged. It has no constructor, checks or derived values, and it does not
 * implement java.io.Serializable.
 */
package com.ralviria.carmanage.hxv2.domain;

public class CarDomain {

	/**
	 * These fields have package access, not private. Any class in com.ralviria.carmanage.hxv2.domain
	 * can read or write them directly without going through the accessors.
	 */
	String carNo;
	String keyid;
	String status;
	/**
	 * lng and lat are separate Strings, and nothing keeps them set together or parses them as
	 * numbers.
	 */
	String lng;
	String lat;
	String carUser;      //车辆使用人        
	String orderDescription; // 订单描述
    String carPosition;      //车辆位置
	
	
	public String getCarPosition() {
		return carPosition;
	}

	public void setCarPosition(String carPosition) {
		this.carPosition = carPosition;
	}

	public String getCarNo() {
		return carNo;
	}

	/**
	 * Each setter here names its parameter exactly like the field, so this. is required. Without
	 * it the assignment would target the parameter, and the field would stay null.
	 */
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getOrderDescription() {
		return orderDescription;
	}

	public void setOrderDescription(String orderDescription) {
		this.orderDescription = orderDescription;
	}

	public String getCarUser() {
		return carUser;
	}

	public void setCarUser(String carUser) {
		this.carUser = carUser;
	}
	
}
