/*
 * Collects a property buyer's profile and loan figures, then opens Progresive_Payment with them.
 * One ProgressivePayment object, created in onCreate with default choices, is the shared state:
 * each radio group change sets one of its three categories, and gotoProgressive adds the parsed
 * price, tenure and rate just before sending it. While the user types, the price field is
 * rewritten with thousands separators, so the commas are stripped again before parsing. The two
 * calculate buttons differ only in the boolean flag passed along.
 */
package com.garmerex.calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;

import java.text.DecimalFormat;

import model.ProgressivePayment;

public class Progresive_Calculator extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

	/**
	 * These strings are the category values handed to ProgressivePayment, one per radio button in
	 * the matching group.
	 */
	public static final String SC = "SC";
	public static final String SPR = "SPR";
	public static final String FR = "FR";
	public static final String COMPANY = "Company";
	public static final String LOAN_1 = "1st loan";
	public static final String LOAN_2 = "2nd loan";
	public static final String LOAN_3 = ">=3rd loan";
	public static final String PPTY_1 = "1st ppty";
	public static final String PPTY_2 = "2nd ppty";
	public static final String PPTY_3 = ">=3rd ppty";
	/**
	 * Intent extra key under which the filled ProgressivePayment is sent.
	 */
	public static final String PROGRESSIVE_DATA = "progressive_data";
	
	private RadioGroup rgSR,rgPPTY,rgLoan;
	private EditText propertyPrice,loanTenure,interestRate;
	private ProgressivePayment prgPayment;
	private TextView header;
	private DecimalFormat formatter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before any content view is set, so this
		// must stay above setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressive_calculator);
		propertyPrice = (EditText) findViewById(R.id.property_price);
		loanTenure = (EditText) findViewById(R.id.loan_tenure);
		loanTenure.setText("30");
		interestRate = (EditText) findViewById(R.id.interest_rate);
		interestRate.setText("3.5");
		rgSR = (RadioGroup) findViewById(R.id.radio_group_sr);
		rgPPTY = (RadioGroup) findViewById(R.id.radio_group_ppty);
		rgLoan = (RadioGroup) findViewById(R.id.radio_group_loan);
		header = (TextView)findViewById(R.id.header_tv);
		header.setText("Buyer Profile");
		// Groups thousands and shows no fraction digits, e.g. 1234567.8 is displayed as
		// "1,234,568".
		formatter= new DecimalFormat("#,###,###");
		findViewById(R.id.progressive).setOnClickListener(this);
		findViewById(R.id.resale).setOnClickListener(this);
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);
		rgSR.setOnCheckedChangeListener(this);
		rgPPTY.setOnCheckedChangeListener(this);
		rgLoan.setOnCheckedChangeListener(this);
		// Radio setters only run on a change, so these starting values stand until the user picks
		// otherwise.
		prgPayment = new ProgressivePayment(SC, PPTY_1, LOAN_1);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		propertyPrice.addTextChangedListener(new TextWatcher() {

	   		@Override
	   		public void onTextChanged(CharSequence s, int start, int before,
	   				int count) {

	   		}

	   		@Override
	   		public void beforeTextChanged(CharSequence s, int start,
	   				int count, int after) {

	   		}

	   		@Override
	   		public void afterTextChanged(Editable s) {

	   			try {

	   				// reformat the price with grouping separators, keeping the cursor offset from the right
	   				if (s==null||TextUtils.isEmpty(s
	   						.toString().trim()))
	   					return;
	   				// Commas are removed because the field already holds formatted text. Input
	   				// that is not a number throws here, and the catch below only logs it.
	   				double strNumber = Double.valueOf(s.toString().trim().replace(",", ""));
	   				String val = formatter.format(strNumber);
	   				// setText re-enters this watcher, and this equality check ends that second
	   				// pass.
	   				if (!propertyPrice.getText().toString().trim().equals(val)) {
	   					// Keeps the cursor the same distance from the right end. Typing "12345"
	   					// with the cursor after "12" gives an offset of 3. The new text "12,345"
	   					// has length 6, so the cursor goes to 3, still before the "3".
	   					int cursorPosition = propertyPrice.getSelectionEnd();
	   					int offsetFromRight = s.toString().length()
	   							- cursorPosition;
	   					int orignalStringLength = val.length();

	   					propertyPrice.setText(val);
	   					int selectionPosition = orignalStringLength - offsetFromRight;
	   					
	   					propertyPrice.setSelection(selectionPosition);
	   				}
	   			} catch (Exception nfe) {

	   				nfe.printStackTrace();
	   			}

	   

	   		}
	   	});
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The outer switch picks the group and the inner one picks the button. An unmatched id
		// leaves prgPayment unchanged.
		switch (group.getId()) {
		case R.id.radio_group_sr:
			switch (checkedId) {
			case R.id.radio_btn_sc:
				prgPayment.setBuyerType(SC);
				break;
			case R.id.radio_btn_spr:
				prgPayment.setBuyerType(SPR);
				break;
			case R.id.radio_btn_fr:
				prgPayment.setBuyerType(FR);
				break;
			case R.id.radio_btn_company:
				prgPayment.setBuyerType(COMPANY);
				break;
			}
			break;
		case R.id.radio_group_ppty:
			switch (checkedId) {
			case R.id.radio_btn_1st_ppty:
				prgPayment.setPropertyOwnership(PPTY_1);
				break;
			case R.id.radio_btn_2nd_ppty:
				prgPayment.setPropertyOwnership(PPTY_2);
				break;
			case R.id.radio_btn_3rd_ppty:
				prgPayment.setPropertyOwnership(PPTY_3);
				break;
			}
			break;
		case R.id.radio_group_loan:
			switch (checkedId) {
			case R.id.radio_btn_1st_loan:
				prgPayment.setHousingLoan(LOAN_1);
				break;
			case R.id.radio_btn_2nd_loan:
				prgPayment.setHousingLoan(LOAN_2);
				break;
			case R.id.radio_btn_3rd_loan:
				prgPayment.setHousingLoan(LOAN_3);
				break;
			}
			break;
		}
	}
	
	@SuppressLint("NewApi") private void gotoProgressive(boolean isResaller){
		// Commas added by the price watcher are stripped so the value can be parsed.
		String propertyPrice = this.propertyPrice.getText().toString().trim().replace(",", "");
		String loanTenure = this.loanTenure.getText().toString().trim();
		String interestRate = this.interestRate.getText().toString().trim();
		// Checks run in order, so only the first empty field is reported.
		if(propertyPrice.isEmpty())
			 Toast.makeText(this, "Property price can't be empty.", Toast.LENGTH_SHORT).show();
		 else if(loanTenure.isEmpty())
			 Toast.makeText(this, "Year can't be empty.", Toast.LENGTH_SHORT).show();
		 else if(interestRate.isEmpty())
			 Toast.makeText(this, "Rate can't be empty.", Toast.LENGTH_SHORT).show();
		else
		{
			try {
				// Setters run one by one, so if a later field fails to parse, the earlier ones
				// have already changed prgPayment.
				prgPayment.setPropertyPrice(Double.valueOf(propertyPrice));
				prgPayment.setLoanYears(Integer.valueOf(loanTenure));
				prgPayment.setInterestRate(Float.valueOf(interestRate));
			} catch (NumberFormatException nfe) {
				Toast.makeText(this, "Please enter valid numbers.", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent progressive = new Intent(Progresive_Calculator.this,Progresive_Payment.class);
			// This putExtra call compiles only because ProgressivePayment is Serializable or
			// Parcelable.
			progressive.putExtra(PROGRESSIVE_DATA,prgPayment);
			// The same flag goes under two keys. It is true only for the resale button.
			progressive.putExtra("FOR_WHICH",isResaller);
			progressive.putExtra("Resale Payment",isResaller);
			startActivity(progressive);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// The left button acts as the system back action.
			super.onBackPressed();
			break;
		case R.id.right_btn:
			// The right button starts HomeActivity on top of this screen.
			final Intent home = new Intent(Progresive_Calculator.this,HomeActivity.class);
			startActivity(home); 
			break;
		case R.id.progressive:
			gotoProgressive(false);
			break;
		case R.id.resale:
			gotoProgressive(true);
			break;
		
		default:
			break;
		}
	}
}
