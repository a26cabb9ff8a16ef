package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

/**
 * A rendered region of a DjVu page: the colour raster of a multi-layer page, or the gray bitmap of
 * a page that has only its JB2 image (see CachedImage.renderRegionWith).
 */
public interface RasterRegion {
    /**
     * The bytes of one pixel (3 for the colour raster).
     */
    int getBytesPerPixel();
}
