/*
 * Turns a rectangular area of a raster image into black and white by comparing each pixel with the
 * mean gray level of a square window around it. The row provider is enumerated four times: once to
 * check that the regions tile the area, once to convert the pixels to grayscale, once to copy the
 * gray levels into a buffer, and once to write the result. Window sums come from an integral image
 * built from the gray buffer, so each sum costs four reads whatever the window size. When all rows
 * are done, an image with a palette is reduced to a monochrome palette and the optional completion
 * callback runs.
 */
package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.c.a.i.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action0;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions.Func0;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PartialRasterLoader;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRegion;
import com.belvovio.editor.internal.imaging.internal.raster.PixelFilters;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 * Adaptive (local) threshold rows filter.
 * Uses an integral image to compare each pixel with the mean of its local window.
 */
public class AdaptiveThreshold extends PartialRasterLoader {
    /**
     * Fraction of the local mean used as the cut-off; a value outside 0 to 1 is replaced by 0.15
     * when the filter runs.
     */
    private final double threshold;
    /**
     * Either -1, meaning the window is derived from the area width, or a size greater than 1 that
     * fits within the area.
     */
    private final int windowSize;
    /**
     * Runs at the end of onRowsReady, after any palette reduction; null means nothing is called.
     */
    private Action0 completionCallback;

    public AdaptiveThreshold(RasterImage image, Rectangle bounds, double threshold) {
        // -1 selects the automatic window size.
        this(image, bounds, threshold, -1);
    }

    public AdaptiveThreshold(RasterImage image, Rectangle bounds, double threshold, int windowSize) {
        super(image, bounds);
        this.threshold = threshold;
        this.windowSize = windowSize;
    }

    /**
     * Gets the completion callback.
     *
     * @return Rows ready callback instance.
     */
    public final Action0 getCompletionCallback() {
        return completionCallback;
    }

    /**
     * Sets the completion callback.
     */
    public final void setCompletionCallback(Action0 value) {
        completionCallback = value;
    }

    /**
     * Override this method to specify if caching of all rows is required.
     *
     * @return If set to <c>true</c> all rows will be cached.
     */
    @Override
    protected boolean isRowCachingEnabled() {
        // Row caching is needed because provideRows asks the row provider for the rows several
        // times, and the later passes must see the grayscale pixels written by the earlier ones.
        return true;
    }

    /**
     * Override this function to provide raster image pixel rows.
     *
     * @param rowProvider Rows provider.
     */

    @Override
    protected void provideRows(Func0<IGenericEnumerable<PixelRegion>> rowProvider) {
        // The area size passed in comes from the filter bounds, so the regions handed over must
        // cover at least that width and height.
        applyAdaptiveThreshold(getImage().getMemoryManager(), rowProvider, getBounds().getSize(), threshold, windowSize);
    }

    /**
     * Called when all the rectangles of pixels have been provided to the filter.
     */
    @Override

