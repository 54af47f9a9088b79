// Backend stand-in (the real backend can't be had): the actions of Property Cloud search over the seeded
// tables propertycloud (portal listings), fsbo (for-sale-by-owner listings) and building_names, and the alerts the app saves
// (table propertycloud_alerts).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.Req;

import static backend.Backend.fail;
import static backend.Backend.find;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.s;
import static backend.Backend.table;

class PropertyCloud {

	/** The keys PropertyCloudListing reads from a portal listing. */
	private static final String[] LISTING_KEYS = { "id", "guru_id", "url", "url99", "url_srx", "listing_type", "image_url",
			"building_name", "district", "estate", "property_group", "street_name", "agent_name", "agent_contact",
			"elisted_remarks", "price_type", "built_up_sqft", "built_up_sqm", "land_sqft", "land_sqm", "psf", "price",
			"no_bedroom", "no_bathroom", "property_type", "source", "tenure", "listed_on", "updated_on" };
	/** The keys PropertyCloudFsbo reads from a for-sale-by-owner listing. */
	private static final String[] FSBO_KEYS = { "id", "property_url", "type", "property", "property_type", "location",
			"date_updated", "name", "contact", "others", "created_at", "updated_at", "description" };

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "get_propertycloud": return search(r, "propertycloud", "building_name", "listing_type", "listed_on", LISTING_KEYS);
		case "get_fsbo": return search(r, "fsbo", "property", "type", "updated_at", FSBO_KEYS);
		case "auto_populate_buildings": return autoPopulateBuildings(r);
		default: return null;
		}
	}

	/** building_name (part of a name), [prop_group], [upper_limit] → FD[{building_name}], at most upper_limit (50) names. */
	static Object autoPopulateBuildings(Req r) {
		String part = r.str("building_name").trim().toLowerCase();
		if (part.length() == 0) {
			return fail("No building name");
		}
		String group = r.str("prop_group").trim();
		int limit = number(r.str("upper_limit")) > 0 ? (int) number(r.str("upper_limit")) : 50;
		List<Object> rows = new ArrayList<Object>();
		Set<String> seen = new HashSet<String>();
		// the portals' building names, the projects of building info, and the buildings of the transaction records
		for (String t : new String[] { "building_names", "buildings", "caveats", "rentals" }) {
			for (Map<String, Object> b : table(t)) {
				String name = s(b.get("building_name"));
				if (name.toLowerCase().contains(part) && (group.length() == 0 || !b.containsKey("prop_group")
						|| s(b.get("prop_group")).equalsIgnoreCase(group)) && rows.size() < limit && seen.add(name)) {
					rows.add(pick(b, "building_name"));
				}
			}
		}
		return ok(rows);
	}

	/**
	 * get_propertycloud and get_fsbo: poster (e-mail or user id) and the search (buildingName, listing_type, property_group,
	 * property_type or proptype, district ("9,10", "0910"; FSBO "D09"), estate (names), minprice/maxprice, minfloor/maxfloor,
	 * minland/maxland, minbedroom/maxbedroom, minbathroom/maxbathroom, no_bathroom, minpsf/maxpsf, tenure; "" or "All" for
	 * any), sorted by sort (date, price, buildingname) and neworder (asc, DESC), page lower_limit (from 1) of 20 (perpage).
	 * With alert=1 the search is kept as the poster's alert instead.
	 */
	static Object search(Req r, String table, String nameKey, String typeKey, String dateKey, String[] keys) {
		Map<String, Object> u = user(r.str("poster"));
		if (u == null) {
			return fail("Unknown user");
		}
		if (r.str("alert").trim().equals("1")) {
			Map<String, Object> alert = obj("poster", s(u.get("email")), "search", table, "date", Backend.now());
			for (Map.Entry<String, Object> e : r.p.entrySet()) {
				if (!e.getKey().equals("action") && !e.getKey().equals("poster") && !e.getKey().equals("alert")
						&& !e.getKey().equals("lower_limit") && any(s(e.getValue())).length() > 0) {
					alert.put(e.getKey(), s(e.getValue()).trim());
				}
			}
			Backend.insert("propertycloud_alerts", "id", alert);
			return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Property Alert added");
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(table)) {
			if (matches(r, row, nameKey, typeKey)) {
				found.add(row);
			}
		}
		if (found.isEmpty()) {
			return fail("No Records Found");
		}
		sort(found, r.str("sort").trim(), r.str("neworder").trim(), nameKey, dateKey);
		int size = number(r.str("perpage")) > 0 ? (int) number(r.str("perpage")) : 20;
		int page = Math.max(1, (int) number(r.str("lower_limit")));
		List<Object> rows = new ArrayList<Object>();
		for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
			rows.add(pick(found.get(i), keys));
		}
		Map<String, Object> answer = ok(rows);
		answer.put("count", String.valueOf(found.size()));
		return answer;
	}

	private static boolean matches(Req r, Map<String, Object> row, String nameKey, String typeKey) {
		String building = any(r.str("buildingName"));
		if (building.length() > 0 && !s(row.get(nameKey)).toLowerCase().contains(building.toLowerCase())) {
			return false;
		}
		String type = any(r.str("listing_type")).length() > 0 ? any(r.str("listing_type")) : any(r.str("listingtype"));
		if (type.length() > 0 && !s(row.get(typeKey)).equalsIgnoreCase(type)) {
			return false;
		}
		// the group comes as a code (private, hdb, landed, commercial) or as the name the app shows (HDB Flat)
		String group = any(r.str("property_group")).toLowerCase();
		if (group.length() > 0 && !s(row.get("property_group")).toLowerCase().contains(group)) {
			return false;
		}
		// FSBO sends the group code (private, hdb...) as property_type too
		String propertyType = any(r.str("property_type")).length() > 0 ? any(r.str("property_type")) : any(r.str("proptype"));
		if (propertyType.length() > 0 && !s(row.get("property_type")).equalsIgnoreCase(propertyType)
				&& !s(row.get("property_group")).toLowerCase().startsWith(propertyType.toLowerCase())) {
			return false;
		}
		if (any(r.str("district")).length() > 0 && !districts(r.str("district")).contains((int) number(s(row.get("district"))))) {
			return false;
		}
		String estates = "," + any(r.str("estate")).toLowerCase().replace(", ", ",") + ",";
		if (estates.length() > 2 && !estates.contains("," + s(row.get("estate")).trim().toLowerCase() + ",")) {
			return false;
		}
		String tenure = any(r.str("tenure"));
		if (tenure.length() > 0 && !s(row.get("tenure")).equalsIgnoreCase(tenure)) {
			return false;
		}
		boolean landed = s(row.get("property_group")).toLowerCase().contains("landed");
		return within(row.get("price"), r.str("minprice"), r.str("maxprice"))
				&& within(row.get("built_up_sqft"), r.str("minfloor"), r.str("maxfloor"))
				&& within(row.get(landed ? "land_sqft" : "built_up_sqft"), r.str("minland"), r.str("maxland"))
				&& within(row.get("no_bedroom"), r.str("minbedroom"), r.str("maxbedroom"))
				&& within(row.get("no_bathroom"), r.str("minbathroom"), r.str("maxbathroom"))
				&& within(row.get("no_bathroom"), r.str("no_bathroom"), r.str("no_bathroom"))
				&& within(row.get("psf"), r.str("minpsf"), r.str("maxpsf"));
	}

	/** The value, "" for none ("All", "[Select]", "null" are the app's words for any). */
	private static String any(String v) {
		v = v.trim();
		return v.equalsIgnoreCase("All") || v.equalsIgnoreCase("[Select]") || v.equalsIgnoreCase("null") ? "" : v;
	}

	/** Whether the row's number lies between the bounds given ("" or "All": no bound). */
	private static boolean within(Object value, String min, String max) {
		double v = number(s(value));
		return (any(min).length() == 0 || v >= number(min)) && (any(max).length() == 0 || v <= number(max));
	}

	/** The digits of "1,250 sqft", "$500", "5+" as a number, 0 when there are none. */
	private static double number(String v) {
		String digits = v.replaceAll("[^0-9.]", "");
		try {
			return digits.length() == 0 ? 0 : Double.parseDouble(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "9,10", "D09" → the district numbers; "0910", "D0910" (the digits of several district names run together) → 9 and 10. */
	private static List<Integer> districts(String value) {
		List<Integer> l = new ArrayList<Integer>();
		for (String d : value.split(",")) {
			String digits = d.replaceAll("[^0-9]", "");
			if (digits.length() > 2) {
				for (int i = 0; i + 2 <= digits.length(); i += 2) {
					l.add(Integer.parseInt(digits.substring(i, i + 2)));
				}
			} else if (digits.length() > 0) {
				l.add(Integer.parseInt(digits));
			}
		}
		return l;
	}

	private static void sort(List<Map<String, Object>> rows, String by, String order, final String nameKey, String dateKey) {
		final String key = by.equals("price") ? "price" : by.equals("buildingname") ? nameKey : by.equals("date") ? dateKey : null;
		if (key == null) {
			return;
		}
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return key.equals("price") ? Double.compare(number(s(a.get(key))), number(s(b.get(key))))
						: s(a.get(key)).compareToIgnoreCase(s(b.get(key)));
			}
		});
		if (order.equalsIgnoreCase("DESC")) {
			Collections.reverse(rows);
		}
	}

	/** The user by e-mail (the searches) or by user id (the PDF's large page). */
	private static Map<String, Object> user(String poster) {
		Map<String, Object> u = find("users", "email", poster);
		return u != null || poster.trim().length() == 0 ? u : find("users", "userid", poster);
	}
}
