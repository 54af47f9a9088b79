/*
 * Collects the property address step of a multi-screen form (block, street, building name,
 * floor-unit and postal code) and keeps a live formatted preview in the post label. Typed values
 * are saved into static fields so a later instance of the screen refills its inputs in onCreate.
 * They are also copied into the DigitalForms object received under the "object" extra and written
 * as a map into the shared jsonData of IC_Checklist_for_Commercial_Property. The search button
 * sends the address text to a remote lookup through SearchProperty. One hit fills the fields
 * directly; otherwise a dialog list drawn by CustomSearchAdapter opens, with the shared selected
 * index marking the checked row.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.JsonCall;

import model.DigitalForms;
import model.EditFormDetails;
import model.SearchDataDTO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IC_Comm_Property extends Activity implements OnClickListener {

	public static String mode = "new";
	String strt, pos;
	private EditText buildingname, block, unit1, unit2, postalcode,streetname,
			address;
	private Button next, back, left_icon, home_icon, search;
	private TextView post;
	/**
	 * Last saved input values, static so they outlive this activity instance; they stay null until
	 * setObjectData first runs, which is why onCreate and setData copy back only the non-null
	 * ones.
	 */
	public static String paddress,pBlock,pStreetName,punit1,punit2,p_postalcode,p_post;
	String sale1,date1,sale1address,sale1nric;
	/**
	 * Form object handed in by the previous screen; it is filled here and forwarded to
	 * Admin_RoomType under the same extra key.
	 */
	DigitalForms p_data;
/**
 * Rows parsed from the latest search response; cleared before each successful parse and also shown
 * by the results dialog.
 */
