/*
 * Drives the current listing wizard under Robolectric: basic details, extra details, location,
 * media, consent, summary, and back to Manage Listings. The tests check the outcome on the listing
 * rows that Backend.table("listings") returns. They hold those row maps and poll them with
 * AppRun.waitUntil, because the app's saves and uploads finish after the click that starts them.
 * The public static helpers are the shared steps that the other add_edit and advanceTAsk tests
 * import: pick, type, click, newListing, fillBasic, listing, addListing and editTheOneListing. The
 * private helpers read uploaded file contents and handle the media step's cover and delete.
 */
package com.garmerex.add_edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.Manifest;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaStore;

import backend.Backend;
import backend.Uploads;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.ManageListingActivity;
import com.solrivan.pal.customgallery.CustomGalleryActivity;

@RunWith(RobolectricTestRunner.class)
public class ListingWizardTest {

	/**
	 * Runs before every test, so each test's logins, seed rows and row counts rest on the state
	 * AppRun.backend() sets up.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	public static void pick(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// Idling the main looper lets work queued by the new selection, such as a selection
		// listener, run before the caller's next step reads or clicks anything.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The text is set directly, with no key events, so only listeners on the text itself see the
	 * change.
	 */
	public static void type(Activity a, int field, String text) {
		((EditText) a.findViewById(field)).setText(text);
	}

	public static Activity click(Activity a, int button) throws Exception {
		// The click is synchronous, and AppRun.next(a) then yields the screen that click started.
		// A chain of click calls therefore walks the wizard one step at a time.
		a.findViewById(button).performClick();
		return AppRun.next(a);
	}

	/** The seeded agent's listing in that building (other agents' seed rows may name the same building). */
	public static Map<String, Object> listing(String building) {
		// The first row in table order that matches both the building and the seeded agent wins.
		// If no such row exists the result is null, which callers inside waitUntil test for.
		for (Map<String, Object> l : Backend.table("listings")) {
			if (building.equals(l.get("building_Name")) && "agent@homeexplorer.example".equals(l.get("poster"))) {
				return l;
			}
		}
		return null;
	}

	/** A listing row in the backend stand-in, from name/value pairs. */
	public static Map<String, Object> addListing(String... values) {
		Map<String, Object> row = new HashMap<String, Object>();
		for (int i = 0; i < values.length; i += 2) {
			row.put(values[i], values[i + 1]);
		}
		Backend.table("listings").add(row);
		return row;
	}

