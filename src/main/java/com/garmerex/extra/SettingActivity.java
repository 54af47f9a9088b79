/*
 * Builds the settings screen as a TabActivity whose tabs host whole activities. The "client"
 * intent extra picks one of two variants: "yes" uses MenuDrawerManager and Setting_PersonalInfo,
 * and any other value uses MenuDrawer and SettingPersonalinfo. A "My Web Users" tab is added only
 * in the "yes" case when AppUtil reports a subscription. Tabs share a dark grey background, with
 * black text on the selected title and white on the others, and onTabChanged restores that
 * colouring on every switch. The static imageLoader and imageView let setUserImage update the
 * header picture after onCreate has run.
 */
package com.garmerex.extra;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.CircleImageView;
import com.garmerex.dwgnow.MenuDrawerManager;
import com.garmerex.dwgnow.Setting_PersonalInfo;
import com.garmerex.dwgnow.Setting_WebUser;
import com.garmerex.pricescity.MenuDrawer;
import com.garmerex.pricescity.SettingPersonalinfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SettingActivity extends TabActivity implements
		TabHost.OnTabChangeListener {
	private TabHost tabHost;
	private Button backImage, home;
	public static ImageLoader imageLoader;
	private ImageView imview;
	public TextView title_tv, title_name;
	private static CircleImageView imageView;
	String web = "";
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settingtabs);
		
		backImage = (Button) findViewById(R.id.left_btn);
		
		home = (Button) findViewById(R.id.right_btn);
		title_tv = (TextView) findViewById(R.id.header_tv);
		title_name = (TextView) findViewById(R.id.username);
		imageView = (CircleImageView) findViewById(R.id.img_User);
		title_name.setText(AppUtil.getUserName(SettingActivity.this));
		// If the intent carries no "client" extra, web becomes null and equalsIgnoreCase throws;
		// the catch only prints the trace, so no drawer of either kind is created.
		try {
			Intent i = getIntent();
			if (i != null) {
				web = i.getStringExtra("client");
			}
			System.err.println("The web value=" + web);
			if (web.equalsIgnoreCase("yes")) {
				new MenuDrawerManager(SettingActivity.this);
			} else {
				new MenuDrawer(SettingActivity.this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The ImageLoader singleton is given its default configuration here, and setUserImage
		// relies on this having happened before it displays anything.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(SettingActivity.this));

		title_tv.setText("Settings");

		// for getting TabHost by getTabHost() method.
		tabHost = getTabHost();
		// Passing 0 for both animations turns off the activity transition; onResume does the same
		// when the screen returns.
		overridePendingTransition(0,0);

		// Creating the tab spec added to the TabHost
		TabHost.TabSpec personalinfo = tabHost.newTabSpec("Personal Information");
		tabHost.setBackgroundColor(Color.parseColor("#4b5259"));

		// use for setting the indicator to the first Tab
		personalinfo.setIndicator("Personal Information");
		// When web is null, the catch below falls back to Setting_PersonalInfo, so the personal
		// information tab always gets content.
		try {
			if (web.equalsIgnoreCase("yes")) {
				personalinfo.setContent(new Intent(this, Setting_PersonalInfo.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			} else {
				new MenuDrawer(SettingActivity.this);
				personalinfo.setContent(new Intent(this, SettingPersonalinfo.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		} catch (Exception e) {
			e.printStackTrace();
			personalinfo.setContent(new Intent(this, Setting_PersonalInfo.class)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		final TabHost.TabSpec webuser = tabHost.newTabSpec("My Web Users");
		webuser.setIndicator("My Web Users");
		webuser.setContent(new Intent(this, Setting_WebUser.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		
		// The personal information tab is always added first, so it is index 0, the tab selected
		// below.
		tabHost.addTab(personalinfo);
		
		// When web is null, the exception skips this tab, so the widget ends up with either one
		// tab or two.
		try {
			if (web.equalsIgnoreCase("yes") && (AppUtil.isSubscription(this) ) ) {
				tabHost.addTab(webuser);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		tabHost.setBackgroundColor(Color.parseColor("#4b5259"));

		tabHost.setCurrentTab(0);

		// Styles each tab indicator in turn; the title TextView is looked up by
		// android.R.id.title, the id used by the default indicator layout.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {

			View view = tabHost.getTabWidget().getChildTabViewAt(i);
			view.setBackgroundColor(Color.parseColor("#4b5259"));

			tabHost.getTabWidget().setDividerDrawable(null);
			tabHost.setBackgroundColor(Color.parseColor("#4b5259"));
			tabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor("#4b5259"));
			if (view != null) {

				view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
				view.setBackgroundColor(Color.parseColor("#4b5259"));
				view.setPadding(0, 0, 1, 0);
				// override the title background with a xml drawable file
				final View textView = view.findViewById(android.R.id.title);

				if (textView instanceof TextView) {
					((TextView) textView).setGravity(Gravity.CENTER);
					((TextView) textView).setSingleLine(false);
					((TextView) textView)
							.setBackgroundResource(R.drawable.tab_selector);

					// Index 0 gets the selected black text because setCurrentTab(0) above made it
					// the current tab; onTabChanged moves the black text after the first switch.
					if (i == 0)
						
						((TextView) textView).setTextColor(Color
								.parseColor("#000000"));// selected_btn
					else
						((TextView) textView).setTextColor(Color
								.parseColor("#FFFFFF"));// un_selected

					textView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
					textView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

					((TextView) textView).setTextSize(15.0f);
					textView.setPadding(5, 8, 8, 5);
				}
				tabHost.getCurrentTabView().setBackgroundColor(
						Color.parseColor("#4b5259"));
				tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
						.setBackgroundColor(Color.parseColor("#4b5259"));
				tabHost.getCurrentTabView().setPadding(5, 0, 5, 0);

			}
		}

		tabHost.setOnTabChangedListener(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		overridePendingTransition(0,0);
	}

	@Override
	protected void onStart() 
	{

		super.onStart();
		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			}
		});
		// The right-hand button finishes this activity, returning to whatever is below it on the
		// back stack.
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

	}

	@Override
	public void onTabChanged(String tabId) {
		// All titles are reset to white before the current one turns black, so the tab that was
		// selected before loses its highlight.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) 
		{
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextColor(Color.parseColor("#ffffff"));
		}
		TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(
				android.R.id.title);
		tv.setTextColor(Color.parseColor("#000000"));
		tv.setBackgroundColor(Color.parseColor("#4b5259"));
	}

	/**
	 * Uses the static loader and view set in onCreate, so a SettingActivity must have been created
	 * first; the image goes to the view of the instance created most recently.
	 */
	public static void setUserImage(String url) {
		imageLoader.displayImage(url, imageView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
}
