package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numerics;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.SByteParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;

/**
 * SByte.Parse for this engine's Node2: NumberStyles flags (Integer, 7, by default) and the symbols
 * of the provider (the current culture's when none is given).
 */
public final class Element2 {

    private Element2() {
    }

    public static byte parse(String s) {
        return SByteParser.parse(s);
    }

    public static byte parse(String s, int style) {
        return SByteParser.parse(s, style);
    }

    public static byte parse(String s, FormatProvider provider) {
        return SByteParser.parse(s, NumberFormatter.toNumberFormat(provider));
    }

    public static byte parse(String s, int style, FormatProvider provider) {
        return SByteParser.parse(s, style, NumberFormatter.toNumberFormat(provider));
    }
}
