/*
 * Hosts the media step of adding or editing a property listing, swapping photo, floor plan and
 * video fragments into one container as their tab buttons are tapped. onCreate reads the mode and
 * PropertyData from the launching intent, sets the header and submit-button text from the mode,
 * and shows the photos fragment first. A single click listener handles the tabs and the back, home
 * and submit buttons. In edit mode, submit goes straight to the listing manager. Otherwise it
 * shows a progress dialog and runs GetDataDraftTask, which calls the URL from AppUtil.getPostUrl
 * off the UI thread and, on a result of true, may upload photos and then navigates on.
 */
package com.garmerex.add_edit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.Fragment_Mdeia_photos;
import com.garmerex.agency.Fragment_Media_FloorPlans;
import com.garmerex.agency.Fragment_Media_Video;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.ManageListingActivity;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_AddEdit_Property_Media extends FragmentActivity {


	/**
	 * Listing received under the "object" extra; it is sent back to the location step and used to
	 * build the draft post URL.
	 */
	PropertyData p_data;

	private Button btn_Photos;
	private Button btn_FloorPlans;
	private Button btn_Video;
	private TextView tv_header;

	private Button img_home;
	private Button img_back; 
	Button button;

	SharedPreferences sharedPrefs;
	SharedPreferences.Editor editor;


	ProgressDialog progress_dialog;

	/**
	 * Static so other steps can read it; onCreate also copies it into
	 * Activity_AddEdit_Property_Basic.mode, which the navigation intents forward.
	 */
	public static String mode;

	/**
	 * Selects the branch in onPostExecute; the submit handler sets it to false before each draft
	 * request.
	 */
	boolean post = false;
	boolean isEdit=false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addedit_property_media);
		button = (Button) findViewById(R.id.button_property_postlisting);
		mode = getIntent().getStringExtra("mode");
		Activity_AddEdit_Property_Basic.mode = mode;

		p_data=(PropertyData)getIntent().getSerializableExtra("object");
		tv_header = (TextView) findViewById(R.id.header_tv);
		// Only "isNew" and "isEdit" change the texts; any other value keeps the layout's defaults.
		if(mode.equals("isNew")){
			tv_header.setText("Add Listing");

			button.setText("Save as Draft");
			isEdit=false;
		}
		
		else if(mode.equals("isEdit"))
		{
			button.setText("Save & Exit");
			tv_header.setText("Edit Listing");
		}

		btn_Photos = (Button) findViewById(R.id.button_photos);
		btn_FloorPlans = (Button) findViewById(R.id.button_floorplans);
		btn_Video = (Button) findViewById(R.id.button_video);


		img_home=(Button)findViewById(R.id.right_btn);
		img_home.setOnClickListener(mClickListener);

		img_back=(Button)findViewById(R.id.left_btn);
		img_back.setOnClickListener(mClickListener); 


		btn_Photos = (Button) findViewById(R.id.button_photos);
		btn_Photos.setOnClickListener(mClickListener);

		btn_FloorPlans = (Button) findViewById(R.id.button_floorplans);
		btn_FloorPlans.setOnClickListener(mClickListener);


		btn_Video = (Button) findViewById(R.id.button_video);
		btn_Video.setOnClickListener(mClickListener);
		button.setOnClickListener(mClickListener);

		sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		editor=sharedPrefs.edit();
		Button button = (Button) findViewById(R.id.button_property_previous);
		TextView view = (TextView)findViewById(R.id.header_tv);

		// Photos is shown first; the tab button styles are only changed by the click handler, not
		// here.
		Fragment fragmentMedia_Photos = new Fragment_Mdeia_photos();
		addNewFragment(fragmentMedia_Photos);
	}



	/**
	 * Shared by every button wired in onCreate; it branches on the clicked view's id.
	 */
	OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {


			case R.id.button_photos: //replace fragment with Photos


				// The chosen tab gets the tab_active_blank background with black text, and the
				// other two become transparent with white text; each tab case repeats this
				// pattern.
				btn_Photos.setBackgroundResource(R.drawable.tab_active_blank);
				btn_Photos.setTextColor(Color.BLACK);


				btn_FloorPlans.setBackgroundColor(Color.TRANSPARENT);
				btn_FloorPlans.setTextColor(Color.WHITE);


				btn_Video.setBackgroundColor(Color.TRANSPARENT);
				btn_Video.setTextColor(Color.WHITE);

				// A new fragment instance is made on every tap, so tapping the current tab again
				// replaces it with a fresh one.
				android.support.v4.app.Fragment fragmentMedia_Photos
				= new Fragment_Mdeia_photos();
				addNewFragment(fragmentMedia_Photos);

				break;

			case R.id.button_floorplans: //replace fragment with FloorPlans


				btn_FloorPlans.setBackgroundResource(R.drawable.tab_active_blank);
				btn_FloorPlans.setTextColor(Color.BLACK);


				btn_Photos.setBackgroundColor(Color.TRANSPARENT);
				btn_Photos.setTextColor(Color.WHITE);


				btn_Video.setBackgroundColor(Color.TRANSPARENT);
				btn_Video.setTextColor(Color.WHITE);


				android.support.v4.app.Fragment fragmentMedia_floorplan
				= new Fragment_Media_FloorPlans();
				addNewFragment(fragmentMedia_floorplan);
				break;

			case R.id.button_video: //replace fragment with Video

				btn_Video.setBackgroundResource(R.drawable.tab_active_blank);
				btn_Video.setTextColor(Color.BLACK);


				btn_Photos.setBackgroundColor(Color.TRANSPARENT);
				btn_Photos.setTextColor(Color.WHITE);


				btn_FloorPlans.setBackgroundColor(Color.TRANSPARENT);
				btn_FloorPlans.setTextColor(Color.WHITE);





				android.support.v4.app.Fragment fragment_media_video
				= new Fragment_Media_Video();
				addNewFragment(fragment_media_video);

				break;

			case R.id.left_btn:


				// CLEAR_TOP returns to an existing location-details activity in the task and drops
				// the ones above it; the listing and mode go along so that step can refill its
				// fields.
				Intent back = new Intent(Activity_AddEdit_Property_Media.this, Activity_add_locationDetails.class);
				back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				back.putExtra("object", p_data);
				back.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				startActivity(back);
				finish();

				break;


			case R.id.right_btn:

				// This activity is not finished here, but CLEAR_TOP removes it anyway if
				// HomeActivity is already lower in the task.
				Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);


				break;

			case R.id.button_cancel:

				Intent cancelIntent=new Intent(Activity_AddEdit_Property_Media.this,Activity_add_locationDetails.class);
				cancelIntent.putExtra("object", p_data);
				cancelIntent.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				startActivity(cancelIntent);
				finish();

			case R.id.button_property_postlisting:
				// Edit mode leaves without calling the server; the break inside this branch ends
				// the case.
				if(Activity_AddEdit_Property.mode.equals("isEdit")){


					Intent toList=new Intent(Activity_AddEdit_Property_Media.this,ManageListingActivity.class);
					startActivity(toList);
					finish();
					break;
				}
				else{
					post = false;
					progress_dialog = ProgressDialog.show(
							Activity_AddEdit_Property_Media.this,"Processing",
							"Please wait...");
					GetDataDraftTask task = new GetDataDraftTask();
					String postUrl;
					// AppUtil.getPostUrl builds the URL from the listing; the request itself runs
					// on the task's background thread.
					postUrl=AppUtil.getPostUrl(getBaseContext(), "2", p_data, "1");
					task.execute(postUrl);
				}

				break;
			}
		}
	};

	/**
	 * Posts the listing as a draft: doInBackground fetches the response text and onPostExecute
	 * parses it on the UI thread.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			JsonCall jc = new JsonCall();
			// Only the first URL is used; callJsn's string, which may be null, is passed to
			// onPostExecute.
			return jc.callJsn(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// The dialog is closed before any parsing, so it goes away for every outcome,
				// including a null response.
				if (progress_dialog.isShowing())
					progress_dialog.cancel();
				// A null response does nothing after closing the dialog: no toast and no
				// navigation.
				if (result != null) {

					JSONObject jObject= new JSONObject(result);

					// getString throws JSONException if "result" or, later, "FetchedData" is
					// missing, which sends control to the catch below.
					String string=jObject.getString("result");
					if (string.equalsIgnoreCase("true")) {

						String prop_id=jObject.getString("FetchedData");

						if (post){

							// Photos are uploaded only when Activity_ManageListing.photoCount is
							// above zero, using the id the server just returned.
							if(Activity_ManageListing.photoCount>0){


								AddListing_PhotoActivity photoActivity = new AddListing_PhotoActivity();
								photoActivity.uploadimage(prop_id);
							}



							// Both branches open the summary screen with the id and mode; only the
							// edit branch also passes the listing object.
							if(Activity_AddEdit_Property.mode.equals("isEdit")){

								Intent inten = new Intent(getApplicationContext(), AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id);
								inten.putExtra("object", p_data);
								inten.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								startActivity(inten);



							}
							else{
								Intent inten = new Intent(getApplicationContext(), AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id); 
								inten.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);

							}





							finish();

						} else {
							// Same photo upload as above, then the listing manager opens without
							// this activity being finished.
							if(Activity_ManageListing.photoCount>0){
								AddListing_PhotoActivity photoActivity= new AddListing_PhotoActivity();

								photoActivity.uploadimage(prop_id);

							}
							Intent listIntent=new Intent(getApplicationContext(),ManageListingActivity.class);

							listIntent.putExtra("object",p_data);
							listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							startActivity(listIntent);
						}

					} else {
						// Shown for any "result" value other than "true", compared without regard
						// to case.
						Toast.makeText(getApplicationContext(),
								"Sorry! Please try later", Toast.LENGTH_SHORT)
								.show();
					}

				}


			} catch (JSONException e) {
				e.printStackTrace();

				if (progress_dialog != null) {
					progress_dialog.cancel();
				}

			}

		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Replaces whatever fragment is in the dwg__details_fragment_content container without adding
	 * it to the back stack, so Back does not step through tabs; commit throws if called after the
	 * activity's state is saved.
	 */
	protected void addNewFragment(android.support.v4.app.Fragment fragment) {

		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.dwg__details_fragment_content, fragment);
		ft.commit();
	}





}
