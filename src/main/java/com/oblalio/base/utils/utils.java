/*
 * Static date helpers that build schedule choices. getNextSevenData lists seven calendar days
 * starting today, and getTimeList lists booking times for one of those days. The time helpers
 * format and parse with SimpleDateFormat in the default time zone.
 */
package com.oblalio.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class utils {


    /**
     * Shared static fields, overwritten on every call to getNextSevenData.
     */
    private static int mYear, mMonth, mDay, mWeek;

    private static int dayAmount = 6;//一周后

    /**
     * Dates are unpadded, in "year-month-day" order, so the ninth of March gives month 3 and day
     * 9.
     */
    public static List<String> getNextSevenData() {
        List<String> dataList = new ArrayList();

        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Only the current month's length is needed, because six steps can cross at most one month
        // end.
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);//当前时间 所在月中 天数

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;//月份从0开始计算
        mDay = c.get(Calendar.DATE);//月中的某一天
        mWeek = c.get(Calendar.DAY_OF_WEEK);//周

        dataList.add(mYear + "-" + mMonth + "-" + mDay);//添加当日
        for (int i = 0; i < dayAmount; i++) {
            // On day 30 of December the loop yields 31, then day 1 of January of the next year.
            if (mDay + 1 > maxDay) {
                if (mMonth + 1 > 12) {
                    mMonth = 1;
                    mYear++;
                } else {
                    mMonth++;
                }
                mDay = 1;
            } else {
                mDay++;
            }
            dataList.add(mYear + "-" + mMonth + "-" + mDay);
        }
        return dataList;
    }

    public static List<String> getTimeList(int interval, String todayStr) {
        List<String> timeList = new ArrayList<>();

        // For example, interval 30 gives 1,800,000 ms.
        int iv = interval * 60 * 1000;//间隔时间毫秒
        String startTime = todayStr + " 09:00:00";
        String endTime = todayStr + " 21:00:00";

        //当前时间
        String curTime = getCurDate("yyyy-MM-dd HH:mm");

        long startTimeL = getStringToDate(startTime, "yyyy-MM-dd HH:mm");//开始时间Long
        long endTimeL = getStringToDate(endTime, "yyyy-MM-dd HH:mm");//结束时间Long
        long curTimeL = getStringToDate(curTime, "yyyy-MM-dd HH:mm");//当前时间Long

        // The cast applies to the 43,200,000 ms span, which fits in an int; 30-minute steps give
        // 24 intervals and 25 slots.
        int downHourCount = (int) (endTimeL - startTimeL) / iv;//间隔数量
        for (int i = 0; i <= downHourCount; i++) {
            // Slots earlier than the current minute are skipped, so a past day yields an empty
            // list.
            if (startTimeL >= curTimeL) {
                timeList.add(getDateToString(startTimeL, "yyyy-MM-dd HH:mm"));
            }
            startTimeL += iv;
        }
        return timeList;
    }

    /**
     * 获取当前时间
     */
    public static String getCurDate(String format) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String curDate = sdf.format(date);
        return curDate;
    }

    /**
     * 时间戳转时间
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    //String转成Long
    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
