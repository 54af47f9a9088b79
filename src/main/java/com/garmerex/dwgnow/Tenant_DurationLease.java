/*
 * Shows one text field for the tenant's lease duration within a multi-screen form flow, and reads
 * the shared DigitalForms object from the "object" extra. The typed value is stored both on that
 * object and in the static TDuration, so reopening the screen restores the last entry. In edit
 * mode that saved value also overrides the stored EditFormDetails value. Next copies the text and
 * passes the same object on to Tenant_Commision.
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

public class Tenant_DurationLease extends Activity implements  View.OnClickListener{

	private  EditText editText;
private Button left_icon,home_icon;

	private Button next, back;
	public static String TDuration;
	DigitalForms p_data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tenant_durationlease);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");

editText=(EditText)findViewById(R.id.inputSearchEditText);

left_icon=(Button)findViewById(R.id.left_btns);
home_icon=(Button)findViewById(R.id.home_btn);
		next = (Button) findViewById(R.id.nextt_lease);
		back = (Button) findViewById(R.id.backt_lease);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		// Restores the value saved by an earlier instance; it is static, so it survives this
		// activity being finished.
		if (this.getTDuration() != null) {
			editText.setText(this.getTDuration());
		}
		// A null mode throws NullPointerException on equalsIgnoreCase and is caught here, so a new
		// form simply skips loading.
		try {
			System.out.println("The mode=="
					+ Digital_Form_Tenant.mode);
			if (Digital_Form_Tenant.mode
					.equalsIgnoreCase("isEdit")) {
				setData();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	public static  String getTDuration() {
		return TDuration;
	}


	public static void setTDuration(String tDuration) {
		TDuration = tDuration;
	}
	
	
	/**
	 * Loads the stored lease duration, then lets a non-null TDuration from this session replace
	 * it.
	 */
	public void setData() {
		editText.setText(EditFormDetails.getDuration_of_lease());
		if (this.getTDuration() != null) {
			editText.setText(this.getTDuration());
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
						break;
					
					// Unlike the other three buttons, home leaves without saving the typed text.
					case R.id.home_btn:
						Intent home=new Intent(this, HomeActivity.class);
						startActivity(home);
						finish();
								break;
						

		case R.id.backt_lease:
			setObjectData();
			super.onBackPressed();

			break;
		case R.id.nextt_lease:
			setObjectData();
			Intent next = new Intent(getApplicationContext(),
					Tenant_Commision.class);
			// CLEAR_TOP removes any activities above an existing Tenant_Commision in the back
			// stack before showing it.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object", p_data);
			startActivity(next);
			break;
		}

	}

	/**
	 * Any NullPointerException, such as p_data missing from the intent, is printed and the text is
	 * not stored.
	 */
	private void setObjectData() {
		try {
			p_data.setLandlord_leaseDuration(editText.getText().toString());
			this.setTDuration(editText.getText().toString());
			Log.e("lease duration is", p_data.getLandlord_leaseDuration());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}

	

}
