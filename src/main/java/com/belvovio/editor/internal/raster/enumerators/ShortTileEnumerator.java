/*
 * Produces rectangular tiles of short pixels by pulling source segments, laid out row by row over
 * the limits rectangle, and copying the pixels that fall within bounds. hasNext drives everything:
 * it feeds segments to the current ShortTile, which advances the shared position point, and once
 * position leaves the tile's last row it publishes the tile as current and sets up the next one
 * below. How many rows a tile holds follows from the memory manager's reservation, and next just
 * returns the tile the last hasNext completed.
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

/**
 * Short integer tile enumerator.
 */
public class ShortTileEnumerator implements IGenericEnumerable<BufferSegment<Short>>, IGenericEnumerator {
    /**
     * Area to tile; enumeration starts at its top-left and ends below its bottom row.
     */
    private final Rectangle bounds;
    /**
     * Layout of source pixels; its width is the row length inside each segment.
     */
    private final Rectangle limits;
    private final IGenericEnumerator<BufferSegment<Short>> source;
    private final MemoryManager memory;
    /**
     * Current fill point in limits coordinates; both copyInto and the clone of its result update
     * it.
     */
    private final Point position;
    /**
     * Point (bounds left, bounds bottom); position equal to it ends enumeration, whether reached
     * by wrapping or by running out of source.
     */
    private final Point end;
    private ShortTile tile;
    private BufferSegment<Short> chunk;
    /**
     * Index of the next pixel to read, measured from the start of the chunk's array.
     */
    private int offset;
    /**
     * Tile published by the last hasNext returning true.
     */
    private BufferSegment<Short> current;

    /**
     * Short integer tile.
     */
    private static class ShortTile {
        /**
         * Area this tile holds: full bounds width, rows limited by available memory.
         */
        private final Rectangle bounds;
        private final Rectangle limits;
        private final short[] data;

        /**
         * Initializes a new instance of the {@link ShortTile} class.
         *
         * @param bounds Tile bounds.
         * @param limits Tile limits.
         * @param data   Tile data.
         */
        public ShortTile(Rectangle bounds, Rectangle limits, short[] data) {
            this.bounds = new Rectangle();
            this.limits = new Rectangle();
            bounds.CloneTo(this.bounds);
            limits.CloneTo(this.limits);
            this.data = data;
        }

        /**
         * Gets the actual bounds of the tile (without limits clipping).
         *
         * @return The {@link Rectangle} value.
         */
        public final Rectangle getBounds() {
            return this.bounds;
        }

        /**
         * Gets the pixel data array.
         *
         * @return The {@code short[]} value.
         */
        public final short[] getData() {
            return this.data;
        }

