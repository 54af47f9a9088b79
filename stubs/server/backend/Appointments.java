// Backend stand-in (the real backend can't be had): the actions of appointments, over the table
// appointments (written by the app; rows keep the keys the app reads back: contact_no, secondalert, REMARK, listingPoster).
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Req;

import static backend.Backend.fail;
import static backend.Backend.find;
import static backend.Backend.insert;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.s;
import static backend.Backend.table;
import static backend.Backend.where;

class Appointments {

	/** The keys of one appointment as the app reads them (JsonParser.parseAppointmentJson). */
	static final String[] KEYS = { "poster", "agent_name", "contact_no", "propid", "listing_type", "building_Name", "street",
			"asking_price", "price_type", "measure_code", "built_up", "id", "status", "startdatetime", "enddatetime",
			"first_alert", "secondalert", "listingPoster", "REMARK" };

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "save_appoinments": return save(r);
		case "deleteAppoinment": return delete(r);
		case "get_appointment_date": return list(r, false);
		case "get_all_propert_appoinment": return list(r, true);
		default: return null;
		}
	}

	/** Creates the poster's appointment, or updates it when id is given; answers {id}. */
	static Object save(Req r) {
		if (find("users", "email", r.str("poster")) == null) {
			return fail("Unknown user");
		}
		String start = dateTime(r.str("startdatetime"));
		String end = dateTime(r.str("enddatetime"));
		if (start == null || end == null || end.compareTo(start) < 0) {
			return fail("Invalid start or end time");
		}
		if (!r.str("status").matches("[0-2]")) {
			return fail("Invalid status");
		}
		Map<String, Object> a;
		if (r.has("id")) {
			a = find("appointments", "id", r.str("id"));
			if (a == null || !s(a.get("poster")).equalsIgnoreCase(r.str("poster"))) {
				return fail("No such appointment");
			}
		} else {
			a = insert("appointments", "id", new LinkedHashMap<String, Object>());
		}
		a.put("poster", r.str("poster"));
		a.put("agent_name", r.str("agent_name"));
		a.put("contact_no", r.str("agent_contact"));
		a.put("propid", r.str("propid"));
		a.put("listing_type", r.str("listing_type"));
		a.put("building_Name", r.str("building_Name"));
		a.put("street", r.str("street"));
		a.put("asking_price", r.str("asking_price"));
		a.put("price_type", r.str("price_type"));
		a.put("measure_code", r.str("measure_code"));
		a.put("built_up", r.str("built_up"));
		a.put("status", r.str("status"));
		a.put("startdatetime", start);
		a.put("enddatetime", end);
		a.put("first_alert", r.str("first_alert"));
		a.put("secondalert", r.str("second_alert"));
		a.put("listingPoster", r.str("email"));
		a.put("REMARK", r.str("remark"));
		return ok(obj("id", s(a.get("id"))));
	}

	static Object delete(Req r) {
		Map<String, Object> a = find("appointments", "id", r.str("id"));
		if (a == null) {
			return fail("No such appointment");
		}
		table("appointments").remove(a);
		return ok(obj());
	}

	/** The poster's appointments (all, or of the day `date`, or of the month of `search_month`), by start time,
	 *  20 a page (lower_limit), grouped by day: [{date, data[]}]. */
	static Object list(Req r, boolean all) {
		if (find("users", "email", r.str("poster")) == null) {
			return fail("Unknown user");
		}
		String prefix = "";
		if (!all && r.has("date")) {
			prefix = r.str("date").trim();
		} else if (!all && r.str("search_month").trim().length() >= 7) {
			prefix = r.str("search_month").trim().substring(0, 7);
		} else if (!all) {
			return fail("No date or month");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : where("appointments", "poster", r.str("poster"))) {
			if (s(a.get("startdatetime")).startsWith(prefix)) {
				rows.add(a);
			}
		}
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> x, Map<String, Object> y) {
				return s(x.get("startdatetime")).compareTo(s(y.get("startdatetime")));
			}
		});
		int page = 0;
		try {
			page = Integer.parseInt(r.str("lower_limit").trim());
		} catch (NumberFormatException e) {
			// none: the first page
		}
		List<Object> days = new ArrayList<Object>();
		Map<String, List<Object>> byDay = new LinkedHashMap<String, List<Object>>();
		for (int i = page * Listings.PAGE; i < rows.size() && i < page * Listings.PAGE + Listings.PAGE; i++) {
			String day = s(rows.get(i).get("startdatetime")).substring(0, 10);
			if (!byDay.containsKey(day)) {
				byDay.put(day, new ArrayList<Object>());
				days.add(obj("date", day, "data", byDay.get(day)));
			}
			byDay.get(day).add(pick(rows.get(i), KEYS));
		}
		return ok(days);
	}

	/** "yyyy-MM-dd HH:mm" (or with seconds) as "yyyy-MM-dd HH:mm:ss", null when it is no date. */
	static String dateTime(String v) {
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		in.setLenient(false);
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(in.parse(v.trim()));
		} catch (ParseException e) {
			return null;
		}
	}
}
