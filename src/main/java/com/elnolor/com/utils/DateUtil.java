/*
 * Parses yyyy-MM-dd text with a new SimpleDateFormat each call, in the default time zone, and
 * derives day counts and day lists from it.
 */
package com.elnolor.com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期（格式 yyyy-MM-dd）。
 */
public class DateUtil {

	public static Date parseDate(String date) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd").parse(date);
	}

	/** end 比 start 晚几天；日期读不出时为 0 */
	public static long getDayBetweenTWodDate(String start, String end) {
		try {
			// The millisecond difference is divided by one day and truncated toward zero; an end
			// before start gives a negative count.
			return (parseDate(end).getTime() - parseDate(start).getTime()) / (24L * 3600 * 1000);
		} catch (ParseException e) {
			return 0;
		}
	}

	/** start 到 end（含两端）的每一天，以“,”连接 */
	public static String getDateBetweenTwoDate(String start, String end) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar day = Calendar.getInstance();
		day.setTime(format.parse(start));
		Date last = format.parse(end);
		StringBuilder days = new StringBuilder();
		// The loop stops once the day passes end, so an end earlier than start gives "" and equal
		// dates give one entry.
		while (!day.getTime().after(last)) {
			if (days.length() > 0) days.append(",");
			days.append(format.format(day.getTime()));
			day.add(Calendar.DATE, 1);
		}
		return days.toString();
	}

	/** 现在是否在可交易时段 0:00-22:00 内 */
	public static boolean isBelongWithDrawTime() {
		// True from 00:00 through 21:59 local time.
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 22;
	}
}
