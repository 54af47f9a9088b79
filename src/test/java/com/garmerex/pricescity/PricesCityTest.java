/*
 * Robolectric tests for the client's prices screens, the screens for tracking buildings, and the
 * notification screen. The @Before seeds one tracked building for client 501, plus sales and
 * rentals at two nearby latitudes that are cloned from each table's first seeded row. Tests log
 * in, open dashboard tiles and the building menu, and check the list rows, the myproperty_others
 * table and the toasts. The rows, buildings and toast helpers poll with AppRun.waitUntil until the
 * asynchronously loaded data appears. One test sends backend actions straight through JsonCall to
 * check ownership rules.
 */
package com.garmerex.pricescity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import json.JsonCall;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.CaveatActivity;
import com.garmerex.dwgnow.CaveatSearchListActivity;
import com.garmerex.dwgnow.CaveatSearchListActivity3;
import com.garmerex.dwgnow.Fragment_Renatal_Search;
import com.garmerex.dwgnow.LoginActivity;

/** The client app: the dashboard's lists, tracking buildings, the menu, the notification screen. */
@RunWith(RobolectricTestRunner.class)
public class PricesCityTest {

	@Before
	public void backend() {
		AppRun.backend();
		// the client tracks one building of its own, far from every seeded record, with sales and a rental next door
		Backend.table("myproperty_others").clear();
		// After the clear, client 501 has only this pricesid 1 row, which the building counts in
		// later tests depend on.
		Backend.table("myproperty_others").add(row("pricesid", "1", "clientid", "501", "property_type", "PTE", "propsubtype", "",
				"unit_no", "03-01", "building_name", "Harbour Test Court", "postal_code", "", "block_street", "1 Harbour Test Road"));
		// The tracked building gets two sales and one rental; Harbour Next Door, at a latitude
		// 0.0050 degrees higher, gets one of each.
		record("caveats", "Harbour Test Court", "1.2500", "2026-05-01");
		record("caveats", "Harbour Test Court", "1.2500", "2026-07-01");
		record("caveats", "Harbour Next Door", "1.2550", "2026-06-01");
		record("rentals", "Harbour Test Court", "1.2500", "2026-04-01");
		record("rentals", "Harbour Next Door", "1.2550", "2026-03-01");
	}

