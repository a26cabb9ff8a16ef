/*
 * Turns runs of elements of type T, laid out row-major across the clip rectangle, into horizontal
 * bands of the bounds rectangle, handing each filled band out as a BufferSegment. hasNext fetches
 * source segments and calls ObjectBlock.copyRun to copy the overlap with the current band and move
 * the cursor. Once the cursor passes the band's bottom, the band is returned. elementType drives
 * both the memory estimate and the allocated array, and cursor, sourceCurrent and sourceOffset
 * hold progress across calls.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.Marshal;
import com.belvovio.editor.internal.memory.AllocatedArray;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

import java.util.Arrays;

public class ObjectRegionEnumerator<T> implements IGenericEnumerable<BufferSegment<T>>, IGenericEnumerator {

    /**
     * Element class used to allocate band arrays and to give the per-element size in createBlock.
     */
    Class elementType;
    private final Rectangle bounds = new Rectangle();
    private final Rectangle clip = new Rectangle();
    private final IGenericEnumerator<BufferSegment<T>> source;
    private final MemoryManager memory;
    /**
     * Stop marker at the left edge just below bounds; hasNext returns false whenever the cursor
     * equals it.
     */
    private final Point endPoint;
    private final Point cursor = new Point();

    private BufferSegment<T> current;
    private ObjectBlock<T> block;
    private BufferSegment<T> sourceCurrent;
    private int sourceOffset;

    public ObjectRegionEnumerator(
            Class elementType,
            Rectangle bounds,
            Rectangle clip,
            IGenericEnumerator<BufferSegment<T>> source,
            MemoryManager memory) {
        this.elementType = elementType;
        bounds.CloneTo(this.bounds);
        clip.CloneTo(this.clip);
        this.source = source;
        this.memory = memory;

        this.bounds.getLocation().CloneTo(this.cursor);
        this.endPoint = new Point(this.bounds.getLeft(), this.bounds.getBottom());
    }

    public final BufferSegment<T> getCurrent() {
        return current;
    }

    @Override
    public final IGenericEnumerator<BufferSegment<T>> iterator() {
        return this;
    }

    /**
     * Each successful call leaves a fresh band in current for next to return; that band's contents
     * stay valid only until the next call.
     */
    @Override
    public final boolean hasNext() {
        if (Point.op_Equality(cursor, endPoint)) {
            return false;
        }

        // Lazy start: an empty source returns false here without reserving or allocating anything.
        if (sourceCurrent == null) {
            if (!source.hasNext()) {
                return false;
            }

            sourceCurrent = source.next();
            sourceOffset = (int) sourceCurrent.offset;

            block = createBlock();
        }

        while (true) {
            int sourceOffsetOut[] = {sourceOffset};

            // The source array is cast to T[] unchecked; the length argument is the segment's
            // unconsumed remainder.
            block.copyRun(
                    cursor,
                    (T[]) sourceCurrent.array,
                    sourceOffsetOut,
                    (int) (sourceCurrent.length - (sourceOffsetOut[0] - sourceCurrent.offset))).CloneTo(cursor);
            sourceOffset = sourceOffsetOut[0];

            // the block is full: hand it out and prepare the next block below it
            if (cursor.getY() >= block.getRegion().getBottom()) {
                current = new BufferSegment<T>(block.getData(), block.getRegion());
                // Prepares the band below, whose height is the smaller of this band's height and
                // the rows left in bounds.
                if (block.getRegion().getBottom() < endPoint.getY()) {
                    int min = MathUtils.min(block.getRegion().getHeight(), endPoint.getY() - block.getRegion().getBottom());

                    T[] data = block.getData();
                    if (min < block.getRegion().getHeight()) {
                        // Arrays.copyOf keeps the array's runtime class, so the shortened last
                        // band holds the same element type.
                        data = Arrays.copyOf(data, min * block.getRegion().getWidth());
                    }

                    block = new ObjectBlock<>(new Rectangle(
                            block.getRegion().getX(),
                            block.getRegion().getY() + block.getRegion().getHeight(),
                            block.getRegion().getWidth(),
                            min), clip, data);
                }

                return true;
            }

            // Source exhausted mid-band: nothing more is handed out, and parking the cursor at
            // endPoint makes later calls return false.
            if (!source.hasNext()) {
                endPoint.CloneTo(this.cursor);

                return false;
            }

            sourceCurrent = source.next();
            sourceOffset = (int) sourceCurrent.offset;
        }
    }

    /**
     * Rewinds everything, including the source; the band is reallocated on the next hasNext.
     */
    @Override
    public final void reset() {
        this.bounds.getLocation().CloneTo(this.cursor);
        current = null;
        sourceCurrent = null;
        block = null;
        sourceOffset = 0;
        source.reset();
    }

    @Override
    public final void dispose() {
        // Frees this enumerator's reservation, then disposes the source.
        memory.releaseMemory(this);
        source.dispose();
    }

    private ObjectBlock<T> createBlock() {
        AllocatedArray block;
        if (memory.hasLimit()) {
            // number of rows that fit into the reserved memory
            long min = memory.reserveMemory(this) / this.bounds.getWidth() / Marshal.sizeOf(this.elementType);
            if (min == 0) {
                throw new OutOfMemoryException();
            }

            int i = (int) MathUtils.min(min, this.bounds.getHeight());
            int j = this.bounds.getWidth();
            // The width is always the full bounds width; only the row count is limited.
            block = AllocatorFactory.createAllocator(0).allocateBlock(this.elementType, j, i);
        } else {
            block = AllocatorFactory.createAllocator(0).allocateBlock(this.elementType, this.bounds.getWidth(), this.bounds.getHeight());
        }

        return new ObjectBlock<>(new Rectangle(
                this.bounds.getLocation(),
                new Size(block.getWidth(), block.getHeight())),
                clip, (T[]) block.getArray());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return this.getCurrent();
    }

    private static class ObjectBlock<T> {

        private final Rectangle region = new Rectangle();
        private final Rectangle clip = new Rectangle();
        private final T[] data;

        public ObjectBlock(Rectangle region, Rectangle clip, T[] data) {
            region.CloneTo(this.region);
            clip.CloneTo(this.clip);
            this.data = data;
        }

        public final Rectangle getRegion() {
            return region;
        }

        public final T[] getData() {
            return data;
        }

        /**
         * Copies the overlap of a run with this band and returns the next cursor. Example: clip
         * (0,0,6,6), band (0,1,6,2), start (3,0), length 20: 3 elements are skipped, 12 are
         * copied, 5 remain in the run, and (0,3) is returned.
         */
        public final Point copyRun(Point start, T[] data, int[] offsetInData, int length) {
            Point end = advance(start, length);

            // skip the part of the run that lies above the region
            Point beginPoint = new Point(region.getX(), MathUtils.max(start.getY(), region.getY()));
            int offset = offsetBetween(start, beginPoint);

            if (offset > 0) {
                offsetInData[0] += offset;
                length -= offset;
                if (length <= 0) {
                    return end;
                }

                beginPoint.CloneTo(start);
            }

            // Distance from start to one past the band's last element, in clip order.
            offset = offsetBetween(start, new Point(this.region.getRight(), this.region.getBottom() - 1));
            if (offset <= 0) {

                return end;
            }

            // Matching widths mean band and source rows line up, so one copy of min(length,
            // offset) elements is enough.
            if (this.region.getWidth() == this.clip.getWidth()) {
                int index = regionIndex(start);
                int count = MathUtils.min(length, offset);

                ArrayHelper2.copy(data, offsetInData[0], this.data, index, count);
                offsetInData[0] += count;

                return this.advance(start, count);
            }

            int index = this.regionIndex(start);

            int stride = this.clip.getWidth();
            int regionStride = this.region.getWidth();
            int offsetInClip = 0;
            // Narrow band: each pass copies at most one band row, then jumps the source a full
            // clip row; the loop ends when the run or the band runs out.
            while (length > 0 && offset > 0) {
                ArrayHelper2.copy(data, offsetInData[0], this.data, index, MathUtils.min(regionStride, offset));
                offsetInClip += MathUtils.min(length, stride);
                offsetInData[0] += stride;
                index += regionStride;

                length -= stride;
                offset -= stride;
            }

            return advance(start, offsetInClip);
        }


        /**
         * Maps a linear step along clip rows back to a point, wrapping past the band's right edge
         * to its left edge one row down.
         */
        private Point advance(Point start, int length) {
            int offset = start.getX() - clip.getLeft() + length;

            Point end = new Point(
                    clip.getLeft() + offset % clip.getWidth(),
                    start.getY() + offset / clip.getWidth());

            if (end.getX() >= region.getRight()) {
                end = new Point(region.getLeft(), end.getY() + 1);
            }

            return end;
        }

        private int regionIndex(Point pt) {
            return (pt.getY() - region.getTop()) * region.getWidth() + pt.getX() - region.getLeft();
        }

        /**
         * Clip index, used by offsetBetween to measure distances in source order.
         */
        private int clipIndex(Point pt) {
            return (pt.getY() - clip.getTop()) * clip.getWidth() + pt.getX() - clip.getLeft();
        }

        private int offsetBetween(Point start, Point end) {
            return this.clipIndex(end) - this.clipIndex(start);
        }
    }

}
