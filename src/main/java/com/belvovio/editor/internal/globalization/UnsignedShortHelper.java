/*
 * Carries unsigned 16-bit values in an int: parsing defers to IntUtils, and formatting first
 * rejects values outside 0 to 65535 with OverflowException.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

public final class UnsignedShortHelper
{
	public static int parseUShort(String value, int provider, IFormatProvider fmt)
	{
		// No 0 to 65535 check is applied on this path.
		return IntUtils.parseIntWithStyleAndProvider(value, provider, fmt);
	}

	public static String toUShortString(int value)
	{
		 	checkUShortRange(value);
		    return IntUtils.toStringInt(value);
	}

	private static void checkUShortRange(int value)
	{
		if (value > 65535 || value < 0)
		{
			throw new OverflowException();
		}
	}
}