        /**
         * Copies data from the specified {@code offset} in the {@code array} to the {@code start} point of the tile.
         *
         * @param start  Point of the tile to start copying at.
         * @param array  Source array to copy data from.
         * @param offset Source array offset to start copying data at.
         * @param count  Total count of pixels to copy.
         * @return Point following the copied pixels.
         */
        public final Point copyInto(Point start, short[] array, int[] offset, int count) {
            // Copies whatever part of a run of count source pixels from start falls inside the
            // tile, moving offset[0] past all pixels read or skipped, and returns the point after
            // those consumed. end, the point after the whole run, is returned when the run misses
            // the tile.
            Point end = this.pointAt(start, count);
            // The left tile column on start's row, or the tile's top-left when start is above it.
            Point point = new Point(this.bounds.getX(), MathUtils.max(start.getY(), this.bounds.getY()));
            int distance = this.indexDistance(start, point);
            // A positive distance means leading pixels outside the tile are skipped; a run that
            // ends within them returns end.
            if (distance > 0) {
                offset[0] += distance;
                count -= distance;
                if (count <= 0) {
                    return end;
                }

                point.CloneTo(start);
            }

            // Pixels remaining from start to the right edge of the tile's last row; nothing to
            // copy if zero or less.
            distance = this.indexDistance(start, new Point(this.bounds.getRight(), this.bounds.getBottom() - 1));
            if (distance <= 0) {
                return end;
            }

            // Same width means contiguous rows on both sides and a single copy. Example: both
            // rectangles (0,0,3,4), start (0,0), count 5 copy 5 pixels and return pointAt((0,0),5)
            // = (2,1).
            if (this.bounds.getWidth() == this.limits.getWidth()) {
                distance = MathUtils.min(count, distance);
                System.arraycopy(array, offset[0], this.data, this.indexOf(start), distance);
                offset[0] += distance;
                return this.pointAt(start, distance);
            }

            // Otherwise rows go one by one, source stride gap being the limits width and tile
            // stride inner the tile width. Example: limits (0,0,10,2), bounds (4,0,2,2), start
            // (0,0), count 20 skips 4 pixels, copies two rows of 2, and returns pointAt((4,0),16)
            // = (0,2).
            int image = this.indexOf(start);
            int gap = this.limits.getWidth();
            int inner = this.bounds.getWidth();
            int pixels = 0;
            while ((count > 0) && (distance > 0)) {
                System.arraycopy(array, offset[0], this.data, image, MathUtils.min(inner, distance));
                pixels += MathUtils.min(count, gap);
                offset[0] = offset[0] + gap;
                image = image + inner;
                count = count - gap;
                distance = distance - gap;
            }

            return this.pointAt(start, pixels);
        }

        /**
         * Converts a pixel count after start, in limits row order, to a point, wrapping any column
         * at or past the tile's right edge to its left column one row down.
         */
        private Point pointAt(Point start, int index) {
            index = (start.getX() - this.limits.getLeft()) + index;
            Point point = new Point(
                    this.limits.getLeft() + (index % this.limits.getWidth()),
                    start.getY() + (index / this.limits.getWidth()));
            if (point.getX() >= this.bounds.getRight()) {
                point = new Point(this.bounds.getLeft(), point.getY() + 1);
            }

            return point;
        }

        /**
         * Index into tile data, whose rows are the tile width long.
         */
        private int indexOf(Point point) {
            return ((point.getY() - this.bounds.getTop()) * this.bounds.getWidth()) +
                    point.getX() - this.bounds.getLeft();
        }

        /**
         * Position in the source layout, whose rows are the limits width long.
         */
        private int clipIndexOf(Point point) {
            return ((point.getY() - this.limits.getTop()) * this.limits.getWidth()) +
                    point.getX() - this.limits.getLeft();
        }

        private int indexDistance(Point start, Point end) {
            return this.clipIndexOf(end) - this.clipIndexOf(start);
        }
    }

    /**
     * Initializes a new instance of the {@link ShortTileEnumerator} class.
     *
     * @param bounds Tile bounds.
     * @param limits Tile limits.
     * @param source Source segment enumerator.
     * @param memory A concrete memory manager.
     */
    public ShortTileEnumerator(Rectangle bounds, Rectangle limits, IGenericEnumerator<BufferSegment<Short>> source, MemoryManager memory) {
        this.bounds = new Rectangle();
        this.limits = new Rectangle();
        this.position = new Point();
        bounds.CloneTo(this.bounds);
        limits.CloneTo(this.limits);
        this.source = source;
        this.memory = memory;

        this.bounds.getLocation().CloneTo(this.position);
        this.end = new Point(this.bounds.getLeft(), this.bounds.getBottom());
    }

    public final BufferSegment<Short> getCurrent() {
        return this.current;
    }

    @Override
    public final IGenericEnumerator<BufferSegment<Short>> iterator() {
        return this;
    }

