/*
 * Shows a screen with two tappable rows that each open WorkpassWebView on a different online pass
 * check page, handing over the page address and header title as intent extras. onCreate sets the
 * layout, builds the menu drawer helper and then wires the row listeners. Both listeners route
 * through setEvent by a position code.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import com.garmerex.HomeExplorer.R;

public class WorkPassValidity extends Activity  {

	RelativeLayout permitLayout,passLayout;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.workpassvalidity);
		// Built for its effect on this activity; the reference itself is never read again.
		@SuppressWarnings("unused")
		MenuDrawerManager manager=new MenuDrawerManager(this);
		setlistner();
	}
	
	private void setlistner() {
	((RelativeLayout)findViewById(R.id.rel_4)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setEvent(0);
			}
		});
	
	((RelativeLayout)findViewById(R.id.rel_5)).setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			setEvent(2);
		}
	});
		
	}

	private void setEvent(int position)
	{
		// Position 0 opens the work permit check and 2 opens the S Pass/Employment Pass check. Any
		// other value matches no case, so nothing starts.
		switch (position) {
		case 0:
			Intent cavet = new Intent(this,WorkpassWebView.class);
			// If a WorkpassWebView is already on the back stack, the activities above it are
			// cleared, so repeated taps do not pile up screens.
			cavet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			cavet.putExtra("URL", "https://wponline.mom.gov.sg/WPOLLoginController?action=WPOLLoginAction&actionType=WPOLNonLogin");
			cavet.putExtra("Title", "Work Permit");
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			startActivity(cavet);
			break;
			
		case 2:	
			Intent intent2 = new Intent(this,WorkpassWebView.class);
			intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent2.putExtra("URL", "https://eponline.mom.gov.sg/epol/PEPOLUAMT012DisplayAction.do");
			intent2.putExtra("Title", "S Pass/ Employment Pass");
			overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
			startActivity(intent2);
			break;
		}
	}
	
}
