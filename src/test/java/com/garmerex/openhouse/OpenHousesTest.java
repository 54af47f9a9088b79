/*
 * Tests drive the open-house screens under Robolectric against data seeded through Backend, then
 * check what the screens show, the toasts they raise, the activities and services they start and
 * the rows Backend holds afterwards. Helpers add listings and open houses in stored form, reach a
 * screen from the home activity through the dashboard, and poll a condition through
 * AppRun.waitUntil before a list is read. A test logs in as AGENT, clicks through the UI, and
 * AppRun.next hands over each activity a click opens. The last test calls the listings API
 * directly through JsonCall to check the rules behind the screens.
 */
package com.garmerex.openhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.FragmentDwgNowPropertyMap;
import com.garmerex.dwgnow.DivisionService;
import com.garmerex.dwgnow.UserListService;

import json.JsonCall;

@RunWith(RobolectricTestRunner.class)
public class OpenHousesTest {

	/**
	 * Used both for AppRun.subscribe and for login with "agent123"; the assertions treat that
	 * account as user id "1", which is why its open houses are seeded with userid "1".
	 */
	private static final String AGENT = "agent@homeexplorer.example";

	/**
	 * The table sizes each test asserts, such as exactly one row in "openhouses", assume the state
	 * this call sets up before every test.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	/** A posted listing of the poster's, in the stored form; gives its propid. */
	private static String listing(String poster, String building, String district) {
		// Backend.obj takes alternating keys and values; an empty district is allowed, which one
		// test relies on.
		Map<String, Object> l = Backend.obj("poster", poster, "building_Name", building, "listing_type", "For Sale",
				"asking_price", "1200000", "price_type", "Negotiable", "beds", "3", "baths", "2", "prop_group",
				"Private Apartment/ Condo", "prop_type", "Condominium", "built_up", "1100", "measure_code", "sqft",
				"district", district, "estate", "", "street", "1 Test Road", "status", "1", "parentid", "0",
				"consent", "Yes, for all", "websites", "", "photo1", "");
		// The generated propid is turned into text so it can be compared with the "property_id"
		// values stored by open houses.
		return String.valueOf(Backend.insert("listings", "propid", l).get("propid"));
	}

