/*
 * Shows one property listing and its agent, reading the listing and agent text from a string map
 * that the host activity received as the "detailMap" intent extra. onCreateView loads that map,
 * sets up image display options, hides the agent email, CEA number, email button and appointment
 * button, and binds the remaining views. onResume then fills the texts and starts the two image
 * loads, so the map must be present before the fragment resumes. The shared click listener dials
 * the agent, starts an email, or opens AgentDetailsActivity with an Agent built from the same map.
 */
package com.garmerex.dwgnow;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;

import com.garmerex.agency.AgentDetailsActivity;
import model.Agent;

public class Fragment_PropertyCloudDetails extends BaseFragment {
	
	private TextView agentNameTV, agentCEAnoTV, agentEmailTV;
	private TextView agentPhoneTV;
	private TextView propertyNameTV, propertyTypeTV;
	private TextView propertyDetails1TV, listingDetails1TV;
	private ImageView propertyImageView, agentImageView;
	private Button streetBtn, agentCallBtn, agentEmailBtn, agentProfileBtn,agentApptBtn; 

	private DisplayImageOptions options ;

	/**
	 * Holds listing fields by key, such as buildingname, street, askingprice, district, name,
	 * contactno, email and photo1; it stays null when the activity has no extras.
	 */
	private HashMap<String, String> detailMap = null;
	
	public Fragment_PropertyCloudDetails() {	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.fragment_dwg_now_details, null);

		// Reads the host activity's intent rather than fragment arguments, so this fragment only
		// gets data when that activity was started with the extra.
		Bundle bundle = getActivity().getIntent().getExtras();
		if(bundle != null){			
			detailMap = (HashMap<String, String>)bundle.getSerializable("detailMap");
		}
		
		// Sets a stub drawable for missing or failed URLs, disk caching, power-of-two
		// downsampling, RGB_565 at two bytes per pixel instead of four for ARGB_8888, and a 300 ms
		// fade-in.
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
		
		view.findViewById(R.id.agent_email_textView).setVisibility(View.GONE);
		view.findViewById(R.id.agent_cea_textView).setVisibility(View.GONE);
		view.findViewById(R.id.email_agent_button).setVisibility(View.GONE);
		view.findViewById(R.id.call_make_appointment).setVisibility(View.GONE);

		propertyImageView = (ImageView)view.findViewById(R.id.property_imageView);
		agentImageView = (ImageView)view.findViewById(R.id.agent_imageView);
		propertyNameTV = (TextView)view.findViewById(R.id.info1_textView);
		propertyTypeTV = (TextView)view.findViewById(R.id.info2_textView);
		propertyDetails1TV = (TextView)view.findViewById(R.id.details1_textview);
		listingDetails1TV = (TextView)view.findViewById(R.id.listing_desc_textview);
		agentNameTV = (TextView)view.findViewById(R.id.agent_name_textView);
		agentCEAnoTV = (TextView)view.findViewById(R.id.agent_cea_textView);
		agentPhoneTV = (TextView)view.findViewById(R.id.agent_mobile_textView);
		agentEmailTV = (TextView)view.findViewById(R.id.agent_email_textView);
		listingDetails1TV = (TextView)view.findViewById(R.id.listing_desc_textview);
		
		streetBtn = (Button)view.findViewById(R.id.info_button);
		agentCallBtn = (Button)view.findViewById(R.id.call_agent_button);
		agentEmailBtn = (Button)view.findViewById(R.id.email_agent_button);
		agentProfileBtn = (Button)view.findViewById(R.id.profile_agent_button);
		agentApptBtn = (Button)view.findViewById(R.id.call_make_appointment);
		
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
		setImage();

			propertyNameTV.setText(detailMap.get("buildingname"));
			propertyTypeTV.setText(detailMap.get("propgroup"));
			
			streetBtn.setText(detailMap.get("street"));
			
			// Precondition: district must parse as an integer index inside district_arra; for
			// example, "3" picks the fourth entry. Any other value throws before super.onResume
			// runs.
			propertyDetails1TV.setText("Property Group Type : "+detailMap.get("propgroup")
					+"\nProperty Type : "+detailMap.get("proptype")
					+"\nAsking Price : $"+detailMap.get("askingprice")
					+"\nDistrict : "+getResources().getStringArray(R.array.district_arra)[Integer.parseInt(detailMap.get("district"))]
					+"\nTenure : "
					+"\nStreet : "+detailMap.get("street"));
			
			agentNameTV.setText(detailMap.get("name"));
			agentPhoneTV.setText("Mobile : "+detailMap.get("contactno"));
			listingDetails1TV.setText(detailMap.get("elisted_remarks"));
	

		super.onResume();
	}

	private void setImage(){

		// FIT_XY stretches the photo to the view's bounds without keeping its aspect ratio.
		propertyImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.displayImage(detailMap.get("photo1"),propertyImageView, options);
		imageLoader.displayImage(detailMap.get("image"),agentImageView, options);

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			
			switch (v.getId()) {
			
			case R.id.call_agent_button:	
				
				Constants.calling(getActivity(), detailMap.get("contactno"));
				
				break;

			case R.id.email_agent_button:

				sendEmail(detailMap.get("email"));
				break;
				
			case R.id.profile_agent_button:
				
				// Only non-null fields are copied into the Agent; the description is always blank,
				// and the picture is set from image even when that key is missing.
				Agent agent = new Agent();
				if(detailMap.get("name") != null)
					agent.setName(detailMap.get("name"));
				if(detailMap.get("agentceano") != null)
					agent.setAgentceano(detailMap.get("agentceano"));
				if(detailMap.get("contactno") != null)
					agent.setContactno(detailMap.get("contactno"));
				if(detailMap.get("email") != null)
					agent.setEmail(detailMap.get("email"));
				agent.setDefaultdescription("");
				agent.setFacebookpicture(detailMap.get("image"));		
				
				Intent toAgentIntent = new Intent(getActivity(), AgentDetailsActivity.class);
				toAgentIntent.putExtra("Agent", agent);
				startActivity(toAgentIntent);
				
				break;

			default:
				break;
			}
			
		}
	};
	
	private void sendEmail(String mailTo){
		try{

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// Restricts the intent to the Gmail package, so other mail apps are not offered.
			emailIntent.setPackage("com.google.android.gm");
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("message/rfc822");

			// mail apps read the recipients as a String array
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailTo });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I found this property on Home Explorer.");
			// Commas are stripped so the built-up area parses as a number, and %,d then regroups
			// it; for example, "1,250" becomes 1250 and is shown as "1,250" in a locale that
			// groups digits with commas.
			String tempBuiltup = detailMap.get("builtup").replace(",", "");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi "+detailMap.get("name")+","
					+"\n  I found this property at "+detailMap.get("buildingname")
					+" , "+detailMap.get("street")+", $"+detailMap.get("askingprice")
					+" "+detailMap.get("pricetype")+" , "+String.format("%,d", Integer.parseInt(tempBuiltup))+" "
					+detailMap.get("psf")+" on Home Explorer."
					+" Please send me more information. Thank you.");
			startActivity(Intent.createChooser(emailIntent, "Sending Email"));

		}catch(Exception e){
			// Any exception while building or starting the intent, including a missing or
			// non-numeric builtup value, ends in this same toast.
			Constants.ShowToast(getActivity(),	"Gmail app is not installed");
		}
	}

}
