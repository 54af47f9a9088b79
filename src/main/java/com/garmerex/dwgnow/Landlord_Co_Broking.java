/*
 * Shows the co-broking step of a landlord form, where the user picks "MAY" or "MAY NOT" and the
 * choice is written onto the DigitalForms object passed in under the "object" extra. The chosen
 * button gets the button_shape_black background and the other gets photo_shape_form. A static
 * field keeps the last tapped label across instances of this screen. In onCreate the choice is
 * first set to MAY, then to the static value, then in edit mode to the saved form value and the
 * static value again, so a tap always wins. Next forwards the same object to LandLord_Warranty.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Landlord_Co_Broking extends Activity implements OnClickListener {

	String may_ormayNot;
	private TextView cotxt;
	private Button next, back;
	private Button may, maynot, home_icon, left_icon;
	/**
	 * Holds the text of the last tapped choice button and is null until one is tapped; being
	 * static, it restores the selection when the screen is reopened.
	 */
	public static String MayorMayNot;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_cobroking);
		
		// The intent must carry a DigitalForms under "object"; otherwise p_data is null and the
		// next line throws.
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		// Defaults to MAY, matching the highlight applied just below.
		p_data.setMay("MAY");

		left_icon = (Button) findViewById(R.id.left_btns);

		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		next = (Button) findViewById(R.id.nextl_co_broking);
		back = (Button) findViewById(R.id.backl_co_broking);
		may = (Button) findViewById(R.id.may);
		maynot = (Button) findViewById(R.id.may_not);

		may.setBackgroundResource(R.drawable.button_shape_black);
		maynot.setBackgroundResource(R.drawable.photo_shape_form);

		next.setOnClickListener(this);
		back.setOnClickListener(this);
		may.setOnClickListener(this);
		maynot.setOnClickListener(this);

		System.out.println("The button value===" + getMayorMayNot());

		// Any stored value other than "MAY" (case-insensitive) is treated as MAY NOT.
		if (getMayorMayNot() != null) {
			if (getMayorMayNot().equalsIgnoreCase("MAY")) {
				p_data.setMay("MAY");
				may.setBackgroundResource(R.drawable.button_shape_black);
				maynot.setBackgroundResource(R.drawable.photo_shape_form);
			} else {
				p_data.setMay("MAY NOT");
				maynot.setBackgroundResource(R.drawable.button_shape_black);
				may.setBackgroundResource(R.drawable.photo_shape_form);
			}
		}
		
		// The catch covers a null mode, which skips the edit restore.
		try {
			System.out.println("The mode=="+Digital_Form_Lease_Of_Landlord.mode);
			if (Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")) {
				setData();
			}
		} catch (NullPointerException e) {
			
			e.printStackTrace();
		}
	}

	public static String getMayorMayNot() {
		return MayorMayNot;
	}

	public static void setMayorMayNot(String mayorMayNot) {
		MayorMayNot = mayorMayNot;
	}
	
	/**
	 * Applies the saved form's co-broking value first and then the static choice, so a tap made in
	 * this session overrides the stored value; a saved value that is neither MAY nor MAY NOT, or
	 * is null, changes nothing.
	 */
	public void setData() {
		try {
			if (EditFormDetails.getCo_broking().equalsIgnoreCase("MAY")) {
				p_data.setMay("MAY");
				may.setBackgroundResource(R.drawable.button_shape_black);
				maynot.setBackgroundResource(R.drawable.photo_shape_form);
			} else if (EditFormDetails.getCo_broking()
					.equalsIgnoreCase("MAY NOT")) {
				p_data.setMay("MAY NOT");
				maynot.setBackgroundResource(R.drawable.button_shape_black);
				may.setBackgroundResource(R.drawable.photo_shape_form);
			}

		} catch (NullPointerException e) {
		}
		if (getMayorMayNot() != null) {
			if (getMayorMayNot().equalsIgnoreCase("MAY")) {
				p_data.setMay("MAY");
				may.setBackgroundResource(R.drawable.button_shape_black);
				maynot.setBackgroundResource(R.drawable.photo_shape_form);
			} else {
				p_data.setMay("MAY NOT");
				maynot.setBackgroundResource(R.drawable.button_shape_black);
				may.setBackgroundResource(R.drawable.photo_shape_form);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.may_not:
			Button b2 = (Button) v;
			String button2 = b2.getText().toString();
			System.out.println("The button value===" + button2);
			// Stores the button's label rather than a fixed string, so restoring depends on the
			// label text being compared as "MAY".
			setMayorMayNot(button2);
			p_data.setMay("MAY NOT");
			maynot.setBackgroundResource(R.drawable.button_shape_black);
			may.setBackgroundResource(R.drawable.photo_shape_form);

			break;
			
		case R.id.may:
			Button b = (Button) v;
			String button = b.getText().toString();
			System.out.println("The button value===" + button);
			setMayorMayNot(button);
			p_data.setMay("MAY");
			may.setBackgroundResource(R.drawable.button_shape_black);
			maynot.setBackgroundResource(R.drawable.photo_shape_form);
			break;

		// The left icon and the back button take the same path: copy data into the object, then go
		// back.
		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;

		// Goes home without copying anything into p_data.
		case R.id.home_btn:
			Intent home = new Intent(Landlord_Co_Broking.this, HomeActivity.class);
			startActivity(home);
			finish();
			break;

		case R.id.backl_co_broking:
			setObjectData();
			super.onBackPressed();
			
			break;

		case R.id.nextl_co_broking:

			Intent next = new Intent(Landlord_Co_Broking.this, LandLord_Warranty.class);
			// CLEAR_TOP means that if LandLord_Warranty is already in the task, the activities
			// above it are closed instead of a new copy being stacked.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object", p_data);
			startActivity(next);
			break;

		}
	}

	/**
	 * Copies the same field into both the may and maynot properties and logs both; a
	 * NullPointerException is caught and printed.
	 */
	private void setObjectData() {
		try {
			p_data.setMay(may_ormayNot);
			p_data.setMaynot(may_ormayNot);
			
			Log.e("data", "disc"+p_data.getMay());
			Log.e("data", "disc"+p_data.getMaynot());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
