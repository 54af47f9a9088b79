/*
 * Adapter that shows room-type beans as rows, each with a checkbox, a count picker and a delete
 * icon for rows the saved user created. Checking a row copies its bean into a SparseArray keyed by
 * list position, which getCheckedData hands out. Tapping the count text opens a dialog of the
 * values 0 to 10, and the chosen value is stored on the bean. The delete icon sends a
 * delete_room_type request through the inner AsyncTask. When the response's "result" is true, the
 * task removes the row and shifts the checked keys to match. The same task can instead append a
 * row built from the response's "data" object.
 */
package com.garmerex.dwgnow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

import json.JsonCall;

import model.Admin_List_Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Admin_RoomType_List_Adapter extends BaseAdapter {

	private Context mContext;

	private List<Admin_List_Bean> mData;

	/**
	 * Holds the checked beans keyed by row position, so the keys must be shifted whenever a row is
	 * removed from mData.
	 */
	private SparseArray<Admin_List_Bean> array;

	/**
	 * Both picker fields are shared by all rows and are replaced each time any row's dialog opens.
	 */
	private ArrayAdapter<Integer> adp_schedule;

	private ArrayList<Integer> spinnerforlist = new ArrayList<Integer>();

	public Admin_RoomType_List_Adapter(Context mContext,
			List<Admin_List_Bean> mData) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		array = new SparseArray<Admin_List_Bean>();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * Returns the position itself rather than the bean, so callers needing the bean must index
	 * mData.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a fresh row is inflated on every call, so each listener below
		// captures only this row's position and views.
		final View view = LayoutInflater.from(mContext).inflate(
				R.layout.adminlist_item, null);
		ImageView delete = (ImageView) view.findViewById(R.id.delete);

		final TextView tv7 = (TextView) view.findViewById(R.id.schedule_textView7);

		final TextView tv8 = (TextView) view.findViewById(R.id.schedule_textView8);
		TextView title = (TextView) view.findViewById(R.id.name_);
		title.setText(mData.get(position).getRoom_type());

		CheckBox box = (CheckBox) view.findViewById(R.id.check_box);
		// The checked state is restored before the listener is attached, so redrawing a checked
		// row does not reset its count to 1.
		box.setChecked(mData.get(position).isChecked());
		if (mData.get(position).isChecked()) {
			tv7.setText(mData.get(position).getNoOfList() + "");
		}

		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Checking starts the count at 1 and records the bean; unchecking shows the
				// placeholder text and drops the key but leaves the bean's count as it was.
				if (isChecked) {
					tv7.setText("" + 1);
					mData.get(position).setNoOfList(1);
					if (mData.get(position).getNoOfList() == 0) {
						mData.get(position).setNoOfList(1);
					}

					array.put(position, mData.get(position));
				} else {
					tv7.setText("Number");
					array.remove(position);
				}
				mData.get(position).setChecked(isChecked);
			}
		});

		// Rows created by the saved user id show the delete icon and hide the count text. The next
		// block may show the count text again, for example when multiple_rooms_allowed is "1".
		if (mData.get(position).getCreated_by()
				.equalsIgnoreCase(AppUtil.getIdForSave(mContext))) {
			tv7.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
		} else {
			delete.setVisibility(View.GONE);
		}

		// If multiple_rooms_allowed is null, the call throws, the exception is swallowed and the
		// visibility set above is kept.
		try {
			if (mData.get(position).getMultiple_rooms_allowed()
					.equalsIgnoreCase("1")) {
				tv7.setVisibility(View.VISIBLE);

			} else {
				tv7.setVisibility(View.GONE);
				// Single-room types show a fixed "1" in place of the picker.
				tv8.setVisibility(View.VISIBLE);
				tv8.setText("1");
			}
		} catch (Exception e) {

		}

		tv7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is rebuilt on each tap so that onItemClick reads the same list the
				// dialog shows.
				spinnerforlist = addSpinnerValue();
				final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Dialog);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.jcustom_schedulespinner);
				final ListView lv = (ListView) dialog.findViewById(R.id.lv_schedule);
				Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
				dialog.show();

				btnClose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				adp_schedule = new ArrayAdapter<Integer>(mContext,
						R.layout.jrow_spinner, R.id.textView1, spinnerforlist);
				lv.setAdapter(adp_schedule);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// arg2 is the tapped index in the picker, and because the list is 0 to 10
						// in order, index 2 gives the value 2.
						tv7.setText("" + spinnerforlist.get(arg2));
						mData.get(position).setNoOfList(spinnerforlist.get(arg2));
						// Redrawing rebuilds every row from its bean, and getView writes the
						// stored count back only for checked rows.
						notifyDataSetChanged();
						dialog.dismiss();
					}
				});
			}
		});

		delete.setTag(position);
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				sb.append("http://www.service.example/api/v1/index.php?action=");
				sb.append("delete_room_type");
				sb.append("&userid=");
				sb.append(AppUtil.getIdForSave(mContext));
				sb.append("&id=");
				sb.append(mData.get(position).getId());
				// The row position is passed so the task knows which row to remove on success.
				AddRemoveCustomTypeTask asyncTask = new AddRemoveCustomTypeTask(
						position);
				asyncTask.execute(sb.toString());
			}
		});
		return view;
	}

	/**
	 * Builds a new list of the 11 integers 0 through 10 on every call.
	 */
	public ArrayList<Integer> addSpinnerValue() {

		ArrayList<Integer> spinnerforlist = new ArrayList<Integer>();

		spinnerforlist.add(0);
		spinnerforlist.add(1);
		spinnerforlist.add(2);
		spinnerforlist.add(3);
		spinnerforlist.add(4);
		spinnerforlist.add(5);
		spinnerforlist.add(6);
		spinnerforlist.add(7);
		spinnerforlist.add(8);
		spinnerforlist.add(9);
		spinnerforlist.add(10);

		return spinnerforlist;

	}

	/**
	 * Task that adds or removes a custom room type on the server
	 */
	public class AddRemoveCustomTypeTask extends AsyncTask<String, Void, String> {

		/**
		 * A position of -1 means the response carries a new item to append, and any position of 0
		 * or more names the row to delete.
		 */
		public static final int ADD_NEW_ITEM = -1;

		private int deletedItemPos;

		/**
		 * Created with the adapter's context when the task object is built.
		 */
		ProgressDialog dialog = new ProgressDialog(mContext);

		/**
		 * Create new Task object
		 * 
		 * @param deletedItemPos
		 *            position of deleted item. Pass {@link #ADD_NEW_ITEM} while
		 *            adding new item.
		 */
		public AddRemoveCustomTypeTask(int deletedItemPos) {
			this.deletedItemPos = deletedItemPos;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.i("DATA", "url: " + params[0]);
			JsonCall call = new JsonCall();
			// The raw response is returned as is; null or empty results are handled in
			// onPostExecute.
			String jsonResponce = call.callJsn(params[0]);
			return jsonResponce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("DATA", "url: " + result);
			if (dialog != null) {
				dialog.cancel();
			}

			// Nothing changes unless the response parses and its "result" is true; JSON errors are
			// only logged.
			if (result != null && !result.equalsIgnoreCase("")) {
				try {
					JSONObject mObj = new JSONObject(result);
					if (mObj.getBoolean("result")) {

						if (deletedItemPos == ADD_NEW_ITEM) {
							if (mData == null) {
								mData = new ArrayList<Admin_List_Bean>();
							}
							try {
								JSONObject data = mObj.getJSONObject("data");
								Admin_List_Bean item;

								item = new Admin_List_Bean();
								item.setId(data.getString("id"));
								item.setRoom_type(data.getString("room_type"));
								item.setMultiple_rooms_allowed(data
										.getString("multiple_rooms_allowed"));
								item.setSortid(data.getString("sortid"));
								item.setCreated_by(data.getString("created_by"));
								item.setApproved_status(data
										.getString("approved_status"));
								item.setStatus(data.getString("status"));
								mData.add(item);
								notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (deletedItemPos > -1) {
							// The size check skips the removal if the stored position no longer
							// exists in the list.
							if (mData != null
									& mData.size() > deletedItemPos) {
								mData.remove(deletedItemPos);
								// Keys above the deleted row move down by one. For example,
								// deleting row 2 with checked keys {1, 2, 3, 5} leaves {1, 2, 4},
								// where the old key 2 is dropped.
								SparseArray<Admin_List_Bean> checked = array.clone();
								array.clear();
								for (int i = 0; i < checked.size(); i++) {
									int key = checked.keyAt(i);
									if (key != deletedItemPos) {
										array.put(key > deletedItemPos ? key - 1
												: key, checked.valueAt(i));
									}
								}
								notifyDataSetChanged();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Returns SparseArray of Checked item
	 * 
	 * @return SparseArray object
	 */
	public SparseArray<Admin_List_Bean> getCheckedData() {
		// Returns the live array rather than a copy, so later checks and deletions change what the
		// caller holds.
		return array;
	}
}
