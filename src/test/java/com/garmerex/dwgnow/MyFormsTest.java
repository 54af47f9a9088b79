/*
 * Walks the My Forms screen under Robolectric. FormsRun opens it and taps rel_1, giving a screen
 * where listView2 holds published forms and listView1, shown after ib_saved, holds drafts. Tests
 * first edit seeded forms rows: status "1" marks a form published and "2" a draft as these tests
 * use them, and form_name picks the chain of screens an edit goes through. Rows are built straight
 * from the adapters, and edits wait on EditFormDetails. Each FormsRun.click returns the screen its
 * click opens, so nested calls read inside out, and a chain ends with publish back on
 * Digital_MyForms.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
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

import model.EditFormDetails;

/** Job 49: My Forms lists the agent's published forms and drafts; search, copy, delete and edit them. */
@RunWith(RobolectricTestRunner.class)
public class MyFormsTest {

	@Before
	public void backend() {
		AppRun.backend();
	}

	private static Activity myForms() throws Exception {
		// Calls run inside out: openForms first, then the rel_1 tap, then FormsRun.listed on the
		// screen that tap opened.
		return FormsRun.listed(FormsRun.click(FormsRun.openForms(), R.id.rel_1));
	}

	private static View row(Activity forms, int listId, int position) {
		ListView list = (ListView) forms.findViewById(listId);
		// Asks the adapter for the row with no view to reuse, so the row exists even when it is
		// not laid out on screen, and its buttons keep the listeners getView set on them.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps Edit on the list's first form and waits until that form is read, giving the edit's first screen. */
	private static Activity edit(Activity forms, int listId, final String id) throws Exception {
		row(forms, listId, 0).findViewById(R.id.bttn_edit).performClick();
		// EditFormDetails holds the id of the form last read, so the wait ends once the tapped
		// form's details are in. The two-second idle then lets the first edit screen start before
		// AppRun.next reads it.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return id.equals(EditFormDetails.getId());
			}
		});
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return AppRun.next(forms);
	}

	private static int count(Activity forms, int listId) {
		return ((ListView) forms.findViewById(listId)).getAdapter().getCount();
	}

	@Test
	public void listsPublishedFormsAndDrafts() throws Exception {
		final Activity forms = myForms();
		assertEquals(1, count(forms, R.id.listView2));
		assertEquals("Form 4 - Lease of Residential Property by a Tenant", ((TextView) row(forms, R.id.listView2, 0).findViewById(R.id.textView1)).getText().toString());

		forms.findViewById(R.id.ib_saved).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// the list shows at the click, its adapter once the drafts have arrived
				ListView saved = (ListView) forms.findViewById(R.id.listView1);
				return saved.getVisibility() == View.VISIBLE && saved.getAdapter() != null;
			}
		});
		assertEquals(1, count(forms, R.id.listView1));
		assertEquals("Mei Ling Tan", ((TextView) row(forms, R.id.listView1, 0).findViewById(R.id.textView4)).getText().toString());
	}

	@Test
	public void searchFindsFormsByTypeAndText() throws Exception {
		// Setting form 2's status to "1" makes both seeded forms published, so the search starts
		// from two and must narrow them to one.
		Backend.find("forms", "id", "2").put("status", "1");
		final Activity forms = myForms();
		assertEquals(2, count(forms, R.id.listView2));
		forms.findViewById(R.id.img_fildter).performClick();
		Dialog filter = ShadowDialog.getLatestDialog();
		((Spinner) filter.findViewById(R.id.dialog_sp_type_text)).setSelection(1);
		// Spinner selection callbacks are posted to the main looper, so idling delivers the type
		// choice before the text is typed and the search runs.
		ShadowLooper.idleMainLooper();
		((EditText) filter.findViewById(R.id.dialog_et_building_text)).setText("Tampines");
		filter.findViewById(R.id.dialog_search).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return count(forms, R.id.listView2) == 1;
			}
		});
		assertEquals("Form 2 - Purchase of Residential Property", ((TextView) row(forms, R.id.listView2, 0).findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void copyAndDeleteAForm() throws Exception {
		Activity forms = myForms();
		row(forms, R.id.listView2, 0).findViewById(R.id.bttn_copy).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Two seeded forms plus the copy make three rows. The copy is expected to get id
				// "3", keep the building name, and bring its seller rows along under that id.
				return Backend.table("forms").size() == 3;
			}
		});
		assertEquals("The Sail", FormsRun.lastForm().get("building_name"));
		assertEquals("Ryan Goh", Backend.where("form_sellers", "form_id", "3").get(0).get("seller_name"));

		// The copy leads to another screen, which is listed again with two published forms. Its
		// first row is the copy, since the delete below removes id "3".
		forms = FormsRun.listed(AppRun.next(forms));
		assertEquals(2, count(forms, R.id.listView2));
		row(forms, R.id.listView2, 0).findViewById(R.id.bttn_delete).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("forms").size() == 2;
			}
		});
		assertNull(Backend.find("forms", "id", "3"));
		// Deleting the form removes its seller rows too.
		assertTrue(Backend.where("form_sellers", "form_id", "3").isEmpty());
	}

	@Test
	public void editOfASaleFormGoesThroughItsChainAndSavesIt() throws Exception {
		// sale is the map the backend returned for form 1, and the closing asserts expect the
		// backend to update this same map in place. form_name "1" makes the edit open the sale
		// chain.
		Map<String, Object> sale = Backend.find("forms", "id", "1");
		sale.put("form_name", "1");
		Activity forms = myForms();
		Activity a = edit(forms, R.id.listView2, "1");
		assertTrue(a instanceof Digital_Form_Sale_Residental);
		assertEquals("Ryan Goh", ((EditText) a.findViewById(R.id.seller1)).getText().toString());
		assertEquals("02/03/2024", ((EditText) a.findViewById(R.id.calender)).getText().toString());
		a = FormsRun.click(a, R.id.next_sale);
		assertEquals("018987", ((EditText) a.findViewById(R.id.postalcodes)).getText().toString());
		a = FormsRun.click(a, R.id.next_property);
		// The value typed on the screen reached after next_property is the one expected back as
		// commission_value, "1.5".
		FormsRun.type(a, R.id.inputSearchEditText, "1.5");
		a = FormsRun.click(FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.next_commision), R.id.next_disclosure), R.id.next_co_broking), R.id.next_warranty);
		a = FormsRun.click(FormsRun.click(a, R.id.next_addtional), R.id.publish);

		assertTrue(a instanceof Digital_MyForms);
		// The count stays at two because an edit updates form 1 rather than adding a form; it also
		// marks the row with action "Edit" and status "1".
		assertEquals(2, Backend.table("forms").size());
		assertEquals("Edit", sale.get("action"));
		assertEquals("1.5", sale.get("commission_value"));
		assertEquals("1", sale.get("status"));
	}

	/** The seeded draft (form 2) as a form of the given kind, opened for edit from the drafts' list. */
	private static Activity editDraft(String formName) throws Exception {
		// form_name is set before the list loads, so the edit opens the chain for that kind of
		// form.
		Backend.find("forms", "id", "2").put("form_name", formName);
		final Activity forms = myForms();
		forms.findViewById(R.id.ib_saved).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) forms.findViewById(R.id.listView1)).getAdapter() != null;
			}
		});
		return edit(forms, R.id.listView1, "2");
	}

	@Test
	public void publishOnAnEditedDraftPublishesIt() throws Exception {
		Activity a = FormsRun.click(editDraft("1"), R.id.next_sale);
		a = FormsRun.click(FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.next_property), R.id.next_commision), R.id.next_disclosure), R.id.next_co_broking);
		a = FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.next_warranty), R.id.next_addtional), R.id.publish);
		assertTrue(a instanceof Digital_MyForms);
		assertEquals("1", Backend.find("forms", "id", "2").get("status"));
	}

	@Test
	public void publishOnAnEditedLeaseTenancyOrPurchaseDraftPublishesIt() throws Exception {
		// form_name "3" runs the landlord chain, and "1 Year" is typed on the screen reached after
		// next_lproperty, before the lease step.
		Activity a = FormsRun.click(FormsRun.click(editDraft("3"), R.id.next_landlord), R.id.next_lproperty);
		FormsRun.type(a, R.id.inputSearchEditText, "1 Year");
		a = FormsRun.click(FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.next_lease), R.id.next_lcommision), R.id.next_trenewal), R.id.next_ldisclosure);
		FormsRun.click(FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.nextl_co_broking), R.id.next_lwarranty), R.id.next_laddtional), R.id.publish);
		assertEquals("1", Backend.find("forms", "id", "2").get("status"));

		// Publishing made form 2 published; resetting its status to "2" puts it back among the
		// drafts, so editDraft can find it for the next kind.
		Backend.find("forms", "id", "2").put("status", "2");
		// The purchase chain, form_name "2", has no warranty step: co-broking leads straight to
		// the additional screen.
		a = FormsRun.click(FormsRun.click(editDraft("2"), R.id.next_purchase), R.id.next_rproperty);
		a = FormsRun.click(FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.next_rcommision), R.id.next_rdisclosure), R.id.next_rco_broking), R.id.nexta_addtional);
		FormsRun.click(a, R.id.publish);
		assertEquals("1", Backend.find("forms", "id", "2").get("status"));

		Backend.find("forms", "id", "2").put("status", "2");
		a = FormsRun.click(FormsRun.click(editDraft("4"), R.id.next_tenant), R.id.next_tproperty);
		FormsRun.type(a, R.id.inputSearchEditText, "2 Years");
		a = FormsRun.click(FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.nextt_lease), R.id.next_tcommision), R.id.next_trenewal), R.id.next_tdisclosure);
		FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.nextt_co_broking), R.id.next_taddtional), R.id.publish);
		assertEquals("1", Backend.find("forms", "id", "2").get("status"));
	}

	@Test
	public void editOfASaleFormKeepsItsDulyAuthorizedWarranty() throws Exception {
		Map<String, Object> sale = Backend.find("forms", "id", "1");
		sale.put("form_name", "1");
		sale.put("warranty_by_seller", "DULY AUTHORIZED to sell the Property");
		// Clearing the warranty screen's static value first means the kept text must come from
		// form 1's row, not from an earlier test.
		Digital_Form_warranty.setWarrantyBYSeller(null);
		Activity forms = myForms();
		Activity a = FormsRun.click(FormsRun.click(edit(forms, R.id.listView2, "1"), R.id.next_sale), R.id.next_property);
		a = FormsRun.click(FormsRun.click(FormsRun.click(FormsRun.click(a, R.id.next_commision), R.id.next_disclosure), R.id.next_co_broking), R.id.next_warranty);
		FormsRun.click(FormsRun.click(a, R.id.next_addtional), R.id.publish);

		assertEquals("DULY AUTHORIZED to sell the Property", sale.get("warranty_by_seller"));
	}

	@Test
	public void anotherAgentDoesNotSeeTheseForms() throws Exception {
		Activity forms = FormsRun.listed(FormsRun.click(FormsRun.openForms("bella.ng@homeexplorer.example", "bella123"), R.id.rel_1));
		// Another agent's My Forms lists none of the seeded forms.
		assertEquals(0, count(forms, R.id.listView2));
	}
}
