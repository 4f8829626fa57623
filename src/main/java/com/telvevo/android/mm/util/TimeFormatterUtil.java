/*
 * Parses timestamp strings that have a date and a time, with an optional 'T' separator and
 * fractional seconds, as UTC epoch milliseconds, and formats millisecond values with
 * SimpleDateFormat patterns in the device's default time zone; 0 marks a failed parse.
 */
package com.telvevo.android.mm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatterUtil {
	public static String format(long time, String pattern) {
		Date d = new Date(time);
		SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(d);
	}
	
	public static long getTime(String timeStr) {
		long time = 0L;
		try {
			// The 'T' is replaced and anything from the first '.' onward is dropped so the text
			// matches the seconds-precision pattern.
			timeStr = timeStr.replace("T", " ");
			if (timeStr.indexOf(".") > -1) {
				timeStr = timeStr.substring(0, timeStr.indexOf("."));
			}
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = df.parse(timeStr);
			time = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public static String timestrToText(String timeStr) {
		long time = getTime(timeStr);
		// Only positive times are formatted, so a parse failure, or an instant at or before the
		// epoch, yields "".
		if (time > 0) {
			return format(time, "yyyy-MM-dd HH:mm:ss");
		}
		return "";
	}

	public static String timestrToText(String timeStr, String pattern) {
		long time = getTime(timeStr);
		if (time > 0) {
			return format(time, pattern);
		}
		return "";
	}

}
