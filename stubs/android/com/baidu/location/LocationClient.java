/*
 * Stand-in for the Baidu location SDK's LocationClient (the device's positioning). Every fix is
 * the one position below, in BD-09 coordinates; start() and requestLocation() hand it to the
 * registered listeners on the main looper.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	public static double LATITUDE = 32.5486;
	public static double LONGITUDE = 120.4663;
	public static String CITY = "南通市";
	public static String ADDRESS = "江苏省南通市海安市长江中路106号";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		final BDLocation location = new BDLocation();
		location.latitude = LATITUDE;
		location.longitude = LONGITUDE;
		if (option.needAddress) {
			location.city = CITY;
			location.addrStr = ADDRESS;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}
}
