/*
 * Holds one vehicle entry for the department tree: DeptNode.getChildren creates it from a
 * DeptAndCarNode that has a CarId, copying the id, plate, key id and both status strings across,
 * and getText supplies the plate number as the node's display text.
 */
package com.ralviria.carmanage.hxv2.domain;

public class CarNode extends Node{
	private String CarId;
	private String CarNo;  
	private String keyId;
	private String TermStatus;
	private String bindStatus;
	//是否被搜索过
	private boolean isSearched=false;
	public String getText() {
		return CarNo;
	}
	
	public String getCarId() {
		return CarId;
	}

	public void setCarId(String carId) {
		this.CarId = carId;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String carNo) {
		this.CarNo = carNo;
	}

	public boolean isSearched() {
		return isSearched;
	}

	public void setSearched(boolean isSearched) {
		this.isSearched = isSearched;
	}

	public String getBindStatus() {
		return bindStatus;
	}

	public void setBindStatus(String bindStatus) {
		this.bindStatus = bindStatus;
	}

	public String getTermStatus() {
		return TermStatus;
	}

	public void setTermStatus(String termStatus) {
		TermStatus = termStatus;
	}
	

}
