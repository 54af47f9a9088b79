/*
 * Covers the home chat tile, the group list and group chat screens, member management and the
 * my-groups admin screens for the seeded agent, all against the in-process backend. Before each
 * test the local broadcast singleton is cleared by reflection, the backend is reset and the agent
 * logs in, so receivers and rows from earlier tests cannot leak in. Screens are built with
 * Robolectric, and a child screen's return is mimicked by passing its result intent to
 * receiveResult on the parent. Most checks poll adapters or toasts, because lists fill after their
 * data loads. The groupsOf helper reads group_members, so each membership change is checked in the
 * backend as well as on screen.
 */
package com.garmerex.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import com.applozic.mobicomkit.uiwidgets.conversation.activity.ConversationActivity;
import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.ActivityDwgNow;
import com.garmerex.dwgnow.ActivityMyGroup;
import com.garmerex.dwgnow.AddGroup_Mygroup;
import com.garmerex.dwgnow.AddUser_MyGroup;
import com.garmerex.dwgnow.EditGroupName_MyGroup;

/** Jobs 36-38: the chat tile, the group chat screens and the "my groups" admin screens, as the seeded agent (user 1:
 *  admin of group 1 with Bella and Daniel; member of group 2, whose admin is Farah). */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

	/**
	 * The home screen returned by the login; only the chat tile test uses it.
	 */
	private Activity home;

	@Before
	public void logIn() throws Exception {
		// the broadcast manager is a static singleton: drop the receivers of earlier tests' screens
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		// Setting the private field to null makes the next getInstance create a new manager; this
		// relies on the support library's field name.
		instance.setAccessible(true);
		instance.set(null, null);
		// Resets the backend before logging in, so the login runs against the seeded users.
		AppRun.backend();
		home = AppRun.login("agent@homeexplorer.example", "agent123");
		// Clears toasts raised during login, so later toast checks see only those the test itself
		// causes.
		ShadowToast.reset();
	}

	@Test
	public void homeChatTileOpensTheChat() throws Exception {
		home.findViewById(R.id.rl_4).performClick();
		assertTrue(AppRun.next(home) instanceof ConversationActivity);
	}

	@Test
	public void groupListShowsTheAgentsGroupsAndCreatesOne() throws Exception {
		final GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		// The agent belongs to two seeded groups, so the list must reach exactly two rows.
		waitForRows((ListView) list.findViewById(R.id.list), 2);
		assertTrue(AppRun.texts(list).containsAll(Arrays.asList("Condo Specialists", "East Side Co-broke")));

		// Selects the menu item directly, without inflating a menu.
		list.onOptionsItemSelected(new RoboMenuItem(R.id.create_group));
		Activity create = AppRun.next(list);
		// Saving with an empty name is refused with a toast, and the screen stays open for the
		// retry.
		create.findViewById(R.id.btn_save).performClick();
		assertEquals("Please enter the group name", AppRun.toast());
		((EditText) create.findViewById(R.id.edt_group_name)).setText("Punggol Team");
		create.findViewById(R.id.btn_save).performClick();
		// A valid save finishes the create screen; the test waits for that before reading the
		// backend.
		waitUntilFinished(create);

		Map<String, Object> g = Backend.find("groups", "group_name", "Punggol Team");
		assertEquals("1", g.get("created_by"));
		// The creator is also stored as a member of the new group.
		assertTrue(groupsOf("1").contains(g.get("id")));
		// Hands the create screen's result to the list as if it had returned, which makes the list
		// reload to three rows.
		shadowOf(list).receiveResult(new Intent(list, NewGroupActivity.class), Activity.RESULT_OK,
				shadowOf(create).getResultIntent());
		waitForRows((ListView) list.findViewById(R.id.list), 3);
	}

	@Test
	public void aMessageWithAnAmpersandOrHashIsSentWhole() throws Exception {
		GroupChatActivity chat = openChat(Robolectric.buildActivity(GroupListActivity.class).setup().get(), 0);
		((EditText) chat.findViewById(R.id.edt_msg)).setText("Tea & coffee at #05-01, 50% off");
		chat.findViewById(R.id.btn_send).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("group_chat").size() == 1;
			}
		});
		assertEquals("Tea & coffee at #05-01, 50% off", Backend.table("group_chat").get(0).get("message_text"));
	}

	@Test
	public void groupChatLoadsSendsReceivesPushesAndOpensTheGroupsListings() throws Exception {
		GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		final GroupChatActivity chat = openChat(list, 0);
		final RecyclerView messages = (RecyclerView) chat.findViewById(R.id.recycler_view);
		// The header lists all three members, the agent included.
		assertEquals("Alex Tan, Bella Ng, Daniel Koh", text(chat, R.id.group_members));
		// other areas' seed listings may already be shared with the group: count relative to them
		String total = text(chat, R.id.total_listing);
		assertTrue(total.endsWith(" listings available for search"));
		// Reads the leading number of "<n> listings available for search" as the baseline.
		int shared = Integer.parseInt(total.substring(0, total.indexOf(' ')));

		// a member's posted listing, shared with this group among others, counts once the chat is opened again
		Map<String, Object> listing = new HashMap<String, Object>();
		listing.put("poster", "bella.ng@homeexplorer.example");
		listing.put("status", "1");
		listing.put("consent", "Yes");
		// The group list "2,1" holds group 1 second; with status 1 and consent Yes the listing
		// should raise the reopened chat's total by one.
		listing.put("consentgroups", "2,1");
		Backend.table("listings").add(listing);

		((EditText) chat.findViewById(R.id.edt_msg)).setText("Viewing at 3pm today");
		chat.findViewById(R.id.btn_send).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("group_chat").size() == 1;
			}
		});
		assertEquals("Viewing at 3pm today", Backend.table("group_chat").get(0).get("message_text"));
		// The send adds one message to the open chat as well as one row to group_chat.
		assertEquals(1, messages.getAdapter().getItemCount());

		// A receive-type message for group 1, sent on the "pushNotification" local broadcast under
		// the extra "data"; the open chat appends it, making two.
		GroupChat pushed = new GroupChat("Noted, thanks", "1", "Condo Specialists", "3", GroupChatAdapter.TYPE_RECEIVE);
		LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("pushNotification").putExtra("data", pushed));
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return messages.getAdapter().getItemCount() == 2;
			}
		});

		// Tapping the total starts ActivityDwgNow with a URL for that action, ending with this
		// group's id.
		chat.findViewById(R.id.total_listing).performClick();
		Intent search = shadowOf(chat).getNextStartedActivity();
		assertEquals(ActivityDwgNow.class.getName(), search.getComponent().getClassName());
		assertTrue(search.getStringExtra("URL").contains("action=all_property_detail_new&"));
		assertTrue(search.getStringExtra("URL").endsWith("&group_id=1"));

		GroupChatActivity again = openChat(list, 0);
		// The reopened chat holds one message, matching the single group_chat row; the broadcast
		// message showed only on the earlier screen.
		assertEquals(1, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
		assertEquals((shared + 1) + " listings available for search", text(again, R.id.total_listing));

		// Bella, a member, has it as unread, then reads it as received from Alex
		AppRun.login("bella.ng@homeexplorer.example", "bella123");
		GroupListActivity bellas = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		ListView rows = (ListView) bellas.findViewById(R.id.list);
		waitForRows(rows, 2);
		// Row 0's unread count is 1 for the message the agent sent.
		assertEquals("1", rowText(rows, 0, R.id.msg_count));
		RecyclerView received = (RecyclerView) openChat(bellas, 0).findViewById(R.id.recycler_view);
		assertEquals(1, received.getAdapter().getItemCount());
		assertEquals(GroupChatAdapter.TYPE_RECEIVE, received.getAdapter().getItemViewType(0));
		// A fresh list built after the chat was read shows 0 unread.
		ListView reread = (ListView) Robolectric.buildActivity(GroupListActivity.class).setup().get().findViewById(R.id.list);
		waitForRows(reread, 2);
		assertEquals("0", rowText(reread, 0, R.id.msg_count));
	}

	@Test
	public void groupMembersAreRemovedAddedAndTheAgentExits() throws Exception {
		GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
		GroupChatActivity chat = openChat(list, 0);
		// Tapping the chat header opens the members screen.
		chat.findViewById(R.id.layout_header).performClick();
		final GroupMemberActivity members = (GroupMemberActivity) AppRun.next(chat);
		final ListView rows = (ListView) members.findViewById(R.id.list);

		// row 0 is "add member" (the agent is the admin), then Alex, Bella, Daniel
		rows.performItemClick(null, 2, 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("1 user(s) removed from the group", AppRun.toast());
		// The expected 4 is the add row, the two members left and one trailing row.
		waitForRows(rows, 1 + 2 + 1);
		assertFalse(groupsOf("3").contains("1"));

		rows.performItemClick(null, 0, 0);
		Intent pick = shadowOf(members).getNextStartedActivity();
		// Position 0 started the member picker; its intent is opened as a screen so it can be
		// driven.
		final MemberListActivity users = (MemberListActivity) AppRun.open(pick);
		waitForRows((ListView) users.findViewById(R.id.list), 2);
		assertEquals("Bella Ng", ((ListView) users.findViewById(R.id.list)).getItemAtPosition(0));
		((ListView) users.findViewById(R.id.list)).performItemClick(null, 1, 1);
		// Position 1 in the picker is user 5, returned under the result extra user_id.
		assertEquals("5", shadowOf(users).getResultIntent().getStringExtra("user_id"));
		// Passing the picker's result back makes the members screen add user 5, giving 5 rows.
		shadowOf(members).receiveResult(pick, Activity.RESULT_OK, shadowOf(users).getResultIntent());
		waitForRows(rows, 1 + 3 + 1);
		assertTrue(groupsOf("5").contains("1"));

		// Back sets the members screen's result, which is then handed to the chat to refresh its
		// header.
		members.onBackPressed();
		shadowOf(chat).receiveResult(new Intent(chat, GroupMemberActivity.class), Activity.RESULT_OK,
				shadowOf(members).getResultIntent());
		assertEquals("Alex Tan, Daniel Koh, Farah Aziz", text(chat, R.id.group_members));
		assertEquals("Condo Specialists", text(chat, R.id.group_name));

		// in group 2 (admin Farah) the footer is "Exit Group": the agent leaves, the admin stays
		GroupChatActivity chat2 = openChat(list, 1);
		chat2.findViewById(R.id.layout_header).performClick();
		GroupMemberActivity members2 = (GroupMemberActivity) AppRun.next(chat2);
		ListView rows2 = (ListView) members2.findViewById(R.id.list);
		// Group 2 shows no add header, since the agent is not its admin.
		assertEquals(0, rows2.getHeaderViewsCount());
		// Position 3 is the exit row after the three members; afterwards two members and that row
		// remain.
		rows2.performItemClick(null, 3, 3);
		// Consumes the exit toast without checking its text.
		AppRun.toast();
		waitForRows(rows2, 2 + 1);
		assertFalse(groupsOf("1").contains("2"));
		assertTrue(groupsOf("5").contains("2"));
	}

	@Test
	public void myGroupsRemovesUsersOnlyAsAdminThenTheAgentLeavesAndDeletes() throws Exception {
		final ActivityMyGroup my = Robolectric.buildActivity(ActivityMyGroup.class).setup().get();
		final ListView rows = (ListView) my.findViewById(R.id.listView1);
		// The screen opens on the agent's own group 1 with its two other members.
		waitForRows(rows, 2);
		assertEquals("Bella Ng", rowText(rows, 0, R.id.textView_name));
		assertEquals("Daniel Koh", rowText(rows, 1, R.id.textView_name));

		// Daniel out of group 1 (the agent's own)
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkbox_mygroup).performClick();
		// Opens the action dialog and chooses remove; remove_bt confirms for the ticked user.
		action(my, R.id.button_selectwebsite);
		ShadowDialog.getLatestDialog().findViewById(R.id.remove_bt).performClick();
		assertEquals("1 user(s) removed from the group", AppRun.toast());
		assertFalse(groupsOf("4").contains("1"));

		// group 2 is Farah's: the agent may not remove its users, only leave it
		final Spinner groups = (Spinner) my.findViewById(R.id.spinner_filterbygroup);
		// Group 1 is down to one user; selecting spinner index 1 switches to group 2 with two
		// users.
		waitForRows(rows, 1);
		groups.setSelection(1);
		waitForRows(rows, 2);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkbox_mygroup).performClick();
		// Clears the earlier removal toast, so the next check reads only the refusal.
		ShadowToast.reset();
		action(my, R.id.button_selectwebsite);
		ShadowDialog.getLatestDialog().findViewById(R.id.remove_bt).performClick();
		assertEquals("Only the group admin can remove users", AppRun.toast());
		// After the refusal the screen is back on group 1's single row, so group 2 is selected
		// again before leaving.
		waitForRows(rows, 1);
		groups.setSelection(1);
		waitForRows(rows, 2);
		ShadowToast.reset();
		action(my, R.id.button_delete);
		ShadowDialog.getLatestDialog().findViewById(R.id.remove_bt).performClick();
		assertEquals("You have left the group", AppRun.toast());
		assertFalse(groupsOf("1").contains("2"));

		// Once the agent has left group 2, the spinner holds only the agent's own group.
		waitForSpinner(groups, 1);
		ShadowToast.reset();
		action(my, R.id.button_selectadvancereport);
		assertEquals("Group deleted", AppRun.toast());
		// Deleting removes the groups row and every group_members row for group 1.
		assertEquals(null, Backend.find("groups", "id", "1"));
		assertTrue(Backend.where("group_members", "group_id", "1").isEmpty());
	}

	@Test
	public void addUsersToAGroupNeedsAUserChecked() throws Exception {
		ActivityMyGroup my = Robolectric.buildActivity(ActivityMyGroup.class).setup().get();
		waitForRows((ListView) my.findViewById(R.id.listView1), 2);
		action(my, R.id.button_adduser);
		// The add-users screen lists only the one user not yet in group 1.
		AddUser_MyGroup add = (AddUser_MyGroup) AppRun.next(my);
		final ListView rows = (ListView) add.findViewById(R.id.listView1);
		waitForRows(rows, 1);
		assertEquals("Farah Aziz", rowText(rows, 0, R.id.textView_name));

		add.findViewById(R.id.bttn_add).performClick();
		// Adding with nothing ticked is refused with a toast.
		assertEquals("No user selected", AppRun.toast());
		ShadowToast.reset();
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkbox_mygroup).performClick();
		add.findViewById(R.id.bttn_add).performClick();
		assertEquals("1 user(s) added to the group", AppRun.toast());
		assertTrue(groupsOf("5").contains("1"));
		// The list empties, since its only candidate is now a member.
		waitForRows(rows, 0);
	}

	@Test
	public void addAGroupAndRenameOnlyTheAgentsOwn() throws Exception {
		ActivityMyGroup my = Robolectric.buildActivity(ActivityMyGroup.class).setup().get();
		waitForRows((ListView) my.findViewById(R.id.listView1), 2);
		action(my, R.id.button_addlisting);
		Activity add = AppRun.next(my);
		assertTrue(add instanceof AddGroup_Mygroup);
		((EditText) add.findViewById(R.id.edt_group_name)).setText("Condo Specialists");
		add.findViewById(R.id.btn_save).performClick();
		// A name already in use is refused with a toast before any save.
		assertEquals("A group with this name already exists", AppRun.toast());
		ShadowToast.reset();
		((EditText) add.findViewById(R.id.edt_group_name)).setText("Tampines Team");
		add.findViewById(R.id.btn_save).performClick();
		assertEquals("Group created", AppRun.toast());
		assertTrue(add.isFinishing());
		assertEquals("1", Backend.find("groups", "group_name", "Tampines Team").get("created_by"));

		action(my, R.id.button_report);
		Activity edit = AppRun.next(my);
		assertTrue(edit instanceof EditGroupName_MyGroup);
		final Spinner groups = (Spinner) edit.findViewById(R.id.spinner_group);
		// The rename spinner holds three groups, the new one included; index 1 is group 2, which
		// the agent does not administer, and index 0 is group 1.
		waitForSpinner(groups, 3);
		groups.setSelection(1);
		ShadowToast.reset();
		((EditText) edit.findViewById(R.id.edt_group_name)).setText("East Side Agents");
		edit.findViewById(R.id.btn_save).performClick();
		assertEquals("Only the group admin can rename the group", AppRun.toast());
		groups.setSelection(0);
		ShadowToast.reset();
		((EditText) edit.findViewById(R.id.edt_group_name)).setText("Condo Experts");
		edit.findViewById(R.id.btn_save).performClick();
		assertEquals("Group name updated", AppRun.toast());
		assertEquals("Condo Experts", Backend.find("groups", "id", "1").get("group_name"));
	}

	// ---- helpers ----

	/** Clicks a row of GroupListActivity and builds the chat it opens, once its members have loaded. */
	private static GroupChatActivity openChat(GroupListActivity list, final int row) throws Exception {
		// Waits until the list has more rows than the row index, clicks that row, then waits until
		// the chat's member and total texts are non-empty, since callers read them at once.
		final ListView rows = (ListView) list.findViewById(R.id.list);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() > row;
			}
		});
		rows.performItemClick(null, row, row);
		final GroupChatActivity chat = (GroupChatActivity) AppRun.next(list);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(chat, R.id.group_members).length() > 0 && text(chat, R.id.total_listing).length() > 0;
			}
		});
		return chat;
	}

	private static void action(ActivityMyGroup my, int button) {
		// The right header button opens a dialog of actions; the helper clicks the one asked for.
		my.findViewById(R.id.right_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	private static void waitUntilFinished(final Activity a) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	/**
	 * Waits for an exact count, not a minimum, so it also covers rows disappearing after a
	 * removal.
	 */
	private static void waitForRows(final ListView list, final int n) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == n;
			}
		});
	}

	private static void waitForSpinner(final Spinner s, final int n) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return s.getAdapter() != null && s.getAdapter().getCount() == n;
			}
		});
	}

	private static String rowText(ListView list, int row, int id) {
		// Builds the row's view from the adapter with no view to reuse and reads the given
		// TextView.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The ids of the user's groups, as the backend now holds them. */
	private static List<Object> groupsOf(String userid) {
		// Gathers the group_id of each group_members row whose userid matches, in table order; a
		// user in no group gives an empty list.
		List<Object> ids = new ArrayList<Object>();
		for (Map<String, Object> m : Backend.where("group_members", "userid", userid)) {
			ids.add(m.get("group_id"));
		}
		return ids;
	}
}
