/*
 * Lets the user choose among the property listings posted under their email, filtered by property
 * group, property type, listing type and district or estate, and passes the chosen listing ids on
 * to a scheduling screen. onCreate builds the filter spinners and then fetches the first page of
 * status-1 listings from the server. Each response is parsed into PropertyData rows, appended to a
 * backing list and shown through ListAdapter, which requests the next page when its last row is
 * drawn. A filter change or a building-name pick calls searchRefresh, which resets the page
 * counter and reloads from page zero. The status field, the two page counters, loadMore,
 * firstlaunch and the selection state in ids, selected and building_id are shared across all of
 * these callbacks. A nested activity with Active and Expired tabs opens this screen.
 */
package com.garmerex.openhouse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Activity_ManageListing;
import com.garmerex.add_edit.ImageLoaders;
import com.garmerex.agency.Fragment_Mdeia_photos;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.MenuDrawerManager;
import com.garmerex.interfaces.onRefreshListListenerer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import json.JsonCall;
import json.ResultApi;
import json.ServerConn;

import model.PropertyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements onRefreshListListenerer so that onRefreshList can reload whichever list is currently
 * shown; onCreate also stores this activity in mListener.
 */
public class AddMyOpenHouseListing extends Activity implements OnClickListener, onRefreshListListenerer {
	
	private ListView listView_normal, listview_saved;
	private ListAdapter adapter;
	private Context context = null;
	RelativeLayout linear_header;

	RelativeLayout rlMenu;
	/**
	 * Page counters for the saved (status 2) and normal (status 1) lists. getUrl sends the
	 * requested list's counter as lower_limit, and each successful load adds one, so these count
	 * pages rather than rows. For example, after the first normal page noramlListCount is 1 and
	 * the next request carries lower_limit=1. Refreshes reset them to 0.
	 */
	private int savedListCount = 0, noramlListCount = 0;
	/**
	 * Starts at 1, which hides the row photo; ListAdapter shows and loads the cover image only
	 * when this equals 2.
	 */
	private int mark = 1;
	/**
	 * When this is 1, every item of a newly loaded page is marked checked before it is shown; it
	 * starts at 0.
	 */
	private int check_flag = 0;
	public static int photoCount;

	private TextView txtHeader;
	private TextView saved, listing;
	private ProgressBar progressBar;
	private onRefreshListListenerer mListener;
	private ArrayList<PropertyData> normalList = new ArrayList<PropertyData>();
	private ArrayList<PropertyData> savedataList = new ArrayList<PropertyData>();
	private ArrayList<PropertyData> OffsetList = new ArrayList<PropertyData>();
	/**
	 * Reassigned to the list that was just appended to on page loads. ListAdapter reads its own
	 * mList field, which already points at normalList or savedataList.
	 */
	private ArrayList<PropertyData> mList;
	private ArrayList<PropertyData> mList_check, mlist_delete;
	LinearLayout llMenu, layout_footer;
	ArrayList<PropertyData> lists = new ArrayList<PropertyData>();
	private ArrayList<String> sortdata = new ArrayList<String>();
	private ArrayList<String> data_sp1 = new ArrayList<String>();
	private ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
	private ArrayList<String> data_dist = new ArrayList<String>();
	private ArrayList<String> data_estate = new ArrayList<String>();
	private ArrayList<String> spd3 = new ArrayList<String>();
	private ArrayList<String> spinnerforlist = new ArrayList<String>();
	List<String> responseList = new ArrayList<String>();

	Button addBtn;
	ListDeleteAdapter adp;
	EditText et_price;
	public static int radiobutton;

	/**
	 * isCoverPosition is overwritten with the row position in non-edit mode. selected holds the
	 * single checked row in edit mode, with -1 meaning none. Both are static, so they outlive this
	 * activity instance.
	 */
	public static int isCoverPosition = -1;
	static int selected = -1;

	MyOpenHouse_Model mData;

	/**
	 * counter is updated from the response's count on every parsed item and is shown for the
	 * normal list. counters is set only during the first parse (see check) and is shown for the
	 * saved list.
	 */
	public String counter = "0";
	public String counters = "0";
	/**
	 * Copied from the boolean result field of each normal-list response. While it is false,
	 * ListAdapter stops requesting further pages, and non-refresh responses are dropped.
	 */
	private boolean loadMore = true;
	private ServerConn conn;
	/**
	 * Holds "1" while the normal list is active and "2" for the saved list; searchRefresh,
	 * onRefreshList and ListAdapter use it to choose which loader to call.
	 */
	private String status;
	String propid;
	public ImageLoaders imageLoader_img;
	String schedule=null;
	Button next,cancel;
	AutoCompleteTextView dialogSearch;
	private Spinner sp1, sp2, sp3,sp4 ;

	private TextView txt_sp1, txt_sp2, txt_sp3,txt_sp4;
	/**
	 * bspN becomes false once spinner N has had a non-zero pick; after that, getUrl copies its
	 * selection into the matching label.
	 */
	boolean bsp1, bsp2, bsp3,bsp4;
	/**
	 * searchspN counts getUrl calls, and all four rise together. The spinner listeners use them to
	 * tell a later reset to All apart from the first callbacks.
	 */
	private int searchsp1, searchsp2, searchsp3,searchsp4;
	String copyStatus="5";
	
	String[] websiteEdit;
	String building_id = "";
	
	/**
	 * Set to 1 while a saved-list load started with startup 1 has chained into the normal-list
	 * load; onRefreshList ignores refresh requests while it is 1.
	 */
	int startuplist = 0;
	
	/**
	 * firstlaunch stays true until the first normal-list response arrives, and searchRefresh does
	 * nothing before then, so spinner callbacks fired during setup cannot start extra loads.
	 */
	boolean copytag,firstlaunch;
	boolean isMenuOpen = false;
	PropertyData p = new PropertyData();
	public String website = "";
	
	
	
