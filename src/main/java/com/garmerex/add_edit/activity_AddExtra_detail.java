/*
 * Runs the extra-details step of adding or editing a property listing. The step covers furnished
 * state, availability, bathrooms, floor level, a description, and five checkbox groups: amenities,
 * facilities, special features, fixtures and outdoor features. onCreate binds the views, reads the
 * PropertyData and the mode from the intent, locks the inputs for listings with a parent id, and
 * calls setdata to copy the stored values onto the screen. Before each navigation, setObjectData
 * writes the screen back into the same PropertyData, turning each checkbox group into a string
 * such as ["MRT","Cinema"], and that object travels on as the "object" extra. In new mode the post
 * button sends the listing to the server through GetDataDraftTask, which moves on only when the
 * reply's result is true.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AddListingDetailsActivity;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.ManageListingActivity;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick serves the four value TextViews registered in onCreate, and its other cases cover the
 * navigation and post button ids; the cancel button has its own anonymous listener.
 */
public class activity_AddExtra_detail extends Activity implements View.OnClickListener {

    Button button1;
    private Button btn_cancel;
    private Button btn_prev;
    /**
     * Each spinner holds the choices for one field, and the paired TextView shows the chosen value
     * and opens the spinner when tapped. The TextView's text, not the spinner selection, is what
     * setObjectData saves.
     */
    Spinner sp_bathrooms, sp_floor, sp_furnished, sp_availavility;

    /**
     * These declarations do not decide the serialized groups; the get/set method pairs below do.
     * For example, shop and mosque are written as amenities, and chk_basementparking and
     * chk_steambath are written as facilities.
     */
    CheckBox chk_penthouse, chk_cornerunit, chk_seaview, chk_cityview,
            chk_parkgreenview, chk_swmpoolview, chk_renovated,
            chk_originalcnd, chk_gym, chk_basementparking, chk_colonialbuilding,
            chk_grndfloor, chk_lowfloor,
            chk_balcony, chk_outdoorpatio, chk_maidrm, chk_terrace, chk_garage,
            chkwalkinward, shop, mosque, functionRoom, chk_highfloor, chk_basment;
    CheckBox chk_aircond, chk_bathtub, chk_cookerhd, chk_hairdrayer,
            chk_inetrcom, chk_jacuzzifixture, chk_privatepool, chk_waterheater;

    CheckBox chk_mrt, chk_naturepark, chk_spotycomplex, chk_foodcourt,
            chk_expressway, chk_golfcourse, chk_church, chk_swmpool,
            chk_waddingpool, chk_whrlpool, chk_puttinggreen, chk_joggingtrack,
            chk_meetingrm, chk_tennishcourt, chk_undercoverparking,
            chk_ktvrm, chk_mgtoffice, chk_clbhouse, chk_otherfacilities,
            chk_publicpool, chk_communityclub, chk_drivingrange, chk_fnrm,
            chk_bombshelter, chk_roofhterace, chl_cinema,
            chk_shoppingcomplex, chk_other, chk_waterfallpool,
            chk_badminton, chk_squashcourt, chk_basketballhoop, chk_market,
            chk_steambath, chk_security24hr, chk_temple, chk_bbq, chk_jacuzzi, chk_playground, chk_school;

    /**
     * Filled from the intent's "mode" extra in onCreate and then compared with "isNew" and
     * "isEdit", so the extra must be present. Being static, it is shared by every instance of this
     * activity.
     */
    public static String mode;
    /**
     * The listing being worked on. It arrives as the "object" extra, setObjectData updates it from
     * the screen, and every outgoing screen change passes it on under the same key.
     */
    PropertyData p_data;

    EditText edt_listing, edt_tags,
            edt_maintenancefees, edt_flrnumber, edt_unitnumber;
    TextView text_furnished, text_availavility, txt_bathrooms, txt_floor,
            tv_cobroke;
    SharedPreferences sharedPrefs;
    /**
     * post selects which branch GetDataDraftTask follows after a successful reply.
     */
    boolean isEdit = false, post = false;
    ProgressDialog progress_dialog;
    SharedPreferences.Editor editor;
    /**
     * Progress dialog shown while GetDataDraftTask runs; onPostExecute dismisses it whether or not
     * the reply is usable.
     */
    Dialog dialog;
    Context context;
    /**
     * Restore-once flags, one per spinner. While a flag is true, that spinner's next selection
     * event shows the stored PropertyData value instead of the spinner's item, then clears the
     * flag.
     */
    boolean spSetBathroom, spSetFurnished, spSetFloor, spSetAvailavility;

