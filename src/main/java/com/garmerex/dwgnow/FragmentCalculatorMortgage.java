/*
 * Turns the loan amount, a yearly percentage rate and a tenure in years into the annuity monthly
 * repayment, then into the interest paid over the tenure. Example: S$500,000 at 3% over 25 years
 * gives r = 0.0025 and n = 300, so about S$2,371.06 a month and about S$211,318 of interest.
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

// Mortgage: the monthly instalment of a loan (annuity, yearly rate in per cent) and the interest paid over its tenure.
public class FragmentCalculatorMortgage extends Fragment implements View.OnClickListener {

	private EditText loanAmount, interestRate, loanTenure;
	private TextView monthlyPayment, totalInterest;
	private DecimalFormat formatter = new DecimalFormat("#,##0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calculator_mortgage, container, false);
		loanAmount = (EditText) view.findViewById(R.id.loan_amount);
		interestRate = (EditText) view.findViewById(R.id.interest_rate);
		loanTenure = (EditText) view.findViewById(R.id.loan_tenure);
		monthlyPayment = (TextView) view.findViewById(R.id.monthly_payment);
		totalInterest = (TextView) view.findViewById(R.id.total_interest);
		view.findViewById(R.id.calculate).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String amount = loanAmount.getText().toString().trim().replace(",", "");
		String rate = interestRate.getText().toString().trim();
		String years = loanTenure.getText().toString().trim();
		if (amount.length() == 0 || rate.length() == 0 || years.length() == 0) {
			Toast.makeText(getActivity(), "Loan amount, rate and tenure can't be empty.", Toast.LENGTH_SHORT).show();
			return;
		}
		double loan = Double.valueOf(amount);
		// Dividing by 1200 turns a yearly percentage into a monthly fraction.
		double monthlyRate = Double.valueOf(rate) / 1200;
		double months = Double.valueOf(years) * 12;
		// At a zero rate the formula would divide by zero. The repayment is then the loan split
		// evenly over the months.
		double monthly = monthlyRate == 0 ? loan / months : loan * monthlyRate / (1 - Math.pow(1 + monthlyRate, -months));
		monthlyPayment.setText("Monthly Repayment : S$" + formatter.format(monthly));
		// Total interest is every repayment added up, minus the principal.
		totalInterest.setText("Total Interest : S$" + formatter.format(monthly * months - loan));
	}
}
