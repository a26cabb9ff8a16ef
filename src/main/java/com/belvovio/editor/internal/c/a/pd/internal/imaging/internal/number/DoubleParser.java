package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.number;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;

/**
 * Double.Parse for this engine's primitives: NumberStyles flags (Float | AllowThousands by default)
 * and the symbols of the provider (the current culture's when none is given).
 */
public final class DoubleParser {

    private DoubleParser() {
    }

    public static double parse(String s) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.parse(s);
    }

    public static double parse(String s, int style) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.parse(s, style);
    }

    public static double parse(String s, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.parse(s, NumberFormatter.toNumberFormat(provider));
    }

    public static double parse(String s, int style, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.numbers.DoubleParser.parse(s, style, NumberFormatter.toNumberFormat(provider));
    }
}
