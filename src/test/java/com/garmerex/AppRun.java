package com.garmerex;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** What the job tests and the start share: the backend stand-in, waiting for the app's background calls, the screen. */
public class AppRun {

	/** Starts the backend stand-in (once) with the seed's data only, and forgets the receivers an earlier test's screens left
	 *  in the support library's LocalBroadcastManager (a static that outlives each test's application). */
	public static void backend() {
		// Start only once; reset then brings the tables back to the seed data, even when the
		// backend was already running.
		Backend.start();
		Backend.reset();
		// If this static is not cleared, a later test's broadcasts would still reach receivers
		// registered by an earlier test's screens.
		org.robolectric.util.ReflectionHelpers.setStaticField(android.support.v4.content.LocalBroadcastManager.class, "mInstance", null);
	}

	/** The test's own call that makes a user subscribed (no seeded account is): the backend then answers "Valid" at login. */
	public static void subscribe(String email) {
		// The row must already exist. An unknown email makes find give nothing to put into.
		Backend.find("users", "email", email).put("subscription_status", "Valid");
	}

	/** Logs in through the login screen as the app's user does, and gives the screen it opens (Home, or the client's dashboard). */
	public static Activity login(String email, String password) throws Exception {
		Activity login = Robolectric.buildActivity(com.garmerex.dwgnow.LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(com.garmerex.HomeExplorer.R.id.editText_email)).setText(email);
		((android.widget.EditText) login.findViewById(com.garmerex.HomeExplorer.R.id.editText_password)).setText(password);
		login.findViewById(com.garmerex.HomeExplorer.R.id.button_login).performClick();
		return next(login);
	}

	/** Runs the main looper until the condition holds (the app's AsyncTasks call the backend on other threads). */
	public static void waitUntil(Callable<Boolean> done) throws Exception {
		// The budget is 30 s of wall time, not looper time, because the backend answers on real
		// threads.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Idle the looper before each check so results posted from background threads are
			// handled before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			// Checked after the condition, so a condition that first holds on the last pass still
			// succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			// The short sleep lets the background threads make progress between idles.
			Thread.sleep(20);
		}
	}

	/** Waits for the activity to start another one, and builds that one. */
	public static Activity next(final Activity from) throws Exception {
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each call takes the intent off the queue, so any implicit intents skipped here
				// are gone for later callers too.
				started[0] = shadowOf(from).getNextStartedActivity();
				// an implicit intent (a share, a dial, a pick the test answers itself) is not the next screen
				while (started[0] != null && started[0].getComponent() == null) {
					started[0] = shadowOf(from).getNextStartedActivity();
				}
				return started[0] != null;
			}
		});
		return open(started[0]);
	}

	/** Waits until the app's calls have answered: it shows a progress dialog for each until its answer arrives. */
	public static void answered() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				// Only the latest dialog is checked. An earlier progress dialog still showing
				// beneath a newer dialog is not seen.
				return !(d instanceof android.app.ProgressDialog && d.isShowing());
			}
		});
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		// The intent needs an explicit component. With an implicit intent, getComponent is null
		// and this line throws.
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Waits for the next toast, and gives its text. */
	public static String toast() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getLatestToast() != null;
			}
		});
		// If a toast was shown earlier in the test, this returns that one at once rather than
		// waiting for a new one.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts shown on the screen, in order. */
	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<String>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Hidden and gone views are skipped along with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. The order is depth-first in view order.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
