/*
 * Shows an editable text field for a form's additional terms, taking a DigitalForms object from
 * the intent extra "object" and passing it on to the next screen. The text is also kept in a
 * static field, so it comes back when the screen is reopened within the same process. In edit
 * mode, it first loads the value from EditFormDetails. Next, back and the left button save the
 * text before leaving; home leaves without saving.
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

public class Digital_Form_Addtional_Terms extends Activity implements OnClickListener {
	private Button back, next;
	private EditText additional;
	DigitalForms p_data;
	private Button home_icon,left_icon;
	/**
	 * Shared by every instance of this screen and holds the last saved text; it wins over the
	 * EditFormDetails value in setData.
	 */
	public static String additional_terms;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_form_additional);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		
		additional = (EditText) findViewById(R.id.seller1_address);
		next = (Button) findViewById(R.id.next_addtional);
		back = (Button) findViewById(R.id.back_addtional);
		 left_icon=(Button)findViewById(R.id.left_btns);
		    home_icon=(Button)findViewById(R.id.home_btn);
		    home_icon.setOnClickListener(this);
		    left_icon.setOnClickListener(this);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		
		if(getAdditional_terms()!=null)
	     {
	     additional.setText(getAdditional_terms());
	     }
		
		try{
		System.out.println("The mode=="+Digital_Form_Sale_Residental.mode);
	     // A null mode throws here and the catch below skips edit-mode loading.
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

	public void setObjectData() {

		try{
		// If no "object" extra was passed, p_data is null and this throws, so the static copy on
		// the next line is not updated either.
		p_data.setAdditional(additional.getText().toString());
		setAdditional_terms(additional.getText().toString());
		Log.e("data", p_data.getAdditional());
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	public void setData()
	{
		if(EditFormDetails.getAdditional_terms()!=null)
		additional.setText(EditFormDetails.getAdditional_terms());
		if(getAdditional_terms()!=null)
	     {
	     additional.setText(getAdditional_terms());
	     }
	}
	public static String getAdditional_terms() {
		return additional_terms;
	}

	public static void setAdditional_terms(String additional_terms) {
		Digital_Form_Addtional_Terms.additional_terms = additional_terms;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_addtional:
			setObjectData();
			Intent i = new Intent(getApplicationContext(),
					Digital_Form_OtherDetail.class);
			// CLEAR_TOP reuses an existing Digital_Form_OtherDetail in the back stack and drops
			// the screens above it.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("object", p_data);
			startActivity(i);
			break;
		case R.id.back_addtional:
			setObjectData();
			super.onBackPressed();
			break;
		case R.id.left_btns:
		setObjectData();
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
