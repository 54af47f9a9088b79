/*
 * Adds the new instalment to the other monthly debts and divides by the gross monthly income. The
 * result, in per cent, is compared with the 55% limit. Example: income 10,000, instalment 4,000
 * and debts 1,000 give 50.00%, within the limit.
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

// TDSR: all monthly debt repayments, the new loan's instalment included, as a share of the gross monthly income (limit 55%).
public class FragmentCalculatorTDSR extends Fragment implements View.OnClickListener {

	private static final double TDSR_LIMIT = 55;

	private EditText monthlyIncome, monthlyDebts, monthlyInstalment;
	private TextView tdsr;
	private DecimalFormat formatter = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calculator_tdsr, container, false);
		monthlyIncome = (EditText) view.findViewById(R.id.monthly_income);
		monthlyDebts = (EditText) view.findViewById(R.id.monthly_debts);
		monthlyInstalment = (EditText) view.findViewById(R.id.monthly_instalment);
		tdsr = (TextView) view.findViewById(R.id.tdsr);
		view.findViewById(R.id.calculate).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String income = monthlyIncome.getText().toString().trim().replace(",", "");
		String debts = monthlyDebts.getText().toString().trim().replace(",", "");
		String instalment = monthlyInstalment.getText().toString().trim().replace(",", "");
		// Incomes of zero or less are rejected, which avoids dividing by zero. The ||
		// short-circuits, so an empty income is never parsed.
		if (income.length() == 0 || Double.valueOf(income) <= 0 || instalment.length() == 0) {
			Toast.makeText(getActivity(), "Income and instalment can't be empty.", Toast.LENGTH_SHORT).show();
			return;
		}
		double ratio = (Double.valueOf(instalment) + (debts.length() == 0 ? 0 : Double.valueOf(debts))) / Double.valueOf(income) * 100;
		// The comparison uses <=, so exactly 55.00% counts as within the limit.
		tdsr.setText("TDSR : " + formatter.format(ratio) + "%" + (ratio <= TDSR_LIMIT ? " (within the 55% limit)" : " (above the 55% limit)"));
	}
}
