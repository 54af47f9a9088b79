/*
 * Fetches property listings page by page from a server query, shows them in a list, and lets the
 * user pick listings to contact agents by SMS, email or WhatsApp, or render the loaded results
 * into a PDF. Filter choices from ActivityDwgNow's static spinners or from the advanced filter
 * dialog go into urlCreator. updatedUrl turns that map and a page index into a URL that
 * GettingDwgData fetches, appending one map per listing to dwgDataList for DwgNowAdapter. Picks
 * are kept in each row's "checked" value and in mapEmail and mapMobile, keyed by propid.
 * asyncTaskStatus lets one list fetch run at a time, and shaking the device starts a location
 * search.
 */
package com.garmerex.agency;

import garmerex.location.MyLocationProvider;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.garmerex.appointment.ActivityAppointment;
import com.garmerex.buildinginfo.ActivityBuildingInfo;
import com.garmerex.buildinginfo.ShakeEventListener;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.MultiSelectionSpinner;
import com.garmerex.dwgnow.UserListService;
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

import model.UserModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Much of the UI this fragment drives, such as the share menu layers, the filter spinners and
 * their text labels, lives in static fields of ActivityDwgNow. The fragment therefore only works
 * inside that activity, and it attaches its own listeners to those shared views in onCreateView
 * and initLayout.
 */
public class FragmentDwgNow extends Fragment {

	private ListView dwgListView;

	private BaseAdapter dwgNowAdapter;

	private GettingDwgData gettingDwgData;

	/**
	 * Rows shown in the list, one HashMap per listing. The keys copy the JSON field names, plus a
	 * "checked" key holding "0" or "1". DwgNowAdapter keeps a reference to this same list object,
	 * so clearing or appending here changes what the adapter shows once notifyDataSetChanged runs.
	 */
	private ArrayList<HashMap<String, String>> dwgDataList = null;
	private ArrayList<HashMap<String, String>> dwgDataList_pdf = null;

	private Dialog dialog;

	private ImageButton footerEmail, footerSms, footerFilter, footerAppointment,
			footerShare;

	private TextView tab_dwg;

	/**
	 * Page index sent to the server as lower_limit. It is static, so its value is shared by every
	 * instance of this fragment. It is reset to 0 for each new search and recomputed from the
	 * loaded row count after each fetch.
	 */
	private static int countDwgNowLoadMoreCount;

	/**
	 * Filter parameter names mapped to values that are already space-escaped with %20, because
	 * updatedUrl concatenates them into the URL as they stand. It is static and public, and it is
	 * replaced with a fresh map in every onCreateView.
	 */
	public static HashMap<String, String> urlCreator;

	/**
	 * iText fonts for the PDF: catFont sets the title, smallBold the building name of each row,
	 * and miniNormal the remaining lines of each row.
	 */
	private static Font catFont = new Font(Font.FontFamily.UNDEFINED, 23,Font.BOLD);
	private static Font subFont = new Font(Font.FontFamily.UNDEFINED, 20,Font.BOLD);
	private static Font smallBold = new Font(Font.FontFamily.UNDEFINED, 18, Font.BOLD);
	private static Font smallNormal = new Font(Font.FontFamily.UNDEFINED, 18, Font.NORMAL);
	private static Font miniBold = new Font(Font.FontFamily.UNDEFINED, 14, Font.BOLD);
	private static Font miniNormal = new Font(Font.FontFamily.UNDEFINED, 14,Font.NORMAL);

	/**
	 * Created and opened in createPdf on the UI thread, then filled and closed by addTitlePage on
	 * a worker thread.
	 */
	private Document document;


	private Button dialog_btnSearch, dialog_btnReset, dialog_btnOption,
			dialog_btnClose;

	private Spinner dialog_spPropGroup, dialog_spPropType, dialog_spPropList,
			dialog_spPriceMin, dialog_spPriceMax, dialog_spFloorMin,
			dialog_spFloorMax, dialog_spLandMax, dialog_spLandMin,
			dialog_spBath, dialog_spBed, dialog_spConsent, dialog_spGroup,
			dialog_spDivision, dialog_spPostedBy;

	private MultiSelectionSpinner dialog_spDistrict;

	private TextView dialog_tvPropGroup, dialog_tvPropType, dialog_tvPropList,
			dialog_tvPriceMin, dialog_tvPriceMax, dialog_tvFloorMin,
			dialog_tvFloorMax, dialog_tvLandMax, dialog_tvLandMin,
			dialog_tvBath, dialog_tvBed, dialog_tvConsent, dialog_tvGroup,
			dialog_tvDivision, dialog_tvPostedBy, dialog_tvDistrict,
			dialog_textDistrict;

	private EditText dialog_etBuilding;

	/**
	 * Each *_first and bool_tv* flag swallows the first onItemSelected call its spinner makes
	 * after an adapter is set, so setting up the spinners neither starts a search nor overwrites a
	 * label. asyncTaskStatus is true while a GettingDwgData run is between onPreExecute and the
	 * end of onPostExecute.
	 */
	private boolean boolean_group_first, boolean_property_first,
			boolean_listing_first, boolean_consent_first, bool_tvFloorMin,
			bool_tvFloorMax, bool_tvPriceMin, bool_tvPriceMax, bool_tvLandMin,
			bool_tvLandMax, asyncTaskStatus;

	/**
	 * Listings the user has selected, keyed by propid. The row checkbox and the row email and SMS
	 * buttons update both maps together, and the footer email and SMS buttons send whatever they
	 * hold.
	 */
	private HashMap<String, HashMap<String, String>> mapEmail, mapMobile;

	private UpdateDwgData updateDwgData;

	private LinearLayout dialog_hidden;

	/**
	 * id holds the group user id chosen in the dialog's group spinner; emailId holds the posted-by
	 * user's email, or "All" when position 0 is chosen. Both stay "0" until a selection happens
	 * and are read by createUrlMapOnAdvanceFilter.
	 */
	private String id = "0";
	private String emailId = "0";

	/**
	 * Share menu state as 0 or 1 values. whatsapp_selected and email_selected exclude each other,
	 * and email_selected picks email over WhatsApp once the PDF is done. agent adds each listing's
	 * agent name and contact to the PDF, while noAgent only enables submission.
	 */
	private int whatsapp_selected =0, email_selected=0, agent=0, noAgent=0;
	private String buildingName;

	private Location currentLocation;

	private Handler mHandler;
	/**
	 * Total match count from the server's "count" field. It decides when the load more panel
	 * appears and fills the "x of y" figure in the PDF title.
	 */
	private int totalCountDwgNow;

	private ImageLoaders imageLoaders;

	private AsyncTask<Void, Void, String> asyncTask;

	/**
	 * Shareable link to the uploaded PDF, set from the "url" field of the upload response in
	 * uploadPdf's onPostExecute.
	 */
	String url;

	/**
	 * Users for the selected division, refilled by GetData and also published as
	 * Constants.globalUserList, so both names refer to the same list object.
	 */
	ArrayList<UserModel> userList = new ArrayList<UserModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout is inflated with no parent, so attributes of its root that depend on the
		// parent layout are not applied.
		View view = inflater.inflate(R.layout.fragment_dwg_now,
				null);
		// 1000 is only the starting capacity; the list grows past it as more pages load.
		dwgDataList = new ArrayList<HashMap<String, String>>(1000);
		urlCreator = new HashMap<String, String>();
		mapEmail = new HashMap<String, HashMap<String, String>>();
		mapMobile = new HashMap<String, HashMap<String, String>>();

		// get BuildingName from the intent and push into map
		buildingName = getActivity().getIntent().getStringExtra("buildingName");

		// A building name passed in by the launching activity becomes the first filter. Spaces
		// become %20 here because updatedUrl inserts stored values into the URL unchanged.
		if (buildingName != null) {
			urlCreator.put("building_Name", buildingName.replace(" ", "%20"));
		}

		// The view is new, so the fetch guard and the first-selection flags start over; the first
		// spinner callbacks after initLayout sets adapters will be swallowed again.
		asyncTaskStatus = false;
		boolean_group_first = false;
		boolean_property_first = false;
		boolean_listing_first = false;
		boolean_consent_first = false;
		countDwgNowLoadMoreCount = 0;
		totalCountDwgNow = 0;
		dwgListView = (ListView) view.findViewById(R.id.dwgListView);
		dwgListView.setBackgroundColor(Color.parseColor("#cccccc"));

		tab_dwg = (TextView) getActivity().findViewById(R.id.dwg_now_button_dwg);
		footerEmail = (ImageButton) view.findViewById(R.id.dwg_now_email);
		footerEmail.setOnClickListener(mClickListener);
		footerSms = (ImageButton) view.findViewById(R.id.dwg_now_sms);
		footerSms.setOnClickListener(mClickListener);
		footerFilter = (ImageButton) view
				.findViewById(R.id.dwg_now_advance_filter);
		footerFilter.setOnClickListener(mClickListener);
		footerAppointment = (ImageButton) view
				.findViewById(R.id.dwg_now_appoint);
		footerAppointment.setOnClickListener(mClickListener);
		footerShare = (ImageButton) view
				.findViewById(R.id.dwg_now_details_share);
		footerShare.setOnClickListener(mClickListener);

