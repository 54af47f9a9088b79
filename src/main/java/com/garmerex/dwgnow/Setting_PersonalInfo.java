/*
 * Fetches the signed-in user's profile on a background task and writes each field into its
 * TextView. It also keeps the facebookname and facebookpicture values in static fields that
 * another tab reads. A non-empty profile image is passed on to SettingActivity.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.extra.SettingActivity;

import json.JsonCall;

import org.json.JSONException;
import org.json.JSONObject;

// the "Personal Information" tab of SettingActivity: the user's profile from get_user_information (read only)
public class Setting_PersonalInfo extends Activity {

	// the Facebook name and picture of the user, shown by the Web Users tab
	public static String fb_name = "";
	public static String fb_image = "";

	private Context context;
	/**
	 * This array is parallel to fieldKeys: the view at index i gets the JSON value of the key at
	 * the same index, so both arrays must keep the same length and order.
	 */
	private final int[] fieldIds = { R.id.tv_name, R.id.tv_designation, R.id.tv_company, R.id.tv_agentceano,
			R.id.tv_contactno, R.id.tv_website, R.id.tv_gender, R.id.tv_bio };
	private final String[] fieldKeys = { "name", "designation", "company", "agentceano",
			"contactno", "website", "gender", "bio" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personalinfo);
		context = this;

		if (Constants.isNetworkAvailable(context)) {
			new GetInfoTask().execute(Constants.Global_Url + "get_user_information&userid="
					+ AppUtil.getIdForSave(context) + "&email=" + AppUtil.getUserEmail(context));
		} else {
			Constants.ShowNetworkError(context);
		}
	}

	private class GetInfoTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isFinishing())
				Constants.showProgressDialog(context);
		}

		@Override
		protected String doInBackground(String... urls) {
			return new JsonCall().callJsn(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			Constants.hideProgressDialog();
			if (result == null) {
				return;
			}
			try {
				// Only the first FetchedData record is read. A missing or empty array throws
				// JSONException and leaves every field as laid out.
				JSONObject jo = new JSONObject(result).getJSONArray("FetchedData").getJSONObject(0);
				for (int i = 0; i < fieldIds.length; i++) {
					((TextView) findViewById(fieldIds[i])).setText(jo.optString(fieldKeys[i]));
				}
				fb_name = jo.optString("facebookname");
				fb_image = jo.optString("facebookpicture");
				// An empty image string leaves SettingActivity's picture unchanged.
				if (!jo.optString("image").equals("")) {
					SettingActivity.setUserImage(jo.getString("image"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
