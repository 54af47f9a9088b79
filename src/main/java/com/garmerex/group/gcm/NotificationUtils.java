/*
 * A static helper that gets the NotificationManager through the instance
 * UILApplication.getInstance returns, so callers need not pass a Context.
 */
package com.garmerex.group.gcm;

import android.app.NotificationManager;
import android.content.Context;

import com.garmerex.dwgnow.UILApplication;

public class NotificationUtils {

	// removes every notification the app has shown
	public static void clearNotifications() {
		NotificationManager notificationManager = (NotificationManager) UILApplication.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}
}
