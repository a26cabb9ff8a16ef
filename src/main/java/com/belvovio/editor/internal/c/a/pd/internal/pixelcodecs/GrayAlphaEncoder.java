/*
 * Converts ARGB pixel ints into two bytes per pixel: a weighted gray level followed by the
 * unchanged alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class GrayAlphaEncoder extends PixelEncoder
{
    public GrayAlphaEncoder(ScanlineDecoder target)
    {
        super(target);
    }

    @Override
    protected byte[] encode(int[] pixels)
    {
        byte[] bytes = new byte[pixels.length * 2];

        for (int pixelIndex = 0, byteIndex = 0; pixelIndex < pixels.length; pixelIndex++)
        {
            int pixel = pixels[pixelIndex];

            // Gray level from weighted RGB, clamped to a byte
            int alpha = (pixel >> 24) & 0xFF;
            // The weights sum to 0.99, so white (255, 255, 255) gives 252.45, which the cast
            // truncates to 252.
            bytes[byteIndex] = (byte) MathUtil.max(0.0, MathUtil.min(255.0, 0.21 * ((pixel >> 16) & 0xFF) + 0.71 * ((pixel >> 8) & 0xFF) + 0.07 * (pixel & 0xFF)));
            bytes[byteIndex + 1] = (byte) alpha;

            byteIndex += 2;
        }

        return bytes;
    }
}
