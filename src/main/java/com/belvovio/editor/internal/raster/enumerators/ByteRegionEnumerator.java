/*
 * Reassembles byte runs from a source enumerator, laid out row-major across the clip rectangle,
 * into horizontal bands of the bounds rectangle, and hands each filled band out as a
 * BufferSegment. hasNext does the work. It pulls segments, lets ByteBlock.copyRun copy whatever
 * lands inside the current band and move the cursor, and reports true once the cursor passes the
 * band's bottom. createBlock sizes the first band from the memory manager's reservation, and later
 * bands reuse its array. cursor, sourceCurrent and sourceOffset carry progress between calls.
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

public class ByteRegionEnumerator implements IGenericEnumerable<BufferSegment<Byte>>, IGenericEnumerator {

    private final Rectangle bounds = new Rectangle();
    private final Rectangle clip = new Rectangle();
    private final IGenericEnumerator<BufferSegment<Byte>> source;
    private final MemoryManager memory;
    /**
     * Bottom-left corner just below bounds; the cursor is parked here when the source runs dry, so
     * later hasNext calls stop at once.
     */
    private final Point endPoint;
    private final Point cursor = new Point();

    private BufferSegment<Byte> current;
    private ByteBlock block;
    private BufferSegment<Byte> sourceCurrent;
    /**
     * Index into sourceCurrent.array of the next unconsumed element; it survives between calls so
     * one segment can feed two bands.
     */
    private int sourceOffset;

    public ByteRegionEnumerator(
            Rectangle bounds,
            Rectangle clip,
            IGenericEnumerator<BufferSegment<Byte>> source,
            MemoryManager memory) {
        bounds.CloneTo(this.bounds);
        clip.CloneTo(this.clip);
        this.source = source;
        this.memory = memory;

        this.bounds.getLocation().CloneTo(this.cursor);
        this.endPoint = new Point(this.bounds.getLeft(), this.bounds.getBottom());
    }

    public final BufferSegment<Byte> getCurrent() {
        return current;
    }

    @Override
    public final IGenericEnumerator<BufferSegment<Byte>> iterator() {
        return this;
    }

    /**
     * Each call fills and produces a new band, and next only returns it, so calling hasNext twice
     * in a row loses a band; the first call also fetches the first segment and allocates the band.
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

            // The length passed is what remains of the segment: its length minus the elements
            // consumed since its offset.
            block.copyRun(
                    cursor.Clone(),
                    (byte[]) sourceCurrent.array,
                    sourceOffsetOut,
                    (int) (sourceCurrent.length - (sourceOffsetOut[0] - sourceCurrent.offset))).CloneTo(cursor);
            sourceOffset = sourceOffsetOut[0];

            // the block is full: hand it out and prepare the next block below it
            if (cursor.getY() >= block.getRegion().getBottom()) {
                current = new BufferSegment<Byte>(block.getData(), block.getRegion());
                // More rows remain below, so the next band starts under this one and is at most as
                // tall. Example: 33-row bands over a bounds height of 100 give three full bands
                // and a last band of 1 row.
                if (block.getRegion().getBottom() < endPoint.getY()) {
                    int min = MathUtils.min(block.getRegion().getHeight(), endPoint.getY() -
                            block.getRegion().getBottom());

                    // The next band writes into the array that current wraps, so a caller must
                    // finish with current before calling hasNext again; only a shorter last band
                    // gets a truncated copy.
                    byte[] data = block.getData();
                    if (min < block.getRegion().getHeight()) {
                        data = Arrays.copyOf(data, min * block.getRegion().getWidth());
                    }

                    block = new ByteBlock(new Rectangle(
                            block.getRegion().getX(),
                            block.getRegion().getY() + block.getRegion().getHeight(),
                            block.getRegion().getWidth(),
                            min), clip, data);
                }

                return true;
            }

            if (!source.hasNext()) {
                // The source ran out before the band filled: the partial band is not handed out
                // and the cursor is parked at endPoint.
                endPoint.CloneTo(this.cursor);

                return false;
            }

            sourceCurrent = source.next();
            sourceOffset = (int) sourceCurrent.offset;
        }
    }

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
        memory.releaseMemory(this);
        source.dispose();
    }

    private ByteBlock createBlock() {
        AllocatedArray block;
        if (memory.hasLimit()) {
            // number of rows that fit into the reserved memory
            long min = memory.reserveMemory(this) / bounds.getWidth();
            // Example: a reservation of 10000 over a width of 300 gives 33 rows, and less than one
            // row's worth gives 0 and throws; rows are then capped at the bounds height.
            if (min == 0) {
                throw new OutOfMemoryException();
            }

            int i = (int) MathUtils.min(min, bounds.getHeight());
            int j = bounds.getWidth();
            block = AllocatorFactory.createAllocator(0).allocateBlock(byte.class, j, i);
        } else {
            block = AllocatorFactory.createAllocator(0).allocateBlock(byte.class, bounds.getWidth(), bounds.getHeight());
        }

        return new ByteBlock(new Rectangle(
                bounds.getLocation(),
                new Size(block.getWidth(), block.getHeight())),
                clip, (byte[]) block.getArray());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return getCurrent();
    }

    private static class ByteBlock {

        private final Rectangle region = new Rectangle();
        private final Rectangle clip = new Rectangle();
        private final byte[] data;

        public ByteBlock(Rectangle region, Rectangle clip, byte[] data) {
            region.CloneTo(this.region);
            clip.CloneTo(this.clip);
            this.data = data;
        }

        public final Rectangle getRegion() {
            return this.region;
        }

        public final byte[] getData() {
            return this.data;
        }

        /**
         * Copies the part of a run of length elements starting at start that falls in this band,
         * returns where the cursor goes next, and moves offsetInData past what it skips or copies.
         * Example: clip (0,0,10,10), band (0,4,10,3), start (0,2), length 50: 20 elements above
         * the band are skipped, 30 are copied to index 0, and (0,7), the band's bottom, is
         * returned.
         */
        public final Point copyRun(Point start, byte[] data, int[] offsetInData, int length) {
            Point end = advance(start, length);

            // skip the part of the run that lies above the region
            Point beginPoint = new Point(region.getX(), MathUtils.max(start.getY(), region.getY()));
            // Positive when start lies above the band or left of its first column; that many run
            // elements are skipped.
            int offset = offsetBetween(start, beginPoint);

            if (offset > 0) {
                offsetInData[0] += offset;
                length -= offset;
                if (length <= 0) {
                    return end;
                }

                beginPoint.CloneTo(start);
            }

            // Clip distance from start to just past the band's last element; zero or less means
            // start is beyond the band and nothing is copied.
            offset = offsetBetween(start, new Point(this.region.getRight(), this.region.getBottom() - 1));
            if (offset <= 0) {

                return end;
            }

            if (this.region.getWidth() == this.clip.getWidth()) {
                int index = regionIndex(start);
                int count = MathUtils.min(length, offset);

                System.arraycopy(data, offsetInData[0], this.data, index, count);
                offsetInData[0] += count;

                return this.advance(start, count);
            }

            // Narrower band: one pass per band row copies up to a band width, then steps the
            // source by a clip row and the band by a band row. Example: clip width 10, band
            // (0,0,4,2), start (0,0), length 20 copies 4 elements twice and returns (0,2).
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
         * Walks length positions along clip rows, then wraps to the band's left edge on the next
         * row if it lands at or past the band's right edge. Example: clip left 0 width 10, band x
         * 0 width 6, start (4,2), length 3 gives (7,2), which wraps to (0,3).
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

        private int regionIndex(Point pt) {
            return (pt.getY() - this.region.getTop()) *
                    this.region.getWidth() +
                    pt.getX() -
                    this.region.getLeft();
        }

        /**
         * Row-major index within the clip, matching how source runs are laid out.
         */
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
