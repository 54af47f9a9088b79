/*
 * Drives the inventory checklists from a forms-menu tile through the parties and property screens
 * to the room-type list and each room's item pager. It checks both the screens and the backend
 * rows that the add and delete buttons write. Tile rel_8 leads to the residential chain and rel_9
 * to the commercial one, as the asserted property-screen classes show. Each add or delete is
 * confirmed in two steps: the test polls the adapter count until it changes, then looks the row up
 * in the backend table (or checks that it is gone). Room-type and item rows are built straight
 * from their adapters, so their checkboxes, delete and camera buttons are clicked without any
 * layout pass.
 */
package com.garmerex.dwgnow;

import static com.garmerex.dwgnow.FormsRun.click;
import static com.garmerex.dwgnow.FormsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

import model.DigitalForms;

/** Job 47 (inventory): the residential and commercial checklists, their room types and each room's items. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {

	/**
	 * Resets the backend before each test, so added room types and items never carry over into
	 * another test.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	/** From the forms menu tile to the room types, through the checklist's parties and property. */
	private static Activity roomTypes(int tile, Class<?> propertyScreen) throws Exception {
		// FormsRun.click returns the activity that the click started, which becomes the screen for
		// the next steps.
		Activity a = click(FormsRun.openForms(), tile);
		type(a, R.id.seller1, "Ryan Goh");
		type(a, R.id.seller1_nrc, "91234567");
		a = click(a, R.id.next_sale);
		// Checking the class here fails early if the tile led to the other checklist's property
		// screen.
		assertEquals(propertyScreen, a.getClass());
		type(a, R.id.street_name, "2");
		type(a, R.id.postalcodes, "018987");
		final Activity types = click(a, R.id.next_property);
		// The room-type list's adapter stays null until the types have loaded, so callers that
		// used the list straight after the click could find nothing.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) types.findViewById(R.id.admin_list)).getAdapter() != null;
			}
		});
		return types;
	}

	/** A row of the list as its adapter makes it. */
	private static View row(ListView list, int position) {
		// With no convertView, the adapter builds a fresh row, and clicking its child views fires
		// the listeners the adapter attached to it.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void theSecondClientGoesOnWithEitherChecklist() throws Exception {
		Activity menu = FormsRun.openForms();
		// Both tiles start from the same menu activity, and each pass starts its own chain from
		// it.
		for (int tile : new int[] {R.id.rel_8, R.id.rel_9}) {
			Activity a = click(menu, tile);
			type(a, R.id.seller1, "Ryan Goh");
			type(a, R.id.seller1_nrc, "91234567");
			type(a, R.id.seller2, "Mei Ling Tan");
			type(a, R.id.seller2_nrc, "98765432");
			// The form travels as the "object" serializable extra of the intent next_sale started.
			// Reading it shows the second party's name and number were copied, and the two values
			// are joined by one space for the comparison.
			DigitalForms form = (DigitalForms) click(a, R.id.next_sale).getIntent().getSerializableExtra("object");
			assertEquals("Mei Ling Tan 98765432", form.getSeller2name() + " " + form.getSeller2nric());
		}
	}

	@Test
	public void aSecondPropertySearchWithFewerResultsSelectsItsFirst() throws Exception {
		// All three listings match "kovan", while only the two on Kovan Road match "kovan road",
		// so the second search returns fewer results than the first.
		FormsRun.listing("100", "Kovan Melody", "Upper Serangoon View", "9", "534234");
		FormsRun.listing("101", "Kovan Residences", "Kovan Road", "10", "548185");
		FormsRun.listing("102", "Kovan Grandeur", "Kovan Road", "2", "548188");
		Activity a = click(FormsRun.openForms(), R.id.rel_9);
		type(a, R.id.seller1, "Ryan Goh");
		type(a, R.id.seller1_nrc, "91234567");
		Activity property = click(a, R.id.next_sale);
		String[] searches = {"kovan", "kovan road"};
		for (final String search : searches) {
			type(property, R.id.postaladdress, search);
			property.findViewById(R.id.search).performClick();
			// Waits until a shown dialog holds the result list, since the search answers
			// asynchronously.
			AppRun.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					android.app.Dialog d = ShadowDialog.getLatestDialog();
					return d != null && d.isShowing() && d.findViewById(R.id.listView_seach) != null;
				}
			});
			android.app.Dialog results = ShadowDialog.getLatestDialog();
			// Only the first search clicks a row (position 2, the third result). The second search
			// presses select with no row clicked, so its postal code can come only from the row
			// selected by default. The expected value is the one given to the first Kovan Road
			// listing added.
			if (search.equals("kovan")) {
				((ListView) results.findViewById(R.id.listView_seach)).performItemClick(null, 2, 2);
			}
			results.findViewById(R.id.button_select).performClick();
		}
		assertEquals("548185", ((TextView) property.findViewById(R.id.postalcodes)).getText().toString());
	}

	@Test
	public void commercialChecklistWithOwnRoomTypeAndItem() throws Exception {
		final Activity types = roomTypes(R.id.rel_9, IC_Comm_Property.class);
		final ListView list = (ListView) types.findViewById(R.id.admin_list);
		// The list starts with four room types, and row 1 shows no delete control. The row added
		// later at position 4 has a delete control, which is then used.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.delete).getVisibility());

		type(types, R.id.editText, "Study");
		types.findViewById(R.id.addItem).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 5;
			}
		});
		// The added type is stored in room_types with created_by "1".
		assertEquals("1", Backend.find("room_types", "room_type", "Study").get("created_by"));
		row(list, 4).findViewById(R.id.delete).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 4;
			}
		});
		assertNull(Backend.find("room_types", "room_type", "Study"));

		// Checking the type at row 1 makes it the only room. The item screen's header then reads
		// "Bedroom (1/1)", that room's name with 1 of 1.
		row(list, 1).findViewById(R.id.check_box).performClick();
		final Activity items = click(types, R.id.next_property);
		assertEquals("Bedroom (1/1)", ((TextView) items.findViewById(R.id.header_tv)).getText().toString());
		// The pager's first child is that room's page, with its own item list and add field.
		View page = ((ViewPager) items.findViewById(R.id.pager)).getChildAt(0);
		final ListView itemList = (ListView) page.findViewById(R.id.admin_list);
		((TextView) page.findViewById(R.id.editText)).setText("Curtains");
		page.findViewById(R.id.addItem).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return itemList.getAdapter().getCount() == 3;
			}
		});
		// parent_id "2" is the stored link between the new item and the room type checked above.
		assertEquals("2", Backend.find("room_type_items", "item_name", "Curtains").get("parent_id"));
		row(itemList, 0).findViewById(R.id.check_Box1).performClick();
		// The camera button opens MyCustomDialog. Its select button starts a picker, whose result
		// is handed back with a content URI.
		row(itemList, 0).findViewById(R.id.bttn_camera).performClick();
		Activity photo = AppRun.next(items);
		assertTrue(photo instanceof MyCustomDialog);
		photo.findViewById(R.id.button_select).performClick();
		shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertTrue(photo.isFinishing());
		// The dialog's result intent is passed to the item screen with the dialog's own start
		// intent as the request, as the real result delivery would.
		shadowOf(items).receiveResult(photo.getIntent(), Activity.RESULT_OK, shadowOf(photo).getResultIntent());
		// The chosen image ends up on the first item of the first room in Admin_Item's static
		// mData.
		assertEquals("content://media/external/images/media/7", Admin_Item.mData.get(0).getmData().get(0).getImage());
		// Curtains is the third of the three items, so deleting row 2 brings the count back to two
		// and removes its backend row.
		row(itemList, 2).findViewById(R.id.delete).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return itemList.getAdapter().getCount() == 2;
			}
		});
		assertNull(Backend.find("room_type_items", "item_name", "Curtains"));

		assertTrue(click(items, R.id.next_property) instanceof IC_Comm_OtherDetails);
	}

	@Test
	public void residentialChecklistAsksForARoomAndItsItems() throws Exception {
		Activity types = roomTypes(R.id.rel_8, IC_Res_Property.class);
		// With no room type checked, next only shows a toast.
		types.findViewById(R.id.next_property).performClick();
		assertEquals("Please select a room type", AppRun.toast());

		ListView list = (ListView) types.findViewById(R.id.admin_list);
		row(list, 0).findViewById(R.id.check_box).performClick();
		final Activity items = click(types, R.id.next_property);
		// With no item of the room checked, next shows a toast and starts no activity.
		items.findViewById(R.id.next_property).performClick();
		assertEquals("Please check the items of this room", AppRun.toast());
		assertNull(shadowOf(items).getNextStartedActivity());

		ListView itemList = (ListView) ((ViewPager) items.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.admin_list);
		row(itemList, 1).findViewById(R.id.check_Box1).performClick();
		// Lets anything the checkbox click posted run before next is pressed again.
		ShadowLooper.idleMainLooper();
		assertTrue(click(items, R.id.next_property) instanceof IC_Res_OtherDetails);
	}
}
