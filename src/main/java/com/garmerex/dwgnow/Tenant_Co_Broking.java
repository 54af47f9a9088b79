/*
 * Runs the tenant form step where the user chooses whether co-broking is authorised. The choice is
 * stored in the DigitalForms object received under the "object" extra, which is then passed on to
 * Tenant_Addtional. Each tap records the choice twice: in p_data through setMay, and in the static
 * MayorMayNot, which outlives this activity so reopening the step restores the last tap. onCreate
 * first defaults to "AUTHORIZES", then applies the static choice. In edit mode it then calls
 * setData, which applies EditFormDetails and then the static choice again, so a choice made on
 * this screen wins over the loaded edit data.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Tenant_Co_Broking extends Activity implements View.OnClickListener {
	
	private Button may,maynot;
	private TextView cotxt;
	private Button next,back;
	private Button left_icon,home_icon;
	DigitalForms p_data;
	String may_ormayNot;
	/**
	 * Static, so it keeps its value across instances in the same process until it is overwritten.
	 * Null means no choice has been tapped yet.
	 */
	public static String MayorMayNot;
	public static String commisionformat;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tenant_cobroking);
        p_data = (DigitalForms) getIntent().getSerializableExtra("object");
        // Sets a default before any stored choice is read, so p_data has a value even when
        // MayorMayNot is null and edit mode is off.
        p_data.setMay("AUTHORIZES");
        left_icon=(Button) findViewById(R.id.left_btns);
        home_icon=(Button) findViewById(R.id.home_btn);
        home_icon.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        next=(Button) findViewById(R.id.nextt_co_broking);
        back=(Button) findViewById(R.id.backt_co_broking);
        may=(Button) findViewById(R.id.may);
        maynot=(Button) findViewById(R.id.may_not);
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        may.setOnClickListener(this);
        maynot.setOnClickListener(this);
        System.out.println("The button value==="+getMayorMayNot());
      
        if(getMayorMayNot()!=null)
        {
        	// Only "AUTHORIZES" (in any case) selects the first button. Any other non-null value
        	// is shown and stored as "DOES NOT AUTHORISE".
        	if(getMayorMayNot().equalsIgnoreCase("AUTHORIZES"))
        	{
        		p_data.setMay("AUTHORIZES");
        		may.setBackgroundResource(R.drawable.button_shape_black);
        		maynot.setBackgroundResource(R.drawable.photo_shape_form);
        	}
        	else
        	{
        		p_data.setMay("DOES NOT AUTHORISE");
        		maynot.setBackgroundResource(R.drawable.button_shape_black);
        		may.setBackgroundResource(R.drawable.photo_shape_form);
        	}
        }
        
        // If Digital_Form_Tenant.mode is null, equalsIgnoreCase throws, and the catch skips
        // setData, so the screen keeps its new-form state.
        try{
        	System.out.println("The mode=="+Digital_Form_Tenant.mode);
     	   if(Digital_Form_Tenant.mode.equalsIgnoreCase("isEdit"))
     	   {
     		   setData();
     	   }
        }catch(NullPointerException e){e.printStackTrace();}
    }
	

	public static  String getMayorMayNot() {
		return MayorMayNot;
	}

	public static  void setMayorMayNot(String mayorMayNot) {
		MayorMayNot = mayorMayNot;
	}
	
	
	
	public static String getCommisionformat() {
		return commisionformat;
	}


	public static void setCommisionformat(String commisionformat) {
		Tenant_Co_Broking.commisionformat = commisionformat;
	}


	/**
	 * A black background marks the selected button and photo_shape_form marks the other, the same
	 * convention used in onCreate and onClick.
	 */
	public void setData()
	{
		
		// A null co-broking value in EditFormDetails throws here, and the exception is swallowed.
		// A value that matches neither string leaves p_data and the buttons as they were.
		try {
			if(EditFormDetails.getCo_broking().equalsIgnoreCase("AUTHORIZES"))
			{
				p_data.setMay("AUTHORIZES");
				may.setBackgroundResource(R.drawable.button_shape_black);
				maynot.setBackgroundResource(R.drawable.photo_shape_form);
				
			}
			else if(EditFormDetails.getCo_broking().equalsIgnoreCase("DOES NOT AUTHORISE"))
			{
				p_data.setMay("DOES NOT AUTHORISE");
				maynot.setBackgroundResource(R.drawable.button_shape_black);
				may.setBackgroundResource(R.drawable.photo_shape_form);
			}
			
		} catch (NullPointerException e) {
		}
		
	       // Applied after the edit data so that a choice tapped on this screen overrides the
	       // loaded one.
	       if(getMayorMayNot()!=null)
	        {
	        	if(getMayorMayNot().equalsIgnoreCase("AUTHORIZES"))
	        	{
	        		p_data.setMay("AUTHORIZES");
	        		may.setBackgroundResource(R.drawable.button_shape_black);
	        		maynot.setBackgroundResource(R.drawable.photo_shape_form);
	        	}
	        	else
	        	{
	        		p_data.setMay("DOES NOT AUTHORISE");
	        		maynot.setBackgroundResource(R.drawable.button_shape_black);
	        		may.setBackgroundResource(R.drawable.photo_shape_form);
	        	}
	        }
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.left_btns:
			Tenant_Co_Broking.super.onBackPressed();
			break;

		case R.id.home_btn:
			Intent home =new Intent(this,HomeActivity.class);
		    startActivity(home);
		    finish();
			break;
		// setObjectData only logs values, so p_data is not changed before going back.
		case R.id.backt_co_broking:
			setObjectData();
			Tenant_Co_Broking.super.onBackPressed();
			break;
			
		case R.id.nextt_co_broking:
			// The same p_data, with the current setMay value, is passed on under the same "object"
			// key this activity read it from.
			Intent next=new Intent(this,Tenant_Addtional.class);
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object", p_data);
			startActivity(next);
			break;
			
		case R.id.may_not:
			
			Button b2= (Button) v;
			String button2=b2.getText().toString(); 
			
			System.out.println("The button value==="+button2);
			// The static value is set as well as p_data, so the next onCreate restores this
			// choice.
			setMayorMayNot("DOES NOT AUTHORISE");
			p_data.setMay("DOES NOT AUTHORISE");
			maynot.setBackgroundResource(R.drawable.button_shape_black);
    		may.setBackgroundResource(R.drawable.photo_shape_form);
			break;
		case R.id.may:
			
			Button b= (Button) v;
			String button=b.getText().toString();
			System.out.println("The button value==="+button);
			setMayorMayNot("AUTHORIZES");
			p_data.setMay("AUTHORIZES");
			may.setBackgroundResource(R.drawable.button_shape_black);
    		maynot.setBackgroundResource(R.drawable.photo_shape_form);
		
			break;
			
		default:
			break;
		
		}
		
	}
	
	/**
	 * Logs the may and maynot values. The catch covers a null p_data.
	 */
	private void setObjectData() {
		
		try{
			Log.e("data", "disc" +p_data.getMay());
			Log.e("data", "disc" +p_data.getMaynot());
		}catch(NullPointerException e){e.printStackTrace();}
		
	}
	

}
