/*
 * Edits a listing repost schedule. onCreate fills the hour, interval, day and portal controls from
 * the schedule passed in, or from a fresh AdvanceRepostData for a new one. The save branch of
 * onClick then checks those controls, builds a query URL and runs SaveTask. SaveTask fetches the
 * URL off the main thread and, on a "true" result, returns either to the caller (mode "post") or
 * to ManageAdvancedRepost. The fields propids, schedulegroup and mode are set in onCreate and read
 * later by the save and by SaveTask.
 */
package com.garmerex.add_edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.advanceTAsk.ManageAdvancedRepost;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import json.JsonCall;

import model.AdvanceRepostData;

import org.json.JSONException;
import org.json.JSONObject;

// the advanced repost schedule editor: a new schedule for the listings in "ids" (from the posting screen),
// or, through EditAdvancedRepost, an existing schedule and its listings (from ManageAdvancedRepost)
public class AddAdvancedRepost extends Activity {

	/**
	 * The position in this list equals the hour, so the save check compares spinner positions:
	 * start 09:00 (9) with end 09:00 (9) is refused, while end 10:00 (10) passes.
	 */
	private static final String[] HOURS = { "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
			"08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
			"19:00", "20:00", "21:00", "22:00", "23:00" };
	/**
	 * The chosen text is sent URL-encoded because it contains a space, e.g. "2 Hours".
	 */
	private static final String[] INTERVALS = { "1 Hour", "2 Hours", "3 Hours", "4 Hours", "6 Hours", "12 Hours" };
	/**
	 * Matched against the schedule's days text with contains, and joined with ":" on save, e.g.
	 * Mon and Wed give "Mon:Wed".
	 */
	private static final String[] DAYS = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };

	Spinner sp_start, sp_end, sp_interval;
	CheckBox[] cb_days;
	CheckBox[] cb_portals;
	CheckBox cb_srx;
	/**
	 * Ids of the listings the schedule covers; they are sent as a JSON array of strings.
	 */
	ArrayList<String> propids = new ArrayList<String>();
	/**
	 * schedulegroup stays empty for a new schedule; mode is read from the intent only on the
	 * new-schedule path, so it stays null when editing and SaveTask then opens
	 * ManageAdvancedRepost.
	 */
	String schedulegroup = "", mode;
	ProgressDialog progress_dialog;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jactivity_add_advanced_repost);

		sp_start = (Spinner) findViewById(R.id.sp_start);
		sp_end = (Spinner) findViewById(R.id.sp_end);
		sp_interval = (Spinner) findViewById(R.id.sp_interval);
		cb_days = new CheckBox[] { (CheckBox) findViewById(R.id.cb_mon), (CheckBox) findViewById(R.id.cb_tue),
				(CheckBox) findViewById(R.id.cb_wed), (CheckBox) findViewById(R.id.cb_thu),
				(CheckBox) findViewById(R.id.cb_fri), (CheckBox) findViewById(R.id.cb_sat),
				(CheckBox) findViewById(R.id.cb_sun) };
		// in the order of the 8 portal flags; flag 7 has no portal here
		cb_portals = new CheckBox[] { (CheckBox) findViewById(R.id.cb_iproperty),
				(CheckBox) findViewById(R.id.cb_STProperty), (CheckBox) findViewById(R.id.cb_guru),
				(CheckBox) findViewById(R.id.cb_propertyHub), (CheckBox) findViewById(R.id.cb_SPE),
				(CheckBox) findViewById(R.id.cb_SPU), null, (CheckBox) findViewById(R.id.cb_PropertySgToday) };
		cb_srx = (CheckBox) findViewById(R.id.cb_srx);
		TextView header = (TextView) findViewById(R.id.header_tv);

		// A schedule object in the intent means edit mode; its listings come from a second extra.
		AdvanceRepostData schedule = (AdvanceRepostData) getIntent().getSerializableExtra("previos_data_object");
		if (schedule != null) {
			ArrayList<AdvanceRepostData> listings = (ArrayList<AdvanceRepostData>) getIntent().getSerializableExtra("advance_list_object");
			for (AdvanceRepostData listing : listings) {
				propids.add(listing.getPropid());
			}
			schedulegroup = schedule.getSchedulegroup();
			header.setText("Edit Advanced Repost");
		} else {
			schedule = new AdvanceRepostData();
			// "ids" is a comma list; spaces around each id are trimmed only when the request is
			// built.
			propids.addAll(Arrays.asList(getIntent().getStringExtra("ids").split(",")));
			mode = getIntent().getStringExtra("mode");
			// The count shown falls back to the number of split ids when "count_forid" is absent.
			header.setText("Advanced Repost (" + getIntent().getIntExtra("count_forid", propids.size()) + " Listing)");
		}

		setSpinner(sp_start, HOURS, schedule.getStartperiod());
		setSpinner(sp_end, HOURS, schedule.getEndperiod());
		setSpinner(sp_interval, INTERVALS, schedule.getIntervalrepost());
		for (int i = 0; i < DAYS.length; i++) {
			cb_days[i].setChecked(schedule.getDays().contains(DAYS[i]));
		}
		// The portals text holds colon-separated flags: "1:0:1" ticks slots 0 and 2, and slots
		// past the end of a shorter list stay unticked.
		String[] flags = schedule.getPortals().split(":");
		for (int i = 0; i < cb_portals.length; i++) {
			if (cb_portals[i] != null)
				cb_portals[i].setChecked(i < flags.length && flags[i].equals("1"));
		}
		cb_srx.setChecked(schedule.getIsSRX());
	}

	private void setSpinner(Spinner sp, String[] items, String value) {
		sp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items));
		// indexOf gives -1 for a value not in the list, and the spinner then keeps its first item.
		int pos = Arrays.asList(items).indexOf(value);
		if (pos >= 0)
			sp.setSelection(pos);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.button_save:
			String days = "";
			for (int i = 0; i < DAYS.length; i++) {
				if (cb_days[i].isChecked())
					days += (days.length() == 0 ? "" : ":") + DAYS[i];
			}
			String portals = "";
			for (int i = 0; i < cb_portals.length; i++) {
				// Each slot adds one flag with a trailing colon, e.g. slots 0 and 7 alone give
				// "1:0:0:0:0:0:0:1:"; the slot without a box is always 0.
				portals += (cb_portals[i] != null && cb_portals[i].isChecked()) ? "1:" : "0:";
			}

			// The checks run in this order and only the first failure is shown; ticking SRX alone
			// is enough in place of a portal.
			if (days.length() == 0) {
				Toast.makeText(this, "Please select the days", Toast.LENGTH_SHORT).show();
			} else if (!portals.contains("1") && !cb_srx.isChecked()) {
				Toast.makeText(this, "Please select the portals", Toast.LENGTH_SHORT).show();
			} else if (sp_start.getSelectedItemPosition() >= sp_end.getSelectedItemPosition()) {
				Toast.makeText(this, "The end time must be after the start time", Toast.LENGTH_SHORT).show();
			} else {
				String ids = "";
				for (int i = 0; i < propids.size(); i++) {
					// Builds ["12","34"] for ids 12 and 34, trimming each id.
					ids += (i == 0 ? "[\"" : ",\"") + propids.get(i).trim() + "\"";
				}
				ids += "]";
				try {
					// If encoding fails, the exception is only printed and the unencoded array is
					// sent.
					ids = URLEncoder.encode(ids, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String url = Constants.Global_Url + "add_advance_repost&email=" + Constants.getEncodedString(AppUtil.getUserEmail(this))
						+ "&propids=" + ids + "&schedulegroup=" + Constants.getEncodedString(schedulegroup)
						+ "&startperiod=" + sp_start.getSelectedItem() + "&endperiod=" + sp_end.getSelectedItem()
						+ "&intervalrepost=" + Constants.getEncodedString(sp_interval.getSelectedItem().toString()) + "&days=" + days
						+ "&portals=" + portals + "&srx_advance_schedule=" + (cb_srx.isChecked() ? "1" : "0");
				// The dialog is shown before the task starts and is cancelled in onPostExecute
				// whatever the result.
				progress_dialog = ProgressDialog.show(this, "Processing", "Please wait...");
				new SaveTask().execute(url);
			}
			break;

		default:
			break;
		}
	}

	private class SaveTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			// Runs on a worker thread; the raw response text, possibly null, goes to onPostExecute
			// on the main thread.
			return new JsonCall().callJsn(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			progress_dialog.cancel();
			try {
				// Success needs a JSON object whose "result" string equals "true" ignoring case; a
				// null response, unparsable text or any other value falls through to the toast.
				if (result != null && new JSONObject(result).getString("result").equalsIgnoreCase("true")) {
					if ("post".equals(mode)) {
						// back to the posting screen, which lists the listing's schedules again
						finish();
					} else {
						Intent list = new Intent(AddAdvancedRepost.this, ManageAdvancedRepost.class);
						// CLEAR_TOP brings back a ManageAdvancedRepost already in the task and
						// closes the screens above it, rather than stacking a second copy.
						list.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(list);
						finish();
					}
					// Returning here keeps the failure toast from showing after a successful save.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Toast.makeText(AddAdvancedRepost.this, "Sorry! Please try later", Toast.LENGTH_SHORT).show();
		}
	}
}
