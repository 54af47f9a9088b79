/*
 * Lists the user's listings of one type, sale or rent, in a RecyclerView that loads page by page,
 * and lets the user copy a listing to spend one monthly credit. Every list fetch goes through
 * makeCall, which builds a query from url, listingType, lowerCount and the search text and runs it
 * as request 100. onResult hands list results to the adapter. After a copy (request 400) it lowers
 * the stored credit, redraws the header and reloads from page 0. Tab switches, searches, filters
 * and copies all clear the adapter and reset lowerCount before fetching again.
 */
package com.garmerex.dwgnow;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.adapters.HomeCONNECTsListAdapter;
import com.garmerex.group.GroupDataTask;
import com.garmerex.interfaces.RecyclerViewScroll;
import com.garmerex.utils.FilterHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import model.HomeCONNECTsDataResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCONNECTsActivity extends FragmentActivity implements GroupDataTask.GroupListener,
		HomeCONNECTsListAdapter.OnItemClickListener, View.OnClickListener, TextWatcher, RecyclerViewScroll.RecyclerViewScrollListener, FilterHelper.FilterRequestListener {

	private TextView txtForSale, txForRent, txtCounter;
	private EditText edtSearch;
	private Button btnFilter;
	/**
	 * onConnectClicked reads the tapped item from this list, which is the list handed to the
	 * adapter.
	 */
	private List<HomeCONNECTsDataResponse.Data> dataList;
	private HomeCONNECTsListAdapter adapter;
	/**
	 * These labels are sent as listing_type and listing_for in request URLs, and listingType holds
	 * the one that is active.
	 */
	private final String FOR_SALE = "For Sale", FOR_RENT = "For Rent";
	private String listingType;
	private static final int REQUEST_CODE_COPY = 400;
	/**
	 * isSearching is true from makeCall until onResult. isFilterApplied records that the last list
	 * load used non-empty search text, so clearing the box reloads the unfiltered list.
	 */
	private boolean isSearching, isFilterApplied;
	/**
	 * url is the base query. onFilterRequest rebuilds it with filter parameters, and makeCall
	 * appends type, page and search text to it.
	 */
	private String url;
	/**
	 * lowerCount is the page index sent as lower_limit. totalCount is the total the server reports
	 * for the current query.
	 */
	private int lowerCount, totalCount;
	private View overView;
	private View rlFilter;
	FilterHelper helper;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_connects);
		setHeader();
		txtForSale = (TextView) findViewById(R.id.txt_for_sale);
		txForRent = (TextView) findViewById(R.id.txt_for_rent);
		txtCounter = (TextView) findViewById(R.id.txt_counter);
		edtSearch = (EditText) findViewById(R.id.edit_search);
		overView = findViewById(R.id.overView);
		btnFilter = (Button) findViewById(R.id.img_fildter);
		btnFilter.setBackgroundResource(R.drawable.filter);
		rlFilter = (View) findViewById(R.id.rl_filter);
		btnFilter.setVisibility(View.VISIBLE);
		edtSearch.addTextChangedListener(this);
		txtForSale.setOnClickListener(this);
		txForRent.setOnClickListener(this);
		btnFilter.setOnClickListener(this);
		overView.setOnClickListener(this);

		listingType = "For Sale";

		new MenuDrawerManager(this);

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// FilterHelper drives the filter panel and its dimming overlay, and calls onFilterRequest
		// with the chosen filter string.
		helper = new FilterHelper(this, rlFilter, overView, new ArrayList<>(), this);

		dataList = new ArrayList<>();
		adapter = new HomeCONNECTsListAdapter(dataList, this, this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerViewScroll(this, layoutManager));

		// The base query is keyed by the stored user email.
		url = "http://listings.example/api/v1/index.php?action=listing_for_tag&consent=yes&poster=" +
				AppUtil.getUserEmail(this);
		makeCall();

		findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setHeader() {
		TextView txtHeader = (TextView) findViewById(R.id.header_tv);
		txtHeader.setMaxLines(2);
		// The header shows the remaining credits, read from stored strings that default to "0". It
		// is redrawn after each copy so the new count appears.
		txtHeader.setText(Html.fromHtml("<font color=#FFFFFF><b>Home CONNECT <br /><small><small>Monthly Credits (" +
				AppUtil.getString(this, "sale_credits", "0") + " Sale / "
				+ AppUtil.getString(this, "rent_credits", "0") + " Rent)</small><small>"));
	}

	public void onClickedForSale(View v) {
		// Nothing happens when this tab is already selected or there is no network. Otherwise the
		// list is emptied, page 0 of the sale type is fetched and the tab colours swap.
		if (listingType != FOR_SALE && Constants.isNetworkAvailable(this)) {
			listingType = FOR_SALE;
			adapter.clear();
			lowerCount = 0;
			makeCall();
			txtForSale.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
			txtForSale.setTextColor(ContextCompat.getColor(this, R.color.white));
			txForRent.setBackgroundColor(ContextCompat.getColor(this, R.color.listview_divider));
			txForRent.setTextColor(ContextCompat.getColor(this, R.color.black));
		}
	}

	public void onClickedForRent(View v) {
		// Mirrors onClickedForSale for the rent tab.
		if (listingType != FOR_RENT && Constants.isNetworkAvailable(this)) {
			listingType = FOR_RENT;
			adapter.clear();
			lowerCount = 0;
			makeCall();
			txForRent.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
			txForRent.setTextColor(ContextCompat.getColor(this, R.color.white));
			txtForSale.setBackgroundColor(ContextCompat.getColor(this, R.color.listview_divider));
			txtForSale.setTextColor(ContextCompat.getColor(this, R.color.black));
		}
	}

	private void makeCall() {
		if (Constants.isNetworkAvailable(this)) {
			txtCounter.setText("");
			GroupDataTask task = new GroupDataTask(this, 100);
			// Only the search text is URL-encoded. For example, lowerCount 2 and search "abc"
			// append "&lower_limit=2&building_Name=abc".
			task.execute(url + "&listing_type=" + listingType +
					"&lower_limit=" + lowerCount + "&building_Name=" + Uri.encode(edtSearch.getText().toString()));
			isSearching = true;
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
		// The flag is cleared before the response is checked, so an empty response still lets text
		// and scroll fetches run again.
		isSearching = false;
		if (!TextUtils.isEmpty(response)) {
			if (requestCode == 100) {
				Gson gson = new GsonBuilder().create();
				HomeCONNECTsDataResponse response1 = gson.fromJson(response.trim(), HomeCONNECTsDataResponse.class);
				adapter.updateDataSet(response1.getDatList());
				totalCount = response1.getCount();
				// For example, 20 loaded items and a server count of 53 show "Showing 20 out of 53
				// Listings".
				txtCounter.setText("Showing " + adapter.getItemCount() + " out of " + totalCount + " Listings");
				isFilterApplied = !TextUtils.isEmpty(edtSearch.getText()) ? true : false;
			} else if (requestCode == REQUEST_CODE_COPY) {
				try {
					JSONObject object = new JSONObject(response);
					// A credit is spent only when "result" is true, and the count never drops
					// below zero: "3" becomes "2", while "0" stays "0". A JSON parse failure is
					// logged, and the refresh below still runs.
					if (object.optBoolean("result")) {
						if (listingType == FOR_SALE) {
							int credit = Integer.parseInt(AppUtil.getString(this, "sale_credits", "0"));
							if (credit > 0)
								AppUtil.saveString(this, "sale_credits", credit - 1 + "");
						} else if (listingType == FOR_RENT) {
							int credit = Integer.parseInt(AppUtil.getString(this, "rent_credits", "0"));
							if (credit > 0)
								AppUtil.saveString(this, "rent_credits", credit - 1 + "");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// After any copy reply the header is redrawn and the list reloads from page 0.
				setHeader();
				adapter.clear();
				lowerCount = 0;
				makeCall();
			}
		}
	}

	@Override
	public void onConnectClicked(View v, int position) {

		// The copy request uses the tapped item's propid, the current tab and the email with
		// spaces turned into %20. Request code 400 routes the reply to the credit branch of
		// onResult.
		String copyUrl = Constants.Global_Url + "copy_property&propid=" + dataList.get(position).getPropid() +
				"&listing_for=" + listingType + "&username=" + AppUtil.getUserEmail(this).replace(" ", "%20");
		if (Constants.isNetworkAvailable(this)) {
			GroupDataTask task = new GroupDataTask(this, REQUEST_CODE_COPY);
			task.execute(copyUrl);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_for_sale:
				onClickedForSale(v);
				break;
			case R.id.txt_for_rent:
				onClickedForRent(v);
				break;
			case R.id.img_fildter:
				// The filter button toggles the panel, while a tap on the overlay only closes it.
				if (helper.isMenuOpen)
					helper.closeMenu();
				else
					helper.openMenu();
				break;
			case R.id.overView:
				helper.closeMenu();
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// A search runs once more than two characters are typed ("abc" but not "ab"), or when the
		// box is emptied after a search, which reloads the full list. It is skipped while a
		// request is pending.
		if (Constants.isNetworkAvailable(this) && !isSearching && (editable.length() > 2 || (isFilterApplied && TextUtils.isEmpty(editable)))) {
			adapter.clear();
			lowerCount = 0;
			makeCall();
		}
	}

	@Override
	public void onScrolled(int firstItem, int lastItem, int totalItem) {
		// The next page loads when the last loaded item is visible and the server reports more
		// items. For example, lastItem 19, totalItem 20 and totalCount 53 fetch page lowerCount+1.
		if (Constants.isNetworkAvailable(this) && !isSearching && totalItem <= lastItem + 1 && totalCount > totalItem) {
			lowerCount++;
			makeCall();
		}
	}

	@Override
	public void onFilterRequest(String filter) {
		// A new filter replaces url with the base query plus the filter, resets paging and the
		// total, then reloads. With no network the panel stays open.
		if (Constants.isNetworkAvailable(this)) {
			lowerCount = 0;
			totalCount = 0;
			adapter.clear();
			url = "http://listings.example/api/v1/index.php?action=listing_for_tag&consent=yes&poster=" +
					AppUtil.getUserEmail(this) + filter;
			makeCall();
			helper.closeMenu();
		}
	}
}
