/*
 * Screen for looking up building information in three ways: a district list, a name search with
 * suggestions fetched as the user types, and a location search started by a tap or a device shake.
 * Each search fills urlMap with query parameters and hands it to LoadPropertyTask, and the
 * selected tab adds a property type when isCommercial is set. Location comes from a fused location
 * GoogleApiClient that is connected only after the user agrees in a dialog. That choice and the
 * shake toggle are stored in shared preferences, which onStart reads to connect the client and
 * register the accelerometer listener, and which onStop reads to undo both. onLocationChanged only
 * stores the latest fix, and getLocation later uses it to query nearby buildings.
 */
package com.garmerex.buildinginfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.MenuDrawerManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own location listener and Google API connection callback target, so fused
 * location fixes and connection results are delivered straight to its methods.
 */
public class ActivityBuildingInfo extends FragmentActivity implements LocationListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener {
    
    private Button img_back,img_home,btn_propertywanted,btn_dwgNow;
    private TextView tv_header;
    private BaseAdapter districtListAdapter;
    private ListView districtListView;
    private RelativeLayout locationSearch;
    /**
     * Set by the two tab buttons; when true, every district, name and nearby search adds
     * prop_type=1 to its request.
     */
    private boolean isCommercial;
    /**
     * Holds the query parameters shared by all searches. Each search clears it before filling it,
     * so keys such as district or building_Name from an earlier search are not carried into the
     * next request.
     */
    private HashMap<String, String> urlMap;
    private ImageView searchNameBtn;
    private AutoCompleteTextView searchNameEdt;
    ProgressBar progressBar;
    
    boolean mshakeEnabled=false;
    private SensorManager mSensorManager;
    private ShakeEventListener mSensorListener; 
    SharedPreferences mPrefs;
    SharedPreferences.Editor mEditor;
    AlertDialog.Builder alertDialogBuilder;
    AlertDialog alertDialog;
    private LocationRequest mLocationRequest;
    private Location mLocation;
    /**
     * Mirrors the stored KEY_UPDATES_REQUESTED flag; a nearby search can run only when it is true.
     */
    boolean mUpdatesRequested = false;
    private LoadPropertyTask loadProperty;
    private GoogleApiClient mLocationClient;
    /**
     * This class only ever sets it to true, when a nearby query starts. Because it is static, the
     * value outlives this activity instance.
     */
    public static boolean locationQuery=false;
    /**
     * Keeps the enable-location-services dialog from being stacked on repeated shakes or taps;
     * either button of that dialog clears it.
     */
    private boolean locationOnpopup=false;
    /**
     * Building names from the latest suggestion response; also used to tell when the typed text
     * equals a picked suggestion.
     */
    List<String> responseList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Must run before setContentView, otherwise Android throws when the window feature is
	// requested.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_building_info);
//	for customize left menu
	MenuDrawerManager menuObject=new MenuDrawerManager(this);
	isCommercial=false;
	overridePendingTransition(0, 0);
	urlMap=new HashMap<String, String>();
	tv_header=(TextView) findViewById(R.id.header_tv);
	tv_header.setText("Project Info");
	img_back=(Button) findViewById(R.id.left_btn);
	img_back.setOnClickListener(mClickListener);
	img_home=(Button) findViewById(R.id.right_btn);
	img_home.setOnClickListener(mClickListener);
	img_home.setText("Shake Enabled");
	btn_dwgNow=(Button) findViewById(R.id.build_info_button_dwg);
	btn_dwgNow.setOnClickListener(mClickListener);
	btn_propertywanted=(Button) findViewById(R.id.build_info_button_properties_wanted);
	btn_propertywanted.setOnClickListener(mClickListener);
	districtListView=(ListView) findViewById(R.id.build_info_search_district_list);
	
