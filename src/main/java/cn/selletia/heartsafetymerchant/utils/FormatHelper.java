/*
 * Static helpers that turn epoch milliseconds, Dates and doubles into display strings and back.
 * Date helpers use SimpleDateFormat in the default time zone and locale, and each call builds its
 * own formatter, so no formatter state is shared. The today start and end helpers format the
 * current time, keep its yyyy-MM-dd prefix, append a fixed clock time, and may parse the result
 * back through formatDate_StrToLong. Number helpers round with DecimalFormat and a chosen
 * RoundingMode, and some swap a comma decimal separator for a dot so the text parses the same in
 * any locale.
 */
package cn.selletia.heartsafetymerchant.utils;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期类的格式化，Long转换成Data或String
 */

public class FormatHelper {
    public static String getTodayEndLong1() {
        long currentTime = System.currentTimeMillis();
        String timeStr = formatDate_LongToStr(currentTime);//读取电脑当前时间
        // The first ten characters of yyyy-MM-dd HH:mm:ss are the date, so this gives today's date
        // at 23:59:59 as text.
        String timeStrToday = timeStr.substring(0, 10) + " 23:59:59";
        return timeStrToday;
    }

    //getTodayEndLong
    public static long getTodayEndLong() {
        long currentTime = System.currentTimeMillis();
        String timeStr = formatDate_LongToStr(currentTime);//读取电脑当前时间
        String timeStrToday = timeStr.substring(0, 10) + " 23:59:59";
        // Parsed back in the default zone, this is 23:59:59.000 today, one second short of
        // midnight; a parse failure would give 0.
        return formatDate_StrToLong(timeStrToday);
    }

    public static String getFormat(double value) {
        String text;
        // The #.00 pattern prints zero as .00, so zero is special-cased.
        if (value == 0) {
            text = "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            text = df.format(value);
        }
        return text;
    }

    public static String getTodayStartLong1() {
        long currentTime = System.currentTimeMillis();
        String timeStr = formatDate_LongToStr(currentTime);//读取电脑当前时间
        String timeStrToday = timeStr.substring(0, 10) + " 00:00:00";
        return timeStrToday;
    }

    //getTodayStartLong
    public static long getTodayStartLong() {
        long currentTime = System.currentTimeMillis();
        String timeStr = formatDate_LongToStr(currentTime);//读取电脑当前时间
        String timeStrToday = timeStr.substring(0, 10) + " 00:00:00";
        // Midnight at the start of today, in the default time zone.
        return formatDate_StrToLong(timeStrToday);
    }

    public static double decimalTo2Bit_(double f) {
        DecimalFormat df = new DecimalFormat("#.00");
        // DOWN truncates toward zero: 3.789 gives 3.78 and -3.789 gives -3.78.
        df.setRoundingMode(RoundingMode.DOWN);
        // The comma swap covers locales whose decimal separator is a comma, which
        // Double.parseDouble would reject.
        return Double.parseDouble(df.format(f).replace(",", "."));
    }

    public static int decimalInt(double d) {
        // With no rounding mode set, DecimalFormat uses HALF_EVEN, so 2.5 gives 2 and 3.5 gives 4.
        DecimalFormat decimalFormat = new DecimalFormat("0");//四舍五入取整
        String temp = decimalFormat.format(d);//format 返回的是字符串
        return Integer.parseInt(temp);
    }

    public static double decimalTo3Bit_(double f) {
        DecimalFormat decimalFormat = new DecimalFormat("#.000");//构造方法的字符格式这里如果小数不足3位,会以0补足.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        String temp = decimalFormat.format(f);//format 返回的是字符串
        // A value below 1 formats as .234 with no leading zero; Double.parseDouble still reads it
        // as 0.234.
        return Double.parseDouble(temp.replace(",", "."));
    }


    public static String decimalTo3Bit_(String f) {

        Double cny;

        // An empty string counts as zero; other non-numeric text makes parseDouble throw
        // NumberFormatException.
        if (f.equals("")) {
            cny = 0.0;
        } else {
            cny = Double.parseDouble(f);
        }

        // The 0.000 pattern keeps the leading zero and uses the default HALF_EVEN rounding.
        DecimalFormat myformat = new DecimalFormat("0.000");

        String CNY = myformat.format(cny);

        return CNY;
    }


    public static String decimalTo2Bit(String f) {

        Double cny;

        if (f.equals("")) {
            cny = 0.0;
        } else {
            cny = Double.parseDouble(f);
        }

        // Default HALF_EVEN rounding: 0.125 becomes 0.12.
        DecimalFormat myformat = new DecimalFormat("0.00");

        String CNY = myformat.format(cny).replace(",", ".");

        return CNY;
    }


