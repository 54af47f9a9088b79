/*
 * Lets the user edit the info step of a property listing. The PropertyData passed in the "object"
 * extra fills the edit fields and the label TextViews. Tapping a label opens its matching spinner,
 * and picking from a spinner copies the chosen item into that label. On save as draft, post or
 * next, setObjectData first copies the fields back into the same PropertyData. Drafts are then
 * sent by GetDataDraftTask off the main thread while a progress dialog shows, and post or next
 * hand the object on to the next screen.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class AddListingInfoActivity extends Activity implements
		OnClickListener {
	Button btn_save_as_draft, btn_posting, btn_next, btn_prev, home, back;
	CheckBox chk_cobrake;
	TextView tv_cobroke;
	ScrollView scr_cobrk;
	EditText edt_flrnumber, edt_unitnumber, edt_tags, edt_maintenancefees;
	Spinner sp_level, sp_unittype, sp_furnished, sp_availavility,
			sp_familyhall, sp_maidroom, sp_aitcon, sp_carpark;
	TextView text_level, text_unittype, text_furnished, text_availavility,
			text_familyhall, text_maidroom, text_aitcon, text_carpark;
	PropertyData p_data;
	Dialog dialog;
	/**
	 * Spinners whose first selection callback has already been seen; keepStored adds to it, so
	 * each spinner is counted once for the life of the activity.
	 */
	private final Set<AdapterView<?>> primed = new HashSet<AdapterView<?>>();

	/**
	 * Returns true only on the first call for a given spinner, and only if its label already holds
	 * text, so that callback is ignored. Android fires onItemSelected once when a spinner is first
	 * laid out, after setdata has run, and without this the default item would overwrite the
	 * stored value. The add runs first and always, so an empty label still marks the spinner.
	 * Example: with a stored level "High" the first call returns true and the label keeps "High";
	 * with an empty label it returns false and the default item is shown. Every later pick is
	 * copied.
	 */
	private boolean keepStored(AdapterView<?> parent, TextView text) {
		return primed.add(parent) && text.length() > 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this comes straight after
		// super.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_listing_info);
		btn_prev = (Button) findViewById(R.id.button_info_proevious);
		btn_save_as_draft = (Button) findViewById(R.id.button_info_save_as_draft);
		btn_posting = (Button) findViewById(R.id.button_info_postlisting);
		home = (Button) findViewById(R.id.button_action);
		back = (Button) findViewById(R.id.button_back);
		tv_cobroke = (TextView) findViewById(R.id.textView_cobroke);
		btn_next = (Button) findViewById(R.id.button_info_next);
		chk_cobrake = (CheckBox) findViewById(R.id.checkBox_info_willing_tocobrake);
		scr_cobrk = (ScrollView) findViewById(R.id.scr_cobroke);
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
		text_aitcon = (TextView) findViewById(R.id.Textview_info_aircon);
		text_carpark = (TextView) findViewById(R.id.textview_info_carpark);
		sp_level = (Spinner) findViewById(R.id.spinner_info_level);
		sp_unittype = (Spinner) findViewById(R.id.spinner_info_unit_type);
		sp_furnished = (Spinner) findViewById(R.id.spinner_info_furnished);
		sp_availavility = (Spinner) findViewById(R.id.spinner_info_availability);
		sp_familyhall = (Spinner) findViewById(R.id.spinner_info_familyhalls);
		sp_maidroom = (Spinner) findViewById(R.id.spinner_info_maidrooms);
		sp_aitcon = (Spinner) findViewById(R.id.spinner_info_aircon);
		sp_carpark = (Spinner) findViewById(R.id.spinner_info_carpark);
		btn_save_as_draft.setOnClickListener(this);
		btn_posting.setOnClickListener(this);

		text_level.setOnClickListener(this);
		text_unittype.setOnClickListener(this);
		text_furnished.setOnClickListener(this);
		text_availavility.setOnClickListener(this);
		text_familyhall.setOnClickListener(this);
		text_maidroom.setOnClickListener(this);
		text_aitcon.setOnClickListener(this);
		text_carpark.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_prev.setOnClickListener(this);
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		tv_cobroke.setOnClickListener(this);

		// The launching screen must supply this extra, because setdata at the end of onCreate
		// reads every field from it.
		p_data = (PropertyData) getIntent().getSerializableExtra("object");

		chk_cobrake
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// INVISIBLE hides the co-broke section but keeps its space in the layout.
						if (chk_cobrake.isChecked()) {
							scr_cobrk.setVisibility(View.VISIBLE);
						} else {
							scr_cobrk.setVisibility(View.INVISIBLE);
						}
					}
				});

		// Each of the eight spinner listeners follows the same pattern: skip the first callback
		// via keepStored, then show the selected item as text in the paired label, which is what
		// setObjectData later reads.
		sp_level.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (keepStored(parent, text_level)) return;
				text_level.setText(sp_level.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_unittype.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (keepStored(parent, text_unittype)) return;
				text_unittype
						.setText(sp_unittype.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_furnished.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (keepStored(parent, text_furnished)) return;
				text_furnished.setText(sp_furnished.getSelectedItem()
						.toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_availavility.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (keepStored(parent, text_availavility)) return;
				text_availavility.setText(sp_availavility.getSelectedItem()
						.toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_familyhall.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (keepStored(parent, text_familyhall)) return;
				text_familyhall.setText(sp_familyhall.getSelectedItem()
						.toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_maidroom.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (keepStored(parent, text_maidroom)) return;
				text_maidroom.setText(sp_maidroom.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_aitcon.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (keepStored(parent, text_aitcon)) return;
				text_aitcon.setText(sp_aitcon.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		sp_carpark.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (keepStored(parent, text_carpark)) return;
				text_carpark.setText(sp_carpark.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Runs after the listeners are attached, but the first selection callbacks only arrive
		// once the views are laid out, so the labels already hold the stored values when
		// keepStored checks them.
		setdata(p_data);

	}

	/**
	 * Dispatches every click registered in onCreate by view id; the label cases forward to their
	 * spinners, so tapping the text opens the dropdown.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			// Back and previous both close this screen without calling setObjectData, so edits
			// made here are not copied into p_data.
			finish();
			break;
		case R.id.button_action:
			Intent intent11 = new Intent(this, HomeActivity.class);
			startActivity(intent11);
			break;
		case R.id.Textview_info_level:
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
			// The co-broke label has no action other than showing this rule as a short toast.
			Toast.makeText(
					this,
					"If you Check 'Yes' for co-broke, the floor and unit number fields become compulsory as this is required by iproperty, You can input '0' in both if you do not wish to disclose the inforamation but this may not be accepted by iproperty.",
					Toast.LENGTH_SHORT).show();

			break;
		case R.id.button_info_proevious:
			finish();
			break;
		case R.id.button_info_save_as_draft:
			// The fields must be copied into p_data before getPostUrl builds the request from it;
			// the dialog is kept in a field so onPostExecute can close it.
			setObjectData();
			dialog = ProgressDialog.show(this, "Processing",
					"Please wait...");
			GetDataDraftTask task = new GetDataDraftTask();
			task.execute(AppUtil.getPostUrl(getBaseContext(), "2", p_data, "1"));
			break;
		case R.id.button_info_postlisting:
			// Same copy first, so the posting screen receives the current values in the "object"
			// extra.
			setObjectData();
			Intent inten = new Intent(this, ActivityPostingList.class);
			inten.putExtra("object", p_data);
			startActivity(inten);
			break;

		case R.id.button_info_next:
			// Same copy before moving on to the features step.
			setObjectData();
			Intent intent = new Intent(this, AddListingFeatures.class);
			intent.putExtra("object", p_data);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Reverse of setObjectData: each getter here has a matching setter there, so adding a field
	 * means changing both methods.
	 */
	public void setdata(PropertyData title) {
		edt_flrnumber.setText(title.getFloor());
		edt_maintenancefees.setText(title.getMaintenance());
		edt_tags.setText(title.getTags());
		edt_unitnumber.setText(title.getUnit());
		text_level.setText(title.getLevel());
		text_unittype.setText(title.getUnitt());
		text_furnished.setText(title.getFurnished());
		text_availavility.setText(title.getAvailability());
		text_familyhall.setText(title.getFamilyhall());
		text_maidroom.setText(title.getMaidroom());
		text_aitcon.setText(title.getAircon());
		text_carpark.setText(title.getCarpark());
	}

	/**
	 * Copies all twelve inputs into p_data, reading the labels rather than the spinners, so a
	 * value set by setdata and never changed is sent back unchanged.
	 */
	private void setObjectData() {
		p_data.setLevel(text_level.getText().toString());
		p_data.setUnitt(text_unittype.getText().toString());
		p_data.setFurnished(text_furnished.getText().toString());
		p_data.setAvailability(text_availavility.getText().toString());
		p_data.setFamilyhall(text_familyhall.getText().toString());
		p_data.setMaidroom(text_maidroom.getText().toString());
		p_data.setAircon(text_aitcon.getText().toString());
		p_data.setCarpark(text_carpark.getText().toString());
		p_data.setTags(edt_tags.getText().toString());
		p_data.setMaintenance(edt_maintenancefees.getText().toString());
		p_data.setFloorl(edt_flrnumber.getText().toString());
		p_data.setUnit(edt_unitnumber.getText().toString());
	}

	/**
	 * Sends the draft request on a worker thread and reports only failure; on success the dialog
	 * simply closes.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {
			JsonCall jc = new JsonCall();
			// callJsn runs on the background thread, and whatever it returns is handed to
			// onPostExecute on the main thread.
			String resp = jc.callJsn(urls[0]);
			Log.e("GetDataTask", "********" + resp);
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Treated as a failure when there is no response or the JSON has no true "result"
				// value, since optBoolean treats a missing key as false. Example: {"result":false}
				// and {} both show the toast, while {"result":true} does not.
				if (result == null || !new JSONObject(result).optBoolean("result")) {
					Toast.makeText(AddListingInfoActivity.this,
							"Draft could not be saved.", Toast.LENGTH_SHORT)
							.show();
				}
				if (dialog != null) {
					dialog.cancel();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(AddListingInfoActivity.this,
						"Draft could not be saved.", Toast.LENGTH_SHORT).show();
				if (dialog != null) {
					dialog.cancel();
				}
			}
		}

	}
}
