/*
 * Runs one step of a form flow: it takes the DigitalForms object passed in the intent extra
 * "object", lets the user choose MAY or MAY NOT, and forwards the same object to
 * Digital_Form_warranty. The choice is kept in two places: on the object through setMay, and in
 * the static MayorMayNot, which outlives this activity so a later visit can restore the highlight.
 * onCreate first defaults the object to MAY and then applies the static choice. In edit mode,
 * setData applies the saved EditFormDetails value and then lets the static choice win.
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
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Digital_Form_Co_Broking extends Activity implements
		OnClickListener {
	private Button maynot, may, back, next;
	private TextView cotxt;
	private String postalcode, date1, street, address, unit1, unit2, rate,
			sale1nric, sale1address, sale1, detail;
	public String may_not_value;
	public String mayvalue;
	DigitalForms p_data;
	private Button home_icon,left_icon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_form_co_broking);

		// The caller must put a DigitalForms object under "object". Without it, p_data is null and
		// the next line throws.
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		
		p_data.setMay("MAY");
		Log.e("on create data", p_data.getMay());
		
		  left_icon=(Button)findViewById(R.id.left_btns);
		    home_icon=(Button)findViewById(R.id.home_btn);
		    home_icon.setOnClickListener(this);
		    left_icon.setOnClickListener(this);
		next = (Button) findViewById(R.id.next_co_broking);
		back = (Button) findViewById(R.id.back_co_broking);
		// the "may" field holds the R.id.may_not view and "maynot" holds R.id.may
		maynot = (Button) findViewById(R.id.may);
		may = (Button) findViewById(R.id.may_not);

		next.setOnClickListener(this);
		back.setOnClickListener(this);
		may.setOnClickListener(this);
		maynot.setOnClickListener(this);
		System.out.println("The button value==="+getMayorMayNot());
		// MayorMayNot holds the raw button text. Only text equal to May, ignoring case, highlights
		// may, and any other non-null text counts as MAY NOT. Null means no choice was made yet,
		// so the layout's backgrounds and the MAY default stay as they are.
		if(getMayorMayNot()!= null)
		{
		if(getMayorMayNot().equalsIgnoreCase("May"))
		{
			may.setBackgroundResource(R.drawable.button_shape_black);
			maynot.setBackgroundResource(R.drawable.photo_shape_form);
		}
		else
		{
			p_data.setMay("MAY NOT");
			maynot.setBackgroundResource(R.drawable.button_shape_black);
			may.setBackgroundResource(R.drawable.photo_shape_form);
		}
		}
		
		// If the static mode is null, equalsIgnoreCase throws and the catch skips the edit restore
		// instead of crashing.
		try{
		System.out.println("The mode=="+Digital_Form_Sale_Residental.mode);
	     if(Digital_Form_Sale_Residental.mode.equalsIgnoreCase("isEdit"))
	      {
	    	 
			setData();
	    	
	     }
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}  

	}

	public static String getMayorMayNot() {
		return MayorMayNot;
	}

	public static void setMayorMayNot(String mayorMayNot) {
		MayorMayNot = mayorMayNot;
	}

	public static String MayorMayNot;

	/**
	 * Applies the stored co-broking value first and the static choice second, so a choice made in
	 * this session overrides the saved form. A null getCo_broking is swallowed by the empty catch,
	 * and then only the static step runs.
	 */
	public void setData()
	{
		try{
		if(EditFormDetails.getCo_broking().equalsIgnoreCase("MAY"))
		{
			may.setBackgroundResource(R.drawable.button_shape_black);
			maynot.setBackgroundResource(R.drawable.photo_shape_form);
		}
		else if(EditFormDetails.getCo_broking().equalsIgnoreCase("MAY NOT"))
		{
			p_data.setMay("MAY NOT");
			maynot.setBackgroundResource(R.drawable.button_shape_black);
			may.setBackgroundResource(R.drawable.photo_shape_form);
		}
		}
		catch(NullPointerException e)
		{
			
		}
		if(getMayorMayNot()!= null)
		{
			if(getMayorMayNot().equalsIgnoreCase("May"))
			{
			p_data.setMay("MAY");
			may.setBackgroundResource(R.drawable.button_shape_black);
			maynot.setBackgroundResource(R.drawable.photo_shape_form);
			}
			else
			{
			p_data.setMay("MAY NOT");
			maynot.setBackgroundResource(R.drawable.button_shape_black);
			may.setBackgroundResource(R.drawable.photo_shape_form);
			} 
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_co_broking:
			Intent i = new Intent(this, Digital_Form_warranty.class);
			// If a warranty screen is already in the task, CLEAR_TOP closes the activities above
			// it rather than stacking a second one.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("object", p_data);
			startActivity(i);
			break;
		// The view R.id.may_not is the may field, so this click records MAY and highlights may.
		// The button's text becomes the static choice that onCreate compares with May.
		case R.id.may_not:
			Button b2=(Button) v;
			 String button2=b2.getText().toString();
			 System.out.println("The button value==="+button2);
			 setMayorMayNot(button2);
			p_data.setMay("MAY");
			Log.e("data", p_data.getMay());
			may.setBackgroundResource(R.drawable.button_shape_black);
			maynot.setBackgroundResource(R.drawable.photo_shape_form);
			break;
		case R.id.may:
			Button b=(Button) v;
			 String button=b.getText().toString();
			 System.out.println("The button value==="+button);
			 setMayorMayNot(button);
			p_data.setMay("MAY NOT");
			Log.e("data", p_data.getMay());
			maynot.setBackgroundResource(R.drawable.button_shape_black);
			may.setBackgroundResource(R.drawable.photo_shape_form);
			break;
		// Back and the left icon both pop this screen, and a later visit restores the choice from
		// the static field.
		case R.id.back_co_broking:
			super.onBackPressed();

			break;
		case R.id.left_btns:
			super.onBackPressed();
			
			break;
		case R.id.home_btn:
			Intent home=new Intent(this,HomeActivity.class);
			startActivity(home);
			finish();
		break;

		}

	}

}
