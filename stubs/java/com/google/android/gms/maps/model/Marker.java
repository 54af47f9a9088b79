package com.google.android.gms.maps.model;

// Stand-in for Google Play services maps (a map renderer no registry here serves): a marker added
// to a GoogleMap, holding its options.
public class Marker {

	/**
	 * Public field here; the real Marker offers getters instead.
	 */
	public final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