    /**
     * Binds the views, reads the mode and the listing from the intent, and sets the header and
     * post button labels by mode. It locks inherited fields for child listings, installs the
     * spinner listeners, and finally fills the screen through setdata.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window feature requests made after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_extra_details);
        edt_listing = (EditText) findViewById(R.id.editText_postal);
        btn_cancel = (Button) findViewById(R.id.button_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Saving into p_data before leaving keeps the edits on this screen when the basic
                // screen receives the object.
                setObjectData();
                Intent back = new Intent(activity_AddExtra_detail.this, Activity_AddEdit_Property_Basic.class);
                back.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
                back.putExtra("object", p_data);
                startActivity(back);
                finish();
            }
        });


        edt_listing.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // let the description field scroll inside the parent scroll view
                if (v.getId() == R.id.editText_postal) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    // Masking removes the pointer-index bits so the action can be compared
                    // directly. On finger lift the parent may intercept again, so page scrolling
                    // works once more.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles
                // cursor placement and its own scrolling.
                return false;
            }
        });

        sp_furnished = (Spinner) findViewById(R.id.spinner_furnishe);
        sp_floor = (Spinner) findViewById(R.id.spinner_floor);
        sp_bathrooms = (Spinner) findViewById(R.id.spinner_bathrooms);
        // The availability spinner and its TextView use the ids spinner_bathroomss and
        // txt_unit_bathroomss; onClick matches txt_unit_bathroomss to open this spinner.
        sp_availavility = (Spinner) findViewById(R.id.spinner_bathroomss);

        text_furnished = (TextView) findViewById(R.id.txt_furnishe);
        txt_floor = (TextView) findViewById(R.id.txt_floor);
        // Placeholder only; setdata at the end of onCreate overwrites it with the stored level.
        txt_floor.setText("[Select]");
        txt_bathrooms = (TextView) findViewById(R.id.txt_bathrooms);
        text_availavility = (TextView) findViewById(R.id.txt_unit_bathroomss);


        // amenities
        chk_mrt = (CheckBox) findViewById(R.id.mrt);
        chl_cinema = (CheckBox) findViewById(R.id.Cinema);
        chk_naturepark = (CheckBox) findViewById(R.id.ForestNature_Park);
        chk_spotycomplex = (CheckBox) findViewById(R.id.SportsComplex);
        chk_foodcourt = (CheckBox) findViewById(R.id.food_court);
        chk_expressway = (CheckBox) findViewById(R.id.Expressway);
        shop = (CheckBox) findViewById(R.id.Shop);
        chk_golfcourse = (CheckBox) findViewById(R.id.Golf_Course);
        mosque = (CheckBox) findViewById(R.id.Mosques);
        chk_temple = (CheckBox) findViewById(R.id.Temple);
        chk_shoppingcomplex = (CheckBox) findViewById(R.id.checkBox_shoppingcopmplex);
        chk_publicpool = (CheckBox) findViewById(R.id.Public_Pool);
        chk_church = (CheckBox) findViewById(R.id.Church);
        chk_other = (CheckBox) findViewById(R.id.Other);
        chk_communityclub = (CheckBox) findViewById(R.id.Community_Club);
        chk_school = (CheckBox) findViewById(R.id.checkBox_school);

        chk_market = (CheckBox) findViewById(R.id.Market);

        // facilities
        chk_swmpool = (CheckBox) findViewById(R.id.Swimming_Pool);
        chk_gym = (CheckBox) findViewById(R.id.Gymnasium);
        chk_bbq = (CheckBox) findViewById(R.id.BBQ);
        chk_basketballhoop = (CheckBox) findViewById(R.id.Basketball_Hoop);
        chk_puttinggreen = (CheckBox) findViewById(R.id.Putting_Green);
        chk_joggingtrack = (CheckBox) findViewById(R.id.Jogging_Track);
        chk_meetingrm = (CheckBox) findViewById(R.id.Meeting_Rooms);
        functionRoom = (CheckBox) findViewById(R.id.Function_Rooms);

        chk_playground = (CheckBox) findViewById(R.id.PlayGround);
        chk_waterfallpool = (CheckBox) findViewById(R.id.Waterfall_Pool);
        chk_tennishcourt = (CheckBox) findViewById(R.id.Tennis_Court);
        chk_whrlpool = (CheckBox) findViewById(R.id.Whirlpool);
        chk_undercoverparking = (CheckBox) findViewById(R.id.Undercover_Parking);
        chk_ktvrm = (CheckBox) findViewById(R.id.KTV_Room);
        chk_basementparking = (CheckBox) findViewById(R.id.checkBox_basementparking);

        chk_otherfacilities = (CheckBox) findViewById(R.id.Others);
        chk_squashcourt = (CheckBox) findViewById(R.id.Squash_Court);
        chk_waddingpool = (CheckBox) findViewById(R.id.Wading_Pool);
        chk_badminton = (CheckBox) findViewById(R.id.Badminton_Lawn);
        chk_drivingrange = (CheckBox) findViewById(R.id.Driving_Range);
        chk_mgtoffice = (CheckBox) findViewById(R.id.Management_Office);
        chk_jacuzzi = (CheckBox) findViewById(R.id.Jacuzzi);
        chk_clbhouse = (CheckBox) findViewById(R.id.Club_House);

        chk_security24hr = (CheckBox) findViewById(R.id.Security_24hr);
        // special features
        chk_penthouse = (CheckBox) findViewById(R.id.Penthouse);
        chk_originalcnd = (CheckBox) findViewById(R.id.Original_Condition);
        chk_cityview = (CheckBox) findViewById(R.id.City_View);
        chk_highfloor = (CheckBox) findViewById(R.id.High_Floor);
        chk_shoppingcomplex = (CheckBox) findViewById(R.id.checkBox_shoppingcopmplex);
        chk_steambath = (CheckBox) findViewById(R.id.checkBox_saunaa);
        chk_renovated = (CheckBox) findViewById(R.id.Renovated);
        chk_seaview = (CheckBox) findViewById(R.id.Sea_View);
        chk_lowfloor = (CheckBox) findViewById(R.id.Low_Floor);
        chk_swmpoolview = (CheckBox) findViewById(R.id.Swimming_Pool_View);
        chk_basment = (CheckBox) findViewById(R.id.Basement);
        chk_grndfloor = (CheckBox) findViewById(R.id.Ground_Floor);
        chk_cornerunit = (CheckBox) findViewById(R.id.Corner_Unit);
        chk_colonialbuilding = (CheckBox) findViewById(R.id.Colonial_Building);
        chk_parkgreenview = (CheckBox) findViewById(R.id.Park_Greenery_View);

        // fixtures
        chk_aircond = (CheckBox) findViewById(R.id.Air_conditioning);
        chk_inetrcom = (CheckBox) findViewById(R.id.Intercom);
        chk_hairdrayer = (CheckBox) findViewById(R.id.Hairdryer);
        chk_waterheater = (CheckBox) findViewById(R.id.Water_Heater);
        chk_privatepool = (CheckBox) findViewById(R.id.Private_Pool);
        chk_cookerhd = (CheckBox) findViewById(R.id.Cooker_Hob_Hood);
        chk_bathtub = (CheckBox) findViewById(R.id.Bathtub);
        chk_jacuzzifixture = (CheckBox) findViewById(R.id.Jacuzz);
        // outdoor
        chk_balcony = (CheckBox) findViewById(R.id.Balcony);
        chk_outdoorpatio = (CheckBox) findViewById(R.id.Outdoor_Patio);
        chk_maidrm = (CheckBox) findViewById(R.id.Maidsroom);
        chkwalkinward = (CheckBox) findViewById(R.id.Walk_in_wardrobe);
        chk_terrace = (CheckBox) findViewById(R.id.Terrace);
        chk_garage = (CheckBox) findViewById(R.id.Garage);
        chk_bombshelter = (CheckBox) findViewById(R.id.Bombshelter);
        chk_roofhterace = (CheckBox) findViewById(R.id.Roof_Terrance);
        chk_fnrm = (CheckBox) findViewById(R.id.checkBox_fnroom);
        button1 = (Button) findViewById(R.id.button_property_postlisting);
        context = this;


        p_data = (PropertyData) getIntent().getSerializableExtra("object");
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Button save_as_draft = (Button) findViewById(R.id.button_property_save_as_draft);
        TextView header_tv = (TextView) findViewById(R.id.header_tv);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();
        Button button3 = (Button) findViewById(R.id.button_property_previous);
        TextView txthdr = (TextView) findViewById(R.id.header_tv);
        // Read before the mode comparisons below, which call equals on it and so need the extra to
        // be non-null.
        mode = getIntent().getStringExtra("mode");
        // Each time this screen opens, the shared "consent" preference is reset to false and
        // written synchronously by commit.
        editor.putBoolean("consent", false);
        editor.commit();
        p_data = (PropertyData) getIntent().getSerializableExtra("object");

        // A mode other than these two leaves the header and the post button label as the layout
        // defines them.
        if (mode.equals("isNew")) {
            txthdr.setText("Add Listing");

            button1.setText("Save as Draft");
            isEdit = false;
        } else if (mode.equals("isEdit")) {
            button1.setText("Save & Exit");
            txthdr.setText("Edit Listing");
        }


        // child listings inherit these details from their parent and cannot edit them
        if (!p_data.getParentid().equals("0") && !p_data.getParentid().equals("")) {

            // A disabled TextView does not deliver clicks, so these four can no longer open their
            // spinners.
            text_furnished.setEnabled(false);
            txt_floor.setEnabled(false);
            txt_bathrooms.setEnabled(false);
            text_availavility.setEnabled(false);
            chk_mrt.setEnabled(false);
            chk_publicpool.setEnabled(false);
            chk_naturepark.setEnabled(false);
            chk_other.setEnabled(false);
            chk_golfcourse.setEnabled(false);
            chk_spotycomplex.setEnabled(false);
            chk_communityclub.setEnabled(false);
            chk_school.setEnabled(false);
            chk_expressway.setEnabled(false);
            chl_cinema.setEnabled(false);
            chk_church.setEnabled(false);
            chk_shoppingcomplex.setEnabled(false);
            chk_market.setEnabled(false);
            chk_temple.setEnabled(false);
            chk_foodcourt.setEnabled(false);
            chk_swmpool.setEnabled(false);
            chk_waddingpool.setEnabled(false);
            chk_waterfallpool.setEnabled(false);
            chk_bbq.setEnabled(false);
            chk_drivingrange.setEnabled(false);
            chk_whrlpool.setEnabled(false);
            chk_puttinggreen.setEnabled(false);
            chk_jacuzzi.setEnabled(false);
            chk_steambath.setEnabled(false);
            chk_meetingrm.setEnabled(false);
            chk_security24hr.setEnabled(false);
            chk_basementparking.setEnabled(false);
            chk_playground.setEnabled(false);
            chk_gym.setEnabled(false);
            chk_squashcourt.setEnabled(false);
            chk_tennishcourt.setEnabled(false);
            chk_basketballhoop.setEnabled(false);
            chk_badminton.setEnabled(false);
            chk_undercoverparking.setEnabled(false);
            chk_joggingtrack.setEnabled(false);
            chk_mgtoffice.setEnabled(false);
            chk_ktvrm.setEnabled(false);
            chk_fnrm.setEnabled(false);

            chk_clbhouse.setEnabled(false);
            chk_otherfacilities.setEnabled(false);

            chk_penthouse.setEnabled(false);
            chk_cornerunit.setEnabled(false);
            chk_seaview.setEnabled(false);
            chk_cityview.setEnabled(false);
            chk_parkgreenview.setEnabled(false);
            chk_swmpoolview.setEnabled(false);
            chk_renovated.setEnabled(false);
            chk_originalcnd.setEnabled(false);
            chk_grndfloor.setEnabled(false);
            chk_lowfloor.setEnabled(false);
            chk_highfloor.setEnabled(false);
            chk_basment.setEnabled(false);

            chk_aircond.setEnabled(false);
            chk_bathtub.setEnabled(false);
            chk_cookerhd.setEnabled(false);
            chk_hairdrayer.setEnabled(false);
            chk_privatepool.setEnabled(false);
            chk_waterheater.setEnabled(false);

            chk_balcony.setEnabled(false);
            chk_bombshelter.setEnabled(false);
            chk_garage.setEnabled(false);
            chk_maidrm.setEnabled(false);
            chk_outdoorpatio.setEnabled(false);
            chk_roofhterace.setEnabled(false);
            chkwalkinward.setEnabled(false);
            chk_terrace.setEnabled(false);
            shop.setEnabled(false);
            functionRoom.setEnabled(false);
            chk_colonialbuilding.setEnabled(false);
            mosque.setEnabled(false);

            chk_inetrcom.setEnabled(false);
            chk_jacuzzifixture.setEnabled(false);

            }
        // Cleared before the listeners are attached. setdata at the end of onCreate raises them
        // again, so they are true when the spinners next report a selection.
        spSetBathroom = false;
        spSetFurnished = false;
        spSetFloor = false;
        spSetAvailavility = false;

        Button btn_next = (Button) findViewById(R.id.button_property_previous);

        // All four route to onClick, which calls performClick on the matching spinner to open its
        // choice list.
        text_furnished.setOnClickListener(this);
        text_availavility.setOnClickListener(this);
        txt_bathrooms.setOnClickListener(this);
        txt_floor.setOnClickListener(this);


        sp_furnished
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int position, long id) {

                        // The spinner's item is shown first. If the restore flag is up, the stored
                        // furnished value replaces it and the flag is dropped, so later user picks
                        // show through; an empty stored value falls back to the spinner item. For
                        // example, with a stored value of "Partially" and a first spinner item of
                        // "[Select]", the TextView ends on "Partially".
                        text_furnished.setText(sp_furnished.getSelectedItem()
                                .toString());
                        if (spSetFurnished) {
                            spSetFurnished = false;
                            text_furnished.setText(p_data.getFurnished());
                            if (text_furnished.getText().length() == 0) {

                                text_furnished.setText(sp_furnished.getSelectedItem()
                                        .toString());
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

        sp_floor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Same restore-once rule as the furnished spinner, using the stored level.
                txt_floor.setText(sp_floor.getSelectedItem().toString());
                if (spSetFloor) {
                    spSetFloor = false;
                    txt_floor.setText(p_data.getLevel());
                    if (txt_floor.getText().length() == 0) {
                        txt_floor.setText(sp_floor.getSelectedItem()
                                .toString());
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        sp_bathrooms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                // Same restore-once rule, using the stored bath count. Whatever stays here is what
                // the next button checks against "[Select]".
                txt_bathrooms.setText(sp_bathrooms.getSelectedItem().toString());
                if (spSetBathroom) {
                    spSetBathroom = false;
                    txt_bathrooms.setText(p_data.getBaths());
                    if (txt_bathrooms.getText().length() == 0) {
                        txt_bathrooms.setText(sp_bathrooms.getSelectedItem()
                                .toString());
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        sp_availavility
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0,
                                               View arg1, int position, long id) {
                        // Same restore-once rule, using the stored availability.
                        text_availavility.setText(sp_availavility
                                .getSelectedItem().toString());
                        if (spSetAvailavility) {
                            spSetAvailavility = false;
                            text_availavility
                                    .setText(p_data.getAvailability());
                            if (text_availavility.getText().length() == 0) {
                                text_availavility.setText(sp_availavility
                                        .getSelectedItem().toString());
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

        // Runs last, after every listener and flag is in place, so the restore flags it raises are
        // seen by the spinner callbacks.
        setdata(p_data);




    }

    /**
     * Sends one request on a background thread and, on the main thread, routes the user based on
     * the JSON reply.
     */
    private class GetDataDraftTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            JsonCall jc = new JsonCall();

