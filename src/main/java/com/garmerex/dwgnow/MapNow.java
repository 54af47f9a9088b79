/*
 * Menu screen that turns four taps into destinations: two web map pages opened in MapNowShow, an
 * in-app map screen, and the home screen. setlistner attaches a listener to each view that passes
 * a fixed index to setEvent, and setEvent's switch builds the matching intent. All four intents
 * carry FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.garmerex.dwgnow;

import garmerex.googlemap.MyGoogleMap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garmerex.HomeExplorer.R;

public class MapNow extends Activity{
	ImageView dwg;
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView. Calling it ahead of super.onCreate also meets that
		// rule.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove old title
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapnow);
		new MenuDrawerManager(this);
		// The listeners are attached after setContentView, because findViewById needs the inflated
		// layout.
		setlistner();
		dwg = (ImageView) findViewById(R.id.imageView1);

		findViewById(R.id.imageView7).setBackgroundResource(R.drawable.rental_search);
		findViewById(R.id.imageView_8).setBackgroundResource(R.drawable.hdb_ethnic);
	
	}
	
	private void setlistner() {
		((ImageView)findViewById(R.id.imageViewApp_i)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setEvent(3);
			}
		});
		
		((RelativeLayout)findViewById(R.id.rel_4)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setEvent(0);
			}
		});
		
		((RelativeLayout)findViewById(R.id.rel_5)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setEvent(1);
			}
		});
		
		((RelativeLayout)findViewById(R.id.rel_6)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setEvent(2);
			}
		});

		
	}
	
	/**
	 * The index comes from setlistner: rel_4 sends 0, rel_5 sends 1, rel_6 sends 2, and the app
	 * icon sends 3. Any other value falls through to default and does nothing.
	 */
	private void setEvent(int position) {

		switch (position) {
		case 0:

			Intent URA = new Intent(MapNow.this, MapNowShow.class);
			// If MapNowShow is already in the back stack, CLEAR_TOP finishes the activities above
			// it instead of stacking another copy. Each web map passes a header, a check value of
			// "0" and the page address.
			URA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			URA.putExtra("header", "URA Space");
			URA.putExtra("check", "0");
			URA.putExtra("url", "https://www.ura.gov.sg/maps/");
			startActivity(URA);
			break;
		case 1:
			Intent SLA = new Intent(MapNow.this, MapNowShow.class);
			SLA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SLA.putExtra("header", "SLA OneMap");
			SLA.putExtra("check", "0");
			SLA.putExtra("url", "http://maps-demo.example/onemapdemo/sg-map/home.html");
			startActivity(SLA);
			break;
		case 2:
			Intent map = new Intent(MapNow.this, MyGoogleMap.class);
			map.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(map);
			break;
		
		case 3:
			Intent home = new Intent(MapNow.this, HomeActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			break;

		default:
			break;
		}
	}


}
