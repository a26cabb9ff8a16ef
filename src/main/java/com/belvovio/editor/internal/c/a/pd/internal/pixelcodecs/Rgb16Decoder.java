/*
 * Decodes two bytes per pixel: the first byte is a gray level copied into red, green and blue, and
 * the second byte becomes alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;

public class Rgb16Decoder extends PixelDecoder
{
    public Rgb16Decoder(IndexedRowConverter output, PngSettings colorModel)
    {
        super(output, colorModel);
    }

    @Override
    protected int[] decode(byte[] bytes)
    {
        // The input length must be even; the bytes 0x40, 0x80 become 0x80404040.
        int[] pixels = new int[bytes.length / 2];

        for (int bytePosition = 0, pixelPosition = 0; bytePosition < bytes.length; bytePosition += 2, pixelPosition++)
        {
            pixels[pixelPosition] = (((bytes[bytePosition + 1] & 0xFF) << 24) | ((bytes[bytePosition] & 0xFF) << 16) |
                    ((bytes[bytePosition] & 0xFF) << 8) | (bytes[bytePosition] & 0xFF));
        }

        return pixels;
    }
}
