/*
 * Pairs an image header with an array of tile rectangles; refreshHeader recomputes the header's
 * count, depth, stride and planes from the current tiles.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datarecords;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * TileSet
 */
public final class TileSet extends DataRecord {

    private ImageHeader header; // Header
    private Rectangle2[] tiles; // Tiles

    public TileSet() {
    }

    public TileSet(Rectangle2 tile) {
        this.header = new ImageHeader();
        // The header region gets a clone of tile, while the tiles array holds tile itself.
        this.header.setRegion(tile.Clone());
        this.header.setCount(1);
        this.tiles = new Rectangle2[]{tile};
    }

    public ImageHeader getHeader() {
        return header;
    }

    public void setHeader(ImageHeader value) {
        header = value;
    }

    public Rectangle2[] getTiles() {
        return tiles;
    }

    public void setTiles(Rectangle2[] value) {
        tiles = value;
    }

    public void refreshHeader() {
        // header must be non-null. Count is 0 when tiles is null or the region is empty; otherwise
        // 3 tiles give count 3 and stride 48.
        header.setCount(tiles == null || header.getRegion().isEmpty() ? 0 : tiles.length);
        header.setDepth(32);
        if (tiles != null) {
            // each tile takes 16 bytes
            header.setStride(tiles.length * 16);
        }
        header.setPlanes(1);
    }
}
