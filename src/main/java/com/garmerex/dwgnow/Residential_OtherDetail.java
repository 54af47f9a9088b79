/*
 * Runs the last step of a residential digital form. This step has an interpreter checkbox with
 * name and NRIC fields, plus buttons to go back, save a draft, publish, or go on to signing. The
 * form arrives as a DigitalForms extra named "object", and the interpreter values are written into
 * it. The same values are also kept in static R_name/R_nric so reopening the screen refills them.
 * Every submit path copies the fields, shows a progress dialog, builds one request URL from all
 * form fields plus an id and status, and runs GettingDwgData, whose reply picks the next screen.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.garmerex.HomeExplorer.R;

import json.JsonCall;

import model.DigitalForms;
import model.EditFormDetails;

import org.json.JSONObject;

public class Residential_OtherDetail extends Activity implements View.OnClickListener {
	private Button back,next,home_icon,left_icon,savedraft,publish,viewonce;
	private EditText name,nric;
	CheckBox interpreter;
	/**
	 * Static, so these outlive this activity instance; they are written on back, left and every
	 * submit, and read in onCreate and setData, where an empty string counts as no value.
	 */
	public static String R_name;
	public static String R_nric;
	DigitalForms p_data;
	Dialog dialog;
	/**
	 * Set true in onPreExecute and false in onPostExecute; no other code here reads it.
	 */
	private boolean asyncTaskStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_from_otherdetail_residential);
		// Every submit writes the interpreter fields into this object, and getUrlWithStatus reads
		// all request values from it.
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		back = (Button)findViewById(R.id.back_other);
		savedraft = (Button)findViewById(R.id.save_as_drafts);
		publish = (Button)findViewById(R.id.publish);
		viewonce = (Button)findViewById(R.id.view);
		publish.setVisibility(View.VISIBLE);
		viewonce.setVisibility(View.INVISIBLE);
		savedraft.setVisibility(View.VISIBLE);

		name = (EditText)findViewById(R.id.name_Of_interpreter);
		nric = (EditText)findViewById(R.id.nric_Of_interpreter);
		interpreter = (CheckBox)findViewById(R.id.interpreter);
		left_icon=(Button)findViewById(R.id.left_btns);
		home_icon=(Button)findViewById(R.id.home_btn);
		next = (Button)findViewById(R.id.next_other);
		next.setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		// The listener is attached only after this and the prefill below, so these setChecked
		// calls do not change by_interpreter on p_data.
		interpreter.setChecked(false);
		back.setOnClickListener(this);
		publish.setOnClickListener(this);
		savedraft.setOnClickListener(this);
		
		
		
		// Either stored value being non-empty checks the box and shows both fields, but only the
		// matching field gets text.
		if (getR_name() != null && getR_name().length() > 0) {
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			name.setText(getR_name());

		}

		if (getR_nric() != null && getR_nric().length() > 0) {
			
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			nric.setText(getR_nric());

		}

		// A null mode or status throws here; the catch then skips both the button relabelling and
		// setData.
		try {
			System.out.println("The mode=="+Digital_Form_Purchase_Residential.mode);
			if (Digital_Form_Purchase_Residential.mode.equalsIgnoreCase("isEdit")) {
				// For status "2", both buttons stay, relabelled. For any other status, only
				// publish remains, as "Save and Exit".
				if (EditFormDetails.getStatus().equalsIgnoreCase("2")) {
					publish.setText("Publish");
					savedraft.setText("Save and Exit");
				} else {
					publish.setText("Save and Exit");
					savedraft.setVisibility(View.GONE);
				}
				setData();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}



		// Keeps by_interpreter on p_data in step with the box. Unchecking only hides the fields;
		// their text stays and setObjectData still sends it.
		interpreter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				if (isChecked) {
					p_data.setBy_interpreter("1");
					name.setVisibility(View.VISIBLE);
					nric.setVisibility(View.VISIBLE);
					
				} else {
					name.setVisibility(View.GONE);
					nric.setVisibility(View.GONE);
					p_data.setBy_interpreter("0");

				}

			}
		});
	}


	/**
	 * Fills from EditFormDetails only when by_interpreter is "1" and the value is non-null. The
	 * static values are applied afterwards, so text entered earlier in this process wins over the
	 * saved record.
	 */
	public void setData(){
		System.out.println("The id is=" + EditFormDetails.getId());

		if (EditFormDetails.getName_interpreter() != null) {
			if (EditFormDetails.getBy_interpreter().equalsIgnoreCase("1")) {
				p_data.setBy_interpreter("1");
				interpreter.setChecked(true);
				name.setVisibility(View.VISIBLE);
				nric.setVisibility(View.VISIBLE);
				name.setText(EditFormDetails.getName_interpreter());

			}
		}

		if (EditFormDetails.getNric_interpreter() != null) {
			if (EditFormDetails.getBy_interpreter().equalsIgnoreCase("1")) {
				p_data.setBy_interpreter("1");
				interpreter.setChecked(true);
				name.setVisibility(View.VISIBLE);
				nric.setVisibility(View.VISIBLE);
				nric.setText(EditFormDetails.getNric_interpreter());

			}
		}

		if (getR_name() != null && getR_name().length() > 0) {
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			name.setText(getR_name());

		}

		if (getR_nric() != null && getR_nric().length() > 0) {
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			nric.setText(getR_nric());

		}

	}

	public static String getR_name() {
		return R_name;
	}

	public static void setR_name(String r_name) {
		R_name = r_name;
	}

	public static String getR_nric() {
		return R_nric;
	}

	public static void setR_nric(String r_nric) {
		R_nric = r_nric;
	}
	/**
	 * Runs before every request, so the URL carries the current checkbox and field text; the flag
	 * is rederived from the box here rather than trusted from the listener.
	 */
	public void setObjectData(){
		try {
			p_data.setBy_interpreter(interpreter.isChecked() ? "1" : "0");
			p_data.setNameofinterpreter(name.getText().toString());
			p_data.setNricinterpreter(nric.getText().toString());
			// The Log.e calls run only when the "data" tag is enabled for verbose logging.
			if (Log.isLoggable("data", Log.VERBOSE)) {
			Log.e("data",p_data.getNameofinterpreter());
			Log.e("data",p_data.getNricinterpreter());
			}
			System.out.println("interprter=="+p_data.getBy_interpreter());
			// Stored statically so a later visit to this screen can restore what was typed.
			setR_name(name.getText().toString());
			setR_nric(nric.getText().toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_other:
			// onBackPressed finishes the activity, but the views are still readable, so the values
			// are still saved afterwards.
			super.onBackPressed();
			setR_name(name.getText().toString());
			setR_nric(nric.getText().toString());
			break;

		case R.id.next_other:	
			// Mode 2 sends the form and, on success, opens signature capture.
			publish(2);
			
			break;
			
			
			
		case R.id.home_btn:
			Intent home = new Intent(this,HomeActivity.class);
			startActivity(home);
			finish();
			break;
			
		case R.id.left_btns:
			setR_name(name.getText().toString());
			setR_nric(nric.getText().toString());
			super.onBackPressed();
			break;
		case R.id.publish:
			publish(1);
			break;
		// Mode 0 is a draft save. An existing form keeps its current status, while a new one is
		// sent with id "0" and status "2".
		case R.id.save_as_drafts:
			setObjectData();
			dialog = ProgressDialog.show(this, "Processing","Please wait...");
			GettingDwgData gettingDwgData2 = new GettingDwgData(0);
			if (EditFormDetails.getId() != null) {
				gettingDwgData2.execute(getUrlWithStatus(
						EditFormDetails.getId(), EditFormDetails.getStatus()));
			} else {
				gettingDwgData2.execute(getUrlWithStatus("0", "2"));
			}
			
			break;

		default:
			break;
		}

	}
	/**
	 * Cancels a dialog still showing when the activity goes away, since onPostExecute may not run
	 * before then.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
	}
	/**
	 * Mode 1 forces status "1" on an existing form, and mode 2 keeps its status. A new form gets
	 * id "0" and status "1" either way. For example, editing an id 15 form whose status is 2 sends
	 * status=2 from Next and status=1 from Publish.
	 */
	private void publish(int forW){
		setObjectData();
		dialog = ProgressDialog.show(this, "Processing","Please wait...");
		GettingDwgData gettingDwgData3 = new GettingDwgData(forW);
		if (EditFormDetails.getId() != null) {
			gettingDwgData3.execute(getUrlWithStatus(
					EditFormDetails.getId(), forW == 1 ? "1" : EditFormDetails.getStatus()));
		} else {
			gettingDwgData3.execute(getUrlWithStatus("0", "1"));
		}
	}
	/**
	 * Sends the five seller slots as repeated name[]/nric[]/address[] parameters, in slot order,
	 * so each slot's three values stay aligned. street_name takes getBuildingname, building_name
	 * takes getPropertyname, floor takes getUnit1 and unit takes getUnit2. id and status are
	 * appended without encoding, and form_name is fixed at 2.
	 */
	private String getUrlWithStatus(String id, String status) {

		return "https://www.formsapi.example/api/v1/"
				+ "index.php?action=add_edit_forms_templates"			
				+ "&userid=" + AppUtil.getIdForSave(getApplicationContext())
				+ "&id=" + id 
				+ "&agreement_date=" + Constants.getEncodedString(p_data.getDate1())
				+ "&seller_name[]=" + Constants.getEncodedString(p_data.getSeller1name())
				+ "&seller_nric[]=" + Constants.getEncodedString(p_data.getSeller1nric())
				+ "&seller_address[]=" + Constants.getEncodedString(p_data.getSeller1address())
				+ "&seller_name[]=" + Constants.getEncodedString(p_data.getSeller2name())
				+ "&seller_nric[]=" + Constants.getEncodedString(p_data.getSeller2nric())
				+ "&seller_address[]=" + Constants.getEncodedString(p_data.getSeller2address())
				+ "&seller_name[]=" + Constants.getEncodedString(p_data.getSeller3name())
				+ "&seller_nric[]=" + Constants.getEncodedString(p_data.getSeller3nric())
				+ "&seller_address[]=" + Constants.getEncodedString(p_data.getSeller3address())
				+ "&seller_name[]=" + Constants.getEncodedString(p_data.getSeller4name())
				+ "&seller_nric[]=" + Constants.getEncodedString(p_data.getSeller4nric())
				+ "&seller_address[]=" + Constants.getEncodedString(p_data.getSeller4address())
				+ "&seller_name[]=" + Constants.getEncodedString(p_data.getSeller5name())
				+ "&seller_nric[]=" + Constants.getEncodedString(p_data.getSeller5nric())
				+ "&seller_address[]=" + Constants.getEncodedString(p_data.getSeller5address())
				+ "&street_name=" + Constants.getEncodedString(p_data.getBuildingname())
				+ "&building_name=" + Constants.getEncodedString(p_data.getPropertyname())
				+ "&block=" + Constants.getEncodedString(p_data.getBlock())
				+ "&floor=" + Constants.getEncodedString(p_data.getUnit1())
				+ "&unit=" + Constants.getEncodedString(p_data.getUnit2())
				+ "&postal_code="+ Constants.getEncodedString(p_data.getPostalcode()) 
				+ "&commission_format="
				+ Constants.getEncodedString(p_data.getCommision_format()) + "&commission_value="
				+ Constants.getEncodedString(p_data.getCommision()) + "&dr_format=" + Constants.getEncodedString(p_data.getDoesnot())
				+ "&dr_value=" + Constants.getEncodedString(p_data.getDisclosure()) + "&co_broking="
				+ Constants.getEncodedString(p_data.getMay()) + "&warranty_by_seller="
				+ Constants.getEncodedString(p_data.getTheowner())+ "&additional_terms="
				+ Constants.getEncodedString(p_data.getAdditional())
				+ "&by_interpreter="
				+ Constants.getEncodedString(p_data.getBy_interpreter())
				+ "&name_interpreter="
				+ Constants.getEncodedString(p_data.getNameofinterpreter())
				+ "&nric_interpreter="
				+ Constants.getEncodedString(p_data.getNricinterpreter())
				+ "&status="
				+ status + "&form_name=2";
	}
	
	/**
	 * Sends the URL off the main thread. forW is the mode (0 draft, 1 publish, 2 next) and decides
	 * where a successful reply leads.
	 */
	public class GettingDwgData extends AsyncTask<String, Void, String> {
		private int forW;

		public GettingDwgData(int forW) {
			this.forW = forW;
		}

		@Override
		protected void onPreExecute() {
			
			if (!asyncTaskStatus) {
				asyncTaskStatus = true;
			} 
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall js = new JsonCall();
			Log.e("Jordan", "smith DWG URL" + params[0]);
			// The raw reply string is passed unchanged to onPostExecute.
			String resp = js.callJsn(params[0]);
			return resp;
		}

		@Override
		protected void onPostExecute(String resp) {
			Log.i("DATA", "resp: " + resp);
			// The dialog is dismissed before parsing, so it closes even when the reply fails to
			// parse.
			if (dialog.isShowing())
				dialog.dismiss();
			asyncTaskStatus = false;
			try {
				// A null or non-JSON reply, or a missing "result" key, throws and is caught here.
				// A false result does nothing. In both cases the user stays on this screen with no
				// message.
				JSONObject object = new JSONObject(resp);
				if (object.getBoolean("result")) {
					// Modes 0 and 1 both open the forms list and finish this screen.
					if (forW == 0) {
						Intent mInHome = new Intent(
								Residential_OtherDetail.this,
								Digital_MyForms.class);
						
						startActivity(mInHome);
						finish();
					}else if(forW == 1){
						Intent mInHom = new Intent(
								Residential_OtherDetail.this,
								Digital_MyForms.class);
						
						startActivity(mInHom);
						finish();
						
					} else if (forW == 2) {
						// The first element of FetchedData is passed as the form ID. This screen
						// is not finished, so back from signing returns here.
						Intent home = new Intent(
								Residential_OtherDetail.this,
								CaptureSignatureActivity.class);
						home.putExtra("ID", object.getJSONArray("FetchedData")
								.getString(0));
						home.putExtra("FOR_WHICH", 2);
						startActivity(home);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
