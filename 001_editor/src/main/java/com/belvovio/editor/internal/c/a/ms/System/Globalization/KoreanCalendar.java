/*
 * Exposes a Korean era calendar by forwarding date arithmetic, field reads and validation to a
 * CalendarsHelper built from CalendarUtils.getKoreanEraInfo(). The class itself keeps only the
 * two-digit-year limit, stored in the inherited two_digit_max_year field. A value of -1 there
 * means unset, and the first read replaces it with 4362. The upper bound for that limit comes from
 * the helper's era data, not from a constant.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Globalization.CalendarUtils;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Globalization.CalendarsHelper;

@SerializableAttribute
public class KoreanCalendar extends msCalendar
{
	/**
	 * Built once per instance from this calendar and the Korean era table; each override below
	 * that does date work goes through it.
	 */
	CalendarsHelper helper = new CalendarsHelper(this, CalendarUtils.getKoreanEraInfo());

	public static  int KoreanEra = 1;

	public KoreanCalendar()
	{
	}

	@Override
	public  int getAlgorithmType()
	{
		return 1;
	}

	@Override
	public  int[] getEras()
	{
		return helper.get_Eras();
	}

	@Override
	public  DateTime getMaxSupportedDateTime()
	{
		return (DateTime)DateTime.MaxValue.Clone();
	}

	@Override
	public  DateTime getMinSupportedDateTime()
	{
		return (DateTime)DateTime.MinValue.Clone();
	}

	@Override
	public  int getTwoDigitYearMax()
	{
		// -1 marks no limit set yet. The default 4362 is stored on the first read, so later reads
		// and setTwoDigitYearMax share one field.
		if (two_digit_max_year == -1)
		{
			two_digit_max_year = 4362;
		}

		return two_digit_max_year;
	}

	@Override
	public  void setTwoDigitYearMax(int value)
	{
		super.check_readonly();
		// The upper bound is the helper's maximum era year.
		if (value < 99 || value > helper.get_MaxYear())
		{
			throw new ArgumentOutOfRangeException("year");
		}

		two_digit_max_year = value;
	}

	@Override
	public  DateTime addMonths(DateTime time, int months)
	{
		return helper.addMonths(time, months);
	}

	@Override
	public  DateTime addYears(DateTime time, int years)
	{
		return helper.addYears(time, years);
	}

	@Override
	public  int getDayOfMonth(DateTime time)
	{
		return helper.getDayOfMonth(time);
	}

	@Override
	public  int getDayOfWeek(DateTime time)
	{
		return helper.getDayOfWeek(time);
	}

	@Override
	public  int getDayOfYear(DateTime time)
	{
		return helper.getDayOfYear(time);
	}

	@Override
	public  int getDaysInMonth(int year, int month, int era)
	{
		return helper.getDaysInMonth(year, month, era);
	}

	@Override
	public  int getDaysInYear(int year, int era)
	{
		return helper.getDaysInYear(year, era);
	}

	@Override
	public  int getEra(DateTime time)
	{
		return helper.getEra(time);
	}

	@Override
	public  int getLeapMonth(int year, int era)
	{
		return helper.getLeapMonth(year, era);
	}

	@Override
	public  int getMonth(DateTime time)
	{
		return helper.getMonth(time);
	}

	@Override
	public  int getMonthsInYear(int year, int era)
	{
		return helper.getMonthsInYear(year, era);
	}



	@Override
	public int getWeekOfYear(DateTime value, int rule, int firstDayOfWeek)
	{
		return helper.getWeekOfYear(value, rule, firstDayOfWeek);
	}

	@Override
	public  int getYear(DateTime time)
	{
		return helper.getYear(time);
	}

	@Override
	public  boolean isLeapDay(int year, int month, int day, int era)
	{
		return helper.isLeapDay(year, month, day, era);
	}

	@Override
	public  boolean isLeapMonth(int year, int month, int era)
	{
		return helper.isLeapMonth(year, month, era);
	}

	@Override
	public  boolean isLeapYear(int year, int era)
	{
		return helper.isLeapYear(year, era);
	}

	@Override
	public  DateTime toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era)
	{
		return helper.toDateTime(year, month, day, hour, minute, second, millisecond, era);
	}

	@Override
	public  int toFourDigitYear(int year)
	{
		// Passes the limit through the getter so the lazy default applies even if the field was
		// never set.
		return helper.toFourDigitYear(year, getTwoDigitYearMax());
	}

	@Override
	public int get_current_era_internal()
	{
		return 1;
	}

	@Override
	public Object deepClone()
	{
		KoreanCalendar cal = new KoreanCalendar();
		// The copy receives the same two-digit limit through the setter, so the setter's read-only
		// and range checks run on the new instance.
		cal.setTwoDigitYearMax(getTwoDigitYearMax());
		return cal;
	}
}
