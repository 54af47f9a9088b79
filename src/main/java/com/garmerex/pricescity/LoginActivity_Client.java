/*
 * Turns the shared realpro_dashboard layout into a client dashboard. onCreate hides the sections
 * this screen does not use, reskins and relabels four tiles, shows the profile and logout tiles,
 * and attaches the side menu. Every tile tap goes through setEvent with an index from 0 to 5.
 * Indices 0 to 3 open list screens with a request URL built from Constants.Global_Url, a query
 * name and the saved user and client ids. Index 4 opens settings, and index 5 logs out and returns
 * to the login screen.
 */
package com.garmerex.pricescity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppPrefrences;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.CaveatActivity;
import com.garmerex.dwgnow.CaveatSearchListActivity;
import com.garmerex.dwgnow.CaveatSearchListActivity3;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.LoginActivity;
import com.garmerex.extra.SettingActivity;

public class LoginActivity_Client extends Activity {

	String type;
	TextView prices_today, rentals_today, nearby_prices, nearby_rentals, myprofile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this call has to stay
		// ahead of setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.realpro_dashboard);

		 // MenuDrawer looks up its views in this activity's hierarchy, so it must run after
		 // setContentView. The instance is not kept, because its click listeners hold the activity
		 // reference themselves.
		 new MenuDrawer(this);

		// Hides the parts of the shared dashboard layout this screen does not use and shows the
		// profile tile.
		findViewById(R.id.hide_layout).setVisibility(View.GONE);
		findViewById(R.id.rel_1).setVisibility(View.GONE);
		findViewById(R.id.myprofile).setVisibility(View.VISIBLE);
		findViewById(R.id.linear).setVisibility(View.GONE);
		// Replaces the default tile images with this dashboard's images, in the same order as the
		// rel_4 to rel_7 and profile tiles.
		findViewById(R.id.imageView6).setBackgroundResource(
				R.drawable.pricestoday);
		findViewById(R.id.imageView7).setBackgroundResource(
				R.drawable.rentalstoday);
		findViewById(R.id.imageView8).setBackgroundResource(
				R.drawable.nearbyprices);
		findViewById(R.id.imageView9).setBackgroundResource(
				R.drawable.nearbyrental);
		findViewById(R.id.imageView10).setBackgroundResource(
				R.drawable.myprofile);
		// Shows the logout tile and gives it its own red selector background.
		findViewById(R.id.rel_logout).setVisibility(View.VISIBLE);
		findViewById(R.id.rel_logout).setBackgroundResource(
				R.drawable.dashboard_redselector);

		// These are the four tile label views; their ids differ from the drawer's textView1 to
		// textView4.
		prices_today = (TextView) findViewById(R.id.textView_form1);
		rentals_today = (TextView) findViewById(R.id.textView1_form2);
		nearby_prices = (TextView) findViewById(R.id.textView2_form3);
		nearby_rentals = (TextView) findViewById(R.id.textView1_form4);
		
		prices_today.setText("Prices Today");
		rentals_today.setText("Rentals Today");
		nearby_prices.setText("Nearby Prices");
		nearby_rentals.setText("Nearby Rentals");
		
