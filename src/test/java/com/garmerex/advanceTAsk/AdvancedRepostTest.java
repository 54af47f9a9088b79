/*
 * Tests Advanced Task, the scheduled reposting of listings. A schedule is made from a listing's
 * summary step, shown on ManageAdvancedRepost, edited there, and trimmed of a listing before the
 * whole schedule is removed; an agent with no schedule gets the "No Records found" message.
 * Listings are seeded with ListingWizardTest.addListing and schedules with Backend.insert. Results
 * are read from the "schedules" table or from the held row map, which the edit test expects to see
 * updated in place. The agent is passed to AppRun.subscribe before logging in.
 */
package com.garmerex.advanceTAsk;

import static com.garmerex.add_edit.ListingWizardTest.addListing;
import static com.garmerex.add_edit.ListingWizardTest.click;
import static com.garmerex.add_edit.ListingWizardTest.editTheOneListing;
import static com.garmerex.add_edit.ListingWizardTest.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.AddAdvancedRepost;

@RunWith(RobolectricTestRunner.class)
public class AdvancedRepostTest {

	/**
	 * The seeded agent's login and the poster value of every listing and of the agent's own
	 * schedules.
	 */
	private static final String AGENT = "agent@homeexplorer.example";

	@Before
	public void backend() {
		AppRun.backend();
	}

	private static Map<String, Object> listing(String propid, String building) {
		// Seeds a complete condo listing for the agent, so it can be edited through the wizard and
		// shows on a schedule by its propid.
		return addListing("propid", propid, "poster", AGENT, "status", "1", "parentid", "0",
				"prop_group", "Private Apartment/ Condo", "prop_type", "Condominium", "building_Name", building,
				"listing_type", "For Sale", "asking_price", "1500000", "price_type", "Negotiable", "measure_code", "Square Feet",
				"built_up", "1000", "beds", "3", "baths", "2", "block", "8", "street", "Orchard Road", "district", "09",
				"consent", "Yes, for all", "consentgroups", "1,2,", "websites", "1:1:1:1:1:1:0:1");
	}

	private static Map<String, Object> schedule(String poster, String propids) {
		// "advancedid" is passed to Backend.insert as the key column. Copying that value into
		// schedulegroup gives the number the manage screen shows as "Advanced # <schedulegroup>".
		// The propids value is a comma-separated list, such as "7001,7002" for two listings.
		Map<String, Object> s = Backend.insert("schedules", "advancedid", Backend.obj("poster", poster, "propids", propids,
				"startperiod", "09:00", "endperiod", "18:00", "intervalrepost", "2 Hours", "days", "Mon:Wed",
				"portals", "1:0:0:0:0:0:0:1", "srx_advance_schedule", "0", "lasttime", ""));
		s.put("schedulegroup", s.get("advancedid"));
		return s;
	}

	/** Home, the Advanced Task tile, its list loaded. */
	private static Activity advancedTask() throws Exception {
		AppRun.subscribe(AGENT);
		Activity home = AppRun.login(AGENT, "agent123");
		// rl_3 is Home's Advanced Task tile.
		Activity manage = click(home, R.id.rl_3);
		assertTrue(manage instanceof ManageAdvancedRepost);
		AppRun.answered();
		return manage;
	}

	/** The manage screen's action dialog, and one of its buttons. */
	private static void action(Activity manage, int button) {
		// right_btn opens the action dialog, and the requested button is clicked inside whichever
		// dialog was shown last.
		manage.findViewById(R.id.right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private static void confirm() throws Exception {
		// Confirming presses the positive button of the latest alert. answered() follows so the
		// action's outcome is in place before the caller asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.answered();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theListingsSummaryMakesAScheduleThatAdvancedTaskShows() throws Exception {
		listing("7001", "Repost Residences");
		AppRun.subscribe(AGENT);
		Activity home = AppRun.login(AGENT, "agent123");
		Activity basic = editTheOneListing(home);
		Activity extra = click(basic, R.id.button_property_next);
		Activity location = click(extra, R.id.button_property_next);
		Activity media = click(location, R.id.button_property_next);
		ShadowLooper.idleMainLooper();
		final Activity consent = click(media, R.id.button_property_next);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return consent.findViewById(1) != null;
			}
		});
		final Activity summary = click(consent, R.id.button_property_next);
		AppRun.answered();
		// Choosing position 2 in sp_post on the summary starts AddAdvancedRepost for this listing.
		pick(summary, R.id.sp_post, 2);
		Activity add = AppRun.next(summary);
		assertTrue(add instanceof AddAdvancedRepost);

		// no day picked: the schedule is not saved
		pick(add, R.id.sp_start, 9);
		pick(add, R.id.sp_end, 18);
		pick(add, R.id.sp_interval, 1);
		add.findViewById(R.id.cb_iproperty).performClick();
		// Saving without any day shows a toast and writes no schedule.
		add.findViewById(R.id.button_save).performClick();
		assertEquals("Please select the days", AppRun.toast());
		assertTrue(Backend.table("schedules").isEmpty());

