package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccittraster;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3.PackedLineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileByteDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.RasterRegionUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster2.TileGridByteProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.reader.DataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.BitOrder;

/**
 * Byte tile renderer for CCITT files
 */
public class ByteTileRenderer extends ByteRasterRenderer implements TileByteDecoder {

    private final CadEntity source;

    public ByteTileRenderer(CadEntity source, DataReader reader,
        RawDataSettings2 settings, RegionProcessor processor, Rectangle2 area) {
        super(source, reader, settings, processor, area);
        this.source = source;
    }

    @Override
    public void handleRegion(Rectangle2 area) {
        // If pixelFormat is set, it takes precedence over settings for the tile grid.
        new TileGridByteProcessor(this.source.getWidth(), this.source.getTileWidth(),
                this.source.getTileHeight(), this.processor, this.pixelFormat != null ? this.pixelFormat : this.settings,
                this.options).processTiles(area, this);
    }

    /**
     * Decodes a tile starting at the given bit offset.
     *
     * @param bitOffset  Start bit offset of tile's pixel data.
     * @param tileRow    Tile row index.
     * @param tileColumn Tile column index.
     * @param area       The tile area.
     * @return The decoded tile data.
     */
    @Override
    public final byte[] decodeTile(int bitOffset, int tileRow, int tileColumn, Rectangle2 area) {
        // reset stripe reader and line decoder to decode the stripe
        this.pixelDecoder.setCursor(new PackedLineDecoder(area, this.source.getTileWidth(), 0,
                this.source.getInfo().getPhotometric() == 0));
        // As in IntTileRenderer, the cursor is replaced first and then moved to the tile's bit
        // offset. The decoder is shared, so tiles must be decoded one at a time.
        this.pixelDecoder.skipBits(bitOffset);

        byte[] bytes = this.pixelDecoder.decodeBytes(area);
        // Bit reversal must happen before the row copy, so that rows are moved in their final bit
        // order.
        BitOrder.reverseBits(bytes, 0, bytes.length);
        // Rows are rearranged inside the same bytes array, and no new buffer is allocated here.
        RasterRegionUtil.copyRowsInPlace(bytes, area, this.settings, this.source);

        // The base class postProcess step is applied to each tile individually.
        return this.postProcess(bytes, area);
    }
}
