/*
 * Drives the Cobroking screen (ActivityDwgNow) under Robolectric against the in-memory Backend
 * tables, and checks what the agent sees and can do there: paging, filtering, shake-to-search,
 * contacting agents, PDF sharing, copying and the details screen. Every test first resets the
 * backend and trims the listings table to the seeded rows. It then opens the screen through
 * cobroking() and reads the list through its adapter items, which are maps keyed by "propid".
 * Tests that add rows to Backend tables do so before reopening the screen or the filter, so the
 * next load picks them up. The static helpers here are also used by PropertyWantedTest, so
 * changing their waits or lookups affects both files.
 */
package com.garmerex.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.UserListService;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import backend.Backend;
import backend.Uploads;

@RunWith(RobolectricTestRunner.class)
public class CobrokeTest {

	@Before
	public void backend() {
		// The reset has to come first, because seedOnly removes rows from the table that the reset
		// leaves behind.
		AppRun.backend();
		seedOnly("listings", "propid");
	}

	/** Leaves the rows this area seeds (ids from 101) in the table: other areas seed listings and portal listings too. */
	public static void seedOnly(String table, String id) {
		// Rows are removed through the iterator, since removing them from the table inside a
		// for-each loop would throw ConcurrentModificationException.
		Iterator<Map<String, Object>> rows = Backend.table(table).iterator();
		while (rows.hasNext()) {
			// String.valueOf lets both numeric and text ids parse, so "100" or 100 become 100.0
			// and are dropped, while "101" is kept; a row without the id gives "null", which makes
			// parseDouble throw NumberFormatException.
			if (Double.parseDouble(String.valueOf(rows.next().get(id))) < 101) {
				rows.remove();
			}
		}
	}

