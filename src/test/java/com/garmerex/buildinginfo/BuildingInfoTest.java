/*
 * Robolectric tests that walk the building-info feature from login through the search screen, the
 * filtered project list and the project detail screen with its map, photos and plan viewers,
 * asserting on what the screens show and on the intents they start. Before every test, @Before
 * starts the fake backend, grants both location permissions and registers a fake accelerometer so
 * shake detection has a sensor to listen on. The helpers at the bottom log in, open screens
 * through AppRun.next or AppRun.open, and read headers, list rows, alerts and plan dots. Many
 * screens fill in only after asynchronous loads and layout passes, so checks go through until,
 * which advances the main looper between polls. getNextStartedActivity consumes each started
 * intent, so the order of taps and reads matters.
 */
package com.garmerex.buildinginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

@RunWith(RobolectricTestRunner.class)
public class BuildingInfoTest {

	/**
	 * Kept in a field so shake can send events from this very sensor; an event from a sensor that
	 * is not registered would not match any listener.
	 */
	private Sensor accelerometer;

	@Before
	public void backend() {
		AppRun.backend();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before any screen opens, so the near-me search can read the location without a
		// runtime permission prompt.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
	}

	@Test
	public void districtListFiltersByNameAndOpensTheTappedProject() throws Exception {
		ActivityBuildingInfo search = open("agent@homeexplorer.example", "agent123");
		ListView districts = (ListView) search.findViewById(R.id.build_info_search_district_list);
		// Position 0 of the district list is the search header (see searchHeader), so district 9
		// sits at position 10.
		districts.getAdapter().getView(9 + 1, null, districts).findViewById(R.id.build_info_district).performClick();

		// The four names are in the list's unfiltered order; Scotts Court is at index 3.
		final FilterProjectActivity list = (FilterProjectActivity) AppRun.next(search);
		assertEquals("District 9 (4)", header(list));
		assertEquals(Arrays.asList("Orchard Vista", "Orchard Grove Suites", "River Valley Lofts", "Scotts Court"), rows(list));
		((EditText) list.findViewById(R.id.editsearch)).setText("scotts");
		// Filtering runs after the text change, so the rows are polled until only the match is
		// left; the match is case-insensitive, as lower-case "scotts" finds "Scotts Court".
		until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).equals(Arrays.asList("Scotts Court"));
			}
		});
		ListView projects = (ListView) list.findViewById(R.id.listViewBuilding);
		projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);

		Intent detail = shadowOf(list).getNextStartedActivity();
		// The tapped row is row 0 of the filtered list, yet the intent carries 3, Scotts Court's
		// index in the unfiltered list, so the detail screen is handed the original position.
		assertEquals(3, detail.getIntExtra("position", -1));
		assertEquals("Scotts Court", header(AppRun.open(detail)));
	}

	@Test
	public void projectFoundByNameShowsItsFactsMapAndPhotos() throws Exception {
		ActivityBuildingInfo search = open("agent@homeexplorer.example", "agent123");
		final AutoCompleteTextView name = (AutoCompleteTextView) searchHeader(search).findViewById(R.id.build_info_search_name_edt);
		name.setText("orch");
		// Suggestions arrive asynchronously, so the adapter may be null or empty at first.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return name.getAdapter() != null && name.getAdapter().getCount() > 0;
			}
		});
		List<String> names = new ArrayList<String>();
		// Every suggestion must contain "orch" ignoring case, and the three known projects must be
		// among them; other matches are allowed.
		for (int i = 0; i < name.getAdapter().getCount(); i++) {
			names.add(name.getAdapter().getItem(i).toString());
			assertTrue(names.get(i).toLowerCase().contains("orch"));
		}
		assertTrue(names.containsAll(Arrays.asList("Orchard Vista", "Orchard Grove Suites", "Orchard Shoppes")));
		name.setText("Orchard Vista");
		searchHeader(search).findViewById(R.id.build_info_search_name_btn).performClick();
		FilterProjectActivity list = (FilterProjectActivity) AppRun.next(search);
		assertEquals("Search Results (1)", header(list));
		ListView projects = (ListView) list.findViewById(R.id.listViewBuilding);
		projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
		final BuildingDetailInfoActivity detail = (BuildingDetailInfoActivity) AppRun.next(list);

		// Facts load after the screen opens; the district line is the last one awaited, and once
		// it shows, the others are read straight away.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return AppRun.texts(detail).contains(" :  D09 Orchard / River Valley");
			}
		});
		List<String> texts = AppRun.texts(detail);
		assertTrue(texts.contains(" :  Condominium"));
		assertTrue(texts.contains(" :  Vista Land Pte Ltd"));
		assertTrue(texts.contains(" :   Swimming Pool\n Gym\n BBQ Pits"));
		// A one-slot array lets the anonymous callback hand the map back; idling the looper runs
		// getMapAsync's callback before map[0] is read.
		final GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.build_info_detail_mapview))
				.getMapAsync(new OnMapReadyCallback() {
					public void onMapReady(GoogleMap m) {
						map[0] = m;
					}
				});
		ShadowLooper.idleMainLooper();
		// Only the first marker is checked, with a tolerance of 1e-6 on its latitude.
		assertEquals(1.3048, map[0].markers.get(0).options.position.latitude, 1e-6);
		assertEquals("Orchard Vista", map[0].markers.get(0).options.title);

		// Group 2 of the detail list holds the photo grid.
		GridView photos = (GridView) expand(detail, 2, R.id.photos_gridView);
		// Tapping the second photo still passes the full list of both photo URLs to the flipper,
		// and the flipper's pager gets one page for each of them.
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.item_imageView).performClick();
		Intent flipper = shadowOf(detail).getNextStartedActivity();
		assertEquals(Arrays.asList("http://www.listings.example/images/buildings/1/front.jpg",
				"http://www.listings.example/images/buildings/1/pool.jpg"), flipper.getSerializableExtra("photoUriList"));
		assertEquals(2, ((ViewPager) AppRun.open(flipper).findViewById(R.id.photo_pager)).getAdapter().getCount());
	}

	@Test
	public void unitInfoShowsTheUnitsSalesAndItsPointOpensTheFloorPlan() throws Exception {
		// Group 3 holds the unit panel; its sale dates view is the one awaited before the spinners
		// are used.
		final BuildingDetailInfoActivity detail = orchardVista();
		expand(detail, 3, R.id.unit_plan_tabledetail_date);
		until(new Callable<Boolean>() {
			public Boolean call() {
				// the panel may be built twice; the user then picks the first unit again
				Spinner unit1 = (Spinner) detail.findViewById(R.id.unit_plan_sp_unit1_text);
				Spinner unit2 = (Spinner) detail.findViewById(R.id.unit_plan_sp_unit2_text);
				// Position 0 of each unit spinner is the placeholder, which is why unit 1 reads
				// "Select" until a unit is chosen; position 1 is the first real unit.
				if (unit1.getAdapter() != null && unit1.getAdapter().getCount() > 1 && unit2.getAdapter() != null
						&& unit2.getAdapter().getCount() > 1 && unit1.getSelectedItemPosition() == 0) {
					unit1.setSelection(1);
					unit2.setSelection(1);
				}
				// Done only once a sale date is shown and unit 1 is no longer the placeholder.
				return text(detail, R.id.unit_plan_tabledetail_date).length() > 0
						&& !text(detail, R.id.unit_plan_tv_unit1_text).equals("Select");
			}
		});
		assertEquals("Block 8", text(detail, R.id.unit_plan_block_tv_text));
		assertEquals("05", text(detail, R.id.unit_plan_tv_unit1_text));
		assertEquals("01", text(detail, R.id.unit_plan_tv_unit2_text));
		assertEquals("Type A1", text(detail, R.id.unit_plan_floor_plan_tv_text));
		assertEquals("2 Bedroom", text(detail, R.id.unit_plan_apartment_tv_text));
		// Sales are one per line, newest first; the amount and price columns line up row by row,
		// and 1,650,000 / 2,017 and 1,380,000 / 1,687 both come to about 818.
		assertEquals("2023-08-02\n2019-03-14", text(detail, R.id.unit_plan_tabledetail_date));
		assertEquals("$ 1,650,000\n$ 1,380,000", text(detail, R.id.unit_plan_tabledetail_amount));
		assertEquals("$ 2,017\n$ 1,687", text(detail, R.id.unit_plan_tabledetail_price));

		// Tapping the location shows the scroll view holding the plan and its dots; the first dot
		// opens the flipper with the A1 floor plan alone.
		detail.findViewById(R.id.unit_plan_location_tv_text).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.scrollVertical).getVisibility());
		dots(detail).get(0).performClick();
		assertEquals(Arrays.asList("http://www.listings.example/images/buildings/1/plans/A1.jpg"), photoList(detail));

		((Spinner) detail.findViewById(R.id.unit_plan_sp_unit2_text)).setSelection(2);
		// Picking the second unit of the second spinner re-queries the panel; its type, bedrooms
		// and single sale change together.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.unit_plan_floor_plan_tv_text).equals("Type B1");
			}
		});
		assertEquals("3 Bedroom", text(detail, R.id.unit_plan_apartment_tv_text));
		assertEquals("$ 1,900,000", text(detail, R.id.unit_plan_tabledetail_amount));
	}

	@Test
	public void floorPlansFilterByTypeAndSeeLocationShowsTheirUnits() throws Exception {
		BuildingDetailInfoActivity detail = orchardVista();
		// Group 4 lists three floor plans; picking position 2 of the type spinner hides rows 0 and
		// 2 and leaves only row 1 visible.
		final LinearLayout plans = (LinearLayout) expand(detail, 4, R.id.floor_plan_list);
		assertEquals(3, plans.getChildCount());
		((Spinner) detail.findViewById(R.id.floor_plan_floor_plan_sp_text)).setSelection(2);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return plans.getChildAt(0).getVisibility() == View.GONE;
			}
		});
		assertEquals(View.VISIBLE, plans.getChildAt(1).getVisibility());
		assertEquals(View.GONE, plans.getChildAt(2).getVisibility());

		((ViewGroup) plans.getChildAt(0)).getChildAt(3).performClick();
		// Child 3 of the first floor-plan row starts the site-plan viewer with that plan's floor
		// id and the site plan image URL; its click is still handled while the row is hidden.
		Intent see = shadowOf(detail).getNextStartedActivity();
		assertEquals("1", see.getStringExtra("floorId"));
		assertEquals("http://www.listings.example/images/buildings/1/siteplan.jpg", see.getStringExtra("url"));
		final Activity location = AppRun.open(see);
		// The viewer places its dots after the image loads; the second dot opens the A1 plan.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return dots(location).size() == 2;
			}
		});
		dots(location).get(1).performClick();
		assertEquals(Arrays.asList("http://www.listings.example/images/buildings/1/plans/A1.jpg"), photoList(location));
	}

	@Test
	public void sitePlanAsksForTheBlockFirstThenShowsAnApartmentTypesUnits() throws Exception {
		final BuildingDetailInfoActivity detail = orchardVista();
		// Group 5 holds the site plan; tapping the unit field before any block is chosen gives an
		// alert and places no dots.
		expand(detail, 5, R.id.site_plan_tv_unit1_text).performClick();
		alert("Please Select The Block First");
		assertEquals(0, dots(detail).size());

		((Spinner) detail.findViewById(R.id.site_plan_apartment_sp_text)).setSelection(2);
		// Choosing an apartment type places two dots for its units; the first one opens the B1
		// plan.
		until(new Callable<Boolean>() {
			public Boolean call() {
				return dots(detail).size() == 2;
			}
		});
		dots(detail).get(0).performClick();
		assertEquals(Arrays.asList("http://www.listings.example/images/buildings/1/plans/B1.jpg"), photoList(detail));
	}

	@Test
	public void projectsNearTheDeviceByTapOrShakeNearestFirstPerTab() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Both providers are enabled and only GPS gets a last known location, so the near-me
		// search resolves from that fix.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(1.30400);
		here.setLongitude(103.83180);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		ActivityBuildingInfo search = open("agent@homeexplorer.example", "agent123");
		// The screen asks for location use when it opens, and that alert must be answered before
		// the near-me tap takes effect.
		allowLocation();

		searchHeader(search).findViewById(R.id.build_info_search_location_layout).performClick();
		FilterProjectActivity list = (FilterProjectActivity) AppRun.next(search);
		assertEquals("Search Results (4)", header(list));
		// Rows carry their distance from the fix and come nearest first.
		assertEquals(Arrays.asList("Orchard Vista (0.1 Km)", "Scotts Court (0.5 Km)", "Orchard Grove Suites (0.8 Km)",
				"Tanglin Park View (0.9 Km)"), rows(list));

		// After switching to the wanted tab, a shake starts the search instead of a tap, and only
		// that tab's projects are listed.
		search.findViewById(R.id.build_info_button_properties_wanted).performClick();
		shake();
		// search stays the caller, so AppRun.next returns the new list screen the shake started.
		list = (FilterProjectActivity) AppRun.next(search);
		assertEquals(Arrays.asList("Orchard Shoppes (0.1 Km)"), rows(list));
	}

	@Test
	public void shakeCanBeSwitchedOffAndOn() throws Exception {
		ActivityBuildingInfo search = open("agent@homeexplorer.example", "agent123");
		allowLocation();
		Button toggle = (Button) search.findViewById(R.id.right_btn);
		assertEquals("Shake Enabled", toggle.getText().toString());

		toggle.performClick();
		assertEquals("Shake Disabled", AppRun.toast());
		assertEquals("Shake Disabled", toggle.getText().toString());
		// Turning shake off unregisters the accelerometer listener; turning it back on registers
		// exactly one, so toggling never stacks listeners.
		assertTrue(shadowOf((SensorManager) search.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());

		toggle.performClick();
		assertEquals("Shake Enabled", toggle.getText().toString());
		assertEquals(1, shadowOf((SensorManager) search.getSystemService(Context.SENSOR_SERVICE)).getListeners().size());
	}

	@Test
	public void nearMeWithLocationServicesOffAsksToTurnThemOn() throws Exception {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ActivityBuildingInfo search = open("agent@homeexplorer.example", "agent123");

		searchHeader(search).findViewById(R.id.build_info_search_location_layout).performClick();
		// Answering Ok opens the system location settings screen.
		alert("Please enable Location Services and GPS").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(search).getNextStartedActivity().getAction());
	}

	@Test
	public void aNameThatMatchesNoProjectSaysNoRecordFound() throws Exception {
		ActivityBuildingInfo search = open("agent@homeexplorer.example", "agent123");
		((EditText) searchHeader(search).findViewById(R.id.build_info_search_name_edt)).setText("Nowhere Towers");
		searchHeader(search).findViewById(R.id.build_info_search_name_btn).performClick();

		alert("No Record Found");
		// A failed name search shows the alert and starts no list screen.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void allDistrictsComeTwentyAPageWithLoadMore() throws Exception {
		ActivityBuildingInfo search = open("agent@homeexplorer.example", "agent123");
		ListView districts = (ListView) search.findViewById(R.id.build_info_search_district_list);
		// Position 1 is the first row after the search header; this entry lists every district's
		// projects.
		districts.getAdapter().getView(1, null, districts).findViewById(R.id.build_info_district).performClick();
		final FilterProjectActivity list = (FilterProjectActivity) AppRun.next(search);
		assertEquals("Search Results (23)", header(list));
		// Only the first page of 20 rows is shown, though the header counts all 23.
		assertEquals(20, rows(list).size());

		ListView projects = (ListView) list.findViewById(R.id.listViewBuilding);
		View last = projects.getAdapter().getView(19, null, projects);
		// The load-more panel shows on the last row of a page; after the 3 remaining rows are
		// appended, the new last row (index 22) hides it.
		assertEquals(View.VISIBLE, last.findViewById(R.id.build_info_loadmore_panel).getVisibility());
		last.findViewById(R.id.build_info_loadmore).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list).size() == 23;
			}
		});
		assertEquals("Yishun Spring", rows(list).get(22));
		assertEquals(View.GONE, projects.getAdapter().getView(22, null, projects).findViewById(R.id.build_info_loadmore_panel).getVisibility());
	}

	// ---- the way in and what the tests read off the screens ----

	/** Logs in and taps the Building Info tile on Home. */
	private static ActivityBuildingInfo open(String email, String password) throws Exception {
		// The user is subscribed before logging in; the rl_5 tile on Home opens the building-info
		// search.
		AppRun.subscribe(email);
		Activity home = AppRun.login(email, password);
		home.findViewById(R.id.rl_5).performClick();
		return (ActivityBuildingInfo) AppRun.next(home);
	}

	/** Orchard Vista (the project with units, floor plans and a site plan), opened from the search by name. */
	private static BuildingDetailInfoActivity orchardVista() throws Exception {
		ActivityBuildingInfo search = open("agent@homeexplorer.example", "agent123");
		((EditText) searchHeader(search).findViewById(R.id.build_info_search_name_edt)).setText("Orchard Vista");
		searchHeader(search).findViewById(R.id.build_info_search_name_btn).performClick();
		FilterProjectActivity list = (FilterProjectActivity) AppRun.next(search);
		ListView projects = (ListView) list.findViewById(R.id.listViewBuilding);
		projects.performItemClick(projects.getAdapter().getView(0, null, projects), 0, 0);
		return (BuildingDetailInfoActivity) AppRun.next(list);
	}

	/** The search header (name, near me) above the district list. */
	private static View searchHeader(ActivityBuildingInfo search) {
		ListView districts = (ListView) search.findViewById(R.id.build_info_search_district_list);
		// Position 0 of the district list's adapter is a header view with the name field, its
		// button and the near-me control, built afresh on each call.
		return districts.getAdapter().getView(0, null, districts);
	}

	/** Opens one group of the project screen alone, and gives the view of it with this id once it is laid out. */
	private static View expand(final Activity detail, int group, final int id) throws Exception {
		ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.expandableList);
		// Group 0 is collapsed so only the wanted group is open; selecting it scrolls it into view
		// so its child views get built.
		groups.collapseGroup(0);
		groups.expandGroup(group);
		groups.setSelectedGroup(group);
		until(new Callable<Boolean>() {
			public Boolean call() {
				// The wanted view exists only after the expanded group is laid out, so
				// findViewById is polled until it is non-null.
				return detail.findViewById(id) != null;
			}
		});
		return detail.findViewById(id);
	}

	/** Runs the main looper, its clock too (layout passes), until the condition holds. */
	private static void until(final Callable<Boolean> done) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Each poll moves the main looper's clock on by 50 ms, so delayed posts and layout
				// passes run before the condition is checked again.
				ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
				return done.call();
			}
		});
	}

	/** Answers the screen's first question, whether it may use the device's location, with Ok. */
	private static void allowLocation() throws Exception {
		// The alert's message must match exactly, quotes included.
		alert("\"Home Explorer\" Would like to Use Your Current Location").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private void shake() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Each axis reads 30, about 52 m/s² in all, well above gravity; the event reaches only
		// listeners registered at that moment, so a disabled shake gets nothing.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30f, 30f, 30f }).build());
	}

	/** Waits for a shown alert with this message. */
	private static AlertDialog alert(final String message) throws Exception {
		// A one-slot array carries the dialog out of the anonymous callback.
		final AlertDialog[] found = new AlertDialog[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					// Only alerts still showing count; String.valueOf turns the message
					// CharSequence into a String, or "null" when it is null, so equals never
					// throws.
					if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
						found[0] = (AlertDialog) d;
						return true;
					}
				}
				return false;
			}
		});
		return found[0];
	}

	private static String header(Activity a) {
		return ((TextView) a.findViewById(R.id.header_tv)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The names in the project list, as its rows show them. */
	private static List<String> rows(FilterProjectActivity list) {
		ListView projects = (ListView) list.findViewById(R.id.listViewBuilding);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < projects.getAdapter().getCount(); i++) {
			l.add(((TextView) projects.getAdapter().getView(i, null, projects).findViewById(R.id.build_info_district_text)).getText().toString());
		}
		return l;
	}

	/** The red points placed on the site plan. */
	private static List<Button> dots(Activity a) {
		List<Button> l = new ArrayList<Button>();
		FrameLayout layout = (FrameLayout) a.findViewById(R.id.imageLayout);
		// A missing image layout gives an empty list rather than an error, as on a screen whose
		// plan is not shown yet; only Button children are counted as dots.
		for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof Button) {
				l.add((Button) layout.getChildAt(i));
			}
		}
		return l;
	}

	/** The photos of the photo flipper the screen started last. */
	@SuppressWarnings("unchecked")
	private static List<String> photoList(Activity a) {
		// Reading the started intent consumes it, so each call sees the next intent and the
		// flipper must be the one started last; its class is asserted before the list is read.
		Intent flipper = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityBuildInfoPhotoFlipper.class.getName(), flipper.getComponent().getClassName());
		return (List<String>) flipper.getSerializableExtra("photoUriList");
	}
}
