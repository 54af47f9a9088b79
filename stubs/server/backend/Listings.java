// Backend stand-in (the real backend can't be had): the actions of my listings: create, edit, media, consent, portals, repost schedules.
// Table listings: one row a listing, under the names insert_update_property sends (COLUMNS), status "1" posted or
// "2" draft, parentid "0" or the listing it was copied from; searchRow gives a row under the names the app reads back.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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

class Listings {

	static final int PAGE = 20;

	/** The columns of a listing: what insert_update_property sends, then what the other actions set. */
	static final String[] COLUMNS = { "propid", "poster", "added_from", "aircon", "maidroom", "carpark", "tags",
			"maintenance", "fixture", "fixture2", "furniture", "floor", "phonesystem", "lift", "ceilingh", "topdate",
			"facing", "prop_group", "prop_type", "postal_code", "building_Name", "block", "street", "district", "estate",
			"addtitle", "listing_type", "asking_price", "price_type", "bank_evaluation", "measure_code", "land_area",
			"built_up", "beds", "baths", "cob_roke", "unit", "storey", "level", "unitt", "furnished", "availability",
			"familyhall", "langitude", "longitude", "embed", "description", "amentities", "facilities", "specialf",
			"fixtures", "outdoor", "consent", "consentgroups", "groups", "date", "websites", "ids", "schedule", "tenure",
			"leaseterm", "roomtype", "watermark", "action1", "status", "userpriority", "authorized", "inaction",
			"reposted", "priority", "posttofacebook", "facebook_post_msg", "country", "overseasestate", "city",
			"listingsorder", "featured", "orderdate", "stack", "unitlevelrange", "remarks", "deleteall",
			"guruqualityratio", "parentid", "postedon", "rankingdate", "rankingposition", "repostedit", "reposthour",
			"servername", "photo1", "photo2", "photo3", "photo4", "photo5", "photo6", "photo7", "photo8", "photo9",
			"photo10", "cover_image", "floorplan_img1", "videourl", "video", "video2", "video3", "video4", "video5",
			"srx_post_status", "99co_post_status", "put_for_grab", "cobroking_fee" };

	/** The image columns: upload_image, cover_image and delete_properties_image set them; a listing post only when it
	 *  carries a link (the app sends "" for a photo not uploaded yet, and a phone path for a new cover). */
	static final List<String> MEDIA = Arrays.asList("photo1", "photo2", "photo3", "photo4", "photo5", "photo6",
			"photo7", "photo8", "photo9", "photo10", "cover_image", "floorplan_img1");

	/** The keys search_property_by_multiple sends that are not the column's own name, read key to column. */
	private static final String[][] RENAMED = { { "action", "action1" }, { "adtitle", "addtitle" },
			{ "askingprice", "asking_price" }, { "bankvaluation", "bank_evaluation" }, { "buildingname", "building_Name" },
			{ "builtup", "built_up" }, { "cobroke", "cob_roke" }, { "facebookmessage", "facebook_post_msg" },
			{ "fixture1", "fixture" }, { "landarea", "land_area" }, { "listingtype", "listing_type" },
			{ "measurecode", "measure_code" }, { "postalcode", "postal_code" }, { "pricetype", "price_type" },
			{ "propgroup", "prop_group" }, { "proptype", "prop_type" }, { "posteddate", "date" }, { "floorl", "" } };