		setlistner();
	}

	/**
	 * Maps each tile to a setEvent index: rel_4 to rel_7 give 0 to 3, rel_myprofile gives 4 and
	 * rel_logout gives 5. Each cast throws ClassCastException if the layout changes one of these
	 * views to a type other than RelativeLayout.
	 */
	private void setlistner() {
		((RelativeLayout) findViewById(R.id.rel_4))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						setEvent(0);

					}
				});

		((RelativeLayout) findViewById(R.id.rel_5))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(1);

					}
				});

		((RelativeLayout) findViewById(R.id.rel_6))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(2);

					}
				});

		((RelativeLayout) findViewById(R.id.rel_7))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(3);

					}
				});

		((RelativeLayout) findViewById(R.id.rel_myprofile))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						setEvent(4);

					}
				});
		
		((RelativeLayout)findViewById(R.id.rel_logout)).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				setEvent(5);
			}
		});

	}

	/**
	 * Turns a tile index into a screen launch. An index with no case does nothing.
	 */
	private void setEvent(int position) {

		switch (position) {

		case 0:
			// Sets a static field that CaveatActivity's code can read later; cases 0 and 2 set it
			// to "private", while cases 1 and 3 leave it as it is.
			CaveatActivity.prop_group_type = "private";
			Intent cavet = new Intent(this, CaveatSearchListActivity.class);
			// For example, with user id "12" and client id "7", the URL is Global_Url +
			// "prices_today&userid=12&clientid=7&lower_limit=". The URL ends with no lower_limit
			// value, and the paging start travels separately as the "limit" extra "0".
			String seeAllUrl = Constants.Global_Url + "prices_today&userid="
					+ AppUtil.getIdForSave(this) + "&clientid="
					+ AppUtil.getClientid(this) + "&lower_limit=";
			cavet.putExtra("url", seeAllUrl);
			// The same URL goes under both keys, so the "pdfurl" the list screen receives matches
			// its data query.
			cavet.putExtra("pdfurl", seeAllUrl);
			cavet.putExtra("check", "1");
			cavet.putExtra("limit", "0");

			startActivity(cavet);

			break;
		case 1:
			// Rentals open CaveatSearchListActivity3 instead, and get no "pdfurl" extra.
			Intent intent2 = new Intent(this, CaveatSearchListActivity3.class);
			String Url = Constants.Global_Url + "rental_today&userid="
					+ AppUtil.getIdForSave(this) + "&clientid="
					+ AppUtil.getClientid(this) + "&lower_limit=";
			intent2.putExtra("url", Url);
			intent2.putExtra("check", "1");
			intent2.putExtra("limit", "0");
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);

			startActivity(intent2);

			break;
		case 2:
			CaveatActivity.prop_group_type = "private";
			Intent nearby_prices = new Intent(this, CaveatSearchListActivity.class);
			String seeAllUrls = Constants.Global_Url + "nearby_prices&userid="
					+ AppUtil.getIdForSave(this) + "&clientid="
					+ AppUtil.getClientid(this) + "&lower_limit=";
			nearby_prices.putExtra("url", seeAllUrls);
			nearby_prices.putExtra("pdfurl", seeAllUrls);
			nearby_prices.putExtra("check", "1");
			nearby_prices.putExtra("limit", "0");

			startActivity(nearby_prices);

			break;
		case 3:
			Intent nearby_rentals = new Intent(this, CaveatSearchListActivity3.class);
			String url = Constants.Global_Url + "nearby_rentals&userid="
					+ AppUtil.getIdForSave(this) + "&clientid="
					+ AppUtil.getClientid(this) + "&lower_limit=";
			nearby_rentals.putExtra("check", "1");
			nearby_rentals.putExtra("url", url);
			nearby_rentals.putExtra("limit", "0");
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			startActivity(nearby_rentals);
			

			break;
		case 4:
			Intent intent5 = new Intent(this,SettingActivity.class);
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			// CLEAR_TOP means that if SettingActivity is already in the task, the activities above
			// it are removed and it is brought forward instead of being stacked again.
			intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent5.putExtra("client","no");
			startActivity(intent5);

			break;
		case 5:
			
			// With remember-me on, the stored credentials are kept. Otherwise the remember flag,
			// password, email and saved id are all cleared before returning to login. Both
			// branches open LoginActivity with CLEAR_TOP.
			if (AppPrefrences.getRememberMe(this)) {

				Intent loginIntent = new Intent(
						LoginActivity_Client.this,
						LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);

			} else {

				AppPrefrences.putRememberMe(LoginActivity_Client.this, false);
				AppPrefrences.putPassword(LoginActivity_Client.this, "");
				AppUtil.setUserEmail(LoginActivity_Client.this, "");
				AppUtil.setIdForSave(LoginActivity_Client.this, "");
				Intent loginIntent = new Intent(
						LoginActivity_Client.this,
						LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(loginIntent);
             
			}
			// Finishing removes the dashboard, so pressing back from the login screen does not
			// return to it.
			finish();
			break;
		}

	};

}
