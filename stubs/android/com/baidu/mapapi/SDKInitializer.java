/*
 * Stand-in for the Baidu map SDK's initializer (the real SDK is a native map renderer that is not
 * served for a desktop JVM). It only records that the app initialised it.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static Context initializedWith;

	public static void initialize(Context context) {
		initializedWith = context;
	}
}
