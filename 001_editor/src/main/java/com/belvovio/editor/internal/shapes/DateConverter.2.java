/*
 * Converts between numeric date serials and DateTime values, with a flag that selects the
 * 1904-based system. Going from serial to DateTime shifts the number before DateTime.fromSerial;
 * going back measures elapsed days from a base constant and reports -1 for anything that falls
 * before that base.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.shapes.net.system.TimeInterval;
import com.belvovio.editor.internal.shapes.render.util.DateMath;

class DateConverter
{
	public static DateTime toDateTime(double d, boolean date1904)
	{
		// Serials above 2958466 clamp to DateTime.MAX_VALUE rather than being converted.
		if (d > 2958466)
		{
			return DateTime.MAX_VALUE;
		}
		else
		{
			if (date1904)
			{
				d = d + 1462;
			}

			// Also applies after the 1904 shift, so with the flag set only negative inputs below
			// -1402 are incremented; for example, 59.5 without the flag becomes 60.5.
			if (d < 60)
			{
				d++;
			}

			DateTime dt = DateTime.fromSerial(d);

			return dt;
		}
	}

	public static double toExcelSerial(DateTime dt, boolean date1904)
	{
		double result;

		if (date1904)
		{
			result = DateMath.subtract(dt, CellsConstants.BASE_1904).getTotalDays();

			if (result < 0)
			{
				result = -1;
			}
		}
		else
		{
			// A date later than MAX_VALUE yields a negative difference, so it gives -1.
			result = DateMath.subtract(DateTime.MAX_VALUE, dt).getTotalDays();
			if (result < 0)
			{
				result = -1;
			}
			else
			{
				TimeInterval ts = null;

				// Dates on or after LEAP_DAY_CUTOFF are measured from BASE_1900, and earlier dates
				// from BASE_1900_EARLY.
				if (DateMath.subtract(dt, CellsConstants.LEAP_DAY_CUTOFF).getTotalDays() >= 0)
				{
					ts = DateMath.subtract(dt, CellsConstants.BASE_1900);
					result = ts.getTotalDays();
				}
				else
				{
					ts = DateMath.subtract(dt, CellsConstants.BASE_1900_EARLY);
					result = ts.getTotalDays();
				}
				if (result < 0)
				{
					result = -1;
				}
			}
		}
		return result;
	}
}
