/*
 * Stand-in for com.syrerix.onMFCalendarViewListener, the listener of the MFCalendarView library that the app
 * repackaged under com.syrerix; no registry here serves it. The two callbacks FragmentAppointmentCalendar
 * implements: month is 1-based, monthStr the month's name in the default locale, date is "yyyy-MM-dd".
 */
package com.syrerix;

public interface onMFCalendarViewListener {

	void onDisplayedMonthChanged(int month, int year, String monthStr);

	void onDateChanged(String date);
}
