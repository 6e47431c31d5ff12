/*
 * Date helpers relative to the current moment: the last day or first weekday of an earlier month,
 * last month's date as text, and a date shifted by some days. Several use Calendar.roll, which
 * changes one field without carrying into larger ones, so the offset helpers step the year back
 * themselves before rolling the month.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * 往前两个月的那个月的最大天数
	 */
	public static int getCurrentMonthLastDay1() {
		Calendar c = Calendar.getInstance();
		// roll keeps the year, so in January this lands on November of the same year. In March
		// 2024 it gives January, and the next steps return 31.
		c.roll(Calendar.MONTH, -2);
		c.set(Calendar.DATE, 1);
		// Rolling back from day 1 wraps to the last day of that same month instead of moving to
		// the previous month.
		c.roll(Calendar.DATE, -1);
		return c.get(Calendar.DATE);
	}

	/**
	 * 往前offset个月的那个月的最大天数
	 */
	public static int getCurrentMonthLastDay(int offset) {
		Calendar c = Calendar.getInstance();
		// Corrects the year that roll will not change. In February (index 1) with offset 3: month
		// = 3 - 2 = 1, year = 1/12 + 1 = 1. The roll then gives November of last year, and the
		// method returns 30.
		if (c.getTime().getMonth() < offset) {
			int month = offset - (c.getTime().getMonth() + 1);
			int year = month / 12 + 1;
			c.roll(Calendar.YEAR, -year);
		}
		Log.e("aaaa", "" + c.getTime().getMonth());
		c.roll(Calendar.MONTH, -offset);
		Log.e("aaaa", "" + c.getTime().getMonth());
		c.set(Calendar.DAY_OF_MONTH, 1);// 当前月的内offset的第一天
		c.roll(Calendar.DATE, -1);
		int lastDay = c.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Log.e("aaaa", sf.format(c.getTime()));
		return lastDay;
	}

	/**
	 * 上个月的年月日字符串
	 */
	public static String getCurrentYearAndMonth() {
		Calendar c = Calendar.getInstance();
		int year, month, day;
		// add carries into the year, and it clamps the day when needed, so March 31 becomes the
		// last day of February.
		c.add(Calendar.MONTH, -1);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;

		day = c.get(Calendar.DATE);
		return year + "年" + month + "月" + day + "日";
	}

	/**
	 * 当前月的第一天是星期几
	 */
	public static int getFirstDayOfMonth1() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);// 当前月的第一天
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		int fisrtDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		return fisrtDayOfWeek;
	}

	/**
	 * 往前offset个月的那个月的第一天是星期几
	 */
	public static int getFirstDayOfMonth(int offset) {
		Calendar c = Calendar.getInstance();

		if (c.getTime().getMonth() < offset) {
			int month = offset - (c.getTime().getMonth() + 1);
			int year = month / 12 + 1;
			c.roll(Calendar.YEAR, -year);
		}

		Log.e("aaaa", "" + c.getTime().getMonth());
		c.roll(Calendar.MONTH, -offset);
		Log.e("aaaa", "" + c.getTime().getMonth());
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Log.e("aaaa11", sf.format(c.getTime()));
		c.set(Calendar.DAY_OF_MONTH, 1);// 当前月的内offset个的第一天
		int fisrtDayOfWeek = c.get(Calendar.DAY_OF_WEEK);

		return fisrtDayOfWeek;
	}

	/**
	 * 往前offset个月的那个月的第一天
	 */
	public static Calendar getDayOfMonth(int offset) {
		Calendar c = Calendar.getInstance();

		if (c.getTime().getMonth() < offset) {
			int month = offset - (c.getTime().getMonth() + 1);
			int year = month / 12 + 1;
			c.roll(Calendar.YEAR, -year);
		}

		System.out.println(c.getTime().getMonth() + "");
		c.roll(Calendar.MONTH, -offset);
		System.out.println(c.getTime().getMonth() + "");
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		System.out.println(sf.format(c.getTime()));
		c.set(Calendar.DAY_OF_MONTH, 1);// 当前月的内offset个的第一天
		int fisrtDayOfWeek = c.get(Calendar.DAY_OF_WEEK);

		int year = c.get(Calendar.YEAR);

		System.out.println(sf.format(c.getTime()) + "   " + c.getTime().getYear() +
				c.getTime().getMonth());
		// The returned calendar is on day 1 of the target month but keeps the current time of day.
		return c;
	}

	/**
	 * 计算当前时间的前一天，后一天，前offset天
	 *
	 * @param offset
	 * @return
	 */
	public static Date getBeforeDay(int offset) {
		Calendar c = Calendar.getInstance();
		// The offset is added as given, so -1 yields yesterday and 1 yields tomorrow.
		c.add(Calendar.DAY_OF_MONTH, offset);
		Date date = c.getTime();
		System.out.println("前一天时间为" + StringUtil.getDate(date, 0));
		return date;
	}

	public static void main(String[] args) {
		Calendar c = getDayOfMonth(1);
		System.out.println(c.getTime());
		getBeforeDay(-1);

	}
}
