/*
 * Rotates a source block by 270 degrees into the target raster: absolute source pixel (x, y) lands
 * in target row height-1-x and column y, so source columns become target rows counted from the
 * bottom. process writes through the in-memory sink when it exists and otherwise seeks to
 * four-byte slots in the stream buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

public class Rotate270Renderer extends RasterRenderer {
    /**
     * Takes the target's size, so for a full rotation width is the source height and height the
     * source width.
     */
    public Rotate270Renderer(int width, int height) {
        super(new Size2(width, height));
    }

    @Override
    public void process(Rectangle2 bounds, int[] pixels, Point2 point1, Point2 point2) {
        int boundHeight = getSize().getHeight();
        int boundWidth = getSize().getWidth();
        int srcWidth = bounds.getWidth();
        int height = bounds.getHeight();
        int top = bounds.getTop();
        int left = bounds.getLeft();
        CodecInfo sink = getSink();
        int srcOffset;
        int x;
        int dstOffset;
        int y;
        if (sink != null) {
            for (x = 0; x < srcWidth; x++) {
                // Example: target 3 wide and 4 tall; source x = 0 maps to row 3, so (0, 0) lands
                // at index 9.
                dstOffset = (boundHeight - (x + left) - 1) * boundWidth;
                for (y = 0; y < height; y++) {
                    sink.setIntAt((y + top) + dstOffset, pixels[x + (y * srcWidth)]);
                }
            }
            return;
        }
        srcOffset = 0;
        StreamContainer buffer = getBuffer();
        for (y = 0; y < height; y++) {
            int dstLinePos = y + top;
            for (x = 0; x < srcWidth; x++) {
                // Addition binds tighter than the shift, so the whole pixel index is multiplied by
                // four to give the byte offset.
                buffer.seek((boundWidth * (boundHeight - (x + left) - 1)) + dstLinePos << 2, 0);
                int srcOffset2 = srcOffset + 1;
                buffer.write(BitConverter2.getBytesRaw(pixels[srcOffset]), 0, 4);
                srcOffset = srcOffset2;
            }
        }
    }
}
