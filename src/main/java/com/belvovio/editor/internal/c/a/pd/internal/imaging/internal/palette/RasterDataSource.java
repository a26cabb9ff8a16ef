package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.MemoryCacheImage;

/**
 * Receives the pixels an image or a ditherer hands out, region by region, and stores them in a
 * memory cache image.
 */
public class RasterDataSource implements PixelWriter {
    private final MemoryCacheImage target;

    public RasterDataSource(MemoryCacheImage target) {
        this.target = target;
    }

    @Override
    public void write(Rectangle2 region, int[] pixels, Point2 start, Point2 end) {
        this.target.writePixels(region.copy(), pixels);
    }
}
