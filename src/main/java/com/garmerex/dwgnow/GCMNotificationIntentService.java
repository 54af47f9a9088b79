package com.garmerex.dwgnow;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Setting_Details;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles GCM intents passed on by GcmBroadcastReceiver. IntentService runs them one at a time on
 * a worker thread, and every path must end by releasing the receiver's wake lock.
 */
public class GCMNotificationIntentService extends IntentService {

	public static final int NOTIFICATION_ID = 1;
	 NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager;

	public GCMNotificationIntentService() {
		super("GcmIntentService");
	}

	public static final String TAG = "GCMNotificationIntentService";

	@Override
	protected void onHandleIntent(Intent intent) {

		
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
      
		// Empty extras skip all notification work but still fall through to releasing the wake
		// lock.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Filter messages based on message type and ignore any message
			 * types that are not handled here.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
					.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
					.equals(messageType)) {
				sendNotification("Deleted messages on server: "
						+ extras.toString());
				// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
					.equals(messageType)) {
				// Post notification of received message.
				sendNotification(""+extras.get("message"));
				Log.i(TAG, "Received: " + extras.toString());
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
private void sendNotification(String msg)	{

		 
		
		Log.d("GCMNotificationIntentService", "Preparing to send notification...: " + msg);
		
	     int uid = 0;
	     String notification_msg = null;
	     String show_itemid = null;
	     boolean user = false;
		try {
			// Expects JSON with "uid", "msg", "itemid" and "toContinue". Parsing stops at the
			// first missing key, and any field not yet read keeps its default (0, null or false).
			// Send-error and deleted texts are not JSON, so they are posted with all defaults.
			JSONObject jo = new JSONObject(msg);
			uid =  Integer.parseInt(jo.getString("uid"));
			notification_msg =  jo.getString("msg");
			show_itemid = jo.getString("itemid");
			user = jo.getBoolean("toContinue");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		

		Intent showIntent = new Intent(this, Setting_Details.class);
		showIntent.putExtra("image_url", notification_msg); 
		showIntent.putExtra("userid", uid); 
		showIntent.putExtra("itemid",show_itemid);
		showIntent.putExtra("userstatus", user);

		// A time-based request code keeps each notification's PendingIntent distinct, so
		// FLAG_UPDATE_CURRENT does not overwrite the extras of earlier ones.
		PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
				showIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotificationManager = (NotificationManager) this
			.getSystemService(Context.NOTIFICATION_SERVICE);
		Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder mBuilder =	new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.launcher_icon_new)
				.setContentTitle("Home Explorer Notification").setStyle(new NotificationCompat.BigTextStyle().bigText(notification_msg))
				.setContentText(notification_msg).setSound(notificationSound);


	    mBuilder.setContentIntent(contentIntent);
	    
	    // Random four-digit id so that notifications don't replace each other
	    Random ran = new Random();
	    // nextInt(8999) gives 0..8998, so ids fall in 1000..9998. Two notifications that draw the
	    // same id replace one another.
	    int m = ran.nextInt(8999) + 1000;
	    
		 mNotificationManager.notify(m, mBuilder.build());
		 Log.d("GCMNotificationIntentService", "Notification sent successfully.");
	}
}
