package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;

/**
 * Converts the pixels of a locked bitmap region into the raw buffer that the lock hands out.
 */
public interface PixelConverter {
    /**
     * Builds the locked raster of the region.
     *
     * @param writeOnly True when the caller will supply every pixel, so the current pixels are not read.
     */
    LockedBitmap toRaster(boolean writeOnly);
}
