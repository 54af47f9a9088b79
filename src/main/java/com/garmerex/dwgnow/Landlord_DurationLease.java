/*
 * Collects the lease duration for a landlord lease form and passes the form on to the commission
 * step. The form arrives as a DigitalForms extra named "object" and is forwarded under the same
 * key. The typed text is also kept in the static Duration, which outlives this activity and takes
 * priority when the field is prefilled, including over the EditFormDetails value in edit mode.
 * Leaving by back or next saves the text first; leaving by home does not.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Landlord_DurationLease extends Activity implements View.OnClickListener {
	private EditText editText;
	private Button left_icon, home_icon;

	private Button next, back;

	/**
	 * Shared by every instance. It stays null until setObjectData runs once, and after that it
	 * holds the last text saved, even an empty string.
	 */
	public static String Duration = null;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_durationlease);

		// If the extra is missing, p_data is null, and setObjectData's catch of
		// NullPointerException turns the save into a printed stack trace.
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		editText = (EditText) findViewById(R.id.inputSearchEditText);
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		next = (Button) findViewById(R.id.next_lease);
		back = (Button) findViewById(R.id.back_lease);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		System.out.println("lease=="+EditFormDetails.getDuration_of_lease());
if (getDuration() != null) {
			editText.setText(getDuration());
		}
		

		// A null mode makes equalsIgnoreCase throw, and the catch below then skips the edit-mode
		// prefill.
		try {
			System.out.println("The mode=="
					+ Digital_Form_Lease_Of_Landlord.mode);
			if (Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")) {
				setData();

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	public static String getDuration() {
		return Duration;
	}

	public static void setDuration(String duration) {
		Duration = duration;
	}

	/**
	 * The EditFormDetails value is written first and the static Duration overwrites it, so a value
	 * saved this session wins: stored "12 months" and saved "24 months" shows "24 months".
	 */
	public void setData() {
		editText.setText(EditFormDetails.getDuration_of_lease());

		if (getDuration() != null) {
			editText.setText(getDuration());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;
		// No setObjectData here, so text typed on this screen is not kept in p_data or Duration.
		case R.id.home_btn:
			Intent home = new Intent(Landlord_DurationLease.this,
					HomeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.back_lease:
			setObjectData();

			super.onBackPressed();
			break;
		case R.id.next_lease:
			// Saving happens before the intent is built, so the p_data passed on already carries
			// the duration.
			setObjectData();
			Intent next = new Intent(getApplicationContext(),
					Landlord_Commision.class);
			// CLEAR_TOP finishes any activities above an existing Landlord_Commision in the task
			// and brings that instance forward.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object", p_data);
			startActivity(next);
			break;

		default:
			break;
		}
	}

	/**
	 * An empty field stores "" rather than null, so getDuration() is then non-null and later
	 * prefills show an empty field.
	 */
	private void setObjectData() {
		try {
			p_data.setLandlord_leaseDuration(editText.getText().toString());
setDuration(editText.getText().toString());
			Log.e("lease duration is", p_data.getLandlord_leaseDuration());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
