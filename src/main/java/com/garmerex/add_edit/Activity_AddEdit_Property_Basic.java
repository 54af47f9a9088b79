/*
 * Reads the PropertyData from the "object" extra, fills nine spinners and six text fields from it,
 * and writes the edits back into that same object before passing it on with the "mode" extra.
 * Every spinner list has the "Please Select...." placeholder at index 0, and loading, reading and
 * checking all treat position 0 as "nothing chosen". Choosing a group rebuilds the type list and
 * shows or hides the estate spinner. Choosing a listing type shows or hides lease term and room
 * type. Next checks the required fields in a fixed order and reports only the first one missing.
 */
package com.garmerex.add_edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;

import model.PropertyData;

// first step of the add/edit listing wizard: what the property is and its price; next is activity_AddExtra_detail
public class Activity_AddEdit_Property_Basic extends Activity {

	/**
	 * Read from the "mode" extra and passed unchanged to the next screen; "isEdit" gives the "Edit
	 * Listing" header. Being static, it holds the last value set by any instance of this class.
	 */
	public static String mode;

	/**
	 * Placeholder kept at index 0 of every list. setSpinner starts matching at index 1, so a
	 * stored value never selects it, and selected() turns it into "".
	 */
	private static final String SELECT = "Please Select....";
	/**
	 * Matched case-insensitively against the stored value, so a stored "3 months" selects "3
	 * Months" at index 2.
	 */
	private static final String[] LEASE_TERMS = { SELECT, "1 Months", "3 Months", "6 Months", "9 Months", "1 Years", "2 Years", "3 Years" };
	private static final String[] ROOM_TYPES = { SELECT, "Common", "Master" };
	private static final String[] PRICE_TYPES = { SELECT, "Price On Ask", "Guide Price", "View to Offer", "Offers in Axess of", "Price From", "Negotiable" };
	private static final String[] MEASURE_CODES = { SELECT, "Square Feet", "Square Meter" };
	private static final String[] BEDROOMS = { SELECT, "None", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10+", "Studio" };

	/**
	 * The listing on this screen. The fields change it only when Next passes its checks.
	 */
	PropertyData p_data;
	Spinner sp_propgroup, sp_proptype, sp_estate, sp_listingtype, sp_leaseterm, sp_roomtype, sp_pricetype, sp_measurecode, sp_bedrooms;
	EditText edt_buildingname, edt_askingprice, edt_builtup, edt_landarea, edt_adtitle, edt_bankvaluation;
	/**
	 * Indexed by the group spinner's position. Slot 0 is never read, because position 0 is the
	 * placeholder; position 2, for example, picks property_hdbtype_array.
	 */
	int[] typeArrays;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addedit_property_basic);

		mode = getIntent().getStringExtra("mode");
		p_data = (PropertyData) getIntent().getSerializableExtra("object");
		((TextView) findViewById(R.id.header_tv)).setText(mode.equals("isEdit") ? "Edit Listing" : "Add Listing");

		sp_propgroup = (Spinner) findViewById(R.id.spinner_propgroup);
		sp_proptype = (Spinner) findViewById(R.id.spinner_proptype);
		sp_estate = (Spinner) findViewById(R.id.spinner_estate);
		sp_listingtype = (Spinner) findViewById(R.id.spinner_listingtype);
		sp_leaseterm = (Spinner) findViewById(R.id.spinner_no_of_leaeteam);
		sp_roomtype = (Spinner) findViewById(R.id.spinner_no_of_roomtype);
		sp_pricetype = (Spinner) findViewById(R.id.editText_asking_pricetype);
		sp_measurecode = (Spinner) findViewById(R.id.editText_sizemeasure_code);
		sp_bedrooms = (Spinner) findViewById(R.id.spinner_no_of_bedroom);
		edt_buildingname = (EditText) findViewById(R.id.editText_buildingname);
		edt_askingprice = (EditText) findViewById(R.id.editText_total_asking);
		edt_builtup = (EditText) findViewById(R.id.editText_approxbuiltup);
		edt_landarea = (EditText) findViewById(R.id.editText_landarea);
		edt_adtitle = (EditText) findViewById(R.id.editText_ad_title);
		edt_bankvaluation = (EditText) findViewById(R.id.editText_officialvaluation);

