/*
 * Holds a result code and a list of car application details. The list starts empty, so getDataList
 * returns null only after setDataList is given null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of QueryCarApplyList.
 */
public class CarApplyDomain {
	private String resultCode;
	private List<CarApplyDetailDomain> dataList = new ArrayList<CarApplyDetailDomain>();

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<CarApplyDetailDomain> getDataList() {
		return dataList;
	}

	public void setDataList(List<CarApplyDetailDomain> dataList) {
		this.dataList = dataList;
	}
}
