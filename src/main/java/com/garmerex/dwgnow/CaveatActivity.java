/*
 * The screen opens on the private tab. Each tab button calls showTab, which restyles the four
 * tabs, records the chosen group in a static field and swaps in a new search fragment. The "Type"
 * extra changes two things: the header text, and where the home button leads.
 */
package com.garmerex.dwgnow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.pricescity.LoginActivity_Client;

// Caveat (sale transaction) search: a tab a property group, each setting prop_group_type; the HDB tab hosts
// Fragment_CavetSearch_Hdb, the others FragmentResidentialSearch. The fragment takes the back, see-all, search and
// reset buttons of this screen.
public class CaveatActivity extends FragmentActivity {

	/**
	 * Holds the group of the tab shown last: "private", "HDB", "Commercial" or "Industrial", as
	 * set by showTab. It is static, so code outside this activity can read it, and it keeps its
	 * value after the activity is gone.
	 */
	public static String prop_group_type = "private";

	private TextView header;
	private Button home_icon, private_btn, hdb_btn, commercial_btn, industrial_btn;
	String type = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content is added, so this
		// call must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.caveat_search);
		// Passing 0 for both animations turns off the transition animation when this screen opens.
		overridePendingTransition(0, 0);
		header = (TextView) findViewById(R.id.header_tv);
		home_icon = (Button) findViewById(R.id.right_btn);
		private_btn = (Button) findViewById(R.id.private_button);
		hdb_btn = (Button) findViewById(R.id.hdb_button);
		commercial_btn = (Button) findViewById(R.id.commercial_button);
		industrial_btn = (Button) findViewById(R.id.industrial_button);

		home_icon.setOnClickListener(mClickListener);
		private_btn.setOnClickListener(mClickListener);
		hdb_btn.setOnClickListener(mClickListener);
		commercial_btn.setOnClickListener(mClickListener);
		industrial_btn.setOnClickListener(mClickListener);

		header.setTextSize(14);
		header.setText("Caveat Search \n (Shake to see nearby transactions)");
		// The extra may be absent, so type can be null. Calling equalsIgnoreCase on the literal
		// "1" with a null argument returns false instead of throwing.
		type = getIntent().getStringExtra("Type");
		if ("1".equalsIgnoreCase(type)) {
			header.setText("Prices Today\nShake to see nearby transactions");
		}

		// Starts on the private tab, as if the user had tapped it.
		showTab(private_btn, "private", new FragmentResidentialSearch());
	}

	private void showTab(Button tab, String groupType, Fragment fragment) {
		prop_group_type = groupType;
		// Cleared on every tab switch, so the new fragment does not start with whatever the
		// previous tab left in this static field.
		FragmentResidentialSearch.listingTypeTAG2 = "";

		// All four tabs are reset to the inactive look first; then only the chosen tab gets the
		// active background and black text.
		private_btn.setBackgroundColor(Color.TRANSPARENT);
		private_btn.setTextColor(Color.WHITE);
		hdb_btn.setBackgroundColor(Color.TRANSPARENT);
		hdb_btn.setTextColor(Color.WHITE);
		commercial_btn.setBackgroundColor(Color.TRANSPARENT);
		commercial_btn.setTextColor(Color.WHITE);
		industrial_btn.setBackgroundColor(Color.TRANSPARENT);
		industrial_btn.setTextColor(Color.WHITE);
		tab.setBackgroundResource(R.drawable.tab_active_blank);
		tab.setTextColor(Color.BLACK);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace keeps only one search fragment in the container. The transaction is never added
		// to the back stack, so Back leaves the activity instead of stepping back through tabs.
		ft.replace(R.id.propert_search_content, fragment);
		ft.commit();
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.right_btn:
				// With Type "1" the home button leads to LoginActivity_Client; otherwise it leads
				// to HomeActivity. FLAG_ACTIVITY_CLEAR_TOP removes the activities above the target
				// if it is already in the task.
				if ("1".equalsIgnoreCase(type)) {
					Intent homeIntent = new Intent(CaveatActivity.this, LoginActivity_Client.class);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(homeIntent);
				} else {
					Intent homeIntent = new Intent(CaveatActivity.this, HomeActivity.class);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(homeIntent);
				}
				finish();
				break;
			case R.id.private_button:
				showTab(private_btn, "private", new FragmentResidentialSearch());
				break;
			case R.id.hdb_button:
				showTab(hdb_btn, "HDB", new Fragment_CavetSearch_Hdb());
				break;
			case R.id.commercial_button:
				showTab(commercial_btn, "Commercial", new FragmentResidentialSearch());
				break;
			case R.id.industrial_button:
				showTab(industrial_btn, "Industrial", new FragmentResidentialSearch());
				break;
			}
		}
	};
}
