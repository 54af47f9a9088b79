/*
 * Shows the video-URL and embed-code step of the add/edit listing flow, reading a PropertyData
 * from the hosting activity's intent extra "object" and writing the two fields back before moving
 * on. Next copies the fields and forwards the object to AddListingsDwg; cancel returns to the
 * location-details screen; the post button saves through GetDataDraftTask, which fetches a URL
 * built by AppUtil.getPostUrl and routes on the JSON reply. The static mode in
 * Activity_AddEdit_Property_Basic, "isNew" or "isEdit", sets the post button's label and the last
 * argument sent. The fields post and dialog are shared between the click handler and the task.
 */
package com.garmerex.agency;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Activity_AddEdit_Property;
import com.garmerex.add_edit.Activity_AddEdit_Property_Basic;
import com.garmerex.add_edit.Activity_ManageListing;
import com.garmerex.add_edit.Activity_add_locationDetails;
import com.garmerex.add_edit.AddListing_summary_websites;
import com.garmerex.add_edit.AddListingsDwg;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.ManageListingActivity;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Media_Video extends Fragment {
	Context context;
	EditText video_url, embed_url;
	Button btn_cancel, button, btn_next, btn_prev;
	TextView tv_video;
	Dialog dialog;
	int count = 1;
	SharedPreferences sharedPrefs;
	/**
	 * post chooses which screen onPostExecute opens after a successful save.
	 */
	boolean post = false, isEdit = false;

	PropertyData p_data;
	ProgressDialog progressDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_media_video, null);

		// The cast expects the activity to have been started with a PropertyData under "object";
		// setdata below reads from it straight away.
		p_data = (PropertyData) getActivity().getIntent().getSerializableExtra(
				"object");
		((TextView) view.findViewById(R.id.header_tv))
				.setText("Add Listing");
		video_url = (EditText) view.findViewById(R.id.video_edit);

		embed_url = (EditText) view.findViewById(R.id.embed_edit);
		Button next = (Button) view.findViewById(R.id.button_property_next);
		btn_cancel = (Button) view.findViewById(R.id.button_cancel);
		button = (Button) view.findViewById(R.id.button_property_postlisting);

		getActivity().getWindow().setSoftInputMode(
				20);

		// A mode other than these two strings keeps the button label from the layout.
		if (Activity_AddEdit_Property_Basic.mode.equals("isNew")) {
			button.setText("Save as Draft");
			isEdit = false;
		} else if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
			button.setText("Save & Exit");
		}

		button.setOnClickListener(mClickListener);
		btn_cancel.setOnClickListener(mClickListener);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the edit fields into p_data first so the next step receives them.
				setObjectData();
				Intent intent = new Intent(getActivity(),
						AddListingsDwg.class);
				intent.putExtra("object", p_data);
				// CLEAR_TOP reuses AddListingsDwg if it is already in the task and clears what
				// sits above it; finish() then closes this step.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				getActivity().startActivity(intent);
				getActivity().finish();

			}
		});

		setdata(p_data);
		return view;
	}

	/**
	 * Shared by the post and cancel buttons; left_btn and button_cancel both go back to location
	 * details with the current object and mode, without copying the edit fields into it.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_btn:
				Intent back1 = new Intent(getActivity(),
						Activity_add_locationDetails.class);
				back1.putExtra("object", p_data);
				back1.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				getActivity().startActivity(back1);
				getActivity().finish();
				break;
			case R.id.button_cancel:
				Intent back = new Intent(getActivity(),
						Activity_add_locationDetails.class);
				back.putExtra("object", p_data);
				back.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				getActivity().startActivity(back);
				getActivity().finish();
				break;
			case R.id.button_property_postlisting:

				setObjectData();
				// Edit mode sends "1" as the last getPostUrl argument and new mode sends "2"; both
				// clear post. In edit mode the screen opens ManageListingActivity and finishes
				// right after starting the task, without waiting for the reply.
				if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
					post = false;
					dialog = ProgressDialog.show(getActivity(), "Processing",
							"Please wait...");
					GetDataDraftTask getDataTask = new GetDataDraftTask();
					getDataTask.execute(AppUtil.getPostUrl(getActivity()
							.getBaseContext(), "1", p_data, "1"));
					Intent tolist = new Intent(getActivity(),
							ManageListingActivity.class);
					startActivity(tolist);
					dialog.dismiss();
					getActivity().finish();
				} else {
					post = false;
					dialog = ProgressDialog.show(getActivity(), "Processing",
							"Please wait...");
					GetDataDraftTask getDataTask = new GetDataDraftTask();
					getDataTask.execute(AppUtil.getPostUrl(getActivity()
							.getBaseContext(), "1", p_data, "2"));
				}
			// The post case has no break and falls into default, which does nothing.
			default:
				break;

			}
		}

	};

	/**
	 * Fills the edit fields from p_data so that returning to this step shows the earlier values.
	 */
	private void setdata(PropertyData p_data) {
		video_url.setText(p_data.getVideourl());
		embed_url.setText(p_data.getEmbed());
	}

	/**
	 * Writes the current field text into p_data, the object that is passed along in intents.
	 */
	private void setObjectData() {

		p_data.setVideourl(video_url.getText().toString());
		p_data.setEmbed(embed_url.getText().toString());

		Log.e("data", p_data.getVideourl());
		Log.e("data", p_data.getEmbed());

	}

	/**
	 * Runs the request off the main thread; the reply is a JSON object whose "result" is compared
	 * case-insensitively to "true" and whose "FetchedData" holds the property id.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			JsonCall jc = new JsonCall();
			// Only the first URL passed to execute is fetched.
			return jc.callJsn(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// The fragment may have detached while the request ran; without an activity no intent
			// or toast can be built, and the dialog is left as it is.
			if (getActivity() == null) {
				return;
			}
			try {
				if (result != null) {

					JSONObject jObject = new JSONObject(result);
					if (jObject.getString("result").equalsIgnoreCase("true")) {
						String prop_id = jObject.getString("FetchedData");
						// With post set, opens the websites summary with the property id, adding
						// the object only in edit mode, then finishes; otherwise it opens the
						// listing manager with the object.
						if (post) {

							if (Activity_ManageListing.photoCount > 0) {
							}
							// Reads mode from Activity_AddEdit_Property, a different static from
							// the one checked when the button was clicked.
							if (Activity_AddEdit_Property.mode.equals("isEdit")) {

								Intent inten = new Intent(getActivity(),
										AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id);
								inten.putExtra("object", p_data);
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);
							} else {
								Intent inten = new Intent(getActivity(),
										AddListing_summary_websites.class);

								inten.putExtra("prop_id", prop_id);
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);
							}
							getActivity().finish();
						} else {
							if (Activity_ManageListing.photoCount > 0) {
							}
							Intent intent11 = new Intent(getActivity(),
									ManageListingActivity.class);
							intent11.putExtra("object", p_data);
							intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent11);

						}
					} else {
						// A reply whose result is not "true" shows a toast; a null reply shows
						// nothing and only closes the dialog.
						Toast.makeText(getActivity(),
								"Sorry! Please try later", Toast.LENGTH_SHORT)
								.show();
					}
				}
				if (dialog != null) {
					dialog.cancel();
				}

			} catch (JSONException e) {
				e.printStackTrace();

				// Malformed JSON or a missing key also closes the dialog, so it does not stay on
				// screen.
				if (dialog != null) {
					dialog.cancel();
				}
			}
		}

	}
}
