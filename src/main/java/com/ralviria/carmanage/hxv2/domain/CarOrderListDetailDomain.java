/*
 * Carries one vehicle dispatched under an order, as a row in CarOrderListDomain.dataList: dispatch
 * and order ids, the car and its model, the assigned driver, and the figures recorded when the car
 * comes back. Every value, including hours, mileage, score and charges, is kept as an unchecked
 * String that stays null until its setter runs, so any arithmetic or formatting belongs to the
 * caller.
 */
package com.ralviria.carmanage.hxv2.domain;

public class CarOrderListDetailDomain {
	/**
	 * Dispatch record id; it is paired with BIZID, which shares its name with the order-level
	 * field in CarOrderListDomain.
	 */
	private String CARSENDID;
	private String BIZID;
	private String CAR_MODEL;//车型id
	private String MODEL_NAME;//车型名称
	
	public String getCARSENDID() {
		return CARSENDID;
	}

	public void setCARSENDID(String carsendid) {
		this.CARSENDID = carsendid;
	}

	private String CAR_NO;	
	private String KEY_ID;
	/**
	 * Kept separate from CAR_MODEL and MODEL_NAME; no accessor here relates the three.
	 */
	private String CAR_TYPE;
	
	private String D_NAME;//司机名称
	private String D_MOBILE;//司机电话
	private String DRIVERSCORE;//司机评分
	
	/*begin 还车信息 */
	private String RETURNDATE;
	private String SERVICEHOURS;
	private String TOTALMILEAGE;
	private String SERVICECHARGE;
	private String OTHERCHARGE;
	/**
	 * Nothing here computes or checks this total, so a value such as "150" need not equal
	 * SERVICECHARGE "120" plus OTHERCHARGE "30"; callers must parse each string themselves.
	 */
	private String TOTALCHARGE;
	
	public String getD_NAME() {
		return D_NAME;
	}

	public void setD_NAME(String dName) {
		D_NAME = dName;
	}

	public String getD_MOBILE() {
		return D_MOBILE;
	}

	public void setD_MOBILE(String dMobile) {
		D_MOBILE = dMobile;
	}

	public String getDRIVERSCORE() {
		return DRIVERSCORE;
	}

	public void setDRIVERSCORE(String driverScore) {
		DRIVERSCORE = driverScore;
	}

	public String getRETURNDATE() {
		return RETURNDATE;
	}

	public void setRETURNDATE(String returnDate) {
		RETURNDATE = returnDate;
	}

	public String getSERVICEHOURS() {
		return SERVICEHOURS;
	}

	public void setSERVICEHOURS(String serviceHours) {
		SERVICEHOURS = serviceHours;
	}

	public String getTOTALMILEAGE() {
		return TOTALMILEAGE;
	}

	public void setTOTALMILEAGE(String totalMileage) {
		TOTALMILEAGE = totalMileage;
	}

	public String getSERVICECHARGE() {
		return SERVICECHARGE;
	}

	public void setSERVICECHARGE(String serviceCharge) {
		SERVICECHARGE = serviceCharge;
	}

	public String getOTHERCHARGE() {
		return OTHERCHARGE;
	}

	public void setOTHERCHARGE(String otherCharge) {
		OTHERCHARGE = otherCharge;
	}

	public String getTOTALCHARGE() {
		return TOTALCHARGE;
	}

	public void setTOTALCHARGE(String totalCharge) {
		TOTALCHARGE = totalCharge;
	}
	
	/*end 还车信息 */

	public String getCAR_TYPE() {
		return CAR_TYPE;
	}

	public void setCAR_TYPE(String carType) {
		CAR_TYPE = carType;
	}

	public String getCAR_MODEL() {
		return CAR_MODEL;
	}

	public void setCAR_MODEL(String carModel) {
		CAR_MODEL = carModel;
	}
	
	public String getMODEL_NAME() {
		return MODEL_NAME;
	}

	public void setMODEL_NAME(String modelName) {
		MODEL_NAME = modelName;
	}

	public String getCAR_NO() {
		return CAR_NO;
	}

	public void setCAR_NO(String carNo) {
		CAR_NO = carNo;
	}

	public String getKEY_ID() {
		return KEY_ID;
	}

	public void setKEY_ID(String keyId) {
		KEY_ID = keyId;
	}
	
	public String getBIZID() {
		return BIZID;
	}

	public void setBIZID(String bizid) {
		BIZID = bizid;
	}

}
