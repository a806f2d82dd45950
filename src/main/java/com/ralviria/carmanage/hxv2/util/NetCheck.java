/*
 * Reports whether the device has a connected network by asking the connectivity service for the
 * active network; having no active network counts as not connected.
 */
package com.ralviria.carmanage.hxv2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetCheck {
	/** True when a network is connected. */
	public static boolean checkNetWorkStatus(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
