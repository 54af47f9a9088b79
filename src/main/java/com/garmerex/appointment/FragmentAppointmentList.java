/*
 * Shows the signed-in user's appointments in a list and lets them mail that list. On resume it
 * builds a request URL from the fragment arguments and the user's email, fetches JSON on a
 * background task, and parses it into the shared appointmentList. That list is bound to an adapter
 * whose rows format the time, price and area, and tapping a row opens the appointment for editing.
 * The host activity's email button reuses the same list and date formats to build an HTML message.
 * The formats are created in onCreateView and the list is filled in onPostExecute, so both rows
 * and email depend on that order.
 */
package com.garmerex.appointment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.ActivityCreateAppointment;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import json.JsonCall;
import json.JsonParser;

import model.AppointmentDateModel;

public class FragmentAppointmentList extends Fragment {

    /**
     * Tab bar of the reused layout; it is hidden at once because this screen has no tabs.
     */
    private RelativeLayout hiddenLayout;
    private ListView listView;
    private String url;
    private AppointmentInfoAdapter infoAdapter;
    private GetAppointmentData getAppointmentData;
    /**
     * Replaced by each non-null response and read by both the adapter and the email button; null
     * until the first response arrives.
     */
    private ArrayList<AppointmentDateModel> appointmentList;
    /**
     * Lives in the host activity's layout, not in this fragment's view, so the activity must
     * contain right_btn.
     */
    private Button email;

    /**
     * sdf_full parses the server's start times and formats the month query; the others only format
     * output, using the device's default locale and time zone.
     */
    SimpleDateFormat sdf_full, sdf_date, sdf_day, sdf_time, sdf_mail;

    private String action = null;
    /**
     * lower_limit is passed through to the query unchanged as a paging offset; action_type selects
     * which query shape onResume builds.
     */
    private int lower_limit, action_type;

    //action_type is 0 for the plain list request
    //action_type is 1 for get List by month (search_month is the request time.)

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The property-wanted layout is reused here, so its list and tab bar serve this screen.
        View view = inflater.inflate(R.layout.fragment_property_wanted, null);

        hiddenLayout = (RelativeLayout) view.findViewById(R.id.property_wanted_tab_bar);
        listView = (ListView) view.findViewById(R.id.property_wanted_ListView);
        email = (Button) getActivity().findViewById(R.id.right_btn);
        hiddenLayout.setVisibility(View.GONE);

        // Arguments must be supplied when the fragment is created. The action text is appended
        // directly after Global_Url, and the next parameter begins with "&", so action has to
        // carry the endpoint and open the query string.
        action = getArguments().getString("action");
        lower_limit = getArguments().getInt("lower_limit");
        // A missing action_type falls back to 0, the plain list request.
        action_type = getArguments().getInt("action_type", 0);

        sdf_full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf_date = new SimpleDateFormat("yyyy-MM-dd");
        sdf_day = new SimpleDateFormat("EEEE");
        sdf_time = new SimpleDateFormat("hh:mm a");
        sdf_mail = new SimpleDateFormat("dd-MM-yyyy (EEEE)");

        // The listener reads appointmentList only when clicked, so it always mails the latest
        // loaded list.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(appointmentList);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh task is created on every resume because an AsyncTask instance can execute only
        // once, so the list reloads each time the fragment returns to the foreground.
        getAppointmentData = new GetAppointmentData();

        // Any action_type other than 0 or 1 sends no request and leaves the list as it was.
        if (action_type == 0) {
            url = Constants.Global_Url + action + "&poster=" + AppUtil.getUserEmail(getActivity()) + "&lower_limit=" + lower_limit;
            // Only spaces are escaped; for example, the month timestamp "yyyy-MM-dd HH:mm:ss" gets
            // "%20" between its date and time parts.
            url = url.replace(" ", "%20");
            getAppointmentData.execute(url);

        } else if (action_type == 1) {
            // The full current timestamp is sent as search_month, not just a month value.
            String datestr = sdf_full.format(Calendar.getInstance().getTime());
            url = Constants.Global_Url + action + "&search_month=" + datestr + "&poster=" + AppUtil.getUserEmail(getActivity()) + "&lower_limit=" + lower_limit;
            url = url.replace(" ", "%20");
            getAppointmentData.execute(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Loads the appointment list
    private class GetAppointmentData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request; onPostExecute hides the dialog on both its
            // branches.
            Constants.showProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            JsonCall jc = new JsonCall();
            Log.e("Alex", "Morgan URL" + params[0]);
            // Runs off the main thread; a null response is treated as a failed request in
            // onPostExecute.
            String resp = jc.callJsn(params[0]);
            Log.e("Alex", "Morgan Response" + resp);
            return resp;

        }

        @Override
        protected void onPostExecute(String resp) {
            // On a null response the previous list and adapter are left untouched and only the
            // progress dialog is closed.
            if (resp != null) {
                JsonParser parser = new JsonParser();
                // The shared list is replaced before the adapter is built, so the email button
                // sees the same data the rows show.
                appointmentList = parser.parseAppointmentJson(resp);
                if (appointmentList.size() > 0) {
                    infoAdapter = new AppointmentInfoAdapter(getActivity(), appointmentList);
                    listView.setAdapter(infoAdapter);
                } else {
                    singleAlert("No Appointment Found");
                    if (infoAdapter != null)
                        infoAdapter.notifyDataSetChanged();
                }
                Constants.hideProgressDialog();
            } else {
                Constants.hideProgressDialog();
            }
        }
    }

