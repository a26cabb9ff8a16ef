/*
 * Visits a width-by-height region row by row. The callback receives the region-relative
 * coordinates, image coordinates shifted by offsetX and offsetY, and the cursor. The callback
 * advances the cursor for each value, and the iterator calls skipRow at each row end.
 */
package com.belvovio.editor.internal.pixel;

public class PixelIterator {
    private int offsetX;
    private int offsetY;
    private int width;
    private int height;
    private ByteCursor cursor;

    public PixelIterator(int offsetX, int offsetY, int width, int height, ByteCursor cursor) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.cursor = cursor;
    }

    public void iterate(Callback callback) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                callback.visit(x, y, x + offsetX, y + offsetY, cursor);
            }
            cursor.skipRow();
        }
    }

    public interface Callback {
        void visit(int x, int y, int imageX, int imageY, ByteCursor cursor);
    }
}
