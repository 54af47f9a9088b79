/*
 * Runs the commission step: it takes the DigitalForms object from the intent extra "object", lets
 * the user pick a Rate or an Amount format and type the value, and forwards the object to
 * Digital_Form_Disclosure. Rate is the default, with format "Rate" on the object and "2" in the
 * field. Two statics outlive the activity: commisionformat holds the clicked button's text and
 * p_commision holds the last saved value. Both are read back in onCreate and again in setData, so
 * they win over edit-mode values from EditFormDetails.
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

public class Digital_Form_Commision extends Activity implements OnClickListener {

	/**
	 * Holds the text of the last clicked format button and stays null until one is clicked.
	 */
	public static String commisionformat;
	private EditText commision, ammount;
	private TextView percentage, doolar;
	private Button next, back, AccountButton, RateButton;
	private String postalcode, date1, street, address, unit1, unit2, sale1nric,
			sale1address, sale1;
	DigitalForms p_data;
	private Button home_icon, left_icon;
	public static String p_commision;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_commision);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");

		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		AccountButton = (Button) findViewById(R.id.ammount);
		RateButton = (Button) findViewById(R.id.rate);

		p_data.setCommision_format("Rate");

		ammount = (EditText) findViewById(R.id.inputSearchEditText);
		percentage = (TextView) findViewById(R.id.percentage);

		doolar = (TextView) findViewById(R.id.doolar);
		next = (Button) findViewById(R.id.next_commision);
		back = (Button) findViewById(R.id.back_commision);

		next.setOnClickListener(this);
		back.setOnClickListener(this);
		AccountButton.setOnClickListener(this);
		RateButton.setOnClickListener(this);

		percentage.setVisibility(View.VISIBLE);
		// The default 2 shows only when nothing was saved. A saved p_commision replaces it, so a
		// saved 3.5 is shown instead of 2.
		ammount.setText("2");
		if (getP_commision() != null) {
			ammount.setText(getP_commision());
		}

		if (getCommisionformat() != null) {
			// Any format text other than Rate, ignoring case, is treated as Amount, and Amount is
			// written back to the object.
			if (getCommisionformat().equalsIgnoreCase("Rate")) {

				doolar.setVisibility(View.GONE);
				RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			} else {

				percentage.setVisibility(View.VISIBLE);
				AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
				p_data.setCommision_format("Amount");
			}
		}

		// A null mode makes equalsIgnoreCase throw, and the catch then skips setData.
		try {
			System.out.println("The mode=="
					+ Digital_Form_Sale_Residental.mode);
			if (Digital_Form_Sale_Residental.mode
					.equalsIgnoreCase("isEdit")) {

				setData();

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the field's text to both the object and p_commision, so the value reaches the next
	 * screen and is restored when this one opens again. Back and the left icon call this too, so
	 * the value is kept even when the user leaves backwards.
	 */
	public void setObjectData() {
		try {
			p_data.setCommision(ammount.getText().toString());
			setP_commision(ammount.getText().toString());
			Log.e("data", p_data.getCommision());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	public static String getP_commision() {
		return p_commision;
	}

	public static void setP_commision(String p_commision) {
		Digital_Form_Commision.p_commision = p_commision;
	}

	/**
	 * Loads the saved commission value and format, then reapplies the statics, so a value or
	 * format saved in this session replaces the stored one. The Rate branch leaves the object's
	 * format alone because onCreate already set it to Rate. A null format is swallowed by the
	 * empty catch.
	 */
	public void setData() {
		try {
			ammount.setText(EditFormDetails.getCommission_value());
			if (EditFormDetails.getCommission_format().equalsIgnoreCase(
					"Rate")) {
				RateButton
						.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton
						.setBackgroundResource(R.drawable.photo_shape_form);
			} else if (EditFormDetails.getCommission_format()
					.equalsIgnoreCase("Amount")) {
				p_data.setCommision_format("Amount");
				AccountButton
						.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			}
		} catch (NullPointerException e) {

		}

		if (getP_commision() != null) {
			ammount.setText(getP_commision());
		}

		if (getCommisionformat() != null) {
			if (getCommisionformat().equalsIgnoreCase("Rate")) {

				doolar.setVisibility(View.GONE);
				RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			} else {

				percentage.setVisibility(View.VISIBLE);
				AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
				p_data.setCommision_format("Amount");
			}
		}
	}

	public static String getCommisionformat() {
		return commisionformat;
	}

	public static void setCommisionformat(String commisionformat) {
		Digital_Form_Commision.commisionformat = commisionformat;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching to Amount blanks the field to one space and swaps the percent label for the
		// dollar label. Next then rejects the field until a real amount is typed.
		case R.id.ammount:
			Button b = (Button) v;
			String button = b.getText().toString();
			System.out.println("The button value===" + button);
			setCommisionformat(button);

			p_data.setCommision_format("Amount");
			AccountButton.setBackgroundResource(R.drawable.button_shape_black);
			RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			percentage.setVisibility(View.INVISIBLE);
			doolar.setVisibility(View.VISIBLE);
			ammount.setText(" ");

			break;
		// Switching back to Rate restores the default 2 and the percent label, discarding any
		// typed amount.
		case R.id.rate:
			Button b2 = (Button) v;
			String button2 = b2.getText().toString();
			System.out.println("The button value===" + button2);
			setCommisionformat(button2);

			p_data.setCommision_format("Rate");

			AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			RateButton.setBackgroundResource(R.drawable.button_shape_black);
			percentage.setVisibility(View.VISIBLE);
			doolar.setVisibility(View.INVISIBLE);
			ammount.setText("2");

			break;
		case R.id.next_commision:
			// a blank field, such as the single space left right after switching to amount
			if (ammount.getText().toString().trim().length() == 0) {
				ammount.setError("please input amount");

			} else {
				setObjectData();
				// Only a non-blank value gets here. For example, " 2 " trims to length 1 and
				// passes, and it is saved before the object is forwarded.
				Intent i = new Intent(getApplicationContext(),
						Digital_Form_Disclosure.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("object", p_data);
				startActivity(i);
			}
			break;
		case R.id.back_commision:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;
		case R.id.home_btn:
			Intent home = new Intent(this, HomeActivity.class);
			startActivity(home);
			finish();
			break;
		}
	}
}
