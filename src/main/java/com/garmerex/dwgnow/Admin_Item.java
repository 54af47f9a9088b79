/*
 * Pages through the static mData rooms with AdminItemPagerAdapter. The title shows the room's type
 * name, looked up in Admin_RoomType.mData by the page's parent id, and the page count. Next
 * requires a checked item on the current page and advances. On the last page it opens one of two
 * detail screens, picked by Digital_Form_Download.MY_CONSTANT, with the DigitalForms. Chosen
 * photos and videos return through onActivityResult, addressed by page and item position.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.util.List;

import model.Admin_List_Bean;
import model.DigitalForms;
import model.RoomTypeItem;

// the items of each room of an inventory checklist, a page a room: tick or cross each item, remarks, a photo or video
public class Admin_Item extends Activity implements View.OnClickListener {
	// the rooms chosen in Admin_RoomType (Digital_Form_Download clears it)
	public static List<RoomTypeItem> mData;
	private ViewPager pager;
	private AdminItemPagerAdapter adapter;
	private TextView title;
	/**
	 * Only passed on to the detail screen.
	 */
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_item);
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		title = (TextView) findViewById(R.id.header_tv);
		pager = (ViewPager) findViewById(R.id.pager);
		findViewById(R.id.left_btns).setOnClickListener(this);
		findViewById(R.id.home_btn).setOnClickListener(this);
		findViewById(R.id.next_property).setOnClickListener(this);
		adapter = new AdminItemPagerAdapter(this, mData);
		pager.setAdapter(adapter);
		// Keeps the title in step with swipes.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		// Sets the first page's title before any swipe.
		showTitle(0);
	}

	private void showTitle(int position) {
		String name = "";
		// The last matching type wins. With no match, or no room types, the name is empty, giving
		// " (1/3)". A match on "Kitchen" for the second of three pages gives "Kitchen (2/3)".
		for (int i = 0; Admin_RoomType.mData != null && i < Admin_RoomType.mData.size(); i++) {
			if (Admin_RoomType.mData.get(i).getId().equals(mData.get(position).getParent())) {
				name = Admin_RoomType.mData.get(i).getRoom_type();
			}
		}
		title.setText(name + " (" + (position + 1) + "/" + mData.size() + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btns:
			super.onBackPressed();
			break;
		case R.id.home_btn:
			// Starts HomeActivity without flags and closes only this screen.
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			break;
		case R.id.next_property:
			int page = pager.getCurrentItem();
			// A page with nothing checked cannot be passed.
			if (!adapter.isAnyChecked(page)) {
				Toast.makeText(this, "Please check the items of this room", Toast.LENGTH_LONG).show();
			} else if (page < mData.size() - 1) {
				pager.setCurrentItem(page + 1);
			} else {
				// "1" opens IC_Res_OtherDetails; any other value, null included, opens
				// IC_Comm_OtherDetails. This screen stays open, so Back returns to the last page.
				Intent next = new Intent(this, "1".equals(Digital_Form_Download.MY_CONSTANT) ? IC_Res_OtherDetails.class : IC_Comm_OtherDetails.class);
				next.putExtra("object", p_data);
				startActivity(next);
			}
			break;
		default:
			break;
		}
	}

	// MyCustomDialog's answer: the photo or video chosen for an item
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// PAGE_NO and POS pick the item and default to 0 when absent. A missing is_for_image
		// counts as an image.
		if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
			Admin_List_Bean item = mData.get(data.getIntExtra("PAGE_NO", 0)).getmData().get(data.getIntExtra("POS", 0));
			if (data.getBooleanExtra("is_for_image", true)) {
				item.setImage(data.getStringExtra("imageUri"));
			} else {
				item.setVideo(data.getStringExtra("videoUri"));
			}
		}
	}
}
