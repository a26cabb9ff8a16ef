/*
 * Receives ARGB32 pixel rectangles through process and hands them to subclasses as PixelRegion
 * sequences via provideRows. When caching is off, or a rectangle covers the whole bounds, each
 * part is passed on and saved to the image at once. Otherwise parts are copied into a row cache
 * sized to the bounds, and only the part whose right and bottom edges reach the bounds triggers
 * provideRows, onRowsReady, saving the cached rows and disposing the cache. Subclasses may
 * override the caching and output-suppression flags and onRowsReady.
 */
package com.belvovio.editor.internal.c.a.i.internal.loaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.BufferSegment;
import com.belvovio.editor.internal.c.a.i.internal.arrays.IntMemoryBuffer;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Functions;
import com.belvovio.editor.internal.c.a.i.internal.linq.Enumerable2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PixelRegion;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/// <summary>
/// Implements internal logic for partial rendering
/// </summary>
public abstract class PartialRasterLoader extends DisposableObject implements IPartialArgb32PixelLoader {

    /// <summary>
    /// Target image for filling.
    /// </summary>
    private final RasterImage image;
    /// <summary>
    /// Image bounds.
    /// </summary>
    private final Rectangle bounds = new Rectangle();
    /**
     * Created lazily by the first cached part, and set back to null after the last part is
     * flushed.
     */
    private IntMemoryBuffer rowCache;
    /**
     * Shared by all instances; turns each cache segment into a PixelRegion over that segment's
     * ints and bounds.
     */
    private static final Functions.Func1<BufferSegment<Integer>, PixelRegion> rowConverter = new Functions.Func1<BufferSegment<Integer>, PixelRegion>() {
        @Override
        public PixelRegion invoke(BufferSegment<Integer> segment) {
            return toRowPixels(segment);
        }
    };

    /// <summary>
    /// Initializes a new instance of the <see cref="PartialRasterLoader"/> class.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="bounds">Image bounds.</param>
    protected PartialRasterLoader(RasterImage image, Rectangle bounds) {
        this.image = image;
        bounds.CloneTo(this.bounds);
    }


    /// <summary>
    /// Gets the target image.
    /// </summary>
    protected final RasterImage getImage() {
        return this.image;
    }

    /// <summary>
    /// Gets the image bounds.
    /// </summary>
    protected final Rectangle getBounds() {
        return this.bounds;
    }

    /// <summary>
    /// Whether rows must be cached.
    /// </summary>
    protected boolean isRowCachingEnabled() {
        return false;
    }

    /// <summary>
    /// Whether output must be suppressed.
    /// </summary>
    protected boolean isOutputSuppressed() {
        return false;
    }

