/*
 * Shows a menu screen whose rows open form, checklist and document activities, and whose image
 * returns to the home screen. On creation it lays out the views, wires the row taps, wipes the
 * static fields that the form screens keep between visits, reads a "count" extra and then animates
 * a numeric counter up to that value. State is shared with other screens only through static
 * fields: those it nulls, MY_CONSTANT, which it sets before opening a checklist, and count, which
 * outlives any one instance. Every row tap goes through setEvent, keyed by one integer per row.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.appointment.ActivityAppointment;

import model.EditFormDetails;

public class Digital_Form_Download extends Activity {
	ImageView dwg;
	TextView counter;
	RelativeLayout document;
	/**
	 * Static, so a value parsed by one instance stays for the next; when the extra is missing or
	 * not a number, the previous value is kept.
	 */
	static public int count;
	/**
	 * Per-instance step of the animation; it starts at 0 for each new instance and ends one or
	 * more past the last number shown.
	 */
	int count1 = 0;
	Dialog progress_dialog;
	Context mContext;
	/**
	 * Set to "1" or "2" in setEvent just before a checklist screen is started, so code that reads
	 * it can tell which row opened that screen.
	 */
	public static String MY_CONSTANT;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_download);
		dwg = (ImageView) findViewById(R.id.imageView1);
		document = (RelativeLayout) findViewById(R.id.rel);
		// Hidden at start, yet its click handler still routes to setEvent(2) once it is made
		// visible.
		document.setVisibility(View.GONE);
		dwg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Digital_Form_Download.this,
						HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		new MenuDrawerManager(this);
		counter = (TextView) findViewById(R.id.textView1);
		overridePendingTransition(0, 0);
		setlistner();
		// Runs on every creation, so each form entered from this menu starts with empty fields
		// rather than with what an earlier form left behind.
		static_value_clear();
		try {
			Bundle b = getIntent().getExtras();
			if (b != null) {
				String num = b.getString("count");
				// A missing extra gives parseInt a null, which also throws NumberFormatException,
				// so both cases land in the catch and count keeps its old value.
				count =  Integer.parseInt(num);
				System.out.println("the testing count=="+count);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
			
	
		// Started last so that count already holds the parsed value when the first step runs.
		startCounter1();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen comes to the front, including on return from another activity,
		// so those screens do not find the lists from an earlier visit.
		Admin_Item.mData = null;
		Admin_RoomType.mData = null;
	
	}
	private void startCounter1() {
		// counts the displayed number up to count, one step per millisecond
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Trace for count 2: shows (0), (1), (2); after showing 2 the check fails, nothing
				// is reposted, and count1 ends at 3. With count 0 or negative, only (0) is shown.
				counter.setText("(" + count1 + ")");
				if (count1 < count) {
					startCounter1();
				}
				// The repost above is only queued, so the next run happens after this increment
				// and sees the new value.
				count1++;

			}
		}, 1);
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, HomeActivity.class);
		// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
		// closed instead of another copy being stacked on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	/**
	 * Only assigns null, so any screen that reads these fields afterwards must treat null as not
	 * filled in.
	 */
	public void static_value_clear() {

		// clearing the static values of the form details
		
		EditFormDetails.setAgreement_date(null);
		// sellers
		EditFormDetails.setSeller_name(null);
		EditFormDetails.setSeller_nric(null);
		EditFormDetails.setSeller_address(null);

		EditFormDetails.setSeller_name2(null);
		EditFormDetails.setSeller_nric2(null);
		EditFormDetails.setSeller_address2(null);

		EditFormDetails.setSeller_name3(null);
		EditFormDetails.setSeller_nric3(null);
		EditFormDetails.setSeller_address3(null);

		EditFormDetails.setSeller_name4(null);
		EditFormDetails.setSeller_nric4(null);
		EditFormDetails.setSeller_address4(null);

		EditFormDetails.setSeller_name5(null);
		EditFormDetails.setSeller_nric5(null);
		EditFormDetails.setSeller_address5(null);

		// purchase property
		Digital_Form_Property.paddress = null;
		Digital_Form_Property.pBlock = null;
		Digital_Form_Property.pStreetName = null;
		Digital_Form_Property.punit1 = null;
		Digital_Form_Property.punit2 = null;
		Digital_Form_Property.p_postalcode = null;
		Digital_Form_Property.p_post = null;
		// commercial inventory checklist property
		IC_Comm_Property.paddress = null;
		IC_Comm_Property.pBlock = null;
		IC_Comm_Property.pStreetName = null;
		IC_Comm_Property.punit1 = null;
		IC_Comm_Property.punit2 = null;
		IC_Comm_Property.p_postalcode = null;
		IC_Comm_Property.p_post = null;
		// Commission
		Digital_Form_Commision.p_commision = null;
		// disclosure
		Digital_Form_Disclosure.p_details = null;
		// additional
		Digital_Form_Addtional_Terms.additional_terms = null;

		// others
		Digital_Form_OtherDetail.p_name = null;
		Digital_Form_OtherDetail.p_nric = null;
		// purchase residential
		Residential_property.Raddress = null;
		Residential_property.RBlock = null;
		Residential_property.RStreetName = null;
		Residential_property.Runit1 = null;
		Residential_property.Runit2 = null;
		Residential_property.R_postalcode = null;
		Residential_property.R_post = null;
		// commission
		Residential_commision.R_commision = null;
		// disclousures
		Residential_disclosure.R_details = null;
		// additional
		Residential_Additional.Radditional_terms = null;
		// others
		Residential_OtherDetail.R_name = null;
		Residential_OtherDetail.R_nric = null;
		// lease of landlord
		Landlord_Property.Laddress = null;
		Landlord_Property.LBlock = null;
		Landlord_Property.LStreetName = null;
		Landlord_Property.Lunit1 = null;
		Landlord_Property.Lunit2 = null;
		Landlord_Property.L_postalcode = null;
		Landlord_Property.L_post = null;
		// duration of lease
		Landlord_DurationLease.Duration = null;
		// commission
		Landlord_Commision.L_commision = null;
		// Renewal
		Landlord_Renewal.L_renewal = null;
		Landlord_Renewal.LAmmount = null;
		// disclousures
		Landlord_Disclosure.L_details = null;
		// additional
		Landlord_Addtional.L_Additional = null;
		// others
		Landlord_OtherDetail.L_name = null;
		Landlord_OtherDetail.L_nric = null;

		// lease of tenant
		Tenant_Property.Taddress = null;
		Tenant_Property.TBlock = null;
		Tenant_Property.TStreetName = null;
		Tenant_Property.Tunit1 = null;
		Tenant_Property.Tunit2 = null;
		Tenant_Property.T_postalcode = null;
		Tenant_Property.T_post = null;
		// duration of lease
		Tenant_DurationLease.TDuration = null;
		// commission
		Tenant_Commision.T_commision = null;
		// Renewal
		Tenant_Renewal.T_renewal = null;
		Tenant_Renewal.TAmmount = null;
		// disclousures
		Tenant_Disclosure.T_details = null;
		// additional
		Tenant_Addtional.T_Additional = null;
		// others
		Tenant_OtherDetail.T_name = null;
		Tenant_OtherDetail.T_nric = null;

	}

	/**
	 * Maps rows to setEvent codes: rel_1 to 0, rel to 2, rel_5 to 3, rel_6 to 4, rel_7 to 5, rel_8
	 * to 6 and rel_9 to 7.
	 */
	private void setlistner() {

		((RelativeLayout) findViewById(R.id.rel_1))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(0);
					}
				});
		((RelativeLayout) findViewById(R.id.rel_4))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		((RelativeLayout) findViewById(R.id.rel_5))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(3);
					}
				});
		((RelativeLayout) findViewById(R.id.rel_6))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(4);
					}
				});
		((RelativeLayout) findViewById(R.id.rel_7))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(5);
					}
				});
		((RelativeLayout) findViewById(R.id.rel_8))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(6);

					}
				});
		((RelativeLayout) findViewById(R.id.rel_9))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(7);

					}
				});
		((RelativeLayout) findViewById(R.id.rel))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						setEvent(2);

					}
				});

	}

	/**
	 * Each case builds an explicit Intent, and setFlags replaces any existing flags with CLEAR_TOP
	 * alone. This activity is not finished, so pressing back on the started screen can return
	 * here. Unknown positions fall to default and do nothing.
	 */
	private void setEvent(int position) {
		switch (position) {
		case 0:
			Intent intent0 = new Intent(
					Digital_Form_Download.this,
					Digital_MyForms.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent0);
			break;
		case 2:
			Intent intent2 = new Intent(Digital_Form_Download.this,
					Documnets.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(
					Digital_Form_Download.this,
					Digital_Form_Purchase_Residential.class);
			intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent(
					Digital_Form_Download.this,
					Digital_Form_Lease_Of_Landlord.class);
			intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent4);
			break;
		case 5:
			Intent intent5 = new Intent(
					Digital_Form_Download.this,
					Digital_Form_Tenant.class);
			intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent5);
			break;
		case 6:
			// Written before startActivity so the value is already in place when the residential
			// checklist screen is created.
			MY_CONSTANT = "1";
			
			Intent intent6 = new Intent(
					Digital_Form_Download.this,
					IC_Checklist_for_Residential_Property.class);
			intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent6);
			break;
		case 7:
			// Same ordering as case 6, with "2" for the commercial checklist.
			MY_CONSTANT = "2";
			
			Intent intent7 = new Intent(
					Digital_Form_Download.this,
					IC_Checklist_for_Commercial_Property.class);
			intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent7);
			break;
		case 8:

			Intent i2 = new Intent(Digital_Form_Download.this,
					ActivityAppointment.class);
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i2);
			break;
		case 9:

			Intent i3 = new Intent(Digital_Form_Download.this,
					CaveatActivity.class);
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i3);
			break;

		default:
			break;
		}

	}

	/**
	 * Differs from startCounter1 in that it keeps reposting while count1 is less than or equal to
	 * count, so it briefly shows one number past count and then replaces it with count. Trace for
	 * count 2: (0), (1), (2), then (3) overwritten by (2), and count1 ends at 4.
	 */
	public void startCounter() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				counter.setText("(" + count1 + ")");
				if (count1 <= count) {
					startCounter();
				} else if (count1 >= count) {
					// Leaves the final display at exactly count, undoing the overshoot shown on
					// the line above.
					counter.setText("(" + count + ")");
					System.out.println("The problem count is=" + count);
				}
				count1++;

			}
		}, 1);
	}

}
