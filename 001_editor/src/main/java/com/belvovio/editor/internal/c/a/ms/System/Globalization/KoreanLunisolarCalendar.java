/*
 * Supplies the Korean lunisolar calendar's range and year table to the EastAsianLunisolarCalendar
 * base. The range covers Gregorian years 918 to 2050, from 14 February 918 to the end of 10
 * February 2051. Years are numbered as Gregorian years under a single era, so the year hooks pass
 * years through unchanged. Per-year rows are read from the Korean year data.
 */
package com.belvovio.editor.internal.c.a.ms.System.Globalization;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Globalization.CalendarUtils;

public class KoreanLunisolarCalendar extends EastAsianLunisolarCalendar
{

	public static int GregorianEra = 1;

	public KoreanLunisolarCalendar()
	{
	}

	@Override
	public int getEra(DateTime time)
	{
		super.validate_ticks(time.getTicks());
		return 1;
	}

	@Override
	public int[] getEras()
	{
		return new int[] { 1 };
	}

	static DateTime _min_date = new DateTime(918, 2, 14);
	static DateTime _max_date;

	static
	{
		// 999 ms plus 9999 ticks of 100 ns reaches the last tick of 10 February 2051.
		DateTime dt1 = new DateTime(2051, 2, 10, 23, 59, 59, 999);
		_max_date = new DateTime(dt1.getTicks() + 9999);
	}

	@Override
	public DateTime getMaxSupportedDateTime()
	{
		return _max_date;
	}

	@Override
	public DateTime getMinSupportedDateTime()
	{
		return _min_date;
	}

	@Override
	public int getTwoDigitYearMax()
	{
		if (two_digit_max_year == -1)
		{
			two_digit_max_year = 4362;
		}

		return two_digit_max_year;
	}

	@Override
	public int get_current_era_internal()
	{
		return 1;
	}

	@Override
	public Object deepClone()
	{
		KoreanLunisolarCalendar cal = new KoreanLunisolarCalendar();
		cal.setTwoDigitYearMax(getTwoDigitYearMax());
		return cal;
	}

	private static final int[][] _years_data = CalendarUtils.getKoreanYearData();

	@Override
	int internal_get_g_year(int year, int era)
	{
		// Both era 0 and era 1 are accepted.
		if (era != 0 && era != 1)
		{
			throw new ArgumentOutOfRangeException("era");
		}

		if (year < 918 || year > 2050)
		{
			throw new ArgumentOutOfRangeException("year");
		}

		return year;
	}

	@Override
	int internal_get_year(int m_year, DateTime g_date)
	{
		return m_year;
	}

	@Override
	int internal_get_year(int g_year, int part)
	{
		if (g_year < 918 || g_year > 2050)
		{
			throw new ArgumentOutOfRangeException("year");
		}

		// The row index is the offset from 918, so 918 reads row 0 and 2050 reads row 1132; part
		// selects the column.
		return _years_data[g_year - 918][part];
	}


	@Override
	int internal_get_max_year()
	{
		return 2050;
	}

	@Override
	DateTime internal_get_max_date()
	{
		return _max_date;
	}

	@Override
	int internal_get_min_year()
	{
		return 918;
	}

	@Override
	DateTime internal_get_min_date()
	{
		return _min_date;
	}
}
