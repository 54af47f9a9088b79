package com.google.android.gms.maps;

// Stand-in for Google Play services maps (a map renderer no registry here serves): the callback
// through which a map fragment hands over its GoogleMap.
public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
