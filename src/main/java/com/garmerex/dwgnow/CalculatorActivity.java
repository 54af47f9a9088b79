/*
 * Shows a tabbed calculator screen. Two header rows of tab buttons and two arrow controls all
 * share one click listener. Each tab click restyles all six tab buttons so that only the chosen
 * one has the white background and black text, then swaps the matching calculator fragment into
 * the content container. The arrows show one row, hide the other, and fall through to select a tab
 * of the row just shown. On creation the mortgage fragment is added and its button highlighted,
 * matching the state the mortgage case produces.
 */
package com.garmerex.dwgnow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

public class CalculatorActivity extends FragmentActivity{
	/**
	 * The two header rows of tabs; after any arrow click exactly one is visible, because each
	 * arrow case shows one and hides the other.
	 */
	private LinearLayout tabLayout1, tabLayout2;
	private Button mortrageBtn, rentalBtn, affordabilityBtn, tdsrBtn, buyerBtn, sellerBtn;
	private RelativeLayout nextBtn, previousBtn;
	private Button backBtn, homeBtn;
	private TextView tv_header;
	
	
	InputMethodManager imm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calculatorview);
		new MenuDrawerManager(this);

        tabLayout1 = (LinearLayout) this.findViewById(R.id.header_tab_layout);
        tabLayout2 = (LinearLayout) this.findViewById(R.id.header_tab_layout_2);
        tv_header = (TextView) this.findViewById(R.id.header_tv);
        tv_header.setText("Calculator");
        
        backBtn = (Button) this.findViewById(R.id.left_btn);
        homeBtn = (Button) this.findViewById(R.id.right_btn);
        mortrageBtn = (Button) this.findViewById(R.id.mortgage_button);
        rentalBtn = (Button) this.findViewById(R.id.rental_yeild_button);
        affordabilityBtn = (Button) this.findViewById(R.id.affordability_button);
        tdsrBtn = (Button) this.findViewById(R.id.tdsr_button);
        
        nextBtn = (RelativeLayout) this.findViewById(R.id.button_arrow_next_click);
        previousBtn = (RelativeLayout) this.findViewById(R.id.button_arrow_previous_click);
        
        buyerBtn = (Button) this.findViewById(R.id.button_buyer_stamp);
        sellerBtn = (Button) this.findViewById(R.id.button_seller_stamp);
        
        // Zero resources for both animations turn off the transition into this activity; onResume
        // repeats it for returns to the screen.
        overridePendingTransition(0, 0);
        
        // Every control routes to the single mClickListener, which dispatches on the view id, so a
        // new button needs both a listener here and a case in the switch.
        backBtn.setOnClickListener(mClickListener);
        homeBtn.setOnClickListener(mClickListener);        
        mortrageBtn.setOnClickListener(mClickListener);
        rentalBtn.setOnClickListener(mClickListener);
        affordabilityBtn.setOnClickListener(mClickListener);
        tdsrBtn.setOnClickListener(mClickListener);
        nextBtn.setOnClickListener(mClickListener);
        previousBtn.setOnClickListener(mClickListener);
        buyerBtn.setOnClickListener(mClickListener);
        sellerBtn.setOnClickListener(mClickListener);
        
        // The starting tab must agree with the highlight set just below; changing the default
        // means changing both, or the wrong button will look selected.
        Fragment fragmentMortgage = new FragmentCalculatorMortgage();        
        addNewFragment(fragmentMortgage);
        
        // Only the mortgage button is styled here; the other tab buttons keep their layout-defined
        // look until the first click resets each one explicitly.
        mortrageBtn.setBackgroundResource(R.drawable.button_bg_white);
		mortrageBtn.setTextColor(Color.BLACK);
		
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * Each tab case styles all six tab buttons itself, so adding a tab means adding its reset to
	 * every existing case as well. Click ids with no case are ignored.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			switch(view.getId()){
			
			case R.id.button_arrow_previous_click :
				tabLayout1.setVisibility(View.VISIBLE);
				tabLayout2.setVisibility(View.GONE);
				// falls through: showing the first tab row selects the mortgage tab
				
			case R.id.mortgage_button :
				
				mortrageBtn.setBackgroundResource(R.drawable.button_bg_white);
				mortrageBtn.setTextColor(Color.BLACK);
				
				affordabilityBtn.setBackgroundColor(Color.TRANSPARENT);
				affordabilityBtn.setTextColor(Color.WHITE);
				
				rentalBtn.setBackgroundColor(Color.TRANSPARENT);
				rentalBtn.setTextColor(Color.WHITE);
				
				tdsrBtn.setBackgroundColor(Color.TRANSPARENT);
				tdsrBtn.setTextColor(Color.WHITE);
				
				buyerBtn.setBackgroundColor(Color.TRANSPARENT);
				buyerBtn.setTextColor(Color.WHITE);
				
				sellerBtn.setBackgroundColor(Color.TRANSPARENT);
				sellerBtn.setTextColor(Color.WHITE);
				
				// A fresh instance is created on every click, and the replace in addNewFragment is
				// not added to the back stack, so values entered in the previous calculator are
				// discarded when switching tabs.
				Fragment fragmentMortgage = new FragmentCalculatorMortgage();
				addNewFragment(fragmentMortgage);
		        
				break;
				
			case R.id.affordability_button :
				
				affordabilityBtn.setBackgroundResource(R.drawable.button_bg_white);
				affordabilityBtn.setTextColor(Color.BLACK);
				
				mortrageBtn.setBackgroundColor(Color.TRANSPARENT);
				mortrageBtn.setTextColor(Color.WHITE);
				
				rentalBtn.setBackgroundColor(Color.TRANSPARENT);
				rentalBtn.setTextColor(Color.WHITE);
				
				tdsrBtn.setBackgroundColor(Color.TRANSPARENT);
				tdsrBtn.setTextColor(Color.WHITE);
				
				buyerBtn.setBackgroundColor(Color.TRANSPARENT);
				buyerBtn.setTextColor(Color.WHITE);
				
				sellerBtn.setBackgroundColor(Color.TRANSPARENT);
				sellerBtn.setTextColor(Color.WHITE);
				
				Fragment fragmentAffordability = new FragmentCalculatorAffordability();
				addNewFragment(fragmentAffordability);
				break;
				
			case R.id.rental_yeild_button :
				rentalBtn.setBackgroundResource(R.drawable.button_bg_white);
				rentalBtn.setTextColor(Color.BLACK);
				
				mortrageBtn.setBackgroundColor(Color.TRANSPARENT);
				mortrageBtn.setTextColor(Color.WHITE);
				
				affordabilityBtn.setBackgroundColor(Color.TRANSPARENT);
				affordabilityBtn.setTextColor(Color.WHITE);
				
				tdsrBtn.setBackgroundColor(Color.TRANSPARENT);
				tdsrBtn.setTextColor(Color.WHITE);
				
				buyerBtn.setBackgroundColor(Color.TRANSPARENT);
				buyerBtn.setTextColor(Color.WHITE);
				
				sellerBtn.setBackgroundColor(Color.TRANSPARENT);
				sellerBtn.setTextColor(Color.WHITE);
				
				Fragment fragmentRental = new FragmentCalculatorRental();
				addNewFragment(fragmentRental);
				break;
				
			case R.id.tdsr_button :
				tdsrBtn.setBackgroundResource(R.drawable.button_bg_white);
				tdsrBtn.setTextColor(Color.BLACK);
				
				mortrageBtn.setBackgroundColor(Color.TRANSPARENT);
				mortrageBtn.setTextColor(Color.WHITE);
				
				rentalBtn.setBackgroundColor(Color.TRANSPARENT);
				rentalBtn.setTextColor(Color.WHITE);
				
				affordabilityBtn.setBackgroundColor(Color.TRANSPARENT);
				affordabilityBtn.setTextColor(Color.WHITE);
				
				buyerBtn.setBackgroundColor(Color.TRANSPARENT);
				buyerBtn.setTextColor(Color.WHITE);
				
				sellerBtn.setBackgroundColor(Color.TRANSPARENT);
				sellerBtn.setTextColor(Color.WHITE);
				
				Fragment fragmentTDSR = new FragmentCalculatorTDSR();
				addNewFragment(fragmentTDSR);
				break;
				
			case R.id.button_arrow_next_click :
				tabLayout1.setVisibility(View.GONE);
				tabLayout2.setVisibility(View.VISIBLE);
				// falls through: showing the second tab row selects the buyer stamp tab
				
			case R.id.button_buyer_stamp :
				tdsrBtn.setBackgroundColor(Color.TRANSPARENT);
				tdsrBtn.setTextColor(Color.WHITE);
				
				mortrageBtn.setBackgroundColor(Color.TRANSPARENT);
				mortrageBtn.setTextColor(Color.WHITE);
				
				rentalBtn.setBackgroundColor(Color.TRANSPARENT);
				rentalBtn.setTextColor(Color.WHITE);
				
				affordabilityBtn.setBackgroundColor(Color.TRANSPARENT);
				affordabilityBtn.setTextColor(Color.WHITE);
				
				buyerBtn.setBackgroundResource(R.drawable.button_bg_white);
				buyerBtn.setTextColor(Color.BLACK);
				
				sellerBtn.setBackgroundColor(Color.TRANSPARENT);
				sellerBtn.setTextColor(Color.WHITE);
				
				Fragment fragmentBuyer = new FragmentCalculatorBuyerStamp();
				addNewFragment(fragmentBuyer);
				
				break;
				
			case R.id.button_seller_stamp :
				tdsrBtn.setBackgroundColor(Color.TRANSPARENT);
				tdsrBtn.setTextColor(Color.WHITE);
				
				mortrageBtn.setBackgroundColor(Color.TRANSPARENT);
				mortrageBtn.setTextColor(Color.WHITE);
				
				rentalBtn.setBackgroundColor(Color.TRANSPARENT);
				rentalBtn.setTextColor(Color.WHITE);
				
				affordabilityBtn.setBackgroundColor(Color.TRANSPARENT);
				affordabilityBtn.setTextColor(Color.WHITE);
				
				buyerBtn.setBackgroundColor(Color.TRANSPARENT);
				buyerBtn.setTextColor(Color.WHITE);
				
				sellerBtn.setBackgroundResource(R.drawable.button_bg_white);
				sellerBtn.setTextColor(Color.BLACK);
				
				Fragment fragmentSeller = new FragmentCalculatorSellerStamp();
				addNewFragment(fragmentSeller);
				
				break;
				
			// Finishing returns to whichever activity started this one; the calculator fragment is
			// not kept.
			case R.id.left_btn:
				finish();
				break;
				
			case R.id.right_btn:
				Intent homeIntent = new Intent(CalculatorActivity.this, HomeActivity.class);
				// With CLEAR_TOP, if a home screen is already in the task, the activities above
				// it, this one included, are finished rather than a second home screen being
				// stacked on top.
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				break;
			}
		}
	};
	
	/**
	 * The View parameter fits a layout onClick attribute; it behaves like the left button in the
	 * listener.
	 */
	public void onBackClick(View v){finish();}

	/**
	 * Replace removes whatever fragment currently fills calculator_content_layout and adds the
	 * given one. With no back-stack entry, the system back key finishes the activity instead of
	 * stepping back through tabs. The commit is applied asynchronously on the main thread, and
	 * committing after the state has been saved throws IllegalStateException.
	 */
	private void addNewFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.calculator_content_layout, fragment);
        ft.commit();
	}
	@Override
	protected void onResume() {
		super.onResume();
		 overridePendingTransition(0, 0);
	}
}
