/*
 * Shows a floor-plan image inside nested horizontal and vertical scroll views and overlays red dot
 * buttons at coordinates fetched from a server for the floor id passed in the launching intent.
 * onCreate loads the image through the inherited imageLoader and sizes the FrameLayout and
 * ImageView to the bitmap scaled by screen density. It then starts LoadBlinkPoint, which fetches
 * JSON on a background thread. Back on the UI thread, the task rebuilds the parallel lists
 * blink_point and blink_point_btn, places each dot by density-scaled left/top margins, and scrolls
 * toward the top-left-most dot. Tapping a dot opens the photo flipper with that point's image
 * list, and the progress dialog shown in onPreExecute is hidden on each completion path or in
 * onDestroy.
 */
package com.garmerex.buildinginfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.BaseActivity;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;

import json.JsonCall;

import model.BlinkPointData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySeeLocation  extends BaseActivity{
	
private Button img_back,img_home;
private TextView tv_header;
VScrollView vScroll;
private LoadBlinkPoint loadPoint;
private String floorId;
private String imageUrl;
private String url;
private ImageView image;
private FrameLayout imageLayout;
private ArrayList<BlinkPointData> blink_point;
private ArrayList<Button> blink_point_btn;
/**
 * Display density (pixels per dp), used to convert both bitmap sizes and server coordinates into
 * pixels.
 */
private float scale;
/**
 * 20dp in pixels, used both as the width and height of each dot and as the scroll offset left
 * before the nearest dot.
 */
private int scrollMargin;
HorizontalScrollView scrollView;
DisplayImageOptions options;

	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
			
			case R.id.left_btn:
				finish();
				break;
				
			case R.id.right_btn:
				Intent homeIntent = new Intent(ActivitySeeLocation.this,HomeActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				break;
				
			default:
				break;
				
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seelocation);
		scale = getResources().getDisplayMetrics().density;
	    // Adding 0.5f before the int cast rounds to the nearest pixel, e.g. density 1.5 gives
	    // 30.5, which becomes 30.
	    scrollMargin = (int) ((20 * scale) + 0.5f);
		floorId = getIntent().getStringExtra("floorId");
		imageUrl = getIntent().getStringExtra("url");
		blink_point = new ArrayList<BlinkPointData>();
		blink_point_btn = new ArrayList<Button>();
		tv_header = (TextView) findViewById(R.id.header_tv);
		tv_header.setText("Project Info");
		img_back = (Button) findViewById(R.id.left_btn);
		img_back.setOnClickListener(mClickListener);
		img_home = (Button) findViewById(R.id.right_btn);
		img_home.setOnClickListener(mClickListener);
		img_home.setText("Home");
		
		scrollView = (HorizontalScrollView) findViewById(R.id.imageViewScroll);
		vScroll = (VScrollView) findViewById(R.id.scrollVertical);
		// Gives the vertical scroll view a reference to the horizontal one before any user
		// interaction.
		vScroll.sv=scrollView;
		image = (ImageView) findViewById(R.id.imageViewSite);
		imageLayout = (FrameLayout) findViewById(R.id.imageLayout);
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.dwg_logo)
		.showImageOnFail(R.drawable.dwg_logo)
		.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.NONE)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();

		
		// With a null url no image is requested, but the dot coordinates are still fetched below.
		if(imageUrl !=null){
			imageLoader.displayImage(imageUrl, image, options);
			
			imageLoader.displayImage(imageUrl, image, options,
					new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri,
						View view) {
					// The image stays hidden until onLoadingComplete has given it an explicit
					// scaled size.
					image.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingFailed(String imageUri,
						View view, FailReason failReason) {
					// Stays null for any failure type not listed in the switch.
					String message = null;
					switch (failReason.getType()) {
					case IO_ERROR:
						message = "Input/Output error";
						break;
					case DECODING_ERROR:
						message = "Image can't be decoded";
						break;
					case NETWORK_DENIED:
						message = "Downloads are denied";
						break;
					case OUT_OF_MEMORY:
						message = "Out Of Memory error";
						break;
					case UNKNOWN:
						message = "Unknown error";
						break;
					}
					Toast.makeText(ActivitySeeLocation.this,
							message, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onLoadingComplete(String imageUri,
						View view, Bitmap loadedImage) {
					
					// Both the frame and the image get the bitmap size times density, so dots
					// positioned with the same scaling line up with the image, e.g. an 800px-wide
					// bitmap at density 2 becomes 1600px wide.
					FrameLayout.LayoutParams params_frame = (FrameLayout.LayoutParams) imageLayout.getLayoutParams();
					params_frame.width = (int) ((loadedImage.getWidth() * scale) + 0.5f);
					params_frame.height = (int) ((loadedImage.getHeight() * scale) + 0.5f);
					ViewGroup.LayoutParams params = image.getLayoutParams();
					params.width = (int) ((loadedImage.getWidth() * scale) + 0.5f);
					params.height = (int) ((loadedImage.getHeight() * scale) + 0.5f);
					image.setImageBitmap(loadedImage);
					image.setVisibility(View.VISIBLE);

				}
			});
		}
		
		
		// floorId is appended as is; only spaces in the final url are replaced with %20 before
		// execution.
		url = Constants.validationApiInitial
				+ "action=get_image_cordinates_using_floor_plan&floor_plan_id="
				+ floorId;
		loadPoint = new LoadBlinkPoint();
		loadPoint.execute(url.replace(" ", "%20"));
		
	}//onCreat Ends
	
	

	public void onBackClick(View v){
		finish();
	}

	
	
	
	private void singleAlert(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				ActivitySeeLocation.this);
		alertDialogBuilder
		.setMessage(msg)
		.setCancelable(false)
		.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Cancels a still-running fetch and hides its dialog, so the dialog does not outlive the
		// activity.
		if (loadPoint != null && loadPoint.getStatus() != AsyncTask.Status.FINISHED) {
			loadPoint.cancel(true);
			Constants.hideProgressDialog();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	
	private class LoadBlinkPoint extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			Constants.showProgressDialog(ActivitySeeLocation.this);
		}

		@Override
		protected String doInBackground(String... params) {
			JsonCall js = new JsonCall();
			// A null response is reported by onPostExecute as a network problem.
			String resp = js.callJsn(params[0]);
			return resp;
		}

		@Override
		protected void onPostExecute(String resp) {
			if(resp != null){
				super.onPostExecute(resp);
				try {
					JSONObject jo = new JSONObject(resp);
					// Only a "result" of "true", in any letter case, counts as success; a missing
					// key throws JSONException, handled below without an alert.
					if (jo.getString("result").equalsIgnoreCase("true")) {
						// Removes the previous dots from the layout and both lists, so indices
						// start again at zero and the two lists stay aligned.
						blink_point.clear();
						Iterator<Button> it = blink_point_btn.iterator();
						while(it.hasNext()){
							Button bt = it.next();
							imageLayout.removeView(bt);
							it.remove();
						}
						
						JSONArray jArr = jo.getJSONArray("FetchedData");
						int scrollX = 0;
						int scrollY = 0;
						for (int i = 0; i < jArr.length(); i++) {
							JSONObject obj = jArr.getJSONObject(i);
							BlinkPointData blink = new BlinkPointData();
							ArrayList<String> url = new ArrayList<String>();
							url.add(obj.getString("image"));
							blink.setUrl(url);
							Button dot_button = new Button(ActivitySeeLocation.this);
							dot_button.setBackgroundResource(R.drawable.reddot1);
							// The button id is its index i, which the click listener uses to look
							// up blink_point; this holds because blink_point receives exactly one
							// entry per iteration, in order.
							dot_button.setId(i);
							FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scrollMargin,scrollMargin);
							
							// Server coordinates are scaled like the image, e.g. left 100 at
							// density 1.5 gives 150.5, truncated to 150 pixels.
							lp.leftMargin = (int) ((obj.getInt("left") * scale) + 0.5f);
							lp.topMargin = (int) ((obj.getInt("top") * scale) + 0.5f);
							lp.gravity = Gravity.NO_GRAVITY;
							
							
							
							dot_button.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent flipperIntent = new Intent(
											ActivitySeeLocation.this,
											ActivityBuildInfoPhotoFlipper.class);
									Bundle extras = new Bundle();
									extras.putSerializable("photoUriList", blink_point.get(v.getId()).getUrl());
									extras.putInt("position", 0);
									flipperIntent.putExtras(extras);
									startActivity(flipperIntent);	
								}
							});
							
							imageLayout.addView(dot_button,lp);
							// The first dot sets scrollX; later dots only lower it, so the view
							// ends scrolled to the leftmost dot minus scrollMargin.
							if(i == 0){
								scrollX = lp.leftMargin - scrollMargin;
								scrollView.scrollTo(scrollX, 0);
							}
							else{
								if(lp.leftMargin - scrollMargin < scrollX){
									scrollX = lp.leftMargin - scrollMargin;
									scrollView.scrollTo(scrollX, 0);
								}
							}
							
							// Same rule vertically: the view ends scrolled to the topmost dot
							// minus scrollMargin.
							if(i == 0){
								scrollY = lp.topMargin - scrollMargin;
								vScroll.scrollTo(0, scrollY);
							}
							else{
								if(lp.topMargin - scrollMargin < scrollY){
									scrollY = lp.topMargin - scrollMargin;
									vScroll.scrollTo(0, scrollY);
								}
							}
							
							// The dot's listener reads blink_point only when clicked, by which
							// time this entry has been added.
							blink_point.add(blink);
							blink_point_btn.add(dot_button);

						}
						Constants.hideProgressDialog();
					} else {
						Constants.hideProgressDialog();
						singleAlert("No Information Found");
					}

				} catch (JSONException e) {
					// A JSON error hides the dialog and only logs, with no alert; dots added
					// before the failing entry stay on screen.
					Constants.hideProgressDialog();
					e.printStackTrace();
				}
			}
			else{
				Constants.hideProgressDialog();
				singleAlert("Network Problem");
			}
		}
	}
}
