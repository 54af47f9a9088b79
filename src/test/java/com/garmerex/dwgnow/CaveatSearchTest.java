/*
 * Drives the caveat search screen from login to its results under Robolectric, and reads back the
 * PDF the app writes for sharing. caveatSearch opens the screen. Each test then fills or triggers
 * a search and checks the list that AppRun.next returns. Searches, street suggestions and the PDF
 * rows all arrive asynchronously, so the helpers poll with AppRun.waitUntil, and waitForRows also
 * requires every progress dialog to be closed. The two sharing tests locate the PDF in different
 * ways: for email, through the stream URI inside the chooser's wrapped intent, and for the other
 * share, through a link whose last path segment keys the Uploads store.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import backend.Uploads;

@RunWith(RobolectricTestRunner.class)
public class CaveatSearchTest {

	/**
	 * Runs before every test, so each one starts from a fresh backend. The PDF tests read their
	 * file from external storage, so its state is set to mounted here, ahead of any screen that
	 * writes it.
	 */
	@Before
	public void backend() {
		AppRun.backend();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Home, Transaction Search tile, Caveat Search. */
	static Activity caveatSearch() throws Exception {
		// The same account is subscribed and then logged in, and the tile clicks below act on the
		// home activity that login returns.
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_8).performClick();
		// AppRun.next yields the activity that the preceding click started, so each performClick
		// must come before its matching next call.
		Activity realPro = AppRun.next(home);
		realPro.findViewById(R.id.rel_1).performClick();
		return AppRun.next(realPro);
	}

	/** Picks an item of the single-choice dialog the view opens. */
	static void choose(Activity a, int viewId, String item) {
		a.findViewById(viewId).performClick();
		// The latest dialog is taken to be the one this click opened, so nothing else may show a
		// dialog between the click and this line.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView list = d.getListView();
		// Items must match their text exactly. For example, "Tampines" matches only an item whose
		// toString is that word, not one that merely starts with it.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).toString().equals(item)) {
				shadowOf(d).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	/** Waits for the list to show the rows and the screen to finish loading (its "Loading ..." dialogs gone: the PDF's rows come by a call of their own). */
	static void waitForRows(final Activity list, final int rows) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A progress dialog that is still showing fails the check, so a count reached
				// while the PDF's separate load is running is not accepted.
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					if (d instanceof ProgressDialog && d.isShowing()) {
						return false;
					}
				}
				// The count must be exactly equal, so a list with more rows than expected also
				// keeps the poll going.
				return ((ListView) list.findViewById(R.id.list)).getAdapter().getCount() == rows;
			}
		});
	}

	/** Waits (letting the app's delays pass) for the activity to start something, and gives it. */
	static Intent started(final Activity a) throws Exception {
		// The one-element array lets the anonymous Callable hand back the intent it found, because
		// it can only capture final locals.
		final Intent[] next = new Intent[1];
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll advances the main looper by 200 ms, so messages the app posted with a
				// delay can run before the started activities are checked.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
				// getNextStartedActivity removes the intent from the shadow's queue, so a second
				// call for the same start would see null.
				next[0] = shadowOf(a).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** The text of a view of a row of the screen's list. */
	static String row(Activity a, int position, int viewId) {
		ListView list = (ListView) a.findViewById(R.id.list);
		// The row is built straight from the adapter with no convertView, so its text can be read
		// even if the ListView never laid that position out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
	}

	/** The device is at this place (its last known GPS fix). */
	static void at(Activity a, double lat, double lng) {
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		// The fix carries the current time, as a fresh fix would.
		here.setTime(System.currentTimeMillis());
		// The provider is both enabled and given the fix; the location to use is set up only by
		// these two calls.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** The user shakes the device (the accelerometer reads about 5 g). */
	static void shake(Activity a) {
		SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		// Each axis reads 30 m/s². The magnitude is sqrt(3 × 900) ≈ 52 m/s², about 5.3 g, which is
		// the "about 5 g" of the method's comment.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 30f, 30f, 30f }).setTimestamp(1).build());
	}

	/**
	 * Reads the text of every page, 1 to getNumberOfPages inclusive as PdfReader numbers them, and
	 * ends each page with a newline. The asserts can then search the whole document as one string.
	 */
	static String pdfText(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= reader.getNumberOfPages(); i++) {
			text.append(PdfTextExtractor.getTextFromPage(reader, i)).append("\n");
		}
		return text.toString();
	}

	@Test
	public void privateSalesByStreetAndDistrictAndTheirPdfByEmail() throws Exception {
		final Activity caveat = caveatSearch();
		assertTrue(caveat instanceof CaveatActivity);
		final AutoCompleteTextView street = (AutoCompleteTextView) caveat.findViewById(R.id.StreetName_edt);
		street.setText("marina");
		// Typing "marina" starts the suggestion lookup. The wait accepts only an adapter that
		// holds exactly one suggestion, so zero or several matches keep it polling.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return street.getAdapter() != null && street.getAdapter().getCount() == 1;
			}
		});
		assertEquals("Marina Crescent", street.getAdapter().getItem(0));
		// The exact suggested name is set as the street before the district is picked and the
		// search pressed.
		street.setText("Marina Crescent");
		choose(caveat, R.id.district_estate_TextView, "D01 Boat Quay / Raffles Place");
		caveat.findViewById(R.id.search_button).performClick();

		Activity list = AppRun.next(caveat);
		waitForRows(list, 6);
		// The header's count must agree with the six rows that waitForRows accepted.
		assertTrue(AppRun.texts(list).contains("Transactions (6)"));
		assertEquals("Marina Crest (Condominium)", row(list, 0, R.id.txt_apartment));
		assertTrue(row(list, 0, R.id.txt_detail).startsWith("8 Marina Crescent #"));

		list.findViewById(R.id.email_btn).performClick();
		list.findViewById(R.id.dialog_item_email).performClick();
		list.findViewById(R.id.img_dialog_next).performClick();
		// The email share starts a chooser. Its EXTRA_INTENT is the mail intent, whose
		// EXTRA_STREAM URI path is the PDF file on disk.
		Intent chooser = started(list);
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		File pdf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		String text = pdfText(pdf);
		// "6 of 6" shows that every listed row reached the PDF.
		assertTrue(text, text.contains("private Caveat Search Result (6 of 6)"));
		assertTrue(text, text.contains("Marina Crescent"));
	}

	@Test
	public void hdbSalesOfAnEstateAndTheirPdfByWhatsApp() throws Exception {
		Activity caveat = caveatSearch();
		caveat.findViewById(R.id.hdb_button).performClick();
		// Idling the main looper lets the work posted by the HDB switch finish before the
		// group-type dialog is opened.
		shadowOf(Looper.getMainLooper()).idle();
		choose(caveat, R.id.group_type_TextView, "HDB Flat");
		choose(caveat, R.id.district_estate_TextView, "Tampines");
		caveat.findViewById(R.id.search_button).performClick();

		Activity list = AppRun.next(caveat);
		waitForRows(list, 8);
		assertEquals("Tampines (5 Room)", row(list, 0, R.id.txt_apartment));
		assertTrue(row(list, 0, R.id.txt_detail).contains("Tampines Street"));

		list.findViewById(R.id.email_btn).performClick();
		list.findViewById(R.id.dialog_item_whatsapp).performClick();
		list.findViewById(R.id.img_dialog_next).performClick();
		Intent whatsApp = started(list);
		// The share goes to the messaging app's own package rather than through a chooser.
		assertEquals("com.whatsapp", whatsApp.getPackage());
		// With (?s), the pattern deletes everything up to and including the last newline, leaving
		// the final line. For example, "Results\nx/y/abc" becomes "x/y/abc", and the part after
		// the last slash, "abc", is the key looked up in Uploads.files().
		String link = whatsApp.getStringExtra(Intent.EXTRA_TEXT).replaceAll("(?s).*\\n", "");
		byte[] shared = Uploads.files().get(link.substring(link.lastIndexOf('/') + 1));
		File pdf = new File(Environment.getExternalStorageDirectory(), "HomeExplorer/CaveatSearchResult.pdf");
		// The uploaded bytes are compared with the PDF on external storage by length only.
		assertEquals(pdf.length(), shared.length);
		String text = pdfText(pdf);
		assertTrue(text, text.contains("HDB Caveat Search Result (8 of 8)"));
		assertTrue(text, text.contains("123 Tampines Street 11"));
	}

	@Test
	public void shakingShowsTheSalesNearby() throws Exception {
		Activity caveat = caveatSearch();
		// The fix is placed before the shake, and the shake alone opens the list. The first row
		// then carries its distance in kilometres to two decimals, here 0.40KM.
		at(caveat, 1.2830, 103.8530);
		shake(caveat);

		Activity list = AppRun.next(caveat);
		waitForRows(list, 6);
		assertEquals("Marina Crest (Condominium) (0.40KM)", row(list, 0, R.id.txt_apartment));
	}
}
