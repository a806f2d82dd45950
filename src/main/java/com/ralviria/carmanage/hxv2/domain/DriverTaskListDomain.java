/*
 * Holds a result code and a list of driver task details. The list starts empty, so getDataList
 * returns null only after setDataList is given null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of QueryDriverTaskList.
 */
public class DriverTaskListDomain {
	private String resultCode;
	private List<DriverTaskListDetailDomain> dataList = new ArrayList<DriverTaskListDetailDomain>();

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<DriverTaskListDetailDomain> getDataList() {
		return dataList;
	}

	public void setDataList(List<DriverTaskListDetailDomain> dataList) {
		this.dataList = dataList;
	}
}
