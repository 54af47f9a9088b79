/*
 * Fragment that embeds an external web page in a WebView while reusing the host activity's header
 * buttons. It hides the activity's see-all, search and reset buttons, routes the back button to
 * the activity's back handling, and shows a progress dialog until the page finishes loading.
 */
package com.garmerex.dwgnow;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.garmerex.HomeExplorer.R;

@SuppressLint("SetJavaScriptEnabled")
public class Hdb_live_webview extends Fragment {

	private WebView webView;
	private Button backBtn,resetBtn,searchBtn,seeAllBtn;
	private ProgressDialog dialog;


	@Override
	public View onCreateView(LayoutInflater inflater,	ViewGroup container, Bundle savedInstanceState) 
	{


		View view = inflater.inflate(R.layout.hdb_live, null);
		dialog = new ProgressDialog(getActivity());

		webView = (WebView) view.findViewById(R.id.webView1);
		
		// These buttons are looked up in the host activity's layout, not the fragment's view, so
		// the activity must already contain them when onCreateView runs, or the calls below throw
		// NullPointerException.
		seeAllBtn = (Button) getActivity().findViewById(R.id.seeall_button);
		searchBtn = (Button) getActivity().findViewById(R.id.search_button);
		backBtn = (Button) getActivity().findViewById(R.id.left_btn);
		resetBtn = (Button) getActivity().findViewById(R.id.reset_button);
		
		backBtn.setOnClickListener(mClickListener);
		
		seeAllBtn.setVisibility(View.GONE);
		searchBtn.setVisibility(View.GONE);
		resetBtn.setVisibility(View.GONE);
		
		// Called only after the lookups above, because webView() uses both the webView and dialog
		// fields.
		webView();

		return view;
	}
	
	public void webView() {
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
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		webView.loadUrl("http://services2.hdb.gov.sg/webapp/BB33RTIS/BB33PReslTrans.jsp");

		WebSettings webSettings = webView.getSettings();
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}
	

	/**
	 * Only backBtn receives this listener here; it hands the press to the activity's onBackPressed
	 * instead of starting a new screen.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.left_btn:
				
				getActivity().onBackPressed();
				
				break;

			case R.id.right_btn:
				Intent home = new Intent(getActivity(),HomeActivity.class);
				startActivity(home);
				break;

			}
		}
	};

}
