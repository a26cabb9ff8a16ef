package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittraster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.LineRunDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileArgbDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;

/**
 * Tile renderer for CCITT files
 */
public class IntTileRenderer extends RasterRenderer implements TileArgbDecoder {

    private final CadEntity source;

    public IntTileRenderer(CadEntity source, DataReader reader, ImageProcessor processor, Rectangle2 area) {
        super(source, reader, processor, area.Clone());

        this.source = source;
    }

    @Override
    public void handleRegion(Rectangle2 area) {
        // This replaces the single-pass decode of the base class. A new TileGridProcessor is built
        // on each call, and it calls decodeInts back once per tile that the area touches.
        new TileGridProcessor(this.source.getWidth(), this.source.getTileWidth(), this.source.getTileHeight(), this.processor).
                processTiles(area, this);
    }

    /**
     * Decodes the pixels of a tile starting at the given bit offset.
     *
     * @param bitOffset  Start bit offset of tile's pixel data.
     * @param tileRow    Tile row index.
     * @param tileColumn Tile column index.
     * @param area       The tile area.
     * @return The decoded pixels.
     */
    @Override
    public final int[] decodeTile(int bitOffset, int tileRow, int tileColumn, Rectangle2 area) {

        // reset stripe reader and line decoder to decode the stripe
        this.decoder.setCursor(new LineRunDecoder(area, this.source.getTileWidth(), 0,
                this.source.getInfo().getPhotometric() == 0));
        // Each tile is decoded as its own stream. A fresh line decoder using the tile width and
        // strip 0 has to be installed before skipping to the tile's bit offset, because skipping
        // first would move the old cursor.
        this.decoder.skipBits(bitOffset);

        // The decoder is shared state that each call resets, so tiles must be decoded one after
        // another and never concurrently.
        return this.decoder.decodeInts(area);
    }
}
