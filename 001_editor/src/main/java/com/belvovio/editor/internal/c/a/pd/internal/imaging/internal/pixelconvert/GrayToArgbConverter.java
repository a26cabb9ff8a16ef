/*
 * Turns gray samples into opaque ARGB, with gray copied into red, green and blue and alpha set to
 * full. 8-bit samples give ints and 16-bit samples give longs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;

public class GrayToArgbConverter extends ByteToPixelConverter
{
    public GrayToArgbConverter(ImageProcessor target, RasterImageSettings pixelFormat)
    {
        super(target, pixelFormat);
    }

    @Override
    protected int[] convertToInts(byte[] pixels)
    {
        // Each pixel is one byte; & 0xFF keeps it unsigned. Example: 0x40 gives 0xFF404040.
        int[] target = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++)
            target[i] = 0xFF000000 | (((int)pixels[i] & 0xFF) << 16) | (((int)pixels[i] & 0xFF) << 8) | ((int)pixels[i] & 0xFF);

        return target;
    }

    @Override
    protected long[] convertToLongs(byte[] pixels)
    {
        long value;

        int length = pixels.length;
        // 1 << 1 is 2 bytes per big-endian 16-bit sample. Example: 12 34 gives 0xFFFF123412341234.
        long[] target = new long[length / (1 << 1)];
        int targetIndex = 0;

        for (int i = 0; i < length; i += 2)
        {
            //Gray
            long gray = (((int)pixels[i] & 0xFF) << 8) | ((int)pixels[i + 1] & 0xFF);

            //Red, green and blue are the same as gray, alpha is always full
            value = 0xFFFF000000000000L | (gray << 32) | (gray << 16) | gray;

            target[targetIndex++] = value;
        }

        return target;
    }
}
