/*
 * Static helpers treat a Java short as a signed 16-bit integer for ordering, equality, hashing,
 * parsing and formatting. Parsing reads the text as a 64-bit long through Int64Parser, and toInt16
 * then range-checks it against the style flags. Formatting widens the value to long for
 * NumberFormatter. Hex formats are first masked by bits to their 16 unsigned bits. The try-parse
 * variants turn any exception into false and store zero in the one-element out array.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

public final class Int16 {
	public static int compare(short a, short b) {
		if (a < b)
			return -1;
		else if (a > b)
			return 1;
		else
			return 0;
	}

	public static int compareObject(short obj1, Object obj2) {
		if (obj2 == null)
			return 1;

		// The class must be exactly Short, so any other boxed number throws, even an Integer
		// holding the same value.
		if (obj2.getClass() != Short.class)
			throw new ArgumentException("Object must be of type Int16");

		short other = ((Short) obj2).shortValue();
		if (obj1 < other)
			return -1;
		else if (obj1 > other)
			return 1;
		else
			return 0;
	}

	public static boolean valuesEqual(short obj1, short obj2) {
		return (obj1 == obj2);
	}

	public static int hashInt16(short value) {
		// The low 16 bits hold the value as unsigned and the high 16 bits repeat it shifted up, so
		// 1 hashes to 0x00010001 = 65537, and -1 hashes to 0x0000FFFF | 0xFFFF0000 = -1.
		return value & 0xFFFF | value << 16;
	}

	public static short parseInt16(String s, int styles, IFormatProvider2 provider) {
		// Parsing at 64-bit width lets out-of-range text reach toInt16 as a number, where it fails
		// with OverflowException instead of being truncated.
		return toInt16(Int64Parser.parse(s, styles, provider), styles);
	}

	public static String formatDefault(short value) {
		return NumberFormatter.formatInt64(null, value, CultureInfo2.getCurrentCulture());
	}

	public static String formatWith(short value, IFormatProvider2 provider) {
		return NumberFormatter.formatInt64(null, value, provider);
	}

	public static String formatWithFormat(short value, String format) {
		return NumberFormatter.formatInt64(format, bits(value, format), CultureInfo2.getCurrentCulture());
	}

	public static String formatWithFormat(short value, String format, IFormatProvider2 provider) {
		return NumberFormatter.formatInt64(format, bits(value, format), provider);
	}

	public static boolean tryParseInt16(String s, int styles, IFormatProvider2 provider, short[] result) {
		try {
			// result must be non-null and have at least one element, because both this store and
			// the zeroing store in the catch write to result[0].
			result[0] = parseInt16(s, styles, provider);
			return true;
		} catch (Exception e) {
			// Any exception lands here, overflow included, and the zero means callers never see a
			// stale earlier value.
			result[0] = 0;
			return false;
		}
	}

	public static boolean tryParseInt16(String s, short[] result) {
		return tryParseInt16(s, 7, CultureInfo2.getCurrentCulture(), result);
	}

	// .NET Int16.Parse: the value must fit 16 bits; with AllowHexSpecifier (0x200) the digits are
	// the raw 16 bits, so "FFFF" gives -1.
	private static short toInt16(long value, int styles) {
		// With the hex flag the accepted range is 0..65535 and the cast reinterprets the bits;
		// otherwise it is -32768..32767. For example, hex 8000 (32768) passes and becomes -32768,
		// while decimal 32768 throws.
		boolean fits = (styles & 0x200) != 0
				? value >= 0 && value <= 0xFFFFL
				: value >= Short.MIN_VALUE && value <= Short.MAX_VALUE;
		if (!fits)
			throw new OverflowException("Value was either too large or too small for an Int16.");
		return (short) value;
	}

	// Hex formats ("X", "x4") write the 16 bits of the value, so -1 gives FFFF.
	private static long bits(short value, String format) {
		// The pattern must match the whole format string, so "X" and "x4" are masked, while "D4"
		// or "XX" keep the sign-extended value.
		return format != null && format.matches("[Xx]\\d{0,9}") ? value & 0xFFFFL : value;
	}
}
