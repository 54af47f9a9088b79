/*
 * Collects the landlord's additional terms in one text field as a step of a multi-screen lease
 * form. A serialized DigitalForms object arrives in the "object" extra and is passed forward to
 * the next screen. The typed text is also kept in a static field, so re-entering the screen
 * restores it. Back and the left button save before returning, next saves and opens the
 * other-detail screen, and home leaves without saving.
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

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Landlord_Addtional extends Activity implements OnClickListener {

	EditText editText;
	private Button next, back, home_icon, left_icon;
	/**
	 * Static, so it is shared by every instance and outlives this activity; it stays null until
	 * setObjectData first runs.
	 */
	public static String L_Additional;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.landlord_additional);
		
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");

		editText = (EditText) findViewById(R.id.seller1_address);

		next = (Button) findViewById(R.id.next_laddtional);
		back = (Button) findViewById(R.id.back_laddtional);
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		next.setOnClickListener(this);
		back.setOnClickListener(this);

		if (getL_Additional() != null) {
			editText.setText(getL_Additional());
		}
		try {
			// When mode is null, equalsIgnoreCase throws; the catch below skips setData in that
			// case.
			System.out.println("The mode=="+Digital_Form_Lease_Of_Landlord.mode);
			if (Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")) {
				setData();
			}
		} catch (NullPointerException e) {
			
			e.printStackTrace();
		}
	}

	public static String getL_Additional() {
		return L_Additional;
	}

	public static void setL_Additional(String L_Additional) {
		Landlord_Addtional.L_Additional = L_Additional;
	}

	/**
	 * The saved static text is applied after the edit-mode value, so if both exist the user's last
	 * typed text wins.
	 */
	public void setData() {
		if (EditFormDetails.getAdditional_terms() != null) {
			editText.setText(EditFormDetails.getAdditional_terms());
		}
		if (getL_Additional() != null) {
			editText.setText(getL_Additional());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_btns:
			setObjectData();
			// Saving first makes the static field hold the text when the screen is opened again.
			super.onBackPressed();
			break;

		case R.id.home_btn:
			Intent home = new Intent(Landlord_Addtional.this, HomeActivity.class);
			startActivity(home);
			finish();
			break;

		case R.id.back_laddtional:
			setObjectData();
			super.onBackPressed();
			
			break;

		case R.id.next_laddtional:
			setObjectData();
			Intent next = new Intent(getApplicationContext(), Landlord_OtherDetail.class);
			next.putExtra("object", p_data);
			// With CLEAR_TOP, an existing Landlord_OtherDetail in the task is brought forward and
			// activities above it are closed.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(next);

			break;

		}

	}
	private void setObjectData() {
		try {
			// If p_data is null, the exception fires here, so the static field is not updated
			// either.
			p_data.setAdditional(editText.getText().toString());
			setL_Additional(editText.getText().toString());
			Log.e("data", "addt"+p_data.getAdditional());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

}