    // ListViewAdapter
    class AppointmentInfoAdapter extends BaseAdapter {

        LayoutInflater mInflater = null;
        private ArrayList<AppointmentDateModel> list = null;

        private AppointmentInfoAdapter(Context context, ArrayList<AppointmentDateModel> listProject) {
            mInflater = LayoutInflater.from(context);
            list = listProject;
        }

        @Override
        public int getCount() {
            // A null list produces zero rows instead of failing.
            return (list == null ? 0 : list.size());
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId expose no data; rows and click handlers read the list directly
            // by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and cached in a ViewHolder. The header is hidden on both
            // paths because a recycled view may still show the previous row's header.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.row_appointment_list, null);
                holder = new ViewHolder();
                holder.txtProject = (TextView) convertView.findViewById(R.id.row_appointment_detail);
                holder.status_image = (ImageView) convertView.findViewById(R.id.row_appointment_status);
                holder.header = (RelativeLayout) convertView.findViewById(R.id.header_appointment);
                holder.day = (TextView) convertView.findViewById(R.id.header_day);
                holder.date = (TextView) convertView.findViewById(R.id.header_date);
                holder.header.setVisibility(View.GONE);
                holder.rowClick = (RelativeLayout) convertView.findViewById(R.id.row_click);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
                holder.header.setVisibility(View.GONE);
            }

            // Expected in the sdf_full pattern; the date, weekday and time below are all formatted
            // from this one parsed value.
            String appointment_datetime = list.get(position).getStartdatetime();

