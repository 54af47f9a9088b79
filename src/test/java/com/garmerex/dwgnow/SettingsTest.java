/*
 * Covers the settings, sharing, support and notification screens under Robolectric, reaching each
 * one mostly by logging in through AppRun and clicking a home tile. The tests then poll with
 * AppRun.waitUntil until answers from the backend show up in views, dialogs or tables. Small
 * helpers wait for the latest alert dialog or for a text, rebuild a SettingActivity tab from its
 * intent, and wait for the full web users' list. Several tests first subscribe the agent or seed
 * shared preferences. Assertions read backend rows, or the intents, toasts and notifications
 * Robolectric records; the session test reads the time of day and is skipped just after midnight.
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.add_edit.Setting;
import com.garmerex.add_edit.Setting_Details;
import com.garmerex.extra.LoginSession;
import com.garmerex.extra.LoginSessionThread;
import com.garmerex.extra.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void backend() {
		AppRun.backend();
	}

	private static Map<String, Object> row(String table, String key, String value) {
		// Shorthand for Backend.find: the row of the table whose key column equals value.
		return Backend.find(table, key, value);
	}

	private static AlertDialog dialog() throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// ProgressDialog is itself an AlertDialog, so the wait passes over it and over
				// dialogs no longer showing, and ends at a visible answer or prompt.
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
						&& ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		// Reads the latest dialog again, so two calls in a row give the same dialog when no other
		// has been shown in between.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void waitText(final Activity a, final String text) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// texts gives a list of strings, so contains matches a view whose whole text
				// equals the given one, not a substring.
				return AppRun.texts(a).contains(text);
			}
		});
	}

	/** The screen of one tab of SettingActivity, built from the tab's intent (Robolectric hosts no tab content); null: no such tab. */
	private static Activity tab(SettingActivity settings, String tag) throws Exception {
		TabHost.TabSpec spec = shadowOf(settings.getTabHost()).getSpecByTag(tag);
		// A missing tag gives null rather than an exception, which lets the client test assert
		// that a tab is absent.
		return spec == null ? null : AppRun.open(shadowOf(spec).getContentAsIntent());
	}

	/** Home's Settings tile → SettingActivity → the screen of one tab. */
	private static Activity tabOfAgent(String tag) throws Exception {
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_13).performClick();
		// The cast expects the Settings tile to start a SettingActivity.
		return tab((SettingActivity) AppRun.next(home), tag);
	}

	@Test
	public void agentSeesPersonalInfoAndBothTabs() throws Exception {
		Activity info = tabOfAgent("Personal Information");
		assertTrue(info instanceof Setting_PersonalInfo);
		// Personal details arrive after the tab opens, so the test waits for the role text before
		// checking the registration code.
		waitText(info, "Senior Marketing Director");
		assertTrue(AppRun.texts(info).contains("R012345A"));
	}

	@Test
	public void clientSeesOnlyPersonalInfo() throws Exception {
		Activity dashboard = AppRun.login("client@homeexplorer.example", "client123");
		dashboard.findViewById(R.id.rel_myprofile).performClick();
		SettingActivity settings = (SettingActivity) AppRun.next(dashboard);

		// A client's SettingActivity has no My Web Users tab, and its Personal Information tab is
		// the pricescity screen.
		assertNull(tab(settings, "My Web Users"));
		Activity info = tab(settings, "Personal Information");
		assertTrue(info instanceof com.garmerex.pricescity.SettingPersonalinfo);
		waitText(info, "Chloe Lim");
	}

	@Test
	public void webUsersBlastSwitchAndPortalLogin() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		Activity web = tabOfAgent("My Web Users");
		ListView list = webUsers(web);
		// The agent's existing portal username appears once the list has been filled.
		waitText(web, "alextan.ip");

		// the blast switch of the second portal (STProperty), which has no account yet
		list.getAdapter().getView(1, null, list).findViewById(R.id.checkBox_webuser).performClick();
		// Turning on blast for a portal with no account creates its web_users row; the wait ends
		// when exactly one row for website "2" exists.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.where("web_users", "website", "2").size() == 1;
			}
		});
		assertEquals("1", Backend.where("web_users", "website", "2").get(0).get("blast"));

		// its login details: a blank field is refused, then both are saved
		list.getAdapter().getView(1, null, list).findViewById(R.id.img_edit).performClick();
		android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.username_et)).setText("alex.st");
		((EditText) d.findViewById(R.id.password_et)).setText("");
		d.findViewById(R.id.btn_saveDetail).performClick();
		// With the password blank, saving is refused with a toast and the row keeps no new
		// username.
		assertEquals("Username and Password cannot be blank!!!", AppRun.toast());
		((EditText) d.findViewById(R.id.password_et)).setText("st-pass");
		d.findViewById(R.id.btn_saveDetail).performClick();
		// The save is polled until the row's username changes; then the password is checked, and
		// the list must show the new username.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "alex.st".equals(Backend.where("web_users", "website", "2").get(0).get("username"));
			}
		});
		assertEquals("st-pass", Backend.where("web_users", "website", "2").get(0).get("password"));
		waitText(web, "alex.st");
	}

	@Test
	public void aPortalPasswordIsSavedWithItsSymbols() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		ListView list = webUsers(tabOfAgent("My Web Users"));
		list.getAdapter().getView(1, null, list).findViewById(R.id.img_edit).performClick();
		android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.username_et)).setText("alex st");
		((EditText) d.findViewById(R.id.password_et)).setText("st&pass+1");
		d.findViewById(R.id.btn_saveDetail).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.where("web_users", "website", "2").size() == 1;
			}
		});
		assertEquals("alex st", Backend.where("web_users", "website", "2").get(0).get("username"));
		assertEquals("st&pass+1", Backend.where("web_users", "website", "2").get(0).get("password"));
	}

	@Test
	public void facebookIsLinkedThenUnlinkedAndAPostGoesOut() throws Exception {
		AppRun.subscribe("agent@homeexplorer.example");
		final Activity web = tabOfAgent("My Web Users");
		final TextView button = (TextView) web.findViewById(R.id.button_fblogin);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return button.getText().toString().equals("Login");
			}
		});

		button.performClick();
		AlertDialog signIn = dialog();
		// The sign-in dialog's field is not looked up by id; findEdit takes the first EditText
		// under its window's decor view.
		findEdit(signIn.getWindow().getDecorView()).setText("Alex Tan FB");
		signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The label turning to "Logout" marks the link as done; after that, the profile
				// row for userid "1" holds the typed name and a non-empty authid.
				return button.getText().toString().equals("Logout");
			}
		});
		Map<String, Object> profile = row("profiles", "userid", "1");
		assertEquals("Alex Tan FB", profile.get("facebookname"));
		assertTrue(profile.get("authid").toString().length() > 0);

		// invite clients on Facebook: the post goes out on the linked account
		Activity share = Robolectric.buildActivity(FacebookShare.class).setup().get();
		((EditText) share.findViewById(R.id.editText_postal)).setText("Register with me http://www.share-portal.example/R012345A");
		// A FacebookShare screen built on its own posts on the account just linked; the wait ends
		// when facebook_posts has its one row, whose msg is the typed text.
		share.findViewById(R.id.post).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("facebook_posts").size() == 1;
			}
		});
		assertEquals("Register with me http://www.share-portal.example/R012345A", Backend.table("facebook_posts").get(0).get("msg"));

		// A second click unlinks the account: the label returns to "Login" and the profile's
		// facebookname is cleared to empty.
		button.performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return button.getText().toString().equals("Login");
			}
		});
		assertEquals("", row("profiles", "userid", "1").get("facebookname"));
	}

	/** The web users' list, once it holds its 8 portals and the footer. */
	private static ListView webUsers(Activity web) throws Exception {
		final ListView list = (ListView) web.findViewById(R.id.listView1);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Nine rows, made of eight portals and the footer, mean the list is complete; a
				// partly filled adapter does not end the wait.
				return list.getAdapter() != null && list.getAdapter().getCount() == 9;
			}
		});
		return list;
	}

	private static EditText findEdit(View v) {
		// Searches depth-first in child order and returns the view itself if it is an EditText,
		// otherwise the first one found below it, or null when the tree has none.
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	@Test
	public void facebookPostNeedsALinkedAccount() throws Exception {
		AppRun.login("agent@homeexplorer.example", "agent123");
		Activity share = Robolectric.buildActivity(FacebookShare.class).setup().get();
		// Without a linked Facebook account, posting shows a dialog that points to the web users'
		// settings, and no post is stored.
		share.findViewById(R.id.post).performClick();

		assertEquals("Please go to Settings Page > My Web Users and Login with your Facebook Account first.",
				shadowOf(dialog()).getMessage().toString());
		assertTrue(Backend.table("facebook_posts").isEmpty());
	}

	@Test
	public void aFacebookPostTheBackendRefusesIsNotShownAsPosted() throws Exception {
		AppRun.login("agent@homeexplorer.example", "agent123");
		// a token the device kept, for an account no longer linked on the backend
		RuntimeEnvironment.getApplication().getSharedPreferences("facebook-credentials", 0).edit().putString("access_token", "old").commit();
		Activity share = Robolectric.buildActivity(FacebookShare.class).setup().get();
		((EditText) share.findViewById(R.id.editText_postal)).setText("Register with me");
		// Clears earlier toasts, such as any from login, so the toast read next comes from this
		// click.
		ShadowToast.reset();
		share.findViewById(R.id.post).performClick();
		assertEquals("Could not post to Facebook.", AppRun.toast());
		assertTrue(Backend.table("facebook_posts").isEmpty());
	}

	@Test
	public void techSupportMailIsFilledFromTheProfile() throws Exception {
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_14).performClick();
		final Activity support = AppRun.next(home);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Name and phone are filled from the profile after the screen opens, so the name
				// is polled before the phone is checked.
				return ((EditText) support.findViewById(R.id.editTextname)).getText().toString().equals("Alex Tan");
			}
		});
		assertEquals("91234567", ((EditText) support.findViewById(R.id.editTextphone)).getText().toString());

		support.findViewById(R.id.buttonSend).performClick(); // no message yet
		// An empty message sets an error on the message field and starts no activity.
		assertEquals("Please input your Message", ((EditText) support.findViewById(R.id.editTextMessage)).getError());
		assertNull(shadowOf(support).getNextStartedActivity());

		((EditText) support.findViewById(R.id.editTextMessage)).setText("The map does not load");
		support.findViewById(R.id.buttonSend).performClick();
		Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("techsupport@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The mail goes through a chooser, and its body carries the logged-in agent's email on an
		// "Email:" line.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Email:agent@homeexplorer.example"));
	}

	@Test
	public void partnersTileListsTheCompaniesByCategory() throws Exception {
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_01).performClick();
		final Activity partners = AppRun.next(home);
		final android.widget.ExpandableListView list = (android.widget.ExpandableListView) partners.findViewById(R.id.expandableList);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2;
			}
		});
		// Expanding group 0 and idling lays out its child rows before their texts are gathered.
		list.expandGroup(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<String> texts = AppRun.texts(partners);
		list.setSelectedChild(0, 1, true); // the second company's row may lie below the screen
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Texts from both passes are joined, so the asserts hold whether a company row was visible
		// before or after the scroll.
		texts.addAll(AppRun.texts(partners));
		assertTrue(texts.contains("Mortgage Brokers"));
		assertTrue(texts.contains("Lion City Home Loans"));
		assertTrue(texts.contains("Keystone Mortgage Advisory"));
		// The second category holds exactly one company.
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
	}

	@Test
	public void feedbackBeforeLoginIsMailed() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.button_help_support).performClick();
		Activity feedback = AppRun.next(login);
		((EditText) feedback.findViewById(R.id.editText_namefeedback)).setText("Sam");
		((EditText) feedback.findViewById(R.id.editText_email_feedback)).setText("sam@mail");
		((EditText) feedback.findViewById(R.id.editText_phone_feedback)).setText("81234567");
		((EditText) feedback.findViewById(R.id.editText_messagecontent)).setText("How do I register?");
		feedback.findViewById(R.id.button_send_feedback).performClick();
		// An address given as a bare "sam@mail" is refused with a toast, and the corrected address
		// below lets the mail go out.
		assertEquals("Please provide valid email !!!", AppRun.toast());

		((EditText) feedback.findViewById(R.id.editText_email_feedback)).setText("sam@mail.example");
		feedback.findViewById(R.id.button_send_feedback).performClick();
		Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Feedback via DWG NOW", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Message : How do I register?"));
	}

	@Test
	public void inviteClientsByMailSmsAndWhatsApp() throws Exception {
		AppRun.login("agent@homeexplorer.example", "agent123");
		Activity share = Robolectric.buildActivity(Share.class).setup().get();

		share.findViewById(R.id.rel_5).performClick();
		Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The mail body ends with the agent's listing link, which carries the registration code
		// followed by a full stop.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.listings.example/R012345A."));

		share.findViewById(R.id.rel_6).performClick();
		// The SMS intent is started directly rather than through a chooser, and its sms_body extra
		// holds the registration code.
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertTrue(sms.getStringExtra("sms_body").contains("R012345A"));

		share.findViewById(R.id.rel_7).performClick(); // WhatsApp is not on the device
		assertEquals("WhatsApp not Installed", AppRun.toast());

		share.findViewById(R.id.rel_4).performClick();
		assertEquals(FacebookShare.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bellListsTheNotificationsNewestFirst() throws Exception {
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.imageViewApp_i).performClick();
		Activity bell = AppRun.next(home);
		assertTrue(bell instanceof Setting);
		final ListView list = (ListView) bell.findViewById(R.id.listView);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The agent has three notifications, and the wait ends once all of them are in the
				// adapter.
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		// Item 0 is the newest, written as date and time, a newline, and then the message.
		assertEquals("2024-06-20 18:00:00\nPrices today: new transactions in District 10", list.getAdapter().getItem(0));
		// Opening the bell records today's date, as yyyy-MM-dd, under NotiFication in
		// MyPreferences.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
				home.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("NotiFication", ""));
	}

	@Test
	public void pushedMessageIsNotifiedAndOpensItsDetail() throws Exception {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Setting the package limits delivery to this app's receivers; the message extra is JSON
		// with uid, msg, itemid and toContinue.
		push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		push.putExtra("message", "{\"uid\":\"1\",\"msg\":\"New co-broke listing in D10\",\"itemid\":\"7\",\"toContinue\":true}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
			}
		});
		// Robolectric only records the service start, so the test builds
		// GCMNotificationIntentService with that intent and runs onHandleIntent itself.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());

		GCMNotificationIntentService service = Robolectric.buildService(GCMNotificationIntentService.class, started).create().get();
		service.onHandleIntent(started);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("New co-broke listing in D10", shadowOf(shown.get(0)).getContentText().toString());

		// The notification's PendingIntent holds an intent for Setting_Details; opening it shows
		// the pushed msg in a dialog.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(Setting_Details.class.getName(), open.getComponent().getClassName());
		Activity detail = AppRun.open(open);
		assertEquals("New co-broke listing in D10", shadowOf(dialog()).getMessage().toString());
		// The neutral button closes the detail screen, which is polled until it is finishing.
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		final Activity opened = detail;
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return opened.isFinishing();
			}
		});
	}

	@Test
	public void sessionEndsThirtyMinutesAfterLogin() throws Exception {
		// LoginSession compares times of day only: half an hour after midnight the login time lies "ahead"
		java.util.Calendar now = java.util.Calendar.getInstance();
		// Runs only when more than 31 minutes have passed since midnight, so the stamps below, up
		// to 30 min 5 s back, fall on the same day. At 00:20 the sum is 20 and the test is
		// skipped; at 09:15 it is 555 and the test runs.
		org.junit.Assume.assumeTrue(now.get(java.util.Calendar.HOUR_OF_DAY) * 60 + now.get(java.util.Calendar.MINUTE) > 31);
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		String loginTime = PreferenceManager.getDefaultSharedPreferences(home).getString("loginTime", null);
		assertNotNull(loginTime); // set at login, when the session thread starts
		// checkSession gives false both for the fresh login time and for a time 29 min 5 s back.
		assertFalse(new LoginSession().checkSession(loginTime));
		// At 10:00:00 this stamp is 09:30:55 and the one below is 09:29:55. The extra five seconds
		// keeps the second one past the half hour even though the stamps drop milliseconds.
		String twentyNine = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() - 29 * 60000L - 5000));
		assertFalse(new LoginSession().checkSession(twentyNine));

		String thirty = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() - 30 * 60000L - 5000));
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("loginTime", thirty).commit();
		// With the stored login time 30 min 5 s back, starting the session thread is expected to
		// send the user to LoginActivity, which is checked by class name.
		new LoginSessionThread().startSessionThread(home);
		assertEquals(LoginActivity.class.getName(), AppRun.next(home).getClass().getName());
	}
}
