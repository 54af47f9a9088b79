/*
 * Collects a property listing's feature checkboxes into five JSON-array strings, stores them on a
 * PropertyData received from the previous screen, and then forwards the object or saves it as a
 * draft over the network. onCreate binds the views and makes this activity the click listener for
 * all six buttons. onClick calls setObjectData before each of its three forward or save branches,
 * so p_data always reflects the boxes as they are at click time. A draft save shows a progress
 * dialog, runs GetDataDraftTask off the UI thread with a URL built from p_data, and the task's
 * onPostExecute closes the dialog and shows a toast on failure; p_data, dialog and context are the
 * state these steps share.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single activity serves as the click handler for the header, navigation, posting and draft
 * buttons, and onClick dispatches on the view id.
 */
public class AddListingFeatures extends Activity implements OnClickListener {
	Button home, back, btn_feature_next, btn_feature_prev,btn_save_as_draft,btn_posting;

	CheckBox chk_mrt, chk_publicpool, chk_shop, chk_naturepark, chk_other,
			chk_golfcourse, chk_spotycomplex, chk_communityclub, chk_school,
			chk_expressway, chl_cinema, chk_church, chk_mosque,
			chk_shoppingcomplex, chk_market, chk_temple, chk_basementparking,
			chk_foodcourt;

	CheckBox chk_swmpool, chk_waddingpool, chk_drivingrange, chk_whrlpool,
			chk_puttinggreen, chk_jacuzzi, chk_steambath, chk_basment,
			chk_playground, chk_gym, chk_squashcourt, chk_tenishcourt,
			chk_badminton, chk_undercoverparking, chk_joggingtrack,
			chk_mgtoffice, chk_ktvrm, chk_fnrm;

	CheckBox chk_balcony, chk_bombshelter, chk_garage, chk_maidrm,
			chk_outdoorpatio, chk_roofhterace, chk_terrace, chkwalkinward;

	CheckBox chk_aircond, chk_bathtub, chk_cookerhd, chk_hairdrayer,
			chk_inetrcom, chk_jacuzzifixture, chk_privatepool, chk_waterheater;

	CheckBox chk_penthouse, chk_cornerunit, chk_seaview, chk_cityview,
			chk_parkgreenview, chk_swmpoolview, chk_renovated,
			chk_originalcnd, chk_grndfloor, chk_lowfloor, chk_highfloor,
			chk_colonialbuilding;

	CheckBox chk_clbhouse, chk_otherfacilities;

	EditText edt_listing;
	
	/**
	 * The listing being built, read from the "object" extra in onCreate; setObjectData
	 * dereferences it, so the screen must be started with that extra set.
	 */
	PropertyData p_data;
	/**
	 * Progress dialog shown by the draft branch of onClick and cancelled by GetDataDraftTask when
	 * the request finishes; onPostExecute null-checks it before cancelling.
	 */
	Dialog dialog;

