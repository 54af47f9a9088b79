/*
 * Collects and previews the address of the rented property for a tenant digital form, then passes
 * the form on to the lease-duration screen. onCreate restores values kept in static fields, and
 * one TextWatcher rebuilds the multi-line preview label whenever any field changes. The search
 * button runs SearchProperty, which parses the JSON reply into list_search and then either fills
 * the fields directly or opens a chooser dialog. Next checks that block and postal code are
 * filled, then copies the fields into p_data and the static fields before starting
 * Tenant_DurationLease.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

import json.JsonCall;

import model.DigitalForms;
import model.EditFormDetails;
import model.SearchDataDTO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tenant_Property extends Activity implements
		View.OnClickListener {
	private EditText address, block, buildingname, unit1, unit2, postalcode;
	private TextView post;
	/**
	 * Search results filled by SearchProperty.onPostExecute; they back the chooser dialog and are
	 * cleared at the start of each successful parse.
	 */
	ArrayList<model.SearchDataDTO> list_search = new ArrayList<model.SearchDataDTO>();
	/**
	 * Shown when a search starts; each branch of onPostExecute cancels it if it is still showing.
	 */
	ProgressDialog progress_dialog;
	private Button left_icon, home_icon, next, back, search;
	String sale1nric, sale1, date1, sale1address;
	/**
	 * Form object read from the intent extra "object"; setObjectData fills it and Next forwards it
	 * under the same key.
	 */
	DigitalForms p_data;
	/**
	 * Index of the checked row in the results dialog; showSearchResultDialog resets it to 0, so
	 * the first row starts checked.
	 */
	int selected=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tenant_property);
		p_data = (DigitalForms) getIntent().getSerializableExtra(
				"object");
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		next = (Button) findViewById(R.id.next_tproperty);
		back = (Button) findViewById(R.id.back_tproperty);
		search = (Button) findViewById(R.id.search);
		address = (EditText) findViewById(R.id.inputSearchEditText);
		block = (EditText) findViewById(R.id.street_name);
		buildingname = (EditText) findViewById(R.id.buildingname);
		unit1 = (EditText) findViewById(R.id.unitdetail);
		unit2 = (EditText) findViewById(R.id.unitdetail2);
		postalcode = (EditText) findViewById(R.id.postalcodes);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		search.setOnClickListener(this);
		post = (TextView) findViewById(R.id.txt_postal_code);
		// The watchers are attached before the saved values are restored, so each restoring
		// setText below fires onTextChanged and rebuilds the preview.
		address.addTextChangedListener(watch);
		block.addTextChangedListener(watch);
		buildingname.addTextChangedListener(watch);
		unit1.addTextChangedListener(watch);
		unit2.addTextChangedListener(watch);
		postalcode.addTextChangedListener(watch);
		// A null static value means setObjectData has not yet run in this process, so the layout's
		// own text is kept.
		if (getTaddress() != null) {
			address.setText(getTaddress());
		}

		if (getTBlock() != null) {
			block.setText(getTBlock());
		}
		if (getTStreetName() != null) {
			buildingname.setText(getTStreetName());
		}
		if (getTunit1() != null) {
			unit1.setText(getTunit1());
		}
		if (getTunit2() != null) {
			unit2.setText(getTunit2());
		}
		if (getT_postalcode() != null) {
			postalcode.setText(getT_postalcode());
		}
		// The saved preview is applied last, so it replaces whatever text the watcher built from
		// the restored fields.
		if (getT_post() != null) {
			post.setText(getT_post());
		}

		// If Digital_Form_Tenant.mode is null, equalsIgnoreCase throws; the catch skips edit
		// loading and the screen keeps the restored values.
		try {
			System.out.println("The mode=="+Digital_Form_Tenant.mode);
			if (Digital_Form_Tenant.mode.equalsIgnoreCase("isEdit")) {
				setData();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * One watcher is shared by all six fields. s is only the field that just changed, so clearing
	 * any single field resets the preview to the fixed default text, even when the other fields
	 * still hold values.
	 */
	TextWatcher watch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int a, int b, int c) {
			if (s.length() != 0) {
				
				// The block and the building-name field are joined with one space, e.g. block "12"
				// and "Main Road" give "12 Main Road". When the address field matches this
				// ignoring case, the address line is left out of the preview so it is not shown
				// twice.
				String blockAndbuilding=block.getText().toString().trim()+" "+buildingname.getText().toString();
				System.out.println("block=="+blockAndbuilding);
				
				if (unit1.getText() != null || unit2.getText() != null) {
					if(address.getText().toString().trim()
							.equalsIgnoreCase(blockAndbuilding.trim())){
					// Example: block "12", "Main Road", units "05" and "10", postal "123456" give
					// "12  Main Road\n #05-10\n Singapore 123456", with two spaces after the
					// block.
					post.setText(block.getText().toString() + "  "
							+ buildingname.getText().toString() + "\n #"+ unit1.getText().toString()
							+"-"+unit2.getText().toString()+ "\n Singapore "
							+ postalcode.getText().toString());
					}else if(!address.getText().toString().trim()
							.equalsIgnoreCase(blockAndbuilding.trim())){
						// The address differs from block plus building name, so it becomes the
						// first preview line above the same three lines.
						post.setText(address.getText().toString()+"\n"+block.getText().toString() + "  "
								+ buildingname.getText().toString() + "\n #"+ unit1.getText().toString()
								+"-"+unit2.getText().toString()+ "\n Singapore "
								+ postalcode.getText().toString());
						}
				}
			} else {
				post.setText("1 Example Avenue 1 \n #12-333 \n Singapore 000001");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {

		}
	};

	/**
	 * Writes the current field text both into p_data, for the next screen, and into the static
	 * fields, so a later visit to this screen restores it. The preview text is saved as well.
	 * Back, the left button and Next call this before leaving.
	 */
	public void setObjectData() {
		try {
			p_data.setPropertyname(address.getText()
					.toString());
			p_data.setBlock(block.getText().toString());
			p_data.setBuildingname(buildingname.getText().toString());
			p_data.setUnit1(unit1.getText().toString());
			p_data.setUnit2(unit2.getText().toString());
			p_data.setPostalcode(postalcode.getText().toString());

			Log.e("data", "hi" + p_data.getPropertyname());
			Log.e("data", "hi" + p_data.getStreetname());
			Log.e("data", "hi" + p_data.getBuildingname());
			Log.e("data", "hi" + p_data.getUnit1());
			Log.e("data", "hi" + p_data.getUnit2());
			Log.e("data", "hi" + p_data.getPostalcode());
			setTaddress(address.getText().toString());
			setTBlock(block.getText().toString());
			setTStreetName(buildingname.getText().toString());
			setTunit1(unit1.getText().toString());
			setTunit2(unit2.getText().toString());
			setT_postalcode(postalcode.getText().toString());
			setT_post(post.getText().toString());

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Edit mode: fills the fields from EditFormDetails, then lets any values saved in this process
	 * override them. In edit mode this means entries typed earlier in the session take precedence
	 * over the stored form.
	 */
	public void setData() {
		try {
			if (EditFormDetails.getProperty_name() != null
					&& EditFormDetails.getProperty_name() != "") {
				address.setText(EditFormDetails.getBuilding_name());
			}

			block.setText(EditFormDetails.getBlock());
			buildingname.setText(EditFormDetails
					.getStreet_name());

			// A single-digit floor "0" to "9" gets a leading zero, e.g. "5" becomes "05". "12",
			// "05" or an empty string are kept as they are. A null floor throws, and the catch
			// skips the unit and postal code.
			if (!EditFormDetails.getFloor().equalsIgnoreCase("0")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("1")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("2")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("3")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("4")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("5")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("6")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("7")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("8")
					&& !EditFormDetails.getFloor().equalsIgnoreCase("9")) {
				unit1.setText(EditFormDetails.getFloor());
			} else {
				unit1.setText("0" + EditFormDetails.getFloor());
				System.out.println("floor" + unit1.getText());
			}

			// The unit gets the same padding: "7" becomes "07" and "123" is kept.
			if (!EditFormDetails.getUnit().equalsIgnoreCase("0")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("1")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("2")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("3")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("4")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("5")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("6")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("7")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("8")
					&& !EditFormDetails.getUnit().equalsIgnoreCase("9")) {
				unit2.setText(EditFormDetails.getUnit());
			} else {
				unit2.setText("0" + EditFormDetails.getUnit());
				System.out.println("unit2" + unit2.getText());
			}
			postalcode.setText(EditFormDetails.getPostal_code());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// onCreate already applied these saved values, but setData ran after that and overwrote
		// them, so they are applied again here.
		if (getTaddress() != null) {
			address.setText(getTaddress());
		}

		if (getTBlock() != null) {
			block.setText(getTBlock());
		}
		if (getTStreetName() != null) {
			buildingname.setText(getTStreetName());
		}
		if (getTunit1() != null) {
			unit1.setText(getTunit1());
		}
		if (getTunit2() != null) {
			unit2.setText(getTunit2());
		}
		if (getT_postalcode() != null) {
			postalcode.setText(getT_postalcode());
		}
		if (getT_post() != null) {
			post.setText(getT_post());
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the left button and back save the fields first, so returning to this screen
		// restores them.
		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;
		case R.id.home_btn:
			// Home opens HomeActivity and finishes this screen without saving the fields.
			Intent home = new Intent(this, HomeActivity.class);
			startActivity(home);
			finish();
			break;
			
		case R.id.search:
			// Only non-blank address text is searched; whitespace alone triggers the field error
			// instead.
			if (address.getText().toString().trim().length() > 0) {
				progress_dialog=ProgressDialog.show(this,"Searching","Please wait");

				// The user email and the address are each passed through Uri.encode, so spaces and
				// symbols in them cannot break the query string.
				new SearchProperty()
				.execute("http://listings.example/WDM/index.php?action=search_property_place&poster="
						+ Uri.encode(AppUtil.getUserEmail(Tenant_Property.this))
						+ "&search_val="
						+ Uri.encode(address.getText().toString()));

			} else {
				address.setError("Please Input Some Text for Search");
			}
			break;

		case R.id.back_tproperty:
			setObjectData();
			super.onBackPressed();
			break;
		// Block is checked before postal code, so only one error shows at a time. Each is only
		// compared with the empty string, so a field holding only spaces passes.
		case R.id.next_tproperty:
			String strt = block.getText().toString();
			String pos = postalcode.getText().toString();
			if (strt.equalsIgnoreCase("")) {
				block.setError("please fill block name");
			} else {
				if (pos.equalsIgnoreCase("")) {
					postalcode.setError("please fill postalcode");
				} else {
					setObjectData();
					// p_data is passed under the same "object" key that onCreate reads.
					Intent next = new Intent(this, Tenant_DurationLease.class);
					next.putExtra("object", p_data);
					startActivity(next);
				}
			}
			break;
		default:
			break;
		}
	}

	// Entered values kept across screens so they are restored when returning here
	public static String Taddress;
	public static String TBlock;
	public static String TStreetName;
	public static String Tunit1;
	public static String Tunit2;
	public static String T_postalcode;
	/**
	 * Holds the preview label text. Like the other static fields, it lives as long as the process
	 * and is shared by every instance of this screen.
	 */
	public static String T_post;

	public static String getTaddress() {
		return Taddress;
	}

	public static void setTaddress(String taddress) {
		Taddress = taddress;
	}

	public static String getTBlock() {
		return TBlock;
	}

	public static void setTBlock(String tBlock) {
		TBlock = tBlock;
	}

	public static String getTStreetName() {
		return TStreetName;
	}

	public static void setTStreetName(String tStreetName) {
		TStreetName = tStreetName;
	}

	public static String getTunit1() {
		return Tunit1;
	}

	public static void setTunit1(String tunit1) {
		Tunit1 = tunit1;
	}

	public static String getTunit2() {
		return Tunit2;
	}

	public static void setTunit2(String tunit2) {
		Tunit2 = tunit2;
	}

	public static String getT_postalcode() {
		return T_postalcode;
	}

	public static void setT_postalcode(String t_postalcode) {
		T_postalcode = t_postalcode;
	}

	public static String getT_post() {
		return T_post;
	}

	public static void setT_post(String t_post) {
		T_post = t_post;
	}

	/*
	 * 
	 * SEARCH PROPERTY
	 */
	
	static class ViewHolderItem {
		/**
		 * Holds the views of one result row; getView creates a fresh holder and inflates a fresh
		 * row for every call, without reusing convertView.
		 */
		CheckBox check;
		TextView tv,tv1,tv2;
	}

	/*
	 * CUSTOM LIST ADAPTER
	 */
	public class CustomSearchAdapter extends ArrayAdapter<SearchDataDTO> {
		// declaring our ArrayList of items
		public List<SearchDataDTO> _list = new ArrayList<SearchDataDTO>();

		Context _context;

		/**
		 * Keeps the same list reference it was given, so rows read the caller's list directly.
		 */
		public CustomSearchAdapter(Context context, int resource,
				List<model.SearchDataDTO> objects) {
			super(context, resource, objects);

			this._context = context;
			this._list = objects;

		}

		/**
		 * Checks only the row whose position equals the activity's selected index and unchecks all
		 * others, so at most one row appears checked.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = inflater.inflate(R.layout.jproperty_search, parent,
					false);
			ViewHolderItem viewHolderItem = new ViewHolderItem();
			viewHolderItem.check = (CheckBox) view.findViewById(R.id.checkBox_search);
			viewHolderItem.tv = (TextView) view.findViewById(R.id.textView_search11);
			viewHolderItem.tv1 = (TextView) view.findViewById(R.id.textView_search1);
			viewHolderItem.tv2 = (TextView) view.findViewById(R.id.textView_search2);
			viewHolderItem.tv.setText(_list.get(position).getBuildingname());
			viewHolderItem.tv1.setText(_list.get(position).getStreet());
			viewHolderItem.tv2.setText(_list.get(position).getPostalcode());

			if (position == selected) {
				viewHolderItem.check.setChecked(true);
			} else {
				viewHolderItem.check.setChecked(false);
			}
			return view;
		}
	}// custom adapter

	/**
	 * doInBackground fetches the reply on a worker thread; onPostExecute parses it and updates the
	 * views on the UI thread.
	 */
	class SearchProperty extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			// Any literal spaces left in the URL are replaced with %20 before the call; the raw
			// reply string, or null, goes to onPostExecute.
			String string = jcall.callJsn(params[0].replace(" ", "%20"));
			return string;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null) {
					// The reply must be an object whose "result" is "true" and whose "FetchedData"
					// array holds objects with every key read below. A missing key makes getString
					// throw JSONException, which ends in the no-match dialog.
					JSONObject jobj = new JSONObject(result);
					if (jobj.getString("result").equalsIgnoreCase("true")) {
						if(progress_dialog.isShowing())
						{
						progress_dialog.cancel();
						}

						list_search.clear();

						JSONArray jarray = jobj.getJSONArray("FetchedData");

						for (int i = 0; i < jarray.length(); i++) {

							jarray.getJSONObject(i).getString("ID");
							jarray.getJSONObject(i).getString("postalcode");
							jarray.getJSONObject(i).getString("street");
							jarray.getJSONObject(i).getString("buildingname");

							model.SearchDataDTO data = new model.SearchDataDTO();

							data.setId(jarray.getJSONObject(i).getString("ID")
									.trim());
							data.setPostalcode(jarray.getJSONObject(i)
									.getString("postalcode").trim());
							data.setBuildingname(jarray.getJSONObject(i)
									.getString("buildingname").trim());
							data.setStreet(jarray.getJSONObject(i)
									.getString("street").trim());
							data.setBlock(jarray.getJSONObject(i)
									.getString("block").trim());
							data.setTenure(jarray.getJSONObject(i)
									.getString("tenure").trim());
							data.setDistrict(jarray.getJSONObject(i)
									.getString("district").trim());
							data.setEstate(jarray.getJSONObject(i)
									.getString("estate").trim());
							data.setPropid(jarray.getJSONObject(i)
									.getString("propid").trim());
							data.setProptype(jarray.getJSONObject(i)
									.getString("propertytype").trim());
							data.setPropgroup(jarray.getJSONObject(i)
									.getString("propertygrouptype").trim());
							// Every parsed result starts unselected; the dialog tracks its choice
							// through selected instead.
							data.setIsSelected(0);

							list_search.add(data);

							progress_dialog.cancel();

						}// for

						// Exactly one result fills the fields at once; with any other count, the
						// chooser dialog lists list_search.
						if (jarray.length() == 1) {
							final SearchDataDTO prop_data = list_search.get(0);

							setSearchData(prop_data);

						} else {
							showSearchResultDialog();
						}

					} else {
						// A reply whose "result" is not "true" gets the no-match message.
						if(progress_dialog.isShowing())
						{
						progress_dialog.cancel();
						}
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								Tenant_Property.this);

						alertDialogBuilder.setTitle("Search");

						alertDialogBuilder
								.setMessage(
										"No match found, please input the property details correctly")
								.setCancelable(false)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												dialog.cancel();
											}
										});

						AlertDialog alertDialog = alertDialogBuilder.create();

						alertDialog.show();
					}

				} else {

					// A null reply gets the same message.
					if(progress_dialog.isShowing())
					{
					progress_dialog.cancel();
					}
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Tenant_Property.this);

					alertDialogBuilder.setTitle("Search");

					alertDialogBuilder
							.setMessage(
									"No match found, please input the property details correctly")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();

					alertDialog.show();
				}

			} catch (JSONException e) {
				// Malformed JSON or a missing key also ends with the no-match dialog after the
				// progress dialog is cancelled.
				e.printStackTrace();
				if (progress_dialog.isShowing()) {
					progress_dialog.cancel();
				}
				new AlertDialog.Builder(Tenant_Property.this).setTitle("Search")
						.setMessage("No match found, please input the property details correctly")
						.setPositiveButton("Ok", null).show();

			}

		}// onPostExecute

		/**
		 * Fills the fields from one result: address gets the building name, the building-name
		 * field gets the street. Each setText fires the watcher, and the preview set last replaces
		 * its output. Example: block "12", street "Main Road", building "12 Main Road", postal
		 * "123456" give "12 Main Road\n #12-333 \n Singapore123456".
		 */
		public void setSearchData(SearchDataDTO prop_data) {
			address.setText(prop_data.getBuildingname().trim());
			buildingname
					.setText(prop_data.getStreet().trim());
			block.setText(prop_data.getBlock().trim());
			postalcode.setText(prop_data.getPostalcode().trim());
			String blk_Buildingname=prop_data.getBlock().trim()+" "+prop_data.getStreet().trim();
			System.out.println("The building name="+blk_Buildingname);
			if(blk_Buildingname.trim().equalsIgnoreCase(prop_data.getBuildingname().trim())){
			post.setText(prop_data.getBlock()
					+ " " + prop_data.getStreet()
					+ "\n #12-333 \n Singapore"
					+ prop_data.getPostalcode());
			}else{
				post.setText(prop_data
						.getBuildingname().trim()
						+ "\n "
						+ prop_data.getBlock()
						+ " " + prop_data.getStreet()
						+ "\n #12-333 \n Singapore"
						+ prop_data.getPostalcode());
			}
		}

		/**
		 * Stores list_search in the static SearchDataDTO holder and reads the same list back for
		 * the adapter. The Select button applies the row at selected.
		 */
		private void showSearchResultDialog() {

			selected = 0;
			model.SearchDataDTO dataDTO = new model.SearchDataDTO();
			dataDTO.setList(list_search);

			model.SearchDataDTO.setDataDTO(dataDTO);

			final Dialog dialog = new Dialog(Tenant_Property.this);

			dialog.setTitle("Search Results");
			dialog.setContentView(R.layout.jeditfrag_search);
			final ListView listView = (ListView) dialog
					.findViewById(R.id.listView_seach);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			final List<SearchDataDTO> list1 = model.SearchDataDTO
					.getDataDTO().getList();

			final CustomSearchAdapter adapter = new CustomSearchAdapter(
					Tenant_Property.this, R.layout.jeditfrag_search, list1);

			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {

					// Setting the adapter again after notifying rebuilds every visible row, so the
					// check mark moves to the tapped row.
					selected = position;
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
				}
			});

			Button cntFind = (Button) dialog.findViewById(R.id.button_cntfind);
			Button select = (Button) dialog.findViewById(R.id.button_select);

			select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Applies the chosen result to the fields and closes the dialog.
					setSearchData(list1.get(selected));
					dialog.dismiss();
				}
			});

			cntFind.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Closes the dialog and leaves the fields unchanged.
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
}
