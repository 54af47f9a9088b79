/*
 * Fetches group records on a background worker thread from the URL passed in the starting intent,
 * parses the JSON reply, and publishes the resulting list through the shared static
 * Constants.globalGroupList for other code to read.
 */
package com.garmerex.dwgnow;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

import json.JsonCall;

import model.GroupModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupNameService extends IntentService{


	public GroupNameService() {
		super("Group Name Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ArrayList<GroupModel> userList = new ArrayList<GroupModel>();

		String url = intent.getStringExtra("url");
		
		String resp = new JsonCall().callJsn(url);
		if (resp != null) {
			
			try {
				JSONObject jo = new JSONObject(resp);
				String result = jo.getString("result");
				// Any casing of "true", such as "TRUE", passes; any other value leaves the shared
				// list as it was.
				if (result.equalsIgnoreCase("true")) {

					JSONArray jArr = jo.getJSONArray("FetchedData");
					for (int i = 0; i < jArr.length(); i++) {
						GroupModel user = new GroupModel();
						JSONObject obj = jArr.getJSONObject(i);
						user.setUserId(obj.getString("id"));
						user.setGroupName(obj.getString("group_name"));
						userList.add(user);
					}
					// Assigned only after every array entry parses, so a JSONException on any
					// entry keeps the previous global list.
					Constants.globalGroupList = userList;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		
	}

}