	/**
	 * The activity itself, kept so the inner task can build toasts against it after the background
	 * call returns.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_listing_features);
		
		context = AddListingFeatures.this;
		
		// The cast assumes the sender stored a PropertyData under "object"; an extra of another
		// type throws ClassCastException, and a missing extra leaves p_data null.
		p_data = (PropertyData) getIntent().getSerializableExtra("object");

		// Each checkbox field is bound to its layout id here, and the five get methods below only
		// read their checked state.
		chk_mrt = (CheckBox) findViewById(R.id.checkBox_mrt);
		chk_publicpool = (CheckBox) findViewById(R.id.checkBox_publicpool);
		chk_shop = (CheckBox) findViewById(R.id.checkBox_shop);
		chk_naturepark = (CheckBox) findViewById(R.id.checkBox_naturepark);
		chk_other = (CheckBox) findViewById(R.id.checkBox_other);
		chk_golfcourse = (CheckBox) findViewById(R.id.checkBox_golfcourse);
		chk_spotycomplex = (CheckBox) findViewById(R.id.checkBox_sportcomplex);
		chk_communityclub = (CheckBox) findViewById(R.id.checkBox_communityclub);
		chk_school = (CheckBox) findViewById(R.id.checkBox_school);
		chk_expressway = (CheckBox) findViewById(R.id.checkBox_expressway);
		chl_cinema = (CheckBox) findViewById(R.id.checkBox_cinema);
		chk_church = (CheckBox) findViewById(R.id.checkBox_church);
		chk_mosque = (CheckBox) findViewById(R.id.checkBox_mosque);
		chk_shoppingcomplex = (CheckBox) findViewById(R.id.checkBox_shoppingcopmplex);
		chk_market = (CheckBox) findViewById(R.id.checkBox_market);
		chk_temple = (CheckBox) findViewById(R.id.checkBox_temple);
		chk_basementparking = (CheckBox) findViewById(R.id.checkBox_basementparking);
		chk_foodcourt = (CheckBox) findViewById(R.id.checkBox_foodcourt);

		chk_swmpool = (CheckBox) findViewById(R.id.checkBox_swimmingpool);
		chk_waddingpool = (CheckBox) findViewById(R.id.checkBox_wadingpool);
		chk_drivingrange = (CheckBox) findViewById(R.id.checkBox_drivingpool);
		chk_whrlpool = (CheckBox) findViewById(R.id.checkBox_whirlpool);
		chk_puttinggreen = (CheckBox) findViewById(R.id.checkBox_puttingreen);
		chk_jacuzzi = (CheckBox) findViewById(R.id.checkBox_jacuzzi);
		chk_steambath = (CheckBox) findViewById(R.id.checkBox_sauna);
		chk_basment = (CheckBox) findViewById(R.id.checkBox_basement);
		chk_playground = (CheckBox) findViewById(R.id.checkBox_playground);
		chk_gym = (CheckBox) findViewById(R.id.checkBox_gym);
		chk_squashcourt = (CheckBox) findViewById(R.id.checkBox_squascourt);
		chk_tenishcourt = (CheckBox) findViewById(R.id.checkBox_tenishcourt);
		chk_badminton = (CheckBox) findViewById(R.id.checkBox_badmintonlawn);
		chk_undercoverparking = (CheckBox) findViewById(R.id.checkBox_underparking);
		chk_joggingtrack = (CheckBox) findViewById(R.id.checkBox_joggingtrack);
		chk_mgtoffice = (CheckBox) findViewById(R.id.checkBox_mgtoffice);
		chk_ktvrm = (CheckBox) findViewById(R.id.checkBox_ktvrm);
		chk_fnrm = (CheckBox) findViewById(R.id.checkBox_fnroom);
		chk_clbhouse = (CheckBox) findViewById(R.id.checkBox_clbhouse);
		chk_otherfacilities = (CheckBox) findViewById(R.id.checkBox_other);

		chk_penthouse = (CheckBox) findViewById(R.id.checkBox_penthouse);
		chk_cornerunit = (CheckBox) findViewById(R.id.checkBox_cornerunit);
		chk_seaview = (CheckBox) findViewById(R.id.checkBox_seaview);
		chk_cityview = (CheckBox) findViewById(R.id.checkBox_cityview);
		chk_parkgreenview = (CheckBox) findViewById(R.id.checkBox_greenway);
		chk_swmpoolview = (CheckBox) findViewById(R.id.checkBox_swimingview);
		chk_renovated = (CheckBox) findViewById(R.id.checkBox_renovate);
		chk_originalcnd = (CheckBox) findViewById(R.id.checkBox_originalcondition);
		chk_grndfloor = (CheckBox) findViewById(R.id.checkBox_grndfloor);
		chk_lowfloor = (CheckBox) findViewById(R.id.checkBox_lowflr);
		chk_highfloor = (CheckBox) findViewById(R.id.checkBox_highflr);
		chk_colonialbuilding = (CheckBox) findViewById(R.id.checkBox_conialbuilding);
		chk_basment = (CheckBox) findViewById(R.id.checkBox_basement);

		chk_aircond = (CheckBox) findViewById(R.id.checkBox_aircnd);
		chk_bathtub = (CheckBox) findViewById(R.id.checkBox_bathtub);
		chk_cookerhd = (CheckBox) findViewById(R.id.checkBox_cooker);
		chk_hairdrayer = (CheckBox) findViewById(R.id.checkBox_hairdrayer);
		chk_inetrcom = (CheckBox) findViewById(R.id.checkBox_intercom);
		chk_jacuzzifixture = (CheckBox) findViewById(R.id.checkBox_jacuzzi);
		chk_privatepool = (CheckBox) findViewById(R.id.checkBox_privatepool);
		chk_waterheater = (CheckBox) findViewById(R.id.checkBox_waterheater);

		chk_balcony = (CheckBox) findViewById(R.id.checkBox_balcony);
		chk_bombshelter = (CheckBox) findViewById(R.id.checkBox_bombselert);
		chk_garage = (CheckBox) findViewById(R.id.checkBox_garage);
		chk_maidrm = (CheckBox) findViewById(R.id.checkBox_maidsrm);
		chk_outdoorpatio = (CheckBox) findViewById(R.id.checkBox_outdoorpatio);
		chk_roofhterace = (CheckBox) findViewById(R.id.checkBox_rfterrace);
		chk_terrace = (CheckBox) findViewById(R.id.checkBox_terrace);
		chkwalkinward = (CheckBox) findViewById(R.id.checkBox_walkin);

		// btn next previous

		btn_feature_next = (Button) findViewById(R.id.button_feature_next);
		btn_feature_prev = (Button) findViewById(R.id.button_feature_previous);
		btn_save_as_draft = (Button) findViewById(R.id.button_features_save_as_draft);
		btn_posting = (Button) findViewById(R.id.button_features_postlisting);

		// header button side
		back = (Button) findViewById(R.id.button_back);
		home = (Button) findViewById(R.id.button_home);

		back.setOnClickListener(this);
		home.setOnClickListener(this);

		edt_listing = (EditText) findViewById(R.id.editText_listing_feature);

		btn_feature_next.setOnClickListener(this);
		btn_feature_prev.setOnClickListener(this);
		btn_posting.setOnClickListener(this);
		btn_save_as_draft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.button_home:
			// HomeActivity is started without finishing this screen, so this screen stays on the
			// back stack underneath.
			Intent intent11 = new Intent(AddListingFeatures.this,
					HomeActivity.class);
			startActivity(intent11);
			break;
		case R.id.button_feature_next:
			// Runs before the object is put into the intent, so the next screen receives the
			// current selections and not the values that came in.
			setObjectData();
			Intent intent = new Intent(AddListingFeatures.this,
					AddListingDwg.class);
			intent.putExtra("object", p_data);
			startActivity(intent);
			break;
		case R.id.button_feature_previous:
			// Behaves the same as the header back button: the screen closes without writing the
			// selections into any object.
			finish();
			break;
		case R.id.button_features_postlisting:
			// Same order as the next branch: fill p_data first, then hand it to the posting
			// screen.
			setObjectData();
			Intent inten = new Intent(AddListingFeatures.this,
					ActivityPostingList.class);
			inten.putExtra("object", p_data);
			startActivity(inten);
			
			break;
		case R.id.button_features_save_as_draft:
			setObjectData();
			
			// The dialog appears before the task starts, and only the task's onPostExecute closes
			// it, on success, on failure and on a parse error.
			dialog = ProgressDialog.show(context, "Processing",	"Please wait...");
			
			GetDataDraftTask task = new GetDataDraftTask();	
			// The URL is built after setObjectData, so it is derived from a p_data that already
			// holds the five arrays; the task reads only urls[0].
			task.execute(new String[] { AppUtil.getPostUrl(getBaseContext(), "2", p_data, "1") });
						
			break;
		}
	}

	public void setdata(String title) {
		edt_listing.setText(title);
	}

	/**
	 * Builds a JSON array of labels: each checked box appends a comma and a quoted label, and
	 * replaceFirst then drops the leading comma. With MRT and School checked, ,"MRT","School"
	 * becomes ["MRT","School"], and with none checked the result is []. Labels come out in the
	 * order of the if checks.
	 */
	private String getAmentities() {
		 String selected_row = "";

		if (chk_mrt.isChecked()) {
			selected_row += ",\"MRT\"";
		}
		if (chk_publicpool.isChecked()) {
			selected_row += ",\"Public Pool\"";
		}
		if (chk_shop.isChecked()) {
			selected_row += ",\"shop\"";
		}
		if (chk_naturepark.isChecked()) {
			selected_row += ",\"NaturePark\"";
		}
		if (chk_other.isChecked()) {
			selected_row += ",\"Other\"";
		}
		if (chk_golfcourse.isChecked()) {
			selected_row += ",\"Golf Course\"";
		}
		if (chk_spotycomplex.isChecked()) {
			selected_row += ",\"Sport Complex\"";
		}
		if (chk_communityclub.isChecked()) {
			selected_row += ",\"Community Club\"";
		}
		if (chk_school.isChecked()) {
			selected_row += ",\"School\"";
		}
		if (chk_expressway.isChecked()) {
			selected_row += ",\"Expressway\"";
		}
		if (chl_cinema.isChecked()) {
			selected_row += ",\"Cinema\"";
		}
		if (chk_church.isChecked()) {
			selected_row += ",\"Church\"";
		}
		if (chk_mosque.isChecked()) {
			selected_row += ",\"Mosque\"";
		}
		if (chk_shoppingcomplex.isChecked()) {
			selected_row += ",\"Shopping Complex\"";
		}
		if (chk_market.isChecked()) {
			selected_row += ",\"Market\"";
		}
		if (chk_temple.isChecked()) {
			selected_row += ",\"Temple\"";
		}
		if (chk_foodcourt.isChecked()) {
			selected_row += ",\"Foodcourt\"";
		}

		// replaceFirst takes a regular expression, but a plain comma matches itself; since every
		// appended piece starts with a comma, the first match is always the leading one.
		return "[" + selected_row.replaceFirst(",", "") + "]";
	}

