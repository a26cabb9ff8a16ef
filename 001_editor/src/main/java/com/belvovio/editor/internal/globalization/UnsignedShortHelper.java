package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.common.port.runtime.internal.numbers.IntParser;
import com.belvovio.editor.internal.common.port.runtime.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

/**
 * Helpers for unsigned 16-bit values held in an int.
 */
public final class UnsignedShortHelper
{
	public static int parseUShort(String value, int provider, IFormatProvider fmt)
	{
		// The result is not range-checked here.
		return IntParser.parse(value, provider, fmt);
	}

	public static String toUShortString(int value)
	{
		 	// Values outside 0..65535, e.g. -1 or 65536, throw OverflowException before any
		 	// formatting.
		 	checkUShortRange(value);
		    return NumberFormatter.formatInt(null, value, NumberFormatInfo.getCurrentReadOnly());
	}

	private static void checkUShortRange(int value)
	{
		if (value > 65535 || value < 0)
		{
			throw new OverflowException();
		}
	}
}
