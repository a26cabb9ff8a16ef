/*
 * Reduces ARGB pixel ints to one weighted gray byte per pixel, discarding alpha.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

public class GrayEncoder extends PixelEncoder
{
    public GrayEncoder(ScanlineDecoder target)
    {
        super(target);
    }

    @Override
    protected byte[] encode(int[] pixels)
    {
        byte[] bytes = new byte[pixels.length];

        // Pixel 0xFF102030 gives 0.21*16 + 0.71*32 + 0.07*48 = 3.36 + 22.72 + 3.36 = 29.44, which
        // is stored as 29.
        for (int i = 0; i < pixels.length; i++)
        {
            int pixel = pixels[i];

            // Gray level from weighted RGB, clamped to a byte
            bytes[i] = (byte)MathUtil.max(0.0, MathUtil.min(255.0, 0.21 * ((pixel >> 16) & 0xFF) + 0.71 * ((pixel >> 8) & 0xFF) + 0.07 * (pixel & 0xFF)));
        }

        return bytes;
    }
}
