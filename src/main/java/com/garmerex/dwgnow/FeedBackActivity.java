/*
 * Collects a name, email, phone number and message and hands them to an email app as a prefilled
 * feedback mail. onCreate binds the fields and attaches three click listeners: send calls
 * sendEmail, and the back and home buttons both just close the screen. sendEmail checks the email
 * format with Constants.validateEmail first and then requires name, email and mobile to be
 * non-empty. Only when both checks pass does it open a chooser for an ACTION_SEND intent;
 * otherwise it shows a toast naming the problem.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

public class FeedBackActivity extends Activity 
{
	EditText name_editText,email_editText,phone_editText,message_editText;
	Button imageBack,btn_feedback_send,btn_home;
	TextView title_tv;
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
	   setContentView(R.layout.feedback_activity);		
	   
	   name_editText   = (EditText) findViewById(R.id.editText_namefeedback);
	   email_editText  = (EditText) findViewById(R.id.editText_email_feedback);
	   phone_editText  = (EditText) findViewById(R.id.editText_phone_feedback);
	   message_editText = (EditText) findViewById(R.id.editText_messagecontent);
	   title_tv = (TextView) findViewById(R.id.header_tv);
	   btn_feedback_send = (Button) findViewById(R.id.button_send_feedback);
	   imageBack = (Button) findViewById(R.id.left_btn); 
	   btn_home =  (Button) findViewById(R.id.right_btn);
	   title_tv.setText("Feedback");
	   btn_feedback_send.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			sendEmail();
		}
	});
	   
	   imageBack.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	   
	   btn_home.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Behaves like the back button: it only closes this screen, returning to the activity
			// below it in the stack.
			finish();
		}
	});
	   
	 }
	
	 private void sendEmail()
	 {
		 String name    = name_editText.getText().toString();
		 String email   = email_editText.getText().toString();
		 String mobile  = phone_editText.getText().toString();
		 String message_tosend = message_editText.getText().toString();
		 
		 
		 String Subject    = "Feedback via DWG NOW";
		 String message    = "Name : "+name+"\nEmail : "+email+"\nMobile : "+mobile+"\nMessage : "+message_tosend;		 
		 // The format is checked before emptiness, so a rejected address shows the email toast
		 // even when other fields are blank.
		 if(Constants.validateEmail(email))
		 {
			 // The message text is not required; only name, email and mobile must be filled in.
			 if(!(name.equals("")||email.equals("")||mobile.equals("")))
			 {
				 Intent emailIntent = new Intent(Intent.ACTION_SEND);
				 emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "techsupport@mail.example" });
				 emailIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
				 emailIntent.putExtra(Intent.EXTRA_TEXT,message);
				 // The rfc822 type makes the chooser offer apps that handle email-type content.
				 emailIntent.setType("message/rfc822");
				 // The chooser asks the user to pick an app each time rather than using a saved
				 // default.
				 startActivity(Intent.createChooser(emailIntent, "Sending Email"));
			 }
			 else
			 {
				Toast.makeText(FeedBackActivity.this, "Please provide complete details !!!", Toast.LENGTH_SHORT).show();
			 }
		 }
		 else
			 Toast.makeText(FeedBackActivity.this, "Please provide valid email !!!", Toast.LENGTH_SHORT).show();
	 }
}
