/*
 * Visits a width by height region row by row. For each cell it passes the callback the local
 * coordinates, those coordinates shifted by the stored offsets, and the shared packer. The packer
 * is moved to its next row after each row, and the callback must advance it within a row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster2;

public class PixelWalker {
    private int offsetX;
    private int offsetY;
    private int columns;
    private int rows;
    
    private PackedRaster packer;

    public PixelWalker(
        int offsetX, int offsetY,
        int width, int height,
        PackedRaster packer) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.columns = width;
        this.rows = height;
        this.packer = packer;
    }
    
    public void forEachPixel(PixelCallback callback) {
        for (int y = 0; y < rows; ++y) {
            for (int x = 0; x < columns; ++x) {
                // Example: with offset (10, 5), local cell (2, 1) is reported as (12, 6).
                callback.visit(x, y, x + offsetX, y + offsetY, packer);
            }
            packer.nextRow();
        }
    }
    
    public static interface PixelCallback {
        void visit(int x, int y, int ux, int uy, PackedRaster packer);
    }
}
