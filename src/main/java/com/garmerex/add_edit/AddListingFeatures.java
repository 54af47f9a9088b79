/*
 * Drives one step of a listing editor: it fills checkbox groups and a description box from a
 * PropertyData passed in the "object" intent extra, and writes the ticks back into that object as
 * JSON-style string arrays before leaving. Reading goes through setdata and five set* parsers, and
 * writing goes through setObjectData and five get* builders, which every navigation or submit path
 * calls first. Saving a draft or posting a new listing sends p_data through AppUtil.getPostUrl to
 * GetDataDraftTask. The shared post flag tells the task's onPostExecute whether to open the
 * summary screen or return to the listing manager, and the static mode field of
 * Activity_AddEdit_Property switches the header, the draft button and the posting route between
 * new and edit.
 */
package com.garmerex.add_edit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.ManageListingActivity;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick can switch on the view id of every
 * navigation and submit button.
 */
public class AddListingFeatures extends Activity implements View.OnClickListener{
	Context context;
	/**
	 * One field per checkbox, bound in onCreate; each belongs to one of five groups (amenities,
	 * facilities, special features, fixtures, outdoor), read by a matching get* builder and ticked
	 * by a matching set* parser.
	 */
	CheckBox chk_mrt, chk_publicpool, chk_shop, chk_naturepark, chk_other,
	 chk_golfcourse,chk_spotycomplex,chk_school,chk_communityclub, chk_expressway,  
	 chl_cinema, chk_church,  chk_mosque,  chk_shoppingcomplex,  chk_market,  chk_temple,  chk_foodcourt,
	 chk_swmpool,	chk_waddingpool,	 chk_drivingrange,	 			 chk_puttinggreen,	 chk_whrlpool,	 chk_jacuzzi,
	 chk_steambath, chk_meetingrm,	 chk_security24hr,	 chk_basementparking,	 chk_playground,	 chk_gym,	 chk_squashcourt,	 chk_tennishcourt,	 chk_badminton,	 
	 chk_undercoverparking,	 chk_joggingtrack,	 chk_mgtoffice,	 chk_ktvrm,	 chk_fnrm,	 chk_clbhouse,	 chk_otherfacilities,	 chk_penthouse,	 chk_cornerunit,	 chk_seaview,	 
	 chk_cityview,	 chk_parkgreenview,	 chk_swmpoolview,	 chk_renovated,	 chk_originalcnd,	 chk_grndfloor,	 chk_lowfloor,	 chk_highfloor,	 chk_basment,	 chk_aircond,	 chk_bathtub,	
	 chk_cookerhd,	 chk_hairdrayer,	 chk_inetrcom,	 chk_jacuzzifixture,	 chk_privatepool,	 chk_waterheater,	 chk_balcony,	 chk_bombshelter,	 chk_garage,	 chk_maidrm,	 
	 chk_outdoorpatio,	 chk_roofhterace,	 chk_terrace,	 chkwalkinward,	 chk_waterfallpool,	 chk_bbq,	 chk_basketballhoop,	
	 chk_colonialbuilding;
	EditText edt_listing;
	Button btn_prev;
	Dialog dialog;
	/**
	 * The listing being edited: it arrives in the "object" extra, setObjectData overwrites its
	 * feature fields, and it is forwarded under the same extra to whichever screen comes next.
	 */
	PropertyData p_data;
	SharedPreferences sharedPrefs;
	/**
	 * Set by onClick before a request starts; GetDataDraftTask.onPostExecute reads it to pick the
	 * summary screen (true) or the listing manager (false).
	 */
	boolean post = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityj_addedit_features);
		context = this;
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		TextView tv_header = (TextView)findViewById(R.id.header_tv);
		Button editsave = (Button)findViewById(R.id.button_property_save_as_draft);
		// mode is a shared static string; in "isEdit" the draft button is relabelled Cancel, and
		// onClick treats it as a plain exit in that mode.
		if(Activity_AddEdit_Property.mode.equals("isNew")){
			tv_header.setText("Add Listing");
		}else if(Activity_AddEdit_Property.mode.equals("isEdit"))
       	{
        	tv_header.setText("Edit Listing");
        	editsave.setText("Cancel");
        	p_data = (PropertyData)getIntent().getSerializableExtra("object");
       	}
		btn_prev = (Button)findViewById(R.id.button_property_previous);
		btn_prev.setVisibility(View.VISIBLE);
		// Read again here so p_data is set in every mode, not only in edit; setdata below
		// dereferences it, so the launching intent must carry an "object" extra.
		p_data = (PropertyData)getIntent().getSerializableExtra("object");
		
		chk_mrt = (CheckBox)findViewById(R.id.checkBox_mrt);
		chk_publicpool = (CheckBox)findViewById(R.id.checkBox_publicpool);
		chk_shop = (CheckBox)findViewById(R.id.checkBox_shop);
		chk_naturepark = (CheckBox)findViewById(R.id.checkBox_naturepark);
		chk_other = (CheckBox)findViewById(R.id.checkBox_other);
		chk_golfcourse = (CheckBox)findViewById(R.id.checkBox_golfcourse);
		chk_spotycomplex = (CheckBox)findViewById(R.id.checkBox_sportcomplex);
		chk_communityclub = (CheckBox)findViewById(R.id.checkBox_communityclub);
		chk_school = (CheckBox)findViewById(R.id.checkBox_school);
		chk_expressway = (CheckBox)findViewById(R.id.checkBox_expressway);
		chl_cinema = (CheckBox)findViewById(R.id.checkBox_cinema);
		chk_church = (CheckBox)findViewById(R.id.checkBox_church);
		chk_mosque = (CheckBox)findViewById(R.id.checkBox_mosque);
		chk_shoppingcomplex = (CheckBox)findViewById(R.id.checkBox_shoppingcopmplex);
		chk_market = (CheckBox)findViewById(R.id.checkBox_market);
		chk_temple = (CheckBox)findViewById(R.id.checkBox_temple);
		chk_basementparking = (CheckBox)findViewById(R.id.checkBox_basementparking);
		chk_foodcourt = (CheckBox)findViewById(R.id.checkBox_foodcourt);
		chk_swmpool = (CheckBox)findViewById(R.id.checkBox_swimmingpool);
		chk_waddingpool = (CheckBox)findViewById(R.id.checkBox_wadingpool);
		chk_drivingrange = (CheckBox)findViewById(R.id.checkBox_drivingpool);
		chk_whrlpool = (CheckBox)findViewById(R.id.checkBox_whirlpool);
		chk_puttinggreen= (CheckBox)findViewById(R.id.checkBox_puttingreen);
		chk_jacuzzi = (CheckBox)findViewById(R.id.checkBox_jacuzzi);
		chk_steambath = (CheckBox)findViewById(R.id.checkBox_sauna);
		chk_basment = (CheckBox)findViewById(R.id.checkBox_basement);
		chk_playground = (CheckBox)findViewById(R.id.checkBox_playground);
		chk_gym = (CheckBox)findViewById(R.id.checkBox_gym);
		chk_squashcourt = (CheckBox)findViewById(R.id.checkBox_squascourt);
		chk_tennishcourt = (CheckBox)findViewById(R.id.checkBox_tenishcourt);
		chk_badminton = (CheckBox)findViewById(R.id.checkBox_badmintonlawn);
		chk_undercoverparking = (CheckBox)findViewById(R.id.checkBox_underparking);
		chk_joggingtrack = (CheckBox)findViewById(R.id.checkBox_joggingtrack);
		chk_mgtoffice = (CheckBox)findViewById(R.id.checkBox_mgtoffice);
		chk_ktvrm = (CheckBox)findViewById(R.id.checkBox_ktvrm);
		chk_fnrm = (CheckBox)findViewById(R.id.checkBox_fnroom);
		chk_clbhouse = (CheckBox)findViewById(R.id.checkBox_clbhouse);
		chk_otherfacilities = (CheckBox)findViewById(R.id.checkBox_fcother);
		
		chk_penthouse  = (CheckBox)findViewById(R.id.checkBox_penthouse);
		chk_cornerunit = (CheckBox)findViewById(R.id.checkBox_cornerunit);
		chk_seaview = (CheckBox)findViewById(R.id.checkBox_seaview);
		chk_cityview = (CheckBox)findViewById(R.id.checkBox_cityview);
		chk_parkgreenview = (CheckBox)findViewById(R.id.checkBox_greenway);
		chk_swmpoolview = (CheckBox)findViewById(R.id.checkBox_swimingview);
		chk_renovated = (CheckBox)findViewById(R.id.checkBox_renovate);
		chk_originalcnd = (CheckBox)findViewById(R.id.checkBox_originalcondition);
		chk_grndfloor = (CheckBox)findViewById(R.id.checkBox_grndfloor);
		chk_lowfloor = (CheckBox)findViewById(R.id.checkBox_lowflr);
		chk_highfloor = (CheckBox)findViewById(R.id.checkBox_highflr);
		chk_colonialbuilding = (CheckBox)findViewById(R.id.checkBox_conialbuilding);
		chk_basment = (CheckBox)findViewById(R.id.checkBox_basement);
		
		chk_aircond = (CheckBox)findViewById(R.id.checkBox_aircnd);
		chk_bathtub = (CheckBox)findViewById(R.id.checkBox_bathtub);
		chk_cookerhd = (CheckBox)findViewById(R.id.checkBox_cooker);
		chk_hairdrayer = (CheckBox)findViewById(R.id.checkBox_hairdrayer);
		chk_inetrcom = (CheckBox)findViewById(R.id.checkBox_intercom);
		chk_jacuzzifixture = (CheckBox)findViewById(R.id.checkBox_fxjacuzzi);
		 chk_privatepool= (CheckBox)findViewById(R.id.checkBox_privatepool);
		 chk_waterheater= (CheckBox)findViewById(R.id.checkBox_waterheater);
		 
		 chk_balcony= (CheckBox)findViewById(R.id.checkBox_balcony);
		 chk_bombshelter= (CheckBox)findViewById(R.id.checkBox_bombselert);
		 chk_garage= (CheckBox)findViewById(R.id.checkBox_garage);
		 chk_maidrm= (CheckBox)findViewById(R.id.checkBox_maidsrm);
		 chk_outdoorpatio= (CheckBox)findViewById(R.id.checkBox_outdoorpatio);
		 chk_roofhterace= (CheckBox)findViewById(R.id.checkBox_rfterrace);
		 chk_terrace= (CheckBox)findViewById(R.id.checkBox_terrace);
		 chkwalkinward= (CheckBox)findViewById(R.id.checkBox_walkin);
		 
		chk_waterfallpool = (CheckBox)findViewById(R.id.checkBox_waterfallpool);
		chk_bbq = (CheckBox)findViewById(R.id.checkBox_bbq);
		 chk_meetingrm= (CheckBox)findViewById(R.id.checkBox_meetingroom);
		 chk_security24hr= (CheckBox)findViewById(R.id.checkBox_security24);
		 chk_basketballhoop= (CheckBox)findViewById(R.id.checkBox_baseketballhoop);
		 
		edt_listing = (EditText)findViewById(R.id.editText_listing_feature);
		// let the description field scroll inside the scrolling page
		edt_listing.setOnTouchListener(new View.OnTouchListener() { 
			// Returning false leaves the event unconsumed, so the EditText still does its own
			// scrolling and cursor placement.
			public boolean onTouch(View v, MotionEvent event) { 
				if (v.getId() == R.id.editText_listing_feature) { 
					// While a finger is on this field, the enclosing scroll container is told not
					// to intercept the gesture.
					v.getParent().requestDisallowInterceptTouchEvent(true); 
					// Masking with ACTION_MASK strips the pointer index bits, so ACTION_UP is
					// recognised whichever pointer produced it.
					switch (event.getAction() & MotionEvent.ACTION_MASK){ 
					case MotionEvent.ACTION_UP: 
						// On lift, interception is handed back so the page scrolls normally again.
						v.getParent().requestDisallowInterceptTouchEvent(false); 
						break; 
					}

				} 
				return false; 
			} 
		}); 

		// Must come after every findViewById above, since the set* parsers tick the checkbox
		// fields directly.
		setdata(p_data);
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.button_property_save_as_draft:
			// In edit mode this button reads Cancel: it goes to the listing manager without
			// calling setObjectData or sending anything.
			if(Activity_AddEdit_Property.mode.equals("isEdit")){
				Intent tolist = new Intent(context, ManageListingActivity.class); 
		        startActivity(tolist);
		        finish();
				return;
			}
			// Marks the request as a draft save; setObjectData runs before the URL is built so
			// that the URL carries the current ticks and description.
			post = false;
			setObjectData();
			// Kept in the dialog field so that onPostExecute can close it on success, failure or a
			// parse error.
			dialog = ProgressDialog.show(this, "Processing", "Please wait...");
			new GetDataDraftTask().execute(AppUtil.getPostUrl(getBaseContext(),"2", p_data,"1"));
			break;
		case R.id.button_property_postlisting:
			setObjectData();
			// Posting is gated on the "consent" preference, which counts as false when absent;
			// without it nothing is sent and only a toast is shown, though p_data has already been
			// updated.
			boolean isConsent = sharedPrefs.getBoolean("consent", false);
			if(isConsent){
				// In edit mode no request is made here: the summary screen receives p_data
				// directly.
				if(Activity_AddEdit_Property.mode.equals("isEdit")){
					post = true;
					Intent intent1 = new Intent(context, AddListing_summary_websites.class);
					intent1.putExtra("object", p_data);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent1);
				}else{
					post = true;
					// The dialog is assigned just after execute, yet still before onPostExecute
					// can run, because both run on the main thread and this click handler finishes
					// first.
					new GetDataDraftTask().execute(AppUtil.getPostUrl(getBaseContext(), "0", p_data, "2"));
	        	dialog = ProgressDialog.show(this, "Processing", "Please wait...");}
			}else{
				Toast.makeText(context, "Please fill mandatory fields to continue", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.right_btn:
			// Leaves for the listing manager without calling setObjectData, so edits on this
			// screen are not written into p_data.
			intent = new Intent(context, ManageListingActivity.class); 
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        finish();
			break;
		case R.id.left_btn:
			// Behaves the same as the previous button: it saves the ticks into p_data, then goes
			// back to the info step with it.
			setObjectData();
			 intent = new Intent(context, AddListingInfoActivity.class); 
			 intent.putExtra("object", p_data);
		     startActivity(intent);
		     finish();
			break;
			case R.id.button_property_previous:
				setObjectData();
				 intent = new Intent(context, AddListingInfoActivity.class); 
				 intent.putExtra("object", p_data);
			     startActivity(intent);
			     finish();
				break;
			case R.id.button_property_next:
				setObjectData();
				 // Besides p_data, the next step also gets the current mode as an extra.
				 intent = new Intent(context, AddListingsDwg.class); 
			     intent.putExtra("object", p_data);
			     intent.putExtra("mode", Activity_AddEdit_Property.mode);
			     startActivity(intent);
			     finish();
				break;
		}
	}
	/**
	 * Builds JSON array text from the ticked amenity labels in a fixed order: each ticked box
	 * appends a quoted label and a comma, and if anything was added, the last comma is cut and
	 * brackets are wrapped around the rest. Ticking MRT and Shop gives "MRT","Shop", and then
	 * ["MRT","Shop"]. With nothing ticked it returns the empty string rather than [], and
	 * setAmentities reads that back as no ticks.
	 */
	private String getAmentities() {
		String selected_row="";
		boolean amentities = false;
		if(chk_mrt.isChecked()){
				selected_row+="\"MRT\",";
				amentities = true;}
		if(chk_publicpool.isChecked()){
			selected_row+="\"Public Pool\",";
			amentities = true;}
		if(chk_shop.isChecked() ){
			selected_row+="\"Shop\",";
			amentities = true;}
		if(chk_naturepark.isChecked() ){
			// The stored label differs from the field name; setAmentities searches for "Forest",
			// so both sides must change together.
			selected_row+="\"Forest\",";
			amentities = true;}
		if(chk_other.isChecked() ){
			selected_row+="\"Other\",";
			amentities = true;}
		if(chk_golfcourse.isChecked() ){
			selected_row+="\"Golf Course\",";
			amentities = true;}
		if(chk_spotycomplex.isChecked() ){
			selected_row+="\"Sports Complex\",";
			amentities = true;}
		if(chk_communityclub.isChecked() ){
			selected_row+="\"Community Club\",";
			amentities = true;}
		if(chk_school.isChecked() ){
			selected_row+="\"School\",";
			amentities = true;}
		if(chk_expressway.isChecked() ){
			selected_row+="\"Expressway\",";
			amentities = true;}
		if(chl_cinema.isChecked() ){
			selected_row+="\"Cinema\",";
			amentities = true;}
		if(chk_church.isChecked() ){
			selected_row+="\"Church\",";
			amentities = true;}
		if(chk_mosque.isChecked() ){
			selected_row+="\"Mosque\",";
			amentities = true;}
		if(chk_shoppingcomplex.isChecked() ){
			selected_row+="\"Shopping Complex\",";
			amentities = true;}
		if(chk_market.isChecked() ){
			selected_row+="\"Market\",";
			amentities = true;}
		if(chk_temple.isChecked() ){
			selected_row+="\"Temple\",";
			amentities = true;}
		if(chk_foodcourt.isChecked() ){
			selected_row+="\"Foodcourt\",";
			amentities = true;}
		// The flag records whether anything was appended; without it, substring on an empty string
		// would be asked for length -1 and throw.
		if(amentities){
			String s = selected_row.substring(0, selected_row.length()-1);
			selected_row = "[" + s + "]";
		}
		return selected_row;
	}
	/**
	 * Uses the same scheme as getAmentities for facilities. The labels are the exact substrings
	 * setFacilities searches for, including the lower-case "whirlpool" and "Baketball Hoop", so
	 * renaming one side breaks the round trip.
	 */
	private String getfacilities() {String selected_row="";
	boolean facilities = false;
	if(chk_swmpool.isChecked()){
		selected_row+="\"Swimming Pool\",";
		facilities = true;}
	if(chk_waddingpool.isChecked()){
		selected_row+="\"Wading Pool\",";
		facilities = true;}
	if(chk_waterfallpool.isChecked() ){
		selected_row+="\"Waterfall Pool\",";
		facilities = true;}
	if(chk_bbq.isChecked() ){
		selected_row+="\"BBQ\",";
		facilities = true;}
	if(chk_drivingrange.isChecked() ){
		selected_row+="\"Driving Range\",";
		facilities = true;}
	if(chk_whrlpool.isChecked() ){
		selected_row+="\"whirlpool\",";
		facilities = true;}
	if(chk_puttinggreen.isChecked() ){
		selected_row+="\"Putting Green\",";
		facilities = true;}
	if(chk_jacuzzi.isChecked() ){
		selected_row+="\"Jacuzzi\",";
		facilities = true;}
	if(chk_steambath.isChecked() ){
		selected_row+="\"Sauna/Steambath\",";
		facilities = true;}
	if(chk_meetingrm.isChecked() ){
		selected_row+="\"Meeting Rooms\",";
		facilities = true;}
	if(chk_security24hr.isChecked() ){
		selected_row+="\"Security\",";
		facilities = true;}
	if(chk_basementparking.isChecked() ){
		selected_row+="\"Basement Parking\",";
		facilities = true;}
	if(chk_playground.isChecked() ){
		selected_row+="\"Playground\",";
		facilities = true;}
	if(chk_gym.isChecked() ){
		selected_row+="\"Gymnasium\",";
		facilities = true;}
	if(chk_squashcourt.isChecked() ){
		selected_row+="\"Squash Court\",";
		facilities = true;}
	if(chk_tennishcourt.isChecked() ){
		selected_row+="\"Tennis Court\",";
		facilities = true;}
	if(chk_basketballhoop.isChecked() ){
		selected_row+="\"Baketball Hoop\",";
		facilities = true;}
	if(chk_badminton.isChecked() ){
		selected_row+="\"Badminton Lawn\",";
		facilities = true;}
	if(chk_undercoverparking.isChecked() ){
		// The space before the comma stays in the array as whitespace between tokens;
		// setFacilities still finds the label because it matches with contains.
		selected_row+="\"Undercover Parking\" ,";
		facilities = true;}
	if(chk_joggingtrack.isChecked() ){
		selected_row+="\"Jogging Track\",";
		facilities = true;}
	if(chk_mgtoffice.isChecked() ){
		selected_row+="\"Management Office\" ,";
		facilities = true;}
	if(chk_ktvrm.isChecked() ){
		selected_row+="\"KTV Room\",";
		facilities = true;}
	if(chk_fnrm.isChecked() ){
		selected_row+="\"Function Room\",";
		facilities = true;}
	if(chk_clbhouse.isChecked() ){
		selected_row+="\"Club House\",";
		facilities = true;}
	if(chk_otherfacilities.isChecked() ){
		selected_row+="\"Other\",";
		facilities = true;}
	if(facilities){
		// Only the last character is cut, which is always the trailing comma, since every label
		// above ends with one.
		String s = selected_row.substring(0, selected_row.length()-1);
		selected_row = "[" + s + "]";
	}
	return selected_row;
	}
	/**
	 * Builds the special-features array in the same way; "PenthHouse" is the spelling stored,
	 * while setspecialf accepts it and "Penthouse".
	 */
	private String getspecialf() {
		String selected_row="";
		boolean special = false;
		if(chk_penthouse.isChecked()){
			selected_row+="\"PenthHouse\",";
			special = true;}
		if(chk_cornerunit.isChecked()){
			selected_row+="\"Corner Unit\",";
			special = true;}
		if(chk_seaview.isChecked()){
			selected_row+="\"Sea view\" ,";
			special = true;}
		if(chk_cityview.isChecked() ){
			selected_row+="\"City View\" ,";
			special = true;}
		if(chk_parkgreenview.isChecked() ){
			selected_row+="\"Park Greenery View\",";
			special = true;}
		if(chk_swmpoolview.isChecked() ){
			selected_row+="\"Swimming Pool View\",";
			special = true;}
		if(chk_renovated.isChecked() ){
			selected_row+="\"Renovated\",";
			special = true;}
		if(chk_originalcnd.isChecked() ){
			selected_row+="\"Original Condition\",";
			special = true;}
		if(chk_grndfloor.isChecked() ){
			selected_row+="\"Ground Floor\" ,";
			special = true;}
		if(chk_lowfloor.isChecked() ){
			selected_row+="\"Low Floor\" ,";
			special = true;}
		if(chk_highfloor.isChecked() ){
			selected_row+="\"High Floor\" ,";
			special = true;}
		if(chk_colonialbuilding.isChecked() ){
			selected_row+="\"Colonial Building\" ,";
			special = true;}
		// The label keeps a space inside its quotes; setspecialf still matches it by looking for
		// "Basement".
		if(chk_basment.isChecked() ){
			selected_row+="\"Basement \",";
			special = true;}
		if(special){
			String s = selected_row.substring(0, selected_row.length()-1);
			selected_row = "[" + s + "]";
		}
		return selected_row;
		}
	/**
	 * Builds the fixtures array in the same way. "Jacuzzi" also appears among the facilities, but
	 * each group is stored in its own field and parsed on its own, so the two boxes never affect
	 * each other.
	 */
	private String getfixtures() {String selected_row="";
	boolean fixtures = false;
	if(chk_aircond.isChecked()){
			selected_row+="\"Air Conditioning\",";
			fixtures = true;}
		if(chk_bathtub.isChecked()){
			selected_row+="\"Bath Tub\",";
			fixtures = true;}
		if(chk_cookerhd.isChecked() ){
			selected_row+="\"Cooker Hob/Hood\",";
			fixtures = true;}
		if(chk_hairdrayer.isChecked() ){
			selected_row+="\"Hair Dryer\",";
			fixtures = true;}
		if(chk_inetrcom.isChecked() ){
			selected_row+="\"Intercom\",";
			fixtures = true;}
		if(chk_jacuzzifixture.isChecked() ){
			selected_row+="\"Jacuzzi\",";
			fixtures = true;}
		if(chk_privatepool.isChecked() ){
			selected_row+="\"Private Pool\",";
			fixtures = true;}
		if(chk_waterheater.isChecked() ){
			selected_row+="\"Water Heater\",";
			fixtures = true;}
		if(fixtures){
			String s = selected_row.substring(0, selected_row.length()-1);
			selected_row = "[" + s + "]";
		}
		return selected_row;
		
	}
	/**
	 * Builds the outdoor array in the same way; "balcony" is stored in lower case, and setoutdoor
	 * looks for exactly that.
	 */
	private String getoutdoor() {
		String selected_row="";
		boolean outdoor = false;
		if(chk_balcony.isChecked()){
			selected_row+="\"balcony\",";
			outdoor = true;}
		if(chk_bombshelter.isChecked()){
			selected_row+="\"Bombshelter\",";
			outdoor = true;}
		if(chk_garage.isChecked() ){
			selected_row+="\"Garage\",";
			outdoor = true;}
		if(chk_maidrm.isChecked() ){
			selected_row+="\"Maidsroom\",";
			outdoor = true;}
		if(chk_outdoorpatio.isChecked() ){
			selected_row+="\"Outdoor Patio\",";
			outdoor = true;}
		if(chk_roofhterace.isChecked() ){
			selected_row+="\"Roof Terrace\",";
			outdoor = true;}
		// "Terrace" and "Roof Terrace" are separate labels; setoutdoor tests the longer one first
		// so that they stay apart.
		if(chk_terrace.isChecked() ){
			
			selected_row+="\"Terrace\",";
			outdoor = true;}
		if(chkwalkinward.isChecked() ){
			selected_row+="\"Walk-In-Wardrobe\",";
			outdoor = true;}
		if(outdoor){
			String s = selected_row.substring(0, selected_row.length()-1);
			selected_row = "[" + s + "]";
		}
		return selected_row;
	}
	/**
	 * Overwrites all six feature fields of p_data from the screen; every path that leaves for
	 * another step or sends a request calls it first, so the next screen and the URL see current
	 * values.
	 */
	private void setObjectData(){
		p_data.setDescription(edt_listing.getText().toString());
		p_data.setAmentities(getAmentities());
		p_data.setFacilities(getfacilities());
		p_data.setSpecialf(getspecialf());
		p_data.setFixtures(getfixtures());
		p_data.setOutdoor(getoutdoor());
	}
	/**
	 * Inverse of setObjectData: it fills the description and hands each stored array string to its
	 * parser. The parsers only ever set boxes to checked and never clear them.
	 */
	public void setdata(PropertyData p_data)
	 {
 		 edt_listing.setText(p_data.getDescription());
		 setAmentities(p_data);
		 setFacilities(p_data);
		 setspecialf(p_data);
		 setfixtures(p_data);
		 setoutdoor(p_data);
	 }
	//outdoor
	public void setoutdoor(PropertyData p_data)
	{
		// Splitting on commas leaves brackets and quotes on the tokens, for example
		// ["balcony","Garage"] becomes ["balcony" and "Garage"], which contains still matches. An
		// empty string yields one empty token that matches nothing. The getter must not return
		// null.
		String out[] = p_data.getOutdoor().trim().split(",");
		int m;
		for(m=0;m<out.length;m++){
			 if(out[m].contains("balcony")){
				 chk_balcony.setChecked(true);}
			 else  if(out[m].contains("Bombshelter")){
				 chk_bombshelter.setChecked(true);}
			 else  if(out[m].contains("Garage")){
				 chk_garage.setChecked(true);}
			 else  if(out[m].contains("Maidsroom")){
				 chk_maidrm.setChecked(true);}
			 else  if(out[m].contains("Outdoor Patio")){
				 chk_outdoorpatio.setChecked(true);}
			 else  if(out[m].contains("Roof Terrace")){
				 chk_roofhterace.setChecked(true);}
			 else  if(out[m].contains("Terrace")){
				 chk_terrace.setChecked(true);}
			 else  if(out[m].contains("Walk-In-Wardrobe")){
				 chkwalkinward.setChecked(true);}
		}

	}
	//fixtures
	public void setfixtures(PropertyData p_data)
	{
		// Parses fixtures in the same way; the else-if chain ticks at most one box per token.
		String fx[] = p_data.getFixtures().trim().split(",");
		int l;
		for(l=0;l<fx.length;l++){
			 if(fx[l].contains("Air Conditioning")){
				 chk_aircond.setChecked(true);}
			 else  if(fx[l].contains("Bath Tub")){
				 chk_bathtub.setChecked(true);}
			 else  if(fx[l].contains("Cooker Hob/Hood")){
				 chk_cookerhd.setChecked(true);}
			 else  if(fx[l].contains("Hair Dryer")){
				 chk_hairdrayer.setChecked(true);}
			 else  if(fx[l].contains("Intercom")){
				 chk_inetrcom.setChecked(true);}
			 else  if(fx[l].contains("Jacuzzi")){
				 chk_jacuzzifixture.setChecked(true);}
			 else  if(fx[l].contains("Private Pool")){
				 chk_privatepool.setChecked(true);}
			 else  if(fx[l].contains("Water Heater")){
				 chk_waterheater.setChecked(true);}
			 
		}

	}
	
	//special
	public void setspecialf(PropertyData p_data)
	{
		String sp[] = p_data.getSpecialf().trim().split(",");
		int k;
		for(k=0;k<sp.length;k++){
			 // Both spellings are accepted, so data written as "Penthouse" elsewhere still ticks
			 // the box.
			 if(sp[k].contains("PenthHouse") || sp[k].contains("Penthouse")){
				 chk_penthouse.setChecked(true);}
			 else  if(sp[k].contains("Corner Unit")){
				 chk_cornerunit.setChecked(true);}
			 else  if(sp[k].contains("Sea view") || sp[k].contains("Sea View")){
				 chk_seaview.setChecked(true);}
			 else  if(sp[k].contains("City View")){
				 chk_cityview.setChecked(true);}
			 else  if(sp[k].contains("Park Greenery View")){
				 chk_parkgreenview.setChecked(true);}
			 else  if(sp[k].contains("Swimming Pool View")){
				 chk_swmpoolview.setChecked(true);}
			 else  if(sp[k].contains("Renovated")){
				 chk_renovated.setChecked(true);}
			 else  if(sp[k].contains("Original Condition")){
				 chk_originalcnd.setChecked(true);}
			 else  if(sp[k].contains("Ground Floor")){
				 chk_grndfloor.setChecked(true);}
			 else  if(sp[k].contains("Low Floor")){
				 chk_lowfloor.setChecked(true);}
			 else  if(sp[k].contains("High Floor")){
				 chk_highfloor.setChecked(true);}
			 else  if(sp[k].contains("Colonial Building")){
				 chk_colonialbuilding.setChecked(true);}
			 else  if(sp[k].contains("Basement")){
				 chk_basment.setChecked(true);}
		}

	}
	
	//Facilities Method
	public void setFacilities(PropertyData p_data)
	{
		// Parses facilities in the same way. Each label is tested as a substring, and "Other" is
		// tested last.
		String fac[] = p_data.getFacilities().trim().split(",");
		int j;
		for(j=0;j<fac.length;j++){
			 if(fac[j].contains("Swimming Pool")){
				 chk_swmpool.setChecked(true);}
			 else  if(fac[j].contains("Wading Pool")){
				 chk_waddingpool.setChecked(true);}
			 else  if(fac[j].contains("Waterfall Pool")){
				 chk_waterfallpool.setChecked(true);}
			 else  if(fac[j].contains("BBQ")){
				 chk_bbq.setChecked(true);}
			 else  if(fac[j].contains("Driving Range")){
				 chk_drivingrange.setChecked(true);}
			 else  if(fac[j].contains("whirlpool")){
				 chk_whrlpool.setChecked(true);}
			 else  if(fac[j].contains("Putting Green")){
				 chk_puttinggreen.setChecked(true);}
			 else  if(fac[j].contains("Jacuzzi")){
				 chk_jacuzzi.setChecked(true);}
			 else  if(fac[j].contains("Sauna/Steambath")){
				 chk_steambath.setChecked(true);}
			 else  if(fac[j].contains("Meeting Rooms")){
				 chk_meetingrm.setChecked(true);}
			 else  if(fac[j].contains("Security")){
				 chk_security24hr.setChecked(true);}
			 else  if(fac[j].contains("Basement Parking")){
				 chk_basementparking.setChecked(true);}
			 else  if(fac[j].contains("Playground")){
				 chk_playground.setChecked(true);}
			 else  if(fac[j].contains("Gymnasium")){
				 chk_gym.setChecked(true);}
			 else  if(fac[j].contains("Squash Court")){
				 chk_squashcourt.setChecked(true);}
			 else  if(fac[j].contains("Tennis Court")){
				 chk_tennishcourt.setChecked(true);}
			 else  if(fac[j].contains("Baketball Hoop")){
				 chk_basketballhoop.setChecked(true);}
			 else  if(fac[j].contains("Badminton Lawn")){
				 chk_badminton.setChecked(true);}
			 else  if(fac[j].contains("Undercover Parking")){
				 chk_undercoverparking.setChecked(true);}
			 else  if(fac[j].contains("Jogging Track")){
				 chk_joggingtrack.setChecked(true);}
			 else  if(fac[j].contains("Management Office")){
				 chk_mgtoffice.setChecked(true);}
			 else  if(fac[j].contains("KTV Room")){
				 chk_ktvrm.setChecked(true);}
			 else  if(fac[j].contains("Function Room")){
				 chk_fnrm.setChecked(true);}
			 else  if(fac[j].contains("Club House")){
				 chk_clbhouse.setChecked(true);}
			 else  if(fac[j].contains("Other")){
				 chk_otherfacilities.setChecked(true);}
		}

	}
	//Amentities
	public void setAmentities(PropertyData p_data)
	{
		// Parses amenities in the same way, with one extra rule for the Shop and Shopping Complex
		// pair.
		String ss[] = p_data.getAmentities().trim().split(",");
		int i;
		for(i=0;i<ss.length;i++){
			
			 // Tested on its own, outside the chain, because a "Shopping Complex" token also
			 // contains "Shop".
			 if(ss[i].contains("Shopping Complex")){
				 chk_shoppingcomplex.setChecked(true);
			 }
			 
			 if(ss[i].contains("MRT")){ chk_mrt.setChecked(true);}
			 else if(ss[i].contains("Public Pool")){ chk_publicpool.setChecked(true);}
			 else  if(ss[i].contains("Shop") && !ss[i].contains("Shopping Complex")){ chk_shop.setChecked(true);}
			 else  if(ss[i].contains("Forest")){ chk_naturepark.setChecked(true);}
			 else  if(ss[i].contains("Other")){ chk_other.setChecked(true);}
			 else  if(ss[i].contains("Golf Course")){ chk_golfcourse.setChecked(true);}
			 else  if(ss[i].contains("Sports Complex")){ chk_spotycomplex.setChecked(true);}
			 else  if(ss[i].contains("School")){ chk_school.setChecked(true);}
			 else  if(ss[i].contains("Expressway")){ chk_expressway.setChecked(true);}
			 else  if(ss[i].contains("Cinema")){ chl_cinema.setChecked(true);}
			 else  if(ss[i].contains("Church")){ chk_church.setChecked(true);}
			 else  if(ss[i].contains("Mosque")){ chk_mosque.setChecked(true);}
			 else  if(ss[i].contains("Market")){ chk_market.setChecked(true);}
			 else  if(ss[i].contains("Temple")){ chk_temple.setChecked(true);}
			 else  if(ss[i].contains("Foodcourt") || ss[i].contains("Food Court")){chk_foodcourt.setChecked(true);}
			 else  if(ss[i].trim().contains("Community Club")){chk_communityclub.setChecked(true);}
		}

	}
	/**
	 * Sends a single request URL on a worker thread and handles the JSON reply on the main thread,
	 * where it is safe to touch the dialog and start activities.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
                super.onPreExecute();
                
        }
        @Override
        protected String doInBackground(String... urls) {
                JsonCall jc=new JsonCall();
                // Only the first URL is used; the raw reply text, or whatever callJsn returns,
                // goes straight to onPostExecute.
                return jc.callJsn(urls[0]);
        }
        @Override
        protected void onPostExecute(String result) {
        	try{
                // A null result skips parsing and shows no message, but the dialog is still closed
                // below.
                if(result != null){
       			 JSONObject jObject = new JSONObject(result);
       			 // The reply must hold a "result" string equal to "true", ignoring case;
       			 // "FetchedData" is then taken as the listing id. A missing key makes getString
       			 // throw JSONException, which lands in the catch below.
       			 if(jObject.getString("result").equalsIgnoreCase("true")){
       				 String prop_id = jObject.getString("FetchedData");
       				if(post){
       					// Photos are uploaded only when the shared photoCount is positive, using
       					// the listing id the server just returned.
       					if(Activity_ManageListing.photoCount>0)
       						new AddListing_PhotoActivity().uploadimage(prop_id);
       					// In edit mode the summary screen also gets p_data; a new listing passes
       					// only the id.
       					if(Activity_AddEdit_Property.mode.equals("isEdit")){
       						Intent inten = new Intent(AddListingFeatures.this,AddListing_summary_websites.class);
               				inten.putExtra("prop_id", prop_id);
               				inten.putExtra("object", p_data);
               				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               				startActivity(inten);
						}else{
       				Intent inten = new Intent(AddListingFeatures.this,AddListing_summary_websites.class);
       				inten.putExtra("prop_id", prop_id);
       				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       				startActivity(inten);}
       					// This screen is finished after either launch of the summary screen.
       					finish();
       				}else{
       					// Draft path: photos are uploaded on the same condition, then the listing
       					// manager opens with CLEAR_TOP, which removes any activities stacked above
       					// an existing manager instance in the task.
       					if(Activity_ManageListing.photoCount>0)
       						new AddListing_PhotoActivity().uploadimage(prop_id);
       					Intent intent = new Intent(AddListingFeatures.this, ManageListingActivity.class); 
       					intent.putExtra("object", p_data);
       					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       					startActivity(intent);
       				}
       			 }		
       			 else{
       				// The server answered, but not with "true"; the user is asked to retry and
       				// stays on this screen.
       				Toast.makeText(AddListingFeatures.this, "Sorry! Please try later", Toast.LENGTH_SHORT).show();
	     			 }
       			 
                }
                // Runs whether or not a result arrived, so the progress dialog never outlives the
                // request.
                if(dialog != null){
           		 dialog.cancel();
	}
        	}catch(JSONException e){
        		// On a malformed reply the stack trace is printed and the dialog closed, with no
        		// message shown to the user.
        		e.printStackTrace();
        		if(dialog != null){
          		 dialog.cancel();
	}
        	}
        }
	}
}
