/*
 * Turns timestamps of the form "yyyy-MM-dd HH:mm:ss", some with a "T" separator and a fractional
 * part, into rental countdowns, expiry times and day-based checks. Each method parses with its own
 * SimpleDateFormat in the default time zone. On a ParseException it prints the stack trace and
 * returns its initial value, an empty string or false. Durations are split into units by taking
 * the whole count of each unit and subtracting the larger units already counted. The countdown and
 * expiry methods add a five-minute margin on top of the rented hours.
 */
package cc.rs.gc.usutils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理类
 */
public class TimeUtils {

    /**
     * 时间差
     */
    public static String getShelvesTime(String ChuangJianTIme, String endTime) {
        // Each "T" becomes spaces and everything after the first dot is dropped, so fractional
        // seconds are discarded before parsing.
        String Chuangtime = ChuangJianTIme.replace("T", "  ");
        String time = Chuangtime.split("\\.")[0];
        String endtime = endTime.replace("T", "  ");
        String endtimea = endtime.split("\\.")[0];
        String sh = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
        try {
            d1 = format.parse(time);
            Date d2 = format.parse(endtimea);
            long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
            if (diff > 0) {
                // Example: a diff of 90061000 ms gives days 1, hours 25-24=1, minutes
                // 1501-1440-60=1 and seconds 1, so the result is "1天1时1分1秒".
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff / (1000 * 60 * 60))
                        - (days * 24);
                long minutes = (diff / (1000 * 60))
                        - (days * 24 * 60) - (hours * 60);
                long s = (diff / 1000) - (24 * 60 * 60 * days) - (hours * 60 * 60)
                        - (minutes * 60);


                sh = days + "天" + hours + "时" + minutes + "分" + s + "秒";
            } else {
                // A zero or negative gap, where the end is not after the start, shows as "0分0秒"
                // with no days or hours.
                sh = "0分0秒";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sh;
    }

    /**
     * 判断两个时间相差是否不足一天
     *
     * @param cretimoo
     * @param systemtime
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static Boolean isEndTime(String cretimoo, String systemtime) {
        // The inputs are parsed as given, with no "T" or fraction handling. The result is true
        // whenever systemtime is less than a day after cretimoo, including when it is earlier. It
        // is false for a gap of a full day or more, and on a parse failure.
        long m = 24 * 60 * 60 * 1000;
        Boolean state = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
        try {
            d1 = format.parse(cretimoo);
            Date d2 = format.parse(systemtime);
            long diff = d2.getTime() - d1.getTime();
            if (diff < m) {
                state = true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * 租号时间
     *
     * @param startTime 开始时间
     * @param nowTime   对比时间
     * @param z         租赁小时数
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getZuhaoTime(String startTime, String nowTime, String z) {

        // Any empty argument returns "" before parsing. z must be a whole number of hours:
        // Integer.parseInt throws NumberFormatException otherwise, and only ParseException is
        // caught.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(nowTime)
                && !TextUtils.isEmpty(z)) {
            String Chuangtime = startTime.replace("T", "  ");
            String time = Chuangtime.split("\\.")[0];
            String endtime = nowTime.replace("T", "  ");
            String endtimea = endtime.split("\\.")[0];
            int zuhao = Integer.parseInt(z);
            String sh = "";
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date d1;
            try {
                d1 = format.parse(time);
                Date d2 = format.parse(endtimea);
                long shi = zuhao * 60L * 60L * 1000L;
                // Time left is start plus z hours plus five minutes, minus now. Example: z "2"
                // with now one hour after start leaves 1h05m, giving "1小时5分0秒". Hours are not
                // folded into days, so 30 hours left shows as 30小时.
                long diff = d1.getTime() + shi + (5 * 60 * 1000)
                        - d2.getTime();
                if (diff > 0) {
                    long hours = (diff / (1000 * 60 * 60));

                    long minutes = (diff / (1000 * 60)) - (hours * 60);
                    long s = (diff / 1000) - (hours * 60 * 60)
                            - (minutes * 60);
                    sh = hours + "小时" + minutes + "分" + s + "秒";
                } else {
                    sh = "0分0秒";
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return sh;
        } else {
            return "";
        }

    }

    /**
     * 用户租号时间
     *
     * @param endTime 到期时间
     * @param nowTime 对比时间
     * @param z       租赁小时数
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String getUserTime(String endTime, String nowTime, String z) {

        // Uses the same input checks and "T"/fraction handling as getZuhaoTime. Here the first
        // argument is already the end time, so no hours or margin are added.
        if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(nowTime)
                && !TextUtils.isEmpty(z)) {
            String Chuangtime = endTime.replace("T", "  ");
            String time = Chuangtime.split("\\.")[0];
            String endtime = nowTime.replace("T", "  ");
            String endtimea = endtime.split("\\.")[0];
            int zuhao = Integer.parseInt(z);
            String sh = "";
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date d1;
            try {
                d1 = format.parse(time);
                Date d2 = format.parse(endtimea);
                long shi = zuhao * 60L * 60L * 1000L;
                long diff = d1.getTime() - d2.getTime();
                if (diff > 0) {
                    // The display is capped at the rented length: a gap of z hours or more shows
                    // only the hour count. Example: z "3" with 2h30m left gives "2小时30分0秒"; with
                    // 4h left it gives "3小时".
                    if (diff < shi) {
                        long hours = (diff / (1000 * 60 * 60));
                        long minutes = (diff / (1000 * 60)) - (hours * 60);
                        long s = (diff / 1000) - (hours * 60 * 60)
                                - (minutes * 60);
                        sh = hours + "小时" + minutes + "分" + s + "秒";
                    } else {
                        sh = z + "小时";

                    }

                } else {
                    sh = "0分0秒";
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return sh;
        } else {
            return "";
        }

    }

    /**
     * 到期时间
     *
     * @param StartTime
     * @param z
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String endTime(String StartTime, String z) {
        // Expects StartTime already in "yyyy-MM-dd HH:mm:ss" form. z is parsed outside the try, so
        // a non-numeric z throws instead of returning "".
        String endtime = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
        int zuhao = Integer.parseInt(z);
        long shi = zuhao * 60L * 60L * 1000L;
        // Uses the same five-minute margin as getZuhaoTime. Example: a start of 10:00:00 with z
        // "2" gives 12:05:00 on the same day.
        long m = shi + (5 * 60 * 1000);
        try {
            d1 = format.parse(StartTime);
            long diff = d1.getTime() + m;
            endtime = format.format(new Date(diff));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endtime;
    }

    /**
     * 判断时间是否开始仲裁
     *
     * @param endTime 结束租赁时间
     * @return
     */
    public static Boolean setArbitrate(String endTime) {
        Boolean aBoolean = false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
        try {
            d1 = format.parse(endTime);
            // Compares whole seconds against the current clock. The result is true once at least
            // fourteen days have passed since endTime, and false for a future endTime or one that
            // fails to parse.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            long time = d1.getTime() / 1000;
            long day = 14 * 24 * 60 * 60; //  十四天的秒数
            if (currentTimeMillis - time >= day) {
                aBoolean = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return aBoolean;
    }

}
