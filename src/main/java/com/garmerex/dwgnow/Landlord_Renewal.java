/*
 * Collects the renewal term, the SHALL / SHALL NOT choice and the commission (a rate or an amount)
 * for the form object passed in as "object". In edit mode it first loads the stored values from
 * EditFormDetails. Then showSaved applies any values this screen kept in its statics the last time
 * the user left it through back or next. Back and next both copy the fields into the form object
 * and the statics before leaving; home does neither.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

// renewal step of the landlord's lease form (form 3), the landlord twin of Tenant_Renewal
public class Landlord_Renewal extends Activity implements View.OnClickListener {
	/**
	 * These statics outlive the activity. They carry the last entered values back into a new
	 * instance through showSaved, and they are shared by every instance in the process.
	 */
	public static String L_renewal, LAmmount, Lcommisionformat, LShall_or_ShallNot;
	private Button shall, shall_not, AccountButton, RateButton;
	private EditText ammount;
	private TextView textView, text_dtl, percentage, doolar;
	private Spinner renewal;
	private LinearLayout comission;
	private RelativeLayout editbox;
	DigitalForms p_data;
	/**
	 * Either "Rate" or "Amount". setFormat is the only place it changes after onCreate's default,
	 * and setObjectData copies it into the form.
	 */
	String format;
	// set while loading edit data so the first spinner selection keeps the stored renewal value
	boolean spRenewal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Reuses the tenant renewal layout, so the ids below come from that layout.
		setContentView(R.layout.tenant_renewal);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		format = "Rate";
		shall = (Button) findViewById(R.id.shall);
		shall_not = (Button) findViewById(R.id.shall_not);
		renewal = (Spinner) findViewById(R.id.spinner_country);
		textView = (TextView) findViewById(R.id.txt_country);
		text_dtl = (TextView) findViewById(R.id.txt_det);
		AccountButton = (Button) findViewById(R.id.ammount);
		RateButton = (Button) findViewById(R.id.rate);
		ammount = (EditText) findViewById(R.id.inputSearchEditText);
		percentage = (TextView) findViewById(R.id.percentage);
		doolar = (TextView) findViewById(R.id.doolar);
		comission = (LinearLayout) findViewById(R.id.tab_bs);
		editbox = (RelativeLayout) findViewById(R.id.tab_bss);

		findViewById(R.id.next_trenewal).setOnClickListener(this);
		findViewById(R.id.back_trenewal).setOnClickListener(this);
		findViewById(R.id.home_btn).setOnClickListener(this);
		findViewById(R.id.left_btns).setOnClickListener(this);
		shall.setOnClickListener(this);
		shall_not.setOnClickListener(this);
		AccountButton.setOnClickListener(this);
		RateButton.setOnClickListener(this);
		percentage.setVisibility(View.GONE);
		// The default commission is a rate of "2". setData, showSaved or a tap on the rate button
		// may replace it.
		ammount.setText("2");

		renewal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				textView.setText(renewal.getSelectedItem().toString());
				// After setData, the first selection event would overwrite the stored renewal text
				// with the spinner item. The flag makes that one event restore the stored value,
				// and the spinner item is used only if the stored value is empty.
				if (spRenewal) {
					spRenewal = false;
					if (Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")) {
						textView.setText(EditFormDetails.getRenewal_value());
					} else {
						textView.setText(L_renewal);
					}
					if (textView.getText().length() == 0) {
						textView.setText(renewal.getSelectedItem().toString());
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// A NullPointerException here, such as from a null mode or a null stored value, ends
		// setData early. It is printed, and the screen carries on with showSaved.
		try {
			if (Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")) {
				setData();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// Runs after setData, so values kept in the statics override the values loaded for
		// editing.
		showSaved();
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				renewal.performClick();
			}
		});
	}

	// the values of the form being edited
	public void setData() {
		// Arms the one-time override in the spinner listener above, before any selection event can
		// reset the text.
		spRenewal = true;
		textView.setText(EditFormDetails.getRenewal_value());
		ammount.setText(EditFormDetails.getRenewal_commission_value());
		// Only the exact values "SHALL" and "SHALL NOT" (any case) change the buttons. Any other
		// value leaves the screen as it is.
		if (EditFormDetails.getRenewal_format().equalsIgnoreCase("SHALL")) {
			setShall(true);
		} else if (EditFormDetails.getRenewal_format().equalsIgnoreCase("SHALL NOT")) {
			setShall(false);
		}
		if (EditFormDetails.getRenewal_commission_format().equalsIgnoreCase("Amount")) {
			setFormat("Amount");
		} else {
			setFormat("Rate");
		}
	}

	// the values entered before going back, kept in the statics
	private void showSaved() {
		if (L_renewal != null) {
			textView.setText(L_renewal);
		}
		if (LAmmount != null) {
			ammount.setText(LAmmount);
		}
		if (Lcommisionformat != null) {
			setFormat(Lcommisionformat);
		}
		if (LShall_or_ShallNot != null) {
			setShall(LShall_or_ShallNot.equalsIgnoreCase("SHALL"));
		}
	}

	private void setFormat(String f) {
		// Any value other than "Amount" (any case) selects Rate, including a stored button label.
		format = f.equalsIgnoreCase("Amount") ? "Amount" : "Rate";
		boolean rate = format.equals("Rate");
		// The active choice gets the black background and the other gets the form shape. The
		// dollar sign is visible only in Amount mode.
		RateButton.setBackgroundResource(rate ? R.drawable.button_shape_black : R.drawable.photo_shape_form);
		AccountButton.setBackgroundResource(rate ? R.drawable.photo_shape_form : R.drawable.button_shape_black);
		doolar.setVisibility(rate ? View.INVISIBLE : View.VISIBLE);
		percentage.setVisibility(rate ? View.GONE : View.INVISIBLE);
	}

	private void setShall(boolean isShall) {
		// The choice is written into the form object at once, not only when the screen is left.
		p_data.setShell_ornot(isShall ? "SHALL" : "SHALL NOT");
		shall.setBackgroundResource(isShall ? R.drawable.button_shape_black : R.drawable.photo_shape_form);
		shall_not.setBackgroundResource(isShall ? R.drawable.photo_shape_form : R.drawable.button_shape_black);
		// The commission label, buttons and edit box are shown only for SHALL. Under SHALL NOT
		// they are hidden but keep their space.
		int visible = isShall ? View.VISIBLE : View.INVISIBLE;
		text_dtl.setVisibility(visible);
		comission.setVisibility(visible);
		editbox.setVisibility(visible);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ammount:
			// The button's label is kept for showSaved, which passes it to setFormat, so only a
			// label equal to "Amount" restores Amount mode.
			Lcommisionformat = ((Button) v).getText().toString();
			setFormat("Amount");
			// Switching to Amount clears the box to a single space; switching back to Rate
			// restores the default "2".
			ammount.setText(" ");
			break;
		case R.id.rate:
			Lcommisionformat = ((Button) v).getText().toString();
			setFormat("Rate");
			ammount.setText("2");
			break;
		case R.id.shall:
			// showSaved later restores SHALL only when this label equals "SHALL", ignoring case.
			LShall_or_ShallNot = ((Button) v).getText().toString();
			setShall(true);
			break;
		case R.id.shall_not:
			LShall_or_ShallNot = ((Button) v).getText().toString();
			setShall(false);
			break;
		case R.id.left_btns:
		case R.id.back_trenewal:
			setObjectData();
			// Saves first, so the previous screen's form and the statics both hold what was
			// entered here.
			super.onBackPressed();
			break;
		case R.id.home_btn:
			Intent home = new Intent(Landlord_Renewal.this, HomeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.next_trenewal:
			setObjectData();
			Intent next = new Intent(getApplicationContext(), Landlord_Disclosure.class);
			// If Landlord_Disclosure is already in the task, the activities above it are cleared
			// and it is brought forward. The updated form object travels as the "object" extra.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object", p_data);
			startActivity(next);
			break;
		default:
			break;
		}
	}

	private void setObjectData() {
		// Copies the current choices into the form. It also keeps the renewal text and amount in
		// the statics, so the next visit to this screen shows them again.
		p_data.setRenewal_format(format);
		p_data.setRenewal_lease_byLandLord(textView.getText().toString());
		p_data.setRenewal_edit(ammount.getText().toString());
		L_renewal = textView.getText().toString();
		LAmmount = ammount.getText().toString();
	}
}
