/*
 * Top-level company node: Gson fills list from the "SubDepts" key, getChildren exposes that list
 * as the children, and getText shows ComNm.
 */
package com.ralviria.carmanage.hxv2.domain;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CompanyNode extends Node{
	
	@SerializedName("SubDepts")
	private List<DeptNode> list=new ArrayList<DeptNode>();
	public List<DeptNode> getList() {
		return list;
	}
	public void setList(List<DeptNode> list) {
		this.list = list;
	}
	/**
	 * Points the inherited children at list on the first call and then keeps returning it, so a
	 * later setList is not seen: after getChildren returns A, setList(B) still leaves children as
	 * A.
	 */
	public List<? extends Node> getChildren() {
		if(null==children){
			children=list;
		}
		return children;
	}
	private String ComId;
	private String ComNm;
	private String resultCode;
	public String getText() {
		return ComNm;
	}
	public String getComId() {
		return ComId;
	}
	public void setComId(String comId) {
		this.ComId = comId;
	}
	public String getComNm() {
		return ComNm;
	}
	public void setComNm(String comNm) {
		this.ComNm = comNm;
	}
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
