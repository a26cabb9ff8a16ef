/*
 * Formats enum values for a given class as names or numbers, according to a one-letter format.
 * formatEnum normalizes a missing format to G, then sends G and F to name lookup through EnumBase
 * and sends D and X to Int64Helper; any other format throws FormatException2.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;

@TypeAnnotation
public final class EnumHelper {
    public static String formatEnumName(Class<?> cls, long value) {
        return EnumBase.getName(cls, value);
    }

    public static String formatEnum(Class<?> cls, long value, String format) {
        // A null or empty format is treated the same as G.
        if (format == null || format.length() == 0) {
            format = "G";
        }
        String result = null;
        if (StringUtil.compare(format, "G", (short) 5) == 0) {
            result = formatEnumName(cls, value);
        } else if (StringUtil.compare(format, "D", (short) 5) == 0) {
            result = Int64Helper.format(value);
        } else if (StringUtil.compare(format, "X", (short) 5) == 0) {
            // The format string itself is handed on, so Int64Helper decides how the hexadecimal
            // text looks.
            result = Int64Helper.format(value, format);
        } else if (StringUtil.compare(format, "F", (short) 5) == 0) {
            result = formatEnumName(cls, value);
        } else {
            // Any format other than the four recognized letters is rejected.
            throw new FormatException2("Invalid Enum Format Specification");
        }
        return result;
    }

    @Deprecated
    public String formatEnumWithProvider(Class<?> cls, long value, IFormatProvider2 provider) {
        // The provider is ignored, and the result is the same as formatEnumName.
        return formatEnumName(cls, value);
    }

    @Deprecated
    public String formatEnumWithFormatAndProvider(Class<?> cls, long value, String format, IFormatProvider2 provider) {
        // The provider is ignored here too, so this behaves exactly like formatEnum.
        return formatEnum(cls, value, format);
    }
}
