/*
 * Runs one step of a landlord lease form in which the user picks one of two statements about the
 * landlord, "THE OWNER of the Property" or "DULY AUTHORIZED to lease the Property", and writes it
 * into the DigitalForms object passed in under the "object" extra. The tapped button's label is
 * also kept in the static WarrantyBYSeller, so it outlives this screen and is applied again the
 * next time the screen is created. When Digital_Form_Lease_Of_Landlord.mode is "isEdit", the saved
 * form's choice from EditFormDetails is applied first. The static choice then decides the
 * highlight. The chosen button gets the black drawable and the other gets the form drawable.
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

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class LandLord_Warranty extends Activity implements OnClickListener {
	private Button next, back;
	private Button has, doesnot, home_icon, left_icon;
	public static String WarrantyBYSeller;
	String warranty;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_warranty);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		
		// Sets the default statement, so a form that is never touched still carries the owner
		// text.
		p_data.setTheowner("THE OWNER of the Property");

		left_icon = (Button) findViewById(R.id.left_btns);

		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		has = (Button) findViewById(R.id.has);
		doesnot = (Button) findViewById(R.id.does_not_have);
		has.setOnClickListener(this);
		doesnot.setOnClickListener(this);

		next = (Button) findViewById(R.id.next_lwarranty);
		back = (Button) findViewById(R.id.back_lwarranty);
		next.setOnClickListener(this);
		back.setOnClickListener(this);



		// The stored value is a button label, so the owner branch is taken only when that label
		// equals the owner text. Any other non-null value counts as the authorized choice.
		if (getWarrantyBYSeller() != null) {
			if (getWarrantyBYSeller().equalsIgnoreCase(
					"THE OWNER of the Property")) {
				has.setBackgroundResource(R.drawable.button_shape_black);
				doesnot.setBackgroundResource(R.drawable.photo_shape_form);
			} else {
				p_data.setTheowner("DULY AUTHORIZED to lease the Property");
				doesnot.setBackgroundResource(R.drawable.button_shape_black);
				has.setBackgroundResource(R.drawable.photo_shape_form);
			}
		}
		// A null mode makes equalsIgnoreCase throw, and the catch then skips the edit data.
		try {
			System.out.println("The mode==" + Digital_Form_Lease_Of_Landlord.mode);
			if (Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")) {
				setData();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public static String getWarrantyBYSeller() {
		return WarrantyBYSeller;
	}

	public static void setWarrantyBYSeller(String warrantyBYSeller) {
		WarrantyBYSeller = warrantyBYSeller;
	}

	/**
	 * Applies the saved edit-mode choice to both the form and the highlight. After that, the
	 * static selection from this session re-highlights the buttons but does not change p_data.
	 */
	public void setData() {
		try {
			if (EditFormDetails.getWarranty_by_seller().equalsIgnoreCase(
					"THE OWNER of the Property")) {
				p_data.setTheowner("THE OWNER of the Property");
				has.setBackgroundResource(R.drawable.button_shape_black);
				doesnot.setBackgroundResource(R.drawable.photo_shape_form);
			} else if (EditFormDetails.getWarranty_by_seller().equalsIgnoreCase(
					"DULY AUTHORIZED to lease the Property")) {
				p_data.setTheowner("DULY AUTHORIZED to lease the Property");
				doesnot.setBackgroundResource(R.drawable.button_shape_black);
				has.setBackgroundResource(R.drawable.photo_shape_form);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		if (getWarrantyBYSeller() != null) {
			if (getWarrantyBYSeller().equalsIgnoreCase(
					"THE OWNER of the Property")) {
				has.setBackgroundResource(R.drawable.button_shape_black);
				doesnot.setBackgroundResource(R.drawable.photo_shape_form);
			} else {
				doesnot.setBackgroundResource(R.drawable.button_shape_black);
				has.setBackgroundResource(R.drawable.photo_shape_form);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.has:
			Button b = (Button) v;
			String button = b.getText().toString();
			System.out.println("The button value===" + button);
			// Keeping the label in the static field is what lets a later onCreate restore the
			// highlight.
			setWarrantyBYSeller(button);
			
			p_data.setTheowner("THE OWNER of the Property");
			has.setBackgroundResource(R.drawable.button_shape_black);
			doesnot.setBackgroundResource(R.drawable.photo_shape_form);
			break;

		case R.id.does_not_have:
			Button b2 = (Button) v;
			String button2 = b2.getText().toString();
			System.out.println("The button value===" + button2);
			setWarrantyBYSeller(button2);
			
			p_data.setTheowner("DULY AUTHORIZED to lease the Property");
			doesnot.setBackgroundResource(R.drawable.button_shape_black);
			has.setBackgroundResource(R.drawable.photo_shape_form);
			break;

		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.home_btn:
			Intent home = new Intent(LandLord_Warranty.this, HomeActivity.class);
			startActivity(home);
			finish();
			break;

		// Behaves the same as the left icon: it logs, then goes back without starting a new
		// activity.
		case R.id.back_lwarranty:
			setObjectData();
			super.onBackPressed();
			
			break;

		case R.id.next_lwarranty:
			Intent next = new Intent(getApplicationContext(), Landlord_Addtional.class);
			next.putExtra("object", p_data);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing Landlord_Addtional in the task is brought
			// forward with the activities above it cleared, instead of a second copy being
			// stacked.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(next);

			break;

		}
	}

	/**
	 * Only logs the landlord warranty field. The catch covers a null p_data, which happens when
	 * the intent had no "object" extra.
	 */
	private void setObjectData() {
		try {
			Log.e("data", "war"+p_data.getWarrant_byLandLord());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

}
