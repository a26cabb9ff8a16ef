/*
 * Returns a time zone's UTC offset at a given date and time as a TimeSpan2.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;

import java.util.TimeZone;

public final class TimeZoneUtils
{



	public static TimeSpan2 getTimeZoneOffset(TimeZone timeZone, DateTime arg)
	{
		if (timeZone == null)
			throw new NullReferenceException();
		// The offset stays 0 for a UTC value.
		long millis = 0;

		// kind 1 is UTC, which has no offset
		if (arg.getKind() != 1)
		{
			// TimeZone.getOffset gives the offset in milliseconds at that instant, including any
			// daylight saving time then in effect.
			millis = timeZone.getOffset(DateTime.toJava(arg).getTime());
		}
		return TimeSpan2.fromMilliseconds(millis);
	}

}
