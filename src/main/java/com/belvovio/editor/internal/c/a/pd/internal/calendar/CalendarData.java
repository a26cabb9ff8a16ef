package com.belvovio.editor.internal.c.a.pd.internal.calendar;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.Calendar2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

/**
 * Range checks and Gregorian date arithmetic shared by the calendars.
 */
public final class CalendarData {

    /**
     * Days before the start of each month (index 0 to 12) in a common and in a leap Gregorian year.
     */
    public static final int[] daysToMonthCommon = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};
    public static final int[] daysToMonthLeap = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};

    private static final long TICKS_PER_DAY = 864000000000L;
    private static final int DAYS_PER_YEAR = 365;
    private static final int DAYS_PER_4_YEARS = DAYS_PER_YEAR * 4 + 1;
    private static final int DAYS_PER_100_YEARS = DAYS_PER_4_YEARS * 25 - 1;
    private static final int DAYS_PER_400_YEARS = DAYS_PER_100_YEARS * 4 + 1;

    private CalendarData() {
    }

    private static boolean isLeapYear(int year) {
        return (year % 4 == 0) && (year % 100 != 0 || year % 400 == 0);
    }

    /**
     * Days from January 1 of year 1 to the given Gregorian date; the date is not checked.
     */
    public static long dateToDays(int year, int month, int day) {
        int[] daysToMonth = isLeapYear(year) ? daysToMonthLeap : daysToMonthCommon;
        long y = year - 1;
        return y * 365 + y / 4 - y / 100 + y / 400 + daysToMonth[month - 1] + day - 1;
    }

    /**
     * One part of the Gregorian date of ticks: 0 the year, 1 the day of the year, 2 the month,
     * 3 the day of the month.
     */
    public static int getDatePart(long ticks, int part) {
        int n = (int) (ticks / TICKS_PER_DAY);
        int y400 = n / DAYS_PER_400_YEARS;
        n -= y400 * DAYS_PER_400_YEARS;
        int y100 = n / DAYS_PER_100_YEARS;
        // The last day of a 400-year period belongs to its fourth century.
        if (y100 == 4) {
            y100 = 3;
        }
        n -= y100 * DAYS_PER_100_YEARS;
        int y4 = n / DAYS_PER_4_YEARS;
        n -= y4 * DAYS_PER_4_YEARS;
        int y1 = n / DAYS_PER_YEAR;
        // The last day of a 4-year period belongs to its (leap) fourth year.
        if (y1 == 4) {
            y1 = 3;
        }
        if (part == 0) {
            return y400 * 400 + y100 * 100 + y4 * 4 + y1 + 1;
        }
        n -= y1 * DAYS_PER_YEAR;
        if (part == 1) {
            return n + 1;
        }
        boolean leapYear = y1 == 3 && (y4 != 24 || y100 == 3);
        int[] daysToMonth = leapYear ? daysToMonthLeap : daysToMonthCommon;
        int m = (n >> 5) + 1;
        while (n >= daysToMonth[m]) {
            m++;
        }
        if (part == 2) {
            return m;
        }
        return n - daysToMonth[m - 1] + 1;
    }

    /**
     * Throws when the ticks of an addition's result fall outside the calendar's supported range.
     */
    public static void checkAddResult(long ticks, DateTime minSupported, DateTime maxSupported) {
        if (ticks < minSupported.getTicks() || ticks > maxSupported.getTicks()) {
            throw new ArgumentException2("The result is out of the supported range for this calendar. The result should be between "
                    + minSupported + " (Gregorian date) and " + maxSupported + " (Gregorian date), inclusive.");
        }
    }

    /**
     * Week of the year when week 1 is the first week with at least fullDays days of the year.
     * Days before week 1 fall in the last week of the previous year, whose length is
     * daysOfMinYearMinusOne when time is in the calendar's first year.
     */
    public static int getWeekOfYearFullDays(Calendar2 calendar, DateTime time, int firstDayOfWeek, int fullDays,
            int daysOfMinYearMinusOne) {
        int dayOfYear = calendar.getDayOfYear(time) - 1;
        int dayForJan1 = calendar.getDayOfWeek(time) - (dayOfYear % 7);
        int offset = (firstDayOfWeek - dayForJan1 + 14) % 7;
        if (offset != 0 && offset >= fullDays) {
            offset -= 7;
        }
        int day = dayOfYear - offset;
        if (day >= 0) {
            return day / 7 + 1;
        }
        int year = calendar.getYear(time);
        if (year <= calendar.getYear(calendar.getMinSupportedDate())) {
            dayOfYear = daysOfMinYearMinusOne;
        } else {
            dayOfYear = calendar.getDaysInYear(year - 1);
        }
        dayForJan1 -= dayOfYear % 7;
        offset = (firstDayOfWeek - dayForJan1 + 14) % 7;
        if (offset != 0 && offset >= fullDays) {
            offset -= 7;
        }
        day = dayOfYear - offset;
        return day / 7 + 1;
    }

    /**
     * Throws when ticks falls outside the calendar's supported range, both ends included.
     */
    public static void checkTicks(long ticks, DateTime minSupported, DateTime maxSupported) {
        if (ticks < minSupported.getTicks() || ticks > maxSupported.getTicks()) {
            throw new ArgumentOutOfRangeException2("time",
                    "Specified time is not supported in this calendar. It should be between "
                            + minSupported + " (Gregorian date) and " + maxSupported + " (Gregorian date), inclusive.");
        }
    }
}
