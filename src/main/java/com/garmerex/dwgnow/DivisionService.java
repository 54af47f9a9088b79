/*
 * Runs on the IntentService worker thread. It fetches the URL passed as the "url" extra, builds
 * District objects from the "div_name" values of "FetchedData", and publishes them to
 * Constants.globalDivisionList. Nothing is published unless the reply parses and its "result" is
 * "true".
 */
package com.garmerex.dwgnow;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

import json.JsonCall;

import model.District;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DivisionService extends IntentService{


	public DivisionService() {
		super("Division Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ArrayList<District> divisionList = new ArrayList<District>();

		String url = intent.getStringExtra("url");

		// The network call blocks, which is acceptable here because onHandleIntent runs off the
		// main thread.
		String resp = new JsonCall().callJsn(url);
		if (resp != null) {

			try {
				JSONObject jo = new JSONObject(resp);
				// A missing key or malformed JSON throws JSONException. It is printed, and the
				// shared list keeps its previous value.
				String result = jo.getString("result");
				if (result.equalsIgnoreCase("true")) {

					JSONArray jArr = jo.getJSONArray("FetchedData");
					for (int i = 0; i < jArr.length(); i++) {
						District division = new District();
						JSONObject obj = jArr.getJSONObject(i);
						division.setName(obj.getString("div_name"));
						divisionList.add(division);
					}
					// The whole list is assigned only after every entry has parsed, so readers
					// never see a half-filled list.
					Constants.globalDivisionList = divisionList;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}


	}

}
