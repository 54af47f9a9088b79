// Backend stand-in (the real backend can't be had): the actions of settings, web users, support, sharing and
// notifications over the tables users, profiles (seeded per user), websites, web_users,
// notifications (seeded) and facebook_posts (written by the app).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

class Settings {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "get_user_information": return getUserInformation(r);
		case "my_web_users": return myWebUsers(r);
		case "update_blast_value": return updateBlastValue(r);
		case "add_facebook_details": return facebookDetails(r, true);
		case "delete_facebook_details": return facebookDetails(r, false);
		case "share_with_fb_pricestoday": return shareWithFb(r);
		case "getNotifications": return getNotifications();
		case "get_partners": return getPartners();
		default: return null;
		}
	}

	/** userid + email → [the user's profile]: the account's name, CEA number and mobile, and the rest from profiles. */
	static Object getUserInformation(Req r) {
		Map<String, Object> u = find("users", "userid", r.str("userid"));
		if (u == null || (r.has("email") && !s(u.get("email")).equalsIgnoreCase(r.str("email").trim()))) {
			return fail("Unknown user");
		}
		Map<String, Object> p = profile(u);
		Map<String, Object> info = pick(p, "defaultdescription", "name", "image", "bio", "gender", "designation", "agentceano",
				"company", "contactno", "website", "reposthour", "optedout", "groupnotifications", "authid", "facebookname",
				"facebookpicture", "since", "monthlycredits", "monthlylimit");
		info.put("name", s(u.get("name")));
		info.put("agentceano", s(u.get("agentceano")));
		info.put("contactno", s(u.get("mobile")));
		List<Object> fd = new ArrayList<Object>();
		fd.add(info);
		return ok(fd);
	}

	/** email → every portal with the user's account on it (LoginRec "1": the portal needs the login details). */
	static Object myWebUsers(Req r) {
		if (find("users", "email", r.str("email")) == null) {
			return fail("Unknown user");
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> a : Accounts.webAccounts(r.str("email"))) {
			Map<String, Object> row = pick(a, "website", "username", "password", "websitename", "blast", "loginstatus");
			row.put("LoginRec", "1");
			rows.add(row);
		}
		return ok(rows);
	}

	/** email, website, blast (0/1) → whether the user's listings are blasted to that portal. */
	static Object updateBlastValue(Req r) {
		String email = r.str("email").trim();
		String blast = r.str("blast").trim();
		if (find("users", "email", email) == null || find("websites", "website", r.str("website")) == null
				|| !(blast.equals("0") || blast.equals("1"))) {
			return fail("Unknown user or website, or blast is not 0 or 1");
		}
		Map<String, Object> account = null;
		for (Map<String, Object> a : where("web_users", "email", email)) {
			if (s(a.get("website")).equals(r.str("website").trim())) {
				account = a;
			}
		}
		if (account == null) {
			account = obj("email", email, "website", r.str("website").trim(), "username", "", "password", "", "loginstatus", "2");
			table("web_users").add(account);
		}
		account.put("blast", blast);
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Blast updated");
	}

	/** email (+ authid, facebookname, fbid, facebookpicture to link) → the Facebook account linked to or unlinked from the user. */
	static Object facebookDetails(Req r, boolean link) {
		Map<String, Object> u = find("users", "email", r.str("email"));
		if (u == null || (link && (!r.has("authid") || !r.has("facebookname")))) {
			return obj("result", false, "FetchedData", new ArrayList<Object>(), "msg", "Unknown user or no Facebook account");
		}
		Map<String, Object> p = profile(u);
		for (String k : new String[] { "authid", "facebookname", "fbid", "facebookpicture" }) {
			p.put(k, link ? r.str(k).trim() : "");
		}
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "msg",
				link ? "Facebook account linked" : "Facebook account removed");
	}

	/** msg, userid → a post on the user's linked Facebook account (table facebook_posts). */
	static Object shareWithFb(Req r) {
		Map<String, Object> u = find("users", "userid", r.str("userid"));
		if (u == null || !r.has("msg") || s(profile(u).get("authid")).length() == 0) {
			return fail("Unknown user, no message or no linked Facebook account");
		}
		Map<String, Object> p = profile(u);
		Backend.insert("facebook_posts", "id", obj("userid", s(u.get("userid")), "fbid", s(p.get("fbid")),
				"facebookname", s(p.get("facebookname")), "msg", r.str("msg"), "date", Backend.now()));
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Posted to Facebook");
	}

	/** services.php {"module":"getNotifications"} → {"data":[{id, msg, date}]}, the newest first. */
	static Object getNotifications() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(table("notifications"));
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return s(b.get("date")).compareTo(s(a.get("date")));
			}
		});
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> n : rows) {
			data.add(pick(n, "id", "msg", "date"));
		}
		return obj("data", data);
	}

	/** get_partners → the partner companies (table partners) grouped by category: [{category_name, child[...]}]. */
	static Object getPartners() {
		Map<String, List<Object>> groups = new java.util.LinkedHashMap<String, List<Object>>();
		for (Map<String, Object> c : table("partners")) {
			if (!groups.containsKey(s(c.get("category_name")))) {
				groups.put(s(c.get("category_name")), new ArrayList<Object>());
			}
			groups.get(s(c.get("category_name"))).add(pick(c, "image", "company_name", "address", "email", "contact", "url"));
		}
		List<Object> fd = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
			fd.add(obj("category_name", g.getKey(), "child", g.getValue()));
		}
		return fd.isEmpty() ? fail("No partners") : ok(fd);
	}

	/** The user's profile row (a blank one is added for a user the seed has none for). */
	static Map<String, Object> profile(Map<String, Object> u) {
		Map<String, Object> p = find("profiles", "userid", s(u.get("userid")));
		if (p == null) {
			p = obj("userid", s(u.get("userid")));
			table("profiles").add(p);
		}
		return p;
	}
}
