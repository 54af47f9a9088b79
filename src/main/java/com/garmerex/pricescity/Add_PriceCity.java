/*
 * Activity screen for adding a building record, or editing one, through the property server API.
 * The user picks a property type and, for Commercial, a subtype from two spinners, and types a
 * unit number and a building name. The building name can be searched on the server to fill in the
 * postal code and street. In edit mode the existing record is loaded first through GroupDataTask,
 * whose callbacks fill the fields and remember the stored codes as fallbacks for submit. The
 * submit button validates the fields, builds a query URL and sends it with the Submit task; on
 * success it opens CaveatSearchListActivity with CLEAR_TOP.
 */
package com.garmerex.pricescity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.CaveatActivity;
import com.garmerex.dwgnow.CaveatSearchListActivity;
import com.garmerex.dwgnow.Constants;
import com.garmerex.group.GroupDataTask;

import java.util.ArrayList;
import java.util.List;

import json.JsonCall;

import model.SearchDataDTO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the GroupDataTask listener for the edit-mode load request. It is also the single click
 * handler for the back button, the two tappable text views, the search button and the submit
 * button.
 */
public class Add_PriceCity extends Activity implements GroupDataTask.GroupListener, View.OnClickListener {

    private Spinner sp_property_type,sp_property_sub_type;
    private TextView txt_property,txt_subType;
    private EditText unit_num, building_name;
    /**
     * Shared by both spinner listeners: the first selection callback from either spinner only sets
     * this to true. After that, each selection copies the chosen label into the matching text
     * view.
     */
    private boolean bool_tvproperty = false;
    /**
     * mode comes from the "Mode" extra; "Edit" triggers the load and adds id to the submit URL.
     * subtype and property_type hold the raw server codes from the loaded record.
     */
    public String mode,id,subtype,property_type;
    private TextView header_tv, full_address;
    /**
     * Results of the latest building search. SearchData.onPostExecute clears and refills it, and
     * the results dialog reads it.
     */
    ArrayList<SearchDataDTO> list_search = new ArrayList<SearchDataDTO>();
    /**
     * Index of the chosen search row. showSearchResultDialog resets it to 0, the adapter reads it
     * to tick the check box, and the Select button reads it to pick the row.
     */
    int selected = 0;
    /**
     * Both stay empty until a search result is applied in setSearchData. postalcode is always sent
     * with submit, so without a search it goes out as an empty parameter.
     */
    public String postalcode = "", streetname = "";
    private  RelativeLayout rl_property;
    /**
     * Created only when a building search starts; SearchData cancels it on every outcome.
     */
    ProgressDialog progress_dialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pricecity_layout);
        header_tv = (TextView) findViewById(R.id.header_tv);
        header_tv.setText("Add Building");
        findViewById(R.id.home_btn).setVisibility(View.GONE);
        findViewById(R.id.left_btns).setOnClickListener(this);
        sp_property_type = (Spinner) findViewById(R.id.dialog_sp_type_text);
        sp_property_sub_type = (Spinner) findViewById(R.id.dialog_sp_subtype_text);
        txt_property = (TextView) findViewById(R.id.dialog_tv_sub_type_text);
        txt_property.setOnClickListener(this);
        txt_subType = (TextView) findViewById(R.id.dialog_tv_type_text);
        txt_subType.setOnClickListener(this);
        unit_num = (EditText) findViewById(R.id.dialog_tv_listing_text);
        unit_num.addTextChangedListener(watch);
        building_name = (EditText) findViewById(R.id.dialog_et_building_text);
        building_name.addTextChangedListener(watch);
        full_address = (TextView) findViewById(R.id.txt_postal_code);
        findViewById(R.id.dialog_search).setOnClickListener(this);
        findViewById(R.id.button_search_new).setOnClickListener(this);
        rl_property=(RelativeLayout)findViewById(R.id.property_sb_type);
        // Spinner entries are display labels; at submit they are turned into server codes by
        // getSpinnerValue.
        String[] price_city=getResources().getStringArray(R.array.price_city_value);
        ArrayAdapter<String> adapter_floormax = new ArrayAdapter<String>(this,R.layout.row_spinner, R.id.textView1, price_city);
        sp_property_type.setAdapter(adapter_floormax);
        sp_property_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (!bool_tvproperty) {
                    bool_tvproperty = true;
                } else {
                    txt_property.setText(sp_property_type.getSelectedItem().toString());
                }
                // The subtype row is shown only while Commercial is the selected property type.
                if(sp_property_type.getSelectedItem().toString().equalsIgnoreCase("Commercial")) {
                 rl_property.setVisibility(View.VISIBLE);
                }else {
                    rl_property.setVisibility(View.GONE);
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        String[] price_city_subtype=getResources().getStringArray(R.array.price_city_subType);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.row_spinner, R.id.textView1, price_city_subtype);
        sp_property_sub_type.setAdapter(adapter);
        sp_property_sub_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (!bool_tvproperty) {
                    bool_tvproperty = true;
                } else {
                    txt_subType.setText(sp_property_sub_type.getSelectedItem().toString());
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        Intent i = getIntent();
        if(i != null ){
            mode=i.getStringExtra("Mode");
            // Edit mode keeps the record id for the submit URL and starts the load; the data
            // arrives later in onResult.
            if(mode.equalsIgnoreCase("Edit")){
              id=i.getStringExtra("ID");
              getMember(i.getStringExtra("ID"));
            }
        }
    }



    /**
     * Attached to both the unit and building fields, so typing in either one rebuilds the preview
     * text. When the building name is non-empty, the preview uses the building name, the last
     * chosen street and the unit. A change that empties a field leaves the preview as it was.
     */
    TextWatcher watch = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s.length() != 0){
                full_address.setText(" 512 Woodlands Drive 14 \n #"+unit_num.getText().toString()+"\n Singapore 730512");
                if(building_name.length() > 0){
                    full_address.setText(building_name.getText().toString()+"\n"+streetname+" \n #"+unit_num.getText().toString()+"\n Singapore 730512");
                }
            }
        }
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The id is URL-encoded. The action code 100 is passed to the task, but onResult does not
     * check it.
     */
    private void getMember(String id) {
        initRequest("http://api.propertyapp.example/api/v1/index.php?action=getdetals_myproperty_others&id="+Uri.encode(id), 100);
    }

    /**
     * The task is built with this activity as its listener, so startProgress, stopProgress and
     * onResult are called back here.
     */
    private void initRequest(String url, int type) {
        GroupDataTask task = new GroupDataTask(Add_PriceCity.this, type);
        task.execute(url);
    }

    @Override
    public void startProgress() {
        Constants.showProgressDialog(Add_PriceCity.this);
    }

    @Override
    public void stopProgress() {
        Constants.hideProgressDialog();
    }

    /**
     * Expects a JSON object with a FetchedData array. Every element overwrites the same fields, so
     * with several elements the last one wins. An empty result is ignored. A missing key throws a
     * JSONException, which is printed, and fields set before it keep their values.
     */
    @Override
    public void onResult(String result, int action_code) {
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONArray array2 = new JSONObject(result).getJSONArray("FetchedData");
                for (int i = 0; i < array2.length(); i++) {
                    // Only a non-empty subtype shows the subtype row and is remembered; otherwise
                    // subtype keeps its earlier value, which may be null.
                    if (!array2.getJSONObject(i).getString("propsubtype").equalsIgnoreCase("")) {
                        rl_property.setVisibility(View.VISIBLE);
                        txt_subType.setText(array2.getJSONObject(i).getString("propsubtype"));
                        subtype=array2.getJSONObject(i).getString("propsubtype");
                    }
                    // The view shows the label converted from the stored code, while property_type
                    // keeps the raw code for the submit fallback. For example, "PTE" is shown as
                    // "Condo / Apt".
                    txt_property.setText(getSpinnerValue(array2.getJSONObject(i).getString("property_type")));
                    property_type=array2.getJSONObject(i).getString("property_type");
                    unit_num.setText(array2.getJSONObject(i).getString("unit_no"));
                    // When the record has no building name, the postal code is put into the
                    // building field instead, since the search and submit steps both use that
                    // field.
                    if(array2.getJSONObject(i).getString("building_name").equalsIgnoreCase("")){
                    building_name.setText(array2.getJSONObject(i).getString("postal_code"));
                    }else{
                        building_name.setText(array2.getJSONObject(i).getString("building_name"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies one search result: it fills the building field and remembers the postal code and
     * street for the submit URL and the typing preview. The stored values are trimmed, but the
     * preview line here uses the untrimmed getters.
     */
    public void setSearchData(SearchDataDTO prop_data) {
        building_name.setText(prop_data.getBuildingname().trim());
        postalcode = prop_data.getPostalcode().trim();
        streetname = prop_data.getStreet().trim();
        System.out.println("The building name="+building_name);
        full_address.setText(prop_data.getBuildingname() + " \n" + prop_data.getStreet() + "\n #12-333 \n Singapore " + prop_data.getPostalcode());
    }

    /**
     * The search list is wrapped in a DTO, stored through the static setDataDTO, and read back as
     * the list for the adapter. The selection starts at row 0, so pressing Select without tapping
     * a row applies the first result.
     */
    private void showSearchResultDialog() {
        selected = 0;
        SearchDataDTO dto = new SearchDataDTO();
        dto.setList(list_search);
        SearchDataDTO.setDataDTO(dto);
        final Dialog dialog = new Dialog(Add_PriceCity.this);
        dialog.setTitle("Search Results");
        dialog.setContentView(R.layout.jeditfrag_search);
        final ListView listView = (ListView) dialog.findViewById(R.id.listView_seach);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final List<SearchDataDTO> list = SearchDataDTO.getDataDTO().getList();
        final CustomSearchAdapter adapter = new CustomSearchAdapter(Add_PriceCity.this, R.layout.jeditfrag_search, list);
        listView.setAdapter(adapter);
        // Tapping a row records its position and resets the adapter, so getView redraws every
        // check box against the new selected value.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long index) {
                selected = position;
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }
        });
        Button cntFind = (Button) dialog.findViewById(R.id.button_cntfind);
        Button select = (Button) dialog.findViewById(R.id.button_select);
        select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Applies the row at selected, then closes the dialog.
                setSearchData(list.get(selected));
                dialog.dismiss();
            }
        });
        cntFind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "can't find" button only closes the dialog; the fields and postalcode stay
                // unchanged.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btns:
                super.onBackPressed();
                break;
            case R.id.dialog_tv_type_text:
                // performClick only opens the spinner popup, so the text copied next is the
                // selection at tap time. The newly chosen value reaches the text view later
                // through the spinner's item listener.
                sp_property_sub_type.performClick();
                txt_subType.setText(sp_property_sub_type.getSelectedItem().toString());
                break;

            case R.id.dialog_tv_sub_type_text:
                sp_property_type.performClick();
                txt_property.setText(sp_property_type.getSelectedItem().toString());
                break;
                
            case R.id.button_search_new:
                // Search needs a non-blank building name; otherwise an error is shown on the field
                // and no request is sent. The query carries the URL-encoded user email and the
                // building text.
                if (building_name.getText().toString().trim().length() > 0) {
                    progress_dialog = ProgressDialog.show(Add_PriceCity.this, "Searching", "Please wait");
                    new SearchData().execute(Constants.Global_Url + "search_property_place&poster=" + Uri.encode(AppUtil.getUserEmail(Add_PriceCity.this)) + "&search_val=" + Uri.encode(building_name.getText().toString()));
                } else {
                    building_name.setError("Please Input Some Text for Search");
                }
                break;
                
            case R.id.dialog_search:


                // The submit path starts here: it reads the fields and converts the spinner labels
                // to server codes.
                String unit = unit_num.getText().toString();
                String building = building_name.getText().toString();
                String txt_prop = getSpinnerValue(sp_property_type.getSelectedItem().toString());
                String txt_prop_sub_type =getSpinnerValue(sp_property_sub_type.getSelectedItem().toString());
                String url;
                // The subtype placeholder label means no subtype, so it is sent as an empty
                // string.
                if(txt_prop_sub_type.equalsIgnoreCase("Please select a subtype")) {
                    txt_prop_sub_type = "";
                }
                // In edit mode, an untouched type spinner falls back to the loaded code. The
                // loaded subtype is reused only when the type is unchanged. Example: a record
                // loaded with "COMM" and "OFF", with both spinners left at their placeholders,
                // gives txt_prop "COMM", then an empty subtype, which matches property_type, so
                // "OFF" is sent.
                if(mode.equalsIgnoreCase("Edit")){
                    if(txt_prop.equalsIgnoreCase("[Select]")) {
                        txt_prop = property_type;
                    }
                    if(txt_prop_sub_type.isEmpty() && txt_prop.equalsIgnoreCase(property_type)) {
                        txt_prop_sub_type = subtype;
                    }
                }
                // Validation checks type, then unit, then building. The first one missing shows a
                // toast, and break leaves the switch without submitting.
                if(TextUtils.isEmpty(txt_prop) || txt_prop.equalsIgnoreCase("[Select]")){
                    Constants.ShowToast_Center(Add_PriceCity.this, "Please Select Property name");
                    break;

                }else if(TextUtils.isEmpty(unit)) {
                    Constants.ShowToast_Center(Add_PriceCity.this, "Please input unit number");
                    break;
                }
                else if(TextUtils.isEmpty(building)) {
                    Constants.ShowToast_Center(Add_PriceCity.this, "Please input postal code / Building name");
                    break;
                }
                // subtype may still be null when the loaded record had an empty subtype, so this
                // keeps "null" out of the encoded URL.
                if(txt_prop_sub_type == null) {
                    txt_prop_sub_type = "";
                }
                // The edit URL has the same parameters as the add URL plus the record id. Every
                // value except clientid is URL-encoded.
                if(mode.equalsIgnoreCase("Edit")) {
                    url = "http://api.propertyapp.example/api/v1/index.php?action=add_myproperty_others&" +
                            "clientid=" + AppUtil.getClientid(Add_PriceCity.this) + "&property_type=" + Uri.encode(txt_prop) + "&" +
                            "propSubCode="+Uri.encode(txt_prop_sub_type)+"&unit_no=" + Uri.encode(unit) + "&" +
                            "building_name=" + Uri.encode(building)+
                            "&postal_code=" + Uri.encode(postalcode) +
                            "&id="+Uri.encode(id);
                }else{

                url = "http://api.propertyapp.example/api/v1/index.php?action=add_myproperty_others&" +
                        "clientid=" + AppUtil.getClientid(Add_PriceCity.this) + "&property_type=" + Uri.encode(txt_prop) + "&" +
                        "propSubCode="+Uri.encode(txt_prop_sub_type)+"&unit_no=" + Uri.encode(unit) + "&" +
                        "building_name="+ Uri.encode(building) + "&postal_code=" + Uri.encode(postalcode);
                }
                new Submit().execute(url);
                break;
        }
    }

    // Maps display labels to server property codes and back; unknown values are returned unchanged.
    public String getSpinnerValue(String name){
        // An exact, case-sensitive string switch that maps each label to its code and each code
        // back to its label; anything unmatched is returned unchanged. For example, "Commercial"
        // becomes "COMM" and "COMM" becomes "Commercial". Per Java string-switch rules, a null
        // name throws NullPointerException.
        String Spin_Name = name;
        switch (name){
        case "HDB Executive":
            Spin_Name = "HDB EXEC";
            break;
            case "HDB EXEC":
            Spin_Name = "HDB Executive";
            break;

            case "HDB 5 Room":
            Spin_Name = "HDB 5 ROOM";
            break;
            case "HDB 5 ROOM":
            Spin_Name = "HDB 5 Room";
            break;

            case "HDB 4 Room":
            Spin_Name = "HDB 4 ROOM";
            break;
            case "HDB 4 ROOM":
            Spin_Name = "HDB 4 Room";
            break;

            case "HDB 3 Room":
            Spin_Name = "HDB 3 ROOM";
            break;
            case "HDB 3 ROOM":
            Spin_Name = "HDB 3 Room";
            break;

            case "HDB 2 Room":
            Spin_Name = "HDB 2 ROOM";
            break;
            case "HDB 2 ROOM":
            Spin_Name = "HDB 2 Room";
            break;

            case "HDB 1 Room":
            Spin_Name = "HDB 1 ROOM";
            break;
            case "HDB 1 ROOM":
            Spin_Name = "HDB 1 Room";
            break;

            case "Condo / Apt":
            Spin_Name = "PTE";
            break;
            case "PTE":
            Spin_Name = "Condo / Apt";
            break;

            case "Commercial":
            Spin_Name = "COMM";
            break;
            case "COMM":
            Spin_Name = "Commercial";
            break;

            case "Landed":
            Spin_Name = "LANDED";
            break;
             case "LANDED":
            Spin_Name =  "Landed";
            break;

            case "Terrace":
            Spin_Name = "TERRACE";
            break;

            case "TERRACE":
            Spin_Name = "Terrace";
            break;

            case "Detached":
            Spin_Name = "DETACHED";
            break;
            case "DETACHED":
            Spin_Name = "Detached";
            break;

            case "Semi-Detached":
            Spin_Name = "SEMI-D";
            break;
            case "SEMI-D":
            Spin_Name = "Semi-Detached";
            break;

            case "HDB Shop":
            Spin_Name = "SHDB";
            break;

             case "SHDB":
            Spin_Name = "HDB Shop";
            break;

             case "Hotel":
            Spin_Name = "HTL";
            break;
             case "HTL":
            Spin_Name = "Hotel";
            break;

            case "Industrial":
            Spin_Name = "IND";
            break;
            case "IND":
            Spin_Name = "Industrial";
            break;

            // This label has a trailing space, so it is a separate key from "Landed": "Landed "
            // maps to LAND, while "Landed" maps to LANDED.
            case "Landed ":
            Spin_Name = "LAND";
            break;
            case "LAND":
            Spin_Name = "Landed";
            break;

            case "Medical Centre":
            Spin_Name = "MED";
            break;
            case "MED":
            Spin_Name = "Medical Centre";
            break;
            case "Office Space":
            Spin_Name = "OFF";
            break;
            case "OFF":
            Spin_Name = "Office Space";
            break;
            case "Restaurant":
            Spin_Name = "REST";
            break;
            case "REST":
            Spin_Name = "Restaurant";
            break;
            case "Shop At Apartment Pty":
            Spin_Name = "SAPT";
            break;
            case "SAPT":
            Spin_Name = "Shop At Apartment Pty";
            break;
            case "Shop Space":
            Spin_Name = "SHOP";
            break;
            case "SHOP":
            Spin_Name = "Shop Space";
            break;
            case "Shop/Office":
            Spin_Name = "SOFF";
            break;
            case "SOFF":
            Spin_Name = "Shop/Office";
            break;
            case "Shophouse":
            Spin_Name = "SHSE";
            break;
            case "SHSE":
            Spin_Name = "Shophouse";
            break;
            case "Stall":
            Spin_Name = "STALL";
            break;
            case "STALL":
            Spin_Name = "Stall";
            break;
            case "Warehouse": 
            Spin_Name = "WHSE";
            break;
            case "WHSE":
            Spin_Name = "Warehouse";
            break;
            case "Factory":
            Spin_Name = "FTY";
            break;
            case  "FTY":
            Spin_Name = "Factory";
            break;
            case "Entertainment Centre":
            Spin_Name = "ENT";
            break;
            case "ENT":
            Spin_Name = "Entertainment Centre";
            break;
        }
        return Spin_Name;

    }


    /**
     * Sends the submit URL off the UI thread, with a progress dialog shown from before the request
     * until the reply arrives.
     */
    public class Submit extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constants.showProgressDialog(Add_PriceCity.this);
        }

        @Override
        protected String doInBackground(String... urls) {
            String str = null;
            JsonCall jcall = new JsonCall();

            // Any literal spaces left in the URL are replaced with %20 before the request.
            str = jcall.callJsn(urls[0].replace(" ", "%20"));

            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Constants.hideProgressDialog();
            // A null reply, or a JSON reply whose "result" is "false", shows a failure toast and
            // keeps the user on this screen. Any other reply counts as success.
            if (result == null || isFailureReply(result)) {
                Constants.ShowToast(Add_PriceCity.this, "Some problem..!");
                return;
            } else {
                Constants.ShowToast(Add_PriceCity.this, "Successfully add building..");
            }
            // Sets the static group type before launching the list. The prices URL leaves
            // lower_limit empty, and CLEAR_TOP removes activities above an existing list instance.
            CaveatActivity.prop_group_type = "private";
            Intent cavet = new Intent(Add_PriceCity.this, CaveatSearchListActivity.class);
            cavet.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String url = Constants.Global_Url + "prices_today&userid=" + AppUtil.getIdForSave(Add_PriceCity.this) + "&clientid=" + AppUtil.getClientid(Add_PriceCity.this) + "&lower_limit=";
            cavet.putExtra("url", url);
            cavet.putExtra("pdfurl", url);
            cavet.putExtra("check", "1");
            cavet.putExtra("limit", "0");
            startActivity(cavet);
        }

        /**
         * A reply that is not JSON is not treated as a failure, so plain-text replies take the
         * success path.
         */
        private boolean isFailureReply(String result) {
            try {
                return new JSONObject(result).optString("result").equalsIgnoreCase("false");
            } catch (JSONException e) {
                return false;
            }
        }

    }

    /**
     * Holds one row's views; getView builds a new one for each row.
     */
    static class ViewHolderItem {
        CheckBox check;
        TextView tv, tv1, tv2;
    }

    /**
     * Adapter for the search results dialog. It keeps the list it was given, the same list handed
     * to the ArrayAdapter superclass.
     */
    public class CustomSearchAdapter extends ArrayAdapter<SearchDataDTO> {

        Context _context;
        public List<SearchDataDTO> _list = new ArrayList<SearchDataDTO>();

        public CustomSearchAdapter(Context context, int resource, List<SearchDataDTO> objects) {
            super(context, resource, objects);
            this._context = context;
            this._list = objects;
        }

        /**
         * Inflates a new row on every call without reusing convertView. The check box is ticked
         * only for the row equal to the activity's selected index.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.jproperty_search, parent, false);
            ViewHolderItem holderItem = new ViewHolderItem();
            holderItem.check = (CheckBox) view.findViewById(R.id.checkBox_search);
            holderItem.tv = (TextView) view.findViewById(R.id.textView_search11);
            holderItem.tv1 = (TextView) view.findViewById(R.id.textView_search1);
            holderItem.tv2 = (TextView) view.findViewById(R.id.textView_search2);
            holderItem.tv.setText(_list.get(position).getBuildingname());
            holderItem.tv1.setText(_list.get(position).getStreet());
            holderItem.tv2.setText(_list.get(position).getPostalcode());
            if (position == selected) {
                holderItem.check.setChecked(true);
            } else {
                holderItem.check.setChecked(false);
            }
            return view;
        }

    }

    /**
     * Runs the building search off the UI thread; the caller opens progress_dialog before
     * executing it.
     */
    class SearchData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            String str = null;
            JsonCall jcall = new JsonCall();

            str = jcall.callJsn(urls[0].replace(" ", "%20"));

            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    JSONObject jobj = new JSONObject(result);
                    // A "true" result replaces list_search with the fetched rows. Each field is
                    // read with getString, so a missing key throws a JSONException and ends in the
                    // failure toast.
                    if (jobj.getString("result").equalsIgnoreCase("true")) {
                        if (progress_dialog.isShowing()) {
                            progress_dialog.cancel();
                        }
                        list_search.clear();
                        JSONArray jarray = jobj.getJSONArray("FetchedData");
                        for (int i = 0; i < jarray.length(); i++) {
                            SearchDataDTO data = new SearchDataDTO();
                            data.setId(jarray.getJSONObject(i).getString("ID").trim());
                            data.setPostalcode(jarray.getJSONObject(i).getString("postalcode").trim());
                            data.setBuildingname(jarray.getJSONObject(i).getString("buildingname").trim());
                            data.setStreet(jarray.getJSONObject(i).getString("street").trim());
                            data.setBlock(jarray.getJSONObject(i).getString("block").trim());
                            data.setTenure(jarray.getJSONObject(i).getString("tenure").trim());
                            data.setDistrict(jarray.getJSONObject(i).getString("district").trim());
                            data.setEstate(jarray.getJSONObject(i).getString("estate").trim());
                            data.setPropid(jarray.getJSONObject(i).getString("propid").trim());
                            data.setProptype(jarray.getJSONObject(i).getString("propertytype").trim());
                            data.setPropgroup(jarray.getJSONObject(i).getString("propertygrouptype").trim());
                            data.setIsSelected(0);
                            list_search.add(data);
                            progress_dialog.cancel();
                        }
                        // Exactly one match is applied directly, without a dialog; any other count
                        // opens the results dialog.
                        if (jarray.length() == 1) {
                            setSearchData(list_search.get(0));
                        } else {
                           showSearchResultDialog();
                        }
                    } else {
                        if (progress_dialog.isShowing()) {
                            progress_dialog.cancel();
                        }
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Add_PriceCity.this);
                        alertDialogBuilder.setTitle("Search");
                        alertDialogBuilder
                                .setMessage("No match found, please input the property details correctly")
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        }
                                );
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                } else {
                    // A null reply gets the same alert. Its Ok button has an empty handler, but
                    // AlertDialog buttons close the dialog by themselves.
                    if (progress_dialog.isShowing()) {
                        progress_dialog.cancel();
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Add_PriceCity.this);
                    alertDialogBuilder.setTitle("Search");
                    alertDialogBuilder
                            .setMessage("No match found, please input the property details correctly")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    }
                            );
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            } catch (JSONException e) {
                // A parse failure closes the progress dialog if it is showing and shows a generic
                // failure toast.
                e.printStackTrace();
                if (progress_dialog.isShowing()) {
                    progress_dialog.cancel();
                }
                Constants.ShowToast(Add_PriceCity.this, "Some problem..!");
            }
        }

    }
}