            Date date = null;
            try {
                date = sdf_full.parse(appointment_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.date.setText(sdf_date.format(date));
            holder.day.setText(sdf_day.format(date));

            String appointment_time = sdf_time.format(date);

            // Commas are stripped and the value is regrouped only if what remains is all digits,
            // so "1,200" becomes "1200" and prints as "1,200", while "1200.5" is shown as is.
            String tempBuiltup = list.get(position).getBuilt_up().replace(",","");
            // Builds text such as "10:30 AM Tower ($500000, 1,200 sqft) | Agent 91234567", with
            // the time first, then the building and price details, then the agent.
            String st = appointment_time + " " + list.get(position).getBuilding_Name() + " ($" + list.get(position).getAsking_price() + ", " + (tempBuiltup.matches("\\d+") ? String.format("%,d", Integer.valueOf(Integer.parseInt(tempBuiltup))) : tempBuiltup)
                    + " " + list.get(position).getMeasure_code() + ") | " + list.get(position).getAgent_name() + " " + list.get(position).getContact_no();

            SpannableString text = new SpannableString(st);
            // The first 8 characters are styled as the time, which matches "hh:mm a" output such
            // as "10:30 AM": a two-digit hour, a colon, two digits, a space and a two-letter
            // marker.
            text.setSpan(new RelativeSizeSpan(0.9f), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new RelativeSizeSpan(1f), 8, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // The header shows only on rows the parser flagged, which groups rows under a date and
            // weekday heading.
            if (list.get(position).isHeader())
                holder.header.setVisibility(View.VISIBLE);

            // Status 0, 1 and 2 map to green, yellow and red. Any other number sets no background,
            // so a recycled view keeps its previous circle.
            int status = Integer.parseInt(list.get(position).getStatus());
            if (status == 0)
                holder.status_image.setBackgroundResource(R.drawable.green_circle);
            else if (status == 1)
                holder.status_image.setBackgroundResource(R.drawable.yellow_circle);
            else if (status == 2)
                holder.status_image.setBackgroundResource(R.drawable.red_circle);

            holder.txtProject.setText(text);

            // The listener is set again on every bind so that it captures the row's current
            // position, not a recycled one.
            holder.rowClick.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Copies the appointment's fields under the keys the create-appointment screen
                    // reads.
                    HashMap<String, String> detailMap = new HashMap<String, String>();

                    detailMap.put("contactno", list.get(position).getContact_no());
                    detailMap.put("propid", list.get(position).getPropid());
                    detailMap.put("name", list.get(position).getAgent_name());
                    detailMap.put("listingtype", list.get(position).getListing_type());
                    detailMap.put("buildingname", list.get(position).getBuilding_Name());
                    detailMap.put("street", list.get(position).getStreet());
                    detailMap.put("askingprice", list.get(position).getAsking_price());
                    detailMap.put("pricetype", list.get(position).getPrice_type());
                    detailMap.put("builtup", list.get(position).getBuilt_up());
                    detailMap.put("measurecode", list.get(position).getMeasure_code());
                    detailMap.put("id", list.get(position).getId());
                    detailMap.put("status", list.get(position).getStatus());
                    detailMap.put("startdatetime", list.get(position).getStartdatetime());
                    detailMap.put("enddatetime", list.get(position).getEnddatetime());
                    detailMap.put("first_alert", list.get(position).getFirst_alert());
                    detailMap.put("second_alert", list.get(position).getSecondalert());
                    detailMap.put("email", list.get(position).getListingposter());
                    detailMap.put("remark", list.get(position).getRemark());

                    Intent appointmentIntent = new Intent(getActivity(), ActivityCreateAppointment.class);
                    Bundle extras = new Bundle();
                    // HashMap is Serializable, so the whole map travels as one extra; "edit" set
                    // to 1 opens that screen in update mode.
                    extras.putSerializable("detailMap", detailMap);
                    //1 for update appointment
                    extras.putInt("edit", 1);
                    appointmentIntent.putExtras(extras);
                    getActivity().startActivity(appointmentIntent);
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView txtProject, date, day;
            ImageView status_image;
            RelativeLayout header, rowClick;
        }
    }

    // Show Alert Dialog
    private void singleAlert(String msg) {
        // The dialog cannot be cancelled with back or an outside tap, so only its Ok button closes
        // it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds one HTML block per appointment: a red heading with the day-month-year date and
     * weekday in parentheses, then a bold time followed by listing type, building, street, price,
     * area and agent details.
     */
    private void sendEmail(ArrayList<AppointmentDateModel> appointmentList) {
        StringBuilder strBuild = new StringBuilder();
        Date date = null;
        // With a null or empty list nothing is sent, so the button does nothing before a
        // successful load.
        if (appointmentList != null && appointmentList.size() > 0) {
            for (int i = 0; i < appointmentList.size(); i++) {
                String datetime = appointmentList.get(i).getStartdatetime();
                try {
                    date = sdf_full.parse(datetime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Regroups the built-up area the same way as the rows do, so "1,200" prints as
                // "1,200" and non-numeric values stay unchanged.
                String tempBuiltup = appointmentList.get(i).getBuilt_up().replace(",","");

                strBuild.append("<font color=\"red\">" + sdf_mail.format(date) + "</font>" + "<br><br>");
                strBuild.append("<b>" + sdf_time.format(date) + "</b>" + " " + appointmentList.get(i).getListing_type() + "," + appointmentList.get(i).getBuilding_Name() + " "
                        + appointmentList.get(i).getStreet() + "($" + appointmentList.get(i).getAsking_price() + "," + (tempBuiltup.matches("\\d+") ? String.format("%,d", Integer.valueOf(Integer.parseInt(tempBuiltup))) : tempBuiltup)
                        + " " + appointmentList.get(i).getMeasure_code() + "|" + appointmentList.get(i).getAgent_name() + " " + appointmentList.get(i).getContact_no() + "<br><br>");


            }
            // Html.fromHtml turns the colour, bold and line-break markup of the whole body into
            // styled text for EXTRA_TEXT.
            String mailContent = "Dear,<br><br>This is your Home Explorer Appointment list." + "<br><br>" + strBuild.toString();

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            // setType clears the data set just before, so apps are matched by the rfc822 type
            // alone, and the chooser lets the user pick one.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Home Explorer Appointment List.");
            emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailContent));
            getActivity().startActivity(Intent.createChooser(emailIntent, "Sending Email"));

        }
    }
}
