/*
 * An Android screen for the first page of a residential property checklist. It collects a form
 * date, which defaults to today and can be changed with a date picker, and up to five seller rows,
 * each with a name, an NRIC and an address, plus email fields for sellers one to four. Extra
 * seller blocks are hidden at start and shown or hidden again by add and remove buttons.
 * Checkboxes copy seller 1's address into later rows, and four role buttons only change which one
 * is drawn as selected. On next, the date and seller 1's name and NRIC must be non-empty; then
 * setObjectData copies the fields into p_data, which is sent as the "object" extra to
 * IC_Res_Property.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.DigitalForms;

/**
 * A single onClick handles every button and the date field by switching on the view id, so each
 * clickable view registered with setOnClickListener(this) needs a matching case there.
 */
public class IC_Checklist_for_Residential_Property extends Activity  implements View.OnClickListener{

	/**
	 * Only fromDateEtxt is bound to a view in the shown code, and setObjectData checks the other
	 * four for null before reading them.
	 */
	private EditText fromDateEtxt;
	private EditText fromDateEtxt2;
	private EditText fromDateEtxt3;
	private EditText fromDateEtxt4;
	private EditText fromDateEtxt5;
	private EditText cal,cal2,cal3,cal4,cal5;

	/**
	 * Built once in setDateTimeField and shown when the calender field is tapped.
	 */
	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog fromDatePickerDialog2;
	private DatePickerDialog fromDatePickerDialog3;
	private DatePickerDialog fromDatePickerDialog4;
	private DatePickerDialog fromDatePickerDialog5;
	private EditText seller1,seller2,seller3,seller4,seller5;
	private EditText seller1_nric,seller2_nric,seller3_nric,seller4_nric,seller5_nric;
	private EditText seller_address,seller2_address,seller3_address,seller4_address,seller5_address;
	private EditText seller1_email,seller2_email,seller3_email,seller4_email;
	private CheckBox checkbox2,checkbox3,checkbox4,checkbox5;
	private Button next,add,add2,add3,add4,add5,remove,remove2,remove3,remove4,remove5,back;	 
	private Button home_icon,left_icon;
	/**
	 * The extra seller blocks, bound to tab_bars2 to tab_bars5, start out GONE and are revealed by
	 * the matching add button.
	 */
	RelativeLayout addseller_layout,addseller_layout2,addseller_layout3,addseller_layout4;
	private Button btn_for_seller,btn_for_Buyer,btn_for_landlord,btn_for_tenant;
	/**
	 * Formats the date picker result with day and month as two digits and the year as four digits,
	 * in the US locale. For example, picking monthOfYear 2 and dayOfMonth 5 gives text starting
	 * "05/03/", because Calendar months start at 0 and the pattern prints them from 1.
	 */
	private SimpleDateFormat dateFormatter;
    /**
     * One DigitalForms per activity instance; setObjectData fills it and the next button passes it
     * on as the "object" extra.
     */
    DigitalForms p_data = new DigitalForms();
    /**
     * Static, so it is shared by every instance of this screen; getFromInJSON stores the seller
     * list under "BasicInfo", and a later call replaces the earlier list.
     */
    public static Map<Object, Object> jsonData = new HashMap<Object, Object>(); 
    private EditText email1;
	/**
	 * The next_sale branch declares local variables named sel1 and sel1_nric, which hide these
	 * fields inside that branch.
	 */
	public static String sel1, sel2, sel3, sel4, sel5, date1, date2, date3,
			date4, date5, sel1_nric, sel2_nric, sel3_nric, sel4_nric,
			sel5_nric, sel_address, sel2_address, sel3_address, sel4_address,
			sel5_address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		
		// requestWindowFeature has to run before setContentView, so the no-title request comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ic_checklist_for_residential_property);
		next = (Button) findViewById(R.id.next_sale);
		back = (Button) findViewById(R.id.back_sale);
		email1 = (EditText) findViewById(R.id.seller1_email);
		left_icon = (Button)findViewById(R.id.left_btns);
	    home_icon = (Button)findViewById(R.id.home_btn);
	    home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		checkbox2 = (CheckBox) findViewById(R.id.sameseller2);
		checkbox3 = (CheckBox) findViewById(R.id.sameseller3);
		checkbox4 = (CheckBox) findViewById(R.id.sameseller4);
		checkbox5 = (CheckBox) findViewById(R.id.sameseller5);
		btn_for_seller = (Button)findViewById(R.id.buttn_forsale1);
		btn_for_Buyer = (Button)findViewById(R.id.buttn_forsale2);
		btn_for_landlord = (Button)findViewById(R.id.buttn_forrent1);
		btn_for_tenant = (Button)findViewById(R.id.buttn_forrent2);
		btn_for_seller.setOnClickListener(this);
		btn_for_Buyer.setOnClickListener(this);
		btn_for_landlord.setOnClickListener(this);
		btn_for_tenant.setOnClickListener(this);
		
