/*
 * Holds a result code and a list of driver search details. The list starts empty, so getDataList
 * returns null only after setDataList is given null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of QueryComUserDriver.
 */
public class DriverListSearchDomain {
	private String resultCode;
	private List<DriverListSearchDomainDetail> dataList = new ArrayList<DriverListSearchDomainDetail>();

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<DriverListSearchDomainDetail> getDataList() {
		return dataList;
	}

	public void setDataList(List<DriverListSearchDomainDetail> dataList) {
		this.dataList = dataList;
	}
}
