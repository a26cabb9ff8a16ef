package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegCompressionColorMode;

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

    /**
     * Maps a TIFF photometric interpretation (tag 262) to the JpegCompressionColorMode of the JPEG
     * data stored under it: WhiteIsZero (0) and BlackIsZero (1) give Grayscale, RGB (2) gives Rgb,
     * Separated (5) gives CMYK and YCbCr (6) gives YCbCr. Any other photometric has no JPEG
     * colour mode and throws ArgumentOutOfRangeException, as the strip readers do for an
     * unsupported codec.
     */
    public static int tiffPhotometricToJpegColorSpace(int photometric) {
        switch (photometric) {
            case 0:
            case 1:
                return JpegCompressionColorMode.Grayscale;
            case 2:
                return JpegCompressionColorMode.Rgb;
            case 5:
                return JpegCompressionColorMode.CMYK;
            case 6:
                return JpegCompressionColorMode.YCbCr;
            default:
                throw new ArgumentOutOfRangeException("photometric", photometric,
                        "photometric not supported for JPEG data - Photometric #" + photometric);
        }
    }
}
