package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Describes capability to calculate size of a raw buffer representation of raster image.
 */
public interface RasterSizer extends CacheableSource, RegionHandler {

    /**
     * Gets data size of a raster image region.
     *
     * @param region The area of the image requiring exploration.
     * @return Returns data size of a raster image region.
     */
    long getDataSize(Rectangle2 region);

    /**
     * Returns determine the row size.
     *
     * @param region The area of the image requiring exploration.
     * @return Returns determine the row size.
     */
    long getRowSize(Rectangle2 region);

    /// <summary>
    /// Returns the number of bytes per pixel, or 0 if the pixels use less than one byte each.
    /// </summary>
    long getBytesPerPixel();
}
