/*
 * Shows a searchable list of buildings held in the shared Constants.detailModel, with a header
 * giving either a district number or "Search Results" plus the total count. onCreate reads a
 * urlMap of request parameters from the intent extras, then finds views, builds the adapter and
 * attaches listeners, in that order. Typing in the search box filters the adapter by a
 * case-insensitive substring of the building name. Tapping a row maps the filtered row back to its
 * index in the full detail list and opens BuildingDetailInfoActivity. The last row can show a
 * load-more button that advances the lower_limit page in urlMap and runs LoadPropertyTask with
 * this adapter.
 */
package com.garmerex.buildinginfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;
import com.garmerex.dwgnow.HomeActivity;

import java.util.ArrayList;
import java.util.HashMap;

import model.BuildingDetailModel;

public class FilterProjectActivity extends Activity {
	private Button img_back, img_home;
	private TextView tv_header;
	private Context context = null;
	private ListView listView = null;
	private HashMap<String, String> urlMap;
	private EditText edtText = null;
	private BuildingInfoAdapter buildAdapter = null;
	private LoadPropertyTask loadProperty;

	/**
	 * Both header buttons clear the shared Constants.detailModel first; home uses
	 * FLAG_ACTIVITY_CLEAR_TOP, so an existing HomeActivity in the task comes forward and the
	 * activities above it are finished.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.left_btn:
				Constants.detailModel = null;
				finish();
				break;

			case R.id.right_btn:
				Constants.detailModel = null;
				Intent homeIntent = new Intent(FilterProjectActivity.this,
						HomeActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
				break;

			default:
				break;

			}

		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_list);

		// urlMap is only assigned when the intent carries extras; otherwise it stays null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			urlMap = (HashMap<String, String>) bundle.getSerializable("urlMap");
		}

		// The order matters: initData attaches the adapter to the listView found in initView, and
		// setListener also needs that listView.
		initView();
		initData();
		setListener();

	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listViewBuilding);
		edtText = (EditText) findViewById(R.id.editsearch);
		tv_header = (TextView) findViewById(R.id.header_tv);
// The header is only set when the shared model has at least one row; districtposition goes through
// parseInt, so "03" with a count of "45" shows "District 3 (45)".
if(Constants.detailModel != null && Constants.detailModel.getListDetail().size()>0 ){
		
		if (urlMap.get("districtposition") != null) {
			tv_header.setText("District "
					+ Integer.parseInt(urlMap.get("districtposition"))+" ("+Constants.detailModel.getCount()+")");
		} else {
			tv_header.setText("Search Results" + " ("+Constants.detailModel.getCount()+")");
		}
	}
			
		img_back = (Button) findViewById(R.id.left_btn);
		img_back.setOnClickListener(mClickListener);
		img_home = (Button) findViewById(R.id.right_btn);
		img_home.setOnClickListener(mClickListener);
	}

	private void initData() {
		context = this;

		// Keeps the keyboard hidden on entry even though the search field is on screen.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Without a model, buildAdapter stays null, the list shows nothing, and the text watcher
		// skips filtering.
		if (Constants.detailModel != null)
			buildAdapter = new BuildingInfoAdapter(context,
					Constants.detailModel.getListDetail());
		listView.setAdapter(buildAdapter);

		edtText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				if (buildAdapter != null) {
					// Filter runs performFiltering off the UI thread and applies the result later
					// in publishResults.
					buildAdapter.getFilter().filter(cs.toString());
				}

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	private void setListener() {
		listView.setOnItemClickListener(myClick);
	}

	AdapterView.OnItemClickListener myClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent intent = new Intent(context, BuildingDetailInfoActivity.class);
			// arg2 is a position in the filtered displayedlist, so indexOf converts it to the full
			// list; e.g. if filtering leaves the item at full index 7 as row 0, "position" is 7.
			// indexOf uses equals and returns the first match.
			intent.putExtra("position", Constants.detailModel.getListDetail().indexOf(buildAdapter.displayedlist.get(arg2)));
			startActivity(intent);
		}
	};

	@Override
	public void onBackPressed() {
		Constants.detailModel = null;
		finish();
	}

	/**
	 * list holds the source rows and displayedlist the rows on screen; both start as the same list
	 * object, and filtering replaces only displayedlist.
	 */
	class BuildingInfoAdapter extends BaseAdapter implements Filterable {

		LayoutInflater mInflater = null;
		private ArrayList<BuildingDetailModel> list = null;
		private ArrayList<BuildingDetailModel> displayedlist = null;

