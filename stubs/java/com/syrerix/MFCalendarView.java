/*
 * Stand-in for com.syrerix.MFCalendarView, the MFCalendarView library that the app repackaged under
 * com.syrerix; no registry here serves it. A small working month calendar built in code (no layouts):
 * previous / month title / next, then a grid of days. Dates are "yyyy-MM-dd". Only the members that
 * FragmentAppointmentCalendar uses. setDate and setEvents only redraw; the listener hears the user's taps.
 */
package com.syrerix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MFCalendarView extends LinearLayout {
	private static final int COLOR_SELECTED = 0xff3f51b5;
	private static final int COLOR_EVENT = 0xffffcc80;

	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private Calendar month;
	private String selectedDate;
	private ArrayList<String> events = new ArrayList<String>();
	private onMFCalendarViewListener listener;
	private TextView title;
	private LinearLayout[] rows = new LinearLayout[6];
	private TextView[] cells = new TextView[42];

	public MFCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		Calendar today = Calendar.getInstance();
		selectedDate = sdf.format(today.getTime());
		month = Calendar.getInstance();
		month.clear();
		month.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);
		int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);

		LinearLayout header = new LinearLayout(context);
		header.setOrientation(HORIZONTAL);
		header.setGravity(Gravity.CENTER_VERTICAL);
		Button prev = new Button(context);
		prev.setText("<");
		prev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
			}
		});
		Button next = new Button(context);
		next.setText(">");
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(1);
			}
		});
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setTypeface(null, Typeface.BOLD);
		title.setTextColor(Color.BLACK);
		header.addView(prev, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		header.addView(next, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Weekday names, starting with the locale's first day of the week
		String[] dayNames = new DateFormatSymbols().getShortWeekdays();
		LinearLayout names = new LinearLayout(context);
		names.setOrientation(HORIZONTAL);
		for (int i = 0; i < 7; i++) {
			TextView name = new TextView(context);
			name.setGravity(Gravity.CENTER);
			name.setTextColor(Color.DKGRAY);
			name.setText(dayNames[(month.getFirstDayOfWeek() - 1 + i) % 7 + 1]);
			names.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(names, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		OnClickListener dayClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				String date = (String) v.getTag();
				if (date == null) {
					return;
				}
				selectedDate = date;
				refresh();
				if (listener != null) {
					listener.onDateChanged(date);
				}
			}
		};
		for (int r = 0; r < 6; r++) {
			rows[r] = new LinearLayout(context);
			rows[r].setOrientation(HORIZONTAL);
			for (int c = 0; c < 7; c++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setOnClickListener(dayClick);
				cells[r * 7 + c] = cell;
				rows[r].addView(cell, new LayoutParams(0, cellHeight, 1));
			}
			addView(rows[r], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refresh();
	}

	public void setOnCalendarViewListener(onMFCalendarViewListener listener) {
		this.listener = listener;
	}

	/** Shows the month of the given "yyyy-MM-dd" date and selects that day. */
	public void setDate(String date) {
		Date d;
		try {
			d = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		month.clear();
		month.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		selectedDate = sdf.format(d);
		refresh();
	}

	/** Marks the given "yyyy-MM-dd" days. */
	public void setEvents(ArrayList<String> events) {
		this.events = new ArrayList<String>(events);
		refresh();
	}

	public String getSelectedDate() {
		return selectedDate;
	}

	private void changeMonth(int delta) {
		month.add(Calendar.MONTH, delta);
		refresh();
		if (listener != null) {
			listener.onDisplayedMonthChanged(month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR),
					new SimpleDateFormat("MMMM", Locale.getDefault()).format(month.getTime()));
		}
	}

	private void refresh() {
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
		Calendar c = (Calendar) month.clone();
		int offset = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int i = 0; i < cells.length; i++) {
			TextView cell = cells[i];
			int day = i - offset + 1;
			if (day < 1 || day > days) {
				cell.setText("");
				cell.setTag(null);
				cell.setBackgroundColor(Color.TRANSPARENT);
				continue;
			}
			c.set(Calendar.DAY_OF_MONTH, day);
			String date = sdf.format(c.getTime());
			cell.setText(String.valueOf(day));
			cell.setTag(date);
			cell.setTypeface(null, events.contains(date) ? Typeface.BOLD : Typeface.NORMAL);
			if (date.equals(selectedDate)) {
				cell.setBackgroundColor(COLOR_SELECTED);
				cell.setTextColor(Color.WHITE);
			} else if (events.contains(date)) {
				cell.setBackgroundColor(COLOR_EVENT);
				cell.setTextColor(Color.BLACK);
			} else {
				cell.setBackgroundColor(Color.TRANSPARENT);
				cell.setTextColor(Color.BLACK);
			}
		}
		for (int r = 0; r < rows.length; r++) {
			rows[r].setVisibility(r * 7 - offset + 1 <= days ? View.VISIBLE : View.GONE);
		}
	}
}
