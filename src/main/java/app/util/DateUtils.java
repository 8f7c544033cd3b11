/*
 * Converts between epoch milliseconds and text in one of two fixed patterns, date only or date
 * plus hour and minute. Both directions choose the pattern through getDatePattern, so formatDate
 * and parseDate with the same flag round-trip, down to minute precision.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    /**
     * 格式化时间
     *
     * @param milliseconds 毫秒值
     * @param withTime     是否带时分
     * @return 返回格式化后的时间
     */
    public static String formatDate(long milliseconds, boolean withTime) {
        return formatDateWithPattern(milliseconds, getDatePattern(withTime));
    }

    /**
     * 根据指定格式格式化时间
     *
     * @param milliseconds 毫秒值
     * @param pattern      指定的格式
     * @return 返回格式化后的时间
     */
    private static String formatDateWithPattern(long milliseconds, String pattern) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe; it uses the
        // device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        return formatter.format(new Date(milliseconds));
    }

    /**
     * 格式化日期时间字符串为毫秒
     *
     * @param dateTime 日期时间字符串
     * @param withTime 是否带时分
     */
    public static long parseDate(String dateTime, boolean withTime) {
        return parseDateWithPattern(dateTime, getDatePattern(withTime));
    }

    /**
     * 根据指定格式转换时间字符串为毫秒，转换失败返回0
     *
     * @param dateTime 日期时间字符串
     * @param pattern  指定的格式
     */
    private static long parseDateWithPattern(String dateTime, String pattern) {
        // Any failure, including null input or text that does not match the pattern, leaves 0,
        // which cannot be told apart from the epoch instant itself; date-only text parsed with the
        // time pattern also ends here.
        long values = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
            Date date = simpleDateFormat.parse(dateTime);
            values = date.getTime();
        } catch (Throwable t) {
        }
        return values;
    }

    /**
     * 获取时间格式
     *
     * @param withTime 是否带时分
     * @return yyyy-MM-dd HH:mm 或 yyyy-MM-dd
     */
    private static String getDatePattern(boolean withTime) {
        // true selects the pattern with hours and minutes, false the pattern without them; seconds
        // are never included.
        return withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
    }


}
