/*
 * Lets a user confirm an open house by answering yes or no, or by scheduling it for later with a
 * picked date and time. The base request URL comes from the launching Intent under "URL". Each
 * choice appends query parameters to that URL and sends it through the HitWebservices background
 * task. When the MyOpenHouse_Model passed as "object" has a schedule date other than "0000-00-00",
 * the date and time inputs are shown already filled. A reply whose "result" is true opens
 * MyOpenHouse with FLAG_ACTIVITY_CLEAR_TOP; any other parsed reply shows its message as a toast.
 */
package com.garmerex.openhouse;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import json.JsonCall;

import model.DigitalForms;

import org.json.JSONException;
import org.json.JSONObject;

public class Confirm_OpenHouse extends AppCompatActivity implements View.OnClickListener,TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener{
    TextView header;
    Context context;
    MyOpenHouse_Model mData;
    /**
     * Only the picker callbacks set these, and submit needs both to be non-empty. Prefilling the
     * text fields in setEdit_Data does not assign them, so a prefilled schedule still needs a
     * fresh pick before submit sends anything.
     */
    String time,date;
    TextView txt_header;
    DigitalForms p_data;
    LinearLayout li_date,li_time;
    String time_From="";
    private EditText timeFrom;
    private EditText dateTextView;
    StringBuilder sb=new StringBuilder();
    String url;
    String propid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_open_house);
        context=this;
        // The model is only read later by setEdit_Data.
        mData = (MyOpenHouse_Model) getIntent().getSerializableExtra("object");
        init();
        Intent i = getIntent();
        if (i != null) {
            url = i.getStringExtra("URL");
        }
        // This must run after init, because it uses the views that init looks up.
        setEdit_Data();

    }

    public void init()
    {
        findViewById(R.id.button_property_postlisting).setVisibility(View.INVISIBLE);
        findViewById(R.id.button_cancel).setVisibility(View.INVISIBLE);
        findViewById(R.id.button_property_next).setVisibility(View.INVISIBLE);
        findViewById(R.id.right_btn).setOnClickListener(this);
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.yes).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
        findViewById(R.id.shedule_later).setOnClickListener(this);
        header=(TextView)findViewById(R.id.header_tv);
        header.setText("Confirm Open House");
        li_date=(LinearLayout)findViewById(R.id.shedule_date);
        li_time=(LinearLayout)findViewById(R.id.shedule_time);
        timeFrom=(EditText)findViewById(R.id.in_time);
        dateTextView=(EditText)findViewById(R.id.in_date);
        timeFrom.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);

    }

    /**
     * Joins the base URL and the suffix unchanged. For example, "a?id=1" with "&schedule=no" gives
     * "a?id=1&schedule=no".
     */
    public String concat(String url, String shedule) {
        String done = String.format("%s%s",url,shedule);
        return done;
    }

    public void setEdit_Data(){
        try {
            // A missing model or a null schedule date throws here and is caught below, and then
            // nothing is revealed or filled.
            if (!mData.getShedule_date().equalsIgnoreCase("0000-00-00")) {
                li_date.setVisibility(View.VISIBLE);
                li_time.setVisibility(View.VISIBLE);
                findViewById(R.id.submit).setVisibility(View.VISIBLE);
                dateTextView.setText(mData.getShedule_date());
                timeFrom.setText(mData.getShedule_time());
            }
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                super.onBackPressed();
                break;
            case R.id.right_btn:
                Intent i = new Intent(this, HomeActivity.class);
                // CLEAR_TOP brings back an existing HomeActivity and finishes the activities above
                // it, rather than stacking a new copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
            case R.id.yes:
                // The yes and no buttons send their request right away, but only when a network is
                // available; otherwise they show the shared network error.
                if (Constants.isNetworkAvailable(this))
                {
                    new HitWebservices().execute(concat(url, "&schedule=yes"));
                }
                else{
                    Constants.ShowNetworkError(this);
                }
                break;
            case R.id.no:
                if (Constants.isNetworkAvailable(this))
                {
                    new HitWebservices().execute(concat(url, "&schedule=no"));
                }
                else{
                    Constants.ShowNetworkError(this);
                }
                break;
            case R.id.shedule_later:
                // This only reveals the date and time inputs and the submit button; no request is
                // sent until submit is pressed.
                li_date.setVisibility(View.VISIBLE);
                li_time.setVisibility(View.VISIBLE);
                findViewById(R.id.submit).setVisibility(View.VISIBLE);
                break;
            case R.id.in_date:
                Calendar now = Calendar.getInstance();
                // The dialog opens on today's date. Its tag is what onResume uses to find it
                // again.
                DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.in_time:
                final Calendar cal = Calendar.getInstance();
                // The last argument turns off 24-hour display, but onTimeSet still receives
                // hourOfDay in the range 0 to 23.
                TimePickerDialog tpd = TimePickerDialog.newInstance(this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
                tpd.show(getFragmentManager(), "Timepickerdialog");
                break;
            case R.id.submit:
                if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)) {
                    // The values are appended without URL encoding, so the slashes in the date and
                    // the colon in the time go out as typed.
                    new HitWebservices().execute(concat(url, "&schedule_date="+date+"&schedule_time="+time+"&schedule=schedule"));
                }
                else
                {
                    Constants.ShowToast(this,"please choose date and time for schedule later..!");
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Dialog fragments restored after the activity is recreated are found by their tags. Their
        // listeners are set to this instance so that picks still reach onDateSet and onTimeSet.
        TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag("Timepickerdialog");
        DatePickerDialog dpd = (DatePickerDialog)getFragmentManager().findFragmentByTag("Datepickerdialog");
        if (tpd != null) tpd.setOnTimeSetListener(this);
        if (dpd != null) dpd.setOnDateSetListener(this);
    }
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Day and month are not zero-padded, so day 5
        // with month index 2 becomes "5/3/" followed by the year.
        date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
        dateTextView.setText(date);
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

        // Hour and minute are padded to two digits, so hour 9 and minute 5 give "09:05", while 14
        // and 30 give "14:30". Seconds are dropped.
        String hourString = hourOfDay < 10 ? "0"+hourOfDay : ""+hourOfDay;
        String minuteString = minute < 10 ? "0"+minute : ""+minute;
        time = hourString+":"+minuteString;
        timeFrom.setText(time);
    }
    /**
     * Shows a progress dialog, fetches the URL through JsonCall off the UI thread, then hides the
     * dialog and handles the JSON reply on the UI thread.
     */
    public class HitWebservices extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constants.showProgressDialog(context);
        }

        @Override
        protected String doInBackground(String... params) {
            JsonCall call = new JsonCall();
            // Only the first URL passed to execute is used.
            return call.callJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Constants.hideProgressDialog();
            Log.v("DATA", "Response:- " + result);
            JSONObject jsonObject = null;
            try {
                // A response that is not valid JSON throws here. The catch below only logs it, so
                // the user stays on this screen with no message.
                jsonObject = new JSONObject(result);
                Constants.hideProgressDialog();
                // optBoolean treats a missing "result" as false. When "message" is absent, the
                // default text is shown instead.
                if (!jsonObject.optBoolean("result")) {
                    Constants.ShowToast(context, jsonObject.optString("message", "Record could not be saved."));
                    return;
                }
                Constants.ShowToast(context,"Congratulations! Record has been Inserted successfully");
                Intent i = new Intent(context, MyOpenHouse.class);
                // setFlags replaces all existing flags on this Intent, leaving only CLEAR_TOP.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
