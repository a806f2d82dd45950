/*
 * Holds one car's string record through getters and setters that store and return each value
 * unchanged. Every one of its fields is a String that starts as null, and nothing here parses,
 * validates or derives one value from another. Each instance carries its own resultCode, and the
 * class does not implement java.io.Serializable. Compared with CarListDetailDomain, it spells
 * several shared values differently, such as key_id, CREATEDON and LastLongitude, so mapping code
 * written for one class does not fit the other.
 */
package com.ralviria.carmanage.hxv2.domain;

public class CarListDetailDomain2 {

	/**
	 * resultCode sits on each record rather than only on a wrapper, so each instance holds its own
	 * value.
	 */
	private String resultCode;
	private String CarId;
	/**
	 * Model_Name and MODEL_NAME are two separate fields because Java names are case-sensitive.
	 * getModel_Name and getMODEL_NAME read different values, and setting one leaves the other
	 * null.
	 */
	private String Model_Name;     //车辆型号
	private String CarNo;          //	CarNo	String	车牌号
	/**
	 * The field is key_id, so its accessors are getKey_id and setKey_id, not the getKeyid used by
	 * CarListDetailDomain and CarListPositionDomain.
	 */
	private String key_id;          //	Keyid	String	GPS终端编号
	private String CREATEDON; //创建时间
	/**
	 * platecolor and platecolorName are stored apart, and nothing here maps one to the other. Both
	 * must be set if both are read.
	 */
	private String platecolor;     //车牌号码颜色
	private String platecolorName;     //车牌号码颜色
	private String CarType; //车辆类别
	private String EtcNumber;      //	ETCNumber	String	ETC卡号	如果没有，返回空字符串
	private String Oilcardno;      //	OilCardNo	String	油卡编号	如果没有，返回空字符串
    private String ICON;
    /**
     * THEORYFUELCONSUMPTION is text, not a number, so any arithmetic on it needs the caller to
     * parse it and handle null.
     */
    private String THEORYFUELCONSUMPTION;
    private String BRAND_ID;//品牌ID
    private String BRAND_NAME;//品牌
    private String SERIAL_ID;//车型ID
    private String SERIAL_NAME;//车型
    private String MODEL_YEAR;//年份型号
    private String TIRESTANDARD;//轮胎尺寸
    private String DEPRECIATIONMETHOD;//折旧方法
    private String CAR_VIDEO;//车辆录像机
    private String T_CAR_MODEL_ID;//车系ID
    private String MODEL_NAME;//车系
    private String ENGINEID;//发动机号
    /**
     * VIN keeps whatever string the caller supplies, with no length or character check.
     */
    private String VIN; //变速箱号
    /**
     * INSNUMBER_EDATE, Buy_EDATE and Chk_EDATE are plain Strings with no date format enforced, so
     * comparing or sorting them needs parsing by the caller.
     */
    private String INSNUMBER_EDATE;//车险
    private String Buy_EDATE;//购车日期
    private String Chk_EDATE;//下次车检日期
    private String Term_type;//绑定usb
    private String COMESOLARID;    //	ComeSolarId	String	视屏终端编号	如果没有，返回空字符串
    /**
     * GROUPID and GROUPNAME are set independently, and nothing keeps the name in step with the ID.
     */
    private String GROUPID;      //	GroupID	String	车辆所属部门ID
    private String GROUPNAME;      //	GroupName	String	车辆所属部门
    private String last_time;//最后更新数据时间
    /**
     * Latitude and longitude use different naming styles, last_latitude and LastLongitude, which
     * gives the accessors getLast_latitude and getLastLongitude.
     */
    private String last_latitude;//纬度
    private String LastLongitude;//经度
    private String last_location;//最后地理位置
    /**
     * last_speed is text as well, so a speed of zero and a missing speed are told apart only by
     * the string the caller stored.
     */
    private String last_speed;//最后速度
    private String status;//状态
    private String obd;//OBD
    private String ignition;//点火
    
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getCarId() {
		return CarId;
	}
	public void setCarId(String carId) {
		CarId = carId;
	}
	public String getModel_Name() {
		return Model_Name;
	}
	public void setModel_Name(String model_Name) {
		Model_Name = model_Name;
	}
	public String getCarNo() {
		return CarNo;
	}
	public void setCarNo(String carNo) {
		CarNo = carNo;
	}
	
	public String getKey_id() {
		return key_id;
	}
	/**
	 * The parameter shares the field's exact name, so this. is required; a bare assignment would
	 * only change the parameter.
	 */
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
	
	public String getCREATEDON() {
		return CREATEDON;
	}
	/**
	 * Here the parameter differs from the field only in the case of its first letter, so the bare
	 * assignment reaches the field.
	 */
	public void setCREATEDON(String cREATEDON) {
		CREATEDON = cREATEDON;
	}
	
	public String getPlatecolor() {
		return platecolor;
	}
	public void setPlatecolor(String platecolor) {
		this.platecolor = platecolor;
	}
	
