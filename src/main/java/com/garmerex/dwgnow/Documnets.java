/*
 * Lists the form titles from R.array.form_array. Tapping a row opens viewClass with a URL built
 * from the row's position. The back and home buttons both close the screen.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

// the agency's documents: the blank forms, each opened as its page
public class Documnets extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.documnets);
		((TextView) findViewById(R.id.header_tv)).setText("Documents");
		findViewById(R.id.left_btns).setOnClickListener(this);
		findViewById(R.id.home_btn).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.form_array)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent form = new Intent(Documnets.this, viewClass.class);
				// Positions are 0-based but the form numbers are 1-based, so the first row opens
				// "form1-html-to-pdf".
				form.putExtra("url", "http://www.forms.example/form" + (position + 1) + "-html-to-pdf/?id=0&action=View");
				startActivity(form);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both buttons end in finish(). The home button first starts HomeActivity.
		if (v.getId() == R.id.home_btn) {
			startActivity(new Intent(this, HomeActivity.class));
		}
		finish();
	}
}
