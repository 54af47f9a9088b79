/*
 * Collects the location part of a property listing (country, tenure, district, block, street,
 * postcode and coordinates) within a multistep add/edit flow. onCreate receives a PropertyData
 * object and a mode through the intent, and setdata copies the object into the fields.
 * setObjectData copies the fields back before the object is handed to the previous step, to the
 * media step or to a summary screen, or is posted as a draft through GetDataDraftTask.
 * GetLatLongTast geocodes the street text, marks the result on the map that onMapReady stored, and
 * fills the coordinate fields. The spSetCountry and spSetTenure flags let the first spinner
 * callback restore the saved text rather than the spinner's default item.
 */
package com.garmerex.add_edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.ManageListingActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_add_locationDetails extends Activity implements OnClickListener,OnMapReadyCallback {

	/**
	 * Editable location fields; setdata fills them from p_data and setObjectData writes them back,
	 * so both methods must stay in step when a field is added.
	 */
	private EditText blockNumber, street_name, postcode,latitude,longitude;
	/**
	 * The country and tenure values are read from the text views, not the spinners; the spinners
	 * only feed text into them when an item is selected.
	 */
	Spinner sp_country, sp_tenure, sp_district;
	TextView  text_district, txt_tenure,text_country;
	
	private Button  btn_cancel;
	/**
	 * Zero-padded district string built in setObjectData from the district spinner position.
	 */
	String District;
	Context mContext;
	PropertyData p_data;
	/**
	 * Set from the intent's "mode" extra in onCreate and read here only for the header and button
	 * labels; navigation passes Activity_AddEdit_Property_Basic.mode on instead.
	 */
	public static String mode;
	

	ProgressDialog progress_dialog;
	/**
	 * onPostExecute of the draft task picks its follow-up screen by this flag; the draft save path
	 * sets it to false before posting.
	 */
	boolean post = false;

	/**
	 * Set true by setdata so that the next selection callback of each spinner restores the stored
	 * value once and then clears the flag.
	 */
	boolean spSetCountry, spSetDistrict, spSetTenure;
	Button googleLookup;
	private GoogleMap googleMap;
	boolean isEdit = false;
	String street;
	/**
	 * Progress dialog shown while the draft is posted; onPostExecute cancels it.
	 */
	Dialog dialog;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			
		setContentView(R.layout.activity_addlisting_location);
		btn_cancel = (Button) findViewById(R.id.button_cancel);
		Button button = (Button) findViewById(R.id.button_property_postlisting);
		// Saves the fields into p_data before going back to the extra-detail step, so values typed
		// here survive the return; a NullPointerException is swallowed so navigation still
		// happens.
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					setObjectData();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				Intent back = new Intent(Activity_add_locationDetails.this,
						activity_AddExtra_detail.class);
				back.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				back.putExtra("object", p_data);
				startActivity(back);
				finish();
			}
		});

		// Setting up Google map
		try {
			// Loading map
			if (googleMap == null) {
				((MapFragment) getFragmentManager().findFragmentById(R.id.map))
						.getMapAsync(this);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		googleLookup = (Button) findViewById(R.id.btn_google);

		blockNumber = (EditText) findViewById(R.id.edit_blockNumber);
		street_name = (EditText) findViewById(R.id.edit_streetname);
		postcode = (EditText) findViewById(R.id.edit_postcode);
		sp_country = (Spinner) findViewById(R.id.spinner_country);
		sp_tenure = (Spinner) findViewById(R.id.spinner_tenure);
		sp_district = (Spinner) findViewById(R.id.spinner_district);
		text_country = (TextView) findViewById(R.id.txt_country);
		txt_tenure = (TextView) findViewById(R.id.txt_tenure);
		text_district = (TextView) findViewById(R.id.text_district);

		latitude = (EditText) findViewById(R.id.edit_latitude);
		longitude = (EditText) findViewById(R.id.edit_longitude);

		mode = getIntent().getStringExtra("mode");
		TextView tv_header = (TextView) findViewById(R.id.header_tv);

		// A missing "mode" extra makes mode null; the exception is caught and the header and
		// button keep their layout text.
		try {
			if (mode.equals("isNew")) {
				tv_header.setText("Add Listing");
				button.setText("Save as Draft");
				isEdit = false;
			} else if (mode.equals("isEdit")) {
				tv_header.setText("Edit Listing");
				button.setText("Save & Exit");
			}
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}

		// The red asterisk marks the fields that the next-button validation requires: block,
		// street and, for groups other than HDB Flat, district.
		String text5 = "<font color=#000000>District</font> <font color=#FF0000> *</font>";
		text_district.setText(Html.fromHtml(text5));

		String text6 = "<font color=#000000>Block</font> <font color=#FF0000> *</font>";
		TextView textView_blocknumber = (TextView) findViewById(R.id.blockNumber);

		String text7 = "<font color=#000000>Street Name</font> <font color=#FF0000> *</font>";
		TextView textView_streetname = (TextView) findViewById(R.id.streetname);

		textView_blocknumber.setText(Html.fromHtml(text6));
		textView_streetname.setText(Html.fromHtml(text7));

		p_data = (PropertyData) getIntent().getSerializableExtra("object");

		// HDB Flat listings hide the district row entirely, matching the validation and
		// setObjectData, which both skip the district check for that group; a null group is caught
		// here.
		try {
			if (p_data.getPropgroup().equalsIgnoreCase("HDB Flat")) {
				sp_district.setVisibility(Spinner.GONE);
				text_district.setVisibility(TextView.GONE);
				findViewById(R.id.district).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Location fields are locked when the listing has a parent
		if (!p_data.getParentid().equals("0")
				&& !p_data.getParentid().equals("")) {
			text_country.setEnabled(false);
			sp_district.setEnabled(false);
			blockNumber.setEnabled(false);
			street_name.setEnabled(false);
			postcode.setEnabled(false);
			txt_tenure.setEnabled(false);
			latitude.setEnabled(false);
			longitude.setEnabled(false);
		}

		spSetCountry = false;

		spSetDistrict = false;

		spSetTenure = false;

		googleLookup.setOnClickListener(new OnClickListener() {

			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				// The street is trimmed and lowercased before lookup; the comma split is only
				// printed, and the whole string goes to the geocoder.
				street = street_name.getText().toString().trim()
						.toLowerCase();
				street.trim();
				Log.e("split street", street);
				String delimiter = ",";
				String[] temp = street.split(delimiter);
				for (int i = 0; i < temp.length; i++)
					System.out.println(temp[i]);

				InputMethodManager inputManager = (InputMethodManager) Activity_add_locationDetails.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);

				// The keyboard is hidden only when a view has focus, so the map with the new
				// marker becomes visible.
				View focused = Activity_add_locationDetails.this.getCurrentFocus();
				if (focused != null) {
					inputManager.hideSoftInputFromWindow(
							focused.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

				new GetLatLongTast().execute(street);

			}
		});

		text_country.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				sp_country.performClick();
			}
		});

		txt_tenure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				sp_tenure.performClick();
			}
		});

		String[] sp_countryGroup = getResources().getStringArray(
				R.array.country);
		ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner,R.id.textView1,
				sp_countryGroup);
		sp_country.setAdapter(adapter_group);

		// Adding Items into Spinner
		String[] sp_dis = getResources().getStringArray(R.array.district);
		ArrayAdapter<String> adapter_groups = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, sp_dis);
		sp_district.setAdapter(adapter_groups);

		try {
			Log.i("DATA", "p_data.getDistrict()" + p_data.getDistrict());
			// The district is stored as a numeric string such as "05", which Integer.valueOf turns
			// into position 5; a null value selects position 0, and a non-numeric value throws and
			// is caught, leaving the first item.
			sp_district.setSelection(Integer.valueOf((p_data.getDistrict() != null ? p_data
					.getDistrict() : "0")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String[] sp_tenur = getResources().getStringArray(R.array.tenure_array);
		ArrayAdapter<String> adapter_tenur = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.row_spinner,R.id.textView1, sp_tenur);
		sp_tenure.setAdapter(adapter_tenur);

		sp_country.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Each selection copies the chosen item into the text view; on the first call
				// after setdata the stored country replaces it, falling back to the spinner item
				// when the stored value is empty.
				text_country.setText(sp_country.getSelectedItem().toString());
				if (spSetCountry == true) {

					spSetCountry = false;
					text_country.setText(p_data.getCountry());

					if (text_country.getText().length() == 0) {
						text_country.setText(sp_country.getSelectedItem()
								.toString());
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		sp_district.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		sp_tenure.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				// Same restore-once logic as the country spinner, using the stored tenure.
				txt_tenure.setText(sp_tenure.getSelectedItem().toString());

				if (spSetTenure == true) {
					spSetTenure = false;

					txt_tenure.setText(p_data.getTenure());

					if (txt_tenure.getText().length() == 0) {
						txt_tenure.setText(sp_tenure.getSelectedItem()
								.toString());
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Called after the listeners are registered, so the flags it sets are already true when
		// the spinners deliver their first selection callback after layout.
		setdata(p_data);

	}

	/**
	 * Loads p_data into the views; latitude takes getLangitude and longitude takes getLongitude.
	 */
	private void setdata(PropertyData p_data) {

		isEdit = true;
		spSetCountry = true;

		spSetDistrict = true;
		spSetTenure = true;

		text_country.setText(p_data.getCountry());

		txt_tenure.setText(p_data.getTenure());

		System.out.println("district get==" + p_data.getTenure());

		System.out.println("district get==" + p_data.getDistrict());
		
		blockNumber.setText(p_data.getBlock());
		street_name.setText(p_data.getStreet());
		postcode.setText(p_data.getPostalcode());
		latitude.setText(p_data.getLangitude());
		longitude.setText(p_data.getLongitude());
	}

	/**
	 * Copies the view contents into p_data; callers wrap it in NullPointerException handlers
	 * because the getters used for logging and the group check can return null.
	 */
	private void setObjectData()

	{

		p_data.setCountry(text_country.getText().toString());
		p_data.setTenure(txt_tenure.getText().toString());
		p_data.setBlock(blockNumber.getText().toString());
		p_data.setStreet(street_name.getText().toString());
		p_data.setPostalcode(postcode.getText().toString());
		p_data.setLangitude(latitude.getText().toString());
		p_data.setLongitude(longitude.getText().toString());

		// The district is written only when a district is chosen or the group is HDB Flat;
		// otherwise p_data keeps its earlier district. Example: position 7 gives "07", position 12
		// gives "12", and an HDB Flat with position 0 gives "00".
		if (sp_district.getSelectedItemPosition() != 0 || p_data.getPropgroup().equalsIgnoreCase("HDB Flat")) {
			District = sp_district.getSelectedItemPosition() < 10 ? "0"
					+ sp_district.getSelectedItemPosition() : ""
					+ sp_district.getSelectedItemPosition();
			p_data.setDistrict(District);

			Log.e("data", p_data.getCountry());
			Log.e("data", p_data.getTenure());
			Log.e("data", p_data.getDistrict());
			Log.e("data", p_data.getBlock());
			Log.e("data", p_data.getStreet());
			Log.e("data", p_data.getPostalcode());
			Log.e("data", p_data.getLangitude());
			Log.e("data", p_data.getLongitude());
		}
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the clicked view's id; the back and next paths store the fields first,
		// while the right and cancel buttons leave without saving.
		switch (v.getId()) {

		case R.id.left_btn:

			try {
				setObjectData();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			Intent back = new Intent(Activity_add_locationDetails.this,
					activity_AddExtra_detail.class);
			back.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
			back.putExtra("object", p_data);
			startActivity(back);
			finish();

			break;

		case R.id.right_btn:
			Intent home = new Intent(Activity_add_locationDetails.this,
					ManageListingActivity.class);
			// CLEAR_TOP removes activities above an existing ManageListingActivity instance so the
			// listing screen is shown fresh.
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish();

			break;

		case R.id.button_cancel:

			Intent cancel = new Intent(Activity_add_locationDetails.this,
					HomeActivity.class);
			startActivity(cancel);
			finish();

			break;

		case R.id.button_property_next:

			String block = blockNumber.getText().toString();
			String street = street_name.getText().toString();

			// Checks run in order (block, then street, then district), and only the first failure
			// is reported; the screen stays until all pass.
			if (block.equalsIgnoreCase("")) {
				blockNumber.setError("Please enter the block number");

			} else if (street.equalsIgnoreCase("")) {
				street_name.setError("Please enter the stret name");

			}
			 else if ((!p_data.getPropgroup().equalsIgnoreCase("HDB Flat"))

			 && sp_district.getSelectedItemPosition() == 0)

			 {

			 try {

			 // show the error on the district spinner

			 TextView errorText = (TextView) sp_district.getSelectedView();
			 errorText.setError("");
			 errorText.setTextColor(Color.RED);
			 errorText.setText("Please select  District");
			 } catch (Exception e) {
			 e.printStackTrace();
			 }

			 }

			 else {
				try {
					setObjectData();
					Intent intent = new Intent(
							Activity_add_locationDetails.this,
							Activity_AddEdit_Property_Media.class);
					intent.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
					intent.putExtra("object", p_data);
					startActivity(intent);
					finish();

				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.button_property_postlisting:

			setObjectData();
			try {
				// In edit mode the updated object goes straight to the summary screen; otherwise
				// the listing is posted as a draft and the result decides the next screen.
				if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
					setObjectData();
					Intent inten = new Intent(Activity_add_locationDetails.this,
							AddListing_summary_websites.class);
					inten.putExtra("object", p_data);
					inten.putExtra("mode",Activity_AddEdit_Property_Basic.mode);
					startActivity(inten);
					finish();
				} else {
					post = false;
					setObjectData();
					dialog = ProgressDialog.show(this, "Processing",
							"Please wait...");
					GetDataDraftTask task = new GetDataDraftTask();
					// The request URL is built from p_data, so setObjectData must run first to
					// include the latest field values.
					task.execute(AppUtil.getPostUrl(getBaseContext(), "1",
							p_data, "2"));
					
				}

			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			break;	

		default:
			break;
		}

	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Stores the map so GetLatLongTast can add its marker later.
		this.googleMap = googleMap;

		if (googleMap != null) {
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			// Starts with a default marker and camera at zoom 12 until a lookup moves it.
			LatLng latLng = new LatLng(1.35208, 103.81984);
			googleMap.addMarker(new MarkerOptions().position(
					new LatLng(1.35208, 103.81984)).title("SingaPore"));
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					latLng, 12);
			googleMap.animateCamera(cameraUpdate);
		}

	}

	/**
	 * Posts the listing URL off the main thread with JsonCall and routes the user based on the
	 * JSON reply.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {
			JsonCall jc = new JsonCall();
			String json = jc.callJsn(urls[0]);

			return json;

		}

		@Override
		@SuppressWarnings("static-access")
		protected void onPostExecute(String result) {

			try {
				// The dialog is cancelled before parsing, so it closes for a success, a "false"
				// result and a null response alike.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				if (result != null) {
					JSONObject jObject = new JSONObject(result);
					// A reply whose "result" is "true" carries the new property id in
					// "FetchedData", which is passed on for photo upload and to the summary
					// screen.
					if (jObject.getString("result").equalsIgnoreCase("true")) {
						String prop_id = jObject.getString("FetchedData");
						if (post) {
							// Photos are uploaded only when the shared photo count is positive.
							if (Activity_ManageListing.photoCount > 0) {
								new AddListing_PhotoActivity()
										.uploadimage(prop_id);
							}
							if (Activity_AddEdit_Property.mode
									.equals("isEdit")) {
								Intent inten = new Intent(
										Activity_add_locationDetails.this,
										AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id);
								inten.putExtra("object", p_data);
								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);

							} else {
								Intent inten = new Intent(
										Activity_add_locationDetails.this,
										AddListing_summary_websites.class);
								inten.putExtra("prop_id", prop_id);

								inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(inten);
							}
							finish();
						} else {

							// Draft path: after any photo upload the user returns to the listing
							// manager with the updated object.
							if (Activity_ManageListing.photoCount > 0) {
								new AddListing_PhotoActivity()
										.uploadimage(prop_id);
							}

							Intent intent11 = new Intent(
									Activity_add_locationDetails.this,
									ManageListingActivity.class);
							intent11.putExtra("object", p_data);
							intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent11);

						}

					} else {
						// A reply whose "result" is not "true" only shows a toast and keeps this
						// screen open.
						Toast.makeText(Activity_add_locationDetails.this,
								"Sorry! Please try later", Toast.LENGTH_SHORT)
								.show();
					}

				}
			} catch (JSONException e) {

				e.printStackTrace();
				// An unparseable reply cancels the dialog again and otherwise leaves the screen as
				// it is.
				if (dialog != null) {
					dialog.cancel();
				}
			}

		}
	}

	/**
	 * Geocodes the street text in the background and shows the first match on the map and in the
	 * coordinate fields.
	 */
	class GetLatLongTast extends AsyncTask<String, Void, List<Address>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<Address> doInBackground(String... params) {

			List<Address> addresses = null;
			try {
				// Get the location name from the input argument
				Geocoder coder = new Geocoder(getApplicationContext());

				// Asks for at most 5 matches; any failure returns null, which onPostExecute
				// ignores.
				addresses = coder.getFromLocationName(params[0], 5);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return addresses;
		}

		@Override
		protected void onPostExecute(List<Address> result) {
			super.onPostExecute(result);

			if (result != null) {
				try {
					// Access the first response
					Address address = result.get(0);
					Log.i("DATA", "(Latitude,Longitude)=" + address.getLatitude()
							+ ", " + address.getLongitude() + ")");
					String lat = Double.toString(address.getLatitude());
					String longi = Double.toString(address.getLongitude());

					LatLng latLng = new LatLng(address.getLatitude(),
							address.getLongitude());

					// Moving to map
					if (googleMap != null) {
						googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					}

					MarkerOptions marker = new MarkerOptions()
							.position(
									new LatLng(address.getLatitude(), address
											.getLongitude())).title(street);
					googleMap.addMarker(marker);

					// Zoom 16 shows the found address closer than the initial zoom of 12.
					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
							latLng, 16));
					// Coordinates are written as Double.toString text, which setObjectData later
					// stores in p_data unchanged.
					latitude.setText(lat);
					longitude.setText(longi);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
