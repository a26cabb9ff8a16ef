/*
 * Writes each packed ARGB pixel as four bytes in R, G, B, A order, the layout that
 * Argb32RawDataLoader.toArgb32 reads back.
 */
package com.belvovio.editor.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public class Argb32ToBytesLoader extends Argb32AdapterBase
{
    public Argb32ToBytesLoader(IPartialRawDataLoader rawDataLoader)
    {
        super(rawDataLoader);
    }

    @Override
    protected byte[] toRawBytes(int[] pixels)
    {
        // The output is four bytes per pixel; for example, 0x80102030 becomes bytes 10 20 30 80
        // (hex).
        byte[] rawBytes = new byte[pixels.length * 4];
        int pos = 0;
        for (final int pixel : pixels)
        {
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
}
