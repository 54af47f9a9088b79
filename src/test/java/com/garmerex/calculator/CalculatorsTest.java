/*
 * Robolectric tests for the calculators dashboard: the tiles that open web calculator pages, the
 * rental yield calculator, and the progressive and resale payment schedules with their checks on
 * input and their sending of the schedule as a PDF. Each test logs in through dashboard() on a
 * fresh backend, taps a tile and follows the started activity. schedule() types a 1,000,000 price
 * and opens a schedule, so the asserted amounts are worked figures for that price at the default
 * 30-year tenure and 3.5% rate.
 */
package com.garmerex.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Uploads;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

	@Before
	public void backend() {
		AppRun.backend();
	}

	/** Logs in as the agent and opens the calculators from the Home tile. */
	private static Activity dashboard() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		// The rl_10 tile on Home opens the calculators dashboard.
		home.findViewById(R.id.rl_10).performClick();
		Activity dashboard = AppRun.next(home);
		assertTrue(dashboard instanceof DashBoard_Calculator);
		return dashboard;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** Fills the buyer's profile with a $1,000,000 price (tenure and rate left at 30 years and 3.5%) and opens the schedule. */
	private static Activity schedule(Activity calculator, int button) throws Exception {
		type(calculator, R.id.property_price, "1000000");
		// The field reformats what is typed with thousands separators, so the digits read back as
		// "1,000,000".
		assertEquals("1,000,000", text(calculator, R.id.property_price));
		calculator.findViewById(button).performClick();
		return AppRun.next(calculator);
	}

	@Test
	public void theWebCalculatorsOpenTheirPagesInTheWebView() throws Exception {
		Activity dashboard = dashboard();
		List<String> urls = new ArrayList<String>();
		// Each tile starts an activity with a url extra, and each intent is taken in turn right
		// after its tap, so the list follows the order of the ids.
		for (int id : new int[] { R.id.rel_1, R.id.rel_4, R.id.rel_5, R.id.rel_7, R.id.rel_8, R.id.rel_71 }) {
			dashboard.findViewById(id).performClick();
			urls.add(shadowOf(dashboard).getNextStartedActivity().getStringExtra("url"));
		}
		assertEquals(Arrays.asList("http://www.propertyguru.com.sg/mortgage/calculators/mortgage-refinancing",
				"http://www.propertyguru.com.sg/mortgage/calculators/mortgage-repayment",
				"http://www.propertyguru.com.sg/mortgage/affordability-calculator",
				"http://www.propertyguru.com.sg/mortgage/calculators/tdsr",
				"http://www.propertyguru.com.sg/mortgage/calculators/stamp-duty",
				"http://www.propertyguru.com.sg/mortgage/calculators/msr"), urls);

		// rel_1 is opened for real: the web view loads the same URL, and its left button starts
		// the dashboard again.
		dashboard.findViewById(R.id.rel_1).performClick();
		Activity web = AppRun.next(dashboard);
		assertTrue(web instanceof Refinance_Calculator);
		assertEquals("http://www.propertyguru.com.sg/mortgage/calculators/mortgage-refinancing",
				shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
		web.findViewById(R.id.left_btns).performClick();
		assertEquals(DashBoard_Calculator.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rentalYieldGivesTheGrossAndNetYieldAndAsksForThePrice() throws Exception {
		Activity dashboard = dashboard();
		dashboard.findViewById(R.id.rel_6).performClick();
		Activity yield = AppRun.next(dashboard);

		yield.findViewById(R.id.calculate).performClick();
		assertEquals("Property price can't be empty.", AppRun.toast());

		// Commas in the price are accepted. The expected yields match 3,000 × 12 = 36,000 /
		// 1,000,000 = 3.60% gross and (36,000 − 6,000) / 1,000,000 = 3.00% net.
		type(yield, R.id.property_price, "1,000,000");
		type(yield, R.id.monthly_rent, "3000");
		type(yield, R.id.annual_costs, "6000");
		yield.findViewById(R.id.calculate).performClick();
		assertEquals("Gross Rental Yield : 3.60%", text(yield, R.id.gross_yield));
		assertEquals("Net Rental Yield : 3.00%", text(yield, R.id.net_yield));
	}

	@Test
	public void theProgressiveScheduleGivesTheStagesAndAbsdAndIsSentByWhatsApp() throws Exception {
		// External storage is marked as mounted so the PDF can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity dashboard = dashboard();
		dashboard.findViewById(R.id.rel_10).performClick();
		Activity calculator = AppRun.next(dashboard);
		// A permanent resident buying a second property gives the 10% ABSD, which on 1,000,000 is
		// the 100,000 additional duty.
		calculator.findViewById(R.id.radio_btn_spr).performClick();
		calculator.findViewById(R.id.radio_btn_2nd_ppty).performClick();
		final Activity payment = schedule(calculator, R.id.progressive);

		assertEquals("Progressive Payment", text(payment, R.id.header_tv));
		assertEquals("ABSD:10%", text(payment, R.id.absd));
		assertEquals("S$50,000", text(payment, R.id.otp_booking_price));
		assertEquals("S$150,000", text(payment, R.id.otp_8_week));
		assertEquals("S$24,600", text(payment, R.id.stamp_edt));
		assertEquals("S$100,000", text(payment, R.id.addition_duty));
		// The total is booking 50,000 (5%) + 150,000 at eight weeks (15%) + 24,600 stamp duty +
		// 100,000 ABSD = 324,600.
		assertEquals("S$324,600", text(payment, R.id.total));
		assertEquals("S$449/mthly", text(payment, R.id.otp_prices));
		assertEquals("S$902/mthly", text(payment, R.id.concreate));

		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		// The messaging app's package is installed in the shadow package manager so the send
		// button targets it.
		shadowOf(payment.getPackageManager()).installPackage(whatsapp);
		type(payment, R.id.emailId, "Marina One");
		type(payment, R.id.edit_email, "buyer@example.com");
		type(payment, R.id.property_priced, "Tan Ah Kow");
		type(payment, R.id.property_p, "91234567");
		payment.findViewById(R.id.whatsapp).performClick();
		// Sending is asynchronous (the PDF is uploaded first), so the test waits until an activity
		// has been started.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(payment).peekNextStartedActivity() != null;
			}
		});
		Intent wa = shadowOf(payment).getNextStartedActivity();
		assertEquals("com.whatsapp", wa.getPackage());
		// With the fixed greeting removed, only the link is left; its last path segment names the
		// uploaded file held by the fake backend.
		String link = wa.getStringExtra(Intent.EXTRA_TEXT).replace("Hi! Please see the transaction data here.\n", "");
		byte[] pdf = Uploads.files().get(link.substring(link.lastIndexOf('/') + 1));
		// ISO-8859-1 maps each byte to one char, so the binary file's first four bytes can be
		// compared to the PDF header.
		assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void theProgressiveStagesAddUpForASecondLoanAndForACompany() throws Exception {
		Activity dashboard = dashboard();
		dashboard.findViewById(R.id.rel_10).performClick();
		Activity calculator = AppRun.next(dashboard);
		// With a second loan and no ABSD, the eight-week payment is 450,000 and the total is
		// 50,000 + 450,000 + 24,600 = 524,600.
		calculator.findViewById(R.id.radio_btn_2nd_loan).performClick();
		Activity payment = schedule(calculator, R.id.progressive);
		assertEquals("S$50,000", text(payment, R.id.otp_booking_price));
		assertEquals("S$450,000", text(payment, R.id.otp_8_week));
		assertEquals("S$524,600", text(payment, R.id.total));

		// The calculator activity stays alive, so switching to a company buyer and opening the
		// schedule again gives fresh monthly stage amounts.
		calculator.findViewById(R.id.radio_btn_company).performClick();
		payment = schedule(calculator, R.id.progressive);
		assertEquals("S$234/mthly", text(payment, R.id.doorWindow));
		assertEquals("S$469/mthly", text(payment, R.id.carpark));
	}

	@Test
	public void theResaleScheduleGivesTheMortgageAndIsSentByEmailWithThePdf() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity dashboard = dashboard();
		dashboard.findViewById(R.id.rel_10).performClick();
		Activity payment = schedule(AppRun.next(dashboard), R.id.resale);

		assertEquals("Resale Payment", text(payment, R.id.header_tv));
		// For the resale schedule the loan is 800,000, 80% of the price, and completion is
		// 1,000,000 − 800,000 − 10,000 − 40,000 = 150,000; 800,000 at 3.5% a year over 360 months
		// gives about 3,592 a month.
		assertEquals("ABSD:0%", text(payment, R.id.absd));
		assertEquals("S$10,000", text(payment, R.id.otp_booking_price));
		assertEquals("S$40,000", text(payment, R.id.otp_8_week));
		assertEquals("S$150,000", text(payment, R.id.completion));
		assertEquals("S$3,592/mthly", text(payment, R.id.mortgage));
		assertEquals("Loan Amt: 800,000", text(payment, R.id.loanAmt));

		type(payment, R.id.emailId, "Marina One");
		type(payment, R.id.edit_email, "buyer@example.com");
		type(payment, R.id.property_priced, "Tan Ah Kow");
		type(payment, R.id.property_p, "91234567");
		payment.findViewById(R.id.email).performClick();
		// The email is sent through a chooser, and the send intent rides inside it as
		// EXTRA_INTENT; the attachment is a file URI whose file must be non-empty.
		Intent chooser = shadowOf(payment).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("buyer@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Progressive/Resale Calculation for Marina One", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		File pdf = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(pdf.length() > 0);
	}

	@Test
	public void theScheduleAsksForThePriceAndTheSendingDetails() throws Exception {
		Activity dashboard = dashboard();
		dashboard.findViewById(R.id.rel_10).performClick();
		Activity calculator = AppRun.next(dashboard);
		// Without a price, the schedule is not opened; a toast explains why.
		calculator.findViewById(R.id.progressive).performClick();
		assertEquals("Property price can't be empty.", AppRun.toast());

		Activity payment = schedule(calculator, R.id.progressive);
		payment.findViewById(R.id.email).performClick();
		// All four sending fields are checked before the email's format, and a malformed address
		// starts no activity.
		assertEquals("Property name, Your name, email and Handphone can't be empty.", AppRun.toast());
		type(payment, R.id.emailId, "Marina One");
		type(payment, R.id.edit_email, "buyer-at-example");
		type(payment, R.id.property_priced, "Tan Ah Kow");
		type(payment, R.id.property_p, "91234567");
		payment.findViewById(R.id.email).performClick();
		assertEquals("invalid email address.", AppRun.toast());
		assertEquals(null, shadowOf(payment).getNextStartedActivity());
	}
}
