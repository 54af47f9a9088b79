// Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the error a sign-in dialog reports.
package com.facebook.android;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
