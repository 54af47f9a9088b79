// Stand-in for the Facebook SDK's Facebook class (a sign-in service, not rebuilt here). It keeps the access
// token that Setting_WebUser saves and restores; Facebook sign-in cannot be had here, so authorize reports
// an error to the listener and requests fail as a network failure would.
package com.facebook.android;

import java.io.IOException;
import java.net.MalformedURLException;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		listener.onError(new DialogError("Facebook sign-in is not available"));
	}

	public String request(String graphPath) throws IOException, MalformedURLException {
		throw new IOException("Facebook is not available");
	}

	public String logout(Context context) throws IOException, MalformedURLException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