	/**
	 * Reads the arguments as alternating keys and values; an odd count makes kv[i + 1] go past the
	 * end and throw.
	 */
	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i].toString(), kv[i + 1]);
		}
		return m;
	}

	/** A sale or rental like the seeded ones, of this building, at this latitude (longitude 103.6). */
	private static void record(String table, String building, String lat, String date) {
		// Copying the first seeded row keeps every other column valid. The id is "9" plus the
		// table size, so a table of 12 rows gives "912"; only the matching date column is set.
		Map<String, Object> r = new LinkedHashMap<String, Object>(Backend.table(table).get(0));
		r.put("id", "9" + Backend.table(table).size());
		r.put("building_name", building);
		r.put("block_street", "1 Harbour Test Road");
		r.put("lat", lat);
		r.put("lng", "103.6000");
		r.put(table.equals("caveats") ? "contract_date" : "commencement_date", date);
		Backend.table(table).add(r);
	}

	private static Activity tile(Activity dashboard, int id) throws Exception {
		dashboard.findViewById(id).performClick();
		return AppRun.next(dashboard);
	}

	/** Waits for the list's rows, and gives the first row's title. */
	private static String rows(Activity a, final int rows) throws Exception {
		// Footer views count in the adapter, so they are taken off before the count is compared.
		final ListView list = (ListView) a.findViewById(R.id.list);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == rows;
			}
		});
		// Row 0's view is built fresh with getView, so the title can be read whether or not the
		// row has been laid out.
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_apartment)).getText().toString();
	}

	/** Opens the list's my-buildings menu and waits for the picker (My Property, the header, the others). */
	private static Spinner buildings(Activity list, final int items) throws Exception {
		list.findViewById(R.id.img_fildter).performClick();
		final Spinner s = (Spinner) list.findViewById(R.id.spinner_price_city);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return s.getAdapter() != null && s.getAdapter().getCount() == items;
			}
		});
		return s;
	}

	/** Waits for a toast with this text. */
	private static void toast(final String text) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Returns null when no tracked row has that building name.
	 */
	private static Map<String, Object> tracked(String name) {
		return Backend.find("myproperty_others", "building_name", name);
	}

	@Test
	public void dashboardListsMyBuildingsPricesAndRentsAndTheNearbyOnes() throws Exception {
		Activity dashboard = AppRun.login("client@homeexplorer.example", "client123");

		Activity prices = tile(dashboard, R.id.rel_4);
		assertTrue(prices instanceof CaveatSearchListActivity);
		// Only the tracked building's two sales are listed, and the header counts them.
		assertTrue(rows(prices, 2).startsWith("Harbour Test Court ("));
		assertEquals("Transactions (2)", ((TextView) prices.findViewById(R.id.header_tv)).getText().toString());

		// The nearby list has only the building next door, with a distance matching its
		// 0.0050-degree latitude gap of about 0.56 km.
		assertTrue(rows(tile(dashboard, R.id.rel_6), 1).matches("Harbour Next Door \\(.*\\) \\(0\\.56KM\\)"));

		Activity rents = tile(dashboard, R.id.rel_5);
		assertTrue(rents instanceof CaveatSearchListActivity3);
		rows(rents, 1);
		rows(tile(dashboard, R.id.rel_7), 1);
	}

	@Test
	public void trackMyBuildingsAddEditPickAndDelete() throws Exception {
		Activity prices = tile(AppRun.login("client@homeexplorer.example", "client123"), R.id.rel_4);
		// Before the add, the picker holds two entries.
		buildings(prices, 2);
		prices.findViewById(R.id.add_btn).performClick();

		// add: type, unit, and the building found by part of its name
		Activity add = AppRun.next(prices);
		((Spinner) add.findViewById(R.id.dialog_sp_type_text)).setSelection(7);
		((EditText) add.findViewById(R.id.dialog_tv_listing_text)).setText("05-01");
		final EditText building = (EditText) add.findViewById(R.id.dialog_et_building_text);
		// A lowercase part of the name is enough; the search replaces it with the full building
		// name, which the test waits for.
		building.setText("next door");
		add.findViewById(R.id.button_search_new).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return building.getText().toString().equals("Harbour Next Door");
			}
		});
		add.findViewById(R.id.dialog_search).performClick();
		toast("Successfully add building..");
		// The new row carries the client id, the chosen type, the unit, and the street of the
		// building that was found.
		Map<String, Object> added = tracked("Harbour Next Door");
		assertEquals("501", added.get("clientid"));
		assertEquals("PTE", added.get("property_type"));
		assertEquals("05-01", added.get("unit_no"));
		assertEquals("1 Harbour Test Road", added.get("block_street"));

		// edit it: the screen comes back filled in
		Activity list = AppRun.next(add);
		// The new building is entry 2 of the now three-entry picker.
		Spinner picker = buildings(list, 3);
		picker.setSelection(2);
		list.findViewById(R.id.edit_btn).performClick();
		Activity edit = AppRun.next(list);
		final EditText unit = (EditText) edit.findViewById(R.id.dialog_tv_listing_text);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return unit.getText().toString().equals("05-01");
			}
		});
		assertEquals("Condo / Apt", ((TextView) edit.findViewById(R.id.dialog_tv_sub_type_text)).getText().toString());
		unit.setText("06-02");
		edit.findViewById(R.id.dialog_search).performClick();
		list = AppRun.next(edit);
		assertEquals("06-02", tracked("Harbour Next Door").get("unit_no"));
		// Still two rows for the client, so the edit updated the row instead of adding one.
		assertEquals(2, Backend.where("myproperty_others", "clientid", "501").size());

		// pick it: the list holds just its sales, each once when its last row is shown
		for (int month = 1; month <= 5; month++) {
			record("caveats", "Harbour Next Door", "1.2550", "2026-0" + month + "-15");
		}
		picker = buildings(list, 3);
		picker.setSelection(2);
		list.findViewById(R.id.search_btn).performClick();
		assertTrue(rows(list, 6).startsWith("Harbour Next Door"));
		ListView sales = (ListView) list.findViewById(R.id.list);
		// Asking for the last row's view can start a further load; afterwards the count must still
		// be six, and six distinct details mean no row came back twice.
		sales.getAdapter().getView(5, null, sales);
		AppRun.answered();
		rows(list, 6);
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 6; i++) {
			seen.add(((TextView) sales.getAdapter().getView(i, null, sales).findViewById(R.id.txt_detail)).getText().toString());
		}
		assertEquals(6, seen.size());

		// delete it
		buildings(list, 3).setSelection(2);
		// Entry 2, the added building, is selected again before deleting.
		list.findViewById(R.id.delete_btn).performClick();
		toast("Successfully delete building");
		assertNull(tracked("Harbour Next Door"));
	}

	@Test
	public void anEditSavesTheNewlyPickedType() throws Exception {
		Activity dashboard = AppRun.login("client@homeexplorer.example", "client123");
		// Opens the edit screen directly for pricesid 1, the building seeded in @Before, and waits
		// until it is filled.
		Activity edit = AppRun.open(new Intent(dashboard, Add_PriceCity.class).putExtra("Mode", "Edit").putExtra("ID", "1"));
		final EditText unit = (EditText) edit.findViewById(R.id.dialog_tv_listing_text);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return unit.getText().toString().equals("03-01");
			}
		});
		((Spinner) edit.findViewById(R.id.dialog_sp_type_text)).setSelection(4);
		edit.findViewById(R.id.dialog_search).performClick();
		toast("Successfully add building..");
		// Type entry 4 is saved as "HDB 4 ROOM", replacing the seeded PTE.
		assertEquals("HDB 4 ROOM", tracked("Harbour Test Court").get("property_type"));
	}

	@Test
	public void addingWithoutTypeOrUnitIsCaughtBeforeAnyCall() throws Exception {
		// from the rentals list's menu
		Activity rents = tile(AppRun.login("client@homeexplorer.example", "client123"), R.id.rel_5);
		buildings(rents, 2);
		rents.findViewById(R.id.add_btn).performClick();
		Activity add = AppRun.next(rents);
		((EditText) add.findViewById(R.id.dialog_tv_listing_text)).setText("05-01");
		((EditText) add.findViewById(R.id.dialog_et_building_text)).setText("Harbour Test Court");
		add.findViewById(R.id.dialog_search).performClick();
		// With no type picked, the type check comes first; then, with a type but no unit, the unit
		// check fires.
		toast("Please Select Property name");
		((Spinner) add.findViewById(R.id.dialog_sp_type_text)).setSelection(4);
		((EditText) add.findViewById(R.id.dialog_tv_listing_text)).setText("");
		add.findViewById(R.id.dialog_search).performClick();
		toast("Please input unit number");
		// No screen is started and the client still has only the seeded building.
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(1, Backend.where("myproperty_others", "clientid", "501").size());
	}

	private static JSONObject call(String query) throws Exception {
		return new JSONObject(new JsonCall().callJsn("http://api.propertyapp.example/api/v1/index.php?action=" + query));
	}

	@Test
	public void buildingsBelongToTheirClient() throws Exception {
		// a building goes only by its own client; an unknown client adds nothing
		assertFalse(call("delete_myproperty_others&clientid=999&pricesid=1").getBoolean("result"));
		assertTrue(tracked("Harbour Test Court") != null);
		assertFalse(call("add_myproperty_others&clientid=999&property_type=PTE&unit_no=1&building_name=X").getBoolean("result"));
		assertNull(tracked("X"));
		// a client with no buildings still gets an (empty) own address, so the picker fills
		JSONObject none = call("get_myproperty_others&clientid=999").getJSONObject("FetchedData");
		// The empty address has blank fields and there are no other buildings, and an unknown
		// client's count of today's prices is "0".
		assertEquals("", none.getJSONObject("MyPropertyAddress").getString("pricesid"));
		assertEquals(0, none.getJSONArray("MyOthePropertyAddress").length());
		assertEquals("0", call("prices_today&clientid=999&lower_limit=0").getString("count"));
		// the building search: a client finds recorded buildings, an agent his own listings
		assertEquals("Harbour Test Court", call("search_property_place&poster=client@homeexplorer.example&search_val=harbour%20test")
				.getJSONArray("FetchedData").getJSONObject(0).getString("buildingname"));
		assertFalse(call("search_property_place&poster=agent@homeexplorer.example&search_val=harbour").getBoolean("result"));
	}

	@Test
	public void clientMenuOpensCaveatAndRentalSearchProfileAndLogout() throws Exception {
		Activity dashboard = AppRun.login("client@homeexplorer.example", "client123");

		// menu1 starts CaveatActivity with Type "1", and menu2 starts the rental search.
		dashboard.findViewById(R.id.menu1).performClick();
		Intent caveat = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(CaveatActivity.class.getName(), caveat.getComponent().getClassName());
		assertEquals("1", caveat.getStringExtra("Type"));
		dashboard.findViewById(R.id.menu2).performClick();
		assertEquals(Fragment_Renatal_Search.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

		dashboard.findViewById(R.id.menu5).performClick();
		TabActivity settings = (TabActivity) AppRun.next(dashboard);
		// the client's profile tab (Robolectric does not run a TabActivity's embedded activities)
		assertEquals("no", settings.getIntent().getStringExtra("client"));
		assertEquals("Personal Information", settings.getTabHost().getCurrentTabTag());

		// Logging out starts LoginActivity and finishes the dashboard.
		dashboard.findViewById(R.id.menu15).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
		assertTrue(dashboard.isFinishing());
	}

	@Test
	public void agentsProperWatchOpensTheirBuildingsPrices() throws Exception {
		// the agent tracks buildings under a client id of its own
		Backend.find("users", "email", "agent@homeexplorer.example").put("clientid", "101");
		Backend.table("myproperty_others").add(row("pricesid", "7", "clientid", "101", "property_type", "PTE", "propsubtype", "",
				"unit_no", "09-09", "building_name", "Harbour Test Court", "postal_code", "", "block_street", "1 Harbour Test Road"));
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_9).performClick();
		// rl_9 goes through one screen in between before the prices list, hence two calls to
		// AppRun.next.
		Activity list = AppRun.next(AppRun.next(home));
		assertTrue(list instanceof CaveatSearchListActivity);
		// Lists the same two sales of the tracked building as the client sees, and shows the
		// filter bar.
		assertTrue(rows(list, 2).startsWith("Harbour Test Court"));
		final Spinner s = (Spinner) list.findViewById(R.id.spinner_price_city);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return s.getAdapter() != null && s.getAdapter().getCount() == 2;
			}
		});
		assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.rl_filter).getVisibility());
	}

	@Test
	public void notificationScreenShowsTheMessage() throws Exception {
		// The message text is passed in the "image_url" extra and shown as the dialog's message.
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PriceCity_Recieve_Notification.class);
		i.putExtra("image_url", "A new sale at Harbour Test Court");
		Activity a = Robolectric.buildActivity(PriceCity_Recieve_Notification.class, i).setup().get();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("A new sale at Harbour Test Court", shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// The neutral button's click is handled once the looper runs, which finishes the activity.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}
