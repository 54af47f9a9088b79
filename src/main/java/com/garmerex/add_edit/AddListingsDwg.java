/*
 * Edits the owner-consent choice, group permissions, unit level and stack of a listing passed in
 * through the intent, then either forwards it to the summary screen or sends it to the server as a
 * draft. onCreate binds the views and starts UpdateConsent, which downloads the user's groups,
 * adds one checkbox per group and only then fills the form from the listing through setdata. Four
 * consent checkboxes behave as one choice: checking one makes the other three unclickable.
 * setObjectData copies the form back into p_data before every navigation. Each group checkbox's
 * view id equals its index in imageTitles and imageid, and every lookup loop depends on that.
 */
package com.garmerex.add_edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.ManageListingActivity;

import java.util.ArrayList;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddListingsDwg extends Activity implements OnClickListener {
	/**
	 * Listing read from the "object" extra; setdata reads it, setObjectData writes it, and it is
	 * passed on to the next screen in each navigation intent.
	 */
	PropertyData p_data;
	Context context;
	Button button;
	SharedPreferences sharedPrefs;
	Dialog dialog;
	TextView tv_color;
	private ImageView img1, img2, img3, img4;
	LinearLayout ll_newlaunchgroup, lv_listdisplay, lv_listCgroups;
	Spinner sp_unitlevel;
	EditText edt_stack, edt_remark;
	ScrollView scr_rmk;
	/**
	 * consentflag is set by setObjectData when a consent box is checked, and the next button
	 * requires it; post is cleared before saving and picks the branch GetDataDraftTask takes after
	 * a successful reply.
	 */
	boolean consentflag, post;
	ProgressDialog progress_dialog;
	/**
	 * Static, taken from the "mode" extra; the values "isNew" and "isEdit" set the header and
	 * button labels. Several branches read Activity_AddEdit_Property_Basic.mode instead of this
	 * field.
	 */
	public static String mode;
	/**
	 * Number of groups in the last successful group response.
	 */
	int count, groupCount;
	/**
	 * Running view id used by setdata; it starts at imageTitles.size() and is incremented before
	 * each lookup.
	 */
	int groupViewIdCursor;
	SharedPreferences.Editor editor;
	TextView text_unitlevel;
	/**
	 * groupCheckBox holds the last group checkbox created by UpdateConsent and stays null until
	 * the groups arrive.
	 */
	CheckBox cb_1, cb_2, cb_3, cb_4, groupCheckBox,unusedCheckBox,extraCheckBox;
	/**
	 * Group names in server order; the checkbox at index x has view id x.
	 */
	ArrayList<String> imageTitles = new ArrayList<String>();
	/**
	 * Group ids, parallel to imageTitles; setObjectData stores these, not the names, as the
	 * consent groups.
	 */
	ArrayList<String> imageid = new ArrayList<String>();
	boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityj_addedit_dwg);
		button = (Button) findViewById(R.id.button_property_postlisting);
		img1 = (ImageView) findViewById(R.id.imageView1);
		img2 = (ImageView) findViewById(R.id.imageView2);
		img3 = (ImageView) findViewById(R.id.imageView3);
		img4 = (ImageView) findViewById(R.id.imageView4);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		img3.setOnClickListener(this);
		img4.setOnClickListener(this);
		
		// With no "object" extra this is null; the parent-id block below catches the resulting
		// exception.
		p_data = (PropertyData) getIntent().getSerializableExtra("object");
		try {
			mode = this.getIntent().getStringExtra("mode");
			System.out.println("the mode is==" + mode);
		} catch (NullPointerException e) {
		}
       context = this;
		consentflag = false;
		post = false;
		TextView tv_header = (TextView) findViewById(R.id.header_tv);

		ll_newlaunchgroup = (LinearLayout) findViewById(R.id.ll_newLaunch);
		edt_stack = (EditText) findViewById(R.id.editText_stack);

		edt_remark = (EditText) findViewById(R.id.editText_remark);
		sp_unitlevel = (Spinner) findViewById(R.id.spinner_unillevel_range);
		text_unitlevel = (TextView) findViewById(R.id.textview_unillevel_range);
		scr_rmk = (ScrollView) findViewById(R.id.scr_remark);
		lv_listdisplay = (LinearLayout) findViewById(R.id.ll_listdisplay);
		lv_listCgroups = (LinearLayout) findViewById(R.id.ll_listConsentgroups);

		cb_1 = (CheckBox) findViewById(R.id.cb1);
		cb_2 = (CheckBox) findViewById(R.id.cb2);
		cb_3 = (CheckBox) findViewById(R.id.cb3);
		cb_4 = (CheckBox) findViewById(R.id.cb4);

		try {

			// A listing with a parent id other than "0" or empty has consent boxes 1 to 3, the
			// unit level, stack and remark locked; cb_4 stays editable. A null listing or parent
			// id is swallowed by the catch.
			if ((!p_data.getParentid().equals("0"))
					&& (!p_data.getParentid().equals(""))) {

				cb_1.setEnabled(false);
				cb_2.setEnabled(false);
				cb_3.setEnabled(false);
				text_unitlevel.setEnabled(false);
				edt_stack.setEnabled(false);
				edt_remark.setEnabled(false);
			}
		} catch (Exception e) {
		}
		manageCB(cb_1);
		manageCB(cb_2);
		manageCB(cb_3);
		manageCB(cb_4);
		// A new listing defaults to the first consent option; "isEdit" only changes labels, and
		// the checked state comes later from setdata.
		if (mode.equals("isNew")) {
			button.setText("Save as Draft");
			isEdit = false;
			tv_header.setText("Add Listing");
			cb_1.setChecked(true);

		} else if (mode.equals("isEdit")) {
			button.setText("Save & Exit");
			tv_header.setText("Edit Listing");

		}

		// The text view stands in for the spinner: tapping it clears the restore flag and opens
		// the spinner's popup.
		text_unitlevel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				spinner = false;
				sp_unitlevel.performClick();

			}
		});

		// Loads the consent groups and builds a checkbox for each of them.
		Constants.showProgressDialog(this);
		// onPostExecute of this task builds the group checkboxes and calls setdata, so the saved
		// values are shown only after the group list loads.
		UpdateConsent obj_task = new UpdateConsent();

		obj_task.execute( AppUtil.getusergroups(this));

		sp_unitlevel
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// setObjectData reads this text view, not the spinner, so the choice must
						// be mirrored here.
						text_unitlevel.setText(sp_unitlevel.getSelectedItem()
								.toString());

						// When the flag is set, the listing's stored range replaces the selection,
						// falling back to the selected item if the stored range is empty.
						if (spinner) {
							spinner = false;
							text_unitlevel.setText(p_data.getUnitlevelrange()
									.toString());
							if (text_unitlevel.getText().length() == 0) {
								text_unitlevel.setText(sp_unitlevel
										.getSelectedItem().toString());
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Listeners can fire before the groups load; the group loops then do nothing because
		// imageTitles is empty.
		onClickcb(this, cb_1);
		onClickcb(this, cb_2);
		onClickcb(this, cb_3);
		onClickcb(this, cb_4);

	}


	public void manageCB(CheckBox cbs) {
		// Adds 10dp of left padding in pixels; at density 2.0 that is 20 px on top of the existing
		// padding.
		float scale = getResources().getDisplayMetrics().density;
		// Shift the text 10dp to the right.
		cbs.setPadding(cbs.getPaddingLeft() + (int) (10.0f * scale),
				cbs.getPaddingTop(), cbs.getPaddingRight(),
				cbs.getPaddingBottom());
	}
	@Override
	public void onClick(View v) {

		
		// The four image views only explain their consent option in a long toast; the other ids
		// save or navigate.
		switch (v.getId()) {

		case R.id.imageView1:
			Toast.makeText(
					this,
					"You have no consent from property owner to allow another Harbor Homes members to advertise you listing."
							+ " Other HHG memeber can view your listing but cannot advertise to externam portals. ",
						
					Toast.LENGTH_LONG).show();
			break;
		case R.id.imageView2:
			Toast.makeText(
					this,
					"You have consent from property owner to allow other Harbor Homes memebers to advertise you listing. "
							+ "All Harbor Homes memebers can view and copy your listing to advertise to external point when you/as the originators edits or changes details in the listing, other copied listing will change accordingly . ",
						
					Toast.LENGTH_LONG).show();
			break;
		case R.id.imageView3:
			Toast.makeText(
					this,
					"You have consent from property owner to allow other  HHG memebers to advertise you listing only "
							+ "HHG memebers from the selected divisions/groups can view and copy your listing to advertise to external portals."
							+ " When you(as the originator)edits or changes details in the listing, other copied listing will change accordingly.",
							
					Toast.LENGTH_LONG).show();
			break;
			
		case R.id.imageView4:
			Toast.makeText(
					this,
					"The listing will not be posted on the internal database of Harbor Homes."
							+ " Harbor Homes members will not be able to view and copy your listing."
							+ " Your listing will still be posted to external portals. ",
							
					Toast.LENGTH_LONG).show();
			break;
			
		case R.id.button_property_next:

			// consentflag is only meaningful after this call, which recomputes it from the
			// checkboxes.
			setObjectData();

			if (consentflag) {

				Intent intent = new Intent(this,
						AddListing_summary_websites.class);
				intent.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				intent.putExtra("object", p_data);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			} else {
				Toast.makeText(this, "Owner Group Consent is a mandatory field",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.right_btn:

			Intent home = new Intent(this, ManageListingActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			this.finish();
			break;
		case R.id.button_cancel:

			// Unsaved edits are kept in p_data before going back, and a failure is logged so the
			// back navigation still happens.
			try {
				setObjectData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent back = new Intent(this, Activity_AddEdit_Property_Media.class);
			back.putExtra("object", p_data);
			back.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
			startActivity(back);
			this.finish();

			break;
		case R.id.left_btn:

			try {

				setObjectData();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			Intent back2 = new Intent(this, Activity_AddEdit_Property_Media.class);
			back2.putExtra("object", p_data);
			back2.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
			startActivity(back2);
			this.finish();
			break;
		case R.id.textview_unillevel_range:
			sp_unitlevel.performClick();
			break;
		case R.id.button_property_postlisting:
			
			// In edit mode the form is saved and forwarded to the summary screen with no server
			// call; otherwise the listing is sent as a draft, and GetDataDraftTask closes the
			// dialog and picks the next screen.
			if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
				setObjectData();
				post = false;
				Intent inten = new Intent(this,
						AddListing_summary_websites.class);
				inten.putExtra("object", p_data);
				inten.putExtra("mode", mode);
				startActivity(inten);
				this.finish();
			}
			

			else
			{
				setObjectData();
			post = false;
			dialog = ProgressDialog.show(AddListingsDwg.this, "Processing",
					"Please wait...");
			// url with post data
			GetDataDraftTask task = new GetDataDraftTask();
			task.execute(AppUtil.getPostUrl(getBaseContext(), "1", p_data, "2"));
			break;
			}

		}
	}

	private void onClickcb(final Context c, final CheckBox v) {
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// Each consent box locks or unlocks the other three. Checking cb_1 also clears
					// and locks every group box, cb_2 and cb_3 check them all, and cb_4 only locks
					// them.
					if (v.getId() == R.id.cb1) {
						if (v.isChecked()) {
							cb_2.setClickable(false);
							cb_3.setClickable(false);
							cb_4.setClickable(false);
							groupCheckBox.setClickable(false);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setChecked(false);
								((CheckBox) findViewById(x))
										.setClickable(false);
							}
						} else {
							cb_2.setClickable(true);
							cb_3.setClickable(true);
							cb_4.setClickable(true);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setClickable(true);
							}
						}
					} else if (v.getId() == R.id.cb2) {
						if (v.isChecked()) {
							cb_1.setClickable(false);
							cb_3.setClickable(false);
							cb_4.setClickable(false);
							groupCheckBox.setClickable(true);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setChecked(true);
							}
						} else {
							cb_1.setClickable(true);
							cb_3.setClickable(true);
							cb_4.setClickable(true);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setChecked(false);
							}
						}
					} else if (v.getId() == R.id.cb3) {
						if (v.isChecked()) {
							cb_1.setClickable(false);
							cb_2.setClickable(false);
							cb_4.setClickable(false);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setChecked(true);
							}
							// Visits view ids size+1 up to 2*size-1: with three groups, s becomes
							// 4, then 5. A failed lookup is printed and the loop goes on.
							int s = imageTitles.size();
							for (int x = 0; x < imageTitles.size() - 1; x++) {
								s++;
								try {
									((CheckBox) findViewById(s)).setChecked(true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							cb_1.setClickable(true);
							cb_2.setClickable(true);
							cb_4.setClickable(true);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setChecked(false);
							}
							int s = imageTitles.size();
							for (int x = 0; x < imageTitles.size() - 1; x++) {
								s++;
								try {
									((CheckBox) findViewById(s)).setChecked(false);
								} catch (NullPointerException e) {
									e.printStackTrace();
								}
							}
						}
					} else if (v.getId() == R.id.cb4) {
						if (v.isChecked()) {
							cb_1.setClickable(false);
							cb_2.setClickable(false);
							cb_3.setClickable(false);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x))
										.setClickable(false);
							}
							int s = imageTitles.size();
							for (int x = 0; x < imageTitles.size() - 1; x++) {
								s++;
								try {
									((CheckBox) findViewById(s)).setClickable(false);
								} catch (NullPointerException e) {
									e.printStackTrace();
								}
							}
						} else {
							cb_1.setClickable(true);
							cb_2.setClickable(true);
							cb_3.setClickable(true);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setClickable(true);
							}
							int s = imageTitles.size();
							for (int x = 0; x < imageTitles.size() - 1; x++) {
								s++;
								try {
									((CheckBox) findViewById(s)).setClickable(true);
								} catch (NullPointerException e) {
									e.printStackTrace();
								}
							}
						}
					}
				} catch (NullPointerException e) {
				}
			}
		});
	}

	/**
	 * Makes every consent and group box clickable and unchecked, resets the spinner to its first
	 * item, and empties stack and remark.
	 */
	public void resetConsent() {
		cb_1.setClickable(true);
		cb_2.setClickable(true);
		cb_3.setClickable(true);
		cb_4.setClickable(true);
		for (int x = 0; x < imageTitles.size(); x++) {
			((CheckBox) findViewById(x)).setClickable(true);
		}
		// Same id range as the click handlers: with three groups, ids 4 and 5.
		int s = imageTitles.size();
		for (int x = 0; x < imageTitles.size() - 1; x++) {
			s++;
			((CheckBox) findViewById(s)).setClickable(true);
		}

		cb_1.setChecked(false);
		cb_2.setChecked(false);
		cb_3.setChecked(false);
		cb_4.setChecked(false);
		for (int x = 0; x < imageTitles.size(); x++) {
			((CheckBox) findViewById(x)).setChecked(false);
		}
		int sa = imageTitles.size();
		for (int x = 0; x < imageTitles.size() - 1; x++) {
			sa++;
			((CheckBox) findViewById(sa)).setChecked(false);
		}
		sp_unitlevel.setSelection(0);
		text_unitlevel.setText(sp_unitlevel.getSelectedItem().toString());
		edt_stack.setText("");
		edt_remark.setText("");

	}

	@SuppressLint("NewApi")
	public void setObjectData() {

		try {
			// Only the unit level and stack come from text fields; the consent choice below
			// follows the box order cb_1, cb_2, cb_3, and anything else falls to cb_4.
			p_data.setUnitlevelrange(text_unitlevel.getText().toString());

			p_data.setStack(edt_stack.getText().toString());

			if (cb_1.isChecked()) {
				consentflag = true;
				int l1 = imageTitles.size();
				p_data.setConsent("No");
				p_data.setConsentgroups("");

			} else if (cb_2.isChecked()) {

				consentflag = true;
				int s = 0;
				int l2 = imageTitles.size();
				String cg2 = "";
				String checkbox_id = "";
				for (int x = 0; x < imageTitles.size(); x++) {
					if (((CheckBox) findViewById(x)).isChecked()) {
						if (s == 0) {
							s++;
							cg2 = imageTitles.get(x);
						} else
							cg2 = cg2 + "," + imageTitles.get(x);
					}
				}
				// Collects the ids of the checked groups, each followed by a comma: checked ids
				// "7" and "9" give "7,9,". The trim and full-length substring below keep that
				// trailing comma.
				for (int x = 0; x < imageid.size(); x++) {
					if (((CheckBox) findViewById(x)).isChecked()) {
						checkbox_id += imageid.get(x).toString() + ",";
					}
				}		
				if (checkbox_id == null || checkbox_id.isEmpty()
						  ) {
				}
				else
				{
					checkbox_id=checkbox_id.trim();
			
			
					checkbox_id=checkbox_id.substring(0,checkbox_id.length() );	
				}
				Constants.ShowLog("Group=", checkbox_id);
				// Stored as "Yes, for all"; setdata matches this exact text to restore cb_2.
				p_data.setConsent("Yes, for all");
				p_data.setConsentgroups(checkbox_id);

			} else if (cb_3.isChecked()) {
				consentflag = true;
				int s = 0;
				int l3 = imageTitles.size();
				String cg3 = "";				
				String checkbox_id = "";
				for (int x = 0; x < imageTitles.size(); x++) {
					if (((CheckBox) findViewById(x)).isChecked()) {
						if (s == 0) {
							s++;
							cg3 = imageTitles.get(x);
						} else
							cg3 = cg3 + "," + imageTitles.get(x);
					}
				}
				for (int x = 0; x < imageid.size(); x++) {
					if (((CheckBox) findViewById(x)).isChecked()) {
						checkbox_id += imageid.get(x).toString()+ ",";					
					}
				}
			
				if (checkbox_id == null || checkbox_id.isEmpty()
						  )
				{}
				else
				{
					checkbox_id=checkbox_id.trim();
				checkbox_id=checkbox_id.substring(0,checkbox_id.length() );		
			
				}
				Constants.ShowLog("Group=", checkbox_id);
				// Stored as "Yes"; setdata restores cb_3 from it.
				p_data.setConsent("Yes");
				p_data.setConsentgroups(checkbox_id);
			}

			else {
				// Reached when none of the first three boxes is checked; if cb_4 is also
				// unchecked, consentflag is false and consent becomes "", which the check below
				// turns into "No".
				consentflag = cb_4.isChecked();
				int s = 0;
				int l3 = imageTitles.size();
				String cg3 = "";
				
				String checkbox_id = "";
				for (int x = 0; x < imageTitles.size(); x++) {
					if (((CheckBox) findViewById(x)).isChecked()) {
						if (s == 0) {
							s++;
							cg3 = imageTitles.get(x);
						} else
							cg3 = cg3 + "," + imageTitles.get(x);
					}
				}
				for (int x = 0; x < imageid.size(); x++) {
					if (((CheckBox) findViewById(x)).isChecked()) {
						checkbox_id += imageid.get(x).toString()+ ",";					
					}
				}
				
				if (checkbox_id == null || checkbox_id.isEmpty()
						  )
				{}
				else
				{
					checkbox_id=checkbox_id.trim();
				checkbox_id=checkbox_id.substring(0,checkbox_id.length() );		
		
				}
				Constants.ShowLog("Group=", checkbox_id);
				p_data.setConsentgroups(checkbox_id);
				
				p_data.setConsent(consentflag ? "Skip DWG" : "");
			}
			
			if (p_data.getConsent().equals("")) {
				p_data.setConsent("No");
			}

		} catch (Exception ex) {
		}
	}

	/**
	 * Runs only from UpdateConsent after the group boxes exist. A null stack, remarks or unit
	 * level throws, and the caller catches it.
	 */
	private void setdata(PropertyData p_data) {
		isEdit = true;
		edt_stack.setText(p_data.getStack().toString());
		edt_remark.setText(p_data.getRemarks().toString());

		text_unitlevel.setText(p_data.getUnitlevelrange().toString());

		String prev_consent = p_data.getConsent();
		String prev_consentgroups = p_data.getConsentgroups();
	
		String prev_groups = p_data.getGroups();

		// A consent of zero or one character skips restoring the boxes and groups entirely.
		if (prev_consent.length() > 1) {

			if (prev_consent.trim().equals("No")) {
				cb_1.setChecked(true);
				cb_4.setClickable(false);
				cb_2.setClickable(false);
				cb_3.setClickable(false);
			} else if (prev_consent.trim().equals("Yes, for all")) {
				cb_2.setChecked(true);
				cb_1.setClickable(false);
				cb_4.setClickable(false);
				cb_3.setClickable(false);
			} else if (prev_consent.trim().equals("Yes")) {
				cb_3.setChecked(true);
				cb_1.setClickable(false);
				cb_2.setClickable(false);
				cb_4.setClickable(false);
			} else if (prev_consent.trim().equals("Skip DWG")) {
				cb_4.setChecked(true);
				cb_1.setClickable(false);
				cb_2.setClickable(false);
				cb_3.setClickable(false);
			}

			if (prev_consentgroups.length() > 1) {
				// String.split drops trailing empty strings, so the stored "7,9," gives ["7","9"].
				// Each id is matched trimmed and case-insensitively against imageid, and the
				// matching index is the view id to check.
				String[] s_consent = prev_consentgroups.split(",");

				for (int r = 0; r < s_consent.length; r++) {
					for (int s = 0; s < imageid.size(); s++) {
						if (imageid.get(s).trim().equalsIgnoreCase(s_consent[r].trim())) {
							((CheckBox) findViewById(s)).setChecked(true);
						}
					}
				}
			}
			if (prev_groups.length() > 1) {

				// With three groups, r runs 0 and 1, and the cursor checks ids 4 and 5 whenever
				// any of the first two titles equals s_groups[r]. If there are fewer stored
				// groups, the index error is caught and printed.
				int s = imageTitles.size();
				groupViewIdCursor = s;
				String[] s_groups = prev_groups.split(",");
				for (int r = 0; r < imageTitles.size() - 1; r++) {
					groupViewIdCursor++;
					for (int s1 = 0; s1 < imageTitles.size()-1; s1++) {
						try {
							
							if  (imageTitles.get(s1).trim().equalsIgnoreCase(s_groups[r].trim()))
							{
							((CheckBox) findViewById(groupViewIdCursor)).setChecked(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		}
	
	}

	

	private class UpdateConsent extends AsyncTask<String, Void, String> {
		String resp = "";

		@Override
		protected String doInBackground(String... params) {
			JsonCall js = new JsonCall();
			// Spaces are encoded as %20 before the request; other characters are passed through
			// unchanged.
			resp = js.callJsn(params[0].replace(" ", "%20"));
			return resp;

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			
			final float scale = getResources().getDisplayMetrics().density;
			// Closes the dialog opened in onCreate before parsing, so it also closes when the
			// result is null; in that case no checkboxes are built and setdata is not called.
			Constants.hideProgressDialog();
			if (result != null) {
				try {
					JSONObject jObject = new JSONObject(result);
					// The response's "FetchedData" array holds objects with "id" and "group_name",
					// which are added in order to the two parallel lists.
					JSONArray jo1 = jObject.getJSONArray("FetchedData");
					if (jo1.length() > 0) {
						groupCount = jo1.length();
						for (int k = 0; k < jo1.length(); k++) {
							imageid.add(jo1.getJSONObject(k).getString("id"));
							imageTitles.add(jo1.getJSONObject(k).getString(
									"group_name"));
						}
						// Each group checkbox uses its list index as view id.
						for (int f = 0; f < jo1.length(); f++) {
							groupCheckBox = new CheckBox(
									AddListingsDwg.this
											.getApplicationContext());
							// The list index becomes the view id, which every findViewById(x) loop
							// in this class relies on.
							groupCheckBox.setId(f);
							groupCheckBox.setHeight(30);
							groupCheckBox.setText("Allow Tag for "
									+ imageTitles.get(f));
							
							groupCheckBox.setTextSize(12);
							
							
							 groupCheckBox.setButtonDrawable(R.drawable.jcustom_checkboxdwg); 
						
							groupCheckBox.setTextColor(getResources().getColor(R.color.txt_black));
							
							
							manageCB(groupCheckBox);
							
							
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						    	    LinearLayout.LayoutParams.MATCH_PARENT, 
						    	    LinearLayout.LayoutParams.WRAP_CONTENT);
						    	// 12 px of space below each group checkbox in the vertical list.
						    	params.bottomMargin=12;
							lv_listCgroups.addView(groupCheckBox
									, params);
									
						}
					}
					try {

						// Called even when the array is empty, so the consent radio state is still
						// restored; a JSON error above skips it.
						setdata(p_data);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}
		}
	}

	/**
	 * Sends the draft URL built from p_data and reacts to the server's reply. A "result" of "true"
	 * (case-insensitive) carries the new property id in "FetchedData".
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {
			JsonCall jc = new JsonCall();
			return jc.callJsn(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					JSONObject jObject;
					jObject = new JSONObject(result);
					if (jObject.getString("result").equalsIgnoreCase("true")) {
						String prop_id = jObject.getString("FetchedData");
						// The post button sets post to false, so that path uploads photos if
						// photoCount is positive and opens the listing manager; when true, the
						// reply leads to the summary screen with the property id.
						if (post) {
							if (Activity_ManageListing.photoCount > 0) {
								AddListing_PhotoActivity photo_obj = new AddListing_PhotoActivity();
								photo_obj.uploadimage(prop_id);
							}

							
							if (Activity_AddEdit_Property_Basic.mode.equals(
									"isEdit")) {
								Intent inten = new Intent(AddListingsDwg.this,
										AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id);
								
								inten.putExtra("object", p_data);
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);
							} else {
								Intent inten = new Intent(AddListingsDwg.this,
										AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id);
								
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);
							}

							finish();
						} else {
							if (Activity_ManageListing.photoCount > 0) {
								AddListing_PhotoActivity photo_obj = new AddListing_PhotoActivity();
								photo_obj.uploadimage(prop_id);
							}
							Intent intent11;
							intent11 = new Intent(AddListingsDwg.this,
									ManageListingActivity.class);
							intent11.putExtra("object", p_data);
							intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent11);
						}

					} else {
						Toast.makeText(AddListingsDwg.this,
								"Sorry! Please try later", Toast.LENGTH_SHORT)
								.show();
					}
				}
				// The progress dialog is cancelled after any parsed reply, including a null result
				// or a failure, and also in the JSON error path below.
				if ((dialog != null)) {
					dialog.cancel();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if ((dialog != null)) {
					dialog.cancel();
				}

			}

		}
	}

	/**
	 * When true, the next spinner selection restores the listing's stored range instead of the
	 * chosen item.
	 */
	boolean spinner = false;

}
