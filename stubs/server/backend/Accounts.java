// Backend stand-in (the real backend can't be had): the actions of the start path – login, password reset,
// push registration, the user/group/division lists Home loads, web-portal accounts, listing import and the
// notification counter – over the tables users, groups, group_members, divisions, websites, web_users,
// notifications (seeded) and listings, imports, mails (written by the app).
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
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

class Accounts {

	/** The text LoginActivity compares with. */
	static final String NEW_PASSWORD_SENT = "Please check your email for the new password.";

	private static final Random RANDOM = new Random();

	/** user_name (the e-mail) + password → the user's profile and listing counts. */
	static Object checkValidation(Req r) {
		Map<String, Object> u = find("users", "email", r.str("user_name"));
		if (u == null || !r.has("password") || !s(u.get("password")).equals(r.str("password"))) {
			return fail("Invalid email or password");
		}
		String firstLogin = s(u.get("last_login")).length() == 0 ? "1" : "0";
		u.put("last_login", Backend.now());
		return ok(obj("userid", s(u.get("userid")), "clientid", s(u.get("clientid")), "email", s(u.get("email")),
				"user_name", s(u.get("name")), "user_type", s(u.get("user_type")), "first_login", firstLogin,
				"agentceano", s(u.get("agentceano")), "mobile", s(u.get("mobile")),
				"totallisting", String.valueOf(ownListings(u)), "totaldwg", String.valueOf(cobrokeListings(u)),
				"sale_credits", s(u.get("sale_credits")), "rent_credits", s(u.get("rent_credits")),
				"subscription_status", s(u.get("subscription_status"))));
	}

	/** emailId → a new password, mailed to the user (table mails). */
	static Object forgotPassword(Req r) {
		Map<String, Object> u = find("users", "email", r.str("emailId"));
		if (u == null) {
			return obj("result", false, "FetchedData", obj("message", "This email is not registered with us."));
		}
		String chars = "abcdefghjkmnpqrstuvwxyz23456789";
		StringBuilder pw = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			pw.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		u.put("password", pw.toString());
		Backend.mail(s(u.get("email")), "Your new password", "Your new password is " + pw);
		return ok(obj("message", NEW_PASSWORD_SENT));
	}

	/** regid, userid, clientid, device_type → stored on the user. */
	static Object clientRegGcm(Req r) {
		Map<String, Object> u = find("users", "userid", r.str("userid"));
		if (u == null || !r.has("regid") || (r.has("clientid") && !s(u.get("clientid")).equals(r.str("clientid")))) {
			return fail("Unknown user or no registration id");
		}
		u.put("regid", r.str("regid"));
		u.put("device_type", r.str("device_type"));
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Device registered");
	}

	/** The agents, optionally of one division (by name; "All" or none: every agent). */
	static Object usersList(Req r) {
		String division = r.str("division").trim();
		String divisionId = null;
		if (division.length() > 0 && !division.equalsIgnoreCase("All")) {
			Map<String, Object> d = find("divisions", "div_name", division);
			divisionId = d == null ? "" : s(d.get("id"));
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> u : where("users", "user_type", "0")) {
			if (divisionId == null || s(u.get("division")).equals(divisionId)) {
				rows.add(obj("userid", s(u.get("userid")), "name", s(u.get("name")), "email", s(u.get("email")),
						"contactno", s(u.get("mobile")), "team", s(u.get("team"))));
			}
		}
		return ok(rows);
	}

	/** poster → the agency's divisions. */
	static Object getDivision(Req r) {
		if (find("users", "email", r.str("poster")) == null) {
			return fail("Unknown user");
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> d : table("divisions")) {
			rows.add(pick(d, "id", "div_name"));
		}
		return ok(rows);
	}

