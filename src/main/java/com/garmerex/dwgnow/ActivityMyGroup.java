/*
 * Fetches the current user's groups and their members from a server and lists the members of one
 * selected group. The user can search them by name, email or contact prefix, check them, and send
 * delete-group, leave-group or remove-member requests. Each resume calls getList, which starts
 * GetDataTask. Its onPostExecute fills groupName, groupId and groupDetails with one entry per
 * group at the same index, feeds the group spinner, and copies the selected group's members into
 * adapterList, which SaveAdapter draws. Every server action reads the group id at the spinner's
 * selected position and calls getList again once a non-null reply arrives.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import json.JsonCall;
import json.ResultApi;
import json.ServerConn;

import model.MyGroupData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the header's back and action buttons, dispatched
 * in onClick by view id.
 */
public class ActivityMyGroup extends Activity implements OnClickListener {

	Context context;

	private Button btn_back, btn_action, cb_selectAll, btn_search;
	private ListView listview;
	private SaveAdapter adapter;
	private TextView title_txt, text_filterbygroup, text_filterbyname;
	private Spinner sp__filterbygroup, sp_filterbyname;
	/**
	 * Tracks the select-all toggle; each press of cb_selectAll flips it and copies the new value
	 * onto every shown member.
	 */
	private boolean checkALL;
	/**
	 * SaveAdapter reads this list for its count and its rows, so filters replace its contents in
	 * place rather than the reference.
	 */
	private ArrayList<MyGroupData> adapterList ;
	private EditText edt_search;
	/**
	 * groupName, groupId and groupDetails are parallel: index i in each describes the same group,
	 * and that index is the group spinner's position.
	 */
	private ArrayList<String> groupName;
	private ArrayList<String> groupId;
	private ArrayList<ArrayList<MyGroupData>> groupDetails;

	/**
	 * Tags passed as the second argument to GetDataTask; onPostExecute parses a reply only when
	 * its tag equals TYPE_MAINLISTING.
	 */
	private final String TYPE_REMOVEMYSELF_FROMGROUP = "type_removemyself_fromgroup";
	private final String TYPE_MAINLISTING = "type_mainlisting";

