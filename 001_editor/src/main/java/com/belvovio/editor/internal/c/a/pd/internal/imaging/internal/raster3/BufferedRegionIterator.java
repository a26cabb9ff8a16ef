package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.TileBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.memory.TypeSizes;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;

import java.util.Arrays;

/**
 * Regroups source tiles into bands of whole rows of the source rectangle, copied into a buffer
 * sized by the memory manager. Each item is the filled buffer with its bounds. The next band
 * reuses the same array when it is as tall, so an item must be used before hasNext is called
 * again.
 */
public class BufferedRegionIterator<T> implements Iterator2, Iterable<ArraySegment<T>>
{
    /**
     * An {@link Iterator2 2} instance iterating over the original memory region.
     */
    private final Iterator2<ArraySegment<T>> source;

    /**
     * The iterator's source rectangle to iterate within.
     */
    private final Rectangle2 sourceRect = new Rectangle2();

    /**
     * The iterator's target rectangle.
     */
    private final Rectangle2 targetRect = new Rectangle2();

    /**
     * The memory allocator to use when processing the values.
     */
    private final MemoryManager allocator;
    /**
     * A {@link ArraySegment 1} that represents the current item.
     */
    private ArraySegment<T> current;

    /**
     * The endpoint of the iteration range.
     */
    private final Point2 endPoint;

    /**
     * The position to update next.
     */
    private final Point2 position = new Point2();
    /**
     * The {@link RegionBuffer} data to use for iteration.
     */
    private RegionBuffer<T> buffer;
    /**
     * A {@link ArraySegment 1} to read data from.
     */
    private ArraySegment<T> tile;
    /**
     * The current position in the tile data.
     */
    private int tileIndex;
    Class elementType;

    /**
     * Creates a new instance of {@link BufferedRegionIterator 1}.
     * @param sourceRect The source region.
     * @param targetRect The target region.
     * @param source     The original {@link Iterator2 2} instance to read data from.
     * @param allocator  The {@link MemoryManager 1} instance to use when
     *                   processing the data from the {@code source}.
     */
    public BufferedRegionIterator(Class elementType, Rectangle2 sourceRect, Rectangle2 targetRect, Iterator2<ArraySegment<T>> source, MemoryManager allocator)
    {
        this.elementType = elementType;
        sourceRect.CloneTo(this.sourceRect);
        targetRect.CloneTo(this.targetRect);
        this.source = source;
        this.allocator = allocator;
        this.sourceRect.getLocation().CloneTo(position);
        // This is the point copyRun reaches after the last row; hasNext stops once position equals
        // it.
        endPoint = new Point2(this.sourceRect.getLeft(), this.sourceRect.getBottom());

    }

    public final ArraySegment<T> current()
    {
        return current;
    }

