/*
 * Shows a web page in a WebView under a fixed header, taking the address from the launching
 * Intent's "url" extra and covering the load with a progress dialog. onCreate sets up the views,
 * shows the dialog and starts the load. The WebViewClient dismisses the dialog when a page
 * finishes. Each header button leaves this screen by starting another activity and finishing this
 * one.
 */
package com.garmerex.dwgnow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

@SuppressLint("SetJavaScriptEnabled")
public class viewClass extends Activity implements View.OnClickListener {
	private ProgressDialog dialog;
	String formurl;
	public TextView header;
	private WebView webView;
	private Button home_icon, left_icon;
	Context mConext;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_hdbethinic);

		dialog = new ProgressDialog(this);

		webView = (WebView) findViewById(R.id.webView1);
		header = (TextView) findViewById(R.id.header_tv);
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);

		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		header.setText("View Information");
		// Null if the launching Intent carries no "url" extra.
		formurl = getIntent().getStringExtra("url");

	    webView.setWebViewClient(new WebViewClient() {

	        @Override
	        public void onPageFinished(WebView view, String url) {

	            // Checked because onPageFinished can fire more than once, for example on
	            // redirects, after the dialog is already gone.
	            if (dialog.isShowing()) {
	                dialog.dismiss();
	            }
	        }

	    });

	    webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

	    dialog.setMessage("Loading..Please wait.");
	    // Touches outside the dialog do not close it, so it stays until a page finishes loading.
	    dialog.setCanceledOnTouchOutside(false);
	    dialog.show();

	    System.out.println(formurl);
	    webView.loadUrl(formurl);
	    WebSettings webSettings = webView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setDatabaseEnabled(true);
	    webSettings.setDomStorageEnabled(true);
	    webSettings.setAppCacheEnabled(true);
	    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    webSettings.setBuiltInZoomControls(true);
	    webSettings.setSupportZoom(true);
	    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

	}

	@Override
	public void onClick(View v) {
		// Back opens Digital_MyForms and home opens HomeActivity. Both finish this activity so it
		// does not stay on the back stack.
		switch (v.getId()) {
		case R.id.left_btns:
			Intent back = new Intent(this, Digital_MyForms.class);
			startActivity(back);
			finish();
			break;
		case R.id.home_btn:
			Intent home = new Intent(this, HomeActivity.class);
			startActivity(home);
			finish();
			break;
		}
	}
}
