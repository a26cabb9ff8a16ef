/*
 * Copies a rectangular region of a tiled image to a PixelSink one band of tiles at a time, asking
 * a TileProvider for each tile's pixels. When a band spans several tile columns, a RegionCopier
 * assembles the tiles' pieces into one band-wide buffer before writing. A band within a single
 * column is written straight from the provider's array. Tiles for which the provider returns null
 * are skipped.
 */
package com.belvovio.editor.internal.c.a.s.internal.tiling;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.pixels3.RegionCopier;
import com.belvovio.editor.internal.c.a.s.internal.rendering.PixelSink;

public class TiledImageRenderer {
    private final int imageWidth;
    private final int tileWidth;
    private final int tileHeight;
    private final PixelSink sink;

    public TiledImageRenderer(int imageWidth, int tileWidth, int tileHeight, PixelSink sink) {
        this.imageWidth = imageWidth;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.sink = sink;
    }

    // Walks the tile rows covered by the region, gathers the tiles' pixels of each row and writes them to the sink.
    public final void renderRegion(Rectangle2 region, TileProvider provider) {
        // This counts tile columns per image row, rounded up: a width of 1000 with 256-wide tiles
        // gives (1000+255)/256 = 4.
        int tilesAcross = (this.imageWidth + this.tileWidth - 1) / this.tileWidth;
        int firstTileY = region.getTop() / this.tileHeight;
        // The minus one maps the exclusive end to the last covered tile: top 300 with height 300
        // gives 599/256, which is tile row 2.
        int lastTileY = (region.getTop() + region.getHeight() - 1) / this.tileHeight;
        int firstTileX = region.getLeft() / this.tileWidth;
        int lastTileX = (region.getLeft() + region.getWidth() - 1) / this.tileWidth;
        for (int tileY = firstTileY; tileY <= lastTileY; ++tileY) {
            Rectangle2 tileRegion;
            int[] pixels;
            int tileIndex;
            int segmentWidth;
            int innerLeft;
            int tileLeft;
            int tileTop = tileY * this.tileHeight;
            // Only the first band starts partway into its tile; every later band starts at its
            // tile's top.
            int innerTop = tileY == firstTileY ? region.getTop() % this.tileHeight : 0;
            // With 256-high tiles and region rows 300 to 599, band 1 gets innerTop 44 and height
            // 212, and band 2 gets 600-512-0 = 88, totalling 300.
            int segmentHeight = tileY == lastTileY ? region.getBottom() - tileTop - innerTop : this.tileHeight - innerTop;
            if (lastTileX > firstTileX) {
                Rectangle2 rowRegion = new Rectangle2(region.getLeft(), tileTop + innerTop, region.getWidth(), segmentHeight);
                RegionCopier rowCopier = new RegionCopier(rowRegion.copy());
                for (int tileX = firstTileX; tileX <= lastTileX; ++tileX) {
                    tileLeft = tileX * this.tileWidth;
                    innerLeft = tileX == firstTileX ? region.getLeft() % this.tileWidth : 0;
                    segmentWidth = tileX == lastTileX ? region.getRight() - tileLeft - innerLeft : this.tileWidth - innerLeft;
                    // Tiles are numbered row-major, so tile (1,2) with 4 across is index 9.
                    tileIndex = tileY * tilesAcross + tileX;
                    // tileRegion is in tile-local coordinates for the provider. It is then offset
                    // by the tile's origin into image coordinates before being pushed into the
                    // band buffer.
                    tileRegion = new Rectangle2(innerLeft, innerTop, segmentWidth, segmentHeight);
                    pixels = provider.fetchTile(tileIndex, tileX, tileY, tileRegion.copy());
                    if (pixels == null) continue;
                    tileRegion.offset(tileLeft, tileTop);
                    rowCopier.pushRows(tileRegion.copy(), pixels, tileRegion.getLocation().copy(), new Point2(tileRegion.getRight(), tileRegion.getBottom()));
                }
                // If nothing was gathered for the band, nothing is written.
                if (rowCopier.getPixels() == null) continue;
                this.sink.writePixels(rowRegion.copy(), rowCopier.getPixels(), new Vector2(rowRegion.getX(), rowRegion.getY()), new Vector2(rowRegion.getRight(), rowRegion.getBottom()));
                continue;
            }
            // lastTileX is below firstTileX, for example, for a zero-width region whose left edge
            // falls on a tile boundary, and that band is skipped.
            if (lastTileX != firstTileX) continue;
            int tileX = firstTileX;
            tileLeft = tileX * this.tileWidth;
            innerLeft = region.getLeft() % this.tileWidth;
            segmentWidth = region.getRight() - tileLeft - innerLeft;
            tileIndex = tileY * tilesAcross + tileX;
            Rectangle2 rowRegion = new Rectangle2(innerLeft, innerTop, segmentWidth, segmentHeight);
            pixels = provider.fetchTile(tileIndex, tileX, tileY, rowRegion.copy());
            if (pixels == null) continue;
            rowRegion.offset(tileLeft, tileTop);
            this.sink.writePixels(rowRegion.copy(), pixels, new Vector2(rowRegion.getX(), rowRegion.getY()), new Vector2(rowRegion.getRight(), rowRegion.getBottom()));
        }
    }
}
