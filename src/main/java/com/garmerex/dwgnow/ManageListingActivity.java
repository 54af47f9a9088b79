/*
 * Lists the signed-in user's listings a page at a time in two tabs, posted (status "1") and drafts
 * ("2"). showList sets the tab and calls refresh, which empties the adapter and calls makeCall.
 * makeCall starts a GroupDataTask whose callbacks, startProgress, stopProgress and onResult, show
 * progress and pass the parsed PropertyData rows to the adapter. The scroll listener asks for the
 * next page when the end of the list shows. The public statics hold the listing wizard's photo and
 * floor-plan state and are reset in onResume, and the Action button sends the ticked rows to the
 * consent or website screens.
 */
package com.garmerex.dwgnow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Activity_AddEdit_Property_Basic;
import com.garmerex.add_edit.Activity_UpdateConsent;
import com.garmerex.dwgnow.adapters.ManageListingAdapter;
import com.garmerex.group.GroupDataTask;

import java.util.ArrayList;
import java.util.Arrays;

import model.PropertyData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageListingActivity extends FragmentActivity implements GroupDataTask.GroupListener,
		ManageListingAdapter.OnRefreshListener {

	// photo state of the listing being added or edited, shared by the wizard's media screens
	public static String Imagpropid = "0";
	/**
	 * Like the statics around it, this is set back to its initial value in every onResume.
	 */
	public static int photoCount;
	public static boolean flgphoto;
	/**
	 * Starts at 11 and is set back to 11 in onResume.
	 */
	public static int radiobutton = 11;
	public static boolean postwebsiteflag;
	public static boolean popup;
	public static boolean backtohome;
	/**
	 * These photo lists and the floor-plan lists below are all emptied together in onResume.
	 */
	public static ArrayList<String> arr_imagename = new ArrayList<String>();
	public static ArrayList<String> arr_imagesize = new ArrayList<String>();
	public static ArrayList<String> arr_imgURL = new ArrayList<String>();
	public static ArrayList<String> arr_uploadURL = new ArrayList<String>();
	public static ArrayList<Integer> arr_isfromserver = new ArrayList<Integer>();

	//for floor plan
	public static ArrayList<String> arr_imagename_floor = new ArrayList<String>();
	public static ArrayList<String> arr_imagesize_floor = new ArrayList<String>();
	public static ArrayList<String> arr_imgURL_floor = new ArrayList<String>();
	public static ArrayList<String> arr_uploadURL_floor = new ArrayList<String>();
	public static ArrayList<Integer> arr_isfromserver_floor = new ArrayList<Integer>();

	private ListView listView;
	private ManageListingAdapter adapter;
	private ImageButton ib_list, ib_saved;
	private TextView txtCounter;
	/**
	 * The tab now shown, "1" or "2"; it is also parsed into the request code that answers are
	 * checked against.
	 */
	private String status;
	/**
	 * lowerCount is the page number sent as lower_limit, going 0, 1, 2 as pages load; totalCount
	 * is the server's listing count, or the number of rows held once an empty page comes back.
	 */
	private int lowerCount, totalCount;
	/**
	 * True while a page request is out, so scrolling does not send a second request for the same
	 * page.
	 */
	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityj_managelisting);
		// No animation plays when this screen opens.
		overridePendingTransition(0, 0);
		new MenuDrawerManager(this);

		((TextView) findViewById(R.id.header_tv)).setText("Manage Listings");
		// Hides the shared header's back, sort and photo buttons.
		findViewById(R.id.left_btn).setVisibility(View.GONE);
		findViewById(R.id.ib_sort).setVisibility(View.GONE);
		findViewById(R.id.ib_photo).setVisibility(View.GONE);
		// the shared layout's open-house filters are not this screen's
		for (int id : new int[] { R.id.spinner1g, R.id.spinner2g, R.id.spinner3g, R.id.spinner4g, R.id.spinner5g,
				R.id.txt_spinner1g, R.id.txt_spinner2g, R.id.txt_spinner3g, R.id.txt_spinner4g, R.id.txt_attending,
				R.id.listView3 }) {
			findViewById(id).setVisibility(View.GONE);
		}
		findViewById(R.id.right_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent home = new Intent(ManageListingActivity.this, HomeActivity.class);
				// CLEAR_TOP reuses a HomeActivity already in the task and closes the screens above
				// it.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
			}
		});

		Button addBtn = (Button) findViewById(R.id.email_btn);
		addBtn.setBackgroundResource(R.drawable.add_btn);
		addBtn.setText("Add Listing");
		addBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the wizard's static mode as well as the "mode" extra, both to "isNew", and
				// passes an empty PropertyData to fill.
				Activity_AddEdit_Property_Basic.mode = "isNew";
				Intent add = new Intent(ManageListingActivity.this, Activity_AddEdit_Property_Basic.class);
				add.putExtra("mode", "isNew");
				add.putExtra("object", new PropertyData());
				startActivity(add);
			}
		});

		// what can be done with the ticked listings: their consent, the portals they go to
		findViewById(R.id.tab_bars).setVisibility(View.VISIBLE);
		Button action = (Button) findViewById(R.id.advance);
		action.setText("Action");
		action.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showActionDialog();
			}
		});

		ib_list = (ImageButton) findViewById(R.id.ib_list);
		ib_saved = (ImageButton) findViewById(R.id.ib_saved);
		ib_list.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showList("1");
			}
		});
		ib_saved.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showList("2");
			}
		});

		txtCounter = (TextView) findViewById(R.id.listing);
		listView = (ListView) findViewById(R.id.listView2);
		// The adapter starts empty and rows arrive through onResult; the district names from
		// resources go to the adapter.
		adapter = new ManageListingAdapter(this, new ArrayList<PropertyData>(),
				Arrays.asList(getResources().getStringArray(R.array.district)));
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalItem) {
				// next page of 20 when the last row shows
				if (!isLoading && totalItem > 0 && firstItem + visibleCount >= totalItem && totalItem < totalCount
						&& Constants.isNetworkAvailable(ManageListingActivity.this)) {
					// Example: after a first page of 20 out of 45, seeing the last row moves
					// lowerCount from 0 to 1 and asks for page 1; once 45 rows are held, totalItem
					// < totalCount stops further calls, and a totalCount of 0 after refresh also
					// blocks paging until the first answer.
					lowerCount++;
					makeCall();
				}
			}
		});

		// the wizard comes back here with the listing it saved: a draft opens the saved tab
		PropertyData saved = (PropertyData) getIntent().getSerializableExtra("object");
		// showList also makes the first request; any other listing, or none, opens the posted tab.
		showList(saved != null && "2".equals(saved.getStatus()) ? "2" : "1");
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and each time the user comes back, e.g. from the wizard, so the
		// shared statics are cleared on every return.
		super.onResume();
		// the wizard starts from here, so its photo state starts empty
		Imagpropid = "0";
		photoCount = 0;
		flgphoto = false;
		radiobutton = 11;
		postwebsiteflag = false;
		popup = false;
		backtohome = false;
		arr_imagename.clear();
		arr_imagesize.clear();
		arr_imgURL.clear();
		arr_uploadURL.clear();
		arr_isfromserver.clear();
		arr_imagename_floor.clear();
		arr_imagesize_floor.clear();
		arr_imgURL_floor.clear();
		arr_uploadURL_floor.clear();
		arr_isfromserver_floor.clear();
	}

	// status 1 = posted listings, 2 = saved drafts
	private void showList(String stat) {
		status = stat;
		// Each tab button shows its active image only while its own tab is the current one.
		ib_list.setBackgroundResource(status.equals("1") ? R.drawable.listviewactive : R.drawable.listview);
		ib_saved.setBackgroundResource(status.equals("2") ? R.drawable.saveviewactive : R.drawable.saveview);
		refresh();
	}

	@Override
	public void refresh() {
		// Starts again from page 0 with an empty list, so onScroll waits for the first answer
		// before paging.
		lowerCount = 0;
		totalCount = 0;
		adapter.clear();
		makeCall();
	}

	private void makeCall() {
		if (Constants.isNetworkAvailable(this)) {
			// Set before the task starts so the scroll listener cannot start a duplicate request;
			// with no network it is not set and only the error is shown.
			isLoading = true;
			// the request code carries the tab, so a late answer for the other tab is dropped
			GroupDataTask task = new GroupDataTask(this, Integer.parseInt(status));
			// lower_limit carries lowerCount, a page number rather than a row offset.
			task.execute(Constants.Global_Url + "search_property_by_multiple&poster=" + AppUtil.getUserEmail(this)
					+ "&lower_limit=" + lowerCount + "&status=" + status);
		} else {
			Constants.ShowNetworkError(this);
		}
	}

	@Override
	public void startProgress() {
		Constants.showProgressDialog(this);
	}

	@Override
	public void stopProgress() {
		Constants.hideProgressDialog();
	}

	@Override
	public void onResult(String response, int requestCode) {
		// Cleared first, even for an answer that is then dropped, so that paging can resume.
		isLoading = false;
		// Example: tapping the drafts tab while a posted page is loading sets status to "2", so
		// the late answer with code 1 is ignored; an empty response is ignored too.
		if (requestCode != Integer.parseInt(status) || TextUtils.isEmpty(response)) {
			return;
		}
		try {
			JSONObject jObject = new JSONObject(response);
			// A false or missing "result" counts as an empty page.
			ArrayList<PropertyData> rows = jObject.optBoolean("result")
					? parseListings(jObject.getJSONArray("FetchedData")) : new ArrayList<PropertyData>();
			adapter.addDataSet(rows, null);
			// an empty page is the last one
			totalCount = rows.isEmpty() ? adapter.getCount() : jObject.optInt("count");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This also runs after a parse error, with totalCount left at its previous value.
		txtCounter.setText("Showing " + adapter.getCount() + " out of " + totalCount + " Listings");
	}

	private ArrayList<PropertyData> parseListings(JSONArray ja) throws JSONException {
		// optString gives "" for a missing key, so every text field is set to a non-null string;
		// optInt gives 0 for a missing put_for_tag.
		ArrayList<PropertyData> list = new ArrayList<PropertyData>();
		for (int i = 0; i < ja.length(); i++) {
			JSONObject jo = ja.getJSONObject(i);
			PropertyData p = new PropertyData();
			p.setAction(jo.optString("action"));
			p.setAdtitle(jo.optString("adtitle"));
			p.setAircon(jo.optString("aircon"));
			p.setAmentities(jo.optString("amentities"));
			p.setAskingprice(jo.optString("askingprice"));
			p.setAuthorized(jo.optString("authorized"));
			p.setAvailability(jo.optString("availability"));
			p.setBankvaluation(jo.optString("bankvaluation"));
			p.setBaths(jo.optString("baths"));
			p.setBeds(jo.optString("beds"));
			p.setBlock(jo.optString("block"));
			p.setBuildingname(jo.optString("buildingname"));
			p.setBuiltup(jo.optString("builtup"));
			p.setCarpark(jo.optString("carpark"));
			p.setCeilingh(jo.optString("ceilingh"));
			p.setCity(jo.optString("city"));
			p.setCobroke(jo.optString("cobroke"));
			p.setCountry(jo.optString("country"));
			p.setCover_image(jo.optString("cover_image"));
			p.setDate(jo.optString("date"));
			p.setDeleteall(jo.optString("deleteall"));
			p.setDescription(jo.optString("description"));
			// a draft saved before its location step has no district yet: the row then reads district 0
			p.setDistrict(jo.optString("district").length() == 0 ? "0" : jo.optString("district"));
			p.setEmbed(jo.optString("embed"));
			p.setEstate(jo.optString("estate"));
			p.setFacebookmessage(jo.optString("facebookmessage"));
			p.setFacilities(jo.optString("facilities"));
			p.setFacing(jo.optString("facing"));
			p.setFamilyhall(jo.optString("familyhall"));
			p.setFeatured(jo.optString("featured"));
			p.setFixture1(jo.optString("fixture1"));
			p.setFixture2(jo.optString("fixture2"));
			p.setFixtures(jo.optString("fixtures"));
			p.setFloor(jo.optString("floor"));
			p.setFloorl(jo.optString("floorl"));
			p.setFurnished(jo.optString("furnished"));
			p.setFurniture(jo.optString("furniture"));
			p.setGuruqualityratio(jo.optString("guruqualityratio"));
			p.setIds(jo.optString("ids"));
			p.setInaction(jo.optString("inaction"));
			p.setLandarea(jo.optString("landarea"));
			p.setLangitude(jo.optString("langitude"));
			p.setLeaseterm(jo.optString("leaseterm"));
			p.setLevel(jo.optString("level"));
			p.setLift(jo.optString("lift"));
			p.setListingsorder(jo.optString("listingsorder"));
			p.setListingtype(jo.optString("listingtype"));
			p.setLongitude(jo.optString("longitude"));
			p.setMaidroom(jo.optString("maidroom"));
			p.setMaintenance(jo.optString("maintenance"));
			p.setMeasurecodeInList(jo.optString("measurecode"));
			p.setOrderdate(jo.optString("orderdate"));
			p.setOutdoor(jo.optString("outdoor"));
			p.setOverseasestate(jo.optString("overseasestate"));
			p.setParentid(jo.optString("parentid"));
			p.setPhonesystem(jo.optString("phonesystem"));
			p.setPhoto1(jo.optString("photo1"));
			p.setPhoto2(jo.optString("photo2"));
			p.setPhoto3(jo.optString("photo3"));
			p.setPhoto4(jo.optString("photo4"));
			p.setPhoto5(jo.optString("photo5"));
			p.setPhoto6(jo.optString("photo6"));
			p.setPhoto7(jo.optString("photo7"));
			p.setPhoto8(jo.optString("photo8"));
			p.setPhoto9(jo.optString("photo9"));
			p.setPhoto10(jo.optString("photo10"));
			p.setFloorplan_img1(jo.optString("floorplan_img1"));
			p.setPostalcode(jo.optString("postalcode"));
			p.setPosteddate(jo.optString("posteddate"));
			p.setPostedon(jo.optString("postedon"));
			p.setPoster(jo.optString("poster"));
			p.setPosttofacebook(jo.optString("posttofacebook"));
			p.setPricetype(jo.optString("pricetype"));
			p.setPriority(jo.optString("priority"));
			p.setPropgroup(jo.optString("propgroup"));
			// The same propgroup value also goes through a second setter.
			p.setPropgroupInList(jo.optString("propgroup"));
			p.setPropid(jo.optString("propid"));
			p.setProptype(jo.optString("proptype"));
			p.setRankingdate(jo.optString("rankingdate"));
			p.setRankingposition(jo.optString("rankingposition"));
			p.setRemarks(jo.optString("remarks"));
			p.setReposted(jo.optString("reposted"));
			p.setRepostedit(jo.optString("repostedit"));
			p.setReposthour(jo.optString("reposthour"));
			p.setRoomtype(jo.optString("roomtype"));
			p.setSchedule(jo.optString("schedule"));
			p.setServername(jo.optString("servername"));
			p.setSpecialf(jo.optString("specialf"));
			p.setStack(jo.optString("stack"));
			p.setStatus(jo.optString("status"));
			p.setStorey(jo.optString("storey"));
			p.setStreet(jo.optString("street"));
			p.setTags(jo.optString("tags"));
			p.setTenure(jo.optString("tenure"));
			p.setTopdate(jo.optString("topdate"));
			p.setUnit(jo.optString("unit"));
			p.setUnitlevelrange(jo.optString("unitlevelrange"));
			p.setUnitt(jo.optString("unitt"));
			p.setUserpriority(jo.optString("userpriority"));
			p.setVideo(jo.optString("video"));
			p.setVideo2(jo.optString("video2"));
			p.setVideo3(jo.optString("video3"));
			p.setVideo4(jo.optString("video4"));
			p.setVideo5(jo.optString("video5"));
			p.setVideourl(jo.optString("videourl"));
			p.setWatermark(jo.optString("watermark"));
			p.setWebsites(jo.optString("websites"));
			p.setConsent(jo.optString("consent"));
			p.setConsentgroups(jo.optString("consentgroups"));
			p.setGroups(jo.optString("groups"));
			p.setCurrent_status(jo.optString("current_status"));
			p.setAuthId(jo.optString("authid"));

			// copy links ("Child" for a copy, another value for a listing that has copies) and Home CONNECT tags
			p.setChild_check(jo.optString("child_check"));
			p.setPut_for_tag(jo.optInt("put_for_tag"));
			p.setTotal_tag(jo.optString("total_tag"));

			// portals posted apart from the 8 website flags
			p.setStrSRXGetId(jo.optString("srx_get_id"));
			p.setStr99CoPostId(jo.optString("99co_post_id"));
			p.setSrx_post_status(jo.optString("srx_post_status"));
			// The same status is stored twice: once raw, and once with "0" when the key is
			// missing.
			p.setStrSRXPostingStatus(jo.optString("srx_post_status", "0"));
			p.setCo_99post_status(jo.optString("99co_post_status"));
			p.setStr99CoPostingStatus(jo.optString("99co_post_status", "0"));
			p.setEstate_butler(jo.optString("estatebutler_post_status"));
			p.setTruuue(jo.optString("truuue_post_status"));
			p.setTotal_Website(jo.optString("totalwebsites"));
			// The number of "1" flags in the websites text is stored first, and updateWebsiteCount
			// runs only after every portal field is set.
			p.setNoofwebsites_selected(noOfOne(p.getWebsites()));
			p.updateWebsiteCount();
			list.add(p);
		}
		return list;
	}

	private void showActionDialog() {
		// selected, ids and websites are filled together, so the nth id and the nth websites entry
		// belong to the same row.
		final ArrayList<PropertyData> selected = new ArrayList<PropertyData>();
		final StringBuilder ids = new StringBuilder();
		final ArrayList<String> websites = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			PropertyData p = (PropertyData) adapter.getItem(i);
			if (p.getChecked()) {
				selected.add(p);
				ids.append(ids.length() == 0 ? "" : ",").append(p.getPropid());
				websites.add(p.getWebsites());
			}
		}
		// With nothing ticked, a toast shows and no dialog opens.
		if (selected.isEmpty()) {
			Constants.ShowToast(this, "Please Select Property");
			return;
		}
		new AlertDialog.Builder(this).setItems(new String[] { "Update Consent", "Select Websites" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent i;
						if (which == 0) {
							i = new Intent(ManageListingActivity.this, Activity_UpdateConsent.class);
							i.putExtra("ids", ids.toString());
							i.putExtra("count", selected.size());
							// Consent, consent groups and groups come from the first ticked row
							// only, whatever the other rows hold.
							i.putExtra("consent", selected.get(0).getConsent());
							i.putExtra("consentgroups", selected.get(0).getConsentgroups());
							i.putExtra("groups", selected.get(0).getGroups());
						} else {
							// The second item sends the comma-joined ids as "p_ids", together with
							// each row's websites text.
							i = new Intent(ManageListingActivity.this, WebSitePage.class);
							i.putExtra("p_ids", ids.toString());
							i.putStringArrayListExtra("website", websites);
						}
						startActivity(i);
					}
				}).show();
	}

	private int noOfOne(String websites) {
		// Example: "1:0:1:1" gives 3, and an empty text splits into one empty flag and gives 0.
		int count = 0;
		for (String flag : websites.split(":")) {
			if (flag.equals("1"))
				count++;
		}
		return count;
	}

	// the repost schedules the row's schedule dialog offers, without the one the listing has now
	public ArrayList<String> addSpinnerValue(String schedule) {
		ArrayList<String> values = new ArrayList<String>(Arrays.asList("Never", "Daily", "Each 2 Days",
				"Each 3 Days", "Weekly", "BiWeekly", "Each 3 Weeks", "Monthly"));
		// remove drops only the first equal entry: "Weekly" leaves seven options, an empty
		// schedule removes "Never", and a value not in the list removes nothing.
		values.remove(TextUtils.isEmpty(schedule) ? "Never" : schedule);
		return values;
	}
}
