/*
 * Describes a lunar calendar supported from 1912-02-18 to just past the end of 2051-02-10. Its era
 * and year conversions come from a CalendarHelper over the Taiwan era data, while month layout
 * comes from a per-year table starting at 1912. The range methods, the 1912 and 2050 year limits
 * and the table rows must be kept consistent with each other.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class TaiwanEraCalendar extends LunarCalendarBase {

    CalendarHelper dataHelper = new CalendarHelper(this, CalendarData.getTaiwanEraCalendarData());

    static DateTime2 minDate = new DateTime2(1912, 2, 18);
    static DateTime2 maxDate;

    static {
        DateTime2 dtMax = new DateTime2(2051, 2, 10, 23, 59, 59, 999);
        // The upper bound is the last millisecond of 2051-02-10 plus 9999 further ticks.
        maxDate = new DateTime2(dtMax.getTicks() + 9999L);
    }

    private static final int[][] yearTable = CalendarData.getTaiwanEraYearTable();


    @Override
    public int getEra(DateTime2 time) {
        return dataHelper.getEra(time);
    }

    @Override
    public int[] getEras() {
        return dataHelper.getEras();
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
        // Unset is -1, and the first read defaults the cutoff to 99, unlike the other two
        // calendars here, which use 4362.
        if (twoDigitYearMax == -1) {
            twoDigitYearMax = 99;
        }

        return twoDigitYearMax;
    }

    @Override
    public int getCalendarId() {
        return 1;
    }

    @Override
    public Object deepClone() {
        TaiwanEraCalendar calendar = new TaiwanEraCalendar();
        calendar.setTwoDigitYearMax(getTwoDigitYearMax());
        return calendar;
    }

    @Override
    int toGregorianYear(int year, int era) {
        return dataHelper.toGregorianYear(year, era);
    }

    @Override
    int toEraYear(int year, DateTime2 time) {
        return dataHelper.toEraYear(year, time);
    }

    @Override
    int getYearInfo(int year, int index) {
        if ((year < 1912) || (year > 2050)) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException("year");
        }
        // Rows start at 1912, so year 1950 reads row 38; years outside 1912 to 2050 throw first.
        return yearTable[year - 1912][index];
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
        return 1912;
    }

    @Override
    DateTime2 getMinDate() {
        return minDate;
    }
}