		// The listener reads seller_address and seller2_address only when it fires, so it is
		// enough that they are bound later in onCreate. Checking copies seller 1's address as it
		// is at that moment, and later edits are not mirrored. Unchecking clears seller 2's
		// address, even if it was typed by hand.
		checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	if (checkbox2.isChecked() == true) {
					seller2_address.setText(seller_address.getText().toString());
				}else{
					seller2_address.setText("");
					
				}
	        }
	});

		// Same copy-or-clear rule as for seller 2, applied to seller 3's address.
		checkbox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	if (checkbox3.isChecked() == true) {
					seller3_address.setText(seller_address.getText().toString());
				}else{
					seller3_address.setText("");
					
				}
	        }
	});
		// Same copy-or-clear rule, applied to seller 4's address.
		checkbox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	if (checkbox4.isChecked() == true) {
					seller4_address.setText(seller_address.getText().toString());
				}else{
					seller4_address.setText("");
					
				}
	        }
	});
		// Same copy-or-clear rule, applied to seller 5's address.
		checkbox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	if (checkbox5.isChecked() == true) {
					seller5_address.setText(seller_address.getText().toString());
				}else{
					seller5_address.setText("");
					
				}
	        }
	});
				
		
		seller1 = (EditText) findViewById(R.id.seller1);
		seller1_nric = (EditText) findViewById(R.id.seller1_nrc);
		seller_address = (EditText) findViewById(R.id.seller1_address);
		seller1_email = (EditText) findViewById(R.id.seller1_email);
		seller2_email = (EditText) findViewById(R.id.seller2_email);
		seller3_email = (EditText) findViewById(R.id.seller3_email);
		seller4_email = (EditText) findViewById(R.id.seller4_email);
		seller2 = (EditText) findViewById(R.id.seller2);
		seller2_nric = (EditText) findViewById(R.id.seller2_nrc);
		seller2_address = (EditText) findViewById(R.id.seller2_address);

		seller3 = (EditText) findViewById(R.id.seller3);
		seller3_nric = (EditText) findViewById(R.id.seller3_nrc);
		seller3_address = (EditText) findViewById(R.id.seller3_address);

		seller4 = (EditText) findViewById(R.id.seller4);
		seller4_nric = (EditText) findViewById(R.id.seller4_nrc);
		seller4_address = (EditText) findViewById(R.id.seller4_address);
		
		seller5 = (EditText) findViewById(R.id.seller5);
		seller5_nric = (EditText) findViewById(R.id.seller5_nrc);
		seller5_address = (EditText) findViewById(R.id.seller5_address);
		
		// Hiding a block does not clear its fields, and setObjectData reads the fields of every
		// seller row whether or not its block is visible.
		addseller_layout = (RelativeLayout) findViewById(R.id.tab_bars2);
		addseller_layout.setVisibility(View.GONE);
		
		addseller_layout2 = (RelativeLayout) findViewById(R.id.tab_bars3);
		addseller_layout2.setVisibility(View.GONE);
		addseller_layout3 = (RelativeLayout) findViewById(R.id.tab_bars4);
		addseller_layout3.setVisibility(View.GONE);
		addseller_layout4 = (RelativeLayout) findViewById(R.id.tab_bars5);
		addseller_layout4.setVisibility(View.GONE);
		
		
		// Each remove button stays hidden until its paired add button is pressed; the two then
		// swap visibility.
		remove = (Button) findViewById(R.id.remove);
		remove.setVisibility(View.GONE);
		remove2 = (Button) findViewById(R.id.remove2);
		remove2.setVisibility(View.GONE);
		remove3 = (Button) findViewById(R.id.remove3);
		remove3.setVisibility(View.GONE);
		remove4 = (Button) findViewById(R.id.remove4);
		remove4.setVisibility(View.GONE);
		remove5 = (Button) findViewById(R.id.remove5);
		remove5.setVisibility(View.GONE);
		
		
		add = (Button) findViewById(R.id.add_Another_seller);
		add2 = (Button) findViewById(R.id.add_Another_seller2);
		add3 = (Button) findViewById(R.id.add_Another_seller3);
		add4 = (Button) findViewById(R.id.add_Another_seller4);
		add5 = (Button) findViewById(R.id.add_Another_seller5);
		// dateFormatter must exist before the picker callback can run, and it is only used there.
		dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

		// findViewsById assigns fromDateEtxt, and setDateTimeField registers a click listener on
		// it, so this order is required.
		findViewsById();

		
		
		setDateTimeField();
		remove.setOnClickListener(this);
		remove2.setOnClickListener(this);
		remove3.setOnClickListener(this);
		remove4.setOnClickListener(this);
		remove5.setOnClickListener(this);
		add.setOnClickListener(this);
		add2.setOnClickListener(this);
		add3.setOnClickListener(this);
		add4.setOnClickListener(this);
		add5.setOnClickListener(this);
		next.setOnClickListener(this);
		back.setOnClickListener(this);
		
	}
	

	/**
	 * Binds the date field and fills it with today's date as dd/MM/yyyy, using a formatter in the
	 * default locale rather than dateFormatter's US locale. Focus is then moved to the date field.
	 */
	private void findViewsById() {
		fromDateEtxt = (EditText) findViewById(R.id.calender);
		
		Date today = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        fromDateEtxt.setText(sdf.format(today));
		fromDateEtxt.requestFocus();

	

	}

	/**
	 * The picker starts at the current date when the screen is created, not when it is opened.
	 * Choosing a date overwrites the field's text with the dateFormatter output.
	 */
	private void setDateTimeField() {
		fromDateEtxt.setOnClickListener(this);
		

		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						Calendar newDate = Calendar.getInstance();
						// The current time of day is kept, but only the date part is printed.
						newDate.set(year, monthOfYear, dayOfMonth);
						fromDateEtxt.setText(dateFormatter
								.format(newDate.getTime()));
					}

				}, newCalendar.get(Calendar.YEAR),
				newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));
		
	}

	/**
	 * Copies the form fields into p_data. A NullPointerException anywhere in the block is printed
	 * and swallowed, so the remaining steps are skipped and p_data is left partly filled. The
	 * caller in onClick then continues and sends it anyway.
	 */
	public void setObjectData() {

		try {
			p_data.setDate1(fromDateEtxt.getText().toString());
			p_data.setSeller1name(seller1.getText().toString());
			p_data.setSeller1nric(seller1_nric.getText().toString());
			p_data.setSeller1address(seller_address.getText().toString());

			// When a date field is null, the matching date in p_data keeps whatever value it
			// already had.
			if (fromDateEtxt2 != null) p_data.setDate2(fromDateEtxt2.getText().toString());
			p_data.setSeller2name(seller2.getText().toString());
			p_data.setSeller2nric(seller2_nric.getText().toString());
			p_data.setSeller2address(seller2_address.getText().toString());

			if (fromDateEtxt3 != null) p_data.setDate3(fromDateEtxt3.getText().toString());
			p_data.setSeller3name(seller3.getText().toString());
			p_data.setSeller3nric(seller3_nric.getText().toString());
			p_data.setSeller3address(seller3_address.getText().toString());

			if (fromDateEtxt4 != null) p_data.setDate4(fromDateEtxt4.getText().toString());
			p_data.setSeller4name(seller4.getText().toString());
			p_data.setSeller4nric(seller4_nric.getText().toString());
			p_data.setSeller4address(seller4_address.getText().toString());

			if (fromDateEtxt5 != null) p_data.setDate5(fromDateEtxt5.getText().toString());
			p_data.setSeller5name(seller5.getText().toString());
			p_data.setSeller5nric(seller5_nric.getText().toString());
			p_data.setSeller5address(seller5_address.getText().toString());
			
			
			// The values are written only when the "data" tag is loggable at VERBOSE, although
			// they are then logged at error level.
			if (Log.isLoggable("data", Log.VERBOSE)) {
			Log.e("data", p_data.getDate1());
			Log.e("data", p_data.getSeller1name());
			Log.e("data", p_data.getSeller1nric());
			Log.e("data", p_data.getSeller1address());
			Log.e("data", p_data.getDate2());
			Log.e("data", p_data.getSeller2name());
			Log.e("data", p_data.getSeller2nric());
			Log.e("data", p_data.getSeller2address());
			Log.e("data", p_data.getDate3());
			Log.e("data", p_data.getSeller3name());
			Log.e("data", p_data.getSeller3nric());
			Log.e("data", p_data.getSeller3address());
			Log.e("data", p_data.getDate4());
			Log.e("data", p_data.getSeller4name());
			Log.e("data", p_data.getSeller4nric());
			Log.e("data", p_data.getSeller4address());
			Log.e("data", p_data.getDate5());
			Log.e("data", p_data.getSeller5name());
			Log.e("data", p_data.getSeller5nric());
			Log.e("data", p_data.getSeller5address());
			}
			
			

		} catch (NullPointerException n) {
			n.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
	  // Opens Digital_Form_Download and finishes this screen, unlike back_sale, which uses
	  // CLEAR_TOP and leaves this screen running.
	  case R.id.left_btns:
		  Intent backs = new Intent(IC_Checklist_for_Residential_Property.this, Digital_Form_Download.class);
		  startActivity(backs);
		  finish();
		  break;
		  case R.id.home_btn:
			  Intent home = new Intent(IC_Checklist_for_Residential_Property.this, HomeActivity.class);
			  startActivity(home);;
			  finish();
			  break;
		case R.id.calender:
             fromDatePickerDialog.show();
              break;
          // Shows seller block 2 and swaps the add button for remove. Text typed into the block
          // survives hiding and showing again.
          case R.id.add_Another_seller:
        	  addseller_layout.setVisibility(View.VISIBLE);
        	  add.setVisibility(View.GONE);
        	  remove.setVisibility(View.VISIBLE);


		
		break;
          // Reverses add_Another_seller: hides the block and brings the add button back.
          case R.id.remove:
        	  
        	  addseller_layout.setVisibility(View.GONE);
	        	  add.setVisibility(View.VISIBLE);
	        	  remove.setVisibility(View.GONE);
	        	  break;
          case R.id.calender2:
		fromDatePickerDialog2.show();
              break;
          // Same reveal-and-swap pattern, for block 3.
          case R.id.add_Another_seller2:
        	  addseller_layout2.setVisibility(View.VISIBLE);
        	  add2.setVisibility(View.GONE);
        	  remove2.setVisibility(View.VISIBLE);
        	  
        	  
          	
		
		break;
          case R.id.remove2:
        	  
        	  addseller_layout2.setVisibility(View.GONE);
	        	  add2.setVisibility(View.VISIBLE);
	        	  remove2.setVisibility(View.GONE);
	        	  break;
          case R.id.calender3:
		fromDatePickerDialog3.show();
              break;
          // Same reveal-and-swap pattern, for block 4.
          case R.id.add_Another_seller3:
        	  addseller_layout3.setVisibility(View.VISIBLE);
        	  add3.setVisibility(View.GONE);
        	  remove3.setVisibility(View.VISIBLE);
        	  
        	  
          	
		
		break;
          case R.id.remove3:
        	  
        	  addseller_layout3.setVisibility(View.GONE);
	        	  add3.setVisibility(View.VISIBLE);
	        	  remove3.setVisibility(View.GONE);
	        	  break;
          case R.id.calender4:
		fromDatePickerDialog4.show();
              break;
          // This button shows a toast instead of revealing a block, so addseller_layout4 and
          // remove4 stay hidden in the shown code.
          case R.id.add_Another_seller4:
        	  Toast.makeText(getApplicationContext(), "You can add only 4 Client",
						Toast.LENGTH_LONG).show();
		
		break;
          case R.id.calender5:
        	  fromDatePickerDialog5.show();
        	  break;
        	  // Role buttons: the pressed one gets the black shape and the other three get
        	  // photo_shape_form. No role is stored in p_data, so the choice only affects how the
        	  // buttons look.
        	  case R.id.buttn_forsale1:
        	  		btn_for_seller.setBackgroundResource(R.drawable.button_shape_black);
        	  		btn_for_tenant.setBackgroundResource(R.drawable.photo_shape_form);
        	  		btn_for_landlord.setBackgroundResource(R.drawable.photo_shape_form);
        	  		btn_for_Buyer.setBackgroundResource(R.drawable.photo_shape_form);
        	  		break;
        	  case R.id.buttn_forsale2:
        			btn_for_Buyer.setBackgroundResource(R.drawable.button_shape_black);
        			btn_for_tenant.setBackgroundResource(R.drawable.photo_shape_form);
      	  			btn_for_landlord.setBackgroundResource(R.drawable.photo_shape_form);
      	  			btn_for_seller.setBackgroundResource(R.drawable.photo_shape_form);
      	  			break;
        	  case R.id.buttn_forrent1:
  	  				btn_for_landlord.setBackgroundResource(R.drawable.button_shape_black);
  	  				btn_for_tenant.setBackgroundResource(R.drawable.photo_shape_form);
  	    	  		btn_for_seller.setBackgroundResource(R.drawable.photo_shape_form);
  	    	  		btn_for_Buyer.setBackgroundResource(R.drawable.photo_shape_form);
  	    	  		break;
        	  case R.id.buttn_forrent2:
  	  				btn_for_tenant.setBackgroundResource(R.drawable.button_shape_black);
  	  				btn_for_landlord.setBackgroundResource(R.drawable.photo_shape_form);
  	    	  		btn_for_seller.setBackgroundResource(R.drawable.photo_shape_form);
  	    	  		btn_for_Buyer.setBackgroundResource(R.drawable.photo_shape_form);
  	    	  		break;
  	    	  		
          // CLEAR_TOP removes activities above an existing Digital_Form_Download in the task, and
          // this screen is not finished here.
          case R.id.back_sale:
        	  Intent back = new Intent(IC_Checklist_for_Residential_Property.this,
                      Digital_Form_Download.class);
        	  back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              startActivity(back);
              break;
          // The checks run in order: date, then seller 1's name, then seller 1's NRIC. The first
          // empty field gets an error and the break stops navigation. Comparing to "" with
          // equalsIgnoreCase is just an emptiness test, so text made only of spaces passes.
          case R.id.next_sale:
        	  String date = fromDateEtxt.getText().toString();
			  String sel1 = seller1.getText().toString();
			  String sel1_nric = seller1_nric.getText().toString();
	            if(date.equalsIgnoreCase("")){
	            	fromDateEtxt.setError("please select Date");
	            	break;
					  }else if(sel1.equalsIgnoreCase("")){
	            	seller1.setError("please choose seller Name");	  
	            	break;
	              }else if(sel1_nric.equalsIgnoreCase("")){
		            	seller1_nric.setError("please choose seller NRIC");	  
		            	break;
		              }
            // p_data is filled just before the intent carries it, so it holds the values visible
            // on screen when next is pressed.
            setObjectData();
              Intent next = new Intent(IC_Checklist_for_Residential_Property.this,
                      IC_Res_Property.class);    
              next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              next.putExtra("object", p_data);
              startActivity(next);
              
              break;

          }


      }
  
	/**
	 * Builds one map per seller for rows one to four, with the NRIC text stored under the
	 * "contact" key. It ignores its parameter and puts the list into the static jsonData under
	 * "BasicInfo". Seller 5 is not included.
	 */
	public void getFromInJSON(DigitalForms p_data2){
        List<Object> FormArrayList = new ArrayList<Object>();
       
        Map<String, Object> FormJData = new HashMap<String, Object>();    
        FormJData.put("name", seller1.getText().toString()); 
        FormJData.put("contact", seller1_nric.getText().toString()); 
        FormJData.put("email", seller1_email.getText().toString()); 
        FormJData.put("address", seller_address.getText().toString()); 
        FormArrayList.add(FormJData);
        
        Map<String, Object> FormJData2 = new HashMap<String, Object>();    
        FormJData2.put("name", seller2.getText().toString()); 
        FormJData2.put("contact", seller2_nric.getText().toString()); 
        FormJData2.put("email", seller2_email.getText().toString()); 
        FormJData2.put("address", seller2_address.getText().toString()); 
        FormArrayList.add(FormJData2);
    
        Map<String, Object> FormJData3 = new HashMap<String, Object>();    
        FormJData3.put("name", seller3.getText().toString()); 
        FormJData3.put("contact", seller3_nric.getText().toString()); 
        FormJData3.put("email", seller3_email.getText().toString()); 
        FormJData3.put("address", seller3_address.getText().toString()); 
        FormArrayList.add(FormJData3);
     
        Map<String, Object> FormJData4 = new HashMap<String, Object>();    
        FormJData4.put("name", seller4.getText().toString()); 
        FormJData4.put("contact", seller4_nric.getText().toString()); 
        FormJData4.put("email", seller4_email.getText().toString()); 
        FormJData4.put("address", seller4_address.getText().toString()); 
        FormArrayList.add(FormJData4);
        jsonData.put("BasicInfo",FormArrayList);

	}
	
	}
