/*
 * Robolectric tests drive the appointment screens end to end against the Backend tables. They
 * cover creating an appointment from a listing with its reminder, browsing the calendar by day,
 * editing and deleting an appointment, emailing the month and all lists, and the checks on start
 * and end times. Helpers build the listing intent and seeded appointment rows, set times through
 * the picker dialog, and wait for alerts, day rows or list adapters, because results arrive
 * asynchronously. Every test runs the @Before method first, then seeds rows with
 * Backend.table(...).add and asserts on the rows the screens write back.
 */
package com.garmerex.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Backend;

import com.garmerex.AppRun;
import com.garmerex.HomeExplorer.R;
import com.garmerex.agency.ActivityCreateAppointment;
import com.garmerex.agency.ActivityCreateAppointmentAlarm;
import com.syrerix.MFCalendarView;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

	/**
	 * Login used by every test. Rows whose poster equals it are the ones the calendar and lists
	 * are expected to show; rows posted by another address are expected to stay hidden.
	 */
	private static final String AGENT = "agent@homeexplorer.example";
	/**
	 * Formats a Calendar as the date half of the "yyyy-MM-dd HH:mm:ss" strings the rows store, so
	 * expected values are built as that date plus " 10:30:00" and the like.
	 */
	private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Runs before each test; assertions such as exactly one appointments row after a single save
	 * count on starting from the state this leaves.
	 */
	@Before
	public void backend() {
		AppRun.backend();
	}

	/** A listing row as the co-broke list hands it to the appointment screen. */
	private static Intent fromListing(Activity from) {
		// Keys mirror a co-broke listing row. The screen carries propid, contactno, email and
		// buildingname into the saved row and the SMS, as the first test asserts: propid "12", the
		// SMS address and body, and listingPoster.
		HashMap<String, String> l = new HashMap<String, String>();
		l.put("propid", "12");
		l.put("name", "Bella Ng");
		l.put("contactno", "91234567");
		l.put("email", "bella.ng@homeexplorer.example");
		l.put("listingtype", "Sale");
		l.put("buildingname", "Marina Bay Suites");
		l.put("street", "3 Central Boulevard");
		l.put("askingprice", "2,500,000");
		l.put("pricetype", "Negotiable");
		l.put("builtup", "1,200");
		l.put("measurecode", "sqft");
		Intent i = new Intent(from, ActivityCreateAppointment.class);
		// HashMap is Serializable, so putExtra stores the map whole under "detailMap" next to the
		// boolean "value".
		i.putExtra("value", true);
		i.putExtra("detailMap", l);
		return i;
	}

	/**
	 * Builds a seeded appointments row holding each column the screens read. The price columns are
	 * blank, which is why rows render as "($, 1,000 sqft)" in the dayShows assertions.
	 */
	private static Map<String, Object> appointment(String id, String poster, String building, String start) {
		Map<String, Object> a = new HashMap<String, Object>();
		for (String k : new String[] { "propid", "listing_type", "street", "asking_price", "price_type", "REMARK" }) {
			a.put(k, "");
		}
		a.put("id", id);
		a.put("poster", poster);
		a.put("building_Name", building);
		a.put("startdatetime", start);
		a.put("built_up", "1000");
		a.put("measure_code", "sqft");
		a.put("status", "0");
		a.put("first_alert", "None");
		a.put("secondalert", "None");
		a.put("agent_name", "Daniel Koh");
		a.put("contact_no", "98765432");
		a.put("listingPoster", "daniel.koh@homeexplorer.example");
		// substring(0, 11) keeps "yyyy-MM-dd " including the space, so the end is 23:59:00 on the
		// start's day. A start shorter than 11 characters would make substring throw.
		a.put("enddatetime", start.substring(0, 11) + "23:59:00");
		return a;
	}

	/** Sets the date and time in the start or end dialog that the layout opens, and confirms. */
	private static void pickTime(Activity a, int layout, Calendar c) {
		a.findViewById(layout).performClick();
		// Assumes the click has just shown the picker dialog. When no start is set, end_layout
		// shows an alert instead, so the last test clicks end_layout directly rather than calling
		// this.
		Dialog d = ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datePicker1)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		((TimePicker) d.findViewById(R.id.timePicker1)).setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		((TimePicker) d.findViewById(R.id.timePicker1)).setCurrentMinute(c.get(Calendar.MINUTE));
		// Confirming applies the picked values. The screen's checks run here: a past start or an
		// end before the start raises the alerts the last test waits for.
		d.findViewById(R.id.dialog_date_confirm).performClick();
	}

	/** Waits for an alert with this message and gives it. */
	private static AlertDialog alert(final String message) throws Exception {
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// String.valueOf turns a null message into "null" instead of throwing, so the poll
				// keeps waiting rather than failing.
				return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
			}
		});
		// Fetched again after the wait; callers press a button on the returned dialog.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Subscribes and logs in the agent, taps the home tile rl_7, and returns the activity that tap
	 * started: the appointment calendar.
	 */
	private static Activity appointments() throws Exception {
		AppRun.subscribe(AGENT);
		Activity home = AppRun.login(AGENT, "agent123");
		home.findViewById(R.id.rl_7).performClick();
		return AppRun.next(home);
	}

	@Test
	public void createFromAListingSavesTheAppointmentAndItsReminderRings() throws Exception {
		Activity home = AppRun.login(AGENT, "agent123");
		Activity a = AppRun.open(fromListing(home));
		// Tomorrow at 10:30:00.000. Seconds and milliseconds are zeroed so the stored time is
		// exactly "10:30:00" and the alarm trigger is exactly start minus 3600000 ms.
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 1);
		start.set(Calendar.HOUR_OF_DAY, 10);
		start.set(Calendar.MINUTE, 30);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		pickTime(a, R.id.start_layout, start);
		// The clone leaves start untouched for the later assertions; end becomes 11:30 the same
		// day.
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.HOUR_OF_DAY, 1);
		pickTime(a, R.id.end_layout, end);
		// first reminder: the alarm screen's "1 hour before"
		a.findViewById(R.id.appointment_alarm1_layout).performClick();
		Activity alarm = AppRun.next(a);
		// Captures the for-result request so the alarm screen's result can be handed back by hand
		// further down.
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		assertTrue(alarm instanceof ActivityCreateAppointmentAlarm);
		alarm.findViewById(R.id.one_hour).performClick();
		// Tapping "1 hour before" finishes the alarm screen with its result set.
		assertTrue(alarm.isFinishing());
		// Delivers the alarm screen's result code and intent to the creating screen as
		// onActivityResult would, which fills its first alert.
		shadowOf(a).receiveResult(asked.intent, shadowOf(alarm).getResultCode(), shadowOf(alarm).getResultIntent());
		((EditText) a.findViewById(R.id.appointment_remarks_text)).setText("Bring the floor plan");
		a.findViewById(R.id.right_btn).performClick();

		// saved, then the offer to SMS the listing's agent
		alert("Do you want to SMS salesperson to fix appointment?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs posted work so the SMS activity start is recorded before it is read.
		ShadowLooper.idleMainLooper();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals("91234567", sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body").contains("Marina Bay Suites"));
		assertTrue(a.isFinishing());
		// A single row shows the save wrote once, carrying the listing fields from fromListing and
		// the times in "yyyy-MM-dd HH:mm:ss" form.
		List<Map<String, Object>> rows = Backend.table("appointments");
		assertEquals(1, rows.size());
		Map<String, Object> row = rows.get(0);
		assertEquals(AGENT, row.get("poster"));
		assertEquals("12", row.get("propid"));
		assertEquals(day.format(start.getTime()) + " 10:30:00", row.get("startdatetime"));
		assertEquals(day.format(start.getTime()) + " 11:30:00", row.get("enddatetime"));
		assertEquals("1 hour before", row.get("first_alert"));
		assertEquals("None", row.get("secondalert"));
		assertEquals("0", row.get("status"));
		assertEquals("Bring the floor plan", row.get("REMARK"));
		assertEquals("bella.ng@homeexplorer.example", row.get("listingPoster"));

		// one reminder set (the second is "None"), an hour before the start; when it fires the receiver notifies and alerts
		ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm reminder = alarms.getScheduledAlarms().get(0);
		// One hour before the start: a 10:30 start gives a 09:30 trigger, the start's millis minus
		// 3600000.
		assertEquals(start.getTimeInMillis() - 3600000L, reminder.getTriggerAtMs());
		alarms.fireAlarm(reminder);
		ShadowLooper.idleMainLooper();
		ShadowNotificationManager notes = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
		// The notification id is the saved row's id parsed as an int, so the row's id must be a
		// numeric string.
		Notification n = notes.getNotification(Integer.parseInt((String) row.get("id")));
		String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		assertTrue(text.contains("Marina Bay Suites (Sale)") && text.contains("Bella Ng 91234567"));
		// The alert shows the same text as the notification; confirming it clears every
		// notification, as the check after idling asserts.
		alert(text).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(notes.getAllNotifications().isEmpty());
	}

	@Test
	public void calendarShowsTheAgentsAppointmentsByDayAndOneIsEdited() throws Exception {
		// Seeds three rows: two today at 23:00, one by the agent and one by another poster, and
		// one by the agent a month ahead.
		String today = day.format(Calendar.getInstance().getTime());
		Calendar later = Calendar.getInstance();
		later.add(Calendar.MONTH, 1);
		String nextMonth = day.format(later.getTime());
		Backend.table("appointments").add(appointment("1", AGENT, "Marina Bay Suites", today + " 23:00:00"));
		Backend.table("appointments").add(appointment("2", "bella.ng@homeexplorer.example", "Bellas Building", today + " 23:00:00"));
		Backend.table("appointments").add(appointment("3", AGENT, "Next Month Tower", nextMonth + " 09:00:00"));

		Activity calendar = appointments();
		final LinearLayout rows = (LinearLayout) calendar.findViewById(R.id.listLayout);
		// Only the agent's row appears for today, so row "2" is filtered out by poster. 23:00:00
		// is shown as "11:00 PM".
		dayShows(rows, "11:00 PM Marina Bay Suites ($, 1,000 sqft) | Daniel Koh 98765432");
		// the next month, then the day of its appointment
		MFCalendarView mf = (MFCalendarView) calendar.findViewById(R.id.mFCalendarView);
		((LinearLayout) mf.getChildAt(0)).getChildAt(2).performClick();
		ShadowLooper.idleMainLooper();
		// Finds the day cell by a tag equal to its "yyyy-MM-dd" string.
		mf.findViewWithTag(nextMonth).performClick();
		dayShows(rows, "09:00 AM Next Month Tower ($, 1,000 sqft) | Daniel Koh 98765432");

		// The day's only row is appointment "3"; tapping it opens the edit screen for that row.
		rows.getChildAt(0).performClick();
		Activity edit = AppRun.next(calendar);
		assertTrue(edit instanceof ActivityCreateAppointment);
		// A first_alert of "None" is shown as it is stored.
		assertEquals("None", ((TextView) edit.findViewById(R.id.appointment_alarm1_time)).getText().toString());
		((Spinner) edit.findViewById(R.id.sp_status_value)).setSelection(1);
		((EditText) edit.findViewById(R.id.appointment_remarks_text)).setText("Client asked to move it");
		edit.findViewById(R.id.right_btn).performClick();
		// Declining the SMS offer leads to the "Appointment is saved." alert, which is then
		// confirmed.
		alert("Do you want to SMS salesperson to fix appointment?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		alert("Appointment is saved.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertTrue(edit.isFinishing());
		// Editing updates in place: the count stays 3, status becomes "1" from spinner position 1,
		// and the start time is unchanged.
		assertEquals(3, Backend.table("appointments").size());
		Map<String, Object> row = Backend.find("appointments", "id", "3");
		assertEquals("1", row.get("status"));
		assertEquals("Client asked to move it", row.get("REMARK"));
		assertEquals(nextMonth + " 09:00:00", row.get("startdatetime"));
	}

	@Test
	public void aBuiltUpWithDecimalsIsShownAndMailedByTheCalendarAndTheList() throws Exception {
		Map<String, Object> decimal = appointment("1", AGENT, "Decimal Court", day.format(Calendar.getInstance().getTime()) + " 23:00:00");
		// Stored with a thousands comma. The screens show "1250.5 sqft", with the comma dropped
		// and the decimals kept, in the day row, the mail body and the all-list row.
		decimal.put("built_up", "1,250.5");
		Backend.table("appointments").add(decimal);
		Activity a = appointments();
		dayShows((LinearLayout) a.findViewById(R.id.listLayout), "11:00 PM Decimal Court ($, 1250.5 sqft) | Daniel Koh 98765432");
		a.findViewById(R.id.right_btn).performClick();
		assertTrue(mailed(a).contains("1250.5 sqft"));

		// The all-list adapter fills asynchronously, hence the wait for one row before reading it.
		a.findViewById(R.id.appointment_list).performClick();
		final ListView all = shown(a);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return all.getAdapter().getCount() == 1;
			}
		});
		assertEquals("11:00 PM Decimal Court ($, 1250.5 sqft) | Daniel Koh 98765432",
				((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.row_appointment_detail)).getText().toString());
		a.findViewById(R.id.right_btn).performClick();
		assertTrue(mailed(a).contains("1250.5 sqft"));
	}

	/**
	 * Takes the next started activity, a chooser whose EXTRA_INTENT holds the send intent, and
	 * returns that intent's text. Each call consumes one started activity.
	 */
	private static String mailed(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
	}

	/** Waits until the calendar's day list shows just this appointment (the agent's only one that day). */
	private static void dayShows(final LinearLayout rows, final String text) throws Exception {
		// Polls until the day list has exactly one child whose detail text matches.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getChildCount() == 1
						&& text.equals(((TextView) rows.getChildAt(0).findViewById(R.id.row_appointment_detail)).getText().toString());
			}
		});
	}

	@Test
	public void monthAndAllListsAreEmailedAndAnAppointmentIsDeleted() throws Exception {
		String today = day.format(Calendar.getInstance().getTime());
		Calendar later = Calendar.getInstance();
		later.add(Calendar.MONTH, 1);
		Backend.table("appointments").add(appointment("1", AGENT, "Marina Bay Suites", today + " 23:00:00"));
		Backend.table("appointments").add(appointment("2", "bella.ng@homeexplorer.example", "Bellas Building", today + " 23:00:00"));
		Backend.table("appointments").add(appointment("3", AGENT, "Next Month Tower", day.format(later.getTime()) + " 09:00:00"));
		Activity a = appointments();
		AppRun.answered();

		a.findViewById(R.id.appointment_month).performClick();
		// The month tab shows only the agent's row in the current month. The all tab waits for 2,
		// rows "1" and "3", leaving out the other poster's row.
		assertEquals(1, shown(a).getAdapter().getCount());
		a.findViewById(R.id.appointment_list).performClick();
		final ListView all = shown(a);
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return all.getAdapter().getCount() == 2;
			}
		});
		a.findViewById(R.id.right_btn).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Home Explorer Appointment List.", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The mailed body lists only the agent's appointments.
		assertTrue(body.contains("Marina Bay Suites") && body.contains("Next Month Tower") && !body.contains("Bellas Building"));

		// Index 1 of the all list is appointment "3", as the wait for its deletion confirms.
		all.getAdapter().getView(1, null, all).findViewById(R.id.row_click).performClick();
		final Activity edit = AppRun.next(a);
		((Spinner) edit.findViewById(R.id.sp_status_value)).setSelection(3);
		edit.findViewById(R.id.right_btn).performClick();
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Backend.find("appointments", "id", "3") == null;
			}
		});
		// The removal and the screen finishing complete asynchronously, so each is awaited on its
		// own.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
		assertEquals(2, Backend.table("appointments").size());
	}

	@Test
	public void theEmailButtonBeforeTheListHasArrivedSendsNothing() throws Exception {
		Activity a = appointments();
		AppRun.answered();
		// the list's call is held back, so its answer has not arrived
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable call) {
			}
		});
		// The list's request never runs, so the list has no data when the email button is pressed.
		a.findViewById(R.id.appointment_list).performClick();
		ShadowLooper.idleMainLooper();
		a.findViewById(R.id.right_btn).performClick();
		// With nothing loaded, the email button starts no activity.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** The list the month or all tab shows, once it has loaded. */
	private static ListView shown(final Activity a) throws Exception {
		// The month and all tabs share the ListView id property_wanted_ListView. The wait ends
		// once the list exists and has an adapter, though the adapter may not be filled yet.
		AppRun.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView l = (ListView) a.findViewById(R.id.property_wanted_ListView);
				return l != null && l.getAdapter() != null;
			}
		});
		return (ListView) a.findViewById(R.id.property_wanted_ListView);
	}

	@Test
	public void timesAreCheckedBeforeSavingAndAnEmptyDaySaysSo() throws Exception {
		AppRun.subscribe(AGENT);
		Activity home = AppRun.login(AGENT, "agent123");
		Activity a = AppRun.open(fromListing(home));

		// Saving with no start set shows "Select the start date"; opening the end picker first
		// shows "Please set the Start date first".
		a.findViewById(R.id.right_btn).performClick();
		alert("Select the start date");
		a.findViewById(R.id.end_layout).performClick();
		alert("Please set the Start date first");
		Calendar past = Calendar.getInstance();
		past.add(Calendar.DAY_OF_MONTH, -1);
		// A start of yesterday is refused with "Cannot set Date less than todays date".
		pickTime(a, R.id.start_layout, past);
		alert("Cannot set Date less than todays date");
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DAY_OF_MONTH, 2);
		pickTime(a, R.id.start_layout, start);
		Calendar before = (Calendar) start.clone();
		before.add(Calendar.HOUR_OF_DAY, -1);
		// A start two days ahead with an end one hour earlier is refused; the screen stays open
		// and nothing is saved.
		pickTime(a, R.id.end_layout, before);
		alert("Cannot set End date less than Start date");
		assertFalse(a.isFinishing());
		assertTrue(Backend.table("appointments").isEmpty());

		// With no appointments, the calendar alerts "No Appointment Found" and its day list has no
		// rows.
		Activity day = appointments();
		alert("No Appointment Found");
		assertEquals(0, ((LinearLayout) day.findViewById(R.id.listLayout)).getChildCount());
	}
}
