/*
 * Computes gross and net rental yield from the price, the monthly rent and optional annual costs
 * when calculate is tapped, and shows both as two-decimal percentages; the header buttons go back
 * or open HomeActivity.
 */
package com.garmerex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;

import java.text.DecimalFormat;

// Rental yield: gross = annual rent / price, net = (annual rent - annual costs) / price, in per cent.
public class Rental_Yield extends Activity implements View.OnClickListener {

	private EditText propertyPrice, monthlyRent, annualCosts;
	private TextView grossYield, netYield;
	private DecimalFormat formatter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rental_yield);
		((TextView) findViewById(R.id.header_tv)).setText("Rental Yield");
		propertyPrice = (EditText) findViewById(R.id.property_price);
		monthlyRent = (EditText) findViewById(R.id.monthly_rent);
		annualCosts = (EditText) findViewById(R.id.annual_costs);
		grossYield = (TextView) findViewById(R.id.gross_yield);
		netYield = (TextView) findViewById(R.id.net_yield);
		// "0.00" always prints two decimals, e.g. 4.8 as "4.80".
		formatter = new DecimalFormat("0.00");
		findViewById(R.id.calculate).setOnClickListener(this);
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);
	}

	private void calculate() {
		// Commas are dropped so that "500,000" parses as 500000.
		String price = propertyPrice.getText().toString().trim().replace(",", "");
		String rent = monthlyRent.getText().toString().trim().replace(",", "");
		String costs = annualCosts.getText().toString().trim().replace(",", "");
		try {
		// A price of zero or less is refused here, so the divisions below never divide by zero;
		// text that is not a number throws inside the try and shows the invalid-number toast.
		if (price.length() == 0 || Double.valueOf(price) <= 0)
			Toast.makeText(this, "Property price can't be empty.", Toast.LENGTH_SHORT).show();
		else if (rent.length() == 0)
			Toast.makeText(this, "Monthly rent can't be empty.", Toast.LENGTH_SHORT).show();
		else {
			double annualRent = Double.valueOf(rent) * 12;
			// Empty costs count as zero, and net then equals gross.
			double annualCost = costs.length() == 0 ? 0 : Double.valueOf(costs);
			// Example: price 500000 and rent 2000 give 24000 a year and a gross of 4.80%; costs of
			// 4000 give a net of 20000 / 500000 = 4.00%.
			double gross = annualRent / Double.valueOf(price) * 100;
			double net = (annualRent - annualCost) / Double.valueOf(price) * 100;
			grossYield.setText("Gross Rental Yield : " + formatter.format(gross) + "%");
			netYield.setText("Net Rental Yield : " + formatter.format(net) + "%");
		}
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Please enter a valid number.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calculate:
			calculate();
			break;
		case R.id.left_btn:
			super.onBackPressed();
			break;
		case R.id.right_btn:
			Intent home = new Intent(Rental_Yield.this, HomeActivity.class);
			startActivity(home);
			break;
		}
	}
}
