/*
 * Hosts a three-tab screen (Cobroking listing, property wanted to buy, and the rent/to-sell tab)
 * and swaps each tab's fragment into one container through addNewFragment. The launching intent's
 * CHECK extra picks the first tab, and its URL extra is handed to FragmentDwgNow whenever that tab
 * is built. Four filter spinners sit behind TextView labels that open them and show their choice;
 * picking a property group reloads the property-type list. The footer filter icon toggles the
 * rlMenu panel with zoom animations. Views and flags are public static so other classes can reach
 * them by class name, and each onCreate overwrites them.
 */
package com.garmerex.agency;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.buildinginfo.ShakeEventListener;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.MenuDrawerManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends the support FragmentActivity so getSupportFragmentManager can swap the support-library
 * fragments used by every tab.
 */
public class ActivityDwgNow extends FragmentActivity {

    // essential elements
    private Button img_back, img_home;
    private Button btn_dwgNow, btn_propertywanted, btn_propertywanted_toSell;
    /**
     * Static view references are reassigned from this activity's layout in onCreate, so they point
     * at the most recently created instance.
     */
    public static LinearLayout layout_alert1, layout_alert2;
    public static Spinner sp_property_group, sp_property_type, sp_listing_type, sp_consent;
    public static TextView txt_sp_property_group, txt_sp_property_type, txt_sp_listing_type, txt_sp_consent;
    public static ImageView dialog_whatsapp, dialog_email, dialog_next, dialog_agent, dialog_noAgent, dialog_submit;
    private TextView tv_header;
    private ImageView footerFilter;
    /**
     * rlMenu is the filter panel shown and hidden by openMenu and closeMenu; rlAlert is a second
     * panel that is hidden whenever the filter panel opens.
     */
    public static RelativeLayout rlMenu, rlAlert, l1;
    /**
     * Tracks whether the filter panel is showing; the footer icon reads it to decide between
     * opening and closing.
     */
    public static boolean isMenuOpen = false;
    ArrayList<HashMap<String, String>> dwgDataList = null;
    HashMap<String, String> urlCreator;
    static int countDwgNowLoadMoreCount;
    private int totalCountDwgNow;
    private BaseAdapter dwgNowAdapter;
    private Location currentLocation;

    // shake listener
    private SensorManager mSensorManager;
    private ShakeEventListener mSensorListener;
    private boolean isShaked;
    private Dialog dialog;
    /**
     * Both defaults are overwritten by the intent extras in onCreate, becoming null when an extra
     * is absent.
     */
    String url = "";
    String check="0";

    public static boolean locationQuery = false;