	LayoutInflater inflater=LayoutInflater.from(this);
	View headerTop=inflater.inflate(R.layout.row_build_info_header, null);
	// Header and footer are added before setAdapter, as older ListView versions require.
	districtListView.addHeaderView(headerTop);
	View footerView=inflater.inflate(R.layout.footer_layout, null);
	districtListView.addFooterView(footerView);
	searchNameEdt=(AutoCompleteTextView) headerTop.findViewById(R.id.build_info_search_name_edt);
	progressBar=(ProgressBar) headerTop.findViewById(R.id.progress_bar);
	searchNameBtn=(ImageView) headerTop.findViewById(R.id.build_info_search_name_btn);
	searchNameBtn.setOnClickListener(mClickListener);
	locationSearch=(RelativeLayout) headerTop.findViewById(R.id.build_info_search_location_layout);
	locationSearch.setOnClickListener(mClickListener);
	// Adapter positions index the district string array; getView treats position 0 differently
	// from the others.
	districtListAdapter=new DistrictAdapter(getResources().getStringArray(R.array.district_arra));
	districtListView.setAdapter(districtListAdapter);
	// These settings are only initial; onConnected replaces this request with one using a 1-second
	// interval.
	mLocationRequest = LocationRequest.create(); 
	mLocationRequest.setInterval(5000L); 
	mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); 
	mLocationRequest.setFastestInterval(1000L);
	mUpdatesRequested=false;
	mPrefs=this.getSharedPreferences("com.atomicinfosystem.dwgnow.SHARED_PREFERENCES", Context.MODE_PRIVATE);
	mEditor=mPrefs.edit();
	// Built here but connected only in onStart, when the user agreed earlier, or from the consent
	// dialog's Ok button.
	mLocationClient=new GoogleApiClient.Builder(this)
		.addApi(LocationServices.API)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.build();
	mSensorManager = (SensorManager)
        		getSystemService(Context.SENSOR_SERVICE);
	mSensorListener = new ShakeEventListener();
	// A shake runs the same path as tapping the location search row.
	mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
      public void onShake() { 
	    getLocation();
      }
    });
	searchNameEdt.addTextChangedListener(new TextWatcher() {
		 
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			   // Text that exactly matches a fetched name, e.g. one just picked from the
			   // drop-down, hides the keyboard and starts no new fetch.
			   if(responseList.contains(s.toString()))
			   {
				   Constants.hideKeyboard(ActivityBuildingInfo.this);
				   
			   }	
			   // Fetches only from the third character on: "ab" does nothing, while "abc" requests
			   // names with lower_limit 0 and upper_limit 50. Each qualifying keystroke starts a
			   // new task.
			   if(s.length()>=3 && !responseList.contains(s.toString()))
			   {
					new GetData().execute("http://www.property-portal.example/api/v1/index.php?action="+"auto_populate_buildings"+"&building_name="+Uri.encode(s.toString())+"&lower_limit=0&upper_limit="+50);
					
			   }
					
			   
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			
		}
	});
}
//on back click finish this activity
public void onBackClick(View v){
	finish();
}
@Override
public void onStart(){
	super.onStart();
	// On first launch the key is missing, so it is stored as false and the consent dialog is
	// shown. Later launches connect only if the stored flag is true.
	if(mPrefs.contains("com.atomicinfosystem.dwgnow.KEY_UPDATES_REQUESTED"))
	{
		mUpdatesRequested=mPrefs.getBoolean("com.atomicinfosystem.dwgnow.KEY_UPDATES_REQUESTED", false);
		if(mUpdatesRequested==true)
		{
			// Registers connection callbacks and then connects; location updates are requested
			// once onConnected runs.
			startPeriodicUpdates();
			mLocationClient.connect();
		}
	}
	else
	{
		mEditor.putBoolean("com.atomicinfosystem.dwgnow.KEY_UPDATES_REQUESTED", false);
		mEditor.commit();
		createAlertLocation("\"Home Explorer\" Would like to Use Your Current Location");
	}
	// Shake detection defaults to on: a missing key is stored as true and the listener is
	// registered, announced with a toast.
	if(mPrefs.contains("com.atomicinfosystem.dwgnow.KEY_SHAKE_ENABLED"))
	{
		Log.e("Alex", "Morgan Inside If Start Shake");
		if(mPrefs.getBoolean("com.atomicinfosystem.dwgnow.KEY_SHAKE_ENABLED", false)==true)
		{
			mSensorManager.registerListener(mSensorListener,
		            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		            SensorManager.SENSOR_DELAY_UI);
		}
 	}
	else
	{
		Log.e("Alex", "Morgan Inside Else Start Shake");
		// shake is enabled by default
		mEditor.putBoolean("com.atomicinfosystem.dwgnow.KEY_SHAKE_ENABLED", true);
		mEditor.commit();
		mSensorManager.registerListener(mSensorListener,
        mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
        SensorManager.SENSOR_DELAY_UI);
		Toast.makeText(this, "Shake Enable", Toast.LENGTH_SHORT).show();
	}
}
@Override
public void onResume(){
	super.onResume();
	overridePendingTransition(0, 0);
	
}
@Override
public void onPause(){
	super.onPause();
}
//dismiss the dialog before the activity is destroyed
@Override
public void onDestroy() {
	// Dismissing here stops an open consent or services dialog from outliving its activity window.
	if(alertDialog!=null)
	{
		alertDialog.dismiss();
		alertDialog=null;
	}
	super.onDestroy();
}
@Override
public void onBackPressed(){
	finish();
}
@Override
public void onStop()
{
	super.onStop();
	// Undoes onStart: when updates were granted, callbacks are removed from a connected client and
	// the client is disconnected, so no fixes arrive while the screen is stopped.
	if(mUpdatesRequested==true)
	{
		if(mLocationClient.isConnected())
		{
			stopPeriodicUpdates();
		}
		mLocationClient.disconnect();
	}
//	stop shake detection
	if(mPrefs.getBoolean("com.atomicinfosystem.dwgnow.KEY_SHAKE_ENABLED", false)==true)
	{
		mSensorManager.unregisterListener(mSensorListener);
	}
}

