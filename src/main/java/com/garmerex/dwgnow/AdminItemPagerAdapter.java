/*
 * Shows one page per room type, each holding a list of that type's items and a text field with a
 * button to add a new item. Each page's list adapter is stored in an array by position, so
 * isAnyChecked can ask the page at a given position whether any of its rows is checked.
 */
package com.garmerex.dwgnow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.garmerex.HomeExplorer.R;

import java.util.List;

import model.RoomTypeItem;

public class AdminItemPagerAdapter extends PagerAdapter {
	private Context mContext;
	private List<RoomTypeItem> roomItems;
	/**
	 * One list adapter per page position, sized once from roomItems in the constructor, so
	 * roomItems must be non-null there.
	 */
	private Admin_Adapter_parts adapter[];

	public AdminItemPagerAdapter(Context context, List<RoomTypeItem> roomItems) {
		this.mContext = context;
		this.roomItems = roomItems;
		this.adapter = new Admin_Adapter_parts[roomItems.size()];
	}

	@Override
	public int getCount() {
		int size = ( ( roomItems != null ) ? roomItems.size() : 0 );
		Log.i("DATA", "size " + size);
		return size;
	}

	@Override
	public Object instantiateItem(View collection, final int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.admin_pager_item, null);
		final Button addItem=(Button) view.findViewById(R.id.addItem);
		final EditText edText=(EditText) view.findViewById(R.id.editText);
		ListView listView=(ListView) view.findViewById(R.id.admin_list);
		// Each time a page is built, a new adapter replaces the one stored at its position.
		adapter[position] = new Admin_Adapter_parts(mContext,roomItems.get(position).getmData(),AdminItemPagerAdapter.this,roomItems.get(position).getParent(),position);
		listView.setAdapter(adapter[position]);
		addItem.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only names are ignored. The typed text is encoded with
				// Uri.encode before it goes into the query.
				if(!edText.getText().toString().trim().equalsIgnoreCase(""))
				{
					// The task is an inner class of the page's adapter, so it is created through
					// that adapter instance.
					Admin_Adapter_parts.AddRemoveCustomTypeItemTask task = adapter[position].new AddRemoveCustomTypeItemTask(-1);
					task.execute("http://www.rooms.example/api/v1/index.php?action=add_room_type_items&parent_id="+roomItems.get(position).getParent()+"&item_name="+Uri.encode(edText.getText().toString())+"&userid="+AppUtil.getIdForSave(mContext));
				}	
			}
		});
		
		((ViewPager) collection).addView(view);
		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view)
	{
		((ViewPager) collection).removeView((View) view);
	}
	

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// Pages are matched by identity, because instantiateItem returns the page view itself.
		return arg0 == ((View) arg1);
	}

	
	/**
	 * Positions at or past the array length give false. Otherwise the stored adapter is asked, and
	 * that entry is set only once instantiateItem has built the page.
	 */
	public boolean isAnyChecked(int position)
	{
		return ((adapter!=null && adapter.length>position)?adapter[position].isAnyChecked():false);
	}

}
