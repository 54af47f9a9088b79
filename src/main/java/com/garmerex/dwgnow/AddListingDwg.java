/*
 * Shows one step of a listing editor, working on a PropertyData object read from the launching
 * intent under the key "object". It lets the user pick among interlocking checkbox options and
 * either saves a draft over the network or passes the same object on to the posting or summary
 * screens. onCreate binds the views and wires listeners that enable, disable, check or clear
 * groups of checkboxes, and onClick sends each tap to its action by view id. A draft save shows a
 * progress dialog held in the shared field dialog, then runs GetDataDraftTask, whose onPostExecute
 * parses the reply and cancels that dialog.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.AddListing_summary_websites;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that a single onClick serves every view registered with this.
 */
public class AddListingDwg extends Activity implements android.view.View.OnClickListener{
	/**
	 * Holds the activity itself, so that the inner task can show toasts once the network call
	 * returns.
	 */
	Context context;
	EditText edt_stack,edt_remark;
	CheckBox chk_newlaunches,chk_welcome,chk_yescosent_toall,chk_yesfor_mydivision,chk_yesfortest,chk_ford16elites,chk_forfiresales,chk_forgtaunited,ch_test,ch_firesale,ch_gta;
	Button back,home,btn_save_as_draft,btn_posting,btn_prev,btn_next;
	TextView tv_color,text_unitlevel;
	/**
	 * Read from the intent in onCreate and handed on unchanged to the next screens and to the
	 * draft URL builder; if the extra is absent it stays null.
	 */
	PropertyData p_data;
	/**
	 * Set in onClick before the draft task starts and cancelled by the task when it finishes,
	 * whether the save succeeded or failed.
	 */
	Dialog dialog;
	RelativeLayout relative_main;
	Spinner sp_unitlevel;
	ScrollView scr_rmk;
	CheckBox skip_dwg;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.addlisting_dwg);
		context=this;
		back=(Button) findViewById(R.id.button_back);
		home=(Button) findViewById(R.id.button_action);
		edt_stack=(EditText) findViewById(R.id.editText_stack);
		edt_remark =(EditText)findViewById(R.id.editText_remark);
		chk_welcome=(CheckBox) findViewById(R.id.checkBox_cobroke_welcome);
		chk_yescosent_toall=(CheckBox) findViewById(R.id.checkBox_yescosent_toall);
		chk_yesfor_mydivision=(CheckBox) findViewById(R.id.checkBox_yesfor_mydivision);
		skip_dwg=(CheckBox) findViewById(R.id.checkBox_skip_dwg);
		btn_next=(Button) findViewById(R.id.button_dwg_next);
		btn_prev=(Button) findViewById(R.id.button_dwg_previous);
		
		chk_newlaunches=(CheckBox) findViewById(R.id.checkBox_newlaunches);
		chk_yesfortest=(CheckBox) findViewById(R.id.checkBox_yes_for_test);
		chk_ford16elites=(CheckBox) findViewById(R.id.checkBox_formydivision);
		chk_forfiresales=(CheckBox) findViewById(R.id.checkBox_yesforfire_sales);
		chk_forgtaunited=(CheckBox) findViewById(R.id.checkBox_gtaunited_tampines);
		ch_test=(CheckBox) findViewById(R.id.checkBox_test);
		ch_firesale=(CheckBox) findViewById(R.id.checkBox_firesales);
		
		sp_unitlevel=(Spinner) findViewById(R.id.spinner_unillevel_range);
		ch_gta=(CheckBox) findViewById(R.id.checkBoxgtaunited_tampes);
		
		
		text_unitlevel=(TextView) findViewById(R.id.textview_unillevel_range);
		btn_save_as_draft=(Button) findViewById(R.id.button_dwg_save_as_draft);
		btn_posting=(Button) findViewById(R.id.button_dwg_postlisting);
		
		btn_save_as_draft.setOnClickListener(this);
		btn_posting.setOnClickListener(this);
		
		
		text_unitlevel.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		
		// getSerializableExtra returns null when the "object" extra is missing.
		p_data=(PropertyData) getIntent().getSerializableExtra("object");
		
		btn_prev.setOnClickListener(this);
		
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		
		
		relative_main=(RelativeLayout) findViewById(R.id.linearLayout_ownergroup);
		scr_rmk=(ScrollView) findViewById(R.id.scr_remark);
		// INVISIBLE hides the owner group and remark areas but keeps their space in the layout, so
		// the rest of the screen does not shift.
		chk_newlaunches.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(chk_newlaunches.isChecked())
				{
					relative_main.setVisibility(View.INVISIBLE);
					scr_rmk.setVisibility(View.INVISIBLE);
				}
				else
				{
					relative_main.setVisibility(View.VISIBLE);
					scr_rmk.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		
		// Welcome, consent-to-all, my-division and skip each disable the other three when checked,
		// so through the UI at most one of them is checked at a time. This one also disables and
		// clears the four sub-options; unchecking re-enables them but leaves them cleared.
		chk_welcome.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(chk_welcome.isChecked())
				{
					chk_yescosent_toall.setEnabled(false);
					chk_yesfor_mydivision.setEnabled(false);
					skip_dwg.setEnabled(false);
					
					chk_yesfortest.setEnabled(false);
					chk_ford16elites.setEnabled(false);
					chk_forfiresales.setEnabled(false);
					chk_forgtaunited.setEnabled(false);
					
					
					chk_yesfortest.setChecked(false);
					chk_ford16elites.setChecked(false);
					chk_forfiresales.setChecked(false);
					chk_forgtaunited.setChecked(false);
					
				}
				else
				{
					chk_yescosent_toall.setEnabled(true);
					chk_yesfor_mydivision.setEnabled(true);
					skip_dwg.setEnabled(true);
					
					chk_yesfortest.setEnabled(true);
					chk_ford16elites.setEnabled(true);
					chk_forfiresales.setEnabled(true);
					chk_forgtaunited.setEnabled(true);
				}
			}
		});
		
		// Checking consent-to-all checks all four sub-options but leaves them enabled; unchecking
		// clears all four, so the user's own picks among them are lost.
		chk_yescosent_toall.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(chk_yescosent_toall.isChecked())
				{
					chk_welcome.setEnabled(false);
					chk_yesfor_mydivision.setEnabled(false);
					skip_dwg.setEnabled(false);
					
					chk_yesfortest.setChecked(true);
					chk_ford16elites.setChecked(true);
					chk_forfiresales.setChecked(true);
					chk_forgtaunited.setChecked(true);
					
					
					
				}
				else
				{
					chk_welcome.setEnabled(true);
					chk_yesfor_mydivision.setEnabled(true);
					skip_dwg.setEnabled(true);
					
					
					chk_yesfortest.setChecked(false);
					chk_ford16elites.setChecked(false);
					chk_forfiresales.setChecked(false);
					chk_forgtaunited.setChecked(false);
					
				
				}
			}
		});
		
		// Works like consent-to-all but reads the isChecked argument. On uncheck it also checks
		// ch_test, ch_firesale and ch_gta.
		chk_yesfor_mydivision.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					chk_welcome.setEnabled(false);
					chk_yescosent_toall.setEnabled(false);
					skip_dwg.setEnabled(false);
					
					chk_yesfortest.setChecked(true);
					chk_ford16elites.setChecked(true);
					chk_forfiresales.setChecked(true);
					chk_forgtaunited.setChecked(true);
					
					
					
				}
				else
				{
					chk_welcome.setEnabled(true);
					chk_yescosent_toall.setEnabled(true);
					skip_dwg.setEnabled(true);
					
					
					chk_yesfortest.setChecked(false);
					chk_ford16elites.setChecked(false);
					chk_forfiresales.setChecked(false);
					chk_forgtaunited.setChecked(false);
					
					ch_test.setChecked(true);
					ch_firesale.setChecked(true);
					ch_gta.setChecked(true);
				
				}
			}
		});
		
		// Skip turns off the most: it clears and disables the four sub-options and also disables
		// the ch_ group. Unchecking re-enables all of them, but the four sub-options stay cleared.
		skip_dwg.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(skip_dwg.isChecked())
				{
					chk_welcome.setEnabled(false);
					chk_yesfor_mydivision.setEnabled(false);
					chk_yescosent_toall.setEnabled(false);
					
					chk_yesfortest.setChecked(false);
					chk_ford16elites.setChecked(false);
					chk_forfiresales.setChecked(false);
					chk_forgtaunited.setChecked(false);
					
					ch_test.setEnabled(false);
					ch_firesale.setEnabled(false);
					ch_gta.setEnabled(false);
					
					chk_yesfortest.setEnabled(false);
					chk_ford16elites.setEnabled(false);
					chk_forfiresales.setEnabled(false);
					chk_forgtaunited.setEnabled(false);
					
					
					
				}
				else
				{
					chk_welcome.setEnabled(true);
					chk_yesfor_mydivision.setEnabled(true);
					skip_dwg.setEnabled(true);
					chk_yescosent_toall.setEnabled(true);
					
					
					chk_yesfortest.setChecked(false);
					chk_ford16elites.setChecked(false);
					chk_forfiresales.setChecked(false);
					chk_forgtaunited.setChecked(false);
					
					ch_test.setEnabled(true);
					ch_firesale.setEnabled(true);
					ch_gta.setEnabled(true);
					
					
					chk_yesfortest.setEnabled(true);
					chk_ford16elites.setEnabled(true);
					chk_forfiresales.setEnabled(true);
					chk_forgtaunited.setEnabled(true);
					
				
				}
			}
		});
		
		
		
		
		
		// Copies the chosen spinner item into the text view, which acts as the visible control.
		// Android normally reports the initial selection as well, so the text shows the first item
		// as soon as the spinner is laid out.
		sp_unitlevel.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				text_unitlevel.setText(sp_unitlevel.getSelectedItem().toString());
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
			
		});
		
		
		
		
	
		
	}

	@Override
	public void onClick(View v) {
		// Each case matches the id of a view that onCreate registered with this listener.
		switch(v.getId())
		{
		
		case R.id.button_back:
			
			// Back and previous both finish this activity and return to whatever screen is below
			// it on the stack.
			finish();
			break;
		case R.id.button_action:
			
			// No flags are set, so this screen stays on the back stack beneath the home screen.
			Intent intent = new Intent(AddListingDwg.this, HomeActivity.class);
			startActivity(intent);
			
			break;
			
			
		case R.id.textview_unillevel_range:
			// Tapping the text view opens the spinner's dropdown, and the listener above writes
			// the choice back into the text view.
			sp_unitlevel.performClick();
			
			break;
      case R.id.button_dwg_save_as_draft:
    	  // The dialog is stored in the field so that onPostExecute, which runs later on the UI
    	  // thread, can dismiss it.
    	  dialog=ProgressDialog.show(context, "Processing", "Please wait...");
            
    	  GetDataDraftTask task = new GetDataDraftTask();
            
                
                
                // The URL is built from p_data and the two fixed arguments here, on the UI thread;
                // only the request runs in the background.
                task.execute(AppUtil.getPostUrl(getBaseContext(), "2",p_data,"1"));
			break;
			
       case R.id.button_dwg_postlisting:
		
		// Passes p_data under the same "object" key this screen reads its own copy from.
		Intent postl=new Intent(AddListingDwg.this,ActivityPostingList.class);
		 postl.putExtra("object", p_data);
		
		startActivity(postl);
			
			
			break;
			
       case R.id.button_dwg_previous:
		
		finish();
			
			
			break;
			
       case  R.id.button_dwg_next:
		
        Intent i=new Intent(AddListingDwg.this,AddListing_summary_websites.class);
        i.putExtra("object", p_data);
        // With CLEAR_TOP, if the summary screen is already in the task, every activity above it,
        // this one included, is finished instead of stacking a second copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	
			
			
			break;

		}
		
	}
	
	/**
	 * Writes the same text into both the stack and remark fields.
	 */
	public void setdata(String title)
	{
		edt_stack.setText(title);
		edt_remark.setText(title);
	}
	
	/**
	 * Being a non-static inner class, it uses the enclosing activity's context and dialog fields
	 * directly.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();       
			
		}
   
            @Override
		protected String doInBackground(String... urls) {
			
                
                // Runs off the UI thread and uses only the first URL passed to execute. The raw
                // reply, possibly null, goes to onPostExecute.
                JsonCall jc=new JsonCall();
                String resp= jc.callJsn(urls[0]);
            	
                Log.e("GetDataTask", "********"+resp);
                return resp;
			}
            
            @Override
            protected void onPostExecute(String result) {
               try {
                
                	JSONObject jsnObj=null;
                	// A null reply skips parsing and leaves jsnObj null, which the next check
                	// treats as a failure.
                	if(result!=null)
                	{	jsnObj=new JSONObject(result);
                	
                	}
                	// optBoolean yields false when "result" is missing or not a boolean. For
                	// example, {"result":true} passes without a message, while {} or
                	// {"result":false} shows the failure toast.
                	if(jsnObj==null || !jsnObj.optBoolean("result"))
                		Toast.makeText(context, "Draft could not be saved.", Toast.LENGTH_SHORT).show();
                	
				
            	 // The dialog is cancelled whether or not the save succeeded; success shows no
            	 // message of its own.
            	 if(dialog!=null)
                 dialog.cancel();
            	 
               } catch (JSONException e) {
				// A reply that is not valid JSON ends here and gets the same toast and dialog
				// cancel as a false result.
				e.printStackTrace();
				Toast.makeText(context, "Draft could not be saved.", Toast.LENGTH_SHORT).show();
				 if(dialog!=null)
				   dialog.cancel();
			}
            }
            

	}

}
