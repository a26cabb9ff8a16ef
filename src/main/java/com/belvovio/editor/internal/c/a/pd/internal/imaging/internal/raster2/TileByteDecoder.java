package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Decodes one tile of the grid that TileGridByteProcessor walks, to raw bytes in the processor's
 * pixel format.
 */
public interface TileByteDecoder
{
    /**
     * @param tileId The row-major index of the tile in the whole image grid.
     * @param column The tile column.
     * @param row The tile row.
     * @param crop The part of the tile wanted, in tile coordinates.
     * @return The bytes of the crop, row after row; null to skip the tile.
     */
    byte[] decodeTile(int tileId, int column, int row, Rectangle2 crop);
}
