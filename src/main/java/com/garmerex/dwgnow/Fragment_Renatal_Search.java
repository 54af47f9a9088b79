/*
 * Runs a rental search screen with four tabs (condo, HDB, landed and HDB live), each showing its
 * own fragment in one shared container. onCreate sets the header, gives every button one shared
 * click listener and opens on the condo tab. A tab click restyles the four tab buttons so only the
 * chosen one has the active background. The condo, HDB and landed tabs also set the static
 * prop_group_type and FragmentResidentialSearch.listingTypeTAG2 before the fragment is replaced.
 * When the "Type" extra is "1", the header text changes and the home and back buttons go to
 * LoginActivity_Client instead of HomeActivity or RealPro_Search.
 */
package com.garmerex.dwgnow;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.buildinginfo.ShakeEventListener;
import com.garmerex.pricescity.LoginActivity_Client;
import com.google.android.gms.location.LocationRequest;

public class  Fragment_Renatal_Search extends FragmentActivity  {	
	
	private SensorManager mSensorManager;				// accelerometer variables 
	private ShakeEventListener mSensorListener;
	boolean mshakeEnabled = false;
	
	private LocationRequest mLocationRequest;
	boolean mUpdatesRequested = false;
	public static String land;
	
	public static boolean locationQuery = false;
	private  Button left_icon, home_icon,resetBtn,backBtn,seeAllBtn,searchBtn,hdb_live;
	
 	public TextView header;
 	public static String prop_group_type = "";
	private Button  condo_apt;
	private Button hdb, landed;
	
	String type = "";
	
	private boolean locationOnpopup = false;

@Override
public void onCreate(Bundle savedInstanceState){
	
	// requestWindowFeature has to come before setContentView, because Android throws if a window
	// feature is requested after content is set.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.rental_search);
	// Passing 0,0 turns off the enter animation. onResume repeats this for returns to the screen.
	overridePendingTransition(0,0);
	header = (TextView) findViewById(R.id.header_tv);
	left_icon = (Button) findViewById(R.id.left_btns);
	home_icon = (Button) findViewById(R.id.right_btn);
	
	hdb_live =(Button) findViewById(R.id.hdb_live);
	hdb_live.setOnClickListener(mClickListener);
	hdb_live.setOnClickListener(mClickListener);
	
	condo_apt =  (Button) findViewById(R.id.residential_button);
	hdb =  (Button) findViewById(R.id.commercial_button);
	landed =  (Button) findViewById(R.id.landed_button);
	
	condo_apt.setBackgroundResource(R.drawable.tab_active_blank);
	condo_apt.setTextColor(Color.BLACK);
	condo_apt.setOnClickListener(mClickListener);
	hdb.setOnClickListener(mClickListener);
	landed.setOnClickListener(mClickListener);
	
			home_icon.setOnClickListener(mClickListener);
			left_icon.setOnClickListener(mClickListener);
			header.setTextSize(14);
		    header.setText("Rental Search \n (Shake to see nearby transactions)");
			// The default state matches the condo tab drawn as active above: listing type
			// "residential", group "condo" and the condo fragment.
			FragmentResidentialSearch.listingTypeTAG2 = "residential";
			Fragment fragment_condo = new Fragment_Condo();		
			prop_group_type = "condo";
			addNewFragment(fragment_condo);
		
	Intent intent =  getIntent();
	try
	{
		// If the extra is absent, getStringExtra returns null and equalsIgnoreCase throws. The
		// catch then leaves the default header text in place.
		type=intent.getStringExtra("Type");
		if(type.equalsIgnoreCase("1"))
		{
			header.setText("Rentals Today\nShake to see nearby transactions");
		}
	
		
	}
	
	
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
}
/**
 * Looks up the see-all, search and reset buttons in the current view hierarchy and makes them
 * visible. Only the condo, HDB and landed tab handlers call it, not the HDB live tab.
 */
public void init(){


	seeAllBtn 	 = (Button)findViewById(R.id.seeall_button);
	searchBtn 	 = (Button)findViewById(R.id.search_button);
	backBtn 	 = (Button)findViewById(R.id.left_btn);
	resetBtn 	  = (Button)findViewById(R.id.reset_button);
	seeAllBtn.setVisibility(View.VISIBLE);
	searchBtn.setVisibility(View.VISIBLE);
	resetBtn.setVisibility(View.VISIBLE);
}

/**
 * replace removes whatever fragment is in the container. commit applies the change later on the
 * main thread. Nothing is added to the back stack, so Back does not step through earlier tabs.
 */
private void addNewFragment(Fragment fragment) {

	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	ft.replace(R.id.propert_search_content, fragment);
	ft.commit();

}