	/**
	 * Uses the same comma-then-strip scheme as getAmentities. Several labels end in spaces and are
	 * sent exactly as written, so with only Gym checked the result is ["Gym "].
	 */
	private String getfacilities() {
		String selected_row = "";
		if (chk_swmpool.isChecked()) {
			selected_row += ",\"Swimming Pool\"";
		}
		if (chk_waddingpool.isChecked()) {
			selected_row += ",\"Wadding Pool Pool\"";
		}
		if (chk_drivingrange.isChecked()) {
			selected_row += ",\"Driving Range Pool\"";
		}
		if (chk_whrlpool.isChecked()) {
			selected_row += ",\"Whirlpool Pool\"";
		}
		if (chk_puttinggreen.isChecked()) {
			selected_row += ",\"Putting Green \"";
		}
		if (chk_jacuzzi.isChecked()) {
			selected_row += ",\"Jacuzzi  \"";
		}
		if (chk_steambath.isChecked()) {
			selected_row += ",\"Steam Bath  \"";
		}
		if (chk_basementparking.isChecked()) {
			selected_row += ",\"Basement Parking  \"";
		}
		
		if (chk_playground.isChecked()) {
			selected_row += ",\"Playground \"";
		}
		if (chk_gym.isChecked()) {
			selected_row += ",\"Gym \"";
		}
		if (chk_squashcourt.isChecked()) {
			selected_row += ",\"SquashCourt \"";
		}
		if (chk_badminton.isChecked()) {
			selected_row += ",\"BadmintonHoop \"";
		}
		if (chk_tenishcourt.isChecked()) {
			selected_row += ",\"TennisCourt \"";
		}
		if (chk_undercoverparking.isChecked()) {
			selected_row += ",\"UnderParkig \"";
		}
		if (chk_joggingtrack.isChecked()) {
			selected_row += ",\"JoggingTrack \"";
		}
		if (chk_mgtoffice.isChecked()) {
			selected_row += ",\"MGT Office \"";
		}
		if (chk_ktvrm.isChecked()) {
			selected_row += ",\"KTV Room \"";
		}
		if (chk_fnrm.isChecked()) {
			selected_row += ",\"Function Room\"";
		}
		if (chk_clbhouse.isChecked()) {
			selected_row += ",\"ClubHouse \"";
		}
		if (chk_otherfacilities.isChecked()) {
			selected_row += ",\"Other\"";
		}

		return "[" + selected_row.replaceFirst(",", "") + "]";
	}

