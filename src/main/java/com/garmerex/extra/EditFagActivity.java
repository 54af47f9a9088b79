/*
 * Runs a seven-page form by swapping EditFrag1 to EditFrag7 in fragment_container, tracking the
 * visible page in pageno. The next and prev image buttons change pageno, set their own visibility,
 * and replace the fragment with the matching page. Each of those replacements goes onto the back
 * stack. On a system back press, pageno is re-derived from whichever fragment the container then
 * holds, keeping the buttons in step with the page. The header's left button closes the screen;
 * the right one returns to HomeActivity.
 */
package com.garmerex.extra;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;

import json.JsonCall;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFagActivity extends FragmentActivity implements OnClickListener {

	Button button_back, button_home;
	TextView title_tv;

	ImageView next, prev, saveAsDraft;
	/**
	 * Page index from 1 to 7 that must match the fragment in fragment_container; next and prev
	 * change it, and updatePageNo resets it after a back press.
	 */
	int pageno = 1;

	int ActionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_listing_property);

		// Defaults to 0 when the launching intent carries no "action_type" extra.
		ActionType = getIntent().getIntExtra("action_type", 0);

		title_tv = (TextView) findViewById(R.id.header_tv);
		button_back = (Button) findViewById(R.id.left_btn);
		button_home = (Button) findViewById(R.id.right_btn);
		next = (ImageView) findViewById(R.id.button_property_next);
		prev = (ImageView) findViewById(R.id.button_property_previous);
		saveAsDraft = (ImageView) findViewById(R.id.button_property_save_as_draft);

		title_tv.setText("Add Listing");
		button_back.setOnClickListener(this);
		button_home.setOnClickListener(this);

		if (findViewById(R.id.fragment_container) != null) {
			// On recreation the fragment manager restores the fragment already in the container,
			// so adding EditFrag1 again would stack a second copy.
			if (savedInstanceState != null) {
				return;
			}
			EditFrag1 firstFrag = new EditFrag1();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFrag).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		prev.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The new value picks the page to show; from page 4 pageno becomes 3, prev stays
				// visible and EditFrag3 replaces EditFrag4.
				pageno = pageno - 1;

				if (pageno > 1) {
					prev.setVisibility(View.VISIBLE);
				} else {
					prev.setVisibility(View.INVISIBLE);
				}

				// Going back from page 7 lands on 6, so next, which is hidden on page 7, is shown
				// again.
				if (pageno == 6) {
					next.setVisibility(View.VISIBLE);
				}

				switch (pageno) {
				case 1:
					EditFrag1 firstFrag = new EditFrag1();
					// Every prev and next step is pushed, so system back undoes the last step in
					// either direction. For example, next to page 3 and then prev to page 2 means
					// back returns to page 3.
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, firstFrag)
							.addToBackStack(null).commit();
					break;

				case 2:

					EditFrag2 secondFrag = new EditFrag2();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, secondFrag)
							.addToBackStack(null).commit();
					break;

				case 3:

					EditFrag3 thirdFrag = new EditFrag3();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, thirdFrag)
							.addToBackStack(null).commit();
					break;

				case 4:
					EditFrag4 fourthFrag = new EditFrag4();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fourthFrag)
							.addToBackStack(null).commit();
					break;

				case 5:
					EditFrag5 fivethFrag = new EditFrag5();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fivethFrag)
							.addToBackStack(null).commit();
					break;

				case 6:
					Editfrag6 sixFrag = new Editfrag6();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, sixFrag)
							.addToBackStack(null).commit();
					break;

				case 7:
					EditFrag7 seventhFrag = new EditFrag7();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, seventhFrag)
							.addToBackStack(null).commit();
					break;

				}

			}
		});

		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// From page 6 this gives 7: prev is shown, next is hidden and EditFrag7 is
				// displayed.
				pageno = pageno + 1;

				if (pageno == 1) {
					prev.setVisibility(View.INVISIBLE);
				} else {
					prev.setVisibility(View.VISIBLE);
				}

				if (pageno == 7) {
					next.setVisibility(View.INVISIBLE);
				} else {
					next.setVisibility(View.VISIBLE);
				}

				// No case 1 is needed because a step forward from page 1 already gives 2.
				switch (pageno) {
				case 2:
					EditFrag2 secondFrag = new EditFrag2();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, secondFrag)
							.addToBackStack(null).commit();
					break;

				case 3:
					EditFrag3 thiredFrag = new EditFrag3();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, thiredFrag)
							.addToBackStack(null).commit();
					break;

				case 4:
					EditFrag4 fourthFrag = new EditFrag4();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fourthFrag)
							.addToBackStack(null).commit();
					break;
				case 5:
					EditFrag5 fiveFrag = new EditFrag5();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fiveFrag)
							.addToBackStack(null).commit();
					break;
				case 6:
					Editfrag6 sixFrag = new Editfrag6();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, sixFrag)
							.addToBackStack(null).commit();
					break;

				case 7:
					EditFrag7 sevenFrag = new EditFrag7();
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, sevenFrag)
							.addToBackStack(null).commit();
					break;
				}

			}
		});

		saveAsDraft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The task is created but never executed
				new GetDataDraftTask();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// The back stack is popped, or the activity finishes when the stack is empty, before
		// updatePageNo reads the container, so the page it finds is the one now displayed.
		super.onBackPressed();
		updatePageNo();
	}

	private void updatePageNo() {
		// If the container holds none of the seven pages, for example null, pageno keeps its old
		// value; the visibility rules below match those in the next and prev handlers.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (f instanceof EditFrag1) pageno = 1;
		else if (f instanceof EditFrag2) pageno = 2;
		else if (f instanceof EditFrag3) pageno = 3;
		else if (f instanceof EditFrag4) pageno = 4;
		else if (f instanceof EditFrag5) pageno = 5;
		else if (f instanceof Editfrag6) pageno = 6;
		else if (f instanceof EditFrag7) pageno = 7;
		prev.setVisibility(pageno > 1 ? View.VISIBLE : View.INVISIBLE);
		next.setVisibility(pageno == 7 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent i = new Intent(this, HomeActivity.class);
			// CLEAR_TOP brings an existing HomeActivity forward and removes the activities above
			// it, and finish() closes this screen as well.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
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
			// Uses the first argument as the address, so execute must be given at least one
			// string.
			String resp = jc.callJsn(urls[0]);
			Log.e("GetDataTask", "********" + resp);
			return resp;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null response skips parsing; text that is not a JSON object only prints a stack
			// trace.
			if (result != null) {
				try {
					new JSONObject(result);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
