/*
 * Shows the splash layout, then after SPLASH_TIME milliseconds opens LoginActivity and finishes
 * itself, so the back key does not return here.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garmerex.HomeExplorer.R;

// the launcher: shows the splash for a moment, then the login screen
public class SplashScreen extends Activity {

	private static final int SPLASH_TIME = 1500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		// A Handler made in onCreate posts to the main thread, so the LoginActivity start runs on
		// the UI thread 1500 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashScreen.this, LoginActivity.class));
				finish();
			}
		}, SPLASH_TIME);
	}
}
