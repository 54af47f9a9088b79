/*
 * Looks up the building at row "position" in the static Constants.detailModel list, sets the
 * header to its name, and hands six section titles to BuildingInfoExpandableListAdapter with the
 * first one expanded. The activity handles its own back and home clicks. Home clears the shared
 * model.
 */
package com.garmerex.buildinginfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import model.BuildingDetailModel;

// One project of the building-info search (Constants.detailModel, row "position"): overview, location map, photos,
// unit info, floor plans and site plan.
public class BuildingDetailInfoActivity extends FragmentActivity implements View.OnClickListener {

	private ExpandableListView expListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buildingdetailinfo);
		// This screen has no email action.
		findViewById(R.id.email_btn).setVisibility(View.GONE);
		Button back = (Button) findViewById(R.id.left_btn);
		back.setOnClickListener(this);
		Button home = (Button) findViewById(R.id.right_btn);
		home.setOnClickListener(this);
		expListView = (ExpandableListView) findViewById(R.id.expandableList);

		// A missing extra gives row 0.
		int position = getIntent().getIntExtra("position", 0);
		if (Constants.detailModel == null) {
			finish();
			return;
		}
		BuildingDetailModel building = Constants.detailModel.getListDetail().get(position);
		((TextView) findViewById(R.id.header_tv)).setText(building.getBuilding_name());

		// the adapter's groups, in its order: overview, location map, photos, unit info, floor plans, site plan
		List<String> listDataHeader = new ArrayList<String>();
		listDataHeader.add("Overview");
		listDataHeader.add("Location Map");
		listDataHeader.add("Photos");
		listDataHeader.add("Unit Info");
		listDataHeader.add("Floor Plans");
		listDataHeader.add("Site Plan");
		expListView.setAdapter(new BuildingInfoExpandableListAdapter(this, listDataHeader, building, this));
		// Opens "Overview" on arrival.
		expListView.expandGroup(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Constants.detailModel = null;
			Intent homeIntent = new Intent(this, HomeActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		}
	}
}
