package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Property watch: opens the latest transactions of the user's tracked buildings (prices_today) with the
// my-buildings menu (pick, add, edit, delete) already open: CaveatSearchListActivity's check "-1".
public class ProperWatch extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CaveatActivity.prop_group_type = "private";
		Intent watch = new Intent(this, CaveatSearchListActivity.class);
		String url = Constants.Global_Url + "prices_today&userid=" + AppUtil.getIdForSave(this)
				+ "&clientid=" + AppUtil.getClientid(this) + "&lower_limit=";
		watch.putExtra("url", url);
		watch.putExtra("pdfurl", url);
		watch.putExtra("check", "-1");
		startActivity(watch);
		finish();
	}
}
