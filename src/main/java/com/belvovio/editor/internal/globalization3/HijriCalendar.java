/*
 * Converts DateTime values to tabular Hijri year, month and day through absolute day numbers.
 * getDatePart turns the ticks into a day count and estimates the year from the average cycle
 * length. It then corrects that year against daysUpToHijriYear and scans the month table. The
 * year-based queries never touch DateTime; they pass checkYearEra and then use the isLeap formula
 * and the alternating month lengths.
 */
package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Tabular Hijri calendar: a 30-year cycle of 19 common years of 354 days and 11 leap years of 355
 * days, months alternating 30 and 29 days, the twelfth month 30 days in a leap year. One era.
 */
public class HijriCalendar extends Calendar2 {
    /**
     * Days before each month: entry m-1 belongs to month m. getDatePart reads only entries 0 to
     * 11; entry 12, 355, is the leap-year length.
     */
    private static final int[] HIJRI_MONTH_DAYS = { 0, 30, 59, 89, 118, 148, 177, 207, 236, 266, 295, 325, 355 };
    private static final int MAX_YEAR = 9666;
    /**
     * 18 July 622 (Gregorian), the first day of 1/1/1 AH.
     */
    static final DateTime minDate = new DateTime(622, 7, 18);

    public HijriCalendar() {
        super();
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
        // Returns the shared static object itself, whereas the maximum is obtained through copy().
        return HijriCalendar.minDate;
    }

    /**
     * -1 marks the value as unset; the first read settles it at 1451.
     */
    @Override
    public int getTwoDigitYearMax() {
        if (this.twoDigitYearMax == -1) {
            this.twoDigitYearMax = 1451;
        }
        return this.twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(final int year) {
        super.verifyWritable();
        // Writability is checked first; accepted years run from 99 to MAX_YEAR, 9666.
        if (year < 99 || year > MAX_YEAR) {
            throw new ArgumentOutOfRangeException("year");
        }
        this.twoDigitYearMax = year;
    }

    @Override
    public int getDayOfMonth(final DateTime time) {
        return getDatePart(time, 3);
    }

    @Override
    public int getDayOfWeek(final DateTime time) {
        return time.getDayOfWeek();
    }

    @Override
    public int getDayOfYear(final DateTime time) {
        return getDatePart(time, 1);
    }

    @Override
    public int getDaysInMonth(final int year, final int month, final int era) {
        checkYearEra(year, era);
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
        // Month 12 is tested before the odd/even rule, which on its own would give it 29. Month 3
        // gives 30, and month 12 of a leap year gives 30.
        if (month == 12) {
            return isLeap(year) ? 30 : 29;
        }
        return (month % 2 == 1) ? 30 : 29;
    }

    @Override
    public int getDaysInYear(final int year, final int era) {
        checkYearEra(year, era);
        return isLeap(year) ? 355 : 354;
    }

    @Override
    public int getEra(final DateTime time) {
        return 1;
    }

    @Override
    public int getMonth(final DateTime time) {
        return getDatePart(time, 2);
    }

    @Override
    public int getMonthsInYear(final int year, final int era) {
        checkYearEra(year, era);
        return 12;
    }

    @Override
    public int getYear(final DateTime time) {
        return getDatePart(time, 0);
    }

    @Override
    public boolean isLeapYear(final int year, final int era) {
        checkYearEra(year, era);
        return isLeap(year);
    }

    @Override
    public int getCalendarKind() {
        return 2;
    }

    @Override
    public Object deepClone() {
        final HijriCalendar c = new HijriCalendar();
        c.twoDigitYearMax = this.twoDigitYearMax;
        return c;
    }

    private static boolean isLeap(final int year) {
        // Picks 11 years out of each 30: year 2 gives 36 % 30 = 6, so it is leap, and year 3 gives
        // 47 % 30 = 17, so it is common. Because 11 * 30 is a multiple of 30, a year and its
        // position within the cycle give the same answer.
        return (year * 11 + 14) % 30 < 11;
    }

    private static void checkYearEra(final int year, final int era) {
        if (era != 0 && era != 1) {
            throw new ArgumentOutOfRangeException("era");
        }
        if (year < 1 || year > MAX_YEAR) {
            throw new ArgumentOutOfRangeException("year");
        }
    }

    /**
     * Absolute day number (day 1 = 1 January 1 Gregorian) of the day before 1 Muharram of the
     * given Hijri year.
     */
    private static long daysUpToHijriYear(final int year) {
        final int year30 = ((year - 1) / 30) * 30;
        int yearsLeft = year - year30 - 1;
        // Whole 30-year cycles of 10631 days are added in one step. The loop then adds the earlier
        // years of the current cycle by their position, so year 3 gives 227013 + 355 + 354.
        long days = (year30 * 10631L) / 30 + 227013;
        while (yearsLeft > 0) {
            days += 354 + (isLeap(yearsLeft) ? 1 : 0);
            yearsLeft--;
        }
        return days;
    }

    /**
     * part: 0 year, 1 day of year, 2 month, 3 day of month.
     */
    private static int getDatePart(final DateTime time, final int part) {
        final long ticks = time.getTicks();
        // Only the lower bound is checked; the upper bound is the DateTime maximum.
        if (ticks < minDate.getTicks()) {
            throw new ArgumentOutOfRangeException("time");
        }
        long days = ticks / DateTime.TICKS_PER_DAY + 1;
        int year = (int)(((days - 227013) * 30) / 10631) + 1;
        long daysToYear = daysUpToHijriYear(year);
        final int daysOfYear = isLeap(year) ? 355 : 354;
        // The estimate can be one year off either way.
        if (days < daysToYear) {
            daysToYear -= daysOfYear;
            year--;
        }
        else if (days == daysToYear) {
            // A day equal to daysToYear is the last day of the previous year, so the year steps
            // back and that year's length is subtracted.
            year--;
            daysToYear -= isLeap(year) ? 355 : 354;
        }
        else if (days > daysToYear + daysOfYear) {
            // The day lies past the estimated year's last day, so the year moves on to the next
            // one.
            daysToYear += daysOfYear;
            year++;
        }
        if (part == 0) {
            return year;
        }
        // days is now the 1-based day of the year.
        days -= daysToYear;
        if (part == 1) {
            return (int)days;
        }
        int month = 1;
        // Stops at the first month whose preceding total is not below days, then steps back one
        // month. Day 60 passes 0, 30 and 59 and stops at month 4, giving month 3 and day 60 - 59 =
        // 1.
        while (month <= 12 && days > HIJRI_MONTH_DAYS[month - 1]) {
            month++;
        }
        month--;
        if (part == 2) {
            return month;
        }
        return (int)(days - HIJRI_MONTH_DAYS[month - 1]);
    }
}
