/*
 * Packs ARGB ints into 32-bit BGRA bytes of the output buffer, keeping alpha.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelsavers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.imaging.internal.bitmap.BitmapFile;
import com.belvovio.editor.internal.imaging.internal.bitmap.Bounds;
import com.belvovio.editor.internal.imaging.internal.bitmap.RasterDecoder;

public class Bgr32Saver extends RasterDecoder {

    public Bgr32Saver(BitmapFile bitmapFile, StreamContainer container) {
        super(bitmapFile, container, null);
    }

    @Override
    protected void decodeRow(byte[] buffer, int[] result, Rectangle bounds, Bounds savedBounds) {
        int w = bounds.getWidth();
        int h = bounds.getHeight();
        // Pixels are written back to back as 4*w*h bytes from index 0; savedBounds is not used, so
        // no row padding is inserted.
        int count = w * h;
        int argbItem;
        int submitIndex = 0;
        for (int i = 0; i < count; i++) {
            argbItem = result[i];
            buffer[submitIndex++] = (byte) (argbItem & 0xff);
            buffer[submitIndex++] = (byte) ((argbItem >> 8) & 0xff);
            buffer[submitIndex++] = (byte) ((argbItem >> 16) & 0xff);
            // The shift brings alpha into the low byte; e.g. 0x80302010 is stored as 0x10, 0x20,
            // 0x30, 0x80.
            buffer[submitIndex++] = (byte) ((argbItem >> 24));
        }
    }
}
