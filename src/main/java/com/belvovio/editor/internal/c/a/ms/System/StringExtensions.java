package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The .NET string helpers under the name this code imports; the shared members stand in StringHelper.
 */
public class StringExtensions extends StringHelper {
    protected StringExtensions() {
    }

    /** C# "s += t": a null side counts as empty. */
    public static String plusEqOperator(String value, String tail) {
        return concat(value, tail);
    }

    /** C# "s += o" with a boxed value: String.Concat(object, object), a null side counts as empty. */
    public static String plusEqOperator(String value, Object tail) {
        return concat(new Object[]{value, tail});
    }

    /** new String(c, count). */
    public static String fromChar(char c, int count) {
        return repeat(c, count);
    }

    public static String repeatChar(char c, int count) {
        return repeat(c, count);
    }

    public static String intern(String value) {
        return value == null ? null : value.intern();
    }

    /**
     * String.Format(IFormatProvider, ...): composite formatting where a float or double item without a
     * format spec is written with the culture's decimal separator (null culture = current culture).
     */
    public static String format(CultureInfo culture, String format, Object... args) {
        Locale locale = CultureInfo.toJava(culture != null ? culture : CultureInfo.getCurrentCulture());
        char separator = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
        if (separator == '.' || args == null || format == null) {
            return format(format, args);
        }
        Object[] items = args.clone();
        for (int i = 0; i < items.length; i++) {
            if ((items[i] instanceof Float || items[i] instanceof Double) && !format.contains("{" + i + ":")) {
                items[i] = format("{0}", items[i]).replace('.', separator);
            }
        }
        return format(format, items);
    }
}
