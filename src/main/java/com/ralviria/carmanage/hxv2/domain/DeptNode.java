/*
 * Department node that builds its children lazily: the first getChildren call converts SubDepts
 * into CarNode and nested DeptNode objects, caches them in the inherited children, and returns
 * that cache afterwards, so deeper levels expand only when asked.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.ArrayList;
import java.util.List;

public class DeptNode extends Node{

	@Override
	public List<? extends Node> getChildren() {
		if(children==null){
			// Entries with a CarId become cars, else entries with a DeptId become departments, and
			// entries with neither are dropped, keeping order: [car A, dept X, empty entry] gives
			// [CarNode A, DeptNode X].
			for(DeptAndCarNode dept : SubDepts){
				if(null!=dept.getCarId()){
					CarNode car=new CarNode();
					car.setCarId(dept.getCarId());
					car.setCarNo(dept.getCarNo());
					car.setKeyId(dept.getKeyId());
					car.setTermStatus(dept.getTermStatus());
					car.setBindStatus(dept.getBindStatus());
					deptNodes.add(car);
				}else{
					if(null!=dept.getDeptId()){
						DeptNode deptNode=new DeptNode();
						deptNode.setDeptId(dept.getDeptId());
						deptNode.setDeptNm(dept.getDeptNm());
						deptNode.setSubDepts(dept.getSubDepts());
						deptNodes.add(deptNode);
					}
				}
			}
			children=deptNodes;
			return children;
		}else{
			return children;
		}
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

	public String getText() {
		return DeptNm;
	}
	public void setDeptNm(String deptNm) {
		this.DeptNm = deptNm;
	}
	public List<DeptAndCarNode> getSubDepts() {
		return SubDepts;
	}
	/**
	 * A list set after children is built is ignored; a null list makes the first getChildren call
	 * throw in its loop.
	 */
	public void setSubDepts(List<DeptAndCarNode> list) {
		this.SubDepts = list;
	}
	private String DeptId;
	private String DeptNm;
	private List<DeptAndCarNode> SubDepts=new ArrayList<DeptAndCarNode>();
	private List<Node> deptNodes=new ArrayList<Node>();
	//是否被搜索过
	private boolean isSearched=false;
	public boolean isSearched() {
		return isSearched;
	}
	public void setSearched(boolean isSearched) {
		this.isSearched = isSearched;
	}

}
