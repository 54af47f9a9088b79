/*
 * Turns a search form into a caveat-search request and opens CaveatSearchListActivity with it,
 * either from the search and see-all buttons or from a phone shake that adds the current position.
 * Clicks from the form's text fields, checkbox and the host activity's buttons all go through
 * mClickListener, which opens choice dialogs (showSpinnerDialog), date pickers
 * (datePickerListener) or launches the list. getUrl and getUrl_for_Shake read the form and fill
 * pdfMap with the same values, and both are sent as extras. A ShakeEventListener built in
 * onCreateView is registered on the accelerometer only between onResume and onPause, and a shake
 * runs getLocation.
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
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * Fragment that holds the form state in its views: each choice field keeps the shown text plus the
 * chosen index as its view tag, and URL building reads both back.
 */
public class Fragment_CavetSearch_Hdb extends Fragment {
	
	
	private String[] propertyTypeArray = {""};
	/**
	 * Choices for the district/estate dialog; onCreateView loads the district list, and picking a
	 * property group in showSpinnerDialog can swap it for the estate list.
	 */
	private String[] estateORdistrictArray = {""};
	private EditText edt_projectName, edt_streetName;
	private TextView group_type_TextView, tenture_TextView, district_estate_TextView, district_estate_Text, transacted_max_txts, bedrooms_max_TextView, floor_size_max_TextView;
	private TextView transacted_min_txt, bedrooms_min_TextView, floor_size_min_TextView, sort_by_textview;
	private TextView txt_fromyear, txt_toyear;

