/*
 * Runs a property search form. Toggle buttons pick the listing source (external portals or FSBO),
 * the listing type (sale, rent or room) and the property group (condo, landed, HDB or commercial).
 * Most filter fields open one shared ListPopupWindow, and the static `choice` tells onItemClick
 * which field and query string a pick belongs to. Typing three or more characters into the
 * building box starts GetData, which fills the autocomplete dropdown. The search button copies the
 * query strings into Intent extras for PropertyCloudListing or PropertyCloudFsbo, depending on the
 * source toggle.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so the shared popup reports picks to onItemClick, and
 * OnClickListener for the header's right button.
 */
public class PropertyCloud extends Activity implements
		OnItemClickListener, OnClickListener {

	/**
	 * isExternal_portal starts true to match the active image set in onCreate. Sale, rent and room
	 * form one exclusive group, and condo, HDB, landed and commercial form another. Activating a
	 * button clears the others in its group. Tapping an active button clears only itself, so a
	 * group can end up with nothing selected.
	 */
	private boolean isExternal_portal = true, isRent = false, isSale = false, isRoom = false, isCondo = false,
			isHdb = false, isLanded = false, isComm = false;
	/**
	 * `checked` is 0 or 1 for the more-options checkbox. `choice` names the field that opened the
	 * popup: 1 location, 2/3 price, 4/5 bedrooms, 6/7 floor, 8 tenure, 9/10 PSF, and 0 for none.
	 * Being static, both keep their values across instances of this activity in the same process.
	 */
	private static int checked = 0, choice = 0;
	AlertDialog alert;
	ListPopupWindow listPopUpWindow;
	private MultiSelectionSpinner dialog_spDistrict;
	AutoCompleteTextView edt_search;
	TextView tnure, price_min, price_max, bedroom_min, bedroom_max, floor_min,
			floor_max, psf_min, psf_max, loc, text_floor;
	ImageView btn_search, btn_sale, btn_rent, btn_exPortal, btn_fsbo, btn_room,
			btn_condo, btn_landed, btn_hdb, btn_commercial,chk_more;
	/**
	 * Display lists for the dropdowns, loaded in onCreate. The listing-type toggles swap minPrice
	 * and maxPrice, and the property-group toggles swap location.
	 */
	String[] location, minPrice, maxPrice, minBedroom, maxBedroom,
			minFloor, maxFloor, tenure, minPSF, maxPSF;
	/**
	 * Query values sent as extras, where an empty string means no filter. They can differ from the
	 * text shown: price and floor values come from parallel value arrays at the same index as the
	 * picked display entry.
	 */
	String selected_PropGroup = "", listingtype = "", propgroup = "",
			district = "", estate = "", minprice = "", maxprice = "",
			minbedroom = "", maxbedroom = "", minfloorsize = "",
			maxfloorsize = "", tenures = "", minpsf = "", maxpsf = "";
	String district_use;
	Intent intent1, intent2;
	ProgressBar progressBar;
	/**
	 * Building names from the latest autocomplete response. It backs the dropdown adapter, and the
	 * TextWatcher checks it so that picking a suggestion does not trigger a new fetch.
	 */
	List<String> responseList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_property_cloud);
		// Zero resources for both animations turn off the transition animation when this activity
		// opens.
		overridePendingTransition(0, 0);
		new MenuDrawerManager(this);
		
		chk_more = (ImageView) findViewById(R.id.more_option_checkBox);
		btn_search = (ImageView) findViewById(R.id.btn_search);
		edt_search = (AutoCompleteTextView) findViewById(R.id.edtTxt_search);
		progressBar=(ProgressBar) findViewById(R.id.progress_bar);

		((TextView) findViewById(R.id.header_tv)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.header_tv)).setText("Property Cloud");
		(findViewById(R.id.right_btn)).setOnClickListener(this);

		floor_min = (TextView) findViewById(R.id.floor_size_min_TextView);
		floor_max = (TextView) findViewById(R.id.floor_size_max_TextView);
		price_min = (TextView) findViewById(R.id.transacted_price_min_TextView);
		price_max = (TextView) findViewById(R.id.transacted_price_max_TextView);
		bedroom_min = (TextView) findViewById(R.id.bedrooms_min_TextView);
		bedroom_max = (TextView) findViewById(R.id.bedrooms_max_TextView);
		psf_min = (TextView) findViewById(R.id.psf_range_min_TextView);
		psf_max = (TextView) findViewById(R.id.psf_range_max_TextView);
		loc = (TextView) findViewById(R.id.location_box);
		tnure = (TextView) findViewById(R.id.tenure_list_TextView);
		text_floor = (TextView) findViewById(R.id.floor_txtView);

		btn_exPortal = (ImageView) findViewById(R.id.btn1);
		// The portal button starts out active, matching the initial isExternal_portal = true.
		btn_exPortal.setImageResource(R.drawable.external_portals_active);
		btn_fsbo = (ImageView) findViewById(R.id.btn2);
		btn_sale = (ImageView) findViewById(R.id.btn3);
		btn_rent = (ImageView) findViewById(R.id.btn4);
		btn_room = (ImageView) findViewById(R.id.btn5);// room
		btn_condo = (ImageView) findViewById(R.id.btn6);
		btn_landed = (ImageView) findViewById(R.id.btn7);
		btn_hdb = (ImageView) findViewById(R.id.btn8);
		btn_commercial = (ImageView) findViewById(R.id.btn9);

		// The price, bedroom and PSF min and max lists start from the same array. The floor lists
		// use separate min and max arrays.
		location = getResources().getStringArray(R.array.district_arra);
		minPrice = getResources().getStringArray(R.array.price_array);
		maxPrice = getResources().getStringArray(R.array.price_array);
		minBedroom = getResources().getStringArray(R.array.bedrooms_dialog);
		maxBedroom = getResources().getStringArray(R.array.bedrooms_dialog);
		minFloor = getResources().getStringArray(R.array.floor_size_min_dialog);
		maxFloor = getResources().getStringArray(R.array.floor_size_max_dialog);
		tenure = getResources().getStringArray(R.array.tenure_array);
		minPSF = getResources().getStringArray(R.array.psf_array);
		maxPSF = getResources().getStringArray(R.array.psf_array);

		(findViewById(R.id.left_btn)).setVisibility(View.GONE);

		// One popup serves every dropdown field. Each opener resets its adapter, anchor and size
		// before show(), so the popup keeps nothing from the previous field.
		listPopUpWindow = new ListPopupWindow(this);
		listPopUpWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		listPopUpWindow.setOnItemClickListener(this);

		edt_search.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println("The char=" + s);
				// When the text exactly matches a fetched name, as after picking from the
				// dropdown, the keyboard is hidden.
				if (responseList.contains(s.toString())) {
					Constants.hideKeyboard(PropertyCloud.this);
				}
				// Fetches only at three or more characters and only when the text is not already a
				// suggestion. Each qualifying keystroke starts its own GetData, so typing "abcd"
				// sends one request for "abc" and one for "abcd". Uri.encode percent-encodes the
				// name so spaces and '&' cannot break the query string.
				if (s.length() >= 3) {
					if (!responseList.contains(s.toString())) {
						new GetData()
								.execute("http://www.dwgnow.com/api/v1/index.php?action=auto_populate_buildings&building_name="
										+ Uri.encode(s.toString()) + "&lower_limit=0&upper_limit=50");
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// The portal and FSBO buttons act as a radio pair. Tapping the portal button while it is
		// already active does nothing.
		btn_exPortal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isExternal_portal == false) {
					btn_exPortal
							.setImageResource(R.drawable.external_portals_active);
					btn_fsbo.setImageResource(R.drawable.fsbo);
					((RelativeLayout) findViewById(R.id.rl_more))
							.setVisibility(View.VISIBLE);
					isExternal_portal = true;
				}

			}
		});

		// Switching to FSBO also collapses the more-options panel and shows the checkbox image as
		// unchecked.
		btn_fsbo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isExternal_portal == true) {
					btn_fsbo.setImageResource(R.drawable.fsbo_active);
					btn_exPortal.setImageResource(R.drawable.external_portals);
					((RelativeLayout) findViewById(R.id.rl_more))
							.setVisibility(View.VISIBLE);
					
					findViewById(R.id.more_item_layout).setVisibility(View.GONE);
					chk_more.setImageResource(R.drawable.checkbox_unchkd);
					isExternal_portal = false;
				}

			}
		});

		// Activating sale clears the price text and query values, because a price index picked
		// under another listing type may refer to a different array. Tapping sale again deselects
		// it and leaves listingtype empty.
		btn_sale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSale == false) {
					btn_sale.setImageResource(R.drawable.for_sale_active);
					btn_rent.setImageResource(R.drawable.for_rent);
					btn_room.setImageResource(R.drawable.room);// room

					price_min.setText(null);
					price_max.setText(null);
					price_min.setHint("Min");
					price_max.setHint("Max");

					minPrice = getResources().getStringArray(
							R.array.price_array);
					maxPrice = getResources().getStringArray(
							R.array.price_array);

					isSale = true;
					isRoom = false;
					isRent = false;
					listingtype = "For Sale";
					minprice = "";
					maxprice = "";
				} else {
					btn_sale.setImageResource(R.drawable.for_sale);
					isSale = false;
					listingtype = "";
				}
			}
		});

		btn_rent.setOnClickListener(new View.OnClickListener() {
			int clicked = 0;

			@Override
			public void onClick(View v) {
				if (isRent == false) {
					btn_rent.setImageResource(R.drawable.for_rent_active);
					btn_sale.setImageResource(R.drawable.for_sale);
					btn_room.setImageResource(R.drawable.room);// room

					price_min.setText(null);
					price_max.setText(null);
					price_min.setHint("Min");
					price_max.setHint("Max");

					// Rent uses its own price list. For rent, onItemClick builds the query value
					// from the display text itself, so "$2,500" becomes "2500".
					minPrice = getResources().getStringArray(
							R.array.room_rent_price_value_array);
					maxPrice = getResources().getStringArray(
							R.array.room_rent_price_value_array);

					isSale = false;
					isRent = true;
					isRoom = false;
					listingtype = "For Rent";
					minprice = "";
					maxprice = "";
				} else {
					btn_rent.setImageResource(R.drawable.for_rent);
					isRent = false;
					listingtype = "";
				}
			}
		});

		// Room uses the sale price list, so its picks map through price_value_array_dialog, just
		// like sale.
		btn_room.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRoom == false) {
					btn_room.setImageResource(R.drawable.room_active);// room
					btn_sale.setImageResource(R.drawable.for_sale);
					btn_rent.setImageResource(R.drawable.for_rent);

					price_min.setText(null);
					price_max.setText(null);
					price_min.setHint("Min");
					price_max.setHint("Max");

					minPrice = getResources().getStringArray(
							R.array.price_array);
					maxPrice = getResources().getStringArray(
							R.array.price_array);

					isRoom = true;
					isRent = false;
					isSale = false;
					listingtype = "Room Rental";
					minprice = "";
					maxprice = "";
				} else {
					btn_room.setImageResource(R.drawable.room);// room
					isRoom = false;
					listingtype = "";
				}

			}
		});

		// Selecting a property group clears the location text and tag, because the tag is sent as
		// the district extra and the location list may change. It also resets the floor range.
		btn_condo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isCondo == false) {
					// property type
					btn_condo
							.setImageResource(R.drawable.private_condo_active);
					btn_hdb.setImageResource(R.drawable.hdb);
					btn_landed.setImageResource(R.drawable.landed_btn);
					btn_commercial.setImageResource(R.drawable.commercial);

					// max_min field clear
					loc.setText(null);// location
					loc.setTag(null);
					text_floor.setText("Floor Size");

					floor_min.setText("");
					floor_min.setHint("Min");
					floor_max.setText("");
					floor_max.setHint("Max");
					loc.setHint("All Locations in Singapore");
					location = getResources().getStringArray(
							R.array.district_arra);

					isCondo = true;
					isComm = false;
					isLanded = false;
					isHdb = false;
					propgroup = "private";
					minfloorsize = "";
					maxfloorsize = "";

				} else {
					btn_condo.setImageResource(R.drawable.private_condo_btn);
					isCondo = false;
					propgroup = "";
				}
			}
		});

		// Landed relabels the floor row as "Land Size" but keeps the same floor arrays and query
		// fields.
		btn_landed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLanded == false) {
					// property type
					btn_landed
							.setImageResource(R.drawable.landed_btn_active);
					btn_hdb.setImageResource(R.drawable.hdb);// hdb
					btn_condo
							.setImageResource(R.drawable.private_condo_btn);// private
																			// condo
					btn_commercial.setImageResource(R.drawable.commercial);

					// max_min field clear
					text_floor.setText("Land Size");
					floor_min.setText("");
					floor_min.setHint("Min");
					floor_max.setText("");
					floor_max.setHint("Max");
					loc.setText(null);// location
					loc.setTag(null);
					loc.setHint("All Locations in Singapore");
					location = getResources().getStringArray(
							R.array.district_arra);

					isLanded = true;
					isCondo = false;
					isHdb = false;
					isComm = false;
					propgroup = "landed";
					minfloorsize = "";
					maxfloorsize = "";

				} else {
					btn_landed.setImageResource(R.drawable.landed_btn);
					isLanded = false;
					propgroup = "";
				}
			}
		});

		// HDB switches the location list to estates. Deselecting HDB restores the district list.
		btn_hdb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isHdb == false) {
					// property type
					btn_hdb.setImageResource(R.drawable.hdb_active); // hdb
					btn_condo
							.setImageResource(R.drawable.private_condo_btn);// private
																			// condo
					btn_landed.setImageResource(R.drawable.landed_btn);// landed
					btn_commercial.setImageResource(R.drawable.commercial);

					// max_min field clear
					loc.setText(null);// location
					loc.setTag(null);
					text_floor.setText("Floor Size");
					floor_min.setText("");
					floor_min.setHint("Min");
					floor_max.setText("");
					floor_max.setHint("Max");
					loc.setHint("All Locations in Singapore");
					// While propgroup is "hdb", the loc picker and the search extras use estate
					// names in place of districts.
					location = getResources().getStringArray(
							R.array.estate_array);

					isHdb = true;
					isCondo = false;
					isComm = false;
					isLanded = false;
					propgroup = "hdb";
					minfloorsize = "";
					maxfloorsize = "";
				} else {
					btn_hdb.setImageResource(R.drawable.hdb);
					location = getResources().getStringArray(
							R.array.district_arra);
					isHdb = false;
					propgroup = "";
				}

			}
		});

		btn_commercial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isComm == false) {
					// property type
					btn_commercial
							.setImageResource(R.drawable.commercial_active);
					btn_hdb.setImageResource(R.drawable.hdb);// hdb
					btn_landed.setImageResource(R.drawable.landed_btn);// landed
					btn_condo.setImageResource(R.drawable.private_condo_btn);

					// max_min field clear
					loc.setText(null);// location
					loc.setTag(null);
					text_floor.setText("Floor Size");
					floor_min.setText("");
					floor_min.setHint("Min");
					floor_max.setText("");
					floor_max.setHint("Max");
					loc.setHint("All Locations in Singapore");
					location = getResources().getStringArray(
							R.array.district_arra);

					isComm = true;
					isCondo = false;
					isHdb = false;
					isLanded = false;
					propgroup = "commercial";
					minfloorsize = "";
					maxfloorsize = "";
				} else {
					btn_commercial.setImageResource(R.drawable.commercial);
					isComm = false;
					propgroup = "";
				}
			}
		});

		// Builds a MultiSelectionSpinner over either estate or district names and gives it loc as
		// its output view. The list is chosen from propgroup at click time.
		loc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] mDistrict;
				if (propgroup.equalsIgnoreCase("hdb")) {
					mDistrict = getResources().getStringArray(
							R.array.estate_array);
				} else {
					mDistrict = getResources().getStringArray(
							R.array.district_arra);
				}
				dialog_spDistrict = new MultiSelectionSpinner(
						PropertyCloud.this, mDistrict, loc);
				dialog_spDistrict.performClick();
				choice = 1;
			}
		});

		// A second tap while the popup is showing dismisses it and resets choice. Opening first
		// writes the list's first entry into the field. minprice changes only when an item is
		// picked, so dismissing without a pick keeps the old query value.
		price_min.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!listPopUpWindow.isShowing()) {
					price_min.setText(minPrice[0]);
					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							minPrice));
					listPopUpWindow.setAnchorView(price_min);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					// The popup height is fixed at 400 pixels, and the list scrolls inside it.
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 2;
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}
			}
		});

		price_max.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening clears maxprice, so dismissing without a pick sends an empty max price
				// even though the field shows the first entry.
				if (!listPopUpWindow.isShowing()) {
					price_max.setText(maxPrice[0]);
					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							maxPrice));
					listPopUpWindow.setAnchorView(price_max);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 3;
					maxprice = "";
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}
			}
		});

		bedroom_min.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!listPopUpWindow.isShowing()) {
					bedroom_min.setText(minBedroom[0]);
					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							minBedroom));
					listPopUpWindow.setAnchorView(bedroom_min);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 4;
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}

			}
		});

		bedroom_max.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!listPopUpWindow.isShowing()) {
					bedroom_max.setText(maxBedroom[0]);
					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							maxBedroom));
					listPopUpWindow.setAnchorView(bedroom_max);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 5;
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}

			}
		});

		floor_min.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!listPopUpWindow.isShowing()) {
					floor_min.setText(minFloor[0]);
					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							minFloor));
					listPopUpWindow.setAnchorView(floor_min);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 6;
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}
			}
		});

		floor_max.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!listPopUpWindow.isShowing()) {
					floor_max.setText(maxFloor[0]);
					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							maxFloor));
					listPopUpWindow.setAnchorView(floor_max);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 7;
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}

			}
		});

		// Unlike the price, bedroom and floor fields, tenure and PSF do not prefill the field with
		// the first entry on opening.
		tnure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!listPopUpWindow.isShowing()) {

					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							tenure));
					listPopUpWindow.setAnchorView(tnure);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 8;
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}
			}
		});

		psf_min.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!listPopUpWindow.isShowing()) {
					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							minPSF));
					listPopUpWindow.setAnchorView(psf_min);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 9;
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}
			}
		});

		psf_max.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!listPopUpWindow.isShowing()) {
					listPopUpWindow.setAdapter(new ArrayAdapter<String>(
							getApplicationContext(), R.layout.list_item_1,
							maxPSF));
					listPopUpWindow.setAnchorView(psf_max);
					listPopUpWindow.setWidth(LayoutParams.WRAP_CONTENT);
					listPopUpWindow.setHeight(400);
					listPopUpWindow.setModal(true);
					listPopUpWindow.setBackgroundDrawable(new ColorDrawable(
							Color.WHITE));
					listPopUpWindow.show();
					choice = 10;
				} else {
					listPopUpWindow.dismiss();
					choice = 0;
				}
			}
		});

		// Shows or hides the extra filter rows and flips the static `checked` flag between 0 and
		// 1.
		chk_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				LinearLayout moption = (LinearLayout) findViewById(R.id.more_item_layout);
				if (checked==0) {
					chk_more.setImageResource(R.drawable.checkbox_checked);
					checked=1;
					moption.setVisibility(View.VISIBLE);
				} else {
					chk_more.setImageResource(R.drawable.checkbox_unchkd);
					checked=0;
					moption.setVisibility(View.GONE);
				}
			}
		});

		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Two static fields on PropertyCloudListing are reset before either target
				// activity starts.
				PropertyCloudListing.add_alert_url = "";//set alert blank
				intent1 = new Intent(PropertyCloud.this,
						PropertyCloudListing.class);
				intent2 = new Intent(PropertyCloud.this,
						PropertyCloudFsbo.class);
				PropertyCloudListing.count_loader=2;
				// FSBO mode opens PropertyCloudFsbo, and portal mode opens PropertyCloudListing.
				// Both receive the same set of extras.
				if (isExternal_portal == false) {
					intent2.putExtra("type", listingtype);
					intent2.putExtra("property_type", propgroup);
					intent2.putExtra("building_name", edt_search.getText()
							.toString());
					intent2.putExtra("location", loc.getText().toString());
					// HDB sends the location text as "estate". Other groups send loc's tag as
					// "district", which is null whenever the tag was cleared by a property-group
					// toggle and never set again.
					if (propgroup.equalsIgnoreCase("hdb")) {
						intent2.putExtra("estate", loc.getText().toString());
					} else {
						intent2.putExtra("district",
								(String) loc.getTag());
					}
					intent2.putExtra("min_price", minprice);
					intent2.putExtra("max_price", maxprice);
					intent2.putExtra("min_bed", minbedroom);
					intent2.putExtra("max_bed", maxbedroom);
					intent2.putExtra("min_floor", minfloorsize);
					intent2.putExtra("max_floor", maxfloorsize);
					intent2.putExtra("tenure", tenures);
					// PSF values are stripped of "$" and "," before sending, so "$1,200" becomes
					// "1200".
					intent2.putExtra("min_psf", minpsf.replace("$", "").replace(
							",", ""));
					intent2.putExtra("max_psf", maxpsf.replace("$", "").replace(
							",", ""));
					intent2.putExtra("CHECK", "0");
					startActivity(intent2);
				} else {
					intent1.putExtra("type", listingtype);
					intent1.putExtra("property_type", propgroup);
					intent1.putExtra("building_name", edt_search.getText()
							.toString());
					intent1.putExtra("location", loc.getText().toString());
					if (propgroup.equalsIgnoreCase("hdb")) {
						intent1.putExtra("estate", loc.getText().toString());
					} else {
						intent1.putExtra("district",
								(String) loc.getTag());
					}
					intent1.putExtra("min_price", minprice);
					intent1.putExtra("max_price", maxprice);
					intent1.putExtra("min_bed", minbedroom);
					intent1.putExtra("max_bed", maxbedroom);
					intent1.putExtra("min_floor", minfloorsize);
					intent1.putExtra("max_floor", maxfloorsize);
					intent1.putExtra("tenure", tenures);
					intent1.putExtra("min_psf", minpsf.replace("$", "").replace(
							",", ""));
					intent1.putExtra("max_psf", maxpsf.replace("$", "").replace(
							",", ""));
					intent1.putExtra("CHECK", "0");
					startActivity(intent1);
				}
			}
		});

	}

	/**
	 * `position` indexes both the display array and its parallel value array, so each pair must
	 * have the same length and order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (choice) {
		case 1:
			// Picks go through this case only if the popup was opened while choice was 1. The
			// estate or district name is read at the same position from the array that matches
			// propgroup.
			loc.setText(location[position]);
			if (propgroup.equalsIgnoreCase("hdb")) {
				estate = getResources().getStringArray(R.array.estate_array)[position];
				district = "";
			} else {
				district = getResources().getStringArray(
						R.array.district_arra)[position];
				estate = "";
			}
			district_use = loc.getText().toString();
			listPopUpWindow.dismiss();
			break;
		case 2:
			price_min.setText(minPrice[position]);
			// For rent, the value is the stripped display text, so "$3,000" becomes "3000".
			// Otherwise the value is taken from price_value_array_dialog at the same position.
			minprice = isRent ? minPrice[position].replace("$", "").replace(",", "") : getResources().getStringArray(
					R.array.price_value_array_dialog)[position];
			listPopUpWindow.dismiss();
			break;
		case 3:
			price_max.setText(maxPrice[position]);
			maxprice = isRent ? maxPrice[position].replace("$", "").replace(",", "") : getResources().getStringArray(
					R.array.price_value_array_dialog)[position];
			listPopUpWindow.dismiss();
			break;
		case 4:
			bedroom_min.setText(minBedroom[position]);
			// Bedroom display and query values come from the same array, so the query value equals
			// the text shown.
			minbedroom = getResources().getStringArray(R.array.bedrooms_dialog)[position];
			listPopUpWindow.dismiss();
			break;
		case 5:
			bedroom_max.setText(maxBedroom[position]);
			maxbedroom = getResources().getStringArray(R.array.bedrooms_dialog)[position];
			listPopUpWindow.dismiss();
			break;
		case 6:
			floor_min.setText(minFloor[position]);
			// Min and max floor use different display arrays but share floor_size_value_dialog for
			// their query values.
			minfloorsize = getResources().getStringArray(
					R.array.floor_size_value_dialog)[position];
			listPopUpWindow.dismiss();
			break;
		case 7:
			floor_max.setText(maxFloor[position]);
			maxfloorsize = getResources().getStringArray(
					R.array.floor_size_value_dialog)[position];
			listPopUpWindow.dismiss();
			break;
		case 8:
			tnure.setText(tenure[position]);
			tenures = getResources().getStringArray(R.array.tenure_array)[position];
			listPopUpWindow.dismiss();
			break;
		case 9:
			psf_min.setText(minPSF[position]);
			minpsf = getResources().getStringArray(R.array.psf_array)[position];
			listPopUpWindow.dismiss();
			break;
		case 10:
			psf_max.setText(maxPSF[position]);
			// The PSF query keeps its "$" and "," here. They are stripped only when the search
			// intent is built.
			maxpsf = getResources().getStringArray(R.array.psf_array)[position];
			listPopUpWindow.dismiss();
			break;
		}
		// Resetting to 0 means a later item click that is not preceded by an opener matches no
		// case and changes nothing.
		choice=0;
	}

	/**
	 * Handles the header right button. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
	 * existing HomeActivity in the task instead of stacking a new copy on top.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.right_btn: {
			Intent add = new Intent(PropertyCloud.this, HomeActivity.class);
			add.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(add);
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Fetches building-name suggestions off the UI thread. The progress bar is visible from
	 * onPreExecute until onPostExecute.
	 */
	public class GetData extends AsyncTask<String, Void, String> {
		String response = null;

		protected void onPreExecute() {
			super.onPreExecute();

			progressBar.setVisibility(View.VISIBLE);
		}

		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			// The caller has already encoded the building name, so this replace only affects
			// spaces elsewhere in the URL.
			String urlStr = params[0].replace(" ", "%20");
			return jcall.callJsn(urlStr);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("DATA", "Response:- " + result);

			progressBar.setVisibility(View.GONE);
			try {
				// The list is cleared before parsing so stale names never survive. If the JSON is
				// invalid or "FetchedData" is missing, the exception is caught and the list stays
				// empty, or keeps the names added before a bad entry.
				responseList.clear();
				JSONObject json = new JSONObject(result);
				JSONArray ja = json.getJSONArray("FetchedData");

				for (int i = 0; i < ja.length(); i++) {
					String name = ja.getJSONObject(i).getString(
							"building_name");
					responseList.add(name);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// The adapter wraps responseList, and a new adapter is set on every response.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getApplicationContext(), R.layout.row_spinner,
					R.id.textView1, responseList);

			edt_search.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Opens the dropdown right away, so it appears even if the text changed while the
			// request was running.
			edt_search.showDropDown();

		}
	}

}
