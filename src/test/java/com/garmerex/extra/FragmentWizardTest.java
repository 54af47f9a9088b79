/*
 * Walks the fragment-based Add Listing wizard. Each test builds a fresh EditFagActivity, presses
 * its next, previous, back and right buttons, and checks which fragment sits in fragment_container
 * and which buttons show. Every click is followed by idling the main looper, so fragment
 * transactions and listeners have run before the next check. The last test plants a list through
 * SearchDataDTO's static setter, swaps the address-list fragment in, and selects its way back to
 * the first step.
 */
package com.garmerex.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.dwgnow.HomeActivity;

import model.SearchDataDTO;

/** The older "Add Listing" fragment wizard (EditFagActivity, its own entry) and its address list (Search_activity). */
@RunWith(RobolectricTestRunner.class)
public class FragmentWizardTest {

	private EditFagActivity wizard;

	@Before
	public void open() {
		wizard = Robolectric.buildActivity(EditFagActivity.class).setup().get();
	}

	@Test
	public void stepsThroughTheSevenStepsAndGoesHome() throws Exception {
		assertEquals("Add Listing", ((android.widget.TextView) wizard.findViewById(R.id.header_tv)).getText().toString());
		assertTrue(AppRun.texts(wizard).contains("Property"));

		// The second step's listing-type spinner offers four entries; choosing index 3 shows the
		// lease-terms section.
		click(R.id.button_property_next);
		assertTrue(step() instanceof EditFrag2);
		Spinner type = (Spinner) wizard.findViewById(R.id.spinner_listingtype);
		assertEquals(4, type.getAdapter().getCount());
		type.setSelection(3);
		// Idles so the spinner's selection callback runs before the visibility check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.layout_leaseterms).getVisibility());

		// Five more presses of next take the wizard from step 2 to step 7, and each step's title
		// must appear on screen.
		for (String title : Arrays.asList("Location", "Features", "Description", "Photos", "Websites")) {
			click(R.id.button_property_next);
			assertTrue(AppRun.texts(wizard).contains(title));
		}
		assertTrue(step() instanceof EditFrag7);
		// On the last step next is hidden with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, wizard.findViewById(R.id.button_property_next).getVisibility());

		click(R.id.button_property_previous);
		assertTrue(step() instanceof Editfrag6);
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.button_property_next).getVisibility());

		// The right header button starts HomeActivity and finishes the wizard.
		click(R.id.right_btn);
		Intent home = shadowOf(wizard).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(wizard.isFinishing());
	}

	@Test
	public void noGoingBackBeforeTheFirstStep() throws Exception {
		// On the first step previous is INVISIBLE; it appears from step 2 and hides again on
		// return.
		assertEquals(View.INVISIBLE, wizard.findViewById(R.id.button_property_previous).getVisibility());
		click(R.id.button_property_next);
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.button_property_previous).getVisibility());
		click(R.id.button_property_previous);
		assertTrue(step() instanceof EditFrag1);
		assertEquals(View.INVISIBLE, wizard.findViewById(R.id.button_property_previous).getVisibility());
	}

	@Test
	public void theBackKeyReturnsToTheStepBeforeAndNextGoesOnFromThere() throws Exception {
		click(R.id.button_property_next);
		click(R.id.button_property_next);
		// Back from step 3 returns to step 2 with its four-entry spinner in place, and next then
		// goes on to step 3, not step 4.
		wizard.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(step() instanceof EditFrag2);
		assertEquals(4, ((Spinner) wizard.findViewById(R.id.spinner_listingtype)).getAdapter().getCount());
		click(R.id.button_property_next);
		assertTrue(step() instanceof EditFrag3);
	}

	@Test
	public void addressListShowsTheLastLookupAndSelectReturnsToTheFirstStep() throws Exception {
		ArrayList<SearchDataDTO> rows = new ArrayList<SearchDataDTO>();
		// Two rows of building name, street and postal code.
		for (String[] r : new String[][] { { "Parc Vista", "Ang Mo Kio Ave 1", "560101" }, { "The Sail", "Marina Blvd", "018987" } }) {
			SearchDataDTO d = new SearchDataDTO();
			d.setBuildingname(r[0]);
			d.setStreet(r[1]);
			d.setPostalcode(r[2]);
			rows.add(d);
		}
		SearchDataDTO all = new SearchDataDTO();
		all.setList(rows);
		// Stores the list through the static setDataDTO; the address fragment added next shows two
		// rows from it.
		SearchDataDTO.setDataDTO(all);

		// replace puts the address fragment straight into the container, and the looper idle
		// commits it before the checks.
		wizard.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new Search_activity()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((ListView) wizard.findViewById(R.id.listView_seach)).getCount());
		assertTrue(AppRun.texts(wizard).containsAll(Arrays.asList("Parc Vista", "Ang Mo Kio Ave 1", "560101")));

		// Select brings the wizard back to the first step.
		click(R.id.button_select);
		assertTrue(step() instanceof EditFrag1);
		assertTrue(AppRun.texts(wizard).contains("Property"));
	}

	/**
	 * Idles the main looper after each click so the fragment change it triggers has been
	 * committed.
	 */
	private void click(int id) {
		wizard.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the fragment now in fragment_container, which is the current step.
	 */
	private Fragment step() {
		return wizard.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}
}
