/*
 * Formats dates relative to the device's current local time, for server queries and schedule
 * labels. Every public helper goes through format with Locale.CHINA. Day offsets go through
 * addDays, which lets Calendar handle month and year rollover.
 */
package cn.yy.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。查询日期使用服务器的 "yyyy-MM-dd" 格式。
 */
public class DateTimeUtil {

	private static String format(Date date, String pattern) {
		// A new formatter each call avoids sharing a SimpleDateFormat, which is not thread-safe.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** 今天之后 days 天（可为负）的日期 */
	private static Date addDays(int days) {
		Calendar c = Calendar.getInstance();
		// Rollover is handled by Calendar: on March 1, an offset of -1 gives the last day of
		// February.
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/** 今天 */
	public static String getNowDate() {
		return format(new Date(), "yyyy-MM-dd");
	}

	/** 七天前 */
	public static String getDateBeforeSeven() {
		return format(addDays(-7), "yyyy-MM-dd");
	}

	/** 昨天 */
	public static String getDateBeforeOne() {
		return format(addDays(-1), "yyyy-MM-dd");
	}

	/** 本月第一天 */
	public static String getFirstDayOfMonth() {
		Calendar c = Calendar.getInstance();
		// Only the day is changed, so the year and month stay those of today.
		c.set(Calendar.DAY_OF_MONTH, 1);
		return format(c.getTime(), "yyyy-MM-dd");
	}

	/** 今天的标签，如 "今天12月17日" */
	public static String getTodayMD() {
		return "今天" + getXDayMD(1);
	}

	/** 明天的标签 */
	public static String getTomoMD() {
		return "明天" + getXDayMD(2);
	}

	/** 后天的标签 */
	public static String getTheDayMD() {
		return "后天" + getXDayMD(3);
	}

	/** 第 x 天（1 为今天）的月日，如 "12月17日" */
	public static String getXDayMD(int x) {
		// x counts from 1 for today, so x = 3 is two days ahead; MM and dd pad with zeros, as in
		// "01月05日".
		return format(addDays(x - 1), "MM月dd日");
	}

	/** 毫秒转为服务器时间格式 "yyyy-MM-dd HH:mm:ss" */
	public static String ConvertMsToString(long ms) {
		return format(new Date(ms), "yyyy-MM-dd HH:mm:ss");
	}
}
