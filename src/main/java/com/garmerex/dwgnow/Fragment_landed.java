/*
 * Builds a landed-property rental search form and sends its criteria to a results activity.
 * onCreateView binds the form views and the host activity's buttons to one click listener. Typing
 * three or more characters in the building or street field starts a background request whose JSON
 * fills that field's autocomplete dropdown. Picker fields open a single-choice dialog that writes
 * the chosen text and its index back into the tapped view and its tag. Search, see-all and
 * location (shake or radius) actions read the form into a query URL and a PDF URL, refill the
 * shared pdfMap, and pass all three to the results activity. The accelerometer listener is
 * registered in onResume and removed in onPause, so a shake starts a location search only while
 * the fragment is resumed.
 */
package com.garmerex.dwgnow;

import garmerex.location.MyLocationProvider;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.buildinginfo.ActivityBuildingInfo;
import com.garmerex.buildinginfo.ShakeEventListener;
import com.google.android.gms.location.LocationRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the search form; every view field is null until onCreateView has run, so the URL
 * builders and click handlers depend on it having run first.
 */
public class Fragment_landed extends Fragment {

	public static String propertType = "";

	public static List<PropertDataCollections> mPropretyDataList = new ArrayList<PropertDataCollections>();

	/**
	 * Set to "For Sale" or "Room Rental" by the residential and commercial cases of the click
	 * listener.
	 */
	public static String listingTypeTAG = "For Sale";
	public static String listingTypeTAG2 = "";
	public static boolean locationQuery = false;
	/**
	 * These buttons are looked up in the host activity's layout, not in this fragment's view, so
	 * the activity must already contain them when onCreateView runs.
	 */
	private Button seeAllBtn, backBtn, searchBtn, resetBtn;
	private AutoCompleteTextView edt_projectName, edt_streetName;
	private TextView proptype, txt_fromyear, txt_toyear;
	ProgressBar progressBar, progressBar_street;
	private TextView group_type_TextView, tenture_TextView,
			district_estate_TextView, transacted_max_txts,
			bedrooms_max_TextView, floor_size_max_TextView,
			transacted_min_txt, bedrooms_min_TextView, floor_size_min_TextView,
			sort_by_textview, edt_Radius, district_estate_Text;
	private CheckBox more_option_checkBox;
	/**
	 * estateORdistrictArray supplies the choices for the district dialog; it is loaded in
	 * onCreateView and reloaded when the group-type dialog picks row 1, 4 or 5.
	 */
	private String[] propertyTypeArray = { "" }, estateORdistrictArray = { "" };
	private String propertyTypeTAG = "";
	private LinearLayout moreItemsLayout, bedroom;

	/**
	 * Holds the most recently created choice dialog, so that dialog's item listener can dismiss
	 * it.
	 */
	private AlertDialog alert;
	private boolean locationOnpopup = false;
	// Use to detect shake
	private ShakeEventListener mSensorListener;
	// use to capture accelerometer sensor values
	private SensorManager mSensorManager;
	boolean mshakeEnabled = false;
	/**
	 * Set to true after a shake or radius choice launches a location search; cleared in onDestroy.
	 */
	private boolean isShaked;

	private LocationRequest mLocationRequest;
	/**
	 * Last fix read by getLocation; Url_For_Shake reads it without a null check, while getUrlpdf
	 * writes empty coordinates when it is null.
	 */
	private Location currentLocation;
	boolean mUpdatesRequested = false;

	/**
	 * Building suggestions from the latest GetData response, also used to tell whether the typed
	 * text is one of those suggestions.
	 */
	List<String> responseList = new ArrayList<String>();
	/**
	 * Street suggestions from the latest GetBlockData response, used in the same way for the
	 * street field.
	 */
	List<String> blockList = new ArrayList<String>();
	String counter = "0";
	String counter_street = "0";
	String selection = "";

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so layout parameters on the root element of the layout file
		// are not applied.
		View view = inflater.inflate(R.layout.property_sale_fragment, null);
		// A new map is created each time the view is built; getUrl, Url_For_Shake and getUrlpdf
		// each clear it and refill it before it is sent to the results activity.
		pdfMap = new HashMap<String, String>();
		edt_projectName = (AutoCompleteTextView) view
				.findViewById(R.id.projectName_edt);
		edt_streetName = (AutoCompleteTextView) view
				.findViewById(R.id.StreetName_edt);
		group_type_TextView = (TextView) view
				.findViewById(R.id.group_type_TextView);

		proptype = (TextView) view.findViewById(R.id.prop_type);
		proptype.setText("Property Type");

		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

		progressBar_street = (ProgressBar) view.findViewById(R.id.progress_bar_street);

		tenture_TextView = (TextView) view
				.findViewById(R.id.tenture_TextView);
		district_estate_TextView = (TextView) view
				.findViewById(R.id.district_estate_TextView);
		district_estate_Text = (TextView) view
				.findViewById(R.id.district_estate_Text);
		transacted_max_txts = (TextView) view
				.findViewById(R.id.transacted_pricemax_TextView);
		bedrooms_max_TextView = (TextView) view
				.findViewById(R.id.bedrooms_max_TextView);
		floor_size_max_TextView = (TextView) view
				.findViewById(R.id.floor_size_max_TextView);
		transacted_min_txt = (TextView) view
				.findViewById(R.id.transacted_price_min_TextView);
		bedrooms_min_TextView = (TextView) view
				.findViewById(R.id.bedrooms_min_TextView);
		floor_size_min_TextView = (TextView) view
				.findViewById(R.id.floor_size_min_TextView);
		sort_by_textview = (TextView) view.findViewById(R.id.sort_by_textview);

