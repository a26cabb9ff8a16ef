package com.belvovio.editor.internal.c.a.i.internal.smoothing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.core.api.imaging.imagefilters.filteroptions.FilterOptionsBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.StringHelper.Functions.Func1;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BandKind;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.raster.buffers.IntArrayBuffer;
import com.belvovio.editor.internal.c.a.i.internal.linq.GenericEnumerable2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelSegment32;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 Base class for image filters working on 32-bit ARGB pixels.
 */
public abstract class FilterBase8Bit extends ImageFilter {
    /**
     * Created lazily on the first partial load and released in releaseManagedResources; stays null
     * while every load covers the whole region.
     */
    private IntMemoryBuffer rowCache;
    /**
     * Fixed at false, so FilterPixelLoader never asks the image to cache its data for 8-bit
     * filters.
     */
    private final boolean rowCachingEnabled = false;
    /**
     * Converts a row segment into a pixel segment
     */
    protected Func1<BufferSegment<Integer>, PixelSegment32> rowToPixels = new Func1<BufferSegment<Integer>, PixelSegment32>() {
        @Override
        public PixelSegment32 invoke(BufferSegment<Integer> p1) {
            return FilterBase8Bit.toPixels(p1);
        }
    };

    /**
     * Initializes a new instance of the <see cref="FilterBase8Bit"/> class.
     *
     * @param filterOptions The filter options.
     */
    protected FilterBase8Bit(FilterOptionsBase filterOptions) {
        super(filterOptions);
    }

    /**
     * Indicates so this filter requires the image to be fully loaded into memory.
     */
    public final boolean isRowCachingEnabled() {
        return rowCachingEnabled;
    }

    /**
     * Row data cache
     */
    protected final IntMemoryBuffer getRowCache() {
        return rowCache;
    }

    /**
     * Filters the pixels directly when they cover the whole filter region,
     * otherwise copies them into the row cache.
     *
     * @param bounds      The boundaries of the pixel sequence in image coordinates.
     * @param pixels      The pixel array.
     * @return The filtered pixel segments, or null when the pixels were only cached.
     */
    public final IGenericEnumerable<PixelSegment32> copyFromRowCache(Rectangle bounds, int[] pixels) {
        // A load that spans exactly the filter region is filtered straight away and never touches
        // the row cache.
        if (Rectangle.op_Equality(bounds, getRegion())) {
            // The region of interest covers the whole filter region,
            // so we parse cached rows directly from the supplied buffer
            return createSequence(new IntArrayBuffer(pixels));
        }

        // The cache always spans the whole filter region, whatever the bounds of the first partial
        // load.
        if (rowCache == null) {
            rowCache = createRowBuffer();
        }

        int regionHeight = bounds.getHeight(), len = bounds.getWidth();
        int y0 = bounds.getTop(), x0 = bounds.getLeft();
        int srcY0 = rowCache.getBounds().getTop(), srcLen = rowCache.getBounds().getWidth();
        int srcX0 = rowCache.getBounds().getLeft();

        // Same left edge and width means rows are contiguous in both arrays. Example: cache top
        // 10, bounds top 30, width 100 gives destination offset 2000 and a count of 100 * height.
        if (x0 == srcX0 && len == srcLen) {
            // the region is same width and x-position as cache, we can copy it optimistically as one big chunk

            IntMemoryBuffer.copyElements(pixels, 0L, rowCache, (long) (y0 - srcY0) * len, (long) len * regionHeight);
        } else {
            // we can't be sure if horizontal bounds fit the region
            // so we copy them row-by-row taking particular care of offsets that could potentially result in reading outside of array bounds

            for (int i = 0; i < regionHeight; i++) {
                // Each row goes to (y0 + i - srcY0) * srcLen + (x0 - srcX0). Example: cache left
                // 0, top 0, width 200 and bounds left 50, top 5 put row 0 at 1050.
                IntMemoryBuffer.copyElements(pixels, (long) i * len, rowCache, ((long) y0 + i - srcY0) * srcLen + x0 - srcX0, len);
            }
        }

        // Null tells the caller nothing is ready to save; cached rows are filtered later by
        // createRowSequence.
        return null;
    }

    // lifecycle

    /**
     * Prepares this instance.
     */
    public void prepare() {
        // empty
    }

    /**
     * Null when no partial load ever happened, so there is nothing left to flush.
     */
    public IGenericEnumerable<PixelSegment32> createRowSequence() {
        if (rowCache == null) {
            return null;
        }

        return createSequence(rowCache);
    }

    /**
     * Converts a row segment into a pixel segment
     */
    protected static PixelSegment32 toPixels(BufferSegment<Integer> segment) {
        return new PixelSegment32(segment.bounds, segment.getInts());
    }

    protected IGenericEnumerable<PixelSegment32> createSequence(BandKind source) {
        IntMemoryBuffer rowOutBuffer = createRowBuffer();
        this.processRows(source, rowOutBuffer.getInner());

        return GenericEnumerable2.from(Integer.TYPE, rowOutBuffer.enumerateAll(true))._select_1(rowToPixels)._final(rowOutBuffer);
    }

    /**
     * Processes the rows.
     */
    protected void processRows(BandKind source, BandKind target) {
        // Concrete filters must override this; the base version always throws.
        throw new NotImplementedException();
    }

    /**
     * Releases managed resources.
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
    protected final IntMemoryBuffer createRowBuffer() {
        // Sized to the whole filter region in the filter's color space.
        return getMemoryManager().createIntBuffer(getRegion(), true);
    }
}
