/*
 * Parses values and converts dates to serial day numbers in the 1900 or 1904 date system, where 0
 * selects 1900 and any other value selects 1904. The parsing methods return null on failure
 * instead of throwing. Both date systems convert through toOaDateFromDate.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;

class DateSerialConverter
{
	private static final DateTimeValue EPOCH_1900 = new DateTimeValue(1900, 1, 1);
	/**
	 * Because the 1904 epoch is January 2, 1904, that date converts to serial 1, and January 1,
	 * 1904 converts to null.
	 */
	private static final DateTimeValue EPOCH_1904 = new DateTimeValue(1904, 1, 2);

	public static Double parseOaDate(String value)
	{
		double oaDate = 0;
		double[] oaDateRef = new double[] { 0 };

		if (!DoubleUtils.tryParse(value, 511, BindingContext.getCulture(), oaDateRef))
		{
			return null;
		}
		oaDate = oaDateRef[0];
		return oaDate;
	}

	/**
	 * Only 0 or 1 is accepted, so any other number or unparsable text returns null.
	 */
	public static Integer parseDateSystem(String value)
	{
		int result = 0;
		int[] resultRef = new int[] { 0 };

		boolean parsed = Int32.tryParse(value, 7, BindingContext.getCulture(), resultRef);
		result = resultRef[0];
		if (parsed && (result == 0 || result == 1))
		{
			return result;
		}
		return null;
	}

	public static Double parseOaDateWithSystem(String value, int dateSystem)
	{
		TimeSpan2 time = new TimeSpan2();
		TimeSpan2[] timeRef = new TimeSpan2[] { time };

		// A value accepted as a time span returns its length in days, so twelve hours gives 0.5 in
		// either date system.
		boolean timeParsed = TimeSpan2.tryParse(value, timeRef);
		timeRef[0].copyTo(time);
		if (timeParsed)
		{
			return time.getTotalDays();
		}

		DateTimeValue date = new DateTimeValue();
		DateTimeValue[] dateRef = new DateTimeValue[] { date };

		boolean dateParsed = DateTimeValue.tryParse(value, BindingContext.getCulture(), 0x80, dateRef);
		dateRef[0].copyTo(date);
		if (!dateParsed)
		{
			return null;
		}
		// Only the date part is kept, so any time of day in the parsed text is dropped.
		return toOaDateFromDate(date.getDate(), dateSystem);
	}

	public static Double toOaDate(int year, int month, int day, int dateSystem)
	{
		boolean hackLeapYear = false;
		// February 29, 1900 is converted as February 28 and then moved up one day: the 28th
		// converts to 59, so the 29th gives 60.
		if (year == 1900 && month == 2 && day == 29)
		{
			hackLeapYear = true;
			day--;
		}
		Double result = toOaDateFromDate((new DateTimeValue(year, month, day)).getDate(), dateSystem);

		if (result != null && hackLeapYear)
		{
			result += 1;
		}
		return result;
	}

	/**
		Converts a date to an OLE Automation date in the given date system.
		
		@param date The date.
		@param dateSystem The date system (0 for the 1900 system, otherwise the 1904 system).
		@return The serial date, or null for a date before the epoch.
		*/
	
	public static Double toOaDateFromDate(DateTimeValue date, int dateSystem)
	{
		com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2 span = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2();

		if (dateSystem == 0)// 1900 epoch
		{
			// For example, March 1, 1900 is 59 days after the epoch. It becomes 60 after the
			// start-at-1 step and 61 after the leap-day step below.
			if (DateTimeValue.compare(date, EPOCH_1900) < 0

			)
			{
				return null;
			}
			DateTimeValue.subtract(date, EPOCH_1900).copyTo(span);
		}
		else
		{
			if (DateTimeValue.compare(date, EPOCH_1904) < 0

			)
			{
				return null;
			}
			DateTimeValue.subtract(date, EPOCH_1904).copyTo(span);
		}
		double tmp = span.getTotalDays() + 1;// serial dates start at 1

		if ((dateSystem == 0) && (tmp >= 60))
			tmp++;// the 1900 date system counts February 29, 1900, so later dates move up one day

		return tmp;
	}
}
