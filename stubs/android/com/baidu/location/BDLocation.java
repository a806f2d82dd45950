/* Stand-in for the Baidu location SDK's BDLocation: one position fix with its address. */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeServerError = 167;

	double latitude;
	double longitude;
	String city;
	String addrStr;
	int locType = TypeGpsLocation;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public int getLocType() {
		return locType;
	}
}