	/**
	 * The order of steps matters: initVariableListeners must create the spinners and labels before
	 * getUrl reads them. The searchsp counters are zeroed just before the first getUrl call, which
	 * leaves them at 1. The mode extra selects single or multiple selection, and a missing mode
	 * becomes the empty string, so later equalsIgnoreCase calls never see null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_my_open_house_listing);
		overridePendingTransition(0, 0);
		new MenuDrawerManager(this);
		// getSerializableExtra returns null when the extra is absent, as when MyOpenHouse opens
		// this screen; mData is then passed on as null.
		mData = (MyOpenHouse_Model) getIntent().getSerializableExtra("object");

		layout_footer = (LinearLayout) findViewById(R.id.tab_bar);
		dialogSearch = (AutoCompleteTextView) findViewById(R.id.txtView_search);
		dialogSearch.setVisibility(View.VISIBLE);
		listview_saved = (ListView) findViewById(R.id.listView1);
		listView_normal = (ListView) findViewById(R.id.listView2);
		// Row check marks are drawn by ListAdapter from selected or from each item's checked flag,
		// not from the ListView's own choice state.
		listView_normal.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		addBtn = ((Button) findViewById(R.id.right_btn));
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(this);

		

		llMenu = (LinearLayout) findViewById(R.id.linear_header1);
		rlMenu = (RelativeLayout) findViewById(R.id.rl_filter);
		rlMenu.setVisibility(View.GONE);
		dialogSearch = (AutoCompleteTextView) findViewById(R.id.txtView_search);
		
		cancel = (Button) findViewById(R.id.button_property_cancel);
		next = (Button) findViewById(R.id.button_property_next);
		next.setOnClickListener(this);
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		txtHeader = (TextView) findViewById(R.id.header_tv);
		listing = (TextView) findViewById(R.id.listing);
		saved = (TextView) findViewById(R.id.listings);
		linear_header = (RelativeLayout) findViewById(R.id.linear_header);
		context = this;
		txtHeader.setText("Add My Open House");
		

		mListener = (onRefreshListListenerer) context;

		initVariableListeners();

		status = "2";

		bsp1 = true;
		bsp2 = true;
		bsp3 = true;
		bsp4 = true;
		searchsp1 = 0;
		searchsp2 = 0;
		searchsp3 = 0;
		searchsp4 = 0;
		firstlaunch = true;

		Intent i = getIntent();
		if (i != null) {
			try {

				mode = i.getStringExtra("mode");
			} catch (Exception e) {
				e.printStackTrace();
				mode = "";
			}
			if (mode == null) {
				mode = "";
			}
		}

		// Only the normal list is loaded at start: page 0, with refresh true so that a fresh
		// ListAdapter is attached. Without a network connection an error is shown, no list is
		// loaded and nothing retries.
		if (Constants.isNetworkAvailable(this)) {
			
				getListDataList(0, getUrl("1"), true);
			
		} else {
			Constants.ShowNetworkError(this);

		}
		
		ImageView img_filter = (ImageView)findViewById(R.id.img_fildter);
		img_filter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle relies on isMenuOpen matching the panel's visibility; openMenu and
				// closeMenu set it as well.
				if(isMenuOpen){
					isMenuOpen = false;
					closeMenu();
				}else{
					isMenuOpen = true;
					openMenu();
				}
			}
		});
	}
	
	/**
	 * Makes the filter panel visible and attaches the zoom-in animation. The listener callbacks
	 * are empty, so no step waits for the animation to end.
	 */
	public void openMenu(){
		isMenuOpen = true;
		Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		rlMenu.setVisibility(View.VISIBLE);
		rlMenu.setAnimation(zoomin);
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
	 * Hides the panel with INVISIBLE, which keeps its layout space, unlike the GONE used in
	 * onCreate and after a building pick. Visibility changes right after the zoom-out animation is
	 * attached.
	 */
	public void closeMenu(){
		isMenuOpen = false;
		Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		rlMenu.setAnimation(zoomout);
		zoomout.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				
			}
		});
		rlMenu.setVisibility(View.INVISIBLE);
		
	}

	/**
	 * Builds the search URL for status stat ("1" normal, "2" saved) from the user's email, the
	 * page counter, the four spinners and the building box. It also increments all four searchsp
	 * counters and refreshes the spinner labels, so even a call made only to log a URL changes
	 * that state. Only spaces are encoded, as %20. Example: stat "1", noramlListCount 2, group HDB
	 * Flat and estate Bedok give ...&lower_limit=2&status=1&prop_group=HDB%20Flat&estate=Bedok.
	 */
	private String getUrl(String stat) {
		searchsp1++;
		searchsp2++;
		searchsp3++;
		searchsp4++;
		String mUrl = null;
		int countLoadmore = 0;
		// With copytag set, paging and stat are ignored, and the request is always for page 0 of
		// status 2.
		if (copytag) {
			mUrl = Constants.Global_Url
					+ "search_property_by_multiple&poster="
					+ AppUtil.getUserEmail(context) + "&lower_limit="
					+ countLoadmore + "&status=" + "2";

		} else {
			if (stat.equals("2"))
				countLoadmore = savedListCount;
			else
				countLoadmore = noramlListCount;
			mUrl = Constants.Global_Url
					+ "search_property_by_multiple&poster="
					+ AppUtil.getUserEmail(context) + "&lower_limit="
					+ countLoadmore + "&status=" + stat;
		}

		// A label keeps showing its spinner's current selection once that spinner has had a
		// non-zero pick, even after it is set back to All.
		if (!bsp1) {

			txt_sp1.setText(sp1.getSelectedItem().toString());
			txt_sp1.setTextColor(getResources().getColor(R.color.txt_black));
		}
		if (!bsp2) {

			txt_sp2.setText(sp2.getSelectedItem().toString());
			txt_sp2.setTextColor(getResources().getColor(R.color.txt_black));
		}
		if (!bsp3) {

			txt_sp3.setText(sp3.getSelectedItem().toString());
			txt_sp3.setTextColor(getResources().getColor(R.color.txt_black));
		}
		if (!bsp4) {

			txt_sp4.setText(sp4.getSelectedItem().toString());
			txt_sp4.setTextColor(getResources().getColor(R.color.txt_black));
		}

		// filter values
		if (sp1.getSelectedItemPosition() > 0) {
			// Position 0 of every spinner is All and adds no parameter; group, type and listing
			// type are sent as their display text.
			mUrl += "&prop_group=" + (sp1.getSelectedItem());
		}
		if (sp2.getSelectedItemPosition() != 0) {
			mUrl += "&prop_type=" + (sp2.getSelectedItem());
		}
		if (sp3.getSelectedItemPosition() != 0) {
			mUrl += "&listing_type=" + sp3.getSelectedItem();
		}
		if (sp4.getSelectedItemPosition() != 0) {
			// For HDB Flat (group position 2), sp4 holds estate names and the name is sent. For
			// any other group it holds districts and the position is sent, so the D09 entry at
			// position 9 becomes district=9.
			if(sp1.getSelectedItemPosition()==2)
				mUrl += "&estate=" + sp4.getSelectedItem();
			else
				mUrl += "&district=" + sp4.getSelectedItemPosition();
		}
		// building Name
		if (!dialogSearch.getText().toString().equalsIgnoreCase("")) {
			// Any non-empty text in the building box is sent, whether or not it matches a fetched
			// suggestion.
			mUrl += "&building_Name=" + dialogSearch.getText();
		}


		// replace space with %20
		return mUrl.replaceAll(" ", "%20");
	}

	/**
	 * Initialises the global ImageLoader, makes the labels open their spinners, fills the option
	 * lists and attaches the spinner and building-search listeners. The sub-lists in list are
	 * indexed by sp1's positions, so entry 2 holds the HDB flat types for the HDB Flat group. A
	 * group added to data_sp1 needs a matching entry in list at the same index.
	 */
	private void initVariableListeners() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).build();
		ImageLoader.getInstance().init(config);
		
		sp1 = (Spinner) findViewById(R.id.spinner1g);
		sp2 = (Spinner) findViewById(R.id.spinner2g);
		sp3 = (Spinner) findViewById(R.id.spinner3g);
		sp4 = (Spinner) findViewById(R.id.spinner4g);

		txt_sp1 = (TextView) findViewById(R.id.txt_spinner1g);
		txt_sp2 = (TextView) findViewById(R.id.txt_spinner2g);
		txt_sp3 = (TextView) findViewById(R.id.txt_spinner3g);
		txt_sp4 = (TextView) findViewById(R.id.txt_spinner4g);

		// Each text label forwards taps to its spinner, so the label acts as the visible face of
		// that spinner.
		txt_sp1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sp1.performClick();

			}
		});

		txt_sp2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sp2.performClick();

			}
		});

		txt_sp3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sp3.performClick();

			}
		});

		txt_sp4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sp4.performClick();

			}
		});

		sortdata.add("Date (new to old)");
		sortdata.add("Date (old to new)");
		sortdata.add("Price (high to low)");
		sortdata.add("Price (low to high)");
		sortdata.add("Size (high to low)");
		sortdata.add("Size (low to high)");
		sortdata.add("PSF (high to low)");
		sortdata.add("PSF (low to high)");

		data_sp1.add("All");
		data_sp1.add("Private Apartment/ Condo");
		data_sp1.add("HDB Flat");
		data_sp1.add("HUDC Apartment");
		data_sp1.add("Landed Property");
		data_sp1.add("Commercial");

		ArrayList<String> data0 = new ArrayList<String>();
		data0.add("All");
		list.add(data0);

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

		ArrayList<String> data2 = new ArrayList<String>();
		data2.add("All");
		data2.add("High rise HUDC apartment");
		data2.add("Low rise HUDC apartment");
		data2.add("Maisonette HUDC apartment");
		data2.add("Walk up HUDC apartment");
		list.add(data2);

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

		// District positions double as the district codes sent to the server and read back in
		// ListAdapter, so the order must stay D01 at 1 through D28 at 28.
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
		

		spd3.add("All");
		spd3.add("For Sale");
		spd3.add("For Rent");
		spd3.add("Room Rental");

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,
				R.layout.jrow_spinner, R.id.textView1, data_sp1);
		sp1.setAdapter(adapter1);

		// sp1 starts at position 0, so sp2 first offers only All.
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context,
				R.layout.jrow_spinner, R.id.textView1, list.get(sp1
						.getSelectedItemPosition()));
		sp2.setAdapter(adapter2);

		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(context,
				R.layout.jrow_spinner, R.id.textView1, spd3);
		sp3.setAdapter(adapter3);

		ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(context,
				R.layout.jrow_spinner, R.id.textView1, data_dist);
		sp4.setAdapter(adapter4);

		// Runs at setup and on every pick. It swaps sp2's options for the chosen group. For a
		// non-zero group it also updates the label, reloads, and switches sp4 between estates (HDB
		// Flat) and districts. A return to All reloads only once searchsp1 is above 1, that is,
		// after getUrl has run at least twice. The panel closes after any pick; without a network
		// only a toast is shown and sp2 keeps its old options.
		sp1.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

				if (Constants.isNetworkAvailable(context)) {

					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
							context, R.layout.jrow_spinner, R.id.textView1,
							list.get(sp1.getSelectedItemPosition()));
					sp2.setAdapter(adapter2);
					if (sp1.getSelectedItemPosition() != 0) {
						


						txt_sp1.setText(sp1.getSelectedItem().toString());
						txt_sp1.setTextColor(getResources().getColor(
								R.color.txt_black));
						bsp1 = false;
						searchRefresh();
						if(arg2==2){
							txt_sp4.setText("Estate");
							ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(context,
									R.layout.jrow_spinner, R.id.textView1, data_estate);
							sp4.setAdapter(adapter4);
						}else {
							txt_sp4.setText("District");
							ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(context,
									R.layout.jrow_spinner, R.id.textView1, data_dist);
							sp4.setAdapter(adapter4);
						}
						
					}

					if ((searchsp1 > 1)
							&& (sp1.getSelectedItemPosition() == 0)) {
						searchRefresh();
					}
					closeMenu();

				} else {
					Toast.makeText(getBaseContext(),
							"Please check your internet conection",
							Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		// Same pattern as sp1 but with no dependent spinner: a non-zero pick updates the label and
		// reloads, a later return to All reloads, and the panel closes.
		sp2.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (Constants.isNetworkAvailable(context)) {
					if (sp2.getSelectedItemPosition() != 0) {
						txt_sp2.setText(sp2.getSelectedItem().toString());
						txt_sp2.setTextColor(getResources().getColor(
								R.color.txt_black));
						bsp2 = false;
						searchRefresh();
					}
					if ((searchsp2 > 1)
							&& (sp2.getSelectedItemPosition() == 0))
						searchRefresh();
					closeMenu();
				} else {
					Toast.makeText(getBaseContext(),
							"Please check your internet conection",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Listing-type filter; its text goes into listing_type in getUrl.
		sp3.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (Constants.isNetworkAvailable(context)) {
					if (sp3.getSelectedItemPosition() != 0) {
						txt_sp3.setText(sp3.getSelectedItem().toString());
						txt_sp3.setTextColor(getResources().getColor(
								R.color.txt_black));
						bsp3 = false;
						searchRefresh();
					}
					if ((searchsp3 > 1)
							&& (sp3.getSelectedItemPosition() == 0))
						searchRefresh();
					closeMenu();
				} else {
					Toast.makeText(getBaseContext(),
							"Please check your internet conection",
							Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		
		// Whether these positions mean districts or estates depends on sp1; getUrl decides which
		// parameter the value goes into.
		sp4.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if (Constants.isNetworkAvailable(context)) {
					if (sp4.getSelectedItemPosition() != 0) {
						txt_sp4.setText(sp4.getSelectedItem().toString());
						txt_sp4.setTextColor(getResources().getColor(
								R.color.txt_black));
						bsp4 = false;
						searchRefresh();
					}
					if ((searchsp4 > 1)
							&& (sp4.getSelectedItemPosition() == 0))
						searchRefresh();
					closeMenu();
				} else {
					Toast.makeText(getBaseContext(),
							"Please check your internet conection",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		
		
		
		// Suggestions are fetched once three or more characters are typed, unless the text already
		// equals a fetched building name. Typing Mar sends building_name=Mar with a 0 to 50 range;
		// Ma sends nothing. An exact match with a suggestion hides the keyboard instead. Each
		// qualifying keystroke starts its own GetData task.
		dialogSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (responseList.contains(s.toString())) {
					Constants.hideKeyboard(AddMyOpenHouseListing.this);

				}

				if (s.length() >= 3) {
					if (!responseList.contains(s.toString())) {

						String url = "http://www.listings-portal.example/api/v1/index.php?action=auto_populate_buildings&building_name=" + s
								+ "&lower_limit=0&upper_limit=50";

						new GetData().execute(url);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	/**
	 * Opens HomeActivity and closes this screen, discarding any selection.
	 */
	public void onClickBack(View view) {
		Intent tohome = new Intent(this, HomeActivity.class);
		startActivity(tohome);
		finish();
	}

	/**
	 * Has the same effect as onClickBack, for a second click handler.
	 */
	public void Home(View view) {
		Intent tohome = new Intent(this, HomeActivity.class);
		startActivity(tohome);
		finish();
	}
	/**
	 * Counts the colon-separated fields that equal exactly "1". So "1:0:1" gives 2, an empty
	 * string gives 0, and " 1" or "01" do not count.
	 */
	public int noOfOne(String s){
		int count = 0;
		String[] ss = s.split(":");
		for(int i=0;i<ss.length;i++){
			if(ss[i].equals("1"))
				count++;
		}
		return count;
		
		
	}
	/**
	 * Shows each entry on its own line in a custom dialog with a transparent background; every
	 * line, the last included, ends with a newline, and the close button only dismisses the
	 * dialog.
	 */
	public void showDialog(String[] finalString) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.jcustom_dialog);
		
		TextView text = (TextView) dialog.findViewById(R.id.text);
		String selectedPortals = "";
		for(int i=0;i<finalString.length;i++){
			selectedPortals+= finalString[i]+"\n";
		}
		text.setText(selectedPortals);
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
	 * Each time this screen comes back to the foreground, resets the cover index and the image
	 * property id kept in static fields of the photo and manage-listing screens to -1 and "0".
	 */
	@Override
	protected void onResume() {
		
		super.onResume();

		Fragment_Mdeia_photos.isCoverPosition = -1;
		Activity_ManageListing.Imagpropid = "0";
		overridePendingTransition(0, 0);

	}

	/**
	 * Handles the top-right button and Next; Cancel has its own listener in onCreate.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.right_btn:

			// If HomeActivity is already in the task, CLEAR_TOP closes the activities above it,
			// this one included.
			Intent home = new Intent(this, HomeActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			break;
			
		case R.id.button_property_next:
			// Joins the ids checked in non-edit mode with a comma after each, so ["12","15"]
			// becomes "12,15," and an empty selection gives an empty string.
			String building_ids = "";
			for(String id : ids){
			
				System.out.println("id=="+id);
				building_ids = building_ids + id+",";
				
			}
			Log.e("building id====",building_ids);
			

	Intent timeScheduler = new Intent(AddMyOpenHouseListing.this,Time_calender_openHouse.class);
	// Edit mode sends the single propid recorded by a checkbox tap; otherwise the joined ids are
	// sent. building_id stays empty if no checkbox was tapped, because a row tap sets only
	// selected.
	if(mode.equalsIgnoreCase("isEdit")){
		timeScheduler.putExtra("Building_Id",building_id);
		timeScheduler.putExtra("mode", "isEdit");

	}else{
		timeScheduler.putExtra("Building_Id",building_ids);
		timeScheduler.putExtra("mode", "noEdit");

	}
	// mData is passed on unchanged, and it is null when this screen was opened without it.
	timeScheduler.putExtra("object", mData);
	startActivity(timeScheduler);
	break;
		default:
			break;
		}
	}

	/**
	 * Loads a page of the saved list (status 2) into listview_saved without changing which
	 * ListView is visible. refreshList true clears the list and attaches a new ListAdapter; false
	 * appends and redraws the existing adapter, which must already exist. startup 1 chains
	 * straight into a page-0 load of the normal list and sets startuplist so onRefreshList stays
	 * idle; any other value clears startuplist. A null result changes nothing.
	 */
	public void getSaveDataList(int dialogcondition, String url,
			final boolean refreshList, final int startup) {
		Log.i("DATA", "getListDataList(int dialogcondition, String url,final boolean refreshList)"+dialogcondition+", "+url+", "+refreshList+", "+startup);
		if (Constants.isNetworkAvailable(context)) {
			status = "2";
			conn = new ServerConn(this, dialogcondition, url);
			conn.setOnFetchdata(new ResultApi() {

				@Override
				public void Result(String result) {

					if (result != null) {
						status = "2";

						// Once the first parse has run, OffsetList refers to the shared lists
						// field, so clearing it here also empties lists. ParseJson then refills
						// lists with this page only and returns it.
						OffsetList.clear();
						OffsetList = ParseJson(result);

						if (refreshList) {
							savedataList.clear();
						}
						savedataList.addAll(OffsetList);
						if (savedataList.size() == 0)
							txtHeader.setText("Add My Open House");

						// Counted even when the page is empty.
						savedListCount += 1;
						if (check_flag == 1) {
							for (int j = 0; j < savedataList.size(); j++) {
								savedataList.get(j).setChecked(true);
							}
						}
						// An append reuses the adapter from the last refresh, whose list is this
						// same savedataList object, so the new rows appear after
						// notifyDataSetChanged.
						if (!refreshList) {
							mList = savedataList;
							adapter.notifyDataSetChanged();
						} else {

							adapter = new ListAdapter(getApplicationContext(),
									status);
							listview_saved.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}

						if(startup == 1)
						{
							startuplist = 1;
							getListDataList(0, getUrl("1"), true);
						}
						else
							startuplist = 0;
					}
				}
			});

			conn.execute();
		} else {
			Constants.ShowNetworkError(context);
		}
	}

	/**
	 * Loads a page of the normal list (status 1), switches the screen to listView_normal and sets
	 * status to "1". The response's result flag goes into loadMore; a false flag on a non-refresh
	 * load drops the page, which stops paging. If the flag cannot be read, the exception is logged
	 * and the page is still parsed with loadMore unchanged. refreshList true clears normalList and
	 * attaches a fresh ListAdapter; false appends to the current adapter.
	 */
	public void getListDataList(int dialogcondition, String url,
			final boolean refreshList) {
		Log.i("DATA", "getListDataList(int dialogcondition, String url,final boolean refreshList)"+dialogcondition+", "+url+", "+refreshList);
		if (Constants.isNetworkAvailable(context)) {
			conn = new ServerConn(this, dialogcondition, url);
			conn.setOnFetchdata(new ResultApi() {

				@Override
				public void Result(String result) {
					Log.i("DATA", "Resoult "+result);
					if (result != null) {
						
						try
						{
							JSONObject object=new JSONObject(result);
							loadMore=object.getBoolean("result");
							
							if(!loadMore && !refreshList)
								return;
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						listview_saved.setVisibility(View.GONE);
						listView_normal.setVisibility(View.VISIBLE);
						
						if (refreshList) {
							normalList.clear();
						}

						status = "1";
						OffsetList.clear();
						OffsetList = ParseJson(result);
						normalList.addAll(OffsetList);

						if (normalList.size() == 0)
							txtHeader.setText("Add My Open House");
						if (check_flag == 1) {
							for (int i = 0; i < normalList.size(); i++) {
								normalList.get(i).setChecked(true);
							}
						}
						noramlListCount += 1;
						if (!refreshList) {
							mList = normalList;
							adapter.notifyDataSetChanged();
						} else {
							
							adapter = new ListAdapter(getApplicationContext(),
									status);
							listView_normal.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
						

						// A row tap only records selected and redraws. In edit mode that moves the
						// check mark but does not set building_id.
						listView_normal
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											final int position, long id) {
										selected = position;
										adapter.notifyDataSetChanged();

									}
								});
										
										// From here on, searchRefresh is allowed to reload.
										firstlaunch = false;
					}
				}
			});

			conn.execute();
		} else {
			Constants.ShowNetworkError(context);
		}
	}

	/**
	 * Reloads the current list from page 0 unless the startup chain is running. The chosen list's
	 * counter is reset before getUrl reads it, so the request carries lower_limit=0.
	 */
	@Override
	public void onRefreshList() {
		if(startuplist != 1)
		{
			if (status.equals("2")) {
				savedListCount = 0;
				getSaveDataList(0, getUrl(status), true, 0);
			} else {
				noramlListCount = 0;
				getListDataList(0, getUrl(status), true);
			}
		}
	}

	/**
	 * Reads the FetchedData array into PropertyData objects appended to the shared lists field,
	 * which is returned. Every key read with getString must be present: one missing key throws
	 * inside that item's try, so that item is skipped and the rest still load. Keys read with
	 * optString may be absent and become empty strings. A malformed body or a missing array is
	 * logged and yields lists without new items.
	 */
	private ArrayList<PropertyData> ParseJson(String res) {
		try {

			JSONObject jObject = new JSONObject(res);
			try {
				JSONArray ja = jObject.getJSONArray("FetchedData");
				for (int i = 0; i < ja.length(); i++) {
					try {
						PropertyData p = new PropertyData();

						JSONObject jo = ja.getJSONObject(i);
						// count is read from the top-level object, not the item, and only while
						// the array has items, so an empty page leaves counter and counters
						// unchanged.
						counter = jObject.getString("count");
						// make sure it only runs the first time.
						if (!check) {

							// counters is taken only while check is false; check turns true at the
							// end of the first parse, even one with no items.
							counters = jObject.getString("count");
							check = true;
						}

						p.setCount(jObject.getString("count"));
						p.setAction(jo.getString("action"));
						p.setAdtitle(jo.getString("adtitle"));
						p.setAircon(jo.getString("aircon"));
						p.setAmentities(jo.getString("amentities"));
						p.setAskingprice(jo.getString("askingprice"));
						p.setAuthorized(jo.getString("authorized"));
						p.setAvailability(jo.getString("availability"));
						p.setBankvaluation(jo.getString("bankvaluation"));
						p.setBaths(jo.getString("baths"));
						p.setBeds(jo.getString("beds"));
						p.setBlock(jo.getString("block"));
						p.setBuildingname(jo.getString("buildingname"));
						p.setBuiltup(jo.getString("builtup"));
						p.setCarpark(jo.getString("carpark"));
						p.setCeilingh(jo.getString("ceilingh"));
						p.setCity(jo.getString("city"));
						p.setCobroke(jo.getString("cobroke"));
						p.setCountry(jo.getString("country"));
						p.setCover_image(jo.getString("cover_image"));
						p.setDate(jo.getString("date"));
						p.setDeleteall(jo.getString("deleteall"));
						p.setDescription(jo.getString("description"));
						p.setDistrict(jo.getString("district"));
						p.setEstate(jo.getString("estate"));
						p.setFacebookmessage(jo.getString("facebookmessage"));
						p.setFacilities(jo.getString("facilities"));
						p.setFacing(jo.getString("facing"));
						p.setFamilyhall(jo.getString("familyhall"));
						p.setFeatured(jo.getString("featured"));
						p.setFixture1(jo.getString("fixture1"));
						p.setFixture2(jo.getString("fixture2"));
						p.setFixtures(jo.getString("fixtures"));
						p.setFloor(jo.getString("floor"));
						p.setFloorl(jo.getString("floorl"));
						p.setFurnished(jo.getString("furnished"));
						p.setFurniture(jo.getString("furniture"));
						p.setGuruqualityratio(jo.getString("guruqualityratio"));
						p.setIds(jo.getString("ids"));
						p.setInaction(jo.getString("inaction"));
						p.setLandarea(jo.getString("landarea"));
						p.setLeaseterm(jo.getString("leaseterm"));
						p.setLevel(jo.getString("level"));
						p.setLift(jo.getString("lift"));
						p.setListingsorder(jo.getString("listingsorder"));
						p.setListingtype(jo.getString("listingtype"));
						p.setMaidroom(jo.getString("maidroom"));
						p.setMaintenance(jo.getString("maintenance"));
						p.setMeasurecodeInList(jo.getString("measurecode"));
						p.setOrderdate(jo.getString("orderdate"));
						p.setOutdoor(jo.getString("outdoor"));
						p.setOverseasestate(jo.getString("overseasestate"));
						p.setParentid(jo.getString("parentid"));
						p.setPhonesystem(jo.getString("phonesystem"));
						p.setPhoto1(jo.getString("photo1"));
						p.setPhoto2(jo.getString("photo2"));
						p.setPhoto3(jo.getString("photo3"));
						p.setPhoto4(jo.getString("photo4"));
						p.setPhoto5(jo.getString("photo5"));
						p.setPhoto6(jo.getString("photo6"));
						p.setPhoto7(jo.getString("photo7"));
						p.setPhoto8(jo.getString("photo8"));
						p.setPhoto9(jo.getString("photo9"));
						p.setPhoto10(jo.getString("photo10"));
						p.setFloorplan_img1(jo.getString("floorplan_img1"));
						p.setPostalcode(jo.getString("postalcode"));
						p.setPostedon(jo.getString("postedon"));
						p.setPoster(jo.getString("poster"));
						p.setPosttofacebook(jo.getString("posttofacebook"));
						p.setPricetype(jo.getString("pricetype"));
						p.setPriority(jo.getString("priority"));
						p.setPropgroup(jo.getString("propgroup"));
						p.setPropgroupInList(jo.getString("propgroup"));
						p.setPropid(jo.getString("propid"));
						p.setProptype(jo.getString("proptype"));
						p.setRankingdate(jo.getString("rankingdate"));
						p.setRankingposition(jo.getString("rankingposition"));
						p.setReposted(jo.getString("reposted"));
						p.setRepostedit(jo.getString("repostedit"));
						p.setReposthour(jo.getString("reposthour"));
						p.setRoomtype(jo.getString("roomtype"));
						p.setSchedule(jo.getString("schedule"));
						p.setServername(jo.getString("servername"));
						p.setSpecialf(jo.getString("specialf"));
						p.setStatus(jo.getString("status"));
						p.setStorey(jo.getString("storey"));
						p.setStreet(jo.getString("street"));
						p.setTags(jo.getString("tags"));
						p.setTenure(jo.getString("tenure"));
						p.setTopdate(jo.getString("topdate"));
						p.setUnit(jo.getString("unit"));
						p.setUnitt(jo.getString("unitt"));
						p.setUserpriority(jo.getString("userpriority"));
						p.setVideo(jo.getString("video"));
						p.setVideo2(jo.getString("video2"));
						p.setVideo3(jo.getString("video3"));
						p.setVideo4(jo.getString("video4"));
						p.setVideourl(jo.getString("videourl"));
						p.setWatermark(jo.getString("watermark"));
						p.setWebsites(jo.getString("websites"));
						// Stores how many colon-separated website flags equal "1"; for example,
						// "1:1:0" gives 2.
						p.setNoofwebsites_selected(noOfOne(jo.getString("websites")));
						
						
						p.setConsent(jo.getString("consent"));
						p.setConsentgroups(jo.getString("consentgroups"));
						p.setGroups(jo.getString("groups"));
						
						p.setStack(jo.getString("stack"));
						p.setUnitlevelrange(jo.getString("unitlevelrange"));
						p.setRemarks(jo.getString("remarks"));

						// Both post ids default to empty strings when absent, and both posting
						// statuses start at "0" whatever the server sent.
						p.setStrSRXGetId(jo.optString("srx_get_id", ""));
						p.setStr99CoPostId(jo.optString("99co_post_id", ""));
						p.setStrSRXPostingStatus("0");
						p.setStr99CoPostingStatus("0");

						p.setSrx_post_status(jo.optString("srx_post_status"));
						p.setCo_99post_status(jo.optString("99co_post_status"));
						p.setEstate_butler(jo.optString("estatebutler_post_status"));
						p.setTruuue(jo.optString("truuue_post_status"));
						p.setTotal_Website(jo.optString("totalwebsites"));
						p.setCurrent_status(jo.optString("current_status"));
						p.setAuthId(jo.optString("authid"));
						
						p.updateWebsiteCount();
						
						// The item is added only after every field above was set, so a failed item
						// never appears half-filled.
						lists.add(p);
						PropertyData.setPropertyData(p);

					} catch (Exception e) {
						Log.i("DATA", "Exception: "+e.getLocalizedMessage());
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		check = true;
		return lists;

	}

	/**
	 * Set true at the end of every parse; it guards the one-time read of counters.
	 */
	boolean check = false;

	/**
	 * Reloads the active list from page 0 with the current filters, and is ignored until the first
	 * normal-list response has set firstlaunch to false. Status "1" reloads the normal list;
	 * anything else reloads the saved one.
	 */
	public void searchRefresh() {
		if (firstlaunch==false) {

			if (status.equals("1")) {
				noramlListCount = 0;
				getListDataList(0, getUrl("1"), true);
			} else {
				savedListCount = 0;
				getSaveDataList(0, getUrl("2"), true,0);
			}
		}
	}

	// Insert Comma into Number
	private String insertCommaIntoNumber(String s) {
		// Whole numbers are always reformatted, so "1500000" gives "1,500,000". With a decimal
		// point, the number is reformatted only when chkConvert sees a non-zero fraction:
		// "1234.50" gives "1,234.5", but "1234.00" is returned as typed. Existing commas are
		// stripped before parsing, and an empty string returns empty. Only NullPointerException is
		// caught, so a non-numeric price throws NumberFormatException to the caller.
		String convertedStr = "";
		try{
			if (s.toString().length() > 0) {
				convertedStr = s.toString();
				if (s.toString().contains(".")) {
					if (chkConvert(s.toString())) {
						convertedStr = this.customFormat("###,###.##",
								Double.parseDouble(s.toString().replace(",", "")));

					}
				} else {
					convertedStr = this.customFormat("###,###.##",
							Double.parseDouble(s.toString().replace(",", "")));
				}
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		return convertedStr;
	}

	// Format Type
	public String customFormat(String pattern, double value) {

		// The pattern ###,###.## groups digits by three and keeps at most two decimals, dropping
		// trailing zeros. 1234.567 formats as 1,234.57 under the default half-even rounding, and
		// the separators follow the default locale.
		DecimalFormat myFormatter = new DecimalFormat(pattern);
		String output = myFormatter.format(value);
		return output;
	}

	// Convert check
	public boolean chkConvert(String s) {
		// True only when the part after the first dot parses as an integer above 0: "12.05" is
		// true, while "12.00", "12." and "12" are false. A fraction with non-digits, or one too
		// long for an int, throws NumberFormatException.
		boolean z = true;
		String tempArray[] = s.toString().split("\\.");
		if (tempArray.length > 1) {
			if (Integer.parseInt(tempArray[1]) > 0) {
				z = true;
			} else {
				z = false;
			}
		} else {
			z = false;
		}

		return z;
	}

	/**
	 * A separate screen with Active and Expired footer tabs and an add button that opens
	 * AddMyOpenHouseListing. The tabs only swap their button images and flags. It has its own
	 * filter-panel toggle with the same open and close steps as the outer class but its own
	 * isMenuOpen.
	 */
	public static class MyOpenHouse extends Activity{
		Button leftMenu,addBtn;
		TextView headerTxt;
		ImageButton footer_active,footer_expired;
		boolean isActiveTab = false;
		boolean isExpiredTab = false;
		RelativeLayout rlMenu;
		
		 @Override
		 protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        setContentView(R.layout.activityj_managelisting);
		        overridePendingTransition(0, 0);
		        new MenuDrawerManager(this);
		        ((Button)findViewById(R.id.left_btn)).setVisibility(View.GONE);
		        ((Button)findViewById(R.id.right_btn)).setVisibility(View.GONE);
		        leftMenu = (Button)findViewById(R.id.left_btn_menu);
		        leftMenu.setVisibility(View.VISIBLE);
		        addBtn = (Button) findViewById(R.id.email_btn);
		        addBtn.setBackgroundResource(R.drawable.add_btn);
		        addBtn.setVisibility(View.VISIBLE);
		        headerTxt = (TextView)findViewById(R.id.header_tv);
		        headerTxt.setText("My OpenHouse");
		        headerTxt.setVisibility(View.VISIBLE);
		        rlMenu = (RelativeLayout)findViewById(R.id.rl_filter);
		        LinearLayout layout_footer = (LinearLayout) findViewById(R.id.tab_bar);
		        // A weight sum of 2 fits the two footer tabs that stay visible once the sort and
		        // photo buttons are hidden.
		        layout_footer.setWeightSum(2f);
		        ImageButton ib_addhouse = (ImageButton)findViewById(R.id.ib_sort);
		        ib_addhouse.setVisibility(View.GONE);
		        ImageButton ib_sendmail = (ImageButton)findViewById(R.id.ib_photo);
		        ib_sendmail.setVisibility(View.GONE);
		        footer_active=(ImageButton)findViewById(R.id.ib_list);
				 footer_active.setBackgroundResource(R.drawable.active_active);
				 footer_expired=(ImageButton)findViewById(R.id.ib_saved);
				 footer_expired.setBackgroundResource(R.drawable.expired);
				 
				isActiveTab = true;
		        
		        
		        
		        addBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The outer activity reads only the mode and object extras, so this launch
						// runs it in non-edit mode with a null mData.
						Intent intent  = new Intent(MyOpenHouse.this,AddMyOpenHouseListing.class);
						intent.putExtra("Myopenhouse", true);
						startActivity(intent);
						
					}
				});
		        
		        ImageView img_filter = (ImageView)findViewById(R.id.img_fildter);
				img_filter.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(isMenuOpen){
							isMenuOpen = false;
							closeMenu();
						}else{
							isMenuOpen = true;
							openMenu();
						}
					}
				});
				
				footer_active.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						
						   // A tap on the tab that is already selected does nothing; otherwise the
						   // two flags swap, so exactly one of them is true.
						   if(!isActiveTab){
							   footer_active.setBackgroundResource(R.drawable.active_active);
							   footer_expired.setBackgroundResource(R.drawable.expired);
								isExpiredTab = false;
								isActiveTab = true;
						   
						}
						
					}
				});
				
				footer_expired.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Mirror of the Active tab handler.
						if(!isExpiredTab){
							   footer_expired.setBackgroundResource(R.drawable.expired_active);
							   footer_active.setBackgroundResource(R.drawable.active);
							   isActiveTab = false;	
							   isExpiredTab = true;
						}
					}
				});

		        
		        
		 }
		 /**
		  * Needed because this static class cannot reach the outer activity's isMenuOpen.
		  */
		 private boolean isMenuOpen = false;
			public void openMenu(){
				isMenuOpen = true;
				Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
				rlMenu.setVisibility(View.VISIBLE);
				rlMenu.setAnimation(zoomin);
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
			
			public void closeMenu(){
				isMenuOpen = false;
				Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
				rlMenu.setAnimation(zoomout);
				zoomout.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						
					}
				});
				rlMenu.setVisibility(View.INVISIBLE);
				
			}
	}
	/** ListAdapter **/
	public class ListAdapter extends BaseAdapter {
		/**
		 * Shows the normal list when built with "1" and the saved list otherwise, holding a direct
		 * reference so that later appends appear after notifyDataSetChanged. Each getView also
		 * handles selection, text formatting and paging, and its check boxes edit the shared ids,
		 * selected and building_id fields.
		 */
		final Context mContext;
		private ArrayList<PropertyData> mList;
		LayoutInflater mInflater;
		String stats;
		
		/**
		 * Replaces the activity's mListener, not a field of the adapter.
		 */
		public void setOnRefreshList(onRefreshListListenerer x) {
		mListener = x;
		}
		
		public ListAdapter(Context context, String stats) {
		this.stats = stats;
		mContext = context;
		if (stats.equals("1"))
			mList = normalList;
		else
			mList = savedataList;
		
		mInflater = LayoutInflater.from(mContext);
		// Creates a new ImageLoaders in the shared imageLoader_img field each time an adapter is
		// built.
		imageLoader_img = new ImageLoaders(AddMyOpenHouseListing.this);
		}
		
		/**
		 * Besides returning the row count, it rewrites the footer text on every call, for example
		 * "Showing 20 out of 57 Listings."; the normal list uses counter and the saved list uses
		 * counters.
		 */
		@Override
		public int getCount() {
		saved.setVisibility(View.INVISIBLE);
		listing.setVisibility(View.VISIBLE);
		if (stats.equals("1"))
		listing.setText("Showing  " + mList.size() + "  out of "
		+ counter + " Listings.");
		else
		listing.setText("Showing  " + mList.size() + "  out of "
		+ counters + " Listings.");
		return mList.size();
		}
		
		@Override
		public Object getItem(int position) {
		// Returns null; the rest of this class works with positions and mList directly.
		return null;
		}
		
		@Override
		public long getItemId(int position) {
		return position;
		}
		
		@Override
		public View getView(final int position, View convertView,
		ViewGroup parent) {
		// Recycled rows are reused as they are, so each row's texts and check image are set again
		// for every position.
		if (convertView == null) {

		convertView = mInflater.inflate(R.layout.rowmanage_listing, null);  

		}
		txtHeader.setText("Add My Open House");
		ImageView photo = (ImageView) convertView.findViewById(R.id.imageView1);
		ImageView bttn_photo = (ImageView) convertView
				.findViewById(R.id.bttn_camera);
		// The camera, edit, copy, website and schedule parts of the shared row layout are hidden
		// on this screen.
		bttn_photo.setVisibility(View.GONE);
		ImageView bttn_edit = (ImageView) convertView
				.findViewById(R.id.bttn_edit);
		bttn_edit.setVisibility(View.GONE);
		ImageView bttn_copy = (ImageView) convertView
				.findViewById(R.id.bttn_copy);
		bttn_copy.setVisibility(View.GONE);
		RelativeLayout relative = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout1);
		relative.setVisibility(View.GONE);
		final ImageView bttn_check = (ImageView) convertView.findViewById(R.id.bttn_check);
		
		TextView txtCode = (TextView) convertView.findViewById(R.id.textView1);
		TextView txtName = (TextView) convertView.findViewById(R.id.textView2);
		txtName.setTextColor(Color.parseColor("#fdb300"));
		TextView txtAdd = (TextView) convertView.findViewById(R.id.textView3);
		TextView txtPrice = (TextView) convertView.findViewById(R.id.textView4);
		TextView guruq = (TextView) convertView.findViewById(R.id.textView5);
		TextView web = (TextView) convertView.findViewById(R.id.website);
		web.setVisibility(View.GONE);
		TextView tvsch = (TextView) convertView
				.findViewById(R.id.schedule_textView7);
		tvsch.setVisibility(View.GONE);
			
		if (mark != 2)
			photo.setVisibility(View.GONE);

		

		 // edit mode allows a single selection, otherwise several listings can be checked
		 if(mode.equalsIgnoreCase("isEdit")){
			// Edit mode allows one row at a time, tracked by the static selected. Tapping a check
			// box records that row's propid in building_id and redraws, which clears the previous
			// mark.
			if (selected == position) {
				bttn_check.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				bttn_check.setBackgroundResource(R.drawable.checkbox_unchkd);
		
			}
			bttn_check
					.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								selected = position;
								
								building_id = mList.get(position).getPropid();
								notifyDataSetChanged();                                                                         
							}
					     });
							} else {
			// In non-edit mode each item's own checked flag drives its box, so several rows can be
			// checked.
			isCoverPosition = position;
			if (mList.get(position).getChecked()) {
				bttn_check
						.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				bttn_check
						.setBackgroundResource(R.drawable.checkbox_unchkd);
			}
		

			bttn_check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Unchecking a normal-list row clears its flag, removes its propid from ids and
				// redraws. For the saved list, savedataList and mList point at the same list, and
				// only the tapped box image changes.
				if (mList.get(position).getChecked()) {
					if (stats.equals("1")) {
						normalList.get(position).setChecked(false);
						isCoverPosition = position;
						notifyDataSetChanged();
						ids.remove(mList.get(position).getPropid());
					} else {
						savedataList.get(position).setChecked(false);
						mList.get(position).setChecked(false);
						bttn_check
						.setBackgroundResource(R.drawable.checkbox_unchkd);
					}
				} else {
					
				
					// Checking adds the propid to ids only for the normal list, so saved-list
					// checks never reach the Next button.
					if (stats.equals("1")){
						ids.add(mList.get(position).getPropid());
					}
					else
						{savedataList.get(position).setChecked(true);}
					mList.get(position).setChecked(true);
					bttn_check
							.setBackgroundResource(R.drawable.checkbox_checked);
				}
			}
		});
		
		}

		String value = "";

		// An empty asking price shows as a dollar sign with no digits, followed by the price type.
		if (!mList.get(position).getAskingprice().equals("")) {

			value = insertCommaIntoNumber(mList.get(position).getAskingprice());
		}
		
		txtCode.setText(mList.get(position).getBuildingname() + " ("
				+ mList.get(position).getListingtype() + ")");
		
		// Price on Ask, in any letter case, is shown as POA; any other price type is appended
		// after the number.
		if(mList.get(position).getPricetype().equalsIgnoreCase("Price on Ask")){
			txtName.setText("$"+value + " POA");
		}else{
		txtName.setText("$"+value + " " + mList.get(position).getPricetype());
		}
		System.out.println(mList.get(position).getPricetype());
			String val = mList.get(position).getBeds();
			// An empty bedroom count shows as NA.
			if (mList.get(position).getBeds().equalsIgnoreCase("")) {
				val = "NA";
			} else {
				val = mList.get(position).getBeds();
			}

			txtAdd.setText(val + "  BR | "
					+ mList.get(position).getPropgroupInList() + " ("
					+ mList.get(position).getProptype() + ")");
	
		// HDB and HUDC groups show the estate; other groups show the district name looked up by
		// number, so "9" gives the D09 entry of data_dist.
		if (mList.get(position).getPropgroup().contains("HDB")
				|| mList.get(position).getPropgroup()
						.contains("HUDC")) {
			txtPrice.setText(mList.get(position).getBuiltup() + " "
					+ mList.get(position).getMeasurecodeInList() + " | "
					+ mList.get(position).getEstate()
			);
		} else {
			String district = "";
			try {
				// parseInt and get both throw RuntimeException subclasses, which is why that type
				// is caught.
				district = data_dist.get(Integer.parseInt(mList.get(
						position).getDistrict()));
			} catch (RuntimeException e) {
				// no district, or none of the list's
			}
			txtPrice.setText(mList.get(position).getBuiltup() + " "
					+ mList.get(position).getMeasurecodeInList() + " | "
					+ district);
		}
		
		// The status is rendered as HTML; when a quality ratio is present, it is appended after "
		// | " and the combined text replaces the first one.
		guruq.setText(Html.fromHtml(mList.get(position).getCurrent_status()));
		if(mList.get(position).getGuruqualityratio()!=null)
			guruq.setText(Html.fromHtml(mList.get(position).getCurrent_status()+" | "+
			mList.get(position).getGuruqualityratio()));
		
		// Photos load only when mark is 2, and an empty cover URL shows the bundled logo.
		if(mark==2)
		{
		String coverImages=mList.get(position).getCover_image().toString();
		
		if(!coverImages.equals("")) {
		// URLs from this one image host are switched from http to https before loading.
		if(coverImages.contains("sg1-cdn.pgimgs.com"))
		{
		coverImages=coverImages.replaceFirst("^http://","https://");
		Constants.ShowLog("Images url=",coverImages);
		}
		
		imageLoader_img.DisplayImage(coverImages, photo);
		
		}
		else
		{
			photo.setImageResource(R.drawable.dwg_logobig);
		}
		
		}
		// load the next page once the last row is shown
		if (position == (getCount() - 1)) {
			// The load goes to whichever list status names. A non-refresh response with result
			// false leaves loadMore false and stops further requests. Each draw of the last row
			// while loadMore is true sends another request.
			if (loadMore) {
				if (status.equals("1"))
					getListDataList(0, getUrl("1"), false);
				else
					getSaveDataList(0, getUrl("2"), false,0);
			}
		}
		return convertView;
	}
	}
	
	/**
	 * Stays empty unless the launch intent's mode extra held text; only isEdit, in any letter
	 * case, turns on single-selection edit mode.
	 */
	String mode="";
	
	/**
	 * Propids checked in non-edit mode on the normal list, in tap order; the Next button joins
	 * them.
	 */
	ArrayList<String> ids = new ArrayList<String>();
	/**
	 * Fetches building-name suggestions for the search box in the background, then fills its
	 * drop-down on the UI thread.
	 */
	public class GetData extends AsyncTask<String, Void, String> {
		String response = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall jcall = new JsonCall();
			

			// Spaces are encoded here as well, so a URL built from typed text with spaces still
			// makes a valid request.
			return jcall.callJsn(params[0].replace(" ", "%20"));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				Log.v("DATA", "Response:- " + result);
				try {
					// The previous suggestions are cleared before parsing, so a malformed reply
					// leaves an empty list and an empty drop-down.
					responseList.clear();
					JSONObject data = new JSONObject(result);
					JSONArray ja = data.getJSONArray("FetchedData");
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						String name = jo.getString("building_name");
						responseList.add(name);
					}

				} catch (JSONException e1) {

					e1.printStackTrace();
				}

				
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							AddMyOpenHouseListing.this, R.layout.row_spinner,
							R.id.textView1, responseList);
					// A threshold of 1 lets the box filter these suggestions from the first
					// character.
					dialogSearch.setThreshold(1);
					dialogSearch.setAdapter(adapter);

					adapter.notifyDataSetChanged();
					dialogSearch.showDropDown();

					dialogSearch
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									
									
									// This getUrl call is only logged, but it still increments the
									// searchsp counters and refreshes the spinner labels;
									// searchRefresh then builds its own URL.
									String url = getUrl("1");
									Log.i("Dialog search url is- ", url);

									searchRefresh();

									// The panel is hidden with GONE and the flag reset directly,
									// without the zoom-out animation.
									rlMenu.setVisibility(View.GONE);
									isMenuOpen = false;

								}
							});					

			} catch (NullPointerException e) {
				
				e.printStackTrace();
			}
		}

	}
	
	

	/**
	 * Lists buildings with an editable asking price for each. Edits are written back into the
	 * PropertyData items of the list passed in, which is stored in the outer mlist_delete field,
	 * so a later instance replaces the list an earlier one reads.
	 */
	public class ListDeleteAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater mInflater;
		String stats;
		String current="";
		
		public ListDeleteAdapter(Context c, ArrayList<PropertyData> d_list) {
			this.mContext = c;
			mlist_delete = d_list;
			this.mInflater = LayoutInflater.from(mContext);
			
		}
		
		
		@Override
		public int getCount() {
			return mlist_delete.size();
		}

		@Override
		public Object getItem(int index) {
			// Returns the index itself rather than a listing.
			return index;
		}

		@Override
		public long getItemId(int pos) {

			return pos;
		}

		
		@Override
		public View getView(final int pos, View convertView, ViewGroup arg2) {
			// A new row is inflated on every call, so recycling never carries a watcher over from
			// another position.
			View view = mInflater.inflate(
					R.layout.jcustom_view_dailogue_delete1, null);
			TextView tv_proName;

			tv_proName = (TextView) view.findViewById(R.id.txt1);
			// et_price is an outer field; it is pointed at this row's box before the watcher is
			// attached to it.
			et_price = (EditText) view.findViewById(R.id.edt1);
			
			
			tv_proName.setText(mlist_delete.get(pos).getBuildingname());
			// The watcher is attached before setText, so setting the stored price runs it once and
			// stores the reformatted value back.
			setTextChangeListener(pos);
			
			et_price.setText(mlist_delete.get(pos).getAskingprice());
			return view;
		}
			
		
		private void setTextChangeListener(final int pos) {
			final int pos_delPrice=pos;

			et_price.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// The watcher is removed while the text is rewritten and added back at the
					// end; otherwise setText would call this method again without end.
					et_price.removeTextChangedListener(this);
					current="";
					String cleanString;
					
					if(!s.toString().equals("")) {
					// Dollar signs and commas are stripped, then the value is formatted as
					// currency with no decimals and the dollar sign removed. So "1234567" becomes
					// "1,234,567" and is stored as "1234567", and "12.6" rounds to "13". The
					// symbol comes from the default locale, and only "$" is removed. An empty box
					// stores an empty price. Non-numeric text throws from parseDouble before the
					// watcher is added back.
					cleanString = s.toString().replaceAll("[$,]", "");
					double parsed;
				
					parsed = Double.parseDouble(cleanString);
				
					String formatted ;
					NumberFormat formatter = NumberFormat.getCurrencyInstance();
					formatter.setMaximumFractionDigits(0);
					formatted = formatter.format(parsed);
					current=formatted.replace("$", "");
					}
					et_price.setText(current.toString());
					
					// set cursor at last
					et_price.setSelection(et_price.getText().length());
					
					mlist_delete.get(pos_delPrice).setAskingprice(
							current.replaceAll(",", ""));

					et_price.addTextChangedListener(this);
				}
			
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {


				}

				@Override
				public void afterTextChanged(Editable s) {


				}
			});
		}

		
	}
	
	

}
