/*
 * Screen that shows one of three media panes (photos, floor plans, video) in a single fragment
 * container and switches between them from tab-style buttons. It receives a PropertyData under the
 * "object" extra and hands it back unchanged when the user goes back to the location details
 * screen. The photos pane is loaded first, and every later switch goes through addNewFragment.
 */
package com.garmerex.add_edit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.Fragment_Mdeia_photos;
import com.garmerex.agency.Fragment_Media_FloorPlans;
import com.garmerex.agency.Fragment_Media_Video;
import com.garmerex.dwgnow.HomeActivity;

import model.PropertyData;

public class Activitity_AddEdit_Property_Media extends FragmentActivity {


	/**
	 * Stays null when the launching intent has no extras, and is then passed back as null by the
	 * back button.
	 */
	PropertyData p_data;

	private Button btn_Photos;
	private Button btn_FloorPlans;
	private Button btn_Video;
	private TextView tv_header;
	
	private Button img_home;
	private Button img_back;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addedit_property_media);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The same "object" key is used when sending the data back, so both screens must agree
			// on it.
			p_data = (PropertyData) extras.get("object");
		}

		tv_header = (TextView) findViewById(R.id.header_tv);
		tv_header.setText("Add Listing");
		btn_Photos = (Button) findViewById(R.id.button_photos);
		btn_FloorPlans = (Button) findViewById(R.id.button_floorplans);
		btn_Video = (Button) findViewById(R.id.button_video);


		img_home=(Button)findViewById(R.id.right_btn);
		img_home.setOnClickListener(mClickListener);

		img_back=(Button)findViewById(R.id.left_btn);
		img_back.setOnClickListener(mClickListener); 


		btn_Photos = (Button) findViewById(R.id.button_photos);
		btn_Photos.setOnClickListener(mClickListener);

		btn_FloorPlans = (Button) findViewById(R.id.button_floorplans);
		btn_FloorPlans.setOnClickListener(mClickListener);


		btn_Video = (Button) findViewById(R.id.button_video);
		btn_Video.setOnClickListener(mClickListener);



		// Loads the photos pane as the initial content of the container.
		Fragment fragmentMedia_Photos = new Fragment_Mdeia_photos();
		addNewFragment(fragmentMedia_Photos);
	}



	/**
	 * Handles every registered button, dispatching on view id. Each tab case gives its own button
	 * the tab_active_blank background and black text, resets the other two to transparent with
	 * white text, then swaps in that tab's pane.
	 */
	OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {


			case R.id.button_photos: //replace fragment with Photos


				btn_Photos.setBackgroundResource(R.drawable.tab_active_blank);
				btn_Photos.setTextColor(Color.BLACK);


				btn_FloorPlans.setBackgroundColor(Color.TRANSPARENT);
				btn_FloorPlans.setTextColor(Color.WHITE);


				btn_Video.setBackgroundColor(Color.TRANSPARENT);
				btn_Video.setTextColor(Color.WHITE);

				// A fresh fragment is built on every click, so tapping the already active tab
				// rebuilds its pane.
				android.support.v4.app.Fragment fragmentMedia_Photos
				= new Fragment_Mdeia_photos();
				addNewFragment(fragmentMedia_Photos);

				break;
				
			case R.id.button_floorplans: //replace fragment with FloorPlans


				btn_FloorPlans.setBackgroundResource(R.drawable.tab_active_blank);
				btn_FloorPlans.setTextColor(Color.BLACK);


				btn_Photos.setBackgroundColor(Color.TRANSPARENT);
				btn_Photos.setTextColor(Color.WHITE);


				btn_Video.setBackgroundColor(Color.TRANSPARENT);
				btn_Video.setTextColor(Color.WHITE);


				android.support.v4.app.Fragment fragmentMedia_floorplan
				= new Fragment_Media_FloorPlans();
				addNewFragment(fragmentMedia_floorplan);
				break;

			case R.id.button_video: //replace fragment with Video

				btn_Video.setBackgroundResource(R.drawable.tab_active_blank);
				btn_Video.setTextColor(Color.BLACK);


				btn_Photos.setBackgroundColor(Color.TRANSPARENT);
				btn_Photos.setTextColor(Color.WHITE);


				btn_FloorPlans.setBackgroundColor(Color.TRANSPARENT);
				btn_FloorPlans.setTextColor(Color.WHITE);





				android.support.v4.app.Fragment fragment_media_video
				= new Fragment_Media_Video();
				addNewFragment(fragment_media_video);

				break;

			case R.id.left_btn:


				// Goes back to the location details screen with the same property data, and
				// finish() drops this screen so it is not left underneath.
				Intent back = new Intent(getApplicationContext(), Activity_add_locationDetails.class);

				back.putExtra("object", p_data);

				startActivity(back);
				finish();

				break;


			case R.id.right_btn:

				Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
				// With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
				// activities above it are removed.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);


				break;
				
			case R.id.button_cancel:

				// Starts the home screen without CLEAR_TOP and finishes only this activity.
				Intent cancel = new Intent(getApplicationContext(), HomeActivity.class);
				startActivity(cancel);
				finish();
				break;





			}
		}
	};
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Replace removes whatever pane is in the container. The transaction is not added to the back
	 * stack, so the system back key does not step between panes. The commit is applied
	 * asynchronously.
	 */
	protected void addNewFragment(android.support.v4.app.Fragment fragment) {

		android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.dwg__details_fragment_content, fragment);
		ft.commit();
	}





}