    /// <summary>
    /// Processes the loaded pixels.
    /// </summary>
    /// <param name="rectangle">The rectangle for filling.</param>
    /// <param name="pixels">The pixels filled from source.</param>
    /// <param name="srcPoint">Not used.</param>
    /// <param name="dstPoint">Not used.</param>
    @Override
    public final void process(final Rectangle rectangle, final int[] pixels, Point srcPoint, Point dstPoint) {
        // Completion is detected by position, not by a count: with bounds right 100 and bottom 50,
        // a part with right 100 and bottom 50 is the last, so parts must arrive so that this
        // corner comes last.
        boolean isLastPart = rectangle.getRight() == bounds.getRight() && rectangle.getBottom() == bounds.getBottom();

        // Direct path, in which every part is passed on and saved as it arrives.
        if (Rectangle.op_Equality(rectangle, bounds) || !isRowCachingEnabled()) {
            // Wraps the incoming array and rectangle as a single-element sequence.
            provideRows(new Functions.Func0<com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<PixelRegion>>() {
                public com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<PixelRegion> invoke() {
                    PixelRegion k = new PixelRegion();
                    k.setPixels(pixels);
                    k.setBounds(rectangle);
                    List<PixelRegion> list = new List<PixelRegion>();
                    list.addItem(k);
                    return list;
                }

                @Override
                public Object invokeUntyped() {
                    return invoke();
                }
            });
            // Called after provideRows so subclasses see every row before the completion hook.
            if (isLastPart) {
                onRowsReady();
            }

            if (!isOutputSuppressed()) {
                image.saveArgb32Pixels(rectangle, pixels);
            }
        } else {
            // Caching path, in which nothing is provided or saved until the last part arrives.
            copyFromRowCache(rectangle, pixels);

            if (isLastPart) {
                provideRows(new Functions.Func0<com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<PixelRegion>>() {
                    public com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<PixelRegion> invoke() {
                        return createRowSequence();
                    }

                    @Override
                    public Object invokeUntyped() {
                        return invoke();
                    }
                });
                onRowsReady();

                if (!isOutputSuppressed()) {
                    // The iterator is disposed in the finally block, so it is released even if
                    // saving a segment throws.
                    Iterator iterator = rowCache.enumerateAll(true).iterator();
                    try {
                        while (iterator.hasNext()) {
                            BufferSegment segment = (BufferSegment) iterator.next();
                            image.saveArgb32Pixels(segment.bounds, segment.getInts());
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                            ((IDisposable) iterator).dispose();
                        }
                    }
                }
                // Nulling after disposal lets a later partial rectangle start a fresh cache and
                // keeps releaseManagedResources from disposing it twice.
                rowCache.dispose();
                rowCache = null;
            }
        }
    }

    protected abstract void provideRows(Functions.Func0<IGenericEnumerable<PixelRegion>> callback);

    protected void onRowsReady() {
    }

    @Override
    protected void releaseManagedResources() {
        if (rowCache != null) {
            rowCache.dispose();
        }
        super.releaseManagedResources();
    }

    private void copyFromRowCache(Rectangle rectangle, final int[] pixels) {
        // The cache covers the full bounds, so any part can be placed at its offset within it.
        if (rowCache == null) {
            rowCache = image.getMemoryManager().createIntCollection(bounds, true);
        }

        int rectHeight = rectangle.getHeight();
        int rectWidth = rectangle.getWidth();
        int rectTop = rectangle.getTop();
        int boundsTop = bounds.getTop();

        int boundsWidth = bounds.getWidth();

        // A full-width part is one contiguous run, for example bounds top 10 and width 100 with a
        // part at top 30 and height 5 gives offset 2000 and 500 elements; rectWidth equals
        // boundsWidth here.
        if (rectangle.getLeft() == bounds.getLeft() && rectWidth == boundsWidth) {
            IntMemoryBuffer.copyElements(pixels, 0L,
                    rowCache, (long) (rectTop - boundsTop) * (long) rectWidth, (long) rectWidth * (long) rectHeight);
        } else {
            // Otherwise rows are copied one at a time; with bounds left 0, top 0, width 100 and a
            // part at left 20, top 5, width 30, row 0 goes to 520 and row 1 to 620, and long
            // arithmetic avoids int overflow.
            int leftPart = rectangle.getLeft() - bounds.getLeft();
            for (int i = 0; i < rectHeight; i++) {
                IntMemoryBuffer.copyElements(pixels, (long) i * (long) rectWidth,
                        rowCache, ((long) rectTop + (long) i - (long) boundsTop) * (long) boundsWidth + (long) leftPart, rectWidth);
            }
        }
    }

    private IGenericEnumerable<PixelRegion> createRowSequence() {
        // Exposes the whole cache, from zero to its length, lazily through rowConverter.
        return Enumerable2.from(PixelRegion.class, rowCache.enumerateRange(0L, rowCache.getLength(), false, false)).select(rowConverter);
    }

    private static PixelRegion toRowPixels(BufferSegment<Integer> segment) {
        return new PixelRegion(segment.getInts(), segment.bounds);
    }
}
