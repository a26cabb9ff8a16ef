/*
 * Static helpers that give Java int values .NET Int32 comparison, parsing and formatting behavior.
 * Parsing reads the text as a 64-bit value through Int64Parser, then toInt32 range-checks it
 * against the style flags. Formatting passes the value to NumberFormatter after bits widens it, so
 * hex formats see only the low 32 bits. Methods that take no provider use the current culture.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;

public final class Int32 {

    public static int compare(int i1, int i2) {
        if (i1 < i2) return -1;
        if (i1 > i2) return 1;
        return 0;
    }

    /**
     * A null object counts as smaller, so the result is 1, and any argument that is not an Integer
     * is rejected.
     */
    public static int compareObject(int i1, Object o) {
        if (o == null) return 1;
        if (o.getClass() != Integer.class) throw new ArgumentException("Object must be of type Int32");
        int i2 = ((Integer) o).intValue();
        if (i1 < i2) return -1;
        if (i1 > i2) return 1;
        return 0;
    }

    public static boolean equalsInt(int i1, int i2) {
        return (i1 == i2);
    }

    public static int fromInt(int i) {
        return i;
    }

    public static int parseInt(String s) {
        return toInt32(Int64Parser.parse(s), Int64Parser.INTEGER);
    }

    /**
     * The radix also goes to toInt32 as the style, so its 0x200 bit decides which range check
     * applies.
     */
    public static int parseRadix(String s, int radix) {
        return toInt32(Int64Parser.parse(s, radix), radix);
    }

    public static int parseProvider(String s, IFormatProvider2 provider) {
        return toInt32(Int64Parser.parse(s, Int64Parser.INTEGER, provider), Int64Parser.INTEGER);
    }

    public static int parseRadixProvider(String s, int radix, IFormatProvider2 provider) {
        return toInt32(Int64Parser.parse(s, radix, provider), radix);
    }

    /**
     * Any exception from parsing, overflow included, is swallowed: result[0] is set to 0 and false
     * is returned.
     */
    public static boolean tryParse(String s, int radix, IFormatProvider2 provider, int[] result) {
        try {
            result[0] = parseRadixProvider(s, radix, provider);
            return true;
        } catch (Exception exc) {
            result[0] = 0;
            return false;
        }
    }

    public static boolean tryParse(String s, int[] result) {
        // 7 has no 0x200 bit set, so toInt32 applies the signed int range on this path.
        return tryParse(s, 7,
                CultureInfo2.getCurrentCulture(), result);
    }

    /**
     * A null format gives the default formatting, and the value is passed sign-extended.
     */
    public static String toStringValue(int i) {
        return NumberFormatter.formatInt64(null, i, CultureInfo2.getCurrentCulture());
    }

    public static String toStringProvider(int i, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64(null, i, provider);
    }

    public static String toStringFormat(int i, String format) {
        return NumberFormatter.formatInt64(format, bits(i, format), CultureInfo2.getCurrentCulture());
    }

    public static String formatWith(int i, String format, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64(format, bits(i, format), provider);
    }

    // .NET Int32.Parse: the value must fit 32 bits; with AllowHexSpecifier (0x200) the digits are
    // the raw 32 bits, so "FFFFFFFF" gives -1.
    private static int toInt32(long value, int style) {
        // Under the hex flag, negative longs and values above 32 bits are rejected; otherwise the
        // signed int range applies, so 2147483648 overflows.
        boolean fits = (style & 0x200) != 0
                ? value >= 0 && value <= 0xFFFFFFFFL
                : value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE;
        if (!fits) throw new OverflowException("Value was either too large or too small for an Int32.");
        return (int) value;
    }

    // Hex formats ("X", "x8") write the 32 bits of the value, so -1 gives FFFFFFFF, not 16 digits.
    private static long bits(int i, String format) {
        // Only X or x followed by up to nine digits counts as hex; "D", "N" or a null format keep
        // the sign-extended value.
        return format != null && format.matches("[Xx]\\d{0,9}") ? i & 0xFFFFFFFFL : i;
    }
}
