/*
 * An Android activity that fetches property listings as JSON from a remote endpoint, shows them in
 * a paged list, and lets the user narrow them with quick popup filters, an advanced filter dialog
 * and a sort dialog. Each filter path writes into the static urlCreator map. updatedUrl or
 * updatedUrl_filter turns that map into a query URL, and GetData fetches it. GetData parses the
 * response rows into responseList, which CustomAdapter draws; binding the last row starts the next
 * page. Rows the user ticks are kept in mapEmail and mapMobile, keyed by listing id, and feed the
 * email and SMS actions. A separate larger fetch fills responseList_pdf, which createPdf and
 * addTitlePage write to a PDF on a worker thread; mHandler then emails the file or uploads it and
 * shares the returned link.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.ActivityCreateAppointment;
import com.garmerex.appointment.ActivityAppointment;
import com.garmerex.utils.Upload;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PropertyCloudListing extends Activity {

	/**
	 * True while either overlay is treated as open: the filter menu (rlMenu) or the share panel
	 * (rlAlert). The header filter icon and the share button read it to decide whether to open or
	 * close, and closeMenu and the share flow set it back to false. It is static, so its value
	 * survives into a new instance of this activity.
	 */
	public static boolean isMenuOpen = false;
	private ListView propCloudListView;
	/**
	 * responseList holds the rows the list view shows. CustomAdapter wraps this same list
	 * instance, so clearing it or appending to it changes what the adapter sees after the next
	 * notify. responseList_pdf is filled only by GetData_pdf and is read only when building the
	 * PDF.
	 */
	private ArrayList<HashMap<String, String>> responseList = null,
			responseList_pdf = null;
	/**
	 * Total number of matches the server reported in the last GetData response. It drives the
	 * "Showing x out of y" label and the check that decides whether another page can be requested.
	 */
	private int totalCountDwgNow;
	private int totalCount_pdf;
	/**
	 * The page counters are static, so onCreate resets them because a previous instance may have
	 * left values behind. count_loader is the next page number the scroll path requests; it starts
	 * at 2 because the first request always asks for page 1. countDwgNowLoadMoreCount is the page
	 * number passed on a fresh search, and GetData rewrites it after each response.
	 */
	static int countDwgNowLoadMoreCount = 1, count_filter = 1, count_loader = 2;
	/**
	 * Chooses which URL builder the load-more path uses. A quick popup filter sets it to true,
	 * which selects updatedUrl_filter. The advanced filter, the sort dialog and the initial load
	 * set it to false, which selects updatedUrl, so later pages keep the same query shape as page
	 * 1.
	 */
	private boolean filterUrl = false;
	Context mContext;
	public static RelativeLayout rlMenu, rlAlert;
	/**
	 * Static map of filter keys to URL-ready values. Every filter path rebuilds it:
	 * createUrlMapOnSelect, createUrlMapOnAdvanceFilter, the sort dialog, or the starting intent.
	 * Both URL builders read it, and the advanced dialog reads it to prefill its labels.
	 */
	public static HashMap<String, String> urlCreator;
	/**
	 * True from GetData.onPreExecute until its onPostExecute. The search, quick-filter and
	 * load-more paths check it so that a second list fetch does not start while one is still in
	 * flight.
	 */
	private boolean asyncTaskStatus, asyncTaskStatus_pdf;
	private GetData getData;
	public static TextView listing;
	ImageView filter_sort;
	private Dialog dialog;
	private Spinner dialog_spPropGroup, dialog_spPropType,
			dialog_spPropList, dialog_spConsent, dialog_spPriceMin,
			dialog_spPriceMax, dialog_spFloorMin, dialog_spLandMin,
			dialog_spLandMax, dialog_spFloorMax, dialog_spBed, dialog_spDivision,
			dialog_spGroup, dialog_spPostedBy, dialog_sp_min_Bath, dialog_sp_max_Bath,
			dialog_sp_min_bed, dialog_sp_max_Bed;
	private ImageButton footerFilter;
	private ImageButton footer_email, footer_sms, footer_share, footer_appointment;
	private TextView dialog_tvPropGroup, dialog_tvPropType, dialog_tvDistrict,
			dialog_tvPropList, dialog_tvConsent, dialog_tvPriceMin,
			dialog_tvPriceMax, dialog_tvFloorMin, dialog_tvFloorMax,
			dialog_tvLandMin, dialog_tvLandMax, dialog_tvBed, dialog_tenure,
			dialog_textDistrict, dialog_floor_text, dialog_tvBath, 
			dialog_tvGroup, dialog_tvDivision, dialog_tvPostedBy, dialog_psf_text,
			dialog_minBath, dialog_maxBath, dialog_minBed, dialog_maxBed;
	private EditText dialog_etBuilding;
	private Button dialog_btnSearch, dialog_btnReset, dialog_btnClose,
			dialog_btnOption;
	/**
	 * Each flag is false until its spinner's first onItemSelected call, which Android makes once
	 * after an adapter is set. On that first call the listener shows the value saved in urlCreator
	 * instead of the spinner's default entry. On later calls it shows the user's choice.
	 */
	private boolean bool_tvgroup, bool_tvPrice_list, bool_tvPriceMin,
			bool_tvPriceMax, bool_tvFloorMin, bool_tvFloorMax, bool_tvLandMin,
			bool_tvLandMax, bool_tenure, bool_minbath, bool_maxBath, bool_minBed, bool_maxBed;
	boolean boolean_consent_first, boolean_group_first, boolean_listing_first,
			boolean_property_first;
	private MultiSelectionSpinner dialog_spDistrict;
	public ImageView dialog_next, dialog_whatsapp, dialog_email,
			dialog_submit, dialog_agent, dialog_noAgent;
	public LinearLayout layout_alert1, layout_alert2;
	private LinearLayout dialog_hidden;
	String cobroking_url;
	private UpdateData updateData;
	/**
	 * Rows the user has ticked, keyed by each row's "propid" value and mapped to the row's own
	 * HashMap. The row checkbox and the row email and SMS buttons add and remove entries. The
	 * footer email and SMS buttons send to every entry.
	 */
	private HashMap<String, HashMap<String, String>> mapEmail, mapMobile;
	private BaseAdapter customAdapter;
	/**
	 * Index last picked in each quick popup. Index 0 means no constraint, so createUrlMapOnSelect
	 * skips it. posGroup also chooses which property-type array the type popup offers.
	 */
	private int icheck1 = 0, icheck2 = 0, posGroup = 0, posType = 0, posList = 0, posConsent = 0;
	/**
	 * Neither field is read or written by any method shown here.
	 */
	private int dialog_wa_selected = 0, dialog_email_selected = 0;
	ImageView close_btn, close_btns;
	private String listing_type = "", property_group_type = "",
			property_type = "", check = "", street = "", district = "",
			estate = "", max_price = "", built_up = "", beds = "", baths = "",
			psf = "";
	private String buildingName;
	/**
	 * Number of times the larger PDF data fetch has been started. GetData starts that fetch only
	 * while this is 0, so it runs once per activity instance.
	 */
	int count = 0;
	String[] mPropertyType = null;
	/**
	 * whatsapp_selected and email_selected record the share channel picked in step one of the
	 * share panel; at most one is 1. agent and noAgent record the step-two choice; at most one is
	 * 1. addTitlePage reads agent to decide whether each PDF entry includes the agent's name and
	 * contact.
	 */
	private int whatsapp_selected = 0, email_selected = 0, agent = 0,
			noAgent = 0;
	private AsyncTask<Void, Void, String> asyncTask;
	Button addAlertButton;
	/**
	 * URL of the most recent search, rebuilt whenever a search, sort or quick filter runs. The
	 * add-alert button replays it with the alert flag switched on.
	 */
	public static String add_alert_url;
	String url;

	/**
	 * File that createPdf writes the PDF into. The email branch of mHandler attaches it to the
	 * outgoing message.
	 */
	File tempFile = null;
	String alert = "0";
	/**
	 * Sort labels shown by showActionDialog. sortData fills the list once. Each label must match a
	 * case in sortValue exactly, or the sort value sent to the server is empty.
	 */
	private ArrayList<String> sortdata = new ArrayList<String>();
	ProgressDialog pdialog;
	/**
	 * Set when a sort is requested. The next GetData response then builds a fresh adapter instead
	 * of notifying the old one, and clears the flag.
	 */
	private boolean sort_check;
	/**
	 * Receives PDF progress codes that addTitlePage sends from its worker thread, and acts on them
	 * on the main thread.
	 */
	private Handler mHandler;
	private HashMap<String, String> pdfMap = null;

	private HashMap<String, String> sortData = null;
	public static TextView txt_sp_property_group, txt_sp_property_type, txt_sp_listing_type,
			txt_sp_consent;
	/**
	 * Shared iText document. createPdf creates it and attaches a writer; addTitlePage fills it on
	 * the worker thread and closes it.
	 */
	private Document document;
	FrameLayout frame;
	ImageView img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listing_prop_cloud);
          
		// Zero for both resource ids turns off the transition animation into this screen.
		overridePendingTransition(0, 0);
		new MenuDrawerManager(this);
		mContext = this;
		
		pdialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		pdialog.setMessage("Please wait...");
		// These counters are static and may still hold values from an earlier instance, so each
		// new screen starts again from page 1, with page 2 as the next page to load on scroll.
		countDwgNowLoadMoreCount = 1;
		count_loader = 2;
		totalCountDwgNow = 0;
		// Replacing the static map drops filters left by an earlier instance before this
		// instance's intent extras are copied in.
		urlCreator = new HashMap<String, String>();
		asyncTaskStatus = false;
		listing = (TextView) findViewById(R.id.listing);

		mapEmail = new HashMap<String, HashMap<String, String>>();
		mapMobile = new HashMap<String, HashMap<String, String>>();

		rlMenu = (RelativeLayout) findViewById(R.id.rl_filter);
		rlAlert = (RelativeLayout) findViewById(R.id.rl_alert);

		propCloudListView = (ListView) findViewById(R.id.prop_cloud_ListView);
		// Grey list background; the row layouts sit on top of it.
		propCloudListView.setBackgroundColor(Color.parseColor("#cccccc"));
		((Button) this.findViewById(R.id.right_btn)).setVisibility(View.GONE);


		// Fills the sort labels once per instance; the sort icon below opens a dialog that lists
		// them.
		sortData();

		filter_sort = (ImageView) findViewById(R.id.img_sort);
		filter_sort.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The sort dialog lists sortdata, and a choice there starts a new fetch with a
				// "sort" key added to urlCreator.
				showActionDialog(sortdata);
			}
		});

		((TextView) findViewById(R.id.header_tv)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.header_tv))
				.setText("PropertyCloud");

		dialog_next = (ImageView) findViewById(R.id.img_dialog_next);
		dialog_whatsapp = (ImageView) findViewById(R.id.dialog_item_whatsapp);
		dialog_email = (ImageView) findViewById(R.id.dialog_item_email);
		dialog_agent = (ImageView) findViewById(R.id.checkbox_agentDetails);
		dialog_noAgent = (ImageView) findViewById(R.id.check_withoutAgentDetails);
		dialog_submit = (ImageView) findViewById(R.id.dialog_submit_btn);
		layout_alert1 = (LinearLayout) findViewById(R.id.linear_header1);
		layout_alert2 = (LinearLayout) findViewById(R.id.linear_header2);
		close_btn = (ImageView) findViewById(R.id.close_btn);

		// All header, footer and share-panel controls share mClickListener, which dispatches on
		// the clicked view's id.
		dialog_next.setOnClickListener(mClickListener);
		dialog_whatsapp.setOnClickListener(mClickListener);
		dialog_email.setOnClickListener(mClickListener);
		dialog_agent.setOnClickListener(mClickListener);
		dialog_noAgent.setOnClickListener(mClickListener);
		dialog_submit.setOnClickListener(mClickListener);
		layout_alert1.setOnClickListener(mClickListener);
		layout_alert2.setOnClickListener(mClickListener);
		close_btn.setVisibility(View.VISIBLE);
		close_btn.setOnClickListener(mClickListener);

		close_btns = (ImageView) findViewById(R.id.close_btsn);
		close_btns.setVisibility(View.VISIBLE);
		close_btns.setOnClickListener(mClickListener);

		addAlertButton = (Button) findViewById(R.id.email_btn);
		addAlertButton.setVisibility(View.VISIBLE);
		addAlertButton.setBackgroundResource(R.drawable.add_alert);
		addAlertButton.setOnClickListener(mClickListener);

		((ImageView) findViewById(R.id.img_fildter))
				.setOnClickListener(mClickListener);

		// 1000 is only an initial capacity hint; the lists grow past it as pages are appended.
		responseList = new ArrayList<HashMap<String, String>>(1000);
		responseList_pdf = new ArrayList<HashMap<String, String>>(1000);
		txt_sp_property_group = (TextView) findViewById(R.id.txt_spinner1g);
		txt_sp_property_type = (TextView) findViewById(R.id.txt_spinner2g);
		txt_sp_listing_type = (TextView) findViewById(R.id.txt_spinner3g);
		txt_sp_consent = (TextView) findViewById(R.id.txt_spinner4g);
		// The consent popup label is hidden, although its click handler below is still wired.
		txt_sp_consent.setVisibility(View.GONE);

		((Button) findViewById(R.id.left_btn_menu)).setVisibility(View.GONE);
		((Button) findViewById(R.id.left_btn)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.left_btn))
				.setOnClickListener(mClickListener);

		// Footer buttons
		footerFilter = (ImageButton) findViewById(R.id.dwg_now_advance_filter);
		footerFilter.setOnClickListener(mClickListener);

		footer_email = (ImageButton) findViewById(R.id.dwg_now__details_email);
		footer_email.setOnClickListener(mClickListener);

		footer_sms = (ImageButton) findViewById(R.id.dwg_now__details_sms);
		footer_sms.setOnClickListener(mClickListener);

		footer_share = (ImageButton) findViewById(R.id.dwg_now_details_share);
		footer_share.setOnClickListener(mClickListener);
		
		footer_appointment = (ImageButton) findViewById(R.id.dwg_now__details_appoint);
		footer_appointment.setOnClickListener(mClickListener);

		// 0 = PDF started, 1 = PDF finished, 2 = PDF failed
		mHandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				if(msg.what==0)
				{
					Toast.makeText(mContext, "PDF Creation Started.Please Wait..", Toast.LENGTH_SHORT).show();
					Constants.showProgressDialog(mContext);
				}
				else if(msg.what==1)
				{
					// closeMenu hides the share panel and clears isMenuOpen before the share
					// target opens.
					closeMenu();
				Toast.makeText(mContext,"PDF Creation Completed.Preparing for Sending Mail..",Toast.LENGTH_SHORT).show();
				Constants.hideProgressDialog();

				// After a one-second delay, email_selected picks the channel. If it is 1, the PDF
				// is attached to an email; otherwise the PDF is uploaded and the returned link is
				// shared through WhatsApp by uploadPdf.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() 
					{
						if(email_selected==1)
						{
							try {
								Intent emailIntent = new Intent(
										android.content.Intent.ACTION_SEND);
								// The intent is pinned to the Gmail app package. If building or
								// starting it throws, the catch shows a toast instead of crashing.
								emailIntent.setPackage("com.google.android.gm");
								emailIntent.setData(Uri.parse("mailto:"));
								emailIntent.setType("message/rfc822");
								emailIntent.putExtra(
										Intent.EXTRA_SUBJECT,
										"PropertyCloud Data from Home Explorer");
								emailIntent.putExtra(
										Intent.EXTRA_TEXT,
										"Please see the matching listings for your consideration..");
								emailIntent.putExtra(Intent.EXTRA_STREAM,
										Uri.fromFile(tempFile));
								rlAlert.setVisibility(View.GONE);
								startActivity(Intent.createChooser(
										emailIntent, "Sending Email"));

							} catch (Exception e) {
								Constants.ShowToast(mContext,
										"Gmail app is not installed");
							}
						}
						else 
						{
							// This is the same folder and file name that createPdf writes, so the
							// file just closed by addTitlePage is the one uploaded.
							String path= Environment.getExternalStorageDirectory().getPath() + "/HomeExplorer/"+"PropertyCloud.pdf";
							System.out.println("Whatsapp path -: "+path);
							uploadPdf(path);
						}
					}
				}, 1000);
				}
				
				else if(msg.what==2)
				{
					Toast.makeText(mContext, "There is Some Problem in Creating PDF.", Toast.LENGTH_SHORT).show();
				}
			}
		};
		txt_sp_property_group.setOnClickListener(new View.OnClickListener() 
		{
			@Override
            public void onClick(View arg0) 
            {
                // Each click builds a new popup over the current group array. Choosing an entry
                // rewrites urlCreator through createUrlMapOnSelect, which also starts a new fetch.
                final ListPopupWindow listpopUpWindow = new ListPopupWindow(PropertyCloudListing.this);
                if (!listpopUpWindow.isShowing())
                {
                final String[] mPropertyGroup = getResources().getStringArray(R.array.property_group_array);
                ArrayAdapter<String> adapter_group= new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_1, mPropertyGroup);
                listpopUpWindow.setAdapter(adapter_group);
                listpopUpWindow.setAnchorView(txt_sp_property_group);
                listpopUpWindow.setWidth(android.widget.ListPopupWindow.WRAP_CONTENT);
                listpopUpWindow.setHeight(android.widget.ListPopupWindow.WRAP_CONTENT);
                listpopUpWindow.setModal(true);
                // The label is reset to the first entry as soon as the popup opens, so it shows
                // that entry even if the user dismisses the popup without choosing.
                txt_sp_property_group.setText(mPropertyGroup[0]);
                listpopUpWindow.setOnItemClickListener(new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
                    {
                    	txt_sp_property_group.setText(mPropertyGroup[position]);
                        // A new group clears the type, listing and building values that came from
                        // the intent. This stops updatedUrl from adding them to later requests
                        // that go through it, such as a later sort.
                        property_type = null;
                        listing_type = null;
                        buildingName = null;
                        posGroup = position;
                        createUrlMapOnSelect();

                        listpopUpWindow.dismiss();
                    }
                });
                listpopUpWindow.show();
                } 
                else 
                {
                listpopUpWindow.dismiss();
                }
            }
        });
		
		txt_sp_property_type.setOnClickListener(new View.OnClickListener() 
		{
			@Override
            public void onClick(View arg0) 
            {
                final ListPopupWindow listpopUpWindow = new ListPopupWindow(PropertyCloudListing.this);
                if (!listpopUpWindow.isShowing())
                {
                	
                	// posGroup indexes property_group_array, and each case selects the type list
                	// for that group. Position 0 offers the combined add_all list. For any
                	// position not listed, mPropertyType keeps whatever array it held before.
                	switch (posGroup)
					{
						case 0:	
							mPropertyType = getResources().getStringArray(R.array.add_all);
							break;
						case 1:
							mPropertyType = getResources().getStringArray(R.array.property_condoType_array);
							break;
						case 2:
							mPropertyType = getResources().getStringArray(R.array.property_hdbtype_array_search);
							break;
						case 3:
							mPropertyType = getResources().getStringArray(R.array.property_hudctype_array);
							break;
						case 4:
							mPropertyType = getResources().getStringArray(R.array.property_landedtype_array);
							break;
						case 5:
							mPropertyType = getResources().getStringArray(R.array.property_commercialtype_array);
							break;
					default:
							break;
					}
                ArrayAdapter<String> adapter_type= new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_1, mPropertyType);
                listpopUpWindow.setAdapter(adapter_type);
                listpopUpWindow.setAnchorView(txt_sp_property_type);
                listpopUpWindow.setWidth(android.widget.ListPopupWindow.WRAP_CONTENT);
                listpopUpWindow.setHeight(android.widget.ListPopupWindow.WRAP_CONTENT);
                listpopUpWindow.setModal(true);
                txt_sp_property_type.setText(mPropertyType[0]);
                listpopUpWindow.setOnItemClickListener(new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                    	txt_sp_property_type.setText(mPropertyType[position]);
    					// Only the index is stored here. createUrlMapOnSelect reads the label text
    					// back from txt_sp_property_type and sends it space-encoded as "proptype".
    					posType = position;
                    	createUrlMapOnSelect();
                        listpopUpWindow.dismiss();
                    }
                });
                listpopUpWindow.show();
                }
                else 
                {
                listpopUpWindow.dismiss();
                }
            }
            
        });

		txt_sp_listing_type.setOnClickListener(new View.OnClickListener() 
		{
			@Override
            public void onClick(View arg0) 
            {
                final ListPopupWindow listpopUpWindow = new ListPopupWindow(PropertyCloudListing.this);
                if (!listpopUpWindow.isShowing()) 
                {
				

                final String[] mPropertyList = getResources().getStringArray(R.array.property_listing);
                ArrayAdapter<String> adapter_listing= new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_1, mPropertyList);
                listpopUpWindow.setAdapter(adapter_listing);
                listpopUpWindow.setAnchorView(txt_sp_listing_type);
                listpopUpWindow.setWidth(android.widget.ListPopupWindow.WRAP_CONTENT);
                listpopUpWindow.setHeight(android.widget.ListPopupWindow.WRAP_CONTENT);
                listpopUpWindow.setModal(true);
                txt_sp_listing_type.setText(mPropertyList[0]);
                listpopUpWindow.setOnItemClickListener(new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                    	txt_sp_listing_type.setText(mPropertyList[position]);
                    	// createUrlMapOnSelect sends the chosen label as "listing_type" when
                    	// posList is not 0, and updatedUrl_filter emits it as "&listingtype=".
                    	posList = position;
                    	createUrlMapOnSelect();
                        listpopUpWindow.dismiss();
                    }
                    
                });  
              listpopUpWindow.show();
                }
                else 
                {
                listpopUpWindow.dismiss();
                }
            }
            
        });
		
		txt_sp_consent.setOnClickListener(new View.OnClickListener() 
		{
			@Override
            public void onClick(View arg0) 
            {
                final ListPopupWindow listpopUpWindow = new ListPopupWindow(PropertyCloudListing.this);
                if (!listpopUpWindow.isShowing())
                {

                final String[] mConsent = getResources().getStringArray(R.array.consent_array);
                ArrayAdapter<String> adapter_consent= new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_1, mConsent);
                listpopUpWindow.setAdapter(adapter_consent);
                listpopUpWindow.setAnchorView(txt_sp_consent);
                listpopUpWindow.setWidth(android.widget.ListPopupWindow.WRAP_CONTENT);
                listpopUpWindow.setHeight(android.widget.ListPopupWindow.WRAP_CONTENT);
                listpopUpWindow.setModal(true);
                txt_sp_consent.setText(mConsent[0]);
                listpopUpWindow.setOnItemClickListener(new OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                    	txt_sp_consent.setText(mConsent[position]);
                    	// posConsent is stored, but createUrlMapOnSelect reads only the group,
                    	// type and listing positions.
                    	posConsent = position;
                    	createUrlMapOnSelect();
                        listpopUpWindow.dismiss();
                    }
                });
              listpopUpWindow.show();
                }
                else 
                {
                listpopUpWindow.dismiss();
                }
            }
            
        });

		// The starting intent decides the first query. When CHECK is "0", individual filter values
		// are copied into urlCreator. When CHECK is "1", a ready-made URL arrives in the "URL"
		// extra. Callers must always supply CHECK. In the "0" case they must also supply min_psf
		// and max_psf, because both are trimmed without a null check.
		Intent i = getIntent();

		if (i != null) {
			listing_type = i.getStringExtra("type");
			property_type = i.getStringExtra("property_type");
			buildingName = i.getStringExtra("building_name");
			check = i.getStringExtra("CHECK");

			if (check.equalsIgnoreCase("0")) {
				urlCreator.put("location", i.getStringExtra("location"));
				urlCreator
						.put("district", i.getStringExtra("district"));
				// The district is stored under two keys; updatedUrl reads only "district".
				urlCreator.put("district_use", i.getStringExtra("district"));
				urlCreator.put("estate", i.getStringExtra("estate"));
				urlCreator.put("minprice", i.getStringExtra("min_price"));
				urlCreator.put("maxprice", i.getStringExtra("max_price"));
				urlCreator.put("minbedroom", i.getStringExtra("min_bed"));
				urlCreator.put("maxbedroom", i.getStringExtra("max_bed"));
				urlCreator.put("minfloor", i.getStringExtra("min_floor"));
				urlCreator.put("maxfloor", i.getStringExtra("max_floor"));
				urlCreator.put("tenure", i.getStringExtra("tenure"));
				urlCreator.put("minpsf", i.getStringExtra("min_psf").trim());
				urlCreator.put("maxpsf", i.getStringExtra("max_psf").trim());
			}

			if (check.equalsIgnoreCase("1")) {
				cobroking_url = i.getStringExtra("URL");
				System.out.println("full url=" + cobroking_url);
			}
		}

		// First fetch. In the "0" case the list is requested with a URL built by updatedUrl from
		// urlCreator. Otherwise the list is requested with the supplied URL, while add_alert_url
		// is still built from urlCreator, which holds no entries in that case.
		if (check.equalsIgnoreCase("0")) {
			if (!asyncTaskStatus) {
				countDwgNowLoadMoreCount = 1;
				getData = new GetData();
				getData.execute(updatedUrl(urlCreator,
						countDwgNowLoadMoreCount));
				add_alert_url = updatedUrl(urlCreator,
						countDwgNowLoadMoreCount);
			}
		} else {
			if (!asyncTaskStatus) {
				countDwgNowLoadMoreCount = 1;
				getData = new GetData();
				getData.execute(cobroking_url);
				add_alert_url = updatedUrl(urlCreator, countDwgNowLoadMoreCount);
			}
		}
	}

	/**
	 * Builds a new advanced filter dialog on every open. populateAdvancedFilterDialog looks its
	 * views up on the dialog, so it must run after setContentView. Dismissing the dialog restores
	 * the footer filter icon that was highlighted when the dialog opened.
	 */
	public void createAdvanceFilterDialog() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_dwg_now_advanced_filter, null);
		dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				footerFilter
						.setBackgroundResource(R.drawable.footer_tab_advance_filter);
			}
		});
		populateAdvancedFilterDialog();
		dialog.show();
	}

	/**
	 * Rebuilds urlCreator from the advanced dialog's spinners, so quick filters and sort keys set
	 * earlier are dropped. A spinner at position 0 adds nothing. Other positions add a key whose
	 * value has spaces replaced by %20. The property_type, listing_type and buildingName fields
	 * are also updated, because updatedUrl reads them directly rather than from the map.
	 */
	private void createUrlMapOnAdvanceFilter() {
		if (urlCreator.size() > 0) {
			urlCreator.clear();
		}

		if (dialog_spPropGroup.getSelectedItemPosition() != 0) {
			// updatedUrl never reads the "property_group" key. For "HDB Flat" it emits
			// "&property_group=hdb" from the property_type field that groupCode sets on the next
			// line.
			urlCreator.put("property_group", dialog_spPropGroup.getSelectedItem().toString().replace(" ", "%20"));
			property_type = groupCode(dialog_spPropGroup.getSelectedItem().toString());
		}

		if (dialog_spPropType.getSelectedItemPosition() != 0) {
			urlCreator.put("property_type", dialog_spPropType.getSelectedItem().toString().replace(" ", "%20"));
		}
		if (dialog_spPropList.getSelectedItemPosition() != 0) {
			urlCreator.put("listing_type", dialog_spPropList.getSelectedItem().toString().replace(" ", "%20"));
			listing_type = dialog_spPropList.getSelectedItem().toString();
		}

		// The building name is only sent when the field is non-empty, so clearing the field leaves
		// buildingName at its previous value.
		if (dialog_etBuilding.getText().toString() != null && !dialog_etBuilding.getText().toString().equals("")) {
			urlCreator.put("buildingName",dialog_etBuilding.getText().toString().replace(" ", "%20"));
			buildingName = dialog_etBuilding.getText().toString();
		}
		// "All" or an empty label means no location filter. For group position 2 the label text is
		// sent as "estate". Otherwise the view's tag is reduced to digits and commas, so a tag of
		// D01,D09 becomes "01,09".
		if (!dialog_tvDistrict.getText().toString().equals("All") && !dialog_tvDistrict.getText().toString().equals("")) {
			if (dialog_spPropGroup.getSelectedItemPosition() == 2) {
				urlCreator.put("estate", dialog_tvDistrict.getText().toString().replace(" ","%20"));

			} else {
				
				urlCreator.put("district", String.valueOf(dialog_tvDistrict.getTag()).replace(" ","%20").replaceAll("[^0-9,]", ""));
			}

		}
		// The spinner shows entries from price_array_dialog_min, but the value sent comes from
		// price_value_array_dialog at the same position. Both arrays must keep the same order and
		// length. The max price spinner below pairs with price_value_array_dialog in the same way.
		if (dialog_spPriceMin.getSelectedItemPosition() != 0) {
			String pricemin=getResources().getStringArray(R.array.price_value_array_dialog)[dialog_spPriceMin.getSelectedItemPosition()];
			urlCreator.put("minprice", pricemin);
		}
		if (dialog_spPriceMax.getSelectedItemPosition() != 0) {
			String pricemax=getResources().getStringArray(R.array.price_value_array_dialog)[dialog_spPriceMax.getSelectedItemPosition()];
			urlCreator.put("maxprice", pricemax);
		}
		// For landed property the size range is sent as "minland"/"maxland"; for other groups it
		// is sent as "minfloor"/"maxfloor". property_type was set either above or by the group
		// spinner's listener.
		if (dialog_spFloorMin.getSelectedItemPosition() != 0) {
			String floormin=getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMin.getSelectedItemPosition()];
			if ("landed".equalsIgnoreCase(property_type)) {
				urlCreator.put("minland", floormin);
			} else {
				urlCreator.put("minfloor", floormin);
			}
		}
		if (dialog_spFloorMax.getSelectedItemPosition() != 0) {
			String floormax=getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMax.getSelectedItemPosition()];
			if ("landed".equalsIgnoreCase(property_type)) {
				urlCreator.put("maxland", floormax);
			} else {
				urlCreator.put("maxfloor", floormax);
			}
		}

		// These spinners display psf_array but take their values from floor_size_value_dialog at
		// the same position, storing them as "minpsf"/"maxpsf". The two arrays must stay
		// index-aligned.
		if (dialog_spLandMin.getSelectedItemPosition() != 0) {
			String landmin=getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMin.getSelectedItemPosition()];
			urlCreator.put("minpsf", landmin);
		}
		if (dialog_spLandMax.getSelectedItemPosition() != 0) {
			String landmax=getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMax.getSelectedItemPosition()];
			urlCreator.put("maxpsf", landmax);
		}

		if (dialog_sp_min_Bath.getSelectedItemPosition() != 0)
		{
			// The bath spinners display bath_array and look their values up in the same array, so
			// the value sent equals the label.
			String min_bath=getResources().getStringArray(R.array.bath_array)[dialog_sp_min_Bath.getSelectedItemPosition()];
			urlCreator.put("minbathroom", min_bath);
		}
		if (dialog_sp_max_Bath.getSelectedItemPosition() != 0) 
		{
			String max_bath=getResources().getStringArray(R.array.bath_array)[dialog_sp_max_Bath.getSelectedItemPosition()];
			urlCreator.put("maxbathroom", max_bath);
		}

		if (dialog_sp_min_bed.getSelectedItemPosition() != 0) 
		{
			// Bedroom and tenure values are the spinner labels themselves. updatedUrl later drops
			// a tenure equal to "[Select]".
			urlCreator.put("minbedroom", dialog_sp_min_bed.getSelectedItem().toString().replace(" ", "%20"));
		}
		if (dialog_sp_max_Bed.getSelectedItemPosition() != 0)
		{
			urlCreator.put("maxbedroom", dialog_sp_max_Bed.getSelectedItem().toString().replace(" ", "%20"));
		}
		if (dialog_spConsent.getSelectedItemPosition() != 0)
		{
			urlCreator.put("tenure", dialog_spConsent.getSelectedItem().toString().replace(" ", "%20"));
		}
	}

	/**
	 * Maps a group label to the short code the server expects. For example, "Landed Property"
	 * becomes "landed". Any other label is returned with spaces replaced by %20.
	 */
	private String groupCode(String group) {
		if (group.equalsIgnoreCase("Private Apartment/ Condo")) return "private";
		if (group.equalsIgnoreCase("HDB Flat")) return "hdb";
		if (group.equalsIgnoreCase("Landed Property")) return "landed";
		if (group.equalsIgnoreCase("Commercial / Industrial")) return "commercial";
		return group.replace(" ", "%20");
	}

	/**
	 * Returns every dialog widget to its first entry but leaves urlCreator untouched; the next
	 * Search rebuilds the map from these widgets. dialog_spBed, dialog_spGroup, dialog_spDivision
	 * and dialog_spPostedBy are never looked up in populateAdvancedFilterDialog, so the null
	 * checks skip them.
	 */
	private void resetAdvancedFilterDialog() {

		dialog_spPropGroup.setSelection(0);
		dialog_spPropType.setSelection(0);
		dialog_spPropList.setSelection(0);
		dialog_tvDistrict.setText("");
		dialog_spPriceMin.setSelection(0);
		dialog_spPriceMax.setSelection(0);
		dialog_spFloorMin.setSelection(0);
		dialog_spFloorMax.setSelection(0);
		dialog_spLandMin.setSelection(0);
		dialog_spLandMax.setSelection(0);
		dialog_sp_min_Bath.setSelection(0);
		dialog_sp_max_Bath.setSelection(0);
		if (dialog_spBed != null) {
			dialog_spBed.setSelection(0);
		}
		dialog_spConsent.setSelection(0);
		if (dialog_spGroup != null) {
			dialog_spGroup.setSelection(0);
		}
		if (dialog_spDivision != null) {
			dialog_spDivision.setSelection(0);
		}
		if (dialog_spPostedBy != null) {
			dialog_spPostedBy.setSelection(0);
		}

		dialog_hidden.setVisibility(View.GONE);
		dialog_etBuilding.setText("");
	}

	/**
	 * Shows the extra filter section and swaps the single bath and bedroom rows for their min/max
	 * rows. It reads dialog_btnOption, dialog_hidden and the dialog itself, so it only works after
	 * populateAdvancedFilterDialog has assigned them.
	 */
	public void moreOptionHidden() {
		dialog_btnOption.setBackgroundResource(R.drawable.checkbox_checked);
		dialog_hidden.setVisibility(View.VISIBLE);

		this.dialog.findViewById(R.id.dialog_sp_bath_text).setVisibility(
				View.GONE);
		this.dialog.findViewById(R.id.dialog_tv_bath_text).setVisibility(
				View.GONE);
		this.dialog.findViewById(R.id.bath).setVisibility(View.VISIBLE);
		this.dialog.findViewById(R.id.dialog_sp_bedrooms_text).setVisibility(
				View.GONE);
		this.dialog.findViewById(R.id.dialog_tv_bedrooms_text).setVisibility(
				View.GONE);
		this.dialog.findViewById(R.id.bed).setVisibility(View.VISIBLE);
	}

	/**
	 * Each visible TextView acts as the face of a hidden Spinner: clicking it calls performClick
	 * on the spinner, and the spinner's listener writes the choice back into the TextView.
	 * Adapters are set here, so each listener's first call shows the saved urlCreator value,
	 * guarded by its bool_ flag.
	 */
	public void populateAdvancedFilterDialog() {
		dialog_btnSearch = (Button) dialog.findViewById(R.id.dialog_search);
		dialog_btnSearch.setOnClickListener(dialogClickLIstener);

		dialog_btnReset = (Button) dialog.findViewById(R.id.dialog_reset);
		dialog_btnReset.setOnClickListener(dialogClickLIstener);
		dialog_btnClose = (Button) dialog.findViewById(R.id.close_btn);
		dialog_btnClose.setOnClickListener(dialogClickLIstener);

		dialog_btnOption = (Button) dialog.findViewById(R.id.dialog_check_more);
		dialog_btnOption.setOnClickListener(dialogClickLIstener);
		dialog_hidden = (LinearLayout) dialog.findViewById(R.id.dialog_hidden);
		// Rows for bath, group, division and posted-by are hidden in this dialog; moreOptionHidden
		// later shows the separate min/max bath and bedroom rows.
		this.dialog.findViewById(R.id.relative_bath).setVisibility(View.GONE);
		this.dialog.findViewById(R.id.group).setVisibility(View.GONE);
		this.dialog.findViewById(R.id.division).setVisibility(View.GONE);
		this.dialog.findViewById(R.id.postedtby).setVisibility(View.GONE);
		dialog_tvPropGroup = (TextView) dialog
				.findViewById(R.id.dialog_tv_property_text);
		dialog_tvPropGroup.setOnClickListener(dialogClickLIstener);

		dialog_tvPropType = (TextView) dialog
				.findViewById(R.id.dialog_tv_type_text);
		dialog_tvPropType.setOnClickListener(dialogClickLIstener);

		dialog_tvPropList = (TextView) dialog
				.findViewById(R.id.dialog_tv_listing_text);
		dialog_tvPropList.setOnClickListener(dialogClickLIstener);

		dialog_tvDistrict = (TextView) dialog
				.findViewById(R.id.dialog_tv_district_text);
		dialog_tvDistrict.setOnClickListener(dialogClickLIstener);

		dialog_tvPriceMin = (TextView) dialog
				.findViewById(R.id.dialog_tv_min_price_text);
		dialog_tvPriceMin.setOnClickListener(dialogClickLIstener);

		dialog_tvPriceMax = (TextView) dialog
				.findViewById(R.id.dialog_tv_max_price_text);
		dialog_tvPriceMax.setOnClickListener(dialogClickLIstener);

		dialog_floor_text = (TextView) dialog
				.findViewById(R.id.dialog_floor_text);

		dialog_tvFloorMin = (TextView) dialog
				.findViewById(R.id.dialog_tv_min_floor_text);
		dialog_tvFloorMin.setOnClickListener(dialogClickLIstener);

		dialog_tvFloorMax = (TextView) dialog
				.findViewById(R.id.dialog_tv_max_floor_text);
		dialog_tvFloorMax.setOnClickListener(dialogClickLIstener);
		dialog_psf_text = (TextView) dialog.findViewById(R.id.dialog_land_text);
		dialog_psf_text.setText("PSF Range");

		dialog_tvLandMin = (TextView) dialog
				.findViewById(R.id.dialog_tv_min_land_text);

		dialog_tvLandMin.setOnClickListener(dialogClickLIstener);

		dialog_tvLandMax = (TextView) dialog
				.findViewById(R.id.dialog_tv_max_land_text);
		dialog_tvLandMax.setOnClickListener(dialogClickLIstener);

		dialog_minBath = (TextView) dialog.findViewById(R.id.dialog_tv_bath_texts);
		dialog_minBath.setOnClickListener(dialogClickLIstener);

		dialog_maxBath = (TextView) dialog.findViewById(R.id.dialog_bath_maxs);
		dialog_maxBath.setOnClickListener(dialogClickLIstener);

		dialog_minBed = (TextView) dialog.findViewById(R.id.dialog_tv_bedrooms_texts);
		dialog_minBed.setOnClickListener(dialogClickLIstener);

		dialog_maxBed = (TextView) dialog.findViewById(R.id.dialog_bath_maxs_bathroom);
		dialog_maxBed.setOnClickListener(dialogClickLIstener);

		dialog_tvConsent = (TextView) dialog
				.findViewById(R.id.dialog_tv_consent_text);
		dialog_tvConsent.setText("All");
		dialog_tvConsent.setOnClickListener(dialogClickLIstener);

		dialog_tenure = (TextView) dialog.findViewById(R.id.dialog_consent_text);
		dialog_tenure.setText("Tenure");

		dialog_textDistrict = (TextView) dialog
				.findViewById(R.id.dialog_district_text);

		dialog_etBuilding = (EditText) dialog.
				findViewById(R.id.dialog_et_building_text);

		dialog_spPropGroup = (Spinner) dialog
				.findViewById(R.id.dialog_sp_property_text);

		dialog_spPropType = (Spinner) dialog
				.findViewById(R.id.dialog_sp_type_text);

		String[] propGroupArr = getResources().getStringArray(
				R.array.property_group_array);
		ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(mContext,
				R.layout.row_spinner, R.id.textView1, propGroupArr);
		dialog_spPropGroup.setAdapter(adapter_group);

		// A saved minimum psf opens the extra section straight away so the prefilled psf range is
		// visible. This call depends on dialog_btnOption and dialog_hidden, which are assigned
		// above it.
		if (urlCreator.get("minpsf") != null
				&& !urlCreator.get("minpsf").equalsIgnoreCase("")) {
			moreOptionHidden();
		}
		// The district label shows the saved district, and the tag keeps the same raw value for
		// createUrlMapOnAdvanceFilter to read if the user does not pick a new one.
		dialog_etBuilding.setText(buildingName);
		dialog_tvDistrict.setText(urlCreator.get("district"));
		dialog_tvDistrict.setTag(urlCreator.get("district"));

		dialog_spPropGroup
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// On the first selection the group label comes from the saved
						// "property_type" code: "private", "hdb", "landed" or "commercial". Any
						// other code leaves the label unchanged. Later selections copy the
						// spinner's own text.
						if (!bool_tvgroup) {
							bool_tvgroup = true;

							if (urlCreator.get("property_type") != null
									&& !urlCreator.get("property_type")
											.equalsIgnoreCase("")) {

								switch (urlCreator.get("property_type")) {
								case "private":
									dialog_tvPropGroup.setText("Private Apartment/ Condo");
									break;
								case "hdb":
									dialog_tvPropGroup.setText("HDB Flat");
									break;
								case "landed":
									dialog_tvPropGroup.setText("Landed Property");
									break;
								case "commercial":
									dialog_tvPropGroup.setText("Commercial / Industrial");
									break;
								}
							}

						}

						else {
							dialog_tvPropGroup.setText(dialog_spPropGroup.getSelectedItem().toString());
						}

						String[] mPropertyType = null;

						// The selected group decides three things: the type list, whether the
						// location selector offers districts or estates, and the property_type
						// field. Position 2 uses estate_array and labels the row "Estate".
						// Position 3 relabels the size row "Land Size". Positions 1 to 4 set
						// property_type at selection time, before Search is pressed, and position
						// 0 leaves it unchanged.
						switch (dialog_spPropGroup.getSelectedItemPosition()) 
						{
						case 0:

							mPropertyType = getResources().getStringArray(R.array.add_all);

							String[] mDistrict = getResources().getStringArray(R.array.district_arra);
							// A new multi-selection spinner is bound to dialog_tvDistrict each
							// time the group changes, so the district click handler always opens
							// the list that matches the current group.
							dialog_spDistrict = new MultiSelectionSpinner(
									mContext, mDistrict, dialog_tvDistrict);
							dialog_textDistrict.setText("District");
							dialog_tvDistrict.setText(urlCreator.get("location"));
							break;

						case 1:
							
							mPropertyType = getResources().getStringArray(R.array.property_condoType_array);

							String[] mDistrict1 = getResources().getStringArray(R.array.district_arra);
							dialog_spDistrict = new MultiSelectionSpinner(
									mContext, mDistrict1, dialog_tvDistrict);
							dialog_textDistrict.setText("District");
							dialog_tvDistrict.setText(urlCreator.get("location"));
							dialog_floor_text.setText("Floor Size");
							property_type = "private";
							break;

						case 2:
							
							mPropertyType = getResources().getStringArray(R.array.property_hdbtype_array);
							String[] mDistrict2 = getResources().getStringArray(R.array.estate_array);
							dialog_spDistrict = new MultiSelectionSpinner(
									mContext, mDistrict2, dialog_tvDistrict);
							dialog_textDistrict.setText("Estate");
							dialog_tvDistrict.setText(urlCreator.get("location"));
							dialog_floor_text.setText("Floor Size");
							property_type = "hdb";
							break;
						case 3:

							mPropertyType = getResources().getStringArray(
									R.array.property_landedtype_array);

							String[] mDistrict3 = getResources().getStringArray(
									R.array.district_arra);
							dialog_spDistrict = new MultiSelectionSpinner(
									mContext, mDistrict3, dialog_tvDistrict);
							dialog_tvDistrict.setText(urlCreator.get("location"));
							// The second setText wins, so for landed property the location label
							// reads "All" rather than the saved location.
							dialog_tvDistrict.setText("All");
							dialog_floor_text.setText("Land Size");
							dialog_tvFloorMin.setText("All");
							dialog_tvFloorMax.setText("All");
							property_type = "landed";
							break;

						case 4:

							mPropertyType = getResources().getStringArray(
									R.array.property_commercialtype_array);

							String[] mDistrict4 = getResources().getStringArray(
									R.array.district_arra);
							dialog_spDistrict = new MultiSelectionSpinner(
									mContext, mDistrict4, dialog_tvDistrict);
							dialog_textDistrict.setText("District");
							dialog_tvDistrict.setText(urlCreator.get("location"));
							dialog_floor_text.setText("Floor Size");
							property_type = "commercial";
							break;

						case 5:
							mPropertyType = getResources().getStringArray(
									R.array.property_commercialtype_array);

							String[] mDistrict5 = getResources()
									.getStringArray(R.array.district_arra);
							dialog_spDistrict = new MultiSelectionSpinner(
									mContext, mDistrict5, dialog_tvDistrict);
							dialog_tvDistrict.setText(urlCreator.get("location"));
							dialog_tvDistrict.setText("All");
							break;
						}

						// Setting a new adapter returns the type spinner to its first entry, so
						// changing the group clears any type picked before.
						ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(
								mContext, R.layout.row_spinner, R.id.textView1,
								mPropertyType);
						dialog_spPropType.setAdapter(adapter_type);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		dialog_spPropType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						dialog_tvPropType.setText(dialog_spPropType
								.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		dialog_spPropList = (Spinner) dialog
				.findViewById(R.id.dialog_sp_listing_text);

		String[] mPropertyList = getResources().getStringArray(
				R.array.property_listing);
		ArrayAdapter<String> adapter_listing = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, mPropertyList);
		dialog_spPropList.setAdapter(adapter_listing);

		dialog_spPropList
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// On the first call the label shows the listing_type field, which may come
						// from the intent or be null; TextView shows null as empty text.
						if (!bool_tvPrice_list) {
							bool_tvPrice_list = true;
							dialog_tvPropList.setText(listing_type);
						} else {
							dialog_tvPropList.setText(dialog_spPropList
									.getSelectedItem().toString());
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spPriceMin = (Spinner) dialog
				.findViewById(R.id.dialog_sp_min_price_text);

		String[] mPriceMin = getResources().getStringArray(
				R.array.price_array_dialog_min);
		ArrayAdapter<String> adapter_pricemin = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, mPriceMin);
		dialog_spPriceMin.setAdapter(adapter_pricemin);

		dialog_spPriceMin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// The first call fills the label from the saved "minprice" value when one
						// exists. Every later call copies the spinner's current entry. The floor,
						// psf, bedroom and tenure spinners below follow the same pattern with
						// their own keys.
						if (!bool_tvPriceMin) {
							bool_tvPriceMin = true;
							if (urlCreator.get("minprice") != null
									&& !urlCreator.get("minprice")
											.equalsIgnoreCase("")) {
								dialog_tvPriceMin.setText(urlCreator.get("minprice"));
							}
						} else {

							dialog_tvPriceMin.setText(dialog_spPriceMin.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		dialog_spPriceMax = (Spinner) dialog
				.findViewById(R.id.dialog_sp_max_price_text);
		String[] mPriceMax = getResources().getStringArray(
				R.array.price_array_dialog_max);
		ArrayAdapter<String> adapter_pricemax = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, mPriceMax);
		dialog_spPriceMax.setAdapter(adapter_pricemax);

		dialog_spPriceMax
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!bool_tvPriceMax) {
							bool_tvPriceMax = true;
							if (urlCreator.get("maxprice") != null
									&& !urlCreator.get("maxprice")
											.equalsIgnoreCase("")) {
								dialog_tvPriceMax.setText(urlCreator.get("maxprice"));
							}
						} else {
							dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		dialog_spFloorMin = (Spinner) dialog
				.findViewById(R.id.dialog_sp_min_floor_text);
		String[] mFloorMin = getResources().getStringArray(
				R.array.floor_size_min_dialog);
		ArrayAdapter<String> adapter_floormin = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, mFloorMin);
		dialog_spFloorMin.setAdapter(adapter_floormin);

		dialog_spFloorMin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!bool_tvFloorMin) {
							bool_tvFloorMin = true;
							if (urlCreator.get("minfloor") != null
									&& !urlCreator.get("minfloor")
											.equalsIgnoreCase("")) {
								dialog_tvFloorMin.setText(urlCreator.get("minfloor"));
							}
						} else {

							dialog_tvFloorMin.setText(dialog_spFloorMin.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		dialog_spFloorMax = (Spinner) dialog
				.findViewById(R.id.dialog_sp_max_floor_text);
		String[] mFloorMax = getResources().getStringArray(
				R.array.floor_size_max_dialog);
		ArrayAdapter<String> adapter_floormax = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, mFloorMax);
		dialog_spFloorMax.setAdapter(adapter_floormax);

		dialog_spFloorMax
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!bool_tvFloorMax) {
							bool_tvFloorMax = true;
							if (urlCreator.get("maxfloor") != null
									&& !urlCreator.get("maxfloor")
											.equalsIgnoreCase("")) {
								dialog_tvFloorMax.setText(urlCreator.get("maxfloor"));
							}
						} else {
							dialog_tvFloorMax.setText(dialog_spFloorMax.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		dialog_spLandMin = (Spinner) dialog
				.findViewById(R.id.dialog_sp_min_land_text);
		String[] mLandMin = getResources().getStringArray(R.array.psf_array);
		ArrayAdapter<String> adapter_landmin = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, mLandMin);
		dialog_spLandMin.setAdapter(adapter_landmin);

		dialog_spLandMin
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!bool_tvLandMin) {
							bool_tvLandMin = true;
							if (urlCreator.get("minpsf") != null
									&& !urlCreator.get("minpsf")
											.equalsIgnoreCase("")) {
								dialog_tvLandMin.setText(urlCreator.get("minpsf"));
							}
						} else {
							dialog_tvLandMin.setText(dialog_spLandMin.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		dialog_spLandMax = (Spinner) dialog
				.findViewById(R.id.dialog_sp_max_land_text);
		String[] mLandMax = getResources().getStringArray(R.array.psf_array);
		ArrayAdapter<String> adapter_landmax = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, mLandMax);
		dialog_spLandMax.setAdapter(adapter_landmax);

		dialog_spLandMax
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!bool_tvLandMax) {
							bool_tvLandMax = true;
							if (urlCreator.get("maxpsf") != null
									&& !urlCreator.get("maxpsf")
											.equalsIgnoreCase("")) {
								dialog_tvLandMax.setText(urlCreator.get("maxpsf"));
							}

						} else {
							dialog_tvLandMax.setText(dialog_spLandMax.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		
		//Bath for Min
		dialog_sp_min_Bath = (Spinner) dialog.findViewById(R.id.dialog_sp_bath_texts);
		String[] min_Bath = getResources().getStringArray(R.array.bath_array);
		ArrayAdapter<String> adapter_min_bath = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, min_Bath);
		dialog_sp_min_Bath.setAdapter(adapter_min_bath);

		dialog_sp_min_Bath
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// The bath spinners have no saved value to show, so their first call only
						// sets the flag, and the label keeps its layout text until the user picks
						// an entry.
						if (!bool_minbath) {
							bool_minbath = true;
						} else {
							dialog_minBath.setText(dialog_sp_min_Bath.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		//Bath for Max
		dialog_sp_max_Bath = (Spinner) dialog.findViewById(R.id.dialog_bath_max);
		String[] max_Bath = getResources().getStringArray(R.array.bath_array);
		ArrayAdapter<String> adapter_max_bath = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, max_Bath);
		dialog_sp_max_Bath.setAdapter(adapter_max_bath);

		dialog_sp_max_Bath
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!bool_maxBath) {
							bool_maxBath = true;
						} else {
							dialog_maxBath.setText(dialog_sp_max_Bath.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		//Bedroom==Min
		dialog_sp_min_bed = (Spinner) dialog.findViewById(R.id.dialog_sp_bedrooms_texts);
			String[] min_Bed = getResources().getStringArray(R.array.bedrooms_dialog);
			ArrayAdapter<String> adapter_min_bed = new ArrayAdapter<String>(
					mContext, R.layout.row_spinner, R.id.textView1, min_Bed);
			dialog_sp_min_bed.setAdapter(adapter_min_bed);

			dialog_sp_min_bed
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							if (!bool_minBed) {
								bool_minBed = true;
								if (urlCreator.get("minbedroom") != null
										&& !urlCreator.get("minbedroom")
												.equalsIgnoreCase("")) {
									dialog_minBed.setText(urlCreator.get("minbedroom"));
								}

							} else {
								dialog_minBed.setText(dialog_sp_min_bed.getSelectedItem().toString());
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

		//Bedroom==Max
		dialog_sp_max_Bed = (Spinner) dialog.findViewById(R.id.dialog_bath_max_bathroom);
			String[] max_Bed = getResources().getStringArray(R.array.bedrooms_dialog);
			ArrayAdapter<String> adapter_bed = new ArrayAdapter<String>(
					mContext, R.layout.row_spinner, R.id.textView1, max_Bed);
			dialog_sp_max_Bed.setAdapter(adapter_bed);

			dialog_sp_max_Bed
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							if (!bool_maxBed) {
								bool_maxBed = true;
								if (urlCreator.get("maxbedroom") != null
										&& !urlCreator.get("maxbedroom")
												.equalsIgnoreCase("")) {
									dialog_maxBed.setText(urlCreator.get("maxbedroom"));
								}
							} else {
								dialog_maxBed.setText(dialog_sp_max_Bed.getSelectedItem().toString());
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

		dialog_spConsent = (Spinner) dialog.findViewById(R.id.dialog_sp_consent_text);
		String[] tenure = getResources().getStringArray(R.array.tenure_array);

		ArrayAdapter<String> adapter_tenure = new ArrayAdapter<String>(
				mContext, R.layout.row_spinner, R.id.textView1, tenure);
		dialog_spConsent.setAdapter(adapter_tenure);

		dialog_spConsent
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!bool_tenure) {
							bool_tenure = true;
							if (urlCreator.get("tenure") != null
									&& !urlCreator.get("tenure")
											.equalsIgnoreCase("")) {
								dialog_tvConsent.setText(urlCreator.get("tenure"));
							}
						} else {
							dialog_tvConsent.setText(dialog_spConsent.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * Handles every control inside the advanced filter dialog. performClick only opens a spinner's
	 * dropdown, so a label set right after it shows the selection as it was before the user
	 * chooses. The spinner's onItemSelected updates the label once a choice is made.
	 */
	View.OnClickListener dialogClickLIstener = new View.OnClickListener() 
	{
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.dialog_tv_property_text:
				dialog_spPropGroup.performClick();
				break;
			case R.id.dialog_tv_type_text:
				dialog_spPropType.performClick();
				break;
			case R.id.dialog_tv_listing_text:
				dialog_spPropList.performClick();
				break;

			case R.id.dialog_tv_district_text:
				dialog_spDistrict.performClick();
				// The label is set to "All" as soon as the multi-selection list opens.
				dialog_tvDistrict.setText("All");
				break;

			case R.id.dialog_tv_min_price_text:
				dialog_spPriceMin.performClick();
				dialog_tvPriceMin.setText(dialog_spPriceMin.getSelectedItem()
						.toString());
				break;
			case R.id.dialog_tv_max_price_text:
				dialog_spPriceMax.performClick();
				dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem()
						.toString());
				break;
			case R.id.dialog_tv_min_floor_text:
				dialog_spFloorMin.performClick();
				dialog_tvFloorMin.setText(dialog_spFloorMin.getSelectedItem()
						.toString());
				break;
			case R.id.dialog_tv_max_floor_text:
				dialog_spFloorMax.performClick();
				dialog_tvFloorMax.setText(dialog_spFloorMax.getSelectedItem()
						.toString());
				break;
			case R.id.dialog_tv_min_land_text:
				dialog_spLandMin.performClick();
				dialog_tvLandMin.setText(dialog_spLandMin.getSelectedItem()
						.toString());
				break;
			case R.id.dialog_tv_max_land_text:
				dialog_spLandMax.performClick();
				dialog_tvLandMax.setText(dialog_spLandMax.getSelectedItem()
						.toString());
				break;
			//Bath for Min and Max
			case R.id.dialog_tv_bath_texts:
				dialog_sp_min_Bath.performClick();
				dialog_minBath.setText(dialog_sp_min_Bath.getSelectedItem().toString());
				break;
				
			case R.id.dialog_bath_maxs:
				dialog_sp_max_Bath.performClick();
				dialog_maxBath.setText(dialog_sp_max_Bath.getSelectedItem().toString());
				break;
				
			//Min and Max Bedroom
			case R.id.dialog_tv_bedrooms_texts:
				dialog_sp_min_bed.performClick();
				break;
			
			case R.id.dialog_bath_maxs_bathroom:
				dialog_sp_max_Bed.performClick();
				break;

			case R.id.dialog_tv_consent_text:
				dialog_spConsent.performClick();
				break;

			case R.id.dialog_check_more:
				if (dialog_hidden.getVisibility() == View.GONE) {
					moreOptionHidden();
				} else {
					dialog_btnOption
							.setBackgroundResource(R.drawable.checkbox_unchkd);
					dialog_hidden.setVisibility(View.GONE);
				}
				break;
			case R.id.dialog_reset:
				resetAdvancedFilterDialog();
				break;
			// Search runs only when no list fetch is in flight; otherwise the tap does nothing and
			// the dialog stays open. Rows exist only after GetData has created customAdapter, so
			// clearing a non-empty list can always notify it. Page counters return to 1 and 2, and
			// filterUrl becomes false so later pages use updatedUrl.
			case R.id.dialog_search:
				createUrlMapOnAdvanceFilter();
				if (!asyncTaskStatus) {
					countDwgNowLoadMoreCount = 1;
					count_loader = 2;
					filterUrl = false;
					if (responseList.size() > 0) 
					{
						responseList.clear();
						customAdapter.notifyDataSetChanged();
					}
					dialog.dismiss();
					getData = new GetData();
					getData.execute(updatedUrl(urlCreator,
							countDwgNowLoadMoreCount));
					Log.e("url filter==",
							updatedUrl(urlCreator, countDwgNowLoadMoreCount));
				}
				break;

			// Nulling the field means the next open always starts from createAdvanceFilterDialog
			// with fresh views.
			case R.id.close_btn:
				dialog.dismiss();
				dialog = null;
				break;
			}
		}
	};

	/**
	 * Dispatches clicks for the header, the footer tabs, the share panel and the add-alert button
	 * by view id.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			switch (v.getId()) {

			// Toggles the filter menu. Opening it first hides the share panel so only one overlay
			// shows, and makes the list non-clickable while the menu is open.
			case R.id.img_fildter:
				if (isMenuOpen) {
					isMenuOpen = false;
					propCloudListView.setClickable(true);
					rlMenu.setVisibility(View.INVISIBLE);
				} else {
					if (rlAlert.getVisibility() == View.VISIBLE) {
						rlAlert.setVisibility(View.GONE);
					}
					isMenuOpen = true;
					propCloudListView.setClickable(false);
					rlMenu.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.dwg_now__details_email:

				// Each footer action highlights its own icon and resets the others. sendEmail and
				// sendSMS then set their own icon again when they finish.
				footer_email.setBackgroundResource(R.drawable.footer_tab_email_active);
				footer_sms.setBackgroundResource(R.drawable.icon_sms);
				footerFilter.setBackgroundResource(R.drawable.footer_tab_advance_filter);
				footer_share.setBackgroundResource(R.drawable.icon_share);
				footer_appointment.setBackgroundResource(R.drawable.icon_appointment_footer);
				sendEmail(mapEmail);
				break;

			case R.id.dwg_now__details_sms:

				footer_sms.setBackgroundResource(R.drawable.footer_tab_sms_active);
				footer_email.setBackgroundResource(R.drawable.icon_email_footer);
				footerFilter.setBackgroundResource(R.drawable.footer_tab_advance_filter);
				footer_appointment.setBackgroundResource(R.drawable.icon_appointment_footer);
				footer_share.setBackgroundResource(R.drawable.icon_share);
				sendSMS(mapMobile);
				break;
				
			case R.id.dwg_now__details_appoint:
				footer_appointment.setBackgroundResource(R.drawable.icon_appointment_footer_active);
				footer_sms.setBackgroundResource(R.drawable.icon_sms);
				footer_share.setBackgroundResource(R.drawable.icon_share);
				footerFilter.setBackgroundResource(R.drawable.footer_tab_advance_filter);
				footer_email.setBackgroundResource(R.drawable.icon_email_footer);
				Intent appointmentActivity=new Intent(PropertyCloudListing.this, ActivityAppointment.class);
				startActivity(appointmentActivity);
				break;
				
			case R.id.left_btn:
				// Calls the superclass's back handling directly, which finishes the screen.
				PropertyCloudListing.super.onBackPressed();
				break;

			case R.id.close_btn:
				closeMenu();
				isMenuOpen = false;
				break;

			case R.id.dwg_now_advance_filter:
				footerFilter
						.setBackgroundResource(R.drawable.footer_tab_advance_filter_active);
				createAdvanceFilterDialog();
				break;

			// Opens the share panel at step one with no channel or agent option chosen. A second
			// tap while an overlay is open closes the panel and clears both agent checkboxes.
			case R.id.dwg_now_details_share:
				if (!isMenuOpen) 
				{

					if (rlMenu.getVisibility() == View.VISIBLE) 
					{
						rlMenu.setVisibility(View.GONE);
					}
					openMenu();
					layout_alert2.setVisibility(View.GONE);
					layout_alert1.setVisibility(View.VISIBLE);
					dialog_whatsapp
							.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray);
					dialog_submit.setImageResource(R.drawable.submit_btn);
					agent = 0;
					noAgent = 0;
					whatsapp_selected = 0;
					email_selected = 0;
					isMenuOpen = true;
				} else {
					closeMenu();
					isMenuOpen = false;
					dialog_agent.setImageResource(R.drawable.property_cloud_uncheck);
					dialog_noAgent.setImageResource(R.drawable.property_cloud_uncheck);
				}
				break;

			case R.id.email_btn:

				// Copies the last search URL with "&alert=0" turned into "&alert=1" and the host
				// part rewritten, then sends it with UpdateData. add_alert_url itself keeps the
				// rewritten value.
				add_alert_url = add_alert_url.replaceAll("&alert=0", "&alert=1");
				Log.e("Add alert url=", add_alert_url);

				add_alert_url = add_alert_url.replaceAll("listings.example","www.portal.example");
				new UpdateData().execute(add_alert_url);

				break;

			// WhatsApp and email are exclusive: choosing one clears the other. The Next button
			// shows as active while either is chosen. Tapping the chosen channel again clears it.
			case R.id.dialog_item_whatsapp:

				if (whatsapp_selected == 0) 
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray_active);
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected = 1;
					email_selected = 0;
				} 
				else 
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray);
					whatsapp_selected = 0;
				}
				break;

			case R.id.dialog_item_email:

				if (email_selected == 0) 
				{
					dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					dialog_email.setImageResource(R.drawable.email_icon_gray_active);
					dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected = 0;
					email_selected = 1;
				}
				else 
				{
					dialog_email.setImageResource(R.drawable.email_icon_gray);
					dialog_next.setImageResource(R.drawable.next_btn_gray);
					email_selected = 0;
				}
				break;

			// Step two appears only when a channel is chosen. Both agent boxes start unchecked
			// there, so the user must pick one again before submitting.
			case R.id.img_dialog_next:
				if (whatsapp_selected == 1 || email_selected == 1) 
				{
					layout_alert1.setVisibility(View.GONE);
					layout_alert2.setVisibility(View.VISIBLE);
					dialog_agent.setImageResource(R.drawable.property_cloud_uncheck);
					dialog_noAgent.setImageResource(R.drawable.property_cloud_uncheck);
				} 
				else 
				{
					Toast.makeText(mContext, "Please select any one sharing option", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.close_btsn:
				closeMenu();
				isMenuOpen = false;
				break;

			// The two agent options are exclusive, and each tap clears the other flag. For
			// example, with noAgent at 1, tapping this box sets agent to 1 and noAgent to 0 and
			// unticks the other image. Tapping again sets agent to 0 and greys the submit button.
			case R.id.checkbox_agentDetails:
				if (agent == 0) 
				{
					dialog_agent.setImageResource(R.drawable.property_cloud_check);
					dialog_submit.setImageResource(R.drawable.submit_btn_active);
					dialog_noAgent.setImageResource(R.drawable.property_cloud_uncheck);
					agent = 1;
				} 
				else 
				{
					if (noAgent == 0) 
					{
						dialog_submit.setImageResource(R.drawable.submit_btn);
					}
					
					dialog_agent.setImageResource(R.drawable.property_cloud_uncheck);
					agent = 0;
				}
				noAgent = 0;
				break;

			case R.id.check_withoutAgentDetails:
				if (noAgent == 0) 
				{
					dialog_noAgent.setImageResource(R.drawable.property_cloud_check);
					dialog_submit.setImageResource(R.drawable.submit_btn_active);
					dialog_agent.setImageResource(R.drawable.property_cloud_uncheck);
					noAgent = 1;
				} 
				else 
				{
					if (agent == 0) 
					{
						dialog_submit.setImageResource(R.drawable.submit_btn);
					}
					dialog_noAgent.setImageResource(R.drawable.property_cloud_uncheck);
					noAgent = 0;
				}
				agent = 0;
				break;

			case R.id.dialog_submit_btn:
				
				// The PDF is built only after an agent option is chosen. addTitlePage reads agent
				// to decide whether each entry carries the agent line.
				if (agent == 1 || noAgent == 1) 
				{
					createPdf();
				} 
				else {
					Toast.makeText(PropertyCloudListing.this,
							"Please check any one option", Toast.LENGTH_SHORT)
							.show();
				}
				break;

			default:
				break;

			}

		}
	};

	/**
	 * Uploads the PDF at sourceFile on a background task, expects a JSON reply with a "url" field,
	 * and opens WhatsApp with that link. The method returns the url field as it stands when
	 * execute returns; this upload stores its own link into that field later, in onPostExecute.
	 */
	private String uploadPdf(final String sourceFile) 
	{
		asyncTask = new AsyncTask<Void, Void, String>() 
		{
			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				Constants.showProgressDialog(mContext);
			}

			@Override
			protected String doInBackground(Void... voids) 
			{
				Upload upload = new Upload();
				return upload
						.upLoadImage(
								"http://www.portal.example/api/v1/index.php?action=upload_common_pdf",
								sourceFile, "fileToUpload");
			}

			@Override
			protected void onPostExecute(String s) 
			{
				super.onPostExecute(s);

				Constants.hideProgressDialog();
				// A null reply or a reply without "url" shows a toast and stops; no share intent
				// is started.
				if (s == null)
				{
					Toast.makeText(mContext, "Unable to share PDF.", Toast.LENGTH_SHORT).show();
					return;
				}
				try 
				{
					Log.e("response pdf url==", s);
					JSONObject object = new JSONObject(s);
					url = object.getString("url"); 
					Log.e("pdfurl", url);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
					Toast.makeText(mContext, "Unable to share PDF.", Toast.LENGTH_SHORT).show();
					return;
				}

				try 
				{
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					waIntent.setPackage("com.whatsapp");
					// The shared text is a fixed greeting followed by the uploaded file's link.
					// The share panel is hidden only if WhatsApp starts.
					waIntent.putExtra(Intent.EXTRA_TEXT,
							"Hi! Please see the transaction data here.\n" + url);
					startActivity(waIntent);
					rlAlert.setVisibility(View.GONE);
					isMenuOpen = false;
				} 
				catch (Exception e) 
				{
					Toast.makeText(mContext, "WhatsApp not Installed",
							Toast.LENGTH_SHORT).show();
				}

			}
		}.execute();
		return url;
	}

	/**
	 * Shows the share panel with a zoom-in animation and marks the overlay open. The listener
	 * methods are empty, so nothing runs when the animation ends.
	 */
	public void openMenu() {
		isMenuOpen = true;
		Animation zoomin = AnimationUtils
				.loadAnimation(mContext, R.anim.zoom_in);
		rlAlert.setVisibility(View.VISIBLE);
		rlAlert.setAnimation(zoomin);
		zoomin.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	/**
	 * Marks no overlay open and makes the share panel invisible right after attaching the zoom-out
	 * animation.
	 */
	public void closeMenu() {
		isMenuOpen = false;
		Animation zoomout = AnimationUtils.loadAnimation(mContext,
				R.anim.zoom_out);
		rlAlert.setAnimation(zoomout);
		zoomout.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});

		rlAlert.setVisibility(View.INVISIBLE);
	}

	/* Filter Functions */

	public void createUrlMapOnSelect() {
		// Rebuilds urlCreator from the three quick popups and starts a new fetch through
		// updatedUrl_filter. Clearing the map first drops any advanced filter or sort keys. A
		// group position other than 0 sends its short code as "propgroup"; for example, "HDB Flat"
		// gives "hdb". A label that matches none of the four leaves the key unset.
		if (urlCreator.size() > 0) {
			urlCreator.clear();
		}
		if (posGroup != 0) 
		{
			String property_group = txt_sp_property_group.getText().toString();
			if (property_group.equalsIgnoreCase("Private Apartment/ Condo")) {
				urlCreator.put("propgroup", "private");
			}

			else if (property_group.equalsIgnoreCase("HDB Flat")) {
				urlCreator.put("propgroup", "hdb");
			} else if (property_group.equalsIgnoreCase("Landed Property")) {
				urlCreator.put("propgroup", "landed");
			} else if (property_group.equalsIgnoreCase("Commercial / Industrial")) {
				urlCreator.put("propgroup", "commercial");
			}

			System.out.println("Txt_sp group has text - " + property_group);
		}

		if (posType != 0) {
			urlCreator.put("proptype", txt_sp_property_type.getText().toString().replace(" ", "%20"));
		}
		

		System.out.println("Txt_sp_property_type has text - "
				+ txt_sp_property_type.getText().toString());
		if (posList != 0) {

			urlCreator
					.put("listing_type", txt_sp_listing_type.getText().toString().replace(" ", "%20"));
		}
		
		System.out.println("Txt_sp_listing_type has text - "
				+ txt_sp_property_type.getText().toString());
		

		// A new fetch starts only when none is in flight. The list is emptied first so old rows do
		// not stay visible. filterUrl is set to true so later pages are requested through
		// updatedUrl_filter, and page counters restart at 1 and 2.
		if(!asyncTaskStatus)
		{
			countDwgNowLoadMoreCount = 0;
			if (responseList.size() > 0) {
				responseList.clear();
				customAdapter.notifyDataSetChanged();
			}
			
			
			try
			{
				countDwgNowLoadMoreCount = 1;
				
				getData = new GetData();
				count_loader = 2;
				filterUrl = true;
				getData.execute(updatedUrl_filter(urlCreator,countDwgNowLoadMoreCount));
				add_alert_url = updatedUrl_filter(urlCreator,countDwgNowLoadMoreCount);

				System.err.println("This is click Method Call ==" + urlCreator);
				// The filter menu is closed after the new fetch has been started.
				if(rlMenu.getVisibility()==View.VISIBLE){
					rlMenu.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}

	}

	/**
	 * Builds the quick-filter query: group, listing type, page number, the user's email as poster,
	 * and type, always ending with "&alert=0". For example, group "hdb" and page 1 give the base
	 * URL plus "&property_group=hdb&lower_limit=1&poster=" followed by the user's email, then
	 * "&alert=0". Keys that are absent are left out.
	 */
	private String updatedUrl_filter(HashMap<String, String> tempUrlMap,
			int countLoad)
	{
		StringBuilder strBuild = new StringBuilder();
		strBuild.append("http://listings.example/api/v1/index.php?action=get_propertycloud");
		
		
		if (tempUrlMap.get("propgroup") != null) {
			strBuild.append("&property_group="
					+ tempUrlMap.get("propgroup"));
		}
		
		if(tempUrlMap.get("listing_type")!=null)
		{
			strBuild.append("&listingtype="+tempUrlMap.get("listing_type"));
		}

		strBuild.append("&lower_limit=" + countLoad + "&poster="+ AppUtil.getUserEmail(getApplicationContext()).replace(" ", "%20"));
		if (tempUrlMap.get("proptype") != null)
		{
			strBuild.append("&proptype="+ tempUrlMap.get("proptype"));
		}
	
		strBuild.append("&alert=0");
		return strBuild.toString();
	}

	/**
	 * Builds the main query. The building, listing and group values come from fields, not from the
	 * map, so intent or dialog values stay in the query until something clears them. Page and
	 * poster always follow. Map keys are added only when the map has entries, and "&alert=0" is
	 * added only in that case.
	 */
	private String updatedUrl(HashMap<String, String> tempUrlMap,
			int countLoad)
	{
		StringBuilder strBuild = new StringBuilder();
                strBuild.append("http://listings.example/api/v1/index.php?action=get_propertycloud");
		
		
		if (buildingName != null)
		{
			strBuild.append("&buildingName=" + buildingName.replace(" ", "%20"));
		}
		if (listing_type != null) 
		{
			strBuild.append("&listing_type=" + listing_type);
		}
		if (property_type != null) 
		{
			strBuild.append("&property_group=" + property_type);
		}

		strBuild.append("&lower_limit=" + countLoad + "&poster="
		+ AppUtil.getUserEmail(getApplicationContext()).replace(" ", "%20"));
		if (tempUrlMap.size() > 0) 
		{
			
			if (tempUrlMap.get("property_type") != null) 
			{
				strBuild.append("&property_type="
						+ tempUrlMap.get("property_type"));
			}

			// The sort value already contains its own "&neworder=" part. A value of
			// "price&neworder=DESC" therefore yields "&sort=price&neworder=DESC", which is two
			// query parameters.
			if (tempUrlMap.get("sort") != null) 
			{
				strBuild.append("&sort="
						+ tempUrlMap.get("sort") );
			}

			if (tempUrlMap.get("type") != null) 
			{
				strBuild.append("&type=" + tempUrlMap.get("type"));
			}

			if (tempUrlMap.get("district") != null && tempUrlMap.get("district") != "") 
			{
				strBuild.append("&district=" + tempUrlMap.get("district"));
			}
			if (tempUrlMap.get("estate") != null && tempUrlMap.get("estate") != "")
			{
				strBuild.append("&estate=" + tempUrlMap.get("estate"));
			}

			// A price of "0" is treated as no limit and left out.
			if (tempUrlMap.get("minprice") != null && !tempUrlMap.get("minprice").equals("0")) 
			{
				strBuild.append("&minprice=" + tempUrlMap.get("minprice"));
			}
			if (tempUrlMap.get("maxprice") != null && !tempUrlMap.get("maxprice").equals("0"))
			{
				strBuild.append("&maxprice=" + tempUrlMap.get("maxprice"));
			}
			// For landed property the floor keys are sent under the land parameter names. The
			// separate minland/maxland keys written by the advanced dialog are appended on their
			// own just below.
			if ("landed".equalsIgnoreCase(property_type)) 
			{
				if (tempUrlMap.get("minfloor") != null) 
				{
					strBuild.append("&minland=" + tempUrlMap.get("minfloor"));
				}
				if (tempUrlMap.get("maxfloor") != null)
				{
					strBuild.append("&maxland=" + tempUrlMap.get("maxfloor"));
				}
			} else {
				if (tempUrlMap.get("minfloor") != null) 
				{
					strBuild.append("&minfloor=" + tempUrlMap.get("minfloor"));
				}
				if (tempUrlMap.get("maxfloor") != null) 
				{
					strBuild.append("&maxfloor=" + tempUrlMap.get("maxfloor"));
				}
			}

			if (tempUrlMap.get("minland") != null) {
				strBuild.append("&minland=" + tempUrlMap.get("minland"));
			}
			if (tempUrlMap.get("maxland") != null) {
				strBuild.append("&maxland=" + tempUrlMap.get("maxland"));
			}

			if (tempUrlMap.get("no_bathroom") != null) {
				strBuild.append("&no_bathroom="
						+ tempUrlMap.get("no_bathroom"));
			}

			if (tempUrlMap.get("minbedroom") != null) {
				strBuild.append("&minbedroom="
						+ tempUrlMap.get("minbedroom"));
			}
			if (tempUrlMap.get("maxbedroom") != null) {
				strBuild.append("&maxbedroom="
						+ tempUrlMap.get("maxbedroom"));
			}

			if (tempUrlMap.get("minbathroom") != null) {
				strBuild.append("&minbathroom="
						+ tempUrlMap.get("minbathroom"));
			}
			
			if (tempUrlMap.get("maxbathroom") != null) {
				strBuild.append("&maxbathroom="
						+ tempUrlMap.get("maxbathroom"));
			}
			
			if(tempUrlMap.get("minpsf")!=null)
			{
				strBuild.append("&minpsf="+tempUrlMap.get("minpsf"));
			}
			
			if(tempUrlMap.get("maxpsf")!=null)
			{
				strBuild.append("&maxpsf="+tempUrlMap.get("maxpsf"));
			}
			
			// "[Select]" is the placeholder tenure and is left out of the query.
			if (tempUrlMap.get("tenure") != null && !tempUrlMap.get("tenure").equalsIgnoreCase("[Select]"))
			{
				strBuild.append("&tenure=" + tempUrlMap.get("tenure"));
			}	
			strBuild.append("&alert=0");
		}
		return strBuild.toString();
	}

	/**
	 * Opens the SMS app addressed to every row in smsMap, with numbers joined by semicolons; for
	 * example, two rows with contacts A and B give "A;B". One row gets a message naming its
	 * building, street, price and size, while several rows get a generic message. An empty map
	 * shows an alert instead. The footer icon is restored in every case.
	 */
	private void sendSMS(HashMap<String, HashMap<String, String>> smsMap) 
	{
		if (smsMap.size() > 0)
		{
			footer_sms.setBackgroundResource(R.drawable.footer_tab_sms_active);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("smsto:"));
			i.setType("vnd.android-dir/mms-sms");
			StringBuilder formattedAddress = new StringBuilder();
			int k = 0;
			HashMap<String, String> temp = null;
			for (String key : smsMap.keySet()) {

				if (k > 0) {
					formattedAddress.append(";");
				}

				temp = smsMap.get(key);
				formattedAddress.append(temp.get("contactno"));
				k++;
			}
			i.putExtra("address", formattedAddress.toString());

			// With exactly one entry, temp still points at that row after the loop, so its fields
			// fill the personalised text.
			if (smsMap.size() > 1) {
				i.putExtra("sms_body",
						"Hi Agent, I found this property at on Home Explorer. Please send me more information. Thank you.");

			} else {
				i.putExtra(
						"sms_body",
						"Hi " + temp.get("name")
								+ ", I found this property at "
								+ temp.get("buildingname") + ", "
								+ temp.get("street") + ", $"
								+ temp.get("askingprice") + ", "
								+ temp.get("builtup")
								+ " sqft on Home Explorer. "
								+ "Please send me more information. Thank you.");
			}

			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "SMS app not available", Toast.LENGTH_SHORT).show();
			}
		}

		else
		{
			singleAlert("Please Select Listing first.");
		}

		footer_sms.setBackgroundResource(R.drawable.icon_sms);
	}

	/**
	 * Starts WhatsApp with a text naming the agent and the property, then dismisses the progress
	 * dialog that the row's WhatsApp button showed. If starting WhatsApp throws, a toast is shown
	 * and that dialog is not dismissed here.
	 */
	private void sendWhatsapp(String name, String building, String street,
			String price, String size) 
	{
		try 
		{
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			waIntent.setPackage("com.whatsapp");
			waIntent.putExtra(Intent.EXTRA_TEXT, "Hi " + name
					+ ", I found this property at " + building + ", " + street
					+ ", $" + price + ", " + size
					+ " on Home Explorer. "
					+ "Please send me more information. Thank you.");
			startActivity(waIntent);
			pdialog.dismiss();
		}
		catch (Exception e)
		{
			Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
					.show();
		}
		footer_share.setBackgroundResource(R.drawable.icon_share);
	}

	/**
	 * Opens an email chooser addressed to every row's "email" value. One row gets a personalised
	 * body, and several rows get a generic one. HashMap iteration order is unspecified, so the
	 * address order is arbitrary. An empty map shows an alert instead, and the footer icon is
	 * reset either way.
	 */
	private void sendEmail(HashMap<String, HashMap<String, String>> emailMap) 
	{
		if (emailMap.size() > 0)
		{
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("message/rfc822");
			String[] address = new String[emailMap.size()];
			int k = 0;
			HashMap<String, String> temp = null;
			for (String key : emailMap.keySet()) 
			{
				temp = emailMap.get(key);
				address[k] = temp.get("email");
				k++;
			}

			emailIntent.putExtra(Intent.EXTRA_EMAIL, address);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,"I found this property on Home Explorer.");

			if (emailMap.size() > 1) 
			{
				emailIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Hi Agent,\n I found this property at on Home Explorer. "
										+ "Please send me more information. Thank you.");
			} 
			else
			{
				emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi " + temp.get("name")
						+ ",\n "
						+ "\nI found this property at "
						+ temp.get("buildingname") + ", " + temp.get("street")
						+ ", $" + temp.get("askingprice") + ", "
						+ temp.get("builtup")
						+ " sqft on Home Explorer. "
						+ "Please send me more information. Thank you.");
			}

			startActivity(Intent.createChooser(emailIntent, "Sending Email"));

		} 
		else 
		{
			singleAlert("Please Select Listing first.");
		}
		footer_email.setBackgroundResource(R.drawable.footer_tab_email);
	}

	/**
	 * Fetches the larger result set used only for the PDF. It replaces responseList_pdf on every
	 * successful response. Its row keys differ from GetData's: price is "price", contact is
	 * "contact" and price type is "price_type", and addTitlePage reads these names. A failed or
	 * unparsable response leaves the list empty or unchanged, with no message to the user.
	 */
	public class GetData_pdf extends AsyncTask<String, Void, String> {
		String response = null;

		@Override
		protected void onPreExecute() 
		{
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			Log.e("PropertyCloudListing", "URL is-: " + params[0]);
			String resp = jcall.callJsn(params[0]);

			return resp;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				Log.v("DATA", "Response:- " + result);

				System.out.println("Response Url- " + result);

				try {

					responseList_pdf.clear();
					JSONObject jObject = new JSONObject(result);
					String rs_algo = jObject.getString("result");

					if (rs_algo.equalsIgnoreCase("true")) {
						totalCount_pdf = Integer
								.parseInt(jObject.getString("count"));

						if (totalCount_pdf > 0) {

							HashMap<String, String> hashObj = null;
							JSONArray ja = jObject.getJSONArray("FetchedData");

							for (int i = 0; i < ja.length(); i++) {
								JSONObject obj = ja.getJSONObject(i);
								hashObj = new HashMap<String, String>();

								hashObj.put("id", getStringFromJSON(obj, "id"));
								hashObj.put("guru_id",getStringFromJSON(obj, "guru_id"));
								hashObj.put("url", getStringFromJSON(obj, "url"));
								hashObj.put("listingtype", getStringFromJSON(obj, "listing_type"));
								hashObj.put("image_url",getStringFromJSON(obj, "image_url"));
								hashObj.put("buildingname",getStringFromJSON(obj, "building_name"));
								hashObj.put("district", getStringFromJSON(obj, "district"));
								hashObj.put("estate", getStringFromJSON(obj, "estate"));
								hashObj.put("propgroup", getStringFromJSON(obj, "property_group"));
								hashObj.put("street", getStringFromJSON(obj, "street_name"));
								hashObj.put("name", getStringFromJSON(obj, "agent_name"));
								hashObj.put("contact", getStringFromJSON(obj, "agent_contact"));
								hashObj.put("elisted_remarks",getStringFromJSON(obj, "elisted_remarks"));
								hashObj.put("price_type", getStringFromJSON(obj,"price_type"));
								hashObj.put("builtup",getStringFromJSON(obj, "built_up_sqft"));
								hashObj.put("measurecode", "sqft");
								hashObj.put("built_up_sqm",getStringFromJSON(obj, "built_up_sqm"));
								hashObj.put("land_sqft",getStringFromJSON(obj, "land_sqft"));
								hashObj.put("land_sqm",getStringFromJSON(obj, "land_sqm"));
								hashObj.put("psf", getStringFromJSON(obj, "psf"));
								hashObj.put("price", getStringFromJSON(obj, "price"));
								hashObj.put("beds",getStringFromJSON(obj, "no_bedroom"));
								hashObj.put("baths",getStringFromJSON(obj, "no_bathroom"));
								hashObj.put("proptype",getStringFromJSON(obj, "property_type"));
								hashObj.put("source",getStringFromJSON(obj, "source"));
								hashObj.put("tenure", getStringFromJSON(obj, "tenure"));
								hashObj.put("listed_on",getStringFromJSON(obj, "listed_on"));
								hashObj.put("updated_on",getStringFromJSON(obj, "updated_on"));
								hashObj.put("checked", "0");

								// The list was cleared above, so inserting at index i is the same
								// as appending.
								responseList_pdf.add(i, hashObj);
							}

							
						} 
					}
				}

				catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

		/**
		 * Returns an empty string when the key is missing, so later equals and contains checks on
		 * these values do not meet a null from a missing key.
		 */
		public String getStringFromJSON(JSONObject json, String key) {
			String value = "";
			try {
				value = json.getString(key);
			} catch (JSONException exp) {
				exp.getMessage();
			}
			return value;
		}
	}

	/**
	 * Main list fetch. With loadMore false a response replaces responseList; with loadMore true it
	 * appends the next page. The progress dialog belongs to this task instance, and onPostExecute
	 * always dismisses it.
	 */
	public class GetData extends AsyncTask<String, Void, String> {
		ProgressDialog dialog = new ProgressDialog(PropertyCloudListing.this, ProgressDialog.THEME_HOLO_LIGHT);
		boolean loadMore = false;
		String response = null;

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread inside execute, so asyncTaskStatus is already
			// true before getView can try to start another page.
			if (!asyncTaskStatus) 
			{
				rlAlert.setVisibility(View.GONE);
				rlMenu.setVisibility(View.GONE);
				dialog.setMessage("Please wait...");
				dialog.show();
				asyncTaskStatus = true;
			}
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			Log.e("PropertyCloudListing", "URL is-: " + params[0]);
			String resp = jcall.callJsn(params[0]);

			return resp;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				Log.v("DATA", "Response:- " + result);

				System.out.println("Response Url- " + result);

				try {

					// Only a fresh search clears the old rows; a load-more response keeps them and
					// appends.
					if (!loadMore) {
						responseList.clear();
					}
					JSONObject jObject = new JSONObject(result);
					String rs_algo = jObject.getString("result");

					if (rs_algo.equalsIgnoreCase("true")) {
						// "count" is the server's total number of matches, not the number of rows
						// in this page.
						totalCountDwgNow = Integer.parseInt(jObject.getString("count"));

						if (totalCountDwgNow > 0) {

							HashMap<String, String> hashObj = null;
							JSONArray ja = jObject.getJSONArray("FetchedData");

							for (int i = 0; i < ja.length(); i++) {
								JSONObject obj = ja.getJSONObject(i);
								hashObj = new HashMap<String, String>();

								hashObj.put("id", getStringFromJSON(obj, "id"));
								// The same id is stored again as "propid", the key used by
								// mapEmail and mapMobile and by the copy action.
								hashObj.put("propid", getStringFromJSON(obj, "id"));// the ticks key on propid
								hashObj.put("guru_id",
										getStringFromJSON(obj, "guru_id"));
								hashObj.put("url",
										getStringFromJSON(obj, "url"));
								hashObj.put("url99",
										getStringFromJSON(obj, "url99"));
								hashObj.put("url_srx",
										getStringFromJSON(obj, "url_srx"));
								hashObj.put("listingtype",
										getStringFromJSON(obj, "listing_type"));
								hashObj.put("image_url",
										getStringFromJSON(obj, "image_url"));
								hashObj.put("buildingname",
										getStringFromJSON(obj, "building_name"));
								hashObj.put("district",
										getStringFromJSON(obj, "district"));
								hashObj.put("estate",
										getStringFromJSON(obj, "estate"));
								hashObj.put("propgroup",
										getStringFromJSON(obj, "property_group"));
								hashObj.put("street",
										getStringFromJSON(obj, "street_name"));
								hashObj.put("name",
										getStringFromJSON(obj, "agent_name"));
								hashObj.put("contactno",
										getStringFromJSON(obj, "agent_contact"));
								hashObj.put("elisted_remarks",
										getStringFromJSON(obj,
												"elisted_remarks"));
								hashObj.put("pricetype",
										getStringFromJSON(obj, "price_type"));
								hashObj.put("builtup",
										getStringFromJSON(obj, "built_up_sqft"));
								hashObj.put("built_up_sqm",
										getStringFromJSON(obj, "built_up_sqm"));
								hashObj.put("land_sqft",
										getStringFromJSON(obj, "land_sqft"));
								hashObj.put("land_sqm",
										getStringFromJSON(obj, "land_sqm"));
								hashObj.put("measurecode", "sqft");
								hashObj.put("psf",
										getStringFromJSON(obj, "psf"));
								hashObj.put("askingprice",
										getStringFromJSON(obj, "price"));
								hashObj.put("beds",
										getStringFromJSON(obj, "no_bedroom"));
								hashObj.put("baths",
										getStringFromJSON(obj, "no_bathroom"));
								hashObj.put("proptype",
										getStringFromJSON(obj, "property_type"));
								hashObj.put("source",
										getStringFromJSON(obj, "source"));
								hashObj.put("tenure",
										getStringFromJSON(obj, "tenure"));
								hashObj.put("listed_on",
										getStringFromJSON(obj, "listed_on"));
								hashObj.put("updated_on",
										getStringFromJSON(obj, "updated_on"));
								hashObj.put("checked", "0");

								responseList.add(hashObj);
								System.out.println("size of responseLIst - "+ responseList.size());
							}

							// The stored page number is derived from the row count at 20 rows per
							// page. For example, 40 rows give 40 / 20 - 1 = 1, and 19 rows give 0.
							if (responseList.size() >= 20) {
								countDwgNowLoadMoreCount = (responseList.size() / 20) - 1;
							} else {
								countDwgNowLoadMoreCount = 0;
							}

							// The existing adapter already wraps responseList, so a notify is
							// enough. After a sort, or on the first response, a new adapter is set
							// on the list and sort_check is cleared.
							if (customAdapter != null && !sort_check) {
								customAdapter.notifyDataSetChanged();
							} else {
								customAdapter = new CustomAdapter(responseList);
								propCloudListView.setAdapter(customAdapter);
								sort_check = false;
							}

						}
					} 
					else
					{
						// This runs when "result" is not "true". When "result" is "true" but the
						// count is 0, no message is shown and, for a fresh search, the list stays
						// empty.
						Constants.ShowToast(PropertyCloudListing.this, "No Records Found");
					}

					// Fetch a larger page once, used for the PDF export
					if (count == 0 && customAdapter != null) 
					{
						String url = "http://listings.example/api/v1/index.php?action=get_propertycloud&buildingName=&lower_limit=1&poster=" + AppUtil.getIdForSave(mContext) + "&perpage=200";
						new GetData_pdf().execute(url);
						count++;
					}

				}

				catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The dialog is dismissed and the flag cleared even for a null reply or a parse error,
			// so a later search or page load can still start.
			dialog.dismiss();
			asyncTaskStatus = false;
		}

		public String getStringFromJSON(JSONObject json, String key) {
			String value = "";
			try {
				value = json.getString(key);
			} catch (JSONException exp) {
				exp.getMessage();
			}
			return value;
		}
	}

	/**
	 * Sends the alert URL through JsonCall.updateJsn. Any non-null reply is treated as success and
	 * confirmed with a toast.
	 */
	private class UpdateData extends AsyncTask<String, Void, String> 
	{

		@Override
		protected void onPreExecute() 
		{
			Constants.showProgressDialog(PropertyCloudListing.this);
		}

		@Override
		protected String doInBackground(String... params) 
		{

			JsonCall js = new JsonCall();
			String resp = js.updateJsn(params[0]);
			return resp;
		}

		@Override
		protected void onPostExecute(String resp) 
		{
			Constants.hideProgressDialog();
			if (resp != null) 
			{
				Constants.ShowToast(mContext,
					        	"Property Alert added. You will be informed when there are new matching listings.");
			}
		}

	}

	/**
	 * Draws each listing row and wires its buttons. It holds the same list instance as
	 * responseList rather than a copy. Binding the last row also triggers the next page request.
	 */
	class CustomAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> adapter_list;

		public CustomAdapter(ArrayList<HashMap<String, String>> list) 
		{
			adapter_list = list;
		}

		@Override
		public int getCount() 
		{
			// Refreshes the header count as a side effect whenever the list asks for its size; for
			// example, 40 loaded rows with a total of 135 show "Showing 40 out of 135 Listings."
			listing.setText("Showing " + " " + adapter_list.size() + "  "+ "out of" + " " + totalCountDwgNow + " "+ "Listings.");
			return adapter_list.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return adapter_list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			final View view;
			final ViewHolder holder;
			pdialog.setMessage("Please wait...");
			// Rows are inflated once and then recycled. The ViewHolder stored in the tag saves
			// repeated view lookups. Recycled rows hide the copy button and the load-more panel
			// again.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.row_dwgnow_cell, parent, false);
				holder = new ViewHolder();
				holder.text_panel = (LinearLayout) view.findViewById(R.id.dwg_now_cell_text_panel);
				holder.header = (TextView) view.findViewById(R.id.dwg_now_cell_header);
				holder.price = (TextView) view.findViewById(R.id.dwg_now_cell_price);
				holder.bed = (TextView) view.findViewById(R.id.dwg_now_cell_bed);
				holder.size = (TextView) view.findViewById(R.id.dwg_now_cell_size);
				holder.street = (TextView) view.findViewById(R.id.dwg_now_cell_street);
				holder.agent = (TextView) view.findViewById(R.id.dwg_now_cell_agent);
				holder.web_icon = (ImageView) view.findViewById(R.id.dwg_website_icon);
				holder.srx = (ImageView) view.findViewById(R.id.srx_icons);
				holder.guru = (ImageView) view.findViewById(R.id.guru_icon);
				holder.appointment_btn = (Button) view.findViewById(R.id.dwg_now_cell_appointment);
				holder.checked_btn = (Button) view.findViewById(R.id.dwg_now_cell_check);
				holder.sms_btn = (Button) view.findViewById(R.id.dwg_now_cell_sms);
				holder.email_btn = (Button) view.findViewById(R.id.dwg_now_cell_mail);
				holder.whatsapp_btn = (Button) view.findViewById(R.id.dwg_now_cell_whatsapp);
				holder.whatsapp_btn.setVisibility(View.VISIBLE);
				holder.copy_btn = (Button) view.findViewById(R.id.dwg_now_cell_copy);
				holder.copy_btn.setVisibility(View.GONE);
				holder.load_more = (Button) view.findViewById(R.id.dwg_now_loadmore);
				holder.loadmore_panel = (RelativeLayout) view.findViewById(R.id.load_more_panel);
				holder.loadmore_panel.setVisibility(View.GONE);
				holder.call = (Button) view.findViewById(R.id.call);
				holder.call.setVisibility(View.VISIBLE);
				holder.listed_on = (TextView) view.findViewById(R.id.dwg_now_listed_on);
				holder.listed_on.setVisibility(View.VISIBLE);
				view.findViewById(R.id.dwg_now_cell_copy).setVisibility(
						View.GONE);
				view.findViewById(R.id.dwg_website_icon)
						.setVisibility(View.GONE);
				view.setTag(holder);

			} else 
			{
				view = convertView;
				holder = (ViewHolder) view.getTag();
				holder.copy_btn.setVisibility(View.GONE);
				holder.loadmore_panel.setVisibility(View.GONE);
				
			}

			final HashMap<String, String> hashObj = adapter_list.get(position);

			if (position == adapter_list.size() - 1 && adapter_list.size() < totalCountDwgNow) 
			{
			}

			// Each portal icon is shown only when its link is non-empty, and tapping it opens the
			// link in a viewer.
			if (!hashObj.get("url").equalsIgnoreCase("")) 
			{
				holder.guru.setVisibility(View.VISIBLE);
				holder.guru.setOnClickListener(new OnClickListener() 
				{

					@Override
					public void onClick(View v)
					{
						Uri uri = Uri.parse(hashObj.get("url"));

						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
			}
			if (!hashObj.get("url99").equalsIgnoreCase(""))
			{
				holder.web_icon.setVisibility(View.VISIBLE);
				holder.web_icon.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v)
					{
						Uri uri = Uri.parse(hashObj.get("url99"));
						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

						startActivity(intent);
					}
				});
			}

			if (!hashObj.get("url_srx").equalsIgnoreCase("")
					|| hashObj.get("url_srx") == null) {
				holder.srx.setVisibility(View.VISIBLE);
				holder.srx.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.e("url==", hashObj.get("url_srx"));
						Uri uri = Uri.parse(hashObj.get("url_srx"));
						final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
			}
			// Checked state lives in the row map as "0" or "1", so a recycled view always draws
			// the checkbox of the row it is now bound to.
			if (Integer.parseInt(hashObj.get("checked")) == 1) 
			{
				holder.checked_btn.setBackgroundResource(R.drawable.checkbox_checked);
			} 
			else
			{
				holder.checked_btn.setBackgroundResource(R.drawable.checkbox_unchkd);
			}
			// The header shows the building name and listing type; when the building name is empty
			// it falls back to block and street.
			if (!hashObj.get("buildingname").equals("")) {
				holder.header.setText(hashObj.get("buildingname") + " " + "("
						+ hashObj.get("listingtype") + ")");
			} else {
				holder.header.setText(hashObj.get("block") + " "
						+ hashObj.get("street") + " " + "("
						+ hashObj.get("listingtype") + ")");
			}

			// A numeric price is grouped with commas; for example, "1250000" becomes "$1,250,000".
			// A price containing "please select" is shown as is. An empty price shows the price
			// type instead.
			DecimalFormat formatter = new DecimalFormat("###,###");
			if (!hashObj.get("askingprice").equalsIgnoreCase("")) {
				if (hashObj.get("askingprice").toLowerCase().contains("please select")) {
					
					holder.price.setText("$" + hashObj.get("askingprice"));
				} else {
					double pr = Double.valueOf(hashObj.get("askingprice"));
					System.out.println("pr- " + pr);
					holder.price.setText("$" + formatter.format(pr));
				}

			} else
				holder.price.setText(hashObj.get("pricetype"));

			// The short group label is found by substring, in either case, so "HDB Flat" gives
			// "HDB". The HUDC label is used only for an exact "hudc".
			String propertyGroup = hashObj.get("propgroup");

			String propertyGroupName = "";
			if (propertyGroup.contains("private") || propertyGroup.contains("Private"))
			{
				propertyGroupName = "Private";
			} 
			else if (propertyGroup.contains("HDB") || propertyGroup.contains("hdb"))
			{
				propertyGroupName = "HDB";
			} 
			else if (propertyGroup.equals("hudc")) 
			{
				propertyGroupName = "HUDC";
			} 
			else if (propertyGroup.contains("landed") || propertyGroup.contains("Landed"))
			{
				propertyGroupName = "Landed";
			} 
			else if (propertyGroup.contains("commercial") || propertyGroup.contains("Commercial")) 
			{
				propertyGroupName = "Commercial";
			}

			// A bedroom value that contains "please", "select" or a 0 character is shown as "N/A".
			if (hashObj.get("beds").toLowerCase().contains("please")
					|| hashObj.get("beds").toLowerCase().contains("select")
					|| hashObj.get("beds").contains("0")) 
			{
				holder.bed.setText("N/A | " + propertyGroupName + "  "+ "(" + hashObj.get("proptype") + ")");
			} 
			else
			{
				holder.bed.setText(hashObj.get("beds") + " BR | "+ propertyGroupName + "  " + "(" + hashObj.get("proptype") + ")");
			}

			// Commas are stripped and the value reformatted, so "1,200" becomes "1,200 sqft". HDB
			// and HUDC rows show the estate after the size; other rows look up a district label
			// using the "district" value as an index into district_arra. If that parse or lookup
			// fails, the size text is not set for this row.
			String tempBuiltup = hashObj.get("builtup").replace(",", "");
			Log.i("Data", tempBuiltup);
			if (propertyGroupName.equals("HDB") || propertyGroupName.equals("HUDC"))
			{
				try
				{
					holder.size.setText(String.format("%,d", Integer.parseInt(tempBuiltup)) + " "+ "sqft" + " | " + hashObj.get("estate"));
				}
				catch (NumberFormatException e)
				{
					holder.size.setText(hashObj.get("builtup") + " sqft | " + hashObj.get("estate"));
				}
			} 
			else 
			{

				try 
				{
					holder.size.setText(String.format("%,d", Integer.parseInt(tempBuiltup)) + " "+ "sqft" + " | "+ getResources().getStringArray(R.array.district_arra)[Integer.parseInt(hashObj.get("district"))]);
				} 
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			holder.street.setText(hashObj.get("street"));
			holder.agent.setText(hashObj.get("name") + " ("+ hashObj.get("contactno") + ")");
			holder.listed_on.setText("Listed on " + hashObj.get("listed_on") + "\nUpdated on "+hashObj.get("updated_on"));
			// Call, checkbox, detail, email, SMS, appointment and WhatsApp handlers are attached
			// again on every bind, so each captures the current position and row map.
			holder.call.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View view) 
				{
					Constants.call(mContext, hashObj.get("contactno"));
				}
			});

			// Toggles the row's checked flag. The same map is removed and reinserted at the same
			// index, so list order does not change. The row is then added to, or removed from,
			// mapEmail and mapMobile by "propid", which updates the footer email and SMS
			// recipients.
			holder.checked_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, String> tempMap = adapter_list
							.remove(position);
					if (Integer.parseInt(tempMap.get("checked")) == 0) {
						tempMap.remove("checked");
						tempMap.put("checked", "1");
						adapter_list.add(position, tempMap);
						customAdapter.notifyDataSetChanged();
						mapEmail.put(tempMap.get("propid"), tempMap);
						mapMobile.put(tempMap.get("propid"), tempMap);
					} else {
						tempMap.remove("checked");
						tempMap.put("checked", "0");
						adapter_list.add(position, tempMap);
						customAdapter.notifyDataSetChanged();
						mapEmail.remove(tempMap.get("propid"));
						mapMobile.remove(tempMap.get("propid"));
					}
				}
			});

			// Opens the detail screen with the whole row map as a serializable extra.
			holder.text_panel.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					HashMap<String, String> tempMap = adapter_list.get(position);
					Intent detailIntent = new Intent(mContext,PropertyCloud_Detail.class);
					Bundle extras = new Bundle();
					extras.putSerializable("detailMap", tempMap);
					detailIntent.putExtras(extras);
					mContext.startActivity(detailIntent);
				}
			});

			// When some rows are already ticked, this row is ticked too if it was not, and the
			// email goes to every ticked row. When none are ticked, the email goes to this row
			// alone and it is not ticked.
			holder.email_btn.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					HashMap<String, String> tempMap = adapter_list.get(position);

					if (mapEmail.size() > 0) 
					{
						if (mapEmail.get(tempMap.get("propid"))!= null) 
						{
							sendEmail(mapEmail);
						}
						else 
						{
							tempMap.remove("checked");
							tempMap.put("checked", "1");
							adapter_list.remove(position);
							adapter_list.add(position, tempMap);
							customAdapter.notifyDataSetChanged();
							mapEmail.put(tempMap.get("propid"), tempMap);
							mapMobile.put(tempMap.get("propid"), tempMap);
							sendEmail(mapEmail);
						}
					} else 
					{
						HashMap<String, HashMap<String, String>> tempMapEmail = new HashMap<String, HashMap<String, String>>();
						tempMapEmail.put(tempMap.get("propid"), tempMap);
						sendEmail(tempMapEmail);
					}
				}
			});

			// Same rule as the email button, applied to SMS through mapMobile.
			holder.sms_btn.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					HashMap<String, String> tempMap = adapter_list.get(position);

					if (mapMobile.size() > 0) 
					{
						if (mapMobile.get(tempMap.get("propid")) != null) 
						{
							sendSMS(mapMobile);
						} 
						else 
						{
							tempMap.remove("checked");
							tempMap.put("checked", "1");
							adapter_list.remove(position);
							adapter_list.add(position, tempMap);
							customAdapter.notifyDataSetChanged();
							mapEmail.put(tempMap.get("propid"), tempMap);
							mapMobile.put(tempMap.get("propid"), tempMap);
							sendSMS(mapMobile);
						}
					} 
					else
					{
						HashMap<String, HashMap<String, String>> tempMapSms = new HashMap<String, HashMap<String, String>>();
						tempMapSms.put(tempMap.get("propid"), tempMap);
						sendSMS(tempMapSms);
					}

				}
			});

			holder.copy_btn.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					HashMap<String, String> hashObj = adapter_list.get(position);
					String s = Constants.loginApiInitial
							+ "action=copy_property&propid="+ hashObj.get("propid")
							+ "&username="+ AppUtil.getUserEmail(getApplicationContext()).replace(" ", "%20");
				}
			});

			// Passes the row map and a true "value" flag to the appointment screen.
			holder.appointment_btn.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					HashMap<String, String> tempMap = adapter_list.get(position);
					Intent appointmentIntent = new Intent(getApplicationContext(),ActivityCreateAppointment.class);
					Bundle extras = new Bundle();
					extras.putBoolean("value", true);
					extras.putSerializable("detailMap", tempMap);
					appointmentIntent.putExtras(extras);
					startActivity(appointmentIntent);
				}
			});

			holder.whatsapp_btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// The progress dialog is shown here and dismissed by sendWhatsapp after
					// WhatsApp starts.
					if (Constants.isAppInstalled(mContext, "com.whatsapp")) 
					{
						pdialog.show();
						String name = hashObj.get("name");
						String building = hashObj.get("buildingname");
						String street = hashObj.get("street");
						String price = hashObj.get("askingprice");
						String size = hashObj.get("builtup") + " sqft";
						sendWhatsapp(name, building, street, price, size);
					} 
					else 
					{
						Constants.ShowToast(mContext, "WhatsApp not Installed");
					}
				}
			});

			// Last row shown and more listings on the server: load the next page
			if (position == adapter_list.size() - 1 && !asyncTaskStatus && (count_loader - 1) * 20 < totalCountDwgNow)
			{
				int temp = count_loader;
				count_loader++;

				getData = new GetData();
				getData.loadMore = true;
				getData.execute(filterUrl ? updatedUrl_filter(urlCreator, temp) : updatedUrl(urlCreator, temp));
			}
			return view;
		}

		/**
		 * Caches a row's child views so recycled rows skip findViewById.
		 */
		private class ViewHolder 
		{
			LinearLayout text_panel;
			TextView header;
			TextView price;
			TextView bed;
			TextView size;
			TextView street;
			TextView agent;
			ImageView web_icon, srx, guru;
			Button checked_btn;
			Button sms_btn;
			Button email_btn;
			Button call;
			Button appointment_btn;
			Button copy_btn;
			Button whatsapp_btn;
			Button load_more;
			RelativeLayout loadmore_panel;
			TextView listed_on;
		}
	}

	/**
	 * Shows a message the user must dismiss with OK; back and outside taps do not close it.
	 */
	public void singleAlert(String msg) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		alertDialogBuilder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Appended on each call, so calling it twice would list every label twice.
	 */
	public void sortData() {
		sortdata.add("Date (new to old)");
		sortdata.add("Date (old to new)");
		sortdata.add("Price (high to low)");
		sortdata.add("Price (low to high)");
		sortdata.add("Building Name (Asc)");
		sortdata.add("Building Name (Dec)");
	}

	/**
	 * Shows the sort labels in a plain dialog. A choice adds a "sort" key to urlCreator while
	 * keeping the current filters, then restarts paging from page 1 through updatedUrl. sort_check
	 * makes the response install a fresh adapter. The GetData task clears the old rows when its
	 * response arrives, because loadMore is false.
	 */
	public void showActionDialog(ArrayList<String> mdata) 
	{
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_p);
		final ListView lv = (ListView) dialog.findViewById(R.id.list);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.row_spinner, R.id.textView1, mdata);
		lv.setAdapter(arrayAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				String selectedFromList = (lv.getItemAtPosition(i).toString()).trim();
				sortValue(selectedFromList);
				urlCreator.put("sort", sortValue(selectedFromList));
				getData = new GetData();
				sort_check = true;
				countDwgNowLoadMoreCount = 1;
				count_loader = 2;
				filterUrl = false;
				getData.execute(updatedUrl(urlCreator,
						countDwgNowLoadMoreCount));
				add_alert_url = updatedUrl(urlCreator,
						countDwgNowLoadMoreCount);
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	/**
	 * Turns a sort label into the sort field and direction for the query, for example "Price (low
	 * to high)" into "price&neworder=asc". An unknown label returns an empty string, which still
	 * yields an empty "&sort=" parameter.
	 */
	public String sortValue(String sort) 
	{

		String value = "";
		switch (sort)
		{
		case "Date (new to old)":
			value = "date" + "&neworder=" + "DESC";
			break;
		case "Date (old to new)":
			value = "date" + "&neworder=" + "asc";
			break;
		case "Price (high to low)":
			value = "price" + "&neworder=" + "DESC";
			break;
		case "Price (low to high)":
			value = "price" + "&neworder=" + "asc";
			break;
		case "Building Name (Asc)":
			value = "buildingname" + "&neworder=" + "asc";
			break;
		case "Building Name (Dec)":
			value = "buildingname" + "&neworder=" + "DESC";
			break;
		default:
			break;
		}
		return value;

	}

	/**
	 * Appends number paragraphs, each holding a single space, to make vertical gaps; 0 adds
	 * nothing.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) 
	{
		for (int i = 0; i < number; i++) 
		{
			paragraph.add(new Paragraph(" "));
		}
	}

	/**
	 * Prepares the PDF file in the app folder on external storage, deleting any earlier non-empty
	 * file of the same name. It attaches a writer and opens the document on the main thread, then
	 * hands the filling to a worker thread. If storage is not mounted, only an alert is shown.
	 */
	private void createPdf()
	{
		try {

			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
			{

				File folder = new File(Environment.getExternalStorageDirectory() + "/HomeExplorer");
				if (!folder.exists()) 
				{
					// mkdir creates only the last folder level, which is enough because the parent
					// is the storage root.
					folder.mkdir();
				}
				tempFile = new File(folder.getAbsolutePath() + "/PropertyCloud.pdf");
				if (tempFile.exists() && tempFile.length() > 0) 
				{
					tempFile.delete();
					tempFile = null;
					tempFile = new File(folder.getAbsolutePath() + "/PropertyCloud.pdf");
				}
				if (tempFile != null) 
				{
					document = new Document();

					try 
					{
						// Opening the output stream can fail on missing storage permission or
						// path. The error is only logged, and the worker thread still starts.
						PdfWriter.getInstance(document, new FileOutputStream(tempFile));
						document.open();
					} 
					catch (FileNotFoundException e1) 
					{
						e1.printStackTrace();
					} 
					catch (DocumentException e)
					{
						e.printStackTrace();
					}
					// addTitlePage runs off the main thread and reports through mHandler. Anything
					// it throws past its own catch is swallowed here, so code 2 from addTitlePage
					// is the only failure signal.
					Thread pdfThread = new Thread(new Runnable() 
					{
						@Override
						public void run()
						{
							try 
							{
								addTitlePage();
							} 
							catch (Throwable e) 
							{

							}
						}
					});
					pdfThread.start();
				} 
			} 
			else 
			{
				singleAlert("Could Not Found SDCard...");
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
/**
 * Runs on the worker thread. It sends code 0, writes metadata, the logo and a title with the row
 * counts, then one paragraph per PDF row over a background image. It closes the document and sends
 * code 1, which triggers the share step. Any exception closes the document and sends code 2
 * instead.
 */
private void addTitlePage() 
{
	
	try
	{
		Log.e("pdf file", "Start PDF Creation");
		mHandler.sendEmptyMessage(0);
		
		document.open();
		document.addTitle("My first PDF");
		document.addSubject("Caveat Search");
		document.addKeywords("Java, PDF, iText");
		document.addAuthor("Home Explorer");
		document.addCreator("Home Explorer");
		Image image2 = null;
		try 
		{
			// The asset's full size is taken from available() and read in a single call into one
			// buffer, which iText then decodes as an image.
			InputStream input = mContext.getAssets().open("login_logo.png");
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
		catch (IOException e1) 
		{
			e1.printStackTrace();
		} 
		catch (BadElementException e1)
		{
			e1.printStackTrace();
		}

		document.add(image2);
		// The title compares the rows in the PDF list with the total from the main list's last
		// response, for example "(200 of 1350)".
		Paragraph para = new Paragraph("Property Cloud Search Result (" + responseList_pdf.size() + " of " + totalCountDwgNow + ")", catFont);
		System.out.println("The para is- " + para.toString());
		para.setAlignment(Element.ALIGN_CENTER);
		document.add(para);
		Paragraph para1 = new Paragraph();
		addEmptyLine(para1, 1);
		document.add(para1);

		Image image = null;
		try 
		{
			InputStream input = mContext.getAssets().open("list_bg_large.png");

			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			input.close();
			image = Image.getInstance(buffer);
			image.setAlignment(Image.UNDERLYING);
			image.setIndentationLeft(-10.0f);

		} 
		catch (MalformedURLException e1) 
		{
			e1.printStackTrace();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
		// Each entry shows the building in bold, then the price, the bedrooms with group and type,
		// the size with estate or district, and the street. The agent's name and contact are added
		// only when agent is 1.
		for (int i = 0; i < responseList_pdf.size(); i++) 
		{
			Paragraph para2 = new Paragraph("");
			para2.add(image);
			addEmptyLine(para2, 1);
			para2.add(new Chunk(responseList_pdf.get(i).get("buildingname"),smallBold));
			System.out.println("list paragraph- " + para2.toString());
			para2.add(new Chunk(Chunk.NEWLINE));
			para2.add(new Chunk("$" + responseList_pdf.get(i).get("price"),miniNormal));
			para2.add(new Chunk(Chunk.NEWLINE));
			String propertyGroup = responseList_pdf.get(i).get("propgroup");
			String propertyGroupName = "";
			// Group names here need an exact match on the full label, unlike the row view's
			// substring match. Any other label leaves the name empty.
			if (propertyGroup.equals("Private Apartment/ Condo")) 
			{
				propertyGroupName = "Private";
			} 
			else if (propertyGroup.equals("HDB Flat")) 
			{
				propertyGroupName = "HDB";
			} 
			else if (propertyGroup.equals("HUDC Apartment")) 
			{
				propertyGroupName = "HUDC";
			} 
			else if (propertyGroup.equals("Landed Property")) 
			{
				propertyGroupName = "Landed";
			} 
			else if (propertyGroup.equals("Commercial / Industrial")) 
			{
				propertyGroupName = "Commercial";
			}
			para2.add(new Chunk(responseList_pdf.get(i).get("beds")+ " BR | "+ propertyGroupName+ " (" + responseList_pdf.get(i).get("proptype")+ ")", miniNormal));
			para2.add(new Chunk(Chunk.NEWLINE));

			String propertyTypeName;
			// The == test works because propertyGroupName only ever holds string literals assigned
			// in this method, and Java interns literals.
			if (propertyGroupName == "HDB"|| propertyGroupName == "HUDC")
			     {
				   propertyTypeName = responseList_pdf.get(i)
						.get("estate");
			     } 
			else 
			    {
				// The district is parsed as an index into district_arra. A non-numeric or
				// out-of-range value throws, which ends the whole PDF with code 2.
				propertyTypeName = getResources()
						.getStringArray(R.array.district_arra)[Integer
						.parseInt(responseList_pdf.get(i).get(
								"district"))];
			   }
			para2.add(new Chunk(responseList_pdf.get(i).get("builtup")+ " "+ responseList_pdf.get(i).get("built_up_sqm")+ " | "+ propertyTypeName, miniNormal));
			para2.add(new Chunk(Chunk.NEWLINE));

			para2.add(new Chunk(responseList_pdf.get(i).get("street"),miniNormal));
			para2.add(new Chunk(Chunk.NEWLINE));
			if (agent == 1) 
			{
				para2.add(new Chunk(responseList_pdf.get(i).get("name")+ " ("+ responseList_pdf.get(i).get("contact") + ")",miniNormal));
			    para2.add(new Chunk(Chunk.NEWLINE));
			}
			para2.setAlignment(Element.ALIGN_LEFT);
			para2.setIndentationLeft(120.0f);
			document.add(para2);
		}

		// Closing flushes the file before code 1 triggers the email or upload, so the file is
		// complete by the time it is shared.
		document.close();
		mHandler.sendEmptyMessage(1);
		Log.e("pdf result", "End PDF Creation");
	} 
	catch (Exception e) {
		document.close();
		mHandler.sendEmptyMessage(2);
		e.printStackTrace();
	} 

}

// FONT HEADER
private static Font catFont = new Font(Font.FontFamily.UNDEFINED, 23,Font.BOLD);
/**
 * Point sizes for the PDF text. addTitlePage uses catFont for the title, smallBold for building
 * names and miniNormal for details. The family is left undefined, so iText's default font applies.
 */
private static Font subFont = new Font(Font.FontFamily.UNDEFINED, 20,Font.BOLD);
private static Font smallBold = new Font(Font.FontFamily.UNDEFINED, 18,Font.BOLD);
private static Font smallNormal = new Font(Font.FontFamily.UNDEFINED, 18,Font.NORMAL);
private static Font miniBold = new Font(Font.FontFamily.UNDEFINED, 14,Font.BOLD);
private static Font miniNormal = new Font(Font.FontFamily.UNDEFINED, 14,Font.NORMAL);

}
