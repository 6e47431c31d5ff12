/*
 * Collects string helpers: blank checks that treat whitespace-only text as empty, date formatting
 * and parsing built on one code-to-pattern table, day gaps built on that parsing, keyword
 * highlighting and a mobile number check. A text written with one code parses back with the same
 * code. Each call makes its own SimpleDateFormat, so no formatter is shared between threads.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Empty checks, placeholders and the date texts the screens show and send.
 * <p>
 * Date codes of getDate / getDateById: 0 "yyyy-MM-dd HH:mm:ss", 1 "yyyy-MM-dd",
 * 3 "yyyy-MM-dd HH:mm", 4 "HH:mm", 5 "yyyy年MM月dd日".
 * Codes of getTime / getNewTime / getNewTime1: 1 "yyyy-MM-dd", 2 year, 3 month (1-12), 4 day.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        // trim makes text of spaces only, such as "  ", count as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * 空值显示为"暂无"
     */
    public static String setIsEmpty(String s) {
        return isEmpty(s) ? "暂无" : s;
    }

    /**
     * 空值换成 result
     */
    public static String setIsEmptyResult(String s, String result) {
        return isEmpty(s) ? result : s;
    }

    private static String datePattern(int code) {
        switch (code) {
            case 1:
                return "yyyy-MM-dd";
            case 3:
                return "yyyy-MM-dd HH:mm";
            case 4:
                return "HH:mm";
            case 5:
                return "yyyy年MM月dd日";
            // Codes 0 and 2, and any code not listed, fall back to the full date-time pattern.
            default:
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    /**
     * date 为 null 时取当前时间
     */
    public static String getDate(Date date, int code) {
        return new SimpleDateFormat(datePattern(code), Locale.CHINA).format(date == null ? new Date() : date);
    }

    /**
     * Parses a text written by getDate with the same code; null when it does not parse.
     */
    public static Date getDateById(String text, int code) {
        try {
            // A null text throws NullPointerException, which is not caught here. Trailing
            // characters after a valid date are ignored, so "2024-05-08abc" parses with code 1.
            return new SimpleDateFormat(datePattern(code), Locale.CHINA).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "yyyy-MM-dd" to milliseconds; 0 when it does not parse.
     */
    public static long getStringToDate(String text) {
        Date date = getDateById(text, 1);
        // The milliseconds mark midnight of that day in the device's time zone.
        return date == null ? 0 : date.getTime();
    }

    private static String timePattern(int code) {
        switch (code) {
            case 2:
                return "yyyy";
            case 3:
                return "MM";
            case 4:
                return "dd";
            // Code 1, and any code not listed, gives the full date.
            default:
                return "yyyy-MM-dd";
        }
    }

    public static String getTime(int code, Date date) {
        // date must not be null here, unlike in getDate.
        return new SimpleDateFormat(timePattern(code), Locale.CHINA).format(date);
    }

    /**
     * 如 2024年05月08日
     */
    public static String getTime(Date date) {
        return getDate(date, 5);
    }

    /**
     * 今天
     */
    public static String getNewTime(int code) {
        return getTime(code, new Date());
    }

    /**
     * 一周前（查询的默认开始日期）
     */
    public static String getNewTime1(int code) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries the subtraction across months and years, so 3 March minus 7 days gives
        // 24 February.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return getTime(code, calendar.getTime());
    }

    /**
     * Days from start to end, both "yyyy-MM-dd": negative when end is earlier.
     */
    public static int calculateTimeGapDay(String start, String end) {
        // Rounding instead of truncating absorbs the hour lost or gained across a daylight-saving
        // change. For example, 2024-05-01 to 2024-05-08 gives 7.
        return (int) Math.round((getStringToDate(end) - getStringToDate(start)) / (24.0 * 60 * 60 * 1000));
    }

    /**
     * The text with every occurrence of keyword in the given colour resource.
     */
    public static SpannableString matcherSearchText(int colorId, String text, String keyword) {
        // A null text gives an empty span rather than an exception.
        SpannableString ss = new SpannableString(text == null ? "" : text);
        if (isEmpty(text) || isEmpty(keyword)) {
            return ss;
        }
        int color = UIUtils.getColor(colorId);
        int start = text.indexOf(keyword);
        while (start >= 0) {
            // Each match gets a new span, because setting the same span object again moves it
            // instead of adding a second one.
            ss.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so matches never overlap: keyword "aa" in
            // "aaa" colours only the first two characters.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return ss;
    }

    /**
     * 大陆手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // For example, "13812345678" passes, while "12812345678" fails on the second digit.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }
}
