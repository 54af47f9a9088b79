/*
 * A list adapter that shows one row per Admin_List_Bean in the shared mData list. Each row has a
 * check box that cycles through three states, a schedule number picked from a 0–10 list, and a
 * remark edited in a dialog. Camera and video buttons hand the row to MyCustomDialog for a result,
 * and updateImage writes the returned URI back into the row. The delete button appears only for
 * the item's creator and runs AddRemoveCustomTypeItemTask, which calls the server and removes the
 * row when the reply's "result" is true. Clicks and the task both change mData in place and then
 * redraw through notifyDataSetChanged.
 */
package com.garmerex.dwgnow;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;

import java.util.ArrayList;
import java.util.List;

import json.JsonCall;

import model.Admin_List_Bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Admin_Adapter_parts extends BaseAdapter {
	private AdminItemPagerAdapter pagerAdapter;
	static int count = 1;
	/**
	 * Holds the caller's list itself, not a copy, so additions, removals and edits made here are
	 * visible to whoever passed it in.
	 */
	private List<Admin_List_Bean> mData;
	private Context mContext;
	/**
	 * Points at this adapter so that the anonymous listeners, whose own this is the listener, can
	 * call notifyDataSetChanged.
	 */
	private Admin_Adapter_parts adapter;
	
	/**
	 * Replaced with a fresh 0–10 list each time the schedule picker opens; the picker's click
	 * handler reads values from it.
	 */
	private ArrayList<String>  spinnerforlist= new ArrayList<String>();
	private ArrayAdapter<String> adp_schedule;
	
	/**
	 * Read by callers through isAnyChecked(). getView only sets it to true, while the check box
	 * click recomputes it from every row.
	 */
	private boolean isAnyChecked;
	
	/**
	 * Sent as parent_id in the delete request built in getView.
	 */
	private String parentId;
	private ArrayAdapter<String> dataAdapter;
	
	/**
	 * Forwarded unchanged as the PAGE_NO extra with the camera and video intents.
	 */
	private int pageNo;


	public Admin_Adapter_parts(Context context, List<Admin_List_Bean> mBeans,
			AdminItemPagerAdapter adapter, String parentId, int pageNo) {
		this.mContext = context;
		this.mData = mBeans;
		this.pagerAdapter = adapter;
		this.parentId = parentId;
		this.pageNo = pageNo;
		this.adapter = this;
		isAnyChecked = Boolean.FALSE;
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
		// The position doubles as the id, so ids shift when a row is removed.
		return position;
	}

	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView title, tv7;
		ImageView chBox, camera, video, remark, delete;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.admin_items_part_view, null);

			holder.title = (TextView) convertView.findViewById(R.id.code);
			holder.tv7 = (TextView) convertView
					.findViewById(R.id.schedule_textView7);
			holder.delete = (ImageView) convertView
				.findViewById(R.id.delete);

			holder.chBox = (ImageView) convertView
					.findViewById(R.id.check_Box1);
			holder.camera = (ImageView) convertView.findViewById(R.id.bttn_camera);
			holder.remark = (ImageView) convertView.findViewById(R.id.bttn_remark);
			holder.video = (ImageView) convertView.findViewById(R.id.bttn_video);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 0 = unchecked, 1 = ticked, 2 = ticked with cross
		if (mData.get(position).getCheckCount() == 0) {
			holder.chBox.setImageResource(R.drawable.check_box_admin);
			holder.camera.setVisibility(View.GONE);
			holder.video.setVisibility(View.GONE);
			holder.remark.setVisibility(View.GONE);
		} else if (mData.get(position).getCheckCount() == 1) {
			holder.chBox.setImageResource(R.drawable.icon_tick);
			holder.camera.setVisibility(View.VISIBLE);
			holder.video.setVisibility(View.VISIBLE);
			holder.remark.setVisibility(View.VISIBLE);
			
			// A check state of 2 also shows the media buttons and sets the flag; any value other
			// than 0, 1 or 2 leaves the previous icon and visibility of the recycled row
			// untouched.
			isAnyChecked = Boolean.TRUE; 
		} else if (mData.get(position).getCheckCount() == 2) {
			holder.chBox.setImageResource(R.drawable.icon_tick_cross);
			holder.camera.setVisibility(View.VISIBLE);
			holder.video.setVisibility(View.VISIBLE);
			holder.remark.setVisibility(View.VISIBLE);
			
			isAnyChecked = Boolean.TRUE;
		}
		// A null schedule shows the placeholder "Number" rather than a value.
		if (mData.get(position).getSheduleNumber() != null) {
			holder.tv7.setText(mData.get(position).getSheduleNumber());
		} else {
			holder.tv7.setText("Number");
		}

		// Listeners are re-attached on every bind, so a recycled view always acts on the position
		// it currently shows.
		holder.chBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Advances the state 0→1→2→0. Entering 1 or 2 sets the schedule to "1" if none is
				// set, and returning to 0 clears it. For example, a row at 2 with schedule "5"
				// goes to 0 with a null schedule.
				if (mData.get(position).getCheckCount() == 0) {
					mData.get(position).setCheckCount(1);
					if ( mData.get(position).getSheduleNumber() == null) {
						mData.get(position).setSheduleNumber("1");
					}
				} else if (mData.get(position).getCheckCount() == 1) {
					mData.get(position).setCheckCount(2);
					if (mData.get(position).getSheduleNumber() == null) {
						mData.get(position).setSheduleNumber("1");
					}
				} else if (mData.get(position).getCheckCount() == 2) {
						mData.get(position).setCheckCount(0);
						mData.get(position).setSheduleNumber(null);
				}

				// Rebuilt across the whole list, so unticking the last checked row turns the flag
				// back to false.
				isAnyChecked = Boolean.FALSE;
				for (Admin_List_Bean bean : mData) {
					if (bean.getCheckCount() != 0) {
						isAnyChecked = Boolean.TRUE;
					}
				}
				// The redraw makes getView reapply the icon and button visibility for the new
				// state.
				adapter.notifyDataSetChanged();
			}
		});

		holder.video.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mContext must be an Activity, since it is cast for startActivityForResult. The
				// result comes back to that Activity with request code 1001.
				Intent intent = new Intent(mContext, MyCustomDialog.class);
                
                intent.putExtra("ID", mData.get(position).getId());
                
                // Both media buttons pass getImage(); only the extra's key and the is_for_image
                // flag differ between them.
                intent.putExtra("videoUri", mData.get(position).getImage());
                
                intent.putExtra("POS", position);
                
                intent.putExtra("PAGE_NO", pageNo);
                
                intent.putExtra("is_for_image", Boolean.FALSE);
                
                ((Activity) mContext).startActivityForResult(intent, 1001);
			}
		});
		
		holder.camera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyCustomDialog.class);
                
                intent.putExtra("ID", mData.get(position).getId());
                
                intent.putExtra("imageUri", mData.get(position).getImage());
                
                intent.putExtra("POS", position);
                
                intent.putExtra("PAGE_NO", pageNo);
                
                intent.putExtra("is_for_image", Boolean.TRUE);
                
                ((Activity) mContext).startActivityForResult(intent, 1001);
			}
		});
		
		holder.remark.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds an untitled dialog with a transparent background and fills it with the
				// row's current remark.
				final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); 
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);    
				dialog.setContentView(R.layout.remark);
				Button btnClose = (Button)dialog.findViewById(R.id.btnClose);
				 Button	cancel=(Button) dialog.findViewById(R.id.dialog_reset);
				    Button save=(Button) dialog.findViewById(R.id.dialog_search);
				final	EditText remark_txt=(EditText) dialog.findViewById(R.id.editText);
				    remark_txt.setText(mData.get(position).getRemarks());
				
				dialog.show();
			
				
				save.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Save changes only the in-memory bean; cancel and close both discard the
						// edited text.
						mData.get(position).setRemarks(remark_txt.getText().toString());
						Toast.makeText(mContext, "Successfully save data", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});

				
				cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

				btnClose.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

			}
		});


		holder.tv7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position passed to onItemClick is the index in this picker, while position
				// is the row being edited.
				spinnerforlist=addSpinnerValue();

				final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); 
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);    
				dialog.setContentView(R.layout.jcustom_schedulespinner);
				ListView lv=(ListView) dialog.findViewById(R.id.lv_schedule);
				Button btnClose = (Button)dialog.findViewById(R.id.btnClose);

				dialog.show();
				btnClose.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});	


				adp_schedule = new ArrayAdapter<String>(mContext, R.layout.jrow_spinner,R.id.textView1, spinnerforlist);
				lv.setAdapter(adp_schedule);
				lv.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View arg1,int position1, long arg3) {
						// Updates the bean and the visible text directly, so this row is not
						// redrawn through the adapter.
						mData.get(position).setSheduleNumber(spinnerforlist.get(position1));
						holder.tv7.setText(spinnerforlist.get(position1));
						dialog.dismiss();
					}

				});

			}
		});

		if(!mData.get(position).isRoomAdded()){
		}
		
		// only the creator of an item may delete it
		if(mData.get(position).getCreated_by().equalsIgnoreCase(AppUtil.getIdForSave(mContext))){
			holder.delete.setVisibility(View.VISIBLE);
		}
		else{
			holder.delete.setVisibility(View.GONE);
		}
		
		holder.delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the row position to the task, which removes that index once the server
				// reports success. The query joins parentId, the saved user id and the item id
				// without encoding them.
				AddRemoveCustomTypeItemTask task = new AddRemoveCustomTypeItemTask(position);
				task.execute("http://www.plan-service.example/api/v1/index.php?action=delete_room_type_items&parent_id=" + parentId + "&userid=" + AppUtil.getIdForSave(mContext) + "&id=" + mData.get(position).getId());
			}
		});

		holder.title.setText(mData.get(position).getItem_name());

		return convertView;
	}
	
	/**
	 * Changes only the local list. The parent id is copied from the last existing item, so the
	 * list must hold at least one item, or get(-1) throws. New items are marked with created_by
	 * "0".
	 */
	public void addItem(String itemName) {
		Admin_List_Bean admin = new Admin_List_Bean();
		admin.setItem_name(itemName);
		admin.setApproved_status("0");
		admin.setStatus("1");
		admin.setParent_id(mData.get(getCount() - 1).getParent_id());
		admin.setSortid("2");
		admin.setCreated_by("0");
		admin.setUserAdded(true);
		mData.add(admin);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Returns the eleven strings "0" to "10" in ascending order, which the picker shows in that
	 * order.
	 */
	public ArrayList<String> addSpinnerValue(){
		 ArrayList<String>   spinnerforlist=new ArrayList<String>();
		 spinnerforlist.add("0");
		 spinnerforlist.add("1");
		 spinnerforlist.add("2");
		 spinnerforlist.add("3");
		 spinnerforlist.add("4");
		 spinnerforlist.add("5");
		 spinnerforlist.add("6");
		 spinnerforlist.add("7");
		 spinnerforlist.add("8");
		 spinnerforlist.add("9");
		 spinnerforlist.add("10");
		return spinnerforlist;
		
	}
	
	/**
	 * pos indexes mData directly, so it must still refer to the same row that launched the camera
	 * or video intent.
	 */
	public void updateImage(int pos, String imageUri) {
		Log.i("DATA", "imageUri: " + imageUri + ", pos: " + pos);
		mData.get(pos).setImage(imageUri);
		adapter.notifyDataSetChanged();
	}
	
	public boolean isAnyChecked() {
		return isAnyChecked;
	}
	
    /**
     * One task handles both outcomes. A position of ADD_NEW_ITEM (-1) parses a new item from the
     * response, and any position of 0 or more removes that row.
     */
    public class AddRemoveCustomTypeItemTask extends AsyncTask<String, Void, String> {
		
		public static final int ADD_NEW_ITEM = -1;
		
		private int deletedItemPos;
		
		public AddRemoveCustomTypeItemTask(int deletedItemPos) {
			this.deletedItemPos = deletedItemPos;
		}
		
		/**
		 * Created when the task is constructed, using mContext, and shown in onPreExecute. It
		 * cannot be cancelled, so the user waits until onPostExecute closes it.
		 */
		ProgressDialog dialog = new ProgressDialog(mContext);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please wait...");
			dialog.setCancelable(Boolean.FALSE);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.i("DATA", "request: " + params[0]);
			JsonCall call = new JsonCall();
			// Returns the raw response body, which onPostExecute parses as JSON.
			return call.callJsn(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.i("DATA", "url: " + result);
			if (dialog != null) {
				dialog.cancel();
			}
			// A null or empty response ends the task without any message or change to the list.
			if (result != null && !result.equalsIgnoreCase("")) {
				try {
					JSONObject object = new JSONObject(result);
					// A missing or non-boolean "result" throws a JSONException, which is caught
					// below and only logged.
					if(object.getBoolean("result")) {
						if(deletedItemPos == ADD_NEW_ITEM) {
							if(mData == null) {
								mData = new ArrayList<Admin_List_Bean>();
							}
							
							try {
								// Any missing key in "data" throws before mData.add, so a partial
								// item is never added.
								JSONObject newItem = object.getJSONObject("data");
								Admin_List_Bean bean = new Admin_List_Bean();
								bean.setId(newItem.getString("id"));
								bean.setParent_id(newItem.getString("parent_id"));
								bean.setItem_name(newItem.getString("item_name"));
								bean.setImage(newItem.getString("image"));
								bean.setVideo(newItem.getString("video"));
								bean.setSortid(newItem.getString("sortid"));
								bean.setCreated_by(newItem.getString("created_by"));
								bean.setApproved_status(newItem.getString("approved_status"));
								bean.setStatus(newItem.getString("status"));
								mData.add(bean);
								notifyDataSetChanged();
							}
							catch(Exception e) {
								e.printStackTrace();
							}
						}
						else if(deletedItemPos > -1) {
							// Removes only while the index is still inside the list, so a shorter
							// list leaves mData unchanged.
							if(mData != null & mData.size() > deletedItemPos) {
								mData.remove(deletedItemPos);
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
}
