/*
 * Returns band number index of a tile cut into bands of 8*heightOfTile rows, clipped to the tile's
 * vertical range. Example: heightOfTile 2, tile y 20, bottom 50: band 1 is rows 20 to 31, end band
 * 3 is rows 48 to 49.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class TileRegionHelper {
    public static Rectangle2 computeRegion(int index, int endIndex, int heightOfTile, Rectangle2 tile) {
        int tileHeightChanged = 8 * heightOfTile;
        // Index of the band holding the tile's top row.
        int tileHeight = tile.getY() / tileHeightChanged;
        int top = index == tileHeight ? tile.getY() : index * tileHeightChanged;
        int height = tileHeightChanged;
        if (index == endIndex) {
            if (index == tileHeight) {
                height = tile.getBottom() - tile.getY();
            } else {
                height = tile.getBottom() - index * tileHeightChanged;
            }
        } else if (index == tileHeight) {
            height = (index + 1) * tileHeightChanged - tile.getY();
        }

        return new Rectangle2(tile.getX(), top, tile.getWidth(), height);
    }
}
