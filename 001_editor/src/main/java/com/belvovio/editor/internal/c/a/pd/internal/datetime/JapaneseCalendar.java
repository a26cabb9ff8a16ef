/*
 * Implements the Japanese calendar by sending almost every date query to one CalendarHelper built
 * from CalendarData.getJapaneseEraInfo(). The class itself does little: it holds the 1868-09-08
 * lower bound and keeps the two-digit-year setting. It also checks years against the helper's
 * largest era year, both when the setting changes and in toFourDigitYear. Because the helper is
 * created per instance with this, each copy from deepClone gets its own helper.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarData;
import com.belvovio.editor.internal.c.a.pd.internal.calendar.CalendarHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/**
 * @brief Represents Japanese calendar.
 *
 */
@MarkerAttribute
public class JapaneseCalendar extends Calendar
{
	// 1868/9/8
	static final DateTime minDate = new DateTime(1868, 9, 8);

    /**
     * Every era, month, day and leap query below goes to this helper, so the era table from
     * CalendarData decides the results.
     */
    CalendarHelper helper = new CalendarHelper(this, CalendarData.getJapaneseEraInfo());

    @Override
	public int getEraCount()
    {
        return 1;
    }

    @Override
	public int[] getEras()
    {
        return helper.getEras();
    }

    @Override
	public DateTime getMaxSupportedDate()
    {
        return DateTime.MAX_VALUE.copy();
    }

    @Override
	public DateTime getMinSupportedDate()
    {
        return minDate;
    }

    @Override
	public int getTwoDigitYearMax()
    {
        // -1 means unset; the first read stores 99 and returns it.
        if (this.twoDigitYearMax == -1)
        {
            this.twoDigitYearMax = 99;
        }
        return this.twoDigitYearMax;
    }

    @Override
	public void setTwoDigitYearMax(int value)
    {
        // The read-only check runs before validation, so a read-only calendar rejects even a value
        // in range.
        super.checkReadOnly();
        // The upper bound comes from the era data, not a fixed year. A value below 99, or one
        // above the helper's largest era year, throws.
        if (value >= 99 && value <= helper.getMaxEraYear())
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
        return helper.addMonths(time, months);
    }

    @Override
	public DateTime addYears(DateTime time, int years)
    {
        return helper.addYears(time, years);
    }

    @Override
	public int getDayOfMonth(DateTime time)
    {
        return helper.getDayOfMonth(time);
    }

    @Override
	public int getDayOfWeek(DateTime time)
    {
    	return helper.getDayOfWeek(time);
    }

    @Override
	public int getDayOfYear(DateTime time)
    {
        return helper.getDayOfYear(time);
    }

    @Override
	public int getDaysInMonth(int year, int month, int era)
    {
        return helper.getDaysInMonth(year, month, era);
    }

    @Override
	public int getDaysInYear(int year, int era)
    {
        return helper.getDaysInYear(year, era);
    }

    @Override
	public int getEra(DateTime time)
    {
        return helper.getEra(time);
    }

    @Override
	public int getLeapMonth(int year, int era)
    {
    	return helper.getLeapMonth(year, era);
    }

    @Override
	public int getMonth(DateTime time)
    {
    	return helper.getMonth(time);
    }

    @Override
	public int getMonthsInYear(int year, int era)
    {
        return helper.getMonthsInYear(year, era);
    }

    @Override
	public int getWeekOfYear(DateTime time, int rule, int firstDayOfWeek)
    {
        return helper.getWeekOfYear(time, rule, firstDayOfWeek);
    }

    @Override
	public int getYear(DateTime time)
    {
        return helper.getYear(time);
    }

    @Override
	public boolean isValidDay(int year, int month, int day, int era)
    {
        return helper.isValidDay(year, month, day, era);
    }

    @Override
	public boolean isLeapMonth(int year, int month, int era)
    {
        return helper.isLeapMonth(year, month, era);
    }

    @Override
	public boolean isLeapYear(int year, int era)
    {
        return helper.isLeapYear(year, era);
    }

    /**
     * Package-level hook used by the base class; like the public leap queries, it defers entirely
     * to the helper.
     */
    @Override
    boolean isLeapYearInternal(int year, int era)
	{
		return helper.isLeapYearInternal(year, era);
	}

    @Override
	public DateTime toDateTime(int year, int month, int day,
	    int hour, int minute, int second, int millisecond, int era)
    {
        return helper.toDateTime(year, month, day,
            hour, minute, second, millisecond, era);
    }

    @Override
	public int toFourDigitYear(int year)
    {
        // Years within an era are small numbers, so no century is added. A year from 1 to
        // getMaxEraYear() comes back unchanged (5 gives 5), and any other year throws.
        if (year <= 0)
        {
            throw new ArgumentOutOfRangeException("year");
        }
        if (year > helper.getMaxEraYear())
        {
            throw new ArgumentOutOfRangeException("year");
        }
        return year;
    }

    @Override
	public int getCalendarId()
    {
        return 4;
    }

    @Override
	public Object deepClone()
    {
        // The new instance has its twoDigitYearMax unset, so the copied value goes through
        // setTwoDigitYearMax and is checked against the clone's own helper.
        JapaneseCalendar clone = new JapaneseCalendar();
        clone.setTwoDigitYearMax(getTwoDigitYearMax());
        return clone;
    }
}
