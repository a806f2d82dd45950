/*
 * Carries a driver's id, name and mobile number as strings; the fields have package access, so
 * same-package code can use them without the accessors.
 */
package com.ralviria.carmanage.hxv2.domain;

public class Driver2Send {
	public String getDriverMobile() {
		return DriverMobile;
	}

	public void setDriverMobile(String driverMobile) {
		DriverMobile = driverMobile;
	}

	public String getDriverID() {
		return DriverID;
	}

	public void setDriverID(String driverID) {
		DriverID = driverID;
	}

	public String getDriverName() {
		return DriverName;
	}

	public void setDriverName(String driverName) {
		DriverName = driverName;
	}
	String DriverID;
	String DriverName;
	String DriverMobile;
}
