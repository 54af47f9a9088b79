/*
 * Shows the video step of a listing. The PropertyData from the "object" extra fills the video URL
 * field, and save as draft or post copy the field back into it before use. Drafts go through
 * GetDataDraftTask on a worker thread behind a progress dialog. Posting and home pass the object
 * on with FLAG_ACTIVITY_CLEAR_TOP, and next only reports that this is the last page.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

public class AddListingVideoActivity extends Activity implements
		OnClickListener {
	Button btn_save_as_draft, btn_posting, home, btn_next, btn_prev, back;
	TextView tv_video;
	/**
	 * Set to this activity in onCreate; the draft task uses it for its dialog owner and toast.
	 */
	Context context;
	Dialog dialog;
	PropertyData p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		p_data = (PropertyData) getIntent().getSerializableExtra("object");
		setContentView(R.layout.add_listing_videos);
		context = this;
		p_data = (PropertyData) getIntent().getSerializableExtra("object");
		btn_save_as_draft = (Button) findViewById(R.id.button_video_save_as_draft);
		btn_posting = (Button) findViewById(R.id.button_video_postlisting);
		btn_next = (Button) findViewById(R.id.button_video_next);
		btn_prev = (Button) findViewById(R.id.button_video_previous);
		tv_video = (TextView) findViewById(R.id.textView_video);
		back = (Button) findViewById(R.id.button_back);
		home = (Button) findViewById(R.id.button_action);

		btn_save_as_draft.setOnClickListener(this);
		btn_posting.setOnClickListener(this);
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		btn_prev.setOnClickListener(this);

		EditText edttitle = (EditText) findViewById(R.id.editText_iproperty);
		// Fills the field from the stored URL; on each save the field is looked up again by id
		// rather than kept in a field.
		edttitle.setText(p_data.getVideourl());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.button_action:
			Intent intent11 = new Intent(this, HomeActivity.class);
			intent11.putExtra("object", p_data);
			// With CLEAR_TOP, if the home screen is already in the task, the screens above it are
			// closed and it is brought forward instead of being stacked again.
			intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent11);
			break;
		case R.id.button_video_previous:
			finish();
			break;
		case R.id.button_video_save_as_draft:
			EditText draftedt = (EditText) findViewById(R.id.editText_iproperty);
			// Copies the URL before getPostUrl reads p_data, then shows the dialog that
			// onPostExecute cancels.
			p_data.setVideourl(draftedt.getText().toString());
			dialog = ProgressDialog.show(context, "Processing",
					"Please wait...");
			GetDataDraftTask task = new GetDataDraftTask();
			task.execute(AppUtil.getPostUrl(getBaseContext(), "2", p_data, "1"));
			break;
		case R.id.button_video_postlisting:
			EditText videoedt = (EditText) findViewById(R.id.editText_iproperty);
			p_data.setVideourl(videoedt.getText().toString());
			Intent inten = new Intent(this, ActivityPostingList.class);
			inten.putExtra("object", p_data);
			inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(inten);
			break;

		case R.id.button_video_next:
			// This is the last step, so next does not navigate.
			Toast.makeText(this,
					"No More Pages. Please Move To Previous Pages",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	private class GetDataDraftTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {
			JsonCall jc = new JsonCall();
			String resp = jc.callJsn(urls[0]);
			Log.e("GetDataTask", "********" + resp);
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Same failure test as the info step: no response, or no true "result" value,
				// shows the toast, and the dialog closes either way.
				if (result == null || !new JSONObject(result).optBoolean("result")) {
					Toast.makeText(context, "Draft could not be saved.", Toast.LENGTH_SHORT).show();
				}
				if (dialog != null) {
					dialog.cancel();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(context, "Draft could not be saved.", Toast.LENGTH_SHORT).show();
				if (dialog != null) {
					dialog.cancel();
				}
			}
		}

	}
}
