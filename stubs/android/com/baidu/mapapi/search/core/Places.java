/*
 * Part of the stand-in for the Baidu search services: the named places that the search and
 * geocoding stand-ins answer from, read from places.txt beside this file
 * (name, address, city, latitude, longitude; tab-separated, BD-09 coordinates).
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Places {
	private static List<PoiInfo> all;

	public static synchronized List<PoiInfo> all() {
		if (all == null) {
			all = new ArrayList<PoiInfo>();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(
					Places.class.getResourceAsStream("places.txt"), "UTF-8"))) {
				for (String line; (line = in.readLine()) != null;) {
					String[] f = line.split("\t");
					if (f.length < 5) {
						continue;
					}
					PoiInfo poi = new PoiInfo();
					poi.name = f[0];
					poi.address = f[1];
					poi.city = f[2];
					poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
					all.add(poi);
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return all;
	}

	/** Distance in metres on a sphere. */
	public static double distance(LatLng a, LatLng b) {
		double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
		double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
