/*
 * Describes a lunar calendar with a single era whose years equal Gregorian years, supported from
 * 918-02-14 to just past the end of 2051-02-10. It overrides the LunarCalendarBase hooks for range
 * limits, era checks and per-year rows read from a shared table. The year bounds 918 and 2050
 * repeat in several methods and must stay in step with the table and the two dates.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;

public class JapaneseEraCalendar extends LunarCalendarBase {
    public static int currentEra = 0x1;

    static DateTime2 minDate = new DateTime2(918, 2, 14);
    static DateTime2 maxDate;

    static {
        DateTime2 dtMax = new DateTime2(2051, 2, 10, 23, 59, 59, 999);
        // The upper bound is the last millisecond of 2051-02-10 plus 9999 further ticks.
        maxDate = new DateTime2(dtMax.getTicks() + 9999L);
    }

    private static final int[][] yearTable = CalendarData.getJapaneseEraYearTable();


    @Override
    public int getEra(DateTime2 time) {
        // The base check rejects a time outside the supported range; any time inside it belongs to
        // era 1.
        super.checkTicksRange(time.getTicks());
        return 1;
    }

    @Override
    public int[] getEras() {
        return new int[]{1};
    }

    @Override
    public DateTime2 getMaxSupportedDate() {
        return maxDate;
    }

    @Override
    public DateTime2 getMinSupportedDate() {
        return minDate;
    }

    @Override
    public int getTwoDigitYearMax() {
        // -1 marks an unset value, and the first read stores the default 4362.
        if (twoDigitYearMax == -1) {
            twoDigitYearMax = 4362;
        }

        return twoDigitYearMax;
    }

    @Override
    public int getCalendarId() {
        return 1;
    }

    @Override
    public Object deepClone() {
        JapaneseEraCalendar calendar = new JapaneseEraCalendar();
        calendar.setTwoDigitYearMax(getTwoDigitYearMax());
        return calendar;
    }

    @Override
    int toGregorianYear(int year, int era) {
        // Era 0 is accepted alongside 1, and years pass through unchanged, so year 2000 maps to
        // 2000.
        if ((era == 0 || era == 1)) {
            if (year < 918 || year > 2050) {
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException("year");
            }
        } else {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException("era");
        }
        return year;
    }

    @Override
    int toEraYear(int year, DateTime2 time) {
        return year;
    }

    @Override
    int getYearInfo(int year, int index) {
        if ((year < 918) || (year > 2050)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException("year");
        }
        // Rows start at 918, so year 1000 reads row 82; index picks the column.
        return yearTable[year - 918][index];
    }

    @Override
    int getMaxCalendarYear() {
        return 2050;
    }

    @Override
    DateTime2 getMaxDate() {
        return maxDate;
    }

    @Override
    int getMinCalendarYear() {
        return 918;
    }

    @Override
    DateTime2 getMinDate() {
        return minDate;
    }
}
