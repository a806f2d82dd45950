/* Stand-in for the Baidu map SDK's PolygonOptions. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions extends OverlayOptions {
	public List<LatLng> points;

	public PolygonOptions points(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	/**
	 * The stroke is ignored here, as is fillColor, unlike the Baidu SDK.
	 */
	public PolygonOptions stroke(Stroke stroke) {
		return this;
	}

	public PolygonOptions fillColor(int color) {
		return this;
	}
}
