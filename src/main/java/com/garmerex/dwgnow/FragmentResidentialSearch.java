/*
 * Drives a property caveat search form in a support-library fragment. The user sets filters
 * through single-choice dialogs, date pickers and two autocomplete fields that query the portal as
 * they type. Search, See All, a device shake and a radius choice each turn the form into a query
 * URL, a PDF URL and a pdfMap of criteria, then start CaveatSearchListActivity with them. The
 * three URL builders share the form views, the static CaveatActivity.prop_group_type and the
 * pdfMap field, which each of them clears and refills. The shake path and the radius dialog first
 * need a location fix from getLocation, which adds lat/long to the shake and PDF URLs.
 */
package com.garmerex.dwgnow;

import garmerex.location.MyLocationProvider;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class FragmentResidentialSearch extends Fragment {

	private EditText edt_blockfrom, edt_blockTo;
	private AutoCompleteTextView edt_projectName ,edt_streetName ;

	/**
	 * Filter fields shown as tappable text; each opens a choice dialog or date picker and holds
	 * the picked label, while the picked index is kept as the view's tag.
	 */
	private TextView edt_Radius, group_type_TextView, tenture_TextView,
			district_estate_TextView, transacted_max_txts,
			bedrooms_max_TextView, floor_size_max_TextView,
			transacted_min_txt, bedrooms_min_TextView, floor_size_min_TextView,
			sort_by_textview, txt_fromyear, txt_toyear, district_estate_Text;
	private TextView district;
	private CheckBox more_option_checkBox;
	private LinearLayout moreItemsLayout, project, tenure, blockfrom, blockto,
			bedroom, size;
	/**
	 * Replaced by the property-type array chosen in showSpinnerDialog.
	 */
	private String[] propertyTypeArray = { "" };
	/**
	 * Labels offered by the district/estate dialog for private properties; starts as district_arra
	 * in onCreateView and is switched to the district or estate array by the property-type choice.
	 */
	private String[] estateORdistrictArray = { "" };
	/**
	 * Records which property-type family (CondoType, HDBType and so on) was last chosen in the
	 * group-type dialog.
	 */
	private String propertyTypeTAG = "";
	private Button seeAllBtn, searchBtn, backBtn, resetBtn;

	/**
	 * Today's date, captured once in onCreateView and used as the starting date of every date
	 * picker.
	 */
	private int month, myear, day;
	/**
	 * Tells datePickerListener which field to fill: true for the "from" date, false for the "to"
	 * date.
	 */
	private boolean text_contractfrom;
	
	public static List<PropertDataCollections> mPropretyDataList = new ArrayList<PropertDataCollections>();
	/**
	 * Criteria passed as the "pdfMap" extra; each URL builder and the See All case clear it and
	 * put their own keys.
	 */
	private HashMap<String, String> pdfMap;
	String url_industrial = "http://industrial-listings.example/api/v1/index.php?action=caveat_search&lower_limit=1&upper_limit=50";
	/**
	 * Static and so shared by every instance; "for sale" (any case) picks price_array for the
	 * price dialogs, any other value picks room_rent_price_value_array.
	 */
	public static String listingTypeTAG = "For Sale";
	/**
	 * When this equals "residential", the URL builders leave out the price, bedroom, floor-area,
	 * sort and lower_limit parameters.
	 */
	public static String listingTypeTAG2 = "";
	
	/**
	 * The most recent dialog built by showSpinnerDialog; its item handler closes the dialog
	 * through this field.
	 */
	private AlertDialog alert;
	private boolean locationOnpopup = false;
	boolean mshakeEnabled = false;
	private SensorManager mSensorManager;
	private ShakeEventListener mSensorListener;
	public static boolean locationQuery = false;
	/**
	 * Last fix from MyLocationProvider; the shake and PDF URLs send its latitude and longitude, or
	 * empty values while it is null.
	 */
	private Location currentLocation;

	boolean mUpdatesRequested = false;
	private LocationRequest mLocationRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout is not attached here; the caller adds the
		// returned view.
		View view = inflater.inflate(R.layout.property_sale_fragment,
				null);
		pdfMap = new HashMap<String, String>();
		edt_projectName = (AutoCompleteTextView) view
				.findViewById(R.id.projectName_edt);
		edt_streetName = (AutoCompleteTextView) view
				.findViewById(R.id.StreetName_edt);
		edt_blockfrom = (EditText) view.findViewById(R.id.txt_blockfrom);
		edt_blockTo = (EditText) view.findViewById(R.id.txt_blockTo);
		group_type_TextView = (TextView) view
				.findViewById(R.id.group_type_TextView);
		progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		progressBar_street = (ProgressBar) view
				.findViewById(R.id.progress_bar_street);
		tenture_TextView = (TextView) view.findViewById(R.id.tenture_TextView);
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
		// These four buttons are looked up in the host activity's layout, not in this fragment's
		// view, so the activity must already hold them when this runs.
		seeAllBtn =(Button) getActivity().findViewById(R.id.seeall_button);
		searchBtn = (Button) getActivity().findViewById(R.id.search_button);
		backBtn = (Button) getActivity().findViewById(R.id.left_btn);
		resetBtn = (Button) getActivity().findViewById(R.id.reset_button);
		edt_Radius = (TextView) view.findViewById(R.id.Radius_TextView);
		edt_Radius.setOnClickListener(mClickListener);
		blockfrom = (LinearLayout) view.findViewById(R.id.block_from);
		blockto = (LinearLayout) view.findViewById(R.id.block_to);
		project = (LinearLayout) view.findViewById(R.id.projectname);
		tenure = (LinearLayout) view.findViewById(R.id.tenure);
		// HDB searches use an "Estate" label, hide tenure and project name, and show the block
		// range fields that getUrl and getUrlpdf send as block_from and block_to.
		if (CaveatActivity.prop_group_type.equalsIgnoreCase("HDB")) {
			district_estate_Text.setText("Estate");
			tenure.setVisibility(View.GONE);
			project.setVisibility(View.GONE);
			blockfrom.setVisibility(View.VISIBLE);
			blockto.setVisibility(View.VISIBLE);
		}
		
		txt_fromyear = (TextView) view.findViewById(R.id.txt_contractfrom);
		txt_toyear = (TextView) view.findViewById(R.id.txt_contractTo);

		// One shared listener handles every tappable view and branches on the view id.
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
		estateORdistrictArray = getActivity().getResources().getStringArray(R.array.district_arra);
		
			// Suggests building names. A request starts once the text has at least 3 characters
			// and is not already one of the suggestions; typing "Mar" then "Mari" starts two
			// requests, and each reply replaces the list.
			edt_projectName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					System.out.println("The char=" + s);
					// A match with a suggestion means the user picked from the dropdown, so the
					// keyboard is hidden and no new lookup is made.
					if (responseList.contains(s.toString())) {
						Constants.hideKeyboard(getActivity());
					}
					if (s.length() >= 3 && !responseList.contains(s.toString())) {
						// Industrial lookups go to the industrial host with lower_limit 1; the
						// others go to the portal with lower_limit 0 and the lower-cased group
						// type as prop_group.
						if(CaveatActivity.prop_group_type.equalsIgnoreCase("Industrial"))
						{
							new GetData().execute("http://industrial-listings.example/api/v1/index.php?action=auto_populate_buildings&building_name="+ s+"&lower_limit=1&upper_limit=50&prop_group=industrial");
						}else
						{
						new GetData().execute("http://www.caveat-portal.example/api/v1/index.php?action=auto_populate_buildings&building_name="
								+ s+"&lower_limit=0&upper_limit=50&prop_group="+CaveatActivity.prop_group_type.toLowerCase());
						}
						
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			// Street suggestions follow the same rules as the project field, using blockList and
			// the street lookup.
			edt_streetName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					System.out.println("The char=" + s);
					if (blockList.contains(s.toString())) {
						Constants.hideKeyboard(getActivity());
					}
					if (s.length() >= 3 && !blockList.contains(s.toString())) {
						new GetBlockData()
								.execute("http://www.caveat-portal.example/api/v1/index.php?action=auto_populate_street&street="
										+ s);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			

		Calendar c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		mSensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		mSensorListener = new ShakeEventListener();

		// Any shake reported by ShakeEventListener starts a location-based search through
		// getLocation.
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

			@Override
			public void onShake() {
						getLocation();
			}
		});
		
		return view;
	}
	
	/**
	 * Gets a location fix and, when one exists, starts a radius search around it. With no fix, the
	 * provider's settings alert is shown and nothing is launched. While
	 * ActivityBuildingInfo.locationQuery is true no search is launched; this method sets it to
	 * true before starting the list activity. Constants.detailModel is cleared before the launch.
	 */
	protected void getLocation() {
		
		MyLocationProvider provider = new MyLocationProvider(getActivity());
		currentLocation = provider.getLocation();
		if (currentLocation == null) {
			provider.showSettingAlert();
		} else if (!ActivityBuildingInfo.locationQuery) { // location found
			Constants.detailModel = null;
			ActivityBuildingInfo.locationQuery = true;

			Intent intent = new Intent(getActivity(),
					CaveatSearchListActivity.class);
			// Builds the shake URL before the PDF URL; both clear and refill pdfMap, and both read
			// currentLocation, which was set just above.
			intent.putExtra("url", getUrl_for_Shake());
			intent.putExtra("pdfMap", pdfMap);
			intent.putExtra("pdfurl", getUrlpdf());
			startActivity(intent);
			isShaked = Boolean.TRUE;
		}
	}

	private boolean isShaked;

	@Override
	public void onResume() {
		super.onResume();
		// The accelerometer listener is registered only between onResume and onPause, so shakes
		// are detected only while the fragment is in the foreground.
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	public void onPause() {
		mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		isShaked = Boolean.FALSE;
	}

	/**
	 * Suggestion lists that back the dropdown adapters; the autocomplete watchers also check them
	 * to tell a picked suggestion from typed text.
	 */
	List<String> responseList = new ArrayList<String>();
	List<String> blockList = new ArrayList<String>();
	String counter = "0";
	String counter_street = "0";
	String selection = "";
	String urlJsonObj = "";
	/**
	 * Spinners shown while a building or street lookup is running; they are set in onCreateView.
	 */
	ProgressBar progressBar;
	ProgressBar progressBar_street;

	/**
	 * Fetches building-name suggestions for edt_projectName. doInBackground takes the URL as
	 * params[0] and turns each space into %20 before calling JsonCall. onPostExecute reads
	 * FetchedData[i].building_name into responseList and shows the dropdown.
	 */
	public class GetData extends AsyncTask<String, Void, String> {
		String response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
		}

		// Call after onPreExecute method
		@Override
		protected String doInBackground(String... params) {

			JsonCall jcall = new JsonCall();
			String responseStr = jcall.callJsn(params[0].replace(" ", "%20"));
			return responseStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("DATA", "Response:- " + result);
			progressBar.setVisibility(View.GONE);
			try {
				// The list is cleared before parsing, so a reply that fails to parse as JSON
				// leaves it empty instead of holding the old suggestions.
				responseList.clear();
				JSONObject jsonObject = new JSONObject(result);
				JSONArray ja = jsonObject.getJSONArray("FetchedData");
				for (int i = 0; i < ja.length(); i++) {
					String name = ja.getJSONObject(i).getString("building_name");
					responseList.add(name);
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The fragment may have left its activity while the request was running; with no
			// activity no adapter can be built, so the parsed list is kept but not shown.
			if (getActivity() == null) {
				return;
			}

			try {
				// The adapter wraps responseList itself, so the text watcher's contains checks use
				// the same entries the dropdown shows.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						getActivity(),
						R.layout.row_spinner, R.id.textView1, responseList);
				edt_projectName.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				edt_projectName.showDropDown();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(),
						"Error: Some problem occured...!", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Same flow as GetData but for street suggestions: it reads FetchedData[i].block_street into
	 * blockList and fills edt_streetName.
	 */
	public class GetBlockData extends AsyncTask<String, Void, String> {
		String response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar_street.setVisibility(View.VISIBLE);
		}

		// Call after onPreExecute method
		@Override
		protected String doInBackground(String... params) {

			JsonCall jcall = new JsonCall();
			String responseStr = jcall.callJsn(params[0].replace(" ", "%20"));
			return responseStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("DATA", "Response:- " + result);
			progressBar_street.setVisibility(View.GONE);
			try {
				blockList.clear();
				JSONObject jsonObject = new JSONObject(result);
				JSONArray ja = jsonObject.getJSONArray("FetchedData");
				for (int i = 0; i < ja.length(); i++) {
					String name = ja.getJSONObject(i).getString("block_street");
					blockList.add(name);
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (getActivity() == null) {
				return;
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(),
					R.layout.row_spinner, R.id.textView1, blockList);
			edt_streetName.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			edt_streetName.showDropDown();
		}
	}

	
	/**
	 * Routes every click in the form by view id. The choice dialogs reopen with the index stored
	 * in the view's tag, so those views must carry a numeric tag.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		// Holds the latest date picker; both date cases build a new one each time.
		DatePickerDialog d;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.left_btn:
				getActivity().onBackPressed();
				break;
			
			// Clears the form, builds the PDF URL from the now-empty fields, then overwrites
			// pdfMap with fixed "All", "0" and empty values. The query URL is a fixed unfiltered
			// search chosen by group type: HDB by default, private, or the industrial host with
			// limits 1 to 5.
			case R.id.seeall_button:

				resetView();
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

				Intent intentl = new Intent(getActivity(),
						CaveatSearchListActivity.class);

				String seeAllURl="http://www.caveat-portal.example/api/v1/index.php?action=caveat_search&prop_group_type=HDB&building_name=&block_street=&tenure=&district=&estate=&unit_price_min=&lat=&long=&radius=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&fr_year=&to_year=&sort_by=&lower_limit=";
				
				if(CaveatActivity.prop_group_type.equalsIgnoreCase("private"))
				{
					seeAllURl="http://www.caveat-portal.example/api/v1/index.php?action=caveat_search&prop_group_type=private&building_name=&block_street=&tenure=&district=&unit_price_min=&lat=&long=&radius=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&fr_year=&to_year=&sort_by=&lower_limit=";
				}else if(CaveatActivity.prop_group_type.equalsIgnoreCase("Industrial"))
				{
					seeAllURl="http://industrial-listings.example/api/v1/index.php?action=caveat_search&building_name=&block_street=&tenure=&district=&unit_price_min=&lat=&long=&radius=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&fr_year=&to_year=&sort_by=&lower_limit=1&upper_limit=5";
				}
				intentl.putExtra("url", seeAllURl);
				intentl.putExtra("pdfMap", pdfMap);
				intentl.putExtra("pdfurl", seeAllPdfUrl);
				startActivity(intentl);
				break;

			case R.id.search_button:
				Intent intent = new Intent(getActivity(),
						CaveatSearchListActivity.class);
				intent.putExtra("url", getUrl());
				intent.putExtra("pdfMap",pdfMap);
				intent.putExtra("pdfurl", getUrlpdf());
				startActivity(intent);
				break;

			// Picks the property-type list for the current group: condo/apartment types for
			// private, commercial types for Commercial or Industrial, HDB types otherwise.
			case R.id.group_type_TextView:
				int propertyGroupSelPos = Integer.parseInt(group_type_TextView
						.getTag().toString());

				if (CaveatActivity.prop_group_type.equalsIgnoreCase("private"))
					showSpinnerDialog(Constants.pro_grp_type_title,
						getActivity(), getResources().getStringArray(
								R.array.condoapt_property_type),
						propertyGroupSelPos, group_type_TextView);
				else if (CaveatActivity.prop_group_type.equalsIgnoreCase("Commercial")|CaveatActivity.prop_group_type.equalsIgnoreCase("Industrial"))
					showSpinnerDialog(Constants.pro_grp_type_title,
							getActivity(), getResources().getStringArray(
									R.array.property_commercialtype_array),
							propertyGroupSelPos, group_type_TextView);
				else
					showSpinnerDialog(Constants.pro_grp_type_title,
							getActivity(), getResources().getStringArray(
									R.array.hdb_property_type),
							propertyGroupSelPos, group_type_TextView);
				break;

			// The dialog title follows the label text: "District" (any case) gives the district
			// title, anything else the estate title. Private groups use the switchable
			// estateORdistrictArray; all others always use estate_array.
			case R.id.district_estate_TextView:
				String title;
				if (district_estate_Text.getText().toString()
						.equalsIgnoreCase("District"))
					title = Constants.district_type_title;
				else
					title = Constants.estate_type_title;
				int disestateSelPos = Integer.parseInt(district_estate_TextView
						.getTag().toString());

				if (CaveatActivity.prop_group_type.equalsIgnoreCase("private"))
					showSpinnerDialog(title, getActivity(),
							estateORdistrictArray,
							disestateSelPos,
							district_estate_TextView);
				else
					showSpinnerDialog(title, getActivity(), getResources()
							.getStringArray(R.array.estate_array),
							disestateSelPos, district_estate_TextView);
				break;

			case R.id.tenture_TextView:

				// Tenure always opens with the first item checked, because its choice index is not
				// read back from the tag.
				showSpinnerDialog("Please Select", getActivity(),
						getResources().getStringArray(R.array.tenure_array), 0,
						tenture_TextView);
				break;

			case R.id.Radius_TextView:

				// The value 100 is passed as the selected position on purpose; showSpinnerDialog
				// treats it as the radius dialog and runs getLocation once a distance is picked.
				showSpinnerDialog("Please Select", getActivity(),
						getResources().getStringArray(R.array.distance), 100,
						edt_Radius);
				break;

			// Price lists depend on the static listingTypeTAG, so one index can point at a sale
			// price or a rental price.
			case R.id.transacted_pricemax_TextView:
				int minPriceSelPos = Integer.parseInt(transacted_max_txts
						.getTag().toString());
				if (listingTypeTAG.equalsIgnoreCase("for sale"))
					showSpinnerDialog(Constants.price_max, getActivity(),
							getResources().getStringArray(R.array.price_array),
							minPriceSelPos, transacted_max_txts);
				else
					showSpinnerDialog(Constants.price_max, getActivity(),
							getResources().getStringArray(R.array.room_rent_price_value_array),
							minPriceSelPos, transacted_max_txts);

				break;

			case R.id.transacted_price_min_TextView:
				int minpriceselpos = Integer.parseInt(transacted_max_txts
						.getTag().toString());
				if (listingTypeTAG.equalsIgnoreCase("for sale")) {
					showSpinnerDialog(Constants.price_min, getActivity(),
							getResources().getStringArray(R.array.price_array),
							minpriceselpos, transacted_min_txt);

				} else
					showSpinnerDialog(Constants.price_min, getActivity(),
							getResources().getStringArray(R.array.room_rent_price_value_array),
							minpriceselpos, transacted_min_txt);
				break;

			case R.id.bedrooms_max_TextView:
				int maxBedselpos = Integer.parseInt(bedrooms_max_TextView
						.getTag().toString());
				showSpinnerDialog(Constants.bedroom_max_title, getActivity(),
						getResources().getStringArray(R.array.bedrooms),
						maxBedselpos, bedrooms_max_TextView);
				break;

			case R.id.bedrooms_min_TextView:
				int minBedselpos = Integer.parseInt(bedrooms_min_TextView
						.getTag().toString());
				showSpinnerDialog(Constants.bedroom_min_title, getActivity(),
						getResources().getStringArray(R.array.bedrooms_min),
						minBedselpos, bedrooms_min_TextView);
				break;

			case R.id.floor_size_max_TextView:
				int maxFloorSizeselpos = Integer
						.parseInt(floor_size_max_TextView.getTag().toString());
				showSpinnerDialog(Constants.floor_size_max_title,
						getActivity(), getResources().getStringArray(
								R.array.floor_size_max), maxFloorSizeselpos,
						floor_size_max_TextView);
				break;

			case R.id.floor_size_min_TextView:
				int minFloorSizeselpos = Integer
						.parseInt(floor_size_min_TextView.getTag().toString());
				showSpinnerDialog(Constants.floor_size_min_title,
						getActivity(), getResources().getStringArray(
								R.array.floor_size_min), minFloorSizeselpos,
						floor_size_min_TextView);
				break;

			case R.id.sort_by_textview:
				int sortBySelPos = Integer.parseInt(sort_by_textview.getTag()
						.toString());
				showSpinnerDialog(Constants.sort_by_title, getActivity(),
						getResources().getStringArray(R.array.sort_by),
						sortBySelPos, sort_by_textview);
				break;

			// The flag is set before the picker opens so that datePickerListener writes into the
			// from or the to field.
			case R.id.txt_contractfrom:
				text_contractfrom = true;
				 d = new DatePickerDialog(getActivity(),
						android.R.style.Theme_Dialog, datePickerListener, myear,
						month, day);
				d.show();
				break;
			case R.id.txt_contractTo:
				text_contractfrom = false;
				 d = new DatePickerDialog(getActivity(),
						android.R.style.Theme_Dialog, datePickerListener, myear,
						month, day);
				d.show();
				break;

			// Shows or hides the extra filters. The URL builders also read this checkbox to decide
			// whether to send the price, bedroom, floor and sort values or blank ones.
			case R.id.more_option_checkBox:

				if (more_option_checkBox.isChecked()) {
					moreItemsLayout.setVisibility(View.VISIBLE);
				} else {
					moreItemsLayout.setVisibility(View.GONE);
				}
				break;
				
			case R.id.reset_button:
				
				resetView();
				break;
				
			// These two ids only change the static listingTypeTAG, which then picks the sale or
			// rental price list.
			case R.id.residential_button:
				listingTypeTAG = "For Sale";
				break;
			
			case R.id.commercial_button:
				listingTypeTAG = "Room Rental";
				break;
				
			}

		}
	};

	/**
	 * Shows a cancelable single-choice dialog. A pick closes the dialog, writes choiceList[pos]
	 * into textview and stores pos as its tag, so the next open marks the same item. A selectedPos
	 * of 100 marks the radius dialog. A dialog titled with the property-group title also swaps the
	 * property-type and district/estate arrays to match the new type.
	 */
	public void showSpinnerDialog(final String title, Context context,
			final String[] choiceList, final int selectedPos,
			final TextView textview) {
		final Context mContext = context;
		// alert is overwritten on each call, so the item handler always closes the dialog made by
		// the latest call.
		final AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
		alertbox.setTitle(title);
		alertbox.setCancelable(true);
		alertbox.setSingleChoiceItems(choiceList, selectedPos,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int locselPos) {
						alert.dismiss();
						textview.setText(choiceList[locselPos]);
						textview.setTag(locselPos);
						// the radius dialog is opened with position 100 and starts a location search
						if(selectedPos==100){
							getLocation();
						}	
						if (title.equals(Constants.pro_grp_type_title)) {
							// check if request is for property group type
							// and change the hint and text for district or
							// estate textview
							if (locselPos == 1) {
								propertyTypeArray = mContext
										.getResources()
										.getStringArray(
												R.array.property_condoType_array);
								estateORdistrictArray= mContext.getResources().getStringArray(R.array.district_arra);
								propertyTypeTAG = "CondoType";
								if (district_estate_TextView.getText()
										.toString().length() > 2) {
									district_estate_TextView.setHint("All");
									district_estate_TextView.setText("");

									district_estate_Text
											.setText("District");
									// Resetting the tag to 0 makes the next district/estate dialog
									// open on the first item of the new list.
									district_estate_TextView.setTag(0);
								}
							} else if (locselPos == 2) {
								propertyTypeArray = mContext
										.getResources()
										.getStringArray(
												R.array.property_hdbtype_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.estate_array);
								propertyTypeTAG = "HDBType";
								if (district_estate_TextView.getText()
										.toString().length() < 3) {
									district_estate_TextView.setHint("All");
									district_estate_TextView.setText("");

									district_estate_Text
											.setText("Estate");
									district_estate_TextView.setTag(0);
								}
							}

							else if (locselPos == 3) {
								propertyTypeArray = mContext
										.getResources()
										.getStringArray(
												R.array.property_hudctype_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.estate_array);
								propertyTypeTAG = "HUDCType";
								if (district_estate_TextView.getText()
										.toString().length() < 3) {
									district_estate_TextView.setHint("All");
									district_estate_TextView.setText("");

									district_estate_Text
											.setText("District");
									district_estate_TextView.setTag(0);
								}
							} else if (locselPos == 4) {
								propertyTypeArray = mContext
										.getResources()
										.getStringArray(
												R.array.property_landedtype_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.district_arra);
								propertyTypeTAG = "LandedTyp";
								if (district_estate_TextView.getText()
										.toString().length() > 2) {
									district_estate_TextView.setHint("All");
									district_estate_TextView.setText("");

									district_estate_Text
											.setText("District");
									district_estate_TextView.setTag(0);
								}
							} else if (locselPos == 5) {
								propertyTypeArray = mContext
										.getResources()
										.getStringArray(
												R.array.property_commercialtype_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.district_arra);
								propertyTypeTAG = "CommercialType";
								if (district_estate_TextView.getText()
										.toString().length() > 2) {
									district_estate_TextView.setHint("All");
									district_estate_TextView.setText("");

									district_estate_Text
											.setText("District");
									district_estate_TextView.setTag(0);
								}
							}
						}
					}

				});

		alert = alertbox.create();
		alert.show();

	}

	

	/**
	 * Blanks only the visible texts. Tags, the block range fields and the more-options checkbox
	 * are left as they are, so a reopened dialog still marks the last choice.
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
		edt_Radius.setText("");
	}
	

	/**
	 * Builds the search URL from the form and refills pdfMap from the same values. Money and
	 * radius texts are stripped of separators and units before use: "$1,200,000" becomes "1200000"
	 * and "5 km" becomes "5". pdfMap gets the stripped values, with floor area "All" stored as
	 * "0". The URL then gets "All" mapped to empty. Outside HDB, digits alone are kept from the
	 * district text, so "D09" becomes "09".
	 */
	private String getUrl() {
		pdfMap.clear();
		String building_name, block_street, floorsize_max, floorsize_min, propertyType, tenture, districtEstate, unit_price_min;

		String unit_price_max, bed_min, bed_max, fr_year, to_year, blockfrom, blockTo;
		String sort_by, Radius_by;

		building_name = edt_projectName.getText().toString();
		block_street = edt_streetName.getText().toString();
		floorsize_max = floor_size_max_TextView.getText().toString();
		floorsize_min = floor_size_min_TextView.getText().toString();

		propertyType = group_type_TextView.getText().toString();
		tenture = tenture_TextView.getText().toString();
		districtEstate = district_estate_TextView.getText().toString();
		// The character class removes spaces, commas and dollar signs, so an "All" label survives
		// unchanged and is mapped to empty further down.
		unit_price_min = transacted_min_txt.getText().toString()
				.replaceAll("[ ,$]", "");
		unit_price_max = transacted_max_txts.getText().toString()
				.replaceAll("[ ,$]", "");
		bed_min = bedrooms_min_TextView.getText().toString();
		bed_max = bedrooms_max_TextView.getText().toString();
		fr_year = getUrlDate(txt_fromyear.getText().toString());
		to_year = getUrlDate(txt_toyear.getText().toString());
		blockfrom = edt_blockfrom.getText().toString();
		blockTo = edt_blockTo.getText().toString();
		// Turns the sort label into its request value by looking up the label's index in sort_by
		// and reading the same index from sort_by_value; the two arrays must be kept in the same
		// order.
		if (sort_by_textview.getText().toString().equals("")) {
			sort_by = "";
		} else {
			sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays
					.asList(getResources().getStringArray(R.array.sort_by))
					.indexOf(sort_by_textview.getText().toString())];
		}
		if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
			Radius_by = "";
		} else {
			// The class [ ,km] removes spaces, commas and the letters k and m wherever they
			// appear, not only a "km" suffix.
			Radius_by = edt_Radius.getText().toString()
					.replaceAll("[ ,km]", "");
		}
	
		// pdfMap takes the values before the "All" mapping below, so it keeps "All" where the URL
		// sends an empty value.
		pdfMap.put("prop_group_type", propertyType);
		pdfMap.put("building_name", building_name);
		pdfMap.put("block_street", block_street);
		pdfMap.put("tenure", tenture);
		pdfMap.put("district", districtEstate);
		pdfMap.put("fr_year", fr_year);
		pdfMap.put("to_year", to_year);
		pdfMap.put("unit_price_min", unit_price_min);
		pdfMap.put("unit_price_max", unit_price_max);
		pdfMap.put("bed_min", bed_min);
		pdfMap.put("bed_max", bed_max);
		pdfMap.put("sort_by", sort_by);
		pdfMap.put("Radius_Sortby", Radius_by);

		if (floorsize_max.equalsIgnoreCase("all")) {
			floorsize_max = "";
			pdfMap.put("floor_area_max", "0");
		} else {
			pdfMap.put("floor_area_max", floorsize_max);
		}
		if (floorsize_min.equalsIgnoreCase("all")) {
			floorsize_min = "";
			pdfMap.put("floor_area_min", "0");
		} else {
			pdfMap.put("floor_area_min", floorsize_min);
		}

		if (propertyType.equalsIgnoreCase("all"))
			propertyType = "";
		if (districtEstate.equalsIgnoreCase("all"))
			districtEstate = "";
		if (unit_price_min.equalsIgnoreCase("all"))
			unit_price_min = "";
		if (unit_price_max.equalsIgnoreCase("all"))
			unit_price_max = "";
		if (bed_min.equalsIgnoreCase("all"))
			bed_min = "";
		if (bed_max.equalsIgnoreCase("all"))
			bed_max = "";
		if (sort_by.equalsIgnoreCase("all"))
			sort_by = "";

		// HDB sends the district/estate value as estate with an empty district; other groups send
		// only its digits as district with an empty estate.
		if (!(CaveatActivity.prop_group_type.equals("HDB"))) {

			districtEstate = districtEstate.replaceAll("[^0-9]", "");
			System.out.println("district" + districtEstate);
		}
		
		String redripUrl = "http://www.caveat-portal.example/api/v1/index.php?action=";
		if(CaveatActivity.prop_group_type.equalsIgnoreCase("Industrial"))
		{
			redripUrl="http://industrial-listings.example/api/v1/index.php?action=";
		}
		
			// Field values are joined in without URL encoding. The only escaping is the final swap
			// of spaces for %20, so a value holding & or = would add or split parameters.
			redripUrl+="caveat_search&prop_group_type="+ CaveatActivity.prop_group_type+ "&prop_type="+ propertyType+"&block_from="+blockfrom+ "&block_to="
					+blockTo + "&building_name="+ building_name+ "&block_street="+ block_street + "&tenure="+ tenture
					+ "&district="+ (CaveatActivity.prop_group_type.equals("HDB")?"":districtEstate)+ "&estate="+(CaveatActivity.prop_group_type.equals("HDB")?districtEstate:"")+"&fr_year="
					+ fr_year + "&to_year="+ to_year+"&radius="+Radius_by.trim();
		
		
		StringBuilder url = new StringBuilder(redripUrl);
		// With listingTypeTAG2 set to "residential" this whole block is skipped, so no price,
		// bedroom, floor-area, sort or lower_limit parameters are sent.
		if(!listingTypeTAG2.equals("residential")){
		if (more_option_checkBox.isChecked()) {
		
				url.append("&unit_price_min=" + unit_price_min + "&unit_price_max="
						+ unit_price_max + "&bed_min="+ bed_min + "&bed_max="+ bed_max
						+ "&floor_area_min="+ floorsize_min + "&floor_area_max="+ floorsize_max
						+ "&sort_by=" + sort_by+"&lower_limit=");
			
		} else {
			url.append("&unit_price_min=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&sort_by=&lower_limit=");
		}
		}
		// Industrial searches always end with lower_limit=1&upper_limit=5. When the block above
		// also ran, lower_limit appears twice.
		if(CaveatActivity.prop_group_type.equalsIgnoreCase("Industrial"))
		{
			url.append("&lower_limit=1&upper_limit=5");
		}
		return url.toString().replace(" ", "%20");
	}

	/**
	 * Builds the location search URL for getLocation. It follows getUrl, with four differences: an
	 * empty radius becomes "1", there are no block_from/block_to parameters, lat and long come
	 * from currentLocation, and no industrial limits are added. It also clears and refills pdfMap,
	 * with the same "All" handling.
	 */
	private String getUrl_for_Shake() {
		pdfMap.clear();
		String building_name, block_street, floorsize_max, floorsize_min, propertyType, tenture, districtEstate, unit_price_min;

		String unit_price_max, bed_min, bed_max, fr_year, to_year;
		String sort_by, Radius_by;

		building_name = edt_projectName.getText().toString();
		block_street = edt_streetName.getText().toString();
		floorsize_max = floor_size_max_TextView.getText().toString();
		floorsize_min = floor_size_min_TextView.getText().toString();

		propertyType = group_type_TextView.getText().toString();
		tenture = tenture_TextView.getText().toString();
		districtEstate = district_estate_TextView.getText().toString();
		unit_price_min = transacted_min_txt.getText().toString()
				.replaceAll("[ ,$]", "");
		unit_price_max = transacted_max_txts.getText().toString()
				.replaceAll("[ ,$]", "");
		bed_min = bedrooms_min_TextView.getText().toString();
		bed_max = bedrooms_max_TextView.getText().toString();
		fr_year = getUrlDate(txt_fromyear.getText().toString());
		to_year = getUrlDate(txt_toyear.getText().toString());
		if (sort_by_textview.getText().toString().equals("")) {
			sort_by = "";
		} else {
			sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays
					.asList(getResources().getStringArray(R.array.sort_by))
					.indexOf(sort_by_textview.getText().toString())];
		}
		if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
			// A shake with no radius chosen searches within radius 1 rather than sending an empty
			// radius.
			Radius_by = "1";
		} else {
			Radius_by = edt_Radius.getText().toString()
					.replaceAll("[ ,km]", "");
		}
		
		pdfMap.put("prop_group_type", propertyType);
		pdfMap.put("building_name", building_name);
		pdfMap.put("block_street", block_street);
		pdfMap.put("tenure", tenture);
		pdfMap.put("district", districtEstate);
		pdfMap.put("fr_year", fr_year);
		pdfMap.put("to_year", to_year);
		pdfMap.put("unit_price_min", unit_price_min);
		pdfMap.put("unit_price_max", unit_price_max);
		pdfMap.put("bed_min", bed_min);
		pdfMap.put("bed_max", bed_max);
		pdfMap.put("sort_by", sort_by);
		pdfMap.put("Radius_Sortby", Radius_by);

		if (floorsize_max.equalsIgnoreCase("all")) {
			floorsize_max = "";
			pdfMap.put("floor_area_max", "0");
		} else {
			pdfMap.put("floor_area_max", floorsize_max);
		}
		if (floorsize_min.equalsIgnoreCase("all")) {
			floorsize_min = "";
			pdfMap.put("floor_area_min", "0");
		} else {
			pdfMap.put("floor_area_min", floorsize_min);
		}

		if (propertyType.equalsIgnoreCase("all"))
			propertyType = "";
		if (districtEstate.equalsIgnoreCase("all"))
			districtEstate = "";
		if (unit_price_min.equalsIgnoreCase("all"))
			unit_price_min = "";
		if (unit_price_max.equalsIgnoreCase("all"))
			unit_price_max = "";
		if (bed_min.equalsIgnoreCase("all"))
			bed_min = "";
		if (bed_max.equalsIgnoreCase("all"))
			bed_max = "";
		if (sort_by.equalsIgnoreCase("all"))
			sort_by = "";

		if (!(CaveatActivity.prop_group_type.equals("HDB"))) {

			districtEstate = districtEstate.replaceAll("[^0-9]", "");
			System.out.println("district" + districtEstate);
		}
		
		String redripUrl ="http://www.caveat-portal.example/api/v1/index.php?action=";
		if(CaveatActivity.prop_group_type.equalsIgnoreCase("Industrial"))
		{
			redripUrl="http://industrial-listings.example/api/v1/index.php?action=";
		}
		
			redripUrl+="caveat_search&prop_group_type="+ CaveatActivity.prop_group_type+ "&prop_type="+ propertyType
					+ "&building_name="+ building_name+ "&block_street="+ block_street + "&tenure="+ tenture
					+ "&district="+ (CaveatActivity.prop_group_type.equals("HDB")?"":districtEstate)+ "&estate="+(CaveatActivity.prop_group_type.equals("HDB")?districtEstate:"")+"&fr_year="
					+ fr_year + "&to_year="+ to_year+"&lat="+(currentLocation!=null?currentLocation.getLatitude():"")+ "&long="+(currentLocation!=null?currentLocation.getLongitude():"")+"&radius="+Radius_by.trim();
		
		
		StringBuilder url = new StringBuilder(redripUrl);
		
		if(!listingTypeTAG2.equals("residential")){
		if (more_option_checkBox.isChecked()) {
			
				url.append("&unit_price_min=" + unit_price_min + "&unit_price_max="
						+ unit_price_max + "&bed_min="+ bed_min + "&bed_max="+ bed_max
						+ "&floor_area_min="+ floorsize_min + "&floor_area_max="+ floorsize_max
						+ "&sort_by=" + sort_by+"&lower_limit=");
			
		} else {
			url.append("&unit_price_min=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&sort_by=&lower_limit=");
		}
		}
		
		return url.toString().replace(" ", "%20");
	}
	/**
	 * Builds the URL passed as the "pdfurl" extra. It matches getUrl, but also sends lat/long from
	 * currentLocation and asks for upper_limit=200 when listingTypeTAG2 is not "residential". It
	 * clears and refills pdfMap from the same values as getUrl.
	 */
	private String getUrlpdf() {
		pdfMap.clear();
		String building_name, block_street, floorsize_max, floorsize_min, propertyType, tenture, districtEstate, unit_price_min;

		String unit_price_max, bed_min, bed_max, fr_year, to_year, blockfrom, blockTo;
		String sort_by, Radius_by;

		building_name = edt_projectName.getText().toString();
		block_street = edt_streetName.getText().toString();
		floorsize_max = floor_size_max_TextView.getText().toString();
		floorsize_min = floor_size_min_TextView.getText().toString();

		propertyType = group_type_TextView.getText().toString();
		tenture = tenture_TextView.getText().toString();
		districtEstate = district_estate_TextView.getText().toString();
		unit_price_min = transacted_min_txt.getText().toString()
				.replaceAll("[ ,$]", "");
		unit_price_max = transacted_max_txts.getText().toString()
				.replaceAll("[ ,$]", "");
		bed_min = bedrooms_min_TextView.getText().toString();
		bed_max = bedrooms_max_TextView.getText().toString();
		fr_year = getUrlDate(txt_fromyear.getText().toString());
		to_year = getUrlDate(txt_toyear.getText().toString());
		blockfrom = edt_blockfrom.getText().toString();
		blockTo = edt_blockTo.getText().toString();
		if (sort_by_textview.getText().toString().equals("")) {
			sort_by = "";
		} else {
			sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays
					.asList(getResources().getStringArray(R.array.sort_by))
					.indexOf(sort_by_textview.getText().toString())];
		}
		if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
			Radius_by = "";
		} else {
			Radius_by = edt_Radius.getText().toString()
					.replaceAll("[ ,km]", "");
		}
		
		pdfMap.put("prop_group_type", propertyType);
		pdfMap.put("building_name", building_name);
		pdfMap.put("block_street", block_street);
		pdfMap.put("tenure", tenture);
		pdfMap.put("district", districtEstate);
		pdfMap.put("fr_year", fr_year);
		pdfMap.put("to_year", to_year);
		pdfMap.put("unit_price_min", unit_price_min);
		pdfMap.put("unit_price_max", unit_price_max);
		pdfMap.put("bed_min", bed_min);
		pdfMap.put("bed_max", bed_max);
		pdfMap.put("sort_by", sort_by);
		pdfMap.put("Radius_Sortby", Radius_by);

		if (floorsize_max.equalsIgnoreCase("all")) {
			floorsize_max = "";
			pdfMap.put("floor_area_max", "0");
		} else {
			pdfMap.put("floor_area_max", floorsize_max);
		}
		if (floorsize_min.equalsIgnoreCase("all")) {
			floorsize_min = "";
			pdfMap.put("floor_area_min", "0");
		} else {
			pdfMap.put("floor_area_min", floorsize_min);
		}

		if (propertyType.equalsIgnoreCase("all"))
			propertyType = "";
		if (districtEstate.equalsIgnoreCase("all"))
			districtEstate = "";
		if (unit_price_min.equalsIgnoreCase("all"))
			unit_price_min = "";
		if (unit_price_max.equalsIgnoreCase("all"))
			unit_price_max = "";
		if (bed_min.equalsIgnoreCase("all"))
			bed_min = "";
		if (bed_max.equalsIgnoreCase("all"))
			bed_max = "";
		if (sort_by.equalsIgnoreCase("all"))
			sort_by = "";

		if (!(CaveatActivity.prop_group_type.equals("HDB"))) {

			districtEstate = districtEstate.replaceAll("[^0-9]", "");
			System.out.println("district" + districtEstate);
		}

		String redripUrl ="http://www.caveat-portal.example/api/v1/index.php?action=";
		if(CaveatActivity.prop_group_type.equalsIgnoreCase("Industrial"))
		{
			redripUrl="http://industrial-listings.example/api/v1/index.php?action=";
		}
		
			redripUrl+="caveat_search&prop_group_type="+ CaveatActivity.prop_group_type+ "&prop_type="+ propertyType+"&block_from="+blockfrom+ "&block_to="
					+blockTo + "&building_name="+ building_name+ "&block_street="+ block_street + "&tenure="+ tenture
					+ "&district="+ (CaveatActivity.prop_group_type.equals("HDB")?"":districtEstate)+ "&estate="+(CaveatActivity.prop_group_type.equals("HDB")?districtEstate:"")+"&fr_year="
					+ fr_year + "&to_year="+ to_year+"&lat="+(currentLocation!=null?currentLocation.getLatitude():"")+ "&long="+(currentLocation!=null?currentLocation.getLongitude():"")+"&radius="+Radius_by.trim();
		
		StringBuilder url = new StringBuilder(redripUrl);
		if(!listingTypeTAG2.equals("residential")){
		if (more_option_checkBox.isChecked()) {
				url.append("&unit_price_min=" + unit_price_min + "&unit_price_max="
						+ unit_price_max + "&bed_min="+ bed_min + "&bed_max="+ bed_max
						+ "&floor_area_min="+ floorsize_min + "&floor_area_max="+ floorsize_max
						+ "&sort_by=" + sort_by+"&upper_limit=200&lower_limit=");
		}else {
			url.append("&unit_price_min=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&sort_by=&upper_limit=200&lower_limit=");
			}
		}
		return url.toString().replace(" ", "%20");
	}

	/**
	 * Converts a picker label such as "March 05, 2014" into "2014-03-05" for the query. Empty or
	 * unparsable text, for example an untouched date field, throws ParseException, which is
	 * caught, and the method returns "". Both formats use the default locale, the same one
	 * datePickerListener formats with.
	 */
	private String getUrlDate(String txt) {

		SimpleDateFormat orignalDF = new SimpleDateFormat("MMMM dd, yyyy");
		SimpleDateFormat convertedDf = new SimpleDateFormat("yyyy-MM-dd");

		String returndate = "";
		try {
			Date date_dt = orignalDF.parse(txt);
			returndate = convertedDf.format(date_dt).toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (returndate == null)
			return "";
		else
			return returndate;
	}


	/**
	 * Writes the chosen date into the from or to field, as text_contractfrom directs. The picker's
	 * zero-based month is raised by one and the parts are joined, so 5 March 2014 becomes
	 * "2014-3-5 ". yyyy-MM-dd accepts the single digits, and parse(String) ignores the trailing
	 * space. The date is then shown as "March 05, 2014", the form getUrlDate reads back.
	 */
	DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
				int selectedDay) {

			String currentDate = selectedYear + "-" + (selectedMonth + 1) + "-"
					+ selectedDay + " ";
			SimpleDateFormat orignalDF = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat convertedDf = new SimpleDateFormat("MMMM dd, yyyy");
			java.util.Date date_dt = null;
			try {
				date_dt = orignalDF.parse(currentDate);

				if (text_contractfrom)
					txt_fromyear.setText("" + convertedDf.format(date_dt).toString());
				else
					txt_toyear.setText("" + convertedDf.format(date_dt).toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};
}
