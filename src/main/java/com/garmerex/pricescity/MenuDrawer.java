/*
 * Wires a left navigation drawer into whatever Activity it is given, using views that activity's
 * layout must contain. The constructor does all the work at once: it labels five menu rows, swaps
 * the plain left button for the menu button, attaches click handlers and hides the rows and
 * sections this app does not use. menu1 to menu4 map to setEvent 0 to 3, menu5 maps to 7
 * (settings) and menu15 maps to 12 (logout). The company logo reopens LoginActivity_Client. The
 * object keeps only the activity reference.
 */
package com.garmerex.pricescity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.appointment.ActivityAppointment;
import com.garmerex.calculator.DashBoard_Calculator;
import com.garmerex.dwgnow.ActivityTechSupport;
import com.garmerex.dwgnow.AppPrefrences;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.CaveatActivity;
import com.garmerex.dwgnow.Fragment_Renatal_Search;
import com.garmerex.dwgnow.LoginActivity;
import com.garmerex.dwgnow.MapNow;
import com.garmerex.dwgnow.MapNowShow;
import com.garmerex.dwgnow.ProperWatch;
import com.garmerex.dwgnow.RealPro_Search;
import com.garmerex.extra.SettingActivity;

public class MenuDrawer {

	/**
	 * The host activity; every view lookup and screen launch goes through it.
	 */
	Activity act;
	DrawerLayout drawerleft;

	/**
	 * Must be called after the host's setContentView. Before that, findViewById returns null, and
	 * the resulting exception is swallowed below, leaving the drawer unwired.
	 */
	public MenuDrawer(Activity act) {
		this.act = act;
		setMenulistner();
	}

	private void setMenulistner()