    public static double decimalTo2Bit(double f) {

        DecimalFormat df = new DecimalFormat("#.00");
        // HALF_UP rounding: 3.125 becomes 3.13.
        df.setRoundingMode(RoundingMode.HALF_UP);
        return Double.parseDouble(df.format(f).replace(",", "."));
    }

    public static String decimalTo2Bit_S(double f) {
        DecimalFormat df = new DecimalFormat("#.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String numS = df.format(f).replace(",", ".");
        // The #.00 pattern omits the integer zero, so 0.456 formats as .46 and becomes 0.46 here.
        if (numS.startsWith(".")) {
            numS = "0" + numS;
        }
        return numS;
    }

    public static String decimalTo2Bit_Percent(float f) {
        // The % suffix multiplies by 100: 0.1234f gives 12.34%, and 0.005f gives .50% before the
        // zero is prepended.
        DecimalFormat df = new DecimalFormat("#.00%");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String str = df.format(f).replace(",", ".");

        if (str.indexOf(".") == 0) {
            str = "0" + str;
        }
        return str;
    }


    /**
     * 将毫秒值转成字符，格式 2019-08-18 18:30:38
     */
    public static String formatDate_LongToStr(long time)
    //功能：将毫秒值转成字符串  时间格式  2010-05-15 13:51:23
    {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd" + " HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }

    /**
     * 将毫秒值转成字符，格式 2019-08-18 18:30
     */
    public static String formatDate_LongToStr2(long time)
    //功能：将毫秒值转成字符串  时间格式  2010-05-15 13:51
    {
        // Seconds are dropped, not rounded.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd" + " HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());
    }

    /**
     * 将字符串转成毫秒值
     */
    public static long formatDate_StrToLong(String timeStr)
    //功能：将字符串转成毫秒
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期字符串格式
        long time = 0;
        try {
            // Any exception, including a null string or text lacking the full pattern, is
            // swallowed and 0 is returned.
            time = sdf.parse(timeStr).getTime();
        } catch (Exception e) {
        }

        return time;
    }

    /**
     * 将字符串转成毫秒值
     */
    public static long formatDate_StrToLong(String timeStr, int format)
    //功能：将字符串转成毫秒
    {
        SimpleDateFormat sdf = null;//日期字符串格式
        // Only 1 and 2 pick a pattern; with any other value sdf stays null, the parse throws
        // inside the try, and 0 is returned.
        switch (format) {
            case 1://时间格式
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 2://日期格式
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            default:
                break;
        }
        long time = 0;
        try {
            time = sdf.parse(timeStr).getTime();
        } catch (Exception e) {
        }

        return time;
    }


    /**
     * 将毫秒转成字符串，format:1：时间（yyyy-MM-dd HH:mm:ss格式） 2：中文日期时间（yyyy年MM月dd日 HH:mm格式）
     */
    public static String formatDate_LongToStr(long time, int format)
    {
        SimpleDateFormat formatter = null;
        // Only the values 1 and 2 assign a formatter.
        switch (format) {
            case 1://时间格式
                formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            case 2://中文日期时间（yyyy年MM月dd日 HH:mm格式）
                formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                break;
            default:
                break;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return formatter.format(calendar.getTime());

    }

    /**
     * 把日期转为字符串 HH:mm
     */
    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * 把日期转为字符串 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDate1(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }


    /**
     * 把日期转为字符串 yyyy-MM-dd
     */
    public static String formatDate2(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * 把日期转为字符串 yyyyMMddHHmmss
     */
    public static String formatDate3(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }


    public static boolean isToday(String sdate) {
        boolean b = false;
        Date time = new Date();
        String day = formatDate2(time);
        // The match is an exact string match against today's yyyy-MM-dd, so the argument must be
        // zero-padded in that form.
        if (day.equals(sdate)) {
            b = true;
        }
        return b;

    }

    /**
     * 本周第一天
     */
    public static String week() {
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK 1 is Sunday; the day is set within the current week as the default locale
        // defines it, and the time of day is kept.
        cal.set(Calendar.DAY_OF_WEEK, 1); //设置为周日,当前日期既为本周第一天
        return formatDate2(cal.getTime());
    }


    /**
     * 本月第一天
     */
    public static String month() {
        Calendar cal = Calendar.getInstance();
        // The time of day is kept; only the date moves to the 1st.
        cal.set(Calendar.DAY_OF_MONTH, 1); //设置为1号,当前日期既为本月第一天
        return formatDate2(cal.getTime());
    }

}
