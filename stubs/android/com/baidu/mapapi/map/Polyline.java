/* Stand-in for the Baidu map SDK's Polyline. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
	Polyline(PolylineOptions options) {
		super(options);
	}

	public List<LatLng> getPoints() {
		return ((PolylineOptions) getOptions()).points;
	}
}
