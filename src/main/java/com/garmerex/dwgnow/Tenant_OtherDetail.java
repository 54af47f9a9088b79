/*
 * Collects the interpreter details of the tenant digital form and submits the whole form to the
 * remote API. onCreate takes a DigitalForms object from the intent and restores the interpreter
 * name and NRIC, in edit mode from EditFormDetails, and from the static T_name/T_nric fields. The
 * save-draft, publish and next buttons each copy the screen into that object with setObjectData,
 * build a GET URL with getUrlWithStatus and run GettingDwgData. The task's mode (0 draft, 1
 * publish, 2 next) decides which screen opens after the server answers with a true "result".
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

public class Tenant_OtherDetail extends Activity implements View.OnClickListener {

	private Button back, home_icon, next,left_icon;
	CheckBox interpreter;
	private EditText name, nric;
	/**
	 * These are static, so they are shared by every instance of this activity. They keep the last
	 * typed interpreter values after the user leaves through a back button, and onCreate and
	 * setData put those values back into the fields.
	 */
	public static String T_name, T_nric;
	private Button publish, savedraft, viewonce;
	DigitalForms p_data;
	private boolean asyncTaskStatus;
	/**
	 * Holds the progress dialog of the request in flight. onPostExecute dismisses it, or onDestroy
	 * cancels it.
	 */
	Dialog dialog;
	boolean post = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, so the layout is laid out without a title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tenant_otherdetail);

		// Form data carried from the earlier steps under the key "object". Every setter call in
		// this class writes into it, and getUrlWithStatus reads all request values from it.
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");

		back = (Button) findViewById(R.id.back_tother);
		savedraft = (Button) findViewById(R.id.save_as_drafts);
		publish = (Button) findViewById(R.id.publish);
		viewonce = (Button) findViewById(R.id.view);
		// Defaults for a new form. Edit mode below may relabel the publish button or remove the
		// save-draft button.
		publish.setVisibility(View.VISIBLE);
		viewonce.setVisibility(View.INVISIBLE);
		savedraft.setVisibility(View.VISIBLE);
		name = (EditText) findViewById(R.id.name_Of_interpreter);
		nric = (EditText) findViewById(R.id.nric_Of_interpreter);
		interpreter = (CheckBox) findViewById(R.id.interpreter);
		left_icon=(Button)findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);

		findViewById(R.id.next_other).setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		publish.setOnClickListener(this);
		savedraft.setOnClickListener(this);
		back.setOnClickListener(this);
		interpreter.setChecked(false);
		Log.e("lease duration is", p_data.getLandlord_leaseDuration());
		// Either a non-empty stored name or a non-empty stored NRIC checks the box and shows both
		// fields. Each block fills only its own field.
		if (this.getT_name() != null && this.getT_name().length() > 0) {

			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			name.setText(this.getT_name());
		}

		if (this.getT_nric() != null && this.getT_nric().length() > 0) {

			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			nric.setText(this.getT_nric());
		}
		try {
			System.out.println("The mode=="
				+ Digital_Form_Tenant.mode);
			// In edit mode with status "2", the buttons read "Publish" and "Save and Exit". With
			// any other status, publish becomes "Save and Exit" and the draft button is removed. A
			// null mode or status is caught below and skips this setup.
			if (Digital_Form_Tenant.mode
					.equalsIgnoreCase("isEdit")) {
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
		// The listener is registered after all the restoring setChecked calls, so those calls do
		// not fire it. Checking the box writes "1" and the current text into p_data. Unchecking
		// writes "0" and hides the fields but keeps their text.
		interpreter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					try {
						name.setVisibility(View.VISIBLE);
						nric.setVisibility(View.VISIBLE);
						p_data.setBy_interpreter("1");
						p_data.setNameofinterpreter(name.getText().toString());
						p_data.setNricinterpreter(nric.getText().toString());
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
	 * Fills the fields from the stored form only when its by_interpreter is "1". It sets p_data's
	 * flag directly because the checkbox listener is not attached yet. The static values are
	 * applied last and win: a stored name "A" with T_name "B" shows "B".
	 */
	public void setData() {
		System.out.println("The id is="
				+ EditFormDetails.getId());
		if (EditFormDetails.getName_interpreter() != null && EditFormDetails
				.getBy_interpreter().equalsIgnoreCase("1")) {

			interpreter.setChecked(true);
			p_data.setBy_interpreter("1");
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			name.setText(EditFormDetails.getName_interpreter());
		}

		if (EditFormDetails.getNric_interpreter() != null && EditFormDetails
				.getBy_interpreter().equalsIgnoreCase("1")) {

			interpreter.setChecked(true);
			p_data.setBy_interpreter("1");
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			nric.setText(EditFormDetails.getNric_interpreter());
		}

		if (this.getT_name() != null && this.getT_name().length() > 0) {

			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			name.setText(this.getT_name());
		}

		if (this.getT_nric() != null && this.getT_nric().length() > 0) {

			interpreter.setChecked(true);
			name.setVisibility(View.VISIBLE);
			nric.setVisibility(View.VISIBLE);
			nric.setText(this.getT_nric());
		}
	}

	public static String getT_name() {
		return T_name;
	}

	public static void setT_name(String t_name) {
		T_name = t_name;
	}

	public static String getT_nric() {
		return T_nric;
	}

	public static void setT_nric(String t_nric) {
		T_nric = t_nric;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Keeps the typed values in the static fields before going back, so reopening this screen
		// restores them.
		case R.id.left_btns:
			setT_name(name.getText().toString());
			setT_nric(nric.getText().toString());
			super.onBackPressed();
			break;
			
		// Leaves for the home screen and finishes this activity without keeping the typed values.
		case R.id.home_btn:
			Intent home=new Intent(this, HomeActivity.class);
			startActivity(home);
			finish();
					break;

		case R.id.publish:
			publish(1);
			break;

		// Draft save (mode 0). An existing form keeps its current status. A new form is sent with
		// id "0" and status "2".
		case R.id.save_as_drafts:

			System.out.println(p_data.getDate1());
			setObjectData();

			dialog = ProgressDialog.show(Tenant_OtherDetail.this,
					"Processing", "Please wait...");
			GettingDwgData getdwg3 = new GettingDwgData(0);

			if (EditFormDetails.getId() != null) {
				getdwg3.execute(getUrlWithStatus(
						EditFormDetails.getId(),
						EditFormDetails.getStatus()));
			} else {
				getdwg3.execute(getUrlWithStatus("0", "2"));
			}

			break;

		case R.id.next_other:
			publish(2);
			break;

		case R.id.back_tother:
			super.onBackPressed();

			setT_name(name.getText().toString());
			setT_nric(nric.getText().toString());
			break;
		}
	}

	/**
	 * Runs right before every submit, so the request carries what is on screen whatever the
	 * listener last wrote. The interpreter text is sent even when the box is unchecked.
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

		// Cancels a dialog that is still showing so it does not outlive its activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/**
	 * Sets the status sent to the server. forW 1 always sends "1". forW 2 keeps an existing form's
	 * status: editing id "15" with status "2", next sends "2" and publish sends "1". A new form
	 * always sends id "0" and status "1".
	 */
	private void publish(int forW) {
		setObjectData();
		dialog = ProgressDialog.show(Tenant_OtherDetail.this,
				"Processing", "Please wait...");
		GettingDwgData getdwg3 = new GettingDwgData(forW);
		if(EditFormDetails.getId()!=null)
		{
			getdwg3.execute(getUrlWithStatus(
					EditFormDetails.getId(),
					forW == 1 ? "1" : EditFormDetails.getStatus()));
		} else {
			getdwg3.execute(getUrlWithStatus("0", "1"));
		}
	}

	/**
	 * Builds the GET request and passes every form value through Constants.getEncodedString; only
	 * the id and status are appended as given. The seller parameters end in [] and are sent five
	 * times in order, sellers 1 to 5, so the server receives them as arrays.
	 */
	private String getUrlWithStatus(String id, String status) {
		StringBuilder sB = new StringBuilder(
				"https://api.agencyforms.example/api/v1/index.php?action=add_edit_forms_templates");
		sB.append("&userid=").append(AppUtil.getIdForSave(getApplicationContext()));
		sB.append("&id=").append(id);
		sB.append("&agreement_date=").append(Constants.getEncodedString(p_data.getDate1()));

		sB.append("&seller_name[]=").append(Constants.getEncodedString(p_data.getSeller1name()));
		sB.append("&seller_nric[]=").append(Constants.getEncodedString(p_data.getSeller1nric()));
		sB.append("&seller_address[]=").append(Constants.getEncodedString(p_data.getSeller1address()));

		sB.append("&seller_name[]=").append(Constants.getEncodedString(p_data.getSeller2name()));
		sB.append("&seller_nric[]=").append(Constants.getEncodedString(p_data.getSeller2nric()));
		sB.append("&seller_address[]=").append(Constants.getEncodedString(p_data.getSeller2address()));

		sB.append("&seller_name[]=").append(Constants.getEncodedString(p_data.getSeller3name()));
		sB.append("&seller_nric[]=").append(Constants.getEncodedString(p_data.getSeller3nric()));
		sB.append("&seller_address[]=").append(Constants.getEncodedString(p_data.getSeller3address()));

		sB.append("&seller_name[]=").append(Constants.getEncodedString(p_data.getSeller4name()));
		sB.append("&seller_nric[]=").append(Constants.getEncodedString(p_data.getSeller4nric()));
		sB.append("&seller_address[]=").append(Constants.getEncodedString(p_data.getSeller4address()));

		sB.append("&seller_name[]=").append(Constants.getEncodedString(p_data.getSeller5name()));
		sB.append("&seller_nric[]=").append(Constants.getEncodedString(p_data.getSeller5nric()));
		sB.append("&seller_address[]=").append(Constants.getEncodedString(p_data.getSeller5address()));



		// Getter names and parameter names do not match one to one: getBuildingname feeds
		// street_name and getUnit1 feeds floor. Keep the mapping as the server expects it.
		sB.append("&street_name=").append(Constants.getEncodedString(p_data.getBuildingname()));
		sB.append("&building_name=").append(Constants.getEncodedString(p_data.getPropertyname()));
		sB.append("&block=").append(Constants.getEncodedString(p_data.getBlock()));
		sB.append("&floor=").append(Constants.getEncodedString(p_data.getUnit1()));
		sB.append("&unit=").append(Constants.getEncodedString(p_data.getUnit2()));
		sB.append("&postal_code=").append(Constants.getEncodedString(p_data.getPostalcode()));
		sB.append("&commission_format=").append(Constants.getEncodedString(p_data.getCommision_format()));
		sB.append("&commission_value=").append(Constants.getEncodedString(p_data.getCommision()));
		sB.append("&duration_of_lease=").append(Constants.getEncodedString(p_data.getLandlord_leaseDuration()));
		sB.append("&renewal_format=").append(Constants.getEncodedString(p_data.getShell_ornot()));
		sB.append("&renewal_value=").append(Constants.getEncodedString(p_data.getRenewal_lease_byLandLord()));
		sB.append("&renewal_commission_format=").append(Constants.getEncodedString(p_data.getRenewal_format()));
		sB.append("&renewal_commission_value=").append(Constants.getEncodedString(p_data.getRenewal_edit()));
		sB.append("&dr_format=").append(Constants.getEncodedString(p_data.getDoesnot()));
		sB.append("&dr_value=").append(Constants.getEncodedString(p_data.getDisclosure()));
		sB.append("&co_broking=").append(Constants.getEncodedString(p_data.getMay()));
		sB.append("&warranty_by_seller=").append(Constants.getEncodedString(p_data.getTheowner()));
		sB.append("&additional_terms=").append(Constants.getEncodedString(p_data.getAdditional()));

		sB.append("&by_interpreter=").append(Constants.getEncodedString(p_data.getBy_interpreter()));
		sB.append("&name_interpreter=").append(Constants.getEncodedString(p_data.getNameofinterpreter()));
		sB.append("&nric_interpreter=").append(Constants.getEncodedString(p_data.getNricinterpreter()));
		sB.append("&status=").append(status);
		// 4 is set for tenant form
		sB.append("&form_name=").append("4");
		return sB.toString();
	}

	/**
	 * Sends the URL passed as params[0]. forW, fixed at construction, chooses the screen opened
	 * after a successful reply.
	 */
	public class GettingDwgData extends AsyncTask<String, Void, String> {
		private int forW;

		public GettingDwgData(int forW) {
			this.forW = forW;
		}

		protected void onPreExecute() {
			if (!asyncTaskStatus) {
				asyncTaskStatus = true;
			}
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall js = new JsonCall();
			Log.e("Morgan", "lee DWG URL" + params[0]);
			// Runs off the UI thread. The raw response string goes to onPostExecute.
			String resp = js.callJsn(params[0]);

			return resp;
		}

		@Override
		protected void onPostExecute(String resp) {
			Log.i("DATA", "resp: " + resp);
			// This is the dialog the caller showed just before execute.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			asyncTaskStatus = false;
			try {
				// Only a parsed object whose "result" is true navigates. A false result, or a
				// response that fails to parse, is caught below and leaves the user on this screen
				// with the dialog closed.
				JSONObject object = new JSONObject(resp);
				if (object.getBoolean("result")) {
					switch (forW) {
						// Draft and publish both open the forms list and finish this screen.
						case 0 :
							Intent mInHome2 = new Intent(Tenant_OtherDetail.this,
									Digital_MyForms.class);
							startActivity(mInHome2);
							finish();
							break ;
						case 1:
							Intent mInHome = new Intent(Tenant_OtherDetail.this,
									Digital_MyForms.class);
							startActivity(mInHome);
							finish();
							break;
						// Takes the first element of "FetchedData" as the saved form's id and
						// passes FOR_WHICH 4, the same value as form_name. This screen is not
						// finished, so pressing back returns to it.
						case 2:
							//send this to signature page pass the ID to them
							Intent home = new Intent(Tenant_OtherDetail.this,
									CaptureSignatureActivity.class);
							home.putExtra("ID", object.getJSONArray("FetchedData")
									.getString(0));
							home.putExtra("FOR_WHICH", 4);
							startActivity(home);
							break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


}
