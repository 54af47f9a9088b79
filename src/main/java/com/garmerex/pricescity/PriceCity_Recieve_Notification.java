/*
 * Shows a notification screen. It reuses a settings layout with its tab bar, message, text and
 * header hidden. If the launching intent carries an "image_url" extra, that string is shown as the
 * message of an alert dialog, and OK closes both the dialog and the screen. Without the extra, no
 * dialog appears and the back button is the way out. The image loader singleton is set up with
 * default settings, but the screen loads no image.
 */
package com.garmerex.pricescity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PriceCity_Recieve_Notification extends Activity {

	Button no, yes, back;
	String msg;
	TextView textView;

	String userid, itemid, user;

	ImageView iv;
	private DisplayImageOptions options;
	/**
	 * This is the process-wide ImageLoader singleton, so its configuration is shared with every
	 * other user of the library.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, but it must still come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_setting_imagenotification);
		back = (Button) findViewById(R.id.back_button);
		findViewById(R.id.tab_b).setVisibility(View.GONE);
		findViewById(R.id.msg).setVisibility(View.GONE);
		// This view id comes from the support design library's R. The same view is hidden here and
		// then kept in textView.
		findViewById(android.support.design.R.id.text).setVisibility(View.GONE);
		findViewById(R.id.headerLayout).setVisibility(View.GONE);
		// Uses the application context so the shared loader does not hold a reference to this
		// activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		iv = (ImageView) findViewById(R.id.setting_img);
		textView = (TextView) findViewById(android.support.design.R.id.text);
		// Despite the key name, the value is shown as the dialog's text and is not loaded as an
		// image.
		msg = getIntent().getStringExtra("image_url");

		if (msg != null) {
			AlertDialog.Builder darkDialog = new AlertDialog.Builder(this);

			darkDialog
					.setTitle("New Notification")
					.setIcon(R.drawable.notification_icon)
					.setMessage(msg)
					.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									// Cancelling first dismisses the dialog before the activity
									// finishes, so its window is not left attached to a destroyed
									// activity.
									dialog.cancel();
									finish();
								}

							}).create().show();

		}

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

	}

	

}
