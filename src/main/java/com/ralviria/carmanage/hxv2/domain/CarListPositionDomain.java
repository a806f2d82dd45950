/*
 * Holds a Keyid and CarNo pair as plain strings, with unchecked getters and setters.
 */
package com.ralviria.carmanage.hxv2.domain;

public class CarListPositionDomain {
	private String Keyid;
	private String CarNo;
	public String getKeyid() {
		return Keyid;
	}
	public void setKeyid(String keyid) {
		Keyid = keyid;
	}
	public String getCarNo() {
		return CarNo;
	}
	public void setCarNo(String carNo) {
		CarNo = carNo;
	}
}
