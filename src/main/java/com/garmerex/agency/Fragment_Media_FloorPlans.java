/*
 * Shows the floor-plan image of a property listing being added or edited, lets the user take one
 * with the camera or pick one from the gallery, and uploads it after the listing is saved. All
 * image state lives in parallel static lists on Activity_ManageListing (display URL, name, size,
 * from-server flag, upload path), which the adapter reads by the same index and which the pick
 * handlers clear and refill. Saving runs GetDataDraftTask as a JSON call; on a "true" result the
 * returned property id is stored and, if a photo was flagged, uploadimage walks imageUploadCount
 * through the lists, re-running the task in upload mode until it reaches photoCount, and then
 * finalmove navigates on. Deleting a row edits the lists and sends a separate delete request.
 */
package com.garmerex.agency;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Activity_AddEdit_Property;
import com.garmerex.add_edit.Activity_AddEdit_Property_Basic;
import com.garmerex.add_edit.Activity_ManageListing;
import com.garmerex.add_edit.Activity_add_locationDetails;
import com.garmerex.add_edit.AddListing_summary_websites;
import com.garmerex.add_edit.AddListingsDwg;
import com.garmerex.add_edit.ImageLoaders;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.BaseFragment;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.DataBaseHandler;
import com.garmerex.dwgnow.ManageListingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import json.JsonCall;

