package com.belvovio.editor.internal.c.a.pd.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * Small helpers of the structured storage reader and writer.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * value / divisor rounded up, for non-negative values: 129 entries in sectors of 128 need 2.
     */
    public static int divideRoundUp(int value, int divisor) {
        return (value + divisor - 1) / divisor;
    }

    /**
     * Whether at least count bytes are left to read in the reader's stream.
     */
    public static boolean hasBytesLeft(BinaryReader2 reader, int count) {
        return reader.getBaseStream().getLength() - reader.getBaseStream().getPosition() >= count;
    }

    public static boolean hasText(String value) {
        return value != null && value.length() > 0;
    }
}
