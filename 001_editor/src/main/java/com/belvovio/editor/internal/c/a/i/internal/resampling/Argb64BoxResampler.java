/*
 * Crops a streamed 64-bit-per-pixel ARGB image to a window the size of the destination, placed by
 * the resize type, and forwards that window to a 64-bit inner loader. Chunks arrive through
 * process64. The part of each chunk that overlaps the current tile is copied into a buffer of
 * longs. Once a chunk reaches the tile's lower-right corner, the tile is handed on in destination
 * coordinates and the cursor advances. Cursor, tile and buffer persist between calls; the 32-bit
 * process entry is refused outright.
 */
package com.belvovio.editor.internal.c.a.i.internal.resampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.GenericBuffer;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Implements the 64-bit loader interface itself, so it can sit inside another 64-bit pipeline
 * stage.
 */
public class Argb64BoxResampler extends Resampler implements IPartialArgb64PixelLoader {

    /**
     * Source-coordinate window copied to the output. It has the destination's size and can reach
     * outside the source when the destination is larger.
     */
    private final Rectangle sourceArea;
    /**
     * Current tile's pixels as longs at index x + y * tile width. It becomes null after the final
     * tile, after which process64 does nothing.
     */
    private GenericBuffer<Long> buffer;
    /**
     * Tile being filled, in source coordinates. Empty means a new tile must be derived from the
     * cursor.
     */
    private Rectangle currentTile = new Rectangle();
    /**
     * The tile moved by the window's origin, giving destination coordinates. Its width is also the
     * buffer row stride.
     */
    private Rectangle tileRelative = new Rectangle();
    /**
     * Source position where the next tile starts. It steps right by tile widths and wraps down at
     * the window's right edge.
     */
    private int currentX;
    private int currentY;

    /**
     * backgroundColor is already a 64-bit ARGB value. The buffer starts destination-sized and
     * filled with it, and resizeType positions the window: 1 top-left, 2 top-right, 3
     * bottom-right, 4 bottom-left, 5 centred. Example: source 200x100, destination 50x40, type 3
     * gives window (150, 60, 50, 40).
     */
    public Argb64BoxResampler(int resizeType, int sourceWidth, int sourceHeight
            , int destWidth, int destHeight, final long backgroundColor
            , IPartialArgb64PixelLoader innerLoader, MemoryManager dataSource) {
        super(sourceWidth, sourceHeight, destWidth, destHeight, innerLoader
                , dataSource);
        final Rectangle rect = new Rectangle(0, 0, this.getDestWidth(), this.getDestHeight());
        this.buffer = this.getDataSource().createObjectCollection(Long.TYPE, rect, true);
        this.fillBuffer(backgroundColor);

        switch (resizeType) {
            case 1:
                this.sourceArea = new Rectangle(0, 0, this.getDestWidth(), this.getDestHeight());
                break;
            case 2:
                this.sourceArea = new Rectangle(this.getSourceWidth() - this.getDestWidth(), 0, this.getDestWidth()
                        , this.getDestHeight());
                break;
            case 3:
                this.sourceArea = new Rectangle(this.getSourceWidth() - this.getDestWidth(), this.getSourceHeight() -
                        this.getDestHeight(), this.getDestWidth(), this.getDestHeight());
                break;
            case 4:
                this.sourceArea = new Rectangle(0, this.getSourceHeight() - this.getDestHeight(), this.getDestWidth()
                        , this.getDestHeight());
                break;
            case 5:
                this.sourceArea = new Rectangle((this.getSourceWidth() - this.getDestWidth()) / 2
                        , (this.getSourceHeight() - this.getDestHeight()) / 2, this.getDestWidth()
                        , this.getDestHeight());
                break;
            default:
                throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }

        // Starts the cursor at the window's top-left corner.
        this.currentX = this.sourceArea.getLeft();
        this.currentY = this.sourceArea.getTop();
    }

    /**
     * This loader accepts only 64-bit pixels, so every 32-bit call throws NotSupportedException.
     */
    @Override
    public void process(Rectangle rect, int[] data, Point srcPoint, Point dstPoint) {
        throw new NotSupportedException();
    }

