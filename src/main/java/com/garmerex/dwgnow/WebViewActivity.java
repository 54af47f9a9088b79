/*
 * Shows the document named by the "url" extra through the Google Docs viewer in a WebView, with
 * the "title" extra as the header text. A progress dialog from Constants opens before loading and
 * is hidden when the page reports full progress. The header back button closes the screen, and the
 * home button opens HomeActivity with clear-top. The hardware back key steps back through the
 * WebView history before leaving the activity.
 */
package com.garmerex.dwgnow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

public class WebViewActivity extends Activity {

	public ProgressBar loadingProgressBar;
	private WebView wb;
	private Button img_back, img_home;
	private TextView txt_title;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, or Android throws when content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		String temp = bundle.getString("url");
		String title = bundle.getString("title");
		// The extra is appended without encoding, so any '&' in it splits the viewer's query
		// parameters.
		String url = "https://docs.google.com/viewer?url=" + temp;
		setContentView(R.layout.activity_web_view);
		
		txt_title = (TextView)findViewById(R.id.header_tv);
		txt_title.setText(title);
		
		img_back = (Button)findViewById(R.id.left_btn);
		img_home = (Button)findViewById(R.id.right_btn);
		
		img_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				WebViewActivity.this.finish();
			}
		});
		
		img_home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent homeIntent = new Intent(WebViewActivity.this,HomeActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// This activity is not finished here; CLEAR_TOP removes it only when HomeActivity
				// is below it in the stack.
				startActivity(homeIntent);
			}
		});
		
		wb = (WebView) findViewById(R.id.webView);
		
		wb.getSettings().setJavaScriptEnabled(true);
		wb.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		wb.getSettings().setUseWideViewPort(true);
		wb.getSettings().setBuiltInZoomControls(true);
		wb.setWebViewClient(new CustomWebViewClient(this));
		wb.setWebChromeClient(new CustomWebChromeClient(this));
		wb.requestFocus(View.FOCUS_DOWN);
		// Gives the WebView focus on touch down or up; returning false leaves the event for the
		// WebView to handle normally.
		wb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});
		// The dialog is shown before loading and is hidden only when onProgressChanged reports
		// 100.
		Constants.showProgressDialog(WebViewActivity.this);
		wb.loadUrl(url);
	}
	
	@Override
	public void onBackPressed() {
		if (wb != null) {
			final WebBackForwardList mWebBackForwardList = wb
					.copyBackForwardList();
			// An index above 0 means an earlier page exists in this WebView, so back goes to it
			// instead of closing the screen.
			if (mWebBackForwardList.getCurrentIndex() > 0) {
				wb.goBack();

			} else
				super.onBackPressed();
		} else
			super.onBackPressed();
	}

	private class CustomWebViewClient extends WebViewClient {
		private Activity _context;

		public CustomWebViewClient(Activity context) {
			_context = context;
		}

		/**
		 * Loads every followed link in this same WebView, and returning true stops the system from
		 * handling the link itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			return true;

		}
	}

	private class CustomWebChromeClient extends WebChromeClient {
		private Activity _context;

		public CustomWebChromeClient(Activity context) {
			_context = context;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress can reach 100 on each page load, so hideProgressDialog may be called
			// several times.
			if (newProgress == 100) {
				Constants.hideProgressDialog();
			}
		}
	}
}
