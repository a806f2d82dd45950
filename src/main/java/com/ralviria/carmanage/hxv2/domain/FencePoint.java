/*
 * Holds one coordinate of a fence outline, used as the element type of FenceDomain2's point list,
 * with Csort, Lat and Lon kept as unparsed Strings.
 */
package com.ralviria.carmanage.hxv2.domain;

import java.io.Serializable;

public class FencePoint implements Serializable {

	private String Csort;
	private String Lat;
	private String Lon;

	public String getCsort() {
		return Csort;
	}

	public void setCsort(String csort) {
		Csort = csort;
	}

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
}
