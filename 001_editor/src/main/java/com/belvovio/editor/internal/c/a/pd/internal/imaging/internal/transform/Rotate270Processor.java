/*
 * Writes a rectangle of source pixels into the target image with both axes swapped and reversed.
 * The pixel at absolute (x, y) lands at x = width-1-y and y = height-1-x within the constructor's
 * size, which is the output size. The sink path walks the area column by column and indexes pixels
 * directly. The buffer path walks rows and reads pixels in order, and both paths write the same
 * values to the same places.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

public class Rotate270Processor extends RasterRenderer {
    public Rotate270Processor(int width, int height) {
        super(new Size2(width, height));
    }

    @Override
    public void process(Rectangle2 area, final int[] pixels, Point2 sourcePosition, Point2 destPosition) {
        final int imageWidth = getSize().getWidth();
        final int imageHeight = getSize().getHeight();

        int sourceWidth = area.getWidth();
        int sourceHeight = area.getHeight();
        int offsetY = area.getTop();
        int offsetX = area.getLeft();

        CodecInfo codecInfo = getSink();
        if (codecInfo != null) {
            for (int x = 0; x < sourceWidth; x++) {
                int column = imageHeight - (x + offsetX) - 1;
                // Computed once per source column. In a 3-wide, 4-high output, source pixel (0,0)
                // goes to index 2 + 3*3 = 11.
                int columnOffset = column * imageWidth;
                for (int y = 0; y < sourceHeight; y++) {
                    int row = imageWidth - (y + offsetY) - 1;
                    codecInfo.setIntAt(row + columnOffset, pixels[x + (y * sourceWidth)]);
                }
            }
        } else {
            StreamContainer buffer = getBuffer();
            int index = 0;
            for (int y = 0; y < sourceHeight; y++) {
                int row = imageWidth - (y + offsetY) - 1;
                for (int x = 0; x < sourceWidth; x++) {
                    int column = imageHeight - (x + offsetX) - 1;
                    // This is the sink path's index times 4 bytes per pixel, so the example pixel
                    // lands at byte 44.
                    int pointPosition = ( (column * imageWidth) + row) * 4;
                    buffer.seek(pointPosition, 0);
                    buffer.write(BitConverter2.getBytesRaw(pixels[index++]), 0, 4);
                }
            }
        }
    }
}