 /**
  * Every button shares this one listener and is told apart by view id. A view id not listed in the
  * switch does nothing.
  */
 View.OnClickListener mClickListener = new View.OnClickListener() {

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.right_btn:
			
			
			// Calling equalsIgnoreCase on the literal does not throw when type is null, which
			// happens when the extra was missing. Such a null simply takes the else branch.
			if("1".equalsIgnoreCase(type))
    		{
    			Intent homeIntent = new Intent(Fragment_Renatal_Search.this, LoginActivity_Client.class);
				// With CLEAR_TOP, if the target activity is already in the task, the activities
				// above it are removed instead of a second copy being stacked.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
    		}
			else
			{
				Intent homeIntent = new Intent(Fragment_Renatal_Search.this, HomeActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
			}
				
				// Finishing after the navigation keeps this screen off the stack once the user
				// leaves it.
				finish();
			break;	
			
		case R.id.left_btns:
			if("1".equalsIgnoreCase(type))
    		{
    			Intent homeIntent = new Intent(Fragment_Renatal_Search.this, LoginActivity_Client.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
    		}
			else
			{
				Intent back = new Intent(Fragment_Renatal_Search.this, RealPro_Search.class);
				back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(back);
			}
			
			finish() ;
			break;
		case R.id.residential_button:
			
			init();			
			prop_group_type = "condo";
			
			// All three property tabs set the same "residential" listing type. Only
			// prop_group_type tells them apart, for example "HDB" for the HDB tab.
			FragmentResidentialSearch.listingTypeTAG2 = "residential";	
			
			condo_apt.setBackgroundResource(R.drawable.tab_active_blank);
			condo_apt.setTextColor(Color.BLACK);
			hdb.setBackgroundColor(Color.TRANSPARENT);
			hdb.setTextColor(Color.WHITE);
			landed.setBackgroundColor(Color.TRANSPARENT);
			landed.setTextColor(Color.WHITE);
			hdb_live.setBackgroundColor(Color.TRANSPARENT);
			hdb_live.setTextColor(Color.WHITE);
			
			
			Fragment fragment_condo = new Fragment_Condo();
			addNewFragment(fragment_condo);
			break;

		case R.id.commercial_button:
			
			init();
			prop_group_type = "HDB";
			
			FragmentResidentialSearch.listingTypeTAG2 = "residential";	
			
			hdb.setBackgroundResource(R.drawable.tab_active_blank);
			hdb.setTextColor(Color.BLACK);
			condo_apt.setBackgroundColor(Color.TRANSPARENT);
			condo_apt.setTextColor(Color.WHITE);
			landed.setBackgroundColor(Color.TRANSPARENT);
			landed.setTextColor(Color.WHITE);
			hdb_live.setBackgroundColor(Color.TRANSPARENT);
			hdb_live.setTextColor(Color.WHITE);
			
			Fragment fragment_industry = new Fragment_Hdb();
			addNewFragment(fragment_industry);
			break;	
			
		case R.id.landed_button:
			
			init();
			prop_group_type = "Landed";			
			FragmentResidentialSearch.listingTypeTAG2 = "residential";	
			
			landed.setBackgroundResource(R.drawable.tab_active_blank);
			landed.setTextColor(Color.BLACK);
			condo_apt.setBackgroundColor(Color.TRANSPARENT);
			condo_apt.setTextColor(Color.WHITE);
			hdb.setBackgroundColor(Color.TRANSPARENT);
			hdb.setTextColor(Color.WHITE);
			hdb_live.setBackgroundColor(Color.TRANSPARENT);
			hdb_live.setTextColor(Color.WHITE);
			
			// Only this branch sets land, and no other tab clears it. After the landed tab has
			// been visited once, land stays "landed" even after switching tabs.
			land = "landed";
			
			Fragment fragment_landed = new Fragment_landed();
			addNewFragment(fragment_landed);
			break;
			
		// This tab neither calls init nor changes prop_group_type. The group type therefore keeps
		// whatever the previous tab set, for example "Landed".
		case R.id.hdb_live:
			hdb_live.setBackgroundResource(R.drawable.tab_active_blank);
			hdb_live.setTextColor(Color.BLACK);
			
			landed.setBackgroundColor(Color.TRANSPARENT);
			landed.setTextColor(Color.WHITE);
			condo_apt.setBackgroundColor(Color.TRANSPARENT);
			condo_apt.setTextColor(Color.WHITE);
			hdb.setBackgroundColor(Color.TRANSPARENT);
			hdb.setTextColor(Color.WHITE);
			
			Fragment fragment_hdblive = new Hdb_live_webview();
			addNewFragment(fragment_hdblive);
			break;
		}
		
	}
};


@Override
public void onResume(){
	
	// Repeating the zero transition here also suppresses the animation when the user comes back to
	// this activity.
	overridePendingTransition(0,0);
	
	
	
	super.onResume();
}

@Override
public void onPause(){
	
	super.onPause();
}

@Override
public void onDestroy(){
	
	super.onDestroy();
}

@Override
public void onBackPressed(){
	// Back only closes this activity and starts nothing. The left button, by contrast, explicitly
	// starts RealPro_Search or LoginActivity_Client.
	finish();
}
}
