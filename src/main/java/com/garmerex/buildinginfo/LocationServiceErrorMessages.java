/*
 * Turns a numeric connection error code into a localized message taken from the app's string
 * resources. getErrorString is static and the constructor is private, so the class is only a
 * lookup and holds no state. Codes 1 through 11 each map to their own string, and any other value
 * falls back to a generic one.
 */
package com.garmerex.buildinginfo;

import android.content.Context;
import android.content.res.Resources;

import com.garmerex.HomeExplorer.R;

public class LocationServiceErrorMessages {

	/**
	 * The private constructor keeps callers from creating instances.
	 */
	private LocationServiceErrorMessages(){}

	// maps a location service connection error code to a readable message
	public static String getErrorString(Context context, int errorCode) {
		Resources mResources = context.getResources();

		String errorString;
		switch(errorCode){
		case 1:
			errorString = mResources.getString(R.string.connection_error_missing);
			break;
		case 2:
			errorString = mResources.getString(R.string.connection_error_outdated);
			break;
		case 3:
			errorString = mResources.getString(R.string.connection_error_disabled);
			break;
		case 4:
			errorString = mResources.getString(R.string.connection_error_sign_in_required);
			break;
		case 5:
			errorString = mResources.getString(R.string.connection_error_invalid_account);
			break;
		case 6:
			errorString = mResources.getString(R.string.connection_error_needs_resolution);
			break;
		case 7:
			errorString = mResources.getString(R.string.connection_error_network);
			break;
		case 8:
			errorString = mResources.getString(R.string.connection_error_internal);
			break;
		case 9:
			errorString = mResources.getString(R.string.connection_error_invalid);
			break;
		case 10:
			errorString = mResources.getString(R.string.connection_error_misconfigured);
			break;
		case 11:
			errorString = mResources.getString(R.string.connection_error_license_check_failed);
			break;
		// Zero, negative values and any code above 11 all reach this branch and get the
		// unknown-error text.
		default:    
			errorString = mResources.getString(R.string.connection_error_unknown);
			break;
		}

		return errorString;
	}
}
