/*
 * Shows the open houses for the user id from AppUtil.getIdForSave in a list, with two footer tabs
 * and a filter panel of five spinners that zooms in over the list. onCreate wires the views,
 * creates the Volley queue and starts the first fetch with status=1; the expired tab fetches with
 * status=3 and the active tab fetches status=1 again. Each fetch goes through
 * makeJsonObjectRequest, whose response handler clears mData, rebuilds it from the FetchedData
 * array and hands it with the server's count to a new MyOpenHouse_Adapter. Optional fields are
 * read through getStringFromJSON, and required ones through getString. A progress dialog shown
 * before each request is hidden on response, on error and in onDestroy.
 */
package com.garmerex.openhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.MenuDrawerManager;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its state lives in fields shared by the listeners set up in onCreate and the Volley callbacks,
 * which Volley delivers on the main thread.
 */
public class MyOpenHouse extends Activity {

	/**
	 * True while the filter panel rlMenu is shown; the filter icon toggles it, and openMenu and
	 * closeMenu also set it so it stays right when they are called directly.
	 */
	private boolean isMenuOpen = false;
	ListView listview;
	RelativeLayout rlMenu;

	Context mContext;
	static TextView listing;
	Button addBtn;
	TextView headerTxt;
	Button leftMenu;
	/**
	 * Bound to the same view id as txt_attending, so both fields refer to one TextView.
	 */
	TextView attending;
	String status;
	private RequestQueue requestQueue;
	/**
	 * Cleared at the start of every response and refilled, then passed to a new adapter; clearing
	 * first means switching tabs replaces the rows instead of appending to them.
	 */
	private ArrayList<MyOpenHouse_Model> mData = new ArrayList<MyOpenHouse_Model>();

	public Spinner sp_property_group, sp_property_type, sp_listing_type,
			sp_consent, sp_sttending;
	public TextView txt_sp_property_group, txt_sp_property_type,
			txt_sp_listing_type, txt_sp_consent, txt_attending;
	/**
	 * One flag per spinner, false until that spinner's first selection event has been consumed.
	 */
	boolean boolean_group_first, boolean_property_first,
			boolean_listing_first, boolean_consent_first,
			boolean_attending;
	ImageButton footer_active, footer_expired;
	/**
	 * Record which footer tab is current; a tap on the tab that is already current does nothing,
	 * so it does not refetch.
	 */
	boolean isActiveTab = false, isExpiredTab = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the window features are fixed once content is
		// set and calling it afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityj_managelisting);
		// Passing 0 for both animations shows this screen with no transition animation.
		overridePendingTransition(0, 0);
		MenuDrawerManager objMenuDrawerManager = new MenuDrawerManager(
				MyOpenHouse.this);

		listing = (TextView) findViewById(R.id.listing);

		// Created before the first makeJsonObjectRequest call below, which adds its request to
		// this queue.
		requestQueue = Volley.newRequestQueue(MyOpenHouse.this);

		Button left_btn = (Button) findViewById(R.id.left_btn);
		left_btn.setVisibility(View.GONE);

