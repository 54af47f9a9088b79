/*
 * Binds SearchDataDTO entries to rows from search_list_adapter, with the building name on the
 * checkbox label and the street and postal code in two text views. Each row's tag holds a
 * ViewHolderItem, so findViewById runs only when a row is first inflated and recycled rows reuse
 * the stored views.
 */
package com.garmerex.extra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

import model.SearchDataDTO;

public class SearchAdapter extends ArrayAdapter<SearchDataDTO> {

	List<SearchDataDTO> _list = new ArrayList<SearchDataDTO>();
	Context _context;
	/**
	 * This single field is overwritten on every getView call and holds only the holder of the row
	 * currently being bound.
	 */
	ViewHolderItem viewHolderItem;

	public SearchAdapter(Context context, int resource, List<SearchDataDTO> list) {
		super(context, resource, list);
		_context = context;
		_list = list;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the row, since the ListView attaches it.
			convertView = inflater.inflate(R.layout.search_list_adapter,
					parent, false);

			viewHolderItem = new ViewHolderItem();
			viewHolderItem.check = (CheckBox) convertView
					.findViewById(R.id.checkBox_search);
			viewHolderItem.tv1 = (TextView) convertView
					.findViewById(R.id.textView_search1);
			viewHolderItem.tv2 = (TextView) convertView
					.findViewById(R.id.textView_search2);

			viewHolderItem.check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Rebinds every visible row. The listener is set once per inflated row, so
					// recycled rows keep it.
					notifyDataSetChanged();

				}
			});
			convertView.setTag(viewHolderItem);

		}

		else {
			viewHolderItem = (ViewHolderItem) convertView.getTag();
		}

		viewHolderItem.check.setText(_list.get(position).getBuildingname());
		viewHolderItem.tv1.setText(_list.get(position).getStreet());
		viewHolderItem.tv2.setText(_list.get(position).getPostalcode());

		return convertView;

	}

	static class ViewHolderItem {
		TextView tv1, tv2;
		CheckBox check;

	}
}
