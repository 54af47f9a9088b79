/*
 * Fetches JSON from the URL given in the "url" extra on the IntentService worker thread, then
 * stores two totals in static fields that other code can read. The fields change only when
 * "result" equals "true", ignoring case; otherwise they keep their previous values.
 */
package com.garmerex.agency;

import android.app.IntentService;
import android.content.Intent;

import json.JsonCall;

import org.json.JSONException;
import org.json.JSONObject;

public class Cobroke_Count extends IntentService {
	
	public static int cobroke_count;
	public static int managelisting_count;
	public Cobroke_Count() {
		super("Cobroke_Count");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final String url = intent.getStringExtra("url");
		JsonCall js = new JsonCall();
		String resp = js.callJsn(url);
		if (resp != null) {
			try {
				JSONObject jo = new JSONObject(resp);
				if (jo.getString("result").equalsIgnoreCase("true")) {
					JSONObject jo1 = jo.getJSONObject("FetchedData");
					// A non-numeric "totaldwg" throws NumberFormatException, which the
					// JSONException catch does not handle.
					cobroke_count = Integer
							.valueOf(jo1.getString("totaldwg").toString());
					managelisting_count = Integer.valueOf(jo1.getString(
							"totallisting").toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

}
