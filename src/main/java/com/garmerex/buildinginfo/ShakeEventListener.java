/*
 * Each accelerometer axis is divided by Earth's gravity, and the vector length, in g, is compared
 * with the threshold. A shake less than one interval after the last reported one is dropped.
 */
package com.garmerex.buildinginfo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// Registered with SensorManager for the accelerometer; calls onShake() when the device is shaken
// (acceleration well above gravity), at most once a second.
public class ShakeEventListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	/**
	 * In g. A device at rest reads about 1.0. Readings of (20, 15, 9.81) give about (2.04, 1.53,
	 * 1.0) g, a length near 2.74, so they count as a shake.
	 */
	private static final float SHAKE_THRESHOLD = 2.5f;
	/**
	 * Milliseconds.
	 */
	private static final long SHAKE_INTERVAL = 1000;

	private OnShakeListener mShakeListener;
	/**
	 * Starts at 0, so the first shake always passes the interval check.
	 */
	private long mLastShake;

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// An event with a null sensor is still measured.
		if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
			return;
		float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
		double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
		if (gForce > SHAKE_THRESHOLD) {
			long now = System.currentTimeMillis();
			// Dropped shakes do not move mLastShake, so the interval counts from the last reported
			// shake.
			if (now - mLastShake < SHAKE_INTERVAL)
				return;
			mLastShake = now;
			// With no listener set, shakes are only timed.
			if (mShakeListener != null)
				mShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