	/**
	 * Waits only for an adapter and at least one laid-out row; unlike waitFor it does not check
	 * the row count.
	 */
	private static Activity shown(final Activity a, final int list) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView lv = (ListView) a.findViewById(list);
				return lv.getAdapter() != null && lv.getChildCount() > 0;
			}
		});
		return a;
	}

	/** An open house of the listing, as add_openhouse stores it, on a day from today; gives its id. */
	private static String openHouse(String userid, String propid, int inDays) {
		Calendar c = Calendar.getInstance();
		// A negative inDays gives a past day, so the open house counts as past, as for Old Lodge
		// at -3.
		c.add(Calendar.DAY_OF_MONTH, inDays);
		// The date is written d/M/yyyy without padding; MONTH is zero-based, so month index 2 on
		// day 7 gives "7/3/" and then the year.
		Map<String, Object> o = Backend.obj("userid", userid, "property_id", propid, "date1",
				c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR),
				"from_time1", "10:00", "to_time1", "12:00", "schedule", "yes", "schedule_date", "", "schedule_time", "");
		// Slots 2 to 5 are filled with empty strings so the row has all five date and time
		// columns.
		for (int n = 2; n <= 5; n++) {
			o.put("date" + n, "");
			o.put("from_time" + n, "");
			o.put("to_time" + n, "");
		}
		return String.valueOf(Backend.insert("openhouses", "id", o).get("id"));
	}

	/**
	 * rl_17 on the home screen opens the dashboard, and the tile picks the screen: rel_4 browses
	 * open houses, rel_5 opens My Open Houses.
	 */
	private static Activity open(Activity home, int tile) throws Exception {
		home.findViewById(R.id.rl_17).performClick();
		Activity dashboard = AppRun.next(home);
		dashboard.findViewById(tile).performClick();
		return AppRun.next(dashboard);
	}

	private static void waitFor(final Activity a, final int list, final int rows) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView lv = (ListView) a.findViewById(list);
				// Requires the exact count, so a list that settles on a different number of rows
				// keeps the wait going.
				return lv.getAdapter() != null && lv.getAdapter().getCount() == rows && lv.getChildCount() > 0;
			}
		});
	}

	private static void showsText(final Activity a, final String text) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The check is a containment test on AppRun.texts, so the text must match a shown
				// string exactly.
				return AppRun.texts(a).contains(text);
			}
		});
	}

	/** Opens the filter and waits for its "posted by" list: All and the four agents, once each however often it opens. */
	private static Dialog postedBy(Activity browse) throws Exception {
		// The filter dialog is looked up at once through getLatestDialog, so no other dialog may
		// open between the click and this lookup.
		browse.findViewById(R.id.advance).performClick();
		final Spinner by = (Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sp_postedby_text);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return by.getAdapter() != null;
			}
		});
		assertEquals(5, by.getAdapter().getCount());
		// Returns the dialog itself so callers can use its search button or dismiss it.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void browseFilterByDivisionSayImGoingAndContact() throws Exception {
		// Two open houses lie ahead and Old Lodge lies three days back; only the two future ones
		// are expected in the browse list.
		openHouse("3", listing("bella.ng@homeexplorer.example", "Central Court", "01"), 2);
		String south = openHouse("4", listing("daniel.koh@homeexplorer.example", "Marina Heights", "04"), 5);
		openHouse("4", listing("daniel.koh@homeexplorer.example", "Old Lodge", "04"), -3);
		AppRun.subscribe(AGENT);
		Activity home = AppRun.login(AGENT, "agent123");
		Intent service;
		// Robolectric records started services without running them, so every recorded intent is
		// drained. The division and user list services run here synchronously, because the filter
		// spinners get their data from them.
		while ((service = shadowOf(home).getNextStartedService()) != null) {
			if (service.getComponent().getClassName().equals(DivisionService.class.getName())) {
				Robolectric.buildIntentService(DivisionService.class, service).create().handleIntent();
			} else if (service.getComponent().getClassName().equals(UserListService.class.getName())) {
				Robolectric.buildIntentService(UserListService.class, service).create().handleIntent();
			}
		}
		Activity browse = open(home, R.id.rel_4);
		waitFor(browse, R.id.listView3, 2);
		// The double spaces are part of the expected text.
		assertTrue(AppRun.texts(browse).contains("Showing  2  out of 2 listings."));

		// The filter is opened, dismissed and opened again; postedBy asserts five entries both
		// times, so opening it twice must not duplicate the agents.
		postedBy(browse).dismiss();
		final Dialog filter = postedBy(browse);
		((Spinner) filter.findViewById(R.id.dialog_sp_postedby_text)).setSelection(2);
		// With posted-by entry 2 chosen, only Central Court is expected to remain.
		filter.findViewById(R.id.dialog_search).performClick();
		waitFor(browse, R.id.listView3, 1);
		ListView rows = (ListView) browse.findViewById(R.id.listView3);
		assertEquals("Central Court (For Sale)", ((TextView) rows.getChildAt(0).findViewById(R.id.dwg_now_cell_header)).getText().toString());

		// Reopening the filter shows the division spinner; picking a division reloads the
		// posted-by spinner, so the wait below is for that adapter.
		browse.findViewById(R.id.advance).performClick();
		final Dialog division = ShadowDialog.getLatestDialog();
		((Spinner) division.findViewById(R.id.dialog_sp_division_text)).setSelection(2);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((Spinner) division.findViewById(R.id.dialog_sp_postedby_text)).getAdapter() != null;
			}
		});
		// the division's own agent, at his place in the division's list
		((Spinner) division.findViewById(R.id.dialog_sp_postedby_text)).setSelection(1);
		// Old Lodge belongs to the same poster but is past, so Marina Heights is the only row
		// expected.
		division.findViewById(R.id.dialog_search).performClick();
		showsText(browse, "Marina Heights (For Sale)");
		assertEquals(1, rows.getAdapter().getCount());

		rows.getChildAt(0).findViewById(R.id.dwg_now_cell_sms).performClick();
		// The SMS action starts an activity, and its "address" and "sms_body" extras carry the
		// poster's number and the building name.
		Intent sms = shadowOf(browse).getNextStartedActivity();
		assertEquals("93456789", sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body").contains("Marina Heights"));

		// Clearing earlier toasts makes AppRun.toast report only the one raised by this
		// confirmation.
		ShadowToast.reset();
		rows.getChildAt(0).findViewById(R.id.im_going).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("Thank you for your interest. See you at the Open House!", AppRun.toast());
		// Confirming opens a fresh browse screen; it shows both rows again, so the filter is not
		// carried over.
		Activity again = AppRun.next(browse);
		waitFor(again, R.id.listView3, 2);
		assertEquals(1, Backend.where("openhouse_going", "id", south).size());
		// The "going" row is stored under user "1", the logged-in agent.
		assertEquals("1", Backend.where("openhouse_going", "id", south).get(0).get("userid"));

		((ListView) again.findViewById(R.id.listView3)).getChildAt(0).performClick();
		// Tapping a row opens MyOpenHouse_Details.
		Activity details = AppRun.next(again);
		assertEquals(MyOpenHouse_Details.class, details.getClass());
		assertTrue(AppRun.texts(details).contains("Marina Heights"));
		details.findViewById(R.id.dwg_now__details_button_photos).performClick();
		// The main looper is idled after each button so work posted by the click runs before the
		// fragment is checked.
		shadowOf(Looper.getMainLooper()).idle();
		details.findViewById(R.id.dwg_now__details_button_map).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FragmentDwgNowPropertyMap.class, ((FragmentActivity) details).getSupportFragmentManager().getFragments().get(0).getClass());
	}

	@Test
	public void myOpenHousesWhoIsInterestedAgentsLinkedUpAndDelete() throws Exception {
		// One open house tomorrow and one ten days past; only the future one is in the first list.
		String mine = openHouse("1", listing(AGENT, "Twin Peaks", "09"), 1);
		openHouse("1", listing(AGENT, "Past Place", "09"), -10);
		// Another poster's listing in the same building and district is what the agent link-up
		// screen is expected to list.
		listing("farah.aziz@homeexplorer.example", "Twin Peaks", "09");
		// A going row for user "3" is added directly; the who's-interested screen is expected to
		// show that user as Bella Ng.
		Backend.table("openhouse_going").add(Backend.obj("id", mine, "userid", "3", "date", "2026-01-01 10:00:00"));
		AppRun.subscribe(AGENT);
		Activity list = open(AppRun.login(AGENT, "agent123"), R.id.rel_5);
		waitFor(list, R.id.listView2, 1);
		View row = ((ListView) list.findViewById(R.id.listView2)).getChildAt(0);

		// Both sub-screens are opened from the same first row of the original list, and
		// AppRun.next is taken from that list each time.
		row.findViewById(R.id.whoes_interested).performClick();
		Activity who = AppRun.next(list);
		waitFor(who, R.id.listView2, 1);
		assertTrue(AppRun.texts(who).contains("Bella Ng"));

		row.findViewById(R.id.agent_linkup).performClick();
		Activity agents = AppRun.next(list);
		waitFor(agents, R.id.listView2, 1);
		assertTrue(AppRun.texts(agents).contains("Farah Aziz"));

		// ib_saved switches the list to past open houses.
		list.findViewById(R.id.ib_saved).performClick();
		showsText(list, "Past Place (For Sale)");

		// The row is looked up again because the list was rebuilt for the past view.
		row = ((ListView) list.findViewById(R.id.listView2)).getChildAt(0);
		ShadowToast.reset();
		// Deleting the past open house leaves only the future one in the table and an empty past
		// list.
		row.findViewById(R.id.dwg_delete).performClick();
		assertEquals("Congratulations! Deleted Successfully", AppRun.toast());
		assertEquals(1, Backend.table("openhouses").size());
		assertEquals(0, ((ListView) list.findViewById(R.id.listView2)).getAdapter().getCount());
		assertEquals(mine, Backend.table("openhouses").get(0).get("id"));
	}

	/** Open House, My Open Houses, then its add button: the agent's listings to pick from, once shown. */
	private static Activity pickAListing() throws Exception {
		AppRun.subscribe(AGENT);
		Activity home = AppRun.login(AGENT, "agent123");
		home.findViewById(R.id.rl_17).performClick();
		Activity dashboard = AppRun.next(home);
		dashboard.findViewById(R.id.rel_5).performClick();
		Activity mine = AppRun.next(dashboard);
		// email_btn is the add button on My Open Houses; it leads to the agent's listings to
		// choose from.
		mine.findViewById(R.id.email_btn).performClick();
		return shown(AppRun.next(mine), R.id.listView2);
	}

	@Test
	public void createAnOpenHouseFromMyListingsThenMyOpenHousesShowsIt() throws Exception {
		String propid = listing(AGENT, "Open House Towers", "09");
		Activity pick = pickAListing();
		ListView rows = (ListView) pick.findViewById(R.id.listView2);
		assertTrue(AppRun.texts(pick).contains("Open House Towers (For Sale)"));
		// The first row's check button selects the listing before Next can continue.
		rows.getChildAt(0).findViewById(R.id.bttn_check).performClick();
		pick.findViewById(R.id.button_property_next).performClick();

		// The cast lets the test call onDateSet and onTimeSet directly. Each call follows a click
		// on its field, in the order a user would open a picker and choose.
		Time_calender_openHouse slots = (Time_calender_openHouse) AppRun.next(pick);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 3);
		slots.findViewById(R.id.in_date).performClick();
		// The month is passed zero-based, as Calendar gives it.
		slots.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		slots.findViewById(R.id.in_time).performClick();
		slots.onTimeSet(null, 10, 30, 0);
		// Adding another slot brings in the second pair of fields, in_dates and in_times, filled
		// for the next day at 14:00.
		slots.findViewById(R.id.btn_add_another_house).performClick();
		slots.findViewById(R.id.in_dates).performClick();
		day.add(Calendar.DAY_OF_MONTH, 1);
		slots.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		slots.findViewById(R.id.in_times).performClick();
		slots.onTimeSet(null, 14, 0, 0);
		slots.findViewById(R.id.btn_Confirm).performClick();

		Activity confirm = AppRun.next(slots);
		ShadowToast.reset();
		confirm.findViewById(R.id.yes).performClick();
		assertEquals("Congratulations! Record has been Inserted successfully", AppRun.toast());
		Activity after = shown(AppRun.next(confirm), R.id.listView2);
		assertEquals(MyOpenHouse.class, after.getClass());

		List<Map<String, Object>> saved = Backend.table("openhouses");
		assertEquals(1, saved.size());
		assertEquals(propid, saved.get(0).get("property_id"));
		assertEquals("10:30", saved.get(0).get("from_time1"));
		// Only a start time of 10:30 was chosen, and 11:30 is stored as its end, one hour later.
		assertEquals("11:30", saved.get(0).get("to_time1"));
		assertEquals("14:00", saved.get(0).get("from_time2"));
		// Only two slots were filled, so date3 stays empty.
		assertEquals("", saved.get(0).get("date3"));
		assertTrue(AppRun.texts(after).contains("Open House Towers (For Sale)"));
	}
	@Test
	public void aListingWithoutADistrictIsOfferedForAnOpenHouse() throws Exception {
		listing(AGENT, "No District Villa", "");
		// The expected row text is built_up and measure_code followed by the separator, for a
		// listing whose district is empty.
		assertTrue(AppRun.texts(pickAListing()).contains("1100 sqft | "));
	}

	@Test
	public void editMyOpenHouseMovesItToAnotherListingAndKeepsItsSchedule() throws Exception {
		String first = listing(AGENT, "First Tower", "09");
		String other = listing(AGENT, "Second Tower", "10");
		String id = openHouse("1", first, 2);
		// The schedule fields are changed on the stored row to check that the edit flow shows
		// them.
		Backend.find("openhouses", "id", id).put("schedule", "schedule");
		Backend.find("openhouses", "id", id).put("schedule_date", "1/1/2030");
		Backend.find("openhouses", "id", id).put("schedule_time", "09:00");
		AppRun.subscribe(AGENT);
		Activity list = open(AppRun.login(AGENT, "agent123"), R.id.rel_5);
		waitFor(list, R.id.listView2, 1);
		((ListView) list.findViewById(R.id.listView2)).getChildAt(0).findViewById(R.id.dwg_edit).performClick();
		Activity pick = AppRun.next(list);
		// Both of the agent's listings are offered. The first row is then picked, and the final
		// assertion expects the open house to have moved to the other listing.
		waitFor(pick, R.id.listView2, 2);
		((ListView) pick.findViewById(R.id.listView2)).getChildAt(0).findViewById(R.id.bttn_check).performClick();
		pick.findViewById(R.id.button_property_next).performClick();
		Activity slots = AppRun.next(pick);
		// The slot screen is prefilled from the stored from_time1.
		assertEquals("10:00", ((TextView) slots.findViewById(R.id.in_time)).getText().toString());
		slots.findViewById(R.id.btn_Confirm).performClick();
		Activity confirm = AppRun.next(slots);
		assertEquals("1/1/2030", ((TextView) confirm.findViewById(R.id.in_date)).getText().toString());
		ShadowToast.reset();
		// Answering "no" still shows the inserted toast, yet the table keeps one row: the existing
		// open house is updated, with schedule "no".
		confirm.findViewById(R.id.no).performClick();
		assertEquals("Congratulations! Record has been Inserted successfully", AppRun.toast());
		assertEquals(1, Backend.table("openhouses").size());
		assertEquals(other, Backend.find("openhouses", "id", id).get("property_id"));
		assertEquals("no", Backend.find("openhouses", "id", id).get("schedule"));
	}

	/** The confirm screen, as the slots screen opens it, for an open house with no dates. */
	private static Activity confirm() throws Exception {
		Activity home = AppRun.login(AGENT, "agent123");
		// Confirm_OpenHouse is opened directly with an add_openhouse URL for user 1 that carries
		// no building and no dates.
		Intent i = new Intent(home, Confirm_OpenHouse.class);
		i.putExtra("URL", "http://www.listings.example/api/v1/index.php?action=add_openhouse&user_id=1");
		return AppRun.open(i);
	}

	@Test
	public void scheduleLaterWithoutADateIsAskedFor() throws Exception {
		Activity confirm = confirm();
		confirm.findViewById(R.id.shedule_later).performClick();
		// Choosing schedule later shows the submit button.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.submit).getVisibility());
		ShadowToast.reset();
		confirm.findViewById(R.id.submit).performClick();
		assertEquals("please choose date and time for schedule later..!", AppRun.toast());
		assertTrue(Backend.table("openhouses").isEmpty());
	}

	@Test
	public void aSaveTheBackendRefusesIsShownAndTheScreenStays() throws Exception {
		Activity confirm = confirm();
		ShadowToast.reset();
		confirm.findViewById(R.id.yes).performClick();
		assertEquals("Please choose at least one date", AppRun.toast());
		// After the refusal no activity is started, so the screen stays.
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	private static JSONObject call(String query) throws Exception {
		// The action string is appended to the API URL, and the response body is parsed as a JSON
		// object.
		return new JSONObject(new JsonCall().callJsn("http://www.listings.example/api/v1/index.php?action=" + query));
	}

	@Test
	public void theBackendChecksDatesOwnersAndTellsAgents() throws Exception {
		String propid = listing(AGENT, "Rule House", "09");
		String slot = "&date[]=1/1/2030&from_time[]=10:00&to_time[]=11:00";
		// Refused in turn: an empty date, a user who does not own the listing, and
		// schedule=schedule with no schedule date.
		assertFalse(call("add_openhouse&user_id=1&building_id=" + propid + "&id=&date[]=&from_time[]=&to_time[]=&schedule=yes").getBoolean("result"));
		assertFalse(call("add_openhouse&user_id=3&building_id=" + propid + "&id=" + slot + "&schedule=yes").getBoolean("result"));
		assertFalse(call("add_openhouse&user_id=1&building_id=" + propid + "&id=" + slot + "&schedule=schedule").getBoolean("result"));
		int told = Backend.table("notifications").size();
		// schedule=no saves without adding a notification.
		assertTrue(call("add_openhouse&user_id=1&building_id=" + propid + "&id=" + slot + "&schedule=no").getBoolean("result"));
		assertEquals(told, Backend.table("notifications").size());
		assertTrue(call("add_openhouse&user_id=1&building_id=" + propid + "&id=" + slot + "&schedule=schedule&schedule_date=2/1/2030&schedule_time=08:00").getBoolean("result"));
		// A schedule date of 2/1/2030 at 08:00 becomes the notification date "2030-01-02
		// 08:00:00".
		assertEquals("2030-01-02 08:00:00", Backend.table("notifications").get(told).get("date"));

		// The first stored row comes from the schedule=no call.
		String id = String.valueOf(Backend.table("openhouses").get(0).get("id"));
		// FetchedData element 1 holds the open house checked here.
		JSONObject mine = call("my_openhouse&user_id=1&status=1").getJSONArray("FetchedData").getJSONObject(1);
		assertEquals("1/1/2030 10:00 - 11:00", mine.getString("open_house_date1"));
		// An unused slot comes back as zero placeholders in two formats, and totaldates counts
		// only the filled slot.
		assertEquals("0000-00-00", mine.getString("open_house_date2"));
		assertEquals("00/00/0000", mine.getString("open_house_date_2"));
		assertEquals("1", mine.getString("totaldates"));
		assertFalse(call("my_openhouse&user_id=1&status=3").getBoolean("result"));

		call("imgoing_openhouse&userid=4&id=" + id + "&interest=1");
		// Saying "going" twice still leaves one row.
		call("imgoing_openhouse&userid=4&id=" + id + "&interest=1");
		assertEquals(1, Backend.where("openhouse_going", "id", id).size());
		assertEquals("1", call("openhouse&user_id=4&attending=1").getString("count"));
		// Interest 0 removes the row, so who's interested then has no result.
		call("imgoing_openhouse&userid=4&id=" + id + "&interest=0");
		assertFalse(call("whos_interested_openhouse&id=" + id).getBoolean("result"));

		// Only the owner, user 1, can delete; one of the two stored open houses remains.
		assertFalse(call("delete_myopenhouse&userid=4&id=" + id).getBoolean("result"));
		assertTrue(call("delete_myopenhouse&userid=1&id=" + id).getBoolean("result"));
		assertEquals(1, Backend.table("openhouses").size());
	}
}
