/*
 * Collects the interpreter checkbox, name and NRIC for the landlord lease form, then sends the
 * whole form to the server as one GET request. onCreate fills the fields from the static
 * L_name/L_nric values saved on a previous visit, and in edit mode from EditFormDetails through
 * setData. Each submit path first copies the checkbox and text into the shared DigitalForms object
 * with setObjectData, builds the URL from that object in getUrlWithStatus and runs it on
 * GettingDwgData. The forW code given to the task then chooses the next screen: the forms list, or
 * signature capture with the id the server returns.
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

public class Landlord_OtherDetail extends Activity implements View.OnClickListener {
	private EditText name, nric;
	private boolean asyncTaskStatus;
	private Button left_icon, home_icon;
	CheckBox interpreter;
	private Button back;
	private Button publish, savedraft, viewonce;
	/**
	 * Form object passed in through the "object" intent extra; every setter on this screen writes
	 * to it and getUrlWithStatus reads from it. If the extra is missing it is null, and the
	 * NullPointerException catches around its setters swallow the failure.
	 */
	DigitalForms p_data;
	/**
	 * Static, so the values outlive this activity instance: both back buttons store the typed text
	 * here, and onCreate and setData read it back to refill the fields on the next visit.
	 */
	public static String L_name = null;
	public static String L_nric = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// requestWindowFeature has to run before setContentView, or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landlord_otherdetail);

		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		back = (Button) findViewById(R.id.back_lother);
		savedraft = (Button) findViewById(R.id.save_as_drafts);
		publish = (Button) findViewById(R.id.publish);
		viewonce = (Button) findViewById(R.id.view);
		
		publish.setVisibility(View.VISIBLE);
		viewonce.setVisibility(View.INVISIBLE);
		savedraft.setVisibility(View.VISIBLE);
		name = (EditText) findViewById(R.id.name_Of_interpreter);
		nric = (EditText) findViewById(R.id.nric_Of_interpreter);
		interpreter = (CheckBox) findViewById(R.id.interpreter);
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);

		findViewById(R.id.next_other).setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		savedraft.setOnClickListener(this);
		publish.setOnClickListener(this);
		back.setOnClickListener(this);

		// The change listener is only attached further down, so this call and the setChecked calls
		// in the branches below and in setData do not fire it; p_data gets the interpreter fields
		// only on submit.
		interpreter.setChecked(false);

		// A remembered name or NRIC re-checks the box, shows both fields and hides the save-draft
		// button.
		if (getL_name() != null && getL_name().length() > 0) {
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			name.setText(getL_name());
			savedraft.setVisibility(View.GONE);
		}
		if (getL_nric() != null && getL_nric().length() > 0) {
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			nric.setText(getL_nric());
			savedraft.setVisibility(View.GONE);
		}
		// The catch covers a null mode or null status: the buttons then keep the labels and
		// visibility set above, and setData is skipped.
		try {
			System.out.println("The mode=="
					+ Digital_Form_Lease_Of_Landlord.mode);
			if (Digital_Form_Lease_Of_Landlord.mode.equalsIgnoreCase("isEdit")) {
				// Status "2" keeps both buttons, labelled Publish and Save and Exit. Any other
				// status renames publish to Save and Exit and hides save-draft.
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
		// Checking the box shows both fields and copies their current text into p_data. Unchecking
		// sets by_interpreter to "0" and hides them, but leaves the old name and NRIC in p_data.
		interpreter
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {

							try {
								name.setVisibility(View.VISIBLE);
								nric.setVisibility(View.VISIBLE);
								p_data.setBy_interpreter("1");
								p_data.setNameofinterpreter(name.getText()
										.toString());
								p_data.setNricinterpreter(nric.getText()
										.toString());
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						} else {
							try {
								p_data.setBy_interpreter("0");
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
							name.setVisibility(View.GONE);
							nric.setVisibility(View.GONE);
						}
					}

				});

	}

	/**
	 * Server values are applied first, then any non-empty remembered values overwrite them, so
	 * text typed before leaving the screen wins over the stored copy. A null by_interpreter with a
	 * non-null name throws here, and the catch in onCreate handles it.
	 */
	public void setData() {
		System.out.println("The id is=" + EditFormDetails.getId());
		if (EditFormDetails.getName_interpreter() != null
				&& EditFormDetails.getBy_interpreter().equalsIgnoreCase("1")) {
			p_data.setBy_interpreter("1");
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			name.setText(EditFormDetails.getName_interpreter());

		}
		if (EditFormDetails.getNric_interpreter() != null
				&& EditFormDetails.getBy_interpreter().equalsIgnoreCase("1")) {
			p_data.setBy_interpreter("1");
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			nric.setText(EditFormDetails.getNric_interpreter());

		}
		if (getL_name() != null && getL_name().length() > 0) {
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			name.setText(getL_name());
			savedraft.setVisibility(View.GONE);
		}
		if (getL_nric() != null && getL_nric().length() > 0) {
			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			nric.setText(getL_nric());
			savedraft.setVisibility(View.GONE);
		}
	}

	public static String getL_name() {
		return L_name;
	}

	public static void setL_name(String l_name) {
		L_name = l_name;
	}

	public static String getL_nric() {
		return L_nric;
	}

	public static void setL_nric(String l_nric) {
		L_nric = l_nric;
	}

	Dialog dialog;
	String url;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// onBackPressed only schedules finishing, so the fields can still be read afterwards.
		// back_lother saves the text before going back; both buttons end in the same state.
		case R.id.left_btns:
			super.onBackPressed();
			setL_name(name.getText().toString());
			setL_nric(nric.getText().toString());

			break;
		case R.id.publish:
			publish(1);

			break;
		case R.id.home_btn:
			Intent home = new Intent(Landlord_OtherDetail.this,
					HomeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.next_other:
			// Goes through the same submit as publish, but forW 2 leads to the signature screen on
			// success.
			publish(2);

			break;
		// An existing form is resent with its stored status. A new form is sent with id "0" and
		// status "2", for example ...&id=0&...&status=2&form_name=3.
		case R.id.save_as_drafts:
			setObjectData();

			dialog = ProgressDialog.show(this, "Processing", "Please wait...");
			GettingDwgData task = new GettingDwgData(0);
			if (EditFormDetails.getId() != null) {
				task.execute(new String[] { getUrlWithStatus(EditFormDetails.getId(),
						EditFormDetails.getStatus()) });

			} else {
				task.execute(new String[] { getUrlWithStatus("0", "2") });
			}

			break;
		case R.id.back_lother:
			setL_name(name.getText().toString());
			setL_nric(nric.getText().toString());
			super.onBackPressed();
			break;

		default:
			break;
		}
	}

	// Builds the add/edit request for the landlord lease form with all collected values
	private String getUrlWithStatus(String idForEdit, String statusForEdit) {
		// Each form value passes through Constants.getEncodedString; statusForEdit and the user id
		// do not. The seller fields repeat as seller_name[], seller_nric[] and seller_address[]
		// for sellers one to five, so they arrive as arrays in that order. form_name is always 3.
		String url = "https://www.formsportal.example"
				+ "/api/v1/index.php?action=add_edit_forms_templates&userid="
				+ AppUtil.getIdForSave(getApplicationContext())
				+ "&id="
				+ idForEdit + "&agreement_date=" + Constants.getEncodedString(p_data.getDate1()) + "&seller_name[]="
				+ Constants.getEncodedString(p_data.getSeller1name()) + "&seller_nric[]="
				+ Constants.getEncodedString(p_data.getSeller1nric()) + "&seller_address[]="
				+ Constants.getEncodedString(p_data.getSeller1address()) + "&seller_name[]="
				+ Constants.getEncodedString(p_data.getSeller2name()) + "&seller_nric[]="
				+ Constants.getEncodedString(p_data.getSeller2nric()) + "&seller_address[]="
				+ Constants.getEncodedString(p_data.getSeller2address()) + "&seller_name[]="
				+ Constants.getEncodedString(p_data.getSeller3name()) + "&seller_nric[]="
				+ Constants.getEncodedString(p_data.getSeller3nric()) + "&seller_address[]="
				+ Constants.getEncodedString(p_data.getSeller3address()) + "&seller_name[]="
				+ Constants.getEncodedString(p_data.getSeller4name()) + "&seller_nric[]="
				+ Constants.getEncodedString(p_data.getSeller4nric()) + "&seller_address[]="
				+ Constants.getEncodedString(p_data.getSeller4address()) + "&seller_name[]="
				+ Constants.getEncodedString(p_data.getSeller5name()) + "&seller_nric[]="
				+ Constants.getEncodedString(p_data.getSeller5nric()) + "&seller_address[]="
				+ Constants.getEncodedString(p_data.getSeller5address()) + "&street_name="
				+ Constants.getEncodedString(p_data.getBuildingname()) + "&building_name="
				+ Constants.getEncodedString(p_data.getPropertyname()) + "&block=" + Constants.getEncodedString(p_data.getBlock())
				+ "&floor=" + Constants.getEncodedString(p_data.getUnit1()) + "&unit=" + Constants.getEncodedString(p_data.getUnit2())
				+ "&postal_code=" + Constants.getEncodedString(p_data.getPostalcode())
				+ "&commission_format=" + Constants.getEncodedString(p_data.getCommision_format())
				+ "&commission_value=" + Constants.getEncodedString(p_data.getCommision())
				+ "&duration_of_lease=" + Constants.getEncodedString(p_data.getLandlord_leaseDuration())
				+ "&renewal_format=" + Constants.getEncodedString(p_data.getShell_ornot())
				+ "&renewal_value=" + Constants.getEncodedString(p_data.getRenewal_lease_byLandLord())
				+ "&renewal_commission_format=" + Constants.getEncodedString(p_data.getRenewal_format())
				+ "&renewal_commission_value=" + Constants.getEncodedString(p_data.getRenewal_edit())
				+ "&dr_format=" + Constants.getEncodedString(p_data.getDoesnot()) + "&dr_value="
				+ Constants.getEncodedString(p_data.getDisclosure()) + "&co_broking=" + Constants.getEncodedString(p_data.getMay())
				+ "&warranty_by_seller=" + Constants.getEncodedString(p_data.getTheowner())
				+ "&additional_terms=" + Constants.getEncodedString(p_data.getAdditional())
				+ "&by_interpreter=" + Constants.getEncodedString(p_data.getBy_interpreter())
				+ "&name_interpreter=" + Constants.getEncodedString(p_data.getNameofinterpreter())
				+ "&nric_interpreter=" + Constants.getEncodedString(p_data.getNricinterpreter())
				+ "&status=" + statusForEdit + "&form_name=3";

		return url;
	}

	/**
	 * forW picks what happens after a true "result": 0 opens the forms list, 1 also clears the
	 * static form values, 2 opens signature capture. Any other value does nothing.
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

			Log.e("Arjun", "mehta DWG URL" + params[0]);

			// Runs on the background thread; the response string goes unparsed to onPostExecute on
			// the UI thread.
			String resp = js.callJsn(params[0]);
			return resp;
		}

		@Override
		protected void onPostExecute(String resp) {

			Log.i("DATA", "resp: " + resp);

			// dialog is assigned just before execute in both callers, so it is set by the time
			// this runs.
			if (dialog.isShowing())
				dialog.dismiss();
			asyncTaskStatus = false;
			try {
				// A null or non-JSON response, or a false result, leaves the user on this screen
				// with the dialog closed; the exception is only printed.
				JSONObject object = new JSONObject(resp);
				if (object.getBoolean("result")) {

					if (forW == 0) {
						Intent myFormsIntent = new Intent(
								Landlord_OtherDetail.this,
								Digital_MyForms.class);
						startActivity(myFormsIntent);

						finish();
					} else if (forW == 1) {
						Intent myFormsIntent = new Intent(
								Landlord_OtherDetail.this,
								Digital_MyForms.class);
						startActivity(myFormsIntent);
						Digital_Form_Download digital_Form_Download = new Digital_Form_Download();
						digital_Form_Download.static_value_clear();
						finish();
					} else if (forW == 2) {
						Intent home = new Intent(Landlord_OtherDetail.this,
								CaptureSignatureActivity.class);
						// The first element of FetchedData is passed as the form ID. This branch
						// does not call finish, so this screen stays on the back stack.
						home.putExtra("ID", object.getJSONArray("FetchedData")
								.getString(0));
						home.putExtra("FOR_WHICH", 3);
						startActivity(home);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	boolean post = false;

	/**
	 * Copies all three values even when the box is unchecked, so the request can carry
	 * by_interpreter=0 together with leftover name and NRIC text.
	 */
	public void setObjectData() {
		try {
			p_data.setBy_interpreter(interpreter.isChecked() ? "1" : "0");
			p_data.setNameofinterpreter(name.getText().toString());
			p_data.setNricinterpreter(nric.getText().toString());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static form values through Digital_Form_Download each time this screen is
		// destroyed. It also cancels a progress dialog that is still showing, so it does not
		// outlive the activity.
		Digital_Form_Download digital_Form_Download = new Digital_Form_Download();
		digital_Form_Download.static_value_clear();
		if (dialog != null) {
			if (dialog.isShowing())
				dialog.cancel();
		}

	}

	/**
	 * For an existing form, forW 1 forces status "1" and forW 2 keeps the stored status. A new
	 * form is always sent with id "0" and status "1".
	 */
	private void publish(int forW) {
		setObjectData();

		dialog = ProgressDialog.show(this, "Processing", "Please wait...");
		GettingDwgData task = new GettingDwgData(forW);
		if (EditFormDetails.getId() != null) {
			task.execute(new String[] { getUrlWithStatus(EditFormDetails.getId(),
					forW == 1 ? "1" : EditFormDetails.getStatus()) });

		} else {
			task.execute(new String[] { getUrlWithStatus("0", "1") });
		}

	}
}
