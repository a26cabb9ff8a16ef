package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.ImagePixels;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Class to extract rasterData from an image,
 * draw it into argb pixel array and save pixels in
 * the weak raster cache.
 * Use it in argb pixel loader.
 */
public class CachedRenderSource extends RenderSourceBase { 
    public CachedRenderSource(RasterImage4 image) {
        super(image);
    }

    @Override
    public void render(Rectangle2 rec, Bitmap2 screenBitmap, int[] pixels) {
        // Same order as BasicRenderSource. In addition, the pixels are saved to the weak cache
        // after readPixels fills them and before renderRegion runs.
        cacheRect(rec);
        setCachedPixels(pixels);
        ImagePixels.readPixels(screenBitmap, pixels);
        // Built the same way as in CachedSourceWrapper; keep the two formulas in step.
        int hash = image.hashCode() ^ WeakRasterCache.lock.hashCode();
        WeakRasterCache.getOrCreate(image, hash).processRegion(rec, pixels);
        Argb32Loader.renderRegion(rec, this, image);
    }
}
