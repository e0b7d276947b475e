/*
 * Parses a time string with a caller-given pattern into epoch milliseconds in the device's default
 * time zone.
 */
package com.melvolor.swxy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    // 时间字符串转毫秒时间戳，无法解析（如未选择时间）时为0
    public static long getTimeStamp(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
