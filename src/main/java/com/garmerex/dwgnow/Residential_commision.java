/*
 * Runs the commission step of a residential digital form, where the user enters a commission as
 * either a rate or an amount and passes the form on to the disclosure step. onCreate reads the
 * DigitalForms object from the "object" intent extra and sends every button to onClick. It then
 * restores the last value and format from the static fields R_commision and commisionformat, which
 * outlive any one instance of the screen. In "isEdit" mode setData loads EditFormDetails values
 * and then lets those static values override them. The back, left and next buttons call
 * setObjectData first, which copies the typed text into the form object and the static field.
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

public class Residential_commision extends Activity implements OnClickListener {
	private Button home_icon, left_icon, AccountButton,RateButton,next,back;
	private TextView percentage,doolar;
	DigitalForms p_data;
	private EditText ammount;
	/**
	 * Because these are static, a value saved by one visit is shown again the next time the screen
	 * opens, until it is overwritten.
	 */
	public static String R_commision,commisionformat;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android rejects the window
		// feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.digital_form_commision_residential);
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");

		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		
		AccountButton = (Button) findViewById(R.id.ammount);
		RateButton = (Button) findViewById(R.id.rate);
		ammount = (EditText) findViewById(R.id.inputSearchEditText);
		percentage = (TextView) findViewById(R.id.percentage);
		doolar = (TextView) findViewById(R.id.doolar);
		next = (Button) findViewById(R.id.next_rcommision);
		back = (Button) findViewById(R.id.back_rcommision);
		
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		AccountButton.setOnClickListener(this);
		RateButton.setOnClickListener(this);
		percentage.setVisibility(View.VISIBLE);
		// "2" is the starting rate; the next check replaces it with any previously saved value.
		ammount.setText("2");
		
		 if (getR_commision()!= null) {
		     ammount.setText(getR_commision());
			 
		 }
		 if (getCommisionformat()!= null) {
		     // Any format other than "Rate" (compared ignoring case), such as the amount button's
		     // label, highlights the amount button.
		     if(getCommisionformat().equalsIgnoreCase("Rate")){
		    	 doolar.setVisibility(View.GONE);
			     RateButton.setBackgroundResource(R.drawable.button_shape_black);
			     AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
		     }
		     else{
		    	 percentage.setVisibility(View.VISIBLE);
			     AccountButton.setBackgroundResource(R.drawable.button_shape_black);
			     RateButton.setBackgroundResource(R.drawable.photo_shape_form);
		     }
		 }
		
		 // If mode was never set, equalsIgnoreCase throws a NullPointerException that is caught
		 // here, so setData is skipped.
		 try{
			 System.out.println("The mode=="+Digital_Form_Purchase_Residential.mode);
			if(Digital_Form_Purchase_Residential.mode.equalsIgnoreCase("isEdit")){
				setData();
			}
		 }
		 catch(NullPointerException e){
			 e.printStackTrace();
		 }
	}
	
	/**
	 * When p_data is null, setCommision throws before setR_commision runs, so the static value is
	 * left unchanged as well.
	 */
	public void setObjectData() {
		try{
			 p_data.setCommision(ammount.getText().toString());
			 setR_commision(ammount.getText().toString());
			 Log.e("data", p_data.getCommision());
		}
		 catch(NullPointerException e){
			 e.printStackTrace();
		 }
	}

	public static String getR_commision() {
		return R_commision;
	}

	public static void setR_commision(String r_commision) {
		R_commision = r_commision;
	}
	
	/**
	 * EditFormDetails values are applied first and the static values afterwards, so an entry made
	 * earlier in the same process overrides the edit data.
	 */
	public void setData(){
		try{
			ammount.setText(EditFormDetails.commission_value);
				// A null commission format throws here after the amount text has already been set;
				// the empty catch skips only the button highlighting.
				if(EditFormDetails.getCommission_format().equalsIgnoreCase("Rate")){
				    RateButton.setBackgroundResource(R.drawable.button_shape_black);
				    AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			     }else if(EditFormDetails.getCommission_format().equalsIgnoreCase("Amount"))
				    {
					AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				    RateButton.setBackgroundResource(R.drawable.photo_shape_form);
				}
		}catch (NullPointerException e) {
		}
		
	 if (getR_commision()!= null) {
	     ammount.setText(getR_commision());
		 
	 }
	 if (getCommisionformat()!= null) {
	     if(getCommisionformat().equalsIgnoreCase("Rate")){
	    	 doolar.setVisibility(View.GONE);
		     RateButton.setBackgroundResource(R.drawable.button_shape_black);
		     AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
	     }
	     else{
	    	 percentage.setVisibility(View.VISIBLE);
		     AccountButton.setBackgroundResource(R.drawable.button_shape_black);
		     RateButton.setBackgroundResource(R.drawable.photo_shape_form);
	     }
	 }
	}
	public static String getCommisionformat() {
		return commisionformat;
	}
	
	public static void setCommisionformat(String commisionformat) {
		Residential_commision.commisionformat = commisionformat;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_btn:
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
			break;
		// The stored format is the button's visible label, so the "Rate" checks in onCreate and
		// setData depend on the rate button's text.
		case R.id.ammount:
			Button b = (Button) v;
			String button = b.getText().toString();
			System.out.println("The button value===" + button);
			setCommisionformat(button);
		     AccountButton.setBackgroundResource(R.drawable.button_shape_black);
		     RateButton.setBackgroundResource(R.drawable.photo_shape_form);
		     percentage.setVisibility(View.INVISIBLE);
		     doolar.setVisibility(View.VISIBLE);
		     // The field is cleared to a single space, and " ".trim() has length 0, so Next
		     // refuses to continue until an amount is typed.
		     ammount.setText(" ");
			break;
		case R.id.rate:
			Button b1 = (Button) v;
			String button1 = b1.getText().toString();
			System.out.println("The button value===" + button1);
			setCommisionformat(button1);
		     AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
		     RateButton.setBackgroundResource(R.drawable.button_shape_black);
		     percentage.setVisibility(View.VISIBLE);
		     doolar.setVisibility(View.INVISIBLE);
		     // Switching to rate resets the field to the default "2" and discards any amount that
		     // was typed.
		     ammount.setText("2");
			break;
		case R.id.back_rcommision:
			setObjectData();
			// The text is saved before the activity closes, so returning to this screen shows it
			// again.
			super.onBackPressed();
			break;
		case R.id.next_rcommision:
			// The input is trimmed, so whitespace-only input such as "  " gives length 0 and shows
			// the error instead of moving on.
			if (ammount.getText().toString().trim().length() == 0) {
				ammount.setError("please input amount");
			} else {
				setObjectData();
				Intent i_next = new Intent(getApplicationContext(), Residential_disclosure.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing Residential_disclosure in the task
				// and finishes the screens above it, instead of stacking a second copy.
				i_next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i_next.putExtra("object", p_data);
				startActivity(i_next);
			}
			break;
		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;
		}
	}
}
