/*
 * Shows a paged list of property-wanted entries fetched from a JSON web API, with a dialog that
 * filters the list or creates a new entry, and per-row buttons to delete an entry or open matching
 * listings. onCreateView resets state and starts GettingPropertyWantedData, which appends parsed
 * rows to dwgDataList and creates or refreshes DwgNowAdapter, which shares that same list. The
 * filter dialog writes its choices into urlCreator, and updatedUrl turns that map plus the page
 * counter into the request URL. UpdatePropertyWantedAddDelete sends add, delete and match
 * requests, then reloads from the first page. asyncTaskStatus is set while a fetch runs, and most
 * reload paths check it so that only one list fetch runs at a time.
 */
package com.garmerex.agency;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.MultiSelectionSpinner;
import com.garmerex.dwgnow.PropertyCloudListing;

import java.util.ArrayList;
import java.util.HashMap;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosting the wanted-property list; every view reference prefixed dialog_ belongs to
 * whichever dialog is currently open and is cleared when that dialog is dismissed.
 */
public class FragmentPropertyWanted_toSell extends Fragment{
    Context mContext;
    private ListView dwgListView;
    /**
     * Total number of matching entries as reported by the server's "count" field; it decides
     * whether the load-more panel is shown and whether another page may be requested.
     */
    private int totalCountDwgNow = 0;
    private DwgNowAdapter dwgNowAdapter;
    private TextView tab_propertywanted;
    /**
     * True from a fetch task's onPreExecute until the end of its onPostExecute; reload and
     * load-more paths skip starting a new fetch while it is set.
     */
    private boolean asyncTaskStatus;
    /**
     * Page index sent as lower_limit; it is static, so it is shared by every instance of this
     * fragment, which is why onCreateView sets it back to zero.
     */
    private static int countDwgNowLoadMoreCount=0;
    private GettingPropertyWantedData gettingPropertyData;
    /**
     * Filter parameters keyed by query-parameter name, with values already escaped; an empty map
     * means the unfiltered list.
     */
    private HashMap<String, String> urlCreator;

    /**
     * Rows shown by the list, one map of field name to string per entry; the adapter holds this
     * same list object, so clearing it here empties the list view after notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> dwgDataList=null;
    private ImageButton showFilter,addNew;
    private Dialog dialog;
    /**
     * Resource id of the button that opened the current dialog; it selects which optional views
     * exist and what the search button does.
     */
    private int dialogCase;
    /**
     * These flags decide whether a spinner's first selection callback is copied into its text
     * view: false swallows the first callback and then turns true, true copies every selection.
     */
    private boolean bool_tvPriceMax;
    private boolean bool_tvFloorMin;
    private boolean bool_tvLandMin;
    private boolean bool_tvBath;
    private boolean bool_tvBed;
    private boolean bool_tvPostedBy;
    private Spinner dialog_spPropGroup, dialog_spPropType, dialog_spPropWanted;
    private Spinner dialog_spPriceMax, dialog_spFloorMin, dialog_spLandMin, dialog_spBath, dialog_spBed, dialog_spPostedBy;
    private MultiSelectionSpinner dialog_spDistrict;
    private TextView dialog_tvPropGroup, dialog_tvPropType, dialog_tvPropWanted, dialog_tvDistrict;
    private TextView dialog_tvPriceMax, dialog_tvFloorMin, dialog_tvLandMin, dialog_tvBath, dialog_tvBed, dialog_tvPostedBy;
    private Button dialog_btnClose, dialog_btnSearch, dialog_btnReset;
    private EditText dialog_etBuilding, dialog_etBlock, dialog_etStreet, dialog_etDescription;
    private TextView dialog_textPropGroup, dialog_textPropWanted,dialog_textDistrict,dialog_textPriceMax;
    private UpdatePropertyWantedAddDelete propertyAddDelete;
    String device_id;
    /**
     * Raw text of the chosen maximum price, set by the price spinner listener installed in
     * maxprice and stripped to letters and digits before it is sent.
     */
    String maxPrice;
    /**
     * Label of the selected "wanted" option; maxprice reads it to pick between the rental price
     * list and the general price list.
     */
    String wanted_Types="";


    /**
     * Inflates the list layout, resets all paging and list state, wires the filter and add
     * buttons, and starts the first fetch with no filters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_wanted, null);
        // Hides a menu view owned by the hosting activity while this fragment is shown.
        ActivityDwgNow.rlMenu.setVisibility(View.GONE);


        // The counters and the adapter are reset here because this fragment may be created again
        // while the static page counter still holds an older value.
        asyncTaskStatus = false;
        urlCreator = new HashMap<String, String>();
        // Initial capacity only; the list starts empty and grows as pages arrive.
        dwgDataList = new ArrayList<HashMap<String, String>>(1000);
        dwgNowAdapter = null;
        countDwgNowLoadMoreCount = 0;
        totalCountDwgNow = 0;

        dwgListView = (ListView) view.findViewById(R.id.property_wanted_ListView);
        dwgListView.setBackgroundColor(Color.parseColor("#cccccc"));
        // Looked up in the activity's view tree, not the fragment's, so the tab label outside this
        // fragment can show the result count.
        tab_propertywanted = (TextView) getActivity().findViewById(R.id.dwg_now_button_properties_wanted_toSell);
        showFilter = (ImageButton) view.findViewById(R.id.property_wanted_search_filter);

        // The platform's per-device id, sent with match requests from the row buttons.
        device_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The filter button passes its own id, so createAddNewShowFilterDialog takes the
        // search-filter branch.
        showFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createAddNewShowFilterDialog(v.getId());
            }
        });

        // Adding an entry opens a separate activity rather than the in-fragment add dialog.
        addNew = (ImageButton) view.findViewById(R.id.property_wanted_add_new);
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PropertyWantedAddNew.class);
                i.putExtra("Type", "rent");
                startActivity(i);
            }
        });

        // asyncTaskStatus was just set to false, so this first fetch always starts; with an empty
        // urlCreator the URL carries only the action, lower_limit=0 and poster.
        if (!asyncTaskStatus) {
            gettingPropertyData = new GettingPropertyWantedData();
            gettingPropertyData.execute(updatedUrl(urlCreator, countDwgNowLoadMoreCount));
        }
        return (view);
    }


    /**
     * Returns the string for key, or "" when the key is missing (the JSONException is caught) or
     * when the value is the literal text "null", so callers can compare with "" without null
     * checks.
     */
    public String getStringFromJSON(JSONObject json, String key){
        String value="";
        try {
            value = json.getString(key);
            if(value.equals("null") || value==null){
                value="";
            }
        } catch (JSONException exp) {
            exp.getMessage();
        }
        return value;
    }

