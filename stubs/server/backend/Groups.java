// Backend stand-in (the real backend can't be had): the actions of groups and group chat, over the
// tables groups (id, group_name, created_by = the admin) and group_members (group_id, userid), both seeded, and
// group_chat (id, group_id, userid, message_text, send_date) and group_reads (group_id, userid, last_id), written
// by the app. create_group and edit_group_name serve the create and rename screens.
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.Backend.Req;

import static backend.Backend.find;
import static backend.Backend.obj;
import static backend.Backend.s;
import static backend.Backend.table;
import static backend.Backend.where;

class Groups {

	/** The answer to one of this area's actions, null for any other action. */
	static Object dispatch(String name, Req r) {
		switch (name) {
		case "get_users_groups": return getUsersGroups(r);
		case "get_all_groups_members": return getAllGroupsMembers(r);
		case "get_group_chat_msg": return getGroupChatMsg(r);
		case "send_group_chat_msg": return sendGroupChatMsg(r);
		case "get_group_name_and_users": return getGroupNameAndUsers(r);
		case "users_list_of_that_users_who_are_not_in_group": return usersNotInGroup(r);
		case "add_users_in_group":
		case "edit_group_add_users": return addUsers(r);
		case "remove_users_from_group": return removeUsers(r);
		case "remove_myself_from_group": return removeMyself(r);
		case "delete_group": return deleteGroup(r);
		case "create_group": return createGroup(r);
		case "edit_group_name": return editGroupName(r);
		default: return null;
		}
	}

	/** userid → the user's groups: id, group_name, group_icon, group_admin, msg_count (others' messages not yet read). */
	static Object getUsersGroups(Req r) {
		String userid = r.str("userid");
		List<Object> rows = new ArrayList<Object>();
		Set<String> mine = Accounts.groupsOf(userid);
		for (Map<String, Object> g : table("groups")) {
			String id = s(g.get("id"));
			if (mine.contains(id)) {
				rows.add(obj("id", id, "group_name", s(g.get("group_name")), "group_icon", "",
						"group_admin", s(g.get("created_by")), "msg_count", unread(id, userid)));
			}
		}
		return rows.isEmpty() ? answer(false, "No group found", rows) : answer(true, "", rows);
	}

	/** groupid → the members: userid, name, image, group_admin (1 for the admin). */
	static Object getAllGroupsMembers(Req r) {
		Map<String, Object> g = find("groups", "id", r.str("groupid"));
		if (g == null) {
			return answer(false, "Group not found", new ArrayList<Object>());
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> u : members(s(g.get("id")))) {
			rows.add(obj("userid", s(u.get("userid")), "name", s(u.get("name")), "image", "",
					"group_admin", s(u.get("userid")).equals(s(g.get("created_by"))) ? 1 : 0));
		}
		return answer(true, "", rows);
	}

	/** userid, group_id → the group's messages, oldest first, and the count of listings shared with the group. */
	static Object getGroupChatMsg(Req r) {
		Map<String, Object> g = find("groups", "id", r.str("group_id"));
		String userid = r.str("userid");
		if (g == null || !isMember(s(g.get("id")), userid)) {
			return answer(false, "You are not a member of this group", new ArrayList<Object>());
		}
		String id = s(g.get("id"));
		List<Object> rows = new ArrayList<Object>();
		long last = 0;
		for (Map<String, Object> m : where("group_chat", "group_id", id)) {
			Map<String, Object> u = find("users", "userid", s(m.get("userid")));
			rows.add(obj("userid", s(m.get("userid")), "group_name", s(g.get("group_name")),
					"message_text", s(m.get("message_text")), "name", u == null ? "" : s(u.get("name")),
					"send_date", s(m.get("send_date"))));
			last = Math.max(last, Long.parseLong(s(m.get("id"))));
		}
		Map<String, Object> read = read(id, userid);
		read.put("last_id", String.valueOf(last));
		Map<String, Object> a = answer(true, "", rows);
		a.put("totalListings", String.valueOf(sharedListings(id, userid)));
		return a;
	}

	/** userid, group_id, msg → a new message of the group. */
	static Object sendGroupChatMsg(Req r) {
		String userid = r.str("userid");
		if (!isMember(r.str("group_id"), userid) || !r.has("msg")) {
			return answer(false, "Message not sent", new ArrayList<Object>());
		}
		Backend.insert("group_chat", "id", obj("group_id", r.str("group_id").trim(), "userid", userid.trim(),
				"message_text", r.str("msg").trim(), "send_date", Backend.now()));
		return answer(true, "Message sent", new ArrayList<Object>());
	}

