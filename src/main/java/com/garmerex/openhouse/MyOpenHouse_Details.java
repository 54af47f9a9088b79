/*
 * Shows one open-house property in a screen with three tabs (details, photos, map) and a footer of
 * contact actions. The property model arrives in the launching intent under "object" and is kept
 * in a field. Each tab click restyles the three tab buttons and swaps a new fragment into one
 * content container through addNewFragment. The footer buttons hand off to the dialer, SMS, email,
 * share sheet or the appointment screen. Back and home buttons leave the screen, and onDestroy
 * clears a sticky location broadcast.
 */
package com.garmerex.openhouse;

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
import com.garmerex.appointment.ActivityAppointment;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;

public class MyOpenHouse_Details extends FragmentActivity {
	private ImageButton footer_call, footer_email, footer_sms, footer_share,
			footer_appointment;
	private TextView tv_header;
	private Button img_back, img_home;
	private Button btn_dwgNowDetais, btn_dwgNowPhotos, btn_dwgNowMap;
	private double lat, lng;
	private String locationAdd;
	/**
	 * Property shown on every tab; it is read once in onCreate and passed to each new fragment, so
	 * the map, call and SMS actions need the intent to carry it.
	 */
	MyOpenHouse_Model details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Android requires window features to be requested before any content is set, so this must
		// stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dwg_now_details);
		
		// getSerializableExtra yields null when the extra is absent; nothing here checks for that.
		details = (MyOpenHouse_Model) getIntent()
				.getSerializableExtra("object");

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

		// Details is the default tab, matching the layout's initial tab state; this fragment fills
		// the container on first show.
		Fragment fragmentDwgNowDetails = new Fragment_MyOpenHouse_Details();
		Bundle b = new Bundle();
		b.putSerializable("object", details);
		fragmentDwgNowDetails.setArguments(b);
		addNewFragment(fragmentDwgNowDetails);
	}

	/**
	 * One shared listener for every clickable view, dispatched on view id; ids not listed fall
	 * through to the empty default.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.dwg_now__details_button_details:

				// Tab styling rule: the selected tab gets the active drawable and black text, the
				// other two go transparent with white text; each tab case repeats this for its own
				// button.
				btn_dwgNowDetais
						.setBackgroundResource(R.drawable.tab_active_blank);
				btn_dwgNowDetais.setTextColor(Color.BLACK);
				btn_dwgNowPhotos.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowPhotos.setTextColor(Color.WHITE);
				btn_dwgNowMap.setBackgroundColor(Color.TRANSPARENT);
				btn_dwgNowMap.setTextColor(Color.WHITE);

				// A fresh fragment is built on every click, even when this tab is already showing,
				// so its state starts over.
				Fragment fragmentDwgNowDetails = new Fragment_MyOpenHouse_Details();
				Bundle b = new Bundle();
				b.putSerializable("object", details);
				fragmentDwgNowDetails.setArguments(b);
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

				Fragment fragmentDwgNowPropertyPhotos = new Fragment_OpenHouse_photos();
				Bundle b1 = new Bundle();
				b1.putSerializable("object", details);
				fragmentDwgNowPropertyPhotos.setArguments(b1);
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
				Bundle b2 = new Bundle();
				// The map fragment gets only the street string under "address", not the whole
				// model.
				b2.putString("address", details.getStreet());
				fragmentDwgNowPropertyMap.setArguments(b2);
				addNewFragment(fragmentDwgNowPropertyMap);
				break;

			case R.id.dwg_now__details_call:

				Constants.calling(MyOpenHouse_Details.this,
						details.getContactno());
				break;

			case R.id.dwg_now__details_email:

				// The email goes to the address AppUtil.getUserEmail returns, not to the
				// property's contact.
				sendEmail(AppUtil.getUserEmail(MyOpenHouse_Details.this));
				break;

			case R.id.dwg_now__details_sms:

				sendSMS(details.getContactno());
				break;

			case R.id.dwg_now__details_share:

				sendShare();
				break;

			case R.id.dwg_now__details_appoint:
				Intent in = new Intent(MyOpenHouse_Details.this,
						ActivityAppointment.class);
				startActivity(in);
				break;

			case R.id.left_btn:
				finish();
				break;

			case R.id.right_btn:
				Intent ini = new Intent(MyOpenHouse_Details.this,
						HomeActivity.class);
				// CLEAR_TOP finishes any activities above an existing HomeActivity in the task, so
				// the user lands back on it rather than stacking a second copy.
				ini.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ini);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Opens the platform messaging app via the mms-sms content type with the recipient and body as
	 * extras; if no app handles it, a short toast is shown instead of a crash.
	 */
	private void sendSMS(String smsTo) {

		String message = "Hi , "
				+ "I found this property at " + " , " + ", "
				+ "$ " + " " + ", " + "  on Home Explorer. "
				+ "Please send me more information. Thank you.";

		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.putExtra("address", smsTo);
		smsIntent.putExtra("sms_body", message);
		smsIntent.setType("vnd.android-dir/mms-sms");
		try {
			startActivity(smsIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "SMS app not available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds a send intent typed as an RFC 822 message so the chooser offers mail clients;
	 * recipient, subject and body go in the standard extras.
	 */
	private void sendEmail(String mailTo) {

		String message = "Hi"
				+ " ,"
				+ "\n"
				+ "  I found this property at "
				+ " , "
				+ ", "
				+ "$ "
				+ " "
				+ ", "
				+ "  on Home Explorer. Please send me more information. Thank you.";
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("message/rfc822");
		emailIntent
				.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {
					mailTo });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"I found this property on Home Explorer.");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		// Routing through a chooser lets the user pick a mail app each time; unlike sendSMS, no
		// ActivityNotFoundException is caught here.
		startActivity(Intent.createChooser(emailIntent, "Sending Email"));
	}

	/**
	 * Sends the same text as plain text to any app that accepts it, letting the user pick the
	 * target from a chooser.
	 */
	private void sendShare() {

		String message = "Hi"
				+ " ,"
				+ "\n"
				+ "  I found this property at "
				+ " , "
				+ ", "
				+ "$ "
				+ " " 
				+ ", "
				+ "  on Home Explorer. "
				+ "Please send me more information. Thank you.";

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * replace removes whatever fragment holds the container and adds the new one; the transaction
	 * is not added to the back stack, so back never steps through tabs, and commit applies it
	 * asynchronously.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the sticky broadcast for this location action so later receivers registering for
		// it do not get a stale value after this screen is gone.
		Intent i = new Intent();
		i.setAction("com.atomicinfosystem.agency.LOCATION");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		removeStickyBroadcast(i);
	}

	/**
	 * Overridden to finish directly, the same as the header back button.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
}
