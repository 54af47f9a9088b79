package com.google.android.gms.iid;

import java.io.IOException;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

// Stand-in for Google's instance ID (part of a push service no registry here serves): a local token
// made from the sender id, the app's package and the device's ANDROID_ID, stable for this app on
// this device; no push service is asked.
public class InstanceID {

	private final Context context;

	private InstanceID(Context context) {
		this.context = context;
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context.getApplicationContext());
	}

	public String getToken(String authorizedEntity, String scope, Bundle options)
			throws IOException {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return authorizedEntity + ":" + scope + ":" + context.getPackageName() + ":" + androidId;
	}
}