	/**
	 * The lists are created here so they exist before onCreate wraps adapterList in SaveAdapter.
	 */
	public ActivityMyGroup(){
		this.adapterList = new ArrayList<MyGroupData>();
		this.groupName = new ArrayList<String>();
		this.groupId = new ArrayList<String>();
		this.groupDetails = new ArrayList<ArrayList<MyGroupData>>();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title window feature has to be requested before setContentView installs the
		// layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygroup);
		context = this;
		checkALL = false;
		this.overridePendingTransition(0, 0);
		new MenuDrawerManager(ActivityMyGroup.this);
		cb_selectAll = (Button) findViewById(R.id.cb_selectAll);
		listview = (ListView) findViewById(R.id.listView1);
		title_txt = (TextView) findViewById(R.id.header_tv);
		btn_back = (Button) findViewById(R.id.left_btn);
		sp__filterbygroup = (Spinner) findViewById(R.id.spinner_filterbygroup);
		sp_filterbyname = (Spinner) findViewById(R.id.spinner_filterbyname);
		// performSearch compares the selected item's text with "Name", "Email" and "Contact",
		// while the hint switch below uses the item id, which for an ArrayAdapter equals the
		// position.
		String[] filterName = this.getResources().getStringArray(R.array.filterby_arrays);
		ArrayAdapter<String> adapter_filter = new ArrayAdapter<String>(ActivityMyGroup.this, R.layout.row_spinner, R.id.textView1, filterName);
		sp_filterbyname.setAdapter(adapter_filter);
		text_filterbygroup = (TextView) findViewById(R.id.textspinner_filterbygroup);
		text_filterbyname = (TextView) findViewById(R.id.text_spinner_filterbyname);
		edt_search = (EditText) findViewById(R.id.edt_enter_name);
		btn_action = (Button) findViewById(R.id.right_btn);
		btn_search = (Button) findViewById(R.id.button_search);

		title_txt.setText("Groups");
		btn_action.setBackgroundResource(R.drawable.button_down);
		btn_back.setOnClickListener(this);
		btn_action.setOnClickListener(this);

		// The list starts empty and is filled only when GetDataTask delivers the server's groups.
		adapter = new SaveAdapter(context, adapterList);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();


		btn_search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before filtering so the filtered rows are not covered.
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
				performSearch();
			}
		});


		cb_selectAll.setOnClickListener(new OnClickListener() 

		{
			@Override
			public void onClick(View v) 
			{
				// Sets every shown member's checked flag to the new toggle value; re-setting the
				// adapter and notifying redraws each row's checkbox image.
				if(!checkALL)
				{
					checkALL = true;
					cb_selectAll.setBackgroundResource(R.drawable.checkbox_checked);

					for(int i=0 ; i<adapterList.size(); i++)
					{
						adapterList.get(i).setChecked(checkALL);

					}
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}


				else
				{
					checkALL = false;
					cb_selectAll.setBackgroundResource(R.drawable.checkbox_unchkd);

					for(int i=0 ; i<adapterList.size(); i++)
					{
						adapterList.get(i).setChecked(checkALL);

					}

					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		});

		sp__filterbygroup.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Replaces the shown members with the chosen group's list; picking position 1
				// shows groupDetails.get(1), whose id is groupId.get(1).
				text_filterbygroup.setText(sp__filterbygroup.getSelectedItem().toString());
				adapterList.clear();
				adapterList.addAll(groupDetails.get(sp__filterbygroup.getSelectedItemPosition()));
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		sp_filterbyname.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				text_filterbyname.setText(sp_filterbyname.getSelectedItem().toString());
				// Only the hint changes here; the field actually searched is chosen in
				// performSearch from the item's text.
				switch ((int) sp_filterbyname.getSelectedItemId()) {
				case 0:
					edt_search.setHint("Type Name");
					break;
				case 1:
					edt_search.setHint("Type Email");
					break;
				case 2:
					edt_search.setHint("Type Contact");
					break;

				default:
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	@Override
	protected void onResume() {
		// Reloading on every resume makes changes from the add-user, add-group and edit-name
		// screens visible on return.
		getList();
		this.overridePendingTransition(0, 0);
		super.onResume();
	}


	@Override
	public void onClick(View v) {
		// Back closes the screen; the action button opens the menu of group operations.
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
	 * The custom layout is set after show(), and the buttons are looked up in that layout, so they
	 * can only be found after setContentView.
	 */
	private void showActionDialog() {
		Builder builder = new AlertDialog.Builder(ActivityMyGroup.this);
		final AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setContentView(R.layout.action_addmygroup_list);
		Button btn_adduser = (Button) dialog.findViewById(R.id.button_adduser);
		Button btn_addgroup = (Button) dialog.findViewById(R.id.button_addlisting);
		Button btn_editgroupname = (Button) dialog.findViewById(R.id.button_report);
		Button btn_removemyself = (Button) dialog.findViewById(R.id.button_delete);
		Button btn_removeuser = (Button) dialog.findViewById(R.id.button_selectwebsite);
		Button btn_deleteuser = (Button) dialog.findViewById(R.id.button_selectadvancereport);

		btn_adduser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The add and edit screens run on their own; their effects reach this list through
				// getList in onResume on return.
				Intent addUser_intent = new Intent(ActivityMyGroup.this, AddUser_MyGroup.class);
				ActivityMyGroup.this.startActivity(addUser_intent);
				dialog.dismiss();
			}
		});

		btn_addgroup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent addUser_intent = new Intent(ActivityMyGroup.this, AddGroup_Mygroup.class);
				ActivityMyGroup.this.startActivity(addUser_intent);
				dialog.dismiss();
			}
		});

		btn_editgroupname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent addUser_intent = new Intent(ActivityMyGroup.this, EditGroupName_MyGroup.class);
				ActivityMyGroup.this.startActivity(addUser_intent);
				dialog.dismiss();
			}
		});

		btn_deleteuser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(Constants.isNetworkAvailable(context))
				{
					// A negative position means the group spinner holds no selection, so no
					// request is sent.
					if (sp__filterbygroup.getSelectedItemPosition() < 0) {
						dialog.dismiss();
						return;
					}
					// The group id comes from groupId at the spinner's position, the same index as
					// the group name shown.
					String url = Constants.Global_Url + "delete_group&group_id="+ groupId.get(sp__filterbygroup.getSelectedItemPosition());
					ServerConn conn = new ServerConn(ActivityMyGroup.this, 0, url);
					conn.setOnFetchdata(new ResultApi() {

						@Override
						public void Result(String result) {
							// The server's msg is toasted and the list is reloaded even when
							// parsing fails, but nothing happens when the result is null.
							if(result!=null)
							{
								try
								{
									JSONObject x = new JSONObject(result);
									Constants.ShowToast(context, x.getString("msg"));
								}

								catch (JSONException e)
								{
									e.printStackTrace();

								}

								getList();
							}
						}
					});
					conn.execute();
					dialog.dismiss();
				}
				else
				{
					Constants.ShowNetworkError(context);
				}
			}
		});

		btn_removeuser.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Task code 2 makes Showdialog remove the checked users; code 1 removes the
				// current user.
				Showdialog("Are you want to remove user(s) from group?", 2);
			}
		});

		btn_removemyself.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Showdialog("Are you want to remove yourself?", 1);
			}
		});
		dialog.show();
	}

	/**
	 * Filters the selected group's full member list by case-insensitive prefix. With Name
	 * selected, "jo" keeps "John" and "joanna" but drops "Ajo", and a name shorter than the typed
	 * text is skipped by the length test. Empty text matches every member. The source is
	 * groupDetails, not adapterList, so each search starts from the whole group.
	 */
	private void performSearch() {
		if (groupDetails.size() > 0)
		{
			ArrayList<MyGroupData> list = new ArrayList<MyGroupData>();
			ArrayList<MyGroupData> originalList = new ArrayList<MyGroupData>();
			originalList.addAll(groupDetails.get(sp__filterbygroup.getSelectedItemPosition()));
			System.out.println("original list size ::" + originalList.size());
			int textcount = edt_search.getText().toString().length();
			System.out.println("Length of string "+textcount);

			if(originalList.size() > 0){
				
				for (int i = 0; i < originalList.size(); i++) {
					String listString = null;
					// The field compared is picked by the filter spinner's visible text.
					if (sp_filterbyname.getSelectedItem().equals("Name")) {
						listString = originalList.get(i).getName();

					}
					if (sp_filterbyname.getSelectedItem().equals("Email")) {
						listString = originalList.get(i).getEmail();
					}
					if (sp_filterbyname.getSelectedItem().equals("Contact")) {
						listString = originalList.get(i).getContactno();
					}
					if(textcount<=listString.length() && 
							edt_search.getText().toString().equalsIgnoreCase((String)listString.subSequence(0, textcount))){
						list.add(originalList.get(i));
					}
				}
			}

			// Matches replace the shown members; an empty result clears the list.
			adapterList.clear();
			adapterList.addAll(list);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rows and count come from the enclosing activity's adapterList rather than from the list
	 * field.
	 */
	public class SaveAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater mInflater;
		int posi = 0;
		ArrayList<MyGroupData> list;

		public SaveAdapter(Context context, ArrayList<MyGroupData> arrayList) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			list = arrayList;
			// The constructor loads the given list's contents into adapterList.
			adapterList.clear();
			adapterList.addAll(arrayList);
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row is reused when given; its child views are looked up again on each
			// bind.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.row_mygroup, null);
			}
			Button checkbox = (Button) convertView.findViewById(R.id.checkbox_mygroup);
			TextView tv1 = (TextView) convertView.findViewById(R.id.textView_name);
			TextView tv2 = (TextView) convertView.findViewById(R.id.textView_email);
			TextView tv3 = (TextView) convertView.findViewById(R.id.textView_contact);

			tv1.setText(adapterList.get(position).getName());
			tv2.setText(adapterList.get(position).getEmail());
			tv3.setText(adapterList.get(position).getContactno());
			posi = position;

			// Both branches set the image, because a reused row may still show the previous
			// member's state.
			if (adapterList.get(position).isChecked())
				checkbox.setBackgroundResource(R.drawable.checkbox_checked);
			else
				checkbox.setBackgroundResource(R.drawable.checkbox_unchkd);

			// A new listener is attached on every bind so it toggles the member at this row's
			// current position, then redraws the list.
			checkbox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (adapterList.get(position).isChecked()) {
						adapterList.get(position).setChecked(false);
						adapter.notifyDataSetChanged();
					} else {
						adapterList.get(position).setChecked(true);
						adapter.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Expects urls[0] as the request URL and urls[1] as the task type tag.
	 */
	private class GetDataTask extends AsyncTask<String, Void, String> {
		String task_type =null;
		@Override
		protected void onPreExecute() {
			Constants.showProgressDialog(context);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			// The tag is kept in a field so onPostExecute, which only receives the response text,
			// can read it.
			task_type = urls[1];
			JsonCall js = new JsonCall();
			System.out.println("url is :: " + urls[0]);
			// Spaces are turned into %20 so names and other values with spaces still form a usable
			// URL.
			String result = js.callJsn(urls[0].replace(" ", "%20"));
			return result;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			if (result != null) 
			{
				try {
					Log.e("ActivityPersonalInfoSetting", result);

					// The three lists are emptied before parsing so a reload replaces earlier
					// groups instead of appending to them.
					groupName.clear();
					groupId.clear();
					groupDetails.clear();

					JSONObject jObject = new JSONObject(result);

					if(task_type.equalsIgnoreCase(TYPE_MAINLISTING)){
						// Each group adds one name, one id and one member list, keeping the
						// indexes aligned: a reply with two groups gives three lists of size 2.
						if (jObject.getString("result").equalsIgnoreCase("true")) {
						
							JSONArray group_arr = jObject.getJSONArray("FetchedData");
							for(int j=0;j<group_arr.length();j++){
								JSONObject group_obj = group_arr.getJSONObject(j);
								groupName.add(group_obj.getString("group_name"));
								groupId.add(group_obj.getString("group_id"));
								JSONArray userDetail_arr = group_obj.getJSONArray("user_details");
								ArrayList<MyGroupData> listData = new ArrayList<MyGroupData>();
								for (int i = 0; i < userDetail_arr.length(); i++) {
									MyGroupData p = new MyGroupData();
									JSONObject jo = userDetail_arr.getJSONObject(i);
									p.setContactno(jo.getString("contactno"));
									p.setEmail(jo.getString("email"));
									p.setName(jo.getString("name"));
									p.setUserid(jo.getString("userid"));
									listData.add(p);
								}
								groupDetails.add(listData);
							}
						}
						
						// The spinner gets a fresh adapter over groupName, so its positions line
						// up with groupId and groupDetails.
						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, R.layout.row_spinner, R.id.textView1, groupName);
						sp__filterbygroup.setAdapter(adapter1);
						
						// With no groups the shown list stays empty.
						adapterList.clear();
						if(groupDetails.size()>0)
						adapterList.addAll(groupDetails.get(sp__filterbygroup.getSelectedItemPosition()));
						System.out.println("adapterList size"+adapterList.size());
						listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {

					e.printStackTrace();

				}
			}
			// The catch sits inside the null check, so the progress dialog is hidden on every path
			// through this method.
			Constants.hideProgressDialog();
		}
	}

	/**
	 * Confirmation dialog: task 1 removes the current user from the selected group, any other
	 * value removes the checked members.
	 */
	private void Showdialog(String msg, final int task) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.setting_notification_dialog);
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		dialog.show();
		// The width is set after show(); on a 1080-pixel-wide screen it becomes 1080*6/7 = 925
		// pixels.
		dialog.getWindow().setLayout(width*6/7, LayoutParams.WRAP_CONTENT);
		TextView description_tv = (TextView) dialog.findViewById(R.id.detail_tv);
		Button ok_bt = (Button) dialog.findViewById(R.id.remove_bt);
		Button no_bt = (Button) dialog.findViewById(R.id.no_bt);     

		description_tv.setText(msg);

		ok_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A negative position means no group is selected, so the dialog only closes.
				if (sp__filterbygroup.getSelectedItemPosition() < 0) {
					dialog.dismiss();
					return;
				}
				if(task == 1){
					if(Constants.isNetworkAvailable(context))
					{
						// The request names the group and the current user's id from AppUtil.
						String url = Constants.Global_Url + "remove_myself_from_group&group_id="+ groupId.get(sp__filterbygroup.getSelectedItemPosition())+ "&userid="+AppUtil.getIdForSave(context);

						ServerConn conn = new ServerConn(ActivityMyGroup.this, 0, url);

						conn.setOnFetchdata(new ResultApi() {

							@Override
							public void Result(String result) {
								if(result!=null)
								{
									try
									{
										JSONObject x = new JSONObject(result);
										Constants.ShowToast(context, x.getString("msg"));
									}

									catch (JSONException e) {

										e.printStackTrace();
									}
									getList();
								}
							}
						});
						conn.execute();
						dialog.dismiss();
					}
					else
					{
						Constants.ShowNetworkError(context);
					}
				}
				else{
					if (Constants.isNetworkAvailable(context)) 
		{
						// Builds a JSON array of checked user ids: checked ids 5 and 9 give
						// ["5","9"].
						StringBuilder id = new StringBuilder();
						for (int i = 0; i < adapterList.size(); i++) {
							if (adapterList.get(i).isChecked()) {
								System.out.println(id+"\n");
								if (id.length() == 0) {
									id = id.append("[\"" + adapterList.get(i).getUserid()+ "\"");
								} else {
									id = id.append(",\"" + adapterList.get(i).getUserid()+ "\"");
								}
							}
						}
						
						// When nothing is checked only "]" is appended, leaving length 1, which
						// the test below reports as no selection.
						id.append("]");
						if(id.length()==1){
							Constants.ShowToast(ActivityMyGroup.this, "No user selected");
						}else{
								String encoded = null;
								try {
									// The array is URL-encoded so its brackets, quotes and commas
									// survive as a single query value.
									encoded = URLEncoder.encode(id.toString(), "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								
								// The group id comes from the same spinner position as in the
								// other requests, and the current user's id is sent with the other
								// users' ids.
								String url = Constants.Global_Url + "remove_users_from_group&group_id="+ groupId.get(sp__filterbygroup.getSelectedItemPosition())+ 
									"&userid="+AppUtil.getIdForSave(context)+"&other_users_id="+encoded;
							ServerConn conn = new ServerConn(ActivityMyGroup.this, 0, url);
							
							conn.setOnFetchdata(new ResultApi() {
								
								@Override
								public void Result(String result) {
									if(result!=null)
									{
										try
										{
											JSONObject x = new JSONObject(result);
											Constants.ShowToast(context, x.getString("msg"));
										}
										
										catch (JSONException e) {
											e.printStackTrace();
										}
										getList();
									}
								}
							});
							conn.execute();
							// The dialog closes only after a request is sent; on no selection or
							// no network it stays open.
							dialog.dismiss();
				  }
				}
					else{
						Constants.ShowNetworkError(context);
					}
				}

			}
		});

		no_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The network is checked first; only then does GetDataTask fetch every group and member for
	 * the current user id.
	 */
	private void getList() {
		if (Constants.isNetworkAvailable(context)) {
			String url = Constants.Global_Url + "get_group_name_and_users&userid="
					+ AppUtil.getIdForSave(context);
			new GetDataTask().execute(url,TYPE_MAINLISTING);
		} else {
			Constants.ShowNetworkError(context);
		}
	}
}
