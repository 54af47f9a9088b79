/*
 * Shows the leads registered for one of the user's projects, with a project picker and a filter
 * panel. onCreate wires up the three filter spinners, each mirrored into a clickable TextView, and
 * the project spinner. It then starts GetData for the project id passed in the intent and
 * GetSallersName to fill the project spinner. Picking a real project stores its id in the shared
 * field id, swaps in a fresh mData and runs GetData again. GetData parses the leads into
 * View_Leads and binds a View_Leads_Adapter. The image button toggles the filter panel with zoom
 * animations.
 */
package com.qualelor.softtech.registration_of_intrest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.HomeActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import json.JsonCall;

import model.View_Leads;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewLeads extends Activity implements View.OnClickListener {

	/**
	 * Shared with GetData, which creates a new dialog on each run and cancels it in onPostExecute.
	 */
	ProgressDialog dialog;

	private ListView mListView;
	private List<View_Leads> mData = new ArrayList<View_Leads>();
	private TextView header;
	private TextView project_leads, search;
	private EditText seacrh_name;
	private Button left_icon, home_icon;
	private EditText search_no_bedroom;
	/**
	 * Because this field is static, each onCreate overwrites it with the view from the newest
	 * ViewLeads.
	 */
	public static TextView totalList;
	private Context context;
	/**
	 * Project id sent as "pid". It starts as the intent's "ID" extra and is replaced whenever a
	 * project is picked in the spinner.
	 */
	String id;

	ImageView filter;
	public RelativeLayout l1;
	public RelativeLayout rlMenu;
	public boolean isMenuOpen = false;
	Spinner sp_leads, sp_budget, sp_bedroom, sp_floor;
	private TextView txtfloor, txtbudget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_lead_listview);
		mListView = (ListView) findViewById(R.id.listView);

		left_icon = (Button) findViewById(R.id.left_btn);
		home_icon = (Button) findViewById(R.id.right_btn);
		filter = (ImageView) findViewById(R.id.img_fildter);
		rlMenu = (RelativeLayout) findViewById(R.id.rl_filter);
		spinner = (Spinner) findViewById(R.id.spinner);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		filter.setOnClickListener(this);
		header = (TextView) findViewById(R.id.header_tv);
		totalList = (TextView) findViewById(R.id.listing);
		// Spinner initialization

		project_leads = (TextView) findViewById(R.id.dialog_tv_type_text);
		project_leads.setOnClickListener(this);
		sp_leads = (Spinner) findViewById(R.id.dialog_sp_type_text);

		search_no_bedroom = (EditText) findViewById(R.id.Minimum_Built_Up);
		seacrh_name = (EditText) findViewById(R.id.name);
		search = (TextView) findViewById(R.id.txtbedroom);

		// Each filter spinner copies its selection into a TextView. A click on that TextView opens
		// the spinner's dropdown through performClick in onClick.
		sp_bedroom = (Spinner) findViewById(R.id.sp_bedroom);
		search.setOnClickListener(this);
		String[] bedroom = getResources().getStringArray(R.array.bedrooms_value);
		ArrayAdapter<String> bedrooms = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, bedroom);

		sp_bedroom.setAdapter(bedrooms);// setting the
											// ArrayAdapter data on the
											// Spinner
		sp_bedroom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {

				// This also fires for the first item once the adapter is set, so the TextView
				// starts showing the first value from the array.
				search.setText(sp_bedroom.getSelectedItem().toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		sp_floor = (Spinner) findViewById(R.id.sp_floor);
		txtfloor = (TextView) findViewById(R.id.txtfloor);
		txtfloor.setOnClickListener(this);

		String[] floor = getResources()
				.getStringArray(R.array.floor_size_value);
		ArrayAdapter<String> floors = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, floor);

		sp_floor.setAdapter(floors);// setting the
											// ArrayAdapter data on the
											// Spinner
		sp_floor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {

				txtfloor.setText(sp_floor.getSelectedItem().toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		sp_budget = (Spinner) findViewById(R.id.sp_maxbudget);
		txtbudget = (TextView) findViewById(R.id.txtbudget);
		txtbudget.setOnClickListener(this);

		String[] budget = getResources().getStringArray(
				R.array.price_value_array);
		ArrayAdapter<String> maxbudget = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, budget);

		sp_budget.setAdapter(maxbudget);// setting the
												// ArrayAdapter data on the
												// Spinner
		sp_budget.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {

				txtbudget.setText(sp_budget.getSelectedItem().toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Position 0 is the "Select" placeholder, so position p maps to saller_ids[p - 1].
		// Position 2, for example, loads the project in saller_ids[1].
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {

				// once a project: the spinner may report one pick twice, and both loads would fill mData
				if (position > 0 && !saller_ids[position - 1].equals(id)) {
					id = saller_ids[position - 1];
					// A new empty list is created so the next load does not append onto the
					// previous project's leads.
					mData = new ArrayList<View_Leads>();
					new GetData().execute();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		header.setText("View Leads");
		context = this;

		Intent i = getIntent();
		if (i != null) {
			// If the extra is absent, id stays null, and string concatenation sends "pid=null".
			id = i.getStringExtra("ID");
		}

		// GetData loads the intent's project right away while GetSallersName fills the picker in
		// parallel.
		new GetData().execute();
		task = new GetSallersName();
		task.execute("http://api.example/api/v1/index.php?action=registration_of_interest_get_users_projects" + "&userid="+AppUtil.getIdForSave(context));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_fildter:
			if (isMenuOpen) {
				isMenuOpen = false;
				closeMenu();
			} else {
				isMenuOpen = true;
				openMenu();
			}
			break;

		case R.id.left_btn:
			// The left header button acts as Back.
			super.onBackPressed();

			break;

		case R.id.right_btn:
			Intent home = new Intent(this, HomeActivity.class);
			// CLEAR_TOP finishes any activities above an existing HomeActivity in the task and
			// brings it to the front.
			home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);

			break;

		case R.id.txtbedroom:
			sp_bedroom.performClick();
			break;

		case R.id.txtfloor:
			sp_floor.performClick();
			break;

		case R.id.txtbudget:
			sp_budget.performClick();
			break;
		}
	}

	/**
	 * Makes the filter panel visible with a zoom-in animation. The listener's callbacks do
	 * nothing.
	 */
	public void openMenu() {
		isMenuOpen = true;
		final Animation zoomin = AnimationUtils
				.loadAnimation(this, R.anim.zoom_in);
		rlMenu.setVisibility(View.VISIBLE);
		rlMenu.setAnimation(zoomin);
		zoomin.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

	}

	/**
	 * The panel is set INVISIBLE in the same call that attaches the zoom-out animation, so it
	 * keeps its layout space.
	 */
	public void closeMenu() {
		isMenuOpen = false;
		final Animation zoomout = AnimationUtils.loadAnimation(this,
				R.anim.zoom_out);
		rlMenu.setAnimation(zoomout);

		zoomout.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		rlMenu.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		// Passing 0, 0 turns off the transition animation when this activity comes back to the
		// front.
		overridePendingTransition(0, 0);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * sallers holds the spinner labels with "Select" at index 0. saller_ids is one shorter, and
	 * saller_ids[i] belongs to sallers[i + 1].
	 */
	private String[] sallers;
	private String[] saller_ids;
	private Spinner spinner;
	private GetSallersName task;

	private class GetSallersName extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			JsonCall call = new JsonCall();
			// A null result skips all parsing in onPostExecute.
			return call.callJson(params[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					JSONObject object = new JSONObject(result);
					final JSONArray array = object.getJSONArray("FetchedData");

					// With two projects A and B, sallers becomes ["Select", A, B] and saller_ids
					// becomes [idA, idB].
					sallers = new String[array.length() + 1];
					sallers[0] = "Select";
					saller_ids = new String[array.length()];
					for (int i = 0; i < array.length(); i++) {
						JSONObject ob = array.getJSONObject(i);
						sallers[i + 1] = ob.getString("project_name");
						saller_ids[i] = ob.getString("id");
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							ViewLeads.this, android.R.layout.simple_list_item_1,
							sallers);
					spinner.setAdapter(adapter);
					// Leaving the placeholder selected means the listener's position > 0 check
					// does not trigger a reload.
					spinner.setSelection(0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}

	class GetData extends AsyncTask<String, Void, String> {

		String response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A new dialog is built on every run and assigned to the activity field, and
			// onPostExecute cancels the one that field holds.
			dialog = new ProgressDialog(context);
			dialog.setMessage("Loading...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(
						"http://api.example/api/v1/index.php?action=registration_of_interest_view_leads"
								+ "&pid=" + id+"&userid="+AppUtil.getIdForSave(context));
				HttpEntity entity = client.execute(httpGet).getEntity();
				response = EntityUtils.toString(entity);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("DATA", "Response:- " + result);
			// On a network failure the dialog is closed and the list is left as it was.
			if (result == null) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				return;
			}

			try {
				JSONObject jObject = new JSONObject(result);

				if (jObject.getString("result").equalsIgnoreCase("true")) {
					if (dialog.isShowing()) {
						dialog.cancel();
					}

					JSONArray ja = jObject.getJSONArray("FetchedData");

					for (int i = 0; i < ja.length(); i++) {
						View_Leads bean = new View_Leads();

						JSONObject jo = ja.getJSONObject(i);
						// All four keys are required per lead. A missing one throws and ends the
						// loop, keeping the leads parsed before it.
						bean.setId(jo.getString("id"));
						bean.setName(jo.getString("name"));
						bean.setContact(jo.getString("contact"));
						bean.setEmail(jo.getString("email"));

						mData.add(bean);
					}

				} else {
					if (dialog.isShowing()) {
						dialog.cancel();
					}

					// A false result gets a modal alert that only its Ok button can close.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							ViewLeads.this);
					alertDialogBuilder.setTitle("Search");
					alertDialogBuilder
							.setMessage(
									"No match found, please input the property details correctly")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();

										}

									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The adapter is rebuilt after every non-null response, even a false or unparseable
			// one, and shows whatever mData holds.
			mListView.setAdapter(new View_Leads_Adapter(context, mData));

		}

	}

}