	/** Logs the agent in, opens Cobroking from Home, and waits for its list. */
	static ActivityDwgNow cobroking() throws Exception {
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_1).performClick();
		// The cast throws ClassCastException if the screen started from Home is not
		// ActivityDwgNow, and loaded() then holds until its rows are in.
		return (ActivityDwgNow) loaded(AppRun.next(home));
	}

	/** Waits for the screen's list to fill. */
	static Activity loaded(Activity a) throws Exception {
		final ListView list = (ListView) a.findViewById(R.id.dwgListView);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is checked for null before its count. A list that stays empty never
				// meets this condition, so loaded() suits only screens that are expected to show
				// rows.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		return a;
	}

	/**
	 * Returns the ids in adapter order, which is the order the tests compare against; an item
	 * without "propid" throws NullPointerException at toString.
	 */
	static List<String> propids(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.dwgListView);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("propid").toString());
		}
		return ids;
	}

	/** The row of the listing, as the list shows it. */
	static View row(Activity a, String propid) {
		ListView list = (ListView) a.findViewById(R.id.dwgListView);
		// A null convertView makes the adapter build a fresh row, so the clicks and texts read
		// from it come from a new view. If the propid is not listed, indexOf gives -1 and that is
		// what reaches getView.
		return list.getAdapter().getView(propids(a).indexOf(propid), null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Intent chosen(Intent chooser) {
		// A chooser wraps the real intent in EXTRA_INTENT, and this unwraps it so the test can
		// check the actual mail or share target.
		return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void browsesTwentyAPageOfTheListingsSharedWithTheAgent() throws Exception {
		ActivityDwgNow a = cobroking();

		// 103 is shared with a group the agent is not in, 105 has no consent, 106 is a draft
		assertEquals(Arrays.asList("104", "102", "101"), propids(a));
		// The count in the button label follows the number of rows that pass the sharing rules,
		// which is 3 here.
		assertEquals("Cobroking (3)", ((TextView) a.findViewById(R.id.dwg_now_button_dwg)).getText().toString());
		View row = row(a, "101");
		assertEquals("Reflections at Keppel Bay (For Sale)", text(row, R.id.dwg_now_cell_header));
		assertEquals("$2,380,000 Negotiable", text(row, R.id.dwg_now_cell_price));
		assertEquals("1,302 Square Feet | D04 Harbourfront / Telok Blangah", text(row, R.id.dwg_now_cell_size));
		assertEquals("Bella Ng (92345678)", text(row, R.id.dwg_now_cell_agent));

		for (int i = 0; i < 22; i++) {
			// The copy goes into a new LinkedHashMap so the seeded row 101 stays unchanged, and
			// only propid differs: the loop adds 200 to 221, which makes 25 visible rows.
			Map<String, Object> l = new LinkedHashMap<String, Object>(Backend.find("listings", "propid", "101"));
			l.put("propid", String.valueOf(200 + i));
			Backend.table("listings").add(l);
		}
		// The screen is opened again because the rows added above only appear when the list loads.
		final ActivityDwgNow b = cobroking();
		assertEquals(20, propids(b).size());
		// The highest propid comes first. Page one holds 221 down to 202, and the second page adds
		// 201, 200, 104, 102 and 101.
		assertEquals("221", propids(b).get(0));
		View last = row(b, propids(b).get(19));
		// The load-more panel sits in the last row of a page, here position 19.
		assertEquals(View.VISIBLE, last.findViewById(R.id.load_more_panel).getVisibility());
		last.findViewById(R.id.dwg_now_loadmore).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// 25 means the second page of 5 was appended to the first 20 rather than replacing
				// them, so positions 21 to 24 are 200, 104, 102 and 101.
				return propids(b).size() == 25;
			}
		});
		assertEquals(Arrays.asList("200", "104", "102", "101"), propids(b).subList(21, 25));
	}

	@Test
	public void filtersByListingTypePriceBedroomsAndSize() throws Exception {
		final ActivityDwgNow a = cobroking();
		a.findViewById(R.id.dwg_now_advance_filter).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.dialog_sp_listing_text)).setSelection(1);
		// The spinners' listeners run on the main looper, so it is idled before the next picks;
		// under For Rent the price choices differ (index 9 reads $5,000 below).
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((Spinner) filter.findViewById(R.id.dialog_sp_max_price_text)).setSelection(10);
		((Spinner) filter.findViewById(R.id.dialog_sp_bedrooms_text)).setSelection(3);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		filter.findViewById(R.id.dialog_search).performClick();

		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Only 102 meets For Sale, the tenth max price and the bedroom pick together.
				return propids(a).equals(Arrays.asList("102"));
			}
		});
		// The label count follows the filtered result, not the full list.
		assertEquals("Cobroking (1)", ((TextView) a.findViewById(R.id.dwg_now_button_dwg)).getText().toString());

		// Robolectric only records started services and does not run them, so each recorded
		// UserListService intent is run here by hand before the filter is reopened.
		for (Intent service : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			if (service.getComponent().getClassName().equals(UserListService.class.getName())) {
				Robolectric.buildIntentService(UserListService.class, service).create().handleIntent();
			}
		}
		a.findViewById(R.id.dwg_now_advance_filter).performClick();
		filter = ShadowDialog.getLatestDialog();
		final Spinner postedBy = (Spinner) filter.findViewById(R.id.dialog_sp_postedby_text);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The posted-by spinner gets its adapter only once the user list is in, so the
				// test waits for it before counting.
				return postedBy.getAdapter() != null;
			}
		});
		// opened again, it still lists All and the four agents once each
		assertEquals(5, postedBy.getAdapter().getCount());
		// Index 2 picks the second agent after All; with listing type 1 and min floor 4 this
		// leaves only 101.
		postedBy.setSelection(2);
		((Spinner) filter.findViewById(R.id.dialog_sp_listing_text)).setSelection(1);
		((Spinner) filter.findViewById(R.id.dialog_sp_min_floor_text)).setSelection(4);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		filter.findViewById(R.id.dialog_search).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return propids(a).equals(Arrays.asList("101"));
			}
		});

		// For Rent, the prices are the rent entries': 104 asks $6,500 a month, a copy of it $4,500
		Map<String, Object> l = new LinkedHashMap<String, Object>(Backend.find("listings", "propid", "104"));
		// The copy keeps 104's other fields but asks 4500, so the rent filter can split the two
		// rows.
		l.put("propid", "107");
		l.put("asking_price", "4500");
		Backend.table("listings").add(l);
		a.findViewById(R.id.dwg_now_advance_filter).performClick();
		filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.dialog_sp_listing_text)).setSelection(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((Spinner) filter.findViewById(R.id.dialog_sp_max_price_text)).setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Under For Rent, index 9 is a $5,000 ceiling: 107 at 4500 passes and 104 at 6500 does
		// not, so the list must become just 107.
		assertEquals("$5,000", ((TextView) filter.findViewById(R.id.dialog_tv_max_price_text)).getText().toString());
		filter.findViewById(R.id.dialog_search).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return propids(a).equals(Arrays.asList("107"));
			}
		});
	}

	@Test
	public void shakingListsTheListingsNearTheDevice() throws Exception {
		// The accelerometer is added before the screen opens, because sendSensorEventToListeners
		// reaches only listeners registered for that sensor.
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		android.hardware.Sensor accelerometer = ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		ActivityDwgNow a = cobroking();
		// The permission and a GPS last-known fix are set before the shake, since the nearby
		// search reads the device's position when it reacts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(1.2800);
		here.setLongitude(103.8520);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		// A reading of 30 on each axis has a magnitude of about 52 m/s², far above gravity's 9.8,
		// and this is the event the screen treats as a shake.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 30f, 30f, 30f }).build());

		Activity nearby = loaded(AppRun.next(a));
		// The new screen's URL carries a radius of 2 and the fix as set, with 1.2800 printed as
		// 1.28.
		assertTrue(nearby.getIntent().getStringExtra("URL").contains("radius=2&lat=1.28&long=103.852"));
		assertEquals(Arrays.asList("104"), propids(nearby));
	}

	@Test
	public void contactsTheAgentsOfTheTickedListingsBySmsEmailAndWhatsApp() throws Exception {
		ActivityDwgNow a = cobroking();
		// Ticking 102 and 101 selects the listings whose agents the SMS and mail actions address.
		row(a, "102").findViewById(R.id.dwg_now_cell_check).performClick();
		row(a, "101").findViewById(R.id.dwg_now_cell_check).performClick();

		a.findViewById(R.id.dwg_now_sms).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// The SMS addresses are joined with ";", one for each ticked listing's agent.
		assertEquals(2, sms.getStringExtra("address").split(";").length);
		assertTrue(sms.getStringExtra("address").contains("92345678"));
		assertTrue(sms.getStringExtra("address").contains("93456789"));

		// The mail icon on row 101 still mails both ticked listings' agents, so EXTRA_EMAIL holds
		// two addresses.
		row(a, "101").findViewById(R.id.dwg_now_cell_mail).performClick();
		Intent mail = chosen(shadowOf(a).getNextStartedActivity());
		assertEquals(2, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
		assertTrue(Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)).contains("bella.ng@homeexplorer.example"));

		// Row 104 is not ticked, yet its WhatsApp message greets that row's agent and names its
		// building.
		row(a, "104").findViewById(R.id.dwg_now_cell_whatsapp).performClick();
		Intent whatsapp = shadowOf(a).getNextStartedActivity();
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi Daniel Koh, I found this property at Marina One Residences"));
	}

	@Test
	public void contactingWithNothingTickedAsksForAListing() throws Exception {
		ActivityDwgNow a = cobroking();
		a.findViewById(R.id.dwg_now_email).performClick();
		assertEquals("Please Select Listing first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No activity may start while nothing is ticked; only the alert appears.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void sharesTheListingsAsAPdfByEmailWithAgentsOrByWhatsAppWithout() throws Exception {
		// External storage has to report mounted, because the PDF is written under its
		// HomeExplorer folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final ActivityDwgNow a = cobroking();
		a.findViewById(R.id.dwg_now_details_share).performClick();
		// The share dialog's buttons are static fields of ActivityDwgNow, so the test clicks them
		// directly without looking them up in a dialog.
		ActivityDwgNow.dialog_next.performClick();
		// Pressing next before picking email or WhatsApp only shows this toast and leaves the
		// dialog at the first step.
		assertEquals("Please select any one sharing option", AppRun.toast());
		ActivityDwgNow.dialog_email.performClick();
		ActivityDwgNow.dialog_next.performClick();
		// Choosing the agent option puts agent contacts in the PDF, which the text check below
		// shows as "Bella Ng (92345678)".
		ActivityDwgNow.dialog_agent.performClick();
		ActivityDwgNow.dialog_submit.performClick();

		// A one-element array lets the anonymous Callable store the intent it finds, since it can
		// only reach final locals.
		final Intent[] started = new Intent[1];
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each check first advances the main looper by up to a second, so work that is
				// posted while the PDF is built gets to run before the started activity is read.
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				started[0] = shadowOf(a).getNextStartedActivity();
				return started[0] != null;
			}
		});
		File pdf = new File(Environment.getExternalStorageDirectory(), "HomeExplorer/CobrokingResult.pdf");
		assertEquals("file://" + pdf.getAbsolutePath(), chosen(started[0]).getParcelableExtra(Intent.EXTRA_STREAM).toString());
		String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
		// "3 of 3" shows the PDF holds every row of the current result.
		assertTrue(text.contains("Cobroking Search Result (3 of 3)"));
		assertTrue(text.contains("Reflections at Keppel Bay"));
		assertTrue(text.contains("Bella Ng (92345678)"));

		a.findViewById(R.id.dwg_now_details_share).performClick();
		a.findViewById(R.id.dwg_now_details_share).performClick();
		ActivityDwgNow.dialog_whatsapp.performClick();
		ActivityDwgNow.dialog_next.performClick();
		ActivityDwgNow.dialog_submit.performClick();
		// WhatsApp sharing needs the agent or no-agent choice, and submitting without one shows
		// this toast.
		assertEquals("Please check any one option", AppRun.toast());
		ActivityDwgNow.dialog_noAgent.performClick();
		ActivityDwgNow.dialog_submit.performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
				started[0] = shadowOf(a).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals("com.whatsapp", started[0].getPackage());
		String link = started[0].getStringExtra(Intent.EXTRA_TEXT);
		// The last key of Uploads.files() is taken as the file just uploaded, which relies on that
		// map keeping insertion order.
		String name = new ArrayList<String>(Uploads.files().keySet()).get(Uploads.files().size() - 1);
		assertTrue(link.endsWith("/uploads/" + name));
		String shared = PdfTextExtractor.getTextFromPage(new PdfReader(Uploads.files().get(name)), 1);
		assertTrue(shared.contains("Reflections at Keppel Bay"));
		// With the no-agent choice the shared PDF keeps the listing but leaves out the agent's
		// contact.
		assertFalse(shared.contains("Bella Ng (92345678)"));
	}

	@Test
	public void copiesAListingToTheAgentsOwnAsADraft() throws Exception {
		ActivityDwgNow a = cobroking();
		row(a, "101").findViewById(R.id.dwg_now_cell_copy).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to copy the selected listing", shadowOf(confirm).getMessage().toString());
		// The copy happens only after the positive button of this confirmation.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "The selected listing has been copied to your dashboard as a Draft".equals(
						String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
			}
		});
		// The copy is found by its parentid pointing at 101. It belongs to the logged-in agent and
		// has status "2", the status the message calls a Draft.
		Map<String, Object> copy = Backend.find("listings", "parentid", "101");
		assertNotNull(copy);
		assertEquals("agent@homeexplorer.example", copy.get("poster"));
		assertEquals("2", copy.get("status"));
		assertEquals("Reflections at Keppel Bay", copy.get("building_Name"));
	}

	@Test
	public void showsTheDetailsPhotosMapAndAgentOfAListing() throws Exception {
		ActivityDwgNow a = cobroking();
		row(a, "101").findViewById(R.id.dwg_now_cell_text_panel).performClick();
		// Tapping a row's text panel opens ActivityDwgNowDetails for that listing.
		ActivityDwgNowDetails details = (ActivityDwgNowDetails) AppRun.next(a);

		List<String> texts = AppRun.texts(details);
		assertTrue(texts.contains("Reflections at Keppel Bay"));
		assertTrue(texts.contains("CEA No : R023456B"));
		assertTrue(texts.toString().contains("District : D04 Harbourfront / Telok Blangah"));

		List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
		// The last started service is taken as the geocoding request for this listing, and it
		// carries the building's street as "address".
		Intent locate = services.get(services.size() - 1);
		assertEquals(LatLongService.class.getName(), locate.getComponent().getClassName());
		assertEquals("Keppel Bay View", locate.getStringExtra("address"));
		details.findViewById(R.id.dwg_now__details_button_map).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The recorded LatLongService intent is run here, as Robolectric does not run started
		// services; the map marker depends on its result.
		org.robolectric.Robolectric.buildIntentService(LatLongService.class, locate).create().get().onHandleIntent(locate);
		android.support.v4.app.Fragment map = details.getSupportFragmentManager().findFragmentById(R.id.dwg__details_fragment_content);
		final com.google.android.gms.maps.GoogleMap[] shown = new com.google.android.gms.maps.GoogleMap[1];
		((com.google.android.gms.maps.SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map))
				.getMapAsync(new com.google.android.gms.maps.OnMapReadyCallback() {
					public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
						shown[0] = googleMap;
					}
				});
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The marker count is checked as well as the map, because the map can be ready
				// before the geocoded position arrives.
				return shown[0] != null && shown[0].markers.size() == 1;
			}
		});
		// The marker sits at the geocoded point, compared within 1e-6 degrees.
		assertEquals(1.2650, shown[0].markers.get(0).options.position.latitude, 1e-6);
		assertEquals(103.8150, shown[0].markers.get(0).options.position.longitude, 1e-6);

		details.findViewById(R.id.dwg_now__details_button_photos).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		android.widget.GridView grid = (android.widget.GridView) details.findViewById(R.id.photos_gridView);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping the second photo opens a pager that holds all photos (2), not just the tapped
		// one.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_imageView).performClick();
		Activity flipper = AppRun.next(details);
		assertEquals(2, ((android.support.v4.view.ViewPager) flipper.findViewById(R.id.photo_pager)).getAdapter().getCount());

		// The details tab is shown again so the agent profile button is reached.
		details.findViewById(R.id.dwg_now__details_button_details).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		details.findViewById(R.id.profile_agent_button).performClick();
		Activity agent = AppRun.next(details);
		assertTrue(agent instanceof AgentDetailsActivity);
		// The name is shown with a leading space.
		assertTrue(AppRun.texts(agent).contains(" Bella Ng"));
		assertTrue(AppRun.texts(agent).contains("Call 92345678"));
	}
}
