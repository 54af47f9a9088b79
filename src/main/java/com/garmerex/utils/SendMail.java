/*
 * Collects an e-mail address in a dialog and sends a GET request built from Constants.Global_Url,
 * the given action, the id and the encoded address. The request runs on a new thread and its
 * answer is handled back on the UI thread, with the progress dialog shown before and hidden after.
 * The outcome reaches the caller through MailListener, as onMailSend or onMailFailed.
 */
package com.garmerex.utils;

import org.json.JSONObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.garmerex.dwgnow.Constants;

import json.JsonCall;

public class SendMail {

	public interface MailListener {
		void onMailSend(String msg);

		void onMailFailed();
	}

	// asks for an e-mail address, then has the backend send the document of this id to it
	public static void showInputDialog(final Activity activity, final String action, final String id,
			final MailListener listener) {
		final EditText input = new EditText(activity);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		input.setHint("Email address");
		new AlertDialog.Builder(activity).setTitle("Send by Email").setView(input)
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String email = input.getText().toString().trim();
						// An invalid address only shows a toast. The dialog still closes, because
						// the positive button dismisses it, and no request is sent.
						if (!Constants.validateEmail(email)) {
							Toast.makeText(activity, "invalid email address.", Toast.LENGTH_LONG).show();
							return;
						}
						send(activity, Constants.Global_Url + action + "&id=" + id + "&email="
								+ Constants.getEncodedString(email), listener);
					}
				}).setNegativeButton("Cancel", null).show();
	}

	private static void send(final Activity activity, final String url, final MailListener listener) {
		Constants.showProgressDialog(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread because JsonCall blocks on the network. A null response
				// makes the JSONObject constructor throw, which lands in onMailFailed.
				final String response = new JsonCall().callJsn(url);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Constants.hideProgressDialog();
						try {
							JSONObject object = new JSONObject(response);
							// Success needs "result" to be true, and a missing key reads as false;
							// when "message" is absent the text falls back to "Mail sent.".
							if (object.optBoolean("result")) {
								listener.onMailSend(object.optString("message", "Mail sent."));
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						listener.onMailFailed();
					}
				});
			}
		}).start();
	}
}
