/*
 * Reassembles a stream of short sample segments into row-aligned tiles that cover a rectangle.
 * hasNext does all the work. It pulls segments from the source and lets the nested TileBuffer copy
 * the samples that fall inside the tile. It also advances a cursor point through the area in clip
 * coordinates. next and getCurrent only return the tile last completed. createBuffer sets the tile
 * height, capped by the memory the manager grants when memory is limited, and later tiles are
 * stacked directly below, reusing the same pixel array while the height stays the same.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;

import java.util.Arrays;

public class RasterTileIterator implements Iterator2, Iterable<ArraySegment<Short>> {
    private final Rectangle2 bounds = new Rectangle2();
    private final Rectangle2 clip = new Rectangle2();
    private final Iterator2<ArraySegment<Short>> source;
    private final MemoryManager memoryManager;
    /**
     * Position just past the last sample: the left edge, one row below the bottom. The cursor
     * equals it once iteration has finished.
     */
    private final Point2 end;
    private final Point2 cursor = new Point2();
    private ArraySegment<Short> current;
    private TileBuffer buffer;
    /**
     * Source segment being consumed, with offset as the read position into its array; it is null
     * until the first hasNext call.
     */
    private ArraySegment<Short> pending;
    private int offset;

    public RasterTileIterator(Rectangle2 bounds, Rectangle2 clip, Iterator2<ArraySegment<Short>> source, MemoryManager memoryPool) {
        bounds.CloneTo(this.bounds);
        clip.CloneTo(this.clip);
        this.source = source;
        this.memoryManager = memoryPool;
        this.bounds.getLocation().CloneTo(this.cursor);
        this.end = new Point2(this.bounds.getLeft(), this.bounds.getBottom());
    }

    public final ArraySegment<Short> getCurrent() {
        return this.current;
    }

    @Override
    public final Iterator2<ArraySegment<Short>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        if (Point2.op_Equality(this.cursor, this.end)) {
            return false;
        }
        if (this.pending == null) {
            if (!this.source.hasNext()) {
                return false;
            }
            this.pending = this.source.next();
            this.offset = (int) this.pending.offset;
            // The buffer is created only once per pass; every later tile is derived from it below.
            this.buffer = this.createBuffer();
        }
        while (true) {
            int[] offsetBox = new int[]{this.offset};
            (this.buffer.fillRow(this.cursor, (short[]) this.pending.array, offsetBox, (int) (this.pending.length - (offsetBox[0] - this.pending.offset)))).CloneTo(this.cursor);
            this.offset = offsetBox[0];
            if (this.cursor.getY() >= this.buffer.getBounds().getBottom()) {
                // When the height is unchanged, this tile shares its pixel array with the next
                // buffer. A caller must therefore finish with it before calling hasNext again,
                // which overwrites the array.
                this.current = new ArraySegment(this.buffer.getPixels(), this.buffer.getBounds().Clone());
                if (this.buffer.getBounds().getBottom() < this.end.getY()) {
                    // The last tile may be shorter. With bounds height 1000 and 300-row buffers,
                    // tiles start at 0, 300 and 600, and the fourth gets min(300, 100) = 100 rows,
                    // so its array is cut to 100 times the width.
                    int height = ExtendedMath.min(this.buffer.getBounds().getHeight(), this.end.getY() - this.buffer.getBounds().getBottom());
                    short[] pixels = this.buffer.getPixels();
                    if (height < this.buffer.getBounds().getHeight()) {
                        pixels = Arrays.copyOf(pixels, height * this.buffer.getBounds().getWidth());
                    }
                    this.buffer = new TileBuffer(new Rectangle2(this.buffer.getBounds().getX(), this.buffer.getBounds().getY() + this.buffer.getBounds().getHeight(), this.buffer.getBounds().getWidth(), height), this.clip, pixels);
                }
                return true;
            }
            if (!this.source.hasNext()) {
                // The source ran out before the tile filled. Moving the cursor to end makes every
                // later call return false at once.
                this.end.CloneTo(this.cursor);
                return false;
            }
            // The segment is fully used, so the next one is loaded and filling of the same tile
            // continues.
            this.pending = this.source.next();
            this.offset = (int) this.pending.offset;
        }
    }

    @Override
    public final void reset() {
        // Clears all read state so the next hasNext starts a fresh buffer from the top-left.
        // Memory granted by the manager is released only in dispose.
        this.bounds.getLocation().CloneTo(this.cursor);
        this.current = null;
        this.pending = null;
        this.buffer = null;
        this.offset = 0;
        this.source.reset();
    }

    @Override
    public final void dispose() {
        this.memoryManager.releaseProcessorMemory(this);
        this.source.dispose();
    }

    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3.RasterTileIterator.TileBuffer createBuffer() {
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.TileBuffer tile;
        if (this.memoryManager.isLimited()) {
            // rows that fit into the available memory, two bytes per sample
            long rowsLimit = this.memoryManager.getProcessorMemory(this) / (long) this.bounds.getWidth() / 2L;
            // For example, 1,000,000 bytes over a 1000-wide area give 500 rows. Zero rows means
            // not even one row fits, so no tile can be built.
            if (rowsLimit == 0L) {
                throw new OutOfMemoryException();
            }

            // A tile never exceeds the area's height, so with enough memory one tile covers
            // everything.
            int rows = (int) ExtendedMath.min(rowsLimit, (long) this.bounds.getHeight());
            int cols = this.bounds.getWidth();
            tile = AllocatorFactory.createAllocator(0).allocateMatrix(short.class, cols, rows);
        } else {
            tile = AllocatorFactory.createAllocator(0).allocateMatrix(short.class, this.bounds.getWidth(), this.bounds.getHeight());
        }

        // The buffer starts at the area's top-left and takes the allocated matrix's size.
        return new TileBuffer(new Rectangle2(this.bounds.getLocation(), new Size2(tile.getWidth(), tile.getHeight())), this.clip, (short[]) tile.getData());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Does not advance: hasNext already produced the tile, so calling next twice returns the same
     * one.
     */
    @Override
    public Object next() {
        return this.getCurrent();
    }

    private static class TileBuffer {
        private final Rectangle2 bounds = new Rectangle2();
        private final Rectangle2 clip = new Rectangle2();
        private final short[] pixels;

        public TileBuffer(Rectangle2 bounds, Rectangle2 clip, short[] pixels) {
            bounds.CloneTo(this.bounds);
            clip.CloneTo(this.clip);
            this.pixels = pixels;
        }

        public final Rectangle2 getBounds() {
            return this.bounds;
        }

        public final short[] getPixels() {
            return this.pixels;
        }

        /**
         * Copies samples from source, starting at offset[0], for a clip-coordinate run that begins
         * at start and is count long, into this tile's rows. offset[0] is moved past what was
         * consumed, and the returned point is where the run continues.
         */
        public final Point2 fillRow(Point2 start, short[] source, int[] offset, int count) {
            Point2 end = this.pointAt(start.Clone(), count).Clone();
            // Samples on rows above this tile are skipped by advancing the read offset by their
            // clip-index distance.
            Point2 p = new Point2(this.bounds.getX(), ExtendedMath.max(start.getY(), this.bounds.getY()));
            int n = this.distanceBetween(start.Clone(), p.Clone());
            if (n > 0) {
                offset[0] += n;
                count -= n;
                if (count <= 0) {
                    return end;
                }

                p.CloneTo(start);
            }

            // n is the number of clip positions from start to the right edge of the tile's last
            // row, which is how much of the run can still land in this tile.
            n = this.distanceBetween(start.Clone(), new Point2(this.bounds.getRight(), this.bounds.getBottom() - 1));
            if (n <= 0) {
                return end;
            }

            // When the tile is as wide as the clip, rows are contiguous in both arrays and a
            // single copy suffices.
            if (this.bounds.getWidth() == this.clip.getWidth()) {
                int len = ExtendedMath.min(count, n);
                System.arraycopy(source, offset[0], this.pixels, this.indexOf(start.Clone()), len);
                offset[0] += len;
                return this.pointAt(start.Clone(), len);
            } else {
                int idx = this.indexOf(start.Clone());
                int linesInClip = this.clip.getWidth();
                int lineSize = this.bounds.getWidth();
                int s = 0;

                // Otherwise each pass copies one tile row, then steps the source by a clip row and
                // the destination by a tile row.
                for (int remaining = n; count > 0 && remaining > 0; remaining -= linesInClip) {
                    System.arraycopy(source, offset[0], this.pixels, idx, ExtendedMath.min(lineSize, remaining));
                    s += ExtendedMath.min(count, linesInClip);
                    offset[0] += linesInClip;
                    idx += lineSize;
                    count -= linesInClip;
                }

                return this.pointAt(start.Clone(), s);
            }
        }

        private Point2 pointAt(Point2 start, int count) {
            // Converts the run to a linear position within clip rows. With clip left 0 and width
            // 10, start (7, 2) and count 5 give linear 12 and the point (2, 3). A point at or past
            // the tile's right edge wraps to its left edge on the next row.
            int linear = start.getX() - this.clip.getLeft() + count;
            Point2 shifted = new Point2(this.clip.getLeft() + linear % this.clip.getWidth(), start.getY() + linear / this.clip.getWidth());
            if (shifted.getX() >= this.bounds.getRight()) {
                shifted = new Point2(this.bounds.getLeft(), shifted.getY() + 1);
            }

            return shifted;
        }

        private int indexOf(Point2 position) {
            // Row-major index of a position in the tile's pixel array.
            return (position.getY() - this.bounds.getTop()) * this.bounds.getWidth() + position.getX() - this.bounds.getLeft();
        }

        private int indexInClip(Point2 position) {
            return (position.getY() - this.clip.getTop()) * this.clip.getWidth() + position.getX() - this.clip.getLeft();
        }

        /**
         * Number of samples between two points when stepping row by row through the clip.
         */
        private int distanceBetween(Point2 p1, Point2 p2) {
            return this.indexInClip(p2.Clone()) - this.indexInClip(p1.Clone());
        }
    }
}
