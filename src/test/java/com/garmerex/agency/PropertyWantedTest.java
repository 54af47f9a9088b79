/*
 * Tests the To Buy and To Rent requirement tabs of the Cobroking screen, reusing CobrokeTest's
 * login, list and listing helpers. Each test resets the backend, keeps only the seeded listings
 * and property cloud rows, opens a tab through wanted() and reads requirement rows by their
 * "wanted" id. Adding, filtering and deleting go through the screen and are checked against the
 * "wanted" table in Backend. Matching links lead either to the Cobroking list (internal) or to
 * PropertyCloudListing (external).
 */
package com.garmerex.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.PropertyCloudListing;

@RunWith(RobolectricTestRunner.class)
public class PropertyWantedTest {

	@Before
	public void backend() {
		AppRun.backend();
		CobrokeTest.seedOnly("listings", "propid");
		// The property cloud table is keyed by "id", not "propid", and holds the external listings
		// that requirements are matched against.
		CobrokeTest.seedOnly("propertycloud", "id");
	}

	/** Opens Cobroking from Home and then the tab (To Buy or To Rent), waiting for its list. */
	private static ActivityDwgNow wanted(int tab) throws Exception {
		ActivityDwgNow a = CobrokeTest.cobroking();
		a.findViewById(tab).performClick();
		// The tab click swaps in the requirement list, and listed() waits until it has rows.
		return (ActivityDwgNow) listed(a);
	}

	private static Activity listed(Activity a) throws Exception {
		// Switching tabs posts work to the main looper, so it is idled once before polling the
		// list.
		shadowOf(Looper.getMainLooper()).idle();
		final ListView list = (ListView) a.findViewById(R.id.property_wanted_ListView);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// As in CobrokeTest.loaded, an empty list never meets this, so only tabs with at
				// least one requirement can be waited on.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return a;
	}