	/** The read-back keys that are the column's own name. */
	private static final String[] SAME = { "aircon", "amentities", "authorized", "availability", "baths", "beds", "block",
			"carpark", "ceilingh", "city", "country", "cover_image", "date", "deleteall", "description", "district",
			"estate", "facilities", "facing", "familyhall", "featured", "fixture2", "fixtures", "floor", "furnished",
			"furniture", "guruqualityratio", "ids", "inaction", "leaseterm", "level", "lift", "listingsorder", "maidroom",
			"maintenance", "orderdate", "outdoor", "overseasestate", "parentid", "phonesystem", "photo1", "photo2",
			"photo3", "photo4", "photo5", "photo6", "photo7", "photo8", "photo9", "photo10", "floorplan_img1", "postedon",
			"poster", "posttofacebook", "priority", "propid", "rankingdate", "rankingposition", "reposted", "repostedit",
			"reposthour", "roomtype", "schedule", "servername", "specialf", "status", "storey", "street", "tags", "tenure",
			"topdate", "unit", "unitt", "userpriority", "video", "video2", "video3", "video4", "video5", "videourl",
			"watermark", "websites", "consent", "consentgroups", "groups", "stack", "unitlevelrange", "remarks", "embed",
			"langitude", "longitude", "srx_post_status", "99co_post_status" };

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "insert_update_property": return insertUpdateProperty(r);
		case "search_property_by_multiple": return searchPropertyByMultiple(r);
		case "upload_image": return uploadImage(r);
		case "cover_image": return coverImage(r);
		case "delete_properties_image": return deletePropertiesImage(r);
		case "copy_own_property": return copyOwnProperty(r);
		case "repost_schedule": return repostSchedule(r);
		case "view_websites": return viewWebsites(r);
		case "put_for_grab": return putForGrab(r);
		case "get_originator": return getOriginator(r);
		case "get_copiers": return getCopiers(r);
		case "update_consent": return updateConsent(r);
		case "update_website": return updateWebsite(r);
		case "update_website_details": return updateWebsiteDetails(r);
		default: return null;
		}
	}

	/** A stored listing under the keys search_property_by_multiple sends, every one of them ("" when empty). */
	static Map<String, Object> searchRow(Map<String, Object> row) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String[] k : RENAMED) {
			m.put(k[0], s(row.get(k[1])));
		}
		for (String k : SAME) {
			m.put(k, s(row.get(k)));
		}
		return m;
	}

	/** The whole listing (propid "0": a new one) from the wizard; poster must be a user. FetchedData: the propid. */
	static Object insertUpdateProperty(Req r) {
		Map<String, Object> u = find("users", "email", r.str("poster"));
		if (u == null) {
			return fail("Unknown poster");
		}
		String propid = r.str("propid").trim();
		Map<String, Object> l = propid.equals("0") || propid.length() == 0 ? null : find("listings", "propid", propid);
		if (l == null && !(propid.equals("0") || propid.length() == 0)) {
			return fail("No such listing");
		}
		if (l != null && !Accounts.isPoster(l, u)) {
			return fail("Not your listing");
		}
		boolean isNew = l == null;
		if (isNew) {
			l = new LinkedHashMap<String, Object>();
			for (String c : COLUMNS) {
				l.put(c, "");
			}
		}
		for (String c : COLUMNS) {
			if (c.equals("propid") || !r.p.containsKey(c) || (MEDIA.contains(c) && !r.str(c).startsWith("http"))) {
				continue;
			}
			l.put(c, r.str(c));
		}
		l.put("poster", s(u.get("email")));
		l.put("status", r.str("status").trim().equals("2") ? "2" : "1");
		l.put("schedule", schedule(r.str("schedule")));
		l.put("websites", websites(s(l.get("websites"))));
		if (s(l.get("parentid")).trim().length() == 0) {
			l.put("parentid", "0");
		}
		if (isNew) {
			Backend.insert("listings", "propid", l);
		}
		return obj("result", true, "FetchedData", s(l.get("propid")));
	}

	/** poster, status (1 posted, 2 drafts), lower_limit (page) → the poster's listings, newest first, 20 a page, with count. */
	static Object searchPropertyByMultiple(Req r) {
		Map<String, Object> u = find("users", "email", r.str("poster"));
		if (u == null) {
			return fail("Unknown poster");
		}
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> l : table("listings")) {
			if (Accounts.isPoster(l, u) && (!r.has("status") || s(l.get("status")).equals(r.str("status").trim()))) {
				mine.add(l);
			}
		}
		Collections.sort(mine, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Long.compare(number(b.get("propid")), number(a.get("propid")));
			}
		});
		int from = (int) Math.max(0, number(r.str("lower_limit"))) * PAGE;
		List<Object> rows = new ArrayList<Object>();
		for (int i = from; i < mine.size() && i < from + PAGE; i++) {
			Map<String, Object> l = mine.get(i);
			Map<String, Object> row = searchRow(l);
			String id = s(l.get("propid"));
			boolean child = !s(l.get("parentid")).equals("0") && s(l.get("parentid")).length() > 0;
			int connected = 0;
			for (Map<String, Object> c : where("listings", "parentid", id)) {
				if (!s(c.get("poster")).equalsIgnoreCase(s(l.get("poster")))) {
					connected++;
				}
			}
			row.put("child_check", child ? "Child" : where("listings", "parentid", id).isEmpty() ? "" : "Parent");
			row.put("put_for_tag", !child && s(l.get("status")).equals("1") && !s(l.get("put_for_grab")).equals("1") ? 1 : 0);
			row.put("total_tag", String.valueOf(connected));
			row.put("totalwebsites", String.valueOf(portals(l).size()));
			rows.add(row);
		}
		if (rows.isEmpty()) {
			return obj("result", false, "FetchedData", rows, "count", String.valueOf(mine.size()), "message", "No Records Found");
		}
		return obj("result", true, "FetchedData", rows, "count", String.valueOf(mine.size()));
	}

	/** Multipart "userfile" with propid, image_col (photo1..photo10, floorplan_img1), cover_image=0 (this photo is the cover).
	 *  Without a file: makes image_col's photo the cover. FetchedData: the propid. */
	static Object uploadImage(Req r) {
		Map<String, Object> l = find("listings", "propid", r.str("propid").trim());
		String col = r.str("image_col").trim();
		if (l == null || !MEDIA.contains(col) || col.equals("cover_image")) {
			return fail("No such listing or image column");
		}
		if (r.files.isEmpty()) {
			if (s(l.get(col)).length() > 0) {
				l.put("cover_image", l.get(col));
			}
		} else {
			String link = Uploads.save(r, ".jpg");
			l.put(col, link);
			if (col.startsWith("photo") && (r.str("cover_image").equals("0") || s(l.get("cover_image")).length() == 0)) {
				l.put("cover_image", link);
			}
		}
		return obj("result", true, "FetchedData", s(l.get("propid")));
	}

	/** listing_id, setcover (photoN), userid (the poster) → that photo is the listing's cover. */
	static Object coverImage(Req r) {
		Map<String, Object> l = ownListing(r.str("listing_id"), r.str("userid"));
		String col = r.str("setcover").trim();
		if (l == null || !col.startsWith("photo") || !MEDIA.contains(col) || s(l.get(col)).length() == 0) {
			return fail("No such listing or photo");
		}
		l.put("cover_image", l.get(col));
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Cover image set");
	}

	/** listing_id, deletemedia (photoN or floorplan_img1), userid (the poster) → the image is removed (and as cover). */
	static Object deletePropertiesImage(Req r) {
		Map<String, Object> l = ownListing(r.str("listing_id"), r.str("userid"));
		String col = r.str("deletemedia").trim();
		if (l == null || !MEDIA.contains(col) || col.equals("cover_image")) {
			return fail("No such listing or image");
		}
		if (s(l.get(col)).length() > 0 && s(l.get(col)).equals(s(l.get("cover_image")))) {
			l.put("cover_image", "");
		}
		l.put(col, "");
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Image deleted");
	}

	/** propid → a draft copy for the same poster, a child of the listing (parentid). */
	static Object copyOwnProperty(Req r) {
		Map<String, Object> l = find("listings", "propid", r.str("propid").trim());
		if (l == null) {
			return fail("No such listing");
		}
		Map<String, Object> copy = new LinkedHashMap<String, Object>(l);
		copy.put("parentid", s(l.get("propid")));
		copy.put("status", "2");
		copy.put("date", new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()));
		copy.put("put_for_grab", "");
		copy.put("cobroking_fee", "");
		Backend.insert("listings", "propid", copy);
		return obj("result", true, "FetchedData", s(copy.get("propid")), "message", "Listing copied");
	}

	/** propid, schedule (a repost label: Never, Daily, ... Monthly) → the listing's repost schedule. */
	static Object repostSchedule(Req r) {
		Map<String, Object> l = find("listings", "propid", r.str("propid").trim());
		if (l == null || schedule(r.str("schedule")).length() == 0) {
			return fail("No such listing or schedule");
		}
		l.put("schedule", schedule(r.str("schedule")));
		l.put("websites", websites(s(l.get("websites"))));
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Schedule updated");
	}

	/** poster, propid → the names of the portals the listing is posted to. */
	static Object viewWebsites(Req r) {
		Map<String, Object> u = find("users", "email", r.str("poster"));
		Map<String, Object> l = find("listings", "propid", r.str("propid").trim());
		if (u == null || l == null || !Accounts.isPoster(l, u)) {
			return fail("No such listing");
		}
		return ok(portals(l));
	}

	/** email, propid, cobroking_fee (at least 15) → the poster's posted listing is put for grab (Home CONNECT). */
	static Object putForGrab(Req r) {
		Map<String, Object> u = find("users", "email", r.str("email"));
		Map<String, Object> l = find("listings", "propid", r.str("propid").trim());
		if (u == null || l == null || !Accounts.isPoster(l, u) || !s(l.get("status")).equals("1")) {
			return fail("No such posted listing");
		}
		if (number(r.str("cobroking_fee")) < 15) {
			return fail("Cobroking fee should be greater or equal to 15%.");
		}
		l.put("put_for_grab", "1");
		l.put("cobroking_fee", r.str("cobroking_fee").trim());
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Listing put for grab");
	}

	/** propid (a copy's parentid) → the agent of the original listing. */
	static Object getOriginator(Req r) {
		Map<String, Object> l = find("listings", "propid", r.str("propid").trim());
		if (l == null) {
			return fail("No such listing");
		}
		List<Object> rows = new ArrayList<Object>();
		rows.add(agentOf(l));
		return ok(rows);
	}

	/** propid → the agents of the listings copied from it. */
	static Object getCopiers(Req r) {
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> c : where("listings", "parentid", r.str("propid").trim())) {
			rows.add(agentOf(c));
		}
		return rows.isEmpty() ? fail("No records found") : ok(rows);
	}

	/** propids (JSON array), consent (No, "Yes, for all", Yes, Skip DWG), consentgroups ("id,id,"), groups → each listing's consent. */
	static Object updateConsent(Req r) {
		String consent = r.str("consent").trim();
		if (!Arrays.asList("No", "Yes, for all", "Yes", "Skip DWG").contains(consent)) {
			return fail("Unknown consent");
		}
		List<Map<String, Object>> ls = listings(r.str("propids"));
		if (ls.isEmpty()) {
			return fail("No such listing");
		}
		for (Map<String, Object> l : ls) {
			l.put("consent", consent);
			l.put("consentgroups", consent.startsWith("Yes") ? r.str("consentgroups") : "");
			l.put("groups", consent.startsWith("Yes") ? r.str("groups") : "");
		}
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Consent updated");
	}

	/** propid (JSON array or comma list), websites (colon flags), srxposting_status, 99posting_status → each listing's portals. */
	static Object updateWebsite(Req r) {
		List<Map<String, Object>> ls = listings(r.str("propid"));
		if (ls.isEmpty()) {
			return fail("No such listing");
		}
		for (Map<String, Object> l : ls) {
			l.put("websites", websites(r.str("websites")));
			if (r.has("srxposting_status")) {
				l.put("srx_post_status", r.str("srxposting_status"));
			}
			if (r.has("99posting_status")) {
				l.put("99co_post_status", r.str("99posting_status"));
			}
		}
		List<Object> fd = new ArrayList<Object>();
		fd.add("Websites updated for " + ls.size() + " listing(s)");
		return ok(fd);
	}

	/** One listing's portals from the summary screen: websites (8 flags), Schudle (the repost label), srx_status, 99co_status. */
	static Object updateWebsiteDetails(Req r) {
		Map<String, Object> l = find("listings", "propid", r.str("propid").trim());
		if (l == null) {
			return fail("No such listing");
		}
		l.put("websites", websites(r.str("websites")));
		l.put("schedule", schedule(r.str("Schudle")));
		l.put("srx_post_status", r.str("srx_status"));
		l.put("99co_post_status", r.str("99co_status"));
		return obj("result", true);
	}

	// ---- helpers ----

	/** The names of the portals a listing is on: its website flags in portal order, then SRX and 99.co. */
	static List<Object> portals(Map<String, Object> l) {
		List<Object> names = new ArrayList<Object>();
		String[] flags = s(l.get("websites")).split(":");
		List<Map<String, Object>> sites = table("websites");
		for (int i = 0; i < flags.length && i < sites.size(); i++) {
			if (flags[i].trim().equals("1")) {
				names.add(s(sites.get(i).get("websitename")));
			}
		}
		if (s(l.get("srx_post_status")).equals("1")) {
			names.add("SRX");
		}
		if (s(l.get("99co_post_status")).equals("1")) {
			names.add("99.co");
		}
		return names;
	}

	/** The 8 portal flags as stored ("1:0:...:0"), from flags that may be fewer or end in ':'. */
	private static String websites(String value) {
		String[] flags = value.split(":");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			sb.append(i == 0 ? "" : ":").append(i < flags.length && flags[i].trim().equals("1") ? "1" : "0");
		}
		return sb.toString();
	}

	/** A repost label as stored: "" for none chosen ("Please Select..." or empty). */
	private static String schedule(String label) {
		String s = label.trim();
		return s.startsWith("Please Select") ? "" : s;
	}

	private static Map<String, Object> ownListing(String propid, String userid) {
		Map<String, Object> l = find("listings", "propid", propid.trim());
		Map<String, Object> u = find("users", "userid", userid.trim());
		return l == null || u == null || !Accounts.isPoster(l, u) ? null : l;
	}

	/** The listings named by a JSON array (["1","2"]) or a comma list (1,2). */
	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> listings(String ids) {
		List<Object> list = new ArrayList<Object>();
		try {
			list = ids.trim().startsWith("[") ? (List<Object>) Json.parse(ids.trim()) : new ArrayList<Object>(Arrays.asList(ids.split(",")));
		} catch (RuntimeException e) {
			// not a list: no listings
		}
		List<Map<String, Object>> ls = new ArrayList<Map<String, Object>>();
		for (Object id : list) {
			Map<String, Object> l = find("listings", "propid", s(id).trim());
			if (l != null && !ls.contains(l)) {
				ls.add(l);
			}
		}
		return ls;
	}

	private static Map<String, Object> agentOf(Map<String, Object> l) {
		Map<String, Object> u = find("users", "email", s(l.get("poster")));
		return obj("name", u == null ? "" : s(u.get("name")), "contactno", u == null ? "" : s(u.get("mobile")),
				"propid", s(l.get("propid")), "agentceano", u == null ? "" : s(u.get("agentceano")),
				"postedDate", s(l.get("date")));
	}

	private static long number(Object v) {
		try {
			return (long) Double.parseDouble(s(v).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