    /**
     * One flag per spinner; each starts false so the first onItemSelected callback, which a
     * Spinner fires for its initial selection, is swallowed instead of overwriting the label's
     * starting text.
     */
    boolean boolean_group_first, boolean_property_first, boolean_listing_first, boolean_consent_first;

    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwg_now);
        // Passing 0 for both animations shows this screen without the enter/exit transition.
        overridePendingTransition(0, 0);

        new MenuDrawerManager(ActivityDwgNow.this);
        tv_header = (TextView) findViewById(R.id.header_tv);
        tv_header.setText("Cobroking\n(Shake to see nearby transactions)");
        img_back = (Button) findViewById(R.id.left_btn);
        img_back.setOnClickListener(mClickListener);
        img_home = (Button) findViewById(R.id.right_btn);
        img_home.setOnClickListener(mClickListener);

        btn_dwgNow = (Button) findViewById(R.id.dwg_now_button_dwg);
        btn_dwgNow.setText("Cobroking");
        dialog_next = (ImageView) findViewById(R.id.img_dialog_next);
        dialog_whatsapp = (ImageView) findViewById(R.id.dialog_item_whatsapp);
        dialog_email = (ImageView) findViewById(R.id.dialog_item_email);
        dialog_agent = (ImageView) findViewById(R.id.checkbox_agentDetails);
        dialog_noAgent = (ImageView) findViewById(R.id.check_withoutAgentDetails);
        dialog_submit = (ImageView) findViewById(R.id.dialog_submit_btn);
        layout_alert1 = (LinearLayout) findViewById(R.id.linear_header1);
        layout_alert2 = (LinearLayout) findViewById(R.id.linear_header2);
        footerFilter = (ImageView) findViewById(R.id.img_fildter);

        sp_property_group = (Spinner) findViewById(R.id.spinner1g);
        sp_property_type = (Spinner) findViewById(R.id.spinner2g);
        sp_listing_type = (Spinner) findViewById(R.id.spinner3g);
        sp_consent = (Spinner) findViewById(R.id.spinner4g);

        txt_sp_property_group = (TextView) findViewById(R.id.txt_spinner1g);
        txt_sp_property_type = (TextView) findViewById(R.id.txt_spinner2g);
        txt_sp_listing_type = (TextView) findViewById(R.id.txt_spinner3g);
        txt_sp_consent = (TextView) findViewById(R.id.txt_spinner4g);
        // The consent label starts as "Consent" and keeps it until the user makes a real
        // selection, because the spinner's first callback is skipped.
        txt_sp_consent.setText("Consent");

        footerFilter.setOnClickListener(mClickListener);
        rlMenu = (RelativeLayout) findViewById(R.id.rl_filter);
        rlAlert = (RelativeLayout) findViewById(R.id.rl_alert);

        btn_dwgNow.setOnClickListener(mClickListener);
        btn_propertywanted = (Button) findViewById(R.id.dwg_now_button_properties_wanted);
        btn_propertywanted.setOnClickListener(mClickListener);
        btn_propertywanted_toSell = (Button) findViewById(R.id.dwg_now_button_properties_wanted_toSell);
        btn_propertywanted_toSell.setOnClickListener(mClickListener);


        // CHECK chooses the starting tab ("buy", "rent" or anything else); URL is only used by the
        // Cobroking tab.
        Intent i = getIntent();
        if (i != null) {
            url = i.getStringExtra("URL");
            check = i.getStringExtra("CHECK");
            System.out.println("The url value=" + url+"check ciond=="+check);
        }

        try {
            // When CHECK is missing, check is null and equals throws, so control lands in the
            // catch block, which opens the default tab.
            if (check.equals("buy")) {
                // The active tab gets the tab_active_blank background with black text; the other
                // two become transparent with white text, the same scheme the click listener
                // applies.
                btn_propertywanted.setBackgroundResource(R.drawable.tab_active_blank);
                btn_propertywanted.setTextColor(Color.BLACK);

                btn_dwgNow.setBackgroundColor(Color.TRANSPARENT);
                btn_dwgNow.setTextColor(Color.WHITE);

                btn_propertywanted_toSell.setBackgroundColor(Color.TRANSPARENT);
                btn_propertywanted_toSell.setTextColor(Color.WHITE);


                Fragment fragmentPropertyWanted = new FragmentPropertyWanted();
                addNewFragment(fragmentPropertyWanted);
            } else if (check.equals("rent")) {
                btn_propertywanted_toSell.setBackgroundResource(R.drawable.tab_active_blank);
                btn_propertywanted_toSell.setTextColor(Color.BLACK);
                btn_propertywanted.setBackgroundColor(Color.TRANSPARENT);
                btn_propertywanted.setTextColor(Color.WHITE);
                btn_dwgNow.setBackgroundColor(Color.TRANSPARENT);
                btn_dwgNow.setTextColor(Color.WHITE);
                btn_propertywanted.setBackgroundColor(Color.TRANSPARENT);
                btn_propertywanted.setTextColor(Color.WHITE);
                Fragment fragmentPropertyWanted_toSell = new FragmentPropertyWanted_toSell();
                addNewFragment(fragmentPropertyWanted_toSell);
            } else {
                Fragment fragmentDwgNow = new FragmentDwgNow();
                Bundle bundle = new Bundle();
                bundle.putString("URL", url);
                fragmentDwgNow.setArguments(bundle);
                addNewFragment(fragmentDwgNow);
            }
        }catch(Exception e){
            Fragment fragmentDwgNow = new FragmentDwgNow();
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            fragmentDwgNow.setArguments(bundle);
            addNewFragment(fragmentDwgNow);
        }
        // The label views act as the visible controls: tapping one opens its hidden spinner's
        // dropdown.
        txt_sp_property_group.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sp_property_group.performClick();
                // This reads the selection at the moment of the tap, before the user picks; the
                // new choice reaches the label later through the spinner's onItemSelected.
                txt_sp_property_group.setText(sp_property_group.getSelectedItem().toString());
            }
        });


        txt_sp_property_type.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sp_property_type.performClick();
                txt_sp_property_type.setText(sp_property_type.getSelectedItem().toString());

            }
        });

        txt_sp_listing_type.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sp_listing_type.performClick();
                txt_sp_listing_type.setText(sp_listing_type.getSelectedItem().toString());

            }
        });

        txt_sp_consent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sp_consent.performClick();
                txt_sp_consent.setText(sp_consent.getSelectedItem().toString());
            }
        });

        // spinner array
        String[] mPropertyGroup = getResources().getStringArray(R.array.property_group_array);
        // Each spinner row uses row_spinner and puts the text into its textView1 view.
        ArrayAdapter<String> adapter_group = new ArrayAdapter<String>(getApplicationContext(), R.layout.row_spinner, R.id.textView1, mPropertyGroup);
        sp_property_group.setAdapter(adapter_group);

        String[] mPropertyType = null;
        // The adapter was just set, so the position here is the initial one, normally 0, which
        // loads add_all; positions 1 to 5 map to the condo, HDB search, HUDC, landed and
        // commercial type arrays, e.g. position 2 loads property_hdbtype_array_search.
        switch (sp_property_group.getSelectedItemPosition()) {
            case 0:
                mPropertyType = getResources().getStringArray(R.array.add_all);
                break;
            case 1:
                mPropertyType = getResources().getStringArray(R.array.property_condoType_array);
                break;
            case 2:
                mPropertyType = getResources().getStringArray(R.array.property_hdbtype_array_search);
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
        // The type spinner's options depend on the group selection, so it is filled only after the
        // group adapter exists.
        ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(getApplicationContext(), R.layout.row_spinner, R.id.textView1, mPropertyType);
        sp_property_type.setAdapter(adapter_type);

        String[] mPropertyList = getResources().getStringArray(R.array.property_listing);
        ArrayAdapter<String> adapter_listing = new ArrayAdapter<String>(getApplicationContext(), R.layout.row_spinner, R.id.textView1, mPropertyList);
        sp_listing_type.setAdapter(adapter_listing);

        String[] mConsent = getResources().getStringArray(R.array.consent_array);
        ArrayAdapter<String> adapter_consent = new ArrayAdapter<String>(getApplicationContext(), R.layout.row_spinner, R.id.textView1, mConsent);
        sp_consent.setAdapter(adapter_consent);

        // group type spinner selection; the first callback (fired on setting the adapter) is skipped
        sp_property_group.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // First call only sets the flag; from the second call on, each group choice
                // updates its label and reloads the type list.
                if (!boolean_group_first) {
                    boolean_group_first = true;
                } else {
                    txt_sp_property_group.setText(sp_property_group.getSelectedItem().toString());
                    String[] mPropertyType = null;
                    // Same position-to-array mapping as in onCreate, so the type list always
                    // matches the chosen group; for example choosing position 4 loads
                    // property_landedtype_array.
                    switch (sp_property_group.getSelectedItemPosition()) {
                        case 0:
                            mPropertyType = getResources().getStringArray(R.array.add_all);
                            break;
                        case 1:
                            mPropertyType = getResources().getStringArray(R.array.property_condoType_array);
                            break;
                        case 2:
                            mPropertyType = getResources().getStringArray(R.array.property_hdbtype_array_search);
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
                    ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(getApplicationContext(), R.layout.row_spinner, R.id.textView1, mPropertyType);
                    // Setting a new adapter replaces the whole list, so any earlier type choice is
                    // dropped in favour of the new list's entries.
                    sp_property_type.setAdapter(adapter_type);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // property type spinner selection
        sp_property_type.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {


                // Skips the initial callback; later selections copy the chosen type into its
                // label.
                if (!boolean_property_first) {
                    boolean_property_first = true;
                } else {
                    txt_sp_property_type.setText(sp_property_type.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // listing type spinner selection
        sp_listing_type.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (!boolean_listing_first) {
                    boolean_listing_first = true;
                } else {
                    txt_sp_listing_type.setText(sp_listing_type.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // consent spinner selection
        sp_consent.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Skips the initial callback so the label keeps "Consent" until the user chooses.
                if (!boolean_consent_first) {
                    boolean_consent_first = true;
                } else {
                    txt_sp_consent.setText(sp_consent.getSelectedItem().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Uses replace rather than add, so the container holds one tab fragment at a time, and without
     * addToBackStack the back button never returns to a previous tab.
     */
    public void addNewFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.dwg_fragment_content, fragment);
        // commit is asynchronous; the fragment is attached when the main thread next runs pending
        // transactions, not before this method returns.
        ft.commit();
    }

    /**
     * Sets the flag before showing the panel so a second footer tap takes the close path.
     */
    public void openMenu() {
        isMenuOpen = true;
        Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        // The panel is made visible before the zoom-in animation is attached so the animation has
        // a visible view to draw; the listener callbacks are empty.
        rlMenu.setVisibility(View.VISIBLE);
        rlMenu.setAnimation(zoomin);
        zoomin.setAnimationListener(new AnimationListener() {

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
     * Clears the flag and attaches the zoom-out animation; its listener callbacks are empty.
     */
    public void closeMenu() {
        isMenuOpen = false;
        Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
        rlMenu.setAnimation(zoomout);
        zoomout.setAnimationListener(new AnimationListener() {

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
        // INVISIBLE keeps the panel's layout space while hiding it, and it is set right after the
        // animation is attached rather than in onAnimationEnd.
        rlMenu.setVisibility(View.INVISIBLE);

    }

    /**
     * Shared listener for the tab buttons, the footer filter icon and the two header buttons,
     * dispatching on view id.
     */
    OnClickListener mClickListener = new OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each tab case restyles all three buttons before swapping the fragment, so
                // exactly one tab appears active.
                case R.id.dwg_now_button_dwg:
                    btn_dwgNow.setBackgroundResource(R.drawable.tab_active_blank);
                    btn_dwgNow.setTextColor(Color.BLACK);
                    btn_propertywanted.setBackgroundColor(Color.TRANSPARENT);
                    btn_propertywanted.setTextColor(Color.WHITE);
                    btn_propertywanted_toSell.setBackgroundColor(Color.TRANSPARENT);
                    btn_propertywanted_toSell.setTextColor(Color.WHITE);

                    Fragment fragmentDwgNow = new FragmentDwgNow();
                    Bundle bundle = new Bundle();
                    // A fresh FragmentDwgNow is built on each tap, with the URL from the launching
                    // intent as its argument.
                    bundle.putString("URL", url);
                    fragmentDwgNow.setArguments(bundle);
                    addNewFragment(fragmentDwgNow);
                    break;

                case R.id.dwg_now_button_properties_wanted:
                    btn_propertywanted.setBackgroundResource(R.drawable.tab_active_blank);
                    btn_propertywanted.setTextColor(Color.BLACK);
                    btn_dwgNow.setBackgroundColor(Color.TRANSPARENT);
                    btn_dwgNow.setTextColor(Color.WHITE);
                    btn_propertywanted_toSell.setBackgroundColor(Color.TRANSPARENT);
                    btn_propertywanted_toSell.setTextColor(Color.WHITE);

                    Fragment fragmentPropertyWanted = new FragmentPropertyWanted();
                    addNewFragment(fragmentPropertyWanted);
                    break;

                case R.id.dwg_now_button_properties_wanted_toSell:
                    btn_propertywanted_toSell.setBackgroundResource(R.drawable.tab_active_blank);
                    btn_propertywanted_toSell.setTextColor(Color.BLACK);
                    btn_propertywanted.setBackgroundColor(Color.TRANSPARENT);
                    btn_propertywanted.setTextColor(Color.WHITE);
                    btn_dwgNow.setBackgroundColor(Color.TRANSPARENT);
                    btn_dwgNow.setTextColor(Color.WHITE);
                    btn_propertywanted.setBackgroundColor(Color.TRANSPARENT);
                    btn_propertywanted.setTextColor(Color.WHITE);
                    // Only the to-sell tab closes the filter panel before switching; the other two
                    // tabs leave its state as it is.
                    closeMenu();
                    Fragment fragmentPropertyWanted_toSell = new FragmentPropertyWanted_toSell();
                    addNewFragment(fragmentPropertyWanted_toSell);
                    break;

                // Toggles the filter panel; when opening it also hides rlAlert if showing and
                // clears FragmentDwgNow.isMenuOpen, so the two panels are never open together.
                case R.id.img_fildter:
                    if (isMenuOpen) {
                        isMenuOpen = false;
                        closeMenu();
                    } else {
                        isMenuOpen = true;
                        if (rlAlert.getVisibility() == View.VISIBLE) {
                            rlAlert.setVisibility(View.INVISIBLE);
                            FragmentDwgNow.isMenuOpen = false;
                        }
                        openMenu();

                    }
                    break;

                case R.id.left_btn:
                    // The header's left button leaves this screen.
                    finish();
                    break;

                case R.id.right_btn:
                    // Starts HomeActivity without finishing this activity, so it stays on the back
                    // stack.
                    Intent homeIntent = new Intent(ActivityDwgNow.this, HomeActivity.class);
                    startActivity(homeIntent);

                // The right_btn case has no break and falls into default, which only breaks.
                default:
                    break;
            }
        }
    };

    /**
     * Suppresses the transition animation when the screen comes back to the foreground, matching
     * onCreate.
     */
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Finishes the activity directly; since tab switches never use the back stack, back always
     * leaves the screen rather than stepping through tabs.
     */
    public void onBackPressed() {
        finish();
    }
}
