/*
 * Drives the login screen under Robolectric by typing into its email and password fields and
 * clicking, then checks which activity starts next, which toast or dialog appears, and what the
 * backend tables hold afterwards. JUnit calls AppRun.backend() before every test. Several tests
 * first edit backend rows, such as clearing listings, changing a password or subscribing the
 * agent, so the screens under test see that state. Most tests pass the started screen to
 * AppRun.next to reach the following activity; the wrong-input tests stay on the login screen and
 * read AppRun.toast().
 */
package com.garmerex.dwgnow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import json.JsonCall;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.Cobroke_Count;
import com.garmerex.pricescity.LoginActivity_Client;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void backend() {
		AppRun.backend();
	}

	private LoginActivity login(String email, String password) {
		// setup() takes the activity through create, start and resume, so its views exist before
		// the fields are filled.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.editText_email)).setText(email);
		((EditText) a.findViewById(R.id.editText_password)).setText(password);
		// The click comes after both fields are set, and the helper does not wait for the outcome;
		// callers wait through AppRun.next, AppRun.toast or the looper.
		a.findViewById(R.id.button_login).performClick();
		return a;
	}

	/**
	 * Builds one listings row with the three columns these tests set, all as strings, for example
	 * status "1" and consent "No".
	 */
	private static Map<String, Object> listing(String poster, String status, String consent) {
		Map<String, Object> l = new HashMap<String, Object>();
		l.put("poster", poster);
		l.put("status", status);
		l.put("consent", consent);
		return l;
	}

	@Test
	public void agentLogsInAndHomeShowsTheServersCounts() throws Exception {
		// Clearing first means the home counts can come only from the three rows added here: two
		// posted by the agent (status "1" and "2", consent "No") and one by another poster with
		// consent "Yes, for all".
		Backend.table("listings").clear();
		Backend.table("listings").add(listing("agent@homeexplorer.example", "1", "No"));
		Backend.table("listings").add(listing("agent@homeexplorer.example", "2", "No"));
		Backend.table("listings").add(listing("bella.ng@homeexplorer.example", "1", "Yes, for all"));

		Activity home = AppRun.next(login("agent@homeexplorer.example", "agent123"));

		assertTrue(home instanceof HomeActivity);
		// Advances the main looper's clock by three seconds and runs the tasks due in that span,
		// so labels filled after the server replies are set before they are read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("(2)", ((TextView) home.findViewById(R.id.textView2)).getText().toString());
		assertEquals("(1)", ((TextView) home.findViewById(R.id.textView1)).getText().toString());
		assertEquals("1", AppUtil.getIdForSave(home));
	}

	@Test
	public void homeChecksTheAccountAgainWithAPasswordHoldingAnAmpersand() throws Exception {
		// The password is changed before login, so the whole flow, including the count service's
		// URL, carries an '&'. Placed raw in a query string, that character would start a new
		// parameter and cut the password short.
		Backend.find("users", "email", "agent@homeexplorer.example").put("password", "agent&123");
		Activity home = AppRun.login("agent@homeexplorer.example", "agent&123");
		Intent count = shadowOf(home).getNextStartedService();
		// Started services are taken one by one in start order, each call consuming the next,
		// until the Cobroke_Count start is reached.
		while (!count.getComponent().getClassName().equals(Cobroke_Count.class.getName())) {
			count = shadowOf(home).getNextStartedService();
		}
		// Calls the URL the home screen built directly; a true "result" in the reply is the sign
		// that the password reached the server intact.
		assertTrue(new JSONObject(new JsonCall().callJsn(count.getStringExtra("url"))).getBoolean("result"));
	}

	@Test
	public void helpSupportMailsTheFeedbackToTechSupport() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.button_help_support).performClick();
		Activity feedback = AppRun.next(login);
		((EditText) feedback.findViewById(R.id.editText_namefeedback)).setText("Ryan Goh");
		((EditText) feedback.findViewById(R.id.editText_email_feedback)).setText("ryan@mail.example");
		((EditText) feedback.findViewById(R.id.editText_phone_feedback)).setText("91234567");
		((EditText) feedback.findViewById(R.id.editText_messagecontent)).setText("The map is slow");
		feedback.findViewById(R.id.button_send_feedback).performClick();
		// The started activity is a chooser. The mail intent it offers sits in its EXTRA_INTENT
		// extra, and the first EXTRA_EMAIL entry is the recipient.
		Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("techsupport@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void clientLogsInToTheClientDashboard() throws Exception {
		Activity dashboard = AppRun.next(login("client@homeexplorer.example", "client123"));

		assertTrue(dashboard instanceof LoginActivity_Client);
		assertTrue(AppRun.texts(dashboard).contains("Prices Today"));
		// Polls the users table's second row, which is the client here, because its regid is
		// filled in after the dashboard has already opened.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.table("users").get(1).get("regid").toString().length() > 0;
			}
		});
	}

	@Test
	public void aGatedTileOpensOnlyForASubscribedUser() throws Exception {
		Activity home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_5).performClick();

		// Without a subscription, the tile shows a dialog titled "Subscription Required" and
		// starts no activity.
		assertEquals("Subscription Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(home).getNextStartedActivity());

		AppRun.subscribe("agent@homeexplorer.example");
		// After subscribing, a new login gives a new home screen, and only on that one is the tile
		// expected to open ActivityBuildingInfo.
		home = AppRun.login("agent@homeexplorer.example", "agent123");
		home.findViewById(R.id.rl_5).performClick();
		assertTrue(AppRun.next(home) instanceof com.garmerex.buildinginfo.ActivityBuildingInfo);
	}

	@Test
	public void wrongPasswordIsRefusedAndStaysOnLogin() throws Exception {
		LoginActivity a = login("agent@homeexplorer.example", "wrong");

		assertEquals("Email or password is not valid. Please try again", AppRun.toast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}

	@Test
	public void emptyFieldsAreCaughtBeforeAnyCall() throws Exception {
		// Each case is checked right after its own click: an empty email, a password of one space
		// (treated as empty), and an email that is not in email form.
		login("", "agent123");
		assertEquals("Please input your email", AppRun.toast());
		login("agent@homeexplorer.example", " ");
		assertEquals("Please input your password", AppRun.toast());
		login("not-an-email", "agent123");
		assertEquals("Please input correct email", AppRun.toast());
		// The first user's last_login is still empty after all three clicks, so none of them
		// reached a backend login.
		assertEquals("", Backend.table("users").get(0).get("last_login"));
	}

	@Test
	public void forgotPasswordShowsTheServersAnswer() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.editText_email)).setText("agent@homeexplorer.example");
		a.findViewById(R.id.button_forgetpassword).performClick();

		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// ProgressDialog extends AlertDialog, so the wait passes over the progress dialog
				// shown during the request and stops at the dialog holding the server's answer.
				return ShadowAlertDialog.getLatestDialog() != null && !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog);
			}
		});
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Please check your email for the new password.", shadowOf(d).getMessage().toString());
		assertEquals(1, Backend.table("mails").size());
	}

	@Test
	public void logoutReturnsToLoginKeepingTheEmailWithRememberMe() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((CheckBox) a.findViewById(R.id.checkBox_rememberme)).setChecked(true);
		((EditText) a.findViewById(R.id.editText_email)).setText("agent@homeexplorer.example");
		((EditText) a.findViewById(R.id.editText_password)).setText("agent123");
		// Remember me is ticked before this click; the test expects it to bring both the email and
		// the password back on the next login screen.
		a.findViewById(R.id.button_login).performClick();
		Activity home = AppRun.next(a);

		// The rl_15 tile logs out. Home must finish, and the next activity must be a new
		// LoginActivity with the remembered fields filled in.
		home.findViewById(R.id.rl_15).performClick();
		Activity again = AppRun.next(home);

		assertTrue(again instanceof LoginActivity);
		assertTrue(home.isFinishing());
		assertEquals("agent@homeexplorer.example", ((EditText) again.findViewById(R.id.editText_email)).getText().toString());
		assertEquals("agent123", ((EditText) again.findViewById(R.id.editText_password)).getText().toString());
	}
}
