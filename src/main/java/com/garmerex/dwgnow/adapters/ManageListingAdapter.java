/*
 * Shows the user's own property listings in a list, binding each PropertyData to a recycled row
 * and wiring that row's actions: select, edit, media, copy, repost schedule, connect, website
 * count, and parent or copier lookup. Network actions run through GroupDataTask with this adapter
 * as the listener, and the request code picks how onResult handles the reply. For example, a
 * successful copy or connect lowers a stored credit count and then asks the host to refresh. The
 * host context must implement OnRefreshListener, and some actions also cast it to
 * ManageListingActivity or FragmentActivity. mList is shared by row binding, bulk checking and
 * sorting, and each change to it is followed by notifyDataSetChanged.
 */
package com.garmerex.dwgnow.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Activity_AddEdit_Property;
import com.garmerex.add_edit.Activity_AddEdit_Property_Basic;
import com.garmerex.add_edit.Activity_AddEdit_Property_Media;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.ManageListingActivity;
import com.garmerex.dwgnow.MapNowShow;
import com.garmerex.group.GroupDataTask;
import com.garmerex.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import model.PropertyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageListingAdapter extends BaseAdapter implements GroupDataTask.GroupListener
{
    /**
     * Request codes passed to GroupDataTask and handed back in onResult to route the reply. The
     * copy action and the put_for_grab request both use REQUEST_CODE_COPY, so both go through the
     * credit-decrement branch.
     */
    private static final int REQUEST_CODE_COPY = 400;
    /**
     * Used for schedule reposts. onResult has no branch for this code, so the new schedule is
     * shown only through data.setSchedule and the row text.
     */
    private static final int REQUEST_CODE_REFRESH = 1600;
    private static final int REQUEST_CODE_CONNECT = 3200;
    private static final int REQUEST_CODE_LIST_WEBSITE = 6400;

    private final LayoutInflater mInflater;
    final Context mContext;
    /**
     * Set by addDataSet and compared with "For Sale" or "For Rent" in onResult to choose which
     * credit counter to lower. It is null until addDataSet runs.
     */
    private String listType;

    /**
     * Options for the schedule dialog, rebuilt each time that dialog opens. The dialog's item
     * click reads it by the clicked index.
     */
    private ArrayList<String> spinnerforlist;
    /**
     * The constructor's context, cast; onResult calls refresh on it after a copy or connect reply.
     */
    private OnRefreshListener mListener;
    /**
     * Held by reference, not copied, so addDataSet, clear and sorting also change the caller's
     * list.
     */
    private List<PropertyData> mList;
    /**
     * District labels indexed by the listing's district number parsed as an int; used only for
     * rows that are not HDB or HUDC.
     */
    private List<String> dataDist;

    public interface OnRefreshListener
    {
        void refresh();
    }

    /**
     * The context must implement OnRefreshListener, otherwise the cast throws ClassCastException
     * here at construction.
     */
    public ManageListingAdapter(Context context, List<PropertyData> data,List<String> dataStreet){

        mContext = context;
        dataDist = dataStreet;
        mListener = (OnRefreshListener) context;
        mInflater = LayoutInflater.from(context);
        mList = data;

    }

    /**
     * Appends to the current list rather than replacing it. Null data leaves the rows unchanged,
     * but listType is still updated.
     */
    public void addDataSet(List<PropertyData> data, String listType){

        if(data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
        this.listType = listType;
    }

    public void clear(){

        mList.clear();
        notifyDataSetChanged();

    }



    /**
     * Sets every listing's checked flag, then redraws once after the loop instead of once per
     * item.
     */
    public void checkChange(boolean boo){

        for(PropertyData propertyData: mList){
            propertyData.setChecked(boo);
        }
        notifyDataSetChanged();
    }

    /**
     * GroupListener callback; shows the shared progress dialog while a GroupDataTask runs, and
     * stopProgress hides it again.
     */
    @Override
    public void startProgress() {

        Constants.showProgressDialog(mContext);
    }

    @Override
    public void stopProgress() {

        Constants.hideProgressDialog();
    }

    /**
     * Null or empty replies are ignored. On COPY, a true "result" lowers the credit counter that
     * matches listType; on LIST_WEBSITE, the "FetchedData" array is shown in a dialog.
     */
    @Override
    public void onResult(String result, int requestCode) {

        if (!TextUtils.isEmpty(result))
        {
            if(requestCode == REQUEST_CODE_COPY)
            {
                try
                {
                    JSONObject jObject = new JSONObject(result);
                    // optBoolean gives false when "result" is missing, so a reply without it
                    // changes no credits.
                    boolean boo = jObject.optBoolean("result");
                    if (boo)
                    {
                        if ("For Sale".equals(listType))
                        {

                            // Credits are stored as strings. The count is lowered only while above
                            // zero, so "3" becomes "2" and "0" stays "0".
                            int sale = Integer.parseInt(AppUtil.getString(mContext, "sale_credits", "0"));
                            if (sale > 0)
                            {
                                sale = sale - 1;
                                AppUtil.saveString(mContext, "sale_credits", "" + sale);
                            }
                        }
                        else if ("For Rent".equals(listType))
                        {

                            int rent = Integer.parseInt(AppUtil.getString(mContext, "rent_credits", "0"));
                            if (rent > 0) {
                                rent = rent - 1;
                                AppUtil.saveString(mContext, "rent_credits", "" + rent);
                            }
                        }

                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Runs after any non-empty COPY reply, even when the result is false or the JSON
                // fails to parse, so the host reloads either way.
                mListener.refresh();


            }
            else if(requestCode == REQUEST_CODE_LIST_WEBSITE) {
                if(result != null) {
                    try {
                        JSONObject jObject = new JSONObject(result);
                        // getString throws JSONException when "result" is missing; the catch below
                        // then skips the dialog.
                        String value_of_result = jObject.getString("result");
                        if (value_of_result.equalsIgnoreCase("true")) {
                            JSONArray jary = jObject.getJSONArray("FetchedData");
                            // Copies the JSON array into a String[] because showDialog takes an
                            // array.
                            String[] finalString = new String[jary.length()];
                            for(int i =0; i<jary.length(); i++)
                            {
                                finalString[i] = jary.getString(i);
                            }
                            showDialog(finalString, mContext);
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public Object getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is the position, so ids change when the list is sorted or cleared.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {

        final ViewHolder holder;
        // Inflates and caches a ViewHolder only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if(view == null){

            view = mInflater.inflate(R.layout.rowmanage_listing, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder) view.getTag();
        }
        final PropertyData data = mList.get(position);
        // Every field below is set on each bind because a recycled row still shows the previous
        // listing's values.
        holder.btnCheck.setBackgroundResource(data.getChecked() ? R.drawable.checkbox_checked : R.drawable.checkbox_unchkd);
        if (!TextUtils.isEmpty(data.getCover_image()))
        {
            // Picasso loads the cover asynchronously and falls back to the logo if the load fails;
            // an empty URL shows the logo directly.
            Picasso.with(mContext).load(data.getCover_image()).error(R.drawable.dwg_logobig).into(holder.coverImage);

        }
        else
        {
            holder.coverImage.setImageResource(R.drawable.dwg_logobig);

        }
        String price_amount="";
        // An empty asking price stays "" and shows as "$ POA" or "$ " plus the price type. A price
        // such as "1500000" becomes "1,500,000".
        if(!mList.get(position).getAskingprice().equals("")) {
            price_amount = insertCommaIntoNumber(mList.get(position).getAskingprice());
        }

        holder.txtLine1.setText(mList.get(position).getBuildingname()+" (" + mList.get(position).getListingtype()+")");

        // The match is case-insensitive, so a "Price on Ask" type is shortened to "POA" and every
        // other type is shown as given.
        if(mList.get(position).getPricetype().equalsIgnoreCase("Price on Ask")) {
            holder.txtLine2.setText("$"+price_amount+" POA");
        }
        else{
            holder.txtLine2.setText("$"+price_amount+" "+mList.get(position).getPricetype());
        }
        System.out.println(mList.get(position).getPricetype());
        String beds=mList.get(position).getBeds();
        // An empty beds value shows as "NA BR".
        if(mList.get(position).getBeds().equalsIgnoreCase(""))
        {
            beds="NA";
        }
        holder.txtLine3.setText(beds+"  BR | "+mList.get(position).getPropgroupInList()+" ("+mList.get(position).getProptype()+")");
        // HDB or HUDC listings show their estate. Other listings look up the district label, so
        // district "9" shows dataDist.get(9).
        if(mList.get(position).getPropgroup().contains("HDB") || mList.get(position).getPropgroup().contains("HUDC")){
            holder.txtLine4.setText(mList.get(position).getBuiltup() + " "+mList.get(position).getMeasurecodeInList()+" | "+mList.get(position).getEstate());
        }else {
            holder.txtLine4.setText(mList.get(position).getBuiltup() + " " + mList.get(position).getMeasurecodeInList() + " | " + dataDist.get(Integer.parseInt(mList.get(position).getDistrict())));
        }
        holder.txtSchedule.setText(TextUtils.isEmpty(data.getSchedule()) ? "Never" : data.getSchedule());
        holder.txtPostDate.setText(data.getPosteddate());
        // Visibility is reset in both branches so a recycled row doesn't keep the percent view
        // from another listing.
        if(TextUtils.isEmpty(data.getGuruqualityratio())) {
            holder.txtPercent.setVisibility(View.GONE);
        }
        else{
            holder.txtPercent.setText(data.getGuruqualityratio());
            holder.txtPercent.setVisibility(View.VISIBLE);
        }


        String udata = "("+ mList.get(position).getTotal_Website()+") Websites";
        SpannableString content = new SpannableString(udata);
        // The span covers the whole "(n) Websites" text to make it look like a link.
        content.setSpan(new UnderlineSpan(), 0, udata.length(), 0);
        holder.txtWebSite.setText(content);

        boolean isChild = false;
        if(!TextUtils.isEmpty(data.getChild_check()) && data.getChild_check().equalsIgnoreCase("Child"))
        {
            isChild = true;
        }

        // Connect is red and enabled when put_for_tag is 1 or the row is a child. A child shows
        // "Edit". A flagged row shows "Connect". Otherwise it shows, for example, "Connect 3/10"
        // and is disabled.
        boolean flag = data.getPut_for_tag() == 1;
        holder.txtConnect.setBackgroundColor(ContextCompat.getColor(mContext, (flag || isChild) ? R.color.red_new : R.color.listview_divider));
        holder.txtConnect.setEnabled(isChild || flag);
        holder.txtConnect.setText(isChild ? "Edit" : "Connect"+(flag ? "" : " "+data.getTotal_tag()+"/10"));
        // Listeners are set again on each bind so they capture this position's data and not a
        // recycled row's earlier data.
        holder.btnCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Flips the listing's own flag and redraws, so the checkbox image comes from the
                // model in the next bind.
                data.setChecked(!data.getChecked());
                notifyDataSetChanged();
            }
        });

        holder.imgCamera.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View arg0)
                                                {
                                                    // The static mode is set before launching, and the
                                                    // intent also carries it. The host is then finished,
                                                    // so the context must be a FragmentActivity.
                                                    Activity_AddEdit_Property.mode = "isEdit";
                                                    Intent i = new Intent(mContext, Activity_AddEdit_Property_Media.class);
                                                    i.putExtra("mode", "isEdit");
                                                    i.putExtra("object", data);
                                                    mContext.startActivity(i);
                                                    ((FragmentActivity) mContext).finish();
                                                }
                                            }
        );
        holder.imgEdit.setOnClickListener(new View.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(View arg0)
                                                {
                                                    Activity_AddEdit_Property_Basic.mode = "isEdit";
                                                    Intent i = new Intent(mContext, Activity_AddEdit_Property_Basic.class);
                                                    i.putExtra("mode", "isEdit");
                                                    i.putExtra("object", data);
                                                    mContext.startActivity(i);
                                                }
                                            }
        );
        holder.imgCopy.setOnClickListener(new View.OnClickListener()
                                          {
                                              @Override
                                              public void onClick(View arg0)
                                              {

                                                  // Without a network this does nothing and shows no
                                                  // message. With one, the reply comes back as
                                                  // REQUEST_CODE_COPY.
                                                  if(Constants.isNetworkAvailable(mContext)){
                                                      String url1= "http://www.listings-portal.example/api/v1/index.php?action=copy_own_property&propid="+data.getPropid();
                                                      GroupDataTask task =new GroupDataTask(ManageListingAdapter.this,REQUEST_CODE_COPY);
                                                      task.execute(url1);
                                                  }

                                              }
                                          }
        );
        // A final copy of the holder so the dialog's item listener can update this row's schedule
        // text.
        final ViewHolder holder1 =holder;

        holder.txtSchedule.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Users without a subscription get the subscription alert instead of the schedule
                // picker.
                if (!AppUtil.isSubscription(mContext))
                {
                    Utils.showSubscriptionAlert(mContext, null, -1);
                }
                else
                {


                    // Asks the host activity for the options that match the current schedule, so
                    // the context must be a ManageListingActivity here.
                    spinnerforlist = ((ManageListingActivity) mContext).addSpinnerValue(mList.get(position).getSchedule());

                    final Dialog dialog = new Dialog(mContext,android.R.style.Theme_Dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.jcustom_schedulespinner);

                    ListView lv=(ListView) dialog.findViewById(R.id.lv_schedule);
                    Button btnClose =(Button)dialog.findViewById(R.id.btnClose);
                    dialog.show();

                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    ArrayAdapter<String> adp_schedule= new ArrayAdapter<String>(mContext, R.layout.jrow_spinner,R.id.textView1, spinnerforlist);
                    lv.setAdapter(adp_schedule);

                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int p, long id) {

                            if(Constants.isNetworkAvailable(mContext)){

                                // The chosen option is written to the row, read back as the
                                // schedule, stored on the listing and sent to the server.
                                holder1.txtSchedule.setText(spinnerforlist.get(p));
                                dialog.dismiss();

                                String schedule=holder1.txtSchedule.getText().toString();
                                data.setSchedule(schedule);

                                String url = Constants.Global_Url +"repost_schedule&propid="+mList.get(position).getPropid()+"&schedule="+schedule;
                                // Spaces are encoded as %20 so a schedule with several words stays
                                // valid in the query string.
                                url= url.replace(" ", "%20");
                                GroupDataTask task =new GroupDataTask(ManageListingAdapter.this,REQUEST_CODE_REFRESH);
                                task.execute(url);

                            }

                            else{
                                Toast toast = Toast.makeText(mContext, "Please check your internet conection", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }
                    });
                }
            }

        });



        holder.txtConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Chooses the action from the visible text. "Edit" is set only for child rows, so
                // those open the basic editor and other rows open the co-broking dialog.
                if(v instanceof TextView && ((TextView) v).getText().equals("Edit"))
                {
                    Activity_AddEdit_Property_Basic.mode = "isEdit";
                    Intent i = new Intent(mContext, Activity_AddEdit_Property_Basic.class);
                    i.putExtra("mode", "isEdit");
                    i.putExtra("object", data);
                    mContext.startActivity(i);
                }
                else {
                    alertDialogs(data.getPropid(), data.getStatus());

                }
            }
        });

        holder.txtWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for the websites this listing is posted to; the reply arrives as
                // REQUEST_CODE_LIST_WEBSITE and opens showDialog.
                if(Constants.isNetworkAvailable(mContext)) {
                    String url = Constants.Global_Url + "view_websites&poster=" + AppUtil.getUserEmail(mContext)+"&propid="+mList.get(position).getPropid();
                    GroupDataTask task = new GroupDataTask(ManageListingAdapter.this,REQUEST_CODE_LIST_WEBSITE);
                    task.execute(url);
                }
            }
        });

        // An empty child marker clears the icon with resource 0. "Child" shows the child icon and
        // looks up the originator by parentid. Any other value shows a hashtag and looks up
        // copiers by propid.
        if(TextUtils.isEmpty(data.getChild_check())) {
            holder.childIcon.setImageResource(0);
        }
        else{
            holder.childIcon.setImageResource(data.getChild_check().equalsIgnoreCase("Child")? R.drawable.child :R.drawable.hashtag);
            holder.childIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(data.getChild_check().equalsIgnoreCase("Child"))
                    {
                        Utils.parent_dialog(Constants.Global_Url +"get_originator&propid="+data.getParentid(),mContext);
                    }else {
                        Utils.parent_dialog(Constants.Global_Url +"get_copiers&propid="+data.getPropid(),mContext);
                    }
                }
            });

        }


        return view;
    }
    /**
     * An empty input gives "". Input with a dot is formatted only when chkConvert finds a non-zero
     * fraction, so "1234.50" becomes "1,234.5" while "1234.00" is returned unchanged. Input
     * without a dot has its commas removed before parsing, so "1,234,567" stays "1,234,567".
     */
    private String insertCommaIntoNumber(String str) {
        String str1 = "";
        try{
            if (str.toString().length() > 0 ) {
                str1 = str.toString();
                if(str.toString().contains(".")) {
                    if(chkConvert(str.toString())){
                        str1 = customFormat("###,###.##", Double.parseDouble(str.toString().replace(",", "")));
                    }
                } else {
                    str1 = customFormat("###,###.##", Double.parseDouble(str.toString().replace(",", "")));
                }
            }
        }catch(NullPointerException ex){
            ex.printStackTrace();
        }
        return str1;
    }
    /**
     * Opens the co-broking dialog for one listing. Its checkbox starts checked, and Yes is enabled
     * only while the checkbox stays checked.
     */
    public void alertDialogs(String id,String stats) {
        final String propid=id;

        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(R.string.app_name);

        /* Inflating dialog view. */
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.preeminent_custom_dialog, null);
        final CheckBox chk= (CheckBox)dialogView.findViewById(R.id.chkIos);
        chk.setChecked(true);
        TextView term_condition =(TextView)dialogView.findViewById(R.id.term_condition);

        final Button yes = (Button) dialogView.findViewById(R.id.button_yes);
        Button no = (Button) dialogView.findViewById(R.id.button_no);
        final EditText editText =(EditText)dialogView.findViewById(R.id.cobroking_fee);

        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                if (chk.isChecked()) {

                    chk.setChecked(true);
                    yes.setEnabled(true);
                }
                else{
                    yes.setEnabled(false);

                }

            }
        });

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        term_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens the terms page in MapNowShow, passing the page title and address as
                // extras.
                Intent term=new Intent(mContext, MapNowShow.class);
                term.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                term.putExtra("header","Terms & Condition");
                term.putExtra("url","http://www.listings-portal.example/terms_of_use.html");
                mContext.startActivity(term);
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    // The fee must be a whole number of at least 15. "20" sends put_for_grab and
                    // closes the dialog, "12" shows a warning and keeps it open, and "15.5" fails
                    // parseInt and lands in the catch.
                    int per=Integer.parseInt(editText.getText().toString());

                    if(per<15){
                        Toast.makeText(mContext,"Cobroking fee should be greater or equal to 15%.",Toast.LENGTH_LONG).show();
                    }
                    else{
                        String url =Constants.Global_Url +"put_for_grab&email="+AppUtil.getUserEmail(mContext)+"&propid="+propid+"&cobroking_fee="+per;
                        // Shares the COPY code, so a successful reply lowers the credit counter
                        // for listType and refreshes the host.
                        GroupDataTask task =new GroupDataTask(ManageListingAdapter.this,REQUEST_CODE_COPY);
                        task.execute(url);
                        alertDialog.dismiss();
                    }
                }catch(Exception e) {
                    Toast.makeText(mContext,"Please enter valid value.",Toast.LENGTH_LONG).show();
                }



            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
    /**
     * Formats with a new DecimalFormat each call. The "###,###.##" pattern groups by three and
     * keeps up to two decimals, so 1234.567 gives "1,234.57".
     */
    public String customFormat(String pattern, double value) {
        DecimalFormat myFormatter = new DecimalFormat(pattern);
        String output = myFormatter.format(value);
        return output;
    }

    /**
     * True only when the text after the first dot parses to a positive integer. "10.05" gives true
     * through 5, "10.0" gives false, and text with no dot gives false.
     */
    public boolean chkConvert(String str) {
        String[] tempArray = str.toString().split("\\.");
        if (tempArray.length > 1) {
            if(Integer.parseInt(tempArray[1])>0) {
                return true;
            }else{
                return false;
            }
        }
        return false;
    }


    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of once per
     * bind.
     */
    public static class ViewHolder
    {
        final ImageView btnCheck;
        final ImageView coverImage;
        final TextView txtLine1;
        final TextView txtLine2;
        final TextView txtLine3;
        final TextView txtLine4;
        final TextView txtPostDate;
        final TextView txtSchedule;
        final ImageView imgCopy;
        final ImageView imgEdit;
        final ImageView imgCamera;
        final TextView txtPercent;
        final TextView txtWebSite;
        final TextView txtConnect;
        final ImageView childIcon;


        public ViewHolder(View view){

            btnCheck = (ImageView)view.findViewById(R.id.bttn_check);
            coverImage = (ImageView)view.findViewById(R.id.imageView1);
            txtLine1 = (TextView) view.findViewById(R.id.textView1);
            txtLine2 = (TextView) view.findViewById(R.id.textView2);//price
            txtLine3 = (TextView) view.findViewById(R.id.textView3);
            txtLine4 = (TextView) view.findViewById(R.id.textView4);
            txtPostDate = (TextView) view.findViewById(R.id.textView5);
            txtSchedule = (TextView) view.findViewById(R.id.schedule_textView7);

            imgCopy = (ImageView)view.findViewById(R.id.bttn_copy);
            imgEdit = (ImageView)view.findViewById(R.id.bttn_edit);
            imgCamera = (ImageView)view.findViewById(R.id.bttn_camera);
            txtPercent = (TextView) view.findViewById(R.id.txt_percent);
            txtWebSite =(TextView)view.findViewById(R.id.website);
            txtConnect=(TextView) view.findViewById(R.id.connect);
            childIcon = (ImageView) view.findViewById(R.id.bttn_icon_child);

        }

    }
    /**
     * The chosen index goes straight to sortData, so the order of dataList must match the indexes
     * sortData handles. The list is sorted in place and the rows redraw.
     */
    public void showSortingPopup(Context context , final String[] dataList){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Sort by");
        builder.setItems(dataList, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sortData(mList,which);
                notifyDataSetChanged();
            }
        });
        builder.show();
    }
    /**
     * Sorts the list in place with string compareTo. Index 0 is date ascending and 1 is date
     * descending, 2 and 3 are price type ascending and descending, and 8 and 9 are building name
     * ascending and descending. Any other index compares everything as equal, and Collections.sort
     * is stable, so the order stays as it was.
     */
    private void sortData(List<PropertyData> mList,final int which){
        Collections.sort(mList, new Comparator<PropertyData>() {
            public int compare(PropertyData lhs, PropertyData rhs) {
                switch (which){
                    case 1 :
                        if(!TextUtils.isEmpty(lhs.getDate()) && !TextUtils.isEmpty(rhs.getDate())) {
                            return rhs.getDate().compareTo(lhs.getDate());
                        }
                        // Swapping the arguments for descending order puts empty values last,
                        // while the ascending cases put them first.
                        return emptyOrder(rhs.getDate(), lhs.getDate());
                    case 0 :
                        if(!TextUtils.isEmpty(lhs.getDate()) && !TextUtils.isEmpty(rhs.getDate())) {
                            return lhs.getDate().compareTo(rhs.getDate());
                        }
                        return emptyOrder(lhs.getDate(), rhs.getDate());
                    case 2 :
                        if(!TextUtils.isEmpty(lhs.getPricetype()) && !TextUtils.isEmpty(rhs.getPricetype())) {
                            return lhs.getPricetype().compareTo(rhs.getPricetype());
                        }
                        return emptyOrder(lhs.getPricetype(), rhs.getPricetype());
                    case 3 :
                        if(!TextUtils.isEmpty(lhs.getPricetype()) && !TextUtils.isEmpty(rhs.getPricetype())) {
                            return rhs.getPricetype().compareTo(lhs.getPricetype());
                        }
                        return emptyOrder(rhs.getPricetype(), lhs.getPricetype());
                    case 8 :
                        if(!TextUtils.isEmpty(lhs.getBuildingname()) && !TextUtils.isEmpty(rhs.getBuildingname())) {
                            return lhs.getBuildingname().compareTo(rhs.getBuildingname());
                        }
                        return emptyOrder(lhs.getBuildingname(), rhs.getBuildingname());
                    case 9 :
                        if(!TextUtils.isEmpty(lhs.getBuildingname()) && !TextUtils.isEmpty(rhs.getBuildingname())) {
                            return rhs.getBuildingname().compareTo(lhs.getBuildingname());
                        }
                        return emptyOrder(rhs.getBuildingname(), lhs.getBuildingname());
                }
                return 0;
            }
        });
    }

    /**
     * Orders entries when at least one value is empty: two empty values are equal, and an empty
     * value sorts before a non-empty one.
     */
    private static int emptyOrder(String a, String b) {
        boolean ea = TextUtils.isEmpty(a);
        boolean eb = TextUtils.isEmpty(b);
        return ea == eb ? 0 : (ea ? -1 : 1);
    }

    /**
     * Joins the site names with a newline after each, so ["a","b"] shows as "a\nb\n". The layout
     * must contain a view with the design library's text id.
     */
    public void showDialog(final String[] finalString, Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.jcustom_dialog);
        TextView text = (TextView) dialog.findViewById(android.support.design.R.id.text);
        String finalWebsites = "";
        for(int i=0;i<finalString.length;i++)
        {
             finalWebsites = finalWebsites +finalString[i] +"\n";

        }
       text.setText(finalWebsites);
        Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
        dialog.show();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
