package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.quantization;

/**
 * Palette sizes of the quantizer: a bit count of 1 to 8 becomes the palette size of 2 to 256 colours.
 */
public final class QuantizationHelper
{
    private QuantizationHelper()
    {
    }

    /** The palette size for a bit count: 1 gives 2, 4 gives 16, 8 gives 256. */
    public static int normalize(int bitsPerPixel)
    {
        if (bitsPerPixel < 1 || bitsPerPixel > 8)
        {
            throw new IllegalArgumentException("Bits per pixel must be from 1 to 8: " + bitsPerPixel);
        }
        return 1 << bitsPerPixel;
    }
}
