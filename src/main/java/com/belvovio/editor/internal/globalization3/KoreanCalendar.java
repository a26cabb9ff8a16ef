package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.globalization2.CalendarData;
import com.belvovio.editor.internal.globalization2.CalendarTables;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Korean (Dangi) calendar: Gregorian months and days, years counted from 2333 BC. Date arithmetic
 * is delegated to a CalendarData built from the Korean era table.
 */
public class KoreanCalendar extends Calendar2 {
    CalendarData calendarHelper;

    @Override
    public int[] getEras() {
        return this.calendarHelper.getEras();
    }

    public KoreanCalendar() {
        super();
        this.calendarHelper = new CalendarData(this, CalendarTables.getKoreanEraInfo());
    }

    @Override
    public DateTime getMaxSupportedDateTime() {
        return DateTime.MAX_VALUE.copy();
    }

    /**
     * Supports the full DateTime range at both ends.
     */
    @Override
    public DateTime getMinSupportedDateTime() {
        return DateTime.MIN_VALUE.copy();
    }

    /**
     * -1 marks the value as unset; the first read settles it at 4362.
     */
    @Override
    public int getTwoDigitYearMax() {
        if (this.twoDigitYearMax == -1) {
            this.twoDigitYearMax = 4362;
        }
        return this.twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(final int year) {
        // Writability is checked before the range. Accepted years run from 99 up to the era
        // table's maximum year.
        super.verifyWritable();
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

    @Override
    public Object deepClone() {
        // Only twoDigitYearMax carries over. It passes through the setter again, so it is
        // re-validated against that range.
        KoreanCalendar c = new KoreanCalendar();
        c.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return c;
    }
}
