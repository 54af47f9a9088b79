package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

// Stand-in for Google Play services location (the device's fused location, which no registry here
// serves): answers from Android's LocationManager, handing the listener the last known location of
// the GPS, network or passive provider, so a test can set it through ShadowLocationManager.
public class FusedLocationProviderApi {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	public void requestLocationUpdates(GoogleApiClient client,
			LocationRequest request, LocationListener listener) {
		LocationManager manager = (LocationManager) client.getContext()
				.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : PROVIDERS) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					listener.onLocationChanged(location);
					return;
				}
			} catch (SecurityException e) {
				// no location permission: nothing to deliver
			} catch (IllegalArgumentException e) {
				// provider not on this device
			}
		}
	}
}
