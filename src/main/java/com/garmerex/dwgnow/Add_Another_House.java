/*
 * Turns the calendar layout into a choice screen shown after an open-house slot is picked. It
 * hides the date, time and form buttons, then shows an add-another button and a confirm button.
 * The DigitalForms object from the launching intent's "object" extra is passed unchanged to
 * whichever screen the user picks: Time_calender_openHouse to add another house, or
 * Confirm_OpenHouse to confirm. The header's right button opens HomeActivity, and the left one
 * acts as back.
 */
package com.garmerex.dwgnow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.openhouse.Confirm_OpenHouse;
import com.garmerex.openhouse.Time_calender_openHouse;

import model.DigitalForms;

public class Add_Another_House extends AppCompatActivity implements OnClickListener
{

	public static String check="1";
	TextView header;
	Button add_another, confirm;
	String date, time, propid;

	DigitalForms p_data;
	private EditText dateTextView;
	private EditText timeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.material_design_calender);

		// The shared layout carries inputs and buttons meant for other screens, so they are hidden
		// here.
		findViewById(R.id.in_time).setVisibility(View.INVISIBLE);
		findViewById(R.id.in_date).setVisibility(View.INVISIBLE);
		findViewById(R.id.button_property_postlisting).setVisibility(View.INVISIBLE);
		findViewById(R.id.button_cancel).setVisibility(View.INVISIBLE);
		findViewById(R.id.button_property_next).setVisibility(View.INVISIBLE);

		findViewById(R.id.right_btn).setOnClickListener(this);
		findViewById(R.id.left_btn).setOnClickListener(this);

		add_another = (Button) findViewById(R.id.btn_add_another_house);
		confirm = (Button) findViewById(R.id.btn_Confirm);

		add_another.setVisibility(View.VISIBLE);
		confirm.setVisibility(View.VISIBLE);

		add_another.setOnClickListener(this);
		confirm.setOnClickListener(this);

		header = (TextView) findViewById(R.id.header_tv);
		header.setText("Add Open House");
		
		// A launch without this extra gives null, and the log below then fails with a
		// NullPointerException.
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		
		Log.e("The value Time",p_data.getTime()+" Date="+p_data.getDate()+"building id="
		+p_data.getBuilding_id());
		

	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.left_btn:
			super.onBackPressed();
			break;

		case R.id.right_btn:

			Intent home=new Intent(this,HomeActivity.class);
			  startActivity(home);
			
			break;

		case R.id.btn_add_another_house:

			Intent add = new Intent(this, Time_calender_openHouse.class);
			// The "check" extra is sent as "2" here, unlike the static default of "1".
			add.putExtra("check", "2");
			add.putExtra("object", p_data);
			startActivity(add);

			break;
			
		case R.id.btn_Confirm:

			Intent confirm = new Intent(this, Confirm_OpenHouse.class);
			confirm.putExtra("object", p_data);
			startActivity(confirm);

			break;
			
		default:
			break;
		}
	}
}
