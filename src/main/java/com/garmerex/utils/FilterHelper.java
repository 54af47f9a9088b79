package com.garmerex.utils;

import java.util.ArrayList;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

// The slide-in filter menu: menuView lists the caller's items as rows, overlayView dims the screen behind it
// (the caller closes the menu on a tap there); a tap on a row hands the listener that item as the filter.
public class FilterHelper {

	public interface FilterRequestListener {
		void onFilterRequest(String filter);
	}

	public boolean isMenuOpen;
	private View menuView, overlayView;

	public FilterHelper(Activity activity, View menuView, View overlayView, final ArrayList<?> items,
			final FilterRequestListener listener) {
		this.menuView = menuView;
		this.overlayView = overlayView;
		if (menuView instanceof ViewGroup) {
			ListView listView = new ListView(activity);
			listView.setBackgroundColor(0xFFFFFFFF);
			listView.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1,
					new ArrayList<Object>(items)));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					listener.onFilterRequest(String.valueOf(items.get(position)));
				}
			});
			((ViewGroup) menuView).addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		menuView.setVisibility(View.GONE);
		overlayView.setVisibility(View.GONE);
	}

	public void openMenu() {
		overlayView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.VISIBLE);
		Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		slideIn.setDuration(250);
		menuView.startAnimation(slideIn);
		isMenuOpen = true;
	}

	public void closeMenu() {
		menuView.clearAnimation();
		menuView.setVisibility(View.GONE);
		overlayView.setVisibility(View.GONE);
		isMenuOpen = false;
	}
}
