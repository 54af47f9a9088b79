/*
 * Shows a list of interested contacts fetched from the URL passed in the launching intent, reusing
 * the manage-listing layout with most of its controls hidden. onCreate wires the header buttons
 * and the filter toggle, then calls makeJsonObjectRequest when a network is available. The Volley
 * response callback parses the JSON with Gson into mData and installs a new
 * Whoes_Interested_Adapter on the list. A progress dialog from Constants is shown before the
 * request and hidden on success, on error and in onDestroy. isMenuOpen records the filter panel
 * state that the click listener, openMenu and closeMenu all share.
 */
package com.garmerex.openhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class Whoes_Interested extends Activity implements View.OnClickListener {
    /**
     * Created once in onCreate; the single request this screen makes goes through it.
     */
    private RequestQueue requestQueue;
    /**
     * Read by the filter-icon listener to choose between openMenu and closeMenu; both methods also
     * set it themselves, so the flag stays right whichever caller runs them.
     */
    private boolean isMenuOpen = false;
    Button addBtn, leftMenu;
    TextView headerTxt;
    String status;
    ImageButton footer_active;
    ImageButton footer_expired;
    RelativeLayout rlMenu;
    ListView listview;

    /**
     * Replaced outright by the parsed list on a successful response, so the adapter keeps
     * whichever list object was current when it was built.
     */
    private ArrayList<WhoesInterseted_Model.Data> mData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activityj_managelisting);
        // Zero resource ids turn off the enter transition for this screen.
        overridePendingTransition(0, 0);
        findViewById(R.id.tab_bar).setVisibility(View.GONE);

        // Bound to this activity's context; all requests below are queued here.
        requestQueue = Volley.newRequestQueue(this);

        leftMenu = (Button) findViewById(R.id.left_btn);
        leftMenu.setVisibility(View.VISIBLE);
        leftMenu.setOnClickListener(this);

        addBtn = (Button) findViewById(R.id.right_btn);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(this);

        findViewById(R.id.left_btn_menu).setVisibility(View.GONE);
        findViewById(R.id.linq).setVisibility(View.GONE);
        findViewById(R.id.email_btn).setVisibility(View.GONE);


        headerTxt = (TextView) findViewById(R.id.header_tv);
        headerTxt.setVisibility(View.VISIBLE);
        rlMenu = (RelativeLayout) findViewById(R.id.rl_filter);
        listview = (ListView) findViewById(R.id.listView2);
        listview.setBackgroundColor(Color.parseColor("#cccccc"));

        LinearLayout tabbar = (LinearLayout) findViewById(R.id.tab_bar);
        // Weight sum set on the tab bar, which was already hidden above.
        tabbar.setWeightSum(2);

        // The sort, photo, list and saved tabs of the shared layout have no role on this screen.
        ImageButton btnSort = (ImageButton) findViewById(R.id.ib_sort);
        btnSort.setVisibility(View.GONE);
        ImageButton btnPhoto = (ImageButton) findViewById(R.id.ib_photo);
        btnPhoto.setVisibility(View.GONE);
        ImageButton btnList = (ImageButton) findViewById(R.id.ib_list);
        btnList.setVisibility(View.GONE);
        ImageButton btnSaved = (ImageButton) findViewById(R.id.ib_saved);
        btnSaved.setVisibility(View.GONE);



        Intent i = getIntent();
        if (i != null) {
            String url = i.getStringExtra("URL");
            String header = i.getStringExtra("Header");
            headerTxt.setText(header);
            // With no network only the error is shown; no request is made and no adapter is set,
            // so the list stays empty.
            if (Constants.isNetworkAvailable(this))
                makeJsonObjectRequest(url);
            else Constants.ShowNetworkError(this);
        }

        final ImageView fildter_btn = (ImageView) findViewById(R.id.img_fildter);
        // Flips the flag before calling the method, so each tap alternates between opening and
        // closing the panel.
        fildter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isMenuOpen) {
                    isMenuOpen = false;
                    closeMenu();
                } else {
                    isMenuOpen = true;
                    openMenu();
                }

            }
        });
    }

    /**
     * Makes the filter panel visible and attaches a zoom-in animation; the listener callbacks are
     * empty, so nothing runs when it finishes.
     */
    public void openMenu() {
        isMenuOpen = true;
        Animation zoomin = AnimationUtils.loadAnimation(Whoes_Interested.this, R.anim.zoom_in);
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
     * Attaches a zoom-out animation, but the panel is set INVISIBLE in the same call rather than
     * in onAnimationEnd, which does nothing.
     */
    public void closeMenu() {
        isMenuOpen = false;
        Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);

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
     * Method to make json object request where json response starts wtih {
     */

    private void makeJsonObjectRequest(String urlJsonObj) {

        // Shown here; each response path below hides it.
        Constants.showProgressDialog(this);

        Log.e("url",urlJsonObj);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", response.toString());
                        // Cleared first, so a false "result" or a parse failure leaves an empty
                        // list instead of stale rows.
                        mData.clear();

                        try {

                            // getBoolean throws JSONException if "result" is missing or not a
                            // boolean; the catch below then leaves the list empty.
                            if(response.getBoolean("result"))
                            {
                                Gson gson = new GsonBuilder().create();
                                // The response is turned back into a string and parsed again by
                                // Gson into the model; getMdata supplies the row list.
                                WhoesInterseted_Model mResponse=gson.fromJson(response.toString(), WhoesInterseted_Model.class);
                                mData = mResponse.getMdata();
                            }
                            else
                            {
                                Constants.ShowToast(Whoes_Interested.this,"Data not found..");

                            }

                        }
                        catch (Exception e )
                        {
                            e.printStackTrace();
                        }

                        // Runs on every success path, including "result" false and caught
                        // exceptions, so the list is redrawn with whatever mData now holds.
                        listview.setAdapter(new Whoes_Interested_Adapter(mData,Whoes_Interested.this));

                        Constants.hideProgressDialog();

                    }
                }, new Response.ErrorListener() {

            // On a network or HTTP error the message is shown as a toast and the list keeps its
            // current adapter.
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                Constants.hideProgressDialog();

            }
        });

        // Adding request to request queue

        requestQueue.add(jsonObjReq);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the dialog if the activity ends while the request is still pending.
        Constants.hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                // The left header button acts as the back button.
                super.onBackPressed();
                break;
            case R.id.right_btn:
                Intent home = new Intent(this, HomeActivity.class);
                // CLEAR_TOP makes an existing HomeActivity in the task come forward, finishing the
                // activities above it (this one included), instead of stacking a new copy.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                break;

        }
    }
}
