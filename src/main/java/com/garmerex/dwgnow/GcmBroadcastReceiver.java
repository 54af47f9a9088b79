package com.garmerex.dwgnow;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

// receives a pushed GCM message and hands it, holding a wake lock, to GCMNotificationIntentService
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		startWakefulService(context, new Intent(intent).setClass(context, GCMNotificationIntentService.class));
	}
}
