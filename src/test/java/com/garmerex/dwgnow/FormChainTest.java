/*
 * Robolectric tests fill agency digital forms through their screen chains from the forms menu:
 * tenancy via rel_7, landlord lease via rel_6 and purchase via rel_5. Each chain starts at a
 * parties screen and goes through property, lease, commission, renewal, disclosure, co-broking,
 * warranty and other-details screens. It ends by publishing, saving as drafts or opening the
 * signature screen. FormsRun.lastForm() then gives the stored form row and Backend.where its
 * seller rows. Helpers fill parties and property, reach the landlord screen after commission, and
 * reopen the other-details screen from a parcelled intent so it gets its own copy of the form.
 */
package com.garmerex.dwgnow;

import static com.garmerex.dwgnow.FormsRun.click;
import static com.garmerex.dwgnow.FormsRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

import model.DigitalForms;

/** Job 47: fill an agency form through its chain, from the forms menu, then publish or save it as a draft. */
@RunWith(RobolectricTestRunner.class)
public class FormChainTest {

	@Before
	public void backend() {
		AppRun.backend();
	}

	@Test
	public void tenancyFormWithMyListingIsPublished() throws Exception {
		// Seeds a listing of the agent that the property screen's search can find.
		FormsRun.listing("100", "The Sail @ Marina Bay", "Marina Boulevard", "2", "018987");
		Activity a = click(FormsRun.openForms(), R.id.rel_7);
		assertTrue(a instanceof Digital_Form_Tenant);
		type(a, R.id.calender, "02/05/2024");
		type(a, R.id.seller1, "Ryan Goh");
		type(a, R.id.seller1_nrc, "S8012345A");
		type(a, R.id.seller1_address, "12 Jurong West Street 41");
		final Activity property = click(a, R.id.next_tenant);
		type(property, R.id.inputSearchEditText, "sail");
		property.findViewById(R.id.search).performClick();
		// The search answers asynchronously; the wait ends once the listing's postal code has
		// filled the property fields.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((EditText) property.findViewById(R.id.postalcodes)).getText().toString().equals("018987");
			}
		});
		type(property, R.id.unitdetail, "31");
		type(property, R.id.unitdetail2, "05");
		a = click(property, R.id.next_tproperty);
		// The lease screen uses the inputSearchEditText id for its duration, stored as
		// duration_of_lease.
		type(a, R.id.inputSearchEditText, "2 Years");
		a = click(a, R.id.nextt_lease);
		a = click(a, R.id.next_tcommision);
		assertTrue(a instanceof Tenant_Renewal);
		a.findViewById(R.id.shall).performClick();
		a = click(a, R.id.next_trenewal);
		a.findViewById(R.id.does_not_have).performClick();
		a = click(a, R.id.next_tdisclosure);
		a.findViewById(R.id.may).performClick();
		a = click(a, R.id.nextt_co_broking);
		a = click(a, R.id.next_taddtional);
		a = click(a, R.id.publish);

		assertTrue(a instanceof Digital_MyForms);
		Map<String, Object> form = FormsRun.lastForm();
		// form_name "4" is the tenancy form here, "3" the landlord lease and "2" the purchase;
		// status "1" follows publishing and "2" saving as drafts.
		assertEquals("4", form.get("form_name"));
		assertEquals("1", form.get("status"));
		assertEquals("The Sail @ Marina Bay", form.get("building_name"));
		assertEquals("018987", form.get("postal_code"));
		assertEquals("2 Years", form.get("duration_of_lease"));
		assertEquals("SHALL", form.get("renewal_format"));
		// "1 Year" is stored although no renewal value was typed.
		assertEquals("1 Year", form.get("renewal_value"));
		assertEquals("AUTHORIZES", form.get("co_broking"));
		// The first seller row of this form holds the name typed on the parties screen.
		assertEquals("Ryan Goh", Backend.where("form_sellers", "form_id", (String) form.get("id")).get(0).get("seller_name"));
	}

	/**
	 * Fills the date and first party, then clicks the given next button and returns the screen it
	 * opens.
	 */
	private static Activity parties(Activity a, int next) throws Exception {
		type(a, R.id.calender, "02/05/2024");
		type(a, R.id.seller1, "Mei Ling Tan");
		type(a, R.id.seller1_nrc, "S8523456B");
		type(a, R.id.seller1_address, "45 Bedok North Avenue 3");
		return click(a, next);
	}

	/** A landlord lease with its parties, property and a one-year lease, at the screen after its commission. */
	private static Activity landlordCommission() throws Exception {
		Activity a = parties(click(FormsRun.openForms(), R.id.rel_6), R.id.next_landlord);
		property(a);
		a = click(a, R.id.next_lproperty);
		type(a, R.id.inputSearchEditText, "1 Year");
		a = click(click(a, R.id.next_lease), R.id.next_lcommision);
		return a;
	}

	/**
	 * The buildingname field is sent as the form's street_name column, as the ampersand test
	 * shows.
	 */
	private static void property(Activity a) {
		type(a, R.id.street_name, "823");
		type(a, R.id.buildingname, "Tampines Street 81");
		type(a, R.id.postalcodes, "520823");
	}

	@Test
	public void landlordLeaseGoesThroughItsRenewalAndIsSavedAsDraft() throws Exception {
		Activity a = landlordCommission();
		assertTrue(a instanceof Landlord_Renewal);
		a.findViewById(R.id.shall_not).performClick();
		a = click(a, R.id.next_trenewal);
		assertTrue(a instanceof Landlord_Disclosure);
		// The landlord renewal screen also uses the next_trenewal id.
		a = click(click(click(click(a, R.id.next_ldisclosure), R.id.nextl_co_broking), R.id.next_lwarranty), R.id.next_laddtional);
		a = click(a, R.id.save_as_drafts);

		assertTrue(a instanceof Digital_MyForms);
		Map<String, Object> form = FormsRun.lastForm();
		assertEquals("3", form.get("form_name"));
		assertEquals("2", form.get("status"));
		assertEquals("SHALL NOT", form.get("renewal_format"));
		assertEquals("1 Year", form.get("duration_of_lease"));
	}

	@Test
	public void theLandlordsWarrantyKeepsItsChoiceWhenItsScreenOpensAgain() throws Exception {
		Activity a = landlordCommission();
		Activity coBroking = click(click(a, R.id.next_trenewal), R.id.next_ldisclosure);
		int[] choices = {R.id.does_not_have, R.id.has};
		// Paired by index with choices: does_not_have gives "DULY AUTHORIZED to lease the
		// Property", has gives "THE OWNER of the Property".
		String[] warranties = {"DULY AUTHORIZED to lease the Property", "THE OWNER of the Property"};
		for (int i = 0; i < choices.length; i++) {
			Activity warranty = click(coBroking, R.id.nextl_co_broking);
			warranty.findViewById(choices[i]).performClick();
			warranty.findViewById(R.id.back_lwarranty).performClick();
			// The warranty screen is opened again after going back; the next screen's form object
			// must still carry the choice made before.
			warranty = click(coBroking, R.id.nextl_co_broking);
			Activity next = click(warranty, R.id.next_lwarranty);
			assertEquals(warranties[i], ((DigitalForms) next.getIntent().getSerializableExtra("object")).getTheowner());
		}
	}

	@Test
	public void purchaseFormGoesOnToItsSignature() throws Exception {
		Activity a = parties(click(FormsRun.openForms(), R.id.rel_5), R.id.next_purchase);
		property(a);
		a = click(click(click(click(a, R.id.next_rproperty), R.id.next_rcommision), R.id.next_rdisclosure), R.id.next_rco_broking);
		a = click(click(a, R.id.nexta_addtional), R.id.next_other);

		assertTrue(a instanceof CaptureSignatureActivity);
		Map<String, Object> form = FormsRun.lastForm();
		assertEquals("2", form.get("form_name"));
		assertEquals("1", form.get("status"));
		// The signature screen gets the stored form's id and FOR_WHICH 2, so the form is stored
		// before signing.
		assertEquals(form.get("id"), a.getIntent().getStringExtra("ID"));
		assertEquals(2, a.getIntent().getIntExtra("FOR_WHICH", 0));
	}

	@Test
	public void aRemovedSecondPartyIsNotSent() throws Exception {
		Activity a = click(FormsRun.openForms(), R.id.rel_5);
		a.findViewById(R.id.add_Another_seller).performClick();
		type(a, R.id.seller2, "Jason Lim");
		type(a, R.id.seller2_nrc, "S7734567C");
		// The second party is added, typed and then removed, so only one form_sellers row is
		// stored.
		a.findViewById(R.id.remove).performClick();
		a = parties(a, R.id.next_purchase);
		property(a);
		a = click(click(click(click(a, R.id.next_rproperty), R.id.next_rcommision), R.id.next_rdisclosure), R.id.next_rco_broking);
		click(click(a, R.id.nexta_addtional), R.id.next_other);

		assertEquals(1, Backend.where("form_sellers", "form_id", (String) FormsRun.lastForm().get("id")).size());
	}

	@Test
	public void tenancyScreensOpenedAgainSaveTheChoicesTheyShow() throws Exception {
		Activity a = parties(click(FormsRun.openForms(), R.id.rel_7), R.id.next_tenant);
		property(a);
		Activity lease = click(a, R.id.next_tproperty);
		type(lease, R.id.inputSearchEditText, "2 Years");
		Activity commission = click(lease, R.id.nextt_lease);
		// Picking Amount on commission and on renewal is stored as "Amount" in both format
		// columns.
		commission.findViewById(R.id.ammount).performClick();
		type(commission, R.id.inputSearchEditText, "3000");
		Activity renewal = click(commission, R.id.next_tcommision);
		renewal.findViewById(R.id.shall).performClick();
		renewal.findViewById(R.id.ammount).performClick();
		type(renewal, R.id.inputSearchEditText, "1500");
		Activity disclosure = click(renewal, R.id.next_trenewal);
		disclosure.findViewById(R.id.does_not_have).performClick();
		Activity cobroking = click(disclosure, R.id.next_tdisclosure);
		cobroking.findViewById(R.id.may_not).performClick();
		// back to the lease screen, then on again: each screen opens anew, showing the choices made
		cobroking.findViewById(R.id.backt_co_broking).performClick();
		disclosure.findViewById(R.id.back_tdisclosure).performClick();
		renewal.findViewById(R.id.back_trenewal).performClick();
		commission.findViewById(R.id.back_tcommision).performClick();
		// Each screen is opened anew from the lease screen, so the stored values come from what
		// the reopened screens show.
		a = click(click(click(click(lease, R.id.nextt_lease), R.id.next_tcommision), R.id.next_trenewal), R.id.next_tdisclosure);
		click(click(click(a, R.id.nextt_co_broking), R.id.next_taddtional), R.id.publish);

		Map<String, Object> form = FormsRun.lastForm();
		assertEquals("Amount", form.get("commission_format"));
		assertEquals("Amount", form.get("renewal_commission_format"));
		assertEquals("DOES NOT HAVE", form.get("dr_format"));
		assertEquals("DOES NOT AUTHORISE", form.get("co_broking"));
	}

	@Test
	public void aStreetWithAnAmpersandIsSentWholeByTheLeaseTenancyAndPurchaseForms() throws Exception {
		String street = "Jalan Besar & Rowell Road";
		Activity a = parties(click(FormsRun.openForms(), R.id.rel_6), R.id.next_landlord);
		property(a);
		type(a, R.id.buildingname, street);
		a = click(a, R.id.next_lproperty);
		type(a, R.id.inputSearchEditText, "1 Year");
		// The landlord chain goes through next_trenewal for its renewal screen, as in
		// landlordCommission.
		a = click(click(click(click(a, R.id.next_lease), R.id.next_lcommision), R.id.next_trenewal), R.id.next_ldisclosure);
		click(click(click(click(a, R.id.nextl_co_broking), R.id.next_lwarranty), R.id.next_laddtional), R.id.publish);
		assertEquals(street, FormsRun.lastForm().get("street_name"));

		a = parties(click(FormsRun.openForms(), R.id.rel_7), R.id.next_tenant);
		property(a);
		type(a, R.id.buildingname, street);
		a = click(a, R.id.next_tproperty);
		type(a, R.id.inputSearchEditText, "2 Years");
		a = click(click(click(click(a, R.id.nextt_lease), R.id.next_tcommision), R.id.next_trenewal), R.id.next_tdisclosure);
		click(click(click(a, R.id.nextt_co_broking), R.id.next_taddtional), R.id.publish);
		assertEquals(street, FormsRun.lastForm().get("street_name"));

		a = parties(click(FormsRun.openForms(), R.id.rel_5), R.id.next_purchase);
		property(a);
		type(a, R.id.buildingname, street);
		a = click(click(click(click(a, R.id.next_rproperty), R.id.next_rcommision), R.id.next_rdisclosure), R.id.next_rco_broking);
		click(click(a, R.id.nexta_addtional), R.id.next_other);
		assertEquals(street, FormsRun.lastForm().get("street_name"));
	}

	@Test
	public void theInterpreterOfTheLeaseTenancyAndPurchaseFormsIsTickedOnReturnOnlyWhenNamedAndIsSent() throws Exception {
		Activity a = landlordCommission();
		a = click(click(click(click(a, R.id.next_trenewal), R.id.next_ldisclosure), R.id.nextl_co_broking), R.id.next_lwarranty);
		// The back buttons differ per form: left_btns for landlord, back_tother for tenancy,
		// back_other for purchase. Purchase has no publish and ends with next_other, which leads
		// to the signature screen.
		interpreterNamedAfterGoingBack(a, R.id.next_laddtional, R.id.left_btns, R.id.publish);

		a = parties(click(FormsRun.openForms(), R.id.rel_7), R.id.next_tenant);
		property(a);
		a = click(a, R.id.next_tproperty);
		type(a, R.id.inputSearchEditText, "2 Years");
		a = click(click(click(click(click(a, R.id.nextt_lease), R.id.next_tcommision), R.id.next_trenewal), R.id.next_tdisclosure), R.id.nextt_co_broking);
		interpreterNamedAfterGoingBack(a, R.id.next_taddtional, R.id.back_tother, R.id.publish);

		a = parties(click(FormsRun.openForms(), R.id.rel_5), R.id.next_purchase);
		property(a);
		a = click(click(click(click(a, R.id.next_rproperty), R.id.next_rcommision), R.id.next_rdisclosure), R.id.next_rco_broking);
		interpreterNamedAfterGoingBack(a, R.id.nexta_addtional, R.id.back_other, R.id.next_other);
	}

	/** Other details: back with no interpreter and on again, it is unticked; ticked, named, back and on again, it is sent. */
	private static void interpreterNamedAfterGoingBack(Activity additional, int next, int back, int publish) throws Exception {
		Activity other = ownCopy(additional, next);
		other.findViewById(back).performClick();
		other = ownCopy(additional, next);
		// After going back with no interpreter, the reopened screen is unticked and still offers
		// save_as_drafts.
		assertFalse(((CheckBox) other.findViewById(R.id.interpreter)).isChecked());
		assertEquals(View.VISIBLE, other.findViewById(R.id.save_as_drafts).getVisibility());
		((CheckBox) other.findViewById(R.id.interpreter)).setChecked(true);
		type(other, R.id.name_Of_interpreter, "Wei Jie Lim");
		other.findViewById(back).performClick();
		other = ownCopy(additional, next);
		// Once ticked and named, going back and on again keeps the tick, and publishing sends
		// by_interpreter "1" with the name.
		assertTrue(((CheckBox) other.findViewById(R.id.interpreter)).isChecked());
		click(other, publish);
		assertEquals("1", FormsRun.lastForm().get("by_interpreter"));
		assertEquals("Wei Jie Lim", FormsRun.lastForm().get("name_interpreter"));
	}

	/** Clicks on to the next screen, which gets its own copy of the form, as a device parcels it. */
	private static Activity ownCopy(Activity a, int next) throws Exception {
		a.findViewById(next).performClick();
		// Writing the intent to a Parcel and reading it back deserializes its Serializable extras
		// into new objects.
		Parcel parcel = Parcel.obtain();
		shadowOf(a).getNextStartedActivity().writeToParcel(parcel, 0);
		// Rewinds the parcel to its start; createFromParcel reads from the current position.
		parcel.setDataPosition(0);
		return AppRun.open(Intent.CREATOR.createFromParcel(parcel));
	}

	@Test
	public void theLandlordsCoBrokingOpenedAgainSavesTheChoiceItShows() throws Exception {
		Activity disclosure = click(landlordCommission(), R.id.next_trenewal);
		Activity coBroking = click(disclosure, R.id.next_ldisclosure);
		coBroking.findViewById(R.id.may_not).performClick();
		coBroking.findViewById(R.id.backl_co_broking).performClick();
		// The co-broking screen is opened again after choosing may_not; publishing then stores
		// "MAY NOT".
		coBroking = click(disclosure, R.id.next_ldisclosure);
		click(click(click(coBroking, R.id.nextl_co_broking), R.id.next_lwarranty), R.id.next_laddtional).findViewById(R.id.publish).performClick();
		AppRun.answered();
		assertEquals("MAY NOT", FormsRun.lastForm().get("co_broking"));
	}

	@Test
	public void partiesWithoutTheDateStayOnTheirScreen() throws Exception {
		Activity a = click(FormsRun.openForms(), R.id.rel_7);
		type(a, R.id.seller1, "Ryan Goh");
		a.findViewById(R.id.next_tenant).performClick();
		// Runs pending work before reading the date field's error and checking that nothing was
		// started.
		ShadowLooper.idleMainLooper();
		assertEquals("please select Date", ((EditText) a.findViewById(R.id.calender)).getError().toString());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void myListingSearchFindsOnlyTheAgentsOwnListings() throws Exception {
		FormsRun.listing("100", "The Sail @ Marina Bay", "Marina Boulevard", "2", "018987");
		// Both listings match "Sail", but the second is put under another poster, so the search is
		// expected to pick the agent's listing.
		FormsRun.listing("101", "Sail Court", "Sail Road", "5", "123456").put("poster", "bella.ng@homeexplorer.example");
		final Activity property = parties(click(FormsRun.openForms(), R.id.rel_7), R.id.next_tenant);
		type(property, R.id.inputSearchEditText, "Sail");
		property.findViewById(R.id.search).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The search answers asynchronously; a non-empty street_name marks that the fields
				// are filled.
				return ((EditText) property.findViewById(R.id.street_name)).getText().length() > 0;
			}
		});
		// The fields hold the agent's listing values, not the other poster's.
		assertEquals("Marina Boulevard", ((EditText) property.findViewById(R.id.buildingname)).getText().toString());
		assertEquals("2", ((EditText) property.findViewById(R.id.street_name)).getText().toString());
	}
}
