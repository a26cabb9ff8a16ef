/*
 * Provides the shared calendar logic. Time-of-day fields are read straight from ticks,
 * fixed-length additions go through addUnits, and week numbers are built on each subclass's
 * getDayOfYear and getDayOfWeek. A readOnly flag guards setters through checkReadOnly: clone turns
 * deepClone into a writable copy, and readOnly(calendar) turns it into a frozen one.
 * twoDigitYearMax drives toFourDigitYear.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/**
 * Base for calendars over DateTime ticks of 100 ns (864000000000 per day); the overloads without
 * an era pass era 0.
 */
@MarkerAttribute
public abstract class Calendar2 implements ICloneable2, Cloneable {
    public static int defaultEra = 0;
    private boolean readOnly;
    /**
     * -1 marks that no value has been chosen, and a subclass may fill in its own default on first
     * read.
     */
    int twoDigitYearMax = -1;

    protected Calendar2() {

    }

    public int getEraCount() {
        return 0;
    }

    public abstract int[] getEras();

    public boolean isReadOnly() {
        return readOnly;
    }

    public DateTime getMaxSupportedDate() {
        return DateTime.MAX_VALUE.copy();
    }

    public DateTime getMinSupportedDate() {
        return DateTime.MIN_VALUE.copy();
    }

    public int getTwoDigitYearMax() {
        return twoDigitYearMax;
    }

    public void setTwoDigitYearMax(int value) {
        checkReadOnly();
        twoDigitYearMax = value;
    }

    public abstract int getCalendarId();

    public DateTime addDays(DateTime time, int days) {
        // addUnits works in milliseconds, and a day is 86400000 of them.
        return addUnits(time, days, 86400000);
    }

    public DateTime addHours(DateTime time, int hours) {
        return addUnits(time, hours, 3600000);
    }

    public DateTime addMilliseconds(DateTime time, double milliseconds) {
        return addUnits(time, milliseconds, 1);
    }

    public DateTime addMinutes(DateTime time, int minutes) {
        return addUnits(time, minutes, 60000);
    }

    public abstract DateTime addMonths(DateTime time, int months);

    public DateTime addSeconds(DateTime time, int seconds) {
        return addUnits(time, seconds, 1000);
    }

    public DateTime addWeeks(DateTime time, int weeks) {
        return addDays(time, weeks * 7);
    }

    public abstract DateTime addYears(DateTime time, int years);

    public abstract int getDayOfMonth(DateTime time);

    public abstract int getDayOfWeek(DateTime time);

    public abstract int getDayOfYear(DateTime time);

    public int getDaysInMonth(int year, int month) {
        return getDaysInMonth(year, month, 0);
    }

    public abstract int getDaysInMonth(int year, int month, int era);

    public int getDaysInYear(int year) {
        return getDaysInYear(year, 0);
    }

    public abstract int getDaysInYear(int year, int era);

    public abstract int getEra(DateTime time);

    public int getHour(DateTime time) {
        // An hour is 36000000000 ticks, and the remainder by 24 drops whole days.
        return (int) ((time.getTicks() / 36000000000L) % 24);
    }

    public int getLeapMonth(int year) {
        return getLeapMonth(year, 0);
    }

    public int getLeapMonth(int year, int era) {
        if (isLeapYear(year, era)) {
            int monthsInYear = getMonthsInYear(year, era);
            for (int month = 1; month <= monthsInYear; month++) {
                if (isLeapMonth(year, month, era)) {
                    return month;
                }
            }
        }
        return 0;
    }

    public double getMilliseconds(DateTime time) {
        // Integer division runs on the long before widening to double, so no fraction of a
        // millisecond is returned.
        return (time.getTicks() / 10000) % 1000;
    }

    public int getMinute(DateTime time) {
        return (int) ((time.getTicks() / 600000000) % 60);
    }

    public abstract int getMonth(DateTime time);

    public int getMonthsInYear(int year) {
        return getMonthsInYear(year, 0);
    }

    public abstract int getMonthsInYear(int year, int era);

    public int getSecond(DateTime time) {
        return (int) ((time.getTicks() / 10000000) % 60);
    }

    /**
     * Rule 0 goes to getWeekOfMonth, and rules 1 and 2 go to getWeekOfYearRule with thresholds 7
     * and 4; firstDayOfWeek must be 0 to 6.
     */
    public int getWeekOfYear(DateTime time, int rule, int firstDayOfWeek) {
        if (firstDayOfWeek < 0 || firstDayOfWeek > 6) {
            throw new ArgumentOutOfRangeException2("firstDayOfWeek");
        }
        switch (rule) {
            case 0:
                return getWeekOfMonth(time, firstDayOfWeek);
            case 1:
                return getWeekOfYearRule(time, rule, firstDayOfWeek, 7);
            case 2:
                return getWeekOfYearRule(time, rule, firstDayOfWeek, 4);
            default:
                throw new ArgumentOutOfRangeException2("rule");
        }
    }

    public abstract int getYear(DateTime time);

    public boolean isValidDay(int year, int month, int day) {
        return isValidDay(year, month, day, 0);
    }

    public abstract boolean isValidDay(int year, int month, int day, int era);

    public boolean isLeapMonth(int year, int month) {
        return isLeapMonth(year, month, 0);
    }

    public abstract boolean isLeapMonth(int year, int month, int era);

    public boolean isLeapYear(int year) {
        return isLeapYear(year, 0);
    }

    public abstract boolean isLeapYear(int year, int era);

    /**
     * The checks cascade: a day needs a valid month, and a month needs a year between the years of
     * the minimum and maximum supported dates.
     */
    boolean isValidDate(int year, int month, int day, int era) {
        if (isValidMonth(year, month, era) && day >= 1) {
            return day <= getDaysInMonth(year, month, era);
        } else {
            return false;
        }
    }

