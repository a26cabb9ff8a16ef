package com.belvovio.editor.internal.globalization2;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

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
}
