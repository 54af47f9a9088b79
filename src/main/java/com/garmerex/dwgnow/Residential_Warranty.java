/*
 * Records whether the seller warrants being the owner of the property or being duly authorized to
 * sell it. The choice is stored in p_data's theowner field and highlighted by swapping the two
 * buttons' backgrounds. The pressed button's label is kept in the static WarrantyBYSeller so the
 * choice is restored when the screen reopens. "Next" forwards p_data to Residential_Additional.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Residential_Warranty extends Activity implements View.OnClickListener {
	private Button has, doesnot, next, back;
	private Button home_icon, left_icon;
	private String date1, sale1, street, postalcode, sale1nric, unit1, unit2,
			may, maynot, address, detail, rate, sale1address;
	public String owner, Authorized;
	public static String WarrantyBYSeller;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.residential_warranty);
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		
		
		// Gives p_data the owner value by default, so it has one even if no button is pressed. The
		// restore steps below may replace it.
		p_data.setTheowner("THE OWNER of the Property");
		Log.e("on create data",p_data.getTheowner());

		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
	
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		has = (Button) findViewById(R.id.has);
		doesnot = (Button) findViewById(R.id.does_not_have);
		has.setOnClickListener(this);
		doesnot.setOnClickListener(this);
		next = (Button) findViewById(R.id.next_warranty);
		back = (Button) findViewById(R.id.back_warranty);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		
		
		
		// The saved label is compared with the owner text ignoring case. Any other non-null label
		// selects the authorized option.
		if (getWarrantyBYSeller() != null) {
			if (getWarrantyBYSeller().equalsIgnoreCase(
					"THE OWNER of the Property")) {
				has.setBackgroundResource(R.drawable.button_shape_black);
				doesnot.setBackgroundResource(R.drawable.photo_shape_form);
			} else {
				p_data.setTheowner("DULY AUTHORIZED to sell the Property");
				doesnot.setBackgroundResource(R.drawable.button_shape_black);
				has.setBackgroundResource(R.drawable.photo_shape_form);
			}
		}
		try{
			
			System.out.println("The mode=="+Digital_Form_Sale_Residental.mode);
			// mode here comes from the sale screen, not the purchase screen. A null mode throws
			// and is caught, which skips setData.
			if(Digital_Form_Sale_Residental.mode.equalsIgnoreCase("isEdit")){
				setData();

			}
			
			
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Applies the stored edit value first, then the session's static choice, so a button pressed
	 * this session wins. Stored text matching neither phrase leaves the default, and a null stored
	 * value is caught.
	 */
	public void setData() {
		try {
			if (EditFormDetails.getWarranty_by_seller().equalsIgnoreCase(
					"THE OWNER of the Property")) {
				has.setBackgroundResource(R.drawable.button_shape_black);
				doesnot.setBackgroundResource(R.drawable.photo_shape_form);
			} else if (EditFormDetails.getWarranty_by_seller().equalsIgnoreCase(
					"DULY AUTHORIZED to sell the Property")) {
				p_data.setTheowner("DULY AUTHORIZED to sell the Property");
				doesnot.setBackgroundResource(R.drawable.button_shape_black);
				has.setBackgroundResource(R.drawable.photo_shape_form);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (getWarrantyBYSeller() != null) {

			if (getWarrantyBYSeller().equalsIgnoreCase(
					"THE OWNER of the Property")) {
				p_data.setTheowner("THE OWNER of the Property");
				has.setBackgroundResource(R.drawable.button_shape_black);
				doesnot.setBackgroundResource(R.drawable.photo_shape_form);
			} else {
				p_data.setTheowner("DULY AUTHORIZED to sell the Property");
				doesnot.setBackgroundResource(R.drawable.button_shape_black);
				has.setBackgroundResource(R.drawable.photo_shape_form);
			}
		}

	}
	public static String getWarrantyBYSeller() {
		return WarrantyBYSeller;
	}

	public static void setWarrantyBYSeller(String warrantyBYSeller) {
		WarrantyBYSeller = warrantyBYSeller;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saves the button's visible label rather than a fixed phrase, so a later restore picks
		// the owner option only if this label equals the owner text.
		case R.id.has:
			Button b = (Button) v;
			String button = b.getText().toString();
			System.out.println("The button value===" + button);
			setWarrantyBYSeller(button);
			p_data.setTheowner("THE OWNER of the Property");
			Log.e("data",p_data.getTheowner());

			has.setBackgroundResource(R.drawable.button_shape_black);
			doesnot.setBackgroundResource(R.drawable.photo_shape_form);
			break;

		case R.id.does_not_have:
			Button b2 = (Button) v;
			String button2 = b2.getText().toString();
			System.out.println("The button value===" + button2);
			setWarrantyBYSeller(button2);
			p_data.setTheowner("DULY AUTHORIZED to sell the Property");
			Log.e("data",p_data.getTheowner());
			doesnot.setBackgroundResource(R.drawable.button_shape_black);
			has.setBackgroundResource(R.drawable.photo_shape_form);
			break;

		case R.id.left_btns:
			super.onBackPressed();

			break;
		case R.id.home_btn:

			Intent home = new Intent(this,
					HomeActivity.class);
			startActivity(home);
			finish();

			break;
		case R.id.back_warranty:

			super.onBackPressed();
			break;



		// Passes the updated p_data under "object", which is the extra the next step reads. This
		// activity is not finished, so back returns here.
		case R.id.next_warranty:
			Intent next = new Intent(getApplicationContext(),
					Residential_Additional.class);
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object", p_data);
			startActivity(next);
			break;

		default:
			break;
		}
	}

}
