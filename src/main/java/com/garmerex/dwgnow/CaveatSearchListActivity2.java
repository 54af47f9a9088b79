/*
 * Shows a paged list of property transactions and can export a second, separately fetched result
 * set as a PDF that is then emailed or shared through WhatsApp. onCreate wires the views and
 * starts two requests: getLoadMoreList feeds DataList, which the adapter shows and extends as the
 * user scrolls, and getLoadMoreList2 fills DataList2, which is used only for the PDF. The share
 * button toggles a small menu where one channel is picked; "next" calls createPdf, which writes
 * the file on a worker thread in addTitlePage. That thread reports start, finish or failure to
 * mHandler, which then sends the email or uploads the file and shares the returned link. Both
 * parsers write totalCount, and msg from the list response decides whether scrolling keeps paging.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.buildinginfo.ActivityBuildingInfo;
import com.garmerex.utils.Upload;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import json.ResultApi;
import json.ServerConn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields here are shared by the network callbacks, the click listener, the adapter and the PDF
 * thread, so changing one of them affects several paths at once.
 */
public class CaveatSearchListActivity2 extends Activity {

    private TextView headerTV;
    private Button emailBtn,home,backBtn;
    /**
     * These views are static, so each onCreate reassigns them and they always point at the most
     * recently created instance's layout.
     */
    public static LinearLayout layout_alert1;
    private View footerView;
    public static boolean isMenuOpen=false;
    public static RelativeLayout rlAlert;
    public static ImageView dialog_next,dialog_whatsapp,dialog_email;
    /**
     * whatsapp_selected and email_selected are 0 or 1; selecting one channel clears the other, so
     * at most one is 1 at a time, and both are reset whenever the menu is reopened.
     */
    private  int whatsapp_selected=0;
    private int email_selected=0;

    private CaveatListAdapter adapter;
    /**
     * DataList is the list the adapter holds, and it grows by one page per response; DataList2
     * receives the single PDF fetch and is never shown in the list.
     */
    private List<CaveatBean> DataList,DataList2;
    private ListView mListView;
    /**
     * PageNo is appended to the list URL and is advanced after every non-null response, so the
     * first request asks for page 0.
     */
    private int PageNo=0,listselection=0;;
    /**
     * isLoadingMore is set just before a page request and cleared in its callback; getView checks
     * it so that redrawing the last row during a request starts no second one.
     */
    private boolean isLoadingMore=false;
    /**
     * totalCount holds the "count" of whichever response was parsed last, list or PDF. msg holds
     * the list response's "message", which getView compares to stop paging.
     */
    private String totalCount="",msg="";
    /**
     * pdfMap holds the search criteria passed in the intent and is read only in addTitlePage. If
     * the extra is absent it is null, the first pdfMap.get there throws, and the catch posts
     * failure message 2.
     */
    private HashMap<String,String> pdfMap = null;
    private static String url,url2;
    /**
     * tempFile is set by createPdf before the worker thread starts and is read later by the email
     * branch of mHandler as the attachment.
     */
    File tempFile=null;
    private Context _context;
    private ServerConn conn;

    /**
     * pdf_whatspp_url holds the link returned by the last upload and is placed into the shared
     * text.
     */
    private static String pdf_whatspp_url;
    /**
     * mHandler is created in onCreate on the main thread, so its messages run on the UI thread
     * even when they are posted from the PDF thread.
     */
    private Handler mHandler;
    private AsyncTask<Void, Void, String> asyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; called after the content is set,
        // it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.caveat_search_list_activity);
        _context = this;

        pdfMap = (HashMap<String,String>)getIntent().getSerializableExtra("pdfMap");

        mListView = (ListView) findViewById(R.id.list);
        rlAlert = (RelativeLayout) findViewById(R.id.rl_alert);
        dialog_next = (ImageView) findViewById(R.id.img_dialog_next);
        dialog_whatsapp = (ImageView) findViewById(R.id.dialog_item_whatsapp);
        dialog_email = (ImageView) findViewById(R.id.dialog_item_email);
        layout_alert1 = (LinearLayout) findViewById(R.id.linear_header1);
        home = (Button) findViewById(R.id.right_btn);
        // The right header button is hidden and the email button is restyled as a share button
        // that opens the channel menu.
        home.setVisibility(View.GONE);
        emailBtn = (Button) findViewById(R.id.email_btn);
        emailBtn.setVisibility(View.VISIBLE);
        emailBtn.setBackgroundResource(R.drawable.share_btn);
        backBtn = (Button) findViewById(R.id.left_btn);
        headerTV = (TextView) findViewById(R.id.header_tv);

        DataList = new ArrayList<CaveatBean>();
        DataList2 = new ArrayList<CaveatBean>();
        headerTV.setText("Transactions");

