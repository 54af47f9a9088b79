/*
 * Checks the forms menu opened through its own launcher entry. Each tile must start the expected
 * form screen, one tile starts nothing, and Back leads to Home. The documents list must open a
 * blank form in a WebView, judged by the address it requests. Every test calls AppRun.backend
 * first, and FormsRun.click performs a click and then builds whatever activity that click started.
 */
package com.garmerex.dwgnow;

import static com.garmerex.dwgnow.FormsRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

/** Job 46: the forms menu, from its own launcher entry, and the documents. */
@RunWith(RobolectricTestRunner.class)
public class FormsMenuTest {

	/**
	 * Runs AppRun.backend before every test, so each test begins from the state that call sets up
	 * and not from what an earlier test left.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	@Test
	public void eachTileOpensItsForm() throws Exception {
		Activity menu = FormsRun.openForms();
		assertTrue(menu instanceof Digital_Form_Download);
		assertTrue(click(menu, R.id.rel_1) instanceof Digital_MyForms);
		assertTrue(click(menu, R.id.rel_5) instanceof Digital_Form_Purchase_Residential);
		assertTrue(click(menu, R.id.rel_6) instanceof Digital_Form_Lease_Of_Landlord);
		assertTrue(click(menu, R.id.rel_7) instanceof Digital_Form_Tenant);
		assertTrue(click(menu, R.id.rel_8) instanceof IC_Checklist_for_Residential_Property);
		// Each checklist click leaves a value in the static MY_CONSTANT. It is read right after
		// each click because the next checklist click overwrites it: "1" after rel_8, then "2"
		// after rel_9.
		assertEquals("1", Digital_Form_Download.MY_CONSTANT);
		assertTrue(click(menu, R.id.rel_9) instanceof IC_Checklist_for_Commercial_Property);
		assertEquals("2", Digital_Form_Download.MY_CONSTANT);

		// rel_4 is clicked directly instead of through click(), because click() would try to build
		// a started activity and none is expected here. Idling the main looper first lets any
		// start the click posts happen before the null check.
		menu.findViewById(R.id.rel_4).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(menu).getNextStartedActivity());
		menu.onBackPressed();
		assertTrue(AppRun.next(menu) instanceof HomeActivity);
	}

	@Test
	public void documentsOpenTheBlankForms() throws Exception {
		Activity menu = FormsRun.openForms();
		// The documents entry is GONE in the menu, yet performClick still runs its listener, so
		// the test can reach the documents screen anyway.
		assertEquals(View.GONE, menu.findViewById(R.id.rel).getVisibility());
		Activity documents = click(menu, R.id.rel);
		assertTrue(documents instanceof Documnets);
		ListView list = (ListView) documents.findViewById(R.id.listView1);
		assertEquals(4, list.getAdapter().getCount());
		// Position 3 is the last of the four rows checked just above. The form it opens must ask
		// its WebView for the address with id=0 and action=View.
		list.performItemClick(null, 3, 3);
		Activity form = AppRun.next(documents);
		assertTrue(form instanceof viewClass);
		assertEquals("http://www.forms.example/form4-html-to-pdf/?id=0&action=View",
				shadowOf((WebView) form.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
