/*
 * Integer rounding helpers for sizes and stream offsets, plus a non-empty string check.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class AlignmentHelper
{
	
	/**
	 * Rounds the quotient up when a remainder exists: 10 and 4 give 3, 8 and 4 give 2.
	 */
	public static int divideRoundUp(long value, int divisor)
	{
		long q = value / divisor;
		if (value % divisor != 0)
		{
			q += 1;
		}
		return (int) q;
	}

	public static long alignUp(long num, int unit)
	{
		long q = num / unit;
		if (num % unit != 0)
		{
			q += 1;
		}
		return q * unit;
	}


	/**
	 * The stream grows before seeking, so aligning position 10 to 4 extends a 10-byte stream to 12
	 * and positions it there.
	 */
	public static void alignStream(Stream stream, int align)
	{
		long pos = stream.getPosition();
		pos = alignUp(pos, align);
		if (stream.getLength() < pos)
		{
			stream.setLength(pos);
		}
		stream.setPosition(pos);
	}


	public static boolean hasText(String val)
	{
		return !StringHelper.isNullOrEmpty(val);
	}
}
