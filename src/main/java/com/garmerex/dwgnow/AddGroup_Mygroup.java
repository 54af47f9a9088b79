/*
 * The layout's group spinner is hidden, and back and save are wired to onClick. Save trims the
 * name, rejects it if empty, and builds the create_group URL with the agent's id. save checks the
 * network, appends the URL-encoded name and runs ServerConn. On a reply it shows "msg" and closes
 * when "result" is "true". save is protected and takes its URL prefix as an argument.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.net.URLEncoder;

import json.ResultApi;
import json.ServerConn;

import org.json.JSONObject;

// "Add Group" of ActivityMyGroup: a new group with the agent as its admin (ActivityMyGroup reloads on resume)
public class AddGroup_Mygroup extends Activity implements OnClickListener {

	protected EditText edt_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		((TextView) findViewById(R.id.header_tv)).setText("Add Group");
		// The spinner is not used for a new group.
		findViewById(R.id.spinner_group).setVisibility(View.GONE);
		edt_name = (EditText) findViewById(R.id.edt_group_name);
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			finish();
			return;
		}
		// Trimmed, so spaces alone are rejected and edge spaces are not sent.
		String name = edt_name.getText().toString().trim();
		if (name.length() == 0) {
			Constants.ShowToast(this, "Please enter the group name");
		} else {
			// group_name must come last, because save appends the encoded name to the end of the
			// URL.
			save(Constants.Global_Url + "create_group&userid=" + AppUtil.getIdForSave(this) + "&group_name=", name);
		}
	}

	/** Sends the group's name after the url; the server's message is shown, and the screen closes when it is saved. */
	protected void save(String url, String name) {
		if (!Constants.isNetworkAvailable(this)) {
			Constants.ShowNetworkError(this);
			return;
		}
		try {
			// URLEncoder turns "My Team" into "My+Team". An encoding error is caught below and
			// nothing is sent.
			ServerConn conn = new ServerConn(this, 0, url + URLEncoder.encode(name, "UTF-8"));
			conn.setOnFetchdata(new ResultApi() {

				@Override
				public void Result(String result) {
					// A null reply leaves the screen open and shows no message.
					if (result != null) {
						try {
							JSONObject x = new JSONObject(result);
							Constants.ShowToast(AddGroup_Mygroup.this, x.getString("msg"));
							// Any other result keeps the screen open with the server's message, so
							// the name can be changed and saved again.
							if (x.getString("result").equalsIgnoreCase("true")) {
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			conn.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
