/*
 * Lets the user gather listing photos from the camera, from a multi-pick gallery and from the
 * server photo slots of the PropertyData passed in the activity intent, shows them in a list, and
 * uploads the local ones. Each photo lives as one entry at the same index in arr_imgURL and in
 * static name, size, from-server and upload-path lists held on the manage-listing activity
 * classes. Adding photos calls uploadImage, whose GetDataDraftTask posts the listing first; a
 * "true" reply stores the property id and, when flgphoto is set, uploadimage walks the lists with
 * imageUploadCount. Each upload's onPostExecute calls uploadimage again until the count reaches
 * photoCount, then finalmove may leave the screen. Cover and delete actions send their own GET
 * requests keyed by slot names photo1 to photo10.
 */
package com.garmerex.agency;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.garmerex.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

/**
 * Keeps the screen's list state: arr_imgURL must stay index-aligned with the static name, size,
 * from-server and upload-URL lists, because the adapter, the delete handler and uploadimage all
 * read them by the same position.
 */
public class Fragment_Mdeia_photos extends BaseFragment {

	private static final String IMAGE_DIRECTORY_NAME = "DWG_IMAGE";
	/**
	 * Request code that onActivityResult matches for a camera capture.
	 */
	private static final int CAMERA_REQUEST = 1;
	/**
	 * The only type getOutputMediaFile accepts; any other value makes it return null.
	 */
	public static final int MEDIA_TYPE_IMAGE = 188;
	/**
	 * Request code for the multi-pick gallery; onActivityResult compares against the literal 200,
	 * which has the same value.
	 */
	private static final int PICK_FROM_GALLERY = 200;
	Button choose, upload, button, btn_cancel, btnnext;
	Dialog dialog;
	ProgressDialog progressDialog;
	ListView lv_image;
	Adapter_Photo adapter;
	PropertyData p_data;
	Bitmap theImage;
	Bitmap resized, bitmap_yourImage;
	int width, imageId, count;
	DataBaseHandler db;
	public TextView message;
	DisplayMetrics metrics;
	EditText et_watermark;
	byte[] imageName;
	/**
	 * Index of the next entry the upload chain handles; reset to 0 in onCreateView, advanced by
	 * uploadimage when it skips server photos and by the upload task after each attempt.
	 */
	int imageUploadCount;
	private Uri fileUri; // file url to store image
	public ImageLoaders imageLoader_img;
	/**
	 * finalmove navigates only while post is true; the draft-save button sets it to false.
	 */
	boolean post = false, isEdit = false;
	ArrayList<String> arr_imgURL = new ArrayList<String>();
	/**
	 * Adapter position chosen as cover, or -1 for none; being static it outlives one fragment
	 * instance until onDestroy resets it.
	 */
	public static int isCoverPosition = -1;
	String mode, imgdelete;
	/**
	 * Picks GetDataDraftTask's branch: true uploads one image file, false posts listing data and
	 * parses a JSON reply.
	 */
	boolean photoupload;
	private boolean imageFromCamera;
	private int x = 0;
	String coverimg, prop_id;
	/**
	 * Running total in bytes of picked gallery file lengths; cleared in onCreate and after each
	 * upload that is not the last.
	 */
	public static long fileSize = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts each new fragment instance with a zero byte total, since the field is static.
		fileSize = 0;
	}

	String cover_Img;
	SharedPreferences sharedPrefs;
	SharedPreferences.Editor editor;

	private Boolean isFileSizeLarge = false;

	@Override
	@SuppressWarnings("deprecation")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_media_photo, null);

		// The listing comes from the "object" extra; if it is absent, the getter calls below throw
		// and the catch leaves cover_Img and prop_id null.
		p_data = (PropertyData) getActivity().getIntent()
				.getSerializableExtra("object");
		try{
			cover_Img=	p_data.getCover_image();

			prop_id=	p_data.getPropid();
		}catch(Exception e){
			Log.i("DATA","Exception " + e.getLocalizedMessage());
		}

		Log.i("DATA","prop_id- " + prop_id);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		editor = sharedPrefs.edit();
		photoupload = false;

		photoupload = false;

		choose = (Button) view.findViewById(R.id.choosebtn);
		upload = (Button) view.findViewById(R.id.upload_photo);
		upload.setVisibility(View.GONE);

		message = (TextView) view.findViewById(R.id.msg_no_choose);
		lv_image = (ListView) view.findViewById(R.id.listings);
		btnnext = (Button) view.findViewById(R.id.button_property_next);

		button = (Button) view.findViewById(R.id.button_property_postlisting);
		btn_cancel = (Button) view.findViewById(R.id.button_cancel);

		// The universal image loader singleton must be set up before Adapter_Photo asks it to show
		// locally picked images.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity()).build();
		ImageLoader.getInstance().init(config);

		metrics = new DisplayMetrics();

		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// Thumbnail rows use a third of this width, e.g. a 1080 px wide screen gives 360 px square
		// images.
		width = metrics.widthPixels;

		try {
			adapter = new Adapter_Photo();
			adapter.notifyDataSetChanged();
			lv_image.setAdapter(adapter);

			// A null mode throws here and is caught, leaving the button with its layout text.
			if (Activity_AddEdit_Property_Basic.mode.equals("isNew")) {
				button.setText("Save as Draft");
				isEdit = false;
			} else if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
				button.setText("Save & Exit");
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		choose.setOnClickListener(mClickListener);
		upload.setOnClickListener(mClickListener);
		btn_cancel.setOnClickListener(mClickListener);
		button.setOnClickListener(mClickListener);

		btnnext.setOnClickListener(mClickListener);

		// Server photos already on the listing are loaded into the list first; any failure is
		// swallowed so the screen still appears.
		try{
			Log.i("DATA","onCreateView");
			setPhoto();
		}catch(Exception e){

		}

		// The upload walk always starts at the first list entry.
		imageUploadCount = 0;

		return view;
	}

	/**
	 * Posts the listing before its images upload: edit mode sends the listing's current status, a
	 * new listing sends status "2". The dialog is assigned after execute, which still works
	 * because onPostExecute runs later on this main thread and cancels it there.
	 */
	protected void uploadImage() {

		if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {

			GetDataDraftTask dd = new GetDataDraftTask();
			String urlss = AppUtil.getPostUrl(getActivity(), p_data.getStatus(),
					p_data, "editStatus");
			dd.execute(urlss);
			dialog = ProgressDialog.show(getActivity(), "Processing",
					"Please wait...");

		} else {
			GetDataDraftTask dd = new GetDataDraftTask();

			String urlsss = AppUtil.getPostUrl(getActivity(), "2", p_data,
					"cancel_button");
			dd.execute(urlsss);
			dialog = ProgressDialog.show(getActivity(), "Processing",
					"Please wait...");
		}

	}

	/**
	 * Turns a content URI into a file path by reading the DATA column of the first row; a null
	 * cursor or empty result throws, which updateImageList's outer catch absorbs for that photo.
	 */
	String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Audio.Media.DATA };
		Cursor cursor = getActivity().getContentResolver().query(contentUri,
				proj, null, null, null);
		cursor.moveToFirst();
		int column_index = cursor
				.getColumnIndex(MediaStore.Audio.Media.DATA);
		return cursor.getString(column_index);
	}

	/**
	 * The camera app writes to a new timestamped file; fileUri keeps its path so onActivityResult
	 * can read the photo back from the same place.
	 */
	public void callCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// create a file to save the image
		fileUri = Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));

		// set the image file name
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		startActivityForResult(intent, CAMERA_REQUEST);

	}

	/**
	 * Starts the multi-pick activity by its action string, capped at 10 items; the picked URIs
	 * come back as a string array under "all_file_uri".
	 */
	public void callGallery() {
		Intent i = new Intent("pal.ACTION_MULTIPLE_PICK");
		i.putExtra("max_item", 10);
		startActivityForResult(i, PICK_FROM_GALLERY);

	}

	/**
	 * returning image file
	 */
	public static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// A directory that cannot be created gives null, the same result as an unknown type.
			if (!mediaStorageDir.mkdirs()) {

				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		// The yyyyMMdd_HHmmss pattern gives one name per second, so two captures within the same
		// second get the same file name.
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Reads the picked files on a worker thread and posts each list update through a Handler made
	 * on the calling main thread, because adapter data and views may only change there. The
	 * closing runnable is posted last, so the FIFO queue runs it after every per-photo update; it
	 * then dismisses the dialog and starts uploadImage.
	 */
	protected void updateImageList(final String[] fileUris) {
		final ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("Loading, please wait...");
		dialog.setCancelable(false);
		dialog.show();
		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// A failure inside one photo is caught per iteration, so the remaining photos are
				// still processed.
				for (String pathPic : fileUris) {

					fileUri = Uri.parse(pathPic);

					Log.i("DATA", "fileUri- " + fileUri);

					try {
						try {
							selectedimag_name = getRealPathFromURI(fileUri);
							Log.i("DATA", "realPath- " + selectedimag_name);
							File f = new File(selectedimag_name);
							fileSize += f.length();

							bitmap_yourImage = Utils.getScaledBitmap(selectedimag_name);

						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						}
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// PNG is lossless, so the quality argument has no effect; x is the
						// compressed size in whole KB, e.g. 250,000 bytes gives 244.
						bitmap_yourImage.compress(Bitmap.CompressFormat.PNG, 10, bos);
						x = bos.size() / 1024;

						// Keeps only the last path segment, e.g. a path ending in /Camera/a.jpg
						// gives a.jpg.
						String[] words = selectedimag_name.split("/");
						selectedimag_name = words[words.length - 1];

						// Final copies are taken because the inner runnable runs later, after the
						// loop may have changed fileUri and selectedimag_name.
						final String imgURL = "" + fileUri;
						final String imgName = selectedimag_name;
						final String imgSize = x + " KB";
						final String uploadURL = getRealPathFromURI(fileUri);
						// All five lists get their entry in one runnable, so they grow together
						// and stay aligned.
						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									arr_imgURL.add(imgURL);
									Activity_ManageListing.arr_imagename.add(imgName);
									Activity_ManageListing.arr_imagesize.add(imgSize);
									Activity_ManageListing.arr_isfromserver.add(0);
									Activity_ManageListing.arr_uploadURL.add(uploadURL);
									adapter.notifyDataSetChanged();
								} catch (NullPointerException e) {
									e.printStackTrace();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							adapter.notifyDataSetChanged();
							lv_image.setVisibility(View.VISIBLE);
							lv_image.setAdapter(adapter);
							message.setText("");
						} catch (Exception e) {
							e.printStackTrace();
						}
						Activity_ManageListing.flgphoto = true;
						imageFromCamera = false;
						// Called directly so photoCount is synced to the new list size before
						// uploadImage starts the chain.
						onResume();
						dialog.dismiss();
						uploadImage();
					}
				});
			}
		};
		new Thread(runnable).start();

	}

	/**
	 * routine to resize the bitmap
	 */
	public static Bitmap getResizedBitmap(Bitmap image, int newHeight,
										  int newWidth) {
		int width = image.getWidth();
		int height = image.getHeight();
		// Scale factors per axis, e.g. an 800x600 image with newWidth 400 and newHeight 300 gives
		// 0.5 and 0.5; the parameters come height first, then width.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	/**
	 * Handles both pickers: gallery results go to updateImageList, while a camera result is read
	 * straight from the file at fileUri.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// images picked from the gallery
		if (requestCode == 200) {
			// The intent data is read only on RESULT_OK; any other result just shows a toast.
			if (resultCode == Activity.RESULT_OK) {
				// Got the list of image uri's from the picker
				String[] fileUris = data.getStringArrayExtra("all_file_uri");

				updateImageList(fileUris);

			} else {
				// nothing selected
				Toast.makeText(getActivity(), "You haven't select any image",
						Toast.LENGTH_LONG).show();
			}
		}

		// This branch is entered for any resultCode; the list additions all come after the bitmap
		// work, so a NullPointerException before them leaves the lists unchanged.
		if (requestCode == CAMERA_REQUEST) {
			imageFromCamera = true;
			Activity_ManageListing.flgphoto = true;
			try {
				bitmap_yourImage = Utils.getScaledBitmap(fileUri.getPath());
				ByteArrayOutputStream bos = new ByteArrayOutputStream();

				// Compressed only to measure size: bos.size() / 1024 gives the KB label, e.g.
				// 3,145,728 bytes gives 3072 KB.
				bitmap_yourImage.compress(Bitmap.CompressFormat.PNG, 100, bos);

				bos.toByteArray();

				selectedimag_name = fileUri.getPath();

				String[] words = selectedimag_name.split("/");
				selectedimag_name = words[words.length - 1];

				ManageListingActivity.arr_imagename.add(selectedimag_name);
				ManageListingActivity.arr_imagesize.add(bos.size() / 1024 + " KB");
				arr_imgURL.add("" + fileUri);

				ManageListingActivity.arr_isfromserver.add(0);
				ManageListingActivity.arr_uploadURL.add(fileUri.getPath());

				adapter.notifyDataSetChanged();
				lv_image.setVisibility(View.VISIBLE);
				lv_image.setAdapter(adapter);
				message.setText("");
				// the camera's photo is uploaded as the gallery's are
				ManageListingActivity.photoCount = arr_imgURL.size();
				uploadImage();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}
		Log.i("DATA","onActivityResult");

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One listener serves every button, dispatching on view id; the choose counter lives in this
	 * single instance and counts chooser opens, and the gallery stays allowed while it is 10 or
	 * less, whereas the camera is always allowed.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		int choose = 0;
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

				case R.id.left_btn:
					Intent back = new Intent(getActivity(),
							Activity_add_locationDetails.class);
					back.putExtra("object", p_data);
					getActivity().startActivity(back);
					back.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
					getActivity().finish();
					break;
				case R.id.choosebtn:
					choose = choose + 1;
					/** Getting the Photo from either Camera or Gallery */
					final String Options[] = {"Take from Camera",
							"Select from Gallery"};
					ArrayAdapter<String> adapterD = new ArrayAdapter<String>(
							getActivity(), android.R.layout.select_dialog_item,
							Options);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setTitle("Select Option");
					builder.setAdapter(adapterD,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									// Index 0 of the dialog items is the camera, index 1 the
									// gallery.
									if (which == 0) {
										callCamera();
									} else if (which == 1 && choose <= 10) {

										callGallery();

									} else {
										Toast.makeText(
												getActivity(),
												"Your limit reached, not able to add photos",
												Toast.LENGTH_SHORT).show();
									}

								}
							});
					builder.show();
					break;


				case R.id.upload_photo:
					Log.e("imges==", "" + fileUri);
					// fileUri is set only after a camera capture or gallery processing, so a null
					// value means nothing has been picked yet.
					if (fileUri == null) {
						Toast.makeText(getActivity(),
								"Please choose your files first",
								Toast.LENGTH_LONG).show();
					} else {

						GetDataDraftTask dd = new GetDataDraftTask();
						// Posts the listing with status "0" through the same task, so the JSON
						// branch and the upload chain follow.
						String urlsss = AppUtil.getPostUrl(getActivity(), "0",
								p_data, "1");
						dd.execute(urlsss);
						dialog = ProgressDialog.show(getActivity(),
								"Processing", "Please wait...");

					}
					break;
				case R.id.button_cancel:
					Intent back1 = new Intent(getActivity(),
							Activity_add_locationDetails.class);
					back1.putExtra("object", p_data);
					back1.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
					getActivity().startActivity(back1);
					getActivity().finish();
					break;
				case R.id.button_property_postlisting:

					// Edit mode goes straight to the summary screen; a new listing is saved as a
					// draft first.
					if (Activity_AddEdit_Property_Basic.mode.equals("isEdit")) {
						Intent inten = new Intent(getActivity(),
								AddListing_summary_websites.class);
						inten.putExtra("object", p_data);
						inten.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
						startActivity(inten);
						getActivity().finish();
					} else {

						// With post false, finalmove does nothing once the draft save and any
						// uploads finish, so the user stays on this screen.
						post = false;
						dialog = ProgressDialog.show(getActivity(),
								"Processing", "Please wait...");
						GetDataDraftTask dd = new GetDataDraftTask();
						String urlss = AppUtil.getPostUrl(getActivity()
										.getBaseContext(), "1", p_data,
								"2");
						dd.execute(urlss);

					}
					break;
				case R.id.button_property_next:
					Intent intent = new Intent(getActivity(),
							AddListingsDwg.class);
					intent.putExtra("object", p_data);
					// CLEAR_TOP finishes activities above an existing instance of the next step
					// instead of stacking a new one on them.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("mode", Activity_AddEdit_Property_Basic.mode);
					getActivity().startActivity(intent);
					getActivity().finish();
					break;

				default:
					break;
			}
		}
	};
	String selectedimag_name;

	/**
	 * Reattaches the adapter and refreshes the rows; onResume calls it on every resume.
	 */
	@SuppressWarnings("static-access")
	public void setdata(PropertyData title) {
		lv_image.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Adds each non-empty server slot in order photo1 to photo10, so list position i matches slot
	 * photo(i+1) only while every earlier slot is filled. An exception, e.g. from a null slot,
	 * stops the remaining slots silently.
	 */
	public void setPhoto(){
		try{
			isEdit = true;

			if(!(p_data.getPhoto1().trim().equals(""))){
				settingPhotofromServer(p_data.getPhoto1());
			}
			if(!(p_data.getPhoto2().trim().equals(""))){
				settingPhotofromServer(p_data.getPhoto2());
			}
			if(!(p_data.getPhoto3().equals(""))){
				settingPhotofromServer(p_data.getPhoto3());
			}
			if(!(p_data.getPhoto4().equals(""))){
				settingPhotofromServer(p_data.getPhoto4());
			}
			if(!(p_data.getPhoto5().equals(""))){
				settingPhotofromServer(p_data.getPhoto5());
			}
			if(!(p_data.getPhoto6().equals(""))){
				settingPhotofromServer(p_data.getPhoto6());
			}
			if(!(p_data.getPhoto7().equals(""))){
				settingPhotofromServer(p_data.getPhoto7());
			}
			if(!(p_data.getPhoto8().equals(""))){
				settingPhotofromServer(p_data.getPhoto8());
			}
			if(!(p_data.getPhoto9().equals(""))){
				settingPhotofromServer(p_data.getPhoto9());
			}
			if(!(p_data.getPhoto10().equals(""))){
				settingPhotofromServer(p_data.getPhoto10());

			}

		}catch(Exception e){

		}
	}

	/**
	 * Appends one server photo to all aligned lists with from-server flag 1 and the placeholder
	 * size "--KB"; ImageLoaders shows the image later when the row is drawn.
	 */
	public void settingPhotofromServer(String URI){
		selectedimag_name = URI;

		// URLs on the checked host switch to https; the list keeps the rewritten URL, and the
		// adapter's cover comparison maps https back to http.
		if (URI.contains("cdn.pgimgs.com")) {
			URI = URI.replaceFirst("^http://", "https://");
		}
		// The name comes from the URL as first given, so it is the last path segment either way.
		String[] words = selectedimag_name.split("/");

		System.out.println("The jordan images url==" + URI);


		selectedimag_name = words[words.length - 1];

		InputStream fileInputStream = null;

		/*Checking image size */
		try {

			URL url = new URL(URI);

			fileInputStream = (InputStream) url.getContent();
			int size = fileInputStream.available();
			size = size / 1024;
		} catch (Exception e) {
		}

		ManageListingActivity.arr_imagename.add(selectedimag_name);
		ManageListingActivity.arr_imagesize.add("--KB");
		arr_imgURL.add(URI);
		ManageListingActivity.arr_isfromserver.add(1);
		ManageListingActivity.arr_uploadURL.add(URI);

		// photoCount follows the list size so the upload walk covers every entry.
		ManageListingActivity.photoCount = arr_imgURL.size();
		adapter.notifyDataSetChanged();
		lv_image.setAdapter(adapter);
	}

	/**
	 * Performs one network call per run: with photoupload true it uploads the file at
	 * arr_uploadURL[imageUploadCount] to the given URL, otherwise it fetches JSON through
	 * JsonCall. onPostExecute drives the chain by calling uploadimage again until every photo is
	 * handled.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {

			String response = "";

			Log.i("DATA","urls:- " + urls[0]);

			Log.i("DATA","photoupload true");
			// photoupload is read on the background thread; uploadimage sets it before calling
			// execute.
			if (photoupload) {
				try {
					response = AppUtil.uploadImageTAsk(urls[0],
							ManageListingActivity.arr_uploadURL
									.get(imageUploadCount));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The index advances even when the upload throws; response then stays "" rather
				// than null, so onPostExecute keeps the chain going.
				imageUploadCount++;
				Log.i("DATA","Morgan Upload image task"+response);

			} else {
				JsonCall jc = new JsonCall();
				response = jc.callJsn( urls[0]);
			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			Log.i("DATA","result: " + result);
			if (photoupload) {

				if (result != null) {

					// The second test adds nothing to the first; e.g. with photoCount 3, the chain
					// ends after the call that raised the count to 3.
					if (imageUploadCount == ManageListingActivity.photoCount
							&& imageUploadCount <= ManageListingActivity.photoCount) {
						// the last one is up: a later save is a listing post again
						photoupload = false;

						// Tells local receivers in this app that the image uploads are done.
						LocalBroadcastManager
								.getInstance(getActivity())
								.sendBroadcast(
										new Intent("image-upload-complete"));

						// finalmove runs only while a dialog exists, i.e. after one of the click
						// or add paths that showed it.
						if (dialog != null) {
							dialog.cancel();
							finalmove();

						}

					} else {
						// Not yet at photoCount, so the next entry is handled.
						uploadimage(ManageListingActivity.Imagpropid);
						fileSize = 0;
					}

				} else {

					// A null upload response stops the chain, shows a toast and returns to
					// ManageListingActivity.
					if (dialog != null) {
						dialog.cancel();
					}
					Toast.makeText(getActivity(),
							"Image Uploading failed, Try Again",
							Toast.LENGTH_LONG).show();
					@SuppressWarnings("static-access")
					Intent tolist = new Intent(getActivity(),
							ManageListingActivity.class);

					getActivity().startActivity(tolist);
					getActivity().finish();
				}

			}

			else {
				try {

					if (result != null) {

						// Expects the keys "result" and "FetchedData"; "true" is matched ignoring
						// case, and a missing key throws JSONException, which only cancels the
						// dialog.
						JSONObject jObject = new JSONObject(result);
						String data = jObject.getString("result");

						if (data.equalsIgnoreCase("true")) {

							ManageListingActivity.Imagpropid = jObject
									.getString("FetchedData");

							Log.i("DATA", "ManageListingActivity.flgphoto "
									+ ManageListingActivity.flgphoto);

							// flgphoto is set when photos were added, so the new property id
							// starts the upload walk; otherwise the save is complete.
							if (ManageListingActivity.flgphoto == true) {
								uploadimage(ManageListingActivity.Imagpropid);
								p_data
										.setPropid(ManageListingActivity.Imagpropid);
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
							Toast.makeText(getActivity(),
									"Sorry! Please try later",
									Toast.LENGTH_SHORT).show();
						}
					} else if (dialog != null) {
						dialog.cancel();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					if (dialog != null) {
						dialog.cancel();
					}

				}

			}

		}
	}

	/**
	 * Leaves for the summary screen only when post is true; edit mode also passes the listing
	 * object. Otherwise nothing happens and the caller's dialog handling decides what the user
	 * sees.
	 */
	public void finalmove() {
		if (post == true) {
			if (Activity_AddEdit_Property.mode.equals("isEdit")) {
				Intent inten = new Intent(getActivity(),
						AddListing_summary_websites.class);
				inten.putExtra("prop_id", ManageListingActivity.Imagpropid);
				inten.putExtra("object", p_data);
				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inten);
			} else {
				Intent inten = new Intent(getActivity(),
						AddListing_summary_websites.class);
				inten.putExtra("prop_id", ManageListingActivity.Imagpropid);
				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inten);
			}
			getActivity().finish();
		}
	}

	/**
	 * Moves the upload chain forward. On the first call it strips quotes and brackets from the id,
	 * e.g. ["123"] becomes 123. Trace with flags [1,0,1,0] and photoCount 4: index 0 is skipped,
	 * index 1 uploads as photo2, the task raises the index to 2, and onPostExecute calls back
	 * here; index 2 is skipped and index 3 uploads as photo4, after which the count of 4 ends the
	 * chain.
	 */
	public void uploadimage(String id) {
		if (ManageListingActivity.flgphoto == true) {

			Log.i("DATA","imageUploadCount " + imageUploadCount);

			if (imageUploadCount == 0) {
				ManageListingActivity.Imagpropid = id.replace("\"", "")
						.replace("[", "").replace("]", "");
				ManageListingActivity.Imagpropid = ManageListingActivity.Imagpropid
						.trim();
				prop_id = ManageListingActivity.Imagpropid;
			}

			if (imageUploadCount < ManageListingActivity.photoCount) {

				if (ManageListingActivity.arr_isfromserver
						.get(imageUploadCount) == 1) {
					imageUploadCount++;
					uploadimage(ManageListingActivity.Imagpropid);
				} else {
					photoupload = true;

					// Slot numbers are 1-based, e.g. index 2 uploads to image_col photo3.
					count = imageUploadCount + 1;
					int selectedimage;
					// cover_image is 0 for the entry at ManageListingActivity.radiobutton and 1
					// for every other entry.
					if (ManageListingActivity.radiobutton == imageUploadCount) {
						selectedimage = 0;
					} else {
						selectedimage = 1;
					}
					String urlssss = Constants.Global_Url
							+ "upload_image&propid="
							+ ManageListingActivity.Imagpropid + "&image_col="
							+ "photo" + count + "&cover_image=" + selectedimage;


					GetDataDraftTask dd = new GetDataDraftTask();
					Log.e("data url image", urlssss);
					dd.execute(urlssss);


				}
			} else {

				// Past the last entry, which happens when the final entries are server photos that
				// were skipped; finalmove runs here only if the dialog is still showing.
				photoupload = false;

				try {
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();

							finalmove();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		// The cover choice is static, so it is cleared here to keep it from carrying over to the
		// next listing.
		isCoverPosition = -1;
	}

	/**
	 * Refreshes the list and, when photos were added and the list is not empty, syncs photoCount
	 * to the list size and hides the hint text; updateImageList calls it directly as well.
	 */
	@Override
	public void onResume() {
		super.onResume();

		try{
			Log.i("DATA","onResume");

			setdata(p_data);
			if(ManageListingActivity.flgphoto== true && arr_imgURL.size()!=0){

				ManageListingActivity. photoCount = arr_imgURL.size();
				adapter.notifyDataSetChanged();
				lv_image.setAdapter(adapter);
				message.setVisibility(View.GONE);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns the text from the first startString up to, but not including, the first lastString,
	 * e.g. ("a<b>c", ">", "<") gives "<b"; a missing marker (index -1) or an end before the start
	 * throws and yields "".
	 */
	public static String getSubString(String mainString, String lastString,
									  String startString) {
		int endIndex, startIndex;
		String endString = "";

		try {
			endIndex = mainString.indexOf(lastString);
			startIndex = mainString.indexOf(startString);
			endString = mainString.substring(startIndex, endIndex);
		} catch (Exception e) {
		}

		return endString;
	}

	/**
	 * Holds the row's view references; getView fills a new one for every row.
	 */
	static class ViewHolder {
		ImageView iv_img;
		TextView tv_name, tv_size;
		Button bt_del, cover, bt_del2, cover2,cover3,cover4,cover5,cover6,cover7,cover8,cover9,cover10;
		CheckBox rb;

	}


	/**
	 * Takes the row count and image URL from arr_imgURL and the name, size and from-server flag
	 * from the static lists at the same position.
	 */
	public class Adapter_Photo extends BaseAdapter {

		private LayoutInflater inflater;

		public Adapter_Photo() {
			// Sets the fragment's ImageLoaders field, used here for server photos.
			imageLoader_img = new ImageLoaders(getActivity());
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public int getCount() {
			Log.e("data count", arr_imgURL.size() + "");
			return arr_imgURL.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}


		@SuppressLint({"InflateParams", "ViewHolder"})
		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.jadapter_photo, null);

			holder = new ViewHolder();

			holder.rb = (CheckBox) convertView
					.findViewById(R.id.radioButton1);
			holder.rb.setVisibility(View.GONE);
			holder.cover = (Button) convertView.findViewById(R.id.radioButton);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv_size = (TextView) convertView.findViewById(R.id.tv2);
			holder.bt_del = (Button) convertView.findViewById(R.id.button1);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.img);
			holder.iv_img.getLayoutParams().width = width / 3;
			holder.iv_img.getLayoutParams().height = width / 3;

			if (ManageListingActivity.arr_isfromserver.get(pos) == 1) {
				imageLoader_img.DisplayImage(arr_imgURL.get(pos),
						holder.iv_img);
			} else {
				ImageLoader.getInstance().displayImage(arr_imgURL.get(pos), holder.iv_img);
			}

			// A chosen isCoverPosition wins; otherwise a row whose URL, with https replaced by
			// http, equals the listing's cover URL is labelled Cover. With neither a cover URL nor
			// a chosen position, the branch below makes the first row drawn the cover and reports
			// it to the server.
			if((cover_Img!=null && !cover_Img.equalsIgnoreCase("")) || isCoverPosition !=-1){
				if (isCoverPosition == pos) {
					holder.cover.setText("Cover");

				}
				else if (isCoverPosition == -1 && cover_Img.equalsIgnoreCase(arr_imgURL.get(pos).replace("https", "http"))) {
					holder.cover.setText("Cover");

				} else {
					holder.cover.setText("Set as Cover");
				}

			}else {

				// no cover known yet: the first photo shown becomes the cover
				holder.cover.setText("Cover");
				// Once this is set, isCoverPosition is no longer -1, so rows drawn later take the
				// first branch.
				isCoverPosition= pos ;
				p_data.setPos(arr_imgURL.get(pos));
				setPhotoAsCoverImage(pos);
			}
			Constants.ShowLog("array img get url", arr_imgURL.get(pos).replace("https", "http"));


			// Choosing a cover stores the http form of the URL on the listing, redraws the rows so
			// only this one says Cover, and tells the server.
			holder.cover.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Constants.ShowLog("cover img url=", arr_imgURL.get(pos).replace("https", "http"));
					String cover_img = arr_imgURL.get(pos).replace("https", "http");
					p_data.setCover_image(cover_img);
					isCoverPosition = pos;

					p_data.setPos(arr_imgURL.get(pos));
					notifyDataSetChanged();
					setPhotoAsCoverImage(pos);
				}
			});

			holder.iv_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Set for each row drawn, so the message ends up showing the name of the last row
			// rendered.
			message.setText(ManageListingActivity.arr_imagename.get(pos));
			holder.tv_name.setText(ManageListingActivity.arr_imagename
					.get(pos));
			holder.tv_size.setText(ManageListingActivity.arr_imagesize
					.get(pos));

			// For the row at ManageListingActivity.radiobutton, the listing's cover becomes the
			// server URL, or "" for a photo that is not yet uploaded.
			if (ManageListingActivity.radiobutton == pos) {

				holder.rb.setChecked(true);
				if(ManageListingActivity.arr_isfromserver.get(pos) == 1) {
					p_data.setCover_image(arr_imgURL.get(pos));

				}else{
					p_data.setCover_image("");
				}


			} else {
				holder.rb.setChecked(false);
			}

			// Removes the entry at pos from all five lists together so they stay aligned, but only
			// while photoCount is at least 1; the server delete for slot photo(pos+1) is sent
			// either way.
			holder.bt_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("pdata pos is===" + arr_imgURL.get(pos));
					imgdelete =  arr_imgURL.get(pos);
					if (ManageListingActivity.photoCount >= 1) {
						ManageListingActivity.photoCount--;

						if(ManageListingActivity.arr_isfromserver.get(pos) == 1) {
						}

						ManageListingActivity.arr_imagename.remove(pos);
						ManageListingActivity.arr_imagesize.remove(pos);
						ManageListingActivity.arr_uploadURL.remove(pos);
						arr_imgURL.remove(pos);
						ManageListingActivity.arr_isfromserver.remove(pos);

						adapter.notifyDataSetChanged();

						// With no photos left, later listing saves skip the upload chain.
						if (ManageListingActivity.photoCount == 0) {
							ManageListingActivity.flgphoto = false;

						}
					}


					deletePhoto(pos);
				}
			});

			return convertView;
		}

	}

	/**
	 * Turns the 0-based position into a slot name, e.g. 0 gives photo1, and sends a GET to the
	 * cover_image endpoint with the listing id and user id; the reply is only logged.
	 */
	private void setPhotoAsCoverImage(int postion) {

		String cover_img = "photo" + (postion + 1);
		System.out.println(p_data.getPos());
		String url = Constants.Global_Url + "cover_image&listing_id=" + prop_id + "&setcover=" + cover_img+ "&userid=" + AppUtil.getIdForSave(getActivity());

		Log.i("Fragment_Media_Photos", url);
		// The local task class captures url from the enclosing method, so the execute call passes
		// no parameters.
		class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {

				// Reads the whole reply line by line and joins the lines without separators; an IO
				// error or protocol error returns null.
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);


				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);

					InputStream inputStream = httpResponse.getEntity().getContent();

					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

					StringBuilder stringBuilder = new StringBuilder();

					String bufferedStrChunk = null;

					while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
						stringBuilder.append(bufferedStrChunk);
					}

					String result = stringBuilder.toString();
					System.out.println("Result = " + result);


					return stringBuilder.toString();

				} catch (ClientProtocolException cpe) {
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				Log.e("", "============ Print Response ===========" + result);
			}

		}

		SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
		sendPostReqAsyncTask.execute();

	}

	/**
	 * Clears the matching slot on the listing via removePhoto(position+1), e.g. position 2 clears
	 * photo3, then asks the server to delete that slot; the reply is ignored.
	 */
	private void deletePhoto(int position) {
		System.out.println("pdata pos is delete===" + imgdelete);
		String delete_img = "photo" + (position + 1);

		System.out.println("prop id is="+prop_id);
		removePhoto(position+1);
		String url = Constants.Global_Url + "delete_properties_image&listing_id=" + prop_id + "&deletemedia=" + delete_img+ "&userid=" + AppUtil.getIdForSave(getActivity());

		Log.e("ds_new_url", url);

		class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params) {

				// The same blocking GET and line-joining read as the cover request, run off the
				// main thread by the AsyncTask.
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);


				try {
					HttpResponse httpResponse = httpClient.execute(httpGet);

					InputStream inputStream = httpResponse.getEntity().getContent();

					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

					StringBuilder stringBuilder = new StringBuilder();

					String bufferedStrChunk = null;

					while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
						stringBuilder.append(bufferedStrChunk);
					}

					String result = stringBuilder.toString();
					System.out.println("Result = " + result);

					return stringBuilder.toString();

				} catch (ClientProtocolException cpe) {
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
	/**
	 * Takes a 1-based slot number; values outside 1 to 10 change nothing.
	 */
	public void removePhoto(int position){
		Log.e("Remove pos=",position+"");
		switch(position){

			case 1:
				p_data.setPhoto1("");
				break;

			case 2:
				p_data.setPhoto2("");
				break;

			case 3:
				p_data.setPhoto3("");
				break;

			case 4:
				p_data.setPhoto4("");
				break;

			case 5:
				p_data.setPhoto5("");
				break;

			case 6:
				p_data.setPhoto6("");
				break;

			case 7:
				p_data.setPhoto7("");
				break;

			case 8:
				p_data.setPhoto8("");
				break;

			case 9:
				p_data.setPhoto9("");
				break;

			case 10:
				p_data.setPhoto10("");
				break;

		}
	}
}
