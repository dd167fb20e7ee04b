/*
 * Converts between epoch milliseconds, Calendar day-of-year numbers and date text in the fixed
 * patterns TYPE_1 to TYPE_8. Each call creates its own SimpleDateFormat in the default locale and
 * time zone, so no formatter is shared between calls. Some parsers throw ParseException to the
 * caller; toDate and toLongYMD fall back to the current time, and toYMDInt and getDay fall back to
 * -1.
 */
package user.beiyunbang.cn.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static final String TYPE_1 = "yyyy.MM.dd";
    public static final String TYPE_2 = "yyyy-MM-dd HH:mm";
    public static final String TYPE_3 = "MM-dd";
    public static final String TYPE_4 = "yyyy-MM-dd";
    public static final String TYPE_5 = "yyyy-MM";
    //小于10补0
    public static final String TYPE_6 = "MM";
    public static final String TYPE_7 = "yyyy";
    public static final String TYPE_8 = "dd";

    public static String toYMDString(long time) {
        return new SimpleDateFormat(TYPE_4).format(new Date(time));
    }

    public static int toYMDInt(String type, long time) {
        // With a single-field pattern such as TYPE_6 this yields a number like 3; a pattern whose
        // text is not an integer, such as TYPE_4, fails the parse and the method returns -1.
        String m = (new SimpleDateFormat(type)).format(new Date(time));
        int i = -1;
        try {
            i = Integer.valueOf(m);
        } catch (Exception e) {

        }
        return i;
    }

    public static String toYMDString(int day) {
        Calendar c = Calendar.getInstance();
        // Keeps the current year and time of day; Calendar is lenient by default, so 0 rolls back
        // to the last day of the previous year and values past the year's end roll forward.
        c.set(Calendar.DAY_OF_YEAR, day);
        return toYMDString(c.getTimeInMillis());
    }

    public static String toYMDString(String type, long time) {
        return new SimpleDateFormat(type).format(new Date(time));
    }

    public static String toYMDHMString(long time) {
        return new SimpleDateFormat(TYPE_2).format(new Date(time));
    }

    public static long toStringYMD(String time) throws ParseException {
        return new SimpleDateFormat(TYPE_2).parse(time).getTime();
    }

    public static long toStringYMD(String time, String type) throws ParseException {
        return new SimpleDateFormat(type).parse(time).getTime();
    }

    /**
     * 字符串转换日期
     *
     * @param date
     * @return
     */
    public static Date toDate(String date) {
        Date date1;
        try {
            date1 = new SimpleDateFormat(TYPE_4).parse(date);
        } catch (ParseException e) {
            // Unparseable text silently becomes the current moment instead of an error.
            date1 = new Date();
        }
        return date1;
    }

    public static int getDay(long date) {
        int i = -1;
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(date);
            // Gives the day-of-year number that toYMDString(int) turns back into date text for the
            // current year.
            i = c.get(Calendar.DAY_OF_YEAR);
        } catch (Exception e) {

        }
        return i;
    }

    /**
     * 取日
     */
    public static long toLongDay(String date) {
        // Uses the Date(String) constructor, which throws IllegalArgumentException on text it
        // cannot parse; the day is then formatted and read back, e.g. "07" becomes 7.
        return Long.valueOf(new SimpleDateFormat(TYPE_8).format(new Date(date)));
    }

    /**
     * 取年月日
     */
    public static long toLongYMD(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(TYPE_4).parse(date));
        } catch (ParseException e) {
            // On a parse failure the Calendar still holds the moment of getInstance(), so the
            // current time in milliseconds is returned.
            e.printStackTrace();
        }
        return c.getTimeInMillis();
    }

}
