/*
 * Caps the monthly instalment at 55% of income minus the other debts. It then finds the loan that
 * instalment repays, using the annuity present-value formula. Example: income 10,000, debts 1,500,
 * 3% over 25 years gives 5,500 − 1,500 = 4,000, and 4,000 × (1 − 1.0025^−300) / 0.0025 ≈
 * S$843,506.
 */
package com.garmerex.dwgnow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.text.DecimalFormat;

// Affordability: the largest loan whose instalment, with the other monthly debts, keeps within the 55% TDSR limit.
public class FragmentCalculatorAffordability extends Fragment implements View.OnClickListener {

	private static final double TDSR_LIMIT = 55;

	private EditText monthlyIncome, monthlyDebts, interestRate, loanTenure;
	private TextView maxInstalment, maxLoan;
	private DecimalFormat formatter = new DecimalFormat("#,##0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calculator_affordability, container, false);
		monthlyIncome = (EditText) view.findViewById(R.id.monthly_income);
		monthlyDebts = (EditText) view.findViewById(R.id.monthly_debts);
		interestRate = (EditText) view.findViewById(R.id.interest_rate);
		loanTenure = (EditText) view.findViewById(R.id.loan_tenure);
		maxInstalment = (TextView) view.findViewById(R.id.max_instalment);
		maxLoan = (TextView) view.findViewById(R.id.max_loan);
		view.findViewById(R.id.calculate).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Commas are stripped so that input such as "10,000" parses as a number.
		String income = monthlyIncome.getText().toString().trim().replace(",", "");
		String debts = monthlyDebts.getText().toString().trim().replace(",", "");
		String rate = interestRate.getText().toString().trim();
		String years = loanTenure.getText().toString().trim();
		if (income.length() == 0 || rate.length() == 0 || years.length() == 0) {
			Toast.makeText(getActivity(), "Income, rate and tenure can't be empty.", Toast.LENGTH_SHORT).show();
			return;
		}
		// Debts are optional; an empty field counts as zero.
		double instalment = Double.valueOf(income) * TDSR_LIMIT / 100 - (debts.length() == 0 ? 0 : Double.valueOf(debts));
		// When debts already exceed the limit, the instalment is clamped to zero, which makes the
		// loan zero too.
		if (instalment < 0)
			instalment = 0;
		// Dividing by 1200 turns a yearly percentage into a monthly fraction: 3 becomes 0.0025.
		double monthlyRate = Double.valueOf(rate) / 1200;
		double months = Double.valueOf(years) * 12;
		// At a zero rate the annuity formula would divide by zero. Its limit, instalment × months,
		// is used instead.
		double loan = monthlyRate == 0 ? instalment * months : instalment * (1 - Math.pow(1 + monthlyRate, -months)) / monthlyRate;
		maxInstalment.setText("Max Monthly Instalment : S$" + formatter.format(instalment));
		maxLoan.setText("Max Loan : S$" + formatter.format(loan));
	}
}
