/*
 * An Android screen for the lease-renewal step of a tenant form. It records whether the lease
 * shall or shall not renew, a renewal term picked from a spinner, and a commission given as a rate
 * or an amount. onCreate binds the views and restores earlier input, from EditFormDetails through
 * SetData in edit mode and otherwise from the static fields. Clicks update the shared DigitalForms
 * object and those statics. setObjectData copies the on-screen values into both before the screen
 * goes back or moves on to Tenant_Disclosure with the object.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import model.DigitalForms;
import model.EditFormDetails;

public class Tenant_Renewal extends Activity implements View.OnClickListener {
	private Button left_icon;
	private Button home_icon;
	private EditText ammount;

	private Button next;
	private Button back;
	private Button shall;
	private Button shall_not;
	private TextView text_dtl;
	private Button AccountButton;
	private Button RateButton;
	private TextView textView;
	private Spinner renewal;
	/**
	 * The form object read from the "object" extra; every choice made here is written into it, and
	 * it is forwarded under the same key.
	 */
	DigitalForms p_data;
	private TextView percentage;
	private TextView doolar;
	private LinearLayout comission;
	private RelativeLayout editbox;

	/**
	 * format holds "Rate" or "Amount" and becomes the renewal format in setObjectData.
	 */
	String shell_ornot, format,format_shal;
	// Set while loading edit data so the first spinner selection keeps the stored renewal value
	boolean spRenewal;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so this must
		// stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tenant_renewal);

		p_data=(DigitalForms)getIntent().getSerializableExtra("object");
		format = "Rate";
		spRenewal=false;
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		next = (Button) findViewById(R.id.next_trenewal);
		back = (Button) findViewById(R.id.back_trenewal);
		shall = (Button) findViewById(R.id.shall);
		shall_not = (Button) findViewById(R.id.shall_not);
		renewal = (Spinner) findViewById(R.id.spinner_country);
		textView = (TextView) findViewById(R.id.txt_country);
		text_dtl = (TextView) findViewById(R.id.txt_det);
		AccountButton = (Button) findViewById(R.id.ammount);
		RateButton = (Button) findViewById(R.id.rate);
		ammount = (EditText) findViewById(R.id.inputSearchEditText);
		percentage = (TextView) findViewById(R.id.percentage);
		doolar = (TextView) findViewById(R.id.doolar);
		comission = (LinearLayout) findViewById(R.id.tab_bs);
		editbox = (RelativeLayout) findViewById(R.id.tab_bss);

		next.setOnClickListener(this);
		back.setOnClickListener(this);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		shall.setOnClickListener(this);
		shall_not.setOnClickListener(this);
		AccountButton.setOnClickListener(this);
		RateButton.setOnClickListener(this);
		percentage.setVisibility(View.GONE);
		// "2" is the default commission in rate mode; the Rate button restores the same value.
		ammount.setText("2");
		
		System.out.println("the spinner value="+getT_renewal());
		
		// Android fires onItemSelected once after layout for the initial item. With spRenewal set,
		// that first call replaces the spinner text with the stored renewal value, and clearing
		// the flag limits this to one call.
		renewal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				textView.setText(renewal.getSelectedItem().toString());
				if(spRenewal)
				{
					spRenewal=false;
					if ("isEdit".equalsIgnoreCase(Digital_Form_Tenant.mode)) {
						textView.setText(EditFormDetails.getRenewal_value());
					} else {
						textView.setText(getT_renewal());
					}
					
					// An empty stored value falls back to the spinner's current item, so the label
					// is never left blank.
					if(textView.getText().length() ==0 )
						textView.setText(renewal.getSelectedItem().toString());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// A null mode or null edit value throws here and is caught. If that happens partway
		// through SetData, its later steps are skipped, and onCreate goes on with the static
		// values below.
		try {
			System.out.println("The mode=="+Digital_Form_Tenant.mode);
			if (Digital_Form_Tenant.mode.equalsIgnoreCase("isEdit")){
				System.out.println("the edit ==="+EditFormDetails.getRenewal_commission_value());
				ammount.setText(EditFormDetails.getRenewal_commission_value());
				SetData();
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		
		if(getLcommisionformat()!=null)
			format = getLcommisionformat().equalsIgnoreCase("Rate") ? "Rate" : "Amount";
			// Only the assignment above is guarded by the preceding if, so this check runs whether
			// or not Lcommisionformat is set.
			if(getT_renewal()!=null)
		{
		// Makes the spinner's first selection callback show T_renewal instead of the spinner's
		// default item.
		spRenewal=true;
		textView.setText(getT_renewal());
		}
		if(getTAmmount()!=null)
		{
		ammount.setText(getTAmmount());
		}
		if(getLcommisionformat()!=null)
		{
			if(getLcommisionformat().equalsIgnoreCase("Rate"))
			{
				RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
				doolar.setVisibility(View.INVISIBLE);
				percentage.setVisibility(View.GONE);
			}
			else
			{ 
				AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			    doolar.setVisibility(View.VISIBLE);
				percentage.setVisibility(View.INVISIBLE);
			}

	// This sits inside the Lcommisionformat block, so the shall state is restored only when a
	// commission format was also saved.
	if(getLShall_or_ShallNot()!=null)
	{
		if(getLShall_or_ShallNot().equalsIgnoreCase("SHALL"))
		{
			p_data.setShell_ornot("SHALL");
			shall.setBackgroundResource(R.drawable.button_shape_black);
			shall_not.setBackgroundResource(R.drawable.photo_shape_form);
		}
		else
		{
			// Any saved value other than "SHALL" counts as SHALL NOT, which hides the detail text,
			// the commission tabs and the input box.
			p_data.setShell_ornot("SHALL NOT");
			shall_not.setBackgroundResource(R.drawable.button_shape_black);
			shall.setBackgroundResource(R.drawable.photo_shape_form);
			text_dtl.setVisibility(View.INVISIBLE);
			comission.setVisibility(View.INVISIBLE);
			editbox.setVisibility(View.INVISIBLE);
		}
	}
	}
	// Tapping the label opens the spinner's dropdown, so the label acts as the spinner's visible
	// face.
	textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
           renewal.performClick();
        }
    });

	}
	  /**
	   * The static values outlive this activity instance and let a later instance restore what was
	   * entered. T_renewal is the renewal text saved by setObjectData.
	   */
	  public static String T_renewal; 
	    public static String getT_renewal() {
		return T_renewal;
	}

	public static void setT_renewal(String t_renewal) {
		T_renewal = t_renewal;
	}

	/**
	 * The commission text as last saved by setObjectData.
	 */
	public static String TAmmount; 
	  public static String getTAmmount() {
		return TAmmount;
	}

	public static void setTAmmount(String tAmmount) {
		TAmmount = tAmmount;
	}

	/**
	 * The text of the last pressed Rate or Amount button, later compared with "Rate" ignoring
	 * case.
	 */
	public static String Lcommisionformat;

		public static String getLcommisionformat() {
	return Lcommisionformat;
}

	public static void setLcommisionformat(String lcommisionformat) {
	Lcommisionformat = lcommisionformat;
}
	/**
	 * The text of the last pressed shall or shall-not button, later compared with "SHALL" ignoring
	 * case.
	 */
	public static String LShall_or_ShallNot; 
	  
	public static String getLShall_or_ShallNot() {
	return LShall_or_ShallNot;
}

	public static void setLShall_or_ShallNot(String lShall_or_ShallNot) {
	LShall_or_ShallNot = lShall_or_ShallNot;
}
	
	String cash;
	
	/**
	 * Applies the stored edit values first, then lets any non-null static values overwrite them,
	 * so input from the current session wins. The Rate branch leaves format untouched and relies
	 * on the "Rate" set at the start of onCreate.
	 */
	public void SetData()
	{
		System.out.println("renewal=="+EditFormDetails.getRenewal_value());
		
		// Lets the spinner callback replace its first selection with the stored renewal value
		// instead of the spinner's default item.
		spRenewal=true;
		textView.setText(EditFormDetails.getRenewal_value());
		ammount.setText(EditFormDetails.getRenewal_commission_value());
		// A renewal format matching neither SHALL nor SHALL NOT leaves both buttons and the
		// commission views as laid out.
		if(EditFormDetails.getRenewal_format().equalsIgnoreCase("SHALL"))
		{
			p_data.setShell_ornot("SHALL");
			shall.setBackgroundResource(R.drawable.button_shape_black);
			shall_not.setBackgroundResource(R.drawable.photo_shape_form);
		}
		else if(EditFormDetails.getRenewal_format().equalsIgnoreCase("SHALL NOT")){
			p_data.setShell_ornot("SHALL NOT");
			shall_not.setBackgroundResource(R.drawable.button_shape_black);
			shall.setBackgroundResource(R.drawable.photo_shape_form);
			text_dtl.setVisibility(View.INVISIBLE);
			comission.setVisibility(View.INVISIBLE);
			editbox.setVisibility(View.INVISIBLE);
		}
	
		if(EditFormDetails.getRenewal_commission_format().equalsIgnoreCase("Rate"))
		{
			AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			RateButton.setBackgroundResource(R.drawable.button_shape_black);
			percentage.setVisibility(View.GONE);
			doolar.setVisibility(View.INVISIBLE);

		}else if(EditFormDetails.getRenewal_commission_format().equalsIgnoreCase("Amount"))
		{
			format = "Amount";
			AccountButton.setBackgroundResource(R.drawable.button_shape_black);
			RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			doolar.setVisibility(View.VISIBLE);
			percentage.setVisibility(View.INVISIBLE);
		}
		// These non-null static values take precedence over the EditFormDetails values applied
		// above.
		if(getT_renewal()!=null)
		{
		textView.setText(getT_renewal());
		}
		if(getTAmmount()!=null)
		{
		ammount.setText(getTAmmount());
		}
		if(getLcommisionformat()!=null)
		{
			if(getLcommisionformat().equalsIgnoreCase("Rate"))
			{
				RateButton.setBackgroundResource(R.drawable.button_shape_black);
				AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
				doolar.setVisibility(View.INVISIBLE);
				percentage.setVisibility(View.GONE);
			}
			else
			{ 
				AccountButton.setBackgroundResource(R.drawable.button_shape_black);
				RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			    doolar.setVisibility(View.VISIBLE);
				percentage.setVisibility(View.INVISIBLE);
			}

	if(getLShall_or_ShallNot()!=null)
	{
		if(getLShall_or_ShallNot().equalsIgnoreCase("SHALL"))
		{
			shall.setBackgroundResource(R.drawable.button_shape_black);
			shall_not.setBackgroundResource(R.drawable.photo_shape_form);
		}
		else
		{
			shall_not.setBackgroundResource(R.drawable.button_shape_black);
			shall.setBackgroundResource(R.drawable.photo_shape_form);
			text_dtl.setVisibility(View.INVISIBLE);
			comission.setVisibility(View.INVISIBLE);
			editbox.setVisibility(View.INVISIBLE);
		}
	}
	}
		

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching to Amount saves the button label as the static format. It replaces the field
		// with a single space, so an untouched field is saved as " ".
		case R.id.ammount:

			Button b = (Button) v;
			String button = b.getText().toString();
			System.out.println("The button value==="+button);
			setLcommisionformat(button);
			format = "Amount";
			cash =ammount.getText().toString();
			AccountButton.setBackgroundResource(R.drawable.button_shape_black);
			RateButton.setBackgroundResource(R.drawable.photo_shape_form);
			percentage.setVisibility(View.INVISIBLE);
			doolar.setVisibility(View.VISIBLE);
			ammount.setText(" ");
			break;

		case R.id.rate:
			Button c = (Button) v;
			String button1 = c.getText().toString();
			System.out.println("The button value==="+button1);
			setLcommisionformat(button1);
			format = "Rate";
			cash =ammount.getText().toString();
			AccountButton.setBackgroundResource(R.drawable.photo_shape_form);
			RateButton.setBackgroundResource(R.drawable.button_shape_black);
			percentage.setVisibility(View.GONE);
			doolar.setVisibility(View.INVISIBLE);
			// Switching to Rate discards any typed amount and restores the default of 2.
			ammount.setText("2");
			break;

		case R.id.left_btns:
			// Saving first keeps the entries for the next time this screen opens.
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.home_btn:
			// Leaves without setObjectData, so the renewal text and commission typed since the
			// last save are not kept.
			Intent home = new Intent(Tenant_Renewal.this, HomeActivity.class);
			startActivity(home);
			finish();
			break;

		case R.id.shall:
			Button g = (Button) v;
			String button4 = g.getText().toString();
			System.out.println("The button value==="+button4);
			
			// The button's own label is stored, so the text on the button decides how the choice
			// is restored later.
			setLShall_or_ShallNot(button4);
			p_data.setShell_ornot("SHALL");
			// SHALL shows the detail text, commission tabs and input box again, undoing what SHALL
			// NOT hid.
			text_dtl.setVisibility(View.VISIBLE);
			comission.setVisibility(View.VISIBLE);
			editbox.setVisibility(View.VISIBLE);
			shall.setBackgroundResource(R.drawable.button_shape_black);
			shall_not.setBackgroundResource(R.drawable.photo_shape_form);
			break;

		case R.id.shall_not:
			Button h = (Button) v;
			String button5 = h.getText().toString();
			System.out.println("The button value==="+button5);
			setLShall_or_ShallNot(button5);
			p_data.setShell_ornot("SHALL NOT");
			text_dtl.setVisibility(View.INVISIBLE);
			comission.setVisibility(View.INVISIBLE);
			editbox.setVisibility(View.INVISIBLE);
			shall_not.setBackgroundResource(R.drawable.button_shape_black);
			shall.setBackgroundResource(R.drawable.photo_shape_form);
			break;

		case R.id.back_trenewal:
			setObjectData();
			super.onBackPressed();
			break;

		case R.id.next_trenewal:
			setObjectData();
			Intent next = new Intent(getApplicationContext(),
					Tenant_Disclosure.class);
			// CLEAR_TOP means that if Tenant_Disclosure is already in the task, the activities
			// above it are cleared and it receives this intent. This screen is not finished here.
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.putExtra("object",p_data);
			startActivity(next);
			break;

		default:
			break;
		}
	}
	/**
	 * The setters run before the log lines, so the state is saved before anything is logged. Any
	 * NullPointerException, such as from a null p_data, is caught and printed instead of ending
	 * the activity.
	 */
	private void setObjectData() {
		try {
			p_data.setRenewal_format(format);
			p_data.setRenewal_lease_byLandLord(textView.getText().toString());
			p_data.setRenewal_edit(ammount.getText().toString());
			setT_renewal(textView.getText().toString());
			setTAmmount(ammount.getText().toString());
			Log.e("data",p_data.getRenewal_lease_byLandLord());
			Log.e("data",p_data.getShell_ornot());
			Log.e("data",p_data.getRenewal_value());
			Log.e("data",p_data.getRenewal_format());
			Log.e("data",p_data.getRenewal_edit());
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}
}
