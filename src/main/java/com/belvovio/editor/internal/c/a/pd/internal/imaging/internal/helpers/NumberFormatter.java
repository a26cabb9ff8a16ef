package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FormatProvider;

/**
 * Byte.ToString(format, provider) for this engine's ByteUtils: the byte is read as unsigned (0..255)
 * and written as an Int64 with the provider's symbols.
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(String format, byte value, FormatProvider provider) {
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.numbers.NumberFormatter.format(format, value & 0xFFL, provider);
    }
}