	{
		// Any failure here stops wiring at that step without a crash; for example, a missing view
		// throws NullPointerException and a wrong view type throws ClassCastException. Every step
		// after the failing one is skipped silently.
		try {
			((TextView) act.findViewById(R.id.textView1)).setText("Prices Today");
			((TextView) act.findViewById(R.id.textView2)).setText("Rentals Today");
			((TextView) act.findViewById(R.id.textView3)).setText("Nearby Prices");
			((TextView) act.findViewById(R.id.textView4)).setText("Nearby Rentals");
			((TextView) act.findViewById(R.id.textView5)).setText("My Profile");
			((Button) act.findViewById(R.id.left_btn_menu)).setVisibility(View.VISIBLE);
			((Button) act.findViewById(R.id.left_btn)).setVisibility(View.GONE);
			((Button) act.findViewById(R.id.left_btn_menu))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The Handler is created inside a click callback on the UI thread, so
							// it posts to the main looper and the drawer opens after the current
							// click has finished. This Runnable runs outside the surrounding try,
							// so an exception from openDrawer is not swallowed.
							final Handler handler = new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									((DrawerLayout) act
											.findViewById(R.id.drawerLayout))
											.openDrawer(Gravity.LEFT);
								}
							});
						}
					});

			((ImageView) act.findViewById(R.id.company_logo))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// This starts a new dashboard without CLEAR_TOP and finishes only the
							// current screen, so any dashboard already lower in the stack stays
							// there.
							Intent intent62 = new Intent(act,
									LoginActivity_Client.class);
							act.startActivity(intent62);
							act.finish();
						}
					});

			((LinearLayout) act.findViewById(R.id.menu1))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setEvent(0);
						}
					});

			((LinearLayout) act.findViewById(R.id.menu2))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							setEvent(1);
						}
					});
			((LinearLayout) act.findViewById(R.id.menu3))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							setEvent(2);
						}
					});

			((LinearLayout) act.findViewById(R.id.menu4))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							setEvent(3);
						}
					});

			((LinearLayout) act.findViewById(R.id.menu5))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The row labelled "My Profile" goes to index 7, which opens settings
							// with client set to "no", matching the dashboard's profile tile.
							setEvent(7);

						}
					});

			((LinearLayout) act.findViewById(R.id.menu15))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// menu15 goes to index 12, the same logout path the dashboard uses.
							setEvent(12);

						}
					});
			
			// Hides the sections and rows this menu does not offer. Only menu1 to menu5 and menu15
			// remain visible to tap.
			act.findViewById(R.id.propertycloud)
			.setVisibility(View.GONE);
			act.findViewById(R.id.open_house)
			.setVisibility(View.GONE);
			act.findViewById(R.id.onechat)
			.setVisibility(View.GONE);
			
			act.findViewById(R.id.menu6)
			.setVisibility(View.GONE);
			act.findViewById(R.id.menu7)
			.setVisibility(View.GONE);
			act.findViewById(R.id.menu8)
			.setVisibility(View.GONE);
			act.findViewById(R.id.menu9)
			.setVisibility(View.GONE);
			act.findViewById(R.id.menu10)
			.setVisibility(View.GONE);
			act.findViewById(R.id.menu11)
			.setVisibility(View.GONE);
			act.findViewById(R.id.menu12)
			.setVisibility(View.GONE);
			act.findViewById(R.id.menu13)
			.setVisibility(View.GONE);
			act.findViewById(R.id.menu14)
			.setVisibility(View.GONE);
            act.findViewById(R.id.guide).setVisibility(View.GONE);
		} catch (Exception e) {

		}
	}

	/**
	 * Turns a menu index into an action, and most branches start an activity with CLEAR_TOP. Cases
	 * 0 and 2 both open CaveatActivity with Type "1", and cases 1 and 3 both open the rental
	 * search. An index with no case does nothing.
	 */
	private void setEvent(int position) {
		switch (position) {
		case 0:

			Intent intent0 = new Intent(act, CaveatActivity.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent0.putExtra("Type", "1");
			act.startActivity(intent0);
			break;
		case 1:

			Intent intent = new Intent(act, Fragment_Renatal_Search.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Type", "1");
			act.startActivity(intent);
			break;
		case 2:

			Intent intent2 = new Intent(act, CaveatActivity.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("Type", "1");
			act.startActivity(intent2);
			break;
		case 3:

			Intent intent3 = new Intent(act, Fragment_Renatal_Search.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent3.putExtra("Type", "1");
			act.startActivity(intent3);
			break;
		case 4:
			
			// Index 4 only shows a short toast and launches nothing.
			Toast.makeText(act, "This Functions will be Coming Soon", Toast.LENGTH_SHORT).show();
			
			break;
		case 5:
			Intent intent5 = new Intent(act,
					SettingActivity.class);
			intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent5);
			break;
		case 6:
			Intent intent6 = new Intent(act,
					ActivityTechSupport.class);
			intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent6);
			break;
		case 7:

			Intent intent7 = new Intent(act,
					SettingActivity.class);
			intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Unlike index 5, this passes client "no" to SettingActivity.
			intent7.putExtra("client","no");
			act.startActivity(intent7);
			break;
			
		case 8:
			Intent appointmentActivity = new Intent(act, ActivityAppointment.class);
			appointmentActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(appointmentActivity);
			break;
			
			
		case 9:
			Intent cavetActivity = new Intent(act, RealPro_Search.class);
			cavetActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(cavetActivity);	
			break;
			
		case 10:
			Intent calculatorIntent = new Intent(act,DashBoard_Calculator.class);
			calculatorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(calculatorIntent);
			break;
			
		case 11:
			Intent maps = new Intent(act,MapNow.class);
			maps.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(maps);
			break;

			
		case 12:
			

			// Keeps the stored credentials when remember-me is on and clears the flag, password,
			// email and saved id otherwise. It then opens login and finishes the host activity.
			if (AppPrefrences.getRememberMe(act)) {

				Intent loginIntent = new Intent(
						act,
						LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(loginIntent);

			} else {

				AppPrefrences.putRememberMe(act, false);
				AppPrefrences.putPassword(act, "");
				AppUtil.setUserEmail(act, "");
				AppUtil.setIdForSave(act, "");
				Intent loginIntent = new Intent(
						act,
						LoginActivity.class);
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(loginIntent);
             
			}
			act.finish();
			break;
			
			case 13:
				Intent listingonMap = new Intent(act,MapNowShow.class);
				listingonMap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// MapNowShow takes a "header" title and a "url" to display, so this and index 15
				// reuse the same screen for different pages.
				listingonMap.putExtra("header", "Listing On Map");
				listingonMap.putExtra("url", "http://www.listings.example/");
				act.startActivity(listingonMap);
				break;
				
			case 14:

				Intent proper_watch = new Intent(act, ProperWatch.class);
				proper_watch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				act.startActivity(proper_watch);
				
				break;
				
			case 15:
				Intent guide = new Intent(act, MapNowShow.class);
				guide.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				guide.putExtra("header", "Guide pdf");
				guide.putExtra("url","https://drive.google.com/viewerng/viewer?embedded=true&url=http://www.listings.example/members/image/Step_By_Step_Guide.pdf");
				act.startActivity(guide);
				
				break;
				
		}
	}
}
