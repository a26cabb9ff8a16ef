/*
 * Writes a rectangle of source pixels into the target image turned 180 degrees. The pixel at
 * absolute (x, y) lands at (width-1-x, height-1-y) within the size given to the constructor.
 * Pixels go to the sink through setIntAt when getSink returns one; otherwise they go to the byte
 * buffer at four bytes per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.CodecInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public class Rotate180Processor extends RasterRenderer {
    public Rotate180Processor(int width, int height) {
        super(new Size2(width, height));
    }

    @Override
    public void process(Rectangle2 area, final int[] pixels, Point2 sourcePosition, Point2 destPosition) {
        final int imageWidth = getSize().getWidth();
        final int imageHeight = getSize().getHeight();

        int sourceWidth = area.getWidth();
        int sourceHeight = area.getHeight();
        // n walks pixels row by row, so pixels must hold at least area width times area height
        // values.
        int n = 0;
        int offY = area.getTop();
        int offX = area.getLeft();

        CodecInfo codecInfo = getSink();
        if (codecInfo != null) {
            for (int y = 0; y < sourceHeight; y++) {
                for (int x = 0; x < sourceWidth; x++) {
                    // row holds the mirrored x and column the mirrored y. In a 4x3 image, pixel
                    // (0,0) goes to index 3 + 2*4 = 11, the last pixel.
                    int row = imageWidth - (x + offX) - 1;
                    int column = imageHeight - (y + offY) - 1;
                    codecInfo.setIntAt(row + (column * imageWidth), pixels[n++]);
                }
            }
        } else {
            for (int y = 0; y < sourceHeight; y++) {
                for (int x = 0; x < sourceWidth; x++) {
                    int row = imageWidth - (x + offX) - 1;
                    int column = imageHeight - (y + offY) - 1;
                    // The byte offset is the pixel index times 4, so index 11 is written at bytes
                    // 44 to 47.
                    getBuffer().seek((row + (column * imageWidth)) * 4, 0);
                    getBuffer().write(BitConverter2.getBytesRaw(pixels[n++]), 0, 4);
                }
            }
        }
    }
}