	public String getPlatecolorName() {
		return platecolorName;
	}
	public void setPlatecolorName(String platecolorName) {
		this.platecolorName = platecolorName;
	}
	public String getCarType() {
		return CarType;
	}
	public void setCarType(String carType) {
		CarType = carType;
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
	
	public String getICON() {
		return ICON;
	}
	public void setICON(String iCON) {
		ICON = iCON;
	}
	public String getTHEORYFUELCONSUMPTION() {
		return THEORYFUELCONSUMPTION;
	}
	public void setTHEORYFUELCONSUMPTION(String tHEORYFUELCONSUMPTION) {
		THEORYFUELCONSUMPTION = tHEORYFUELCONSUMPTION;
	}
	public String getBRAND_ID() {
		return BRAND_ID;
	}
	public void setBRAND_ID(String bRAND_ID) {
		BRAND_ID = bRAND_ID;
	}
	public String getBRAND_NAME() {
		return BRAND_NAME;
	}
	public void setBRAND_NAME(String bRAND_NAME) {
		BRAND_NAME = bRAND_NAME;
	}
	public String getSERIAL_ID() {
		return SERIAL_ID;
	}
	public void setSERIAL_ID(String sERIAL_ID) {
		SERIAL_ID = sERIAL_ID;
	}
	public String getSERIAL_NAME() {
		return SERIAL_NAME;
	}
	public void setSERIAL_NAME(String sERIAL_NAME) {
		SERIAL_NAME = sERIAL_NAME;
	}
	public String getMODEL_YEAR() {
		return MODEL_YEAR;
	}
	public void setMODEL_YEAR(String mODEL_YEAR) {
		MODEL_YEAR = mODEL_YEAR;
	}
	public String getTIRESTANDARD() {
		return TIRESTANDARD;
	}
	public void setTIRESTANDARD(String tIRESTANDARD) {
		TIRESTANDARD = tIRESTANDARD;
	}
	public String getDEPRECIATIONMETHOD() {
		return DEPRECIATIONMETHOD;
	}
	public void setDEPRECIATIONMETHOD(String dEPRECIATIONMETHOD) {
		DEPRECIATIONMETHOD = dEPRECIATIONMETHOD;
	}
	public String getCAR_VIDEO() {
		return CAR_VIDEO;
	}
	public void setCAR_VIDEO(String cAR_VIDEO) {
		CAR_VIDEO = cAR_VIDEO;
	}
	public String getT_CAR_MODEL_ID() {
		return T_CAR_MODEL_ID;
	}
	public void setT_CAR_MODEL_ID(String t_CAR_MODEL_ID) {
		T_CAR_MODEL_ID = t_CAR_MODEL_ID;
	}
	public String getMODEL_NAME() {
		return MODEL_NAME;
	}
	public void setMODEL_NAME(String mODEL_NAME) {
		MODEL_NAME = mODEL_NAME;
	}
	public String getENGINEID() {
		return ENGINEID;
	}
	public void setENGINEID(String eNGINEID) {
		ENGINEID = eNGINEID;
	}
	public String getVIN() {
		return VIN;
	}
	public void setVIN(String vIN) {
		VIN = vIN;
	}
	public String getINSNUMBER_EDATE() {
		return INSNUMBER_EDATE;
	}
	public void setINSNUMBER_EDATE(String iNSNUMBER_EDATE) {
		INSNUMBER_EDATE = iNSNUMBER_EDATE;
	}
	public String getBuy_EDATE() {
		return Buy_EDATE;
	}
	public void setBuy_EDATE(String buy_EDATE) {
		Buy_EDATE = buy_EDATE;
	}
	public String getChk_EDATE() {
		return Chk_EDATE;
	}
	public void setChk_EDATE(String chk_EDATE) {
		Chk_EDATE = chk_EDATE;
	}
	public String getTerm_type() {
		return Term_type;
	}
	public void setTerm_type(String term_type) {
		Term_type = term_type;
	}
	public String getCOMESOLARID() {
		return COMESOLARID;
	}
	public void setCOMESOLARID(String cOMESOLARID) {
		COMESOLARID = cOMESOLARID;
	}
	public String getGROUPID() {
		return GROUPID;
	}
	public void setGROUPID(String gROUPID) {
		GROUPID = gROUPID;
	}
	public String getGROUPNAME() {
		return GROUPNAME;
	}
	public void setGROUPNAME(String gROUPNAME) {
		GROUPNAME = gROUPNAME;
	}
	public String getLast_time() {
		return last_time;
	}
	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}
	public String getLast_latitude() {
		return last_latitude;
	}
	public void setLast_latitude(String last_latitude) {
		this.last_latitude = last_latitude;
	}
	public String getLastLongitude() {
		return LastLongitude;
	}
	public void setLastLongitude(String lastLongitude) {
		LastLongitude = lastLongitude;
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
	
	    
}
