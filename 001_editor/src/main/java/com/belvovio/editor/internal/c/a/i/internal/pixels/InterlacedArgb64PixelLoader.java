/*
 * Adapts pixel rows of either 32-bit or 64-bit depth, produced for a region of an image, to a
 * loader that expects the core bounds. Both process and process64 add the bounds offset to the
 * rectangle. With clipping on, they check the row width, fill gaps, and widen narrow rows before
 * forwarding, in the matching buffer type. processedBottom and lineWidth are shared by both paths,
 * so 32-bit and 64-bit calls on one instance form a single top-to-bottom sequence. flush and
 * fillSkipped always send zero rows through process64. When RasterImageHelper supports the image,
 * the inner loader is a BoundedArgb64Buffer, which disposal releases.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.i.internal.buffers.ExtraBuffer64Provider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class InterlacedArgb64PixelLoader
        extends DisposableObject implements IPartialArgb64PixelLoader, ExtraBuffer64Provider
{
    private final Rectangle clipRect = new Rectangle();
    /**
     * Full image origin minus core origin; for example, full (0,0) and core (2,1) give (-2,-1).
     */
    private final Point offset;
    /**
     * Fixed at construction: true only if clipping was requested and the full bounds differ from
     * the core bounds.
     */
    private final boolean needsClipping;

    private IPartialArgb64PixelLoader inner;
    /**
     * Shared row counter for both pixel depths. Each clipped call must start at this row, and the
     * counter advances by the rows sent.
     */
    private int processedBottom = 0;
    /**
     * -1 until the first clipped row sets it; after that every row must match this width.
     */
    private int lineWidth = -1;

    public InterlacedArgb64PixelLoader(RasterImage image, Rectangle coreBounds,
                                       IPartialArgb64PixelLoader original, IColorPalette palette, boolean clip)
    {

        Rectangle fullBounds = image.getBounds();

        int diffX = fullBounds.getX() - coreBounds.getX();
        int diffY = fullBounds.getY() - coreBounds.getY();
        offset = new Point(diffX, diffY);

        coreBounds.CloneTo(clipRect);
        // Without the clip flag, even mismatched bounds forward each call directly, and flush then
        // does nothing.
        needsClipping = !fullBounds.equals(coreBounds) && clip;

        initInner(image, coreBounds, original, palette);
    }

    public InterlacedArgb64PixelLoader(RasterImage image, Rectangle coreBounds,
                                       IPartialArgb64PixelLoader original, IColorPalette palette)
    {
        this(image, coreBounds, original, palette, false);
    }

    @Override
    public final void process(Rectangle rect, int[] argb32PixelBuffer, Point startBufferPosition, Point endBufferPosition)
    {
        // The offset is applied to the caller's rectangle object itself, not to a copy.
        rect.setX(rect.getX() + offset.getX());
        rect.setY(rect.getY() + offset.getY());

        if (needsClipping)
        {
            // Checking comes first, so gaps above the row are filled before processRows verifies
            // the starting row.
            checkRow(rect);
            processRows(rect, argb32PixelBuffer, startBufferPosition, endBufferPosition);
        }
        else
        {
            inner.process(rect, argb32PixelBuffer, startBufferPosition, endBufferPosition);
        }
    }

    @Override
    public final void process64(Rectangle rect, long[] argb64PixelBuffer, Point startBufferPosition, Point endBufferPosition)
    {
        // Same shift and dispatch as the 32-bit path, but forwarding through process64 with the
        // long buffer.
        rect.setX(rect.getX() + offset.getX());
        rect.setY(rect.getY() + offset.getY());

        if (needsClipping)
        {
            checkRow(rect);
            processRows64(rect, argb64PixelBuffer, startBufferPosition, endBufferPosition);
        }
        else
        {
            inner.process64(rect, argb64PixelBuffer, startBufferPosition, endBufferPosition);
        }
    }

    public final void flush()
    {
        // Completes the clip height after the last row. For example, a clip height of 64 with 60
        // rows done sends one 4-row zero block from row 60.
        if (needsClipping && processedBottom < clipRect.getHeight())
        {
            // есть несколько строк данных
            Rectangle restRect = new Rectangle(0, processedBottom,
                    clipRect.getWidth(), clipRect.getHeight() - processedBottom);
            fillSkipped(restRect);
        }
    }

    @Override
    public final long computeSize(long processedWidth)
    {
        long sum = 0;

        // Contributes only when the inner loader is also an ExtraBuffer64Provider; otherwise the
        // size is 0.
        ExtraBuffer64Provider calculator = TypeHelper.castOrNull(inner, ExtraBuffer64Provider.class);
        if (calculator != null)
        {
            sum += calculator.computeSize(processedWidth);
        }

        return sum;
    }

    @Override
    protected void releaseManagedResources()
    {
        // Releases the ImageDrawer registration only for the bounded buffer created in initInner,
        // then drops the reference.
        if (TypeHelper.isInstance(inner, BoundedArgb64Buffer.class))
        {
            BoundedArgb64Buffer buffer = (BoundedArgb64Buffer)inner;
            buffer.release();
            inner = null;
        }

        super.releaseManagedResources();
    }

    private void initInner(RasterImage image, Rectangle coreBounds,
                           IPartialArgb64PixelLoader original, IColorPalette palette)
    {
        // Unsupported images keep the caller's loader, so no drawer registration is made and none
        // is released later.
        if (RasterImageHelper.isSupported(image))
        {
            inner = new BoundedArgb64Buffer(image, coreBounds, original, palette);
        }
        else
        {
            inner = original;
        }
    }

    private void checkRow(Rectangle rect)
    {
        // A different width on a later row throws, so only equal-width rows are accepted.
        if (lineWidth < 0)
            lineWidth = rect.getWidth();
        else if (lineWidth != rect.getWidth())
        {
            throw new FrameworkException("Support only interlaced processing.");
        }

        // Rows skipped between processedBottom and this row's top are sent as zero-filled
        // full-width rows, through process64, even on the 32-bit path.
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
        // The gap fill in checkRow must already have raised processedBottom to the row's top;
        // otherwise this throws.
        if (processedBottom != rect.getY())
        {
            throw new FrameworkException("Incorrect current bottom.");
        }

        Rectangle newRect = rect;
        Point newStartBufferPosition = startBufferPosition;
        Point newEndBufferPosition = endBufferPosition;
        int[] newArgb32PixelBuffer = argb32PixelBuffer;
        // A row narrower than the clip is placed at column rectX of a clip-width row, and the rest
        // is left at zero. With a zero offset, clip width 12, x=3 and width 5, clipRightDelta is
        // 4, so rows start at indices 3, 15 and 27.
        if (rect.getWidth() < clipRect.getWidth())
        {
            newRect = new Rectangle(0, processedBottom,
                    clipRect.getWidth(), rect.getHeight());

            // есть данные до и после строк.
            newArgb32PixelBuffer = new int[newRect.getWidth() * newRect.getHeight()];
            int rectWidth = rect.getWidth();
            int rectX = rect.getX();
            int newOffset = 0;
            int oldOffset = 0;
            int clipRightDelta = clipRect.getRight() - (rect.getRight() - offset.getX());

            for (int count = 0; count < rect.getHeight(); count++)
            {
                int newBufferIndex = newOffset + rectX;
                System.arraycopy(argb32PixelBuffer, oldOffset, newArgb32PixelBuffer, newBufferIndex,
                        rectWidth);
                // Moves to the next row's start: the written columns plus the gap to the clip's
                // right edge, giving a stride of the full clip width.
                newOffset = newBufferIndex + (rectWidth + clipRightDelta);
                oldOffset += rectWidth;
            }

            // The positions now cover the widened block from its top-left to its bottom-right
            // corner.
            newStartBufferPosition = newRect.getLocation();
            newEndBufferPosition = new Point(newRect.getRight(), newRect.getBottom());
        }

        inner.process(newRect, newArgb32PixelBuffer, newStartBufferPosition, newEndBufferPosition);

        // Advances by the caller's row count, which matches the widened block's height.
        processedBottom += rect.getHeight();
    }

    private void processRows64(Rectangle rect, long[] argb64PixelBuffer, Point startBufferPosition, Point endBufferPosition)
    {
        if (processedBottom != rect.getY())
        {
            throw new FrameworkException("Incorrect current bottom.");
        }

        Rectangle newRect = rect;
        Point newStartBufferPosition = startBufferPosition;
        Point newEndBufferPosition = endBufferPosition;
        long[] newArgb64PixelBuffer = argb64PixelBuffer;
        // The same widening as the 32-bit method, applied to long pixels so 64-bit data keeps its
        // depth.
        if (rect.getWidth() < clipRect.getWidth())
        {
            newRect = new Rectangle(0, processedBottom,
                    clipRect.getWidth(), rect.getHeight());

            // есть данные до и после строк.
            newArgb64PixelBuffer = new long[newRect.getWidth() * newRect.getHeight()];
            int rectWidth = rect.getWidth();
            int rectX = rect.getX();
            int newOffset = 0;
            int oldOffset = 0;
            int clipRightDelta = clipRect.getRight() - (rect.getRight() - offset.getX());

            for (int count = 0; count < rect.getHeight(); count++)
            {
                int newBufferIndex = newOffset + rectX;
                System.arraycopy(argb64PixelBuffer, oldOffset, newArgb64PixelBuffer, newBufferIndex,
                        rectWidth);
                // rectX + rectWidth + clipRightDelta gives the clip width as the row stride.
                newOffset = newBufferIndex + (rectWidth + clipRightDelta);
                oldOffset += rectWidth;
            }

            newStartBufferPosition = newRect.getLocation();
            newEndBufferPosition = new Point(newRect.getRight(), newRect.getBottom());
        }

        // Narrow rows are sent as the widened block; others go to the inner loader with the
        // caller's rectangle and positions.
        inner.process64(newRect, newArgb64PixelBuffer, newStartBufferPosition, newEndBufferPosition);

        processedBottom += rect.getHeight();
    }

    private void fillSkipped(Rectangle rect)
    {
        // A new long array is zero-filled, so gap rows reach the inner loader as zero pixels.
        long[] argb64PixelBuffer = new long[rect.getWidth() * rect.getHeight()];
        Point startBufferPosition = rect.getLocation();
        Point endBufferPosition = new Point(rect.getRight(), rect.getBottom());
        inner.process64(rect, argb64PixelBuffer, startBufferPosition, endBufferPosition);

        // Counting filled rows keeps the next row's start check consistent.
        processedBottom += rect.getHeight();
    }
}
