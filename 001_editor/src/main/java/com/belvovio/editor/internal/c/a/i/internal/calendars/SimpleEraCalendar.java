/*
 * Defines a single-era calendar for years 918 to 2050. Years pass through unchanged, and month
 * lengths come from a per-year table. The range checks in checkYearEra and getMonthLength use the
 * same bounds that getMinYear and getMaxYear return. The static minimum and maximum dates are
 * shared by every instance.
 */
package com.belvovio.editor.internal.c.a.i.internal.calendars;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

/**
 * The simple era calendar.
 */
public class SimpleEraCalendar extends CalendarBase {

    /**
     * The era value
     */
    public static int eraValue = 1;
    /**
     * The era min date
     */
    static DateTimeValue minDate;
    /**
     * The max date
     */
    static DateTimeValue maxDate;
    private static final int[][] monthLengths;

    static {
        minDate = new DateTimeValue(918, 2, 14);
        DateTimeValue maxDatePart = new DateTimeValue(2051, 2, 10, 23, 59, 59, 999);
        // The maximum is the last millisecond of the end date plus 9999 more ticks, so it reaches
        // past that millisecond's starting tick.
        maxDate = new DateTimeValue(maxDatePart.getTicks()
                + 9999L);
        // The table is shared by all instances, and getMonthLength reads row year minus 918, so
        // year 918 is row 0 and year 2050 is row 1132.
        monthLengths = com.belvovio.editor.internal.c.a.i.internal.calendardata.CalendarTables.getYearTable();
    }

    /**
     * Checks the date's ticks against the supported range.
     *
     * @return always 1
     */
    @Override
    public int setDateTime(DateTimeValue dt) {
        super.checkTicksRange(dt.getTicks());
        // Only the range check can fail; the value returned is the calendar's single era.
        return 1;
    }

    /**
     * Gets the eras.
     *
     * @return the eras.
     */
    @Override
    public int[] getEras() {
        return new int[]{1};
    }

    @Override
    public DateTimeValue getMaxDate() {
        return maxDate;
    }

    @Override
    public DateTimeValue getMinDate() {
        return minDate;
    }

    @Override
    public int getCalendarId() {
        // The identifier is set on first read, and deepClone copies only this value, so a clone
        // keeps whatever identifier the source holds.
        if (calendarId == -1) {
            calendarId = 4362;
        }
        return calendarId;
    }

    @Override
    public int getEraCount() {
        return 1;
    }

    @Override
    public Object deepClone() {
        SimpleEraCalendar ec = new SimpleEraCalendar();
        ec.setCalendarId(this.getCalendarId());
        return ec;
    }

    @Override
    int checkYearEra(int year, int era) {
        // Both 0 and 1 are accepted for the single era; a year such as 2051 passes this check but
        // then fails the year bound below.
        if (era != 0 && era != 1) {
            throw new ArgumentOutOfRangeException("era");
        }

        if (year >= 918 && year <= 2050) {
            return year;
        }

        throw new ArgumentOutOfRangeException("year");
    }

    @Override
    int toYearOfDate(int sourceYear, DateTimeValue thisDate) {
        return sourceYear;
    }

    @Override
    int getMonthLength(int year, int month) {
        if (year >= 918 && year <= 2050) {
            // The month is used unchanged as the column index into the year's row.
            return monthLengths[year - 918][month];
        }

        throw new ArgumentOutOfRangeException("year");
    }

    @Override
    int getMaxYear() {
        return 2050;
    }

    @Override
    DateTimeValue getMaxSupportedDate() {
        return maxDate;
    }

    @Override
    int getMinYear() {
        return 918;
    }

    @Override
    DateTimeValue getMinSupportedDate() {
        return minDate;
    }
}
