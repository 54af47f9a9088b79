/*
 * Collects a building name and six spinner filters, turns them into query parameters of the
 * what_to_buy endpoint, and opens the results screen with that URL. Each spinner is filled from a
 * string-array resource. Each value is cleaned or encoded in its own way before it goes into the
 * query.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

// The "what to buy" search form: builds the what_to_buy URL and hands it to What_To_Buy_Top_Properties as "sendUrl".
public class WhatToBuy extends Activity implements View.OnClickListener {

	private EditText building_name;
	private Spinner sp_budget, sp_builtup, sp_district, sp_tenure, sp_status, sp_radius;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.what_to_buy);
		((TextView) findViewById(R.id.header_tv)).setText("What To Buy");
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);
		findViewById(R.id.search_button).setOnClickListener(this);
		building_name = (EditText) findViewById(R.id.building_name_edt);
		sp_budget = setSpinner(R.id.max_budget_spinner, R.array.price_array);
		sp_builtup = setSpinner(R.id.min_builtup_spinner, R.array.floor_size_min);
		sp_district = setSpinner(R.id.district_spinner, R.array.district_arra);
		sp_tenure = setSpinner(R.id.tenure_spinner, R.array.tenure_array);
		sp_status = setSpinner(R.id.project_status_spinner, R.array.project_status_array);
		sp_radius = setSpinner(R.id.radius_spinner, R.array.distance);
	}

	/**
	 * Binds the array's strings to the spinner through the row_spinner layout, whose textView1
	 * shows each item.
	 */
	private Spinner setSpinner(int id, int array) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_spinner, R.id.textView1,
				getResources().getStringArray(array));
		spinner.setAdapter(adapter);
		return spinner;
	}

	// "All" means no filter
	private String getValue(Spinner spinner) {
		// The match ignores case, so "ALL" or "all" also clears the filter.
		String value = spinner.getSelectedItem().toString();
		if (value.equalsIgnoreCase("All"))
			return "";
		return value;
	}

	private String getUrl() {
		// Strips spaces, commas and dollar signs, so a choice such as "$1,500,000" is sent as
		// 1500000.
		String max_budget = getValue(sp_budget).replaceAll("[ ,$]", "");
		// This value is sent as chosen, without encoding.
		String min_builtup = getValue(sp_builtup);
		// Keeps only the digits, in order, so an entry such as "District 10" sends 10.
		String district = getValue(sp_district).replaceAll("[^0-9]", "");
		// Removes spaces, commas and every letter k or m, so "2 km" sends 2.
		String radius = getValue(sp_radius).replaceAll("[ ,km]", "");
		// The free-text name is trimmed and URI-encoded, and so are tenure and project status.
		return Constants.Global_Url + "what_to_buy&buildingname=" + Uri.encode(building_name.getText().toString().trim())
				+ "&max_budget=" + max_budget + "&min_builtup=" + min_builtup + "&district=" + district
				+ "&tenure=" + Uri.encode(getValue(sp_tenure)) + "&project_status=" + Uri.encode(getValue(sp_status))
				+ "&radius=" + radius;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent home = new Intent(this, HomeActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish();
			break;
		case R.id.search_button:
			// The results screen opens on top of this one, so the back key returns to the filled
			// form.
			Constants.hideKeyboard(this);
			Intent top = new Intent(this, What_To_Buy_Top_Properties.class);
			top.putExtra("sendUrl", getUrl());
			startActivity(top);
			break;
		}
	}
}
