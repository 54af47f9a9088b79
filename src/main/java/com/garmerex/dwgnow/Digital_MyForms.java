/*
 * Shows the current user's digital forms in one Android screen as two lists loaded from a forms
 * API: a saved list and a normal list. A search dialog and a form-name spinner filter them, and
 * each row has actions. Every fetch goes through ServerConn with a ResultApi callback, and
 * ParseJson turns the "FetchedData" array into PropertyData items that are appended to normalList
 * or savedataList. The status field records which list is current ("1" normal, "2" saved, "3"
 * search results), and that choice drives the adapter, the footer paging, refreshes and bulk
 * posts. onCreate asks for the saved list first, and that callback then asks for the normal list.
 * Row actions run GetDataDraftTask2, which copies a form's details into the static fields of
 * EditFormDetails for the editor screens.
 */
package com.garmerex.dwgnow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.ImageLoaders;
import com.garmerex.interfaces.onRefreshListListenerer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import json.JsonCall;
import json.ResultApi;
import json.ServerConn;

import model.DigitalForms;
import model.EditFormDetails;
import model.PropertyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own onRefreshListListenerer, so a ListAdapter can call back into
 * onRefreshList after a row change. The normalList and savedataList fields are the same list
 * objects the adapters display, so any change to them shows on the next redraw.
 */
@SuppressLint("NewApi")
public class Digital_MyForms extends BaseActivity implements OnClickListener,onRefreshListListenerer {
	/**
	 * Each fetch or post replaces this with a new ServerConn. Only the latest request stays
	 * referenced, but earlier callbacks still run when their responses arrive.
	 */
	private ServerConn conn;
	/**
	 * Both flags start true and are checked before footer_ll is added, so a fetched list gets the
	 * footer whenever it has none.
	 */
	boolean footerVisiblityNormalList = true,footerVisiblitySavedList=true;
	/**
	 * Each count goes up by one per page received and is reset to 0 just before a full reload of
	 * that list.
	 */
	private int savedListCount=0,noramlListCount=0;
	private Context context = null;
	LinearLayout llMenu;
	RelativeLayout rlMenu;
	private ListView listView_normal,listview_saved;
	private ListAdapter adapter;
	private ImageButton bttn_sort,photo,img_list,bttn_saved;
	private Button btn_action;
	/**
	 * View mode: 1 after the list button, 2 after the photo button, 4 after the sort button. Rows
	 * show their cover image only when the mode is 2.
	 */
	private int mark = 1;
	/**
	 * Flips between 0 and 1 on the header checkbox. While it is 1, every newly fetched page
	 * arrives with all items checked.
	 */
	private int check_flag = 0;
	private TextView txtHeader;
	TextView listing;
	private ImageView iv_header_checkbox;
	private RelativeLayout relative_showaction_list;
	RelativeLayout linear_header;
	/**
	 * Items from the status=1 query. A ListAdapter built with "1" holds this same object, so
	 * checking a row here and in the adapter changes one item.
	 */
	private ArrayList<PropertyData> normalList = new ArrayList<PropertyData>(); 
	/**
	 * Holds the saved list, and also search results after getSearchDataList. Every ListAdapter
	 * whose status is not "1" reads from it.
	 */
	private ArrayList<PropertyData> savedataList = new ArrayList<PropertyData>();
	private ArrayList<DigitalForms> normalList1 = new ArrayList<DigitalForms>(); 
	private ArrayList<DigitalForms> savedataList1 = new ArrayList<DigitalForms>();
	/**
	 * The page parsed from the latest response. A size under 20 is taken as the last page and
	 * removes the footer.
	 */
	private ArrayList<PropertyData> OffsetList = new ArrayList<PropertyData>();
	private ArrayList<String> sortdata = new ArrayList<String>();
	ListDeleteAdapter adp;
	private int count_forid;
	private ArrayList<String> data_sp1 = new ArrayList<String>();
	
	private Dialog dialog;
	private Button dialog_btnSearch, dialog_btnReset, dialog_btnClose, dialog_btnOption;
	private Spinner dialog_spPropType, dialog_spPropGroup;
	private TextView dialog_tvPropType, dialog_tvPropGroup;
	private EditText dialog_etBuilding;
	boolean isMenuOpen=false;
	EditText searchfilter;
	String seachformfiltr;
	String search;

	private ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
	private ArrayList<String> data_dist = new ArrayList<String>();
	private ArrayList<String> data_estate = new ArrayList<String>();
	private String selected_row = "";
	/**
	 * One footer view, inflated once in onCreate and moved between the two ListViews. Tapping it
	 * loads more for the current status.
	 */
	private View footer_ll;
	private Spinner sp1,sp2,sp3,sp4;
	/**
	 * "1" for the normal list, "2" for the saved list, "3" for search results. Every fetch,
	 * refresh and bulk post branches on it.
	 */
	private String status;
	private TextView txt_sp1,txt_sp2,txt_sp3,txt_sp4;
	/**
	 * Each getUrl call raises all four counters. The sp2 listener compares searchsp2 with 1 to
	 * tell the first selection events from later ones.
	 */
	private int searchsp1,searchsp2,searchsp3,searchsp4;
	private ArrayList<String> spd3 = new ArrayList<String>();

	/**
	 * Comma-separated propids of checked rows, rebuilt by itemselectedornot and
	 * showWebSiteSelectionDialog. count_forid holds how many there are.
	 */
	StringBuilder ids;
	private ArrayList<PropertyData> mList;
	private ArrayList<PropertyData> mList_check;
	private onRefreshListListenerer mListener;
	Dialog progress_dialog;
	LoginActivity ac;
	EditText et_price;
	/**
	 * Only the ListDeleteAdapter constructor sets this. The "delete_record" post reads it, so that
	 * post depends on showdelete2 having built an adapter first.
	 */
	private ArrayList<PropertyData> mlist_delete; 
	private ArrayList<String> spinnerforlist= new ArrayList<String>();
	ArrayAdapter<String> adp_schedule;
	CheckBox cb;
	
	public static String Imagpropid;
	DisplayMetrics metrics;
	int width;
	public static ArrayList<String> arr_imagename;
	public static ArrayList<String> arr_imagesize;
	public static ArrayList<String> arr_imgURL;
	public static ArrayList<String> arr_uploadURL;
	public static ArrayList<Integer> arr_isfromserver;
	
	//for floor plan
	public static ArrayList<String> arr_imagename_floor;
	public static ArrayList<String> arr_imagesize_floor;
	public static ArrayList<String> arr_imgURL_floor;
	public static ArrayList<String> arr_uploadURL_floor;
	public static ArrayList<Integer> arr_isfromserver_floor;
	
	
	public static int photoCount;
	public static boolean flgphoto;
	public ImageLoaders imageLoader_img;
	private DisplayImageOptions options;
	public static boolean postwebsiteflag;
	public static boolean popup;
	public static int radiobutton;
	public static boolean backtohome;
	/**
	 * While a bspN flag is true, getUrl leaves spinner label N alone. copytag sends the next
	 * saved-list result down its short path. firstlaunch stays true until the first normal list
	 * arrives.
	 */
	boolean copytag,bsp1,bsp2,bsp3,bsp4,firstlaunch;
	String schedule =null, copyStatus="5";
	public static String date;
	
	/**
	 * Set to 1 while the startup chain runs and back to 0 by any later getSaveDataList result with
	 * startup 0. onRefreshList does nothing while it is 1.
	 */
	int startuplist = 0;
	
	boolean isSP1=false, isSP2=false, isSP3=false, isSP4=false;
	
