/*
 * Fetches building listings for a set of filter parameters on a background thread and then updates
 * the UI. The constructor turns the filter map into a request URL once. doInBackground downloads
 * and parses the JSON, then reads the shared Constants.detailModel to rewrite the "lower_limit"
 * entry in that same map. onPostExecute checks the same shared model: when it has results, it
 * either opens FilterProjectActivity with the map or refreshes the adapter; when it has none, it
 * shows an alert. The progress dialog shown in onPreExecute is hidden on every path of
 * onPostExecute.
 */
package com.garmerex.buildinginfo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.garmerex.dwgnow.Constants;

import java.util.HashMap;

import json.JsonCall;
import json.JsonParser;

public class LoadPropertyTask extends AsyncTask<String, Void, String>
{
	private FilterProjectActivity.BuildingInfoAdapter buildAdapter;
	private  ProgressDialog dialog = null;
	private String url;
	private Context context;
	private HashMap<String, String> urlMap;

	public LoadPropertyTask(Context ctx, HashMap<String, String> urlmap,FilterProjectActivity.BuildingInfoAdapter ba)
	{

		context = ctx;
		urlMap=urlmap;
		buildAdapter=ba;
		// The URL is fixed here, so changes that doInBackground later makes to urlMap reach only
		// the map forwarded onward, not this task's own request.
		url=updatedUrl();

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Constants.showProgressDialog(context);
	}



	@Override
	protected String doInBackground(String... params) {
		String resp ="";
		// A null or empty URL skips the request, and the method returns "".
		if(url!=null && !url.equals("")){ 	
			JsonCall jc=new JsonCall();
			resp =	jc.callJsn(url);
			if(resp!=null){

				JsonParser parser =new JsonParser();
				parser.parseBuildingJson(resp);
				int temp=0;
				if(Constants.detailModel!=null){

					// lower_limit becomes the item count divided by 20, minus one: 45 items give
					// 45/20 = 2, then 1, and exactly 20 items give 0. With fewer than 20 items it
					// is set to "0".
					if(Constants.detailModel.getListDetail().size()>=20){
						temp=(Constants.detailModel.getListDetail().size()/20)-1;
						urlMap.remove("lower_limit");
						urlMap.put("lower_limit",""+temp );

					}else{
						urlMap.remove("lower_limit");
						urlMap.put("lower_limit","0");
					}
				}

			}	
		}

		return resp;
	}

	@Override
	protected void onPostExecute(String result) {
		try{
			if(Constants.detailModel!=null && Constants.detailModel.getListDetail().size()>0)
			{
				if(ActivityBuildingInfo.locationQuery){
					ActivityBuildingInfo.locationQuery=false;
				}
				Constants.hideProgressDialog();
				// The "activity" entry decides between launching FilterProjectActivity and
				// refreshing the existing list. It is removed before the map is packed, so the
				// forwarded map no longer carries it.
				if(urlMap!=null && urlMap.size()>0 && urlMap.get("activity")!=null)
				{
					urlMap.remove("activity");
					Intent intent = new Intent(context,FilterProjectActivity.class);
					Bundle extras=new Bundle();
					extras.putSerializable("urlMap",urlMap);
					intent.putExtras(extras);
					context.startActivity(intent);	
				}
				else
				{
					buildAdapter.notifyDataSetChanged();
				}
			}
			else 
			{
				Constants.hideProgressDialog();
				singleAlert("No Record Found");

			}
		}catch(Exception e){
			e.printStackTrace();
			Constants.hideProgressDialog();
		}
	}


	/**
	 * Keys are read in a fixed order, and only action is written without a leading "&". The map
	 * key "building_Name" is sent as "building_name". Spaces become %20 and nothing else is
	 * encoded, so a building_Name of "Sea View" gives "&building_name=Sea%20View".
	 */
	private String updatedUrl() {

		StringBuilder strBuild = new StringBuilder();	
		strBuild.append("http://api.homelisting.example/api/v1/index.php?");
		if(urlMap!=null && urlMap.size()>0)
		{	
			if(urlMap.get("action")!= null)
			{
				strBuild.append("action="+ urlMap.get("action"));
			}
			if(urlMap.get("long")!= null)
			{
				strBuild.append("&long="+ urlMap.get("long"));
			}
			if(urlMap.get("lower_limit")!= null)
			{
				strBuild.append("&lower_limit="+ urlMap.get("lower_limit"));
			}
			if(urlMap.get("building_Name")!= null)
			{
				strBuild.append("&building_name="+ urlMap.get("building_Name"));
			}
			if(urlMap.get("district")!= null)
			{
				strBuild.append("&district="+ urlMap.get("district"));
			}
			if(urlMap.get("lat")!= null)
			{
				strBuild.append("&lat="+ urlMap.get("lat"));
			}
			if(urlMap.get("prop_type")!= null)
			{
				strBuild.append("&prop_type="+ urlMap.get("prop_type"));
			}
		}
		Log.e("Tomas", "Brenner URL"+strBuild.toString().replace(" ", "%20"));
		return strBuild.toString().replace(" ", "%20");
	}


	private void singleAlert(String message){

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		// set dialog message
		alertDialogBuilder
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			// Clearing ActivityBuildingInfo.locationQuery matches the success path, so the flag is
			// reset whether or not results were found.
			public void onClick(DialogInterface dialog,int id) {
				if(ActivityBuildingInfo.locationQuery){
					ActivityBuildingInfo.locationQuery=false;
				}
				dialog.dismiss();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}
}
