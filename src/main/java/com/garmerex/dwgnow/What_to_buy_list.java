/*
 * Loads one building's details from a web API on a background task and shows them in an expandable
 * list that keeps only one group open at a time. The id passed in the intent builds url, and
 * GetData parses the JSON reply into a ProjectInformation holding two lists of
 * TransactionForSixMonthData, one for sales and one for rentals. The share button opens a custom
 * dialog with two options, tracked in whatsapp_selected and email_selected. Its next button builds
 * emailUrl, either directly or after an input dialog, and runs Sendemail. Sendemail then shows the
 * email result or sends the link the server returns through a send intent.
 */
package com.garmerex.dwgnow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import model.BuildingDetailModel;
import model.ProjectInformation;
import model.TransactionForSixMonthData;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that the header's back and share buttons both go through onClick.
 */
public class What_to_buy_list extends FragmentActivity implements
		OnClickListener {

	private TextView tv_header;
	/**
	 * id defaults to an empty string and is filled from the intent extra; BuildingName gets a
	 * suffix appended later in onCreate.
	 */
	String id="",BuildingName;
	ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	List<String> listDataHeader;
	FragmentActivity mContext;
	public List<ProjectInformation> information = new ArrayList<ProjectInformation>();
	private Button home, img_back, img_home;
	ProgressDialog dialog;
	BuildingDetailModel buildingDetail;
	/**
	 * url is set once in onCreate for GetData, while emailUrl is rebuilt before each Sendemail
	 * run, which reads it in doInBackground.
	 */
	String url = "", emailUrl;
	/**
	 * projectName is filled when GetData parses the reply and is later used in the share text;
	 * responseUrl holds the link returned by Sendemail.
	 */
	private String responseUrl,projectName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is set, so this
		// comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buildingdetailinfo);
		tv_header = (TextView) findViewById(R.id.header_tv);
		mContext = this;
		
		home = (Button) findViewById(R.id.right_btn);
		// The right button is hidden, and email_btn is reused as the share button with its own
		// background.
		home.setVisibility(View.GONE);
		img_back = (Button) findViewById(R.id.left_btn);
		img_home = (Button) findViewById(R.id.email_btn);
		img_home.setBackgroundResource(R.drawable.share_btn);
		img_home.setVisibility(View.VISIBLE);
		img_home.setOnClickListener(this);
		img_back.setOnClickListener(this);
		expListView = (ExpandableListView) findViewById(R.id.expandableList);
		Intent i = getIntent();
		// If there is no intent, url stays empty and the header text is left unchanged.
		if (i != null) {
			BuildingName =i.getStringExtra("building_name");			
			id = i.getStringExtra("id");
			tv_header.setText(BuildingName);				
			url = "http://www.dwgnow.com/api/v1/index.php?action=what_to_buy_details&build_id="+id;
		}
		// The header was already set above, so it shows the plain name without this suffix.
		BuildingName=BuildingName+" Building Summary from DWG Now Plus";
		new GetData().execute();

		expListView.setOnGroupExpandListener(new OnGroupExpandListener() {

			// Each listener instance keeps the last expanded group. For example, with group 0
			// open, expanding 2 collapses 0 and stores 2; re-expanding the stored group skips the
			// collapse.
			int previousGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupPosition != previousGroup) {
					expListView.collapseGroup(previousGroup);
				}
				previousGroup = groupPosition;
			}
		});

	}


	/**
	 * Fetches url off the UI thread and returns the raw body, or null when the request fails.
	 */
	private class GetData extends AsyncTask<String, Void, String> {
		String response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(mContext);

		}

		@Override
		protected String doInBackground(String... param) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				HttpResponse execute = client.execute(httpGet);
				HttpEntity httpEntity = execute.getEntity();
				response = EntityUtils.toString(httpEntity);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stays null if either exception was thrown before the body was read.
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("DATA", "Response:- " + result);
			Constants.hideProgressDialog();

			// On a failed request no adapter is set, so the list stays empty.
			if (result == null) return;
			try {
				JSONObject jObject = new JSONObject(result);
				// A missing key throws JSONException, caught below. Any value other than "true" in
				// any letter case leaves the list empty.
				if (jObject.getString("result").equalsIgnoreCase("true")) {					
					JSONObject jo = jObject.getJSONObject("FetchedData");
					ProjectInformation propInfo = new ProjectInformation();
					propInfo.setDeveloper(jo.getString("developer"));
					propInfo.setProject_name(jo.getString("project_name"));
					projectName= jo.getString("project_name");
					propInfo.setStreet_name(jo.getString("street_name"));
					propInfo.setProperty_type(jo.getString("property_type"));
					propInfo.setTenure(jo.getString("tenure"));
					propInfo.setDistrict(jo.getString("district"));
					propInfo.setCompletion(jo.getString("completion"));
					propInfo.setNo_of_units(jo.getString("no_of_units"));
					propInfo.setIndicative_price_range(jo.getString("indicative_price_range"));
					propInfo.setIndicative_rental_range(jo.getString("indicative_rental_range"));
					propInfo.setImplid_rentalyield(jo.getString("implid_rentalyield"));
					// getDouble accepts a number or a numeric string; anything else throws and
					// aborts the whole parse before an adapter is set.
					propInfo.setLat(jo.getDouble("lat"));
					propInfo.setLang(jo.getDouble("lang"));
					propInfo.setHistorical_high(jo.getString("historical_high"));
					propInfo.setIndicative_price_range_from_historical_high(jo.getString("indicative_price_range_from_historical_high"));
					propInfo.setHistorical_low(jo.getString("historical_low"));

					// Sales rows carry built_up and contract_date. Rental rows below reuse the
					// same model with floor_area and commencement_date instead.
					List<TransactionForSixMonthData> transactions = new ArrayList<TransactionForSixMonthData>();
					JSONArray jsTransactions = jo.getJSONArray("transaction_for_six_month_data");
					for (int i = 0; i < jsTransactions.length(); i++) {
						JSONObject joT = jsTransactions.getJSONObject(i);
						TransactionForSixMonthData data = new TransactionForSixMonthData();
						data.setBuilding_name(joT.getString("building_name"));
						data.setProp_type(joT.getString("prop_type"));
						data.setBlock_street(joT.getString("block_street"));
						data.setTenure(joT.getString("tenure"));
						data.setPrice(joT.getString("price"));
						data.setBuilt_up(joT.getString("built_up"));
						data.setContract_date(joT.getString("contract_date"));
						transactions.add(data);
					}
					propInfo.setTransaction_for_six_month_data(transactions);

					List<TransactionForSixMonthData> rentals = new ArrayList<TransactionForSixMonthData>();
					JSONArray jsRental = jo.getJSONArray("rental_contracts_six_month_data");
					for (int i = 0; i < jsRental.length(); i++) {
						JSONObject joR = jsRental.getJSONObject(i);
						TransactionForSixMonthData data = new TransactionForSixMonthData();
						data.setBuilding_name(joR.getString("building_name"));
						data.setProp_type(joR.getString("prop_type"));
						data.setBlock_street(joR.getString("block_street"));
						data.setTenure(joR.getString("tenure"));
						data.setPrice(joR.getString("price"));
						data.setFloor_area(joR.getString("floor_area"));
						data.setCommencement_date(joR.getString("commencement_date"));						
						rentals.add(data);
					}					
					propInfo.setRental_contracts_six_month_data(rentals);

					// The adapter is built only after both lists are attached to propInfo.
					WhatTobuyExpandable expandable = new WhatTobuyExpandable(mContext,
							propInfo);
					expListView.setAdapter(expandable);
					// Expanding programmatically also fires the expand listener, so previousGroup
					// becomes 0.
					if (expandable.getGroupCount() > 0) {
						expListView.expandGroup(0);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// Calls the framework's back handling directly; the override below only delegates to
			// it anyway.
			super.onBackPressed();
			break;
		case R.id.email_btn:
			showShareDialog();
			break;
		default:
			break;
		}

	}
	/**
	 * Option flags, 0 or 1. After each tap handled by mClickListener at most one of them is 1, and
	 * both are reset whenever the share dialog opens.
	 */
	private int whatsapp_selected=0, email_selected=0;
	/**
	 * Static views reassigned on every showShareDialog call so that mClickListener can swap their
	 * images.
	 */
	public static ImageView dialog_next, dialog_whatsapp, dialog_email;
	protected void showShareDialog() {
		whatsapp_selected=0;
		email_selected=0;
		// The transparent window background lets the inflated layout supply its own look.
		final Dialog openDialog = new Dialog(this);
		openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		openDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		openDialog.setContentView(R.layout.layout_propcloud_alert_dialog);

		dialog_next = (ImageView) openDialog.findViewById(R.id.img_dialog_next);
		dialog_whatsapp = (ImageView) openDialog
				.findViewById(R.id.dialog_item_whatsapp);
		dialog_email = (ImageView) openDialog
				.findViewById(R.id.dialog_item_email);
		dialog_email.setOnClickListener(mClickListener);
		dialog_whatsapp.setOnClickListener(mClickListener);
		dialog_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whatsapp path keeps the share dialog open and sends straight away. The email
				// path closes it and asks for recipient details first, and having neither selected
				// only shows a toast.
				if (whatsapp_selected == 1) {
					// No recipient fields are sent; type=whatsapp marks the request, and Sendemail
					// reads FetchedData from the reply.
					emailUrl = Constants.Global_Url + "send_email_with_what_to_buy_details&userid="
							+ AppUtil.getIdForSave(mContext)
							+ "&id=" + id + "&type=whatsapp";
					System.out.println("the url===" + emailUrl);
					new Sendemail().execute();
				} else if (email_selected == 1) {
					showInputDialog();
					openDialog.dismiss();
				} else {
					Toast.makeText(What_to_buy_list.this,
							"Please select any one sharing option",
							Toast.LENGTH_SHORT).show();

				}
			}

		});
		openDialog.show();

	}

	protected void showInputDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View promptView = layoutInflater.inflate(R.layout.input_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(promptView);
		alertDialogBuilder.setTitle("Send a email..");
		alertDialogBuilder.setIcon(R.drawable.email_icon);

		final EditText recipient = (EditText) promptView.findViewById(R.id.edittext_recipient);
		final EditText email = (EditText) promptView.findViewById(com.google.android.gms.R.id.email);
		final EditText msg = (EditText) promptView.findViewById(R.id.message);
		// setup a dialog window
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The positive button closes an AlertDialog by default, so an invalid
						// address shows the toast and the user must reopen the share flow.
						if (!ValidatorChecker.validEmail(email.getText().toString())) {
							Constants.ShowToast(mContext,"Please input correct email");
						} else {
							// Every user-typed value goes through encodeParam. email_selected is
							// still 1 here, so Sendemail treats the reply as an email result.
							emailUrl = Constants.Global_Url + "send_email_with_what_to_buy_details&userid="
									+ AppUtil.getIdForSave(mContext)
									+ "&id=" + id + "&recipientname="
									+ encodeParam(recipient.getText().toString())
									+ "&email=" + encodeParam(email.getText().toString())
									+ "&msg="+ encodeParam(msg.getText().toString());							
							System.out.println("the url===" + emailUrl);
							new Sendemail().execute();
						}
					}
				});
		alertDialogBuilder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		// create an alert dialog
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}

	/**
	 * URLEncoder form-encodes spaces as '+', and replacing them gives %20. For example "a b+c"
	 * becomes "a+b%2Bc" and then "a%20b%2Bc"; a literal plus is already %2B, so it is not touched.
	 * UTF-8 is always supported, so the catch should not be reached.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Selecting one option clears the other and lights the next button, while tapping the active
	 * option deselects it. For example, with whatsapp active, a tap on email sets
	 * whatsapp_selected to 0 and email_selected to 1.
	 */
	View.OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.dialog_item_whatsapp:
				if (whatsapp_selected == 0) {
					dialog_whatsapp
							.setImageResource(R.drawable.whatsapp_icon_gray_active);
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next
							.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected = 1;
					email_selected = 0;
				} else {
					dialog_whatsapp
							.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_next
							.setImageResource(R.drawable.next_btn_gray);
					whatsapp_selected = 0;
				}
				break;

			case R.id.dialog_item_email:
				if (email_selected == 0) {
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_email.setImageResource(R.drawable.email_icon_gray_active);
					dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected = 0;
					email_selected = 1;
				} else {
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray);
					email_selected = 0;
				}
				break;
			}

		}
	};

	
	/**
	 * Reads emailUrl when the background work starts and checks email_selected both before and
	 * after the request, so the mode must not change while it runs.
	 */
	public class Sendemail extends AsyncTask<String, Void, String> {
		String response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress display is shown only in email mode, but hideProgressDialog is called
			// after every request.
			if (email_selected == 1) {
				Constants.showProgressDialog(mContext);
			}

		}

		@Override
		protected String doInBackground(String... param) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(emailUrl);
				HttpResponse execute = client.execute(httpGet);
				HttpEntity httpEntity = execute.getEntity();
				response = EntityUtils.toString(httpEntity);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.v("DATA", "Response:- " + result);
			Constants.hideProgressDialog();

			// On a failed request no message is shown at all.
			if (result == null) return;
			try {
				JSONObject jObject = new JSONObject(result);
				// Any mode other than email, including a deselection made while the request ran,
				// falls to the link branch.
				if (email_selected == 1) {
					if (jObject.getString("result").equalsIgnoreCase("true")) {
						Toast toast = Toast.makeText(mContext,"Email send successfully..!", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Toast toast = Toast.makeText(mContext,"Email not send some problem..!", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else {
					// A missing FetchedData or url_for_whatsapp throws JSONException and skips the
					// share.
					JSONObject jo = jObject.getJSONObject("FetchedData");
					responseUrl = jo.getString("url_for_whatsapp");
					System.out.println("Response url -" + responseUrl);
					if (responseUrl != null) {
						try {
							// The intent is limited to one package; if that app is missing,
							// startActivity throws and the catch shows the toast.
							Intent waIntent = new Intent(Intent.ACTION_SEND);
							waIntent.setType("text/plain");
							waIntent.setPackage("com.whatsapp");
							waIntent.putExtra(Intent.EXTRA_TEXT,"Hi! Please see the building summary for "+projectName+ " here\n" +responseUrl);
							startActivity(waIntent);
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),"WhatsApp not Installed",Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(What_to_buy_list.this,"Problem to access data!", Toast.LENGTH_SHORT).show();

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
