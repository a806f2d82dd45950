/*
 * Describes one vehicle awaiting return, as a row in CarReturnWaitDomain.dataList: dispatch and
 * order ids, plate, model, driver and user names, group and team, the planned use and return
 * times, and a return flag. It implements Serializable and every field is a String, so an instance
 * can go through standard Java object serialization as a whole.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class CarReturnWaitDetailDomain implements Serializable{
	private String CarSendId;
	private String BizId;
	private String CarNo;
	private String DName;
	private String Username;
	public String getCarSendId() {
		return CarSendId;
	}
	public void setCarSendId(String carSendId) {
		CarSendId = carSendId;
	}
	public String getBizId() {
		return BizId;
	}
	public void setBizId(String bizId) {
		BizId = bizId;
	}

	public String getCarNo() {
		return CarNo;
	}
	public void setCarNo(String carNo) {
		CarNo = carNo;
	}
	public String getDName() {
		return DName;
	}
	public void setDName(String dName) {
		DName = dName;
	}
	public String getUsername() {
		return Username;
	}
	public void setUsername(String username) {
		Username = username;
	}
	
	private String ModelName;

	public String getModelName() {
		return ModelName;
	}
	public void setModelName(String modelName) {
		ModelName = modelName;
	}
	
	/**
	 * GroupId, GroupName and Assignedteam are independent strings; nothing here checks that the
	 * name matches the id.
	 */
	private String GroupId; 

	public String getGroupId() {
		return GroupId;
	}
	public void setGroupId(String groupId) {
		GroupId = groupId;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public String getAssignedteam() {
		return Assignedteam;
	}
	public void setAssignedteam(String assignedteam) {
		Assignedteam = assignedteam;
	}
	private String GroupName;
	private String Assignedteam;
	
	private String Preusetime;

	public String getPreusetime() {
		return Preusetime;
	}
	public void setPreusetime(String preusetime) {
		Preusetime = preusetime;
	}
	public String getPrereturntime() {
		return Prereturntime;
	}
	public void setPrereturntime(String prereturntime) {
		Prereturntime = prereturntime;
	}
	private String Prereturntime;
	
	/**
	 * Return flag kept as text; its permitted values are not defined in this class, so checks must
	 * compare strings.
	 */
	private String Isreturn;

	public String getIsreturn() {
		return Isreturn;
	}
	public void setIsreturn(String isreturn) {
		Isreturn = isreturn;
	}
	
}
