/*
 * Decodes four bytes per pixel, ordered red, green, blue, alpha, into ARGB ints, the reverse of
 * the byte order Argb32Encoder writes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;

public class Rgb32Decoder extends PixelDecoder
{
    public Rgb32Decoder(IndexedRowConverter output, PngSettings colorModel)
    {
        super(output, colorModel);
    }

    @Override
    protected int[] decode(byte[] bytes)
    {
        // The input length is expected to be a multiple of 4; the bytes FF, 20, 10, 80 become
        // 0x80FF2010.
        int[] pixels = new int[bytes.length / 4];

        for (int bytePosition = 0, pixelPosition = 0; bytePosition < bytes.length; bytePosition += 4, pixelPosition++)
        {
            pixels[pixelPosition] = (((bytes[bytePosition + 3] & 0xFF) << 24) | ((bytes[bytePosition] & 0xFF) << 16) |
                    ((bytes[bytePosition + 1] & 0xFF) << 8) | (bytes[bytePosition + 2] & 0xFF));
        }

        return pixels;
    }
}
