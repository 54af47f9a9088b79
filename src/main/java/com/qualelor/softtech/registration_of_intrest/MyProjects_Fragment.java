/*
 * Loads the signed-in user's own projects from the registration-of-interest API and shows them in
 * a list inside a fragment. onCreateView inflates the layout, clears the shared mData list and
 * starts GetData. GetData shows a progress dialog, fetches JSON on a background thread and, back
 * on the UI thread, parses each project into an Interest_Model. It then puts the server's count on
 * a tab label in the host activity and binds a MyProject_Adapter over mData. A response whose
 * "result" is not true brings up a "No Records found" alert instead.
 */
package com.qualelor.softtech.registration_of_intrest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.Interest_Model;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProjects_Fragment extends Fragment {

	private ListView dwgListView;
	private LinearLayout bottomButtom;
	private LinearLayout footer;
	private Dialog dialog;

	private TextView tab_dwg;
	private Context mContext;
	private List<Interest_Model> mData = new ArrayList<Interest_Model>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_dwg_now, null);
		dwgListView = (ListView) view.findViewById(R.id.dwgListView);
		footer = (LinearLayout) view.findViewById(R.id.footer_layout);
		// This view is looked up in the host activity's layout, not the fragment's, so the
		// activity must contain it before GetData sets its text.
		tab_dwg = (TextView) getActivity().findViewById(
				R.id.dwg_now_button_dwg);
		footer.setVisibility(View.VISIBLE);
		bottomButtom = (LinearLayout) view.findViewById(R.id.dwg_now_tab_bar);
		bottomButtom.setVisibility(View.GONE);
		mContext = getActivity();
		// The list is emptied before every fetch, because GetData only appends to it.
		mData.clear();
		new GetData().execute();
		return view;
	}

	public class GetData extends AsyncTask<Void, Void, String> {
		String response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog goes up on the UI thread before the request starts and is hidden
			// first thing in onPostExecute.
			Constants.showProgressDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(
						"http://api.example/api/v1/index.php?action=get_registration_of_interest" + "&my_project=1" + "&userid="+AppUtil.getIdForSave(getActivity()));
				HttpEntity entity = client.execute(httpGet).getEntity();
				// Any protocol or IO failure leaves response null, which onPostExecute treats as
				// "nothing to show".
				response = EntityUtils.toString(entity);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Constants.hideProgressDialog();
			Log.v("DATA", "Response:- " + result);
			// With no response, no adapter is set, so the list keeps whatever it showed before.
			if (result == null) {
				return;
			}

			try {
				JSONObject jObject = new JSONObject(result);
				// The flag is read as a string and compared ignoring case, so "true" and "TRUE"
				// both pass. A missing key throws a JSONException, which is caught below.
				if (jObject.getString("result").equalsIgnoreCase("true")) {

					// The label uses the server's count, not the array length. A count of "3"
					// gives "My Project 3".
					String count = jObject.getString("count");
					tab_dwg.setText("My Project " + count);
					JSONArray ja = jObject.getJSONArray("FetchedData");
					for (int i = 0; i < ja.length(); i++) {
						Interest_Model bean = new Interest_Model();

						JSONObject jo = ja.getJSONObject(i);
						// Every field is required. A missing key throws part-way through the loop,
						// and the items added before it stay in mData.
						bean.setId(jo.getString("id"));
						bean.setProjectName(jo.getString("project_name"));
						bean.setProperty_type(jo.getString("property_type"));
						bean.setDistrict(jo.getString("district"));
						bean.setTenure(jo.getString("tenure"));
						bean.setMy_project(jo.getString("my_project"));

						mData.add(bean);
					}

				} else {

					Constants.hideProgressDialog();
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());
					alertDialogBuilder.setTitle("Search");
					alertDialogBuilder
							.setMessage("No Records found")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();

										}

									});
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// This runs after the try block even when parsing failed or the result was false, so
			// the list shows whatever mData holds at that point.
			dwgListView.setAdapter(new MyProject_Adapter(mContext, mData));

		}

	}

}
