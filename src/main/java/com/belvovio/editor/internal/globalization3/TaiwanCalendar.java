/*
 * Calendar2 for the Taiwan era system that hands nearly every date question to a CalendarData
 * built from CalendarTables' Taiwan era info. The class itself fixes the supported range, from
 * 1912-01-01 up to a copy of DateTime.MAX_VALUE. It also fixes the two-digit-year cutoff, which
 * reads as 99 while the inherited field holds -1.
 */
package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.globalization2.CalendarData;
import com.belvovio.editor.internal.globalization2.CalendarTables;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class TaiwanCalendar extends Calendar2 {
    static final DateTime minDate;
    /**
     * Created in the constructor; every delegating method dereferences it, so it must be set
     * before any date query.
     */
    CalendarData calendarHelper;

    @Override
    public int[] getEras() {
        return this.calendarHelper.getEras();
    }

    public TaiwanCalendar() {
        super();
        this.calendarHelper = new CalendarData(this, CalendarTables.getTaiwanEraInfo());
    }

    @Override
    public DateTime getMaxSupportedDateTime() {
        return DateTime.MAX_VALUE.copy();
    }

    @Override
    public DateTime getMinSupportedDateTime() {
        // Returns the shared static instance, while the maximum is a fresh copy on each call.
        return TaiwanCalendar.minDate;
    }

    @Override
    public int getTwoDigitYearMax() {
        // A -1 field means no cutoff has been set; the first read stores 99 and later reads return
        // the stored value.
        if (this.twoDigitYearMax == -1) {
            this.twoDigitYearMax = 99;
        }
        return this.twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(final int year) {
        super.verifyWritable();
        // Checks writability first, then requires a year from 99 through the helper's maximum
        // year, inclusive.
        if (year < 99 || year > this.calendarHelper.getMaxYear()) {
            throw new ArgumentOutOfRangeException("year");
        }
        this.twoDigitYearMax = year;
    }

    @Override
    public int getDayOfMonth(final DateTime givenTime) {
        return this.calendarHelper.getDayOfMonth(givenTime);
    }

    @Override
    public int getDayOfWeek(final DateTime givenTime) {
        return this.calendarHelper.getDayOfWeek(givenTime);
    }

    @Override
    public int getDayOfYear(final DateTime givenTime) {
        return this.calendarHelper.getDayOfYear(givenTime);
    }

    @Override
    public int getDaysInMonth(final int year, final int month, final int era) {
        return this.calendarHelper.getDaysInMonth(year, month, era);
    }

    @Override
    public int getDaysInYear(final int year, final int era) {
        return this.calendarHelper.getDaysInYear(year, era);
    }

    @Override
    public int getEra(final DateTime dt) {
        return this.calendarHelper.getEra(dt);
    }

    @Override
    public int getMonth(final DateTime givenTime) {
        return this.calendarHelper.getMonth(givenTime);
    }

    @Override
    public int getMonthsInYear(final int year, final int era) {
        return this.calendarHelper.getMonthsInYear(year, era);
    }

    @Override
    public int getYear(final DateTime givenTime) {
        return this.calendarHelper.getYear(givenTime);
    }

    @Override
    public boolean isLeapYear(final int year, final int era) {
        return this.calendarHelper.isLeapYear(year, era);
    }

    @Override
    public int getCalendarKind() {
        return 1;
    }

    /**
     * Builds a fresh calendar and copies only the cutoff, through the setter, so the value is
     * range checked; reading it first turns an unset -1 into 99.
     */
    @Override
    public Object deepClone() {
        TaiwanCalendar c = new TaiwanCalendar();
        c.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return c;
    }

    static {
        minDate = new DateTime(1912, 1, 1);

    }
}
