/*
 * Calendar helpers that find a month relative to the current one and format year-and-month labels.
 * The num-based methods share one step: when num exceeds the current 0-based month index, the year
 * is rolled back first, because roll never carries into the year; then the month is rolled back
 * num. getDayOfMonth, getFirstDayOfMonth and getCurrentMonthLastDay all repeat that step, so for
 * one num the start date, weekday offset and day count they return describe the same month.
 * Intermediate values are written to the log.
 */
package cn.selletia.heartsafetymerchant.widget.date;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

    // 两个月前那个月的天数
    public static int getCurrentMonthLastDay1() {
        Calendar calendar = Calendar.getInstance();
        // roll leaves the year unchanged, so two months back from January gives November of the
        // same year.
        calendar.roll(Calendar.MONTH, -2);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);// 日期回滚一天也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }
    // 往前第 num 个月的天数
    public static int getCurrentMonthLastDay(int num) {
        Calendar calendar = Calendar.getInstance();
        // roll never changes the year, so when going back crosses a year boundary the year is
        // moved first. From March (index 2) with num 15: i = 12, yearsBack = 2, and rolling the
        // month back 15 lands on December two years earlier.
        if (calendar.getTime().getMonth()<num) {
            int i=num - ((calendar.getTime().getMonth())+1);
            int yearsBack= i/12+1;
            calendar.roll(Calendar.YEAR, -yearsBack);
        }
        Log.e("aaaa",""+calendar.getTime().getMonth());
        // After the year step, the month roll wraps inside the year: from May with num 2 no year
        // step runs, and the roll lands on March.
        calendar.roll(Calendar.MONTH, -num);
        Log.e("aaaa",""+calendar.getTime().getMonth());
        // Day 1 is set first so that the roll below wraps around inside the month; the resulting
        // day number is the month's length, for example 30 for April.
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);// 日期回滚一天也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        // The formatter only serves the log line; the method's result is the day count.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Log.e("aaaa",f.format(calendar.getTime()));
        return maxDate;
    }

    public static String getCurrentYearAndMonth() {
        Calendar c = Calendar.getInstance();// 当时的日期和时间
        // add, unlike roll, carries into the year, so in January this gives December of the
        // previous year; the day shown is the current day of month plus one.
        c.add(Calendar.MONTH, -1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH) + 1;
        return year + "年" + month + "月" +day + "日";
    }

    /**
     * Formats only the current year and 1-based month, each followed by its 年 or 月 suffix.
     */
    public static String getCurrentYearAndMonth1() {
        Calendar c = Calendar.getInstance();// 当时的日期和时间
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH) ;
        return year + "年" + month + "月" ;
    }

    /**
     * Weekday of the first of the current month, from 1 for Sunday to 7 for Saturday.
     */
    public static int getFirstDayOfMonth1() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day;
    }
    /**
     * Weekday of the first day of the month num months back, from 1 for Sunday to 7 for Saturday;
     * AdapterDate subtracts one from it to get the number of leading blank cells.
     */
    public static int getFirstDayOfMonth(int num) {
        Calendar calendar = Calendar.getInstance();
        // From March (index 2) with num 3: i is 0, one year is rolled back, and the month roll
        // below lands on December of that earlier year.
        if (calendar.getTime().getMonth()<num) {
            int i=num - ((calendar.getTime().getMonth())+1);
            int yearsBack= i/12+1;
            calendar.roll(Calendar.YEAR, -yearsBack);
        }
        Log.e("aaaa",""+calendar.getTime().getMonth());
        calendar.roll(Calendar.MONTH, -num);
        Log.e("aaaa",""+calendar.getTime().getMonth());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Log.e("aaaa11",f.format(calendar.getTime()));
        // Day 1 is set after the month roll, so the weekday read next is that of the month's first
        // day, whatever the current day was.
        calendar.set(Calendar.DATE, 1);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day;
    }

    /**
     * Returns a calendar on the first day of the month num months back, keeping the current time
     * of day; AdapterDate advances it one day per cell and stores a copy for each day.
     */
    public static Calendar getDayOfMonth(int num) {
        Calendar calendar = Calendar.getInstance();
        if (calendar.getTime().getMonth()<num) {
            int i=num - ((calendar.getTime().getMonth())+1);
            int yearsBack= i/12+1;
            calendar.roll(Calendar.YEAR, -yearsBack);
        }
        Log.e("aaaa",""+calendar.getTime().getMonth());
        calendar.roll(Calendar.MONTH, -num);
        Log.e("aaaa",""+calendar.getTime().getMonth());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Log.e("aaaa22",f.format(calendar.getTime()));
        calendar.set(Calendar.DATE, 1);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int day1 = calendar.get(Calendar.YEAR);
        Log.e("aaaa33",f.format(calendar.getTime())+"   "+calendar.getTime().getYear()+calendar.getTime().getMonth());
        return calendar;
    }
}
