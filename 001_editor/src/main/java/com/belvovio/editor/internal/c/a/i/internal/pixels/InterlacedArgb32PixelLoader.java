/*
 * Adapts 32-bit pixel rows produced for a region of an image to a loader that expects the core
 * bounds. Each rectangle is shifted by the offset between the two bounds. When clipping is on, the
 * rows must arrive top to bottom with one constant width: gaps are filled with zero pixels, narrow
 * rows are widened to the clip width, and flush fills whatever rows remain at the end. The inner
 * loader is a BoundedArgb32Buffer when RasterImageHelper supports the image, otherwise the given
 * loader. Disposal releases the bounded buffer's ImageDrawer registration.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ExtraBufferProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class InterlacedArgb32PixelLoader
        extends DisposableObject implements IPartialArgb32PixelLoader, ExtraBufferProvider
{
    private final Rectangle clipRect = new Rectangle();
    /**
     * Full image origin minus core origin, added to every incoming rectangle.
     */
    private final Point offset;
    /**
     * True only when the caller asked for clipping and the two bounds differ; otherwise every call
     * is forwarded directly.
     */
    private final boolean needsClipping;

    private IPartialArgb32PixelLoader inner;
    /**
     * Number of clip-relative rows already delivered to the inner loader; each row block must
     * start exactly here.
     */
    private int processedBottom = 0;
    /**
     * Width of the first clipped row, where -1 means no row has been seen yet.
     */
    private int lineWidth = -1;

    public InterlacedArgb32PixelLoader(RasterImage image, Rectangle coreBounds,
                                       IPartialArgb32PixelLoader original, IColorPalette palette, boolean clip)
    {
        Rectangle fullBounds = image.getBounds();

        // For example, full bounds at (0,0) and core bounds at (5,3) give offset (-5,-3), which
        // moves an incoming rectangle at (5,3) to (0,0).
        int diffX = fullBounds.getX() - coreBounds.getX();
        int diffY = fullBounds.getY() - coreBounds.getY();
        offset = new Point(diffX, diffY);

        coreBounds.CloneTo(clipRect);
        needsClipping = !fullBounds.equals(coreBounds) && clip;

        initInner(image, coreBounds, original, palette);
    }

    public InterlacedArgb32PixelLoader(RasterImage image, Rectangle coreBounds,
                                       IPartialArgb32PixelLoader original, IColorPalette palette)
    {
        this(image, coreBounds, original, palette, false);
    }

    @Override
    public void process(Rectangle rect, int[] bgraPixelBuffer, Point sourcePosition, Point actualRectSize)
    {
        // Changes the caller's rectangle in place, so the caller sees the shifted coordinates
        // after the call.
        rect.setX(rect.getX() + offset.getX());
        rect.setY(rect.getY() + offset.getY());

        if (needsClipping)
        {
            // Must run before processRows, because it fills any gap and advances processedBottom
            // to the rectangle's top, which processRows then requires.
            checkRow(rect);
            processRows(rect, bgraPixelBuffer, sourcePosition, actualRectSize);
        }
        else
            inner.process(rect, bgraPixelBuffer, sourcePosition, actualRectSize);
    }

    public void flush()
    {
        // Rows below the last delivered block are sent as zero pixels. For example, a clip height
        // of 100 with 80 rows processed sends a 20-row block starting at row 80. Without clipping,
        // nothing is done.
        if (needsClipping && processedBottom < clipRect.getHeight())
        {
            // есть несколько строк данных
            Rectangle restRect = new Rectangle(0, processedBottom,
                    clipRect.getWidth(), clipRect.getHeight() - processedBottom);
            fillSkipped(restRect);
        }
    }

    @Override
    public long computeSize(long processedWidth)
    {
        long sum = 0;
        // Returns 0 unless the inner loader also provides extra buffers, in which case its size is
        // passed through.
        ExtraBufferProvider calculator = TypeHelper.castOrNull(inner, ExtraBufferProvider.class);
        if (calculator != null)
            sum += calculator.computeSize(processedWidth);

        return sum;
    }

    /** {@inheritDoc} */
    @Override
    protected void releaseManagedResources()
    {
        // Only a BoundedArgb32Buffer holds an ImageDrawer registration, so only that inner loader
        // is released and cleared; a plain loader is left as is.
        if (inner instanceof BoundedArgb32Buffer)
        {
            BoundedArgb32Buffer buffer = (BoundedArgb32Buffer)inner;
            buffer.release();
            inner = null;
        }

        super.releaseManagedResources();
    }

    private void initInner(RasterImage image, Rectangle coreBounds,
                           IPartialArgb32PixelLoader original, IColorPalette palette)
    {
        if (RasterImageHelper.isSupported(image))
        {
            inner = new BoundedArgb32Buffer(image, coreBounds, original, palette);
        }
        else
        {
            inner = original;
        }
    }

    private void checkRow(Rectangle rect)
    {
        // The first row fixes the width. Any later row with a different width throws, so mixed
        // widths are rejected rather than merged.
        if (lineWidth < 0)
            lineWidth = rect.getWidth();
        else if (lineWidth != rect.getWidth())
            throw new FrameworkException("Support only interlaced processing.");

        // A row starting below processedBottom leaves skipped rows. These are sent as zero-filled
        // clip-width blocks, so the inner loader still receives every row in order.
        if (processedBottom < rect.getY())
        {
            // есть несколько строк данных
            Rectangle restRect = new Rectangle(0, processedBottom,
                    clipRect.getWidth(), rect.getY() - processedBottom);
            fillSkipped(restRect);
        }
    }

    private void processRows(Rectangle rect, int[] argb32PixelBuffer, Point startBufferPosition, Point endBufferPosition)
    {
        // Rows may not overlap or start above rows already delivered.
        if (processedBottom != rect.getY())
            throw new FrameworkException("Incorrect current bottom.");

        int h = rect.getHeight();
        Point newEndBufferPosition = endBufferPosition;
        int[] argb32PixelBuffer2 = argb32PixelBuffer;
        Rectangle rect2 = rect;

        // Narrow rows are copied into a clip-width buffer at column rectX, with zeros on both
        // sides. For example, with a zero offset, a clip width of 10, rect x=2 and width 6,
        // clipRightDelta is 2 and the stride is 10. Row 0 lands at indices 2..7 and row 1 at
        // 12..17.
        if (rect.getWidth() < clipRect.getWidth())
        {
            Rectangle newRect = new Rectangle(0, processedBottom,
                    clipRect.getWidth(), h);
            rect2 = newRect;
            // есть данные до и после строк.
            argb32PixelBuffer2 = new int[newRect.getWidth() * newRect.getHeight()];
            int rectWidth = rect.getWidth();
            int rectX = rect.getX();
            int clipRightDelta = clipRect.getRight() - (rect.getRight() - offset.getX());

            int newOffset = 0;
            int oldOffset = 0;
            for (int count = 0; count < h; count++)
            {
                int newBufferIndex = newOffset + rectX;
                System.arraycopy(argb32PixelBuffer, oldOffset, argb32PixelBuffer2, newBufferIndex, rectWidth);
                newOffset = newBufferIndex + (rectWidth + clipRightDelta);
                oldOffset += rectWidth;
            }

            Point newStartBufferPosition = newRect.getLocation();
            newEndBufferPosition = new Point(newRect.getRight(), newRect.getBottom());
            // The start and end positions now describe the widened block, not the caller's values.
            inner.process(rect2, argb32PixelBuffer2, newStartBufferPosition, newEndBufferPosition);
        }
        else
        {
            // обрезка не требуется.
            inner.process(rect2, argb32PixelBuffer2, startBufferPosition, endBufferPosition);
        }

        // Advances by the height of the rows delivered, whichever branch ran.
        processedBottom += h;
    }

    private void fillSkipped(Rectangle rect)
    {
        // A new Java int array is all zeros, so skipped rows reach the inner loader as zero
        // pixels.
        int[] argb32PixelBuffer = new int[rect.getWidth() * rect.getHeight()];

        Point startBufferPosition = rect.getLocation();
        Point endBufferPosition = new Point(rect.getRight(), rect.getBottom());
        inner.process(rect, argb32PixelBuffer, startBufferPosition, endBufferPosition);

        // Skipped rows count as delivered, which keeps processedBottom aligned with the next row's
        // expected top.
        processedBottom += rect.getHeight();
    }
}
