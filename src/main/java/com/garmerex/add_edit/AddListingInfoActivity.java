/*
 * Shows one screen of a multi-screen property listing form and fills it from the PropertyData
 * passed in under the "object" extra. The fields cover level, unit type, furnishing, availability,
 * family halls, maid rooms, air-con, car park, floor, unit, tags and maintenance fees. Each
 * spinner copies its choice into a TextView, and that TextView is the value the screen keeps.
 * setObjectData writes all views back into the object before any move to another screen or any
 * post. GetDataDraftTask sends a URL built by AppUtil.getPostUrl and routes on the JSON reply. The
 * static Activity_AddEdit_Property.mode picks the new-listing or edit branch throughout.
 */
package com.garmerex.add_edit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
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

public class AddListingInfoActivity extends Activity implements View.OnClickListener {

    TextView text_level, text_unittype, text_furnished, text_availavility, text_familyhall, text_maidroom, text_aircon,
            text_carpark, tv_floornumber, tv_unitNumber, tv_cobroke;

    Button btn_prev;

    /**
     * Container for the floor and unit inputs; it is visible only while the co-broke box is
     * checked or the loaded listing already has a floor or unit.
     */
    RelativeLayout rl_cobrokesub;
    EditText edt_flrnumber, edt_unitnumber, edt_tags, edt_maintenancefees;
    CheckBox chk_cobrake;

    Spinner sp_level, sp_unittype, sp_furnished, sp_availavility, sp_familyhall, sp_maidroom, sp_aitcon, sp_carpark;

    /**
     * Progress dialog shown while GetDataDraftTask runs; onPostExecute closes it, so it is shared
     * between the click handler and the task.
     */
    Dialog dialog;

