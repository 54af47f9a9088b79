/*
 * Runs the commission step of the landlord lease form. The user enters a value and picks whether
 * it is a "Rate" or an "Amount", and the dollar label is shown only for Amount. On back or next,
 * the value and the format are written into the DigitalForms object received under "object". The
 * value is also kept in the static L_commision, while the format button's label is kept in the
 * static commisionformat only when a format button is tapped. Both are applied again when the
 * screen is created. In "isEdit" mode, EditFormDetails values are applied first and then
 * overridden by the statics. Next is refused while the field is blank, and otherwise it forwards
 * p_data to Landlord_Renewal.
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
import android.widget.EditText;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Landlord_Commision extends Activity implements OnClickListener {

	public static String L_commision;
	private Button next, back, home_icon, left_icon;
	public static String commisionformat;
	private Button RateButton, AccountButton;
	private TextView doolar;
	private EditText ammount;
	String format, cash;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_commision);
		
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");

		// Rate is the default format and is what gets written into p_data unless Amount is chosen.
		format = "Rate";

		left_icon = (Button) findViewById(R.id.left_btns);

		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		AccountButton = (Button) findViewById(R.id.ammount);
		RateButton = (Button) findViewById(R.id.rate);
		ammount = (EditText) findViewById(R.id.inputSearchEditText);
		doolar = (TextView) findViewById(R.id.doolar);
		next = (Button) findViewById(R.id.next_lcommision);
		back = (Button) findViewById(R.id.back_lcommision);

		next.setOnClickListener(this);
		back.setOnClickListener(this);
		AccountButton.setOnClickListener(this);
		RateButton.setOnClickListener(this);

		RateButton.setBackgroundResource(R.drawable.button_shape_black);
		doolar.setVisibility(View.GONE);
		// The starting value is "1", which is replaced by the value stored from an earlier visit
		// if there is one.
		ammount.setText("1");

		if (getL_commision() != null) {
			ammount.setText(getL_commision());
		}

		// Any stored label other than "Rate" counts as Amount and shows the dollar sign.
		if (getCommisionformat() != null) {
			if (getCommisionformat().equalsIgnoreCase("Rate")) {

				doolar.setVisibility(View.GONE);
				RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			} else {

				format = "Amount";
				doolar.setVisibility(View.VISIBLE);
				AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			}
		}
		
		// A null mode throws on equalsIgnoreCase, and the catch skips setData.
		try {
			System.out.println("The mode=="+Digital_Form_Lease_Of_Landlord.mode);
			if (Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")) {
				setData();
			}
		} catch (NullPointerException e) {
			
			e.printStackTrace();
		}
	}

	public static String getL_commision() {
		return L_commision;
	}

	public static void setL_commision(String l_commision) {
		L_commision = l_commision;
	}

	public static String getCommisionformat() {
		return commisionformat;
	}

	public static void setCommisionformat(String commisionformat) {
		Landlord_Commision.commisionformat = commisionformat;
	}

	/**
	 * Loads the saved commission value and format, then lets the session statics win. Only the
	 * static block changes the dollar sign's visibility.
	 */
	public void setData() {
		try {
			ammount.setText(EditFormDetails.commission_value);
			if (EditFormDetails.getCommission_format().equalsIgnoreCase("Rate")) {
		        RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			} 
			else if (EditFormDetails.getCommission_format().equalsIgnoreCase("Amount")) {
				format = "Amount";
				AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			}

		} catch (NullPointerException e) {}
		
		if (getL_commision() != null) {
			ammount.setText(getL_commision());
		}
		
		if (getCommisionformat() != null) {
			if (getCommisionformat().equalsIgnoreCase("Rate")) {
				doolar.setVisibility(View.GONE);
				RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			} else {
				format = "Amount";
				doolar.setVisibility(View.VISIBLE);
				AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ammount:
			Button ammount = (Button) v;
			String buttonAmmount = ammount.getText().toString();
			System.out.println("The button value===" + buttonAmmount);
			setCommisionformat(buttonAmmount);
			// cash takes the field text from before the reset. It is read again when next is
			// tapped.
			cash = "";
			format = "";
			format = "Amount";
			cash = this.ammount.getText().toString();
			AccountButton.setBackgroundResource(R.drawable.button_shape_black);
			RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			doolar.setVisibility(View.VISIBLE);
			// Resets the field to a single space. That trims to length 0, so next is refused until
			// the user types an amount.
			this.ammount.setText(" ");
			break;

		case R.id.rate:
			Button rate = (Button) v;
			String buttonRate = rate.getText().toString();
			System.out.println("The button value===" + buttonRate);
			setCommisionformat(buttonRate);
			cash = "";
			format = "";
			format = "Rate";
			cash = this.ammount.getText().toString();
			AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			RateButton.setBackgroundResource(R.drawable.button_shape_black);
			// INVISIBLE hides the dollar sign but keeps its layout space, unlike the GONE used in
			// onCreate.
			doolar.setVisibility(View.INVISIBLE);
			// Switching to Rate puts "1" back in the field, so a rate value is never left blank.
			this.ammount.setText("1");
			break;

		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.home_btn:
			Intent home = new Intent(Landlord_Commision.this, HomeActivity.class);
			startActivity(home);
			finish();
			break;

		case R.id.back_lcommision:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.next_lcommision:
			// Example: "  " trims to "" with length 0, so the error is shown and the screen stays.
			// "5" passes and p_data is saved before moving on.
			cash = this.ammount.getText().toString();
			if (cash.trim().length() == 0) {
				this.ammount.setError("please input amount");
				break;
			} else {
				setObjectData();
				Intent next = new Intent(getApplicationContext(), Landlord_Renewal.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, an existing Landlord_Renewal in the task is reused
				// with the activities above it cleared.
				next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				next.putExtra("object", p_data);
				startActivity(next);
				break;
			}
		}

	}
	/**
	 * Copies the field text and the current format into p_data, and stores the text statically for
	 * later visits. The catch covers a null p_data.
	 */
	private void setObjectData() {
		try {
			p_data.setCommision(ammount.getText().toString());
			p_data.setCommision_format(format);
			
			setL_commision(ammount.getText().toString());
			Log.e("data", p_data.getCommision());
			Log.e("data", p_data.getCommision_format());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

}
