/*
 * Formats and parses dates with SimpleDateFormat under the China locale, creating a new formatter
 * on every call.
 */
package cc.rs.gc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按 pattern 格式化的当前日期，例如 getCurDate("yyyy-MM-dd")
     */
    public static String getCurDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 按 pattern 解析日期字符串，返回毫秒时间；解析失败时返回当前时间
     */
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        // Starts as the current time, so a failed parse returns now in milliseconds instead of
        // throwing.
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            Logs.show(1, "日期解析失败===" + dateString);
        }
        return date.getTime();
    }
}
