/*
 * Lets a user create, edit or delete a viewing appointment for a property whose details arrive as
 * a string map in the launching intent. onCreate fills the read-only property and contact labels
 * from that map and, in edit mode, restores remarks, status, alert labels and start/end times into
 * both the labels and the start/end integer fields. The date/time dialogs update those integer
 * fields. The alarm rows round-trip through a separate screen via startActivityForResult. The
 * header's right button turns all of this into a GET URL, which an AsyncTask runs. After a
 * successful save the task schedules up to two local alarms before the start time and then offers
 * to prefill an SMS to the contact.
 */
package com.garmerex.agency;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.PropertyCloud_Detail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import json.JsonCall;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCreateAppointment extends Activity {

    /**
     * Labels filled from detailMap in onCreate; the two alarm labels hold the chosen alert text,
     * which is sent to the server verbatim and compared against None when alarms are scheduled.
     */
    private TextView tv_header, tv_appt_street, tv_appt_address, tv_appt_offer,
            tv_appt_dimension, tv_appt_alarm1_time, tv_appt_alarm2_time, tv_appt_person, tv_appt_person_contact;
    private TextView tv_appt_start_time, tv_appt_end_time, text_status_value;
    private RelativeLayout start_layout, end_layout, alarm1_layout, alarm2_layout;
    private Button img_back, img_home;
    /**
     * Property and contact values passed in by the caller; every lookup in this class reads from
     * it directly, so the launching intent is expected to supply the detailMap extra.
     */
    private HashMap<String, String> detailMap = null;

    private Dialog dateDialog;
    /**
     * Gate for the end-time dialog and for saving; it is set by a confirmed start dialog or by
     * loading an existing appointment.
     */
    private boolean startDateSet = false;
    private EditText tv_appt_remarks_text;
    /**
     * 1 means an existing appointment is being edited, which adds the id to the save URL and turns
     * status position 3 into a delete; 0 means a new appointment.
     */
    private int edit;
    private Spinner appt_status;
    private UpdateAppointmentOnServer updateAppointment;
    /**
     * Chooses which built-up key is read from detailMap: false reads built_up_sqft, true reads
     * builtup.
     */
    private boolean check = false;
    ViewPager pager;
    /**
     * Start and end date/time parts as picked; months are zero-based as in Calendar and
     * DatePicker, and hours run 0 to 23. These fields, not the labels, drive the dialog defaults
     * and the alarm times.
     */
    int startDay, endDay, startHour, endHour, startMin, endMin;
    int startMonth, endMonth, startYear, endYear;
    /**
     * Durations are millisecond offsets before the start; time spans are absolute
     * epoch-millisecond trigger times, computed as start minus duration.
     */
    long alarm1TimeSpan, alarm2TimeSpan, alarm1Duration, alarm2Duration;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // setContentView must follow requestWindowFeature, because requesting a window feature
        // after content has been set throws.
        setContentView(R.layout.activity_create_appointment);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            detailMap = (HashMap<String, String>) bundle.getSerializable("detailMap");
            edit = bundle.getInt("edit", 0);
            // When the value extra is absent, check defaults to true only when editing, so edits
            // read builtup and new appointments read built_up_sqft.
            check = bundle.getBoolean("value", edit == 1);
        }

        tv_header = (TextView) findViewById(R.id.header_tv);
        tv_header.setText("Create Appointment");

        tv_appt_street = (TextView) findViewById(R.id.appointment_street);
        tv_appt_address = (TextView) findViewById(R.id.appointment_address);
        tv_appt_offer = (TextView) findViewById(R.id.appointment_offer);
        tv_appt_dimension = (TextView) findViewById(R.id.appointment_dimension);
        tv_appt_person = (TextView) findViewById(R.id.appointment_person);
        tv_appt_person_contact = (TextView) findViewById(R.id.appointment_person_contact);
        tv_appt_remarks_text = (EditText) findViewById(R.id.appointment_remarks_text);
        tv_appt_start_time = (TextView) findViewById(R.id.appointment_start_time);
        tv_appt_end_time = (TextView) findViewById(R.id.appointment_end_time);
        tv_appt_alarm1_time = (TextView) findViewById(R.id.appointment_alarm1_time);
        tv_appt_alarm2_time = (TextView) findViewById(R.id.appointment_alarm2_time);
        text_status_value = (TextView) findViewById(R.id.text_status_value);
        appt_status = (Spinner) findViewById(R.id.sp_status_value);

        // The spinner position, not its text, is what the server receives as status, and position
        // 3 is treated specially on save.
        String[] status_array = getResources().getStringArray(R.array.appointment_status);
        final ArrayAdapter<String> adapter_status = new ArrayAdapter<String>(this, R.layout.row_spinner_appt_status, R.id.textView1, status_array);
        appt_status.setAdapter(adapter_status);

        appt_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Mirrors the selection into the visible label, which is the user's tap target;
                // the spinner itself is opened from that label through performClick.
                text_status_value.setText(appt_status.getSelectedItem().toString());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The left header button only closes the screen; the right one is the save action handled
        // in mClickListener.
        img_back = (Button) findViewById(R.id.left_btn);
        img_back.setOnClickListener(mClickListener);
        img_home = (Button) findViewById(R.id.right_btn);
        img_home.setOnClickListener(mClickListener);

        // The start and end rows open the date/time dialogs, and the two alarm rows open the alarm
        // screen.
        start_layout = (RelativeLayout) findViewById(R.id.start_layout);
        end_layout = (RelativeLayout) findViewById(R.id.end_layout);
        alarm1_layout = (RelativeLayout) findViewById(R.id.appointment_alarm1_layout);
        alarm2_layout = (RelativeLayout) findViewById(R.id.appointment_alarm2_layout);

        start_layout.setOnClickListener(mClickListener);
        end_layout.setOnClickListener(mClickListener);
        alarm1_layout.setOnClickListener(mClickListener);
        alarm2_layout.setOnClickListener(mClickListener);
        text_status_value.setOnClickListener(mClickListener);

        tv_appt_street.setText(detailMap.get("street"));
        tv_appt_address.setText(detailMap.get("buildingname") + " (" + detailMap.get("listingtype") + ")");
        tv_appt_offer.setText("$" + detailMap.get("askingprice") + " " + detailMap.get("pricetype"));

        String tempBuiltup;
        if (!check) {
            // Commas are stripped before formatting, so 1,250 becomes 1250.
            tempBuiltup = detailMap.get("built_up_sqft").replace(",", "");
        } else {
            tempBuiltup = detailMap.get("builtup").replace(",", "");
        }

        tv_appt_dimension.setText(PropertyCloud_Detail.formatBuiltup(tempBuiltup) + " " + detailMap.get("measurecode"));
        tv_appt_person.setText(detailMap.get("name"));
        tv_appt_person_contact.setText(detailMap.get("contactno"));

        // Edit mode restores the saved state; status is stored as a spinner position, so a stored
        // 2 reselects the third entry.
        if (edit == 1) {
            tv_appt_remarks_text.setText(detailMap.get("remark"));

            appt_status.setSelection(Integer.parseInt(detailMap.get("status")));
            tv_appt_alarm1_time.setText(detailMap.get("first_alert"));
            // Alert labels are mapped back to millisecond offsets so that an unchanged alert can
            // still be scheduled after saving.
            alarm1Duration = setAlarmDuration(detailMap.get("first_alert"));

            tv_appt_alarm2_time.setText(detailMap.get("second_alert"));
            alarm2Duration = setAlarmDuration(detailMap.get("second_alert"));

            // Server times arrive as yyyy-MM-dd HH:mm:ss and are shown as MMM dd,yyyy hh:mm a, the
            // same pattern the save path parses back; a stored 14:30:00 shows as 02:30 PM.
            SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
            SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            Calendar calendar = Calendar.getInstance();
            try {
                date = sdf_full.parse(detailMap.get("startdatetime"));
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_appt_start_time.setText(df.format(date));
            // Calendar.MONTH is zero-based, which is what DatePicker.init expects in the dialogs.
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
            startMonth = calendar.get(Calendar.MONTH);
            startYear = calendar.get(Calendar.YEAR);
            startHour = calendar.get(Calendar.HOUR_OF_DAY);
            startMin = calendar.get(Calendar.MINUTE);

            try {
                date = sdf_full.parse(detailMap.get("enddatetime"));
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_appt_end_time.setText(df.format(date));
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
            endMonth = calendar.get(Calendar.MONTH);
            endYear = calendar.get(Calendar.YEAR);
            endHour = calendar.get(Calendar.HOUR_OF_DAY);
            endMin = calendar.get(Calendar.MINUTE);

            // Loaded times count as a chosen start, so the end dialog and saving are allowed at
            // once.
            startDateSet = true;
        }

    }

    /**
     * One click handler serves every row and both header buttons, dispatched by view id.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.start_layout:
                    showTimePickerDialog(v);
                    break;
                case R.id.end_layout:
                    showTimePickerDialog(v);
                    break;
                // The request code equals the indicator extra so onActivityResult can tell which
                // alarm label the returned text belongs to.
                case R.id.appointment_alarm1_layout: {
                    Intent alarm1Intent = new Intent(ActivityCreateAppointment.this, ActivityCreateAppointmentAlarm.class);
                    alarm1Intent.putExtra("indicator", 1);
                    startActivityForResult(alarm1Intent, 1);
                }
                break;
                case R.id.appointment_alarm2_layout: {
                    Intent alarm2Intent = new Intent(ActivityCreateAppointment.this, ActivityCreateAppointmentAlarm.class);
                    alarm2Intent.putExtra("indicator", 2);
                    startActivityForResult(alarm2Intent, 2);
                }
                break;

                case R.id.text_status_value:
                    // Tapping the status label opens the spinner's selection list.
                    appt_status.performClick();
                    break;

                case R.id.left_btn:
                    finish();
                    break;

                // The right header button saves; without a start time it only shows an alert.
                case R.id.right_btn:

                    if (startDateSet) {

                        Log.e("Jordan", "Ellis" + tv_appt_start_time.getText().toString() + "||" + tv_appt_end_time.getText().toString());

                        // Parse Date

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // The labels are parsed back with their display pattern and reformatted
                        // for the server as yyyy-MM-dd HH:mm, so a label ending 02:30 PM is sent
                        // as 14:30.
                        SimpleDateFormat df_tv = new SimpleDateFormat("MMM dd,yyyy hh:mm a");

                        Date dt_start = null, dt_end = null;
                        try {
                            dt_start = df_tv.parse(tv_appt_start_time.getText().toString());
                            dt_end = df_tv.parse(tv_appt_end_time.getText().toString());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String url;
                        // Edit mode sends save_appoinments with the record id, or deleteAppoinment
                        // when status position 3 is chosen.
                        if (edit == 1) {

                            if (appt_status.getSelectedItemPosition() != 3) {
                                // Only the remark is fully URI-encoded; emails get @ replaced by
                                // %40, and any remaining spaces become %20 in the params below.
                                // Status is sent as the spinner position.
                                url = Constants.Global_Url + "save_appoinments&poster=" + AppUtil.getUserEmail(ActivityCreateAppointment.this).replace("@", "%40") + "&remark=" + Uri.encode(tv_appt_remarks_text.getText().toString()) + "&listing_type=" + detailMap.get("listingtype") + "&agent_name="
                                        + detailMap.get("name") + "&agent_contact=" + detailMap.get("contactno") + "&building_Name=" + detailMap.get("buildingname") + "&street=" + detailMap.get("street")
                                        + "&asking_price=" + detailMap.get("askingprice") + "&price_type=" + detailMap.get("pricetype") + "&measure_code=" + detailMap.get("measurecode")
                                        + "&built_up=" + detailMap.get("builtup") + "&email=" + detailMap.get("email").replace("@", "%40") + "&propid=" + detailMap.get("propid")
                                        + "&startdatetime=" + df.format(dt_start) + "&enddatetime=" + df.format(dt_end) + "&first_alert="
                                        + tv_appt_alarm1_time.getText().toString() + "&second_alert=" + tv_appt_alarm2_time.getText().toString() + "&status="
                                        + appt_status.getSelectedItemPosition() + "&id=" + detailMap.get("id");
                                // The second parameter tells the task whether a successful
                                // response should schedule alarms (other) or just close the screen
                                // (delete).
                                String[] params = {url.replace(" ", "%20"), "other"};

                                updateAppointment = new UpdateAppointmentOnServer();
                                updateAppointment.execute(params);
                            } else {
                                // Deleting needs only the stored id.
                                url = Constants.Global_Url + "deleteAppoinment&id=" + detailMap.get("id");
                                String[] params = {url.replace(" ", "%20"), "delete"};

                                updateAppointment = new UpdateAppointmentOnServer();
                                updateAppointment.execute(params);
                            }


                        } else {
                            // A new appointment omits the id; choosing status position 3 here
                            // sends nothing and simply closes the screen.
                            if (appt_status.getSelectedItemPosition() != 3) {
                                url = Constants.Global_Url + "save_appoinments&poster=" + AppUtil.getUserEmail(ActivityCreateAppointment.this).replace("@", "%40") + "&remark=" + Uri.encode(tv_appt_remarks_text.getText().toString()) + "&listing_type=" + detailMap.get("listingtype") + "&agent_name="
                                        + detailMap.get("name") + "&agent_contact=" + detailMap.get("contactno") + "&building_Name=" + detailMap.get("buildingname") + "&street=" + detailMap.get("street")
                                        + "&asking_price=" + detailMap.get("askingprice") + "&price_type=" + detailMap.get("pricetype") + "&measure_code=" + detailMap.get("measurecode")
                                        + "&built_up=" + detailMap.get("builtup") + "&email=" + detailMap.get("email").replace("@", "%40") + "&propid=" + detailMap.get("propid")
                                        + "&startdatetime=" + df.format(dt_start) + "&enddatetime=" + df.format(dt_end) + "&first_alert="
                                        + tv_appt_alarm1_time.getText().toString() + "&second_alert=" + tv_appt_alarm2_time.getText().toString()
                                        + "&status=" + appt_status.getSelectedItemPosition();
                                String[] params = {url.replace(" ", "%20"), "other"};

                                updateAppointment = new UpdateAppointmentOnServer();
                                updateAppointment.execute(params);
                            } else {
                                finish();
                            }


                        }

                    } else {
                        createAlert("Notification", "Select the start date", 0);
                    }
                    break;
            }
        }
    };

    // set time for appointment on mobile device
    public void showTimePickerDialog(View v) {
        // The end dialog requires a start first because its defaults and its later-than check both
        // come from the start fields.
        switch (v.getId()) {
            case R.id.start_layout:
                startDialog();
                break;
            case R.id.end_layout:
                if (startDateSet) {
                    endDialog();
                } else {
                    createAlert("Notification", "Please set the Start date first", 0);
                }
                break;
        }
    }

    /**
     * The start dialog can only be closed by its buttons. Confirming accepts only a moment after
     * now, then copies the start into the end fields and label, so the end equals the start until
     * it is changed.
     */
    private void startDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.date_time_layout);
        dialog.setTitle("Set The Start Time");
        final DatePicker dialogDate = (DatePicker) dialog.findViewById(R.id.datePicker1);
        final TimePicker dialogTime = (TimePicker) dialog.findViewById(R.id.timePicker1);

        // New appointments open at the current time; edits open at the stored start.
        if (edit == 0) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // No change listener is attached; picker values are read only when confirm is pressed.
            dialogDate.init(year, month, day, null);
            dialogTime.setCurrentHour(hour);
            dialogTime.setCurrentMinute(minute);
        } else if (edit == 1) {
            dialogDate.init(startYear, startMonth, startDay, null);
            dialogTime.setCurrentHour(startHour);
            dialogTime.setCurrentMinute(startMin);
        }

        Button btnConfirm = (Button) dialog.findViewById(R.id.dialog_date_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing focus commits any value still being typed into the pickers before they
                // are read.
                dialogDate.clearFocus();
                dialogTime.clearFocus();
                Calendar myCalendar = Calendar.getInstance();
                startDay = dialogDate.getDayOfMonth();
                startMonth = dialogDate.getMonth();
                startYear = dialogDate.getYear();
                startHour = dialogTime.getCurrentHour();
                startMin = dialogTime.getCurrentMinute();

                // Calendar.set keeps the seconds and milliseconds from the moment myCalendar was
                // created, and compareTo must be strictly positive, so choosing the current minute
                // is normally refused.
                myCalendar.set(startYear, startMonth, startDay, startHour, startMin);
                if (myCalendar.compareTo(Calendar.getInstance()) > 0) {
                    startDateSet = true;
                    endDay = startDay;
                    endMonth = startMonth;
                    endYear = startYear;
                    endHour = startHour;
                    endMin = startMin;

                    SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy hh:mm a");

                    // A fresh GregorianCalendar has zero seconds, which gives a clean value to
                    // display.
                    GregorianCalendar newGregCal = new GregorianCalendar(startYear, startMonth, startDay, startHour, startMin);
                    Date dt = new Date(newGregCal.getTimeInMillis());

                    tv_appt_start_time.setText(df.format(dt));
                    tv_appt_end_time.setText(df.format(dt));
                    dialog.dismiss();
                } else {
                    createAlert("Notification", "Cannot set Date less than todays date", 0);
                }
            }
        });
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_date_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The end dialog is prefilled from the end fields. Those fields are overwritten as soon as
     * confirm is pressed, before the check decides whether to accept the choice.
     */
    private void endDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.date_time_layout);
        dialog.setTitle("Set The End Time");
        final DatePicker dialogDate = (DatePicker) dialog.findViewById(R.id.datePicker1);
        final TimePicker dialogTime = (TimePicker) dialog.findViewById(R.id.timePicker1);
        dialogDate.init(endYear, endMonth, endDay, null);
        dialogTime.setCurrentHour(endHour);
        dialogTime.setCurrentMinute(endMin);

        Button btnConfirm = (Button) dialog.findViewById(R.id.dialog_date_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDate.clearFocus();
                dialogTime.clearFocus();
                Calendar myCalendar = Calendar.getInstance();
                endDay = dialogDate.getDayOfMonth();
                endMonth = dialogDate.getMonth();
                endYear = dialogDate.getYear();
                endHour = dialogTime.getCurrentHour();
                endMin = dialogTime.getCurrentMinute();

                myCalendar.set(endYear, endMonth, endDay, endHour, endMin);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.set(startYear, startMonth, startDay, startHour, startMin);

                // The end must be strictly after the start. Equal minutes are refused because
                // myCalendar is created first, so its leftover seconds are never later than
                // startCalendar's.
                if (myCalendar.compareTo(startCalendar) > 0) {
                    SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy hh:mm a");

                    GregorianCalendar newGregCal = new GregorianCalendar(endYear, endMonth, endDay, endHour, endMin);
                    Date dt = new Date(newGregCal.getTimeInMillis());

                    tv_appt_end_time.setText(df.format(dt));

                    dialog.dismiss();
                } else {
                    createAlert("Notification", "Cannot set End date less than Start date", 0);
                }
            }
        });
        Button btnCancel = (Button) dialog.findViewById(R.id.dialog_date_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * One-button alert; status 1 also finishes the activity after OK, and any other value only
     * dismisses it.
     */
    private void createAlert(String title, String msg, final int status) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (status == 1) {
                    dialog.dismiss();
                    finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Post-save prompt: OK composes an SMS to the contact number, while Cancel reports the save
     * and then finishes through createAlert with status 1.
     */
    private void createAlertDouble(String title, String msg, final int idStatus) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(msg)
                .setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The SMS states only the start date, as day, short month name and year, taken
                // from the start fields.
                SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
                GregorianCalendar newGregCal = new GregorianCalendar(startYear, startMonth, startDay, startHour, startMin);
                Date dt = new Date(newGregCal.getTimeInMillis());
                String tempBuiltup;
                if (!check) {
                    tempBuiltup = detailMap.get("built_up_sqft").replace(",", "");
                } else {
                    tempBuiltup = detailMap.get("builtup").replace(",", "");
                }

                String str = "Hi " + detailMap.get("name") + ", I found this property at " + detailMap.get("buildingname") + " , " + detailMap.get("street") + ", $" + detailMap.get("askingprice") + "  " + detailMap.get("pricetype").trim() + ", "
                        + PropertyCloud_Detail.formatBuiltup(tempBuiltup) + " " + detailMap.get("measurecode") + " on DWG Now. Please send me more information. I would like to fix a viewing appointment on " + df.format(dt) + ", with you. Please confirm. Thank you. " + AppUtil.getUserName(ActivityCreateAppointment.this);
                dialog.dismiss();

                // An empty contact number skips the SMS and ends through an alert that finishes
                // the screen. Otherwise the screen finishes right after the composer is launched,
                // whether or not an SMS app was found.
                if (detailMap.get("contactno").length() > 0) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("smsto:"));
                    i.setType("vnd.android-dir/mms-sms");
                    // The address and sms_body extras carry the recipient and the prefilled text
                    // for the messaging app.
                    i.putExtra("address", detailMap.get("contactno"));
                    i.putExtra("sms_body", str);
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ActivityCreateAppointment.this, "SMS app not available", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    createAlert("Notification", "This Agent Did not have any contact", 1);
                }

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                createAlert("Notification", "Appointment is saved.", 1);
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("Jordan", "Ellis" + resultCode);

        // Results are used only when the alarm screen returned RESULT_OK; a cancelled pick leaves
        // the label and duration unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // get the return data from the alarm screen
            String message = data.getStringExtra("alarmText");
            // passing the returning data to the textview
            tv_appt_alarm1_time.setText(message);
            // time is the offset before the start in milliseconds; if the extra is missing it
            // defaults to 0, which schedules the alarm at the start time.
            alarm1Duration = data.getLongExtra("time", 0);
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // get the return data from the alarm screen
            String message = data.getStringExtra("alarmText");
            // passing the returning data to the textview
            tv_appt_alarm2_time.setText(message);
            alarm2Duration = data.getLongExtra("time", 0);
        }
    }

    /**
     * Back closes the screen without saving or asking for confirmation.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Maps a stored alert label, ignoring case, to its offset in milliseconds; None, At time of
     * event and any unknown label give 0. The products use int arithmetic, and the largest, one
     * week, is 604,800,000, which is within int range before it is widened to long.
     */
    private long setAlarmDuration(String alarmTime) {
        long duration = 0;
        if (alarmTime.equalsIgnoreCase("None") || alarmTime.equalsIgnoreCase("At time of event")) {
            duration = 0;
        } else if (alarmTime.equalsIgnoreCase("5 minutes before")) {
            duration = 5 * 60 * 1000;
        } else if (alarmTime.equalsIgnoreCase("15 minutes before")) {
            duration = 15 * 60 * 1000;
        } else if (alarmTime.equalsIgnoreCase("30 minutes before")) {
            duration = 30 * 60 * 1000;
        } else if (alarmTime.equalsIgnoreCase("1 hour before")) {
            duration = 60 * 60 * 1000;
        } else if (alarmTime.equalsIgnoreCase("2 hours before")) {
            duration = (2 * 60) * 60 * 1000;
        } else if (alarmTime.equalsIgnoreCase("1 day before")) {
            duration = 24 * 60 * 60 * 1000;
        } else if (alarmTime.equalsIgnoreCase("2 days before")) {
            duration = (2 * 24) * 60 * 60 * 1000;
        } else if (alarmTime.equalsIgnoreCase("1 week before")) {
            duration = (7 * 24) * 60 * 60 * 1000;
        }
        return duration;
    }

    /**
     * Runs one save or delete request off the UI thread with params {url, action}; onPostExecute
     * schedules alarms and shows the next dialog on success.
     */
    private class UpdateAppointmentOnServer extends AsyncTask<String, Void, String> {
        private String action;

        @Override
        protected void onPreExecute() {
            Constants.showProgressDialog(ActivityCreateAppointment.this);
        }

        protected String doInBackground(String... params) {
            // action is kept in a field because onPostExecute receives only the response and must
            // branch on it.
            action = params[1];
            Log.e("Jordan", "Ellis Appointment URL" + params[0]);
            JsonCall js = new JsonCall();
            String resp = js.updateJsn(params[0]);
            return resp;
        }

        protected void onPostExecute(String resp) {
            JSONObject jo;
            // The response must be JSON with result and FetchedData, where FetchedData is itself a
            // JSON string that is parsed even for deletes. A null response, a JSON error or a
            // result other than true leaves the screen open with only the progress dialog hidden.
            if (resp != null) {
                try {
                    jo = new JSONObject(resp);

                    final String status = jo.getString("result");
                    String fetchedData = jo.getString("FetchedData");

                    JSONObject jo1 = new JSONObject(fetchedData);

                    if (status.equalsIgnoreCase("true")) {
                        if (!action.equals("delete")) {
                            // The server's id for the saved appointment keys the alarms and is
                            // passed to the receiver.
                            String finalStatus = jo1.getString("id");

                            Intent intentAlarm = new Intent(ActivityCreateAppointment.this, AlarmReceiver.class);

                            // The description is built from the labels as they appear on screen at
                            // save time.
                            String description = tv_appt_start_time.getText().toString() + ", " + tv_appt_address.getText().toString() + ", " + tv_appt_street.getText().toString() + ", (" + tv_appt_offer.getText().toString() + "), " + tv_appt_dimension.getText().toString() + " | " + tv_appt_person.getText().toString() + " " + tv_appt_person_contact.getText().toString();

                            intentAlarm.putExtra("id", finalStatus);
                            intentAlarm.putExtra("description", description);
                            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                            // Only the literal None skips an alarm; At time of event still
                            // schedules one, at the start, because its duration is 0.
                            if (!tv_appt_alarm1_time.getText().toString().equalsIgnoreCase("None")) {
                                GregorianCalendar newGregCal = new GregorianCalendar(startYear,
                                        startMonth, startDay, startHour, startMin);
                                // For example, a 10:00 start with 15 minutes before subtracts
                                // 900,000 ms, so the alarm fires at 09:45.
                                alarm1TimeSpan = newGregCal.getTimeInMillis() - alarm1Duration;
                                // The request code is the hash of the id plus the slot suffix, so
                                // each appointment gets separate alarm 1 and alarm 2 slots. With
                                // FLAG_UPDATE_CURRENT, AlarmManager.set replaces an earlier alarm
                                // in the same slot when the appointment is saved again.
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                        ActivityCreateAppointment.this, (finalStatus + "-Alarm1")
                                                .hashCode(), intentAlarm,
                                        PendingIntent.FLAG_UPDATE_CURRENT);

                                // RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the
                                // device; a trigger time already in the past fires immediately.
                                am.set(AlarmManager.RTC_WAKEUP, alarm1TimeSpan, pendingIntent);
                            }

                            if (!tv_appt_alarm2_time.getText().toString().equalsIgnoreCase("None")) {
                                GregorianCalendar newGregCal = new GregorianCalendar(startYear,
                                        startMonth, startDay, startHour, startMin);
                                alarm2TimeSpan = newGregCal.getTimeInMillis() - alarm2Duration;
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                        ActivityCreateAppointment.this, (finalStatus + "-Alarm2")
                                                .hashCode(), intentAlarm,
                                        PendingIntent.FLAG_UPDATE_CURRENT);

                                am.set(AlarmManager.RTC_WAKEUP, alarm2TimeSpan, pendingIntent);
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Constants.hideProgressDialog();
                                    createAlertDouble("Notification", "Do you want to SMS salesperson to fix appointment?", 1);
                                }
                            });
                        } else {
                            // A successful delete closes the screen without scheduling alarms or
                            // showing the SMS prompt.
                            Constants.hideProgressDialog();
                            finish();
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs on every path, hiding the progress dialog shown in onPreExecute.
            Constants.hideProgressDialog();
        }
    }
}