    /**
     * rect gives the chunk's source position and data its pixels row by row with stride rect
     * width. srcPoint and dstPoint are unused, and one call may flush several tiles.
     */
    @Override
    public final void process64(Rectangle rect, long[] data, Point srcPoint, Point dstPoint) {
        // Null buffer: every tile has been flushed, so the chunk is ignored.
        if (this.buffer == null) {
            return;
        }

        boolean shouldRun;
        do {
            shouldRun = false;
            // From the left edge with a buffer as wide as the window, the tile covers whole rows
            // up to the buffer height, clipped to the window bottom. Otherwise it is a single-row
            // strip ending at the buffer width or the window's right edge, whichever comes first.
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

            // Copies only the chunk pixels inside the tile. A chunk that misses it still reaches
            // the flush check.
            Rectangle overlap = Rectangle.intersect(rect, this.currentTile);
            if (overlap.getWidth() > 0 && overlap.getHeight() > 0) {
                Point overlapLocation = overlap.getLocation();
                int startX = overlapLocation.getX() - rect.getLeft();
                int startY = overlapLocation.getY() - rect.getTop();
                overlap.offset(-this.currentTile.getLeft(), -this.currentTile.getTop());

                for (int y = overlap.getTop(); y < overlap.getBottom(); ++y) {
                    // Example: chunk (0, 60, 200, 20) and tile (150, 60, 50, 40) overlap at (150,
                    // 60, 50, 20), giving startX 150 and startY 0. Local row 3 therefore starts at
                    // data index 150 + 3 * 200 = 750 and writes buffer indexes 150 to 199.
                    int srcIndex = startX + (startY + y - overlap.getTop()) * rect.getWidth();

                    for (int x = overlap.getLeft(); x < overlap.getRight(); ++x) {
                        this.buffer.setItem(x + y * this.tileRelative.getWidth(), data[srcIndex++]);
                    }
                }
            }

            // Flush the tile once all source pixels it needs have been received.
            Rectangle sourceOverlap = Rectangle.intersect(new Rectangle(0, 0, this.getSourceWidth(), this.getSourceHeight()), this.currentTile);
            // Reuses the overlap rectangle to hold the tile clipped to the source.
            sourceOverlap.CloneTo(overlap);
            // The base class stores the inner loader under the 32-bit interface. This cast
            // restores the 64-bit view the factory supplied.
            IPartialArgb64PixelLoader loader64 = (IPartialArgb64PixelLoader) this.getInnerLoader();
            // A tile lying entirely outside the source flushes at once. Otherwise the tile is
            // taken as complete when this chunk reaches its right and bottom edges, and tile
            // pixels sent in a later chunk are not included.
            if (overlap.getWidth() == 0 || overlap.getHeight() == 0 || overlap.getRight() <= rect.getRight()
                    && overlap.getBottom() <= rect.getBottom()) {
                Rectangle miRect = new Rectangle();
                // Each buffer segment clipped to the tile's destination rectangle goes to the
                // inner loader, with the clip's top-left as srcPoint and its lower-right as
                // dstPoint.
                Iterator en = this.buffer.enumerateAll(true).iterator();

                try {
                    while (en.hasNext()) {
                        BufferSegment currentSegment = (BufferSegment) en.next();
                        Rectangle.intersect(currentSegment.bounds, this.tileRelative).CloneTo(miRect);
                        if (!miRect.isEmpty()) {
                            loader64.process64(miRect, currentSegment.getLongs(),
                                    miRect.getLocation(), new Point(miRect.getRight(), miRect.getBottom()));
                        }
                    }
                } finally {
                    // Disposes the iterator when it supports disposal, even if the inner loader
                    // throws.
                    if (TypeHelper.isInstanceOf(en, IDisposable.class)) {
                        ((IDisposable) en).dispose();
                    }

                }

                // Moves past the flushed tile, wrapping to the next row band at the window's right
                // edge.
                this.currentX += this.currentTile.getWidth();
                if (this.currentX == this.sourceArea.getRight()) {
                    this.currentY += this.currentTile.getHeight();
                    this.currentX = this.sourceArea.getLeft();
                }

                // Clearing the tile makes the next pass build a fresh one.
                Rectangle.getEmpty().CloneTo(this.currentTile);
                Rectangle nextBounds;
                // At the left edge, the next buffer spans all remaining rows; mid-row, only the
                // rest of that row. A zero dimension means the window is finished.
                if (this.currentX == this.sourceArea.getLeft()) {
                    nextBounds = new Rectangle(0, 0, this.sourceArea.getWidth(), this.sourceArea.getBottom() - this.currentY);
                } else {
                    nextBounds = new Rectangle(0, 0, this.sourceArea.getRight() - this.currentX, 1);
                }

                if (nextBounds.getWidth() > 0 && nextBounds.getHeight() > 0) {
                    this.releaseBuffer();
                    this.buffer = this.getDataSource().createObjectCollection(Long.class, nextBounds, true);
                    // Repeats when the new cursor is still inside this chunk, or when the chunk
                    // ends at the source's lower-right corner. In the latter case the remaining
                    // tiles, including any outside the source, flush in this call.
                    if ((this.currentY < rect.getBottom() && this.currentX < rect.getRight()) || rect.getBottom() == this.getSourceHeight() &&
                            rect.getRight() == this.getSourceWidth()) {
                        shouldRun = true;
                    }
                } else {
                    // Window finished. The buffer is released, so later calls return immediately.
                    this.releaseBuffer();
                }
            }
        } while (shouldRun);
    }

    /**
     * Frees the tile buffer before the base class releases its own resources.
     */
    @Override
    protected void releaseManagedResources() {
        this.releaseBuffer();
        super.releaseManagedResources();
    }

    /**
     * The null check lets end-of-window release and disposal both call this without harm.
     */
    private void releaseBuffer() {
        if (this.buffer != null) {
            this.buffer.dispose();
            this.buffer = null;
        }

    }

    /**
     * Unlike the 32-bit version, this fills even when the color is 0. A wrapped buffer is filled
     * through its backing long array, up to the buffer length only; otherwise each index is set.
     */
    private void fillBuffer(long backgroundColor) {

        int count = this.buffer.getLength();
        if (!this.buffer.isWrapped()) {
            for (int i = 0; i < count; ++i) {
                this.buffer.setItem(i, backgroundColor);
            }
        } else {
            Arrays.fill((long[]) this.buffer.getUnderlying(), 0, count, backgroundColor);
        }

    }
}
