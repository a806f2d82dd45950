/*
 * Holds a result code and a list of car models. The list starts empty, so getDataList returns null
 * only after setDataList is given null.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of QueryCarModel.
 */
public class ModelResult {
	private String resultCode;
	private List<ModelDomain> dataList = new ArrayList<ModelDomain>();

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<ModelDomain> getDataList() {
		return dataList;
	}

	public void setDataList(List<ModelDomain> dataList) {
		this.dataList = dataList;
	}
}
