/*
 * Loads the partner list from the get_partners endpoint on a background task and shows it in an
 * expandable list through PartnersListAdapter. Without a network, an error is shown and no adapter
 * is set. The header's left button closes the screen and the right one brings back HomeActivity.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.adapters.PartnersListAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import json.JsonCall;

import model.Partner;

import org.json.JSONException;
import org.json.JSONObject;

// the partner companies, grouped by category (get_partners)
public class PartnersActivity extends Activity {

	private ExpandableListView expListView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buildingdetailinfo);
		overridePendingTransition(0, 0);
		context = this;
		((TextView) findViewById(R.id.header_tv)).setText("Partners");
		findViewById(R.id.email_btn).setVisibility(View.GONE);
		expListView = (ExpandableListView) findViewById(R.id.expandableList);

		findViewById(R.id.left_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.right_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When HomeActivity is already in the task, CLEAR_TOP finishes the screens above
				// it, so this screen need not finish itself.
				Intent home = new Intent(context, HomeActivity.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
			}
		});

		if (Constants.isNetworkAvailable(context)) {
			new GetPartnersTask().execute(Constants.Global_Url + "get_partners");
		} else {
			Constants.ShowNetworkError(context);
		}
	}

	private class GetPartnersTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(context);
		}

		@Override
		protected String doInBackground(String... urls) {
			// This runs off the main thread; onPostExecute treats a null return as no data.
			return new JsonCall().callJsn(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			Constants.hideProgressDialog();
			// The adapter is set every time, even when the call or the parse fails, so the list
			// then shows empty rather than stale rows.
			List<Partner> partners = new ArrayList<Partner>();
			if (result != null) {
				try {
					JSONObject jObject = new JSONObject(result);
					// The list is filled only when "result" is "true", in any case. Gson then maps
					// each FetchedData element onto a Partner.
					if (jObject.optString("result").equalsIgnoreCase("true")) {
						partners.addAll(Arrays.asList(new Gson().fromJson(
								jObject.getJSONArray("FetchedData").toString(), Partner[].class)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			expListView.setAdapter(new PartnersListAdapter(context, partners));
		}
	}
}
