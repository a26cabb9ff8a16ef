/*
 * Converts between DateTime values and era-relative years for calendars whose months and days
 * match Gregorian ones. Each EraInfo ties an era number to its start tick and its year offset, and
 * the constructor expects the table newest era first. getEra and getYear depend on that order,
 * since they take the first era that starts at or before the given time. Year-based queries first
 * turn the pair (year, era) into a Gregorian year through getGregorianYear, which checks the era's
 * year range, and then apply the Gregorian leap rule. Day, weekday and month queries only check
 * the time against the calendar's minimum and read the DateTime directly.
 */
package com.belvovio.editor.internal.globalization2;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.globalization3.Calendar2;

/**
 * Date arithmetic of the calendars that count Gregorian years from another start (Taiwan, Thai
 * Buddhist, Korean, Japanese): months and days are Gregorian, the year is shifted by the era's
 * offset. Era 0 stands for the current era, the first of the table.
 */
public class CalendarData {
    /**
     * One era: its number, the tick of its first day, the Gregorian year minus the era year, and
     * the range of era years.
     */
    public static final class EraInfo {
        final int era;
        final long ticks;
        final int yearOffset;
        final int minEraYear;
        final int maxEraYear;

        public EraInfo(final int era, final int startYear, final int startMonth, final int startDay, final int yearOffset, final int minEraYear, final int maxEraYear) {
            this.era = era;
            // The start date is stored as ticks, so getEra and getYear compare a time with the era
            // start in one long comparison.
            this.ticks = new DateTime(startYear, startMonth, startDay).getTicks();
            this.yearOffset = yearOffset;
            this.minEraYear = minEraYear;
            this.maxEraYear = maxEraYear;
        }
    }

    /**
     * Cumulative days before each month, so entry m minus entry m - 1 is the length of month m; in
     * a leap year February gets 60 - 31 = 29.
     */
    private static final int[] DAYS_TO_MONTH_365 = { 0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365 };
    private static final int[] DAYS_TO_MONTH_366 = { 0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366 };
    private final Calendar2 calendar;
    private final EraInfo[] eraInfo;
    private final int maxYear;

    /**
     * eraInfo lists the eras newest first.
     */
    public CalendarData(final Calendar2 calendar, final EraInfo[] eraInfo) {
        this.calendar = calendar;
        this.eraInfo = eraInfo;
        // The limit comes from the first, newest era; an empty table throws
        // ArrayIndexOutOfBoundsException here.
        this.maxYear = eraInfo[0].maxEraYear;
    }

    public int getMaxYear() {
        return this.maxYear;
    }

    public int[] getEras() {
        final int[] eras = new int[this.eraInfo.length];
        for (int i = 0; i < this.eraInfo.length; i++) {
            eras[i] = this.eraInfo[i].era;
        }
        return eras;
    }

    /**
     * The Gregorian year of a year of the era.
     */
    private int getGregorianYear(final int year, int era) {
        if (year < 0) {
            throw new ArgumentOutOfRangeException("year");
        }
        // Era 0 is replaced by the newest era's number before the search below.
        if (era == 0) {
            era = this.eraInfo[0].era;
        }
        for (final EraInfo info : this.eraInfo) {
            if (era == info.era) {
                if (year < info.minEraYear || year > info.maxEraYear) {
                    throw new ArgumentOutOfRangeException("year");
                }
                // E.g. offset 1988 and era year 31 give Gregorian year 2019.
                return info.yearOffset + year;
            }
        }
        throw new ArgumentOutOfRangeException("era");
    }

    private void checkTime(final DateTime time) {
        // Only the lower bound is checked; there is no upper check on the time.
        if (time.getTicks() < this.calendar.getMinSupportedDateTime().getTicks()) {
            throw new ArgumentOutOfRangeException("time");
        }
    }

    public int getDayOfMonth(final DateTime time) {
        this.checkTime(time);
        return time.getDay();
    }

    public int getDayOfWeek(final DateTime time) {
        this.checkTime(time);
        return time.getDayOfWeek();
    }

    public int getDayOfYear(final DateTime time) {
        this.checkTime(time);
        return time.getDayOfYear();
    }

    public int getMonth(final DateTime time) {
        this.checkTime(time);
        return time.getMonth();
    }

    public int getDaysInMonth(final int year, final int month, final int era) {
        final int gregorianYear = this.getGregorianYear(year, era);
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
        final int[] days = isLeap(gregorianYear) ? DAYS_TO_MONTH_366 : DAYS_TO_MONTH_365;
        return days[month] - days[month - 1];
    }

    public int getDaysInYear(final int year, final int era) {
        return isLeap(this.getGregorianYear(year, era)) ? 366 : 365;
    }

    public int getMonthsInYear(final int year, final int era) {
        // Called only to validate year and era; the result is dropped because every valid year has
        // 12 months.
        this.getGregorianYear(year, era);
        return 12;
    }

    public boolean isLeapYear(final int year, final int era) {
        return isLeap(this.getGregorianYear(year, era));
    }

    public int getEra(final DateTime time) {
        final long ticks = time.getTicks();
        for (final EraInfo info : this.eraInfo) {
            // Because the table is newest first, the first era starting at or before the time is
            // the one containing it; a time before the oldest era throws.
            if (ticks >= info.ticks) {
                return info.era;
            }
        }
        throw new ArgumentOutOfRangeException("time");
    }

    public int getYear(final DateTime time) {
        final long ticks = time.getTicks();
        final int year = time.getYear();
        for (final EraInfo info : this.eraInfo) {
            if (ticks >= info.ticks) {
                // E.g. Gregorian year 2019 in an era with offset 2018 gives era year 1; the era's
                // maxEraYear is not checked here.
                return year - info.yearOffset;
            }
        }
        throw new ArgumentOutOfRangeException("time");
    }

    private static boolean isLeap(final int year) {
        // Under the Gregorian rule 1900 is not a leap year but 2000 is.
        return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
    }
}
