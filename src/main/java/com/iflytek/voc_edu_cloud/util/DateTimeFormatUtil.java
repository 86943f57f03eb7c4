/*
 * Static helpers that turn dates, server timestamps and durations into display strings. Each call
 * builds its own SimpleDateFormat, so no formatter instance is shared between calls.
 */
package com.iflytek.voc_edu_cloud.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间格式化
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeFormatUtil {

	/** 服务器返回的时间格式 */
	private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String dateToString(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/** 当前时间 */
	public static String currentDateTime(String format) {
		return dateToString(new Date(), format);
	}

	/**
	 * 友好显示时间：一分钟内为"刚刚"，一小时内为"x分钟前"，一天内为"x小时前"，
	 * 更早为"yyyy-MM-dd HH:mm"；无法解析时原样返回
	 */
	public static String showDateTime(String time) {
		Date date;
		try {
			date = new SimpleDateFormat(SERVER_TIME_FORMAT).parse(time);
		} catch (Exception e) {
			return time;
		}
		// A time in the future gives a negative diff, which falls into the first branch and shows
		// the just-now text.
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < 60 * 1000L) {
			return "刚刚";
		} else if (diff < 60 * 60 * 1000L) {
			// Integer division truncates: 150000 ms gives 2 minutes.
			return diff / (60 * 1000L) + "分钟前";
		} else if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		return dateToString(date, "yyyy-MM-dd HH:mm");
	}

	/** 用时（秒）：125为"2M5S"，120为"2Min"，45为"45Sec" */
	@SuppressLint("DefaultLocale")
	public static String getTimeString(int time) {
		// For example, 125 gives min 2 and sec 5; 60 gives min 1 and sec 0, which takes the
		// minutes-only branch; 0 gives 0Sec.
		int min = time / 60;
		int sec = time % 60;
		if (min > 0 && sec > 0) {
			return String.format("%dM%dS", min, sec);
		} else if (min > 0) {
			return String.format("%dMin", min);
		}
		return String.format("%dSec", sec);
	}

	/**
	 * 毫秒转"mm:ss"，一小时以上为"hh:mm:ss"；isShowHour为true时总带小时
	 */
	@SuppressLint("DefaultLocale")
	public static String toTime(int time, boolean isShowHour) {
		int totalSeconds = time / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		// Hours are not capped at 24: 90061000 ms gives 25:01:01.
		int hours = totalSeconds / 3600;
		if (hours == 0 && !isShowHour) {
			return String.format("%02d:%02d", minutes, seconds);
		}
		return String.format("%02d:%02d:%02d", hours, minutes, seconds);
	}

	/** 时长（秒，可带小数） */
	public static String formatFloatTimeLegth(double second) {
		// The cast drops fractions below a millisecond: 1.9999 s becomes 1999 ms.
		return formatTimeLegth((long) (second * 1000));
	}

	/** 时长（毫秒）："x小时x分"，不足一小时为"x分"，不足一分钟为"x秒" */
	public static String formatTimeLegth(long time) {
		long totalSeconds = time / 1000;
		long hours = totalSeconds / 3600;
		long minutes = (totalSeconds / 60) % 60;
		if (hours > 0) {
			return hours + "小时" + minutes + "分";
		} else if (minutes > 0) {
			// Seconds are dropped once there is at least a minute: 3725000 ms gives 1 hour 2
			// minutes, and 125000 ms gives 2 minutes.
			return minutes + "分";
		}
		return totalSeconds + "秒";
	}

	/** 当前时间是否已到time（按format解析）；无法解析时为false */
	public static boolean comparisonTime(String time, String format) {
		try {
			Date date = new SimpleDateFormat(format).parse(time);
			return System.currentTimeMillis() >= date.getTime();
		} catch (Exception e) {
			return false;
		}
	}
}
