/*
 * Writes each incoming rectangle of 32-bit ARGB pixels into the destination turned half a turn:
 * source (x, y) goes to (imageWidth-1-x, imageHeight-1-y), which reverses both the row order and
 * the order within each row.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;

public class Rotate180Argb32Writer extends BufferedArgb32Loader {
    public Rotate180Argb32Writer(int width, int height) {
        super(new Size(width, height));
    }

    @Override
    public void process(Rectangle rect, int[] pixels, Point srcPoint, Point resultPoint) {
        Rectangle rectangle = rect;

        int imageHeight = this.getSize().getHeight();
        int imageWidth = this.getSize().getWidth();
        int width = rectangle.getWidth();
        int height = rectangle.getHeight();
        int pos = 0;
        int top = rectangle.getTop();
        int left = rectangle.getLeft();

        // Null means the base built a stream instead of a buffer.
        BandKind buffer = this.getBuffer();
        if (buffer != null) {

            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // e.g. imageWidth 4, imageHeight 3, left 0, top 0: the first pixel goes to
                    // 4-0-1+(3-0-1)*4 = 11, the last slot of the image.
                    buffer.set(imageWidth - (j + left) - 1 + (imageHeight - (i + top) - 1) * imageWidth, pixels[pos++]);
                }
            }
        } else {
            for (int i1 = 0; i1 < height; i1++) {
                for (int j2 = 0; j2 < width; j2++) {
                    // getStream() is called again for each seek and write, but after the first
                    // call it returns the same stream; offsets step back by 4 bytes along a row.
                    this.getStream().seek((imageWidth - (j2 + left) - 1 + (imageHeight - (i1 + top) - 1) * imageWidth) * 4, 0);
                    this.getStream().write(ByteConverter2.getBytesFromInt32(pixels[pos++]), 0, 4);
                }
            }
        }
    }
}