	private CheckBox more_option_checkBox;
	private LinearLayout moreItemsLayout;
	private Button seeAllBtn, searchBtn, backBtn, resetBtn;
	/**
	 * Values sent with each search as the "pdfMap" extra; getUrl, getUrl_for_Shake and the see-all
	 * branch each clear it before filling it again.
	 */
	private HashMap<String, String> pdfMap;
	/**
	 * Set to today's year, zero-based month and day in onCreateView and never updated, so both
	 * date pickers always open on today.
	 */
	private int myear, month ,day;
	/**
	 * Tells the shared datePickerListener which field to fill: true for the from date, false for
	 * the to date. It is set just before each picker is shown.
	 */
	private boolean text_contractfrom; 
	public static  List<PropertDataCollections>  mPropretyDataList  = new ArrayList<PropertDataCollections>();
	/**
	 * Static and so shared by every instance; the price dialogs check it case-insensitively
	 * against "for sale" to pick the sale or rental price list.
	 */
	public static  String  listingTypeTAG ="For Sale";
	private String propertyTypeTAG = "";
	private AlertDialog alert;
	private boolean locationOnpopup = false;
	/**
	 * Static; any value other than "residential", including the default empty string, makes both
	 * URL builders append "&prop_type=1".
	 */
	public static String listingTypeTAG2 = "";
	public static boolean locationQuery = false;
	
	
	private TextView edt_Radius;
	private LocationRequest mLocationRequest;
	private Location currentLocation;
	boolean mshakeEnabled=false;
	boolean mUpdatesRequested = false;
	private SensorManager mSensorManager;
	private ShakeEventListener mSensorListener;
	/**
	 * Set after a shake search is launched and cleared in onDestroy; while it is true, choosing a
	 * radius runs getLocation again.
	 */
	private boolean isShaked;
	/**
	 * One listener for every clickable view; it switches on the view id, so a view only reacts if
	 * onCreateView registered it here.
	 */
	OnClickListener mClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Index pre-selected in the choice dialog, read from the field's tag. The tag must
			// parse as an integer; showSpinnerDialog stores the chosen index there as an Integer,
			// whose toString parses back.
			int selNeedPos = 0;
			switch (v.getId()) {
			// Both date fields share datePickerListener, so the flag is set first to route the
			// picked date to the right field.
			case R.id.txt_contractfrom:
				text_contractfrom = true;
				DatePickerDialog d = new DatePickerDialog(getActivity(),
						android.R.style.Theme_Dialog, datePickerListener,
						myear, month, day);
				d.show();
				break;
			case R.id.txt_contractTo:
				text_contractfrom = false;
				d = new DatePickerDialog(getActivity(),
						android.R.style.Theme_Dialog, datePickerListener,
						myear, month, day);
				d.show();
				break;
			case R.id.reset_button:
				resetView();
				break;
			case R.id.group_type_TextView:
				
				// Picking a property group also swaps the district/estate list and the property
				// type list inside showSpinnerDialog.
				selNeedPos = Integer.parseInt(group_type_TextView.getTag().toString());
				showSpinnerDialog(Constants.pro_grp_type_title, getActivity(), getResources()
						.getStringArray(R.array.property_group_array), selNeedPos, group_type_TextView);
				break;
			case R.id.tenture_TextView:
				// Always opens with the first entry selected, as it passes 0 instead of reading
				// the field's tag.
				showSpinnerDialog("Please Select", getActivity(), getResources()
						.getStringArray(R.array.tenure_array),0, tenture_TextView);
				break;
						
			case R.id.district_estate_TextView:
				String title ; 
				// The label over the district/estate field decides the dialog title;
				// showSpinnerDialog rewrites this label when the property group changes.
				if(district_estate_Text.getText().toString().equalsIgnoreCase("District")){
					title = Constants.district_type_title;
				}
				else
				{
					title = Constants.estate_type_title;
				}
				selNeedPos = Integer.parseInt(district_estate_TextView.getTag().toString());

				
				showSpinnerDialog(title, getActivity(), estateORdistrictArray, selNeedPos, district_estate_TextView);
				break;
			case R.id.transacted_pricemax_TextView:
				selNeedPos = Integer.parseInt(transacted_max_txts.getTag().toString());
				// Sale prices come from price_array and any other listing type uses
				// room_rent_price_value_array; the chosen text later has spaces, commas and dollar
				// signs stripped before it goes into the URL.
				if (Fragment_CavetSearch_Hdb.listingTypeTAG.equalsIgnoreCase("for sale")) {
					showSpinnerDialog(Constants.price_max, getActivity(), getResources().getStringArray(R.array.price_array), selNeedPos,
									transacted_max_txts);
				} else {
					showSpinnerDialog(Constants.price_max, getActivity(), getResources()
							.getStringArray(R.array.room_rent_price_value_array), selNeedPos, transacted_max_txts);
				}
				break;
				
			case R.id.bedrooms_max_TextView:
				selNeedPos = Integer.parseInt(bedrooms_max_TextView.getTag().toString());
				showSpinnerDialog(Constants.bedroom_max_title, getActivity(), getResources()
						.getStringArray(R.array.bedrooms), selNeedPos, bedrooms_max_TextView);
				break;
			case R.id.floor_size_max_TextView:
				selNeedPos = Integer.parseInt(floor_size_max_TextView.getTag().toString());
				showSpinnerDialog(Constants.floor_size_max_title, getActivity(), getResources()
						.getStringArray(R.array.floor_size_max), selNeedPos, floor_size_max_TextView);
				break;
			case R.id.transacted_price_min_TextView:
				selNeedPos = Integer.parseInt(transacted_max_txts.getTag().toString());
				if (Fragment_CavetSearch_Hdb.listingTypeTAG.equalsIgnoreCase("for sale")) {
					showSpinnerDialog(Constants.price_min, getActivity(), getResources().getStringArray(R.array.price_array), selNeedPos,
									transacted_min_txt);
				} else {
					showSpinnerDialog(Constants.price_min, getActivity(), getResources()
							.getStringArray(R.array.room_rent_price_value_array), selNeedPos, transacted_min_txt);
				}

				break;
			case R.id.bedrooms_min_TextView:
				selNeedPos = Integer.parseInt(bedrooms_min_TextView.getTag().toString());
				showSpinnerDialog(Constants.bedroom_min_title, getActivity(), getResources()
						.getStringArray(R.array.bedrooms_min), selNeedPos, bedrooms_min_TextView);
				break;
				
			case R.id.floor_size_min_TextView:
				selNeedPos = Integer.parseInt(floor_size_min_TextView.getTag().toString());
				showSpinnerDialog(Constants.floor_size_min_title, getActivity(), getResources()
						.getStringArray(R.array.floor_size_min), selNeedPos, floor_size_min_TextView);
				break;

			case R.id.sort_by_textview:
				selNeedPos = Integer.parseInt(sort_by_textview.getTag().toString());
					showSpinnerDialog(Constants.sort_by_title, getActivity(), getResources()
							.getStringArray(R.array.sort_by), selNeedPos, sort_by_textview);
				break;
			// Only shows or hides the extra filters; both URL builders also check this box to
			// decide whether those filters are sent or left empty.
			case R.id.more_option_checkBox:
				if (more_option_checkBox.isChecked()) {
					moreItemsLayout.setVisibility(View.VISIBLE);
				} else {
					moreItemsLayout.setVisibility(View.GONE);
				}
				break;
				
				
				
			// getUrl runs twice, and each call clears and refills pdfMap, so the map sent reflects
			// the form as it is now.
			case android.support.design.R.id.search_button:
				Intent intent = new Intent(getActivity(), CaveatSearchListActivity.class);
				intent.putExtra("url", getUrl());
				// The PDF URL is the same query with "&upper_limit=200" put in front of the
				// trailing "&lower_limit=".
				intent.putExtra("pdfurl", getUrl().replace("&lower_limit=", "&upper_limit=200&lower_limit="));
				intent.putExtra("pdfMap", pdfMap);
				startActivity(intent);		
				
				break;
			case R.id.seeall_button:
				// Clears the form so it matches the unfiltered search that follows.
				resetView();
				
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
				
				Intent i = new Intent(getActivity(), CaveatSearchListActivity.class);
				// Fixed query with every filter empty, so nothing typed in the form is sent.
				String seeAllUrl="http://www.property-search.example/api/v1/index.php?action=caveat_search&prop_group_type=&building_name=&block_street=&tenure=&district=&unit_price_min=&lat=&long=&radius=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&fr_year=&to_year=&sort_by=&lower_limit=";
				i.putExtra("url",seeAllUrl);
				i.putExtra("pdfurl", seeAllUrl.replace("&lower_limit=", "&upper_limit=200&lower_limit="));
				i.putExtra("pdfMap", pdfMap);
				startActivity(i);
				break;
			case R.id.left_btn:
				getActivity().onBackPressed();
				break;
				
			case R.id.residential_button:
				// Static field, so the change reaches every instance and decides which price list
				// the price dialogs show.
				Fragment_CavetSearch_Hdb.listingTypeTAG = "For Sale";
				break;
				
			case R.id.Radius_TextView:
				// 100 is passed as the selected position; showSpinnerDialog's item callback checks
				// for exactly this value to run the shake search again after a radius is picked.
				showSpinnerDialog("Please Select", getActivity(), getResources()
						.getStringArray(R.array.distance),100, edt_Radius);
				break;	
			
			case R.id.commercial_button:
				Fragment_CavetSearch_Hdb.listingTypeTAG = "Room Rental";
			}
		}
		
	};
	
	
	/**
	 * Formats the picked date as "MMMM dd, yyyy" text in the from or to field, chosen by
	 * text_contractfrom; getUrlDate later turns that text back into yyyy-MM-dd.
	 */
	DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
				 
				// when dialog box is closed, below method will be called.
				public void onDateSet(DatePicker view, int selectedYear,
						int selectedMonth, int selectedDay) {
					// DatePicker months are zero-based, hence the +1. The trailing space does no
					// harm, since DateFormat.parse(String) stops reading after the date and
					// ignores the rest.
					String dateSelected = selectedYear+"-"+(selectedMonth+1)+"-"+selectedDay+" ";
					SimpleDateFormat orignalDF = new SimpleDateFormat("yyyy-MM-dd");
					SimpleDateFormat convertedDf = new SimpleDateFormat("MMMM dd, yyyy");
					try {
						Date date_dt = orignalDF.parse(dateSelected);
						
						if(text_contractfrom){
							txt_fromyear.setText(""+convertedDf.format(date_dt).toString());
						}
						else
						{
							txt_toyear.setText(""+convertedDf.format(date_dt).toString());
						}
						
					} catch (ParseException e) {
						e.printStackTrace();
					}	
					
				}
			};
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// pdfMap must exist before any click can reach getUrl or the see-all branch, so it is
		// created here with the view.
		View view = inflater.inflate(R.layout.property_sale_fragment, null);
		pdfMap = new HashMap<String, String>();
		
		edt_projectName = (EditText) view.findViewById(R.id.projectName_edt);
		edt_streetName = (EditText) view.findViewById(R.id.StreetName_edt);
		group_type_TextView = (TextView) view.findViewById(R.id.group_type_TextView);
		tenture_TextView = (TextView) view.findViewById(R.id.tenture_TextView);
		district_estate_TextView = (TextView) view.findViewById(R.id.district_estate_TextView);
		district_estate_Text = (TextView) view.findViewById(R.id.district_estate_Text);
		transacted_max_txts = (TextView) view.findViewById(R.id.transacted_pricemax_TextView);
		bedrooms_max_TextView = (TextView) view.findViewById(R.id.bedrooms_max_TextView);
		floor_size_max_TextView = (TextView) view.findViewById(R.id.floor_size_max_TextView);
		transacted_min_txt = (TextView) view.findViewById(R.id.transacted_price_min_TextView);
		bedrooms_min_TextView = (TextView) view.findViewById(R.id.bedrooms_min_TextView);
		floor_size_min_TextView = (TextView) view.findViewById(R.id.floor_size_min_TextView);
		sort_by_textview = (TextView) view.findViewById(R.id.sort_by_textview);
		more_option_checkBox = (CheckBox) view.findViewById(R.id.more_option_checkBox);
		moreItemsLayout = (LinearLayout) view.findViewById(R.id.more_item_layout);
		// These four buttons are looked up in the host activity's layout, not in this fragment's
		// view, so the activity must already contain them when onCreateView runs or
		// setOnClickListener below throws.
		seeAllBtn = (Button) getActivity().findViewById(R.id.seeall_button);
		searchBtn = (Button) getActivity().findViewById(android.support.design.R.id.search_button);
		backBtn = (Button) getActivity().findViewById(R.id.left_btn);
		resetBtn = (Button) getActivity().findViewById(R.id.reset_button);
		edt_Radius= (TextView)view.findViewById(R.id.Radius_TextView);
		edt_Radius.setOnClickListener(mClickListener);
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
		// Starts with the district list; the title of the district dialog follows the label text,
		// which can change later.
		estateORdistrictArray = getActivity().getResources().getStringArray(R.array.district_arra);
		// Today's date is taken once here and used as the starting date of every picker shown
		// later.
		Calendar c = Calendar.getInstance();
		myear = c.get(Calendar.YEAR);
		month =  c.get(Calendar.MONTH);
		day =  c.get(Calendar.DAY_OF_MONTH);
		
		
		// Created here because onResume registers mSensorListener with this manager, and the
		// fragment's view is created before onResume.
		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

		// The shake callback only calls getLocation; deciding whether a search starts is left to
		// that method.
		mSensorListener = new ShakeEventListener();

		// Assign a listener to the shake sensor
		mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
		
		public void onShake() {
			
			getLocation();
		}
		
		});
        
		
		return view;
	}
	
	/**
	 * Starts a shake search at the current position. currentLocation is stored first because
	 * getUrl_for_Shake reads its latitude and longitude.
	 */
	protected void getLocation() {

		Location g_location;
		MyLocationProvider provider = new MyLocationProvider(getActivity());
		g_location = provider.getLocation();
		currentLocation = g_location;
		
		// Without a position only the provider's settings alert is shown and no search starts.
		if (g_location == null) {
			provider.showSettingAlert();
		} else if (!ActivityBuildingInfo.locationQuery) {

			// The static ActivityBuildingInfo.locationQuery flag lets only one location search
			// start; it is set here and nothing in this class sets it back to false.
			Constants.detailModel = null;
			ActivityBuildingInfo.locationQuery = true;
			
			Intent intent = new Intent(getActivity(), CaveatSearchListActivity.class);
			// getUrl_for_Shake runs twice, each time clearing and refilling pdfMap; both URLs use
			// the position stored above.
			intent.putExtra("url", getUrl_for_Shake());
			intent.putExtra("pdfurl", getUrl_for_Shake().replace("&lower_limit=", "&upper_limit=200&lower_limit="));
			intent.putExtra("pdfMap", pdfMap);
			
			startActivity(intent);	
			
			
			// Marks that a shake search has run, so a later radius choice in showSpinnerDialog
			// calls getLocation again.
			isShaked = Boolean.TRUE;
		}	
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// Shake detection works only while the fragment is resumed; onPause removes the listener,
		// so each call here is matched by one unregister.
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		
	}

	@Override
	public void onPause() {
	    // Unregister the shake sensor while paused
	    mSensorManager.unregisterListener(mSensorListener);
	    super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	
		// Clearing the flag stops a later radius choice from starting a location search for this
		// instance.
		isShaked = Boolean.FALSE;
		
	}
	
	/**
	 * Shows a single-choice dialog; tapping an item writes its text and index into textview and
	 * closes the dialog. The property group title also swaps dependent lists, and the marker
	 * position 100 can start a location search.
	 */
	public void showSpinnerDialog(final String title, final Context  context, final String[] choiceList, final int selectedPos,
			final TextView textview) {

			final Context mContext = context;
			android.app.AlertDialog.Builder alertbox = new android.app.AlertDialog.Builder(context);
			alertbox.setTitle(title);
			alertbox.setCancelable(true);

			// selectedPos is both the pre-checked item and, when 100, the marker for the radius
			// dialog.
			alertbox.setSingleChoiceItems(choiceList, selectedPos, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						
						// Dismisses through the alert field, which holds the dialog created last,
						// so this works when one choice dialog is open at a time.
						alert.dismiss();
						textview.setText(choiceList[which]);
						// Stores the index as the tag so mClickListener can pre-select it next
						// time; resetView clears the text but leaves this tag.
						textview.setTag(which);
						
						// Only the radius dialog passes 100, so this runs only after a radius is
						// picked, and searches only if a shake search has already run.
						if((selectedPos == 100))
						{
							
							if(isShaked)
							getLocation();
						}	
						// Index 0 of the property group list matches no branch below and leaves
						// the lists and the district/estate field as they were.
						if (title.equals(Constants.pro_grp_type_title)) {
							if(which==1)
							{
								propertyTypeArray = mContext.getResources().getStringArray(R.array.property_condoType_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.district_arra);
								propertyTypeTAG = "CondoType";
								// The district/estate text is cleared, with tag back to 0 and hint
								// "All", only when its length is over two (branches 1, 4 and 5) or
								// under three (branches 2 and 3); otherwise the chosen value and
								// its tag stay.
								if(district_estate_TextView.getText().toString().length()>2){
								district_estate_TextView.setHint("All");
								district_estate_TextView.setText("");
								district_estate_Text.setText("District");
								district_estate_TextView.setTag(0);}
							}
							else if(which==2)
							{
								propertyTypeArray = mContext.getResources().getStringArray(R.array.property_hdbtype_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.estate_array);
								propertyTypeTAG = "HDBType";
								if(district_estate_TextView.getText().toString().length()<3){
								district_estate_TextView.setHint("All");
								district_estate_TextView.setText("");
								district_estate_Text.setText("Estate");
								district_estate_TextView.setTag(0);}
							}
							else if(which==3)
							{
								propertyTypeArray = mContext.getResources().getStringArray(R.array.property_hudctype_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.estate_array);
								propertyTypeTAG = "HUDCType";
								if(district_estate_TextView.getText().toString().length()<3){
								district_estate_TextView.setHint("All");
								district_estate_TextView.setText("");
								district_estate_Text.setText("District");
								district_estate_TextView.setTag(0);}
							}
							else if(which==4)
							{
								propertyTypeArray = mContext.getResources().getStringArray(R.array.property_landedtype_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.district_arra);
								propertyTypeTAG = "LandedTyp";
								if(district_estate_TextView.getText().toString().length()>2){
								district_estate_TextView.setHint("All");
								district_estate_TextView.setText("");
								district_estate_Text.setText("District");
								district_estate_TextView.setTag(0);}
							}
							else if(which==5)
							{
								propertyTypeArray = mContext.getResources().getStringArray(R.array.property_commercialtype_array);
								estateORdistrictArray = mContext.getResources().getStringArray(R.array.district_arra);
								propertyTypeTAG = "CommercialType";
								if(district_estate_TextView.getText().toString().length()>2){
								district_estate_TextView.setHint("All");
								district_estate_TextView.setText("");
								district_estate_Text.setText("District");
								district_estate_TextView.setTag(0);}
							}
						}
						
					}
				});
			// Kept in the field so the item callback above can dismiss it.
			alert = alertbox.create();
			alert.show();

		}
		
		/**
		 * Clears the shown text of every field; view tags, the more-options checkbox and pdfMap
		 * are left as they are.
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
		 * Builds the search URL from the form and fills pdfMap from the same values. pdfMap gets
		 * the text as shown, while the URL gets an empty value wherever a field reads "all" in any
		 * case. Only spaces are percent-encoded at the end.
		 */
		private String getUrl() {
			pdfMap.clear();
			String building_name = edt_projectName.getText().toString();
			String block_street  = edt_streetName.getText().toString();
			String floorsize_max = floor_size_max_TextView.getText().toString();
			String floorsize_min = floor_size_min_TextView.getText().toString();
			String propertyGroupType = group_type_TextView.getText().toString();
			
			String tenture = tenture_TextView.getText().toString();
			String districtEstate = district_estate_TextView.getText().toString();
			// Strips spaces, commas and dollar signs, so "$1,000,000" becomes "1000000".
			String unit_price_min = transacted_min_txt.getText().toString().replaceAll("[ ,$]", "");
			String unit_price_max = transacted_max_txts.getText().toString().replaceAll("[ ,$]", "");
			String bed_min = bedrooms_min_TextView.getText().toString();
			String bed_max = bedrooms_max_TextView.getText().toString();
			// Empty date fields give an empty value, because getUrlDate returns "" when parsing
			// fails.
			String fr_year = getUrlDate(txt_fromyear.getText().toString());
			String to_year = getUrlDate(txt_toyear.getText().toString());
			String sort_by, Radius_by;
			if (sort_by_textview.getText().toString().equals("")) {
				sort_by ="";
			} else {
				// Maps the shown label to the value at the same index in sort_by_value; the text
				// must be an entry of sort_by, as indexOf returns -1 otherwise and the array
				// lookup throws.
				sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays.asList(
						getResources().getStringArray(R.array.sort_by)).indexOf(sort_by_textview.getText().toString())];
			}
			
			// No radius chosen means "1" is sent.
			if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
				Radius_by ="1";
			} 
			else {
				Radius_by = edt_Radius.getText().toString();
			}
			
			// pdfMap is filled before the "all" values are blanked below, so it keeps "All" where
			// the URL gets an empty value.
			pdfMap.put("prop_group_type", propertyGroupType);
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
			
			// For floor sizes, "all" becomes "0" in pdfMap and an empty value in the URL.
			if (floorsize_max.equalsIgnoreCase("all")) {
				floorsize_max ="";
				pdfMap.put("floor_area_max", "0");
			} else {
				
				pdfMap.put("floor_area_max", floorsize_max);
			}
			if (floorsize_min.equalsIgnoreCase("all")) {
				floorsize_min ="";
				pdfMap.put("floor_area_min", "0");
			} else {
				
				pdfMap.put("floor_area_min", floorsize_min);
			}
			if (propertyGroupType.equalsIgnoreCase("all")) {
				
			}
			
			// Only the local copies change; pdfMap already holds the original text.
			if (districtEstate.equalsIgnoreCase("all")) {
				districtEstate ="";
			} 

			
			if (unit_price_min.equalsIgnoreCase("all")) {
				unit_price_min ="";
			} 
			if (unit_price_max.equalsIgnoreCase("all")) {
				unit_price_max ="";
			} 
			if (bed_min.equalsIgnoreCase("all")) {
				bed_min ="";
			}
			if (bed_max.equalsIgnoreCase("all")) {
				bed_max ="";
			}
			if (sort_by.equalsIgnoreCase("all")) {
				sort_by ="";
			} 
			
			// The property group parameter is always the fixed value "HDB", whatever the group
			// field shows; the form's group text goes only into pdfMap.
			String urls ="http://www.property-search.example/api/v1/index.php?action=caveat_search&prop_group_type=HDB&building_name="
					+building_name+
					"&block_street="+
					block_street+"&tenure="+
					tenture+ "&district="+ districtEstate+
							"&fr_year="+fr_year +
							"&to_year="+to_year
							+ "&radius="+Radius_by; //For Radius.						
									
			 StringBuilder sb = new StringBuilder(urls);
	         if (!listingTypeTAG2.equals("residential")) {
	                sb.append("&prop_type=1");
	         }
	         
	         // Unchecked, the price, bedroom, floor area and sort filters are sent empty even when
	         // the fields hold values, though pdfMap still records them.
	         if (more_option_checkBox.isChecked()) {
	        	 sb.append(
	 					"&unit_price_min="
	 					+unit_price_min
						+"&unit_price_max="
						+unit_price_max
						+"&bed_min="
						+ bed_min
						+"&bed_max="
						+bed_max
						+"&floor_area_min="
						+ floorsize_min
						+"&floor_area_max="
						+ floorsize_max
						+ "&sort_by="
						+sort_by
						+ "&lower_limit=");
	         } else {
	        	 sb.append("&unit_price_min=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&sort_by=&lower_limit=");
	         }
	         
	         // The URL always ends with "&lower_limit=" and no value, which the caller's replace
	         // relies on to put in "&upper_limit=200".
	         return sb.toString().replace(" ", "%20");
		}
		
		
		
		// Builds the search URL with the current location, used by the shake search
		
		private String getUrl_for_Shake() {
			// Same steps as getUrl, except that the radius text is trimmed and latitude and
			// longitude from currentLocation are added, so a non-null location must be stored
			// first, as getLocation does.
			pdfMap.clear();
			String building_name = edt_projectName.getText().toString();
			String block_street  = edt_streetName.getText().toString();
			String floorsize_max = floor_size_max_TextView.getText().toString();
			String floorsize_min = floor_size_min_TextView.getText().toString();
			String propertyGroupType = group_type_TextView.getText().toString();
			
			String tenture = tenture_TextView.getText().toString();
			String districtEstate = district_estate_TextView.getText().toString();
			String unit_price_min = transacted_min_txt.getText().toString().replaceAll("[ ,$]", "");
			String unit_price_max = transacted_max_txts.getText().toString().replaceAll("[ ,$]", "");
			String bed_min = bedrooms_min_TextView.getText().toString();
			String bed_max = bedrooms_max_TextView.getText().toString();
			String fr_year = getUrlDate(txt_fromyear.getText().toString());
			String to_year = getUrlDate(txt_toyear.getText().toString());
			String sort_by, Radius_by;
			if (sort_by_textview.getText().toString().equals("")) {
				sort_by ="";
			} else {
				sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays.asList(
						getResources().getStringArray(R.array.sort_by)).indexOf(sort_by_textview.getText().toString())];
			}
			
			if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
				Radius_by ="1";
			} 
			else {
				// Trimmed here, unlike in getUrl, so padding around the radius text does not reach
				// the URL.
				Radius_by =edt_Radius.getText().toString().trim();
			}
			
			pdfMap.put("prop_group_type", propertyGroupType);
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
				floorsize_max ="";
				pdfMap.put("floor_area_max", "0");
			} else {
				
				pdfMap.put("floor_area_max", floorsize_max);
			}
			if (floorsize_min.equalsIgnoreCase("all")) {
				floorsize_min ="";
				pdfMap.put("floor_area_min", "0");
			} else {
				
				pdfMap.put("floor_area_min", floorsize_min);
			}
			if (propertyGroupType.equalsIgnoreCase("all")) {
				
			}
			
			if (districtEstate.equalsIgnoreCase("all")) {
				districtEstate ="";
			} 

			
			if (unit_price_min.equalsIgnoreCase("all")) {
				unit_price_min ="";
			} 
			if (unit_price_max.equalsIgnoreCase("all")) {
				unit_price_max ="";
			} 
			if (bed_min.equalsIgnoreCase("all")) {
				bed_min ="";
			}
			if (bed_max.equalsIgnoreCase("all")) {
				bed_max ="";
			}
			if (sort_by.equalsIgnoreCase("all")) {
				sort_by ="";
			} 
			
			// Latitude and longitude use Java's default double formatting, coming from the
			// position getLocation stored.
			String urls ="http://www.property-search.example/api/v1/index.php?action=caveat_search&prop_group_type=HDB&building_name="
					+building_name+
					"&block_street="+
					block_street+"&tenure="+
					tenture+ "&district="+ districtEstate+
							"&fr_year="+fr_year +
							"&to_year="+to_year
							+"&lat="+currentLocation.getLatitude()+
							"&long="+currentLocation.getLongitude()
							+ "&radius="+Radius_by; //For Radius.						
									
			 StringBuilder sb = new StringBuilder(urls);
	         if (!listingTypeTAG2.equals("residential")) {
	                sb.append("&prop_type=1");
	         }
	         
	         if (more_option_checkBox.isChecked()) {
	        	 sb.append(
	 					"&unit_price_min="
	 					+unit_price_min
						+"&unit_price_max="
						+unit_price_max
						+"&bed_min="
						+ bed_min
						+"&bed_max="
						+bed_max
						+"&floor_area_min="
						+ floorsize_min
						+"&floor_area_max="
						+ floorsize_max
						+ "&sort_by="
						+sort_by
						+ "&lower_limit=");
	         } else {
	        	 sb.append("&unit_price_min=&unit_price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&sort_by=&lower_limit=");
	         }
	         
	         return sb.toString().replace(" ", "%20");
		}
		
		
		//For CaveatSearch dates popup
		private String getUrlDate(String date) {	
			// Turns the "MMMM dd, yyyy" text written by datePickerListener back into yyyy-MM-dd
			// for the URL; both formats use the default locale, so the month names must match on
			// both sides.
			SimpleDateFormat Df = new SimpleDateFormat("MMMM dd, yyyy");
			SimpleDateFormat convertedDf = new SimpleDateFormat("yyyy-MM-dd");
			String returndate = "";
			try {
				// An empty or unparsable field throws here, and returndate stays "", so the
				// parameter is sent empty.
				Date date_dt = Df.parse(date);
				returndate = convertedDf.format(date_dt).toString();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// format never returns null, so this check only guards; after a failed parse the value
			// is already "".
			if (returndate == null) {
				returndate = "";
			}
			return returndate;
			
		}			
	
		
	}
