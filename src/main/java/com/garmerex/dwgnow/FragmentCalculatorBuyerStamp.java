/*
 * Computes buyer's stamp duty in three bands. It reads the buyer type and property count from the
 * position of the checked button in each radio group, looks up the ABSD rate, and shows both
 * duties and their sum. Example: S$1,000,000 gives 1,800 + 3,600 + 19,200 = S$24,600.
 */
package com.garmerex.dwgnow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.text.DecimalFormat;

// Buyer's stamp duty (1% of the first $180,000, 2% of the next $180,000, 3% of the rest, as Progresive_Payment's 3% - 5,400)
// and additional buyer's stamp duty by buyer and property count (Progresive_Payment's rates).
public class FragmentCalculatorBuyerStamp extends Fragment implements View.OnClickListener {

	// ABSD in per cent for the 1st, 2nd and 3rd or later property: citizen, PR, foreigner, company
	private static final int[][] ABSD = { { 0, 7, 10 }, { 5, 10, 15 }, { 15, 15, 15 }, { 15, 15, 15 } };

	private EditText propertyPrice;
	private RadioGroup rgSR, rgPPTY;
	private TextView bsd, absd, total;
	private DecimalFormat formatter = new DecimalFormat("#,##0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calculator_buyer_stamp, container, false);
		propertyPrice = (EditText) view.findViewById(R.id.property_price);
		rgSR = (RadioGroup) view.findViewById(R.id.radio_group_sr);
		rgPPTY = (RadioGroup) view.findViewById(R.id.radio_group_ppty);
		bsd = (TextView) view.findViewById(R.id.bsd);
		absd = (TextView) view.findViewById(R.id.absd);
		total = (TextView) view.findViewById(R.id.total);
		view.findViewById(R.id.calculate).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String price = propertyPrice.getText().toString().trim().replace(",", "");
		if (price.length() == 0) {
			Toast.makeText(getActivity(), "Property price can't be empty.", Toast.LENGTH_SHORT).show();
			return;
		}
		double value = Double.valueOf(price);
		// Each band takes only the part of the price that falls inside it, so a price under
		// 180,000 pays 1% on the whole amount.
		double duty = Math.min(value, 180000) / 100 + Math.max(0, Math.min(value, 360000) - 180000) * 2 / 100 + Math.max(0, value - 360000) * 3 / 100;
		// The row and column come from the position of the checked button within its group. The
		// radio buttons must therefore be laid out in the same order as the table's rows and
		// columns.
		int buyer = rgSR.indexOfChild(rgSR.findViewById(rgSR.getCheckedRadioButtonId()));
		int ppty = rgPPTY.indexOfChild(rgPPTY.findViewById(rgPPTY.getCheckedRadioButtonId()));
		// Example: a PR (row 1) buying a second property (column 1) at S$1,000,000 pays 10%, that
		// is S$100,000, making the total S$124,600.
		double additional = value * ABSD[buyer][ppty] / 100;
		bsd.setText("Buyer's Stamp Duty : S$" + formatter.format(duty));
		absd.setText("ABSD (" + ABSD[buyer][ppty] + "%) : S$" + formatter.format(additional));
		total.setText("Total : S$" + formatter.format(duty + additional));
	}
}