            return jc.callJsn(urls[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // dialog is always assigned in onClick before this task is executed, so the
                // isShowing call has an object to act on.
                if (dialog.isShowing())
                    dialog.cancel();
                // With a null reply only the dialog closes: no toast is shown and the screen
                // stays.
                if (result != null) {
                    JSONObject jObject = new JSONObject(result);

                    // "result" is compared without regard to case, so both "true" and "TRUE" count
                    // as success.
                    if (jObject.getString("result").equalsIgnoreCase("true")) {
                        // getString throws JSONException if "FetchedData" is absent, which sends
                        // control to the catch block below. The value is used as the property id
                        // for the photo upload and the summary screen.
                        String prop_id = jObject.getString("FetchedData");
                        if (post) {
                            if (Activity_ManageListing.photoCount > 0) {
                                new AddListing_PhotoActivity().uploadimage(prop_id);
                            }
                            if (Activity_AddEdit_Property.mode.equals("isEdit")) {
                                Intent inten = new Intent(activity_AddExtra_detail.this, com.garmerex.add_edit.AddListing_summary_websites.class);
                                inten.putExtra("prop_id", prop_id);
                                inten.putExtra("object", p_data);
                                inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(inten);
                            } else {
                                Intent inten = new Intent(activity_AddExtra_detail.this, AddListing_summary_websites.class);
                                inten.putExtra("prop_id", prop_id);
                                inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(inten);
                            }
                            finish();
                        } else {
                            // Photos are uploaded only when Activity_ManageListing reports at
                            // least one, and they are keyed by the property id from the reply.
                            if (Activity_ManageListing.photoCount > 0) {
                                new AddListing_PhotoActivity().uploadimage(prop_id);
                            }
                            // CLEAR_TOP finishes any activities above an existing
                            // ManageListingActivity in the task, so the listing manager comes back
                            // on top.
                            Intent intent = new Intent(activity_AddExtra_detail.this, ManageListingActivity.class);
                            intent.putExtra("object", p_data);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else {
                        // Reached when the reply parses but "result" is not "true".
                        Toast.makeText(activity_AddExtra_detail.this, "Sorry! Please try later", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (dialog != null)
                    dialog.cancel();
            }

        }
    }

    /**
     * The cases for the value TextViews only open spinners. The navigation cases save the screen
     * into p_data through setObjectData before passing it on, except the home case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txt_furnishe:
                sp_furnished.performClick();
                break;

            case R.id.txt_floor:
                sp_floor.performClick();
                break;

            case R.id.txt_bathrooms:
                sp_bathrooms.performClick();
                break;
            case R.id.txt_unit_bathroomss:
                sp_availavility.performClick();
                break;
            case R.id.button_property_previous:

                setObjectData();
                Intent inten = new Intent(this, AddListingDetailsActivity.class);
                inten.putExtra("object", p_data);
                startActivity(inten);
                finish();
            case R.id.left_btn:
                setObjectData();
                super.onBackPressed();
                break;
            // Returns to the listing manager without saving this screen into p_data.
            case R.id.right_btn:
                Intent home = new Intent(this, ManageListingActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
                break;
            case R.id.button_property_next:
                // A bath value still showing "[Select]" blocks the step. The break leaves the
                // whole switch, so nothing is saved and no screen opens until a bath count is
                // chosen.
                if (txt_bathrooms.getText().toString().equalsIgnoreCase("[Select]")){
                    txt_bathrooms.setError("Please select Bath");
                    break;
                }
                setObjectData();
                // Next step: location details, with the basic screen's mode and the updated
                // listing.
                Intent intent1 = new Intent(this, Activity_add_locationDetails.class);
                intent1.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
                intent1.putExtra("object", p_data);
                startActivity(intent1);
                finish();
                break;
            case R.id.button_property_postlisting:
                // Branches on the basic screen's static mode, not on this activity's own mode
                // field.
                if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
                    setObjectData();
                    post = false;

                    // In edit mode no request is sent here; the updated listing goes straight to
                    // the summary screen.
                    Intent inten1 = new Intent(activity_AddExtra_detail.this, AddListing_summary_websites.class);
                    inten1.putExtra("object", p_data);
                    inten1.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
                    startActivity(inten1);
                    finish();
                } else {
                    post = false;

                    setObjectData();

                    // Shown before the task starts, because onPostExecute reads and dismisses this
                    // dialog.
                    dialog = ProgressDialog.show(this, "Processing", "Please wait...");

                    GetDataDraftTask task = new GetDataDraftTask();

                    // AppUtil.getPostUrl builds the URL from the current p_data, so setObjectData
                    // has to run first for the request to carry the values on screen.
                    task.execute(AppUtil.getPostUrl(getBaseContext(), "1", p_data, "2"));

                    Log.e("url is $$$$", AppUtil.getPostUrl(getBaseContext(), "0", p_data, "2"));
                    Log.e("status", p_data.getStatus());
                }

                break;

            default:
                break;
        }
    }

    /**
     * Copies a stored listing onto the screen. The four value TextViews get their text directly
     * and their restore flags are raised, so the spinners' next selection events keep these
     * values. The description goes into the description field, and each checkbox group is ticked
     * by its own parser.
     */
    public void setdata(PropertyData title) {
        isEdit = true;

        spSetFurnished = true;
        spSetAvailavility = true;
        spSetBathroom = true;
        spSetFloor = true;
        System.out.println("floor level is==" + title.getLevel());


        text_furnished.setText(title.getFurnished());

        text_availavility.setText(title.getAvailability());

        txt_bathrooms.setText(title.getBaths());

        txt_floor.setText(title.getLevel());

        edt_listing.setText(title.getDescription());
        setAmentities(title);
        setFacilities(title);
        setspecialf(title);
        setfixtures(title);
        setoutdoor(title);
    }

    /**
     * Writes every field of this screen into p_data, using the get methods to turn each checkbox
     * group into its list string. Every outgoing screen change calls it first.
     */
    private void setObjectData() {

        p_data.setFurnished(text_furnished.getText().toString());

        p_data.setAvailability(text_availavility.getText().toString());

        p_data.setBaths(txt_bathrooms.getText().toString());
        p_data.setLevel(txt_floor.getText().toString());
        p_data.setDescription(edt_listing.getText().toString());
        p_data.setAmentities(getAmentities());
        p_data.setFacilities(getfacilities());
        p_data.setSpecialf(getspecialf());
        p_data.setFixtures(getfixtures());
        p_data.setOutdoor(getoutdoor());


        Log.e("data", p_data.getFurnished());
        Log.e("data", p_data.getAvailability());
        Log.e("data", p_data.getBaths());
        Log.e("data", p_data.getLevel());
        Log.e("data", p_data.getDescription());
        Log.e("data", p_data.getAmentities());
        Log.e("data", p_data.getFacilities());
        Log.e("data", p_data.getFixtures());
        Log.e("data", p_data.getOutdoor());

    }





    /**
     * Builds the amenities string by appending a quoted label and a comma for each ticked box, in
     * this fixed order. For example, with MRT and Cinema ticked, the working text is
     * "MRT","Cinema", and the result is ["MRT","Cinema"]. With nothing ticked, the result is an
     * empty string, not [].
     */
    private String getAmentities() {
        boolean amentities = false;
        String selected_row = "";

        if (chk_mrt.isChecked()) {
            selected_row += "\"MRT\",";
            amentities = true;

        }

        if (chk_publicpool.isChecked()) {
            selected_row += "\"Public Pool\",";
            amentities = true;
        }

        if (shop.isChecked()) {
            selected_row += "\"Shop\",";
            amentities = true;
        }


        if (chk_naturepark.isChecked()) {
            selected_row += "\"Forest\",";
            amentities = true;
        }

        if (chk_other.isChecked()) {
            selected_row += "\"Other\",";
            amentities = true;
        }

        if (chk_golfcourse.isChecked()) {
            selected_row += "\"Golf Course\",";
            amentities = true;
        }

        if (chk_spotycomplex.isChecked()) {
            selected_row += "\"Sports Complex\",";
            amentities = true;
        }
        if (chk_communityclub.isChecked()) {
            selected_row += "\"Community Club\",";
            amentities = true;
        }

        if (chk_school.isChecked()) {
            selected_row += "\"School\",";
            amentities = true;
        }

        if (chk_expressway.isChecked()) {
            selected_row += "\"Expressway\",";
            amentities = true;
        }
        if (chl_cinema.isChecked()) {
            selected_row += "\"Cinema\",";
            amentities = true;
        }

        if (chk_church.isChecked()) {
            selected_row += "\"Church\",";
            amentities = true;

        }

        if (mosque.isChecked()) {
            selected_row += "\"Mosque\",";
            amentities = true;

        }
        if (chk_shoppingcomplex.isChecked()) {
            selected_row += "\"Shopping Complex\",";
            amentities = true;

        }
        if (chk_market.isChecked()) {
            selected_row += "\"Market\",";
            amentities = true;

        }

        if (chk_temple.isChecked()) {
            selected_row += "\"Temple\",";
            amentities = true;

        }

        if (chk_foodcourt.isChecked()) {
            selected_row += "\"Food Court\",";
            amentities = true;

        }

        // The trailing comma is cut only when something was added, since substring with an end of
        // -1 on an empty string would throw.
        if (amentities) {
            selected_row = selected_row
                    .substring(0, selected_row.length() - 1);
            selected_row = "[" + selected_row + "]";
        }
        return selected_row;
    }



    /**
     * Same format as the amenities string. The labels here must match the text setFacilities
     * searches for, character for character, including "whirlpool" and "Baketball Hoop", or the
     * boxes will not be re-ticked on reload.
     */
    private String getfacilities() {
        boolean facilities = false;
        String selected_row = "";


        if (chk_swmpool.isChecked()) {
            selected_row += "\"Swimming Pool\",";
            facilities = true;

        }

        if (chk_waddingpool.isChecked()) {
            selected_row += "\"Wading Pool\",";
            facilities = true;

        }
        if (chk_waterfallpool.isChecked()) {
            selected_row += "\"Waterfall Pool\",";
            facilities = true;

        }
        if (chk_bbq.isChecked()) {
            selected_row += "\"BBQ\",";
            facilities = true;

        }
        if (chk_drivingrange.isChecked()) {
            selected_row += "\"Driving Range\",";
            facilities = true;

        }
        if (chk_whrlpool.isChecked()) {
            selected_row += "\"whirlpool\",";
            facilities = true;

        }
        if (chk_puttinggreen.isChecked()) {
            selected_row += "\"Putting Green\",";
            facilities = true;

        }
        if (chk_jacuzzi.isChecked()) {
            selected_row += "\"Jacuzzi\",";
            facilities = true;

        }
        if (chk_steambath.isChecked()) {
            selected_row += "\"Sauna/Steambath\",";
            facilities = true;

        }
        if (chk_meetingrm.isChecked()) {
            selected_row += "\"Meeting Rooms\",";
            facilities = true;

        }
        if (chk_security24hr.isChecked()) {
            selected_row += "\"Security\",";
            facilities = true;

        }
        if (chk_basementparking.isChecked()) {
            selected_row += "\"Basement Parking\",";
            facilities = true;

        }
        if (chk_playground.isChecked()) {
            selected_row += "\"Playground\",";
            facilities = true;

        }
        if (chk_gym.isChecked()) {
            selected_row += "\"Gymnasium\",";
            facilities = true;

        }
        if (chk_squashcourt.isChecked()) {
            selected_row += "\"Squash Court\",";
            facilities = true;

        }
        if (chk_tennishcourt.isChecked()) {
            selected_row += "\"Tennis Court\",";
            facilities = true;

        }
        if (chk_basketballhoop.isChecked()) {
            selected_row += "\"Baketball Hoop\",";
            facilities = true;

        }
        if (chk_badminton.isChecked()) {
            selected_row += "\"Badminton Lawn\",";
            facilities = true;

        }
        if (chk_undercoverparking.isChecked()) {
            selected_row += "\"Undercover Parking\" ,";
            facilities = true;

        }
        if (chk_joggingtrack.isChecked()) {
            selected_row += "\"Jogging Track\",";
            facilities = true;

        }
        if (chk_mgtoffice.isChecked()) {
            selected_row += "\"Management Office\" ,";
            facilities = true;

        }
        if (chk_ktvrm.isChecked()) {
            selected_row += "\"KTV Room\",";
            facilities = true;

        }
        if (chk_fnrm.isChecked()) {
            selected_row += "\"Function Room\",";
            facilities = true;

        }
        if (chk_clbhouse.isChecked()) {
            selected_row += "\"Club House\",";
            facilities = true;

        }

        if (chk_otherfacilities.isChecked()) {
            selected_row += "\"Other\",";
            facilities = true;

        }

        // Same trailing-comma cut and bracket wrap as the amenities string; empty input gives an
        // empty string.
        if (facilities) {
            selected_row = selected_row
                    .substring(0, selected_row.length() - 1);
            selected_row = "[" + selected_row + "]";
        }
        return selected_row;
    }



    /**
     * Builds the special-features list in the same bracketed, quoted format. setspecialf parses it
     * back with contains checks.
     */
    private String getspecialf() {
        boolean special = false;
        String selected_row = "";


        if (chk_penthouse.isChecked()) {
            selected_row += "\"Penthouse\",";
            special = true;

        }

        if (chk_cornerunit.isChecked()) {
            selected_row += "\"Corner Unit\",";
            special = true;

        }
        if (chk_seaview.isChecked()) {
            selected_row += "\"Sea View\" ,";
            special = true;

        }
        if (chk_cityview.isChecked()) {
            selected_row += "\"City View\" ,";
            special = true;

        }
        if (chk_parkgreenview.isChecked()) {
            selected_row += "\"Park Greenery View\",";
            special = true;

        }
        if (chk_swmpoolview.isChecked()) {
            selected_row += "\"Swimming Pool View\",";
            special = true;

        }
        if (chk_renovated.isChecked()) {
            selected_row += "\"Renovated\",";
            special = true;

        }
        if (chk_originalcnd.isChecked()) {
            selected_row += "\"Original Condition\",";
            special = true;

        }
        if (chk_grndfloor.isChecked()) {
            selected_row += "\"Ground Floor\",";
            special = true;

        }
        if (chk_lowfloor.isChecked()) {
            selected_row += "\"Low Floor\" ,";
            special = true;

        }
        if (chk_highfloor.isChecked()) {
            selected_row += "\"High Floor\",";
            special = true;

        }
        if (chk_colonialbuilding.isChecked()) {
            selected_row += "\"Colonial Building\",";
            special = true;

        }
        if (chk_basment.isChecked()) {
            selected_row += "\"Basement\",";
            special = true;

        }


        // Drops the last comma and adds brackets only when at least one feature is ticked.
        if (special) {
            selected_row = selected_row
                    .substring(0, selected_row.length() - 1);
            selected_row = "[" + selected_row + "]";
        }

        return selected_row;
    }

    /**
     * Fixtures list in the same format. "Jacuzzi" here is stored in the fixtures field, separate
     * from the facilities "Jacuzzi", so each reloads into its own checkbox.
     */
    private String getfixtures() {
        String selected_row = "";
        boolean fixtures = false;

        if (chk_aircond.isChecked()) {
            selected_row += "\"Air Conditioning\",";
            fixtures = true;

        }

        if (chk_bathtub.isChecked()) {
            selected_row += "\"Bath Tub\",";
            fixtures = true;

        }
        if (chk_cookerhd.isChecked()) {
            selected_row += "\"Cooker Hob/Hood\",";
            fixtures = true;

        }
        if (chk_hairdrayer.isChecked()) {
            selected_row += "\"Hair Dryer\",";
            fixtures = true;

        }
        if (chk_inetrcom.isChecked()) {
            selected_row += "\"Intercom\",";
            fixtures = true;

        }
        if (chk_jacuzzifixture.isChecked()) {
            selected_row += "\"Jacuzzi\",";
            fixtures = true;

        }
        if (chk_privatepool.isChecked()) {
            selected_row += "\"Private Pool\",";
            fixtures = true;

        }
        if (chk_waterheater.isChecked()) {
            selected_row += "\"Water Heater\",";
            fixtures = true;

        }


        // Drops the last comma and adds brackets only when at least one fixture is ticked.
        if (fixtures) {
            selected_row = selected_row
                    .substring(0, selected_row.length() - 1);
            selected_row = "[" + selected_row + "]";
        }

        return selected_row;
    }

    /**
     * Outdoor list in the same format. "balcony" is written in lower case, and setoutdoor's
     * case-sensitive contains check expects exactly that.
     */
    private String getoutdoor() {
        String selected_row = "";
        boolean outdoor = false;

        if (chk_balcony.isChecked()) {
            selected_row += "\"balcony\",";
            outdoor = true;

        }

        if (chk_bombshelter.isChecked()) {
            selected_row += "\"Bombshelter\",";
            outdoor = true;

        }
        if (chk_garage.isChecked()) {
            selected_row += "\"Garage\",";
            outdoor = true;

        }
        if (chk_maidrm.isChecked()) {
            selected_row += "\"Maidsroom\",";
            outdoor = true;

        }
        if (chk_outdoorpatio.isChecked()) {
            selected_row += "\"Outdoor Patio\",";
            outdoor = true;

        }
        if (chk_roofhterace.isChecked()) {
            selected_row += "\"Roof Terrace\",";
            outdoor = true;

        }
        if (chk_terrace.isChecked()) {
            selected_row += "\"Terrace\",";
            outdoor = true;

        }
        if (chkwalkinward.isChecked()) {
            selected_row += "\"Walk-In-Wardrobe\",";
            outdoor = true;

        }

        // Drops the last comma and adds brackets only when at least one outdoor item is ticked.
        if (outdoor) {
            selected_row = selected_row
                    .substring(0, selected_row.length() - 1);
            selected_row = "[" + selected_row + "]";
        }

        return selected_row;
    }

    /**
     * Ticks outdoor boxes from the stored list string. Only boxes are ticked; none are cleared.
     */
    public void setoutdoor(PropertyData p_data) {
        String outdoor = p_data.getOutdoor();
        // The stored string must be non-null, since trim is called on it directly. Splitting
        // ["balcony","Roof Terrace"] on commas gives ["balcony" and "Roof Terrace"], and the
        // contains checks ignore the leftover brackets and quotes.
        String[] out = outdoor.trim().split(",");

        // Each entry ticks at most one box because of the else-if chain. "Roof Terrace" is tested
        // before "Terrace", so a roof terrace entry does not also tick the plain terrace box.
        for (int m = 0; m < out.length; m++) {
            if (out[m].contains("balcony"))
                chk_balcony.setChecked(true);
            else if (out[m].contains("Bombshelter"))
                chk_bombshelter.setChecked(true);

            else if (out[m].contains("Garage"))
                chk_garage.setChecked(true);

            else if (out[m].contains("Maidsroom"))
                chk_maidrm.setChecked(true);

            else if (out[m].contains("Outdoor Patio"))
                chk_outdoorpatio.setChecked(true);

            else if (out[m].contains("Roof Terrace"))
                chk_roofhterace.setChecked(true);

            else if (out[m].contains("Terrace"))
                chk_terrace.setChecked(true);

            else if (out[m].contains("Walk-In-Wardrobe"))
                chkwalkinward.setChecked(true);

        }
    }

    /**
     * Ticks fixture boxes from the stored list. The split and contains matching work as in
     * setoutdoor, and the stored string must be non-null.
     */
    public void setfixtures(PropertyData p_data) {
        String fixture = p_data.getFixtures();
        String[] fx = fixture.trim().split(",");

        for (int l = 0; l < fx.length; l++) {
            if (fx[l].contains("Air Conditioning"))
                chk_aircond.setChecked(true);
            else if (fx[l].contains("Bath Tub"))
                chk_bathtub.setChecked(true);

            else if (fx[l].contains("Cooker Hob/Hood"))
                chk_cookerhd.setChecked(true);

            else if (fx[l].contains("Hair Dryer"))
                chk_hairdrayer.setChecked(true);

            else if (fx[l].contains("Intercom"))
                chk_inetrcom.setChecked(true);

            else if (fx[l].contains("Jacuzzi"))
                chk_jacuzzifixture.setChecked(true);

            else if (fx[l].contains("Private Pool"))
                chk_privatepool.setChecked(true);

            else if (fx[l].contains("Water Heater"))
                chk_waterheater.setChecked(true);

        }
    }

    /**
     * Ticks special-feature boxes from the stored list. It also accepts the spellings "PenthHouse"
     * and "Sea view" besides the ones getspecialf writes.
     */
    public void setspecialf(PropertyData p_data) {
        String special = p_data.getSpecialf();
        String[] sp = special.trim().split(",");

        // The else-if chain lets each comma-separated entry tick one box. "Basement" is tested
        // last, so it is matched only when no earlier label is found in the entry.
        for (int k = 0; k < sp.length; k++) {
            if (sp[k].contains("Penthouse") || sp[k].contains("PenthHouse"))
                chk_penthouse.setChecked(true);
            else if (sp[k].contains("Corner Unit"))
                chk_cornerunit.setChecked(true);

            else if (sp[k].contains("Sea View") || sp[k].contains("Sea view"))
                chk_seaview.setChecked(true);

            else if (sp[k].contains("City View"))
                chk_cityview.setChecked(true);

            else if (sp[k].contains("Park Greenery View"))
                chk_parkgreenview.setChecked(true);

            else if (sp[k].contains("Swimming Pool View"))
                chk_swmpoolview.setChecked(true);

            else if (sp[k].contains("Renovated"))
                chk_renovated.setChecked(true);

            else if (sp[k].contains("Original Condition"))
                chk_originalcnd.setChecked(true);

            else if (sp[k].contains("Ground Floor"))
                chk_grndfloor.setChecked(true);

            else if (sp[k].contains("Low Floor"))
                chk_lowfloor.setChecked(true);

            else if (sp[k].contains("High Floor"))
                chk_highfloor.setChecked(true);

            else if (sp[k].contains("Colonial Building"))
                chk_colonialbuilding.setChecked(true);

            else if (sp[k].contains("Basement"))
                chk_basment.setChecked(true);


        }
    }

    /**
     * Ticks facility boxes from the stored list, one box per entry through the else-if chain. The
     * stored string must be non-null.
     */
    public void setFacilities(PropertyData p_data) {

        String facilities = p_data.getFacilities();
        String[] fac = facilities.trim().split(",");
        // Order matters because matching uses contains. "Other" is tested near the end, so any
        // entry holding an earlier label is claimed by that label first.
        for (int j = 0; j < fac.length; j++) {
            if (fac[j].contains("Swimming Pool"))
                chk_swmpool.setChecked(true);
            else if (fac[j].contains("Wading Pool"))
                chk_waddingpool.setChecked(true);

            else if (fac[j].contains("Waterfall Pool"))
                chk_waterfallpool.setChecked(true);

            else if (fac[j].contains("BBQ"))
                chk_bbq.setChecked(true);

            else if (fac[j].contains("Driving Range"))
                chk_drivingrange.setChecked(true);

            else if (fac[j].contains("whirlpool"))
                chk_whrlpool.setChecked(true);

            else if (fac[j].contains("Putting Green"))
                chk_puttinggreen.setChecked(true);

            else if (fac[j].contains("Jacuzzi"))
                chk_jacuzzi.setChecked(true);

            else if (fac[j].contains("Sauna/Steambath"))
                chk_steambath.setChecked(true);

            else if (fac[j].contains("Meeting Rooms"))
                chk_meetingrm.setChecked(true);

            else if (fac[j].contains("Security"))
                chk_security24hr.setChecked(true);

            else if (fac[j].contains("Basement Parking"))
                chk_basementparking.setChecked(true);

            else if (fac[j].contains("Playground"))
                chk_playground.setChecked(true);

            else if (fac[j].contains("Gymnasium"))
                chk_gym.setChecked(true);

            else if (fac[j].contains("Squash Court"))
                chk_squashcourt.setChecked(true);

            else if (fac[j].contains("Tennis Court"))
                chk_tennishcourt.setChecked(true);

            else if (fac[j].contains("Baketball Hoop"))
                chk_basketballhoop.setChecked(true);

            else if (fac[j].contains("Badminton Lawn"))
                chk_badminton.setChecked(true);

            else if (fac[j].contains("Undercover Parking"))
                chk_undercoverparking.setChecked(true);

            else if (fac[j].contains("Jogging Track"))
                chk_joggingtrack.setChecked(true);

            else if (fac[j].contains("Management Office"))
                chk_mgtoffice.setChecked(true);

            else if (fac[j].contains("KTV Room"))
                chk_ktvrm.setChecked(true);

            else if (fac[j].contains("Function Room"))
                chk_fnrm.setChecked(true);
            else if (fac[j].contains("Club House"))
                chk_clbhouse.setChecked(true);
            else if (fac[j].contains("Other"))
                chk_otherfacilities.setChecked(true);
            else if (fac[j].contains("Function Room"))
                chk_fnrm.setChecked(true);
        }
    }

    /**
     * Ticks amenity boxes from the stored list. Shopping Complex and Mosque are checked with
     * separate ifs outside the main chain, so an entry is tested for them and then also runs the
     * chain.
     */
    public void setAmentities(PropertyData p_data) {
        String ament = p_data.getAmentities();
        String[] ss = ament.trim().split(",");
        for (int i = 0; i < ss.length; i++) {

            // Brackets and quotes are removed before an exact, case-insensitive comparison. For
            // example, the entry "Shopping Complex"] becomes Shopping Complex and matches here.
            if(ss[i].replaceAll("[\\[\\]\"]", "").trim().equalsIgnoreCase("Shopping Complex")){
                chk_shoppingcomplex.setChecked(true);
            }
            // Standalone check, so a Mosque entry still passes through the else-if chain below,
            // where no label matches it.
            if (ss[i].contains("Mosque")) {
                mosque.setChecked(true);
                System.out.println("this is Mosque checkbox");
            }
            // "Shop" is matched exactly after stripping brackets and quotes, because a contains
            // check would also fire on "Shopping Complex". Other labels use contains, and the
            // first match in this order wins for each entry.
            if (ss[i].contains("MRT"))
                chk_mrt.setChecked(true);

            else if (ss[i].contains("Public Pool"))
                chk_publicpool.setChecked(true);

            else if (ss[i].replaceAll("[\\[\\]\"]", "").trim().equalsIgnoreCase("Shop"))
                shop.setChecked(true);

            else if (ss[i].contains("Forest"))
                chk_naturepark.setChecked(true);

            else if (ss[i].contains("Other"))
                chk_other.setChecked(true);

            else if (ss[i].contains("Golf Course"))
                chk_golfcourse.setChecked(true);

            else if (ss[i].contains("Sports Complex"))
                chk_spotycomplex.setChecked(true);

            else if (ss[i].contains("School"))
                chk_school.setChecked(true);


            else if (ss[i].contains("Expressway"))
                chk_expressway.setChecked(true);

            else if (ss[i].contains("Cinema"))
                chl_cinema.setChecked(true);

            else if (ss[i].contains("Church"))
                chk_church.setChecked(true);

            else if (ss[i].contains("Market"))
                chk_market.setChecked(true);

            else if (ss[i].contains("Temple"))
                chk_temple.setChecked(true);

            else if (ss[i].contains("Food Court") || ss[i].contains("Foodcourt"))
                chk_foodcourt.setChecked(true);

            else if (ss[i].trim().contains("Community Club"))
                chk_communityclub.setChecked(true);

        }
    }
}