	/**
	 * Handles the clicks in the advanced filter dialog built by populateAdvancedFilterDialog. It
	 * uses the dialog field and the dialog_ view fields filled there.
	 */
	View.OnClickListener dialogClickLIstener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_tv_type_text:
				dialog_spPropType.performClick();
				break;
			// The dialog is dismissed before getUrl("3") runs. The dialog_ view fields still point
			// at its views, so their text can still be read.
			case R.id.dialog_search:
				dialog.dismiss();
				getSearchDataList(0, getUrl("3"), true);
				break;
			case R.id.dialog_reset:
				dialog_spPropType.setSelection(0);
				dialog_etBuilding.setText("");
				break;
			// Only the dialog reference is cleared. dialog_etBuilding and dialog_tvPropType keep
			// the last dialog's views, which a later getUrl("3") from onRefreshList reads.
			case R.id.close_btn:
				dialog.dismiss();
				dialog = null;
				break;
			default:
				break;
			}
		}
	};
		
	
	/**
	 * Builds the screen and resets the shared static state. It wires the widgets in an order the
	 * later steps need, then starts the chain that loads the saved list and then the normal list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.digitalmyforms_managelisting);
		overridePendingTransition(0, 0);
		
		
		new MenuDrawerManager(Digital_MyForms.this);
		// These public statics and image lists are recreated empty on every onCreate, so whatever
		// reads them afterwards starts from zero entries.
		photoCount=0; flgphoto =false; Imagpropid="0"; 
		radiobutton = 11; postwebsiteflag=false; backtohome = false;
		arr_imagename = new ArrayList<String>();
		arr_imagesize = new ArrayList<String>();
		arr_imgURL = new ArrayList<String>();
		arr_uploadURL = new ArrayList<String>();
		arr_isfromserver = new ArrayList<Integer>();
		
		// Clears any form id left by an earlier edit before GetDataDraftTask2 fills
		// EditFormDetails again.
		EditFormDetails.setId(null);
		//for floor plan
		arr_imagename_floor = new ArrayList<String>();
		arr_imagesize_floor = new ArrayList<String>();
		arr_imgURL_floor = new ArrayList<String>();
		arr_uploadURL_floor = new ArrayList<String>();
		arr_isfromserver_floor = new ArrayList<Integer>();
		
		
		listview_saved = (ListView) findViewById(R.id.listView1);
		listView_normal = (ListView) findViewById(R.id.listView2);
		llMenu = (LinearLayout)findViewById(R.id.linear_header1);
		// The footer is inflated without a parent so it can be added to either ListView as needed.
		footer_ll = this.getLayoutInflater().inflate(R.layout.footer_layout, null, false);
		rlMenu = (RelativeLayout)findViewById(R.id.rl_filter);
		
		searchfilter=(EditText)findViewById(R.id.txt_search_buildingname);
		seachformfiltr=searchfilter.getText().toString();
		
		txtHeader = (TextView)  findViewById(R.id.header_tv);
		
		listing = (TextView)  findViewById(R.id.listing);
		linear_header = (RelativeLayout) findViewById(R.id.linear_header);
		
		
		btn_action = (Button) findViewById(R.id.right_btn);
		// context must be set before initVariableListeners, because the spinner adapters and the
		// network checks there use it.
		context = this;
		
		txtHeader.setText("My Forms");
		mListener = this;
		 
		

		// This must come before the first getUrl call: getUrl reads sp2, and initVariableListeners
		// is what finds and binds it.
		initVariableListeners();
	    status = "2";
	 	
	 	// The counters are reset after initVariableListeners, so the getUrl call on the next line
	 	// takes searchsp2 to 1.
	 	bsp1 = true; bsp2 = true; bsp3 = true; bsp4 = true;
	 	searchsp1=0; searchsp2=0; searchsp3=0; searchsp4=0;
	 	firstlaunch = true;
	 	//load saved list at first, the normal list follows once it has arrived
		getSaveDataList(0, getUrl("2"), true, 1);

	 	
		// The reload uses refreshList false, so the results are appended to the current list. Any
		// status other than "1", including search "3", goes to the saved list.
		footer_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(status.equals("1"))
					getListDataList(0, getUrl("1"), false);
				else
					getSaveDataList(0, getUrl("2"), false, 0);			
			}
		});
			
		// Opens HomeActivity and keeps this screen on the back stack.
		btn_action.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent Home=new Intent(Digital_MyForms.this,HomeActivity.class);
				    	startActivity(Home);
						
					}
				});
		
		//Filter
		ImageView fildter = (ImageView) findViewById(R.id.img_fildter);
		// The filter icon opens a new advanced filter dialog on every tap.
		fildter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("Click Here Filter");
				createAdvanceFilterDialog();
			}
		});
	
	
	}
	
	/**
	 * Shows the filter row and the search box with the zoom-in animation and marks the menu open.
	 */
	public void openMenu(){
		isMenuOpen=true;
		Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		rlMenu.setVisibility(View.VISIBLE);
		searchfilter.setVisibility(View.VISIBLE);
		rlMenu.setAnimation(zoomin);
		zoomin.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) { }
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) { }
		});
	}
	
	
	/**
	 * Marks the menu closed and hides the filter row at once with INVISIBLE, so it keeps its
	 * layout space.
	 */
	public void closeMenu(){
		isMenuOpen=false;
		Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoomout.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) { }
			
			@Override
			public void onAnimationRepeat(Animation animation) { 	}
			
			@Override
			public void onAnimationEnd(Animation animation) {	}
		});
		rlMenu.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * A new Dialog is created on each call and stored in the dialog field, which
	 * dialogClickLIstener then uses for search and close.
	 */
	public void createAdvanceFilterDialog() { 
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialogmyform_advance_filter, null);
		dialog = new Dialog(this); 
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(contentView); 
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() { 
		@Override 
			public void onDismiss(DialogInterface dialog) {} }); 
		// The views are wired before show(), so every button has its listener by the time the
		// dialog is visible.
		populateAdvancedFilterDialog(); 
		dialog.show();
	}
	
	/**
	 * Finds the dialog's views, sets up their listeners and fills the type spinner. The dialog
	 * field must already hold the inflated dialog.
	 */
	public void populateAdvancedFilterDialog() {
		dialog_btnSearch = (Button)dialog.findViewById(R.id.dialog_search);
		dialog_btnSearch.setOnClickListener(dialogClickLIstener);

		dialog_btnReset = (Button) (dialog.findViewById(R.id.dialog_reset));
		dialog_btnReset.setOnClickListener(dialogClickLIstener);

		dialog_btnClose = (Button) (dialog.findViewById(R.id.close_btn));
		dialog_btnClose.setOnClickListener(dialogClickLIstener);

		dialog_spPropType = (Spinner) (dialog
				.findViewById(R.id.dialog_sp_type_text));
		dialog_tvPropType = (TextView) (dialog
				.findViewById(R.id.dialog_tv_type_text));
		dialog_tvPropType.setOnClickListener(dialogClickLIstener);
		dialog_etBuilding = (EditText) (dialog
				.findViewById(R.id.dialog_et_building_text));
	
		// The spinner choices come from the form_array resource. The chosen text later becomes the
		// form_name search parameter.
		String[] propTypeArr = getResources().getStringArray(R.array.form_array);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( 
				this,
				R.layout.row_spinner, R.id.textView1, propTypeArr);

		dialog_spPropType.setAdapter(adapter);
		// Copies every selection into dialog_tvPropType. getUrl("3") reads the form name from that
		// text view, not from the spinner.
		dialog_spPropType.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				dialog_tvPropType.setText(dialog_spPropType.getSelectedItem().toString());
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) { }
		});
		
	}

	/**
	 * The back key is ignored. This screen is left through onClickBack, Home or the right button.
	 */
	@Override
	public void onBackPressed() {
	}
	/**
	 * Builds the list URL for a status code and updates the spinner labels as it does so. stat is
	 * compared with == against string literals. Callers here pass literals or the status field,
	 * which only ever holds literals, so the match holds. Any value other than "2" or "3" gives
	 * the status=1 query.
	 */
	private String getUrl(String stat){
		// These counters go up on every call, including calls made only to refresh, so they count
		// getUrl calls rather than searches.
		searchsp1++; 
		searchsp2++; 
		searchsp3++;
		searchsp4++;
		
		String mUrl="";
	
		if(stat == "2")
			mUrl = "http://www.forms-api.example/api/v1/index.php?action=search_forms_templates&lower_limit=0&status=2&userid="+AppUtil.getIdForSave(context);
		else if (stat == "3") {
			// search from the filter dialog; the typed text goes into the query encoded
			String freeText = dialog_etBuilding.getText().toString();
			// URLEncoder turns spaces into "+", so the text "blk 12" goes out as "blk+12", and the
			// space replacement at the end no longer touches it.
			try { freeText = URLEncoder.encode(freeText, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The form name is not URL-encoded here. Its spaces become %20 at the end of the
			// method, for example "Form 2 - Purchase" gives "Form%202%20-%20Purchase".
			mUrl = "http://www.forms-api.example/api/v1/index.php?action=search_forms_templates&lower_limit=0&status=1&form_name="+dialog_tvPropType.getText().toString()+"&free_text="+freeText+"&userid="+AppUtil.getIdForSave(context);
		}
		else
			mUrl = "http://www.forms-api.example/api/v1/index.php?action=search_forms_templates&lower_limit=0&status=1&userid="+AppUtil.getIdForSave(context);

		// Once a spinner has been used, its bspN flag is false, and each URL build writes that
		// spinner's current item into its label in black.
		if(!bsp1){
			txt_sp1.setText(sp1.getSelectedItem().toString());
			txt_sp1.setTextColor(getResources().getColor(R.color.txt_black));
		}	if(!bsp2){
			txt_sp2.setText(sp2.getSelectedItem().toString());
			txt_sp2.setTextColor(getResources().getColor(R.color.txt_black));
		}	if(!bsp3){
			txt_sp3.setText(sp3.getSelectedItem().toString());
			txt_sp3.setTextColor(getResources().getColor(R.color.txt_black));
		}		if(!bsp4){
			txt_sp4.setText(sp4.getSelectedItem().toString());
			txt_sp4.setTextColor(getResources().getColor(R.color.txt_black));
		}
		
		
		// Position 0 of sp2 adds no form_name parameter. Any other position appends the chosen
		// item's text, and this happens for every stat, including "3".
		if(sp2.getSelectedItemPosition() != 0)
		{ mUrl += "&form_name="+sp2.getSelectedItem(); }
		
		// replaceAll only swaps literal spaces. Other characters in the unencoded parts go out as
		// they are.
		return mUrl.replaceAll(" ", "%20");
	}

	/**
	 * Shows an "Ok" toast for the camera click handler named in the layout.
	 */
	public void onClickCamera(View v)
	{
		Toast.makeText(getBaseContext(), "Ok",Toast.LENGTH_SHORT).show();
	}

	/**
	 * Sets up the image loader, finds the toolbar and spinner views, fills the spinner data and
	 * attaches every toolbar and spinner listener. It needs context already set.
	 */
	private void initVariableListeners() {
		// The ImageLoader singleton is set up with a default configuration before any adapter
		// might display images.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).build();
			ImageLoader.getInstance().init(config);
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.dwg_logobig).showImageForEmptyUri(R.drawable.dwg_logobig)
				.cacheInMemory().cacheOnDisc().build();
		relative_showaction_list = (RelativeLayout) findViewById(R.id.relative_actionlist);
		bttn_sort= (ImageButton)findViewById(R.id.ib_sort);
		photo= (ImageButton)findViewById(R.id.ib_photo);
		// The photo button is hidden, so the mark 2 image mode can only be entered by code that
		// calls its listener.
		photo.setVisibility(View.GONE);
		img_list= (ImageButton)findViewById(R.id.ib_list);
		bttn_saved= (ImageButton)findViewById(R.id.ib_saved);
		
		sp1 = (Spinner)findViewById(R.id.spinner1g); 
		sp2 = (Spinner)findViewById(R.id.spinner2g); 
		sp3 = (Spinner)findViewById(R.id.spinner3g); 
		sp4 = (Spinner)findViewById(R.id.spinner4g);
		
		txt_sp1 = (TextView)findViewById(R.id.txt_spinner1g); 
		txt_sp2 = (TextView)findViewById(R.id.txt_spinner2g); 
		txt_sp3 = (TextView)findViewById(R.id.txt_spinner3g); 
		txt_sp4 = (TextView)findViewById(R.id.txt_spinner4g);

		
		// sp1, sp3 and sp4 and their labels are hidden, so sp2, the form-name spinner, is the only
		// visible filter.
		sp1.setVisibility(View.GONE);
		sp3.setVisibility(View.GONE); sp4.setVisibility(View.GONE);
		
		txt_sp1.setVisibility(View.GONE);
		txt_sp3.setVisibility(View.GONE); txt_sp4.setVisibility(View.GONE);

		
		//for header checkbox
		iv_header_checkbox = (ImageView) findViewById(R.id.header_bttn_check);
		// Toggles select-all for the current list. It updates every item's checked flag, then
		// builds a fresh adapter so each row redraws its checkbox.
		iv_header_checkbox.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A check_flag of 0 means nothing is selected yet: the tap checks all items and
				// sets it to 1. Otherwise the tap unchecks all items and sets it back to 0.
				if(check_flag == 0)
				{
					check_flag++;
					iv_header_checkbox.setBackgroundResource(R.drawable.checkbox_checked);
		 				if(status.equals("1")) { 
		 					for(int i=0;i<normalList.size();i++){
								normalList.get(i).setChecked(true);
							}
		 					// The new adapter is built with the current status, so for status "1"
		 					// it displays normalList, and for "2" or "3" it displays savedataList.
		 					adapter = new ListAdapter(getApplicationContext(),status);
			 			adapter.setOnRefreshList(mListener);
			 			adapter.notifyDataSetChanged();
			 			listView_normal.setAdapter(adapter);}
		 				else  { 
		 					for(int i=0;i<savedataList.size();i++){
								savedataList.get(i).setChecked(true);
							}
		 					adapter = new ListAdapter(getApplicationContext(),status);
			 			adapter.setOnRefreshList(mListener);
			 			adapter.notifyDataSetChanged();
			 			listview_saved.setAdapter(adapter);
		 				}
	       }
				else
				{
					check_flag--;
					iv_header_checkbox.setBackgroundResource(R.drawable.checkbox_unchkd);
					if(status.equals("1")) {
						for(int i=0;i<normalList.size();i++){
								normalList.get(i).setChecked(false);
						 }
						adapter = new ListAdapter(getApplicationContext(),status);
					 	adapter.setOnRefreshList(mListener);
					 	adapter.notifyDataSetChanged();
						listView_normal.setAdapter(adapter);
					} else {
						for(int i=0;i<savedataList.size();i++){
							savedataList.get(i).setChecked(false);
						 }
						adapter = new ListAdapter(getApplicationContext(),status);
						adapter.setOnRefreshList(mListener);
						adapter.notifyDataSetChanged();
						listview_saved.setAdapter(adapter);
					}
		    }
			}		
		});
		
		// Each label is a tap target that opens its spinner's dropdown with performClick.
		txt_sp1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				sp1.performClick();
			}
		});
		txt_sp2.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				sp2.performClick();
			}
		});
		
		txt_sp3.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				sp3.performClick();
			}
		});
		
		txt_sp4.setOnClickListener(new View.OnClickListener() {	
			public void onClick(View arg0) {
				sp4.performClick();
			}
		});
		// The eight entries shown by SortAdapter when the sort button is pressed.
		sortdata.add("Date (new to old)");
		sortdata.add("Date (old to new)");
		sortdata.add("Price (high to low)");
		sortdata.add("Price (low to high)");
		sortdata.add("Size (high to low)");
		sortdata.add("Size (low to high)");
		sortdata.add("PSF (high to low)");
		sortdata.add("PSF (low to high)");
		
		// Entries for sp1, which is hidden. The lists that follow are filled in the same step.
		data_sp1.add("All");
		data_sp1.add("Private Apartment/ Condo");
		data_sp1.add("HDB Flat");
		data_sp1.add("HUDC Apartment");
		data_sp1.add("Landed Property");
		data_sp1.add("Commercial");
		
		//All
		ArrayList<String> data0 = new ArrayList<String>();
		data0.add("All");
		list.add(data0);
		//private apartment/condo
		ArrayList<String> data = new ArrayList<String>();
		data.add("All");
		data.add("Condominium");
		data.add("Executive Condominium,");
		data.add("Duplex");
		data.add("Hi-Rise Apartment");
		data.add("Low-Rise Apartment");
		data.add("Maisonette Appartment");
		data.add("Townhouse");
		data.add("Walk Up Apartment");
		data.add("Penthouse");
		data.add("Service Apartment");
		list.add(data);
		
		//hdb
		ArrayList<String> data1 = new ArrayList<String>();
		data1.add("All");
		data1.add("Optional");
		data1.add("2I(Improved)");
		data1.add("2S(Standard)");
		data1.add("3A");
		data1.add("3NG(New Generation)");
		data1.add("3A(Modified)");
		data1.add("3NG(Modified)");
		data1.add("3I(Improved)");
		data1.add("3S(Simplified)");
		data1.add("3STD(Standard)");
		data1.add("4A");
		data1.add("4NG(New Generation)");
		data1.add("4S(Simplified)");
		data1.add("4I(Improved)");
		data1.add("4STD(Standard)");
		data1.add("5A");
		data1.add("5I");
		data1.add("5S");
		data1.add("Jumbo");
		data1.add("EA(Exec Apartment)");
		data1.add("EM(Exec Maisonette)");
		data1.add("MG(Multi-Generation)");
		data1.add("Terrace");
		data1.add("Premium Apartment");
		data1.add("Ajoined Flat");
		data1.add("Model A Maisonette");
		list.add(data1);
		
		//hudc_apartment
		ArrayList<String> data2 = new ArrayList<String>();
		data2.add("All");
		data2.add("High rise HUDC apartment");
		data2.add("Low rise HUDC apartment");
		data2.add("Maisonette HUDC apartment");
		data2.add("Walk up HUDC apartment");
		list.add(data2);
		
		//landed property
		ArrayList<String> data3 = new ArrayList<String>();
		data3.add("All");
		data3.add("Terrace");
		data3.add("Corner Terrance");
		data3.add("Semi Detached");
		data3.add("Bungalow");
		data3.add("Good Class Bungalow");
		data3.add("Detached");
		data3.add("Cluster Housing");
		data3.add("Shop House");
		data3.add("Land Only");
		data3.add("Town House");
		data3.add("Coservation House");
		list.add(data3);
		
		//commercial
		ArrayList<String> data4 = new ArrayList<String>();
		data4.add("All");
		data4.add("Office");
		data4.add("Shophouse");
		data4.add("Shop Space");
		data4.add("Warehouse/Store");
		data4.add("Factory");
		data4.add("Light Industrial(B1)");
		data4.add("Factory/Workshop(B2)");
		data4.add("Business/Science Park");
		data4.add("Dormitory");
		data4.add("Hotel/Building");
		data4.add("Land");
		data4.add("Table Space");
		data4.add("Hawker Stall");
		data4.add("Take Over");
		data4.add("Food & Beverage");
		data4.add("Medical");
		data4.add("Other Retalils");
		list.add(data4);

		data_dist.add("All");
		data_dist.add("D01 Boat Quay / Raffles Place");
		data_dist.add("D02 Chinatown / Tanjong Pagar");
		data_dist.add("D03 Alexandra / Commonwealth");
		data_dist.add("D04 Harbourfront / Telok Blangah");
		data_dist.add("D05 Buona Vista / West Coast");
		data_dist.add("D06 City Hall / Clarke Quay");
		data_dist.add("D07 Beach Road / Bugis / Rochor");
		data_dist.add("D08 Farrer Park / Serangoon Rd");
		data_dist.add("D09 Orchard / River Valley");
		data_dist.add("D10 Tanglin / Holland");
		data_dist.add("D11 Newton / Novena");
		data_dist.add("D12 Balestier / Toa Payoh");
		data_dist.add("D13 Macpherson / Potong Pasir");
		data_dist.add("D14 Eunos / Geylang / Paya Lebar");
		data_dist.add("D15 East Coast / Marine Parade");
		data_dist.add("D16 Bedok / Upper East Coast");
		data_dist.add("D17 Changi Airport / Changi Village");
		data_dist.add("D18 Pasir Ris / Tampines");
		data_dist.add("D19 Hougang / Punggol / Sengkang");
		data_dist.add("D20 Ang Mo Kio / Bishan / Thomson");
		data_dist.add("D21 Clementi / Upper Bukit Timah");
		data_dist.add("D22 Boon Lay / Jurong / Tuas");
		data_dist.add("D23 Bukit Batok / Bukit Panjang");
		data_dist.add("D24 Choa Chu Kang / Tengah");
		data_dist.add("D25 Admiralty / Woodlands");
		data_dist.add("D26 Mandai / Upper Thomson");
		data_dist.add("D27 Sembawang / Yishun"); 
		data_dist.add("D28 Seletar / Yio Chu Kang");
		
		data_estate.add("All");
		data_estate.add("Ang Mo Kio");
		data_estate.add("Bedok");
		data_estate.add("Bishan");
		data_estate.add("Bukit Batok");
		data_estate.add("Bukit Merah");
		data_estate.add("Bukit Panjang");
		data_estate.add("Bukit Timah");
		data_estate.add("Central Area");
		data_estate.add("Choa Chu Kang");
		data_estate.add("Clementi");
		data_estate.add("Geylang");
		data_estate.add("Hougang");
		data_estate.add("Jurong East");
		data_estate.add("Jurong West"); 
		data_estate.add("Kallang/Whampoa");
		data_estate.add("Lim Chu Kang"); 
		data_estate.add("Marine Parade");
		data_estate.add("Pasir Ris");
		data_estate.add("Punggol"); 
		data_estate.add("Queenstown");
		data_estate.add("Sembawang"); 
		data_estate.add("Sengkang");
		data_estate.add("Serangoon");
		data_estate.add("Simei");
		data_estate.add("Tampines"); 
		data_estate.add("Toa Payoh");
		data_estate.add("Woodlands");
		data_estate.add("Yio Chu Kang");
		data_estate.add("Yishun");
		
		spd3.add("Form 1 - Sale of Residential Property");
		spd3.add("Form 2 - Purchase of Residential Property");
		spd3.add("Form 3 - Lease of Residential Property by a Landlord");
		spd3.add("Form 4 - Lease of Residential Property by a Tenant");
		
		
		// sp1 shows data_sp1, sp2 and sp3 show the four form names in spd3, and sp4 shows
		// data_dist.
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,R.layout.jrow_spinner, R.id.textView1, data_sp1);
		sp1.setAdapter(adapter1);
	 	ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context,R.layout.jrow_spinner, R.id.textView1, spd3);
		sp2.setAdapter(adapter2);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(context,R.layout.jrow_spinner, R.id.textView1, spd3);
		sp3.setAdapter(adapter3);
		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(context,R.layout.jrow_spinner, R.id.textView1, data_dist); 
		sp4.setAdapter(adapter4);
		
		// Reloads the current list filtered by the chosen form when the selection changes. The
		// reload goes through searchRefresh, which is skipped until the first normal list has
		// arrived.
		sp2.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// When there is no network, no reload is attempted and only a toast is shown.
				if(Constants.isNetworkAvailable(context)) {
					 // Any position other than 0 marks sp2 as used (bsp2 false), shows the choice
					 // in black in its label and reloads.
					 if(sp2.getSelectedItemPosition() != 0) { txt_sp2.setText(sp2.getSelectedItem().toString()); txt_sp2.setTextColor(getResources().getColor(R.color.txt_black));
					 bsp2=false; searchRefresh(); }
					 
					
					 // A selection at position 0 reloads only after getUrl has run more than once
					 // since onCreate reset the counters. This keeps the early selection events
					 // from starting an extra reload.
					 if(searchsp2>1) {
						 if(sp2.getSelectedItemPosition() == 0) { searchRefresh(); }
					 }
					 // The filter row is closed after every online selection, whether or not a
					 // reload started.
					 closeMenu();
				}
				else { Toast.makeText(getBaseContext(), "Please check your internet conection",Toast.LENGTH_SHORT).show();}
				
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		// Switches to the sort view: the filter icon and header are hidden, the normal ListView is
		// shown with SortAdapter and mark becomes 4. status is left unchanged.
		bttn_sort.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				
				ImageView fildter = (ImageView) findViewById(R.id.img_fildter);
				fildter.setVisibility(View.GONE);
				
				listview_saved.setVisibility(View.GONE);
				listView_normal.setVisibility(View.VISIBLE);
		
				bttn_sort.setBackgroundResource(R.drawable.sortviewactive);
				photo.setBackgroundResource(R.drawable.photoview);
				img_list.setBackgroundResource(R.drawable.listview);
				bttn_saved.setBackgroundResource(R.drawable.saveview);
		 	mark = 4;
		 	linear_header.setVisibility(View.INVISIBLE);
	        
		 	// This local SortAdapter replaces whatever adapter listView_normal had. The list data
		 	// itself is not touched.
		 	SortAdapter adapter = new SortAdapter(getApplicationContext());
			adapter.notifyDataSetChanged();
			listView_normal.setAdapter(adapter);
		}});
		
		// Switches to image mode (mark 2) on the normal list. It clears the select-all state and
		// every normalList check, and does not fetch from the network.
		photo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup=false;
				
				ImageView fildter = (ImageView) findViewById(R.id.img_fildter);
				fildter.setVisibility(View.VISIBLE);
				linear_header.setVisibility(View.VISIBLE);
				listview_saved.setVisibility(View.GONE);
				listView_normal.setVisibility(View.VISIBLE);
		 	
				bttn_sort.setBackgroundResource(R.drawable.sortview);
				photo.setBackgroundResource(R.drawable.photoviewactive);
				img_list.setBackgroundResource(R.drawable.listview);
				bttn_saved.setBackgroundResource(R.drawable.saveview);
		 	
		 	// Only normalList items are unchecked. Checks on savedataList items stay as they were.
		 	check_flag=0;
					for(int i=0;i<normalList.size();i++)
					{
						normalList.get(i).setChecked(false);
					}
					iv_header_checkbox.setBackgroundResource(R.drawable.checkbox);
					iv_header_checkbox.setBackgroundColor(getResources().getColor(R.color.background_white));
					
		 	mark = 2;
		 	
		 	if(normalList.size()==0){
				Constants.ShowToast(getApplicationContext(),"Data is not available");
			}
		 	// status must be "1" before the adapter is built, because the ListAdapter constructor
		 	// picks normalList from it.
		 	status = "1";
		 	
		 	adapter = new ListAdapter(getApplicationContext(),status);
		 	adapter.setOnRefreshList(mListener);
			listView_normal.setAdapter(adapter);
			adapter.notifyDataSetChanged(); 
		}});
		// Shows the already loaded normalList in plain list mode (mark 1) without a network call,
		// after clearing its checks and the select-all state.
		img_list.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				popup=false;
				
				linear_header.setVisibility(View.VISIBLE);
				listview_saved.setVisibility(View.GONE);
				listView_normal.setVisibility(View.VISIBLE);
		 	
				bttn_sort.setBackgroundResource(R.drawable.sortview);
				photo.setBackgroundResource(R.drawable.photoview);
				img_list.setBackgroundResource(R.drawable.listviewactive);
				bttn_saved.setBackgroundResource(R.drawable.saveview);
		 
		 	mark = 1; check_flag = 0;
		 	
		 	if(normalList.size()==0){
				Constants.ShowToast(getApplicationContext(),"Data is not available");
			}
		 	// As in the photo handler, only normalList is unchecked here.
		 	for(int i=0;i<normalList.size();i++)
			{
				normalList.get(i).setChecked(false);
			}
			iv_header_checkbox.setBackgroundResource(R.drawable.checkbox);
			iv_header_checkbox.setBackgroundColor(getResources().getColor(R.color.background_white));
			 
		 	status = "1"; 
		 	System.out.println("normalList data size is "+normalList.size());
		 	// The adapter is rebuilt so that mark 1 hides the row images on the next redraw.
		 	adapter = new ListAdapter(getApplicationContext(),status);
		 	adapter.setOnRefreshList(mListener);
			listView_normal.setAdapter(adapter);
			adapter.notifyDataSetChanged();			 
		}});
		
		// Shows the saved ListView and fetches the saved list from the start, replacing its
		// contents.
		bttn_saved.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				linear_header.setVisibility(View.VISIBLE);
				listView_normal.setVisibility(View.GONE);
				listview_saved.setVisibility(View.VISIBLE);
		 	
				bttn_sort.setBackgroundResource(R.drawable.sortview);
				photo.setBackgroundResource(R.drawable.photoview);
				img_list.setBackgroundResource(R.drawable.listview);
				bttn_saved.setBackgroundResource(R.drawable.saveviewactive);
		 
				// startup 0 also resets startuplist, which lets onRefreshList work again after the
				// startup chain.
				getSaveDataList(0, getUrl("2"), true, 0);	
				
			}
			
		});
	
	}

	/**
	 * Both back handlers start HomeActivity and finish this screen, so it is not left on the back
	 * stack.
	 */
	public void onClickBack(View view) {
		Intent tohome=new Intent(this,HomeActivity.class);
		startActivity(tohome);
		finish();
	}
	
	
	public void Home(View view) {
		Intent tohome=new Intent(this,HomeActivity.class);
		startActivity(tohome);
		finish();
	}

	/**
	 * Counts the ":"-separated fields that are exactly "1". For example "1:0:1:1" gives 3, and an
	 * empty string gives 0.
	 */
	public int noOfOne(String s){
		String[] ss = s.split(":");
		int count = 0;
		for(int i =0; i < ss.length; i++){
			if(ss[i].equals("1"))
				count++;
		}
		return count;
	}

	/**
	 * Shows the listing action dialog from jadd_listing. Only btnClose gets a click listener, and
	 * it dismisses the dialog.
	 */
	public void showActionDialog() {
		
	final Dialog dialog = new Dialog(context,android.R.style.Theme_Dialog);
	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialog.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.jadd_listing);
	
	TextView btnClose = (TextView) dialog.findViewById(R.id.btnClose);
	btnClose.setClickable(true);
	TextView view1 =(TextView)dialog.findViewById(R.id.button_delete);
	TextView view2 =(TextView)dialog.findViewById(R.id.button_addlisting);
	TextView view3 =(TextView)dialog.findViewById(R.id.button_repost);
	TextView view4 =(TextView)dialog.findViewById(R.id.button_selectwebsite);
	TextView view5 =(TextView)dialog.findViewById(R.id.button_updatecontent);
	TextView view6 =(TextView)dialog.findViewById(R.id.button_importlisting);
	TextView view7=(TextView)dialog.findViewById(R.id.button_selectadvancereport);
	
	dialog.show();
	
	btnClose.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
}

