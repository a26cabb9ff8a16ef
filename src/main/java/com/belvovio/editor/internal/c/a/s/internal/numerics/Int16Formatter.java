package com.belvovio.editor.internal.c.a.s.internal.numerics;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.dotnet.System2.UInt64;

/**
 * Number to text for unsigned 64-bit values, as UInt64.ToString(format, provider).
 */
public final class Int16Formatter {

    private Int16Formatter() {
    }

    /**
     * A null, empty or "G" format gives the plain unsigned decimal digits, which no culture
     * changes. Other formats go to NumberFormatter.formatInt64 while the value is below 2^63;
     * above that only the general format is supported.
     */
    public static String format(String format, UInt64 value, IFormatProvider2 provider) {
        long bits = value.longValue();
        if (format == null || format.isEmpty() || format.equals("G") || format.equals("g"))
            return Long.toUnsignedString(bits);
        if (bits >= 0)
            return NumberFormatter.formatInt64(format, bits, provider);
        throw new UnsupportedOperationException("Format '" + format + "' is not supported for values above Int64.MaxValue");
    }
}