	/** userid → the groups the user belongs to. */
	static Object getGroupNameAccordingUser(Req r) {
		if (find("users", "userid", r.str("userid")) == null) {
			return fail("Unknown user");
		}
		Set<String> mine = groupsOf(r.str("userid"));
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> g : table("groups")) {
			if (mine.contains(s(g.get("id")))) {
				rows.add(pick(g, "id", "group_name"));
			}
		}
		return ok(rows);
	}

	/** poster → one row per portal (in portal order) with the user's account on it, "" where there is none. */
	static Object getWebsite(Req r) {
		if (find("users", "email", r.str("poster")) == null) {
			return fail("Unknown user");
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> a : webAccounts(r.str("poster"))) {
			rows.add(pick(a, "website", "username", "password", "email", "blast"));
		}
		return ok(rows);
	}

	/** email, website, username, password → the user's account on that portal (created or replaced). */
	static Object updateWebUserDetails(Req r) {
		String email = r.str("email").trim();
		if (find("users", "email", email) == null || find("websites", "website", r.str("website")) == null
				|| !r.has("username") || !r.has("password")) {
			return fail("Unknown user or website, or no username/password");
		}
		Map<String, Object> account = null;
		for (Map<String, Object> a : where("web_users", "email", email)) {
			if (s(a.get("website")).equals(r.str("website").trim())) {
				account = a;
			}
		}
		if (account == null) {
			account = obj("email", email, "website", r.str("website").trim(), "blast", "0");
			table("web_users").add(account);
		}
		account.put("username", r.str("username"));
		account.put("password", r.str("password"));
		account.put("loginstatus", "2");
		return obj("result", true, "FetchedData", new ArrayList<Object>(), "message", "Details updated");
	}

	/** poster → an import request queued for the user's portal listings (table imports). */
	static Object importListing(Req r) {
		Map<String, Object> u = find("users", "email", r.str("poster"));
		if (u == null) {
			return fail("Unknown user");
		}
		Backend.insert("imports", "id", obj("poster", s(u.get("email")), "status", "queued", "date", Backend.now()));
		List<Object> fd = new ArrayList<Object>();
		fd.add("Thank you. We will send you an email once the import is completed");
		return ok(fd);
	}

	/** services.php {"module":"getNotificationCount","date":"yyyy-MM-dd"} → {"data":"<notifications after that day>"}. */
	static Object getNotificationCount(Req r) {
		String since = r.str("date").trim();
		int n = 0;
		for (Map<String, Object> m : table("notifications")) {
			String day = s(m.get("date"));
			if (day.length() > 10) {
				day = day.substring(0, 10);
			}
			if (day.compareTo(since) > 0) {
				n++;
			}
		}
		return obj("data", String.valueOf(n));
	}

	// ---- joins shared with the other areas ----

	/** The ids of the groups the user is a member of. */
	static Set<String> groupsOf(String userid) {
		Set<String> ids = new HashSet<String>();
		for (Map<String, Object> m : where("group_members", "userid", userid)) {
			ids.add(s(m.get("group_id")));
		}
		return ids;
	}

	/** Every portal with the user's account on it: website, websitename, email, username, password, blast, loginstatus. */
	static List<Map<String, Object>> webAccounts(String email) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : table("websites")) {
			Map<String, Object> row = obj("website", s(w.get("website")), "websitename", s(w.get("websitename")),
					"email", email.trim(), "username", "", "password", "", "blast", "0", "loginstatus", "2");
			for (Map<String, Object> a : where("web_users", "email", email)) {
				if (s(a.get("website")).equals(row.get("website"))) {
					row.putAll(pick(a, "username", "password", "blast", "loginstatus"));
				}
			}
			rows.add(row);
		}
		return rows;
	}

	static boolean isPoster(Map<String, Object> listing, Map<String, Object> u) {
		String poster = s(listing.get("poster")).trim();
		return poster.equalsIgnoreCase(s(u.get("email"))) || poster.equals(s(u.get("userid")));
	}

	/** The user's own listings, drafts included. */
	static int ownListings(Map<String, Object> u) {
		int n = 0;
		for (Map<String, Object> l : table("listings")) {
			if (isPoster(l, u)) {
				n++;
			}
		}
		return n;
	}

	/** Other agents' posted listings the user may co-broke: consent "Yes, for all", or "Yes" for a group of the user's. */
	static int cobrokeListings(Map<String, Object> u) {
		Set<String> mine = groupsOf(s(u.get("userid")));
		int n = 0;
		for (Map<String, Object> l : table("listings")) {
			if (isPoster(l, u) || !s(l.get("status")).equals("1")) {
				continue;
			}
			String consent = s(l.get("consent")).trim();
			boolean shared = consent.equalsIgnoreCase("Yes, for all");
			if (consent.equalsIgnoreCase("Yes")) {
				for (String g : s(l.get("consentgroups")).split(",")) {
					shared |= mine.contains(g.trim());
				}
			}
			if (shared) {
				n++;
			}
		}
		return n;
	}
}
