/*
 * Turns float runs from a source enumerator, laid out row-major across the clip rectangle, into
 * horizontal bands of the bounds rectangle, each handed out as a BufferSegment once filled.
 * hasNext pulls source segments and calls FloatBlock.copyRun, which copies the part of each run
 * inside the current band and returns the new cursor. A cursor at or below the band's bottom means
 * the band is full. createBlock sizes bands from the memory manager's reservation at four bytes
 * per float, and cursor, sourceCurrent and sourceOffset keep progress between calls.
 */
package com.belvovio.editor.internal.raster.enumerators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.memory.AllocatedArray;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

import java.util.Arrays;

public class FloatRegionEnumerator implements IGenericEnumerable<BufferSegment<Float>>, IGenericEnumerator {

    private final Rectangle bounds = new Rectangle();
    private final Rectangle clip = new Rectangle();
    private final IGenericEnumerator<BufferSegment<Float>> source;
    private final MemoryManager memory;
    /**
     * Bottom-left corner just below bounds; while the cursor equals it, including after the source
     * is exhausted, hasNext returns false.
     */
    private final Point endPoint;
    private final Point cursor = new Point();

    private BufferSegment<Float> current;
    private FloatRegionEnumerator.FloatBlock block;
    private BufferSegment<Float> sourceCurrent;
    /**
     * Position in sourceCurrent.array where the next copy starts; kept across calls because one
     * segment may span several bands.
     */
    private int sourceOffset;

    public FloatRegionEnumerator(
            Rectangle bounds,
            Rectangle clip,
            IGenericEnumerator<BufferSegment<Float>> source,
            MemoryManager memory) {
        bounds.CloneTo(this.bounds);
        clip.CloneTo(this.clip);
        this.source = source;
        this.memory = memory;

        this.bounds.getLocation().CloneTo(this.cursor);
        this.endPoint = new Point(this.bounds.getLeft(), this.bounds.getBottom());
    }

    public final BufferSegment<Float> getCurrent() {
        return current;
    }

    @Override
    public final IGenericEnumerator<BufferSegment<Float>> iterator() {
        return this;
    }

