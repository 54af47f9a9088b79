package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

// Stand-in for Google Play services location (the device's fused location, which no registry here
// serves): the API to add to a GoogleApiClient and the fused provider, which answers from Android's
// LocationManager.
public class LocationServices {

	public static final Api API = new Api();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
