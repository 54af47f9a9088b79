/*
 * An Android form step in which the user picks whether the landlord has or does not have a
 * disclosure and, for "has", types the details. It receives a DigitalForms object through the
 * "object" intent extra and records the choice with setDoesnot and the typed text with
 * setDisclosure. The same object is then handed to Landlord_Co_Broking. Two static fields keep the
 * last choice and text across instances, so reopening the screen restores them. In edit mode,
 * EditFormDetails values are applied first and the static values are applied over them.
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
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Landlord_Disclosure extends Activity implements View.OnClickListener {

	private Button nexts, backs, left_icon, home_icon;

	private EditText details;
	private Button has, does_not;
	TextView detail,agent;
	String disclosure;
	/**
	 * Static, so these hold the last entries for every instance of this screen while the process
	 * lives; they are null until the user first acts.
	 */
	public static String L_details = null;
	public static String has_does_nothave = null;
	TextView textView;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_disclosure);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
// Defaults the object to "DOES NOT HAVE", matching the initial styling where the does-not button
// gets the black (selected) drawable and the details field is hidden.
p_data.setDoesnot("DOES NOT HAVE");
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		nexts = (Button) findViewById(R.id.next_ldisclosure);
		backs = (Button) findViewById(R.id.back_ldisclosure);
		has = (Button) findViewById(R.id.has);
		does_not = (Button) findViewById(R.id.does_not_have);
		does_not.setBackgroundResource(R.drawable.button_shape_black);
		has.setBackgroundResource(R.drawable.photo_shape_form);
		details = (EditText) findViewById(R.id.inputSearchEditText);
		details.setVisibility(View.GONE);
		detail = (TextView) findViewById(R.id.detail);
		detail.setVisibility(View.GONE);

		nexts.setOnClickListener(this);

		backs.setOnClickListener(this);
		has.setOnClickListener(this);
		does_not.setOnClickListener(this);

		// Restores the saved text first, then the saved choice; the choice only counts as "has" if
		// the stored button label equals "HAS" ignoring case.
		if (getL_details() != null) {
			details.setText(getL_details());
		}
		if (getHas_does_nothave() != null) {
			if (getHas_does_nothave().equalsIgnoreCase("HAS")) {
				p_data.setDoesnot("HAS");
				has.setBackgroundResource(R.drawable.button_shape_black);
				does_not.setBackgroundResource(R.drawable.photo_shape_form);
				details.setVisibility(View.VISIBLE);
				detail.setVisibility(View.VISIBLE);
			} else {
				details.setVisibility(View.GONE);
				detail.setVisibility(View.GONE);
				has.setBackgroundResource(R.drawable.photo_shape_form);
				does_not.setBackgroundResource(R.drawable.button_shape_black);
			}
		}
		// A null mode raises NullPointerException here, which is caught, so setData is skipped and
		// the screen keeps the values set above.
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

	public static String getL_details() {
		return L_details;
	}

	public static void setL_details(String l_details) {
		L_details = l_details;
	}

	public static String getHas_does_nothave() {
		return has_does_nothave;
	}

	public static void setHas_does_nothave(String has_does_nothave) {
		Landlord_Disclosure.has_does_nothave = has_does_nothave;
	}

	/**
	 * Applies the stored edit-form values, then the static values; the static ones come last and
	 * so win. A null EditFormDetails format throws, and the exception is caught in onCreate, which
	 * skips the rest of this method.
	 */
	public void setData() {
		if (EditFormDetails.getDr_value() != null) {
			details.setText(EditFormDetails.getDr_value());
		}
		if (EditFormDetails.getDr_format().equalsIgnoreCase("HAS")) {
			p_data.setDoesnot("HAS");
			details.setVisibility(View.VISIBLE);
			detail.setVisibility(View.VISIBLE);
			has.setBackgroundResource(R.drawable.button_shape_black);
			does_not.setBackgroundResource(R.drawable.photo_shape_form);
		} else if(EditFormDetails.getDr_format().equalsIgnoreCase("DOES NOT HAVE")){
			details.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);
			p_data.setDoesnot("DOES NOT HAVE");
			has.setBackgroundResource(R.drawable.photo_shape_form);
			does_not.setBackgroundResource(R.drawable.button_shape_black);
		}
		if (getL_details() != null) {
			details.setText(getL_details());
		}
		if (getHas_does_nothave() != null) {
			if (getHas_does_nothave().equalsIgnoreCase("HAS")) {
				has.setBackgroundResource(R.drawable.button_shape_black);
				does_not.setBackgroundResource(R.drawable.photo_shape_form);
				details.setVisibility(View.VISIBLE);
				detail.setVisibility(View.VISIBLE);
			} else {
				details.setVisibility(View.GONE);
				detail.setVisibility(View.GONE);
				has.setBackgroundResource(R.drawable.photo_shape_form);
				does_not.setBackgroundResource(R.drawable.button_shape_black);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Left and back save the current entries before returning; home leaves without saving.
		switch (v.getId()) {

		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;
		case R.id.home_btn:
			Intent home = new Intent(Landlord_Disclosure.this,
					HomeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.next_ldisclosure:
			setObjectData();
			try {
				// The text read here goes only into the disclosure field; the object already got
				// it from setObjectData.
				disclosure = details.getText().toString();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			Intent next = new Intent(getApplicationContext(),
					Landlord_Co_Broking.class);
			next.putExtra("object", p_data);
			// With CLEAR_TOP, an existing Landlord_Co_Broking in the task is brought forward and
			// the activities above it are closed.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(next);

			break;
		case R.id.back_ldisclosure:
			setObjectData();

			super.onBackPressed();
			break;

		case R.id.has:
			Button b = (Button) v;

			String button = b.getText().toString();
			System.out.println("The button value===" + button);
			// Stores the button's label text, not a fixed constant, so the restore check in
			// onCreate depends on that label reading "HAS".
			setHas_does_nothave(button);
			p_data.setDoesnot("HAS");
			details.setVisibility(View.VISIBLE);
			detail.setVisibility(View.VISIBLE);
			has.setBackgroundResource(R.drawable.button_shape_black);
			does_not.setBackgroundResource(R.drawable.photo_shape_form);
			break;
		case R.id.does_not_have:
			Button b1 = (Button) v;

			String button1 = b1.getText().toString();
			System.out.println("The button value===" + button1);
			setHas_does_nothave(button1);
			p_data.setDoesnot("DOES NOT HAVE");
			details.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);
			has.setBackgroundResource(R.drawable.photo_shape_form);
			does_not.setBackgroundResource(R.drawable.button_shape_black);
			break;

		default:
			break;
		}
	}

	/**
	 * Copies the typed text into both the object and the static field, even when "does not have"
	 * hides the field. A NullPointerException, for example from a missing object, is caught and
	 * printed, so navigation still goes ahead.
	 */
	private void setObjectData() {
		try {
			p_data.setDisclosure(details.getText().toString());
			setL_details(details.getText().toString());
			Log.e("data", "disc" + p_data.getDisclosure_Have_orHavenot());
			Log.e("data", p_data.getDisclosure());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
