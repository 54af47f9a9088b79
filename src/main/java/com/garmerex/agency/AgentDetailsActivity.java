/*
 * Shows one salesperson's details, taken from an Agent passed in the launching Intent under the
 * key "Agent", by filling text fields and loading the agent's picture through the inherited
 * imageLoader. Every displayed value comes from that object, so it is read before any field is
 * set. One click listener routes the three buttons by view id: back finishes, home returns to
 * HomeActivity, and call hands the contact number to Constants.calling.
 */
package com.garmerex.agency;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.BaseActivity;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import model.Agent;

public class AgentDetailsActivity extends BaseActivity{
		Agent mAgent;
		private ImageView agent_imageView;
		private TextView agent_name_textView,agent_cea_textView,agent_mobile_textView,agent_email_textView,agent_detail_textview;

		private TextView tv_header;
		private Button backBtn,homeBtn,callBtn;
		private DisplayImageOptions options;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.agent_details);
			
			// A stub drawable is shown when the picture URI is empty or the load fails; RGB_565
			// and power-of-two sampling reduce bitmap memory, and the view is cleared before each
			// load so it never keeps an earlier picture.
			options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.stub)
			.showImageOnFail(R.drawable.stub)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
			
			tv_header = (TextView) findViewById(R.id.header_tv);
			tv_header.setText("Salesperson");
			
			backBtn = (Button)findViewById(R.id.left_btn);
			homeBtn = (Button)findViewById(R.id.right_btn);
			callBtn = (Button)findViewById(R.id.call_number_button);
			// Without a serializable "Agent" extra this is null, and the getName call below throws
			// NullPointerException.
			mAgent=(Agent)getIntent().getSerializableExtra("Agent");
			agent_imageView=(ImageView)findViewById(R.id.agent_imageView);
			agent_name_textView=(TextView)findViewById(R.id.name_textView);
			agent_cea_textView=(TextView)findViewById(R.id.cea_textView);
			agent_mobile_textView=(TextView)findViewById(R.id.mobile_textView);
			agent_email_textView=(TextView)findViewById(R.id.email_textView);
			
			agent_detail_textview=(TextView)findViewById(R.id.agent_detail_textview);
			// Each value gets a leading space; string concatenation turns a null field into the
			// text "null".
			agent_name_textView.setText(" "+mAgent.getName());
			agent_cea_textView.setText(" "+mAgent.getAgentceano());
			agent_mobile_textView.setText(" "+mAgent.getContactno());
			agent_email_textView.setText(" "+mAgent.getEmail());
			agent_detail_textview.setText(" "+mAgent.getDefaultdescription());
			callBtn.setText("Call "+mAgent.getContactno());
            imageLoader.displayImage(mAgent.getFacebookpicture(), agent_imageView, options);
			backBtn.setOnClickListener(mClickListener);
			homeBtn.setOnClickListener(mClickListener);
			callBtn.setOnClickListener(mClickListener);
			
			
		}
		OnClickListener mClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.left_btn:
					finish();
					break;
				case R.id.right_btn:
					Intent homeIntent = new Intent(
							AgentDetailsActivity.this,
							HomeActivity.class);
					// CLEAR_TOP finishes the activities above an existing HomeActivity in the
					// task, so going home does not pile more screens onto the back stack.
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(homeIntent);
				break;
				case R.id.call_number_button:
					Constants.calling(AgentDetailsActivity.this,mAgent.getContactno());
					break;
					
				}

			}

		};

		@Override
		protected void onResume() {
			super.onResume();
		}
/**
 * The system back key behaves like the header back button and only closes this screen.
 */
@Override
public void onBackPressed() {
	finish();
};
}