    SharedPreferences sharedPrefs;
    /**
     * Listing carried through the form; it is updated in place by setObjectData and handed to the
     * next screen under the same "object" key.
     */
    PropertyData p_data;
    /**
     * Each spSet flag is true from setdata until its spinner's next selection callback, which then
     * shows the saved value once. post tells onPostExecute whether the request was a publish
     * (true) or a draft save (false).
     */
    boolean spSetlevel, spSetUnittype, spSetFurnished, spSetAvailavility, spSetfamilyhall, spSetaircon, spSetcarpark,
            spSetmaidroom, post = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activityj_addedit_info);
        p_data = (PropertyData) getIntent().getSerializableExtra("object");
        System.out.println("tester problem====" + p_data);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        Button editsave = (Button) findViewById(R.id.button_property_save_as_draft);
        TextView tv_header = (TextView) findViewById(R.id.header_tv);

        // In edit mode the save-as-draft button becomes "Cancel", which matches its edit-mode
        // branch in onClick: that branch leaves without saving. If mode is neither string, the
        // header and button keep their layout text.
        if (Activity_AddEdit_Property.mode.equals("isNew"))
            tv_header.setText("Add Listing");
        else if (Activity_AddEdit_Property.mode.equals("isEdit")) {
            tv_header.setText("Edit Listing");
            editsave.setText("Cancel");
        }

        tv_floornumber = (TextView) findViewById(R.id.tv_floornumber);
        // The HTML renders the label in black with a red asterisk to mark the field as required.
        // The asterisk matters when co-broke is checked, because the next and post-listing steps
        // then reject an empty floor or unit.
        String text1 = "<font color=#000000>Floor Number</font> <font color=#FF0000> *</font>";
        tv_floornumber.setText(Html.fromHtml(text1));

        tv_unitNumber = (TextView) findViewById(R.id.tv_unitNumber);
        String text2 = "<font color=#000000>Unit Number</font> <font color=#FF0000> *</font>";
        tv_unitNumber.setText(Html.fromHtml(text2));

        // Starting with every flag false means no selection callback overwrites a field until
        // setdata below turns the flags on.
        spSetlevel = false;
        spSetUnittype = false;
        spSetFurnished = false;
        spSetAvailavility = false;
        spSetfamilyhall = false;
        spSetaircon = false;
        spSetcarpark = false;
        spSetmaidroom = false;

        btn_prev = (Button) findViewById(R.id.button_property_previous);
        btn_prev.setVisibility(View.VISIBLE);

        rl_cobrokesub = (RelativeLayout) findViewById(R.id.cobroke_sub);
        tv_cobroke = (TextView) findViewById(R.id.textView_cobroke);
        chk_cobrake = (CheckBox) findViewById(R.id.checkBox_info_willing_tocobrake);

        edt_flrnumber = (EditText) findViewById(R.id.editText_floornumbers);
        edt_unitnumber = (EditText) findViewById(R.id.editText_unitnumbers);
        edt_tags = (EditText) findViewById(R.id.editText_tags);
        edt_maintenancefees = (EditText) findViewById(R.id.editText_info_maintenancefees);

        text_level = (TextView) findViewById(R.id.Textview_info_level);
        text_unittype = (TextView) findViewById(R.id.Textview_info_unit_type);
        text_furnished = (TextView) findViewById(R.id.textview_info_furnished);
        text_availavility = (TextView) findViewById(R.id.Textview_info_availability);
        text_familyhall = (TextView) findViewById(R.id.Textview_info_familyhalls);
        text_maidroom = (TextView) findViewById(R.id.Textview_info_maidrooms);
        text_aircon = (TextView) findViewById(R.id.Textview_info_aircon);
        text_carpark = (TextView) findViewById(R.id.textview_info_carpark);

        sp_level = (Spinner) findViewById(R.id.spinner_info_level);
        sp_unittype = (Spinner) findViewById(R.id.spinner_info_unit_type);
        sp_furnished = (Spinner) findViewById(R.id.spinner_info_furnished);
        sp_availavility = (Spinner) findViewById(R.id.spinner_info_availability);
        sp_familyhall = (Spinner) findViewById(R.id.spinner_info_familyhalls);
        sp_maidroom = (Spinner) findViewById(R.id.spinner_info_maidrooms);
        sp_aitcon = (Spinner) findViewById(R.id.spinner_info_aircon);
        sp_carpark = (Spinner) findViewById(R.id.spinner_info_carpark);

        text_level.setOnClickListener(this);
        text_unittype.setOnClickListener(this);
        text_furnished.setOnClickListener(this);
        text_availavility.setOnClickListener(this);
        text_familyhall.setOnClickListener(this);
        text_maidroom.setOnClickListener(this);
        text_aircon.setOnClickListener(this);
        text_carpark.setOnClickListener(this);
        tv_cobroke.setOnClickListener(this);

        // Shows the floor and unit panel when the box is checked and hides it otherwise. setdata's
        // setChecked(true) also passes through here.
        chk_cobrake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chk_cobrake.isChecked()) {
                    rl_cobrokesub.setVisibility(View.VISIBLE);
                } else {
                    rl_cobrokesub.setVisibility(View.GONE);
                }
            }
        });
        sp_level.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected item is written first, so a later user pick always shows. On the
                // callback right after setdata, the block below replaces it with the saved value.
                // If the saved level is empty, the field falls back to the spinner's current item,
                // usually its first entry.
                text_level.setText(sp_level.getSelectedItem().toString());
                if (spSetlevel == true) {
                    // Clearing the flag before restoring makes the restore happen only once; later
                    // selections by the user are kept.
                    spSetlevel = false;
                    text_level.setText(p_data.getLevel().toString());
                    if (text_level.getText().length() == 0)
                        text_level.setText(sp_level.getSelectedItem().toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_unittype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                text_unittype.setText(sp_unittype.getSelectedItem().toString());
                if (spSetUnittype == true) {
                    spSetUnittype = false;
                    // Same restore-once pattern as the level spinner: an empty saved unit type
                    // falls back to the spinner's current item.
                    text_unittype.setText(p_data.getUnitt());
                    if (text_unittype.getText().length() == 0)
                        text_unittype.setText(sp_unittype.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_furnished.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                text_furnished.setText(sp_furnished.getSelectedItem().toString());
                if (spSetFurnished == true) {
                    spSetFurnished = false;
                    text_furnished.setText(p_data.getFurnished());
                    if (text_furnished.getText().length() == 0)
                        text_furnished.setText(sp_furnished.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_availavility.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                text_availavility.setText(sp_availavility.getSelectedItem().toString());
                if (spSetAvailavility == true) {
                    spSetAvailavility = false;
                    text_availavility.setText(p_data.getAvailability());
                    if (text_availavility.getText().length() == 0)
                        text_availavility.setText(sp_availavility.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_familyhall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                text_familyhall.setText(sp_familyhall.getSelectedItem().toString());
                if (spSetfamilyhall == true) {
                    spSetfamilyhall = false;
                    text_familyhall.setText(p_data.getFamilyhall().toString());
                    if (text_familyhall.getText().length() == 0)
                        text_familyhall.setText(sp_familyhall.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_maidroom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                text_maidroom.setText(sp_maidroom.getSelectedItem().toString());
                if (spSetmaidroom == true) {
                    spSetmaidroom = false;
                    text_maidroom.setText(p_data.getMaidroom().toString());
                    if (text_maidroom.getText().length() == 0)
                        text_maidroom.setText(sp_maidroom.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_aitcon.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                text_aircon.setText(sp_aitcon.getSelectedItem().toString());
                if (spSetaircon == true) {
                    spSetaircon = false;
                    text_aircon.setText(p_data.getAircon());
                    if (text_aircon.getText().length() == 0)
                        text_aircon.setText(sp_aitcon.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_carpark.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                text_carpark.setText(sp_carpark.getSelectedItem().toString());
                if (spSetcarpark == true) {
                    spSetcarpark = false;
                    // The saved car park value is trimmed before it is shown, so a value made only
                    // of spaces counts as empty and falls back to the spinner's item.
                    text_carpark.setText(p_data.getCarpark().trim());
                    if (text_carpark.getText().length() == 0)
                        text_carpark.setText(sp_carpark.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Runs after every listener is attached. A spinner reports its initial selection later,
        // during layout, so the flags that setdata sets are already true when that first callback
        // arrives.
        setdata(p_data);
    }


    @Override
    public void onClick(View v) {
        // Handles the TextViews registered in onCreate and the navigation and action buttons whose
        // clicks reach this method.
        switch (v.getId()) {
            case R.id.left_btn:
            case R.id.button_property_previous:
                // Saves the inputs before going back, so the previous screen receives the current
                // values in the object.
                setObjectData();
                Intent back = new Intent(this, AddListingDetailsActivity.class);
                back.putExtra("object", p_data);
                startActivity(back);
                finish();
                break;
            case R.id.right_btn:
                // Returns to the listing manager without calling setObjectData, so edits on this
                // screen are not carried. CLEAR_TOP removes the activities above it if it is
                // already in the task.
                Intent home = new Intent(this, ManageListingActivity.class);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
                break;
            case R.id.Textview_info_level:
                // Opening the spinner from its label makes the label act as the field. The chosen
                // item then flows back through the listener set in onCreate.
                sp_level.performClick();
                break;
            case R.id.Textview_info_unit_type:
                sp_unittype.performClick();
                break;
            case R.id.textview_info_furnished:
                sp_furnished.performClick();
                break;
            case R.id.Textview_info_availability:
                sp_availavility.performClick();
                break;
            case R.id.Textview_info_familyhalls:
                sp_familyhall.performClick();
                break;
            case R.id.Textview_info_maidrooms:
                sp_maidroom.performClick();
                break;
            case R.id.Textview_info_aircon:
                sp_aitcon.performClick();
                break;
            case R.id.textview_info_carpark:
                sp_carpark.performClick();
                break;
            case R.id.textView_cobroke:
                Toast.makeText(this, "If you Check 'Yes' for co-broke, the floor and unit number fields become compulsory as this is required by iproperty, You can input '0' in both if you do not wish to disclose the inforamation but this may not be accepted by iproperty.", Toast.LENGTH_SHORT).show();
                break;

            case R.id.button_property_next:
                // The object is updated even when validation fails below, so the screen's values
                // are stored either way.
                setObjectData();
                if (chk_cobrake.isChecked()) {
                    // Only one error shows per tap: floor is checked first and unit only when
                    // floor is filled. Example: floor "" and unit "" marks only the floor field.
                    // An input of only spaces passes, because only the empty string is rejected.
                    if (edt_flrnumber.getText().toString().equalsIgnoreCase("")) {
                        edt_flrnumber.setError("Please input your Floor Number");
                    } else if (edt_unitnumber.getText().toString().equalsIgnoreCase("")) {
                        edt_unitnumber.setError("Please input your Unit Number");
                    } else {
                        // The checked and unchecked branches open the same next screen; co-broke
                        // only adds the floor and unit check.
                        Intent intent = new Intent(this, AddListingFeatures.class);
                        intent.putExtra("object", p_data);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(this, AddListingFeatures.class);
                    intent.putExtra("object", p_data);
                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.button_property_postlisting:
                setObjectData();
                // Posting needs the "consent" preference to be true; a missing key reads as false
                // and shows the toast below instead.
                if (sharedPrefs.getBoolean("consent", false)) {
                    if (chk_cobrake.isChecked()) {
                        if (edt_flrnumber.getText().toString().equalsIgnoreCase("")) {
                            edt_flrnumber.setError("Please input your Floor Number");
                        } else if (edt_unitnumber.getText().toString().equalsIgnoreCase("")) {
                            edt_unitnumber.setError("Please input your Unit Number");
                        } else {
                            // Edit mode opens the summary screen with the object and sends nothing
                            // from here. The current activity is not finished in this branch.
                            if (Activity_AddEdit_Property.mode.equals("isEdit")) {
                                post = true;
                                Intent i = new Intent(this, AddListing_summary_websites.class);
                                i.putExtra("object", p_data);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            } else {
                                post = true;
                                GetDataDraftTask task = new GetDataDraftTask();
                                // Posts with arguments "0" and "2" to getPostUrl; a draft save
                                // uses "2" and "1". onPostExecute always runs on the main thread
                                // after this handler returns, so dialog is already assigned when
                                // the task reads it, even though it is shown after execute.
                                task.execute(new String[]{AppUtil.getPostUrl(getBaseContext(), "0", p_data, "2")});
                                dialog = ProgressDialog.show(this, "Processing", "Please wait...");
                            }
                        }
                    } else {
                        if (Activity_AddEdit_Property.mode.equals("isEdit")) {
                            post = true;
                            Intent i = new Intent(this, AddListing_summary_websites.class);
                            i.putExtra("object", p_data);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        } else {
                            post = true;
                            GetDataDraftTask task = new GetDataDraftTask();
                            task.execute(new String[]{AppUtil.getPostUrl(getBaseContext(), "0", p_data, "2")});
                            dialog = ProgressDialog.show(this, "Processing", "Please wait...");
                        }
                    }
                } else {
                    // The toast covers only the missing-consent case; the floor and unit checks
                    // report through field errors instead.
                    Toast.makeText(this, "Please fill mandatory fields to continue", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_property_save_as_draft:
                // In edit mode this button reads "Cancel" (set in onCreate) and goes back to the
                // listing manager without saving.
                if (Activity_AddEdit_Property.mode.equals("isEdit")) {
                    Intent tolist1 = new Intent(this, ManageListingActivity.class);
                    startActivity(tolist1);
                    finish();
                } else {
                    // post=false makes onPostExecute return to the listing manager instead of the
                    // summary screen. The dialog is shown before the task starts.
                    post = false;
                    setObjectData();
                    dialog = ProgressDialog.show(this, "Processing", "Please wait...");
                    GetDataDraftTask task = new GetDataDraftTask();
                    task.execute(new String[]{AppUtil.getPostUrl(getBaseContext(), "2", p_data, "1")});
                }
                break;
        }
    }

    public void setdata(PropertyData title) {

        // the first spinner selection after this restores the saved value instead of the spinner's default
        spSetlevel = true;
        spSetUnittype = true;
        spSetFurnished = true;
        spSetAvailavility = true;
        spSetfamilyhall = true;
        spSetaircon = true;
        spSetcarpark = true;
        spSetmaidroom = true;

        // The TextViews get the saved values at once, but the first spinner callback still
        // rewrites each one. This is why the flags above restore the saved value instead of
        // leaving the spinner's default.
        text_level.setText(title.getLevel());
        text_unittype.setText(title.getUnitt());
        text_furnished.setText(title.getFurnished());
        text_availavility.setText(title.getAvailability());
        text_familyhall.setText(title.getFamilyhall());
        text_maidroom.setText(title.getMaidroom());
        text_aircon.setText(title.getAircon());
        text_carpark.setText(title.getCarpark());

        edt_flrnumber.setText(title.getFloor());
        edt_maintenancefees.setText(title.getMaintenance());
        edt_tags.setText(title.getTags());
        edt_unitnumber.setText(title.getUnit());
        // A listing with a floor or unit is treated as co-broke: the box is checked and the panel
        // shown. Example: unit "12" with floor "" still checks it. The else branch only hides the
        // panel; it never unchecks the box. Both getters must return non-null here, or length()
        // throws.
        if (title.getUnit().length() > 0 || title.getFloor().length() > 0) {
            rl_cobrokesub.setVisibility(View.VISIBLE);
            chk_cobrake.setChecked(true);
        } else {
            rl_cobrokesub.setVisibility(View.GONE);
        }

    }

    /**
     * Copies every field from the views back into p_data, with spinner-backed fields read from
     * their TextViews. Every path that posts, or that opens the previous, next or summary screen,
     * calls it first, so the object passed on holds what is on screen.
     */
    private void setObjectData() {
        p_data.setLevel(text_level.getText().toString());
        p_data.setUnitt(text_unittype.getText().toString());
        p_data.setFurnished(text_furnished.getText().toString());
        p_data.setAvailability(text_availavility.getText().toString());
        p_data.setFamilyhall(text_familyhall.getText().toString());
        p_data.setMaidroom(text_maidroom.getText().toString());
        p_data.setAircon(text_aircon.getText().toString());
        p_data.setCarpark(text_carpark.getText().toString());
        p_data.setTags(edt_tags.getText().toString());
        p_data.setMaintenance(edt_maintenancefees.getText().toString());
        p_data.setFloor(edt_flrnumber.getText().toString());
        p_data.setUnit(edt_unitnumber.getText().toString());
    }

    /**
     * Sends one request off the main thread and acts on the JSON reply on the main thread. A reply
     * whose "result" is "true", in any letter case, gives a property id in "FetchedData". The task
     * then starts a photo upload when photos exist and moves to the summary screen or the listing
     * manager depending on post. A reply of any other result shows a retry toast. The task reads
     * the activity's dialog, post and p_data fields directly.
     */
    private class GetDataDraftTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            JsonCall jc = new JsonCall();
            // Only the first URL is used; the execute calls in onClick each pass exactly one.
            return jc.callJsn(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is closed before the reply is parsed, so it also goes away when
                // result is null and nothing else happens.
                if (dialog.isShowing())
                    dialog.cancel();

                if (result != null) {
                    JSONObject jObject = new JSONObject(result);
                    // getString throws JSONException when "result" or "FetchedData" is absent,
                    // which lands in the catch below.
                    if (jObject.getString("result").equalsIgnoreCase("true")) {
                        String prop_id = jObject.getString("FetchedData");
                        if (post) {
                            // Photos are uploaded only when the static photo count is positive.
                            // The upload goes through a new AddListing_PhotoActivity instance with
                            // the returned id.
                            if (Activity_ManageListing.photoCount > 0)
                                new AddListing_PhotoActivity().uploadimage(prop_id);
                            // Both modes open the summary screen with the returned id, but only
                            // edit mode also passes the object. This activity is then finished.
                            if (Activity_AddEdit_Property.mode.equals("isEdit")) {
                                Intent inten = new Intent(AddListingInfoActivity.this, AddListing_summary_websites.class);
                                inten.putExtra("prop_id", prop_id);
                                inten.putExtra("object", p_data);
                                inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(inten);
                            } else {
                                Intent inten = new Intent(AddListingInfoActivity.this, AddListing_summary_websites.class);
                                inten.putExtra("prop_id", prop_id);
                                inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(inten);
                            }
                            finish();

                        } else {
                            // Draft path: after any photo upload it returns to the listing manager
                            // with the object. Unlike the post path, this branch does not call
                            // finish.
                            if (Activity_ManageListing.photoCount > 0)
                                new AddListing_PhotoActivity().uploadimage(prop_id);
                            Intent intent11 = new Intent(AddListingInfoActivity.this, ManageListingActivity.class);
                            intent11.putExtra("object", p_data);
                            intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent11);
                        }

                    } else {
                        Toast.makeText(AddListingInfoActivity.this, "Sorry! Please try later", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The null check matters because the dialog may have been closed but must not be
                // null when cancel is called again.
                if (dialog != null)
                    dialog.cancel();
            }

        }
    }


}
