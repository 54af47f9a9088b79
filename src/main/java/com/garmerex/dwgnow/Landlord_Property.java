/*
 * Collects a landlord's property address for a lease form and can look that address up on a
 * server. On entry the fields are restored from static values, and in edit mode they may first be
 * filled from edit details. Leaving by back or next copies them into the DigitalForms object and
 * back into those statics. One shared TextWatcher rebuilds a formatted postal preview on every
 * edit. SearchProperty fetches matches in the background: a single match fills the fields
 * directly, otherwise a dialog built on CustomSearchAdapter lets the user pick one, which
 * setSearchData then applies.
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
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Activity_AddEdit_Property;
import com.garmerex.add_edit.Activity_ManageListing;
import com.garmerex.add_edit.AddListing_PhotoActivity;
import com.garmerex.add_edit.AddListing_summary_websites;

import java.util.ArrayList;
import java.util.List;

import json.JsonCall;

import model.DigitalForms;
import model.EditFormDetails;
import model.SearchDataDTO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Landlord_Property extends Activity implements View.OnClickListener{

	private Button left_icon,home_icon, next, back,search;
	private EditText address,block, buildingname, unit1, unit2,postalcode;
	/**
	 * Form object received in the "object" extra; setObjectData writes the address into it and the
	 * next button forwards it.
	 */
	DigitalForms p_data; 	
	String date1, sale1,sale1nric, sale1address;
	Dialog dialog;	
	private TextView posts;
	TextView postcode;
	/**
	 * Static copies of the field texts and the preview. They outlive this activity, so reopening
	 * the screen shows the last values saved by setObjectData.
	 */
	public static String Laddress,LBlock,LStreetName,Lunit1,Lunit2,L_postalcode,L_post;
	/**
	 * Results of the latest successful search; cleared before each new list is parsed, and shown
	 * by the result dialog.
	 */
	ArrayList<SearchDataDTO> list_search = new ArrayList<SearchDataDTO>();
	ProgressDialog progress_dialog;
	/**
	 * Chooses the branch in GetDataDraftTask: when true, go to the summary screen and finish; when
	 * false, go to the listing manager.
	 */
	boolean post=false;
	/**
	 * Index of the checked row in the search result dialog, read by CustomSearchAdapter.getView;
	 * reset to 0 each time the dialog opens.
	 */
	int selected=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Android API requires the no-title feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_property);
		
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		
		left_icon=(Button) findViewById(R.id.left_btns);
		home_icon=(Button)findViewById(R.id.home_btn);
		next = (Button) findViewById(R.id.next_lproperty);
		back = (Button) findViewById(R.id.back_lproperty);
		search = (Button) findViewById(R.id.search);
			
		address=(EditText) findViewById(R.id.inputSearchEditText);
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
		
		
		posts = (TextView) findViewById(R.id.txt_postal_code);
		// The watcher is attached before the saved texts are restored, so each setText below fires
		// it and rebuilds the preview; the saved L_post restored last then overwrites that
		// preview.
		address.addTextChangedListener(watch);
		block.addTextChangedListener(watch);
		buildingname.addTextChangedListener(watch);
		unit1.addTextChangedListener(watch);
		unit2.addTextChangedListener(watch);
		postalcode.addTextChangedListener(watch);
		if(Landlord_Property.getLaddress()!=null){
			address.setText(Landlord_Property.getLaddress());
		}
		if(Landlord_Property.getLBlock()!=null){
			block.setText(Landlord_Property.getLBlock());
		}
		if(Landlord_Property.getLStreetName()!=null){
			buildingname.setText(Landlord_Property.getLStreetName());
		}
		if(Landlord_Property.getLunit1()!=null){
			unit1.setText(Landlord_Property.getLunit1());
		}
		if(Landlord_Property.getLunit2()!=null){
			unit2.setText(Landlord_Property.getLunit2());
		}
		
		if(Landlord_Property.getL_postalcode()!=null){
			postalcode.setText(Landlord_Property.getL_postalcode());
		}
		if(Landlord_Property.getL_post()!=null){
			posts.setText(Landlord_Property.getL_post());
		}
		
		try{
				System.out.println("The mode=="+Digital_Form_Lease_Of_Landlord.mode);
			// If mode is null, equalsIgnoreCase throws a NullPointerException, which is caught
			// here, so setData is skipped.
			if(Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")){
			setData();
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		
	
		
		
	}
	
	/**
	 * Copies the six field texts into p_data and then into the static copies, including the
	 * current preview text. If p_data is null, the first setter throws, the catch swallows it, and
	 * none of the statics are updated.
	 */
	public void setObjectData(){		
		try{	
			
			p_data.setPropertyname(address.getText().toString());
		
		p_data.setBlock(block.getText().toString());
		
		p_data.setBuildingname(buildingname.getText().toString());
		
		p_data.setUnit1(unit1.getText().toString());
		
		p_data.setUnit2(unit2.getText().toString());
		
		p_data.setPostalcode(postalcode.getText().toString());
		
		Log.e("data",p_data.getPropertyname());
		Log.e("data",p_data.getStreetname());
		
		Log.e("data",p_data.getBuildingname());
		Log.e("data",p_data.getUnit1());
		Log.e("data",p_data.getUnit2());
		Log.e("data",p_data.getPostalcode());
		
		setLaddress(address.getText().toString());
		setLBlock(block.getText().toString());
		setLStreetName(buildingname.getText().toString());
		setLunit1(unit1.getText().toString());
		setLunit2(unit2.getText().toString());
		setL_postalcode(postalcode.getText().toString());
		setL_post(posts.getText().toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
      
	}
	
	
	public static String getLaddress() {
		return Laddress;
	}

	public static void setLaddress(String laddress) {
		Laddress = laddress;
	}
	



	public static String getLBlock() {
		return LBlock;
	}

	public static void setLBlock(String lBlock) {
		LBlock = lBlock;
	}

	public static String getLStreetName() {
		return LStreetName;
	}

	public static void setLStreetName(String lStreetName) {
		LStreetName = lStreetName;
	}

	public static String getLunit1() {
		return Lunit1;
	}

	public static void setLunit1(String lunit1) {
		Lunit1 = lunit1;
	}

	public static String getLunit2() {
		return Lunit2;
	}

	public static void setLunit2(String lunit2) {
		Lunit2 = lunit2;
	}

	public static String getL_postalcode() {
		return L_postalcode;
	}

	public static void setL_postalcode(String l_postalcode) {
		L_postalcode = l_postalcode;
	}

	


	public static String getL_post() {
		return L_post;
	}

	public static void setL_post(String l_post) {
		L_post = l_post;
	}

	/**
	 * Fills the fields from EditFormDetails, then re-applies any non-null static copy. Values the
	 * user saved earlier therefore win over the stored edit details.
	 */
	public void setData(){
		
			try{
			// The address field is only set when a property name is present, and it takes the
			// building name from EditFormDetails.
			if(EditFormDetails.getProperty_name()!=null && !EditFormDetails.getProperty_name().equals("")){
			address.setText(EditFormDetails.getBuilding_name());
			}
			block.setText(EditFormDetails.getBlock());
			buildingname.setText(EditFormDetails.getStreet_name());
			// single-digit floor and unit numbers get a leading zero
			if(EditFormDetails.getFloor().equalsIgnoreCase("0") || EditFormDetails.getFloor().equalsIgnoreCase("1") || 
					EditFormDetails.getFloor().equalsIgnoreCase("2") || EditFormDetails.getFloor().equalsIgnoreCase("3") ||
					EditFormDetails.getFloor().equalsIgnoreCase("4") || EditFormDetails.getFloor().equalsIgnoreCase("5") || 
					EditFormDetails.getFloor().equalsIgnoreCase("6") || EditFormDetails.getFloor().equalsIgnoreCase("7") ||
					EditFormDetails.getFloor().equalsIgnoreCase("8") || EditFormDetails.getFloor().equalsIgnoreCase("9")){
			
				// Pads a single digit only. For example, floor "5" shows as "05", while "12" or
				// "B1" is copied unchanged.
				unit1.setText("0"+EditFormDetails.getFloor());
			    System.out.println("floor"+unit1.getText());
			}else{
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
			
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
			if(Landlord_Property.getLaddress()!=null){
				address.setText(Landlord_Property.getLaddress());
			}
			if(Landlord_Property.getLBlock()!=null){
				block.setText(Landlord_Property.getLBlock());
			}
			if(Landlord_Property.getLStreetName()!=null){
				buildingname.setText(Landlord_Property.getLStreetName());
			}
			if(Landlord_Property.getLunit1()!=null){
				unit1.setText(Landlord_Property.getLunit1());
			}
			if(Landlord_Property.getLunit2()!=null){
				unit2.setText(Landlord_Property.getLunit2());
			}
			
			if(Landlord_Property.getL_postalcode()!=null){
				postalcode.setText(Landlord_Property.getL_postalcode());
			}
			if(Landlord_Property.getL_post()!=null){
				posts.setText(Landlord_Property.getL_post());
			}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both back buttons save the fields before going back, so the statics and p_data keep what
		// was typed.
		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.home_btn:
			// Leaves for the home screen without calling setObjectData, so edits since the last
			// save are not kept.
			Intent home = new Intent(this, HomeActivity.class);
			startActivity(home);
			finish();
			break;

		case R.id.search:
			// A blank or whitespace-only address sets an error on the field instead of searching.
			if(address.getText().toString().trim().length()>0){
			progress_dialog = ProgressDialog.show(this, "Searching", "Please wait");
			// The progress dialog is shown before the task starts; SearchProperty.onPostExecute
			// cancels it on every outcome. The address is encoded with Uri.encode and the poster
			// email comes from AppUtil.
			new SearchProperty().execute("http://listings.example/WDM/index.php?action=search_property_place&poster="+AppUtil.getUserEmail(this)+"&search_val="+Uri.encode(address.getText().toString()));
			}else{
				address.setError("Please Input Some Text for Search");
			}
			break;
		case R.id.back_lproperty:
			setObjectData();
			super.onBackPressed();
			break;
		case R.id.next_lproperty:
			String strt = block.getText().toString();
			String pos = postalcode.getText().toString();
			// Checks block first and then postal code, so only the first empty one gets an error.
			// Only when both are filled is the form saved and passed on.
			if (strt.equalsIgnoreCase("")) {
				block.setError("please fill block name");
			} else {
				if (pos.equalsIgnoreCase("")) {
					postalcode.setError("please fill postalcode");
				} else {
					setObjectData();
					Intent next = new Intent(this, Landlord_DurationLease.class);
					next.putExtra("object", p_data);
					startActivity(next);
				}
			}
			break;

		default:
			break;
		}

	}
	
	
	/**
	 * Sends a request and, when the reply's "result" is "true", treats "FetchedData" as a property
	 * id for photo upload and navigation.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		protected String doInBackground(String... urls) {
			String response = null;
			JsonCall jc = new JsonCall();
			response = jc.callJsn(urls[0]);
			return response;

		}

		protected void onPostExecute(String result) {
			try {
				// Dereferences the activity's dialog field before any other step.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				if (result != null) {

					JSONObject jObject = new JSONObject(result);
					String status = jObject.getString("result");
					if (status.equalsIgnoreCase("true")) {
						String prop_id = jObject.getString("FetchedData");
						if(post){
						// Images are uploaded only when the listing screen recorded at least one
						// photo.
						if (Activity_ManageListing.photoCount > 0) {
							new AddListing_PhotoActivity().uploadimage(prop_id);
						}
						// In edit mode the summary screen also receives p_data; both variants use
						// CLEAR_TOP, so an existing summary instance is brought forward.
						if(Activity_AddEdit_Property.mode.equals("isEdit")){

							
							Intent  inten = new Intent(Landlord_Property.this, AddListing_summary_websites.class);
							inten.putExtra("prop_id", prop_id);
							inten.putExtra("object", p_data);
							inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							
							startActivity(inten);
							
						}else{
						Intent  inten = new Intent(Landlord_Property.this, AddListing_summary_websites.class);
						inten.putExtra("prop_id", prop_id);
						inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						startActivity(inten);
						}
						finish();
						}else{
							// This branch opens the listing manager but does not finish this
							// activity.
							if (Activity_ManageListing.photoCount > 0) {
								new AddListing_PhotoActivity().uploadimage(prop_id);
							}
							Intent intent11 = new Intent(Landlord_Property.this, ManageListingActivity.class);
							intent11.putExtra("object", p_data);
							intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent11);
						}

					} else {
						Toast.makeText(Landlord_Property.this, "Sorry! Please try later", Toast.LENGTH_SHORT).show();
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
				if (dialog != null) {
					dialog.cancel();
				}
			}
		}
	}
	
	
	/**
	 * Shared by all six fields. Any non-empty change rebuilds the preview from all the fields, not
	 * only the one that changed.
	 */
	TextWatcher watch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() != 0) {
				posts.setText(s);
				
				
				// Only the block is trimmed here; the equality test below trims the joined string
				// as a whole.
				String blockAndbuilding = block.getText().toString().trim()+ " " + buildingname.getText().toString();
				System.out.println("block=="+blockAndbuilding);
				if (unit1.getText() != null || unit2.getText() !=null ) {

					// When the address just repeats block and street, the address line is left out
					// of the preview. Example: block "512", street "Woodlands Drive 14", address
					// "512 woodlands drive 14" gives "512  Woodlands Drive 14\n #unit1-unit2\n
					// Singapore postalcode".
					if (address.getText().toString().trim().equalsIgnoreCase(blockAndbuilding.trim()) ) {

						posts.setText(block.getText().toString() + "  "
								+ buildingname.getText().toString() + "\n #"
								+ unit1.getText().toString() + "-"
								+ unit2.getText().toString() + "\n Singapore "
								+ postalcode.getText().toString());

					}else if(!address.getText().toString().trim().equalsIgnoreCase(blockAndbuilding.trim())) {
						posts.setText(address.getText().toString()
								+ "\n" 
								+  block.getText().toString() + "  "
								+ buildingname.getText().toString() + "\n #"
								+ unit1.getText().toString() + "-"
								+ unit2.getText().toString() + "\n Singapore "
								+ postalcode.getText().toString());
					}
				
				}
			} else {
				// When the edited field becomes empty, the preview reverts to a fixed address
				// text, even if the other fields still hold values.
				posts.setText("512 Woodlands Drive 14 \n #12-333 \n Singapore 730512");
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
	 * Groups the row widgets; a new one is made for each row, since rows are not reused.
	 */
	static class ViewHolderItem {
		CheckBox check;
		TextView tv, tv1, tv2;
	}
	
	/**
	 * Draws one search result per row: building name, street and postal code, with the checkbox
	 * ticked only on the row at the outer selected index.
	 */
	public class CustomSearchAdapter extends ArrayAdapter<SearchDataDTO>{

		Context _context;
		public List<SearchDataDTO> _list = new ArrayList<SearchDataDTO>();

		public CustomSearchAdapter(Context context, int resource,	List<SearchDataDTO> _list) {
			super(context, resource, _list);
			_context = context;
			this._list = _list;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a fresh row on every call and ignores convertView, so each checkbox state
			// comes only from selected.
			View rowView=inflater.inflate(R.layout.jproperty_search,parent,false);

			ViewHolderItem viewHolder = new ViewHolderItem();
			
			viewHolder.check=(CheckBox) rowView.findViewById(R.id.checkBox_search);
			viewHolder.tv = (TextView) rowView.findViewById(R.id.textView_search11);
			viewHolder.tv1 = (TextView) rowView.findViewById(R.id.textView_search1);
			viewHolder.tv2 = (TextView) rowView.findViewById(R.id.textView_search2);
			viewHolder.tv.setText(_list.get(position).getBuildingname());
			viewHolder.tv1.setText(_list.get(position).getStreet());
			viewHolder.tv2.setText(_list.get(position).getPostalcode());
			if(position==selected ){
				viewHolder.check.setChecked(true);
			}else{
				viewHolder.check.setChecked(false);
			}
			return rowView;
		}
	}
	
	/**
	 * Runs the address search off the main thread and turns the JSON reply into SearchDataDTO
	 * rows.
	 */
	class SearchProperty extends AsyncTask<String, Void, String>{

		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			JsonCall jcall = new JsonCall();
			// Spaces are replaced with %20 as well, covering any that reach this point unencoded.
			String result_search = jcall.callJsn(params[0].replace(" ", "%20"));
			return result_search;
		}

		protected void onPostExecute(String result) {
			try {
				if (result != null) {

					JSONObject jobj = new JSONObject(result);
					String staus = jobj.getString("result");
					// Any reply whose result is not "true" falls through to the "No match found"
					// alert below.
					if (staus.equalsIgnoreCase("true")) {
						if(progress_dialog.isShowing()){
							progress_dialog.cancel();
						}
						
						list_search.clear();
						JSONArray jarray = jobj.getJSONArray("FetchedData");
						for (int i = 0; i < jarray.length(); i++) {
							// getString throws JSONException when a key is missing, so one
							// incomplete record aborts the whole parse and ends in the toast in
							// the catch.
							jarray.getJSONObject(i).getString("ID");
							jarray.getJSONObject(i).getString("postalcode");
							jarray.getJSONObject(i).getString("street");
							jarray.getJSONObject(i).getString("buildingname");
							SearchDataDTO data = new SearchDataDTO();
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
							// Every row starts unselected; the dialog tracks the choice through
							// the selected index instead.
							data.setIsSelected(0);
							list_search.add(data);
							progress_dialog.cancel();
						}
						// Exactly one match is applied without asking. Zero or several open the
						// picker dialog.
						if(jarray.length()==1){
							setSearchData(list_search.get(0)); 
						}else{
						showSearchResultDialog();
						}
					}
					else {
						if(progress_dialog.isShowing()){
							progress_dialog.cancel();
						}
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Landlord_Property.this);
						
						// set title

											alertDialogBuilder.setTitle("Search");


						// set dialog message
						alertDialogBuilder
								.setMessage("No match found, please input the property details correctly")
								.setCancelable(false)
								.setPositiveButton("Ok",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});

						


						// create alert dialog
						AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();
					}

				}
				else{
					// A null reply, as JsonCall returns for no response, gets the same alert as an
					// unmatched search.
					if(progress_dialog.isShowing()){
						progress_dialog.cancel();
					}
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Landlord_Property.this);
					
					// set title

										alertDialogBuilder.setTitle("Search");


					// set dialog message
					alertDialogBuilder
							.setMessage("No match found, please input the property details correctly")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int id) {
										}
									});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if(progress_dialog != null && progress_dialog.isShowing()){
					progress_dialog.cancel();
				}
				Toast.makeText(Landlord_Property.this, "Sorry! Please try later", Toast.LENGTH_SHORT).show();
			}	
		}
		
		/**
		 * Copies a chosen result into the fields. Each setText fires the watcher, so the explicit
		 * preview set afterwards must come last, or the watcher's version would remain.
		 */
		public void setSearchData(SearchDataDTO prop_data){
			
			
		address.setText(prop_data.getBuildingname().trim());
		buildingname.setText(prop_data.getStreet().trim());
		block.setText(prop_data.getBlock().trim()); 
		postalcode.setText(prop_data.getPostalcode().trim());
		posts.setText(prop_data.getBuildingname().trim()+"\n "+
				 prop_data.getBlock()+" "+prop_data.getStreet()
				 +"\n #12-333 \n Singapore "+prop_data.getPostalcode());
	
		String block=prop_data.getBlock().trim()+" "+prop_data.getStreet().trim();
		System.out.println("The building name="+block);
		// When the building name equals "block street", it is left out of the preview. Example:
		// block "512", street "Woodlands Drive 14", building name "512 Woodlands Drive 14" gives a
		// two-part preview without a separate building line.
		if(block.trim().equalsIgnoreCase(prop_data.getBuildingname().trim())){
		posts.setText(prop_data.getBlock()+" "+prop_data.getStreet()
				+"\n #12-333 \n Singapore"+prop_data.getPostalcode());
		}else{
		posts.setText(prop_data.getBuildingname().trim()+"\n "+
				 prop_data.getBlock()+" "+prop_data.getStreet()
				+"\n #12-333 \n Singapore"+prop_data.getPostalcode());
		}
		}
		private void showSearchResultDialog() {
			
			// Resets the choice so the first row is checked each time the dialog opens.
			selected = 0;
			SearchDataDTO dataDTO = new SearchDataDTO();
			dataDTO.setList(list_search);
			// Stores the list in SearchDataDTO's static holder; the adapter below reads it back
			// from there, so it shows the same list_search instance.
			SearchDataDTO.setDataDTO(dataDTO);
			final Dialog dialog = new Dialog(Landlord_Property.this);
			dialog.setTitle("Search Results");
			dialog.setContentView(R.layout.jeditfrag_search);
			final ListView listView = (ListView) dialog.findViewById(R.id.listView_seach);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final List<SearchDataDTO> list1 = SearchDataDTO.getDataDTO().getList();
			final CustomSearchAdapter adapter = new CustomSearchAdapter(Landlord_Property.this, R.layout.jeditfrag_search, list1);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Records the tapped row and reattaches the adapter, so every row redraws its
					// checkbox from the new index.
					selected = position;
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
					
				}
			});
			Button cntFind = (Button) dialog.findViewById(R.id.button_cntfind);
			Button select =(Button) dialog.findViewById(R.id.button_select);
			select.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Applies the checked row (the first row if none was tapped) to the fields,
					// then closes the dialog.
					setSearchData(list1.get(selected));
					
					dialog.dismiss();
				}
			});
			cntFind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes the dialog without changing any field.
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
}
