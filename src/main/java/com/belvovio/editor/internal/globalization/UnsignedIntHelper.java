/*
 * Carries unsigned 32-bit values in a long. Parsing reads an Int64 through Int64Parser and then
 * rejects anything outside 0 to 4294967295 with OverflowException. Formatting uses NumberFormatter
 * with the current culture's read-only format.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.system.IFormatProvider;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OverflowException;

public final class UnsignedIntHelper
{
	public static int compareUInt(long value1, long value2)
	{
		// Both operands must be in range, or OverflowException is thrown before any comparison.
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
	 * result needs at least one slot; it is written only on success, and a format error or either
	 * overflow exception gives false.
	 */
	public static boolean tryParseUInt(String s, int style, IFormatProvider provider, long[] result)
	{
		try
		{
			result[0] = UnsignedIntHelper.parseUIntWithProvider(s, style, provider);
			return true;
		}
		catch (FormatException ex)
		{
			return false;
		}
		catch (OverflowException | OverflowException2 ex)
		{
			return false;
		}
	}

	public static boolean tryParseUInt(String s, long[] result)
	{
		// Uses style value 7 with the current culture's read-only number format.
		return tryParseUInt(s, 7, NumberFormatInfo.getCurrentReadOnly(), result);
	}

	public static long parseUInt(String value)
	{
		// "4294967296" parses as a long but fails the range check, and so does "-1".
		return toUInt(Int64Parser.parse(value));
	}

	public static long parseUIntRadix(String value, int radix)
	{
		return toUInt(Int64Parser.parse(value, radix));
	}

	public static long parseUIntWithProvider(String value, int provider, IFormatProvider fmt)
	{
		return toUInt(Int64Parser.parse(value, provider, toProvider(fmt)));
	}

	public static String toUIntString(long value)
	{
		// Formats the long as given, without the range check that parsing applies.
		return NumberFormatter.formatInt64(null, value, toProvider(NumberFormatInfo.getCurrentReadOnly()));
	}

	public static String toUIntStringFormat(long value, String format)
	{
		return NumberFormatter.formatInt64(format, value, toProvider(NumberFormatInfo.getCurrentReadOnly()));
	}

	// UInt32.Parse: the number is read as an Int64 under the same style and provider, then must lie in the UInt32 range.
	private static long toUInt(long value)
	{
		checkUIntRange(value);
		return value;
	}

	// The provider handed on with the same getFormat contract.
	private static IFormatProvider2 toProvider(IFormatProvider fmt)
	{
		// Null and IFormatProvider2 instances pass through; any other provider is wrapped by a
		// method reference to its getFormat.
		return (fmt == null || fmt instanceof IFormatProvider2) ? (IFormatProvider2) fmt : fmt::getFormat;
	}

	private static void checkUIntRange(long value)
	{
		if (value > 4294967295L || value < 0)
		{
			throw new OverflowException();
		}
	}
}
