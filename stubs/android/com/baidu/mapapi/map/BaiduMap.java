/*
 * Stand-in for the Baidu map SDK's BaiduMap: it keeps the overlays, the map status, the info
 * window and the listeners it is given, and calls the listeners as the real map would when the
 * status changes, the map has loaded or a marker is clicked.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChangeStart(MapStatus status, int reason);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private InfoWindow infoWindow;
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	/** What is on the map now, in the order it was added. */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	void remove(Overlay overlay) {
		overlays.remove(overlay);
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.apply(status);
		if (statusListener != null) {
			statusListener.onMapStatusChangeStart(status);
			statusListener.onMapStatusChange(status);
			statusListener.onMapStatusChangeFinish(status);
		}
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
	}

	/** The map is ready at once: the callback runs on the main looper. */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapLoaded();
			}
		});
	}

	/** A tap on a marker, as the renderer would report it. */
	public boolean clickMarker(Marker marker) {
		return markerListener != null && markerListener.onMarkerClick(marker);
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}
}
