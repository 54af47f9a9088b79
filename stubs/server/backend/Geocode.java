// Backend stand-in (the real service can't be had): Google's geocoding (http://maps.google.com/maps/api/geocode/json),
// answered from the seeded table addresses (address, lat, lng): the first row whose address holds the asked one, or
// that the asked one holds, ignoring case.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend.Req;

import static backend.Backend.obj;
import static backend.Backend.s;
import static backend.Backend.table;

class Geocode {

	static Object geocode(Req r) {
		String asked = r.str("address").trim().toLowerCase();
		List<Object> results = new ArrayList<Object>();
		for (Map<String, Object> a : table("addresses")) {
			String address = s(a.get("address")).toLowerCase();
			if (asked.length() > 0 && (address.contains(asked) || asked.contains(address))) {
				results.add(obj("formatted_address", s(a.get("address")), "geometry",
						obj("location", obj("lat", Double.valueOf(s(a.get("lat"))), "lng", Double.valueOf(s(a.get("lng")))))));
				break;
			}
		}
		return obj("results", results, "status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
	}
}
