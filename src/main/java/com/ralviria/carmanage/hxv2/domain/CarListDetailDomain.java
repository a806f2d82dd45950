/*
 * Holds one row of string values and is the element type of CarListDomain's dataList, with getters
 * and setters that store and return each value unchanged. It has no constructor logic, checks or
 * derived fields, it does not implement java.io.Serializable, and every field starts as null. Some
 * field comments note that a value may come back as an empty string, so callers should treat both
 * null and empty as missing.
 */
package com.ralviria.carmanage.hxv2.domain;

public class CarListDetailDomain {

	
	private String CarId;
	private String CarNo;          //	CarNo	String	车牌号
	private String TERMCOMPANY;    //	TERMCOMPANY	String	GPS终端厂家
	/**
	 * Unlike its neighbours, this field is spelled in lower case, and setKeyid's parameter has the
	 * same name. setKeyid must therefore write this.keyid, or the parameter would shadow the
	 * field.
	 */
	private String keyid;          //	Keyid	String	GPS终端编号
	private String COMESOLARID;    //	ComeSolarId	String	视屏终端编号	如果没有，返回空字符串
	private String GROUPNAME;      //	GroupName	String	车辆所属部门
	private String EtcNumber;      //	ETCNumber	String	ETC卡号	如果没有，返回空字符串
	private String Oilcardno;      //	OilCardNo	String	油卡编号	如果没有，返回空字符串
	private String platecolor;     //颜色
	private String Createdon;      //创建时间
	/**
	 * last_time, last_location, last_speed and last_latitude are independent Strings. Nothing ties
	 * them to the same moment or parses them.
	 */
	private String last_time;//最后更新数据时间
	private String last_location;//最后地理位置
	private String last_speed;//最后速度
	/**
	 * status and CarStatus are two distinct fields read through getStatus and getCarStatus, and
	 * writing one leaves the other unchanged.
	 */
	private String status;//状态
	private String obd;//OBD
	private String ignition;//点火
	private String ModelName;//车系
	private String CarStatus;//车辆状态
	/**
	 * This class carries latitude alone; the longitude value appears only as LastLongitude in
	 * CarListDetailDomain2.
	 */
	private String last_latitude;
	public String getCarId() {
		return CarId;
	}
	public void setCarId(String carId) {
		CarId = carId;
	}
	public String getCarNo() {
		return CarNo;
	}
	public void setCarNo(String carNo) {
		CarNo = carNo;
	}
	public String getTERMCOMPANY() {
		return TERMCOMPANY;
	}
	public void setTERMCOMPANY(String tERMCOMPANY) {
		TERMCOMPANY = tERMCOMPANY;
	}
	public String getKeyid() {
		return keyid;
	}
	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}
	public String getCOMESOLARID() {
		return COMESOLARID;
	}
	public void setCOMESOLARID(String cOMESOLARID) {
		COMESOLARID = cOMESOLARID;
	}
	public String getGROUPNAME() {
		return GROUPNAME;
	}
	public void setGROUPNAME(String gROUPNAME) {
		GROUPNAME = gROUPNAME;
	}
	public String getEtcNumber() {
		return EtcNumber;
	}
	public void setEtcNumber(String etcNumber) {
		EtcNumber = etcNumber;
	}
	public String getOilcardno() {
		return Oilcardno;
	}
	public void setOilcardno(String oilcardno) {
		Oilcardno = oilcardno;
	}
	
	/**
	 * Accessor names follow each field's own spelling, such as getPlatecolor for platecolor and
	 * getLast_time for last_time. Code that maps by property name must use these exact forms.
	 */
	public String getPlatecolor() {
		return platecolor;
	}
	public void setPlatecolor(String platecolor) {
		this.platecolor = platecolor;
	}
	public String getCreatedon() {
		return Createdon;
	}
	public void setCreatedon(String createdon) {
		Createdon = createdon;
	}
	public String getLast_time() {
		return last_time;
	}
	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}
	public String getLast_location() {
		return last_location;
	}
	public void setLast_location(String last_location) {
		this.last_location = last_location;
	}
	public String getLast_speed() {
		return last_speed;
	}
	public void setLast_speed(String last_speed) {
		this.last_speed = last_speed;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getObd() {
		return obd;
	}
	public void setObd(String obd) {
		this.obd = obd;
	}
	public String getIgnition() {
		return ignition;
	}
	public void setIgnition(String ignition) {
		this.ignition = ignition;
	}
	public String getModelName() {
		return ModelName;
	}
	public void setModelName(String modelName) {
		ModelName = modelName;
	}
	public String getCarStatus() {
		return CarStatus;
	}
	public void setCarStatus(String carStatus) {
		CarStatus = carStatus;
	}
	public String getLast_latitude() {
		return last_latitude;
	}
	public void setLast_latitude(String last_latitude) {
		this.last_latitude = last_latitude;
	}
	
}
