/*
 * Packs ARGB ints into 24-bit BGR rows of the output buffer, dropping the alpha byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelsavers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.Bounds;
import com.belvovio.editor.internal.imaging.internal.bitmap.RasterDecoder;

public class Bgr24Saver extends RasterDecoder {

    public Bgr24Saver(BitmapFile bitmapFile, StreamContainer container) {
        super(bitmapFile, container, null);
    }

    @Override
    protected void decodeRow(byte[] buffer, int[] argb, Rectangle bounds, Bounds savedBounds) {
        int h = bounds.getHeight();
        int w = bounds.getWidth();

        int bufferIndex;
        int argbIndex = 0;
        for (int i = 0; i < h; i++) {
            // The width of savedBounds serves as the byte length of one output row, so bytes past
            // 3*w in a row are left untouched; argb is read without gaps.
            bufferIndex = i * savedBounds.getWidth();
            for (int k = 0; k < w; k++) {
                int argbItem = argb[argbIndex++];
                // Writes blue, green and red in that order; e.g. 0xFF302010 becomes 0x10, 0x20,
                // 0x30.
                buffer[bufferIndex++] = (byte) (argbItem & 0xff);
                buffer[bufferIndex++] = (byte) ((argbItem >> 8) & 0xff);
                buffer[bufferIndex++] = (byte) ((argbItem >> 16) & 0xff);
            }
        }
    }
}