		private class ViewHolder {
			TextView txtProject;
			ImageView imgArrow;
			RelativeLayout loadMorePanel;
			Button loadMore;
		}

		private BuildingInfoAdapter(Context context,
				ArrayList<BuildingDetailModel> listProject) {
			mInflater = LayoutInflater.from(context);
			list = listProject;
			displayedlist = listProject;
		}

		@Override
		public int getCount() {
			return displayedlist == null ? 0 : displayedlist.size();
		}

		/**
		 * Rows are read straight from displayedlist, so getItem and getItemId are not used for
		 * lookups here.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.row_build_info_search, null);
				holder = new ViewHolder();

				holder.txtProject = (TextView) convertView
						.findViewById(R.id.build_info_district_text);
				holder.imgArrow = (ImageView) convertView
						.findViewById(R.id.build_info_district_btn);
				holder.loadMorePanel = (RelativeLayout) convertView
						.findViewById(R.id.build_info_loadmore_panel);
				holder.loadMorePanel.setVisibility(View.GONE);
				holder.loadMore = (Button) convertView
						.findViewById(R.id.build_info_loadmore);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
				// Recycled rows may carry a visible panel from an earlier last row, so the panel
				// is hidden on every bind.
				holder.loadMorePanel.setVisibility(View.GONE);

			}

			// The check uses the full list's size, not displayedlist; e.g. 20 loaded of a count of
			// 45 shows the panel at position 19. While a filter shortens displayedlist, that
			// position may not exist, so no panel appears.
			if (position == Constants.detailModel.getListDetail().size() - 1) {
				if (Constants.detailModel.getListDetail().size() < Integer
						.parseInt(Constants.detailModel.getCount())) {
					holder.loadMorePanel.setVisibility(View.VISIBLE);
				}
			}

			holder.txtProject.setText(displayedlist.get(position)
					.getBuilding_name());
			holder.txtProject.setTextSize(15);

			if (displayedlist.get(position).getDistance() != null
					&& !displayedlist.get(position).getDistance().isEmpty()) {
				// The distance string is parsed and shown with one decimal, e.g. "2.345" becomes
				// "Name (2.3 Km)".
				double dist = Double.parseDouble(displayedlist.get(position)
						.getDistance());
				holder.txtProject.setText(holder.txtProject.getText() + " (" + String.format("%.1f", dist)
						+ " Km)");
			}

			holder.loadMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// lower_limit acts as a page number with 20 rows per page: at page 1 with a
					// count of 45, 20 < 45, so the page becomes 2 and LoadPropertyTask starts with
					// the updated urlMap and this adapter; at page 3, 60 is not below 45, so
					// nothing happens.
					int temp = Integer.parseInt(urlMap.get("lower_limit"));

					if ((temp * 20) < Integer
							.parseInt(Constants.detailModel.getCount())) {
						temp++;
						urlMap.remove("lower_limit");
						urlMap.put("lower_limit", "" + temp);
						loadProperty = new LoadPropertyTask(
								FilterProjectActivity.this, urlMap,
								buildAdapter);
						loadProperty.execute();
					}

				}
			});

			return convertView;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Filter getFilter() {
			Filter filter = new Filter() {

				@SuppressLint("DefaultLocale")
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					ArrayList<BuildingDetailModel> FilteredArrList = new ArrayList<BuildingDetailModel>();

					if (list == null) {
						list = new ArrayList<BuildingDetailModel>(
								displayedlist); // saves the original data
					}

					/********
					 * 
					 * If constraint(CharSequence that is received) is null
					 * or empty returns the original values else does
					 * the Filtering and returns FilteredArrList(Filtered)
					 * 
					 ********/
					if (constraint == null || constraint.length() == 0) {

						// set the Original result to return
						results.count = list.size();
						results.values = list;
					} else {
						// Both the constraint and each building name are lowercased, so "TOW"
						// matches "Tower A".
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < list.size(); i++) {
							String data = list.get(i).getBuilding_name();
							if (data.toLowerCase().contains(
									constraint.toString())) {
								FilteredArrList.add(list.get(i));
							}
						}
						// set the Filtered result to return
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// An empty constraint publishes list itself, which restores the full set.
					displayedlist = (ArrayList<BuildingDetailModel>) results.values; // has
																						// the
																						// filtered
																						// values
					notifyDataSetChanged(); // notifies the data with new
											// filtered values
				}
			};
			return filter;
		}
	}
}
