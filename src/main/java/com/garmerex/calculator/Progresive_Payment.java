/*
 * Shows a property purchase payment breakdown on screen, built from a ProgressivePayment passed in
 * the launching intent, and shares that breakdown as a PDF. onCreate fills the eight stage labels,
 * then calls updateABSD and setupHousing, which leads through updateHouseLoan to either the
 * progressive path (upfront amounts, then a per-stage monthly instalment schedule) or the resale
 * path (upfront amounts plus completion, then mortgage details). updateABSD must run before the
 * amount methods, because they read the ABSD rate it stores in adbs. The email and WhatsApp
 * buttons call sendMail, which copies the text already shown in the views into a PDF. It then
 * either attaches the file to an email chooser or uploads it in a background task and shares the
 * returned link through WhatsApp.
 */
package com.garmerex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.ValidatorChecker;
import com.garmerex.utils.Upload;
import com.garmerex.utils.Utils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.DecimalFormat;

import model.ProgressivePayment;

import org.json.JSONException;
import org.json.JSONObject;

public class Progresive_Payment extends Activity implements View.OnClickListener 
{
	/**
	 * Input read from the intent extra "progressive_data"; every calculation and label reads
	 * price, buyer type, ownership, loan, tenure and rate from it.
	 */
	private ProgressivePayment prgPayment;
	private TextView propertyPrice,type,propertyOwnerShip,houseLoan;
	/**
	 * Views filled by the amount and schedule methods; sendMail later reads their text back, so
	 * the PDF shows exactly what is on screen.
	 */
	private TextView absd,houseCash,houseCpf,houseLtv,houseTunre,houseInt,otpBooking,otp8Week,stampDuty,additionDuty,completion,foundation,concrete,brickWall,ceilling,doorWindow,carPark,uponTOP,uponCSC;
	/**
	 * Stage label views, each showing a stage's percentage and its share of the property price.
	 */
	private TextView found,concrte,brick_Wall,ceilling_,door_Window,car_Park, upon_TOP,upon_CSC;
	/**
	 * ABSD percentage chosen by updateABSD and used for the additional duty amount; it stays 0
	 * when the ownership string matches none of the three cases.
	 */
	private int adbs;
	private TextView total, email, header;
	private EditText propertyName, emailId;
	private EditText name,mobile;
	/**
	 * From the "FOR_WHICH" extra (default false); true selects the resale layout and calculations
	 * instead of the progressive ones.
	 */
	private boolean isResaller;
	/**
	 * Groups thousands and drops the fraction, rounding half-even, e.g. 12345.6 is shown as
	 * "12,346".
	 */
	private DecimalFormat formatter;
	private Button progressive, resale;
	private Button home;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before the content view is set, so this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressive_payment);
		
		header = (TextView) findViewById(R.id.header_tv);	
		// Looked up with the Play services id; onClick matches the same id to send by email.
		email = (TextView) findViewById(com.google.android.gms.R.id.email);
		
		header.setText("Progressive Payment");
		
		propertyPrice=(TextView) findViewById(R.id.property_price);
		type=(TextView) findViewById(R.id.type);
		propertyOwnerShip=(TextView) findViewById(R.id.property_owner_ship);
		houseLoan=(TextView) findViewById(R.id.house_loan);
		absd=(TextView) findViewById(R.id.absd);
		houseCash=(TextView) findViewById(R.id.house_cash);
		houseCpf=(TextView) findViewById(R.id.house_cpf);
		houseLtv=(TextView) findViewById(R.id.house_ltv);
		houseTunre=(TextView) findViewById(R.id.house_tunre);
		houseInt=(TextView) findViewById(R.id.house_int);
		total = (TextView) findViewById(R.id.total);
	
		otpBooking=(TextView) findViewById(R.id.otp_booking_price);
		otp8Week=(TextView) findViewById(R.id.otp_8_week);
		stampDuty=(TextView) findViewById(R.id.stamp_edt);
		additionDuty=(TextView) findViewById(R.id.addition_duty);
		completion = (TextView) findViewById(R.id.completion);
		
		foundation=(TextView) findViewById(R.id.otp_prices);
		concrete=(TextView) findViewById(R.id.concreate);
		brickWall=(TextView) findViewById(R.id.stamp_edts);
		ceilling=(TextView) findViewById(R.id.ceilling);
		doorWindow=(TextView) findViewById(R.id.doorWindow);
		carPark=(TextView) findViewById(R.id.carpark);
		uponTOP=(TextView) findViewById(R.id.uponTOP);
		uponCSC=(TextView) findViewById(R.id.uponCSC);
		
		// The EditText ids do not follow the field names; sendMail treats these four fields as
		// project name, recipient email, recipient name and handphone.
		propertyName = (EditText) findViewById(R.id.emailId);
		emailId = (EditText) findViewById(R.id.edit_email); 
		name = (EditText) findViewById(R.id.property_priced);
		mobile = (EditText) findViewById(R.id.property_p);
		
		// Hidden by default; only the resale path makes this heading visible again.
		findViewById(R.id.txtpayments).setVisibility(View.GONE);
		
		findViewById(R.id.whatsapp).setOnClickListener(this);
		findViewById(R.id.left_btn).setOnClickListener(this);
		findViewById(R.id.right_btn).setOnClickListener(this);
		
		
		email.setOnClickListener(this);
	
		formatter=new DecimalFormat("###,###");
		prgPayment=(ProgressivePayment) getIntent().getSerializableExtra("progressive_data");
		isResaller = getIntent().getBooleanExtra("FOR_WHICH", false);
		
		found=(TextView) findViewById(R.id.foundation);
		concrte=(TextView) findViewById(R.id.concrete);
		brick_Wall=(TextView) findViewById(R.id.brick);
		ceilling_=(TextView) findViewById(R.id.ceillng);
		door_Window=(TextView) findViewById(R.id.door);
		car_Park=(TextView) findViewById(R.id.carpark_);
		upon_TOP=(TextView) findViewById(R.id.upon_top);
		upon_CSC=(TextView) findViewById(R.id.upon_csc);
		
		
		
		// Stage shares of the price: 10%, 5%, 25% and 15%. For a price of 1,000,000 this gives
		// 100,000, 50,000, 250,000 and, after the division below, 150,000; the eight stages add up
		// to 80% of the price.
		double months = (double) 10 * prgPayment.getPropertyPrice()/(double)100;

		double months_5 = (double) 5 * prgPayment.getPropertyPrice() / 100;
		double months_25 = (double) 25 * prgPayment.getPropertyPrice() / 100;
		// Holds 15 times the price; the division by 100 happens inside the try to give months_5_c.
		double months_15 = (15d * prgPayment.getPropertyPrice());
		try {
			double months_5_c = months_15 / 100;
			found.setText("1. Foundation work (10%)\n ($"+""+formatter.format(months)+""+") :");
			concrte.setText("2. Concrete (10%) ($" + "" + formatter.format(months) + "" + ") :");
			brick_Wall.setText("3. Brick Wall (5%) ($" + "" + formatter.format(months_5)
					+ "" + ") :");
			ceilling_.setText("4. Ceilling (5%) ($" + "" + formatter.format(months_5) + "" + ") :");
			door_Window.setText("5. Door & window (5%) ($" + "" + formatter.format(months_5) + "" + ") :");
			car_Park.setText("6. Carpark (5%) ($" + "" + formatter.format(months_5) + "" + ") :");
			upon_TOP.setText(" 7. Upon T.O.P (25%)\n($" + "" + formatter.format(months_25) + "" + ") :");
			upon_CSC.setText(" 8. Upon C.S.C (15%)\n($" + "" + formatter.format(months_5_c) + "" + ") :");
			
			propertyPrice.setText("S$"+formatter.format(prgPayment.getPropertyPrice()));
			type.setText(prgPayment.getBuyerType());
			
			propertyOwnerShip.setText(prgPayment.getPropertyOwnership());
			
			houseLoan.setText(prgPayment.getHousingLoan());
			
			// Buyer type selects the three ABSD rates (1st, 2nd, >=3rd property) and whether
			// company loan rules apply; an unrecognised type fills no ABSD, loan or amount views.
			// A NullPointerException raised in any of these steps is caught below, which stops the
			// rest of the setup.
			if(prgPayment.getBuyerType().equals("SC"))
			{
				
				updateABSD(0,7,10);
				setupHousing(0);
				
			}
			else if(prgPayment.getBuyerType().equals("SPR"))
			{
				
				updateABSD(5,10,15);
				setupHousing(0);
				
			}
			else if(prgPayment.getBuyerType().equals("FR"))
			{	
				updateABSD(15,15,15);
				setupHousing(0);
				
			}
			else if(prgPayment.getBuyerType().equals("Company"))
			{
				updateABSD(15,15,15);
				// Company buyers get the fixed company split regardless of which loan is chosen.
				setupHousing(1);
			}
		} catch (NullPointerException e) {
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	/**
	 * Chooses cash, CPF and LTV percentages, each triple summing to 100: company 25/55/20;
	 * otherwise 1st loan 5/15/80, 2nd loan 25/25/50, >=3rd loan 25/35/40. An unmatched loan string
	 * passes 0/0/0 on.
	 */
	protected void setupHousing(int isCompany) 
	{
		
		int cash=0,cpf=0,ltv=0;
		
		if(isCompany==1)
		{
			cash=25; cpf=55; ltv=20;
		}
		else 
		{
			if(prgPayment.getHousingLoan().equals("1st loan"))
			{
				cash=5;cpf=15;ltv=80;
			}
			else if(prgPayment.getHousingLoan().equals("2nd loan"))
			{
				cash=25;cpf=25;ltv=50;
				
			}else if(prgPayment.getHousingLoan().equals(">=3rd loan"))
			{
				cash=25;cpf=35;ltv=40;
				
			}
		}
		
		updateHouseLoan(cash,cpf,ltv);
	}
	
	/**
	 * Picks one of the three given rates by ownership string, e.g. an SPR buyer with "2nd ppty"
	 * gets 10, then stores it in adbs for the later duty calculation and shows it.
	 */
	protected void updateABSD(int ppty_1, int ppty_2, int ppty_3)
	{
		
		Log.i("DATA", "ppty: " + prgPayment.getPropertyOwnership());
		
		int ppty=0;
		
		if(prgPayment.getPropertyOwnership().equals("1st ppty")  )	
		{
			ppty=ppty_1;
			
		}
		else if(prgPayment.getPropertyOwnership().equals("2nd ppty"))
		{
			ppty=ppty_2;
		}
		else if(prgPayment.getPropertyOwnership().equals(">=3rd ppty"))
		{
			ppty=ppty_3;
			
		}
		
		adbs=ppty;
		absd.setText("ABSD:"+ppty+"%");
		
	}
	
	/**
	 * Shows the split plus tenure and interest, then dispatches on isResaller; the chosen ltv
	 * reaches the schedule or mortgage method through this call.
	 */
	protected void updateHouseLoan(int cash,int cpf,int ltv) 
	{
		houseCash.setText("Cash:"+cash+"%");
		houseCpf.setText("CPF:"+cpf+"%");
		houseLtv.setText("LTV:"+ltv+"%");
		houseTunre.setText("Tenure:"+prgPayment.getLoanYears()+"ys");
		houseInt.setText("Int:"+prgPayment.getInterestRate()+"%");
		
		if(isResaller) {
			updateAmoutAndTimeLineResaller(cash, cpf, ltv);
		} else {
			updateAmoutAndTimeLineProgressive(cash, cpf, ltv);
		}
	}
	
	/**
	 * Upfront amounts for a new launch: a 5% booking fee, the cash and CPF shares, and stamp duty.
	 * Price 1,000,000 with a 1st loan (5/15) gives booking 50,000, S&P 50,000 - 50,000 + 150,000 =
	 * 150,000, stamp 30,000 - 5,400 = 24,600, ABSD 0 for SC 1st ppty, total 224,600.
	 */
	protected void updateAmoutAndTimeLineProgressive(int cash, int cpf, int ltv) {
		double otp = (5d * (double)prgPayment.getPropertyPrice())/100;
		double otpB = ((double)cash * (double)prgPayment.getPropertyPrice())/100;
		double otpW = ((double)cpf * (double)prgPayment.getPropertyPrice())/100;
		double stam = (3d * (double)prgPayment.getPropertyPrice())/100;
		// Stamp duty is 3% of the price less a fixed 5,400; below a price of 180,000 the result is
		// negative and is shown with a minus sign.
		stam = stam-5400;
		
		double addD = ((double)adbs * (double)prgPayment.getPropertyPrice())/100;
		
		otpBooking.setText("S$"+formatter.format(otp));
		// The booking fee is part of the cash share, so it is taken off here; booking plus this
		// row equals otpB + otpW, which is what the total counts.
		otp8Week.setText("S$"+formatter.format(otpB-otp+otpW));
		stampDuty.setText("S$"+formatter.format(stam));
		additionDuty.setText("S$"+formatter.format(addD));
		total.setText("S$"+formatter.format(otpB+otpW+stam+addD));
		
		// Only the LTV is needed for the schedule; price, rate and tenure are read again from
		// prgPayment.
		updateProgressiveSchedule(ltv);
	}
	
	/**
	 * Upfront amounts for a resale: a 1% option fee, the rest of the cash share, stamp duty, ABSD
	 * and the CPF share paid on completion. Price 1,000,000 with a 2nd loan (25/25) for SC 2nd
	 * ppty: 10,000 + 240,000 + 24,600 + 70,000 + 250,000 = 594,600.
	 */
	protected void updateAmoutAndTimeLineResaller(int cash, int cpf, int ltv) {
		double otpB = (1 * (double)prgPayment.getPropertyPrice())/100;
		double otpW = ((double)cash * (double)prgPayment.getPropertyPrice())/100 - otpB;
		
		double stam = (3d * (double)prgPayment.getPropertyPrice())/100;
		stam = stam-5400;
		double addD = ((double)adbs * (double)prgPayment.getPropertyPrice())/100;
		double completion = ((double)cpf * (double)prgPayment.getPropertyPrice())/100;
		
		otpBooking.setText("S$"+formatter.format(otpB));
		otp8Week.setText("S$"+formatter.format(otpW));
		stampDuty.setText("S$"+formatter.format(stam));
		additionDuty.setText("S$"+formatter.format(addD));
		// The local variable completion shadows the field, so the view has to be reached through
		// this.
		this.completion.setText("S$"+formatter.format(completion));
		
		total.setText("S$"+formatter.format(otpB+otpW+stam+addD+completion));
		
		// The completion rows are only made visible on the resale path.
		findViewById(R.id.viewCompletion).setVisibility(View.VISIBLE);
		findViewById(R.id.llCompletion).setVisibility(View.VISIBLE);
		
		updateResalerMartgage(ltv);
	}
	
	/**
	 * Switches the header and sections to the resale layout, then shows the monthly instalment on
	 * ltv percent of the price over loan years times 12 months. The loan amount is chosen again
	 * from the buyer type and loan string; an unmatched loan string leaves that view unset.
	 */
	private void updateResalerMartgage(int ltv) {
		header.setText("Resale Payment");
		findViewById(R.id.txtpayment).setVisibility(View.GONE);
		findViewById(R.id.txtpayments).setVisibility(View.VISIBLE);
		findViewById(R.id.mortgageDetail).setVisibility(View.VISIBLE);
		
		findViewById(R.id.shaped).setVisibility(View.GONE);
		
		TextView mortgageDetail = (TextView) findViewById(R.id.txtp);
		TextView mortgage = (TextView) findViewById(R.id.mortgage);
		TextView loanAmt = (TextView) findViewById(R.id.loanAmt);
		TextView martTenure = (TextView) findViewById(R.id.martTenure);
		TextView interest = (TextView) findViewById(R.id.interest);
		
		mortgageDetail.setText("Mortgage Details");
		
		double price = prgPayment.getPropertyPrice();
		float interestRate = prgPayment.getInterestRate();
		int lonaM = prgPayment.getLoanYears()*12;
		
		double loanAmout = getLoanValue(price, interestRate, lonaM, ltv);
		
		// The cast to long truncates the instalment before formatting, unlike the schedule rows,
		// which use Math.round.
		mortgage.setText("S$"+formatter.format((long)loanAmout)+"/mthly");
		
		if(prgPayment.getBuyerType().equals("Company") && (prgPayment.getHousingLoan().equals("1st loan") || prgPayment.getHousingLoan().equals("2nd loan") ||  prgPayment.getHousingLoan().equals(">=3rd loan"))) {
			// Company buyers get 20% with any of the three loan strings, matching the LTV that
			// setupHousing(1) passes.
			price = 20 * price/100;
			loanAmt.setText("Loan Amt: "+formatter.format(price));
		} else if(prgPayment.getHousingLoan().equals("1st loan")) {
			price = 80 * price/100;
			loanAmt.setText("Loan Amt: "+formatter.format(price));
		} else if(prgPayment.getHousingLoan().equals("2nd loan")) {
			price = 50 * price/100;
			loanAmt.setText("Loan Amt: "+formatter.format(price));
		} else if(prgPayment.getHousingLoan().equals(">=3rd loan")) {
			price = 40 * price/100;
			loanAmt.setText("Loan Amt: "+formatter.format(price));
		}
		
		martTenure.setText("Tenure:"+prgPayment.getLoanYears()+" yrs");
		interest.setText("Interest: "+prgPayment.getInterestRate()+"%");
	}
	
	// Monthly instalment for the given percentage of the price (annuity formula, yearly rate in percent).
	private double getLoanValue(double propertyPrice, double propertyInterest, double loanTenure, int percentage ) {
		// With P as the loaned share and r as the yearly percent divided by 1200, the result is
		// P*r / (1 - (1+r)^-n). For example, 80% of 1,000,000 at 3% over 360 months gives about
		// 3,373 a month. A zero rate makes the factors 0 and Infinity, so the result is NaN.
		propertyPrice = percentage*propertyPrice/100;
    	double perPrice = propertyPrice*propertyInterest/1200;
    	double y = propertyInterest/1200;
    	double z = (1+y);
    	double zp = (1.0/Math.pow(z, loanTenure));
    	double t = (1-zp);
    	double pricePerMnth = (perPrice)*(1.0/t);
    	return pricePerMnth;
	}
	
	/**
	 * Builds a cumulative schedule: each stage adds an annuity for its share of the price over a
	 * shrinking remaining tenure, so each row shows the total monthly payment once that stage is
	 * drawn. Which stages are loan-funded depends on ltv: 80 funds all eight, 50 starts at doors
	 * and windows, 40 starts at TOP, and 20 starts at doors and windows with fixed tenures.
	 */
	protected void updateProgressiveSchedule(int ltv)
	{
		 double propertyPrice = prgPayment.getPropertyPrice();
		 double propertyInterest = prgPayment.getInterestRate();
		 double loanTenure = prgPayment.getLoanYears()*12;
		 double pricePerMnth = 0;
		 
		 // Only an 80% loan funds the foundation, 10% over the full tenure; otherwise the running
		 // sum starts at 0.
		 if(ltv >= 80) {
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 10);
			 foundation.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
		 } else {
			 pricePerMnth = 0;
			 foundation.setText("S$"+0+"/mthly");
		 } 
		 
		 // Of the LTVs setupHousing produces, only 80 passes this test; the tenure drops by 6, 6
		 // and 3 months before concrete (10%), brick wall (5%) and ceiling (5%).
		 if(ltv >  50) {
			 loanTenure = loanTenure - 6;
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 10);
			 concrete.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
			 loanTenure = loanTenure - 6;
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
			 brickWall.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
			 loanTenure = loanTenure - 3;
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
			 ceilling.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
		 } else {
			  pricePerMnth = 0;
			  concrete.setText("S$"+0+"/mthly");
			  brickWall.setText("S$"+0+"/mthly");
			  ceilling.setText("S$"+0+"/mthly");
		 }
		 
		 
		 // With a 40% loan, doors, windows and carpark are not loan-funded, so both rows show 0
		 // and the sum stays 0.
		 if(ltv == 40) {
			 pricePerMnth = 0;
			 doorWindow.setText("S$"+0+"/mthly");
			 carPark.setText("S$"+0+"/mthly");
		 } else if(ltv == 50) {
			    //50% housing loan 360  
			 	loanTenure = 360.00;
			    // For ltv 50 the tenure restarts at a fixed 360 months whatever the loan years
			    // are; doors and windows add 5% over 360, carpark 5% over 357.
			    pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
				System.out.println("the door window="+pricePerMnth);
				doorWindow.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
				loanTenure = loanTenure - 3;
				pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
				carPark.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
		 } else if(ltv != 20) {
				 loanTenure = loanTenure - 3;
				 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
				 System.out.println("the door window="+pricePerMnth);
				 doorWindow.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
				 loanTenure = loanTenure - 3;
				 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
				 carPark.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
		 }
		 
		 // The 20% company loan starts at a fixed 336 months; doors and windows, carpark and TOP
		 // each add 5%, over 336, 333 and 309 months.
		 if(ltv == 20) {
			 loanTenure = 336.00;
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
			 System.out.println("the door window="+pricePerMnth);
			 doorWindow.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
			 loanTenure = loanTenure-3;
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
			 carPark.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
			 loanTenure = loanTenure - 24;
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 5);
			 uponTOP.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
		 } else if(ltv == 40) {
			 loanTenure = 336.00;
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 25);
			 uponTOP.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
		 } else {
			 // For 80 and 50, TOP adds 25% three months after the previous stage, e.g. 336 months
			 // when the full tenure is 360.
			 loanTenure = loanTenure - 3;
			 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 25);
			 uponTOP.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
		 }
		 
		 // CSC is added on every path, 15% over 12 months less than TOP, e.g. 324 months after a
		 // 336-month TOP.
		 loanTenure = loanTenure - 12;
		 pricePerMnth = pricePerMnth + getLoanValue(propertyPrice, propertyInterest, loanTenure, 15);
		 uponCSC.setText("S$"+formatter.format(Math.round(pricePerMnth))+"/mthly");
		
		 
	}
	
	/**
	 * Requires project name, recipient name, email and handphone to be non-empty and the email to
	 * pass ValidatorChecker; otherwise only a toast is shown. Then it writes the PDF and,
	 * depending on click, emails it or uploads it for WhatsApp.
	 */
	protected void sendMail(String click) { 
		String propertyName = this.propertyName.getText().toString().trim();
        String email = emailId.getText().toString().trim();
    	String name = this.name.getText().toString().trim();
        String mobile = this.mobile.getText().toString().trim();
        if(!TextUtils.isEmpty(propertyName) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(mobile)) {
	        if(!ValidatorChecker.validEmail(email)) {
	        	Toast.makeText(this, "invalid email address.", Toast.LENGTH_LONG).show();
	        } else {
	        	// The file name is fixed, so each call overwrites the PDF from the previous call
	        	// in the same folder.
	        	final String fileName = "Progressive-Payment.pdf";
				try {
					Document document = new Document();
					PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(Utils.getRootFolder() + File.separator + fileName));
					document.open();
					
					Image image2 = null;
					try {
						// The logo asset is read into a buffer sized by available(); if reading
						// fails, image2 stays null when it is added.
						InputStream ims = getAssets().open("login_logo.png");
						int size = ims.available();
						byte[] buffer = new byte[size];
						ims.read(buffer);
						ims.close();
						image2 = Image.getInstance(buffer);
						image2.setAlignment(Image.ALIGN_CENTER);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
					document.add(image2);
					
						
					// Left column shows the sender's saved profile from AppUtil; right column
					// shows the recipient details typed on this screen.
					String para1 = "Project name: "+propertyName+"\n"+"Prepared by: "+AppUtil.getUserName(Progresive_Payment.this)+"\n"+"Handphone: "+AppUtil.getMobileNumber(Progresive_Payment.this)+"\n"+"Email: "+AppUtil.getUserEmail(Progresive_Payment.this)+"\n"+"CEA Reg No: "+AppUtil.getCeaNumber(Progresive_Payment.this)+"\n";
					String para2 = "Project name: "+propertyName+"\n"+"Prepared For: "+name+"\n"+"Handphone: "+mobile+"\n"+"Email: "+email+"\n";
					float[] columnWidthsH = new float[] { 2f, 2f};
					String[] columnsValueH = new String[] {para1, para2};
					PdfPTable tableH = Utils.getTable(columnsValueH, 2, columnWidthsH, FontFactory.getFont("Helvetica-Bold", 11), BaseColor.WHITE, 0, Element.ALIGN_RIGHT);
					document.add(tableH);
							
					Paragraph simpleParagraph = Utils.getParagraph("Buyer's Profile",FontFactory.getFont("Helvetica-Bold", 12), Element.ALIGN_CENTER);
					document.add(simpleParagraph);
						
					float[] columnWidthsT = new float[] { 2f, 1f};
					// Label and value pairs laid out two per row; the ownership and loan labels
					// also carry the ABSD and split texts shown on screen.
					String[] columnsValueT = new String[] {"Property Price", Progresive_Payment.this.propertyPrice.getText().toString(),"Type", Progresive_Payment.this.type.getText().toString(),"Property Ownership\n" + Progresive_Payment.this.absd.getText().toString(), Progresive_Payment.this.propertyOwnerShip.getText().toString(),"Housing Loan\n"+Progresive_Payment.this.houseCash.getText().toString()+"  "+Progresive_Payment.this.houseCpf.getText().toString()+"  "+Progresive_Payment.this.houseLtv.getText().toString()+"  "+Progresive_Payment.this.houseTunre.getText().toString()+"  "+Progresive_Payment.this.houseInt.getText().toString(), Progresive_Payment.this.houseLoan.getText().toString()};
					PdfPTable tableT = Utils.getTable(columnsValueT, 2, columnWidthsT, FontFactory.getFont("Helvetica", 11), BaseColor.BLACK, 0, Element.ALIGN_LEFT);
					document.add(tableT);
					document.add(Utils.getParagraph("\nPayment Amount and Timeline:",FontFactory.getFont("Helvetica", 10), Element.ALIGN_JUSTIFIED));
					float[] columnWidthsT1 = new float[] { 1f, 1f, 1f, 1f};
					// A four-column table: the header row, then the OTP, S&P, stamp duty and ABSD
					// rows, each with its amount, funding source and timeline.
					String[] columnsValueT1 = new String[] {"Stages", "Amount", "Funded by", "Timeline", "1.OTP",Progresive_Payment.this.otpBooking.getText().toString(),"(cash)", "Booking", "2. S&P",Progresive_Payment.this.otp8Week.getText().toString()," (cash/cpf)","OTP+8wks","3. Buyer's Stamp Duty", Progresive_Payment.this.stampDuty.getText().toString(), "(cash/cpf)", "   S&P+14days","4. Additional Buyer's Stamp Duty", Progresive_Payment.this.additionDuty.getText().toString(),"(cash/cpf)", " S&P+14days"};
					PdfPTable tableT1 =  Utils.getTable(columnsValueT1, 4, columnWidthsT1, FontFactory.getFont("Helvetica", 11), BaseColor.BLACK, 0, Element.ALIGN_LEFT);
					document.add(tableT1);
					
					// Resale PDFs show only the monthly mortgage; progressive PDFs list all eight
					// stage instalments.
					if(isResaller) {
						document.add(Utils.getParagraph("\nMortgage Details:",FontFactory.getFont("Helvetica", 10), Element.ALIGN_JUSTIFIED));
						float[] columnWidthsT2 = new float[] { 1f, 1f};
						String[] columnsValueT2 = new String[] {"Stages", "Mortgage Payment", "Monthly Mortgage", ((TextView)findViewById(R.id.mortgage)).getText().toString() };
						PdfPTable tableT2 =  Utils.getTable(columnsValueT2, 2, columnWidthsT2, FontFactory.getFont("Helvetica", 11), BaseColor.BLACK, 0, Element.ALIGN_LEFT);
						document.add(tableT2);
					} else {
						document.add(Utils.getParagraph("\nProgressive Payment Schedule:",FontFactory.getFont("Helvetica", 10), Element.ALIGN_JUSTIFIED));
						float[] columnWidthsT2 = new float[] { 2f, 1f};
						String[] columnsValueT2 = new String[] {"Stages", "Mortgage Payment", "1. Foundation Work (10%)",Progresive_Payment.this.foundation.getText().toString() , "2. Concrete (10%)", Progresive_Payment.this.concrete.getText().toString(), "3. Brick Wall (5%)", Progresive_Payment.this.brickWall.getText().toString(), "4. Ceiling (5%)", Progresive_Payment.this.ceilling.getText().toString(), "5. Doors & Windows (5%)", Progresive_Payment.this.doorWindow.getText().toString(), "6. Carpark (5%)", Progresive_Payment.this.carPark.getText().toString(), "7. Temporary Occupation Permit (T.O.P) (25%)", Progresive_Payment.this.uponTOP.getText().toString(), "8. Certificate of Statutory Completion (C.S.C) (15%)", Progresive_Payment.this.uponCSC.getText().toString() };
						PdfPTable tableT2 =  Utils.getTable(columnsValueT2, 2, columnWidthsT2, FontFactory.getFont("Helvetica", 11), BaseColor.BLACK, 0, Element.ALIGN_LEFT);
						document.add(tableT2);
					}
					
					document.add(Utils.getParagraph(getResources().getString(R.string.disclaimer),FontFactory.getFont("Helvetica-Bold", 10), Element.ALIGN_CENTER));
					document.add(Utils.getParagraph(getResources().getString(R.string.disclaimer_sub_text),FontFactory.getFont("Helvetica", 8), Element.ALIGN_JUSTIFIED));
					document.add(Utils.getParagraph(getResources().getString(R.string.powered_by),FontFactory.getFont("Helvetica-Bold", 8), Element.ALIGN_CENTER));
					
					// The document is closed before the writer so the file is complete before it
					// is attached or uploaded.
					document.close();
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				String subject = "Progressive/Resale Calculation for "+propertyName;
				String body = "Dear "+name+",\n\nAttached is the progressive/ resale calculation for "+propertyName+" as requested.";
				
				// The value "email" opens a mail chooser with the PDF attached and the sender in
				// BCC; any other value uploads the file for WhatsApp.
				if(click.equalsIgnoreCase("email")) {
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
			        emailIntent.setType("html/text");
			        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			        emailIntent.putExtra(Intent.EXTRA_BCC, new String[] { AppUtil.getUserEmail(this) } );
			        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
			        
			        // The attachment is the same path the PDF was just written to.
			        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Utils.getRootFolder()+File.separator+fileName)));
			        startActivity(Intent.createChooser(emailIntent, "Email:"));
				} else {
					uploadPdf(Utils.getRootFolder()+File.separator+fileName);
					System.err.println("The pdf file is="+Utils.getRootFolder()+File.separator+fileName);
				}
	        }
        } else {
        	Toast.makeText(this, "Property name, Your name, email and Handphone can't be empty.", Toast.LENGTH_LONG).show();
        }
	}
	
	
