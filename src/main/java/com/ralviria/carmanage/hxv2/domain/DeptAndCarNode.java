/*
 * Raw tree entry with Gson key mapping that stands for either a department, with DeptId, DeptNm
 * and nested SubDepts, or a car, with CarId, CarNo, keyId and status strings. DeptNode.getChildren
 * tells the two apart by whether CarId is null and converts each into a CarNode or a DeptNode.
 */
package com.ralviria.carmanage.hxv2.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeptAndCarNode extends Node {
	
	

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
	public String getDeptId() {
		return DeptId;
	}
	public void setDeptId(String deptId) {
		this.DeptId = deptId;
	}
	public String getDeptNm() {
		return DeptNm;
	}
	public void setDeptNm(String deptNm) {
		this.DeptNm = deptNm;
	}
	public List<DeptAndCarNode> getSubDepts() {
		return SubDepts;
	}
	public void setSubDepts(List<DeptAndCarNode> list) {
		this.SubDepts = list;
	}
	
	private String CarId;
	private String CarNo;
	private String DeptId;
	private String DeptNm;
	
	private String keyId;
	
	/**
	 * Gson reads the JSON key "IsUnBind" into this field; DeptNode copies it unchanged into
	 * CarNode.bindStatus.
	 */
	@SerializedName("IsUnBind")
	private String bindStatus;
	private String TermStatus;
	
	/**
	 * Starts empty, so an entry whose data never sets it yields no children rather than a null
	 * list.
	 */
	private List<DeptAndCarNode> SubDepts=new ArrayList<DeptAndCarNode>();
	public String getTermStatus() {
		return TermStatus;
	}
	public void setTermStatus(String termStatus) {
		TermStatus = termStatus;
	}
	public String getBindStatus() {
		return bindStatus;
	}
	public void setBindStatus(String bindStatus) {
		this.bindStatus = bindStatus;
	}
	


}