/**
 * Fetches name suggestions off the UI thread, then shows them in the drop-down of searchNameEdt.
 */
public class GetData extends AsyncTask<String, Void, String> {

	String response = null;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... params) {
		JsonCall jcall = new JsonCall();
		// Spaces become %20. The name part was already encoded with Uri.encode, so this affects
		// only spaces left elsewhere in the URL.
		return jcall.callJsn(params[0].replace(" ", "%20"));
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {

			stopPeriodicUpdates();
			Log.v("DATA", "Response:- " + result);
			progressBar.setVisibility(View.GONE);
			try {
				
				// Cleared before parsing so only the latest response is offered. If parsing fails
				// midway, the names read before the failing item stay in the list.
				responseList.clear();
				// Expects a JSON object whose FetchedData array holds items with a building_name
				// string.
				JSONArray ja = new JSONObject(result).getJSONArray("FetchedData");
				for (int i = 0; i < ja.length(); i++) {
					String name = ja.getJSONObject(i).getString("building_name");
					responseList.add(name);
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(ActivityBuildingInfo.this, R.layout.row_spinner, R.id.textView1,responseList);
			// A threshold of 1 lets the drop-down apply to the text already typed, and
			// showDropDown opens it now instead of waiting for the next keystroke.
			searchNameEdt.setThreshold(1);
			searchNameEdt.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			searchNameEdt.showDropDown();
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

}
 /**
  * Backs the district list with the string array; tapping a row starts a building search for that
  * district.
  */
 class DistrictAdapter extends BaseAdapter{

	 String[] districtArray;
	 public DistrictAdapter(String[] districtArray) {
		 this.districtArray=districtArray;
	}
	@Override
	public int getCount() {
		return districtArray.length;
	}

	@Override
	public Object getItem(int position) {
		return districtArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view=convertView;
		ViewHolder holder;
		// Inflates and caches the child views only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if(convertView==null){
			view=getLayoutInflater().inflate(R.layout.row_build_info_search, parent, false);
			holder= new ViewHolder();
			holder.district_name=(TextView) view.findViewById(R.id.build_info_district_text);
			holder.click_search=(ImageView)view.findViewById(R.id.build_info_district_btn);
			holder.click=(RelativeLayout) view.findViewById(R.id.build_info_district);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		holder.district_name.setText(districtArray[position]);
		// A new listener is attached on every bind, so the captured position always matches the
		// row the recycled view now shows.
		holder.click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// load the buildings of the selected district from the web service
							Constants.detailModel=null;
							urlMap.clear();
							urlMap.put("action", "get_building_info");
							// Position 0 sends no district key. Any other position is sent as the
							// district number itself, e.g. the third array entry (position 2)
							// sends district=2 and districtposition=2.
							if(position>0)
							{
								urlMap.put("district", "" + (position));
								urlMap.put("districtposition", "" + (position));
							}
							urlMap.put("lower_limit", "0");
							urlMap.put("activity", "ActivityBuildingInfo");
							if(isCommercial)
							{
								urlMap.put("prop_type", "1");
							}
							loadProperty=new LoadPropertyTask(ActivityBuildingInfo.this, urlMap, null);
							loadProperty.execute();
						
					}
		});
		return view;
		
	}
	private class ViewHolder{
		TextView district_name;
		ImageView click_search;
		RelativeLayout click;
	}
}
/**
 * One listener serves every button, and the view id decides which branch runs.
 */
