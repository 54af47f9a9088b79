/*
 * Finds the first band of SSD whose limit of i + 1 years covers the years held, and applies that
 * rate to the selling price. Holdings beyond three years pay 0%.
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

// Seller's stamp duty on a home sold within 3 years of its purchase: 12% up to 1 year held, 8% up to 2, 4% up to 3, none after.
public class FragmentCalculatorSellerStamp extends Fragment implements View.OnClickListener {

	private static final int[] SSD = { 12, 8, 4 };

	private EditText propertyPrice, yearsHeld;
	private TextView ssd;
	private DecimalFormat formatter = new DecimalFormat("#,##0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calculator_seller_stamp, container, false);
		propertyPrice = (EditText) view.findViewById(R.id.property_price);
		yearsHeld = (EditText) view.findViewById(R.id.years_held);
		ssd = (TextView) view.findViewById(R.id.ssd);
		view.findViewById(R.id.calculate).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String price = propertyPrice.getText().toString().trim().replace(",", "");
		String years = yearsHeld.getText().toString().trim();
		if (price.length() == 0 || years.length() == 0) {
			Toast.makeText(getActivity(), "Selling price and years held can't be empty.", Toast.LENGTH_SHORT).show();
			return;
		}
		double held = Double.valueOf(years);
		int rate = 0;
		for (int i = 0; i < SSD.length; i++) {
			// A band's upper limit is inclusive: exactly 1 year gives 12%. Example: 1.5 years
			// fails the first band and matches the second (8%), so S$800,000 pays S$64,000; 3.2
			// years matches no band.
			if (held <= i + 1) {
				rate = SSD[i];
				break;
			}
		}
		ssd.setText("Seller's Stamp Duty (" + rate + "%) : S$" + formatter.format(Double.valueOf(price) * rate / 100));
	}
}
