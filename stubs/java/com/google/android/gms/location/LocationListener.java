package com.google.android.gms.location;

import android.location.Location;

// Stand-in for Google Play services location (the device's fused location, which no registry here
// serves): receives the locations FusedLocationProviderApi delivers.
public interface LocationListener {

	void onLocationChanged(Location location);
}
