// Backend stand-in (the real backend can't be had): the actions of transaction searches: caveats, rentals, what to buy.
// Over the seeded tables caveats (sales), rentals and developments (seed-transactions.json).
package backend;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend.Req;

import static backend.Backend.fail;
import static backend.Backend.find;
import static backend.Backend.obj;
import static backend.Backend.ok;
import static backend.Backend.pick;
import static backend.Backend.s;
import static backend.Backend.table;
import static backend.Backend.where;

class Transactions {

	static final String NO_MORE = "No More Data Founds!";
	private static final double SQM_TO_SQFT = 10.7639;
	private static final Pattern NUMBER = Pattern.compile("-?[0-9]*\\.?[0-9]+");

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "caveat_search": return caveatSearch(r);
		case "rental_search": return rentalSearch(r);
		case "auto_populate_street": return autoPopulateStreet(r);
		case "what_to_buy": return whatToBuy(r);
		case "what_to_buy_details": return whatToBuyDetails(r);
		case "send_email_with_what_to_buy_details": return sendWhatToBuyDetails(r);
		default: return null;
		}
	}

	/** Sales matching the form (see matches), sorted and paged: count, FetchedData, message when the page is empty. */
	static Object caveatSearch(Req r) {
		List<Map<String, Object>> rows = search("caveats", "contract_date", r);
		List<Object> fd = new ArrayList<Object>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> m = pick(row, "building_name", "prop_type", "block_street", "tenure", "expec_completion",
					"contract_date", "price", "built_up", "unit_no");
			m.put("unit_price", String.valueOf(Math.round(psf(row))));
			m.put("address", s(row.get("block_street")) + " #" + s(row.get("unit_no")));
			distance(r, row, m);
			fd.add(m);
		}
		return page(r, fd);
	}

	/** Rental contracts matching the form, as caveatSearch. */
	static Object rentalSearch(Req r) {
		List<Map<String, Object>> rows = search("rentals", "commencement_date", r);
		List<Object> fd = new ArrayList<Object>();
		for (Map<String, Object> row : rows) {
			Map<String, Object> m = pick(row, "building_name", "prop_type", "block_street", "tenure", "expec_completion",
					"commencement_date", "floor_area", "price");
			m.put("psf", String.format(Locale.US, "%.2f", psf(row)));
			distance(r, row, m);
			fd.add(m);
		}
		return page(r, fd);
	}

	/** street (some letters of it) -> the streets of the recorded sales and rentals that hold them. */
	static Object autoPopulateStreet(Req r) {
		String asked = r.str("street").trim().toLowerCase();
		Set<String> streets = new LinkedHashSet<String>();
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(table("caveats"));
		all.addAll(table("rentals"));
		for (Map<String, Object> row : all) {
			if (asked.length() > 0 && s(row.get("street")).toLowerCase().contains(asked)) {
				streets.add(s(row.get("street")));
			}
		}
		List<Object> fd = new ArrayList<Object>();
		for (String street : streets) {
			fd.add(obj("block_street", street));
		}
		return obj("result", !fd.isEmpty(), "FetchedData", fd);
	}

	/** The developments that fit: a sale in them within max_budget with at least min_builtup sqft; district, tenure,
	 *  project_status; radius (km) around the development named in buildingname, else buildingname as part of the
	 *  name. The ten with the highest implied rental yield. */
	static Object whatToBuy(Req r) {
		String name = r.str("buildingname").trim().toLowerCase();
		Double radius = number(r.str("radius"));
		Map<String, Object> centre = null;
		if (name.length() > 0 && radius != null && radius > 0) {
			for (Map<String, Object> d : table("developments")) {
				if (s(d.get("building_name")).toLowerCase().contains(name)) {
					centre = d;
					break;
				}
			}
		}
		Double budget = number(r.str("max_budget"));
		Double size = number(r.str("min_builtup"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : table("developments")) {
			if (centre == null && name.length() > 0 && !s(d.get("building_name")).toLowerCase().contains(name)
					|| !sameDistrict(r.str("district"), d) || !same(r.str("tenure"), d.get("tenure"))
					|| !same(r.str("project_status"), d.get("project_status"))) {
				continue;
			}
			if (budget != null || size != null) {
				boolean fits = false;
				for (Map<String, Object> sale : where("caveats", "building_name", s(d.get("building_name")))) {
					fits |= (budget == null || number(sale.get("price")) <= budget)
							&& (size == null || number(sale.get("built_up")) * SQM_TO_SQFT >= size);
				}
				if (!fits) {
					continue;
				}
			}
			Map<String, Object> m = pick(d, "id", "district", "building_name", "block_street", "expec_completion", "tenure", "image");
			m.put("rentalyield", String.format(Locale.US, "%.2f", rentalYield(s(d.get("building_name")))));
			if (centre != null) {
				double km = km(number(centre.get("lat")), number(centre.get("lng")), number(d.get("lat")), number(d.get("lng")));
				if (km > radius) {
					continue;
				}
				m.put("distance", String.format(Locale.US, "%.2f", km));
			}
			found.add(m);
		}
		Collections.sort(found, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(number(b.get("rentalyield")), number(a.get("rentalyield")));
			}
		});
		if (found.isEmpty()) {
			return fail("No match found");
		}
		return ok(new ArrayList<Object>(found.subList(0, Math.min(10, found.size()))));
	}

	/** build_id -> the development's summary, price and rental ranges of its last six months of records (before the
	 *  newest record of the tables), its historical high and low (psf of all its sales), and those records. */
	static Object whatToBuyDetails(Req r) {
		Map<String, Object> d = find("developments", "id", r.str("build_id"));
		if (d == null) {
			return fail("No such building");
		}
		String name = s(d.get("building_name"));
		List<Object> sales = new ArrayList<Object>();
		List<Object> rents = new ArrayList<Object>();
		double[] price = { Double.MAX_VALUE, 0 }, rent = { Double.MAX_VALUE, 0 }, psf = { Double.MAX_VALUE, 0 };
		double recentPsf = 0;
		String since = sixMonthsBefore(latest("caveats", "contract_date"));
		for (Map<String, Object> sale : where("caveats", "building_name", name)) {
			psf[0] = Math.min(psf[0], psf(sale));
			psf[1] = Math.max(psf[1], psf(sale));
			if (s(sale.get("contract_date")).compareTo(since) >= 0) {
				range(price, number(sale.get("price")));
				recentPsf += psf(sale);
				Map<String, Object> m = pick(sale, "building_name", "prop_type", "block_street", "tenure", "price", "contract_date");
				m.put("built_up", String.valueOf(Math.round(number(sale.get("built_up")) * SQM_TO_SQFT)));
				sales.add(m);
			}
		}
		since = sixMonthsBefore(latest("rentals", "commencement_date"));
		for (Map<String, Object> rental : where("rentals", "building_name", name)) {
			if (s(rental.get("commencement_date")).compareTo(since) >= 0) {
				range(rent, number(rental.get("price")));
				rents.add(pick(rental, "building_name", "prop_type", "block_street", "tenure", "price", "floor_area", "commencement_date"));
			}
		}
		String fromHigh = "";
		if (!sales.isEmpty() && psf[1] > 0) {
			fromHigh = String.format(Locale.US, "%.1f%%", Math.round((recentPsf / sales.size() - psf[1]) * 1000 / psf[1]) / 10.0);
		}
		Map<String, Object> fd = obj("developer", s(d.get("developer")), "project_name", name,
				"street_name", s(d.get("block_street")), "property_type", s(d.get("prop_type")), "tenure", s(d.get("tenure")),
				"district", "D" + s(d.get("district")), "completion", s(d.get("expec_completion")), "no_of_units", s(d.get("no_units")),
				"indicative_price_range", money(price), "indicative_rental_range", money(rent),
				"implid_rentalyield", String.format(Locale.US, "%.2f", rentalYield(name)),
				"lat", number(d.get("lat")), "lang", number(d.get("lng")),
				"historical_high", psf[1] > 0 ? "$" + whole(psf[1]) + " psf" : "",
				"indicative_price_range_from_historical_high", fromHigh,
				"historical_low", psf[1] > 0 ? "$" + whole(psf[0]) + " psf" : "",
				"transaction_for_six_month_data", sales, "rental_contracts_six_month_data", rents);
		return ok(fd);
	}

	/** userid, id (development) and type=whatsapp -> a page with the building's summary, its link in url_for_whatsapp;
	 *  or recipientname, email, msg -> the summary mailed to that address (table mails). */
	@SuppressWarnings("unchecked")
	static Object sendWhatToBuyDetails(Req r) {
		Map<String, Object> user = find("users", "userid", r.str("userid"));
		Object found = ((Map<String, Object>) whatToBuyDetails(request("build_id", r.str("id")))).get("FetchedData");
		if (user == null || !(found instanceof Map)) {
			return fail("No such user or building");
		}
		Map<String, Object> details = (Map<String, Object>) found;
		StringBuilder summary = new StringBuilder();
		for (String key : new String[] { "project_name", "developer", "street_name", "property_type", "tenure", "district",
				"completion", "no_of_units", "indicative_price_range", "indicative_rental_range", "implid_rentalyield",
				"historical_high", "historical_low" }) {
			summary.append(key.replace('_', ' ')).append(": ").append(s(details.get(key))).append("\n");
		}
		if (r.str("type").equalsIgnoreCase("whatsapp")) {
			String file = "building-summary-" + r.str("id") + "-" + System.currentTimeMillis() + ".txt";
			try {
				Uploads.files().put(file, summary.toString().getBytes("UTF-8"));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
			return ok(obj("url_for_whatsapp", "http://www.listings.example/uploads/" + file));
		}
		String email = r.str("email").trim();
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return fail("Invalid email");
		}
		Backend.mail(email, "Building summary: " + s(details.get("project_name")),
				"Dear " + r.str("recipientname") + ",\n" + r.str("msg") + "\n\n" + summary + "\nFrom " + s(user.get("name"))
						+ " (" + s(user.get("email")) + ")");
		return ok(new ArrayList<Object>());
	}

	// ---- the searches' shared work ----

	/** The rows of the table matching the request, sorted (sort_by; else nearest first with a location, else newest first). */
	private static List<Map<String, Object>> search(String tableName, final String dateKey, Req r) {
		final Double lat = number(r.str("lat")), lng = number(r.str("long"));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(tableName)) {
			if (matches(row, r, dateKey)) {
				rows.add(row);
			}
		}
		final String sort = r.str("sort_by").trim();
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				if (sort.startsWith("price") || sort.startsWith("size") || sort.startsWith("psf")) {
					double x = sort.startsWith("price") ? number(a.get("price")) : sort.startsWith("size") ? size(a) : psf(a);
					double y = sort.startsWith("price") ? number(b.get("price")) : sort.startsWith("size") ? size(b) : psf(b);
					return sort.endsWith("desc") ? Double.compare(y, x) : Double.compare(x, y);
				}
				if (sort.equals("date_asc")) {
					return s(a.get(dateKey)).compareTo(s(b.get(dateKey)));
				}
				if (sort.length() == 0 && lat != null && lng != null) {
					return Double.compare(km(lat, lng, number(a.get("lat")), number(a.get("lng"))),
							km(lat, lng, number(b.get("lat")), number(b.get("lng"))));
				}
				return s(b.get(dateKey)).compareTo(s(a.get(dateKey)));
			}
		});
		return rows;
	}

	/** The form's filters; empty, "All" and "0" (size) mean any. prop_type: a type name (a number, such as the HDB
	 *  form's 1, means any type). district: a district code (the digits of "D01 ...") or else an estate name. Dates are
	 *  yyyy-MM-dd. Ranges of price (the sale forms' unit_price_min/max are the transacted price, the rental forms'
	 *  price_min/max the rent), bedrooms and size (sqft). radius (km, "1km" read as 1) around lat/long. */
	private static boolean matches(Map<String, Object> row, Req r, String dateKey) {
		String type = r.str("prop_type").trim();
		String date = s(row.get(dateKey));
		Double lat = number(r.str("lat")), lng = number(r.str("long")), radius = number(r.str("radius"));
		return same(r.str("prop_group_type"), row.get("prop_group_type"))
				&& (type.matches("[0-9]+") || same(type, row.get("prop_type")))
				&& s(row.get("building_name")).toLowerCase().contains(r.str("building_name").trim().toLowerCase())
				&& s(row.get("block_street")).toLowerCase().contains(r.str("block_street").trim().toLowerCase())
				&& within(number(row.get("block")), r.str("block_from"), r.str("block_to"))
				&& same(r.str("tenure"), row.get("tenure")) && sameDistrict(r.str("district"), row)
				&& same(r.str("estate"), row.get("estate"))
				&& (!r.has("fr_year") || date.compareTo(r.str("fr_year").trim()) >= 0)
				&& (!r.has("to_year") || date.compareTo(r.str("to_year").trim()) <= 0)
				&& within(number(row.get("price")), r.has("unit_price_min") ? r.str("unit_price_min") : r.str("price_min"),
						r.has("unit_price_max") ? r.str("unit_price_max") : r.str("price_max"))
				&& within(number(row.get("bedrooms")), r.str("bed_min"), r.str("bed_max"))
				&& within(size(row), r.str("floor_area_min").replaceAll("^0$", ""), r.str("floor_area_max").replaceAll("^0$", ""))
				&& (lat == null || lng == null || radius == null || radius <= 0
						|| km(lat, lng, number(row.get("lat")), number(row.get("lng"))) <= radius);
	}

	/** 20 a page, or upper_limit; lower_limit is the page index (from 1 for the industrial search). */
	private static Object page(Req r, List<Object> rows) {
		Double size = number(r.str("upper_limit"));
		Double index = number(r.str("lower_limit"));
		int perPage = size == null || size < 1 ? 20 : size.intValue();
		int page = index == null ? 0 : index.intValue();
		if (r.str("prop_group_type").equalsIgnoreCase("Industrial")) {
			page = Math.max(0, page - 1);
		}
		int from = Math.min(rows.size(), page * perPage);
		List<Object> fd = new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + perPage)));
		Map<String, Object> answer = obj("result", true, "count", String.valueOf(rows.size()), "FetchedData", fd);
		if (fd.isEmpty()) {
			answer.put("message", NO_MORE);
		}
		return answer;
	}

	/** With a location asked: the row's distance from it (km). */
	private static void distance(Req r, Map<String, Object> row, Map<String, Object> out) {
		Double lat = number(r.str("lat")), lng = number(r.str("long"));
		if (lat != null && lng != null) {
			out.put("distance", String.format(Locale.US, "%.2f", km(lat, lng, number(row.get("lat")), number(row.get("lng")))));
		}
	}

	// ---- small helpers ----

	private static boolean same(String asked, Object value) {
		asked = asked.trim();
		return asked.length() == 0 || asked.equalsIgnoreCase("All") || asked.equalsIgnoreCase(s(value).trim());
	}

	private static boolean sameDistrict(String asked, Map<String, Object> row) {
		Double code = number(asked.replaceAll("^[^0-9]*", ""));
		if (code != null) {
			return code.intValue() == number(row.get("district")).intValue();
		}
		return same(asked, row.get("estate"));
	}

	private static boolean within(Double value, String min, String max) {
		Double lo = number(min), hi = number(max);
		if (lo == null && hi == null) {
			return true;
		}
		return value != null && (lo == null || value >= lo) && (hi == null || value <= hi);
	}

	/** The leading number of the value ("1km" is 1, "$500,000" 500000), null when there is none. */
	static Double number(Object value) {
		Matcher m = NUMBER.matcher(s(value).replace(",", "").replace("$", "").trim());
		return m.lookingAt() ? Double.valueOf(m.group()) : null;
	}

	/** Floor area in sqft: a sale's built_up is in sqm, a rental's floor_area in sqft. */
	private static double size(Map<String, Object> row) {
		Double sqm = number(row.get("built_up"));
		Double sqft = number(row.get("floor_area"));
		return sqm != null ? sqm * SQM_TO_SQFT : sqft == null ? 0 : sqft;
	}

	/** Price per sqft (a sale's price, a rental's monthly rent). */
	private static double psf(Map<String, Object> row) {
		double size = size(row);
		Double price = number(row.get("price"));
		return size <= 0 || price == null ? 0 : price / size;
	}

	/** Implied rental yield (%): a year of the building's average rent over its average sale price. */
	private static double rentalYield(String building) {
		double rent = 0, price = 0;
		List<Map<String, Object>> rentals = where("rentals", "building_name", building);
		List<Map<String, Object>> sales = where("caveats", "building_name", building);
		for (Map<String, Object> x : rentals) {
			rent += number(x.get("price")) / rentals.size();
		}
		for (Map<String, Object> x : sales) {
			price += number(x.get("price")) / sales.size();
		}
		return price <= 0 ? 0 : rent * 12 * 100 / price;
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String latest(String tableName, String dateKey) {
		String max = "";
		for (Map<String, Object> row : table(tableName)) {
			max = s(row.get(dateKey)).compareTo(max) > 0 ? s(row.get(dateKey)) : max;
		}
		return max;
	}

	/** yyyy-MM-dd six months earlier. */
	private static String sixMonthsBefore(String date) {
		if (date.length() < 10) {
			return "";
		}
		int y = Integer.parseInt(date.substring(0, 4)), m = Integer.parseInt(date.substring(5, 7)) - 6;
		if (m < 1) {
			m += 12;
			y--;
		}
		return String.format(Locale.US, "%04d-%02d%s", y, m, date.substring(7));
	}

	private static void range(double[] range, double value) {
		range[0] = Math.min(range[0], value);
		range[1] = Math.max(range[1], value);
	}

	private static String money(double[] range) {
		return range[1] <= 0 ? "" : "$" + whole(range[0]) + " - $" + whole(range[1]);
	}

	private static String whole(double value) {
		return NumberFormat.getIntegerInstance(Locale.US).format(Math.round(value));
	}

	private static Req request(String key, String value) {
		Req r = new Req("/api/v1/index.php");
		r.p.put(key, value);
		return r;
	}
}
