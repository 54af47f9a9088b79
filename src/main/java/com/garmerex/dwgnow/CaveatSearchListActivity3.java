/*
 * Shows a paged list of property transactions fetched from a server, and builds a PDF from a
 * second, separately fetched list that can be emailed or uploaded and shared as a link. onCreate
 * wires the views and starts two requests: getLoadMoreList fills DataList for the on-screen
 * adapter, and getLoadMoreList2 fills DataList2, which only the PDF reads. The share panel chooses
 * WhatsApp or email, createPdf writes the file on a worker thread, and mHandler receives progress
 * codes 0, 1 and 2 on the UI thread and launches the chosen share. When the "check" extra is "1",
 * a spinner of the client's properties lets a search switch the list to a per-property query.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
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

public class CaveatSearchListActivity3 extends Activity
{

	private ListView mListView;
	private CaveatListAdapter adapter;
	private Button backBtn, home;
	private Button emailBtn;
	private TextView headerTV;
	/**
	 * DataList backs the visible list through the adapter, while DataList2 holds the rows printed
	 * into the PDF; the two come from different requests, so their sizes can differ.
	 */
	private List<CaveatBean> DataList ,DataList2;
	/**
	 * Page index for the on-screen list, appended to the request URL; it advances after each
	 * non-null response and is reset to 0 by a property search.
	 */
	private int PageNo;
	private Context _context;
	private ServerConn conn;

	private View footerView;
	/**
	 * Static, and overwritten by both loaders with the "url" or "pdfurl" extra just before each
	 * request, so it only holds the base of whichever request was built last.
	 */
	private static String url;
	private static String pdf_whatspp_url;
	private Handler mHandler;
	/**
	 * Both flags are static, so their values persist across instances of this activity; isMenuOpen
	 * tracks the share panel (rlAlert) and isMenuOpens the filter panel (rlMenu).
	 */
	public static boolean isMenuOpen = false;
	public static boolean isMenuOpens=false;
	TextView img_filter;
	static String urls_prices="";
	public ImageView  dialog_next,dialog_whatsapp,dialog_email;
	/**
	 * Selection state of the share dialog, each 0 or 1; the dialog handlers never leave both at 1,
	 * img_dialog_next acts only when one of them is 1, and mHandler treats email_selected == 1 as
	 * email and anything else as WhatsApp.
	 */
	private int whatsapp_selected = 0;
	private int email_selected = 0;
	public RelativeLayout rlAlert;
	RelativeLayout rlMenu;
	RelativeLayout layout ;
	public LinearLayout layout_alert1,linear_header1,property_cloud_layout;
	/**
	 * iText fonts for the PDF, sized in points: 23 for the title, 20 for the criteria heading, 18
	 * for labels and values, 14 for row details.
	 */
	private static Font catFont = new Font(Font.FontFamily.UNDEFINED, 23, Font.BOLD);
	private static Font subFont = new Font(Font.FontFamily.UNDEFINED, 20, Font.BOLD);
	private static Font smallBold = new Font(Font.FontFamily.UNDEFINED, 18, Font.BOLD);
	private static Font smallNormal = new Font(Font.FontFamily.UNDEFINED, 18,Font.NORMAL);
	private static Font miniBold = new Font(Font.FontFamily.UNDEFINED, 14, Font.BOLD);
	private static Font miniNormal = new Font(Font.FontFamily.UNDEFINED, 14,Font.NORMAL);
	private int listselection=0;
	private int pageNo2 = 0;
	private AsyncTask<Void, Void, String> asyncTask;
	private Document document;
	private String[] block_streets;
	private String[] building_name;

	/**
	 * The "count" string from the most recently parsed response; both parsers write it, and
	 * addTitlePage prints it in the title.
	 */
	private String totalCount = "";

	/**
	 * Last "message" value from parseListData; once it equals "No More Data Founds!", getView
	 * stops triggering automatic page loads.
	 */
	private String msg = "";

	/**
	 * Set when a page request starts and cleared in its callback, so getView does not start a
	 * second request while one is pending.
	 */
	private boolean isLoading = false;
	
	/**
	 * The "check" intent extra; "1" turns on property-spinner mode in onCreate.
	 */
	private String check="";
	
	/**
	 * Becomes "1" after a valid search, which switches getLoadMoreList from the intent URL to the
	 * per-property query.
	 */
	String checks = "";
	
	Spinner sp_property;
	/**
	 * The pricesid of the spinner entry chosen for the search, sent as the pricesid parameter.
	 */
	String prices_id;
	/**
	 * Spinner labels, filled by Spinner_value and index-aligned with building_name, which holds
	 * the matching ids.
	 */
	private String[] block_street;
	
	/**
	 * Search criteria passed in by the caller and printed on the PDF's first page; addTitlePage
	 * reads fixed keys from it.
	 */
	private HashMap<String, String> pdfMap = null;

	@SuppressWarnings({ "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.caveat_search_list_activity);
		_context = this;
		// The unchecked cast is why onCreate suppresses warnings; if the caller sends no "pdfMap"
		// extra this stays null, and addTitlePage then fails on its first lookup and reports code
		// 2.
		pdfMap = (HashMap<String, String>) getIntent().getSerializableExtra("pdfMap");
		mListView = (ListView) findViewById(R.id.list);
		rlAlert = (RelativeLayout) findViewById(R.id.rl_alert);
		rlMenu = (RelativeLayout) findViewById(R.id.rl_filter);
		
		img_filter = (TextView) findViewById(R.id.img_fildter);
		img_filter.setOnClickListener(mClickListener);
		dialog_next = (ImageView) findViewById(R.id.img_dialog_next);
		dialog_whatsapp = (ImageView) findViewById(R.id.dialog_item_whatsapp);
		dialog_email = (ImageView) findViewById(R.id.dialog_item_email);
		layout_alert1 = (LinearLayout)findViewById(R.id.linear_header1);

		layout_alert1 = (LinearLayout)findViewById(R.id.linear_header1);

		layout = (RelativeLayout) findViewById(R.id.linear_header);
		property_cloud_layout = (LinearLayout)findViewById(R.id.property_cloud_layout);
		home = (Button)findViewById(R.id.right_btn);
		home.setVisibility(View.GONE);
		home.setOnClickListener(mClickListener);
		
		
		emailBtn = (Button) findViewById(R.id.email_btn);
		emailBtn.setVisibility(View.VISIBLE);
		emailBtn.setBackgroundResource(R.drawable.share_btn);
		backBtn = (Button) findViewById(R.id.left_btn);

		headerTV = (TextView) findViewById(R.id.header_tv);
		
		sp_property=(Spinner)findViewById(R.id.spinner_price_city);
		
		findViewById(R.id.add_btn).setOnClickListener(mClickListener);
		findViewById(R.id.delete_btn).setOnClickListener(mClickListener);
		findViewById(R.id.search_btn).setOnClickListener(mClickListener);
		
		DataList = new ArrayList<CaveatBean>();
		DataList2 = new ArrayList<CaveatBean>();
		// The footer is added before setAdapter below; on older platform versions, adding a footer
		// after the adapter is set throws.
		footerView = (View) this.getLayoutInflater().inflate(R.layout.footer_layout, null, false);
		footerView.setVisibility(View.GONE);
		mListView.addFooterView(footerView);

		// Tapping the footer loads the next page by hand, which is the only way to get more rows
		// when getView's auto-load does not fire.
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getLoadMoreList();
			}
		});

		headerTV.setText("Transactions");
		backBtn.setOnClickListener(mClickListener);
		emailBtn.setOnClickListener(mClickListener);
		
		try
		{
			// getStringExtra returns null when the extra is absent; check.equals then throws, the
			// catch below logs it, and the screen stays in plain list mode.
			check = getIntent().getStringExtra("check");
			if(check.equals("1"))
			{
				// Spinner_value fills block_street and building_name asynchronously; the search
				// and delete handlers check those arrays for null in case they run before it
				// finishes.
				new Spinner_value().execute("http://www.api-host.example/api/v1/index.php?action=get_myproperty_others&clientid="+AppUtil.getClientid(_context));
				layout.setVisibility(View.VISIBLE);
				home.setVisibility(View.VISIBLE);
				emailBtn.setVisibility(View.GONE);
				
			}
			

		} catch (Exception e) 
		{
			e.printStackTrace();
		}


		// The adapter keeps a reference to DataList itself, so later clear() and addAll() calls
		// followed by notifyDataSetChanged refresh the rows without a new adapter.
		adapter = new CaveatListAdapter(this, DataList);
		mListView.setAdapter(adapter);

		// Created on the main thread, so messages sent from the PDF thread are handled here on the
		// UI thread: 0 means started, 1 finished, 2 failed.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(android.os.Message msg)
			{
				
				if (msg.what == 0)
				{
					Toast.makeText(getBaseContext(),"PDF Creation Started.Please Wait..",Toast.LENGTH_SHORT).show();
					
				}
				else if (msg.what == 1)
				{
					Toast.makeText(getBaseContext(),"PDF Creation Completed.Preparing for Sending Mail..",Toast.LENGTH_SHORT).show();
					// The share starts one second after the completion toast is posted.
					new Handler().postDelayed(new Runnable(){
						public void run() {
							// The email branch attaches tempFile as set by createPdf, while the
							// WhatsApp branch rebuilds the path from Fragment_Condo.pdfName; both
							// depend on that name choosing the same file createPdf wrote.
							if(email_selected == 1)
							{
								Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
								emailIntent.setPackage("com.google.android.gm");
								emailIntent.setData(Uri.parse("mailto:"));
								emailIntent.setType("text/plain");
								emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Transaction Data from Home Explorer");
								emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Please check the transaction data as attached.");
								emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
								startActivity(Intent.createChooser(emailIntent, "Sending Email"));						
							
							}else
							{
								String path = null;
								if(Fragment_Condo.pdfName.equalsIgnoreCase("rental"))
								{
									path = Environment.getExternalStorageDirectory().getPath()+"/DWGNow"+"/rentalSearchResult.pdf";
								}else
								{
									path = Environment.getExternalStorageDirectory().getPath()+"/DWGNow"+"/caveatSearchResult.pdf";
								}
								System.out.println("Whatsapp path -: "+path);
								uploadPdf(path);
							}
						}
					}, 1000);
				
				}else if(msg.what == 2)
				{
					Toast.makeText(getBaseContext(),"There is Some Problem in Creating PDF.",Toast.LENGTH_SHORT).show();					
				}
			}
		};
		// Both loads start at creation, so the PDF rows are fetched once, independently of the
		// pages the user scrolls through.
		getLoadMoreList();
		getLoadMoreList2();
	}

	public void sendMail()
	{
		// Unlike the email branch in mHandler, this intent is not restricted to a package and
		// carries no subject or body text.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
		startActivity(Intent.createChooser(emailIntent, "Sending Email"));
	}

	// Uploads the PDF and shares the returned link via WhatsApp
	private void uploadPdf(final String sourceFile)
	{

		asyncTask = new AsyncTask<Void, Void, String>()
		{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				Constants.showProgressDialog(CaveatSearchListActivity3.this);
			}

			@Override
			protected String doInBackground(Void... voids)
			{
				Upload upload=new Upload();
				// Posts the file under the form field "fileToUpload" and returns the server's
				// response body as a string.
				String uploadID = upload.upLoadImage("http://www.api-host.example/api/v1/index.php?action=upload_group_icon", sourceFile, "fileToUpload");
				return uploadID;
			}


			@Override
			protected void onPostExecute(String s)
			{
				super.onPostExecute(s);
				Constants.hideProgressDialog();
				Log.i("Test","uploadId: "+s);
				// A response that is not JSON or lacks "url" lands in the JSONException catch, so
				// nothing is shared and no message is shown to the user.
				try {
					JSONObject jsonObj = new JSONObject(s);
					pdf_whatspp_url=jsonObj.getString("url");
					// startActivity throws when no installed app matches the package-restricted
					// intent; this inner catch turns that into the "not installed" toast.
					try
					{
						Intent waIntent = new Intent(Intent.ACTION_SEND);
						waIntent.setType("text/plain");

						waIntent.setPackage("com.whatsapp");
						waIntent.putExtra(Intent.EXTRA_TEXT, "Hi! Please see the transaction data here.\n"+pdf_whatspp_url);
						startActivity(waIntent);
					}
					catch(Exception exception)
					{
						Toast.makeText(getApplicationContext(),"WhatsApp not Installed", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Hides any progress dialog an AsyncTask still running here has left showing, so it does
		// not outlive the activity.
		Constants.hideProgressDialog();
	}

	/**
	 * Makes the share panel visible and attaches the zoom-in animation; the listener callbacks do
	 * nothing.
	 */
	public void openMenu()
	{
		isMenuOpen = true;

		Animation zoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		rlAlert.setVisibility(View.VISIBLE);
		rlAlert.setAnimation(zoomin);
		zoomin.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation){}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation){}
		});
	}

	/**
	 * Hides the panel as INVISIBLE, so it keeps its layout space, right after attaching the
	 * zoom-out animation.
	 */
	public void closeMenu() 
	{

		isMenuOpen = false;
		Animation zoomout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
		rlAlert.setAnimation(zoomout);
		zoomout.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) 
			{
				
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation) 
			{
			}
		});
		rlAlert.setVisibility(View.INVISIBLE);
	}

	/**
	 * Does not change visibility; the img_fildter case makes rlMenu visible before calling this.
	 */
	public void openMenues()
	{
		isMenuOpens = true;

		Animation zoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		rlMenu.setAnimation(zoomin);
		zoomin.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation){}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {}
		});
	}

	/**
	 * Also called by the add and search handlers to dismiss the filter panel before they act.
	 */
	public void closeMenues()
	{

		isMenuOpens = false;
		Animation zoomout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
		rlMenu.setAnimation(zoomout);
		zoomout.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation){}

			@Override
			public void onAnimationEnd(Animation animation) {}
		});
		rlMenu.setVisibility(View.INVISIBLE);
	}

	/**
	 * One listener serves every clickable view, switching on the view id.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.img_fildter:
				// The flag is written both here and inside closeMenues and openMenues with the
				// same value, and the GONE set after closeMenues replaces the INVISIBLE it sets.
				if(isMenuOpens)
				{
					isMenuOpens = false;
					closeMenues();	    
					rlMenu.setVisibility(View.GONE);   
				}else
				{
					isMenuOpens = true;
					rlMenu.setVisibility(View.VISIBLE);
					// Opening the filter panel hides the share panel's view but leaves isMenuOpen
					// as it was.
					if(rlAlert.getVisibility()==View.VISIBLE)
					{
						rlAlert.setVisibility(View.INVISIBLE);
					}
					openMenues();
					layout_alert1.setVisibility(View.GONE);
					property_cloud_layout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.left_btn:
				finish();
				break;
			case R.id.right_btn:
				// FLAG_ACTIVITY_CLEAR_TOP brings back an existing LoginActivity_Client in the task
				// and finishes the activities above it, including this one.
				Intent hme=new Intent(_context,LoginActivity_Client.class);
				hme.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(hme);
				
			break;
			case R.id.email_btn:
				// Each opening resets both choices and their icons to gray, so a choice made in an
				// earlier opening never carries over.
				if(!isMenuOpen)
				{
					isMenuOpen = true;
					openMenu();
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					whatsapp_selected = 0;
					email_selected = 0;
				}else
				{
					isMenuOpen = false;
					closeMenu();
				}
				break;
				
			case R.id.add_btn:
				closeMenues();
				Intent add=new Intent(_context,Add_PriceCity.class);
				add.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				add.putExtra("Mode", "Add");
				startActivity(add);
				
				break;
				
			case R.id.delete_btn:
				// The bounds check covers a spinner that is not loaded yet; the id at the selected
				// position goes out as building_name, and position 1 is the separator entry whose
				// id is empty.
				if(building_name!=null && sp_property.getSelectedItemPosition()>=0 && sp_property.getSelectedItemPosition()<building_name.length)
					new DeleteBuilding().execute("http://www.api-host.example/api/v1/index.php?action=delete_myproperty_others&clientid="+AppUtil.getClientid(_context)+"&building_name="+building_name[sp_property.getSelectedItemPosition()]);
				break;
				
			case R.id.search_btn:
				// Rejects an unloaded spinner, an out-of-range position, and either header label.
				if(block_street==null || sp_property.getSelectedItemPosition()<0 || sp_property.getSelectedItemPosition()>=block_street.length ||
						block_street[sp_property.getSelectedItemPosition()].toString().equalsIgnoreCase("<------ My Property Address ------>") ||
						block_street[sp_property.getSelectedItemPosition()].toString().equalsIgnoreCase("<------ My Other Property Address (es) ------>")){
					Constants.ShowToast(_context, "Please Select Building name..!!");
				}else
				{
					// Order matters: checks switches getLoadMoreList to the per-property URL, the
					// lists are cleared and PageNo reset so the first request uses lower_limit=0,
					// and only then is the page fetched; for example, after three generic pages
					// PageNo goes from 3 back to 0.
					checks = "1";
					prices_id = building_name[sp_property.getSelectedItemPosition()];
					Log.e("test=", prices_id);
					offsetlist.clear();
					DataList.clear();
					PageNo = 0;
					closeMenues();	
					getLoadMoreList();
				}
				
				break;

			case R.id.dialog_item_whatsapp:
				// Selecting WhatsApp deselects email and lights the next button; tapping it again
				// clears the choice and grays next.
				if(whatsapp_selected == 0)
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray_active);
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected = 1;
					email_selected = 0;
				}else
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray);
					whatsapp_selected = 0;
				}				
				break;
				
			case R.id.dialog_item_email:
				// Mirror of the WhatsApp case: selecting email clears the WhatsApp choice.
				if(email_selected == 0)
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_email.setImageResource(R.drawable.email_icon_gray_active);
					dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected = 0;
					email_selected = 1;
				}else
				{
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray);
					email_selected = 0;
				}
				
				break;
				
			case R.id.img_dialog_next:
				// Does nothing until a channel is chosen; createPdf returns at once because the
				// writing runs on its own thread, so the panel closes before the PDF is ready.
				if(whatsapp_selected == 1 || email_selected == 1)
				{
					createPdf();
					rlAlert.setVisibility(View.GONE);
					isMenuOpen = false;               
				}
				break;

			}

		}
	};

	
	
	/**
	 * View holder stored in each row's tag, so recycled rows skip the findViewById lookups.
	 */
	private class Holder
	{
		TextView txtApartment, txtDetail;
	}

	/**
	 * Adapter over the list it was given; the count comes from that list, and binding the last row
	 * can trigger the next page load.
	 */
	private class CaveatListAdapter extends BaseAdapter
	{
		Context con;
		List<CaveatBean> list;

		public CaveatListAdapter(Context con, List<CaveatBean> list)
		{
			this.con = con;
			this.list = list;
			System.out.println("List size is ::" + list.size());
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			Holder h;

			if (convertView == null)
			{
				
				h = new Holder();
				// Inflating with a null parent is used here instead of attaching to the list.
				convertView = (View) getLayoutInflater().inflate(R.layout.caveatsearch_listrow, null);

				h.txtApartment = (TextView) convertView.findViewById(R.id.txt_apartment);
				h.txtDetail = (TextView) convertView.findViewById(R.id.txt_detail);
				convertView.setTag(h);
			}
			else
			{
				h = (Holder) convertView.getTag();
			}
			try{
				// The distance suffix appears only when the server row had a "distance" key; a
				// NullPointerException while building this line is logged, leaving the recycled
				// view's earlier text.
				if(list.get(position).getDistance()!= null)
				{
						h.txtApartment.setText(list.get(position).getBUILDING_NAME()+" ("+list.get(position).getPROP_TYPE()+") "+"("+list.get(position).getDistance()+"KM)");
				}else
				{
					h.txtApartment.setText(list.get(position).getBUILDING_NAME()+" ("+list.get(position).getPROP_TYPE()+")");
				}
			}catch(NullPointerException e)
			{
				e.printStackTrace();
			}


			String built_up = list.get(position).getBUILT_UP();
			if(!TextUtils.isEmpty(built_up))
			{
				double val = Double.valueOf(built_up)* 10.7639;
			}
			// Android's JSONObject.getString returns the text "null" for a JSON null, so the
			// tenure line appears only when both tenure and completion are real values.
			if(!list.get(position).getTENURE().equals("null") && !list.get(position).getEXPEC_COMPLETION().equals("null"))
			{
					// Produces, for example, "BLOCK_STREET\n$1,250,000 | commencement_date\nTENURE
					// From EXPEC_COMPLETION"; the price already carries grouping separators from
					// getPrice.
					h.txtDetail.setText(list.get(position).getBLOCK_STREET() + "\n$" + list.get(position).getPRICE() + " | " + list.get(position).commencement_date+"\n"+list.get(position).getTENURE()
					+" From "+list.get(position).EXPEC_COMPLETION);
			}else
			{
				h.txtDetail.setText(list.get(position).getBLOCK_STREET() + "\n$" + list.get(position).getPRICE() + " | " + list.get(position).commencement_date);
			}

			// Reaching the last row loads the next page
			if(!msg.equalsIgnoreCase("No More Data Founds!") && !isLoading)
			{
				// Binding the last data row loads the next page only when the list has more than 5
				// rows; for example, with 20 rows, drawing position 19 fetches page PageNo, while
				// lists of 5 or fewer rows grow only through the footer tap.
				if (position == getCount() - 1 && list.size() > 5 )
				{
					getLoadMoreList();			
				}
			}
			return convertView;


		}
	}

	/**
	 * Row values kept as strings as received from the JSON, except PRICE, which holds the
	 * formatted form made by getPrice.
	 */
	private class CaveatBean
	{
		String BLOCK_STREET, BUILDING_NAME, CONTRACT_DATE, EXPEC_COMPLETION, PRICE, TENURE, UNIT_NO, UNIT_PRICE,BUILT_UP,
		PROP_TYPE,commencement_date,floor_area,psf;
		/**
		 * Stays null when the server row has no "distance" key, which getView uses to leave out
		 * the KM suffix.
		 */
		String Distance;

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
		}

		public String getBUILDING_NAME()
		{
			return BUILDING_NAME;
		}

		public void setBUILDING_NAME(String bUILDING_NAME)
		{
			BUILDING_NAME = bUILDING_NAME;
		}

		public String getPROP_TYPE()
		{
			return PROP_TYPE;
		}

		public void setPROP_TYPE(String pROP_TYPE)
		{
			PROP_TYPE = pROP_TYPE;
		}

		public String getBLOCK_STREET()
		{
			return BLOCK_STREET;
		}

		public void setBLOCK_STREET(String bLOCK_STREET)
		{
			BLOCK_STREET = bLOCK_STREET;
		}

		public String getTENURE()
		{
			return TENURE;
		}

		public void setTENURE(String tENURE)
		{
			TENURE = tENURE;
		}

		public String getEXPEC_COMPLETION()
		{
			return EXPEC_COMPLETION;
		}

		public void setEXPEC_COMPLETION(String eXPEC_COMPLETION)
		{
			EXPEC_COMPLETION = eXPEC_COMPLETION;
		}

		public String getCONTRACT_DATE()
		{
			return CONTRACT_DATE;
		}

		public void setCONTRACT_DATE(String cONTRACT_DATE)
		{
			CONTRACT_DATE = cONTRACT_DATE;
		}

		public String getUNIT_PRICE()
		{
			return UNIT_PRICE;
		}

		public void setUNIT_PRICE(String uNIT_PRICE)
		{
			UNIT_PRICE = uNIT_PRICE;
		}

		public String getPRICE()
		{
			return PRICE;
		}

		public void setPRICE(String pRICE)
		{
			PRICE = pRICE;
		}

		public String getBUILT_UP()
		{
			return BUILT_UP;
		}

		public void setBUILT_UP(String bUILT_UP)
		{
			BUILT_UP = bUILT_UP;
		}

		public String getUNIT_NO()
		{
			return UNIT_NO;
		}

		public void setUNIT_NO(String uNIT_NO)
		{
			UNIT_NO = uNIT_NO;
		}

		public String getCommencement_date() {
			return commencement_date;
		}

		public void setCommencement_date(String commencement_date) {
			this.commencement_date = commencement_date;
		}

		public String getFloor_area() {
			return floor_area;
		}

		public void setFloor_area(String floor_area) {
			this.floor_area = floor_area;
		}

		public String getPsf() {
			return psf;
		}

		public void setPsf(String psf) {
			this.psf = psf;
		}
	}

	/**
	 * Parses one page of results and also updates screen state: totalCount, the header count, the
	 * empty and end-of-data toasts, and msg. It returns every row parsed before any JSONException,
	 * which can be an empty list.
	 */
	private List<CaveatBean> parseListData(String json)
	{
		JSONObject res;
		JSONArray arr;
		CaveatBean bean;

		List<CaveatBean> list = new ArrayList<CaveatBean>();

		try
		{
			res = new JSONObject(json);
			totalCount = res.getString("count");
			// The header shows the count only when it is not "0"; a count of "0" shows a centered
			// toast instead.
			if(!totalCount.equalsIgnoreCase("0"))
			{
				headerTV.setText("Transactions ("+res.getString("count")+")");
			}
			if(res.getString("count").equalsIgnoreCase("0"))
			{
				Toast t = Toast.makeText(CaveatSearchListActivity3.this, "No Data Founds...!", Toast.LENGTH_SHORT);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			}
			
			try
			{
				
				// "message" is optional; when it is missing, getString throws before the
				// assignment, so msg keeps its earlier value.
				msg = res.getString("message");
				if(res.getString("message").equalsIgnoreCase("No More Data Founds!"))
				{
					Toast t = Toast.makeText(CaveatSearchListActivity3.this, "No Load More Data Founds...!", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				}	
			}catch (JSONException e)
			{

			}
			// A missing "FetchedData" array, or a row missing any of the keys read below, throws
			// and ends the loop, so earlier rows are still returned.
			arr = res.getJSONArray("FetchedData");

			for (int i = 0; i < arr.length(); i++)
			{
				bean = new CaveatBean();
				JSONObject x = arr.getJSONObject(i);

				bean.setBUILDING_NAME(x.getString("building_name"));
				bean.setPROP_TYPE(x.getString("prop_type"));
				bean.setBLOCK_STREET(x.getString("block_street"));

				bean.setTENURE(x.getString("tenure"));
				bean.setEXPEC_COMPLETION(x.getString("expec_completion"));

				bean.setCommencement_date(x.getString("commencement_date"));
				bean.setFloor_area(x.getString("floor_area"));
				bean.setPsf(x.getString("psf"));

				// Commas are stripped so the number parses; the int cast truncates, for example
				// "1,250,000.50" becomes 1250000, which getPrice formats. A price that fails to
				// parse leaves PRICE null.
				String price = x.getString("price").replace(",", "");

				try
				{
					// Distance is optional; a missing key is logged and leaves it null.
					bean.setDistance(x.getString("distance"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				try
				{
					System.out.println("Price val" + price);
					bean.setPRICE(getPrice((int) (Double.parseDouble(price))));
				}
				catch (Exception e){}

				list.add(bean);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Same row parsing as parseListData but without touching the UI and without reading "message";
	 * it only updates totalCount besides returning the rows.
	 */
	private List<CaveatBean> parseListData_pdf(String json)
	
	{
		
		JSONObject res;
		JSONArray arr;
		CaveatBean bean;

		List<CaveatBean> list = new ArrayList<CaveatBean>();

		try
		{
			res = new JSONObject(json);
			totalCount = res.getString("count");
			
			if(!totalCount.equalsIgnoreCase("0"))
			{
				
			}
			if(res.getString("count").equalsIgnoreCase("0"))
			{
				
			}
			
				
			
			arr = res.getJSONArray("FetchedData");

			for (int i = 0; i < arr.length(); i++)
			{
				bean = new CaveatBean();
				JSONObject x = arr.getJSONObject(i);

				
				bean.setBUILDING_NAME(x.getString("building_name"));
				bean.setPROP_TYPE(x.getString("prop_type"));
				bean.setBLOCK_STREET(x.getString("block_street"));

				bean.setTENURE(x.getString("tenure"));
				
				
				bean.setEXPEC_COMPLETION(x.getString("expec_completion"));

				bean.setCommencement_date(x.getString("commencement_date"));
				bean.setFloor_area(x.getString("floor_area"));
				bean.setPsf(x.getString("psf"));

				String price = x.getString("price").replace(",", "");

				try
				{
					bean.setDistance(x.getString("distance"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

				try
				{
					System.out.println("Price val" + price);
					bean.setPRICE(getPrice((int) (Double.parseDouble(price))));
				}
				catch (Exception e){}

				list.add(bean);
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return list;
	}

	private String getPrice(int price)
	{
		// NumberFormat.getInstance uses the default locale, so 1250000 becomes "1,250,000" in
		// English and "1.250.000" in German.
		NumberFormat nf = NumberFormat.getInstance();
		String formatedPrice = nf.format(price);
		return formatedPrice;
	}

	String getUnitPrice(int price, int buildUP)
	{
		// Multiplies by 10.7639 square feet per square metre, then truncates and uses integer
		// division; for example, price 1000000 and buildUP 100 give 1076 and then 929, and a
		// buildUP small enough to give 0 throws ArithmeticException.
		int tempValue = (int) (buildUP * 10.7639);
		return Integer.toString(price / tempValue);
	}
	
	List<Price_city_spinner_model> responseList = new ArrayList<>();
	/**
	 * Holds the page most recently parsed by getLoadMoreList; the search handler clears it.
	 */
	List<CaveatBean> offsetlist =new ArrayList<CaveatBean>(); 
	
	/**
	 * Builds the page request: by default the intent's "url" extra with PageNo appended directly,
	 * so the extra must end where the number belongs, or after a search the per-property query
	 * with lower_limit=PageNo and the chosen pricesid.
	 */
	void getLoadMoreList()
	{
		if (Constants.isNetworkAvailable(this))
		{
			// Set before the request and cleared only in the result callback, which blocks
			// getView's auto-load while a page is in flight.
			isLoading = true;
			url = getIntent().getStringExtra("url");
			
			if(checks.equalsIgnoreCase("1"))
			{
				urls_prices=Constants.Global_Url+"rental_today&userid="+AppUtil.getIdForSave(CaveatSearchListActivity3.this)+"&clientid="
				+AppUtil.getClientid(CaveatSearchListActivity3.this)+"&lower_limit="+PageNo+"&pricesid="+prices_id;
				
				// Casting _context works because onCreate sets it to this activity.
				conn = new ServerConn((Activity) _context, 0, urls_prices);
			
			}else
			{
				conn = new ServerConn((Activity) _context, 0, url + PageNo);
			}
			conn.setOnFetchdata(new ResultApi()
			{
				@Override
				public void Result(String result)
				{
					isLoading = false;

					if (result != null)
					{
						System.out.println("our result");
						offsetlist = parseListData(result);
						
						// A page with fewer than 20 rows is treated as the last one and the footer
						// is removed; for example, 20 rows keep it and 7 remove it.
						if(offsetlist.size() <20)
						{
							mListView.removeFooterView(footerView);
						}
						// PageNo advances only on a non-null result, so a failed fetch asks for
						// the same page next time.
						PageNo++;
						listselection = DataList.size() - 1;
						// Appending into DataList itself is what lets the adapter, which holds
						// that same list, show the new rows after notifyDataSetChanged.
						DataList.addAll(offsetlist);
						System.out.println(DataList.size());
						adapter.notifyDataSetChanged();
					}

				}

			});
			conn.execute();
		}
		else
		{
			Constants.ShowNetworkError(this);
		}
	}

	/**
	 * Fetches the PDF data from the "pdfurl" extra with pageNo2 appended and adds the parsed rows
	 * to DataList2; the conn field is shared with getLoadMoreList and replaced here.
	 */
	void getLoadMoreList2()
	{
		if (Constants.isNetworkAvailable(this))
		{
			url = getIntent().getStringExtra("pdfurl");

			conn = new ServerConn( this, 0, url + pageNo2);

			conn.setOnFetchdata(new ResultApi()
			{
				@Override
				public void Result(String result)
				{
					// Reset on every callback, including a null result.
					ActivityBuildingInfo.locationQuery = Boolean.FALSE;

					if (result != null)
					{
						// This local list shadows the offsetlist field, so loading PDF rows never
						// disturbs the on-screen page state.
						List<CaveatBean> offsetlist = new ArrayList<CaveatBean>();
						System.out.println("our result");
						offsetlist = parseListData_pdf(result);
						listselection = DataList2.size() - 1;
						DataList2.addAll(offsetlist);
						System.out.println(DataList2.size());
					}

				}

			});
			conn.execute();
		}
		else
		{
			Constants.ShowNetworkError(this);
		}
	}
	
	File tempFile = null ;
	/**
	 * Needs mounted external storage: it ensures the DWGNow folder exists, picks the file name,
	 * deletes an existing non-empty file, and binds a PdfWriter on this thread, then leaves the
	 * writing to a worker thread.
	 */
	private void createPdf()
	{
		try
		{
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				File folder=new File(Environment.getExternalStorageDirectory()+"/DWGNow");
					if(!folder.exists())
						folder.mkdir();
				// A case-insensitive "rental" picks rentalSearchResult.pdf and anything else
				// caveatSearchResult.pdf; mHandler's WhatsApp branch repeats this same choice to
				// find the file.
				if(Fragment_Condo.pdfName.equalsIgnoreCase("rental"))
				{
					tempFile = new File(folder.getAbsolutePath() + "/rentalSearchResult.pdf");
					if (tempFile.exists())
					{
						if(tempFile.length() >0)
						{
							tempFile.delete();
							tempFile = null;
							tempFile = new File(folder.getAbsolutePath() + "/rentalSearchResult.pdf");
						}
					}
				}else
				{
					tempFile = new File(folder.getAbsolutePath() + "/caveatSearchResult.pdf");
					if (tempFile.exists())
					{
						if(tempFile.length() >0)
						{
						tempFile.delete();
						tempFile = null;
						tempFile = new File(folder.getAbsolutePath() + "/caveatSearchResult.pdf");
						}
					}
				}

				if(tempFile != null)
				{
					document =new Document();
					try {
						PdfWriter.getInstance(document, new FileOutputStream(tempFile));
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					}

					// Content is written off the UI thread; addTitlePage reports its own failures
					// through mHandler, and any Throwable that still escapes is dropped here.
					Thread pdfThread = new Thread(new Runnable(){
						public void run() {
							try
							{
								addTitlePage();
							}
							catch(Throwable th)
							{

							}
						}
					});
					pdfThread.start();
				}
			}
			else
				singleAlert("Could Not Found SDCard...");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Runs on the worker thread and reaches the UI only through mHandler. It sends 0, writes
	 * metadata, the logo, the title and the criteria page, starts a new page with one paragraph
	 * per DataList2 row, closes the document, then sends 1; any Exception closes it and sends 2
	 * instead.
	 */
	private void addTitlePage()
	{
		try
		{
			Log.e("Alex", "Morgan Start PDF Creation");
			mHandler.sendEmptyMessage(0);

			document.open();
			document .addTitle("My first PDF");
			document.addSubject("Caveat Search");
			document.addKeywords("Java, PDF, iText");
			document.addAuthor("DWG Now");
			document.addCreator("DWG Now");

			InputStream stream = null;

			Image image = null;
			Image image2 = null;

			byte[] pdf = null;
			try
			{
				// Reads the asset into a byte array of the stream's available() size;
				// Image.getInstance detects the image format from those bytes.
				stream = getAssets().open("login_logo.png");
				int size = stream.available();
				pdf = new byte[size];
				stream.read(pdf);
				stream.close();

				image2 = Image.getInstance(pdf);
				image2.setAlignment(Image.ALIGN_CENTER);

			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				} 
			catch (IOException e1) {
				e1.printStackTrace();	
				}
			document.add(image2);
			// The title pairs the rows actually fetched with the reported total, for example "(40
			// of 125)" when DataList2 has 40 rows and totalCount is "125"; totalCount holds
			// whichever response was parsed last.
			Paragraph preface = new Paragraph("Residential Rental Search Result"+" ("+DataList2.size()+" of "+totalCount+")",catFont);
			preface.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(preface);

			Paragraph eline = new Paragraph();
			addEmptyLine(eline, 1);
			document.add(eline);

			Paragraph heading = new Paragraph("Rental Data Search Criteria",subFont);
			heading.setIndentationLeft(120);
			document.add(heading);
			
			// Each criterion follows the same pattern: blank line, bold label, the value from
			// pdfMap, newline.
			Paragraph p1 = new Paragraph("");
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Project Name : ",smallBold));
			p1.add(new Chunk(pdfMap.get("building_name"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Street Name : ",smallBold));
			p1.add(new Chunk(pdfMap.get("block_street"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Contract Date From : ",smallBold));
			p1.add(new Chunk(pdfMap.get("fr_year"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Contract Date To : ",smallBold));
			p1.add(new Chunk(pdfMap.get("to_year"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Property Group Type : ",smallBold));
			p1.add(new Chunk(pdfMap.get("prop_group_type"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Estate : ",smallBold));
			p1.add(new Chunk(pdfMap.get("district"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Tenure : ",smallBold));
			p1.add(new Chunk(pdfMap.get("tenure"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Transacted Price Min : ",smallBold));
			p1.add(new Chunk(pdfMap.get("unit_price_min"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Transacted Price Max : ",smallBold));
			p1.add(new Chunk(pdfMap.get("unit_price_max"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Bedrooms Max : ",smallBold));
			p1.add(new Chunk(pdfMap.get("bed_max"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Bedrooms Min : ",smallBold));
			p1.add(new Chunk(pdfMap.get("bed_min"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Size Max : ",smallBold));
			p1.add(new Chunk(pdfMap.get("floor_area_max"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Size Min : ",smallBold));
			p1.add(new Chunk(pdfMap.get("floor_area_min"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			
			p1.add(new Chunk(Chunk.NEWLINE));
			p1.add(new Chunk("Sort By : ",smallBold));
			p1.add(new Chunk(pdfMap.get("sort_by"),smallNormal));
			p1.add(new Chunk(Chunk.NEWLINE));
			
			p1.setAlignment(Paragraph.ALIGN_LEFT);
			p1.setIndentationLeft(120);
			
			
			document.add(p1);
			
			/* Make a new page */
			document.newPage();

			try
			{
				// The row background is loaded once and reused for every row; UNDERLYING places it
				// behind the text.
				stream = getAssets().open("list_bg_large.png");
				int size = stream.available();
				pdf = new byte[size];
				stream.read(pdf);
				stream.close();

				image = Image.getInstance(pdf);
				image.setAlignment(Image.UNDERLYING);
				image.setIndentationLeft(-10);

			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} 
			catch (IOException e1) {
				e1.printStackTrace();	
			}
			// Each row repeats getView's layout without the distance: building name in bold,
			// street, price and commencement date, and the tenure line only when tenure and
			// completion are not "null".
			for (int i = 0; i < DataList2.size(); i++)
			{
				Paragraph content = new Paragraph("");

				content.add(image);
				addEmptyLine(content, 1);

				content.add(new Chunk(DataList2.get(i).getBUILDING_NAME(), smallBold));
				content.add(new Chunk(Chunk.NEWLINE));

				String built_up = DataList2.get(i).getBUILT_UP();
				if(!TextUtils.isEmpty(built_up))
				{
					double val = Double.valueOf(built_up)* 10.7639;
				}
				
				if(!DataList2.get(i).getTENURE().equals("null") && !DataList2.get(i).getEXPEC_COMPLETION().equals("null"))
				{
					content.add(new Chunk(DataList2.get(i).getBLOCK_STREET()));
					content.add(new Chunk(Chunk.NEWLINE));
					content.add(new Chunk("$" + DataList2.get(i).getPRICE() + " | " + DataList2.get(i).commencement_date,miniNormal));
					content.add(new Chunk(Chunk.NEWLINE));
                    content.add(new Chunk( DataList2.get(i).getTENURE()+" from "+DataList2.get(i).getEXPEC_COMPLETION(),miniNormal));

				}else
				{
					content.add(new Chunk(DataList2.get(i).getBLOCK_STREET()));
					content.add(new Chunk(Chunk.NEWLINE));
					content.add(new Chunk("$" + DataList2.get(i).getPRICE() + " | " + DataList2.get(i).commencement_date,miniNormal));
					content.add(new Chunk(Chunk.NEWLINE));
					
				}
				

				content.setAlignment(Paragraph.ALIGN_LEFT);
				content.setIndentationLeft(120);
				document.add(content);
			}

			// Closing flushes and finishes the file; code 1, which starts the share, is sent only
			// after this, so the share reads a complete PDF.
			document.close();
			
			mHandler.sendEmptyMessage(1);
			
			Log.e("Alex", "Morgan End PDF Creation");
		} catch (Exception e) {
			// The document is closed on failure too, then code 2 shows the error toast.
			document.close();
			mHandler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds the given number of single-space paragraphs; a number of 0 adds nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number)
	{
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}
	
	
	/**
	 * Not cancelable, so only the Ok button dismisses it.
	 */
	private void singleAlert(String msg)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set dialog message
		alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	
	/**
	 * Calls the delete endpoint with the URL given to execute. Any non-null response is reported
	 * as success whatever its content, and the spinner is not reloaded afterwards.
	 */
	public class DeleteBuilding extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(_context);
		}
		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			// Only spaces are encoded, as %20, before the request.
			String result = jcall.callJsn(params[0].replace(" ", "%20"));
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Constants.hideProgressDialog();
			if(result == null)
			{
				Constants.ShowToast(_context, "not delete some problem");
			}else
			{
				Constants.ShowToast(_context, "Successfully delete building");
			}
		}
	}

	/**
	 * Loads the client's properties into the spinner from a response whose "FetchedData" object
	 * holds a "MyPropertyAddress" object and a "MyOthePropertyAddress" array.
	 */
	public class Spinner_value extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Constants.showProgressDialog(_context);
			
		}
		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			String result = jcall.callJsn(params[0].replace(" ", "%20"));
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Constants.hideProgressDialog();
			if(result != null)
			{
				try {
					
					JSONObject resobj = new JSONObject(result);
					JSONObject  ja =resobj.getJSONObject("FetchedData");
					JSONObject json = ja.getJSONObject("MyPropertyAddress");
					JSONArray jarray = ja.getJSONArray("MyOthePropertyAddress");
					
					// Both arrays have two slots more than the list of other properties: index 0
					// holds the client's own property, index 1 a separator label with an empty id,
					// and index 2 onward the others; for example, 3 others give length 5.
					block_street=new String[jarray.length()+2];
					building_name=new String[jarray.length()+2];
					
					block_street[0] = json.getString("block_street");
					building_name[0] = json.getString("pricesid");
					block_street[1] = "<------ My Other Property Address (es) ------>";
					building_name[1] = "";
					
				for(int i=0; i<jarray.length(); i++)
					{
						JSONObject ob = jarray.getJSONObject(i);
						// Each label is the street followed by the property type in brackets,
						// while building_name at the same index keeps the pricesid that search and
						// delete send.
						block_street[i+2] = ob.getString("block_street")+" ( "+ob.getString("PropertyType")+" )";
						building_name[i+2] = ob.getString("pricesid");
					}
					// The label array feeds the spinner, and selecting 0 starts on the client's
					// own property.
					final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CaveatSearchListActivity3.this,R.layout.row_spinner, R.id.textView1, block_street);
					sp_property.setAdapter(adapter);
					sp_property.setSelection(0);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
		
}
