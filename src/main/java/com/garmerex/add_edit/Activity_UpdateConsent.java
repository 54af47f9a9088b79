/*
 * Lets the user change the owner-consent setting for one or more listings whose ids arrive
 * comma-separated in the launching Intent. onCreate wires four exclusive consent checkboxes, then
 * an AsyncTask fetches the user's groups and adds one checkbox per group, with view ids 0 to n-1.
 * After that it pre-selects the boxes from the previous consent values. Clicking a main box locks
 * the other three and changes the group boxes. Saving builds an update_consent query from the
 * checked boxes and sends it on a second AsyncTask, which on a non-empty reply shows a dialog that
 * opens ManageListingActivity.
 */
package com.garmerex.add_edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.ManageListingActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view ids 0 to n-1 are shared by the dynamic group checkboxes and the positions in
 * imageTitles and imageid, so every lookup by index depends on the order in which the groups were
 * fetched.
 */
public class Activity_UpdateConsent extends Activity {

	/**
	 * Number of listings being updated, from the "count" extra (0 if absent); getUrl uses it to
	 * choose how propids is formatted.
	 */
	int count;
	int groupCount;
	int spareCount;
	/**
	 * Comma-separated listing ids from the "ids" extra; it must be present, because onCreate
	 * splits it at once.
	 */
	String ids;
	String prev_consent, prev_consentgroups, prev_groups;
	CheckBox cb_1, cb_2, cb_3, cb_4, groupCheckBox, gridCheckBox,
			unusedCheckBox;
	LinearLayout lv_listdisplay, lv_listCgroups;
	GridView gridview;
	/**
	 * Group names, in the same order as imageid, so index k in both lists describes the checkbox
	 * whose view id is k.
	 */
	ArrayList<String> imageTitles = new ArrayList<String>();
	/**
	 * Group ids from the server; getUrl sends the ids of checked boxes and setValidation matches
	 * previous consent groups against them.
	 */
	ArrayList<String> imageid = new ArrayList<String>();
	String[] s_consent = null;
	String[] s_groups = null;
	String[] idParts = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityj_managelisting_updateconsent);
		cb_1 = (CheckBox) findViewById(R.id.cb1);
		cb_2 = (CheckBox) findViewById(R.id.cb2);
		cb_3 = (CheckBox) findViewById(R.id.cb3);
		cb_4 = (CheckBox) findViewById(R.id.cb4);

		// Each main checkbox is given extra left padding before use.
		manageCB(cb_1);
		manageCB(cb_2);
		manageCB(cb_3);
		manageCB(cb_4);

		((TextView) findViewById(R.id.header_tv)).setText("Update Consent");

		Button save_consent = (Button) findViewById(R.id.bt_save);
		Button reset_consent = (Button) findViewById(R.id.bt_reset);
		LinearLayout ll_grid = (LinearLayout) findViewById(R.id.ll_grid);
		lv_listdisplay = (LinearLayout) findViewById(R.id.ll_listdisplay);
		lv_listCgroups = (LinearLayout) findViewById(R.id.ll_listConsentgroups);
		gridview = (GridView) findViewById(R.id.gridview);
		// Previous consent, consent groups and groups come from the Intent extras and are only
		// read later, in setValidation, once the group boxes exist.
		Intent i = getIntent();
		prev_consent = i.getStringExtra("consent");
		Constants.ShowLog("prev_consent=", prev_consent);
		prev_consentgroups = i.getStringExtra("consentgroups");
		prev_groups = i.getStringExtra("groups");
		ids = i.getStringExtra("ids");
		count = i.getIntExtra("count", 0);
		// With "12,15" this gives ["12","15"]; getUrl reads it back as propids.
		idParts = ids.split(",");

		// The progress dialog stays up until UpdateConsent.onPostExecute hides it.
		Constants.showProgressDialog(Activity_UpdateConsent.this);
		UpdateConsent obj_task = new UpdateConsent();
		obj_task.execute(AppUtil.getusergroups(Activity_UpdateConsent.this));

		// Listeners go on right away, but their loops over imageTitles do nothing until the group
		// list has loaded.
		onClickcb(Activity_UpdateConsent.this, cb_1);
		onClickcb(Activity_UpdateConsent.this, cb_2);
		onClickcb(Activity_UpdateConsent.this, cb_3);
		onClickcb(Activity_UpdateConsent.this, cb_4);

	}

	/**
	 * Shows a long toast explaining each consent option for four image ids; any other view id does
	 * nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageView1:
			Toast.makeText(
					this,
					"You have no consent from property owner"
							+ " "
							+ "to allow another Home Explorer members to advertise you listing. Other DSG memeber can view your listing but cannot advertise to externam portals. ",
					Toast.LENGTH_LONG).show();
			break;

		case R.id.imageView3:
			Toast.makeText(
					this,
					"You have consent from property owner to allow other  DSG memebers to advertise you listing only DSG memebers from the selected divisions/groups can view and copy your listing to advertise to external portals. When you(as the originator)edits or changes details in the listing, other copied listing will change accordingly.",
					Toast.LENGTH_LONG).show();
			break;

		case R.id.imageView4:
			Toast.makeText(
					this,
					"The listing will not be posted on the internal database of Home Explorer. Home Explorer members will not be able to view and copy your listing. Your listing will still be posted to external portals. ",
					Toast.LENGTH_LONG).show();
			break;

		case R.id.imageView2:
			Toast.makeText(
					this,
					"You have consent from property owner to allow other Home Explorer memebers to advertise you listing. All  Home Explorer memebers can view and copy your listing to advertise to external point when you/as the originators edits or changes details in the listing, other copied listing will change accordingly . ",
					Toast.LENGTH_LONG).show();
			break;
		}

	}

	/**
	 * Adds 10dp to the left padding. For example, at density 2.0 the box gets 20 extra pixels.
	 */
	public void manageCB(CheckBox checkBox) {
		final float scale = getResources().getDisplayMetrics().density;
		checkBox.setPadding(
				checkBox.getPaddingLeft() + (int) (10.0f * scale),
				checkBox.getPaddingTop(), checkBox.getPaddingRight(),
				checkBox.getPaddingBottom());
	}

	/**
	 * Attaches a listener that makes the four main boxes act as exclusive choices: checking one
	 * makes the other three unclickable and unchecking it makes them clickable again.
	 */
	private void onClickcb(Context context, final CheckBox checkBox) {
		checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Any exception, such as a cast on a null view, is caught and ignored, so the
				// remaining steps of that click are skipped silently.
				try {
					// "No" locks the group boxes (ids 0 to n-1) but does not change whether they
					// are checked.
					if (checkBox.getId() == R.id.cb1) { // if checkbox "No" is
														// checked

						if (checkBox.isChecked()) {
							cb_2.setClickable(false);
							cb_3.setClickable(false);
							cb_4.setClickable(false);

							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setClickable(false);
							}

						} else {
							cb_2.setClickable(true);
							cb_3.setClickable(true);
							cb_4.setClickable(true);
							for (int x = 0; x < imageTitles.size(); x++) {
								((CheckBox) findViewById(x)).setClickable(true);
							}

						}
					} else if (checkBox.getId() == R.id.cb2) { // if checkbox
																// "For all" is
																// checked

						if (checkBox.isChecked()) {
							cb_1.setClickable(false);
							cb_3.setClickable(false);
							cb_4.setClickable(false);

							// "For all" checks every group box, and unchecking it clears them all;
							// clickability of the group boxes is left as it is.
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

					} else if (checkBox.getId() == R.id.cb3) { // if checkbox
																// "Yes" is
																// checked

						if (checkBox.isChecked()) {
							cb_1.setClickable(false);
							cb_2.setClickable(false);
							cb_4.setClickable(false);

							for (int x = 0; x < imageTitles.size(); x++) {

								((CheckBox) findViewById(x)).setChecked(true);
							}

							// After the group boxes, ids n+1 to 2n-1 are walked. With 3 groups
							// that is ids 4 and 5, and any null view there throws into the catch
							// below.
							int s = imageTitles.size();
							for (int x = 0; x < imageTitles.size() - 1; x++) {
								s = s + 1;
								((CheckBox) findViewById(s)).setChecked(true);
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
								s = s + 1;
								((CheckBox) findViewById(s)).setChecked(false);
							}
						}
					} else if (checkBox.getId() == R.id.cb4) { // if checkbox
																// "Skip DWG" is
																// checked

						if (checkBox.isChecked()) {
							// "Skip DWG" only changes clickability, both for the group boxes and
							// for the higher id range.
							cb_1.setClickable(false);
							cb_2.setClickable(false);
							cb_3.setClickable(false);
							for (int x = 0; x < imageTitles.size(); x++) {

								((CheckBox) findViewById(x)).setClickable(false);
							}

							int s = imageTitles.size();
							for (int x = 0; x < imageTitles.size() - 1; x++) {
								s = s + 1;
								((CheckBox) findViewById(s))
										.setClickable(false);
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
								s = s + 1;
								((CheckBox) findViewById(s)).setClickable(true);
							}

						}
					}
				} catch (Exception e) {
				}

			}

		});

	}

	public void onClickBack(View v) {
		finish();
	}

	/**
	 * Opens HomeActivity and finishes this screen, so Back does not return here.
	 */
	public void home(View view) {
		Intent tohome = new Intent(this, HomeActivity.class);
		startActivity(tohome);
		finish();
	}

	/**
	 * Restores the earlier consent state; it is called only after the group checkboxes have been
	 * added, so findViewById on 0 to n-1 can find them.
	 */
	public void setValidation() {

		// A null prev_consent would throw here, and a value of one character or less skips both
		// the consent and the group restoring.
		if (prev_consent.length() > 1) {
			if (prev_consent.equals("No")) { // if consent=No,set checkbox
												// click
				// checked "No"
				cb_1.setChecked(true);

				cb_2.setClickable(false);
				cb_3.setClickable(false);
				cb_4.setClickable(false);
			} else if (prev_consent.equalsIgnoreCase("Yes, for all")) {// if
																		// consent=yes,for
																		// all
				cb_2.setChecked(true);
				cb_1.setClickable(false);
				cb_3.setClickable(false);
				cb_4.setClickable(false);
			} else if (prev_consent.equals("Yes")) { // if
														// consent=Yes,
				cb_3.setChecked(true);
				cb_1.setClickable(false);
				cb_2.setClickable(false);
				cb_4.setClickable(false);
			} else if (prev_consent.equals("Skip DWG")) { // if
															// consent=Skip
															// DWG,
				cb_4.setChecked(true);
				cb_1.setClickable(false);
				cb_2.setClickable(false);
				cb_3.setClickable(false);

				// Unlike the click handler, this loop null-checks each id in the n+1 to 2n-1 range
				// before casting.
				int cl = imageTitles.size();
				for (int r = 0; r < imageTitles.size() - 1; r++) {
					cl = cl + 1;
					if (findViewById(cl) != null)
						((CheckBox) findViewById(cl)).setClickable(false);
				}

				for (int r = 0; r < imageTitles.size(); r++) {
					((CheckBox) findViewById(r)).setClickable(false);
				}

			}
			// Matches each previous group id to imageid, trimmed and ignoring case. For example,
			// "3, 7" with imageid [7,9,3] checks boxes 2 and 0.
			if (prev_consentgroups.length() > 1) {
				s_consent = prev_consentgroups.split(",");
				for (int r = 0; r < s_consent.length; r++) {

					for (int s = 0; s < imageid.size(); s++) {
						if (imageid.get(s).trim()
								.equalsIgnoreCase(s_consent[r].trim())) {
							((CheckBox) findViewById(s)).setChecked(true);
						}

					}
				}
			}

		}

	}

	/**
	 * Sends the update only when one of the four main boxes is checked; otherwise it shows a toast
	 * and sends nothing.
	 */
	public void saveConsent(View v) {
		// post consent details

		if (cb_1.isChecked() || cb_2.isChecked() || cb_3.isChecked()
				|| cb_4.isChecked()) {

			// getUrl supplies the query part after the base URL.
			String url = Constants.Global_Url + getUrl();
			Constants.ShowLog("url==", url);

			UpdateConsentTask obj_task = new UpdateConsentTask();
			obj_task.execute(url);
		} else {
			Constants
					.ShowToast(getApplicationContext(),
							"Please select the consent option.");
		}

	}

	// getUrl
	@SuppressLint("NewApi")
	private String getUrl() {
		// Builds the query. If the main boxes were somehow checked together, only the first one in
		// the order cb_1, cb_2, cb_3, cb_4 is used.
		String propid = "", mUrl = "", checkbox_id = "", g2 = "", g3 = "";
		CheckBox checkBox;
		// If anything inside throws, mUrl is returned as far as it was built, which may be empty.
		try {

			// propids is a JSON-style array. A count of 1 gives ["12"], more than 1 gives
			// ["12","15"], and a count of 0 leaves it empty.
			if (count != 0) {
				if (count == 1) {
					propid = propid + "[\"" + idParts[0] + "\"]";
				} else if (count > 1) {
					for (int i = 0; i < idParts.length; i++) {
						if (i == 0) {
							propid = propid + "[\"" + idParts[i] + "\"";
						} else {
							propid = propid + ",\"" + idParts[i] + "\"";
						}
					}
					propid = propid + "]";
				}
			}
			if (cb_1.isChecked()) {
				// consent=No
				int groupCount1 = imageTitles.size();
				// "No" sends an empty consentgroups.
				mUrl = mUrl + "update_consent&propids="
						+ URLEncoder.encode(propid) + "&consent=No"
						+ "&consentgroups=";
			} else if (cb_2.isChecked()) {
				// consent=Yes,for all

				// get checkbox id
				int groupCount2 = imageTitles.size();

				// Collects the group ids of the checked boxes by index. With imageid [7,9,3] and
				// boxes 0 and 2 checked, the result is "7,3,".
				for (int x = 0; x < imageid.size(); x++) {
					checkBox = (CheckBox) findViewById(x);

					if (checkBox.isChecked()) {
						checkbox_id = checkbox_id + imageid.get(x) + ",";
					}
				}

				if (checkbox_id != null || !(checkbox_id.isEmpty())) {
					checkbox_id = checkbox_id.trim();
					checkbox_id = checkbox_id.substring(0,
							checkbox_id.length());
				}
				// consentgroups goes out with its trailing comma, and groups is always empty
				// because g2 is never assigned. Spaces are encoded later by the task.
				mUrl = mUrl + "update_consent&propids="
						+ URLEncoder.encode(propid) + "&consent=Yes, for all"
						+ "&consentgroups=" + checkbox_id + "&groups=" + g2
						+ "";

			} else if (cb_3.isChecked()) {
				// consent=Yes

				// get checkbox id
				int groupCount3 = imageTitles.size();

				for (int x = 0; x < imageid.size(); x++) {
					checkBox = (CheckBox) findViewById(x);

					if (checkBox.isChecked()) {
						checkbox_id = checkbox_id + imageid.get(x) + ",";

					}
				}

				if (checkbox_id != null || !(checkbox_id.isEmpty())) {
					checkbox_id = checkbox_id.trim();
					checkbox_id = checkbox_id.substring(0,
							checkbox_id.length());
				}
				mUrl = mUrl + "update_consent&propids="
						+ URLEncoder.encode(propid) + "&consent=Yes"
						+ "&consentgroups=" + checkbox_id + "&groups=" + g3
						+ "";
			} else if (cb_4.isChecked()) {
				// consent=Skip DWG
				mUrl = mUrl + "update_consent&propids="
						+ URLEncoder.encode(propid) + "&consent=Skip DWG"
						+ "&consentgroups=";
			}

		} catch (Exception e) {

		}

		Constants.ShowLog("cb 1st=", mUrl);
		return mUrl;
	}

	/**
	 * Makes every box clickable again and then unchecks all of them: the four main boxes, ids 0 to
	 * n-1 and the null-checked n+1 to 2n-1 range.
	 */
	public void resetConsent(View v) {

		// Reset All Consent Status.
		cb_1.setClickable(true);
		cb_2.setClickable(true);
		cb_3.setClickable(true);
		cb_4.setClickable(true);
		for (int x = 0; x < imageTitles.size(); x++) {
			((CheckBox) findViewById(x)).setClickable(true);
		}

		int s = imageTitles.size();
		for (int x = 0; x < imageTitles.size() - 1; x++) {
			s = s + 1;
			if (findViewById(s) != null)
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
			sa = sa + 1;
			if (findViewById(sa) != null)
				((CheckBox) findViewById(sa)).setChecked(false);
		}

	}

	/**
	 * The dialog cannot be cancelled. OK starts ManageListingActivity, and this activity is not
	 * finished here.
	 */
	public void showDialog(Context con, String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);
		// set title
		alertDialogBuilder.setTitle((con.getResources().getString(
				R.string.app_name)));
		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent i = new Intent(
										Activity_UpdateConsent.this,
										ManageListingActivity.class);
								startActivity(i);
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	/**
	 * Sends the consent update and treats any non-empty response as success, without parsing it.
	 */
	private class UpdateConsentTask extends AsyncTask<String, Void, String> {

		String resp = "";

		@Override
		protected String doInBackground(String... params) {

			JsonCall js = new JsonCall();
			// Only spaces are escaped, turning "Yes, for all" into "Yes,%20for%20all". The group
			// ids and other characters are not encoded.
			resp = js.callJsn(params[0].replace(" ", "%20"));
			return resp;
		}

		protected void onPostExecute(String result) {
			// An empty response shows an error toast and closes the screen without saving anything
			// on the device.
			if (result.length() > 0) {
				showDialog(Activity_UpdateConsent.this, "Sucessfuly Updated");

			} else {
				Constants.ShowToast(getApplicationContext(),
						"Error occured, Try later! ");
				finish();
			}
		}
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Fetches the user's groups and builds the group checkboxes; its completion is what triggers
	 * setValidation.
	 */
	private class UpdateConsent extends AsyncTask<String, Void, String> {

		String resp = "";

		@Override
		protected String doInBackground(String... params) {

			JsonCall js = new JsonCall();
			resp = js.callJsn(params[0].replace(" ", "%20"));
			return resp;
		}

		protected void onPostExecute(String result) {
			// The dialog is hidden first, so it also goes away when parsing fails.
			Constants.hideProgressDialog();
			try {

				JSONObject res = new JSONObject(result);
				// The response must be an object with a "FetchedData" array whose items have "id"
				// and "group_name". A missing key jumps to the catch with nothing added.
				JSONArray fetchedArray = res.getJSONArray("FetchedData");
				if (fetchedArray.length() > 0) {

					groupCount = fetchedArray.length();
					for (int k = 0; k < fetchedArray.length(); k++) {

						imageid.add(fetchedArray.getJSONObject(k)
								.getString("id"));
						imageTitles.add(fetchedArray.getJSONObject(k)
								.getString("group_name"));

					}

					for (int f = 0; f < fetchedArray.length(); f++) {
						groupCheckBox = new CheckBox(
								Activity_UpdateConsent.this.getApplicationContext());
						// The view id equals the list index, which is what every findViewById(x)
						// loop in this class relies on.
						groupCheckBox.setId(f);
						groupCheckBox.setText("Yes, for " + imageTitles.get(f));
						groupCheckBox.setTextColor(getResources().getColor(
								R.color.txt_black));
						groupCheckBox.setTextSize(12);
						groupCheckBox.setHeight(30);
						groupCheckBox
								.setButtonDrawable(R.drawable.jcustom_checkboxdwg);
						manageCB(groupCheckBox);

						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// The margin is in raw pixels, not dp.
						params.bottomMargin = 14;
						lv_listCgroups.addView(groupCheckBox, params);

					}
					// The grid is hidden in both branches, because the groups are shown as a
					// vertical list of checkboxes instead.
					gridview.setVisibility(View.GONE);

				} else {
					gridview.setVisibility(View.GONE);
				}

			} catch (JSONException e) {

				e.printStackTrace();
			}
			// Runs even after a JSON error, in which case the group lists are empty and only the
			// main boxes are restored.
			setValidation();

		}
	}

	// ****************************Grid Adapter**********************//
	public class ImageAdapter extends BaseAdapter {
		/**
		 * Context used only to get the layout inflater in getView.
		 */
		private Context mContext;

		// Constructor
		public ImageAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			// One cell per group name.
			return imageTitles.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new cell each time without reusing convertView, and gives its checkbox the
		 * view id equal to the position, the same 0 to n-1 range the group list uses.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View grid = inflater.inflate(R.layout.jcustom_grid, null);
			gridCheckBox = (CheckBox) grid.findViewById(R.id.checkBox1);
			gridCheckBox.setId(position);
			gridCheckBox.setText(imageTitles.get(position));
			return grid;
		}
	}
}