    /**
     * Advances on every call by filling one band into current, and next merely returns it; it also
     * returns false when the source is empty on the first call.
     */
    @Override
    public final boolean hasNext() {
        if (Point.op_Equality(cursor, endPoint)) {
            return false;
        }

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

            // The cursor itself is passed and copyRun may move it in place, but the returned point
            // overwrites it anyway; the length is the unconsumed remainder of the segment.
            block.copyRun(
                    cursor,
                    (float[]) sourceCurrent.array,
                    sourceOffsetOut,
                    (int) (sourceCurrent.length - (sourceOffsetOut[0] - sourceCurrent.offset))).CloneTo(cursor);
            sourceOffset = sourceOffsetOut[0];

            // the block is full: hand it out and prepare the next block below it
            if (cursor.getY() >= block.getRegion().getBottom()) {
                current = new BufferSegment<Float>(block.getData(), block.getRegion());
                // Rows still remain in bounds, so a band of min(band height, remaining rows) is
                // prepared under this one; for example, 10-row bands over 25 rows end with a 5-row
                // band.
                if (block.getRegion().getBottom() < endPoint.getY()) {
                    int min = MathUtils.min(block.getRegion().getHeight(), endPoint.getY() -
                            block.getRegion().getBottom());

                    // This is the same array current wraps unless the last band is shorter, so
                    // current's values are overwritten by the following hasNext.
                    float[] data = block.getData();
                    if (min < block.getRegion().getHeight()) {
                        data = Arrays.copyOf(data, min * block.getRegion().getWidth());
                    }

                    block = new FloatRegionEnumerator.FloatBlock(new Rectangle(
                            block.getRegion().getX(),
                            block.getRegion().getY() + block.getRegion().getHeight(),
                            block.getRegion().getWidth(),
                            min), clip, data);
                }

                return true;
            }

            // Exhausted mid-band: the partial band is dropped and the cursor moves to endPoint.
            if (!source.hasNext()) {
                endPoint.CloneTo(this.cursor);

                return false;
            }

            sourceCurrent = source.next();
            sourceOffset = (int) sourceCurrent.offset;
        }
    }

    /**
     * Rewinds the cursor and drops all progress, including the band, so the next hasNext fetches
     * from the rewound source and calls createBlock again.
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
        // Releases the reservation held under this enumerator before disposing the source.
        memory.releaseMemory(this);
        source.dispose();
    }

    private FloatRegionEnumerator.FloatBlock createBlock() {
        AllocatedArray block;
        if (memory.hasLimit()) {
            // number of rows that fit into the reserved memory (4 bytes per float)
            long min = memory.reserveMemory(this) / this.bounds.getWidth() / 4L;
            // Example: a reservation of 12000 over a width of 300 gives 12000 / 300 / 4 = 10 rows;
            // a reservation below one row's worth throws.
            if (min == 0) {
                throw new OutOfMemoryException();
            }

            int i = (int) MathUtils.min(min, this.bounds.getHeight());
            int j = this.bounds.getWidth();
            block = AllocatorFactory.createAllocator(0).allocateBlock(float.class, j, i);
        } else {
            block = AllocatorFactory.createAllocator(0).allocateBlock(float.class, bounds.getWidth(), bounds.getHeight());
        }

        // The band starts at the top-left of bounds and takes its size from the allocation.
        return new FloatRegionEnumerator.FloatBlock(new Rectangle(
                bounds.getLocation(),
                new Size(block.getWidth(), block.getHeight())),
                clip, (float[]) block.getArray());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return getCurrent();
    }

    private static class FloatBlock {

        private final Rectangle region = new Rectangle();
        private final Rectangle clip = new Rectangle();
        private final float[] data;

        public FloatBlock(Rectangle region, Rectangle clip, float[] data) {
            region.CloneTo(this.region);
            clip.CloneTo(this.clip);
            this.data = data;
        }

        public final Rectangle getRegion() {
            return this.region;
        }

        public final float[] getData() {
            return this.data;
        }

        /**
         * Returns the cursor after this run and advances offsetInData. Example: clip (0,0,8,8),
         * band (0,2,8,2), start (0,0), length 40: 16 elements are skipped, 16 are copied, (0,4) is
         * returned, and in this full-width case the last 8 stay unconsumed for the next band.
         */
        public final Point copyRun(Point start, float[] data, int[] offsetInData, int length) {
            Point end = advance(start, length);

            // skip the part of the run that lies above the region
            Point beginPoint = new Point(region.getX(), MathUtils.max(start.getY(), region.getY()));
            // Distance to the band's first column at or below start's row; skipping it keeps
            // source and band aligned.
            int offset = offsetBetween(start, beginPoint);

            if (offset > 0) {
                offsetInData[0] += offset;
                length -= offset;
                if (length <= 0) {
                    return end;
                }

                beginPoint.CloneTo(start);
            }

            // Elements left between start and the end of the band's bottom row; if there are none,
            // the run lies past the band.
            offset = offsetBetween(start, new Point(this.region.getRight(), this.region.getBottom() - 1));
            if (offset <= 0) {

                return end;
            }

            // Band rows as wide as clip rows are contiguous in both arrays, so a single copy
            // covers the overlap.
            if (this.region.getWidth() == this.clip.getWidth()) {
                int index = regionIndex(start);
                int count = MathUtils.min(length, offset);

                System.arraycopy(data, offsetInData[0], this.data, index, count);
                offsetInData[0] += count;

                return this.advance(start, count);
            }

            // Row-by-row copy for a band narrower than the clip: the source moves a clip row per
            // pass and the band a band row, while offsetInClip sums the positions consumed, capped
            // by the remaining run.
            int index = regionIndex(start);

            int stride = this.clip.getWidth();
            int regionStride = this.region.getWidth();
            int offsetInClip = 0;
            while (length > 0 && offset > 0) {
                System.arraycopy(data, offsetInData[0], this.data, index, MathUtils.min(regionStride, offset));
                offsetInClip += MathUtils.min(length, stride);
                offsetInData[0] += stride;
                index += regionStride;

                length -= stride;
                offset -= stride;
            }

            return advance(start, offsetInClip);
        }


        /**
         * Converts a linear step along clip rows into a point, wrapping to the band's left edge on
         * the next row once x reaches the band's right edge. Example: clip left 0 width 8, start
         * (6,1), length 5 gives offset 11, so (3,2).
         */
        private Point advance(Point start, int length) {
            int offset = start.getX() - this.clip.getLeft() + length;

            Point end = new Point(
                    this.clip.getLeft() + offset % this.clip.getWidth(),
                    start.getY() + offset / this.clip.getWidth());

            if (end.getX() >= this.region.getRight()) {
                end = new Point(this.region.getLeft(), end.getY() + 1);
            }

            return end;
        }

        /**
         * Row-major index into the band's array, which holds band-width elements per row.
         */
        private int regionIndex(Point pt) {
            return (pt.getY() - this.region.getTop()) *
                    this.region.getWidth() +
                    pt.getX() -
                    this.region.getLeft();
        }

        private int clipIndex(Point pt) {
            return (pt.getY() - this.clip.getTop()) *
                    this.clip.getWidth() +
                    pt.getX() -
                    this.clip.getLeft();
        }

        private int offsetBetween(Point start, Point end) {
            return this.clipIndex(end) - this.clipIndex(start);
        }
    }
}
