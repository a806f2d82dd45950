/*
 * Wraps a single LocationClient so callers can register listeners, set options and start or stop
 * positioning. The default options ask for bd09ll coordinates and for the address.
 */
package com.ralviria.carmanage.hxv2.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one positioning client: listeners get each fix, in Baidu map coordinates and with
 * the address.
 */
public class LocationSer {
	private final LocationClient client;

	public LocationSer(Context context) {
		client = new LocationClient(context);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void setLocationOption(LocationClientOption option) {
		// A running client is stopped before the new option is applied. Fixes only resume after
		// start() is called again.
		if (client.isStarted()) {
			client.stop();
		}
		client.setLocOption(option);
	}

	public LocationClientOption getDefaultLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		// "bd09ll" asks for latitude and longitude in Baidu's coordinate system.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		return option;
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
