/*
 * Collects the tenant form's additional-terms text on one screen. It keeps the text in a static
 * field so it outlives this activity, and copies it into the serialized form object passed in the
 * "object" extra. onCreate pre-fills the field, and in edit mode also consults EditFormDetails.
 * The left and back buttons save the text with setObjectData before going back, the next button
 * saves it before opening Tenant_OtherDetail with the same object, and the home button leaves
 * without saving.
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

public class Tenant_Addtional extends Activity implements View.OnClickListener {

	private Button next, back;
	private Button left_icon, home_icon;
	EditText editText;
	/**
	 * Static, so every instance of this screen shares the last text saved.
	 */
	public static String T_Additional;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tenant_additional);
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		editText = (EditText) findViewById(R.id.seller1_address);
		next = (Button) findViewById(R.id.next_taddtional);
		back = (Button) findViewById(R.id.back_taddtional);
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		if (getT_Additional() != null) {
			editText.setText(getT_Additional());
		}
		// If Digital_Form_Tenant.mode is null, equalsIgnoreCase throws, the exception is printed,
		// and setData is skipped.
		try {
			System.out.println("The mode=="+Digital_Form_Tenant.mode);
			if (Digital_Form_Tenant.mode.equalsIgnoreCase("isEdit")) {
				setData();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public static String getT_Additional() {
		return T_Additional;
	}

	public static void setT_Additional(String t_Additional) {
		T_Additional = t_Additional;
	}

	public void setData() {
	
		if(EditFormDetails.getAdditional_terms()!=null)
		{
			editText.setText(EditFormDetails.getAdditional_terms().toString());
		}
		// Applied second, so this screen's saved text overrides the stored edit details.
		if(getT_Additional()!=null)
		{
			editText.setText(getT_Additional().toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btns:
			setObjectData();
			Tenant_Addtional.super.onBackPressed();
			break;

		case R.id.home_btn:
			Intent home = new Intent(this, HomeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.back_taddtional:
			setObjectData();
			Tenant_Addtional.super.onBackPressed();
			
			break;

		case R.id.next_taddtional:

			setObjectData();
			Intent next = new Intent(getApplicationContext(),
					Tenant_OtherDetail.class);
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object", p_data);
			startActivity(next);

			break;

		default:
			break;
		}

	}

	private void setObjectData() {

		try {
			p_data.setAdditional(editText.getText().toString());
			 setT_Additional(editText.getText().toString());
			 Log.e("data", "addt" + p_data.getAdditional());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}
}
