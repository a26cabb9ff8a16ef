/*
 * Implements Calendar2 with one era, applying the Gregorian leap rule to every year from 1 to
 * 9999. Day, month, year and weekday are read straight off the DateTime. The year-based queries
 * first pass checkYearEra and then use the leap test and the cumulative month tables. The type
 * code is validated once in the constructor, returned by getCalendarType and carried into
 * deepClone; no calculation here reads it.
 */
package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Gregorian calendar with one era. The type says which language its names come in: 1 localized,
 * 2 US English, 9 Middle East French, 10 Arabic, 11 transliterated English, 12 transliterated
 * French.
 */
public class GregorianCalendar extends Calendar2 {
    /**
     * Days before each month: entry m-1 counts the days before month m, and entry 12 is the year
     * length. In a leap year month 2 has 60 - 31 = 29 days.
     */
    private static final int[] DAYS_TO_MONTH_365 = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365 };
    private static final int[] DAYS_TO_MONTH_366 = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366 };
    private final int type;

    public GregorianCalendar() {
        this(1);
    }

    public GregorianCalendar(final int type) {
        super();
        // Accepts 1, 2 and 9 through 12; for example 3, 8 or 13 throws.
        if (type != 1 && type != 2 && (type < 9 || type > 12)) {
            throw new ArgumentOutOfRangeException("type");
        }
        this.type = type;
    }

    public int getCalendarType() {
        return this.type;
    }

    @Override
    public int[] getEras() {
        return new int[] { 1 };
    }

    @Override
    public DateTime getMaxSupportedDateTime() {
        return DateTime.MAX_VALUE.copy();
    }

    @Override
    public DateTime getMinSupportedDateTime() {
        return DateTime.MIN_VALUE.copy();
    }

    /**
     * -1 marks the value as unset; the first read settles it at 2029.
     */
    @Override
    public int getTwoDigitYearMax() {
        if (this.twoDigitYearMax == -1) {
            this.twoDigitYearMax = 2029;
        }
        return this.twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(final int year) {
        super.verifyWritable();
        // Writability is checked first, so a read-only calendar throws InvalidOperationException
        // even for an out-of-range year.
        if (year < 99 || year > 9999) {
            throw new ArgumentOutOfRangeException("year");
        }
        this.twoDigitYearMax = year;
    }

    @Override
    public int getDayOfMonth(final DateTime time) {
        return time.getDay();
    }

    @Override
    public int getDayOfWeek(final DateTime time) {
        return time.getDayOfWeek();
    }

    @Override
    public int getDayOfYear(final DateTime time) {
        return time.getDayOfYear();
    }

    @Override
    public int getDaysInMonth(final int year, final int month, final int era) {
        checkYearEra(year, era);
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
        final int[] days = isLeap(year) ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
        // For 2023, month 2, the common table gives 59 - 31 = 28.
        return days[month] - days[month - 1];
    }

    @Override
    public int getDaysInYear(final int year, final int era) {
        checkYearEra(year, era);
        return isLeap(year) ? 366 : 365;
    }

    @Override
    public int getEra(final DateTime time) {
        return 1;
    }

    @Override
    public int getMonth(final DateTime time) {
        return time.getMonth();
    }

    @Override
    public int getMonthsInYear(final int year, final int era) {
        checkYearEra(year, era);
        return 12;
    }

    @Override
    public int getYear(final DateTime time) {
        return time.getYear();
    }

    @Override
    public boolean isLeapYear(final int year, final int era) {
        checkYearEra(year, era);
        return isLeap(year);
    }

    @Override
    public int getCalendarKind() {
        return 1;
    }

    @Override
    public Object deepClone() {
        // Type and twoDigitYearMax carry over; the copy is writable.
        final GregorianCalendar c = new GregorianCalendar(this.type);
        // An unset -1 is copied as is, so the clone settles on 2029 at its own first read.
        c.twoDigitYearMax = this.twoDigitYearMax;
        return c;
    }

    /**
     * Era 0 (current) and 1 are the only eras; years run from 1 to 9999.
     */
    private static void checkYearEra(final int year, final int era) {
        // Era 0, the current era, is treated the same as era 1.
        if (era != 0 && era != 1) {
            throw new ArgumentOutOfRangeException("era");
        }
        if (year < 1 || year > 9999) {
            throw new ArgumentOutOfRangeException("year");
        }
    }

    private static boolean isLeap(final int year) {
        // Century years are leap only when divisible by 400: 2000 is leap, 1900 is not.
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }
}
