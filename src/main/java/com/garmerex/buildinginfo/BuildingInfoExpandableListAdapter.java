/*
 * Builds the expandable detail list for a single building: six fixed group positions map to
 * overview, map, photos, unit info, floor plans and site plan, and each group has one child view
 * built directly from the shared BuildingDetailModel. The unit-info and site-plan children wire
 * spinner pairs whose selections start AsyncTask requests through JsonCall, and the responses fill
 * later spinners, transaction tables, or red dot buttons laid over a downloaded plan image. Each
 * dot button, photo and floor-plan row starts ActivityBuildInfoPhotoFlipper with a list of image
 * URLs. The map child is built once in the constructor; onMapReady then places a marker from
 * stored coordinates or geocodes the street address on a worker thread. The adapter-wide state is
 * the density values used for dp-to-pixel conversion, the image loader with its two option sets,
 * and the unitFirstDisplayBlock flag that drives the automatic first selection in the unit-info
 * section.
 */
package com.garmerex.buildinginfo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.Constants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import json.JsonCall;

import model.AppartmentModel;
import model.BlinkPointData;
import model.BlockNumber;
import model.BuildingDetailModel;
import model.FloorPlanModel;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so the adapter itself receives the GoogleMap from the map
 * fragment; the map callbacks then write the marker using the fields below.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class BuildingInfoExpandableListAdapter extends BaseExpandableListAdapter implements
		OnMapReadyCallback {
	// Context used for inflaters, toasts, dot buttons and the progress-dialog calls in every
	// request task.
	private Context _context;
	// Holds the activity passed to the constructor; it is used to find the map fragment, build
	// spinner adapters, show alert dialogs and start every follow-up activity.
	private FragmentActivity activity;
	// Header titles; their count is the group count, and since getChildView picks a section purely
	// by position, the titles must be listed in the order overview, map, photos, unit info, floor
	// plans, site plan.
	private List<String> _listDataHeader;
	// The one building model read by every section builder, listener and map callback; spinner
	// item ids are turned into indexes into its lists.
	BuildingDetailModel _listDataChild;
	// Stays null until onMapReady stores the map; showLocationOnMap does nothing while it is null,
	// and showLocationMap only builds a view while it is null.
	private GoogleMap googleMap = null;
	// Zero in either coordinate is treated as unknown by onMapReady and by the geocode result
	// check, so a building exactly on the equator or prime meridian is routed to geocoding
	// instead.
	private double latitude = 0.0, longitude = 0.0;
	// Rebuilt each time a marker is placed, from whichever coordinates are current.
	private LatLng lat_lng;
	// Set in onMapReady just before showLocationOnMap starts, because the background geocode reads
	// this field rather than a parameter.
	private String block_street;

	// Screen density factor; every server-supplied coordinate and bitmap size is multiplied by it
	// to get pixels.
	private float scale;
	// Twenty density units in pixels, rounded by adding 0.5 before truncation; at density 2.0 this
	// is (int) 40.5 = 40. It is both the side length of each dot button and the gap kept between a
	// plan's edge and the first dot when the scrollers jump.
	private int scrollMargin;

	private String title;
	private View unitView;

	// True until the unit-info section finishes its first automatic lookup. While true,
	// showUnitInfo selects the first block, the block response selects the first entry of both
	// unit spinners, the unit1 listener sends nothing, and the first failed lookup shows no alert.
	// The unit2 response clears it on success or failure; a failed block response also clears it.
	private boolean unitFirstDisplayBlock = true;

	// Shared Universal Image Loader instance used by every section that shows pictures.
	private ImageLoader loader;
	// options keeps images at their decoded size for plan images whose pixel size drives dot
	// placement; options_scale subsamples by powers of two for thumbnails and the gallery.
	DisplayImageOptions options, options_scale;

	// District names indexed by the numeric district code stored in the model.
	String[] arryDistc;

	// Stores the references, derives the density values, prepares image options and then builds
	// the map view; that last call must stay after activity and _listDataChild are assigned
	// because showLocationMap reads both.
	public BuildingInfoExpandableListAdapter(Context context,
			List<String> listDataHeader,
			BuildingDetailModel buildingInfoModelChild,
			BuildingDetailInfoActivity buildingDetailsActivity) {
		this._context = context;
		activity = buildingDetailsActivity;
		this._listDataHeader = listDataHeader;
		this._listDataChild = buildingInfoModelChild;

		scale = _context.getResources().getDisplayMetrics().density;
		// Worked example at density 1.5: 20 * 1.5 + 0.5 = 30.5, truncated to 30 pixels.
		scrollMargin = (int) (20 * scale + 0.5f);

        // Loaded once so showOverView can look up a district name by index without touching
        // resources again.
        arryDistc= context.getResources().getStringArray(R.array.district_arra);
		
		loader = ImageLoader.getInstance();
		// Both option sets fall back to the app logo for an empty URI or a failed load and cache
		// in memory and on disk; RGB_565 uses two bytes per pixel instead of four, halving bitmap
		// memory at the cost of alpha.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.dwg_logo)
				.showImageOnFail(R.drawable.dwg_logo).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(500)).build();

		// Resetting the view before loading matters for reused grid cells, which would otherwise
		// show the previous photo until the new one arrives.
		options_scale = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.dwg_logo)
				.showImageOnFail(R.drawable.dwg_logo)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		// The map view is built here once, so the same View instance is returned for group 1 on
		// every getChildView call instead of inflating the map layout again; the position
		// arguments are ignored.
		locationMap = showLocationMap(
				(LayoutInflater) _context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE), 0,
				0);
	}

	@Override
	public Object getChild(int groupPosititon, int childPosititon) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) this._context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Any exception while filling the overview, such as a district code that is non-numeric or
		// past the end of the district array, is dropped and the method returns whatever
		// convertView was passed in.
		if (groupPosition == 0) { // overview
			try {
				convertView = showOverView(infalInflater, groupPosition,
						childPosition);
			} catch (Exception e) {
			}
		} else if (groupPosition == 1) { // location map
			// May be null when showLocationMap could not build the view.
			convertView = locationMap;
		} else if (groupPosition == 2) { // photos
			convertView = showGallery(infalInflater, groupPosition, childPosition);
		} else if (groupPosition == 3) { // unit info
			convertView = showUnitInfo(infalInflater, groupPosition, childPosition);
		} else if (groupPosition == 4) { // floor plans
			convertView = showFloorPlan(infalInflater, groupPosition, childPosition);
		} else if (groupPosition == 5) { // site plan
			convertView = showSitePlan(infalInflater, groupPosition, childPosition);
		}

		// For a position above 5 the incoming convertView comes back unchanged, possibly null.
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, regardless of the header.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Header title at that position; getGroupView casts it to String.
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Group count follows the header list, not the six sections that getChildView knows.
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group id is simply its position, so ids are not stable across list changes, matching
		// hasStableIds.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.buildingdetailinfolist_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.txtListHeader);
		ImageButton arrow_img = (ImageButton) convertView
				.findViewById(R.id.btnArrow);
		// A focusable button inside a list row would take focus from the row and stop the group
		// from expanding on tap, so focus is turned off here.
		arrow_img.setFocusable(false);

		// The arrow background follows the expansion state: pointing down when open, right when
		// closed.
		if (isExpanded) {
			arrow_img.setBackgroundResource(R.drawable.rounded_arrow_bottom);
		} else {
			arrow_img.setBackgroundResource(R.drawable.rounded_right_arrow);
		}

		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so the list must not assume they survive data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children accept taps so their own buttons and spinners receive input.
		return true;
	}

	/*
	 * Properties View Code
	 */
	private View showOverView(LayoutInflater inflater, int parentPosition,
			int childPosition) {
		// A fresh layout is inflated every time; with a null model every field keeps the layout's
		// default text.
		View view = inflater.inflate(R.layout.build_detail_overview, null);
		TextView textPropertyGroup = (TextView) view
				.findViewById(R.id.txtPropGroup);
		TextView textPropertyType = (TextView) view
				.findViewById(R.id.txtPropType);
		TextView txtLocation = (TextView) view.findViewById(R.id.txtLocation);
		TextView textDistrict = (TextView) view.findViewById(R.id.txtDistrict);
		TextView txtNoofFlr = (TextView) view.findViewById(R.id.txtNoofFlr);
		TextView txtNoofUnt = (TextView) view.findViewById(R.id.txtNoofUnt);
		TextView txtExpTop = (TextView) view.findViewById(R.id.txtExpTop);
		TextView txtTenure = (TextView) view.findViewById(R.id.txtTenure);
		TextView txtDvlp = (TextView) view.findViewById(R.id.txtDvlp);
		TextView textDesc = (TextView) view.findViewById(R.id.txtDesc);
		ImageView imgProperty = (ImageView) view
				.findViewById(R.id.imgProperty);
		TextView textFacility = (TextView) view.findViewById(R.id.txtFacility);
		TextView textAmenity = (TextView) view.findViewById(R.id.txtAmenity);

		if (_listDataChild != null) {
			// Each value is prefixed with a colon separator so it reads after the label in the
			// layout.
			textPropertyGroup.setText(" :  "
					+ _listDataChild.getProp_group_type());
			textPropertyType.setText(" :  " + _listDataChild.getProp_type());
			txtLocation.setText(" :  " + _listDataChild.getBlock_street());
			
			// The district is stored as a string holding an integer index into the district array,
			// for example "3" selects arryDistc[3]; parse and index failures are caught in
			// getChildView.
			textDistrict.setText(" :  "+ arryDistc[Integer.parseInt(_listDataChild.getDistrict())]);
			
			txtNoofFlr.setText(" :  " + _listDataChild.getNo_floors());
			txtNoofUnt.setText(" :  " + _listDataChild.getNo_units());
			txtExpTop.setText(" :  " + _listDataChild.getExpec_completion());
			txtTenure.setText(" :  " + _listDataChild.getTenure());
			txtDvlp.setText(" :  " + _listDataChild.getDeveloper());
			// The description arrives as HTML; fromHtml turns markup into styled text, and the
			// regex then deletes any tag-shaped text left in the plain string, such as escaped
			// tags that fromHtml decoded into literal angle brackets.
			Spanned desc = Html.fromHtml(_listDataChild.getDescription());
			String noHTMLString = desc.toString().replaceAll("\\<.*?\\>", "");
			textDesc.setText(" :  " + noHTMLString);
			// Only the first listed image is shown as the overview photo, with subsampling since
			// it is a thumbnail.
			if (_listDataChild.getListimages() != null
					&& _listDataChild.getListimages().size() > 0)
				loader.displayImage(_listDataChild.getListimages()
						.get(0), imgProperty, options_scale);
			// Facilities are joined one per line with a leading space, so ["Pool", "Gym"] becomes
			// " Pool\n Gym" before the separator is prefixed.
			if (_listDataChild.getListfacilities() != null) {
				StringBuilder strFacility = new StringBuilder();
				for (int faci = 0; faci < _listDataChild.getListfacilities()
						.size(); faci++) {
					if (faci == 0)
						strFacility.append(" "
								+ _listDataChild.getListfacilities().get(faci));
					else
						strFacility.append("\n "
								+ _listDataChild.getListfacilities().get(faci));

				}
				textFacility.setText(" :  " + strFacility.toString());
			}

			// Amenities use the same one-per-line joining as facilities; a null list leaves the
			// layout text in place.
			if (_listDataChild.getListamenities() != null) {
				StringBuilder strAmenity = new StringBuilder();
				for (int amen = 0; amen < _listDataChild.getListamenities()
						.size(); amen++) {
					if (amen == 0)
						strAmenity.append(" "
								+ _listDataChild.getListamenities().get(amen));
					else
						strAmenity.append("\n "
								+ _listDataChild.getListamenities().get(amen));

				}
				textAmenity.setText(" :  " + strAmenity.toString());
			}
		}

		return view;
	}

	/*
	 * Gallery View Code
	 */
	private View showGallery(LayoutInflater inflater, int parentPosition,
			int childPosition) {
		// New grid layout per call; the grid stays empty when the model has no images.
		View view = inflater.inflate(R.layout.build_info_grid_photos, null);

		MyGridView photos_grid = (MyGridView) view
				.findViewById(R.id.photos_gridView);
		// On ACTION_DOWN the grid asks its parent to stop intercepting so the drag scrolls the
		// grid, not the outer list; on ACTION_UP interception is allowed again. The event is
		// forwarded to the grid's own onTouchEvent and the listener returns true so nothing else
		// handles it.
		photos_grid.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// Handle the view's own touch events.
				v.onTouchEvent(event);
				return true;
			}
		});

		// The adapter is set only for a non-empty image list, since PhotoGridLazyAdapter has no
		// handling of its own for a missing list.
		if (_listDataChild != null && _listDataChild.getListimages() != null
				&& _listDataChild.getListimages().size() > 0) {
			photos_grid.setAdapter(new PhotoGridLazyAdapter(inflater,
                    _listDataChild.getListimages()));
		}

		return view;
	}

	/*
	 * Unit Plan View Code
	 */

	private View showUnitInfo(LayoutInflater inflater, int parentPosition,
			int childPosition) {
		// Parallel lists: index i in blink_point holds the image URLs for the dot button at index
		// i in blink_point_btn, and each button's id is also i. Both lists belong to this one view
		// and are captured by every request task it starts.
		final ArrayList<BlinkPointData> blink_point = new ArrayList<BlinkPointData>();
		final ArrayList<Button> blink_point_btn = new ArrayList<Button>();

		View view = inflater.inflate(R.layout.unitplan, null);
		// The plan image sits inside a horizontal scroller nested in a vertical one, so the dot
		// placement code can scroll each axis separately.
		final HorizontalScrollView scrollView = (HorizontalScrollView) view
				.findViewById(R.id.imageViewScroll);
		final VScrollView vScroll = (VScrollView) view
				.findViewById(R.id.scrollVertical);
		// Gives the vertical scroller a reference to the horizontal one through its sv field.
		vScroll.sv = scrollView;
		// Same touch handling as the photo grid: the vertical scroller keeps the gesture from
		// ACTION_DOWN until ACTION_UP so the outer list does not steal the drag.
		vScroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// Handle the view's own touch events.
				v.onTouchEvent(event);
				return true;
			}
		});
		// Frame that holds the plan image and the dot buttons; dots are positioned inside it by
		// left and top margins.
		final FrameLayout imageLayout = (FrameLayout) view
				.findViewById(R.id.imageLayout);
		// The detail table is shown when the unit has transactions, the no-detail layout
		// otherwise.
		LinearLayout table_detail = (LinearLayout) view.findViewById(R.id.unit_plan_tabledetail);
		LinearLayout table_nodetail = (LinearLayout) view.findViewById(R.id.unit_plan_tablenodetail);

		// Each spinner is paired with a TextView that mirrors the chosen entry; tapping the
		// TextView opens the spinner, so the spinner holds the state and the TextView is only its
		// face.
		final Spinner blockSP = (Spinner) view
				.findViewById(R.id.unit_plan_block_sp_text);
		final TextView blockTV = (TextView) view
				.findViewById(R.id.unit_plan_block_tv_text);
		final Spinner unit1SP = (Spinner) view
				.findViewById(R.id.unit_plan_sp_unit1_text);
		final TextView unit1TV = (TextView) view
				.findViewById(R.id.unit_plan_tv_unit1_text);
		final Spinner unit2SP = (Spinner) view
				.findViewById(R.id.unit_plan_sp_unit2_text);
		final TextView unit2TV = (TextView) view
				.findViewById(R.id.unit_plan_tv_unit2_text);
		ImageView imgProperty = (ImageView) view
				.findViewById(R.id.imageViewSite);
		final TextView flooorPlanText = (TextView) view
				.findViewById(R.id.unit_plan_floor_plan_tv_text);
		TextView view1 = (TextView) view
				.findViewById(R.id.unit_plan_floor_plan_location);
		final TextView appartmentType = (TextView) view
				.findViewById(R.id.unit_plan_apartment_tv_text);
		final TextView floorArea = (TextView) view
				.findViewById(R.id.unit_plan_floor_area_tv_text);
		TextView siteLocation = (TextView) view
				.findViewById(R.id.unit_plan_location_tv_text);

		final TextView sno_detail = (TextView) view.findViewById(R.id.unit_plan_tabledetail_sno);
		final TextView date_detail = (TextView) view.findViewById(R.id.unit_plan_tabledetail_date);
		final TextView amount_detail = (TextView) view.findViewById(R.id.unit_plan_tabledetail_amount);
		final TextView price_detail = (TextView) view.findViewById(R.id.unit_plan_tabledetail_price);

		// Tapping the location text shows the vertical scroller holding the site plan.
		siteLocation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				vScroll.setVisibility(View.VISIBLE);
			}
		});
		if (_listDataChild != null) {
			// "Select" sits at index 0, so spinner item id n > 0 maps to getListBlock().get(n -
			// 1); ArrayAdapter item ids equal positions, so choosing the third entry gives id 2
			// and block index 1.
			final ArrayList<String> mBlock = new ArrayList<String>();
			if (_listDataChild.getListBlock() != null) {
				mBlock.add("Select");
				for (int i = 0; i < _listDataChild.getListBlock().size(); i++) {
					mBlock.add(_listDataChild.getListBlock()
							.get(i).getApartment_type());
				}
				String[] mBlockArray = new String[mBlock.size()];
				ArrayAdapter<String> adapter_block = new ArrayAdapter<String>(
						activity, R.layout.row_spinner, R.id.textView1,
						mBlock.toArray(mBlockArray));
				blockSP.setAdapter(adapter_block);
			}
			// Picking a real block asks the server for that block's unit numbers; the placeholder
			// only updates the TextView.
			blockSP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					blockTV.setText(blockSP.getSelectedItem().toString());
					// Item id 0 is the placeholder, so nothing is requested until a real block is
					// chosen.
					if (blockSP.getSelectedItemId() > 0) {
						// check number of item respect to block and set that
						// number of unit to unit spinner.
						String url = Constants.validationApiInitial
								+ "action=get_unit_info&blockid="
								+ _listDataChild.getListBlock()
										.get((int) blockSP.getSelectedItemId() - 1)
										.getId() + "&build_id="
								+ _listDataChild.getId();

						// onPreExecute and onPostExecute run on the UI thread, while
						// doInBackground calls JsonCall.callJsn on a worker thread; every outcome
						// handled in onPostExecute calls hideProgressDialog to match the show
						// call.
						new AsyncTask<String, Void, String>() {
							protected void onPreExecute() {
								Constants.showProgressDialog(_context);
							}

							@Override
							protected String doInBackground(String... params) {
								JsonCall js = new JsonCall();
								String resp = js.callJsn(params[0]);
								return resp;
							}

							@Override
							protected void onPostExecute(String resp) {
								// A null body from callJsn is taken as a network failure and
								// reported with an alert.
								if (resp != null) {
									super.onPostExecute(resp);

									try {
										JSONObject jo = new JSONObject(resp);
										// The call counts as a success only when "result" equals
										// "true" ignoring case; a missing key throws JSONException
										// and lands in the catch below.
										if (jo.getString("result")
												.equalsIgnoreCase("true")) {

											JSONObject jObj = jo
													.getJSONObject("FetchedData");
											// dropdown1 and dropdown2 are comma-separated lists of
											// the two halves of a unit number; "05,06" becomes
											// spinner entries Select, 05, 06, and the unit
											// listeners later join the halves as "05-12".
											String dropDown1 = getStringFromJSON(
													jObj, "dropdown1");
											String dropDown2 = getStringFromJSON(
													jObj, "dropdown2");

											String[] dropdown1Array = null;
											ArrayList<String> dropdownList = new ArrayList<String>();
											dropdownList.add("Select");
											// An empty list leaves unit1's existing adapter
											// untouched and its array null.
											if (dropDown1.length() > 0) {
												dropdown1Array = dropDown1
														.split(",");
												for (int i = 0; i < dropdown1Array.length; i++) {
													dropdownList
															.add(dropdown1Array[i]);
												}
												// The array is recreated at the full list size so
												// toArray fills it and the adapter gets its own
												// array, which is why clearing dropdownList below
												// leaves unit1's entries intact.
												dropdown1Array = new String[dropdownList
														.size()];
												ArrayAdapter<String> adapter_unit1 = new ArrayAdapter<String>(
														activity,
														R.layout.row_spinner,
														R.id.textView1,
														dropdownList
																.toArray(dropdown1Array));
												unit1SP.setAdapter(adapter_unit1);
											}

											String[] dropdown2Array = null;
											// The same list is reused for the second dropdown;
											// unit1's adapter already holds its own array.
											dropdownList.clear();
											dropdownList.add("Select");
											if (dropDown2.length() > 0) {
												dropdown2Array = dropDown2
														.split(",");
												for (int i = 0; i < dropdown2Array.length; i++) {
													dropdownList
															.add(dropdown2Array[i]);
												}
												dropdown2Array = new String[dropdownList
														.size()];
												ArrayAdapter<String> adapter_unit2 = new ArrayAdapter<String>(
														activity,
														R.layout.row_spinner,
														R.id.textView1,
														dropdownList
																.toArray(dropdown2Array));
												unit2SP.setAdapter(adapter_unit2);
											}
											// On the first display both unit spinners jump to
											// their first real entry. If either dropdown string
											// was empty its array is still null, the length check
											// throws NullPointerException and the catch skips the
											// automatic selection.
											try {
												if (unitFirstDisplayBlock) {
													if (dropdown1Array.length > 0
															&& dropdown2Array.length > 0) {
														// The unit1 listener sends nothing while the flag is
														// true, so the unit2 listener fires the only
														// unit-info request of the first display.
														unit1SP.setSelection(1);
														unit2SP.setSelection(1);
													}
												}
											} catch (NullPointerException e) {

											}

											Constants.hideProgressDialog();
										} else {
											Constants.hideProgressDialog();
											// During first display a failed block lookup shows no
											// alert; clearing the flag here means later failures
											// do alert.
											if (!unitFirstDisplayBlock) {
												singleAlert("No Information Found");
											} else {
												unitFirstDisplayBlock = false;
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
										Constants.hideProgressDialog();
									}
								} else {
									Constants.hideProgressDialog();
									singleAlert("Network Problem");
								}
							}
						}.execute(url.replace(" ", "%20"));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			blockTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					blockSP.performClick();
				}
			});

			// Fires a unit lookup only once both halves are chosen and the first display is over;
			// the unit number is unit1 + "-" + unit2, for example "05-12".
			unit1SP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					unit1TV.setText(unit1SP.getSelectedItem().toString());
					if (unit1SP.getSelectedItemId() > 0
							&& unit2SP.getSelectedItemId() > 0
							&& !unitFirstDisplayBlock) {
						String value = unit1SP.getSelectedItem().toString()
								+ "-"
								+ unit2SP.getSelectedItem().toString();
						// The request names the unit, the block (spinner id minus 1 for the
						// placeholder) and the building; spaces in the URL are replaced with %20
						// at execute time.
						String url = Constants.validationApiInitial
								+ "action=get_unit_info_tab&unit_no="
								+ value
								+ "&blockid="
								+ _listDataChild.getListBlock()
										.get((int) blockSP.getSelectedItemId() - 1)
										.getId() + "&build_id="
								+ _listDataChild.getId();

						new AsyncTask<String, Void, String>() {

							protected void onPreExecute() {
								Constants.showProgressDialog(_context);
							}

							@Override
							protected String doInBackground(String... params) {
								JsonCall js = new JsonCall();
								String resp = js.callJsn(params[0]);
								return resp;
							}

							@Override
							protected void onPostExecute(String resp) {
								if (resp != null) {
									super.onPostExecute(resp);
									try {
										Log.e("Jordan" + unitFirstDisplayBlock,
												"Lane Inside unit1" + resp);
										JSONObject jo = new JSONObject(resp);
										String status = jo
												.getString("result");
										if (status.equalsIgnoreCase("true")) {
											// Removes the previous response's dots from the frame
											// and both lists before drawing new ones; the
											// iterator's own remove avoids
											// ConcurrentModificationException while emptying the
											// list it walks.
											blink_point.clear();
											for (Iterator<Button> it = blink_point_btn
													.iterator(); it.hasNext();) {
												Button bt = it.next();
												imageLayout.removeView(bt);
												it.remove();
											}
											JSONObject jobj = jo
													.getJSONObject("FetchedData");
											
											// The text fields come from FetchedData;
											// getStringFromJSON turns a missing or JSON null value
											// into an empty string.
											flooorPlanText.setText(getStringFromJSON(jobj, "title"));
											appartmentType.setText(getStringFromJSON(jobj, "Apartment"));
											floorArea.setText(getStringFromJSON(jobj, "floor_area")+" "+getStringFromJSON(jobj, "floor_plan_measure"));
											
											
											// Missing "transuction_details" throws JSONException,
											// which skips the rest of this response after the old
											// dots are already gone.
											JSONArray jArrTran = jobj.getJSONArray("transuction_details");
											if(jArrTran!=null && jArrTran.length()>0){
												table_detail.setVisibility(View.VISIBLE);
												table_nodetail.setVisibility(View.GONE);
												for (int i = 0; i < jArrTran.length(); i++) {
													JSONObject obj = jArrTran
															.getJSONObject(i);
													// The first row replaces each column's text and
													// later rows append after a newline, so the four
													// columns stay aligned line by line; two prices
													// 1200000 and 900000 give "$ 1,200,000\n$ 900,000".
													if (i== 0) {
														sno_detail.setText((i+1)+ ".");
														date_detail.setText(getStringFromJSON(obj, "contract_date"));
														// Price per square foot uses integer division, so
														// 1,000,000 over 1,100 square feet shows 909; an
														// area of zero throws ArithmeticException and a
														// non-numeric field throws NumberFormatException,
														// both caught below.
														int price =Integer.parseInt(getStringFromJSON(obj, "price"));
														amount_detail.setText("$ "+String.format("%,d", price));
														int builtup =Integer.parseInt(getStringFromJSON(obj, "floor_area_sq_feet"));
														int psf = price/builtup;
														price_detail.setText("$ "+String.format("%,d", psf));
													} else {
														sno_detail.setText(sno_detail.getText()+"\n"+(i+1)+ ".");
														date_detail.setText(date_detail.getText()+"\n"+getStringFromJSON(obj, "contract_date"));
														int price =Integer.parseInt(getStringFromJSON(obj, "price"));
														amount_detail.setText(amount_detail.getText()+"\n$ "+String.format("%,d", price));
														int builtup =Integer.parseInt(getStringFromJSON(obj, "floor_area_sq_feet"));
														int psf = price/builtup;
														price_detail.setText(price_detail.getText()+"\n$ "+String.format("%,d", psf));
													}
												}
											}else{
												table_detail.setVisibility(View.GONE);
												table_nodetail.setVisibility(View.VISIBLE);
											}
											
											// Each entry of "hight_width_array" is one dot with
											// "left" and "top" values in density-independent
											// units.
											JSONArray jArr = jobj
													.getJSONArray("hight_width_array");
											int scrollX = 0,scrollY=0;
											if (jArr != null && jArr.length() > 0) {
												for (int i = 0; i < jArr.length(); i++) {
													JSONObject obj = jArr
															.getJSONObject(i);
													BlinkPointData blink = new BlinkPointData();
													ArrayList<String> url = new ArrayList<String>();
													// Every dot in this response gets the same single
													// URL, the top-level "image" of FetchedData, so
													// tapping any dot opens the same picture.
													url.add(getStringFromJSON(
															jobj, "image"));
													blink.setUrl(url);

													Button dot_button = new Button(
															_context);
													dot_button
															.setBackgroundResource(R.drawable.reddot1);
													// The button id ties it to blink_point index i,
													// which the click handler uses to find its URLs.
													dot_button.setId(i);
													// The dot is scrollMargin pixels square and placed
													// by margins scaled to pixels: left 100 at density
													// 2.0 gives (int) 200.5 = 200.
													FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
															scrollMargin,
															scrollMargin);
													lp.leftMargin = (int) (obj
															.getInt("left")
															* scale + 0.5f);
													lp.topMargin = (int) (obj
															.getInt("top")
															* scale + 0.5f);
													lp.gravity = Gravity.NO_GRAVITY;
													dot_button
															.setOnClickListener(new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	Log.e("Jordan"
																			+ blink_point_btn
																					.size(),
																			"Lane Blink"
																					+ blink_point
																							.size()
																					+ ":"
																					+ v.getId());
																	// The flipper receives a one-element URL list
																	// starting at position 0.
																	Intent flipperIntent = new Intent(
																			activity,
																			ActivityBuildInfoPhotoFlipper.class);
																	Bundle extras = new Bundle();
																	extras.putSerializable(
																			"photoUriList",
																			(Serializable) blink_point
																					.get(v.getId())
																					.getUrl());
																	extras.putInt(
																			"position",
																			0);
																	flipperIntent
																			.putExtras(extras);
																	activity.startActivity(flipperIntent);
																}
															});
													imageLayout.addView(
															dot_button, lp);
													// The scroll targets track the smallest left and top
													// margins minus scrollMargin, so the view ends on
													// the upper-left-most dot with a gap. With lefts 200
													// then 120 and a margin of 40, it scrolls to 160,
													// then to 80.
													if (i == 0) {
														scrollX = lp.leftMargin
																- scrollMargin;
														scrollView.scrollTo(scrollX, 0);
													} else if (lp.leftMargin
															- scrollMargin < scrollX) {
														scrollX = lp.leftMargin
																- scrollMargin;
														scrollView.scrollTo(scrollX, 0);
													}
													if (i == 0) {
														scrollY = lp.topMargin
																- scrollMargin;
														vScroll.scrollTo(0, scrollY);
													} else if (lp.topMargin
															- scrollMargin < scrollY) {
														scrollY = lp.topMargin
																- scrollMargin;
														vScroll.scrollTo(0, scrollY);
													}

													// Adding to both lists in the same order keeps
													// blink_point index i matched to the button whose id
													// is i.
													blink_point.add(blink);
													blink_point_btn
															.add(dot_button);
												}
											}
											Constants.hideProgressDialog();
										}else {
											// A failed lookup clears the unit texts and shows the
											// no-detail layout but leaves the dots from the
											// previous successful response in place.
											Constants.hideProgressDialog();
											singleAlert("No Information Found");
											table_detail.setVisibility(View.GONE);
											table_nodetail.setVisibility(View.VISIBLE);
											flooorPlanText.setText("");
											appartmentType.setText("");
											floorArea.setText("");
											Log.e("Jordan"
													+ unitFirstDisplayBlock,
													"Lane Inside unit1 else");
										}
									} catch (JSONException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									} catch (NumberFormatException | ArithmeticException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									}
								} else {
									Constants.hideProgressDialog();
									singleAlert("Network Problem");
								}
							}
						}.execute(url.replace(" ", "%20"));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			// The unit spinner opens only after a real block is picked; otherwise both unit
			// spinners return to the placeholder and an alert asks for the block first.
			unit1TV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (blockSP.getSelectedItemId() > 0)
						unit1SP.performClick();
					else {
						unit2SP.setSelection(0);
						unit1SP.setSelection(0);
						singleAlert("Please Select The Block First");
					}
				}
			});

			// Unlike unit1, this listener has no first-display check, so the automatic selection
			// made after the first block response sends its request from here.
			unit2SP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					unit2TV.setText(unit2SP.getSelectedItem().toString());
					if (unit1SP.getSelectedItemId() > 0
							&& unit2SP.getSelectedItemId() > 0) {
						String value = unit1SP.getSelectedItem().toString()
								+ "-"
								+ unit2SP.getSelectedItem().toString();
						// Same unit lookup as the unit1 listener, built from both spinners'
						// current entries.
						String url = Constants.validationApiInitial
								+ "action=get_unit_info_tab&unit_no="
								+ value
								+ "&blockid="
								+ _listDataChild.getListBlock()
										.get((int) blockSP.getSelectedItemId() - 1)
										.getId() + "&build_id="
								+ _listDataChild.getId();
						Log.e("Jordan", "Lane Unit 2 URL" + url);
						new AsyncTask<String, Void, String>() {
							protected void onPreExecute() {
								Constants.showProgressDialog(_context);
							}

							@Override
							protected String doInBackground(String... params) {
								JsonCall js = new JsonCall();
								String resp = js.callJsn(params[0]);
								return resp;
							}

							@Override
							protected void onPostExecute(String resp) {
								if (resp != null) {
									super.onPostExecute(resp);
									try {
										Log.e("Jordan" + unitFirstDisplayBlock,
												"Lane Inside unit2" + resp);
										JSONObject jo = new JSONObject(resp);
										String status = jo
												.getString("result");
										if (status.equalsIgnoreCase("true")) {
											blink_point.clear();
											for (Iterator<Button> it = blink_point_btn
													.iterator(); it.hasNext();) {
												Button bt = it.next();
												imageLayout.removeView(bt);
												it.remove();
											}
											JSONObject jobj = jo
													.getJSONObject("FetchedData");
											
											flooorPlanText.setText(getStringFromJSON(jobj, "title"));
											appartmentType.setText(getStringFromJSON(jobj, "Apartment"));
											floorArea.setText(getStringFromJSON(jobj, "floor_area")+" "+getStringFromJSON(jobj, "floor_plan_measure"));
											
											JSONArray jArrTran = jobj.getJSONArray("transuction_details");
											if(jArrTran!=null && jArrTran.length()>0){
												table_detail.setVisibility(View.VISIBLE);
												table_nodetail.setVisibility(View.GONE);
												for (int i = 0; i < jArrTran.length(); i++) {
													JSONObject obj = jArrTran.getJSONObject(i);
													if (i== 0) {
														sno_detail.setText((i+1)+ ".");
														date_detail.setText(getStringFromJSON(obj, "contract_date"));
														int price =Integer.parseInt(getStringFromJSON(obj, "price"));
														amount_detail.setText("$ "+String.format("%,d", price));
														Integer.parseInt(getStringFromJSON(obj, "built_up"));//get built up
														int builtupsqft =Integer.parseInt(getStringFromJSON(obj, "floor_area_sq_feet"));//get built up in sq. feet
														// Price per square foot is truncated by integer
														// division and guarded by the ArithmeticException
														// catch below.
														int psf = price/builtupsqft;//get price per square foot
														price_detail.setText("$ "+String.format("%,d", psf));
													} else {
														sno_detail.setText(sno_detail.getText()+"\n"+(i+1)+ ".");
														date_detail.setText(date_detail.getText()+"\n"+getStringFromJSON(obj, "contract_date"));
														int price =Integer.parseInt(getStringFromJSON(obj, "price"));
														amount_detail.setText(amount_detail.getText()+"\n$ "+String.format("%,d", price));
														Integer.parseInt(getStringFromJSON(obj, "built_up"));//get built up
														int builtupsqft =Integer.parseInt(getStringFromJSON(obj, "floor_area_sq_feet"));//get built up in sq. feet
														int psf = price/builtupsqft;//get price per square foot
														price_detail.setText(price_detail.getText()+"\n$ "+String.format("%,d", psf));
													}
												}
											}else{
												table_detail.setVisibility(View.GONE);
												table_nodetail.setVisibility(View.VISIBLE);
											}
											
											JSONArray jArr = jobj
													.getJSONArray("hight_width_array");
											int scrollX = 0,scrollY=0;
											if (jArr != null && jArr.length() > 0) {
												for (int i = 0; i < jArr.length(); i++) {
													JSONObject obj = jArr
															.getJSONObject(i);
													BlinkPointData blink = new BlinkPointData();
													ArrayList<String> url = new ArrayList<String>();
													url.add(getStringFromJSON(
															jobj, "image"));
													blink.setUrl(url);

													Button dot_button = new Button(
															_context);
													dot_button
															.setBackgroundResource(R.drawable.reddot1);
													dot_button.setId(i);
													FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
															scrollMargin,
															scrollMargin);
													lp.leftMargin = (int) (obj
															.getInt("left")
															* scale + 0.5f);
													lp.topMargin = (int) (obj
															.getInt("top")
															* scale + 0.5f);
													lp.gravity = Gravity.NO_GRAVITY;
													dot_button
															.setOnClickListener(new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	Log.e("Jordan"
																			+ blink_point_btn
																					.size(),
																			"Lane Blink"
																					+ blink_point
																							.size()
																					+ ":"
																					+ v.getId());
																	Intent flipperIntent = new Intent(
																			activity,
																			ActivityBuildInfoPhotoFlipper.class);
																	Bundle extras = new Bundle();
																	extras.putSerializable(
																			"photoUriList",
																			(Serializable) blink_point
																					.get(v.getId())
																					.getUrl());
																	extras.putInt(
																			"position",
																			0);
																	flipperIntent
																			.putExtras(extras);
																	activity.startActivity(flipperIntent);
																}
															});
													imageLayout.addView(
															dot_button, lp);
													if (i == 0) {
														scrollX = lp.leftMargin
																- scrollMargin;
														scrollView.scrollTo(scrollX, 0);
													} else if (lp.leftMargin
															- scrollMargin < scrollX) {
														scrollX = lp.leftMargin
																- scrollMargin;
														scrollView.scrollTo(scrollX, 0);
													}
													if (i == 0) {
														scrollY = lp.topMargin
																- scrollMargin;
														vScroll.scrollTo(0, scrollY);
													} else if (lp.topMargin
															- scrollMargin < scrollY) {
														scrollY = lp.topMargin
																- scrollMargin;
														vScroll.scrollTo(0, scrollY);
													}

													blink_point.add(blink);
													blink_point_btn
															.add(dot_button);
												}
											}
											// After the first successful lookup the flag is
											// cleared, so the unit1 listener starts sending
											// requests and failures raise alerts.
											unitFirstDisplayBlock = false;
											Constants.hideProgressDialog();
										} else {
											Constants.hideProgressDialog();
											// The first failed unit lookup is silent and clears
											// the flag; any later failure shows an alert.
											if (!unitFirstDisplayBlock) {
												singleAlert("No Information Found");
											} else {
												unitFirstDisplayBlock = false;
											}
											table_detail.setVisibility(View.GONE);
											table_nodetail.setVisibility(View.VISIBLE);
											flooorPlanText.setText("");
											appartmentType.setText("");
											floorArea.setText("");
											Log.e("Jordan"
													+ unitFirstDisplayBlock,
													"Lane Inside unit2 else");
										}
									} catch (JSONException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									} catch (NumberFormatException | ArithmeticException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									}
								} else {
									Constants.hideProgressDialog();
									singleAlert("Network Problem");
								}
							}
						}.execute(url.replace(" ", "%20"));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			// Same block-first check as the unit1 text.
			unit2TV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (blockSP.getSelectedItemId() > 0)
						unit2SP.performClick();
					else {
						unit2SP.setSelection(0);
						unit1SP.setSelection(0);
						singleAlert("Please Select The Block First");
					}
				}
			});

			// The site image is loaded without scaling so its pixel size, multiplied by density,
			// matches the dot coordinates; the view is hidden while loading and shown once sized.
			if (_listDataChild.getListSiteImage() != null
					&& _listDataChild.getListSiteImage().size() > 0) {
				loader.displayImage(_listDataChild
						.getListSiteImage().get(0), imgProperty,
						options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								imgProperty.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// Any fail type not listed keeps the message null before the
								// toast.
								String message = null;
								switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
								}
								Toast.makeText(_context, message,
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// The frame and image are resized to the bitmap size times
								// density, the same scale applied to dot margins, so dots land on
								// the right pixels; an 800-pixel-wide bitmap at density 2.0 gets
								// width (int) 1600.5 = 1600.
								FrameLayout.LayoutParams params_frame = (FrameLayout.LayoutParams) imageLayout
										.getLayoutParams();
								params_frame.width = (int) (loadedImage
										.getWidth() * scale + 0.5f);
								params_frame.height = (int) (loadedImage
										.getHeight() * scale + 0.5f);
								ViewGroup.LayoutParams params = imgProperty
										.getLayoutParams();
								params.width = (int) (loadedImage.getWidth()
										* scale + 0.5f);
								params.height = (int) (loadedImage.getHeight()
										* scale + 0.5f);
								imgProperty.setImageBitmap(loadedImage);
								imgProperty.setVisibility(View.VISIBLE);
							}
						});
			}
			// On the first display the first block is selected automatically, which starts the
			// chain: block request, unit auto-selection, then the unit2 request that fills the
			// table and dots.
			if (unitFirstDisplayBlock && _listDataChild.getListBlock() != null && _listDataChild.getListBlock().size() > 0) {
				blockSP.setSelection(1);
			}
		}
		return view;

	}

	/*
	 * Floor Plan View Code
	 */
	private View showFloorPlan(LayoutInflater inflater, int parentPosition,
			int childPosition) {
		// Holds every floor-plan row in model order so the apartment filter can show or hide them.
		final ArrayList<View> listChild = new ArrayList<View>();
		View view = inflater.inflate(R.layout.floorplan, null);
		final LinearLayout listLayout = (LinearLayout) view
				.findViewById(R.id.floor_plan_list);
		final Spinner floorplanSP = (Spinner) view
				.findViewById(R.id.floor_plan_floor_plan_sp_text);
		final TextView floorplanTV = (TextView) view
				.findViewById(R.id.floor_plan_floor_plan_tv_text);
		if (_listDataChild != null) {
			if (_listDataChild.getListFloorPlan() != null) {
				// One row per floor plan: subsampled image, title, and area followed by its unit
				// of measure.
				for (int i = 0; i < _listDataChild.getListFloorPlan()
						.size(); i++) {
					View childView = inflater.inflate(
							R.layout.row_floor_plan_list, null);
					ImageView row_image = (ImageView) childView
							.findViewById(R.id.row_floor_image);
					loader.displayImage(_listDataChild
							.getListFloorPlan().get(i)
							.getFloor_image(), row_image, options_scale);
					TextView rowApart = (TextView) childView
							.findViewById(R.id.row_floor_apprt_type);
					rowApart.setText(_listDataChild.getListFloorPlan()
							.get(i).getTitle());
					TextView rowArea = (TextView) childView
							.findViewById(R.id.row_floor_area);
					rowArea.setText(_listDataChild.getListFloorPlan().get(i)
							.getFloor_area()
							+ " "
							+ _listDataChild.getListFloorPlan().get(i)
									.getFloor_plan_measure());
					TextView rowLocation = (TextView) childView
							.findViewById(R.id.row_floor_location);
					// The location text and the row both carry id i, so both click handlers can
					// index the floor-plan list directly.
					rowLocation.setId(i);
					childView.setId(i);

					// The tag holds the plan's apartment type id as a string; the filter parses it
					// and compares with the chosen type's integer id.
					childView.setTag(_listDataChild
							.getListFloorPlan().get(i)
							.getApartmen_type());
					
					
					
					// Tapping a row opens the flipper with just that plan's image.
					childView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String image = _listDataChild
									.getListFloorPlan().get(v.getId()).getFloor_image();
							ArrayList<String> listFloorImg = new ArrayList<String>();
							listFloorImg.add(image);
							Intent flipperIntent = new Intent(activity,
									ActivityBuildInfoPhotoFlipper.class);
							Bundle extras = new Bundle();
							extras.putSerializable("photoUriList", (Serializable) listFloorImg);
							extras.putInt("position", 0);
							flipperIntent.putExtras(extras);
							activity.startActivity(flipperIntent);
						}
					});
					// The location link passes the plan id and, when present, the first site image
					// URL.
					rowLocation.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String floorId = _listDataChild
									.getListFloorPlan().get(v.getId()).getId();
							Intent seeLocationIntent = new Intent(activity,
									ActivitySeeLocation.class);
							seeLocationIntent.putExtra("floorId", floorId);
							if (_listDataChild.getListSiteImage() != null
									&& _listDataChild.getListSiteImage().size() > 0)
								seeLocationIntent
										.putExtra(
												"url",
												_listDataChild
														.getListSiteImage().get(0));
							activity.startActivity(seeLocationIntent);
						}
					});

					listLayout.addView(childView);
					listChild.add(childView);
				}
			}
			// The apartment type spinner uses the same placeholder-at-0 scheme, so item id n
			// selects getAppartmentType().get(n - 1).
			final ArrayList<String> mfloor = new ArrayList<String>();
			if (_listDataChild.getAppartmentType() != null
					&& _listDataChild.getAppartmentType().size() > 0) {
				mfloor.add("Select Apartment Type");
				for (int i = 0; i < _listDataChild.getAppartmentType().size(); i++) {
					mfloor.add(_listDataChild.getAppartmentType().get(i)
							.getApartment_type());
				}
				String[] mAppartArray = new String[mfloor.size()];
				ArrayAdapter<String> adapter_appart = new ArrayAdapter<String>(
						activity, R.layout.row_spinner, R.id.textView1,
						mfloor.toArray(mAppartArray));
				floorplanSP.setAdapter(adapter_appart);
			}
			floorplanSP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					floorplanTV.setText(floorplanSP.getSelectedItem()
							.toString());
					// The placeholder shows every row again.
					if (floorplanSP.getSelectedItemId() == 0) {
						if (listChild.size() > 0) {
							for (int i = 0; i < listChild.size(); i++) {
								listChild.get(i).setVisibility(View.VISIBLE);
							}
						}
					} else if (floorplanSP.getSelectedItemId() > 0) {
						int appartmenId = _listDataChild.getAppartmentType()
								.get((int) floorplanSP.getSelectedItemId() - 1)
								.getId();
						// commonList gets the chosen id once per matching row, and the second pass
						// runs once per entry with the same result each time. With tags "5", "7",
						// "5" and type 5 chosen, rows 0 and 2 stay visible and row 1 is hidden.
						ArrayList<Integer> commonList = new ArrayList<Integer>();
						for (int j = 0; j < listChild.size(); j++) {

							String tag = (String) listChild.get(j).getTag();
							try {
								if (Integer.parseInt(tag) == appartmenId) {
									commonList.add(appartmenId);
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						if (commonList.size() > 0) {
							for (int i = 0; i < commonList.size(); i++) {
								for (int j = 0; j < listChild.size(); j++) {
									String tag = (String) listChild.get(j)
											.getTag();
									try {
										// The boxed Integer from commonList is unboxed for the
										// comparison, so this compares values, not references.
										if (commonList.get(i) == Integer
												.parseInt(tag)) {
											listChild.get(j).setVisibility(
													View.VISIBLE);
										} else {
											listChild.get(j).setVisibility(
													View.GONE);
										}
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
							}
						} else {
							// With no matching row the alert is shown and the rows keep their
							// previous visibility.
							singleAlert("No Information Found");
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			floorplanTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					floorplanSP.performClick();
				}
			});
		}
		return view;
	}

	/*
	 * Site Plan View Code
	 */
	private View showSitePlan(LayoutInflater inflater, int parentPosition,
			int childPosition) {
		// Same parallel dot lists as the unit-info section, owned by this site-plan view.
		final ArrayList<BlinkPointData> blink_point = new ArrayList<BlinkPointData>();
		final ArrayList<Button> blink_point_btn = new ArrayList<Button>();
		View view = inflater.inflate(R.layout.siteplan, null);
		final FrameLayout imageLayout = (FrameLayout) view
				.findViewById(R.id.imageLayout);
		final HorizontalScrollView scrollView = (HorizontalScrollView) view
				.findViewById(R.id.imageViewScroll);
		final VScrollView vScroll = (VScrollView) view
				.findViewById(R.id.scrollVertical);
		// Same nested-scroller setup and touch handling as the unit-info plan.
		vScroll.sv = scrollView;
		vScroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// Handle the view's own touch events.
				v.onTouchEvent(event);
				return true;
			}
		});
		ImageView imgProperty = (ImageView) view
				.findViewById(R.id.imageViewSite);
		final TextView appartmentTV = (TextView) view
				.findViewById(R.id.site_plan_apartment_tv_text);
		final Spinner appartmentSP = (Spinner) view
				.findViewById(R.id.site_plan_apartment_sp_text);
		final Spinner floorplanSP = (Spinner) view
				.findViewById(R.id.site_plan_floor_plan_sp_text);
		final TextView floorplanTV = (TextView) view
				.findViewById(R.id.site_plan_floor_plan_tv_text);
		final Spinner blockSP = (Spinner) view
				.findViewById(R.id.site_plan_block_sp_text);
		final TextView blockTV = (TextView) view
				.findViewById(R.id.site_plan_block_tv_text);
		final Spinner unit1SP = (Spinner) view
				.findViewById(R.id.site_plan_sp_unit1_text);
		final TextView unit1TV = (TextView) view
				.findViewById(R.id.site_plan_tv_unit1_text);
		final Spinner unit2SP = (Spinner) view
				.findViewById(R.id.site_plan_sp_unit2_text);
		final TextView unit2TV = (TextView) view
				.findViewById(R.id.site_plan_tv_unit2_text);
		if (_listDataChild != null) {
			// Apartment type spinner with "Select" at index 0, so id n selects
			// getAppartmentType().get(n - 1).
			ArrayList<String> mappart = new ArrayList<String>();
			if (_listDataChild.getAppartmentType() != null
					&& _listDataChild.getAppartmentType().size() > 0) {
				mappart.add("Select");
				for (int i = 0; i < _listDataChild.getAppartmentType().size(); i++) {
					mappart.add(_listDataChild.getAppartmentType().get(i)
							.getApartment_type());
				}
				String[] mAppartArray = new String[mappart.size()];
				ArrayAdapter<String> adapter_appart = new ArrayAdapter<String>(
						activity, R.layout.row_spinner, R.id.textView1,
						mappart.toArray(mAppartArray));
				appartmentSP.setAdapter(adapter_appart);
			}
			appartmentSP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					appartmentTV.setText(appartmentSP.getSelectedItem()
							.toString());
					if (appartmentSP.getSelectedItemId() > 0) {
						// Requests the dot coordinates for the chosen apartment type in this
						// building.
						String url = Constants.validationApiInitial
								+ "action=get_image_cordinate&changesiteplanapt="
								+ _listDataChild.getAppartmentType()
										.get((int) appartmentSP
												.getSelectedItemId() - 1).getId()
								+ "&build_id=" + _listDataChild.getId();
						new AsyncTask<String, Void, String>() {
							protected void onPreExecute() {
								Constants.showProgressDialog(_context);
							}

							@Override
							protected String doInBackground(String... params) {
								JsonCall js = new JsonCall();
								String resp = js.callJsn(params[0]);
								return resp;
							}

							@Override
							protected void onPostExecute(String resp) {
								if (resp != null) {
									super.onPostExecute(resp);
									try {
										JSONObject jo = new JSONObject(resp);
										if (jo.getString("result")
												.equalsIgnoreCase("true")) {
											blink_point.clear();
											for (Iterator<Button> it = blink_point_btn
													.iterator(); it.hasNext();) {
												Button bt = it.next();
												imageLayout.removeView(bt);
												it.remove();
											}
											// Here FetchedData is the dot array itself; an empty
											// array draws nothing after the old dots are cleared.
											JSONArray jArr = jo
													.getJSONArray("FetchedData");
											int scrollX = 0,scrollY=0;
											for (int i = 0; i < jArr.length(); i++) {
												JSONObject obj = jArr
														.getJSONObject(i);
												BlinkPointData blink = new BlinkPointData();
												ArrayList<String> url = new ArrayList<String>();
												// Unlike the unit-info response, each dot here
												// carries its own "image" URL.
												url.add(getStringFromJSON(obj,
														"image"));
												blink.setUrl(url);

												Button dot_button = new Button(
														_context);
												dot_button
														.setBackgroundResource(R.drawable.reddot1);
												dot_button.setId(i);
												FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
														scrollMargin,
														scrollMargin);
												lp.leftMargin = (int) (obj
														.getInt("left") * scale + 0.5f);
												lp.topMargin = (int) (obj
														.getInt("top") * scale + 0.5f);
												lp.gravity = Gravity.NO_GRAVITY;
												dot_button
														.setOnClickListener(new OnClickListener() {
															@Override
															public void onClick(
																	View v) {

																Intent flipperIntent = new Intent(
																		activity,
																		ActivityBuildInfoPhotoFlipper.class);
																Bundle extras = new Bundle();
																extras.putSerializable(
																		"photoUriList",
																		(Serializable) blink_point
																				.get(v.getId())
																				.getUrl());
																extras.putInt(
																		"position",
																		0);
																flipperIntent
																		.putExtras(extras);
																activity.startActivity(flipperIntent);
															}
														});
												imageLayout.addView(dot_button,
														lp);
												if (i == 0){
													scrollX = lp.leftMargin
															- scrollMargin;
													scrollView.scrollTo(scrollX, 0);
												}else if (lp.leftMargin
														- scrollMargin < scrollX) {
													scrollX = lp.leftMargin
															- scrollMargin;
													scrollView.scrollTo(scrollX, 0);
												}
												
												if (i == 0){
													scrollY = lp.topMargin
															- scrollMargin;
													vScroll.scrollTo(0, scrollY);
												}else if (lp.topMargin
														- scrollMargin < scrollY) {
													scrollY = lp.topMargin
															- scrollMargin;
													vScroll.scrollTo(0, scrollY);
												}

												blink_point.add(blink);
												blink_point_btn.add(dot_button);
											}
											Constants.hideProgressDialog();
										} else {
											Constants.hideProgressDialog();
											singleAlert("No Information Found");
										}
									} catch (JSONException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									}
								} else {
									Constants.hideProgressDialog();
									singleAlert("Network Problem");
								}
							}
						}.execute(url.replace(" ", "%20"));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			appartmentTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					appartmentSP.performClick();
				}
			});
			// Floor-plan spinner of plan titles; id n selects getListFloorPlan().get(n - 1).
			ArrayList<String> mfloor = new ArrayList<String>();
			if (_listDataChild.getListFloorPlan() != null) {
				mfloor.add("Select");
				for (int i = 0; i < _listDataChild.getListFloorPlan()
						.size(); i++) {
					mfloor.add(_listDataChild.getListFloorPlan().get(i)
							.getTitle());
				}
				String[] mFloorArray = new String[mfloor.size()];
				ArrayAdapter<String> adapter_floor = new ArrayAdapter<String>(
						activity, R.layout.row_spinner, R.id.textView1,
						mfloor.toArray(mFloorArray));
				floorplanSP.setAdapter(adapter_floor);
			}
			floorplanSP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					floorplanTV.setText(floorplanSP.getSelectedItem()
							.toString());
					if (floorplanSP.getSelectedItemId() > 0) {
						// This lookup sends only the floor-plan id, with no building id.
						String url = Constants.validationApiInitial
								+ "action=get_image_cordinates_using_floor_plan&floor_plan_id="
								+ _listDataChild.getListFloorPlan()
										.get((int) floorplanSP
												.getSelectedItemId() - 1).getId();
						new AsyncTask<String, Void, String>() {
							protected void onPreExecute() {
								Constants.showProgressDialog(_context);
							}

							@Override
							protected String doInBackground(String... params) {
								JsonCall js = new JsonCall();
								String resp = js.callJsn(params[0]);
								return resp;
							}

							@Override
							protected void onPostExecute(String resp) {
								if (resp != null) {
									super.onPostExecute(resp);
									try {
										JSONObject jo = new JSONObject(resp);
										if (jo.getString("result")
												.equalsIgnoreCase("true")) {
											blink_point.clear();
											for (Iterator<Button> it = blink_point_btn
													.iterator(); it.hasNext();) {
												Button bt = it.next();
												imageLayout.removeView(bt);
												it.remove();
											}
											JSONArray jArr = jo
													.getJSONArray("FetchedData");
											int scrollX = 0,scrollY=0;
											for (int i = 0; i < jArr.length(); i++) {
												JSONObject obj = jArr
														.getJSONObject(i);
												BlinkPointData blink = new BlinkPointData();
												ArrayList<String> url = new ArrayList<String>();
												url.add(getStringFromJSON(obj,
														"image"));
												blink.setUrl(url);

												Button dot_button = new Button(
														_context);
												dot_button
														.setBackgroundResource(R.drawable.reddot1);
												dot_button.setId(i);
												FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
														scrollMargin,
														scrollMargin);
												lp.leftMargin = (int) (obj
														.getInt("left") * scale + 0.5f);
												lp.topMargin = (int) (obj
														.getInt("top") * scale + 0.5f);
												lp.gravity = Gravity.NO_GRAVITY;
												dot_button
														.setOnClickListener(new OnClickListener() {
															@Override
															public void onClick(
																	View v) {

																Intent flipperIntent = new Intent(
																		activity,
																		ActivityBuildInfoPhotoFlipper.class);
																Bundle extras = new Bundle();
																extras.putSerializable(
																		"photoUriList",
																		(Serializable) blink_point
																				.get(v.getId())
																				.getUrl());
																extras.putInt(
																		"position",
																		0);
																flipperIntent
																		.putExtras(extras);
																activity.startActivity(flipperIntent);
															}
														});
												imageLayout.addView(dot_button,
														lp);
												if (i == 0){
													scrollX = lp.leftMargin
															- scrollMargin;
													scrollView.scrollTo(scrollX, 0);
												}else if (lp.leftMargin
														- scrollMargin < scrollX) {
													scrollX = lp.leftMargin
															- scrollMargin;
													scrollView.scrollTo(scrollX, 0);
												}
												
												if (i == 0){
													scrollY = lp.topMargin
															- scrollMargin;
													vScroll.scrollTo(0, scrollY);
												}else if (lp.topMargin
														- scrollMargin < scrollY) {
													scrollY = lp.topMargin
															- scrollMargin;
													vScroll.scrollTo(0, scrollY);
												}

												blink_point.add(blink);
												blink_point_btn.add(dot_button);
											}
											Constants.hideProgressDialog();
										} else {
											Constants.hideProgressDialog();
											singleAlert("No Information Found");
										}
									} catch (JSONException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									}
								} else {
									Constants.hideProgressDialog();
									singleAlert("Network Problem");
								}
							}
						}.execute(url.replace(" ", "%20"));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			floorplanTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					floorplanSP.performClick();
				}
			});
			// Same block spinner scheme as the unit-info section, but there is no automatic first
			// selection here.
			final ArrayList<String> mBlock = new ArrayList<String>();
			if (_listDataChild.getListBlock() != null) {
				mBlock.add("Select");
				for (int i = 0; i < _listDataChild.getListBlock().size(); i++) {
					mBlock.add(_listDataChild.getListBlock()
							.get(i).getApartment_type());
				}
				String[] mBlockArray = new String[mBlock.size()];
				ArrayAdapter<String> adapter_block = new ArrayAdapter<String>(
						activity, R.layout.row_spinner, R.id.textView1,
						mBlock.toArray(mBlockArray));
				blockSP.setAdapter(adapter_block);
			}
			blockSP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					blockTV.setText(blockSP.getSelectedItem().toString());
					// The block response only refills the two unit spinners; it never selects an
					// entry, so the user must pick both halves.
					if (blockSP.getSelectedItemId() > 0) {
						// check number of item respect to block and set that
						// number of unit to unit spinner.
						String url = Constants.validationApiInitial
								+ "action=get_unit_info&blockid="
								+ _listDataChild.getListBlock()
										.get((int) blockSP.getSelectedItemId() - 1)
										.getId() + "&build_id="
								+ _listDataChild.getId();

						new AsyncTask<String, Void, String>() {
							protected void onPreExecute() {
								Constants.showProgressDialog(_context);
							}

							@Override
							protected String doInBackground(String... params) {
								JsonCall js = new JsonCall();
								String resp = js.callJsn(params[0]);
								return resp;
							}

							@Override
							protected void onPostExecute(String resp) {
								if (resp != null) {
									super.onPostExecute(resp);

									try {
										JSONObject jo = new JSONObject(resp);
										if (jo.getString("result")
												.equalsIgnoreCase("true")) {

											JSONObject jObj = jo
													.getJSONObject("FetchedData");
											String dropDown1 = getStringFromJSON(
													jObj, "dropdown1");
											String dropDown2 = getStringFromJSON(
													jObj, "dropdown2");
											// The two dropdown lists are parsed exactly as in the
											// unit-info section, one shared list cleared between
											// them.
											ArrayList<String> dropdownList = new ArrayList<String>();
											dropdownList.add("Select");
											if (dropDown1.length() > 0) {
												String[] dropdown1Array = dropDown1
														.split(",");
												for (int i = 0; i < dropdown1Array.length; i++) {
													dropdownList
															.add(dropdown1Array[i]);
												}
												dropdown1Array = new String[dropdownList
														.size()];
												ArrayAdapter<String> adapter_unit1 = new ArrayAdapter<String>(
														activity,
														R.layout.row_spinner,
														R.id.textView1,
														dropdownList
																.toArray(dropdown1Array));
												unit1SP.setAdapter(adapter_unit1);
											}
											dropdownList.clear();
											dropdownList.add("Select");
											if (dropDown2.length() > 0) {
												String[] dropdown2Array = dropDown2
														.split(",");
												for (int i = 0; i < dropdown2Array.length; i++) {
													dropdownList
															.add(dropdown2Array[i]);
												}
												dropdown2Array = new String[dropdownList
														.size()];
												ArrayAdapter<String> adapter_unit2 = new ArrayAdapter<String>(
														activity,
														R.layout.row_spinner,
														R.id.textView1,
														dropdownList
																.toArray(dropdown2Array));
												unit2SP.setAdapter(adapter_unit2);
											}

											Constants.hideProgressDialog();
										} else {
											Constants.hideProgressDialog();
											singleAlert("No Information Found");
										}
									} catch (JSONException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									}
								} else {
									Constants.hideProgressDialog();
									singleAlert("Network Problem");
								}
							}
						}.execute(url.replace(" ", "%20"));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			blockTV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					blockSP.performClick();
				}
			});
			// Sends a block-based dot lookup each time both halves of the unit number are chosen,
			// with no first-display check.
			unit1SP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					unit1TV.setText(unit1SP.getSelectedItem().toString());
					if (unit1SP.getSelectedItemId() > 0
							&& unit2SP.getSelectedItemId() > 0) {
						String value = unit1SP.getSelectedItem().toString()
								+ "-"
								+ unit2SP.getSelectedItem().toString();
						// The unit number is built as unit1 + "-" + unit2 and sent with the block
						// and building ids.
						String url = Constants.validationApiInitial
								+ "action=get_image_cordinates_using_block&unit_no="
								+ value
								+ "&blockid="
								+ _listDataChild.getListBlock()
										.get((int) blockSP.getSelectedItemId() - 1)
										.getId() + "&build_id="
								+ _listDataChild.getId();

						new AsyncTask<String, Void, String>() {
							protected void onPreExecute() {
								Constants.showProgressDialog(_context);
							}

							@Override
							protected String doInBackground(String... params) {
								JsonCall js = new JsonCall();
								String resp = js.callJsn(params[0]);
								return resp;
							}

							@Override
							protected void onPostExecute(String resp) {
								if (resp != null) {
									super.onPostExecute(resp);

									try {
										JSONObject jo = new JSONObject(resp);
										if (jo.getString("result")
												.equalsIgnoreCase("true")) {
											blink_point.clear();
											for (Iterator<Button> it = blink_point_btn
													.iterator(); it.hasNext();) {
												Button bt = it.next();
												imageLayout.removeView(bt);
												it.remove();
											}
											JSONArray jArr = jo
													.getJSONArray("FetchedData");
											int scrollX = 0,scrollY=0;
											if (jArr != null && jArr.length() > 0) {
												for (int i = 0; i < jArr.length(); i++) {
													JSONObject obj = jArr
															.getJSONObject(i);
													BlinkPointData blink = new BlinkPointData();
													ArrayList<String> url = new ArrayList<String>();
													url.add(getStringFromJSON(
															obj, "image"));
													blink.setUrl(url);

													Button dot_button = new Button(
															_context);
													dot_button
															.setBackgroundResource(R.drawable.reddot1);
													dot_button.setId(i);
													FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
															scrollMargin,
															scrollMargin);
													lp.leftMargin = (int) (obj
															.getInt("left")
															* scale + 0.5f);
													lp.topMargin = (int) (obj
															.getInt("top")
															* scale + 0.5f);
													lp.gravity = Gravity.NO_GRAVITY;
													dot_button
															.setOnClickListener(new OnClickListener() {
																@Override
																public void onClick(
																		View v) {

																	Intent flipperIntent = new Intent(
																			activity,
																			ActivityBuildInfoPhotoFlipper.class);
																	Bundle extras = new Bundle();
																	extras.putSerializable(
																			"photoUriList",
																			(Serializable) blink_point
																					.get(v.getId())
																					.getUrl());
																	extras.putInt(
																			"position",
																			0);
																	flipperIntent
																			.putExtras(extras);
																	activity.startActivity(flipperIntent);
																}
															});
													imageLayout.addView(
															dot_button, lp);
													if (i == 0){
														scrollX = lp.leftMargin
																- scrollMargin;
														scrollView.scrollTo(scrollX, 0);
													}else if (lp.leftMargin
															- scrollMargin < scrollX) {
														scrollX = lp.leftMargin
																- scrollMargin;
														scrollView.scrollTo(scrollX, 0);
													}
													
													if (i == 0){
														scrollY = lp.topMargin
																- scrollMargin;
														vScroll.scrollTo(0, scrollY);
													}else if (lp.topMargin
															- scrollMargin < scrollY) {
														scrollY = lp.topMargin
																- scrollMargin;
														vScroll.scrollTo(0, scrollY);
													}

													blink_point.add(blink);
													blink_point_btn
															.add(dot_button);
												}
											}
											Constants.hideProgressDialog();
										} else {
											Constants.hideProgressDialog();
											singleAlert("No Information Found");
										}
									} catch (JSONException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									}
								} else {
									Constants.hideProgressDialog();
									singleAlert("Network Problem");
								}
							}
						}.execute(url.replace(" ", "%20"));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			unit1TV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (blockSP.getSelectedItemId() > 0)
						unit1SP.performClick();
					else {
						unit2SP.setSelection(0);
						unit1SP.setSelection(0);
						singleAlert("Please Select The Block First");
					}
				}
			});

			// Mirror of the unit1 listener, so changing either half repeats the same lookup.
			unit2SP.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					unit2TV.setText(unit2SP.getSelectedItem().toString());
					if (unit1SP.getSelectedItemId() > 0
							&& unit2SP.getSelectedItemId() > 0) {
						String value = unit1SP.getSelectedItem().toString()
								+ "-"
								+ unit2SP.getSelectedItem().toString();
						String url = Constants.validationApiInitial
								+ "action=get_image_cordinates_using_block&unit_no="
								+ value
								+ "&blockid="
								+ _listDataChild.getListBlock()
										.get((int) blockSP.getSelectedItemId() - 1)
										.getId() + "&build_id="
								+ _listDataChild.getId();

						new AsyncTask<String, Void, String>() {
							protected void onPreExecute() {
								Constants.showProgressDialog(_context);
							}

							@Override
							protected String doInBackground(String... params) {
								JsonCall js = new JsonCall();
								String resp = js.callJsn(params[0]);
								return resp;
							}

							@Override
							protected void onPostExecute(String resp) {
								if (resp != null) {
									super.onPostExecute(resp);
									try {
										JSONObject jo = new JSONObject(resp);
										if (jo.getString("result")
												.equalsIgnoreCase("true")) {
											blink_point.clear();
											for (Iterator<Button> it = blink_point_btn
													.iterator(); it.hasNext();) {
												Button bt = it.next();
												imageLayout.removeView(bt);
												it.remove();
											}
											JSONArray jArr = jo
													.getJSONArray("FetchedData");
											int scrollX = 0,scrollY=0;
											if (jArr != null && jArr.length() > 0) {
												for (int i = 0; i < jArr.length(); i++) {
													JSONObject obj = jArr
															.getJSONObject(i);
													BlinkPointData blink = new BlinkPointData();
													ArrayList<String> url = new ArrayList<String>();
													url.add(getStringFromJSON(
															obj, "image"));
													blink.setUrl(url);

													Button dot_button = new Button(
															_context);
													dot_button
															.setBackgroundResource(R.drawable.reddot1);
													dot_button.setId(i);
													FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
															scrollMargin,
															scrollMargin);
													lp.leftMargin = (int) (obj
															.getInt("left")
															* scale + 0.5f);
													lp.topMargin = (int) (obj
															.getInt("top")
															* scale + 0.5f);
													lp.gravity = Gravity.NO_GRAVITY;
													dot_button
															.setOnClickListener(new OnClickListener() {
																@Override
																public void onClick(
																		View v) {

																	Intent flipperIntent = new Intent(
																			activity,
																			ActivityBuildInfoPhotoFlipper.class);
																	Bundle extras = new Bundle();
																	extras.putSerializable(
																			"photoUriList",
																			(Serializable) blink_point
																					.get(v.getId())
																					.getUrl());
																	extras.putInt(
																			"position",
																			0);
																	flipperIntent
																			.putExtras(extras);
																	activity.startActivity(flipperIntent);
																}
															});
													imageLayout.addView(
															dot_button, lp);
													if (i == 0){
														scrollX = lp.leftMargin
																- scrollMargin;
														scrollView.scrollTo(scrollX, 0);
													}else if (lp.leftMargin
															- scrollMargin < scrollX) {
														scrollX = lp.leftMargin
																- scrollMargin;
														scrollView.scrollTo(scrollX, 0);
													}
													
													if (i == 0){
														scrollY = lp.topMargin
																- scrollMargin;
														vScroll.scrollTo(0, scrollY);
													}else if (lp.topMargin
															- scrollMargin < scrollY) {
														scrollY = lp.topMargin
																- scrollMargin;
														vScroll.scrollTo(0, scrollY);
													}

													blink_point.add(blink);
													blink_point_btn
															.add(dot_button);
												}
											}
											Constants.hideProgressDialog();
										} else {
											Constants.hideProgressDialog();
											singleAlert("No Information Found");
										}
									} catch (JSONException e) {
										Constants.hideProgressDialog();
										e.printStackTrace();
									}
								} else {
									Constants.hideProgressDialog();
									singleAlert("Network Problem");
								}
							}
						}.execute(url.replace(" ", "%20"));
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			unit2TV.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (blockSP.getSelectedItemId() > 0)
						unit2SP.performClick();
					else {
						unit2SP.setSelection(0);
						unit1SP.setSelection(0);
						singleAlert("Please Select The Block First");
					}
				}
			});

			// Same unscaled site image load and sizing as the unit-info plan, keeping dots aligned
			// with image pixels.
			if (_listDataChild.getListSiteImage() != null
					&& _listDataChild.getListSiteImage().size() > 0) {
				loader.displayImage(_listDataChild
						.getListSiteImage().get(0), imgProperty,
						options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								imgProperty.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								String message = null;
								switch (failReason.getType()) {
								case IO_ERROR:
									message = "Input/Output error";
									break;
								case DECODING_ERROR:
									message = "Image can't be decoded";
									break;
								case NETWORK_DENIED:
									message = "Downloads are denied";
									break;
								case OUT_OF_MEMORY:
									message = "Out Of Memory error";
									break;
								case UNKNOWN:
									message = "Unknown error";
									break;
								}
								Toast.makeText(_context, message,
										Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								FrameLayout.LayoutParams params_frame = (FrameLayout.LayoutParams) imageLayout
										.getLayoutParams();
								params_frame.width = (int) (loadedImage
										.getWidth() * scale + 0.5f);
								params_frame.height = (int) (loadedImage
										.getHeight() * scale + 0.5f);
								ViewGroup.LayoutParams params = imgProperty
										.getLayoutParams();
								params.width = (int) (loadedImage.getWidth()
										* scale + 0.5f);
								params.height = (int) (loadedImage.getHeight()
										* scale + 0.5f);
								imgProperty.setImageBitmap(loadedImage);
								imgProperty.setVisibility(View.VISIBLE);
							}
						});
			}
		}
		return view;
	}

	/*
	 * Map View Code
	 */
	private View locationMap;

	// Builds the map layout only while no map is stored, then asks the fragment found in the
	// activity's fragment manager for the map. If that lookup returns null, the
	// NullPointerException is caught and the inflated view is returned without a map callback.
	@SuppressLint("NewApi")
	private View showLocationMap(LayoutInflater inflater, int parentPosition,
			int childPosition) {
		View view = null;
		try {
			if (googleMap == null) {
				view = inflater.inflate(R.layout.build_info_map, null);

				SupportMapFragment mapFragment = (SupportMapFragment) activity
						.getSupportFragmentManager().findFragmentById(
								R.id.build_info_detail_mapview);
				// The callback is delivered later on the main thread, so the coordinates parsed
				// below are set before onMapReady reads them.
				mapFragment.getMapAsync(this);
				// An empty string leaves the coordinate at 0.0, which sends onMapReady down the
				// geocoding path; a non-numeric value throws and is caught below.
				if (!_listDataChild.getLat().equals("")) {
					latitude = Double.valueOf(_listDataChild.getLat());
				}
				if (!_listDataChild.getLang().equals("")) {
					longitude = Double.valueOf(_listDataChild.getLang());
				}

				return view;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when a map was already stored or inflation failed before the view was assigned.
		return view;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;

		if (googleMap != null && latitude != 0.0 && longitude != 0.0) {

			lat_lng = new LatLng(latitude, longitude);
			googleMap.addMarker(new MarkerOptions().position(lat_lng)
					.title("" + _listDataChild.getBuilding_name())
					.snippet("" + _listDataChild.getBlock_street()).visible(true));
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lat_lng,
					15));
		} else {
			// No stored coordinates: geocode the street address instead
			block_street = _listDataChild.getBlock_street();
			// Geocoding runs only for a non-empty street.
			if (block_street != null && !block_street.equals("")
					&& !block_street.equals("")) {
				showLocationOnMap();
			}
		}
	}

	// Does nothing before the map exists; the worker thread writes latitude and longitude, and
	// AsyncTask makes those writes visible to onPostExecute on the UI thread.
	public void showLocationOnMap() {
		if (googleMap != null) {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					Constants.showProgressDialog(_context);
				}

				@Override
				protected Void doInBackground(Void... params) {
					getLatLong(getLocationInfo(block_street));
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					// A failed geocode leaves a zero coordinate, so the dialog is closed and no
					// marker is added.
					if (latitude == 0 || longitude == 0) {
						Constants.hideProgressDialog();
						return;
					}
					lat_lng = new LatLng(latitude, longitude);

					googleMap.addMarker(new MarkerOptions()
							.position(lat_lng)
							.title("" + _listDataChild.getBuilding_name())
							.snippet("" + _listDataChild.getBlock_street())
							.visible(true));
					googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
							lat_lng, 15));

					Constants.hideProgressDialog();
				}
			}.execute();
		}
	}

	// URL-encodes the address, posts it to the Google geocoding service and reads the body one
	// byte at a time, each byte becoming one char. Protocol and IO errors are swallowed, leaving
	// the builder empty; parsing that then fails and an empty JSONObject is returned.
	private JSONObject getLocationInfo(String address) {

		HttpPost httppost;
		HttpClient client;
		HttpResponse response;
		HttpEntity entity;

		StringBuilder stringBuilder = new StringBuilder();

		InputStream stream;
		try {

			// UTF-8 form encoding turns spaces into '+' and escapes reserved characters, so the
			// address fits in the query string.
			address = URLEncoder.encode(address, "UTF-8");

			httppost = new HttpPost(
					"http://maps.google.com/maps/api/geocode/json?address="
							+ address + "&sensor=false");
			client = new DefaultHttpClient();
			stringBuilder = new StringBuilder();

			response = client.execute(httppost);
			entity = response.getEntity();

			stream = entity.getContent();
			int b;
			while ((b = stream.read()) != -1) {
				stringBuilder.append((char) b);
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	// Reads the first result's geometry.location. A missing "results" key or an empty array throws
	// JSONException before either field changes; longitude is written first, so a missing "lat"
	// alone leaves a new longitude with the old latitude.
	private void getLatLong(JSONObject jsonObject) {

		try {

			longitude = ((JSONArray) jsonObject.get("results"))
					.getJSONObject(0).getJSONObject("geometry")
					.getJSONObject("location").getDouble("lng");

			latitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
					.getJSONObject("geometry").getJSONObject("location")
					.getDouble("lat");

		} catch (JSONException e) {
		}
	}

	// Modal, non-cancelable alert with one Ok button that only dismisses it; it is built on the
	// activity because a dialog needs an activity window.
	private void singleAlert(String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);
		alertDialogBuilder
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	// Returns the value as text, or an empty string when the key is missing or holds JSON null,
	// which getString reports as "null". Numbers are coerced, so 1200 becomes "1200", and the
	// result is never null.
	public String getStringFromJSON(JSONObject json, String key) {
		String value = "";
		try {
			value = json.getString(key);

			if (value.equals("null") || value == null) {
				value = "";
			}
		} catch (JSONException exp) {
			exp.getMessage();
		}
		return value;
	}

	
	//GridAdapter for Gallery
	class PhotoGridLazyAdapter extends BaseAdapter {

		/**
		 * The constructor casts the incoming List to ArrayList, so callers must pass an ArrayList
		 * or the cast throws ClassCastException.
		 */
		private ArrayList<String> photUriAdapterList;

		private LayoutInflater inflator;

		public PhotoGridLazyAdapter(LayoutInflater inflator,List<String> photoUriList) {

			this.photUriAdapterList = (ArrayList<String>) photoUriList;
			this.inflator = inflator;
		}

		@Override
		public int getCount() {
			// One cell per photo URL.
			return photUriAdapterList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the URL; getView reads the URL from the list
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {

			View view = convertView;
			ViewHolder holder;
			if (convertView == null) {

				view = inflator.inflate(R.layout.grid_item1,
						parent, false);
				holder = new ViewHolder();

				holder.profileImg = (ImageView) view
						.findViewById(R.id.item_imageView);
				view.setTag(holder);
			} else {

				holder = (ViewHolder) view.getTag();
			}

			String photoUri = photUriAdapterList.get(pos);

			// options_scale clears the cell before loading, so a recycled cell never flashes the
			// photo it showed before.
			loader.displayImage(photoUri, holder.profileImg, options_scale);

			holder.profileImg.setScaleType(ImageView.ScaleType.FIT_XY);

			// Opens the flipper with the whole photo list, starting at the tapped position.
			holder.profileImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent flipperIntent = new Intent(activity,
							ActivityBuildInfoPhotoFlipper.class);
					Bundle extras = new Bundle();
					extras.putSerializable("photoUriList",
							(Serializable) photUriAdapterList);
					extras.putInt("position", pos);
					flipperIntent.putExtras(extras);
					activity.startActivity(flipperIntent);
				}
			});

			return view;
		}

		/**
		 * Caches the cell's image view so findViewById runs only when a cell is first inflated.
		 */
		private class ViewHolder {

			ImageView profileImg;
		}
	}
}
