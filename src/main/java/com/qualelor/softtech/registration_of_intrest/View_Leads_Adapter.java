/*
 * Shows each View_Leads in the given list as a row of three text fields. It keeps the list it was
 * handed rather than a copy, so later changes to that list appear after notifyDataSetChanged.
 */
package com.qualelor.softtech.registration_of_intrest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.List;

import model.View_Leads;

// the leads of a project in ViewLeads: name, email and contact
public class View_Leads_Adapter extends BaseAdapter {

	private Context mContext;
	private List<View_Leads> mData;

	public View_Leads_Adapter(Context mContext, List<View_Leads> mData) {
		this.mContext = mContext;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are; all three texts are set on every call, so no
		// values from an earlier row remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_leads_adapter, parent, false);
		}
		View_Leads lead = mData.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(lead.getName());
		((TextView) convertView.findViewById(R.id.email)).setText(lead.getEmail());
		((TextView) convertView.findViewById(R.id.contact)).setText(lead.getContact());
		return convertView;
	}
}