/**
 * Collects the propids of the checked items in the current list, normalList when status is "1" and
 * savedataList otherwise. It fills ids and count_forid and returns true when at least one item is
 * checked.
 */
public Boolean itemselectedornot() {
	// ids and count_forid are reset on each call, so they describe only the latest check. For
	// example, checked propids 12 and 40 give "12,40" and 2.
	ids = new StringBuilder();  count_forid = 0;
	ArrayList<PropertyData> ax = new ArrayList<PropertyData>();
	if(status.equals("1")){
		if(ax.addAll(normalList));{for(int i=0;i<normalList.size();i++){
			if(normalList.get(i).getChecked()){
				if(ids.length()==0){
					ids = ids.append(normalList.get(i).getPropid()+"");
					count_forid++;
				} else {
					ids = ids.append(","+normalList.get(i).getPropid()+"");
					count_forid++;
				}
				}
		} }
}
	else
	{
		if (ax.addAll(savedataList));{ for(int i = 0; i < savedataList.size(); i++){
			if(savedataList.get(i).getChecked()){
				if(ids.length()==0){
					ids = ids.append(savedataList.get(i).getPropid()+"");
					count_forid++;
				} else {
					ids = ids.append(","+savedataList.get(i).getPropid()+"");
					count_forid++;
				}
		}
		}  }
	}
	// The answer is based on ids being non-empty, which matches count_forid being above 0.
	return ids.length() == 0 ? false :true;	
	}

