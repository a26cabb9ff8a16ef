/*
 * Chooses the luminance threshold from the image itself and then applies the inherited
 * black-and-white mapping. provideRows first builds a 256-bin luminance histogram over all
 * regions, gets a level from PixelFilters.computeOtsuLevel, stores it through setThreshold, and
 * only then lets the parent enumerate the rows again. The threshold of 0 given to the constructor
 * is always replaced before any pixel is changed. The later palette pass in onRowsReady uses the
 * same computed level.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRegion;
import com.belvovio.editor.internal.imaging.internal.raster.PixelFilters;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 * Otsu threshold rows filter.
 */
public class OtsuThreshold extends LuminanceThreshold {
    public OtsuThreshold(RasterImage image, Rectangle areaBounds) {
        super(image, areaBounds.Clone(), (byte) 0);
    }

    /**
     * Override this method to specify if caching of all rows is required.
     *
     * @return If set to <c>true</c> all rows will be cached.
     */

    @Override
    protected boolean isRowCachingEnabled() {
        // Rows are enumerated twice, once for the histogram and once for thresholding, so they
        // must be cached between passes.
        return true;
    }

    /**
     * Override this function to provide raster image pixel rows.
     *
     * @param rowProvider Rows provider.
     */

    @Override
    protected void provideRows(Func0<IGenericEnumerable<PixelRegion>> rowProvider) {
        // The threshold has to be stored before super.provideRows runs, because the parent reads
        // the field on each call.
        byte value = computeOtsuThreshold(rowProvider);
        setThreshold(value);
        super.provideRows(rowProvider);
    }

    private static byte computeOtsuThreshold(Func0<IGenericEnumerable<PixelRegion>> rowProvider) {
        int luminance;
        // The weights add up to 1, so the luminance of 8-bit channels stays within 0 to 255, the
        // valid bin indexes.
        int[] histogram = new int[256];
        int size = 0;
        Iterator<PixelRegion> regions = rowProvider.invoke().iterator();
        try {
            while (regions.hasNext()) {
                PixelRegion pixelRegion = regions.next();
                for (int pixel : pixelRegion.getPixels()) {
                    luminance = TypeHelper.toInt(0.2126 * ((pixel >> 16) & 0xFF)
                            + 0.7152 * ((pixel >> 8) & 0xFF)
                            + 0.0722 * (pixel & 0xFF));
                    histogram[luminance]++;
                }

                // size is the total pixel count, which goes along with the histogram to the level
                // computation.
                size += pixelRegion.getPixels().length;
            }
        } finally {
            if (TypeHelper.isInstanceOf(regions, IDisposable.class)) {
                ((IDisposable) regions).dispose();
            }
        }

        return PixelFilters.computeOtsuLevel(histogram, size);
    }
}