		Button right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.GONE);

		leftMenu = (Button) findViewById(R.id.left_btn_menu);
		leftMenu.setVisibility(View.VISIBLE);

		addBtn = (Button) findViewById(R.id.email_btn);
		addBtn.setBackgroundResource(R.drawable.add_btn_openhouses);
		addBtn.setVisibility(View.VISIBLE);

		headerTxt = (TextView) findViewById(R.id.header_tv);
		headerTxt.setText("My OpenHouse");
		headerTxt.setVisibility(View.VISIBLE);

		rlMenu = (RelativeLayout) findViewById(R.id.rl_filter);

		attending = (TextView) findViewById(R.id.txt_attending);
		attending.setVisibility(View.VISIBLE);

		listview = (ListView) findViewById(R.id.listView2);
		listview.setBackgroundColor(Color.parseColor("#cccccc"));

		LinearLayout tabBar = (LinearLayout) findViewById(R.id.tab_bar);
		tabBar.setWeightSum(2);

		ImageButton ib_sort = (ImageButton) findViewById(R.id.ib_sort);
		ib_sort.setVisibility(View.GONE);

		ImageButton ib_photo = (ImageButton) findViewById(R.id.ib_photo);
		ib_photo.setVisibility(View.GONE);

		// The active tab starts with its selected drawable, to match isActiveTab being set true
		// below and the status=1 fetch that follows.
		footer_active = (ImageButton) findViewById(R.id.ib_list);
		footer_active.setBackgroundResource(R.drawable.active_active);

		footer_expired = (ImageButton) findViewById(R.id.ib_saved);
		footer_expired.setBackgroundResource(R.drawable.expired);

		isActiveTab = true;

		mContext = MyOpenHouse.this;
		// The active tab uses status=1 and the expired tab uses status=3. With no network only the
		// error is shown and the list stays empty until a tab is tapped again.
		String urlJsonObj = "https://www.listings.example/api/v1/index.php?action=my_openhouse&user_id="+ AppUtil.getIdForSave(this)+"&status=1";

		if (Constants.isNetworkAvailable(mContext)) {
			makeJsonObjectRequest(urlJsonObj);
		} else {
			Constants.ShowNetworkError(mContext);
		}


		addBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Opens AddMyOpenHouseListing with a Myopenhouse flag and a mode extra; this
				// activity is not finished, so Back returns to it.
				Intent intent = new Intent(MyOpenHouse.this,AddMyOpenHouseListing.class);
				intent.putExtra("Myopenhouse", true);
				intent.putExtra("mode", "");
				startActivity(intent);
			}
		});


		ImageView fildter = (ImageView) findViewById(R.id.img_fildter);
		fildter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isMenuOpen) {
					isMenuOpen = false;
					closeMenu();
				} else {
					isMenuOpen = true;
					openMenu();
				}
			}
		});

		footer_active.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Ignores taps while already on this tab. Otherwise the fetch starts and the
				// drawables and flags switch at once, without waiting for the response, so the
				// highlight moves even when the network check fails.
				if (!isActiveTab) {
					String urlJsonObj = "https://www.listings.example/api/v1/index.php?action=my_openhouse&user_id="+ AppUtil.getIdForSave(MyOpenHouse.this) +"&status=1";
					if (Constants.isNetworkAvailable(mContext)) {
						makeJsonObjectRequest(urlJsonObj);
					} else {
						Constants.ShowNetworkError(mContext);
					}

					footer_active.setBackgroundResource(R.drawable.active_active);
					footer_expired.setBackgroundResource(R.drawable.expired);

					isExpiredTab = false;
					isActiveTab = true;
				}
			}
		});

		footer_expired.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mirror of the active tab handler, with status=3 in the query and the drawables
				// swapped the other way.
				if (!isExpiredTab) {
					String urlJsonObj = "https://www.listings.example/api/v1/index.php?action=my_openhouse&user_id="+ AppUtil.getIdForSave(MyOpenHouse.this) +"&status=3";
					if (Constants.isNetworkAvailable(mContext)) {
						makeJsonObjectRequest(urlJsonObj);
					} else {
						Constants.ShowNetworkError(mContext);
					}
					footer_expired.setBackgroundResource(R.drawable.expired_active);
					footer_active.setBackgroundResource(R.drawable.active);
					isActiveTab = false;
					isExpiredTab = true;
				}
			}
		});

		sp_property_group = (Spinner) findViewById(R.id.spinner1g);
		sp_property_type = (Spinner) findViewById(R.id.spinner2g);
		sp_listing_type = (Spinner) findViewById(R.id.spinner3g);
		sp_consent = (Spinner) findViewById(R.id.spinner4g);
		// Backs the txt_attending label, which is the same view as the attending field made
		// visible above.
		sp_sttending = (Spinner) findViewById(R.id.spinner5g);

		txt_sp_property_group = (TextView) findViewById(R.id.txt_spinner1g);
		txt_sp_property_type = (TextView) findViewById(R.id.txt_spinner2g);
		txt_sp_listing_type = (TextView) findViewById(R.id.txt_spinner3g);
		txt_sp_consent = (TextView) findViewById(R.id.txt_spinner4g);
		txt_attending = (TextView) findViewById(R.id.txt_attending);

		// performClick opens the spinner's dropdown and returns without waiting, so the label is
		// set from the selection that was current before the user picks; the new choice reaches
		// the label through the item-selected listener further down. The four label handlers below
		// work the same way.
		txt_sp_property_group.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sp_property_group.performClick();
				txt_sp_property_group
						.setText(sp_property_group.getSelectedItem().toString());
			}
		});
		txt_sp_property_type.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sp_property_type.performClick();
				txt_sp_property_type
						.setText(sp_property_type.getSelectedItem().toString());
			}
		});
		txt_sp_listing_type.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sp_listing_type.performClick();
				txt_sp_listing_type
						.setText(sp_listing_type.getSelectedItem().toString());
			}
		});

		txt_sp_consent.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sp_consent.performClick();
				txt_sp_consent.setText(sp_consent.getSelectedItem().toString());
			}
		});
		txt_attending.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sp_sttending.performClick();
				txt_attending.setText(sp_sttending.getSelectedItem().toString());
			}
		});

		

		String mPropertyGroup[] = getResources().getStringArray(
				R.array.property_group_array);
		// Every spinner uses row_spinner, with textView1 as the text view for each item.
		ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.row_spinner, R.id.textView1, mPropertyGroup);
		sp_property_group.setAdapter(adapter_group);

		String mPropertyType[] = null;
		;
		// Right after setAdapter the group spinner reports position 0, so here this picks add_all;
		// the same switch in the group listener uses the other cases once the user picks a group.
		switch (sp_property_group.getSelectedItemPosition()) {
		case 0:
			mPropertyType = getResources().getStringArray(R.array.add_all);
			break;
		case 1:
			mPropertyType = getResources().getStringArray(
					R.array.property_condoType_array);
			break;
		case 2:
			mPropertyType = getResources().getStringArray(
					R.array.property_hdbtype_array);
			break;
		case 3:
			mPropertyType = getResources().getStringArray(
					R.array.property_hudctype_array);
			break;
		case 4:
			mPropertyType = getResources().getStringArray(
					R.array.property_landedtype_array);
			break;
		case 5:
			mPropertyType = getResources().getStringArray(
					R.array.property_commercialtype_array);
			break;
		}
		ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner,
				R.id.textView1, mPropertyType);
		sp_property_type.setAdapter(adapter_type);

		String mPropertyList[] = getResources().getStringArray(
				R.array.property_listing);
		ArrayAdapter<String> adapter_listing = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner,
				R.id.textView1, mPropertyList);
		sp_listing_type.setAdapter(adapter_listing);

		String mConsent[] = getResources().getStringArray(
				R.array.consent_array);
		ArrayAdapter<String> adapter_consent = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner,
				R.id.textView1, mConsent);
		sp_consent.setAdapter(adapter_consent);

		String attending[] = getResources().getStringArray(
				R.array.attending_array);
		ArrayAdapter<String> adapter_attending = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner,
				R.id.textView1, attending);
		sp_sttending.setAdapter(adapter_attending);

		// Each listener skips the first selection event fired when the adapter is set
		sp_property_group
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (boolean_group_first == false) {
							boolean_group_first = true;
						} else {
							// On a real change the label shows the new group and the type spinner
							// gets that group's type list; for example, picking position 2 loads
							// property_hdbtype_array and picking position 5 loads
							// property_commercialtype_array.
							txt_sp_property_group.setText(sp_property_group
									.getSelectedItem().toString());
							String mPropertyType[] = null;
							;
							switch (sp_property_group
									.getSelectedItemPosition()) {
							case 0:
								mPropertyType = getResources()
										.getStringArray(R.array.add_all);
								break;
							case 1:
								mPropertyType = getResources()
										.getStringArray(
												R.array.property_condoType_array);
								break;
							case 2:
								mPropertyType = getResources()
										.getStringArray(
												R.array.property_hdbtype_array);
								break;
							case 3:
								mPropertyType = getResources()
										.getStringArray(
												R.array.property_hudctype_array);
								break;
							case 4:
								mPropertyType = getResources()
										.getStringArray(
												R.array.property_landedtype_array);
								break;
							case 5:
								mPropertyType = getResources()
										.getStringArray(
												R.array.property_commercialtype_array);
								break;
							}
							ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.row_spinner, R.id.textView1,
									mPropertyType);
							// Setting a new adapter resets the type spinner to its first entry, so
							// a type picked under the previous group does not stay selected.
							sp_property_type.setAdapter(adapter_type);
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		sp_property_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Same first-event skip as the group listener; after it, only the label
						// changes and the type list is left as it is.
						if (boolean_property_first == false) {
							boolean_property_first = true;
						} else {
							txt_sp_property_type.setText(sp_property_type
									.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		sp_listing_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (boolean_listing_first == false) {
							boolean_listing_first = true;
						} else {
							txt_sp_listing_type.setText(sp_listing_type
									.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		sp_consent
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (boolean_consent_first == false) {
							boolean_consent_first = true;
						} else {
							txt_sp_consent.setText(sp_consent
									.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		sp_sttending
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (boolean_attending == false) {
							boolean_attending = true;
						} else {
							txt_attending.setText(sp_sttending
									.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		

	}

	public void openMenu() {
		isMenuOpen = true;
		// The panel is made visible before zoom_in is attached, so the animation plays on a shown
		// view; the listener's callbacks are empty, so nothing waits for the animation to end.
		Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		rlMenu.setVisibility(View.VISIBLE);
		rlMenu.setAnimation(zoomin);
		zoomin.setAnimationListener(new AnimationListener() {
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

	public void closeMenu() {
		isMenuOpen = false;
		// zoom_out is attached and then the panel is set INVISIBLE in the same call, not in
		// onAnimationEnd, whose body is empty.
		Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		rlMenu.setAnimation(zoomout);
		zoomout.setAnimationListener(new AnimationListener() {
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

	private void makeJsonObjectRequest(String urlJsonObj) {
		// The dialog shown here is hidden by either listener below, or by onDestroy if the
		// activity ends first.
		Constants.showProgressDialog(MyOpenHouse.this);
		Log.e("url", urlJsonObj);
		// Creating volley request obj
		JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET,
				urlJsonObj, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.d("TAG", response.toString());
						// Cleared before parsing, so when result is false the adapter set below
						// gets an empty list and the toast reports that no data was found.
						mData.clear();
						try {

							// Any JSONException, such as a missing key read with getString, skips
							// the remaining rows and the adapter update and lands in the catch;
							// hideProgressDialog sits after the try, so the dialog still closes.
							if (response.getBoolean("result")) {
								JSONArray FetchedData = response
										.getJSONArray("FetchedData");

								for (int i = 0; i < FetchedData.length(); i++) {

									MyOpenHouse_Model mybeanObject = new MyOpenHouse_Model();
									JSONObject mjsonObject = FetchedData
											.getJSONObject(i);
									// Keys read with getString are required, and one missing in
									// any row ends the whole parse. The open house dates, times
									// and schedule_time go through getStringFromJSON, so they may
									// be absent or null.
									mybeanObject.setId(mjsonObject.getString("id"));
									mybeanObject.setUserid(mjsonObject.getString("userid"));
									mybeanObject.setProperty_id(mjsonObject.getString("property_id"));
									mybeanObject.setOpen_house_date1(getStringFromJSON(mjsonObject,"open_house_date1"));
									mybeanObject.setOpen_house_date2(getStringFromJSON(mjsonObject,"open_house_date2"));
									mybeanObject.setOpen_house_date3(getStringFromJSON(mjsonObject,"open_house_date3"));
									mybeanObject.setOpen_house_date4(getStringFromJSON(mjsonObject,"open_house_date4"));
									mybeanObject.setOpen_house_date5(getStringFromJSON(mjsonObject,"open_house_date5"));
									mybeanObject.setBuildingname(mjsonObject.getString("buildingname"));
									mybeanObject.setListingtype(mjsonObject.getString("listingtype"));
									mybeanObject.setAskingprice(mjsonObject.getString("askingprice"));
									mybeanObject.setBeds(mjsonObject.getString("beds"));
									mybeanObject.setPropgroup(mjsonObject.getString("propgroup"));
									mybeanObject.setProptype(mjsonObject.getString("proptype"));

									mybeanObject.setBuiltup(mjsonObject.getString("builtup"));
									mybeanObject.setDistrict(mjsonObject.getString("district"));
									mybeanObject.setEstate(mjsonObject.getString("estate"));
									mybeanObject.setStreet(mjsonObject.getString("street"));
									mybeanObject.setName(mjsonObject.getString("name"));
									mybeanObject.setContactno(mjsonObject.getString("contactno"));
									mybeanObject.setImage(mjsonObject.getString("image"));
									mybeanObject.setEmail(mjsonObject.getString("email"));
									mybeanObject.setAgentceano(mjsonObject.getString("agentceano"));
									mybeanObject.setPhoto1(mjsonObject.getString("photo1"));
									mybeanObject.setPhoto2(mjsonObject.getString("photo2"));
									mybeanObject.setPhoto3(mjsonObject.getString("photo3"));
									mybeanObject.setPhoto4(mjsonObject.getString("photo4"));
									mybeanObject.setPhoto5(mjsonObject.getString("photo5"));
									mybeanObject.setPhoto6(mjsonObject.getString("photo6"));
									mybeanObject.setPhoto7(mjsonObject.getString("photo7"));
									mybeanObject.setPhoto8(mjsonObject.getString("photo8"));
									mybeanObject.setPhoto9(mjsonObject.getString("photo9"));
									mybeanObject.setPhoto10(mjsonObject.getString("photo10"));
									mybeanObject.setTotaldates(mjsonObject.getString("totaldates"));

									// The underscored date keys are read as well as the unsuffixed
									// open_house_date1 to 5 above, and each is stored through its
									// own setter.
									mybeanObject.setOpen_house_date_1(getStringFromJSON(mjsonObject,"open_house_date_1"));
									mybeanObject.setOpen_house_date_2(getStringFromJSON(mjsonObject,"open_house_date_2"));
									mybeanObject.setOpen_house_date_3(getStringFromJSON(mjsonObject,"open_house_date_3"));
									mybeanObject.setOpen_house_date_4(getStringFromJSON(mjsonObject,"open_house_date_4"));
									mybeanObject.setOpen_house_date_5(getStringFromJSON(mjsonObject,"open_house_date_5"));
									mybeanObject.setOpen_house_from_time1(getStringFromJSON(mjsonObject,"open_house_from_time1"));
									mybeanObject.setOpen_house_to_time1(getStringFromJSON(mjsonObject,"open_house_to_time1"));

									mybeanObject.setOpen_house_from_time2(getStringFromJSON(mjsonObject,"open_house_from_time2"));
									mybeanObject.setOpen_house_to_time2(getStringFromJSON(mjsonObject,"open_house_to_time2"));

									mybeanObject.setOpen_house_from_time3(getStringFromJSON(mjsonObject,"open_house_from_time3"));
									mybeanObject.setOpen_house_to_time3(getStringFromJSON(mjsonObject,"open_house_to_time3"));

									mybeanObject.setOpen_house_from_time4(getStringFromJSON(mjsonObject,"open_house_from_time4"));
									mybeanObject.setOpen_house_to_time4(getStringFromJSON(mjsonObject,"open_house_to_time4"));

									mybeanObject.setOpen_house_from_time5(getStringFromJSON(mjsonObject,"open_house_from_time5"));
									mybeanObject.setOpen_house_to_time5(getStringFromJSON(mjsonObject,"open_house_to_time5"));

									// schedule_date is required here while schedule_time is
									// optional, so a row without a schedule date stops the parse.
									mybeanObject.setShedule_date(mjsonObject.getString("schedule_date"));
									mybeanObject.setShedule_time(getStringFromJSON(mjsonObject, "schedule_time"));

									mData.add(mybeanObject);
								}
							} else {
								Constants.ShowToast(MyOpenHouse.this,
										"Data not found..");
							}

							// count is read from the top level of the response, not taken from the
							// size of mData; a response without it throws here, so no new adapter
							// is set.
							listview.setAdapter(new MyOpenHouse_Adapter(mData,
									MyOpenHouse.this, response.getString("count")));

						} catch (JSONException e) {
							e.printStackTrace();
						}
						Constants.hideProgressDialog();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network and HTTP failures end here: the toast shows the error message
						// and the list keeps whatever adapter it already had.
						VolleyLog.d("TAG", "Error: " + error.getMessage());
						Toast.makeText(getApplicationContext(), error.getMessage(),
								Toast.LENGTH_SHORT).show();
						Constants.hideProgressDialog();
					}
				});

		// Adding request to volley request queue
		requestQueue.add(jsonObjReq);

	}

	/**
	 * Returns the value for key as a string, or an empty string when the key is missing or holds
	 * JSON null. For example {"open_house_to_time2": null} gives an empty string, because
	 * getString turns JSON null into the text null, which the check below replaces. A missing key
	 * throws inside the try, and uip keeps its empty start value.
	 */
	public String getStringFromJSON(JSONObject json, String key){
		String uip = "";
		try {
			uip = json.getString(key);
			if(uip.equals("null") || uip == null)
				uip = "";
		} catch (JSONException exp) {
			exp.getMessage();
		}
		return uip;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still open from a request whose response has not arrived when the
		// activity is destroyed.
		Constants.hideProgressDialog();
	}

}
