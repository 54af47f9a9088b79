/*
 * Shows the notification list. Once the header and buttons are set up, onCreate starts
 * GetNotificationsTask with the module request as its only parameter. The task shows a progress
 * dialog, fetches in the background through HomeActivity.getJsonString, and on the UI thread turns
 * the "data" array into "date\nmsg" rows for the ListView.
 */
package com.garmerex.add_edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// the notifications screen opened by the bell of HomeActivity: every notification the
// services.php endpoint holds (module getNotifications), in the order it sends them
public class Setting extends Activity {

	private ListView listView;
	/**
	 * Holds this activity for the click listeners and the task, where "this" would mean the inner
	 * object.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_notifications);
		// Turns off the entry animation.
		overridePendingTransition(0, 0);
		context = this;
		((TextView) findViewById(R.id.header_tv)).setText("Notifications");
		listView = (ListView) findViewById(R.id.listView);

		findViewById(R.id.left_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.right_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent home = new Intent(context, HomeActivity.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
			}
		});

		new GetNotificationsTask().execute("{\"module\": \"getNotifications\"}");
	}

	private class GetNotificationsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(context);
		}

		@Override
		protected String doInBackground(String... params) {
			return HomeActivity.getJsonString(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed before parsing, so a failed parse cannot leave it showing.
			Constants.hideProgressDialog();
			List<String> notifications = new ArrayList<String>();
			// Rows are added one at a time, so a parse failure keeps the rows read before it; if
			// the third entry lacks "msg", the first two still show.
			try {
				JSONArray ja = new JSONObject(result).getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					notifications.add(jo.getString("date") + "\n" + jo.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An empty result still sets an adapter, so the list is shown empty along with the
			// toast.
			if (notifications.isEmpty()) {
				Constants.ShowToast(context, "No notifications");
			}
			listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, notifications));
		}
	}
}
