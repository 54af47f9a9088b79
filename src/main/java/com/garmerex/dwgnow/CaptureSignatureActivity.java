/*
 * Shows a form document in a WebView and lets the user draw a signature, choose a saller from a
 * list fetched from the server, and upload the signature image. onCreate starts GetSallersName to
 * fill the spinner and loads the form view chosen by the FOR_WHICH extra. Confirm renders the
 * signature view to a JPEG in the cache directory and uploads it on a background task. When the
 * server answers with a true "result", the form view is loaded again. The request URLs share the
 * id and forWhich fields, and confirm relies on the two arrays the list task fills.
 */
package com.garmerex.dwgnow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.utils.SendMail;
import com.garmerex.utils.Upload;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import json.JsonCall;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class CaptureSignatureActivity extends Activity implements View.OnClickListener,SendMail.MailListener {
	
	private WebView webView;
	private Button sign, confirm, download, reTry;
	private LinearLayout llSign;
	private SignatureView signature;
	private String id;
	/**
	 * sallers holds spinner labels with "Select" at index 0, so sallers[i + 1] pairs with
	 * saller_ids_and_types[i]; both stay null until the list loads.
	 */
	private String[] sallers, saller_ids_and_types;
	private Spinner spinner;
	/**
	 * Values 1 to 4 choose a form page in loadUrl; any other value, including the default 0 when
	 * the extra is missing, takes the default branch.
	 */
	private int forWhich;
	/**
	 * Kept so onDestroy can cancel the list request.
	 */
	private GetSallersName task;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.signature);
		
		webView = (WebView) findViewById(R.id.webView);
		
		reTry = (Button) findViewById(R.id.re_try);
		confirm = (Button) findViewById(R.id.confirm);
		download = (Button) findViewById(R.id.download);
		sign = (Button) findViewById(R.id.sign);
		
		llSign = (LinearLayout) findViewById(R.id.llSign);
		spinner = (Spinner) findViewById(R.id.spinner);

		signature = (SignatureView) findViewById(R.id.view);
		findViewById(R.id.left_btns).setOnClickListener(this);
		findViewById(R.id.home_btn).setOnClickListener(this);
		sign.setOnClickListener(this);
		reTry.setOnClickListener(this);
		confirm.setOnClickListener(this);
		download.setOnClickListener(this);
		
		// A scale of 1 percent is the smallest setting; together with overview mode and a wide
		// viewport, the page first appears zoomed out to fit the screen width.
		webView.setInitialScale(1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(false);
		webView.setWebViewClient(new WebViewClient(){
			
			// One dialog is reused for every page load in this WebView: it is shown on each start
			// and dismissed on each finish.
			ProgressDialog dialog = new ProgressDialog(CaptureSignatureActivity.this);
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				dialog.setMessage("please wait...");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (dialog != null) {
					dialog.dismiss();
				}
			}
			
			// Links that are not yet wrapped are reopened through the embedded document viewer
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("DATA", "url: " + url);
				// Example: a page link to a.pdf is reloaded as the viewer prefix followed by
				// a.pdf. Links already starting with the prefix take the default path, so a
				// wrapped link is not wrapped again.
				if (!url.startsWith("https://drive.google.com/viewerng/viewer?embedded")) {
					webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + url);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		
		id = getIntent().getStringExtra("ID");
		System.out.println("the id is=" + id);
		
		forWhich = getIntent().getIntExtra("FOR_WHICH", 0);
		
		task = new GetSallersName();
		task.execute("http://forms.example/api/v1/index.php?action=get_seller_list_for_signin&form_id=" + id + "&userid=" + AppUtil.getIdForSave(this));

		// The prefix is used only by the default branch of loadUrl; cases 1 to 4 load their page
		// directly.
		loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=", forWhich);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@SuppressLint("NewApi")
	private void saveSignature(String sallerId_type) {
        try {
        	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        	signature.getmBitmap();
        	// Enabling and building the drawing cache makes getDrawingCache return a bitmap of
        	// what is currently drawn on the signature view.
        	signature.setDrawingCacheEnabled(true);
        	signature.buildDrawingCache();
        	Bitmap bitmap1 = signature.getDrawingCache(true);
        	
        	bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        	bitmap1 = Bitmap.createBitmap(bitmap1, 8, 8, bitmap1.getWidth() - 8, bitmap1.getHeight() - 8);
        	
        	// Every confirm uses the same file name. createNewFile does nothing if the file
        	// exists, and FileOutputStream truncates it, so each save overwrites the last one.
        	File f=new File(getCacheDir(), "signature.jpg");
        	f.deleteOnExit();
	        f.createNewFile();
	        
	        FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
            
            // The upload runs asynchronously, so this method returns and the caller hides the
            // signing pad before the server has answered.
            upload(sallerId_type, f.getAbsolutePath());
	        
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Signature could not be saved.", Toast.LENGTH_LONG).show();
        }
    }
	@SuppressLint("NewApi")
	private void upload(final String sallerId_type, final String file) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				Upload u = new Upload();
				Log.i("URL", "http://forms.example/api/v1/index.php?action=upload_room_type_image&id="+ id + "&seller_id=" + sallerId_type);
				// sallerId_type already carries its own type parameter, so "7&type=2" produces
				// "...&seller_id=7&type=2".
				String res = u.upLoad2Server("http://forms.example/api/v1/index.php?action=upload_room_type_image&id="+ id + "&seller_id=" + sallerId_type, file);
				// The temporary file is deleted whether or not the upload succeeded.
				new File(file).delete();
				return res;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Log.i("DATA", "result: " + result);
				try {
					// A null or non-JSON response, or one without a "result" key, ends in the
					// catch; nothing is reloaded and no message is shown.
					JSONObject ob = new JSONObject(result);
					if (ob.getBoolean("result")) {
						loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=", forWhich);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}
	
	
	private void loadUrl(String startWith, int forWhich) {
		switch (forWhich) {
		case 1:
			webView.loadUrl("http://www.forms.example/form1-html-to-pdf/?id=" + id + "&action=View");
			break;
		case 2:
			webView.loadUrl("http://www.forms.example/form2-html-to-pdf/?id=" + id + "&action=View");
			break;
		case 3:
			webView.loadUrl("http://www.forms.example/form3-html-to-pdf/?id=" + id + "&action=View");
			break;
		case 4:
			webView.loadUrl("http://www.forms.example/form4-html-to-pdf/?id=" + id + "&action=View");
			break;
			
		default:
			// Only this branch goes through the viewer prefix. shouldOverrideUrlLoading sees
			// navigations started by the page, not loadUrl calls, so the pages for cases 1 to 4
			// load as they are.
			webView.loadUrl(startWith + "http://www.forms.example/lnventory_and_checklist_pdf.php?id="+id);
			break;
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btns:
			onBackPressed();
			break;
		case R.id.home_btn:
			Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
            startActivity(intent);
			break;
		case R.id.download:
			SendMail.showInputDialog(this, "send_checklist_pdf", id, this);
			break;
		case R.id.sign:
			llSign.setVisibility(View.VISIBLE);
			break;
		case R.id.confirm:
			
			// Once at least one saller is loaded, spinner position 0 is the "Select" placeholder
			// and is rejected.
			if (saller_ids_and_types != null && saller_ids_and_types.length > 0 && spinner.getSelectedItemPosition() == 0) {
				Toast.makeText(this, "Please Select Saller Name.", Toast.LENGTH_LONG).show();
			} else {
				// "0" is sent when no list is available, because the request failed or returned an
				// empty array, so signing can go on without choosing a saller.
				String sallerId_type = "0";
				if (saller_ids_and_types != null && saller_ids_and_types.length > 0) {
					// The placeholder shifts spinner positions by one: position 2 maps to
					// saller_ids_and_types[1].
					sallerId_type = saller_ids_and_types[spinner.getSelectedItemPosition() - 1];
				}
	        	saveSignature(sallerId_type);
	        	sign.setEnabled(true);
				download.setEnabled(true);
				webView.setEnabled(true);
				llSign.setVisibility(View.GONE);
			}
			break;
		case R.id.re_try:
			signature.clearCanvas();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back always opens Digital_Form_Download, clearing activities above it if it is already
		// in the task, and finishes this screen instead of using the default back behaviour.
		Intent intent = new Intent(CaptureSignatureActivity.this, Digital_Form_Download.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
	}
	@Override
	public void onMailSend(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onMailFailed() {
	}
	
	private class GetSallersName extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			JsonCall call = new JsonCall();
			return call.callJson(params[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					JSONObject ob = new JSONObject(result);
					JSONArray array = ob.getJSONArray("FetchedData");
					// One extra slot holds the placeholder, so a response with three sallers gives
					// four labels and three ids.
					sallers = new String[array.length() + 1];
					sallers[0] = "Select";
					saller_ids_and_types = new String[array.length()];
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						sallers[i + 1] = obj.getString("seller_name");
						// An entry with id "7" and type "2" is stored as "7&type=2", ready to be
						// appended to the upload URL.
						saller_ids_and_types[i] = obj.getString("id") + "&type=" + obj.getString("type");
					}
					
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							CaptureSignatureActivity.this,
							android.R.layout.simple_list_item_1, sallers);
					
					spinner.setAdapter(adapter);
					// Starting on the placeholder means confirm refuses to proceed until a real
					// saller is chosen.
					spinner.setSelection(0);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task is cancelled only when the activity is finishing. cancel(true) interrupts the
		// background call, and onPostExecute is then skipped in favour of onCancelled.
		if (task != null && isFinishing()) {
			task.cancel(true);
			task = null;
		}
	}
}
