package com.qualatec.game.ad.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/** Now, as yyyy-MM-dd HH:mm:ss (the time of a log row). */
	public static String getSystemDate() {
		return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** The hour of the day, 0-23. */
	public static int getHour(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}
}
