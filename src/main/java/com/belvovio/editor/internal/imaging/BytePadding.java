package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/**
 * Provides functionality for byte-padding
 */
public class BytePadding {
    //pads the count up to a multiple of four bytes.
    public static long roundUpToFour(long count) {
        long offsetForRounding = 4 - TypeConverter.toLong(Long.valueOf(TypeConverter.toLong(Long.valueOf(count), 10) % 4), 10);

        long paddedCount = count;
        if (TypeConverter.toLong(Long.valueOf(offsetForRounding), 10) != 4) {
            paddedCount = TypeConverter.toLong(Long.valueOf(TypeConverter.toLong(Long.valueOf(paddedCount), 10) + TypeConverter.toLong(Long.valueOf(offsetForRounding), 10)), 10);
        }

        return paddedCount;
    }
}
