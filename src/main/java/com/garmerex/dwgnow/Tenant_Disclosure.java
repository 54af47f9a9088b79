/*
 * Activity for the tenant form's disclosure step, where the user picks HAS or DOES NOT HAVE and,
 * for HAS, types details. The form object arrives as the "object" serializable extra, is updated
 * as buttons are pressed, and is passed on to Tenant_Co_Broking under the same key. The choice and
 * the text are also kept in static fields, so leaving and reopening the screen restores them in
 * onCreate. In edit mode, setData first loads values from EditFormDetails and then lets those
 * static values override them.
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
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Tenant_Disclosure extends Activity implements View.OnClickListener {

	private Button left_icon, home_icon;
	private Button nexts, backs;
	private EditText details;
	TextView detail, agent;
	/**
	 * Static, so it is shared by every instance of this screen and outlives any one of them.
	 */
	public static String T_details;
	private Button has, does_not;
	public static String has_does_nothave;
	String disclosure;
	TextView textView;
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tenant_disclosure);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		// Defaults to "HAS" when no choice is stored yet. Only a stored value other than HAS,
		// ignoring case, gives "DOES NOT HAVE". For example, null gives HAS.
		p_data.setDoesnot(getHas_does_nothave() != null
				&& !getHas_does_nothave().equalsIgnoreCase("HAS") ? "DOES NOT HAVE" : "HAS");
left_icon=(Button)findViewById(R.id.left_btns);
home_icon=(Button)findViewById(R.id.home_btn);
home_icon.setOnClickListener(this);
left_icon.setOnClickListener(this);
		nexts = (Button) findViewById(R.id.next_tdisclosure);
		backs = (Button) findViewById(R.id.back_tdisclosure);
		has = (Button) findViewById(R.id.has);
		does_not = (Button) findViewById(R.id.does_not_have);
		details = (EditText) findViewById(R.id.inputSearchEditText);
		detail = (TextView) findViewById(R.id.detail);
		nexts.setOnClickListener(this);
		backs.setOnClickListener(this);
		has.setOnClickListener(this);
		does_not.setOnClickListener(this);
		// Restores text typed on an earlier visit, since setObjectData saves it before going back
		// or forward.
		if (this.getT_details() != null) {
			details.setText(this.getT_details());
		}
		// The chosen button gets button_shape_black and the other gets photo_shape_form. DOES NOT
		// HAVE also hides both the detail label and the input.
		if (this.getHas_does_nothave() != null) {
			if (this.getHas_does_nothave().equalsIgnoreCase("HAS")) {
				has.setBackgroundResource(R.drawable.button_shape_black);
				does_not.setBackgroundResource(R.drawable.photo_shape_form);
				details.setVisibility(View.VISIBLE);
			} else {
				details.setVisibility(View.GONE);
				detail.setVisibility(View.GONE);
				has.setBackgroundResource(R.drawable.photo_shape_form);
				does_not.setBackgroundResource(R.drawable.button_shape_black);
			}

		}
		// A null Digital_Form_Tenant.mode, or a NullPointerException inside setData, is caught and
		// printed. The screen then keeps the state restored above.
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

	public static String getT_details() {
		return T_details;
	}

	public static void setT_details(String t_details) {
		T_details = t_details;
	}

	public static String getHas_does_nothave() {
		return has_does_nothave;
	}

	public static void setHas_does_nothave(String has_does_nothave) {
		Tenant_Disclosure.has_does_nothave = has_does_nothave;
	}

	/**
	 * The order matters: the saved record is applied first, then the static values override it, so
	 * a choice made in this session wins. For example, a saved DOES NOT HAVE followed by an
	 * earlier tap on HAS ends as HAS.
	 */
	public void setData() {
		if (EditFormDetails.getDr_value() != null)
		{
			details.setText(EditFormDetails.getDr_value());
		}
		
		// A format matching neither string leaves the visibility and button shapes as they were.
		if (EditFormDetails.getDr_format().equalsIgnoreCase("HAS")) {
			p_data.setDoesnot("HAS");
			details.setVisibility(View.VISIBLE);
			detail.setVisibility(View.VISIBLE);
			has.setBackgroundResource(R.drawable.button_shape_black);
			does_not.setBackgroundResource(R.drawable.photo_shape_form);
		} else if (EditFormDetails.getDr_format().equalsIgnoreCase(
				"DOES NOT HAVE")) {
			p_data.setDoesnot("DOES NOT HAVE");
			details.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);
			has.setBackgroundResource(R.drawable.photo_shape_form);
			does_not.setBackgroundResource(R.drawable.button_shape_black);
		}
		if (this.getT_details() != null) {
			details.setText(this.getT_details());
		}
		if (this.getHas_does_nothave() != null) {
			if (this.getHas_does_nothave().equalsIgnoreCase("HAS")) {
				p_data.setDoesnot("HAS");
				has.setBackgroundResource(R.drawable.button_shape_black);
				does_not.setBackgroundResource(R.drawable.photo_shape_form);
				details.setVisibility(View.VISIBLE);
			} else {
				p_data.setDoesnot("DOES NOT HAVE");
				details.setVisibility(View.GONE);
				detail.setVisibility(View.GONE);
				has.setBackgroundResource(R.drawable.photo_shape_form);
				does_not.setBackgroundResource(R.drawable.button_shape_black);
			}

		}
	}

	@Override
	public void onClick(View v) {
		String button;
		switch (v.getId()) {

		// The left icon behaves like the back button: both save the input before returning.
		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;
			
		// Going home skips setObjectData, so text typed since the last save is not stored.
		case R.id.home_btn:
			Intent home=new Intent(this, HomeActivity.class);
			startActivity(home);
			finish();
			break;

		case R.id.back_tdisclosure:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.has:
			Button b = (Button) v;
			button = b.getText().toString();
			System.out.println("The button value===" + button);
			setHas_does_nothave("HAS");
			// This overwrites the "HAS" just set with the button's label. Later restores treat it
			// as HAS only if that label reads HAS, ignoring case.
			this.setHas_does_nothave(button);
			p_data.setDoesnot("HAS");
			details.setVisibility(View.VISIBLE);
			detail.setVisibility(View.VISIBLE);
			has.setBackgroundResource(R.drawable.button_shape_black);
			does_not.setBackgroundResource(R.drawable.photo_shape_form);
			break;
		case R.id.does_not_have:
			Button b2 = (Button) v;
			button = b2.getText().toString();
			System.out.println("The button value===" + button);
			setHas_does_nothave("DOES NOT HAVE");
			p_data.setDoesnot("DOES NOT HAVE");
			details.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);
			has.setBackgroundResource(R.drawable.photo_shape_form);
			does_not.setBackgroundResource(R.drawable.button_shape_black);
			break;
		// Saves first, so the form object sent forward carries the current text.
		case R.id.next_tdisclosure:
			setObjectData();
			
			try {
				disclosure = details.getText().toString();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			Intent next = new Intent(getApplicationContext(),
					Tenant_Co_Broking.class);
			next.putExtra("object", p_data);
			// If Tenant_Co_Broking is already in the task, the activities above it are cleared and
			// that instance is brought forward.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(next);
			break;
		}
	}

	/**
	 * Copies the input into both the form object and the static field. The text is saved even when
	 * DOES NOT HAVE hides the field.
	 */
	private void setObjectData() {
		try {
			p_data.setDisclosure(details.getText().toString());
			this.setT_details(details.getText().toString());
			Log.e("data", "disc" + p_data.getDisclosure_Have_orHavenot());
			Log.e("data", p_data.getDisclosure());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
	}
}
