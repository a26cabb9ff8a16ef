/*
 * Crops rather than scales: it copies a window the size of the destination out of the streamed
 * source image, placed by the resize type, and forwards that window to the inner loader. Source
 * pixels arrive in chunks through process. Each call copies the part of a chunk that overlaps the
 * current tile into the buffer. When a chunk reaches the tile's lower-right corner, the buffered
 * tile is sent on in destination coordinates and the next tile begins. The cursor, the current
 * tile and the buffer persist between calls, so one instance serves a single pass over one image.
 * After the last tile the buffer is released and later calls do nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.resampling;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Arrays;
import java.util.Iterator;

public class Argb32BoxResampler extends Resampler {

    /**
     * Window of the source, in source coordinates, that becomes the output. It always has the
     * destination's size and may extend past the source edges when the destination is larger, e.g.
     * a source 100 wide, a destination 120 wide and type 2 give a left edge of -20.
     */
    private final Rectangle sourceArea;
    /**
     * Holds the current tile's pixels at tile-local indexes x + y * tile width. It is null once
     * the whole window has been flushed, which turns process into a no-op.
     */
    private IntMemoryBuffer buffer;
    /**
     * Source-coordinate rectangle being filled. Empty means the next loop pass must build a new
     * tile from the cursor.
     */
    private Rectangle currentTile = new Rectangle();
    /**
     * currentTile shifted by the window's origin, i.e. the tile in destination coordinates. Its
     * width is also the row stride used when writing into the buffer.
     */
    private Rectangle tileRelative = new Rectangle();
    /**
     * Source position of the next tile's top-left corner. It moves right by tile widths and, on
     * reaching the window's right edge, wraps to the left edge and moves down by the tile height.
     */
    private int currentX;
    private int currentY;

    /**
     * Allocates a destination-sized buffer filled with the background, then places the window by
     * resizeType: 1 top-left, 2 top-right, 3 bottom-right, 4 bottom-left, 5 centred with integer
     * division. Example: source 100x80, destination 40x30, type 5 gives (30, 25, 40, 30) and type
     * 2 gives (60, 0, 40, 30).
     */
    public Argb32BoxResampler(int resizeType, int sourceWidth, int sourceHeight,
                              int destWidth, int destHeight, Color backgroundColor,
                              IPartialArgb32PixelLoader innerLoader, MemoryManager dataSource) {
        super(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader, dataSource);
        final Rectangle rect = new Rectangle(0, 0, this.getDestWidth(), this.getDestHeight());
        this.buffer = this.getDataSource().createIntCollection(rect, true);
        this.fillBuffer(backgroundColor);
        switch (resizeType) {
            case 1:
                this.sourceArea = new Rectangle(0, 0, this.getDestWidth(), this.getDestHeight());
                break;
            case 2:
                this.sourceArea = new Rectangle(this.getSourceWidth() - this.getDestWidth(), 0,
                        this.getDestWidth(), this.getDestHeight());
                break;
            case 3:
                this.sourceArea = new Rectangle(this.getSourceWidth() - this.getDestWidth(), this.getSourceHeight() -
                        this.getDestHeight(), this.getDestWidth(), this.getDestHeight());
                break;
            case 4:
                this.sourceArea = new Rectangle(0, this.getSourceHeight() - this.getDestHeight(),
                        this.getDestWidth(), this.getDestHeight());
                break;
            case 5:
                this.sourceArea = new Rectangle((this.getSourceWidth() - this.getDestWidth()) / 2,
                        (this.getSourceHeight() - this.getDestHeight()) / 2, this.getDestWidth(),
                        this.getDestHeight());
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        this.currentX = this.sourceArea.getLeft();
        this.currentY = this.sourceArea.getTop();
    }

    /**
     * rect is the chunk's position in source coordinates and data holds its pixels row by row with
     * stride rect width. srcPoint and dstPoint are not read. One call may flush several tiles.
     */
    @Override
    public void process(Rectangle rect, int[] data, Point srcPoint, Point dstPoint) {
        // A null buffer means every tile has already been flushed, so further chunks are ignored.
        if (this.buffer == null) {
            return;
        }

        boolean shouldRun;
        do {
            shouldRun = false;
            // At the left edge with a buffer spanning the full window width, the tile takes as
            // many whole rows as the buffer holds, clipped to the window's bottom. Otherwise it is
            // a one-row strip from the cursor to the buffer's width or the right edge, whichever
            // is nearer.
            if (this.currentTile.isEmpty()) {
                int nearX = this.currentX + this.buffer.getBounds().getWidth();
                if (this.currentX == this.sourceArea.getLeft() && nearX == this.sourceArea.getRight()) {
                    int nearY = this.currentY + this.buffer.getBounds().getHeight();
                    if (nearY > this.sourceArea.getBottom()) {
                        nearY = this.sourceArea.getBottom();
                    }
                    this.currentTile = new Rectangle(this.currentX, this.currentY, this.buffer.getBounds().getWidth(),
                            nearY - this.currentY);
                } else {
                    if (nearX > this.sourceArea.getRight()) {
                        nearX = this.sourceArea.getRight();
                    }

                    this.currentTile = new Rectangle(this.currentX, this.currentY, nearX - this.currentX, 1);
                }

                this.tileRelative = new Rectangle(this.currentTile.getLeft() - this.sourceArea.getLeft(),
                        this.currentTile.getTop() - this.sourceArea.getTop(),
                        this.currentTile.getWidth(), this.currentTile.getHeight());
            }

            // Only the part of the chunk inside the tile is copied. A chunk that misses the tile
            // still goes on to the flush check.
            Rectangle cleverRect = Rectangle.intersect(rect, this.currentTile);
            if (cleverRect.getWidth() > 0 && cleverRect.getHeight() > 0) {
                Point cleverRectLoc = cleverRect.getLocation();
                // startX and startY locate the overlap inside the chunk's data. After the offset,
                // the overlap is in tile-local coordinates.
                int startX = cleverRectLoc.getX() - rect.getLeft();
                int startY = cleverRectLoc.getY() - rect.getTop();
                cleverRect.offset(-this.currentTile.getLeft(), -this.currentTile.getTop());
                int bottom = cleverRect.getBottom();
                int top = cleverRect.getTop();
                int rectWidth = rect.getWidth();
                int left = cleverRect.getLeft();
                int right = cleverRect.getRight();
                int tileWidth = this.tileRelative.getWidth();

                for (int y = cleverRect.getTop(); y < bottom; ++y) {
                    // Example: chunk (0, 20, 100, 10) and tile (30, 25, 40, 30) overlap at (30,
                    // 25, 40, 5), so startX is 30, startY is 5 and the local overlap is (0, 0, 40,
                    // 5). Row 0 then reads data from index 30 + 5 * 100 = 530 into buffer indexes
                    // 0 to 39.
                    int srcXStart = startX + (startY + y - top) * rectWidth;

                    for (int x = left; x < right; ++x) {
                        this.buffer.set(x + y * tileWidth, data[srcXStart++]);
                    }
                }
            }

            // Flush the tile once all source pixels it needs have been received.
            Rectangle localRect = Rectangle.intersect(new Rectangle(0, 0, this.getSourceWidth(),
                    this.getSourceHeight()), this.currentTile);
            // The tile is clipped to the source bounds first, so a tile wholly outside the source
            // flushes at once with whatever the buffer holds. Otherwise the tile counts as
            // complete once this chunk reaches its right and bottom edges. Tile pixels arriving in
            // a later chunk are not part of this flush.
            if (localRect.getWidth() == 0 || localRect.getHeight() == 0 || localRect.getRight() <= rect
                    .getRight() && localRect.getBottom() <= rect.getBottom()) {
                // Each buffer segment is clipped to the tile's destination rectangle and passed on
                // with its top-left as srcPoint and its lower-right corner as dstPoint.
                Iterator listIterator = this.buffer.enumerateAll(true).iterator();

                try {
                    while (listIterator.hasNext()) {
                        BufferSegment miSegment = (BufferSegment) listIterator.next();
                        Rectangle miRelative = Rectangle.intersect(miSegment.bounds.Clone(), this.tileRelative);
                        if (!miRelative.isEmpty()) {
                            this.getInnerLoader().process(miRelative, miSegment.getInts(), miRelative.getLocation(),
                                    new Point(miRelative.getRight(), miRelative.getBottom()));
                        }
                    }
                } finally {
                    // Runs even when the inner loader throws, disposing the iterator if it
                    // supports disposal.
                    if (TypeHelper.isInstanceOf(listIterator, IDisposable.class)) {
                        ((IDisposable) listIterator).dispose();
                    }

                }

                // Moves the cursor past the flushed tile, wrapping to the next band of rows at the
                // window's right edge.
                this.currentX += this.currentTile.getWidth();
                if (this.currentX == this.sourceArea.getRight()) {
                    this.currentY += this.currentTile.getHeight();
                    this.currentX = this.sourceArea.getLeft();
                }

                // An empty tile forces the next loop pass, or the next call, to build a fresh
                // tile.
                Rectangle.getEmpty().CloneTo(this.currentTile);
                Rectangle nextBounds;
                // Back at the left edge, the next buffer covers every remaining row of the window.
                // Mid-row, it covers the rest of that row only. Zero width or height means the
                // window is finished.
                if (this.currentX == this.sourceArea.getLeft()) {
                    nextBounds = new Rectangle(0, 0, this.sourceArea.getWidth(), this.sourceArea.getBottom() - this.currentY);
                } else {
                    nextBounds = new Rectangle(0, 0, this.sourceArea.getRight() - this.currentX, 1);
                }

                if (nextBounds.getWidth() > 0 && nextBounds.getHeight() > 0) {
                    this.releaseBuffer();
                    this.buffer = this.getDataSource().createIntCollection(nextBounds, true);
                    // Loops again within this call when the new cursor still lies inside this
                    // chunk, or when the chunk ends at the source's lower-right corner. That way
                    // the remaining tiles, including any outside the source, flush without waiting
                    // for another chunk.
                    if ((this.currentY < rect.getBottom() && this.currentX < rect.getRight()) || rect.getBottom() == this.getSourceHeight() &&
                            rect.getRight() == this.getSourceWidth()) {
                        shouldRun = true;
                    }
                } else {
                    // Nothing left to fill. Releasing the buffer makes later calls return
                    // immediately.
                    this.releaseBuffer();
                }
            }
        } while (shouldRun);
    }

    /**
     * Frees the tile buffer before the base class releases its own resources. If the buffer is
     * already gone, only the base step runs.
     */
    @Override
    protected void releaseManagedResources() {
        this.releaseBuffer();
        super.releaseManagedResources();
    }

    /**
     * Idempotent: the null check lets the end-of-window release and disposal both call this.
     */
    private void releaseBuffer() {
        if (this.buffer != null) {
            this.buffer.dispose();
            this.buffer = null;
        }

    }

    /**
     * Writes the background ARGB value into every element of the buffer that exists now; this runs
     * only from the constructor. A value of 0 skips the fill and leaves the buffer as allocated. A
     * wrapped buffer is filled through its backing int array in one Arrays.fill call; otherwise
     * each index is set in turn.
     */
    private void fillBuffer(Color backgroundColor) {
        int intValue = backgroundColor.toArgb();
        if (intValue != 0) {
            int pCount = this.buffer.getLength();
            if (!this.buffer.isWrapped()) {
                for (int i = 0; i < pCount; ++i) {
                    this.buffer.set(i, intValue);
                }
            } else {
                Arrays.fill((int[]) this.buffer.getUnderlying(), intValue);
            }
        }
    }

}
