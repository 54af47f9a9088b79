/*
 * Lets the user enter up to five open-house slots, each with a date, a start time and an end time,
 * and turns them into a request URL that is handed to Confirm_OpenHouse. onCreate and init
 * register this activity as click listener on the fields and buttons, fill slots from the
 * MyOpenHouse_Model passed as "object", and read the building id and mode from the intent. Tapping
 * a field stores its slot in check and opens a date or time picker. onDateSet and onTimeSet then
 * read check to choose which field and which backing string receive the result. The confirm button
 * builds its URL from the backing strings date1-date5 and time1-time10, not from the EditText
 * contents.
 */
package com.garmerex.openhouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import model.DigitalForms;

/**
 * The activity is both the click listener and the callback target for both pickers, so all routing
 * goes through the view-id switch in onClick and the check value in the picker callbacks.
 */
public class Time_calender_openHouse extends AppCompatActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    private EditText timeTextView;
    private EditText dateTextView;
    TextView header_date2, header_date3, header_date4, header_date5;

    // Which row ("1"-"5") or which "to" field ("6"-"10") the next picker result is written to
    String check = "1";

    EditText time_to;
    EditText date_edit, time_edit;
    EditText time_to_2;
    EditText edit_text_date_3, edit_text_time_3;
    EditText time_to_3;
    EditText edit_text_date_4, edit_text_time_4;
    EditText time_to_4;
    EditText edit_text_date_5, edit_text_time_5;
    EditText time_to_5;
    LinearLayout date_2, date_3, date_4, date_5;
    LinearLayout time_2, time_3, time_4, time_5;
    Button close1, close2, close3, close4, close5;
    Button confirm_house, add_another_house;
    /**
     * Most recent picker result, formatted in onDateSet or onTimeSet and then copied into one
     * slot's backing string.
     */
    String date;
    String time;
    String building_id;
    /**
     * Sent as the id parameter of the confirm URL. It stays empty when no model was passed,
     * because setEdit_data throws on the null bean before assigning it.
     */
    String edit_building_id = "";
    String mode = "";
    DigitalForms p_data = new DigitalForms();
    /**
     * Counts presses of the add button. Values 1 to 4 reveal rows 2 to 5 in turn, and the button
     * is hidden at 4, so no press goes beyond that.
     */
    int count = 0;
    /**
     * Model received through the "object" extra. setEdit_data reads it, and the confirm step
     * forwards it unchanged to the next screen.
     */
    MyOpenHouse_Model bean;
    /**
     * Date of row n. An empty string means unset, and empty values are still written into the URL.
     */
    String date1 = "", date2 = "", date3 = "", date4 = "", date5 = "";
    /**
     * time1-time5 are the start times of rows 1-5 and time6-time10 their end times, so row n pairs
     * time n with time n+5. The check values for end fields use the same numbering.
     */
    String time1 = "", time2 = "", time3 = "", time4 = "", time5 = "", time6 = "", time7 = "", time8 = "", time9 = "", time10 = "";

    TextView header;
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.material_design_calender);
        // A missing extra gives null here, which setEdit_data absorbs through its
        // NullPointerException catch.
        bean = (MyOpenHouse_Model) getIntent().getSerializableExtra("object");

        timeTextView = (EditText) findViewById(R.id.in_time);
        dateTextView = (EditText) findViewById(R.id.in_date);
        time_to = (EditText) findViewById(R.id.time_to);

        timeTextView.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        time_to.setOnClickListener(this);
        findViewById(R.id.button_property_postlisting).setVisibility(View.INVISIBLE);
        findViewById(R.id.button_cancel).setVisibility(View.INVISIBLE);
        findViewById(R.id.button_property_next).setVisibility(View.INVISIBLE);
        findViewById(R.id.right_btn).setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);

        findViewById(R.id.close_btn1).setOnClickListener(this);
        findViewById(R.id.close_btn2).setOnClickListener(this);
        findViewById(R.id.close_btn3).setOnClickListener(this);
        findViewById(R.id.close_btn4).setOnClickListener(this);
        findViewById(R.id.close_btn5).setOnClickListener(this);

        // init must run before setEdit_data, because setEdit_data writes into the row 2-5 fields
        // and layouts that init looks up.
        init();
        header = (TextView) findViewById(R.id.header_tv);
        header.setText("Date and Time");

        setEdit_data();


        Intent i = getIntent();
        if (i != null) {
            building_id = i.getStringExtra("Building_Id");
            mode = i.getStringExtra("mode");
            // In "noEdit" mode everything from the last comma on is dropped, e.g. "12,34," becomes
            // "12,34" and "12,34" becomes "12".
            if (mode.equalsIgnoreCase("noEdit")) {
                building_id = building_id
                        .substring(0, building_id.lastIndexOf(","));
                Log.e("building id=", building_id);
            }

        }

    }


    /**
     * Opens a date picker preset to today, and the result arrives in onDateSet. Callers set check
     * first so the result lands in the right row. The tag must match the one onResume searches
     * for.
     */
    public void date() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.show(getFragmentManager(), "Datepickerdialog");

    }

    /**
     * Preset to the current hour and minute. The false flag selects 12-hour display in the dialog,
     * yet onTimeSet still receives hourOfDay as 0-23.
     */
    public void time() {

        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );
        tpd.show(getFragmentManager(), "Timepickerdialog");


    }

    /**
     * Binds the fields, layouts and action buttons for rows 2 to 5, since row 1 is bound in
     * onCreate.
     */
    public void init() {
        time_edit = (EditText) findViewById(R.id.in_times);
        date_edit = (EditText) findViewById(R.id.in_dates);
        time_to_2 = (EditText) findViewById(R.id.time_to_2);

        date_2 = (LinearLayout) findViewById(R.id.linear_date_2);
        time_2 = (LinearLayout) findViewById(R.id.linear_time_2);

        date_edit.setOnClickListener(this);
        time_edit.setOnClickListener(this);
        time_to_2.setOnClickListener(this);

        date_3 = (LinearLayout) findViewById(R.id.linear_date_3);
        time_3 = (LinearLayout) findViewById(R.id.linear_time_3);
        edit_text_date_3 = (EditText) findViewById(R.id.in_dates_3);
        edit_text_time_3 = (EditText) findViewById(R.id.in_times_3);
        time_to_3 = (EditText) findViewById(R.id.time_to_3);
        edit_text_date_3.setOnClickListener(this);
        edit_text_time_3.setOnClickListener(this);
        time_to_3.setOnClickListener(this);

        date_4 = (LinearLayout) findViewById(R.id.linear_date_4);
        time_4 = (LinearLayout) findViewById(R.id.linear_time_4);
        edit_text_date_4 = (EditText) findViewById(R.id.in_dates_4);
        edit_text_time_4 = (EditText) findViewById(R.id.in_times_4);
        time_to_4 = (EditText) findViewById(R.id.time_to_4);
        edit_text_date_4.setOnClickListener(this);
        edit_text_time_4.setOnClickListener(this);
        time_to_4.setOnClickListener(this);


        date_5 = (LinearLayout) findViewById(R.id.linear_date_5);
        time_5 = (LinearLayout) findViewById(R.id.linear_time_5);
        edit_text_date_5 = (EditText) findViewById(R.id.in_dates_5);
        edit_text_time_5 = (EditText) findViewById(R.id.in_times_5);
        time_to_5 = (EditText) findViewById(R.id.time_to_5);
        edit_text_date_5.setOnClickListener(this);
        edit_text_time_5.setOnClickListener(this);
        time_to_5.setOnClickListener(this);

        add_another_house = (Button) findViewById(R.id.btn_add_another_house);
        add_another_house.setOnClickListener(this);

        confirm_house = (Button) findViewById(R.id.btn_Confirm);
        confirm_house.setOnClickListener(this);
    }

    /**
     * Prefills each row whose stored date is not the placeholder "00/00/0000", making rows 2-5
     * visible and copying date, start and end into both the fields and the backing strings. Each
     * row is checked on its own, so a filled row 4 appears even when row 3 is empty.
     */
    public void setEdit_data() {
        try {
            edit_building_id = bean.getId();
            if (!(bean.getOpen_house_date_1().equalsIgnoreCase("00/00/0000"))) {

                dateTextView.setText(bean.getOpen_house_date_1());
                timeTextView.setText(bean.getOpen_house_from_time1());
                time_to.setText(bean.getOpen_house_to_time1());
                date1 = bean.getOpen_house_date_1();
                time1 = bean.getOpen_house_from_time1();
                time6 = bean.getOpen_house_to_time1();
            }
            if (!(bean.getOpen_house_date_2().equalsIgnoreCase("00/00/0000"))) {

                time_2.setVisibility(View.VISIBLE);
                date_2.setVisibility(View.VISIBLE);
                date_edit.setText(bean.getOpen_house_date_2());
                time_edit.setText(bean.getOpen_house_from_time2());
                time_to_2.setText(bean.getOpen_house_to_time2());
                date2 = bean.getOpen_house_date_2();
                time2 = bean.getOpen_house_from_time2();
                time7 = bean.getOpen_house_to_time2();
            }
            if (!(bean.getOpen_house_date_3().equalsIgnoreCase("00/00/0000"))) {
                time_3.setVisibility(View.VISIBLE);
                date_3.setVisibility(View.VISIBLE);
                edit_text_date_3.setText(bean.getOpen_house_date_3());
                edit_text_time_3.setText(bean.getOpen_house_from_time3());
                time_to_3.setText(bean.getOpen_house_to_time3());
                date3 = bean.getOpen_house_date_3();
                time3 = bean.getOpen_house_from_time3();
                time8 = bean.getOpen_house_to_time3();
            }
            if (!(bean.getOpen_house_date_4().equalsIgnoreCase("00/00/0000"))) {
                time_4.setVisibility(View.VISIBLE);
                date_4.setVisibility(View.VISIBLE);
                edit_text_date_4.setText(bean.getOpen_house_date_4());
                edit_text_time_4.setText(bean.getOpen_house_from_time4());
                time_to_4.setText(bean.getOpen_house_to_time4());
                date4 = bean.getOpen_house_date_4();
                time4 = bean.getOpen_house_from_time4();
                time9 = bean.getOpen_house_to_time4();
            }
            if (!(bean.getOpen_house_date_5().equalsIgnoreCase("00/00/0000"))) {
                time_5.setVisibility(View.VISIBLE);
                date_5.setVisibility(View.VISIBLE);
                // Row 5 is the last row, so the add button is hidden once row 5 is shown.
                add_another_house.setVisibility(View.GONE);
                edit_text_date_5.setText(bean.getOpen_house_date_5());
                edit_text_time_5.setText(bean.getOpen_house_from_time5());
                time_to_5.setText(bean.getOpen_house_to_time5());
                date5 = bean.getOpen_house_date_5();
                time5 = bean.getOpen_house_from_time5();
                time10 = bean.getOpen_house_to_time5();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Field taps set check and open a picker. Close buttons empty a row's three fields and
        // backing strings but leave the row visible.
        switch (v.getId()) {
            case R.id.left_btn:
                super.onBackPressed();
                break;
            case R.id.right_btn:
                // Starts HomeActivity without finishing this activity.
                Intent home = new Intent(Time_calender_openHouse.this, HomeActivity.class);
                startActivity(home);
                break;

            case R.id.in_date:
                // The date field and the start-time field of a row share one check value
                // ("1"-"5"). This works because onDateSet and onTimeSet are each fired only by
                // their own kind of picker.
                check = "1";
                date();
                break;
            case R.id.in_time:
                check = "1";
                time();
                break;
            // The backing strings are reset as well because the confirm URL is built from them,
            // not from the field text.
            case R.id.close_btn1:
                dateTextView.setText("");
                date1 = "";
                timeTextView.setText("");
                time1 = "";
                time_to.setText("");
                time6 = "";
                break;
            case R.id.time_to:
                // End fields use the row number plus 5 ("6"-"10"). onTimeSet handles these by
                // writing only the end time and leaving the start alone.
                check = "6";
                time();
                break;
            case R.id.in_dates:
                check = "2";
                date();
                break;
            case R.id.close_btn2:
                date_edit.setText("");
                date2 = "";
                time_edit.setText("");
                time2 = "";
                time_to_2.setText("");
                time7 = "";
                break;
            case R.id.in_times:
                check = "2";
                time();
                break;

            case R.id.time_to_2:
                check = "7";
                time();
                break;
            case R.id.in_dates_3:
                check = "3";
                date();
                break;
            case R.id.close_btn3:
                edit_text_date_3.setText("");
                date3 = "";
                edit_text_time_3.setText("");
                time3 = "";
                time_to_3.setText("");
                time8 = "";
                break;
            case R.id.in_times_3:
                check = "3";
                time();
                break;

            case R.id.time_to_3:
                check = "8";
                time();
                break;
            case R.id.in_dates_4:
                check = "4";
                date();
                break;
            case R.id.close_btn4:
                edit_text_date_4.setText("");
                date4 = "";
                edit_text_time_4.setText("");
                time4 = "";
                time_to_4.setText("");
                time9 = "";
                break;
            case R.id.in_times_4:
                check = "4";
                time();
                break;
            case R.id.time_to_4:
                check = "9";
                time();
                break;
            case R.id.in_dates_5:
                check = "5";
                date();
                break;
            case R.id.close_btn5:
                edit_text_date_5.setText("");
                date5 = "";
                edit_text_time_5.setText("");
                time5 = "";
                time_to_5.setText("");
                time10 = "";
                break;
            case R.id.in_times_5:
                check = "5";
                time();
                break;
            case R.id.time_to_5:
                check = "10";
                time();
                break;
            // Each press reveals the next hidden row, in the order 2, 3, 4, 5.
            case R.id.btn_add_another_house:
                count++;
                if (count == 1) {
                    time_2.setVisibility(View.VISIBLE);
                    date_2.setVisibility(View.VISIBLE);
                } else if (count == 2) {
                    time_3.setVisibility(View.VISIBLE);
                    date_3.setVisibility(View.VISIBLE);
                } else if (count == 3) {
                    time_4.setVisibility(View.VISIBLE);
                    date_4.setVisibility(View.VISIBLE);

                } else if (count == 4) {
                    time_5.setVisibility(View.VISIBLE);
                    date_5.setVisibility(View.VISIBLE);
                    add_another_house.setVisibility(View.GONE);
                }
                break;
            // Writes five date[], from_time[] and to_time[] triples in row order 1 to 5, empty
            // rows included, so the receiving side gets three parallel arrays of five entries.
            // user_id comes from AppUtil.getIdForSave.
            case R.id.btn_Confirm:
                String url = Constants.Global_Url + "add_openhouse" + "&user_id="
                        + AppUtil.getIdForSave(this) + "&building_id=" + building_id + "&id=" + edit_building_id + "&date[]=" + date1 + "&from_time[]="
                        + time1 + "&to_time[]=" + time6 + "&date[]=" + date2 + "&from_time[]=" + time2 + "&to_time[]=" + time7
                        + "&date[]=" + date3 + "&from_time[]=" + time3 + "&to_time[]=" + time8 + "&date[]=" + date4 + "&from_time[]="
                        + time4 + "&to_time[]=" + time9 + "&date[]=" + date5 + "&from_time[]=" + time5 + "&to_time[]=" + time10;

                Constants.ShowLog("Confirm Url=",url);

                // The request is not issued here: the URL and the model go to Confirm_OpenHouse as
                // extras.
                Intent confirm = new Intent(Time_calender_openHouse.this, Confirm_OpenHouse.class);
                confirm.putExtra("URL", url);
                confirm.putExtra("object", bean);
                startActivity(confirm);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A picker dialog is a fragment that the fragment manager can restore along with the
        // activity. Finding it by its tag and resetting the listener makes a restored dialog
        // report to this instance.
        TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag("Timepickerdialog");
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");

        if (tpd != null) tpd.setOnTimeSetListener(this);
        if (dpd != null) dpd.setOnDateSetListener(this);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

        // Pads hour and minute to two digits, so 7 and 5 become "07:05". The seconds argument is
        // not used.
        String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;

        time = hourString + ":" + minuteString;
        // Start-time cases ("1"-"5") also prefill that row's end one hour later, while end cases
        // ("6"-"10") set only the end.
        switch (check) {
            case "1":
                timeTextView.setText(time);
                time1 = time;
                // The end hour is the start plus one, zero-padded: 8 gives "09", 9 gives "10" and
                // 22 gives "23". 23 is first mapped to 0, so the last branch yields "00". Minutes
                // are copied from the start.
                int time_t = Integer.parseInt(hourString);
                if (time_t == 23) {
                    time_t = 0;
                }
                if (time_t < 9 && time_t != 0) {
                    time_to.setText("0" + (time_t + 1) + ":" + minuteString);
                } else if (time_t >= 9) {
                    time_to.setText(time_t + 1 + ":" + minuteString);
                } else {
                    time_to.setText("0" + time_t + ":" + minuteString);
                }
                // The backing end string is read back from the field, so the two match. Picking a
                // new start later overwrites an end chosen by hand.
                time6 = time_to.getText().toString();
                break;
            case "6":
                time_to.setText(time);
                time6 = time;
                break;
            case "2":
                time_edit.setText(time);
                time2 = time;
                // Row 2 applies the same one-hour end rule to time_to_2 and time7.
                int time_to2 = Integer.parseInt(hourString);
                if (time_to2 == 23) {
                    time_to2 = 0;
                }
                if (time_to2 < 9 && time_to2 != 0) {
                    time_to_2.setText("0" + (time_to2 + 1) + ":" + minuteString);
                } else if (time_to2 >= 9) {
                    time_to_2.setText(time_to2 + 1 + ":" + minuteString);
                } else {
                    time_to_2.setText("0" + time_to2 + ":" + minuteString);
                }
                time7 = time_to_2.getText().toString();
                break;
            case "7":
                time_to_2.setText(time);
                time7 = time;
                break;
            case "3":
                edit_text_time_3.setText(time);
                time3 = time;
                // Row 3 applies the same rule to time_to_3 and time8.
                int time_to3 = Integer.parseInt(hourString);
                if (time_to3 == 23) {
                    time_to3 = 0;
                }
                if (time_to3 < 9 && time_to3 != 0) {
                    time_to_3.setText("0" + (time_to3 + 1) + ":" + minuteString);
                } else if (time_to3 >= 9) {
                    time_to_3.setText(time_to3 + 1 + ":" + minuteString);
                } else {
                    time_to_3.setText("0" + time_to3 + ":" + minuteString);
                }
                time8 = time_to_3.getText().toString();
                break;
            case "8":
                time_to_3.setText(time);
                time8 = time;
                break;
            case "4":
                edit_text_time_4.setText(time);
                time4 = time;
                // Row 4 applies the same rule to time_to_4 and time9.
                int time_to4 = Integer.parseInt(hourString);
                if (time_to4 == 23) {
                    time_to4 = 0;
                }
                if (time_to4 < 9 && time_to4 != 0) {
                    time_to_4.setText("0" + (time_to4 + 1) + ":" + minuteString);
                } else if (time_to4 >= 9) {
                    time_to_4.setText(time_to4 + 1 + ":" + minuteString);
                } else {
                    time_to_4.setText("0" + time_to4 + ":" + minuteString);
                }
                time9 = time_to_4.getText().toString();
                break;
            case "9":
                time_to_4.setText(time);
                time9 = time;
                break;
            case "5":
                edit_text_time_5.setText(time);
                time5 = time;
                // Row 5 applies the same rule to time_to_5 and time10.
                int time_to5 = Integer.parseInt(hourString);
                if (time_to5 == 23) {
                    time_to5 = 0;
                }
                if (time_to5 < 9 && time_to5 != 0) {
                    time_to_5.setText("0" + (time_to5 + 1) + ":" + minuteString);
                } else if (time_to5 >= 9) {
                    time_to_5.setText(time_to5 + 1 + ":" + minuteString);
                } else {
                    time_to_5.setText("0" + time_to5 + ":" + minuteString);
                }
                time10 = time_to_5.getText().toString();
                break;
            case "10":
                // A hand-picked end time is stored as chosen, with no comparison against the row's
                // start.
                time_to_5.setText(time);
                time10 = time;
                break;


        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The picker's month is zero-based, hence the +1. No part is padded, so day 5 with
        // monthOfYear 2 produces "5/3/" followed by the year.
        date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        // Only "1"-"5" have cases. date() is called only after check is set to one of those, so an
        // end-field value never reaches this switch.
        switch (check) {
            case "1":
                dateTextView.setText(date);
                date1 = date;
                break;
            case "2":
                date_edit.setText(date);
                date2 = date;
                break;
            case "3":
                edit_text_date_3.setText(date);
                date3 = date;
                break;
            case "4":
                edit_text_date_4.setText(date);
                date4 = date;
                break;
            case "5":
                edit_text_date_5.setText(date);
                date5 = date;
                break;
        }

    }
}
