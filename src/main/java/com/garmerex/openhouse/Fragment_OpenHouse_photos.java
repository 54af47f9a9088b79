/*
 * Shows an open house's photos as a grid of thumbnails. onCreateView reads the model from the
 * hosting activity's intent extras, builds the image display options, finds the grid and then
 * calls initializeListUri. initializeListUri collects the non-empty photo URIs into photoUriList
 * and attaches an adapter that reads that same list. Tapping a thumbnail opens the photo flipper
 * activity with the whole list and the tapped index.
 */
package com.garmerex.openhouse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.ActivityDwgNowPhotoFlipper;
import com.garmerex.dwgnow.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class Fragment_OpenHouse_photos extends BaseFragment {
	MyOpenHouse_Model mData;
	private DisplayImageOptions options;
	private GridView photos_grid;
	private ArrayList<String> photoUriList = new ArrayList<String>(); 
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_dwg_now_property_photos, null);
		
		// The model is read from the activity's intent under the key "object", not from this
		// fragment's own arguments.
		Bundle mBundle = getActivity().getIntent().getExtras();
		if (mBundle != null)
			mData = (MyOpenHouse_Model) mBundle.getSerializable("object");

		// Failed or empty URIs show the stub drawable. Views are reset before loading so a
		// recycled cell never keeps showing the previous photo. RGB_565 uses 2 bytes per pixel
		// instead of 4 for ARGB_8888.
		options = new DisplayImageOptions.Builder() .showImageForEmptyUri(R.drawable.stub).showImageOnFail(R.drawable.stub).
				resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

		photos_grid =(GridView)view.findViewById(R.id.photos_gridView);
		// Must run after photos_grid is found and mData is set, since it reads both.
		initializeListUri();
		
		return view;
	}
	private void initializeListUri(){
		// Clearing first keeps repeated calls from duplicating entries. Photo order is kept and
		// gaps close up: with photo2 empty and photo3 set, photo3 ends up at index 1.
		photoUriList.clear();
		if(mData.getPhoto1()!=null && !mData.getPhoto1().equals("")){
			photoUriList.add(mData.getPhoto1());
		}
		if(mData.getPhoto2()!=null && !mData.getPhoto2().equals("")){
			photoUriList.add(mData.getPhoto2());
		}
		if(mData.getPhoto3()!=null && !mData.getPhoto3().equals("")){
			photoUriList.add(mData.getPhoto3());
		}
		if(mData.getPhoto4()!=null && !mData.getPhoto4().equals("")){
			photoUriList.add(mData.getPhoto4());
		}
		if(mData.getPhoto5()!=null && !mData.getPhoto5().equals("")){
			photoUriList.add(mData.getPhoto5());
		}
		if(mData.getPhoto6()!=null && !mData.getPhoto6().equals("")){
			photoUriList.add(mData.getPhoto6());
		}
		if(mData.getPhoto7()!=null && !mData.getPhoto7().equals("")){
			photoUriList.add(mData.getPhoto7());
		}
		if(mData.getPhoto8()!=null && !mData.getPhoto8().equals("")){
			photoUriList.add(mData.getPhoto8());
		}
		if(mData.getPhoto9()!=null && !mData.getPhoto9().equals("")){
			photoUriList.add(mData.getPhoto9());
		}
		if(mData.getPhoto10()!=null && !mData.getPhoto10().equals("")){
			photoUriList.add(mData.getPhoto10());
		}
		// The adapter keeps this same list instance, so its positions match photoUriList indices.
		photos_grid.setAdapter(new PhotoGridLazyAdapter(photoUriList));
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class PhotoGridLazyAdapter extends BaseAdapter {

		private ArrayList<String> photUriAdapterList;

		public PhotoGridLazyAdapter(List<String> photoUriList) {
			// The cast needs an ArrayList; the only caller passes photoUriList.
			this.photUriAdapterList = (ArrayList<String>) photoUriList;
		}

		@Override
		public int getCount() {
			return photUriAdapterList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the URI.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder holder;
			// A new cell is inflated and gets a holder only when there is no recycled view; a
			// recycled view reuses its stored holder.
			if(convertView == null) {
				view = getActivity().getLayoutInflater().inflate(R.layout.grid_item1, parent, false);
				holder = new ViewHolder();
				holder.profileImg = (ImageView) view.findViewById(R.id.item_imageView);
				view.setTag(holder);
			}
			else{
				holder = (ViewHolder) view.getTag();
			}
			final String photoUri = photUriAdapterList.get(pos);

			imageLoader.displayImage(photoUri, holder.profileImg, options);
			// FIT_XY stretches the image to the cell and ignores its aspect ratio.
			holder.profileImg.setScaleType(ImageView.ScaleType.FIT_XY);
			// The listener is replaced on every bind, so pos always matches the photo now shown in
			// this cell.
			holder.profileImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent flipperIntent = new Intent(getActivity(), ActivityDwgNowPhotoFlipper.class);
					Bundle photoFlipperBundle = new Bundle();
					// The full list goes to the flipper, not just this photo, and position tells
					// it which photo to show first.
					photoFlipperBundle.putSerializable("photoUriList", photoUriList);
					photoFlipperBundle.putInt("position", pos);
					flipperIntent.putExtras(photoFlipperBundle);
					getActivity().startActivity(flipperIntent);
				}
			});

			return view;
		}

		private class  ViewHolder {
			ImageView profileImg;
		}

	}


}
