/*
 * Splits tick counts into Gregorian date parts and maps years into and out of eras. The era table
 * comes from getErasForCalendar and is passed to the constructor with a Calendar2, which supplies
 * the valid tick range and the current era. Every date part comes from one day-cycle split in
 * computeDatePart.
 */
package com.belvovio.editor.internal.shaping.internal;

final class JapaneseCalendar {
    private static int[] daysBeforeMonth = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};

    private static int[] daysBeforeMonthLeap = new int[]{0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};

    private Calendar2 calendar;

    private Era[] eras;

    /**
     * Tables list eras newest first, and the first-match scans in getEra, getYearOfEra and
     * toEraYear rely on that order. IDs 0 to 23 that have no table get an empty array, and any
     * other ID throws.
     */
    static Era[] getErasForCalendar(int calendarId) {
        switch (calendarId) {
            case 3:
                return new Era[]{new Era(4, 627358176000000000L, 1988, 1, 8011), new Era(3, 607779936000000000L, 1925, 1, 64), new Era(2, 603234432000000000L, 1911, 1, 15), new Era(1, 589167648000000000L, 1867, 1, 45)};

            case 14:
                return new Era[]{new Era(4, 627358176000000000L, 1988, 1, 8011), new Era(3, 607779936000000000L, 1925, 1, 64)};

            case 5:
                return new Era[]{new Era(1, 0L, -2333, 2334, 12332)};

            case 7:
                return new Era[]{new Era(1, 0L, -543, 544, 10542)};

            case 4:
                return new Era[]{new Era(1, 603052128000000000L, 1911, 1, 8088)};
            case 0:

            case 1:

            case 2:

            case 6:

            case 8:

            case 9:

            case 10:

            case 11:

            case 12:

            case 13:

            case 15:

            case 16:

            case 17:

            case 18:

            case 19:

            case 20:

            case 21:

            case 22:
            case 23:
                return new Era[0];
        }
        throw new IllegalArgumentException("Calendar ID");
    }

    JapaneseCalendar(Calendar2 calendar, Era[] eras) {
        this.calendar = calendar;
        this.eras = eras;
        this.calendar.getMinDate();
    }

    /**
     * Era 0 stands for the calendar's current era. Example: year 5 in an era whose yearOffset is
     * 1911 gives 1916, as long as 5 lies within that era's minYear..maxYear.
     */
    final int toGregorianYear(int year, int era) {
        if (year < 0)
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_NeedNonNegNum");
        if (era == 0)
            era = this.calendar.getCurrentEra();
        int i;
        for (i = 0; i < this.eras.length; i++) {
            if (era == this.eras[i].eraId) {
                if (year < this.eras[i].minYear || year > this.eras[i].maxYear)
                    throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Range");
                return year + this.eras[i].yearOffset;
            }
        }
        throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_InvalidEraValue");
    }

    /**
     * A part of 0 returns the year, 1 the day of the year, 2 the month (1 to 12), and any other
     * value the day of the month. Days are split into 400-year (146097 days), 100-year (36524),
     * 4-year (1461) and 1-year (365) cycles.
     */
    private int computeDatePart(long ticks, int part) {
        checkRange(ticks);
        int numDays = (int) (ticks / 864000000000L);
        int num = numDays / 146097;

        numDays -= num * 146097;
        int num2 = numDays / 36524;
        // The last day of a 400-year cycle gives 4 here. Clamping it to 3 keeps that day in the
        // last century, which is one day longer. The num4 clamp does the same for the last day of
        // a 4-year cycle.
        if (num2 == 4)
            num2 = 3;
        numDays -= num2 * 36524;
        int num3 = numDays / 1461;

        numDays -= num3 * 1461;
        int num4 = numDays / 365;
        if (num4 == 4)
            num4 = 3;
        if (part == 0)
            return num * 400 + num2 * 100 + (num3 << 2) + num4 + 1;

        numDays -= num4 * 365;
        if (part == 1)
            return numDays + 1;
        boolean isLeapYear = (num4 == 3 && (num3 != 24 || num2 == 3));
        int[] days = isLeapYear ? daysBeforeMonthLeap : daysBeforeMonth;
        // Dividing by 64 never overshoots the month, because the days before month m are at most
        // 31m, so the scan only moves forward. Example: day 59 of a non-leap year moves m to 3,
        // and the day is 59 - 59 + 1 = 1, which is March 1.
        int m = numDays >> 6;


        while (numDays >= days[m])
            m++;
        if (part == 2)
            return m;


        return numDays - days[m - 1] + 1;

    }

    private void checkRange(long ticks) {
        if (ticks < this.calendar.getMinDate().getTicks() || ticks > this.calendar.getMaxDate().getTicks())
            throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_CalendarRange");
    }

    public final int getYear(CalendarDate time) {
        return computeDatePart(time.getTicks(), 3);
    }

    public final int getDayOfWeek(CalendarDate time) {
        checkRange(time.getTicks());
        return (int) ((time.getTicks() / 864000000000L + 1L) % 7L);
    }

    /**
     * Returns the first era whose start is at or before the ticks. Ticks earlier than every era's
     * start, or an empty table, throw.
     */
    public final int getEra(CalendarDate time) {
        long ticks = time.getTicks();
        for (int i = 0; i < this.eras.length; i++) {
            if (ticks >= this.eras[i].startTicks)
                return this.eras[i].eraId;
        }
        throw new IllegalArgumentException("Parameter name: ArgumentOutOfRange_Era");
    }

    public final int getMonth(CalendarDate time) {
        return computeDatePart(time.getTicks(), 2);
    }

    public final int getYearOfEra(CalendarDate time) {
        long ticks = time.getTicks();
        int year = computeDatePart(ticks, 0);
        for (int i = 0; i < this.eras.length; i++) {
            if (ticks >= this.eras[i].startTicks)
                return year - this.eras[i].yearOffset;
        }
        throw new IllegalArgumentException("Argument_NoEra");
    }

    public final int toEraYear(int year, CalendarDate time) {
        long ticks = time.getTicks();
        for (int i = 0; i < this.eras.length; i++) {
            if (ticks >= this.eras[i].startTicks)
                return year - this.eras[i].yearOffset;
        }
        throw new IllegalArgumentException("Argument_NoEra");
    }

    /**
     * Applies the Gregorian rule to the converted year: 1900 gives false, and 1996 and 2000 give
     * true.
     */
    public final boolean isLeapYear(int year, int era) {
        year = toGregorianYear(year, era);

        if (year % 4 != 0)
            return false;
        if (year % 100 == 0)
            return (year % 400 == 0);
        return true;
    }
}
