/*
 * Shows a dashboard of tappable tiles and turns each tap into a screen change. onCreate sets up
 * the window and layout, assigns the tile images, and calls setlistner, which wires each tile view
 * to a fixed integer code; setEvent then maps that code to the activity to start. Adding a tile
 * needs both a new listener in setlistner and a matching case in setEvent.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garmerex.HomeExplorer.R;

public class RealPro_Search extends Activity {
	ImageView dwg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set, so this call comes
		// ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realpro_dashboard);
		// The drawer manager is built with this activity and is not kept in a field.
		new MenuDrawerManager(this);
		// Passing zero for both animation ids turns off the transition animation for this screen's
		// arrival.
		this.overridePendingTransition(0, 0);
		setlistner();
		dwg = (ImageView) findViewById(R.id.imageView1);
		findViewById(R.id.imageView6).setBackgroundResource(
				R.drawable.rental_search);
		findViewById(R.id.imageView7).setBackgroundResource(
				R.drawable.hdb_ethnic);
		findViewById(R.id.imageView8).setBackgroundResource(
				R.drawable.hdb_subletting_quota);
		findViewById(R.id.imageView9).setBackgroundResource(
				R.drawable.what_to_buy);
		findViewById(R.id.imageView10).setBackgroundResource(
				R.drawable.work_pass_validity);


	}

	/**
	 * Codes do not follow view order: the app icon sends 1 (home), rel_1 sends 0, and rel_4
	 * through rel_8 send 2 through 6.
	 */
	private void setlistner() {
		((ImageView) findViewById(R.id.imageViewApp_i))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setEvent(1);

					}
				});
		((RelativeLayout) findViewById(R.id.rel_1))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setEvent(0);

					}
				});
		((RelativeLayout) findViewById(R.id.rel_4))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setEvent(2);

					}
				});
		((RelativeLayout) findViewById(R.id.rel_5))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setEvent(3);

					}
				});
		((RelativeLayout) findViewById(R.id.rel_6))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setEvent(4);

					}
				});
		((RelativeLayout) findViewById(R.id.rel_7))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setEvent(5);

					}
				});
		((RelativeLayout) findViewById(R.id.rel_8))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setEvent(6);

					}
				});
	
	}

	/**
	 * Each case builds an explicit intent with FLAG_ACTIVITY_CLEAR_TOP, so if the target is
	 * already in the task, the activities above it are removed instead of another copy being
	 * stacked. For example, tapping rel_5 gives 3, which opens Hdb_Ethnic_webview. A code outside
	 * 0 to 6 matches no case and does nothing.
	 */
	private void setEvent(int position) {

		switch (position) {
		
		case 0: {

			Intent cavet = new Intent(RealPro_Search.this, CaveatActivity.class);
			cavet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Cases 0 and 2 pass the string extra Type as "0"; the other cases send no extras.
			cavet.putExtra("Type", "0");
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			startActivity(cavet);
			break;
		}

		case 1: {
			Intent home = new Intent(RealPro_Search.this, HomeActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			break;
		}

		case 2: {

			Intent cavet = new Intent(RealPro_Search.this,
					Fragment_Renatal_Search.class);
			cavet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			cavet.putExtra("Type", "0");
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			startActivity(cavet);
			break;
		}
			
		case 3: {

			Intent hdb_webview = new Intent(RealPro_Search.this,
					Hdb_Ethnic_webview.class);
			hdb_webview.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(hdb_webview);
			break;
		}

		case 4: {

			Intent hdb_subletting_quota = new Intent(RealPro_Search.this,
					Hdb_subletting.class);
			hdb_subletting_quota.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(hdb_subletting_quota);
			break;
		}

		case 5: {

			Intent what_to_buy = new Intent(RealPro_Search.this,
					WhatToBuy.class);
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			what_to_buy.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(what_to_buy);
			break;
		}

		case 6: {
			Intent workpass = new Intent(RealPro_Search.this,
					WorkPassValidity.class);
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			workpass.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(workpass);
		}
		}
	}
}
