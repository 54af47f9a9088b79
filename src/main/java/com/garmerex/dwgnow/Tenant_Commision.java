/*
 * Runs the tenant form step for the commission: the user picks a Rate or Amount format and enters
 * a value, and both are written into the DigitalForms object from the "object" extra before moving
 * on to Tenant_Renewal. The instance field format tracks the choice that goes into p_data. The
 * statics T_commision and commisionformat keep the last saved text and the last tapped format, so
 * the screen restores them next time. onCreate sets defaults (Rate, "1") and applies the static
 * state. In edit mode it then calls setData, which loads EditFormDetails and then lets the static
 * state override it.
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

public class Tenant_Commision extends Activity implements View.OnClickListener{

	private EditText ammount;
	private Button next,back,AccountButton,RateButton;
	private Button left_icon,home_icon;
	private TextView doolar;
	DigitalForms p_data;
	/**
	 * format holds "Rate" or "Amount" and is the value setObjectData copies into p_data.
	 */
	String format,cash;
	/**
	 * Written only in setObjectData, so it holds the text from the last back or next, not every
	 * keystroke.
	 */
	public static String T_commision;
	/**
	 * Holds the tapped button's label text, not a fixed constant.
	 */
	public static String commisionformat;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenant_commision);
        p_data = (DigitalForms) getIntent().getSerializableExtra("object");
        format="Rate";
        
        left_icon=(Button) findViewById(R.id.left_btns);
        home_icon=(Button) findViewById(R.id.home_btn);
        home_icon.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        AccountButton=(Button) findViewById(R.id.ammount);
        RateButton=(Button) findViewById(R.id.rate);
        ammount=(EditText) findViewById(R.id.inputSearchEditText);
        doolar=(TextView) findViewById(R.id.doolar);
        next=(Button) findViewById(R.id.next_tcommision);
        back=(Button) findViewById(R.id.back_tcommision);
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        AccountButton.setOnClickListener(this);
        RateButton.setOnClickListener(this);
       
        RateButton.setBackgroundResource(R.drawable.button_shape_black);
        // The default "1" goes with the Rate format and is replaced by T_commision when one was
        // saved.
        ammount.setText("1");
        
        if(getT_commision()!=null)
        {
        	ammount.setText(getT_commision().toString());
        }
        
        if(getCommisionformat()!=null)
        {
        	// The match on "Rate" ignores case. Any other non-null label, such as the Amount
        	// button's text, takes the Amount branch, which shows the doolar view.
        	if(getCommisionformat().equalsIgnoreCase("Rate"))
        	{
        		RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
				 doolar.setVisibility(View.INVISIBLE);
				 format="Rate";
        	}
        	else
        	{
        		AccountButton.setBackgroundResource(R.drawable.button_shape_black);
        		RateButton.setBackgroundResource(R.drawable.photo_shape_form);
        		 doolar.setVisibility(View.VISIBLE);
        		 format="Amount";
        	}
        }
        
        // A null Digital_Form_Tenant.mode throws inside the try, and the catch skips setData.
        try{
        	System.out.println("The mode=="+Digital_Form_Tenant.mode);
     	   if(Digital_Form_Tenant.mode.equalsIgnoreCase("isEdit"))
     	   {
     		   setData();
     	   }
        }catch(NullPointerException e){e.printStackTrace();}
    }

	
	
	public static String getT_commision() {
		return T_commision;
	}



	public static void setT_commision(String t_commision) {
		T_commision = t_commision;
	}



	public static String getCommisionformat() {
		return commisionformat;
	}



	public static void setCommisionformat(String commisionformat) {
		Tenant_Commision.commisionformat = commisionformat;
	}



	public void setData()
	{
		
		try {
			// If commission_value is set but the format is null, the text is already in the field
			// when the exception is swallowed.
			ammount.setText(EditFormDetails.commission_value);
			
			// These branches leave doolar's visibility as onCreate set it. Only the static-format
			// block below changes it.
			if(EditFormDetails.getCommission_format().equalsIgnoreCase("Rate"))
			{
				RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
				format="Rate";
				
				
			}
			else if(EditFormDetails.getCommission_format().equalsIgnoreCase("Amount"))
			{
				AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
				format="Amount";
				
			}
			
		} catch (NullPointerException e) {
		}
		 // Applied after the edit data so the values saved on this screen override the loaded
		 // ones.
		 if(getT_commision()!=null)
	        {
	        	ammount.setText(getT_commision().toString());
	        }
	        
	        if(getCommisionformat()!=null)
	        {
	        	if(getCommisionformat().equalsIgnoreCase("Rate"))
	        	{
	        		RateButton.setBackgroundResource(R.drawable.button_shape_black);
					AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
					 doolar.setVisibility(View.INVISIBLE);
					 format="Rate";
	        	}
	        	else
	        	{
	        		AccountButton.setBackgroundResource(R.drawable.button_shape_black);
	        		RateButton.setBackgroundResource(R.drawable.photo_shape_form);
	        		 doolar.setVisibility(View.VISIBLE);
	        		 format="Amount";
	        	}
	        }
	}
	



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		
		case R.id.ammount:
			
			Button b2= (Button) v;
			String button2=b2.getText().toString(); 
			
			System.out.println("The button value==="+button2);
			// Stores the label text. On the next onCreate it counts as Rate only if it equals
			// "Rate", ignoring case.
			setCommisionformat(button2);
			format="";
			format="Amount";
			ammount.getText().toString();
			AccountButton.setBackgroundResource(R.drawable.button_shape_black);
			RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			 doolar.setVisibility(View.VISIBLE);
			 // Sets a single space. The trim check in the next case reduces " " to length 0, so
			 // next shows "please input amount" until the user types a value.
			 ammount.setText(" ");
			break;
		case R.id.rate:
			
			Button b= (Button) v;
			String button=b.getText().toString();
			System.out.println("The button value==="+button);
			setCommisionformat(button);
			
			format="";
			format="Rate";
			ammount.getText().toString();
			AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			RateButton.setBackgroundResource(R.drawable.button_shape_black);
			 doolar.setVisibility(View.INVISIBLE);
			 // Switching to Rate resets the field to "1" and discards any typed amount.
			 ammount.setText("1");
		
			break;
			
		// Unlike back_tcommision's sibling screens, this button also saves first, so the typed
		// value is kept even when leaving backward.
		case R.id.left_btns:
			setObjectData();
			Tenant_Commision.super.onBackPressed();
			break;

		case R.id.home_btn:
			Intent home =new Intent(this,HomeActivity.class);
		    startActivity(home);
		    finish();
			break;
			
		case R.id.back_tcommision:
			setObjectData();
			Tenant_Commision.super.onBackPressed();
			break;
		case R.id.next_tcommision:
			// Only text that is empty after trimming is rejected. Any other text is saved exactly
			// as typed.
			if(ammount.getText().toString().trim().length() == 0)
			{
				ammount.setError("please input amount");
			}
			else
			{
				// Saving runs before the intent is built, so the p_data put in the extra already
				// carries the commission and its format.
				setObjectData();
				Intent next=new Intent(getApplicationContext(),Tenant_Renewal.class);
				next.putExtra("object", p_data);
				next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(next);
			}
			break;
			
		default:
			break;
		
		}
		
	}

	/**
	 * Copies the field text and format into p_data and into T_commision. The catch covers a null
	 * p_data.
	 */
	private void setObjectData() {
		
		try{
			p_data.setCommision(ammount.getText().toString());
			p_data.setCommision_format(format);
			 setT_commision(ammount.getText().toString());
			Log.e("data", p_data.getCommision());
			Log.e("data", p_data.getCommision_format());
		}catch(NullPointerException e){e.printStackTrace();}
		
	}
	
}
