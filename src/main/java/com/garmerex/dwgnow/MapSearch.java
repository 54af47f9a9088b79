/*
 * Shows one fixed web page inside a WebView under a "Map Now" header, with a back button and a
 * home button. A progress dialog appears before loading starts, and the WebViewClient's
 * onPageFinished dismisses it. JavaScript, DOM and database storage, app cache, wide viewport and
 * zoom are turned on, and a fixed mobile-browser user-agent string replaces the WebView's own.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

public class MapSearch extends Activity implements OnClickListener {


    WebView webView;
    Button left_icon,home_icon;
    TextView header;
    Location currentLocation;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove old title
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_hdbethinic);
        // The dialog is created before the WebViewClient is installed, because onPageFinished
        // refers to it.
        dialog = new ProgressDialog(this);
        webView = (WebView) findViewById(R.id.webView1);
        header = (TextView) findViewById(R.id.header_tv);
        left_icon = (Button) findViewById(R.id.left_btns);
        home_icon = (Button) findViewById(R.id.home_btn);
        home_icon.setOnClickListener(this);
        left_icon.setOnClickListener(this);
        header.setText("Map Now");
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire more than once for one load, for example on redirects,
                // so the dialog is dismissed only while it is still showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setMessage("Loading..Please wait.");
        // Touching outside the dialog does not close it, but the back key still can, because
        // setCancelable is left at its default of true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The wide viewport and overview mode let the page lay out at its own width and then zoom
        // out to fit the screen. The zoom settings let the user pinch back in.
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.getDefaultFontSize();
        webSettings
                .setUserAgentString("Mozilla/5.0 (iPhone; U; CPU like Mac OS X; en) AppleWebKit/420+ (KHTML, like Gecko) Version/3.0 Mobile/1A543a Safari/419.3");

        Log.e("WebUrl", "http://www.realty-agency.example/");
        webView.loadUrl("http://www.realty-agency.example/");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btns:
                super.onBackPressed();
                finish();
                break;
            case R.id.home_btn:
                Intent home = new Intent(MapSearch.this, HomeActivity.class);
                // CLEAR_TOP returns to an existing HomeActivity instead of opening a new one, and
                // finish removes this screen from the stack.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
                break;
            default:
                break;
        }
    }
}
