/*
 * Turns a shared dashboard layout into a two-entry open house menu. It hides the unused parts,
 * puts open house images and captions on two tiles, and makes the tiles open the open house list
 * and the user's own open house screens. A header image goes back to the home screen through the
 * activity's own click handler.
 */
package com.garmerex.openhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.MenuDrawerManager;

public class OpenHouse extends Activity implements View.OnClickListener {

	RelativeLayout rl_myOpenHouse, rl_openHouses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realpro_dashboard);
		new MenuDrawerManager(OpenHouse.this);

		// The layout is shared with another dashboard, so these parts and three of the tiles are
		// hidden to leave only the two entries this menu uses.
		LinearLayout llcall = (LinearLayout) findViewById(R.id.hide_layout);
		llcall.setVisibility(View.GONE);

		RelativeLayout rl6 = (RelativeLayout) findViewById(R.id.rel_6);
		rl6.setVisibility(View.GONE);

		RelativeLayout rl7 = (RelativeLayout) findViewById(R.id.rel_7);
		rl7.setVisibility(View.GONE);

		RelativeLayout rl8 = (RelativeLayout) findViewById(R.id.rel_8);
		rl8.setVisibility(View.GONE);

		// Only this view is registered with the activity itself, so the switch in onClick has one
		// real case.
		View iv = findViewById(R.id.imageViewApp_i);
		iv.setOnClickListener(this);

		rl_openHouses = (RelativeLayout) findViewById(R.id.rel_4);

		rl_myOpenHouse = (RelativeLayout) findViewById(R.id.rel_5);

		final ImageView image_myagency = (ImageView) findViewById(R.id.imageView6);
		final ImageView image_findanagent = (ImageView) findViewById(R.id.imageView7);
		image_myagency.setImageResource(R.drawable.open_houses);
		image_findanagent.setImageResource(R.drawable.my_open_house);

		TextView img_text = (TextView) findViewById(R.id.textView_form1);
		img_text.setText("OPEN HOUSES");

		TextView img_text1 = (TextView) findViewById(R.id.textView1_form2);
		img_text1.setText("MY OPEN HOUSE");

		// The tiles get their own anonymous listeners, so their clicks never reach the activity's
		// onClick.
		rl_myOpenHouse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent myOpenHouseIntent = new Intent(OpenHouse.this,
						MyOpenHouse.class);
				startActivity(myOpenHouseIntent);
			}
		});

		rl_openHouses.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent openHousesIntent = new Intent(OpenHouse.this,
						OpenHouses.class);
				startActivity(openHousesIntent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewApp_i:
			Intent i = new Intent(this, HomeActivity.class);
			// If HomeActivity is already in the task, the activities above it are closed instead
			// of a second copy being stacked.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;

		default:
			break;
		}
	}
}
