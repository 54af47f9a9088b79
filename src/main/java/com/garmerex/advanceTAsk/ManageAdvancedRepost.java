/*
 * Shows advanced repost schedules loaded from a server and the listings attached to each, and lets
 * the user pick a schedule, tick listings, edit a schedule, or remove a schedule or listings.
 * onCreate starts a Reposttask for the schedule URL. Its onPostExecute parses the JSON into
 * advance_Schduleslist (one entry per schedule) and advance_list (one entry per listing, tagged
 * with its schedule's value), fills the spinner and calls setScheduledata. setScheduledata fills
 * the header labels and filters the shown schedule's listings into arrylst_model for the adapter.
 * The static asyncstatus tells onPostExecute which request finished: 0 is a load, while 1 and 2
 * are removals that clear every list and reload with 0. Selection lives in the static checked_list
 * and negetor, shared by the select-all button, the row checkboxes and both remove paths.
 */
package com.garmerex.advanceTAsk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.MenuDrawerManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import json.JsonCall;

import model.AdvanceRepostData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the schedule spinner, the label block for the chosen schedule and the listing
 * list; it also owns the action dialog and the network round trips.
 */
public class ManageAdvancedRepost extends Activity {
	// global declration
	ProgressDialog progress_dialog;
	Spinner spinner_schdular;
	Button cb_selectAll, btn_action;
	ListView lv_listinglist;
	ArrayAdapter<String> adapterSchedule;
	/**
	 * One-based spinner index sent to AppUtil.removeSchedule; only the spinner listener sets it,
	 * as the selected position plus one.
	 */
	int spinner_pos;
	/**
	 * Select-all toggle state; setListingAdapter sets it back to false each time the listing list
	 * is rebuilt.
	 */
	private boolean checkALL;
	/**
	 * Listings the user has ticked; rows match entries by reference (==), so only the same objects
	 * held in arrylst_model count as ticked.
	 */
	public static ArrayList<AdvanceRepostData> checked_list = new ArrayList<AdvanceRepostData>();
	/**
	 * Listings of the schedule now shown; the adapter reads it directly and the edit screen
	 * receives it as an extra.
	 */
	public static ArrayList<AdvanceRepostData> arrylst_model = new ArrayList<AdvanceRepostData>();
	ArrayList<String> schedules = new ArrayList<String>();
	/**
	 * While negetor is 1 every row is drawn ticked; checked_position is only ever reset to 0 here.
	 */
	public static int negetor, checked_position;
	/**
	 * Schedules in server order, kept parallel to schedules (the spinner labels), so one spinner
	 * position indexes both lists.
	 */
	ArrayList<AdvanceRepostData> advance_Schduleslist = new ArrayList<AdvanceRepostData>();
	/**
	 * Listings of all schedules; each carries its parent schedule's value so setListingAdapter can
	 * filter them.
	 */
	ArrayList<AdvanceRepostData> advance_list = new ArrayList<AdvanceRepostData>();
	/**
	 * Schedule now shown; its schedulegroup goes with listing removals and it is handed to the
	 * edit screen.
	 */
	AdvanceRepostData defaultadvance = new AdvanceRepostData();

