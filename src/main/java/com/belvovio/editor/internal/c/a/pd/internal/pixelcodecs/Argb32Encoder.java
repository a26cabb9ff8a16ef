/*
 * Packs ARGB pixel ints into 4 bytes per pixel, laid out as red, green, blue, alpha, and hands
 * them to a scanline target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public class Argb32Encoder extends PixelEncoder
{
    public Argb32Encoder(ScanlineDecoder target)
    {
        super(target);
    }

    @Override
    protected byte[] encode(int[] pixels)
    {
        byte[] bytes = new byte[pixels.length * 4]; // ARGB

        for (int pixelIndex = 0, byteIndex = 0; pixelIndex < pixels.length; pixelIndex++)
        {
            int pixel = pixels[pixelIndex];

            // Alpha is stored last, so pixel 0x80FF2010 becomes the bytes FF, 20, 10, 80.
            bytes[byteIndex + 3] = (byte)((pixel >> 24) & 0xFF);    // Alpha
            bytes[byteIndex] = (byte)((pixel >> 16) & 0xFF);       // Red
            bytes[byteIndex + 1] = (byte)((pixel >> 8) & 0xFF);     // Green
            bytes[byteIndex + 2] = (byte)(pixel & 0xFF);            // Blue

            byteIndex += 4;
        }

        return bytes;
    }
}
