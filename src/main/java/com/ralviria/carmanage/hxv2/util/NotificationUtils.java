/*
 * Registers the notification channel that pushed messages are posted to, named after the app, on
 * Android 8.0 and later where channels exist; constructing an instance does all the work.
 */
package com.ralviria.carmanage.hxv2.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ralviria.carmanage.hxv2.huannan.R;

/**
 * Sets up the notification channel that pushed messages are shown in.
 */
public class NotificationUtils {
	/**
	 * Notifications meant for this channel must be built with this same id.
	 */
	public static final String CHANNEL_ID = "push";

	public NotificationUtils(Context context) {
		// Below API 26 channels do not exist, so the constructor does nothing there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
	}
}
