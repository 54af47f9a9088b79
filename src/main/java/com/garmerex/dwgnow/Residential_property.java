/*
 * Collects the address of a residential property for a digital form, then hands the form object on
 * to the commission screen. Field values are saved in static fields whenever the user leaves by
 * the back or next buttons, and they are restored when the screen opens again. In edit mode they
 * are first filled from EditFormDetails. A shared TextWatcher rebuilds an address preview as the
 * user types. The search button runs SearchProperty in the background. It fills the fields
 * straight from a single match, or opens a chooser dialog driven by the shared selected index.
 * Next checks the block and postal code before writing into p_data and starting
 * Residential_commision.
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
import android.widget.AbsListView;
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

/**
 * Acts as the click listener for all five buttons, so onClick tells them apart by view id.
 */
public class Residential_property extends Activity implements View.OnClickListener{

	/**
	 * Created only when a search starts. It is cancelled on every SearchProperty outcome, so the
	 * dialog does not stay open.
	 */
	ProgressDialog progress_dialog;
	private Button next,back,left_icon,home_icon,search;
	private EditText address,streetname,buildingname,postalcode,unit1,unit2;
	private TextView block;
	private TextView post;

	DigitalForms p_data;

	/**
	 * These statics outlive the activity instance, so typed values return when the screen is
	 * reopened. They are written only by setObjectData and read in onCreate and setData.
	 */
	public static String Raddress;
	public static String RBlock;
	public static String RStreetName;
	public static String Runit1;
	public static String Runit2;
	public static String R_postalcode;
	/**
	 * Holds the preview text itself rather than an input value, so the preview can be restored
	 * without rebuilding it.
	 */
	public static String R_post;
	String date1,sale1,sale1nric,sale1address;
	/**
	 * Filled by SearchProperty.onPostExecute and cleared at the start of each successful search.
	 */
	ArrayList<SearchDataDTO> list_search = new ArrayList<SearchDataDTO>();
    /**
     * Index of the checked row in the search dialog. showSearchResultDialog resets it to 0, so the
     * first row starts checked.
     */
    int selected=0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The window feature must be requested before any content is set, so this call has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);


		setContentView(R.layout.form_digital_residential_property);

		// The form object arrives from the previous screen under the key "object". If it is null,
		// setObjectData throws on its first setter, and the catch skips the rest of that method.
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");

		left_icon=(Button) findViewById(R.id.left_btns);
		home_icon=(Button) findViewById(R.id.home_btn);
		next=(Button)findViewById(R.id.next_rproperty);
		back=(Button)findViewById(R.id.back_rproperty);
		search=(Button)findViewById(R.id.search);
		address=(EditText)findViewById(R.id.inputSearchEditText);
		block=(EditText)findViewById(R.id.street_name);
		buildingname=(EditText)findViewById(R.id.buildingname);
		unit1=(EditText)findViewById(R.id.unitdetail);
		unit2=(EditText)findViewById(R.id.unitdetail2);
		postalcode=(EditText)findViewById(R.id.postalcodes);

		next.setOnClickListener(this);
		back.setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		search.setOnClickListener(this);

		post=(TextView)findViewById(R.id.txt_postal_code);


		// A null static means nothing has been saved yet, so the field keeps its layout default.
		if(getRaddress() !=null){
			address.setText(getRaddress());
		}
		if(getRBlock() !=null){
			block.setText(getRBlock());
		}
		if(getRStreetName() !=null){
			buildingname.setText(getRStreetName());
		}
		if(getRunit1() !=null){
			unit1.setText(getRunit1());
		}
		if(getRunit2() !=null){
			unit2.setText(getRunit2());
		}
		if(getR_postalcode() !=null){
			postalcode.setText(getR_postalcode());
		}
		if(getR_post() !=null){
			post.setText(getR_post());
		}

		// The watchers are attached only after restoring the fields, so the restore does not
		// rebuild the preview. The saved preview from R_post stays as restored.
		address.addTextChangedListener(watch);
		block.addTextChangedListener(watch);
		buildingname.addTextChangedListener(watch);


		unit1.addTextChangedListener(watch);
		unit2.addTextChangedListener(watch);
		postalcode.addTextChangedListener(watch);

		// If the mode is null, equalsIgnoreCase throws, and the catch treats the screen as a new,
		// non-edit form.
		try {
			System.out.println("The mode=="+Digital_Form_Purchase_Residential.mode);
			if(Digital_Form_Purchase_Residential.mode.equalsIgnoreCase("isEdit")){

				setData();

			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}


	}

	/**
	 * Runs before leaving by back, the left icon or next. It copies the text of every field into
	 * p_data and then into the statics. An exception at any step skips all the steps after it.
	 */
	public void setObjectData(){

		try {
			p_data.setPropertyname(address.getText().toString());
			p_data.setBlock(block.getText().toString());
			p_data.setBuildingname(buildingname.getText().toString());
			p_data.setUnit1(unit1.getText().toString());
			p_data.setUnit2(unit2.getText().toString());
			p_data.setPostalcode(postalcode.getText().toString());

			Log.e("data", p_data.getPropertyname());
			Log.e("data", p_data.getStreetname());
			Log.e("data", p_data.getBuildingname());
			Log.e("data",p_data.getUnit1());
			Log.e("data", p_data.getUnit2());
			Log.e("data", p_data.getPostalcode());

			setRaddress(address.getText().toString());
			setRBlock(block.getText().toString());
			setRStreetName(buildingname.getText().toString());
			setRunit1(unit1.getText().toString());
			setRunit2(unit2.getText().toString());
			setR_postalcode(postalcode.getText().toString());
			setR_post(post.getText().toString());

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the server-side details of an edited form, then lets any saved static values override
	 * them, so unsaved user changes win.
	 */
	public void setData(){

		// A null floor or unit throws inside this try, which skips the remaining assignments,
		// including the postal code. The static restore below still runs.
		try {
			if(EditFormDetails.getProperty_name() !=null && EditFormDetails.getProperty_name() !=""){
				address.setText(EditFormDetails.getBuilding_name());
			}
			block.setText(EditFormDetails.getBlock());
			buildingname.setText(EditFormDetails.getStreet_name());
			// Single-digit floor and unit numbers are shown with a leading zero
			if(EditFormDetails.getFloor().equalsIgnoreCase("0") || EditFormDetails.getFloor().equalsIgnoreCase("1") ||
					EditFormDetails.getFloor().equalsIgnoreCase("2") || EditFormDetails.getFloor().equalsIgnoreCase("3") ||
					EditFormDetails.getFloor().equalsIgnoreCase("4") || EditFormDetails.getFloor().equalsIgnoreCase("5") ||
					EditFormDetails.getFloor().equalsIgnoreCase("6") || EditFormDetails.getFloor().equalsIgnoreCase("7") ||
					EditFormDetails.getFloor().equalsIgnoreCase("8") || EditFormDetails.getFloor().equalsIgnoreCase("9")){

				unit1.setText("0"+EditFormDetails.getFloor());
				System.out.println("floor"+unit1.getText());

			}else{
				// Values other than a single digit are shown as they are. For example, "7" becomes
				// "07", while "12" and "" stay unchanged.
				unit1.setText(EditFormDetails.getFloor());
			}

			if(EditFormDetails.getUnit().equalsIgnoreCase("0") || EditFormDetails.getUnit().equalsIgnoreCase("1") ||
					EditFormDetails.getUnit().equalsIgnoreCase("2") || EditFormDetails.getUnit().equalsIgnoreCase("3") ||
					EditFormDetails.getUnit().equalsIgnoreCase("4") || EditFormDetails.getUnit().equalsIgnoreCase("5") ||
					EditFormDetails.getUnit().equalsIgnoreCase("6") || EditFormDetails.getUnit().equalsIgnoreCase("7") ||
					EditFormDetails.getUnit().equalsIgnoreCase("8") || EditFormDetails.getUnit().equalsIgnoreCase("9")){

				unit2.setText("0"+EditFormDetails.getUnit());
				System.out.println("unit2"+unit2.getText());

			}else{

				unit2.setText(EditFormDetails.getUnit());
			}

			postalcode.setText(EditFormDetails.getPostal_code());

		} catch (NullPointerException e) {

			e.printStackTrace();
		}

		// Same restore as in onCreate. It runs after the edit data, so saved values replace server
		// values field by field.
		if(getRaddress() !=null){
			address.setText(getRaddress());
		}
		if(getRBlock() !=null){
			block.setText(getRBlock());
		}
		if(getRStreetName() !=null){
			buildingname.setText(getRStreetName());
		}
		if(getRunit1() !=null){
			unit1.setText(getRunit1());
		}
		if(getRunit2() !=null){
			unit2.setText(getRunit2());
		}
		if(getR_postalcode() !=null){
			postalcode.setText(getR_postalcode());
		}
		if(getR_post() !=null){
			post.setText(getR_post());
		}


	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.left_btns:
			setObjectData();
			// Saves before returning, so the statics hold the current input for the next visit.
			super.onBackPressed();
			break;
		case R.id.home_btn:
			Intent home = new Intent(Residential_property.this, HomeActivity.class);
			startActivity(home);
			// Goes home without calling setObjectData, so any edits made since the last save are
			// not kept in the statics.
			finish();
			break;
		case R.id.search:


			// Text that is only whitespace trims to length 0, so it shows an error instead of
			// starting a search.
			if (address.getText().toString().trim().length() > 0) {

				progress_dialog = ProgressDialog.show(Residential_property.this,
						"Searching", "Please wait");
				// Uri.encode percent-encodes the email and the search text, so spaces or
				// ampersands in them cannot break the query parameters.
				new SearchProperty()
						.execute("https://property-search.example/WDM/index.php?action=search_property_place&poster="
								+ Uri.encode(AppUtil.getUserEmail(Residential_property.this))
								+ "&search_val="
								+ Uri.encode(address.getText().toString()));

			}else {
				address.setError("Please Input Some Text for Search");
			}


			break;
		case R.id.back_rproperty:
			setObjectData();
			super.onBackPressed();
			break;
		case R.id.next_rproperty:

			String strt = block.getText().toString();
			String pos = postalcode.getText().toString();
			// Block is checked before postal code, so only the first empty field gets an error per
			// tap. Text that is only spaces passes this check.
			if(strt.equalsIgnoreCase("")){
				block.setError("please fill block name");
			}else if(pos.equalsIgnoreCase("")){
				postalcode.setError("please fill postalcode");
			}else{
				setObjectData();
				Intent s = new Intent(Residential_property.this,
						Residential_commision.class);
				// Passed on under the same "object" key that onCreate reads, so the next screen
				// receives the same form data.
				s.putExtra("object", p_data);
				startActivity(s);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Static accessors for the saved field values shared across visits to this screen.
	 */
	public static String getRaddress() {
		return Raddress;
	}

	public static void setRaddress(String raddress) {
		Raddress = raddress;
	}

	public static String getRBlock() {
		return RBlock;
	}

	public static void setRBlock(String rBlock) {
		RBlock = rBlock;
	}

	public static String getRStreetName() {
		return RStreetName;
	}

	public static void setRStreetName(String rStreetName) {
		RStreetName = rStreetName;
	}

	public static String getRunit1() {
		return Runit1;
	}

	public static void setRunit1(String runit1) {
		Runit1 = runit1;
	}

	public static String getRunit2() {
		return Runit2;
	}

	public static void setRunit2(String runit2) {
		Runit2 = runit2;
	}

	public static String getR_postalcode() {
		return R_postalcode;
	}

	public static void setR_postalcode(String r_postalcode) {
		R_postalcode = r_postalcode;
	}

	public static String getR_post() {
		return R_post;
	}

	public static void setR_post(String r_post) {
		R_post = r_post;
	}

	// Rebuilds the address preview whenever one of the address fields changes
	TextWatcher watch=new TextWatcher() {

		// Here s is only the field that changed, so clearing any one field replaces the preview
		// with fixed sample text, even if the other fields are filled.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s.length() != 0){
				String blockAndbuilding=block.getText().toString().trim()+" "+buildingname.getText().toString();
				System.out.println("block=="+blockAndbuilding);
				if (unit1.getText() != null
						|| unit2.getText() != null) {

					// The address line is left out when it just repeats block plus street. For
					// example, block "10", street "Main Road" and address "10 Main Road" give "10
					// Main Road\n #..". Address "Sun Court" instead adds "Sun Court" as a first
					// line.
					if(address.getText().toString().trim().equalsIgnoreCase(blockAndbuilding.trim())) {
						post.setText(block.getText().toString()
								+ "  "
								+ buildingname.getText().toString()
								+ "\n #"
								+ unit1.getText().toString()
								+ "-"
								+ unit2.getText().toString()
								+ "\n Singapore "
								+ postalcode.getText().toString());
					}
					else if(!address.getText().toString().trim().equalsIgnoreCase(blockAndbuilding.trim())) {
						post.setText(address.getText().toString()
								+"\n"
								+block.getText().toString()
								+ "  "
								+ buildingname.getText().toString()
								+ "\n #"
								+ unit1.getText().toString()
								+ "-"
								+ unit2.getText().toString()
								+ "\n Singapore "
								+ postalcode.getText().toString());
					}
				}

			}else{
				post.setText("512 Woodlands Drive 14 "
						+ "\n #12-333 "
						+ "\n Singapore 730512");
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Holds one row's views. getView creates a new one on every call.
	 */
	static class ViewHolderItem{
		CheckBox check;
		TextView tv,tv1,tv2;
	}

	public class CustomSearchAdapter extends ArrayAdapter<SearchDataDTO>{


		Context _context;
		public List<SearchDataDTO> _list = new ArrayList<SearchDataDTO>();

		public CustomSearchAdapter(Context context, int resourceId, List<SearchDataDTO> list) {
			super(context, resourceId, list);
			this._context = context;
			this._list=list;

		}

		/**
		 * Inflates a fresh row on each call without reusing convertView. The checkbox shows
		 * whether this position equals the activity's selected index.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {


			LayoutInflater mInflater =
					(LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = mInflater.inflate(R.layout.jproperty_search,parent, false);

			final ViewHolderItem vhi=new ViewHolderItem();

			vhi.check=(CheckBox)view.findViewById(R.id.checkBox_search);
			vhi.tv=(TextView)view.findViewById(R.id.textView_search11);
			vhi.tv1=(TextView)view.findViewById(R.id.textView_search1);
			vhi.tv2=(TextView)view.findViewById(R.id.textView_search2);

			vhi.tv.setText(_list.get(position).getBuildingname());
			vhi.tv1.setText(_list.get(position).getStreet());
			vhi.tv2.setText(_list.get(position).getPostalcode());
			

			if(position==selected)
				vhi.check.setChecked(true);
			else vhi.check.setChecked(false);


			return view;
		}


	}

	/**
	 * Runs the search request off the main thread, then parses the JSON reply and updates the
	 * fields or dialogs on the UI thread.
	 */
	class SearchProperty extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			// Replaces any space left anywhere in the full URL with %20 before the request is
			// made.
			return jcall.callJsn(params[0].replace(" ", "%20"));
		}

		@Override
		protected void onPostExecute(String result) {

			JSONObject jobj;
			try {
				if (result != null) {
					jobj = new JSONObject(result);
					// Any "result" value other than "true" shows the no-match alert instead of
					// results.
					if (jobj.getString("result").equalsIgnoreCase("true")) {

						if (progress_dialog.isShowing()) {
							progress_dialog.cancel();
						}

						list_search.clear();
						JSONArray jarray = jobj.getJSONArray("FetchedData");
						for (int i = 0; i < jarray.length(); i++) {
							jarray.getJSONObject(i).getString("ID");
							jarray.getJSONObject(i).getString("postalcode");
							jarray.getJSONObject(i).getString("street");
							jarray.getJSONObject(i).getString("buildingname");

							SearchDataDTO data = new SearchDataDTO();

							// Each of these keys must be present. A missing key throws
							// JSONException, which the catch below handles by cancelling the
							// progress dialog and showing nothing. list_search may then be left
							// partly filled.
							data.setId(jarray.getJSONObject(i).getString("ID").trim());
							data.setPostalcode(jarray.getJSONObject(i).getString("postalcode").trim());
							data.setBuildingname(jarray.getJSONObject(i).getString("buildingname").trim());
							data.setStreet(jarray.getJSONObject(i).getString("street").trim());
							data.setBlock(jarray.getJSONObject(i).getString("block").trim());
							data.setTenure(jarray.getJSONObject(i).getString("tenure").trim());
							data.setDistrict(jarray.getJSONObject(i).getString("district").trim());
							data.setEstate(jarray.getJSONObject(i).getString("estate").trim());
							data.setPropid(jarray.getJSONObject(i).getString("propid").trim());
							data.setProptype(jarray.getJSONObject(i).getString("propertytype").trim());
							data.setPropgroup(jarray.getJSONObject(i).getString("propertygrouptype").trim());
							data.setIsSelected(0);
							list_search.add(data);


							progress_dialog.cancel();
						}
						// Exactly one match fills the fields directly. Zero matches still open the
						// dialog with an empty list, and there select just dismisses, because 0 <
						// 0 is false.
						if (jarray.length() == 1) {

							setSearchData(list_search.get(0));

						}else {
							showSearchResultDialog();
						}

					} else {
						if (progress_dialog.isShowing()) {
							progress_dialog.cancel();
						}
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								Residential_property.this);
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
					// A null response, meaning the call produced nothing, is reported with the
					// same no-match message as an unsuccessful result.
					if (progress_dialog.isShowing()) {
						progress_dialog.cancel();
					}
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							Residential_property.this);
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

										}
									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if (progress_dialog.isShowing()) {
					progress_dialog.cancel();
				}
			}

		}

		/**
		 * Maps the result's building name into the address field and its street into the
		 * buildingname field. The post.setText call comes after these setText calls, which fire
		 * the watcher, so it replaces the preview the watcher just built. The unit part of the
		 * preview is fixed text, not the unit fields.
		 */
		public void setSearchData(SearchDataDTO prop_data) {

			address.setText(prop_data.getBuildingname().trim());
			buildingname.setText(prop_data.getStreet().trim());
			block.setText(prop_data.getBlock().trim());
			postalcode.setText(prop_data.getPostalcode().trim());
			String blk_Buildingname=prop_data.getBlock().trim()+" "+prop_data.getStreet().trim();

			System.out.println("The building name="+blk_Buildingname);

			if(blk_Buildingname.trim().equalsIgnoreCase(prop_data.getBuildingname().trim())) {
				post.setText(prop_data.getBlock() + " " + prop_data.getStreet() +"\n #12-333 " +
						"\n Singapore" +prop_data.getPostalcode() );
			}
			else {
				post.setText(prop_data.getBuildingname().trim() + "\n " +prop_data.getBlock() + " " + prop_data.getStreet() +"\n #12-333 " +
						"\n Singapore" +prop_data.getPostalcode() );
			}


		}

		/**
		 * Stores the result list in SearchDataDTO's static holder and reads it back. The adapter
		 * and the select handler therefore share that same list instance.
		 */
		private void showSearchResultDialog() {

			SearchDataDTO dataDTO=new SearchDataDTO();

			dataDTO.setList(list_search);
			SearchDataDTO.setDataDTO(dataDTO);
			final Dialog dialog = new Dialog(Residential_property.this);
			dialog.setTitle("Search Results");
			dialog.setContentView(R.layout.jeditfrag_search);
			final ListView listView=(ListView)dialog.findViewById(R.id.listView_seach);
			listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			final List<SearchDataDTO> list1=SearchDataDTO.getDataDTO().getList();
			selected=0;

			final CustomSearchAdapter adapter=new CustomSearchAdapter(Residential_property.this, R.layout.jeditfrag_search, list1);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Updates the shared index and redraws the rows, so only the clicked row shows
					// as checked.
					selected=position;
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);

				}
			});

			Button cntFind=(Button)dialog.findViewById(R.id.button_cntfind);
			Button select=(Button)dialog.findViewById(R.id.button_select);

			select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					// This guard covers an empty result list, where index 0 does not exist.
					if (selected < list1.size()) {
						setSearchData(list1.get(selected));
					}
					dialog.dismiss();

				}
			});

			// Closes the dialog and leaves the fields as the user typed them.
			cntFind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					dialog.dismiss();
				}
			});

			dialog.show();
		}

	}
	


}
