/*
 * Shows seven toggle buttons whose selected states form a colon-separated string of seven 0/1
 * flags, and sends that string to a server for the property ids given by the launching intent.
 * onCreate reads the "p_ids" and "website" extras. When the website list has exactly one entry, it
 * pre-selects buttons from that entry. It also starts a background fetch that fills the parallel
 * username, password, email, website and blast lists. Pressing the select button shows a progress
 * dialog and runs the update request. When the reply parses as JSON, the screen returns to
 * ManageListingActivity and closes. The check list must stay in step with each button's selected
 * state, because the click listeners read it to decide which way to toggle.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSitePage extends Activity {

	Button ch1, ch2 ,ch3, ch4, ch5, ch6, ch7, ch8;
	private ProgressDialog dialog;
	private Context context = null;
	/**
	 * Replaced in onCreate by the "p_ids" extra and sent as the propid parameter of the update
	 * request.
	 */
	String ids = "1,2,3,4";
	/**
	 * One flag per toggle button, with index i belonging to button ch(i+1); the click listeners
	 * decide the new state from this list, not from isSelected.
	 */
	ArrayList<Boolean> check = new ArrayList<Boolean>();
	/**
	 * These five lists are parallel: entry i of each comes from the same element of the fetched
	 * "FetchedData" array, and they fill only after GetDataTask finishes.
	 */
	ArrayList<String> usernamelist = new ArrayList<String>();
	ArrayList<String> passwordlist= new ArrayList<String>();
	ArrayList<String> emaillist= new ArrayList<String>();
	ArrayList<String> websitelist= new ArrayList<String>();
	ArrayList<String> websitelistString= new ArrayList<String>();
	ArrayList<String> blastlist= new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow()
		.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The title feature has to be requested before setContentView, or Android throws when the
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.websit_page);
		// Creates the slots up front so that every later get/set on indexes 0 to 6 finds an
		// element.
		for(int i=0; i<8; i++){
			check.add(false);
		}
		context = this;

		// Precondition: the intent must carry extras holding "p_ids" and a "website" list with at
		// least one entry, since get(0) is read below.
		ids = getIntent().getExtras().getString("p_ids");
		websitelistString = getIntent().getExtras().getStringArrayList("website");

		ch1 = (Button) findViewById(R.id.checkBox1);
		ch2 = (Button) findViewById(R.id.checkBox2);
		ch3 = (Button) findViewById(R.id.checkBox3);
		ch4 = (Button) findViewById(R.id.checkBox4);
		ch5 = (Button) findViewById(R.id.checkBox5);
		ch6 = (Button) findViewById(R.id.checkBox6);
		ch7 = (Button) findViewById(R.id.checkBox7);

		Log.d("mydebug", "website:"+websitelistString.get(0));
		
		// With more than one entry, every button starts unselected.
		if(websitelistString.size() == 1 ){//for Single Property
			noOfOne(websitelistString.get(0));
		}

		// The fetch runs off the UI thread, and its results reach the lists later in
		// onPostExecute.
		GetDataTask task = new GetDataTask();
		task.execute(new String[] { getUrl() });

		// Each listener flips both the flag and the button together; for example, a false flag
		// makes the button selected and sets the flag to true.
		ch1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check.get(0)){
					ch1.setSelected(false);
					check.set(0, false);
				}else{
					ch1.setSelected(true);
					check.set(0, true);
				}
			}
		});
		ch2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check.get(1)){
					ch2.setSelected(false);
					check.set(1, false);
				}else{
					ch2.setSelected(true);
					check.set(1, true);
				}
			}
		});
		ch3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check.get(2)){
					ch3.setSelected(false);
					check.set(2, false);
				}else{
					ch3.setSelected(true);
					check.set(2, true);
				}
			}
		});
		ch4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check.get(3)){
					ch4.setSelected(false);
					check.set(3, false);
				}else{
					ch4.setSelected(true);
					check.set(3, true);
				}
			}
		});
		ch5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check.get(4)){
					ch5.setSelected(false);
					check.set(4, false);
				}else{
					ch5.setSelected(true);
					check.set(4, true);
				}
			}
		});
		ch6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check.get(5)){
					ch6.setSelected(false);
					check.set(5, false);
				}else{
					ch6.setSelected(true);
					check.set(5, true);
				}
			}
		});
		ch7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(check.get(6)){
					ch7.setSelected(false);
					check.set(6, false);
				}else{
					ch7.setSelected(true);
					check.set(6, true);
				}
			}
		});

		Button select = (Button) findViewById(R.id.textView_select);
		select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This dialog is the one the update task cancels once its reply arrives.
				dialog = ProgressDialog.show(context, "Processing", "Please wait...");
				GetUpdateDataTask task = new GetUpdateDataTask();
				task.execute(new String[] { getUrlUpdate() });

			}
		});
	}

	/**
	 * Builds seven fields in button order from isSelected; for example, with only ch1 and ch3
	 * selected it returns "1:0:1:0:0:0:0", the same format noOfOne parses.
	 */
	private String getStringForWebsit(){
		String result = "";
		if(ch1.isSelected()){
			result = result + "1";
		}else{
			result = result + "0";
		}
		if(ch2.isSelected()){
			result = result + ":1";
		}else{
			result = result + ":0";
		}
		if(ch3.isSelected()){
			result = result + ":1";
		}else{
			result = result + ":0";
		}
		if(ch4.isSelected()){
			result = result + ":1";
		}else{
			result = result + ":0";
		}
		if(ch5.isSelected()){
			result = result + ":1";
		}else{
			result = result + ":0";
		}
		if(ch6.isSelected()){
			result = result + ":1";
		}else{
			result = result + ":0";
		}
		if(ch7.isSelected()){
			result = result + ":1";
		}else{
			result = result + ":0";
		}
	
		return result;
	}

	private String getUrlUpdate(){
		// The ids and the flag string are appended as they are, so "1,2,3,4" appears unchanged in
		// the query.
		String url = "http://listings.example/WDM/index.php?action=update_website&propid="+ids+"&websites="+getStringForWebsit();
		return url;
	}
	private String getUrl(){
		// The fetch request is fixed and does not depend on ids.
		String url = "http://listings.example/WDM/index.php?action=get_website&poster=demo@mail.example";
		return url;
	}
	/**
	 * Its public (View) signature is the form a layout onClick attribute requires.
	 */
	public void onClickClose(View view) {

		finish();
	}

	private class GetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {

			JsonCall jc = new JsonCall();
			String resp = jc.callJsn(urls[0]);
			// the response carries account passwords, so only its arrival is logged
			Log.e("mydebug", "Websites received");
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject resultJObj;

			try {
				// A null reply leaves all lists empty.
				if (result != null) {
					resultJObj = new JSONObject(result);
					JSONArray ja = resultJObj.getJSONArray("FetchedData");
					// Every element must have all five keys; the first one missing a key throws
					// JSONException and ends the loop.
					for(int i=0; i<ja.length(); i++){
						JSONObject jo = ja.getJSONObject(i);
						usernamelist.add(jo.getString("username"));
						passwordlist.add(jo.getString("password"));
						emaillist.add(jo.getString("email"));
						websitelist.add(jo.getString("website"));
						blastlist.add(jo.getString("blast"));
					}
				}
				// The dialog is created only by the select click, so it can be null here.
				if (dialog != null)
					dialog.cancel();

			} catch (JSONException e) {
				e.printStackTrace();
				if (dialog != null)
					dialog.cancel();
			}

		}

	}

	private class GetUpdateDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			// If sendGet throws, the empty string is returned; new JSONObject("") then throws, so
			// onPostExecute cancels the dialog and stays on this screen.
			String resp = "";
			JsonCall jc = new JsonCall();
			Log.e("mydebug", "url update websites:"+urls[0]);

			try {
				resp = jc.sendGet(urls[0]);
			} catch (Exception e) {
			}

			Log.e("mydebug", "updated websites:"+resp);

			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			JSONObject resultJObj;
			try {
				// A null reply skips the check and still navigates away.
				if (result != null) {
					// only checks that the response is valid JSON
					resultJObj = new JSONObject(result);
				}
				if (dialog != null)
					dialog.cancel();
				Intent i1 = new Intent(WebSitePage.this,
						ManageListingActivity.class);
				// CLEAR_TOP removes any activities above an existing ManageListingActivity instead
				// of stacking a new copy on top of them.
				i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i1);
				finish();
			} catch (JSONException e) {
				e.printStackTrace();

				if (dialog != null)
					dialog.cancel();
			}

		}

	}
	/**
	 * Sets flags and buttons for each field equal to "1" and leaves the others as they are; for
	 * example, "0:1:0:0:0:0:1" selects ch2 and ch7. The string needs at least seven fields, or
	 * ss[i] runs past the array.
	 */
	public void noOfOne(String s) {
		String[] ss = s.split(":");

		for(int i=0; i<7; i++){
			if(ss[i].equals("1")){
				check.set(i, true);
				switch (i) {
				case 0:
					ch1.setSelected(true);
					break;
				case 1:
					ch2.setSelected(true);
					break;
				case 2:
					ch3.setSelected(true);
					break;
				case 3:
					ch4.setSelected(true);
					break;
				case 4:
					ch5.setSelected(true);
					break;
				case 5:
					ch6.setSelected(true);
					break;
				case 6:
					ch7.setSelected(true);
					break;

				default:
					break;
				}
			}
		}

	}
}
