/*
 * Shows paged transaction search results in a list. A filter panel lets the user pick one of their
 * saved properties and rerun the search for it. The results can also be shared as a PDF, by email
 * or as an uploaded link. onCreate reads the intent extras, wires every clickable view to one
 * shared listener, and starts two fetches: getLoadMoreList fills DataList for the on-screen
 * adapter page by page, and getLoadMoreList2 fills DataList2, which only addTitlePage reads.
 * createPdf hands the writing to a worker thread that reports back through mHandler messages 0, 1
 * and 2, and message 1 then starts the email intent or uploadPdf.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.buildinginfo.ActivityBuildingInfo;
import com.garmerex.pricescity.Add_PriceCity;
import com.garmerex.pricescity.LoginActivity_Client;
import com.garmerex.utils.Upload;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import json.JsonCall;
import json.ResultApi;
import json.ServerConn;

import model.Price_city_spinner_model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared by the click listener, the network callbacks, the PDF worker thread and
 * the list adapter, so several of them are written in one place and read in another.
 */
public class CaveatSearchListActivity extends Activity {
	private ListView mListView;
	private CaveatListAdapter adapter;
	private Button backBtn, home,emailBtn;
	private TextView headerTV,txt_property;
	public RelativeLayout rlAlert;
	public static ImageView dialog_next, dialog_whatsapp, dialog_email;
	public LinearLayout layout_alert1, linear_header1;
	private View footerView;
	/**
	 * Only the latest ServerConn is kept; getLoadMoreList and getLoadMoreList2 each overwrite it,
	 * so after onCreate it refers to the second fetch.
	 */
	private ServerConn conn;
	/**
	 * block_street and building_name are parallel arrays filled by Spinner_value: entry i of
	 * block_street is the spinner label and entry i of building_name is the prices id sent to the
	 * server for that row. Entry 1 is a separator label with an empty id.
	 */
	private String[] block_street,block_streets,building_name;
	/**
	 * Copy of the "check" extra. Both "1" and "-1" show the header with the home button and hide
	 * the share button, and "-1" also opens the filter panel at start.
	 */
	private String check = "";
	/**
	 * Base URL from the "url" extra; the page number is appended straight onto its end, so it must
	 * end where a number is expected.
	 */
	private static String url;
	/**
	 * PageNo is the next page getLoadMoreList asks for, and pageno2 is the page for the PDF list.
	 * whatsapp_selected and email_selected are 0/1 flags that the share panel clicks keep from
	 * both being 1.
	 */
	private int PageNo = 0, pageno2=0, whatsapp_selected = 0,email_selected = 0,listselection = 0;
	private Context _context;
	RelativeLayout layout,rlMenu;
	Spinner sp_property;
	public LinearLayout property_cloud_layout;
	TextView img_filter;
	/**
	 * totalCount is the server's "count" string, used in the header and the PDF title; msg is the
	 * last "message" value, which the adapter checks to stop paging.
	 */
	private String totalCount = "",msg = "";
	private Handler mHandler;
	/**
	 * True while a getLoadMoreList request is in flight, so reaching the last row again does not
	 * start a second request for the same page.
	 */
	private boolean isPageLoading = false;
	/**
	 * Search criteria from the "pdfMap" extra; addTitlePage prints its values under fixed labels.
	 */
	private HashMap<String, String> pdfMap = null;
	private String url2,pdf_whatspp_url;
	/**
	 * Created by createPdf on the UI thread, then opened, filled and closed by addTitlePage on the
	 * worker thread.
	 */
	private Document document;
	/**
	 * Font sizes in points run from 23 down to 14: the title, the criteria heading, the criteria
	 * labels and values and row titles, and the row details.
	 */
	private static Font catFont = new Font(Font.FontFamily.UNDEFINED, 23, Font.BOLD);
	private static Font subFont = new Font(Font.FontFamily.UNDEFINED, 20,Font.BOLD);
	private static Font smallBold = new Font(Font.FontFamily.UNDEFINED, 18,Font.BOLD);
	private static Font smallNormal = new Font(Font.FontFamily.UNDEFINED, 18,Font.NORMAL);
	private static Font miniBold = new Font(Font.FontFamily.UNDEFINED, 14,Font.BOLD);
	private static Font miniNormal = new Font(Font.FontFamily.UNDEFINED, 14,Font.NORMAL);
	/**
	 * The PDF file on external storage. createPdf sets it and the email intent attaches it.
	 */
	File tempFile = null;
	/**
	 * isMenuOpen tracks the share panel rlAlert and isMenuOpens tracks the filter panel rlMenu.
	 */
	public boolean isMenuOpen = false,isMenuOpens = false,bool_tvproperty=false;
	private AsyncTask<Void, Void, String> asyncTask;
	/**
	 * checks becomes "1" after a filter search, and from then on getLoadMoreList requests pages
	 * for prices_id instead of the intent URL.
	 */
	String checks= "",prices_id;
	List<Price_city_spinner_model> responseList  = new ArrayList<>();
	/**
	 * Holds the last page parsed by getLoadMoreList before it is appended to DataList.
	 */
	List<CaveatBean> offsetlist = new ArrayList<CaveatBean>();
	/**
	 * DataList backs the on-screen adapter and grows page by page; DataList2 holds the rows
	 * fetched for the PDF.
	 */
	private List<CaveatBean> DataList,DataList2;
	static String urls_prices ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.caveat_search_list_activity);
		_context = this;
		pdfMap = (HashMap<String, String>) getIntent().getSerializableExtra("pdfMap");
		mListView = (ListView) findViewById(R.id.list);
		rlAlert=(RelativeLayout)findViewById(R.id.rl_alert);
		rlMenu=(RelativeLayout)findViewById(R.id.rl_filter);
		img_filter=(TextView)findViewById(R.id.img_fildter);
		img_filter.setOnClickListener(mClickListener);
		dialog_next=(ImageView)findViewById(R.id.img_dialog_next);
		dialog_whatsapp=(ImageView)findViewById(R.id.dialog_item_whatsapp);
		dialog_email=(ImageView)findViewById(R.id.dialog_item_email);
		layout_alert1=(LinearLayout)findViewById(R.id.linear_header1);
		layout=(RelativeLayout)findViewById(R.id.linear_header);
		property_cloud_layout=(LinearLayout)findViewById(R.id.property_cloud_layout);
		home=(Button)findViewById(R.id.right_btn);
		home.setOnClickListener(mClickListener);
		home.setVisibility(View.GONE);
		emailBtn=(Button)findViewById(R.id.email_btn);
		emailBtn.setBackgroundResource(R.drawable.share_btn);
		emailBtn.setVisibility(View.VISIBLE);
		backBtn = (Button) findViewById(R.id.left_btn);
		headerTV = (TextView) findViewById(R.id.header_tv);
		sp_property=(Spinner)findViewById(R.id.spinner_price_city);
		findViewById(R.id.edit_btn).setOnClickListener(mClickListener);
		findViewById(R.id.add_btn).setOnClickListener(mClickListener);
		findViewById(R.id.delete_btn).setOnClickListener(mClickListener);
		findViewById(R.id.search_btn).setOnClickListener(mClickListener);
		DataList = new ArrayList<CaveatBean>();
		DataList2 = new ArrayList<CaveatBean>();
		headerTV.setText("Transactions");
		backBtn.setOnClickListener(mClickListener);
		emailBtn.setOnClickListener(mClickListener);
		dialog_next.setOnClickListener(mClickListener);
		dialog_whatsapp.setOnClickListener(mClickListener);
		dialog_email.setOnClickListener(mClickListener);
		// If the "check" extra is missing, check is null and equals throws; the catch keeps the
		// default layout with the share button showing.
		try {
			check = getIntent().getStringExtra("check");
			if (check.equals("1")) {
				layout.setVisibility(View.VISIBLE);
				home.setVisibility(View.VISIBLE);
				emailBtn.setVisibility(View.GONE);

			} else if (check.equals("-1")) {
				layout.setVisibility(View.VISIBLE);
				home.setVisibility(View.VISIBLE);
				emailBtn.setVisibility(View.GONE);
				// With "-1" the filter panel opens at once and starts loading the property
				// spinner.
				open_menus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter keeps a reference to DataList itself, so later addAll and clear calls show
		// up after notifyDataSetChanged.
		adapter = new CaveatListAdapter(this, DataList);
		mListView.setAdapter(adapter);
		// Created on the UI thread, so messages sent from the PDF thread are handled here, where
		// toasts and intents can be started: 0 means started, 1 done, 2 failed.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Toast.makeText(getBaseContext(), "PDF Creation Started.Please Wait..",
							Toast.LENGTH_SHORT).show();
				} else if (msg.what == 1) {
					Toast.makeText(getBaseContext(), "PDF Creation Completed.Preparing for Sending Mail..",
							Toast.LENGTH_SHORT).show();
					// Waits one second after the completion toast before sharing.
					new Handler().postDelayed(new Runnable() {
						// Share the PDF by email or WhatsApp
						@Override
						public void run() {
							// Only an email selection takes this branch. Any other state,
							// including no selection, uploads the file for the link share.
							if(email_selected ==1){
								final Intent emailIntent = new Intent(
										android.content.Intent.ACTION_SEND);
								emailIntent.setPackage("com.google.android.gm");
								emailIntent.setData(Uri.parse("mailto:"));
								emailIntent.setType("message/rfc822");
								emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
										"Transaction Data from Home Explorer");
								emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
										"Please check the transaction data as attached.");
								emailIntent.putExtra(Intent.EXTRA_STREAM,
										Uri.fromFile(tempFile));
								startActivity(Intent.createChooser(emailIntent,
										"Sending Email"));
							}else
							{
								// Rebuilds the same path that createPdf writes to.
								String path = Environment.getExternalStorageDirectory().getPath()+ "/HomeExplorer/CaveatSearchResult.pdf";
								System.out.println("Whatsapp path -: "+ path);
								uploadPdf(path);
							}
						}
					}, 1000);
				} else if (msg.what == 2) {
					Toast.makeText(getBaseContext(), "There is Some Problem in Creating PDF.",
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		// Both fetches start together, one for the visible list and one for the PDF list.
		getLoadMoreList();
		getLoadMoreList2();
	}
	/**
	 * Uploads the PDF in the background. When the server returns JSON with a "url" field, sends
	 * that link as plain text to the package set on the share intent.
	 */
	private void uploadPdf(String path) {
		final String sourceFile = path;
		asyncTask = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The progress dialog is hidden again in onPostExecute, or in onDestroy if the
				// activity ends first.
				Constants.showProgressDialog(CaveatSearchListActivity.this);
			}

			@Override
			protected String doInBackground(Void... params) {

				Upload upload = new Upload();

				// Runs off the UI thread under the "fileToUpload" field name. The raw response
				// string goes on to onPostExecute.
				String uploadId = upload.upLoadImage(
						"http://www.propertyhub.example/api/v1/index.php?action=upload_group_icon",
						sourceFile, "fileToUpload");
				return uploadId;
			}

			@Override
			protected void onPostExecute(String lastUserId) {
				super.onPostExecute(lastUserId);
				Constants.hideProgressDialog();
				Log.i("Test", "uploadId: " + lastUserId);
				try {
					// A response that is not a JSON object, or one without "url", throws
					// JSONException, which is only printed, so nothing is shared.
					JSONObject obj = new JSONObject(lastUserId);
					pdf_whatspp_url=obj.getString("url");

					try {
						Intent waIntent = new Intent(Intent.ACTION_SEND);
						waIntent.setType("text/plain");
						String sText = "Hi! Please see the transaction data here.\n"
								+ pdf_whatspp_url;
						waIntent.setPackage("com.whatsapp");
						waIntent.putExtra(Intent.EXTRA_TEXT, sText);
						startActivity(waIntent);
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),"WhatsApp not Installed",Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides a progress dialog left from a running task so it is not shown after the activity
		// ends.
		Constants.hideProgressDialog();

	}
	/**
	 * Sends tempFile through a chooser with a plain text type, so createPdf must have set tempFile
	 * first.
	 */
	public void sendMail() {
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(tempFile));
		startActivity(Intent.createChooser(emailIntent,
				"Sending Email"));
	}
	/**
	 * One listener serves every clickable view, and the switch on the view id picks the action.
	 */
	OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_fildter:
				// Toggles the filter panel. Closing hides it fully with GONE, while opening goes
				// through open_menus.
				if(isMenuOpens)
				{
					isMenuOpens = false;
					closeMenues();
					rlMenu.setVisibility(View.GONE);
				}
				else
				{
					// Each opening refetches the property spinner data.
					open_menus();

				}
				break;
			case R.id.left_btn:
				finish();
				break;
			case R.id.right_btn:
				// CLEAR_TOP brings an existing instance of that activity forward and finishes the
				// activities above it in the task.
				Intent hme = new Intent(_context, LoginActivity_Client.class);
				hme.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(hme);
				break;
			case R.id.email_btn:
				// Each opening resets both share choices to unselected with gray icons, so the
				// next button does nothing until one is picked.
				if (!isMenuOpen) {
					isMenuOpen = true;
					openMenu();
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					whatsapp_selected=0;
					email_selected=0;
				} else {
					isMenuOpen = false;
					closeMenu();
				}
				break;
			case R.id.add_btn:
				closeMenues();
				Intent add = new Intent(_context,Add_PriceCity.class);
				add.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				add.putExtra("Mode", "Add");
				startActivity(add);
				break;  
			case R.id.edit_btn:
				// The selected position must index block_street and must not be one of the
				// separator labels. The matching building_name entry is the id passed as "ID".
				if(block_street!=null && sp_property.getSelectedItemPosition()>=0 && sp_property.getSelectedItemPosition()<block_street.length &&
						!block_street[sp_property.getSelectedItemPosition()].toString().equalsIgnoreCase("<------ My Property Address ------>")&&
						!block_street[sp_property.getSelectedItemPosition()].toString().equalsIgnoreCase("<------ My Other Property Address (es) ------>")){
					closeMenues();
					Intent edit = new Intent(_context,Add_PriceCity.class);
					edit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					edit.putExtra("Mode", "Edit");
					edit.putExtra("ID",building_name[sp_property.getSelectedItemPosition()]);
					startActivity(edit);
				}else {
					Constants.ShowToast(_context, "Please Select Building name..!!");
				}
				break;
			case R.id.delete_btn:
				if(block_street!=null && sp_property.getSelectedItemPosition()>=0 && sp_property.getSelectedItemPosition()<block_street.length &&
						!block_street[sp_property.getSelectedItemPosition()].toString().equalsIgnoreCase("<------ My Property Address ------>")&&
						!block_street[sp_property.getSelectedItemPosition()].toString().equalsIgnoreCase("<------ My Other Property Address (es) ------>")){
					closeMenues();
					DeleteBuilding deletebuild = new DeleteBuilding();
					// DeleteBuilding escapes spaces in this URL before calling it.
					deletebuild.execute("http://www.propertyhub.example/api/v1/index.php?action=delete_myproperty_others&clientid=" + AppUtil.getClientid(_context)+ 
							"&pricesid=" +building_name[sp_property.getSelectedItemPosition()]);
				}else {
					Constants.ShowToast(_context, "Please Select Building name..!!");
				}
				break;
			case R.id.search_btn:
				if(block_street!=null && sp_property.getSelectedItemPosition()>=0 && sp_property.getSelectedItemPosition()<block_street.length &&
						!block_street[sp_property.getSelectedItemPosition()].toString().equalsIgnoreCase("<------ My Property Address ------>")&&
						!block_street[sp_property.getSelectedItemPosition()].toString().equalsIgnoreCase("<------ My Other Property Address (es) ------>")){
					// Switches paging to the chosen property: the old rows are cleared, paging
					// restarts at 0, and the first page is fetched with the prices_today URL.
					checks="1";
					prices_id= building_name[sp_property.getSelectedItemPosition()];
					Log.e("test=", prices_id);
					offsetlist.clear();
					DataList.clear();
					PageNo = 0;
					closeMenues(); 
					getLoadMoreList();
				}else {
					Constants.ShowToast(_context, "Please Select Building name..!!");
				}
				break;
			case R.id.dialog_item_whatsapp:

				// Selecting one share option clears the other. Tapping the selected one again
				// deselects it and grays the next button.
				if(whatsapp_selected==0)
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray_active);
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected=1;
					email_selected=0;
				}else
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray);
					whatsapp_selected=0;
				}

				break;
			case R.id.dialog_item_email:
				if(email_selected==0)
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_email.setImageResource(R.drawable.email_icon_gray_active);
					dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected=0;
					email_selected=1;
				}else
				{
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray);
					email_selected=0;
				}
				break;
			case R.id.img_dialog_next:
				// The PDF is built only when one option is chosen; the chosen flag stays set and
				// later decides email or upload in mHandler.
				if(whatsapp_selected == 1 || email_selected == 1){
					createPdf();
					rlAlert.setVisibility(View.GONE);
					isMenuOpen=false;
				}
				break;
			case R.id.dialog_submit_btn:

				// Builds the PDF without checking which share option is selected.
				createPdf();
				rlAlert.setVisibility(View.GONE);
				isMenuOpen=false;
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Starts the spinner fetch, shows the filter panel with its animation, and swaps the header
	 * area for the property layout.
	 */
	public void open_menus() {
		Spinner_value spinner = new Spinner_value();
		spinner.execute("http://www.propertyhub.example/api/v1/index.php?action=get_myproperty_others&clientid="+AppUtil.getClientid(_context));
		isMenuOpens = true;
		rlMenu.setVisibility(View.VISIBLE);
		// Hides the share panel so the two panels do not overlap.
		if(rlAlert.getVisibility()==View.VISIBLE)
		{
			rlAlert.setVisibility(View.INVISIBLE);
		}
		openMenues();
		layout_alert1.setVisibility(View.GONE);
		property_cloud_layout.setVisibility(View.VISIBLE);
	}
	/**
	 * Makes the share panel visible and attaches the zoom-in animation; the listener callbacks are
	 * empty.
	 */
	public void openMenu() {
		isMenuOpen = true;
		Animation zoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		rlAlert.setVisibility(View.VISIBLE);
		rlAlert.setAnimation(zoomin);
		zoomin.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
	}
	/**
	 * Attaches the zoom-out animation, then hides the panel at once rather than waiting for the
	 * animation to end.
	 */
	public void closeMenu() {
		isMenuOpen = false;
		Animation zoomout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
		rlAlert.setAnimation(zoomout);
		zoomout.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
		rlAlert.setVisibility(View.INVISIBLE);
	}
	/**
	 * Only sets the flag and animation; callers make rlMenu visible themselves.
	 */
	public void openMenues() {
		isMenuOpens = true;
		Animation zoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		rlMenu.setAnimation(zoomin);
		zoomin.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
	}
	/**
	 * Hides the filter panel with INVISIBLE, so it keeps its space in the layout.
	 */
	public void closeMenues() {
		isMenuOpens = false;
		Animation zoomout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
		rlMenu.setAnimation(zoomout);
		zoomout.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {

			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
		rlMenu.setVisibility(View.INVISIBLE);
	}
	/**
	 * Turns one page of JSON into beans. As side effects it sets totalCount, msg and the header
	 * count, and shows toasts for zero results or the last page. "message" is optional; a missing
	 * "FetchedData" or a missing row field ends parsing, and the rows read so far are returned.
	 */
	private List<CaveatBean> parseListData(String json) {

		List<CaveatBean> list = new ArrayList<CaveatBean>();

		try {
			JSONObject res = new JSONObject(json);
			totalCount = res.getString("count");
			if(!totalCount.equalsIgnoreCase("0")){
				headerTV.setText("Transactions ("+	res.getString("count")+")");
			}
			if(res.getString("count").equalsIgnoreCase("0")){
				Toast toast = Toast.makeText(CaveatSearchListActivity.this, "No Data Founds...!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			try {
				msg = res.getString("message");
				if(res.getString("message").equalsIgnoreCase("No More Data Founds!")){
					Toast toast = Toast.makeText(CaveatSearchListActivity.this, "No Load More Data Founds...!", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} catch (JSONException e) {
			}
			JSONArray arr = res.getJSONArray("FetchedData");
			for (int i = 0; i < arr.length(); i++) {
				CaveatBean bean = new CaveatBean();
				JSONObject x = arr.getJSONObject(i);
				bean.setBUILDING_NAME(x.getString("building_name"));
				bean.setPROP_TYPE(x.getString("prop_type"));
				bean.setBLOCK_STREET(x.getString("block_street"));
				bean.setTENURE(x.getString("tenure"));
				bean.setEXPEC_COMPLETION(x.getString("expec_completion"));	
				// contract_date and distance share one try, so a missing contract_date also skips
				// distance and leaves it null.
				try {
					bean.setCONTRACT_DATE(x.getString("contract_date"));
					bean.setDistance(x.getString("distance"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Commas are removed before parsing, so "1,250,000.50" becomes 1250000.5, which
				// the int cast below truncates to 1250000.
				String price = x.getString("price").replace(",", "");
				try {
					System.out.println("Price val"+price);
					// If parsing fails, the catch leaves PRICE null.
					bean.setPRICE(getPrice((int)Double.parseDouble(price)));
				} catch (Exception e) {
				}
				// An empty unit_price is worked out from price and built_up through getUnitPrice.
				if(x.getString("unit_price").equals(""))
					try {
						bean.setUNIT_PRICE(getUnitPrice((int)Double.parseDouble(price), x.getInt("built_up")));
					} catch (Exception e) {
						// The string "null" marks a failed computation, such as a missing built_up
						// or a zero divisor. getView checks for it to pick the layout without a
						// PSF figure.
						bean.setUNIT_PRICE("null");
					} 
				else
					bean.setUNIT_PRICE(x.getString("unit_price"));
				bean.setBUILT_UP(x.getString("built_up"));
				bean.setUNIT_NO(x.getString("unit_no"));
				if(x.has("address"))
					bean.setAddress(x.getString("address"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses the same way as parseListData, but shows no toasts, leaves msg alone and never sets
	 * distance. A failed unit-price computation leaves UNIT_PRICE null.
	 */
	private List<CaveatBean> parseListData_pdf(String json) {

		List<CaveatBean> list = new ArrayList<CaveatBean>();

		try {
			JSONObject res = new JSONObject(json);
			totalCount = res.getString("count");
			if(!totalCount.equalsIgnoreCase("0")){
				headerTV.setText("Transactions ("+	res.getString("count")+")");
			}
			if(res.getString("count").equalsIgnoreCase("0")){

			}

			JSONArray arr = res.getJSONArray("FetchedData");
			for (int i = 0; i < arr.length(); i++) {
				CaveatBean bean = new CaveatBean();
				JSONObject x = arr.getJSONObject(i);
				bean.setBUILDING_NAME(x.getString("building_name"));
				bean.setPROP_TYPE(x.getString("prop_type"));
				bean.setBLOCK_STREET(x.getString("block_street"));
				bean.setTENURE(x.getString("tenure"));
				bean.setEXPEC_COMPLETION(x.getString("expec_completion"));	
				try {
					bean.setCONTRACT_DATE(x.getString("contract_date"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String price = x.getString("price").replace(",", "");
				try {
					System.out.println("Price val"+price);
					bean.setPRICE(getPrice((int)Double.parseDouble(price)));
				} catch (Exception e) {
				}
				if(x.getString("unit_price").equals(""))
					try {
						bean.setUNIT_PRICE(getUnitPrice((int)Double.parseDouble(price), x.getInt("built_up")));
					} catch (Exception e) {
					} 
				else
					bean.setUNIT_PRICE(x.getString("unit_price"));
				bean.setBUILT_UP(x.getString("built_up"));
				bean.setUNIT_NO(x.getString("unit_no"));
				if(x.has("address"))
					bean.setAddress(x.getString("address"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Groups digits with the default locale's NumberFormat; under an English locale 1250000
	 * becomes "1,250,000".
	 */
	private String getPrice(int price) {
		NumberFormat nf = NumberFormat.getInstance();
		return nf.format(price);
	}

	/**
	 * Turns built-up into square feet, then divides with integers. Example: price 1000000 and
	 * buildUP 100 give tempValue (int)1076.39 = 1076 and a result of 1000000 / 1076 = "929". A
	 * buildUP of 0 makes tempValue 0, and the division throws ArithmeticException, which the
	 * callers catch.
	 */
	String getUnitPrice(int price, int buildUP) {
		// square metres to square feet
		int tempValue = (int) (buildUP * 10.7639);

		return Integer.toString((price / tempValue));
	}

	/**
	 * Fetches page PageNo and appends it to DataList. Before a filter search it uses the intent
	 * URL; after one it uses the prices_today URL for prices_id.
	 */
	void getLoadMoreList() {
		if (Constants.isNetworkAvailable(this)) {
			// url is read again from the intent on every call.
			url = getIntent().getStringExtra("url");
			if(checks.equalsIgnoreCase("1")){
				urls_prices = Constants.Global_Url +"prices_today&userid="+ AppUtil.getIdForSave(this) + 
						"&clientid="+AppUtil.getClientid(this)+
						"&lower_limit="+PageNo+"&pricesid="+prices_id; 
				conn = new ServerConn(this, 0, urls_prices);
			}else{
				conn = new ServerConn(this, 0, url + PageNo);
			}

			// Set before the request starts and cleared in the callback, whatever the result.
			isPageLoading = true;
			conn.setOnFetchdata(new ResultApi() {

				@Override
				public void Result(String result) {

					isPageLoading = false;
					// Clears a static flag on ActivityBuildingInfo when any result arrives.
					ActivityBuildingInfo.locationQuery = false;
					if (result != null) {

						System.out.println("our result");
						offsetlist = parseListData(result);

						// A page with fewer than 20 rows is treated as the last page.
						if (offsetlist.size() < 20) {
							mListView.removeFooterView(footerView);
						}
						// PageNo only grows on a non-null result, so a failed fetch asks for the
						// same page next time.
						PageNo++;

						listselection = DataList.size()-1;

						DataList.addAll(offsetlist);	

						System.out.println(DataList.size());
						// After a filter search the adapter is set again, so the list rebinds from
						// the start after its rows were cleared.
						if(checks.equalsIgnoreCase("1")){
							mListView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}

				}
			});
			conn.execute();
		} else {
			Constants.ShowNetworkError(this);
		}
	}
	/**
	 * Fetches page pageno2 of the "pdfurl" extra into DataList2, which feeds only the PDF.
	 */
	void getLoadMoreList2() {
		if (Constants.isNetworkAvailable(this)) {
			url2 = getIntent().getStringExtra("pdfurl");
			conn = new ServerConn(this, 0, url2+ pageno2);
			conn.setOnFetchdata(new ResultApi() {
				@Override
				public void Result(String result) {
					List<CaveatBean> mOfsetlist = new ArrayList<CaveatBean>();
					if (result != null) {
						
						System.out.println("our result");
						// This local list hides the field of the same name, so the on-screen
						// paging state is left alone.
						List<CaveatBean> offsetlist = parseListData_pdf(result);

						listselection = DataList2.size()-1;
						DataList2.addAll(offsetlist);	

						System.out.println(DataList2.size());
						// Sets the on-screen adapter again, which still shows DataList and not
						// DataList2.
						mListView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}

				}
			});
			conn.execute();
		} else {
			Constants.ShowNetworkError(this);
		}
	}
	/**
	 * Prepares the output file and PdfWriter on the UI thread, then writes the content on a new
	 * thread through addTitlePage. Without mounted external storage it only shows an alert.
	 */
	private void createPdf(){
		try
		{	
			if (Environment.MEDIA_MOUNTED
					.equals(Environment.getExternalStorageState()))
			{
				File folder = new File(Environment.getExternalStorageDirectory()+"/HomeExplorer");
				if(!folder.exists())
				{
					folder.mkdir();
				}
				tempFile = new File(folder.getAbsolutePath()+"/CaveatSearchResult.pdf");
				// A non-empty file from an earlier run is deleted so the writer starts from a
				// fresh file at the same path.
				if (tempFile.exists() && tempFile.length()>0) {
					tempFile.delete();
					tempFile = null;
					tempFile = new File(folder.getAbsolutePath()+"/CaveatSearchResult.pdf");
				}
				if(tempFile!=null)
				{
					//create pdf file
					document = new Document();
					try {
						// A failure to open the stream is only printed, and the worker thread
						// still starts.
						PdfWriter.getInstance(document, new FileOutputStream(  
								tempFile));
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} 
					// Writing runs off the UI thread, and progress comes back through mHandler.
					// The catch here silently drops anything that escapes addTitlePage.
					Thread pdfThread = new Thread(new Runnable() {
						public void run() {
							try {
								addTitlePage();
							}
							catch (Throwable e) {}
						}
					});
					pdfThread.start();
				}
			}
			else{
				singleAlert("Could Not Found SDCard...");
			}
		}catch(Exception e)
		{e.printStackTrace();}
	} 
	/**
	 * Writes the PDF in order: open, metadata, logo, title with the count, criteria from pdfMap, a
	 * page break, one paragraph per DataList2 row, then close. Messages 0 and 1 bracket the work;
	 * any exception closes the document and sends 2.
	 */
	private void addTitlePage() {

		try
		{
			Log.e("Rohan", "Mehra Start PDF Creation");
			mHandler.sendEmptyMessage(0);
			document.open();
			document.addTitle("My first PDF");  
			document.addSubject("Caveat Search");  
			document.addKeywords("Java, PDF, iText");  
			document.addAuthor("DWG Now");  
			document.addCreator("DWG Now");

			Image image2 = null;
			try
			{   
			    InputStream input = this.getAssets().open("login_logo.png");
			    // available() is taken as the full asset size, and the image is read in one call.
			    int size = input.available();
			    byte[] buffer = new byte[size];    
			    input.read(buffer);    
			    input.close();     
			    image2 = Image.getInstance(buffer); 
			    image2.setAlignment(Image.ALIGN_CENTER);
			} 
			catch (MalformedURLException e1) 
			{     
				e1.printStackTrace();
			}
			catch (IOException e) 
			{    
				e.printStackTrace();
			}
			document.add(image2);

			Paragraph para = null;
			// Static values set on other screens choose the title wording.
			if (FragmentResidentialSearch.listingTypeTAG2.equalsIgnoreCase("residential")) {
				// For example, 40 PDF rows and a count of "125" give "Residential Caveat Search
				// Result (40 of 125)".
				para = new Paragraph("Residential Caveat Search Result ("+DataList2.size()+" of "+totalCount+")", catFont);  
			}else{
				para = new Paragraph(CaveatActivity.prop_group_type+" Caveat Search Result ("+DataList2.size()+" of "+totalCount+")", catFont);  
			}
			para.setAlignment(Element.ALIGN_CENTER);
			document.add(para);

			para = new Paragraph();
			addEmptyLine(para, 1);
			document.add(para);
			para = new Paragraph("Caveat Data Search Criteria", subFont);  
			para.setIndentationLeft(120);
			document.add(para);

			para = new Paragraph("");  

			para.add(new Chunk(Chunk.NEWLINE));

			para.add(new Chunk("Project Name : ", smallBold));  
			para.add(new Chunk(pdfMap.get("building_name"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Street Name : ", smallBold));  
			para.add(new Chunk(pdfMap.get("block_street"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Contract Date From : ", smallBold));  
			para.add(new Chunk(pdfMap.get("fr_year"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Contract Date To : ", smallBold));  
			para.add(new Chunk(pdfMap.get("to_year"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Property Group Type : ", smallBold));  
			para.add(new Chunk(pdfMap.get("prop_group_type"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Estate : ", smallBold));  
			para.add(new Chunk(pdfMap.get("district"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Tenure : ", smallBold));  
			para.add(new Chunk(pdfMap.get("tenure"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Transacted Price Min : ", smallBold));  
			para.add(new Chunk(pdfMap.get("unit_price_min"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Transacted Price Max : ", smallBold));  
			para.add(new Chunk(pdfMap.get("unit_price_max"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Bedrooms Max : ", smallBold));  
			para.add(new Chunk(pdfMap.get("bed_max"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Bedrooms Min : ", smallBold));  
			para.add(new Chunk(pdfMap.get("bed_min"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Size Max : ", smallBold));  
			para.add(new Chunk(pdfMap.get("floor_area_max"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Size Min : ", smallBold));  
			para.add(new Chunk(pdfMap.get("floor_area_min"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk(Chunk.NEWLINE));
			para.add(new Chunk("Sort By : ", smallBold));  
			para.add(new Chunk(pdfMap.get("sort_by"), smallNormal));  
			para.add(new Chunk(Chunk.NEWLINE));
			para.setAlignment(Element.ALIGN_LEFT);
			para.setIndentationLeft(120);
			document.add(para);
			// Results start on the second page.
			document.newPage();

			Image image = null;
			try
			{   
			    InputStream input = this.getAssets().open("list_bg_large.png");
			    int size = input.available();
			    byte[] buffer = new byte[size];    
			    input.read(buffer);    
			    input.close();     
			    image = Image.getInstance(buffer); 
			    // UNDERLYING draws this image behind the text of each row paragraph.
			    image.setAlignment(Image.UNDERLYING);
			    image.setIndentationLeft(-10);
			} 
			catch (MalformedURLException e1) 
			{     
				e1.printStackTrace();
			}
			catch (IOException e) 
			{    
				e.printStackTrace();
			}
			
			for (int i = 0; i < DataList2.size(); i++) {   
				para = new Paragraph("");  
				para.add(image);
				addEmptyLine(para, 1);
				
				para.add(new Chunk(DataList2.get(i).getBUILDING_NAME(), smallBold));
				para.add(new Chunk(Chunk.NEWLINE));
				double built_up_double=0;
			    String built_up = DataList2.get(i).getBUILT_UP();
			    // Built-up is turned into square feet for display; "100" becomes 1076.39, printed
			    // as 1076. An empty value prints 0.
			    if(!TextUtils.isEmpty(built_up))
			        built_up_double=  Double.valueOf(DataList2.get(i).getBUILT_UP())*10.7639;
				// The two branches differ only in the word "from" between tenure and completion.
				if(!DataList2.get(i).getEXPEC_COMPLETION().equals("")){
					para.add(new Chunk(DataList2.get(i).getBLOCK_STREET()+" #"
							+DataList2.get(i).getUNIT_NO(), miniNormal));
					para.add(new Chunk(Chunk.NEWLINE));
					para.add(new Chunk("$"+DataList2.get(i).getPRICE()+ " | "
							+DataList2.get(i).CONTRACT_DATE, miniNormal));
					para.add(new Chunk(Chunk.NEWLINE));
					para.add(new Chunk("$"+DataList2.get(i).getTENURE()+" from "
							+DataList2.get(i).getEXPEC_COMPLETION(), miniNormal));
					para.add(new Chunk(Chunk.NEWLINE));
					para.add(new Chunk("$"+(int)built_up_double+" sqft | $"+DataList2.get(i).getUNIT_PRICE()+" PSF", miniNormal));
				}else{
					para.add(new Chunk(DataList2.get(i).getBLOCK_STREET()+" #"
							+DataList2.get(i).getUNIT_NO(), miniNormal));
					para.add(new Chunk(Chunk.NEWLINE));
					para.add(new Chunk("$"+DataList2.get(i).getPRICE()+ " | "
							+DataList2.get(i).CONTRACT_DATE, miniNormal));
					para.add(new Chunk(Chunk.NEWLINE));
					para.add(new Chunk("$"+DataList2.get(i).getTENURE()+" "
							+DataList2.get(i).getEXPEC_COMPLETION(), miniNormal));
					para.add(new Chunk(Chunk.NEWLINE));
					para.add(new Chunk("$"+(int)built_up_double+" sqft | $"+DataList2.get(i).getUNIT_PRICE()+" PSF", miniNormal));
				}
				para.setAlignment(Element.ALIGN_LEFT);
				para.setIndentationLeft(120);
				document.add(para);
			}

			// Closing finishes the file, and only after that is message 1 sent, so sharing starts
			// on a complete file.
			document.close();
			mHandler.sendEmptyMessage(1);
			Log.e("Rohan", "Mehra End PDF Creation");
		}catch(Exception e)
		{
			// The document is closed on failure too, so the file is not left open.
			document.close();
			mHandler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
	/**
	 * Adds number blank-line paragraphs to paragraph; a number of 0 adds nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) {  
		for (int i = 0; i < number; i++) {  
			paragraph.add(new Paragraph(" "));  
		}  
	}
	/**
	 * Shows a modal message that can only be dismissed with its Ok button.
	 */
	private void singleAlert(String msg) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder
		.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Touches that reach the activity itself, meaning no child view consumed them, close both
	 * panels. The event then still goes to the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			closeMenu();
			closeMenues();
			break;
		}
		return super.onTouchEvent(event);
	} 
	/**
	 * Calls the delete URL in the background with a progress dialog, and reports the outcome with
	 * a toast.
	 */
	public class DeleteBuilding extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(_context);
			} 

		protected String doInBackground(String... params){
			JsonCall jcall = new JsonCall();
			// Spaces are escaped as %20 before the call.
			return jcall.callJsn(params[0].replace(" ", "%20"));
			}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Constants.hideProgressDialog();
			// Only a null response counts as failure; any returned text is reported as success
			// without being read.
			if(result==null){
				Constants.ShowToast(_context, "not delete some problem");
			}else{
				Constants.ShowToast(_context, "Successfully delete building");
			}
		}
	}
	/**
	 * Loads the user's own property and their other properties, then builds the parallel spinner
	 * arrays.
	 */
	public class Spinner_value extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(_context);
		}

		protected String doInBackground(String... params){
			JsonCall jcall = new JsonCall();
			return jcall.callJsn(params[0].replace(" ", "%20"));
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Constants.hideProgressDialog();
			if (result != null) {
				try {
					// Expects FetchedData to hold an object "MyPropertyAddress" and an array
					// "MyOthePropertyAddress". Any parse error is printed and the spinner is left
					// unchanged.
					JSONObject ja = new JSONObject(result).getJSONObject("FetchedData");
					JSONObject json = ja.getJSONObject("MyPropertyAddress");
					JSONArray jarray = ja.getJSONArray("MyOthePropertyAddress");
					// Two extra slots hold the own property and the separator; with 3 other
					// properties both arrays have length 5.
					block_street = new String[jarray.length()+2];
					building_name = new String[jarray.length()+2];
					block_street[0] = json.getString("building_name")+" "+json.getString("block_street");
					building_name[0] = json.getString("pricesid");
					block_street[1] = "<------ My Other Property Address (es) ------>";
					building_name[1] = "";
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject ob = jarray.getJSONObject(i);
						// A row without building_name leaves its two slots null.
						if(ob.has("building_name")){
							block_street[i+2] = ob.getString("building_name")+" "
									+ob.getString("block_street")+" ( "+ob.getString("PropertyType")+" )";
						building_name[i+2] = ob.getString("pricesid");
						}
					}
					// This local adapter hides the activity's list adapter field and only feeds
					// the spinner.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(CaveatSearchListActivity.this, R.layout.row_spinner, R.id.textView1, block_street);
					sp_property.setAdapter(adapter);
					// Selects the user's own property first.
					sp_property.setSelection(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				}
		}
	}
	/**
	 * Caches a row's two TextViews so recycled rows skip findViewById.
	 */
	public class Holder {
		TextView txtApartment, txtDetail;
	}
	/**
	 * Binds DataList to rows by position and starts the next page fetch when the last row is
	 * bound.
	 */
	private class CaveatListAdapter extends BaseAdapter {

		List<CaveatBean> list;
		Context con;

		public CaveatListAdapter(Context con, List<CaveatBean> list) {

			this.con = con;
			this.list = list;

			System.out.println("List size is ::" + list.size());
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns no item; getView reads rows straight from list by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		} 

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final Holder h;
			// A new row view is inflated only when there is none to recycle, and its holder is
			// kept in the tag.
			if (convertView == null) {

				h = new Holder();
				convertView = getLayoutInflater().inflate(R.layout.caveatsearch_listrow, null);
				h.txtApartment = (TextView) convertView.findViewById(R.id.txt_apartment);
				h.txtDetail = (TextView) convertView.findViewById(R.id.txt_detail);

				convertView.setTag(h);

			} else {
				h = (Holder) convertView.getTag();
			}
			try {
				// The distance part in km is shown only when the row has a distance.
				if(list.get(position).getDistance() != null)
					h.txtApartment.setText(list.get(position).getBUILDING_NAME() + " ("+ list.get(position).getPROP_TYPE() + ") ("+list.get(position).getDistance()+"KM)");
				else
					h.txtApartment.setText(list.get(position).getBUILDING_NAME() + " ("+ list.get(position).getPROP_TYPE() + ")");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

			double built_up_double=0;
		    String built_up = list.get(position).getBUILT_UP();
		    if(!TextUtils.isEmpty(built_up))
		        built_up_double=  Double.valueOf(list.get(position).getBUILT_UP())*10.7639;
			// prop_group_type from CaveatActivity picks the layout. "private" or "Commercial" show
			// the address, or street and unit, with the area in sqft; other types show a storey
			// range.
			if (CaveatActivity.prop_group_type.equalsIgnoreCase("private") || CaveatActivity.prop_group_type.equalsIgnoreCase("Commercial")) {
				// PSF is shown only when there is a completion value and the unit price is not the
				// "null" marker.
				if(!list.get(position).getEXPEC_COMPLETION().equals("") && !list.get(position).getUNIT_PRICE().equalsIgnoreCase("null")){  		
					h.txtDetail.setText(list.get(position).getAddress()+"\n$"
							+ list.get(position).getPRICE() + " | "
							+ list.get(position).CONTRACT_DATE
							+ "\n"
							+ list.get(position).getTENURE()
							+ " from "
							+ list.get(position).getEXPEC_COMPLETION()
							+ "\n" + (int)built_up_double + " sqft | $"
							+ list.get(position).getUNIT_PRICE()
							+ " PSF");
				}else{
					h.txtDetail.setText(list.get(position).getBLOCK_STREET()+""
							+ " "+ list.get(position).getUNIT_NO()
							+ "\n"+ "$" 
							+ list.get(position).getPRICE() + " | "
							+ list.get(position).CONTRACT_DATE
							+ "\n"+ list.get(position).getTENURE()
							+ " from " 
							+ list.get(position).getEXPEC_COMPLETION() 
							+ "\n" + (int)built_up_double + " sqft ");
				} }
			else {
				if(!list.get(position).getEXPEC_COMPLETION().equals("") && !list.get(position).getUNIT_PRICE().equalsIgnoreCase("null")){  		
					// A unit range such as "02-05" is shown as "02 to 05 storey".
					h.txtDetail.setText(list.get(position).getBLOCK_STREET()
							+ " ( " + list.get(position).getUNIT_NO().replace("-", " to ")+" storey)"
							+ "\n$" + list.get(position).getPRICE()
							+ " | " + list.get(position).CONTRACT_DATE
							+ "\n" + list.get(position).getTENURE()
							+ " from "
							+ list.get(position).getEXPEC_COMPLETION()
							+ "\n| $" + list.get(position).getUNIT_PRICE()
							+ " PSF");
				}else{
					// In this branch "-" becomes "to" with no spaces, so "02-05" shows as
					// "02to05".
					h.txtDetail.setText(list.get(position).getBLOCK_STREET()+""
							+ " ("
							+ list.get(position).getUNIT_NO()
							.replace("-", "to")+
							" storey)"
							+ "\n"
							+ "$"
							+ list.get(position).getPRICE()
							+ " | "
							+ list.get(position).CONTRACT_DATE
							+ "\n"
							+ list.get(position).getTENURE()
							+ " from "
							+ list.get(position).getEXPEC_COMPLETION());
				}  
			} 
			// load the next page when the last row is shown
			if(!msg.equalsIgnoreCase("No More Data Founds!")){
			// The list must have more than 5 rows, so a short first page does not trigger a
			// request. The message check above stops paging after the server's last-page message.
			if (position == getCount() - 1 && list.size() > 5 && !isPageLoading)
				getLoadMoreList();
			}
			return convertView;
		}
	}
	/**
	 * Holds one transaction row as strings, all null until set. Distance stays null for PDF rows
	 * and for rows without it, and getView then drops the km part.
	 */
	private class CaveatBean {
		String BUILDING_NAME, PROP_TYPE, BLOCK_STREET, CONTRACT_DATE, TENURE,
		EXPEC_COMPLETION, PRICE, UNIT_NO, BUILT_UP, UNIT_PRICE,Commencement_Date,Address;

		String Distance;
		public String getCommencement_Date() {
			return Commencement_Date;
		}
		public void setCommencement_Date(String commencement_Date) {
			Commencement_Date = commencement_Date;
		}
		public String getDistance() {
			return Distance;
		}
		public void setDistance(String distance) {
			Distance = distance;
		}
		public String getBUILDING_NAME() {
			return BUILDING_NAME;
		}
		public void setBUILDING_NAME(String bUILDINGNAME) {
			BUILDING_NAME = bUILDINGNAME;
		}
		public String getPROP_TYPE() {
			return PROP_TYPE;
		}
		public void setPROP_TYPE(String pROPTYPE) {
			PROP_TYPE = pROPTYPE;
		}
		public String getBLOCK_STREET() {
			return BLOCK_STREET;
		}
		public void setBLOCK_STREET(String bLOCKSTREET) {
			BLOCK_STREET = bLOCKSTREET;
		}
		public String getTENURE() {
			return TENURE;
		}
		public void setTENURE(String tENURE) {
			TENURE = tENURE;
		}
		public String getEXPEC_COMPLETION() {
			return EXPEC_COMPLETION;
		}
		public void setEXPEC_COMPLETION(String eXPECCOMPLETION) {
			EXPEC_COMPLETION = eXPECCOMPLETION;
		}
		public String getCONTRACT_DATE() {
			return CONTRACT_DATE;
		}
		public void setCONTRACT_DATE(String cONTRACTDATE) {
			CONTRACT_DATE = cONTRACTDATE;
		}
		public String getUNIT_PRICE() {
			return UNIT_PRICE;
		}
		public void setUNIT_PRICE(String uNITPRICE) {
			UNIT_PRICE = uNITPRICE;
		}
		public String getPRICE() {
			return PRICE;
		}
		public void setPRICE(String pRICE) {
			PRICE = pRICE;
		}
		public String getBUILT_UP() {
			return BUILT_UP;
		}
		public void setBUILT_UP(String bUILTUP) {
			BUILT_UP = bUILTUP;
		}
		public String getUNIT_NO() {
			return UNIT_NO;
		}
		public void setUNIT_NO(String uNITNO) {
			UNIT_NO = uNITNO;
		}
		public String getAddress() {
			return Address;
		}
		public void setAddress(String address) {
			Address = address;
		}
	}
}