	/** Manage Listings from Home, then the Edit of its one listing: the basic step. */
	public static Activity editTheOneListing(Activity home) throws Exception {
		// rl_2 is Home's Manage Listings tile. The list fills after the screen opens, so the
		// helper waits for exactly one row. That makes "the agent has one listing" a precondition:
		// with none or with two, the wait never succeeds.
		Activity list = click(home, R.id.rl_2);
		final ListView lv = (ListView) list.findViewById(R.id.listView2);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 1;
			}
		});
		// The Edit button is taken from a row view the adapter builds for position 0, not from a
		// child already on screen. Its click opens the basic step of the edit.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.bttn_edit).performClick();
		return AppRun.next(list);
	}

	/** The content of the uploaded file the link leads to. */
	private static String uploaded(Object link) throws Exception {
		// The key is the text after the last '/', so ".../uploads/x.jpg" looks up "x.jpg". A link
		// with no '/' gives lastIndexOf -1 and uses the whole string. A key with no stored upload
		// returns null, and new String then throws.
		return new String(Uploads.files().get(link.toString().substring(link.toString().lastIndexOf('/') + 1)), "UTF-8");
	}

	/** Home, Manage Listings, the new-listing button. */
	public static Activity newListing() throws Exception {
		// Opening Manage Listings this way is the same as click(home, R.id.rl_2). email_btn on
		// that screen starts the basic step of a new listing.
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_2).performClick();
		return click(AppRun.next(home), R.id.email_btn);
	}

	/** The basic details of a condo for sale. */
	public static void fillBasic(Activity basic, String building) {
		// Positions, not labels, are chosen: 1 in the group, type, listing type and size-measure
		// spinners, and 4 in bedrooms. The first test later finds "2100000" stored as
		// asking_price.
		pick(basic, R.id.spinner_propgroup, 1);
		pick(basic, R.id.spinner_proptype, 1);
		type(basic, R.id.editText_buildingname, building);
		pick(basic, R.id.spinner_listingtype, 1);
		type(basic, R.id.editText_total_asking, "2100000");
		type(basic, R.id.editText_approxbuiltup, "1200");
		pick(basic, R.id.editText_sizemeasure_code, 1);
		pick(basic, R.id.spinner_no_of_bedroom, 4);
	}

	/** On the media step: Set as Cover on the second photo, then the first one's delete, each seen on the stored listing. */
	private static void coverTheSecondAndDeleteTheFirst(Activity media, final Map<String, Object> listing) throws Exception {
		// This assumes the stored listing already has photo1 and photo2 and that the photo list
		// shows them in that order. Row 1's radio button sets the cover, and row 0's button1
		// deletes, with each change confirmed on the row before the next click.
		ListView photos = (ListView) media.findViewById(R.id.listings);
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.radioButton).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return listing.get("photo2").equals(listing.get("cover_image"));
			}
		});
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.button1).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "".equals(listing.get("photo1"));
			}
		});
	}

	@Test
	public void agentAddsAListingWithAPhotoAndConsentAndTheListShowsIt() throws Exception {
		Activity basic = newListing();
		fillBasic(basic, "Marina One Residences");

		Activity extra = click(basic, R.id.button_property_next);
		pick(extra, R.id.spinner_bathrooms, 2);
		pick(extra, R.id.spinner_furnishe, 3);

		Activity location = click(extra, R.id.button_property_next);
		type(location, R.id.edit_blockNumber, "21");
		type(location, R.id.edit_streetname, "Marina Way");
		pick(location, R.id.spinner_district, 1);

		// The media step is idled once so its list and buttons are set up before photos are added.
		final Activity media = click(location, R.id.button_property_next);
		ShadowLooper.idleMainLooper();
		// two photos on the device, picked in the gallery picker
		for (String name : new String[] { "IMG_0001.jpg", "IMG_0002.jpg" }) {
			// Each image is inserted into the shadow MediaStore, its DATA path is read back, and
			// bytes naming the image are written there. Those bytes are what the upload later
			// stores and what the last assertion reads.
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			Uri photo = media.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
			Cursor path = media.getContentResolver().query(photo, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			path.moveToFirst();
			File file = new File(path.getString(0));
			path.close();
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(("jpeg bytes " + name).getBytes("UTF-8"));
			out.close();
		}
		// The gallery asks for thumbnails; the stub bitmap gives it one for each image.
		ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		// With READ_MEDIA_IMAGES already granted, the choose button goes straight to its dialog.
		shadowOf(media.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
		media.findViewById(R.id.choosebtn).performClick();
		// Item 1 of the choose dialog is the gallery; the edit test uses item 0 for the camera.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(media).getNextStartedActivityForResult().intent;
		// The picker is built from a copy of the intent the media step started for a result, so
		// its result can be matched back to that request.
		Activity gallery = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent(pick)).setup().get();
		// The picker's root is the first child of the content view: child 0 is the grid, and child
		// 2 is the button that returns the picked items.
		ViewGroup picker = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		((GridView) picker.getChildAt(0)).performItemClick(null, 0, 0);
		((GridView) picker.getChildAt(0)).performItemClick(null, 1, 1);
		picker.getChildAt(2).performClick();
		// Delivering the picker's result code and data to the media step starts the uploads.
		shadowOf(media).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		// photo2 becoming non-empty shows the second upload has been stored on the new row.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Map<String, Object> l = listing("Marina One Residences");
				return l != null && l.get("photo2") != null && l.get("photo2").toString().length() > 0;
			}
		});
		// the new listing's second photo becomes the cover, the first is deleted
		coverTheSecondAndDeleteTheFirst(media, listing("Marina One Residences"));

		Activity consent = click(media, R.id.button_property_next);
		final Activity c = consent;
		// A view with id 0 shows the consent screen has built its views; cb1 and cb3 are ticked
		// only after that.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return c.findViewById(0) != null;
			}
		});
		consent.findViewById(R.id.cb1).performClick();
		consent.findViewById(R.id.cb3).performClick();

		Activity summary = click(consent, R.id.button_property_next);
		final Activity back = click(summary, R.id.button_submit);

		assertTrue(back instanceof ManageListingActivity);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) back.findViewById(R.id.listView2)).getAdapter().getCount() == 1;
			}
		});
		assertTrue(AppRun.texts(back).contains("Marina One Residences (For Sale)"));
		Map<String, Object> l = listing("Marina One Residences");
		// Submitting stores status "1", while the draft test expects "2".
		assertEquals("1", l.get("status"));
		assertEquals("2100000", l.get("asking_price"));
		assertEquals("Yes", l.get("consent"));
		assertEquals("1,2,", l.get("consentgroups"));
		// District position 1 is stored as "01".
		assertEquals("01", l.get("district"));
		assertEquals("", l.get("photo1"));
		assertEquals(l.get("photo2"), l.get("cover_image"));
		// The grid lists IMG_0002 at position 0 and IMG_0001 at position 1. So photo1 took
		// IMG_0002, which was later deleted, and photo2, now the cover, holds IMG_0001's bytes.
		assertEquals("jpeg bytes IMG_0001.jpg", uploaded(l.get("photo2"))); // the gallery lists the newest first
	}

	@Test
	public void basicDetailsAreRequiredAndAListingSavedAsDraftShowsInTheSavedTab() throws Exception {
		Activity basic = newListing();
		// With no property group chosen, next shows a toast and starts no activity.
		basic.findViewById(R.id.button_property_next).performClick();
		assertEquals("Please input the Property Group", AppRun.toast());
		assertNull(shadowOf(basic).getNextStartedActivity());

		fillBasic(basic, "Draft Gardens");
		Activity extra = click(basic, R.id.button_property_next);
		// postlisting on the extra step saves the listing and returns to Manage Listings without
		// visiting the later steps.
		final Activity list = click(extra, R.id.button_property_postlisting);

		final ListView lv = (ListView) list.findViewById(R.id.listView2);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return lv.getCount() == 1;
			}
		});
		assertEquals("Draft Gardens (For Sale)", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.textView1)).getText().toString());
		// Status "2" is the draft state that places the listing in the Saved tab.
		assertEquals("2", listing("Draft Gardens").get("status"));
	}

	@Test
	public void anEditOpensTheListingsValuesAndSavesTheChangesPhotosAndVideo() throws Exception {
		// This seeded row is the agent's only listing, as editTheOneListing requires. Its photo1
		// is also the cover, so the coverTheSecondAndDeleteTheFirst step later removes this old
		// photo.
		final Map<String, Object> skyline = addListing("propid", "20", "poster", "agent@homeexplorer.example", "status", "1", "parentid", "0",
				"prop_group", "Private Apartment/ Condo", "prop_type", "Condominium", "building_Name", "Skyline Residences",
				"listing_type", "For Sale", "asking_price", "1500000", "measure_code", "Square Feet", "built_up", "1100",
				"beds", "3", "baths", "2", "block", "8", "street", "Orchard Road", "district", "09", "consent", "Yes, for all",
				"consentgroups", "1,2,", "websites", "1:1:1:1:1:1:0:1", "photo1", "http://www.listings.example/uploads/skyline.jpg",
				"cover_image", "http://www.listings.example/uploads/skyline.jpg");
		Activity basic = editTheOneListing(AppRun.login("agent@homeexplorer.example", "agent123"));
		assertEquals("Skyline Residences", ((EditText) basic.findViewById(R.id.editText_buildingname)).getText().toString());
		type(basic, R.id.editText_total_asking, "1450000");
		Activity extra = click(basic, R.id.button_property_next);
		assertEquals("2", ((TextView) extra.findViewById(R.id.txt_bathrooms)).getText().toString());
		Activity location = click(extra, R.id.button_property_next);
		assertEquals("Orchard Road", ((EditText) location.findViewById(R.id.edit_streetname)).getText().toString());

		Activity media = click(location, R.id.button_property_next);
		ShadowLooper.idleMainLooper();
		// two photos taken one after another
		for (final String col : new String[] { "photo2", "photo3" }) {
			media.findViewById(R.id.choosebtn).performClick();
			shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
			Intent camera = shadowOf(media).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			OutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			out.write(("camera jpeg " + col).getBytes("UTF-8"));
			out.close();
			shadowOf(media).receiveResult(camera, Activity.RESULT_OK, null);
			AppRun.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return skyline.get(col) != null && skyline.get(col).toString().length() > 0;
				}
			});
		}
		// the new photo becomes the cover, the old one is deleted
		coverTheSecondAndDeleteTheFirst(media, skyline);
		// The video button reveals video_edit; idling lets that finish before the URL is typed.
		media.findViewById(R.id.button_video).performClick();
		ShadowLooper.idleMainLooper();
		type(media, R.id.video_edit, "https://youtu.be/skyline");

		final Activity consent = click(media, R.id.button_property_next);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return consent.findViewById(1) != null;
			}
		});
		// cb2 comes up ticked from the stored consent values of the edited row.
		assertTrue(((CheckBox) consent.findViewById(R.id.cb2)).isChecked());
		Activity summary = click(consent, R.id.button_property_next);
		assertTrue(click(summary, R.id.button_submit) instanceof ManageListingActivity);

		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1450000".equals(skyline.get("asking_price"));
			}
		});
		assertEquals("https://youtu.be/skyline", skyline.get("videourl"));
		assertEquals("", skyline.get("photo1"));
		assertEquals(skyline.get("photo2"), skyline.get("cover_image"));
		assertEquals("Yes, for all", skyline.get("consent"));
		assertEquals("1", skyline.get("status"));
		assertEquals("camera jpeg photo2", uploaded(skyline.get("photo2")));
		assertEquals("camera jpeg photo3", uploaded(skyline.get("photo3")));
	}
}