		// property types of each group, in the order of property_group_array
		typeArrays = new int[] { 0, R.array.property_condoType_array, R.array.property_hdbtype_array,
				R.array.property_hudctype_array, R.array.property_landedtype_array, R.array.property_commercialtype_array };

		// The group must be selected before setTypes reads its position, because that position
		// picks the type list and the stored type is selected inside it.
		setSpinner(sp_propgroup, withSelect(R.array.property_group_array), p_data.getPropgroup());
		setTypes(sp_propgroup.getSelectedItemPosition(), p_data.getProptype());
		setSpinner(sp_estate, withSelect(R.array.estate_array), p_data.getEstate());
		setSpinner(sp_listingtype, withSelect(R.array.property_listing), p_data.getListingtype());
		setSpinner(sp_leaseterm, LEASE_TERMS, p_data.getLeaseterm());
		setSpinner(sp_roomtype, ROOM_TYPES, p_data.getRoomtype());
		// Runs after the listing type is selected, so the lease term and room type spinners start
		// shown or hidden to match the stored listing.
		setRentFields(sp_listingtype.getSelectedItemPosition());
		setSpinner(sp_pricetype, PRICE_TYPES, p_data.getPricetype());
		setSpinner(sp_measurecode, MEASURE_CODES, p_data.getMeasurecodeInList());
		setSpinner(sp_bedrooms, BEDROOMS, p_data.getBeds());

		edt_buildingname.setText(p_data.getBuildingname());
		edt_askingprice.setText(p_data.getAskingprice());
		edt_builtup.setText(p_data.getBuiltup());
		edt_landarea.setText(p_data.getLandarea());
		edt_adtitle.setText(p_data.getAdtitle());
		edt_bankvaluation.setText(p_data.getBankvaluation());

		// On a group change the type list is rebuilt from the new group's array. The currently
		// chosen type name stays selected only if the new list also contains it; otherwise the
		// spinner falls back to the placeholder.
		sp_propgroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setTypes(position, selected(sp_proptype));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sp_listingtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setRentFields(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// child listings keep the property of their parent
		if (!p_data.getParentid().equals("0") && !p_data.getParentid().equals("")) {
			// A parentid other than "0" or "" marks a child listing. These four fields are locked,
			// and setObjectData still writes their current values back.
			sp_propgroup.setEnabled(false);
			sp_proptype.setEnabled(false);
			sp_estate.setEnabled(false);
			edt_buildingname.setEnabled(false);
		}
	}

	/**
	 * Loads a string-array resource and overwrites its first entry with the placeholder, so the
	 * resource's own first item is never shown.
	 */
	private String[] withSelect(int arrayId) {
		String[] items = getResources().getStringArray(arrayId);
		items[0] = SELECT;
		return items;
	}

