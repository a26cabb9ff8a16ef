/*
 * Sets each pixel to white or black depending on whether its luminance, taken with the
 * 0.2126/0.7152/0.0722 weights on red, green and blue, is above a byte threshold, and keeps the
 * alpha byte. The same mapping runs over every region from the row provider and then, in
 * onRowsReady, over the palette entries of an indexed image, so palette-based pixels turn black or
 * white as well.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PartialRasterLoader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRegion;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 * Luminance based threshold rows filter.
 */
public class LuminanceThreshold extends PartialRasterLoader {
    /**
     * Not final, so a subclass can set it through setThreshold before the rows are processed.
     */
    private byte threshold;

    public LuminanceThreshold(RasterImage image, Rectangle areaBounds, byte threshold) {
        super(image, areaBounds);
        this.threshold = threshold;
    }

    /**
     * Sets the threshold value.
     */
    protected void setThreshold(byte value) {
        threshold = value;
    }

    /**
     * Override this function to provide raster image pixel rows.
     *
     * @param rowProvider Rows provider.
     */

    @Override
    protected void provideRows(Func0<IGenericEnumerable<PixelRegion>> rowProvider) {
        Iterator<PixelRegion> regions = rowProvider.invoke().iterator();
        try {
            while (regions.hasNext()) {
                applyLuminanceThreshold(regions.next().getPixels(), threshold);
            }
        } finally {
            if (TypeHelper.isInstanceOf(regions, IDisposable.class)) {
                ((IDisposable) regions).dispose();
            }
        }
    }

    /**
     * Called when all the rectangles of pixels have been provided to the filter.
     */
    @Override

    protected void onRowsReady() {
        // The palette entries are thresholded like pixels and written back as a new palette.
        IColorPalette p = getImage().getCurrentPalette();
        if (p != null) {
            int[] colors = p.getArgb32Entries();
            applyLuminanceThreshold(colors, threshold);
            getImage().setCurrentPalette(new ColorPalette(colors));
        }
    }

    private static void applyLuminanceThreshold(int[] pixels, byte threshold) {
        // The byte is read as unsigned, so it ranges from 0 to 255.
        int thresholdValue = threshold & 0xFF;
        for (int i = 0, size = pixels.length; i < size; i++) {
            int pixel = pixels[i];
            // Luminance of opaque green 0xFF00FF00 is about 0.7152*255, roughly 182, so with
            // threshold 128 it becomes 0xFFFFFFFF.
            int gray = TypeHelper.toByte(0.2126 * ((pixel >> 16) & 0xFF)
                    + 0.7152 * ((pixel >> 8) & 0xFF)
                    + 0.0722 * (pixel & 0xFF));
            // Only a level strictly above the threshold turns white, so a threshold of 255 makes
            // every pixel black.
            if ((gray & 0xFF) > thresholdValue) {
                pixels[i] = pixel | 0x00FFFFFF;
            } else {
                // The mask keeps the alpha byte and clears all three color channels.
                pixels[i] = pixel & 0xFF000000;
            }
        }
    }
}
