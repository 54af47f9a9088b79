package com.garmerex.agency;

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
import com.garmerex.dwgnow.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentDwgNowPropertyPhotos extends BaseFragment {

	private GridView photos_grid;
	private DisplayImageOptions options;
	private HashMap<String, String> detailMap = null;
	private ArrayList<String> photoUriList=new ArrayList<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dwg_now_property_photos, null);
		Bundle b = getActivity().getIntent().getExtras();
		if (b != null) {
			detailMap = (HashMap<String, String>) b.getSerializable("detailMap");
		}
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.stub)
		
				.showImageOnFail(R.drawable.stub).resetViewBeforeLoading(true)
				
				.cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)

				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				
				.displayer(new FadeInBitmapDisplayer(300)).build();
		
		photos_grid = (GridView) view.findViewById(R.id.photos_gridView);
		initializeListUri();
		return view;
	}
	
	private void initializeListUri(){
		photoUriList.clear();
		if(detailMap.get("photo1")!=null&&!detailMap.get("photo1").equals(""))photoUriList.add(detailMap.get("photo1"));
		if(detailMap.get("photo2")!=null&&!detailMap.get("photo2").equals(""))photoUriList.add(detailMap.get("photo2"));
		if(detailMap.get("photo3")!=null&&!detailMap.get("photo3").equals(""))photoUriList.add(detailMap.get("photo3"));
		if(detailMap.get("photo4")!=null&&!detailMap.get("photo4").equals(""))photoUriList.add(detailMap.get("photo4"));
		if(detailMap.get("photo5")!=null&&!detailMap.get("photo5").equals(""))photoUriList.add(detailMap.get("photo5"));
		if(detailMap.get("photo6")!=null&&!detailMap.get("photo6").equals(""))photoUriList.add(detailMap.get("photo6"));
		if(detailMap.get("photo7")!=null&&!detailMap.get("photo7").equals(""))photoUriList.add(detailMap.get("photo7"));
		if(detailMap.get("photo8")!=null&&!detailMap.get("photo8").equals(""))photoUriList.add(detailMap.get("photo8"));
		if(detailMap.get("photo9")!=null&&!detailMap.get("photo9").equals(""))photoUriList.add(detailMap.get("photo9"));
		if(detailMap.get("photo10")!=null&&!detailMap.get("photo10").equals(""))photoUriList.add(detailMap.get("photo10"));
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
			photUriAdapterList = (ArrayList<String>) photoUriList;
		}
		@Override
		public int getCount() {
			return photUriAdapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ViewHolder hold = null;
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				row = inflater.inflate(R.layout.grid_item1, parent, false);
				hold = new ViewHolder();
				hold.profileImg = (ImageView) row.findViewById(R.id.item_imageView);
				row.setTag(hold);
			} else {
				hold = (ViewHolder) row.getTag();
			}
			String photoUri = photUriAdapterList.get(pos);
			imageLoader.displayImage(photoUri, hold.profileImg, options);
			hold.profileImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent=new Intent( getActivity(),ActivityDwgNowPhotoFlipper.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("photoUriList", photoUriList);
					bundle.putInt("position", pos);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
					
				}
			});
			return row;
		}

		private class ViewHolder {

			ImageView profileImg;
		}

	}

}
