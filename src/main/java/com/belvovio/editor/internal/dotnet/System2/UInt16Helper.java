/*
 * Helpers that treat an int as an unsigned 16-bit value. checkRange limits values to 0 through
 * 0xFFFF and throws OverflowException otherwise. The comparison, conversion, parsing and
 * formatting methods call it, but valueEquals does not. Parsing uses Int64Parser with a radix and
 * an optional provider, and narrows the long result to int only after the check.
 */
package com.belvovio.editor.internal.dotnet.System2;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.OverflowException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;

public final class UInt16Helper {

    public static int compare(int a, int b) {
        checkRange(a);
        checkRange(b);
        return a < b ? -1 : a > b ? 1 : 0;
    }

    public static int compareObject(int a, Object b) {
        checkRange(a);
        if (b == null) {
            return 1;
        }
        // Only Integer or Short boxes are accepted, and they go through Convert2.toUInt16. A null
        // argument counts as smaller, giving 1, and any other type throws ArgumentException.
        if (b.getClass() == Integer.class || b.getClass() == Short.class) {
            int b_u = Convert2.toUInt16(b);
            return a < b_u ? -1 : a > b_u ? 1 : 0;
        }
        throw new ArgumentException("Object must be of type Int16");
    }

    /**
     * UInt16.Equals(UInt16): the two values are equal.
     */
    public static boolean valueEquals(int x, int y) {
        return x == y;
    }

    public static int toUInt16(int value) {
        checkRange(value);
        return value;
    }

    public static int parseRadix(String s, int fromBase) {
        return checkRange(Int64Parser.parse(s, fromBase));
    }

    public static int parseRadixProvider(String s, int fromBase, IFormatProvider2 provider) {
        return checkRange(Int64Parser.parse(s, fromBase, provider));
    }

    public static boolean tryParse(String sourceString, int startPosition, IFormatProvider2 invService,
                                   int[] outArg) {
        // Unlike InvariantConverter.tryParse, this catches every exception and resets outArg[0] to
        // 0 on failure.
        try {
            outArg[0] = parseRadixProvider(sourceString, startPosition, invService);
            return true;
        } catch (Exception e) {
            outArg[0] = 0;
            return false;
        }
    }

    public static String toStringFormat(int i, String capacity) {
        checkRange(i);
        return NumberFormatter.formatInt64(capacity, i, CultureInfo2.getCurrentCulture());
    }

    public static String toStringFormatProvider(int i, String capacity, IFormatProvider2 provider) {
        checkRange(i);
        return NumberFormatter.formatInt64(capacity, i, provider);
    }

    private static int checkRange(long x) {
        // Example: 65535 passes, while 65536 or -1 throws. Taking a long lets parser results be
        // checked before narrowing, so large values cannot wrap into range first.
        if (x > 0xFFFF || x < 0) {
            throw new OverflowException();
        }
        return (int) x;
    }
}
