package com.google.android.gms.maps.model;

// Stand-in for Google Play services maps (a map renderer no registry here serves): a point.
public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
