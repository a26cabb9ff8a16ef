/*
 * Maps each packed ARGB pixel to one gray byte and drops alpha.
 */
package com.belvovio.editor.internal.png.pixel;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Reduces images to grayscale.
 */
public class GrayConverter extends PixelConverter {
    public GrayConverter(RowWriter sink) {
        super(sink);
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        byte[] bytes = new byte[pixels.length];
        for (int i = 0; i < bytes.length; i++) {
            int c = pixels[i];
            // The weights sum to 0.99, so white gives 252.45, truncated to 252, and pure red gives
            // 53.55, stored as 53; the clamp keeps the sum within 0 to 255 before the cast.
            bytes[i] = (byte) (int) MathHelper.max(0.0D,
                    MathHelper.min(255.0D,
                            0.21D * (c >> 16 & 0xFF)
                                    + 0.71D * (c >> 8 & 0xFF)
                                    + 0.07D * (c & 0xFF)));
        }
        return bytes;
    }
}
