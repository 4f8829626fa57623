/*
 * Converts timestamp strings to epoch milliseconds and formats milliseconds as text with
 * SimpleDateFormat.
 */
package com.telvevo.android.mm.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间格式化工具类
 *
 */
public class DateUtils {
	/**
	 * 格式化时间
	 * 
	 * @param timeMillis
	 *            毫秒值
	 * @param format
	 *            格式字符串
	 */
	public static String formatTime(long timeMillis, String format) {
		Date date = new Date(timeMillis);
		// Formats in the device's default time zone, while parseTimeMillis reads its input as UTC.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(date);
	}

	/**
	 * Normalizes input like yyyy-MM-ddTHH:mm:ss.SSS to yyyy-MM-dd HH:mm:ss by replacing T with a
	 * space and cutting at the first dot, then parses it as UTC; null or unparseable input returns
	 * 0.
	 */
	public static long parseTimeMillis(String orgString) {
		long timeMillis = 0;
		try {
			String format = "yyyy-MM-dd HH:mm:ss";
			if (orgString != null && orgString.contains("T")) {
				orgString = orgString.replace("T", " ");
			}
			if (orgString != null && orgString.indexOf(".") > -1) {
				orgString = orgString.substring(0, orgString.indexOf("."));
			}

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = simpleDateFormat.parse(orgString);
			timeMillis = date.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeMillis;
	}

	public static String formatDateString(String stringDate) {
		long timeMillis = parseTimeMillis(stringDate);
		String result = "";
		// A result of 0 or below, from failed parsing, the epoch itself or an earlier time, yields
		// an empty string.
		if (timeMillis > 0) {
			result = formatTime(timeMillis, "yyyy-MM-dd HH:mm:ss");
		}
		return result;
	}
	
	public static String formatTime(String stringDate, String format) {
		return formatDate(stringDate, format);
	}

	public static String formatDate(String stringDate,String format) {
		long timeMillis = parseTimeMillis(stringDate);
		String result = "";
		if (timeMillis > 0) {
			result = formatTime(timeMillis, format);
		}
		return result;
	}
}
