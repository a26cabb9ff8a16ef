/*
 * Defines a lunisolar calendar that supports moments from 1901-02-19 to the last tick of
 * 2101-01-28. It has a single era, numbered 1, and its years 1901 to 2100 carry the same numbers
 * as Gregorian years. The static block loads the per-year table rows from CalendarData once, and
 * getYearData serves them by year, while the range getters hand out the shared static bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class ChineseLunisolarCalendar extends LunarCalendarBase {

    /**
     * Represents the current era.
     */
    public static int currentEra = 1;

    static DateTime2 minDate;
    static DateTime2 maxDate;
    private static final int[][] yearData;

    public ChineseLunisolarCalendar() {

    }

    static {
        minDate = new DateTime2(1901, 2, 19);
        DateTime2 lastMoment = new DateTime2(2101, 1, 28, 23, 59, 59, 999);
        // Adding 9999 ticks to 23:59:59.999 moves to the final 100 ns tick of that day, because
        // one millisecond is 10000 ticks, so the whole last day stays in range.
        maxDate = new DateTime2(lastMoment.getTicks() + 9999);
        yearData = CalendarData.getChineseYearData();
    }

    @Override
    public int getEra(DateTime2 time) {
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
    public int getCalendarId() {
        return 1;
    }

    @Override
    int getMinYear() {
        return 1901;
    }

    @Override
    DateTime2 getMinDate() {
        return minDate;
    }

    @Override
    int getMaxYear() {
        return 2100;
    }

    @Override
    DateTime2 getMaxDate() {
        return maxDate;
    }

    @Override
    int getGregorianYear(int year, int era) {
        // Era 0 is accepted as well as 1, and a valid year is returned unchanged, so the calendar
        // year and the Gregorian year are the same number.
        if (era == 0 || era == 1) {
            if (year < 1901 || year > 2100) {
                throw new ArgumentOutOfRangeException2("year");
            }
            return year;
        }
        throw new ArgumentOutOfRangeException2("era");
    }

    @Override
    int getGregorianYearFromDate(int year, DateTime2 time) {
        return year;
    }

    @Override
    int getYearData(int year, int index) {
        if (year < 1901 || year > 2100) {
            throw new ArgumentOutOfRangeException2("year");
        }
        // The row is year minus 1901, so 1901 reads row 0 and 2100 reads row 199; index is not
        // range-checked here.
        return yearData[year - 1901][index];
    }


    @Override
    public Object deepClone() {
        final ChineseLunisolarCalendar calendar = new ChineseLunisolarCalendar();
        calendar.setTwoDigitYearMax(getTwoDigitYearMax());

        return calendar;
    }
}
