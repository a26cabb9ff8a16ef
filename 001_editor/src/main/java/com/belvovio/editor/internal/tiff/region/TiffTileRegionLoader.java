/*
 * Extends the strip region loader to tiled TIFF images. loadRegion hands the bounds to a
 * TiledArgb32Loader built from the image width and tile size, and that loader calls back
 * decodeRegion for the tiles it needs. decodeRegion reuses the decoder created by the superclass,
 * pointing it at one tile before decoding.
 */
package com.belvovio.editor.internal.tiff.region;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.bundled.imaging.core.fileformats.tiff.filemanagement.TiffStreamReader;
import com.belvovio.editor.internal.tiff.decode.TiffPixelLoader;
import com.belvovio.editor.internal.bundled.imaging.core.internal.strips.RegionDescriptor;
import com.belvovio.editor.internal.bundled.imaging.core.internal.tiles.TileRegionDecoder;
import com.belvovio.editor.internal.c.a.i.internal.tiling.TiledArgb32Loader;

/**
 * TIFF tiled loader.
 */
public class TiffTileRegionLoader extends TiffRegionLoader implements TileRegionDecoder {
    private final TiffPixelLoader decoder;

    public TiffTileRegionLoader(TiffPixelLoader baseDecoder, TiffStreamReader streamReader,
                                IPartialArgb32PixelLoader pixelLoader, Rectangle tileBounds) {
        // The bounds are cloned, so the superclass setup works on its own copy.
        super(baseDecoder, streamReader, pixelLoader, tileBounds.Clone());
        decoder = baseDecoder;
    }

    @Override
    public void loadRegion(Rectangle tileBounds) {
        new TiledArgb32Loader(decoder.getWidth(), decoder.getTileWidth(),
                decoder.getTileHeight(), loader).loadRegion(tileBounds, this);
    }

    @Override
    public final int[] decodeRegion(int tileNumber, int bufferSize, int row, Rectangle bounds) {
        // Descriptor rows are one tile width long and start at strip 0. blackOnZero here is true
        // only for photometric 0.
        RegionDescriptor desc = new RegionDescriptor(bounds, decoder.getTileWidth(), 0, decoder.getOptions().getPhotometric() == 0);
        // The one decoder is shared by all tiles, so each call resets its descriptor and its
        // position before decoding.
        regionDecoder.setRegion(desc);
        regionDecoder.seekToRow(tileNumber);
        return regionDecoder.decodeArgb32(bounds);
    }
}
