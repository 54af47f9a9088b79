/*
 * Presents a list of reminder offsets for an appointment and hands the chosen one back to the
 * calling activity as its result. onCreate reads an "indicator" extra and wires the back button
 * and each option row except the none row to one shared click listener. A click on an option
 * passes its offset in milliseconds and its displayed label to onSelectedTime, which puts both
 * into the result Intent and finishes. The back button and the system back key both finish with
 * RESULT_CANCELED.
 */
package com.garmerex.agency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.garmerex.HomeExplorer.R;

public class ActivityCreateAppointmentAlarm extends Activity
{
	private Button btn_back, btn_home;

	private CheckedTextView chk_none, chk_atTime, chk_five_min, chk_fifteen_min,
			chk_thirty_min, chk_one_hour, chk_two_hour, chk_one_day,
			chk_two_day, chk_one_week;

	private int indicator;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_appointment_alarm);

		// Defaults to 1 when the caller sends no extra; onSelectedTime only sets a result for the
		// values 1 and 2.
		indicator = this.getIntent().getIntExtra("indicator", 1);

		btn_back = (Button) findViewById(R.id.left_btn);
		btn_back.setOnClickListener(chkClickListener);

		btn_home = (Button) findViewById(R.id.right_btn);
		// INVISIBLE hides the button but keeps its layout space, so the title bar keeps its shape.
		btn_home.setVisibility(View.INVISIBLE);

		// No listener is attached here, so this row is only ever deselected when another option is
		// picked.
		chk_none = (CheckedTextView) findViewById(R.id.none);

		chk_atTime = (CheckedTextView) findViewById(R.id.at_time);
		chk_atTime.setOnClickListener(chkClickListener);

		chk_five_min = (CheckedTextView) findViewById(R.id.five_min);
		chk_five_min.setOnClickListener(chkClickListener);

		chk_fifteen_min = (CheckedTextView) findViewById(R.id.fifteen_min);
		chk_fifteen_min.setOnClickListener(chkClickListener);

		chk_thirty_min = (CheckedTextView) findViewById(R.id.thirty_min);
		chk_thirty_min.setOnClickListener(chkClickListener);

		chk_one_hour = (CheckedTextView) findViewById(R.id.one_hour);
		chk_one_hour.setOnClickListener(chkClickListener);

		chk_two_hour = (CheckedTextView) findViewById(R.id.two_hour);
		chk_two_hour.setOnClickListener(chkClickListener);

		chk_one_day = (CheckedTextView) findViewById(R.id.one_day);
		chk_one_day.setOnClickListener(chkClickListener);

		chk_two_day = (CheckedTextView) findViewById(R.id.two_day);
		chk_two_day.setOnClickListener(chkClickListener);

		chk_one_week = (CheckedTextView) findViewById(R.id.one_week);
		chk_one_week.setOnClickListener(chkClickListener);

	}

	View.OnClickListener chkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			Intent returnIntent;
			// Each case maps a row id to its offset in milliseconds, e.g. fifteen_min gives 15 *
			// 60 * 1000 = 900000. The largest, one week, is 7 * 86400000 = 604800000, which still
			// fits in an int before widening to long.
			switch (v.getId())
			{
				case R.id.at_time:
					chk_none.setSelected(false);
					chk_atTime.setSelected(true);
					onSelectedTime(0, chk_atTime.getText().toString());
					break;
				case R.id.five_min:
					chk_none.setSelected(false);
					chk_five_min.setSelected(true);
					onSelectedTime(300000, chk_five_min.getText().toString());// in
																				// milli
																				// seconds
					break;
				case R.id.fifteen_min:
					chk_none.setSelected(false);
					chk_fifteen_min.setSelected(true);
					onSelectedTime(900000, chk_fifteen_min.getText().toString());
					break;
				case R.id.thirty_min:
					chk_none.setSelected(false);
					chk_thirty_min.setSelected(true);
					onSelectedTime(1800000, chk_thirty_min.getText().toString());
					break;
				case R.id.one_hour:
					chk_none.setSelected(false);
					chk_one_hour.setSelected(true);
					onSelectedTime(3600000, chk_one_hour.getText().toString());
					break;
				case R.id.two_hour:
					chk_none.setSelected(false);
					chk_two_hour.setSelected(true);
					onSelectedTime(7200000, chk_two_hour.getText().toString());
					break;
				case R.id.one_day:
					chk_none.setSelected(false);
					chk_one_day.setSelected(true);
					onSelectedTime(86400000, chk_one_day.getText().toString());
					break;
				case R.id.two_day:
					chk_none.setSelected(false);
					chk_two_day.setSelected(true);
					onSelectedTime(172800000, chk_two_day.getText().toString());
					break;
				case R.id.one_week:
					chk_none.setSelected(false);
					chk_one_week.setSelected(true);
					onSelectedTime(604800000, chk_one_week.getText().toString());
					break;
				// The back button in the title bar cancels without sending a time.
				case R.id.left_btn:
					returnIntent = new Intent();
					setResult(Activity.RESULT_CANCELED, returnIntent);
					finish();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Returns the offset under "time" as a long and the row's label under "alarmText". For any
	 * indicator other than 1 or 2 no setResult call is made, so the caller gets the activity's
	 * default RESULT_CANCELED. The two branches differ only in their log tag.
	 */
	private void onSelectedTime(long time, String msg)
	{
		Intent intent = new Intent();

		if (indicator == 1)
		{
			Log.e("Alex Indicator 1" + time, "Morgan" + msg);
			intent.putExtra("time", time);
			intent.putExtra("alarmText", msg);
			setResult(RESULT_OK, intent);
		}

		if (indicator == 2)
		{
			Log.e("Alex Indicator 2" + time, "Morgan" + msg);
			intent.putExtra("time", time);
			intent.putExtra("alarmText", msg);
			setResult(RESULT_OK, intent);
		}
		// Finishes whether or not a result was set, so a selection always closes the screen.
		finish();
	}

	/**
	 * The lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		// Mirrors the left_btn case so the system back key also cancels.
		Intent returnIntent = new Intent();
		setResult(Activity.RESULT_CANCELED, returnIntent);
		finish();
	}
}