/**
 * Asks how to delete the checked items. One box posts "delete_record_connect" at once; the other
 * opens showdelete2 so asking prices can be edited before "delete_record".
 */
public void showdeleteDialogue()
{
	
	final Dialog dialog_del = new Dialog(context,android.R.style.Theme_Dialog);
	dialog_del.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialog_del.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
	dialog_del.setContentView(R.layout.jdelete_dialog);
	
	Button bt_close =(Button)dialog_del.findViewById(R.id.btnClose);
	Button bt_del =(Button)dialog_del.findViewById(R.id.btnDelete);
	final CheckBox cb_trans =(CheckBox)dialog_del.findViewById(R.id.checkBox1);
	final  CheckBox cb_list =(CheckBox)dialog_del.findViewById(R.id.checkBox2);
	
	dialog_del.show();
	
	bt_close.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			dialog_del.dismiss();
		}
	});
	// The two checkboxes exclude each other: checking one unchecks the other, so at most one is
	// set when Delete is pressed.
	cb_list.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(cb_list.isChecked()==true)
			{
			   cb_trans.setChecked(false);
			}
		}
	});
	cb_trans.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(cb_trans.isChecked()==true)
			{
			   cb_list.setChecked(false);
			}
		}
	});
	
	// With neither box checked, a toast asks for a choice and the dialog stays open.
	bt_del.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(cb_list.isChecked()==true){
			
				postDataAndRefreshList("delete_record_connect");
				dialog_del.dismiss();
				
			}else  if(cb_trans.isChecked()==true){
				showdelete2();
				dialog_del.dismiss();
			}
			else{
				Constants.ShowToast(context, "Select a option to delete ");
			 }
			
			
			}
	});	 
   }

/**
 * Lists the checked normalList items in a dialog so their asking price can be edited, then posts
 * "delete_record" for them. Only normalList is read, whatever the status.
 */
public void showdelete2()
{
	
	
	final Dialog dialog_del1 = new Dialog(context,android.R.style.Theme_Dialog);
	dialog_del1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialog_del1.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
	dialog_del1.setContentView(R.layout.jcustom_dialog_delete1);
	ListView lv_del = (ListView) dialog_del1.findViewById(R.id.lv_idlist);
	Button bt_close =(Button)dialog_del1.findViewById(R.id.btnClose);
	Button bt_dele =(Button)dialog_del1.findViewById(R.id.btnDelet);
	
    int i;
	ArrayList<PropertyData> del_normallist = new ArrayList<PropertyData>();
	// The adapter is rebuilt on every pass through the loop. The last one is bound to the full
	// del_normallist, and its constructor sets mlist_delete. With an empty normalList no adapter
	// is made and mlist_delete keeps its earlier value.
	for(i=0;i<normalList.size();i++){
	   if(normalList.get(i).getChecked()){
			del_normallist.add(normalList.get(i));
		}
		// The ListDeleteAdapter constructor stores del_normallist in mlist_delete, and that stored
		// list is what the "delete_record" post reads.
		adp = new ListDeleteAdapter(getApplicationContext(),del_normallist);
		lv_del.setAdapter(adp);
	}
	dialog_del1.show();

	bt_close.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			dialog_del1.dismiss();
		}
	});
	

	// The post uses the prices stored by each row's text watcher, which writes them into the
	// PropertyData items of mlist_delete.
	bt_dele.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			    postDataAndRefreshList("delete_record");
				dialog_del1.dismiss();
			}
	});
	
}	

/**
 * Turns a ":"-separated posting string into a newline list of site labels and shows it in a
 * dialog. Field i set to "1" adds s1[i], so "1:0:1" lists labels 0 and 2. A string with more than
 * eight fields that has a "1" past the eighth throws ArrayIndexOutOfBoundsException.
 */
