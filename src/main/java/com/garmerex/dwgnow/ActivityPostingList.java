/*
 * Shows a posting screen for a PropertyData passed in through the intent and sends a post request
 * for it. A spinner's selected item is copied into a text view, and tapping that text view opens
 * the spinner. The post button shows a progress dialog and starts a background task that requests
 * a URL built by AppUtil. When the task finishes, it cancels that same dialog through the shared
 * dialog field.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostingList extends Activity implements
		OnClickListener {
	TextView txt_postinglist;
	Spinner sp_posting;
	Button back,post,cancel,home;
	Dialog dialog;
	CheckBox chk_iproperty,chk_stproperty,chk_guru,chk_propertyhub,chk_spe,chk_spu,chk_propertysgtoday;
	Context context;
	PropertyData p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_postinglist);
		context=this;
		// getSerializableExtra returns null when no "object" extra was sent; p_data is later
		// forwarded to HomeActivity and into the post URL.
		p_data = (PropertyData) getIntent().getSerializableExtra("object");
		chk_iproperty=(CheckBox)findViewById(R.id.checkBox_iproperty);
		chk_stproperty=(CheckBox)findViewById(R.id.checkBox_stproperty);
		chk_guru=(CheckBox)findViewById(R.id.checkBox_guru);
		chk_propertyhub=(CheckBox)findViewById(R.id.checkBox_propertyhub);
		chk_spe=(CheckBox)findViewById(R.id.checkBox_iproperty);
		chk_spu=(CheckBox)findViewById(R.id.checkBox_spu);
		chk_propertysgtoday=(CheckBox)findViewById(R.id.checkBox_today);
		
		txt_postinglist = (TextView) findViewById(R.id.textview_posting);
		sp_posting = (Spinner) findViewById(R.id.spinner_posting);
		txt_postinglist.setOnClickListener(this);
		cancel = (Button) findViewById(R.id.button_cancelpost);
		post = (Button) findViewById(R.id.button_post);
		back = (Button) findViewById(R.id.button_back);
		home = (Button) findViewById(R.id.button_action);
		back.setOnClickListener(this);
		post.setOnClickListener(this);
		cancel.setOnClickListener(this);
		home.setOnClickListener(this);
		
		// Mirrors the spinner choice into txt_postinglist, so the text view serves as the visible
		// label of the selection.
		sp_posting.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, 
					View arg1, int arg2, long arg3) {
				
				txt_postinglist.setText(sp_posting.getSelectedItem().toString());

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancelpost:
			
			finish();
		
		case R.id.button_back:
			
			finish();
			
			break;
		case R.id.button_action:
			
			Intent i_home = new Intent(this, HomeActivity.class);
			i_home.putExtra("object", p_data);
			// With CLEAR_TOP, an existing HomeActivity on the back stack is brought forward and
			// the activities above it, this one included, are removed.
			i_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i_home);
			break;
		case R.id.textview_posting:
			
			// Opens the spinner's dropdown, so tapping the label acts like tapping the spinner
			// itself.
			sp_posting.performClick();

			break;

		case R.id.button_post:
			// Kept in a field so the task's onPostExecute can cancel it once the request ends.
			dialog = ProgressDialog.show(context,
					"Processing", "Please wait...");
			new GetDataDraftTask().execute(AppUtil.getPostUrl(getBaseContext(), "2", p_data, "1"));
			break;

		default:
			break;
		}

	}


	/**
	 * doInBackground runs the blocking request off the UI thread; onPostExecute then runs on the
	 * UI thread, where the dialog may be touched.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			JsonCall jc = new JsonCall();
			

			// Only the first URL is used, matching the single argument passed at execute.
			String resp = jc.callJsn(urls[0]);
			Log.e("GetDataTask", "********" + resp);
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A non-null body is parsed as JSON; if parsing throws, the catch branch still
				// cancels the dialog, so it closes on both paths.
				if (result!=null) {
					new JSONObject(result);
				}
				if(dialog!=null){
					dialog.cancel();
		        }
			} catch (JSONException e) {
				e.printStackTrace();
				if(dialog!=null){
					dialog.cancel();
		        }
			}
		}
	}
}