    boolean isValidMonth(int year, int month, int era) {
        if (isValidYear(year, era) && month >= 1) {
            return month <= getMonthsInYear(year, era);
        } else {
            return false;
        }
    }

    boolean isValidYear(int year, int era) {
        if (year >= getYear(getMinSupportedDate())) {
            return year <= getYear(getMaxSupportedDate());
        } else {
            return false;
        }
    }

    @Override
    public Object clone() {
        // The copy comes from the subclass's deepClone and is made writable even when this
        // calendar is read-only.
        Calendar2 deepClone = (Calendar2) deepClone();
        deepClone.setReadOnly(false);
        return deepClone;
    }

    public static Calendar2 readOnly(Calendar2 calendar) {
        if (calendar == null) {
            throw new ArgumentNullException2("calendar");
        } else if (calendar.isReadOnly()) {
            return calendar;
        } else {
            Calendar2 readOnlyCalendar = (Calendar2) calendar.clone();
            readOnlyCalendar.setReadOnly(true);
            return readOnlyCalendar;
        }
    }

    public DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        return toDateTime(year, month, day, hour, minute, second, millisecond, 0);
    }

    public abstract DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era);

    public int toFourDigitYear(int year) {
        if (year < 0) {
            throw new ArgumentOutOfRangeException2("year");
        } else if (year < 100) {
            // Maps two-digit years into the century window ending at getTwoDigitYearMax: with
            // 2049, 49 becomes 2049, while 50 exceeds 49, loses a century and becomes 1950.
            return ((getTwoDigitYearMax() / 100) - (year > (getTwoDigitYearMax() % 100) ? 1 : 0)) * 100 + year;
        } else {
            return year;
        }
    }

    void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    DateTime addUnits(DateTime time, double value, int multiplier) {
        // The product is in milliseconds and is rounded half away from zero, so 1.5 becomes 2 and
        // -1.5 becomes -2.
        long ticks = (long) ((value * ((double) multiplier)) + (value >= 0 ? 0.5 : -0.5));
        // The bounds are exclusive and are checked before scaling by 10000 to ticks, which keeps
        // that multiplication within a long.
        if (ticks <= -315537897600000L || ticks >= 315537897600000L) {
            throw new ArgumentOutOfRangeException2("value");
        }
        // For example, addHours(time, 2) gives 7200000 ms, which is 72000000000 ticks, before the
        // check against the supported dates.
        ticks = time.getTicks() + (ticks * 10000);
        CalendarData.checkTicks(ticks, getMinSupportedDate(), getMaxSupportedDate());
        return new DateTime(ticks);
    }

    /**
     * Day index 0 is always week 1. getDayOfWeek minus dayOfYear mod 7 is the weekday of the
     * year's first day, and +14 keeps the remainder operand non-negative. Example: in a year
     * starting on weekday 3 with firstDayOfWeek 0, day index 4 on weekday 0 gives (0 - 4 + 14) % 7
     * = 3 and (4 + 3) / 7 + 1 = 2.
     */
    int getWeekOfMonth(DateTime dateTime, int firstDayOfWeek) {
        int dayOfYear = getDayOfYear(dateTime) - 1;
        int dayOfYearMod = dayOfYear % 7;
        return ((dayOfYear + (getDayOfWeek(dateTime) - dayOfYearMod - firstDayOfWeek + 14) % 7) / 7) + 1;
    }

    void checkReadOnly() {
        if (readOnly) {
            throw new InvalidOperationException2("InvalidOperation_ReadOnly");
        }
    }

    int getWeekOfYearRule(DateTime dateTime, int rule, int firstDayOfWeek, int week) {
        int dayOfYear = getDayOfYear(dateTime) - 1;
        int dayOfWeek = getDayOfWeek(dateTime) - (dayOfYear % 7);
        // offset is the number of days from the year's first day to the first firstDayOfWeek. If
        // it reaches the week threshold, those leading days form week 1. Example with threshold 4:
        // a year starting on weekday 4 with firstDayOfWeek 1 gives (1 - 4 + 14) % 7 = 4, which
        // becomes -3, so index 3 is week 1 and index 4 is week 2.
        int offset = ((firstDayOfWeek - dayOfWeek) + 14) % 7;
        if ((offset != 0) && (offset >= week)) {
            offset -= 7;
        }

        if ((dayOfYear - offset) >= 0) {
            return ((dayOfYear - offset) / 7) + 1;
        }

        // Days before the first counted week belong to the previous year's last week, so the
        // method recurses on the last day of that year.
        return getWeekOfYearRule(dateTime.addDays(-(dayOfYear + 1)), rule, firstDayOfWeek, week);
    }

    static long timeToTicks(int hour, int minute, int second, int millisecond) {
        // A bad hour, minute or second throws with no parameter name, and a bad millisecond is
        // reported on its own.
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60) {
            throw new ArgumentOutOfRangeException2(null);
        } else if (millisecond < 0 || millisecond >= 1000) {
            throw new ArgumentOutOfRangeException2("millisecond");
        } else {
            return hmsToTicks(hour, minute, second) + (millisecond * 10000L);
        }
    }

    static long hmsToTicks(int hour, int minute, int second) {
        // Example: 1:02:03 is 3723 seconds, which is 37230000000 ticks at 10000000 per second.
        long totalSeconds = hour * 3600L + minute * 60L + second;
        if (totalSeconds > 922337203685L || totalSeconds < -922337203685L) {
            throw new ArgumentOutOfRangeException2("Overflow_TimeSpanTooLong");
        } else {
            return totalSeconds * 10000000L;
        }
    }
}
