/*
 * Reuses the layout, the name field edt_name and the save method of AddGroup_Mygroup, and adds a
 * spinner of the agent's groups. onCreate loads the groups into two parallel lists. Picking a
 * group copies its name into the field. onClick checks the input, then passes save an edit URL
 * carrying the selected group's id, plus the new name.
 */
package com.garmerex.dwgnow;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;

import json.ResultApi;
import json.ServerConn;

import org.json.JSONArray;
import org.json.JSONObject;

// "Edit Group Name" of ActivityMyGroup: pick one of the agent's groups and rename it (ActivityMyGroup reloads on resume)
public class EditGroupName_MyGroup extends AddGroup_Mygroup {

	private Spinner sp_group;
	/**
	 * groupId and groupName are parallel lists: index i in both, and position i in the spinner,
	 * refer to the same group.
	 */
	private ArrayList<String> groupId = new ArrayList<String>();
	private ArrayList<String> groupName = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.header_tv)).setText("Edit Group Name");
		sp_group = (Spinner) findViewById(R.id.spinner_group);
		sp_group.setVisibility(View.VISIBLE);
		sp_group.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Selecting a group puts its current name in the field, ready for editing.
				edt_name.setText(groupName.get(arg2));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Offline, nothing is loaded and both lists stay empty, so a later save shows "No group
		// found".
		if (!Constants.isNetworkAvailable(this)) {
			Constants.ShowNetworkError(this);
			return;
		}
		ServerConn conn = new ServerConn(this, 0, Constants.Global_Url + "get_group_name_according_user&userid="
				+ AppUtil.getIdForSave(this));
		conn.setOnFetchdata(new ResultApi() {

			@Override
			public void Result(String result) {
				if (result != null) {
					try {
						JSONArray arr = new JSONObject(result).getJSONArray("FetchedData");
						for (int i = 0; i < arr.length(); i++) {
							// Each iteration appends to both lists, which keeps the id and name at
							// the same index.
							groupId.add(arr.getJSONObject(i).getString("id"));
							groupName.add(arr.getJSONObject(i).getString("group_name"));
						}
						sp_group.setAdapter(new ArrayAdapter<String>(EditGroupName_MyGroup.this, R.layout.row_spinner,
								R.id.textView1, groupName));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		conn.execute();
	}

	@Override
	public void onClick(View v) {
		// Only left_btn closes the screen. Any other click reaching this handler is treated as a
		// save.
		if (v.getId() == R.id.left_btn) {
			finish();
			return;
		}
		String name = edt_name.getText().toString().trim();
		// The empty-list check runs first, so with no groups loaded the name is never validated.
		if (groupId.isEmpty()) {
			Constants.ShowToast(this, "No group found");
		} else if (name.length() == 0) {
			Constants.ShowToast(this, "Please enter the group name");
		} else {
			// The id comes from the parallel list at the spinner's selected position. The URL ends
			// in "&group_name=" and the name is passed to save as a separate argument.
			save(Constants.Global_Url + "edit_group_name&userid=" + AppUtil.getIdForSave(this) + "&group_id="
					+ groupId.get(sp_group.getSelectedItemPosition()) + "&group_name=", name);
		}
	}
}
