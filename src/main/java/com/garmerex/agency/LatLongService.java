package com.garmerex.agency;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.util.List;

// finds the listing's street on the map for FragmentDwgNowPropertyMap; the broadcast is sticky because the map tab may open later
public class LatLongService extends IntentService {

	public LatLongService() {
		super("LatLongService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String address = intent.getStringExtra("address");
		try {
			List<Address> addresses = new Geocoder(this).getFromLocationName(address, 1);
			if (addresses != null && !addresses.isEmpty()) {
				Intent location = new Intent("com.atomicinfosystem.agency.LOCATION");
				location.putExtra("lat", addresses.get(0).getLatitude());
				location.putExtra("lng", addresses.get(0).getLongitude());
				sendStickyBroadcast(location);
			}
		} catch (Exception e) {
			Log.e("LatLongService", "no location for " + address + ": " + e);
		}
	}
}
