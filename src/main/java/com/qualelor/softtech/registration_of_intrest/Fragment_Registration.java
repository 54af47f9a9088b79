/*
 * Screen with two tabs that share one fragment container. onCreate sets up the header, the back
 * and home buttons and the two tabs, then selects the second tab and shows its fragment. A single
 * click listener handles every button: a tab press restyles both tabs and swaps in a new fragment,
 * back finishes the activity, and home returns to HomeActivity.
 */
package com.qualelor.softtech.registration_of_intrest;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;
import com.garmerex.dwgnow.MenuDrawerManager;

public class Fragment_Registration extends FragmentActivity {

	private Button myProjects,dwgProject,sell,img_back,img_home;
	private TextView tv_header;
	ImageView img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registration_screen_main);
		// Passing zero for both animations shows this screen without a transition.
		overridePendingTransition(0, 0);
		new MenuDrawerManager(this);

		myProjects = (Button) findViewById(R.id.dwg_now_button_dwg);
		dwgProject = (Button) findViewById(R.id.dwg_now_button_properties_wanted);

		tv_header = (TextView) findViewById(R.id.header_tv);
		tv_header.setText("Registration of Interest");

		img_back = (Button) findViewById(R.id.left_btn);
		img_back.setOnClickListener(mClickListener);

		img_home = (Button) findViewById(R.id.right_btn);
		img_home.setOnClickListener(mClickListener);

		myProjects.setText("My Projects");
		dwgProject.setText("DWG Projects");
		
		myProjects.setOnClickListener(mClickListener);
		dwgProject.setOnClickListener(mClickListener);

		// The starting state copies the properties_wanted branch of the listener: the active tab
		// gets the drawable and black text, and the other gets a transparent background and white
		// text.
		dwgProject.setBackgroundResource(R.drawable.tab_active_blank);
		dwgProject.setTextColor(Color.BLACK);
		myProjects.setBackgroundColor(Color.TRANSPARENT);
		myProjects.setTextColor(Color.WHITE);
		Fragment dwgProjectsFragment = new DwgProjects_Fragments();
		addNewFragment(dwgProjectsFragment);
	}

	/**
	 * A field initializer runs before onCreate, so the listener already exists when the buttons
	 * register it.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dwg_now_button_dwg:
				myProjects.setBackgroundResource(R.drawable.tab_active_blank);
				myProjects.setTextColor(Color.BLACK);
				dwgProject.setBackgroundColor(Color.TRANSPARENT);
				dwgProject.setTextColor(Color.WHITE);
				// Each press makes a new fragment, even when its tab is already selected.
				Fragment myProjectsFragment = new MyProjects_Fragment();
				addNewFragment(myProjectsFragment);

				break;
			case R.id.dwg_now_button_properties_wanted:

				dwgProject.setBackgroundResource(R.drawable.tab_active_blank);
				dwgProject.setTextColor(Color.BLACK);
				myProjects.setBackgroundColor(Color.TRANSPARENT);
				myProjects.setTextColor(Color.WHITE);
				
				Fragment dwgProjectsFragment = new DwgProjects_Fragments();
				addNewFragment(dwgProjectsFragment);

				break;
			case R.id.left_btn:
				finish();
				break;
			case R.id.right_btn:
				Intent nextActivity = new Intent(Fragment_Registration.this,HomeActivity.class);
				// If HomeActivity is already in the task, CLEAR_TOP finishes every activity above
				// it.
				nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(nextActivity);
				
				break;
			default:
				break;
			}
		}
	};

	/**
	 * to add new fragment from relative main container
	 * 
	 * @param fragment
	 */
	private void addNewFragment(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The transaction is not added to the back stack, so pressing Back leaves the activity
		// instead of restoring the previous tab.
		ft.replace(R.id.dwg_fragment_content, fragment);
		ft.commit();

	}
}
