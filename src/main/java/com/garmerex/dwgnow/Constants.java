/*
 * Static helpers shared by the app's screens: URL bases and search dialog titles, one tracked
 * progress dialog, toasts, logging, keyboard hiding, network and installed-app checks, dialing,
 * URL encoding and digit extraction. Its state is a few public static fields that screens use to
 * share lists and a model, plus the private progressDialog that showProgressDialog and
 * hideProgressDialog manage together.
 */
package com.garmerex.dwgnow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.BuildingModel;
import model.District;
import model.GroupModel;
import model.UserModel;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Constants {

	// URL bases: Global_Url is followed by the action name, the other two by "action=..."
	public static String Global_Url = "http://www.listings.example/api/v1/index.php?action=";
	public static String loginApiInitial = "http://www.listings.example/api/v1/index.php?";
	public static String validationApiInitial = "http://www.listings.example/api/v1/index.php?";

	// state shared by the screens
	public static BuildingModel detailModel;
	/**
	 * Public and mutable: any screen may replace these, and they stay null until one does.
	 */
	public static ArrayList<UserModel> globalUserList;
	public static ArrayList<GroupModel> globalGroupList;
	public static ArrayList<District> globalDivisionList;

	// titles of the search dialogs
	public static final String pro_grp_type_title = "Property Type";
	public static final String district_type_title = "District";
	public static final String estate_type_title = "Estate";
	public static final String price_min = "Min Price";
	public static final String price_max = "Max Price";
	public static final String bedroom_min_title = "Min Bedrooms";
	public static final String bedroom_max_title = "Max Bedrooms";
	public static final String floor_size_min_title = "Min Floor Size";
	public static final String floor_size_max_title = "Max Floor Size";
	public static final String sort_by_title = "Sort By";

	/**
	 * At most one dialog is tracked at a time.
	 */
	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context) {
		// Hiding first means a second show never leaves an earlier, untracked dialog on screen.
		hideProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading ...");
		progressDialog.setCancelable(false);
		// show() can throw when the context's window is gone, for example for a finishing
		// activity. The dialog is then dropped so hideProgressDialog has nothing to dismiss.
		try {
			progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
		}
	}

	public static void hideProgressDialog() {
		// Dismiss failures, such as a window already detached, are swallowed, and the field is
		// reset either way, so calling this twice or before any show does nothing.
		try {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
		}
		progressDialog = null;
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With nothing focused, the decor view still supplies a window token, so the keyboard can
		// be hidden.
		if (view == null)
			view = activity.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void ShowToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void ShowToast_Center(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void ShowLog(String tag, String msg) {
		// Prefixing "" turns a null msg into the string "null".
		Log.d(tag, "" + msg);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null and so false, as does a network that is not yet connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void ShowNetworkError(Context context) {
		ShowToast(context, "No internet connection. Please check your network and try again.");
	}

	public static void showDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton("OK", null).show();
	}

	// open the dialer with the number
	public static void calling(Context context, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user places the call,
		// so no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}

	public static void call(Context context, String phone) {
		calling(context, phone);
	}

	public static String getEncodedString(String value) {
		try {
			// String.valueOf makes a null value encode as "null". UTF-8 is always supported, so
			// the catch that returns the raw value does not run in practice.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// A successful lookup means the package is installed; flags of 0 ask for no extra
			// package details.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean validateEmail(String email) {
		return ValidatorChecker.validEmail(email);
	}

	// the first run of digits in the text ("" when there is none)
	public static String extractNumber(String text) {
		if (text == null)
			return "";
		// For example, "id 105, ref 7" gives "105", and "abc" gives "".
		Matcher m = Pattern.compile("\\d+").matcher(text);
		return m.find() ? m.group() : "";
	}
}
