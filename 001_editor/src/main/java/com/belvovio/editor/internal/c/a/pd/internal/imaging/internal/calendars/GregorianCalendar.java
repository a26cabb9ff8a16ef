/*
 * Implements the proleptic Gregorian calendar over tick-based DateTimeValue instances, with a
 * single era and twelve months. Date parts come from CalendarMath.getDatePart using index 0 for
 * year, 1 for day of year, 2 for month and 3 for day, and getTicks turns a year, month and day
 * back into ticks. Year-taking queries accept only years 1 to 9999 and era 0 or 1. Setters call
 * verifyWritable on the base class before changing state, and getInstance hands out one lazily
 * created shared instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendarmath.CalendarMath;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class GregorianCalendar extends Calendar2 {

    /**
     * Display variant; the constructor accepts any value from 1 to 12, while setCalendarType
     * accepts only the six GregorianCalendarType constants.
     */
    int calendarType;

    public static int defaultEra = 1;

    private static Calendar2 instance;

    public GregorianCalendar() {
        this(1);
    }

    public GregorianCalendar(int type) {
        if (type >= 1 && type <= 12)
            calendarType = type;
        else
            throw new ArgumentOutOfRangeException("type");
    }

    @Override
    public int getAlgorithmType() {
        return 1;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(int value) {
        super.verifyWritable();
        switch (value) {
            case GregorianCalendarType.LOCALIZED:
            case GregorianCalendarType.US_ENGLISH:
            case GregorianCalendarType.MIDDLE_EAST_FRENCH:
            case GregorianCalendarType.ARABIC:
            case GregorianCalendarType.TRANSLITERATED_ENGLISH:
            case GregorianCalendarType.TRANSLITERATED_FRENCH:
                calendarType = value;
                break;
            default:
                throw new ArgumentOutOfRangeException("gregorianCalendarType");
        }
    }

    @Override
    public int[] getEras() {
        return new int[] {1};
    }

    @Override
    public DateTimeValue getMinSupportedDateTime() {
        return DateTimeValue.MIN_VALUE.toDateTimeValue();
    }

    @Override
    public DateTimeValue getMaxSupportedDateTime() {
        return DateTimeValue.MAX_VALUE.toDateTimeValue();
    }

    @Override
    public int getTwoDigitYearMax() {
        // The base field is -1 until it is set, so the first read stores and returns the default
        // 2029.
        if (twoDigitYearMax == -1)
            twoDigitYearMax = 2029;
        return twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(int value) {
        super.verifyWritable();
        // The upper bound of the two-digit window must lie in 99..9999.
        if (value >= 99 && value <= 9999)
            twoDigitYearMax = value;
        else
            throw new ArgumentOutOfRangeException("year");
    }

    @Override
    public DateTimeValue addMonths(DateTimeValue time, int months) {
        // The bound of 120000 months keeps the month arithmetic below within int range, and it
        // also spans the full 1..9999 year range.
        if (months < -120000 || months > 120000)
            throw new ArgumentOutOfRangeException("months");

        // Get the date in a broken-down form
        int absoluteMonth = CalendarMath.getDatePart(time.getTicks(), 0);
        int month = CalendarMath.getDatePart(time.getTicks(), 2);
        int day = CalendarMath.getDatePart(time.getTicks(), 3);

        // Zero-based month offset from January of the current year; for example, November (11)
        // plus 3 gives 13.
        int datePartArrayIndex = month - 1 + months;
        if (datePartArrayIndex >= 0) {
            // Positive offsets split directly: 13 gives month 13 % 12 + 1 = 2 and adds 13 / 12 = 1
            // year.
            month = datePartArrayIndex % 12 + 1;
            absoluteMonth = absoluteMonth + (datePartArrayIndex / 12);
        } else {
            // Java's remainder and division truncate toward zero, so negative offsets are shifted:
            // February minus 3 gives index -2, month 12 + (-1 % 12) = 11, and year change (-2 -
            // 11) / 12 = -1.
            month = 12 + (datePartArrayIndex + 1) % 12;
            absoluteMonth = absoluteMonth + (datePartArrayIndex - 11) / 12;
        }

        // Calculate the number of days in the given month
        int[] daysTo = (absoluteMonth % 4 == 0)
                && ((absoluteMonth % 100 != 0) || (absoluteMonth % 400 == 0)) ? CalendarMath.DAYS_TO_MONTH_366
                : CalendarMath.DAYS_TO_MONTH_365;
        // Month length comes from the cumulative day table for a leap or common year.
        int n = daysTo[month] - daysTo[month - 1];

        // Clamps to the end of the month, so January 31 plus one month becomes February 28 or 29.
        if (day > n)
            day = n;

        // Calculate and return the resulted DateTime value
        long ticks = getTicks(absoluteMonth, month, day) + (time.getTicks() % 864000000000L);
        CalendarMath.checkRange(ticks, getMaxSupportedDateTime(), getMinSupportedDateTime());
        return new DateTimeValue(ticks);
    }

    @Override
    public DateTimeValue addYears(DateTimeValue time, int years) {
        return addMonths(time, years * 12);
    }

    @Override
    public int getDay(DateTimeValue time) {
        return CalendarMath.getDatePart(time.getTicks(), 3);
    }

    @Override
    public int getDayOfWeek(DateTimeValue time) {
        // Counts whole days since tick zero and shifts by one, so day 0 maps to 1 and day 6 wraps
        // to 0.
        return (int) (time.getTicks() / 864000000000L + 1) % 7;
    }

    @Override
    public int getDayOfYear(DateTimeValue time) {
        return CalendarMath.getDatePart(time.getTicks(), 1);
    }

    @Override
    public int getDaysInMonth(int year, int month, int era) {
        if (era != 0 && era != 1)
            throw new ArgumentOutOfRangeException("era");

        if (year < 1 || year > 9999)
            throw new ArgumentOutOfRangeException("year");

        if (month < 1 || month > 12)
            throw new ArgumentOutOfRangeException("month");

        int[] daysTo = (year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0))
                ? CalendarMath.DAYS_TO_MONTH_366 : CalendarMath.DAYS_TO_MONTH_365;
        return daysTo[month] - daysTo[month - 1];
    }

    @Override
    public int getDaysInYear(int year, int era) {
        if (era != 0 && era != 1)
            throw new ArgumentOutOfRangeException("era");

        if (year < 1 || year > 9999)
            throw new ArgumentOutOfRangeException("year");

        // Uses the same leap rule as isLeapYear, written as the negated condition for common
        // years.
        if (year % 4 != 0 || (year % 100 == 0) && (year % 400 != 0))
            return 365;
        return 366;
    }

    public static Calendar2 getInstance() {
        // Created on the first call and reused after that.
        if (instance == null)
            instance = new GregorianCalendar();
        return instance;
    }

    @Override
    public int getEra(DateTimeValue time) {
        return 1;
    }

    @Override
    public int getLeapMonth(int year, int era) {
        if (era != 0 && era != 1)
            throw new ArgumentOutOfRangeException("era");

        if (year < 1 || year > 9999)
            throw new ArgumentOutOfRangeException("year");

        // The Gregorian calendar has no leap month, so after validation the result is always 0.
        return 0;
    }

    @Override
    public int getMonth(DateTimeValue time) {
        return CalendarMath.getDatePart(time.getTicks(), 2);
    }

    @Override
    public int getMonthsInYear(int year, int era) {
        if (era != 0 && era != 1)
            throw new ArgumentOutOfRangeException("era");

        if (year < 1 || year > 9999)
            throw new ArgumentOutOfRangeException("year");
        return 12;
    }

    @Override
    public int getWeekOfYear(DateTimeValue time, int rule, int firstDayOfWeek) {
        // Day of week must be 0..6, matching the range getDayOfWeek yields.
        if (firstDayOfWeek < 0 || firstDayOfWeek > 6) {
            throw new ArgumentOutOfRangeException("firstDayOfWeek");
        }
        // Rule 0 defers to the base class, rule 1 needs a full first week, rule 2 needs at least
        // four days in it, and any other rule is rejected.
        switch (rule) {
            case 1:
                // first week needs all 7 days
                return (CalendarMath.weekOfYear(this, time, firstDayOfWeek, 7, 365));

            case 2:
                // first week needs at least 4 days
                return (CalendarMath.weekOfYear(this, time, firstDayOfWeek, 4, 365));

            case 0:
                return (super.getFirstWeekOfYear(time, firstDayOfWeek));
        }
        throw new ArgumentOutOfRangeException("rule");
    }

    @Override
    public int getYear(DateTimeValue time) {
        return CalendarMath.getDatePart(time.getTicks(), 0);
    }

    @Override
    public boolean isLeapDay(int year, int month, int day, int era) {

        if (month < 1 || month > 12)
            throw new ArgumentOutOfRangeException("month");

        if (era != 0 && era != 1)
            throw new ArgumentOutOfRangeException("era");

        if (year < 1 || year > 9999)
            throw new ArgumentOutOfRangeException("year");

        // The day is checked against the actual month length, so February 29 of a common year is
        // rejected instead of returning false.
        if (day < 1 || day > getDaysInMonth(year, month))
            throw new ArgumentOutOfRangeException("day");

        if (!isLeapYear(year))
            return false;

        // Only February 29 of a leap year counts as a leap day.
        if (month != 2 || day != 29)
            return false;

        return true;
    }

    @Override
    public boolean isLeapMonth(int year, int month, int era) {
        if (era != 0 && era != 1)
            throw new ArgumentOutOfRangeException("era");

        if (year < 1 || year > 9999)
            throw new ArgumentOutOfRangeException("year");

        if (month < 1 || month > 12)
            throw new ArgumentOutOfRangeException("month");

        return false;
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        if (era != 0 && era != 1)
            throw new ArgumentOutOfRangeException("era");

        if (year < 1 || year > 9999)
            throw new ArgumentOutOfRangeException("year");

        // Divisible by 4 but not by 100 is leap, and century years are leap only when divisible by
        // 400; for example, 1900 is not, 2000 is.
        if (year % 4 != 0)
            return false;
        if (year % 100 != 0)
            return true;
        return year % 400 == 0;
    }

    @Override
    public DateTimeValue createDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond,
                                        int era) {
        if (era != 0 && era != 1)
            throw new ArgumentOutOfRangeException("era");

        // Only the era is checked here, and the remaining range checks are left to the
        // DateTimeValue constructor.
        return new DateTimeValue(year, month, day, hour, minute, second, millisecond);
    }

    @Override
    public int getYearOfEra(int year) {
        // Only the upper bound is checked here, and other checks are left to the base
        // implementation.
        if (year > 9999)
            throw new ArgumentOutOfRangeException("year");
        return super.getYearOfEra(year);
    }

    @Override
    public int getEraCount() {
        return 1;
    }

    @Override
    public Object deepClone() {
        // Copies the calendar type and two-digit window; reading getTwoDigitYearMax on the source
        // fixes its default of 2029 if none was set.
        GregorianCalendar result = new GregorianCalendar(getCalendarType());
        result.setTwoDigitYearMax(getTwoDigitYearMax());
        return result;
    }

    long getTicks(int year, int month, int day) {
        // Converts a day count into ticks with the per-day factor addMonths also uses, giving
        // midnight of that date.
        return CalendarMath.getDaysFromDate(year, month, day) * 864000000000L;
    }
}
