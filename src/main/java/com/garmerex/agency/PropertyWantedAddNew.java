/*
 * Collects a "property wanted" entry from spinners, checkboxes and text boxes, builds a GET query
 * on Constants.loginApiInitial with action=add_wanted_property, and sends it in the background.
 * onCreate links each spinner to a label TextView that opens it when tapped, and links each
 * district or estate checkbox to one slot of the district or estate string array. The property
 * group choice swaps the type list and shows either the district or the estate panel, and the
 * wanted-for choice rebuilds the price spinner through maxprice(). The search handler reads the
 * arrays, spinner positions, label texts and maxPrice to build the URL. Required-field checks run
 * after the URL is built, and only when they pass does HitService send it and, on a true "result",
 * open ActivityDwgNow.
 */
package com.garmerex.agency;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.MultiSelectionSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import json.JsonCall;

import org.json.JSONObject;

/**
 * The activity holds all form state in fields. The listeners are anonymous or inner classes that
 * read and write those fields on the UI thread. HitService.doInBackground is the one exception,
 * and it touches only the URL string passed to it.
 */
public class PropertyWantedAddNew extends Activity {

	/**
	 * The spinners hold the actual selections; most have a matching dialog_tv label that opens
	 * them on tap and mirrors the chosen item. dialog_spPriceMax is assigned in maxprice(), not in
	 * onCreate, so it is set only after the wanted-for spinner has reported a selection.
	 */
	private Spinner dialog_spPropGroup, dialog_spPropType, dialog_spPropWanted,
			dialog_spPriceMax, dialog_spFloorMin, dialog_spLandMin,
			dialog_spBath, dialog_spBed, dialog_spPostedBy;
	private MultiSelectionSpinner dialog_spDistrict;
	/**
	 * dist1 to dist28 map one to one onto district[0] to district[27], in that order; select_all
	 * ticks or clears all twenty-eight at once.
	 */
	private CheckBox dist1, dist2, dist3, dist4, dist5, dist6, dist7, dist8,
			dist9, dist10, dist11, dist12, dist13, dist14, dist15, dist16,
			dist17, dist18, dist19, dist20, dist21, dist22, dist23, dist24,
			dist25, dist26, dist27, dist28, select_all;

