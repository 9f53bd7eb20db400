/*
 * Checks two date helpers against the local clock and plain arithmetic: a 31-day list that ends
 * today, and seconds shown as zero-padded hours, minutes and seconds.
 */
package com.oblalio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DateUtilTest {

    @Test
    public void lastMonthIs31PaddedDaysEndingToday() {
        List<String> days = DateUtil.INSTANCE.getLastMonthDay();
        assertEquals(31, days.size());
        assertEquals(DateUtil.INSTANCE.getStringDateShort(), days.get(30));
        Calendar c = Calendar.getInstance();
        // Index 0 is 30 days back, so the list holds today and the 30 days before it.
        c.add(Calendar.DATE, -30);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()), days.get(0));
        for (String day : days) {
            // The day string in the message shows which entry broke the padded form.
            assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
        }
    }

    @Test
    public void secToTimeGivesPaddedHoursMinutesSeconds() {
        // Callers read the hours at 0-2 and the minutes at 3-5.
        assertEquals("01:02:05", DateUtil.INSTANCE.secToTime(3725));
        // 3725 = 3600 + 120 + 5, which gives 01:02:05; zero still pads every field.
        assertEquals("00:00:00", DateUtil.INSTANCE.secToTime(0));
    }
}
