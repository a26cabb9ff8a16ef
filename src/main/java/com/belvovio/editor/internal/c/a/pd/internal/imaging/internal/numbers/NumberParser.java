package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.Int64Parser;

/**
 * Int64.Parse(s [, style] [, provider]) for this engine's long helpers: NumberStyles flags (Integer,
 * 7, by default) and the symbols of the provider (the current culture's when none is given).
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static long parse(String s) {
        return Int64Parser.parse(s);
    }

    public static long parse(String s, FormatProvider provider) {
        return Int64Parser.parse(s, Int64Parser.INTEGER, NumberFormatter.toNumberFormat(provider));
    }

    public static long parse(String s, int style) {
        return Int64Parser.parse(s, style);
    }

    public static long parse(String s, int style, FormatProvider provider) {
        return Int64Parser.parse(s, style, NumberFormatter.toNumberFormat(provider));
    }
}
