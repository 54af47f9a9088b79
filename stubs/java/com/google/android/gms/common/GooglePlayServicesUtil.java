package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

// Stand-in for Google Play services (no registry here serves it): the stand-ins are always present,
// so the check always succeeds and there is no error to show.
public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return null;
	}
}
