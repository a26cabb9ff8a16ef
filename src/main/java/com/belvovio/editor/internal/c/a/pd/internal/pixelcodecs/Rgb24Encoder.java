/*
 * Packs ARGB pixel ints into three bytes per pixel, ordered red, green, blue, dropping alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;

public class Rgb24Encoder extends PixelEncoder
{
    public Rgb24Encoder(ScanlineDecoder target)
    {
        super(target);
    }

    @Override
    protected byte[] encode(int[] pixels)
    {
        // Pixel 0x80102030 becomes the bytes 10, 20, 30. The 0x80 alpha is lost, so decoding with
        // Rgb24Decoder yields 0xFF102030.
        byte[] bytes = new byte[pixels.length * 3];

        for (int pixelIndex = 0, byteIndex = 0; pixelIndex < pixels.length; pixelIndex++)
        {
            int pixel = pixels[pixelIndex];

            bytes[byteIndex] = (byte)((pixel >> 16) & 0xFF);       // Red
            bytes[byteIndex + 1] = (byte)((pixel >> 8) & 0xFF);     // Green
            bytes[byteIndex + 2] = (byte)(pixel & 0xFF);            // Blue

            byteIndex += 3;
        }

        return bytes;
    }
}
