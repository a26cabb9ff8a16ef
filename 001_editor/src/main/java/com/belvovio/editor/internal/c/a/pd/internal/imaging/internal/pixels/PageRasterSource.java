/*
 * Loads the ARGB32 pixels of one cached page region by region and hands them row by row to an
 * ImageProcessor. loadPartialArgb32Pixels gives Argb32Loader.loadRegion a fresh RegionLoader, and
 * for each region it reports, the loader clips it to the requested rectangle and takes that area
 * from the page's pixel buffer. The loader fills the rows from a raster rendered once through
 * PageRenderHelper.renderScaled2, if one exists, and then passes them to the consumer. When a
 * request ends at the page's right and bottom edges, the page's caches are cleared and its pixel
 * buffer flushed. Raw data is never offered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;
import com.belvovio.editor.internal.imaging.internal.blocks.LayerHeaderBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster.RasterSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;

import java.util.Iterator;

/**
 * Represents image region reader used to load pixels
 * from cached page.
 */
public class PageRasterSource implements RawDataProvider {
    /**
     * Page whose pixel buffer supplies the regions and whose caches are released after a request
     * that reaches its bottom-right corner.
     */
    private final CachedImage page;
    /**
     * Passed on to each RegionLoader, where it becomes the scale (depth) argument given to
     * renderScaled2.
     */
    private final int pageIndex;

    /**
     * Initializes new instance of the {@link PageRasterSource} class.
     *
     * @param page Page.
     */
    public PageRasterSource(CachedImage page, int pageIndex) {
        this.page = page;
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean isRawDataAvailable() {
        // Always false, in line with getRawDataSettings and loadRawData both throwing
        // NotImplementedException.
        return false;
    }

    @Override
    public RawDataSettings2 getRawDataSettings() {
        throw new NotImplementedException();
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle2 rectangle, ImageProcessor consumer) {
        // A new RegionLoader is built per call, so the scaled page raster is rendered again on
        // every call.
        Argb32Loader.loadRegion(rectangle, new RegionLoader(page, this.pageIndex, rectangle, consumer), page.getOwner());

        Rectangle2 bounds = page.getBounds();
        // Release happens only when the right and bottom edges match the page bounds: for a 100x80
        // page, a request (0,40,100,40) ends at right 100 and bottom 80 and triggers it, while one
        // ending at bottom 60 does not.
        if (bounds.getRight() == rectangle.getRight() && bounds.getBottom() == rectangle.getBottom()
                && page.getPixelBuffer().isCached()) {
            // Page caches are cleared before the pixel buffer is flushed.
            page.clearCaches();
            page.getPixelBuffer().flush();
        }
    }

    @Override
    public void loadRawData(Rectangle2 rect, RawDataSettings2 rawDataSettings, RegionProcessor consumer) {
        throw new NotImplementedException();
    }

    /**
     * Per-region callback that fills the clipped part of the page buffer from the rendered raster
     * and forwards its rows to the consumer.
     */
    private static class RegionLoader implements RegionHandler {

        private final CachedImage page;
        private final int scale;
        /**
         * Filled by CloneTo from the requested rectangle; every reported region is intersected
         * with it.
         */
        private final Rectangle2 clipBounds;
        private final ImageProcessor consumer;
        /**
         * Null when renderScaled2 produced nothing; rows are then forwarded without being filled.
         */
        private final RasterSource scaledImage;

        RegionLoader(CachedImage page, int scale, Rectangle2 rectangle, ImageProcessor consumer) {
            this.clipBounds = new Rectangle2();
            this.page = page;
            this.scale = scale;
            rectangle.CloneTo(this.clipBounds);
            this.consumer = consumer;

            LayerHeaderBlock dims = this.page.getDimensionsBlock();
            // Renders the whole page extent from the dimensions block, starting at the origin,
            // once per loader.
            this.scaledImage = PageRenderHelper.renderScaled2(new Block2(0, 0, dims.getFirst(), dims.getSecond()), this.scale, 0d, null, this.page);
        }

        @Override
        public void handleRegion(Rectangle2 rectangle) {
            Rectangle2 clipped = Rectangle2.intersect(this.clipBounds, rectangle);
            // An empty intersection reads nothing and never calls the consumer.
            if (!clipped.isEmpty()) {
                IntRasterBuffer region = this.page.getPixelBuffer().getRegion(clipped);
                try {
                    if (this.scaledImage != null) {
                        Iterator iterator = region.getRows(false).iterator();
                        try {
                            while (iterator.hasNext()) {
                                ArraySegment segment = (ArraySegment) iterator.next();
                                // Writes one segment in place: width ints from offset 0 with a
                                // stride equal to the segment width, at the segment's own page
                                // coordinates.
                                this.scaledImage.readRegion(segment.stateCopy.getX(), segment.stateCopy.getY(), segment.stateCopy.getWidth(), segment.stateCopy.getHeight(), segment.getInts(), 0, segment.stateCopy.getWidth());
                            }
                        }
                        finally {
                            // Iterators that are Disposable are released even if readRegion
                            // throws.
                            if (TypeHelper.is(iterator, Disposable.class)) {
                                ((Disposable) iterator).dispose();
                            }
                        }
                    }

                    // Second pass, so the consumer only sees rows after all of them were filled.
                    Iterator iterator = region.getRows(true).iterator();
                    try {
                        while (iterator.hasNext()) {
                            ArraySegment segment = (ArraySegment) iterator.next();
                            // The consumer gets a clone of the segment rectangle, its ints, its
                            // top-left point and its exclusive bottom-right point.
                            this.consumer.process(segment.stateCopy.Clone(), segment.getInts(), segment.stateCopy.getLocation(), new Point2(segment.stateCopy.getRight(), segment.stateCopy.getBottom()));
                        }
                    }
                    finally {
                        if (TypeHelper.is(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                }
                finally {
                    // The buffer region is disposed even when filling or the consumer fails.
                    region.dispose();
                }
            }
        }
    }
}
