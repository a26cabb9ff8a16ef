/*
 * Expands gray-plus-alpha samples into ARGB, copying the gray value into red, green and blue.
 * 8-bit pairs become ints, and 16-bit big-endian pairs become longs with 16 bits per channel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;

public class GrayAlpha16ToArgbConverter extends ByteToPixelConverter
{
    public GrayAlpha16ToArgbConverter(ImageProcessor target, RasterImageSettings pixelFormat)
    {
        super(target, pixelFormat);
    }

    @Override
    protected int[] convertToInts(byte[] pixels)
    {
        // Each pixel takes two input bytes, gray then alpha, so the length is halved; the loop
        // reads pixels[i + 1], so the length must be even. Example: gray 0x80 and alpha 0xFF give
        // 0xFF808080.
        int[] target = new int[pixels.length >> 1];
        int targetIndex = 0;

        for (int i = 0; i < pixels.length; i += 2)
        {
            target[targetIndex] =
                (((int)pixels[i + 1] & 0xFF) << 24) |
                (((int)pixels[i] & 0xFF) << 16) |
                (((int)pixels[i] & 0xFF) << 8) |
                ((int)pixels[i] & 0xFF);

            targetIndex++;
        }

        return target;
    }

    @Override
    protected long[] convertToLongs(byte[] pixels)
    {
        long value;

        int length = pixels.length;
        // 2 << 1 is 4 bytes per pixel: a 16-bit gray value then a 16-bit alpha value, high byte
        // first. Example: 12 34 FF FF gives 0xFFFF123412341234.
        long[] target = new long[length / (2 << 1)];
        int targetIndex = 0;

        for (int i = 0; i < length; i += 4)
        {
            //Gray
            long gray = (((int)pixels[i] & 0xFF) << 8) | ((int)pixels[i + 1] & 0xFF);
            //Alpha
            long alpha = (((int)pixels[i + 2] & 0xFF) << 8) | ((int)pixels[i + 3] & 0xFF);

            //Red, green and blue are the same as gray
            value = (alpha << 48) | (gray << 32) | (gray << 16) | gray;

            target[targetIndex++] = value;
        }

        return target;
    }
}
