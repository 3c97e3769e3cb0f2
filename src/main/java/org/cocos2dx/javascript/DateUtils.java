/*
 * Reads the current year, month, day of month and a yyyy-MM-dd date string, building a new
 * Calendar with the China locale on each call, so no state is kept between calls.
 */
package org.cocos2dx.javascript;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 自定义日期时间工具类
 */
public class DateUtils {

    /**
     * 使用 Calendar 获取当前年份
     */
    public static int getCurrentYearWithCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 使用 Calendar 获取当前月份（1-12）
     * Calendar.MONTH 为 0-11，需要+1
     */
    public static int getCurrentMonthWithCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Calendar.MONTH is zero-based, so January (0) becomes 1 and December (11) becomes 12.
        return calendar.get(Calendar.MONTH) + 1; // +1 转为 1-12
    }

    /**
     * 使用 Calendar 获取当前是几号
     */
    public static int getCurrentDayWithCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 使用 SimpleDateFormat 获取当前的日期
     * 格式为：yyyy-MM-dd
     */
    public static String getTodayFormattedWithCalendar() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The locale only sets how the date is printed; the formatter applies the device's default
        // time zone to the Calendar's instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(calendar.getTime());
    }
}
