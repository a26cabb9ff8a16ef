/*
 * Writes pixels as RGBA bytes: 32-bit input becomes four bytes per pixel in R, G, B, A order, and
 * 64-bit input is written as eight bytes per pixel.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public class Argb64ToRgba32Loader extends Argb64AdapterBase
{
    public Argb64ToRgba32Loader(IPartialRawDataLoader rawLoader)
    {
        super(rawLoader);
    }

    @Override
    protected byte[] toRawBytes(int[] pixels)
    {
        // Uses the same layout as Argb32ToBytesLoader, so 0x80102030 becomes bytes 10 20 30 80
        // (hex).
        byte[] rawBytes = new byte[pixels.length * 4];
        int pos = 0;
        for (int i = 0; i < pixels.length; i++)
        {
            int pixel = pixels[i];
            int a = (pixel >> 24) & 0xFF;
            int r = (pixel >> 16) & 0xFF;
            int g = (pixel >> 8) & 0xFF;
            int b = pixel & 0xFF;
            rawBytes[pos + 3] = (byte)a;
            rawBytes[pos] = (byte)r;
            rawBytes[pos + 1] = (byte)g;
            rawBytes[pos + 2] = (byte)b;
            pos += 4;
        }
        return rawBytes;
    }


    @Override
    protected byte[] toRawBytes(long[] pixels)
    {
        // Eight bytes per pixel: four channels of two bytes each.
        byte[] rawBytes = new byte[pixels.length * 4 * 2];
        int pos = 0;
        for (int i = 0; i < pixels.length; i++)
        {
            long pixel = pixels[i];
            long a = (pixel >> 56) & 0xFFFF;
            long r = (pixel >> 48) & 0xFFFF;
            long g = (pixel >> 40) & 0xFFFF;
            long b = (pixel >> 32) & 0xFFFF;

            long c = (pixel >> 24) & 0xFFFF;
            long d = (pixel >> 16) & 0xFFFF;
            long e = (pixel >> 8) & 0xFFFF;
            long f = pixel & 0xFFFF;

            rawBytes[pos + 6] = (byte)a;
            rawBytes[pos + 7] = (byte)r;
            rawBytes[pos + 0] = (byte)g;
            rawBytes[pos + 1] = (byte)b;
            rawBytes[pos + 2] = (byte)c;
            rawBytes[pos + 3] = (byte)d;
            rawBytes[pos + 4] = (byte)e;
            rawBytes[pos + 5] = (byte)f;
            pos += 8;
        }
        return rawBytes;
    }
}
