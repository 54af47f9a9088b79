/*
 * Last step of a listing wizard. It lets the user edit a video URL and up to five video entries on
 * the PropertyData passed in the "object" extra. The count field holds how many video rows are
 * shown: setdata derives it from the stored values, the add and remove buttons change it, and
 * setObjectData copies the boxes back into p_data before any navigation or submission. Posting a
 * new listing or saving a draft sends a URL built by AppUtil.getPostUrl through GetDataDraftTask.
 * The post flag, set before the task starts, decides where onPostExecute navigates.
 * Activity_AddEdit_Property.mode switches header texts and the behaviour of the save and post
 * buttons.
 */
package com.garmerex.add_edit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.ManageListingActivity;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the wizard buttons through onClick below; the add and remove video buttons have their
 * own anonymous listeners in onCreate.
 */
public class AddListingVideoActivity extends Activity implements View.OnClickListener {
	PropertyData p_data;
	SharedPreferences sharedPrefs;
	Button btn_prev, btn_next, delvideo, addvideo;
	/**
	 * Number of visible video rows, kept between 1 and 5; row 1 is never hidden, rows l2 to l5
	 * follow count.
	 */
	int count = 1;
	EditText et_videourl, et_v1, et_v2, et_v3, et_v4, et_v5;
	RelativeLayout l2, l3, l4, l5;
	Context context;
	TextView tv_video;
	Dialog dialog;
	/**
	 * Set before GetDataDraftTask runs: true routes the result to the summary screen, false to the
	 * listing manager.
	 */
	boolean post = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityj_addedit_videos);
		context = this;
		// The extra must be present, since setdata dereferences p_data at once.
		p_data = (PropertyData) this.getIntent().getSerializableExtra("object");
		TextView tv_header = (TextView) findViewById(R.id.header_tv);
		Button editsave = (Button) findViewById(R.id.button_property_save_as_draft);
		// Mode must be non-null here; a value other than "isNew" or "isEdit" leaves the layout's
		// header text.
		if (Activity_AddEdit_Property.mode.equals("isNew"))
			tv_header.setText("Add Listing");
		else if (Activity_AddEdit_Property.mode.equals("isEdit")) {
			tv_header.setText("Edit Listing");
			editsave.setText("Cancel");
			p_data = (PropertyData) this.getIntent().getSerializableExtra("object");
		}

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		btn_prev = (Button) findViewById(R.id.button_property_previous);
		btn_next = (Button) findViewById(R.id.button_property_next);
		btn_prev.setVisibility(View.VISIBLE);
		btn_next.setVisibility(View.INVISIBLE);
		addvideo = (Button) findViewById(R.id.button_anothervideo);
		delvideo = (Button) findViewById(R.id.button_removevideo);

		l2 = (RelativeLayout) findViewById(R.id.l2);
		l3 = (RelativeLayout) findViewById(R.id.l3);
		l4 = (RelativeLayout) findViewById(R.id.l4);
		l5 = (RelativeLayout) findViewById(R.id.l5);

		et_v1 = (EditText) findViewById(R.id.et_video1);
		et_v2 = (EditText) findViewById(R.id.et_video2);
		et_v3 = (EditText) findViewById(R.id.et_video3);
		et_v4 = (EditText) findViewById(R.id.et_video4);
		et_v5 = (EditText) findViewById(R.id.et_video5);
		et_videourl = (EditText) findViewById(R.id.editText_videourl);

		addvideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: count 4 becomes 5 and rows l2 to l5 show; at 5 another click keeps 5
				// and re-shows the same rows.
				if (count < 5)
					count++;
				if (count == 2) {
					l2.setVisibility(View.VISIBLE);
				} else if (count == 3) {
					l2.setVisibility(View.VISIBLE);
					l3.setVisibility(View.VISIBLE);
				} else if (count == 4) {
					l2.setVisibility(View.VISIBLE);
					l3.setVisibility(View.VISIBLE);
					l4.setVisibility(View.VISIBLE);
				} else if (count == 5) {
					l2.setVisibility(View.VISIBLE);
					l3.setVisibility(View.VISIBLE);
					l4.setVisibility(View.VISIBLE);
					l5.setVisibility(View.VISIBLE);
				}

			}
		});

		delvideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the row numbered count and every row after it and clears their text, so
				// setObjectData later stores empty strings for them. Example: count 3 hides l3 to
				// l5, clears boxes 3 to 5, then count becomes 2; at count 1 nothing changes.
				if (count == 2) {
					l2.setVisibility(View.GONE);
					l3.setVisibility(View.GONE);
					l4.setVisibility(View.GONE);
					l5.setVisibility(View.GONE);
					et_v2.setText("");
					et_v3.setText("");
					et_v4.setText("");
					et_v5.setText("");
				} else if (count == 3) {
					l3.setVisibility(View.GONE);
					l4.setVisibility(View.GONE);
					l5.setVisibility(View.GONE);
					et_v3.setText("");
					et_v4.setText("");
					et_v5.setText("");
				} else if (count == 4) {
					l4.setVisibility(View.GONE);
					l5.setVisibility(View.GONE);
					et_v4.setText("");
					et_v5.setText("");
				} else if (count == 5) {
					l5.setVisibility(View.GONE);

					et_v5.setText("");
				}
				if (count <= 5 && count >= 2)
					count--;
			}
		});

		// Runs after the views are found, because setdata writes into them and sets count.
		setdata(p_data);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Back and Previous both copy the edits into p_data and hand it to the photo step, then
		// finish this screen.
		case R.id.left_btn:
			setObjectData();
			intent = new Intent(AddListingVideoActivity.this, AddListing_PhotoActivity.class);
			intent.putExtra("object", p_data);
			startActivity(intent);
			finish();
			break;
		case R.id.button_property_previous:
			setObjectData();
			intent = new Intent(AddListingVideoActivity.this, AddListing_PhotoActivity.class);
			intent.putExtra("object", p_data);
			startActivity(intent);
			finish();
			break;
		case R.id.button_property_next:
			setObjectData();
			// Stores the fields only; this screen has no following page.
			Toast.makeText(this, "No More Pages. Please Move To Previous Pages", Toast.LENGTH_SHORT).show();
			break;
		case R.id.button_property_postlisting:
			setObjectData();
			// The "consent" preference gates posting; a missing key reads as false and shows the
			// toast.
			if (sharedPrefs.getBoolean("consent", false)) {
				// In edit mode no request is sent here; the summary screen receives the updated
				// p_data directly.
				if (Activity_AddEdit_Property.mode.equals("isEdit")) {
					post = true;
					intent = new Intent(AddListingVideoActivity.this, AddListing_summary_websites.class);
					intent.putExtra("object", p_data);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					post = true;
					GetDataDraftTask task = new GetDataDraftTask();
					// The dialog is shown after execute, yet onPostExecute runs later on the main
					// thread, so dialog is assigned before the task can cancel it.
					task.execute(AppUtil.getPostUrl(getBaseContext(), "0", p_data, "2"));
					dialog = ProgressDialog.show(AddListingVideoActivity.this, "Processing", "Please wait...");
				}
			} else {
				Toast.makeText(this, "Please fill mandatory fields to continue", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.button_property_save_as_draft:
			// In edit mode this button is labelled Cancel and returns to the listing manager
			// without storing the fields.
			if (Activity_AddEdit_Property.mode.equals("isEdit")) {
				intent = new Intent(AddListingVideoActivity.this, ManageListingActivity.class);
				startActivity(intent);
				finish();
			} else {
				setObjectData();
				post = false;
				dialog = ProgressDialog.show(context, "Processing", "Please wait...");
				GetDataDraftTask task = new GetDataDraftTask();
				task.execute(AppUtil.getPostUrl(getBaseContext(), "2", p_data, "1"));
			}
			break;
		case R.id.right_btn:
			// Leaves to the listing manager without copying the fields into p_data.
			intent = new Intent(AddListingVideoActivity.this, ManageListingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Picks count from the highest non-empty video among 5 down to 2. Example: video2 and video4
	 * set, video5 empty gives count 4 and rows l2 to l4 shown. If all are empty count stays 1.
	 * Each getter must return non-null for equals.
	 */
	private void setdata(PropertyData p_data) {
		et_videourl.setText(p_data.getVideourl());
		et_v1.setText(p_data.getVideo());

		if (!p_data.getVideo5().equals("")) {
			count = 5;
			l2.setVisibility(View.VISIBLE);
			l3.setVisibility(View.VISIBLE);
			l4.setVisibility(View.VISIBLE);
			l5.setVisibility(View.VISIBLE);
		} else if (!p_data.getVideo4().equals("")) {
			count = 4;
			l2.setVisibility(View.VISIBLE);
			l3.setVisibility(View.VISIBLE);
			l4.setVisibility(View.VISIBLE);
		} else if (!p_data.getVideo3().equals("")) {
			count = 3;
			l2.setVisibility(View.VISIBLE);
			l3.setVisibility(View.VISIBLE);
		} else if (!p_data.getVideo2().equals("")) {
			count = 2;
			l2.setVisibility(View.VISIBLE);
		}

		et_v2.setText(p_data.getVideo2());
		et_v3.setText(p_data.getVideo3());
		et_v4.setText(p_data.getVideo4());
		et_v5.setText(p_data.getVideo5());
	}

	/**
	 * The count branches write the first count videos, then the four lines after them write videos
	 * 2 to 5 again, so every box ends up copied; boxes cleared by remove give empty strings.
	 */
	private void setObjectData() {
		p_data.setVideourl(et_videourl.getText().toString());
		if (count == 1) {
			p_data.setVideo(et_v1.getText().toString());
		} else if (count == 2) {
			p_data.setVideo(et_v1.getText().toString());
			p_data.setVideo2(et_v2.getText().toString());
		} else if (count == 3) {
			p_data.setVideo(et_v1.getText().toString());
			p_data.setVideo2(et_v2.getText().toString());
			p_data.setVideo3(et_v3.getText().toString());
		} else if (count == 4) {
			p_data.setVideo(et_v1.getText().toString());
			p_data.setVideo2(et_v2.getText().toString());
			p_data.setVideo3(et_v3.getText().toString());
			p_data.setVideo4(et_v4.getText().toString());
		} else if (count == 5) {
			p_data.setVideo(et_v1.getText().toString());
			p_data.setVideo2(et_v2.getText().toString());
			p_data.setVideo3(et_v3.getText().toString());
			p_data.setVideo4(et_v4.getText().toString());
			p_data.setVideo5(et_v5.getText().toString());
		}
		p_data.setVideo2(et_v2.getText().toString());
		p_data.setVideo3(et_v3.getText().toString());
		p_data.setVideo4(et_v4.getText().toString());
		p_data.setVideo5(et_v5.getText().toString());
	}

	private class GetDataDraftTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {
			// get the JSON content
			JsonCall jc = new JsonCall();
			// Only the first URL is used; the response string may be null.
			return jc.callJsn(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jObject;
				// A null result skips navigation and the toast, and only the dialog is cancelled.
				if (result != null) {
					jObject = new JSONObject(result);

					// The response must hold "result" and "FetchedData"; a missing key throws
					// JSONException, which is caught below and also cancels the dialog.
					if (jObject.getString("result").equalsIgnoreCase("true")) {
						String prop_id = jObject.getString("FetchedData");
						// Photos are uploaded against prop_id only when
						// Activity_ManageListing.photoCount is above zero.
						if (post) {
							if (Activity_ManageListing.photoCount > 0)
								new AddListing_PhotoActivity().uploadimage(prop_id);
							if (Activity_AddEdit_Property.mode.equals("isEdit")) {
								// The edit branch also passes p_data; the new-listing branch
								// passes only prop_id.
								Intent inten = new Intent(AddListingVideoActivity.this, AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id);
								inten.putExtra("object", p_data);
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);
							} else {
								Intent inten = new Intent(AddListingVideoActivity.this, AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id);
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);
							}
							finish();
						} else {
							if (Activity_ManageListing.photoCount > 0)
								new AddListing_PhotoActivity().uploadimage(prop_id);
							// Draft path: opens the listing manager with CLEAR_TOP and the current
							// p_data.
							Intent intent = new Intent(AddListingVideoActivity.this, ManageListingActivity.class);
							intent.putExtra("object", p_data);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					} else {
						// Any "result" other than "true", ignoring case, keeps the user on this
						// screen with a toast.
						Toast.makeText(AddListingVideoActivity.this, "Sorry! Please try later", Toast.LENGTH_SHORT).show();
					}

				}
				// Runs for both a null and a parsed result, so the progress dialog always closes
				// when no exception occurs.
				if (dialog != null)
					dialog.cancel();
			} catch (JSONException e) {

				e.printStackTrace();
				if (dialog != null)
					dialog.cancel();

			}

		}

	}

}
