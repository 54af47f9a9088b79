/*
 * Robolectric tests reach the app's map screens from a logged-in Home screen or from their own
 * launcher entries, and check which page each screen loads, which screen a tap starts and what the
 * Google map shows. Each test clicks views by id and takes the screen that the tap started from
 * AppRun.next. It then reads the header text, the WebView's last loaded URL or the next started
 * intent. The map helper waits for the map fragment's async callback on the main looper, so the
 * marker and camera checks only run on a map that the screen has already set up.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import garmerex.googlemap.MyGoogleMap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {

	/**
	 * Runs before every test, so each test starts from the backend that AppRun.backend sets up.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	/**
	 * Reads the screen's header text; a screen with no header_tv view makes this throw a
	 * NullPointerException.
	 */
	private static String header(Activity a) {
		return ((TextView) a.findViewById(R.id.header_tv)).getText().toString();
	}

	/**
	 * Gives the last URL that the shadow of webView1 recorded as loaded, or null if the screen
	 * loaded nothing into it.
	 */
	private static String loaded(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	/** The map the screen's map fragment holds (the stand-in keeps its markers and camera). */
	private static GoogleMap map(Activity a) {
		// A one-slot array lets the anonymous callback hand the map back, because a local captured
		// by an inner class must be final.
		final GoogleMap[] map = new GoogleMap[1];
		((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
			public void onMapReady(GoogleMap googleMap) {
				map[0] = googleMap;
			}
		});
		// The callback may be posted to the main looper, so the looper is idled before the slot is
		// read; if onMapReady never ran, this returns null and the caller's first field read
		// fails.
		shadowOf(Looper.getMainLooper()).idle();
		return map[0];
	}

	@Test
	public void mapNowOpensTheUraAndOneMapPagesAndGoesHome() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_12).performClick();
		Activity mapNow = AppRun.next(home);
		assertTrue(mapNow instanceof MapNow);

		// rel_5 is checked only through the url extra of the intent it starts; no screen is
		// brought up for it, so the next tap still starts from mapNow.
		mapNow.findViewById(R.id.rel_5).performClick();
		assertEquals("http://maps-demo.example/onemapdemo/sg-map/home.html", shadowOf(mapNow).getNextStartedActivity().getStringExtra("url"));
		mapNow.findViewById(R.id.rel_4).performClick();
		Activity ura = AppRun.next(mapNow);
		assertEquals("URA Space", header(ura));
		assertEquals("https://www.ura.gov.sg/maps/", loaded(ura));

		// The home button both starts HomeActivity and finishes this screen, so the web screen
		// does not stay under Home.
		ura.findViewById(R.id.home_btn).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(ura).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ura.isFinishing());
	}

	@Test
	public void listingsOnTheMapAndTheGuidePdfOpenFromHomeAndTheMenu() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		// Home stays alive after the listings screen starts, so the test taps its rl_12 tile again
		// below to reach the guide.
		home.findViewById(R.id.rl_).performClick();
		Activity listings = AppRun.next(home);
		assertEquals("Listing On Map", header(listings));
		assertEquals("http://www.listings.example/", loaded(listings));

		home.findViewById(R.id.rl_12).performClick();
		Activity mapNow = AppRun.next(home);
		mapNow.findViewById(R.id.guide).performClick();
		Activity guide = AppRun.next(mapNow);
		// The guide is shown by loading the PDF's address inside an embedded viewer page in this
		// screen's WebView, not by starting another app.
		assertEquals("Guide pdf", header(guide));
		assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=http://www.listings-portal.example/members/image/Step_By_Step_Guide.pdf", loaded(guide));
	}

	@Test
	public void theGoogleMapMarksWhereTheDeviceIs() throws Exception {
		// GPS is enabled and a last known location is set on the shadow LocationManager before the
		// map screen starts, so the screen can find it when it opens.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(1.28360);
		here.setLongitude(103.85110);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		AppRun.subscribe("agent@homeexplorer.example");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_11).performClick();
		Activity google = AppRun.next(home);
		assertTrue(google instanceof MyGoogleMap);

		// One marker titled "You are here" and a camera target equal to the set coordinates within
		// 1e-9 degrees show that the map was centred on the last known location.
		GoogleMap map = map(google);
		assertEquals(1, map.markers.size());
		assertEquals("You are here", map.markers.get(0).options.title);
		assertEquals(1.28360, map.camera.target.latitude, 1e-9);
		assertEquals(103.85110, map.camera.target.longitude, 1e-9);
	}

	@Test
	public void withNoLocationTheGoogleMapOffersTheLocationSettings() throws Exception {
		// Built directly with no last known location set, so the screen has no position to mark.
		Activity google = Robolectric.buildActivity(MyGoogleMap.class).setup().get();
		GoogleMap map = map(google);

		assertEquals(0, map.markers.size());
		// The latest alert dialog is the one this screen raised; its positive button, once the
		// looper is idled, starts the system location-source settings action.
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Location Settings", shadowOf(alert).getTitle().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(google).getNextStartedActivity().getAction());
	}

	@Test
	public void mapSearchRunsFromItsOwnEntryAndLoadsTheSearchMap() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		boolean listed = false;
		// Using |= keeps listed true once any resolved launcher entry names MapSearch, whatever
		// order the entries come in.
		for (android.content.pm.ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
			listed |= info.activityInfo.name.equals(MapSearch.class.getName());
		}
		assertTrue(listed);
		// Launched with the same launcher intent that the package manager resolved, so MapSearch
		// starts as it would from the device launcher.
		Activity search = Robolectric.buildActivity(MapSearch.class, launcher).setup().get();
		assertEquals("Map Now", header(search));
		assertEquals("http://www.realty-agency.example/", loaded(search));
	}
}