        // All five clickable views share mClickListener, which switches on the view id.
        backBtn.setOnClickListener(mClickListener);
        emailBtn.setOnClickListener(mClickListener);
        dialog_next.setOnClickListener(mClickListener);
        dialog_whatsapp.setOnClickListener(mClickListener);
        dialog_email.setOnClickListener(mClickListener);

        // The adapter keeps a reference to DataList itself, so later addAll calls followed by
        // notifyDataSetChanged are enough to show new pages.
        adapter = new CaveatListAdapter(this, DataList);
        mListView.setAdapter(adapter);

        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // what 0, 1 and 2 are posted only by addTitlePage, for started, completed and
                // failed.
                if (msg.what == 0) {
                    Toast.makeText(CaveatSearchListActivity2.this.getBaseContext(),
                            "PDF Creation Started.Please Wait..", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 1) {
                    Toast.makeText(CaveatSearchListActivity2.this.getBaseContext(),
                            "PDF Creation Completed.Preparing for Sending Mail..", Toast.LENGTH_SHORT)
                            .show();

                    // The one-second delay lets the "completed" toast appear before the chooser or
                    // the upload dialog covers the screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        // The flags still hold the choice made before "next", because the next
                        // button hides the menu without resetting them; email_selected 0 here
                        // means WhatsApp was chosen.
                        if (email_selected==1) {
                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            // setPackage limits the send intent to the named mail app, so the
                            // chooser lists only that app if it is installed.
                            emailIntent.setPackage("com.google.android.gm");
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.setType("text/plain");
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Transaction Data from Home Explorer");
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Please check the transaction data as attached.");
                            // The attachment is the file createPdf just wrote; tempFile was
                            // assigned before the worker thread started, so it is set by the time
                            // message 1 arrives.
                            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
                            startActivity(Intent.createChooser(emailIntent, "Sending Email"));
                        }else {
                            // WhatsApp: upload the generated PDF and share its link
                            String pdf_filepath = "";
                            // This name test matches the one in createPdf, so the upload reads the
                            // same file the PDF thread wrote; if either test changes, the other
                            // has to change with it.
                            if(Fragment_Condo.pdfName.equalsIgnoreCase("rental") || Fragment_Hdb.pdfName.equalsIgnoreCase("rental")) {
                                pdf_filepath = Environment.getExternalStorageDirectory()
                                        .getPath()
                                        + "/OneProperty/rentalSearchResult.pdf";
                            }else {
                                 pdf_filepath = Environment.getExternalStorageDirectory()
                                        .getPath()
                                        + "/OneProperty/caveatSearchResult.pdf";
                            }

                            System.out.println("Whatsapp path -: "+pdf_filepath);
                            // uploadPdf returns at once; the network work and the share happen
                            // later in the AsyncTask callbacks.
                            uploadPdf(pdf_filepath);
                        }
                        }
                    }, 1000);

                } else if (msg.what==2) {
                    Toast.makeText(CaveatSearchListActivity2.this.getBaseContext(),
                            "There is Some Problem in Creating PDF.", Toast.LENGTH_SHORT)
                            .show();
                }

            }
        };

        getLoadMoreList();
        getLoadMoreList2();

    }

    /**
     * Uploads the given file on a background thread, then reads the "url" field of the JSON reply
     * and hands a message containing that link to WhatsApp. The progress dialog spans the whole
     * upload.
     */
    private void uploadPdf(final String sourceFile){
        asyncTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the UI thread before doInBackground, so the dialog is
                // visible for the whole upload; onPostExecute and onDestroy both hide it.
                Constants.showProgressDialog(CaveatSearchListActivity2.this);
            }

            @Override
            protected String doInBackground(Void... params) {
                Upload u = new Upload();

                // The file is sent as the form field "fileToUpload"; the returned string is
                // expected to be a JSON object.
                String uploadID = u.upLoadImage("https://www.upload-host.example/api/v1/index.php?action=upload_group_icon", sourceFile, "fileToUpload");
                return uploadID;
            }

            @Override
            protected void onPostExecute(String uploadId) {
                super.onPostExecute(uploadId);
                Constants.hideProgressDialog();
                Log.i("Test","uploadId: "+uploadId);
                try {
                    // A reply that is not JSON or has no "url" field throws JSONException here; it
                    // is only printed, so nothing is shared and no message is shown.
                    JSONObject jsonObject = new JSONObject(uploadId);
                    pdf_whatspp_url = jsonObject.getString("url");
                    try {
                        Intent waIntent = new Intent(Intent.ACTION_SEND);
                        waIntent.setType("text/plain");
                        String text = "Hi! Please see the transaction data here.\n"+pdf_whatspp_url;

                        // With setPackage set, startActivity throws ActivityNotFoundException when
                        // WhatsApp is not installed; the inner catch turns that into the toast.
                        waIntent.setPackage("com.whatsapp");
                        waIntent.putExtra(Intent.EXTRA_TEXT, text);
                        startActivity(waIntent);

                    } catch (Exception e) {
                        Toast.makeText(CaveatSearchListActivity2.this.getApplicationContext(), "WhatsApp not Installed",
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the dialog so that an upload still running when the activity is destroyed does not
        // leave it on screen.
        Constants.hideProgressDialog();

    }


    /**
     * Sends tempFile as an attachment through the system chooser without restricting the target
     * app, unlike the email branch of mHandler, which sets a package.
     */
    public void sendMail() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        // the attachment
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
        startActivity(Intent.createChooser(emailIntent, "Sending Email"));
    }

    public void openMenu() {

        // isMenuOpen is static, so the menu state is shared by every instance of this activity.
        isMenuOpen = true;
        Animation zoomin = AnimationUtils.loadAnimation(getApplicationContext()
                , R.anim.zoom_in);
        // The overlay is made visible before the zoom-in animation is attached, so the animation
        // plays on a view that is already shown.
        rlAlert.setVisibility(View.VISIBLE);
        rlAlert.setAnimation(zoomin);
        zoomin.setAnimationListener(new Animation.AnimationListener() {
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


    }

    public void closeMenu() {

        isMenuOpen = false;
        Animation zoomout = AnimationUtils.loadAnimation(getApplicationContext()
                , R.anim.zoom_out);
        // The zoom-out animation is attached and the view is then made invisible in the same call,
        // so how much of the animation shows depends on how the framework handles that visibility
        // change.
        rlAlert.setAnimation(zoomout);
        zoomout.setAnimationListener(new Animation.AnimationListener() {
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

        rlAlert.setVisibility(View.INVISIBLE);

    }

    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The view id decides the action: back, toggle the menu, pick a channel, or go on with
            // the picked channel.
            switch (v.getId()) {

                case R.id.left_btn:
                    finish();

                    break;

                case R.id.email_btn:

                    // The share button toggles the menu. Opening it greys both channel icons and
                    // clears both flags, so each opening starts with nothing chosen.
                    if (isMenuOpen) {
                        isMenuOpen = false;
                        closeMenu();
                    } else {
                        isMenuOpen = true;
                        openMenu();
                        dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
                        dialog_email.setImageResource(R.drawable.email_icon_gray);
                        whatsapp_selected=0;
                        email_selected=0;
                    }

                    break;

                case R.id.dialog_item_whatsapp:
                    // Tapping WhatsApp while it is unselected selects it, deselects email and
                    // lights the next button; tapping it again clears only the WhatsApp flag and
                    // greys next.
                    if (whatsapp_selected==0) {
                        dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray_active);
                        dialog_email.setImageResource(R.drawable.email_icon_gray);
                        dialog_next.setImageResource(R.drawable.next_btn_gray_active);
                        whatsapp_selected=1;
                        email_selected=0;

                    }else {
                        dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
                        dialog_next.setImageResource(R.drawable.next_btn_gray);
                        whatsapp_selected=0;
                    }
                    break;

                case R.id.dialog_item_email:
                    // Works like the WhatsApp case with the roles swapped; selecting email clears
                    // whatsapp_selected.
                    if (email_selected==0) {
                        dialog_whatsapp.setImageResource(R.drawable.whatsapp_icon_gray);
                        dialog_email.setImageResource(R.drawable.email_icon_gray_active);
                        dialog_next.setImageResource(R.drawable.next_btn_gray_active);
                        whatsapp_selected=0;
                        email_selected=1;

                    }else {
                        dialog_email.setImageResource(R.drawable.email_icon_gray);
                        dialog_next.setImageResource(R.drawable.next_btn_gray);
                        email_selected=0;
                    }
                    break;

                case R.id.img_dialog_next:

                    // "next" does something only when a channel is selected. Both branches build
                    // the PDF and hide the overlay at once with GONE rather than closeMenu; the
                    // channel is read later from the flags in mHandler.
                    if (whatsapp_selected==1) {

                        createPdf();
                        rlAlert.setVisibility(View.GONE);
                        isMenuOpen = false;

                    } else if (email_selected==1) {
                        createPdf();
                        rlAlert.setVisibility(View.GONE);
                        isMenuOpen = false;
                    }
                    break;

                default:
                    break;
            }

        }
    };



    /**
     * Turns the PDF response into beans using the same field mapping as parseListData, but it
     * changes no views and shows no toasts. It sets totalCount, which the PDF heading then prints.
     */
    private List<CaveatBean> parseListData_pdf(String json) {

        List<CaveatBean> list = new ArrayList<CaveatBean>();
        try {

            JSONObject res = new JSONObject(json);
            totalCount = res.getString("count");

            if (res.getString("count").equalsIgnoreCase("0")) {
            }

            // If "count" or "FetchedData" is missing, the JSONException skips the loop and an
            // empty list is returned; if an entry lacks a required key, the beans parsed before it
            // are kept.
            JSONArray arr = res.getJSONArray("FetchedData");
            for (int i = 0; i < arr.length(); i++) {
                CaveatBean bean = new CaveatBean();
                JSONObject x = arr.getJSONObject(i);

                bean.setBUILDING_NAME(x.getString("building_name"));
                bean.setPROP_TYPE(x.getString("prop_type"));
                bean.setBLOCK_STREET(x.getString("block_street"));
                bean.setTENURE(x.getString("tenure"));
                bean.setEXPEC_COMPLETION(x.getString("expec_completion"));

                bean.setCommencement_date(x.getString("commencement_date"));
                bean.setFloor_area(x.getString("floor_area"));
                bean.setPsf(x.getString("psf"));

                // Commas are removed before parsing. For example "1,250,000.50" becomes
                // "1250000.50", parses to 1250000.5, is truncated to 1250000 and is formatted back
                // by getPrice with locale grouping.
                String price = x.getString("price").replace(",", "");
                try {
                    // "distance" is optional; without it the bean's distance stays null and the
                    // list row leaves out the KM suffix.
                    bean.setDistance(x.getString("distance"));
                }catch (JSONException e) {
                    e.printStackTrace();
                }try {
                    System.out.println("Price val" + price);
                    // Any price that fails to parse leaves PRICE null, and the row and the PDF
                    // then print "$null".
                    bean.setPRICE(getPrice((int) Double.parseDouble(price)));
                }catch (Exception e){

                }
                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Turns a list page response into beans and updates the UI as it goes: the header shows the
     * total count, and toasts report an empty result or the end of the data. This has to run on
     * the UI thread because it touches views and shows toasts.
     */
    private List<CaveatBean> parseListData(String json) {

        List<CaveatBean> list = new ArrayList<CaveatBean>();
        try {

            JSONObject res = new JSONObject(json);
            totalCount = res.getString("count");

            // For example a "count" of "57" makes the header read "Transactions (57)"; a count of
            // "0" leaves the header as it was and shows the no-data toast instead.
            if (!totalCount.equalsIgnoreCase("0")) {
                headerTV.setText("Transactions"+" ("+res.getString("count")+")");
            }

            if (res.getString("count").equalsIgnoreCase("0")) {
                Toast toast = Toast.makeText(this, "No Data Founds...!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                toast.show();

            }

            try {
                // msg is compared in getView with the same literal as the check below; once the
                // server sends that message, scrolling no longer requests pages.
                msg = res.getString("message");

                if (res.getString("message").equalsIgnoreCase("No More Data Founds!")) {
                    Toast toast = Toast.makeText(this, "No Load More Data Founds...!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 0);
                    toast.show();

                }
            } catch (JSONException je) {
                // "message" is optional
            }


            // The bean mapping below matches parseListData_pdf line for line, so a change to the
            // response fields has to be made in both places.
            JSONArray arr = res.getJSONArray("FetchedData");
            for (int i = 0; i < arr.length(); i++) {
                CaveatBean bean = new CaveatBean();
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
                try {
                    bean.setDistance(x.getString("distance"));
                }catch (JSONException e) {
                    e.printStackTrace();
                }try {
                    System.out.println("Price val" + price);
                    bean.setPRICE(getPrice((int) Double.parseDouble(price)));
                }catch (Exception e){

                }

                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Formats with NumberFormat for the device's default locale, so the grouping separator follows
     * the locale, for example 1250000 gives "1,250,000" in an English locale.
     */
    private String getPrice(int price){
        NumberFormat nf = NumberFormat.getInstance();

        return nf.format(price);
    }

    /**
     * Multiplies buildUP by 10.7639, truncates that to an int, and divides price by it with
     * integer division. For example price 1000000 and buildUP 100 give 1076 and then "929". A
     * buildUP of 0 makes the divisor 0 and throws ArithmeticException.
     */
    String getUnitPrice(int price, int buildUP) {
        int tempValue = (int) (buildUP * 10.7639);
        return Integer.toString(price / tempValue);
    }

    /**
     * String-only record for one transaction. The parsers fill building name, type, street,
     * tenure, expected completion, commencement date, floor area, psf, price and distance; the
     * other fields stay null, so getBUILT_UP returns null in the adapter and in the PDF loop.
     */
    private class CaveatBean {
        String BUILDING_NAME, PROP_TYPE, BLOCK_STREET, TENURE, EXPEC_COMPLETION, CONTRACT_DATE, UNIT_PRICE, PRICE, BUILT_UP, UNIT_NO,commencement_date,floor_area,psf,Distance;

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getBUILDING_NAME() {
            return BUILDING_NAME;
        }

        public void setBUILDING_NAME(String bUILDING_NAME) {
            BUILDING_NAME = bUILDING_NAME;
        }

        public String getPROP_TYPE() {
            return PROP_TYPE;
        }

        public void setPROP_TYPE(String pROP_TYPE) {
            PROP_TYPE = pROP_TYPE;
        }

        public String getBLOCK_STREET() {
            return BLOCK_STREET;
        }

        public void setBLOCK_STREET(String bLOCK_STREET) {
            BLOCK_STREET = bLOCK_STREET;
        }

        public String getTENURE() {
            return TENURE;
        }

        public void setTENURE(String tENURE) {
            TENURE = tENURE;
        }

        public String getEXPEC_COMPLETION() {
            return EXPEC_COMPLETION;
        }

        public void setEXPEC_COMPLETION(String eXPEC_COMPLETION) {
            EXPEC_COMPLETION = eXPEC_COMPLETION;
        }

        public String getCONTRACT_DATE() {
            return CONTRACT_DATE;
        }

        public void setCONTRACT_DATE(String cONTRACT_DATE) {
            CONTRACT_DATE = cONTRACT_DATE;
        }

        public String getUNIT_PRICE() {
            return UNIT_PRICE;
        }

        public void setUNIT_PRICE(String uNIT_PRICE) {
            UNIT_PRICE = uNIT_PRICE;
        }

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String pRICE) {
            PRICE = pRICE;
        }

        public String getBUILT_UP() {
            return BUILT_UP;
        }

        public void setBUILT_UP(String bUILT_UP) {
            BUILT_UP = bUILT_UP;
        }

        public String getUNIT_NO() {
            return UNIT_NO;
        }

        public void setUNIT_NO(String uNIT_NO) {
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
     * Adapter over the list it was given, which is DataList. Each row is two text views filled
     * from one bean, and drawing the last row may request the next page.
     */
    private class CaveatListAdapter extends BaseAdapter {
        List<CaveatBean> list;
        Context con;

        public CaveatListAdapter(Context con, List<CaveatBean> list) {
            this.con = con;
            this.list = list;
            // At construction DataList is still empty, so this prints a size of 0.
            System.out.println("List size is ::" + list.size());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            final Holder h;
            // Rows are recycled: a new row is inflated and its text views are cached in a Holder
            // tag, and a reused row takes the Holder back from its tag without further lookups.
            if (convertView == null) {
                h = new Holder();
                convertView = getLayoutInflater().inflate(
                        R.layout.caveatsearch_listrow, null);
                h.txtApartment = (TextView) convertView
                        .findViewById(R.id.txt_apartment);
                h.txtDetail = (TextView) convertView
                        .findViewById(R.id.txt_detail);

                convertView.setTag(h);

            } else {
                h = (Holder) convertView.getTag();
            }

            try{
                if(list.get(position).getDistance() != null) {
                    // For example name "Park View", type "Condo" and distance "1.2" give "Park
                    // View (Condo) (1.2KM)".
                    h.txtApartment.setText(list.get(position).getBUILDING_NAME() + " (" + list.get(position).getPROP_TYPE() + ") ("+ list.get(position).getDistance() + "KM)");
                }else {
                    h.txtApartment.setText(list.get(position).getBUILDING_NAME() + " (" + list.get(position).getPROP_TYPE() + ")");
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }

            final  String built_up=list.get(position).getBUILT_UP();

            if (!TextUtils.isEmpty(built_up)) {
                double f=10.7639;
                f=Double.valueOf(built_up)*10.7639;
            }


            // When tenure and expected completion are both non-null, the detail text leaves them
            // out; otherwise the longer layout prints them, and string concatenation renders a
            // null value as "null".
            if (list.get(position).getTENURE()!=null && list.get(position).EXPEC_COMPLETION!=null){
                h.txtDetail.setText(list.get(position).getBLOCK_STREET() + "\n$" + list.get(position).getPRICE() + " | "
                        + list.get(position).commencement_date + "\n" + list.get(position).floor_area + " sqft | $"+list.get(position).getPsf()+" PSF");
            }else {
                h.txtDetail.setText(list.get(position).getBLOCK_STREET() + "\n$" + list.get(position).getPRICE() + " | "
                        + list.get(position).commencement_date + "\n" + list.get(position).getTENURE() + " From " + list.get(position).EXPEC_COMPLETION + "\n" + list.get(position).floor_area + " sqft | $"+list.get(position).getPsf()+" PSF");
            }


            // Reaching the last row loads the next page
            if (!msg.equalsIgnoreCase("No More Data Founds!")) {
                // Only the last row starts a request, and only when no request is in flight.
                if (position == getCount() - 1 && !isLoadingMore) {
                    // Paging starts only after more than five rows are shown, so a first page of
                    // five or fewer rows never asks for page 1.
                    if(list.size()>5){
                        getLoadMoreList();
                    }

                }
            }
            return convertView;
        }


    }
    /**
     * Requests the next list page. The "url" extra is read on every call and PageNo is appended as
     * text, so the first call fetches the extra followed by "0", the next by "1", and so on. The
     * result is appended to DataList.
     */
    void getLoadMoreList() {
        if (Constants.isNetworkAvailable(this)) {
            url = getIntent().getStringExtra("url");

            conn = new ServerConn(this, 0, url+PageNo);
            // The flag is set before execute so that getView, which may run while the request is
            // out, does not start another request for the same page.
            isLoadingMore = true;

            conn.setOnFetchdata(new ResultApi() {
                @Override
                public void Result(String result) {
                    // The static flag on ActivityBuildingInfo is cleared on every response,
                    // including a null one.
                    ActivityBuildingInfo.locationQuery = false;
                    isLoadingMore = false;

                    // A null result leaves PageNo unchanged and isLoadingMore already cleared, so
                    // the next time the last row is drawn the same page is requested again.
                    if (result != null) {
                        List<CaveatBean> offsetlist = new ArrayList<CaveatBean>();
                        System.out.println("our result");
                        offsetlist = parseListData(result);

                        // When a page comes back with fewer than 20 rows, the list footer is
                        // removed.
                        if(offsetlist.size()<20){
                            mListView.removeFooterView( footerView );
                        }

                        // PageNo advances even when the page is empty; listselection records the
                        // last index before the new rows are appended.
                        PageNo=PageNo+1;
                        listselection = DataList.size() - 1;

                        // The new rows go into the list the adapter holds, and
                        // notifyDataSetChanged redraws it.
                        DataList.addAll(offsetlist);
                        adapter.notifyDataSetChanged();
                    }

                }
            });

            conn.execute();
        } else {
            Constants.ShowNetworkError(this);
        }
    }

    /**
     * Fetches the PDF data once, always as page 0 of the "pdfurl" extra, and appends the result to
     * DataList2. It reuses the conn field, so after onCreate conn refers to this request. The PDF
     * lists whatever DataList2 holds when "next" is tapped, which is nothing if this reply has not
     * arrived.
     */
    void getLoadMoreList2() {
        if (Constants.isNetworkAvailable(this)) {
            url2 = getIntent().getStringExtra("pdfurl");

            int pno = 0;
            conn = new ServerConn(this, 0, url2+pno);

            conn.setOnFetchdata(new ResultApi() {
                @Override
                public void Result(String result) {
                    if (result != null) {
                        List<CaveatBean> offsetlist = new ArrayList<CaveatBean>();
                        System.out.println("our result");
                        offsetlist = parseListData_pdf(result);

                        // A null result adds nothing, and the PDF is then built with zero entries.
                        listselection = DataList2.size() - 1;

                        DataList2.addAll(offsetlist);
                        System.out.println(DataList2.size());
                    }

                }
            });

            conn.execute();
        } else {
            Constants.ShowNetworkError(this);
        }
    }

    /**
     * Caches a row's two text views so recycled rows skip findViewById.
     */
    private class Holder {
        TextView txtApartment, txtDetail;
    }

    //------------------------PDF Related Work Starts------------------------//

    private static Font catFont = new Font(Font.FontFamily.UNDEFINED, 23,
            Font.BOLD);
    /**
     * The fonts are static and shared by every instance: 23 bold for the heading, 20 bold for the
     * subtitle, 18 bold and normal for the criteria, and 14 for entry details.
     */
    private static Font subFont = new Font(Font.FontFamily.UNDEFINED, 20,
            Font.BOLD);
    private static Font smallBold = new Font(Font.FontFamily.UNDEFINED, 18,
            Font.BOLD);
    private static Font smallNormal = new Font(Font.FontFamily.UNDEFINED,18,
            Font.NORMAL);
    private static Font miniBold = new Font(Font.FontFamily.UNDEFINED, 14,
            Font.BOLD);
    private static Font miniNormal = new Font(Font.FontFamily.UNDEFINED,14,
            Font.NORMAL);
    /**
     * Each createPdf call replaces document, and the worker thread started by that call then
     * opens, fills and closes it.
     */
    private Document document;

    /**
     * Prepares the PDF on external storage and starts a thread to fill it. It picks the file name
     * from the static pdfName flags, removes a non-empty old file, binds a new iText Document to a
     * FileOutputStream, and hands the writing to addTitlePage. Any exception here is only printed.
     */
    private void createPdf() {

        try {

            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                final String directory = "OneProperty";
                File folder = new File(Environment.getExternalStorageDirectory()
                        + "/" + directory);

                // mkdir creates only the "OneProperty" level, directly under the external storage
                // root.
                if (!folder.exists()) {
                    folder.mkdir();
                }

                // The file-name test here must match the one in mHandler's WhatsApp branch, which
                // rebuilds the same path for the upload.
                if (Fragment_Condo.pdfName.equalsIgnoreCase("rental") || Fragment_Hdb.pdfName.equalsIgnoreCase("rental")) {
                    tempFile = new File(folder.getAbsolutePath() + "/rentalSearchResult.pdf");
                    // An existing non-empty file is deleted and the File object recreated; an
                    // empty existing file is kept, and FileOutputStream truncates it on open in
                    // either case.
                    if (tempFile.exists()) {
                        if (tempFile.length() > 0) {
                            tempFile.delete();
                            tempFile = null;
                            tempFile = new File(folder.getAbsolutePath()
                                    + "/rentalSearchResult.pdf");
                        }
                    }
                } else {
                    tempFile = new File(folder.getAbsolutePath() + "/caveatSearchResult.pdf");
                    if (tempFile.exists()) {
                        if (tempFile.length() > 0) {
                            tempFile.delete();
                            tempFile = null;
                            tempFile = new File(folder.getAbsolutePath()
                                    + "/caveatSearchResult.pdf");
                        }
                    }
                }

                if (tempFile != null) {

                    document = new Document();
                    try {

                        // PdfWriter.getInstance attaches the writer to the document; this has to
                        // happen before document.open, which addTitlePage calls on the worker
                        // thread.
                        PdfWriter.getInstance(document, new FileOutputStream(
                                tempFile));
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    }

                    // Writing runs off the UI thread, and progress reaches the screen only through
                    // mHandler. addTitlePage catches its own exceptions and posts message 2, so
                    // this outer catch sees only what escapes that.
                    Thread pdfThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                addTitlePage();
                            } catch (Throwable ex) {

                            }
                        }
                    });
                    pdfThread.start();
                }
            }
            else{
                // Without mounted external storage nothing is written and only this alert is
                // shown, so mHandler gets no message and no share follows.
                singleAlert("Could Not Found SDCard...");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Writes the whole PDF in one pass on the worker thread: metadata, logo, heading, search
     * criteria, then one block per DataList2 entry on a new page. The order matters, since content
     * can only be added between open and close. Message 1 is posted only after close, so the file
     * is complete before the email or upload step reads it.
     */
    private void addTitlePage() {
        try {
            Log.e("Alex", "Morgan Start PDF Creation");

            // Posts "started" before any writing, so the toast appears even if the first step
            // fails.
            mHandler.sendEmptyMessage(0);
            document.open();
            document.addTitle("My first PDF");
            document.addSubject("Caveat Search");
            document.addKeywords("Java, PDF, iText");
            document.addAuthor("OneProperty");
            document.addCreator("OneProperty");

            // Create a Logo Image Icon
            Image supply_image = null;
            try {
                // The asset is read into a buffer sized by available() in a single read call, and
                // Image.getInstance decodes those bytes. If reading fails, the exception is
                // printed and supply_image stays null.
                InputStream ims = getAssets().open("login_logo.png");
                int size = ims.available();
                byte[] buffer = new byte[size];
                ims.read(buffer);
                ims.close();
                supply_image = Image.getInstance(buffer);
                supply_image.setAlignment(Image.ALIGN_CENTER);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            document.add(supply_image);

            // Title Of PDF
            Paragraph heading = null;
            // The heading depends on a static on FragmentResidentialSearch. The numbers are the
            // DataList2 size and totalCount from the last parsed response, for example "(20 of
            // 57)".
            if(FragmentResidentialSearch.listingTypeTAG2.equalsIgnoreCase("residential")){
                heading = new Paragraph("Landed Rental Search Result (" + DataList2.size() + " of " + totalCount + ")", catFont);

            }else{
                heading = new Paragraph(CaveatActivity.prop_group_type + " Caveat Search Result (" + DataList2.size() + " of " + totalCount + ")", catFont);
            }

            heading.setAlignment(Element.ALIGN_CENTER);
            document.add(heading);

            // One Blank Line
            Paragraph paragraph = new Paragraph();
            addEmptyLine(paragraph, 1);
            document.add(paragraph);

            // Sub title
            Paragraph subTitle = new Paragraph("Rental Data Search Criteria",
                    subFont);
            // Subtitle and criteria share a left indent of 120 points, so they line up.
            subTitle.setIndentationLeft(120);
            document.add(subTitle);

            // Search criteria
            Paragraph title_portion = new Paragraph("");
            // Each criterion is a bold label, a normal value chunk from pdfMap, and two line
            // breaks, so there is a blank line between entries.
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk("Project Name : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("building_name"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk("Street Name : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("block_street"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Contract Date From : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("fr_year"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Contract Date To : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("to_year"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Property Group Type : ", smallBold));
            // This value comes from a static on Fragment_Renatal_Search rather than from pdfMap,
            // and the same static picks the District or Estate label below.
            title_portion.add(new Chunk(Fragment_Renatal_Search.prop_group_type, smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Property Type : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("prop_group_type"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            // For "condo" or "landed" (case ignored) the "district" value is labelled District;
            // for any other value it is labelled Estate.
            if(Fragment_Renatal_Search.prop_group_type.equalsIgnoreCase("condo") ||Fragment_Renatal_Search.prop_group_type.equalsIgnoreCase("landed")){

                title_portion.add(new Chunk("District : ", smallBold));
                title_portion.add(new Chunk(pdfMap.get("district"), smallNormal));
                title_portion.add(new Chunk(Chunk.NEWLINE));
                title_portion.add(new Chunk(Chunk.NEWLINE));
            }
            else {
                title_portion.add(new Chunk("Estate : ", smallBold));
                title_portion.add(new Chunk(pdfMap.get("district"), smallNormal));
                title_portion.add(new Chunk(Chunk.NEWLINE));
                title_portion.add(new Chunk(Chunk.NEWLINE));
            }

            title_portion.add(new Chunk("Tenure : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("tenure"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Transacted Price Min : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("unit_price_min") , smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Transacted Price Max : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("unit_price_max"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Bedrooms Max : ", smallBold));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Bedrooms Min : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("bed_min"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Size Max : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("floor_area_max"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Size Min : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("floor_area_min"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.add(new Chunk(Chunk.NEWLINE));

            title_portion.add(new Chunk("Sort By : ", smallBold));
            title_portion.add(new Chunk(pdfMap.get("sort_by"), smallNormal));
            title_portion.add(new Chunk(Chunk.NEWLINE));
            title_portion.setAlignment(Paragraph.ALIGN_LEFT);
            title_portion.setIndentationLeft(120);
            document.add(title_portion);

            // List entries start on a new page
            document.newPage();

            // Background image placed under each list entry
            Image backg_img = null;
            try {
                InputStream ims = getAssets().open("list_bg_large.png");
                int size = ims.available();
                byte[] buffer = new byte[size];
                ims.read(buffer);
                ims.close();
                backg_img = Image.getInstance(buffer);
                // UNDERLYING puts the image behind the text added after it, so each entry's text
                // is drawn over the background; the -10 indent moves it slightly left.
                backg_img.setAlignment(Image.UNDERLYING);
                backg_img.setIndentationLeft(-10);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            // Each DataList2 bean becomes one paragraph: background image, blank line, bold
            // building name, street, "$price | commencement date", then "floor area sqft | psf
            // PSF".
            for (int i = 0; i < DataList2.size(); i++) {
                Paragraph pdfList = new Paragraph("");

                pdfList.add(backg_img);
                addEmptyLine(pdfList, 1);
                pdfList.add(new Chunk(DataList2.get(i).getBUILDING_NAME(), smallBold));
                pdfList.add(new Chunk(Chunk.NEWLINE));
                final  String built_up=DataList2.get(i).getBUILT_UP();
                if (!TextUtils.isEmpty(built_up)) {
                    double f=10.7639;
                    f=Double.valueOf(built_up)*10.7639;
                }
                pdfList.add(new Chunk(DataList2.get(i).getBLOCK_STREET()));
                pdfList.add(new Chunk(Chunk.NEWLINE));
                pdfList.add(new Chunk("$" + DataList2.get(i).getPRICE()+" | "+DataList2.get(i).commencement_date, miniNormal));
                pdfList.add(new Chunk(Chunk.NEWLINE));
                pdfList.add(new Chunk(DataList2.get(i).getFloor_area() + " sqft | " + DataList2.get(i).getPsf()+" PSF", miniNormal));

                pdfList.setAlignment(Paragraph.ALIGN_LEFT);
                pdfList.setIndentationLeft(120);
                document.add(pdfList);
            }

            // Closing flushes the document and the output stream, which completes the file before
            // message 1 is posted.
            document.close();

            mHandler.sendEmptyMessage(1);
            Log.e("Alex", "Morgan End PDF Creation");
        } catch (Exception ex) {
            // On any failure the document is still closed and "failed" is posted, so the UI shows
            // an error and does not try to send the file.
            document.close();
            mHandler.sendEmptyMessage(2);
            ex.printStackTrace();
        }
    }

    /**
     * Adds number single-space paragraphs to give that many blank lines; with 0 or a negative
     * number nothing is added.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }
    //------------------------PDF Related Work Ends------------------------//

    //------------------------Single Alert Methods--------------------------//

    private void singleAlert(String msg) {
        // The alert cannot be cancelled with back or an outside tap; only its OK button closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                dialog.dismiss();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //----------------------------------------------------------------//

}
