/*
 * Home dashboard screen that starts background services, sends each tile tap to a target screen,
 * animates two counters and shows a notification badge. In onCreate it starts five services, four
 * of them given request URLs built from the stored email, encoded password or user id. It then
 * wires every tile to setEvent, which blocks some positions without a subscription and otherwise
 * opens the matching activity. Two Handler loops count up to the static totals held in
 * Cobroke_Count, and each onResume posts a notification-count request through registerTask and
 * getJsonString. The date sent in that request is the one saved under "NotiFication" when the
 * notification icon is tapped, so the badge counts what arrived after the last visit to Setting. A
 * dialog chain also exists: showWebsiteUpdateDialog, then registerforwebuser, then popup, then
 * import_listing.
 */
package com.garmerex.dwgnow;

import garmerex.googlemap.MyGoogleMap;
import garmerex.location.AndroidLocationServices;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.qualelor.softtech.registration_of_intrest.Fragment_Registration;
import com.garmerex.add_edit.Setting;
import com.garmerex.advanceTAsk.ManageAdvancedRepost;
import com.garmerex.agency.ActivityDwgNow;
import com.garmerex.agency.Cobroke_Count;
import com.garmerex.appointment.ActivityAppointment;
import com.garmerex.buildinginfo.ActivityBuildingInfo;
import com.garmerex.calculator.DashBoard_Calculator;
import com.garmerex.extra.SettingActivity;
import com.garmerex.openhouse.OpenHouse;
import com.garmerex.utils.Utils;
import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;

