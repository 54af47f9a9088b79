/*
 * Loads the registration-of-interest projects from the server on a background task and lists them
 * with MyProject_Adapter. onCreateView starts the task; onPostExecute parses the JSON into mData,
 * writes the count onto a tab label that the hosting activity owns, and sets the adapter. mData is
 * the one list shared by the parsing step and the adapter.
 */
package com.qualelor.softtech.registration_of_intrest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// the "DWG Projects" tab: all projects (my_project=0), the same list as MyProjects_Fragment
public class DwgProjects_Fragments extends Fragment {

	private ListView dwgListView;
	private TextView tab_dwg;
	private Context mContext;
	private List<Interest_Model> mData = new ArrayList<Interest_Model>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_dwg_now, null);
		dwgListView = (ListView) view.findViewById(R.id.dwgListView);
		// This view is looked up in the activity, not the fragment, so the host activity must
		// contain it, or the setText in onPostExecute fails.
		tab_dwg = (TextView) getActivity().findViewById(
				R.id.dwg_now_button_properties_wanted);
		view.findViewById(R.id.footer_layout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.dwg_now_tab_bar).setVisibility(View.GONE);
		// Set before the task starts, because doInBackground reads the user id through mContext.
		mContext = getActivity();
		new GetData().execute();
		return view;
	}

	public class GetData extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(getActivity());
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(
						"http://api.example/api/v1/index.php?action=get_registration_of_interest" + "&my_project=0" + "&userid="+AppUtil.getIdForSave(mContext));
				HttpEntity entity = client.execute(httpGet).getEntity();
				// Any IOException makes the task return null, which onPostExecute treats as no
				// answer.
				return EntityUtils.toString(entity);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Hidden before the null check so the progress dialog never stays up after a failed
			// request.
			Constants.hideProgressDialog();
			Log.v("DATA", "Response:- " + result);
			// no response when the request failed
			if (result == null) {
				return;
			}

			try {
				JSONObject jObject = new JSONObject(result);
				// Only a "result" of true counts as data; any other value shows the no-records
				// dialog.
				if (jObject.getString("result").equalsIgnoreCase("true")) {
					tab_dwg.setText("DWG Projects " + jObject.getString("count"));
					JSONArray ja = jObject.getJSONArray("FetchedData");
					// Cleared first so the list holds only this answer's projects.
					mData.clear();
					for (int i = 0; i < ja.length(); i++) {
						Interest_Model bean = new Interest_Model();
						JSONObject jo = ja.getJSONObject(i);
						// getString throws on a missing key, which stops the parsing and keeps
						// only the projects read up to that point.
						bean.setId(jo.getString("id"));
						bean.setProjectName(jo.getString("project_name"));
						bean.setProperty_type(jo.getString("property_type"));
						bean.setDistrict(jo.getString("district"));
						bean.setTenure(jo.getString("tenure"));
						bean.setMy_project(jo.getString("my_project"));
						mData.add(bean);
					}
				} else {
					new AlertDialog.Builder(mContext).setTitle("Search")
							.setMessage("No Records found").setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							}).create().show();
				}
			} catch (JSONException e) {
				// A malformed answer is only logged; the adapter below is still set with whatever
				// mData holds.
				e.printStackTrace();
			}

			// Reached on success, on "false" and after a parse error, so the list always shows the
			// current contents of mData.
			dwgListView.setAdapter(new MyProject_Adapter(mContext, mData));
		}
	}
}
