/*
 * Shows a list of open houses loaded from a server and lets the user narrow it in two ways: quick
 * spinners in a filter panel that slides in, or a larger advanced filter dialog. Both ways write
 * query parameters into the shared static urlCreator map. updatedUrl turns that map into a GET
 * URL, and makeJsonObjectRequest sends it through a Volley queue and rebuilds the list adapter
 * from the JSON reply. Choosing a division in the dialog starts a GetData task, which fills the
 * posted-by spinner and keeps userList so that a chosen position can be turned into an email for
 * the query. Spinner listeners use flag fields to skip their first callback, so that wiring up
 * adapters does not fire requests by itself.
 */
package com.garmerex.openhouse;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.MenuDrawerManager;
import com.garmerex.dwgnow.MultiSelectionSpinner;
import com.garmerex.dwgnow.UserListService;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import json.JsonCall;

import model.UserModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener only for the advance view registered in onCreate; every
 * view inside the filter dialog uses dialogClickLIstener instead.
 */
public class OpenHouses extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlMenu;
    TextView headerTxt;
    public TextView txt_sp_property_group,txt_sp_property_type,txt_sp_listing_type,txt_sp_consent,txt_attending;
    public Spinner sp_property_group,sp_property_type,sp_listing_type,sp_consent;
    /**
     * Tracks whether the filter panel rlMenu is shown. The filter icon toggles it, openMenu and
     * closeMenu set it, and every successful response resets it to false when it hides the panel.
     */
    private boolean isMenuOpen = false;
    /**
     * Backing list for the open-house ListView. It is cleared at the start of each successful
     * response and refilled with one MyOpenHouse_Model per fetched entry before a new adapter is
     * built over it.
     */
    private ArrayList<MyOpenHouse_Model> mData = new ArrayList<MyOpenHouse_Model>();
    ListView listview;
    static TextView listing;
    TextView attending;
    Button leftMenu,footer_expired,addBtn;
    ImageButton footer_active;
    public Spinner sp_sttending;
    /**
     * One flag per quick-filter spinner. A Spinner reports its initial selection once its adapter
     * is laid out, so each listener only sets its flag on that first call and reacts only to later
     * selections.
     */
    boolean boolean_group_first,boolean_property_first,boolean_listing_first,boolean_consent_first,boolean_attending;
    private RequestQueue requestQueue;
    /**
     * Value sent as lower_limit in built URLs. createUrlMapOnSelect resets it to 0 before each
     * quick-filter request, and the dialog search passes 0 directly, so both paths ask for results
     * from the start.
     */
    private static int countDwgNowLoadMoreCount;

    Context mContext;
    /**
     * Static map from query-parameter names to already-encoded values. createUrlMapOnSelect and
     * createUrlMapOnAdvanceFilter each clear it and then refill it, so only one filter source is
     * active at a time; updatedUrl reads it to build the request URL.
     */
    public static HashMap<String, String> urlCreator;
    /**
     * Created with room for 1000 entries in onCreate; in this class it is only cleared, just
     * before a quick-filter request.
     */
    private ArrayList<HashMap<String, String>> dwgDataList=null;

    String status;

    private Spinner dialog_spPriceMin, dialog_spPriceMax, dialog_spFloorMin, dialog_spFloorMax,
            dialog_spBath, dialog_spBed, dialog_spConsent, dialog_spGroup,
            dialog_spLandMin, dialog_spLandMax, dialog_spDivision, dialog_spPropGroup, dialog_spPropType,
            dialog_spPropList, dialog_spPostedBy;
    private TextView dialog_tvPriceMin, dialog_tvPriceMax, dialog_tvFloorMin, dialog_tvFloorMax, dialog_textDistrict,
            dialog_tvBath, dialog_tvBed, dialog_tvConsent, dialog_tvGroup, dialog_tvDistrict, dialog_tvDivision,
            dialog_tvPropGroup, dialog_tvPropType, dialog_tvPropList, dialog_tvPostedBy,
            dialog_tvLandMin, dialog_tvLandMax;
    private Button dialog_btnSearch, dialog_btnReset, dialog_btnClose, dialog_btnOption;
    private LinearLayout  dialog_hidden;
    private EditText dialog_etBuilding;
    private MultiSelectionSpinner  dialog_spDistrict;

    private String buildingName;
    /**
     * A quick-filter request is built and sent only while this is false. The code here never sets
     * it, so it keeps its default of false.
     */
    private boolean asyncTaskStatus;
    /**
     * First-callback guards for the dialog's range spinners. They are activity fields, so once set
     * they stay true when the dialog is rebuilt; in later dialogs the first callback therefore
     * copies position 0's text to the label.
     */
    private boolean bool_tvPriceMin, bool_tvPriceMax, bool_tvFloorMin, bool_tvFloorMax, bool_tvLandMin, bool_tvLandMax;
    /**
     * The current advanced filter dialog. createAdvanceFilterDialog replaces it on each open, and
     * the close button sets it to null, which GetData checks before touching dialog views.
     */
    private Dialog dialog;
    /**
     * emailId is set by the posted-by spinner ("All" for position 0, otherwise a user's email) and
     * is read when building the postedby parameter.
     */
    private String id = "0", emailId = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView installs the content, so this
        // call must stay above the layout line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activityj_managelisting);
        // Passing 0 for both animations makes this screen appear without the usual transition.
        overridePendingTransition(0, 0);
        new MenuDrawerManager(this);
        mContext=this;
        urlCreator = new HashMap<String, String>();
        dwgDataList = new ArrayList<HashMap<String, String>>(1000);
        listing = (TextView)findViewById(R.id.listing);
        requestQueue = Volley.newRequestQueue(this);

        ((Button) findViewById(R.id.left_btn)).setVisibility(View.GONE);
        ((Button) findViewById(R.id.right_btn)).setVisibility(View.GONE);
        leftMenu = (Button) findViewById(R.id.left_btn_menu);
        leftMenu.setVisibility(View.VISIBLE);

        addBtn  = (Button) findViewById(R.id.email_btn);
        addBtn.setBackgroundResource(R.drawable.add_btn_openhouses);
        addBtn.setVisibility(View.VISIBLE);

        headerTxt = (TextView) findViewById(R.id.header_tv);
        headerTxt.setText("Open Houses");
        headerTxt.setVisibility(View.VISIBLE);

        rlMenu = (RelativeLayout) findViewById(R.id.rl_filter);

        attending = (TextView)findViewById(R.id.txt_attending);
        attending.setVisibility(View.VISIBLE);

        listview = (ListView) findViewById(R.id.listView3);
        listview.setVisibility(View.VISIBLE);
        listview.setBackgroundColor(Color.parseColor("#cccccc"));

        findViewById(R.id.listView2).setVisibility(View.GONE);
        findViewById(R.id.tab_bar).setVisibility(View.GONE);
        findViewById(R.id.tab_bars).setVisibility(View.VISIBLE);
        findViewById(R.id.advance).setOnClickListener(this);
        LinearLayout ll = (LinearLayout) findViewById(R.id.tab_bar);
        ll.setWeightSum(2f);

        ((ImageButton) findViewById(R.id.ib_sort)).setVisibility(View.GONE);
        ((ImageButton) findViewById(R.id.ib_photo)).setVisibility(View.GONE);
        ((ImageButton) findViewById(R.id.ib_saved)).setVisibility(View.GONE);
        findViewById(R.id.ib_list).setVisibility(View.GONE);
        // The first load uses a fixed open-house URL carrying the saved user id and status=1,
        // rather than a URL built by updatedUrl from filters.
        String httpPost ="http://www.listings-api.example/api/v1/index.php?action=openhouse&user_id="+ AppUtil.getIdForSave(this)+"&status=1";
        // Without a network the first load is skipped and only an error is shown, so the list
        // stays empty until a filter triggers a request.
        if(Constants.isNetworkAvailable(this)){
            makeJsonObjectRequest(httpPost);}
        else{
            Constants.ShowNetworkError(this);}


        // Opens the add screen with the Myopenhouse extra set to true and an empty mode extra.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenHouses.this, AddMyOpenHouseListing.class);
                intent.putExtra("Myopenhouse",true);
                intent.putExtra("mode","");
                startActivity(intent);
            }
        });
        ImageView img_fildter = (ImageView) findViewById(R.id.img_fildter);
        img_fildter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                // The flag is flipped here and then set again inside openMenu and closeMenu, so
                // both agree on the panel state.
                if(isMenuOpen){
                    isMenuOpen = false;
                    closeMenu();
                }else{
                    isMenuOpen = true;
                    openMenu();
                }

            }
        });

        sp_property_group = (Spinner)findViewById(R.id.spinner1g);
        sp_property_type = (Spinner)findViewById(R.id.spinner2g);
        sp_listing_type =  (Spinner)findViewById(R.id.spinner3g);
        sp_consent = (Spinner)findViewById(R.id.spinner4g);
        sp_sttending = (Spinner)findViewById(R.id.spinner5g);
        txt_sp_property_group = (TextView)findViewById(R.id.txt_spinner1g);
        txt_sp_property_type = (TextView)findViewById(R.id.txt_spinner2g);
        txt_sp_listing_type = (TextView)findViewById(R.id.txt_spinner3g);
        txt_sp_consent = (TextView)findViewById(R.id.txt_spinner4g);
        txt_attending=(TextView)findViewById(R.id.txt_attending);

        txt_sp_property_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // performClick opens the spinner's dropdown and returns at once, so this setText
                // shows the previous selection. The new choice reaches the label through the
                // spinner's onItemSelected listener.
                sp_property_group.performClick();
                txt_sp_property_group.setText(sp_property_group.getSelectedItem().toString());
            }
        });
        txt_sp_property_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sp_property_type.performClick();
                txt_sp_property_type.setText(sp_property_type.getSelectedItem().toString());
            }
        });
        txt_sp_listing_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sp_listing_type.performClick();
                txt_sp_listing_type.setText(sp_listing_type.getSelectedItem().toString());
            }
        });
        txt_sp_consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sp_consent.performClick();
                txt_sp_consent.setText(sp_consent.getSelectedItem().toString());
            }
        });
        txt_attending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sp_sttending.performClick();
                txt_attending.setText(sp_sttending.getSelectedItem().toString());
            }
        });
        //Array of Property Group
        String[] mPropertyGroup = getResources().getStringArray(R.array.property_group_array);
        ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(getApplicationContext(),
                R.layout.row_spinner, R.id.textView1, mPropertyGroup);
        sp_property_group.setAdapter(adapter_group);

        // Right after setAdapter the group spinner sits at position 0, so this switch normally
        // picks the add_all list. The same switch is repeated in the group listener below to
        // rebuild the types after a change.
        String[] mPropertyType = null;
        switch (sp_property_group.getSelectedItemPosition()) {
            case 0:
                mPropertyType = getResources().getStringArray(R.array.add_all);
                break;
            case 1:
                mPropertyType = getResources().getStringArray(R.array.property_condoType_array);
                break;

            case 2:
                mPropertyType = getResources().getStringArray(R.array.property_hdbtype_array);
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
        }
        ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(getApplicationContext(),R.layout.row_spinner, R.id.textView1, mPropertyType);
        sp_property_type.setAdapter(adapter_type);

        String[] mPropertyList = getResources().getStringArray(R.array.property_listing);
        ArrayAdapter<String> adapter_listing = new ArrayAdapter<String>(getApplicationContext(),R.layout.row_spinner, R.id.textView1, mPropertyList);
        sp_listing_type.setAdapter(adapter_listing);

        String[] mConsent = getResources().getStringArray(R.array.consent_array);
        ArrayAdapter<String> adapter_consent = new ArrayAdapter<String>(getApplicationContext(),R.layout.row_spinner, R.id.textView1, mConsent);
        sp_consent.setAdapter(adapter_consent);
        sp_consent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The first callback is the one fired by setting up the adapter. Later choices
                // update the label and rebuild the whole query from all five spinners.
                if(!boolean_consent_first){
                    boolean_consent_first = true;
                }else{
                    //Set Text
                    txt_sp_consent.setText(sp_consent.getSelectedItem().toString());
                    createUrlMapOnSelect();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // This local string array shadows the attending TextView field, but only inside onCreate.
        String[] attending = getResources().getStringArray(R.array.attending_array);
        ArrayAdapter<String> adapter_attending= new ArrayAdapter<String>(getApplicationContext(),R.layout.row_spinner, R.id.textView1, attending);
        sp_sttending.setAdapter(adapter_attending);



        sp_property_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // A new group only changes the label and the property-type choices; this listener
                // sends no request itself. The group filter is sent the next time another quick
                // spinner calls createUrlMapOnSelect, which reads the group position too.
                if(!boolean_group_first){
                    boolean_group_first = true;
                }else{
                    //Set Text
                    txt_sp_property_group.setText(sp_property_group.getSelectedItem().toString());

                    // Creating New Array of Property Type.
                    String[] mPropertyType = null;
                    // Only group positions 0 to 5 are mapped, each to its own string array. The
                    // adapter below is built from whichever array matched.
                    switch (sp_property_group.getSelectedItemPosition()) {
                        case 0:
                            mPropertyType = getResources().getStringArray(R.array.add_all);
                            break;
                        case 1:
                            mPropertyType = getResources().getStringArray(R.array.property_condoType_array);
                            break;

                        case 2:
                            mPropertyType = getResources().getStringArray(R.array.property_hdbtype_array);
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
                    }
                    // Replacing the adapter puts the type spinner back at its first entry, so a
                    // type chosen under the old group does not carry over.
                    ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(getApplicationContext(),R.layout.row_spinner, R.id.textView1, mPropertyType);
                    sp_property_type.setAdapter(adapter_type);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        sp_property_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // After its first callback, each type choice updates the label and sends a new
                // quick-filter request.
                if(!boolean_property_first){
                    boolean_property_first = true;
                }else{
                    //Set Text
                    txt_sp_property_type.setText(sp_property_type.getSelectedItem().toString());
                    createUrlMapOnSelect();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        sp_listing_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(!boolean_listing_first){
                    boolean_listing_first = true;
                }else{
                    //Set Text
                    txt_sp_listing_type.setText(sp_listing_type.getSelectedItem().toString());
                    createUrlMapOnSelect();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The attending spinner follows the same first-callback rule; its value is mapped to 1 or
        // 0 in createUrlMapOnSelect.
        sp_sttending.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(!boolean_attending){
                    boolean_attending = true;
                }else{
                    //Set Text
                    txt_attending.setText(sp_sttending.getSelectedItem().toString());
                    createUrlMapOnSelect();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Rebuilds urlCreator from the five quick-filter spinners and, when allowed, sends the
     * request. Any value the advanced dialog put in the map is dropped, because the map is cleared
     * first.
     */
    public void createUrlMapOnSelect() {
        // Clearing first makes sure a spinner moved back to position 0 no longer leaves its old
        // value in the map.
        if (urlCreator.size() > 0) {
            urlCreator.clear();
        }

        // Position 0 of each spinner means "no filter", so only non-zero positions add a key. Only
        // spaces are replaced with %20; for example "Two Words" becomes "Two%20Words", and other
        // characters pass through unchanged.
        if (sp_property_group.getSelectedItemPosition() != 0){
            urlCreator.put("propgroup", sp_property_group.getSelectedItem().toString().replace(" ", "%20"));
        }
        if (sp_property_type.getSelectedItemPosition() != 0){
            urlCreator.put("proptype", sp_property_type.getSelectedItem().toString().replace(" ", "%20"));
        }
        if (sp_listing_type.getSelectedItemPosition() != 0){
            urlCreator.put("listing_type", sp_listing_type.getSelectedItem().toString().replace(" ", "%20"));
        }

        if (sp_consent.getSelectedItemPosition() != 0){
            urlCreator.put("consent", sp_consent.getSelectedItem().toString().replace(" ", "%20"));
        }

        if (sp_sttending.getSelectedItemPosition() != 0){
            if(sp_sttending.getSelectedItem().toString().equalsIgnoreCase("I am going")){
                urlCreator.put("attending","1");

            }   else{
            urlCreator.put("attending", "0");
            }
        }
        // The page offset goes back to 0 and the stored list is emptied before the request, so
        // results start over from the first record.
        if(!asyncTaskStatus){
            countDwgNowLoadMoreCount=0;
            if(dwgDataList.size()>0) dwgDataList.clear();
            makeJsonObjectRequest(updatedUrl(urlCreator,countDwgNowLoadMoreCount));
            System.err.println("This is click Method Call =="+urlCreator);
        }

    }

    /**
     * Shows the filter panel with the zoom_in animation. The animation callbacks are empty, so
     * visibility is set directly.
     */
    public void openMenu(){
        isMenuOpen = true;
        Animation zoomin = AnimationUtils.loadAnimation(OpenHouses.this, R.anim.zoom_in);
        rlMenu.setVisibility(View.VISIBLE);
        rlMenu.setAnimation(zoomin);
        zoomin.setAnimationListener(new Animation.AnimationListener() {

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
     * Starts the zoom_out animation on the panel and then makes it invisible in the same call; the
     * panel keeps its space in the layout because it is INVISIBLE rather than GONE.
     */
    public void closeMenu(){
        isMenuOpen = false;
        Animation zoomout = AnimationUtils.loadAnimation(OpenHouses.this, R.anim.zoom_out);
        rlMenu.setAnimation(zoomout);
        zoomout.setAnimationListener(new Animation.AnimationListener() {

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
        rlMenu.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends a GET for the given URL on the Volley queue. The response replaces the list contents,
     * and the error path shows the error message as a toast. The progress dialog shown here is
     * hidden on both paths.
     */
    private void makeJsonObjectRequest(String urlJsonObj) {
        Constants.showProgressDialog(this);
        Log.e("url",urlJsonObj);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest( Request.Method.GET,urlJsonObj,
                null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                // Every successful reply closes the filter panel, so applying a filter also
                // dismisses it.
                OpenHouses.this.isMenuOpen = false;
                rlMenu.setVisibility(View.INVISIBLE);
                // Old entries are removed before parsing, so a reply whose result is false leaves
                // the list empty.
                mData.clear();
                try {
                    // Only a true result is parsed. Each item needs every key read with getString;
                    // a missing one throws JSONException, which skips the remaining items and the
                    // adapter step below.
                    if(response.getBoolean("result") == true) {
                        JSONArray ob = response.getJSONArray("FetchedData");
                        for(int i = 0; i < ob.length(); i++) {
                            MyOpenHouse_Model mybeanObject = new MyOpenHouse_Model();
                            JSONObject mjsonObject = ob.getJSONObject(i);
                            mybeanObject.setId(mjsonObject.getString("id"));
                            mybeanObject.setUserid(mjsonObject.getString("userid"));
                            mybeanObject.setProperty_id(mjsonObject.getString("property_id"));
                            // The five date fields go through getStringFromJSON, so an absent key
                            // or a JSON null becomes "" instead of throwing.
                            mybeanObject.setOpen_house_date1(getStringFromJSON(mjsonObject,
                                    "open_house_date1"));
                            mybeanObject.setOpen_house_date2(getStringFromJSON(mjsonObject,
                                    "open_house_date2"));
                            mybeanObject.setOpen_house_date3(getStringFromJSON(mjsonObject,
                                    "open_house_date3"));
                            mybeanObject.setOpen_house_date4(getStringFromJSON(mjsonObject,
                                    "open_house_date4"));
                            mybeanObject.setOpen_house_date5(getStringFromJSON(mjsonObject,
                                    "open_house_date5"));
                            // From here on the fields are read with getString, so each of these
                            // keys must be present in every item.
                            mybeanObject.setBuildingname(mjsonObject.getString("buildingname"));
                            mybeanObject.setListingtype(mjsonObject.getString("listingtype"));
                            mybeanObject.setAskingprice(mjsonObject.getString("askingprice"));
                            mybeanObject.setBeds(mjsonObject.getString("beds"));
                            mybeanObject.setPropgroup(mjsonObject.getString("propgroup"));
                            mybeanObject.setProptype(mjsonObject.getString("proptype"));
                            mybeanObject.setBuiltup(mjsonObject.getString("builtup"));
                            mybeanObject.setDistrict(mjsonObject.getString("district"));
                            mybeanObject.setEstate(mjsonObject.getString("estate"));
                            mybeanObject.setStreet(mjsonObject.getString("street"));
                            mybeanObject.setName(mjsonObject.getString("name"));
                            mybeanObject.setContactno(mjsonObject.getString("contactno"));
                            mybeanObject.setImage(mjsonObject.getString("image"));
                            mybeanObject.setEmail(mjsonObject.getString("email"));
                            mybeanObject.setAgentceano(mjsonObject.getString("agentceano"));
                            mybeanObject.setAttending(mjsonObject.getString("attending"));
                            mybeanObject.setTotaldates(mjsonObject.getString("totaldates"));

                            mybeanObject.setPhoto1(mjsonObject.getString("photo1"));
                            mybeanObject.setPhoto2(mjsonObject.getString("photo2"));
                            mybeanObject.setPhoto3(mjsonObject.getString("photo3"));
                            mybeanObject.setPhoto4(mjsonObject.getString("photo4"));
                            mybeanObject.setPhoto5(mjsonObject.getString("photo5"));
                            mybeanObject.setPhoto6(mjsonObject.getString("photo6"));
                            mybeanObject.setPhoto7(mjsonObject.getString("photo7"));
                            mybeanObject.setPhoto8(mjsonObject.getString("photo8"));
                            mybeanObject.setPhoto9(mjsonObject.getString("photo9"));
                            mybeanObject.setPhoto10(mjsonObject.getString("photo10"));

                            mData.add(mybeanObject);
                        }
                    } else {
                        // The reply still reaches the adapter step, so the list is replaced by an
                        // empty one and the toast explains why.
                        Constants.ShowToast(OpenHouses.this, "Sorry no records found!..");
                    }

                    // The adapter is rebuilt on every reply and also receives the top-level count
                    // string; a reply without count throws here and the adapter is not replaced.
                    listview.setAdapter(new OpenHouse_Adapter(mData, OpenHouses.this,response.getString("count")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the progress dialog is hidden even when parsing
                // fails.
                Constants.hideProgressDialog();
            }
        }, new Response.ErrorListener() {

            // Volley errors leave mData and the current adapter unchanged; only the message is
            // logged and shown, and the progress dialog is hidden.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("OpenHouses.TAG", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),error.getMessage(), Toast.LENGTH_SHORT).show();
                Constants.hideProgressDialog();
            }
        });
        // The request runs asynchronously; both listeners above are called back on the main
        // thread, which is why they can touch views directly.
        requestQueue.add(jsonObjReq);
    }

    /**
     * Returns the string at key, or "" when the key is missing or holds a JSON null. For a JSON
     * null, org.json's getString returns the text "null", which the check then turns into "".
     */
    public String getStringFromJSON(JSONObject json, String key) {
        String value = "";
        try {
            value = json.getString(key);
            // Compares with the literal text "null"; a real empty value such as "" is returned
            // unchanged.
            if(value.equals("null") || value == null) value = "";
        } catch(JSONException exp) {
            exp.getMessage();
        }
        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.hideProgressDialog();
    }
    /**
     * Shared click handler for the text views and buttons in the advanced filter dialog. Most text
     * views open the spinner they stand for, because the spinners themselves are not what the user
     * taps.
     */
    View.OnClickListener dialogClickLIstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_tv_property_text:
                    dialog_spPropGroup.performClick();
                    break;
                case R.id.dialog_tv_type_text:
                    dialog_spPropType.performClick();
                    break;
                case R.id.dialog_tv_district_text:
                    dialog_spDistrict.performClick();
                    // The district picker is a MultiSelectionSpinner that is handed
                    // dialog_tvDistrict when it is built. The label is reset to "All" when the
                    // picker opens.
                    dialog_tvDistrict.setText("All");
                    break;
                case R.id.dialog_tv_max_price_text:
                    dialog_spPriceMax.performClick();
                    // As with the quick filters, this setText runs while the dropdown is still
                    // open and shows the old selection; the listener updates the label after the
                    // choice.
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
                    break;
                case R.id.dialog_tv_bedrooms_text:
                    dialog_spBed.performClick();
                    break;
                // Builds the dialog query, dismisses the dialog and requests results from offset
                // 0. The dialog field is not set to null here, so GetData can still reach the
                // dismissed dialog's views.
                case R.id.dialog_search:
                    createUrlMapOnAdvanceFilter();
                    Log.e("url", updatedUrl(urlCreator, 0));
                    dialog.dismiss();
                    makeJsonObjectRequest(updatedUrl(urlCreator, 0));
                    break;
                case R.id.dialog_reset:
                    resetAdvancedFilterDialog();
                    break;
                // Setting dialog to null tells a GetData task still running not to touch the
                // closed dialog's spinner.
                case R.id.close_btn:
                    dialog.dismiss();
                    dialog = null;
                    break;
                case R.id.dialog_tv_listing_text:
                    dialog_spPropList.performClick();
                    break;
                case R.id.dialog_tv_min_price_text:
                    dialog_spPriceMin.performClick();
                    dialog_tvPriceMin.setText(dialog_spPriceMin.getSelectedItem().toString());
                    break;
                case R.id.dialog_tv_max_floor_text:
                    dialog_spFloorMax.performClick();
                    dialog_tvFloorMax.setText(dialog_spFloorMax.getSelectedItem().toString());
                    break;
                case R.id.dialog_tv_max_land_text:
                    dialog_spLandMax.performClick();
                    dialog_tvLandMax.setText(dialog_spLandMax.getSelectedItem().toString());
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
                // dialog_spPostedBy is only bound once GetData finishes. A tap before then throws,
                // and the catch logs the exception instead of crashing.
                case R.id.dialog_tv_postedby_text:
                    try {
                        dialog_spPostedBy.performClick();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                // Toggles the extra options section and swaps the checkbox drawable to match the
                // section's visibility.
                case R.id.dialog_check_more:
                    if (dialog_hidden.getVisibility() == View.GONE) {
                        dialog_btnOption.setBackgroundResource(R.drawable.checkbox_checked);
                        dialog_hidden.setVisibility(View.VISIBLE);
                    } else {
                        dialog_btnOption.setBackgroundResource(R.drawable.checkbox_unchkd);
                        dialog_hidden.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Background task that fetches the user list for one division. It refills userList, publishes
     * it as Constants.globalUserList and, if the dialog is still open, rebuilds the posted-by
     * spinner from it.
     */
    public class GetData extends AsyncTask<String, Void, String>
    {
        String response = null;
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }
        @Override
        protected String doInBackground(String... params) {

            JsonCall jcall = new JsonCall();
            // Spaces in the URL, such as those in a division name, become %20 before the call.
            // Other characters are passed on as given.
            return jcall.callJsn(params[0].replace(" ", "%20"));
        }
        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            Log.v("DATA", "Response:- " + resp);
            // A null response from JsonCall is ignored, so the posted-by spinner and userList keep
            // whatever they held before.
            if(resp != null) {
                try {
                    JSONObject jo = new JSONObject(resp);
                    // The result is read as a string, so both a JSON boolean true and the text
                    // "true" (any case) pass.
                    if(jo.getString("result").equalsIgnoreCase("true")) {
                        JSONArray jArr = jo.getJSONArray("FetchedData");
                        int i;
                        // Clearing here keeps userList in the same order as the spinner entries
                        // built below, which the email lookup depends on.
                        userList.clear();
                        for(i = 0; i < jArr.length(); i++) {

                            UserModel user = new UserModel();
                            JSONObject obj = jArr.getJSONObject(i);
                            // userid is read as a string and converted to an int.
                            user.setUserId(Integer.parseInt(obj.getString("userid")));
                            user.setName(obj.getString("name"));
                            user.setEmailId(obj.getString("email"));
                            user.setContactNo(obj.getString("contactno"));
                            user.setTeam(obj.getString("team"));

                            userList.add(user);
                        }
                        // The same list object is shared, not copied, so later clears of userList
                        // also empty Constants.globalUserList.
                        Constants.globalUserList = userList;
                        // When the dialog was closed (set to null) the task stops after storing
                        // the list and does not build a spinner.
                        if (dialog == null) return;
                        dialog_spPostedBy = (Spinner) dialog.findViewById(R.id.dialog_sp_postedby_text);
                        ArrayList<String> mposted = new ArrayList<>();
                        // "All" is inserted first, so spinner position p maps to user index p - 1.
                        mposted.add("All");
                        if (Constants.globalUserList != null) {
                            for (i = 0; i < Constants.globalUserList.size(); i++) {
                                mposted.add(Constants.globalUserList.get(i).getName());
                            }
                        }
                        // The array is sized to the list, so toArray fills and returns it rather
                        // than allocating a new one.
                        String[] mPostedArray = new String[mposted.size()];
                        ArrayAdapter<String> adapter_posted = new ArrayAdapter<String>(mContext, R.layout.row_spinner, R.id.textView1, mposted.toArray(mPostedArray));
                        dialog_spPostedBy.setAdapter(adapter_posted);
                        dialog_spPostedBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                dialog_tvPostedBy.setText(dialog_spPostedBy.getSelectedItem().toString());
                               try{
                                    // Example: position 0 gives "All", and position 3 gives
                                    // userList.get(2).getEmailId(). An index outside the list
                                    // throws, is caught here, and leaves the previous emailId.
                                    emailId = dialog_spPostedBy.getSelectedItemPosition() == 0 ? "All" : userList.get(dialog_spPostedBy.getSelectedItemPosition() - 1).getEmailId();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("spinner get email id="+ emailId + "pos" +dialog_spPostedBy.getSelectedItemPosition());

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
     * Users of the last division fetched, in server order. Position p of the posted-by spinner
     * stands for entry p - 1 here.
     */
    ArrayList<UserModel> userList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advance:
                createAdvanceFilterDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh dialog on every tap and stores it in the dialog field.
     * populateAdvancedFilterDialog needs the content view set first, because it looks up every
     * view through dialog.findViewById.
     */
    public void createAdvanceFilterDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_dwg_now_advanced_filter, null);
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        // Runs before show so the adapters and listeners are in place when the dialog first lays
        // out its spinners.
        populateAdvancedFilterDialog();
        dialog.show();
    }

    /**
     * Binds every dialog view to a field, sets up the spinner adapters and their label-updating
     * listeners, and registers dialogClickLIstener on the tappable labels. The consent and group
     * rows are hidden, and their spinner fields are never bound here.
     */
    public void populateAdvancedFilterDialog() {
        // Hiding these rows leaves dialog_spConsent and dialog_spGroup unset, which is why the
        // reset step checks them for null.
        dialog.findViewById(R.id.dialog_group_text).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_consent_text).setVisibility(View.GONE);
        dialog_btnSearch = (Button) dialog.findViewById(R.id.dialog_search);
        dialog_btnSearch.setOnClickListener(dialogClickLIstener);
        dialog_btnReset = (Button) dialog.findViewById(R.id.dialog_reset);
        dialog_btnReset.setOnClickListener(dialogClickLIstener);
        dialog_btnClose = (Button) dialog.findViewById(R.id.close_btn);
        dialog_btnClose.setOnClickListener(dialogClickLIstener);
        dialog_btnOption = (Button) dialog.findViewById(R.id.dialog_check_more);
        dialog_btnOption.setOnClickListener(dialogClickLIstener);
        dialog_hidden = (LinearLayout) dialog.findViewById(R.id.dialog_hidden);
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
        dialog_tvConsent.setVisibility(View.GONE);
        dialog_tvGroup = (TextView) dialog.findViewById(R.id.dialog_tv_group_text);
        dialog_tvGroup.setVisibility(View.GONE);
        dialog_tvDivision = (TextView) dialog.findViewById(R.id.dialog_tv_division_text);
        dialog_tvDivision.setOnClickListener(dialogClickLIstener);
        dialog_tvPostedBy = (TextView) dialog.findViewById(R.id.dialog_tv_postedby_text);
        dialog_tvPostedBy.setOnClickListener(dialogClickLIstener);

        dialog_textDistrict = (TextView) dialog.findViewById(R.id.dialog_district_text);
        dialog_etBuilding = (EditText) dialog.findViewById(R.id.dialog_et_building_text);
        dialog_spPropGroup = (Spinner) dialog.findViewById(R.id.dialog_sp_property_text);
        dialog_spPropType = (Spinner) dialog.findViewById(R.id.dialog_sp_type_text);
        // The dialog's group listener has no first-call guard, so it runs once as the spinner lays
        // out. That first run fills the type list and builds the district picker before the user
        // taps anything.
        String[] propGroupArr = mContext.getResources().getStringArray(R.array.property_group_array);
        ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, propGroupArr);
        dialog_spPropGroup.setAdapter(adapter_group);
        dialog_spPropGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                dialog_tvPropGroup.setText(dialog_spPropGroup.getSelectedItem().toString());
                // A group whose text contains "Landed Property" shows the land-size row and hides
                // the floor-size row; every other group does the reverse.
                if(dialog_spPropGroup.getSelectedItem().toString().contains("Landed Property")){
                    dialog.findViewById(R.id.land).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.floor).setVisibility(View.GONE);
                }else {
                    dialog.findViewById(R.id.land).setVisibility(View.GONE);
                    dialog.findViewById(R.id.floor).setVisibility(View.VISIBLE);
                }
                String[] mPropertyType = null;
                // Each group position picks its property-type list and builds a new district
                // picker. Positions 2 and 3 use the estate list and label it "Estate";
                // createUrlMapOnAdvanceFilter uses these same two positions to send estates
                // instead of district.
                switch (dialog_spPropGroup.getSelectedItemPosition()) {
                    case 0:
                        mPropertyType = mContext.getResources().getStringArray(R.array.add_all);
                        String[] mDistrict = mContext.getResources().getStringArray(R.array.district_arra);
                            dialog_spDistrict = new MultiSelectionSpinner(mContext,mDistrict,dialog_tvDistrict);
                            dialog_textDistrict.setText("District");
                            dialog_tvDistrict.setText("All");
                        break;
                    case 1:
                        mPropertyType = mContext.getResources().getStringArray(R.array.property_condoType_array);
                        String[] mDistrict1 = mContext.getResources().getStringArray(R.array.district_arra);
                        dialog_spDistrict = new MultiSelectionSpinner(mContext,mDistrict1,dialog_tvDistrict);
                        dialog_textDistrict.setText("District");
                        dialog_tvDistrict.setText("All");
                        break;

                    case 2:
                        mPropertyType = mContext.getResources().getStringArray(R.array.property_hdbtype_array);
                        // Estate groups build the picker from estate_array, so the district
                        // label's text holds estate names rather than district values.
                        String[] mDistrict2 = mContext.getResources().getStringArray(R.array.estate_array);
                        dialog_spDistrict = new MultiSelectionSpinner(mContext,mDistrict2,dialog_tvDistrict);
                        dialog_textDistrict.setText("Estate");
                        dialog_tvDistrict.setText("All");
                        break;

                    case 3:
                        mPropertyType = mContext.getResources().getStringArray(R.array.property_hudctype_array);
                        String[] mDistrict3 = mContext.getResources().getStringArray(R.array.estate_array);
                        dialog_spDistrict = new MultiSelectionSpinner(mContext,mDistrict3,dialog_tvDistrict);
                        dialog_textDistrict.setText("Estate");
                        dialog_tvDistrict.setText("All");
                        break;

                    case 4:
                        mPropertyType = mContext.getResources().getStringArray(R.array.property_landedtype_array);
                        String[] mDistrict4 = mContext.getResources().getStringArray(R.array.district_arra);
                        dialog_spDistrict = new MultiSelectionSpinner(mContext,mDistrict4,dialog_tvDistrict);
                        dialog_textDistrict.setText("District");
                        dialog_tvDistrict.setText("All");
                        break;

                    case 5:
                        mPropertyType = mContext.getResources().getStringArray(R.array.property_commercialtype_array);
                        String[] mDistrict5 = mContext.getResources().getStringArray(R.array.district_arra);
                        dialog_spDistrict = new MultiSelectionSpinner(mContext,mDistrict5,dialog_tvDistrict);
                            dialog_textDistrict.setText("District");
                            dialog_tvDistrict.setText("All");
                        break;
                }
                // Rebuilding the type adapter sets the type spinner back to its first entry after
                // each group change.
                ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(mContext
                        , R.layout.row_spinner, R.id.textView1, mPropertyType);
                dialog_spPropType.setAdapter(adapter_type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spPropType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                dialog_tvPropType.setText(dialog_spPropType.getSelectedItem()
                        .toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spPropList = (Spinner) dialog.findViewById(R.id.dialog_sp_listing_text);
        String[] mPropertyList = mContext.getResources().getStringArray(
                R.array.property_listing);
        ArrayAdapter<String> adapter_listing = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mPropertyList);
        dialog_spPropList.setAdapter(adapter_listing);
        dialog_spPropList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                dialog_tvPropList.setText(dialog_spPropList.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spPriceMin = (Spinner) dialog.findViewById(R.id.dialog_sp_min_price_text);
        String[] mPriceMin = mContext.getResources().getStringArray(
                R.array.price_array_dialog_min);
        ArrayAdapter<String> adapter_pricemin = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mPriceMin);
        dialog_spPriceMin.setAdapter(adapter_pricemin);
        dialog_spPriceMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // This guard and the other range guards below are activity fields, so only the
                // first dialog of the activity skips the initial callback.
                if(!bool_tvPriceMin){
                    bool_tvPriceMin = true;
                }else{
                    dialog_tvPriceMin.setText(dialog_spPriceMin.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spPriceMax = (Spinner) dialog.findViewById(R.id.dialog_sp_max_price_text);
        String[] mPriceMax = mContext.getResources().getStringArray(
                R.array.price_array_dialog_max);
        ArrayAdapter<String> adapter_pricemax = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mPriceMax);
        dialog_spPriceMax.setAdapter(adapter_pricemax);
        dialog_spPriceMax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(!bool_tvPriceMax){
                    bool_tvPriceMax = true;
                }else{
                    dialog_tvPriceMax.setText(dialog_spPriceMax.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spFloorMin = (Spinner) dialog.findViewById(R.id.dialog_sp_min_floor_text);
        String[] mFloorMin = mContext.getResources().getStringArray(R.array.floor_size_min_dialog);
        ArrayAdapter<String> adapter_floormin = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mFloorMin);
        dialog_spFloorMin.setAdapter(adapter_floormin);
        dialog_spFloorMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(!bool_tvFloorMin){
                    bool_tvFloorMin = true;
                }else{
                    dialog_tvFloorMin.setText(dialog_spFloorMin.getSelectedItem()
                            .toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spFloorMax = (Spinner) dialog.findViewById(R.id.dialog_sp_max_floor_text);
        String[] mFloorMax = mContext.getResources().getStringArray(R.array.floor_size_max_dialog);
        ArrayAdapter<String> adapter_floormax = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mFloorMax);
        dialog_spFloorMax.setAdapter(adapter_floormax);
        dialog_spFloorMax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(!bool_tvFloorMax){
                    bool_tvFloorMax = true;
                }else{
                    dialog_tvFloorMax.setText(dialog_spFloorMax.getSelectedItem()
                            .toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spLandMin = (Spinner) dialog.findViewById(R.id.dialog_sp_min_land_text);
        // The land-size spinners reuse the floor-size label arrays, and
        // createUrlMapOnAdvanceFilter looks their values up in floor_size_value_dialog as well.
        String[] mLandMin = mContext.getResources().getStringArray(R.array.floor_size_min_dialog);
        ArrayAdapter<String> adapter_landmin = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mLandMin);
        dialog_spLandMin.setAdapter(adapter_landmin);
        dialog_spLandMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(!bool_tvLandMin){
                    bool_tvLandMin = true;
                }else{
                    dialog_tvLandMin.setText(dialog_spLandMin.getSelectedItem()
                            .toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spLandMax = (Spinner) dialog.findViewById(R.id.dialog_sp_max_land_text);
        String[] mLandMax = mContext.getResources().getStringArray(
                R.array.floor_size_max_dialog);
        ArrayAdapter<String> adapter_landmax = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mLandMax);
        dialog_spLandMax.setAdapter(adapter_landmax);
        dialog_spLandMax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if(!bool_tvLandMax){
                    bool_tvLandMax = true;
                }else{
                    dialog_tvLandMax.setText(dialog_spLandMax.getSelectedItem()
                            .toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spBath = (Spinner) dialog.findViewById(R.id.dialog_sp_bath_text);
        String[] mBath = mContext.getResources().getStringArray(R.array.bath_array);
        ArrayAdapter<String> adapter_bath = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mBath);
        dialog_spBath.setAdapter(adapter_bath);
        dialog_spBath.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                dialog_tvBath.setText(dialog_spBath.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spBed = (Spinner) dialog.findViewById(R.id.dialog_sp_bedrooms_text);
        String[] mBed = mContext.getResources().getStringArray(R.array.bedrooms_dialog);
        ArrayAdapter<String> adapter_bed = new ArrayAdapter<String>(mContext
                , R.layout.row_spinner, R.id.textView1, mBed);
        dialog_spBed.setAdapter(adapter_bed);
        dialog_spBed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                dialog_tvBed.setText(dialog_spBed.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        dialog_spDivision = (Spinner) dialog.findViewById(R.id.dialog_sp_division_text);
        // Division choices are "All" followed by the names in Constants.globalDivisionList. When
        // that list is null, the spinner holds only "All".
        ArrayList<String> mdivision = new ArrayList<>();
        mdivision.add("All");
        if(Constants.globalDivisionList!=null){
        for (int i = 0; i < Constants.globalDivisionList.size(); i++) {
            mdivision.add(Constants.globalDivisionList.get(i).getDivName());
        }
        }
        String[] mDivisionArray = new String[mdivision.size()];
        ArrayAdapter<String> adapter_division = new ArrayAdapter<String>
                (mContext, R.layout.row_spinner, R.id.textView1
                        , mdivision.toArray(mDivisionArray));
        dialog_spDivision.setAdapter(adapter_division);
        dialog_spDivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                dialog_tvDivision.setText(dialog_spDivision.getSelectedItem().toString());
                // This listener has no first-call guard, so opening the dialog starts a fetch for
                // "All". Each later division choice starts another fetch, and that fetch rebuilds
                // the posted-by spinner.
                new GetData().execute(Constants.Global_Url + "users_list" + "&division="+dialog_spDivision.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }
    /**
     * Rebuilds urlCreator from the dialog's current selections, dropping any quick-filter keys. It
     * needs every dialog spinner bound by populateAdvancedFilterDialog except posted-by, which has
     * its own guard.
     */
    private void createUrlMapOnAdvanceFilter() {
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
        // The building name goes through full URL encoding. For example, "A&B Tower" becomes
        // "A%26B%20Tower", so the & cannot split the query.
        if (dialog_etBuilding.getText().toString() != null
                && !dialog_etBuilding.getText().toString().equals("")) {
            urlCreator.put("building_Name", encodeQueryValue(dialog_etBuilding.getText().toString()));

        }
        // Both "All" and "" (the value left by reset) mean no area filter. Non-estate groups send
        // the label's tag rather than its text, so the tag must be set when a district is chosen.
        if (!dialog_tvDistrict.getText().toString().equals("All")
                && !dialog_tvDistrict.getText().toString().equals("")) {
            // Positions 2 and 3 are the groups whose picker was built from estate_array, so their
            // visible names are sent as estates.
            if (dialog_spPropGroup.getSelectedItemPosition() == 2
                    || dialog_spPropGroup.getSelectedItemPosition() == 3)
                urlCreator.put("estates", dialog_tvDistrict.getText().toString()
                        .replace(" ", "%20"));
            else
                urlCreator.put("district", dialog_tvDistrict.getTag().toString().replace(" ", "%20"));
        }
        if (dialog_spPriceMin.getSelectedItemPosition() != 0){
            // The label arrays and price_value_array_dialog are matched by index. Choosing
            // position 3 in the min spinner sends the entry at index 3 of the value array, so the
            // two arrays must stay aligned.
            String pricemin =  getResources().getStringArray(R.array.price_value_array_dialog)[dialog_spPriceMin.getSelectedItemPosition()];
            urlCreator.put("minprice", pricemin);
        }
        if (dialog_spPriceMax.getSelectedItemPosition() != 0){
            String pricemax =  getResources().getStringArray(R.array.price_value_array_dialog)[dialog_spPriceMax.getSelectedItemPosition()];
            urlCreator.put("maxprice", pricemax);
        }
        // Floor-size choices are sent under the keys minland and maxland; updatedUrl writes those
        // keys with the same names.
        if (dialog_spFloorMin.getSelectedItemPosition() != 0) {
            String floormin =  getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMin.getSelectedItemPosition()];
            urlCreator.put("minland",floormin );
        }
        if (dialog_spFloorMax.getSelectedItemPosition() != 0) {
            String floormax =  getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spFloorMax.getSelectedItemPosition()];
            urlCreator.put("maxland",floormax );

        }
        // Land-size choices use the separate keys minlandsize and maxlandsize, with values from
        // the same floor_size_value_dialog array.
        if (dialog_spLandMin.getSelectedItemPosition() != 0){
            String landmin =  getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMin.getSelectedItemPosition()];
            urlCreator.put("minlandsize",landmin );
        }
        if (dialog_spLandMax.getSelectedItemPosition() != 0){
            String landmax = getResources().getStringArray(R.array.floor_size_value_dialog)[dialog_spLandMax.getSelectedItemPosition()];
            urlCreator.put("maxlandsize",landmax);
        }
        if (dialog_spBath.getSelectedItemPosition() != 0){
            urlCreator.put("baths", dialog_spBath.getSelectedItem().toString()
                    .replace(" ", "%20"));
        }
        if (dialog_spBed.getSelectedItemPosition() != 0){
            urlCreator.put("beds", dialog_spBed.getSelectedItem().toString()
                    .replace(" ", "%20"));
        }
        // The division filter sends the chosen division's name, with spaces replaced by %20.
        if (dialog_spDivision.getSelectedItemPosition() != 0){
            urlCreator.put("division", dialog_spDivision.getSelectedItem().toString()
                    .replace(" ", "%20"));
        }
        // Before GetData binds the posted-by spinner this line throws. The catch then stores an
        // empty postedby, so the URL gets "&postedby=" with no value.
        try {

            if (dialog_spPostedBy.getSelectedItemPosition() != 0){
                urlCreator.put("postedby", emailId);
            }
        } catch(Exception e) {
            e.printStackTrace();
            urlCreator.put("postedby", "");
        }
    }
    /**
     * Encodes a value for a query string as UTF-8. URLEncoder writes a space as '+', so the
     * replace turns it into %20; for example "Two Words" becomes "Two%20Words". UTF-8 is supported
     * on every Java platform, so the catch branch is not expected to run.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value.replace(" ", "%20");
        }
    }
    /**
     * Builds the request URL from Constants.loginApiInitial: a fixed prefix with the action,
     * buildingName and lower_limit, then the user's email as poster and the saved id as user_id.
     * After that come the filters in a fixed order, whatever order the map was filled in.
     */
    private String updatedUrl(HashMap<String, String> tempUrlMap,int countLoad) {
        StringBuilder strBuild = new StringBuilder();
        // buildingName is always present but empty here. countLoad becomes lower_limit, so 0 asks
        // for results from the start.
        strBuild.append(Constants.loginApiInitial+"action=openhouse"+"&buildingName="+"&lower_limit="+countLoad);
        strBuild.append("&poster=" + encodeQueryValue(AppUtil.getUserEmail(mContext)));
        strBuild.append("&user_id=" + encodeQueryValue(AppUtil.getIdForSave(mContext)));
        if (tempUrlMap.size() > 0) {
            // When a building name is present, the prefix is rebuilt with the name inside
            // buildingName. The poster and user_id parts are then appended again, as in the prefix
            // above.
            if(tempUrlMap.get("building_Name")!=null){
                strBuild.delete(0, strBuild.length());
                strBuild.append(Constants.loginApiInitial+"action=openhouse"+"&buildingName="+tempUrlMap.get("building_Name")+"&lower_limit="+countLoad);
                strBuild.append("&poster=" + encodeQueryValue(AppUtil.getUserEmail(mContext)));
                strBuild.append("&user_id=" + encodeQueryValue(AppUtil.getIdForSave(mContext)));
            }
            // Each key is appended only when present. Values are already encoded by the builders,
            // so they are added as they are; for example, a map holding proptype X and attending 1
            // adds "&proptype=X&attending=1".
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
            if (tempUrlMap.get("division") != null) {
                strBuild.append("&division=" + tempUrlMap.get("division"));
            }
            if (tempUrlMap.get("postedby") != null) {
                strBuild.append("&postedby=" + tempUrlMap.get("postedby"));
            }
            // attending and consent come only from the quick filters, so dialog searches never
            // include them.
            if (tempUrlMap.get("attending") != null) {
                strBuild.append("&attending=" + tempUrlMap.get("attending"));
            }
            if (tempUrlMap.get("consent") != null) {
                strBuild.append("&consent=" + tempUrlMap.get("consent"));
            }
        }
        return strBuild.toString();
    }
    /**
     * Returns every dialog filter to its first entry and clears the building text, without sending
     * a request. The next search then builds a query with none of these filters.
     */
    private void resetAdvancedFilterDialog() {
        // Changing the group back to position 0 fires its listener. That rebuilds the type list
        // and the district picker and sets the district label back to "All".
        dialog_spPropGroup.setSelection(0);
        dialog_spPropType.setSelection(0);
        dialog_spPropList.setSelection(0);
        // The district label is blanked, which createUrlMapOnAdvanceFilter treats the same as
        // "All", unless the group listener sets it back to "All" afterwards.
        dialog_tvDistrict.setText("");
        dialog_spPriceMin.setSelection(0);
        dialog_spPriceMax.setSelection(0);
        dialog_spFloorMin.setSelection(0);
        dialog_spFloorMax.setSelection(0);
        dialog_spLandMin.setSelection(0);
        dialog_spLandMax.setSelection(0);
        dialog_spBath.setSelection(0);
        dialog_spBed.setSelection(0);
        // consent, group and posted-by spinners may not have been set up for this dialog
        if (dialog_spConsent != null) dialog_spConsent.setSelection(0);
        if (dialog_spGroup != null) dialog_spGroup.setSelection(0);
        // If the division was not already at position 0, this fires the division listener, which
        // starts a new GetData fetch for "All".
        dialog_spDivision.setSelection(0);
        if (dialog_spPostedBy != null) dialog_spPostedBy.setSelection(0);
        // The extra options section is collapsed.
        dialog_hidden.setVisibility(View.GONE);
        dialog_etBuilding.setText("");



    }

}
