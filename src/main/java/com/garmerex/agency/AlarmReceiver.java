/*
 * Turns an incoming alarm broadcast into a notification and an on-screen dialog. The intent must
 * carry "id", a decimal string used as the notification id, and "description", used as both
 * notification text and dialog message. A partial wake lock keeps the CPU running while the
 * notification is posted; then a posted Runnable builds a non-cancelable alert whose OK button
 * cancels that same notification.
 */
package com.garmerex.agency;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;

import com.solrivan.pal.customgallery.R;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Kept as fields because the dialog's OK handler runs later and needs them to cancel the
	 * matching notification.
	 */
	private int alarm_id;
	private String description="This is a Wake Up Alarm";
	NotificationManager notificationManager;

	@Override
	public void onReceive(final Context context, Intent intent) {

		// parseInt throws NumberFormatException when "id" is missing or not an integer; for
		// example "7" becomes notification id 7.
		alarm_id = Integer.parseInt(intent.getStringExtra("id"));
		description=intent.getStringExtra("description");
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		// The lock is held only around posting the notification and is released right after
		// notify.
		PowerManager.WakeLock fullWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DWG_NOW");
		fullWakeLock.acquire();
		
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Uri soundUri = Uri
				.parse("android.resource://com.atomicinfosystem.dwgnow/2131165184");
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle("DWG Now Meeting Alarm")
		.setContentText(description).setSound(soundUri);
		notificationManager.notify(alarm_id, mBuilder.build());
		fullWakeLock.release();
		
		// The Handler is bound to the thread running onReceive, so the dialog is built and shown
		// only after onReceive has returned.
		new Handler().post(new Runnable() {
	           public void run() {
	        	   AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        	   builder.setTitle("DWG Now Alarm Notification");
				   builder.setMessage(description);
				   builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) {
			                	// Cancelling with the same alarm_id removes the notification
			                	// posted above before the dialog closes.
			                	notificationManager.cancel(alarm_id);
			                	dialog.dismiss();
			                }});
				AlertDialog alert = builder.create();
				// shown from a receiver, so it needs a system alert window
				alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
				alert.setCancelable(false);
				alert.show();
	           }
	       });
		
	}
	

}
