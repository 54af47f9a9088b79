// Backend stand-in (the real backend can't be had): the actions of open houses.
// Table openhouses: one row an open house of one listing (property_id = listings.propid), userid its agent, up to five
// slots date1..5 (d/M/yyyy, "" when unset) with from_time1..5 and to_time1..5 (HH:mm), schedule (yes: agents are told
// now, schedule: at schedule_date/schedule_time, no: not told). Table openhouse_going: who said "I'm going" (id, userid, date).
// The answers join the listing (Listings.searchRow) and the agent (users).
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Req;

import static backend.Backend.fail;
import static backend.Backend.find;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.s;
import static backend.Backend.table;
import static backend.Backend.where;

class OpenHouses {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "add_openhouse": return addOpenhouse(r);
		case "my_openhouse": return myOpenhouse(r);
		case "openhouse": return openhouse(r);
		case "imgoing_openhouse": return imgoingOpenhouse(r);
		case "whos_interested_openhouse": return whosInterested(r);
		case "agents_linkup_openhouse": return agentsLinkup(r);
		case "delete_myopenhouse": return deleteMyOpenhouse(r);
		default: return null;
		}
	}

	/** user_id, building_id (propids, comma list), id ("" new, else the open house), date[], from_time[], to_time[] (5 each),
	 *  schedule yes|no|schedule (+ schedule_date, schedule_time) → one open house a listing, or the one edited. */
	static Object addOpenhouse(Req r) {
		Map<String, Object> u = find("users", "userid", r.str("user_id").trim());
		if (u == null) {
			return fail("Unknown user");
		}
		List<String> dates = r.list("date"), from = r.list("from_time"), to = r.list("to_time");
		int slots = 0;
		for (int i = 0; i < dates.size(); i++) {
			if (dates.get(i).trim().length() > 0) {
				if (day(dates.get(i)) == null) {
					return fail("Bad date " + dates.get(i));
				}
				slots++;
			}
		}
		if (slots == 0) {
			return fail("Please choose at least one date");
		}
		String schedule = r.str("schedule").trim();
		if (schedule.equals("schedule") && day(r.str("schedule_date")) == null) {
			return fail("Please choose the date to schedule");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		if (r.has("id")) {
			Map<String, Object> o = find("openhouses", "id", r.str("id").trim());
			if (o == null || !s(o.get("userid")).equals(s(u.get("userid")))) {
				return fail("No such open house of yours");
			}
			if (r.has("building_id")) {
				o.put("property_id", r.str("building_id").split(",")[0].trim());
			}
			rows.add(o);
		} else {
			for (String propid : r.str("building_id").split(",")) {
				if (propid.trim().length() > 0) {
					rows.add(obj("userid", s(u.get("userid")), "property_id", propid.trim()));
				}
			}
		}
		if (rows.isEmpty()) {
			return fail("Please choose a listing");
		}
		for (Map<String, Object> o : rows) {
			Map<String, Object> l = find("listings", "propid", s(o.get("property_id")));
			if (l == null || !Accounts.isPoster(l, u)) {
				return fail("Not your listing");
			}
		}
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> o : rows) {
			for (int i = 1; i <= 5; i++) {
				o.put("date" + i, i <= dates.size() ? dates.get(i - 1).trim() : "");
				o.put("from_time" + i, i <= from.size() && s(o.get("date" + i)).length() > 0 ? from.get(i - 1).trim() : "");
				o.put("to_time" + i, i <= to.size() && s(o.get("date" + i)).length() > 0 ? to.get(i - 1).trim() : "");
			}
			o.put("schedule", schedule);
			o.put("schedule_date", schedule.equals("schedule") ? r.str("schedule_date").trim() : "");
			o.put("schedule_time", schedule.equals("schedule") ? r.str("schedule_time").trim() : "");
			if (!o.containsKey("id")) {
				Backend.insert("openhouses", "id", o);
			}
			ids.add(s(o.get("id")));
			if (!schedule.equals("no")) {
				Map<String, Object> l = find("listings", "propid", s(o.get("property_id")));
				String when = schedule.equals("schedule")
						? stamp(day(r.str("schedule_date")), r.str("schedule_time")) : Backend.now();
				Backend.insert("notifications", "id", obj("msg", "Open house at " + s(l.get("building_Name")) + " on "
						+ first(o) + " by " + s(u.get("name")), "date", when));
			}
		}
		return obj("result", true, "FetchedData", ids, "message", "Open house saved");
	}

	/** user_id, status (1 active: a date today or later; 3 expired) → the user's open houses, newest first. */
	static Object myOpenhouse(Req r) {
		if (find("users", "userid", r.str("user_id").trim()) == null) {
			return fail("Unknown user");
		}
		boolean expired = r.str("status").trim().equals("3");
		List<Object> rows = new ArrayList<Object>();
		for (int i = table("openhouses").size() - 1; i >= 0; i--) {
			Map<String, Object> o = table("openhouses").get(i);
			if (s(o.get("userid")).equals(r.str("user_id").trim()) && active(o) != expired) {
				Map<String, Object> row = row(o, "0000-00-00");
				if (row != null) {
					for (int n = 1; n <= 5; n++) {
						row.put("open_house_date_" + n, s(o.get("date" + n)).length() > 0 ? s(o.get("date" + n)) : "00/00/0000");
						row.put("open_house_from_time" + n, s(o.get("from_time" + n)));
						row.put("open_house_to_time" + n, s(o.get("to_time" + n)));
					}
					row.put("schedule_date", s(o.get("schedule_date")).length() > 0 ? s(o.get("schedule_date")) : "0000-00-00");
					row.put("schedule_time", s(o.get("schedule_time")));
					rows.add(row);
				}
			}
		}
		return page(rows, r);
	}

	/** Every agent's active open houses; user_id (attending: has said "I'm going"), buildingName, propgroup, proptype,
	 *  listing_type, district, estates, minprice, maxprice, minlandsize, maxlandsize, baths, beds, division (name),
	 *  postedby (e-mail), attending (0/1), consent, lower_limit (page). */
	static Object openhouse(Req r) {
		String me = r.str("user_id").trim();
		Map<String, Object> div = r.has("division") ? find("divisions", "div_name", r.str("division")) : null;
		if (r.has("division") && div == null) {
			return page(new ArrayList<Object>(), r);
		}
		List<Object> rows = new ArrayList<Object>();
		for (int i = table("openhouses").size() - 1; i >= 0; i--) {
			Map<String, Object> o = table("openhouses").get(i);
			Map<String, Object> l = find("listings", "propid", s(o.get("property_id")));
			Map<String, Object> agent = find("users", "userid", s(o.get("userid")));
			if (!active(o) || l == null || agent == null) {
				continue;
			}
			boolean going = false;
			for (Map<String, Object> g : where("openhouse_going", "id", s(o.get("id")))) {
				going |= s(g.get("userid")).equals(me);
			}
			if (!contains(l, "building_Name", r.str("buildingName")) || !same(l, "prop_group", r.str("propgroup"))
					|| !same(l, "prop_type", r.str("proptype")) || !same(l, "listing_type", r.str("listing_type"))
					|| !anyOf(l, "district", r.str("district")) || !anyOf(l, "estate", r.str("estates"))
					|| !between(l, "asking_price", r.str("minprice"), r.str("maxprice"))
					|| !between(l, "land_area", r.str("minlandsize"), r.str("maxlandsize"))
					|| !atLeast(l, "baths", r.str("baths")) || !atLeast(l, "beds", r.str("beds"))
					|| !contains(l, "consent", r.str("consent"))
					|| (div != null && !s(agent.get("division")).equals(s(div.get("id"))))
					|| (r.has("postedby") && !r.str("postedby").trim().equalsIgnoreCase("All")
							&& !s(agent.get("email")).equalsIgnoreCase(r.str("postedby").trim()))
					|| (r.has("attending") && going != r.str("attending").trim().equals("1"))) {
				continue;
			}
			Map<String, Object> row = row(o, "");
			row.put("attending", going ? "1" : "0");
			rows.add(row);
		}
		return page(rows, r);
	}

	/** userid, id (open house), interest 1 (I'm going) or 0 (not any more). */
	static Object imgoingOpenhouse(Req r) {
		Map<String, Object> o = find("openhouses", "id", r.str("id").trim());
		if (o == null || find("users", "userid", r.str("userid").trim()) == null) {
			return fail("No such open house or user");
		}
		List<Map<String, Object>> going = table("openhouse_going");
		for (int i = going.size() - 1; i >= 0; i--) {
			if (s(going.get(i).get("id")).equals(s(o.get("id"))) && s(going.get(i).get("userid")).equals(r.str("userid").trim())) {
				going.remove(i);
			}
		}
		if (r.str("interest").trim().equals("1")) {
			going.add(obj("id", s(o.get("id")), "userid", r.str("userid").trim(), "date", Backend.now()));
		}
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Saved");
	}

	/** id → the users who said "I'm going", with the open house's listing. */
	static Object whosInterested(Req r) {
		Map<String, Object> o = find("openhouses", "id", r.str("id").trim());
		Map<String, Object> l = o == null ? null : find("listings", "propid", s(o.get("property_id")));
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> g : l == null ? new ArrayList<Map<String, Object>>() : where("openhouse_going", "id", s(o.get("id")))) {
			Map<String, Object> u = find("users", "userid", s(g.get("userid")));
			if (u != null) {
				rows.add(obj("name", s(u.get("name")), "email", s(u.get("email")), "contactno", s(u.get("mobile")),
						"team", s(u.get("team")), "buildingname", s(l.get("building_Name")), "askingprice",
						s(l.get("asking_price")), "builtup", s(l.get("built_up")), "dateofopenhous", first(o),
						"datestime", s(g.get("date"))));
			}
		}
		return rows.isEmpty() ? fail("No one yet") : ok(rows);
	}

	/** id → the other agents with a posted listing like the open house's: the same building, or the same property
	 *  group in the same district. */
	static Object agentsLinkup(Req r) {
		Map<String, Object> o = find("openhouses", "id", r.str("id").trim());
		Map<String, Object> l = o == null ? null : find("listings", "propid", s(o.get("property_id")));
		List<Object> rows = new ArrayList<Object>();
		List<String> seen = new ArrayList<String>();
		for (Map<String, Object> other : l == null ? new ArrayList<Map<String, Object>>() : table("listings")) {
			Map<String, Object> u = null;
			for (Map<String, Object> c : table("users")) {
				if (Accounts.isPoster(other, c)) {
					u = c;
				}
			}
			boolean like = s(other.get("building_Name")).trim().equalsIgnoreCase(s(l.get("building_Name")).trim())
					|| (s(other.get("prop_group")).equals(s(l.get("prop_group"))) && s(other.get("district")).length() > 0
							&& s(other.get("district")).equals(s(l.get("district"))));
			if (u == null || !like || !s(other.get("status")).equals("1") || s(u.get("userid")).equals(s(o.get("userid")))
					|| seen.contains(s(u.get("userid")))) {
				continue;
			}
			seen.add(s(u.get("userid")));
			rows.add(obj("name", s(u.get("name")), "email", s(u.get("email")), "contactno", s(u.get("mobile")),
					"buildingname", s(l.get("building_Name")), "date", first(o)));
		}
		return rows.isEmpty() ? fail("No agents to link up with") : ok(rows);
	}

	/** userid, id → the user's open house deleted, with who was going. */
	static Object deleteMyOpenhouse(Req r) {
		Map<String, Object> o = find("openhouses", "id", r.str("id").trim());
		if (o == null || !s(o.get("userid")).equals(r.str("userid").trim())) {
			return fail("No such open house of yours");
		}
		table("openhouses").remove(o);
		table("openhouse_going").removeAll(where("openhouse_going", "id", s(o.get("id"))));
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Deleted");
	}

	// ---- helpers ----

	/** An open house under the keys both lists read (unset dates as "unset"), or null when its listing is gone. */
	private static Map<String, Object> row(Map<String, Object> o, String unset) {
		Map<String, Object> l = find("listings", "propid", s(o.get("property_id")));
		Map<String, Object> u = find("users", "userid", s(o.get("userid")));
		if (l == null || u == null) {
			return null;
		}
		Map<String, Object> listing = Listings.searchRow(l);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("id", s(o.get("id")));
		row.put("userid", s(o.get("userid")));
		row.put("property_id", s(o.get("property_id")));
		int total = 0;
		for (int n = 1; n <= 5; n++) {
			boolean set = s(o.get("date" + n)).length() > 0;
			row.put("open_house_date" + n, set ? slot(o, n) : unset);
			total += set ? 1 : 0;
		}
		for (String k : new String[] { "buildingname", "listingtype", "askingprice", "beds", "propgroup", "proptype",
				"builtup", "district", "estate", "street", "photo1", "photo2", "photo3", "photo4", "photo5", "photo6",
				"photo7", "photo8", "photo9", "photo10" }) {
			row.put(k, listing.get(k));
		}
		row.put("name", s(u.get("name")));
		row.put("contactno", s(u.get("mobile")));
		row.put("image", s(u.get("image")));
		row.put("email", s(u.get("email")));
		row.put("agentceano", s(u.get("agentceano")));
		row.put("totaldates", String.valueOf(total));
		return row;
	}

	/** 20 a page (lower_limit), with count; result false when there is nothing. */
	private static Object page(List<Object> rows, Req r) {
		int from = 0;
		try {
			from = Math.max(0, Integer.parseInt(r.str("lower_limit").trim())) * Listings.PAGE;
		} catch (NumberFormatException e) {
			// first page
		}
		List<Object> fd = rows.subList(Math.min(from, rows.size()), Math.min(from + Listings.PAGE, rows.size()));
		return obj("result", !fd.isEmpty(), "FetchedData", new ArrayList<Object>(fd), "count", String.valueOf(rows.size()),
				"message", fd.isEmpty() ? "No Records Found" : "");
	}

	/** "d/M/yyyy HH:mm - HH:mm" of slot n. */
	private static String slot(Map<String, Object> o, int n) {
		String t = s(o.get("from_time" + n)) + (s(o.get("to_time" + n)).length() > 0 ? " - " + s(o.get("to_time" + n)) : "");
		return (s(o.get("date" + n)) + " " + t).trim();
	}

	/** The first slot set, "" when none. */
	private static String first(Map<String, Object> o) {
		for (int n = 1; n <= 5; n++) {
			if (s(o.get("date" + n)).length() > 0) {
				return slot(o, n);
			}
		}
		return "";
	}

	/** Active: no dates, or a date today or later. */
	private static boolean active(Map<String, Object> o) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		boolean any = false;
		for (int n = 1; n <= 5; n++) {
			Date d = day(s(o.get("date" + n)));
			if (d != null) {
				any = true;
				if (!d.before(c.getTime())) {
					return true;
				}
			}
		}
		return !any;
	}

	private static Date day(String v) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("d/M/yyyy");
			f.setLenient(false);
			return v.trim().length() == 0 ? null : f.parse(v.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	private static String stamp(Date d, String time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d) + " " + (time.trim().length() > 0 ? time.trim() + ":00" : "00:00:00");
	}

	private static boolean contains(Map<String, Object> l, String key, String v) {
		return v.trim().length() == 0 || v.trim().equalsIgnoreCase("All")
				|| s(l.get(key)).toLowerCase().contains(v.trim().toLowerCase());
	}

	private static boolean same(Map<String, Object> l, String key, String v) {
		return v.trim().length() == 0 || v.trim().equalsIgnoreCase("All") || s(l.get(key)).trim().equalsIgnoreCase(v.trim());
	}

	/** A comma list; districts compare as numbers ("01" is "1"). */
	private static boolean anyOf(Map<String, Object> l, String key, String v) {
		if (v.trim().length() == 0 || v.trim().equalsIgnoreCase("All")) {
			return true;
		}
		for (String one : v.split(",")) {
			if (norm(one).equalsIgnoreCase(norm(s(l.get(key))))) {
				return true;
			}
		}
		return false;
	}

	private static String norm(String v) {
		String t = v.trim();
		while (t.length() > 1 && t.startsWith("0")) {
			t = t.substring(1);
		}
		return t;
	}

	private static boolean between(Map<String, Object> l, String key, String min, String max) {
		double v = num(s(l.get(key)));
		return (num(min) <= 0 || v >= num(min)) && (num(max) <= 0 || v <= num(max));
	}

	private static boolean atLeast(Map<String, Object> l, String key, String min) {
		return num(min) <= 0 || num(s(l.get(key))) >= num(min);
	}

	private static double num(String v) {
		try {
			return Double.parseDouble(v.replaceAll("[^0-9.]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
