/*
 * Collects an interpreter's name and NRIC for a DigitalForms object that arrives in the launching
 * Intent under the "object" extra. On publish, setObjectData writes both text fields onto that
 * same object, and the object is forwarded under the same key to Digital_Form_OtherDetail before
 * this screen finishes. The two back buttons use default back handling, and the home button opens
 * HomeActivity and finishes this screen.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;

public class IC_Res_OtherDetails extends Activity implements View.OnClickListener {
    private Button back, savedraft, publish, viewonce, left_icon, home_icon;
    private EditText nric;
    private EditText name;
    private Button next;
    CheckBox interpreter;
    /**
     * Form object shared between onCreate, setObjectData and onClick; it is null when the
     * launching Intent carried no "object" extra.
     */
    DigitalForms p_data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_res_other_details);

        Intent intent = getIntent();

        p_data = (DigitalForms) intent.getSerializableExtra("object");

        back = (Button) findViewById(R.id.back_other);
        savedraft = (Button) findViewById(R.id.save_as_drafts);
        publish = (Button) findViewById(R.id.publish);
        viewonce = (Button) findViewById(R.id.view);
        publish.setVisibility(View.VISIBLE);
        viewonce.setVisibility(View.VISIBLE);
        savedraft.setVisibility(View.VISIBLE);
        name = (EditText) findViewById(R.id.name_Of_interpreter);
        nric = (EditText) findViewById(R.id.nric_Of_interpreter);
        interpreter = (CheckBox) findViewById(R.id.interpreter);
        interpreter.setVisibility(View.GONE);
        left_icon = (Button) findViewById(R.id.left_btns);
        home_icon = (Button) findViewById(R.id.home_btn);
        home_icon.setOnClickListener(this);
        left_icon.setOnClickListener(this);

        interpreter.setChecked(false);

        back.setOnClickListener(this);

        publish.setOnClickListener(this);


        // Reacts only to later check changes. While the box stays hidden and unchecked, this
        // toggle is not reached through the screen.
        interpreter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Interpreter fields are shown only while the box is checked
                if (isChecked) {
                    name.setVisibility(View.VISIBLE);
                    nric.setVisibility(View.VISIBLE);
                } else {
                    name.setVisibility(View.GONE);
                    nric.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Copies the current text of both fields onto p_data, replacing any earlier interpreter
     * values. The dump below runs only when the "data" tag is loggable at DEBUG, even though each
     * line is written at error level.
     */
    public void setObjectData() {
        try {
            p_data.setNameofinterpreter(name.getText().toString());
            p_data.setNricinterpreter(nric.getText().toString());
            if (Log.isLoggable("data", Log.DEBUG)) {

            Log.e("data", p_data.getNameofinterpreter());
            Log.e("data", p_data.getNricinterpreter());
            Log.e("data", p_data.getDate1());
            Log.e("data", p_data.getSeller1name());
            Log.e("data", p_data.getSeller1nric());
            Log.e("data", p_data.getSeller1address());
            Log.e("data", p_data.getDate2());
            Log.e("data", p_data.getSeller2name());
            Log.e("data", p_data.getSeller2nric());
            Log.e("data", p_data.getSeller2address());
            Log.e("data", p_data.getDate3());
            Log.e("data", p_data.getSeller3name());
            Log.e("data", p_data.getSeller3nric());
            Log.e("data", p_data.getSeller3address());
            Log.e("data", p_data.getDate4());
            Log.e("data", p_data.getSeller4name());
            Log.e("data", p_data.getSeller4nric());
            Log.e("data", p_data.getSeller4address());
            Log.e("data", p_data.getDate5());
            Log.e("data", p_data.getSeller5name());
            Log.e("data", p_data.getSeller5nric());
            Log.e("data", p_data.getSeller5address());

            Log.e("data", p_data.getPropertyname());
            Log.e("data", p_data.getStreetname());
            Log.e("data", p_data.getBuildingname());
            Log.e("data", p_data.getUnit1());
            Log.e("data", p_data.getUnit2());
            Log.e("data", p_data.getPostalcode());
            Log.e("data", p_data.getDoesnot());
            Log.e("data", p_data.getCommision());
            Log.e("data", p_data.getDisclosure());
            Log.e("data", p_data.getMaynot());
            Log.e("data", p_data.getMay());
            Log.e("data", p_data.getTheowner());
            Log.e("data", p_data.getDulyAuthorized());
            Log.e("data", p_data.getAdditional());
            }

        } catch (NullPointerException e) {
            // Any NullPointerException in the copy or the dump is printed and swallowed, for
            // example when p_data is null. The caller then goes on to navigate anyway.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.publish:

                // Fields are saved first so the forwarded object carries them. finish() then drops
                // this screen, so going back from the next screen skips it.
                setObjectData();
                Intent publish = new Intent(this, Digital_Form_OtherDetail.class);
                publish.putExtra("object", p_data);
                startActivity(publish);
                finish();

                break;
            // Both back buttons leave without calling setObjectData, so text typed here is not
            // written to p_data.
            case R.id.left_btns:
                super.onBackPressed();
                break;
            case R.id.home_btn:
                // Starts HomeActivity without the form object and closes this screen.
                Intent home = new Intent(this, HomeActivity.class);
                startActivity(home);
                finish();
                break;
            case R.id.back_other:

                super.onBackPressed();
                break;


            // Any other clicked view id is ignored.
            default: {
                break;
            }
        }
    }

}
