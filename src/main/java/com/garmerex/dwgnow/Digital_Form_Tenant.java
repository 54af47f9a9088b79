/*
 * Collects an agreement date and the name, NRIC and address of up to five tenants, then hands them
 * to the next form screen inside a DigitalForms object. onCreate binds every view, collapses the
 * four extra tenant blocks and their remove buttons, and wires the same-address checkboxes. When
 * the launching intent carries a "mode" extra, setData prefills the screen from the static getters
 * of EditFormDetails. onClick reveals or hides blocks, opens the date picker and navigates. On
 * next it checks tenant 1's four fields in order, then setObjectData copies every field into
 * p_data before Tenant_Property is started with it.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import model.DigitalForms;
import model.EditFormDetails;

//Digital forms Tenant's details page


public class Digital_Form_Tenant extends Activity implements OnClickListener{

	// variable declarations
	private Button next,back,left_icon,home_icon,add,remove,add2,remove2,remove3,remove4,remove5,add3,add4,add5;
	/**
	 * Blocks for tenants 2 to 5: addseller_layout holds tenant 2 and addseller_layout4 holds
	 * tenant 5, matching the order setData fills them.
	 */
	RelativeLayout addseller_layout,addseller_layout2,addseller_layout3,addseller_layout4;
	/**
	 * Each box copies tenant 1's address into the address field of the tenant with the same
	 * number.
	 */
	private CheckBox checkbox2,checkbox3,checkbox4,checkbox5;
	private EditText calendar1,calendar2,calendar3,calendar4,calendar5;
	/**
	 * Index n is tenant n, and seller_address is tenant 1's address; the "seller" names are used
	 * for tenant data throughout.
	 */
	private EditText seller1,seller_address,seller1_nric,seller2,seller2_nric,seller2_address,seller3,seller3_nric,
	seller3_address,seller4,seller4_nric,seller4_address,seller5,seller5_nric,seller5_address;
	/**
	 * Only fromDateEtxt is shown and clickable; the other four are hidden in findViewsById but
	 * still copied by setObjectData.
	 */
	private EditText fromDateEtxt,fromDateEtxt2,fromDateEtxt3,fromDateEtxt4,fromDateEtxt5;
	/**
	 * Only fromDatePickerDialog is built, in setDateTimeField; it shows whenever the first date
	 * field is tapped.
	 */
	private DatePickerDialog fromDatePickerDialog,fromDatePickerDialog2,fromDatePickerDialog3,fromDatePickerDialog4,fromDatePickerDialog5;
	/**
	 * Filled only by setObjectData and sent as the "object" extra; it lives as long as this
	 * activity instance.
	 */
	DigitalForms p_data=new DigitalForms();
	/**
	 * Pattern dd/MM/yyyy with Locale.US keeps ASCII digits, so 5 March 2024 prints as
	 * "05/03/2024".
	 */
	private SimpleDateFormat dateFormatter;

	/**
	 * Static, so it is shared by all instances; each onCreate overwrites it from the intent and
	 * sets it to null when the extra is absent.
	 */
	public static String mode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The layout must be inflated before the findViewById calls below, or they would return
		// null.
		setContentView(R.layout.digital_form_tenant);

		next=(Button)findViewById(R.id.next_tenant);
		back=(Button)findViewById(R.id.back_tenant);
		seller1=(EditText)findViewById(R.id.seller1);
		seller1_nric=(EditText)findViewById(R.id.seller1_nrc);
		seller_address=(EditText)findViewById(R.id.seller1_address);
		addseller_layout=(RelativeLayout)findViewById(R.id.tab_bars2);
		addseller_layout2=(RelativeLayout)findViewById(R.id.tab_bars3);
		addseller_layout3=(RelativeLayout)findViewById(R.id.tab_bars4);
		addseller_layout4=(RelativeLayout)findViewById(R.id.tab_bars5);
		remove=(Button)findViewById(R.id.remove);
		remove2=(Button)findViewById(R.id.remove2);
		remove3=(Button)findViewById(R.id.remove3);
		remove4=(Button)findViewById(R.id.remove4);
		remove5=(Button)findViewById(R.id.remove5);
		add=(Button)findViewById(R.id.add_Another_seller);
		add2=(Button)findViewById(R.id.add_Another_seller2);
		add3=(Button)findViewById(R.id.add_Another_seller3);
		add4=(Button)findViewById(R.id.add_Another_seller4);
		add5=(Button)findViewById(R.id.add_Another_seller5);

		left_icon=(Button)findViewById(R.id.left_btns);
		home_icon=(Button)findViewById(R.id.home_btn);

		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		// initialisations
		addseller_layout.setVisibility(RelativeLayout.GONE);
		// Extra blocks start collapsed; the add buttons stay visible so the user can reveal the
		// next block.
		addseller_layout2.setVisibility(RelativeLayout.GONE);
		addseller_layout3.setVisibility(RelativeLayout.GONE);
		addseller_layout4.setVisibility(RelativeLayout.GONE);
		// A remove button is shown only while its block is open.
		remove.setVisibility(RelativeLayout.GONE);
		remove2.setVisibility(RelativeLayout.GONE);
		remove3.setVisibility(RelativeLayout.GONE);
		remove4.setVisibility(RelativeLayout.GONE);
		remove5.setVisibility(RelativeLayout.GONE);
		// assigning id's to variables
		seller2=(EditText)findViewById(R.id.seller2);
		seller2_nric=(EditText)findViewById(R.id.seller2_nrc);
		seller2_address=(EditText)findViewById(R.id.seller2_address);
		seller3=(EditText)findViewById(R.id.seller3);
		seller3_nric=(EditText)findViewById(R.id.seller3_nrc);
		seller3_address=(EditText)findViewById(R.id.seller3_address);
		seller4=(EditText)findViewById(R.id.seller4);
		seller4_nric=(EditText)findViewById(R.id.seller4_nrc);
		seller4_address=(EditText)findViewById(R.id.seller4_address);
		seller5=(EditText)findViewById(R.id.seller5);
		seller5_nric=(EditText)findViewById(R.id.seller5_nrc);
		seller5_address=(EditText)findViewById(R.id.seller5_address);
		// calender page
		dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
		// findViewsById must run before setDateTimeField, which attaches the click listener to
		// fromDateEtxt; dateFormatter is set just above for the date callback.
		findViewsById();
		setDateTimeField();
		// Set OnClicklistners

		checkbox2 = (CheckBox)findViewById(R.id.sameseller2);
		checkbox3 = (CheckBox)findViewById(R.id.sameseller3);
		checkbox4 = (CheckBox)findViewById(R.id.sameseller4);
		checkbox5 = (CheckBox)findViewById(R.id.sameseller5);
		// Checking copies the text tenant 1's address holds at that moment; later edits to it are
		// not followed. Unchecking clears tenant 2's address, including anything typed there by
		// hand.
		checkbox2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if  (checkbox2.isChecked())
				{
					seller2_address.setText(seller_address.getText().toString());
				}
				else
				{
					seller2_address.setText("");
				}
			}
		});
		// Same rule as checkbox2, applied to tenant 3.
		checkbox3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if  (checkbox3.isChecked())
				{
					seller3_address.setText(seller_address.getText().toString());
				}
				else
				{
					seller3_address.setText("");
				}
			}
		});
		// Same rule as checkbox2, applied to tenant 4.
		checkbox4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if  (checkbox4.isChecked())
				{
					seller4_address.setText(seller_address.getText().toString());
				}
				else
				{
					seller4_address.setText("");
				}
			}
		});
		// Same rule as checkbox2, applied to tenant 5.
		checkbox5.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if  (checkbox5.isChecked())
				{
					seller5_address.setText(seller_address.getText().toString());
				}
				else
				{
					seller5_address.setText("");
				}
			}
		});

		// Every add, remove and navigation button routes to onClick, which dispatches on the view
		// id.
		remove.setOnClickListener((OnClickListener) this);
		remove2.setOnClickListener((OnClickListener) this);
		remove3.setOnClickListener((OnClickListener) this);
		remove4.setOnClickListener((OnClickListener) this);
		remove5.setOnClickListener((OnClickListener) this);
		add.setOnClickListener((OnClickListener) this);
		add2.setOnClickListener((OnClickListener) this);
		add3.setOnClickListener((OnClickListener) this);
		add4.setOnClickListener((OnClickListener) this);
		add5.setOnClickListener((OnClickListener) this);
		next.setOnClickListener((OnClickListener) this);
		back.setOnClickListener((OnClickListener) this);

		try
		{
			// getStringExtra returns null when the extra is missing; any non-null value, whatever
			// its text, starts the prefill.
			mode=getIntent().getStringExtra("mode");
			if(mode!=null)
			{
				setData();
			}
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * TYPE_NULL keeps the soft keyboard from opening, so the first date can only be entered
	 * through the picker dialog.
	 */
	private void findViewsById() {
		fromDateEtxt = (EditText) findViewById(R.id.calender);
		fromDateEtxt2 = (EditText) findViewById(R.id.calender2);
		fromDateEtxt3 = (EditText) findViewById(R.id.calender3);
		fromDateEtxt4 = (EditText) findViewById(R.id.calender4);
		fromDateEtxt5 = (EditText) findViewById(R.id.calender5);
		fromDateEtxt.setInputType(InputType.TYPE_NULL);
		fromDateEtxt.requestFocus();
		fromDateEtxt2.setVisibility(EditText.GONE);
		fromDateEtxt3.setVisibility(EditText.GONE);
		fromDateEtxt4.setVisibility(EditText.GONE);
		fromDateEtxt5.setVisibility(EditText.GONE);
		fromDateEtxt2.setInputType(InputType.TYPE_NULL);
		fromDateEtxt2.requestFocus();
		fromDateEtxt3.setInputType(InputType.TYPE_NULL);
		fromDateEtxt3.requestFocus();
		fromDateEtxt4.setInputType(InputType.TYPE_NULL);
		fromDateEtxt4.requestFocus();
		fromDateEtxt5.setInputType(InputType.TYPE_NULL);
		fromDateEtxt5.requestFocus();


	}

	/**
	 * The dialog opens on today's date. onDateSet passes a zero-based month, and Calendar.set
	 * takes it the same way, so picking 9 January gives monthOfYear 0 and the text "09/01/yyyy".
	 */
	private void setDateTimeField() {
		fromDateEtxt.setOnClickListener(this);

		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this, new OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				Calendar newDate = Calendar.getInstance();
				newDate.set(year, monthOfYear, dayOfMonth);
				fromDateEtxt.setText(dateFormatter.format(newDate.getTime()));
			}

		},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

	}
	
	/**
	 * Fills the date and tenant 1, then checks each of tenants 2 to 5 on its own. A block opens
	 * when any of its three getters returns non-null, and an empty string counts as present. Each
	 * opened block hides the previous add button and shows its own, so with three tenants add and
	 * add2 are hidden and add3 is visible.
	 */
	public void setData()
	{
		try
		{
			fromDateEtxt.setText(EditFormDetails.getAgreement_date());
			seller1.setText(EditFormDetails.getSeller_name());
			seller1_nric.setText(EditFormDetails.getSeller_nric());
			seller_address.setText(EditFormDetails.getSeller_address());
			// Shown by default; hidden again below when tenant 2 has data.
			add.setVisibility(EditText.VISIBLE);
			// check 2nd layout
			if(EditFormDetails.getSeller_name2()!=null||EditFormDetails.getSeller_nric2()!=null||EditFormDetails.getSeller_address2()!=null)
			{
				addseller_layout.setVisibility(EditText.VISIBLE);
				add.setVisibility(EditText.GONE);
				remove.setVisibility(EditText.VISIBLE);
				seller2.setText(EditFormDetails.getSeller_name2());
				seller2_nric.setText(EditFormDetails.getSeller_nric2());
				seller2_address.setText(EditFormDetails.getSeller_address2());
				add2.setVisibility(EditText.VISIBLE);
			}
			
			if(EditFormDetails.getSeller_name3()!=null||EditFormDetails.getSeller_nric3()!=null||EditFormDetails.getSeller_address3()!=null)
			{
				addseller_layout2.setVisibility(EditText.VISIBLE);
				add2.setVisibility(EditText.GONE);
				remove2.setVisibility(EditText.VISIBLE);
				seller3.setText(EditFormDetails.getSeller_name3());
				seller3_nric.setText(EditFormDetails.getSeller_nric3());
				seller3_address.setText(EditFormDetails.getSeller_address3());
				add3.setVisibility(EditText.VISIBLE);
			}
			
			if(EditFormDetails.getSeller_name4()!=null||EditFormDetails.getSeller_nric4()!=null||EditFormDetails.getSeller_address4()!=null)
			{
				addseller_layout3.setVisibility(EditText.VISIBLE);
				add3.setVisibility(EditText.GONE);
				remove3.setVisibility(EditText.VISIBLE);
				seller4.setText(EditFormDetails.getSeller_name4());
				seller4_nric.setText(EditFormDetails.getSeller_nric4());
				seller4_address.setText(EditFormDetails.getSeller_address4());
				add4.setVisibility(EditText.VISIBLE);
			}
			if(EditFormDetails.getSeller_name5()!=null||EditFormDetails.getSeller_nric5()!=null||EditFormDetails.getSeller_address5()!=null)
			{
				addseller_layout4.setVisibility(EditText.VISIBLE);
				add4.setVisibility(EditText.GONE);
				remove4.setVisibility(EditText.VISIBLE);
				seller5.setText(EditFormDetails.getSeller_name5());
				seller5_nric.setText(EditFormDetails.getSeller_nric5());
				seller5_address.setText(EditFormDetails.getSeller_address5());
				add5.setVisibility(EditText.VISIBLE);
			}
			System.out.println("Agreement date is=="+EditFormDetails.getAgreement_date());

		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Copies all twenty fields, hidden ones included, so any text still in a collapsed block goes
	 * into p_data. A NullPointerException in any setter skips the remaining fields and is only
	 * printed.
	 */
	public void setObjectData()
	{
		try
		{
			p_data.setDate1(fromDateEtxt.getText().toString());
			p_data.setSeller1name(seller1.getText().toString());
			p_data.setSeller1nric(seller1_nric.getText().toString());
			p_data.setSeller1address(seller_address.getText().toString());
			p_data.setDate2(fromDateEtxt2.getText().toString());
			p_data.setSeller2name(seller2.getText().toString());
			p_data.setSeller2nric(seller2_nric.getText().toString());
			p_data.setSeller2address(seller2_address.getText().toString());
			p_data.setDate3(fromDateEtxt3.getText().toString());
			p_data.setSeller3name(seller3.getText().toString());
			p_data.setSeller3nric(seller3_nric.getText().toString());
			p_data.setSeller3address(seller3_address.getText().toString());
			p_data.setDate4(fromDateEtxt4.getText().toString());
			p_data.setSeller4name(seller4.getText().toString());
			p_data.setSeller4nric(seller4_nric.getText().toString());
			p_data.setSeller4address(seller4_address.getText().toString());
			p_data.setDate5(fromDateEtxt5.getText().toString());
			p_data.setSeller5name(seller5.getText().toString());
			p_data.setSeller5nric(seller5_nric.getText().toString());
			p_data.setSeller5address(seller5_address.getText().toString());
			Log.e("data",p_data.getDate1());
			Log.e("data",p_data.getDate2());
			Log.e("data",p_data.getDate3());
			Log.e("data",p_data.getDate4());
			Log.e("data",p_data.getDate5());

		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {

		switch(v.getId())
		{
		// Opens the download screen without finishing this one, so the entered data stays on the
		// back stack.
		case R.id.left_btns:
			Intent backs=new Intent(this,Digital_Form_Download.class);
			startActivity(backs);
			break;
		// Finishes this screen, so returning from home does not come back to it.
		case R.id.home_btn:
			Intent home	=	new	Intent(this,HomeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.calender:
			fromDatePickerDialog.show();
			break;
		// Reveals tenant 2's block and swaps the add button for remove.
		case R.id.add_Another_seller:
			addseller_layout.setVisibility(RelativeLayout.VISIBLE);
			add.setVisibility(ImageView.GONE);
			remove.setVisibility(ImageView.VISIBLE);
			break;
		// Clears tenant 2's three fields before hiding them, so they reach p_data as empty
		// strings.
		case R.id.remove:
			seller2.setText("");
			seller2_nric.setText("");
			seller2_address.setText("");
			addseller_layout.setVisibility(RelativeLayout.GONE);
			add.setVisibility(ImageView.VISIBLE);
			remove.setVisibility(ImageView.GONE);
			break;
		case R.id.calender2:
			fromDatePickerDialog2.show();
			break;
		case R.id.add_Another_seller2:
			addseller_layout2.setVisibility(RelativeLayout.VISIBLE);
			add2.setVisibility(ImageView.GONE);
			remove2.setVisibility(ImageView.VISIBLE);
			break;
		// Hides tenant 3's block and shows add2 again.
		case R.id.remove2:
			addseller_layout2.setVisibility(RelativeLayout.GONE);
			add2.setVisibility(ImageView.VISIBLE);
			remove2.setVisibility(ImageView.GONE);
			break;
		case R.id.calender3:
			fromDatePickerDialog3.show();
			break;
		case R.id.add_Another_seller3:
			addseller_layout3.setVisibility(RelativeLayout.VISIBLE);
			add3.setVisibility(ImageView.GONE);
			remove3.setVisibility(ImageView.VISIBLE);
			break;
		// Hides tenant 4's block and shows add3 again.
		case R.id.remove3:
			addseller_layout3.setVisibility(RelativeLayout.GONE);
			add3.setVisibility(ImageView.VISIBLE);
			remove3.setVisibility(ImageView.GONE);
			break;
		case R.id.calender4:
			fromDatePickerDialog4.show();
			break;
		case R.id.add_Another_seller4:
			addseller_layout4.setVisibility(RelativeLayout.VISIBLE);
			add4.setVisibility(ImageView.GONE);
			remove4.setVisibility(ImageView.VISIBLE);
			break;
		// Hides tenant 5's block and shows add4 again.
		case R.id.remove4:
			addseller_layout4.setVisibility(RelativeLayout.GONE);
			add4.setVisibility(ImageView.VISIBLE);
			remove4.setVisibility(ImageView.GONE);
			break;
		case R.id.calender5:
			fromDatePickerDialog5.show();
			break;
		// There is no sixth block, so the last add button only shows a toast.
		case R.id.add_Another_seller5:
			Toast.makeText(getApplicationContext(), "You can add only 5 Tenant", Toast.LENGTH_LONG).show();
			break;

		// Only tenant 1 is checked, in the order date, name, NRIC, address. Each tap flags just
		// the first empty field, and equalsIgnoreCase("") matches only the empty string, so
		// whitespace passes.
		case R.id.next_tenant:
			String date,sel1,sel1_nric,address;	
			//next Activity
			date=fromDateEtxt.getText().toString();
			sel1=seller1.getText().toString();
			sel1_nric=seller1_nric.getText().toString();
			address=seller_address.getText().toString();
			if(date.equalsIgnoreCase(""))
			{
				fromDateEtxt.setError("please select Date");
			}
			else if(sel1.equalsIgnoreCase(""))
			{
				seller1.setError("please choose Tenant Name");	
			}
			else if(sel1_nric.equalsIgnoreCase(""))
			{
				seller1_nric.setError("please choose Tenant NRIC");
			}
			else if(address.equalsIgnoreCase(""))
			{
				seller_address.setError("please choose Tenant Address");	
			}
			else
			{
				// setObjectData must run before putExtra so that p_data holds the current field
				// values when it is sent.
				setObjectData();
				Intent next = new Intent(getApplicationContext(),Tenant_Property.class);
				// If Tenant_Property is already in the task, the activities above it are cleared.
				next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				next.putExtra("object", p_data);
				startActivity(next);
			}
			break;
		case R.id.back_tenant:
			//back activity
			Intent back = new Intent(getApplicationContext(),Digital_Form_Download.class);
			back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(back);

		}
	}
}
