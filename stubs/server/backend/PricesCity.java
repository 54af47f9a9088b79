// Backend stand-in (the real backend can't be had): the actions of the client app, Prices City.
// A client tracks buildings (table myproperty_others: pricesid, clientid, property_type, propsubtype, unit_no,
// building_name, postal_code, block_street; the client's first row is "My Property Address", seeded in
// seed-pricescity.json); the price and rental lists are the recorded sales and rentals (tables caveats and rentals,
// seed-transactions.json) of those buildings, or near them.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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

class PricesCity {

	/** How far (km) from a tracked building the nearby lists reach. */
	static final double NEARBY_KM = 2;

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "prices_today": return today("caveats", "contract_date", r);
		case "rental_today": return today("rentals", "commencement_date", r);
		case "nearby_prices": return nearby("caveats", "contract_date", r);
		case "nearby_rentals": return nearby("rentals", "commencement_date", r);
		case "get_myproperty_others": return list(r);
		case "getdetals_myproperty_others": return details(r);
		case "add_myproperty_others": return add(r);
		case "delete_myproperty_others": return delete(r);
		case "search_property_place": return searchPlace(r);
		default: return null;
		}
	}

	/** The client's tracked buildings, oldest first. */
	static List<Map<String, Object>> buildings(String clientid) {
		return clientid.trim().length() == 0 ? new ArrayList<Map<String, Object>>() : where("myproperty_others", "clientid", clientid);
	}

	/** clientid [, pricesid: just that one] -> the records of the tracked buildings, newest first, 20 a page. */
	static Object today(String tableName, final String dateKey, Req r) {
		List<Map<String, Object>> mine = tracked(r);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(tableName)) {
			if (holds(mine, row)) {
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return s(b.get(dateKey)).compareTo(s(a.get(dateKey)));
			}
		});
		return page(r, tableName, rows, null);
	}

	/** clientid -> the records within NEARBY_KM of a tracked building (not in one), nearest first, with distance. */
	static Object nearby(String tableName, String dateKey, Req r) {
		List<Map<String, Object>> mine = tracked(r);
		List<double[]> places = new ArrayList<double[]>();
		for (Map<String, Object> row : table(tableName)) {
			if (holds(mine, row)) {
				places.add(new double[] { Transactions.number(row.get("lat")), Transactions.number(row.get("lng")) });
			}
		}
		final Map<Map<String, Object>, Double> km = new LinkedHashMap<Map<String, Object>, Double>();
		for (Map<String, Object> row : table(tableName)) {
			Double lat = Transactions.number(row.get("lat")), lng = Transactions.number(row.get("lng"));
			if (holds(mine, row) || lat == null || lng == null) {
				continue;
			}
			for (double[] p : places) {
				double d = Transactions.km(p[0], p[1], lat, lng);
				if (d <= NEARBY_KM && (km.get(row) == null || d < km.get(row))) {
					km.put(row, d);
				}
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(km.keySet());
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(km.get(a), km.get(b));
			}
		});
		return page(r, tableName, rows, km);
	}

	/** The client's buildings the request names (pricesid), else all of them. */
	static List<Map<String, Object>> tracked(Req r) {
		List<Map<String, Object>> mine = buildings(r.str("clientid"));
		if (r.str("pricesid").trim().length() > 0) {
			List<Map<String, Object>> one = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> b : mine) {
				if (s(b.get("pricesid")).equals(r.str("pricesid").trim())) {
					one.add(b);
				}
			}
			return one;
		}
		return mine;
	}

	/** Whether the record is of one of the buildings (by name, or by block and street). */
	static boolean holds(List<Map<String, Object>> buildings, Map<String, Object> row) {
		for (Map<String, Object> b : buildings) {
			String name = s(b.get("building_name")).trim();
			if (name.length() > 0 && (name.equalsIgnoreCase(s(row.get("building_name")).trim())
					|| name.equalsIgnoreCase(s(row.get("block_street")).trim()))) {
				return true;
			}
		}
		return false;
	}

	/** One page (lower_limit is the page index; empty is 0) in the app's caveat or rental row shape. */
	static Object page(Req r, String tableName, List<Map<String, Object>> rows, Map<Map<String, Object>, Double> km) {
		Double index = Transactions.number(r.str("lower_limit"));
		int from = Math.min(rows.size(), (index == null ? 0 : index.intValue()) * Listings.PAGE);
		List<Object> fd = new ArrayList<Object>();
		for (Map<String, Object> row : rows.subList(from, Math.min(rows.size(), from + Listings.PAGE))) {
			Map<String, Object> m;
			if (tableName.equals("caveats")) {
				m = pick(row, "building_name", "prop_type", "block_street", "tenure", "expec_completion", "contract_date", "price",
						"built_up", "unit_no");
				Double sqm = Transactions.number(row.get("built_up")), price = Transactions.number(row.get("price"));
				m.put("unit_price", sqm == null || price == null || sqm <= 0 ? "" : String.valueOf(Math.round(price / (sqm * 10.7639))));
				m.put("address", s(row.get("block_street")) + " #" + s(row.get("unit_no")));
			} else {
				m = pick(row, "building_name", "prop_type", "block_street", "tenure", "expec_completion", "commencement_date",
						"floor_area", "price");
				Double sqft = Transactions.number(row.get("floor_area")), rent = Transactions.number(row.get("price"));
				m.put("psf", sqft == null || rent == null || sqft <= 0 ? "" : String.format(Locale.US, "%.2f", rent / sqft));
			}
			if (km != null) {
				m.put("distance", String.format(Locale.US, "%.2f", km.get(row)));
			}
			fd.add(m);
		}
		Map<String, Object> answer = obj("result", true, "count", String.valueOf(rows.size()), "FetchedData", fd);
		if (fd.isEmpty()) {
			answer.put("message", Transactions.NO_MORE);
		}
		return answer;
	}

	/** clientid -> MyPropertyAddress (the first tracked building) and MyOthePropertyAddress (the others). */
	static Object list(Req r) {
		List<Map<String, Object>> mine = buildings(r.str("clientid"));
		Map<String, Object> first = obj("building_name", "", "block_street", "", "pricesid", "");
		List<Object> others = new ArrayList<Object>();
		for (Map<String, Object> b : mine) {
			if (b == mine.get(0)) {
				first = pick(b, "building_name", "block_street", "pricesid");
			} else {
				Map<String, Object> m = pick(b, "building_name", "block_street", "pricesid");
				m.put("PropertyType", s(b.get("property_type")));
				others.add(m);
			}
		}
		return ok(obj("MyPropertyAddress", first, "MyOthePropertyAddress", others));
	}

	/** id (pricesid) -> the building as the add screen shows it. */
	static Object details(Req r) {
		Map<String, Object> b = find("myproperty_others", "pricesid", r.str("id"));
		if (b == null) {
			return fail("No such building");
		}
		List<Object> fd = new ArrayList<Object>();
		fd.add(pick(b, "propsubtype", "property_type", "unit_no", "building_name", "postal_code"));
		return ok(fd);
	}

	/** clientid, property_type, propSubCode, unit_no, building_name, postal_code [, id: the client's building to change]. */
	static Object add(Req r) {
		String clientid = r.str("clientid").trim();
		String name = r.str("building_name").trim();
		if (clientid.length() == 0 || find("users", "clientid", clientid) == null) {
			return fail("Unknown client");
		}
		if (name.length() == 0 || r.str("unit_no").trim().length() == 0 || r.str("property_type").trim().length() == 0) {
			return fail("Please fill in the type, unit and building");
		}
		Map<String, Object> b;
		if (r.str("id").trim().length() > 0) {
			b = find("myproperty_others", "pricesid", r.str("id"));
			if (b == null || !s(b.get("clientid")).equals(clientid)) {
				return fail("No such building");
			}
		} else {
			b = insert("myproperty_others", "pricesid", obj("clientid", clientid));
		}
		String street = "";
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(table("caveats"));
		records.addAll(table("rentals"));
		for (Map<String, Object> row : records) {
			if (street.length() == 0 && holds(Arrays.asList(obj("building_name", name)), row)) {
				street = s(row.get("block_street"));
			}
		}
		b.put("property_type", r.str("property_type").trim());
		b.put("propsubtype", r.str("propSubCode").trim());
		b.put("unit_no", r.str("unit_no").trim());
		b.put("building_name", name);
		b.put("postal_code", r.str("postal_code").trim());
		b.put("block_street", street);
		return ok(pick(b, "pricesid"));
	}

	/** clientid, and pricesid (or building_name holding the pricesid) -> the client's building removed. */
	static Object delete(Req r) {
		String id = r.has("pricesid") ? r.str("pricesid") : r.str("building_name");
		Map<String, Object> b = find("myproperty_others", "pricesid", id);
		if (b == null || !s(b.get("clientid")).equals(r.str("clientid").trim())) {
			return fail("No such building");
		}
		table("myproperty_others").remove(b);
		return ok(new ArrayList<Object>());
	}

	/** A client's building search (poster is a client): the buildings of the recorded sales and rentals whose name,
	 *  block or street holds search_val. For anyone else null: Forms serves it over the user's listings. */
	static Object searchPlace(Req r) {
		Map<String, Object> u = find("users", "email", r.str("poster"));
		if (u == null || !s(u.get("user_type")).equals("1")) {
			return null;
		}
		String text = r.str("search_val").trim().toLowerCase();
		Map<String, Object> found = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(table("caveats"));
		records.addAll(table("rentals"));
		for (Map<String, Object> row : records) {
			String all = (s(row.get("building_name")) + " " + s(row.get("block_street"))).toLowerCase();
			String key = s(row.get("building_name")) + "|" + s(row.get("block_street"));
			if (text.length() > 0 && all.contains(text) && !found.containsKey(key)) {
				found.put(key, obj("ID", s(row.get("id")), "propid", s(row.get("id")), "postalcode", "",
						"street", s(row.get("block_street")), "buildingname", s(row.get("building_name")), "block", s(row.get("block")),
						"tenure", s(row.get("tenure")), "district", s(row.get("district")), "estate", s(row.get("estate")),
						"propertytype", s(row.get("prop_type")), "propertygrouptype", s(row.get("prop_group_type"))));
			}
		}
		return found.isEmpty() ? fail("No match found") : ok(new ArrayList<Object>(found.values()));
	}
}
