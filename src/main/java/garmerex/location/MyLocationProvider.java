/*
 * getLocation asks the system LocationManager for the last fix of the GPS and network providers
 * through lastKnown. lastKnown skips disabled providers and turns permission or unknown-provider
 * errors into null. No fresh fix is requested, so the result can be old or null. showSettingAlert
 * builds a dialog from mContext, so it needs an activity context.
 */
package garmerex.location;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

// The device's last known location (GPS or network, the newer one), and a dialog that sends the
// user to the location settings when there is none.
public class MyLocationProvider {

	private Context mContext;

	public MyLocationProvider(Context context) {
		mContext = context;
	}

	public Location getLocation() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null)
			return null;
		Location gps = lastKnown(manager, LocationManager.GPS_PROVIDER);
		Location network = lastKnown(manager, LocationManager.NETWORK_PROVIDER);
		if (gps == null)
			return network;
		if (network == null)
			return gps;
		// The newer fix wins by timestamp and GPS wins a tie: GPS at time 1000 and network at 2000
		// returns network.
		return gps.getTime() >= network.getTime() ? gps : network;
	}

	private Location lastKnown(LocationManager manager, String provider) {
		// Without location permission these calls throw SecurityException, which is caught so the
		// caller only sees null.
		try {
			if (manager.isProviderEnabled(provider))
				return manager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void showSettingAlert() {
		new AlertDialog.Builder(mContext).setTitle("Location Settings")
				.setMessage("Your location is not available. Do you want to go to the settings menu to turn on location?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
