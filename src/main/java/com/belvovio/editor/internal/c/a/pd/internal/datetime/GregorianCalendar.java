/*
 * Implements the proleptic Gregorian calendar for years 1 through 9999 in a single era, working
 * directly on DateTime tick counts. A day is 864,000,000,000 ticks, which is 10,000 ticks per
 * millisecond. CalendarData.getDatePart splits a tick count into parts: selector 0 gives the year,
 * 1 the day of year, 2 the month and 3 the day, as the getters below show. Month arithmetic
 * rebuilds a date from those parts through toTicks, then adds back the original time of day.
 * Validation methods take era 0 or 1 and throw ArgumentOutOfRangeException for anything outside
 * their ranges.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/**
 * Represents the Gregorian calendar.
 *
 */
@MarkerAttribute
public class GregorianCalendar extends Calendar2
{
	/**
	 * Holds one of the GregorianCalendarType constants; both the constructor and setCalendarType
	 * validate it.
	 */
	int calendarType;

    public static int ERA = 1;

    public GregorianCalendar()
    {
        // The no-argument form uses LOCALIZED, which is also the type of the shared default
        // instance.
        this(GregorianCalendarType.LOCALIZED);
    }

    public GregorianCalendar(int type)
    {
        // The constructor checks a numeric range, while setCalendarType accepts only the six
        // listed constants.
        if (type >= GregorianCalendarType.LOCALIZED &&
            type <= GregorianCalendarType.TRANSLITERATED_FRENCH)
        {
            this.calendarType = type;
        }
        else
        {
            throw new ArgumentOutOfRangeException("type");
        }
    }

    @Override
	public int getEraCount()
    {
        return 1;
    }

    public int getCalendarType()
    {
        return this.calendarType;
    }

    public void setCalendarType(int value)
    {
        super.checkReadOnly();
        switch (value)
        {
            case GregorianCalendarType.LOCALIZED:
            case GregorianCalendarType.US_ENGLISH:
            case GregorianCalendarType.MIDDLE_EAST_FRENCH:
            case GregorianCalendarType.ARABIC:
            case GregorianCalendarType.TRANSLITERATED_ENGLISH:
            case GregorianCalendarType.TRANSLITERATED_FRENCH:
                this.calendarType = value;
                return;
            default:
                throw new ArgumentOutOfRangeException("gregorianCalendarType");
        }
    }

    @Override
	public int[] getEras()
    {
        return new int[] { 1 };
    }

    @Override
	public DateTime getMaxSupportedDate()
    {
        return DateTime.MAX_VALUE.copy();
    }

    @Override
	public DateTime getMinSupportedDate()
    {
    	return DateTime.MIN_VALUE.copy();
    }

    @Override
	public int getTwoDigitYearMax()
    {
        // -1 means unset; the first read fills in 2029 and keeps it.
        if (this.twoDigitYearMax == -1)
        {
            this.twoDigitYearMax = 2029;
        }
        return this.twoDigitYearMax;
    }

    @Override
	public void setTwoDigitYearMax(int value)
    {
        super.checkReadOnly();
        if (value >= 99 && value <= 9999)
        {
            this.twoDigitYearMax = value;
        }
        else
        {
            throw new ArgumentOutOfRangeException("year");
        }
    }

    @Override
	public DateTime addMonths(DateTime time, int months)
    {
        // Limits the shift to ±120,000 months, which is 10,000 years, before any year arithmetic
        // takes place.
        if (months < -120000 || months > 120000)
        {
            throw new ArgumentOutOfRangeException("months");
        }

        int num = CalendarData.getDatePart(time.getTicks(), 0);
        int num2 = CalendarData.getDatePart(time.getTicks(), 2);
        int num3 = CalendarData.getDatePart(time.getTicks(), 3);
        // Zero-based month index after the shift; for example, March (num2 = 3) plus 10 gives 12,
        // which is January of the next year.
        int num4 = (num2 - 1) + months;
        if (num4 >= 0)
        {
            num2 = num4 % 12 + 1;
            num += num4 / 12;
        }
        else
        {
            // Java's % and / round toward zero, so negative indices need adjusting. For example,
            // March 2024 minus 14 months gives num4 = -12. That yields month 12 + (-11) = 1 and
            // year 2024 + (-23 / 12) = 2023, which is January 2023.
            num2 = 12 + (num4 + 1) % 12;
            num += (num4 - 11) / 12;
        }
        int[] daysToMonth = ((num % 4) == 0) && ((num % 100) != 0 || (num % 400) == 0) ?
        		CalendarData.daysToMonthLeap : CalendarData.daysToMonthCommon;
        int daysInMonth = daysToMonth[num2] - daysToMonth[num2 - 1];

        // The day is clamped to the target month's length, so 31 January plus one month becomes 28
        // February in a common year.
        if (num3 > daysInMonth)
        {
            num3 = daysInMonth;
        }

        // keep the time of day of the source date
        long rawAddResult = this.toTicks(num, num2, num3)
            + time.getTicks() % 864000000000L;
        // The rebuilt tick count is checked against this calendar's supported range before any
        // DateTime is created.
        CalendarData.checkAddResult(rawAddResult,
        		this.getMinSupportedDate(), this.getMaxSupportedDate());

        return new DateTime(rawAddResult);
    }

    @Override
	public DateTime addYears(DateTime time, int years)
    {
        // Years are handled as twelve-month steps, so 29 February plus one year is clamped to 28
        // February.
        return this.addMonths(time, years * 12);
    }

    @Override
	public int getDayOfMonth(DateTime time)
    {
        return CalendarData.getDatePart(time.getTicks(), 3);
    }

