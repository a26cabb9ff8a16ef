package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.numbers.Int16Formatter;
import com.belvovio.editor.internal.c.a.s.internal.numbers.Int16Parser;

public final class Int16 {
	public static int compare(short a, short b) {
		// Returns -1, 0 or 1, never the difference of the two values.
		if (a < b)
			return -1;
		else if (a > b)
			return 1;
		else
			return 0;
	}

	public static int compareObject(short obj1, Object obj2) {
		// A null argument ranks below any value.
		if (obj2 == null)
			return 1;

		// Only a boxed Short is accepted. Any other numeric box, such as Integer, throws.
		if (obj2.getClass() != Short.class)
			throw new ArgumentException("Object must be of type Int16");

		short other = Base64Converter.toInt16(obj2);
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
		// The low 16 bits hold the value and the shifted copy fills the high bits. For example, 1
		// gives 0x00010001 = 65537, and -1 gives -1.
		return value & 0xFFFF | value << 16;
	}

	public static short parseInt16(String s, int styles, FormatProvider provider) {
		return Int16Parser.parse(s, styles, provider);
	}

	public static String formatDefault(short value) {
		return Int16Formatter.format(null, value, CultureInfo2.getCurrentCulture());
	}

	public static String formatWith(short value, FormatProvider provider) {
		return Int16Formatter.format(null, value, provider);
	}

	public static String formatWithFormat(short value, String format) {
		return Int16Formatter.format(format, value, CultureInfo2.getCurrentCulture());
	}

	public static String formatWithFormat(short value, String format, FormatProvider provider) {
		return Int16Formatter.format(format, value, provider);
	}

	public static boolean tryParseInt16(String s, int styles, FormatProvider provider, short[] result) {
		try {
			// Any exception is reported as false with the result set to 0. The result array must
			// have at least one slot.
			result[0] = parseInt16(s, styles, provider);
			return true;
		} catch (Exception e) {
			result[0] = 0;
			return false;
		}
	}

	public static boolean tryParseInt16(String s, short[] result) {
		// Uses style 7 and the current culture.
		return tryParseInt16(s, 7, CultureInfo2.getCurrentCulture(), result);
	}
}
