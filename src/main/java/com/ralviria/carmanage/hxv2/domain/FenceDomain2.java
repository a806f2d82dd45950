/*
 * Describes one fence: its identifying, timing, alarm, type and region fields as Strings, together
 * with a list of FencePoint coordinates and a list of Carfence entries. The setters keep the given
 * list objects themselves and the getters hand back those same objects, so a caller that adds to a
 * returned list changes this fence, and two fences given one list share it. No field is checked or
 * converted.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only when both list implementations and every element
 * in them are serializable as well; FencePoint is.
 */
public class FenceDomain2 implements Serializable {

	private String E_ID;
	private String E_NAME;
	private String C_COMPANYID;
	private String E_STARTIME;
	private String E_ENDTIME;
	private String E_ALARMTYPE;
	private String E_FLAG;
	private String E_TYPE;
	private String E_ONName;
	private String ISDISP;
	/**
	 * Null until setCarList runs; nothing substitutes an empty list, so readers must handle null.
	 */
	private List<Carfence> CarList;
	private String DICTVALUE_ID;
	private String AREATYPE;
	private String EWidth;
	private String EProvince;
	private String ECity;
	private String EDistrict;
	/**
	 * Points are kept in the order of the list as given; nothing here sorts them by FencePoint's
	 * Csort, so any ordering by it has to happen before the list is set or after it is read.
	 */
	private List<FencePoint> DinateList;

	public void setE_ID(String e_ID) {
		this.E_ID = e_ID;
	}

	public String getE_ID() {
		return this.E_ID;
	}

	public void setE_NAME(String e_NAME) {
		this.E_NAME = e_NAME;
	}

	public String getE_NAME() {
		return this.E_NAME;
	}

	public void setC_COMPANYID(String c_COMPANYID) {
		this.C_COMPANYID = c_COMPANYID;
	}

	public String getC_COMPANYID() {
		return this.C_COMPANYID;
	}

	public void setE_STARTIME(String e_STARTIME) {
		this.E_STARTIME = e_STARTIME;
	}

	public String getE_STARTIME() {
		return this.E_STARTIME;
	}

	public void setE_ENDTIME(String e_ENDTIME) {
		this.E_ENDTIME = e_ENDTIME;
	}

	public String getE_ENDTIME() {
		return this.E_ENDTIME;
	}

	public void setE_ALARMTYPE(String e_ALARMTYPE) {
		this.E_ALARMTYPE = e_ALARMTYPE;
	}

	public String getE_ALARMTYPE() {
		return this.E_ALARMTYPE;
	}

	public void setE_FLAG(String e_FLAG) {
		this.E_FLAG = e_FLAG;
	}

	public String getE_FLAG() {
		return this.E_FLAG;
	}

	public void setE_TYPE(String e_TYPE) {
		this.E_TYPE = e_TYPE;
	}

	public String getE_TYPE() {
		return this.E_TYPE;
	}

	public void setE_ONName(String e_ONName) {
		this.E_ONName = e_ONName;
	}

	public String getE_ONName() {
		return this.E_ONName;
	}

	public void setISDISP(String iSDISP) {
		ISDISP = iSDISP;
	}

	public String getISDISP() {
		return ISDISP;
	}

	public void setDICTVALUE_ID(String dICTVALUE_ID) {
		DICTVALUE_ID = dICTVALUE_ID;
	}

	public String getDICTVALUE_ID() {
		return DICTVALUE_ID;
	}

	public void setAREATYPE(String aREATYPE) {
		AREATYPE = aREATYPE;
	}

	public String getAREATYPE() {
		return AREATYPE;
	}

	public void setEWidth(String eWidth) {
		EWidth = eWidth;
	}

	public String getEWidth() {
		return EWidth;
	}

	public void setEProvince(String eProvince) {
		EProvince = eProvince;
	}

	public String getEProvince() {
		return EProvince;
	}

	public void setECity(String eCity) {
		ECity = eCity;
	}

	public String getECity() {
		return ECity;
	}

	public void setEDistrict(String eDistrict) {
		EDistrict = eDistrict;
	}

	public String getEDistrict() {
		return EDistrict;
	}

	public List<FencePoint> getDinateList() {
		return DinateList;
	}

	public void setDinateList(List<FencePoint> dinateList) {
		DinateList = dinateList;
	}

	public List<Carfence> getCarList() {
		return CarList;
	}

	public void setCarList(List<Carfence> carList) {
		CarList = carList;
	}

}
