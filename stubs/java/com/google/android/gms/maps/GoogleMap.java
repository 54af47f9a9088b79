package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

// Stand-in for Google Play services maps (a map renderer no registry here serves): draws nothing,
// it keeps its map type, its markers and the last camera move, so the code runs and a test can read them.
public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public int mapType = MAP_TYPE_NORMAL;
	public final List<Marker> markers = new ArrayList<Marker>();
	public CameraUpdate camera;

	GoogleMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
	}
}
