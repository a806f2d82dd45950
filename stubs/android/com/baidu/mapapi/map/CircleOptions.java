/* Stand-in for the Baidu map SDK's CircleOptions. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
	public LatLng center;
	public int radius;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(int radius) {
		this.radius = radius;
		return this;
	}

	/**
	 * The stroke is dropped here, whereas the Baidu SDK keeps it for drawing.
	 */
	public CircleOptions stroke(Stroke stroke) {
		return this;
	}

	public CircleOptions fillColor(int color) {
		return this;
	}
}
