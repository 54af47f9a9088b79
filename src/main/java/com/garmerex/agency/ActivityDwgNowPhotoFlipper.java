/*
 * Reads the URL list and start index from the extras and pages through them with a ViewPager. The
 * adapter builds one ImageView per page, loaded by the imageLoader that BaseActivity provides, and
 * removes pages the pager discards. The start page is set after the adapter, so the index refers
 * to loaded pages.
 */
package com.garmerex.agency;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.BaseActivity;

import java.util.ArrayList;

// full-screen photos, swiped one by one: "photoUriList" (the photo URLs) from "position"
public class ActivityDwgNowPhotoFlipper extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_flipper);

		Bundle extras = getIntent().getExtras();
		final ArrayList<String> photoUriList = (ArrayList<String>) extras.getSerializable("photoUriList");
		ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return photoUriList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as its key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ActivityDwgNowPhotoFlipper.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageLoader.displayImage(photoUriList.get(position), image);
				// The view must be in the container before it is returned, or the pager has
				// nothing to show.
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Without a "position" extra, getInt returns 0, the first photo.
		pager.setCurrentItem(extras.getInt("position"));
	}
}
