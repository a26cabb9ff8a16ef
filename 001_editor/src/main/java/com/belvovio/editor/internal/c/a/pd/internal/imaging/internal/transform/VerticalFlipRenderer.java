/*
 * Mirrors a source block top to bottom into the target raster: absolute source row r lands on
 * target row height-1-r with columns unchanged. Both paths read the block sequentially through
 * srcOffset, so pixels must be stored row by row with the block width as stride; the sink path
 * sets ints directly, the stream path seeks to four-byte slots.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;

public class VerticalFlipRenderer extends RasterRenderer {
    public VerticalFlipRenderer(int width, int height) {
        super(new Size2(width, height));
    }

    @Override
    public void process(Rectangle2 bounds, int[] dataBuffer, Point2 point1, Point2 point2) {
        int boundHeight = getSize().getHeight();
        int boundWidth = getSize().getWidth();
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        int srcOffset = 0;
        int top = bounds.getTop();
        int left = bounds.getLeft();
        CodecInfo sink = getSink();
        int x;
        int dstOffset;
        int srcOffset2;
        int y;
        if (sink != null) {
            x = 0;
            // Here x counts source rows and y counts columns within a row.
            while (x < height) {
                // Example: target height 5 and block top 1; block row 0 is image row 1 and lands
                // on target row 3.
                dstOffset = (boundHeight - (x + top) - 1) * boundWidth;
                srcOffset2 = srcOffset;
                for (y = 0; y < width; y++) {
                    srcOffset = srcOffset2 + 1;
                    sink.setIntAt(((y + left) + dstOffset), dataBuffer[srcOffset2]);
                    srcOffset2 = srcOffset;
                }
                x++;
                srcOffset = srcOffset2;
            }
            return;
        }
        StreamContainer buffer = getBuffer();
        x = 0;
        while (x < height) {
            srcOffset2 = srcOffset;
            for (y = 0; y < width; y++) {
                srcOffset = srcOffset2 + 1;
                // Same index as the sink path, scaled to bytes by multiplying by four.
                buffer.seek(((y + left) + ((boundHeight - (x + top)) - 1) * boundWidth) * 4, 0);
                buffer.write(BitConverter2.getBytesRaw(dataBuffer[srcOffset2]), 0, 4);
                srcOffset2 = srcOffset;
            }
            x++;
            srcOffset = srcOffset2;
        }
    }
}
