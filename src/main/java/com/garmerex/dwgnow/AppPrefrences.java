/*
 * Reads and writes the remember-me flag and the password in the private SharedPreferences file
 * "AppPrefrences" (mode 0 is MODE_PRIVATE). Each setter writes with commit(), which returns only
 * after the value is stored.
 */
package com.garmerex.dwgnow;

import android.content.Context;
import android.content.SharedPreferences;

// "remember me" login preferences
public class AppPrefrences {

	private static SharedPreferences getPrefs(Context c) {
		return c.getSharedPreferences("AppPrefrences", 0);
	}

	public static boolean getRememberMe(Context c) {
		return getPrefs(c).getBoolean("rememberMe", false);
	}

	public static void putRememberMe(Context c, boolean rememberMe) {
		getPrefs(c).edit().putBoolean("rememberMe", rememberMe).commit();
	}

	public static String getPassword(Context c) {
		// When no password was ever saved, the getter returns "", not null.
		return getPrefs(c).getString("password", "");
	}

	public static void putPassword(Context c, String password) {
		getPrefs(c).edit().putString("password", password).commit();
	}
}
