/*
 * Exercises the Home CONNECT screen: cards for listings put for grab, the sale and rent switch,
 * the search, connecting with a sale credit, the connectors dialog, calling the poster, and the
 * filter panel. The list arrives after the screen is built, so every test waits on the exact text
 * of txt_counter before reading cards. Cards come from a RecyclerView that card() measures and
 * lays out by hand at a fixed size. The seeded listing 101 is the sale card that most tests act
 * on.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

@RunWith(RobolectricTestRunner.class)
public class HomeConnectTest {

	@Before
	public void backend() {
		AppRun.backend();
		// Adds seed data through CobrokeTest.seedOnly with listings and propid. The tests below
		// expect listing 101 to be the one sale card shown and a rent listing to exist.
		com.garmerex.agency.CobrokeTest.seedOnly("listings", "propid");
	}

	/** Logs in and opens Home CONNECT from Home's tile, waiting for its first list. */
	private static HomeCONNECTsActivity homeConnect(String email, String password) throws Exception {
		Activity home = AppRun.login(email, password);
		home.findViewById(R.id.image_home_connect).performClick();
		HomeCONNECTsActivity a = (HomeCONNECTsActivity) AppRun.next(home);
		// The counter text shows that the first list has loaded. With the seed data exactly one
		// sale listing shows, so a test whose data differs must wait on its own counter instead
		// (see the filter test).
		showing(a, "Showing 1 out of 1 Listings");
		return a;
	}

	/**
	 * Polls until txt_counter equals the given string exactly, so "Showing 1 out of 1 Listings"
	 * does not match a longer or a changed count.
	 */
	private static void showing(final Activity a, final String counter) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return counter.equals(((TextView) a.findViewById(R.id.txt_counter)).getText().toString());
			}
		});
	}

	/** The listing card at the position, laid out. */
	private static View card(Activity a, int position) {
		RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
		// A RecyclerView creates no child views until it is measured and laid out. Forcing an
		// exact 480 by 800 size and laying it out makes the card at the position exist before
		// findViewByPosition looks it up.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// Gives null if no view is bound at that position after layout, which is why the connect
		// wait below checks for null.
		return list.getLayoutManager().findViewByPosition(position);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheListingsPutForGrabForSaleOrRentAndSearchesThem() throws Exception {
		HomeCONNECTsActivity a = homeConnect("agent@homeexplorer.example", "agent123");
		View card = card(a, 0);
		assertEquals("(20%) Reflections at Keppel Bay", text(card, R.id.txt_building));
		assertEquals("$2380000 ($1828 PSF)", text(card, R.id.txt_line_1));
		assertEquals("Connect 1/10", text(card, R.id.txt_connect));
		assertEquals("(92345678)", text(card, R.id.userContact));

		// Switches to the rent listings. The counter is waited on again because the list is
		// replaced, and the only card is then the 15% rent listing.
		a.findViewById(R.id.txt_for_rent).performClick();
		showing(a, "Showing 1 out of 1 Listings");
		assertEquals("(15%) Marina One Residences", text(card(a, 0), R.id.txt_building));

		((EditText) a.findViewById(R.id.edit_search)).setText("Keppel");
		showing(a, "Showing 0 out of 0 Listings");
	}

	@Test
	public void connectsToAListingWithACreditAndListsItsConnectors() throws Exception {
		final HomeCONNECTsActivity a = homeConnect("agent@homeexplorer.example", "agent123");
		// Connecting must move the counter from 1/10 to 2/10. It leaves 4 sale credits both in the
		// app's saved values and in the users row with userid 1. The header reads 4 Sale / 5 Rent,
		// and the agent gets a copy of the listing whose parentid is 101.
		card(a, 0).findViewById(R.id.txt_connect).performClick();
		// card() is called on every poll, because the adapter may rebind and the card fetched
		// earlier may no longer be the one shown.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View card = card(a, 0);
				return card != null && text(card, R.id.txt_connect).equals("Connect 2/10");
			}
		});

		// Once connected, the connect button must be disabled on the card.
		assertFalse(card(a, 0).findViewById(R.id.txt_connect).isEnabled());
		assertEquals("4", AppUtil.getString(a, "sale_credits", "0"));
		assertEquals("4", Backend.find("users", "userid", "1").get("sale_credits"));
		assertTrue(((TextView) a.findViewById(R.id.header_tv)).getText().toString().contains("Monthly Credits (4 Sale / 5 Rent)"));
		Map<String, Object> copy = Backend.find("listings", "parentid", "101");
		assertEquals("agent@homeexplorer.example", copy.get("poster"));

		card(a, 0).findViewById(R.id.txt_connectors).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for an alert titled Connectors, so an earlier dialog shown by the screen
				// does not satisfy the check.
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && "Connectors".equals(String.valueOf(shadowOf(d).getTitle()));
			}
		});
		CharSequence[] connectors = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		// Two connectors are expected, each item starting with a name followed by the phone number
		// in brackets, in the order shown.
		assertEquals(2, connectors.length);
		assertTrue(connectors[0].toString().startsWith("Daniel Koh (93456789)"));
		assertTrue(connectors[1].toString().startsWith("Alex Tan (91234567)"));
	}

	@Test
	public void anAgentWithoutCreditsCannotConnect() throws Exception {
		final HomeCONNECTsActivity a = homeConnect("farah.aziz@homeexplorer.example", "farah123");
		final int listings = Backend.table("listings").size();
		card(a, 0).findViewById(R.id.txt_connect).performClick();
		// A refused connect gives no counter change to wait for. So the looper is idled 50 times
		// with 20 ms pauses, about one second, to let any reply land before the test checks that
		// nothing changed.
		for (int i = 0; i < 50; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		showing(a, "Showing 1 out of 1 Listings");

		assertEquals("Connect 1/10", text(card(a, 0), R.id.txt_connect));
		assertEquals("0", AppUtil.getString(a, "sale_credits", "0"));
		// Nothing was written: the listing count is unchanged and listing 101 still has exactly
		// one connects row.
		assertEquals(listings, Backend.table("listings").size());
		assertEquals(1, Backend.where("connects", "propid", "101").size());
	}

	@Test
	public void callsTheOwnerAndOpensTheFilter() throws Exception {
		HomeCONNECTsActivity a = homeConnect("agent@homeexplorer.example", "agent123");
		// With CALL_PHONE granted, tapping the contact must start ACTION_CALL with a tel: address
		// built from the bracketed number.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
		card(a, 0).findViewById(R.id.userContact).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:92345678", call.getDataString());

		// img_fildter shows rl_filter; tapping overView hides it again without applying anything,
		// so the counter still reads 1 of 1.
		a.findViewById(R.id.img_fildter).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_filter).getVisibility());
		a.findViewById(R.id.overView).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.rl_filter).getVisibility());
		List<String> texts = AppRun.texts(a);
		assertTrue(texts.contains("Showing 1 out of 1 Listings"));
	}

	@Test
	public void filtersByGroupAndPriceAndApplyingNothingListsAll() throws Exception {
		// Putting listing 102 up for grab as well makes two cards, so this test opens the screen
		// itself and waits for 2 of 2 instead of using homeConnect.
		Backend.find("listings", "propid", "102").put("put_for_grab", "1");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.image_home_connect).performClick();
		HomeCONNECTsActivity a = (HomeCONNECTsActivity) AppRun.next(home);
		showing(a, "Showing 2 out of 2 Listings");
		a.findViewById(R.id.img_fildter).performClick();
		Spinner group = (Spinner) a.findViewById(R.id.filter_property_group);
		Spinner minPrice = (Spinner) a.findViewById(R.id.filter_min_price);

		// Group index 2 leaves only the $650000 listing. Applying must also close the filter
		// panel.
		group.setSelection(2);
		a.findViewById(R.id.filter_apply).performClick();
		showing(a, "Showing 1 out of 1 Listings");
		assertEquals(View.GONE, a.findViewById(R.id.rl_filter).getVisibility());
		assertTrue(text(card(a, 0), R.id.txt_line_1).startsWith("$650000"));

		group.setSelection(0);
		// With the group back at index 0, minimum price index 10 leaves only the Keppel Bay
		// listing.
		minPrice.setSelection(10);
		a.findViewById(R.id.filter_apply).performClick();
		showing(a, "Showing 1 out of 1 Listings");
		assertEquals("(20%) Reflections at Keppel Bay", text(card(a, 0), R.id.txt_building));

		// With both spinners at index 0, applying lists both listings again.
		minPrice.setSelection(0);
		a.findViewById(R.id.filter_apply).performClick();
		showing(a, "Showing 2 out of 2 Listings");
	}
}
