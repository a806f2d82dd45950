package com.ralviria.carmanage.hxv2.domain;

/**
 * A driver as the driver list shows it: name, phone and status.
 */
public class DriverDomain {
	private String name;
	private String phone;
	private String status;

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getStatus() {
		return status;
	}
}