    /**
     * Fills and reports the next tile; since each call consumes source pixels, a second call
     * before next discards the tile just built.
     */
    @Override
    public final boolean hasNext() {
        if (Point.op_Equality(this.position, this.end)) {
            return false;
        }

        // First call, or first after reset: fetch a segment and allocate a tile.
        if (this.chunk == null) {
            if (!this.source.hasNext()) {
                return false;
            }

            this.chunk = this.source.next();
            this.offset = (int) this.chunk.offset;
            this.tile = this.allocateTile();
        }

        do {
            // copyInto writes the new read index into this array; the count is what the chunk
            // still holds.
            int[] offsetRef = new int[]{this.offset};
            this.tile.copyInto(
                    this.position,
                    (short[]) this.chunk.array,
                    offsetRef,
                    (int) (this.chunk.length - (offsetRef[0] - this.chunk.offset))).CloneTo(this.position);
            this.offset = offsetRef[0];
            // Position passed the tile's last row, so the tile is complete.
            if (this.position.getY() >= this.tile.getBounds().getBottom()) {
                this.current = new BufferSegment<>(this.tile.getData(), this.tile.getBounds());
                // Rows remain, so a tile of equal width and at most equal height is set up below,
                // e.g. 32-row tiles over 70 rows give 32, 32 and 6.
                if (this.tile.getBounds().getBottom() < this.end.getY()) {
                    int newHeight = MathUtils.min(this.tile.getBounds().getHeight(), this.end.getY() - this.tile.getBounds().getBottom());
                    short[] data = this.tile.getData();
                    if (newHeight < this.tile.getBounds().getHeight()) {
                        // Only a shorter tile gets a truncated copy; otherwise the array current
                        // wraps is overwritten by the next tile.
                        data = Arrays.copyOf(data, newHeight * this.tile.getBounds().getWidth());
                    }

                    this.tile = new ShortTile(new Rectangle(
                            this.tile.getBounds().getX(),
                            this.tile.getBounds().getY() + this.tile.getBounds().getHeight(),
                            this.tile.getBounds().getWidth(),
                            newHeight), this.limits, data);
                }

                return true;
            }

            // Source exhausted mid-tile: the partial tile is dropped and position moves to end.
            if (!this.source.hasNext()) {
                this.end.CloneTo(this.position);
                return false;
            }

            this.chunk = this.source.next();
            this.offset = (int) this.chunk.offset;
        }
        while (true);
    }

    /**
     * Goes back to the first tile, clears per-pass state and resets the source.
     */
    @Override
    public final void reset() {
        this.bounds.getLocation().CloneTo(this.position);
        this.current = null;
        this.chunk = null;
        this.tile = null;
        this.offset = 0;
        this.source.reset();
    }

    /**
     * Releases the tile memory reservation, then disposes the source.
     */
    @Override
    public final void dispose() {
        this.memory.releaseMemory(this);
        this.source.dispose();
    }

    /**
     * Allocates the new short integer tile.
     *
     * @return Newly allocated {@link ShortTile} value.
     */
    private ShortTile allocateTile() {
        // Unlimited memory gives one tile for all of bounds; otherwise as many full rows as the
        // reserved bytes hold.
        AllocatedArray allocator;
        if (!this.memory.hasLimit()) {
            allocator = AllocatorFactory.createAllocator(0).allocateBlock(Short.TYPE,
                    this.bounds.getWidth(),
                    this.bounds.getHeight());
        } else {
            // reserved bytes divided by row width and 2 bytes per short element
            long length = this.memory.reserveMemory(this) / this.bounds.getWidth() / 2L;
            // Under one row of bytes yields zero rows and an out-of-memory error.
            if (length == 0) {
                throw new OutOfMemoryException();
            }

            // Example: width 50 and 1,000 reserved bytes give 10 rows, capped at the bounds
            // height.
            int tileHeight = (int) MathUtils.min(length, this.bounds.getHeight());
            int tileWidth = this.bounds.getWidth();
            allocator = AllocatorFactory.createAllocator(0).allocateBlock(Short.TYPE, tileWidth, tileHeight);
        }

        // Tile placed at the bounds location with the allocated block's size.
        return new ShortTile(
                new Rectangle(this.bounds.getLocation(), new Size(allocator.getWidth(), allocator.getHeight())),
                this.limits,
                (short[]) allocator.getArray());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the tile from the last hasNext; nothing advances here.
     */
    @Override
    public Object next() {
        return getCurrent();
    }
}
