package com.ralviria.carmanage.hxv2.map.clustering;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows items on a map, grouping those that fall into the same screen cell at the current zoom:
 * a single item gets its own marker, a group one marker with its count. Groups are formed again
 * when the map stops moving; a tap on an item's marker goes to the item listener, a tap on a
 * group zooms in on it.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener,
		BaiduMap.OnMarkerClickListener {
	public interface OnClusterItemClickListener<T extends ClusterItem> {
		boolean onClusterItemClick(T item);
	}

	private static final int GRID_SIZE = 100;
	private final Context context;
	private final BaiduMap map;
	private final List<T> items = new ArrayList<T>();
	private final Map<Marker, List<T>> markers = new HashMap<Marker, List<T>>();
	private OnClusterItemClickListener<T> itemClickListener;
	private float clusteredZoom = -1;

	public ClusterManager(Context context, BaiduMap map) {
		this.context = context;
		this.map = map;
	}

	public void clearItems() {
		items.clear();
	}

	public void addItems(Collection<T> newItems) {
		items.addAll(newItems);
	}

	public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
		itemClickListener = listener;
	}

	/** Puts the items on the map again, grouped for the map's current zoom. */
	public void cluster() {
		for (Marker marker : markers.keySet()) {
			marker.remove();
		}
		markers.clear();
		float zoom = map.getMapStatus().zoom;
		clusteredZoom = zoom;
		double worldSize = 256 * Math.pow(2, zoom);
		Map<String, List<T>> cells = new LinkedHashMap<String, List<T>>();
		for (T item : items) {
			LatLng p = item.getPosition();
			double x = (p.longitude + 180) / 360 * worldSize;
			double sin = Math.sin(Math.toRadians(p.latitude));
			double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
			String cell = (long) (x / GRID_SIZE) + ":" + (long) (y / GRID_SIZE);
			if (!cells.containsKey(cell)) {
				cells.put(cell, new ArrayList<T>());
			}
			cells.get(cell).add(item);
		}
		for (List<T> group : cells.values()) {
			MarkerOptions options = new MarkerOptions().position(group.get(0).getPosition());
			if (group.size() == 1) {
				options.icon(group.get(0).getBitmapDescriptor());
			} else {
				TextView count = new TextView(context);
				count.setText(String.valueOf(group.size()));
				count.setTextColor(Color.WHITE);
				count.setGravity(Gravity.CENTER);
				count.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
				count.setPadding(12, 6, 12, 6);
				options.icon(BitmapDescriptorFactory.fromView(count));
			}
			markers.put((Marker) map.addOverlay(options), group);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		List<T> group = markers.get(marker);
		if (group == null) {
			return false;
		}
		if (group.size() == 1) {
			return itemClickListener != null && itemClickListener.onClusterItemClick(group.get(0));
		}
		map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(),
				map.getMapStatus().zoom + 2));
		return true;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status, int reason) {
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		if (status.zoom != clusteredZoom) {
			cluster();
		}
	}
}
