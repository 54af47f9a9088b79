/*
 * Drives the registration screens end to end under Robolectric: each test logs an agent in through
 * AppRun, opens the New Launches tile, and then works the project lists, the contact form dialog
 * or the leads screen. Helpers read rows by asking the list adapters for fresh views, and they
 * poll through AppRun.waitUntil until a list reaches an expected count, since lists and saves
 * complete asynchronously. Saved leads are checked directly in the Backend "roi_leads" table.
 */
package com.qualelor.softtech.registration_of_intrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	/**
	 * Runs AppRun.backend before every test, so each test starts from whatever state that call
	 * prepares.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	@Test
	public void theNewLaunchesTileListsTheOpenProjectsAndMyProjects() throws Exception {
		Activity reg = open("agent@homeexplorer.example", "agent123");
		// DWG Projects: every project open for registration (Sophia Hills is closed)
		assertEquals(Arrays.asList("Parc Esta", "The Florence Residences", "Marina One Residences", "Le Quest"), projects(reg, 4));
		// The tab label carries the same count as the list, so "4" here matches the four rows
		// above.
		assertEquals("DWG Projects 4", ((TextView) reg.findViewById(R.id.dwg_now_button_properties_wanted)).getText().toString());

		// My Projects: the open ones the agent markets
		reg.findViewById(R.id.dwg_now_button_dwg).performClick();
		assertEquals(Arrays.asList("Parc Esta", "The Florence Residences"), projects(reg, 2));
		assertEquals("My Project 2", ((TextView) reg.findViewById(R.id.dwg_now_button_dwg)).getText().toString());
	}

	@Test
	public void aLeadAddedToAProjectIsStoredWithItsWishes() throws Exception {
		Activity reg = open("agent@homeexplorer.example", "agent123");
		// The starting count is taken so the checks hold whatever number of leads already exists.
		int before = Backend.table("roi_leads").size();
		// Index 3 is the fourth DWG row, Le Quest; the saved lead's pid "4" is checked against it
		// below.
		Dialog form = contactForm(reg, 3);
		((EditText) form.findViewById(R.id.name)).setText("Nora Chua");
		((EditText) form.findViewById(R.id.contact)).setText("93334444");
		((EditText) form.findViewById(R.id.email)).setText("nora.chua@mail.example");
		// Clicking radio_btn_spr and radio together gives the saved roomtype "2,3".
		form.findViewById(R.id.radio_btn_spr).performClick();
		form.findViewById(R.id.radio).performClick();
		((Spinner) form.findViewById(R.id.dialog_sp_type_text)).setSelection(3);
		((Spinner) form.findViewById(R.id.maxsp)).setSelection(11);
		// Android posts Spinner selection callbacks instead of calling them at once, so the looper
		// is drained before the send click reads the chosen values (index 3 gives "1000", index 11
		// gives "1200000").
		ShadowLooper.idleMainLooper();
		form.findViewById(R.id.dialog_search).performClick();

		assertEquals("Data send successfully", AppRun.toast());
		List<Map<String, Object>> leads = Backend.table("roi_leads");
		assertEquals(before + 1, leads.size());
		// The newest lead is expected at the end of the table.
		Map<String, Object> lead = leads.get(leads.size() - 1);
		assertEquals("4", lead.get("pid"));
		assertEquals("1", lead.get("userid"));
		assertEquals("Nora Chua", lead.get("name"));
		assertEquals("nora.chua@mail.example", lead.get("email"));
		assertEquals("2,3", lead.get("roomtype"));
		assertEquals("1000", lead.get("min_floor_area"));
		assertEquals("1200000", lead.get("max_budget"));

		// the next lead's form starts with no room chosen
		form = contactForm(reg, 3);
		((EditText) form.findViewById(R.id.name)).setText("Omar Aziz");
		((EditText) form.findViewById(R.id.contact)).setText("95556666");
		// Only radio_btn is clicked here, so a roomtype of "4" alone shows that the earlier "2,3"
		// choice was not carried over.
		form.findViewById(R.id.radio_btn).performClick();
		form.findViewById(R.id.dialog_search).performClick();
		// No toast is read for this lead, so the test polls until the table has grown by two;
		// index after - 1 is then this lead.
		final int after = before + 2;
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("roi_leads").size() == after;
			}
		});
		assertEquals("4", Backend.table("roi_leads").get(after - 1).get("roomtype"));
	}

	@Test
	public void aLeadWithoutANameIsRefused() throws Exception {
		Activity reg = open("agent@homeexplorer.example", "agent123");
		int before = Backend.table("roi_leads").size();
		// The form is sent with a contact number but no name, and the table count must stay
		// unchanged.
		Dialog form = contactForm(reg, 0);
		((EditText) form.findViewById(R.id.contact)).setText("93334444");
		form.findViewById(R.id.dialog_search).performClick();

		assertEquals("Some problem..!", AppRun.toast());
		assertEquals(before, Backend.table("roi_leads").size());
	}

	@Test
	public void theAgentOfAProjectSeesAllItsLeadsAndHisProjects() throws Exception {
		Activity reg = open("agent@homeexplorer.example", "agent123");
		// Row 0 is Parc Esta, which this agent markets, so every lead on it is listed.
		ViewLeads leads = viewLeads(reg, 0);
		assertEquals(Arrays.asList("Jason Lee", "Mei Ling Goh"), leads(leads, 2));
		final Spinner picker = (Spinner) leads.findViewById(R.id.spinner);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return picker.getAdapter() != null;
			}
		});
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < picker.getAdapter().getCount(); i++) {
			names.add(picker.getAdapter().getItem(i).toString());
		}
		// The picker lists the agent's projects, including the closed Sophia Hills, after a
		// leading "Select" entry.
		assertEquals(Arrays.asList("Select", "Parc Esta", "The Florence Residences", "Sophia Hills"), names);
	}

	@Test
	public void anotherAgentSeesOnlyTheLeadsHeAddedAndNoLeadsIsSaid() throws Exception {
		// Bella sees only Mei Ling Goh on Parc Esta, not Jason Lee.
		Activity reg = open("bella.ng@homeexplorer.example", "bella123");
		ViewLeads leads = viewLeads(reg, 0);
		assertEquals(Arrays.asList("Mei Ling Goh"), leads(leads, 1));

		// picking his own project in the picker shows all of its leads
		final Spinner picker = (Spinner) leads.findViewById(R.id.spinner);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return picker.getAdapter() != null;
			}
		});
		assertEquals("Marina One Residences", picker.getAdapter().getItem(1).toString());
		// Index 1 skips "Select"; idling the looper lets the selection callback run before the
		// list is polled.
		picker.setSelection(1);
		ShadowLooper.idleMainLooper();
		AppRun.answered();
		assertEquals(Arrays.asList("Ravi Kumar"), leads(leads, 1));

		// A second login opens row 3, Le Quest, where the expected outcome is the no-match alert
		// rather than a list.
		Activity reg2 = open("bella.ng@homeexplorer.example", "bella123");
		viewLeads(reg2, 3);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing()
						&& "No match found, please input the property details correctly".equals(String.valueOf(shadowOf(d).getMessage()));
			}
		});
	}

	// ---- the way in and what the tests read off the screens ----

	/** Logs in and taps the New Launches tile on Home. */
	private static Activity open(String email, String password) throws Exception {
		Activity home = AppRun.login(email, password);
		home.findViewById(R.id.rl_00).performClick();
		Activity reg = AppRun.next(home);
		// Fails fast if the tile opened any screen other than Fragment_Registration.
		assertTrue(reg instanceof Fragment_Registration);
		return reg;
	}

	/** Waits for the tab's list to show n projects and gives their names. */
	private static List<String> projects(final Activity reg, final int n) throws Exception {
		// The list fills in asynchronously, so this polls until the adapter holds exactly n rows
		// before any row is read.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView l = (ListView) reg.findViewById(R.id.dwgListView);
				return l != null && l.getAdapter() != null && l.getAdapter().getCount() == n;
			}
		});
		ListView l = (ListView) reg.findViewById(R.id.dwgListView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			names.add(((TextView) row(l, i).findViewById(R.id.textView1)).getText().toString());
		}
		return names;
	}

	private static View row(ListView l, int i) {
		// A null convertView makes the adapter build a new row, so rows can be read without the
		// list laying them out.
		return l.getAdapter().getView(i, null, l);
	}

	/** Opens the contact form of the i-th project of the DWG Projects tab. */
	private static Dialog contactForm(Activity reg, int i) throws Exception {
		// Waits for the four DWG rows first, so i must lie between 0 and 3 and the DWG tab must be
		// the one shown.
		projects(reg, 4);
		row((ListView) reg.findViewById(R.id.dwgListView), i).findViewById(R.id.bttn_camera).performClick();
		// The looper is drained so the dialog opened by the click is showing before it is fetched
		// as the latest dialog.
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/** Opens the leads of the i-th project of the DWG Projects tab. */
	private static ViewLeads viewLeads(Activity reg, int i) throws Exception {
		projects(reg, 4);
		row((ListView) reg.findViewById(R.id.dwgListView), i).findViewById(R.id.bttn_edit).performClick();
		// The cast fails if the edit button opened any screen other than ViewLeads.
		return (ViewLeads) AppRun.next(reg);
	}

	/** Waits for the leads list to show n leads and gives their names. */
	private static List<String> leads(final ViewLeads a, final int n) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView l = (ListView) a.findViewById(R.id.listView);
				// Unlike projects, this does not check the ListView for null, so the leads screen
				// must already have its layout.
				return l.getAdapter() != null && l.getAdapter().getCount() == n;
			}
		});
		ListView l = (ListView) a.findViewById(R.id.listView);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			names.add(((TextView) row(l, i).findViewById(R.id.name)).getText().toString());
		}
		return names;
	}
}