OnClickListener mClickListener=new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			// Flips the stored flag and registers or unregisters the accelerometer listener to
			// match, keeping onStart and onStop consistent with the toggle.
			if(mPrefs.getBoolean("com.atomicinfosystem.dwgnow.KEY_SHAKE_ENABLED", false)==true)
			{
				mEditor.putBoolean("com.atomicinfosystem.dwgnow.KEY_SHAKE_ENABLED", false);
				mEditor.commit();
				mSensorManager.unregisterListener(mSensorListener);
				img_home.setText("Shake Disabled");
				Toast.makeText(ActivityBuildingInfo.this, "Shake Disabled", Toast.LENGTH_SHORT).show();
			}
			else
			{
				mEditor.putBoolean("com.atomicinfosystem.dwgnow.KEY_SHAKE_ENABLED", true);
				mEditor.commit();
				mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
				img_home.setText("Shake Enabled");
				Toast.makeText(ActivityBuildingInfo.this, "Shake Enabled", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.build_info_button_dwg:
			// The two tabs are exclusive. Only isCommercial affects searches; the rest of this
			// code is styling.
			btn_dwgNow.setBackgroundResource(R.drawable.tab_active_blank);
			btn_dwgNow.setTextColor(Color.BLACK);
			btn_propertywanted.setBackgroundColor(Color.TRANSPARENT);
			btn_propertywanted.setTextColor(Color.WHITE);
			isCommercial=false;
			break;
		case R.id.build_info_button_properties_wanted:
			btn_propertywanted.setBackgroundResource(R.drawable.tab_active_blank);
			btn_propertywanted.setTextColor(Color.BLACK);
			btn_dwgNow.setBackgroundColor(Color.TRANSPARENT);
			btn_dwgNow.setTextColor(Color.WHITE);
			isCommercial=true;
			break;
		case R.id.build_info_search_name_btn:
            String buildingName =searchNameEdt.getText().toString().trim();
			Constants.detailModel=null;
			urlMap.clear();
			urlMap.put("action", "get_building_info");
			// The key is sent as building_Name. Empty text still starts a search, with an empty
			// value.
			urlMap.put("building_Name", buildingName);
			urlMap.put("lower_limit", "0");
			urlMap.put("activity", "ActivityBuildingInfo");
			if(isCommercial)
			{
				urlMap.put("prop_type", "1");
			}
			loadProperty=new LoadPropertyTask(ActivityBuildingInfo.this, urlMap, null);
			loadProperty.execute();
			break;
		case R.id.build_info_search_location_layout:
			getLocation();
			
			break;
		}
	}

	
};
/**
 * Starts a nearby-buildings search from the last stored fix. If GPS and network providers are not
 * both enabled, it asks the user to enable location services. If Play services are available and
 * updates were granted, it queries with mLocation. If Play services are available without a grant,
 * it shows the consent dialog again.
 */
