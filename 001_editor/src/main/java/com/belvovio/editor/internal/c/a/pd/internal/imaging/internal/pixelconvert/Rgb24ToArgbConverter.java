/*
 * Packs RGB triples into opaque ARGB. Three 8-bit bytes make an int, and three big-endian 16-bit
 * values (6 bytes) make a long with alpha set to 0xFFFF.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;

public class Rgb24ToArgbConverter extends ByteToPixelConverter
{
    public Rgb24ToArgbConverter(ImageProcessor target, RasterImageSettings pixelFormat)
    {
        super(target, pixelFormat);
    }

    @Override
    protected int[] convertToInts(byte[] pixels)
    {
        // Three bytes per pixel in R, G, B order; the loop reads pixels[i + 2], so the length must
        // be a multiple of 3. Example: 10 20 30 gives 0xFF102030.
        int[] target = new int[pixels.length / (3)];
        int targetIndex = 0;
        int length = pixels.length;
        for (int i = 0; i < length; i += 3)
        {
            target[targetIndex] =
                0xFF000000 |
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
        // 3 << 1 is 6 bytes per pixel: red, green and blue as 16-bit values, high byte first.
        long[] target = new long[length / (3 << 1)];
        int targetIndex = 0;

        for (int i = 0; i < length; i += 6)
        {
            //Red
            long red = (((int)pixels[i] & 0xFF) << 8) | ((int)pixels[i + 1] & 0xFF);
            //Green
            long green = (((int)pixels[i + 2] & 0xFF) << 8) | ((int)pixels[i + 3] & 0xFF);
            //Blue
            long blue = (((int)pixels[i + 4] & 0xFF) << 8) | ((int)pixels[i + 5] & 0xFF);

            // Example: 00 10 00 20 00 30 gives 0xFFFF001000200030.
            value = 0xFFFF000000000000L | (red << 32) | (green << 16) | blue;

            target[targetIndex++] = value;
        }

        return target;
    }
}
