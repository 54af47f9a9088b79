/*
 * Tests Manage Listings against one listing row, mine (propid 10), added fresh before every test.
 * It covers the row's texts, the portals dialog, the schedule, copying, the parent and copy
 * dialogs, editing, putting up for grab with a minimum fee, setting consent and its reset, and
 * choosing portals. Changes the app makes show up in mine itself, so waitFor polls that map.
 * openList logs in, opens the list from Home and waits until it shows one row. row() builds that
 * first row through the adapter so its buttons can be clicked.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import model.PropertyData;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Activity_AddEdit_Property_Basic;
import com.garmerex.add_edit.Activity_UpdateConsent;

@RunWith(RobolectricTestRunner.class)
public class ManageListingTest {

	/**
	 * The same map object the listings table holds, so the test reads the app's writes to listing
	 * 10 straight from it.
	 */
	private Map<String, Object> mine;

	@Before
	public void backend() {
		AppRun.backend();
		mine = new HashMap<String, Object>();
		mine.put("propid", "10");
		mine.put("poster", "agent@homeexplorer.example");
		mine.put("status", "1");
		mine.put("parentid", "0");
		mine.put("building_Name", "Skyline Residences");
		mine.put("listing_type", "For Sale");
		mine.put("asking_price", "1500000");
		mine.put("price_type", "Negotiable");
		mine.put("prop_group", "Private Apartment/ Condo");
		mine.put("prop_type", "Condominium");
		mine.put("beds", "3");
		mine.put("district", "09");
		// Two flags are set here, at positions 0 and 2, and srx_post_status is 1. The first test
		// expects three portals from this row: "(3) Websites" and a three-line dialog.
		mine.put("websites", "1:0:1:0:0:0:0:0");
		mine.put("srx_post_status", "1");
		mine.put("consent", "No");
		mine.put("consentgroups", "");
		Backend.table("listings").add(mine);
	}

	/** Home's Manage Listings tile, and the list once it has arrived. */
	private static ManageListingActivity openList() throws Exception {
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_2).performClick();
		final ManageListingActivity list = (ManageListingActivity) AppRun.next(home);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until listView2 exists and holds exactly one row. Even when a status 2
				// draft is also present, the first list shows one row.
				return list.findViewById(R.id.listView2) != null && ((ListView) list.findViewById(R.id.listView2)).getCount() == 1;
			}
		});
		return list;
	}

	private static View row(Activity list) {
		ListView lv = (ListView) list.findViewById(R.id.listView2);
		// Asks the adapter for a fresh view of row 0. This needs no layout of the ListView, and
		// clicks on it run the listeners the adapter attached.
		return lv.getAdapter().getView(0, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void waitFor(final Map<String, Object> row, final String key, final String value) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// value.equals is used so a key that is still missing counts as not yet set, and
				// no NullPointerException occurs.
				return value.equals(row.get(key));
			}
		});
	}

	@Test
	public void listShowsMyListingItsPortalsScheduleCopiesAndEditOpensItsValues() throws Exception {
		// Adds a copy of mine as propid 11 with status 2 and the name Draft Tower. It does not
		// appear in the first list, but shows later after ib_saved.
		Backend.table("listings").add(new HashMap<String, Object>(mine) {
			{
				put("propid", "11");
				put("status", "2");
				put("building_Name", "Draft Tower");
			}
		});
		AppRun.subscribe("agent@homeexplorer.example");
		ManageListingActivity list = openList();
		View row = row(list);
		assertEquals("Skyline Residences (For Sale)", text(row, R.id.textView1));
		// The asking price 1500000 is shown with grouping as $1,500,000, followed by the
		// price_type.
		assertEquals("$1,500,000 Negotiable", text(row, R.id.textView2));
		assertEquals("(3) Websites", text(row, R.id.website));

		row.findViewById(R.id.website).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// the call's progress dialog comes first: wait for the portals dialog itself
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.text) != null;
			}
		});
		// Each portal name is followed by a newline, including the last.
		assertEquals("iProperty\nG-U-R-U\nSRX\n", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());

		row.findViewById(R.id.schedule_textView7).performClick();
		Dialog schedule = ShadowDialog.getLatestDialog();
		ListView labels = (ListView) schedule.findViewById(R.id.lv_schedule);
		// Picking row 3 of the schedule list must set the listing's schedule to Weekly.
		labels.performItemClick(null, 3, 3);
		waitFor(mine, "schedule", "Weekly");

		final int before = Backend.table("listings").size();
		row.findViewById(R.id.bttn_copy).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("listings").size() == before + 1;
			}
		});
		// The copy is appended at index before, with parentid set to the original's propid 10 and
		// status 2.
		Map<String, Object> copy = Backend.table("listings").get(before);
		assertEquals("10", copy.get("parentid"));
		assertEquals("2", copy.get("status"));

		final ListView lv = (ListView) list.findViewById(R.id.listView2);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// After copying, the original row must report child_check "Parent". Its child icon
				// then opens a "Copied By" list.
				return lv.getCount() == 1 && "Parent".equals(((PropertyData) lv.getAdapter().getItem(0)).getChild_check());
			}
		});
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.bttn_icon_child).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// a call's progress dialog is an AlertDialog too: wait for the list it answers with
				return ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		AlertDialog copiers = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Copied By", shadowOf(copiers).getTitle().toString());
		copiers.dismiss();
		// Dismissing alone leaves this dialog as the latest one. Resetting makes the next wait
		// find only the Originator dialog.
		ShadowAlertDialog.reset();

		// ib_saved switches to a list of two rows. Row 0 is labelled Edit, and its child icon
		// shows an "Originator" list whose first item starts with the original poster's name and
		// number.
		list.findViewById(R.id.ib_saved).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 2;
			}
		});
		View child = lv.getAdapter().getView(0, null, lv);
		assertEquals("Edit", text(child, R.id.connect));
		child.findViewById(R.id.bttn_icon_child).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// a call's progress dialog is an AlertDialog too: wait for the list it answers with
				return ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
			}
		});
		AlertDialog originator = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Originator", shadowOf(originator).getTitle().toString());
		assertTrue(shadowOf(originator).getItems()[0].toString().startsWith("Alex Tan (91234567)"));

		// Row 1 holds Draft Tower; its edit button opens the basic edit form filled with that
		// listing's name and type.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.bttn_edit).performClick();
		Activity edit = AppRun.next(list);
		assertTrue(edit instanceof Activity_AddEdit_Property_Basic);
		assertEquals("Draft Tower", ((EditText) edit.findViewById(R.id.editText_buildingname)).getText().toString());
		assertEquals("Condominium", ((android.widget.Spinner) edit.findViewById(R.id.spinner_proptype)).getSelectedItem().toString());
	}

	@Test
	public void putForGrabNeedsAFeeOfAtLeast15PercentAndShowsTheTerms() throws Exception {
		ManageListingActivity list = openList();
		View row = row(list);
		// A listing not up for grab shows plain "Connect". Tapping it opens the grab dialog, whose
		// terms link starts MapNowShow with the terms address as the url extra.
		assertEquals("Connect", text(row, R.id.connect));
		row.findViewById(R.id.connect).performClick();
		AlertDialog grab = ShadowAlertDialog.getLatestAlertDialog();

		grab.findViewById(R.id.term_condition).performClick();
		Intent terms = shadowOf(list).getNextStartedActivity();
		assertEquals(MapNowShow.class.getName(), terms.getComponent().getClassName());
		assertEquals("http://www.listings-portal.example/terms_of_use.html", terms.getStringExtra("url"));

		((EditText) grab.findViewById(R.id.cobroking_fee)).setText("10");
		// A fee of 10 is below the 15% minimum, so it is refused with a toast and the dialog stays
		// open.
		grab.findViewById(R.id.button_yes).performClick();
		assertEquals("Cobroking fee should be greater or equal to 15%.", AppRun.toast());
		assertTrue(grab.isShowing());

		((EditText) grab.findViewById(R.id.cobroking_fee)).setText("20");
		grab.findViewById(R.id.button_yes).performClick();
		// A fee of 20 is stored with put_for_grab "1". The row then reads "Connect 0/10" and the
		// button is disabled.
		waitFor(mine, "cobroking_fee", "20");
		assertEquals("1", mine.get("put_for_grab"));
		final ListView lv = (ListView) list.findViewById(R.id.listView2);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 1 && text(lv.getAdapter().getView(0, null, lv), R.id.connect).equals("Connect 0/10");
			}
		});
		assertFalse(lv.getAdapter().getView(0, null, lv).findViewById(R.id.connect).isEnabled());
	}

	@Test
	public void consentOfTheTickedListingsIsChanged() throws Exception {
		ManageListingActivity list = openList();
		assertTrue(list.findViewById(R.id.advance).isShown());
		list.findViewById(R.id.advance).performClick();
		// With no row ticked, advance only gives a toast.
		assertEquals("Please Select Property", AppRun.toast());

		row(list).findViewById(R.id.bttn_check).performClick();
		list.findViewById(R.id.advance).performClick();
		// Item 0 of the advance menu opens the consent screen, and item 1 opens WebSitePage (see
		// the last test).
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final Activity consent = AppRun.next(list);
		assertTrue(consent instanceof Activity_UpdateConsent);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The consent screen adds group checkboxes with ids 0, 1 and so on after it opens.
				// The test waits until the one with id 1 exists.
				return consent.findViewById(1) != null;
			}
		});
		consent.findViewById(R.id.cb1).performClick();
		consent.findViewById(R.id.bt_save).performClick();
		// Ticking cb1 alone is refused with a toast. After cb2 is also ticked, saving stores
		// consent "Yes, for all" with groups "1,2,".
		assertEquals("Please select the consent option.", AppRun.toast());

		consent.findViewById(R.id.cb2).performClick();
		consent.findViewById(R.id.bt_save).performClick();
		waitFor(mine, "consent", "Yes, for all");
		assertEquals("1,2,", mine.get("consentgroups"));
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& "Sucessfuly Updated".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			}
		});
		// Confirming the success message returns to ManageListingActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppRun.next(consent) instanceof ManageListingActivity);
	}

	@Test
	public void theConsentScreenTicksTheListingsGroupsAndResetClearsThem() throws Exception {
		mine.put("consent", "Yes");
		mine.put("consentgroups", "2,");
		ManageListingActivity list = openList();
		row(list).findViewById(R.id.bttn_check).performClick();
		list.findViewById(R.id.advance).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final Activity consent = AppRun.next(list);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return consent.findViewById(1) != null;
			}
		});
		// Starting from consent "Yes" with groups "2,", the screen must tick cb3 and the group box
		// with id 1, and leave the box with id 0 unticked.
		assertTrue(((CheckBox) consent.findViewById(R.id.cb3)).isChecked());
		assertFalse(((CheckBox) consent.findViewById(0)).isChecked());
		assertTrue(((CheckBox) consent.findViewById(1)).isChecked());
		// Reset must clear both cb3 and the ticked group box.
		consent.findViewById(R.id.bt_reset).performClick();
		assertFalse(((CheckBox) consent.findViewById(R.id.cb3)).isChecked());
		assertFalse(((CheckBox) consent.findViewById(1)).isChecked());
	}

	@Test
	public void portalsOfTheTickedListingsAreChosen() throws Exception {
		ManageListingActivity list = openList();
		row(list).findViewById(R.id.bttn_check).performClick();
		list.findViewById(R.id.advance).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Activity portals = AppRun.next(list);
		assertTrue(portals instanceof WebSitePage);
		// checkBox1 starts selected, matching the flag at position 0 of "1:0:1:0:0:0:0:0".
		assertTrue(portals.findViewById(R.id.checkBox1).isSelected());

		portals.findViewById(R.id.checkBox1).performClick();
		portals.findViewById(R.id.checkBox2).performClick();
		portals.findViewById(R.id.textView_select).performClick();
		// Clicking checkBox1 clears flag 0 and clicking checkBox2 sets flag 1, with flag 2 kept.
		// Choosing then saves "0:1:1:0:0:0:0:0" and returns to the list.
		waitFor(mine, "websites", "0:1:1:0:0:0:0:0");
		assertTrue(AppRun.next(portals) instanceof ManageListingActivity);
	}
}
