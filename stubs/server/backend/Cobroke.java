// Backend stand-in (the real backend can't be had): the actions of co-broking, Home CONNECT and properties wanted.
// Reads the shared table listings (rows under the names insert_update_property sends, see Listings) and answers under
// the names the app reads; keeps the requirements in wanted (under the names add_wanted_property sends, plus wanted id,
// poster and date) and the Home CONNECT connections in connects (propid, poster, date); external matches come from
// propertycloud (Property Cloud's table).
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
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
import static backend.Backend.where;

class Cobroke {

	static final int PAGE = 20;
	/** How many agents may connect to one Home CONNECT listing. */
	static final int MAX_CONNECTS = 10;

	/** The keys get_propertycloud answers with (the same rows for get_viewexternal_listings). */
	private static final String[] CLOUD_KEYS = { "id", "guru_id", "url", "url99", "url_srx", "listing_type", "image_url",
			"building_name", "district", "estate", "property_group", "street_name", "agent_name", "agent_contact",
			"elisted_remarks", "price_type", "built_up_sqft", "built_up_sqm", "land_sqft", "land_sqm", "psf", "price",
			"no_bedroom", "no_bathroom", "property_type", "source", "tenure", "listed_on", "updated_on" };

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "all_property_detail_new": return allPropertyDetail(r);
		case "copy_property": return copyProperty(r);
		case "listing_for_tag": return listingForTag(r);
		case "get_connectors": return getConnectors(r);
		case "add_wanted_property": return addWanted(r);
		case "all_sale_wanted_property_detail": return wantedList(r, true);
		case "all_rent_wanted_property_detail": return wantedList(r, false);
		case "delete_wanted_property": return deleteWanted(r);
		case "get_internal_listings":
		case "view_matching_listings": return internalListings(r);
		case "get_viewexternal_listings": return externalListings(r);
		default: return null;
		}
	}

	// ---- co-broking ----

	/** poster and filters (or, on a shake, radius, lat, long and no poster) → one page of the other agents' posted listings
	 *  the poster may co-broke (without a poster: those shared with all). */
	static Object allPropertyDetail(Req r) {
		Map<String, Object> u = find("users", "email", r.str("poster"));
		if (u == null && r.has("poster")) {
			return fail("Unknown user");
		}
		String building = r.has("buildingName") ? r.str("buildingName") : r.str("building_Name");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : newestFirst(table("listings"))) {
			Map<String, Object> poster = find("users", "email", s(l.get("poster")));
			if (!shared(l, u) || !contains(s(l.get("building_Name")) + " " + s(l.get("street")), building)
					|| !same(l, "prop_group", r.str("propgroup")) || !same(l, "prop_type", r.str("proptype"))
					|| !same(l, "listing_type", r.str("listing_type")) || !same(l, "consent", r.str("consent"))
					|| !inDistricts(s(l.get("district")), r.str("district")) || !inList(s(l.get("estate")), r.str("estates"))
					|| !between(l.get("asking_price"), r.str("minprice"), r.str("maxprice"))
					|| !between(l.get("built_up"), r.str("minland"), r.str("maxland"))
					|| !between(l.get("land_area"), r.str("minlandsize"), r.str("maxlandsize"))
					|| !atLeast(l.get("beds"), r.str("beds")) || !atLeast(l.get("baths"), r.str("baths"))
					|| !same(l, "poster", r.str("postedby"))
					|| (r.has("group") && (poster == null || !Accounts.groupsOf(s(poster.get("userid"))).contains(r.str("group").trim())))
					|| (r.has("division") && !r.str("division").equalsIgnoreCase("All") && !division(poster).equalsIgnoreCase(r.str("division").trim()))
					|| (r.has("radius") && !near(l, r))) {
				continue;
			}
			rows.add(l);
		}
		return page(rows, r.str("lower_limit"));
	}

	/** id: a requirement → the posted listings that meet it (view_matching_listings: the same, asked with the wanted's id). */
	static Object internalListings(Req r) {
		Map<String, Object> w = find("wanted", "wanted", r.str("id").trim());
		if (w == null) {
			return fail("No such requirement");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : newestFirst(table("listings"))) {
			if (s(l.get("status")).equals("1") && meets(s(l.get("prop_group")), s(l.get("prop_type")), s(l.get("listing_type")),
					s(l.get("district")), s(l.get("estate")), l.get("asking_price"), l.get("built_up"), l.get("land_area"), l.get("beds"), w)) {
				rows.add(l);
			}
		}
		return page(rows, r.str("lower_limit"));
	}

	/** propid, username (e-mail) [, listing_for: a Home CONNECT connect] → a draft copy of the listing among the user's own. */
	static Object copyProperty(Req r) {
		Map<String, Object> u = find("users", "email", r.str("username"));
		Map<String, Object> l = find("listings", "propid", r.str("propid").trim());
		if (u == null || l == null || !shared(l, u)) {
			return fail("This listing can't be copied");
		}
		if (r.has("listing_for")) {
			String credits = r.str("listing_for").trim().equalsIgnoreCase("For Rent") ? "rent_credits" : "sale_credits";
			if (!s(l.get("put_for_grab")).equals("1") || where("connects", "propid", s(l.get("propid"))).size() >= MAX_CONNECTS
					|| connected(l, u)) {
				return fail("This listing can't be connected");
			}
			if (number(u.get(credits)) < 1) {
				return fail("No credits left");
			}
			u.put(credits, String.valueOf((long) number(u.get(credits)) - 1));
			table("connects").add(obj("propid", s(l.get("propid")), "poster", s(u.get("email")), "date", Backend.now()));
		}
		Map<String, Object> copy = new LinkedHashMap<String, Object>(l);
		copy.put("poster", s(u.get("email")));
		copy.put("parentid", s(l.get("propid")));
		copy.put("status", "2");
		copy.put("date", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
		copy.put("put_for_grab", "");
		copy.put("cobroking_fee", "");
		Backend.insert("listings", "propid", copy);
		return obj("result", true, "FetchedData", s(copy.get("propid")), "message", "Listing copied");
	}

	// ---- Home CONNECT ----

	/** poster, listing_type (For Sale / For Rent), building_Name, lower_limit and the filter's propgroup, district,
	 *  minprice, maxprice, beds → the other agents' listings put for grab. */
	static Object listingForTag(Req r) {
		Map<String, Object> u = find("users", "email", r.str("poster"));
		if (u == null) {
			return fail("Unknown user");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : newestFirst(table("listings"))) {
			if (shared(l, u) && s(l.get("put_for_grab")).equals("1") && same(l, "listing_type", r.str("listing_type"))
					&& contains(s(l.get("building_Name")) + " " + s(l.get("street")), r.str("building_Name"))
					&& same(l, "prop_group", r.str("propgroup")) && inDistricts(s(l.get("district")), r.str("district"))
					&& between(l.get("asking_price"), r.str("minprice"), r.str("maxprice")) && atLeast(l.get("beds"), r.str("beds"))) {
				rows.add(l);
			}
		}
		List<Object> fd = new ArrayList<Object>();
		int from = (int) Math.max(0, number(r.str("lower_limit"))) * PAGE;
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			Map<String, Object> l = rows.get(i);
			Map<String, Object> agent = agent(l);
			fd.add(obj("propid", s(l.get("propid")), "cobroking_fee", s(l.get("cobroking_fee")),
					"buildingname", s(l.get("building_Name")), "askingprice", s(l.get("asking_price")), "PSF", psf(l),
					"street", s(l.get("street")), "proptype", s(l.get("prop_type")), "cover_image", s(l.get("cover_image")),
					"image", s(agent.get("image")), "name", s(agent.get("name")), "contactno", s(agent.get("mobile")),
					"posteddate", s(l.get("date")), "total_tag", where("connects", "propid", s(l.get("propid"))).size(),
					"already_tag", connected(l, u) ? 1 : 0));
		}
		return obj("result", true, "count", rows.size(), "FetchedData", fd);
	}

	/** poster, propid → the agents who connected to the listing. */
	static Object getConnectors(Req r) {
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> c : where("connects", "propid", r.str("propid").trim())) {
			Map<String, Object> a = find("users", "email", s(c.get("poster")));
			rows.add(obj("name", a == null ? "" : s(a.get("name")), "contactno", a == null ? "" : s(a.get("mobile")),
					"propid", s(c.get("propid")), "agentceano", a == null ? "" : s(a.get("agentceano")), "postedDate", s(c.get("date"))));
		}
		return rows.isEmpty() ? fail("No records found") : ok(rows);
	}

	// ---- properties wanted ----

	/** prop_group, listing_type, asking_price, district or estate, ..., authorized (the poster's e-mail) → a new requirement. */
	static Object addWanted(Req r) {
		if (find("users", "email", r.str("authorized")) == null || !r.has("prop_group") || !r.has("listing_type")
				|| !r.has("asking_price")) {
			return fail("Property group, wanted for and max price are required");
		}
		Map<String, Object> w = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "prop_group", "prop_type", "listing_type", "building_Name", "block", "street",
				"estate", "asking_price", "built_up", "land_area", "baths", "beds", "description" }) {
			w.put(k, r.str(k).trim());
		}
		StringBuilder districts = new StringBuilder();
		for (String d : r.str("district").split(",")) {
			if (number(d) > 0) {
				districts.append(districts.length() == 0 ? "" : ",").append(String.format("%02d", (long) number(d)));
			}
		}
		w.put("district", districts.toString());
		w.put("poster", r.str("authorized").trim());
		w.put("date", new SimpleDateFormat("dd MMM yyyy").format(new Date()));
		Backend.insert("wanted", "wanted", w);
		return obj("result", true, "FetchedData", s(w.get("wanted")), "message", "Requirement added");
	}

	/** lower_limit, poster and filters → one page of the requirements to buy (sale) or to rent. */
	static Object wantedList(Req r, boolean sale) {
		if (find("users", "email", r.str("poster")) == null) {
			return fail("Unknown user");
		}
		String postedBy = r.str("authorized").trim();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : newestFirst(table("wanted"), "wanted")) {
			Map<String, Object> poster = find("users", "email", s(w.get("poster")));
			if (s(w.get("listing_type")).equalsIgnoreCase("Sale") != sale
					|| !contains(s(w.get("building_Name")), r.str("building_Name"))
					|| !same(w, "prop_group", r.str("prop_group")) || !same(w, "prop_type", r.str("prop_type"))
					|| (r.has("listing_type") && !wantedFor(s(w.get("listing_type"))).equalsIgnoreCase(r.str("listing_type").trim()))
					|| (r.has("district") && !overlaps(s(w.get("district")), r.str("district")))
					|| (r.has("estate") && !overlaps(s(w.get("estate")), r.str("estate")))
					|| (r.has("asking_price") && (number(w.get("asking_price")) < 0 || number(w.get("asking_price")) > number(r.str("asking_price"))))
					|| (r.has("built_up") && number(w.get("built_up")) < number(r.str("built_up")))
					|| (r.has("land_area") && number(w.get("land_area")) < number(r.str("land_area")))
					|| !atLeast(w.get("beds"), r.str("beds")) || !atLeast(w.get("baths"), r.str("baths"))
					|| (postedBy.length() > 0 && (poster == null || !s(poster.get("name")).equalsIgnoreCase(postedBy)))) {
				continue;
			}
			rows.add(w);
		}
		List<Object> fd = new ArrayList<Object>();
		int from = (int) Math.max(0, number(r.str("lower_limit"))) * PAGE;
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			Map<String, Object> w = rows.get(i);
			Map<String, Object> poster = find("users", "email", s(w.get("poster")));
			String max = s(w.get("asking_price"));
			fd.add(obj("wanted", s(w.get("wanted")), "propertygrouptype", s(w.get("prop_group")),
					"propertytype", s(w.get("prop_type")), "wantedtype", s(w.get("listing_type")),
					"buildingname", s(w.get("building_Name")), "block", s(w.get("block")), "street", s(w.get("street")),
					"districts", s(w.get("district")), "estate", s(w.get("estate")),
					"maxprice", number(max) < 0 ? "Any Price" : max, "minbuiltup", s(w.get("built_up")),
					"minlandarea", s(w.get("land_area")), "beds", s(w.get("beds")), "baths", s(w.get("baths")),
					"poster", s(w.get("poster")), "description", s(w.get("description")), "date", s(w.get("date")),
					"posterName", poster == null ? "" : s(poster.get("name")),
					"posterNumber", poster == null ? "" : s(poster.get("mobile")), "PSF", ""));
		}
		return obj("result", true, "count", String.valueOf(rows.size()), "FetchedData", fd);
	}

	/** propid: the requirement's id → removed. */
	static Object deleteWanted(Req r) {
		Map<String, Object> w = find("wanted", "wanted", r.str("propid").trim());
		if (w == null) {
			return fail("No such requirement");
		}
		table("wanted").remove(w);
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Requirement deleted");
	}

	/** wanted_id, lower_limit (from 1) → the portals' listings (Property Cloud) that meet the requirement. */
	static Object externalListings(Req r) {
		Map<String, Object> w = find("wanted", "wanted", r.str("wanted_id").trim());
		if (w == null) {
			return fail("No such requirement");
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> c : table("propertycloud")) {
			if (meets(s(c.get("property_group")), s(c.get("property_type")), s(c.get("listing_type")), s(c.get("district")),
					s(c.get("estate")), c.get("price"), c.get("built_up_sqft"), c.get("land_sqft"), c.get("no_bedroom"), w)) {
				rows.add(pick(c, CLOUD_KEYS));
			}
		}
		int from = (int) Math.max(0, number(r.str("lower_limit")) - 1) * PAGE;
		List<Object> fd = new ArrayList<Object>();
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			fd.add(rows.get(i));
		}
		return obj("result", !fd.isEmpty(), "count", String.valueOf(rows.size()), "FetchedData", fd);
	}

	// ---- the rules and joins these rest on ----

	/** Another agent's posted listing that the user (null: anyone) may co-broke: consent "Yes, for all", or "Yes" for a
	 *  group of the user's. */
	static boolean shared(Map<String, Object> l, Map<String, Object> u) {
		if ((u != null && Accounts.isPoster(l, u)) || !s(l.get("status")).equals("1")) {
			return false;
		}
		String consent = s(l.get("consent")).trim();
		if (consent.equalsIgnoreCase("Yes, for all")) {
			return true;
		}
		if (consent.equalsIgnoreCase("Yes") && u != null) {
			Set<String> mine = Accounts.groupsOf(s(u.get("userid")));
			for (String g : s(l.get("consentgroups")).split(",")) {
				if (mine.contains(g.trim())) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether the listing (group, type, listing type, district, estate, price, built-up, land, bedrooms) meets the requirement. */
	static boolean meets(String group, String type, String listingType, String district, String estate, Object price,
			Object builtUp, Object land, Object beds, Map<String, Object> w) {
		String wantedType = s(w.get("prop_type"));
		return group.equalsIgnoreCase(s(w.get("prop_group")))
				&& (wantedType.length() == 0 || wantedType.equalsIgnoreCase("All") || wantedType.equalsIgnoreCase(type))
				&& listingType.equalsIgnoreCase(wantedFor(s(w.get("listing_type"))))
				&& (s(w.get("district")).length() == 0 || overlaps(district, s(w.get("district"))))
				&& (s(w.get("estate")).length() == 0 || inList(estate, s(w.get("estate"))))
				&& (number(w.get("asking_price")) < 0 || (number(price) >= 0 && number(price) <= number(w.get("asking_price"))))
				&& atLeast(builtUp, s(w.get("built_up"))) && atLeast(land, s(w.get("land_area")))
				&& atLeast(beds, s(w.get("beds")));
	}

	/** The listing type a requirement's "wanted for" looks for: Sale → For Sale, Rent → For Rent, others as they are. */
	private static String wantedFor(String wanted) {
		return wanted.equalsIgnoreCase("Sale") || wanted.equalsIgnoreCase("Rent") ? "For " + wanted : wanted;
	}

	private static boolean connected(Map<String, Object> l, Map<String, Object> u) {
		for (Map<String, Object> c : where("connects", "propid", s(l.get("propid")))) {
			if (s(c.get("poster")).equalsIgnoreCase(s(u.get("email")))) {
				return true;
			}
		}
		return false;
	}

	/** One page (lower_limit: the page from 0) of listings under the keys the co-broking list reads, with count. */
	private static Object page(List<Map<String, Object>> rows, String lowerLimit) {
		if (rows.isEmpty()) {
			return obj("result", false, "count", "0", "FetchedData", new ArrayList<Object>(), "message", "No Result Found");
		}
		List<Object> fd = new ArrayList<Object>();
		int from = (int) Math.max(0, number(lowerLimit)) * PAGE;
		for (int i = from; i < rows.size() && i < from + PAGE; i++) {
			Map<String, Object> l = rows.get(i);
			Map<String, Object> a = agent(l);
			Map<String, Object> row = obj("propgroup", s(l.get("prop_group")), "proptype", s(l.get("prop_type")),
					"measurecode", s(l.get("measure_code")), "consent", s(l.get("consent")), "creationdate", s(l.get("date")),
					"posteddate", s(l.get("date")), "newlaunch", "", "unitlevelrange", s(l.get("unitlevelrange")),
					"block", s(l.get("block")), "street", s(l.get("street")), "buildingname", s(l.get("building_Name")),
					"district", s(l.get("district")), "pricetype", s(l.get("price_type")), "estate", s(l.get("estate")),
					"tenure", s(l.get("tenure")), "beds", s(l.get("beds")), "baths", s(l.get("baths")),
					"askingprice", s(l.get("asking_price")), "poster", s(l.get("poster")),
					"listingtype", s(l.get("listing_type")), "builtup", s(l.get("built_up")), "landarea", s(l.get("land_area")),
					"propid", s(l.get("propid")), "consentgroups", s(l.get("consentgroups")), "topdate", s(l.get("topdate")),
					"description", s(l.get("description")));
			for (int p = 1; p <= 10; p++) {
				row.put("photo" + p, s(l.get("photo" + p)));
			}
			row.putAll(obj("email", s(a.get("email")), "name", s(a.get("name")), "contactno", s(a.get("mobile")),
					"agentceano", s(a.get("agentceano")), "image", s(a.get("image")), "location", s(l.get("street")),
					"teamNae", s(a.get("team")), "defaultdescription", "", "PSF", psf(l)));
			fd.add(row);
		}
		return obj("result", true, "count", String.valueOf(rows.size()), "FetchedData", fd);
	}

	/** The poster's account (empty when the poster is unknown). */
	private static Map<String, Object> agent(Map<String, Object> l) {
		Map<String, Object> a = find("users", "email", s(l.get("poster")));
		return a == null ? new LinkedHashMap<String, Object>() : a;
	}

	private static String division(Map<String, Object> u) {
		Map<String, Object> d = u == null ? null : find("divisions", "id", s(u.get("division")));
		return d == null ? "" : s(d.get("div_name"));
	}

	/** Price per square foot of built-up area, "" when either is missing. */
	private static String psf(Map<String, Object> l) {
		double price = number(l.get("asking_price")), size = number(l.get("built_up"));
		return price > 0 && size > 0 ? String.valueOf(Math.round(price / size)) : "";
	}

	/** Within radius km (r: radius, lat, long) of the listing's coordinates (langitude, longitude). */
	private static boolean near(Map<String, Object> l, Req r) {
		try {
			double lat1 = Math.toRadians(Double.parseDouble(s(l.get("langitude")))), lng1 = Math.toRadians(Double.parseDouble(s(l.get("longitude"))));
			double lat2 = Math.toRadians(Double.parseDouble(r.str("lat"))), lng2 = Math.toRadians(Double.parseDouble(r.str("long")));
			double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
			return 6371 * 2 * Math.asin(Math.sqrt(a)) <= Double.parseDouble(r.str("radius"));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		return newestFirst(rows, "propid");
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, final String id) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>(rows);
		Collections.sort(l, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(number(b.get(id)), number(a.get(id)));
			}
		});
		return l;
	}

	/** No filter ("" or All), or the column equals it. */
	private static boolean same(Map<String, Object> row, String key, String filter) {
		return filter.trim().length() == 0 || filter.trim().equalsIgnoreCase("All") || s(row.get(key)).trim().equalsIgnoreCase(filter.trim());
	}

	private static boolean contains(String value, String part) {
		return value.toLowerCase().contains(part.trim().toLowerCase());
	}

	/** No filter, or the district (a number) is one of the comma list's numbers. */
	private static boolean inDistricts(String district, String filter) {
		return filter.trim().length() == 0 || overlaps(district, filter);
	}

	/** No filter, or the value is one of the comma list's. */
	private static boolean inList(String value, String filter) {
		return filter.trim().length() == 0 || overlaps(value, filter);
	}

	/** The two comma lists share an item (numbers compared as numbers: "09" is 9). */
	private static boolean overlaps(String a, String b) {
		Set<String> items = new HashSet<String>();
		for (String x : a.split(",")) {
			items.add(key(x));
		}
		for (String y : b.split(",")) {
			if (key(y).length() > 0 && items.contains(key(y))) {
				return true;
			}
		}
		return false;
	}

	private static String key(String item) {
		return number(item) >= 0 ? String.valueOf((long) number(item)) : item.trim().toLowerCase();
	}

	private static boolean between(Object value, String min, String max) {
		double v = number(value);
		return (number(min) < 0 || v >= number(min)) && (number(max) < 0 || (v >= 0 && v <= number(max)));
	}

	/** No minimum (not a number, e.g. All), or the value reaches it. */
	private static boolean atLeast(Object value, String min) {
		return number(min) < 0 || number(value) >= number(min);
	}

	/** The number in the text (commas dropped), -1 when there is none. */
	private static double number(Object v) {
		try {
			return Double.parseDouble(s(v).replace(",", "").trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
