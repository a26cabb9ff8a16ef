/*
 * Rotates a source block by 90 degrees into the target raster: absolute source pixel (x, y) goes
 * to target row x and column width-1-y, so source rows become target columns counted from the
 * right. process uses the sink when it was allocated, else seeks to each pixel's byte offset in
 * the stream buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

public class Rotate90Renderer extends RasterRenderer {
    public Rotate90Renderer(int width, int height) {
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
        if (sink != null) {
            for (int x = 0; x < width; x++) {
                int dstOffset = (x + left) * boundWidth;
                for (int y = 0; y < height; y++) {
                    // Example: target width 3; source pixel (0, 0) goes to row 0, column 2, index
                    // 2.
                    sink.setIntAt((((boundWidth - (y + top)) - 1) + dstOffset), pixels[x + (y * width)]);
                }
            }
            return;
        }
        int srcOffset = 0;
        StreamContainer buffer = getBuffer();
        for (int y = 0; y < height; y++) {
            int dstLinePos = (boundWidth - (y + top)) - 1;
            for (int x = 0; x < width; x++) {
                // The whole sum is shifted, not just dstLinePos, giving the index times four in
                // bytes.
                buffer.seek((boundWidth * (x + left)) + dstLinePos << 2, 0);
                buffer.write(BitConverter2.getBytesRaw(pixels[srcOffset]), 0, 4);
                srcOffset++;
            }
        }
    }
}
