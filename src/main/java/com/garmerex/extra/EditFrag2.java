/*
 * Shows the property edit form for the listing type, bedrooms, bathrooms, size unit, asking price
 * type, lease term, title, built-up size, asking price and bank valuation. onCreateView inflates
 * the layout, looks up the widgets and fills the option lists; onStart then wraps those lists in
 * dropdown adapters and attaches them to the spinners. The listing-type spinner's selection
 * decides which of the bedroom, bathroom and lease-term rows are shown. setdata copies four text
 * values from a PropertyData into the edit boxes, so it only works once onCreateView has assigned
 * them.
 */
package com.garmerex.extra;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;

import model.PropertyData;

public class EditFrag2 extends Fragment {
	ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
	Spinner sp_listingtype,sp_no_ofbedroom,sp_no_ofbathroom,sp_sizemeasurecode,sp_askingpricetype,sp_LeaseTerms;
	LinearLayout layoutBathroom,layoutBedroom,layoutLeaseterms;
	/**
	 * Option lists for the spinners, filled in onCreateView; each one starts with a placeholder at
	 * index 0, so a selected position of 0 means nothing has been chosen yet.
	 */
	ArrayList<String> listingTypeList = new ArrayList<String>();
	ArrayList<String> listaskingPriceType = new ArrayList<String>(); 
	ArrayList<String> listsizeMeasureCode = new ArrayList<String>();
	ArrayList<String> listBedroom = new ArrayList<String>();
	ArrayList<String> listBathroom = new ArrayList<String>(); 
	ArrayList<String> listLeaseTerms = new ArrayList<String>();
	EditText edt_bankvaluation,edt_ad_title,edt_aproxbuildup,edt_totalasking;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.editfrag_activity2, container, false);
		sp_listingtype=(Spinner)rootView.findViewById(R.id.spinner_listingtype);
		sp_no_ofbedroom=(Spinner)rootView.findViewById(R.id.spinner_no_of_bedroom);
		sp_no_ofbathroom=(Spinner)rootView.findViewById(R.id.spinner_no_of_bathrooms);
		sp_sizemeasurecode=(Spinner)rootView.findViewById(R.id.editText_sizemeasure_code);
		sp_askingpricetype=(Spinner)rootView.findViewById(R.id.editText_asking_pricetype);
		sp_LeaseTerms=(Spinner)rootView.findViewById(R.id.sp_LeaseTerms);
		edt_bankvaluation=(EditText)rootView.findViewById(R.id.editText_officialvaluation);
		edt_ad_title=(EditText)rootView.findViewById(R.id.editText_ad_title);
		edt_aproxbuildup=(EditText)rootView.findViewById(R.id.editText_approxbuiltup);
		edt_totalasking=(EditText)rootView.findViewById(R.id.editText_total_asking);
		
		layoutBathroom=(LinearLayout)rootView.findViewById(R.id.layout_bathroom);
		layoutBedroom=(LinearLayout)rootView.findViewById(R.id.layout_bedroom);
		layoutLeaseterms=(LinearLayout)rootView.findViewById(R.id.layout_leaseterms);
		
		// Each list is cleared before it is filled because the fragment instance, and so these
		// fields, can outlive its view; when onCreateView runs again, the options would otherwise
		// be appended a second time.
		listingTypeList.clear();
		listingTypeList.add("Please Select...");
		listingTypeList.add("For Sale");
		listingTypeList.add("For Rent");
		listingTypeList.add("Room Rental");
		
		listaskingPriceType.clear();
		listaskingPriceType.add("Please Select...");
		listaskingPriceType.add("Price On Ask");
		listaskingPriceType.add("Guide Price");
		listaskingPriceType.add("View to Offer");
		listaskingPriceType.add("Offers in Axess of");
		listaskingPriceType.add("Price From");
		listaskingPriceType.add("Negotiable");
		
		listsizeMeasureCode.clear();
		listsizeMeasureCode.add("Please Select...");
		listsizeMeasureCode.add("Square Feet");
		listsizeMeasureCode.add("Square Meter");
		
		// Positions map as 0 placeholder, 1 "None", 2 to 10 the counts 1 to 9, 11 "10+" and 12
		// "Studio"; for example, position 4 means 3 bedrooms.
		listBedroom.clear();
		listBedroom.add("Please Select...");
		listBedroom.add("None");
		listBedroom.add("1");
		listBedroom.add("2");
		listBedroom.add("3");
		listBedroom.add("4");
		listBedroom.add("5");
		listBedroom.add("6");
		listBedroom.add("7");
		listBedroom.add("8");
		listBedroom.add("9");
		listBedroom.add("10+");
		listBedroom.add("Studio");
		
		// Unlike the bedroom list, this one has no "10+" or "Studio" entries, so its positions run
		// from 0 to 10 and position p from 2 upward means p minus 1 bathrooms.
		listBathroom.clear();
		listBathroom.add("Please Select...");
		listBathroom.add("None");
		listBathroom.add("1");
		listBathroom.add("2");
		listBathroom.add("3");
		listBathroom.add("4");
		listBathroom.add("5");
		listBathroom.add("6");
		listBathroom.add("7");
		listBathroom.add("8");
		listBathroom.add("9");
		
		listLeaseTerms.clear();
		listLeaseTerms.add("Please Select....");
		listLeaseTerms.add("1 Months");
		listLeaseTerms.add("3 Months");
		listLeaseTerms.add("6 Months");
		listLeaseTerms.add("9 Months");
		listLeaseTerms.add("1 Years");
		listLeaseTerms.add("2 Years");
		listLeaseTerms.add("3 Years");
		
		return rootView;
		
	}
	@Override
	public void onStart() {
		// The adapters are built here over the lists filled in onCreateView; onStart can run more
		// than once, and each run makes new adapters over the same lists.
		super.onStart();
		//ListingType==========
				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity().
						getBaseContext(),android.R.layout.simple_spinner_dropdown_item,listingTypeList);
				sp_listingtype.setAdapter(adapter1);
				sp_listingtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					// The bedroom and lease rows are hidden first and only re-shown by the
					// matching case, so moving from Room Rental (3) to For Sale (1) hides the two
					// rows that position 3 had shown. Position 2 shows bathroom and bedroom,
					// position 3 adds lease terms, and position 0 leaves the bathroom row as it
					// was.
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						layoutBedroom.setVisibility(View.GONE);
						layoutLeaseterms.setVisibility(View.GONE);
						switch(position)
						{
						case 1:
							layoutBathroom.setVisibility(View.VISIBLE);
							break;
						case 2:	
						    layoutBathroom.setVisibility(View.VISIBLE);
						    layoutBedroom.setVisibility(View.VISIBLE);
						    break;
						case 3:
							layoutBathroom.setVisibility(View.VISIBLE);
						    layoutBedroom.setVisibility(View.VISIBLE);
						    layoutLeaseterms.setVisibility(View.VISIBLE);
						    break;
						}
					
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
				//list type spinner coding===========begining
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().
						getBaseContext(),android.R.layout.simple_spinner_dropdown_item,listingTypeList);
				sp_listingtype.setAdapter(adapter);
				//list typ spinner coding =============ending
				
				//size code spinner coding=========begining
				
				ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity()
						.getBaseContext(),android.R.layout.simple_spinner_dropdown_item,listsizeMeasureCode);
				sp_sizemeasurecode.setAdapter(adapter2);
				
				
				//size code spinner coding=========ending
				
				//no bedroom spinner coding============begining
				ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity()
						.getBaseContext(),android.R.layout.simple_spinner_dropdown_item,listBedroom);
				sp_no_ofbedroom.setAdapter(adapter3);
				
				//no bedroom spinner coding============ending
				
				//no bathroom spinner coding============begining
				ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(getActivity()
						.getBaseContext(),android.R.layout.simple_spinner_dropdown_item,listBathroom);
				sp_no_ofbathroom.setAdapter(adapter4);
				
				//no bathroom spinner coding============ending
				//Asking price type spinner coding=========begingin
				ArrayAdapter<String> adapter5 = new ArrayAdapter<String>(getActivity()
						.getBaseContext(),android.R.layout.simple_spinner_dropdown_item,listaskingPriceType);
				sp_askingpricetype.setAdapter(adapter5);
				//Asking price type spinner coding=========ending
				//lease terms spinner coding=========begingin
				ArrayAdapter<String> adapter6 = new ArrayAdapter<String>(getActivity()
						.getBaseContext(),android.R.layout.simple_spinner_dropdown_item,listLeaseTerms);
				sp_LeaseTerms.setAdapter(adapter6);
				//lease terms spinner coding=========ending
	}
	/**
	 * The EditText fields are only assigned in onCreateView, so the view must already exist when
	 * this is called; the four getter values are passed straight to setText.
	 */
	public void setdata(PropertyData title)
	{
		edt_ad_title.setText(title.getAdtitle());
		edt_totalasking.setText(title.getAskingprice());
		edt_aproxbuildup.setText(title.getBuiltup());
		edt_bankvaluation.setText(title.getBankvaluation());
		
	}
	
	private void setObjectData() {
		
		}

}
