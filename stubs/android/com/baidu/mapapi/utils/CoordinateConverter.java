/*
 * Stand-in for the Baidu map SDK's CoordinateConverter. GPS (WGS-84) points are first offset to
 * GCJ-02 with the app's own gis.MapCoordFix; GCJ-02 ("COMMON") points are then shifted to the
 * map's BD-09 coordinates. With no source type the point is returned unchanged.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.ralviria.carmanage.hxv2.gis.MapCoordFix;

public class CoordinateConverter {
	public enum CoordType {
		GPS, COMMON
	}

	private LatLng source;
	private CoordType from;

	public CoordinateConverter coord(LatLng source) {
		this.source = source;
		return this;
	}

	public CoordinateConverter from(CoordType from) {
		this.from = from;
		return this;
	}

	public LatLng convert() {
		if (source == null || from == null) {
			return source;
		}
		double lng = source.longitude, lat = source.latitude;
		if (from == CoordType.GPS) {
			double[] gcj = MapCoordFix.Fix(lng, lat);
			lng = gcj[0];
			lat = gcj[1];
		}
		double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000 / 180);
		double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000 / 180);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
