/*
 * Transposes a source block into the target raster, swapping axes so absolute source pixel (x, y)
 * lands at target row x, column y. The sink path walks source columns outer and rows inner,
 * indexing pixels as x + y times block width; the stream path walks rows in order, reading pixels
 * sequentially and seeking to each four-byte target slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

public class TransposeRenderer extends RasterRenderer {
    public TransposeRenderer(int width, int height) {
        super(new Size2(width, height));
    }

    @Override
    public void process(Rectangle2 bounds, int[] pixels, Point2 point1, Point2 point2) {
        int boundWidth = getSize().getWidth();
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        int top = bounds.getTop();
        int left = bounds.getLeft();
        CodecInfo sink = getSink();
        int srcOffset;
        int x;
        int dstOffset;
        int y;
        if (sink != null) {
            for (x = 0; x < width; x++) {
                // Example: target width 4; source pixel (2, 1) goes to index 2 * 4 + 1 = 9.
                dstOffset = (x + left) * boundWidth;
                for (y = 0; y < height; y++) {
                    sink.setIntAt((y + top) + dstOffset, pixels[x + (y * width)]);
                }
            }
            return;
        }
        srcOffset = 0;
        StreamContainer buffer = getBuffer();
        for (y = 0; y < height; y++) {
            int dstLinePos = y + top;
            for (x = 0; x < width; x++) {
                // The byte offset is the whole index shifted left by two.
                buffer.seek((boundWidth * (x + left)) + dstLinePos << 2, 0);
                int srcOffset2 = srcOffset + 1;
                buffer.write(BitConverter2.getBytesRaw(pixels[srcOffset]), 0, 4);
                srcOffset = srcOffset2;
            }
        }
    }
}