	/** userid → each group of the user's with its other members: group_name, group_id, user_details[{contactno, email, name, userid}]. */
	static Object getGroupNameAndUsers(Req r) {
		String userid = r.str("userid").trim();
		Set<String> mine = Accounts.groupsOf(userid);
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> g : table("groups")) {
			String id = s(g.get("id"));
			if (!mine.contains(id)) {
				continue;
			}
			List<Object> users = new ArrayList<Object>();
			for (Map<String, Object> u : members(id)) {
				if (!s(u.get("userid")).equals(userid)) {
					users.add(user(u));
				}
			}
			rows.add(obj("group_name", s(g.get("group_name")), "group_id", id, "user_details", users));
		}
		return rows.isEmpty() ? answer(false, "No group found", rows) : answer(true, "", rows);
	}

	/** user_id, group_id → the agents not in the group: userid, name, email, contactno. */
	static Object usersNotInGroup(Req r) {
		String groupId = r.str("group_id");
		if (!isMember(groupId, r.str("user_id"))) {
			return answer(false, "You are not a member of this group", new ArrayList<Object>());
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map<String, Object> u : where("users", "user_type", "0")) {
			if (!isMember(groupId, s(u.get("userid")))) {
				rows.add(user(u));
			}
		}
		return answer(true, "", rows);
	}

	/** add_users_in_group (group_id, userid, other_users_id=["id",…]) and edit_group_add_users (groupid, userid,
	 *  selected_users): a member adds agents to the group. */
	static Object addUsers(Req r) {
		String groupId = r.has("group_id") ? r.str("group_id") : r.str("groupid");
		List<String> ids = ids(r.has("other_users_id") ? r.str("other_users_id") : r.str("selected_users"));
		if (!isMember(groupId, r.str("userid"))) {
			return answer(false, "You are not a member of this group", new ArrayList<Object>());
		}
		if (ids.isEmpty()) {
			return answer(false, "No user selected", new ArrayList<Object>());
		}
		int added = 0;
		for (String id : ids) {
			Map<String, Object> u = find("users", "userid", id);
			if (u != null && s(u.get("user_type")).equals("0") && !isMember(groupId, id)) {
				table("group_members").add(obj("group_id", groupId.trim(), "userid", id));
				added++;
			}
		}
		return added == 0 ? answer(false, "The user(s) are already in the group", new ArrayList<Object>())
				: answer(true, added + " user(s) added to the group", new ArrayList<Object>());
	}

	/** group_id, userid (the admin), other_users_id=["id",…] (ActivityMyGroup), or groupid, memberid (the chat's members screen). */
	static Object removeUsers(Req r) {
		String groupId = r.has("group_id") ? r.str("group_id") : r.str("groupid");
		Map<String, Object> g = find("groups", "id", groupId);
		if (g == null) {
			return answer(false, "Group not found", new ArrayList<Object>());
		}
		List<String> ids = ids(r.has("other_users_id") ? r.str("other_users_id") : r.str("memberid"));
		if (r.has("userid") && !s(g.get("created_by")).equals(r.str("userid").trim())) {
			return answer(false, "Only the group admin can remove users", new ArrayList<Object>());
		}
		int removed = 0;
		for (String id : ids) {
			removed += leave(groupId, id);
		}
		return removed == 0 ? answer(false, "No member removed", new ArrayList<Object>())
				: answer(true, removed + " user(s) removed from the group", new ArrayList<Object>());
	}

	/** group_id, userid → the user leaves the group. */
	static Object removeMyself(Req r) {
		return leave(r.str("group_id"), r.str("userid").trim()) == 0
				? answer(false, "You are not a member of this group", new ArrayList<Object>())
				: answer(true, "You have left the group", new ArrayList<Object>());
	}

	/** group_id or groupid → the group, its members and its messages are deleted. */
	static Object deleteGroup(Req r) {
		Map<String, Object> g = find("groups", "id", r.has("group_id") ? r.str("group_id") : r.str("groupid"));
		if (g == null) {
			return answer(false, "Group not found", new ArrayList<Object>());
		}
		String id = s(g.get("id"));
		table("groups").remove(g);
		table("group_members").removeAll(where("group_members", "group_id", id));
		table("group_chat").removeAll(where("group_chat", "group_id", id));
		table("group_reads").removeAll(where("group_reads", "group_id", id));
		return answer(true, "Group deleted", new ArrayList<Object>());
	}

	/** userid, group_name → a new group with the agent as its admin and first member. */
	static Object createGroup(Req r) {
		String userid = r.str("userid").trim();
		String name = r.str("group_name").trim();
		Map<String, Object> u = find("users", "userid", userid);
		if (u == null || !s(u.get("user_type")).equals("0") || name.length() == 0) {
			return answer(false, "Please enter the group name", new ArrayList<Object>());
		}
		if (find("groups", "group_name", name) != null) {
			return answer(false, "A group with this name already exists", new ArrayList<Object>());
		}
		Map<String, Object> g = Backend.insert("groups", "id", obj("group_name", name, "created_by", userid));
		table("group_members").add(obj("group_id", s(g.get("id")), "userid", userid));
		return answer(true, "Group created", new ArrayList<Object>());
	}

	/** userid (the admin), group_id, group_name → the group renamed. */
	static Object editGroupName(Req r) {
		Map<String, Object> g = find("groups", "id", r.str("group_id"));
		String name = r.str("group_name").trim();
		if (g == null || !s(g.get("created_by")).equals(r.str("userid").trim())) {
			return answer(false, "Only the group admin can rename the group", new ArrayList<Object>());
		}
		if (name.length() == 0) {
			return answer(false, "Please enter the group name", new ArrayList<Object>());
		}
		Map<String, Object> same = find("groups", "group_name", name);
		if (same != null && same != g) {
			return answer(false, "A group with this name already exists", new ArrayList<Object>());
		}
		g.put("group_name", name);
		return answer(true, "Group name updated", new ArrayList<Object>());
	}

	// ---- helpers ----

	/** {"result":…, "msg":…, "FetchedData":…}: group management reads msg and result. */
	private static Map<String, Object> answer(boolean result, String msg, Object fd) {
		return obj("result", result, "msg", msg, "FetchedData", fd);
	}

	private static Map<String, Object> user(Map<String, Object> u) {
		return obj("userid", s(u.get("userid")), "name", s(u.get("name")), "email", s(u.get("email")),
				"contactno", s(u.get("mobile")));
	}

	static boolean isMember(String groupId, String userid) {
		return Accounts.groupsOf(userid.trim()).contains(groupId.trim());
	}

	/** The users of the group, in the order they joined. */
	private static List<Map<String, Object>> members(String groupId) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : where("group_members", "group_id", groupId)) {
			Map<String, Object> u = find("users", "userid", s(m.get("userid")));
			if (u != null) {
				l.add(u);
			}
		}
		return l;
	}

	/** Removes the user from the group: 1, or 0 when the user was not in it. */
	private static int leave(String groupId, String userid) {
		for (Iterator<Map<String, Object>> it = table("group_members").iterator(); it.hasNext();) {
			Map<String, Object> m = it.next();
			if (s(m.get("group_id")).equals(groupId.trim()) && s(m.get("userid")).equals(userid.trim())) {
				it.remove();
				return 1;
			}
		}
		return 0;
	}

	/** User ids given as ["3","4"] (URL-encoded JSON), "3,4" or "3". */
	private static List<String> ids(String raw) {
		List<String> l = new ArrayList<String>();
		for (String id : raw.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
			if (id.length() > 0) {
				l.add(id);
			}
		}
		return l;
	}

	/** The user's read mark in the group (the last message id seen), created at 0. */
	private static Map<String, Object> read(String groupId, String userid) {
		for (Map<String, Object> m : where("group_reads", "group_id", groupId)) {
			if (s(m.get("userid")).equals(userid.trim())) {
				return m;
			}
		}
		Map<String, Object> m = obj("group_id", groupId, "userid", userid.trim(), "last_id", "0");
		table("group_reads").add(m);
		return m;
	}

	/** Others' messages in the group after the user's read mark. */
	private static int unread(String groupId, String userid) {
		long last = Long.parseLong(s(read(groupId, userid).get("last_id")));
		int n = 0;
		for (Map<String, Object> m : where("group_chat", "group_id", groupId)) {
			if (Long.parseLong(s(m.get("id"))) > last && !s(m.get("userid")).equals(userid.trim())) {
				n++;
			}
		}
		return n;
	}

	/** Others' posted listings shared with the group (consent "Yes" with the group among consentgroups). */
	private static int sharedListings(String groupId, String userid) {
		Map<String, Object> u = find("users", "userid", userid);
		int n = 0;
		for (Map<String, Object> l : table("listings")) {
			if (!s(l.get("status")).equals("1") || !s(l.get("consent")).trim().equalsIgnoreCase("Yes")
					|| (u != null && Accounts.isPoster(l, u))) {
				continue;
			}
			for (String g : s(l.get("consentgroups")).split(",")) {
				if (g.trim().equals(groupId)) {
					n++;
				}
			}
		}
		return n;
	}
}
