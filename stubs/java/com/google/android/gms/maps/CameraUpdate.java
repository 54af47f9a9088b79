package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

// Stand-in for Google Play services maps (a map renderer no registry here serves): a camera move,
// the point to centre on and the zoom level.
public class CameraUpdate {

	/**
	 * Public fields here; the real CameraUpdate exposes no target or zoom.
	 */
	public final LatLng target;
	public final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
