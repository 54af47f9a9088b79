/*
 * Drives one step of a listing form: the property passed in under the "object" extra fills the
 * form, the user edits text fields and picks values from spinners, and the result goes on to the
 * next step, to a posting screen, or to a draft save over the network. Each spinner writes its
 * chosen item into a paired TextView, and tapping that TextView opens the spinner, so the
 * TextViews, not the spinner positions, hold the values that setObjectData copies back into
 * p_data. Every forward action calls setObjectData first, so the PropertyData handed on matches
 * the screen at that moment. Saving a draft opens a progress dialog, held in the shared dialog
 * field, which GetDataDraftTask closes when the server replies.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

public class AddListingDetailsActivity extends Activity implements
		OnClickListener {

	Button btn_save_as_draft, btn_posting, btn_next, btn_prev, back, home;
	EditText edt_ad_title, edt_totalasking, edt_aproxbuildup,
			edt_bankvaluation;
	ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> list_dist = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> list_room = new ArrayList<ArrayList<String>>();
	Spinner sp_no_ofbedroom, sp_no_ofbathroom, sp_lease_term, sp_listingtype,
			sp_room_type, sp_sizemeasurecode, sp_askingpricetype;
	/**
	 * Display mirrors for the spinners; their text, not the spinner selection, is what setdata
	 * fills and setObjectData reads back.
	 */
	TextView text_leasetype,  text_roomtype, text_listingtype,text_asking_pricetype,text_sizemeasurecode,text_noof_bedroom,text_noof_bathroom;
	RelativeLayout linear_hidelisting,
			linear_roomtype;
	
	TextView tv_adtitle, tv_totalasking, tv_bankvaluatio;
	/**
	 * Property being edited; it comes from the launching Intent and is passed on, updated, to
	 * whichever screen comes next.
	 */
	PropertyData p_data;
	/**
	 * Opened by the draft-save click and closed in GetDataDraftTask.onPostExecute; it is
	 * reassigned on each save.
	 */
	Dialog dialog ;
	/**
	 * Set to this in onCreate and used for the progress dialog, which needs an Activity context
	 * rather than the base context.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle arg0) {

		super.onCreate(arg0);
		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_listing_detail);

		btn_save_as_draft = (Button) findViewById(R.id.button_details_save_as_draft);
		btn_posting = (Button) findViewById(R.id.button_detail_postlisting);
		sp_lease_term = (Spinner) findViewById(R.id.spinner_no_of_leaeteam);
		
		sp_listingtype = (Spinner) findViewById(R.id.spinner_listingtype);
		sp_room_type = (Spinner) findViewById(R.id.spinner_no_of_roomtype);
		btn_next = (Button) findViewById(R.id.button_detail_next);
		
		sp_no_ofbedroom = (Spinner) findViewById(R.id.spinner_no_of_bedroom);
		sp_no_ofbathroom = (Spinner) findViewById(R.id.spinner_no_of_bathrooms);
		
		edt_bankvaluation = (EditText) findViewById(R.id.editText_officialvaluation);
		edt_ad_title = (EditText) findViewById(R.id.editText_ad_title);
		edt_aproxbuildup = (EditText) findViewById(R.id.editText_approxbuiltup);
		edt_totalasking = (EditText) findViewById(R.id.editText_total_asking);
		sp_sizemeasurecode = (Spinner) findViewById(R.id.editText_sizemeasure_code);
		sp_askingpricetype = (Spinner) findViewById(R.id.editText_asking_pricetype);

		btn_prev = (Button)findViewById(R.id.button_detail_previous);
		
         tv_adtitle = (TextView) findViewById(R.id.textView_adtitle);
         tv_totalasking = (TextView) findViewById(R.id.textView_total_asking);
         tv_bankvaluatio = (TextView) findViewById(R.id.textView_official);		
		
		back = (Button) findViewById(R.id.button_back);
		home = (Button) findViewById(R.id.button_action);
		
		text_listingtype = (TextView) findViewById(R.id.txt_listingtype);
		text_asking_pricetype = (TextView) findViewById(R.id.txt_asking_pricetype);
		text_sizemeasurecode = (TextView) findViewById(R.id.Textview_sizemeasure_code);
		text_noof_bedroom = (TextView) findViewById(R.id.text_no_of_bedroom);
		text_noof_bathroom = (TextView) findViewById(R.id.textview_bathrooms);
		
		
		text_listingtype.setOnClickListener(this);
		text_asking_pricetype.setOnClickListener(this);
		text_sizemeasurecode.setOnClickListener(this);
		text_noof_bedroom.setOnClickListener(this);
		text_noof_bathroom.setOnClickListener(this);
		
		text_leasetype = (TextView) findViewById(R.id.Textview_no_of_leaeteam);
		text_roomtype = (TextView) findViewById(R.id.Textview_no_of_roomtype);
	
		btn_save_as_draft.setOnClickListener(this);
		btn_posting.setOnClickListener(this);
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		
		tv_adtitle.setOnClickListener(this);
		tv_totalasking.setOnClickListener(this);
		text_leasetype.setOnClickListener(this);
		text_roomtype.setOnClickListener(this);
		
		context = this;
		
		// getSerializableExtra returns null when the launcher left out the extra, and setdata at
		// the end of onCreate dereferences it without a check, so every caller must supply it.
		p_data = (PropertyData)getIntent().getSerializableExtra("object");
		
		btn_prev.setOnClickListener(this);
		
		
		// Position order matters: the listing-type listener keys its row visibility on indexes 0
		// to 3 of this list, so inserting an entry shifts which rows appear.
		ArrayList<String> data = new ArrayList<String>();
		data.add("Please Select....");
		data.add("For Sale");
		data.add("For Rent");
		data.add("Room Rental");
		list.add(data);
		
		// Backs the lease-term spinner through adapter3; index 0 is the placeholder that the
		// lease-term listener treats specially.
		ArrayList<String> data_estate = new ArrayList<String>();
		data_estate.add("Please Select....");
		data_estate.add("1 Months");
		data_estate.add("3 Months");
		data_estate.add("6 Months");
		data_estate.add("9 Months");
		data_estate.add("1 Years");
		data_estate.add("2 Years");
		data_estate.add("3 Years");
		list_dist.add(data_estate);
		
		ArrayList<String> data_roomtype = new ArrayList<String>();
		data_roomtype.add("Please Select....");
		data_roomtype.add("Common");
		data_roomtype.add("Master");
		list_room.add(data_roomtype);
		
		Spinner spinner_asking_pricetype = (Spinner) findViewById(R.id.editText_asking_pricetype);
		spinner_asking_pricetype.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				TextView txt_askingpricetype = (TextView) findViewById(R.id.txt_asking_pricetype);
				txt_askingpricetype.setText(((Spinner)(findViewById(R.id.editText_asking_pricetype))).getSelectedItem().toString());
				
				

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				}

		});
		// Copies the chosen price type into its TextView, which is where setObjectData reads it
		// from; setdata loads no price type, so this callback is the only source of that value.
		sp_askingpricetype.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				text_asking_pricetype.setText(sp_askingpricetype.getSelectedItem().toString());
				
				

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				}

		});
		sp_sizemeasurecode.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				
				text_sizemeasurecode.setText(sp_sizemeasurecode.getSelectedItem().toString());
				
				

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				}

		});
		sp_no_ofbathroom.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				text_noof_bathroom.setText(sp_no_ofbathroom.getSelectedItem().toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				}

		});
		sp_no_ofbedroom.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				text_noof_bedroom.setText(sp_no_ofbedroom.getSelectedItem().toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				}

		});
		
		sp_lease_term.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Position 0 is written only when the mirror is still empty, so a value loaded by
				// setdata survives the spinner's initial callback. Example: loaded "6 Months"
				// stays when position 0 fires; with an empty mirror the placeholder text is
				// written instead.
				if (arg2 != 0 || text_leasetype.length() == 0)
					text_leasetype.setText(sp_lease_term.getSelectedItem().toString());
				

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				}

		});
		sp_room_type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Unlike lease term and listing type, this copies every selection, position 0
				// included.
				text_roomtype.setText(sp_room_type.getSelectedItem().toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

				}

		});

		// The initial selection callback is delivered during layout, after onCreate has returned,
		// so it arrives after setdata has filled the mirrors; the position-0 guards depend on
		// that.
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data_estate);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_lease_term.setAdapter(adapter3);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, data);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_listingtype.setAdapter(adapter2);
		// Lease term is shown for rentals, room type only for room rentals
		sp_listingtype.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Same position-0 guard as lease term, so a listing type loaded by setdata is kept
				// when the spinner first reports its default item.
				if (arg2 != 0 || text_listingtype.length() == 0)
					text_listingtype.setText(sp_listingtype.getSelectedItem().toString());
				// INVISIBLE rather than GONE keeps the hidden rows' space in the layout. Positions
				// 0 and 1, the placeholder and "For Sale", hide both rows.
				if (arg2 == 0) {
					sp_listingtype.setVisibility(View.VISIBLE);
					linear_hidelisting = (RelativeLayout) findViewById(R.id.linear_leaseteam);
					linear_hidelisting.setVisibility(View.INVISIBLE);
					linear_roomtype = (RelativeLayout) findViewById(R.id.linear_roomtype);
					linear_roomtype.setVisibility(View.INVISIBLE);
				}
				if (arg2 == 1) {
					sp_listingtype.setVisibility(View.VISIBLE);
					linear_hidelisting = (RelativeLayout) findViewById(R.id.linear_leaseteam);
					linear_hidelisting.setVisibility(View.INVISIBLE);
					linear_roomtype = (RelativeLayout) findViewById(R.id.linear_roomtype);
					linear_roomtype.setVisibility(View.INVISIBLE);
				}
				// Position 2, "For Rent", shows lease term only; position 3, "Room Rental", shows
				// lease term and room type.
				if (arg2 == 2) {
					linear_hidelisting = (RelativeLayout) findViewById(R.id.linear_leaseteam);
					linear_hidelisting.setVisibility(View.VISIBLE);
					linear_roomtype = (RelativeLayout) findViewById(R.id.linear_roomtype);
					linear_roomtype.setVisibility(View.INVISIBLE);
				}
				if (arg2 == 3) {
					linear_hidelisting = (RelativeLayout) findViewById(R.id.linear_leaseteam);
					linear_hidelisting.setVisibility(View.VISIBLE);
					linear_roomtype = (RelativeLayout) findViewById(R.id.linear_roomtype);
					linear_roomtype.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}

		});
		
		setdata(p_data);
	}
	
	/**
	 * Picker values go into the mirror TextViews, not into the spinners, so each spinner still
	 * opens at its first item. Asking price type isn't loaded here.
	 */
	public void setdata(PropertyData property)
	{
		edt_ad_title.setText(property.getAdtitle());
		edt_totalasking.setText(property.getAskingprice());
		edt_aproxbuildup.setText(property.getBuiltup());
		text_listingtype.setText(property.getListingtype());
		
		text_sizemeasurecode.setText(property.getMeasurecodeInList());
		text_noof_bedroom.setText(property.getBeds());
		text_noof_bathroom.setText(property.getBaths());

		
		text_leasetype.setText(property.getLeaseterm());
		text_roomtype.setText(property.getRoomtype());
		
		edt_bankvaluation.setText(property.getBankvaluation());
	}

	@Override
	public void onClick(View arg0) {
		// Dispatches every click by view id: caption TextViews open their spinner through
		// performClick, info labels show a hint toast, and the buttons navigate or save.
		switch (arg0.getId()) {

		case R.id.txt_asking_pricetype:
			sp_askingpricetype.performClick();
			break;
		case R.id.text_no_of_bedroom:
			sp_no_ofbedroom.performClick();
			break;
		case R.id.Textview_sizemeasure_code:
			sp_sizemeasurecode.performClick();
			break;
		case R.id.button_back: 
			finish();
			break;
		case R.id.button_action:
			Intent intent11=new Intent(AddListingDetailsActivity.this,HomeActivity.class);
			// With CLEAR_TOP, if HomeActivity is already in the back stack, the activities above
			// it, this one included, are finished instead of stacking a new home screen.
			intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	         startActivity(intent11);
				
			break;
			
		case R.id.textView_adtitle:
			Toast.makeText(AddListingDetailsActivity.this, "This field will be used only if the portal has a field for Ad title e.g property Hub and singapore property Exchange.", Toast.LENGTH_SHORT).show();
			break;
			
		case R.id.txt_listingtype:
			sp_listingtype.performClick();
		
			break;
			
			case R.id.textView_total_asking:
				Toast.makeText(AddListingDetailsActivity.this, "If you has a field for Ad title do not have the Total Asking Price, input '0' to skip it.", Toast.LENGTH_SHORT).show();
				break;
				
				
				case R.id.textView_official:
					Toast.makeText(AddListingDetailsActivity.this, "This field is not Compulsory,Leave it blank if you do not have the information .", Toast.LENGTH_SHORT).show();
					break;
					
					case R.id.textview_bathrooms:
					  sp_no_ofbathroom.performClick();
						break;
					
					case R.id.Textview_no_of_leaeteam:
						  sp_lease_term.performClick();
							break;
							
							case R.id.Textview_no_of_roomtype:
								  sp_room_type.performClick();
									break;
			
		// Previous closes this screen and returns to whatever launched it.
		case R.id.button_detail_previous:
			finish();
			
			break;
			
			
			
		case R.id.button_details_save_as_draft:

			// p_data must be refreshed before the URL is built, because getPostUrl receives the
			// object itself.
			setObjectData();
			dialog = ProgressDialog.show(context, "Processing",
					"Please wait...");
			// A new task per click, since an AsyncTask instance can be executed only once.
			GetDataDraftTask task = new GetDataDraftTask();
			task.execute(new String[] { AppUtil.getPostUrl(getBaseContext(),"2", p_data,"1") });

			break;
			
			
			
		case R.id.button_detail_postlisting:
			
			// The posting screen gets the same refreshed p_data under the "object" key that this
			// screen itself expects.
			setObjectData();
			Intent inten =new Intent(AddListingDetailsActivity.this,ActivityPostingList.class);
			inten.putExtra("object",p_data);
			
			startActivity(inten);
			
		
			break;
			
		case R.id.button_detail_next:
			// All seven required values must be set: three EditTexts non-empty and four pickers
			// past their placeholder. The comparison ignores case, so it matches the "Please
			// Select...." entries. Lease term, room type, bank valuation and price type are not
			// checked.
			if (!edt_ad_title.getText().toString().equalsIgnoreCase("") &&
				    !text_listingtype.getText().toString().equalsIgnoreCase("Please select....") &&
				     
				   !edt_totalasking.getText().toString().equalsIgnoreCase("") && 
				   !text_sizemeasurecode.getText().toString().equalsIgnoreCase("Please select....") && 
				   !edt_aproxbuildup.getText().toString().equalsIgnoreCase("") && 
				   !text_noof_bedroom.getText().toString().equalsIgnoreCase("Please select....")&&
				   !text_noof_bathroom.getText().toString().equalsIgnoreCase("Please select....")
				   	 ){  
				setObjectData();
				Intent intent = new Intent(AddListingDetailsActivity.this,
						AddListingInfoActivity.class);
				
				intent.putExtra("object",p_data);
				startActivity(intent);
			} else {
				// Each check runs on its own, so several field errors and toasts can appear from
				// one tap. EditTexts get an inline setError; the picker mirrors are tested for
				// empty text and answered with a toast.
				if (edt_ad_title.getText().toString().equalsIgnoreCase("")) {
					edt_ad_title.setError("Please input your ad Title");

				}
				
				if (text_listingtype.getText().toString().equalsIgnoreCase("")) {
									Toast.makeText(AddListingDetailsActivity.this, "sp_district.getSelectedItem(Please Select the Listing Type)",Toast.LENGTH_LONG).show();
				}
				if (edt_totalasking.getText().toString()
						.equalsIgnoreCase("")) {
					edt_totalasking.setError("Please input your Total Asking");

				}
				if (text_sizemeasurecode.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(AddListingDetailsActivity.this, "Please Select the Listing Type",Toast.LENGTH_LONG).show();

				}
				if (edt_aproxbuildup.getText().toString().equalsIgnoreCase("")) {
					edt_aproxbuildup.setError("Please input your Approx Built Up");

				}
				if (text_noof_bedroom.getText().toString()
						.equalsIgnoreCase("")) {
					Toast.makeText(AddListingDetailsActivity.this, "Please Select the No. of Bed Room",Toast.LENGTH_LONG).show();
				}
				if (text_noof_bathroom.getText().toString()
						.equalsIgnoreCase("")) {
					Toast.makeText(AddListingDetailsActivity.this, "Please Select No. of Bathrooms",Toast.LENGTH_LONG).show();

				}

				}
			
			break;

		default:
			break;

		}
		

	}
	/**
	 * Copies the screen into p_data, reading picker values from their mirror TextViews; every save
	 * or forward action calls it first.
	 */
	private void setObjectData() {
		p_data.setAdtitle(edt_ad_title.getText().toString());
		p_data.setListingtype(text_listingtype.getText().toString());
		
		p_data.setAskingprice(edt_totalasking.getText().toString());
		
		p_data.setBankvaluation(edt_bankvaluation.getText().toString());
		p_data.setBuiltup(edt_aproxbuildup.getText().toString());
		
		p_data.setBeds(text_noof_bedroom.getText().toString());
		p_data.setBaths(text_noof_bathroom.getText().toString());
		// Lease term and room type are copied even when their rows are hidden, so a sale listing
		// can carry the placeholder or a previously loaded value.
		p_data.setLeaseterm(text_leasetype.getText().toString());
		p_data.setRoomtype(text_roomtype.getText().toString());
		p_data.setMeasurecodeInList(text_sizemeasurecode.getText().toString());
		p_data.setPricetype(text_asking_pricetype.getText().toString());
	}
	
	/**
	 * Sends the draft URL off the UI thread and reports the outcome back on it; the URL arrives as
	 * the single execute argument.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... uri) {

			// Runs on a background thread, so the network call inside callJsn does not block the
			// UI; its reply, possibly null, goes to onPostExecute.
			JsonCall jc = new JsonCall();

			String resp = jc.callJsn(uri[0]);
			Log.e("GetDataTask", "********" + resp);
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {

			try {

				// optBoolean yields false when "result" is missing or not a boolean, so only a
				// JSON object with result true counts as saved; success shows no toast.
				if (result == null || !new JSONObject(result).optBoolean("result")) {
					Toast.makeText(AddListingDetailsActivity.this,
							"Draft could not be saved.", Toast.LENGTH_SHORT).show();
				}
				// The dialog is closed on every path through onPostExecute, so the screen is not
				// left blocked after a failed save.
				if (dialog != null) {
					dialog.cancel();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(AddListingDetailsActivity.this,
						"Draft could not be saved.", Toast.LENGTH_SHORT).show();
				if (dialog != null) {
					dialog.cancel();
				}
		
			}

		}

	}

}
