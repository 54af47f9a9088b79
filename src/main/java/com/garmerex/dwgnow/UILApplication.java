package com.garmerex.dwgnow;

import android.app.Application;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UILApplication extends Application {

	// which group screen is in front (set by the group screens)
	public static boolean isGroupChatTop = false;
	public static boolean isGroupListTop = false;

	private static UILApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static UILApplication getInstance() {
		return mInstance;
	}

	// no analytics here: the screen name is only logged
	public void trackScreenView(String screenName) {
		Log.i("UILApplication", "screen: " + screenName);
	}
}
