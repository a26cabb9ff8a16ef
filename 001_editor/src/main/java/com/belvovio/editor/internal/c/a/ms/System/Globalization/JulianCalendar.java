/*
 * Implements a Julian calendar over DateTime ticks. It has one era, accepts years 1 to 9999, and
 * treats every year divisible by four as a leap year. internal_parse_ticks reads date parts by
 * counting days in four-year cycles, and internal_to_ticks builds ticks from a date. Both apply
 * the same two-day offset, so tick 0 is Julian 3 January of year 1. Methods that take year, month,
 * day or era numbers check them first through the internal_validate_* helpers, which throw
 * ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.compat.dotnet.ms.System.TimeSpan;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Globalization.CalendarUtils;

@SerializableAttribute
public class JulianCalendar extends msCalendar
{
	/**
	 * Upper bound for year arguments and for the two-digit-year limit.
	 */
	int _max_year = 9999;

	public static final int JulianEra = 1;

	public JulianCalendar()
	{
		// Starts the inherited two-digit-year limit at the same value getTwoDigitYearMax returns.
		two_digit_max_year =  2029;
	}

	@Override
	public int getAlgorithmType()
	{
		return 1;
	}

	@Override
	public int[] getEras()
	{
		return new int[] { JulianEra };
	}

	@Override
	public DateTime getMaxSupportedDateTime()
	{
		return (DateTime)DateTime.MaxValue.Clone();
	}

	@Override
	public DateTime getMinSupportedDateTime()
	{
		return (DateTime)DateTime.MinValue.Clone();
	}

	@Override
	public int getTwoDigitYearMax()
	{
		return  2029;
	}

	@Override
	public void setTwoDigitYearMax(int value)
	{
		super.check_readonly();
		// The limit must be a full year from 99 to 9999, so 98 or 10000 throws.
		if (value < 99 || value > _max_year)
		{
			throw new ArgumentOutOfRangeException("year");
		}

		two_digit_max_year = value;
	}

	@Override
	public DateTime addMonths(DateTime d, int months)
	{
		// 120000 months is 10000 years, which is more than the whole supported range, so larger
		// shifts are rejected before any arithmetic.
		if (months < - 120000 || months > 120000)
		{
			throw new ArgumentOutOfRangeException("months");
		}

		int y = internal_parse_ticks(d.getTicks(), 0);
		int m = internal_parse_ticks(d.getTicks(), 2);
		int day = internal_parse_ticks(d.getTicks(), 3);

		// The month is made zero-based so that division by 12 gives whole years; e.g. March (3)
		// plus 10 gives m = 12, so y grows by 1 and m becomes 1, January of the next year.
		m -= 1;
		m += months;

		// Java division truncates toward zero, so negative totals are floored by subtracting 11
		// first; m = -1 gives y - 1 and month 12, and m = -12 gives y - 1 and month 1.
		if (m < 0)
		{
			y += (m - 11) / 12;
			m = 12 + (m + 1) % 12;
		}
		else
		{
			y += m / 12;
			m = m % 12 + 1;
		}

		int[] days;

		if (y % 4 == 0)
		{
			days = CalendarUtils.DaysToMonth366;
		}
		else
		{
			days = CalendarUtils.DaysToMonth365;
		}

		int mdays = days[m] - days[m - 1];

		// Clamps to the target month's length, so 31 January plus one month gives 28 February, or
		// 29 February in a year divisible by four.
		if (day > mdays)
		{
			day = mdays;
		}

		// The remainder within one day (864000000000 ticks) carries the time of day over
		// unchanged.
		long ticksDiff = d.getTicks() % 864000000000L;
		long ticks = internal_to_ticks(y, m, day) + ticksDiff;
		CalendarUtils.check_ticks(ticks, getMinSupportedDateTime(), getMaxSupportedDateTime());
		return new DateTime(ticks);
	}

	@Override
	public DateTime addYears(DateTime d, int years)
	{
		return addMonths(d, years * 12);
	}

	@Override
	public int getDayOfMonth(DateTime d)
	{
		return internal_parse_ticks(d.getTicks(), 3);
	}

	@Override
	public int getDayOfWeek(DateTime d)
	{
		// Counts days since tick 0 and shifts by one, so the first day yields 1 and results cycle
		// through 0 to 6.
		long days = d.getTicks() / 864000000000L;
		days += 1;
		return (int)(days % 7);
	}

	@Override
	public int getDayOfYear(DateTime d)
	{
		return internal_parse_ticks(d.getTicks(), 1);
	}

	@Override
	public int getDaysInMonth(int year, int month, int era)
	{
		internal_validate_year(year, era);
		internal_validate_month(month);
		int[] daysInMonths = (year % 4) == 0 ? CalendarUtils.DaysToMonth366 : CalendarUtils.DaysToMonth365;
		return daysInMonths[month] - daysInMonths[month - 1];
	}

	@Override
	public int getDaysInYear(int year, int era)
	{
		if (!isLeapYear(year, era))
		{
			return 365;
		}
		return 366;
	}

	@Override
	public int getEra(DateTime time)
	{
		return JulianEra;
	}

	@Override
	public int getLeapMonth(int year, int era)
	{
		internal_validate_year(year, era);
		return 0;
	}
	@Override
	public int getMonth(DateTime d)
	{

		return internal_parse_ticks(d.getTicks(), 2);
	}

	@Override
	public int getMonthsInYear(int year, int era)
	{
		internal_validate_year(year, era);
		return 12;
	}

	@Override
	public int getYear(DateTime d)
	{
		return internal_parse_ticks(d.getTicks(), 0);
	}

	@Override
	public boolean isLeapDay(int year, int month, int day, int era)
	{
		internal_validate_month(month);
		internal_validate_day(year, month, day);
		return isLeapYear(year, era) && (month == 2 && day == 29);
	}

	@Override
	public boolean isLeapMonth(int year, int month, int era)
	{
		internal_validate_year(year, era);
		internal_validate_month(month);
		return false;
	}

	@Override
	public boolean isLeapYear(int year, int era)
	{
		internal_validate_year(year, era);
		return (year % 4) == 0;
	}

	@Override
	public DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era)
	{
		internal_validate_year(year, era);
		internal_validate_month(month);
		internal_validate_day(year, month, day);
		if (millisecond < 0 || millisecond >= 1000)
		{
			throw new ArgumentOutOfRangeException("millisecond");
		}
		if (hour < 0 || hour >= 24  || minute < 0 || minute >= 60 || second < 0 || second >= 60)
		{
			throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadHourMinuteSecond");
		}
		TimeSpan time = new TimeSpan(0, hour, minute, second, millisecond);
		return new DateTime(internal_to_ticks(year, month, day) + time.getTicks());
	}

	@Override
	public int toFourDigitYear(int year)
	{
		if (year > _max_year)
		{
			throw new ArgumentOutOfRangeException("year");
		}
		return super.toFourDigitYear(year);
	}

	@Override
	public int get_current_era_internal()
	{
		return 1;
	}

	@Override
	public Object deepClone()
	{
		JulianCalendar cal = new JulianCalendar();
		cal.setTwoDigitYearMax(getTwoDigitYearMax());
		return cal;
	}


	/**
	 * Rejects 1 and 2 January of year 1, which fall before tick 0, then checks the day against the
	 * month length. The month must already be valid because it indexes the tables.
	 */
	static void internal_validate_day(int year, int month, int day)
	{
		if (year == 1 && month == 1 && day < 3)
		{
			throw new ArgumentOutOfRangeException(null);
		}

		int[] days = (year % 4) == 0 ? CalendarUtils.DaysToMonth366 : CalendarUtils.DaysToMonth365;

		int mdays = days[month] - days[month - 1];
		if (day < 1 || day > mdays)
		{
			throw new ArgumentOutOfRangeException("day");
		}
	}

	/**
	 * Era 0 is accepted alongside JulianEra.
	 */
	static void internal_validate_era(int era)
	{
		if (era != 0 && era != JulianEra)
		{
			throw new ArgumentOutOfRangeException("era");
		}
	}

	static void internal_validate_month(int month)
	{
		if (month < 1 || month > 12)
		{
			throw new ArgumentOutOfRangeException("month");
		}
	}

	void internal_validate_year(int year, int era)
	{
		internal_validate_era(era);
		if (year <= 0 || year > _max_year)
		{
			throw new ArgumentOutOfRangeException("year");
		}
	}

	static long internal_to_ticks(int year, int month, int day)
	{
		int[] days = 0 != (year % 4) ? CalendarUtils.DaysToMonth365 : CalendarUtils.DaysToMonth366;

		year -= 1;

		// Days before the start of the year are 365 per year plus one per four years; e.g. year 5
		// gives 4*365 + 1 = 1461.
		long y = year * 365 + year / 4;

		long num = y + days[month - 1] + day - 1;
		// Subtracting two maps Julian 3 January of year 1 to tick 0, and internal_parse_ticks adds
		// the same two days back.
		num -= 2;
		return num * 86400 * 10000000L;
	}

	//
	// month -> 2
	// day -> 3
	// year -> 0
	// day of year - >1
	//
	static int internal_parse_ticks(long ticks, int part)
	{
		final int[] days;

		int num, ig, cycles;

		// Adds the two days back and converts ticks to a whole day count.
		num = (int)((ticks + 1728000000000L) / 864000000000L);
		// 1461 days in a four-year cycle
		cycles = num / 1461;
		num = num - cycles * 1461;
		ig = num / 365;
		// The last day of a cycle (num 1460) gives 4, but it belongs to the fourth year, the leap
		// year, so it is clamped to 3 and becomes day 366.
		if (ig == 4)
		{
			ig -= 1;
		}
		if (part == 0)
		{
			return cycles * 4 + ig + 1;
		}
		num = num - ig * 365;
		if (part == 1)
		{
			return num + 1;
		}
		// The fourth year of each cycle is the leap year; its number is cycles*4 + 4, which agrees
		// with the year % 4 == 0 test used elsewhere.
		days = ig == 3 ? CalendarUtils.DaysToMonth366 : CalendarUtils.DaysToMonth365;

		// num / 64 gives a month index whose cumulative day total cannot exceed num, so the upward
		// scan stops at the first month that starts after num, which is the one-based month
		// number.
		ig = num >> 6;
		while (num >= days[ig])
		{
			ig++;
		}

		// MonthNumber
		if (part == 2)
		{
			return ig;
		}

		// Day Number
		return num - days[ig - 1] + 1;
	}
}
