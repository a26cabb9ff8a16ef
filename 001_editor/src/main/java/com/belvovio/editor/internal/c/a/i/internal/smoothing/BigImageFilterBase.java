package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.StringHelper.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ILongBuffer;
import com.belvovio.editor.internal.c.a.i.internal.arrays.LongMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.linq.GenericEnumerable2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelSegment64;
import com.belvovio.editor.internal.c.a.i.internal.views.LongArrayView;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * Base class for image filters working on 64-bit pixels.
 */
public abstract class BigImageFilterBase extends ImageFilter {

    /**
     * The cache of the row of the processed filtered pixels.
     */
    private LongMemoryBuffer rowCache;
    /**
     * The row caching enabled flag.
     */
    private boolean rowCachingEnabled;

    /**
     * Initializes a new instance of the BigImageFilterBase class.
     *
     * @param filterOptions Filter options of particular filter
     */
    protected BigImageFilterBase(FilterOptionsBase filterOptions) {
        // Row caching starts disabled until setRowCachingEnabled is called.
        super(filterOptions);
    }

    /**
     * Indicates so this filter requires the image to be fully loaded into memory.
     */
    public final boolean isRowCachingEnabled() {
        return rowCachingEnabled;
    }

    /**
     * When true, FilterPixelLoader-style callers are expected to load the full image before
     * filtering.
     */
    public final void setRowCachingEnabled(boolean value) {
        rowCachingEnabled = value;
    }

    /**
     * Gets the row cache.
     */
    protected final LongMemoryBuffer getRowCache() {
        return rowCache;
    }

    /**
     * Filters the pixels directly when they cover the whole filter region,
     * otherwise copies them into the row cache.
     *
     * @param bounds The boundaries where the processed data should be put to.
     * @param pixels An array containing the processed data itself.
     * @return The filtered pixel segments, or null when the pixels were only cached.
     */
    public final IGenericEnumerable<PixelSegment64> copyFromRowCache(Rectangle bounds, long[] pixels) {
        // Wrapping the array lets the direct filter path and both copy paths use the same buffer
        // interface.
        LongArrayView accessor = new LongArrayView(pixels);
        // A load that spans exactly the filter region is filtered straight away and never touches
        // the row cache.
        if (Rectangle.op_Equality(bounds, getRegion())) {
            //The region of interest covers the whole filter region,
            //so we parse cached rows directly from the supplied buffer
            return createSequence(accessor);
        }

        // The cache always spans the whole filter region, whatever the bounds of the first partial
        // load.
        if (rowCache == null) {
            rowCache = createRowBuffer();
        }

        // Same left edge and width means rows are contiguous in both buffers. Example: cache top
        // 0, bounds top 4, width 50 gives destination offset 200 and a count of 50 * height.
        if (bounds.getLeft() == rowCache.getBounds().getLeft()
                && bounds.getWidth() == rowCache.getBounds().getWidth()) {
            //the region is same width and x-position as cache, we can copy it optimistically as one big chunk
            MemoryBuffers.copyElementRange(accessor, 0L,
                    rowCache,
                    (long) (bounds.getTop() - rowCache.getBounds().getTop())
                            * bounds.getWidth(), (long) bounds.getWidth()
                            * bounds.getHeight());
        } else {
            //we can't be sure if horizontal bounds fit the region
            //so we copy them row-by-row taking particular care of offsets that could potentially result in reading outside of array bounds
            int height = bounds.getHeight();
            int width = bounds.getWidth();
            for (int i = 0; i < height; i++) {
                // Each row goes to (top + i - cacheTop) * cacheWidth + (left - cacheLeft).
                // Example: cache left 0, top 0, width 300 and bounds left 20, top 2 put row 0 at
                // 620.
                MemoryBuffers.copyElementRange(accessor,
                        (long) i * width, rowCache,
                        (long) (bounds.getTop() + i - rowCache.getBounds().getTop())
                                * rowCache.getBounds().getWidth() + bounds.getLeft()
                                - rowCache.getBounds().getLeft(), width);
            }
        }

        // Null tells the caller nothing is ready to save; cached rows are filtered later by
        // createRowSequence.
        return null;
    }

    /**
     * Prepares the filter.
     */
    public void prepare() {

    }


    /**
     * Creates a sequence containing rows.
     *
     * @return The filtered pixel segments of the cached rows, or null when nothing was cached.
     */
    public IGenericEnumerable<PixelSegment64> createRowSequence() {
        // Null when no partial load ever happened, so there is nothing left to flush.
        if (rowCache == null) {
            // nothing to produce
            return null;
        }

        return createSequence(rowCache.getInner());
    }

    /**
     * Converts a row segment into a pixel segment.
     *
     * @param segment The row segment.
     */
    protected static PixelSegment64 toPixels(BufferSegment<Long> segment) {
        PixelSegment64 pixelSegment = new PixelSegment64(segment.bounds.Clone(), segment.getLongs());
        return pixelSegment;
    }

    /**
     * Creates a sequence containing the filtered pixels.
     *
     * @param rowInput The initial pixel source.
     * @return The filtered pixel segments.
     */
    protected IGenericEnumerable<PixelSegment64> createSequence(
            ILongBuffer rowInput) {
        // The output buffer always spans the whole filter region, independent of the input's
        // extent.
        LongMemoryBuffer rowOutBuffer = createRowBuffer();
        processRows(rowInput, rowOutBuffer.getInner());

        // Convert rows into segments
        return GenericEnumerable2.from(Long.TYPE, rowOutBuffer.enumerateAll(true))
                ._select_1(new Func1<BufferSegment<Long>, PixelSegment64>() {
                    @Override
                    public PixelSegment64 invoke(BufferSegment<Long> segment) {
                        return BigImageFilterBase.toPixels(segment);
                    }
                })._final(rowOutBuffer);
    }

    /**
     * Processes the rows.
     *
     * @param source The data source.
     * @param target The data receiver.
     */
    protected void processRows(ILongBuffer source, ILongBuffer target) {
        // Concrete filters must override this; the base version always throws.
        throw new NotImplementedException();
    }

    /**
     * Release all managed resources. Override to clean up managed resources.
     */
    @Override
    protected void releaseManagedResources() {
        // The cache exists only if a partial load happened.
        if (rowCache != null) {
            rowCache.dispose();
        }
        super.releaseManagedResources();
    }

    /**
     * Creates a row buffer.
     */
    protected final LongMemoryBuffer createRowBuffer() {
        return getMemoryManager()
                .createLongBuffer(getRegion(), true);
    }
}
