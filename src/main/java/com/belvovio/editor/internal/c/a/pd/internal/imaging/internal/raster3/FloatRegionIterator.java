/*
 * Same scheme as the byte version, for float segments. It pairs each source segment with its
 * target rectangle and tracks a cursor row. Equal widths select a delegate that forwards whole
 * segments as row blocks, and unequal widths select one that cuts a single source-width row per
 * step. hasNext performs the step, while next and current only read its result, so hasNext has to
 * come first on every step. reset rewinds the cursor, strip state and source together, and dispose
 * closes the source.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ArraySegment;

public class FloatRegionIterator implements Iterator2, Iterable<ArraySegment<Float>> {

    private final FloatRegionIteratorBase delegate;

    public FloatRegionIterator(Rectangle2 fromBounds, Rectangle2 toBounds, Iterator2<ArraySegment<Float>> source) {
        if (fromBounds.getWidth() == toBounds.getWidth()) {
            this.delegate = new FloatUniformRegionIterator(source, fromBounds.getLocation(), toBounds);
        } else {
            this.delegate = new FloatStripedRegionIterator(source, fromBounds, toBounds);
        }
    }

    public final ArraySegment<Float> current() {
        return delegate.getCurrent();
    }

    @Override
    public final Iterator2<ArraySegment<Float>> iterator() {
        return this;
    }

    @Override
    public final boolean hasNext() {
        // Advances the delegate, so two calls in a row skip a segment.
        return delegate.advance();
    }

    @Override
    public final void reset() {
        delegate.rewind();
    }

    @Override
    public final void dispose() {
        delegate.dispose();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        // No advance happens here; this is the segment the last hasNext produced.
        return current();
    }

    private static class FloatUniformRegionIterator extends FloatRegionIteratorBase {

        private final Rectangle2 fromBounds = new Rectangle2();

        /**
         * The rectangle's width converts each segment's length into a number of rows.
         */
        public FloatUniformRegionIterator(Iterator2<ArraySegment<Float>> source, Point2 origin, Rectangle2 fromBounds) {
            super(source, origin);

            fromBounds.CloneTo(this.fromBounds);
        }

        @Override
        public boolean advance() {
            if (!source.hasNext()) {
                return false;
            }

            ArraySegment<Float> s = source.next();
            int width = fromBounds.getWidth();
            // A leftover partial row is dropped: width 32 and length 100 give 3 rows, and the next
            // segment is placed 3 rows lower.
            int height = (int) (s.length / width);

            setCurrent(new ArraySegment<>(s.array, s.offset, s.length,
                    new Rectangle2(getCursor(), new Size2(width, height))));

            setCursor(new Point2(getCursor().getX(), getCursor().getY() + height));

            return true;
        }
    }

    private static class FloatStripedRegionIterator extends FloatRegionIteratorBase {

        private final Rectangle2 fromBounds = new Rectangle2();
        private final Rectangle2 toBounds = new Rectangle2();

        /**
         * The current band of target rows; the cursor reaching its bottom triggers loading the
         * next band.
         */
        private Rectangle2 strip;
        private boolean started;
        private int xOffset;

        public FloatStripedRegionIterator(Iterator2<ArraySegment<Float>> source, Rectangle2 fromBounds, Rectangle2 toBounds) {
            super(source, fromBounds.getLocation());

            fromBounds.CloneTo(this.fromBounds);
            toBounds.CloneTo(this.toBounds);

            // Height 0 makes the first advance see bottom equal to the cursor and build a real
            // strip.
            strip = new Rectangle2(this.toBounds.getX(), this.fromBounds.getY(), this.toBounds.getWidth(), 0);
        }

        @Override
        public boolean advance() {
            if (strip.getBottom() == getCursor().getY()) {
                if (!source.hasNext()) {
                    return false;
                }

                int height = (int) (source.next().length / toBounds.getWidth()
                        + ExtendedMath.signum(source.next().length % toBounds.getWidth() / fromBounds.getWidth()));

                strip = new Rectangle2(toBounds.getX(), getCursor().getY(), toBounds.getWidth(), height);

                // xOffset stays 0 for the first strip; later strips offset each row by the source
                // left edge minus the target left edge.
                xOffset = started ? fromBounds.getX() - toBounds.getX() : 0;

                started = true;
            }

            ArraySegment<Float> s = source.next();


            // The offset is segment offset plus rows-into-strip times strip width plus xOffset.
            // For strip width 50, three rows in and xOffset 4, that is 154 past the segment
            // offset, and one row of the source width is taken.
            setCurrent(new ArraySegment<>(s.array, s.offset + (getCursor().getY() - strip.getY()) * strip.getWidth() + xOffset, fromBounds.getWidth(),
                    new Rectangle2(getCursor(), new Size2(fromBounds.getWidth(), 1))));

            setCursor(new Point2(getCursor().getX(), getCursor().getY() + 1));

            return true;
        }

        @Override
        public void rewind() {
            // Returns strip and started to their initial state, so the next pass again starts with
            // a zero-height strip and xOffset 0.
            strip = new Rectangle2(toBounds.getX(), fromBounds.getY(), toBounds.getWidth(), 0);
            started = false;

            super.rewind();
        }
    }

    private abstract static class FloatRegionIteratorBase implements Disposable {

        protected final Iterator2<ArraySegment<Float>> source;
        private final Point2 origin = new Point2();

        private ArraySegment<Float> current;
        private Point2 cursor = new Point2();

        protected FloatRegionIteratorBase(Iterator2<ArraySegment<Float>> source, Point2 origin) {
            this.source = source;

            // Copied into its own point, which rewind later restores the cursor to.
            origin.CloneTo(this.origin);

            setCursor(origin);
        }


        // returns the current segment
        public final ArraySegment<Float> getCurrent() {
            return this.current;
        }

        // sets the current segment
        protected final void setCurrent(ArraySegment<Float> current) {
            this.current = current;
        }

        // gets the cursor.
        protected final Point2 getCursor() {
            return this.cursor;
        }

        // sets the cursor
        protected final void setCursor(Point2 cursor) {
            // Holds a clone, not the caller's point.
            this.cursor = cursor.Clone();
        }

        public abstract boolean advance();


        // rewinds the cursor to the origin and resets the iterator.
        public void rewind() {
            setCursor(origin);
            // current reads as null until hasNext runs again.
            this.current = null;
            source.reset();
        }

        @Override
        public final void dispose() {
            source.dispose();
        }
    }
}
