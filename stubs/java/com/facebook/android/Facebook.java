// Stand-in for the Facebook SDK's Facebook class (a sign-in service, not rebuilt here): a plain sign-in. authorize
// asks for the Facebook name in a dialog and signs that account in; the access token (which Setting_WebUser saves
// and restores) carries the name, and request("me") answers the account's name and id from it.
package com.facebook.android;

import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Base64;
import android.widget.EditText;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static final int B64 = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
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

	public void authorize(Activity activity, String[] permissions, int activityCode, final DialogListener listener) {
		final EditText name = new EditText(activity);
		name.setHint("Facebook name");
		new AlertDialog.Builder(activity).setTitle("Log in to Facebook").setView(name)
				.setPositiveButton("Log In", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String n = name.getText().toString().trim();
						if (n.length() == 0) {
							listener.onFacebookError(new FacebookError("No Facebook name"));
							return;
						}
						accessToken = "FB" + Base64.encodeToString(n.getBytes(), B64);
						accessExpires = System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000;
						Bundle values = new Bundle();
						values.putString("access_token", accessToken);
						listener.onComplete(values);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}

	/** "me": {"name", "id"} of the signed-in account. */
	public String request(String graphPath) throws IOException, MalformedURLException {
		if (!isSessionValid() || !graphPath.equals("me")) {
			throw new IOException("Facebook: not signed in");
		}
		String n = new String(Base64.decode(accessToken.substring(2), B64));
		try {
			return new JSONObject().put("name", n).put("id", String.valueOf(n.hashCode() & 0x7fffffffL)).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	public String logout(Context context) throws IOException, MalformedURLException {
		accessToken = null;
		accessExpires = 0;
		return "true";
	}
}
