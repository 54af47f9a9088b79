/*
 * Drives the form-signing screen under Robolectric against the in-process backend. A helper opens
 * the first form in the forms list and waits until the signer spinner is filled. One test draws a
 * signature, confirms it and mails the form; the other confirms with no signer chosen. Both start
 * from the backend state reset in the @Before method, so the seeded party row begins with an empty
 * signature. Each test presses sign before anything else, and the first also picks a signer before
 * confirm.
 */
package com.garmerex.dwgnow;

import static com.garmerex.dwgnow.FormsRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

/** Job 48: a form opened from My Forms is shown as its page, signed by its parties and e-mailed. */
@RunWith(RobolectricTestRunner.class)
public class SignFormTest {

	/**
	 * Runs before each test, so every test sees the same seeded rows; the signature and mails
	 * assertions depend on that.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	/** The seeded tenancy form (id 1) opened with its view button. */
	private static Activity openSeededForm() throws Exception {
		// Clicks the forms tile on the screen from FormsRun.openForms, then waits via
		// FormsRun.listed for the list screen; row 0 there is the seeded form with id 1.
		Activity forms = FormsRun.listed(click(FormsRun.openForms(), R.id.rel_1));
		ListView list = (ListView) forms.findViewById(R.id.listView2);
		// Builds row 0's view straight from the adapter, so the test does not depend on the list
		// having laid out its rows; the row's view button starts the signing screen.
		list.getAdapter().getView(0, null, list).findViewById(R.id.bttn_view).performClick();
		final Activity sign = AppRun.next(forms);
		// The signer spinner gets its adapter only once the parties have loaded, so the helper
		// returns only after it is set and callers can read its counts at once.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) sign.findViewById(R.id.spinner)).getAdapter() != null;
			}
		});
		return sign;
	}

	@Test
	public void partySignsAndTheFormIsMailed() throws Exception {
		Activity sign = openSeededForm();
		assertTrue(sign instanceof CaptureSignatureActivity);
		WebView page = (WebView) sign.findViewById(R.id.webView);
		// The page opens the view action of the form-to-PDF address for form id 1.
		assertEquals("http://www.forms.example/form1-html-to-pdf/?id=1&action=View", shadowOf(page).getLastLoadedUrl());
		Spinner signers = (Spinner) sign.findViewById(R.id.spinner);
		// The two parties sit at positions 1 and 2; position 0 is the default selection, which the
		// second test shows confirm refuses.
		assertEquals(3, signers.getAdapter().getCount());
		assertEquals("Ryan Goh", signers.getAdapter().getItem(1));
		assertEquals("Alex Tan", signers.getAdapter().getItem(2));

		sign.findViewById(R.id.sign).performClick();
		// Lets work posted by the sign click run before the pad is looked up and touched.
		ShadowLooper.idleMainLooper();
		View pad = sign.findViewById(R.id.view);
		long t = SystemClock.uptimeMillis();
		// Down, move and up at t, t+50 and t+100 ms all share the down time t, so the pad sees one
		// stroke from (10,10) through (80,60) to (120,40).
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 40, 0));
		// Picks the first party, whose form_sellers row has id 1 and is polled below.
		signers.setSelection(1);
		// Blanking the page first lets the later wait tell a fresh reload of the form URL apart
		// from the URL loaded when the screen opened.
		page.loadUrl("about:blank");
		sign.findViewById(R.id.confirm).performClick();
		// The wait polls this one map, so it passes only when the saved signature becomes visible
		// through it.
		final Map<String, Object> party = Backend.find("form_sellers", "id", "1");
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((String) party.get("signature")).length() > 0;
			}
		});
		assertEquals(View.GONE, sign.findViewById(R.id.llSign).getVisibility());
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Fetches the WebView anew through page(sign) and waits until the form's view URL
				// has been loaded again after the save.
				return shadowOf(page(sign)).getLastLoadedUrl().endsWith("form1-html-to-pdf/?id=1&action=View");
			}
		});

		sign.findViewById(R.id.download).performClick();
		// Download shows an alert whose custom view is the address field; OK sends the mail and
		// raises a toast.
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(ask).getView()).setText("ryan.goh@example.com");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("The form has been sent to ryan.goh@example.com", AppRun.toast());
		List<Map<String, Object>> mails = Backend.table("mails");
		// Reads the last row of the mails table as the message just sent; its body must hold the
		// id=1 link of the form4 page.
		assertEquals("ryan.goh@example.com", mails.get(mails.size() - 1).get("to"));
		assertTrue(((String) mails.get(mails.size() - 1).get("body")).contains("form4-html-to-pdf/?id=1"));
	}

	/**
	 * Looks the WebView up on each call, so the anonymous Callable above needs only the activity.
	 */
	private static WebView page(Activity sign) {
		return (WebView) sign.findViewById(R.id.webView);
	}

	@Test
	public void confirmWithoutChoosingWhoSignsIsRefused() throws Exception {
		Activity sign = openSeededForm();
		sign.findViewById(R.id.sign).performClick();
		sign.findViewById(R.id.confirm).performClick();
		// The refusal comes as a toast, and the second assertion shows the party's signature stays
		// empty.
		assertEquals("Please Select Saller Name.", AppRun.toast());
		assertEquals("", Backend.find("form_sellers", "id", "1").get("signature"));
	}
}
