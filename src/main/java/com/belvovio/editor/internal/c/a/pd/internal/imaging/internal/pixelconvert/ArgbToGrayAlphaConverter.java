/*
 * Turns ARGB ints into byte pairs of gray then alpha. Gray is the weighted sum 0.21 R + 0.71 G +
 * 0.07 B, and alpha is copied unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ArgbToGrayAlphaConverter extends IntToByteConverter
{
    public ArgbToGrayAlphaConverter(RegionProcessor target)
    {
        super(target);
    }

    @Override
    protected byte[] convertToBytes(int[] pixels)
    {
        // Two output bytes per pixel, gray first and alpha second.
        byte[] target = new byte[pixels.length << 1];
        int targetIndex = 0;

        byte value;
        int length = pixels.length;
        for (int i = 0; i < length; i++)
        {
            int oldValue = pixels[i];
            int alpha = (oldValue >> 24) & 0xFF;
            // The weights add up to 0.99, so white (255, 255, 255) gives 252.45 before
            // TypeHelper.toByte turns it into a byte.
            value = TypeHelper.toByte(0.21 * ((oldValue >> 16) & 0xFF) + 0.71 * ((oldValue >> 8) & 0xFF) + 0.07 *(oldValue & 0xFF));
            target[targetIndex] = value;
            target[targetIndex + 1] = (byte)alpha;
            targetIndex += 2;
        }

        return target;
    }
}