		more_option_checkBox = (CheckBox) view
				.findViewById(R.id.more_option_checkBox);
		moreItemsLayout = (LinearLayout) view
				.findViewById(R.id.more_item_layout);
		bedroom = (LinearLayout) view.findViewById(R.id.bedrooms);

		seeAllBtn = (Button) getActivity().findViewById(R.id.seeall_button);
		searchBtn = (Button) getActivity().findViewById(R.id.search_button);
		backBtn = (Button) getActivity().findViewById(R.id.left_btn);
		resetBtn = (Button) getActivity().findViewById(R.id.reset_button);

		txt_fromyear = (TextView) view.findViewById(R.id.txt_contractfrom);
		txt_toyear = (TextView) view.findViewById(R.id.txt_contractTo);

		seeAllBtn.setOnClickListener(mClickListener);
		resetBtn.setOnClickListener(mClickListener);
		backBtn.setOnClickListener(mClickListener);
		searchBtn.setOnClickListener(mClickListener);

		group_type_TextView.setOnClickListener(mClickListener);
		district_estate_TextView.setOnClickListener(mClickListener);
		tenture_TextView.setOnClickListener(mClickListener);

		transacted_max_txts.setOnClickListener(mClickListener);
		bedrooms_max_TextView.setOnClickListener(mClickListener);
		floor_size_max_TextView.setOnClickListener(mClickListener);
		transacted_min_txt.setOnClickListener(mClickListener);
		bedrooms_min_TextView.setOnClickListener(mClickListener);
		floor_size_min_TextView.setOnClickListener(mClickListener);

		txt_fromyear.setOnClickListener(mClickListener);
		txt_toyear.setOnClickListener(mClickListener);
		sort_by_textview.setOnClickListener(mClickListener);
		more_option_checkBox.setOnClickListener(mClickListener);
		resetBtn.setOnClickListener(mClickListener);

		edt_Radius = (TextView) view.findViewById(R.id.Radius_TextView);
		edt_Radius.setOnClickListener(mClickListener);

		// Starts with the district list, so the district dialog has choices before any group type
		// is picked.
		estateORdistrictArray = getActivity().getResources().getStringArray(
				R.array.district_arra);

