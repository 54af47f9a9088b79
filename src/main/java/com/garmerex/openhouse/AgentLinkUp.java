/*
 * Fetches a JSON list of agents from a URL passed in the launching Intent and shows it in a list
 * through Agent_Adapter. onCreate reuses a shared listing layout by hiding its tab bar and most
 * buttons, sets the header text from the Intent, and starts the request only when Constants
 * reports a network. The Volley response callback rebuilds mData from the FetchedData array and
 * attaches a new adapter over it, so the list shows only the latest response. A filter panel is
 * shown and hidden with zoom animations, and isMenuOpen records which of the two states it is in.
 */
package com.garmerex.openhouse;

import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentLinkUp extends Activity implements View.OnClickListener{
    /**
     * Set by both the filter icon listener and by openMenu and closeMenu themselves, so it stays
     * in step whichever path changes the panel.
     */
    private boolean isMenuOpen = false;
    Button addBtn,leftMenu;
    RelativeLayout rlMenu;
    TextView headerTxt;
    ListView listview;
    String status;

    private RequestQueue requestQueue;
    /**
     * Owned by this activity and passed by reference to each Agent_Adapter. It is cleared at the
     * start of every response, so a partial parse leaves only the rows read before the failure.
     */
    private ArrayList<MyOpenHouse_Model> mData = new ArrayList<MyOpenHouse_Model>();
    ImageButton footer_expired,footer_active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activityj_managelisting);
        // Passing 0 for both resources turns off the transition animation for this activity's
        // entrance.
        overridePendingTransition(0, 0);
        findViewById(R.id.tab_bar).setVisibility(View.GONE);
        // Requests are added to this queue in makeJsonObjectRequest. Volley delivers their
        // callbacks on the main thread, so they can touch views directly.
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
        rlMenu=(RelativeLayout)findViewById(R.id.rl_filter);
        listview = (ListView) findViewById(R.id.listView2);

        LinearLayout weightSum = (LinearLayout) findViewById(R.id.tab_bar);
        weightSum.setWeightSum(2);

        ImageButton img_list = (ImageButton) findViewById(R.id.ib_sort);
        img_list.setVisibility(View.GONE);
        ImageButton map_list = (ImageButton) findViewById(R.id.ib_photo);
        map_list.setVisibility(View.GONE);

        ImageButton confirmed =(ImageButton) findViewById(R.id.ib_list);
        confirmed.setVisibility(View.GONE);

        ImageButton pending = (ImageButton) findViewById(R.id.ib_saved);
        pending.setVisibility(View.GONE);
        // The URL and Header extras come from the caller. Without a network no request starts, and
        // the list stays empty.
        Intent i = getIntent();
        if (i != null) {
            String url = i.getStringExtra("URL");
            String header=i.getStringExtra("Header");
            headerTxt.setText(header);
            if (Constants.isNetworkAvailable(AgentLinkUp.this)) {
                makeJsonObjectRequest(url);
            } else {
                Constants.ShowNetworkError(AgentLinkUp.this);
            }
        }
        ImageView img_filter_list=(ImageView)findViewById(R.id.img_fildter);
        // Toggles the filter panel, using isMenuOpen to decide whether to open it or close it.
        img_filter_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen) {
                    isMenuOpen=false;
                    closeMenu();
                } else {
                    isMenuOpen=true;
                    openMenu();
                }
            }
        });
    }

    /**
     * Makes the panel visible before attaching the zoom_in animation, so the animation plays on a
     * view that is already shown. The listener callbacks are left empty.
     */
    public void openMenu() {
        isMenuOpen = true;
        Animation slideUpAnimationset = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        rlMenu.setVisibility(View.VISIBLE);
        rlMenu.setAnimation(slideUpAnimationset);
        slideUpAnimationset.setAnimationListener(new Animation.AnimationListener() {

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
     * Attaches zoom_out and then sets the panel INVISIBLE. Unlike GONE, INVISIBLE keeps the
     * panel's space in the layout.
     */
    public void closeMenu() {
        isMenuOpen = false;
        Animation slidedownAnimation = AnimationUtils
                .loadAnimation(this, R.anim.zoom_out);
        rlMenu.setAnimation(slidedownAnimation);
        slidedownAnimation
                .setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }
                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationEnd(Animation animation) {
                    }
                });
        rlMenu.setVisibility(View.INVISIBLE);
    }

    private void makeJsonObjectRequest(String urlJsonObj) {
        // The progress dialog opened here is closed in both the success and the error callback,
        // and also in onDestroy.
        Constants.showProgressDialog(AgentLinkUp.this);
        Log.e("url",urlJsonObj);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", response.toString());
                        // Cleared before parsing, so rows from an earlier response never mix with
                        // the new ones.
                        mData.clear();
                        try {
                            // When result is false, a toast is shown and the cleared list is
                            // bound, which leaves the list empty.
                            if (response.getBoolean("result")) {
                                JSONArray fetchedData = response.getJSONArray("FetchedData");
                                // Each array entry becomes one model, in the same order; for
                                // example, three entries give three rows.
                                for (int i = 0; i < fetchedData.length(); i++) {
                                    MyOpenHouse_Model mybeanObject = new MyOpenHouse_Model();
                                    JSONObject mjsonObject = fetchedData.getJSONObject(i);
                                    mybeanObject.setName(mjsonObject.getString("name"));
                                    mybeanObject.setEmail(mjsonObject.getString("email"));
                                    mybeanObject.setContactno(mjsonObject.getString("contactno"));
                                    mybeanObject.setBuildingname(mjsonObject.getString("buildingname"));
                                    // The server's date key is stored as the model's schedule
                                    // date. The adapter later quotes it in its invitation
                                    // messages.
                                    mybeanObject.setShedule_date(mjsonObject.getString("date"));
                                    mData.add(mybeanObject);
                                }
                            }
                            else
                            {
                                Constants.ShowToast(AgentLinkUp.this,"Data not found..");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A new adapter is created on every response instead of notifying an
                        // existing one.
                        Agent_Adapter adapter = new Agent_Adapter(mData,AgentLinkUp.this);
                        listview.setAdapter(adapter);
                        Constants.hideProgressDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                Constants.hideProgressDialog();
            }
        });

        requestQueue.add(jsonObjReq);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a dialog that may still be showing if the activity ends before the request
        // completes.
        Constants.hideProgressDialog();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                super.onBackPressed();
                break;
            case R.id.right_btn:
                Intent i = new Intent(this, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                break;
        }
    }
}
