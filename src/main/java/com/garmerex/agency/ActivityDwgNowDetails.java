/*
 * Shows one property's details in a tabbed screen: the launching intent's "detailMap" extra
 * supplies the property fields, and its "CHECK" flag picks whether the photos or the details tab
 * opens first. onCreate reads those extras, starts LatLongService with the street address, wires
 * every button to one shared click listener, then calls init to load the first tab. The tab
 * buttons swap a fresh fragment into a single container and restyle the three tabs. The footer
 * buttons turn detailMap fields into call, SMS, email, share or appointment actions, and onDestroy
 * removes a sticky location broadcast matching a fixed action and category.
 */
package com.garmerex.agency;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.appointment.ActivityAppointment;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.PropertyCloud_Detail;

import java.util.HashMap;

public class ActivityDwgNowDetails extends FragmentActivity {
	private TextView tv_header;
	private Button img_back, img_home, btn_dwgNowPhotos, btn_dwgNowDetais, btn_dwgNowMap;
	private ImageButton footer_call, footer_email, footer_sms, footer_share, footer_appointment;
	/**
	 * Property fields keyed by names such as "street", "contactno", "email" and "builtup"; filled
	 * only from the launching intent, then read by the map tab and by every footer action.
	 */
	private HashMap<String, String> detailMap = null;

	private String locationAdd;

	/**
	 * When true, init opens the photos tab instead of details; stays false when the intent carries
	 * no extras.
	 */
	boolean check = false;
	private double lat ;

