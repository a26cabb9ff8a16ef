/*
 * Writes each incoming rectangle of 32-bit ARGB pixels transposed: source (x, y) goes to
 * destination row x, column y. A full-image write therefore needs a destination whose width is the
 * source height and whose height is the source width.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class TransposeArgb32Writer extends BufferedArgb32Loader {
    public TransposeArgb32Writer(int width, int height) {
        super(new Size(width, height));
    }
    @Override
    public void process(Rectangle rect, int[] pixels, Point srcPoint, Point resultPoint) {
        Rectangle rectangle = rect;
        StreamContainer stream;
        int offset;

        int imageWidth = this.getSize().getWidth();
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        BandKind buffer = this.getBuffer();
        if (buffer != null) {
            for (int i = 0; i < width; i++) {
                // Start of destination row i+left, which receives source column i+left; e.g.
                // imageWidth 3, left 1, top 0: i=0 gives 1*3+0 = 3.
                offset = (i + left) * imageWidth + top;
                for (int j = 0; j < height; j++) {
                    // pixels is row-major, so column i of row j sits at i + j*width and is written
                    // to slot offset + j of that destination row.
                    buffer.set(offset + j, pixels[i + j * width]);
                }
            }
        } else {
            int pos = 0;
            stream = this.getStream();
            for (int i = 0; i < height; i++) {
                // The stream path walks row-major instead: offset2 is the destination column for
                // source row i+top, and each step along the row moves down one destination row.
                int offset2 = i + top;
                for (int j1 = 0; j1 < width; j1++) {
                    stream.seek(((j1 + left) * imageWidth + offset2) * 4, 0);
                    stream.write(ByteConverter2.getBytesFromInt32(pixels[pos++]), 0, 4);
                }
            }
        }
    }
}
