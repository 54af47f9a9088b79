/*
 * Robolectric tests that drive the older add and edit listing screens end to end and check what
 * the backend stores. Each test builds a listing through the ListingWizardTest helpers: newListing
 * and fillBasic for new listings, or addListing plus login and editTheOneListing for edits. It
 * then clicks through the screens and, where needed, reads the stored row through listing or the
 * map addListing returns. Values written by a later background request are awaited with
 * AppRun.waitUntil before they are asserted.
 */
package com.garmerex.add_edit;

import static com.garmerex.add_edit.ListingWizardTest.addListing;
import static com.garmerex.add_edit.ListingWizardTest.click;
import static com.garmerex.add_edit.ListingWizardTest.editTheOneListing;
import static com.garmerex.add_edit.ListingWizardTest.fillBasic;
import static com.garmerex.add_edit.ListingWizardTest.listing;
import static com.garmerex.add_edit.ListingWizardTest.newListing;
import static com.garmerex.add_edit.ListingWizardTest.pick;
import static com.garmerex.add_edit.ListingWizardTest.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.ManageListingActivity;

/** The older add_edit steps beside the current wizard: info, features, photo and video, the older media screen, portals. */
@RunWith(RobolectricTestRunner.class)
public class OlderListingScreensTest {

	@Before
	public void backend() {
		// Runs before every test through @Before, so each test starts from the backend state
		// AppRun.backend() prepares.
		AppRun.backend();
	}

	/** Home, Manage Listings, new listing, the basic step filled: the older screen opened on its own entry with that listing. */
	private static Activity open(Class<? extends Activity> screen, String building) throws Exception {
		Activity basic = newListing();
		fillBasic(basic, building);
		Activity extra = click(basic, R.id.button_property_next);
		// The next step's own intent carries the listing as "object"; copying that extra gives the
		// screen under test the same listing the basic step built.
		return AppRun.open(new Intent(extra, screen).putExtra("object", extra.getIntent().getSerializableExtra("object")));
	}

