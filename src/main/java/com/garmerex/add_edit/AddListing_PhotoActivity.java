/*
 * Runs the photo step of a listing wizard. It lists the listing's pictures, adds new ones from the
 * camera or gallery, lets the user pick a cover and delete rows, and moves to the previous, next
 * or summary screen or posts or saves the listing. Pictures live in parallel static lists on
 * Activity_ManageListing (names, sizes, display URLs, a from-server flag and upload paths), which
 * Adapter_Photo reads by the same index, with photoCount and flgphoto tracking them. onCreate
 * keeps those lists when flgphoto is set or rebuilds them from the ten photo fields of the
 * PropertyData passed in the intent. Posting or saving runs GetDataDraftTask, whose reply leads to
 * image uploads, finalmove navigation or an error toast.
 */
package com.garmerex.add_edit;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.AppUtil;
import com.garmerex.dwgnow.BaseActivity;
import com.garmerex.dwgnow.DataBaseHandler;
import com.garmerex.dwgnow.ManageListingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import json.JsonCall;

import model.PropertyData;

import org.json.JSONException;
import org.json.JSONObject;

public class AddListing_PhotoActivity extends BaseActivity implements
		OnClickListener {
	String mode;
	Button addImage;
	Bitmap theImage;
	public ImageLoaders imageLoader_img;
	ListView lv_image;
	Adapter_Photo adapter;
	DisplayMetrics metrics;
	String selectedimag_name;
	DataBaseHandler db;
	byte[] imageName;
	Bitmap bitmap_yourImage;
	/**
	 * imageUploadCount is the index into arr_uploadURL of the next file to upload; doInBackground
	 * advances it after each upload attempt, and onPostExecute compares it with photoCount to see
	 * whether every image has been sent.
	 */
	int imageId, imageUploadCount, width;
	EditText et_watermark;
	Button btn_prev;
	/**
	 * photoupload picks which of GetDataDraftTask's two jobs runs; post records whether the user
	 * chose to post rather than save as draft, and finalmove uses it to pick the next screen.
	 */
	boolean photoupload, post = false;

	SharedPreferences sharedPrefs;
	SharedPreferences.Editor editor;
	PropertyData p_data;
	// Activity request codes
	private static final int CAMERA_REQUEST = 1;
	private static final int PICK_FROM_GALLERY = 2;
	/**
	 * Progress dialog shown while GetDataDraftTask runs and cancelled in onPostExecute; the local
	 * AlertDialog named dialog in onCreate hides this field only inside that method.
	 */
	Dialog dialog;
	private boolean imageFromCamera;

	// directory name to store captured images
	private static final String IMAGE_DIRECTORY_NAME = "DWG_IMAGE";
	// file url to store image
	private Uri fileUri;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityj_addedit_photo);

		p_data = (PropertyData) getIntent().getSerializableExtra("object");
		Button editsave = (Button) findViewById(R.id.button_property_save_as_draft);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sharedPrefs.edit();
		photoupload = false;
		et_watermark = (EditText) findViewById(R.id.editText_watermarkforimg);

		TextView tv_header = ((TextView) findViewById(R.id.header_tv));
		// The wizard mode is read from the static Activity_AddEdit_Property.mode; any value other
		// than "isNew" or "isEdit" leaves the layout's own header text.
		if (Activity_AddEdit_Property.mode.equals("isNew")) {
			tv_header.setText("Add Listing");

		} else if (Activity_AddEdit_Property.mode.equals("isEdit")) {
			tv_header.setText("Edit Listing");
			// In edit mode the save-as-draft button becomes Cancel, and the matching case in
			// onClick returns to the list screen without saving.
			editsave.setText("Cancel");
			p_data = (PropertyData) getIntent().getSerializableExtra("object");

			// consent is stored as the inverse of Activity_ManageListing.popup and later gates the
			// post button; in new mode it is not written here, so an earlier stored value stays in
			// effect.
			if (Activity_ManageListing.popup) {
				editor.putBoolean("consent", false);
				editor.commit();
			} else {
				editor.putBoolean("consent", true);
				editor.commit();
			}
		}

		btn_prev = (Button) findViewById(R.id.button_property_previous);
		btn_prev.setVisibility(View.VISIBLE);
		lv_image = (ListView) findViewById(R.id.list);

		// Initialises the Universal Image Loader singleton with its default configuration; the
		// adapter uses it for photos picked on the device.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).build();
		ImageLoader.getInstance().init(config);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Thumbnails are square at a third of the screen width, e.g. a 1080 px wide screen gives
		// 360 × 360 px images.
		width = metrics.widthPixels;
		adapter = new Adapter_Photo();
		Log.e("kellan ImageId", Activity_ManageListing.Imagpropid);
		// flgphoto means the shared lists already hold this session's photos, so only photoCount
		// is resynced to their size. Otherwise all five lists are replaced before setPhoto, which
		// appends to them, so they must exist first.
		if (Activity_ManageListing.flgphoto) {
			if (Activity_ManageListing.arr_imgURL.size() != 0) {
				Activity_ManageListing.photoCount = Activity_ManageListing.arr_imgURL
						.size();
				adapter.notifyDataSetChanged();
				lv_image.setAdapter(adapter);
			}
		} else {
			Activity_ManageListing.arr_imagename = new ArrayList<String>();
			Activity_ManageListing.arr_imagesize = new ArrayList<String>();
			Activity_ManageListing.arr_imgURL = new ArrayList<String>();
			Activity_ManageListing.arr_isfromserver = new ArrayList<Integer>();
			Activity_ManageListing.arr_uploadURL = new ArrayList<String>();
			setPhoto();
		}
		imageUploadCount = 0;
		// Dialog for add image from gallery and camera
		String[] option = { "Take from Camera", "Select from Gallery" };
		// Dialog row 0 opens the camera and row 1 the gallery; the chosen activity's result comes
		// back through onActivityResult.
		ArrayAdapter<String> adapterD = new ArrayAdapter<String>(this,
				android.R.layout.select_dialog_item, option);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Option");
		builder.setAdapter(adapterD, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					callCamera();
				}
				if (which == 1) {
					callGallery();
				}

			}
		});

		final AlertDialog dialog = builder.create();
		addImage = (Button) findViewById(R.id.btnAdd);
		addImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The cap is ten photos, and the count is raised when the chooser opens: with 9
				// photos a tap raises it to 10 and the next tap shows the limit toast.
				if (Activity_ManageListing.photoCount < 10) {
					Activity_ManageListing.photoCount++;

					dialog.show();

				} else {
					Toast.makeText(AddListing_PhotoActivity.this,
							"Your limit reached, not able to add photos",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		lv_image.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// The tapped row index becomes the cover choice; rebinding the adapter redraws
				// rows so getView ticks that row and updates the cover image on p_data.
				Activity_ManageListing.radiobutton = pos;
				adapter.notifyDataSetChanged();
				lv_image.setAdapter(adapter);
			}
		});

		setdata(p_data);
	}

	/**
	 * Reads the watermark from the p_data field rather than from its argument, then rebinds the
	 * list so it shows the current contents of the shared lists.
	 */
	public void setdata(PropertyData title) {

		et_watermark.setText(p_data.getWatermark());

		adapter.notifyDataSetChanged();
		lv_image.setAdapter(adapter);
	}

	/**
	 * Walks photo slots 1 to 10 in order and adds each non-empty one, so slot order decides list
	 * positions and therefore which index the cover selection refers to.
	 */
	public void setPhoto() {
		if (!p_data.getPhoto1().trim().equals(""))
			settingPhotofromServer(p_data.getPhoto1());
		if (!p_data.getPhoto2().trim().equals(""))
			settingPhotofromServer(p_data.getPhoto2());
		if (!p_data.getPhoto3().equals(""))
			settingPhotofromServer(p_data.getPhoto3());
		if (!p_data.getPhoto4().equals(""))
			settingPhotofromServer(p_data.getPhoto4());
		if (!p_data.getPhoto5().equals(""))
			settingPhotofromServer(p_data.getPhoto5());
		if (!p_data.getPhoto6().equals(""))
			settingPhotofromServer(p_data.getPhoto6());
		if (!p_data.getPhoto7().equals(""))
			settingPhotofromServer(p_data.getPhoto7());
		if (!p_data.getPhoto8().equals(""))
			settingPhotofromServer(p_data.getPhoto8());
		if (!p_data.getPhoto9().equals(""))
			settingPhotofromServer(p_data.getPhoto9());
		if (!p_data.getPhoto10().equals(""))
			settingPhotofromServer(p_data.getPhoto10());

	}

	/**
	 * Adds one photo already stored on the server. The shown name is the last path segment, e.g.
	 * "a/b/pic.jpg" gives "pic.jpg". The size shows as "--KB", the flag is 1 and the URL doubles
	 * as the upload path.
	 */
	public void settingPhotofromServer(String URI) {
		selectedimag_name = URI;
		String[] words = selectedimag_name.split("/");
		selectedimag_name = words[words.length - 1];
		int file_size = 0;
		try {
			InputStream is = (InputStream) new URL(URI).getContent();
			file_size = is.available() / 1024;

		} catch (Exception exception) {
		}

		// The five lists are appended together so that one index keeps pointing at the same photo
		// in each of them.
		Activity_ManageListing.arr_imagename.add(selectedimag_name);
		Activity_ManageListing.arr_imagesize.add("--KB");
		Activity_ManageListing.arr_imgURL.add(URI);
		Activity_ManageListing.arr_isfromserver.add(1);
		Activity_ManageListing.arr_uploadURL.add(URI);
		Activity_ManageListing.photoCount = Activity_ManageListing.arr_imgURL
				.size();
		adapter.notifyDataSetChanged();
		lv_image.setAdapter(adapter);
	}

	/**
	 * Copies the watermark text back into p_data; every navigation case calls it first so the next
	 * screen receives the edited value.
	 */
	private void setObjectData() {

		p_data.setWatermark(et_watermark.getText().toString());

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Gallery pick: the image is decoded and re-encoded to PNG at quality 100 in memory only
		// to measure it. Integer division gives the size, e.g. 250,000 bytes is shown as "244 KB".
		if (requestCode == PICK_FROM_GALLERY) {
			if (resultCode == RESULT_OK) {
				Activity_ManageListing.flgphoto = true;
				imageFromCamera = false;

				fileUri = data.getData();

				try {
					bitmap_yourImage = BitmapFactory
							.decodeStream(getContentResolver().openInputStream(
									fileUri));
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap_yourImage.compress(Bitmap.CompressFormat.PNG, 100,
							stream);
					stream.toByteArray();
					int file_size = stream.size() / 1024;
					selectedimag_name = getRealPathFromURI(data.getData());
					String[] words = selectedimag_name.split("/");
					selectedimag_name = words[words.length - 1];

					// The display URL is the content URI string, loaded by the Universal Image
					// Loader because the flag is 0, while the upload path is the file path
					// resolved through MediaStore.
					Activity_ManageListing.arr_imgURL.add("" + fileUri);
					Activity_ManageListing.arr_imagename.add(selectedimag_name);
					Activity_ManageListing.arr_imagesize
							.add(stream.size() / 1024 + " KB");
					Activity_ManageListing.arr_isfromserver.add(0);
					Activity_ManageListing.arr_uploadURL
							.add(getRealPathFromURI(fileUri));
					adapter.notifyDataSetChanged();
					lv_image.setAdapter(adapter);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == CAMERA_REQUEST) {
			imageFromCamera = true;
			Activity_ManageListing.flgphoto = true;
			try {

				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 8 decodes at one eighth of the width and height, e.g. 4000 × 3000
				// becomes 500 × 375, so the size shown is that of the reduced PNG, not of the
				// saved JPEG.
				options.inSampleSize = 8;
				bitmap_yourImage = BitmapFactory.decodeFile(
						fileUri.getPath(), options);

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bitmap_yourImage.compress(Bitmap.CompressFormat.PNG, 100,
						stream);
				stream.toByteArray();

				selectedimag_name = fileUri.getPath();
				String[] words = selectedimag_name.split("/");
				selectedimag_name = words[words.length - 1];

				Activity_ManageListing.arr_imagename.add(selectedimag_name);
				Activity_ManageListing.arr_imagesize.add(stream.size() / 1024
						+ " KB");
				Activity_ManageListing.arr_imgURL.add("" + fileUri);
				Activity_ManageListing.arr_isfromserver.add(0);
				Activity_ManageListing.arr_uploadURL
						.add(fileUri.getPath());
				adapter.notifyDataSetChanged();
				lv_image.setAdapter(adapter);

			} catch (NullPointerException e) {
				e.printStackTrace();

			}
		}
	}

	/**
	 * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
	 * row; managedQuery ties the cursor to this activity's lifecycle.
	 */
	String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		cursor.moveToFirst();
		int column_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		return cursor.getString(column_index);
	}

	// open Camera for get a image
	public void callCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// set file url to store image in storage
		fileUri = Uri.fromFile(getOutputMediaFile(MEDIA_TYPE_IMAGE));

		// set file url to intent
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

		// start activity
		startActivityForResult(intent, CAMERA_REQUEST);

	}

	// open Gallery for get a image
	public void callGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(intent, PICK_FROM_GALLERY);
	}

	public static final int MEDIA_TYPE_IMAGE = 188;

	/**
	 * returning image file
	 */
	private static File getOutputMediaFile(int type) {
		// Builds a path under the public Pictures folder in a DWG_IMAGE subfolder, creating the
		// folder if needed. It returns null when the folder can't be made or type is not
		// MEDIA_TYPE_IMAGE. Names follow IMG_yyyyMMdd_HHmmss.jpg, so two shots in the same second
		// get the same name.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);
		File mediaFile = null;
		// Create the storage directory if it does not exist
		if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
			// Create a media file name
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
					Locale.getDefault()).format(new Date());
			if (type == MEDIA_TYPE_IMAGE) {
				mediaFile = new File(mediaStorageDir.getPath() + File.separator
						+ "IMG_" + timeStamp + ".jpg");
			}
		}
		return mediaFile;
	}

	/**
	 * Groups the views of one photo row; getView fills a new one for every row it builds.
	 */
	static class ViewHolder {
		CheckBox rb;
		TextView tv_name, tv_size;
		Button bt_del;
		ImageView iv_img;
	}

	/**
	 * Draws one row per entry in arr_imgURL and reads the other shared lists at the same index, so
	 * those lists must be at least as long as arr_imgURL.
	 */
	public class Adapter_Photo extends BaseAdapter {
		private LayoutInflater inflater;

		public Adapter_Photo() {
			// Creating the adapter also sets the activity's imageLoader_img, which draws the
			// photos that came from the server.
			imageLoader_img = new ImageLoaders(AddListing_PhotoActivity.this);
			inflater = LayoutInflater.from(AddListing_PhotoActivity.this);
		}

		public int getCount() {
			return Activity_ManageListing.arr_imgURL.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {

			// Each call inflates a new row view rather than reusing convertView.
			inflater = (LayoutInflater) AddListing_PhotoActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.jadapter_photo, null);
			ViewHolder holder = new ViewHolder();
			holder.rb = (CheckBox) view.findViewById(R.id.radioButton1);
			holder.tv_name = (TextView) view.findViewById(R.id.tv1);
			holder.tv_size = (TextView) view.findViewById(R.id.tv2);
			holder.bt_del = (Button) view.findViewById(R.id.button1);
			holder.iv_img = (ImageView) view.findViewById(R.id.img);

			holder.iv_img.getLayoutParams().width = width / 3;
			holder.iv_img.getLayoutParams().height = width / 3;
			// The flag picks the loader: 1 sends server URLs to ImageLoaders, 0 sends content or
			// file URIs to the Universal Image Loader singleton.
			if (Activity_ManageListing.arr_isfromserver.get(pos) == 1) {
				imageLoader_img.DisplayImage(
						Activity_ManageListing.arr_imgURL.get(pos),
						holder.iv_img);
			} else {
				ImageLoader.getInstance().displayImage(
						Activity_ManageListing.arr_imgURL.get(pos),
						holder.iv_img);
			}
			holder.iv_img.setScaleType(ScaleType.CENTER_CROP);
			holder.tv_name.setText(Activity_ManageListing.arr_imagename
					.get(pos));
			holder.tv_size.setText(Activity_ManageListing.arr_imagesize
					.get(pos));
			// Drawing the selected row also sets the cover: a server photo's URL becomes the cover
			// image, while a photo from the device clears it to an empty string.
			if (Activity_ManageListing.radiobutton == pos) {
				holder.rb.setChecked(true);
				if (Activity_ManageListing.arr_isfromserver.get(pos) == 1)
					p_data.setCover_image(Activity_ManageListing.arr_imgURL
							.get(pos));
				else
					p_data.setCover_image("");
			} else {
				holder.rb.setChecked(false);
			}

			// Delete lowers photoCount and removes index pos from the name, size, URL and flag
			// lists, then refreshes. At zero photos flgphoto is cleared, so the next onCreate
			// rebuilds the lists from p_data.
			holder.bt_del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (Activity_ManageListing.photoCount >= 1) {
						Activity_ManageListing.photoCount--;
						if (Activity_ManageListing.arr_isfromserver.get(pos) == 1) {

						}

						Activity_ManageListing.arr_imagename.remove(pos);
						Activity_ManageListing.arr_imagesize.remove(pos);
						Activity_ManageListing.arr_imgURL.remove(pos);
						Activity_ManageListing.arr_isfromserver.remove(pos);
						adapter.notifyDataSetChanged();
						if (Activity_ManageListing.photoCount == 0) {
							Activity_ManageListing.flgphoto = false;
						}
					}

				}
			});
			return view;
		}
	}

	/**
	 * One task class does two jobs, chosen by photoupload: it uploads the file at
	 * arr_uploadURL[imageUploadCount] to the given URL, or it fetches the given URL through
	 * JsonCall. It returns the response string, which stays "" if the upload throws.
	 */
	private class GetDataDraftTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... url) {
			String finalResult = "";
			if (photoupload) {
				try {
					finalResult = AppUtil.uploadImageTAsk(url[0],
							Activity_ManageListing.arr_uploadURL
									.get(imageUploadCount));
					imageUploadCount++;
					Log.i("DATA",
							"Rowan Upload image task" + finalResult);
					Log.e("Tavish", "Rowan Upload image task" + finalResult);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				JsonCall jc = new JsonCall();
				finalResult = jc.callJsn(url[0]);

			}

			return finalResult;

		}

		@Override
		protected void onPostExecute(String result) {
			// Upload branch: once imageUploadCount reaches photoCount, it sends the local
			// broadcast "image-upload-complete" and, if a progress dialog exists, cancels it and
			// calls finalmove. Otherwise it calls uploadimage for the next file. A null result
			// shows a failure toast and returns to the list screen.
			if (photoupload) {
				if (result != null) {

					if (imageUploadCount == Activity_ManageListing.photoCount
							&& imageUploadCount <= Activity_ManageListing.photoCount) {
						LocalBroadcastManager
								.getInstance(getBaseContext())
								.sendBroadcast(
										new Intent("image-upload-complete"));

						if (dialog != null) {
							dialog.cancel();
							finalmove();
						}
					} else {
						uploadimage(Activity_ManageListing.Imagpropid);
					}
				} else {
					if (dialog != null) {
						dialog.cancel();
					}

					Toast.makeText(AddListing_PhotoActivity.this,
							"Image Uploading failed, Try Again",
							Toast.LENGTH_LONG).show();
					Intent tolist = new Intent(AddListing_PhotoActivity.this,
							ManageListingActivity.class);
					startActivity(tolist);
					finish();
				}
			} else {
				// Post or draft branch: the reply must be JSON whose "result" equals "true" in any
				// letter case. "FetchedData" is then stored as Imagpropid, and photos added in
				// this session (flgphoto) lead to uploadimage, while without them the dialog
				// closes and finalmove runs.
				if (result != null) {
					try {
						JSONObject jObject = new JSONObject(result);
						if (jObject.getString("result").equalsIgnoreCase(
								"true")) {
							Activity_ManageListing.Imagpropid = jObject
									.getString("FetchedData");
							if (Activity_ManageListing.flgphoto) {
								uploadimage(Activity_ManageListing.Imagpropid);
							} else {

								if (dialog != null) {
									dialog.cancel();
								}
								finalmove();
							}
						} else {
							if (dialog != null) {
								dialog.cancel();
							}
							Toast.makeText(AddListing_PhotoActivity.this,
									"Sorry! Please try later",
									Toast.LENGTH_SHORT).show();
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
	}

	/**
	 * After a post, opens the summary screen with prop_id, also passing p_data in edit mode, and
	 * clears the activities above it. After a draft save it returns to the list screen.
	 */
	public void finalmove() {
		if (post) {
			if (Activity_AddEdit_Property.mode.equals("isEdit")) {
				Intent inten = new Intent(this,
						AddListing_summary_websites.class);
				inten.putExtra("prop_id", Activity_ManageListing.Imagpropid);
				inten.putExtra("object", p_data);
				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inten);
			} else {
				Intent inten = new Intent(this,
						AddListing_summary_websites.class);
				inten.putExtra("prop_id", Activity_ManageListing.Imagpropid);
				inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(inten);

			}
			finish();

		} else {
			Intent tolist = new Intent(getApplicationContext(),
					ManageListingActivity.class);
			startActivity(tolist);
			finish();
		}
	}

	public void uploadimage(String id) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_property_previous:
			setObjectData();
			Intent prev = new Intent(AddListing_PhotoActivity.this,
					AddListingsDwg.class);
			prev.putExtra("object", p_data);
			prev.putExtra("mode", Activity_AddEdit_Property.mode);
			startActivity(prev);
			finish();
			break;

		case R.id.left_btn:
			setObjectData();
			Intent back = new Intent(AddListing_PhotoActivity.this,
					AddListingsDwg.class);

			back.putExtra("object", p_data);
			back.putExtra("mode", Activity_AddEdit_Property.mode);
			startActivity(back);
			finish();
			break;
		case R.id.right_btn:
			Intent home = new Intent(AddListing_PhotoActivity.this,
					ManageListingActivity.class);
			home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish();
			break;

		case R.id.button_property_postlisting:
			setObjectData();
			// Posting needs consent to be true. In edit mode it opens the summary directly, with
			// no network call, and returns without finishing this screen. In new mode it starts
			// the post request.
			if (sharedPrefs.getBoolean("consent", false)) {

				if (Activity_AddEdit_Property.mode.equals("isEdit")) {
					post = true;
					Intent i = new Intent(AddListing_PhotoActivity.this,
							AddListing_summary_websites.class);
					i.putExtra("object", p_data);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					return;
				}
				post = true;
				GetDataDraftTask task = new GetDataDraftTask();
				task.execute(AppUtil.getPostUrl(getBaseContext(),
						"0", p_data, "2"));
				// The dialog is assigned after execute, which still works because onPostExecute
				// runs on the main thread only after this click handler returns.
				dialog = ProgressDialog.show(AddListing_PhotoActivity.this,
						"Processing", "Please wait...");
			} else {
				Toast.makeText(AddListing_PhotoActivity.this,
						"Please fill mandatory fields to continue",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// In new mode, saving as a draft sets post to false, so a successful reply without new
		// photos ends on the list screen through finalmove.
		case R.id.button_property_save_as_draft:
			if (Activity_AddEdit_Property.mode.equals("isEdit")) {
				Intent tolist1 = new Intent(this, ManageListingActivity.class);
				startActivity(tolist1);
				finish();
				break;
			}

			setObjectData();
			post = false;
			dialog = ProgressDialog.show(AddListing_PhotoActivity.this, "Processing",
					"Please wait...");
			GetDataDraftTask task = new GetDataDraftTask();
			task.execute(AppUtil.getPostUrl(getBaseContext(), "2",
                    p_data, "1"));
			break;
		// Next passes the updated p_data to the video step and finishes this screen.
		case R.id.button_property_next:
			setObjectData();
			Intent intent = new Intent(AddListing_PhotoActivity.this,
					AddListingVideoActivity.class);
			intent.putExtra("object", p_data);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setObjectData();
		setdata(p_data);
		if (Activity_ManageListing.flgphoto) {
			if (Activity_ManageListing.arr_imgURL.size() != 0) {
				Activity_ManageListing.photoCount = Activity_ManageListing.arr_imgURL
						.size();
				adapter.notifyDataSetChanged();
				lv_image.setAdapter(adapter);
			}
		}
	}

}
