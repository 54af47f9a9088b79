package com.garmerex.dwgnow;

import static org.junit.Assert.assertNotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;

/** What the forms tests share: the forms menu opened from its own launcher entry, after the agent's login. */
class FormsRun {

	/** Logs the agent in, then opens the forms menu as the device's launcher does (its own entry in the manifest). */
	static Activity openForms() throws Exception {
		// These are the credentials of the same agent that listing() sets as poster.
		return openForms("agent@homeexplorer.example", "agent123");
	}

	static Activity openForms(String email, String password) throws Exception {
		AppRun.login(email, password);
		// The menu is resolved through the launcher query instead of by class, so the test fails
		// if the manifest loses its launcher entry.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent forms = null;
		List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		for (ResolveInfo r : entries) {
			if (r.activityInfo.name.equals(Digital_Form_Download.class.getName())) {
				// Copies the main intent so the launcher action and category are kept; if several
				// entries matched, the last one would win.
				forms = new Intent(main).setClassName(r.activityInfo.packageName, r.activityInfo.name);
			}
		}
		assertNotNull("the forms menu has its own launcher entry", forms);
		return AppRun.open(forms);
	}

	/** My Forms once its list of published forms has arrived. */
	static Activity listed(final Activity forms) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) forms.findViewById(R.id.listView2);
				// Both conditions are needed: an adapter alone or visibility alone can hold before
				// the forms have arrived.
				return list.getAdapter() != null && list.getVisibility() == View.VISIBLE;
			}
		});
		return forms;
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and builds the screen it starts. */
	static Activity click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return AppRun.next(a);
	}

	/** One of the agent's listings, as the listings area stores it. */
	static Map<String, Object> listing(String propid, String building, String street, String block, String postal) {
		// Keys are spelled as the listings area stores them, including the capital N in
		// building_Name; HashMap keys are case-sensitive.
		Map<String, Object> l = new HashMap<String, Object>();
		l.put("propid", propid);
		// The default poster makes the listing the agent's own; callers change it on the returned
		// map to make it another's.
		l.put("poster", "agent@homeexplorer.example");
		l.put("status", "1");
		l.put("building_Name", building);
		l.put("street", street);
		l.put("block", block);
		l.put("postal_code", postal);
		l.put("tenure", "99");
		l.put("district", "D01");
		l.put("estate", "Central Area");
		l.put("prop_type", "Condominium");
		l.put("prop_group", "Private Apartment/ Condo");
		// The map is added to the live table and returned, so later changes to it show in the
		// backend.
		Backend.table("listings").add(l);
		return l;
	}

	static Map<String, Object> lastForm() {
		// The newest form is the last row. This throws if no form was saved.
		List<Map<String, Object>> forms = Backend.table("forms");
		return forms.get(forms.size() - 1);
	}
}
