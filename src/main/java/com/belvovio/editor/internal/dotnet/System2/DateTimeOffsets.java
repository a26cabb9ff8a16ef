/*
 * Computes a date-time's offset from UTC as a TimeSpan2, using a java.util.TimeZone.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;

import java.util.TimeZone;

public final class DateTimeOffsets
{
	/**
	 * Gets the time's offset from UTC.
	 */
	public static TimeSpan2 getUtcOffset(TimeZone tz, DateTimeValue dateTime)
	{
		if (tz == null)
			throw new NullReferenceException();
		// A kind of 1 gives a zero offset; any other kind takes the zone's offset in milliseconds
		// at that instant.
		return TimeSpan2.fromMilliseconds(dateTime.getKind() == 1L ? 0 : tz.getOffset(dateTime.toDate().getTime()));
	}
}
