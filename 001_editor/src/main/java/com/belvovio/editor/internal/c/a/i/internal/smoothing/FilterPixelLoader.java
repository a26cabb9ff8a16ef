package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelSegment32;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

/**
 Pixel loader for an image filter.
 */
public class FilterPixelLoader implements IPartialArgb32PixelLoader, IDisposable {
    private final RasterImage image;
    private final FilterBase8Bit filter;

    /**
     * Initializes a new instance of the <see cref="FilterPixelLoader"/> class.
     *
     * @param image         The image receiving the filtered pixels.
     * @param bounds        The region to filter.
     * @param filterOptions The filter options.
     */
    public FilterPixelLoader(RasterImage image, Rectangle bounds, FilterOptionsBase filterOptions) {
        this.image = image;
        // The options must produce a FilterBase8Bit subclass; any other filter type fails this
        // cast.
        this.filter = (FilterBase8Bit) ImageFilter.createFilter(filterOptions);
        // Color space and region must be set before prepare and before any load, because
        // createRowBuffer reads both.
        this.filter.setMemoryManager(image.h());
        this.filter.setRegion(bounds);
        this.filter.prepare();

        // Always false for FilterBase8Bit, so the image is never asked to cache its data here.
        if (this.filter.isRowCachingEnabled()) {
            image.cacheData();
        }
    }

    /**
     * Processes the pixels
     *
     * @param bounds  The bounds of the loaded pixels.
     * @param pixels  The loaded pixels.
     * @param point1  The start point.
     * @param point2  The end point.
     */
    @Override
    public final void process(Rectangle bounds, int[] pixels, Point point1, Point point2) {
        // Null for partial loads: the pixels were only cached and are written out in dispose.
        IGenericEnumerable<PixelSegment32> pixelSequence = this.filter.copyFromRowCache(bounds, pixels);
        if (pixelSequence != null) {
            Iterator<PixelSegment32> iterator = pixelSequence.iterator();
            try {
                while (iterator.hasNext()) {
                    PixelSegment32 segment = iterator.next();
                    image.saveArgb32Pixels(segment.getBounds(), segment.getPixels());
                }
            } finally {
                // The iterator is disposed even when saving a segment throws.
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Saves the pixels remaining in the filter cache and releases the filter.
     */
    @Override
    public final void dispose() {
        // Cached rows must be flushed before the filter is disposed, since disposing the filter
        // releases its row cache.
        IGenericEnumerable<PixelSegment32> pixelSequence = this.filter.createRowSequence();
        if (pixelSequence != null) {
            Iterator<PixelSegment32> iterator = pixelSequence.iterator();
            try {
                while (iterator.hasNext()) {
                    PixelSegment32 segment = iterator.next();
                    image.saveArgb32Pixels(segment.getBounds(), segment.getPixels());
                }
            } finally {
                if (TypeHelper.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        this.filter.dispose();
    }
}
