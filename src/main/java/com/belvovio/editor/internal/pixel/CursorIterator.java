/*
 * Walks a rows-by-columns region, calling the callback once per element with a raster cursor and a
 * byte cursor, then ending the row on both. The callback must advance the cursors itself; the
 * iterator only handles row boundaries.
 */
package com.belvovio.editor.internal.pixel;

public class CursorIterator {

    private int startX;
    private int startY;
    private int columns;
    private int rows;
    private RasterCursor cursor;
    private ByteCursor byteCursor;

    public CursorIterator(int startX, int startY, int columns, int rows, RasterCursor cursor, ByteCursor byteCursor) {
        this.startX = startX;
        this.startY = startY;
        this.columns = columns;
        this.rows = rows;
        this.cursor = cursor;
        this.byteCursor = byteCursor;
    }

    public void iterate(CursorCallback callback) {
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                callback.visit(cursor, byteCursor);
            }
            // Both cursors skip together, so they stay on the same row.
            cursor.skipRow();
            byteCursor.skipRow();
        }
    }

    public interface CursorCallback {
        void visit(RasterCursor cursor, ByteCursor byteCursor);
    }
}
