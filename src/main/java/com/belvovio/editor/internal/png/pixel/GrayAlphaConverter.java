/*
 * Turns each packed ARGB pixel into a gray byte followed by its alpha byte, using the same
 * weighted sum as GrayConverter.
 */
package com.belvovio.editor.internal.png.pixel;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Converts an image to 2-channel grayscale.
 */
public class GrayAlphaConverter extends PixelConverter {
    public GrayAlphaConverter(RowWriter sink) {
        super(sink);
    }

    @Override
    protected byte[] toBytes(int[] pixels) {
        byte[] bytes = new byte[pixels.length * 2];
        // i walks the output two bytes at a time while j walks the pixels.
        for (int i = 0, j = 0; j < pixels.length; j++) {
            int c = pixels[j];
            int a = c >> 24 & 0xFF;
            // The weighted sum is clamped and then truncated: pixel 0x80FFFFFF gives gray 252
            // (from 252.45) and alpha 0x80.
            bytes[i] = (byte) (int) MathHelper.max(0.0D,
                    MathHelper.min(255.0D,
                            0.21D * (c >> 16 & 0xFF)
                                    + 0.71D * (c >> 8 & 0xFF)
                                    + 0.07D * (c & 0xFF)));

            bytes[i + 1] = (byte) a;
            i += 2;
        }

        return bytes;
    }
}
