/*
 * Stand-in for the picker activity of the app's custom gallery library (com.solrivan.pal.customgallery, a
 * modified MultipleImagePick); only its Action and R classes are in the first commit and no registry here
 * serves it. A small working picker built in code (no R): it answers "pal.ACTION_MULTIPLE_PICK" (extra
 * "max_item", 0 = no limit) and "pal.ACTION_PICK", lists the device's images from MediaStore and returns
 * RESULT_OK with the String[] extra "all_file_uri" of content:// image URIs, which Fragment_Mdeia_photos reads.
 * ACTION_PICK returns at the first tap, with one entry. Back, or OK with nothing chosen: RESULT_CANCELED.
 */
package com.solrivan.pal.customgallery;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrivan.pal.model.CustomGallery;

import java.util.ArrayList;

public class CustomGalleryActivity extends Activity {
	private static final int COLUMNS = 3;

	private ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
	private boolean multiple;
	private int maxItem;
	private int cellSize;
	private BaseAdapter adapter;
	private TextView empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		multiple = !Action.ACTION_PICK.equals(getIntent().getAction());
		maxItem = multiple ? getIntent().getIntExtra("max_item", 0) : 1;
		cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
		setResult(RESULT_CANCELED);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		GridView grid = new GridView(this);
		grid.setNumColumns(COLUMNS);
		empty = new TextView(this);
		empty.setGravity(Gravity.CENTER);
		empty.setTextColor(Color.DKGRAY);
		grid.setEmptyView(empty);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				FrameLayout cell = (FrameLayout) convertView;
				if (cell == null) {
					cell = new FrameLayout(CustomGalleryActivity.this);
					cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
					ImageView image = new ImageView(CustomGalleryActivity.this);
					image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
					CheckBox check = new CheckBox(CustomGalleryActivity.this);
					check.setClickable(false);
					check.setFocusable(false);
					check.setVisibility(multiple ? View.VISIBLE : View.GONE);
					cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
				}
				CustomGallery item = items.get(position);
				ImageView image = (ImageView) cell.getChildAt(0);
				image.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
						ContentUris.parseId(Uri.parse(item.fileUri)),
						MediaStore.Images.Thumbnails.MINI_KIND, null));
				((CheckBox) cell.getChildAt(1)).setChecked(item.isSeleted);
				return cell;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CustomGallery item = items.get(position);
				if (!multiple) {
					finishWith(new String[] { item.fileUri });
					return;
				}
				if (!item.isSeleted && maxItem > 0 && getSelected().size() >= maxItem) {
					Toast.makeText(CustomGalleryActivity.this, "You can select up to " + maxItem + " images",
							Toast.LENGTH_SHORT).show();
					return;
				}
				item.isSeleted = !item.isSeleted;
				adapter.notifyDataSetChanged();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		Button ok = new Button(this);
		ok.setText("OK");
		ok.setVisibility(multiple ? View.VISIBLE : View.GONE);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> selected = getSelected();
				if (selected.size() == 0) {
					finish();
					return;
				}
				finishWith(selected.toArray(new String[selected.size()]));
			}
		});
		root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);

		String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { permission }, 1);
		} else {
			loadImages();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		loadImages();
	}

	private void loadImages() {
		items.clear();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media._ID + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				CustomGallery item = new CustomGallery();
				long id = cursor.getLong(0);
				item.sdcardPath = cursor.getString(1);
				item.fileUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString();
				items.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		empty.setText(items.size() == 0 ? "No images" : "");
		adapter.notifyDataSetChanged();
	}

	private ArrayList<String> getSelected() {
		ArrayList<String> selected = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSeleted) {
				selected.add(items.get(i).fileUri);
			}
		}
		return selected;
	}

	private void finishWith(String[] fileUris) {
		Intent data = new Intent().putExtra("all_file_uri", fileUris);
		setResult(RESULT_OK, data);
		finish();
	}
}
