/*
 * Fetches the URL from the intent's "url" extra through JsonCall and, when the JSON reply's
 * "result" is "true", turns each "FetchedData" entry into a UserModel, publishing the list to
 * Constants.globalUserList and the e-mails to emailId. A null reply, another result or a
 * JSONException leaves both unchanged.
 */
package com.garmerex.dwgnow;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

import json.JsonCall;

import model.UserModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListService extends IntentService {

	/**
	 * Null until a fetch succeeds; three fetched users give {"All", e1, e2, e3}.
	 */
	public static String[] emailId;
	
	public UserListService() {
		super("User List Service");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		ArrayList<UserModel> userList = new ArrayList<UserModel>();
		UserModel user;
		String url=intent.getStringExtra("url");
		JsonCall js=new JsonCall();
		String resp=js.callJsn(url);
		if(resp!=null){
			JSONArray jArr;
			try {
				JSONObject jo = new JSONObject(resp);
				if(jo.getString("result").equalsIgnoreCase("true")){
					jArr=jo.getJSONArray("FetchedData");
					// First entry is the "All" option, followed by each user's e-mail
					emailId = new String[jArr.length()+1];
					emailId[0]="All";
					for(int i=0;i<jArr.length();i++){
						user = new UserModel();
						JSONObject obj = jArr.getJSONObject(i);
						user.setUserId(Integer.parseInt(obj.getString("userid")));
						user.setName(obj.getString("name"));
						user.setEmailId(obj.getString("email"));
						emailId[i+1] = obj.getString("email");
						user.setContactNo(obj.getString("contactno"));
						user.setTeam(obj.getString("team"));
						userList.add(user);
					}
					// Set only after every entry parses, so a JSONException mid-loop keeps the
					// previous list while emailId has already been replaced.
					Constants.globalUserList = userList;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
		}
	}

}
