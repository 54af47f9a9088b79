/*
 * Adapts a list of Group objects to list rows, reusing recycled row views and loading icons
 * through Picasso. Callers swap in the whole list with updateDataSet, which also refreshes the
 * list view.
 */
package com.garmerex.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

// the rows of GroupListActivity: group icon, name and the count of unread messages
public class GroupAdapter extends BaseAdapter {

	private Context mContext;
	private List<Group> groups = new ArrayList<Group>();

	public GroupAdapter(Context context) {
		this.mContext = context;
	}

	public void updateDataSet(List<Group> newData) {
		// The given list is kept, not copied, so later changes the caller makes to it show at the
		// next refresh. A null list becomes an empty one.
		groups = newData != null ? newData : new ArrayList<Group>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay with a group when the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_list_adapter, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.imageView);
		TextView name = (TextView) convertView.findViewById(R.id.group_name);
		TextView count = (TextView) convertView.findViewById(R.id.msg_count);
		Group group = groups.get(position);
		// A null or empty icon sets the default drawable directly, replacing whatever a recycled
		// row showed. A failed load also falls back to that drawable.
		if (!TextUtils.isEmpty(group.getGroupIcon())) {
			Picasso.with(mContext).load(group.getGroupIcon()).error(R.drawable.icon_group)
					.placeholder(R.drawable.icon_group).into(icon);
		} else {
			icon.setImageResource(R.drawable.icon_group);
		}
		name.setText(group.getGroupName());
		count.setText(String.valueOf(group.getMsgCount()));
		// A count of zero or less hides the badge.
		count.setVisibility(group.getMsgCount() > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
