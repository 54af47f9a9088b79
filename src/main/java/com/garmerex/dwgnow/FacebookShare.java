/*
 * Lets the user edit a prefilled invitation message and post it to Facebook through a server
 * request. onCreate wires the back, home and post buttons to onClick and fills the text field with
 * a message that ends in the value from AppUtil.getCeaNumber. Pressing post first reads the stored
 * access token into the token field through facebook_login_check. A value of "0" shows a dialog
 * asking the user to log in; any other value lets postOnFb send the message and user id on a
 * background task and report the JSON "result" flag as a toast. A progress dialog is shown for the
 * request and hidden when it finishes or when the activity is destroyed.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import json.JsonCall;

import org.json.JSONObject;

public class FacebookShare extends Activity implements View.OnClickListener{
	
	private Button left_icon,home_icon;
	EditText editText ;
	TextView header_txt;
	/**
	 * Holds the token last read by facebook_login_check; onClick calls that method just before
	 * comparing, so this initial "1" is overwritten before any check.
	 */
	String token = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The title bar has to be removed before setContentView installs the layout, or the
		// platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		header_txt = (TextView) findViewById(R.id.header_tv);
		header_txt.setText("Facebook Share");
		left_icon      = (Button)findViewById(R.id.left_btn);
		home_icon      = (Button)findViewById(R.id.right_btn);
		
		findViewById(R.id.post).setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		editText = (EditText)findViewById(R.id.editText_postal);
		editText.requestFocus();
		editText.setText("Register to receive notifications on happenings in your neighbourhood. http://www.share-portal.example/"+AppUtil.getCeaNumber(FacebookShare.this));
		
	}
	
	
	public void facebook_login_check() {																								// function for comparing the shared preferences if the user's credentials are already saved or not
	
	  // getString returns "0" when no token has been saved under this key, and onClick treats that
	  // as not logged in; mode 0 is private to this app.
	  token  = getApplicationContext().getSharedPreferences("facebook-credentials", 0).getString("access_token","0");
	
	  Log.e("token", token);
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			super.onBackPressed();
			this.finish() ;	
			break;
		case R.id.right_btn:
			Intent homeIntent = new Intent(FacebookShare.this, HomeActivity.class);
			startActivity(homeIntent);
			this.finish() ;
			break;
		case R.id.post:
			facebook_login_check();
			// The comparison ignores case, though "0" has no case, so only the exact missing-token
			// value triggers the login dialog.
			if(token.equalsIgnoreCase("0"))
			Constants.showDialog(FacebookShare.this, "Please go to Settings Page > My Web Users and Login with your Facebook Account first.");
			else
			postOnFb();
			break;

		default:
			break;
		}
	}
	
	public void postOnFb() {
		try
		{
				// onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on
				// a worker thread, so the network call stays off the UI thread.
				new AsyncTask<Void, Void, String>() {
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						Constants.showProgressDialog(FacebookShare.this);
					}

					@Override
					protected String doInBackground(Void... params) {
						JsonCall js = new JsonCall();
						// Both values go through encodeParam so that spaces, "&" or "=" in the
						// message cannot split the query string; for example, "a b&c" becomes
						// "a+b%26c".
						String url = "http://api.listing-portal.example/api/v1/index.php?action=share_with_fb_pricestoday&msg="+encodeParam(editText.getText().toString())+"&userid="+encodeParam(String.valueOf(AppUtil.getIdForSave(FacebookShare.this)));	
						Log.e("Nikhil", "fb url"+url);

						String resp = js.callJsn(url);

						return resp;
					}
					@Override
					protected void onPostExecute(String result) {
						Log.i("DATA", "result " + result);
						Constants.hideProgressDialog();
						boolean posted = false;
						try {
							// A null response, invalid JSON or a missing "result" key is caught
							// here and leaves posted false, so the failure toast is shown.
							posted = new JSONObject(result).getBoolean("result");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Constants.ShowToast(FacebookShare.this, posted ? "Successfully posted to Facebook." : "Could not post to Facebook.");
					}
				}.execute();
	
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Every Java platform must support UTF-8, so the checked exception is rethrown unchecked
	 * instead of being declared to callers.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the progress dialog if the screen is closed while a request is still running.
		Constants.hideProgressDialog();
	}
}