import model.PropertyData;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Media_FloorPlans extends BaseFragment{
	DataBaseHandler db;
	public TextView message;
	ListView lv_image;
	public ImageLoaders imageLoader_img;
	PropertyData p_data;	
	/**
	 * Selects the mode of GetDataDraftTask: true means upload the file at
	 * arr_uploadURL_floor[imageUploadCount], false means make a JSON call; uploadimage sets it
	 * true and clears it when the upload loop ends.
	 */
	boolean photoupload;
	/**
	 * Read by finalmove; when true it opens the summary screen. The save handler sets it false.
	 */
	boolean post=false;	
	ProgressDialog progressDialog;
	/**
	 * Set in the edit-mode save path so that finalmove returns to ManageListingActivity once
	 * saving and uploading finish.
	 */
	boolean exitToList=false;
	byte[] imageName;
	/**
	 * One-based number of the image currently being uploaded, set in uploadimage and read when the
	 * cover button builds its URL.
	 */
	int count;
	/**
	 * Stays null until a camera or gallery pick, and the upload button refuses to start while it
	 * is null.
	 */
	private Uri fileUri; // file url to store image

	private static final String IMAGE_DIRECTORY_NAME = "DWG_IMAGE";
	/**
	 * Request codes that let onActivityResult tell a camera capture from a gallery pick.
	 */
	private static final int CAMERA_REQUEST = 1;
	private static final int PICK_FROM_GALLERY = 2;
	int imageId;
	EditText et_watermark;
	String selectedimag_name;
	Bitmap bitmap_yourImage;
	boolean isEdit=false;
	Button choose,upload,button,btnnext,btn_cancel;
	private boolean imageFromCamera;
	Adapter_Photo adapter;
	String mode;
	/**
	 * Index into the static lists of the next image to consider for upload; reset to 0 in
	 * onCreateView, advanced by doInBackground after each upload and by uploadimage when it skips
	 * a server image.
	 */
	int imageUploadCount;
	/**
	 * Progress dialog shown while a save runs; the task callbacks and uploadimage cancel or
	 * dismiss it.
	 */
	Dialog dialog;
	DisplayMetrics metrics;
	/**
	 * Screen width in pixels; each row's thumbnail is sized to a third of it.
	 */
	int width;
	SharedPreferences sharedPrefs;
	SharedPreferences.Editor editor;
	/**
	 * getOutputMediaFile builds a file only for this type and returns null for any other.
	 */
	public static final int MEDIA_TYPE_IMAGE = 188;
	Bitmap theImage;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View view = inflater.inflate(R.layout.fragment_floor, null);	
			
		// The listing comes from the host activity's "object" extra; later code such as setPhoto
		// dereferences it, so a missing extra ends in one of the NullPointerException catches.
		p_data=(PropertyData) getActivity().getIntent().getSerializableExtra("object");	
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		editor=sharedPrefs.edit();
		photoupload=false;
		
		choose=(Button)view.findViewById(R.id.choosebtn);
		upload=(Button)view.findViewById(R.id.upload_photo);	
			
		message = (TextView) view.findViewById(R.id.msg_no_choose);
		message.setVisibility(View.GONE);
		lv_image=(ListView)view.findViewById(R.id.listings);	
		
		button = (Button) view.findViewById(R.id.button_property_postlisting);
		btnnext = (Button) view.findViewById(R.id.button_property_next);
		btn_cancel=(Button)view.findViewById(R.id.button_cancel);
		
		// The universal image loader must be initialised before any row is drawn, because getView
		// uses its singleton for locally picked images.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();
		ImageLoader.getInstance().init(config);
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width=metrics.widthPixels;
		try{
			// The adapter is created before setPhoto runs, since settingPhotofromServer notifies
			// it and reattaches it to the list.
			adapter = new Adapter_Photo();
			adapter.notifyDataSetChanged();
			lv_image.setAdapter(adapter);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		
		try{
			// The button label follows the static mode on Activity_AddEdit_Property_Basic; if mode
			// is null the catch leaves the label from the layout.
			if(Activity_AddEdit_Property_Basic.mode.equals("isNew")){
				button.setText("Save as Draft");
				 isEdit=false;
			}else if(Activity_AddEdit_Property_Basic.mode.equals("isEdit")){
				button.setText("Save & Exit");
			}
		}catch(NullPointerException e)
		{
			e.printStackTrace();
		}
		
		choose.setOnClickListener(mClickListener);
		upload.setOnClickListener(mClickListener);
		button.setOnClickListener(mClickListener);
	    btnnext.setOnClickListener(mClickListener);
		btn_cancel.setOnClickListener(mClickListener);
		  try{
			  // Loads the listing's existing floor plan, if any, into the shared lists as a server
			  // image.
			  setPhoto();
		  }catch(NullPointerException e){
			  e.printStackTrace();
		  }
		  // Resetting here makes every new view start the upload loop from the first list entry.
		  imageUploadCount = 0;
		 return view;
		 
	}	

	View.OnClickListener mClickListener= new View.OnClickListener()	
	{

		// Counts taps on the choose button over the listener's lifetime. Gallery is allowed while
		// it is at most 10, so the eleventh tap and later show the limit toast; the camera option
		// is not limited.
		int choose=0;
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.choosebtn:
				choose++;
				String[] option = { "Take from Camera","Select from Gallery",};
				ArrayAdapter<String> adapterD = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_item, option);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Select Option");
				builder.setAdapter(adapterD, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which== 0) {
							callCamera();
						}
						if (which== 1&&choose<=10){
							callGallery();
						}else if (which== 1){
							Toast.makeText(getActivity(), "Your limit reached, not able to add photos", Toast.LENGTH_SHORT).show();
						}
					}
				});		
				builder.show();				
				break;
				// Upload first saves the listing through AppUtil.getPostUrl, using the current
				// status in edit mode or "2" otherwise; the JSON result then starts uploadimage
				// when a photo is flagged.
				case R.id.upload_photo:							
				Log.e("imges==", fileUri+"");
					if(fileUri==null){
						Toast.makeText(getActivity(),"Please choose your files first",Toast.LENGTH_LONG).show();						
					}else{
					if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")){
						GetDataDraftTask task = new GetDataDraftTask();
						task.execute(new String[]{AppUtil.getPostUrl(getActivity(),p_data.getStatus(), p_data, "editStatus")});
						// The dialog is assigned after execute, which still works because
						// onPostExecute runs on the main thread and cannot start until this click
						// handler returns.
						dialog = ProgressDialog.show(getActivity(), "Processing","Please wait...");
						}else{
							GetDataDraftTask task = new GetDataDraftTask();
							task.execute(new String[]{AppUtil.getPostUrl(getActivity(),	"2", p_data,"cancel_button")});
							dialog = ProgressDialog.show(getActivity(), "Processing",	"Please wait...");
						}
				}
					break;

			// Both modes save with "1". Only edit mode sets exitToList, so in new mode finalmove
			// moves on only if the flag is already true.
			case R.id.button_property_postlisting:
				if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
					post = false;
					dialog = ProgressDialog.show(getActivity(), "Processing",
							"Please wait...");
					GetDataDraftTask task1 = new GetDataDraftTask();
					task1.execute(new String[] { AppUtil.getPostUrl(
							getActivity().getBaseContext(), "1", p_data, "1") });
					exitToList = true;
				} else {
					post = false;
					dialog = ProgressDialog.show(getActivity(), "Processing",
							"Please wait...");
					GetDataDraftTask task1 = new GetDataDraftTask();
					task1.execute(new String[] { AppUtil.getPostUrl(
							getActivity().getBaseContext(), "1", p_data, "2") });
				}
				break;
			case R.id.button_property_next:
				// Moves on to AddListingsDwg with the mode and the listing, clearing the
				// activities above it and closing this one.
				Intent intent = new Intent(getActivity(),AddListingsDwg.class);
				intent.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				intent.putExtra("object", p_data);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				getActivity().startActivity(intent);
				getActivity().finish();
				break;
			case R.id.left_btn:
				Intent back = new Intent(getActivity(),Activity_add_locationDetails.class);
				back.putExtra("object", p_data);
				getActivity().startActivity(back);
				getActivity().finish();
				break;
			case R.id.button_cancel:				
				// Cancel goes back to the location details screen, carrying the listing and the
				// current mode.
				Intent back1 = new Intent(getActivity(),Activity_add_locationDetails.class);
				back1.putExtra("object", p_data);
				back1.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
				getActivity().startActivity(back1);
				getActivity().finish();
				break;
			}
		}
	};	
	
	/**
	 * Queries the content resolver for the MediaStore DATA column and returns its value in the
	 * first row; the query must return at least one row for moveToFirst and getString to yield a
	 * path.
	 */
	String getRealPathFromURI(Uri contentUri) {
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
	    cursor.moveToFirst();
	    int column_index = cursor.getColumnIndex(proj[0]);
	    return cursor.getString(column_index);
	}
	
	/**
	 * The camera writes the full-size image to a timestamped file passed as EXTRA_OUTPUT; fileUri
	 * is kept so onActivityResult can decode that file from its path.
	 */
	public void callCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		fileUri = Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(cameraIntent, CAMERA_REQUEST);
	}
	
	public void callGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(photoPickerIntent, PICK_FROM_GALLERY);
	}
	
	/**
	 * Builds Pictures/DWG_IMAGE/IMG_<yyyyMMdd_HHmmss>.jpg in public external storage, creating the
	 * folder first. For example, a capture at 14:05:09 gets a name ending in _140509.jpg, so two
	 * captures in the same second get the same name. It returns null if the folder cannot be made.
	 */
	private static File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
        		Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());
        File mediaFile = null;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }

        return mediaFile;
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery branch acts only on RESULT_OK. The camera branch runs for any result code
		// and relies on the file at fileUri being there.
		if(requestCode == PICK_FROM_GALLERY) {
			if (resultCode == getActivity().RESULT_OK){
				// flgphoto tells the save flow that there is a local image to upload.
				Activity_ManageListing.flgphoto=true;
				imageFromCamera=false;
				fileUri = data.getData();
				Log.i("DATA", "fileUri-"+fileUri);
				try {
					// The image is decoded and re-encoded as PNG only to measure its size; PNG
					// ignores the quality value. For example, a 245,760-byte stream is shown as
					// 240 KB.
					bitmap_yourImage= BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(fileUri));
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap_yourImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
					byte[] byte_arr = stream.toByteArray();
					int kbSize=stream.size()/1024;
					//Selecting Image name
					selectedimag_name= getRealPathFromURI(data.getData());
					// Keeps only the last path segment as the display name, so a path ending in
					// /DCIM/a.jpg becomes a.jpg.
					String words[]=selectedimag_name.split("/");
					selectedimag_name=words[words.length-1];
					try{
						// Each list is cleared and given one entry, so only the newest pick is
						// shown and index 0 lines up across every list; flag 0 marks it as not yet
						// on the server, so uploadimage will send it.
						Activity_ManageListing.arr_imgURL_floor.clear();
						Activity_ManageListing.arr_imgURL_floor.add(""+fileUri);
						Activity_ManageListing.arr_imagename_floor.clear();
						Activity_ManageListing.arr_imagename_floor.add(selectedimag_name);
						Activity_ManageListing.arr_imagesize_floor.clear();
						Activity_ManageListing.arr_imagesize_floor.add((stream.size()/1024)+" KB");
						Activity_ManageListing.arr_isfromserver_floor.clear();
						Activity_ManageListing.arr_isfromserver_floor.add(0);
					}catch(NullPointerException e){
						e.printStackTrace();
					}
					try
					{
						Activity_ManageListing.arr_uploadURL_floor.clear();
						// The upload path is the file path resolved from MediaStore, and this is
						// what AppUtil.uploadImageTAsk later reads.
						Activity_ManageListing.arr_uploadURL_floor.add(getRealPathFromURI(fileUri));
						adapter.notifyDataSetChanged();
						lv_image.setVisibility(View.VISIBLE);
						lv_image.setAdapter(adapter);
						message.setText("");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
			}
		}else if(requestCode==CAMERA_REQUEST)
		{
			imageFromCamera=true;
			Activity_ManageListing.flgphoto=true;
			try{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 8 decodes the image at one eighth of its width and height, so
				// 4000x3000 becomes 500x375; the KB figure shown is therefore that of the sampled
				// bitmap.
				options.inSampleSize = 8;
				// If the file is missing, decodeFile gives null, compress throws, and the catch
				// leaves the lists as they were, because they are cleared only after compress
				// succeeds.
				bitmap_yourImage = BitmapFactory.decodeFile(fileUri.getPath(), options);
				//Compressing to get image size
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap_yourImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byte_arr = stream.toByteArray();
				//Selecting Image name
				selectedimag_name= fileUri.getPath();
				String words[]=selectedimag_name.split("/");
				selectedimag_name=words[words.length-1];
				Activity_ManageListing.arr_imagename_floor.clear();
				Activity_ManageListing.arr_imagename_floor.add(selectedimag_name);
				Activity_ManageListing.arr_imagesize_floor.clear();
				Activity_ManageListing.arr_imagesize_floor.add((stream.size()/1024)+" KB");
				Activity_ManageListing.arr_imgURL_floor.clear();

				Activity_ManageListing.arr_imgURL_floor.add(""+fileUri);
				Activity_ManageListing.arr_isfromserver_floor.clear();
				Activity_ManageListing.arr_isfromserver_floor.add(0);
				Activity_ManageListing.arr_uploadURL_floor.clear();
				// A camera result is a file Uri, so its path is used directly instead of going
				// through getRealPathFromURI.
				Activity_ManageListing.arr_uploadURL_floor.add(fileUri.getPath());
				
				adapter.notifyDataSetChanged();
				lv_image.setVisibility(View.VISIBLE);
				lv_image.setAdapter(adapter);
				message.setText("");
			  } catch (NullPointerException e) {
					e.printStackTrace();
			  }
		  }
	 }

	/**
	 * Holds one row's views. getView inflates a new row and holder on every call instead of
	 * reusing convertView.
	 */
	static class ViewHolder{
		TextView tv_name,tv_size;
		Button cover;
		CheckBox rb;
		Button bt_del,bt_del2;
		ImageView iv_img;
	}
	
	/**
	 * The row count is the size of arr_imgURL_floor, and getView reads the name, size and flag
	 * lists at the same index, so all these lists must stay the same length.
	 */
	public class Adapter_Photo extends BaseAdapter{

		private LayoutInflater inflater;

		public Adapter_Photo(){
			// The constructor also sets the fragment's imageLoader_img, which getView uses for
			// server images.
			imageLoader_img = new ImageLoaders(getActivity());
			inflater=LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			Log.e("data count", Activity_ManageListing.arr_imgURL_floor.size()+"");
			return Activity_ManageListing.arr_imgURL_floor.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int pos, View convertView,ViewGroup parent) {
			inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.k_adapter, null);
			final ViewHolder holder = new ViewHolder();
			holder.rb=(CheckBox)view.findViewById(R.id.radioButton1);
			 
			holder.cover=(Button)view.findViewById(R.id.radioButton);
			holder.tv_name=(TextView)view.findViewById(R.id.tv1);
			holder.bt_del=(Button)view.findViewById(R.id.delete_photo);
			holder.tv_size=(TextView)view.findViewById(R.id.tv2);
			holder.iv_img=(ImageView)view.findViewById(R.id.img);
			// Each thumbnail is a square a third of the screen wide; for example, 1080 pixels
			// gives 360 by 360.
			holder.iv_img.getLayoutParams().width=width /3;
			holder.iv_img.getLayoutParams().height=width /3;
			
			// Server images (flag 1) go through ImageLoaders, and local content or file Uris go
			// through the universal image loader.
			if(Activity_ManageListing.arr_isfromserver_floor.get(pos)==1){
			imageLoader_img.DisplayImage(Activity_ManageListing.arr_imgURL_floor.get(pos), holder.iv_img);
			}else{
				ImageLoader.getInstance().displayImage(Activity_ManageListing.arr_imgURL_floor.get(pos), holder.iv_img);
			}
			holder.cover.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The URL is built when the button is clicked, from the current Imagpropid and
					// the fragment's count field, not from this row's position.
					String url = "http://listings.example/WDM/index.php?action=upload_image&propid="
							+ Activity_ManageListing.Imagpropid + "&image_col=photo" + count
							+ "&cover_image=1";
					GetDataDraftTask task1 = new GetDataDraftTask();
					Log.e("Alex Cover image url=", url);
					task1.execute(new String[] { url });
				}
			});
			holder.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.tv_name.setText(Activity_ManageListing.arr_imagename_floor.get(pos));
			holder.tv_size.setText(Activity_ManageListing.arr_imagesize_floor.get(pos));

			// Activity_ManageListing.radiobutton holds the index of the cover row. Drawing that
			// row also sets the listing's cover image to its URL when it came from the server, or
			// to an empty string for a local pick.
			if(Activity_ManageListing.radiobutton==pos){
				holder.rb.setChecked(true);
				if(Activity_ManageListing.arr_isfromserver_floor.get(pos)==1)
					   p_data.setCover_image(Activity_ManageListing.arr_imgURL_floor.get(pos));
				       else p_data.setCover_image("");
			}
			else{
				holder.rb.setChecked(false);
			}
			
			holder.bt_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deleting needs photoCount of at least 1. It removes the row from the name,
					// size, URL and flag lists, clears flgphoto when the count reaches 0 so a
					// later save skips the upload step, and then asks the server to delete the
					// floor plan.
					if(Activity_ManageListing.photoCount>=1){
						Activity_ManageListing.photoCount--;
						if(Activity_ManageListing.arr_isfromserver_floor.get(pos)==1)
						{
						}
						Activity_ManageListing.arr_imagename_floor.remove(pos);
						Activity_ManageListing.arr_imagesize_floor.remove(pos);
						Activity_ManageListing.arr_imgURL_floor.remove(pos);
						Activity_ManageListing.arr_isfromserver_floor.remove(pos);
						adapter.notifyDataSetChanged();

						if(Activity_ManageListing.photoCount==0){
							Activity_ManageListing.flgphoto=false;
						}

						deletePhoto(pos);//Call WEB Service
					}
				}
			});
			return view;
		}
	}
	
	
	/**
	 * One task class serves both the JSON save call and the image upload; the photoupload field,
	 * read when the task runs, decides which.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	
		@Override
		protected String doInBackground(String... urls) {
			String resp = "";
			
			Log.i("DATA", "urls: "+urls[0]);
			if (photoupload){
				try{
					// If imageUploadCount is past the end of the upload list, the catch leaves
					// resp as an empty string, and the count still advances below.
					resp = AppUtil.uploadImageTAsk(urls[0], Activity_ManageListing.arr_uploadURL_floor.get(imageUploadCount));					
				}catch(IndexOutOfBoundsException e){
					e.printStackTrace();
				}
				// The count advances on the background thread, before onPostExecute compares it
				// with photoCount.
				imageUploadCount++;
				Log.i("DATA", "Sam Upload image task"+resp);
			}else{
				JsonCall jc=new JsonCall();
				resp=jc.callJsn(urls[0]);
			}
			return resp;
		}
		@Override
		protected void onPostExecute(String result) {
			if (photoupload) {
				if (result != null) {
					// Uploading finishes once the count equals photoCount. For example, with one
					// local image the first upload brings the count to 1, which equals a
					// photoCount of 1, so the broadcast is sent and finalmove runs; otherwise
					// uploadimage handles the next entry.
					if (imageUploadCount == Activity_ManageListing.photoCount
							&& imageUploadCount <= Activity_ManageListing.photoCount) {
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("image-upload-complete"));
						if (dialog!=null){
							dialog.cancel();finalmove();
						}
					}else{
						uploadimage(Activity_ManageListing.Imagpropid);
					}
				} else {
					if (dialog!=null){
						dialog.cancel();
					}
					Toast.makeText(getActivity(),"Image Uploading failed, Try Again", Toast.LENGTH_LONG).show();
				}
			} else {
				if (result != null) {
					JSONObject jObject;
					try {
						// The save response is expected to be a JSON object with "result" and
						// "FetchedData". A missing key throws JSONException, which cancels the
						// dialog without moving on.
						jObject = new JSONObject(result);
						if (jObject.getString("result").equalsIgnoreCase("true")) {
							Activity_ManageListing.Imagpropid=jObject.getString("FetchedData");
							// On success, a flagged photo starts the upload chain; with no photo,
							// the dialog is closed and finalmove runs at once.
							if (Activity_ManageListing.flgphoto) {
								uploadimage(Activity_ManageListing.Imagpropid);
							} else {
								try {
									if (dialog != null) {
										dialog.cancel();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								finalmove();
							}

						} else {
							if (dialog != null) {
								dialog.cancel();
							}
							Toast.makeText(getActivity(),"Sorry! Please try later", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						if (dialog != null) {
							dialog.cancel();
						}
					}
				} else if (dialog != null) {
					dialog.cancel();
				}
			}
		}				
	}

	
	/**
	 * The argument is not used; the method only refreshes the list by notifying and reattaching
	 * the adapter.
	 */
	public void setdata(PropertyData title)
	{
		adapter.notifyDataSetChanged();
		lv_image.setAdapter(adapter);
	}
	
	public void setPhoto() {
		Log.i("DATA", "p_data.getFloorplan_img1()"+p_data.getFloorplan_img1());
		// Runs only when the listing has a non-blank floor-plan URL; a null value throws, and the
		// catch in onCreateView handles it.
		if(!p_data.getFloorplan_img1().trim().equals("")){
			settingPhotofromServer(p_data.getFloorplan_img1());
		}
	}

	public void settingPhotofromServer(String URI){
		System.out.println("floor image Url="+URI);
		selectedimag_name=URI;

		if(URI.contains("cdn.pgimgs.com")){
			// For one image host the scheme is switched to https before the URL is stored.
			URI=URI.replaceFirst("^http://", "https://");
		}
		String words[]=selectedimag_name.split("/");
		selectedimag_name=words[words.length-1];
		int sizeKb = 0;
		try{			 
			InputStream is = (InputStream) new URL(URI).getContent();
			sizeKb=is.available()/1024;
		}
		catch(Exception e){

		}
		// Checking the upload list first keeps repeated calls from adding the same server image
		// twice. Flag 1 marks the image as already on the server, so uploadimage skips it.
		if(!Activity_ManageListing.arr_uploadURL_floor.contains(URI))
		{
			Activity_ManageListing.arr_uploadURL_floor.add(URI);
			Activity_ManageListing.arr_isfromserver_floor.add(1);
			Activity_ManageListing.arr_imgURL_floor.add(URI);
			Activity_ManageListing.arr_imagename_floor.add(selectedimag_name);
			Activity_ManageListing.arr_imagesize_floor.add("--KB");
		}

		// photoCount is set to the number of rows, which sets how far the upload loop runs.
		Activity_ManageListing.photoCount=Activity_ManageListing.arr_imgURL_floor.size();
		adapter.notifyDataSetChanged();
		lv_image.setAdapter(adapter);
	}

	public void finalmove(){
		// Two separate checks: with post false and exitToList true it goes back to the listing
		// list; with post true it opens the summary screen with the property id.
		if(!post && exitToList){
			Intent tolist = new Intent(getActivity(),
					ManageListingActivity.class);
			startActivity(tolist);
			getActivity().finish();
		}
		if(post){
			// This branch reads mode from Activity_AddEdit_Property and adds the listing object
			// only in edit mode.
			if(Activity_AddEdit_Property.mode.equals("isEdit")){
				Intent inten	= new Intent(getActivity(),AddListing_summary_websites.class);
				inten.putExtra("prop_id", Activity_ManageListing.Imagpropid);
				inten.putExtra("object", p_data);
				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inten); 
			}else{
				Intent inten	= new Intent(getActivity(),AddListing_summary_websites.class);
				inten.putExtra("prop_id", Activity_ManageListing.Imagpropid);
				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inten); 			
			}	
			getActivity().finish();	
		}		
	}
	
	/**
	 * Does nothing unless flgphoto is set. It walks imageUploadCount forward, skipping server
	 * images by recursion and starting one upload task per local image; each task's onPostExecute
	 * calls back here. For example, rows [server, local] with photoCount 2: index 0 is skipped,
	 * index 1 is uploaded, the task raises the count to 2, and onPostExecute ends the loop.
	 */
	public void uploadimage(String id){
		if(Activity_ManageListing.flgphoto){

			if(imageUploadCount==0) {
				// On the first step the id is stripped of quotes and square brackets and then
				// trimmed, so ["123"] becomes 123.
				Activity_ManageListing.Imagpropid = id.replace("\"", "").replace("[", "").replace("]", "");
				Activity_ManageListing.Imagpropid = Activity_ManageListing.Imagpropid.trim();
			}

			if(imageUploadCount<Activity_ManageListing.photoCount){
				if(Activity_ManageListing.arr_isfromserver_floor.get(imageUploadCount)==1){
					imageUploadCount++;
					uploadimage(Activity_ManageListing.Imagpropid);
				}else{
					this.photoupload = true;
					count = imageUploadCount + 1;
					int selectedimage;
					// The floorplan_img1 value sent is 0 when this index is the chosen cover row
					// and 1 otherwise.
					if(Activity_ManageListing.radiobutton==imageUploadCount){
						selectedimage = 0;
					}else{
						selectedimage = 1;
					}
					String url = Constants.Global_Url+"upload_image&propid="+Activity_ManageListing.Imagpropid+"&image_col=floorplan_img1&floorplan_img1="+selectedimage;
					GetDataDraftTask task1 = new GetDataDraftTask();
					Log.e("data url image", url);
					task1.execute(new String[] {url});
				}
			}else{
				// When the index passes the last row, upload mode is turned off; finalmove runs
				// only if the dialog is still showing.
				photoupload = false;
				if (dialog.isShowing()) {
					dialog.dismiss();
					finalmove();
				}
			}
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();	
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try{
			setdata(p_data);	
			if(Activity_ManageListing.flgphoto){
				if(Activity_ManageListing.arr_imgURL_floor.size()!=0)
				{
					Activity_ManageListing.photoCount=Activity_ManageListing.arr_imgURL_floor.size();
					adapter.notifyDataSetChanged();
					lv_image.setAdapter(adapter);
					message.setVisibility(View.GONE);
				}
			}
			}catch(Exception e){
				e.printStackTrace();
			}		
	}
	
	/**
	 * Sends a GET to the delete endpoint for the listing's floor-plan column with the user id from
	 * AppUtil; the position argument is not used in the request.
	 */
	private void deletePhoto(final int position) {
		System.out.println("prop id is="+p_data.getPropid());
		final String url = Constants.Global_Url+"delete_properties_image&listing_id="+p_data.getPropid()+"&deletemedia=floorplan_img1"+"&userid="+ AppUtil.getIdForSave(getActivity());
		Log.e("ds_new_url", url);

		class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();

			}

			@Override
			protected String doInBackground(String... params) {

				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);

				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);

					InputStream inputStream = httpResponse.getEntity().getContent();
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

					StringBuilder stringBuilder = new StringBuilder();

					String bufferedStrChunk = null;

					// readLine drops line breaks, so the joined body has none; the string is
					// returned, or null after an I/O error.
					while((bufferedStrChunk = bufferedReader.readLine()) != null){
						stringBuilder.append(bufferedStrChunk);
					}
					String result = stringBuilder.toString();
					System.out.println("Result = "+result);
					return stringBuilder.toString();
				
				} 	catch (ClientProtocolException cpe) {
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
			}
		}
			SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
			sendPostReqAsyncTask.execute();
	}
}
