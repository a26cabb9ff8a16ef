/*
 * Supplies the Hijri data and hooks that LunarCalendarBase needs for a fixed window of years.
 * Supported dates run from 28 January 1960 to the last tick of 22 January 2050, and the year hooks
 * report 1960 and 2049 as their bounds. Era queries and per-month day counts go to a
 * CalendarHelper built from CalendarData.getHijriEraInfo(). Days before a month come from a static
 * table from CalendarData.getHijriMonthTable(), with one row per year in that window.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * @brief Represents the Hijri calendar.
 *
 */
public class HijriCalendar extends LunarCalendarBase
{
	public static final int ERA = 1;

    /**
     * Per-instance helper that answers the era and day-count queries; it is built with this
     * calendar and the Hijri era data.
     */
    CalendarHelper helper = new CalendarHelper(this, CalendarData.getHijriEraInfo());

    static DateTime minDate = new DateTime(1960, 1, 28);
    /**
     * Assigned in the static block below, because it is derived from another DateTime's ticks.
     */
    static DateTime maxDate;

    static
    {
    	DateTime maxDateBase = new DateTime(2050, 1, 22, 23, 59, 59, 999);
    	// 9999 extra ticks reach the last tick of that millisecond
    	maxDate = new DateTime(maxDateBase.getTicks() + 9999L);
    }

    private static final int[][] daysInMonthTable = CalendarData.getHijriMonthTable();

    @Override
	public int getEra(DateTime time)
    {
        return this.helper.getEra(time);
    }

    @Override
	public int[] getEras()
    {
        return helper.getEras();
    }

    @Override
	public DateTime getMaxSupportedDate()
    {
        return maxDate;
    }

    @Override
	public DateTime getMinSupportedDate()
    {
        return minDate;
    }

    @Override
	public int getCalendarId()
    {
        return 4;
    }

    @Override
	public int getTwoDigitYearMax()
    {
        // -1 marks the value as unset, so the first read stores and returns 99.
        if (this.twoDigitYearMax == -1)
        {
            this.twoDigitYearMax = 99;
        }
        return this.twoDigitYearMax;
    }

    @Override
	public Object deepClone()
    {
        HijriCalendar clone = new HijriCalendar();
        clone.setTwoDigitYearMax(getTwoDigitYearMax());
        return clone;
    }

    @Override
    int getLunarMonthDays(int year, int month)
	{
		return helper.getDaysInMonth(year, month);
	}

    @Override
    int getDaysFromYearStart(int year, DateTime time)
	{
    	return helper.getDaysFromYearStart(year, time);
	}

    @Override
    int getDaysBeforeMonth(int year, int month)
	{
        // Looks up row year - 1960, column month; for example, year 2000 reads row 40. Any year
        // outside 1960..2049 throws rather than indexing past the table.
        if (year >= 1960 && year <= 2049)
        {
            return daysInMonthTable[year - 1960][month];
        }
        throw new ArgumentOutOfRangeException("year");
	}

	@Override
	int getMaxYear()
	{
		return 2049;
	}

	@Override
	DateTime getLatestDate()
	{
		return maxDate;
	}

	@Override
	int getMinYear()
	{
		return 1960;
	}

	@Override
	DateTime getEarliestDate()
	{
		return minDate;
	}
}
