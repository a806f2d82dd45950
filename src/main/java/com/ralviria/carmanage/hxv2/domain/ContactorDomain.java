/*
 * Holds a result code and a list of contact details. The list starts empty, so getDataList returns
 * null only after setDataList is given null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of QueryContactsByDept.
 */
public class ContactorDomain {
	private String resultCode;
	private List<ContactorDetailDomain> dataList = new ArrayList<ContactorDetailDomain>();

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<ContactorDetailDomain> getDataList() {
		return dataList;
	}

	public void setDataList(List<ContactorDetailDomain> dataList) {
		this.dataList = dataList;
	}
}
