package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Decodes one tile of the grid that TileGridProcessor walks, to ARGB pixels.
 */
public interface TileArgbDecoder
{
    /**
     * @param tileId The row-major index of the tile in the whole image grid.
     * @param column The tile column.
     * @param row The tile row.
     * @param crop The part of the tile wanted, in tile coordinates.
     * @return The ARGB pixels of the crop, row after row; null to skip the tile.
     */
    int[] decodeTile(int tileId, int column, int row, Rectangle2 crop);
}