/**
 * The field keeps the most recent upload task; url keeps the link from the last response parsed
 * without error, so a failed parse leaves the earlier value, or null if there is none.
 */
private AsyncTask<Void, Void, String> asyncTask;
	String url;
	
	/**
	 * Uploads the PDF on a background thread, then shares the returned link through WhatsApp on
	 * the UI thread.
	 */
	private void uploadPdf(final String sourceFile) {
		asyncTask = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Runs on the UI thread before the upload; onPostExecute hides the dialog again.
				Constants.showProgressDialog(Progresive_Payment.this);
			}

			@Override
			protected String doInBackground(Void... params) {
				// The network upload runs in doInBackground, off the main thread; the raw response
				// text is returned to onPostExecute.
				Upload upload = new Upload();
				String responce = upload.upLoadImage(
						"https://www.upload-server.example/api/v1/index.php?action=upload_common_pdf",
						sourceFile, "fileToUpload");
				return responce;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Constants.hideProgressDialog();
				System.err.println("Response=" + result);

				JSONObject json;
				try {
					json = new JSONObject(result);
					// The shared link comes from the "url" field of the JSON response.
					url = json.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					String text = "Hi! Please see the transaction data here.\n" + url;

					// Targeting the WhatsApp package makes startActivity throw when that app is
					// missing; the catch below turns that into a toast.
					waIntent.setPackage("com.whatsapp");

					waIntent.putExtra(Intent.EXTRA_TEXT, text);
					startActivity(waIntent);

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
				}
			}

		};
		asyncTask.execute();
	
	}

	@Override
	public void onClick(View v) {
		// Email and WhatsApp both go through sendMail with a different click value; left_btn goes
		// back and right_btn opens HomeActivity.
		switch (v.getId()) {
		case com.google.android.gms.R.id.email:
			sendMail("email");
			break;
		case R.id.left_btn:
			super.onBackPressed();
			break;
		case R.id.right_btn:
			Intent home = new Intent(this, HomeActivity.class);
			startActivity(home);
			break;
		case R.id.whatsapp:
			sendMail("whatsapp");
			break;
		default:
			break;
		}
	}

}
