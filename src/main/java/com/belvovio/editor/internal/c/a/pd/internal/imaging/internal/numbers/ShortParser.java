package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.Int16Parser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;

/**
 * Int16.Parse for this engine's primitives: NumberStyles flags (Integer, 7, by default) and the
 * symbols of the provider (the current culture's when none is given).
 */
public final class ShortParser {

    private ShortParser() {
    }

    public static short parseShort(String value) {
        return Int16Parser.parse(value);
    }

    public static short parseShortWithStyle(String value, int styles) {
        return Int16Parser.parse(value, styles);
    }

    public static short parseShortWithProvider(String value, FormatProvider formatProvider) {
        return Int16Parser.parse(value, NumberFormatter.toNumberFormat(formatProvider));
    }

    public static short parseShortWithStyleAndProvider(String value, int styles, FormatProvider formatProvider) {
        return Int16Parser.parse(value, styles, NumberFormatter.toNumberFormat(formatProvider));
    }
}
