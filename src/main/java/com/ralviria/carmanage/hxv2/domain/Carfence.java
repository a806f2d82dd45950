/*
 * Pairs a plate number with a department name, both Strings, in a Serializable holder so it can
 * pass through standard Java serialization.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

/**
 * 车辆实体类
 *
 */
public class Carfence implements Serializable {
	private String CarNo;
	private String DeptName;

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String carNo) {
		CarNo = carNo;
	}

	public String getDeptName() {
		return DeptName;
	}

	public void setDeptName(String deptName) {
		DeptName = deptName;
	}

}