	/**
	 * Kind of the running request (0 load, 1 remove schedule, 2 remove listings); onPostExecute
	 * reads it when the task finishes, so it must be set before execute.
	 */
	public static int asyncstatus;
	/**
	 * Groups thousands and drops decimals, e.g. 1234567.8 becomes "1,234,568".
	 */
	private DecimalFormat formatter;
	TextView tv_header;
	/**
	 * One adapter instance reused for every schedule; it reads arrylst_model on each pass, so
	 * refilling that list and notifying is enough to redraw.
	 */
	final List_AddAdvanceRepost adapter = new List_AddAdvanceRepost(this);
	TextView tv_dayNo, tv_scheduleTask, tv_scheduleName, tv_listingNo,
			tv_startendTime, tv_timeInterval, tv_portalNo;
	/**
	 * Written once per parsed schedule, so after a load it holds the last schedule's portals
	 * string.
	 */
	public static String portals;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jactivity_manage_advanced_repost);
		overridePendingTransition(0, 0);
		// Looks up the views before anything below touches them.
		init();
		formatter = new DecimalFormat("#,###");
		@SuppressWarnings("unused")
		MenuDrawerManager menudrawer = new MenuDrawerManager(this);
		// Stays up until Reposttask.onPostExecute cancels it.
		progress_dialog = ProgressDialog.show(ManageAdvancedRepost.this,
				"Loading", "Please wait");
		// Status 0 makes onPostExecute parse the reply as the schedule list.
		asyncstatus = 0;
		new Reposttask().execute(AppUtil.getScheduleDropDown(this));

	}

	/**
	 * Resets the static selection and status fields, because static fields keep their values
	 * across activity instances in the same process.
	 */
	private void init() {
		checkALL = false;
		negetor = 0;
		checked_position = 0;
		asyncstatus = 0;
		tv_header = (TextView) findViewById(R.id.header_tv);
		tv_dayNo = (TextView) findViewById(R.id.tv_dayNo);
		tv_scheduleTask = (TextView) findViewById(R.id.tv_scheduleTask);
		tv_scheduleName = (TextView) findViewById(R.id.tv_scheduleName);
		tv_listingNo = (TextView) findViewById(R.id.tv_listingNo);
		tv_startendTime = (TextView) findViewById(R.id.tv_startendTime);
		tv_timeInterval = (TextView) findViewById(R.id.tv_timeInterval);
		tv_portalNo = (TextView) findViewById(R.id.tv_portalNo);
		spinner_schdular = (Spinner) findViewById(R.id.spinner_schdular);
		cb_selectAll = (Button) findViewById(R.id.cb_selectAll);
		lv_listinglist = (ListView) findViewById(R.id.lv_advancelistinglist);
		tv_header.setText("Advanced Task");
		btn_action = (Button) findViewById(R.id.right_btn);
		btn_action.setBackgroundResource(R.drawable.button_down);
	}

	/**
	 * The position must be valid in both advance_Schduleslist and schedules; the labels come from
	 * the left_lable fields that the server sends already formatted.
	 */
	private void setScheduledata(int posintion) {
		defaultadvance = advance_Schduleslist.get(posintion);
		tv_scheduleTask.setText("Schedule Task# "
				+ advance_Schduleslist.get(posintion).getValue());
		tv_scheduleName.setText(schedules.get(posintion));
		tv_listingNo.setText(advance_Schduleslist.get(posintion)
				.getLeft_lable_listing());
		tv_dayNo.setText(advance_Schduleslist.get(posintion)
				.getLeft_lable_days());
		tv_startendTime.setText(advance_Schduleslist.get(posintion)
				.getLeft_lable_start_end_period());
		tv_timeInterval.setText(advance_Schduleslist.get(posintion)
				.getLeft_lable_start_end_interval());
		tv_portalNo.setText(advance_Schduleslist.get(posintion)
				.getLeft_lable_portals());

		// Tapping the schedule name opens the spinner as though the spinner itself was tapped.
		tv_scheduleName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spinner_schdular.performClick();
			}
		});

		// Rebuilding the listing list also clears any ticks from the previous schedule.
		setListingAdapter(posintion);
	}

	/**
	 * Clears the selection, then keeps every listing whose value matches the schedule's value,
	 * ignoring case. For example, with schedule value "3", only listings copied from the schedule
	 * whose value is "3" are kept.
	 */
	private void setListingAdapter(int position) {

		arrylst_model.clear();
		checked_list.clear();
		checkALL = false;
		negetor = 0;
		cb_selectAll.setBackgroundResource(R.drawable.checkbox_unchkd);
		AdvanceRepostData p = advance_Schduleslist.get(position);
		Log.e("p_id", p.getPropid());
		for (int i = 0; i < advance_list.size(); i++) {
			if (p.getValue().equalsIgnoreCase(advance_list.get(i).getValue())) {
				arrylst_model.add(advance_list.get(i));
			}
		}

		// When nothing matches, the adapter is neither attached again nor notified.
		if (arrylst_model.size() > 0) {
			lv_listinglist.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

		// The listener is attached again on every rebuild; it works on the current arrylst_model
		// and checked_list, so it follows the schedule now shown.
		cb_selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// First press adds every shown listing to checked_list and sets negetor to 1 so
				// each row draws ticked; a second press empties checked_list and redraws.
				if (checkALL == false) {
					checkALL = true;
					cb_selectAll
							.setBackgroundResource(R.drawable.checkbox_checked);
					negetor = 1;
					for (int j = 0; j < arrylst_model.size(); j++) {
						checked_list.add(arrylst_model.get(j));
					}
					adapter.notifyDataSetChanged();

				} else {
					checkALL = false;
					cb_selectAll
							.setBackgroundResource(R.drawable.checkbox_unchkd);
					negetor = 0;
					Log.w("checked_list", checked_list.size() + "ddd");
					Log.w("arrylst_model", arrylst_model.size() + "ddd");
					if (checked_list.size() > 0) {
						// Removes from the end so the remaining indices stay valid while the list
						// shrinks.
						for (int j = checked_list.size() - 1; j >= 0; j--) {
							checked_list.remove(j);
						}

					}

					adapter.notifyDataSetChanged();
				}

			}
		});

	}

	/**
	 * Click handler for the header buttons: the left one closes the screen and the right one opens
	 * the action dialog.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.right_btn:
			showActionDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a borderless custom dialog with close, edit, remove-schedule and remove-listing
	 * buttons; one AlertDialog.Builder is shared by the confirmation branches.
	 */
	public void showActionDialog() {

		final Dialog dialog = new Dialog(ManageAdvancedRepost.this,
				android.R.style.Theme_Dialog);
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		// A zero colour gives a fully transparent window background, so only the layout's own
		// drawing shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.jaction_advance_list);

		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		Button button_editadvanced = (Button) dialog
				.findViewById(R.id.button_editadvanced);
		Button button_removeschedule = (Button) dialog
				.findViewById(R.id.button_removeschedule);
		Button button_removelisting = (Button) dialog
				.findViewById(R.id.button_removelisting);
		dialog.show();

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		button_editadvanced.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

				// Editing needs at least one loaded schedule; the editor gets the shown listings
				// and the shown schedule, and the selection is cleared once it starts.
				if (advance_Schduleslist.size() != 0) {
					Intent tolist = new Intent(ManageAdvancedRepost.this,
							EditAdvancedRepost.class);
					tolist.putExtra("advance_list_object", arrylst_model);
					tolist.putExtra("previos_data_object", defaultadvance);
					startActivity(tolist);
					checked_list.clear();
					negetor = 0;
				}

			}
		});

		button_removeschedule.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				Log.w("advance_Schduleslist.size()",
						"" + advance_Schduleslist.size());
				// Removing a schedule asks for confirmation; with no schedules loaded, a notice is
				// shown and nothing is sent.
				if (advance_Schduleslist.size() != 0) {
					alertDialogBuilder
							.setTitle(getResources().getString(R.string.app_name));

					alertDialogBuilder
							.setMessage(
									"Are you sure want to remove this schedule?")
							.setCancelable(true)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
											removeSchedule();

										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				} else {
					alertDialogBuilder
							.setTitle(getResources().getString(R.string.app_name));

					alertDialogBuilder
							.setMessage("There are no schedule for delete")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();

										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}

			}
		});

		button_removelisting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// Listing removal needs at least one ticked listing; otherwise only a notice is
				// shown.
				if (checked_list.size() == 0) {
					alertDialogBuilder
							.setTitle(getResources().getString(R.string.app_name));

					alertDialogBuilder
							.setMessage("Please select listing(s) first")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();

										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				} else {
					alertDialogBuilder
							.setTitle(getResources().getString(R.string.app_name));

					alertDialogBuilder
							.setMessage(
									"Are you sure want to remove these listings from schedule?")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
											removeList();

										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}

			}
		});
	}

	/**
	 * Sets status 1 before starting the task so the reply triggers a full reload; spinner_pos is
	 * the one-based spinner index.
	 */
	public void removeSchedule() {

		asyncstatus = 1;
		progress_dialog = ProgressDialog.show(ManageAdvancedRepost.this,
				"Loading", "Please wait");
		new Reposttask().execute(AppUtil.removeSchedule(this, spinner_pos));

	}

	/**
	 * AppUtil.removeList builds the request string from checked_list before the list is cleared
	 * below, so clearing does not change what is sent; the reply triggers a full reload.
	 */
	public void removeList() {
		asyncstatus = 2;
		progress_dialog = ProgressDialog.show(ManageAdvancedRepost.this,
				"Loading", "Please wait");
		new Reposttask().execute(AppUtil.removeList(this, checked_list,
				defaultadvance.getSchedulegroup()));
		checked_list.clear();
		negetor=0;
	}

	/**
	 * Row adapter over arrylst_model; getItem returns the position itself and getItemId the
	 * position as a long.
	 */
	public class List_AddAdvanceRepost extends BaseAdapter {

		Context ctx;
		LayoutInflater mInflater;

		public List_AddAdvanceRepost(Context c) {
			ctx = c;
		}

		@Override
		public int getCount() {
			return arrylst_model.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call and ignores cView, so the holder tag is set but never
		 * read back.
		 */
		@Override
		public View getView(final int pos, View cView, ViewGroup parent) {
			final ViewHolderItem viewHolder;
			mInflater = LayoutInflater.from(ctx);
			View view = null;

			view = mInflater.inflate(R.layout.jtemplate_advacne_listing, null);
			viewHolder = initViews(view);
			view.setTag(viewHolder);

			viewHolder.tv_type.setText(""
					+ arrylst_model.get(pos).getBuildingname() + " ("
					+ arrylst_model.get(pos).getListingtype() + ")");
			// askingprice is parsed as a double, so a value that is not numeric throws
			// NumberFormatException while the row is drawn.
			viewHolder.tv_price.setText("$ "
					+ formatter.format(Double.valueOf(arrylst_model.get(pos)
							.getAskingprice())) + " ("
					+ arrylst_model.get(pos).getPricetype() + ")");
			viewHolder.tv_property_type.setText(""
					+ arrylst_model.get(pos).getBeds() + " Bedrooms | ("
					+ arrylst_model.get(pos).getPropgroup() + ")");
			viewHolder.tv_block_building_name.setText(""
					+ arrylst_model.get(pos).getBlock() + " "
					+ arrylst_model.get(pos).getStreet());
			// Price per unit area is askingprice divided by builtup, e.g. 1000000 / 1250 = 800,
			// shown as "$ 800 PSF".
			viewHolder.tv_measurement_unit.setText(""
					+ arrylst_model.get(pos).getBuiltup() + " "
					+ arrylst_model.get(pos).getMeasurecode() + " | $ "
					+ formatter.format((Double.valueOf(arrylst_model.get(pos)
							.getAskingprice()) / Double.valueOf(arrylst_model.get(pos)
							.getBuiltup()))) + " PSF");

			// negetor sets the default tick, then any row whose object is in checked_list is
			// ticked as well.
			if (negetor == 1)
				viewHolder.cb_checkList.setChecked(true);
			else
				viewHolder.cb_checkList.setChecked(false);

			for (int i = 0; i < checked_list.size(); i++) {

				if (arrylst_model.get(pos) == (checked_list.get(i))) {
					viewHolder.cb_checkList.setChecked(true);
				}
			}

			// The listener is attached after the initial setChecked calls, so drawing a row does
			// not add it to or remove it from checked_list.
			viewHolder.cb_checkList
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// Ticking adds this row's object; unticking removes every reference to
							// it, walking backwards so indices stay valid.
							if (isChecked) {
								checked_list.add(arrylst_model.get(pos));
								Log.w("checked_list", "@@@@@@CHECKED");

							} else {
								for (int i = checked_list.size() - 1; i >= 0; i--) {

									if (arrylst_model.get(pos) == (checked_list
											.get(i))) {
										checked_list.remove(i);
										Log.w("checked_list", "@@@@@@ UNCCHECKED");
									}
								}

							}
							Log.w("checked_list", "@@@@@@" + checked_list.size());

						}
					});

			// After confirmation, the row's listing is added to checked_list and removeList runs,
			// which sends that listing together with any listings already ticked.
			viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							ManageAdvancedRepost.this);
					alertDialogBuilder
							.setTitle(getResources().getString(R.string.app_name));

					alertDialogBuilder
							.setMessage(
									"Are you sure want to remove these listings from schedule?")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
											checked_list.add(arrylst_model
													.get(pos));
											removeList();

										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
												int id) {
											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}
			});

			return view;
		}

	}

	/**
	 * Holds the row's views after one lookup.
	 */
	static class ViewHolderItem {
		TextView tv_type, tv_price, tv_property_type, tv_measurement_unit,
				tv_block_building_name;
		CheckBox cb_checkList;
		ImageView iv_delete;
	}

	/**
	 * Looks up the row views once per inflated row and packs them into a holder.
	 */
	private ViewHolderItem initViews(View cView) {

		ViewHolderItem viewHolder = new ViewHolderItem();
		viewHolder.tv_type = (TextView) cView.findViewById(R.id.tv_type);
		viewHolder.tv_price = (TextView) cView.findViewById(R.id.tv_price);
		viewHolder.tv_property_type = (TextView) cView
				.findViewById(R.id.tv_property_type);
		viewHolder.tv_measurement_unit = (TextView) cView
				.findViewById(R.id.tv_measurement_unit);
		viewHolder.tv_block_building_name = (TextView) cView
				.findViewById(R.id.tv_block_building_name);
		viewHolder.cb_checkList = (CheckBox) cView
				.findViewById(R.id.cb_checkList);
		viewHolder.iv_delete = (ImageView) cView
				.findViewById(R.id.iv_deleteList);

		return viewHolder;
	}

	/**
	 * Runs one GET-style call off the main thread and handles the reply on the main thread
	 * according to asyncstatus.
	 */
	private class Reposttask extends AsyncTask<String, Void, String> {
		String resp = "";

		/**
		 * Only the first URL is used; spaces are encoded as %20 before the call.
		 */
		protected String doInBackground(String... urls) {
			JsonCall js = new JsonCall();
			resp = js.callJsn(urls[0].replace(" ", "%20"));
			return resp;
		}

		/**
		 * The progress dialog is cancelled first; a null reply ends handling here.
		 */
		protected void onPostExecute(String result) {
			progress_dialog.cancel();
			if (result != null) {

				try {
					JSONObject jobj = new JSONObject(result);

					// Only a "result" of "true" counts as success; any other value falls to the
					// no-records branch.
					if (jobj.getString("result").equalsIgnoreCase("true")) {
						if(progress_dialog.isShowing())
							progress_dialog.cancel();

						if (asyncstatus == 0) {
							JSONArray jarray = jobj.getJSONArray("FetchedData");

							if (jarray.length() != 0) {
								for (int i = 0; i < jarray.length(); i++) {

									AdvanceRepostData data = new AdvanceRepostData();
									// Labels are added in the same order as advance_Schduleslist,
									// which keeps the two lists parallel.
									schedules.add(jarray.getJSONObject(i)
											.getString("listing"));

									data.setValue(jarray.getJSONObject(i)
											.getString("value"));
									String value = jarray.getJSONObject(i)
											.getString("value");
									data.setListing(jarray.getJSONObject(i)
											.getString("listing"));
									data.setLeft_lable_listing(jarray
											.getJSONObject(i).getString(
													"left_lable_listing"));
									data.setLeft_lable_days(jarray
											.getJSONObject(i).getString(
													"left_lable_days"));
									data.setLeft_lable_start_end_period(jarray
											.getJSONObject(i).getString(
													"left_lable_start_end_period"));
									data.setLeft_lable_start_end_interval(jarray
											.getJSONObject(i)
											.getString(
													"left_lable_start_end_interval"));

									// left_lable_portals may be absent; if it is, the field is
									// left unset and parsing goes on.
									try {
										data.setLeft_lable_portals(jarray
												.getJSONObject(i).getString(
														"left_lable_portals"));
									} catch (JSONException e) {
									}

									// Schedule details sit in the nested "schedlue_dic" object,
									// using that key spelling.
									data.setPropid(jarray.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("propid"));
									data.setStartperiod(jarray
											.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("startperiod"));
									data.setEndperiod(jarray
											.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("endperiod"));
									data.setIntervalrepost(jarray
											.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("intervalrepost"));
									data.setAdvancedid(jarray
											.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("advancedid"));
									data.setLasttime(jarray
											.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("lasttime"));
									data.setPoster(jarray.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("poster"));
									data.setBuildingname(jarray
											.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("buildingname"));
									data.setStreet(jarray.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("street"));
									data.setDays(jarray.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("days"));
									data.setSchedulegroup(jarray
											.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("schedulegroup"));
									data.setPortals(jarray.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("portals"));
									ManageAdvancedRepost.portals = jarray.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("portals");

									String days = jarray.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("days");

									// days is a colon-separated list of day abbreviations, e.g.
									// "Mon:Wed" sets Monday and Wednesday; unknown tokens are
									// ignored.
									if (!days.equals("")) {
										String[] ss = days.split(":");
										for (int f = 0; f < ss.length; f++) {
											if (ss[f].equals("Mon")) {
												data.setisMondaySelected(true);
											} else if (ss[f].equals("Tue")) {
												data.setisTuesdaySelected(true);
											} else if (ss[f].equals("Wed")) {
												data.setisWednsdaySelected(true);
											} else if (ss[f].equals("Thu")) {
												data.setisThursdaySelected(true);
											} else if (ss[f].equals("Fri")) {
												data.setisFridaySelected(true);
											} else if (ss[f].equals("Sat")) {
												data.setisSaturdaySelected(true);
											} else if (ss[f].equals("Sun")) {
												data.setisSundaySelected(true);
											}
										}
									}

									String portals = jarray.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("portals");
									// portals is a colon-separated flag list where "1" means on;
									// fields 0 to 5 and 7 are read, so a non-empty value needs at
									// least eight fields, e.g. "1:0:1:0:0:0:0:1" turns on
									// Iproperty, Guru and PST.
									if (!portals.equals("")) {
										String[] pp = portals.split(":");
										if (pp[0].equals("1")) {
											data.setisIproperty(true);
										} else {
											data.setisIproperty(false);
										}
										if (pp[1].equals("1")) {
											data.setisST(true);
										} else {
											data.setisST(false);
										}
										if (pp[2].equals("1")) {
											data.setisGuru(true);
										} else {
											data.setisGuru(false);
										}
										if (pp[3].equals("1")) {
											data.setisHub(true);
										} else {
											data.setisHub(false);
										}
										if (pp[4].equals("1")) {
											data.setisSPE(true);
										} else {
											data.setisSPE(false);
										}
										if (pp[5].equals("1")) {
											data.setisSPU(true);
										} else {
											data.setisSPU(false);
										}
										if (pp[7].equals("1")) {
											data.setisPST(true);
										} else {
											data.setisPST(false);
										}
									}

									String srx_advance_schedule = jarray
											.getJSONObject(i)
											.getJSONObject("schedlue_dic")
											.getString("srx_advance_schedule");

									// A positive integer turns SRX on; a non-numeric value throws
									// NumberFormatException, which the JSONException handler below
									// does not catch.
									if (!TextUtils.isEmpty(srx_advance_schedule)) {
										int tempSrx = Integer
												.valueOf(srx_advance_schedule);
										if (tempSrx > 0) {
											data.setIsSRX(true);
										}
									}

									// Each listing gets its schedule's value so setListingAdapter
									// can match it later.
									JSONArray data_array = jarray
											.getJSONObject(i).getJSONArray(
													"data");

									for (int j = 0; j < data_array.length(); j++) {
										AdvanceRepostData list_data = new AdvanceRepostData();
										list_data.setValue(value);
										list_data.setPropid(data_array
												.getJSONObject(j).getString(
														"propid"));
										list_data.setPropgroup(data_array
												.getJSONObject(j).getString(
														"propgroup"));
										list_data.setBuildingname(data_array
												.getJSONObject(j).getString(
														"buildingname"));
										list_data.setBlock(data_array
												.getJSONObject(j).getString(
														"block"));
										list_data.setStreet(data_array
												.getJSONObject(j).getString(
														"street"));
										list_data.setListingtype(data_array
												.getJSONObject(j)
												.getString("listingtype"));
										list_data.setAskingprice(data_array
												.getJSONObject(j)
												.getString("askingprice"));
										list_data.setPricetype(data_array
												.getJSONObject(j).getString(
														"pricetype"));
										list_data.setRoomtype(data_array
												.getJSONObject(j).getString(
														"roomtype"));
										list_data.setBeds(data_array
												.getJSONObject(j).getString(
														"beds"));
										list_data.setSelected(data_array
												.getJSONObject(j).getString(
														"selected"));
										list_data.setBuiltup(data_array
												.getJSONObject(j).getString(
														"builtup"));
										list_data.setMeasurecode(data_array
												.getJSONObject(j).getString(
														"measurecode"));

										advance_list.add(list_data);
									}

									advance_Schduleslist.add(data);

								}

								// The spinner shows the schedules labels; the first schedule is
								// displayed at once.
								adapterSchedule = new ArrayAdapter<String>(
										ManageAdvancedRepost.this,
										R.layout.jrow_spinner, R.id.textView1,
										schedules);
								spinner_schdular.setAdapter(adapterSchedule);
								setScheduledata(0);

								spinner_schdular
										.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

											@Override
											public void onItemSelected(
													AdapterView<?> parent,
													View view, int pos, long id) {
												// Stores the one-based index, e.g. the third item
												// gives 3, then shows that schedule.
												spinner_pos = pos + 1;
												setScheduledata(pos);
											}

											@Override
											public void onNothingSelected(
													AdapterView<?> parent) {

											}
										});

							} else {
								// An empty schedule array leaves the lists empty and the labels
								// unchanged.
								advance_Schduleslist.clear();
							}
						} else if (asyncstatus == 1) {
							// After a removal, every list is cleared and the schedule list is
							// fetched again with status 0, so the screen reflects the server.
							advance_list.clear();
							advance_Schduleslist.clear();
							adapterSchedule.clear();
							schedules.clear();
							progress_dialog = ProgressDialog.show(
									ManageAdvancedRepost.this, "Loading",
									"Please wait");
							asyncstatus = 0;
							new Reposttask()
									.execute(AppUtil
											.getScheduleDropDown(ManageAdvancedRepost.this));
							
						}else if(asyncstatus==2){
							advance_list.clear();
							advance_Schduleslist.clear();
							adapterSchedule.clear();
							schedules.clear();
							progress_dialog = ProgressDialog.show(
									ManageAdvancedRepost.this, "Loading",
									"Please wait");
							asyncstatus = 0;
							new Reposttask()
									.execute(AppUtil
											.getScheduleDropDown(ManageAdvancedRepost.this));
						}
					} else {

						// No data: the lists are emptied, a notice is shown and the labels are
						// reset to their blank state.
						advance_Schduleslist.clear();
						arrylst_model.clear();
						adapter.notifyDataSetChanged();
						showDialog(ManageAdvancedRepost.this,
								"No Records found");
						tv_scheduleTask.setText("");
						tv_scheduleName.setText("Select Schedule");
						tv_listingNo.setText("");
						tv_dayNo.setText("");
						tv_startendTime.setText("");
						tv_timeInterval.setText("");
						tv_portalNo.setText("");

					}

				} catch (JSONException e) {
					// Malformed replies are only logged; the progress dialog was already cancelled
					// above.
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Shows a one-button, non-cancelable alert titled with the app name.
	 */
	public void showDialog(Context con, String message) {

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				con);
		alertDialogBuilder.setTitle(con.getResources().getString(
				R.string.app_name));

		alertDialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();

					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Runs on return from the editor too: it resets the select-all image and negetor, so rows
	 * redraw from checked_list alone.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(0, 0);
		cb_selectAll.setBackgroundResource(R.drawable.checkbox_unchkd);
		negetor = 0;
		adapter.notifyDataSetChanged();
	}

}
