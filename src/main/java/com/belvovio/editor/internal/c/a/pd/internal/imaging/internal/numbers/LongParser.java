package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;

/**
 * Int64.Parse for this engine's primitives: NumberStyles flags (Integer, 7, by default) and the
 * symbols of the provider (the current culture's when none is given).
 */
public final class LongParser {

    private LongParser() {
    }

    public static long parseInt64(String value) {
        return Int64Parser.parse(value);
    }

    public static long parseInt64(String value, int styles) {
        return Int64Parser.parse(value, styles);
    }

    public static long parseInt64(String value, int styles, FormatProvider formatProvider) {
        return Int64Parser.parse(value, styles, NumberFormatter.toNumberFormat(formatProvider));
    }
}
