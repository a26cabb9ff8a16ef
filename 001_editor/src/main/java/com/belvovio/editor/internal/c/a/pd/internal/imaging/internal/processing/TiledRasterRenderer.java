/*
 * Receives ARGB pixel regions of a target image through process, hands them to a subclass through
 * populateTiles, and writes them back to the target. When a region covers the whole bounds, or the
 * subclass does not support partial updates, each call is passed straight through. Otherwise
 * regions are collected in a bounds-sized buffer until the one ending at the bottom-right corner
 * arrives, and then the whole buffer is handed over and written back. onTileSetComplete runs
 * whenever that final region is seen.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.ItemHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.PredicateFunction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.IntRasterBuffer;

import java.util.Iterator;

public abstract class TiledRasterRenderer extends DisposableObject2 implements ImageProcessor {
    private final RasterImage4 renderTarget;
    /**
     * A private copy, filled in the constructor, so later changes to the caller's rectangle do not
     * move the bounds.
     */
    private final Rectangle2 bounds = new Rectangle2();
    /**
     * Allocated lazily by copyIntoTile and reset to null after each flush.
     */
    private IntRasterBuffer tileBuffer;

    protected TiledRasterRenderer(RasterImage4 renderTarget, Rectangle2 bounds) {
        this.renderTarget = renderTarget;
        bounds.CloneTo(this.bounds);
    }

    protected final RasterImage4 getRenderTarget() {
        return renderTarget;
    }

    protected final Rectangle2 getBounds() {
        return bounds;
    }

    /**
     * By default every call takes the direct path and no buffer is used.
     */
    protected boolean supportsPartialUpdate() {
        return false;
    }

    /**
     * A subclass returns true to keep process from writing pixels back to the target.
     */
    protected boolean skipsPixelWrite() {
        return false;
    }

    protected abstract void populateTiles(ItemHandler<Iterable<PixelBuffer>> onTileAvailable);

    protected void onTileSetComplete() {
    }

    @Override
    protected void releaseManagedResources() {
        // The buffer is still live here if the object is disposed before the final region arrived.
        if (this.tileBuffer != null) this.tileBuffer.dispose();
        super.releaseManagedResources();
    }

    @Override
    public final void process(final Rectangle2 region, final int[] pixels, Point2 firstPoint, Point2 secondPoint) {
        // The final region is recognised only by its right and bottom edges matching the bounds,
        // so callers must deliver the bottom-right region last. For example, with bounds 0,0 to
        // 100,100, a full-width strip covering rows 90 to 100 ends the set.
        boolean lastTile = region.getRight() == bounds.getRight() &&
                region.getBottom() == bounds.getBottom();

        // Populate directly if we get all data in one go
        // or if it is not safe to cache tiles
        if (Rectangle2.op_Equality(region, bounds) || !supportsPartialUpdate()) {
            // The handler wraps just this call's pixels and region as a single tile.
            populateTiles(new ItemHandler<Iterable<PixelBuffer>>() {
                @Override
                public Iterable<PixelBuffer> handle() {
                    ObjectList<PixelBuffer> tiles = new ObjectList<PixelBuffer>();
                    PixelBuffer tile = new PixelBuffer();
                    tile.setPixels(pixels);
                    tile.setBounds(region);
                    tiles.addItem(tile);
                    return tiles;
                }
            });
            if (lastTile) {
                onTileSetComplete();
            }

            if (!skipsPixelWrite()) {
                renderTarget.saveArgb32Pixels(region, pixels);
            }

            return;
        }

        // A partial region is only stored at its place in the buffer; the subclass sees nothing
        // until the final region arrives.
        copyIntoTile(region, pixels);

        if (lastTile) {
            populateTiles(new ItemHandler<Iterable<PixelBuffer>>() {
                @Override
                public Iterable<PixelBuffer> handle() {
                    return buildTileSource();
                }
            });

            onTileSetComplete();

            if (!skipsPixelWrite()) {
                // The assembled buffer is written back segment by segment, each segment carrying
                // its own rectangle.
                Iterator iterator = tileBuffer.getRows(true).iterator();
                try {
                    while (iterator.hasNext()) {
                        ArraySegment tile = (ArraySegment) iterator.next();
                        renderTarget.saveArgb32Pixels(tile.stateCopy, tile.getInts());
                    }
                } finally {
                    // The tile iterator may hold resources of its own
                    if (TypeHelper.is(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }

            // Disposing and clearing the buffer lets the next process call allocate a fresh one
            // and keeps releaseManagedResources from disposing it twice.
            tileBuffer.dispose();
            tileBuffer = null;
        }
    }

    /**
     * Offsets are counted from the bounds' top-left. A full-width region is copied in one block;
     * for example, with bounds top 0 and width 100, a region at top 20 and height 10 lands at
     * offset 2000 with length 1000. Any other region is copied row by row to (top + y - boundsTop)
     * * boundsWidth + xoffset; for example, a region at left 30 puts its first row at 2030.
     */
    private void copyIntoTile(Rectangle2 region, int[] pixels) {
        if (tileBuffer == null) {
            tileBuffer = renderTarget.getMemoryManager().allocateIntRegion(bounds, true);
        }

        int rh = region.getHeight();
        int rw = region.getWidth();
        int rt = region.getTop();

        int bh = bounds.getTop();
        int bw = bounds.getWidth();

        if (region.getLeft() == bounds.getLeft() && rw == bw) {
            // Copy straight into the buffer if we don't need to move left to right
            IntRasterBuffer.copyFromArray(pixels, 0, tileBuffer, (long) (rt - bh) * rw, (long) rw * rh);
        } else {
            int xoffset = region.getLeft() - bounds.getLeft();

            // Copy from row to row if we have a 'true' region (not a full-width set of rows)
            for (int y = 0; y < rh; y++) {
                IntRasterBuffer.copyFromArray(pixels, (long) y * rw, tileBuffer, ((long) rt + y - bh) * bw + xoffset, rw);
            }
        }
    }

    /**
     * Opens the whole buffer as one range and maps each segment to a PixelBuffer that holds its
     * pixels and rectangle.
     */
    private Iterable<PixelBuffer> buildTileSource() {
        return ConverterFactory.createConverter(PixelBuffer.class, tileBuffer.openRegion(0, tileBuffer.getLength(), false, false)).map(tileConverter);
    }

    private final static PredicateFunction<ArraySegment<Integer>, PixelBuffer> tileConverter = new PredicateFunction<ArraySegment<Integer>, PixelBuffer>() {
        @Override
        public PixelBuffer apply(ArraySegment<Integer> integerArraySegment) {
            return toPixelTile(integerArraySegment);
        }
    };

    private static PixelBuffer toPixelTile(ArraySegment<Integer> tile) {
        return new PixelBuffer(tile.getInts(), tile.stateCopy);
    }
}
