/*
 * Wraps one page of CarListDetailDomain rows with a result code and three int counters, all set
 * and read through plain accessors.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.List;

public class CarListDomain {
	private String resultCode;
	/**
	 * The counters default to 0 and are set independently. Nothing checks them against each other
	 * or against dataList's size.
	 */
	private int totalRecordNum;
	private int pages;
	private int pagesNo;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public int getTotalRecordNum() {
		return totalRecordNum;
	}
	public void setTotalRecordNum(int totalRecordNum) {
		this.totalRecordNum = totalRecordNum;
	}
	public int getPages() {
		return pages;
	}
	public void setPages(int pages) {
		this.pages = pages;
	}
	public int getPagesNo() {
		return pagesNo;
	}
	public void setPagesNo(int pagesNo) {
		this.pagesNo = pagesNo;
	}
	/**
	 * dataList starts as null, and the setter keeps the caller's list itself, so the caller and
	 * this object share it.
	 */
	private List<CarListDetailDomain> dataList;
	public List<CarListDetailDomain> getDataList() {
		return dataList;
	}
	public void setDataList(List<CarListDetailDomain> dataList) {
		this.dataList = dataList;
	}
}