	@Test
	public void infoFeaturesAndConsentStepsLeadToThePortalsAndPostTheListing() throws Exception {
		Activity info = open(AddListingInfoActivity.class, "Older Steps Tower");
		((CheckBox) info.findViewById(R.id.checkBox_info_willing_tocobrake)).setChecked(true);
		info.findViewById(R.id.button_property_next).performClick();
		assertEquals("Please input your Floor Number", ((EditText) info.findViewById(R.id.editText_floornumbers)).getError().toString());
		assertNull(shadowOf(info).getNextStartedActivity());

		type(info, R.id.editText_floornumbers, "12");
		type(info, R.id.editText_unitnumbers, "05");
		Activity features = click(info, R.id.button_property_next);
		((CheckBox) features.findViewById(R.id.checkBox_mrt)).setChecked(true);
		final Activity consent = click(features, R.id.button_property_next);
		assertTrue(consent instanceof AddListingsDwg);
		// The clicks on cb1 and cb4 wait until the consent screen holds a view with id 0.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return consent.findViewById(0) != null;
			}
		});
		consent.findViewById(R.id.cb1).performClick();
		consent.findViewById(R.id.cb4).performClick();
		Activity summary = click(consent, R.id.button_property_next);
		AppRun.answered();
		((CheckBox) summary.findViewById(R.id.cb_STProperty)).setChecked(false);
		((CheckBox) summary.findViewById(R.id.cb_srx)).setChecked(false);
		assertTrue(click(summary, R.id.button_submit) instanceof ManageListingActivity);

		final Map<String, Object> l = listing("Older Steps Tower");
		// srx_post_status is written by update_website_details, a second request sent after the
		// post's answer, so the test polls for it instead of reading it at once.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(l.get("srx_post_status"));
			}
		});
		assertEquals("1", l.get("99co_post_status"));
		assertEquals("1", l.get("status"));
		assertEquals("12", l.get("floor"));
		assertEquals("05", l.get("unit"));
		assertTrue(l.get("amentities").toString().contains("MRT"));
		// Slot 1 belongs to cb_STProperty, cleared above, and slot 6 is always "0" from
		// setObjectData.
		assertEquals("1:0:1:1:1:1:0:1", l.get("websites"));
		assertEquals("Skip DWG", l.get("consent"));
	}

	@Test
	public void photoLeadsToVideoWhoseDraftStoresTheVideo() throws Exception {
		Activity photo = open(AddListing_PhotoActivity.class, "Video Draft Lofts");
		Activity video = click(photo, R.id.button_property_next);
		assertTrue(video instanceof AddListingVideoActivity);
		video.findViewById(R.id.button_property_next).performClick();
		// Next on the video step has no further page and only shows this toast.
		assertEquals("No More Pages. Please Move To Previous Pages", AppRun.toast());
		type(video, R.id.editText_videourl, "https://youtu.be/lofts");
		type(video, R.id.et_video1, "https://youtu.be/lofts-tour");
		assertTrue(click(video, R.id.button_property_save_as_draft) instanceof ManageListingActivity);

		Map<String, Object> l = listing("Video Draft Lofts");
		assertEquals("https://youtu.be/lofts", l.get("videourl"));
		assertEquals("https://youtu.be/lofts-tour", l.get("video"));
	}

	@Test
	public void theOldestVideoStepsDraftStoresTheTypedVideo() throws Exception {
		// Fully qualified: this is the dwgnow AddListingVideoActivity, not the add_edit one with
		// the same simple name.
		Activity video = open(com.garmerex.dwgnow.AddListingVideoActivity.class, "Oldest Video Court");
		type(video, R.id.editText_iproperty, "https://youtu.be/court");
		video.findViewById(R.id.button_video_save_as_draft).performClick();
		AppRun.answered();
		assertEquals("https://youtu.be/court", listing("Oldest Video Court").get("videourl"));
	}

	@Test
	public void olderMediaScreenGoesOnToConsentWithTheVideo() throws Exception {
		Activity media = open(Activitity_AddEdit_Property_Media.class, "Older Media Place");
		media.findViewById(R.id.button_video).performClick();
		ShadowLooper.idleMainLooper();
		type(media, R.id.video_edit, "https://youtu.be/media");
		Activity consent = click(media, R.id.button_property_next);
		assertTrue(consent instanceof AddListingsDwg);
		assertEquals("https://youtu.be/media", ((model.PropertyData) consent.getIntent().getSerializableExtra("object")).getVideourl());
	}

	@Test
	public void olderMediaScreenGoesBackToTheLocationWithTheListing() throws Exception {
		Activity media = open(Activitity_AddEdit_Property_Media.class, "Older Media Back");
		Activity location = click(media, R.id.left_btn);
		assertTrue(location instanceof Activity_add_locationDetails);
		assertEquals("Older Media Back", ((model.PropertyData) location.getIntent().getSerializableExtra("object")).getBuildingname());
	}

	@Test
	public void anEditOfAListingWithAPhotoStoresItsPortalsToo() throws Exception {
		// addListing takes alternating column names and values; websites, srx_post_status and
		// photo1 set the state the summary starts from.
		final Map<String, Object> row = addListing("propid", "32", "poster", "agent@homeexplorer.example", "status", "1", "parentid", "0",
				"building_Name", "Photo Heights", "listing_type", "For Sale", "asking_price", "900000", "websites", "1:1:1:1:1:1:0:1",
				"srx_post_status", "1", "photo1", "http://www.listings.example/uploads/heights.jpg");
		Activity basic = editTheOneListing(AppRun.login("agent@homeexplorer.example", "agent123"));
		Activity photo = AppRun.open(new Intent(basic, AddListing_PhotoActivity.class).putExtra("object", basic.getIntent().getSerializableExtra("object")));
		Activity summary = click(photo, R.id.button_property_postlisting);
		AppRun.answered();
		((CheckBox) summary.findViewById(R.id.cb_srx)).setChecked(false);
		assertTrue(click(summary, R.id.button_submit) instanceof ManageListingActivity);
		// The edit posts the listing and only then, from that answer, sends
		// update_website_details, so srx_post_status changes later.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(row.get("srx_post_status"));
			}
		});
	}

	@Test
	public void anEditsPhotoStepKeepsTheTypedWatermarkAndShowsEachPhotoOnceWhenOpenedAgain() throws Exception {
		addListing("propid", "33", "poster", "agent@homeexplorer.example", "status", "1", "parentid", "0",
				"building_Name", "Watermark Heights", "listing_type", "For Sale", "asking_price", "900000",
				"photo1", "http://www.listings.example/uploads/watermark.jpg");
		Activity basic = editTheOneListing(AppRun.login("agent@homeexplorer.example", "agent123"));
		// Built with a controller rather than AppRun.open so the test can pause and resume the
		// screen around the camera result.
		ActivityController<AddListing_PhotoActivity> photo = Robolectric.buildActivity(AddListing_PhotoActivity.class,
				new Intent(basic, AddListing_PhotoActivity.class).putExtra("object", basic.getIntent().getSerializableExtra("object"))).setup();
		type(photo.get(), R.id.editText_watermarkforimg, "Skyline Realty");
		// a photo taken with the camera, the screen paused while the camera is up
		photo.get().findViewById(R.id.btnAdd).performClick();
		// Item 0 of the chooser starts the camera for a result. Writing bytes to its EXTRA_OUTPUT
		// path makes a file exist where the screen asked for the picture.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Intent camera = shadowOf(photo.get()).getNextStartedActivityForResult().intent;
		OutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		out.write("camera jpeg".getBytes("UTF-8"));
		out.close();
		// Pausing before the result and resuming after it follows the order Android uses when a
		// camera activity returns.
		photo.pause();
		shadowOf(photo.get()).receiveResult(camera, Activity.RESULT_OK, null);
		photo.resume();
		assertEquals("Skyline Realty", ((EditText) photo.get().findViewById(R.id.editText_watermarkforimg)).getText().toString());
		// Two rows: the stored photo1 and the camera picture.
		assertEquals(2, ((ListView) photo.get().findViewById(R.id.list)).getAdapter().getCount());

		// Going on to the next step and coming back must still show two rows, with no repeats.
		Activity again = click(click(photo.get(), R.id.button_property_next), R.id.button_property_previous);
		assertEquals(2, ((ListView) again.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void aDraftTheBackendRefusesOnThePhotoStepSaysSoAndLetsTheScreenBeUsed() throws Exception {
		Activity photo = open(AddListing_PhotoActivity.class, "Refused Lofts");
		// Removing the user's row makes the draft request fail; the screen must toast and close
		// its progress dialog.
		Backend.table("users").remove(Backend.find("users", "email", "agent@homeexplorer.example"));
		photo.findViewById(R.id.button_property_save_as_draft).performClick();
		assertEquals("Sorry! Please try later", AppRun.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anEditsPortalsAndScheduleAreStoredOnThatListingByUpdateWebsiteDetails() throws Exception {
		final Map<String, Object> row = addListing("propid", "31", "poster", "agent@homeexplorer.example", "status", "1", "parentid", "0",
				"building_Name", "Portal Heights", "listing_type", "For Sale", "asking_price", "1200000",
				"websites", "1:1:1:1:1:1:0:1", "srx_post_status", "1", "99co_post_status", "1");
		Activity basic = editTheOneListing(AppRun.login("agent@homeexplorer.example", "agent123"));
		// the older photo step in an edit lets the listing be posted: on to the portals with the listing
		Activity photo = AppRun.open(new Intent(basic, AddListing_PhotoActivity.class).putExtra("object", basic.getIntent().getSerializableExtra("object")));
		Activity summary = click(photo, R.id.button_property_postlisting);
		AppRun.answered();
		// setData ticks cb_guru because slot 2 of the stored "1:1:1:1:1:1:0:1" is "1".
		assertTrue(((CheckBox) summary.findViewById(R.id.cb_guru)).isChecked());
		((CheckBox) summary.findViewById(R.id.cb_guru)).setChecked(false);
		((CheckBox) summary.findViewById(R.id.cb_srx)).setChecked(false);
		summary.findViewById(R.id.tv_post).performClick();
		// Index 6 of setSpinner's list is "Weekly", the value expected in the schedule column.
		pick(summary, R.id.sp_post, 6);
		assertTrue(click(summary, R.id.button_submit) instanceof ManageListingActivity);

		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(row.get("srx_post_status"));
			}
		});
		// Only slot 2 changes, because cb_guru was cleared. 99co stays "1" because setData ticked
		// cb_99co from the stored status.
		assertEquals("1:1:0:1:1:1:0:1", row.get("websites"));
		assertEquals("Weekly", row.get("schedule"));
		assertEquals("1", row.get("99co_post_status"));
	}
}
