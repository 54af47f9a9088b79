/*
 * Lets the user pick one of their groups, lists the users the server returns for that group,
 * filters that list by a name, email or mobile prefix, and sends the checked users to be added to
 * the group. At startup GetDataTask fetches the groups into the parallel groupName and groupId
 * lists and the group spinner. Choosing a group loads originalList, the full result, and copies it
 * into adapterList, the list SaveAdapter draws. Search and select-all work on adapterList, and
 * adding sends the checked entries of adapterList and then reloads the groups. Group spinner
 * positions index groupId, so the two must be rebuilt together.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class AddUser_MyGroup extends Activity implements OnClickListener
{

	private Button back_btn, right_btn;
	private TextView txt_heading, text_filterbygroup, text_filterbyname,txt_listSpecification;
	private Spinner sp__filterbygroup, sp_filterbyname;
	private ListView listview;
	/**
	 * Rows currently shown. SaveAdapter reads this field directly, so a list assigned to it is
	 * what gets drawn on the next refresh.
	 */
	private ArrayList<MyGroupData> adapterList = new ArrayList<MyGroupData>();
	/**
	 * Full user list for the selected group. Each search filters from it, so one search does not
	 * narrow the result of the previous one.
	 */
	private ArrayList<MyGroupData> originalList = new ArrayList<MyGroupData>();
	private SaveAdapter adapter;
	/**
	 * groupName, groupId and groupDetails are filled together, one entry per group, so index i in
	 * each refers to the same group and to group spinner position i.
	 */
	private ArrayList<String> groupName = new ArrayList<String>();
	private ArrayList<String> groupId = new ArrayList<String>();
	private ArrayList<ArrayList<MyGroupData>> groupDetails = new ArrayList<ArrayList<MyGroupData>>();
	private final String TYPE_ADDUSERS="type_addusers";
	private final String TYPE_MAINLISTING="type_mainlisting";
	Context context;
	/**
	 * Holds the select-all state. The button shows it only through its background image.
	 */
	private boolean cb_selectAllChecked;
	private Button cb_selectAll, bttn_add, bttn_search, serach_bttn;
	private EditText edt_search;
	private LinearLayout searchLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mygroup);
		context = this;
		cb_selectAllChecked=false;
		txt_listSpecification = (TextView) findViewById(R.id.textViewheader);
		searchLayout = (LinearLayout) findViewById(R.id.double_bttn_layout);
		serach_bttn = (Button) findViewById(R.id.button_search);
		bttn_search = (Button) findViewById(R.id.bttn_search);
		bttn_add = (Button) findViewById(R.id.bttn_add);
		txt_heading = (TextView) findViewById(R.id.header_tv);
		back_btn = (Button) findViewById(R.id.left_btn);
		right_btn = (Button) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.INVISIBLE);
		serach_bttn.setVisibility(View.GONE);
		txt_heading.setText("Add Users");
		searchLayout.setVisibility(View.VISIBLE);
		txt_listSpecification.setText("Users List");
		back_btn.setOnClickListener(this);

		bttn_add.setOnClickListener(this);
		bttn_search.setOnClickListener(this);
		cb_selectAll = (Button) findViewById(R.id.cb_selectAll);

		listview = (ListView) findViewById(R.id.listView1);
		sp__filterbygroup = (Spinner) findViewById(R.id.spinner_filterbygroup);
		sp_filterbyname = (Spinner) findViewById(R.id.spinner_filterbyname);
		String[] filterName = getResources().getStringArray(R.array.filterby_arrays);
		ArrayAdapter<String> adapter_filter = new ArrayAdapter<String>(this, R.layout.row_spinner, R.id.textView1,
				filterName);
		sp_filterbyname.setAdapter(adapter_filter);
		text_filterbygroup = (TextView) findViewById(R.id.textspinner_filterbygroup);
		text_filterbyname = (TextView) findViewById(R.id.text_spinner_filterbyname);
		edt_search=(EditText)findViewById(R.id.edt_enter_name);
		
		// The adapter is given adapterList itself, and its rows come from that field when it
		// draws.
		adapter = new SaveAdapter(context, adapterList);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Requests the groups. The reply fills the group spinner, and that spinner's selection
		// listener, not this request, loads the users.
		if (Constants.isNetworkAvailable(context))
		{
			String url = "http://portal.example/WDM/index.php?action=get_group_name_and_users&userid=" + AppUtil.getIdForSave(context);
			new GetDataTask().execute(url, TYPE_MAINLISTING);
		}
		else
		{
			Constants.ShowNetworkError(context);
		}
		cb_selectAll.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				// Only rows in adapterList are toggled. They are the same objects held in
				// originalList, so their marks remain after the search is cleared.
				if (!cb_selectAllChecked)
				{
					cb_selectAllChecked = true;
					cb_selectAll.setBackgroundResource(R.drawable.checkbox_checked);
					for (int i = 0; i < adapterList.size(); i++)
					{
						adapterList.get(i).setChecked(true);
					}
					// Setting the adapter again and notifying makes every visible row redraw its
					// checkbox image.
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				else
				{
					cb_selectAllChecked = false;
					cb_selectAll.setBackgroundResource(R.drawable.checkbox_unchkd);
					for (int i = 0; i < adapterList.size(); i++)
					{
						adapterList.get(i).setChecked(false);
					}
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		});

		sp__filterbygroup.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				text_filterbygroup.setText(sp__filterbygroup.getSelectedItem().toString());
				// The spinner position indexes groupId. This holds because both come from the same
				// parse in GetDataTask.
				String url = "http://portal.example/WDM/index.php?action=users_list_of_that_users_who_are_not_in_group&user_id="+AppUtil.getIdForSave(context)+"&group_id=" + groupId.get(sp__filterbygroup.getSelectedItemPosition());
				ServerConn conn=new ServerConn(AddUser_MyGroup.this, 0, url);
				conn.setOnFetchdata(new ResultApi()
						{
							
							@Override
							public void Result(String result)
							{
								if(result!=null)
								{
									try
									{
										// originalList is refilled in place, while adapterList
										// gets a new list object. The adapter still sees it
										// because it reads the field.
										originalList.clear();
										System.out.println(result);
										adapterList=new ArrayList<MyGroupData>();
										try
										{
											// A JSON error stops parsing at the failing entry, but
											// the entries already read are still shown.
											JSONArray arr=new JSONObject(result).getJSONArray("FetchedData");
											for(int i=0;i<arr.length();i++)
											{
												MyGroupData bean=new MyGroupData();
												JSONObject obj=arr.getJSONObject(i);
												bean.setUserid(obj.getString("userid"));
												bean.setName(obj.getString("name"));
												bean.setEmail(obj.getString("email"));
												bean.setContactno(obj.getString("contactno"));
												originalList.add(bean);
											}
										}
										catch (JSONException e)
										{
											e.printStackTrace();
										}
										adapterList.addAll(originalList);
										listview.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									}
									catch(Exception e)
									{
										
									}
								}
							}
						});
				conn.execute();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}

		});
		sp_filterbyname.setOnItemSelectedListener(new OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				text_filterbyname.setText(sp_filterbyname.getSelectedItem().toString());
				// ArrayAdapter ids equal positions, so 0, 1 and 2 select the first three entries
				// of filterby_arrays.
				switch ((int) sp_filterbyname.getSelectedItemId())
				{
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
			public void onNothingSelected(AdapterView<?> arg0)
			{

			}
		});

	}
	/**
	 * Keeps the users whose chosen field starts with the typed text, ignoring case, and shows
	 * them. For example, typing "jo" (2 characters) keeps "John" because its first two characters
	 * "Jo" match, and skips "J" because it is shorter than 2. Empty text has length 0, so every
	 * entry matches and the full list comes back. With an empty originalList the shown rows are
	 * left unchanged.
	 */
	private void performSearch()
	{
		
		if(originalList.size()>0)
		{
			ArrayList<MyGroupData> list=new ArrayList<MyGroupData>();
			System.out.println("original list size ::"+originalList.size());
			int textcount=edt_search.getText().toString().length();
			System.out.println("Length of string "+textcount);
			
			if(originalList.size()>0)
			{
				for(int i=0;i<originalList.size();i++)
				{
					String listString=null;
					
					// The field is chosen by the spinner entry's text, so listString is set only
					// when that entry reads exactly Name, Email or Mobile.
					if(sp_filterbyname.getSelectedItem().equals("Name"))
					{
						listString=(originalList.get(i).getName());
					}
					if(sp_filterbyname.getSelectedItem().equals("Email"))
					{
						listString=(originalList.get(i).getEmail());
					}
					
					if(sp_filterbyname.getSelectedItem().equals("Mobile"))
					{
						listString=(originalList.get(i).getContactno());
					}
					// An entry shorter than the typed text cannot start with it, and this check
					// also keeps subSequence within its bounds.
					if(textcount<=listString.length())
					{
						
						if(edt_search.getText().toString().equalsIgnoreCase((String) listString.subSequence(0, textcount)))
						{
							list.add(originalList.get(i));
						}
					}
				}
			}
			
			// Cleared and refilled in place, so the adapter keeps drawing the same list object.
			adapterList.clear();
			adapterList.addAll(list);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
	}
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.left_btn)
		{
			finish();
		}
		// Add runs only when rows are shown, and only checked rows in adapterList are sent. Rows
		// hidden by a search are not included even if they were checked earlier.
		if (v.getId() == R.id.bttn_add && adapterList.size()>0)
		{
			// Collect the checked user ids as a JSON array string
			StringBuilder id=new StringBuilder();
			for(int i=0;i<adapterList.size();i++)
			{
				if(adapterList.get(i).isChecked())
				{
					System.out.println(id+"\n");
					if(id.length()==0)
					{
						id=id.append("[\""+adapterList.get(i).getUserid()+"\"");
					}
					else
					{
						id=id.append(",\""+adapterList.get(i).getUserid()+"\"");
					}
				}
			}
			// An empty builder means nothing was checked, because the first checked id always adds
			// the opening bracket.
			if(id.length()==0)
			{
				Constants.ShowToast(this, "No user selected");
				return;
			}
			String encoded=null;
			try
			{
				// The closing bracket is added here. For example, two checked users 12 and 15 give
				// ["12","15"], which is then URL-encoded for the query string.
				encoded = URLEncoder.encode(id.toString()+"]","UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			// The target group is the one at the group spinner's current position.
			String url = "http://portal.example/WDM/index.php?action=add_users_in_group&group_id="+groupId.get(sp__filterbygroup.getSelectedItemPosition())+
					"&userid="+AppUtil.getIdForSave(context)+"&other_users_id="+encoded;
			ServerConn conn=new ServerConn(AddUser_MyGroup.this, 0, url);
			conn.setOnFetchdata(new ResultApi()
					{
						
						@Override
						public void Result(String result)
						{
							if(result!=null)
							{
								System.err.println(result);
								JSONObject obj;
								try
								{
									obj = new JSONObject(result);
									Constants.ShowToast(AddUser_MyGroup.this, obj.getString("msg"));
								}
								catch (JSONException e)
								{
									e.printStackTrace();
								}
								// After the server replies, the groups are fetched again, which
								// rebuilds groupName, groupId and the group spinner.
								if (Constants.isNetworkAvailable(context))
								{
									String url = "http://portal.example/WDM/index.php?action=get_group_name_and_users&userid=" + AppUtil.getIdForSave(context);
									new GetDataTask().execute(url, TYPE_MAINLISTING);
								}
								else
								{
									Constants.ShowNetworkError(context);
								}
							}
						}
					});
			conn.execute();
		}
		
		if (v.getId() == R.id.bttn_search)
		{
			// Hides the soft keyboard before filtering so the list is not covered.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
			performSearch();
		}
	
	}

	/**
	 * Draws each user as a row with name, email, contact and an image-based checkbox. The row
	 * count and row contents come from the outer adapterList, not from its own list field.
	 */
	public class SaveAdapter extends BaseAdapter
	{
		int posi = 0;
		Context mContext;

		LayoutInflater mInflater;
		ArrayList<MyGroupData> list;

		public SaveAdapter(Context context, ArrayList<MyGroupData> arrayList)
		{
			mContext = context;

			mInflater = LayoutInflater.from(mContext);

			list = arrayList;
			// Copies the given rows into adapterList. onCreate passes adapterList itself, which is
			// empty at that point, so the adapter starts with no rows.
			adapterList.clear();
			adapterList.addAll(arrayList);
		}

		@Override
		public int getCount()
		{
			return adapterList.size();
		}

		@Override
		public Object getItem(int position)
		{

			// Rows are read from adapterList by position instead of through this method.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Recycled row views are reused, so every text field and the checkbox image are set
			// again below for the new position.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.row_mygroup, null);
			}

			final Button checkbox = (Button) convertView.findViewById(R.id.checkbox_mygroup);
			final TextView tv1 = (TextView) convertView.findViewById(R.id.textView_name);
			final TextView tv2 = (TextView) convertView.findViewById(R.id.textView_email);
			final TextView tv3 = (TextView) convertView.findViewById(R.id.textView_contact);

			tv1.setText(adapterList.get(position).getName());
			tv2.setText(adapterList.get(position).getEmail());
			tv3.setText(adapterList.get(position).getContactno());
			posi = position;
			
			if(adapterList.get(position).isChecked())
			{
				checkbox.setBackgroundResource(R.drawable.checkbox_checked);
			}
			else
			{
				checkbox.setBackgroundResource(R.drawable.checkbox_unchkd);
			}
			// A new listener is attached on each bind and captures this position. It flips that
			// item's flag and redraws so the image follows.
			checkbox.setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					if(adapterList.get(position).isChecked())
					{
						adapterList.get(position).setChecked(false);
						adapter.notifyDataSetChanged();
					}
					else
					{
						adapterList.get(position).setChecked(true);
						adapter.notifyDataSetChanged();
					}
				}
			});

			return convertView;
		}

	}

	/**
	 * Fetches a URL off the main thread while a progress dialog is shown. execute takes the URL
	 * first and a task type second.
	 */
	private class GetDataTask extends AsyncTask<String, Void, String> 
	{
		String task_type=null;
		
		@Override
		protected void onPreExecute()
		{
			Constants.showProgressDialog(context);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls)
		{
			// urls[1] decides how onPostExecute reads the reply, so callers must pass both values.
			task_type=urls[1];
			JsonCall js = new JsonCall();
			System.out.println("url is :: "+urls[0]);
			// Spaces are escaped as %20 because the URL is built by plain concatenation.
			return js.callJsn(urls[0].replace(" ", "%20"));
		}

		@Override
		protected void onPostExecute(String result)
		{
			if (result != null)
			{

				try
				{

					Log.e("ActivityPersonalInfoSetting", result);
					// The group lists are cleared before parsing, so a reply whose result is not
					// "true" leaves the spinner with no groups.
					groupName.clear();
					groupId.clear();
					groupDetails.clear();
					JSONObject jObject = new JSONObject(result);

					if (task_type.equalsIgnoreCase(TYPE_MAINLISTING))
					{
						if (jObject.getString("result").equalsIgnoreCase("true"))
						{
							JSONArray group_arr = jObject.getJSONArray("FetchedData");

							for (int j = 0; j < group_arr.length(); j++)
							{
								JSONObject group_obj = group_arr.getJSONObject(j);
								groupName.add(group_obj.getString("group_name"));
								groupId.add(group_obj.getString("group_id"));

								JSONArray userDetail_arr = group_obj.getJSONArray("user_details");
								ArrayList<MyGroupData> listData = new ArrayList<MyGroupData>();
								for (int i = 0; i < userDetail_arr.length(); i++)
								{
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
						// The spinner adapter is set even when no groups were parsed, which
						// replaces the previous groups.
						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context, R.layout.row_spinner,
								R.id.textView1, groupName);
						sp__filterbygroup.setAdapter(adapter1);

						
					}

					if (task_type.equalsIgnoreCase(TYPE_ADDUSERS))
					{
						Constants.ShowToast(context, jObject.getString("msg"));
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			// Also runs for a null reply, so the dialog opened in onPreExecute is dismissed in
			// that case too.
			Constants.hideProgressDialog();
		}
	}

}
