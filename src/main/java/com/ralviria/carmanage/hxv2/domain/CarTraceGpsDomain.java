package com.ralviria.carmanage.hxv2.domain;

/**
 * One GPS point of a car's trace (QueryCarHisTrace): WGS-84 latitude and longitude, speed in km/h
 * and time, all as text.
 */
public class CarTraceGpsDomain {
	private String Lat;
	private String Lon;
	private String Sp;
	private String Tm;

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getLon() {
		return Lon;
	}

	public void setLon(String lon) {
		Lon = lon;
	}

	public String getSp() {
		return Sp;
	}

	public void setSp(String sp) {
		Sp = sp;
	}

	public String getTm() {
		return Tm;
	}

	public void setTm(String tm) {
		Tm = tm;
	}
}