    @Override
    public final Iterator2<ArraySegment<T>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext()
    {
        if (Point2.op_Equality (position, endPoint))
        {
            return false;
        }

        // The first call pulls the first tile and allocates the buffer, so an empty source returns
        // false without allocating.
        if (tile == null)
        {
            if (source.hasNext())
            {
                tile = source.next();
                tileIndex = (int)tile.offset;
                buffer = createBuffer();
            }
            else
            {
                return false;
            }
        }

        while (true)
        {
            // Copy current tile's elements and move to the next output point
            final int[] tIdx = {tileIndex};
            // The index is passed in a one-element array so copyRun can advance it. The remaining
            // count is measured from the tile's current index, not its start.
            final Point2 nextPoint = buffer.copyRun(position, (T[]) tile.array,tIdx,(int) (tile.length - (tIdx[0] - tile.offset)));
            tileIndex = tIdx[0];
            nextPoint.CloneTo(position);

            // Is current buffer fully processed?
            if (position.getY() >= buffer.getBounds().getBottom())
            {
                // Expose the filled buffer as the current item
                current = new ArraySegment<T>((T[])buffer.getData(), buffer.getBounds());

                // Initialize a chunk for the new band of data
                if (buffer.getBounds().getBottom() < endPoint.getY())
                {
                    // The next band is as tall as the buffer or the rows left, whichever is less.
                    // Example: height 10 with 4-row buffers gives bands of 4, 4 and 2, and the
                    // last gets a copied 2-row array.
                    int height = ExtendedMath.min(buffer.getBounds().getHeight(),
                            endPoint.getY() - buffer.getBounds().getBottom());

                    T[] resultData = (T[])buffer.getData();
                    if (height < buffer.getBounds().getHeight()) {
                        resultData = Arrays.copyOf(resultData,
                                height * buffer.getBounds().getWidth());
                    }

                    buffer = new RegionBuffer<T>(new Rectangle2(
                            buffer.getBounds().getX(),
                            buffer.getBounds().getY() + buffer.getBounds().getHeight(),
                            buffer.getBounds().getWidth(), height), targetRect,
                            resultData);
                }

                // The tile is kept across calls, so the next call continues from tileIndex.
                return true;
            }

            // Didn't progress over the buffer? Need more data from the source tile
            if (!source.hasNext())
            {
                // When tiles run out before the buffer fills, the partial band is never exposed.
                // Moving to endPoint makes later calls return false at once.
                endPoint.CloneTo(position);
                return false;
            }

            tile = source.next();
            tileIndex = (int)tile.offset;
        }
    }

    @Override
    public final void reset()
    {
        // Dropping tile and buffer makes the next hasNext reload the first tile and allocate a new
        // buffer.
        sourceRect.getLocation().CloneTo(position);
        current = null;
        tile = null;
        buffer = null;
        tileIndex = 0;

        source.reset();
    }

    @Override
    public final void dispose()
    {
        // Also disposes the source, which this iterator owns.
        allocator.releaseProcessorMemory(this);
        source.dispose();
    }

    private RegionBuffer<T> createBuffer()
    {
        TileBuffer buffer;
        if (allocator.isLimited())
        {
            // Rows that fit in the memory granted to this iterator. Example: 1,000,000 bytes,
            // width 1000 and 4-byte elements give 250 rows, capped at the source height. Zero
            // means not even one row fits, so it throws.
            long freeCapacity = allocator.getProcessorMemory(this) /
                    sourceRect.getWidth() / TypeSizes.sizeOf(TypeHelper.toRuntimeType(this.elementType));
            if (freeCapacity != 0)
            {
                freeCapacity = ExtendedMath.min(freeCapacity, sourceRect.getHeight());
                int width = sourceRect.getWidth();
                buffer = AllocatorFactory.createAllocator(0).allocateMatrix(this.elementType, width, (int) freeCapacity);
            }
            else
            {
                throw new OutOfMemoryException();
            }
        }
        else
        {
            buffer = AllocatorFactory.createAllocator(0).allocateMatrix(
                    this.elementType, sourceRect.getWidth(), sourceRect.getHeight());
        }

        // Buffer bounds start at the source location and span the allocated size.
        return new RegionBuffer<T>(new Rectangle2(sourceRect.getLocation(),
                new Size2(buffer.getWidth(), buffer.getHeight())), targetRect,
                (T[])buffer.getData());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return current();
    }

    /**
     * One band: bounds is the part of the source held in data, row-major by bounds width. region
     * is the layout whose rows the incoming runs follow.
     */
    private static class RegionBuffer<T>
    {
        private final Rectangle2 bounds = new Rectangle2();
        private final Rectangle2 region = new Rectangle2();
        private final T[] data;

        public final Rectangle2 getBounds()
        {
            return bounds;
        }

        public final T[] getData() {
            return data;
        }

        public RegionBuffer(Rectangle2 bounds, Rectangle2 region, T[] data)
        {
            bounds.CloneTo(this.bounds);
            region.CloneTo(this.region);
            this.data = data;
        }

