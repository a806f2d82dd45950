package com.ralviria.carmanage.hxv2.map.clustering;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * Something shown on the map by a ClusterManager: its position and its marker icon.
 */
public interface ClusterItem {
	LatLng getPosition();

	BitmapDescriptor getBitmapDescriptor();
}
