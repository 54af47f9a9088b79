/*
 * Edits the free-text additional terms step of a residential purchase form. The form object
 * arrives as the "object" intent extra, and the typed text is saved both into that object and into
 * a static field that outlives this activity, so the text is restored when the screen is reopened.
 * Back and the left icon save and then return; next saves and then forwards the object to
 * Residential_OtherDetail; home leaves without saving.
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

public class Residential_Additional extends Activity implements
		View.OnClickListener {

	private Button next;
	private Button back;
	private Button left_icon;
	private Button home_icon;
	private EditText additional;
	DigitalForms p_data;
	/**
	 * Process-wide copy of the typed terms, read back in onCreate and in setData; it stays set
	 * until it is overwritten.
	 */
	public static String Radditional_terms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_form_additional_residential);
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		additional = (EditText) findViewById(R.id.seller1_address);

		next = (Button) findViewById(R.id.nexta_addtional);
		back = (Button) findViewById(R.id.backa_addtional);
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		if (Residential_Additional.getRadditional_terms() != null) {
			additional
					.setText(Residential_Additional.getRadditional_terms());
		}
// If mode is null, equalsIgnoreCase throws and the catch skips setData, so saved values load only
// when mode is non-null and equals isEdit, ignoring case.
try {
	System.out.println("The mode=="+Digital_Form_Purchase_Residential.mode);
	if(Digital_Form_Purchase_Residential.mode.equalsIgnoreCase("isEdit"))
	{
		setData();
	}
} catch (NullPointerException e) {
	e.printStackTrace();
}	
		
	}

	/**
	 * If p_data is null because the extra was missing, the first call throws, so the static copy
	 * is not updated either.
	 */
	public void setObjectData() {
		try {
			p_data.setAdditional(additional.getText().toString());
			Residential_Additional.setRadditional_terms(additional
					.getText().toString());

			Log.e("data", p_data.getAdditional());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The static copy is applied last, so it wins over the EditFormDetails value when both are
	 * set.
	 */
	public void setData()
	{
		if(EditFormDetails.getAdditional_terms()!=null)
		{
			additional.setText(EditFormDetails.getAdditional_terms());
		}
		if(Residential_Additional.getRadditional_terms()!=null)
		{
			additional.setText(Residential_Additional.getRadditional_terms());
			
		}
	}

	public static String getRadditional_terms() {
		return Radditional_terms;
	}

	public static void setRadditional_terms(String radditional_terms) {
		Radditional_terms = radditional_terms;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backa_addtional:
			setObjectData();
			super.onBackPressed();

			break;

		case R.id.nexta_addtional:
			setObjectData();
			Intent next = new Intent(getApplicationContext(),
					Residential_OtherDetail.class);
			next.setFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object", p_data);
			startActivity(next);

			break;
		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.home_btn:
			Intent home = new Intent(Residential_Additional.this,
					HomeActivity.class);
			startActivity(home);
			Residential_Additional.this.finish();
			break;

		}

	}
}
