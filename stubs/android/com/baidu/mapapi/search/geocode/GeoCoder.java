/*
 * Stand-in for the Baidu search SDK's GeoCoder (a remote service). Reverse geocoding answers on
 * the main looper with the places of places.txt within a kilometre, nearest first, and an address
 * built from the nearest one or, with none near, from the coordinates.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		List<PoiInfo> near = new ArrayList<PoiInfo>();
		for (PoiInfo poi : Places.all()) {
			if (Places.distance(poi.location, option.location) <= 1000) {
				near.add(poi);
			}
		}
		Collections.sort(near, new Comparator<PoiInfo>() {
			@Override
			public int compare(PoiInfo a, PoiInfo b) {
				return Double.compare(Places.distance(a.location, option.location),
						Places.distance(b.location, option.location));
			}
		});
		if (near.isEmpty()) {
			result.address = String.format(Locale.US, "%.5f,%.5f", option.location.latitude,
					option.location.longitude);
		} else {
			result.poiList = near;
			result.address = near.get(0).city + near.get(0).address;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
