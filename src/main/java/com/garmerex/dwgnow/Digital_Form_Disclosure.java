/*
 * Runs the disclosure step: it takes the DigitalForms object from the intent extra "object", lets
 * the user choose HAS or DOES NOT HAVE, shows the details field only for HAS, and forwards the
 * object to Digital_Form_Co_Broking. The object starts as DOES NOT HAVE while the layout's views
 * start visible. The statics has_does_nothave (the clicked button's text) and p_details (the last
 * saved details) then restore an earlier choice. In edit mode, setData applies EditFormDetails
 * values and reapplies the statics after them, so the statics win.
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

public class Digital_Form_Disclosure extends Activity implements
		OnClickListener {
	TextView textView, detail, agent;
	private Button has, does_not, backs, nexts;
	private String postalcode, date1, street, address, unit1, unit2, rate,
			sale1nric, sale1address, sale1;
	public String det;
	public String hasvalue;
	public String does_not_value;
	private EditText details;
	DigitalForms p_data;
	private Button home_icon, left_icon;
	public static String p_details;
	public static String has_does_nothave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_form_disclosure_requirements);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		// The object defaults to DOES NOT HAVE before any restore. Only a saved HAS choice below
		// or a click changes it.
		p_data.setDoesnot("DOES NOT HAVE");
		Log.e("oncreate data", p_data.getDoesnot());

		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		nexts = (Button) findViewById(R.id.next_disclosure);
		backs = (Button) findViewById(R.id.back_disclosure);

		has = (Button) findViewById(R.id.has);
		does_not = (Button) findViewById(R.id.does_not_have);
		detail = (TextView) findViewById(R.id.detail);
		details = (EditText) findViewById(R.id.inputSearchEditText);
		details.setVisibility(View.VISIBLE);
		detail.setVisibility(View.VISIBLE);
		nexts.setOnClickListener(this);
		backs.setOnClickListener(this);
		has.setOnClickListener(this);
		does_not.setOnClickListener(this);

		// Saved details are restored even when the saved choice hides the field.
		if(getP_details()!=null)
			details.setText(getP_details());
		if (getHas_does_nothave() != null) {
			
			// Only text equal to HAS, ignoring case, counts as HAS. Any other non-null text hides
			// the details field and its label.
			if(getHas_does_nothave().equalsIgnoreCase("HAS"))
			{
				has.setBackgroundResource(R.drawable.button_shape_black);
				does_not.setBackgroundResource(R.drawable.photo_shape_form);
				p_data.setDoesnot("HAS");
			}
			else
			{
				details.setVisibility(View.GONE);
				detail.setVisibility(View.GONE);
				has.setBackgroundResource(R.drawable.photo_shape_form);
				does_not.setBackgroundResource(R.drawable.button_shape_black);
			}
		}

		// A null mode makes equalsIgnoreCase throw, and the catch skips setData. The same catch
		// also takes a null getDr_format inside setData, which then stops before the static
		// restore.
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
	 * Saves the details text to the object and to p_details whatever the choice, so text typed
	 * under HAS stays saved after switching to DOES NOT HAVE. Next, back and the left icon all
	 * call this.
	 */
	public void setObjectData() {

		try {
			p_data.setDisclosure(details.getText().toString());
			setP_details(details.getText().toString());

			Log.e("data", p_data.getDisclosure());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	public static String getP_details() {
		return p_details;
	}

	public static void setP_details(String p_details) {
		Digital_Form_Disclosure.p_details = p_details;
	}

	/**
	 * Stored values go first and the statics second, so choices made in this session override the
	 * saved form. Unlike onCreate, the static DOES NOT HAVE branch here also writes that value to
	 * the object.
	 */
	public void setData() {
		if (EditFormDetails.getDr_value() != null)
			details.setText(EditFormDetails.getDr_value());
		if (EditFormDetails.getDr_format().equalsIgnoreCase("HAS")) {
			has.setBackgroundResource(R.drawable.button_shape_black);
			does_not.setBackgroundResource(R.drawable.photo_shape_form);
			p_data.setDoesnot("HAS");
		} else if (EditFormDetails.getDr_format().equalsIgnoreCase(
				"DOES NOT HAVE")) {

			details.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);

			has.setBackgroundResource(R.drawable.photo_shape_form);
			does_not.setBackgroundResource(R.drawable.button_shape_black);
		} 

			if(getP_details()!=null)
				details.setText(getP_details());
			if (getHas_does_nothave() != null) {
				
				if(getHas_does_nothave().equalsIgnoreCase("HAS"))
				{
					has.setBackgroundResource(R.drawable.button_shape_black);
					does_not.setBackgroundResource(R.drawable.photo_shape_form);
					p_data.setDoesnot("HAS");
				}
				else
				{
					details.setVisibility(View.GONE);
					detail.setVisibility(View.GONE);
					has.setBackgroundResource(R.drawable.photo_shape_form);
					does_not.setBackgroundResource(R.drawable.button_shape_black);
					p_data.setDoesnot("DOES NOT HAVE");
				}
			}
		
	}

	public static String getHas_does_nothave() {
		return has_does_nothave;
	}

	public static void setHas_does_nothave(String has_does_nothave) {
		Digital_Form_Disclosure.has_does_nothave = has_does_nothave;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.has:
			Button b = (Button) v;
			String button = b.getText().toString();
			System.out.println("The button value===" + button);
			setHas_does_nothave(button);

			p_data.setDoesnot("HAS");
			Log.e("oncreate data", p_data.getDoesnot());

			// Choosing HAS shows the details field again, with any text it held.
			details.setVisibility(View.VISIBLE);
			detail.setVisibility(View.VISIBLE);

			
			has.setBackgroundResource(R.drawable.button_shape_black);
			does_not.setBackgroundResource(R.drawable.photo_shape_form);
			
			break;
		case R.id.does_not_have:
			Button b2 = (Button) v;
			String button2 = b2.getText().toString();
			System.out.println("The button value===" + button2);
			setHas_does_nothave(button2);

			p_data.setDoesnot("DOES NOT HAVE");
			Log.e("data", p_data.getDoesnot());

			// The details are only hidden, not cleared, so switching back to HAS shows the same
			// text.
			details.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);

			has.setBackgroundResource(R.drawable.photo_shape_form);
			does_not.setBackgroundResource(R.drawable.button_shape_black);
			
			break;
		case R.id.back_disclosure:
			setObjectData();
			super.onBackPressed();
			break;
		// Details are saved before the object is forwarded, so they travel with it to the
		// co-broking screen.
		case R.id.next_disclosure:
			setObjectData();
			Intent detailss = new Intent(getApplicationContext(),
					Digital_Form_Co_Broking.class);
			detailss.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			detailss.putExtra("object", p_data);
			startActivity(detailss);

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