		// The ticked Mon and Wed are stored as "Mon:Wed"; the manage screen shows them as "Mon,
		// Wed".
		add.findViewById(R.id.cb_mon).performClick();
		add.findViewById(R.id.cb_wed).performClick();
		add.findViewById(R.id.button_save).performClick();
		final Activity a = add;
		// The add screen finishes after its save; the schedule row is read only after that.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		Map<String, Object> s = Backend.table("schedules").get(0);
		assertEquals(AGENT, s.get("poster"));
		assertEquals("7001", s.get("propids"));
		assertEquals("Mon:Wed", s.get("days"));
		assertEquals("09:00", s.get("startperiod"));
		assertEquals("18:00", s.get("endperiod"));
		assertEquals("2 Hours", s.get("intervalrepost"));
		// back on the summary (get_advance_listing), it lists the listing's schedule
		new Instrumentation().callActivityOnResume(summary);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(summary).contains("Advanced # " + Backend.table("schedules").get(0).get("schedulegroup"));
			}
		});

		// Home's Advanced Task tile
		Activity manage = click(home, R.id.rl_3);
		AppRun.answered();
		List<String> texts = AppRun.texts(manage);
		assertTrue(texts.contains("Advanced # " + s.get("schedulegroup")));
		assertTrue(texts.contains("Mon, Wed"));
		assertTrue(texts.contains("09:00 - 18:00"));
		ListView rows = (ListView) manage.findViewById(R.id.lv_advancelistinglist);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Repost Residences (For Sale)", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_type)).getText().toString());
	}

	@Test
	public void anAgentEditsASchedulesTimesRemovesAListingAndThenTheSchedule() throws Exception {
		listing("7001", "Repost Residences");
		listing("7002", "Second Towers");
		// One schedule covering both listings, so the manage screen shows two rows and "2
		// Listing(s)".
		final Map<String, Object> s = schedule(AGENT, "7001,7002");
		Activity manage = advancedTask();
		final ListView rows = (ListView) manage.findViewById(R.id.lv_advancelistinglist);
		assertEquals(2, rows.getAdapter().getCount());
		assertTrue(AppRun.texts(manage).contains("2 Listing(s)"));

		// edit: the editor opens on the schedule's values, the save updates it
		action(manage, R.id.button_editadvanced);
		Activity edit = AppRun.next(manage);
		assertTrue(edit instanceof EditAdvancedRepost);
		// The editor opens on the stored values: start "09:00" and Wednesday ticked, from
		// "Mon:Wed".
		assertEquals("09:00", ((Spinner) edit.findViewById(R.id.sp_start)).getSelectedItem());
		assertTrue(((CheckBox) edit.findViewById(R.id.cb_wed)).isChecked());
		pick(edit, R.id.sp_end, 20);
		edit.findViewById(R.id.cb_fri).performClick();
		// Saving updates the same row in place, so the table still holds one schedule and the held
		// map s shows the changes. Position 20 becomes "20:00", and adding Friday gives
		// "Mon:Wed:Fri".
		manage = click(edit, R.id.button_save);
		assertTrue(manage instanceof ManageAdvancedRepost);
		assertEquals(1, Backend.table("schedules").size());
		assertEquals("20:00", s.get("endperiod"));
		assertEquals("Mon:Wed:Fri", s.get("days"));
		assertEquals("7001,7002", s.get("propids"));
		AppRun.answered();

		// remove a listing: tick it, then the action
		final ListView rows2 = (ListView) manage.findViewById(R.id.lv_advancelistinglist);
		// Ticking row 1 (listing 7002) and confirming the removal leaves propids "7001"; the list
		// then drops to one row.
		rows2.getAdapter().getView(1, null, rows2).findViewById(R.id.cb_checkList).performClick();
		action(manage, R.id.button_removelisting);
		confirm();
		assertEquals("7001", s.get("propids"));
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows2.getAdapter().getCount() == 1;
			}
		});

		// remove the schedule: none left
		action(manage, R.id.button_removeschedule);
		confirm();
		assertTrue(Backend.table("schedules").isEmpty());
		assertEquals("No Records found", message());
	}

	@Test
	public void anAgentWithNoScheduleIsToldSoAndTheListingRemovalNeedsATick() throws Exception {
		// The only schedule belongs to another poster, so this agent's list is empty and "No
		// Records found" appears on opening.
		schedule("bella.ng@homeexplorer.example", "");
		Activity manage = advancedTask();
		assertEquals("No Records found", message());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// With no row ticked, removing a listing only shows a message and leaves the schedules
		// table unchanged.
		action(manage, R.id.button_removelisting);
		assertEquals("Please select listing(s) first", message());
		assertEquals(1, Backend.table("schedules").size());
	}
}
