/*
 * Collects an agreement date and up to five seller entries (name, NRIC, address) for a residential
 * purchase form, then hands them to Residential_property as a DigitalForms object. Entry 1 is
 * always shown. Entries 2 to 5 sit in hidden layouts that the add and remove buttons reveal and
 * hide, and checkboxes copy entry 1's address into a later entry. Every button and the first date
 * field share one onClick, which dispatches on view id. When the launching intent carries a "mode"
 * extra, setData pre-fills the screen from EditFormDetails; Next validates entry 1, copies all
 * fields into p_data through setObjectData and starts the next screen.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import model.DigitalForms;
import model.EditFormDetails;

/**
 * Implementing OnClickListener lets onCreate register this activity itself on every button, with
 * onClick telling them apart by view id.
 */
public class Digital_Form_Purchase_Residential extends Activity implements
		OnClickListener {

	private EditText cal;
	private EditText cal2;
	private EditText cal3;
	private EditText cal4;
	private EditText cal5;
	private EditText seller1;
	private EditText seller2;
	private EditText seller3;
	private EditText seller4;
	private EditText seller5;

	private EditText seller1_nric;

	private EditText seller2_nric;
	private EditText seller3_nric;
	private EditText seller4_nric;
	private EditText seller5_nric;
	private EditText seller_address;
	private EditText seller2_address;
	private EditText seller3_address;
	private EditText seller4_address;
	private EditText seller5_address;

	private EditText fromDateEtxt;
	private EditText fromDateEtxt2;
	private EditText fromDateEtxt3;
	private EditText fromDateEtxt4;
	private EditText fromDateEtxt5;

	private Button add;
	private Button add2;
	private Button add3;
	private Button add4;
	private Button add5;
	private Button remove;
	private Button remove2;
	private Button remove3;
	private Button remove4;
	private Button remove5;
	private Button next;
	private Button back;
	private Button left_icon;
	private Button home_icon;

	/**
	 * Each layout holds the entry after its own number: addseller_layout holds seller 2 and
	 * addseller_layout4 holds seller 5, as the pairing in setData shows.
	 */
	RelativeLayout addseller_layout;
	RelativeLayout addseller_layout2;
	RelativeLayout addseller_layout3;
	RelativeLayout addseller_layout4;

	private DatePickerDialog fromDatePickerDialog;
	private DatePickerDialog fromDatePickerDialog2;
	private DatePickerDialog fromDatePickerDialog3;
	private DatePickerDialog fromDatePickerDialog4;
	private DatePickerDialog fromDatePickerDialog5;

	/**
	 * Read by the date callback; it is created in onCreate before setDateTimeField runs, so it
	 * exists before any date can be picked.
	 */
	private SimpleDateFormat dateFormatter;

	private CheckBox checkbox2;
	private CheckBox checkbox3;
	private CheckBox checkbox4;
	private CheckBox checkbox5;


	/**
	 * A single instance per activity, overwritten field by field on each Next press rather than
	 * rebuilt.
	 */
	DigitalForms p_data = new DigitalForms();
	/**
	 * Static, so the value from the latest launch is shared by all instances and outlives this
	 * activity; onCreate overwrites it, with null when the extra is absent.
	 */
	public static String mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call has to precede
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.digital_form_purchase);

		next = (Button) findViewById(R.id.next_purchase);
		back = (Button) findViewById(R.id.back_purchase);
		
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		
		

		checkbox2 = (CheckBox) findViewById(R.id.sameseller2);
		checkbox3 = (CheckBox) findViewById(R.id.sameseller3);
		checkbox4 = (CheckBox) findViewById(R.id.sameseller4);
		checkbox5 = (CheckBox) findViewById(R.id.sameseller5);

		

		// The listener reads seller_address only at the moment of checking, so later edits to the
		// first address are not copied, and unchecking clears the second address even if it was
		// typed by hand. The address fields are looked up further down in onCreate, which is early
		// enough because the callback only fires on a later check change.
		checkbox2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (checkbox2.isChecked()) {
					seller2_address.setText(seller_address.getText()
							.toString());
				} else {
					seller2_address.setText("");

				}

			}
		});
		
		// checkbox3 to checkbox5 apply the same copy-or-clear rule to sellers 3 to 5, always
		// copying from seller 1's address.
		checkbox3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (checkbox3.isChecked()) {
					seller3_address.setText(seller_address.getText()
							.toString());
				} else {
					seller3_address.setText("");

				}

			}
		});
		
		checkbox4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (checkbox4.isChecked()) {
					seller4_address.setText(seller_address.getText()
							.toString());
				} else {
					seller4_address.setText("");

				}

			}
		});
		
		checkbox5.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (checkbox5.isChecked()) {
					seller5_address.setText(seller_address.getText()
							.toString());
				} else {
					seller5_address.setText("");

				}

			}
		});
		
		

		seller1 = (EditText) findViewById(R.id.seller1);
		seller1_nric = (EditText) findViewById(R.id.seller1_nrc);
		seller_address = (EditText) findViewById(R.id.seller1_address);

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

		// All four extra layouts and all five remove buttons start hidden, so a fresh screen shows
		// only seller 1 until setData or an add button reveals more.
		addseller_layout = (RelativeLayout) findViewById(R.id.tab_bars2);
		addseller_layout.setVisibility(View.GONE);
		
		
		addseller_layout2 = (RelativeLayout) findViewById(R.id.tab_bars3);
		addseller_layout2.setVisibility(View.GONE);
		
		addseller_layout3 = (RelativeLayout) findViewById(R.id.tab_bars4);
		addseller_layout3.setVisibility(View.GONE);
		
		addseller_layout4 = (RelativeLayout) findViewById(R.id.tab_bars5);
		addseller_layout4.setVisibility(View.GONE);

		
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

		// A fixed pattern and locale make the stored text independent of device settings; for
		// example, day 5 of the third month formats as "05/03/" followed by the four-digit year.
		dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

		// findViewsById must run before setDateTimeField, which attaches a listener to
		// fromDateEtxt and would otherwise meet a null field.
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
		
		// Only an intent carrying a "mode" extra switches the screen into edit mode; any
		// NullPointerException raised here is printed instead of ending onCreate.
		try {
			mode = getIntent().getStringExtra("mode");
			if(mode!=null){
				setData();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	private void findViewsById() {
		fromDateEtxt = (EditText) findViewById(R.id.calender);
		fromDateEtxt2 = (EditText) findViewById(R.id.calender2);
		fromDateEtxt3 = (EditText) findViewById(R.id.calender3);
		fromDateEtxt4 = (EditText) findViewById(R.id.calender4);
		fromDateEtxt5 = (EditText) findViewById(R.id.calender5);
		
		// Date fields 2 to 5 are hidden and nothing in this activity shows them again, yet
		// setObjectData still reads their text.
		fromDateEtxt2.setVisibility(View.GONE);
		fromDateEtxt3.setVisibility(View.GONE);
		fromDateEtxt4.setVisibility(View.GONE);
		fromDateEtxt5.setVisibility(View.GONE);
		// TYPE_NULL keeps the soft keyboard from editing the field, so its text comes from the
		// date picker or from setData rather than from typing.
		fromDateEtxt.setInputType(InputType.TYPE_NULL);
		fromDateEtxt.requestFocus();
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
	 * Sets up the date picker dialog for the first date field.
	 */
	private void setDateTimeField() {
		// A click on the field reaches onClick's R.id.calender case, which shows the dialog built
		// below.
		fromDateEtxt.setOnClickListener(this);
	

		// The dialog opens on the date it was built, which is the day the activity was created,
		// not on the date already in the field.
		Calendar newCalendar = Calendar.getInstance();
		fromDatePickerDialog = new DatePickerDialog(this,
				new OnDateSetListener() {

					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker and Calendar both count months from 0, so monthOfYear passes
						// through unchanged; dateFormatter then writes it 1-based, turning month
						// index 2 into "03".
						Calendar newDate = Calendar.getInstance();
						newDate.set(year, monthOfYear, dayOfMonth);
						fromDateEtxt.setText(dateFormatter.format(newDate
								.getTime()));
					}

				}, newCalendar.get(Calendar.YEAR),
				newCalendar.get(Calendar.MONTH),
				newCalendar.get(Calendar.DAY_OF_MONTH));

	
		
	}

	/**
	 * Copies all five date and seller slots into p_data whether or not their layouts are visible,
	 * so a hidden or removed slot contributes whatever text its fields still hold, often empty
	 * strings. Next calls this just before p_data goes into the intent.
	 */
	public void setObjectData() {
		try {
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
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Pre-fills the screen from the static getters of EditFormDetails. An extra slot opens when
	 * any of its three values is non-null, so an empty string still opens it; each opened slot
	 * hides the previous add button and shows its own. Example: data for sellers 1 to 3 leaves
	 * layouts 1 and 2, remove and remove2 visible, add and add2 hidden, and add3 showing.
	 */
	public void setData()
	{
		try{
			fromDateEtxt.setText(EditFormDetails.getAgreement_date());
			seller1.setText(EditFormDetails.getSeller_name());
			seller1_nric.setText(EditFormDetails.getSeller_nric());
			seller_address.setText(EditFormDetails.getSeller_address());
			
			// Shown first so that, with no second seller, the screen still offers to add one; the
			// block below hides it again when seller 2 exists.
			add.setVisibility(View.VISIBLE);
			
			if(EditFormDetails.getSeller_name2()!=null||EditFormDetails.getSeller_nric2()!=null||EditFormDetails.getSeller_address2()!=null)
			{
				addseller_layout.setVisibility(View.VISIBLE);
				add.setVisibility(View.GONE);
				remove.setVisibility(View.VISIBLE);
				
				seller2.setText(EditFormDetails.getSeller_name2());
				seller2_nric.setText(EditFormDetails.getSeller_nric2());
				seller2_address.setText(EditFormDetails.getSeller_address2());
				
				add2.setVisibility(View.VISIBLE);
			}
			
			// Slots are tested independently, so data for seller 3 alone opens its layout while
			// seller 2's layout stays hidden.
			if(EditFormDetails.getSeller_name3()!=null||EditFormDetails.getSeller_nric3()!=null||EditFormDetails.getSeller_address3()!=null)
			{
				addseller_layout2.setVisibility(View.VISIBLE);
				add2.setVisibility(View.GONE);
				remove2.setVisibility(View.VISIBLE);
				
				seller3.setText(EditFormDetails.getSeller_name3());
				seller3_nric.setText(EditFormDetails.getSeller_nric3());
				seller3_address.setText(EditFormDetails.getSeller_address3());
				
				add3.setVisibility(View.VISIBLE);
			}
			
			if(EditFormDetails.getSeller_name4()!=null||EditFormDetails.getSeller_nric4()!=null||EditFormDetails.getSeller_address4()!=null)
			{
				addseller_layout3.setVisibility(View.VISIBLE);
				add3.setVisibility(View.GONE);
				remove3.setVisibility(View.VISIBLE);
				
				seller4.setText(EditFormDetails.getSeller_name4());
				seller4_nric.setText(EditFormDetails.getSeller_nric4());
				seller4_address.setText(EditFormDetails.getSeller_address4());
				
				add4.setVisibility(View.VISIBLE);
			}
			
			if(EditFormDetails.getSeller_name5()!=null||EditFormDetails.getSeller_nric5()!=null||EditFormDetails.getSeller_address5()!=null)
			{
				addseller_layout4.setVisibility(View.VISIBLE);
				add4.setVisibility(View.GONE);
				remove4.setVisibility(View.VISIBLE);
				
				seller5.setText(EditFormDetails.getSeller_name5());
				seller5_nric.setText(EditFormDetails.getSeller_nric5());
				seller5_address.setText(EditFormDetails.getSeller_address5());
				
				add5.setVisibility(View.VISIBLE);
			}
			
			
			System.out.println("Agreement date is=="+ EditFormDetails.getAgreement_date());
		
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		// Opens the download screen on top of this one without finishing it, unlike the home
		// button, which finishes this activity.
		case R.id.left_btns:
			Intent backs=new Intent(Digital_Form_Purchase_Residential.this,Digital_Form_Download.class);
			startActivity(backs);
			break;
		case R.id.home_btn:
			Intent home=new Intent(Digital_Form_Purchase_Residential.this,HomeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.calender:
			fromDatePickerDialog.show();
			break;
		case R.id.add_Another_seller:
			addseller_layout.setVisibility(View.VISIBLE);
			add.setVisibility(View.GONE);
			remove.setVisibility(View.VISIBLE);
			break;
			
		// Removing seller 2 clears its three fields before hiding the layout, so setObjectData
		// then stores empty strings for that slot.
		case R.id.remove:
			seller2.setText("");
			seller2_nric.setText("");
			seller2_address.setText("");
			addseller_layout.setVisibility(View.GONE);
			add.setVisibility(View.VISIBLE);
			remove.setVisibility(View.GONE);
			break;
			
		case R.id.calender2:
			fromDatePickerDialog2.show();
			break;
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
		case R.id.add_Another_seller4:
			addseller_layout4.setVisibility(View.VISIBLE);
			add4.setVisibility(View.GONE);
			remove4.setVisibility(View.VISIBLE);
			break;
			
		case R.id.remove4:
			addseller_layout4.setVisibility(View.GONE);
			add4.setVisibility(View.VISIBLE);
			remove4.setVisibility(View.GONE);
			break;
		
		case R.id.calender5:
			fromDatePickerDialog5.show();
			break;
		// Seller 5 is the last slot, so its add button only shows a toast instead of opening
		// another layout.
		case R.id.add_Another_seller5:
			Toast.makeText(getApplicationContext(),"You can add only 5 Buyer", Toast.LENGTH_LONG).show();
			break;
			
		case R.id.back_purchase:
			Intent back=new Intent(getApplicationContext(),Digital_Form_Download.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if the download screen is already in the task, the
			// activities above it, this one included, are closed and it comes back to the top.
			back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(back);
			break;

		case R.id.next_purchase:

			// Only the first date and seller 1's fields are required. The checks run in order and
			// flag the first empty one, so at most one error shows per press. Whitespace-only text
			// counts as filled, since the comparison is only against "".
			String date = fromDateEtxt.getText().toString();
			String sel1 = seller1.getText().toString();
			String sel1_nric = seller1_nric.getText().toString();
			String address = seller_address.getText().toString();

			if (date.equalsIgnoreCase("")) {
				fromDateEtxt.setError("please select Date");
			}

			else if (sel1.equalsIgnoreCase("")) {
				seller1.setError("please choose Buyer Name");
			}
			else if (sel1_nric.equalsIgnoreCase("")) {
				seller1_nric.setError("please choose Buyer NRIC");
			}
			else if (address.equalsIgnoreCase("")) {
				seller_address.setError("please choose Buyer Address");
			}
			
			else {
				// setObjectData must run before putExtra so that the intent carries the current
				// field values.
				setObjectData();
				Intent next = new Intent(getApplicationContext(),
						Residential_property.class);
				next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				next.putExtra("object",p_data);
				startActivity(next);
			}

			break;

		}

	}

	

}
