/*
 * Stand-in for the Baidu search SDK's PoiSearch (a remote service): finds the places of
 * places.txt whose city contains the asked city, or the city the asked one, and whose name or
 * address contains the keyword, and answers one page of them on the main looper.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo poi : Places.all()) {
			boolean inCity = poi.city.contains(option.city) || option.city.contains(poi.city);
			if (inCity && (poi.name.contains(option.keyword) || poi.address.contains(option.keyword))) {
				found.add(poi);
			}
		}
		final PoiResult result = new PoiResult();
		int from = option.pageNum * option.pageCapacity;
		if (from >= found.size()) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.pois = found.subList(from, Math.min(found.size(), from + option.pageCapacity));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
