/*
 * Displays a web page whose address and header title arrive as the URL and Title intent extras. A
 * modal progress dialog covers the load until the WebViewClient dismisses it when the page
 * finishes. The header's back button goes to RealPro_Search and the home button goes to
 * HomeActivity. Each of these finishes this screen, so it drops off the back stack.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

public class WorkpassWebView extends Activity implements OnClickListener {

	private ProgressDialog dialog;	
	private WebView webView;
	private Button left_icon,home_icon;
	public TextView header;
	Context mConext;
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or Android throws when the window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_hdbethinic);		
		dialog = new ProgressDialog(this);
		webView = (WebView) findViewById(R.id.webView1);
		header = (TextView) findViewById(R.id.header_tv);
		left_icon = (Button)findViewById(R.id.left_btns);
		home_icon = (Button)findViewById(R.id.home_btn);
		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);
		Intent i = getIntent();
		if (i != null) {		
			url = i.getStringExtra("URL");
			header.setText(i.getStringExtra("Title"));
		}
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished can fire more than once, for example on redirects, so the dialog
				// is dismissed only while it is still showing.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		});		
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(2);
		dialog.setMessage("Loading..Please wait.");		
		// Touches outside the dialog cannot cancel it. The back key still can, because
		// setCancelable is left at its default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		webView.loadUrl(url);
		WebSettings webSettings = webView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setDatabaseEnabled(true);
	    webSettings.setDomStorageEnabled(true);
	    webSettings.setAppCacheEnabled(true);
	    webSettings.setCacheMode(2);
	}
	
	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.left_btns:
			 i=new Intent(this, RealPro_Search.class);
			startActivity(i);
			finish();
			break;
		case R.id.home_btn:
			i=new Intent(this,HomeActivity.class);
			startActivity(i);
			finish();
			break;
		default:
			break;
		}
	}
	
}
