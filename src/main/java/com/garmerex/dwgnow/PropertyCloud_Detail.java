/*
 * Shows one property's details in a screen with three tabs (details, photos, map) that swap
 * fragments into one content area, plus footer actions to call, email, text, share or book an
 * appointment. All property data comes from a HashMap passed in the launching intent's "detailMap"
 * extra, read in onCreate before any button can be pressed. One shared click listener handles
 * every button, and the message actions build the same summary text from that map. onCreate also
 * starts the LatLongService with the street address, and onDestroy removes the sticky location
 * broadcast again.
 */
package com.garmerex.dwgnow;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.FragmentDwgNowPropertyMap;
import com.garmerex.agency.FragmentDwgNowPropertyPhotos;
import com.garmerex.agency.LatLongService;
import com.garmerex.appointment.ActivityAppointment;

import java.util.HashMap;

public class PropertyCloud_Detail extends FragmentActivity {
	private Button btn_dwgNowDetais;
	private Button btn_dwgNowPhotos;
	private Button btn_dwgNowMap;
	private Button img_back;
	private Button img_home;
    private TextView tv_header;
	private ImageButton footer_call;
	private ImageButton footer_email;
	private ImageButton footer_sms;
	private ImageButton footer_share;
	private ImageButton footer_appointment;
	/**
	 * Property fields keyed by name, taken from the intent in onCreate; the click handler and the
	 * three message builders read the keys street, contactno, email, name, buildingname,
	 * askingprice, pricetype, builtup and psf from it.
	 */
	private HashMap<String, String> detailMap = null;
	private double lat;
	private double lng;
	private String locationAdd;
	/**
	 * One listener serves every button and dispatches on view id. Each tab case paints the chosen
	 * tab with the active drawable and black text, resets the other two to transparent with white
	 * text, then swaps in a new fragment, so only one of the three tabs looks selected.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dwg_now__details_button_details:
				btn_dwgNowDetais.setBackgroundResource(R.drawable.tab_active_blank);
				btn_dwgNowDetais.setTextColor(Color.BLACK);

				btn_dwgNowPhotos.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowPhotos.setTextColor(Color.WHITE);

				btn_dwgNowMap.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowMap.setTextColor(Color.WHITE);

				Fragment fragmentpropertyCloudDetails = new Fragment_PropertyCloudDetails();
				addNewFragment(fragmentpropertyCloudDetails);
				break;
			case R.id.dwg_now__details_button_photos:
				btn_dwgNowPhotos.setBackgroundResource(R.drawable.tab_active_blank);
				btn_dwgNowPhotos.setTextColor(Color.BLACK);

				btn_dwgNowDetais.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowDetais.setTextColor(Color.WHITE);

				btn_dwgNowMap.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowMap.setTextColor(Color.WHITE);

				Fragment fragmentDwgNowPropertyPhotos = new FragmentDwgNowPropertyPhotos();
				addNewFragment(fragmentDwgNowPropertyPhotos);
				break;
			case R.id.dwg_now__details_button_map:
				btn_dwgNowMap.setBackgroundResource(R.drawable.tab_active_blank);
				btn_dwgNowMap.setTextColor(Color.BLACK);

				btn_dwgNowDetais.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowDetais.setTextColor(Color.WHITE);

				btn_dwgNowPhotos.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowPhotos.setTextColor(Color.WHITE);

				Fragment fragmentDwgNowPropertyMap = new FragmentDwgNowPropertyMap();
				Bundle bundle = new Bundle();
				// The map fragment receives the street value under the argument key "address".
				bundle.putString("address",detailMap.get("street"));
				fragmentDwgNowPropertyMap.setArguments(bundle);
				addNewFragment(fragmentDwgNowPropertyMap);
				break;
			case R.id.dwg_now__details_call:
				Constants.calling(PropertyCloud_Detail.this, detailMap.get("contactno"));
				break;
			case R.id.dwg_now__details_email:
				sendEmail(detailMap.get("email"));
				break;
			case R.id.dwg_now__details_sms:
				sendSMS(detailMap.get("contactno"));
				break;
			case R.id.dwg_now__details_share:
				sendShare();
				break;
			case R.id.dwg_now__details_appoint:
				Intent appointmentActivity = new Intent(PropertyCloud_Detail.this,ActivityAppointment.class);
				startActivity(appointmentActivity);
				break;
			case R.id.left_btn:
				finish();
				break;
			case R.id.right_btn:
				Intent homeIntent = new Intent(PropertyCloud_Detail.this,HomeActivity.class);
				 // If a HomeActivity already exists in the task, the activities above it,
				 // including this one, are finished instead of a second home screen being stacked.
				 homeIntent.setFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.propertycloud_details);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			detailMap = (HashMap<String, String>) bundle.getSerializable("detailMap");
		}
		// Starts LatLongService with the same street value that the map tab later passes to its
		// fragment.
		Intent intentLocation = new Intent(this, LatLongService.class);
		intentLocation.putExtra("address",detailMap.get("street"));
		startService(intentLocation);


		// The photos tab is hidden here, though it is still looked up and given the listener
		// below.
		findViewById(R.id.dwg_now__details_button_photos).setVisibility(View.GONE);
		tv_header = (TextView)findViewById(R.id.header_tv);
		tv_header.setText("Property Details");
		img_back = (Button) findViewById(R.id.left_btn);
		img_back.setOnClickListener(mClickListener);

		img_home = (Button) findViewById(R.id.right_btn);
		img_home.setOnClickListener(mClickListener);

		btn_dwgNowDetais = (Button) findViewById(R.id.dwg_now__details_button_details);
		btn_dwgNowDetais.setOnClickListener(mClickListener);
		btn_dwgNowPhotos = (Button) findViewById(R.id.dwg_now__details_button_photos);
		btn_dwgNowPhotos.setOnClickListener(mClickListener);
		btn_dwgNowMap = (Button) findViewById(R.id.dwg_now__details_button_map);
		btn_dwgNowMap.setOnClickListener(mClickListener);
		footer_call = (ImageButton) findViewById(R.id.dwg_now__details_call);
		footer_call.setOnClickListener(mClickListener);
		footer_email = (ImageButton) findViewById(R.id.dwg_now__details_email);
		footer_email.setOnClickListener(mClickListener);
		footer_sms = (ImageButton) findViewById(R.id.dwg_now__details_sms);
		footer_sms.setOnClickListener(mClickListener);
		footer_share = (ImageButton) findViewById(R.id.dwg_now__details_share);
		footer_share.setOnClickListener(mClickListener);
		footer_appointment = (ImageButton) findViewById(R.id.dwg_now__details_appoint);
		footer_appointment.setOnClickListener(mClickListener);


		// Shows the details fragment on start without going through the click handler, so the tab
		// styling stays as the layout defines it until a tab is clicked.
		Fragment fragmentpropertyCloudDetails = new Fragment_PropertyCloudDetails();
		addNewFragment(fragmentpropertyCloudDetails);
	}

	/**
	 * Opens the messaging app with the number set as "address" and a summary built from detailMap,
	 * passing the built-up area through formatBuiltup. If no app handles the intent, a short toast
	 * is shown instead of the activity crashing.
	 */
	private void sendSMS(String smsTo) {
        Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);   
       smsIntent.putExtra("address", smsTo);
       String tempBuiltup = formatBuiltup(detailMap.get("builtup"));
       smsIntent.putExtra("sms_body","Hi " + detailMap.get("name") + ", I found this property at " + detailMap.get("buildingname") + " , " + detailMap.get("street")+", $"+ detailMap.get("askingprice")+" "+detailMap.get("pricetype")+" , "+ tempBuiltup+" "+ detailMap.get("psf")+" on Home Explorer. Please send me more information. Thank you.");
       smsIntent.setType("vnd.android-dir/mms-sms");
       try {
           startActivity(smsIntent);
       } catch (ActivityNotFoundException e) {
           Toast.makeText(this, "SMS app not available", Toast.LENGTH_SHORT).show();
       }
    }
	/**
	 * Builds a send intent addressed to mailTo, with a fixed subject and the same summary as the
	 * SMS, and lets the user pick a mail client through a chooser.
	 */
	private void sendEmail(String mailTo) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("message/rfc822");
		// EXTRA_EMAIL must be a String array for mail clients to read it
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mailTo });
		emailIntent
				.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"I found this property on Home Explorer.");
		String tempBuiltup = formatBuiltup(detailMap.get("builtup"));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Hi "
						+ detailMap.get("name")
						+ ",\n  I found this property at "
						+ detailMap.get("buildingname")
						+ " , "
						+ detailMap.get("street")
						+ ", $"
						+ detailMap.get("askingprice")
						+ " "
						+ detailMap.get("pricetype")
						+ " , "+tempBuiltup+" " + detailMap.get("psf")
						+ " on Home Explorer. Please send me more information. Thank you.");

		startActivity(Intent.createChooser(emailIntent, "Sending Email"));
	}

	/**
	 * Shares the same summary as plain text through a system chooser, with no recipient set.
	 */
	private void sendShare() {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
		String tempBuiltup = formatBuiltup(detailMap.get("builtup"));
		String shareBody = "Hi "
				+ detailMap.get("name")
				+ ",\n  I found this property at "
				+ detailMap.get("buildingname")
				+ " , "
				+ detailMap.get("street")
				+ ", $"
				+ detailMap.get("askingprice")
				+ " "
				+ detailMap.get("pricetype")
				+ " , "+tempBuiltup+" " + detailMap.get("psf")
				+ " on Home Explorer. Please send me more information. Thank you.";
	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	    startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Normalises a built-up area for message text. Commas are stripped, the number is parsed as an
	 * int and reformatted with the default locale's grouping separator, so "1200" and "1,200" both
	 * give "1,200" in an English locale. Null gives an empty string. Text that does not parse as
	 * an int, such as decimals or values past the int range, is returned unchanged.
	 */
	public static String formatBuiltup(String builtup) {
		if (builtup == null) {
			return "";
		}
		try {
			return String.format("%,d", Integer.parseInt(builtup.replace(",","")));
		} catch (NumberFormatException e) {
			return builtup;
		}
	}

	/**
	 * Replaces whatever fragment is in the content container, so tabs never stack. The transaction
	 * is not added to the back stack, so Back leaves the activity rather than returning to an
	 * earlier tab.
	 */
	private void addNewFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.dwg__details_fragment_content, fragment);
		ft.commit();
	}
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Removes the sticky broadcast with the location action and default category so it is not kept
	 * after this screen is gone. Calling removeStickyBroadcast needs the sticky-broadcast
	 * permission.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent intentLocation = new Intent();
		intentLocation.setAction("com.atomicinfosystem.agency.LOCATION");
		intentLocation.addCategory(Intent.CATEGORY_DEFAULT);
		removeStickyBroadcast(intentLocation);
	}
	/**
	 * Finishes directly, the same as the header's back button.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
