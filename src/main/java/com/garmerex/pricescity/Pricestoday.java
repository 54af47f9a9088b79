/*
 * Sets up a list screen from the caveat search layout. It shows the right button, hides the email
 * button and keeps references to the list and the header. onCreate sets no adapter, no header text
 * and no data source.
 */
package com.garmerex.pricescity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

public class Pricestoday extends Activity {

	ListView mListView;
	TextView header;

	String geturl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must stay before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.caveat_search_list_activity);
		mListView = (ListView) findViewById(R.id.list);
		findViewById(R.id.right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.email_btn).setVisibility(View.GONE);
		findViewById(R.id.left_btn);
		header = (TextView) findViewById(R.id.header_tv);
	}

	
	
	/**
	 * Starts as an empty list when the activity object is created, before onCreate runs.
	 */
	private List<Pricestoday> mData = new ArrayList<Pricestoday>();

}
