package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.common.port.runtime.internal.numbers.LongParser2;
import com.belvovio.editor.internal.common.port.runtime.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

/**
 * Helpers for unsigned 32-bit values held in a long.
 */
public final class UnsignedIntHelper
{
	/**
	 * Both arguments must lie in 0..4294967295, or OverflowException is thrown even though a plain
	 * long comparison would succeed.
	 */
	public static int compareUInt(long value1, long value2)
	{
		checkUIntRange(value1);
		checkUIntRange(value2);
		  if (value1 < value2) {
		        return -1;
		    } else if (value1 > value2) {
		        return 1;
		    } else {
		        return 0;
		    }
	}

	/**
	 * result[0] is written only on success. Only the two caught exception types turn into false;
	 * others still propagate.
	 */
	public static boolean tryParseUInt(String s, int style, IFormatProvider provider, long[] result)
	{
		try
		{
			result[0] = UnsignedIntHelper.parseUIntWithProvider(s, style, provider);
			return true;
		}
		catch (com.belvovio.editor.internal.common.port.runtime.system.exceptions.Exception ex)
		{
			return false;
		}
		catch (OverflowException ex)
		{
			return false;
		}
	}

	public static boolean tryParseUInt(String s, long[] result)
	{
		// Uses style 7 with the current culture's number format.
		return tryParseUInt(s, 7, NumberFormatInfo.getCurrentReadOnly(), result);
	}

	public static long parseUInt(String value)
	{
		return LongParser2.parse(value);
	}

	public static long parseUIntRadix(String value, int radix)
	{
		return LongParser2.parse(value, radix);
	}

	public static long parseUIntWithProvider(String value, int provider, IFormatProvider fmt)
	{
		return LongParser2.parseWithProvider(value, provider, fmt);
	}

	public static String toUIntString(long value)
	{
		// No range check: any long is formatted as given.
		return NumberFormatter.format(null, value, NumberFormatInfo.getCurrentReadOnly());
	}

	public static String toUIntStringFormat(long value, String format)
	{
		return NumberFormatter.format(format, value, NumberFormatInfo.getCurrentReadOnly());
	}

	private static void checkUIntRange(long value)
	{
		if (value > 4294967295L || value < 0)
		{
			throw new OverflowException();
		}
	}
}
