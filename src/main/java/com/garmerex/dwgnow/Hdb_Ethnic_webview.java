/*
 * Full-screen activity that shows the ethnic/PR quota web page in a WebView, with a progress
 * dialog that the WebViewClient dismisses once the page finishes loading. Its back and home
 * buttons each start another activity and finish this one, so this screen is not kept on the back
 * stack.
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
public class Hdb_Ethnic_webview extends Activity implements View.OnClickListener{

	
	private WebView webView;
	private ProgressDialog dialog;
	public TextView header;
	private Button left_icon,home_icon;

	Context mConext;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// requestWindowFeature must run before setContentView, because the framework rejects
		// window features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_hdbethinic);

		dialog = new ProgressDialog(this);

		webView = (WebView) findViewById(R.id.webView1);

		header = (TextView)findViewById(R.id.header_tv);

		left_icon = (Button) findViewById(R.id.left_btns);
		home_icon = (Button) findViewById(R.id.home_btn);

		home_icon.setOnClickListener(this);
		left_icon.setOnClickListener(this);

		header.setText("HDB Ethnic/PR Quota  ");

		// The client is installed before loadUrl so that links open inside this WebView and
		// onPageFinished can close the dialog shown below.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		dialog.setMessage("Loading..Please wait.");
		// Outside touches do not close the dialog; onPageFinished is what dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		webView.loadUrl("http://services2.hdb.gov.sg/webapp/BB29ETHN/BB29STREET");

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		


	}
	
	
	
	@Override
	public void onClick(View v) {
		// Both branches finish this activity after starting the next one, so pressing back there
		// does not return here.
		switch (v.getId()) {
		case R.id.left_btns:
			Intent backs = new Intent(this, RealPro_Search.class);
			startActivity(backs);
			finish();
			break;
			
		case R.id.home_btn:
			Intent home = new Intent(this,HomeActivity.class);
			startActivity(home);
			finish();
			break;

		}
	}

}
