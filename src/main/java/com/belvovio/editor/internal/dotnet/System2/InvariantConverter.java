/*
 * Helpers that treat a long as an unsigned 32-bit value. Comparison, conversion and parsing pass
 * each value through checkRange, which throws OverflowException outside 0 to 0xFFFFFFFF. Parsing
 * goes through Int64Parser, optionally with a radix and a format provider, and tryParse turns
 * format and overflow failures into false. Formatting goes to NumberFormatter.formatInt64 with the
 * current culture or a given provider, and these formatting methods apply no range check.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.dotnet.System.OverflowException2;

public final class InvariantConverter {

    public static int compare(long a, long b) {
        checkRange(a);
        checkRange(b);
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int compareObject(long a, Object b) {
        checkRange(a);
        if (b == null) {
            return 1;
        }

        // Only Long or Integer boxes are accepted, and they are converted with Convert2.toUInt32
        // before comparing; any other type throws ArgumentException. A null argument counts as
        // smaller than any value, so the result is 1.
        if (b.getClass() == Long.class || b.getClass() == Integer.class) {
            long b_u = Convert2.toUInt32(b);
            return a < b_u ? -1 : a > b_u ? 1 : 0;
        }
        throw new ArgumentException("Object must be of type UInt32");
    }

    public static int toInt(long value) {
        checkRange(value);
        return new Long(value).intValue();
    }

    public static boolean tryParse(String sourceString, int startPosition, IFormatProvider2 invService,
                                   long[] outArg) {
        // Exceptions other than the format and overflow ones propagate, and on failure outArg[0]
        // is left unchanged.
        try {
            outArg[0] = parseRadixProvider(sourceString, startPosition, invService);
            return true;
        } catch (FormatException e) {
            return false;
        } catch (OverflowException | OverflowException2 e0) {
            return false;
        }
    }

    public static boolean tryParse(String s, long[] result) {
        // Passes 7 as the second argument, which parseRadixProvider receives as its radix.
        return tryParse(s, 7, CultureInfo2.getCurrentCulture(), result);
    }

    public static long parse(String s) {
        return checkRange(Int64Parser.parse(s));
    }

    public static long parseRadix(String s, int fromBase) {
        return checkRange(Int64Parser.parse(s, fromBase));
    }

    public static long parseRadixProvider(String s, int fromBase, IFormatProvider2 provider) {
        return checkRange(Int64Parser.parse(s, fromBase, provider));
    }

    public static String toStringValue(long i) {
        String s = null;
        return NumberFormatter.formatInt64(s, i, CultureInfo2.getCurrentCulture());
    }

    public static String toStringProvider(long i, IFormatProvider2 provider) {
        String s = null;
        return NumberFormatter.formatInt64(s, i, provider);
    }

    public static String toStringFormat(long i, String capacity) {
        return NumberFormatter.formatInt64(capacity, i, CultureInfo2.getCurrentCulture());
    }

    public static String toStringFormatProvider(long i, String capacity, IFormatProvider2 provider) {
        return NumberFormatter.formatInt64(capacity, i, provider);
    }

    private static long checkRange(long x) {
        // Example: 0xFFFFFFFF (4294967295) passes, while 4294967296 or -1 throws.
        if (x > 0xFFFFFFFFL || x < 0) {
            throw new OverflowException();
        }
        return x;
    }
}