	private double lng ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView or the framework throws; hiding
		// the title bar leaves the layout's own header as the only title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dwg_now_details);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The cast checks only that the object is a HashMap; the String key and value types
			// are not verified here.
			detailMap = (HashMap<String, String>) bundle
					.getSerializable("detailMap");
			check = bundle.getBoolean("CHECK");
		}
		// The location service receives only the street address, so a coordinate lookup can start
		// while the views are still being built.
		Intent intentLocation = new Intent(this, LatLongService.class);
		intentLocation.putExtra("address", detailMap.get("street"));
		startService(intentLocation);

		tv_header = (TextView) findViewById(R.id.header_tv);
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

		// init runs last because it restyles the photos and details buttons, which must already be
		// found.
		init();
	}
	
	/**
	 * With check true, marks photos active (tab drawable, black text) and details inactive
	 * (transparent, white text), then shows the photos fragment; otherwise shows the details
	 * fragment and leaves the layout's styling as is. The map button is not touched here.
	 */
	public void init() {

		if(check){
			btn_dwgNowPhotos
			.setBackgroundResource(R.drawable.tab_active_blank);
			btn_dwgNowPhotos.setTextColor(Color.BLACK);
	btn_dwgNowDetais.setBackgroundColor(Color.TRANSPARENT);
	btn_dwgNowDetais.setTextColor(Color.WHITE);
	
	Fragment fragmentDwgNowPropertyPhotos = new FragmentDwgNowPropertyPhotos();
	addNewFragment(fragmentDwgNowPropertyPhotos);
		}else{
	Fragment fragmentDwgNowDetails = new FragmentDwgNowPropertyDetails();
	addNewFragment(fragmentDwgNowDetails);
		}
	}

	/**
	 * One listener serves all ten buttons by switching on the view id; any other id falls to the
	 * default case and does nothing.
	 */
	OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// Each tab case gives its own button the active look and the other two the
			// transparent, white-text look, then replaces the content with a new fragment
			// instance, so no tab keeps its state across switches.
			case R.id.dwg_now__details_button_details:

				btn_dwgNowDetais
						.setBackgroundResource(R.drawable.tab_active_blank);
				btn_dwgNowDetais.setTextColor(Color.BLACK);
				btn_dwgNowPhotos.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowPhotos.setTextColor(Color.WHITE);
				btn_dwgNowMap.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowMap.setTextColor(Color.WHITE);

				Fragment fragmentDwgNowDetails = new FragmentDwgNowPropertyDetails();
				addNewFragment(fragmentDwgNowDetails);

				break;

			case R.id.dwg_now__details_button_photos:

				btn_dwgNowPhotos
						.setBackgroundResource(R.drawable.tab_active_blank);
				btn_dwgNowPhotos.setTextColor(Color.BLACK);
				btn_dwgNowDetais.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowDetais.setTextColor(Color.WHITE);
				btn_dwgNowMap.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowMap.setTextColor(Color.WHITE);

				Fragment fragmentDwgNowPropertyPhotos = new FragmentDwgNowPropertyPhotos();
				addNewFragment(fragmentDwgNowPropertyPhotos);

				break;

			case R.id.dwg_now__details_button_map:

				btn_dwgNowMap
						.setBackgroundResource(R.drawable.tab_active_blank);
				btn_dwgNowMap.setTextColor(Color.BLACK);
				btn_dwgNowDetais.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowDetais.setTextColor(Color.WHITE);
				btn_dwgNowPhotos.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowPhotos.setTextColor(Color.WHITE);

				// The map tab is the only fragment given arguments: the street address under
				// "address", the same value the location service was started with.
				Fragment fragmentDwgNowPropertyMap = new FragmentDwgNowPropertyMap();
				Bundle bundle = new Bundle();
				bundle.putString("address", detailMap.get("street"));
				fragmentDwgNowPropertyMap.setArguments(bundle);
				addNewFragment(fragmentDwgNowPropertyMap);

				break;

			case R.id.dwg_now__details_call:
				// The phone number is passed to Constants.calling along with this activity, which
				// handles placing the call.
				Constants.calling(ActivityDwgNowDetails.this,
						detailMap.get("contactno"));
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
				Intent appointmentActivity = new Intent(
						ActivityDwgNowDetails.this,
						ActivityAppointment.class);
				startActivity(appointmentActivity);
				break;

			case R.id.left_btn:
				finish();
				break;

			// FLAG_ACTIVITY_CLEAR_TOP unwinds the task down to HomeActivity if it is already
			// running, instead of stacking another copy on top of this screen.
			case R.id.right_btn:
				Intent homeIntent = new Intent(ActivityDwgNowDetails.this,
						HomeActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);

				break;

			default:
				break;
			}

		}
	};
	
	/**
	 * Builds an ACTION_VIEW intent with the recipient under "address" and a prefilled "sms_body"
	 * joining name, building, street, "$" plus asking price, price type, formatted built-up area
	 * and measure code; a missing key prints as "null" through string concatenation.
	 */
	private void sendSMS(String smsTo) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.putExtra("address", smsTo);
		String tempBuiltup = PropertyCloud_Detail.formatBuiltup(detailMap.get("builtup"));
		i.putExtra(
				"sms_body",
				"Hi "	+ detailMap.get("name")	+ ", I found this property at "
						+ detailMap.get("buildingname") + " , "
						+ detailMap.get("street") + ", $"
						+ detailMap.get("askingprice") + " "
						+ detailMap.get("pricetype") + " , "
						+ tempBuiltup
								+ " " + detailMap.get("measurecode")
						+ " on Home Explorer. Please send me more information. Thank you.");
		// The SMS MIME type is what lets a messaging app resolve this intent; if none does, the
		// catch below shows a short toast instead of letting the exception escape.
		i.setType("vnd.android-dir/mms-sms");
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "SMS app not available", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sends a message/rfc822 ACTION_SEND addressed to the given mail address with a fixed subject
	 * and the same text as the SMS body, plus a line break after the greeting.
	 */
	private void sendEmail(String mailTo) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				"I found this property on Home Explorer.");
		String tempBuiltup = PropertyCloud_Detail.formatBuiltup(detailMap.get("builtup"));
		emailIntent.putExtra(
				Intent.EXTRA_TEXT,
				"Hi "	+ detailMap.get("name")	+ ",\n  I found this property at "
						+ detailMap.get("buildingname") + " , "
						+ detailMap.get("street") + ", $"
						+ detailMap.get("askingprice") + " "
						+ detailMap.get("pricetype") + " , "
						+ tempBuiltup
								+ " " + detailMap.get("measurecode")
						+ " on Home Explorer. Please send me more information. Thank you.");
		// Wrapping in createChooser makes the user pick a mail app each time rather than using a
		// remembered default.
		startActivity(Intent.createChooser(emailIntent, "Sending Email"));

	}

	/**
	 * Same text as the email, sent as plain text with no recipient or subject, so any app that
	 * accepts shared text can take it.
	 */
	private void sendShare() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String tempBuiltup = PropertyCloud_Detail.formatBuiltup(detailMap.get("builtup"));
		sharingIntent.putExtra(
				Intent.EXTRA_TEXT,
				"Hi "	+ detailMap.get("name")	+ ",\n  I found this property at "
						+ detailMap.get("buildingname") + " , "
						+ detailMap.get("street") + ", $"
						+ detailMap.get("askingprice") + " "
						+ detailMap.get("pricetype") + " , "
						+ tempBuiltup
								+ " " + detailMap.get("measurecode")
						+ " on Home Explorer. Please send me more information. Thank you.");
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	/**
	 * replace removes whatever fragment is in the content container and adds the new one; the
	 * transaction is not added to the back stack, so Back leaves the screen rather than stepping
	 * through earlier tabs.
	 */
	private void addNewFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Rebuilds the same action and category so removeStickyBroadcast can match the sticky
		// location broadcast and drop it when this screen is destroyed.
		Intent intentLocation = new Intent();
		intentLocation.setAction("com.atomicinfosystem.agency.LOCATION");
		intentLocation.addCategory("android.intent.category.DEFAULT");
		removeStickyBroadcast(intentLocation);

	}
	/**
	 * Back finishes the activity directly; since tab changes never enter the back stack there is
	 * nothing to pop first.
	 */
	@Override
	public void onBackPressed() {
		finish();
	};
}
