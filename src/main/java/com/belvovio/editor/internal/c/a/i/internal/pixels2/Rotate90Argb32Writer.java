/*
 * Writes each incoming rectangle of 32-bit ARGB pixels turned a quarter turn: source column x
 * becomes destination row imageHeight-1-x and source row y becomes destination column y. A
 * full-image write therefore needs a destination whose width is the source height and whose height
 * is the source width.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class Rotate90Argb32Writer extends BufferedArgb32Loader {
    public Rotate90Argb32Writer(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle rect, int[] pixels, Point srcPoint, Point resultPoint) {
        Rectangle rectangle = rect;
        StreamContainer item = null;
        int offset;

        int imageHeight = this.getSize().getHeight();
        int imageWidth = this.getSize().getWidth();
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        BandKind buffer = this.getBuffer();
        if (buffer != null) {
            for (int i = 0; i < width; i++) {
                // Start of the run in destination row imageHeight-1-(i+left) that receives source
                // column i+left; e.g. imageWidth 3, imageHeight 4, left 0, top 1: i=0 gives
                // (4-0-1)*3+1 = 10.
                offset = (imageHeight - (i + left) - 1) * imageWidth + top;
                for (int j = 0; j < height; j++) {
                    // pixels is row-major, so column i of row j sits at i + j*width; successive
                    // rows go to 10, 11 and so on in the example.
                    buffer.set(offset + j, pixels[i + j * width]);
                }
            }
        } else {
            int pos = 0;
            item = this.getStream();
            for (int i = 0; i < height; i++) {
                // The stream path keeps row-major order: offset2 is the destination column for
                // source row i+top, and each step along the row moves up one destination row.
                int offset2 = i + top;
                for (int j1 = 0; j1 < width; j1++) {
                    item.seek(((imageHeight - (j1 + left) - 1) * imageWidth + offset2) * 4, 0);
                    item.write(ByteConverter2.getBytesFromInt32(pixels[pos++]), 0, 4);
                }
            }
        }
    }
}
