// Backend stand-in (the real backend can't be had): scheduled reposting, "Advanced Task", over the table
// schedules (one row a schedule: advancedid = schedulegroup, poster, propids "1,2", startperiod, endperiod,
// intervalrepost, days "Mon:Tue", portals (8 colon flags), srx_advance_schedule, lasttime).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Req;

import static backend.Backend.fail;
import static backend.Backend.find;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.s;
import static backend.Backend.table;
import static backend.Backend.where;

class Reposts {

	private static final String[] PORTALS = { "iProperty", "STProperty", "G-u-r-u", "PropertyHub", "SPE", "SPU", "", "PropertySgToday" };

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "Schedules_dropdown": return dropdown(r);
		case "get_advance_listing": return advanceListing(r);
		case "remove_schedules": return removeSchedule(r);
		case "remove_listing": return removeListing(r);
		case "add_advance_repost": return add(r);
		default: return null;
		}
	}

	/** email → the agent's schedules, each with its labels, its details (schedlue_dic) and its listings (data). */
	static Object dropdown(Req r) {
		List<Object> fd = new ArrayList<Object>();
		for (Map<String, Object> sc : where("schedules", "poster", r.str("email"))) {
			List<Object> data = new ArrayList<Object>();
			Map<String, Object> first = new LinkedHashMap<String, Object>();
			for (String id : ids(sc)) {
				Map<String, Object> l = find("listings", "propid", id);
				if (l == null) {
					continue;
				}
				first = data.isEmpty() ? l : first;
				Map<String, Object> row = pick(Listings.searchRow(l), "propid", "propgroup", "buildingname", "block", "street",
						"listingtype", "askingprice", "pricetype", "roomtype", "beds", "builtup", "measurecode");
				row.put("askingprice", number(row.get("askingprice")));
				row.put("builtup", number(row.get("builtup")));
				row.put("selected", "1");
				data.add(row);
			}
			String portals = "";
			String[] flags = s(sc.get("portals")).split(":");
			for (int i = 0; i < flags.length && i < PORTALS.length; i++) {
				portals += flags[i].equals("1") ? (portals.length() == 0 ? "" : ", ") + PORTALS[i] : "";
			}
			Map<String, Object> dic = pick(sc, "startperiod", "endperiod", "intervalrepost", "advancedid", "lasttime", "poster",
					"days", "schedulegroup", "portals", "srx_advance_schedule");
			dic.put("propid", s(first.get("propid")));
			dic.put("buildingname", s(first.get("building_Name")));
			dic.put("street", s(first.get("street")));
			fd.add(obj("listing", "Advanced # " + s(sc.get("schedulegroup")), "value", s(sc.get("schedulegroup")),
					"left_lable_listing", data.size() + " Listing(s)", "left_lable_days", s(sc.get("days")).replace(":", ", "),
					"left_lable_start_end_period", s(sc.get("startperiod")) + " - " + s(sc.get("endperiod")),
					"left_lable_start_end_interval", "Every " + s(sc.get("intervalrepost")), "left_lable_portals", portals,
					"schedlue_dic", dic, "data", data));
		}
		return fd.isEmpty() ? fail("No Records found") : ok(fd);
	}

	/** email, propid → that agent's schedules holding the listing. */
	static Object advanceListing(Req r) {
		List<Object> fd = new ArrayList<Object>();
		for (Map<String, Object> sc : where("schedules", "poster", r.str("email"))) {
			if (ids(sc).contains(r.str("propid").trim())) {
				fd.add(pick(sc, "startperiod", "endperiod", "intervalrepost", "days", "schedulegroup", "portals"));
			}
		}
		return fd.isEmpty() ? fail("No schedule") : ok(fd);
	}

	/** id (1 = the first, as Schedules_dropdown lists them), email → that schedule of the agent is removed. */
	static Object removeSchedule(Req r) {
		List<Map<String, Object>> own = where("schedules", "poster", r.str("email"));
		int n;
		try {
			n = Integer.parseInt(r.str("id").trim());
		} catch (NumberFormatException e) {
			n = 0;
		}
		if (n < 1 || n > own.size()) {
			return fail("No such schedule");
		}
		table("schedules").remove(own.get(n - 1));
		return ok("Schedule removed");
	}

	/** propids (["1","2"]), group (schedulegroup) → those listings are taken out of the schedule. */
	static Object removeListing(Req r) {
		Map<String, Object> sc = find("schedules", "schedulegroup", r.str("group"));
		if (sc == null) {
			return fail("No such schedule");
		}
		List<String> ids = ids(sc);
		ids.removeAll(parse(r.str("propids")));
		sc.put("propids", join(ids));
		return ok("Listing(s) removed");
	}

	/** email, propids (["1"]), schedulegroup ("" = a new schedule), startperiod, endperiod, intervalrepost, days, portals,
	 *  srx_advance_schedule → the schedule is stored; the listings must be the agent's. FetchedData: the schedulegroup. */
	static Object add(Req r) {
		Map<String, Object> u = find("users", "email", r.str("email"));
		if (u == null) {
			return fail("Unknown user");
		}
		List<String> ids = new ArrayList<String>();
		for (String id : parse(r.str("propids"))) {
			Map<String, Object> l = find("listings", "propid", id);
			if (l != null && Accounts.isPoster(l, u)) {
				ids.add(id);
			}
		}
		Map<String, Object> sc = r.has("schedulegroup") ? find("schedules", "schedulegroup", r.str("schedulegroup")) : null;
		if (r.has("schedulegroup") && (sc == null || !s(sc.get("poster")).equals(s(u.get("email"))))) {
			return fail("No such schedule");
		}
		if (ids.isEmpty() || !r.has("days")) {
			return fail("Choose the listings and days");
		}
		if (sc == null) {
			sc = Backend.insert("schedules", "advancedid", obj("poster", s(u.get("email"))));
			sc.put("schedulegroup", sc.get("advancedid"));
		}
		for (String k : new String[] { "startperiod", "endperiod", "intervalrepost", "days", "srx_advance_schedule" }) {
			sc.put(k, r.str(k).trim());
		}
		sc.put("portals", r.str("portals").replaceAll(":$", ""));
		sc.put("propids", join(ids));
		sc.put("lasttime", "");
		return ok(sc.get("schedulegroup"));
	}

	private static List<String> ids(Map<String, Object> sc) {
		List<String> l = new ArrayList<String>();
		for (String id : s(sc.get("propids")).split(",")) {
			if (id.trim().length() > 0) {
				l.add(id.trim());
			}
		}
		return l;
	}

	/** The ids of a JSON array (["1","2"]); none when it is not one. */
	private static List<String> parse(String json) {
		List<String> l = new ArrayList<String>();
		try {
			for (Object o : (List<?>) Json.parse(json.trim())) {
				l.add(s(o).trim());
			}
		} catch (RuntimeException e) {
			// not a list: no ids
		}
		return l;
	}

	private static String join(List<String> ids) {
		String s = "";
		for (String id : ids) {
			s += (s.length() == 0 ? "" : ",") + id;
		}
		return s;
	}

	/** A price or size as a plain number ("0" when there is none), as the app divides them. */
	private static String number(Object v) {
		String n = s(v).replaceAll("[^0-9.]", "");
		return n.length() == 0 ? "0" : n;
	}
}
