/*
 * Runs a rental-listing search form inside a fragment: the form's text fields and pick-list labels
 * are read back into query URLs for a remote search service, and a result activity is started with
 * those URLs and a map of the chosen filter values. A single click listener routes every button
 * and label tap, pick-lists go through showSpinnerDialog, and dates come in through one shared
 * date-picker callback. Typing three or more characters into the building or street field fetches
 * suggestions in background tasks that fill the fields' drop-downs. Shaking the device, or
 * choosing a radius, reads the current location and starts a nearby search; the shake sensor is
 * only registered between onResume and onPause.
 */
package com.garmerex.dwgnow;

import garmerex.location.MyLocationProvider;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.buildinginfo.ActivityBuildingInfo;
import com.garmerex.buildinginfo.ShakeEventListener;
import com.google.android.gms.location.LocationRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Hdb extends Fragment {

    /**
     * Static, so one list is shared by every instance of this fragment and outlives any one of
     * them; nothing in this class adds to it.
     */
    public static List<PropertDataCollections> mPropretyDataList = new ArrayList<>();
    /**
     * Static listing-type labels; the residential and commercial cases of the click listener
     * overwrite the first one with a fixed label and do nothing else.
     */
    public static String listingTypeTAG = "For Sale", listingTypeTAG2 = "";
    public static boolean locationQuery = false;
    /**
     * Static, so the value set by the see-all action stays visible to any code that reads it after
     * this fragment is gone.
     */
    public static String pdfName;
    private AutoCompleteTextView edt_projectName, edt_streetName;
    private EditText edt_blockfrom, edt_blockTo;
    private Button searchBtn, backBtn, resetBtn, seeAllBtn;
    private TextView group_type_TextView, bedrooms_max_TextView, floor_size_max_TextView, transacted_max_txts;
    private TextView bedrooms_min_TextView, floor_size_min_TextView, transacted_min_txt, sort_by_textview;
    private CheckBox more_option_checkBox;
    private LinearLayout moreItemsLayout, bedroom, size, tenure, project, blockfrom, blockto;
    /**
     * Starts as a one-element placeholder and is replaced with the housing-type array every time
     * any pick-list choice is made.
     */
    private String[] propertyTypeArray = {""};
    private TextView proptype, tenture_TextView, district_estate_TextView, district_estate,
            district_estate_Text;
    /**
     * Loaded from the district array in onCreateView, then replaced with the estate array after
     * any pick-list choice.
     */
    private String[] estateORdistrictArray = {""};
    /**
     * Today's year, month and day, captured once in onCreateView and used as the starting date of
     * both date pickers; a chosen date never updates them.
     */
    private int day, myear, month;
    private TextView txt_fromyear, txt_toyear, edt_Radius;
    private AlertDialog alert;
    /**
     * Filter values passed to the result activity; each URL builder clears and refills it, so
     * whichever builder runs last decides what the map holds.
     */
    private HashMap<String, String> pdfMap;
    private String propertyTypeTAG = "";
    private SensorManager mSensorManager;
    private ShakeEventListener mSensorListener;
    /**
     * Last fix taken by getLocation; stays null until a shake or radius choice finds a location,
     * and getUrlpdf only adds coordinates when it is set.
     */
    private Location currentLocation;
    private LocationRequest mLocationRequest;
    private boolean locationOnpopup = false;
    /**
     * Set after a location search is launched and cleared again in onDestroy.
     */
    private boolean isShaked;
    boolean mshakeEnabled = false;
    boolean mUpdatesRequested = false;
    /**
     * Building-name suggestions from the latest reply; the watcher skips a fetch when the typed
     * text already equals one of them, so picking a suggestion does not trigger another request.
     */
    List<String> responseList = new ArrayList<>();
    /**
     * Street suggestions from the latest reply, used the same way for the street field's watcher.
     */
    List<String> blockList = new ArrayList<>();
    ProgressBar progressBar, progressBar_street;
    /**
     * One listener for every tappable view, keyed on the view id; the pick-list cases parse the
     * tapped view's tag as the index to preselect, so those tags must hold integer text.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        // Shared by both date cases; each tap builds and shows a fresh dialog starting from
        // today's date.
        DatePickerDialog d;

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Ticking shows the extra-filter block and hides the bedroom and size rows;
                // unticking hides only the extra block, so those two rows stay hidden afterwards.
                case R.id.more_option_checkBox:
                    if (more_option_checkBox.isChecked()) {
                        bedroom.setVisibility(View.GONE);
                        size.setVisibility(View.GONE);
                        moreItemsLayout.setVisibility(View.VISIBLE);
                    } else {
                        moreItemsLayout.setVisibility(View.GONE);
                    }
                    break;

                case R.id.left_btn:
                    getActivity().onBackPressed();
                    break;
                // getUrlpdf runs before getUrl and both clear and refill pdfMap, so the map
                // attached to the intent ends up with getUrl's entries.
                case android.support.design.R.id.search_button:
                    Intent search = new Intent(getActivity(), CaveatSearchListActivity2.class);
                    search.putExtra("pdfurl", getUrlpdf());
                    search.putExtra("url", getUrl());
                    search.putExtra("pdfMap", pdfMap);
                    startActivity(search);
                    break;

                // Only the static listing label changes here; the URLs built below use their own
                // fixed search action.
                case R.id.residential_button:
                    listingTypeTAG = "For Sale";
                    break;
                case R.id.commercial_button:
                    listingTypeTAG = "Room Rental";
                    break;
                case R.id.group_type_TextView:
                    // The tag holds the index of the last choice, written by showSpinnerDialog, so
                    // the dialog reopens with that entry checked.
                    int groupSelPos = Integer.parseInt(group_type_TextView.getTag().toString());
                    showSpinnerDialog(Constants.pro_grp_type_title, getActivity(), getResources().getStringArray(R.array.hdb_property_type), groupSelPos, group_type_TextView);
                    break;
                case R.id.district_estate_TextView:
                    int dis_estateSelPos = Integer.parseInt(district_estate_TextView.getTag().toString());
                    showSpinnerDialog(Constants.pro_grp_type_title, getActivity(), getResources().getStringArray(R.array.estate_array), dis_estateSelPos, district_estate_TextView);
                    break;
                case R.id.tenture_TextView:
                    showSpinnerDialog("Please Select", getActivity(), getResources().getStringArray(R.array.tenure_array), 0, tenture_TextView);
                    break;
                case R.id.transacted_price_min_TextView:
                    int minPriceSelPos = Integer.parseInt(transacted_max_txts.getTag().toString());
                    showSpinnerDialog(Constants.price_min, getActivity(), getResources().getStringArray(R.array.room_rent_price_value_array), minPriceSelPos, transacted_min_txt);
                    break;
                case R.id.bedrooms_min_TextView:
                    int minBedSelPos = Integer.parseInt(bedrooms_min_TextView.getTag().toString());
                    showSpinnerDialog(Constants.bedroom_min_title, getActivity(), getResources().getStringArray(R.array.bedrooms_min), minBedSelPos, bedrooms_min_TextView);
                    break;
                case R.id.bedrooms_max_TextView:
                    int maxBedSelPos = Integer.parseInt(bedrooms_max_TextView.getTag().toString());
                    showSpinnerDialog(Constants.bedroom_max_title, getActivity(), getResources().getStringArray(R.array.bedrooms), maxBedSelPos, bedrooms_max_TextView);
                    break;
                case R.id.floor_size_min_TextView:
                    int minFloorSelPos = Integer.parseInt(floor_size_min_TextView.getTag().toString());
                    showSpinnerDialog(Constants.floor_size_min_title, getActivity(), getResources().getStringArray(R.array.floor_size_min), minFloorSelPos, floor_size_min_TextView);
                    break;
                case R.id.floor_size_max_TextView:
                    int maxFloorSelPos = Integer.parseInt(floor_size_max_TextView.getTag().toString());
                    showSpinnerDialog(Constants.floor_size_max_title, getActivity(), getResources().getStringArray(R.array.floor_size_max), maxFloorSelPos, floor_size_max_TextView);
                    break;
                case R.id.transacted_pricemax_TextView:
                    int maxPriceSelPos = Integer.parseInt(transacted_max_txts.getTag().toString());
                    showSpinnerDialog(Constants.price_max, getActivity(), getResources().getStringArray(R.array.room_rent_price_value_array), maxPriceSelPos, transacted_max_txts);
                    break;
                // The flag tells the shared date callback which label to fill; it must be set
                // before the dialog shows because the callback reads it only when a date is set.
                case R.id.txt_contractfrom:
                    text_contractfrom = true;
                    d = new DatePickerDialog(getActivity(), android.R.style.Theme_Dialog, datePickerListener, myear, month, day);
                    d.show();
                    break;
                case R.id.txt_contractTo:
                    text_contractfrom = false;
                    d = new DatePickerDialog(getActivity(), android.R.style.Theme_Dialog, datePickerListener, myear, month, day);
                    d.show();
                    break;
                case R.id.reset_button:
                    resetView();
                    break;
                case R.id.sort_by_textview:
                    int sortedSelPos = Integer.parseInt(sort_by_textview.getTag().toString());
                    showSpinnerDialog(Constants.sort_by_title, getActivity(), getResources().getStringArray(R.array.sort_by), sortedSelPos, sort_by_textview);
                    break;
                case R.id.Radius_TextView:
                    // position 100 marks the radius picker, which triggers a location search
                    showSpinnerDialog("Please Select", getActivity(), getResources().getStringArray(R.array.distance), 100, edt_Radius);
                    break;
                // Clears the form, builds the pdf URL from the now-empty fields, then overwrites
                // pdfMap with defaults: "All" for prices, bedrooms and sort, "0" for floor areas
                // and empty text elsewhere.
                case R.id.seeall_button:
                    resetView();
                    String seeAllPdfUrl = getUrlpdf();
                    pdfMap.clear();
                    pdfMap.put("prop_group_type", "");
                    pdfMap.put("building_name", "");
                    pdfMap.put("block_street", "");
                    pdfMap.put("tenure", "");
                    pdfMap.put("district", "");
                    pdfMap.put("fr_year", "");
                    pdfMap.put("to_year", "");
                    pdfMap.put("unit_price_min", "All");
                    pdfMap.put("unit_price_max", "All");
                    pdfMap.put("bed_min", "All");
                    pdfMap.put("bed_max", "All");
                    pdfMap.put("floor_area_min", "0");
                    pdfMap.put("floor_area_max", "0");
                    pdfMap.put("sort_by", "All");
                    pdfName = "rental";
                    Intent seeAll = new Intent(getActivity(), CaveatSearchListActivity2.class);
                    // The see-all URL is fixed: every filter parameter is empty apart from the
                    // property group type, so the form's contents play no part in it.
                    String seeAllUrl = "http://www.listings.example/api/v1/index.php?action=rental_search&" + "prop_group_type=HDB&building_name=&block_street=&tenure=&district=&price_min=&lat=&long=&radius=&price_max=&bed_min=&bed_max=&floor_area_min=&floor_area_max=&fr_year=&to_year=&sort_by=&lower_limit=";
                    seeAll.putExtra("url", seeAllUrl);
                    seeAll.putExtra("pdfMap", pdfMap);
                    seeAll.putExtra("pdfurl", seeAllPdfUrl);
                    startActivity(seeAll);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True when the From label opened the date picker, false for the To label; read by
     * datePickerListener.
     */
    private boolean text_contractfrom;
    DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The picker's month is zero-based, so 1 is added: month index 0 becomes "1", which
            // the "yyyy-MM-dd" pattern still accepts without zero padding; the trailing space is
            // ignored because parse(String) need not consume the whole text.
            String dateSelected = selectedYear + "-" + (selectedMonth + 1) + "-"
                    + selectedDay + " ";
            SimpleDateFormat orignalDF = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat convertedDf = new SimpleDateFormat("MMMM dd, yyyy");
            Date date_dt;
            try {
                // On a ParseException the stack trace is printed and the label keeps its old text.
                date_dt = orignalDF.parse(dateSelected);
                if (text_contractfrom) {
                    // The label shows month name, two-digit day and year; getUrlDate parses this
                    // same "MMMM dd, yyyy" form back, so the two patterns must stay in step.
                    txt_fromyear.setText("" + convertedDf.format(date_dt).toString());
                } else {
                    txt_toyear.setText("" + convertedDf.format(date_dt).toString());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; a fresh pdfMap is made on each view creation.
        View view = inflater.inflate(R.layout.property_sale_fragment, null);
        pdfMap = new HashMap<>();
        edt_projectName = (AutoCompleteTextView) view.findViewById(R.id.projectName_edt);
        edt_streetName = (AutoCompleteTextView) view.findViewById(R.id.StreetName_edt);
        edt_blockfrom = (EditText) view.findViewById(R.id.txt_blockfrom);
        edt_blockTo = (EditText) view.findViewById(R.id.txt_blockTo);
        group_type_TextView = (TextView) view.findViewById(R.id.group_type_TextView);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar_street = (ProgressBar) view.findViewById(R.id.progress_bar_street);

        proptype = (TextView) view.findViewById(R.id.prop_type);
        proptype.setText("Property Type");

        tenture_TextView = (TextView) view.findViewById(R.id.tenture_TextView);
        district_estate_TextView = (TextView) view.findViewById(R.id.district_estate_TextView);

        district_estate_Text = (TextView) view.findViewById(R.id.district_estate_Text);

        transacted_max_txts = (TextView) view.findViewById(R.id.transacted_pricemax_TextView);
        bedrooms_max_TextView = (TextView) view.findViewById(R.id.bedrooms_max_TextView);
        floor_size_max_TextView = (TextView) view.findViewById(R.id.floor_size_max_TextView);

        transacted_min_txt = (TextView) view.findViewById(R.id.transacted_price_min_TextView);
        bedrooms_min_TextView = (TextView) view.findViewById(R.id.bedrooms_min_TextView);
        floor_size_min_TextView = (TextView) view.findViewById(R.id.floor_size_min_TextView);

        sort_by_textview = (TextView) view.findViewById(R.id.sort_by_textview);
        more_option_checkBox = (CheckBox) view.findViewById(R.id.more_option_checkBox);
        moreItemsLayout = (LinearLayout) view.findViewById(R.id.more_item_layout);
        blockfrom = (LinearLayout) view.findViewById(R.id.block_from);
        blockto = (LinearLayout) view.findViewById(R.id.block_to);
        project = (LinearLayout) view.findViewById(R.id.projectname);
        bedroom = (LinearLayout) view.findViewById(R.id.bedrooms);
        size = (LinearLayout) view.findViewById(R.id.size);
        tenure = (LinearLayout) view.findViewById(R.id.tenure);
        // Tenure and project-name rows are hidden and the block-range rows shown, so the form
        // offers block numbers instead of a project name.
        tenure.setVisibility(View.GONE);
        project.setVisibility(View.GONE);
        blockfrom.setVisibility(View.VISIBLE);
        blockto.setVisibility(View.VISIBLE);

        district_estate_Text.setText("Estate");

        // These four buttons are looked up in the host activity's layout, not in the inflated
        // view, so the activity must already hold them when this runs or the listener calls below
        // fail.
        seeAllBtn = (Button) getActivity().findViewById(R.id.seeall_button);
        searchBtn = (Button) getActivity().findViewById(android.support.design.R.id.search_button);
        backBtn = (Button) getActivity().findViewById(R.id.left_btn);
        resetBtn = (Button) getActivity().findViewById(R.id.reset_button);

        txt_fromyear = (TextView) view.findViewById(R.id.txt_contractfrom);
        txt_toyear = (TextView) view.findViewById(R.id.txt_contractTo);

        seeAllBtn.setOnClickListener(mClickListener);
        resetBtn.setOnClickListener(mClickListener);
        backBtn.setOnClickListener(mClickListener);
        searchBtn.setOnClickListener(mClickListener);
        group_type_TextView.setOnClickListener(mClickListener);
        district_estate_TextView.setOnClickListener(mClickListener);
        tenture_TextView.setOnClickListener(mClickListener);
        transacted_max_txts.setOnClickListener(mClickListener);
        bedrooms_max_TextView.setOnClickListener(mClickListener);
        floor_size_max_TextView.setOnClickListener(mClickListener);
        transacted_min_txt.setOnClickListener(mClickListener);
        bedrooms_min_TextView.setOnClickListener(mClickListener);
        floor_size_min_TextView.setOnClickListener(mClickListener);
        txt_fromyear.setOnClickListener(mClickListener);
        txt_toyear.setOnClickListener(mClickListener);
        sort_by_textview.setOnClickListener(mClickListener);
        more_option_checkBox.setOnClickListener(mClickListener);
        resetBtn.setOnClickListener(mClickListener);
        edt_Radius = (TextView) view.findViewById(R.id.Radius_TextView);
        edt_Radius.setOnClickListener(mClickListener);

        // This district array is replaced by the estate array as soon as any pick-list choice is
        // made.
        estateORdistrictArray = getActivity().getResources().getStringArray(R.array.district_arra);


        edt_projectName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.println("The char=" + s);
                // At three or more characters, and only when the text is not already one of the
                // suggestions, a new GetData task starts; every qualifying keystroke starts its
                // own request.
                if (s.length() >= 3 && !(responseList.contains(s.toString()))) {
                    // The typed text is appended as it stands; GetData only encodes spaces before
                    // sending.
                    new GetData().execute("http://www.listings.example/api/v1/index.php?action=auto_populate_buildings&building_name=" + s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_streetName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                System.out.println("The char=" + s);
                // Same rule as the building field: three or more characters and not already a
                // street suggestion starts a GetBlockData request.
                if (s.length() >= 3 && !(blockList.contains(s.toString()))) {
                    new GetBlockData().execute("http://www.listings.example/api/v1/index.php?action=auto_populate_street&street=" + s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Today's date seeds both date pickers; it is read once here and not refreshed.
        Calendar c = Calendar.getInstance();
        myear = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // The sensor manager and shake listener are only created here; registering them is left to
        // onResume.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        mSensorListener = new ShakeEventListener();

        // shaking the device starts a search around the current location
        mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

            @Override
            public void onShake() {
                getLocation();
            }
        });

        return view;

    }

    /**
     * Takes one location fix; with none, the provider's settings alert is shown and no search
     * starts. With a fix, a search runs only while the static ActivityBuildingInfo.locationQuery
     * flag is false; setting it true means later shakes or radius choices start nothing until
     * something clears that flag.
     */
    protected void getLocation() {
        MyLocationProvider provider = new MyLocationProvider(getActivity());
        currentLocation = provider.getLocation();
        if (currentLocation == null) {
            provider.showSettingAlert();
        } else {
            if (!ActivityBuildingInfo.locationQuery) {
                // The shared detail model is cleared before the nearby search opens, so the result
                // screen does not start from a previous selection.
                Constants.detailModel = null;
                ActivityBuildingInfo.locationQuery = true;
                Intent search = new Intent(getActivity(), CaveatSearchListActivity3.class);
                // Url_For_Shake reads currentLocation without a null check, which is why it is
                // only reached in this branch after a fix was found.
                search.putExtra("url", Url_For_Shake());
                search.putExtra("pdfMap", pdfMap);
                search.putExtra("pdfurl", getUrlpdf());
                startActivity(search);
                isShaked = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume and unregistered in onPause, so shakes are only detected while this
        // fragment is in the foreground.
        mSensorManager.registerListener(mSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        mSensorManager.unregisterListener(mSensorListener);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShaked = false;
    }

    /**
     * Shows a single-choice dialog with selectedPos checked; on a choice the label gets the chosen
     * text and its index as tag, and the value 100 is the marker passed by the radius case to
     * start a location search after the choice. The dialog is stored in the alert field so the
     * click handler can dismiss it.
     */
    public void showSpinnerDialog(String title, final Context context, final String[] choiceList, final int selectedPos, final TextView textview) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        alertbox.setTitle(title);
        alertbox.setCancelable(true);
        final Context mContext = context;
        alertbox.setSingleChoiceItems(choiceList, selectedPos,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // alert is the field holding the most recently created dialog, which is
                        // the one whose item was just tapped.
                        alert.dismiss();
                        textview.setText(choiceList[which]);
                        textview.setTag(which);
                        // Only the radius case passes 100, so only a radius choice leads on to
                        // getLocation and its location search.
                        if (selectedPos == 100) {
                            getLocation();
                        }
                        if (title.equals(Constants.pro_grp_type_title)) {
                        }

                        // Runs after every choice from any list: the property-type and estate
                        // arrays are reloaded and the property-type tag reset, whichever label was
                        // changed.
                        propertyTypeArray = mContext.getResources().getStringArray(R.array.property_hdbtype_array);

                        estateORdistrictArray = mContext.getResources().getStringArray(R.array.estate_array);

                        propertyTypeTAG = "HDBType";

                        // An estate label shorter than three characters, including an empty one,
                        // is cleared to show the hint "All" with tag 0, so the next estate dialog
                        // opens with its first entry checked.
                        if (district_estate_TextView.getText().toString().length() < 3) {
                            district_estate_TextView.setHint("All");
                            district_estate_TextView.setText("");
                            district_estate_Text.setText("Estate");
                            district_estate_TextView.setTag(0);
                        }

                    }
                });
        alert = alertbox.create();
        alert.show();

    }

    /**
     * Clears the visible text of every input and pick-list label; tags, the radius label and the
     * more-options box are left alone, so dialogs still preselect the earlier index.
     */
    private void resetView() {
        edt_projectName.setText("");
        edt_streetName.setText("");
        edt_blockfrom.setText("");
        edt_blockTo.setText("");
        group_type_TextView.setText("");
        tenture_TextView.setText("");
        district_estate_TextView.setText("");
        transacted_max_txts.setText("");
        bedrooms_max_TextView.setText("");
        floor_size_max_TextView.setText("");
        transacted_min_txt.setText("");
        bedrooms_min_TextView.setText("");
        floor_size_min_TextView.setText("");
        sort_by_textview.setText("");
        txt_fromyear.setText("");
        txt_toyear.setText("");
    }

    /**
     * Builds the plain search URL from the form, filling pdfMap on the way; no coordinates are
     * sent, and values go in as typed, with only spaces encoded at the end.
     */
    private String getUrl() {
        pdfMap.clear();
        String building_name = edt_projectName.getText().toString();
        String blockfrom = edt_blockfrom.getText().toString();
        String blockto = edt_blockTo.getText().toString();
        String block_street = edt_streetName.getText().toString();
        String floorsize_max = floor_size_max_TextView.getText().toString();
        String floorsize_min = floor_size_min_TextView.getText().toString();
        String propertyGroupType = group_type_TextView.getText().toString();
        String tenture = tenture_TextView.getText().toString();
        String districtEstate = district_estate_TextView.getText().toString();
        // Spaces, commas and dollar signs are stripped from the price labels, so "$1,500" becomes
        // "1500".
        String unit_price_min = transacted_min_txt.getText().toString()
                .replaceAll("[ ,$]", "");
        String unit_price_max = transacted_max_txts.getText().toString()
                .replaceAll("[ ,$]", "");
        String bed_min = bedrooms_min_TextView.getText().toString();
        String bed_max = bedrooms_max_TextView.getText().toString();

        String fr_year;
        // An empty date label makes getUrlDate fail to parse and return empty text, so the
        // parameter is sent blank.
        fr_year = getUrlDate(txt_fromyear.getText().toString());
        String to_year;
        to_year = getUrlDate(txt_toyear.getText().toString());

        String sort_by;
        if (sort_by_textview.getText().toString().equals("")) {
            sort_by = "";
        } else {
            // The displayed sort label is mapped to the entry at the same index in sort_by_value,
            // so the two arrays must be parallel and the label must appear in sort_by.
            sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays.asList(getResources().getStringArray(R.array.sort_by)).indexOf(sort_by_textview.getText().toString())];
        }

        // The map is filled before the "all" checks below, so it keeps "All" where the URL sends
        // an empty value.
        pdfMap.put("prop_group_type", propertyGroupType);
        pdfMap.put("building_name", building_name);
        pdfMap.put("block_street", block_street);
        pdfMap.put("tenure", tenture);
        pdfMap.put("district", districtEstate);
        pdfMap.put("fr_year", fr_year);
        pdfMap.put("to_year", to_year);
        pdfMap.put("unit_price_min", unit_price_min);
        pdfMap.put("unit_price_max", unit_price_max);
        pdfMap.put("bed_min", bed_min);
        pdfMap.put("bed_max", bed_max);
        pdfMap.put("sort_by", sort_by);

        // An "All" floor size is stored as "0"; floor sizes and bedroom counts only go into pdfMap
        // and are not part of the URL.
        if (floorsize_max.equalsIgnoreCase("all")) {
            pdfMap.put("floor_area_max", "0");
        } else {
            pdfMap.put("floor_area_max", floorsize_max);
        }

        if (floorsize_min.equalsIgnoreCase("all")) {
            pdfMap.put("floor_area_min", "0");
        } else {
            pdfMap.put("floor_area_min", floorsize_min);
        }

        if (propertyGroupType.equalsIgnoreCase("all")) {
        }

        // Any-case "all" becomes empty for estate, prices and sort, so the URL sends no filter for
        // them.
        if (districtEstate.equalsIgnoreCase("all")) {
            districtEstate = "";

        }

        if (unit_price_min.equalsIgnoreCase("all")) {
            unit_price_min = "";
        }

        if (unit_price_max.equalsIgnoreCase("all")) {
            unit_price_max = "";
        }

        if (bed_min.equalsIgnoreCase("all")) {
        }

        if (bed_max.equalsIgnoreCase("all")) {

        }

        if (sort_by.equalsIgnoreCase("all")) {
            sort_by = "";
        }

        // The radius keeps only digits and dots, so "5 km" becomes "5"; an empty label leaves the
        // parameter blank.
        String Radius_by;
        if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
            Radius_by = "";
        } else {
            Radius_by = edt_Radius.getText().toString().trim().replaceAll("[^0-9.]", "");
        }

        String urls = "http://www.listings.example/api/v1/index.php?action=rental_search"
                + "&prop_group_type=HDB"
                + "&block_from=" + blockfrom
                + "&block_to=" + blockto
                + "&building_name=" + building_name
                + "&block_street=" + block_street
                + "&tenure=" + tenture
                + "&estate=" + districtEstate
                + "&fr_year=" + fr_year
                + "&to_year=" + to_year
                + "&radius=" + Radius_by.trim();


        StringBuilder sb = new StringBuilder(urls);
        // The selected group-type label goes in as prop_type, while prop_group_type stays the
        // fixed value above.
        String pgrouptype = group_type_TextView.getText().toString();
        sb.append("&prop_type=" + pgrouptype);

        // Prices and sort are only sent when more options is ticked; otherwise those parameters
        // are sent empty.
        if (more_option_checkBox.isChecked()) {
            sb.append("&price_min=" + unit_price_min + "&price_max="
                    + unit_price_max + "&sort_by=" + sort_by
                    + "&lower_limit=");
        } else {
            sb.append("&price_min=&price_max=&sort_by=&lower_limit=");
        }

        // Only spaces are encoded; other characters in the typed text, such as "&", pass into the
        // URL unchanged.
        return sb.toString().replace(" ", "%20");
    }

    /**
     * Builds the same query as getUrl but adds the current coordinates and stores the radius in
     * pdfMap as Radius_Sortby; currentLocation must already be set, as getLocation ensures.
     */
    private String Url_For_Shake() {

        pdfMap.clear();
        String building_name = edt_projectName.getText().toString();
        String blockfrom = edt_blockfrom.getText().toString();
        String blockto = edt_blockTo.getText().toString();
        String block_street = edt_streetName.getText().toString();
        String floorsize_max = floor_size_max_TextView.getText().toString();
        String floorsize_min = floor_size_min_TextView.getText().toString();
        String propertyGroupType = group_type_TextView.getText().toString();
        String tenture = tenture_TextView.getText().toString();
        String districtEstate = district_estate_TextView.getText().toString();
        String unit_price_min = transacted_min_txt.getText().toString()
                .replaceAll("[ ,$]", "");
        String unit_price_max = transacted_max_txts.getText().toString()
                .replaceAll("[ ,$]", "");
        String bed_min = bedrooms_min_TextView.getText().toString();
        String bed_max = bedrooms_max_TextView.getText().toString();

        String fr_year;
        fr_year = getUrlDate(txt_fromyear.getText().toString());
        String to_year;
        to_year = getUrlDate(txt_toyear.getText().toString());

        String sort_by;
        if (sort_by_textview.getText().toString().equals("")) {
            sort_by = "";
        } else {
            sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays.asList(getResources().getStringArray(R.array.sort_by)).indexOf(sort_by_textview.getText().toString())];
        }

        String Radius_by;
        if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
            // With no radius chosen the nearby search falls back to a radius of "1".
            Radius_by = "1";
        } else {
            Radius_by = edt_Radius.getText().toString().trim().replaceAll("[^0-9.]", "");
        }

        pdfMap.put("prop_group_type", propertyGroupType);
        pdfMap.put("building_name", building_name);
        pdfMap.put("block_street", block_street);
        pdfMap.put("tenure", tenture);
        pdfMap.put("district", districtEstate);
        pdfMap.put("fr_year", fr_year);
        pdfMap.put("to_year", to_year);
        pdfMap.put("unit_price_min", unit_price_min);
        pdfMap.put("unit_price_max", unit_price_max);
        pdfMap.put("bed_min", bed_min);
        pdfMap.put("bed_max", bed_max);
        pdfMap.put("sort_by", sort_by);
        // Only this builder records the radius in pdfMap; the other two leave that key out.
        pdfMap.put("Radius_Sortby", Radius_by);

        if (floorsize_max.equalsIgnoreCase("all")) {
            pdfMap.put("floor_area_max", "0");
        } else {
            pdfMap.put("floor_area_max", floorsize_max);
        }

        if (floorsize_min.equalsIgnoreCase("all")) {
            pdfMap.put("floor_area_min", "0");
        } else {
            pdfMap.put("floor_area_min", floorsize_min);
        }

        if (propertyGroupType.equalsIgnoreCase("all")) {
        }

        if (districtEstate.equalsIgnoreCase("all")) {
            districtEstate = "";
        }

        if (unit_price_min.equalsIgnoreCase("all")) {
            unit_price_min = "";
        }

        if (unit_price_max.equalsIgnoreCase("all")) {
            unit_price_max = "";
        }

        if (bed_min.equalsIgnoreCase("all")) {
        }

        if (bed_max.equalsIgnoreCase("all")) {

        }

        if (sort_by.equalsIgnoreCase("all")) {
            sort_by = "";
        }

        String urls = "http://www.listings.example/api/v1/index.php?action=rental_search"
                + "&prop_group_type=HDB"
                + "&block_from=" + blockfrom
                + "&block_to=" + blockto
                + "&building_name=" + building_name
                + "&block_street=" + block_street
                + "&tenure=" + tenture
                + "&estate=" + districtEstate
                + "&fr_year=" + fr_year
                + "&to_year=" + to_year
                + "&lat=" + currentLocation.getLatitude() + "&long=" + currentLocation.getLongitude()
                + "&radius=" + Radius_by.trim();

        StringBuilder sb = new StringBuilder(urls);
        String pgrouptype = group_type_TextView.getText().toString();
        sb.append("&prop_type=" + pgrouptype);

        if (more_option_checkBox.isChecked()) {
            sb.append("&price_min=" + unit_price_min + "&price_max="
                    + unit_price_max + "&sort_by=" + sort_by
                    + "&lower_limit=");
        } else {
            sb.append("&price_min=&price_max=&sort_by=&lower_limit=");
        }

        return sb.toString().replace(" ", "%20");
    }

    /**
     * Builds the pdf URL from the same fields; it adds coordinates when a fix is known and
     * upper_limit=200 in both branches, and, like the others, clears and refills pdfMap, so
     * calling it after another builder replaces that builder's map.
     */
    private String getUrlpdf() {
        pdfMap.clear();
        String building_name = edt_projectName.getText().toString();
        String blockfrom = edt_blockfrom.getText().toString();
        String blockto = edt_blockTo.getText().toString();

        String block_street = edt_streetName.getText().toString();
        String floorsize_max = floor_size_max_TextView.getText().toString();
        String floorsize_min = floor_size_min_TextView.getText().toString();
        String propertyGroupType = group_type_TextView.getText().toString();
        String tenture = tenture_TextView.getText().toString();
        String districtEstate = district_estate_TextView.getText().toString();
        String unit_price_min = transacted_min_txt.getText().toString()
                .replaceAll("[ ,$]", "");
        String unit_price_max = transacted_max_txts.getText().toString()
                .replaceAll("[ ,$]", "");
        String bed_min = bedrooms_min_TextView.getText().toString();
        String bed_max = bedrooms_max_TextView.getText().toString();

        String fr_year;
        fr_year = getUrlDate(txt_fromyear.getText().toString());
        String to_year;
        to_year = getUrlDate(txt_toyear.getText().toString());

        String sort_by;
        if (sort_by_textview.getText().toString().equals("")) {
            sort_by = "";
        } else {
            sort_by = getResources().getStringArray(R.array.sort_by_value)[Arrays.asList(getResources().getStringArray(R.array.sort_by)).indexOf(sort_by_textview.getText().toString())];
        }

        pdfMap.put("prop_group_type", propertyGroupType);
        pdfMap.put("building_name", building_name);
        pdfMap.put("block_street", block_street);
        pdfMap.put("tenure", tenture);
        pdfMap.put("district", districtEstate);
        pdfMap.put("fr_year", fr_year);
        pdfMap.put("to_year", to_year);
        pdfMap.put("unit_price_min", unit_price_min);
        pdfMap.put("unit_price_max", unit_price_max);
        pdfMap.put("bed_min", bed_min);
        pdfMap.put("bed_max", bed_max);
        pdfMap.put("sort_by", sort_by);

        if (floorsize_max.equalsIgnoreCase("all")) {
            pdfMap.put("floor_area_max", "0");
        } else {
            pdfMap.put("floor_area_max", floorsize_max);
        }

        if (floorsize_min.equalsIgnoreCase("all")) {
            pdfMap.put("floor_area_min", "0");
        } else {
            pdfMap.put("floor_area_min", floorsize_min);
        }

        if (propertyGroupType.equalsIgnoreCase("all")) {
        }

        if (districtEstate.equalsIgnoreCase("all")) {
            districtEstate = "";
        }

        if (unit_price_min.equalsIgnoreCase("all")) {
            unit_price_min = "";
        }

        if (unit_price_max.equalsIgnoreCase("all")) {
            unit_price_max = "";
        }

        if (bed_min.equalsIgnoreCase("all")) {
        }

        if (bed_max.equalsIgnoreCase("all")) {

        }

        if (sort_by.equalsIgnoreCase("all")) {
            sort_by = "";
        }

        String Radius_by;
        if (edt_Radius.getText().toString().equalsIgnoreCase("")) {
            Radius_by = "";
        } else {
            Radius_by = edt_Radius.getText().toString().trim().replaceAll("[^0-9.]", "");
        }

        String urls = "http://www.listings.example/api/v1/index.php?action=rental_search"
                + "&prop_group_type=HDB"
                + "&block_from=" + blockfrom
                + "&block_to=" + blockto
                + "&building_name=" + building_name
                + "&block_street=" + block_street
                + "&tenure=" + tenture
                + "&estate=" + districtEstate
                + "&fr_year=" + fr_year
                + "&to_year=" + to_year
                +"&lat="+(currentLocation!=null?currentLocation.getLatitude():"")+"&long="+(currentLocation!=null?currentLocation.getLongitude():"")
                + "&radius=" + Radius_by.trim();

        StringBuilder sb = new StringBuilder(urls);
        String pgrouptype = group_type_TextView.getText().toString();
        sb.append("&prop_type=" + pgrouptype);

        // Unlike getUrl, both branches here add upper_limit=200 alongside lower_limit.
        if (more_option_checkBox.isChecked()) {
            sb.append("&price_min=" + unit_price_min + "&price_max="
                    + unit_price_max + "&sort_by=" + sort_by
                    + "&upper_limit=200" + "&lower_limit=");
        } else {
            sb.append("&price_min=&price_max=&sort_by=&upper_limit=200&lower_limit=");
        }

        return sb.toString().replace(" ", "%20");
    }

    /**
     * Reverses the label form written by datePickerListener into year-month-day numbers; empty or
     * unparsable text raises a ParseException, which is printed and leaves the result as empty
     * text.
     */
    private String getUrlDate(String date) {

        SimpleDateFormat Df = new SimpleDateFormat("MMMM dd, yyyy");
        SimpleDateFormat convertedDf = new SimpleDateFormat("yyyy-MM-dd");
        Date date_dt;

        String returndate = "";
        try {
            date_dt = Df.parse(date);
            returndate = convertedDf.format(date_dt).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (returndate == null) {
            returndate = "";
        }
        return returndate;
    }

    /**
     * Fetches building-name suggestions in the background; the progress bar is shown before the
     * request and hidden when the reply arrives, before parsing.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        String response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... uri) {
            JsonCall jcall = new JsonCall();
            // Only spaces in the URL are encoded; callJsn's reply text is handed to onPostExecute
            // as is.
            return jcall.callJsn(uri[0].replace(" ", "%20"));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String name;
            Log.v("DATA", "Response:- " + result);
            progressBar.setVisibility(View.GONE);
            try {
                // The old suggestions are cleared before parsing, so a reply that fails to parse
                // leaves the list empty or partly filled, and that list is still shown.
                responseList.clear();
                JSONObject jObj = new JSONObject(result);
                JSONArray ja = jObj.getJSONArray("FetchedData");
                for (int i = 0; i < ja.length(); i++) {
                    // Each element of the "FetchedData" array must be an object with a
                    // "building_name" string; a missing key stops the loop through the exception.
                    name = ja.getJSONObject(i).getString("building_name");
                    responseList.add(name);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // If the fragment has left its activity, no adapter is built, since that needs a
            // Context; the progress bar is already hidden by then.
            if (getActivity() == null) {
                return;
            }
            // A new adapter wraps the shared list each time, and the drop-down is opened right
            // away so the suggestions appear without further typing.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, responseList);
            edt_projectName.setAdapter(adapter);
            edt_projectName.showDropDown();
        }
    }

    /**
     * Same flow as GetData for the street field, using the street progress bar, the "block_street"
     * key and a custom row layout.
     */
    public class GetBlockData extends AsyncTask<String, Void, String> {
        String response = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar_street.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... uri) {
            JsonCall jcall = new JsonCall();
            return jcall.callJsn(uri[0].replace(" ", "%20"));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String name;
            Log.v("DATA", "Response:- " + result);
            progressBar_street.setVisibility(View.GONE);
            try {
                // Cleared before parsing, so a failed reply leaves the street list empty or partly
                // filled when it is shown.
                blockList.clear();
                JSONObject jObj = new JSONObject(result);
                JSONArray ja = jObj.getJSONArray("FetchedData");
                for (int i = 0; i < ja.length(); i++) {
                    name = ja.getJSONObject(i).getString("block_street");
                    blockList.add(name);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            if (getActivity() == null) {
                return;
            }
            // Rows use the app's spinner row layout, with each suggestion placed in its textView1
            // child.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, blockList);
            edt_streetName.setAdapter(adapter);
            edt_streetName.showDropDown();
        }
    }

}
