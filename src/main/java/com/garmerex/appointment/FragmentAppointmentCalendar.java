/*
 * Shows a month calendar of the user's appointments and, under it, a list of the appointments for
 * the selected day, both loaded from a JSON web service. A month fetch ("monthview") marks the
 * days that have header entries as calendar events, then chains a day fetch ("dateview") for the
 * calendar's selected date. The day fetch inflates one row per appointment into listLayout.
 * Fetches start from onResume and from the calendar listener, each replacing getAppointmentData,
 * which onPause cancels. appointmentList holds the latest parsed response and is read by the row
 * click handlers and by the email button, which mails it as HTML.
 */
package com.garmerex.appointment;

import android.app.AlertDialog;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.ActivityCreateAppointment;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.syrerix.MFCalendarView;
import com.syrerix.onMFCalendarViewListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import json.JsonCall;
import json.JsonParser;

import model.AppointmentDateModel;

public class FragmentAppointmentCalendar extends Fragment {
	private MFCalendarView mf;
	private LinearLayout listLayout;
	/**
	 * yyyy-MM-dd keys of the days that have appointments in the shown month, rebuilt from each
	 * month response and handed to the calendar with setEvents.
	 */
	private ArrayList<String> eventDays;
	/**
	 * Last parsed response of either kind, overwritten by every response; after a month fetch it
	 * holds month entries until the chained day fetch returns.
	 */
	private ArrayList<AppointmentDateModel> appointmentList;
	/**
	 * Row views currently added to listLayout, kept so they can be removed before the next
	 * response is drawn.
	 */
	private ArrayList<View> listChild;
	/**
	 * Most recently started task; only this one is cancelled in onPause.
	 */
	private GetAppointmentData getAppointmentData;
	private LayoutInflater inflater;
	/**
	 * action is an argument appended directly after the global URL; url is rebuilt before every
	 * request.
	 */
	private String url, currentmonth,currentDate, action = null;
	private Calendar calendar;
	private Button email;
	/**
	 * sdf_full parses the server's start times, sdf_date is the calendar's date key, sdf_time
	 * formats row times and sdf_mail formats mail headings.
	 */
	SimpleDateFormat sdf_full, sdf_date, sdf_day, sdf_time,sdf_mail;
	/**
	 * Read once from the arguments and sent unchanged with every request; getInt gives 0 when the
	 * argument is absent.
	 */
	private int lower_limit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept because rows are inflated later, in onPostExecute.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_appointment_calendar,
				null);
		listLayout = (LinearLayout) view.findViewById(R.id.listLayout);
		mf = (MFCalendarView) view.findViewById(R.id.mFCalendarView);
		// The email button belongs to the hosting activity's layout, not this fragment's, so the
		// activity must provide right_btn.
		email = (Button) getActivity().findViewById(R.id.right_btn);
		action = getArguments().getString("action");
		lower_limit = getArguments().getInt("lower_limit");
		sdf_full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf_date = new SimpleDateFormat("yyyy-MM-dd");
		sdf_day = new SimpleDateFormat("EEEE");
    	sdf_time = new SimpleDateFormat("hh:mm a");
		sdf_mail = new SimpleDateFormat("dd-MM-yyyy (EEEE)");
		eventDays = new ArrayList<String>();
		listChild = new ArrayList<View>();
		// Starts at the current time, so the first month query in onResume is for the current
		// month.
		calendar = Calendar.getInstance();
		mf.setOnCalendarViewListener(new onMFCalendarViewListener() {

			@Override
			public void onDisplayedMonthChanged(int month, int year,
					String monthStr) {
				// Toast Example
				StringBuffer bf = new StringBuffer().append(" month:")
						.append(month).append(" year:").append(year)
						.append(" monthStr: ").append(monthStr);
				Toast.makeText(getActivity(), bf.toString(), Toast.LENGTH_SHORT)
						.show();
				// Setting selected date
				calendar.set(year, month - 1, 1);
				// Moving the selection to the first of the month makes the chained day fetch,
				// which reads getSelectedDate, load that day.
				mf.setDate(sdf_date.format(calendar.getTime()));
				//Get Appointment Data
				getAppointmentData = new GetAppointmentData();
	    		// search_month is a full timestamp of the first of the month, including whatever
	    		// time of day calendar still holds.
	    		currentmonth = sdf_full.format(calendar.getTime());
	    		url = Constants.Global_Url + action + "&search_month="+currentmonth+"&poster="
	    					+ AppUtil.getUserEmail(getActivity())+"&lower_limit="+lower_limit;
	    		// Only spaces are escaped, turning the space between date and time into %20; other
	    		// characters are sent as they are.
	    		url = url.replace(" ", "%20");
	    		String params[] = { url, "monthview" };
	    		// AsyncTask instances run once, so every request builds a new task.
	    		getAppointmentData.execute(params);
			}

			@Override
			public void onDateChanged(String date) {
				// Setting selected date
				mf.setDate(date);
				// Toast Example
				Toast.makeText(getActivity(), "onDateChanged:" + date,
						Toast.LENGTH_SHORT).show();
				//Get Appointment Data
				getAppointmentData = new GetAppointmentData();
				// A day query sends the calendar's date string and no search_month.
				url = Constants.Global_Url + action + "&poster="
							+ AppUtil.getUserEmail(getActivity()) + "&date="+date+"&lower_limit="+lower_limit;
				url = url.replace(" ", "%20");
				String params[] = { url, "dateview" };
				getAppointmentData.execute(params);
			}
		});
		email.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends whatever appointmentList holds at the time of the click; sendEmail does
				// nothing while it is null or empty.
				sendEmail(appointmentList);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-queries the month that calendar holds, so returning to the fragment reloads the last
		// displayed month.
		getAppointmentData = new GetAppointmentData();
		currentmonth = sdf_full.format(calendar.getTime());
		url = Constants.Global_Url + action + "&search_month="+currentmonth+"&poster="
					+ AppUtil.getUserEmail(getActivity())+"&lower_limit="+lower_limit;
		url = url.replace(" ", "%20");
		String params[] = { url, "monthview" };
		getAppointmentData.execute(params);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A cancelled task does not reach onPostExecute, so the progress dialog it showed is
		// hidden here.
		if (getAppointmentData != null) {
			getAppointmentData.cancel(true);
			Constants.hideProgressDialog();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * params[0] is the request URL and params[1] the mode, "monthview" or "dateview"; the result
	 * is the response string, or null.
	 */
	private class GetAppointmentData extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// Each branch of onPostExecute hides this dialog again.
			Constants.showProgressDialog(getActivity());
		}

		private String action_execute;

		@Override
		protected String doInBackground(String... params) {
			// Stored in a field because onPostExecute receives only the response.
			action_execute = params[1];
			JsonCall jc = new JsonCall();

			Log.e("Alex", "Carter URL" + params[0]);
			String resp = jc.callJsn(params[0]);

			Log.e("Alex", "Carter Response" + resp);
			return resp;
		}

		@Override
		protected void onPostExecute(String resp) {
			// A null response only hides the dialog; the rows and calendar events stay as they
			// were.
			if (resp != null) {
				JsonParser parser = new JsonParser();
				appointmentList = parser.parseAppointmentJson(resp);
					if (appointmentList.size() > 0) {
						// Old rows are removed for both modes, so a month response clears the list
						// before its chained day fetch fills it again.
						if (listChild != null && listChild.size() > 0) {
							for (int i = 0; i < listChild.size(); i++) {
								View tempView = listChild.get(i);
								listLayout.removeView(tempView);
							}
							listChild.clear();
						}
						if (action_execute.equals("monthview")) {
							eventDays.clear();
							// Setting event dates
							for(int i=0;i<appointmentList.size();i++){
								// Only header entries mark a day; their start time must match
								// sdf_full and is reduced to its yyyy-MM-dd part.
								if(appointmentList.get(i).isHeader()){
									Date date = null;
									String appointment_datetime = appointmentList.get(i).getStartdatetime();
									try {
										date = sdf_full.parse(appointment_datetime);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									eventDays.add(sdf_date.format(date));
								}
							}							
							mf.setEvents(eventDays);
							Log.e("Alex", "Carter Selected Date of Month" + mf.getSelectedDate());
							// Chains the day fetch for the selected date. The dialog is hidden
							// first because the new task's onPreExecute shows it again.
							url = Constants.Global_Url + action + "&poster="
									+ AppUtil.getUserEmail(getActivity()) + "&date="+mf.getSelectedDate()+"&lower_limit="+lower_limit;
							url = url.replace(" ", "%20");
							String params[] = { url, "dateview" };
							Constants.hideProgressDialog();
							// Replacing the field lets onPause cancel the chained task too.
							getAppointmentData = new GetAppointmentData();
							getAppointmentData.execute(params);
						} else if (action_execute.equals("dateview")) {
							// Setting data to list
							for (int i = 0; i < appointmentList.size(); i++) {
								View childView = inflater.inflate(R.layout.row_appointment_list, null);
								// The row id is the entry's index in appointmentList; the click
								// handler looks the entry up with v.getId(), so the ids and the
								// list have to stay in step.
								childView.setId(i);
								String appointment_time;
								Date date = null;
								TextView txtProject = (TextView) childView.findViewById(R.id.row_appointment_detail);
								ImageView status_image = (ImageView) childView.findViewById(R.id.row_appointment_status);
								View divider = (View) childView.findViewById(R.id.row_appointment_divider);
								divider.setVisibility(View.VISIBLE);
								String appointment_datetime = appointmentList.get(i).getStartdatetime();
								try {
									date = sdf_full.parse(appointment_datetime);
								} catch (ParseException e) {
									e.printStackTrace();
								}
								appointment_time = sdf_time.format(date);
								// Commas are stripped from the built-up area and pure digit
								// strings are regrouped with %,d, so "1,200" gives "1200" and then
								// "1,200"; a value such as "1,200.5" fails the digit test and is
								// shown as "1200.5".
								String tempBuiltup = appointmentList.get(i).getBuilt_up().replace(",", "");
			        			String st=appointment_time+" "+
										appointmentList.get(i).getBuilding_Name()+" ($"+
										appointmentList.get(i).getAsking_price()+", "+
										(tempBuiltup.matches("\\d+") ? String.format("%,d",Integer.parseInt(tempBuiltup)) : tempBuiltup)+" "+
										appointmentList.get(i).getMeasure_code()+") | "+
										appointmentList.get(i).getAgent_name()+" "+
					    				appointmentList.get(i).getContact_no();

					    		SpannableString text = new SpannableString(st);
					    		// The first 8 characters are the hh:mm a time, for example "09:30
					    		// AM", shown bold at 0.9 size; the rest keeps normal size.
					    		text.setSpan(new RelativeSizeSpan(0.9f), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					    		text.setSpan(new RelativeSizeSpan(1.0f), 8, st.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);        
					    		text.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE); 
								// Status 0, 1 and 2 pick green, yellow and red circles; any other
								// number leaves the image without a background.
								int status = Integer.parseInt(appointmentList.get(i).getStatus());
								if(status==0){
									status_image.setBackgroundResource(R.drawable.green_circle);
								}else if(status==1){
									status_image.setBackgroundResource(R.drawable.yellow_circle);
								}else if(status==2){
									status_image.setBackgroundResource(R.drawable.red_circle);
								}
								txtProject.setText(text);
								// Set Child Click Listener
								childView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Copies the entry's fields into a HashMap, which is
										// Serializable, and opens ActivityCreateAppointment with
										// it and the edit flag set to 1.
										HashMap<String,String> detailMap = new HashMap<String, String>();
										detailMap.put("contactno", appointmentList.get(v.getId()).getContact_no());
										detailMap.put("propid", appointmentList.get(v.getId()).getPropid());
				                		detailMap.put("name", appointmentList.get(v.getId()).getAgent_name());
				                		detailMap.put("listingtype", appointmentList.get(v.getId()).getListing_type());                			
				                		detailMap.put("buildingname", appointmentList.get(v.getId()).getBuilding_Name());
				                		detailMap.put("street", appointmentList.get(v.getId()).getStreet());
				                		detailMap.put("askingprice", appointmentList.get(v.getId()).getAsking_price());
				                		detailMap.put("pricetype", appointmentList.get(v.getId()).getPrice_type());
				                		detailMap.put("builtup", appointmentList.get(v.getId()).getBuilt_up());
				                		detailMap.put("measurecode", appointmentList.get(v.getId()).getMeasure_code());
				                		detailMap.put("id", appointmentList.get(v.getId()).getId());
										detailMap.put("status", appointmentList.get(v.getId()).getStatus());
										detailMap.put("startdatetime", appointmentList.get(v.getId()).getStartdatetime());
										detailMap.put("enddatetime", appointmentList.get(v.getId()).getEnddatetime());
										detailMap.put("first_alert", appointmentList.get(v.getId()).getFirst_alert());
					                	detailMap.put("second_alert", appointmentList.get(v.getId()).getSecondalert());
					                	detailMap.put("email", appointmentList.get(v.getId()).getListingposter());
					                	detailMap.put("remark", appointmentList.get(v.getId()).getRemark());
					                	Intent appointmentIntent = new Intent(getActivity(),ActivityCreateAppointment.class);
				                		Bundle extras = new Bundle();
				                		extras.putSerializable("detailMap", detailMap);
			                			extras.putInt("edit", 1);
				                		appointmentIntent.putExtras(extras);
				                		getActivity().startActivity(appointmentIntent);
									}
								});
								listLayout.addView(childView);
								listChild.add(childView);
							}
							Constants.hideProgressDialog();
						}
					} else {
						// An empty response hides the dialog, clears the rows and shows an alert;
						// eventDays and the calendar's events are left untouched, so markers from
						// the previous month response remain.
						Constants.hideProgressDialog();
						if (listChild != null && listChild.size() > 0) {
							for (int i = 0; i < listChild.size(); i++) {
								View tempView = listChild.get(i);
								listLayout.removeView(tempView);
							}
							listChild.clear();
						}
						singleAlert("No Appointment Found");
					}
			} else {
				Constants.hideProgressDialog();
			}
		}
	}

	/**
	 * Modal message that cannot be cancelled by back or by an outside touch; only its Ok button
	 * dismisses it.
	 */
	private void singleAlert(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		// set dialog message
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}
	
	/**
	 * Each entry gets its own red date heading in dd-MM-yyyy (weekday) form, then a line with the
	 * bold time, listing type, building, street, price, built-up area, measure code, agent and
	 * contact. Entries on the same day repeat the heading.
	 */
	private void sendEmail(ArrayList<AppointmentDateModel> appointmentList){
		StringBuilder strBuild = new StringBuilder();
		Date date = null;
		
		if(appointmentList != null && appointmentList.size()>0){
			for(int i=0;i<appointmentList.size();i++){
				String datetime = appointmentList.get(i).getStartdatetime();
				try {
					date = sdf_full.parse(datetime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Built-up values are regrouped the same way as in the list rows.
				String tempBuiltup = appointmentList.get(i).getBuilt_up().replace(",", "");
				strBuild.append("<font color=\"red\">" + sdf_mail.format(date) + "</font>"+"<br><br>");
				strBuild.append("<b>" + sdf_time.format(date) + "</b> "+appointmentList.get(i).getListing_type()+","
						+appointmentList.get(i).getBuilding_Name()+" "+
						appointmentList.get(i).getStreet()+"($"+
						appointmentList.get(i).getAsking_price()+","+
						(tempBuiltup.matches("\\d+") ? String.format("%,d",Integer.parseInt(tempBuiltup)) : tempBuiltup)+" "+
						appointmentList.get(i).getMeasure_code()+"|"+
						appointmentList.get(i).getAgent_name() + " "
						+ appointmentList.get(i).getContact_no()+"<br><br>");
			}
			
			String mailContent = "Dear,"+"<br><br>This is your Home Explorer Appointment list."+
					"<br><br>" + strBuild.toString();

			// The chooser lists apps that accept the message/rfc822 type; Html.fromHtml turns the
			// HTML into styled text for EXTRA_TEXT.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Home Explorer Appointment List.");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(mailContent));
			getActivity().startActivity(Intent.createChooser(emailIntent,
					"Sending Email"));
		}
	}
}
