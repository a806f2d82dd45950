/*
 * Wraps one page of vehicles awaiting return: a result code, paging figures and the
 * CarReturnWaitDetailDomain rows in dataList.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.List;

public class CarReturnWaitDomain {
	
	private String resultCode;
	/**
	 * Paging figures are strings and are never checked against each other or the list, so
	 * totalRecordNum "45" with pages "3" must be parsed by the caller to decide whether pageNo has
	 * a successor.
	 */
	private String totalRecordNum;
	private String pages;
	private String pageNo;
	
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getTotalRecordNum() {
		return totalRecordNum;
	}

	public void setTotalRecordNum(String totalRecordNum) {
		this.totalRecordNum = totalRecordNum;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public List<CarReturnWaitDetailDomain> getDataList() {
		return dataList;
	}

	public void setDataList(List<CarReturnWaitDetailDomain> dataList) {
		this.dataList = dataList;
	}

	private List<CarReturnWaitDetailDomain> dataList;
		

}
