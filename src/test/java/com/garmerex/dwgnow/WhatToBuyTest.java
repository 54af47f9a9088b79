/*
 * Exercises the what-to-buy flow: a subscribed, logged-in agent reaches the search form from home,
 * filters by budget and project status, opens a development from the top-choices list and shares
 * its building summary by e-mail or as a link in a messaging intent. Helpers pick spinner items by
 * their label, open a summary screen directly with id and building_name extras, and fill in the
 * share dialogs. Each test starts from a reset backend, and the checks on an empty or single-row
 * mails table depend on that. The tests poll adapters and dialogs, since the lists are filled only
 * after their data has loaded.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import json.JsonCall;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

@RunWith(RobolectricTestRunner.class)
public class WhatToBuyTest {

	/**
	 * Resets the backend before each test, so the mails table starts empty.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	/** Home, Transaction Search tile, What To Buy. */
	private static Activity whatToBuy() throws Exception {
		// Subscribes the agent's account before logging in; the walk through the home tiles below
		// assumes a subscribed user.
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_8).performClick();
		Activity realPro = AppRun.next(home);
		realPro.findViewById(R.id.rel_7).performClick();
		return AppRun.next(realPro);
	}

	/**
	 * Matches the displayed label through toString rather than a fixed position; a label the
	 * spinner lacks fails with an AssertionError that names it, instead of leaving the default
	 * silently selected.
	 */
	private static void select(Activity a, int spinnerId, String item) {
		Spinner spinner = (Spinner) a.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(item)) {
				spinner.setSelection(i);
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	/** The agent logs in; the building summary of a development, as the top-choices list opens it. */
	private static Activity summary(String id, String name) throws Exception {
		// Logs in first, because the summary screen is built directly and skips the home path that
		// would do so.
		AppRun.login("agent@homeexplorer.example", "agent123");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), What_to_buy_list.class);
		intent.putExtra("id", id);
		intent.putExtra("building_name", name);
		// setup() takes the screen through create, start and resume; the wait then holds until the
		// expandable list has an adapter, which means the details have arrived.
		final Activity a = Robolectric.buildActivity(What_to_buy_list.class, intent).setup().get();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ExpandableListView) a.findViewById(R.id.expandableList)).getExpandableListAdapter() != null;
			}
		});
		return a;
	}

	/** Share, then e-mail or WhatsApp, then next. */
	private static void share(Activity summary, int option) {
		summary.findViewById(R.id.email_btn).performClick();
		// The share dialog is the latest one shown; option picks the e-mail or messaging row, and
		// next opens the step that follows.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(option).performClick();
		d.findViewById(R.id.img_dialog_next).performClick();
	}

	private static void mail(String recipient, String email, String message) {
		// After the e-mail option the form is the latest AlertDialog; its e-mail field's id comes
		// from the Play services R class, not the app's.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.edittext_recipient)).setText(recipient);
		((EditText) d.findViewById(com.google.android.gms.R.id.email)).setText(email);
		((EditText) d.findViewById(R.id.message)).setText(message);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Collects the text of every TextView in the subtree, depth first, each followed by a newline;
	 * a ViewGroup adds only its children's text. A group holding TextViews "A" and "B" gives
	 * "A\nB\n", so a run of lines can be searched for in display order.
	 */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append("\n");
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	@Test
	public void topChoicesWithinABudgetThenABuildingsSummaryByEmail() throws Exception {
		Activity form = whatToBuy();
		// A $1,500,000 budget with Completed status leaves four developments; the wait below asks
		// for exactly 4 rows.
		select(form, R.id.max_budget_spinner, "$1,500,000");
		select(form, R.id.project_status_spinner, "Completed");
		form.findViewById(R.id.search_button).performClick();

		final Activity top = AppRun.next(form);
		final ListView list = (ListView) top.findViewById(R.id.list);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 4;
			}
		});
		// Builds row 0 from the adapter; the top entry shows its implied rental yield to two
		// decimals.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Tampines Vista", ((TextView) first.findViewById(R.id.titleTxt)).getText().toString());
		assertEquals("Implied Rental Yield of 4.10%", ((TextView) first.findViewById(R.id.rental)).getText().toString());
		first.performClick();

		final Activity summary = AppRun.next(top);
		assertTrue(summary instanceof What_to_buy_list);
		final ExpandableListView details = (ExpandableListView) summary.findViewById(R.id.expandableList);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return details.getExpandableListAdapter() != null;
			}
		});
		// Builds child 0 of group 0 with no view to reuse and flattens its text, so the developer,
		// name, address and type lines can be checked in order.
		String shown = texts(details.getExpandableListAdapter().getChildView(0, 0, false, null, details));
		assertTrue(shown, shown.contains("Eastern Homes Pte Ltd\nTampines Vista\n50 Tampines Avenue 9\nExecutive Condominium\n"));
		assertTrue(shown, shown.contains("4.10%"));

		share(summary, R.id.dialog_item_email);
		mail("Mr Lee", "lee@buyer.example", "As discussed");
		assertEquals("Email send successfully..!", AppRun.toast());
		// get(0) is the only mail, since the backend was reset before the test.
		Map<String, Object> sent = Backend.table("mails").get(0);
		assertEquals("lee@buyer.example", sent.get("to"));
		assertEquals("Building summary: Tampines Vista", sent.get("subject"));
		assertTrue(sent.get("body").toString().contains("As discussed"));
	}

	@Test
	public void buildingSummaryByWhatsAppIsALinkToIt() throws Exception {
		// Opens development 3 directly, so no search is needed.
		Activity summary = summary("3", "Novena Heights");
		share(summary, R.id.dialog_item_whatsapp);

		// A one-element array lets the anonymous Callable hand the started intent back out; each
		// poll takes the next started activity until one appears.
		final Intent[] sent = new Intent[1];
		final Activity a = summary;
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				sent[0] = shadowOf(a).getNextStartedActivity();
				return sent[0] != null;
			}
		});
		assertEquals("com.whatsapp", sent[0].getPackage());
		String text = sent[0].getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("Hi! Please see the building summary for Novena Heights here\nhttp://"));
		// Fetches the link at the end of the shared text through the same JsonCall and checks the
		// page it returns lists the project name and developer.
		String page = new JsonCall().callJsn(text.substring(text.indexOf("http://")));
		assertTrue(page, page.contains("project name: Novena Heights\ndeveloper: Thomson Realty\n"));
	}

	@Test
	public void aWrongEmailAddressIsCaughtBeforeSending() throws Exception {
		Activity summary = summary("1", "Marina Crest");
		share(summary, R.id.dialog_item_email);
		// The malformed address is refused with a toast and the mails table stays empty, so the
		// check runs before anything is sent.
		mail("Mr Lee", "lee at buyer", "As discussed");
		assertEquals("Please input correct email", AppRun.toast());
		assertTrue(Backend.table("mails").isEmpty());
	}

	@Test
	public void noDevelopmentFitsTheFormAndTheUserIsTold() throws Exception {
		Activity form = whatToBuy();
		// With only a $100,000 budget, the search returns no development.
		select(form, R.id.max_budget_spinner, "$100,000");
		form.findViewById(R.id.search_button).performClick();
		final Activity top = AppRun.next(form);

		// The wait skips a ProgressDialog, which is itself an AlertDialog subclass, and so holds
		// until the no-match alert is the latest dialog.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
			}
		});
		assertEquals("No match found, please input the property details correctly",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The list still gets an adapter, with zero rows.
		assertEquals(0, ((ListView) top.findViewById(R.id.list)).getAdapter().getCount());
	}
}
