/*
 * Runs a tech support form that sends the user's message through an email app. On start, if the
 * network is up, GetInfoTask requests the user's record from Constants.Global_Url while a progress
 * dialog is shown. parseUserData turns the reply into a USER_DATA entry in userDetailList, and
 * onPostExecute uses that entry to prefill the name and phone, plus the stored email. The send
 * button checks that all four fields are non-empty, then builds an ACTION_SEND intent and shows an
 * app chooser. Otherwise it marks each empty field with an error.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;

import json.JsonCall;

import model.USER_DATA;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTechSupport extends Activity {


	Button buttonSend, btn_back, btn_home;
	EditText textTo, email, textMessage, textname, textphone;
	TextView header_tv;
	Context context;
	/**
	 * Passed as the task's second parameter, but doInBackground reads only urls[0].
	 */
	private final String TASK_TYPE_GETINFORMATION = "task_type_getinformation";

	/**
	 * parseUserData appends to this list, and the prefill reads only element 0.
	 */
	private ArrayList<USER_DATA> userDetailList;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView for the title bar to be removed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_techsupport);
		userDetailList = new ArrayList<USER_DATA>();
		MenuDrawerManager man = new MenuDrawerManager(this);
		header_tv = (TextView) findViewById(R.id.header_tv);

		buttonSend = (Button) findViewById(R.id.buttonSend);
		btn_back = (Button) findViewById(R.id.left_btn);
		btn_home = (Button) findViewById(R.id.right_btn);
		overridePendingTransition(0, 0);
		header_tv.setText("Tech Support");
		context = this;

		// With no connection nothing is fetched, and the form starts empty apart from any user
		// input.
		if (Constants.isNetworkAvailable(context)) {

			new GetInfoTask().execute(new String[] { Constants.Global_Url
					+ "get_user_information&userid="
					+ AppUtil.getIdForSave(context) + "&email="
					+ AppUtil.getUserEmail(context),
					TASK_TYPE_GETINFORMATION });
		} else {
			Constants.ShowNetworkError(context);
		}

		btn_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		textTo = (EditText) findViewById(R.id.editTextTo);

		textMessage = (EditText) findViewById(R.id.editTextMessage);
		textname = (EditText) findViewById(R.id.editTextname);
		textphone = (EditText) findViewById(R.id.editTextphone);
		buttonSend.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// equalsIgnoreCase("") is true only for an empty string, so a field holding only
				// spaces passes. All four fields must pass before anything is sent.
				if (!textTo.getText().toString().equalsIgnoreCase("")
						&& !textMessage.getText().toString()
								.equalsIgnoreCase("")
						&& !textname.getText().toString().equalsIgnoreCase("")
						&& !textphone.getText().toString()
								.equalsIgnoreCase("")) {

					String to = "techsupport@mail.example";
					// The body is the message followed by labelled contact lines. For example,
					// message "Hi", name "Sam", email "e" and phone "9" give
					// "Hi\n\nName:Sam\nEmail:e\nMobile:9".
					String msg = textMessage.getText().toString()
							+ "\n\nName:"
							+ textname.getText().toString()
							+ "\nEmail:"
							+ textTo.getText().toString()
							+ "\nMobile:"
							+ textphone.getText().toString();
					String name = textname.getText().toString();
					String mobileno = textphone.getText().toString();

					Intent email = new Intent(Intent.ACTION_SEND);
					// EXTRA_EMAIL expects an array of recipient addresses, even for a single
					// recipient.
					email.putExtra(Intent.EXTRA_EMAIL, new String[] { to });

					email.putExtra(Intent.EXTRA_SUBJECT,
							"Feedback for OneProperty Tech Support");

					email.putExtra(Intent.EXTRA_TEXT, msg);
					email.putExtra(Intent.EXTRA_PHONE_NUMBER, mobileno);
					// The message/rfc822 type limits the chooser to apps that handle email.
					email.setType("message/rfc822");

					startActivity(Intent.createChooser(email,
							"Choose an Email client :"));

				} else {

					// Each check stands on its own, so every empty field is flagged in one tap
					// rather than only the first.
					if (textTo.getText().toString().equalsIgnoreCase("")) {
						textTo.setError("Please input your email");
					}

					if (textMessage.getText().toString().equalsIgnoreCase("")) {
						textMessage.setError("Please input your Message");
					}

					if (textname.getText().toString().equalsIgnoreCase("")) {
						textname.setError("Please input your Name");
					}
					if (textphone.getText().toString().equalsIgnoreCase("")) {
						textphone.setError("Please input your Phone Number");
					}
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passing 0, 0 turns off the transition animation when this screen comes back to the
		// front.
		overridePendingTransition(0, 0);
	}

	private class GetInfoTask extends AsyncTask<String, Void, String> {
		private String TaskSelected;

		@Override
		protected void onPreExecute() {
			// The dialog shown here is hidden at the end of onPostExecute, whether or not a reply
			// came back.
			Constants.showProgressDialog(context);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {

			System.out.println("Url is PASSWORD::" + urls[0]);
			JsonCall js = new JsonCall();

			String resp = js.callJsn(urls[0]);

			System.out.println("Url is::" + urls[0]);

			return resp;

		}

		@Override
		protected void onPostExecute(String result) {

			// Prefill happens only when the reply is non-null and parsing added an entry. The
			// email field takes the locally stored address, not the value in the reply.
			if (result != null) {

				parseUserData(result);

				if (userDetailList.size() > 0) {
					textname.setText(userDetailList.get(0).getName());
					textphone.setText(userDetailList.get(0).getContactno());
					textTo.setText(AppUtil.getUserEmail(context));
				}
			}

			Constants.hideProgressDialog();
		}

	}

	/**
	 * Reads only the first object of the "FetchedData" array. Every listed key must be present,
	 * because getString throws JSONException on a missing key. That exception is caught, so the
	 * method returns without adding an entry.
	 */
	void parseUserData(String json) {

		try {
			USER_DATA x = new USER_DATA();

			JSONObject jro1 = new JSONObject(json);
			JSONArray ja = jro1.getJSONArray("FetchedData");

			JSONObject jo = ja.getJSONObject(0);

			x.setDefaultdescription(jo.getString("defaultdescription"));
			x.setName(jo.getString("name"));
			x.setImage(jo.getString("image"));
			x.setBio(jo.getString("bio"));
			x.setGender(jo.getString("gender"));
			x.setDesignation(jo.getString("designation"));
			x.setAgentceano(jo.getString("agentceano"));
			x.setCompany(jo.getString("company"));
			x.setContactno(jo.getString("contactno"));
			x.setWebsite(jo.getString("website"));
			x.setReposthour(jo.getString("reposthour"));
			x.setOptedout(jo.getString("optedout"));
			x.setGroupnotifications(jo.getString("groupnotifications"));
			x.setAuthid(jo.getString("authid"));
			x.setFacebookname(jo.getString("facebookname"));
			x.setFacebookpicture(jo.getString("facebookpicture"));
			x.setSince(jo.getString("since"));
			x.setMonthlycredits(jo.getString("monthlycredits"));
			x.setMonthlylimit(jo.getString("monthlylimit"));

			// Added only after every field was read, so a partly parsed record never reaches the
			// list.
			userDetailList.add(x);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