    /**
     * Shows a message box that cannot be cancelled by back or outside touch; only its Ok button
     * closes it.
     */
    private void singleAlert(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Builds and shows either the add-new dialog or the search-filter dialog for the given button
     * id; both branches inflate a layout, attach the dismissal cleanup, set the spinner flags,
     * then wire the views through populateShowFilterDialog.
     */
    private void createAddNewShowFilterDialog(int id){
        switch(id){
            // dialogCase must be set before populateShowFilterDialog, because that method uses it
            // to decide which optional views to look up.
            case R.id.property_wanted_add_new:
                dialogCase = R.id.property_wanted_add_new;
                View contentView1 = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_property_wanted_add_new, null);
                dialog = new Dialog(getActivity());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentView1);
                // Dismissal, whether by close, search or add, drops every dialog view reference
                // through onDismissalOfDialog.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onDismissalOfDialog();
                    }
                });

                // In add mode every spinner callback, including the first, copies its selection
                // into the matching text view.
                neutralBool();
                populateShowFilterDialog();

                dialog.show();
                break;
            // In filter mode the first callback of each optional spinner is swallowed, so its text
            // view keeps the text from the layout until the user picks something.
            case R.id.property_wanted_search_filter:
                dialogCase = R.id.property_wanted_search_filter;
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_property_wanted_show_filter, null);
                dialog = new Dialog(getActivity());

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentView);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onDismissalOfDialog();
                    }
                });

                resetBool();
                populateShowFilterDialog();

                dialog.show();
                break;
        }
    }

    /**
     * Sets every spinner-text flag to true, so each selection callback updates its text view.
     */
    private void neutralBool(){
        bool_tvPriceMax = true;
        bool_tvFloorMin = true;
        bool_tvLandMin = true;
        bool_tvBath = true;
        bool_tvBed = true;
        bool_tvPostedBy=true;
    }

    /**
     * Sets every spinner-text flag to false, so each flagged spinner ignores its first selection
     * callback once.
     */
    private void resetBool(){
        bool_tvPriceMax = false;
        bool_tvFloorMin = false;
        bool_tvLandMin = false;
        bool_tvBath = false;
        bool_tvBed = false;
        bool_tvPostedBy=false;
    }

    /**
     * Looks up the views of the open dialog, routes clicks on the text views and buttons to
     * dialogClickLIstener, fills every spinner from string-array resources, and installs listeners
     * that mirror spinner selections into the visible text views.
     */
    private void populateShowFilterDialog(){
        dialog_btnClose = (Button) dialog.findViewById(R.id.close_btn);
        dialog_btnClose.setOnClickListener(dialogClickLIstener);

        dialog_btnSearch = (Button) dialog.findViewById(R.id.dialog_search);
        dialog_btnSearch.setOnClickListener(dialogClickLIstener);

        // The reset button and the posted-by row exist only in the filter layout, so they are
        // looked up only in that case.
        if(dialogCase == R.id.property_wanted_search_filter){
            dialog_btnReset=(Button)dialog.findViewById(R.id.dialog_reset);
            dialog_btnReset.setOnClickListener(dialogClickLIstener);
        }

        dialog_tvPropGroup = (TextView) dialog.findViewById(R.id.dialog_tv_property_text);
        dialog_tvPropGroup.setOnClickListener(dialogClickLIstener);

        dialog_tvPropType = (TextView) dialog.findViewById(R.id.dialog_tv_type_text);
        dialog_tvPropType.setOnClickListener(dialogClickLIstener);

        dialog_tvPropWanted = (TextView) dialog.findViewById(R.id.dialog_tv_wnated_text);
        dialog_tvPropWanted.setOnClickListener(dialogClickLIstener);

        dialog_tvDistrict = (TextView) dialog.findViewById(R.id.dialog_tv_district_text);
        dialog_tvDistrict.setOnClickListener(dialogClickLIstener);

        dialog_tvPriceMax = (TextView) dialog.findViewById(R.id.dialog_tv_max_price_text);
        dialog_tvPriceMax.setOnClickListener(dialogClickLIstener);

        dialog_tvFloorMin = (TextView) dialog.findViewById(R.id.dialog_tv_min_floor_text);
        dialog_tvFloorMin.setOnClickListener(dialogClickLIstener);

        dialog_tvLandMin = (TextView) dialog.findViewById(R.id.dialog_tv_min_land_text);
        dialog_tvLandMin.setOnClickListener(dialogClickLIstener);

        dialog_tvBath = (TextView) dialog.findViewById(R.id.dialog_tv_bath_text);
        dialog_tvBath.setOnClickListener(dialogClickLIstener);

        dialog_tvBed = (TextView) dialog.findViewById(R.id.dialog_tv_bedrooms_text);
        dialog_tvBed.setOnClickListener(dialogClickLIstener);

        if(dialogCase == R.id.property_wanted_search_filter){
            dialog_tvPostedBy = (TextView) dialog.findViewById(R.id.dialog_tv_postedby_text);
            dialog_tvPostedBy.setOnClickListener(dialogClickLIstener);
        }

        // Building name is present in both layouts; block, street and description exist only in
        // the add-new layout and stay null in filter mode.
        dialog_etBuilding = (EditText) dialog.findViewById(R.id.dialog_et_building_text);
        if (dialogCase==R.id.property_wanted_add_new) {
            dialog_etBlock = (EditText) dialog.findViewById(R.id.dialog_et_block_text);
            dialog_etStreet = (EditText) dialog.findViewById(R.id.dialog_et_street_text);
            dialog_etDescription = (EditText) dialog.findViewById(R.id.dialog_et_description_text);
        }

        dialog_textDistrict=(TextView)dialog.findViewById(R.id.dialog_district_text);
        dialog_textPropGroup=(TextView)dialog.findViewById(R.id.dialog_property_text);
        dialog_textPropWanted=(TextView)dialog.findViewById(R.id.dialog_wanted_text);
        dialog_textPriceMax=(TextView)dialog.findViewById(R.id.dialog_price_text);
        // A red " *" suffix marks the mandatory labels; the same span object is appended to
        // several labels and appended again to the district label whenever the group changes.
        Spannable spanYou = new SpannableString(" *");
        spanYou.setSpan(new ForegroundColorSpan(Color.RED), 0,  spanYou.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dialog_textPropGroup.append(spanYou);
        dialog_textPropWanted.append(spanYou);
        dialog_textPriceMax.append(spanYou);

        dialog_spPropGroup = (Spinner) dialog.findViewById(R.id.dialog_sp_property_text);
        dialog_spPropType = (Spinner) dialog.findViewById(R.id.dialog_sp_type_text);
        // The property-group spinner drives both the type spinner's choices and whether the area
        // selector lists districts or estates.
        String[] propGroupArr = getResources().getStringArray(R.array.property_group_array);

        ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, propGroupArr);
        dialog_spPropGroup.setAdapter(adapter_group);
        // On each group change the type spinner gets a new adapter, the area multi-select is
        // rebuilt with an empty-looking "All" text, and the area label is rewritten with its red
        // marker.
        dialog_spPropGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] mPropertyType=null;
                dialog_tvPropGroup.setText(dialog_spPropGroup.getSelectedItem().toString());

                // Positions 0, 1, 4 and 5 use the district list and the "District" label;
                // positions 2 and 3 use the estate list and the "Estate" label, matching the
                // estate/district choice in createUrlMapOnShowFilter and addNewCall.
                switch (dialog_spPropGroup.getSelectedItemPosition()) {
                    case 0:
                        mPropertyType = getResources().getStringArray(R.array.add_all);
                        String[] mDistrict = getResources().getStringArray(R.array.district_arra);

                        // The multi-select receives dialog_tvDistrict so it can write the chosen
                        // areas into that text view.
                        dialog_spDistrict = new MultiSelectionSpinner(getActivity(), mDistrict, dialog_tvDistrict);

                        dialog_textDistrict.setText("District");
                        dialog_textDistrict.append(spanYou);
                        dialog_tvDistrict.setText("All");
                        break;
                    case 1:
                        mPropertyType = getResources().getStringArray(R.array.property_condoType_array);
                        String[]  mDistr= getResources().getStringArray(R.array.district_arra);

                        dialog_spDistrict = new MultiSelectionSpinner(getActivity(), mDistr, dialog_tvDistrict);

                        dialog_textDistrict.setText("District");
                        dialog_textDistrict.append(spanYou);
                        dialog_tvDistrict.setText("All");
                        break;
                    case 2:
                        mPropertyType = getResources().getStringArray(R.array.property_hdbtype_array_search);
                        String[] mEstate = getResources().getStringArray(R.array.estate_array);

                        dialog_spDistrict = new MultiSelectionSpinner(getActivity(), mEstate, dialog_tvDistrict);

                        dialog_textDistrict.setText("Estate");
                        dialog_textDistrict.append(spanYou);
                        dialog_tvDistrict.setText("All");
                        break;
                    case 3:
                        mPropertyType = getResources().getStringArray(R.array.property_hudctype_array);
                        String[] mEstates = getResources().getStringArray(R.array.estate_array);

                        dialog_spDistrict = new MultiSelectionSpinner(getActivity(), mEstates, dialog_tvDistrict);

                        dialog_textDistrict.setText("Estate");
                        dialog_textDistrict.append(spanYou);
                        dialog_tvDistrict.setText("All");
                        break;
                    case 4:
                        mPropertyType = getResources().getStringArray(R.array.property_landedtype_array);
                        String[] mDistricts= getResources().getStringArray(R.array.district_arra);

                        dialog_spDistrict = new MultiSelectionSpinner(getActivity(), mDistricts, dialog_tvDistrict);

                        dialog_textDistrict.setText("District");
                        dialog_textDistrict.append(spanYou);
                        dialog_tvDistrict.setText("All");
                        break;
                    case 5:
                        mPropertyType = getResources().getStringArray(R.array.property_commercialtype_array);
                        String[] mDistr1= getResources().getStringArray(R.array.district_arra);

                        dialog_spDistrict = new MultiSelectionSpinner(getActivity(), mDistr1, dialog_tvDistrict);

                        dialog_textDistrict.setText("District");
                        dialog_textDistrict.append(spanYou);
                        dialog_tvDistrict.setText("All");
                        break;

                    default:
                        break;
                }
                // Replacing the adapter resets the type spinner, so a type chosen under an earlier
                // group does not carry over.
                ArrayAdapter<String>  adapter_type = new ArrayAdapter<String>
                        (getActivity(), R.layout.row_spinner, R.id.textView1, mPropertyType);

                dialog_spPropType.setAdapter(adapter_type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The type text view always mirrors the type spinner, with no first-callback suppression.
        dialog_spPropType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                dialog_tvPropType.setText(dialog_spPropType.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dialog_spPropWanted = (Spinner) dialog.findViewById(R.id.dialog_sp_wnated_text);
        String[] mPropertyList = getResources().getStringArray(R.array.property_listing);

        ArrayAdapter<String> adapter_wanted = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mPropertyList);
        dialog_spPropWanted.setAdapter(adapter_wanted);
        // Changing the wanted option records its label and rebuilds the price spinner, since the
        // price list depends on whether the entry is a rental.
        dialog_spPropWanted.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                wanted_Types=dialog_spPropWanted.getSelectedItem().toString();
                dialog_tvPropWanted.setText(dialog_spPropWanted.getSelectedItem().toString());
                maxprice();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // This adapter and listener are replaced by maxprice once the wanted spinner reports a
        // selection; only the listener installed there records maxPrice.
        dialog_spPriceMax = (Spinner) dialog.findViewById(R.id.dialog_sp_max_price_text);
        String[] mPriceMax = getResources().getStringArray(R.array.price_array);

        ArrayAdapter<String> adapter_pricemax = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mPriceMax);
        dialog_spPriceMax.setAdapter(adapter_pricemax);
        dialog_spPriceMax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Flag-gated mirror: with the flag false the first callback only arms the flag,
                // later callbacks copy the selection.
                if(!bool_tvPriceMax){
                    bool_tvPriceMax = true;
                }else{
                    dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Floor and land minimums share the same display array, and createUrlMapOnShowFilter reads
        // the sent value by the same position from a parallel value array.
        dialog_spFloorMin = (Spinner) dialog.findViewById(R.id.dialog_sp_min_floor_text);
        String[] mFloorMin = getResources().getStringArray(R.array.floor_size_min_dialog);

        ArrayAdapter<String> adapter_floormin = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mFloorMin);
        dialog_spFloorMin.setAdapter(adapter_floormin);
        dialog_spFloorMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!bool_tvFloorMin){
                    bool_tvFloorMin = true;
                }else{
                    dialog_tvFloorMin.setText(dialog_spFloorMin.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        dialog_spLandMin = (Spinner) dialog.findViewById(R.id.dialog_sp_min_land_text);
        String[] mLandMin = getResources().getStringArray(R.array.floor_size_min_dialog);

        ArrayAdapter<String> adapter_landmin = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mLandMin);
        dialog_spLandMin.setAdapter(adapter_landmin);
        dialog_spLandMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!bool_tvLandMin){
                    bool_tvLandMin = true;
                }else{
                    dialog_tvLandMin.setText(dialog_spLandMin.getSelectedItem().toString());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Bath and bed selections are sent as their display text, with spaces escaped.
        dialog_spBath = (Spinner) dialog.findViewById(R.id.dialog_sp_bath_text);
        String[] mBath = getResources().getStringArray(R.array.bath_array);

        ArrayAdapter<String> adapter_bath = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mBath);
        dialog_spBath.setAdapter(adapter_bath);
        dialog_spBath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!bool_tvBath){
                    bool_tvBath = true;
                }else{
                    dialog_tvBath.setText(dialog_spBath.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dialog_spBed = (Spinner) dialog.findViewById(R.id.dialog_sp_bedrooms_text);
        String[] mBed = getResources().getStringArray(R.array.bedrooms_dialog);

        ArrayAdapter<String> adapter_bed = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mBed);
        dialog_spBed.setAdapter(adapter_bed);
        dialog_spBed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(!bool_tvBed){
                    bool_tvBed = true;
                }else{
                    dialog_tvBed.setText(dialog_spBed.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Posted-by exists only in the filter dialog; its choices are "All" at position 0 followed
        // by the names in the global user list, if that list has been set.
        if(dialogCase == R.id.property_wanted_search_filter){

            dialog_spPostedBy = (Spinner) dialog.findViewById(R.id.dialog_sp_postedby_text);
            ArrayList<String> mposted=new ArrayList<String>();
            mposted.add("All");

            if (Constants.globalUserList != null) {
                for(int i=0;i<Constants.globalUserList.size();i++){
                    mposted.add(Constants.globalUserList.get(i).getName());
                }
            }
            // The array is sized exactly to the list, so toArray fills it instead of allocating a
            // new one.
            String[] mPostedArray=new String[mposted.size()];

            ArrayAdapter<String> adapter_posted = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mposted.toArray(mPostedArray));
            dialog_spPostedBy.setAdapter(adapter_posted);
            dialog_spPostedBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(!bool_tvPostedBy){
                        bool_tvPostedBy = true;
                    }else{
                        dialog_tvPostedBy.setText(dialog_spPostedBy.getSelectedItem().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Single click handler for the dialog: the visible text views open their hidden spinners, and
     * the buttons search, add, reset or close.
     */
    View.OnClickListener dialogClickLIstener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // For the spinner-backed rows, performClick opens the spinner's dropdown and returns
            // at once, so the setText that follows copies the selection held before the user
            // picks; the user's pick then arrives through the spinner's listener.
            switch(v.getId()){

                case R.id.dialog_tv_property_text:
                    dialog_spPropGroup.performClick();
                    break;
                case R.id.dialog_tv_type_text:
                    dialog_spPropType.performClick();
                    break;
                case R.id.dialog_tv_wnated_text:
                    dialog_spPropWanted.performClick();
                    break;
                // Opening the area multi-select shows "All" in its text view until the
                // multi-select writes the new choice.
                case R.id.dialog_tv_district_text:

                    dialog_spDistrict.performClick();
                    dialog_tvDistrict.setText("All");
                    break;
                case R.id.dialog_tv_max_price_text:
                    dialog_spPriceMax.performClick();
                    dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem().toString());
                    break;
                case R.id.dialog_tv_min_floor_text:
                    dialog_spFloorMin.performClick();
                    dialog_tvFloorMin.setText(dialog_spFloorMin.getSelectedItem().toString());
                    break;
                case R.id.dialog_tv_min_land_text:
                    dialog_spLandMin.performClick();
                    dialog_tvLandMin.setText(dialog_spLandMin.getSelectedItem().toString());
                    break;
                case R.id.dialog_tv_bath_text:
                    dialog_spBath.performClick();
                    dialog_tvBath.setText(dialog_spBath.getSelectedItem().toString());
                    break;
                case R.id.dialog_tv_bedrooms_text:
                    dialog_spBed.performClick();
                    dialog_tvBed.setText(dialog_spBed.getSelectedItem().toString());
                    break;
                // In filter mode the map is rebuilt from the dialog before the dialog is
                // dismissed, because dismissal nulls every dialog view reference.
                case R.id.dialog_search:
                    if(dialogCase == R.id.property_wanted_search_filter){
                        createUrlMapOnShowFilter();
                        if (!asyncTaskStatus) {
                            // A new search starts from page zero with an empty list; the adapter
                            // exists whenever the list is non-empty, since rows are only added
                            // where the adapter is created or refreshed.
                            countDwgNowLoadMoreCount = 0;
                            if (dwgDataList.size() > 0) {
                                dwgDataList.clear();
                                dwgNowAdapter.notifyDataSetChanged();
                            }

                            // If a fetch is already running, nothing happens here, including the
                            // dismissal, so the dialog stays open.
                            dialog.dismiss();
                            gettingPropertyData = new GettingPropertyWantedData();
                            gettingPropertyData.execute(updatedUrl(urlCreator, countDwgNowLoadMoreCount));
                        }
                    }else if(dialogCase == R.id.property_wanted_add_new){
                        addNewCall();
                    }
                    break;
                case R.id.dialog_reset:
                    resetShowFilterDialog();
                    break;
                // Dismissing also triggers onDismissalOfDialog through the dismiss listener before
                // the reference is cleared here.
                case R.id.close_btn:
                    dialog.dismiss();
                    dialog = null;
                    break;
                case R.id.dialog_tv_postedby_text:
                    dialog_spPostedBy.performClick();
                    dialog_tvPostedBy.setText(dialog_spPostedBy.getSelectedItem().toString());
                    break;
            }
        }
    };

    /**
     * Rebuilds urlCreator from the current filter dialog, adding a key only when its control holds
     * something other than its first "any" entry or an empty text; values have spaces escaped as
     * %20 or are passed through Constants.getEncodedString.
     */
    private void createUrlMapOnShowFilter() {
        // The map is cleared first, so filters dropped in this search do not linger from the
        // previous one.
        if (urlCreator.size() > 0) {
            urlCreator.clear();
        }

        if (dialog_spPropGroup.getSelectedItemPosition() != 0) {
            urlCreator.put("prop_group", dialog_spPropGroup.getSelectedItem().toString().replace(" ", "%20"));
        }

        if (dialog_spPropType.getSelectedItemPosition() != 0) {
            urlCreator.put("prop_type", dialog_spPropType.getSelectedItem().toString().replace(" ", "%20"));
        }

        if (dialog_spPropWanted.getSelectedItemPosition() != 0) {
            urlCreator.put("listing_type", dialog_spPropWanted.getSelectedItem().toString().replace(" ", "%20"));
        }
        if (dialog_etBuilding.getText().toString() != null && !dialog_etBuilding.getText().toString().equals("")) {
            urlCreator.put("building_Name", Constants.getEncodedString(dialog_etBuilding.getText().toString()));
        }
        // Area filtering applies only when the text is neither "All" nor empty; estate groups send
        // the visible estate text, other groups send the tag held by the district text view.
        if (!dialog_tvDistrict.getText().toString().equals("All") && !dialog_tvDistrict.getText().toString().equals("") ) {

            if(dialog_spPropGroup.getSelectedItemPosition()==2 || dialog_spPropGroup.getSelectedItemPosition()==3){
                urlCreator.put("estate", dialog_tvDistrict.getText().toString().replace(" ", "%20"));
            }
            else {
                urlCreator.put("district", dialog_tvDistrict.getTag().toString().replace(" ", "%20"));
            }
        }

        // maxPrice keeps only ASCII letters, digits and spaces, then spaces are removed; for
        // example "$1,500 " becomes "1500".
        if (dialog_spPriceMax.getSelectedItemPosition() != 0) {
            maxPrice= maxPrice.replaceAll("[^\\dA-Za-z ]", "");
            maxPrice = maxPrice.replace(" ", "");
            urlCreator.put("asking_price", maxPrice);
        }

        // The sent size is read from a parallel value array by the spinner's position, not from
        // the displayed text, so the two arrays must keep the same order and length.
        if (dialog_spFloorMin.getSelectedItemPosition() != 0) {

            String floormin=getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMin.getSelectedItemPosition()];
            urlCreator.put("built_up", floormin);
        }

        if (dialog_spLandMin.getSelectedItemPosition() != 0) {

            String landmin=getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMin.getSelectedItemPosition()];
            urlCreator.put("land_area", landmin);
        }

        if (dialog_spBath.getSelectedItemPosition() != 0) {
            urlCreator.put("baths", dialog_spBath.getSelectedItem().toString().replace(" ", "%20"));
        }

        if (dialog_spBed.getSelectedItemPosition() != 0) {
            urlCreator.put("beds", dialog_spBed.getSelectedItem().toString().replace(" ", "%20"));
        }

        // Position 0 is the leading "All" entry, so only a named poster adds the authorized
        // filter.
        if (dialog_spPostedBy.getSelectedItemPosition() != 0) {
            urlCreator.put("authorized", dialog_spPostedBy.getSelectedItem().toString().replace(" ", "%20"));
        }
    }

    /**
     * Builds the list request: the fixed action, the page index countLoad as lower_limit and the
     * user's email as poster, then each present filter appended in a fixed order; values are used
     * as stored, already escaped.
     */
    private String updatedUrl(HashMap<String, String> tempUrlMap, int countLoad){

        StringBuilder strBuild = new StringBuilder();
        strBuild.append(Constants.loginApiInitial+"action=all_rent_wanted_property_detail" +
                "&lower_limit=" + countLoad + "&poster=" + AppUtil.getUserEmail(getActivity()).replace(" ", "%20"));

        // With an empty map the URL stops after the poster parameter; for example countLoad 2 with
        // only beds set adds "&lower_limit=2&poster=…&beds=…".
        if(tempUrlMap.size() > 0){
            if (tempUrlMap.get("building_Name") != null) {
                strBuild.append("&building_Name="+tempUrlMap.get("building_Name"));
            }

            if (tempUrlMap.get("prop_group") != null) {
                strBuild.append("&prop_group="+tempUrlMap.get("prop_group"));
            }

            if (tempUrlMap.get("prop_type") != null) {
                strBuild.append("&prop_type="+tempUrlMap.get("prop_type"));
            }

            if (tempUrlMap.get("listing_type") != null) {
                strBuild.append("&listing_type="+tempUrlMap.get("listing_type"));
            }

            if (tempUrlMap.get("district") != null) {
                strBuild.append("&district="+tempUrlMap.get("district"));
            }

            if (tempUrlMap.get("estate") != null) {
                strBuild.append("&estate="+tempUrlMap.get("estate"));
            }

            if (tempUrlMap.get("asking_price") != null) {
                strBuild.append("&asking_price="+tempUrlMap.get("asking_price"));
            }

            if (tempUrlMap.get("built_up") != null) {
                strBuild.append("&built_up="+tempUrlMap.get("built_up"));
            }

            if (tempUrlMap.get("land_area") != null) {
                strBuild.append("&land_area="+tempUrlMap.get("land_area"));
            }

            if (tempUrlMap.get("baths") != null) {
                strBuild.append("&baths="+tempUrlMap.get("baths"));
            }

            if (tempUrlMap.get("beds") != null) {
                strBuild.append("&beds="+tempUrlMap.get("beds"));
            }

            if (tempUrlMap.get("authorized") != null) {
                strBuild.append("&authorized="+tempUrlMap.get("authorized"));
            }
        }
        return strBuild.toString();
    }

    /**
     * Returns every filter control to its first entry and clears the building and area text; the
     * selection callbacks then refill the text views according to the flags.
     */
    private void resetShowFilterDialog(){
        dialog_spPropGroup.setSelection(0);
        dialog_spPropType.setSelection(0);
        dialog_spPropWanted.setSelection(0);
        dialog_tvDistrict.setText("All");
        dialog_spPriceMax.setSelection(0);
        dialog_spFloorMin.setSelection(0);
        dialog_spLandMin.setSelection(0);
        dialog_spBath.setSelection(0);
        dialog_spBed.setSelection(0);
        dialog_spPostedBy.setSelection(0);
        dialog_etBuilding.setText("");
    }

    /**
     * Drops every dialog view reference once the dialog closes, so the fragment does not keep
     * views of a closed dialog; the next dialog looks them up again.
     */
    private void onDismissalOfDialog(){
        dialog_etBuilding = null;
        dialog_btnClose = null;
        dialog_btnSearch = null;
        dialog_btnReset = null;
        dialog_spPropGroup = null;
        dialog_spPropType = null;
        dialog_spPropWanted = null;
        dialog_spPriceMax = null;
        dialog_spFloorMin = null;
        dialog_spLandMin = null;
        dialog_spBath = null;
        dialog_spBed = null;
        dialog_spPostedBy = null;
        dialog_spDistrict = null;
        dialog_tvPropGroup = null;
        dialog_tvPropType = null;
        dialog_tvPropWanted = null;
        dialog_tvDistrict = null;
        dialog_tvPriceMax = null;
        dialog_tvFloorMin = null;
        dialog_tvLandMin = null;
        dialog_tvBath = null;
        dialog_tvBed = null;
        dialog_tvPostedBy = null;
        dialog_etBlock = null;
        dialog_etDescription = null;
        dialog_etStreet = null;
    }

    /**
     * Validates the add-new dialog and, when the mandatory fields are set, builds an
     * add_wanted_property request URL and sends it with UpdatePropertyWantedAddDelete, which
     * reloads the list afterwards.
     */
    private void addNewCall(){
        // Mandatory: a property group, a max price and a wanted option beyond the first entry, and
        // an area text that is neither "All" nor empty.
        if(dialog_spPropGroup.getSelectedItemPosition() != 0 && dialog_spPriceMax.getSelectedItemPosition() != 0 && dialog_spPropWanted.getSelectedItemPosition() != 0 && !dialog_tvDistrict.getText().toString().equals("All") && !dialog_tvDistrict.getText().toString().equals("")){
            StringBuilder addUrl = new StringBuilder(Constants.loginApiInitial+"action=add_wanted_property&prop_group="+dialog_spPropGroup.getSelectedItem().toString().replace(" ", "%20"));

            if(!dialog_etBuilding.getText().toString().equals("")){
                addUrl.append("&building_Name=" + Constants.getEncodedString(dialog_etBuilding.getText().toString()));
            }

            if(dialog_spPropType.getSelectedItemPosition() != 0){
                addUrl.append("&prop_type=" + dialog_spPropType.getSelectedItem().toString().replace(" ", "%20"));
            }

            // "For Sale" and "For Rent" are shortened to "Sale" and "Rent"; any other label is
            // sent as is, with spaces escaped.
            if(dialog_spPropWanted.getSelectedItemPosition() != 0){
                String listing;
                if(dialog_spPropWanted.getSelectedItem().toString().equals("For Sale")){
                    listing = "Sale";
                }else if(dialog_spPropWanted.getSelectedItem().toString().equals("For Rent")){
                    listing = "Rent";
                }else{
                    listing = dialog_spPropWanted.getSelectedItem().toString().replace(" ", "%20");
                }
                addUrl.append("&listing_type=" + listing);
            }

            // The area check repeats the mandatory check above, so one of estate or district is
            // always appended here.
            if (!dialog_tvDistrict.getText().toString().equals("All") && !dialog_tvDistrict.getText().toString().equals("") ) {
                if(dialog_spPropGroup.getSelectedItemPosition()==2 || dialog_spPropGroup.getSelectedItemPosition()==3){
                    addUrl.append("&estate=" + dialog_tvDistrict.getText().toString().replace(" ", "%20"));
                }
                else {
                    addUrl.append("&district=" + dialog_tvDistrict.getTag().toString().replace(" ", "%20"));
                }
            }

            // Same stripping as the filter path: "$2,000" becomes "2000".
            if (dialog_spPriceMax.getSelectedItemPosition() != 0) {
                maxPrice= maxPrice.replaceAll("[^\\dA-Za-z ]", "");
                maxPrice= maxPrice.replace(" ", "");
                addUrl.append("&asking_price=" + maxPrice);
            }

            // Unlike the filter, the add request always carries built_up and land_area, using
            // "All" when no minimum was chosen.
            if (dialog_spFloorMin.getSelectedItemPosition() != 0) {

                String floormin=getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMin.getSelectedItemPosition()];
                addUrl.append("&built_up=" + floormin);
            } else {
                addUrl.append("&built_up=All");
            }

            if (dialog_spLandMin.getSelectedItemPosition() != 0) {

                String landmin=getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMin.getSelectedItemPosition()];
                addUrl.append("&land_area="+landmin);
            }else {
                addUrl.append("&land_area=All");
            }

            // Bath and bed are taken from the text views rather than the spinners, so they hold
            // whatever text the add-mode mirroring last wrote.
            addUrl.append("&baths=" + dialog_tvBath.getText().toString().replace(" ", "%20"));
            addUrl.append("&beds=" + dialog_tvBed.getText().toString().replace(" ", "%20"));

            if (!dialog_etBlock.getText().toString().equals("")) {
                addUrl.append("&block=" + Constants.getEncodedString(dialog_etBlock.getText().toString()));
            }

            if (!dialog_etStreet.getText().toString().equals("")) {
                addUrl.append("&street=" + Constants.getEncodedString(dialog_etStreet.getText().toString()));
            }

            if (!dialog_etDescription.getText().toString().equals("")) {
                addUrl.append("&description=" + Constants.getEncodedString(dialog_etDescription.getText().toString()));
            }
            // The entry is attributed to the signed-in user's email.
            addUrl.append("&authorized=" + Constants.getEncodedString(AppUtil.getUserEmail(getActivity())));
            // The URL is fully built before dismissal, because dismissal nulls the dialog's views;
            // the filter map and page are then cleared so the reload after the add shows the first
            // unfiltered page.
            dialog.dismiss();
            urlCreator.clear();
            countDwgNowLoadMoreCount = 0;

            propertyAddDelete = new UpdatePropertyWantedAddDelete();
            propertyAddDelete.execute(addUrl.toString());
        }
        else{
            // Any missing mandatory field leaves the dialog open and only shows this alert.
            singleAlert("Property Group,Wanted For,District/Estate and Max Price are the mandatory field ");
        }
    }





    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Rebinds the price spinner to the rental price list when the wanted label is "For Rent" or
     * "Room Rental" (ignoring case), otherwise to the general price list, and installs the
     * listener that records maxPrice.
     */
    public void maxprice(){
        dialog_spPriceMax = (Spinner) dialog.findViewById(R.id.dialog_sp_max_price_text);
        String mPriceMax[];
        if(wanted_Types.equalsIgnoreCase("For Rent") || wanted_Types.equalsIgnoreCase("Room Rental")){
            mPriceMax = getResources().getStringArray(R.array.room_rent_price_value_array);}
        else {
            mPriceMax = getResources().getStringArray(R.array.price_array);
        }

        ArrayAdapter<String> adapter_pricemax = new ArrayAdapter<String>(getActivity(), R.layout.row_spinner, R.id.textView1, mPriceMax);
        dialog_spPriceMax.setAdapter(adapter_pricemax);
        // Besides the flag-gated mirroring, this listener stores every selection in maxPrice,
        // including the first, so maxPrice follows the spinner even when the text view has not
        // been updated yet.
        dialog_spPriceMax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(!bool_tvPriceMax){
                    bool_tvPriceMax = true;
                }else{
                    dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem().toString());
                }
                maxPrice=dialog_spPriceMax.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Sends a single request (add, delete or match view) in the background; on a response it
     * clears the list and reloads the first page with the current filters, unless a list fetch is
     * already running.
     */
    private class UpdatePropertyWantedAddDelete extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Constants.showProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            // JsonCall.updateJsn runs on the background thread; its result is passed to
            // onPostExecute.
            JsonCall js = new JsonCall();
            final String resp = js.updateJsn(params[0]);
            return resp;
        }

        @Override
        protected void onPostExecute(String resp) {
            // The progress dialog is hidden in both branches; a null response leaves the list
            // unchanged.
            if (resp != null) {
                Constants.hideProgressDialog();
                // A page reload resets the page index and empties the shared list before fetching,
                // so rows are not duplicated.
                if (!asyncTaskStatus) {
                    countDwgNowLoadMoreCount = 0;
                    if (dwgDataList.size() > 0) {
                        dwgDataList.clear();
                        dwgNowAdapter.notifyDataSetChanged();
                    }
                    gettingPropertyData = new GettingPropertyWantedData();
                    gettingPropertyData.execute(updatedUrl(urlCreator, countDwgNowLoadMoreCount));
                }
            } else {
                Constants.hideProgressDialog();
            }
        }
    }

    /**
     * List adapter over the fragment's shared row list; each row shows one wanted entry and
     * carries buttons for matching listings, internal listings, delete and load-more.
     */
    class DwgNowAdapter extends BaseAdapter {

        /**
         * This is the same list object as dwgDataList, so changes made by the fragment show up
         * here after notifyDataSetChanged.
         */
        ArrayList<HashMap<String, String>> adapter_list;
        Context context;

        public DwgNowAdapter(ArrayList<HashMap<String, String>> list,
                             Context context) {
            this.adapter_list = list;
            this.context = context;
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
            // Row ids are positions, so they change when rows are cleared and reloaded.
            return position;
        }

        /**
         * Reuses or inflates a row, resets its per-row visibility, wires its buttons to this
         * position, and fills the text from the row's map.
         */
        public View getView(final int position,
                            View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            // A fresh row gets its holder and filler text; the filler is overwritten by the row
            // data below.
            if (convertView == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.row_propertywanted_cell, parent, false);
                holder = new ViewHolder();
                holder.reminder_btn = (Button) view.findViewById(R.id.property_match_Listing);
                holder.header = (TextView) view.findViewById(R.id.property_wanted_cell_header);
                holder.price = (TextView) view.findViewById(R.id.property_wanted_cell_price);
                holder.bed = (TextView) view.findViewById(R.id.property_wanted_cell_bed);
                holder.size = (TextView) view.findViewById(R.id.property_wanted_cell_size);
                holder.street = (TextView) view.findViewById(R.id.property_wanted_cell_street);
                holder.agent = (TextView) view.findViewById(R.id.property_wanted_cell_agent);
                holder.description = (TextView) view.findViewById(R.id.property_wanted_cell_description);
                holder.delete_btn = (Button) view.findViewById(R.id.property_wanted_cell_delete);
                holder.delete_btn.setVisibility(View.GONE);
                holder.load_more = (Button) view.findViewById(R.id.property_wanted_loadmore);
                holder.loadmore_panel = (RelativeLayout) view.findViewById(R.id.load_more_panel);
                holder.internal=(Button)view.findViewById(R.id.property_match_intenal_Listings);

                view.setTag(holder);

                holder.header.setText("To Sale");
                holder.price.setText("SGD$2000");
                holder.bed.setText("2 Beds " + "|" + "HDB(All) ");
                holder.size.setText("All Sqft");
                holder.street.setText("(Bedok,Geylang,Tampines)");
                holder.agent.setText("JOHN DOE 90000000(25 Mar 2015)");
                holder.description.setText("PR renting a 3 room flat,near mnt in the east");


            } else {
                // Recycled rows keep the visibility set for their previous position, so delete and
                // load-more are hidden here and shown again only when this row qualifies.
                holder = (ViewHolder) view.getTag();
                holder.delete_btn.setVisibility(View.GONE);
                holder.loadmore_panel.setVisibility(View.GONE);
            }
            // Matching-listings button: records the view with a view_matching_listings request,
            // which also reloads the list when it returns, then opens the cloud listing screen
            // with an external-listings URL for this entry and CHECK "1".
            holder.reminder_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Integer taggedPosition = (Integer) v.getTag();
                    System.out.println("hijiji" + taggedPosition);

                    String ids = adapter_list.get(position).get("wanted");
                    Log.e("Data", "" + adapter_list.get(position).get("wanted"));

                    System.out.println("mobile device ID=" + device_id);
                    UpdatePropertyWantedAddDelete wantedData = new UpdatePropertyWantedAddDelete();
                    // The request carries the entry's "wanted" id, the saved user id and the
                    // device id.
                    wantedData.execute(Constants.Global_Url + "view_matching_listings" + "&id=" + adapter_list.get(position).get("wanted") + "&listings_type=sale&userid=" + AppUtil.getIdForSave(getActivity()) + "&deviceid=" + device_id);
                    Intent intent = new Intent(getActivity(), PropertyCloudListing.class);
                    String url = "http://api.example/api/v1/index.php?action=" + "get_viewexternal_listings" + "&userid=" + AppUtil.getIdForSave(getActivity()) + "&lower_limit=1&" + "wanted_id=" + adapter_list.get(position).get("wanted");
                    intent.putExtra("URL", url);
                    intent.putExtra("CHECK", "1");
                    startActivity(intent);

                }
            });
            // Load-more appears only on the last row while fewer rows are loaded than the server
            // count; for example 20 of 45 loaded shows it on position 19.
            final HashMap<String, String> hashObj = adapter_list.get(position);
            if ((position == (adapter_list.size() - 1))
                    && adapter_list.size() < totalCountDwgNow) {
                holder.loadmore_panel.setVisibility(View.VISIBLE);
            }
            // Internal-listings button: opens the main listing activity with a URL for this
            // entry's internal listings and CHECK "0".
            holder.internal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = "http://www.listings.example/api/v1/index.php?action=" + "get_internal_listings" + "&id=" + adapter_list.get(position).get("wanted");
                    Intent i = new Intent(getActivity(), ActivityDwgNow.class);
                    i.putExtra("URL", url);
                    i.putExtra("CHECK", "0");
                    startActivity(i);

                }
            });


            // Delete is offered only on entries whose poster equals the signed-in user's email.
            if (hashObj.get("poster").equals(AppUtil.getUserEmail(getActivity()))) {
                holder.delete_btn.setVisibility(View.VISIBLE);
            }
            System.out.println("alex prppert2="+hashObj.get("wantedtype"));
            System.out.println("alexgv gcg2="+hashObj.get("maxprice"));

            // Header reads "To " plus the wanted type, for example "To Sale".
            holder.header.setText("To " + hashObj.get("wantedtype"));
            // The literal "Any Price" is shown as is; any other value gets the "SGD$" prefix.
            if(hashObj.get("maxprice").equals("Any Price")){
                holder.price.setText(hashObj.get("maxprice"));
            }
            else{
                holder.price.setText("SGD$" + hashObj.get("maxprice"));
            }
            // Summary line: beds, then the property group and its type in parentheses.
            holder.bed.setText(hashObj.get("beds") + " | " + hashObj.get("propertygrouptype") + "  (" + hashObj.get("propertytype") + ")");
            holder.size.setText(hashObj.get("minbuiltup") + " sqft");
            String[] districtArray = (String[])null;
            String tempDistrict = "";
            // A non-empty districts field is split on commas and each code gets a "D" prefix; for
            // example "5,9" becomes "D5,D9".
            if(hashObj.get("districts").length() > 0){
                districtArray = hashObj.get("districts").split(",");
            }
            if(districtArray != null && districtArray.length > 0){
                for (int i = 0; i < districtArray.length; i++) {
                    if (i == 0) {
                        tempDistrict += "D" + districtArray[i];
                    } else {
                        tempDistrict += ",D" + districtArray[i];
                    }
                }
            }
            // With districts present the area line is the street followed by the district codes,
            // for example "(D5,D9)" for an empty street.
            if(districtArray != null && districtArray.length > 0){
                holder.street.setText(hashObj.get("street") + "(" + tempDistrict + ")");
            }
            // A non-empty street or estate then overrides the district text: both give "street
            // (estate)", street alone gives the street, estate alone gives "(estate)".
            if(!hashObj.get("street").equals("") && !hashObj.get("estate").equals("")){
                holder.street.setText(hashObj.get("street") + " (" + hashObj.get("estate") + ")");
            }else if(!hashObj.get("street").equals("")){
                holder.street.setText(hashObj.get("street"));
            }else if(!hashObj.get("estate").equals("")){
                holder.street.setText("(" + hashObj.get("estate") + ")");
            }

            // Poster line: name, number and the posting date in parentheses.
            holder.agent.setText(hashObj.get("posterName") + " " + hashObj.get("posterNumber") + " (" + hashObj.get("date") + ")");

            holder.description.setText(hashObj.get("description"));

            // Deleting sends delete_wanted_property for this entry's id; the task then reloads the
            // first page.
            holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deleteUrl = Constants.loginApiInitial+"action=delete_wanted_property&propid="+adapter_list.get(position).get("wanted");
                    propertyAddDelete = new UpdatePropertyWantedAddDelete();
                    propertyAddDelete.execute(deleteUrl);
                }
            });

            // Load-more asks for the next page only while the current page times 20 is below the
            // server count and no fetch is running; new rows are appended because the list is not
            // cleared.
            holder.load_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((countDwgNowLoadMoreCount * 20) < totalCountDwgNow)
                            && asyncTaskStatus == false) {
                        // The stored page index is not changed here; onPostExecute recomputes it
                        // from the list size once the page arrives.
                        int temp = countDwgNowLoadMoreCount + 1;
                        gettingPropertyData = new GettingPropertyWantedData();
                        gettingPropertyData.execute(updatedUrl(urlCreator, temp));
                    }
                }
            });
            return (view);
        }

        /**
         * Cached child views of one row, stored as the row's tag so recycled rows skip the
         * lookups.
         */
        private class ViewHolder {
            Button reminder_btn;
            TextView header, price, bed, size, street, agent, description;
            RelativeLayout delete_panel;
            RelativeLayout loadmore_panel;
            Button load_more;
            Button delete_btn,internal;

        }

    }

    /**
     * Fetches one page of wanted entries, appends them to the shared list, updates the tab count
     * and the page index, and attaches or refreshes the adapter; asyncTaskStatus covers its whole
     * run.
     */
    private class GettingPropertyWantedData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Set on the UI thread before the request starts, so the reload and load-more checks
            // see it at once.
            asyncTaskStatus = true;
            Constants.showProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("Alex", "Morgan Request URL" + params[0]);
            JsonCall js = new JsonCall();
            // JsonCall.callJsn runs on the background thread and its result goes to onPostExecute;
            // a null result is reported as a server problem.
            final String resp = js.callJsn(params[0]);
            return resp;
        }

        @Override
        protected void onPostExecute(String resp) {
            if (resp != null) {
                try {
                    JSONObject jo = new JSONObject(resp);
                    // Rows are read only when "result" is "true" (ignoring case) and "count"
                    // parses to a positive number; otherwise a no-result alert is shown and the
                    // list is left as it was.
                    if (jo.getString("result").equalsIgnoreCase("true")) {
                        totalCountDwgNow = Integer.parseInt(jo.getString("count"));
                        if (totalCountDwgNow > 0) {
                            // The tab label shows the server's total count, not the number of rows
                            // loaded so far.
                            tab_propertywanted.setText("To Rent ("+totalCountDwgNow+")");
                            JSONArray jArr = jo.getJSONArray("FetchedData");

                            for (int index = 0; index < jArr.length(); index++) {
                                JSONObject obj = jArr.getJSONObject(index);
                                HashMap<String, String> hashObj = new HashMap<String, String>();

                                // Each field goes through getStringFromJSON, so missing or
                                // JSON-null values become "" and the adapter's equals and length
                                // calls work on strings.
                                hashObj.put("wanted", getStringFromJSON(obj, "wanted"));
                                hashObj.put("propertygrouptype", getStringFromJSON(obj, "propertygrouptype"));
                                hashObj.put("propertytype", getStringFromJSON(obj, "propertytype"));
                                hashObj.put("wantedtype", getStringFromJSON(obj, "wantedtype"));
                                hashObj.put("buildingname", getStringFromJSON(obj, "buildingname"));
                                hashObj.put("block", getStringFromJSON(obj, "block"));
                                hashObj.put("street", getStringFromJSON(obj, "street"));
                                hashObj.put("districts", getStringFromJSON(obj, "districts"));
                                hashObj.put("estate", getStringFromJSON(obj, "estate"));
                                hashObj.put("maxprice", getStringFromJSON(obj, "maxprice"));
                                hashObj.put("minbuiltup", getStringFromJSON(obj, "minbuiltup"));
                                hashObj.put("minlandarea", getStringFromJSON(obj, "minlandarea"));
                                hashObj.put("beds", getStringFromJSON(obj, "beds"));
                                hashObj.put("baths", getStringFromJSON(obj, "baths"));
                                hashObj.put("poster", getStringFromJSON(obj, "poster"));
                                hashObj.put("description", getStringFromJSON(obj, "description"));
                                hashObj.put("date", getStringFromJSON(obj, "date"));
                                hashObj.put("posterName", getStringFromJSON(obj, "posterName"));
                                hashObj.put("posterNumber", getStringFromJSON(obj, "posterNumber"));
                                hashObj.put("PSF", getStringFromJSON(obj, "PSF"));

                                dwgDataList.add(hashObj);
                            }
                            // Page index from the loaded row count at 20 rows per page: 20 rows
                            // give 0, 40 give 1, 45 give 1, and fewer than 20 give 0.
                            if (dwgDataList.size() >= 20) {
                                countDwgNowLoadMoreCount = (dwgDataList.size()/20) - 1;
                            }else {
                                countDwgNowLoadMoreCount = 0;
                            }
                            // The adapter is created on the first non-empty result and only
                            // refreshed afterwards; it wraps dwgDataList itself.
                            if (dwgNowAdapter == null) {
                                dwgNowAdapter = new DwgNowAdapter(dwgDataList, mContext);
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
                    // Any parse or number-format failure ends the page here; the rows already
                    // appended stay in the list.
                    e.printStackTrace();
                }
            } else {
                // A null response, such as a failed request, shows a server-problem alert instead
                // of a no-result alert.
                singleAlert("Problem from Server.Please try again.");
            }
            // Hiding the progress dialog and clearing the flag come after every branch, including
            // the caught exception, so a failed fetch does not block later reloads.
            Constants.hideProgressDialog();
            asyncTaskStatus = false;
        }
    }
}