ArrayList<SearchDataDTO> list_search= new ArrayList<SearchDataDTO>();
	ProgressDialog progress_dialog;
	/**
	 * Index of the chosen row in the results dialog, read by CustomSearchAdapter to decide which
	 * checkbox is ticked.
	 */
	int selected =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_digital_property);
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");

		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);

		next = (Button) findViewById(R.id.next_property);
		back = (Button) findViewById(R.id.back_property);
		search =(Button) findViewById(R.id.search);
		// Despite the view id, this field holds the block number, while the buildingname field
		// below receives the street name throughout this class.
		block = (EditText) findViewById(R.id.street_name);
		address = (EditText) findViewById(R.id.postaladdress);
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
		
		System.out.println("property get===" + getPaddress());

		// Refill inputs from the values saved by an earlier visit; fields never saved keep their
		// layout defaults.
		if ((getPaddress() != null)) {
			address.setText(getPaddress());
		}
		if ((getpBlock() != null)) {
			block.setText(getpBlock());
		}
		if ((getpStreetName() != null)) {
			buildingname.setText(getpStreetName());
		}
		if ((getPunit1() != null)) {
			unit1.setText(getPunit1());
		}
		if ((getPunit2() != null)) {
			unit2.setText(getPunit2());
		}
		if ((getP_postalcode() != null)) {
			postalcode.setText(getP_postalcode());
		}
		if ((getP_post() != null)) {
			post.setText(getP_post());
		}

		// Watchers are attached only after the refill, so the setText calls above do not rebuild
		// the preview; the label is restored from p_post instead.
		address.addTextChangedListener(watch);
		block.addTextChangedListener(watch);
		buildingname.addTextChangedListener(watch);
		unit1.addTextChangedListener(watch);
		unit2.addTextChangedListener(watch);
		postalcode.addTextChangedListener(watch);
		

	}

	// get form data and set into object res created in form
	public void setObjectData() {
		// Copies the six inputs into p_data, then into the static fields so the screen refills
		// next time; post saves the preview exactly as displayed. A NullPointerException anywhere
		// in this block is printed and the remaining steps are skipped, but getFormInJSON still
		// runs afterwards with whatever p_data holds.
		try {

			p_data.setPropertyname(address.getText().toString());
			p_data.setBlock(block.getText().toString());
			p_data.setBuildingname(buildingname.getText().toString());
			p_data.setUnit1(unit1.getText().toString());
			p_data.setUnit2(unit2.getText().toString());
			p_data.setPostalcode(postalcode.getText().toString());

			Log.e("data Address", p_data.getPropertyname());
			 Log.e("data street",p_data.getStreetname());
			Log.e("data Block", p_data.getBlock());
			Log.e("data Building", p_data.getBuildingname());
			Log.e("data", p_data.getUnit1());
			Log.e("data", p_data.getUnit2());
			Log.e("data postal code", p_data.getPostalcode());
			setPaddress(address.getText().toString());
			setpBlock(block.getText().toString());
			setpStreetName(buildingname.getText().toString());
			setPunit1(unit1.getText().toString());
			setPunit2(unit2.getText().toString());
			setP_postalcode(postalcode.getText().toString());
			setP_post(post.getText().toString());

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		getFormInJSON(p_data);
	}

	/**
	 * Fills the inputs from the static EditFormDetails values, then lets every non-null field
	 * saved by setObjectData override them, so text typed in this session wins over loaded data.
	 */
	public void setData() {
		try {
			
			// The check is on the property name, but the value written into the address field is
			// the building name.
			if (EditFormDetails.getProperty_name() != null
					&& !EditFormDetails.getProperty_name().equals("")) {
				address.setText(EditFormDetails.getBuilding_name());
			}
				block.setText(EditFormDetails.getBlock());

				buildingname.setText(EditFormDetails.getStreet_name());
			// single-digit floor and unit numbers get a leading zero
			if (!(EditFormDetails.getFloor()).equalsIgnoreCase("0")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("1")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("2")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("3")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("4")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("5")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("6")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("7")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("8")
					&& !(EditFormDetails.getFloor()).equalsIgnoreCase("9")) {
				// Example: floor "3" matches one of the digits and becomes "03" in the else
				// branch, while "12" is set unchanged. A null floor throws here and skips the unit
				// and postal code steps.
				unit1.setText(EditFormDetails.getFloor());
			} else {
				unit1.setText("0" + EditFormDetails.getFloor());
				System.out.println("floor" + unit1.getText());

			}
			if (!(EditFormDetails.getUnit()).equalsIgnoreCase("0")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("1")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("2")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("3")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("4")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("5")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("6")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("7")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("8")
					&& !(EditFormDetails.getUnit()).equalsIgnoreCase("9")) {
				unit2.setText(EditFormDetails.getUnit());
			} else {
				unit2.setText("0" + EditFormDetails.getUnit());
				System.out.println("unit2" + unit2.getText());
			}
			postalcode.setText(EditFormDetails.getPostal_code());

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Runs outside the try, so these overrides apply even when the EditFormDetails block
		// stopped early.
		if ((getPaddress() != null)) {
			address.setText(getPaddress());
		}
		if ((getpBlock() != null)) {
			block.setText(getpBlock());
		}
		if ((getpStreetName() != null)) {
			buildingname.setText(getpStreetName());
		}
		if ((getPunit1() != null)) {
			unit1.setText(getPunit1());
		}
		if ((getPunit2() != null)) {
			unit2.setText(getPunit2());
		}
		if ((getP_postalcode() != null)) {
			postalcode.setText(getP_postalcode());
		}
		if ((getP_post() != null)) {
			post.setText(getP_post());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back and the left icon both save the inputs before leaving, so returning later restores
		// them.
		case R.id.back_property:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.next_property:
			strt = block.getText().toString();
			pos = postalcode.getText().toString();
			// Block is checked before postal code, so only the first missing field shows an error
			// per tap; nothing is saved until both are filled.
			if (strt.equalsIgnoreCase("")) {
				block.setError("please fill block name");
			} else if (pos.equalsIgnoreCase("")) {
				postalcode.setError("please fill postalcode");
			}else {

				setObjectData();
				Intent n = new Intent(IC_Comm_Property.this, Admin_RoomType.class);
				// Clears any activities above an existing Admin_RoomType instance rather than
				// stacking a second copy.
				n.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				n.putExtra("object", p_data);
				startActivity(n);

			}

			break;

		case R.id.left_btns:
			setObjectData();
			super.onBackPressed();
			break;

		// Leaves for the home screen without saving, then finishes this screen.
		case R.id.home_btn:

			Intent home = new Intent(IC_Comm_Property.this, HomeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.search:
			// Only a non-blank address starts a search; the progress dialog opened here is
			// dismissed in onPostExecute on each path that returns.
			if (address.getText().toString().trim().length() >0) {
				progress_dialog = ProgressDialog.show(this, "Searching", "Please wait");
				 // The user email and address text are URI-encoded into the query string before
				 // the task runs.
				 new SearchProperty().execute("https://realty-api.example/api/v1/index.php?action=search_property_place&poster="+AppUtil.getUserEmail(this)+"&search_val="+Uri.encode(address.getText().toString()));
				
			} else {
				
				address.setError("Please Input Some Text for Search");

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the property section of the checklist JSON and stores it in the shared jsonData map
	 * under the key "property".
	 */
	public void getFormInJSON(DigitalForms form) {

		Map property1 = new HashMap();
		property1.put("date", form.getDate1());
		property1.put("forSale", form.getCommision_format());
		property1.put("userid", AppUtil.getIdForSave(getApplicationContext()));
		property1.put("block", form.getBlock());
		// streetName comes from the form object's own street value, which setObjectData does not
		// set; the street text typed here is sent as buildingName.
		property1.put("streetName", form.getStreetname());
		property1.put("buildingName", form.getBuildingname());
		// Floor and unit are joined with a dash, for example "03" and "05" give "03-05".
		property1.put("unit", form.getUnit1() + "-" + form.getUnit2());
		property1.put("postalCode", form.getPostalcode());

		IC_Checklist_for_Commercial_Property.jsonData.put("property", property1);

	}

	/**
	 * @return the paddress
	 */
	public static String getPaddress() {
		return paddress;
	}

	/**
	 * @param paddress
	 *            the paddress to set
	 */
	public static void setPaddress(String paddress) {
		IC_Comm_Property.paddress = paddress;
	}

	/**
	 * @return the pBlock
	 */
	public static String getpBlock() {
		return pBlock;
	}

	/**
	 * @param pBlock
	 *            the pBlock to set
	 */
	public static void setpBlock(String pBlock) {
		IC_Comm_Property.pBlock = pBlock;
	}

	/**
	 * @return the pStreetName
	 */
	public static String getpStreetName() {
		return pStreetName;
	}

	/**
	 * @param pStreetName
	 *            the pStreetName to set
	 */
	public static void setpStreetName(String pStreetName) {
		IC_Comm_Property.pStreetName = pStreetName;
	}

	/**
	 * @return the punit1
	 */
	public static String getPunit1() {
		return punit1;
	}

	/**
	 * @param punit1
	 *            the punit1 to set
	 */
	public static void setPunit1(String punit1) {
		IC_Comm_Property.punit1 = punit1;
	}

	/**
	 * @return the punit2
	 */
	public static String getPunit2() {
		return punit2;
	}

	/**
	 * @param punit2
	 *            the punit2 to set
	 */
	public static void setPunit2(String punit2) {
		IC_Comm_Property.punit2 = punit2;
	}

	/**
	 * @return the p_postalcode
	 */
	public static String getP_postalcode() {
		return p_postalcode;
	}

	/**
	 * @param p_postalcode
	 *            the p_postalcode to set
	 */
	public static void setP_postalcode(String p_postalcode) {
		IC_Comm_Property.p_postalcode = p_postalcode;
	}

	public static String getP_post() {
		return p_post;
	}

	public static void setP_post(String p_post) {
		IC_Comm_Property.p_post = p_post;
	}

	/**
	 * Shared by all six inputs, so editing any one of them rebuilds the whole preview from the
	 * current contents of every field.
	 */
	TextWatcher watch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// s is only the text of the field being edited, so the check concerns that field
			// alone.
			if (s.length() != 0) {

				post.setText(s);

				String blockAndbuilding = block.getText().toString().trim() + " " + buildingname.getText().toString();
				System.out.println("block==" + blockAndbuilding);

				// The address line is left out when it merely repeats block and street, compared
				// trimmed and case-insensitively: block "12", street "Main St", address "12 main
				// st" gives "12  Main St\n #03-05\n Singapore 123456".
				if (unit1.getText() != null || unit2.getText() != null) {
					if (address.getText().toString().trim()
							.equalsIgnoreCase(blockAndbuilding.trim())) {
						post.setText(block.getText().toString() + "  "
								+ buildingname.getText().toString() + "\n #"
								+ unit1.getText().toString() + "-"
								+ unit2.getText().toString() + "\n Singapore "
								+ postalcode.getText().toString());
					} else if (!address.getText().toString().trim()
							.equalsIgnoreCase(blockAndbuilding.trim())) {
						
						post.setText(address.getText().toString() + "\n"
								+ block.getText().toString() + "  "
								+ buildingname.getText().toString() + "\n #"
								+ unit1.getText().toString() + "-"
								+ unit2.getText().toString() + "\n Singapore "
								+ postalcode.getText().toString());

					}
				}

			} else {
				// Whenever the field just edited becomes empty, the preview falls back to this
				// fixed sample text, even if other fields still hold text.
				post.setText("1 Example Road \n #12-333 \n Singapore 000001");

			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * Runs the address search off the main thread and turns the JSON reply into list_search before
	 * choosing how to present it.
	 */
	class SearchProperty extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall =new JsonCall();
			// Any remaining spaces in the URL are replaced with %20 before the request is made.
			return jcall.callJsn(params[0].replace(" ", "%20"));
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				// A null reply and a reply whose "result" is not "true" both end with the same "No
				// match found" alert.
				if(result!=null){
					JSONObject jobj= new JSONObject(result);
					if(jobj.getString("result").equalsIgnoreCase("true")){
						if(progress_dialog.isShowing()){
							progress_dialog.cancel();
						}
						list_search.clear();
						// Every listed key must exist in each record; one missing key throws
						// JSONException, which jumps to the catch below and leaves list_search
						// partly filled with no dialog shown.
						JSONArray jarray= jobj.getJSONArray("FetchedData");for (int i = 0; i < jarray.length(); i++) {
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
							data.setIsSelected(0);
							list_search.add(data);	
							progress_dialog.cancel();
						}
						// Exactly one hit fills the inputs at once; any other count, including
						// zero, opens the selection dialog.
						if(jarray.length()==1){
							setSearchData(list_search.get(0));
						}else{
							showSearchResultDialog();
						}

					}else{
						if(progress_dialog.isShowing()){
							progress_dialog.cancel();
						}
						android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(IC_Comm_Property.this);

						// set title
						alertDialogBuilder.setTitle("Search");

						// set dialog message
						alertDialogBuilder
						.setMessage("No match found, please input the property details correctly")
						.setCancelable(false)
						.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {


								dialog.cancel();
							}
						});
						// create alert dialog
						android.app.AlertDialog alertDialog = alertDialogBuilder.create();

						// show it
						alertDialog.show();
					}
				}else{
					// The OK button here has no action of its own; the alert still closes when it
					// is tapped.
					if(progress_dialog.isShowing()){
						progress_dialog.cancel();
					}
					android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(IC_Comm_Property.this);

					// set title
					alertDialogBuilder.setTitle("Search");

					// set dialog message
					alertDialogBuilder
					.setMessage("No match found, please input the property details correctly")
					.setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
						}
					});
					// create alert dialog
					android.app.AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

				}

			} catch (JSONException e) {
				// Parse failures are printed and the progress dialog closed, but the user gets no
				// message.
				e.printStackTrace();
				if(progress_dialog.isShowing()){
					progress_dialog.cancel();
				}
			}

		}
		/**
		 * Copies a search result into the inputs: building name into address, street into the
		 * buildingname field, plus block and postal code.
		 */
		public void setSearchData(SearchDataDTO prop_data) {
			address.setText(prop_data.getBuildingname().trim());
			buildingname.setText(prop_data.getStreet().trim());
			block.setText(prop_data.getBlock().trim());
			postalcode.setText(prop_data.getPostalcode().trim());
			String blk_Buildingname =prop_data.getBlock().trim()+" "+prop_data.getStreet().trim();
			System.out.println("The building name="+blk_Buildingname);
			// Same duplicate-address rule as the text watcher, but the unit line of the preview is
			// the fixed text "#12-333" rather than the unit inputs.
			if(blk_Buildingname.trim().equalsIgnoreCase(prop_data.getBuildingname().trim())){
				post.setText(prop_data.getBlock()
						+ " "+  prop_data.getStreet()+ "\n #12-333 \n Singapore" + prop_data.getPostalcode());
			}
			else{
				post.setText(prop_data.getBuildingname().trim()+"\n "+prop_data.getBlock()
						+ " "+  prop_data.getStreet()+ "\n #12-333 \n Singapore" + prop_data.getPostalcode());
			}
		}
		/**
		 * Wraps the results in the static SearchDataDTO holder and reads the list back from it;
		 * that list feeds both the adapter and the Select button.
		 */
		private void showSearchResultDialog() {
			SearchDataDTO dataDTO = new SearchDataDTO();
			dataDTO.setList(list_search);
			SearchDataDTO.setDataDTO(dataDTO);
			// Reset so the first row starts checked each time the dialog opens.
			selected = 0;
			final Dialog dialog =new Dialog(IC_Comm_Property.this);
			dialog.setTitle("Search Results");
			dialog.setContentView(R.layout.jeditfrag_search);
			final ListView listView = (ListView) dialog.findViewById(R.id.listView_seach);
			listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			final List<SearchDataDTO> list1= SearchDataDTO.getDataDTO().getList();
			final CustomSearchAdapter adapter = new CustomSearchAdapter(IC_Comm_Property.this, R.layout.jeditfrag_search, list1);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Storing the tapped position and rebinding the adapter redraws every row,
					// moving the tick to the new choice.
					selected=position;
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);

				}
			});
			Button cntFind =(Button) dialog.findViewById(R.id.button_cntfind);
			Button select =(Button) dialog.findViewById(R.id.button_select); 
			select.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Guards against an empty list, which the zero-result path can produce; Select
					// then just closes the dialog.
					if (selected < list1.size()) {
						setSearchData(list1.get(selected));
					}
					dialog.dismiss();									
				}
			});
			cntFind.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

				}
			});
			dialog.show();
		}
	}
	/**
	 * Draws one search result per row, with building name, street and postal code, and a checkbox
	 * ticked only on the row matching selected.
	 */
	public class CustomSearchAdapter extends ArrayAdapter<SearchDataDTO> {
		public List<SearchDataDTO> _list =new ArrayList<SearchDataDTO>();
		Context _context;
		public CustomSearchAdapter(Context context,int resource, List<SearchDataDTO> list) {

			super(context, resource, list);
			_context = context;
			_list=list;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater=(LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call and convertView is not reused, so each redraw
			// rebuilds all visible rows.
			View rowView = inflater.inflate(R.layout.jproperty_search, parent, false);
			ViewHolderItem va= new ViewHolderItem();
			va.check=(CheckBox) rowView.findViewById(R.id.checkBox_search);
			va.tv=(TextView) rowView.findViewById(R.id.textView_search11);
			va.tv1=(TextView) rowView.findViewById(R.id.textView_search1);
			va.tv2=(TextView) rowView.findViewById(R.id.textView_search2);
			va.tv.setText(_list.get(position).getBuildingname());
			va.tv1.setText(_list.get(position).getStreet());
			va.tv2.setText(_list.get(position).getPostalcode());
			// Ticking is driven by selected alone, so at most one row appears checked at a time.
			if (position == selected) {

				va.check.setChecked(true);
			} else {

				va.check.setChecked(false);
			}

			return rowView;

		}
	}

	/**
	 * Holds the four views of one result row while getView binds them.
	 */
	static class ViewHolderItem
	{
		CheckBox check;
		TextView tv,tv1,tv2;
	}

}
