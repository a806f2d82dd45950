/*
 * Holds three string values, CarId, keyid and CarNo, each with a plain getter and setter and no
 * checks.
 */
package com.ralviria.carmanage.hxv2.domain;

public class CarApply {
	String CarId;
	String keyid;
	String CarNo;

	public String getCarId() {
		return CarId;
	}

	public void setCarId(String carId) {
		CarId = carId;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String carNo) {
		CarNo = carNo;
	}
}
