package com.google.android.gms.maps.model;

// Stand-in for Google Play services maps (a map renderer no registry here serves): what a marker shows.
public class MarkerOptions {

	/**
	 * Public fields here; the real MarkerOptions keeps them behind getters.
	 */
	public LatLng position;
	public String title;
	public String snippet;
	public boolean visible = true;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}
}