    @Override
	public int getDayOfWeek(DateTime time)
    {
        // Counts whole days since tick zero, adds one and takes the remainder by 7. Day 0 gives 1,
        // and day 6 gives 0.
        return (int) ((time.getTicks() / 864000000000L) + 1) % 7;
    }

    @Override
    public int getDayOfYear(DateTime time)
	{
    	return CalendarData.getDatePart(time.getTicks(), 1);
	}

    @Override
    public int getDaysInMonth(int year, int month, int era)
    {
        if (era != 0 && era != 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }

        if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }

        if (month < 1 || month > 12)
        {
            throw new ArgumentOutOfRangeException("month");
        }

        // The cumulative day table is chosen by the leap rule (divisible by 4 and not by 100, or
        // divisible by 400), so 1900 gets 28 days in February and 2000 gets 29. The month length
        // is the difference between neighbouring entries.
        int[] daysToMonth = (year % 4) == 0 && (year % 100) != 0 || (year % 400) == 0 ?
        		CalendarData.daysToMonthLeap : CalendarData.daysToMonthCommon;
        return daysToMonth[month] - daysToMonth[month - 1];
    }

    @Override
	public int getDaysInYear(int year, int era)
    {
        if (era != 0 && era != 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }
        else if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        return (((year % 4) == 0) && ((year % 100) != 0 || (year % 400) == 0))
            ? 366 : 365;
    }

    @Override
    public int getEra(DateTime time)
	{
    	return 1;
	}

	@Override
	public int getLeapMonth(int year, int era)
    {
        if (era != 0 && era != 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }
        if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        // The Gregorian calendar has no leap months, so a valid year always gives 0.
        return 0;
    }

    @Override
	public int getMonth(DateTime time)
    {
    	return CalendarData.getDatePart(time.getTicks(), 2);
    }

    @Override
	public int getMonthsInYear(int year, int era)
    {
        if (era != 0 && era != 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }
        if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        return 12;
    }

    @Override
	public int getWeekOfYear(DateTime time, int rule, int firstDayOfWeek)
    {
        // firstDayOfWeek must be 0..6. Rule 0 defers to the base class's week-of-month logic.
        // Rules 1 and 2 differ only in the 7 or 4 passed to CalendarData.getWeekOfYearFullDays,
        // and any other rule throws.
        if (firstDayOfWeek < 0 ||
            firstDayOfWeek > 6)
        {
            throw new ArgumentOutOfRangeException("firstDayOfWeek");
        }

        int result;
        switch(rule)
		{
	        case 0:
	        {
                result = super.getWeekOfMonth(time, firstDayOfWeek);
	        }
	            break;
	        case 1:
	        {
	            result = CalendarData.getWeekOfYearFullDays(this, time,
	            	firstDayOfWeek, 7, 365);
	        }
	            break;
	        case 2:
	        {
	            result = CalendarData.getWeekOfYearFullDays(this, time,
        			firstDayOfWeek, 4, 365);
	        }
	            break;
	        default:
	            throw new ArgumentOutOfRangeException("rule");
		}

        return result;
    }

    @Override
	public int getYear(DateTime time)
    {
    	return CalendarData.getDatePart(time.getTicks(), 0);
    }

    @Override
    public boolean isValidDay(int year, int month, int day, int era)
	{
        // Arguments are checked in the order month, era, year, then day against the month length,
        // so the exception names the first argument that fails in that order.
        if (month < 1 || month > 12)
        {
            throw new ArgumentOutOfRangeException("month");
        }
        else if (era != 0 && era != 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }
        else if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        else if (day < 1 || day > this.getDaysInMonth(year, month))
        {
            throw new ArgumentOutOfRangeException("day");
        }
        else
        {
	        if (!isLeapYear(year))
	        {
	            return false;
	        }

	        return month == 2 && day == 29;
	    }
	}

	@Override
	public boolean isLeapMonth(int year, int month, int era)
    {
        if (era != 0 && era != 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }
        else if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        else if (month < 1 || month > 12)
        {
            throw new ArgumentOutOfRangeException("month");
        }
        return false;
    }

    @Override
	public boolean isLeapYear(int year, int era)
    {
        if (era != 0 && era != 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }
        if (year < 1 || year > 9999)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        return !((year % 4) != 0) && ((year % 100) != 0 || (year % 400) == 0);
    }

	@Override
	public DateTime toDateTime(int year, int month, int day,
	    int hour, int minute, int second, int millisecond, int era)
    {
        if (era != 0 && era != 1)
        {
            throw new ArgumentOutOfRangeException("era");
        }
        // The era only gates the call; the DateTime constructor does the rest of the component
        // checks.
        return new DateTime(year, month, day, hour,
        	minute, second, millisecond);
    }

    @Override
	public int toFourDigitYear(int year)
    {
    	// Years above 9999 are rejected here; all other years, including two-digit expansion, go
    	// to the base class.
    	if (year > 9999)
    	{
            throw new ArgumentOutOfRangeException("year");
    	}
    	return super.toFourDigitYear(year);
    }

    @Override
	public int getCalendarId()
    {
        return 1;
    }

    @Override
	public Object deepClone()
    {
        // The clone keeps the calendar type and twoDigitYearMax, and its setter checks the value
        // again against 99..9999.
        GregorianCalendar clone = new GregorianCalendar(this.getCalendarType());
        clone.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return clone;
    }

	long toTicks(int year, int month, int day)
    {
    	// Gives the tick count at midnight of that date; addMonths adds the time of day
    	// separately.
    	return CalendarData.dateToDays(year, month, day) * 864000000000L;
    }

    private static Calendar2 defaultInstance;

    public static Calendar2 getDefaultInstance()
    {
        // Created on the first call and reused after that.
        if (defaultInstance == null)
        {
            defaultInstance = new GregorianCalendar();
        }

        return defaultInstance;
    }
}
