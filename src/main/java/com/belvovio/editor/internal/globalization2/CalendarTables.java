package com.belvovio.editor.internal.globalization2;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.ibm.icu.util.IslamicCalendar;
import com.ibm.icu.util.TimeZone;

/**
 * Era tables of the calendars built on CalendarData, newest era first. Gregorian years run to
 * 9999.
 */
public final class CalendarTables {
    private CalendarTables() {
    }

    public static CalendarData.EraInfo[] getTaiwanEraInfo() {
        return new CalendarData.EraInfo[] { new CalendarData.EraInfo(1, 1912, 1, 1, 1911, 1, 9999 - 1911) };
    }

    public static CalendarData.EraInfo[] getThaiBuddhistEraInfo() {
        return new CalendarData.EraInfo[] { new CalendarData.EraInfo(1, 1, 1, 1, -543, 544, 9999 + 543) };
    }

    public static CalendarData.EraInfo[] getKoreanEraInfo() {
        return new CalendarData.EraInfo[] { new CalendarData.EraInfo(1, 1, 1, 1, -2333, 2334, 9999 + 2333) };
    }

    /**
     * Reiwa, Heisei, Showa, Taisho, Meiji.
     */
    public static CalendarData.EraInfo[] getJapaneseEraInfo() {
        return new CalendarData.EraInfo[] {
            new CalendarData.EraInfo(5, 2019, 5, 1, 2018, 1, 9999 - 2018),
            new CalendarData.EraInfo(4, 1989, 1, 8, 1988, 1, 31),
            new CalendarData.EraInfo(3, 1926, 12, 25, 1925, 1, 64),
            new CalendarData.EraInfo(2, 1912, 7, 30, 1911, 1, 15),
            new CalendarData.EraInfo(1, 1868, 1, 1, 1867, 1, 45) };
    }

    /**
     * Ticks of midnight of a Gregorian date.
     */
    public static long dateToTicks(final int year, final int month, final int day) {
        return new DateTime(year, month, day).getTicks();
    }

    /**
     * The Um Al-Qura years 1318 to 1450, one row a year: the month-length mask (bit m set when
     * month m + 1 has 30 days), then the Gregorian year, month and day on which the year starts.
     * The dates come from ICU's Um Al-Qura calendar.
     */
    public static int[][] getUmAlQuraData() {
        int[][] rows = new int[1450 - 1318 + 1][];
        IslamicCalendar calendar = new IslamicCalendar(TimeZone.GMT_ZONE);
        calendar.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
        java.util.Calendar gregorian = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT"));
        for (int year = 1318; year <= 1450; year++) {
            int mask = 0;
            for (int month = 0; month < 12; month++) {
                calendar.clear();
                calendar.set(year, month, 1);
                if (calendar.getActualMaximum(IslamicCalendar.DAY_OF_MONTH) == 30) {
                    mask |= 1 << month;
                }
            }
            calendar.clear();
            calendar.set(year, 0, 1);
            gregorian.setTime(calendar.getTime());
            rows[year - 1318] = new int[]{mask, gregorian.get(java.util.Calendar.YEAR),
                    gregorian.get(java.util.Calendar.MONTH) + 1, gregorian.get(java.util.Calendar.DAY_OF_MONTH)};
        }
        return rows;
    }
}
