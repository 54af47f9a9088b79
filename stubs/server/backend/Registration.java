// Backend stand-in (the real backend can't be had): the actions of registration of interest.
// Tables: roi_projects (seeded in seed-registration.json: the new launches; status 1 = open for registration,
// userid = the agent who markets it) and roi_leads (one row a lead that an agent added to a project, pid = project id).
// An agent sees every lead of his own projects and the leads he added himself to the others.
package backend;

import java.util.ArrayList;
import java.util.List;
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

class Registration {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "get_registration_of_interest": return projects(r);
		case "registration_of_interest_add_leads": return addLead(r);
		case "registration_of_interest_view_leads": return leads(r);
		case "registration_of_interest_get_users_projects": return usersProjects(r);
		default: return null;
		}
	}

	/** The projects open for registration (my_project=1: only the user's own), each marked my_project 1/0. */
	static Object projects(Req r) {
		String user = r.str("userid");
		List<Map<String, Object>> fd = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : where("roi_projects", "status", "1")) {
			boolean mine = s(p.get("userid")).equals(user);
			if (mine || !r.str("my_project").equals("1")) {
				Map<String, Object> row = pick(p, "id", "project_name", "property_type", "district", "tenure");
				row.put("my_project", mine ? "1" : "0");
				fd.add(row);
			}
		}
		if (fd.isEmpty()) {
			Map<String, Object> none = fail("No Records found");
			none.put("count", "0");
			return none;
		}
		Map<String, Object> answer = ok(fd);
		answer.put("count", String.valueOf(fd.size()));
		return answer;
	}

	/** A lead for an open project: a name and a contact number or email are needed. */
	static Object addLead(Req r) {
		Map<String, Object> p = find("roi_projects", "id", r.str("new_launch_pid"));
		if (p == null || !s(p.get("status")).equals("1") || !r.has("userid")) {
			return fail("No such project");
		}
		if (!r.has("name") || (!r.has("contact") && !r.has("email"))) {
			return fail("Please give the name and a contact number or email");
		}
		String rooms = r.str("roomtype").replaceAll("^,+", "");
		insert("roi_leads", "id", obj("pid", s(p.get("id")), "userid", r.str("userid"), "name", r.str("name").trim(),
				"contact", r.str("contact").trim(), "email", r.str("email").trim(), "roomtype", rooms,
				"min_floor_area", r.str("min_floor_area"), "max_budget", r.str("max_budget"), "created_at", Backend.now()));
		return ok(new ArrayList<Object>());
	}

	/** The leads of a project: all of them for the project's agent, else those the user added. */
	static Object leads(Req r) {
		Map<String, Object> p = find("roi_projects", "id", r.str("pid"));
		String user = r.str("userid");
		List<Map<String, Object>> fd = new ArrayList<Map<String, Object>>();
		if (p != null && user.length() > 0) {
			boolean mine = s(p.get("userid")).equals(user);
			for (Map<String, Object> l : where("roi_leads", "pid", s(p.get("id")))) {
				if (mine || s(l.get("userid")).equals(user)) {
					fd.add(pick(l, "id", "name", "contact", "email"));
				}
			}
		}
		return fd.isEmpty() ? fail("No leads") : ok(fd);
	}

	/** The user's own projects, for the project picker of the leads screen. */
	static Object usersProjects(Req r) {
		List<Map<String, Object>> fd = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> p : table("roi_projects")) {
			if (r.has("userid") && s(p.get("userid")).equals(r.str("userid"))) {
				fd.add(pick(p, "id", "project_name"));
			}
		}
		return ok(fd);
	}
}
