/*
 * Converts between DateTime2 ticks and a table-driven Hijri calendar covering years 1318 to 1450,
 * where each year's row gives twelve month lengths and a Gregorian start date. convertToHijri
 * finds the row holding a moment and walks forward through month lengths. convertToGregorian walks
 * the same lengths to an offset from the year start. getDatePart and getAbsoluteDate build the
 * field getters, addMonths and toDateTime on these two conversions, and checkTimeRange,
 * checkYearEra and checkYearMonth validate input before any table row is read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class HijriCalendar2 extends Calendar2 {

    public static final int HIJRI_ERA = 1;
    // Per year: [0] is a bitmask of month lengths (bit set = 30 days), [1..3] the Gregorian start date.
    private static final int[][] yearData = CalendarData.getHijriYearData();
    static final int MIN_YEAR = 1318;
    static final int MAX_YEAR = 1450;
    static DateTime2 minDate = new DateTime2(1900, 4, 30);
    static DateTime2 maxDate;

    public HijriCalendar2() {

    }

    /**
     * Both 0, the era the base overloads pass, and 1 are accepted.
     */
    static void checkEra(int era) {
        if (era < 0 || era > 1) {
            throw new ArgumentOutOfRangeException2("era");
        }
    }

    static {
        DateTime2 lastMoment = new DateTime2(2029, 5, 13, 23, 59, 59, 999);
        // The same end-of-day step applies here: 9999 extra ticks reach the last tick of
        // 2029-05-13, so that whole day passes checkTimeRange.
        maxDate = new DateTime2(lastMoment.getTicks() + 9999);
    }

    @Override
    public int getEraCount() {
        return 2;
    }

    @Override
    public int[] getEras() {
        return new int[]{1};
    }

    static void checkTimeRange(long ticks) {
        if (maxDate.getTicks() < ticks || minDate.getTicks() > ticks) {
            throw new ArgumentOutOfRangeException2("time");
        }
    }

    static void checkYearMonth(int year, int month, int era) {
        checkYearEra(year, era);
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException2("month");
        }
    }

    static void checkYearEra(int year, int era) {
        checkEra(era);
        if (year < 1318 || year > 1450) {
            throw new ArgumentOutOfRangeException2("year");
        }
    }

    private static void convertToHijri(DateTime2 time, int[] year, int[] month, int[] day) {
        // Whole days since minDate divided by 355 give a starting row no later than the right year
        // as long as no year is longer than 355 days; 864000000000 is the number of ticks in one
        // day.
        int index = ((int) ((time.getTicks() - minDate.getTicks()) / 864000000000L)) / 355;
        // advance to the first year that starts after the given date
        while (time.compareTo(getYearStart(yearData[++index])) > 0) {
        }
        // Step back unless time is exactly a row's start: a moment inside row 1's year stops the
        // loop at row 2 and ends on row 1, while a moment equal to row 1's start keeps row 1.
        if (time.compareTo(getYearStart(yearData[index])) != 0) {
            index--;
        }
        TimeSpan2 elapsed = time.subtract(getYearStart(yearData[index]));
        year[0] = index + 1318;
        month[0] = 1;
        day[0] = 1;
        // Elapsed days keep the fractional time of day, so noon on day 30 of a 30-day month is
        // 29.5, which stays below 30 and gives day 30.
        double totalDays = elapsed.getTotalDays();
        int monthBits = yearData[index][0];
        int daysInMonth = 29 + (monthBits & 1);
        // Bit 0 is month 1; each full month is subtracted and the mask shifted. Example: 35 days
        // elapsed with month 1 at 30 days and month 2 at 29 leaves 5, so the result is month 2,
        // day 6.
        while (totalDays >= daysInMonth) {
            totalDays -= daysInMonth;
            monthBits = monthBits >> 1;
            daysInMonth = 29 + (monthBits & 1);
            month[0] = month[0] + 1;
        }
        day[0] = day[0] + ((int) totalDays);
    }

    /**
     * Goes through convertToGregorian and CalendarData.toTicks. Callers treat the result as a
     * whole-day number: addMonths and toDateTime multiply it by 864000000000, and getDatePart
     * subtracts two results.
     */
    private static long getAbsoluteDate(int year, int month, int day) {
        int[] gregorianYear = new int[1];
        int[] gregorianMonth = new int[1];
        int[] gregorianDay = new int[1];
        convertToGregorian(year, month, day, gregorianYear, gregorianMonth, gregorianDay);
        return CalendarData.toTicks(gregorianYear[0], gregorianMonth[0], gregorianDay[0]);
    }

    private static DateTime2 getYearStart(int[] yearInfo) {
        return new DateTime2(yearInfo[1], yearInfo[2], yearInfo[3]);
    }

    /**
     * The result is 348 plus the number of set bits among the low twelve; year must already lie in
     * 1318 to 1450, or the row lookup fails.
     */
    static int calculateDaysInYear(int year) {
        int days = 0;
        int monthBits = yearData[year - 1318][0];
        for (int month = 1; month <= 12; month++) {
            days = days + 29 + (monthBits & 1);
            monthBits = monthBits >> 1;
        }
        return days;
    }

    private static void convertToGregorian(int year, int month, int day, int[] gregorianYear, int[] gregorianMonth, int[] gregorianDay) {
        // day - 1 because day 1 is the year start itself; for example, month 2 day 6 after a
        // 30-day month 1 gives 5 + 30 = 35 days past the start.
        int days = day - 1;
        DateTime2 yearStart = getYearStart(yearData[year - 1318]);
        int monthBits = yearData[year - 1318][0];
        for (int m = 1; m < month; m++) {
            days += (monthBits & 1) + 29;
            monthBits = monthBits >> 1;
        }
        DateTime2 date = yearStart.addDays(days);
        gregorianYear[0] = date.getYear();
        gregorianMonth[0] = date.getMonth();
        gregorianDay[0] = date.getDay();
    }

    /**
     * Part 0 is the year, 2 the month and 3 the day. Part 1 is the day of the year, the day
     * distance from month 1 day 1 plus one. Any other part throws.
     */
    int getDatePart(DateTime2 time, int part) {
        int[] year = new int[1];
        int[] month = new int[1];
        int[] day = new int[1];
        checkTimeRange(time.getTicks());
        convertToHijri(time, year, month, day);
        int hijriYear = year[0];
        int hijriMonth = month[0];
        int hijriDay = day[0];
        switch (part) {
            case 0:
                return hijriYear;
            case 2:
                return hijriMonth;
            case 3:
                return hijriDay;
            default:
                if (part != 1) {
                    throw new InvalidOperationException2("InvalidOperation_DateTimeParsing");
                }
                return (int) ((getAbsoluteDate(hijriYear, hijriMonth, hijriDay) - getAbsoluteDate(hijriYear, 1, 1)) + 1);
        }
    }

    @Override
    public DateTime2 getMaxSupportedDate() {
        return maxDate;
    }

    @Override
    public DateTime2 getMinSupportedDate() {
        return minDate;
    }

    @Override
    public int getTwoDigitYearMax() {
        // -1 means unset, and the first read stores 1451.
        if (this.twoDigitYearMax == -1) {
            this.twoDigitYearMax = 1451;
        }
        return this.twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(int value) {
        // 99 or a year from 1318 to 1450 is allowed, and the range is checked before the read-only
        // flag.
        if (value != 99 && (value < 1318 || value > 1450)) {
            throw new ArgumentOutOfRangeException2("value");
        }
        super.checkReadOnly();
        this.twoDigitYearMax = value;
    }

    @Override
    public DateTime2 addMonths(DateTime2 time, int months) {
        DateTime2 result;
        if (months < -120000 || months > 120000) {
            throw new ArgumentOutOfRangeException2("months");
        }
        int day = getDatePart(time, 3);
        int month = getDatePart(time, 2);
        int year = getDatePart(time, 0);
        // monthIndex is zero-based so that division and remainder split it into years: month 11
        // plus 3 months gives 13, which is month 2 of the next year.
        int monthIndex = (month - 1) + months;
        if (monthIndex >= 0) {
            month = (monthIndex % 12) + 1;
            year += monthIndex / 12;
        } else {
            // Negative indexes are shifted so that Java's truncating division still counts whole
            // years back: -1 gives month 12 of the previous year, and -13 gives month 12 two years
            // back.
            month = (12 + ((monthIndex + 1) % 12));
            year += (monthIndex - 11) / 12;
        }
        // Only day 30 can overrun, so the month length is read just then, and a day 30 moved into
        // a 29-day month becomes 29.
        if (day > 29) {
            int daysInMonth = getDaysInMonth(year, month);
            if (day > daysInMonth) {
                day = daysInMonth;
            }
        }
        checkYearEra(year, 1);
        // The new day number is joined with the original time of day, which is the remainder of
        // the ticks by one day.
        result = new DateTime2((getAbsoluteDate(year, month, day) * 864000000000L) + (time.getTicks() % 864000000000L));
        CalendarData.checkTicks(result.getTicks(), getMinSupportedDate(), getMaxSupportedDate());
        return result;
    }

    @Override
    public DateTime2 addYears(DateTime2 time, int years) {
        // Twelve months per year, so the month limit caps this at ±10000 years.
        return addMonths(time, years * 12);
    }

    @Override
    public int getDayOfMonth(DateTime2 time) {
        return getDatePart(time, 3);
    }

    @Override
    public int getDayOfWeek(DateTime2 time) {
        return (int) ((time.getTicks() / 864000000000L) + 1) % 7;
    }

    @Override
    public int getDayOfYear(DateTime2 time) {
        return getDatePart(time, 1);
    }

    @Override
    public int getDaysInMonth(int year, int month, int era) {
        checkYearMonth(year, month, era);
        // Month m is bit m - 1, so month 12 reads bit 11.
        if ((yearData[(year - 1318)][0] & (1 << (month - 1))) == 0) {
            return 29;
        }
        return 30;
    }

    @Override
    public int getDaysInYear(int year, int era) {
        checkYearEra(year, era);
        return calculateDaysInYear(year);
    }

    @Override
    public int getEra(DateTime2 time) {
        checkTimeRange(time.getTicks());
        return 1;
    }

    @Override
    public int getLeapMonth(int year, int era) {
        checkYearEra(year, era);
        return 0;
    }

    @Override
    public int getMonth(DateTime2 time) {
        return getDatePart(time, 2);
    }

    @Override
    public int getMonthsInYear(int year, int era) {
        checkYearEra(year, era);
        return 12;
    }

    @Override
    public int getYear(DateTime2 time) {
        return getDatePart(time, 0);
    }

    @Override
    public boolean isValidDay(int year, int month, int day, int era) {
        if (day < 1 || day > 29) {
            int daysInMonth = getDaysInMonth(year, month, era);
            if (day < 1 || day > daysInMonth) {
                throw new ArgumentOutOfRangeException2("day");
            }
            return false;
        }
        checkYearMonth(year, month, era);
        return false;
    }

    @Override
    public boolean isLeapMonth(int year, int month, int era) {
        checkYearMonth(year, month, era);
        return false;
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        checkYearEra(year, era);
        // A year of 355 days, meaning seven 30-day months, counts as leap.
        return calculateDaysInYear(year) == 355;
    }

    @Override
    public DateTime2 toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        long absoluteDate;
        // Days 1 to 29 exist in every month, so only the year and month are checked for them; any
        // other day is compared with the real month length, which validates the year and month
        // too.
        if (day < 1 || day > 29) {
            int daysInMonth = getDaysInMonth(year, month, era);
            if (day < 1 || day > daysInMonth) {
                throw new ArgumentOutOfRangeException2("day");
            }
        } else {
            checkYearMonth(year, month, era);
        }
        absoluteDate = getAbsoluteDate(year, month, day);
        if (absoluteDate >= 0) {
            return new DateTime2((absoluteDate * 864000000000L) +
                    timeToTicks(hour, minute, second, millisecond));
        }
        throw new ArgumentOutOfRangeException2("ArgumentOutOfRange_BadYearMonthDay");
    }

    @Override
    public int toFourDigitYear(int year) {
        // Two-digit years use the base window ending at getTwoDigitYearMax, which is 1451 by
        // default: 51 becomes 1451 and 52 becomes 1352. Larger values must already be a year in
        // range.
        if (year < 100) {
            return super.toFourDigitYear(year);
        }
        checkYearEra(year, 1);
        return year;
    }

    @Override
    public int getCalendarId() {
        return 1;
    }

    @Override
    public Object deepClone() {
        final HijriCalendar2 calendar = new HijriCalendar2();
        calendar.setTwoDigitYearMax(getTwoDigitYearMax());

        return calendar;
    }
}
