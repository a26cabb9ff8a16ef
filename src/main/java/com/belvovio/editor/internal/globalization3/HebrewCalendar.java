package com.belvovio.editor.internal.globalization3;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Hebrew (lunisolar) calendar, worked out from the molad arithmetic. Months count from Tishri:
 * 12 months in a common year, 13 in a leap year (month 6 Adar I, month 7 Adar II). One era;
 * years 5343 to 5999 (Gregorian 1583 to 2239).
 */
public class HebrewCalendar extends Calendar2 {
    private static final int MIN_YEAR = 5343;
    private static final int MAX_YEAR = 5999;
    /**
     * Day number (1 = 1 January 1 Gregorian) of 1 Tishri AM 1.
     */
    private static final long EPOCH = -1373427L;
    /**
     * The month numbers of the arithmetic (1 Nisan ... 7 Tishri ... 12 Adar, 13 Adar II) in the
     * calendar's own order, for common and leap years.
     */
    private static final int[] MONTHS_COMMON = { 7, 8, 9, 10, 11, 12, 1, 2, 3, 4, 5, 6 };
    private static final int[] MONTHS_LEAP = { 7, 8, 9, 10, 11, 12, 13, 1, 2, 3, 4, 5, 6 };
    static final DateTime minDate = new DateTime(1583, 1, 1);
    static final DateTime maxDate = new DateTime(new DateTime(2239, 9, 29, 23, 59, 59, 999).getTicks() + 9999);

    public HebrewCalendar() {
        super();
    }

    @Override
    public int[] getEras() {
        return new int[] { 1 };
    }

    @Override
    public DateTime getMaxSupportedDateTime() {
        return HebrewCalendar.maxDate;
    }

    @Override
    public DateTime getMinSupportedDateTime() {
        return HebrewCalendar.minDate;
    }

    /**
     * -1 marks the value as unset; the first read settles it at 5790.
     */
    @Override
    public int getTwoDigitYearMax() {
        if (this.twoDigitYearMax == -1) {
            this.twoDigitYearMax = 5790;
        }
        return this.twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(final int year) {
        super.verifyWritable();
        if (year < MIN_YEAR || year > MAX_YEAR) {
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
        if (month < 1 || month > monthsIn(year)) {
            throw new ArgumentOutOfRangeException("month");
        }
        return daysInMonth(year, month);
    }

    @Override
    public int getDaysInYear(final int year, final int era) {
        checkYearEra(year, era);
        return (int)(newYear(year + 1) - newYear(year));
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
        return monthsIn(year);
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
        return 3;
    }

    @Override
    public Object deepClone() {
        final HebrewCalendar c = new HebrewCalendar();
        c.twoDigitYearMax = this.twoDigitYearMax;
        return c;
    }

    private static void checkYearEra(final int year, final int era) {
        if (era != 0 && era != 1) {
            throw new ArgumentOutOfRangeException("era");
        }
        if (year < MIN_YEAR || year > MAX_YEAR) {
            throw new ArgumentOutOfRangeException("year");
        }
    }

    private static boolean isLeap(final int year) {
        return (7L * year + 1) % 19 < 7;
    }

    private static int monthsIn(final int year) {
        return isLeap(year) ? 13 : 12;
    }

    /**
     * Days from the epoch to the molad of Tishri of the year, moved by the dehiyyot that fall on
     * the day itself.
     */
    private static long elapsedDays(final int year) {
        final long monthsElapsed = Math.floorDiv(235L * year - 234, 19);
        final long partsElapsed = 12084 + 13753 * monthsElapsed;
        final long day = 29 * monthsElapsed + Math.floorDiv(partsElapsed, 25920);
        return ((3 * (day + 1)) % 7 < 3) ? day + 1 : day;
    }

    /**
     * Day number of 1 Tishri of the year, with the delays that keep year lengths legal.
     */
    private static long newYear(final int year) {
        final long ny0 = elapsedDays(year - 1);
        final long ny1 = elapsedDays(year);
        final long ny2 = elapsedDays(year + 1);
        final int correction = (ny2 - ny1 == 356) ? 2 : ((ny1 - ny0 == 382) ? 1 : 0);
        return EPOCH + ny1 + correction;
    }

    private static int daysInMonth(final int year, final int month) {
        final boolean leap = isLeap(year);
        final int m = (leap ? MONTHS_LEAP : MONTHS_COMMON)[month - 1];
        final long yearLength = newYear(year + 1) - newYear(year);
        // Heshvan has 30 days only in a complete year (355, 385), Kislev 29 only in a deficient
        // one (353, 383).
        if (m == 2 || m == 4 || m == 6 || m == 10 || m == 13 || (m == 12 && !leap)
                || (m == 8 && yearLength % 10 != 5) || (m == 9 && yearLength % 10 == 3)) {
            return 29;
        }
        return 30;
    }

    /**
     * part: 0 year, 1 day of year, 2 month, 3 day of month.
     */
    private static int getDatePart(final DateTime time, final int part) {
        final long ticks = time.getTicks();
        if (ticks < minDate.getTicks() || ticks > maxDate.getTicks()) {
            throw new ArgumentOutOfRangeException("time");
        }
        final long date = ticks / DateTime.TICKS_PER_DAY + 1;
        int year = (int)((date - EPOCH) * 98496L / 35975351L) + 1;
        if (newYear(year) > date) {
            year--;
        }
        if (newYear(year + 1) <= date) {
            year++;
        }
        if (part == 0) {
            return year;
        }
        int day = (int)(date - newYear(year)) + 1;
        if (part == 1) {
            return day;
        }
        int month = 1;
        while (day > daysInMonth(year, month)) {
            day -= daysInMonth(year, month);
            month++;
        }
        return (part == 2) ? month : day;
    }
}
