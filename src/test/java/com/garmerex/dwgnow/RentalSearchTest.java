/*
 * Drives the rental search screens end to end under Robolectric. Each test reaches the search
 * through the home screen with rentalSearch(). It then either fills the filters and taps search,
 * or sets a location and shakes the device. Finally it reads the rows of the list screen that
 * opens next. The filter, row-reading and mail-capture helpers are shared with CaveatSearchTest.
 */
package com.garmerex.dwgnow;

import static com.garmerex.dwgnow.CaveatSearchTest.choose;
import static com.garmerex.dwgnow.CaveatSearchTest.row;
import static com.garmerex.dwgnow.CaveatSearchTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

@RunWith(RobolectricTestRunner.class)
public class RentalSearchTest {

	@Before
	public void backend() {
		AppRun.backend();
		// External storage is reported as mounted, so any check of the storage state made before
		// the result PDF is written finds it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Home, Transaction Search tile, Rental Search (its Condo tab). */
	static Activity rentalSearch() throws Exception {
		// The agent account is subscribed before the login that starts the session.
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		// The ids rl_8 and rel_4 are the two tiles that lead from home to the Condo tab of the
		// rental search.
		home.findViewById(R.id.rl_8).performClick();
		Activity realPro = AppRun.next(home);
		realPro.findViewById(R.id.rel_4).performClick();
		return AppRun.next(realPro);
	}

	@Test
	public void condoRentalsOfADistrictUnderARentAndTheirPdfByEmail() throws Exception {
		Activity rental = rentalSearch();
		assertTrue(rental instanceof Fragment_Renatal_Search);
		choose(rental, R.id.district_estate_TextView, "D20 Ang Mo Kio / Bishan / Thomson");
		// The maximum rent is picked only after the extra options are switched on, so this click
		// must come before the price choice.
		rental.findViewById(R.id.more_option_checkBox).performClick();
		choose(rental, R.id.transacted_pricemax_TextView, "$4,000");
		rental.findViewById(R.id.search_button).performClick();

		Activity list = AppRun.next(rental);
		assertTrue(list instanceof CaveatSearchListActivity2);
		waitForRows(list, 1);
		assertEquals("Bishan Parkview (Condominium)", row(list, 0, R.id.txt_apartment));
		// The detail text doubles as the failure message. The second line must start with a rent
		// of $3,800, which lies under the $4,000 cap chosen above.
		assertTrue(row(list, 0, R.id.txt_detail), row(list, 0, R.id.txt_detail).startsWith("3 Bishan Street 21\n$3,800 | "));

		// Email button, then the email item of the dialog, then its next arrow. Only after all
		// three does a mail intent start.
		list.findViewById(R.id.email_btn).performClick();
		list.findViewById(R.id.dialog_item_email).performClick();
		list.findViewById(R.id.img_dialog_next).performClick();
		// The started intent carries the mail intent inside EXTRA_INTENT, as a chooser does, so
		// the attachment is read from the inner intent.
		Intent mail = CaveatSearchTest.started(list).getParcelableExtra(Intent.EXTRA_INTENT);
		// The attachment URI's path is turned back into a File so the generated PDF can be opened
		// and its text checked.
		File pdf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("rentalSearchResult.pdf", pdf.getName());
		String text = CaveatSearchTest.pdfText(pdf);
		assertTrue(text, text.contains("Bishan Parkview"));
	}

	@Test
	public void shakingOnTheHdbTabShowsTheHdbRentalsNearby() throws Exception {
		Activity rental = rentalSearch();
		rental.findViewById(R.id.commercial_button).performClick();
		// The looper is idled so the tab switch is processed before the location is set and the
		// shake is sent.
		shadowOf(Looper.getMainLooper()).idle();
		CaveatSearchTest.at(rental, 1.3490, 103.9500);
		CaveatSearchTest.shake(rental);

		Activity list = AppRun.next(rental);
		assertTrue(list instanceof CaveatSearchListActivity3);
		// Four rows are expected. The first lies at the given point (0.00KM) and the fourth 0.50
		// km away, so these coordinates are the ones the distances are measured from.
		waitForRows(list, 4);
		assertEquals("Tampines (3 Room) (0.00KM)", row(list, 0, R.id.txt_apartment));
		assertEquals("Tampines (5 Room) (0.50KM)", row(list, 3, R.id.txt_apartment));
	}

	@Test
	public void leavingTheHdbTabBeforeItsStreetsArriveDoesNotCrash() throws Exception {
		Activity rental = rentalSearch();
		rental.findViewById(R.id.commercial_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The street-lookup progress bar is held before the tab changes, because the check below
		// must watch the same view after the switch.
		final View lookup = rental.findViewById(R.id.progress_bar_street);
		((TextView) rental.findViewById(R.id.StreetName_edt)).setText("Tampines");
		// Switching tabs while the lookup for "Tampines" is still running is the case under test.
		// The test passes if the progress bar ends up GONE without an exception.
		rental.findViewById(R.id.residential_button).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lookup.getVisibility() == View.GONE;
			}
		});
	}
}
