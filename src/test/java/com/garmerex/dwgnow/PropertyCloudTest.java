/*
 * Robolectric tests log in as an agent, open Property Cloud from its Home tile, build a search
 * from buttons, a district dialog and popup lists, and check the results screen, saved alerts,
 * sharing, the detail screen and appointments. Before each test the seeded propertycloud table is
 * trimmed to the portal listings, so counts such as "20 out of 30" hold. Results load after the
 * search click, so results() polls the count line before it reads the row headers on screen, and
 * backend writes such as new alerts are polled for too. Row buttons are clicked either on the
 * ListView's on-screen children or on fresh views from its adapter.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import backend.Uploads;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.ActivityCreateAppointment;
import com.garmerex.agency.AgentDetailsActivity;
import com.garmerex.agency.FragmentDwgNowPropertyMap;
import com.garmerex.agency.LatLongService;
import com.garmerex.appointment.ActivityAppointment;

@RunWith(RobolectricTestRunner.class)
public class PropertyCloudTest {

	@Before
	public void backend() {
		AppRun.backend();
		// Removing through the iterator avoids a ConcurrentModificationException while the table
		// is walked; String.valueOf lets the id be stored as either a number or a string.
		Iterator<Map<String, Object>> rows = Backend.table("propertycloud").iterator();
		while (rows.hasNext()) {
			// the portal listings this area seeds (ids 1-30): co-broking seeds some in the same table for its external matches
			if (Integer.parseInt(String.valueOf(rows.next().get("id"))) > 30) {
				rows.remove();
			}
		}
	}

	/** Logs in as the agent and opens Property Cloud from its Home tile. */
	private static Activity propertyCloud() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_16).performClick();
		return AppRun.next(home);
	}

	/** Taps the choice at this position in the list the last tap opened. */
	private static void choose(int position) {
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
	}

	/** Ticks these names in the open district (or estate) dialog and presses Ok. */
	private static void tick(String... names) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(R.id.list_view_district);
		for (String name : names) {
			// Every row is built fresh from the adapter and compared with each name, so a name
			// that matches no row ticks nothing and shows up only later as a wrong result count.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (((TextView) row.findViewById(R.id.checked_text)).getText().toString().equals(name)) {
					row.findViewById(R.id.checked_text).performClick();
				}
			}
		}
		// Ok is pressed once, after all the names are ticked, so the dialog hands back the whole
		// set together.
		d.findViewById(R.id.dialog_district_ok).performClick();
	}

	/** Waits until the results screen shows this count line, and gives the headers of the rows on screen. */
	private static String[] results(final Activity list, final String shown) throws Exception {
		// The count line must match exactly, including the two spaces around each number, so the
		// wait ends only after the expected page has loaded.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown.equals(((TextView) list.findViewById(R.id.listing)).getText().toString());
			}
		});
		// Headers come from the list's on-screen children, not from the adapter's count, so after
		// scrolling they cover only the rows that are laid out.
		String[] headers = new String[list(list).getChildCount()];
		for (int i = 0; i < headers.length; i++) {
			headers[i] = header(list, i);
		}
		return headers;
	}

	@Test
	public void searchesThePortalsForAnHdbFlatByBuildingEstateAndPrice() throws Exception {
		final Activity search = propertyCloud();
		search.findViewById(R.id.btn3).performClick();
		search.findViewById(R.id.btn8).performClick();
		final AutoCompleteTextView building = (AutoCompleteTextView) search.findViewById(R.id.edtTxt_search);
		building.setText("green");
		// Suggestions arrive after typing, so the wait ends only once the field's adapter holds at
		// least one; each is then checked to contain "green", ignoring case.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return building.getAdapter() != null && building.getAdapter().getCount() > 0;
			}
		});
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < building.getAdapter().getCount(); i++) {
			names.add(building.getAdapter().getItem(i).toString());
			assertTrue(names.get(i).toLowerCase().contains("green"));
		}
		assertTrue(names.contains("Tampines GreenRidges"));
		building.setText("Tampines GreenRidges");
		search.findViewById(R.id.location_box).performClick();
		tick("Tampines");
		search.findViewById(R.id.transacted_price_max_TextView).performClick();
		// Position 7 of the maximum-price popup is the $700,000 entry, the text the label shows
		// after the tap.
		choose(7);
		assertEquals("$700,000", ((TextView) search.findViewById(R.id.transacted_price_max_TextView)).getText().toString());

		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);

		assertTrue(list instanceof PropertyCloudListing);
		String[] rows = results(list, "Showing  1  out of 1 Listings.");
		assertEquals("Tampines GreenRidges (For Sale)", rows[0]);
	}

	@Test
	public void searchesForSaleByOwnerAndSavesTheAlert() throws Exception {
		Activity search = propertyCloud();
		search.findViewById(R.id.btn2).performClick();
		search.findViewById(R.id.btn4).performClick();
		search.findViewById(R.id.btn6).performClick();
		search.findViewById(R.id.location_box).performClick();
		// These two districts reach the alert below as "D0910", the two codes run together, while
		// the Property Cloud alerts in the other tests store the same pair as "9,10".
		tick("D09 Orchard / River Valley", "D10 Tanglin / Holland");

		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);

		assertTrue(list instanceof PropertyCloudFsbo);
		String[] rows = results(list, "Showing  1  out of 1 Listings.");
		assertEquals("Orchard Residences (For Rent)", rows[0]);
		// Reopening the advance filter and searching with it unchanged keeps the same single
		// listing.
		list.findViewById(R.id.dwg_now_advance_filter).performClick();
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_search).performClick();
		assertEquals("Orchard Residences (For Rent)", results(list, "Showing  1  out of 1 Listings.")[0]);

		list.findViewById(R.id.email_btn).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("propertycloud_alerts").size() == 1;
			}
		});
		assertEquals("fsbo", Backend.table("propertycloud_alerts").get(0).get("search"));
		assertEquals("D0910", Backend.table("propertycloud_alerts").get(0).get("district"));
	}

	@Test
	public void anEmptySearchAfterADistrictSearchShowsTheFirstPageAndScrollingOnLoadsTheNext() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_16).performClick();
		Activity search = AppRun.next(home);
		search.findViewById(R.id.location_box).performClick();
		tick("D04 Harbourfront / Telok Blangah");
		search.findViewById(R.id.btn_search).performClick();
		// The first search narrows to one district; finishing its screen and opening a new one
		// from Home checks that the district does not carry into the next, empty search.
		results(AppRun.next(search), "Showing  4  out of 4 Listings.");
		search.finish();

		home.findViewById(R.id.rl_16).performClick();
		search = AppRun.next(home);
		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);
		// With no filter, the first page shows 20 of the 30 seeded listings.
		assertEquals("The Sail @ Marina Bay (For Sale)", results(list, "Showing  20  out of 30 Listings.")[0]);

		// Selecting row 19, the last row of the first page, loads the next page and the count line
		// grows to 30; selecting row 29 at the end loads nothing more, and the last on-screen
		// header is the room rental.
		list(list).setSelection(19);
		results(list, "Showing  30  out of 30 Listings.");
		list(list).setSelection(29);
		String[] page2 = results(list, "Showing  30  out of 30 Listings.");
		assertEquals("The Sail @ Marina Bay (Room Rental)", page2[page2.length - 1]);
	}

	@Test
	public void sortsAndFiltersTheResults() throws Exception {
		Activity search = propertyCloud();
		search.findViewById(R.id.location_box).performClick();
		tick("D09 Orchard / River Valley", "D10 Tanglin / Holland");
		search.findViewById(R.id.btn_search).performClick();
		final Activity list = AppRun.next(search);
		// D09 and D10 together match five listings; spinner position 2 in the filter narrows them
		// to the two for rent.
		assertEquals("Orchard Residences (For Sale)", results(list, "Showing  5  out of 5 Listings.")[0]);

		list.findViewById(R.id.dwg_now_advance_filter).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.dialog_sp_listing_text)).setSelection(2);
		ShadowLooper.idleMainLooper();
		filter.findViewById(R.id.dialog_search).performClick();
		assertEquals("Martin Modern (For Rent)", results(list, "Showing  2  out of 2 Listings.")[0]);

		list.findViewById(R.id.img_sort).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 2, 2);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list(list).getChildCount() > 0 && header(list, 0).equals("Leedon Residence (For Rent)");
			}
		});
		// the alert keeps the search as last sent: the filter's districts
		list.findViewById(R.id.email_btn).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("propertycloud_alerts").size() == 1;
			}
		});
		assertEquals("9,10", Backend.table("propertycloud_alerts").get(0).get("district"));

		// The quick filter's popup at position 2 changes the search again, and the count line then
		// reads seven.
		list.findViewById(R.id.img_fildter).performClick();
		list.findViewById(R.id.txt_spinner1g).performClick();
		choose(2);
		assertEquals("Pinnacle @ Duxton (For Sale)", results(list, "Showing  7  out of 7 Listings.")[0]);
	}

	@Test
	public void savesTheSearchAsAnAlert() throws Exception {
		Activity search = propertyCloud();
		search.findViewById(R.id.btn3).performClick();
		search.findViewById(R.id.btn6).performClick();
		search.findViewById(R.id.location_box).performClick();
		tick("D09 Orchard / River Valley", "D10 Tanglin / Holland");
		search.findViewById(R.id.bedrooms_min_TextView).performClick();
		// Position 3 in the minimum-bedroom popup is saved in the alert as minbedroom "3".
		choose(3);
		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);
		results(list, "Showing  2  out of 2 Listings.");

		// The toast and the alert row are checked with no wait, so both must exist once the click
		// returns.
		list.findViewById(R.id.email_btn).performClick();

		assertEquals("Property Alert added. You will be informed when there are new matching listings.", AppRun.toast());
		Map<String, Object> alert = Backend.table("propertycloud_alerts").get(0);
		// The alert keeps the logged-in agent as poster and the search as it was sent: listing
		// type, property group, districts and bedroom minimum.
		assertEquals("agent@homeexplorer.example", alert.get("poster"));
		assertEquals("propertycloud", alert.get("search"));
		assertEquals("For Sale", alert.get("listing_type"));
		assertEquals("private", alert.get("property_group"));
		assertEquals("9,10", alert.get("district"));
		assertEquals("3", alert.get("minbedroom"));
	}

	@Test
	public void sharesAListingByEmailSmsAndWhatsApp() throws Exception {
		Activity search = propertyCloud();
		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);
		results(list, "Showing  20  out of 30 Listings.");
		View row = list(list).getChildAt(0);
		// The share text is built from the first listing's name, street, asking price and built-up
		// size, with no grouping commas in the price.
		String about = "I found this property at The Sail @ Marina Bay, 2 Marina Boulevard, $1850000, 1184";

		row.findViewById(R.id.dwg_now_cell_mail).performClick();
		// Mail goes through a chooser, so the text is read from the intent wrapped in
		// EXTRA_INTENT.
		Intent mail = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		assertTrue(((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(about));

		row.findViewById(R.id.dwg_now_cell_sms).performClick();
		Intent sms = shadowOf(list).getNextStartedActivity();
		assertEquals("81234501", sms.getStringExtra("address"));
		// The SMS goes to the listing agent's mobile and greets the agent by name before the
		// shared text.
		assertTrue(sms.getStringExtra("sms_body").startsWith("Hi Jason Lee, " + about));

		// Installing a package named com.whatsapp lets the app find it, and the message intent is
		// then aimed at that package.
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(list.getPackageManager()).installPackage(whatsapp);
		row.findViewById(R.id.dwg_now_cell_whatsapp).performClick();
		Intent wa = shadowOf(list).getNextStartedActivity();
		assertEquals("com.whatsapp", wa.getPackage());
		assertTrue(wa.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi Jason Lee, " + about));
	}

	@Test
	public void smsesTheAgentsOfTheTickedListingsAndWithNoneTickedSaysSo() throws Exception {
		Activity search = propertyCloud();
		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);
		results(list, "Showing  20  out of 30 Listings.");

		// With nothing ticked, the alert explains this and no SMS intent is started.
		list.findViewById(R.id.dwg_now__details_sms).performClick();

		assertEquals("Please Select Listing first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(null, shadowOf(list).getNextStartedActivity());

		for (int i = 0; i < 2; i++) {
			// The agents' mobiles from the two ticked rows are joined with ";" into one SMS
			// address.
			list(list).getAdapter().getView(i, null, list(list)).findViewById(R.id.dwg_now_cell_check).performClick();
		}
		list.findViewById(R.id.dwg_now__details_sms).performClick();
		assertEquals("81234501;81234502", shadowOf(list).getNextStartedActivity().getStringExtra("address"));
	}

	@Test
	public void aSearchWithNoMatchesSaysNoRecordsFound() throws Exception {
		Activity search = propertyCloud();
		((AutoCompleteTextView) search.findViewById(R.id.edtTxt_search)).setText("Nowhere Towers");
		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);

		// A building name that matches nothing gives a toast and leaves the list with no rows.
		assertEquals("No Records Found", AppRun.toast());
		assertEquals(0, list(list).getCount());
	}

	@Test
	public void sendsThePdfOfTheListingsByWhatsApp() throws Exception {
		// External storage is marked as mounted so the PDF can be written before it is uploaded.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity search = propertyCloud();
		search.findViewById(R.id.btn_search).performClick();
		final Activity list = AppRun.next(search);
		results(list, "Showing  20  out of 30 Listings.");
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(list.getPackageManager()).installPackage(whatsapp);

		// The share dialog is stepped through in order: pick the messaging app, go on, include the
		// agent details and submit.
		list.findViewById(R.id.dwg_now_details_share).performClick();
		list.findViewById(R.id.dialog_item_whatsapp).performClick();
		list.findViewById(R.id.img_dialog_next).performClick();
		list.findViewById(R.id.checkbox_agentDetails).performClick();
		list.findViewById(R.id.dialog_submit_btn).performClick();

		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll idles 100 ms of main-looper time so the PDF work posted back to it can
				// finish, and it only peeks so the intent stays queued for getNextStartedActivity
				// below.
				ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
				return shadowOf(list).peekNextStartedActivity() != null;
			}
		});
		Intent wa = shadowOf(list).getNextStartedActivity();
		assertEquals("com.whatsapp", wa.getPackage());
		// Removing the fixed greeting leaves the link; its last path segment is the name the PDF
		// was stored under in Uploads.
		String link = wa.getStringExtra(Intent.EXTRA_TEXT).replace("Hi! Please see the transaction data here.\n", "");
		byte[] pdf = Uploads.files().get(link.substring(link.lastIndexOf('/') + 1));
		// Decoding as ISO-8859-1 maps each byte to one character, so the check sees the file's
		// first four bytes as the PDF header.
		assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void opensTheDetailsTheMapAndCallsOrOpensTheAgent() throws Exception {
		Activity search = propertyCloud();
		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);
		results(list, "Showing  20  out of 30 Listings.");

		list(list).getChildAt(0).findViewById(R.id.dwg_now_cell_text_panel).performClick();
		FragmentActivity detail = (FragmentActivity) AppRun.next(list);
		ShadowLooper.idleMainLooper();

		// Tenure is blank for this listing, and the block must match exactly, newlines included.
		assertTrue(AppRun.texts(detail).contains("Property Group Type : Private Apartment/ Condo\nProperty Type : Condominium"
				+ "\nAsking Price : $1850000\nDistrict : D01 Boat Quay / Raffles Place\nTenure : \nStreet : 2 Marina Boulevard"));
		assertTrue(AppRun.texts(detail).contains("Mobile : 81234501"));
		assertEquals(View.GONE, detail.findViewById(R.id.dwg_now__details_button_photos).getVisibility());
		Intent service;
		// Other services may start first, so the queue is read until the LatLongService intent
		// appears; running out of intents first ends the test with a NullPointerException.
		do {
			service = shadowOf(detail).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(LatLongService.class.getName()));
		assertEquals("2 Marina Boulevard", service.getStringExtra("address"));

		// The map button swaps the detail fragment for the property map; the details button below
		// swaps the content again before the agent buttons are used.
		detail.findViewById(R.id.dwg_now__details_button_map).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.dwg__details_fragment_content) instanceof FragmentDwgNowPropertyMap);

		detail.findViewById(R.id.dwg_now__details_button_details).performClick();
		ShadowLooper.idleMainLooper();
		detail.findViewById(R.id.call_agent_button).performClick();
		assertEquals("tel:81234501", shadowOf(detail).getNextStartedActivity().getData().toString());
		detail.findViewById(R.id.profile_agent_button).performClick();
		Activity agent = AppRun.next(detail);
		assertTrue(agent instanceof AgentDetailsActivity);
		// The agent screen shows the name with a leading space and the mobile after "Call ".
		assertTrue(AppRun.texts(agent).contains(" Jason Lee"));
		assertTrue(AppRun.texts(agent).contains("Call 81234501"));
	}

	@Test
	public void sharesTheDetailsOfAListingWhoseBuiltUpIsNotWhole() throws Exception {
		// A fractional built-up size is kept as given in the share and SMS text, unlike the whole
		// 1184 in the sharing test above.
		Backend.find("propertycloud", "id", "1").put("built_up_sqft", "1184.5");
		Activity search = propertyCloud();
		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);
		results(list, "Showing  20  out of 30 Listings.");
		list(list).getChildAt(0).findViewById(R.id.dwg_now_cell_text_panel).performClick();
		Activity detail = AppRun.next(list);

		detail.findViewById(R.id.dwg_now__details_share).performClick();
		// Sharing goes through a chooser, so the text is read from the wrapped EXTRA_INTENT.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("$1850000 Negotiable , 1184.5 1562"));
		detail.findViewById(R.id.dwg_now__details_sms).performClick();
		assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body").contains(", 1184.5 1562"));
	}

	@Test
	public void booksAnAppointmentForAListing() throws Exception {
		Activity search = propertyCloud();
		search.findViewById(R.id.btn_search).performClick();
		Activity list = AppRun.next(search);
		results(list, "Showing  20  out of 30 Listings.");

		list(list).getChildAt(0).findViewById(R.id.dwg_now_cell_appointment).performClick();
		// Peeking keeps the intent queued, so AppRun.next can still start the appointment screen
		// from it.
		Intent book = shadowOf(list).peekNextStartedActivity();
		Activity appointment = AppRun.next(list);

		assertTrue(appointment instanceof ActivityCreateAppointment);
		assertTrue(book.getBooleanExtra("value", false));
		// The listing row is passed as the serializable detailMap, here for listing id 1, along
		// with value set to true.
		assertEquals("1", ((Map<?, ?>) book.getSerializableExtra("detailMap")).get("id"));
		assertTrue(AppRun.texts(appointment).contains("The Sail @ Marina Bay (For Sale)"));

		// The list's own appointment button opens the appointments screen instead of booking for a
		// row.
		list.findViewById(R.id.dwg_now__details_appoint).performClick();
		assertTrue(AppRun.next(list) instanceof ActivityAppointment);
	}

	/**
	 * The results ListView, shared by the listing and FSBO results screens these tests use.
	 */
	private static ListView list(Activity list) {
		return (ListView) list.findViewById(R.id.prop_cloud_ListView);
	}

	/**
	 * Reads the header of the i-th on-screen row, so i must be below getChildCount or the call
	 * throws a NullPointerException.
	 */
	private static String header(Activity list, int i) {
		return ((TextView) list(list).getChildAt(i).findViewById(R.id.dwg_now_cell_header)).getText().toString();
	}
}
