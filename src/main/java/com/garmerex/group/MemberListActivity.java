/*
 * Requests the agents not yet in the group named by the "group_id" extra through GroupDataTask and
 * lists their names. The task reports through the GroupListener callbacks, which show and hide the
 * shared progress dialog. They also fill two parallel lists: names backs the ArrayAdapter, and
 * userIds gives the id returned for a tapped row.
 */
package com.garmerex.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// picks an agent who is not yet in the group (GroupMemberActivity's "add member"); returns the agent's id as "user_id"
public class MemberListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		GroupDataTask.GroupListener {

	/**
	 * Index i of userIds belongs to the name at index i of names. Both lists are only appended to,
	 * together, in onResult.
	 */
	private List<String> userIds = new ArrayList<String>();
	private List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		((TextView) findViewById(R.id.header_tv)).setText("Add Member");
		findViewById(R.id.right_btn).setVisibility(View.GONE);
		findViewById(R.id.header).setVisibility(View.GONE);
		findViewById(R.id.left_btn).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.list);
		// The adapter wraps names itself, so appending to that list and calling
		// notifyDataSetChanged shows the new rows.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		GroupDataTask task = new GroupDataTask(this, REQUEST_CODE_GET_DATA);
		task.execute("http://www.backend.example/api/v1/index.php?action=users_list_of_that_users_who_are_not_in_group&user_id="
				+ AppUtil.getIdForSave(this) + "&group_id=" + getIntent().getStringExtra("group_id"));
	}

	@Override
	public void onClick(View v) {
		// Only the left button has this listener, so any click closes the screen without setting a
		// result, and the caller gets RESULT_CANCELED.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("user_id", userIds.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void startProgress() {
		Constants.showProgressDialog(this);
	}

	@Override
	public void stopProgress() {
		Constants.hideProgressDialog();
	}

	@Override
	public void onResult(String response, int requestCode) {
		// The request code is ignored, since this screen makes only one request. An empty or null
		// response leaves the list empty.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONArray arr = new JSONObject(response).getJSONArray("FetchedData");
				for (int i = 0; i < arr.length(); i++) {
					userIds.add(arr.getJSONObject(i).getString("userid"));
					names.add(arr.getJSONObject(i).getString("name"));
				}
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
