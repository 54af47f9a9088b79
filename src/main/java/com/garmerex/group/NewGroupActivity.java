/*
 * Lets the user name a new group and asks the backend to create it under the saved user id.
 * onCreate wires the back and save buttons, onClick checks the name and starts a GroupDataTask,
 * and the task reports back through startProgress, stopProgress and onResult. On a successful
 * answer the activity returns RESULT_OK with "is_finish" set to true. On a failed answer it only
 * shows the server's message and stays open.
 */
package com.garmerex.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.google.gson.GsonBuilder;

import java.net.URLEncoder;

// creates a group (the menu of GroupListActivity): the agent names it and becomes its admin; the list reloads on "is_finish"
public class NewGroupActivity extends Activity implements View.OnClickListener, GroupDataTask.GroupListener {

	private EditText edtName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before any content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		((TextView) findViewById(R.id.header_tv)).setText("New Group");
		// The layout's group spinner is hidden, since creating a group needs only a name.
		findViewById(R.id.spinner_group).setVisibility(View.GONE);
		edtName = (EditText) findViewById(R.id.edt_group_name);
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			finish();
		} else if (v.getId() == R.id.btn_save) {
			String name = edtName.getText().toString().trim();
			// A name of only spaces trims to empty, so it is stopped here before any request goes
			// out.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "Please enter the group name", Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				// The name is URL-encoded as UTF-8, so "A & B" is sent as A+%26+B; that encode
				// call throws a checked exception, which is why the request sits in a try.
				GroupDataTask task = new GroupDataTask(this, REQUEST_CODE_CREATE_GROUP);
				task.execute("http://www.backend.example/api/v1/index.php?action=create_group&userid="
						+ AppUtil.getIdForSave(this) + "&group_name=" + URLEncoder.encode(name, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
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
		// An empty or null response shows no toast and leaves the screen open.
		if (!TextUtils.isEmpty(response)) {
			GroupResponse resp = new GsonBuilder().create().fromJson(response, GroupResponse.class);
			Toast.makeText(this, resp.getMsg(), Toast.LENGTH_SHORT).show();
			if (resp.isResult()) {
				Intent intent = new Intent();
				intent.putExtra("is_finish", Boolean.TRUE);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
}
