/*
 * Splits packed ARGB ints into bytes for the sink and pixel format that the constructor stores in
 * the inherited fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagewriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.PixelPacker;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;

class PackedArgbPixels extends PixelPacker
{
    public PackedArgbPixels(ByteRasterSink sink, PixelFormat2 format)
    {
        this.sink = sink;
        this.pixelFormat = format;
    }

    @Override
    protected void packArgb(int[] input, byte[] output)
    {
        // Each input int becomes four bytes in A, R, G, B order, so output needs at least 4 ×
        // input.length bytes; for example 0x80FF0010 becomes 0x80, 0xFF, 0x00, 0x10.
        for (int i = 0, p = 0; i < input.length; i++)
        {
            int argbPixel = input[i];
            byte a = (byte)((argbPixel >> 24) & 0xFF);
            byte r = (byte)((argbPixel >> 16) & 0xFF);
            byte g = (byte)((argbPixel >> 8) & 0xFF);
            byte b = (byte)(argbPixel & 0xFF);
            output[p++] = a;
            output[p++] = r;
            output[p++] = g;
            output[p++] = b;
        }
    }
}
