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

import com.garmerex.dwgnow.Constants;

// The slide-in filter menu: menuView lists "All" and the property groups as rows, overlayView dims
// the screen behind it; a tap on a row hands the listener the query-string part for that group
// ("" for All, else "&propgroup=<group>").
public class FilterHelper {

	public interface FilterRequestListener {
		void onFilterRequest(String filter);
	}

	private static final String ALL = "All";
	private static final String[] PROPERTY_GROUPS = { "HDB Flat", "Private Apartment/ Condo", "Landed Property",
			"Commercial / Industrial" };

	public boolean isMenuOpen;
	private View menuView, overlayView;

	public FilterHelper(Activity activity, View menuView, View overlayView, ArrayList<?> items,
			final FilterRequestListener listener) {
		this.menuView = menuView;
		this.overlayView = overlayView;
		final ArrayList<String> labels = new ArrayList<String>();
		labels.add(ALL);
		if (items == null || items.isEmpty()) {
			for (String group : PROPERTY_GROUPS)
				labels.add(group);
		} else {
			for (Object item : items)
				labels.add(String.valueOf(item));
		}
		if (menuView instanceof ViewGroup) {
			final ListView listView = new ListView(activity);
			listView.setBackgroundColor(0xFFFFFFFF);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice,
					labels));
			listView.setItemChecked(0, true);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					listView.setItemChecked(position, true);
					listener.onFilterRequest(position == 0 ? ""
							: "&propgroup=" + Constants.getEncodedString(labels.get(position)));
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
