/* Stand-in for the Baidu map SDK's PolylineOptions. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
	List<LatLng> points;

	/**
	 * The width is ignored here, as is color, unlike the Baidu SDK.
	 */
	public PolylineOptions width(int width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		if (points == null || points.size() < 2) {
			throw new IllegalArgumentException("points count can not less than 2");
		}
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Polyline(this);
	}
}