import json.JsonCall;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {

    /**
     * Counter labels driven by the two Handler loops; they must be found in onCreate before
     * startCounter and startCounter1 are called, because the posted runnables call setText on
     * them.
     */
    public TextView listCount;
    public TextView dwgcount;
    ImageView iv_notification;
    TextView notification_tv;
    /**
     * Opened on the "MyPreferences" file in onCreate; the notification click listener writes the
     * last-viewed date here and onResume reads it back.
     */
    private SharedPreferences prefs;
    String noyificationsDate;
    /**
     * Shared editor obtained once in onCreate and reused by the notification click listener for
     * every write.
     */
    SharedPreferences.Editor ed;
    /**
     * Value of the "data" field from the latest notification-count response; "0" hides the badge.
     */
    String totalNotification;
    /**
     * Value shown by startCounter; it goes up by 50 per tick until it passes
     * Cobroke_Count.cobroke_count.
     */
    int count1 = 0;
    /**
     * Value shown by startCounter1; it goes up by 1 per tick until it reaches
     * Cobroke_Count.managelisting_count.
     */
    int count11 = 0;
    public int c1 = 0;
    public int c2 = 0;
    /**
     * Static, so it outlives the activity; only GetDataDraftTask2 writes it, taking the "count"
     * field of its response.
     */
    static String jasonCount;
    private ImageView title_logo;
    private int logo_height;
    TextView textAppName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dashboard_new);

        new MenuDrawerManager(HomeActivity.this);

        // Start the cobroke_count service
        Intent cobrokeCount = new Intent(this, Cobroke_Count.class);
        // The password goes through Constants.getEncodedString before it is concatenated; the
        // email is appended as returned by AppUtil.
        String url = Constants.loginApiInitial + "action=check_validation&user_name=" + AppUtil.getUserEmail(this)
                + "&password=" + Constants.getEncodedString(AppPrefrences.getPassword(this));
        cobrokeCount.putExtra("url", url);
        startService(cobrokeCount);

        // start lat long service

        Intent latlong = new Intent(this, AndroidLocationServices.class);
        // Started with no extras, unlike the other four services, which each get a "url" extra.
        startService(latlong);

        // start userlist service
        Intent intentuser = new Intent(this,UserListService.class);
        intentuser.putExtra("url", Constants.Global_Url + "users_list");
        startService(intentuser);

        // start groupname service
        Intent intentGroup = new Intent(this,GroupNameService.class);
        // The user id comes from AppUtil.getIdForSave, so it reflects whatever was saved at login.
        intentGroup.putExtra("url", Constants.Global_Url + "get_group_name_according_user&userid=" + AppUtil.getIdForSave(this));
        startService(intentGroup);

        // start division service
        Intent intentDivision = new Intent(this,DivisionService.class);
        intentDivision.putExtra("url", Constants.Global_Url + "get_division&poster=" + AppUtil.getUserEmail(this));
        startService(intentDivision);

        iv_notification = (ImageView) findViewById(R.id.imageViewApp_i);
        notification_tv = (TextView) findViewById(R.id.notification_tv);

        // MODE_PRIVATE keeps this preference file private to the app.
        prefs = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        ed = prefs.edit();
        iv_notification.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // DateFormat.format returns a CharSequence, hence the cast; the stored
                        // value looks like 2024-05-01 and is later sent as the "date" field by
                        // onResume.
                        String s = (String) DateFormat.format("yyyy-MM-dd", new Date().getTime());
                        ed.putString("NotiFication", s);
                        // commit writes synchronously, so the date is on disk before Setting opens
                        // and before the next onResume reads it.
                        ed.commit();
                        Intent noti = new Intent(HomeActivity.this, Setting.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing Setting instance in the task,
                        // if there is one, and closes the activities above it.
                        noti.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(noti);
                    }
                }
        );

        // Fetches the user's website data in the background; the response is saved through
        // AppUtil.setuserWebstrForSave once it arrives.
        setuserWebsites();
        setlistner();
        listCount = (TextView) findViewById(R.id.textView2);
        dwgcount = (TextView) findViewById(R.id.textView1);
        // Both loops start right after the labels are assigned; each posts its first tick to the
        // main thread, so it runs only after onCreate returns.
        startCounter();
        startCounter1();
    }

    public void startCounter() {

        // Each tick shows count1, re-posts itself while count1 is at most the target, then adds
        // 50. With a target of 120 the label shows 0, 50, 100 and 150, and then the else branch
        // overwrites it with 120 and the loop stops. The target is read again on every tick, so a
        // change to the static value during the loop moves the end point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { // change textview here
                dwgcount.setText("(" + count1 + ")");
                // Uses <= so that the tick which first overshoots still runs, and that tick
                // corrects the label to the exact total.
                if (count1 <= Cobroke_Count.cobroke_count) {
                    startCounter();
                } else if (count1 >= Cobroke_Count.cobroke_count) {
                    dwgcount.setText("(" + Cobroke_Count.cobroke_count + ")");
                    System.out.println("The problem count is=" + Cobroke_Count.cobroke_count);
                }
                // Runs after the next tick has been posted; that tick starts 1 ms later on the
                // same main thread, so it always sees the increased value.
                count1 = count1 + 50;
            }
        }, 1);
    }

    private void startCounter1() {
        // Same pattern as startCounter but in steps of one every 10 ms. With a target of 3 the
        // label shows 0, 1, 2 and 3, and after 3 the check 3 < 3 fails and posting stops. With a
        // target of 0 only (0) is shown.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() { // change textview here
                        listCount.setText("(" + count11 + ")");

                        if (count11 < Cobroke_Count.managelisting_count) {
                            startCounter1();
                        }
                        count11++;
                    }
                }, 10);
    }

    /**
     * Asks for a username and password with the shared dialog_webuser_savedetail layout; on Next
     * it calls registerforwebuser, which closes this dialog and then opens popup.
     */
    private void showWebsiteUpdateDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webuser_savedetail);
        // The same layout also serves popup, so each caller shows or hides its own sections of it.
        dialog.findViewById(R.id.txt_guru).setVisibility(View.VISIBLE);

        final EditText edt_username = (EditText) dialog.findViewById(R.id.username_et);
        final EditText edt_password = (EditText) dialog.findViewById(R.id.password_et);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.bttn_close);
        Button btnSaveDetail = (Button) dialog.findViewById(R.id.btn_saveDetail);
        // The layout's save button is relabelled because the flow continues into the import prompt
        // instead of ending here.
        btnSaveDetail.setText("Next");
        dialog.show();

        btnSaveDetail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                String username = edt_username.getText().toString();
                String password = edt_password.getText().toString();
                // Blank fields only raise a toast and leave the dialog open, so the user can
                // correct them.
                if (password.equals("") || username.equals("")) {
                    Constants.ShowToast_Center(HomeActivity.this, "Username and Password cannot be blank!!!");
                } else {
                    // Username and password go through Uri.encode so that characters such as & or
                    // spaces cannot break the query string; the email is appended unencoded.
                    String Blase_ChangeUrl = Constants.Global_Url + "update_web_user_details&email="
                            + AppUtil.getUserEmail(HomeActivity.this) + "&username=" + Uri.encode(username)
                            + "&password=" + Uri.encode(password) + "&website=3";
                    registerforwebuser(Blase_ChangeUrl, dialog);
                }
            }
        });
        btnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Reuses dialog_webuser_savedetail, hiding the credential block (linear_popup) and showing the
     * text and yes/no row. Yes starts import_listing with the user's email; No and the close icon
     * only dismiss the dialog.
     */
    public void popup() {
        final Dialog dialogs = new Dialog(this, android.R.style.Theme_Dialog);
        dialogs.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogs.setContentView(R.layout.dialog_webuser_savedetail);
        dialogs.findViewById(R.id.linear_popup).setVisibility(View.GONE);
        dialogs.findViewById(R.id.txt).setVisibility(View.VISIBLE);
        dialogs.findViewById(R.id.yes_no_popup).setVisibility(View.VISIBLE);
        Button yes = (Button) dialogs.findViewById(R.id.btn_yes);
        Button no = (Button) dialogs.findViewById(R.id.btn_no);
        ImageView btnClose = (ImageView) dialogs.findViewById(R.id.bttn_close);
        yes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String url = Constants.Global_Url + "import_listing&poster=" + AppUtil.getUserEmail(HomeActivity.this);
                // The dialog is passed along so that it stays open until the import request
                // returns, and onPostExecute closes it.
                import_listing(url, dialogs);
            }
        });

        no.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogs.dismiss();
            }
        });

        btnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogs.dismiss();

            }
        });

        dialogs.show();
    }

    /**
     * Sends the import request on a background thread through JsonCall. The dialog is dismissed
     * whatever the outcome, and the confirmation appears only when a non-null response came back.
     */
    private void import_listing(final String url, final Dialog dialog) {
        // This try only covers creating and starting the task on the calling thread; anything
        // thrown inside doInBackground runs on the worker thread and is not caught here.
        try {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... arg0) {

                    JsonCall js = new JsonCall();
                    String resp = js.callJsn(url);
                    return resp;
                }

                @Override
                protected void onPostExecute(String result) {

                    Log.i("DATA", "result " + result);
                    dialog.dismiss();

                    // A null result means no response body; in that case the dialog just closes
                    // with no message.
                    if (result != null) {
                        Constants.showDialog(HomeActivity.this, "Thank you. We will send you an email once the import is completed");
                    }
                }

            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the credential update, then closes the credential dialog, sets
     * LoginActivity.check_user to "-1" and opens the import prompt. These steps run for any
     * result, including null.
     */
    private void registerforwebuser(final String url, final Dialog dialog) {
        try {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... arg0) {

                    JsonCall js = new JsonCall();
                    String resp = js.callJsn(url);
                    return resp;
                }

                @Override
                protected void onPostExecute(String result) {

                    Log.i("DATA", "result " + result);
                    dialog.dismiss();
                    // Static field shared with LoginActivity; it is set here, before the next
                    // dialog opens.
                    LoginActivity.check_user = "-1";
                    popup();
                }

            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each dashboard tile's view id to a position code for setEvent. The codes do not follow
     * the layout order: rl_5 sends 7, rl_6 sends 4, and rl_13 and rl_14 send 5 and 6, so read this
     * table when a tile must be moved or renumbered.
     */
    private void setlistner() {
        ((RelativeLayout) findViewById(R.id.rl_1)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(0);
                    }
                }
        );
        ((RelativeLayout) findViewById(R.id.rl_2)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(1);
                    }
                }
        );
        ((RelativeLayout) findViewById(R.id.rl_3)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(2);
                    }
                }
        );
        ((RelativeLayout) findViewById(R.id.rl_4)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(3);
                    }
                }
        );
        ((RelativeLayout) findViewById(R.id.rl_5)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(7);
                    }
                }
        );
        ((RelativeLayout) findViewById(R.id.rl_6)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(4);
                    }
                }
        );
        ((RelativeLayout) findViewById(R.id.rl_7)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(8);
                    }
                }
        );
        ((RelativeLayout) findViewById(R.id.rl_8)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(13);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_9)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(14);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_10)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(10);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_11)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(16);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_12)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(15);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(17);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_13)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(5);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_14)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(6);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_15)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(12);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_16)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(18);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_17)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(19);
                    }
                }
        );

        ((RelativeLayout) findViewById(R.id.rl_18)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(20);
                    }
                }
        );

        // Unlike the RelativeLayout tiles above, these three are found as plain Views, so their
        // layout type does not matter.
        findViewById(R.id.image_home_connect).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(21);
                    }
                }
        );

        findViewById(R.id.rl_00).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(22);
                    }
                }
        );

        findViewById(R.id.rl_01).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        setEvent(23);
                    }
                }
        );
    }

    /**
     * Runs in two stages: the outer switch checks the subscription for the gated positions, then
     * the inner switch opens the screen for the position. Any position with no inner case shows a
     * "Coming Soon" toast.
     */
    private void setEvent(int position) {

        // These entries require an active subscription
        switch (position) {
            case 2:
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                // Without a subscription the alert is shown and the method returns before any
                // screen opens.
                if (!AppUtil.isSubscription(this)) {
                    Utils.showSubscriptionAlert(this, null, -1);
                    return;
                }
            // The gated cases have no break, so with an active subscription they fall through into
            // this default; positions that are not gated come here directly. Both paths end in the
            // same inner switch.
            default:

                // Every branch that opens a screen sets FLAG_ACTIVITY_CLEAR_TOP, so an instance of
                // the target already in the task is brought forward and the activities above it
                // are closed.
                switch (position) {
                    case 0:
                        Intent intent0 = new Intent(HomeActivity.this, ActivityDwgNow.class);
                        intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent0);
                        break;
                    case 1:
                        Intent intent = new Intent(HomeActivity.this, ManageListingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;

                    case 2:
                        Intent intent2 = new Intent(HomeActivity.this, ManageAdvancedRepost.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent2);
                        break;

                    case 3:
                        Intent intent3 = new Intent(HomeActivity.this, ConversationActivity.class);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent3);
                        break;

                    // Gated behind a subscription, yet it only shows a toast.
                    case 4:

                        Toast.makeText(HomeActivity.this, "This Functions will be Coming Soon", Toast.LENGTH_SHORT).show();
                        break;

                    case 5:
                        Intent intent5 = new Intent(HomeActivity.this, SettingActivity.class);
                        intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The "client" extra is passed as the string "yes"; SettingActivity reads
                        // it under that exact key.
                        intent5.putExtra("client", "yes");
                        startActivity(intent5);
                        break;

                    case 6:
                        Intent intent6 = new Intent(HomeActivity.this, ActivityTechSupport.class);
                        intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent6);
                        break;

                    case 7:
                        Intent intent7 = new Intent(HomeActivity.this, ActivityBuildingInfo.class);
                        intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent7);
                        break;

                    case 8:
                        Intent appointmentActivity = new Intent(this, ActivityAppointment.class);
                        appointmentActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(appointmentActivity);
                        break;

                    case 9:
                        Intent cavetActivity = new Intent(this, CaveatActivity.class);
                        // The "Type" extra is passed as the string "0", not as an integer.
                        cavetActivity.putExtra("Type", "0");
                        cavetActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(cavetActivity);
                        break;

                    case 10:
                        Intent calculatorIntent = new Intent(this, DashBoard_Calculator.class);
                        calculatorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(calculatorIntent);
                        break;

                    case 11:
                        Toast.makeText(this, "More Exciting Functions Coming Soon", Toast.LENGTH_SHORT).show();
                        break;

                    // Logout. When remember-me is on, the stored credentials are kept and only the
                    // login screen opens. Otherwise the flag, password, email and id are all
                    // cleared first, so the next launch has nothing saved.
                    case 12:
                        if (AppPrefrences.getRememberMe(this)) {
                            Intent loginIntent = new Intent(this, LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                        } else {
                            AppPrefrences.putRememberMe(this, false);
                            AppPrefrences.putPassword(this, "");
                            // Email and id are cleared through the base context, while the
                            // password uses this activity as context.
                            AppUtil.setUserEmail(getBaseContext(), "");
                            AppUtil.setIdForSave(getBaseContext(), "");
                            Intent loginIntent = new Intent(this, LoginActivity.class);
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(loginIntent);
                        }
                        // Both branches finish the dashboard, so Back from the login screen does
                        // not return here.
                        finish();
                        break;

                    case 13:
                        Intent RealPro = new Intent(this, RealPro_Search.class);
                        RealPro.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(RealPro);
                        break;

                    case 14:
                        Intent proper_watch = new Intent(this, ProperWatch.class);
                        proper_watch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(proper_watch);
                        break;

                    case 15:
                        Intent maps = new Intent(this, MapNow.class);
                        maps.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // MapNow receives a title under the key "Map Now" and the page address
                        // under "Url", with a capital U.
                        maps.putExtra("Map Now", "Map Now");
                        maps.putExtra("Url", "http://maps.example/onemapdemo/sg-map/homenew.html");
                        startActivity(maps);
                        break;

                    case 16:
                        Intent map = new Intent(this, MyGoogleMap.class);
                        map.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(map);
                        break;

                    case 17:
                        Intent listingonMap = new Intent(this, MapNowShow.class);
                        listingonMap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // MapNowShow reads a header text, a "check" flag given as the string "0"
                        // and the page to load under "url", in lower case.
                        listingonMap.putExtra("header", "Listing On Map");
                        listingonMap.putExtra("check", "0");
                        listingonMap.putExtra("url", "http://www.listings.example/");
                        startActivity(listingonMap);
                        break;

                    case 18:
                        Intent propertycloud = new Intent(this, PropertyCloud.class);
                        propertycloud.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(propertycloud);
                        break;

                    case 19:
                        Intent openHouse = new Intent(this, OpenHouse.class);
                        openHouse.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(openHouse);
                        break;

                    case 20:
                        Toast.makeText(this, "More Exciting Functions Coming Soon", Toast.LENGTH_SHORT).show();
                        break;

                    case 21:
                        Intent intent21 = new Intent(HomeActivity.this, HomeCONNECTsActivity.class);
                        intent21.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent21);
                        break;

                    case 22:
                        Intent intent22 = new Intent(HomeActivity.this, Fragment_Registration.class);
                        intent22.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent22);
                        break;

                    case 23:
                        Intent intent23 = new Intent(HomeActivity.this, PartnersActivity.class);
                        intent23.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent23);
                        break;

                    default:
                        Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Thirteen drawable ids in grid order, one per position, for GridImageAdapter to show.
     */
    private Integer[] mThumbIds = {
            R.drawable.icon_agency_site, R.drawable.icon_manage_listing, R.drawable.icon_advanced_task,
            R.drawable.icon_group, R.drawable.icon_form_download, R.drawable.icon_settings,
            R.drawable.icon_tech_support, R.drawable.icon_building_info, R.drawable.icon_appt_assistent,
            R.drawable.caveat_serch, R.drawable.icon_calculator, R.drawable.icon_pixeet,
            R.drawable.icon_logout
    };

    /**
     * List adapter that shows one image per entry of the id array it is given, inflating
     * layoutResourceId for each new cell.
     */
    public class GridImageAdapter extends BaseAdapter {
        Context context;
        int layoutResourceId;
        ArrayList<Item> data = new ArrayList<HomeActivity.Item>();
        Integer[] mThumbIds;

        /**
         * The context must be an Activity, because getView casts it to reach getLayoutInflater.
         */
        public GridImageAdapter(Context context, int layoutResourceId,
                                Integer[] mThumbIds) {
            this.layoutResourceId = layoutResourceId;
            this.context = context;
            this.mThumbIds = mThumbIds;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            RecordHolder holder = null;

            if (row == null) {
                LayoutInflater inflater = ((Activity) context)
                        .getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                holder = new RecordHolder();
                holder.imageItem = (ImageView) row
                        .findViewById(R.id.item_image);
                row.setTag(holder);
            } else {
                holder = (RecordHolder) row.getTag();
            }
            // Only the image changes on reuse; position must be smaller than mThumbIds.length,
            // which getCount guarantees.
            holder.imageItem.setImageResource(mThumbIds[position]);
            return row;

        }

        @Override
        public int getCount() {
            // The grid size comes straight from the array, so adding or removing an id changes the
            // number of cells.
            return mThumbIds.length;
        }

        @Override
        public Object getItem(int arg0) {
            // getItem returns null and getItemId returns 0 for every position, so callers can only
            // tell cells apart by position.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        class RecordHolder {
            ImageView imageItem;
        }

    }

    /**
     * Holds one image resource id; the constructor sets only ImageId, so TextId stays null unless
     * assigned directly.
     */
    public class Item {
        int ImageId;
        String TextId;

        public int getImageId() {
            return ImageId;
        }

        public void setImageId(int imageId) {
            ImageId = imageId;
        }

        public Item(int imgId) {
            this.ImageId = imgId;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing 0 for both animations turns off the transition when this screen comes back into
        // view.
        overridePendingTransition(0, 0);
        // Clears a static model shared through Constants each time the dashboard returns to the
        // front.
        Constants.detailModel = null;
        Log.e("Jordan", "Ellis Inside Home" + Constants.detailModel);

        // The badge starts hidden and is shown again only if the response holds a non-zero "data"
        // value.
        notification_tv.setVisibility(View.GONE);
        // Falls back to an empty string if the notification icon has never been tapped, so the
        // request then carries an empty date.
        noyificationsDate = prefs.getString("NotiFication", "");
        System.out.println(noyificationsDate);
        // The date is placed between quotes in the JSON text without escaping, so it must not
        // contain quotes or backslashes; the yyyy-MM-dd format written by the click listener meets
        // that.
        String NotificationCount = "{\"module\": \"getNotificationCount\", \"date\": \"" + noyificationsDate + "\"}";
        // A null dialog tells registerTask to run with no progress dialog and to update the badge
        // from the reply.
        new registerTask(null).execute(NotificationCount);
    }

    /**
     * When the activity comes back from the stopped state it closes and starts again with its
     * original intent, so onCreate runs again: the services start again and both counters start
     * from zero.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * The URL comes from AppUtil.getuserwebsites_url; Hometask replaces its spaces before the
     * request.
     */
    public void setuserWebsites() {
        Hometask obj_task = new Hometask();
        obj_task.execute(AppUtil.getuserwebsites_url(this));
    }

    /**
     * Runs the request off the main thread and saves the raw response string through AppUtil once
     * it is back on the main thread.
     */
    private class Hometask extends AsyncTask<String, Void, String> {
        String resp = "";

        @Override
        protected String doInBackground(String... url) {
            JsonCall js = new JsonCall();
            // Only spaces are replaced with %20; other characters that are not allowed in a URL
            // are left as they are.
            resp = js.callJsn(url[0].replace(" ", "%20")); // Handle space in url request
            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is saved as returned, with no check for an empty or null response.
            AppUtil.setuserWebstrForSave(getApplication(), result);
        }
    }

    /**
     * Sends params as the body of a POST to a fixed endpoint and returns the response body as
     * text, with the line separator added after every line, the last one included. On a protocol
     * or I/O error the trace is printed and params itself is returned, so a caller can get its own
     * request text back.
     */
    public static String getJsonString(String params) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("http://services.example/services.php");
        try {
            httppost.setEntity(new StringEntity(params));
            HttpResponse response = httpclient.execute(httppost);
            // Only a placeholder: it is replaced by the text read below whenever reading succeeds.
            String jsonResponse = response.getEntity().toString();
            BufferedReader in = null;
            try {

                in = new BufferedReader(new InputStreamReader(response
                        .getEntity().getContent(), "UTF-8"));
                StringBuffer sb = new StringBuffer("");
                String line = "";
                String NL = System.getProperty("line.separator");
                while ((line = in.readLine()) != null) {
                    sb.append(line + NL);
                }
                in.close();

                jsonResponse = sb.toString();

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jsonResponse;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return params;

    }

    /**
     * Posts one JSON request through getJsonString in the background. With a dialog it shows a
     * progress spinner and dismisses that dialog at the end; without one it puts the reply's
     * "data" value into the notification badge.
     */
    private class registerTask extends AsyncTask<String, Void, Void> {
        ProgressDialog pd;
        String json;
        Dialog dialog;

        public registerTask(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(HomeActivity.this);
            pd.setMessage("Sending...");
            pd.setCancelable(true);
            pd.setIndeterminate(true);
            // The progress dialog is created every time but shown only when a dialog was passed
            // in; onPostExecute dismisses it only if it is showing.
            if (dialog != null)
                pd.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Stores the reply in a field, because the task's result type is Void and
            // onPostExecute reads json instead.
            json = getJsonString(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.w("HomeActivity", "" + json);
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (dialog == null) {
                JSONObject o;
                try {
                    // If json is not a JSON object, or has no "data" key, a JSONException is
                    // caught and the badge stays hidden as onResume left it. This also covers the
                    // case where getJsonString failed and returned the request text, which has
                    // "module" and "date" but no "data".
                    o = new JSONObject(json);
                    totalNotification = o.getString("data");
                    // The comparison is on strings, so a reply such as "00" still counts as
                    // non-zero and shows the badge.
                    if (totalNotification.equals("0")) {
                        notification_tv.setVisibility(View.GONE);
                    } else {
                        notification_tv.setVisibility(View.VISIBLE);
                        notification_tv.setText(totalNotification);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                dialog.dismiss();
            }

        }

    }

    /**
     * Fetches a URL through JsonCall and keeps the "count" field of the reply in the static
     * jasonCount.
     */
    private class GetDataDraftTask2 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... urls) {

            JsonCall jc = new JsonCall();
            String fetch_json = jc.callJsn(urls[0]);
            return fetch_json;

        }

        @Override
        protected void onPostExecute(String result) {
            System.out.println("This is Casey" + result);
            JSONObject jObject;
            try {
                jObject = new JSONObject(result);
                try {
                    // getJSONArray throws when "FetchedData" is missing or is not an array, which
                    // skips the next line and leaves jasonCount unchanged.
                    jObject.getJSONArray("FetchedData");
                    jasonCount = jObject.getString("count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e1) {
                // Reached when the result cannot be parsed as a JSON object; jasonCount is then
                // left unchanged.
                e1.printStackTrace();
            }

        }
    }
}
