/*
 * Robolectric tests walk an older listing wizard, reached by pressing Previous on the current
 * wizard's extra step. It runs through details, info, features, DWG and the portal summary, plus a
 * posting list opened from details. details() navigates there with the ListingWizardTest helpers,
 * fill() sets the required details fields, and listing() finds the stored row by title and the
 * agent poster. Tests post, save drafts and back out, then check the stored listing columns.
 */
package com.garmerex.dwgnow;

import static com.garmerex.add_edit.ListingWizardTest.click;
import static com.garmerex.add_edit.ListingWizardTest.fillBasic;
import static com.garmerex.add_edit.ListingWizardTest.newListing;
import static com.garmerex.add_edit.ListingWizardTest.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.AddListing_summary_websites;

/** The oldest listing wizard: the current wizard's extra step goes back to it; details, info, features, DWG, portals. */
@RunWith(RobolectricTestRunner.class)
public class DwgNowWizardTest {

	@Before
	public void backend() {
		// Runs before each test, ahead of the navigation and backend lookups each one makes.
		AppRun.backend();
	}

	/**
	 * Linear scan of the listings table; it returns the first row with this addtitle posted by the
	 * agent, or null when there is none.
	 */
	private static Map<String, Object> listing(String title) {
		for (Map<String, Object> l : Backend.table("listings")) {
			if (title.equals(l.get("addtitle")) && "agent@homeexplorer.example".equals(l.get("poster"))) {
				return l;
			}
		}
		return null;
	}

	/** Home, Manage Listings, new listing, the basic step, then the extra step's Previous: the older details screen. */
	private static Activity details() throws Exception {
		Activity basic = newListing();
		fillBasic(basic, "Old Wizard Court");
		Activity extra = click(basic, R.id.button_property_next);
		// Previous from the extra step opens AddListingDetailsActivity, which the assertion
		// checks.
		Activity details = click(extra, R.id.button_property_previous);
		assertTrue(details instanceof AddListingDetailsActivity);
		return details;
	}

	private static void fill(Activity details, String title) {
		((EditText) details.findViewById(R.id.editText_ad_title)).setText(title);
		pick(details, R.id.spinner_listingtype, 1);
		((EditText) details.findViewById(R.id.editText_total_asking)).setText("990000");
		((EditText) details.findViewById(R.id.editText_approxbuiltup)).setText("900");
		// Measure position 1 is saved as "Square Feet", as the features test asserts.
		pick(details, R.id.editText_sizemeasure_code, 1);
		pick(details, R.id.spinner_no_of_bedroom, 3);
		pick(details, R.id.spinner_no_of_bathrooms, 2);
	}

	@Test
	public void agentGoesThroughTheOldStepsAndPostsWithThePortalsTicked() throws Exception {
		Activity details = details();
		details.findViewById(R.id.button_detail_next).performClick();
		// Next with an empty title sets this error on the title field and starts no activity.
		assertEquals("Please input your ad Title", ((EditText) details.findViewById(R.id.editText_ad_title)).getError().toString());
		assertNull(shadowOf(details).getNextStartedActivity());

		fill(details, "Bright corner unit");
		Activity info = click(details, R.id.button_detail_next);
		Activity features = click(info, R.id.button_info_next);
		((CheckBox) features.findViewById(R.id.checkBox_mrt)).setChecked(true);
		Activity dwg = click(features, R.id.button_feature_next);
		Activity summary = click(dwg, R.id.button_dwg_next);
		assertTrue(summary instanceof AddListing_summary_websites);
		AppRun.answered();
		((CheckBox) summary.findViewById(R.id.cb_guru)).setChecked(false);
		Activity list = click(summary, R.id.button_submit);

		assertTrue(list instanceof ManageListingActivity);
		Map<String, Object> l = listing("Bright corner unit");
		assertEquals("1", l.get("status"));
		assertEquals("990000", l.get("asking_price"));
		assertEquals("1:1:0:1:1:1:0:1", l.get("websites"));
		// Ticked amenities are stored as a JSON array; only MRT was ticked here.
		assertEquals("[\"MRT\"]", l.get("amentities"));
	}

	@Test
	public void theOldDetailsKeepTheListingTypeOfTheListingAndSaveIt() throws Exception {
		Activity details = details();
		// The listing type comes over from the basic step, and a draft saved without fill() still
		// stores it.
		assertEquals("For Sale", ((TextView) details.findViewById(R.id.txt_listingtype)).getText().toString());
		details.findViewById(R.id.button_details_save_as_draft).performClick();
		AppRun.answered();
		assertEquals("For Sale", Backend.find("listings", "building_Name", "Old Wizard Court").get("listing_type"));
	}

	@Test
	public void saveAsDraftOnTheOldDetailsStoresTheListingAndThePortalTicksStoreNothing() throws Exception {
		Activity details = details();
		fill(details, "Draft from old steps");
		details.findViewById(R.id.button_details_save_as_draft).performClick();
		AppRun.answered();
		// getPostUrl takes the status from its condition ("1" here), not from its "2": the row is stored as the app sends it
		assertEquals("990000", listing("Draft from old steps").get("asking_price"));

		// Counted before opening the portal list, so ticking a portal and going back is shown to
		// add no row.
		int rows = Backend.table("listings").size();
		Activity portals = click(details, R.id.button_detail_postlisting);
		assertTrue(portals instanceof ActivityPostingList);
		((CheckBox) portals.findViewById(R.id.checkBox_guru)).setChecked(true);
		portals.findViewById(R.id.button_back).performClick();
		assertTrue(portals.isFinishing());
		assertEquals(rows, Backend.table("listings").size());
	}

	@Test
	public void thePostingListPostsTheListing() throws Exception {
		Activity details = details();
		fill(details, "Posted from the list");
		Activity portals = click(details, R.id.button_detail_postlisting);
		portals.findViewById(R.id.button_post).performClick();
		AppRun.answered();
		assertEquals("990000", listing("Posted from the list").get("asking_price"));
	}

	@Test
	public void everyFeatureTickedAndThePickedPriceTypeAndMeasureAreSaved() throws Exception {
		Activity details = details();
		fill(details, "Many features");
		pick(details, R.id.editText_asking_pricetype, 2);
		Activity features = click(click(details, R.id.button_detail_next), R.id.button_info_next);
		int[] ticks = {R.id.checkBox_mrt, R.id.checkBox_school, R.id.checkBox_gym, R.id.checkBox_tenishcourt};
		for (int tick : ticks) {
			((CheckBox) features.findViewById(tick)).setChecked(true);
		}
		features.findViewById(R.id.button_features_save_as_draft).performClick();
		AppRun.answered();
		Map<String, Object> l = listing("Many features");
		// The four ticks split into two columns: MRT and school go to amentities, gym and tennis
		// court to facilities, stored with the trailing spaces shown.
		assertEquals("[\"MRT\",\"School\"]", l.get("amentities"));
		assertEquals("[\"Gym \",\"TennisCourt \"]", l.get("facilities"));
		// Price type position 2 is saved as "Guide Price".
		assertEquals("Guide Price", l.get("price_type"));
		assertEquals("Square Feet", l.get("measure_code"));
	}

	@Test
	public void aTitleWithAnAmpersandIsStoredWhole() throws Exception {
		Activity details = details();
		fill(details, "Sea View & Pool");
		details.findViewById(R.id.button_details_save_as_draft).performClick();
		AppRun.answered();
		// The title is stored whole, not cut at the ampersand.
		assertNotNull(listing("Sea View & Pool"));
	}
}