public void showDialog(String s,String strSRXPostingStatus,String str99CoPostingStatus) {
	String finalString="";
	
	String[] s1 = {"iProperty","STProperty","G-U-R-U","PropertyHub","SPE","SPU","Singapore","PropertySgToday"};
	// Fields other than the exact string "1", such as "0" or "", add nothing.
	String[] ss = s.split(":");
	for(int i = 0 ; i< ss.length; i++){
		if(ss[i].equals("1"))
			finalString= finalString+s1[i]+"\n";
	}	finalString = finalString.trim();
	// trim() removes the final newline before the two extra labels are added. Each extra label
	// appears only when its posting status is exactly "1".
	if(strSRXPostingStatus.equals("1"))
		finalString= finalString+"\nSRX";
	if(str99CoPostingStatus.equals("1"))
		finalString= finalString+"\n99.co";
	
	
	
	final Dialog dialog = new Dialog(context,android.R.style.Theme_Dialog);
	dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	dialog.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.jcustom_dialog);
	TextView text = (TextView) dialog.findViewById(R.id.text);
	text.setText(finalString);
	Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
	
	dialog.show();
	
	btnClose.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});
}




	/**
	 * overridePendingTransition(0, 0) turns off the transition animation when this screen comes
	 * back into view.
	 */
	@Override
		protected void onResume() {
			super.onResume();
			overridePendingTransition(0, 0);
		}

		/**
		 * Reads the clicked view's id and takes no action.
		 */
		@Override
		public void onClick(View v) {
			
			v.getId();
		}
	/**
	 * Fetches the saved list. refreshList true replaces savedataList and false appends to it.
	 * startup 1 then goes on to load the normal list. status becomes "2" before the request is
	 * sent, so it changes even if no response arrives.
	 */
	public void getSaveDataList(int dialogcondition, String url, final boolean refreshList, final int startup) {
		if(Constants.isNetworkAvailable(context))
		{
			status = "2";
			
			conn = new ServerConn(this,dialogcondition, url);
			conn.setOnFetchdata(new ResultApi() {
				@Override
				public void Result(String result) {
					// A null result, when the request produced nothing, leaves every list and view
					// unchanged.
					if(result != null) {
							status = "2";
							// Clearing the previous page does not affect savedataList: addAll
							// copied that page's elements, and OffsetList is then replaced by the
							// new parse.
							OffsetList.clear();
							OffsetList = ParseJson(result);
							
							// refreshList true clears the list first, so the page replaces its
							// contents instead of being appended.
							if(refreshList){
								savedataList.clear();
							}
							
							savedataList.addAll(OffsetList);
							if(savedataList.size()==0)	{
							}
							// The count is raised but not read again in the methods shown.
							savedListCount++;
							
							// While select-all is on, every item, old and new, is checked again,
							// so rows added by paging arrive checked.
							if(check_flag == 1) {
								for(int j=0;j<savedataList.size();j++){ savedataList.get(j).setChecked(true); }
							}
							// With copytag false and on the first launch nothing is shown: the
							// items are only stored, because the normal list is about to be
							// displayed.
							if(!copytag){
							// After the first launch, the saved ListView is shown with a fresh
							// adapter. The footer is added only when none is present, so it is
							// never added twice.
							if(!firstlaunch){
					        listview_saved.setVisibility(View.VISIBLE);
					        listView_normal.setVisibility(View.GONE);
							if(footerVisiblitySavedList && listview_saved.getFooterViewsCount()==0){
								listview_saved.addFooterView(footer_ll);
							}
							
								adapter = new ListAdapter(getApplicationContext(),status);
						    	listview_saved.setAdapter(adapter);
						    	adapter.notifyDataSetChanged();
							// A page of fewer than 20 items is taken as the last one and the
							// load-more footer is removed. For example 7 items removes it, 20
							// keeps it.
							if(OffsetList.size() < 20){
								listview_saved.removeFooterView(footer_ll);
							}
							}
							}
							else
							{
								// The copytag path clears the flag and rebuilds the saved adapter.
								// It leaves visibility and the footer as they were.
								copytag = false;
								adapter = new ListAdapter(getApplicationContext(),status);
						    	listview_saved.setAdapter(adapter);
							}
							
							// startup 1 belongs only to the onCreate call. It sets startuplist and
							// loads the normal list, which ends the first launch.
							if(startup == 1) {
								startuplist = 1;
								getListDataList(0, getUrl("1"), true);
							}
							else
							{
								// Any non-startup result clears startuplist, so onRefreshList
								// starts working again.
								startuplist = 0;
							}
						}
				}
			});
			conn.execute();
		}else {
			Constants.ShowNetworkError(context);
		}
	}
		
	/**
	 * Fetches the normal list and shows it in listView_normal. refreshList true replaces
	 * normalList and false appends. status is set to "1" only when a non-null result arrives.
	 */
	public void getListDataList(int dialogcondition, String url, final boolean refreshList) {
		if(Constants.isNetworkAvailable(context))
		{
			conn = new ServerConn(this,dialogcondition,url);
			conn.setOnFetchdata(new ResultApi() {
				@Override
				public void Result(String result) {
					if(result != null) {
						listview_saved.setVisibility(View.GONE);
						listView_normal.setVisibility(View.VISIBLE);
							// The normal ListView is made visible before the data changes, so a
							// result always brings this list to the front.
							if(refreshList){
								normalList.clear();	
							}
							status = "1";
							OffsetList.clear();
							// As with the saved list, the old page is cleared before being
							// replaced, and normalList keeps copies of its elements.
							OffsetList = ParseJson(result);normalList.addAll(OffsetList);
							if(normalList.size()==0){
							}
							if(check_flag == 1) {
								for(int i=0;i<normalList.size();i++){normalList.get(i).setChecked(true); }
							}
							noramlListCount++;
							// The footer goes on only when the list has none, then comes off again
							// at the end if the page has fewer than 20 items.
							if(footerVisiblityNormalList && listView_normal.getFooterViewsCount()==0){
								listView_normal.addFooterView(footer_ll);
							}
							
							adapter = new ListAdapter(getApplicationContext(),status);
					    	listView_normal.setAdapter(adapter);
					    	adapter.notifyDataSetChanged();
					    	// Ending the first launch here lets searchRefresh and later saved-list
					    	// results update the views.
					    	firstlaunch = false;
							
							if(OffsetList.size() < 20){	listView_normal.removeFooterView(footer_ll); }							
						}
				}
			});
			conn.execute();
		}
		else{ Constants.ShowNetworkError(context); }
	}
		
	/**
	 * Runs the advanced-filter search and shows its results in listView_normal. The results are
	 * kept in savedataList, and status "3" makes the adapter read from it.
	 */
	public void getSearchDataList(int dialogcondition, String url, final boolean refreshList) {
		if(Constants.isNetworkAvailable(context))
		{
			conn = new ServerConn(this,dialogcondition, url);
			conn.setOnFetchdata(new ResultApi() {
				@Override
				public void Result(String result) {
					if(result != null) {
							// status "3" tells onRefreshList to repeat the search, while the
							// footer click and searchRefresh fall back to the saved list.
							status = "3";
							
							OffsetList.clear();
							OffsetList = ParseJson(result);
							
							listview_saved.setVisibility(View.GONE);
							listView_normal.setVisibility(View.VISIBLE);
							
							// normalList is cleared as well even though the results go only to
							// savedataList, so after a refreshing search the normal list is empty
							// until it is loaded again.
							if(refreshList){
								normalList.clear();	
							}
							
							if(refreshList){
								savedataList.clear();	
							}
							// With refreshList false the results would be appended to whatever
							// savedataList held, including saved forms.
							savedataList.addAll(OffsetList);
							if(OffsetList.size()==0){
								Constants.ShowToast(getApplicationContext(),"Data is not available");
							}
							
							// An empty result still builds the adapter, so the list shows zero
							// rows next to the "Data is not available" toast.
							adapter = new ListAdapter(getApplicationContext(),status);
							 listView_normal.setAdapter(adapter);
							 adapter.notifyDataSetChanged();
							 System.out.println("list data not set===");
							 
					 		}
			}
			});
			conn.execute();
		}
		else{ Constants.ShowNetworkError(context); }
	}
		
	
	/**
	 * Reloads the current list from the start after a row change, such as a new schedule.
	 */
	@Override
	public void onRefreshList() {
		// Refreshes are ignored while startuplist is 1. After the startup chain that lasts until a
		// getSaveDataList result with startup 0 resets it.
		if(startuplist != 1){
		if(status.equals("2")){
			savedListCount=0;
			getSaveDataList(0, getUrl(status), true, 0);
		}
		else if(status.equals("3")) {
			getSearchDataList(0, getUrl(status), true);
		}
		else{
			noramlListCount=0;
			getListDataList(0,getUrl(status), true);
		}}
		
	}
	
	/**
	 * Sends a bulk action for the chosen items to the listings API, shows the server's reply and
	 * reloads the current list. Which items are sent depends on the action. Without a network only
	 * the error is shown.
	 */
	private void postDataAndRefreshList(final String action){
		if(Constants.isNetworkAvailable(context))
		{
			String url = null;
			if(action.equals("delete_record"))
			{
				// Builds a JSON array of asking price and propid objects from mlist_delete. Two
				// items give [{"askingprice":"500000","propid":"7"},{...}] once "]" is added
				// below.
				StringBuilder del_str = new StringBuilder(); 
				
				// With an empty mlist_delete the builder stays empty and the encoded value is only
				// "]".
				if(mlist_delete.size() != 0){
					for(int j=0;j<mlist_delete.size();j++){
						if(del_str.length()==0){
							del_str = del_str.append("[{\"askingprice\":\""+mlist_delete.get(j).getAskingprice()+"\",\"propid\":\""+mlist_delete.get(j).getPropid()+"\"}");
						} else {
							del_str = del_str.append(",{\"askingprice\":\""+mlist_delete.get(j).getAskingprice()+"\",\"propid\":\""+mlist_delete.get(j).getPropid()+"\"}");
						}
					}   }
				
				String encoded = null;
				// The whole array is URL-encoded so its quotes, braces and commas survive as one
				// query value.
				try { encoded = URLEncoder.encode(del_str.toString()+"]","UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				url = "http://listings-api.example/WDM/index.php?action="+action+"&propid="+encoded;
			} else if(action.equals("import_listing"))
			{
				// import_listing sends no ids, only the poster taken from AppUtil.getUserEmail.
				url = "http://listings-api.example/WDM/index.php?action=import_listing&poster="+AppUtil.getUserEmail(context);
			}
			
			else
			{
				// Every other action sends a JSON array of quoted propids from the checked items
				// of the current list. Checked 7 and 9 give ["7","9"].
				StringBuilder id = new StringBuilder(); 
				ArrayList<PropertyData> x = new ArrayList<PropertyData>();
				
				if(status.equals("1")) {if(x.addAll(normalList)){
						for(int i=0;i<x.size();i++){ if(x.get(i).getChecked()){
							if(id.length()==0){ id = id.append("[\""+x.get(i).getPropid()+"\"");
							} else { id = id.append(",\""+x.get(i).getPropid()+"\"");}
						}} }}
				else{ if (x.addAll(savedataList)){
						for(int i = 0; i < x.size(); i++)
						{
							if(x.get(i).getChecked()){
								if(id.length()==0){ id = id.append("[\""+x.get(i).getPropid()+"\"");
								} else { id = id.append(",\""+x.get(i).getPropid()+"\""); }
							}
						}}}
					
					// With nothing checked no request is sent, only a toast.
					if(id.length() == 0){
						Constants.ShowToast(context, "Please Select Property");
						return;
					}
					String encoded = null;
					try { encoded = URLEncoder.encode(id.toString()+"]","UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					url = "http://listings-api.example/WDM/index.php?action="+action+"&propid="+encoded;
				}
			
			
			conn = new ServerConn(this,1, url);
			conn.setOnFetchdata(new ResultApi() {
			@Override
			public void Result(String result) {
				if(result != null) {
					try {
						// The reply's first "FetchedData" element is shown in a dialog. If parsing
						// fails, the stack trace is printed and the reload below still runs.
						JSONObject  jObject = new JSONObject(result);
				JSONArray ja = jObject.getJSONArray("FetchedData");
			  
				Constants.showDialog(context, ja.getString(0));
				
				} catch (JSONException e) {
			        e.printStackTrace();
				     }
					
					// Only status "2" reloads the saved list. Both "1" and search "3" reload the
					// normal list.
					if(status.equals("2"))
					{
						savedListCount=0;
						getSaveDataList(0, getUrl(status), true, 0);
					}
					else
					{
						noramlListCount=0;
						getListDataList(0, getUrl(status), true);
					}
					}
				}
			});
			conn.execute();
		}
		else
			Constants.ShowNetworkError(context);
	} 
	
	
	
	/**
	 * Shows site checkboxes for the checked items and posts the chosen sites. Sites that lack a
	 * saved name or password cannot be ticked.
	 */
	public void showWebSiteSelectionDialog(){
		
		
		
		// c is indexed as c.get(0) for names and c.get(1) for passwords, each with at least eight
		// entries, one per site.
		ArrayList<ArrayList<String>> c =AppUtil.getWebsite_Array(getApplicationContext(),AppUtil.getuserWebstrForSave(getApplicationContext()));
		
		// sites without a saved user name or password get their index recorded here
		String[] wbs= new String[10];
		String name="", pass="";
		int g = 0;
		// An empty c skips the check, so every checkbox stays clickable.
		if(c.size()>0)
		for(int site = 0; site < 8; site++){
			for(int field = 0; field < 2; field++){
				if(field == 0){
					name = c.get(field).get(site);
				}else
					pass = c.get(field).get(site);
			}
			// A site whose name or password is empty has its index stored as text in wbs and is
			// counted in g. For example an empty password at site 2 sets wbs[2] to "2".
			if(name.equals("") || pass.equals("")){
				wbs[site] = "" + site;
				name="nil"; pass = "nil";g++;
			}
			
		}
		final Dialog dialog = new Dialog(context);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.jdialog_websites);
		final CheckBox cb_iproperty = (CheckBox) dialog.findViewById(R.id.cb_iproperty);
		final CheckBox cb_StProperty = (CheckBox) dialog.findViewById(R.id.cb_STProperty);
		final CheckBox cb_Guru = (CheckBox) dialog.findViewById(R.id.cb_guru);
		final CheckBox cb_propertyhub = (CheckBox) dialog.findViewById(R.id.cb_propertyHub);
		final CheckBox cb_spe = (CheckBox) dialog.findViewById(R.id.cb_SPE);
		final CheckBox cb_spu = (CheckBox) dialog.findViewById(R.id.cb_SPU);
		final CheckBox cb_propertySgToday = (CheckBox) dialog.findViewById(R.id.cb_PropertySgToday);
		final CheckBox cb_srx = (CheckBox) dialog.findViewById(R.id.cb_srx);
		final CheckBox cb_99co = (CheckBox) dialog.findViewById(R.id.cb_99co);
		
		Button selectWebsite=(Button)dialog.findViewById(R.id.btn_selectWebsite);
		ImageView btnClose=(ImageView)dialog.findViewById(R.id.bttn_close);
		
		// Each recorded index makes its checkbox unclickable. Index 6 matches no checkbox, so it
		// changes nothing.
		if(g != 0){

			for(int r=0; r<wbs.length; r++){
				if(wbs[r] != null && wbs[r].equals("0"))
					cb_iproperty.setClickable(false);
				else if(wbs[r] != null && wbs[r].equals("1"))
					cb_StProperty.setClickable(false);
				else if(wbs[r] != null && wbs[r].equals("2"))
					cb_Guru.setClickable(false);
				else if(wbs[r] != null && wbs[r].equals("3"))
					cb_propertyhub.setClickable(false);
				else if(wbs[r] != null && wbs[r].equals("4"))
					cb_spe.setClickable(false);
				else if(wbs[r] != null && wbs[r].equals("5"))
					cb_spu.setClickable(false);
				else if(wbs[r] != null && wbs[r].equals("6"))
					;
				else if(wbs[r] != null && wbs[r].equals("7"))
					cb_propertySgToday.setClickable(false);
			}
			}
			
		// The checked items of the current list are collected as in itemselectedornot, filling ids
		// and count_forid.
		ids = new StringBuilder();  count_forid = 0;
		ArrayList<PropertyData> ax = new ArrayList<PropertyData>();
		if(status.equals("1")){
			if (ax.addAll(normalList));
		} else if (ax.addAll(savedataList));

			for(int i=0;i<ax.size();i++){
				if(ax.get(i).getChecked()){
					if(ids.length()==0){
						 ax.get(i).getWebsites();
						ids = ids.append(ax.get(i).getPropid()+"");
						
						count_forid++;
					} else {
						ids = ids.append("," + ax.get(i).getPropid()+"");
						count_forid++;
					}
				}
			}
			
			
			if(count_forid == 1){
				
				String web = "";
				
				
				if(!web.equals("")){
					
					String[] ss = web.split(":");
					
					if(ss.length > 0){
		
						if(ss[0].equals("1"))
						cb_iproperty.setChecked(true);
						if(ss[1].equals("1"))
						cb_StProperty.setChecked(true);
						if(ss[2].equals("1"))
						cb_Guru.setChecked(true);
						if(ss[3].equals("1"))
						cb_propertyhub.setChecked(true);
						if(ss[4].equals("1"))
						cb_spe.setChecked(true);
						if(ss[5].equals("1"))
						cb_spu.setChecked(true);
						if(ss[6].equals("1"))
						;
						if(ss[7].equals("1"))
						cb_propertySgToday.setChecked(true);
						
					}
					
				}
			} 
			// The dialog is not cancelable, so it closes only through its close image or the
			// select button.
			dialog.show();
			
			btnClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			// Builds the site string from the checkboxes, posts it for every checked item and
			// reloads the list. The checked items are gathered again at tap time.
			selectWebsite.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				if(Constants.isNetworkAvailable(context))
				{
					String website = "";
					
					int count = 0;
					StringBuilder id = new StringBuilder(); 
					
				// The list is picked from status when the button is tapped, normalList for "1" and
				// savedataList otherwise.
				ArrayList<PropertyData> list = new ArrayList<PropertyData>();
				list.addAll(status.equals("1")? normalList : savedataList);
				
				for(int i = 0; i < list.size(); i++){
					if(list.get(i).getChecked()){
						if(id.length()==0){
							id = id.append("[\""+list.get(i).getPropid()+"\"");
						} else {
							id = id.append(",\""+list.get(i).getPropid()+"\"");
						}
						count++;
					}
				}
				
				// With nothing checked the dialog closes with a toast and no request.
				if(count==0){
					Constants.ShowToast(context, "Please Select Property");
					dialog.dismiss();
					return;
				} else {
					// A single item sends the eight checkbox states in order with field 6 always
					// "0". Only the first and third ticked gives "1:0:1:0:0:0:0:0".
					if(count < 2) {
						website = website + (cb_iproperty.isChecked()? "1:" : "0:");
						website = website + (cb_StProperty.isChecked()? "1:" : "0:");
						website = website + (cb_Guru.isChecked()? "1:" : "0:");
						website = website + (cb_propertyhub.isChecked()? "1:" : "0:");
						website = website + (cb_spe.isChecked()? "1:" : "0:");
						website = website + (cb_spu.isChecked()? "1:" : "0:");
						website = website + "0:";
						website = website + (cb_propertySgToday.isChecked()? "1" : "0");
					} else {
						// Two or more items ignore the checkboxes and send every site except field
						// 6.
						website = website + "1:1:1:1:1:1:0:1";
					}
					
				// The two extra checkboxes are sent as separate 0 or 1 parameters, not as part of
				// the site string.
				String url = "http://listings-api.example/WDM/index.php?action=update_website&propid="+Constants.getEncodedString(id.toString())+
						"&websites="+website+"" +
								"&srxposting_status="+(cb_srx.isChecked()?"1":"0")+
								"&99posting_status="+(cb_99co.isChecked()?"1":"0");
				
				
				  ServerConn conn = new ServerConn(Digital_MyForms.this,1, url);
				  conn.setOnFetchdata(new ResultApi() {
					@Override
					public void Result(String result) {
						if(result != null) {
							try {
								JSONObject  jObject = new JSONObject(result);
								JSONArray ja = jObject.getJSONArray("FetchedData");
							
								Constants.ShowToast(context, ja.getString(0));
							    
							  }  catch (JSONException e) {
							        e.printStackTrace();
							      }
							
							// As in postDataAndRefreshList, only status "2" reloads the saved list
							// and the other statuses reload the normal list.
							if(status.equals("2"))
							{
								savedListCount=0;
								getSaveDataList(0, getUrl(status), true, 0);
							}
							else
							{
								noramlListCount=0;
								getListDataList(0, getUrl(status), true);
							}
						}
					}
				});
				conn.execute();
				}}
				else
					Constants.ShowNetworkError(context);
				
				// Reached in both network branches, so the dialog always closes after a tap with
				// at least one item checked.
				dialog.dismiss();
	         }
			});
	}

	/**
	 * Converts a response into PropertyData items from its "FetchedData" array. If res is not a
	 * JSON object, the result is an empty list. If one entry lacks a key, parsing stops there and
	 * the items read so far are returned.
	 */
	private ArrayList<PropertyData> ParseJson(String res){
		JSONObject jObject;
		JSONArray ja;
		ArrayList<PropertyData> list = new ArrayList<PropertyData>();
		
		try {
			jObject = new JSONObject(res);
			try {
				
				// A missing or non-array "FetchedData" throws here, before any item is added, so
				// the list comes back empty.
				ja = jObject.getJSONArray("FetchedData");
			  for (int i = 0; i < ja.length(); i++) {
				  
				  PropertyData p =new PropertyData();
				  
			        JSONObject jo = ja.getJSONObject(i);
			        
		        	// "count" is read from the top-level object, so every item gets the same
		        	// total.
		        	p.setCount(jObject.getString("count"));		 
		        	p.setIds(jo.getString("id"));
		        	
		        	p.setForm_name(jo.getString("form_name"));
		        	p.setAgreement_date(jo.getString("agreement_date"));
		        	
		        	p.setBuildingname(jo.getString("building_name"));
		        	p.setStatus(jo.getString("status"));
		        	p.setAction(jo.getString("action"));
		        	p.setSeller_name(jo.getString("seller_name"));
		        	p.setSeller_nric(jo.getString("seller_nric"));
		        	p.setBlock(jo.getString("block"));	
		        	p.setStreet(jo.getString("street_name"));
		        	
		        	
		        	list.add(p);
		        	// Each parsed item is also handed to PropertyData.setPropertyData after it is
		        	// added.
		        	PropertyData.setPropertyData(p);
		        	
			
			  }
			} catch (JSONException e) {
	        // This inner catch ends the loop but keeps the items already added, so a partial page
	        // is still returned.
	        e.printStackTrace();
		      }
		} catch (JSONException e1) {
			// An unparseable response ends up here and gives an empty list.
			e1.printStackTrace();
		}
		return list;	
	}
	
	/**
	 * Reloads the current list from the start after the filter changes. Nothing happens until the
	 * first normal list has arrived. Any status other than "1", search included, reloads the saved
	 * list.
	 */
	public void searchRefresh() {
		if(!firstlaunch){
		if(status.equals("1")){
			noramlListCount=0;
			getListDataList(0, getUrl("1"), true);	
		}
		else{savedListCount=0;
			getSaveDataList(0, getUrl("2"), true, 0);
		}}
	}
	
	 /**
	  * The static date is written by GetDataDraftTask2 from the fetched form's agreement date.
	  */
	 public static String getDate() {
         return date;
 }
	 public static void setDate(String date) {
		 	Digital_MyForms.date = date;
	 }
	 
	 /**
	  * Adds thousands separators to a number string. "1234567" gives "1,234,567", "1234.5" gives
	  * "1,234.5", and "1234.00" comes back unchanged because chkConvert rejects a zero fraction. A
	  * null s ends in the NullPointerException catch and returns "".
	  */
	 private String insertCommaIntoNumber(String s) {
		 String convertedStr = "";
		 try {
			 if (s.toString().length() > 0) {
				 convertedStr = s.toString();
				 // A string with a decimal point is formatted only when chkConvert passes. "12.0"
				 // and "12." are returned as they are.
				 if (s.toString().contains(".")) {
					 if (chkConvert(s.toString())) {
						 convertedStr = customFormat("###,###.##", Double.parseDouble(s.toString().replace(",", "")));
					 }
				 } else {
					 convertedStr = customFormat("###,###.##", Double.parseDouble(s.toString().replace(",", "")));
				 }
			 }
		 } catch (NullPointerException e) {
			 // Only NullPointerException is caught. A non-numeric string makes Double.parseDouble
			 // throw NumberFormatException to the caller.
			 e.printStackTrace();
		 }
		 return convertedStr;
	 }
	 
	 /**
	  * Formats value with a DecimalFormat pattern using the default locale's symbols. With
	  * "###,###.##", 1234.567 gives "1,234.57" and 1234.0 gives "1,234".
	  */
	 public String customFormat(String pattern, double value) {
		 DecimalFormat myFormatter = new DecimalFormat(pattern);
		 String output = myFormatter.format(value);
		 return output;
	 }
	 
	 // true only when the part after the decimal point is a number above zero
	 public boolean chkConvert(String s) {
		 boolean z = true;
		 // "5.25" splits into "5" and "25" and returns true. "5.00" gives 0 and returns false. A
		 // fraction too large for an int makes Integer.parseInt throw.
		 String[] tempArray = s.toString().split("\\.");
		 if (tempArray.length > 1) {
			 if (Integer.parseInt(tempArray[1]) <= 0) {
				 z = false;
			 }
		 } else {
			 z = false;
		 }
		 return z;
	 }
	 
	// Calls the forms API; a form-details answer is stored in EditFormDetails
	 private class GetDataDraftTask2 extends AsyncTask<String, Void, String> {

			   /**
			    * The progress dialog goes into the shared progress_dialog field, which
			    * onPostExecute cancels. A second task started before the first ends replaces it.
			    */
			   @Override
			   protected void onPreExecute() {
				   super.onPreExecute();
				   progress_dialog = ProgressDialog.show(Digital_MyForms.this,
							"Processing", "Please wait...");
					
			   }

			   /**
			    * Runs JsonCall.callJsn on the first URL off the main thread and passes its text to
			    * onPostExecute.
			    */
			   @Override
			   protected String doInBackground(String... urls) {
			    JsonCall jc = new JsonCall();

			    return jc.callJsn(urls[0]);
			   }

			   /**
			    * Closes the progress dialog, then copies a form-details reply into
			    * EditFormDetails. The form fields come from FetchedData key "0" and the sellers
			    * from the "child" array.
			    */
			   @Override
			   protected void onPostExecute(String result) {
				   System.out.println("This is Robin"+result);
				   ArrayList<String> paymentInfo = new ArrayList<String>();
				   // The dialog is closed before parsing, so it goes away even when the reply is
				   // not form details.
				   if (progress_dialog.isShowing()) {
		                progress_dialog.cancel();
				   }
				   try {
				        JSONObject jObject = new JSONObject(result);
				        
				        try {
							// A reply without a "FetchedData" object or its "0" entry throws
							// before any field is copied. A key missing later stops the copying at
							// that key, and the fields already copied stay set.
							JSONObject ja = jObject.getJSONObject("FetchedData");
								
								JSONObject ja2 = ja.getJSONObject("0");
								
									EditFormDetails.setId(ja2.getString("id"));
									EditFormDetails.setUserid(ja2.getString("userid"));
									EditFormDetails.setAgreement_date(ja2.getString("agreement_date"));
									EditFormDetails.setProperty_name(ja2.getString("property_name"));
									EditFormDetails.setStreet_name(ja2.getString("street_name"));
									EditFormDetails.setBlock(ja2.getString("block"));
									EditFormDetails.setBuilding_name(ja2.getString("building_name"));
									EditFormDetails.setFloor(ja2.getString("floor"));
									EditFormDetails.setUnit(ja2.getString("unit"));
									EditFormDetails.setPostal_code(ja2.getString("postal_code"));
									EditFormDetails.setCommission_format(ja2.getString("commission_format"));
									EditFormDetails.setCommission_value(ja2.getString("commission_value"));
									EditFormDetails.setCo_broking(ja2.getString("co_broking"));
									EditFormDetails.setRenewal_commission_format(ja2.getString("renewal_commission_format"));
									EditFormDetails.setRenewal_commission_value(ja2.getString("renewal_commission_value"));
									EditFormDetails.setDr_format(ja2.getString("dr_format"));
									EditFormDetails.setDr_value(ja2.getString("dr_value"));
									EditFormDetails.setRenewal_format(ja2.getString("renewal_format"));
									EditFormDetails.setRenewal_value(ja2.getString("renewal_value"));
									EditFormDetails.setDuration_of_lease(ja2.getString("duration_of_lease"));
									EditFormDetails.setWarranty_by_seller(ja2.getString("warranty_by_seller"));
									EditFormDetails.setAdditional_terms(ja2.getString("additional_terms"));
									EditFormDetails.setBy_interpreter(ja2.getString("by_interpreter"));
									EditFormDetails.setName_interpreter(ja2.getString("name_interpreter"));
									EditFormDetails.setNric_interpreter(ja2.getString("nric_interpreter"));
									EditFormDetails.setAction(ja2.getString("action"));
									EditFormDetails.setStatus(ja2.getString("status"));

									 Log.e("Agrement",EditFormDetails.getAgreement_date());
									// The agreement date is also kept in the static date for
									// getDate.
									Digital_MyForms.setDate(EditFormDetails.getAgreement_date());

									paymentInfo.add(ja2.getString("id"));
									
									paymentInfo.add(ja2.getString("userid"));
									paymentInfo.add(ja2.getString("property_id"));
									paymentInfo.add(ja2.getString("form_name"));
									paymentInfo.add(ja2.getString("agreement_date"));
									paymentInfo.add(ja2.getString("property_name"));
									paymentInfo.add(ja2.getString("block"));
									paymentInfo.add(ja2.getString("street_name"));
									paymentInfo.add(ja2.getString("building_name"));
									paymentInfo.add(ja2.getString("floor"));
									paymentInfo.add(ja2.getString("unit"));
									paymentInfo.add(ja2.getString("postal_code"));
									paymentInfo.add(ja2.getString("duration_of_lease"));
									paymentInfo.add(ja2.getString("renewal_format"));
									paymentInfo.add(ja2.getString("renewal_value"));
									paymentInfo.add(ja2.getString("renewal_commission_format"));
									paymentInfo.add(ja2.getString("renewal_commission_value"));
									paymentInfo.add(ja2.getString("commission_format"));
									paymentInfo.add(ja2.getString("commission_value"));
									paymentInfo.add(ja2.getString("dr_format"));
									paymentInfo.add(ja2.getString("dr_value"));
									paymentInfo.add(ja2.getString("co_broking"));
									paymentInfo.add(ja2.getString("warranty_by_seller"));
									paymentInfo.add(ja2.getString("additional_terms"));
									paymentInfo.add(ja2.getString("by_interpreter"));
									paymentInfo.add(ja2.getString("name_interpreter"));
									paymentInfo.add(ja2.getString("nric_interpreter"));
									paymentInfo.add(ja2.getString("action"));
									paymentInfo.add(ja2.getString("status"));
									
									// up to five sellers follow in "child"
									JSONArray child = ja.getJSONArray("child");
									System.out.println("Child length"+child.length());
									// Only the first five children are copied, one per seller
									// slot. Extra entries are read but ignored.
									for (int i = 0; i < child.length(); i++) {
										JSONObject jo = child.getJSONObject(i);
																				
										if(i==0){
										    EditFormDetails.setSeller_name(jo.getString("seller_name"));
										    EditFormDetails.setSeller_nric(jo.getString("seller_nric"));
										    EditFormDetails.setSeller_address(jo.getString("seller_address"));
										    System.out.println("The child name="+EditFormDetails.getSeller_name());
											}if(i==1){
										    EditFormDetails.setSeller_name2(jo.getString("seller_name"));
										    EditFormDetails.setSeller_nric2(jo.getString("seller_nric"));
										    EditFormDetails.setSeller_address2(jo.getString("seller_address"));
										    System.out.println("The child name2="+EditFormDetails.getSeller_name2());
										}
										if(i==2){
										    EditFormDetails.setSeller_name3(jo.getString("seller_name"));
										    EditFormDetails.setSeller_nric3(jo.getString("seller_nric"));
										    EditFormDetails.setSeller_address3(jo.getString("seller_address"));
										    System.out.println("The child name3="+EditFormDetails.getSeller_name3());
										}
										if(i==3){
										    EditFormDetails.setSeller_name4(jo.getString("seller_name"));
										    EditFormDetails.setSeller_nric4(jo.getString("seller_nric"));
										    EditFormDetails.setSeller_address4(jo.getString("seller_address"));
										    System.out.println("The child name4="+EditFormDetails.getSeller_name4());
										}
										if(i==4){
										    EditFormDetails.setSeller_name5(jo.getString("seller_name"));
										    EditFormDetails.setSeller_nric5(jo.getString("seller_nric"));
										    EditFormDetails.setSeller_address5(jo.getString("seller_address"));
										    System.out.println("The child name5="+EditFormDetails.getSeller_name5());
										}
										
									}
					        
						} catch (JSONException e) {
							e.printStackTrace();
						}
				        
				    } catch (JSONException e1) {
				        e1.printStackTrace();
				    }
			   }
			  }
	
	/**
	 * Adapter for the delete dialog. Each row shows a building name and an editable asking price,
	 * and the price is written back into that row's PropertyData.
	 */
	public class  ListDeleteAdapter extends BaseAdapter{
		
		Context mContext;
		LayoutInflater mInflater;
		String stats;
		String current="";
		
		/**
		 * Setting the outer mlist_delete here is what later gives
		 * postDataAndRefreshList("delete_record") its item list.
		 */
		public ListDeleteAdapter(Context c,ArrayList<PropertyData> d_list){
			mContext = c;
			mlist_delete = d_list;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mlist_delete.size();
		}

		@Override
		public Object getItem(int arg0) {
			return  arg0;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Inflates a new row on every call without reusing convertView, so each row gets its own
		 * EditText and text watcher.
		 */
		@Override
		public View getView(final int pos, View convertView, ViewGroup arg2) {
			View view = mInflater.inflate(R.layout.jcustom_view_dailogue_delete1,null);	
			TextView tv_proName = (TextView)view.findViewById(R.id.txt1);
			et_price =(EditText)view.findViewById(R.id.edt1);
			
			tv_proName.setText(mlist_delete.get(pos).getBuildingname());
			
			// The watcher is attached before the text is set, so the stored price is formatted and
			// written back as soon as the row is built.
			setTextChangeListener(pos);
			et_price.setText(mlist_delete.get(pos).getAskingprice());
			
			return view;
		}
		// formats the typed price with thousands separators and stores it without them
		private void setTextChangeListener(final int pos_delPrice) {
			et_price.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					// The watcher removes itself while it rewrites the text, so its own setText
					// does not call it again. It adds itself back at the end.
					et_price.removeTextChangedListener(this);
					current = "";
					
					if (!s.toString().equals(""))
					{
					// "$" and "," are removed before parsing. Text that is still not a number
					// makes parseDouble throw.
					String cleanString = s.toString().replaceAll("[$,]", "");
					 double parsed = Double.parseDouble(cleanString);
					 // The currency format uses the default locale with no fraction digits, and
					 // only "$" is removed afterwards. Typing 1234567 shows "1,234,567" where the
					 // symbol is "$".
					 NumberFormat formatter = NumberFormat.getCurrencyInstance();
					 formatter.setMaximumFractionDigits(0);
					 String formatted = formatter.format(parsed);
					 current = formatted.replace("$", "");
					
					}
					 et_price.setText(current.toString());
					 et_price.setSelection(et_price.getText().length());
					 // The price is stored without separators, so "1,234,567" is saved as
					 // "1234567" and empty text is saved as "".
					 mlist_delete.get(pos_delPrice).setAskingprice(current.replaceAll(",", ""));
					 et_price.addTextChangedListener(this);
					 
					}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				@Override
				public void afterTextChanged(Editable arg0) { }
			});
			
		}
		
	}

	/**
	 * Shows the eight labels in sortdata, one per row. It reuses convertView when one is given.
	 */
	public class SortAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		Context mContext;
		public SortAdapter(Context context) {
			this.mContext = context;
			this.mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return sortdata.size();
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
		 	if (convertView == null) {
				convertView = mInflater.inflate(R.layout.jrow_list_sort, null);
			}
			
		 	TextView tv1 = (TextView) convertView.findViewById(R.id.textView1);
		 	
			tv1.setText(sortdata.get(position));
		 	return convertView;
		}
	}
	
	/**
	 * Row adapter for the form lists. Each row shows one item and carries its actions: schedule,
	 * mail, view, delete, edit, copy and check.
	 */
	public class ListAdapter extends BaseAdapter {
		
		final Context mContext;
		LayoutInflater mInflater;
		private ArrayList<PropertyData> mList;
		String stats;
		
		/**
		 * Sets the activity's mListener, because ListAdapter has no listener field of its own.
		 * Rows call it after a schedule change.
		 */
		public void setOnRefreshList(onRefreshListListenerer x) {
			mListener = x;
		}
		
		/**
		 * stats "1" binds normalList itself, and any other value binds savedataList. Changes to
		 * those lists show on the next redraw without a new adapter.
		 */
		public ListAdapter(Context context, String stats) {
			this.stats = stats;
			mContext = context;
			if(stats.equals("1"))
				mList = normalList;
			else
				mList = savedataList;
			 
			mInflater = LayoutInflater.from(mContext);
			// Every new adapter also creates a new ImageLoaders for the rows' cover images.
			imageLoader_img = new ImageLoaders(Digital_MyForms.this);
		}

		
		/**
		 * Each count query also writes the item total to the listing header, so the header follows
		 * every redraw.
		 */
		@Override
		public int getCount() {

			listing.setText("Showing  " + mList.size()+"  Listings");
			
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds or reuses a row, fills its texts from the item at this position and attaches
		 * fresh listeners. The listeners read mList by position when clicked.
		 */
		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			final int pos = position;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.rowmanage_listing, null);
			}
			
			 txtHeader.setText("My Forms");
			
			ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			ImageView camera = (ImageView) convertView.findViewById(R.id.bttn_camera);
			camera.setVisibility(View.GONE);
			
			ImageView mail = (ImageView) convertView.findViewById(R.id.bttn_mail);
			mail.setVisibility(View.VISIBLE);
			
			ImageView view = (ImageView) convertView.findViewById(R.id.bttn_view);
			view.setVisibility(View.VISIBLE);
			ImageView delete = (ImageView) convertView.findViewById(R.id.bttn_delete);
			delete.setVisibility(View.VISIBLE);
			
			ImageView edit = (ImageView) convertView.findViewById(R.id.bttn_edit);
			ImageView copy = (ImageView) convertView.findViewById(R.id.bttn_copy);
			final ImageView checkbox = (ImageView) convertView.findViewById(R.id.bttn_check);
			
			TextView tv1 = (TextView) convertView.findViewById(R.id.textView1);
			TextView tv2 = (TextView) convertView.findViewById(R.id.textView2);
			TextView tv3 = (TextView) convertView.findViewById(R.id.textView3);
			TextView tv4 = (TextView) convertView.findViewById(R.id.textView4);
			TextView tv5 = (TextView) convertView.findViewById(R.id.textView5);
			TextView tv_website = (TextView) convertView.findViewById(R.id.website);
			tv_website.setVisibility(View.GONE);
			final TextView tv7 = (TextView) convertView.findViewById(R.id.schedule_textView7);
			tv7.setVisibility(View.GONE);
			// Images are shown only in mode 2. Other modes hide the image view.
			if(mark != 2)
				imageView.setVisibility(View.GONE);
			
 		 	// The shared schedule field takes the row's schedule, or "Never" when it is empty, and
 		 	// this value goes into the schedule label.
 		 	if(!mList.get(pos).getSchedule().equals("")){
		 	schedule = mList.get(pos).getSchedule();
		 	}
		 	else{ schedule = "Never";}
		 	
		 	 
			tv7.setText(schedule);
				
			
			// Tapping the schedule label opens a list of spinnerforlist values. Choosing one posts
			// it for this row and then asks the activity to refresh.
			tv7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final Dialog dialog = new Dialog(context,android.R.style.Theme_Dialog);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialog.requestWindowFeature((int) Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.jcustom_schedulespinner);
					ListView lv = (ListView)dialog.findViewById(R.id.lv_schedule);
					Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
					
					dialog.show();
					
					btnClose.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					adp_schedule = new ArrayAdapter<String>(getApplicationContext(), R.layout.jrow_spinner, R.id.textView1,spinnerforlist);
					lv.setAdapter(adp_schedule);
					lv.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int p,
								long arg3) {
							tv7.setText(spinnerforlist.get(p));
							dialog.dismiss();
							if(Constants.isNetworkAvailable(context)) {
								String url = "";
								
								final String schedule1 = tv7.getText().toString();
								
								// Spaces in the chosen schedule become %20. The propid comes from
								// the position captured when the row was bound.
								url = "http://listings-api.example/WDM/index.php?action=repost_schedule&propid="+mList.get(position).getPropid()+"&schedule="+ schedule1;
								url = url.replace(" ","%20");
								
								conn = new ServerConn(Digital_MyForms.this,1, url);
								
								conn.setOnFetchdata(new ResultApi() {
									@Override
									public void Result(String result) {
										if(result != null) {
											System.out.println(result);
											try {
												
													JSONObject  jObject = new JSONObject(result);
													// The refresh runs only when the reply parses as a
													// JSON object, and onRefreshList itself does nothing
													// while startuplist is 1.
													if(mListener != null)
														mListener.onRefreshList();
												
												  }  catch (JSONException e) {
												        e.printStackTrace();
												      }
											System.out.println(result);			
												}
											}
										});
										conn.execute();
									} else { Toast.makeText(getBaseContext(), "Please check your internet conection",Toast.LENGTH_SHORT).show();
									}
								}
							});
						}});
		 
			// Opens an email chooser with a fixed subject and body and empty recipients. If no app
			// can take it, a toast is shown instead.
			mail.setOnClickListener(new OnClickListener() {
				
				
				@Override
				  public void onClick(View arg0) {
					 Log.i("Send email", "");
					  String[] TO = {""};
					     String[] CC = {""};
					     Intent emailIntent = new Intent(Intent.ACTION_SEND);
					     emailIntent.setData(Uri.parse("mailto:"));
					     emailIntent.setType("message/rfc822");

					     emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
					     emailIntent.putExtra(Intent.EXTRA_CC, CC);
					     emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I found this property on DWG Now."); 
					    emailIntent.putExtra(Intent.EXTRA_TEXT,"Hi Agent,\n I found this property at on DWG Now. Please send me more information. Thank you."); 
					    

					     try {
					                startActivity(Intent.createChooser(emailIntent, "Sending Email"));
					                // This screen finishes as soon as the chooser starts.
					                finish();
					                Log.i("Finished sending email...", "");
					            }
					            catch (ActivityNotFoundException ex) {
					                Toast.makeText(Digital_MyForms.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
					            }
					 
				}
				
			});
			
			// Opens CaptureSignatureActivity for this row. The ID extra is set after the form-name
			// checks for every form, with FOR_WHICH set to 1.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent view = new Intent(Digital_MyForms.this,CaptureSignatureActivity.class);
					mList.get(position).getIds();
					if (mList.get(position).getForm_name().toString().equals("Form 1 - Sale of Residential Property")) {
						view.putExtra("ID", mList.get(position).getIds());
					} else if (mList.get(position).getForm_name().toString().equals("Form 2 - Purchase of Residential Property")) {
						view.putExtra("ID", mList.get(position).getIds());
					} else if (mList.get(position).getForm_name().toString().equals("Form 3 - Lease of Residential Property by a Landlord")) {
						view.putExtra("ID", mList.get(position).getIds());
					} else if (mList.get(position).getForm_name().toString().equals("Form 4 - Lease of Residential Property by a Tenant")) {
						view.putExtra("ID", mList.get(position).getIds());

					}else if (mList.get(position).getForm_name().toString().equals("Inventy_checklist_residential")) {

					}else {
					}
					
					view.putExtra("ID", mList.get(position).getIds());
					view.putExtra("FOR_WHICH", 1);
					
					startActivity(view);
					
					
				}
			});
			// Asks the forms API to delete this form through GetDataDraftTask2, then restarts the
			// screen.
			delete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println(mList.get(position).getIds());
					System.out.println(AppUtil.getIdForSave(getApplicationContext()));
					
					GetDataDraftTask2 task2 = new GetDataDraftTask2();
	        	   task2.execute("http://www.forms-api.example/api/v1/index.php?action=delete_digital_fomrs&id="+mList.get(position).getIds()+"&userid="+AppUtil.getIdForSave(getApplicationContext()));
	        	   
	        	   // The screen is finished and restarted right away without waiting for the task,
	        	   // so the new instance loads its lists while the delete may still be running.
	        	   finish();
	        	   overridePendingTransition(0, 0);
	        	   startActivity(getIntent());
					
				}
			});
			camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					PropertyData item = new PropertyData();
					if(status.equals("1"))
						item = normalList.get(pos);
					else
						item = savedataList.get(pos);
				}
			});
			
			edit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// the form details are loaded in the background, the edit screen opens after a fixed delay
					if (mList.get(position).getForm_name().toString().equals("Form 1 - Sale of Residential Property")) 
					{
						// Each form type sets its editor's static mode to "isEdit" before the
						// editor starts. The static values of Digital_Form_Download are cleared
						// first.
						Digital_Form_Sale_Residental.mode = "isEdit";
						
						Digital_Form_Download x = new Digital_Form_Download();
						x.static_value_clear();
						
						GetDataDraftTask2 task2 = new GetDataDraftTask2();
	 	        	   task2.execute("http://www.forms-api.example/api/v1/index.php?action=getformsdetails&id="+mList.get(position).getIds()+"&userid="+AppUtil.getIdForSave(getApplicationContext()));
	 	        	  
	 	        	   Handler handler = new Handler();
	 		    	   // The 2000 ms delay is the only ordering between the fetch and the editor.
	 		    	   // A reply that takes longer arrives after the editor has opened with the
	 		    	   // earlier EditFormDetails values.
	 		    	   handler.postDelayed(new Runnable() {
	 		    		   public void run() {
								   Intent edit = new Intent(Digital_MyForms.this,Digital_Form_Sale_Residental.class);
								   edit.putExtra("mode", "isEdit");
								   startActivity(edit);
								   overridePendingTransition(0, 0);
							   }
						   }, 2000);
						
					}
					else if (mList.get(position).getForm_name().toString().equals("Form 2 - Purchase of Residential Property")) 
					{
						Digital_Form_Purchase_Residential.mode = "isEdit";
						Digital_Form_Download x = new Digital_Form_Download();
						x.static_value_clear();
						
						GetDataDraftTask2 task2 = new GetDataDraftTask2();
	 	        	   task2.execute("http://www.forms-api.example/api/v1/index.php?action=getformsdetails&id="+mList.get(position).getIds()+"&userid="+AppUtil.getIdForSave(getApplicationContext()));
	 	        	  
	 	        	   Handler handler = new Handler();
	 		    	   handler.postDelayed(new Runnable() {
	 		    		   public void run() {
								   Intent edit = new Intent(Digital_MyForms.this,Digital_Form_Purchase_Residential.class);
								   edit.putExtra("mode", "isEdit");
								   startActivity(edit);
								   overridePendingTransition(0, 0);
							   }
						   }, 2000);
					}
					else if (mList.get(position).getForm_name().toString().equals("Form 3 - Lease of Residential Property by a Landlord")) 
					{
						Digital_Form_Lease_Of_Landlord.mode = "isEdit";
						Digital_Form_Download x = new Digital_Form_Download();
						x.static_value_clear();
						GetDataDraftTask2 task2 = new GetDataDraftTask2();
	 	        	   task2.execute("http://www.forms-api.example/api/v1/index.php?action=getformsdetails&id="+mList.get(position).getIds()+"&userid="+AppUtil.getIdForSave(getApplicationContext()));
	 	        	  
	 	        	   Handler handler = new Handler();
	 		    	   handler.postDelayed(new Runnable() {
	 		    		   public void run() {
								   Intent edit = new Intent(Digital_MyForms.this,Digital_Form_Lease_Of_Landlord.class);
								   edit.putExtra("mode", "isEdit");
								   startActivity(edit);
								   overridePendingTransition(0, 0);
							   }
						   }, 2000);
					}
					else if (mList.get(position).getForm_name().toString().equals("Form 4 - Lease of Residential Property by a Tenant")) 
					{
						Digital_Form_Tenant.mode = "isEdit";
						Digital_Form_Download x = new Digital_Form_Download();
						x.static_value_clear();
						GetDataDraftTask2 task2 = new GetDataDraftTask2();
	 	        	   task2.execute("http://www.forms-api.example/api/v1/index.php?action=getformsdetails&id="+mList.get(position).getIds()+"&userid="+AppUtil.getIdForSave(getApplicationContext()));
	 	        	  
	 	        	   Handler handler = new Handler();
	 		    	   handler.postDelayed(new Runnable() {
	 		    		   public void run() {
								   Intent edit = new Intent(Digital_MyForms.this,Digital_Form_Tenant.class);
								   edit.putExtra("mode", "isEdit");
								   startActivity(edit);
								   overridePendingTransition(0, 0);
							   }
						   }, 2000);
					}
					else
					{
						// Forms other than the four known names cannot be edited and only show a
						// toast.
						Toast.makeText(mContext, "Edit Not available", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			// Asks the forms API to copy this form through GetDataDraftTask2, then restarts the
			// screen without waiting, as delete does.
			copy.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					System.out.println(mList.get(position).getIds());
					System.out.println(AppUtil.getIdForSave(getApplicationContext()));
					
					GetDataDraftTask2 task2 = new GetDataDraftTask2();
	        	   task2.execute("http://www.forms-api.example/api/v1/index.php?action=copy_digital_fomrs&id="+mList.get(position).getIds()+"&userid="+AppUtil.getIdForSave(getApplicationContext()));
	        	   
	        	   finish();
	        	   overridePendingTransition(0, 0);
	        	   startActivity(getIntent());
				}
			});
			
			// The checkbox image is set from the item's flag on every bind, so reused rows do not
			// keep another item's state.
			if (mList.get(position).getChecked() == true)
			{
				checkbox.setBackgroundResource(R.drawable.checkbox_checked);
			}
			else
			{
				checkbox.setBackgroundResource(R.drawable.checkbox_unchkd);
			}
			
			checkbox.setOnClickListener(new View.OnClickListener() {
				@Override
					public void onClick(View arg0) {
					// mList is the same object as normalList or savedataList, so these calls all
					// change one item. The image is switched directly without a redraw.
					if (mList.get(position).getChecked() == true) {
						if(stats.equals("1")){
							normalList.get(position).setChecked(false);
						}
						else
						{
							savedataList.get(position).setChecked(false);
						}
						mList.get(position).setChecked(false);
						checkbox.setBackgroundResource(R.drawable.checkbox_unchkd);
					} else {
						if(stats.equals("1")){
							normalList.get(position).setChecked(true); 
						}
						else
						{
							savedataList.get(position).setChecked(true);
						}
						mList.get(position).setChecked(true);
						checkbox.setBackgroundResource(R.drawable.checkbox_checked);
					}
				}
			});
			
			Log.e("Data", mList.get(position).getForm_name());
			Log.e("Data", mList.get(position).getIds());
			Log.e("Data", mList.get(position).getAgreement_date());
			Log.e("Data", mList.get(position).getBuildingname());
			Log.e("Data", mList.get(position).getStatus());
			Log.e("Data", mList.get(position).getAction());
			Log.e("Data", mList.get(position).getSeller_name());
			Log.e("Data", mList.get(position).getSeller_nric());
			
			// Fills the row texts: form name, agreement date, a bold place line, seller name and
			// NRIC.
			tv1.setText(mList.get(position).getForm_name());
			tv2.setText(mList.get(position).getAgreement_date());
			
			String building = "<b>" + mList.get(position).getBuildingname() + "</b>";
			String blkstreet = "<b>" + mList.get(position).getStreet() + " " + mList.get(position).getBlock() + "</b>";
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
			// without a building name the street and block are shown instead
			if ("".equals(mList.get(position).getBuildingname())) {
				tv3.setText(Html.fromHtml(blkstreet));
			} else {
				tv3.setText(Html.fromHtml(building));
			}
			
			tv4.setText(mList.get(position).getSeller_name());
			Log.e("Seller Nric", mList.get(position).getSeller_nric());
			// An NRIC equal to the text "null", in any case, hides tv5 instead of showing it.
			if (!mList.get(position).getSeller_nric().equalsIgnoreCase("null")) {
				tv5.setText(mList.get(position).getSeller_nric());
			} else {
				tv5.setVisibility(View.INVISIBLE);
			}
			
			// In mode 2 an empty cover image shows the default logo, and anything else is loaded
			// through imageLoader_img.
			if (mark == 2) {
				String coverImages = mList.get(position).getCover_image().toString();
				if (!coverImages.equals("")) {
					imageLoader_img.DisplayImage(coverImages, imageView);
				} else {
					imageView.setImageResource(R.drawable.dwg_logobig);
				}
			}
			
		return convertView;
		}
}

}