	/**
	 * Uses the same array-building scheme for the special-feature boxes. With Penthouse and
	 * HighFloor checked the result is ["PenthHouse","HighFloor "].
	 */
	private String getspecialf() {
		String selected_row = "";
		if (chk_penthouse.isChecked()) {
			selected_row += ",\"PenthHouse\"";
		}
		if (chk_cornerunit.isChecked()) {
			selected_row += ",\"CornerUnit \"";
		}
		if (chk_seaview.isChecked()) {
			selected_row += ",\"Seaview \"";
		}
		if (chk_cityview.isChecked()) {
			selected_row += ",\"CityView \"";
		}
		if (chk_parkgreenview.isChecked()) {
			selected_row += ",\"ParkGreen \"";
		}
		if (chk_renovated.isChecked()) {
			selected_row += ",\"Renovate \"";
		}
		if (chk_originalcnd.isChecked()) {
			selected_row += ",\"OriginalCondition \"";
		}
		if (chk_grndfloor.isChecked()) {
			selected_row += ",\"GroundFloor \"";
		}
		if (chk_lowfloor.isChecked()) {
			selected_row += ",\"LowFloor \"";
		}
		if (chk_highfloor.isChecked()) {
			selected_row += ",\"HighFloor \"";
		}
		if (chk_colonialbuilding.isChecked()) {
			selected_row += ",\"Colonial \"";
		}
		if (chk_basment.isChecked()) {
			selected_row += ",\"Basement \"";
		}
		
		return "[" + selected_row.replaceFirst(",", "") + "]";
	}

