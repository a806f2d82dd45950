/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status.target, status.zoom);
	}

	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate(target, null);
	}

	public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
		return new MapStatusUpdate(target, zoom);
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom);
	}

	/** Centres the box and picks the zoom level at which its larger side fits. */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
				bounds.northeast.longitude - bounds.southwest.longitude);
		float zoom = (float) Math.log(360 / Math.max(span, 1e-6)) / (float) Math.log(2);
		return new MapStatusUpdate(bounds.getCenter(), Math.max(3f, Math.min(21f, zoom)));
	}

	/**
	 * Width and height are ignored in this stub, unlike the Baidu SDK, which fits the box into an
	 * area of that size.
	 */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
		return newLatLngBounds(bounds);
	}
}
