/*
 * The final step of adding or editing a listing: the user ticks portal checkboxes and picks a
 * repost schedule, and submitting posts the listing and then its portal choices to the backend.
 * onCreate reads the mode from the static Activity_AddEdit_Property_Basic.mode and the listing
 * from the intent. onResume fetches the listing's advanced repost schedules and lists them. Every
 * request runs through GetDataDraftTask, whose onPostExecute picks its branch from
 * Activity_ManageListing.postwebsiteflag (set by onResume, cleared by submit) and from postTask
 * (set once update_website_details has been sent). The "image-upload-complete" broadcast receiver
 * sends that same update.
 */
package com.garmerex.add_edit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.ManageListingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import json.JsonCall;

import model.AdvanceRepostData;
import model.PropertyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddListing_summary_websites extends Activity {

	/**
	 * Progress dialog shown by each GetDataDraftTask in onPreExecute and cancelled when its answer
	 * is handled; the field holds only the most recently shown one.
	 */
	Dialog dialog;
	TextView tv_post;
	Spinner sp_post;
	/**
	 * Becomes true once the user opens the spinner through spinnerClick. Until then, in edit mode,
	 * the selection listener shows the stored schedule instead of the spinner's default item.
	 */
	Boolean spCheck = false;

	CheckBox cb_iproperty, cb_StProperty, cb_Guru, cb_propertyhub, cb_spe,cb_spu, cb_srx,cb_99co ,
			cb_propertySgToday;
	/**
	 * website and schedule are filled only by setObjectData during submit, and both
	 * update_website_details builders read them. propid is the id sent to get_advance_listing,
	 * AddAdvancedRepost and update_website_details.
	 */
	String website, schedule, url, websites_edit, mode,propid;
	PropertyData p_data;
	/**
	 * Views of the most recently inflated schedule row, reassigned on each pass of the row loop in
	 * onPostExecute.
	 */
	TextView tv1,tv2;
	ArrayList<AdvanceRepostData> advance_Schduleslist;
	/**
	 * Makes update_website_details go out once. It is set when the receiver or the edit branch
	 * sends that request, so the answer to that request only navigates away.
	 */
	Boolean postTask;

	private TextView tv_currStatus, tv_listingType, tv_propertyType, tv_dateListed,
			tv_floorArea_Bedrooms, tv_Address, tv_propertyName, tv_Price;

	TextView header_tv;

	LinearLayout repostview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityj_addedit_websites);

		Activity_ManageListing.backtohome = true;

		tv_post = (TextView) findViewById(R.id.tv_post);
		sp_post = (Spinner) findViewById(R.id.sp_post);
		cb_iproperty = (CheckBox) findViewById(R.id.cb_iproperty);
		cb_StProperty = (CheckBox) findViewById(R.id.cb_STProperty);
		cb_Guru = (CheckBox) findViewById(R.id.cb_guru);
		cb_propertyhub = (CheckBox) findViewById(R.id.cb_propertyHub);
		cb_spe = (CheckBox) findViewById(R.id.cb_SPE);
		cb_spu = (CheckBox) findViewById(R.id.cb_SPU);
		cb_propertySgToday = (CheckBox) findViewById(R.id.cb_PropertySgToday);
		cb_srx = (CheckBox) findViewById(R.id.cb_srx);
		cb_99co = (CheckBox) findViewById(R.id.cb_99co);
		
		repostview = (LinearLayout) findViewById(R.id.repostview);

		header_tv= (TextView)findViewById(R.id.header_tv);
		header_tv.setText("Add Listing");
		spCheck = false;
		postTask=false;

		// for use in get the status of the property
		tv_currStatus = (TextView) findViewById(R.id.textView_currentStatus);
		tv_listingType = (TextView) findViewById(R.id.textView_listingType);
		tv_propertyType = (TextView) findViewById(R.id.textView_propertyType);
		tv_propertyName = (TextView) findViewById(R.id.textView_propertyName);
		tv_Address = (TextView) findViewById(R.id.textView_address);
		tv_floorArea_Bedrooms = (TextView) findViewById(R.id.textView_dateListed);
		tv_dateListed = (TextView) findViewById(R.id.textView_floor_no_ofBedrooms);
		tv_Price = (TextView) findViewById(R.id.textView_Price);
		// end of status of the property

		setSpinner();

		// The mode comes from a static field of the basic step rather than from the intent, so
		// that step must have set it; a null mode throws NullPointerException at equalsIgnoreCase.
		mode = Activity_AddEdit_Property_Basic.mode;
		if (mode.equalsIgnoreCase("isEdit")) {
			Toast.makeText(getApplicationContext(), "this is edit mode",
					Toast.LENGTH_SHORT).show();

		} else {
			// In add mode the status labels are filled from the passed listing; edit mode skips
			// them.
			p_data = (PropertyData) getIntent().getSerializableExtra("object");
			getDataforStatus();
		}
		if (mode.equalsIgnoreCase("isEdit")) {
			p_data = (PropertyData) getIntent().getSerializableExtra("object");

			websites_edit = p_data.getWebsites();

			propid=p_data.getPropid();

			setData();
		}
		else
		{	 						
			// A new listing's id arrives as the "prop_id" extra, and extractNumber keeps only its
			// first run of digits: for example "[\"105\"]" becomes "105".
			propid=(String)getIntent().getSerializableExtra("prop_id");
			propid=Constants.extractNumber(propid);			
			
			// A new listing starts with every portal ticked, cb_srx and cb_99co included.
			cb_iproperty.setChecked(true);
			cb_StProperty.setChecked(true);
			cb_Guru.setChecked(true);
			cb_propertyhub.setChecked(true);
			cb_spe.setChecked(true);
			cb_spu.setChecked(true);
			cb_propertySgToday.setChecked(true);
			cb_srx.setChecked(true);
			cb_99co.setChecked(true);
		}

		sp_post.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				// Android calls this listener once when the spinner is first laid out, with
				// position 0. In edit mode, while spCheck is false, that call's text is replaced
				// by the stored schedule, or by "Please Select...." when none is stored.
				tv_post.setText(sp_post.getSelectedItem().toString());
				if (!spCheck && mode.equalsIgnoreCase("isEdit")) {
					tv_post.setText(p_data.getSchedule());
					if (tv_post.getText().equals("")) {
						tv_post.setText("Please Select....");
					}
				}
				// Position 2 is "Advanced" in setSpinner's list. Choosing it opens
				// AddAdvancedRepost for this propid, and when this screen comes back, onResume's
				// fetch lists the schedules.
				if(pos==2){
					Intent to_addadvancerepost=new Intent(getApplicationContext(),AddAdvancedRepost.class);
					to_addadvancerepost.putExtra("ids", propid);
					to_addadvancerepost.putExtra("count_forid",1);
					to_addadvancerepost.putExtra("mode","post");
					startActivity(to_addadvancerepost);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Registered here and unregistered in onDestroy, so a finished image upload triggers the
		// portal update only while this screen exists.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,new IntentFilter("image-upload-complete"));
		
	}

	private void getDataforStatus() {
		// this function is to set the status of the property
		try {
			// Each label gets a ":" prefix, and a null getter value shows as ":null" because
			// string concatenation turns null into "null". Only a null p_data throws; the catch
			// then leaves the labels as they are.
			tv_currStatus.setText(":" + p_data.getStatus());
			tv_listingType.setText(":" + p_data.getListingtype());
			tv_propertyName.setText(":" + p_data.getBuildingname());
			tv_Address.setText(":" + p_data.getDistrict());
			tv_floorArea_Bedrooms.setText(":" + p_data.getBuiltup() + " "
					+ p_data.getBeds());
			tv_dateListed.setText(":" + p_data.getDate());
			tv_Price.setText(":" + p_data.getPricetype());
			tv_propertyType.setText(":" + p_data.getProptype());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// ****** end of status ******//
	}

	public void setData() {

		// websites_edit is expected in setObjectData's colon-separated format, and indexes 0 to 7
		// are read, so eight slots are needed. Boxes are only ever checked here, never cleared,
		// and slot 6 has no checkbox.
		if (!websites_edit.equals("")) {

			// String.split drops trailing empty strings, so "1:0:1:1:1:1:0:1:" yields exactly
			// eight entries.
			String s[] = websites_edit.split(":");

			if (s.length > 0) {

				if (s[0].equals("1")) {
					cb_iproperty.setChecked(true);
				}

				if (s[1].equals("1")) {
					cb_StProperty.setChecked(true);
				}

				if (s[2].equals("1")) {
					cb_Guru.setChecked(true);
				}

				if (s[3].equals("1")) {
					cb_propertyhub.setChecked(true);
				}

				if (s[4].equals("1")) {
					cb_spe.setChecked(true);
				}

				if (s[5].equals("1")) {
					cb_spu.setChecked(true);
				}

				if (s[6].equals("1")) {
				}

				if (s[7].equals("1")) {
					cb_propertySgToday.setChecked(true);
				}
				// cb_srx and cb_99co take their state from their own fields of the listing, not
				// from the websites string.
				if (p_data.getStrSRXPostingStatus().equals("1")) {
					cb_srx.setChecked(true);
				}
				if (p_data.getStr99CoPostingStatus().equals("1")) {
					cb_99co.setChecked(true);
				}
			}
		}

		tv_post.setText(p_data.getSchedule());

		if (tv_post.getText().equals("")) {
			tv_post.setText("Please Select....");
		}
		
	}

	public void cancel(View v) {

		// Both branches return to ManageListingActivity. FLAG_ACTIVITY_CLEAR_TOP finishes the
		// activities above an existing instance of it instead of stacking a new one. A new listing
		// also clears postwebsiteflag, the switch onPostExecute reads.
		if (Activity_AddEdit_Property_Basic.mode.equals("isNew")) {
			
			Activity_ManageListing.postwebsiteflag=false;

			try {
				String s="[\""+propid +"\"]";
				URLEncoder.encode(s,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Intent i = new Intent(AddListing_summary_websites.this,
					ManageListingActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish(); // finishing the current activity
		} else {
			Intent i = new Intent(AddListing_summary_websites.this,
					ManageListingActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish(); // finishing the current activity
		}
	}

	public void spinnerClick(View v) {
		// Set before the dropdown opens so the listener stops replacing the user's pick with the
		// stored schedule.
		spCheck = true;
		sp_post.performClick();
	}

	public void submit(View v) {

		// setObjectData must run first: it fills website and schedule, which p_data carries to the
		// post and which the later update_website_details request reads again.
		setObjectData();		
		// the listing goes with the portals and schedule chosen here
		p_data.setWebsites(website);
		p_data.setSchedule(schedule);
		
		// Cleared so onPostExecute reads the post's answer as the listing post, not as the
		// schedule list that onResume set the flag for.
		Activity_ManageListing.postwebsiteflag=false;
		
		if (Activity_AddEdit_Property_Basic.mode.equals("isNew")) {

			// The post's answer drives the next step in onPostExecute. A new listing takes its id
			// from FetchedData and sends update_website_details through the receiver; an edit
			// sends that request directly.
			GetDataDraftTask task = new GetDataDraftTask();
			task.execute(new String[] { AppUtil
					.getPostUrl(getBaseContext(), "0", p_data,"1") });

		} else {
			// an edit posts the whole listing too (the wizard's steps post nothing when editing); the answer sends the portal details
			GetDataDraftTask task = new GetDataDraftTask();
			task.execute(new String[] { AppUtil.getPostUrl(getBaseContext(), "0", p_data, "1") });
		}
	}

	public void setSpinner() {

		// The list order is relied on: index 0 is the prompt, and index 2 "Advanced" is what the
		// listener's pos==2 opens. The chosen item's text becomes the schedule; for example, index
		// 6 sends "Weekly".
		ArrayList<String> repost = new ArrayList<String>();
		repost.add("Please Select");
		repost.add("Never");
		repost.add("Advanced");
		repost.add("Daily");
		repost.add("Each 2 Days");
		repost.add("Each 3 Days");
		repost.add("Weekly");
		repost.add("BiWeekly");
		repost.add("Each 3 Weeks");
		repost.add("Monthly");

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, repost);
		sp_post.setAdapter(adapter1);

	}

	private void setObjectData() {

		// Builds eight "1:" or "0:" slots in checkbox order, leaving a trailing colon, and slot 6
		// is always "0". With every box ticked except cb_StProperty the result is
		// "1:0:1:1:1:1:0:1:". cb_srx and cb_99co are not part of it; they go as srx_status and
		// 99co_status.
		website = "";
		website += (cb_iproperty.isChecked()) ? "1:" : "0:";
		website += (cb_StProperty.isChecked()) ? "1:" : "0:";
		website += (cb_Guru.isChecked()) ? "1:" : "0:";
		website += (cb_propertyhub.isChecked()) ? "1:" : "0:";
		website += (cb_spe.isChecked()) ? "1:" : "0:";
		website += (cb_spu.isChecked()) ? "1:" : "0:";
		website += "0:";
		website += (cb_propertySgToday.isChecked()) ? "1:" : "0:";

		// The schedule is whatever tv_post shows, for example "Please Select" when nothing was
		// picked in add mode.
		schedule = tv_post.getText().toString();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:

		// Goes back to AddListingsDwg in either mode; a new listing also clears postwebsiteflag
		// first.
		if (Activity_AddEdit_Property_Basic.mode.equals("isNew")) {

			Activity_ManageListing.postwebsiteflag=false;

			try {
				String s="[\""+propid +"\"]";
				URLEncoder.encode(s,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
			
		
			Intent back = new Intent(AddListing_summary_websites.this,
					AddListingsDwg.class);
			back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(back);
			finish(); // finishing the current activity
			break;

		case R.id.right_btn:
			if (Activity_AddEdit_Property_Basic.mode.equals("isNew")) {
				
			
				Activity_ManageListing.postwebsiteflag=false;
			
				try {
					String s="[\""+propid +"\"]";
					URLEncoder.encode(s,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			Intent home = new Intent(AddListing_summary_websites.this,
					ManageListingActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish(); // finishing the current activity
			break;
		}
	}

	/**
	 * Runs one JsonCall request off the main thread and handles every answer this screen receives.
	 * Which handling applies depends on postwebsiteflag and postTask at the moment the answer
	 * arrives, not on which request was sent.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog.show(AddListing_summary_websites.this,
					"Processing", "Please wait...");
		}

		@Override
		protected String doInBackground(String... urls) {
			JsonCall jc = new JsonCall();
			String response = jc.callJsn(urls[0]);

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null result skips all handling and only cancels the dialog. An answer whose
				// "result" is not "true" is also left unhandled, and a missing "result" key throws
				// JSONException into the catch below.
				if (result != null) {

					JSONObject jObject = new JSONObject(result);
					String res = jObject.getString("result");
					if (res.equalsIgnoreCase("true")) {

				// With the flag still set from onResume, the answer is the schedule list: each
				// FetchedData entry becomes an AdvanceRepostData and then a row added to
				// repostview.
				if(Activity_ManageListing.postwebsiteflag){
					
					advance_Schduleslist=new ArrayList<AdvanceRepostData>();
					
				JSONArray jarray = jObject.getJSONArray("FetchedData");
				if (jarray.length() != 0) {
					for (int i = 0; i < jarray.length(); i++) {
						AdvanceRepostData data = new AdvanceRepostData();
						data.setstartTime(jarray.getJSONObject(i).getString("startperiod"));
						data.setendTime(jarray.getJSONObject(i).getString("endperiod"));
						data.settimeInterval(jarray.getJSONObject(i).getString("intervalrepost"));
						data.setDays(jarray.getJSONObject(i).getString("days"));
						data.setSchedulegroup(jarray.getJSONObject(i).getString("schedulegroup"));
						data.setPortals(jarray.getJSONObject(i).getString("portals"));
						advance_Schduleslist.add(data);
						
					}
					
					if(advance_Schduleslist.size()!=0){
						for(int i=0;i<advance_Schduleslist.size();i++){				
						View  myView=LayoutInflater.from(AddListing_summary_websites.this).inflate(R.layout.activityj_websitepost_repost, null);
							 tv1=(TextView)myView.findViewById(R.id.tv_title);
							 tv2=(TextView)myView.findViewById(R.id.tv_2);
							repostview.addView(myView);
					
						
						// Portals use the same slot layout as setObjectData's string; slot 6 is
						// skipped.
						String[] portals=advance_Schduleslist.get(i).getPortals().split(":");
						String daysrepost="";
						if (portals[0].equals("1")) {
							daysrepost+="iProperty";
						}

						if (portals[1].equals("1")) {
							daysrepost+=", STProperty";
						}

						if (portals[2].equals("1")) {
							daysrepost+=", G-u-r-u";
						}

						if (portals[3].equals("1")) {
							daysrepost+=", PropertyHub";
						}

						if (portals[4].equals("1")) {
							daysrepost+=", SPE";
						}

						if (portals[5].equals("1")) {
							daysrepost+=", SPU";
						}

						if (portals[7].equals("1")) {
							daysrepost+=", PropertySgToday";
						}									
						
						// Because the flag is cleared inside the loop, it stays set when
						// FetchedData is empty; submit clears it again before posting.
						Activity_ManageListing.postwebsiteflag=false;
						tv1.setText("Advanced # "+advance_Schduleslist.get(i).getSchedulegroup());
						tv2.setText("Daily ( "+advance_Schduleslist.get(i).getstartTime()+"-"+advance_Schduleslist.get(i).getEndTime()+" @ "+advance_Schduleslist.get(i).getTimeInterval()+" ) For "+daysrepost);	
						}
						
						
					}
				}

				}
				else {

					// Edit path, first answer (the listing post). When photoCount is above zero,
					// uploadimage runs for this listing; then update_website_details sends the
					// portals, schedule and checkbox states, and the screen leaves for
					// ManageListingActivity. The second request's answer finds postTask set and
					// only navigates.
					if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
						
						if(!postTask)
						 {
							postTask=true;
						
						if(Activity_ManageListing.photoCount>0)
						{
							AddListing_PhotoActivity aph=new AddListing_PhotoActivity();
							aph.uploadimage(p_data.getPropid());
						}
							try {
								// Websites and schedule are URL-encoded; propid is appended as is,
								// and srx_status and 99co_status are "1" or "0" from the
								// checkboxes.
								url = "http://listings.example/WDM/index.php?action=update_website_details&websites="
										+ URLEncoder.encode(website, "UTF-8")
										+ "&Schudle="
										+ URLEncoder.encode(schedule, "UTF-8")
										+ "&propid=" + propid + "&srx_status=" + (cb_srx.isChecked()?"1":"0") + "&99co_status="  + (cb_99co.isChecked()?"1":"0");
							} catch (UnsupportedEncodingException e) {

							}
							GetDataDraftTask task = new GetDataDraftTask();
							task.execute(new String[] { url });
							
						
						Intent intent = new Intent(AddListing_summary_websites.this,
								ManageListingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish(); // finishing the current activity
						
						}
						else
						{
							Intent intent = new Intent(AddListing_summary_websites.this,
									ManageListingActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish(); // finishing the current activity
						}
						
					} else {
						// New-listing path: the post answers with the new id inside FetchedData,
						// so a value holding 105 gives propid "105". Calling the receiver directly
						// sends update_website_details with that id and sets postTask, so that
						// request's own answer skips this block.
						if (!postTask) {
							// a new listing's SRX and 99co choices go by update_website_details, as when its photos are uploaded
							propid = Constants.extractNumber(jObject.getString("FetchedData"));
							mMessageReceiver.onReceive(AddListing_summary_websites.this, null);
						}
						Intent intent = new Intent(AddListing_summary_websites.this,
								ManageListingActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish(); // finishing the current activity
					}
				}
					}

				}

				// Reached for every answer that parses and for a null one; the catch below cancels
				// the dialog for malformed JSON.
				if (dialog != null)
					dialog.cancel();

			} catch (JSONException e) {
				e.printStackTrace();
				if (dialog != null)
					dialog.cancel();
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Set before every fetch so its answer is read as the schedule list; returning from
		// AddAdvancedRepost runs this fetch again.
		Activity_ManageListing.postwebsiteflag=true;
		String reposturl = "";
		reposturl = "http://listings.example/WDM/index.php?action=get_advance_listing&email="
				+ AppUtil.getUserEmail(AddListing_summary_websites.this)+"&propid="+propid;
		
		url=reposturl;
		url = url.replaceAll(" ", "%20");
		if(Activity_ManageListing.postwebsiteflag){
		GetDataDraftTask task = new GetDataDraftTask();
		task.execute(new String[] { reposturl });}
		}
	
	
	/**
	 * Fired by "image-upload-complete" or called directly by onPostExecute for a new listing. It
	 * relies on website and schedule, which setObjectData fills during submit.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			postTask=true;
			
			try {
				url = "http://listings.example/WDM/index.php?action=update_website_details&websites="
						+ URLEncoder.encode(website, "UTF-8")
						+ "&Schudle="
						+ URLEncoder.encode(schedule, "UTF-8")
						+ "&propid=" + propid + "&srx_status=" + (cb_srx.isChecked()?"1":"0") + "&99co_status="  + (cb_99co.isChecked()?"1":"0");
			} catch (UnsupportedEncodingException e) {

			}
			GetDataDraftTask task = new GetDataDraftTask();
			task.execute(new String[] { url });
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the receiver stops firing for a destroyed
		// screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
}
