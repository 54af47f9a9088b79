package garmerex.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

// Started by HomeActivity ("start lat long service"): keeps the device's last known location.
public class AndroidLocationServices extends Service {

	public static Location lastLocation;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		lastLocation = new MyLocationProvider(this).getLocation();
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
