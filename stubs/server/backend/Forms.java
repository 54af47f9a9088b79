// Backend stand-in (the real backend can't be had): the actions of digital forms and inventory checklists,
// and the forms' web pages (formN-html-to-pdf, lnventory_and_checklist_pdf.php) that the app shows in a WebView.
// Tables: forms (one row a form; form_name is the code 1-4) + form_sellers (its parties, signature = link of the
// uploaded drawing), room_types + room_type_items (seeded in seed-forms.json; agents add their own); search_property_place
// reads the shared listings table (rows as insert_update_property names them, plus propid, poster, status).
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

class Forms {

	/** The display names of the form codes 1-4 (the app's form_array). */
	static final String[] FORM_NAMES = { "Form 1 - Sale of Residential Property", "Form 2 - Purchase of Residential Property",
			"Form 3 - Lease of Residential Property by a Landlord", "Form 4 - Lease of Residential Property by a Tenant" };
	/** The columns of a form that add_edit_forms_templates sets and getformsdetails gives back. */
	static final String[] FIELDS = { "agreement_date", "street_name", "block", "building_name", "floor", "unit", "postal_code",
			"commission_format", "commission_value", "co_broking", "renewal_commission_format", "renewal_commission_value",
			"dr_format", "dr_value", "renewal_format", "renewal_value", "duration_of_lease", "warranty_by_seller",
			"additional_terms", "by_interpreter", "name_interpreter", "nric_interpreter" };
	static final String[] ROOM_TYPE = { "id", "room_type", "multiple_rooms_allowed", "sortid", "created_by", "approved_status", "status" };
	static final String[] ROOM_ITEM = { "id", "parent_id", "item_name", "image", "video", "sortid", "created_by", "approved_status", "status" };
	static final String PAGES = "http://www.forms.example/";

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "add_edit_forms_templates": return addEdit(r);
		case "search_forms_templates": return search(r);
		case "getformsdetails": return details(r);
		case "delete_digital_fomrs": return delete(r);
		case "copy_digital_fomrs": return copy(r);
		case "get_seller_list_for_signin": return signers(r);
		case "upload_room_type_image": return uploadSignature(r);
		case "send_checklist_pdf": return sendPdf(r);
		case "search_property_place": return searchPlace(r);
		case "get_room_types": return roomTypes(r);
		case "add_room_type": return addRoomType(r);
		case "delete_room_type": return deleteRoomType(r);
		case "add_room_type_items": return addItem(r);
		case "delete_room_type_items": return deleteItem(r);
		default: return null;
		}
	}

	// ---- forms ----

	/** The user's own form of this id, null for none. */
	static Map<String, Object> own(String id, String userid) {
		Map<String, Object> f = find("forms", "id", id);
		return f != null && s(f.get("userid")).equals(userid.trim()) ? f : null;
	}

	static String displayName(Map<String, Object> f) {
		try {
			return FORM_NAMES[Integer.parseInt(s(f.get("form_name"))) - 1];
		} catch (RuntimeException e) {
			return s(f.get("form_name"));
		}
	}

	static List<Map<String, Object>> sellers(Map<String, Object> f) {
		return where("form_sellers", "form_id", s(f.get("id")));
	}

	/** userid, id (0 = new), the fields, seller_name[]/seller_nric[]/seller_address[], status, form_name (1-4) → FD [the form id]. */
	static Object addEdit(Req r) {
		if (find("users", "userid", r.str("userid")) == null) {
			return fail("Unknown user");
		}
		if (!r.str("form_name").matches("[1-4]") || !r.str("status").matches("[12]")) {
			return fail("Unknown form or status");
		}
		if (r.list("seller_name").isEmpty() || r.list("seller_name").get(0).trim().length() == 0 || !r.has("agreement_date")) {
			return fail("The agreement date and the first party are required");
		}
		Map<String, Object> f;
		if (r.str("id").equals("0") || !r.has("id")) {
			f = insert("forms", "id", obj("userid", r.str("userid").trim(), "property_id", "", "form_name", r.str("form_name"),
					"action", "New", "created", Backend.now()));
		} else {
			f = own(r.str("id"), r.str("userid"));
			if (f == null) {
				return fail("Form not found");
			}
			f.put("action", "Edit");
			table("form_sellers").removeAll(sellers(f));
		}
		for (String k : FIELDS) {
			f.put(k, r.str(k));
		}
		f.put("property_name", r.str("building_name"));
		f.put("status", r.str("status"));
		List<String> names = r.list("seller_name");
		for (int i = 0; i < names.size() && i < 5; i++) {
			if (names.get(i).trim().length() > 0) {
				insert("form_sellers", "id", obj("form_id", s(f.get("id")), "seller_name", names.get(i).trim(),
						"seller_nric", item(r.list("seller_nric"), i), "seller_address", item(r.list("seller_address"), i), "signature", ""));
			}
		}
		List<Object> fd = new ArrayList<Object>();
		fd.add(s(f.get("id")));
		return ok(fd);
	}

	static String item(List<String> l, int i) {
		return i < l.size() ? l.get(i).trim() : "";
	}

	/** userid, status (1 published, 2 drafts), [form_name (display name), free_text], lower_limit → 20 a page, newest first. */
	static Object search(Req r) {
		String text = r.str("free_text").trim().toLowerCase();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : where("forms", "userid", r.str("userid"))) {
			if (!s(f.get("status")).equals(r.str("status")) || (r.has("form_name") && !displayName(f).equalsIgnoreCase(r.str("form_name").trim()))) {
				continue;
			}
			StringBuilder all = new StringBuilder();
			for (String k : new String[] { "building_name", "street_name", "block", "postal_code" }) {
				all.append(s(f.get(k))).append(' ');
			}
			for (Map<String, Object> p : sellers(f)) {
				all.append(s(p.get("seller_name"))).append(' ');
			}
			if (all.toString().toLowerCase().contains(text)) {
				found.add(0, f);
			}
		}
		int page = 0;
		try {
			page = Integer.parseInt(r.str("lower_limit").trim());
		} catch (NumberFormatException e) {
			// the first page
		}
		List<Object> rows = new ArrayList<Object>();
		for (int i = page * Listings.PAGE; i < found.size() && i < page * Listings.PAGE + Listings.PAGE; i++) {
			Map<String, Object> f = found.get(i);
			List<Map<String, Object>> parties = sellers(f);
			Map<String, Object> row = pick(f, "id", "agreement_date", "building_name", "status", "action", "block", "street_name");
			row.put("form_name", displayName(f));
			row.put("seller_name", parties.isEmpty() ? "" : s(parties.get(0).get("seller_name")));
			row.put("seller_nric", parties.isEmpty() ? "" : s(parties.get(0).get("seller_nric")));
			rows.add(row);
		}
		return obj("result", !rows.isEmpty(), "count", String.valueOf(found.size()), "FetchedData", rows);
	}

	/** id, userid → FD {"0": the form, "child": its parties}. */
	static Object details(Req r) {
		Map<String, Object> f = own(r.str("id"), r.str("userid"));
		if (f == null) {
			return fail("Form not found");
		}
		Map<String, Object> form = pick(f, "id", "userid", "property_id", "property_name", "action", "status");
		form.putAll(pick(f, FIELDS));
		form.put("form_name", displayName(f));
		List<Object> child = new ArrayList<Object>();
		for (Map<String, Object> p : sellers(f)) {
			child.add(pick(p, "seller_name", "seller_nric", "seller_address"));
		}
		return ok(obj("0", form, "child", child));
	}

	static Object delete(Req r) {
		Map<String, Object> f = own(r.str("id"), r.str("userid"));
		if (f == null) {
			return fail("Form not found");
		}
		table("form_sellers").removeAll(sellers(f));
		table("forms").remove(f);
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Form deleted");
	}

	/** id, userid → a new form with the same fields and parties (no signatures). */
	static Object copy(Req r) {
		Map<String, Object> f = own(r.str("id"), r.str("userid"));
		if (f == null) {
			return fail("Form not found");
		}
		Map<String, Object> c = obj();
		c.putAll(f);
		c.put("action", "Copy");
		c.put("created", Backend.now());
		insert("forms", "id", c);
		for (Map<String, Object> p : sellers(f)) {
			insert("form_sellers", "id", obj("form_id", s(c.get("id")), "seller_name", p.get("seller_name"),
					"seller_nric", p.get("seller_nric"), "seller_address", p.get("seller_address"), "signature", ""));
		}
		List<Object> fd = new ArrayList<Object>();
		fd.add(s(c.get("id")));
		return ok(fd);
	}

	/** form_id, userid → who signs the form: its parties (type seller) and the agent (type agent). */
	static Object signers(Req r) {
		Map<String, Object> f = own(r.str("form_id"), r.str("userid"));
		if (f == null) {
			return fail("Form not found");
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> p : sellers(f)) {
			rows.add(obj("id", s(p.get("id")), "seller_name", s(p.get("seller_name")), "type", "seller"));
		}
		Map<String, Object> agent = find("users", "userid", s(f.get("userid")));
		rows.add(obj("id", s(agent.get("userid")), "seller_name", s(agent.get("name")), "type", "agent"));
		return ok(rows);
	}

	/** id (the form), seller_id, type, the drawn signature (a file part) → kept, and shown on the form's page. */
	static Object uploadSignature(Req r) {
		Map<String, Object> f = find("forms", "id", r.str("id"));
		Map<String, Object> signer = null;
		if (f != null && r.str("type").equals("agent") && s(f.get("userid")).equals(r.str("seller_id"))) {
			signer = f;
		} else if (f != null) {
			for (Map<String, Object> p : sellers(f)) {
				signer = s(p.get("id")).equals(r.str("seller_id")) ? p : signer;
			}
		}
		if (signer == null) {
			return fail("Unknown form or signer");
		}
		String url = Uploads.save(r, ".jpg");
		if (url == null) {
			return fail("No file");
		}
		signer.put(signer == f ? "agent_signature" : "signature", url);
		return obj("result", true, "url", url);
	}

	/** id, email → the link of the form's page mailed to that address. */
	static Object sendPdf(Req r) {
		Map<String, Object> f = find("forms", "id", r.str("id"));
		String email = r.str("email").trim();
		if (f == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return fail("Unknown form or e-mail address");
		}
		Backend.mail(email, displayName(f), "Please find the form here: " + PAGES + "form" + s(f.get("form_name"))
				+ "-html-to-pdf/?id=" + s(f.get("id")) + "&action=View");
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "The form has been sent to " + email);
	}

	// ---- my listings as addresses ----

	/** poster (e-mail), search_val → the user's listings whose building, street, block or postal code hold the text. */
	static Object searchPlace(Req r) {
		Map<String, Object> u = find("users", "email", r.str("poster"));
		String text = r.str("search_val").trim().toLowerCase();
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> l : table("listings")) {
			if (u == null || text.length() == 0 || !Accounts.isPoster(l, u)) {
				continue;
			}
			String all = (s(l.get("building_Name")) + " " + s(l.get("street")) + " " + s(l.get("block")) + " " + s(l.get("postal_code"))).toLowerCase();
			if (all.contains(text)) {
				rows.add(obj("ID", s(l.get("propid")), "propid", s(l.get("propid")), "postalcode", s(l.get("postal_code")),
						"street", s(l.get("street")), "buildingname", s(l.get("building_Name")), "block", s(l.get("block")),
						"tenure", s(l.get("tenure")), "district", s(l.get("district")), "estate", s(l.get("estate")),
						"propertytype", s(l.get("prop_type")), "propertygrouptype", s(l.get("prop_group"))));
			}
		}
		return rows.isEmpty() ? fail("No match found") : ok(rows);
	}

	// ---- room types and their items (inventory checklists) ----

	/** Approved rows, and the user's own. */
	static boolean visible(Map<String, Object> row, String userid) {
		return s(row.get("status")).equals("1") && (s(row.get("approved_status")).equals("1") || s(row.get("created_by")).equals(userid.trim()));
	}

	/** userid → the room types with their items. */
	static Object roomTypes(Req r) {
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> t : table("room_types")) {
			if (visible(t, r.str("userid"))) {
				Map<String, Object> row = pick(t, ROOM_TYPE);
				List<Object> items = new ArrayList<Object>();
				for (Map<String, Object> i : where("room_type_items", "parent_id", s(t.get("id")))) {
					if (visible(i, r.str("userid"))) {
						items.add(pick(i, ROOM_ITEM));
					}
				}
				row.put("items", items);
				rows.add(row);
			}
		}
		return ok(rows);
	}

	/** room_type, userid → the user's own room type, in data. */
	static Object addRoomType(Req r) {
		String name = r.str("room_type").trim();
		if (find("users", "userid", r.str("userid")) == null || name.length() == 0) {
			return fail("Please enter the room type");
		}
		for (Map<String, Object> t : where("room_types", "room_type", name)) {
			if (visible(t, r.str("userid"))) {
				return fail("This room type already exists");
			}
		}
		Map<String, Object> t = insert("room_types", "id", obj("room_type", name, "multiple_rooms_allowed", "1",
				"sortid", String.valueOf(table("room_types").size() + 1), "created_by", r.str("userid").trim(), "approved_status", "0", "status", "1"));
		return obj("result", true, "data", pick(t, ROOM_TYPE));
	}

	/** userid, id → the user's own room type removed, with its items. */
	static Object deleteRoomType(Req r) {
		Map<String, Object> t = find("room_types", "id", r.str("id"));
		if (t == null || !s(t.get("created_by")).equals(r.str("userid").trim())) {
			return fail("Only your own room types can be deleted");
		}
		table("room_type_items").removeAll(where("room_type_items", "parent_id", s(t.get("id"))));
		table("room_types").remove(t);
		return obj("result", true, "message", "Room type deleted");
	}

	/** parent_id, item_name, userid → the user's own item of that room type, in data. */
	static Object addItem(Req r) {
		Map<String, Object> t = find("room_types", "id", r.str("parent_id"));
		String name = r.str("item_name").trim();
		if (t == null || !visible(t, r.str("userid")) || name.length() == 0) {
			return fail("Unknown room type or no item name");
		}
		Map<String, Object> i = insert("room_type_items", "id", obj("parent_id", s(t.get("id")), "item_name", name, "image", "", "video", "",
				"sortid", String.valueOf(where("room_type_items", "parent_id", s(t.get("id"))).size() + 1),
				"created_by", r.str("userid").trim(), "approved_status", "0", "status", "1"));
		return obj("result", true, "data", pick(i, ROOM_ITEM));
	}

	/** parent_id, userid, id → the user's own item removed. */
	static Object deleteItem(Req r) {
		Map<String, Object> i = find("room_type_items", "id", r.str("id"));
		if (i == null || !s(i.get("parent_id")).equals(r.str("parent_id")) || !s(i.get("created_by")).equals(r.str("userid").trim())) {
			return fail("Only your own items can be deleted");
		}
		table("room_type_items").remove(i);
		return obj("result", true, "message", "Item deleted");
	}

	// ---- the forms' pages ----

	private static final Pattern PAGE = Pattern.compile("/(?:form([1-4])-html-to-pdf/?|lnventory_and_checklist_pdf\\.php)");

	/** The HTML page of a form (formN-html-to-pdf/?id=&action=View, lnventory_and_checklist_pdf.php?id=) with its
	 *  parties and their signatures; id 0 (or none) gives form N blank. Null for any other path. */
	static String page(Req r) {
		Matcher m = PAGE.matcher(r.path);
		if (!m.matches()) {
			return null;
		}
		Map<String, Object> f = find("forms", "id", r.str("id"));
		if (f == null && m.group(1) == null) {
			return null;
		}
		StringBuilder h = new StringBuilder("<html><body>");
		if (f == null) {
			h.append("<h2>").append(FORM_NAMES[Integer.parseInt(m.group(1)) - 1]).append("</h2>");
			for (String k : FIELDS) {
				h.append("<p>").append(k.replace('_', ' ')).append(": ____________</p>");
			}
			return h.append("</body></html>").toString();
		}
		h.append("<h2>").append(html(displayName(f))).append("</h2>");
		for (String k : FIELDS) {
			String v = s(f.get(k));
			h.append("<p>").append(k.replace('_', ' ')).append(": ").append(html(v.equals("null") ? "" : v)).append("</p>");
		}
		for (Iterator<Map<String, Object>> it = sellers(f).iterator(); it.hasNext();) {
			Map<String, Object> p = it.next();
			h.append("<p>").append(html(s(p.get("seller_name")))).append(" (").append(html(s(p.get("seller_nric")))).append("), ")
					.append(html(s(p.get("seller_address")))).append(sign(s(p.get("signature")))).append("</p>");
		}
		Map<String, Object> agent = find("users", "userid", s(f.get("userid")));
		h.append("<p>Salesperson: ").append(html(s(agent == null ? "" : agent.get("name")))).append(sign(s(f.get("agent_signature")))).append("</p>");
		return h.append("</body></html>").toString();
	}

	static String sign(String url) {
		return url.length() == 0 ? " [not signed]" : " <img src=\"" + url + "\" alt=\"signature\"/>";
	}

	static String html(String v) {
		return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
