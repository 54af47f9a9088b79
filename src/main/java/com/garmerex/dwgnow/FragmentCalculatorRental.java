/*
 * Annualises the monthly rent and divides it by the price, once before and once after the yearly
 * costs. Annual costs are optional. Example: price 1,000,000, rent 3,000 and costs 6,000 give
 * 36,000 a year: 3.60% gross and 3.00% net.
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

// Rental yield: gross = annual rent / price, net = (annual rent - annual costs) / price, in per cent.
public class FragmentCalculatorRental extends Fragment implements View.OnClickListener {

	private EditText propertyPrice, monthlyRent, annualCosts;
	private TextView grossYield, netYield;
	private DecimalFormat formatter = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_calculator_rental, container, false);
		propertyPrice = (EditText) view.findViewById(R.id.property_price);
		monthlyRent = (EditText) view.findViewById(R.id.monthly_rent);
		annualCosts = (EditText) view.findViewById(R.id.annual_costs);
		grossYield = (TextView) view.findViewById(R.id.gross_yield);
		netYield = (TextView) view.findViewById(R.id.net_yield);
		view.findViewById(R.id.calculate).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String price = propertyPrice.getText().toString().trim().replace(",", "");
		String rent = monthlyRent.getText().toString().trim().replace(",", "");
		String costs = annualCosts.getText().toString().trim().replace(",", "");
		// The || short-circuits, so Double.valueOf runs only on a non-empty price. Prices of zero
		// or less are rejected, which keeps the later divisions away from zero.
		if (price.length() == 0 || Double.valueOf(price) <= 0 || rent.length() == 0) {
			Toast.makeText(getActivity(), "Property price and monthly rent can't be empty.", Toast.LENGTH_SHORT).show();
			return;
		}
		double annualRent = Double.valueOf(rent) * 12;
		// An empty costs field counts as zero, so the net yield then equals the gross yield.
		double annualCost = costs.length() == 0 ? 0 : Double.valueOf(costs);
		grossYield.setText("Gross Rental Yield : " + formatter.format(annualRent / Double.valueOf(price) * 100) + "%");
		netYield.setText("Net Rental Yield : " + formatter.format((annualRent - annualCost) / Double.valueOf(price) * 100) + "%");
	}
}
