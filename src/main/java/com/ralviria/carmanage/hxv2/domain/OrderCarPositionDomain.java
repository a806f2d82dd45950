/*
 * Holds a result code and a list of car position details. The list starts empty, so getDataList
 * returns null only after setDataList is given null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of QueryCarInfoByUser.
 */
public class OrderCarPositionDomain {
	private String resultCode;
	private List<CarApplyPostionDetailDomain2> dataList = new ArrayList<CarApplyPostionDetailDomain2>();

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<CarApplyPostionDetailDomain2> getDataList() {
		return dataList;
	}

	public void setDataList(List<CarApplyPostionDetailDomain2> dataList) {
		this.dataList = dataList;
	}
}
