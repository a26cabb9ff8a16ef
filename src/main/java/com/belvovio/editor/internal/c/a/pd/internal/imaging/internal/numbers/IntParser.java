package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.Int32Parser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;

/**
 * Int32.Parse for this engine's primitives: NumberStyles flags (Integer, 7, by default) and the
 * symbols of the provider (the current culture's when none is given).
 */
public final class IntParser {

    private IntParser() {
    }

    public static int parseInt(String value) {
        return Int32Parser.parse(value);
    }

    public static int parseIntWithStyle(String value, int styles) {
        return Int32Parser.parse(value, styles);
    }

    public static int parseIntWithProvider(String value, FormatProvider formatProvider) {
        return Int32Parser.parse(value, NumberFormatter.toNumberFormat(formatProvider));
    }

    public static int parseIntWithStyleAndProvider(String value, int styles, FormatProvider formatProvider) {
        return Int32Parser.parse(value, styles, NumberFormatter.toNumberFormat(formatProvider));
    }
}
