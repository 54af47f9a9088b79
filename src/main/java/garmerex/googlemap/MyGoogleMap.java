/*
 * onCreate sets the header, wires two buttons, finds or adds the map fragment and asks for the
 * map. When the map is ready, onMapReady reads a location from MyLocationProvider. It then either
 * places a marker and zooms to it, or offers the location settings. The left button closes the
 * screen and the right one goes to HomeActivity.
 */
package garmerex.googlemap;

import garmerex.location.MyLocationProvider;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

// A Google map centred on the device's location.
public class MyGoogleMap extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygooglemap);
		((TextView) findViewById(R.id.header_tv)).setText("Google Map");
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);

		SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// When the layout holds no fragment under R.id.map, a new one is put into that container;
		// when one is already there, it is reused rather than added again.
		if (fragment == null) {
			fragment = SupportMapFragment.newInstance();
			getSupportFragmentManager().beginTransaction().replace(R.id.map, fragment).commit();
		}
		// Asynchronous: the map object exists only inside onMapReady, so nothing in onCreate
		// touches it.
		fragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		MyLocationProvider provider = new MyLocationProvider(this);
		// A one-time read of the last known fix; the camera does not follow later movement.
		Location location = provider.getLocation();
		if (location == null) {
			provider.showSettingAlert();
		} else {
			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			googleMap.addMarker(new MarkerOptions().position(latLng).title("You are here").visible(true));
			// Zoom level 15 shows roughly street level.
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Intent home = new Intent(this, HomeActivity.class);
			// CLEAR_TOP closes every activity above an existing HomeActivity in the task, this one
			// included.
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			break;
		}
	}
}
