/*
 * Shows the web page named by the "url" extra under a header taken from the "header" extra, and
 * covers the load with a progress dialog. The back key steps through the page history before it
 * leaves the screen. Both header buttons close the screen, and the home one first returns to
 * HomeActivity when "check" is "0".
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

// a web page under a header: maps, listings on a map, the guide pdf, terms; "check" "0" when opened from the agent's home or menu
public class MapNowShow extends Activity implements OnClickListener {

	private ProgressDialog dialog;
	private WebView webView;
	private String check;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_hdbethinic);
		webView = (WebView) findViewById(R.id.webView1);
		((TextView) findViewById(R.id.header_tv)).setText(getIntent().getStringExtra("header"));
		// This is null when the caller passes no "check"; the home button then only closes the
		// screen.
		check = getIntent().getStringExtra("check");
		findViewById(R.id.left_btns).setOnClickListener(this);
		findViewById(R.id.home_btn).setOnClickListener(this);

		dialog = new ProgressDialog(this);
		// With a client set and no override of URL loading, links open inside this WebView instead
		// of going to a browser app. onPageFinished can fire more than once, so the dialog is
		// dismissed only while it is still showing.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);
		dialog.setMessage("Loading..Please wait.");
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is shown before loadUrl so that the first onPageFinished finds it showing.
		dialog.show();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btns:
			finish();
			break;
		case R.id.home_btn:
			// the agent's pages go home; the others (client menus, a listing's terms, portal pages) go back to their screen
			if ("0".equals(check)) {
				Intent home = new Intent(this, HomeActivity.class);
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
			}
			finish();
			break;
		default:
			break;
		}
	}
}
