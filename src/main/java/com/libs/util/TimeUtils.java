/*
 * Gives the current time as text, reformats timestamp strings, and reports the current year, month
 * and day as numbers. It is shared through a lazily created singleton.
 */
package com.libs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：当前时间与年月日（月份从 0 起，与系统日期选择器一致）
 */
public class TimeUtils {
	private static TimeUtils instance;
	/**
	 * The single pattern used both to print the current time and to parse input in
	 * formatDateInAnyThing. It is shared by every caller of the singleton.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	public static synchronized TimeUtils getInatance() {
		if (instance == null) {
			instance = new TimeUtils();
		}
		return instance;
	}

	public String getCurrentTimeInString() {
		return format.format(new Date());
	}

	/** 把 "yyyy-MM-dd HH:mm:ss" 转成 "yyyy年MM月dd日"；解析不了时原样返回 */
	public String formatDateInAnyThing(String date) {
		try {
			// SimpleDateFormat.parse(String) reads from the start of the text and may stop before
			// the end. Input that begins with the expected pattern therefore converts, and
			// anything else falls to the catch and comes back unchanged.
			return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(format.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	public int getYearInt() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public int getMonthInt() {
		// Calendar.MONTH counts from 0, so adding 1 returns 1 for January through 12 for December.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public int getDayInt() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
