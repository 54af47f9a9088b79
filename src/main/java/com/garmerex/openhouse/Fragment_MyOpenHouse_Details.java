/*
 * Shows the details of one open-house listing and lets the user call, email or view the profile of
 * the listing's agent. onCreateView reads the listing model from the host activity's intent,
 * builds the image-loading options, looks up the views and attaches one shared click listener to
 * four buttons. onResume then fills the text views and starts both image loads, so it needs mData
 * to be set by onCreateView first. The click listener, sendEmail and onResume all read the same
 * mData.
 */
package com.garmerex.openhouse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.AgentDetailsActivity;
import com.garmerex.dwgnow.BaseFragment;
import com.garmerex.dwgnow.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import model.Agent;

public class Fragment_MyOpenHouse_Details extends BaseFragment{

	private ImageView propertyImageView;
	private ImageView agentImageView;
	private TextView propertyNameTV ;
	private TextView propertyTypeTV ;
	private TextView propertyDetails1TV;
	private TextView agentNameTV ;
	private TextView agentPhoneTV ;
	private TextView agentCEAnoTV ;
	private TextView agentEmailTV ;
	private TextView listingDetails1TV;
	
	/**
	 * Listing read from the serialized "object" extra; it stays null when the intent carries no
	 * extras.
	 */
	MyOpenHouse_Model mData;
	
	private Button streetBtn;
	private Button agentCallBtn;
	private Button agentEmailBtn;
	private Button agentProfileBtn;
	private Button agentApptBtn;
	/**
	 * Built in onCreateView and used by setImage for both the property and agent images.
	 */
	private DisplayImageOptions options;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_dwg_now_details, null);
		// Reads the host activity's intent extras rather than fragment arguments, so the activity
		// must be launched with the "object" extra.
		Bundle mBundle = getActivity().getIntent().getExtras();
		if (mBundle != null)
			mData = (MyOpenHouse_Model) mBundle.getSerializable("object");
		
		
		// Shows the stub drawable for an empty URI or a failed load, and clears the view before
		// loading so it never shows a stale bitmap. Images are cached on disk and decoded with
		// power-of-two subsampling and RGB_565 to save memory, then faded in over 300 ms.
		options = new DisplayImageOptions.Builder() .showImageForEmptyUri(R.drawable.stub).showImageOnFail(R.drawable.stub).
		         resetViewBeforeLoading(true).cacheOnDisk(true)
		        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		        .bitmapConfig(Bitmap.Config.RGB_565)
		        .considerExifParams(true)
		        .displayer(new FadeInBitmapDisplayer(300))
		        .build();
		
		
		propertyImageView = (ImageView) view.findViewById(R.id.property_imageView);
		agentImageView = (ImageView) view.findViewById(R.id.agent_imageView);
		propertyNameTV = (TextView) view.findViewById(R.id.info1_textView);
		propertyTypeTV = (TextView) view.findViewById(R.id.info2_textView);
		propertyDetails1TV= (TextView) view.findViewById(R.id.details1_textview);
		listingDetails1TV= (TextView) view.findViewById(R.id.listing_desc_textview);
		agentNameTV = (TextView) view.findViewById(R.id.agent_name_textView);
		agentCEAnoTV = (TextView) view.findViewById(R.id.agent_cea_textView);
		agentPhoneTV = (TextView) view.findViewById(R.id.agent_mobile_textView);
		agentEmailTV = (TextView) view.findViewById(R.id.agent_email_textView);
		
		
		listingDetails1TV = (TextView) view.findViewById(R.id.listing_desc_textview);
		
		streetBtn = (Button) view.findViewById(R.id.info_button);
		agentCallBtn = (Button) view.findViewById(R.id.call_agent_button);
		agentEmailBtn= (Button) view.findViewById(R.id.email_agent_button);
		agentProfileBtn= (Button) view.findViewById(R.id.profile_agent_button);
		agentApptBtn= (Button) view.findViewById(R.id.call_make_appointment);
		// One listener serves all four buttons and tells them apart by view id; streetBtn gets no
		// listener and only shows text.
		agentCallBtn.setOnClickListener(mClickListener);
		agentEmailBtn.setOnClickListener(mClickListener);
		agentProfileBtn.setOnClickListener(mClickListener);
		agentApptBtn.setOnClickListener(mClickListener);
		
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		
		// Runs on every resume, so the views are refilled from mData each time the fragment
		// becomes visible.
		setImage();
		
		propertyNameTV.setText(mData.getBuildingname());
		
		propertyTypeTV.setText(mData.getProptype());
		streetBtn.setText(mData.getStreet());
		String str = "";
		// Each line of the block is "label : value" ended by a newline, except the last; for
		// example an asking price of 500000 is shown as "Asking Price : $500000".
		str = "Property Group Type : "+mData.getPropgroup()+"\n";
		str += "Property Type : "+mData.getProptype()+"\n";
		str += "Asking Price : $"+mData.getAskingprice()+"\n";
		str += "District : "+mData.getDistrict()+"\n";
		str += "Tenure : "+"\n";
		str += "Street : "+mData.getStreet();
		propertyDetails1TV.setText(str); 
		
		
		agentNameTV.setText(mData.getName());
		
		agentCEAnoTV.setText("CEA No : "+mData.getAgentceano());
		agentPhoneTV.setText("Mobile : "+mData.getContactno());
		agentEmailTV.setText("Email ID : "+mData.getEmail());
		// The listing description view is cleared to an empty string on each resume.
		listingDetails1TV.setText("");
		super.onResume();
	}

	private void setImage(){
		// FIT_XY stretches the property image to fill the view and ignores its aspect ratio.
		propertyImageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// imageLoader is not declared in this class, so it comes from BaseFragment; each call
		// loads asynchronously with the shared options.
		imageLoader.displayImage(mData.getPhoto1(), propertyImageView,options);
		imageLoader.displayImage(mData.getImage(), agentImageView,options);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	private void sendEmail(String mailTo) {
		try{

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// setPackage limits the send intent to the Gmail app.
			emailIntent.setPackage("com.google.android.gm");
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mailTo});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I found this property on Home Explorer.");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi ,\n  I found this property at  , , $  ,   on Home Explorer. Please send me more information. Thank you." );
			startActivity(Intent.createChooser(emailIntent, "Sending Email"));
		}
		catch(Exception e){
			Constants.ShowToast(getActivity(), "Gmail app is not installed");
		}

	}

	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.call_agent_button:
				Constants.calling(getActivity(), mData.getContactno());
				break;

			case R.id.email_agent_button:
				sendEmail(mData.getEmail());
				break;
			case R.id.profile_agent_button:
				// Only non-null contact fields are copied, so a null field in mData leaves the
				// Agent's own default. The description is always set to empty and the picture is
				// copied as is, then the Agent is passed under the "Agent" extra.
				Agent mAgent = new Agent();
				if(mData.getName()!=null)
					mAgent.setName(mData.getName());
				if(mData.getAgentceano()!=null)
					mAgent.setAgentceano(mData.getAgentceano());
				if(mData.getContactno()!=null)
					mAgent.setContactno(mData.getContactno());
				if(mData.getEmail()!=null)
					mAgent.setEmail(mData.getEmail());

				mAgent.setDefaultdescription("");
				mAgent.setFacebookpicture(mData.getImage());
				Intent mAgentIntent = new Intent(getActivity(), AgentDetailsActivity.class);
				mAgentIntent.putExtra("Agent", mAgent);
				startActivity(mAgentIntent);
				break;
				
			case R.id.call_make_appointment:
				Bundle bundle = new Bundle();
				break;
			}
		}
	};



}
