/*
 * Decodes three bytes per pixel, ordered red, green, blue, into opaque ARGB ints, matching the
 * layout Rgb24Encoder writes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;

public class Rgb24Decoder extends PixelDecoder
{
    public Rgb24Decoder(IndexedRowConverter output, PngSettings colorModel)
    {
        super(output, colorModel);
    }

    @Override
    protected int[] decode(byte[] bytes)
    {
        // The input length is expected to be a multiple of 3; the bytes 0x10, 0x20, 0x30 become
        // 0xFF102030.
        int[] pixels = new int[bytes.length / 3];

        for (int bytePosition = 0, pixelPosition = 0; bytePosition < bytes.length; bytePosition += 3, pixelPosition++)
        {
            pixels[pixelPosition] = (0xFF << 24) | ((bytes[bytePosition] & 0xFF) << 16) |
                    ((bytes[bytePosition + 1] & 0xFF) << 8) | (bytes[bytePosition + 2] & 0xFF);
        }

        return pixels;
    }
}
