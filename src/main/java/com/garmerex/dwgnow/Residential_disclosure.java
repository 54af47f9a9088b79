/*
 * Runs the disclosure step of a residential digital form, where the user picks "HAS" or "DOES NOT
 * HAVE" and, for HAS, types details before moving on to the co-broking step. onCreate reads the
 * DigitalForms object from the "object" intent extra and sets its doesnot value to "DOES NOT HAVE"
 * before anything else. It then restores the earlier choice and text from the static fields
 * has_does_nothave and R_details. In "isEdit" mode setData applies EditFormDetails values and then
 * the static values. The back, left and next buttons save the details text through setObjectData
 * before leaving.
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

public class Residential_disclosure extends Activity implements OnClickListener{
	private Button home_icon,left_icon,has,does_not,next,back;
	DigitalForms p_data;
	private EditText details;
	TextView agent,textView,detail;
	/**
	 * These static fields keep the last choice and details text across instances of this screen,
	 * so they survive going back and forth between steps.
	 */
	public static String has_does_nothave,R_details;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_from_disclosure_residential);
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		// This default is kept unless a saved choice of "HAS" or a click on the has button changes
		// it.
		p_data.setDoesnot("DOES NOT HAVE");
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		next = (Button) findViewById(R.id.next_rdisclosure);
		back = (Button) findViewById(R.id.back_rdisclosure);
		has = (Button) findViewById(R.id.has);
		does_not = (Button) findViewById(R.id.does_not_have);
		detail = (TextView) findViewById(R.id.detail);
		details = (EditText) findViewById(R.id.inputSearchEditText);
		details.setVisibility(View.VISIBLE);
		detail.setVisibility(View.VISIBLE);
		
	    next.setOnClickListener(this);
		back.setOnClickListener(this);
		has.setOnClickListener(this);
		does_not.setOnClickListener(this);
		
		if (getR_details()!= null) {
			 details.setText(getR_details());
			 }
		 // Only the HAS branch writes to p_data; otherwise the default from above stays in place.
		 if (getHas_does_nothave()!= null) {
		     if(getHas_does_nothave().equalsIgnoreCase("HAS")){
	    	     has.setBackgroundResource(R.drawable.button_shape_black);
		         does_not.setBackgroundResource(R.drawable.photo_shape_form);
		         details.setVisibility(View.VISIBLE);
		         p_data.setDoesnot("HAS");
		     }else{
		    	 details.setVisibility(View.GONE);
		    	 detail.setVisibility(View.GONE);
	    	     has.setBackgroundResource(R.drawable.photo_shape_form);
		         does_not.setBackgroundResource(R.drawable.button_shape_black);
		     }
		 }
		 // A null mode throws inside the try and is caught, so edit data is loaded only when mode
		 // is "isEdit".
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
	 * The text is saved even while the field is hidden, so details typed before choosing DOES NOT
	 * HAVE are still stored.
	 */
	public  void setObjectData() {
		 try{
			 p_data.setDisclosure(details.getText().toString());
			 setR_details(details.getText().toString());
			 Log.e("data", p_data.getDisclosure());
		 }
		 catch(NullPointerException e){
			 e.printStackTrace();
		 }
	}

	public static String getR_details() {
		return R_details;
	}

	public static void setR_details(String r_details) {
		R_details = r_details;
	}
	
/**
 * Runs inside onCreate's try, so a null format from EditFormDetails throws to that catch and the
 * static overrides below are skipped.
 */
public void setData(){
		
		if (EditFormDetails.getDr_value()!= null) {
			 details.setText(EditFormDetails.getDr_value());
			 }
		// The HAS branch leaves visibility unchanged and relies on onCreate having shown the field
		// and its label.
		if(EditFormDetails.getDr_format().equalsIgnoreCase("HAS")){
			 has.setBackgroundResource(R.drawable.button_shape_black);
		     does_not.setBackgroundResource(R.drawable.photo_shape_form);
		}else if(EditFormDetails.getDr_format().equalsIgnoreCase("DOES NOT HAVE"))
	    {
			details.setVisibility(View.GONE);
			detail.setVisibility(View.GONE);
	    	has.setBackgroundResource(R.drawable.photo_shape_form);
            does_not.setBackgroundResource(R.drawable.button_shape_black);
	    }
			
	  // Static values applied last win over edit data, so the user's latest entry in this process
	  // takes precedence.
	  if (getR_details()!= null) {
	      details.setText(getR_details());
		 }
	  if (getHas_does_nothave()!= null) {
	      if(getHas_does_nothave().equalsIgnoreCase("HAS")){
	    	  has.setBackgroundResource(R.drawable.button_shape_black);
		      does_not.setBackgroundResource(R.drawable.photo_shape_form);
	          details.setVisibility(View.VISIBLE);
		  }else{
		    	 details.setVisibility(View.GONE);
	    	     detail.setVisibility(View.GONE);
	    	     has.setBackgroundResource(R.drawable.photo_shape_form);
		         does_not.setBackgroundResource(R.drawable.button_shape_black);
		  }
	  }
	}
 public static String getHas_does_nothave() {
	return has_does_nothave;
}

public static void setHas_does_nothave(String has_does_nothave) {
	Residential_disclosure.has_does_nothave = has_does_nothave;
}

public void onClick(View v) {
	 switch (v.getId()) {
     case R.id.home_btn:
    	 Intent intent = new Intent(this, HomeActivity.class);
	     startActivity(intent);
	     finish();
      break;
	 case R.id.left_btns:
		setObjectData();
		super.onBackPressed();
		break;
	 // The label is read only for logging; the stored value is the constant "HAS", so it does not
	 // depend on the button's text.
	 case R.id.has:
			Button b = (Button) v;
			String button = b.getText().toString();
			System.out.println("The button value===" + button);
			setHas_does_nothave("HAS");
			p_data.setDoesnot("HAS");
			Log.e("oncreate data",p_data.getDoesnot());
	  		details.setVisibility(View.VISIBLE);
	  		detail.setVisibility(View.VISIBLE);
	  		has.setBackgroundResource(R.drawable.button_shape_black);
	    	does_not.setBackgroundResource(R.drawable.photo_shape_form);
			break;
	case R.id.does_not_have:
			Button b1 = (Button) v;
			String button1 = b1.getText().toString();
			System.out.println("The button value===" + button1);
			setHas_does_nothave("DOES NOT HAVE");
			p_data.setDoesnot("DOES NOT HAVE");
			Log.e("data",p_data.getDoesnot());
	  		details.setVisibility(View.GONE);
	  		detail.setVisibility(View.GONE);
	    	has.setBackgroundResource(R.drawable.photo_shape_form);
	    	does_not.setBackgroundResource(R.drawable.button_shape_black);
			break;
	case R.id.back_rdisclosure:
			setObjectData();
			super.onBackPressed();
	 		break;
	// Unlike the commission step, Next has no empty check, so empty details are saved and passed
	// on as they are.
	case R.id.next_rdisclosure:
			setObjectData();
			Intent i_next = new Intent(getApplicationContext(),
					Residential_cobroking.class);
			// CLEAR_TOP brings an existing Residential_cobroking forward instead of stacking a new
			// one.
			i_next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i_next.putExtra("object", p_data);
			startActivity(i_next);
			break;
	 }
 }
}
