/*
 * Shows a menu of calculator tiles and opens the matching screen when one is tapped. setlistner
 * attaches a click listener to each tile view, and each listener passes a fixed code to setEvent,
 * which builds and starts the intent for that code. Most codes open Refinance_Calculator with a
 * "url" extra that it loads in a web view. Codes 4 and 8 open Rental_Yield and
 * Progresive_Calculator, and code 1 returns to HomeActivity. Every intent carries
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.garmerex.calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.MenuDrawerManager;

public class DashBoard_Calculator extends Activity {

	ImageView dwg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this call stays ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_calculator);

		((ImageView)findViewById(R.id.imageView6)).setBackgroundResource(R.drawable.calculator);
		((ImageView)findViewById(R.id.imageView7)).setBackgroundResource(R.drawable.calculator);
		((ImageView)findViewById(R.id.imageView8)).setBackgroundResource(R.drawable.calculator);
		((ImageView)findViewById(R.id.imageView9)).setBackgroundResource(R.drawable.calculator);
		
		// The drawer manager is created with this activity, and no reference to it is kept here.
		new MenuDrawerManager(DashBoard_Calculator.this);
		setlistner();

		dwg = (ImageView)findViewById(R.id.imageView1);


	}



	/**
	 * Tiles map to codes as follows: imageViewApp_i gives 1, rel_1 gives 0, rel_4 through rel_10
	 * give 2 through 8 in order, and rel_71 gives 9. Adding a tile means adding a view here and a
	 * matching case in setEvent.
	 */
	private void setlistner() {
		
		((ImageView)findViewById(R.id.imageViewApp_i)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEvent(1);
			}
		});
		
		
		((RelativeLayout)findViewById(R.id.rel_1)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEvent(0);
			}
		});

		((RelativeLayout)findViewById(R.id.rel_4)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setEvent(2);
			}
		});

		((RelativeLayout)findViewById(R.id.rel_5)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setEvent(3);

			}
		});

		((RelativeLayout)findViewById(R.id.rel_6)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEvent(4);
			}
		});

		((RelativeLayout)findViewById(R.id.rel_7)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEvent(5);
			}
		});

		((RelativeLayout)findViewById(R.id.rel_8)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEvent(6);
			}
		});

		((RelativeLayout)findViewById(R.id.rel_9)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEvent(7);
			}
		});

		((RelativeLayout)findViewById(R.id.rel_10)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				setEvent(8); 


			}
		});

		((RelativeLayout)findViewById(R.id.rel_71)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEvent(9);
			}
		});



	}



	/**
	 * Codes without a case, such as 10 or -1, do nothing. FLAG_ACTIVITY_CLEAR_TOP means that if
	 * the target activity is already in the task, the activities above it are closed instead of
	 * another copy being stacked on top.
	 */
	private void setEvent(int position){
		
		switch(position){
		
		// The "url" extra is the page that Refinance_Calculator loads, and the web-based cases
		// differ only in that string.
		case 0:
			
			final Intent Refinance = new Intent(DashBoard_Calculator.this,Refinance_Calculator.class);
			Refinance.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Refinance.putExtra("url", "http://www.propertyguru.com.sg/mortgage/calculators/mortgage-refinancing");
			startActivity(Refinance); 
			
			break;
			
		case 1:
			Intent home= new Intent(DashBoard_Calculator.this,HomeActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			
			break;
			
		case 2:
			
			Intent intent2 = new Intent(DashBoard_Calculator.this,Refinance_Calculator.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("url", "http://www.propertyguru.com.sg/mortgage/calculators/mortgage-repayment");
			startActivity(intent2); 
			break;
			
		case 3:
			
			Intent intent0 = new Intent(DashBoard_Calculator.this,Refinance_Calculator.class);
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent0.putExtra("url", "http://www.propertyguru.com.sg/mortgage/affordability-calculator");
			startActivity(intent0); 
			
			break;
			
			
		case 4:
			
			// Rental_Yield receives no extra, unlike the web-based cases.
			Intent inten0 = new Intent(DashBoard_Calculator.this,Rental_Yield.class);
			inten0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(inten0); 
			break;
			
		case 5:
			
			Intent inten2 = new Intent(DashBoard_Calculator.this,Refinance_Calculator.class);
			inten2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			inten2.putExtra("url", "http://www.propertyguru.com.sg/mortgage/calculators/tdsr");
			startActivity(inten2);
			break;
		
		case 6:
			Intent in = new Intent(DashBoard_Calculator.this,Refinance_Calculator.class);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			in.putExtra("url", "http://www.propertyguru.com.sg/mortgage/calculators/stamp-duty");
			startActivity(in); 
			break;

		case 7:
			Intent inten4 = new Intent(DashBoard_Calculator.this,Refinance_Calculator.class);
			inten4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			inten4.putExtra("url", "http://www.propertyguru.com.sg/mortgage/calculators/stamp-duty");
			startActivity(inten4); 
			break;
			
			
		case 8:
			
			
			Intent inten5 = new Intent(DashBoard_Calculator.this,Progresive_Calculator.class);
			inten5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(inten5); 
			break;

		// As the last label, this case needs no break.
		case 9:
			
			Intent inten3 = new Intent(DashBoard_Calculator.this,Refinance_Calculator.class);
			inten3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			inten3.putExtra("url", "http://www.propertyguru.com.sg/mortgage/calculators/msr");
			startActivity(inten3); 
			
		
		}
	
	}
}