        /**
         * Copies a run of sourceLength elements that starts at startingPoint in region order, and
         * returns the point just after what it consumed. idx is read and advanced in place.
         */
        public final Point2 copyRun(Point2 startingPoint, T[] source, int[] idx, int sourceLength)
        {
            // Returned when nothing lands in the buffer: the point after the whole run.
            Point2 output = pointAt(startingPoint, sourceLength);

            // Force the starting point to be within the current region
            int skipLength = distance(startingPoint, new Point2(bounds.getX(), ExtendedMath.max(startingPoint.getY(), bounds.getY())));
            // Skips elements before the buffer's first column on this row, or before its first
            // row. Example: region width 100 at x 0, start (0,5) and bounds at (20,3) skip 20
            // elements.
            if (skipLength > 0)
            {
                // Force shorten source growing new starting offset
                idx[0] += skipLength;
                sourceLength -= skipLength;

                // No more data to copy?
                if (sourceLength <= 0)
                {
                    return output;
                }

                // Discard starting point in case it was outside the bounds
                startingPoint = new Point2(bounds.getX(), ExtendedMath.max(startingPoint.getY(), bounds.getY()));
            }

            // Force the ending point within the buffer
            Point2 endingPoint = new Point2(bounds.getRight(), bounds.getBottom() - 1);
            // Elements from the start to the buffer's last row; zero or less means the start is
            // already past the buffer.
            int destinationLength = distance(startingPoint, endingPoint);
            if (destinationLength <= 0)
            {
                return output;
            }

            // Is resulting rectangle not subsampled?
            if (bounds.getWidth() == region.getWidth()) {
                // Compute the source length to copy
                int length = ExtendedMath.min(sourceLength, destinationLength);
                ArrayUtils.copy(source, idx[0], data, indexOf(startingPoint), length);

                // Move to the next run item
                idx[0] += length;

                return pointAt(startingPoint, length);
            }

            // The widths differ, so each region row copies one bounds-width row into the buffer,
            // and each side steps by its own stride.
            int baseIndex = indexOf(startingPoint);
            int sourceStride = region.getWidth();
            int destinationStride = bounds.getWidth();
            int copied = 0;

            // Repeat until there is no remaining source to copy from
            while (sourceLength > 0 && destinationLength > 0) {
                ArrayUtils.copy(source, idx[0], data, baseIndex, ExtendedMath.min(destinationStride, destinationLength));
                // reduce remaining source length
                copied += ExtendedMath.min(sourceLength, sourceStride);
                sourceLength -= sourceStride;
                destinationLength -= sourceStride;

                // Advance offsets
                idx[0] += sourceStride; // source offset
                baseIndex += destinationStride; // buffer run offset
            }

            return pointAt(startingPoint, copied);
        }

        /**
         * Moves offset elements along region rows, wrapping at the region width. Example: region
         * at x 0 and width 100, (10,2) plus 95 gives (5,3). A result at or past the buffer's right
         * edge moves to its left edge on the following row.
         */
        private Point2 pointAt(Point2 point, int offset)
        {
            // 1. Compute an index of the referenced pixel
            int index = point.getX() - region.getLeft() + offset;

            // 2. Get the position of that pixel for this region (ignoring bufferCapacity)
            Point2 result =
                    new Point2(
                            region.getLeft() + index % region.getWidth(),
                            point.getY() + index / region.getWidth());
            // 3. Prevent going out of bufferCapacity
            if (result.getX() >= bounds.getRight())
            {
                result = new Point2(bounds.getLeft(), result.getY() + 1);
            }

            return result;
        }

        private int indexOf(Point2 point)
        {
            return (point.getY() - bounds.getTop()) * bounds.getWidth() + point.getX() - bounds.getLeft();
        }

        private int regionIndexOf(Point2 point)
        {
            return (point.getY() - region.getTop()) * region.getWidth() + point.getX() - region.getLeft();
        }

        /**
         * Measured in region layout, not buffer layout.
         */
        private int distance(Point2 startingPoint, Point2 endingPoint)
        {
            return regionIndexOf(endingPoint) - regionIndexOf(startingPoint);
        }
    }
}
