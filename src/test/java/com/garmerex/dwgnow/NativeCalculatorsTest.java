/*
 * Robolectric tests start the native calculator from its launcher entry and check the text each
 * tab writes when Calculate is tapped. The tabs share input ids such as interest_rate and
 * property_price, so a test switches tab first, then types its values and reads that tab's result
 * views. Results are read straight after the click with no looper idle, so the tests expect the
 * views to be filled during the click itself.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

@RunWith(RobolectricTestRunner.class)
public class NativeCalculatorsTest {

	/**
	 * The CalculatorActivity that open() starts fresh for each test.
	 */
	private Activity calculator;

	/** Starts the calculator from its own launcher entry, as the manifest joins it. */
	@Before
	public void open() {
		AppRun.backend();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> entries = new ArrayList<String>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			entries.add(info.activityInfo.name);
		}
		// Fails early if the manifest does not list CalculatorActivity as a launcher entry, before
		// the activity is built from that intent.
		assertTrue(entries.contains(CalculatorActivity.class.getName()));
		calculator = Robolectric.buildActivity(CalculatorActivity.class, launcher).setup().get();
	}

	private void tab(int id) {
		calculator.findViewById(id).performClick();
		// A tab switch may post work, so the main looper is idled before any field of the new tab
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(int id, String value) {
		((EditText) calculator.findViewById(id)).setText(value);
	}

	/**
	 * Taps Calculate and reads the given result view; the tab's other result views are read
	 * directly afterwards.
	 */
	private String calculate(int result) {
		calculator.findViewById(R.id.calculate).performClick();
		return ((TextView) calculator.findViewById(result)).getText().toString();
	}

	@Test
	public void theMortgageTabGivesTheMonthlyRepaymentAndTheInterest() {
		type(R.id.loan_amount, "800,000");
		type(R.id.interest_rate, "3.5");
		type(R.id.loan_tenure, "30");
		// The expected interest equals 360 unrounded payments of about 3,592.3575 (1,293,248.70)
		// less the 800,000 loan; using the rounded 3,592.36 would give 493,249.60 instead.
		assertEquals("Monthly Repayment : S$3,592.36", calculate(R.id.monthly_payment));
		assertEquals("Total Interest : S$493,248.70", ((TextView) calculator.findViewById(R.id.total_interest)).getText().toString());
	}

	@Test
	public void theAffordabilityTabGivesTheLargestLoanWithinTheTdsr() {
		tab(R.id.affordability_button);
		type(R.id.monthly_income, "10000");
		type(R.id.monthly_debts, "1000");
		type(R.id.interest_rate, "3.5");
		type(R.id.loan_tenure, "30");
		// The instalment cap is 55% of income less existing debts, 5,500 - 1,000 = 4,500; the loan
		// scales that by the 3.5%, 30-year payment, 4,500 x 800,000 / 3,592.3575 = about
		// 1,002,127.43.
		assertEquals("Max Loan : S$1,002,127.43", calculate(R.id.max_loan));
		assertEquals("Max Monthly Instalment : S$4,500.00", ((TextView) calculator.findViewById(R.id.max_instalment)).getText().toString());
	}

	@Test
	public void theRentalTabGivesTheYields() {
		tab(R.id.rental_yeild_button);
		type(R.id.property_price, "1200000");
		type(R.id.monthly_rent, "4000");
		// An empty annual costs field counts as zero here, so the net yield equals the gross,
		// 48,000 / 1,200,000 = 4.00%.
		type(R.id.annual_costs, "");
		assertEquals("Gross Rental Yield : 4.00%", calculate(R.id.gross_yield));
		assertEquals("Net Rental Yield : 4.00%", ((TextView) calculator.findViewById(R.id.net_yield)).getText().toString());
	}

	@Test
	public void theTdsrTabSaysWhetherTheDebtsAreWithinTheLimit() {
		tab(R.id.tdsr_button);
		type(R.id.monthly_income, "10000");
		type(R.id.monthly_debts, "2000");
		type(R.id.monthly_instalment, "3000");
		// (2,000 + 3,000) / 10,000 = 50% is within 55%; raising the instalment to 4,000 gives 60%,
		// which is above it.
		assertEquals("TDSR : 50.00% (within the 55% limit)", calculate(R.id.tdsr));
		type(R.id.monthly_instalment, "4000");
		assertEquals("TDSR : 60.00% (above the 55% limit)", calculate(R.id.tdsr));
	}

	@Test
	public void theBuyerStampTabGivesTheTieredDutyAndTheAbsdOfTheBuyerAndCount() {
		tab(R.id.button_arrow_next_click);
		type(R.id.property_price, "1,000,000");
		calculator.findViewById(R.id.radio_btn_spr).performClick();
		calculator.findViewById(R.id.radio_btn_2nd_ppty).performClick();
		// The total adds both duties, 24,600 + 100,000 = 124,600, where the ABSD is 10% of
		// 1,000,000 for this buyer on a second property.
		assertEquals("Total : S$124,600.00", calculate(R.id.total));
		assertEquals("Buyer's Stamp Duty : S$24,600.00", ((TextView) calculator.findViewById(R.id.bsd)).getText().toString());
		assertEquals("ABSD (10%) : S$100,000.00", ((TextView) calculator.findViewById(R.id.absd)).getText().toString());

		type(R.id.property_price, "150000");
		calculator.findViewById(R.id.radio_btn_sc).performClick();
		calculator.findViewById(R.id.radio_btn_1st_ppty).performClick();
		// For 150,000 with the other buyer choice on a first property, the total is 1,500, which
		// is 1% of the price.
		assertEquals("Total : S$1,500.00", calculate(R.id.total));
	}

	@Test
	public void theSellerStampTabChargesBySaleYearAndNothingAfterThree() {
		tab(R.id.button_arrow_next_click);
		tab(R.id.button_seller_stamp);
		type(R.id.property_price, "1000000");
		type(R.id.years_held, "1.5");
		// A holding of 1.5 years falls in the 8% band and exactly 1 year falls in the 12% band; at
		// 3.5 years no duty is due.
		assertEquals("Seller's Stamp Duty (8%) : S$80,000.00", calculate(R.id.ssd));
		type(R.id.years_held, "1");
		assertEquals("Seller's Stamp Duty (12%) : S$120,000.00", calculate(R.id.ssd));
		type(R.id.years_held, "3.5");
		assertEquals("Seller's Stamp Duty (0%) : S$0.00", calculate(R.id.ssd));
	}

	@Test
	public void anEmptyFieldIsAskedFor() throws Exception {
		type(R.id.loan_amount, "800000");
		calculator.findViewById(R.id.calculate).performClick();
		// With rate and tenure left empty, the toast asks for them and monthly_payment stays
		// blank.
		assertEquals("Loan amount, rate and tenure can't be empty.", AppRun.toast());
		assertEquals("", ((TextView) calculator.findViewById(R.id.monthly_payment)).getText().toString());
	}
}