public void getLocation()
{
	try
	{
		LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE) ;
		// The dialog appears if either provider is off, e.g. GPS on but network off still asks the
		// user to enable location services.
		if(!(lm.isProviderEnabled(LocationManager.GPS_PROVIDER)&&lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
		{
			
			if(locationOnpopup==false)
			{
				locationOnpopup=true;
			 createAlertEnableLocationServices();
			}
			
			
		}
		else if(servicesConnected()&&mUpdatesRequested)
		{
			// Before the first onLocationChanged there is no fix, so nothing happens and no
			// message is shown.
			if(mLocation!=null)
			{
				// Only the first nearby query starts here; later shakes or taps do nothing while
				// locationQuery stays true.
				if(locationQuery==false)
				{
					locationQuery=true;
					Constants.detailModel=null;
					urlMap.clear();
					urlMap.put("action", "get_building_info_near_onekm");
					urlMap.put("lat", ""+mLocation.getLatitude());
					urlMap.put("long",""+mLocation.getLongitude());
					urlMap.put("lower_limit", "0");
					urlMap.put("activity", "ActivityBuildingInfo");
					if(isCommercial)
					{
						urlMap.put("prop_type", "1");
					}
					loadProperty=new LoadPropertyTask(ActivityBuildingInfo.this, urlMap, null);
					loadProperty.execute();
					Log.e("Jordan"+mLocation.getLatitude(), "Lee Inside Get Location"+mLocation.getLongitude());
				}
				
			}
		}
		else if(servicesConnected()) 
		{
			createAlertLocation("Location Access is not Enabled for"+"\"Home Explorer\"."+"Do you allow location access "+"\"Home Explorer\"");
		  
		}
		
		
	}catch(NullPointerException e){
		e.printStackTrace();
	}
}
@Override
public void onConnected(Bundle bundle) {

	// Replaces the request from onCreate with a 1-second interval and sends fixes to
	// onLocationChanged.
	mLocationRequest=LocationRequest.create();
	mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	mLocationRequest.setInterval(1000L);
	LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient,mLocationRequest,this);
	if(mUpdatesRequested==true)
	{
		startPeriodicUpdates();
	}
}

@Override
public void onConnectionSuspended(int i)
{
}

@Override
public void onLocationChanged(Location location) {
	// Only stores the fix; a search uses it on the next tap or shake.
	mLocation=location;
	Log.e("Jordan"+location.getLatitude(), "Lee Location Changed"+location.getLongitude());
}
/**
 * Only registers this activity for connection callbacks on the client; it requests no location
 * updates itself.
 */
private void startPeriodicUpdates() {
	mLocationClient.registerConnectionCallbacks(this);
   
}
/**
 * Only removes this activity's connection callbacks from the client; onStop disconnects the client
 * separately.
 */
private void stopPeriodicUpdates() {
	mLocationClient.unregisterConnectionCallbacks(this);
    
}
@Override
public void onConnectionFailed(ConnectionResult connectionResult) {
	
	// A resolvable failure launches the Play services resolution with request code 9000, and its
	// result arrives in onActivityResult.
	if(connectionResult.hasResolution()){
		try{
			connectionResult.startResolutionForResult(this,9000);
		}catch(IntentSender.SendIntentException e){
			e.printStackTrace();
		}
	}
	else
	{
		showErrorDialog(connectionResult.getErrorCode());
	}
	
}
/**
 * Shows nothing when Play services provides no dialog for the error code.
 */
