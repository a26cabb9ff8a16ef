package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;

/**
 * Pixel source of a raster image: the image itself, its cache or a frame adapter. Reads a region as
 * 32-bit ARGB pixels or as raw data laid out by the given settings.
 */
public interface CacheImage2 {
    /**
     * @return whether the raw data is held and can be read without decoding again
     */
    boolean isCached();

    /**
     * @return the layout (pixel format, palette, stride) of the raw data
     */
    ColorTransform getSettings();

    void readRawData(Rectangle2 region, ColorTransform settings, ByteRasterSink sink);

    void readPixels(Rectangle2 region, PixelWriter writer);
}