	/**
	 * Uses the same scheme for the fixture boxes. With air conditioning and bathtub checked the
	 * result is ["Airconditioning","BathTub"].
	 */
	private String getfixtures() {
		String selected_row = "";
		if (chk_aircond.isChecked()) {
			selected_row += ",\"Airconditioning\"";
		}
		if (chk_bathtub.isChecked()) {
			selected_row += ",\"BathTub\"";
		}
		if (chk_cookerhd.isChecked()) {
			selected_row += ",\"Cooker\"";
		}
		if (chk_hairdrayer.isChecked()) {
			selected_row += ",\"Hairdrayer\"";
		}
		if (chk_inetrcom.isChecked()) {
			selected_row += ",\"InterCom\"";
		}
		if (chk_jacuzzifixture.isChecked()) {
			selected_row += ",\"Jacuzzi\"";
		}
		if (chk_privatepool.isChecked()) {
			selected_row += ",\"PrivatePool\"";
		}
		if (chk_waterheater.isChecked()) {
			selected_row += ",\"WterHeater\"";
		}
		return "[" + selected_row.replaceFirst(",", "") + "]";
	}

	/**
	 * Uses the same scheme for the seven outdoor boxes read here. With nothing checked it returns
	 * the empty array [].
	 */
	private String getoutdoor() {
		String selected_row = "";
		
		if (chk_balcony.isChecked()) {
			selected_row += ",\"Balcony\"";
		}
		if (chk_bombshelter.isChecked()) {
			selected_row += ",\"BombShalter\"";
		}
		if (chk_garage.isChecked()) {
			selected_row += ",\"Garage\"";
		}
		if (chk_maidrm.isChecked()) {
			selected_row += ",\"MaidRoom\"";
		}
		if (chk_outdoorpatio.isChecked()) {
			selected_row += ",\"OutPatio\"";
		}
		if (chk_roofhterace.isChecked()) {
			selected_row += ",\"RoofRAce\"";
		}
		if (chk_terrace.isChecked()) {
			selected_row += ",\"Terrace\"";
		}

		return "[" + selected_row.replaceFirst(",", "") + "]";
	}
	
	/**
	 * Overwrites all five array fields on p_data from the current checkbox states. Each value is
	 * rebuilt from scratch, so calling it more than once gives the same result, and it must run
	 * before p_data is forwarded or used to build the draft URL.
	 */
	private void setObjectData(){
		p_data.setAmentities(getAmentities());
		p_data.setFacilities(getfacilities());
		p_data.setSpecialf(getspecialf());
		p_data.setFixtures(getfixtures());
		p_data.setOutdoor(getoutdoor());
	}
	
	/**
	 * doInBackground runs the network call on a worker thread, and onPostExecute runs on the UI
	 * thread, which is why the toast and the dialog are touched only there.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		 
        /**
         * Adds nothing to the parent call, because onClick shows the progress dialog before
         * execute is called.
         */
        @Override
        protected void onPreExecute()
        {
                super.onPreExecute();
        }
 
        @Override
        protected String doInBackground(String... urls)
        {
                // The raw response text is passed unchanged to onPostExecute, and onPostExecute
                // treats null as a failed save.
                JsonCall jc = new JsonCall();
                String resp = jc.callJsn(urls[0]);
       
                // Logs the whole response at error level under the tag GetDataTask, whatever the
                // outcome.
                Log.e("GetDataTask", "********"+resp);		
                return resp;
        }
 
        @Override
        protected void onPostExecute(String result)
        {
                try {
                        // A save counts as successful only when the response parses as a JSON
                        // object whose "result" is true. optBoolean returns false for a missing
                        // key, so {"result":false} and {} both show the toast, while
                        // {"result":true} shows nothing. A null result short-circuits before any
                        // parsing.
                        if (result == null || !new JSONObject(result).optBoolean("result"))
                        {
                                Toast.makeText(context, "Draft could not be saved.", Toast.LENGTH_SHORT).show();
                        }
                        
                        // The dialog is closed on both the success and the failure outcomes of the
                        // check above.
                        if (dialog != null)
                    		dialog.cancel();
                } catch (JSONException e)
                {
                        // Text that is not a JSON object, such as an empty body or HTML, lands
                        // here and gets the same failure toast. The dialog is closed here as well,
                        // so it is never left open.
                        e.printStackTrace();
                        Toast.makeText(context, "Draft could not be saved.", Toast.LENGTH_SHORT).show();
                	 	if (dialog != null)
                		dialog.cancel();
                }
        }
 
	}

}
