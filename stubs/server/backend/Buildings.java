// Backend stand-in (the real backend can't be had): the actions of building info, over the seeded
// tables of stubs/server/seed-buildings.json: buildings (the projects), building_floor_plans, building_apartment_types,
// building_blocks, building_units (a unit "level-number" of a block, its floor plan and its point on the site plan)
// and building_transactions (the sales of a unit).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import backend.Backend.Req;

import static backend.Backend.fail;
import static backend.Backend.find;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.s;
import static backend.Backend.table;
import static backend.Backend.where;

class Buildings {

	static final int PAGE = 20;

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		// Property Cloud's (area 8) too: if PropertyCloud.dispatch answers it, keep one that also lists these projects
		case "get_building_info": return getBuildingInfo(r, false);
		case "get_building_info_near_onekm": return getBuildingInfo(r, true);
		case "get_unit_info": return getUnitInfo(r);
		case "get_unit_info_tab": return getUnitInfoTab(r);
		case "get_image_cordinate": return points(ofType(r.str("build_id"), r.str("changesiteplanapt")));
		case "get_image_cordinates_using_floor_plan": return points(where("building_units", "floor_plan_id", r.str("floor_plan_id")));
		case "get_image_cordinates_using_block": return points(unit(r) == null ? new ArrayList<Map<String, Object>>() : Collections.singletonList(unit(r)));
		default: return null;
		}
	}

	/** The value as a whole number, or otherwise when it is not one. */
	private static int number(String value, int otherwise) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** The projects by building_name (part of it), district, or within 1 km of lat/long (nearest first, with distance);
	 *  prop_type=1 gives the commercial ones, else the residential ones; page lower_limit of 20. */
	private static Object getBuildingInfo(Req r, boolean near) {
		final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		final List<Double> km = new ArrayList<Double>();
		boolean commercial = r.str("prop_type").equals("1");
		for (Map<String, Object> b : table("buildings")) {
			if (commercial != s(b.get("prop_group_type")).equalsIgnoreCase("Commercial")) {
				continue;
			}
			if (r.has("building_name") && !s(b.get("building_name")).toLowerCase().contains(r.str("building_name").trim().toLowerCase())) {
				continue;
			}
			if (r.has("district") && !s(b.get("district")).equals(r.str("district").trim())) {
				continue;
			}
			double d = 0;
			if (near) {
				try {
					d = distance(Double.parseDouble(r.str("lat")), Double.parseDouble(r.str("long")),
							Double.parseDouble(s(b.get("lat"))), Double.parseDouble(s(b.get("lang"))));
				} catch (NumberFormatException e) {
					continue;
				}
				if (d > 1.0) {
					continue;
				}
			}
			int at = rows.size();
			while (near && at > 0 && km.get(at - 1) > d) {
				at--;
			}
			rows.add(at, b);
			km.add(at, d);
		}
		int page = number(r.str("lower_limit"), 0);
		List<Object> fetch = new ArrayList<Object>();
		for (int i = page * PAGE; i < rows.size() && i < (page + 1) * PAGE; i++) {
			fetch.add(building(rows.get(i), near ? String.format(Locale.US, "%.2f", km.get(i)) : ""));
		}
		return obj("result", !fetch.isEmpty(), "count", String.valueOf(rows.size()), "fetchdata", fetch);
	}

	/** One project as parseBuildingJson reads it, with its floor plans, apartment types and blocks. */
	private static Map<String, Object> building(Map<String, Object> b, String distance) {
		Map<String, Object> m = pick(b, "id", "building_name", "prop_group_type", "prop_type", "built_up", "block_street",
				"postal_code", "district", "tenure", "expec_completion", "no_floors", "no_units", "lat", "lang");
		m.put("distance", distance);
		m.putAll(pick(b, "description"));
		m.put("isBuilding", Integer.valueOf(s(b.get("isBuilding"))));
		m.putAll(pick(b, "facilities", "amenities", "images", "siteimage", "createdby", "developer"));
		String id = s(b.get("id"));
		List<Object> plans = new ArrayList<Object>();
		for (Map<String, Object> f : where("building_floor_plans", "build_id", id)) {
			plans.add(pick(f, "id", "build_id", "unit", "title", "apartmen_type", "floor_area", "floor_plan_measure", "image",
					"orderid", "apert", "floor_images"));
		}
		m.put("floor_plan", plans);
		m.put("appartment_type_details", types(where("building_apartment_types", "build_id", id)));
		m.put("block_number", types(where("building_blocks", "build_id", id)));
		return m;
	}

	private static List<Object> types(List<Map<String, Object>> rows) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> t : rows) {
			l.add(obj("id", Integer.valueOf(s(t.get("id"))), "apartment_type", s(t.get("apartment_type"))));
		}
		return l;
	}

	/** blockid, build_id -> the levels (dropdown1) and unit numbers (dropdown2) of the block's units. */
	private static Object getUnitInfo(Req r) {
		TreeSet<String> levels = new TreeSet<String>();
		TreeSet<String> numbers = new TreeSet<String>();
		for (Map<String, Object> u : where("building_units", "blockid", r.str("blockid"))) {
			String[] no = s(u.get("unit_no")).split("-");
			if (s(u.get("build_id")).equals(r.str("build_id")) && no.length == 2) {
				levels.add(no[0]);
				numbers.add(no[1]);
			}
		}
		if (levels.isEmpty()) {
			return fail("No units in this block");
		}
		return ok(obj("dropdown1", join(levels), "dropdown2", join(numbers)));
	}

	/** unit_no ("level-number"), blockid, build_id -> the unit's floor plan, its sales (newest first) and its point. */
	private static Object getUnitInfoTab(Req r) {
		Map<String, Object> u = unit(r);
		if (u == null) {
			return fail("No such unit");
		}
		Map<String, Object> plan = find("building_floor_plans", "id", s(u.get("floor_plan_id")));
		Map<String, Object> type = plan == null ? null : find("building_apartment_types", "id", s(plan.get("apartmen_type")));
		List<Map<String, Object>> sales = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : where("building_transactions", "build_id", s(u.get("build_id")))) {
			if (s(t.get("blockid")).equals(s(u.get("blockid"))) && s(t.get("unit_no")).equals(s(u.get("unit_no")))) {
				sales.add(pick(t, "contract_date", "price", "built_up", "floor_area_sq_feet"));
			}
		}
		Collections.sort(sales, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return s(b.get("contract_date")).compareTo(s(a.get("contract_date")));
			}
		});
		List<Object> point = new ArrayList<Object>();
		point.add(obj("left", Integer.valueOf(s(u.get("left"))), "top", Integer.valueOf(s(u.get("top")))));
		return ok(obj("title", plan == null ? "" : s(plan.get("title")), "Apartment", type == null ? "" : s(type.get("apartment_type")),
				"floor_area", plan == null ? "" : s(plan.get("floor_area")), "floor_plan_measure", plan == null ? "" : s(plan.get("floor_plan_measure")),
				"image", plan == null ? "" : s(plan.get("floor_images")), "transuction_details", sales, "hight_width_array", point));
	}

	/** The unit named by unit_no, blockid and build_id, null when there is none. */
	private static Map<String, Object> unit(Req r) {
		for (Map<String, Object> u : where("building_units", "unit_no", r.str("unit_no"))) {
			if (s(u.get("blockid")).equals(r.str("blockid")) && s(u.get("build_id")).equals(r.str("build_id"))) {
				return u;
			}
		}
		return null;
	}

	/** The units of a building whose floor plan is of the apartment type. */
	private static List<Map<String, Object>> ofType(String buildId, String type) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : where("building_units", "build_id", buildId)) {
			Map<String, Object> plan = find("building_floor_plans", "id", s(u.get("floor_plan_id")));
			if (plan != null && s(plan.get("apartmen_type")).equals(type.trim())) {
				l.add(u);
			}
		}
		return l;
	}

	/** The units' points on the site plan: [{image (the unit's floor plan), left, top}]. */
	private static Object points(List<Map<String, Object>> units) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> u : units) {
			Map<String, Object> plan = find("building_floor_plans", "id", s(u.get("floor_plan_id")));
			l.add(obj("image", plan == null ? "" : s(plan.get("floor_images")), "left", Integer.valueOf(s(u.get("left"))),
					"top", Integer.valueOf(s(u.get("top")))));
		}
		return l.isEmpty() ? fail("No points") : ok(l);
	}

	private static String join(TreeSet<String> values) {
		StringBuilder sb = new StringBuilder();
		for (String v : values) {
			sb.append(sb.length() == 0 ? "" : ",").append(v);
		}
		return sb.toString();
	}

	/** Kilometres between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
