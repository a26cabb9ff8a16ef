package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core;

/**
 * Helpers shared by the TIFF codecs.
 */
public final class TiffUtils {
    /**
     * Msbmask[n] keeps the low n bits (n = 0..8) of a code, so a code of n bits can be shifted into
     * the top of the free bits of a byte.
     */
    public static final int[] Msbmask = {0x00, 0x01, 0x03, 0x07, 0x0f, 0x1f, 0x3f, 0x7f, 0xff};

    private TiffUtils() {
    }
}
