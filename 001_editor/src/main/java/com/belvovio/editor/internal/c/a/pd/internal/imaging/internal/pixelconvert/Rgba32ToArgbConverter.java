/*
 * Reorders RGBA samples into ARGB, moving alpha from the last position to the top. 8-bit groups of
 * 4 bytes become ints, and 16-bit groups of 8 bytes become longs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;

public class Rgba32ToArgbConverter extends ByteToPixelConverter
{
    public Rgba32ToArgbConverter(ImageProcessor target, RasterImageSettings pixelFormat)
    {
        super(target, pixelFormat);
    }

    @Override
    protected int[] convertToInts(byte[] pixels)
    {
        // Four bytes per pixel in R, G, B, A order; the length must be a multiple of 4. Example:
        // 10 20 30 80 gives 0x80102030.
        int[] target = new int[pixels.length / (4)];
        int targetIndex = 0;
        for (int i = 0; i < pixels.length; i += 4)
        {
            target[targetIndex] =
                (((int)pixels[i + 3] & 0xFF) << 24) |
                (((int)pixels[i] & 0xFF) << 16) |
                (((int)pixels[i + 1] & 0xFF) << 8) |
                ((int)pixels[i + 2] & 0xFF);

            targetIndex++;
        }

        return target;
    }

    @Override
    protected long[] convertToLongs(byte[] pixels)
    {
        long value;

        int length = pixels.length;
        // 4 << 1 is 8 bytes per pixel: four 16-bit channels, high byte first.
        long[] target = new long[length / (4 << 1)];
        int targetIndex = 0;

        for (int i = 0; i < length; i += 8)
        {
            //Red
            long red = ((pixels[i] & 0xFFL) << 8) | (pixels[i + 1] & 0xFFL);
            //Green
            long green = ((pixels[i + 2] & 0xFFL) << 8) | (pixels[i + 3] & 0xFFL);
            //Blue
            long blue = ((pixels[i + 4] & 0xFFL) << 8) | (pixels[i + 5] & 0xFFL);
            //Alpha
            long alpha = ((pixels[i + 6] & 0xFFL) << 8) | (pixels[i + 7] & 0xFFL);

            // Each channel fits in 16 bits, so the shifts by 48, 32 and 16 do not overlap.
            // Example: channels R=0x1000, G=0x2000, B=0x3000, A=0xFFFF give 0xFFFF100020003000.
            value = (alpha << 48) | (red << 32) | (green << 16) | blue;

            target[targetIndex++] = value;
        }

        return target;
    }
}