	/**
	 * est1 to est29 map onto estate[0] to estate[28]; select_est_all toggles all twenty-nine, and
	 * the panel holding them is visible only for property group position 2.
	 */
	private CheckBox est1, est2, est3, est4, est5, est6, est7, est8, est9,
			est10, est11, est12, est13, est14, est15, est16, est17, est18,
			est19, est20, est21, est22, est23, est24, est25, est26, est27,
			est28, est29, select_est_all;
	/**
	 * setDistrict() appends every district code here when Select All is ticked; the search URL is
	 * built from the district array, not from this buffer.
	 */
	public StringBuffer selected_dist;
	public StringBuffer selected_est;
	private TextView dialog_tvDistrict, dialog_tvPropGroup, dialog_tvPropType,
			dialog_tvPropWanted, dialog_tvPriceMax, dialog_tvFloorMin,
			dialog_tvLandMin, dialog_tvBath, dialog_tvBed, dialog_tvPostedBy;
	/**
	 * Each flag starts false and is set by its spinner's first onItemSelected call, which Android
	 * delivers for the initial selection. That call does not touch the label, so the label keeps
	 * its layout text until a later selection. None of these flags is ever reset to false.
	 */
	private boolean bool_tvPriceMax, bool_tvFloorMin, bool_tvLandMin,
			bool_tvBath, bool_tvBed, bool_tvPostedBy;
	private TextView dialog_textPropGroup,dialog_textPropWanted,dialog_textDistrict,dialog_textPriceMax;
	private Button dialog_btnSearch;
	private EditText dialog_etBuilding, dialog_etBlock, dialog_etStreet,
			dialog_etDescription;
	/**
	 * Set to true by a Select All tap that ticked every district; while it is true, the next tap
	 * on the box takes the clearing branch whatever the box's checked state.
	 */
	private boolean all = false;
	/**
	 * Text of the current wanted-for item, written by that spinner's listener just before it calls
	 * maxprice(), which reads it to choose between the rent and sale price lists.
	 */
	String wanted_Types = "";
	String dis = "";
	String estate_ = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnew_propertywanted);
		TextView txt_heading = (TextView) findViewById(R.id.header_tv);
		txt_heading.setText("Add New");
		selected_dist = new StringBuffer("");
		selected_est = new StringBuffer("");
		// The "Type" extra is kept in check and forwarded unchanged as the CHECK extra when the
		// add succeeds; without the extra, check stays null.
		Intent i = getIntent();
		if (i != null) {
			check = i.getStringExtra("Type");
		}
		// All checkbox fields must be assigned before the listeners below are attached and before
		// either select-all handler runs, because those handlers call setChecked on every box.
		dist1 = (CheckBox) findViewById(R.id.img_chk1);
		dist2 = (CheckBox) findViewById(R.id.img_chk2);
		dist3 = (CheckBox) findViewById(R.id.img_chk3);
		dist4 = (CheckBox) findViewById(R.id.img_chk4);
		dist5 = (CheckBox) findViewById(R.id.img_chk5);
		dist6 = (CheckBox) findViewById(R.id.img_chk6);
		dist7 = (CheckBox) findViewById(R.id.img_chk7);
		dist8 = (CheckBox) findViewById(R.id.img_chk8);
		dist9 = (CheckBox) findViewById(R.id.img_chk9);
		dist10 = (CheckBox) findViewById(R.id.img_chk10);
		dist11 = (CheckBox) findViewById(R.id.img_chk11);
		dist12 = (CheckBox) findViewById(R.id.img_chk12);

		dist13 = (CheckBox) findViewById(R.id.img_chk13);
		dist14 = (CheckBox) findViewById(R.id.img_chk14);
		dist15 = (CheckBox) findViewById(R.id.img_chk15);
		dist16 = (CheckBox) findViewById(R.id.img_chk16);
		dist17 = (CheckBox) findViewById(R.id.img_chk17);
		dist18 = (CheckBox) findViewById(R.id.img_chk18);
		dist19 = (CheckBox) findViewById(R.id.img_chk19);
		dist20 = (CheckBox) findViewById(R.id.img_chk20);
		dist21 = (CheckBox) findViewById(R.id.img_chk21);
		dist22 = (CheckBox) findViewById(R.id.img_chk22);
		dist23 = (CheckBox) findViewById(R.id.img_chk23);
		dist24 = (CheckBox) findViewById(R.id.img_chk24);
		dist25 = (CheckBox) findViewById(R.id.img_chk25);
		dist26 = (CheckBox) findViewById(R.id.img_chk26);
		dist27 = (CheckBox) findViewById(R.id.img_chk27);
		dist28 = (CheckBox) findViewById(R.id.img_chk28);

		select_all = (CheckBox) findViewById(R.id.img_chk_all);

		est1 = (CheckBox) findViewById(R.id.est1);
		est2 = (CheckBox) findViewById(R.id.est2);
		est3 = (CheckBox) findViewById(R.id.est3);
		est4 = (CheckBox) findViewById(R.id.est4);
		est5 = (CheckBox) findViewById(R.id.est5);
		est6 = (CheckBox) findViewById(R.id.est6);
		est7 = (CheckBox) findViewById(R.id.est7);
		est8 = (CheckBox) findViewById(R.id.est8);
		est9 = (CheckBox) findViewById(R.id.est9);
		est10 = (CheckBox) findViewById(R.id.est10);
		est11 = (CheckBox) findViewById(R.id.est11);
		est12 = (CheckBox) findViewById(R.id.est12);

		est13 = (CheckBox) findViewById(R.id.est13);
		est14 = (CheckBox) findViewById(R.id.est14);
		est15 = (CheckBox) findViewById(R.id.est15);
		est16 = (CheckBox) findViewById(R.id.est16);
		est17 = (CheckBox) findViewById(R.id.est17);
		est18 = (CheckBox) findViewById(R.id.est18);
		est19 = (CheckBox) findViewById(R.id.est19);
		est20 = (CheckBox) findViewById(R.id.est20);
		est21 = (CheckBox) findViewById(R.id.est21);
		est22 = (CheckBox) findViewById(R.id.est22);
		est23 = (CheckBox) findViewById(R.id.est23);
		est24 = (CheckBox) findViewById(R.id.est24);
		est25 = (CheckBox) findViewById(R.id.est25);
		est26 = (CheckBox) findViewById(R.id.est26);
		est27 = (CheckBox) findViewById(R.id.est27);
		est28 = (CheckBox) findViewById(R.id.est28);
		est29 = (CheckBox) findViewById(R.id.est29);

		select_est_all = (CheckBox) findViewById(R.id.est_all);

		// Estate select-all goes through mClickListener, while the district select-all goes
		// through dialogClickLIstener. In both cases setChecked on each box fires that box's own
		// change listener, which keeps the arrays in step.
		select_est_all.setOnClickListener(mClickListener);

		select_all.setOnClickListener(dialogClickLIstener);

		Button btnLeft = (Button) findViewById(R.id.left_btn);
		// Header left button goes back; the right button jumps to HomeActivity and discards this
		// form.
		btnLeft.setOnClickListener(mClickListener);

		Button btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setOnClickListener(mClickListener);

		dialog_tvPropGroup = (TextView) findViewById(R.id.dialog_tv_property_text);
		// Each label forwards a tap to dialogClickLIstener, which calls performClick on the
		// matching spinner to open its popup.
		dialog_tvPropGroup.setOnClickListener(dialogClickLIstener);

		dialog_tvPropType = (TextView) findViewById(R.id.dialog_tv_type_text);
		dialog_tvPropType.setOnClickListener(dialogClickLIstener);

		dialog_tvPropWanted = (TextView) findViewById(R.id.dialog_tv_wnated_text);
		dialog_tvPropWanted.setOnClickListener(dialogClickLIstener);

		dialog_tvPriceMax = (TextView) findViewById(R.id.dialog_tv_max_price_text);
		dialog_tvPriceMax.setOnClickListener(dialogClickLIstener);

		dialog_tvFloorMin = (TextView) findViewById(R.id.dialog_tv_min_floor_text);
		dialog_tvFloorMin.setOnClickListener(dialogClickLIstener);

		dialog_tvLandMin = (TextView) findViewById(R.id.dialog_tv_min_land_text);
		dialog_tvLandMin.setOnClickListener(dialogClickLIstener);

		dialog_tvBath = (TextView) findViewById(R.id.dialog_tv_bath_text);
		dialog_tvBath.setOnClickListener(dialogClickLIstener);

		dialog_tvBed = (TextView) findViewById(R.id.dialog_tv_bedrooms_text);
		dialog_tvBed.setOnClickListener(dialogClickLIstener);

		dialog_btnSearch = (Button) findViewById(R.id.dialog_search);
		dialog_btnSearch.setOnClickListener(dialogClickLIstener);

		dialog_etBuilding = (EditText) findViewById(R.id.dialog_et_building_text);

		dialog_etBlock = (EditText) findViewById(R.id.dialog_et_block_text);
		dialog_etStreet = (EditText) findViewById(R.id.dialog_et_street_text);
		dialog_etDescription = (EditText) findViewById(R.id.dialog_et_description_text);

		dialog_textDistrict = (TextView) findViewById(R.id.dialog_district_text);

		dialog_textPropGroup = (TextView) findViewById(R.id.dialog_property_text);

		dialog_textPropWanted = (TextView) findViewById(R.id.dialog_wanted_text);

		dialog_textPriceMax = (TextView) findViewById(R.id.dialog_price_text);

		// Red asterisk marking the required fields
		Spannable sp = new SpannableString(" *");
		// The red asterisk marks property group, wanted-for and max price, the three fields the
		// search handler refuses to submit without.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, sp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		dialog_textPropGroup.append(sp);
		dialog_textPropWanted.append(sp);
		dialog_textPriceMax.append(sp);
		// ==================================Dialog===========================

		// Property Group Spinner
		dialog_spPropGroup = (Spinner) findViewById(R.id.dialog_sp_property_text);

		dialog_spPropType = (Spinner) findViewById(R.id.dialog_sp_type_text);

		String[] mPropertyGroup = getResources().getStringArray(
				R.array.property_group_array);

		// Position 0 of the group list counts as "no choice": the search handler skips prop_group
		// for it and then rejects the form.
		ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner, R.id.textView1,
				mPropertyGroup);
		dialog_spPropGroup.setAdapter(adapter_group);

		dialog_spPropGroup
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// This also runs for the initial selection, so the type list and the
						// district or estate panel are set before the user touches anything.
						dialog_tvPropGroup.setText(dialog_spPropGroup
								.getSelectedItem().toString());
						String[] mPropertyType = null;
						// Positions 0, 1, 3 and 4 show the district checkbox layout and hide the
						// estate scroll view and layout; position 2 does the reverse and relabels
						// the location header "Estate". Each case only toggles visibility, so
						// boxes ticked in the hidden panel keep their array entries.
						switch (dialog_spPropGroup.getSelectedItemPosition()) {
						case 0:
							mPropertyType = getResources()
									.getStringArray(R.array.add_all);
							getResources().getStringArray(
									R.array.district_arra);
							dialog_textDistrict.setText("District");
							LinearLayout llayout = (LinearLayout) findViewById(R.id.dialog_tv_district_text);
							llayout.setVisibility(View.VISIBLE);
							ScrollView sView = (ScrollView) findViewById(R.id.est_scroll);
							sView.setVisibility(View.GONE);
							LinearLayout llayout1 = (LinearLayout) findViewById(R.id.dialog_tv_estate_text);
							llayout1.setVisibility(View.GONE);
							break;
						case 1:
							mPropertyType = getResources()
									.getStringArray(
											R.array.property_condoType_array);
							dialog_textDistrict.setText("District");
							LinearLayout llayout2 = (LinearLayout) findViewById(R.id.dialog_tv_district_text);
							llayout2.setVisibility(View.VISIBLE);
							ScrollView sView1 = (ScrollView) findViewById(R.id.est_scroll);
							sView1.setVisibility(View.GONE);
							LinearLayout llayout3 = (LinearLayout) findViewById(R.id.dialog_tv_estate_text);
							llayout3.setVisibility(View.GONE);
							break;
						case 2:
							mPropertyType = getResources()
									.getStringArray(
											R.array.property_hdbtype_array);
							dialog_textDistrict.setText("Estate");
							LinearLayout llayout4 = (LinearLayout) findViewById(R.id.dialog_tv_district_text);
							llayout4.setVisibility(View.GONE);
							ScrollView sView2 = (ScrollView) findViewById(R.id.est_scroll);
							sView2.setVisibility(View.VISIBLE);
							LinearLayout llayout5 = (LinearLayout) findViewById(R.id.dialog_tv_estate_text);
							llayout5.setVisibility(View.VISIBLE);
							break;
						case 3:
							mPropertyType = getResources()
									.getStringArray(
											R.array.property_landedtype_array);
							dialog_textDistrict.setText("District");
							LinearLayout llayout6 = (LinearLayout) findViewById(R.id.dialog_tv_district_text);
							llayout6.setVisibility(View.VISIBLE);
							ScrollView sView3 = (ScrollView) findViewById(R.id.est_scroll);
							sView3.setVisibility(View.GONE);
							LinearLayout llayout7 = (LinearLayout) findViewById(R.id.dialog_tv_estate_text);
							llayout7.setVisibility(View.GONE);
							break;
						case 4:
							mPropertyType = getResources()
									.getStringArray(
											R.array.property_commercialtype_array);
							dialog_textDistrict.setText("District");
							LinearLayout llayout8 = (LinearLayout) findViewById(R.id.dialog_tv_district_text);
							llayout8.setVisibility(View.VISIBLE);
							ScrollView sView4 = (ScrollView) findViewById(R.id.est_scroll);
							sView4.setVisibility(View.GONE);
							LinearLayout llayout9 = (LinearLayout) findViewById(R.id.dialog_tv_estate_text);
							llayout9.setVisibility(View.GONE);
							break;
						}

						// A fresh adapter is installed on every group change, so any type picked
						// earlier is lost and the type spinner starts again at the first entry of
						// the new list.
						ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(
								getApplicationContext(),
								R.layout.row_spinner, R.id.textView1,
								mPropertyType);
						dialog_spPropType.setAdapter(adapter_type);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spPropType
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Unlike the floor, land, bath, bed and price spinners, there is no
						// first-call skip here, so the type label follows every selection, the
						// initial one included.
						dialog_tvPropType.setText(dialog_spPropType
								.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spPropWanted = (Spinner) findViewById(R.id.dialog_sp_wnated_text);

		String[] mPropertyList = getResources().getStringArray(
				R.array.property_listing);

		ArrayAdapter<String> adapter_wanted = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner, R.id.textView1,
				mPropertyList);
		dialog_spPropWanted.setAdapter(adapter_wanted);

		dialog_spPropWanted
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// wanted_Types must be written before maxprice() runs, because maxprice()
						// reads it to choose the price list.
						wanted_Types = dialog_spPropWanted.getSelectedItem()
								.toString();
						dialog_tvPropWanted.setText(dialog_spPropWanted
								.getSelectedItem().toString());
						// Each wanted-for change rebuilds the price spinner, discarding any
						// earlier price choice; maxPrice is rewritten when the new adapter's
						// selection is reported.
						maxprice();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spFloorMin = (Spinner) findViewById(R.id.dialog_sp_min_floor_text);

		// Floor and land spinners both show floor_size_min_dialog. The search handler maps their
		// positions onto floor_size_value_dialog, so the two arrays must match entry for entry.
		String[] mFloorMin = getResources().getStringArray(
				R.array.floor_size_min_dialog);

		ArrayAdapter<String> adapter_floormin = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner, R.id.textView1,
				mFloorMin);
		dialog_spFloorMin.setAdapter(adapter_floormin);

		dialog_spFloorMin
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The first call, for the initial selection, only sets the flag; every
						// later selection copies the item text to the label.
						if (!bool_tvFloorMin) {
							bool_tvFloorMin = true;
						} else
							dialog_tvFloorMin.setText(dialog_spFloorMin
									.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spLandMin = (Spinner) findViewById(R.id.dialog_sp_min_land_text);

		String[] mLandMin = getResources().getStringArray(
				R.array.floor_size_min_dialog);

		ArrayAdapter<String> adapter_landmin = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner, R.id.textView1,
				mLandMin);
		dialog_spLandMin.setAdapter(adapter_landmin);

		dialog_spLandMin
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Same first-call skip as the floor spinner, using its own flag.
						if (!bool_tvLandMin) {
							bool_tvLandMin = true;
						} else
							dialog_tvLandMin.setText(dialog_spLandMin
									.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spBath = (Spinner) findViewById(R.id.dialog_sp_bath_text);

		// For bath and bed, the label text is what the search handler sends, so until the user
		// picks or taps, the label's layout text goes into the baths parameter.
		String[] mBath = getResources().getStringArray(R.array.bath_array);

		ArrayAdapter<String> adapter_bath = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner, R.id.textView1,
				mBath);
		dialog_spBath.setAdapter(adapter_bath);

		dialog_spBath.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The first call only sets the flag; later choices update the label that feeds the
				// baths parameter.
				if (!bool_tvBath) {
					bool_tvBath = true;
				} else
					dialog_tvBath
							.setText(dialog_spBath.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Bedrooms Spinner
		dialog_spBed = (Spinner) findViewById(R.id.dialog_sp_bedrooms_text);

		String[] mBed = getResources().getStringArray(R.array.bedrooms_dialog);

		ArrayAdapter<String> adapter_bed = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner, R.id.textView1,
				mBed);
		dialog_spBed.setAdapter(adapter_bed);

		dialog_spBed.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Same pattern for bedrooms; the label text becomes the beds parameter.
				if (!bool_tvBed) {
					bool_tvBed = true;
				} else
					dialog_tvBed
							.setText(dialog_spBed.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Each district box writes its two-digit code plus a comma into its own slot, or an empty
		// string when unticked. Slots for boxes never touched stay null and are skipped by the
		// search loop. For example, ticking boxes 1 and 3 gives "01," and "03,", which the search
		// joins into "01,03".
		dist1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist1.isChecked())
					district[0] = "01,";
				else
					district[0] = "";

			}
		});

		dist2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist2.isChecked())
					district[1] = "02,";
				else
					district[1] = "";

			}
		});

		dist3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist3.isChecked())
					district[2] = "03,";
				else
					district[2] = "";

			}
		});

		dist4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist4.isChecked())
					district[3] = "04,";
				else
					district[3] = "";

			}
		});

		dist5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist5.isChecked())
					district[4] = "05,";
				else
					district[4] = "";

			}
		});

		dist6.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist6.isChecked())
					district[5] = "06,";
				else
					district[5] = "";

			}
		});

		dist7.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist7.isChecked())
					district[6] = "07,";
				else
					district[6] = "";

			}
		});

		dist8.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist8.isChecked())
					district[7] = "08,";
				else
					district[7] = "";

			}
		});

		dist9.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist9.isChecked())
					district[8] = "09,";
				else
					district[8] = "";
			}
		});

		dist10.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist10.isChecked())
					district[9] = "10,";
				else
					district[9] = "";
			}
		});

		dist11.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist11.isChecked())
					district[10] = "11,";
				else
					district[10] = "";

			}
		});

		dist12.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist12.isChecked())
					district[11] = "12,";
				else
					district[11] = "";

			}
		});

		dist13.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist13.isChecked())
					district[12] = "13,";
				else
					district[12] = "";

			}
		});

		dist14.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist14.isChecked())
					district[13] = "14,";
				else
					district[13] = "";
			}
		});

		dist15.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist15.isChecked())
					district[14] = "15,";
				else
					district[14] = "";
			}
		});

		dist16.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist16.isChecked())
					district[15] = "16,";
				else
					district[15] = "";

			}
		});

		dist17.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist17.isChecked())
					district[16] = "17,";
				else
					district[16] = "";

			}
		});

		dist18.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist18.isChecked())
					district[17] = "18,";
				else
					district[17] = "";

			}
		});

		dist19.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist19.isChecked())
					district[18] = "19,";
				else
					district[18] = "";

			}
		});

		dist20.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist20.isChecked())
					district[19] = "20,";
				else
					district[19] = "";
			}
		});

		dist21.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist21.isChecked())
					district[20] = "21,";
				else
					district[20] = "";
			}
		});

		dist22.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist22.isChecked())
					district[21] = "22,";
				else
					district[21] = "";

			}
		});

		dist23.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist23.isChecked())
					district[22] = "23,";
				else
					district[22] = "";

			}
		});

		dist24.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist24.isChecked())
					district[23] = "24,";
				else
					district[23] = "";

			}
		});

		dist25.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist25.isChecked())
					district[24] = "25,";
				else
					district[24] = "";

			}
		});

		dist26.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist26.isChecked())
					district[25] = "26,";
				else
					district[25] = "";

			}
		});

		dist27.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist27.isChecked())
					district[26] = "27,";
				else
					district[26] = "";

			}
		});

		dist28.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (dist28.isChecked())
					district[27] = "28,";
				else
					district[27] = "";

			}
		});

		// Estate boxes follow the same rule with the estate name plus a comma. These strings go
		// into the URL without encodeParam, and their spaces become %20 only inside HitService.
		est1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est1.isChecked())
					estate[0] = "Ang Mo Kio,";
				else
					estate[0] = "";

			}
		});

		est2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est2.isChecked())
					estate[1] = "Bedok,";
				else
					estate[1] = "";

			}
		});

		est3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est3.isChecked())
					estate[2] = "Bishan,";
				else
					estate[2] = "";

			}
		});

		est4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est4.isChecked())
					estate[3] = "Bukit Batok,";
				else
					estate[3] = "";

			}
		});

		est5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est5.isChecked())
					estate[4] = "Bukit Merah,";
				else
					estate[4] = "";

			}
		});

		est6.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est6.isChecked())
					estate[5] = "Bukit Panjang,";
				else
					estate[5] = "";

			}
		});

		est7.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est7.isChecked())
					estate[6] = "Bukit Timah,";
				else
					estate[6] = "";

			}
		});

		est8.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est8.isChecked())
					estate[7] = "Central Area,";
				else
					estate[7] = "";

			}
		});

		est9.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est9.isChecked())
					estate[8] = "Choa Chu Kang,";
				else
					estate[8] = "";
			}
		});

		est10.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est10.isChecked())
					estate[9] = "Clementi,";
				else
					estate[9] = "";
			}
		});

		est11.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est11.isChecked())
					estate[10] = "Geylang,";
				else
					estate[10] = "";

			}
		});

		est12.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est12.isChecked())
					estate[11] = "Hougang,";
				else
					estate[11] = "";
			}
		});

		est13.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est13.isChecked())
					estate[12] = "Jurong East,";
				else
					estate[12] = "";

			}
		});

		est14.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est14.isChecked())
					estate[13] = "Jurong West,";
				else
					estate[13] = "";

			}
		});

		est15.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est15.isChecked())
					estate[14] = "Kallang/Whampoa,";
				else
					estate[14] = "";

			}
		});

		est16.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est16.isChecked())
					estate[15] = "Lim Chu Kang,";
				else
					estate[15] = "";
			}
		});

		est17.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est17.isChecked())
					estate[16] = "Marine Parade,";
				else
					estate[16] = "";
			}
		});

		est18.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est18.isChecked())
					estate[17] = "Pasir Ris,";
				else
					estate[17] = "";

			}
		});

		est19.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est19.isChecked())
					estate[18] = "Punggol,";
				else
					estate[18] = "";
			}
		});

		est20.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est20.isChecked())
					estate[19] = "Queenstown,";
				else
					estate[19] = "";
			}
		});

		est21.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est21.isChecked())
					estate[20] = "Sembawang,";
				else
					estate[20] = "";

			}
		});

		
		est22.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est22.isChecked())
					estate[21] = "Sengkang,";
				else
					estate[21] = "";

			}
		});
		
		est23.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est23.isChecked())
					estate[22] = "Serangoon,";
				else
					estate[22] = "";

			}
		});

		

		est24.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est24.isChecked())
					estate[23] = "Simei,";
				else
					estate[23] = "";
			}
		});

		est25.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est25.isChecked())
					estate[24] = "Tampines,";
				else
					estate[24] = "";
			}
		});

		est26.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est26.isChecked())
					estate[25] = "Toa Payoh,";
				else
					estate[25] = "";

			}
		});

		est27.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est27.isChecked())
					estate[26] = "Woodlands,";
				else
					estate[26] = "";

			}
		});

		est28.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est28.isChecked())
					estate[27] = "Yio Chu Kang,";
				else
					estate[27] = "";

			}
		});

		est29.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (est29.isChecked())
					estate[28] = "Yishun,";
				else
					estate[28] = "";

			}
		});
	}

	/**
	 * Value of the incoming "Type" extra, passed through as CHECK.
	 */
	String check;

	String[] secondArray;

	/**
	 * Handles the header buttons and the estate select-all box.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.left_btn:
				onBackPressed();
				break;

			case R.id.right_btn:
				Intent intent = new Intent(getApplicationContext(),
						HomeActivity.class);
				startActivity(intent);
				finish();

				break;
			case R.id.est_all:
				// setChecked fires a box's change listener only when its state actually changes,
				// so each estate slot is filled or emptied through that box's own listener. The
				// box text then flips between Select All and Deselect All.
				if (select_est_all.isChecked()) {
					est1.setChecked(true);
					est2.setChecked(true);
					est3.setChecked(true);
					est4.setChecked(true);
					est5.setChecked(true);
					est6.setChecked(true);
					est7.setChecked(true);
					est8.setChecked(true);
					est9.setChecked(true);
					est10.setChecked(true);
					est11.setChecked(true);
					est12.setChecked(true);
					est13.setChecked(true);
					est14.setChecked(true);
					est15.setChecked(true);
					est16.setChecked(true);
					est17.setChecked(true);
					est18.setChecked(true);
					est19.setChecked(true);
					est20.setChecked(true);
					est21.setChecked(true);
					est22.setChecked(true);
					est23.setChecked(true);
					est24.setChecked(true);
					est25.setChecked(true);
					est26.setChecked(true);
					est27.setChecked(true);
					est28.setChecked(true);
					est29.setChecked(true);
					select_est_all.setText("Deselect All");
				} else {
					est1.setChecked(false);
					est2.setChecked(false);
					est3.setChecked(false);
					est4.setChecked(false);
					est5.setChecked(false);
					est6.setChecked(false);
					est7.setChecked(false);
					est8.setChecked(false);
					est9.setChecked(false);
					est10.setChecked(false);
					est11.setChecked(false);
					est12.setChecked(false);
					est13.setChecked(false);
					est14.setChecked(false);
					est15.setChecked(false);
					est16.setChecked(false);
					est17.setChecked(false);
					est18.setChecked(false);
					est19.setChecked(false);
					est20.setChecked(false);
					est21.setChecked(false);
					est22.setChecked(false);
					est23.setChecked(false);
					est24.setChecked(false);
					est25.setChecked(false);
					est26.setChecked(false);
					est27.setChecked(false);
					est28.setChecked(false);
					est29.setChecked(false);
					select_est_all.setText("Select All");
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * One slot per district box, in box order: null until the box changes, then "NN," when ticked
	 * or "" when unticked.
	 */
	String[] district = new String[28];

	/**
	 * Same scheme for the twenty-nine estate boxes, holding names instead of codes.
	 */
	String[] estate = new String[29];

	/**
	 * Handles label taps, district select-all and the search button.
	 */
	View.OnClickListener dialogClickLIstener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_tv_property_text:
				dialog_spPropGroup.performClick();
				break;

			case R.id.dialog_tv_type_text:
				dialog_spPropType.performClick();
				break;

			case R.id.dialog_tv_wnated_text:
				dialog_spPropWanted.performClick();
				break;

			case R.id.dialog_tv_max_price_text:
				// performClick only opens the popup and returns, so this line copies the selection
				// current at the time of the tap. The choice made in the popup reaches the label
				// through the spinner's own listener.
				dialog_spPriceMax.performClick();
				dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem()
						.toString());
				break;

			case R.id.dialog_tv_min_floor_text:
				dialog_spFloorMin.performClick();
				dialog_tvFloorMin.setText(dialog_spFloorMin.getSelectedItem()
						.toString());
				break;

			case R.id.dialog_tv_min_land_text:
				dialog_spLandMin.performClick();
				dialog_tvLandMin.setText(dialog_spLandMin.getSelectedItem()
						.toString());
				break;

			case R.id.dialog_tv_bath_text:
				dialog_spBath.performClick();
				dialog_tvBath
						.setText(dialog_spBath.getSelectedItem().toString());
				break;

			case R.id.dialog_tv_bedrooms_text:
				dialog_spBed.performClick();
				dialog_tvBed.setText(dialog_spBed.getSelectedItem().toString());
				break;

			case R.id.dialog_tv_postedby_text:
				dialog_spPostedBy.performClick();
				dialog_tvPostedBy.setText(dialog_spPostedBy.getSelectedItem()
						.toString());
				break;

			case R.id.img_chk_all:
				// Ticking all 28 boxes makes their listeners fill every district slot;
				// setDistrict() separately appends all codes to selected_dist, and all records
				// that everything is now selected.
				if (select_all.isChecked() && !all) {
					if (selected_dist.length() > 0) {
						selected_dist
								.delete(0, selected_dist.length() - 1);
					}

					dist1.setChecked(true);
					dist2.setChecked(true);
					dist3.setChecked(true);
					dist4.setChecked(true);
					dist5.setChecked(true);
					dist6.setChecked(true);
					dist7.setChecked(true);
					dist8.setChecked(true);
					dist9.setChecked(true);
					dist10.setChecked(true);
					dist11.setChecked(true);
					dist12.setChecked(true);
					dist13.setChecked(true);
					dist14.setChecked(true);
					dist15.setChecked(true);
					dist16.setChecked(true);
					dist17.setChecked(true);
					dist18.setChecked(true);
					dist19.setChecked(true);
					dist20.setChecked(true);
					dist21.setChecked(true);
					dist22.setChecked(true);
					dist23.setChecked(true);
					dist24.setChecked(true);
					dist25.setChecked(true);
					dist26.setChecked(true);
					dist27.setChecked(true);
					dist28.setChecked(true);
					select_all.setText("Deselect All");
					all = true;
					setDistrict();
				} else {
					// Clearing each box makes its listener put "" in its slot, so after this
					// branch the search sends no district parameter.
					dist1.setChecked(false);
					dist2.setChecked(false);
					dist3.setChecked(false);
					dist4.setChecked(false);
					dist5.setChecked(false);
					dist6.setChecked(false);
					dist7.setChecked(false);
					dist8.setChecked(false);
					dist9.setChecked(false);
					dist10.setChecked(false);
					dist11.setChecked(false);
					dist12.setChecked(false);
					dist13.setChecked(false);
					dist14.setChecked(false);
					dist15.setChecked(false);
					dist16.setChecked(false);
					dist17.setChecked(false);
					dist18.setChecked(false);
					dist19.setChecked(false);
					dist20.setChecked(false);
					dist21.setChecked(false);
					dist22.setChecked(false);
					dist23.setChecked(false);
					dist24.setChecked(false);
					dist25.setChecked(false);
					dist26.setChecked(false);
					dist27.setChecked(false);
					dist28.setChecked(false);
					select_all.setText("Select All");
					all = false;
					selected_dist.delete(0,
							selected_dist.length() - 1);
					System.out.println("Now Selected districts are- "
							+ selected_dist);
				}
				break;

			case R.id.dialog_search:
				// dist and est hold the raw joined entries; str and estates hold the same joins
				// cut before their last comma.
				String dist = "";
				String str = "";
				String estates = "";
				String property_type = "";
				String listing_type = "";
				// Null slots are skipped, and each pass recomputes str as dist up to its last
				// comma. If dist has no comma yet (only "" entries so far), lastIndexOf gives -1,
				// substring throws, and the catch leaves str unchanged. Example: slots "", "02,",
				// null give dist "02," and str "02".
				for (String obj : district) {
					System.out.println("District=" + obj);
					if (obj != null) {
						dist = dist + obj;
						try {
							str = dist.substring(0, dist
									.lastIndexOf(","));
						} catch (Exception e) {
						}

						System.out.println("District====" + str);
					}
				}
				String est = "";
				// Same join and trim for estates. For example, "Bedok," and "Simei," give estates
				// "Bedok,Simei".
				for (String obj : estate) {
					System.out.println("Estate=" + obj);
					if (obj != null) {
						est = est + obj;
						try {
							estates = est.substring(0, est
									.lastIndexOf(","));
						} catch (Exception e) {
						}
						System.out.println("Estate====" + estates);
					}
				}

				// Parameters are appended in a fixed order after the action; optional ones are
				// left out entirely rather than sent empty.
				StringBuilder addUrl = new StringBuilder(Constants.loginApiInitial + "action=add_wanted_property");

				// Free-text fields go through encodeParam and are skipped when their text is
				// empty.
				if (!dialog_etBuilding.getText().toString().equals("")) {
					addUrl.append("&building_Name="
							+ encodeParam(dialog_etBuilding.getText().toString()));
				}

				// Only spaces in the item text are escaped here. property_type is set only in this
				// branch, so a position-0 group leaves it "" and fails the first validation check.
				if (dialog_spPropGroup.getSelectedItemPosition() != 0) {
					addUrl.append("&prop_group="
							+ dialog_spPropGroup.getSelectedItem().toString()
							.replace(" ", "%20"));
					property_type = dialog_spPropGroup.getSelectedItem()
							.toString();
				}

				if (dialog_spPropType.getSelectedItemPosition() != 0) {
					addUrl.append("&prop_type="
							+ dialog_spPropType.getSelectedItem().toString()
							.replace(" ", "%20"));
				}

				// The test is on dist, not str. If every touched box has been unticked, dist is ""
				// and no district parameter is added.
				if (dist.length() > 0) {
					addUrl.append("&district=" + str);
				}
				if (est.length() > 0) {
					addUrl.append("&estate=" + estates);
				}

				if (dialog_spPropWanted.getSelectedItemPosition() != 0) {
					String listing;
					Log.i("URL", dialog_spPropWanted.getSelectedItem()
							.toString());
					// "For Sale" is sent as Sale and "For Rent" as Rent; any other item is sent
					// with spaces as %20. listing_type keeps the unconverted label for the "All"
					// check below.
					if (dialog_spPropWanted.getSelectedItem().toString()
							.equals("For Sale"))
						listing = "Sale";
					else if (dialog_spPropWanted.getSelectedItem().toString()
							.equals("For Rent"))
						listing = "Rent";
					else
						listing = dialog_spPropWanted.getSelectedItem()
								.toString().replace(" ", "%20");
					addUrl.append("&listing_type=" + listing);
					listing_type = dialog_spPropWanted.getSelectedItem()
							.toString();
				}

				if (dialog_spPriceMax.getSelectedItemPosition() != 0) {
					// maxPrice holds the raw item text from the price spinner's listener. This
					// keeps only letters, digits and spaces, then drops the spaces, so "$1,500
					// 000" becomes "1500000". The cleaned value overwrites the field, so the price
					// check further down sees it.
					maxPrice = maxPrice.replaceAll("[^\\dA-Za-z ]", "");
					maxPrice = maxPrice.replace(" ", "");
					addUrl.append("&asking_price=" + maxPrice);
				}


				// The spinner position indexes the parallel value array; for example, position 3
				// sends floor_size_value_dialog[3]. Position 0 sends the literal All.
				if (dialog_spFloorMin.getSelectedItemPosition() != 0) {
					String floormin  = getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMin.getSelectedItemPosition()];
					addUrl.append("&built_up=" + floormin);					
				}else
					addUrl.append("&built_up=All");

				// Land area uses the same value array as floor size, indexed by the land spinner's
				// position.
				if (dialog_spLandMin.getSelectedItemPosition() != 0) {
					String landmin  = getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMin.getSelectedItemPosition()];
					addUrl.append("&land_area=" + landmin);					
				}else
					addUrl.append("&land_area=All");	
				
				// Bath and bed values come from the label text, with spaces escaped, not from the
				// spinner position.
				addUrl.append("&baths="
						+ dialog_tvBath.getText().toString().replace(" ", "%20"));
				addUrl.append("&beds="
						+ dialog_tvBed.getText().toString().replace(" ", "%20"));

				if (!dialog_etBlock.getText().toString().equals("")) {
					addUrl.append("&block="
							+ encodeParam(dialog_etBlock.getText().toString()));
				}
				if (!dialog_etStreet.getText().toString().equals("")) {
					addUrl.append("&street="
							+ encodeParam(dialog_etStreet.getText().toString()));
				}
				if (!dialog_etDescription.getText().toString().equals("")) {
					addUrl.append("&description="
							+ encodeParam(dialog_etDescription.getText().toString()));
				}

				// The user's email from AppUtil is encoded and sent as authorized; the full URL,
				// email included, is then logged.
				addUrl.append("&authorized=" + encodeParam(AppUtil.getUserEmail(getApplicationContext())));
				Log.e("url====", addUrl.toString());

				System.out.println("prop_type=" + property_type);
				// Validation runs after the URL is built and stops at the first failure, checking
				// group, then listing, then price. Only that one toast is shown, and the built URL
				// is discarded.
				if (property_type.equalsIgnoreCase("[Select]")
						|| property_type.equalsIgnoreCase("")) {
					Constants.ShowToast(PropertyWantedAddNew.this, "Please select Property Group");
				} else if (listing_type.equalsIgnoreCase("All")
						|| listing_type.equalsIgnoreCase("")) {
					Constants.ShowToast(PropertyWantedAddNew.this, "Please select listing Wanted For");

				} else if (maxPrice.equalsIgnoreCase("All")) {
					Constants.ShowToast(PropertyWantedAddNew.this, "Please select price");
				} else {
					// A new task is created for each submit, because an AsyncTask instance can be
					// executed only once.
					new HitService().execute(addUrl.toString());

				}

				break;
			}

		}
	};

	/**
	 * Sends the query off the UI thread, with a progress dialog shown in onPreExecute and hidden
	 * in onPostExecute on the UI thread.
	 */
	public class HitService extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(PropertyWantedAddNew.this);
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			// Any spaces still left in the URL, such as those from estate names or size values,
			// are escaped here before JsonCall sends it.
			return jcall.callJsn(params[0].replace(" ", "%20"));
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			Constants.hideProgressDialog();
			boolean added = false;
			try {
				// Any exception is caught and leaves added false: a body that is not JSON, or a
				// missing or non-boolean "result". The retry toast is then shown and the form
				// stays as filled.
				added = new JSONObject(s).getBoolean("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!added) {
				Constants.ShowToast(PropertyWantedAddNew.this, "Unable to add property, please try again");
				return;
			}
			// With FLAG_ACTIVITY_CLEAR_TOP, if ActivityDwgNow is already in the task, the
			// activities above it, this one included, are finished. Otherwise this activity stays
			// on the back stack beneath the new one. An empty URL extra and the forwarded CHECK
			// value go with it.
			Intent i = new Intent(PropertyWantedAddNew.this,
					ActivityDwgNow.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("URL", "");
			i.putExtra("CHECK", check);
			startActivity(i);
		}
	}

	/**
	 * Appends all 28 codes only when dist1 is ticked, which holds when the select-all branch calls
	 * it right after ticking every box. Each call appends again without clearing the buffer first.
	 */
	void setDistrict() {
		if (dist1.isChecked()) {
			selected_dist.append("01,");
			selected_dist.append("02,");
			selected_dist.append("03,");
			selected_dist.append("04,");
			selected_dist.append("05,");
			selected_dist.append("06,");
			selected_dist.append("07,");
			selected_dist.append("08,");
			selected_dist.append("09,");
			selected_dist.append("10,");
			selected_dist.append("11,");
			selected_dist.append("12,");
			selected_dist.append("13,");
			selected_dist.append("14,");
			selected_dist.append("15,");
			selected_dist.append("16,");
			selected_dist.append("17,");
			selected_dist.append("18,");
			selected_dist.append("19,");
			selected_dist.append("20,");
			selected_dist.append("21,");
			selected_dist.append("22,");
			selected_dist.append("23,");
			selected_dist.append("24,");
			selected_dist.append("25,");
			selected_dist.append("26,");
			selected_dist.append("27,");
			selected_dist.append("28,");
			System.out.println("Selected Districts are- "
					+ selected_dist);
		}
	}

	/**
	 * Raw text of the selected price item; null until the price spinner reports its first
	 * selection, and overwritten with the cleaned value by the search handler.
	 */
	String maxPrice;

	/**
	 * URLEncoder uses form encoding, which turns spaces into '+'. A literal '+' in the input is
	 * already escaped as %2B, so replacing '+' afterwards affects only spaces: "Blk 12+A" becomes
	 * "Blk%2012%2BA". The fallback escapes only spaces.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value.replace(" ", "%20");
		}
	}

	/**
	 * Called from the wanted-for listener, including its initial selection. Each call looks up the
	 * spinner again, chooses a price list, and installs a fresh adapter and listener.
	 */
	public void maxprice() {

		dialog_spPriceMax = (Spinner) findViewById(R.id.dialog_sp_max_price_text);

		String[] mPriceMax;

		// "For Rent" or "Room Rental", in any letter case, gets the rent price list; every other
		// item, including the initial one, gets price_array.
		if (wanted_Types.equalsIgnoreCase("For Rent")
				|| wanted_Types.equalsIgnoreCase("Room Rental")) {
			mPriceMax = getResources().getStringArray(
					R.array.room_rent_price_value_array);
		} else {
			mPriceMax = getResources().getStringArray(R.array.price_array);
		}

		ArrayAdapter<String> adapter_pricemax = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner, R.id.textView1,
				mPriceMax);
		dialog_spPriceMax.setAdapter(adapter_pricemax);

		dialog_spPriceMax
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The flag is shared across rebuilds, so only the very first selection of
						// the very first adapter skips the label. Later rebuilt adapters update
						// the label as soon as their selection is reported.
						if (!bool_tvPriceMax) {
							bool_tvPriceMax = true;
						} else {
							dialog_tvPriceMax.setText(dialog_spPriceMax
									.getSelectedItem().toString());
						}

						// maxPrice is updated on every selection, including the one whose label
						// update is skipped, so it always holds the raw item text that the search
						// handler cleans.
						maxPrice = dialog_spPriceMax.getSelectedItem()
								.toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

	}
}
