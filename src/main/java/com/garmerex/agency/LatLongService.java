package com.garmerex.agency;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// finds the listing's street on the map for FragmentDwgNowPropertyMap (Google's geocoding, as the building info map does);
// the broadcast is sticky because the map tab may open later, and ActivityDwgNowDetails removes it when it closes
public class LatLongService extends IntentService {

	public LatLongService() {
		super("LatLongService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String address = intent.getStringExtra("address");
		try {
			HttpPost httppost = new HttpPost("http://maps.google.com/maps/api/geocode/json?address="
					+ URLEncoder.encode(address, "UTF-8") + "&sensor=false");
			String response = EntityUtils.toString(new DefaultHttpClient().execute(httppost).getEntity());
			JSONObject location = new JSONObject(response).getJSONArray("results").getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location");
			Intent result = new Intent("com.atomicinfosystem.agency.LOCATION");
			result.addCategory(Intent.CATEGORY_DEFAULT);
			result.putExtra("lat", location.getDouble("lat"));
			result.putExtra("lng", location.getDouble("lng"));
			sendStickyBroadcast(result);
		} catch (Exception e) {
			Log.e("LatLongService", "no location for " + address + ": " + e);
		}
	}
}
