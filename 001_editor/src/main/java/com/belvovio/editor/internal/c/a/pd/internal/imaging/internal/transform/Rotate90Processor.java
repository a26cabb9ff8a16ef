/*
 * Writes a rectangle of source pixels into the target image with x reversed and y kept. The pixel
 * at absolute (x, y) lands at (width-1-x, y) within the constructor's width. Pixels go to the sink
 * through setIntAt when getSink returns one; otherwise they go to the byte buffer at four bytes
 * per pixel, read row by row through n.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

public class Rotate90Processor extends RasterRenderer {
    public Rotate90Processor(int width, int height) {
        super(new Size2(width, height));
    }

    @Override
    public void process(Rectangle2 area, final int[] pixels, Point2 sourcePosition, Point2 destPosition) {
        final int imageWidth = getSize().getWidth();

        int sourceWidth = area.getWidth();
        int sourceHeight = area.getHeight();
        int offY = area.getTop();
        int offX = area.getLeft();
        int n = 0;

        CodecInfo codecInfo = getSink();
        if (codecInfo != null) {
            for (int y = 0; y < sourceHeight; y++) {
                for (int x = 0; x < sourceWidth; x++) {
                    // In a 5-wide image with a zero-origin area, area pixel (1, 2) goes to index 3
                    // + 2*5 = 13, which is byte offset 52 in the buffer path.
                    int row = imageWidth - (x + offX) - 1;
                    codecInfo.setIntAt(row + (y + offY) * imageWidth, pixels[n++]);
                }
            }
        } else {
            StreamContainer buffer = getBuffer();
            for (int y = 0; y < sourceHeight; y++) {
                for (int x = 0; x < sourceWidth; x++) {
                    int row = imageWidth - (x + offX) - 1;
                    buffer.seek((row + (y + offY) * imageWidth) * 4, 0);
                    buffer.write(BitConverter2.getBytesRaw(pixels[n++]), 0, 4);
                }
            }
        }
    }
}
