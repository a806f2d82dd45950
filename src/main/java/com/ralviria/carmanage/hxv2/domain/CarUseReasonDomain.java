/*
 * Holds a result code and a list of car use reason details. The list starts empty, so getDataList
 * returns null only after setDataList is given null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of QueryUseCarReson.
 */
public class CarUseReasonDomain {
	private String resultCode;
	private List<CarUseReasonDetailDomain> dataList = new ArrayList<CarUseReasonDetailDomain>();

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<CarUseReasonDetailDomain> getDataList() {
		return dataList;
	}

	public void setDataList(List<CarUseReasonDetailDomain> dataList) {
		this.dataList = dataList;
	}
}
