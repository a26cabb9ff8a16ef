/*
 * Expands one gray byte per pixel into an opaque ARGB int whose red, green and blue all hold that
 * byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;

public class GrayDecoder extends PixelDecoder
{
    public GrayDecoder(IndexedRowConverter output, PngSettings colorModel)
    {
        super(output, colorModel);
    }

    @Override
    protected int[] decode(byte[] bytes)
    {
        // There is one int per input byte, so an empty row yields an empty array; byte 0x40
        // becomes 0xFF404040.
        int[] pixels = new int[bytes.length];

        for (int i = 0; i < bytes.length; i++)
        {
            // Opaque pixel with the gray level in every channel
            pixels[i] = (0xFF << 24) | ((bytes[i] & 0xFF) << 16) | ((bytes[i] & 0xFF) << 8) | (bytes[i] & 0xFF);
        }

        return pixels;
    }
}
