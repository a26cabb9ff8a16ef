/*
 * Converts between instants and a lunar calendar's year, month and day using a fixed table
 * covering years 1318 to 1450. Each table row holds a year's Gregorian start date and a bit mask
 * saying which of its twelve months have 30 days rather than 29. An instant becomes calendar parts
 * in toHijriParts, which finds the year's row and then walks the month bits. The reverse path,
 * toGregorianParts and then toGregorianTicks, adds month lengths to the row's start date. The
 * public getters go through getDatePart, and checkTicks, checkYear and checkDate keep every row
 * index inside the table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendars;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.calendarhelpers.CalendarMath;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;

@Attribute2
public class UmAlQuraCalendar extends Calendar2
{
    public static final int currentEra = 1;
    // One row per Hijri year: [0] is a bit mask of 30-day months, [1..3] the Gregorian start date.
    private static final int[][] monthLengths = CalendarMath.getHijriYearTable();
    /**
     * minYear and maxYear equal the 0x526 and 0x5aa bounds written out in the checks, and
     * subtracting 0x526 from a year gives its table row.
     */
    static final int minYear = 1318;
    static final int maxYear = 1450;
    /**
     * 30 April 1900 at midnight is the earliest instant checkTicks accepts.
     */
    static DateTimeValue minDate = new DateTimeValue(1900, 4, 0x1e);
    /**
     * The upper bound is 13 May 2029 at 23:59:59.999 plus 9999 more ticks, so instants inside that
     * final millisecond still pass checkTicks.
     */
    static DateTimeValue maxDate = new DateTimeValue(new DateTimeValue(0x7ed, 5, 13, 0x17, 0x3b, 0x3b, 0x3e7).getTicks() + 9999L);

    @Override
    public int getAlgorithmType()
    {
        return 2;
    }

    @Override
    public int[] getEras()
    {
        return new int[] { 1 };
    }

    @Override
    public DateTimeValue getMaxSupportedDateTime()
    {
        return maxDate;
    }

    @Override
    public DateTimeValue getMinSupportedDateTime()
    {
        return minDate;
    }

    @Override
    public int getTwoDigitYearMax()
    {
        // -1 means no value has been set yet, and the default 0x5ab (1451) is one year past the
        // last table year.
        if (super.twoDigitYearMax == -1)
        {
            super.twoDigitYearMax = 0x5ab;
        }
        return super.twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(int value)
    {
        // 99 is accepted as a special value, and any other value must be a table year from 1318 to
        // 1450.
        if ((value != 99) && ((value < 0x526) || (value > 0x5aa)))
        {
            throw new ArgumentOutOfRangeException("value");
        }
        super.verifyWritable();
        super.twoDigitYearMax = value;
    }

    @Override
    public DateTimeValue addMonths(DateTimeValue time, int months)
    {
        int num;
        int num2;
        int num3;
        // The bound of ±120000 months, ten thousand years, is checked before any month arithmetic
        // is done.
        if ((months < -120000) || (months > 120000))
        {
            throw new ArgumentOutOfRangeException("months");
        }
        int datePart = getDatePart(time, 3);
        int num4 = getDatePart(time, 2);
        int year = getDatePart(time, 0);
        // num6 counts months from month 1 of the year, starting at zero. For example, month 11
        // plus 3 gives 13, which becomes month 2 of the next year.
        int num6 = (num4 - 1) + months;
        if (num6 >= 0)
        {
            num = (num6 % 12) + 1;
            num2 = year + (num6 / 12);
        }
        else
        {
            // Java division and remainder truncate toward zero, so negative counts need this
            // branch. For example, month 2 minus 3 gives num6 of -2, month 12 + (-1 % 12) = 11,
            // and year + (-13 / 12) = year - 1.
            num = 12 + ((num6 + 1) % 12);
            num2 = year + ((num6 - 11) / 12);
        }
        // Every month has at least 29 days, so only day 30 can need clamping to the target month's
        // length.
        if (datePart > 0x1d)
        {
            num3 = getDaysInMonth(num2, num);
            if (datePart > num3)
            {
                datePart = num3;
            }
        }
        // The target year must be checked before toGregorianTicks uses it as a table index.
        checkYear(num2, 1);
        // The remainder of the old ticks modulo the day factor is the time of day, and it is added
        // to the new day's start.
        DateTimeValue time3 = new DateTimeValue((toGregorianTicks(num2, num, datePart) * 0xc92a69c000L) + (time.getTicks() % 0xc92a69c000L));
        CalendarMath.checkAddResult(time3.getTicks(), this.getMinSupportedDateTime(), this.getMaxSupportedDateTime());
        return time3;
    }

    @Override
    public DateTimeValue addYears(DateTimeValue time, int years)
    {
        return this.addMonths(time, years * 12);
    }

    @Override
    public int getDayOfMonth(DateTimeValue time)
    {
        return getDatePart(time, 3);
    }

    @Override
    public int getDayOfWeek(DateTimeValue time)
    {
        // Counts whole days since tick zero, adds one and takes the result modulo 7, so day 0
        // gives 1.
        return (int) ((((long) (time.getTicks() / 0xc92a69c000L)) + 1) % 7L);
    }

    @Override
    public int getDayOfYear(DateTimeValue time)
    {
        return getDatePart(time, 1);
    }

    @Override
    public int getDaysInMonth(int year, int month, int era)
    {
        checkDate(year, month, era);
        // Bit (month - 1) of the row's mask marks a 30-day month. For example, mask 5 (binary 101)
        // gives months 1 and 3 thirty days and the rest 29.
        if ((monthLengths[year - 0x526][0] & (((int) 1) << (month - 1))) != 0)
        {
            return 30;
        }
        return 0x1d;
    }

    @Override
    public int getDaysInYear(int year, int era)
    {
        checkYear(year, era);
        return getYearLength(year);
    }

    @Override
    public int getEra(DateTimeValue time)
    {
        checkTicks(time.getTicks());
        return 1;
    }

    @Override
    public int getLeapMonth(int year, int era)
    {
        checkYear(year, era);
        return 0;
    }

    @Override
    public int getMonth(DateTimeValue time)
    {
        return getDatePart(time, 2);
    }

    @Override
    public int getMonthsInYear(int year, int era)
    {
        checkYear(year, era);
        return 12;
    }

    @Override
    public int getYear(DateTimeValue time)
    {
        return getDatePart(time, 0);
    }

    @Override
    public boolean isLeapDay(int year, int month, int day, int era)
    {
        // Days 1 to 29 exist in every month, so only year and month need checking. Day 30 needs
        // the month's length. No day counts as a leap day.
        if ((day >= 1) && (day <= 0x1d))
        {
            checkDate(year, month, era);
            return false;
        }
        int daysInMonth = getDaysInMonth(year, month, era);
        if ((day < 1) || (day > daysInMonth))
        {
            throw new ArgumentOutOfRangeException("day");
        }
        return false;
    }

    @Override
    public boolean isLeapMonth(int year, int month, int era)
    {
        checkDate(year, month, era);
        return false;
    }

    @Override
    public boolean isLeapYear(int year, int era)
    {
        checkYear(year, era);
        // 355 days means seven of the twelve months have 30 days, because 12 × 29 + 7 = 355.
        return (getYearLength(year) == 0x163);
    }

    @Override
    public DateTimeValue toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era)
    {
        // Follows the same split as isLeapDay: only day numbers outside 1 to 29 need the month's
        // length.
        if ((day < 1) || (day > 0x1d))
        {
            int daysInMonth = this.getDaysInMonth(year, month, era);
            if ((day < 1) || (day > daysInMonth))
            {
                throw new ArgumentOutOfRangeException("day");
            }
        }
        else
        {
            checkDate(year, month, era);
        }
        long gregorianTicks = toGregorianTicks(year, month, day);
        if (gregorianTicks < 0L)
        {
            throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadYearMonthDay");
        }
        // The day number times the day factor gives midnight, and timeToTicks adds the time of
        // day.
        return new DateTimeValue((gregorianTicks * 0xc92a69c000L) + Calendar2.timeToTicks(hour, minute, second, millisecond));
    }

    @Override
    public int toFourDigitYear(int year)
    {
        // Years of 100 or more must already be table years, and smaller values are passed to the
        // base class.
        if (year >= 100)
        {
            if ((year < 0x526) || (year > 0x5aa))
            {
                throw new ArgumentOutOfRangeException("year");
            }
            return year;
        }

        return super.toFourDigitYear(year);
    }

    @Override
    public int getCurrentEra()
    {
        return 1;
    }

    @Override
    public Object deepClone()
    {
        UmAlQuraCalendar calendar = new UmAlQuraCalendar();
        calendar.setTwoDigitYearMax(getTwoDigitYearMax());
        return calendar;
    }

    static void checkEra(int era)
    {
        // Era 0 is accepted as well as 1.
        if ((era < 0) || (era > 1))
        {
            throw new ArgumentOutOfRangeException("era");
        }
    }

    static void checkTicks(long ticks)
    {
        if ((maxDate.getTicks() < ticks) || (minDate.getTicks() > ticks))
        {
            throw new ArgumentOutOfRangeException("time");
        }
    }

    static void checkDate(int year, int month, int era)
    {
        checkYear(year, era);
        if ((month < 1) || (month > 12))
        {
            throw new ArgumentOutOfRangeException("month");
        }
    }

    static void checkYear(int year, int era)
    {
        checkEra(era);
        if ((year < 0x526) || (year > 0x5aa))
        {
            throw new ArgumentOutOfRangeException("year");
        }
    }

    private static void toHijriParts(DateTimeValue time, int[] year, int[] month, int[] day)
    {
        // Estimate the year row from the day count, then move forward to the row whose start is not after the date.
        int index = (int) (((time.getTicks() - minDate.getTicks()) / 0xc92a69c000L) / 0x163L);
        // Because of the pre-increment, the first row compared is index + 1. The scan stops at the
        // first row whose start is not before time, and the row before it is taken unless time
        // falls exactly on that start.
        while (time.compareTo(fromParts(monthLengths[++index])) > 0)
        {
        }
        if (time.compareTo(fromParts(monthLengths[index])) != 0)
        {
            index--;
        }
        TimeSpan2 span = time.subtract(fromParts(monthLengths[index]));
        year[0] = index + 0x526;
        month[0] = 1;
        day[0] = 1;
        double totalDays = span.getTotalDays();
        int num4 = monthLengths[index][0];
        // The mask's low bit gives the current month's length. Each whole month is subtracted and
        // the mask shifted. For example, 40 days into a year whose first month has 30 days leaves
        // 10, which is less than 29, so the result is month 2, day 11.
        int num5 = 0x1d + (num4 & 1);
        while (totalDays >= num5)
        {
            totalDays -= num5;
            num4 = num4 >> 1;
            num5 = 0x1d + (num4 & 1);
            month[0]++;
        }
        day[0] += (int) totalDays;
    }

    private static void toGregorianParts(int year, int month, int day, int[] gregorianYear, int[] gregorianMonth, int[] gregorianDay)
    {
        // The offset starts at day - 1, and the loop adds the lengths of all months before the
        // given month, taken from the mask's low bits.
        int num = day - 1;
        int index = year - 0x526;
        DateTimeValue time = fromParts(monthLengths[index]);
        int num3 = monthLengths[index][0];
        for (int i = 1; i < month; i++)
        {
            num += 0x1d + (num3 & 1);
            num3 = num3 >> 1;
        }
        time = time.addDays(num);
        gregorianYear[0] = time.getYear();
        gregorianMonth[0] = time.getMonth();
        gregorianDay[0] = time.getDay();
    }

    private static long toGregorianTicks(int year, int month, int day)
    {
        int[] numArray = new int[1];
        int[] numArray2 = new int[1];
        int[] numArray3 = new int[1];
        toGregorianParts(year, month, day, numArray, numArray2, numArray3);
        return CalendarMath.getAbsoluteDate(numArray[0], numArray2[0], numArray3[0]);
    }

    int getDatePart(DateTimeValue time, int part)
    {
        int[] numArray = new int[1];
        int[] numArray2 = new int[1];
        int[] numArray3 = new int[1];
        checkTicks(time.getTicks());
        toHijriParts(time, numArray, numArray2, numArray3);
        switch (part)
        {
            case 0:
                return numArray[0];

            case 1:
                // Day of year is the date's day number minus that of month 1, day 1, plus one.
                return ((int) ((toGregorianTicks(numArray[0], numArray2[0], numArray3[0]) - toGregorianTicks(numArray[0], 1, 1)) + 1L));

            case 2:
                return numArray2[0];

            case 3:
                return numArray3[0];
        }
        // Any part code outside 0 to 3 ends here.
        throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
    }

    static int getYearLength(int year)
    {
        int num = 0;
        int num2 = monthLengths[year - 0x526][0];
        for (int i = 1; i <= 12; i++)
        {
            num += 0x1d + (num2 & 1);
            num2 = num2 >> 1;
        }
        return num;
    }

    private static DateTimeValue fromParts(int[] hijriParts)
    {
        // Row elements 1, 2 and 3 are the Gregorian year, month and day of the year's first day.
        return new DateTimeValue(hijriParts[1], hijriParts[2], hijriParts[3]);
    }
}
