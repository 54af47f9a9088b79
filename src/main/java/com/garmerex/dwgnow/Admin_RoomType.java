/*
 * The first visit fetches the room types with a progress dialog and keeps them in the static
 * mData; later visits reuse that list. GetRoomTypes parses "FetchedData" into type beans, each
 * with its item beans, then shows them through Admin_RoomType_List_Adapter. Add passes a new
 * custom type to an AddRemoveCustomTypeTask of that adapter. Next expands each checked type into
 * rooms, each with fresh copies of its items, and stores them in Admin_Item.mData before opening
 * Admin_Item.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

import json.JsonCall;

import model.Admin_List_Bean;
import model.DigitalForms;
import model.RoomTypeItem;

import org.json.JSONArray;
import org.json.JSONObject;

// the room types of an inventory checklist: tick the rooms of the property and how many of each, then fill in their items
public class Admin_RoomType extends Activity implements View.OnClickListener {
	// the room types with their items, kept while the checklist is filled (Digital_Form_Download clears it)
	public static List<Admin_List_Bean> mData;
	private ListView listView;
	private EditText roomType;
	/**
	 * Stays null until the list is shown, and the add button does nothing before then.
	 */
	private Admin_RoomType_List_Adapter adapter;
	private ProgressDialog dialog;
	/**
	 * Only passed on to Admin_Item.
	 */
	DigitalForms p_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_roomtype);
		p_data = (DigitalForms) getIntent().getSerializableExtra("object");
		listView = (ListView) findViewById(R.id.admin_list);
		roomType = (EditText) findViewById(R.id.editText);
		findViewById(R.id.left_btns).setOnClickListener(this);
		findViewById(R.id.home_btn).setOnClickListener(this);
		findViewById(R.id.addItem).setOnClickListener(this);
		findViewById(R.id.next_property).setOnClickListener(this);
		// A cached list skips the request, so ticks and counts made earlier survive reopening this
		// screen.
		if (mData == null) {
			dialog = ProgressDialog.show(this, "Processing", "Please wait...");
			new GetRoomTypes().execute("http://www.rooms.example/api/v1/index.php?action=get_room_types&userid=" + AppUtil.getIdForSave(this));
		} else {
			showList();
		}
	}

	private void showList() {
		adapter = new Admin_RoomType_List_Adapter(this, mData);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btns:
			super.onBackPressed();
			break;
		case R.id.home_btn:
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			break;
		case R.id.addItem:
			if (roomType.getText().toString().trim().length() == 0) {
				// Empty or spaces-only input is marked on the field, and nothing is sent.
				roomType.setError("please enter the room type");
			} else if (adapter != null) {
				// The task is an inner class of the adapter, so it is created through that adapter
				// instance. The name is encoded with Constants.getEncodedString.
				adapter.new AddRemoveCustomTypeTask(Admin_RoomType_List_Adapter.AddRemoveCustomTypeTask.ADD_NEW_ITEM)
						.execute("http://www.rooms.example/api/v1/index.php?action=add_room_type&room_type="
								+ Constants.getEncodedString(roomType.getText().toString().trim()) + "&userid=" + AppUtil.getIdForSave(this));
				// Cleared as soon as the task starts, not when it finishes.
				roomType.setText("");
			}
			break;
		case R.id.next_property:
			List<RoomTypeItem> rooms = new ArrayList<RoomTypeItem>();
			for (int i = 0; mData != null && i < mData.size(); i++) {
				Admin_List_Bean type = mData.get(i);
				// A checked type with multiple_rooms_allowed "1" and a count of 3 gives three
				// rooms, and a count of 0 gives none. Any other value gives one room. An unchecked
				// type gives none.
				int count = "1".equals(type.getMultiple_rooms_allowed()) ? type.getNoOfList() : 1;
				for (int n = 0; type.isChecked() && n < count; n++) {
					rooms.add(new RoomTypeItem(type.getId(), copyItems(type)));
				}
			}
			// Stays here when nothing is checked.
			if (rooms.isEmpty()) {
				Toast.makeText(this, "Please select a room type", Toast.LENGTH_LONG).show();
				break;
			}
			// Replaced on every Next with fresh copies, so ticks made earlier in Admin_Item are
			// lost.
			Admin_Item.mData = rooms;
			Intent next = new Intent(this, Admin_Item.class);
			next.putExtra("object", p_data);
			startActivity(next);
			break;
		default:
			break;
		}
	}

	// each room gets its own copy of its type's items, so each is ticked on its own
	private List<Admin_List_Bean> copyItems(Admin_List_Bean type) {
		// Only these nine fields are copied; anything else starts at a new bean's default. A null
		// item list gives an empty list.
		List<Admin_List_Bean> items = new ArrayList<Admin_List_Bean>();
		for (int i = 0; type.getTotalList() != null && i < type.getTotalList().size(); i++) {
			Admin_List_Bean from = type.getTotalList().get(i);
			Admin_List_Bean item = new Admin_List_Bean();
			item.setId(from.getId());
			item.setParent_id(from.getParent_id());
			item.setItem_name(from.getItem_name());
			item.setImage(from.getImage());
			item.setVideo(from.getVideo());
			item.setSortid(from.getSortid());
			item.setCreated_by(from.getCreated_by());
			item.setApproved_status(from.getApproved_status());
			item.setStatus(from.getStatus());
			items.add(item);
		}
		return items;
	}

	// get_room_types: the room types, each with its items
	private class GetRoomTypes extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return new JsonCall().callJsn(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed before parsing, so a failed parse cannot leave it showing.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			List<Admin_List_Bean> types = new ArrayList<Admin_List_Bean>();
			try {
				JSONArray array = new JSONObject(result).getJSONArray("FetchedData");
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					Admin_List_Bean type = bean(o);
					type.setRoom_type(o.getString("room_type"));
					type.setMultiple_rooms_allowed(o.getString("multiple_rooms_allowed"));
					List<Admin_List_Bean> items = new ArrayList<Admin_List_Bean>();
					JSONArray itemArray = o.getJSONArray("items");
					for (int j = 0; j < itemArray.length(); j++) {
						JSONObject io = itemArray.getJSONObject(j);
						Admin_List_Bean item = bean(io);
						item.setParent_id(io.getString("parent_id"));
						item.setItem_name(io.getString("item_name"));
						item.setImage(io.getString("image"));
						item.setVideo(io.getString("video"));
						items.add(item);
					}
					type.setTotalList(items);
					types.add(type);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(Admin_RoomType.this, "Could not load the room types", Toast.LENGTH_LONG).show();
				return;
			}
			// Set only after the whole reply is parsed, so a partial list is never cached.
			mData = types;
			showList();
		}

		/**
		 * Fills the five fields that types and items share.
		 */
		private Admin_List_Bean bean(JSONObject o) throws Exception {
			Admin_List_Bean b = new Admin_List_Bean();
			b.setId(o.getString("id"));
			b.setSortid(o.getString("sortid"));
			b.setCreated_by(o.getString("created_by"));
			b.setApproved_status(o.getString("approved_status"));
			b.setStatus(o.getString("status"));
			return b;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog still showing when the screen is destroyed, so it does not outlive its
		// window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
