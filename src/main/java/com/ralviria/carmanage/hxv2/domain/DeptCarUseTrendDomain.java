/*
 * Holds this-year and last-year series of DeptCarUseTrendDetailDomain points plus a result code.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.List;

public class DeptCarUseTrendDomain {
	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public List<DeptCarUseTrendDetailDomain> getCurrentYearList() {
		return CurrentYearList;
	}

	public void setCurrentYearList(List<DeptCarUseTrendDetailDomain> currentYearList) {
		CurrentYearList = currentYearList;
	}

	public List<DeptCarUseTrendDetailDomain> getLastYearList() {
		return LastYearList;
	}

	public void setLastYearList(List<DeptCarUseTrendDetailDomain> lastYearList) {
		LastYearList = lastYearList;
	}

	private String resultCode;
	private List<DeptCarUseTrendDetailDomain> CurrentYearList;
	private List<DeptCarUseTrendDetailDomain> LastYearList;
	
	/**
	 * Prints only the current-year series, e.g. [12, 30] via each point's toString; LastYearList
	 * is left out, and a null CurrentYearList makes this throw NullPointerException.
	 */
	public String toString(){
		return CurrentYearList.toString();
	}
}
