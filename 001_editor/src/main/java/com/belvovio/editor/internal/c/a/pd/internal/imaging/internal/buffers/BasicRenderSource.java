/*
 * Renders one rectangle of a raster image through a caller's ARGB array: it records the rectangle
 * and array as the base class's cache, fills the array from the screen bitmap, then passes the
 * region to Argb32Loader with itself as the region handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.ImagePixels;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Class to extract raster data and draw it into argb pixel array.
 * Use it in Argb32Loader.
 */
public class BasicRenderSource extends RenderSourceBase {
    
    public BasicRenderSource(RasterImage4 image) {
        super(image);
    }

    @Override
    public void render(Rectangle2 rec, Bitmap2 screenBitmap, int[] pixels) {
        // The cache must be set before renderRegion runs, because the handler callbacks read this
        // rectangle and array.
        cacheRect(rec);
        setCachedPixels(pixels);
        ImagePixels.readPixels(screenBitmap, pixels);
        Argb32Loader.renderRegion(rec, this, image);
    }
}