	/**
	 * Sets a new adapter, then scans from index 1. If several items match, the last one wins. If
	 * none match, including a null value (equalsIgnoreCase returns false for null), the spinner
	 * stays on the placeholder.
	 */
	private void setSpinner(Spinner sp, String[] items, String value) {
		sp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items));
		for (int i = 1; i < items.length; i++) {
			if (items[i].equalsIgnoreCase(value)) {
				sp.setSelection(i);
			}
		}
	}

	/**
	 * Gives the item text, or "" when the placeholder is chosen, so an unchosen spinner stores an
	 * empty string.
	 */
	private String selected(Spinner sp) {
		return sp.getSelectedItemPosition() > 0 ? sp.getSelectedItem().toString() : "";
	}

	// the type list follows the group; HDB and HUDC listings are placed by estate
	private void setTypes(int groupPosition, String type) {
		// Group 0 gets a type list with only the placeholder. For group 3 the hudc types are
		// loaded and the estate spinner is shown.
		setSpinner(sp_proptype, groupPosition > 0 ? withSelect(typeArrays[groupPosition]) : new String[] { SELECT }, type);
		sp_estate.setVisibility(groupPosition == 2 || groupPosition == 3 ? View.VISIBLE : View.GONE);
	}

	// lease term for rentals, room type for room rentals
	private void setRentFields(int listingPosition) {
		// Position 2 and above shows lease term, and only position 3 shows room type; position 1,
		// for example, hides both.
		sp_leaseterm.setVisibility(listingPosition >= 2 ? View.VISIBLE : View.GONE);
		sp_roomtype.setVisibility(listingPosition == 3 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The group is written to both group setters. Estate is overwritten only while visible, so a
	 * hidden estate keeps its old value. Lease term and room type are cleared to "" when hidden.
	 */
	private void setObjectData() {
		p_data.setPropgroup(selected(sp_propgroup));
		p_data.setPropgroupInList(selected(sp_propgroup));
		p_data.setProptype(selected(sp_proptype));
		p_data.setBuildingname(edt_buildingname.getText().toString());
		if (sp_estate.getVisibility() == View.VISIBLE)
			p_data.setEstate(selected(sp_estate));
		p_data.setListingtype(selected(sp_listingtype));
		p_data.setLeaseterm(sp_leaseterm.getVisibility() == View.VISIBLE ? selected(sp_leaseterm) : "");
		p_data.setRoomtype(sp_roomtype.getVisibility() == View.VISIBLE ? selected(sp_roomtype) : "");
		p_data.setAskingprice(edt_askingprice.getText().toString());
		p_data.setPricetype(selected(sp_pricetype));
		p_data.setBuiltup(edt_builtup.getText().toString());
		p_data.setLandarea(edt_landarea.getText().toString());
		p_data.setMeasurecodeInList(selected(sp_measurecode));
		p_data.setBeds(selected(sp_bedrooms));
		p_data.setAdtitle(edt_adtitle.getText().toString());
		p_data.setBankvaluation(edt_bankvaluation.getText().toString());
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.right_btn:
			Intent home = new Intent(this, HomeActivity.class);
			// CLEAR_TOP brings back an existing HomeActivity and closes the screens above it in
			// the task.
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			break;

		case R.id.button_property_next:
			// Only the first gap in this order is reported. For example, a chosen group with no
			// type gives "Please input the Property Type". Text is trimmed, so spaces alone count
			// as empty. Land area, title, valuation, estate, price type, lease term and room type
			// are not checked.
			String missing = null;
			if (sp_propgroup.getSelectedItemPosition() == 0)
				missing = "Property Group";
			else if (sp_proptype.getSelectedItemPosition() == 0)
				missing = "Property Type";
			else if (edt_buildingname.getText().toString().trim().length() == 0)
				missing = "Building Name";
			else if (sp_listingtype.getSelectedItemPosition() == 0)
				missing = "Listing Type";
			else if (edt_askingprice.getText().toString().trim().length() == 0)
				missing = "Asking Price";
			else if (edt_builtup.getText().toString().trim().length() == 0)
				missing = "Built Up";
			else if (sp_measurecode.getSelectedItemPosition() == 0)
				missing = "Size Measure Code";
			else if (sp_bedrooms.getSelectedItemPosition() == 0)
				missing = "No. of Bedrooms";

			if (missing != null) {
				Toast.makeText(this, "Please input the " + missing, Toast.LENGTH_SHORT).show();
			} else {
				// The object is updated before it is put in the intent, so the next screen
				// receives the edited values. finish() means Back from there does not return here.
				setObjectData();
				Intent next = new Intent(this, activity_AddExtra_detail.class);
				next.putExtra("mode", mode);
				next.putExtra("object", p_data);
				startActivity(next);
				finish();
			}
			break;

		default:
			break;
		}
	}
}
