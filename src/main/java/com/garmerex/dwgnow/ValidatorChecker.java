/*
 * Tests email addresses against Android's pattern after trimming spaces; null is invalid.
 */
package com.garmerex.dwgnow;

import android.util.Patterns;

public class ValidatorChecker {

	public static boolean validEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}
}