private void showErrorDialog(int errorCode) {
	Dialog errorDialog=(Dialog)GooglePlayServicesUtil.getErrorDialog(errorCode,this,9000);
	if(errorDialog!=null){
		ErrorDialogFragment errorFragment=new ErrorDialogFragment();
		errorFragment.setDialog(errorDialog);
		errorFragment.show(getSupportFragmentManager(),"LocationSample");
	}
}
/**
 * Only logs the outcome of request 9000; the client is not reconnected here.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	// Decide what to do based on the original request code
	switch (requestCode) {

	case 9000:
		switch (resultCode) {
		case Activity.RESULT_OK:
			Log.d("LocationSample", getString(R.string.resolved));
			Log.d("LocationSample",
					getString(R.string.unknown_activity_request_code,
							requestCode));
			break;
		default:
			Log.d("LocationSample", getString(R.string.no_resolution));
			Log.d("LocationSample",
					getString(R.string.unknown_activity_request_code,
							requestCode));

		}
		break;
	default:
		Log.d("LocationSample",
				getString(R.string.unknown_activity_request_code, requestCode));
		break;
	}
}
@SuppressLint("NewApi") 
private boolean servicesConnected()
{
	// When Play services are unavailable, it shows their error dialog with request code 0 and
	// returns false, so getLocation skips the location step.
	int resultCode=GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
	if(resultCode==ConnectionResult.SUCCESS)
	{
		Log.d("LocationSample", getString(R.string.play_services_available));
		return true;
	}
	else
	{
		Dialog errorDialog=(Dialog)GooglePlayServicesUtil.getErrorDialog(resultCode,this, 0);
		if(errorDialog!=null)
		{
			ErrorDialogFragment errorFragment=new ErrorDialogFragment();
			errorFragment.setDialog(errorDialog);
			errorFragment.show(getSupportFragmentManager(), "LocationSample");
		}
		return false;
	}
}
/**
 * Shows a prebuilt dialog through the fragment manager; when none was set, onCreateDialog falls
 * back to the DialogFragment default.
 */
public static class ErrorDialogFragment extends DialogFragment
{
	private Dialog mDialog=null;
	public ErrorDialogFragment()
	{
		super();
		
	}
	public void setDialog(Dialog dialog)
	{
		mDialog =dialog;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		if(mDialog==null)
		{
			return super.onCreateDialog(savedInstanceState);
		}
		return mDialog;
	}
}
/**
 * Not cancelable, so the user must pick a button. Both buttons clear locationOnpopup so a later
 * getLocation can show the dialog again, and Ok opens the system location settings.
 */
private void createAlertEnableLocationServices() {
	alertDialogBuilder=new AlertDialog.Builder(this);
	alertDialogBuilder.setTitle("Location Services Not Active")
			.setMessage("Please enable Location Services and GPS")
			.setCancelable(false)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					locationOnpopup=false;
					Intent intent = new Intent(
							Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
				}
			})
			
			.setNegativeButton("Don't Allow",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							locationOnpopup=false;
							dialog.dismiss();
						}
					});
	alertDialog=alertDialogBuilder.create();
	alertDialog.show();
}
/**
 * Ok stores the grant and connects the client, after which onConnected requests updates. Don't
 * Allow leaves the stored flag false, so onStart will not connect and getLocation shows this
 * dialog again.
 */
private void createAlertLocation(String msg) 
{
	alertDialogBuilder=new AlertDialog.Builder(this);
	
	alertDialogBuilder
			.setMessage(msg)
			.setCancelable(false)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					mUpdatesRequested=true;
					mEditor.putBoolean("com.atomicinfosystem.dwgnow.KEY_UPDATES_REQUESTED", mUpdatesRequested);
					mEditor.commit();
					mLocationClient.connect();
				}
			})
			.setNegativeButton("Don't Allow",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
	alertDialog=alertDialogBuilder.create();
	alertDialog.show();
}
}
