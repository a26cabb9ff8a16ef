package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.TimeSpan;
import com.belvovio.editor.internal.c.a.e.system.exceptions.NullReferenceException;

import java.util.TimeZone;

public final class TimeZoneUtils
{



	/**
	 * A null time zone throws NullReferenceException; a null arg throws NullPointerException.
	 */
	public static TimeSpan getTimeZoneOffset(TimeZone timeZone, DateTime arg)
	{
		if (timeZone == null)
			throw new NullReferenceException();
		long millis = 0;

		// kind 1 is UTC, which has no offset
		if (arg.getKind() != 1)
		{
			// The offset includes daylight saving in effect at that instant.
			millis = timeZone.getOffset(arg.toJavaTicks());
		}
		return TimeSpan.fromMilliseconds(millis);
	}

}
