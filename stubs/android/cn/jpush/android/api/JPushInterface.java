/*
 * Stand-in for the JPush push-notification SDK (a remote service): it records what the app
 * passed and does nothing else.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static boolean debugMode;
	public static Context initializedWith;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initializedWith = context;
	}
}
