/*
 * Converts between the yyyy-MM-dd HH:mm:ss text form and millisecond timestamps in the device's
 * default time zone, and formats countdowns. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between threads.
 */
package com.melritia.jhyp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳转换
 */
public class DateUtil {

    private static final String PATTERN_ALL = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTimeAll() {
        return new SimpleDateFormat(PATTERN_ALL, Locale.getDefault()).format(new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的时间转为毫秒时间戳
     */
    public static String dateToStamp(String date) throws ParseException {
        // Throws ParseException if the start of the text does not match that pattern.
        return String.valueOf(new SimpleDateFormat(PATTERN_ALL, Locale.getDefault()).parse(date).getTime());
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDate(String stamp) {
        return new SimpleDateFormat(PATTERN_ALL, Locale.getDefault()).format(new Date(Long.parseLong(stamp)));
    }

    /**
     * 服务器时间戳统一为毫秒：10 位以内的秒级时间戳乘以 1000，毫秒时间戳原样返回
     */
    public static String stampToMillisecond(long stamp) {
        // Example: 1500 is below the threshold and becomes "1500000"; 100000000000 and above are
        // returned as they are.
        if (stamp < 100000000000L) {
            stamp = stamp * 1000;
        }
        return String.valueOf(stamp);
    }

    /**
     * 倒计时文字：不足一小时为 mm:ss，否则 HH:mm:ss
     */
    public static String getCountTimeByLong(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Hours are not wrapped at 24: 90000000 ms gives "25:00:00", 3725000 ms gives
            // "01:02:05", and 125000 ms gives "02:05".
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
