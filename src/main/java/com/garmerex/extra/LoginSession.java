/*
 * Decides whether a session has hit its limit by comparing a stored "HH:mm:ss" login time with the
 * current clock time, both parsed by one format onto the same day.
 */
package com.garmerex.extra;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LoginSession {
	public boolean checkSession(String datentime)
	{
 
		boolean chk = false;
	String currentdatanTime = ""+ Calendar.getInstance().getTime()+"";
	// Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy", so the fourth space-separated
	// field is the HH:mm:ss time.
	currentdatanTime = currentdatanTime.split(" ")[3];
	String dateStart = datentime;

	SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

	//HH converts hour in 24 hours format (0-23)
	Date d1 = null;
	Date d2 = null;

	try {
		d1 = format.parse(dateStart);
		d2 = format.parse(currentdatanTime);

		//in milliseconds
		long diff = d2.getTime() - d1.getTime();

		long diffSeconds = diff / 1000 % 60;
		long diffMinutes = diff / (60 * 1000) % 60;
		long diffHours = diff / (60 * 60 * 1000) % 24;
		long diffDays = diff / (24 * 60 * 60 * 1000);

		System.out.print(diffDays + " days, ");
		System.out.print(diffHours + " hours, ");
		System.out.print(diffMinutes + " minutes, ");
		System.out.print(diffSeconds + " seconds.");
		
		// Only the minutes component is tested: a login at 10:00:00 checked at 10:30:15 gives
		// 1,815,000 ms, which is 30 minutes, so the result is true. Any other minute, or a parse
		// failure, leaves it false.
		if(diffMinutes==30)
		{
			chk = true;
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	return chk;
	
	
	}
}
