/*
 * Serves ARGB32 pixels of one DjVu page at a fixed subsample level to imaging code that reads
 * images in rectangular pieces. The page is held only through a weak reference, and raw data is
 * not offered: the raw-data methods report false or throw. loadPartialArgb32Pixels gives a
 * RegionLoader to RegionProcessor, which calls paint for sub-rectangles of the request. Each paint
 * copies page pixels into buffer segments and passes them to the caller's loader. When a request
 * reaches the page's bottom-right corner, the page cache and memory manager are cleared.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvurender;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuPage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.djvuchunks.PageInfoChunk;
import com.belvovio.editor.internal.c.a.i.internal.graphics.IntRect;
import com.belvovio.editor.internal.c.a.i.internal.graphics.PixelBuffer;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IPaintable;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Page loader to load Djvu page.
 */
public class DjvuPageLoader implements IRasterImageArgb32PixelLoader {

    /**
     * Weak so that this loader does not keep the page alive; if the page has been collected,
     * loading returns without output.
     */
    private final WeakReference<DjvuPage> page;
    /**
     * Subsample level passed to DjvuPage.renderPixels; 1 means full resolution.
     */
    private final int level;

    /**
     * IPaintable that RegionProcessor calls for each sub-rectangle; it turns the rendered page
     * raster into segments for the caller's loader.
     */
    private static class RegionLoader implements IPaintable {

        private final IPartialArgb32PixelLoader loader;
        private final DjvuPage page;
        private final int level;
        /**
         * Private copy of the requested rectangle, so later changes to the caller's Rectangle do
         * not move the clip.
         */
        private final Rectangle clipBounds = new Rectangle();
        /**
         * The whole page rendered once per RegionLoader, which means once per
         * loadPartialArgb32Pixels call; it may be null, and paint handles that case.
         */
        private final PixelBuffer raster;

        RegionLoader(DjvuPage page, int level, Rectangle bounds, IPartialArgb32PixelLoader loader) {
            this.page = page;
            this.level = level;
            // CloneTo copies the values into clipBounds rather than sharing the caller's object.
            bounds.CloneTo(clipBounds);
            this.loader = loader;

            PageInfoChunk chunk = this.page.getInfoChunk();
            // Renders the full page area taken from the info chunk, not only the requested bounds,
            // so any later paint rectangle can be read from this one buffer.
            raster = this.page.renderPixels(new IntRect(0, 0, chunk.getWidth(), chunk.getHeight()), this.level, null);
        }

        @Override
        public void paint(Rectangle rectangle) {
            // Clips the processor's rectangle to the request; e.g. request (0,0,100,50) and paint
            // rectangle (0,40,100,40) leaves (0,40,100,10), and a rectangle that does not overlap
            // is skipped.
            rectangle = Rectangle.intersect(clipBounds, rectangle);
            if (!rectangle.isEmpty()) {
                // The buffer comes from the page's memory manager, which may split it into several
                // segments.
                IntMemoryBuffer memoryBuffer = page.getMemoryManager().createIntCollection(rectangle);
                try {
                    // With no raster, the buffer is passed on without being filled from the page.
                    if (raster != null) {
                        // The first pass, with enumerateAll(false), fills each segment's ints from
                        // the raster, using the segment width as the row stride.
                        Iterator iterator = memoryBuffer.enumerateAll(false).iterator();
                        try {
                            while (iterator.hasNext()) {
                                BufferSegment segment = (BufferSegment) iterator.next();
                                raster.readArgb(segment.bounds.getX(), segment.bounds.getY(), segment.bounds.getWidth(), segment
                                        .bounds.getHeight(), segment.getInts(), 0, segment.bounds.getWidth());
                            }
                        } finally {
                            // Iterators are disposed only when they implement IDisposable, so both
                            // plain and disposable enumerations work here.
                            if (TypeHelper.is(iterator, IDisposable.class)) {
                                ((IDisposable) iterator).dispose();
                            }
                        }
                    }

                    // The second pass, with enumerateAll(true), hands each filled segment to the
                    // caller's loader with its bounds, its pixels, its top-left point and its
                    // exclusive right/bottom point.
                    Iterator iterator = memoryBuffer.enumerateAll(true).iterator();
                    try {
                        while (iterator.hasNext()) {
                            BufferSegment segment = (BufferSegment) iterator.next();
                            loader
                                    .process(segment.bounds.Clone(),
                                            segment.getInts(),
                                            segment.bounds.getLocation(),
                                            new Point(segment.bounds.getRight(), segment.bounds.getBottom()));
                        }
                    } finally {
                        if (TypeHelper.is(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                } finally {
                    // Disposed in finally, so the managed memory is returned even if reading or
                    // the loader throws.
                    memoryBuffer.dispose();
                }
            }
        }
    }

    /**
     * Takes the page and the subsample level used when rendering; the page is stored weakly.
     */
    public DjvuPageLoader(DjvuPage page, int level) {
        this.page = new WeakReference<>(page);
        this.level = level;
    }

    /**
     * Indicates whether raw data can be loaded by pixel loaders. Always false.
     * @return bool
     */
    @Override
    public boolean isRawDataAvailable() {
        // Only ARGB32 loading is implemented, so callers must use loadPartialArgb32Pixels.
        return false;
    }

    /**
     * Not supported; always throws.
     */
    @Override
    public RawDataSettings getRawDataSettings() {
        // Callers should check isRawDataAvailable, which returns false, before calling this.
        throw new NotImplementedException();
    }

    /**
     * Loads any rectangular portion of raster image data as ARGB32 data.
     * @param sourceRectangle The source rectangle.
     * @param loader The partial ARGB32 pixels loader.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle sourceRectangle, IPartialArgb32PixelLoader loader) {
        // Takes a strong reference once, so the page cannot be collected partway through this
        // call.
        DjvuPage page = this.page.get();
        if (page == null) {
            return;
        }
        // RegionProcessor splits sourceRectangle into pieces and calls paint on them, reporting
        // progress against the parent image.
        RegionProcessor.processWithProgress(sourceRectangle, new RegionLoader(page, this.level, sourceRectangle, loader), page.getParentImage());
        // Checked after processing, so the cleanup below happens only once the final piece has
        // been delivered.
        Rectangle bounds = page.getBounds();
        final MemoryManager collection = page.getMemoryManager();
        // The request ends at the page's bottom-right corner; e.g. page bounds (0,0,100,200) and
        // request (0,150,100,50) give right 100 and bottom 200, so the cleanup runs, but only when
        // the memory manager has a limit.
        if (bounds.getRight() == sourceRectangle.getRight() &&
                bounds.getBottom() == sourceRectangle.getBottom() &&
                collection.hasLimit()) {
            // The page cache is cleared first, so its buffers can be reclaimed by the garbage
            // collection that follows.
            page.clearCache();
            collection.collectGarbage();
        }
    }

    /**
     * Not supported; always throws.
     * @param sourceRectangle The source rectangle.
     * @param newDataSettings The new data settings.
     * @param loader The partial raw data loader.
     */
    @Override
    public void loadRawData(Rectangle sourceRectangle, RawDataSettings newDataSettings, IPartialRawDataLoader loader) {
        // Raw data is unsupported, matching isRawDataAvailable returning false.
        throw new NotImplementedException();
    }
}
