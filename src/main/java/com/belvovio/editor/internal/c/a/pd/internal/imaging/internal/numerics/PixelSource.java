package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numerics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;
import com.belvovio.editor.internal.c.a.pd.internal.numbers.SingleParser;

/**
 * Single.Parse for this engine's FloatHelper: NumberStyles flags (Float | AllowThousands by default)
 * and the symbols of the provider (the current culture's when none is given).
 */
public final class PixelSource {

    private PixelSource() {
    }

    public static float parse(String s) {
        return SingleParser.parse(s);
    }

    public static float parse(String s, int style) {
        return SingleParser.parse(s, style);
    }

    public static float parse(String s, FormatProvider provider) {
        return SingleParser.parse(s, NumberFormatter.toNumberFormat(provider));
    }

    public static float parse(String s, int style, FormatProvider provider) {
        return SingleParser.parse(s, style, NumberFormatter.toNumberFormat(provider));
    }
}
