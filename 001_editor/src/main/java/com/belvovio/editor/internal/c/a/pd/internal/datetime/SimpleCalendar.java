/*
 * Provides a calendar that passes nearly every date query and conversion straight to a
 * CalendarHelper built over this instance and the simple calendar data, so the helper holds the
 * rules for eras, months, leap years and weeks. The class keeps only the two-digit-year cutoff,
 * with a lazy default and a range check on writes. It reports the full DateTime range as
 * supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class SimpleCalendar extends Calendar2 {
    public static int version = 1;

    /**
     * Created with each instance and given a reference to it.
     */
    CalendarHelper dataHelper = new CalendarHelper(this, CalendarData.getSimpleCalendarData());

    @Override
    public int getAlgorithmType() {
        return 1;
    }

    @Override
    public int[] getEras() {
        return dataHelper.getEras();
    }

    @Override
    public DateTime getMaxSupportedDate() {
        // Returns the result of copy() rather than the shared constant, so callers get their own
        // object.
        return DateTime.MAX_VALUE.copy();
    }

    @Override
    public DateTime getMinSupportedDate() {
        return DateTime.MIN_VALUE.copy();
    }

    @Override
    public int getTwoDigitYearMax() {
        // -1 means unset, and the first read stores 4362 as the default cutoff.
        if (twoDigitYearMax == -1) {
            twoDigitYearMax = 4362;
        }
        return twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(int value) {
        // The read-only check runs before the range test, and the value is stored only after both
        // pass.
        super.checkReadOnly();
        // Allowed cutoffs run from 99 up to the helper's maximum year; 98, or anything above that
        // maximum, throws.
        if ((value < 99) || (value > dataHelper.getMaxYear())) {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException("year");
        }
        twoDigitYearMax = value;
    }

    @Override
    public DateTime addMonths(DateTime time, int months) {
        return dataHelper.addMonths(time, months);
    }

    @Override
    public DateTime addYears(DateTime time, int years) {
        return dataHelper.addYears(time, years);
    }

    @Override
    public int getDayOfMonth(DateTime time) {
        return dataHelper.getDayOfMonth(time);
    }

    @Override
    public int getDayOfWeek(DateTime time) {
        return dataHelper.getDayOfWeek(time);
    }

    @Override
    public int getDayOfYear(DateTime time) {
        return dataHelper.getDayOfYear(time);
    }

    @Override
    public int getEra(DateTime time) {
        return dataHelper.getEra(time);
    }

    @Override
    public int getDaysInMonth(int year, int month, int era) {
        return dataHelper.getDaysInMonth(year, month, era);
    }

    @Override
    public int getDaysInYear(int year, int era) {
        return dataHelper.getDaysInYear(year, era);
    }

    @Override
    public int getLeapMonth(int year, int era) {
        return dataHelper.getLeapMonth(year, era);
    }

    @Override
    public int getMonth(DateTime time) {
        return dataHelper.getMonth(time);
    }

    @Override
    public int getMonthsInYear(int year, int era) {
        return dataHelper.getMonthsInYear(year, era);
    }

    @Override
    public int getWeekOfYear(DateTime time, int rule, int firstDayOfWeek) {
        return dataHelper.getWeekOfYear(time, rule, firstDayOfWeek);
    }

    @Override
    public int getYear(DateTime time) {
        return dataHelper.getYear(time);
    }

    @Override
    public boolean isValidDay(int year, int month, int day, int era) {
        return dataHelper.isValidDay(year, month, day, era);
    }

    @Override
    public boolean isLeapMonth(int year, int month, int era) {
        return dataHelper.isLeapMonth(year, month, era);
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        return dataHelper.isLeapYear(year, era);
    }

    @Override
    public DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond,
                                int era) {
        return dataHelper.toDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public int toFourDigitYear(int year) {
        // Uses the getter rather than the field, so the lazy 4362 default applies when no cutoff
        // was set.
        return dataHelper.toFourDigitYear(year, getTwoDigitYearMax());
    }

    @Override
    public int getCalendarId() {
        return 1;
    }

    @Override
    public Object deepClone() {
        // The copy carries over only the cutoff, and it goes through the setter, so it meets the
        // same read-only and range checks as any other write.
        SimpleCalendar clone = new SimpleCalendar();
        clone.setTwoDigitYearMax(getTwoDigitYearMax());
        return clone;
    }
}