		edt_projectName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text that exactly matches a suggestion means the user picked it from the
				// dropdown, so the keyboard is hidden and no new request is made.
				if (responseList.contains(s.toString()))
					Constants.hideKeyboard(getActivity());
				System.out.println("selection value="+selection.contains(s));
				// Each edit of three characters or more fires its own request; with a three-letter
				// entry a request starts, and a fourth letter starts another, with each response
				// replacing responseList.
				if (s.length() >= 3
						&& !responseList.contains(s.toString())) {
					GetData runner = new GetData();

					// The typed text goes into the query unencoded; doInBackground only turns
					// spaces into %20, and the group type comes lowercased from CaveatActivity.
					runner.execute("http://www.property-portal.example/api/v1/index.php?action="
							+ "auto_populate_buildings&building_name=" + s+"&lower_limit=0&upper_limit=50&prop_group="+CaveatActivity.prop_group_type.toLowerCase());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edt_streetName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println("The char="+s);
				if (blockList.contains(s.toString()))
					Constants.hideKeyboard(getActivity());
				// Same rule as the building field: at least three characters, and not already an
				// exact match from the last response.
				if (s.length() >= 3
						&& !blockList.contains(s.toString())) {
					GetBlockData runner = new GetBlockData();

					// The street text is trimmed before it is appended, so leading or trailing
					// spaces do not change the query.
					runner.execute("http://www.property-portal.example/api/v1/index.php?action="
							+ "auto_populate_street&street=" + s.toString().trim());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Today's date seeds both date pickers; these fields are never updated, so each picker
		// opens on today whatever was picked before.
		Calendar c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		// Initialize hardware sensors: a shake triggers a location search
		mSensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		// The shake callback runs getLocation; the listener gets accelerometer events only between
		// onResume and onPause.
		mSensorListener = new ShakeEventListener();

		mSensorListener
				.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

					@Override
					public void onShake() {
						getLocation();
					}
				});
		return view;
	}

	/**
	 * Fetches street suggestions off the UI thread; onPreExecute and onPostExecute run on the UI
	 * thread and toggle the street progress bar.
	 */
	public class GetBlockData extends AsyncTask<String, Void, String> {

		String response = null;

		@Override
		protected void onPreExecute() {
			// Show progress
			super.onPreExecute();
			progressBar_street.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Call web service
			JsonCall jcall = new JsonCall();
			// Only the first argument is used, and spaces are its only characters turned into %20
			// before the request.
			return jcall.callJsn(params[0].replace(" ", "%20"));
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			Log.v("DATA", "Response:- " + result);
			progressBar_street.setVisibility(View.GONE);

			// add fetched values
			try {
				// The list is cleared before parsing, so a response that fails to parse leaves it
				// empty or partly filled, and that list is still shown.
				blockList.clear();

				JSONObject jobj_Data = new JSONObject(result);

				// Expects a top-level object with a "FetchedData" array whose objects each carry
				// "block_street"; a missing key throws and ends the loop, keeping the entries
				// added before it.
				JSONArray ja = jobj_Data.getJSONArray("FetchedData");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jobj = ja.getJSONObject(i);
					String name = jobj.getString("block_street");
					blockList.add(name);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The fragment may be detached by the time the response arrives; getActivity() is then
			// null and no adapter can be built.
			if (getActivity() == null) {
				return;
			}
			// A new adapter over the shared list is set for each response, and the dropdown is
			// opened at once.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), R.layout.row_spinner, R.id.textView1,
					blockList);
			edt_streetName.setAdapter(adapter);
			edt_streetName.showDropDown();
		}
	}

	/**
	 * Fetches building-name suggestions the same way GetBlockData fetches streets, using the
	 * building progress bar and responseList.
	 */
	public class GetData extends AsyncTask<String, Void, String> {

		String response = null;

		@Override
		protected void onPreExecute() {
			// Show progress
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Call web service
			JsonCall jcall = new JsonCall();
			return jcall.callJsn(params[0].replace(" ", "%20"));
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			Log.v("DATA", "Response:- " + result);
			progressBar.setVisibility(View.GONE);

			// add fetched values
			try {
				responseList.clear();

				JSONObject jobj_Data = new JSONObject(result);

				// Each array entry must carry "building_name"; parsing stops at the first entry
				// without it.
				JSONArray ja = jobj_Data.getJSONArray("FetchedData");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jobj = ja.getJSONObject(i);
					String name = jobj.getString("building_name");
					responseList.add(name);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (getActivity() == null) {
				return;
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), R.layout.row_spinner, R.id.textView1,
					responseList);
			edt_projectName.setAdapter(adapter);
			edt_projectName.showDropDown();
		}
	}

	/**
	 * Reads a location through MyLocationProvider and, when one exists, opens the results activity
	 * with a location-based search.
	 */
	protected void getLocation() {
		MyLocationProvider provider = new MyLocationProvider(getActivity());
		currentLocation = provider.getLocation();
		if (currentLocation == null) {// no location available: ask to enable location settings
			provider.showSettingAlert();
		} else {
		    // The static flag in ActivityBuildingInfo allows only one launch; this file only sets
		    // it to true and never back, so later shakes or radius choices start nothing.
		    if (!ActivityBuildingInfo.locationQuery) {
				Constants.detailModel=null;
				ActivityBuildingInfo.locationQuery = true;
				Intent intent = new Intent(getActivity(),
						CaveatSearchListActivity2.class);
				// Url_For_Shake runs while currentLocation is non-null, which it needs because it
				// reads the coordinates directly.
				intent.putExtra("url", Url_For_Shake());
				// Url_For_Shake and getUrlpdf both refill pdfMap with the same entries from the
				// same form values, so the order of the two calls leaves the map unchanged.
				intent.putExtra("pdfMap", pdfMap);
				intent.putExtra("pdfurl", getUrlpdf());
				startActivity(intent);
				isShaked = true;
			}

		}
	}

 	@Override
	public void onResume() {
		super.onResume();
		// SENSOR_DELAY_UI is the rate at which the shake detector receives accelerometer samples.
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}
	@Override
	public void onPause() {
		// Unregistered before super.onPause so no shake is handled while the fragment is paused.
		mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		isShaked = false;

	}

	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.reset_button:
				resetView();
				break;
			case R.id.left_btn:
				getActivity().onBackPressed();
				break;

			case R.id.residential_button:
				listingTypeTAG = "For Sale";
				break;

			case R.id.commercial_button:
				listingTypeTAG = "Room Rental";
				break;

			case R.id.search_button:
				Intent intent = new Intent(getActivity(),CaveatSearchListActivity2.class);
				// getUrl runs before getUrlpdf, and getUrlpdf refills pdfMap with the same display
				// values, so the map reflects the current form.
				intent.putExtra("url", getUrl());
				intent.putExtra("pdfurl", getUrlpdf());
				intent.putExtra("pdfMap",pdfMap);
				startActivity(intent);
				break;

			case R.id.group_type_TextView: {

				// The view's tag must hold an integer, either from the layout or written by an
				// earlier dialog choice; it becomes the dialog's preselected row.
				int groupSelPos = Integer.parseInt(group_type_TextView.getTag()
						.toString());
				showSpinnerDialog(Constants.pro_grp_type_title,
						getActivity(),
						getResources().getStringArray(
								R.array.landed_property_type), groupSelPos,
						group_type_TextView);

				break;
			}
			case R.id.transacted_price_min_TextView:

				int minPriceSelPos = Integer.parseInt(transacted_max_txts
						.getTag().toString());
				showSpinnerDialog(Constants.price_min, getActivity(),
						getResources().getStringArray(
								R.array.room_rent_price_value_array),
						minPriceSelPos, transacted_min_txt);
				break;

			case R.id.bedrooms_min_TextView:
				int minBedSelPos = Integer.parseInt(bedrooms_min_TextView
						.getTag().toString());
				showSpinnerDialog(Constants.bedroom_min_title, getActivity(),
						getResources().getStringArray(R.array.bedrooms_min),
						minBedSelPos, bedrooms_min_TextView);

				break;

			case R.id.bedrooms_max_TextView:

				int maxBedSelPos = Integer.parseInt(bedrooms_max_TextView
						.getTag().toString());
				showSpinnerDialog(Constants.bedroom_max_title, getActivity(),
						getResources().getStringArray(R.array.bedrooms),
						maxBedSelPos, bedrooms_max_TextView);
				break;
			case R.id.floor_size_min_TextView:

				int minFloorSelPos = Integer.parseInt(floor_size_min_TextView
						.getTag().toString());
				showSpinnerDialog(Constants.floor_size_min_title,
						getActivity(), getResources().getStringArray(
								R.array.floor_size_min), minFloorSelPos,
						floor_size_min_TextView);

				break;

			case R.id.floor_size_max_TextView:

				int maxFloorSelPos = Integer.parseInt(floor_size_max_TextView
						.getTag().toString());
				showSpinnerDialog(Constants.floor_size_max_title, getActivity(),
						getResources().getStringArray(R.array.floor_size_max),
						maxFloorSelPos, floor_size_max_TextView);
				break;

			case R.id.seeall_button:

				// The form is cleared first, so getUrlpdf builds its URL from an empty form.
				resetView();
				// getUrlpdf is called before the clear because it refills pdfMap itself; the puts
				// below then replace that fill with fixed "All" or blank defaults.
				String seeAllPdfUrl = getUrlpdf();
				pdfMap.clear();
				pdfMap.put("prop_group_type", "");
				pdfMap.put("building_name", "");
				pdfMap.put("block_street", "");
				pdfMap.put("tenure", "");
				pdfMap.put("district", "");
			
				
				pdfMap.put("fr_year", "");
				pdfMap.put("to_year", "");
				pdfMap.put("unit_price_min", "All");
				pdfMap.put("unit_price_max", "All");
				pdfMap.put("bed_min", "All");
				pdfMap.put("bed_max", "All");
				pdfMap.put("floor_area_min", "0");
				pdfMap.put("floor_area_max", "0");
				pdfMap.put("sort_by", "All");
				Intent intent2 = new Intent(getActivity(),
						CaveatSearchListActivity2.class);
				// The see-all search uses a fixed URL in which every filter parameter is empty.
				String purl ="http://www.property-portal.example/api/v1/index.php?action=rental_search&prop_group_type=Landed&building_name=&block_street=&tenure=&district=&price_min=&lat=&long=&radius=&price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&fr_year=&to_year=&sort_by=&lower_limit=";
				intent2.putExtra("url",purl);
				intent2.putExtra("pdfMap", pdfMap);
				intent2.putExtra("pdfurl", seeAllPdfUrl);
				startActivity(intent2);
				break;

			case R.id.sort_by_textview:
				int sortedSelPos = Integer.parseInt(sort_by_textview.getTag()
						.toString());
				showSpinnerDialog(Constants.sort_by_title, getActivity(),
						getResources().getStringArray(R.array.sort_by),
						sortedSelPos, sort_by_textview);
				break;
			case R.id.more_option_checkBox:

				// Checking shows the extra filters and hides the bedroom row; unchecking hides
				// only the extra filters.
				if (more_option_checkBox.isChecked()) {
					moreItemsLayout.setVisibility(View.VISIBLE);
					bedroom.setVisibility(View.GONE);
				} else {
					moreItemsLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.Radius_TextView:
				// 100 marks the radius dialog: a choice triggers a location search
				showSpinnerDialog("Please Select", getActivity(),
						getResources().getStringArray(R.array.distance), 100,
						edt_Radius);
				break;
			case R.id.txt_contractfrom:
				// Tells the shared datePickerListener to write the picked date into the "from"
				// field rather than the "to" field.
				text_contractfrom = true;
				DatePickerDialog d = new DatePickerDialog(getActivity(),
						android.R.style.Theme_Dialog, datePickerListener,
						myear, month, day);
				d.show();
				break;
			case R.id.txt_contractTo:
				text_contractfrom = false;
				DatePickerDialog dd = new DatePickerDialog(getActivity(),
						android.R.style.Theme_Dialog, datePickerListener,
						myear, month, day);
				dd.show();
				break;

			case R.id.tenture_TextView:

				// The tenure dialog always opens with row 0 preselected, whatever was picked
				// before.
				showSpinnerDialog("Please Select", getActivity(),
						getResources().getStringArray(
								R.array.tenure_array), 0, tenture_TextView);
				break;
			case R.id.district_estate_TextView: {
				String title = Constants.district_type_title;
				// The district dialog always opens with row 1 preselected and lists whatever
				// estateORdistrictArray currently holds.
				showSpinnerDialog(title, getActivity(), estateORdistrictArray,
						1, district_estate_TextView);
				break;
			}

			case R.id.transacted_pricemax_TextView:
				int maxPriceSelPos = Integer.parseInt(transacted_max_txts
						.getTag().toString());
				showSpinnerDialog(Constants.price_max, getActivity(),
						getResources().getStringArray(
								R.array.room_rent_price_value_array),
						maxPriceSelPos, transacted_max_txts);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set by the two date fields' click cases just before the picker opens, and read when a date
	 * is chosen.
	 */
	private boolean text_contractfrom;

	private int myear;

	private int month;

	private int day;

	DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@SuppressLint("SimpleDateFormat")
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The picker's month is zero-based, so one is added; a month index of 2 is written as
			// "-3-" and formatted as March.
			String dateSelected = selectedYear + "-" + (selectedMonth + 1)
					+ "-" + selectedDay + " ";
			SimpleDateFormat orignalDF = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat convertedDf = new SimpleDateFormat("MMMM dd, yyyy");
			try {
				// parse reads from the start of the text, so the trailing space is ignored and
				// single-digit months and days are accepted.
				Date date_dt = orignalDF.parse(dateSelected);
				if (text_contractfrom) {
					// set the "from" date
					txt_fromyear.setText("" + convertedDf.format(date_dt).toString());
				} else {
					// set the "to" date
					txt_toyear.setText("" + convertedDf.format(date_dt).toString());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Shows a single-choice dialog over choiceList with selectedPos preselected. A choice writes
	 * the item text into textview and its index into the tag, which the next
	 * parseInt(getTag().toString()) reads back. A selectedPos of 100 marks the radius dialog.
	 */
	@SuppressWarnings("deprecation")
	public void showSpinnerDialog(final String title, Context context,
			final String[] choiceList, final int selectedPos,
			final TextView textview) {
		final Context mContext = context;

		AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setTitle(title);
		alertbox.setCancelable(true);

		alertbox.setSingleChoiceItems(choiceList, selectedPos,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dismisses through the alert field, which this method sets just before
						// showing the dialog.
						alert.dismiss();

						textview.setText(choiceList[which]);
						textview.setTag(which);

						// The radius text was set just above, so the location search's URL already
						// carries the new radius.
						if (selectedPos == 100) {
							getLocation();
						}
						// Matched by title, so only the group-type dialog reaches this branch;
						// rows other than 1, 4 and 5 keep the previous arrays and tag.
						if (title.equals(Constants.pro_grp_type_title)) {

							if (which == 1) {
								propertyTypeArray = mContext
										.getResources()
										.getStringArray(
												R.array.property_condoType_array);
								estateORdistrictArray = mContext
										.getResources()
										.getStringArray(
												R.array.district_arra);
								propertyTypeTAG = "CondoType";
								// The district is cleared only when its text is longer than two
								// characters; its tag is reset to 0 and the label set back to
								// "District".
								if (district_estate_TextView.getText()
										.toString().length() > 2) {
									district_estate_TextView.setHint("All");
									district_estate_TextView.setText("");
									district_estate_Text.setText("District");
									district_estate_TextView.setTag(0);
								}

							} else if (which == 4) {
								propertyTypeArray = mContext
										.getResources()
										.getStringArray(
												R.array.property_landedtype_array);
								estateORdistrictArray = mContext
										.getResources()
										.getStringArray(
												R.array.district_arra);
								propertyTypeTAG = "LandedTyp";

								if (district_estate_TextView.getText()
										.toString().length() > 2) {
									district_estate_TextView.setHint("All");
									district_estate_TextView.setText("");
									district_estate_Text.setText("District");
									district_estate_TextView.setTag(0);
								}
							} else if (which == 5) {
								propertyTypeArray = mContext
										.getResources()
										.getStringArray(
												R.array.property_commercialtype_array);
								estateORdistrictArray = mContext
										.getResources()
										.getStringArray(
												R.array.district_arra);
								propertyTypeTAG = "CommercialType";

								if (district_estate_TextView.getText()
										.toString().length() > 2) {
									district_estate_TextView.setHint("All");
									district_estate_TextView.setText("");
									district_estate_Text.setText("District");
									district_estate_TextView.setTag(0);
								}
							}
						}
					}
				});
		// run the dialog
		alert = alertbox.create();
		alert.show();
	}

	/**
	 * Clears only the visible text; tags keep their last indices, so dialogs reopen on the
	 * previous choice, and the radius field and the more-options checkbox are left as they are.
	 */
	private void resetView() {
		edt_projectName.setText("");
		edt_streetName.setText("");
		group_type_TextView.setText("");
		tenture_TextView.setText("");
		district_estate_TextView.setText("");
		transacted_max_txts.setText("");
		bedrooms_max_TextView.setText("");
		floor_size_max_TextView.setText("");
		transacted_min_txt.setText("");
		bedrooms_min_TextView.setText("");
		floor_size_min_TextView.setText("");
		sort_by_textview.setText("");
		txt_fromyear.setText("");
		txt_toyear.setText("");
	}

	private HashMap<String,String> pdfMap;

	/**
	 * Builds the search URL from the form and refills pdfMap with the display values. The map is
	 * filled before "All" values are blanked, so it keeps "All" where the URL gets an empty value,
	 * and floor area "All" is stored as "0".
	 */
	private String getUrl() {
		pdfMap.clear();
		String building_name = edt_projectName.getText().toString();
		String block_street = edt_streetName.getText().toString();
		String floorsize_max = floor_size_max_TextView.getText().toString();
		String floorsize_min = floor_size_min_TextView.getText().toString();
		String propertyGroupType = group_type_TextView.getText().toString();
		String tenture = tenture_TextView.getText().toString();
		String districtEstate = district_estate_TextView.getText().toString();
		// Spaces, commas and dollar signs are removed, so "$1,500" becomes "1500".
		String unit_price_min = transacted_min_txt.getText().toString()
				.replaceAll("[ ,$]", "");
		String unit_price_max = transacted_max_txts.getText().toString()
				.replaceAll("[ ,$]", "");
		String bed_min = bedrooms_min_TextView.getText().toString();
		String bed_max = bedrooms_max_TextView.getText().toString();
		// dates converted to yyyy-MM-dd for the query
		String fr_year = getUrlDate(txt_fromyear.getText().toString());
		String to_year = getUrlDate(txt_toyear.getText().toString());
		String sort_by;
		if (sort_by_textview.getText().toString().equals("")) {
			sort_by = "";
		} else
			sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays
					.asList(
							getResources().getStringArray(R.array.sort_by))
					.indexOf(sort_by_textview.getText().toString())];
		
		String Radius_by;
		// A radius label such as "5 km" loses "km" to give "5 ", and the trailing space is trimmed
		// where it is appended; an empty radius stays empty here, while the other two builders
		// default to "1".
		if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
			Radius_by ="";
		} else
			Radius_by = edt_Radius.getText()
			.toString().trim().replaceAll("%20|km", "");

		pdfMap.put("prop_group_type", propertyGroupType);
		pdfMap.put("building_name", building_name);
		pdfMap
		.put("block_street", block_street);
		pdfMap.put("tenure", tenture);
		pdfMap.put("district", districtEstate);
		pdfMap.put( "fr_year", fr_year);
		pdfMap.put("to_year", to_year);
		pdfMap.put("unit_price_min", unit_price_min);
		pdfMap.put("unit_price_max", unit_price_max);
		pdfMap.put( "bed_min", bed_min);
		pdfMap.put( "bed_max", bed_max);
		pdfMap.put("sort_by", sort_by);
		

		// "All" becomes an empty URL value but "0" in pdfMap.
		if (floorsize_max.equalsIgnoreCase("all")) {
			floorsize_max = "";
			pdfMap.put("floor_area_max", "0");
		}else
		  pdfMap.put("floor_area_max", floorsize_max);
		
		if (floorsize_min.equalsIgnoreCase("all")) {
			floorsize_min = "";
			pdfMap.put("floor_area_min", "0");
		}else
		  pdfMap.put("floor_area_min", floorsize_min);
		
		if (propertyGroupType.equalsIgnoreCase("all")) {
			propertyGroupType = "";
		}
		if (districtEstate.equalsIgnoreCase("all")) {
			districtEstate = "";
		}
		if (unit_price_min.equalsIgnoreCase("all")) {
			unit_price_min = "";
		}
		if (unit_price_max.equalsIgnoreCase("all")) {
			unit_price_max = "";
		}
		if (bed_min.equalsIgnoreCase("all")) {
			bed_min = "";
		}
		if (bed_max.equalsIgnoreCase("all")) {
			bed_max = "";
		}
		if (sort_by.equalsIgnoreCase("all")) {
			sort_by = "";
		}
		// Only digits of the district are sent, so "District 9" becomes "9".
		districtEstate =districtEstate.replaceAll("[^0-9]", "");
		System.out.println("district" + districtEstate);
		String urls = "http://www.property-portal.example/api/v1/index.php?action="
		+ "rental_search&prop_group_type=Landed&building_name="
				+ building_name + "&block_street=" + block_street+"&tenure=" + 
				tenture + "&district=" + districtEstate + "&fr_year=" + fr_year
				+ "&to_year=" + to_year+"&radius="+Radius_by.trim();

		StringBuilder sb = new StringBuilder(urls);
		
		String ptype= group_type_TextView.getText().toString();
		// prop_type is read again from the view, so it carries the shown group text, including
		// "All".
		sb.append("&prop_type=" + ptype);
		

		// Price, floor area and sort filters are sent only when more options is checked; otherwise
		// the same keys are sent empty, and the URL ends with an empty lower_limit value.
		if (more_option_checkBox.isChecked()) {
			sb.append("&price_min=" + unit_price_min + "&price_max="
					+ unit_price_max + "&floor_area_min=" + floorsize_min
					+ "&floor_area_max=" + floorsize_max + "&"
					+ "sort_by=" + sort_by + "&lower_limit=");

		}
		else{
			sb.append("&price_min=" + "&price_max="
					+  "&floor_area_min=" 
					+ "&floor_area_max="  + "&"
					+ "sort_by=" + "&lower_limit=");
		}

		// Spaces become %20; no other character is encoded.
		return sb.toString().replace(" ", "%20");
	}

	/**
	 * Turns a shown date such as "March 05, 2024" into "2024-03-05"; empty or unparseable text
	 * yields "" because the ParseException is caught.
	 */
	private String getUrlDate(String date) {
		String returndate = "";
		SimpleDateFormat Df = new SimpleDateFormat("MMMM dd, yyyy");
		SimpleDateFormat convertedDf = new SimpleDateFormat("yyyy-MM-dd");
		try {

			Date date_dt = Df.parse(date);
			returndate = convertedDf.format(date_dt).toString();
		} catch (ParseException err) {
			err.printStackTrace();
		}
		if (returndate == null) {
			returndate = "";
		}
		return returndate;
	}

	/**
	 * Same as getUrl, but adds the latitude and longitude of currentLocation, which must be
	 * non-null, and uses a radius of "1" when none is chosen.
	 */
	private String Url_For_Shake() {
		pdfMap.clear();
		String building_name = edt_projectName.getText().toString();
		String block_street = edt_streetName.getText().toString();
		String floorsize_max = floor_size_max_TextView.getText().toString();
		String floorsize_min = floor_size_min_TextView.getText().toString();
		String propertyGroupType = group_type_TextView.getText().toString();
		String tenture = tenture_TextView.getText().toString();
		String districtEstate = district_estate_TextView.getText().toString();
		String unit_price_min = transacted_min_txt.getText().toString()
				.replaceAll("[ ,$]", "");
		String unit_price_max = transacted_max_txts.getText().toString()
				.replaceAll("[ ,$]", "");
		String bed_min = bedrooms_min_TextView.getText().toString();
		String bed_max = bedrooms_max_TextView.getText().toString();
		// dates converted to yyyy-MM-dd for the query
		String fr_year = getUrlDate(txt_fromyear.getText().toString());
		String to_year = getUrlDate(txt_toyear.getText().toString());
		String sort_by;
		if (sort_by_textview.getText().toString().equals("")) {
			sort_by = "";
		} else
			sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays
					.asList(
							getResources().getStringArray(R.array.sort_by))
					.indexOf(sort_by_textview.getText().toString())];
		
		String Radius_by;
		if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
			Radius_by ="1";
		} else
			Radius_by = edt_Radius.getText()
			.toString().trim().replaceAll("%20|km", "");

		pdfMap.put("prop_group_type", propertyGroupType);
		pdfMap.put("building_name", building_name);
		pdfMap
		.put("block_street", block_street);
		pdfMap.put("tenure", tenture);
		pdfMap.put("district", districtEstate);
		pdfMap.put( "fr_year", fr_year);
		pdfMap.put("to_year", to_year);
		pdfMap.put("unit_price_min", unit_price_min);
		pdfMap.put("unit_price_max", unit_price_max);
		pdfMap.put( "bed_min", bed_min);
		pdfMap.put( "bed_max", bed_max);
		pdfMap.put("sort_by", sort_by);
		

		if (floorsize_max.equalsIgnoreCase("all")) {
			floorsize_max = "";
			pdfMap.put("floor_area_max", "0");
		}else
		  pdfMap.put("floor_area_max", floorsize_max);
		
		if (floorsize_min.equalsIgnoreCase("all")) {
			floorsize_min = "";
			pdfMap.put("floor_area_min", "0");
		}else
		  pdfMap.put("floor_area_min", floorsize_min);
		
		if (propertyGroupType.equalsIgnoreCase("all")) {
			propertyGroupType = "";
		}
		if (districtEstate.equalsIgnoreCase("all")) {
			districtEstate = "";
		}
		if (unit_price_min.equalsIgnoreCase("all")) {
			unit_price_min = "";
		}
		if (unit_price_max.equalsIgnoreCase("all")) {
			unit_price_max = "";
		}
		if (bed_min.equalsIgnoreCase("all")) {
			bed_min = "";
		}
		if (bed_max.equalsIgnoreCase("all")) {
			bed_max = "";
		}
		if (sort_by.equalsIgnoreCase("all")) {
			sort_by = "";
		}
		districtEstate =districtEstate.replaceAll("[^0-9]", "");
		System.out.println("district" + districtEstate);
		String urls = "http://www.property-portal.example/api/v1/index.php?action="
		+ "rental_search&prop_group_type=Landed&building_name="
				+ building_name + "&block_street=" + block_street+"&tenure=" + 
				tenture + "&district=" + districtEstate + "&fr_year=" + fr_year
				+ "&to_year=" + to_year+"&lat="+currentLocation.getLatitude()+"&long="+currentLocation.getLongitude()+"&radius="+Radius_by.trim();

		StringBuilder sb = new StringBuilder(urls);
		
		String ptype= group_type_TextView.getText().toString();
		sb.append("&prop_type=" + ptype);
		

		if (more_option_checkBox.isChecked()) {
			sb.append("&price_min=" + unit_price_min + "&price_max="
					+ unit_price_max + "&floor_area_min=" + floorsize_min
					+ "&floor_area_max=" + floorsize_max + "&"
					+ "sort_by=" + sort_by + "&lower_limit=");

		}
		else{
			sb.append("&price_min=" + "&price_max="
					+  "&floor_area_min=" 
					+ "&floor_area_max="  + "&"
					+ "sort_by=" + "&lower_limit=");
		}

		return sb.toString().replace(" ", "%20");
	}

	/**
	 * Builds the PDF URL from the same form values. It differs from getUrl in sending empty
	 * block_from, block_to and estate keys, leaving out floor area, writing empty coordinates when
	 * there is no location, and fixing upper_limit at 200.
	 */
	private String getUrlpdf() {
		pdfMap.clear();
		String building_name = edt_projectName.getText().toString();
		String block_street = edt_streetName.getText().toString();
		String floorsize_max = floor_size_max_TextView.getText().toString();
		String floorsize_min = floor_size_min_TextView.getText().toString();
		String propertyGroupType = group_type_TextView.getText().toString();
		String tenture = tenture_TextView.getText().toString();
		String districtEstate = district_estate_TextView.getText().toString();
		String unit_price_min = transacted_min_txt.getText().toString()
				.replaceAll("[ ,$]", "");
		String unit_price_max = transacted_max_txts.getText().toString()
				.replaceAll("[ ,$]", "");
		String bed_min = bedrooms_min_TextView.getText().toString();
		String bed_max = bedrooms_max_TextView.getText().toString();
		// dates converted to yyyy-MM-dd for the query
		String fr_year = getUrlDate(txt_fromyear.getText().toString());
		String to_year = getUrlDate(txt_toyear.getText().toString());
		String sort_by;
		if (sort_by_textview.getText().toString().equals("")) {
			sort_by = "";
		} else
			sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays
					.asList(
							getResources().getStringArray(R.array.sort_by))
					.indexOf(sort_by_textview.getText().toString())];

		
		pdfMap.put("prop_group_type", propertyGroupType);
		pdfMap.put("building_name", building_name);
		pdfMap
		.put("block_street", block_street);
		pdfMap.put("tenure", tenture);
		pdfMap.put("district", districtEstate);
		pdfMap.put( "fr_year", fr_year);
		pdfMap.put("to_year", to_year);
		pdfMap.put("unit_price_min", unit_price_min);
		pdfMap.put("unit_price_max", unit_price_max);
		pdfMap.put( "bed_min", bed_min);
		pdfMap.put( "bed_max", bed_max);
		pdfMap.put("sort_by", sort_by);
		

		// Floor area is not blanked here because this URL never carries it; only pdfMap receives
		// "0" for "All".
		if (floorsize_max.equalsIgnoreCase("all")) {
			
			pdfMap.put("floor_area_max", "0");
		}else
		  pdfMap.put("floor_area_max", floorsize_max);
		
		if (floorsize_min.equalsIgnoreCase("all")) {
			
			pdfMap.put("floor_area_min", "0");
		}else
		  pdfMap.put("floor_area_min", floorsize_min);
		
		if (propertyGroupType.equalsIgnoreCase("all")) {
			propertyGroupType = "";
		}
		if (districtEstate.equalsIgnoreCase("all")) {
			districtEstate = "";
		}
		if (unit_price_min.equalsIgnoreCase("all")) {
			unit_price_min = "";
		}
		if (unit_price_max.equalsIgnoreCase("all")) {
			unit_price_max = "";
		}
		if (bed_min.equalsIgnoreCase("all")) {
			bed_min = "";
		}
		if (bed_max.equalsIgnoreCase("all")) {
			bed_max = "";
		}
		if (sort_by.equalsIgnoreCase("all")) {
			sort_by = "";
		}
		String Radius_by;
		if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
			Radius_by ="1";
		} else
			Radius_by = edt_Radius.getText()
			.toString().trim().replaceAll("%20|km", "");
		districtEstate =districtEstate.replaceAll("[^0-9]", "");
		System.out.println("district" + districtEstate);
		String urls = "http://www.property-portal.example/api/v1/index.php?action="
		+ "rental_search&prop_group_type=Landed&block_from=&block_to=&building_name="
				+ building_name + "&block_street=" + block_street+"&tenure=" + 
				tenture + "&district=" + districtEstate + "&estate=&fr_year=" + fr_year
				+ "&to_year=" + to_year+"&lat="+((currentLocation!=null)?currentLocation.getLatitude():"")+"&long="+((currentLocation!=null)?currentLocation.getLongitude():"")+"&radius="+Radius_by.trim();

		StringBuilder sb = new StringBuilder(urls);
		
		String pgrouptype= group_type_TextView.getText().toString();
		sb.append("&prop_type=" + pgrouptype);
	
		// As in getUrl, price and sort values are sent only with more options checked, and both
		// branches end with upper_limit=200 and an empty lower_limit.
		if (more_option_checkBox.isChecked()) {
			sb.append("&price_min=" + unit_price_min + "&price_max="
					+ unit_price_max + "&" 
					+ "sort_by=" + sort_by + "&upper_limit=200&lower_limit=");

		}
		else{
			sb.append("&price_min=" + "&price_max="
					+   "&"
					+ "sort_by=" + "&upper_limit=200&lower_limit=");
		}

		return sb.toString().replace(" ", "%20");
	}
}
