/*
 * Walks a width by height grid row by row and hands the shared cursor and packer to a callback for
 * each cell. After each row it advances both: the cursor jumps past the image elements outside the
 * region, and the packer moves to its next row boundary. The walker moves them only at row ends,
 * so the callback must read or write through them to advance within a row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster2;

public class BlockWalker {
    private int offsetX;
    private int offsetY;
    private int columns;
    private int rows;
    
    private RasterCursor cursor;
    private PackedRaster packer;

    public BlockWalker(
        int offsetX, int offsetY,
        int width, int height,
        RasterCursor cursor,
        PackedRaster packer) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.columns = width;
        this.rows = height;
        this.cursor = cursor;
        this.packer = packer;
    }
    
    public void forEachBlock(BlockCallback callback) {
        for (int y = 0; y < rows; ++y) {
            for (int x = 0; x < columns; ++x) {
                // The callback gets no coordinates, so its position is carried only by the state
                // of the cursor and the packer.
                callback.visit(cursor, packer);
            }
            cursor.skipRow();
            packer.nextRow();
        }
    }
    
    public static interface BlockCallback {
        void visit(RasterCursor cursor, PackedRaster packer);
    }
}
