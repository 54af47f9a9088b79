/*
 * Shows the appointments screen: a header with a back button, three footer tab buttons, and one
 * fragment container whose content the tabs swap. onCreate wires the views to one shared click
 * listener, then opens the calendar fragment with the same arguments the day tab uses, so the
 * screen starts in day view. Each tab click sets all three tab backgrounds so only the tapped one
 * looks active, builds a new fragment with a fresh Bundle of arguments, and puts it in the
 * container through addNewFragment. Both the header back button and the device back key finish the
 * activity.
 */
package com.garmerex.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.MenuDrawerManager;

public class ActivityAppointment extends FragmentActivity {

    private Button img_home,img_back;
    private TextView tv_header;
    /**
     * Footer tabs; the click handler switches their backgrounds between normal and active
     * drawables.
     */
    private ImageButton btn_day,btn_month,btn_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting to turn the title OFF
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The no-title request has to come before setContentView, because Android throws if window
        // features are requested after content is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);

        new MenuDrawerManager(this);

        tv_header = (TextView) findViewById(R.id.header_tv);
        tv_header.setText("Appointments");

        img_back = (Button) findViewById(R.id.left_btn);
        img_back.setOnClickListener(mClickListener);

        img_home = (Button) findViewById(R.id.right_btn);
        img_home.setBackgroundResource(R.drawable.email);
        img_home.setVisibility(View.VISIBLE);

        btn_day=(ImageButton)findViewById(R.id.appointment_day);
        btn_day.setOnClickListener(mClickListener);

        btn_month=(ImageButton)findViewById(R.id.appointment_month);
        btn_month.setOnClickListener(mClickListener);
        // Passing 0 for both animations turns off the opening transition; onResume does the same
        // when the screen comes back.
        overridePendingTransition(0, 0);


        btn_list=(ImageButton)findViewById(R.id.appointment_list);
        btn_list.setOnClickListener(mClickListener);

        // The arguments match the day tab's, with the action name and a lower limit of 0.
        Fragment test = new FragmentAppointmentCalendar();
        Bundle bundle = new Bundle();
        bundle.putString("action", "get_appointment_date");
        bundle.putInt("lower_limit", 0);
        test.setArguments(bundle);
        addNewFragment(test);
    }

    /**
     * replace removes whatever fragment the container holds. The transaction is not added to the
     * back stack, so back never steps through earlier tabs. commit runs the swap later, not right
     * away.
     */
    private void addNewFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.appointment_fragment_content, fragment);
        ft.commit();
    }



    /**
     * A single listener serves the back button and all three tabs, dispatching on the clicked
     * view's ID. Any other ID does nothing.
     */
    View.OnClickListener mClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.left_btn:
                     finish();
                    break;
                case R.id.appointment_day:
                    btn_day.setBackgroundResource(R.drawable.footer_day_btn_active);
                    btn_month.setBackgroundResource(R.drawable.footer_month_btn);
                    btn_list.setBackgroundResource(R.drawable.footer_list_btn);
                    Fragment test = new FragmentAppointmentCalendar();
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "get_appointment_date");
                    bundle.putInt("lower_limit", 0);
                    test.setArguments(bundle);
                    addNewFragment(test);
                    break;
                // The month tab uses the list fragment with the same action as the day tab, but
                // with action_type 1.
                case R.id.appointment_month:

                    btn_day.setBackgroundResource(R.drawable.footer_day_btn);
                    btn_month.setBackgroundResource(R.drawable.footer_month_btn_active);
                    btn_list.setBackgroundResource(R.drawable.footer_list_btn);
                    Fragment test2 = new FragmentAppointmentList();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("action", "get_appointment_date");
                    bundle2.putInt("lower_limit", 0);
                    bundle2.putInt("action_type", 1);
                    test2.setArguments(bundle2);
                    addNewFragment(test2);
                    break;
                // The list tab uses the list fragment with a different action and action_type 0.
                // Every tab starts at lower_limit 0.
                case R.id.appointment_list:
                    btn_day.setBackgroundResource(R.drawable.footer_day_btn);
                    btn_month.setBackgroundResource(R.drawable.footer_month_btn);
                    btn_list.setBackgroundResource(R.drawable.footer_list_btn_active);
                    Fragment test3 = new FragmentAppointmentList();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("action", "get_all_propert_appoinment");
                    bundle3.putInt("lower_limit", 0);
                    bundle3.putInt("action_type", 0);
                    test3.setArguments(bundle3);
                    addNewFragment(test3);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(0, 0);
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
     * Finishing here skips the default back handling. With no fragment back stack, this does the
     * same as the header back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