	private static List<String> ids(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.property_wanted_ListView);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The "wanted" value is the requirement's id, used as the row key throughout.
			ids.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("wanted").toString());
		}
		return ids;
	}

	private static View row(Activity a, String wanted) {
		ListView list = (ListView) a.findViewById(R.id.property_wanted_ListView);
		// A fresh row view is built for the requirement's position; a missing id gives -1.
		return list.getAdapter().getView(ids(a).indexOf(wanted), null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheRequirementsToBuyAndFiltersThem() throws Exception {
		final ActivityDwgNow a = wanted(R.id.dwg_now_button_properties_wanted);
		// Newer requirements come first, so 2 is above 1.
		assertEquals(Arrays.asList("2", "1"), ids(a));
		assertEquals("To Buy (2)", ((TextView) a.findViewById(R.id.dwg_now_button_properties_wanted)).getText().toString());
		View row = row(a, "1");
		assertEquals("SGD$2500000", text(row, R.id.property_wanted_cell_price));
		assertEquals("3 | Private Apartment/ Condo  (Condominium)", text(row, R.id.property_wanted_cell_bed));
		assertEquals("(D01,D04)", text(row, R.id.property_wanted_cell_street));
		// The agent line joins name, number and the posting date.
		assertEquals("Bella Ng 92345678 (14 Feb 2024)", text(row, R.id.property_wanted_cell_agent));
		// The delete button is hidden on another agent's requirement; on the agent's own it is
		// visible (see addsARequirementToBuyAndDeletesIt).
		assertEquals(View.GONE, row.findViewById(R.id.property_wanted_cell_delete).getVisibility());

		a.findViewById(R.id.property_wanted_search_filter).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.dialog_sp_property_text)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		filter.findViewById(R.id.dialog_search).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ids(a).equals(Arrays.asList("2"));
			}
		});
	}

	@Test
	public void aResetFilterSearchesAllTheRequirementsAgain() throws Exception {
		ActivityDwgNow a = wanted(R.id.dwg_now_button_properties_wanted);
		// After reset, a search with no criteria brings back both To Buy rows.
		resetAndSearch(a);
		assertEquals(Arrays.asList("2", "1"), ids(a));
		a.findViewById(R.id.dwg_now_button_properties_wanted_toSell).performClick();
		// listed() has to run after the tab switch so the reset applies to the To Rent list once
		// it has loaded.
		resetAndSearch(listed(a));
		assertEquals(Arrays.asList("3"), ids(a));
	}

	private static void resetAndSearch(Activity a) throws Exception {
		a.findViewById(R.id.property_wanted_search_filter).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		// Reset clears the criteria before search, and the wait that follows passes only if the
		// result is non-empty.
		filter.findViewById(R.id.dialog_reset).performClick();
		filter.findViewById(R.id.dialog_search).performClick();
		listed(a);
	}

	@Test
	public void addsARequirementToBuyAndDeletesIt() throws Exception {
		ActivityDwgNow a = wanted(R.id.dwg_now_button_properties_wanted);
		a.findViewById(R.id.property_wanted_add_new).performClick();
		Activity add = AppRun.next(a);

		add.findViewById(R.id.dialog_search).performClick();
		assertEquals("Please select Property Group", AppRun.toast());
		// The failed save adds nothing; the 3 seeded requirements are still the whole table.
		assertEquals(3, Backend.table("wanted").size());

		((Spinner) add.findViewById(R.id.dialog_sp_property_text)).setSelection(1);
		((Spinner) add.findViewById(R.id.dialog_sp_wnated_text)).setSelection(1);
		// The price and bedroom spinners are filled after the group and type picks, so the looper
		// is idled before picking them.
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) add.findViewById(R.id.dialog_sp_max_price_text)).setSelection(13);
		((Spinner) add.findViewById(R.id.dialog_sp_bedrooms_text)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		((CheckBox) add.findViewById(R.id.img_chk9)).setChecked(true);
		((CheckBox) add.findViewById(R.id.img_chk10)).setChecked(true);
		add.findViewById(R.id.dialog_search).performClick();

		final ActivityDwgNow back = (ActivityDwgNow) listed(AppRun.next(add));
		// After saving, the screen returns to ActivityDwgNow with CHECK set to "buy", so the To
		// Buy tab is shown.
		assertEquals("buy", back.getIntent().getStringExtra("CHECK"));
		Map<String, Object> mine = Backend.find("wanted", "poster", "agent@homeexplorer.example");
		assertEquals("Private Apartment/ Condo", mine.get("prop_group"));
		assertEquals("Sale", mine.get("listing_type"));
		assertEquals("09,10", mine.get("district"));
		// Max price index 13 is stored as the plain number 2000000.
		assertEquals("2000000", mine.get("asking_price"));
		assertEquals("2", mine.get("beds"));
		final String id = mine.get("wanted").toString();
		// The new requirement is the newest, so it heads the list.
		assertEquals(id, ids(back).get(0));

		View row = row(back, id);
		assertEquals(View.VISIBLE, row.findViewById(R.id.property_wanted_cell_delete).getVisibility());
		row.findViewById(R.id.property_wanted_cell_delete).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are checked: the deleted id is gone and the two seeded buy
				// requirements remain.
				return !ids(back).contains(id) && ids(back).size() == 2;
			}
		});
		assertNull(Backend.find("wanted", "wanted", id));
	}

	@Test
	public void showsTheInternalAndExternalListingsThatMeetARequirement() throws Exception {
		ActivityDwgNow a = wanted(R.id.dwg_now_button_properties_wanted);
		row(a, "1").findViewById(R.id.property_match_intenal_Listings).performClick();
		Activity internal = CobrokeTest.loaded(AppRun.next(a));
		// Requirement 1's internal matches are the Cobroking listings, and only 101 fits.
		assertEquals(Arrays.asList("101"), CobrokeTest.propids(internal));

		row(a, "1").findViewById(R.id.property_match_Listing).performClick();
		Intent external = shadowOf(a).getNextStartedActivity();
		assertEquals(PropertyCloudListing.class.getName(), external.getComponent().getClassName());
		// The external match is only a recorded intent, so AppRun.open is used to start
		// PropertyCloudListing from it.
		final Activity cloud = AppRun.open(external);
		final ListView list = (ListView) cloud.findViewById(R.id.prop_cloud_ListView);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		// Only one property cloud row fits, and it is shown by building name.
		assertEquals("Caribbean at Keppel Bay", ((Map<?, ?>) list.getAdapter().getItem(0)).get("buildingname"));
	}

	@Test
	public void listsTheRequirementsToRentAndTheirMatches() throws Exception {
		final ActivityDwgNow a = wanted(R.id.dwg_now_button_properties_wanted_toSell);
		assertEquals(Arrays.asList("3"), ids(a));
		// The second tab's label reads To Rent with its count.
		assertEquals("To Rent (1)", ((TextView) a.findViewById(R.id.dwg_now_button_properties_wanted_toSell)).getText().toString());
		View row = row(a, "3");
		assertEquals("To Rent", text(row, R.id.property_wanted_cell_header));
		assertEquals("(Tampines)", text(row, R.id.property_wanted_cell_street));

		row.findViewById(R.id.property_match_Listing).performClick();
		Intent external = shadowOf(a).getNextStartedActivity();
		assertTrue(external.getStringExtra("URL").contains("get_viewexternal_listings"));
		// The external URL ends with the requirement's id as wanted_id.
		assertTrue(external.getStringExtra("URL").endsWith("wanted_id=3"));
		// the matching listings are asked for too; the list of requirements stays as it was
		for (int i = 0; i < 50; i++) {
			// About a second of idling (50 rounds of 20 ms) gives the match request time to answer
			// before the list is checked again.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(Arrays.asList("3"), ids(a));

		row(a, "3").findViewById(R.id.property_match_intenal_Listings).performClick();
		Activity internal = CobrokeTest.loaded(AppRun.next(a));
		// 105 is left out of the Cobroking list but is matched as an internal listing here.
		assertEquals(Arrays.asList("105"), CobrokeTest.propids(internal));
	}
}
