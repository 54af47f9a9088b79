/*
 * Binds a list of group members to ListView rows, keeping the current list and a snapshot taken at
 * construction so callers can compare later edits with the starting membership. Rows are recycled,
 * so each bind sets the photo, the name and the admin mark again, and no state from a reused row
 * survives.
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

// the member rows of GroupMemberActivity: photo, name and the admin mark
public class CustomAdapter extends BaseAdapter {

	private Context mContext;
	private int layoutRes;
	private List<GroupMember> members;
	private List<GroupMember> orgMembers;

	// type: GroupMemberActivity passes 4; every row here is a plain member row, so it is not used
	public CustomAdapter(Context context, int layoutRes, List<GroupMember> members, short type) {
		this.mContext = context;
		this.layoutRes = layoutRes;
		this.members = members != null ? members : new ArrayList<GroupMember>();
		// A copy, so replacing members through updateDataSet, or the caller changing its own list,
		// leaves this snapshot as it was.
		this.orgMembers = new ArrayList<GroupMember>(this.members);
	}

	// the members the list holds now
	public List<GroupMember> getSelectedMembers() {
		return new ArrayList<GroupMember>(members);
	}

	// the members the list was opened with
	public List<GroupMember> getOrgGroupMembers() {
		// Returns the snapshot itself, not a copy, so a caller that changes it also changes what
		// later calls return.
		return orgMembers;
	}

	public void updateDataSet(List<GroupMember> newData) {
		members = newData != null ? newData : new ArrayList<GroupMember>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a member once updateDataSet reorders
		// or replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when the list has no recycled row to hand back.
			convertView = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
		}
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
		TextView name = (TextView) convertView.findViewById(R.id.textView_search1);
		ImageView admin = (ImageView) convertView.findViewById(R.id.admin);
		GroupMember member = members.get(position);
		if (!TextUtils.isEmpty(member.getImage())) {
			Picasso.with(mContext).load(member.getImage()).error(R.drawable.user_icon_)
					.placeholder(R.drawable.user_icon_).into(thumbnail);
		} else {
			// A recycled row may still have a load pending for an earlier member; cancelling it
			// stops that photo from replacing the default icon.
			Picasso.with(mContext).cancelRequest(thumbnail);
			thumbnail.setImageResource(R.drawable.user_icon_);
		}
		name.setText(member.getName());
		// Only a value of exactly 1 shows the mark; any other value hides it.
		admin.setVisibility(member.getGroupAdmin() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
