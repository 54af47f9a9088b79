/*
 * Shows a web page in a full-screen WebView under a "Calculator" header. onCreate reads the page
 * address from the "url" extra, shows an indeterminate progress dialog and loads the page, and the
 * WebViewClient closes the dialog when loading ends. The two header buttons start
 * DashBoard_Calculator or HomeActivity and finish this screen.
 */
package com.garmerex.calculator;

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
import com.garmerex.dwgnow.HomeActivity;

public class Refinance_Calculator extends Activity implements View.OnClickListener   {
	private WebView webView;
	private ProgressDialog dialog;
	private Button left_icon,home_icon;
	String Url;
	public TextView header;
	Context mConext;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_hdbethinic);
		// The dialog is created before the WebViewClient is installed, because the client's
		// callback dismisses it.
		dialog = new ProgressDialog(this);
		webView = (WebView) findViewById(R.id.webView1);		 
		header = (TextView) findViewById(R.id.header_tv);
		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		header.setText("Calculator");

		Intent i = getIntent();
		if (i != null) {
			// Url stays null when the intent has no "url" extra.
			Url = i.getStringExtra("url");
		}
		System.out.println("The cal website url is=="+Url);

		webView.setWebViewClient(new WebViewClient(){ 
			@Override 
			public void onPageFinished(WebView view, String url) { 
				// page has loaded, hide the loading dialog
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			} }); 
		webView.clearView();
		webView.measure(100, 100);

		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes each load fetch from the network instead of using cached copies.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);



		dialog.setIndeterminate(true);
		dialog.setMessage("Loading...");
		dialog.setCanceledOnTouchOutside(false);

		// The dialog is shown before loadUrl so that it is visible while the first page loads.
		dialog.show();
		webView.loadUrl(Url);


		// JavaScript, DOM storage and the database are switched on here, after loadUrl has already
		// been issued.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);           

		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);




	}

	@Override
	public void onClick(View view) {

		switch(view.getId())
		{

		// Unlike the dashboard's intents, these intents carry no flags, so a fresh instance of the
		// target starts. This activity is then finished so that Back does not return to it.
		case R.id.left_btns:
			final Intent backs = new Intent(Refinance_Calculator.this,DashBoard_Calculator.class);
			startActivity(backs); 
			finish();
			break;
		case R.id.home_btn:
			Intent home= new Intent(Refinance_Calculator.this,HomeActivity.class);
			startActivity(home);
			finish();
			break;
		}
	}



}