		// The handler is created on the UI thread inside onCreateView, so the messages that
		// addTitlePage sends from its worker thread run on the UI thread, where toasts and
		// startActivity are allowed. what 0 means started, 1 means finished and 2 means failed.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what == 0){
					Toast.makeText(getActivity(), "PDF Creation Started.Please Wait..", Toast.LENGTH_SHORT).show();
				}else if(msg.what == 1){
					Toast.makeText(getActivity(), "PDF Creation Completed.Preparing for Sending Mail..", Toast.LENGTH_SHORT).show();
					// One second after the completion toast, the PDF is shared through the channel
					// chosen in the menu.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// The email branch attaches tempFile directly. The WhatsApp branch
							// instead uploads the file at the same external storage path that
							// createPdf writes to, and sends the returned link.
							if(email_selected==1){
								// Gmail send email.
								try {
									Intent emailIntent = new Intent(Intent.ACTION_SEND);
									emailIntent.setPackage("com.google.android.gm");

									emailIntent.setData(Uri.parse("mailto:"));
									emailIntent.setType("message/rfc822");
									emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Transaction Data from Home Explorer");
									emailIntent.putExtra(Intent.EXTRA_TEXT, "Please check the transaction data as attached.");
									emailIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(tempFile));
									ActivityDwgNow.rlAlert.setVisibility(View.GONE);
									startActivity(Intent.createChooser(emailIntent, "Sending Email"));
								}catch (Exception e){
									Constants.ShowToast(getActivity(),"Gmail app is not installed");
								}
							}else {
								// Whatsapp send.
								String path = Environment.getExternalStorageDirectory().getPath() + "/HomeExplorer/CobrokingResult.pdf";
								System.out.println("Whatsapp path -: " + path);
								// uploadPdf only starts an AsyncTask and returns straight away, so
								// the WhatsApp message is sent later, from that task's
								// onPostExecute.
								uploadPdf(path);
								System.out.println("Response url - " + url);
							}

						}
					},1000);
				}else if(msg.what == 2){
					Toast.makeText(getActivity(), "There is Some Problem in Creating PDF.", Toast.LENGTH_SHORT).show();
				}
			}


		};

		// Agent Menu Clicks
		ActivityDwgNow.dialog_next.setOnClickListener(mClickListener);
		// The share menu's images belong to ActivityDwgNow; routing them through mClickListener
		// means one switch over view ids handles both the footer buttons and every step of the
		// menu.
		ActivityDwgNow.dialog_whatsapp.setOnClickListener(mClickListener);
		ActivityDwgNow.dialog_email.setOnClickListener(mClickListener);
		ActivityDwgNow.dialog_submit.setOnClickListener(mClickListener);
		ActivityDwgNow.dialog_agent.setOnClickListener(mClickListener);
		ActivityDwgNow.dialog_noAgent.setOnClickListener(mClickListener);


		// The activity spinners are wired before any fetch starts, so their first-selection flags
		// are in place before results arrive.
		initLayout(view);

		// A non-empty "URL" argument is fetched as given, ignoring urlCreator. An empty one falls
		// back to a URL built from urlCreator at page 0. With no arguments bundle at all, nothing
		// is fetched.
		Bundle bundle = getArguments();
		if (bundle != null) {
			String i = bundle.getString("URL", "");
			Log.e("url", i);
			if (!TextUtils.isEmpty(i) && i != null) {
				gettingDwgData = new GettingDwgData();
				gettingDwgData.execute(i);
			} else {
				initInitialLayout();
			}
		}

		// SensorManager for Shaking
		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		// The shake listener is only created here; it is registered with the accelerometer in
		// onResume and removed in onPause, so shakes count only while the fragment is resumed.
		mSensorListener = new ShakeEventListener();
		mSensorListener
				.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

					public void onShake() {
						getLocation();
					}

				});
		return view;
	}

	/**
	 * Without a location fix, the provider's settings alert is shown instead. With one,
	 * ActivityDwgNow is started again with a radius URL around the fix.
	 * ActivityBuildingInfo.locationQuery is set to true around startActivity and cleared as soon
	 * as that call returns.
	 */
	protected void getLocation() {
		MyLocationProvider locationProvider = new MyLocationProvider(getActivity());
		currentLocation = locationProvider.getLocation();
		if (currentLocation == null) {
			locationProvider.showSettingAlert();
		} else {
			if(!ActivityBuildingInfo.locationQuery){
				ActivityBuildingInfo.locationQuery=true;
				Intent search = new Intent(getActivity(), ActivityDwgNow.class);
				search.putExtra("URL", getUrl_for_Shake());
				startActivity(search);
				ActivityBuildingInfo.locationQuery=false;
			}
		}
	}

	/**
	 * Builds the shake search URL with an empty building name, a fixed radius of 2 and the current
	 * coordinates. For a fix at 1.3, 103.8 the tail reads
	 * "building_Name=&radius=2&lat=1.3&long=103.8". Unlike updatedUrl, it uses the parameter name
	 * building_Name and sends no page index or poster.
	 */
	private String getUrl_for_Shake() {
		String radius_by = "2";

		StringBuilder strBuild = new StringBuilder();
		// The query parameter here is building_Name, while updatedUrl sends buildingName.
		strBuild.append(Constants.loginApiInitial + "action=all_property_detail_new&building_Name=");

		strBuild.append("&radius=" + radius_by
				+ "&lat="
				+ ((currentLocation != null) ? currentLocation.getLatitude() : "")
				+ "&long=" + ((currentLocation != null) ? currentLocation.getLongitude() : ""));

		System.out.println("Url - " + strBuild);

		return strBuild.toString().replace(" ", "%20");

	}


	/**
	 * Target file of the PDF. createPdf assigns it, and the email branch of mHandler attaches it.
	 */
	File tempFile=null;
	/*
	  Creates the PDF file on external storage and fills it on a background thread
	 */
	private void createPdf(){

		// Storage must be mounted, or only an alert is shown. Only the single HomeExplorer folder
		// is created when missing. An existing non-empty CobrokingResult.pdf is deleted first, so
		// each run leaves a file holding only the latest results.
		try{
			if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				File folder = new File(Environment.getExternalStorageDirectory()+"/HomeExplorer");

				if (!folder.exists()) folder.mkdir();
				tempFile = new File(folder.getAbsolutePath(),"CobrokingResult.pdf");
				if(tempFile != null && tempFile.exists() && tempFile.length()>0){
					tempFile.delete();
					tempFile=null;
					tempFile = new File(folder.getAbsolutePath(),"CobrokingResult.pdf");
				}
				if (tempFile != null) {
					document = new Document();
					try {
						// PdfWriter ties the document to the output stream before open, so
						// anything added later goes into this file. If the stream or writer fails,
						// the error is only printed, and the worker thread still starts.
						PdfWriter.getInstance(document, new FileOutputStream(this.tempFile));
						document.open();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (DocumentException e) {
						e.printStackTrace();
					}
					// Filling the PDF reads assets and builds every row off the UI thread. The
					// thread reports progress only through mHandler messages sent by addTitlePage.
					Thread pdfThread = new Thread(new Runnable() {
						public void run() {
							try {
								addTitlePage();
							} catch (Throwable e) {
							}
						}
					});
					pdfThread.start();
				}

			}else singleAlert("Could Not Found SDCard...");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 *  Method to add Contents to the PDF
	 */

	private void addTitlePage(){
		// Writes the metadata, the centred logo, a title with counts, a blank line and then one
		// paragraph per loaded row. With 20 rows loaded out of 57 matches, the title reads
		// "Cobroking Search Result (20 of 57)". Only rows already in dwgDataList are written, not
		// the full server count.
		try{
			Log.e("pdf file", "Start PDF Creation");
			// Message 0 is sent before any work, so the "started" toast shows even if a later step
			// fails.
			mHandler.sendEmptyMessage(0);
			document.open();
			document.addTitle("My first PDF");
			document.addSubject("Caveat Search");
			document.addKeywords("Java, PDF, iText");
			document.addAuthor("DWG Now");
			document.addCreator("DWG Now");


			Image image = null;
			try {
				// The logo asset is read into a buffer sized by available() with a single read,
				// then wrapped as an iText Image. Read errors are only printed, and image then
				// stays null.
				InputStream ims = getActivity().getAssets().open("login_logo.png");
				int size = ims.available();
				byte[] buffer = new byte[size];
				ims.read(buffer);
				ims.close();
				image = Image.getInstance(buffer);
				image.setAlignment(Image.ALIGN_CENTER);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (BadElementException e1) {
				e1.printStackTrace();
			}



			document.add(image);

			// The title reflects the current state of the list: dwgDataList.size() is the number
			// of rows loaded so far and totalCountDwgNow is the server total.
			Paragraph para = new Paragraph("Cobroking Search Result ("+dwgDataList.size()+" of "+totalCountDwgNow+")", catFont);
			System.out.println("The para is- " + para.toString());
			para.setAlignment(Paragraph.ALIGN_CENTER);
			document.add(para);

			// Blank Line
			Paragraph spacerPara = new Paragraph();
			addEmptyLine(spacerPara, 1);
			document.add(spacerPara);


			// A background image placed at the start of every row paragraph, pulled 10 points left
			// of the paragraph's indent.
			Image listImaeg = null;
			try {
			 	InputStream listIm = getActivity().getAssets().open("list_bg_large.png");
				int size = listIm.available();
				byte[] buffer = new byte[size];
				listIm.read(buffer);
				listIm.close();
				listImaeg = Image.getInstance(buffer);
				listImaeg.setAlignment(Element.ALIGN_JUSTIFIED_ALL);
				listImaeg.setIndentationLeft(-10);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}


			// Each pass builds one paragraph: the image, a blank line, the building name in bold,
			// then price, beds and group, size and area, the street, and optionally the agent,
			// each followed by a newline chunk.
			for(int i=0; i<dwgDataList.size(); i++){

				Paragraph para1 = new Paragraph("");
				para1.add(listImaeg);

				addEmptyLine(para1,1);

				Chunk c1 = new Chunk(dwgDataList.get(i).get("buildingname"), smallBold);
				para1.add(c1);
				System.out.println("list paragraph- " +  para1.toString());
				para1.add(new Chunk(Chunk.NEWLINE));
				Chunk c2 = new Chunk("$"+dwgDataList.get(i).get("askingprice"), miniNormal);
				para1.add(c2);
				para1.add(new Chunk(Chunk.NEWLINE));
				// Long group names are shortened with the same mapping that DwgNowAdapter uses. A
				// group matching none of the five strings gives an empty name.
				String propertyGroup = dwgDataList.get(i).get("propgroup");
				String propertyGroupName ="";
				if (propertyGroup.equals("Private Apartment/ Condo")) {
					propertyGroupName = "Private";
				} else if (propertyGroup.equals("HDB Flat")) {
					propertyGroupName = "HDB";
				} else if (propertyGroup.equals("HUDC Apartment")) {
					propertyGroupName = "HUDC";
				} else if (propertyGroup.equals("Landed Property")) {
					propertyGroupName = "Landed";
				} else if (propertyGroup.equals("Commercial / Industrial")) {
					propertyGroupName = "Commercial";
				}
				Chunk c3 = new Chunk(dwgDataList.get(i).get("beds")+" BR | "+propertyGroupName+" ("+
						dwgDataList.get(i).get("proptype")+")", miniNormal);
				para1.add(c3);
				para1.add(new Chunk(Chunk.NEWLINE));
				// HDB and HUDC rows show their estate. Other rows show the district name found by
				// using the district value as an index into district_arra, and an empty district
				// shows nothing. A district value that is not a number, or is outside the array,
				// throws, and the outer catch then ends the whole PDF with message 2.
				String PropertyTypeName;
				// The reference comparison holds only because propertyGroupName is assigned from
				// the same interned literals above; a name computed any other way would fail this
				// test.
				if(propertyGroupName=="HDB" || propertyGroupName == "HUDC"){
					PropertyTypeName = dwgDataList.get(i).get("estate");
				}else if (TextUtils.isEmpty(dwgDataList.get(i).get("district"))) {
					PropertyTypeName = "";
				}else {
					PropertyTypeName = getResources().getStringArray(R.array.district_arra)[Integer.parseInt(dwgDataList.get(i).get("district"))];
				}
				Chunk c4 = new Chunk(dwgDataList.get(i).get("builtup")+" "+dwgDataList.get(i).get("measurecode")+" | "+PropertyTypeName, miniNormal);
				para1.add(c4);
				para1.add(new Chunk(Chunk.NEWLINE));
				Chunk c5 = new Chunk(dwgDataList.get(i).get("street"), miniNormal);
				para1.add(c5);
				para1.add(new Chunk(Chunk.NEWLINE));

				// The agent line is written when agent is 1, whether or not noAgent is also 1.
				if(agent==1){
					Chunk c6 = new Chunk(dwgDataList.get(i).get("name")+" ("+
							dwgDataList.get(i).get("contactno")+")", miniNormal);
					para1.add(c6);
					para1.add(new Chunk(Chunk.NEWLINE));
				}

				para1.setAlignment(Paragraph.ALIGN_LEFT);
				// The 120-point left indent places the text to the right of the row image.
				para1.setIndentationLeft(120);
				document.add(para1);


			}

			// Closing writes the file out. Message 1 then triggers the delayed share step in
			// mHandler.
			document.close();
			mHandler.sendEmptyMessage(1);
			Log.e("pdf result", "End PDF Creation");
		}catch(Exception e){
			// Any exception while building closes the document and sends message 2, which only
			// shows a toast, so nothing is shared.
			document.close();
			mHandler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}

	/**
	 * Adds the given number of empty lines to the paragraph.
	 */
	private static void addEmptyLine(Paragraph paragraph, int number) {
		// Each line added is a nested paragraph holding one space, so it takes up one line of
		// height.
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}


	/**
	 * mSensorListener calls getLocation on a shake. isShaked is only reset in onDestroy.
	 */
	private SensorManager mSensorManager;
	private ShakeEventListener mSensorListener;
	private boolean isShaked;
	/**
	 * Static and public, so the menu's open or closed state is shared with any other code reading
	 * it. mClickListener and uploadPdf keep it in step with rlAlert.
	 */
	public static boolean isMenuOpen = false;

	/**
	 * Makes the share overlay visible and starts its zoom_in animation. The animation listener has
	 * no actions.
	 */
	public void openMenu() {

		isMenuOpen = true;

		// animation for opening
		Animation zoomin = AnimationUtils
				.loadAnimation(getActivity(), R.anim.zoom_in);

		ActivityDwgNow.rlAlert.setVisibility(View.VISIBLE);
		ActivityDwgNow.rlAlert.setAnimation(zoomin);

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

	public void closeMenu() {

		isMenuOpen = false;

		// animation for closing

		Animation zoomout = AnimationUtils.loadAnimation(getActivity(),
				R.anim.zoom_out);
		// The zoom_out animation is attached, but the overlay is set to INVISIBLE right
		// afterwards, in the same call.
		ActivityDwgNow.rlAlert.setAnimation(zoomout);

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
		ActivityDwgNow.rlAlert.setVisibility(View.INVISIBLE);

	}

	// Overrides method to Register the SensorManager listener method on Resume
	// Activity
	@Override
	public void onResume() {
		// The accelerometer is sampled at UI rate only between onResume and onPause; the matching
		// unregister in onPause stops shake searches while the fragment is hidden.
		super.onResume();
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
	}

	// Overrides method to Unregister the SensorManager listener method on Pause
	// Activity
	@Override
	public void onPause() {
		mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}

	/**
	 * Clears isShaked when the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isShaked = Boolean.FALSE;
	}

	/**
	 * Starts a first-page fetch with the current urlCreator, unless a fetch is already running.
	 */
	private void initInitialLayout() {
		if (!asyncTaskStatus) {
			countDwgNowLoadMoreCount = 0;
			gettingDwgData = new GettingDwgData();
			gettingDwgData.execute(updatedUrl(urlCreator,
					countDwgNowLoadMoreCount));
		}
	}

	/**
	 * Wires the filter bar owned by ActivityDwgNow. Tapping a text label opens its spinner and
	 * copies the current selection to the label; the selection listeners update the label again
	 * once the user picks. Changing the group rebuilds the type list, while changing the type,
	 * listing or consent rebuilds urlCreator and searches.
	 */
	private void initLayout(View view) {

		// The label is copied right after performClick opens the dropdown, so it shows the
		// selection from before the user picks. The group label also refreshes the type label,
		// since the type list depends on the group.
		ActivityDwgNow.txt_sp_property_group
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ActivityDwgNow.sp_property_group.performClick();
						// Change text
						ActivityDwgNow.txt_sp_property_group
								.setText(ActivityDwgNow.sp_property_group
										.getSelectedItem().toString());
						ActivityDwgNow.txt_sp_property_type
								.setText(ActivityDwgNow.sp_property_type
										.getSelectedItem().toString());

					}
				});

		ActivityDwgNow.txt_sp_property_type
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ActivityDwgNow.sp_property_type.performClick();
						// Change text
						ActivityDwgNow.txt_sp_property_type
								.setText(ActivityDwgNow.sp_property_type
										.getSelectedItem().toString());
					}
				});

		ActivityDwgNow.txt_sp_listing_type
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ActivityDwgNow.sp_listing_type.performClick();
						// Change text
						ActivityDwgNow.txt_sp_listing_type
								.setText(ActivityDwgNow.sp_listing_type
										.getSelectedItem().toString());
					}
				});

		ActivityDwgNow.txt_sp_consent
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						ActivityDwgNow.sp_consent.performClick();
						// Change text
						ActivityDwgNow.txt_sp_consent
								.setText(ActivityDwgNow.sp_consent
										.getSelectedItem().toString());
					}
				});

		// All four spinners share the row_spinner layout with text in textView1, and their entries
		// come from string arrays in resources.
		String[] mPropertyGroup = getResources().getStringArray(
				R.array.property_group_array);
		ArrayAdapter<String> adapter_group;
		adapter_group = new ArrayAdapter<String>(getActivity(),
				R.layout.row_spinner, R.id.textView1, mPropertyGroup);
		ActivityDwgNow.sp_property_group.setAdapter(adapter_group);

		// Positions 0 to 5 of the group spinner choose the type array; 0 gives the add_all list.
		// Any other position leaves mPropertyType null. Right after setAdapter the position is 0.
		String[] mPropertyType = null;

		// Property types depend on the selected property group
		switch (ActivityDwgNow.sp_property_group.getSelectedItemPosition()) {

		case 0:
			mPropertyType = getResources().getStringArray(R.array.add_all);
			break;
		case 1:
			mPropertyType = getResources().getStringArray(
					R.array.property_condoType_array);
			break;
		case 2:
			mPropertyType = getResources().getStringArray(
					R.array.property_hdbtype_array_search);
			break;
		case 3:
			mPropertyType = getResources().getStringArray(
					R.array.property_hudctype_array);
			break;
		case 4:
			mPropertyType = getResources().getStringArray(
					R.array.property_landedtype_array);
			break;
		case 5:
			mPropertyType = getResources().getStringArray(
					R.array.property_commercialtype_array);
			break;

		}
		ArrayAdapter<String> adapter_type;
		adapter_type = new ArrayAdapter<String>(getActivity(),
				R.layout.row_spinner, R.id.textView1, mPropertyType);
		ActivityDwgNow.sp_property_type.setAdapter(adapter_type);

		String[] mPropertyList = getResources().getStringArray(
				R.array.property_listing);
		ArrayAdapter<String> adapter_listing;
		adapter_listing = new ArrayAdapter<String>(getActivity(),
				R.layout.row_spinner, R.id.textView1, mPropertyList);
		ActivityDwgNow.sp_listing_type.setAdapter(adapter_listing);

		String[] mConsent = getResources().getStringArray(R.array.consent_array);
		ArrayAdapter<String> adapter_consent;
		adapter_consent = new ArrayAdapter<String>(getActivity(),
				R.layout.row_spinner, R.id.textView1, mConsent);
		ActivityDwgNow.sp_consent.setAdapter(adapter_consent);

		// The first call after the adapter is set is ignored. Later calls copy the group to its
		// label and swap in the type list for that group. This listener does not call
		// createUrlMapOnSelect itself.
		ActivityDwgNow.sp_property_group.setOnItemSelectedListener(new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

											if (!boolean_group_first) {
												boolean_group_first = true;
											} else {
												// Change text
												ActivityDwgNow.txt_sp_property_group
														.setText(ActivityDwgNow.sp_property_group.getSelectedItem().toString());

												// The try block keeps a failure while loading or
												// binding the new type list from crashing the UI
												// thread; the error is only printed.
												try{
												String[] mPropertyType = null;
												switch (ActivityDwgNow.sp_property_group
														.getSelectedItemPosition()) {

												case 0:
													mPropertyType = getResources()
															.getStringArray(
																	R.array.add_all);
													break;
												case 1:
													mPropertyType = getResources()
															.getStringArray(
																	R.array.property_condoType_array);
													break;
												case 2:
													mPropertyType = getResources()
															.getStringArray(
																	R.array.property_hdbtype_array_search);
													break;
												case 3:
													mPropertyType = getResources()
															.getStringArray(
																	R.array.property_hudctype_array);
													break;
												case 4:
													mPropertyType = getResources()
															.getStringArray(
																	R.array.property_landedtype_array);
													break;
												case 5:
													mPropertyType = getResources()
															.getStringArray(
																	R.array.property_commercialtype_array);
													break;

												}
												ArrayAdapter<String> adapter_type;
												adapter_type = new ArrayAdapter<String>(
														getActivity(),
														R.layout.row_spinner,
														R.id.textView1, mPropertyType);
												ActivityDwgNow.sp_property_type
														.setAdapter(adapter_type);
													} catch (Exception e){
														e.printStackTrace();
													}
											}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});

		// After the ignored first call, a type change updates the label and rebuilds urlCreator
		// from all four activity spinners, which starts a new search.
		ActivityDwgNow.sp_property_type.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						if (!boolean_property_first) {
							boolean_property_first = true;
						} else {

							// Change text
							ActivityDwgNow.txt_sp_property_type
									.setText(ActivityDwgNow.sp_property_type
											.getSelectedItem().toString());
							createUrlMapOnSelect();

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		ActivityDwgNow.sp_listing_type.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if (!boolean_listing_first) {
							boolean_listing_first = true;
						} else {

							// Change text
							ActivityDwgNow.txt_sp_listing_type
									.setText(ActivityDwgNow.sp_listing_type
											.getSelectedItem().toString());
							createUrlMapOnSelect();

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}

				});

		ActivityDwgNow.sp_consent.setOnItemSelectedListener(new OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
										if (!boolean_consent_first) {
											boolean_consent_first = true;
										} else {

											// Change text
											ActivityDwgNow.txt_sp_consent
													.setText(ActivityDwgNow.sp_consent
															.getSelectedItem()
															.toString());
											createUrlMapOnSelect();
										}
							}

							@Override
							public void onNothingSelected(AdapterView<?> arg0) {
							}
						});
	}

	// This Method will check null/Empty values from the parsed json object
	public String getStringFromJSON(JSONObject json, String key) {
		// Returns the key's value as text, or an empty string when the key is missing or its text
		// is "null". For {"beds":"3"}, key "beds" gives "3", while key "baths" gives "".
		String value = "";
		try {
			value = json.getString(key);
			// The equals test runs first, so a null value would throw before the null check.
			// getString does not return null here.
			if(value.equals("null") || value == null){
				value="";
			}
		} catch (JSONException exp) {
			exp.getMessage();
		}
		return value;
	}

	/**
	 * Uploads the PDF and sends its link by WhatsApp. The upload runs in doInBackground behind a
	 * progress dialog, using Upload.upLoadImage with the form field "fileToUpload". onPostExecute
	 * reads "url" from the JSON reply and launches the WhatsApp text intent. The value returned is
	 * the url field at the moment the task starts, not the new link.
	 */
	String img;
	private String uploadPdf(final String sourceFile) {
		asyncTask = new AsyncTask<Void, Void, String>() {


			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				Constants.showProgressDialog(getActivity());
			}

			@Override
			protected String doInBackground(Void... voids) {
				Upload upload = new Upload();

				// The reply text is passed to onPostExecute unchanged and parsed there as JSON.
				String name_location = upload.upLoadImage("http://www.listings-portal.example/api/v1/index.php?action=upload_common_pdf", sourceFile, "fileToUpload");

				return name_location;
			}

			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				Constants.hideProgressDialog();

				try {

					// If the reply cannot be parsed, url keeps its earlier value and the message
					// below is still sent with it.
					JSONObject object = new JSONObject(s);
					url = object.getString("url");

				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					// Whatsapp intent share

					Intent waIntent = new Intent(Intent.ACTION_SEND);
					// The intent is aimed at the WhatsApp package by name. If that app is missing,
					// startActivity throws and the catch below shows a toast instead.
					waIntent.setType("text/plain");
					waIntent.setPackage("com.whatsapp");
					waIntent.putExtra(Intent.EXTRA_TEXT, "Hi! Please see the transaction data here.\n" + url);
					startActivity(waIntent);
					ActivityDwgNow.rlAlert.setVisibility(View.GONE);
					isMenuOpen = false;

				} catch (Exception e) {
					Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();

		// This read happens before the task above finishes, so it returns the link from an earlier
		// upload, or null if there was none.
		return url;
	}


	/**
	 * Rebuilds urlCreator from the four activity spinners only. clear() drops every earlier
	 * filter, including an intent building name or advanced dialog choices. Position 0 of each
	 * spinner means no filter, so it adds no key. For example, a group at position 2 with the
	 * other spinners at 0 leaves a single propgroup entry.
	 */
	public void createUrlMapOnSelect() {

		// remove all url items and add new to re-create url string

		if (urlCreator.size() > 0) {
			urlCreator.clear();
		}

		if (ActivityDwgNow.sp_property_group.getSelectedItemPosition() != 0) {
			urlCreator.put("propgroup", ActivityDwgNow.sp_property_group
					.getSelectedItem().toString().replace(" ", "%20"));
		}
		System.out.println("AsynTask Url is=="+ActivityDwgNow.sp_property_group.getSelectedItem().toString().replace(" ", "%20"));

		if (ActivityDwgNow.sp_property_type.getSelectedItemPosition() != 0) {
			urlCreator.put("proptype", ActivityDwgNow.sp_property_type
					.getSelectedItem().toString().replace(" ", "%20"));
		}

		if (ActivityDwgNow.sp_listing_type.getSelectedItemPosition() != 0) {
			urlCreator.put("listing_type", ActivityDwgNow.sp_listing_type
					.getSelectedItem().toString().replace(" ", "%20"));
		}

		if (ActivityDwgNow.sp_consent.getSelectedItemPosition() != 0) {
			urlCreator.put("consent", ActivityDwgNow.sp_consent
					.getSelectedItem().toString().replace(" ", "%20"));
		}

		// If a fetch is already running, the new filters are stored but no new request starts.
		// They are used by the next fetch.
		if (!asyncTaskStatus) {
			countDwgNowLoadMoreCount = 0;
			// Rows are only added in GettingDwgData.onPostExecute, just before it creates the
			// adapter, so the adapter exists whenever the list has rows to clear.
			if (dwgDataList.size() > 0) {
				dwgDataList.clear();
				dwgNowAdapter.notifyDataSetChanged();
			}
			gettingDwgData = new GettingDwgData();
			gettingDwgData.execute(updatedUrl(urlCreator,
					countDwgNowLoadMoreCount));
			System.err.println("This is click Method Call ==" + urlCreator);
		}

	}

	/**
	 * 
	 * @param tempUrlMap
	 *            This method contains map to read the urlCreator to generate url
	 *            to get the data
	 * 
	 */
	private String updatedUrl(HashMap<String, String> tempUrlMap, int countLoad) {

		StringBuilder strBuild = new StringBuilder();
		// The base URL always carries an empty buildingName, the page index as lower_limit and the
		// user's email as poster. With page 2 and a map of propgroup "HDB%20Flat" and beds "3",
		// the result ends
		// "buildingName=&lower_limit=2&poster=<email>&propgroup=HDB%20Flat&beds=3".
		strBuild.append(Constants.loginApiInitial+ "action=all_property_detail_new&buildingName=&lower_limit=" + countLoad);
		strBuild.append("&poster="+AppUtil.getUserEmail(getActivity()).replace(" ", "%20"));
		if (tempUrlMap.size() > 0) {

			// A stored building name replaces the whole base so that it fills the buildingName
			// slot. The page index and poster are written again, so nothing is lost by the delete.
			if (tempUrlMap.get("building_Name") != null) {
				strBuild.delete(0, strBuild.length());
				strBuild.append(Constants.loginApiInitial
						+ "action=all_property_detail_new&buildingName="
						+ tempUrlMap.get("building_Name") + "&lower_limit=" + countLoad);
				strBuild.append("&poster="+AppUtil.getUserEmail(getActivity()).replace(" ", "%20"));
			}
			// Each known key is appended in a fixed order, and only when present. A key holding an
			// empty string still adds the bare parameter, for example "&consent=". Keys outside
			// this list are ignored.
			if (tempUrlMap.get("propgroup") != null) {
				strBuild.append("&propgroup=" + tempUrlMap.get("propgroup"));
			}
			if (tempUrlMap.get("proptype") != null) {
				strBuild.append("&proptype=" + tempUrlMap.get("proptype"));
			}
			if (tempUrlMap.get("listing_type") != null) {
				strBuild.append("&listing_type=" + tempUrlMap.get("listing_type"));
			}
			if (tempUrlMap.get("district") != null) {
				strBuild.append("&district=" + tempUrlMap.get("district"));
			}
			if (tempUrlMap.get("estates") != null) {
				strBuild.append("&estates=" + tempUrlMap.get("estates"));
			}
			if (tempUrlMap.get("minprice") != null) {
				strBuild.append("&minprice=" + tempUrlMap.get("minprice"));
			}
			if (tempUrlMap.get("maxprice") != null) {
				strBuild.append("&maxprice=" + tempUrlMap.get("maxprice"));
			}
			if (tempUrlMap.get("minland") != null) {
				strBuild.append("&minland=" + tempUrlMap.get("minland"));
			}
			if (tempUrlMap.get("maxland") != null) {
				strBuild.append("&maxland=" + tempUrlMap.get("maxland"));
			}
			if (tempUrlMap.get("minlandsize") != null) {
				strBuild.append("&minlandsize=" + tempUrlMap.get("minlandsize"));
			}
			if (tempUrlMap.get("maxlandsize") != null) {
				strBuild.append("&maxlandsize=" + tempUrlMap.get("maxlandsize"));
			}

			if (tempUrlMap.get("baths") != null) {
				strBuild.append("&baths=" + tempUrlMap.get("baths"));
			}
			if (tempUrlMap.get("beds") != null) {
				strBuild.append("&beds=" + tempUrlMap.get("beds"));
			}
			if (tempUrlMap.get("group") != null) {
				strBuild.append("&group=" + tempUrlMap.get("group"));

			}
			if (tempUrlMap.get("division") != null) {
				strBuild.append("&division=" + tempUrlMap.get("division"));
			}
			if (tempUrlMap.get("postedby") != null) {
				strBuild.append("&postedby=" + tempUrlMap.get("postedby"));
			}
			if (tempUrlMap.get("consent") != null) {
				strBuild.append("&consent=" + tempUrlMap.get("consent"));
			}
		}
		return strBuild.toString();
	}

	/**
	 * Opens the SMS app for the given listings. Their contact numbers are joined with ";" in the
	 * map's iteration order, which is unspecified. One listing gets a personalised text built from
	 * its fields, while several get a generic text. An empty map shows an alert instead. Either
	 * way the footer SMS icon is set back to normal afterwards.
	 */
	private void sendSMS(HashMap<String, HashMap<String, String>> smsMap) {

		if (smsMap.size() > 0) {

			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("smsto:"));
			i.setType("vnd.android-dir/mms-sms");
			StringBuilder formattedAddress = new StringBuilder();
			int k = 0;
			HashMap<String, String> temp = null;
			// k only decides whether a separator comes first: two entries with contacts A and B
			// give "A;B" or "B;A".
			for (String key : smsMap.keySet()) {
				if (k > 0) {
					formattedAddress.append(";");
				}
				temp = smsMap.get(key);
				formattedAddress.append(temp.get("contactno"));
				k++;
			}

			i.putExtra("address", formattedAddress.toString());

			// In the single-entry case, temp holds that entry from the loop, so its fields fill
			// the message.
			if (smsMap.size() > 1) {
				i.putExtra("sms_body",
						"Hi Agent, I found this property at on Home Explorer. Please send me more information. Thank you.");
			} else {
				i.putExtra(
						"sms_body",
						"Hi "
								+ temp.get("name")
								+ ", I found this property at "
								+ temp.get("buildingname")
								+ ", "
								+ temp.get("street")
								+ ", $"
								+ temp.get("askingprice")
								+ " "
								+ temp.get("pricetype")
								+ ", "
								+ temp.get("builtup")
								+ " "
								+ temp.get("measurecode")
								+ " on Home Explorer. Please send me more information. Thank you.");
			}

			// Only ActivityNotFoundException is caught, which covers a device with no app for this
			// intent.
			try {
				getActivity().startActivity(i);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getActivity(), "SMS app not available", Toast.LENGTH_SHORT).show();
			}

		} else {
			singleAlert("Please Select Listing first.");
		}

		footerSms.setBackgroundResource(R.drawable.footer_tab_sms);
	}

	/**
	 * Sends a one-listing enquiry by WhatsApp text. Any exception while launching shows a toast.
	 * The footer share icon is then reset to its normal image.
	 */
	private void sendWhatsapp(String name, String building, String street, String price, String size){

		try {
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			waIntent.setPackage("com.whatsapp");
			String tempText = "Hi " +name+", I found this property at " +building+" , "+street
					+", $"+price+" , "+size + " on Home Explorer. Please send me more information. Thank you.";
			waIntent.putExtra(Intent.EXTRA_TEXT, tempText);
			startActivity(waIntent);

		} catch (Exception e) {
			Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
		}
		footerShare.setBackgroundResource(R.drawable.icon_share);
	}

	/**
	 * Builds a Gmail send intent addressed to every selected listing's email. The array is sized
	 * to the map, so a map with three listings gives three recipients. One listing gets a
	 * personalised body with its fields, while several get a generic one. Any exception shows the
	 * Gmail toast, and an empty map shows an alert instead.
	 */
	private void sendEmail(HashMap<String, HashMap<String, String>> emailMap) {

		if (emailMap.size() > 0) {

			try {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setPackage("com.google.android.gm");

				emailIntent.setData(Uri.parse("mailto:"));
				emailIntent.setType("message/rfc822");
				String[] address = new String[emailMap.size()];
				int k = 0;
				HashMap<String, String> temp = null;
				for (String key : emailMap.keySet()) {
					temp = emailMap.get(key);
					address[k] = temp.get("email");
					k++;
				}
				emailIntent.putExtra(Intent.EXTRA_EMAIL, address);
				emailIntent
						.putExtra(Intent.EXTRA_SUBJECT, "I found this property on Home Explorer.");
				if (emailMap.size() > 1) {

					emailIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"Hi Agent,\n I found this property at on Home Explorer. Please send me more information. Thank you.");
				} else {
					emailIntent
							.putExtra(
									Intent.EXTRA_TEXT,
									"Hi "
											+ temp.get("name")
											+ ",\n \nI found this property at "
											+ (String) temp
													.get("buildingname")
											+ ", "
											+ temp.get("street")
											+ ", $"
											+ temp.get("askingprice")
											+ " "
											+ temp.get("pricetype")
											+ ", "
											+ temp.get("builtup")
											+ " "
											+ temp.get("measurecode")
											+ " on Home Explorer. Please send me more information. Thank you.");
				}
				getActivity().startActivity(
						Intent.createChooser(emailIntent, "Sending Email"));
			}catch (Exception e){
				Constants.ShowToast(getActivity(),"Gmail app is not installed");
			}

			} else {
			singleAlert("Please Select Listing first.");
		}

		footerEmail.setBackgroundResource(R.drawable.footer_tab_email);
	}

	/**
	 * 
	 * @param msg
	 *            This method is to display message with dialog Selection option
	 *            to copy the selected listing If Clicked then it will call
	 *            <br>
	 *            - UpdateDwgData asynTask to copy the data
	 * 
	 */
	private void createAlertCopy(String msg, final String url) {
		// Asks before copying a listing. The dialog cannot be cancelled by tapping outside, and
		// only OK starts UpdateDwgData with the copy URL.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						updateDwgData = new UpdateDwgData();
						updateDwgData.execute(url);
					}
				})
				.setNegativeButton("Cancel",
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
	 * 
	 * @param msg
	 *            This method is to display message with dialog Selection option
	 * 
	 */
	public void singleAlert(String msg) {
		// A one-button alert that cannot be cancelled by tapping outside, used for every error and
		// result message in this fragment.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * This method is to display Advanced Filter Dialog
	 */

	public void createAdvanceFilterDialog() {
		// A new dialog and new views are built each time the filter is opened. When it is
		// dismissed, the footer filter icon is reset and onDismissalOfDialog drops the view
		// references. populateAdvancedFilterDialog must run before show, because the listeners it
		// sets are what fill urlCreator on Search.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_dwg_now_advanced_filter, null);
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				footerFilter
						.setBackgroundResource(R.drawable.footer_tab_advance_filter);
				onDismissalOfDialog();
			}
		});
		populateAdvancedFilterDialog();
		dialog.show();

	}

	/**
	 * Clears the first-call flags of the price, floor and land spinners, so their next selection
	 * callback is swallowed again.
	 */
	public void resetBool(){
		bool_tvPriceMax = false;
		bool_tvFloorMin = false;
		bool_tvLandMin = false;
		bool_tvPriceMin = false;
		bool_tvFloorMax = false;
		bool_tvLandMax = false;
	}

	/**
	 * This method initializes the dialog buttons and other components
	 */

	public void populateAdvancedFilterDialog() {

		// Declaration of Buttons

		dialog_btnSearch = (Button) dialog.findViewById(R.id.dialog_search);
		// All dialog buttons and labels share dialogClickLIstener, which dispatches on the view
		// id.
		dialog_btnSearch.setOnClickListener(dialogClickLIstener);
		dialog_btnReset = (Button) dialog.findViewById(R.id.dialog_reset);
		dialog_btnReset.setOnClickListener(dialogClickLIstener);
		dialog_btnClose = (Button) dialog.findViewById(R.id.close_btn);
		dialog_btnClose.setOnClickListener(dialogClickLIstener);
		dialog_btnOption = (Button) dialog.findViewById(R.id.dialog_check_more);
		dialog_btnOption.setOnClickListener(dialogClickLIstener);
		dialog_hidden = (LinearLayout) dialog.findViewById(R.id.dialog_hidden);


		// Each label opens its matching spinner through dialogClickLIstener, and the spinner's own
		// listener later writes the chosen text back to the label.
		dialog_tvPropGroup = (TextView) dialog.findViewById(R.id.dialog_tv_property_text);
		dialog_tvPropGroup.setOnClickListener(dialogClickLIstener);

		dialog_tvPropType = (TextView) dialog.findViewById(R.id.dialog_tv_type_text);
		dialog_tvPropType.setOnClickListener(dialogClickLIstener);

		dialog_tvPropList = (TextView) dialog.findViewById(R.id.dialog_tv_listing_text);
		dialog_tvPropList.setOnClickListener(dialogClickLIstener);

		dialog_tvDistrict = (TextView) dialog.findViewById(R.id.dialog_tv_district_text);
		dialog_tvDistrict.setOnClickListener(dialogClickLIstener);

		dialog_tvPriceMin = (TextView) dialog.findViewById(R.id.dialog_tv_min_price_text);
		dialog_tvPriceMin.setOnClickListener(dialogClickLIstener);

		dialog_tvPriceMax = (TextView) dialog.findViewById(R.id.dialog_tv_max_price_text);
		dialog_tvPriceMax.setOnClickListener(dialogClickLIstener);

		dialog_tvFloorMin = (TextView) dialog.findViewById(R.id.dialog_tv_min_floor_text);
		dialog_tvFloorMin.setOnClickListener(dialogClickLIstener);

		dialog_tvFloorMax = (TextView) dialog.findViewById(R.id.dialog_tv_max_floor_text);
		dialog_tvFloorMax.setOnClickListener(dialogClickLIstener);

		dialog_tvLandMin = (TextView) dialog.findViewById(R.id.dialog_tv_min_land_text);
		dialog_tvLandMin.setOnClickListener(dialogClickLIstener);

		dialog_tvLandMax = (TextView) dialog.findViewById(R.id.dialog_tv_max_land_text);
		dialog_tvLandMax.setOnClickListener(dialogClickLIstener);

		dialog_tvBath = (TextView) dialog.findViewById(R.id.dialog_tv_bath_text);
		dialog_tvBath.setOnClickListener(dialogClickLIstener);

		dialog_tvBed = (TextView) dialog.findViewById(R.id.dialog_tv_bedrooms_text);
		dialog_tvBed.setOnClickListener(dialogClickLIstener);

		dialog_tvConsent = (TextView) dialog.findViewById(R.id.dialog_tv_consent_text);
		dialog_tvConsent.setOnClickListener(dialogClickLIstener);

		dialog_tvGroup = (TextView) dialog.findViewById(R.id.dialog_tv_group_text);
		dialog_tvGroup.setOnClickListener(dialogClickLIstener);

		dialog_tvDivision = (TextView) dialog.findViewById(R.id.dialog_tv_division_text);
		dialog_tvDivision.setOnClickListener(dialogClickLIstener);

		dialog_tvPostedBy = (TextView) dialog.findViewById(R.id.dialog_tv_postedby_text);
		dialog_tvPostedBy.setOnClickListener(dialogClickLIstener);

		// This label shows "District" or "Estate", depending on the chosen group.
		dialog_textDistrict = (TextView) dialog.findViewById(R.id.dialog_district_text);

		dialog_etBuilding = (EditText) dialog.findViewById(R.id.dialog_et_building_text);

		// Populating Custom Listing Dialog

		dialog_spPropGroup = (Spinner) dialog.findViewById(R.id.dialog_sp_property_text);
		dialog_spPropType = (Spinner) dialog.findViewById(R.id.dialog_sp_type_text);

		// The dialog's group spinner uses the same property_group_array as the activity's group
		// spinner, so positions mean the same groups in both.
		String[] propGroupArr = getResources().getStringArray(
				R.array.property_group_array);
		ArrayAdapter<String> adapter_group;
		adapter_group = new ArrayAdapter<String>(getActivity(),
				R.layout.row_spinner, R.id.textView1, propGroupArr);
		dialog_spPropGroup.setAdapter(adapter_group);

		// ------ Listener to Property Group Spinner--------

		dialog_spPropGroup
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Every group choice, including the first one after setAdapter, updates
						// the label, swaps the type list and builds a new district or estate
						// picker.
						dialog_tvPropGroup.setText(dialog_spPropGroup
								.getSelectedItem().toString());

						// Positions 2 and 3 use estate_array with the label "Estate"; every other
						// position uses district_arra with "District". A new MultiSelectionSpinner
						// replaces the old one each time, and the label resets to "All", so
						// earlier area picks are dropped.
						String[] mPropertyType = null;
						// Property types and district/estate list depend on the selected group
						switch (dialog_spPropGroup.getSelectedItemPosition()) {

						case 0:

							mPropertyType = getResources().getStringArray(
									R.array.add_all);
							// District list
							String[] mDistrict = getResources().getStringArray(
									R.array.district_arra);
							dialog_spDistrict = new MultiSelectionSpinner(
									getActivity(), mDistrict, dialog_tvDistrict);
							dialog_textDistrict.setText("District");
							dialog_tvDistrict.setText("All");
							break;

						case 1:
							mPropertyType = getResources().getStringArray(
									R.array.property_condoType_array);
							// District list
							String[] mDistrict_Condo = getResources()
									.getStringArray(R.array.district_arra);
							dialog_spDistrict = new MultiSelectionSpinner(
									getActivity(), mDistrict_Condo,
									dialog_tvDistrict);
							dialog_textDistrict.setText("District");
							dialog_tvDistrict.setText("All");
							break;

						case 2:
							mPropertyType = getResources().getStringArray(
									R.array.property_hdbtype_array_search);
							// Estate list
							String[] mEstate_HDB = getResources()
									.getStringArray(R.array.estate_array);
							dialog_spDistrict = new MultiSelectionSpinner(
									getActivity(), mEstate_HDB,
									dialog_tvDistrict);
							dialog_textDistrict.setText("Estate");
							dialog_tvDistrict.setText("All");
							break;
						case 3:
							mPropertyType = getResources().getStringArray(
									R.array.property_hudctype_array);
							// Estate list
							String[] mHudc_District = getResources()
									.getStringArray(R.array.estate_array);
							dialog_spDistrict = new MultiSelectionSpinner(
									getActivity(), mHudc_District,
									dialog_tvDistrict);
							dialog_textDistrict.setText("Estate");
							dialog_tvDistrict.setText("All");
							break;
						case 4:
							mPropertyType = getResources().getStringArray(
									R.array.property_landedtype_array);
							// District list
							String[] mCommercial_District = getResources()
									.getStringArray(R.array.district_arra);
							dialog_spDistrict = new MultiSelectionSpinner(
									getActivity(), mCommercial_District,
									dialog_tvDistrict);
							dialog_textDistrict.setText("District");
							dialog_tvDistrict.setText("All");
							break;
						case 5:
							mPropertyType = getResources().getStringArray(
									R.array.property_commercialtype_array);
							// District list
							String[] mLanded_District = getResources()
									.getStringArray(R.array.district_arra);
							dialog_spDistrict = new MultiSelectionSpinner(
									getActivity(), mLanded_District,
									dialog_tvDistrict);
							dialog_textDistrict.setText("District");
							dialog_tvDistrict.setText("All");
							break;

						}

						// mPropertyType stays null for a position outside 0 to 5, and the adapter
						// is then built without entries.
						ArrayAdapter<String> adapter_type;
						adapter_type = new ArrayAdapter<String>(getActivity(),
								R.layout.row_spinner, R.id.textView1,
								mPropertyType);
						dialog_spPropType.setAdapter(adapter_type);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Listener to Property Type selection

		dialog_spPropType
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Change text to selected value
						dialog_tvPropType.setText(dialog_spPropType
								.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Changing the listing type switches the price ranges, so the price spinners are found and
		// filled only from this listener.
		dialog_spPropList = (Spinner) dialog
				.findViewById(R.id.dialog_sp_listing_text);
		String[] mPropertyList = getResources().getStringArray(
				R.array.property_listing);
		ArrayAdapter<String> adapter_listing;
		adapter_listing = new ArrayAdapter<String>(getActivity(),
				R.layout.row_spinner, R.id.textView1, mPropertyList);
		dialog_spPropList.setAdapter(adapter_listing);

		dialog_spPropList
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						// wanted_Types must be set before minprice and maxprice run, because both
						// read it to pick rental or sale prices.
						wanted_Types = dialog_spPropList.getSelectedItem().toString();

						dialog_tvPropList.setText(dialog_spPropList
								.getSelectedItem().toString());

						minprice();
						maxprice();

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		// Other spinners

		dialog_spFloorMin = (Spinner) dialog.findViewById(R.id.dialog_sp_min_floor_text);
		// The floor size spinners show labels from floor_size_min_dialog and
		// floor_size_max_dialog. createUrlMapOnAdvanceFilter sends the value at the same position
		// in floor_size_value_dialog, so these arrays must stay aligned by index.
		String[] mFloorMin = getResources().getStringArray(R.array.floor_size_min_dialog);
		ArrayAdapter<String> adapter_floormin;
		adapter_floormin = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
						mFloorMin);
		dialog_spFloorMin.setAdapter(adapter_floormin);
		dialog_spFloorMin.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The first callback after setAdapter is skipped, so the label keeps its
						// layout text until the user picks. The flag stays true after that, until
						// resetBool clears it.
						if(!bool_tvFloorMin){
							bool_tvFloorMin = true;
						}else {
							dialog_tvFloorMin.setText(dialog_spFloorMin.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spFloorMax = (Spinner) dialog.findViewById(R.id.dialog_sp_max_floor_text);
		String[] mFloorMax = getResources().getStringArray(R.array.floor_size_max_dialog);
		ArrayAdapter<String> adapter_floormax;
		adapter_floormax = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
						mFloorMax);
		dialog_spFloorMax.setAdapter(adapter_floormax);
		dialog_spFloorMax.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if(!bool_tvFloorMax){
							bool_tvFloorMax = true;
						}else {
							dialog_tvFloorMax.setText(dialog_spFloorMax.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spLandMin = (Spinner) dialog.findViewById(R.id.dialog_sp_min_land_text);
		// The land size spinners reuse the floor size label arrays, and their values also come
		// from floor_size_value_dialog.
		String[] mLandMin = getResources().getStringArray(R.array.floor_size_min_dialog);
		ArrayAdapter<String> adapter_landmin;
		adapter_landmin = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
						mLandMin);
		dialog_spLandMin.setAdapter(adapter_landmin);
		dialog_spLandMin.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if(!bool_tvLandMin){
							bool_tvLandMin = true;
						}else {
							dialog_tvLandMin.setText(dialog_spLandMin.getSelectedItem().toString());
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spLandMax = (Spinner) dialog.findViewById(R.id.dialog_sp_max_land_text);
		String[] mLandMax = getResources().getStringArray(R.array.floor_size_max_dialog);
		ArrayAdapter<String> adapter_landmax;
		adapter_landmax = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
						mLandMax);
		dialog_spLandMax.setAdapter(adapter_landmax);
		dialog_spLandMax.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if(!bool_tvLandMax){
							bool_tvLandMax = true;
						}else {
							dialog_tvLandMax.setText(dialog_spLandMax.getSelectedItem().toString());
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spBath = (Spinner) dialog.findViewById(R.id.dialog_sp_bath_text);
		// Bath, bed and consent selections copy the chosen text to their labels on every callback,
		// including the first one.
		String[] mBath = getResources().getStringArray(R.array.bath_array);
		ArrayAdapter<String> adapter_bath;
		adapter_bath = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mBath);
		dialog_spBath.setAdapter(adapter_bath);
		dialog_spBath.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						dialog_tvBath.setText(dialog_spBath.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spBed = (Spinner) dialog.findViewById(R.id.dialog_sp_bedrooms_text);
		String[] mBed = getResources().getStringArray(R.array.bedrooms_dialog);
		ArrayAdapter<String> adapter_bed;
		adapter_bed = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mBed);
		dialog_spBed.setAdapter(adapter_bed);
		dialog_spBed.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						dialog_tvBed.setText(dialog_spBed.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		dialog_spConsent = (Spinner) dialog.findViewById(R.id.dialog_sp_consent_text);
		String[] mConsent = getResources().getStringArray(R.array.consent_array);
		ArrayAdapter<String> adapter_consent;
		adapter_consent = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
				mConsent);
		dialog_spConsent.setAdapter(adapter_consent);
		dialog_spConsent.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						dialog_tvConsent.setText(dialog_spConsent.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		/***
		 * This is to populate the group from Constants.globalGroupList
		 */

		dialog_spGroup = (Spinner) dialog.findViewById(R.id.dialog_sp_group_text);
		// Two parallel lists: mGroup holds the names shown, and mGroups the user ids sent. Both
		// start with "All", so spinner position i matches mGroups index i. For example, position 2
		// gives the id of the second entry in globalGroupList.
		ArrayList<String> mGroup = new ArrayList<String>();
		final ArrayList<String> mGroups = new ArrayList<String>();
		mGroup.add("All");
		mGroups.add("All");

		if (Constants.globalGroupList != null) {
			for (int i = 0; i < Constants.globalGroupList.size(); i++) {
				mGroup.add(Constants.globalGroupList.get(i).getGroupName());
				mGroups.add((Constants.globalGroupList.get(i).getUserId()));
			}
		}
		String[] mGroupArray = new String[mGroup.size()];
		ArrayAdapter<String> adapter_groupname;
		adapter_groupname = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
						mGroup.toArray(mGroupArray));
		dialog_spGroup.setAdapter(adapter_groupname);
		dialog_spGroup.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						dialog_tvGroup.setText(dialog_spGroup.getSelectedItem().toString());
						try {
							// arg2 is the selected position, so this looks up the id at the same
							// index as the shown name.
							id = mGroups.get((int) arg2);
							Constants.ShowLog("spinner get ids=", "" + id);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Division names come from Constants.globalDivisionList after an "All" entry; when that
		// list is null, only "All" is offered.
		dialog_spDivision = (Spinner) dialog.findViewById(R.id.dialog_sp_division_text);
		ArrayList<String> mdivision = new ArrayList<String>();
		mdivision.add("All");
		if (Constants.globalDivisionList != null) {
			for (int i = 0; i < Constants.globalDivisionList.size(); i++) {
				mdivision.add(Constants.globalDivisionList.get(i).getDivName());
			}
		}
		String[] mDivisionArray = new String[mdivision.size()];
		ArrayAdapter<String> adapter_division;
		adapter_division = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
				mdivision.toArray(mDivisionArray));
		dialog_spDivision.setAdapter(adapter_division);
		dialog_spDivision.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						dialog_tvDivision.setText(dialog_spDivision.getSelectedItem().toString());
						// Every division selection, including "All" and the first call after
						// setAdapter, starts a GetData request for that division's users. The
						// space escaping for this URL happens in GetData.
						new GetData().execute(Constants.Global_Url + "users_list&division=" + dialog_spDivision.getSelectedItem().toString());
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	// ---------------------------------create spinner for USER LIST passing
	// division------------------------------------------------------

	public class GetData extends AsyncTask<String, Void, String> {

		/**
		 * Fetches one division's users and rebuilds the posted-by spinner from them.
		 */
		String response = null;

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		// Fetches the user list from the server
		@Override
		protected String doInBackground(String... params) {

			JsonCall jcall = new JsonCall();

			// Only spaces are escaped before the request; other characters in the division name
			// pass through unchanged.
			return jcall.callJsn(params[0].replace(" ", "%20"));

		}

		@Override
		protected void onPostExecute(String resp) {

			// The result is used only when a reply arrived and dialog is still set; the Close
			// button sets dialog to null.
			super.onPostExecute(resp);
			Log.v("DATA", "Response:- " + resp);
			if (resp != null && dialog != null) {
				try {
					JSONObject jo = new JSONObject(resp);

					// Only result "true" replaces userList and rebuilds the spinner; any other
					// reply leaves the previous list and spinner in place.
					if (jo.getString("result").equalsIgnoreCase("true")) {
						JSONArray jArr = jo.getJSONArray("FetchedData");
						userList.clear();
						for (int i = 0; i < jArr.length(); i++) {
							UserModel user = new UserModel();
							JSONObject obj = jArr.getJSONObject(i);
							user.setUserId(Integer.parseInt(obj
									.getString("userid")));
							user.setName(obj.getString("name"));
							user.setEmailId(obj.getString("email"));
							user.setContactNo(obj.getString("contactno"));
							user.setTeam(obj.getString("team"));

							userList.add(user);
						}
						// Constants.globalUserList now refers to the same object as userList, so
						// the next clear() here empties it too.
						Constants.globalUserList = userList;// to store globally

						// The posted-by spinner exists only after a successful user fetch. Until
						// then dialog_spPostedBy is null, which resetAdvancedFilterDialog and
						// createUrlMapOnAdvanceFilter both allow for.
						dialog_spPostedBy = (Spinner) dialog.findViewById(R.id.dialog_sp_postedby_text);
						ArrayList<String> mposted = new ArrayList<String>();
						mposted.add("All");
						if (Constants.globalUserList != null) {
							for (int i = 0; i < Constants.globalUserList.size(); i++) {
								mposted.add(Constants.globalUserList.get(i).getName());
							}
						}
						String[] mPostedArray = new String[mposted.size()];
						ArrayAdapter<String> adapter_posted;
						adapter_posted = new ArrayAdapter<String>(getActivity(),
								R.layout.row_spinner, R.id.textView1,
								mposted.toArray(mPostedArray));

						dialog_spPostedBy.setAdapter(adapter_posted);
						dialog_spPostedBy.setOnItemSelectedListener(new OnItemSelectedListener() {
									@Override
									public void onItemSelected(AdapterView<?> arg0,View arg1, int arg2,long arg3) {
										dialog_tvPostedBy.setText(dialog_spPostedBy.getSelectedItem().toString());
										try {
											// Position 0 is "All"; position p above 0 maps to
											// userList index p - 1, because "All" is added before
											// the users. For example, position 3 gives the email
											// of userList.get(2).
											emailId = dialog_spPostedBy.getSelectedItemPosition() == 0 ? "All" : userList.get(dialog_spPostedBy.getSelectedItemPosition() - 1).getEmailId();
										} catch (Exception e) {
											e.printStackTrace();
										}
										System.out.println("spinner get email id=" + emailId+ "pos"+ dialog_spPostedBy.getSelectedItemPosition());
									}

									@Override
									public void onNothingSelected(AdapterView<?> arg0) {

									}
								});
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Listener for the footer buttons and the share menu
	 */

	OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Footer buttons switch to their active image here. sendSMS, sendEmail, sendWhatsapp
			// and the dialog's dismiss listener set them back.
			switch (v.getId()) {
			case R.id.dwg_now_advance_filter:
				footerFilter.setBackgroundResource(R.drawable.footer_tab_advance_filter_active);
				createAdvanceFilterDialog();
				break;

			case R.id.dwg_now_sms:
				footerSms.setBackgroundResource(R.drawable.footer_tab_sms_active);
				sendSMS(mapMobile);
				break;

			case R.id.dwg_now_email:
				footerEmail.setBackgroundResource(R.drawable.footer_tab_email_active);
				sendEmail(mapEmail);
				break;

			case R.id.dwg_now_appoint: {
				Intent appointmentActivity = new Intent(getActivity(),
						ActivityAppointment.class);
				getActivity().startActivity(appointmentActivity);
				break;
			}

			// The share button toggles the overlay. Opening hides rlMenu, shows the first step
			// (the channel choice), and clears all four menu flags and their images, so each share
			// starts from scratch. Closing unchecks both agent options.
			case R.id.dwg_now_details_share:
				footerShare.setBackgroundResource(R.drawable.icon_share_active);
				if (!isMenuOpen) {
					if (ActivityDwgNow.rlMenu.getVisibility() == View.VISIBLE) {
						ActivityDwgNow.rlMenu.setVisibility(View.GONE);
					}
					openMenu();
					ActivityDwgNow.layout_alert2.setVisibility(View.GONE);
					ActivityDwgNow.layout_alert1.setVisibility(View.VISIBLE);
					ActivityDwgNow.dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					ActivityDwgNow.dialog_email.setImageResource(R.drawable.email_icon_gray);
					ActivityDwgNow.dialog_next.setImageResource(R.drawable.next_btn_gray);
					ActivityDwgNow.dialog_submit.setImageResource(R.drawable.submit_btn);
					agent = 0;
					noAgent = 0;
					whatsapp_selected = 0;
					email_selected = 0;
					isMenuOpen = true;
				} else {
					closeMenu();
					isMenuOpen = false;
					ActivityDwgNow.dialog_agent.setImageResource(R.drawable.property_cloud_uncheck);
					ActivityDwgNow.dialog_noAgent.setImageResource(R.drawable.property_cloud_uncheck);
				}
				break;

			// WhatsApp and email exclude each other: choosing one clears the other, and tapping
			// the chosen one again clears it. The Next image is active only while one of them is
			// chosen.
			case R.id.dialog_item_whatsapp:
				if (whatsapp_selected == 0) {
					ActivityDwgNow.dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray_active);
					ActivityDwgNow.dialog_email.setImageResource(R.drawable.email_icon_gray);
					ActivityDwgNow.dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected = 1;
					email_selected = 0;
				} else {
					ActivityDwgNow.dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					ActivityDwgNow.dialog_next.setImageResource(R.drawable.next_btn_gray);
					whatsapp_selected = 0;
				}
				break;

			case R.id.dialog_item_email:
				if (email_selected == 0) {
					ActivityDwgNow.dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
					ActivityDwgNow.dialog_email.setImageResource(R.drawable.email_icon_gray_active);
					ActivityDwgNow.dialog_next.setImageResource(R.drawable.next_btn_gray_active);
					whatsapp_selected = 0;
					email_selected = 1;
				} else {
					ActivityDwgNow.dialog_email.setImageResource(R.drawable.email_icon_gray);
					ActivityDwgNow.dialog_next.setImageResource(R.drawable.next_btn_gray);
					email_selected = 0;
				}
				break;

			// Next moves to the second step, the agent option, only when a channel is chosen, and
			// it clears both agent checkboxes.
			case R.id.img_dialog_next:
				if (whatsapp_selected != 1 && email_selected != 1) {
					Toast.makeText(getActivity(), "Please select any one sharing option", Toast.LENGTH_SHORT).show();
				} else {
					ActivityDwgNow.layout_alert1.setVisibility(View.GONE);
					ActivityDwgNow.layout_alert2.setVisibility(View.VISIBLE);
					ActivityDwgNow.dialog_agent.setImageResource(R.drawable.property_cloud_uncheck);
					ActivityDwgNow.dialog_noAgent.setImageResource(R.drawable.property_cloud_uncheck);
				}
				break;

			// The two agent options toggle on their own and can both be on. The Submit image
			// returns to inactive only when both are off.
			case R.id.checkbox_agentDetails:
				if (agent == 0) {
					ActivityDwgNow.dialog_agent.setImageResource(R.drawable.property_cloud_check);
					ActivityDwgNow.dialog_submit.setImageResource(R.drawable.submit_btn_active);
					agent = 1;
				} else {
					if (noAgent == 0) {
						ActivityDwgNow.dialog_submit.setImageResource(R.drawable.submit_btn);
					}
					ActivityDwgNow.dialog_agent.setImageResource(R.drawable.property_cloud_uncheck);
					agent = 0;
				}
				break;

			case R.id.check_withoutAgentDetails:
				if (noAgent == 0) {
					ActivityDwgNow.dialog_noAgent.setImageResource(R.drawable.property_cloud_check);
					ActivityDwgNow.dialog_submit.setImageResource(R.drawable.submit_btn_active);
					noAgent = 1;
				} else {
					if (agent == 0) {
						ActivityDwgNow.dialog_submit.setImageResource(R.drawable.submit_btn);
					}
					ActivityDwgNow.dialog_noAgent.setImageResource(R.drawable.property_cloud_uncheck);
					noAgent = 0;
				}
				break;

			// Submit needs at least one agent option before createPdf starts the PDF and, in the
			// end, the share.
			case R.id.dialog_submit_btn:
				if (agent != 1 && noAgent != 1) {
					Toast.makeText(getActivity(), "Please check any one option", Toast.LENGTH_SHORT).show();
				} else {
					createPdf();
				}
				break;
			}
		}
	};

	/**
	 * Listener for the buttons on the advanced filter dialog
	 */

	OnClickListener dialogClickLIstener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Searching Button Operation
			case R.id.dialog_search:
				// urlCreator is rebuilt from the dialog before the guard below. While a fetch is
				// running, the filters are stored, but the dialog stays open and no search starts.
				createUrlMapOnAdvanceFilter();
				if (!asyncTaskStatus) {
					countDwgNowLoadMoreCount = 0;
					if (dwgDataList.size() > 0) {
						dwgDataList.clear();
						dwgNowAdapter.notifyDataSetChanged();
					}
					dialog.dismiss();
					gettingDwgData = new GettingDwgData();
					gettingDwgData.execute(updatedUrl(urlCreator,
							countDwgNowLoadMoreCount));
				}
				break;

			// Listener to reset dialog items
			case R.id.dialog_reset:
				resetAdvancedFilterDialog();
				break;

			// Setting dialog to null makes a late GetData reply skip its spinner update. The
			// dismiss listener runs onDismissalOfDialog as well.
			case R.id.close_btn:
				dialog.dismiss();
				dialog = null;
				break;

			// Alternative listeners
			case R.id.dialog_tv_property_text:
				dialog_spPropGroup.performClick();
				break;
			case R.id.dialog_tv_type_text:
				dialog_spPropType.performClick();
				break;

			case R.id.dialog_tv_listing_text:
				dialog_spPropList.performClick();
				break;

			// The label is reset to "All" right after the multi-select opens. The
			// MultiSelectionSpinner was given this label when it was created.
			case R.id.dialog_tv_district_text:
				dialog_spDistrict.performClick();
				dialog_tvDistrict.setText("All");
				break;
			// The price spinners exist only once minprice and maxprice have run from the
			// listing-type listener.
			case R.id.dialog_tv_min_price_text:
				dialog_spPriceMin.performClick();
				dialog_tvPriceMin.setText(dialog_spPriceMin.getSelectedItem().toString());
				break;
			case R.id.dialog_tv_max_price_text:
				dialog_spPriceMax.performClick();
				dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem().toString());
				break;
			case R.id.dialog_tv_min_floor_text:
				dialog_spFloorMin.performClick();
				dialog_tvFloorMin.setText(dialog_spFloorMin.getSelectedItem().toString());
				break;
			case R.id.dialog_tv_max_floor_text:
				dialog_spFloorMax.performClick();
				dialog_tvFloorMax.setText(dialog_spFloorMax.getSelectedItem().toString());
				break;
			case R.id.dialog_tv_min_land_text:
				dialog_spLandMin.performClick();
				dialog_tvLandMin.setText(dialog_spLandMin.getSelectedItem().toString());
				break;
			case R.id.dialog_tv_max_land_text:
				dialog_spLandMax.performClick();
				dialog_tvLandMax.setText(dialog_spLandMax.getSelectedItem().toString());
				break;
			case R.id.dialog_tv_bath_text:
				dialog_spBath.performClick();
				break;
			case R.id.dialog_tv_bedrooms_text:
				dialog_spBed.performClick();
				break;
			case R.id.dialog_tv_consent_text:
				dialog_spConsent.performClick();
				break;
			case R.id.dialog_tv_group_text:
				dialog_spGroup.performClick();
				break;
			case R.id.dialog_tv_division_text:
				dialog_spDivision.performClick();
				break;
			case R.id.dialog_tv_postedby_text:
				// The posted-by spinner is null until GetData succeeds, so opening it is wrapped
				// in a try block.
				try {
				dialog_spPostedBy.performClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// More Options toggles the hidden section and swaps the checkbox image to match.
			case R.id.dialog_check_more: // More Options Button
				if (dialog_hidden.getVisibility() == View.GONE) {
					dialog_btnOption
							.setBackgroundResource(R.drawable.checkbox_checked);
					dialog_hidden.setVisibility(View.VISIBLE);
				} else {
					dialog_btnOption
							.setBackgroundResource(R.drawable.checkbox_unchkd);
					dialog_hidden.setVisibility(View.GONE);
				}
				break;
			}

		}
	};

	/**
	 * Fills the minimum price spinner. A listing type of "For Rent" or "Room Rental" (any case)
	 * uses room_rent_price_value_array; every other type, and the initial empty wanted_Types, uses
	 * price_array. A new adapter resets the selection, so an earlier price choice is lost when the
	 * listing type changes.
	 */
	public void minprice(){
		dialog_spPriceMin = (Spinner) dialog.findViewById(R.id.dialog_sp_min_price_text);
		String[] mPriceMin;
		if (wanted_Types.equalsIgnoreCase("For Rent") || wanted_Types.equalsIgnoreCase("Room Rental")) {
			mPriceMin = getResources().getStringArray(R.array.room_rent_price_value_array);
		} else {
			mPriceMin = getResources().getStringArray(R.array.price_array);
		}
		ArrayAdapter<String> adapter_pricemin;
		adapter_pricemin = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
						mPriceMin);
		dialog_spPriceMin.setAdapter(adapter_pricemin);
		dialog_spPriceMin.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
											dialog_tvPriceMin.setText(dialog_spPriceMin.getSelectedItem().toString());
											// minPrice keeps the chosen text;
											// createUrlMapOnAdvanceFilter reads the spinner itself
											// instead.
											minPrice = dialog_spPriceMin.getSelectedItem().toString();

								}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
	  });

	}

	/**
	 * Same choice of price arrays as minprice, for the maximum price spinner.
	 */
	public void maxprice(){
		dialog_spPriceMax = (Spinner) dialog.findViewById(R.id.dialog_sp_max_price_text);
		String[] mPriceMax;
		if (wanted_Types.equalsIgnoreCase("For Rent") || wanted_Types.equalsIgnoreCase("Room Rental") ) {
			mPriceMax = getResources().getStringArray(R.array.room_rent_price_value_array);
		} else {
			mPriceMax = getResources().getStringArray(R.array.price_array);
		}
		ArrayAdapter<String> adapter_pricemax;
		adapter_pricemax = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1,
						mPriceMax);
		dialog_spPriceMax.setAdapter(adapter_pricemax);
		dialog_spPriceMax.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem().toString());
						maxPrice = dialog_spPriceMax.getSelectedItem().toString();


					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	/**
	 * Last chosen price texts, written by the price spinner listeners.
	 */
	String minPrice, maxPrice;

	private HashMap<String, String> pdfMap = null;

	/**
	 * Listing type text last chosen in the dialog; empty until its listener first runs.
	 */
	String wanted_Types ="";

	/**
	 * Rebuilds urlCreator from the dialog. clear() drops the intent building name and any activity
	 * spinner filters. Spinner position 0 means no filter and adds no key, except consent, which
	 * is always written, as "" at position 0. Every spinner read here must exist, apart from
	 * posted-by, which has its own catch.
	 */
	private void createUrlMapOnAdvanceFilter() {

		// remove all url items and add new to re-create url string

		if (urlCreator.size() > 0) {
			urlCreator.clear();
		}

		if (dialog_spPropGroup.getSelectedItemPosition() != 0) {
			urlCreator.put("propgroup", dialog_spPropGroup.getSelectedItem()
					.toString().replace(" ", "%20"));
		}

		if (dialog_spPropType.getSelectedItemPosition() != 0) {
			urlCreator.put("proptype", dialog_spPropType.getSelectedItem()
					.toString().replace(" ", "%20"));
		}

		if (dialog_spPropList.getSelectedItemPosition() != 0) {
			urlCreator.put("listing_type", dialog_spPropList.getSelectedItem()
					.toString().replace(" ", "%20"));
		}

		// A typed building name fills the buildingName slot in updatedUrl; spaces become %20.
		if (dialog_etBuilding.getText().toString() != null && !(dialog_etBuilding.getText().toString().equals(""))) {
			urlCreator.put("building_Name", dialog_etBuilding.getText().toString().replace(" ", "%20"));
		}

		// Groups 2 and 3 use the estate text, the others the district tag
		if (!dialog_tvDistrict.getText().toString().equals("All") && !dialog_tvDistrict.getText().toString().equals("")) {
			// For HDB and HUDC groups (positions 2 and 3) the label text itself is sent as
			// estates. Other groups send the label's tag as district, which MultiSelectionSpinner
			// is expected to have set. A label of "All" or "" adds neither key.
			if (dialog_spPropGroup.getSelectedItemPosition() == 2|| dialog_spPropGroup.getSelectedItemPosition() == 3) {
				urlCreator.put("estates", dialog_tvDistrict.getText().toString().replace(" ", "%20"));
			} else {
				urlCreator.put("district",
						dialog_tvDistrict.getTag().toString().replace(" ", "%20"));
			}
		}

		if (dialog_spPriceMin.getSelectedItemPosition() != 0) {
			// Price text is reduced to its digits, so "$1,500,000" becomes "1500000".
			String pricemin = dialog_spPriceMin.getSelectedItem().toString().replaceAll("[^0-9]", "");
			urlCreator.put("minprice", pricemin);
		}

		if (dialog_spPriceMax.getSelectedItemPosition() != 0) {
			String pricemax = dialog_spPriceMax.getSelectedItem().toString().replaceAll("[^0-9]", "");
			urlCreator.put("maxprice", pricemax);
		}



		// Floor sizes are sent as minland and maxland, and land sizes as minlandsize and
		// maxlandsize. Each value is the floor_size_value_dialog entry at the chosen position:
		// position 3 sends element 3 of that array.
		if (dialog_spFloorMin.getSelectedItemPosition() != 0) {
			String floormin = getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMin.getSelectedItemPosition()];
			urlCreator.put("minland", floormin);
		}

		if (dialog_spFloorMax.getSelectedItemPosition() != 0) {
			String floormax = getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMax.getSelectedItemPosition()];
			urlCreator.put("maxland", floormax);
		}

		if (dialog_spLandMin.getSelectedItemPosition() != 0) {
			String landmin = getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMin.getSelectedItemPosition()];
			urlCreator.put("minlandsize", landmin);
		}

		if (dialog_spLandMax.getSelectedItemPosition() != 0) {
			String landmax = getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMax.getSelectedItemPosition()];
			urlCreator.put("maxlandsize", landmax);
		}

		if (dialog_spBath.getSelectedItemPosition() != 0) {
			urlCreator.put("baths", dialog_spBath.getSelectedItem().toString()
					.replace(" ", "%20"));
		}

		if (dialog_spBed.getSelectedItemPosition() != 0) {
			urlCreator.put("beds", dialog_spBed.getSelectedItem().toString()
					.replace(" ", "%20"));
		}

		// Group and posted-by send the ids captured by their listeners, not the text shown.
		if (dialog_spGroup.getSelectedItemPosition() != 0) {
			urlCreator.put("group", id);
		}
		if (dialog_spDivision.getSelectedItemPosition() != 0) {
			urlCreator.put("division", dialog_spDivision.getSelectedItem()
					.toString().replace(" ", "%20"));
		}

		// Before the user list loads, dialog_spPostedBy is null; the exception lands in the catch,
		// which stores an empty postedby so the URL still builds.
		try {
			if (dialog_spPostedBy.getSelectedItemPosition() != 0) {
				urlCreator.put("postedby", emailId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			urlCreator.put("postedby", "");
		}

		if (dialog_spConsent.getSelectedItemPosition() != 0) {
			urlCreator.put("consent", dialog_spConsent.getSelectedItem()
					.toString().replace(" ", "%20"));
		} else {
			urlCreator.put("consent", "");
		}

	}

	/**
	 * This method will reset the items on the Dialog
	 */
	private void resetAdvancedFilterDialog() {
		// Sets every spinner back to position 0 and clears the text inputs. An empty district
		// label counts as no area filter in createUrlMapOnAdvanceFilter. The price spinners must
		// already exist when this runs.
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
		dialog_spBath.setSelection(0);
		dialog_spBed.setSelection(0);
		dialog_spConsent.setSelection(0);
		dialog_spGroup.setSelection(0);
		dialog_spDivision.setSelection(0);
		// the posted-by spinner only exists once the user list has loaded
		if (dialog_spPostedBy != null) {
			dialog_spPostedBy.setSelection(0);
		}
		// The optional section is collapsed, but the More Options image is not switched back here.
		dialog_hidden.setVisibility(View.GONE);
		dialog_etBuilding.setText("");
	}

	/**
	 *
	 * Method to make objects null to make available for the GC
	 */
	public void onDismissalOfDialog() {
		// Drops references to the dismissed dialog's views so they can be garbage collected.
		// dialog itself is nulled only by the Close button, and a new dialog reassigns all of
		// these views.
		dialog_etBuilding = null;
		dialog_btnClose = null;
		dialog_btnSearch = null;
		dialog_btnReset = null;
		dialog_spPropGroup = null;
		dialog_spPropType = null;
		dialog_spPropList = null;
		dialog_spPriceMax = null;
		dialog_spPriceMin = null;
		dialog_spFloorMin = null;
		dialog_spFloorMax = null;
		dialog_spLandMin = null;
		dialog_spLandMax = null;
		dialog_spBath = null;
		dialog_spBed = null;
		dialog_spPostedBy = null;
		dialog_spDistrict = null;
		dialog_spConsent = null;
		dialog_spDivision = null;
		dialog_spGroup = null;

		dialog_tvPropGroup = null;
		dialog_tvPropType = null;
		dialog_tvPropList = null;
		dialog_tvDistrict = null;
		dialog_tvPriceMax = null;
		dialog_tvPriceMin = null;
		dialog_tvFloorMin = null;
		dialog_tvFloorMax = null;
		dialog_tvLandMin = null;
		dialog_tvLandMax = null;
		dialog_tvBath = null;
		dialog_tvBed = null;
		dialog_tvPostedBy = null;

	}

	// ----------------------ASYNC TASK FOR DATA UPDATE----------------------
	private class UpdateDwgData extends AsyncTask<String, Void, String> {

		/**
		 * Runs the copy request behind a progress dialog. Any non-null reply is reported as
		 * success, without reading its content.
		 */
		@Override
		protected void onPreExecute() {
			Constants.showProgressDialog(getActivity());
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall js = new JsonCall();
			String resp = js.updateJsn(params[0]);
			return resp;
		}

		@Override
		protected void onPostExecute(String resp) {
			if (resp != null) {
				singleAlert("The selected listing has been copied to your dashboard as a Draft");
			}
			Constants.hideProgressDialog();
		}
	}

	/**
	 * AsyncTask to get the posted DWG List from the generated URL
	 */
	public class GettingDwgData extends AsyncTask<String, Void, String> {

		/**
		 * The guard here mirrors the callers' checks. asyncTaskStatus is set on the UI thread
		 * before the request starts, which blocks a second fetch until onPostExecute clears it.
		 */
		@Override
		protected void onPreExecute() {
			if (!asyncTaskStatus) {
				ActivityDwgNow.rlMenu.setVisibility(View.GONE);
				Constants.showProgressDialog(getActivity());
				asyncTaskStatus = true;
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Loads the result page at the given URL and returns the raw reply text, or null when
			// no reply arrives.
			JsonCall js = new JsonCall();

			Log.e("Jordan", "lee DWG URL" + params[0]);

			String resp = js.callJsn(params[0]);
			return resp;
		}

		@Override
		protected void onPostExecute(String resp) {
			// New rows are appended, never replacing old ones. Callers starting a new search clear
			// dwgDataList first, while load more relies on appending.
			if (resp != null) {
				try {
					JSONObject jo = new JSONObject(resp);
					if (jo.getString("result").equalsIgnoreCase("true")) {
						// A "count" that is not a number throws here, and the catch at the end
						// only prints it, so the list is left as it was.
						totalCountDwgNow = Integer.parseInt(jo.getString("count"));
						if (totalCountDwgNow > 0) {
							tab_dwg.setText("Cobroking (" + jo.getString("count") + ")");
							// Each row map copies the listed JSON fields through
							// getStringFromJSON, so missing fields become "". "checked" starts at
							// "0".
							JSONArray jArr = jo.getJSONArray("FetchedData");
							for (int i = 0; i < jArr.length(); i++) {
								JSONObject obj = jArr.getJSONObject(i);
								HashMap<String, String> hashObj = new HashMap<String, String>();
								hashObj.put("propgroup",getStringFromJSON(obj, "propgroup"));
								hashObj.put("proptype",getStringFromJSON(obj, "proptype"));
								hashObj.put("measurecode",getStringFromJSON(obj, "measurecode"));
								hashObj.put("consent",getStringFromJSON(obj, "consent"));
								hashObj.put("creationdate",getStringFromJSON(obj, "creationdate"));
								hashObj.put("posteddate",getStringFromJSON(obj, "posteddate"));
								hashObj.put("newlaunch",getStringFromJSON(obj, "newlaunch"));
								hashObj.put("unitlevelrange",getStringFromJSON(obj, "unitlevelrange"));
								hashObj.put("block", getStringFromJSON(obj,"block"));
								hashObj.put("street",getStringFromJSON(obj, "street"));
								hashObj.put("buildingname",getStringFromJSON(obj, "buildingname"));
								hashObj.put("district",getStringFromJSON(obj, "district"));
								hashObj.put("pricetype",getStringFromJSON(obj, "pricetype"));
								hashObj.put("estate", getStringFromJSON(obj,"estate"));
								hashObj.put("tenure", getStringFromJSON(obj,"tenure"));
								hashObj.put("beds", getStringFromJSON(obj,"beds"));
								hashObj.put("baths", getStringFromJSON(obj,"baths"));
								hashObj.put("askingprice",getStringFromJSON(obj, "askingprice"));
								hashObj.put("poster", getStringFromJSON(obj,"poster"));
								hashObj.put("listingtype",getStringFromJSON(obj, "listingtype"));
								hashObj.put("builtup", getStringFromJSON(obj,"builtup"));
								hashObj.put("landarea", getStringFromJSON(obj, "landarea"));
								hashObj.put("propid", getStringFromJSON(obj,"propid"));
								hashObj.put("consentgroups",getStringFromJSON(obj, "consentgroups"));
								hashObj.put("topdate",getStringFromJSON(obj, "topdate"));
								hashObj.put("description",getStringFromJSON(obj, "description"));
								hashObj.put("photo1", getStringFromJSON(obj,"photo1"));
								hashObj.put("photo2", getStringFromJSON(obj,"photo2"));
								hashObj.put("photo3", getStringFromJSON(obj,"photo3"));
								hashObj.put("photo4", getStringFromJSON(obj,"photo4"));
								hashObj.put("photo5", getStringFromJSON(obj,"photo5"));
								hashObj.put("photo6", getStringFromJSON(obj,"photo6"));
								hashObj.put("photo7", getStringFromJSON(obj,"photo7"));
								hashObj.put("photo8", getStringFromJSON(obj,"photo8"));
								hashObj.put("photo9", getStringFromJSON(obj,"photo9"));
								hashObj.put("photo10", getStringFromJSON(obj,"photo10"));
								hashObj.put("email", getStringFromJSON(obj,"email"));
								hashObj.put("name", getStringFromJSON(obj,"name"));
								hashObj.put("contactno",getStringFromJSON(obj, "contactno"));
								hashObj.put("agentceano",getStringFromJSON(obj, "agentceano"));
								hashObj.put("image", getStringFromJSON(obj,"image"));
								hashObj.put("location",getStringFromJSON(obj, "location"));
								hashObj.put("teamNae", getStringFromJSON(obj,"teamNae"));
								hashObj.put("defaultdescription",getStringFromJSON(obj, "defaultdescription"));
								hashObj.put("PSF", getStringFromJSON(obj,"PSF"));
								hashObj.put("checked", "0");

								dwgDataList.add(hashObj);
							}

							// The code treats a page as 20 rows and stores the index of the last
							// full page. For example, 20 rows give 0, 40 give 1 and 45 give 1,
							// while 19 give 0. Load more then asks for this value plus one.
							if (dwgDataList.size() >= 20) {
								countDwgNowLoadMoreCount = (dwgDataList.size() / 20) - 1;

							} else {
								countDwgNowLoadMoreCount = 0;
							}

							// Set Adapter
							if (dwgNowAdapter == null) {
								// The adapter is created once, over dwgDataList itself; later
								// fetches only notify it.
								dwgNowAdapter = new DwgNowAdapter(dwgDataList);
								dwgListView.setAdapter(dwgNowAdapter);
							} else {
								dwgNowAdapter.notifyDataSetChanged();
							}
						} else {
							singleAlert("No Result Found.Please search again.");
						}
					} else {
						singleAlert("No Result Found.Please search again.");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				singleAlert("Problem from Server.Please try again.");
			}
			// These run on every path, including errors and empty results, so the progress dialog
			// closes and further fetches are allowed again.
			Constants.hideProgressDialog();
			asyncTaskStatus = false;
		}
	}

	/**
	 * Renders rows straight from the shared list and keeps the selection maps in step when rows
	 * are checked. Its click handlers capture the row position and map from the time the row was
	 * bound.
	 */
	class DwgNowAdapter extends BaseAdapter {

		/**
		 * The same object as dwgDataList, so any change to either is a change to both.
		 */
		ArrayList<HashMap<String, String>> adapter_list;

		public DwgNowAdapter(ArrayList<HashMap<String, String>> list) {
			adapter_list = list;
		}

		@Override
		public int getCount() {
			return adapter_list.size();
		}

		@Override
		public Object getItem(int position) {
			return adapter_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View view = convertView;
			ViewHolder holder;

			// Row views are reused. The copy button and load more panel are set only conditionally
			// below, so they are reset to GONE for both new and reused views.
			if (convertView == null) {
				view = getActivity().getLayoutInflater().inflate(
						R.layout.row_dwgnow_cell, parent, false);
				holder = new ViewHolder();

				holder.text_panel = (LinearLayout) view
						.findViewById(R.id.dwg_now_cell_text_panel);

				holder.header = (TextView) view
						.findViewById(R.id.dwg_now_cell_header);

				holder.price = (TextView) view
						.findViewById(R.id.dwg_now_cell_price);

				holder.bed = (TextView) view.findViewById(R.id.dwg_now_cell_bed);

				holder.size = (TextView) view
						.findViewById(R.id.dwg_now_cell_size);

				holder.street = (TextView) view
						.findViewById(R.id.dwg_now_cell_street);

				holder.agent = (TextView) view
						.findViewById(R.id.dwg_now_cell_agent);

				holder.appointment_btn = (Button) view
						.findViewById(R.id.dwg_now_cell_appointment);

				holder.checked_btn = (Button) view
						.findViewById(R.id.dwg_now_cell_check);

				holder.sms_btn = (Button) view.findViewById(R.id.dwg_now_cell_sms);

				holder.email_btn = (Button) view
						.findViewById(R.id.dwg_now_cell_mail);

				// Copy btn
				holder.copy_btn = (Button) view
						.findViewById(R.id.dwg_now_cell_copy);
				holder.copy_btn.setVisibility(View.GONE);

				// Whatsapp button
				holder.whatsapp_btn = (Button) view
						.findViewById(R.id.dwg_now_cell_whatsapp);
				holder.whatsapp_btn.setVisibility(View.VISIBLE);

				// Call Button
				holder.call = (Button) view
						.findViewById(R.id.call);
				holder.call.setVisibility(View.VISIBLE);


				// Loadmore button
				holder.load_more = (Button) view
						.findViewById(R.id.dwg_now_loadmore);

				// Loadmore panel
				holder.loadmore_panel = (RelativeLayout) view
						.findViewById(R.id.load_more_panel);
				holder.loadmore_panel.setVisibility(View.GONE);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
				holder.copy_btn.setVisibility(View.GONE);
				holder.loadmore_panel.setVisibility(View.GONE);
			}
			final HashMap<String, String> hashObj = adapter_list.get(position);

			// The load more panel shows only on the last row and only while fewer rows are loaded
			// than the server total. For example, with 40 of 57 loaded it appears under row 39.
			if (position == adapter_list.size() - 1) {
				if (adapter_list.size() < totalCountDwgNow) {
					holder.loadmore_panel.setVisibility(View.VISIBLE);
				}
			}

			// Copy shows for any non-empty consent value other than "No".
			if (hashObj.get("consent").length() > 0 && !hashObj.get("consent").equals("No")) {
				holder.copy_btn.setVisibility(View.VISIBLE);
			}

			// The row checkbox image reflects the "checked" value stored in the row map.
			if (Integer.parseInt(hashObj.get("checked")) == 1) {

				holder.checked_btn
						.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				holder.checked_btn
						.setBackgroundResource(R.drawable.checkbox_unchkd);
			}

			// The header prefers the building name; without one it uses block and street. The
			// listing type follows in brackets.
			if(!hashObj.get("buildingname").equals("")){
				holder.header.setText(hashObj.get("buildingname")+" ("+hashObj.get("listingtype")+")");}
			else
				holder.header.setText(hashObj.get("block")+" "+hashObj.get("street")+" ("+hashObj.get("listingtype")+")");

			// Including Comma for values
			DecimalFormat formatter = new DecimalFormat("###,###");
			// An empty price counts as 0. When the price type contains "please select", the raw
			// price is shown without the type. Otherwise DecimalFormat "###,###" groups the digits
			// and drops any fraction, so 1250000.4 shows as "$1,250,000" followed by the price
			// type.
			double pr = TextUtils.isEmpty(hashObj.get("askingprice")) ? 0 : Double.valueOf(hashObj.get("askingprice"));
			if(hashObj.get("pricetype").toLowerCase().contains("please select")){
				holder.price.setText("$" + hashObj.get("askingprice"));
			}else {
				holder.price.setText("$" + formatter.format(pr) + " " + (String)
					hashObj.get("pricetype"));
			}

			// The same group short names as in the PDF; an unmatched group shows only the type in
			// brackets.
			String propertyGroup = hashObj.get("propgroup");
			String propertyGroupName ="";
			if (propertyGroup.equals("Private Apartment/ Condo")) {
				propertyGroupName = "Private";
			} else if (propertyGroup.equals("HDB Flat")) {
				propertyGroupName = "HDB";
			} else if (propertyGroup.equals("HUDC Apartment")) {
				propertyGroupName = "HUDC";
			} else if (propertyGroup.equals("Landed Property")) {
				propertyGroupName = "Landed";
			} else if (propertyGroup.equals("Commercial / Industrial")) {
				propertyGroupName = "Commercial";
			}

			// The bed count is shown only when the beds text contains none of "please", "select"
			// or the character "0"; otherwise the line starts with the group.
			if(((!hashObj.get("beds").toLowerCase().contains("please")
					&& !hashObj.get("beds").toLowerCase().contains("select")) && !hashObj.get("beds").contains("0"))){
				holder.bed.setText(hashObj.get("beds") + " BR | " + propertyGroupName
						+ "  ("+hashObj.get("proptype")+")");
			} else {
				holder.bed.setText(propertyGroupName + "  ("+hashObj.get("proptype")+")");
			}

			// Commas are removed and the number reformatted with grouping, so "1,200" shows as
			// "1,200" again. A value that is not a whole number, such as "1200.5", fails to parse
			// and goes to the catch.
			String tempBuiltup = hashObj.get("builtup").replace(",","");
			Log.i("Data", tempBuiltup);

			// HDB and HUDC rows fall back to the raw size with the estate. For other groups, a
			// failed parse or district lookup is only printed, and this call sets no size text.
			if(propertyGroupName.equals("HDB") || propertyGroupName.equals("HUDC")) {
				try {
					holder.size.setText(String.format("%,d",Integer.valueOf(Integer.parseInt(tempBuiltup))) + " " + hashObj.get("measurecode")+" | "+ hashObj.get("estate"));
				}catch (Exception e){
					holder.size.setText(tempBuiltup + " " + hashObj.get("measurecode")+" | "+ hashObj.get("estate"));
				}
			}else {
				try {
					holder.size.setText(String.format("%,d",Integer.valueOf(Integer.parseInt(tempBuiltup))) + " " + hashObj.get("measurecode")+" | "+ getResources().getStringArray(R.array.district_arra)[Integer.parseInt(hashObj.get("district"))]);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			holder.street.setText(hashObj.get("street"));
			holder.agent.setText(hashObj.get("name")+" ("+hashObj.get("contactno")+")");

			// Toggling takes the row out and puts it back at the same position with "checked"
			// flipped, then adds it to both selection maps by propid, or removes it from them.
			holder.checked_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> tempMap = adapter_list.remove(position);

					if (Integer.parseInt(tempMap.get("checked")) == 0) {
						// Put checked value =1 select
						tempMap.remove("checked");
						tempMap.put("checked", "1");
						adapter_list.add(position, tempMap);
						dwgNowAdapter.notifyDataSetChanged();

						mapEmail.put(tempMap.get("propid"), tempMap);
						mapMobile.put(tempMap.get("propid"), tempMap);

					} else {
						// put checked =0 deSelect
						tempMap.remove("checked");
						tempMap.put("checked", "0");
						adapter_list.add(position, tempMap);
						dwgNowAdapter.notifyDataSetChanged();

						mapEmail.remove(tempMap.get("propid"));
						mapMobile.remove(tempMap.get("propid"));

					}

				}
			});

			holder.text_panel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> tempMap = adapter_list.get(position);
					Intent detailIntent = new Intent(getActivity(),
							ActivityDwgNowDetails.class);
					Bundle extras = new Bundle();
					extras.putSerializable("detailMap", tempMap);
					detailIntent.putExtras(extras);
					getActivity().startActivity(detailIntent);
				}
			});

			// Three cases. If some listings are selected and this row is one of them, all
			// selections are emailed. If some are selected but not this row, the row is checked,
			// added, and all are emailed. If none are selected, only this row is emailed through a
			// temporary map, and it is not marked checked.
			holder.email_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> tempMap = adapter_list
							.get(position);

					if (mapEmail.size() > 0) {
						if (mapEmail.get(tempMap.get("propid")) != null) {
							sendEmail(mapEmail);
						} else {
							tempMap.remove("checked");
							tempMap.put("checked", "1");
							adapter_list.remove(position);
							adapter_list.add(position, tempMap);
							dwgNowAdapter.notifyDataSetChanged();

							mapEmail.put(tempMap.get("propid"), tempMap);
							mapMobile.put(tempMap.get("propid"), tempMap);

							sendEmail(mapEmail);
						}
					} else {
						HashMap<String, HashMap<String, String>> tempMapEmail = new HashMap<String, HashMap<String, String>>();
						tempMapEmail.put(tempMap.get("propid"), tempMap);
						sendEmail(tempMapEmail);
					}

				}
			});

			// Same three cases as the email button, for SMS.
			holder.sms_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> tempMap = adapter_list
							.get(position);
					if (mapMobile.size() > 0) {
						if (mapMobile.get(tempMap.get("propid")) != null) {
							sendSMS(mapMobile);
						} else {
							tempMap.remove("checked");
							tempMap.put("checked", "1");
							adapter_list.remove(position);
							adapter_list.add(position, tempMap);
							dwgNowAdapter.notifyDataSetChanged();

							mapEmail.put(tempMap.get("propid"), tempMap);
							mapMobile.put(tempMap.get("propid"), tempMap);

							sendSMS(mapMobile);
						}
					} else {
						HashMap<String, HashMap<String, String>> tempMapSms = new HashMap<String, HashMap<String, String>>();
						tempMapSms.put(tempMap.get("propid"), tempMap);
						sendSMS(tempMapSms);
					}
				}
			});

			holder.copy_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The copy URL names the row's propid and the user's email as username, with
					// spaces in the email escaped.
					String copyUrl = Constants.loginApiInitial
							+ "action=copy_property&propid="
							+ adapter_list.get(position).get("propid")+ "&username="+
							AppUtil.getUserEmail(getActivity()).replace(" ", "%20");

					createAlertCopy(
							"Are you sure you want to copy the selected listing",
							copyUrl);

				}
			});

			// Opens the appointment screen with this row's map and a "value" flag of true.
			holder.appointment_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> tempMap = adapter_list
							.get(position);
					Intent appointmentIntent = new Intent(getActivity(),
							ActivityCreateAppointment.class);
					Bundle extras = new Bundle();
					extras.putBoolean("value", true);
					extras.putSerializable("detailMap", tempMap);
					appointmentIntent.putExtras(extras);
					getActivity().startActivity(appointmentIntent);
				}
			});

			holder.load_more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Requests another page only while the loaded page count times 20 is below the
					// total, and only if no fetch is running. The page requested is the stored
					// index plus one; GettingDwgData updates the index once the rows arrive.
					if (countDwgNowLoadMoreCount * 20 < totalCountDwgNow) {
						if (!asyncTaskStatus) {
							int temp = countDwgNowLoadMoreCount + 1;
							gettingDwgData = new GettingDwgData();
							gettingDwgData.execute(updatedUrl(urlCreator, temp));
						}
					}
				}
			});

			// Uses the row map captured when the row was bound. The size text joins built-up area
			// and unit, for example "1200 sqft".
			holder.whatsapp_btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String name =hashObj.get("name");

					String building =hashObj.get("buildingname");
					String street = hashObj.get("street");
					String price = hashObj.get("askingprice");
					String size = hashObj.get("builtup")+ " "+hashObj.get("measurecode");

					sendWhatsapp(name,building, street, price, size);

				}

			});

			// Passes the row's contact number to Constants.calling.
			holder.call.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Constants.calling(getActivity(), hashObj.get("contactno"));
				}
			});
			return view;
		}

		/**
		 * Caches the row's child views so that reused rows skip findViewById lookups.
		 */
		private class ViewHolder {
			LinearLayout text_panel;
			TextView header, agent, size, street, bed, price;
			Button checked_btn, appointment_btn, sms_btn, email_btn, copy_btn, whatsapp_btn, call;
			Button load_more;
			ImageView profile_img;
			RelativeLayout loadmore_panel;
		}

	}

	}
