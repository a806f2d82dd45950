/*
 * Wraps a list of CarApplyTrackDetailDomain2 track entries with a no and a resultCode. setData
 * keeps the list object it is given and getData returns that same object, so changes made through
 * either reference show up in this instance.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.List;

public class OrderCarTrackDomain {

	private String no;
	private String resultCode;
	private List<CarApplyTrackDetailDomain2> data;
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public List<CarApplyTrackDetailDomain2> getData() {
		return data;
	}
	public void setData(List<CarApplyTrackDetailDomain2> data) {
		this.data = data;
	}
}
