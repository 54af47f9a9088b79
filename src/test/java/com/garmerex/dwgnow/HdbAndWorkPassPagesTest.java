/*
 * Checks that screens reached from Home's rl_8 tile each ask their WebView for a fixed public
 * e-service address. The quota and resale screens are checked in one test, and the work permit and
 * pass validity screens in the other, where each screen must also show its heading. Each test
 * subscribes the agent before logging in. Every hop goes through open(), which clicks a tile and
 * builds the started activity, and loaded() reads the requested address from the WebView's shadow.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

/** The HDB e-service and MOM pages: the page load is the WebView's, so what is checked is the address each screen asks it to load. */
@RunWith(RobolectricTestRunner.class)
public class HdbAndWorkPassPagesTest {

	@Before
	public void backend() {
		AppRun.backend();
	}

	/**
	 * Clicks a tile and returns the activity it started, as built by AppRun.next. The same
	 * starting screen can be passed again to open several tiles from it in turn.
	 */
	private static Activity open(Activity from, int tile) throws Exception {
		from.findViewById(tile).performClick();
		return AppRun.next(from);
	}

	/**
	 * Gives null if the screen never asked webView1 to load anything. The cast fails with
	 * ClassCastException if that id is not a WebView on the screen.
	 */
	private static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void hdbEthnicAndSublettingQuotasAndHdbLiveResaleTransactions() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		Activity realPro = open(AppRun.login("agent@homeexplorer.example", "agent123"), R.id.rl_8);

		Activity ethnic = open(realPro, R.id.rel_5);
		assertTrue(ethnic instanceof Hdb_Ethnic_webview);
		assertEquals("http://services2.hdb.gov.sg/webapp/BB29ETHN/BB29STREET", loaded(ethnic));
		// From the ethnic quota page, the left_btns button must start RealPro_Search.
		assertTrue(open(ethnic, R.id.left_btns) instanceof RealPro_Search);

		Activity subletting = open(realPro, R.id.rel_6);
		assertTrue(subletting instanceof Hdb_subletting);
		assertEquals("https://services2.hdb.gov.sg/webapp/BR12AWSublettingQuota", loaded(subletting));

		Activity rental = open(realPro, R.id.rel_4);
		// The resale address is read only after the hdb_live tap and an idle of the main looper,
		// so any load the click posts has already run.
		rental.findViewById(R.id.hdb_live).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://services2.hdb.gov.sg/webapp/BB33RTIS/BB33PReslTrans.jsp", loaded(rental));
	}

	@Test
	public void workPermitAndEmploymentPassValidity() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		// Two hops from Home: rl_8, then rel_8 on the screen it opens, reach WorkPassValidity.
		Activity workPass = open(open(AppRun.login("agent@homeexplorer.example", "agent123"), R.id.rl_8), R.id.rel_8);
		assertTrue(workPass instanceof WorkPassValidity);

		Activity permit = open(workPass, R.id.rel_4);
		assertEquals("https://wponline.mom.gov.sg/WPOLLoginController?action=WPOLLoginAction&actionType=WPOLNonLogin", loaded(permit));
		// Besides the address, each validity screen must show its own heading among the texts
		// AppRun.texts gathers. This is what tells the permit screen from the pass screen.
		assertTrue(AppRun.texts(permit).contains("Work Permit"));

		Activity pass = open(workPass, R.id.rel_5);
		assertEquals("https://eponline.mom.gov.sg/epol/PEPOLUAMT012DisplayAction.do", loaded(pass));
		assertTrue(AppRun.texts(pass).contains("S Pass/ Employment Pass"));
	}
}
