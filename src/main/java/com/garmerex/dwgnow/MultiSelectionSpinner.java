/*
 * Shows a dialog with a checkable list built from a string array and writes the chosen entries
 * back to a TextView. performClick inflates and shows the dialog, wires OK and Cancel, then wraps
 * each string in a District and hands the list to an inner adapter whose rows toggle each
 * District's checked flag. On OK, the checked names other than "All" are joined with commas into
 * the TextView's text, and their list positions go into its tag and the static spinners_value.
 * Checks from an earlier dialog live on District objects that the next call discards.
 */
package com.garmerex.dwgnow;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;

import model.District;

public class MultiSelectionSpinner {
	ArrayList<District> districtList;
	ListView listDistrict;
	DistrictAdapter district_adapter;
	String[] _items = null;
	boolean[] mSelection = null;
	/**
	 * Static, so every instance shares it: it holds the ids from whichever dialog last closed with
	 * OK and a non-empty selection.
	 */
	static String spinners_value;
	private TextView tvDistrict;
	private Button district_ok, district_cancel;
	private Dialog dialog;
	private Context context;

	public MultiSelectionSpinner(Context context, String[] items, TextView tv) {
		_items = items;
		this.context = context;
		this.tvDistrict = tv;
	}

	/**
	 * OK's listener reads districtList, which is assigned further down in this method. That works
	 * because clicks can only arrive after this method returns.
	 */
	public void performClick() {
		View view = LayoutInflater.from(context).inflate(R.layout.row_multiselect_spinner, null);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
		listDistrict = (ListView) dialog.findViewById(R.id.list_view_district);
		district_ok = (Button) dialog.findViewById(R.id.dialog_district_ok);
		district_cancel = (Button) dialog.findViewById(R.id.dialog_district_cancel);
		district_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: items All, North, South, East with All, South and East checked give the
				// text "South,East" and the tag "2,3". Positions count All, so the ids are indexes
				// into the original items array. isFirst turns true after the first append, so
				// commas go only between entries. If only All is checked, the text, tag and
				// spinners_value keep their old values.
				StringBuilder strings = new StringBuilder();
				StringBuilder ids = new StringBuilder();
				boolean isFirst = false;
				for (int i = 0; i < districtList.size(); i++) {
					if (districtList.get(i).isChecked() && !districtList.get(i).getName().equals("All")) {
						if (isFirst) {
							strings.append(",");
							ids.append(",");
						}
						isFirst = true;
						strings.append(districtList.get(i).getName());
						ids.append(i);
					}
				}
				if(!strings.toString().equals("")) {
					tvDistrict.setText(strings.toString());
					tvDistrict.setTag(ids.toString());
					Log.d("DevLog", "Inside Multiselction="+ids.toString());
					spinners_value=ids.toString();
				}

				dialog.dismiss();
				dialog = null;
			}
		});
		district_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				dialog = null;
			}
		});
		districtList = new ArrayList<>(_items.length);
		for (int i = 0; i < _items.length; i++) {
			District dis = new District();
			dis.setName(_items[i]);
			districtList.add(dis);
		}
		district_adapter = new DistrictAdapter(districtList, context);
		listDistrict.setAdapter(district_adapter);
	}

	private class DistrictAdapter extends BaseAdapter {
		private class ViewHolder {
			CheckedTextView districtText;
		}

		ArrayList<District> adapter_list;
		private Context context;

		public DistrictAdapter(ArrayList<District> list, Context context) {
			this.adapter_list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return adapter_list.size();
		}

		@Override
		public Object getItem(int position) {
			return adapter_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view = convertView;
			if (convertView == null) {
				// Rows are inflated with the dialog's inflater, so the adapter works only while
				// the dialog field is set.
				view = dialog.getLayoutInflater().inflate(R.layout.row_spinner_check, parent, false);
				holder = new ViewHolder();
				holder.districtText = (CheckedTextView) view.findViewById(R.id.checked_text);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final District dis = adapter_list.get(position);
			holder.districtText.setText(dis.getName());
			// Both states are set explicitly because a recycled row keeps the checked state of the
			// item it showed before.
			if (dis.isChecked()) {
				holder.districtText.setChecked(true);
			} else {
				holder.districtText.setChecked(false);
			}
			// The listener is set again on every bind so that a recycled row toggles its current
			// position. The toggle changes the District, and notifyDataSetChanged redraws the row
			// from that model state.
			holder.districtText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!adapter_list.get(position).isChecked()) {
						adapter_list.get(position).setChecked(true);
						district_adapter.notifyDataSetChanged();
					} else {
						adapter_list.get(position).setChecked(false);
						district_adapter.notifyDataSetChanged();
					}
				}
			});
			return view;
		}
	}
}