    protected void onRowsReady() {
        IColorPalette palette = getImage().getCurrentPalette();
        // Indexed images can't hold the computed gray levels, so their palette is replaced and the
        // image is dithered down to two colors.
        if (palette != null) {
            // We should reduce palette to monochrome format
            palette = ColorPaletteHelper.createMonochrome();
            getImage().dither(0, getImage().getBitsPerPixel(), palette);
        }

        // The field is read once, so the null check and the call always use the same callback.
        Action0 callback = this.completionCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * The adaptive threshold over a box window, computed with an integral image.
     *
     * @param imageAreaSize Image area.
     * @throws ArgumentOutOfRangeException if values are negative or too big.
     */
    private static void applyAdaptiveThreshold(final MemoryManager memoryManager, Func0<IGenericEnumerable<PixelRegion>> rowProvider, Size imageAreaSize, double threshold, int windowSize) {
        // Because this starts empty, with a bottom of 0, the first region must begin at the top
        // row.
        Rectangle bounds = Rectangle.getEmpty();
        Iterator<PixelRegion> regions = rowProvider.invoke().iterator();
        try {
            while (regions.hasNext()) {
                PixelRegion pixelRegion = regions.next();
                Rectangle imageArea = pixelRegion.getBounds();
                // A region that starts at the left edge must begin where the rows covered so far
                // end, and a region further right must end on the same bottom edge, so the regions
                // fill the area band by band.
                if ((imageArea.getLeft() == 0 && imageArea.getTop() != bounds.getBottom()) ||
                        (imageArea.getLeft() > 0 && imageArea.getBottom() != bounds.getBottom())) {
                    throw new ArgumentOutOfRangeException("colors", "Next rectangle is not adjacent to previous one.");
                }

                bounds = Rectangle.union(bounds, imageArea);
            }
        } finally {
            // Each pass disposes its iterator if the enumerable handed out a disposable one, even
            // when validation throws.
            if (TypeHelper.isInstanceOf(regions, IDisposable.class)) {
                ((IDisposable) regions).dispose();
            }
        }

        // The requested area must be non-empty and no larger than the union of all regions.
        if ((imageAreaSize.getWidth() > bounds.getWidth()) || (imageAreaSize.getHeight() > bounds.getHeight())
                || (imageAreaSize.getWidth() <= 0) || (imageAreaSize.getHeight() <= 0)) {
            throw new ArgumentOutOfRangeException("imageAreaSize", "Parameter is incorrect due to too big or too small area size.");
        }

        // This accepts -1 or any size from 2 up to the smaller side of the union; 0, 1 and any
        // other negative value are rejected.
        if (((windowSize <= 1) && (windowSize != -1)) || (windowSize > bounds.getWidth())
                || (windowSize > bounds.getHeight())) {
            throw new ArgumentOutOfRangeException("windowSize", "Parameter is incorrect due to too big value or is negative.");
        }

        if ((threshold < 0D) || (threshold > 1D)) {
            // set default value
            threshold = 0.15D;
        }
        int width = imageAreaSize.getWidth();
        int height = imageAreaSize.getHeight();
        int kernelSize = windowSize;
        if (windowSize == -1) {
            // The automatic size is half of an odd width/8, with at least 3 before halving. For
            // width 100 that gives 12, then 13 after the OR, then 6. For width 16 it gives 2, then
            // 3, then 1.
            kernelSize = MathUtils.max(3, (imageAreaSize.getWidth() / 8) | 1) / 2;
        }

        // gray copy
        int size = 0;
        // This pass converts each region in place and counts the pixels, which sets the length of
        // both buffers.
        Iterator<PixelRegion> grayRegions = rowProvider.invoke().iterator();
        try {
            while (grayRegions.hasNext()) {
                int[] rgbPixels = grayRegions.next().getPixels();
                PixelFilters.toGrayscale(rgbPixels);
                size += rgbPixels.length;
            }
        } finally {
            if (TypeHelper.isInstanceOf(grayRegions, IDisposable.class)) {
                ((IDisposable) grayRegions).dispose();
            }
        }

        // allocate memory for processing
        IntMemoryBuffer gray = memoryManager.createIntCollection(size, true);
        // Both buffers are disposed in nested finally blocks, so they are released even if a later
        // pass throws.
        try {
            int index = 0;
            Iterator<PixelRegion> copyRegions = rowProvider.invoke().iterator();
            try {
                while (copyRegions.hasNext()) {
                    for (int pix : copyRegions.next().getPixels()) {
                        // Only the low byte is kept as the gray level, read from the pixels left
                        // by the grayscale pass.
                        gray.set(index++, pix & 0xff);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(copyRegions, IDisposable.class)) {
                    ((IDisposable) copyRegions).dispose();
                }
            }

            IntMemoryBuffer integralImage = memoryManager.createIntCollection(size, true);
            try {
                // compute integral image
                int[] psum = new int[width];
                // psum holds running column sums down to row i, and adding them along the row
                // gives the sum of the rectangle from the origin to (i, j). For gray levels 1,2
                // over 3,4, row 0 gives 1,3 and row 1 gives 4,10.
                for (int i = 0; i < height; i++) {
                    int sum = 0;
                    int idx = i * width;
                    for (int j = 0; j < width; j++) {
                        int pos = idx + j;
                        psum[j] += gray.get(pos);
                        sum += psum[j];
                        integralImage.set(pos, sum);
                    }
                }

                // Threshold each pixel against the sum of its local window
                Iterator<PixelRegion> outputRegions = rowProvider.invoke().iterator();
                try {
                    while (outputRegions.hasNext()) {
                        PixelRegion pixels2 = outputRegions.next();
                        // The region bounds are clipped to the area, so pixels outside it are not
                        // visited and do not advance the offset.
                        int x1 = MathUtils.max(pixels2.getBounds().getLeft(), 0);
                        int x2 = MathUtils.min(pixels2.getBounds().getRight(), width);
                        int y1 = MathUtils.max(pixels2.getBounds().getTop(), 0);
                        int y2 = MathUtils.min(pixels2.getBounds().getBottom(), height);
                        // offset walks the region's own pixel array in row order, starting again
                        // at 0 for each region.
                        int offset = 0;
                        int[] rgbPixels = pixels2.getPixels();

                        // loop over all pixels of the region
                        for (int y = y1; y < y2; y++) {
                            for (int x = x1; x < x2; x++) {
                                // The window reaches kernelSize pixels each way and is cut at the
                                // image edges. With kernelSize 6, x = 0 gives columns 0 to 6.
                                int xtl = Math.max(x - kernelSize, 0);
                                int xbr = kernelSize + x >= width ? width - 1 : x + kernelSize;
                                int xtlSum = Math.max(xtl - 1, 0);
                                int idx = (y * width) + x;
                                int ytl = Math.max(y - kernelSize, 0);
                                int ybr = kernelSize + y >= height ? height - 1 : y + kernelSize;
                                int ytlSum = Math.max(ytl - 1, 0);
                                // The pixel count used for the mean is the product of the clipped
                                // window's extents.
                                int count = (xbr - xtl) * (ybr - ytl);
                                // The window sum comes from four corner reads of the integral
                                // image. The pixel turns black when gray*count is at most
                                // sum*(1-threshold), so with threshold 0.15 and a window mean of
                                // 100, levels up to 85 become 0 and higher ones 255. Alpha is
                                // kept.
                                int sum = integralImage.get((ybr * width) + xbr) - integralImage.get((ytlSum * width) + xbr) -
                                        integralImage.get((ybr * width) + xtlSum) + integralImage.get((ytlSum * width) + xtlSum);
                                // set value
                                int val = ((gray.get(idx) * count) <= TypeHelper.castToLong(sum * (1D - threshold), 14))
                                        ? 0 : 255;
                                // set new rect pixel
                                rgbPixels[offset] = ((rgbPixels[offset] >> 24) & 0xFF) << 24 | val << 16 | val << 8 | val;
                                offset++;
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(outputRegions, IDisposable.class)) {
                        ((IDisposable) outputRegions).dispose();
                    }
                }
            } finally {
                // The integral buffer is disposed before the gray buffer, in the reverse order of
                // allocation.
                if (integralImage != null) {
                    integralImage.dispose();
                }
            }
        } finally {
            if (gray != null) {
                gray.dispose();
            }
        }
    }

}
