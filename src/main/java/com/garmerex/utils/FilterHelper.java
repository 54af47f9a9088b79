/*
 * The constructor inflates the filter layout into menuView, fills five spinners from string
 * arrays, wires Apply and starts with both views hidden. openMenu and closeMenu then toggle the
 * two views and keep isMenuOpen in step, and callers read isMenuOpen to choose which one to call.
 */
package com.garmerex.utils;

import java.util.ArrayList;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.garmerex.HomeExplorer.R;

// The slide-in filter menu: menuView holds the listing filter (property group, district, price range, bedrooms) and
// its Apply button, overlayView dims the screen behind it (the caller closes the menu on a tap there). Apply hands the
// listener the chosen criteria as &name=value pairs, under the names the co-broking filter sends ("" when none).
public class FilterHelper {

	public interface FilterRequestListener {
		void onFilterRequest(String filter);
	}

	public boolean isMenuOpen;
	/**
	 * Both views belong to the caller's layout; this class only changes their visibility and
	 * animation.
	 */
	private View menuView, overlayView;

	public FilterHelper(final Activity activity, View menuView, View overlayView, ArrayList<?> items,
			final FilterRequestListener listener) {
		this.menuView = menuView;
		this.overlayView = overlayView;
		// With attachToRoot true, the filter is added as a child of menuView and the call returns
		// menuView itself, so the findViewById lookups below search the whole menu.
		View filter = LayoutInflater.from(activity).inflate(R.layout.layout_home_connect_filter, (ViewGroup) menuView, true);
		final Spinner group = spinner(activity, filter, R.id.filter_property_group, R.array.property_group_array);
		final Spinner district = spinner(activity, filter, R.id.filter_district, R.array.district_arra);
		final Spinner minPrice = spinner(activity, filter, R.id.filter_min_price, R.array.price_array);
		final Spinner maxPrice = spinner(activity, filter, R.id.filter_max_price, R.array.price_array);
		final Spinner beds = spinner(activity, filter, R.id.filter_bedrooms, R.array.bedrooms_dialog);
		filter.findViewById(R.id.filter_apply).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] prices = activity.getResources().getStringArray(R.array.price_value_array_dialog);
				StringBuilder pairs = new StringBuilder();
				// Position 0 of each spinner means no choice and adds nothing, so with nothing
				// chosen the listener receives "".
				if (group.getSelectedItemPosition() != 0)
					pairs.append("&propgroup=" + group.getSelectedItem().toString().replace(" ", "%20"));
				if (district.getSelectedItemPosition() != 0)
					pairs.append("&district=" + district.getSelectedItemPosition());
				if (minPrice.getSelectedItemPosition() != 0)
					pairs.append("&minprice=" + prices[minPrice.getSelectedItemPosition()]);
				if (maxPrice.getSelectedItemPosition() != 0)
					pairs.append("&maxprice=" + prices[maxPrice.getSelectedItemPosition()]);
				if (beds.getSelectedItemPosition() != 0)
					pairs.append("&beds=" + beds.getSelectedItem());
				listener.onFilterRequest(pairs.toString());
			}
		});
		// Both views start hidden, so the first openMenu is what shows them; isMenuOpen starts
		// false to match.
		menuView.setVisibility(View.GONE);
		overlayView.setVisibility(View.GONE);
	}

	private static Spinner spinner(Activity activity, View filter, int id, int array) {
		Spinner spinner = (Spinner) filter.findViewById(id);
		spinner.setAdapter(new ArrayAdapter<String>(activity, R.layout.row_spinner, R.id.textView1,
				activity.getResources().getStringArray(array)));
		return spinner;
	}

	public void openMenu() {
		overlayView.setVisibility(View.VISIBLE);
		menuView.setVisibility(View.VISIBLE);
		// Moves the menu from one full width to the right of its place (x from 1.0 to 0.0 of its
		// own width) to rest, over 250 ms; y stays fixed.
		Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
		slideIn.setDuration(250);
		menuView.startAnimation(slideIn);
		isMenuOpen = true;
	}

	public void closeMenu() {
		// Stops a slide that is still running, so a quick close does not leave the menu mid-way
		// before hiding it.
		menuView.clearAnimation();
		menuView.setVisibility(View.GONE);
		overlayView.setVisibility(View.GONE);
		isMenuOpen = false;
	}
}
