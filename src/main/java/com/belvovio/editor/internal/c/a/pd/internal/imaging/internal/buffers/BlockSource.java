package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

/**
 * A source that hands out the raster data of a strip or tile one block at a time.
 */
public interface BlockSource {
    /**
     * Reads the next block of raster data.
     */
    RasterData readNextBlock();
}
