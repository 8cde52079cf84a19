/*
 * Computes period boundaries with Calendar in the default time zone. Each start is truncated to
 * local midnight, and each end is the next boundary minus one millisecond, so a period covers its
 * range inclusively without touching the next. daysBetween compares day starts. The remaining
 * methods delegate to the day, week and month starts and ends.
 */
package com.calrovia.dp.util;

import java.util.Calendar;

/**
 * Period boundaries in local time, epoch milliseconds in and out. They are the marTime keys of
 * the stat and detail rows. Weeks start on Sunday, as the charts and DBStepInfoDetail's slots do.
 */
public class DateUtils {

	/**
	 * A fixed 24 hours, used only in daysBetween, where rounding absorbs 23- and 25-hour days.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static Calendar dayOf(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	public static long getDayStart(long time) {
		return dayOf(time).getTimeInMillis();
	}

	public static long getWeekStart(long time) {
		Calendar c = dayOf(time);
		// Calendar.SUNDAY is 1, so the offset runs from 0 to -6. A Wednesday (4) moves back 3
		// days.
		c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
		return c.getTimeInMillis();
	}

	public static long getMonthStart(long time) {
		Calendar c = dayOf(time);
		c.set(Calendar.DAY_OF_MONTH, 1);
		return c.getTimeInMillis();
	}

	public static long getDayEnd(long time) {
		Calendar c = dayOf(time);
		c.add(Calendar.DAY_OF_MONTH, 1);
		// The next midnight minus 1 ms gives the last millisecond of the day.
		return c.getTimeInMillis() - 1;
	}

	public static long getWeekEnd(long time) {
		Calendar c = dayOf(getWeekStart(time));
		c.add(Calendar.DAY_OF_MONTH, 7);
		return c.getTimeInMillis() - 1;
	}

	public static long getMonthEnd(long time) {
		Calendar c = dayOf(getMonthStart(time));
		// Adding one month from the 1st gives the next month's 1st, whatever the month's length.
		// For example, a February start becomes 1 March.
		c.add(Calendar.MONTH, 1);
		return c.getTimeInMillis() - 1;
	}

	/** Whole days from the day of start to the day of end (daylight saving changes rounded off). */
	public static int daysBetween(long start, long end) {
		// A 23-hour day gives 0.958 days, which rounds to 1.
		return (int) Math.round((getDayStart(end) - getDayStart(start)) / (double) DAY);
	}

	public static long startOfDay(long time) {
		return getDayStart(time);
	}

	public static long startOfWeek(long time) {
		return getWeekStart(time);
	}

	public static long startOfMonth(long time) {
		return getMonthStart(time);
	}

	public static long endOfDay(long time) {
		return getDayEnd(time);
	}

	public static long endOfWeek(long time) {
		return getWeekEnd(time);
	}

	public static long endOfMonth(long time) {
		return getMonthEnd(time);
	}

	public static long toMarTime(long time) {
		return getDayStart(time);
	}

	public static long toDayTime(long time) {
		return getDayStart(time);
	}

	public static long getDayStartForDetail(long time) {
		return getDayStart(time);
	}

	public static long getDayMarkTime(long time) {
		return getDayStart(time);
	}

	public static long getWeekMarkTime(long time) {
		return getWeekStart(time);
	}

	public static long getMonthMarkTime(long time) {
		return getMonthStart(time);
	}

	public static long getStartTime(long time) {
		return getDayStart(time);
	}

	public static long getEndTime(long time) {
		return getDayEnd(time);
	}
}
