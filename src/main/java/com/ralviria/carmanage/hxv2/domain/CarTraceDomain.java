/*
 * Holds a vehicle trace response: status strings and the vehicle's current readings, the track
 * points in data as CarTraceGpsDomain items, and the stop records in dstop as CarParkDomain items.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.util.List;

public class CarTraceDomain {

	 private String resultCode;//状态
	 /**
	  * Held as a String, so the expiry check must compare text such as "1" rather than a number.
	  */
	 private String tokenstatus;// tokenstatus 表示登录是否失效 1失效， 0 未失效
	 private String gp;          //当前状态
	 private String no;			//车牌号
	 private String cl;			//续航
	 private String drv;		//司机姓名
	 
	/**
	 * Both lists stay null until their setters run, so callers must check before iterating.
	 */
	private List<CarTraceGpsDomain> data;
    private List<CarParkDomain> dstop;
    
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getTokenstatus() {
		return tokenstatus;
	}
	public void setTokenstatus(String tokenstatus) {
		this.tokenstatus = tokenstatus;
	}
	public String getGp() {
		return gp;
	}
	public void setGp(String gp) {
		this.gp = gp;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getCl() {
		return cl;
	}
	public void setCl(String cl) {
		this.cl = cl;
	}
	public String getDrv() {
		return drv;
	}
	public void setDrv(String drv) {
		this.drv = drv;
	}
	public List<CarTraceGpsDomain> getData() {
		return data;
	}
	public void setData(List<CarTraceGpsDomain> data) {
		this.data = data;
	}
	public List<CarParkDomain> getDstop() {
		return dstop;
	}
	public void setDstop(List<CarParkDomain> dstop) {
		this.dstop = dstop;
	}
}
