/*
 * Splits Short pixel data, which arrives from a source iterator as ArraySegment chunks, into
 * output segments that are each labelled with the rectangle they cover. If the source and target
 * rectangles share a width, whole segments pass through; otherwise rows are sliced out one at a
 * time. All of the work happens in a cursor chosen once in the constructor, and the outer
 * iterator's hasNext, reset and dispose just delegate to it. Because hasNext advances and next
 * returns the current item, each next or current read must follow exactly one hasNext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;

public class ShortRegionIterator implements Iterator2, Iterable<ArraySegment<Short>>
{
    /**
     * Treats each source segment as a band of target-width rows and hands out sourceRect-width
     * slices of it, one row per advance.
     */
    private static class StridedRegionCursor extends RegionCursor
    { // Non-contiguous arrays, requires special handling
        private final Rectangle2 sourceRect = new Rectangle2();
        private final Rectangle2 targetRect = new Rectangle2();
        /**
         * Starts with zero height at sourceRect's top, so the first advance must fetch a segment.
         */
        private Rectangle2 band;
        private boolean hasBand;
        private int bandShift;

        public StridedRegionCursor(Iterator2<ArraySegment<Short>> source, Rectangle2 sourceRect, Rectangle2 targetRect)
        {
            super(source, sourceRect.getLocation());

            sourceRect.CloneTo(this.sourceRect);
            targetRect.CloneTo(this.targetRect);

            this.band = new Rectangle2(targetRect.getX(), sourceRect.getY(), targetRect.getWidth(), 0);
        }

        @Override
        public boolean advance()
        {
            // A band is used up when the position reaches its bottom, and only then is another
            // segment requested.
            if (this.band.getBottom() == this.getPosition().getY())
            {
                if (!this.source.hasNext())
                    return false;

                // Counts the complete target-width rows and adds one when the leftover fits at
                // least one source-width row. For example, length 260, target width 120 and source
                // width 20 give 2 rows plus signum(20 / 20), so 3.
                int bandHeight = (int)((long)(this.source.next()).length / this.targetRect.getWidth() +(int) ExtendedMath.signum((long)( (int)((long)(this.source.next()).length % this.targetRect.getWidth() / this.sourceRect.getWidth()))));

                // Compute one Rectangle that represents an uniform sample of the original array
                this.band = new Rectangle2(this.targetRect.getX(), this.getPosition().getY(), this.targetRect.getWidth(), bandHeight);
                // The first band after construction or reset gets no shift; each row of a later
                // band starts sourceRect.X minus targetRect.X further in.
                this.bandShift = this.hasBand ? this.sourceRect.getX() - this.targetRect.getX() : 0;
                this.hasBand = true;
            }

            ArraySegment z = this.source.next();
            // The row start is the segment offset, plus the whole band rows above the position,
            // plus the shift. With offset 8, band top 4, width 120, position Y 6 and shift 0, the
            // row starts at 248.
            this.setCurrent(new ArraySegment<Short>(z.array, z.offset + (this.getPosition().getY() - this.band.getY()) * this.band.getWidth() + this.bandShift, (long)this.sourceRect.getWidth(), new Rectangle2(this.getPosition(), new Size2(this.sourceRect.getWidth(), 1))));
            // Moves down one row; within a band, advance always returns true.
            this.setPosition(new Point2(this.getPosition().getX(), this.getPosition().getY() + 1));
            return true;
        }

        @Override
        public void reset()
        {
            // Empties the band and clears hasBand, so a fresh pass starts the same way the first
            // one did.
            this.band = new Rectangle2(this.targetRect.getX(), this.sourceRect.getY(), this.targetRect.getWidth(), 0);
            this.hasBand = false;
            super.reset();
        }
    }

    /**
     * Used for equal widths: passes each source segment through unchanged and records how many
     * full rows it spans.
     */
    private static class ContiguousRegionCursor extends RegionCursor
    {
        private final Rectangle2 sourceRect = new Rectangle2();

        public ContiguousRegionCursor(Iterator2<ArraySegment<Short>> source, Point2 initialPosition, Rectangle2 sourceRect)
        {
            super(source, initialPosition);
            sourceRect.CloneTo(this.sourceRect);
        }

        @Override
        public boolean advance()
        {
            if (!this.source.hasNext())
            {
                return false;
            }

            ArraySegment z = this.source.next();
            int width = this.sourceRect.getWidth();
            // Partial trailing rows are not counted, so width 64 and length 200 give height 3.
            int height = (int)((long)z.length / (long)width);
            this.setCurrent(new ArraySegment<Short>(z.array, z.offset, z.length, new Rectangle2(this.getPosition(), new Size2(width, height))));
            // The next segment is placed directly below this one.
            this.setPosition(new Point2(this.getPosition().getX(), this.getPosition().getY() + height));
            return true;
        }
    }

    /**
     * Holds the state both cursors share: the source iterator, the origin that reset returns to,
     * the current segment and the position.
     */
    private static abstract class RegionCursor implements Disposable
    {
        private final Point2 origin = new Point2();
        private ArraySegment<Short> current;
        private Point2 position = new Point2();
        protected final Iterator2<ArraySegment<Short>> source;

        public final ArraySegment<Short> current()
        {
            return this.current;
        }

        protected final void setCurrent(ArraySegment<Short> value) {
            this.current = value;
        }

        protected final Point2 getPosition() {
            return this.position;
        }

        protected final void setPosition(Point2 value)
        {
            this.position = value.Clone();
        }

        protected RegionCursor(Iterator2<ArraySegment<Short>> source, Point2 initialPosition)
        {
            this.source = source;
            initialPosition.CloneTo(this.origin);
            this.setPosition(initialPosition);
        }

        public abstract boolean advance();

        public void reset()
        {
            this.setPosition(this.origin);
            // current stays null until the next advance.
            this.current = null;
            this.source.reset();
        }

        @Override
        public final void dispose()
        {
            this.source.dispose();
        }
    }

    private final RegionCursor cursor;

    public final ArraySegment<Short> current()
    {
        return cursor.current();
    }

    /**
     * Creates a new instance of {@link ShortRegionIterator}.
     *
     * @param sourceRect   The source rectangle.
     * @param targetRect   The target rectangle.
     * @param source     The source iterator.
     */
    public ShortRegionIterator(Rectangle2 sourceRect, Rectangle2 targetRect, Iterator2<ArraySegment<Short>> source)
    {
        if (sourceRect.getWidth() == targetRect.getWidth())
        {
            // targetRect serves as the contiguous cursor's rectangle; only its width is read, and
            // on this branch it matches sourceRect's width.
            cursor = new ContiguousRegionCursor(source, sourceRect.getLocation(), targetRect);
        }
        else
        {
            cursor = new StridedRegionCursor(source, sourceRect, targetRect);
        }
    }

    @Override
    public final Iterator2<ArraySegment<Short>> iterator()
    {
        return this;
    }

    @Override
    public final boolean hasNext()
    {
        // Advances on every call, so a second call before reading discards the prepared item.
        return cursor.advance();
    }

    @Override
    public final void reset()
    {
        cursor.reset();
    }

    @Override
    public final void dispose()
    {
        cursor.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return current();
    }
}
