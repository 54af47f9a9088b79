/*
 * Shows a share screen built on the dashboard_calculator layout: three of its sections are hidden,
 * four tiles get new icons and labels, and each tap goes through setEvent by a numeric code. Codes
 * 1 and 100 open other activities of the app. Codes 2 and 3 hand a registration message to outside
 * email and SMS apps, and code 5 goes to onClickWhatsApp. Each message ends with a link built from
 * AppUtil.getCeaNumber(this), read when the tile is tapped, so it always uses the current value.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

public class Share extends Activity {
	
	ImageView  email,fb,whatsapp,sms;
	TextView emails,fbs,whatsapps,sms_;
	
	@SuppressWarnings("unused")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView adds any content, so it is the
        // first call here.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_calculator);
        // The instance is built but never read after this line; the @SuppressWarnings("unused") on
        // onCreate covers this local.
        MenuDrawerManager manager = new MenuDrawerManager(this);
        findViewById(R.id.rel).setVisibility(View.GONE);
        findViewById(R.id.hide).setVisibility(View.GONE);
        findViewById(R.id.hide2).setVisibility(View.GONE);
     findViewById(R.id.imageView6).setBackgroundResource(R.drawable.facebook);
     findViewById(R.id.imageView7).setBackgroundResource(R.drawable.mail);
     findViewById(R.id.imageView8).setBackgroundResource(R.drawable.sms_new);
     findViewById(R.id.imageView9).setBackgroundResource(R.drawable.whatsapp);
     fbs = (TextView) findViewById(R.id.textView_form1);
     fbs.setText("Facebook");
     emails= (TextView) findViewById(R.id.textView1_form2);
     emails.setText("Email");
     whatsapps = (TextView) findViewById(R.id.textView2_form3);
     whatsapps.setText("Sms");
     sms_= (TextView) findViewById(R.id.textView1_form4);
     sms_.setText("whatsapp");
        setlistner();
       
    }
	/**
	 * Each container has a fixed code: rel_4 is 1, rel_5 is 2, rel_6 is 3, rel_7 is 5, and the
	 * home icon is 100. The labels set in onCreate do not decide what a tap does; only these codes
	 * do.
	 */
	private void setlistner()
	{

		RelativeLayout fb=(RelativeLayout) findViewById(R.id.rel_4);
		fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEvent(1);	
			}
		});
		RelativeLayout mail=(RelativeLayout) findViewById(R.id.rel_5);
		mail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEvent(2);
			}
		});
		
		RelativeLayout sms=(RelativeLayout) findViewById(R.id.rel_6);
		sms.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEvent(3);
				
			}
		});
		
		RelativeLayout whatsup=(RelativeLayout) findViewById(R.id.rel_7);
		whatsup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEvent(5);
			}
		});
		
		ImageView home=(ImageView) findViewById(R.id.imageViewApp_i);
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEvent(100);
			}
		});
		
	}
	
	
	/**
	 * Any code without a case here, such as 4, falls to default and does nothing.
	 */
	private void setEvent(int position) {
		 
		switch (position) {
		case 1:
			
			Intent fbi= new Intent(this,FacebookShare.class);
			// With CLEAR_TOP, if the target activity is already in the task, the activities above
			// it are removed instead of a second copy being stacked.
			fbi.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(fbi);
			
			break;
		case 2:
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			
			// setPackage limits resolution to that one package, so the chooser lists only it.
			emailIntent.setPackage("com.google.android.gm");
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("message/rfc822");
			
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Simply register to receive notifications on recent industry-wide neighbourhood property transactions, current neighbourhood properties for sale/rent, numbers of potential buyers/tenants for your property and connect with your personal real estate professional to answer any enquiries."
+ "\nThank you.\u00a0"
+ "\nhttp://www.listings.example/"+AppUtil.getCeaNumber(this)+".");
			startActivity(Intent.createChooser(emailIntent, "Email:"));
			
			break;	
			
		
		case 3:
			
			Intent i = new Intent(Intent.ACTION_SENDTO);
			i.setData(Uri  .parse("smsto:"));
			
			i.putExtra("sms_body", "Register to receive notifications on happenings in your neighbourhood." +
					"\n http://www.listings.example/"+AppUtil.getCeaNumber(this)+".");
			// startActivity throws ActivityNotFoundException when nothing handles the smsto
			// intent. The catch turns that into a short toast so the activity keeps running.
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "SMS app not available", Toast.LENGTH_SHORT).show();
			}
			
			
			break;
			
		

case 5:
			
			onClickWhatsApp();
			
			break;
// CLEAR_TOP together with finish() means neither this screen nor anything stacked above
// HomeActivity stays behind.
case 100:
Intent home=new Intent(this,HomeActivity.class);
home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
startActivity(home);
finish();


break;
	default:
			break;
		}
	}
	
	 public void onClickWhatsApp() {

	       // Create the text message with a string

	       Intent waIntent = new Intent(Intent.ACTION_SEND);
	       waIntent.setType("text/plain");
	       String text = "Register to receive notifications on happenings in your neighbourhood." +
					" \n http://www.listings.example/"+AppUtil.getCeaNumber(this);
	       
	       // getPackageInfo throws NameNotFoundException when the package is not installed. The
	       // call works only as a presence check, and its result is ignored.
	       PackageManager pm=getPackageManager();
	       try {


	          pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

	           //Check if package exists or not. If not then code 

	           //in catch block will be called 

	            waIntent.setPackage("com.whatsapp");

	             waIntent.putExtra(Intent.EXTRA_TEXT, text);
	             // The intent is limited to one package, so the chooser shows only that app as a
	             // target.
	             startActivity(Intent.createChooser(waIntent, "Share with"));
	           
	    } catch (PackageManager.NameNotFoundException e) {

	           Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

	   }

	    }
	
}
