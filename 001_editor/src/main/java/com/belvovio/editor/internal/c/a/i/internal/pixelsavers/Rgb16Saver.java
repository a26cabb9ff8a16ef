/*
 * Packs ARGB pixels into 16-bit little-endian values, always in the 5-5-5 layout and without
 * alpha. The bit positions match the ones the 5-5-5 decoder of Rgb16Loader reads.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelsavers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.Bounds;
import com.belvovio.editor.internal.imaging.internal.bitmap.RasterDecoder;

public class Rgb16Saver extends RasterDecoder {

    public Rgb16Saver(BitmapFile bitmapFile, StreamContainer container) {
        super(bitmapFile, container, null);
    }

    @Override
    protected void decodeRow(byte[] buffer, int[] argb, Rectangle bounds, Bounds savedBounds) {
        int h = bounds.getHeight();
        int w = bounds.getWidth();

        int argbIndex = 0;
        int submitIndex;
        for (int y = 0; y < h; y++) {
            // Each row starts at y times the width of savedBounds, used as the byte stride.
            submitIndex = y * savedBounds.getWidth();
            for (int x = 0; x < w; x++) {
                int argbItem = argb[argbIndex++];
                // Scale each 8-bit channel down to 5 bits, rounding to nearest
                int b = (int) ((argbItem & 0xff) / 8.225806451612904 + 0.5);
                // Adding 0.5 before truncation rounds to nearest: 255 gives 31.0 + 0.5, truncated
                // to 31, and 128 gives about 15.56 + 0.5, truncated to 16.
                int g = (int) (((argbItem >> 8) & 0xff) / 8.225806451612904 + 0.5);
                int r = (int) (((argbItem >> 16) & 0xff) / 8.225806451612904 + 0.5);
                // The channel from bits 16..23 goes to bits 10..14, bits 8..15 to bits 5..9 and
                // the low byte to bits 0..4, and bit 15 stays 0.
                int rgb = (r & 31) << 10 | ((g & 31) << 5) | b & 31;
                // The low byte is written first.
                buffer[submitIndex++] = (byte) (rgb & 0xff);
                buffer[submitIndex++] = (byte) ((rgb & 0xff00) >> 8);
            }
        }
    }
}
