package com.garmerex.group.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.SplashScreen;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

// registers the agent's device for push messages: the token is kept, and the user it was taken for is noted
// under SplashScreen's "isGcmRegistor", which LoginActivity reads
public class GcmIntentService extends IntentService {

	private static final String TAG = GcmIntentService.class.getSimpleName();

	public GcmIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (!"register".equals(intent.getStringExtra("key"))) {
			return;
		}
		try {
			String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
					GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
			getSharedPreferences(SplashScreen.class.getSimpleName(), Context.MODE_PRIVATE).edit()
					.putString("token", token).putString("isGcmRegistor", AppUtil.getIdForSave(this)).commit();
		} catch (Exception e) {
			Log.e(TAG, "Failed to complete token refresh", e);
		}
	}
}
