package com.ralviria.carmanage.hxv2.util;

import java.util.Locale;

/**
 * Text for a point of the map that no known place stands at.
 */
public class BaiduLocationUtil {
	/** The point as "北纬 lat 东经 lng", to five decimals. */
	public static String getaddress(Float lat, Float lng) {
		return String.format(Locale.US, "北纬%.5f 东经%.5f", lat, lng);
	}
}
