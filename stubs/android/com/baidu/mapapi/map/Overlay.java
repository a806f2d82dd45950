/* Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap, made from its options. */
package com.baidu.mapapi.map;

public class Overlay {
	BaiduMap map;
	private final OverlayOptions options;

	Overlay(OverlayOptions options) {
		this.options = options;
	}

	public OverlayOptions getOptions() {
		return options;
	}

	public void remove() {
		if (map != null) {
			map.remove(this);
		}
	}
}
